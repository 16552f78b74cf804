/*
 * Runs the shared backend requests and stores their results on the device. Every public method
 * reads the stored User for its token and store id, checks the network and enqueues one Retrofit
 * call. In the callback it turns the reply into JSON through readBody, parse and isSuccess, then
 * writes Room tables, Pref keys or UserPreferences fields, and answers the listener last. Paged
 * lists (products, customers, supplier products) request the next page from inside the previous
 * page's callback, so pages never overlap and the final answer comes once. The invoice helpers
 * build local invoice ids from the device id, the user id and a running number.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.app.ApiProductResponse;
import com.app.beans.SubscriptionPermissionData;
import com.app.beans.TableInfoData;
import com.app.beans.TableLocationData;
import com.app.beans.User;
import com.app.beans.UserPermissionData;
import com.app.common.DataResponse;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.AppDatabase;
import com.app.room.db.table.BusinessType;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.YoutubeTutorialTable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The backend calls several screens share: each one fetches a list or a setting, stores it where
 * the screens read it (the Room handlers, Pref, UserPreferences) and then tells the caller through
 * its callback. The startup sync chains most of them, so every method that takes a callback calls
 * it exactly once, also when offline or when the call fails; the callback's string is "" (or
 * "Y") for success unless a method says otherwise.
 * Replies are read by hand: {"code": 200, "message": "...", <payload-key>: ...}.
 */
public class CommonAPICalls {

    /** Pref key of the server time of the last customer balance refresh. */
    private static final String CUSTOMER_LAST_UPDATE_PREF = "customer_last_update";

    /**
     * One Retrofit service, made from APIClient's client in the constructor. Every request of this
     * instance goes through it.
     */
    private final ApiInterface apiInterface;

    public CommonAPICalls() {
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    // ------------------------------------------------------------------ helpers

    private static String token(User user) {
        // The token argument of every call. The User must not be null, since getToken is called on
        // it.
        return "Token " + CommonFunctions.checkString(user.getToken());
    }

    /**
     * The reply text: the body of a 2xx reply, else the error body (so a DRF "detail" still
     * arrives); "" when there is none.
     */
    private static String readBody(Response<ResponseBody> response) {
        String data = "";
        try {
            // Retrofit leaves body() null for a non-2xx reply, so the error body is read instead.
            // This way a refused permission call still yields its JSON.
            ResponseBody body = response.body() != null ? response.body() : response.errorBody();
            if (body != null) {
                // string() drains the stream, so each reply is read here once and only the text is
                // passed on.
                data = body.string();
            }
        } catch (IOException e) {
            CommonFunctions.printStackTrace(e);
        }
        return CommonFunctions.checkString(data);
    }

    /**
     * The reply as JSON, or null when it is empty or not an object.
     */
    private static JSONObject parse(String data) {
        // A blank reply is caught here rather than by a JSONException. A JSON array or plain text
        // still throws below and also gives null.
        if (data.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            CommonFunctions.printStackTrace(e);
            return null;
        }
    }

    private static boolean isSuccess(JSONObject jsonObject) {
        // A null object, from an empty or unreadable reply, is never a success. After a true
        // result the caller can read the payload without its own null check.
        return jsonObject != null && CommonFunctions.isTagExists(jsonObject, "code").equals("200");
    }

    private static void reply(DataResponse dataResponse, String value) {
        // Callers may pass a null callback; the answer is then dropped here instead of throwing.
        if (dataResponse != null) {
            dataResponse.onResponse(value);
        }
    }

    private static boolean parseBoolean(JSONObject jsonObject, String key) {
        // Accepts "true" in any case, or "1". "false", "0", an absent key and anything else give
        // false; for example "True" is true and "yes" is false.
        String value = CommonFunctions.isTagExists(jsonObject, key);
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /**
     * The current time in UTC, as the last_update values are sent back to the server.
     */
    private static String utcNow() {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe.
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    // ------------------------------------------------------------------ login and invoice ids

    /**
     * Silent re-login with the stored credentials: POST /api/store/login/ (username, password).
     * On code 200 the returned session replaces the stored user, the same way the OTP login
     * stores it. Empty credentials send nothing.
     */
    public void LogMeIn(Context context, String mobileNumber, String password) {
        // If either credential is empty after checkString, this returns without a request and
        // leaves the stored user alone.
        if (CommonFunctions.checkString(mobileNumber).isEmpty() || CommonFunctions.checkString(password).isEmpty()) {
            return;
        }
        // When offline, the stored session is kept, and there is no callback to tell.
        if (!CommonFunctions.isNetworkAvailable(context)) {
            return;
        }
        apiInterface.loginPost(mobileNumber, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any reply without code 200 (wrong password, empty body, error page) returns
                // quietly and keeps the stored session as it was.
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    return;
                }
                try {
                    // A fresh User is built only from the reply. Fields the reply lacks are read
                    // through isTagExists rather than copied from the old stored user.
                    User user = new User();
                    user.setUser_id(CommonFunctions.isTagExists(jsonObject, "user_id"));
                    user.setToken(CommonFunctions.isTagExists(jsonObject, "token"));
                    user.setStore_id(CommonFunctions.isTagExists(jsonObject, "store_id"));
                    user.setBusiness_type(CommonFunctions.isTagExists(jsonObject, "business_type"));
                    user.setStore_legal_name(CommonFunctions.isTagExists(jsonObject, "store_legal_name"));
                    user.setName(CommonFunctions.isTagExists(jsonObject, "name"));
                    // business_type_id is turned into an int from its text; the other ids stay
                    // strings.
                    user.setBusiness_type_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "business_type_id")));
                    user.setIsLogin(1);
                    // The static token and business type are updated along with the stored user,
                    // so code reading ConfigConstants also gets the new session.
                    ConfigConstants.token = user.getToken();
                    ConfigConstants.businessType = user.getBusiness_type();
                    // The stored user, token and store id are replaced together. Later
                    // SharedPref.getUser calls in this class pick up the new token.
                    SharedPref.setPrefUser(context, user, user.getToken(), user.getStore_id());
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure also leaves the stored session untouched.
                call.cancel();
            }
        });
    }

    /**
     * This device's ANDROID_ID, the middle part of every local invoice id.
     */
    private static String deviceId(Context context) {
        // The ANDROID_ID is looked up once and cached in ConfigConstants.deviceID. An empty cache
        // triggers the lookup again.
        if (CommonFunctions.checkString(ConfigConstants.deviceID).isEmpty()) {
            ConfigConstants.deviceID = CommonFunctions.checkString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return ConfigConstants.deviceID;
    }

    /**
     * The running number at the end of a local invoice id ("..._INV41" gives 41), 0 when there
     * is none.
     */
    private static int invoiceCounter(String localInvoiceId) {
        String id = CommonFunctions.checkString(localInvoiceId);
        // lastIndexOf picks the final marker, so an "_INV" earlier in the id does not split it.
        // The number starts four characters after the marker.
        int index = id.lastIndexOf("_INV");
        if (index < 0) {
            return 0;
        }
        // For "..._INV41", index points at the underscore and substring(index + 4) is "41".
        return CommonFunctions.checkisEmpty_IntValue(id.substring(index + 4));
    }

    private static String localInvoiceId(Context context, User user, int counter) {
        // The pieces in order are the UTC time, "$", the device id, "#", the user id, "_INV" and
        // the counter. invoiceCounter reads the counter back from after the last "_INV".
        return CommonFunctions.currentUTC() + "$" + deviceId(context) + "#" + user.getUser_id() + "_INV" + counter;
    }

    /**
     * GET api/store/last-invoice/?store_id. Hands the local invoice id of the store's last
     * invoice on the server ("" when the store has none yet) to the callback, or null when the
     * server could not be asked.
     */
    public void getLastInvoiceID(Context context, DataResponse dataResponse) {
        // The user is read before the network check; its token and store id are needed only for
        // the request.
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, null);
            return;
        }
        apiInterface.doGetLastInvoice(token(user), user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // null tells the caller the server was not reached or refused. setLastInvoice
                // treats that differently from "", which means no invoice yet.
                if (!isSuccess(jsonObject)) {
                    reply(dataResponse, null);
                    return;
                }
                String lastInvoiceId = "";
                // A 200 reply without an "invoice" object means the store has no invoice, so the
                // id stays "".
                JSONObject invoice = jsonObject.optJSONObject("invoice");
                if (invoice != null) {
                    lastInvoiceId = CommonFunctions.isTagExists(invoice, "local_invoice_id");
                }
                reply(dataResponse, lastInvoiceId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, null);
            }
        });
    }

    /**
     * Sets the local invoice id of the next bill from the last one the server has: "..._INV41"
     * on the server gives "_INV42" here, no invoice yet gives "_INV1". It is stored as
     * UserPreferences.invoiceId and, when no bill is open, as ConfigConstants.invoice_id.
     */
    public void setLastInvoice(Context context) {
        getLastInvoiceID(context, lastInvoiceId -> {
            // Without an answer from the server, the stored next id and the open bill's id are
            // left unchanged.
            if (lastInvoiceId == null) {
                return;
            }
            User user = SharedPref.getUser(context);
            // invoiceCounter("") is 0, so a store without invoices starts at _INV1. A last id
            // ending in _INV41 gives _INV42, with the current UTC time in front.
            String nextInvoiceId = localInvoiceId(context, user, invoiceCounter(lastInvoiceId) + 1);
            UserPreferences.getInstance(context).setField(UserPreferences.invoiceId, nextInvoiceId);
            // An open bill already has its id in ConfigConstants.invoice_id, so only an empty one
            // takes the new value. UserPreferences is updated in every case.
            if (CommonFunctions.checkString(ConfigConstants.invoice_id).isEmpty()) {
                ConfigConstants.invoice_id = nextInvoiceId;
            }
            CommonFunctions.isLogPrintValue("LastInvoice_ID", lastInvoiceId + " -> " + nextInvoiceId);
        });
    }

    /**
     * Called when the server says the local invoice id is taken: stores a fresh local id (next
     * running number, new time) as UserPreferences.invoiceId and returns it, at once, without
     * asking the server. The open bill keeps its ConfigConstants.invoice_id.
     */
    public String setNewTempLastInvoice(Context context) {
        User user = SharedPref.getUser(context);
        // The current next id comes from UserPreferences, where setLastInvoice or an earlier call
        // of this method left it.
        String current = UserPreferences.getInstance(context).getData(UserPreferences.invoiceId);
        // Math.max keeps the base at least 1. A stored _INV5 gives _INV6, while an empty or
        // unnumbered id gives _INV2, not _INV1.
        String newInvoiceId = localInvoiceId(context, user, Math.max(invoiceCounter(current), 1) + 1);
        UserPreferences.getInstance(context).setField(UserPreferences.invoiceId, newInvoiceId);
        CommonFunctions.isLogPrintValue("TempLastInvoice_ID", current + " -> " + newInvoiceId);
        return newInvoiceId;
    }

    // ------------------------------------------------------------------ rights and subscription

    /**
     * GET /v1/api/staff/permission/?user_id: the logged-in user's staff rights, stored in
     * UserPermissionTable (replacing the old rows). The callback gets "" when the rights were
     * stored or could not be fetched (offline, failure), and the server's refusal ("detail" or
     * message) when the session was rejected: the startup screen sends the user to log in again
     * on a non-empty result.
     */
    public void fetchUserPermissions(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            // Being offline counts as "no refusal", so startup goes on with the rights stored
            // before.
            reply(dataResponse, "");
            return;
        }
        apiInterface.userPermissionAPI(token(user), user.getUser_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data = readBody(response);
                JSONObject jsonObject = parse(data);
                if (jsonObject == null) {
                    // A 401/403 without a readable body is still a refused session.
                    reply(dataResponse, (response.code() == 401 || response.code() == 403) ? "HTTP " + response.code() : "");
                    return;
                }
                // A non-empty "detail" is checked before the code, since a refused token arrives
                // as a body with detail and no code 200.
                String detail = CommonFunctions.isTagExists(jsonObject, "detail");
                if (!detail.isEmpty()) {
                    reply(dataResponse, detail);
                    return;
                }
                if (!isSuccess(jsonObject)) {
                    String message = CommonFunctions.isTagExists(jsonObject, "message");
                    // Without a message the caller gets "code <value>", never "", so any non-200
                    // reply counts as a refusal.
                    reply(dataResponse, message.isEmpty() ? "code " + CommonFunctions.isTagExists(jsonObject, "code") : message);
                    return;
                }
                try {
                    // A 200 reply without a "permission" array leaves the stored rights as they
                    // are.
                    JSONArray permissions = jsonObject.optJSONArray("permission");
                    if (permissions != null) {
                        // The whole list is read before the stored rights are replaced.
                        List<UserPermissionData> userPermissions = new ArrayList<>();
                        for (int i = 0; i < permissions.length(); i++) {
                            JSONObject permission = permissions.getJSONObject(i);
                            userPermissions.add(new UserPermissionData(
                                    CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(permission, "id")),
                                    CommonFunctions.isTagExists(permission, "name"),
                                    CommonFunctions.isTagExists(permission, "description"),
                                    parseBoolean(permission, "status"),
                                    CommonFunctions.isTagExists(permission, "button")));
                        }
                        // The old rows are removed only after every entry was read. A JSON error
                        // in the loop above skips the delete and keeps them.
                        AppDatabase.getAppDatabase(context).storeDao().deleteUserPermission();
                        StoreSettingDatabaseHandler storeSettingDb = new StoreSettingDatabaseHandler(context);
                        for (UserPermissionData userPermissionData : userPermissions) {
                            storeSettingDb.insertUserPermissions(userPermissionData);
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
                // This is also reached after a caught error while reading or storing, so such an
                // error never sends the user back to log in.
                reply(dataResponse, "");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                // A network failure also answers "", for the same reason as being offline.
                reply(dataResponse, "");
            }
        });
    }

    /**
     * GET /v1/api/subscription/permission/: which features the store's plan allows, stored in
     * SubscriptionPermissionTable. The old rows are replaced only by a code 200 reply, so a failed
     * call grants nothing new. The callback gets "" on success, else the message (or "N").
     */
    public void insertbySubscribedAPI(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            // When offline this answers "N" and keeps the stored features.
            reply(dataResponse, "N");
            return;
        }
        apiInterface.getSubscriptionPermissions(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    // A null object (empty or unreadable body) has no message to read, so "N" is
                    // sent.
                    String message = jsonObject == null ? "" : CommonFunctions.isTagExists(jsonObject, "message");
                    reply(dataResponse, message.isEmpty() ? "N" : message);
                    return;
                }
                try {
                    // getJSONArray throws when the array is missing. That lands in the catch below
                    // with the old rows still in place.
                    JSONArray permissions = jsonObject.getJSONArray("permission");
                    // The whole list is read before the stored features are replaced.
                    List<SubscriptionPermissionData> features = new ArrayList<>();
                    for (int i = 0; i < permissions.length(); i++) {
                        JSONObject permission = permissions.getJSONObject(i);
                        SubscriptionPermissionData data = new SubscriptionPermissionData();
                        data.setPermission_name(CommonFunctions.isTagExists(permission, "permission_name"));
                        data.setSubscription_name(CommonFunctions.isTagExists(permission, "subscription_name"));
                        data.setHas_permission(parseBoolean(permission, "has_permission"));
                        features.add(data);
                    }
                    StoreSettingDatabaseHandler storeSettingDb = new StoreSettingDatabaseHandler(context);
                    // The delete and the inserts happen only after the whole array was turned into
                    // objects, so a malformed entry leaves the old features intact.
                    storeSettingDb.deleteSubscriptionPermission();
                    for (SubscriptionPermissionData data : features) {
                        storeSettingDb.insertSubscriptionPermission(data);
                    }
                    reply(dataResponse, "");
                } catch (JSONException e) {
                    CommonFunctions.printStackTrace(e);
                    reply(dataResponse, "N");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    // ------------------------------------------------------------------ store settings

    /**
     * GET /api/common/language/?language: tells the server the app language (Pref file
     * settingsMainpref, key appLanguage_pref, default en_US), so it writes the store's messages
     * in it. The callback runs once the server answered or the call failed.
     */
    public void currentLaguageMethod(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        SharedPreferences preferences = context.getSharedPreferences(ConfigConstants.settingsMainpref, Context.MODE_PRIVATE);
        // The language code is read from the app's settings file, and is en_US when it was never
        // set.
        String language = preferences.getString(ConfigConstants.appLanguage_pref, "en_US");
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.updateLaguageAPI(token(user), language).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // Only code 200 gives ""; an empty or refused reply gives "N".
                reply(dataResponse, isSuccess(jsonObject) ? "" : "N");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * GET api/online-store/get_online_store_payment_modes/: whether online-store customers may pay
     * cash (payment_mode_id 0) and digitally (1); kept in Pref CASH_ONLINESTORE and
     * DIGITAL_ONLINESTORE.
     */
    public void getOnlinePaymentModesStatus(Context context) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            return;
        }
        apiInterface.getOnlinePaymentModesstatusAPI(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    return;
                }
                try {
                    JSONArray paymentModes = jsonObject.getJSONArray("payment_mode");
                    for (int i = 0; i < paymentModes.length(); i++) {
                        JSONObject paymentMode = paymentModes.getJSONObject(i);
                        // Mode id 0 is cash, and every other id, not only 1, is written to the
                        // digital key. A later entry therefore overwrites an earlier one that maps
                        // to the same key.
                        int modeId = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(paymentMode, "payment_mode_id"));
                        boolean enabled = parseBoolean(paymentMode, "value");
                        Pref.putBoolean(context, modeId == 0 ? ConfigConstants.CASH_ONLINESTORE : ConfigConstants.DIGITAL_ONLINESTORE, enabled);
                    }
                } catch (JSONException e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * GET /api/registration/print-settings/: the bill print layout. Its switches are stored in
     * the Pref keys the printers read, and "print_settings" is handed to the callback as JSON text
     * ("" when it could not be fetched).
     */
    public void getStoreSettingsfromAPI(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "");
            return;
        }
        apiInterface.getInvoicePrintSettings(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // print_settings is read only from a code 200 reply. If it is missing there, this
                // is treated like a failed call.
                JSONObject printSettings = isSuccess(jsonObject) ? jsonObject.optJSONObject("print_settings") : null;
                if (printSettings == null) {
                    reply(dataResponse, "");
                    return;
                }
                // The Pref keys are written before the callback runs, so the caller already reads
                // the new switches.
                savePrintSettings(context, printSettings);
                reply(dataResponse, printSettings.toString());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "");
            }
        });
    }

    /**
     * The print switches under the keys PrintReceiptActivity and PrintInvoiceClass read (the
     * same keys CommonFunctions.setInviceHeaderFooter writes from the print settings screen).
     */
    private static void savePrintSettings(Context context, JSONObject settings) {
        // Both switches are read first because they also decide whether the texts are kept.
        boolean header = parseBoolean(settings, "invoice_header");
        boolean footer = parseBoolean(settings, "invoice_footer");
        Pref.putBoolean(context, "invoice_header", header);
        // The header and footer texts are kept only while their switch is on. When a switch is
        // off, its stored text becomes "".
        Pref.putString(context, "invoice_header_txt", header ? CommonFunctions.isTagExists(settings, "invoice_header_text") : "");
        Pref.putBoolean(context, "invoice_footer", footer);
        Pref.putString(context, "invoice_footer_txt", footer ? CommonFunctions.isTagExists(settings, "invoice_footer_text") : "");
        // Reply names and Pref keys differ; for example show_mrp_on_bill goes to show_mrp and
        // online_store_qr goes to qrcode. The keys must stay as the printers read them.
        Pref.putBoolean(context, "show_mrp", parseBoolean(settings, "show_mrp_on_bill"));
        Pref.putBoolean(context, "invoice_store_url", parseBoolean(settings, "online_store_url"));
        Pref.putBoolean(context, "qrcode", parseBoolean(settings, "online_store_qr"));
        Pref.putBoolean(context, "invoice_customer_name", parseBoolean(settings, "customer_name"));
        Pref.putBoolean(context, "invoice_customer_number", parseBoolean(settings, "customer_phone"));
        Pref.putBoolean(context, "customer_Address", parseBoolean(settings, "customer_address"));
        Pref.putBoolean(context, "invoice_tax", parseBoolean(settings, "tax"));
    }

    /**
     * GET /v1/api/store/setting/?store_id: the store's profile and billing settings, stored as
     * the StoreSettings row, with the switches the screens read from Pref (tax-exclusive prices,
     * round-off, UPI id, product images, GST number).
     */
    public void storeSetting(Context context) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            return;
        }
        apiInterface.doGetstoreSetting(token(user), user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // This reply is taken without a code check: any body with a "store" object is
                // stored.
                if (jsonObject == null || !jsonObject.has("store")) {
                    return;
                }
                try {
                    JSONObject store = jsonObject.getJSONObject("store");
                    Pref.putBoolean(context, ConfigConstants.isExcludeTAXTYPE_pref, parseBoolean(store, "tax_setting"));
                    Pref.putBoolean(context, ConfigConstants.isSHOWProductImg, parseBoolean(store, "show_images"));
                    Pref.putString(context, ConfigConstants.hasGST_pref, CommonFunctions.isTagExists(store, "gst"));
                    JSONObject otherDetails = jsonObject.optJSONObject("other_details");
                    // other_details is optional. Without it, the round-off and UPI keys keep their
                    // previous values.
                    if (otherDetails != null) {
                        Pref.putBoolean(context, ConfigConstants.ROUNDOFFAMOUNT_PREF, parseBoolean(otherDetails, "round"));
                        // The UPI id is lower-cased before it is stored.
                        Pref.putString(context, ConfigConstants.UPIIDPREF, CommonFunctions.isTagExists(otherDetails, "upi").toLowerCase());
                    }
                    // The whole reply, not just "store", goes to insertStores after the Pref keys
                    // are written. A JSON error above stops before this row is written.
                    new StoreSettingDatabaseHandler(context).insertStores(jsonObject);
                } catch (JSONException e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * GET /api/product/store-invoice-type-get/?store_id: the invoice types the store uses, stored
     * in both tables the billing and the settings screens read.
     */
    public void callInvoiceType(Context context) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            return;
        }
        apiInterface.doGetInvoiceTypeList(token(user), user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    return;
                }
                try {
                    // A missing array throws, and nothing is stored in either table.
                    JSONArray invoiceTypeArray = jsonObject.getJSONArray("store_invoice_types");
                    List<InvoiceType> invoiceTypes = new ArrayList<>();
                    for (int i = 0; i < invoiceTypeArray.length(); i++) {
                        JSONObject invoiceTypeObj = invoiceTypeArray.getJSONObject(i);
                        InvoiceType invoiceType = new InvoiceType();
                        invoiceType.setMaster_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(invoiceTypeObj, "master_id")));
                        invoiceType.setMaster_name(CommonFunctions.isTagExists(invoiceTypeObj, "master_name"));
                        invoiceType.setMaster_image(CommonFunctions.isTagExists(invoiceTypeObj, "master_image"));
                        invoiceType.setLast_updated(CommonFunctions.isTagExists(invoiceTypeObj, "last_updated"));
                        // The master id and display order become ints. The published and default
                        // flags go through parseBoolean, so "1" counts as true.
                        invoiceType.setMaster_display_order(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(invoiceTypeObj, "master_display_order")));
                        invoiceType.setIs_published(parseBoolean(invoiceTypeObj, "is_published"));
                        invoiceType.setIs_default(parseBoolean(invoiceTypeObj, "is_default"));
                        invoiceTypes.add(invoiceType);
                    }
                    // The billing table gets the parsed objects and the settings table gets the
                    // raw array, so both are filled from the same reply.
                    new BillingDatabaseHandler(context).insertStoreInvoiceType(invoiceTypes);
                    new StoreSettingDatabaseHandler(context).insertInvoice(invoiceTypeArray);
                } catch (JSONException e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * GET /api/store/payment-mode/?store_id: the store's payment modes (cash, card, UPI, credit
     * ...), stored in payment_mode. The array comes under "products", as the payment settings
     * screen reads it too.
     */
    public void callPaymentType(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.doGetPaymentList(token(user), user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // Stays "N" unless the array was found and stored without an exception.
                String result = "N";
                if (isSuccess(jsonObject)) {
                    JSONArray paymentModes = jsonObject.optJSONArray("products");
                    if (paymentModes != null) {
                        try {
                            new StoreSettingDatabaseHandler(context).insertPaymentMode(paymentModes);
                            result = "";
                        } catch (Exception e) {
                            CommonFunctions.printStackTrace(e);
                        }
                    }
                }
                reply(dataResponse, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * GET /api/store/business-type/: the business types a store can be, stored in BusinessType.
     */
    public void callBusinessType(Context context) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            return;
        }
        apiInterface.getBusinessTypes(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // Like storeSetting, this reply is not checked for code 200; only the presence of
                // the business_type array counts.
                if (jsonObject == null) {
                    return;
                }
                JSONArray businessTypeArray = jsonObject.optJSONArray("business_type");
                if (businessTypeArray == null) {
                    return;
                }
                try {
                    List<BusinessType> businessTypes = new ArrayList<>();
                    for (int i = 0; i < businessTypeArray.length(); i++) {
                        JSONObject businessTypeObj = businessTypeArray.getJSONObject(i);
                        BusinessType businessType = new BusinessType();
                        businessType.setId(CommonFunctions.isTagExists(businessTypeObj, "id"));
                        businessType.setName(CommonFunctions.isTagExists(businessTypeObj, "name"));
                        businessType.setImage(CommonFunctions.isTagExists(businessTypeObj, "image"));
                        businessTypes.add(businessType);
                    }
                    // The list is stored in one call after every entry was read, so a JSON error
                    // stores nothing.
                    new StoreSettingDatabaseHandler(context).insertStoreBusinessType(businessTypes);
                } catch (JSONException e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * GET /api/registration/billing-mode/: which billing tabs the store shows, kept in the
     * *MENU_PREF keys. As in the billing settings, the list tab comes back on when the server
     * turns all four billing tabs off. The callback always runs, with "Y" or "N".
     */
    public void getBillingMode(Context context, Responce responce) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            // responce is called without a null check, so callers must pass one.
            responce.responce("N");
            return;
        }
        apiInterface.getBillingMode(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                JSONObject billingMode = isSuccess(jsonObject) ? jsonObject.optJSONObject("billing_mode") : null;
                if (billingMode == null) {
                    responce.responce("N");
                    return;
                }
                boolean listView = parseBoolean(billingMode, "list_view");
                boolean cameraView = parseBoolean(billingMode, "camera_view");
                boolean barcodeView = parseBoolean(billingMode, "barcode_view");
                boolean tableView = parseBoolean(billingMode, "table_view");
                boolean saleRegister = parseBoolean(billingMode, "sale_register");
                // The list view is on when the server sets it, and is forced on when camera,
                // barcode and table are all off; all four false still gives list true.
                // sale_register plays no part in this rule.
                Pref.putBoolean(context, ConfigConstants.LISTMENU_PREF, listView || (!cameraView && !barcodeView && !tableView));
                Pref.putBoolean(context, ConfigConstants.CAMERAMENU_PREF, cameraView);
                Pref.putBoolean(context, ConfigConstants.BARCODEMENU_PREF, barcodeView);
                Pref.putBoolean(context, ConfigConstants.TABLEMENU_PREF, tableView);
                Pref.putBoolean(context, ConfigConstants.SALEREGISTERMENU_PREF, saleRegister);
                responce.responce("Y");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                responce.responce("N");
            }
        });
    }

    // ------------------------------------------------------------------ tables

    /**
     * GET /v1/api/table/location/: the restaurant's table locations (halls, floors), stored in
     * TableLocationsRestaurants.
     */
    public void getTableLocationAPI(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.tableLoationListAPI(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                String result = "N";
                if (isSuccess(jsonObject)) {
                    try {
                        // The array is read before the delete, so a reply without "location" keeps
                        // the stored locations.
                        JSONArray locations = jsonObject.getJSONArray("location");
                        // Old locations are cleared, then each entry is inserted in turn. A JSON
                        // error part-way ends the loop with the entries so far stored, and answers
                        // "N".
                        AppDatabase.getAppDatabase(context).storeDao().deleteTableLocationDB();
                        StoreSettingDatabaseHandler storeSettingDb = new StoreSettingDatabaseHandler(context);
                        for (int i = 0; i < locations.length(); i++) {
                            JSONObject location = locations.getJSONObject(i);
                            storeSettingDb.insertTableLocationDB(new TableLocationData(
                                    CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(location, "id")),
                                    CommonFunctions.isTagExists(location, "name"),
                                    CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(location, "display_order"))));
                        }
                        result = "";
                    } catch (JSONException e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }
                reply(dataResponse, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * GET /v1/api/table/: the restaurant's tables, stored in tableofrestaurants.
     */
    public void getRestaurentTableAPI(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.getTableAPI(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                String result = "N";
                if (isSuccess(jsonObject)) {
                    try {
                        JSONArray tables = jsonObject.getJSONArray("table");
                        // Unlike the locations, the stored tables are not cleared first. Each
                        // table goes to insertRestaurentTableDB as it is read.
                        StoreSettingDatabaseHandler storeSettingDb = new StoreSettingDatabaseHandler(context);
                        for (int i = 0; i < tables.length(); i++) {
                            JSONObject table = tables.getJSONObject(i);
                            TableInfoData tableInfoData = new TableInfoData();
                            tableInfoData.setId(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(table, "id")));
                            tableInfoData.setTableName(CommonFunctions.isTagExists(table, "name"));
                            tableInfoData.setDisplay_order(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(table, "display_order")));
                            tableInfoData.setSeat_capacity(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(table, "seat_capacity")));
                            tableInfoData.setLocation_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(table, "location_id")));
                            tableInfoData.setIs_published(parseBoolean(table, "is_published"));
                            storeSettingDb.insertRestaurentTableDB(tableInfoData);
                        }
                        result = "";
                    } catch (JSONException e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }
                reply(dataResponse, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    // ------------------------------------------------------------------ catalogue

    /**
     * GET /api/category/?name: the store's categories ("" for all), stored in CategoryTable. A
     * full list replaces the stored one; a search result is added to it.
     */
    public void categorySearchAPI(Context context, String name, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        // searchName is final so the callback below can use it to tell a full list from a search.
        final String searchName = CommonFunctions.checkString(name);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.categoryListAPI(token(user), searchName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                String result = "N";
                if (isSuccess(jsonObject)) {
                    try {
                        JSONArray categories = jsonObject.getJSONArray("category");
                        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(context);
                        // The clear runs only after getJSONArray succeeded, so a reply without
                        // "category" keeps the stored rows.
                        if (searchName.isEmpty()) {
                            AppDatabase.getAppDatabase(context).productsDao().deleteCategories();
                        }
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject category = categories.getJSONObject(i);
                            CategoryData categoryData = new CategoryData();
                            categoryData.setCategory_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(category, "id")));
                            categoryData.setName(CommonFunctions.isTagExists(category, "name"));
                            categoryData.setImage(CommonFunctions.isTagExists(category, "image"));
                            categoryData.setIs_published(parseBoolean(category, "is_published"));
                            categoryData.setIs_Online(parseBoolean(category, "is_online"));
                            categoryData.setDisplay_order(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(category, "display_order")));
                            productDatabaseHandler.InsertCategory(categoryData);
                        }
                        result = "";
                    } catch (JSONException e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }
                reply(dataResponse, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * Brings the local products up to date: GET /api/v2/product/mobile/v3/ (store_id, page,
     * is_published=1, last_update = server time of the previous sync, none the first time), page
     * after page from page, each page stored through ProductDatabaseHandler.addProducts. When the
     * last page is in, the reply's "last_update" (or the current UTC time) is kept as
     * UserPreferences.sync_enable and the callback gets "Y"; "N" when offline or on failure.
     */
    public void callProductList(Context context, int page, DataResponse dataResponse) {
        // Starts with no first product. The listener turns the end of the sync into the string
        // answer and ignores which product came first.
        fetchProducts(context, page, null, new ProductSyncListener() {
            @Override
            public void onDone(JSONObject firstProduct) {
                reply(dataResponse, "Y");
            }

            @Override
            public void onFailed() {
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * The same sync, reported to an ApiProductResponse: onSucess with the first product of the
     * reply (null when nothing changed), onFailure when offline or the call failed.
     */
    public void callProductList(Context context, int page, ApiProductResponse apiProductResponse) {
        fetchProducts(context, page, null, new ProductSyncListener() {
            @Override
            public void onDone(JSONObject firstProduct) {
                if (apiProductResponse != null) {
                    // toProduct runs only when a product was seen, so a sync with no changes
                    // passes null.
                    apiProductResponse.onSucess(firstProduct == null ? null : toProduct(firstProduct));
                }
            }

            @Override
            public void onFailed() {
                if (apiProductResponse != null) {
                    apiProductResponse.onFailure();
                }
            }
        });
    }

    /**
     * fetchProducts calls exactly one of these, once per sync run. onDone comes after the last
     * page; onFailed comes at the first offline check or failed page.
     */
    private interface ProductSyncListener {
        void onDone(JSONObject firstProduct);

        void onFailed();
    }

    /**
     * One page of the product sync; asks for the next page from its own callback, so the pages
     * arrive one after another. firstProduct is the first product seen over all pages.
     */
    private void fetchProducts(Context context, int page, JSONObject firstProduct, ProductSyncListener listener) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            listener.onFailed();
            return;
        }
        // The mark is read for every page but written only after the last one, so all pages of one
        // run send the same last_update.
        String lastUpdate = UserPreferences.getInstance(context).getData(UserPreferences.sync_enable);
        apiInterface.doGetProductListWithTimeStamp(token(user), user.getStore_id(), page, 1,
                lastUpdate.isEmpty() ? null : lastUpdate).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    listener.onFailed();
                    return;
                }
                JSONArray products = jsonObject.optJSONArray("products");
                // first carries the earliest product across pages. It is passed into the next call
                // and set here only while still null.
                JSONObject first = firstProduct;
                if (products != null && products.length() > 0) {
                    for (int i = 0; i < products.length(); i++) {
                        try {
                            // Each product goes to addProducts as a one-element array, so an
                            // exception loses only that product.
                            new ProductDatabaseHandler(context).addProducts(new JSONArray().put(products.opt(i)));
                        } catch (Exception e) {
                            // A product without a numeric id is skipped; the rest of the page is
                            // still stored and the sync goes on with the next one.
                            CommonFunctions.printStackTrace(e);
                        }
                    }
                    if (first == null) {
                        first = products.optJSONObject(0);
                    }
                }
                // Starting at page 1 with num_pages 3, pages 2 and 3 are requested in turn, and
                // page 3 ends the run.
                int numPages = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "num_pages"));
                if (page < numPages) {
                    fetchProducts(context, page + 1, first, listener);
                } else {
                    String serverTime = CommonFunctions.isTagExists(jsonObject, "last_update");
                    // The mark moves only after the last page. A failure part-way keeps the old
                    // mark, so the next sync again asks for everything changed since then.
                    UserPreferences.getInstance(context).setField(UserPreferences.sync_enable, serverTime.isEmpty() ? utcNow() : serverTime);
                    listener.onDone(first);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                listener.onFailed();
            }
        });
    }

    /**
     * The few fields of a synced product the ApiProductResponse listeners look at.
     */
    private static com.app.beans.Products toProduct(JSONObject product) {
        // Only these six fields are set; every other field of the returned product keeps its
        // default.
        com.app.beans.Products products = new com.app.beans.Products();
        products.setProduct_id(CommonFunctions.isTagExists(product, "product_id"));
        products.setProduct_name(CommonFunctions.isTagExists(product, "product_name"));
        products.setProduct_type(CommonFunctions.isTagExists(product, "product_type"));
        products.setImage_url(CommonFunctions.isTagExists(product, "image_url"));
        products.setWeight(CommonFunctions.isTagExists(product, "weight"));
        products.setSku(CommonFunctions.isTagExists(product, "sku_code"));
        return products;
    }

    /**
     * GET /api/common/tutorials_details/: the help videos, stored in YoutubeTutorial_Table under
     * the server's ids (so a refresh replaces rows instead of adding them).
     */
    public void youtubeVideoTutorials(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.youtubeVideosAPI(token(user)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                String result = "N";
                if (isSuccess(jsonObject)) {
                    try {
                        JSONArray tutorials = jsonObject.getJSONArray("tutorials");
                        // All tutorials are read before addVideoTutorial stores them in one call.
                        // A JSON error stores none and answers "N".
                        List<YoutubeTutorialTable> tutorialList = new ArrayList<>();
                        for (int i = 0; i < tutorials.length(); i++) {
                            JSONObject tutorial = tutorials.getJSONObject(i);
                            YoutubeTutorialTable youtubeTutorial = new YoutubeTutorialTable();
                            youtubeTutorial.setId(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(tutorial, "id")));
                            youtubeTutorial.setScreen_name(CommonFunctions.isTagExists(tutorial, "screen_name"));
                            youtubeTutorial.setCategory(CommonFunctions.isTagExists(tutorial, "category"));
                            youtubeTutorial.setLink(CommonFunctions.isTagExists(tutorial, "link"));
                            youtubeTutorial.setTopic(CommonFunctions.isTagExists(tutorial, "topic"));
                            youtubeTutorial.setDisplay_order(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(tutorial, "display_order")));
                            tutorialList.add(youtubeTutorial);
                        }
                        new ProductDatabaseHandler(context).addVideoTutorial(tutorialList);
                        result = "";
                    } catch (JSONException e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }
                reply(dataResponse, result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    // ------------------------------------------------------------------ customers

    /**
     * One customer of a customer list reply: {"customer": {...}, "allow_promotions": ...,
     * "balance": ...}. The balance is the customer's udhaar (credit) balance.
     */
    private static CustomerDetails toCustomer(JSONObject customerInfo) throws JSONException {
        // A flat customer object without the wrapper is read directly, so its own fields stand in
        // for the outer ones.
        JSONObject customer = customerInfo.optJSONObject("customer");
        if (customer == null) {
            customer = customerInfo;
        }
        CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setCustomer_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(customer, "customer_id")));
        customerDetails.setFirst_name(CommonFunctions.isTagExists(customer, "first_name"));
        customerDetails.setLast_name(CommonFunctions.isTagExists(customer, "last_name"));
        // Both name parts are joined and trimmed, so a missing last name leaves no trailing space.
        customerDetails.setFull_name((CommonFunctions.isTagExists(customer, "first_name") + " " + CommonFunctions.isTagExists(customer, "last_name")).trim());
        customerDetails.setPhone_number(CommonFunctions.isTagExists(customer, "phone_number"));
        customerDetails.setEmail(CommonFunctions.isTagExists(customer, "email"));
        customerDetails.setGender(CommonFunctions.isTagExists(customer, "gender"));
        customerDetails.setDate_of_birth(CommonFunctions.isTagExists(customer, "date_of_birth"));
        customerDetails.setDate_of_anniversary(CommonFunctions.isTagExists(customer, "date_of_anniversary"));
        customerDetails.setCity(CommonFunctions.isTagExists(customer, "city"));
        customerDetails.setState(CommonFunctions.isTagExists(customer, "state"));
        customerDetails.setState_id(CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(customer, "state_id")));
        customerDetails.setAddress(CommonFunctions.isTagExists(customer, "address"));
        customerDetails.setAddress_line_1(CommonFunctions.isTagExists(customer, "address_line_1"));
        customerDetails.setAddress_line_2(CommonFunctions.isTagExists(customer, "address_line_2"));
        customerDetails.setPin_code(CommonFunctions.isTagExists(customer, "pin_code"));
        customerDetails.setCountry(CommonFunctions.isTagExists(customer, "country"));
        customerDetails.setGst_number(CommonFunctions.isTagExists(customer, "gst_number"));
        customerDetails.setTags(CommonFunctions.isTagExists(customer, "tags"));
        // allow_promotions is read from the outer object only. The balance below is tried on the
        // outer object first and then on the inner one.
        customerDetails.setAllow_promotions(parseBoolean(customerInfo, "allow_promotions"));
        String balance = CommonFunctions.isTagExists(customerInfo, "balance");
        if (balance.isEmpty()) {
            balance = CommonFunctions.isTagExists(customer, "balance");
        }
        customerDetails.setBalance(CommonFunctions.checkisEmptyDoubleValue(balance));
        // Every customer built here came from a server reply and is marked as existing.
        customerDetails.setExistingCustomer(true);
        return customerDetails;
    }

    /**
     * GET /api/customer?store_id&page: all customers, page after page from page, each stored in
     * CustomerDetails. The callback gets "Y" after the last page, "N" offline or on failure.
     */
    public void callCustomerList(Context context, int page, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.doGetCustomerList(token(user), user.getStore_id(), page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    reply(dataResponse, "N");
                    return;
                }
                try {
                    // A page without a "customer" array stores nothing but still carries on by
                    // num_pages.
                    JSONArray customers = jsonObject.optJSONArray("customer");
                    if (customers != null) {
                        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(context);
                        for (int i = 0; i < customers.length(); i++) {
                            productDatabaseHandler.addCustomer(toCustomer(customers.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error stops storing this page. The paging below still runs, so later
                    // pages are still fetched.
                    CommonFunctions.printStackTrace(e);
                }
                int numPages = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "num_pages"));
                if (page < numPages) {
                    // The same callback is handed on, so it is answered once, either by the last
                    // page or by the first failure.
                    callCustomerList(context, page + 1, dataResponse);
                } else {
                    // After a full load the refresh mark is the device's current UTC time, so the
                    // next udhaar refresh asks only for later changes.
                    Pref.putString(context, CUSTOMER_LAST_UPDATE_PREF, utcNow());
                    reply(dataResponse, "Y");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * GET /api/customer/?last_update: the customers whose udhaar balance (or details) changed
     * since the last refresh, stored over the local rows. The callback gets "Y" or "N".
     */
    public void callCustomerUdhaarKhataData(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        // The mark left by the last full load or refresh. When it is empty, null is sent instead.
        String lastUpdate = Pref.getString(context, CUSTOMER_LAST_UPDATE_PREF);
        apiInterface.updatedLastBalanceCustomers(token(user), lastUpdate.isEmpty() ? null : lastUpdate).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    // Any non-200 reply answers "N" and keeps the mark.
                    reply(dataResponse, "N");
                    return;
                }
                try {
                    JSONArray customers = jsonObject.optJSONArray("customer");
                    if (customers != null) {
                        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(context);
                        for (int i = 0; i < customers.length(); i++) {
                            productDatabaseHandler.addCustomer(toCustomer(customers.getJSONObject(i)));
                        }
                    }
                    String serverTime = CommonFunctions.isTagExists(jsonObject, "last_update");
                    // The server's last_update is preferred over the device clock, so the next
                    // refresh starts from the server's own time.
                    Pref.putString(context, CUSTOMER_LAST_UPDATE_PREF, serverTime.isEmpty() ? utcNow() : serverTime);
                    reply(dataResponse, "Y");
                } catch (JSONException e) {
                    // On a JSON error the mark is not moved, so the same changes are asked for
                    // again next time.
                    CommonFunctions.printStackTrace(e);
                    reply(dataResponse, "N");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * POST /api/customer/payment/ (multipart): one entry of a customer's udhaar book, money
     * received from the customer (isReceived, payment_type "2") or given to them on credit
     * (payment_type "1"), with an optional photo of the bill as "bill_image". The raw reply goes
     * to the callback ("" when offline or on failure).
     */
    public void creditHandleAPI(Context context, String amount, String date, int customerId, String remarks,
                                String paymentMode, boolean isReceived, String imagePath, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            // When offline this shows a toast as well as answering "", unlike the other methods,
            // which answer without one.
            CommonFunctions.toastShort(context, "No Internet Connection");
            reply(dataResponse, "");
            return;
        }
        // Every form field is sent as a text/plain part, keyed by its form name.
        MediaType textPlain = MediaType.parse("text/plain");
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("store_id", RequestBody.create(textPlain, CommonFunctions.checkString(user.getStore_id())));
        map.put("customer_id", RequestBody.create(textPlain, String.valueOf(customerId)));
        map.put("amount", RequestBody.create(textPlain, CommonFunctions.checkString(amount)));
        map.put("created_date", RequestBody.create(textPlain, CommonFunctions.checkString(date)));
        map.put("remarks", RequestBody.create(textPlain, CommonFunctions.checkString(remarks)));
        map.put("payment_mode", RequestBody.create(textPlain, CommonFunctions.checkString(paymentMode)));
        map.put("payment_type", RequestBody.create(textPlain, isReceived ? "2" : "1"));

        // With no path, or a path whose file no longer exists, the entry is sent without
        // bill_image.
        MultipartBody.Part body = null;
        String path = CommonFunctions.checkString(imagePath);
        if (!path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body = MultipartBody.Part.createFormData("bill_image", file.getName(), requestFile);
            }
        }
        apiInterface.getcustomerAmountIN(token(user), map, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The raw text goes to the caller, including the error body of a non-2xx reply,
                // and the caller decides what it means.
                reply(dataResponse, readBody(response));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "");
            }
        });
    }

    // ------------------------------------------------------------------ suppliers

    /**
     * GET /api/supplier/supplier/?store_id: the store's suppliers (stored in the supplier table),
     * then for each one GET /api/supplier/product/?supplier&page: the products it delivers
     * (stored as supplier-product mappings). The callback gets "Y" when all are in, "N" offline
     * or when the supplier list failed.
     */
    public void supplierAPIRequest(Context context, DataResponse dataResponse) {
        User user = SharedPref.getUser(context);
        if (!CommonFunctions.isNetworkAvailable(context)) {
            reply(dataResponse, "N");
            return;
        }
        apiInterface.getAllSupplier(token(user), user.getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                if (!isSuccess(jsonObject)) {
                    reply(dataResponse, "N");
                    return;
                }
                // Ids are collected after addMultipleSupplier stored the whole reply, and products
                // are fetched for these ids only.
                List<Integer> supplierIds = new ArrayList<>();
                try {
                    JSONArray suppliers = jsonObject.getJSONArray("supplier");
                    new SupplierDatabaseHandler(context).addMultipleSupplier(jsonObject);
                    for (int i = 0; i < suppliers.length(); i++) {
                        // Each entry wraps its supplier under "supplier". A missing id throws and
                        // stops the collection, keeping the ids found so far.
                        JSONObject supplier = suppliers.getJSONObject(i).getJSONObject("supplier");
                        supplierIds.add(supplier.getInt("id"));
                    }
                } catch (JSONException e) {
                    CommonFunctions.printStackTrace(e);
                }
                // Runs even when the list is empty or only partly read; with no ids it answers "Y"
                // at once.
                fetchSupplierProducts(context, supplierIds, 0, 1, dataResponse);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                reply(dataResponse, "N");
            }
        });
    }

    /**
     * Page page of the products of supplierIds[index]; moves on page by page, then supplier by
     * supplier, and answers the callback after the last one. A failed supplier is skipped.
     */
    private void fetchSupplierProducts(Context context, List<Integer> supplierIds, int index, int page, DataResponse dataResponse) {
        // Past the last supplier the whole chain is done, and only here is "Y" sent.
        if (index >= supplierIds.size()) {
            reply(dataResponse, "Y");
            return;
        }
        // This chain has no network check: an offline request fails and moves on to the next
        // supplier.
        User user = SharedPref.getUser(context);
        final int supplierId = supplierIds.get(index);
        apiInterface.getSupplierProduct(token(user), supplierId, page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject = parse(readBody(response));
                // Stays 0 for a failed or unreadable page, which ends that supplier's pages.
                int numPages = 0;
                if (isSuccess(jsonObject)) {
                    try {
                        JSONArray products = jsonObject.getJSONArray("products");
                        SupplierDatabaseHandler supplierDatabaseHandler = new SupplierDatabaseHandler(context);
                        // A supplier's old mappings are removed only when its first page arrives
                        // with a products array, so a failed supplier keeps its previous mappings.
                        if (page == 1) {
                            supplierDatabaseHandler.deleteProductForParticularSupplier(supplierId);
                        }
                        // Later pages add to the rows of page 1, since only page 1 clears them.
                        supplierDatabaseHandler.addSupplierProducts(products, supplierId);
                        numPages = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "num_pages"));
                    } catch (JSONException e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }
                // A supplier with num_pages 2 runs page 1, then page 2, then the next supplier
                // starting at page 1.
                if (page < numPages) {
                    fetchSupplierProducts(context, supplierIds, index, page + 1, dataResponse);
                } else {
                    fetchSupplierProducts(context, supplierIds, index + 1, 1, dataResponse);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                // A failed request skips the rest of that supplier's pages, not the whole chain.
                fetchSupplierProducts(context, supplierIds, index + 1, 1, dataResponse);
            }
        });
    }
}
