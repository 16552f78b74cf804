/*
 * Runs the full data sync after login or an account reset, showing a progress bar, and then opens
 * the home or congratulation screen. A reset launch waits for a local "reset_account" broadcast
 * with key "CompleteSync", or for a 60-second timer, before starting; other launches start at
 * once. startAllEvents builds the API client and database handlers, then initMethod wipes local
 * data and starts a callback chain: permissions, tables, language, subscriptions, store settings,
 * customers and states, store and invoice settings, payment types, taxes, invoice types and
 * categories, billing mode, products, variants, price and stock, then suppliers. Each step starts
 * the next from its callback, most of them also on failure, and all steps share requestCall,
 * apiInterface and the progress widgets. Some steps end the chain when the network is missing or
 * the server rejects the session.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.beans.ProductTaxBeans;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.CongratulationScreenActivity;
import com.app.pogo91.registration.EnterMobileNumber;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ClearDB;
import com.app.room.ProductDatabaseHandler;
import com.app.room.ProductSyncClass;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.State;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;
import com.app.util.UserPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartupLoaderActivity extends CommonActivity {

    Activity mActivity;
    Context context;
    private User user;
    private ProgressBar progBar;
    private TextView progText;
    private TextView statusText;
    private ApiInterface apiInterface;
    private TextView headerText;
    private LottieAnimationView lottieAnimationView;
    /**
     * Built once from the saved user in onCreateView; the request methods below build their own
     * "Token " header strings instead of reading this field.
     */
    String token = "";
    CommonAPICalls cpa;
    StoreSettingDatabaseHandler storeSettingDb;
    BillingDatabaseHandler billingDatabaseHandler;
    TextView restartSync_TextView;
    /**
     * Holds the "CHECKREGISTRATION" extra and may be null when the extra is absent; only the exact
     * value "1" sends the user to the congratulation screen.
     */
    String checkFromRegistration = "";
    /**
     * Used only to number the log tag written by percentText.
     */
    int percentCounter = 0;
    /**
     * Both counters only number log tags, showing how often storeApiRequest and callPaymentType
     * completed.
     */
    int storeAPIRequest = 0, callpaymentType = 0;
    /**
     * Each request method overwrites this with the call it just enqueued, so it holds only the
     * most recent call and onDestroy can cancel only that one.
     */
    Call<ResponseBody> requestCall = null;
    /**
     * Kept at zero until the first navigation, so repeated callbacks cannot open the next screen
     * twice.
     */
    int homeStartCount = 0;
    ProductDatabaseHandler productDatabaseHandler;
    /**
     * Set only on reset launches and null otherwise, which is why every use checks it first.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    public int getContentId() {
        return R.layout.startup_loader;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the pending callback from touching views and starting later steps after
        // the activity is gone.
        if (requestCall != null && !requestCall.isCanceled()) {
            requestCall.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // The receiver is registered in localBroadCastHandle for the whole life of the activity,
        // so it is removed here.
        unregisterReciever();
    }

    /**
     * Cleared the first time the price and stock sync reports back, so the supplier request and
     * the navigation after it run once even if that callback fires again.
     */
    boolean supplierCheck = true;

    /**
     * Wipes every local record and the stored invoice id before a fresh sync, which then starts
     * (next), once the wipe is done, so the wipe cannot take what the sync stores. A failure here
     * is logged and the sync still goes on.
     */
    private void logoutMethod(Runnable next) {
        boolean wiping = false;
        try {
            UserPreferences.getInstance(this).setField(UserPreferences.invoiceId, "");
            ClearDB objClearDB = new ClearDB(mActivity);
            objClearDB.deleteAllRecord(next);
            // Set only after deleteAllRecord returns, so an exception thrown from inside it leads
            // to next being run directly from the catch block.
            wiping = true;
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            if (!wiping)
                next.run();
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Keeps the screen on while this window is showing, so the long sync is not left running
        // behind a screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = this;
        context = this;
        user = SharedPref.getUser(this);
        token = "Token " + user.getToken();
        progBar = (ProgressBar) findViewById(R.id.progressBar);
        headerText = (TextView) findViewById(R.id.text_header);
        // This may call startAllEvents before the extra below is read; the extra is only checked
        // in startHomeActivity, which is reached through the chain of request callbacks.
        localBroadCastHandle();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                checkFromRegistration = intent.getStringExtra("CHECKREGISTRATION");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private MyReciever myReciever;

    private void unregisterReciever() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(context);
        bManager.unregisterReceiver(myReciever);
    }

    private void registerReciever() {
        try {
            myReciever = new MyReciever();
            // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
            // process reach it.
            IntentFilter intentFilter = new IntentFilter("reset_account");
            intentFilter.addAction("reset_account");
            LocalBroadcastManager.getInstance(context).registerReceiver(myReciever,
                    intentFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Ends the reset wait: it cancels the fallback timer and starts the sync when the reset
     * reports completion.
     */
    public class MyReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String ABC = intent.getAction();
                switch (ABC) {
                    case "reset_account":
                        // A broadcast without a "key" extra makes getStringExtra return null and
                        // this call throw; the catch below then starts the sync anyway. Any other
                        // key is ignored.
                        if (intent.getStringExtra("key").equalsIgnoreCase("CompleteSync")) {
                            // Cancelling first stops the timer's onFinish from calling
                            // startAllEvents a second time.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            startAllEvents();
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startAllEvents();
            }
        }


    }

    public void localBroadCastHandle() {
        try {
            registerReciever();
            lottieAnimationView = findViewById(R.id.lottie_animation_file);
            Intent intent = getIntent();
            if (intent != null) {
                // If "from" is missing, this call throws on null and the catch starts the sync at
                // once, the same as a normal launch.
                if (intent.getStringExtra("from").equalsIgnoreCase("Reset")) {
                    lottieAnimationView.setAnimation(R.raw.reset);
                    // The text block and progress bar stay hidden during the reset wait;
                    // startAllEvents makes both visible again.
                    findViewById(R.id.txt_loader_LinearID).setVisibility(View.INVISIBLE);
                    progBar.setVisibility(View.INVISIBLE);
                    headerText.setText(mActivity.getString(R.string.str_reset_msg));
                    startCountDownTimer();

                } else {
                    startAllEvents();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            startAllEvents();
        }
    }

    private void startCountDownTimer() {
        try {
            // One minute in total, with one-second ticks that do nothing; if no completion
            // broadcast has arrived by then, the sync starts anyway.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    startAllEvents();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            startAllEvents();
        }

    }

    public void startAllEvents() {
        // This must run before any percentText call, since statusText and progText are looked up
        // here and percentText writes to them.
        findViewById(R.id.txt_loader_LinearID).setVisibility(View.VISIBLE);
        progBar.setVisibility(View.VISIBLE);
        // Later steps replace this instance: storeApiRequest swaps in a service built with the
        // user's token, and callInvoiceType swaps back to a plain APIClient instance.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        productDatabaseHandler = new ProductDatabaseHandler(mActivity);
        storeSettingDb = new StoreSettingDatabaseHandler(this);
        billingDatabaseHandler = new BillingDatabaseHandler(this);
        progText = (TextView) findViewById(R.id.prog_text);
        statusText = (TextView) findViewById(R.id.textView1);
        cpa = new CommonAPICalls();
        CommonFunctions.hideKeyboard(mActivity, progBar);
        initMethod();
    }

    public void fetchManageAddOn() {
        percentText("Fetching Store...", 6);
        // Subscriptions load only after the language callback returns, while the online payment
        // mode status request below is sent at the same time and not waited for.
        cpa.currentLaguageMethod(mActivity, result -> {
            percentText("Fetching Languages...", 7);
            insertSubscriptionFeatures();
        });
        // For Payment mode online enable
        cpa.getOnlinePaymentModesStatus(mActivity);
    }

    private void startHome() {
        Intent intent = new Intent(mActivity, HomeActivity.class);
        intent.putExtra("toHome", true);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so Back does not
        // return to the loader.
        finishAffinity();
    }

    public void startHomeActivity() {
        try {
            // The count rises before navigating, so a second call does nothing.
            if (homeStartCount == 0) {
                homeStartCount++;
                if (checkFromRegistration != null && !checkFromRegistration.isEmpty() && checkFromRegistration.equals("1")) {
                    startActivity(new Intent(mActivity, CongratulationScreenActivity.class));
                    finishAffinity();
                } else {
                    startHome();
                }
            }
        } catch (Exception e) {
            // If routing throws, the user still lands on the home screen.
            startHome();
            e.printStackTrace();
        }
    }

    private void userpermission() {
        cpa.fetchUserPermissions(mActivity, result -> {
            // An empty result means permissions were fetched; any non-empty result is treated as a
            // credentials failure, which sends the user back to mobile number entry and ends the
            // sync.
            if (result.isEmpty()) {
                tableManagementFuncation();
            } else {
                CommonFunctions.showAToast(mActivity, "Invalid token header. No credentials provided.");
                startActivity(new Intent(this, EnterMobileNumber.class));
                finish();
            }
        });
    }

    private void initMethod() {
        // Turns on the five menu preferences before any data is fetched.
        Pref.putBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF, true);
        Pref.putBoolean(context, ConfigConstants.SALEREGISTERMENU_PREF, true);
        Pref.putBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF, true);
        Pref.putBoolean(mActivity, ConfigConstants.TABLEMENU_PREF, true);
        Pref.putBoolean(mActivity, ConfigConstants.LISTMENU_PREF, true);
        // A maximum of 100 lets the values passed to percentText read directly as percentages.
        progBar.setMax(100);
        percentText(getString(R.string.str_Fetching), 1);
        // The permission step runs only through the wipe's callback, so nothing fetched afterwards
        // can be removed by the wipe.
        logoutMethod(this::userpermission);
    }

    private void stateApiRequest(String s) {
        statusText.setText(String.format("%s", "Fetching State......"));
        percentText("Fetching State......", 14);
        // The state list is requested with the string "1" as its argument, coming from
        // fetchCustomers.
        requestCall = apiInterface.getStateApi(s);
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GeneralResponse generalResponse = new GeneralResponse(response);
                try {
                    List<State> stateList = generalResponse.getDataAsList("state", State.class);
                    storeSettingDb.insertState(stateList);
                    percentText("Fetched State......", 15);
                    storeApiRequest();
                } catch (JSONException e) {
                    // A parse error still moves on to store settings, so missing states do not
                    // stop the sync.
                    storeApiRequest();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure continues the chain the same way a parse error does.
                storeApiRequest();
            }
        });

    }

    void tableManagementFuncation() {
        // Table locations load first, then tables, then add-ons; the callback results are ignored
        // and only the order matters.
        percentText("Fetching Store...", 4);
        cpa.getTableLocationAPI(mActivity, result -> {
            percentText("Fetching Store Completed...", 5);
            cpa.getRestaurentTableAPI(mActivity, result1 -> {
                // for fetching ManageAddons
                fetchManageAddOn();
            });
        });

    }

    public void fetchCustomers() {
        // Offline, nothing further runs and the chain stops with the bar at 10.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            percentText("Fetching Customers...", 11);
            // Customers and then tutorial videos load alongside the state request; only the state
            // request leads on toward the home screen.
            cpa.callCustomerList(this, 1, result -> cpa.youtubeVideoTutorials(mActivity, result1 -> {
            }));
            stateApiRequest(String.valueOf(1));
        }
    }

    /**
     * Method call Insert and Subscribed Features API
     */
    public void insertSubscriptionFeatures() {
        CommonFunctions.isLogPrintValue("insertSubscriptionFeatures", "Enter");
        // Offline, the chain stops here with the bar at 7.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            percentText("Fetching Subscription...", 8);
            cpa.insertbySubscribedAPI(mActivity, result -> {
                percentText("Fetched Subscriptions...", 9);
                cpa.getStoreSettingsfromAPI(this, result1 -> {
                    percentText("Fetching Invoice Settings...", 10);
                    fetchCustomers();
                });
            });
        }
    }

    private void storeApiRequest() {
        percentText("Fetching Store Settings...", 18);
        MyApplication application = (MyApplication) getApplication();
        String Token = user.getToken();
        // Rebuilds apiInterface with the user's token header; storeInvoiceApiRequest and
        // callSetTax use this instance until callInvoiceType replaces it.
        apiInterface = application.createService(ApiInterface.class, "Token " + Token);
        requestCall = apiInterface.getStorenewSetting(user.getStore_id());
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GeneralResponse generalResponse = new GeneralResponse(response);
                try {
                    JSONObject jsonObject = generalResponse.getResponse();
                    // For store Tax Settings
                    try {
                        JSONObject storeObject = jsonObject.getJSONObject("store");
                        boolean isExcludeTAXTYPE = storeObject.getBoolean("tax_setting");
                        Pref.putBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref, isExcludeTAXTYPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For store Round off
                    if (jsonObject.has("other_details")) {
                        JSONObject json = jsonObject.getJSONObject("other_details");
                        boolean round_of_amount = json.getBoolean("round");
                        Pref.putBoolean(mActivity, ConfigConstants.ROUNDOFFAMOUNT_PREF, round_of_amount);
                    }

                    storeSettingDb.insertStores(jsonObject);

                    //store upi id
                    try {
                        String upi = (jsonObject.getJSONObject("other_details").getString("upi"));
                        Pref.putString(mActivity, ConfigConstants.UPIIDPREF, CommonFunctions.checkString(upi).toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If show_images is missing, this throws after insertStores has already run;
                    // the outer catch still moves on to the invoice request.
                    boolean show_images = (jsonObject.getJSONObject("store").getBoolean("show_images"));
                    Pref.putBoolean(getContext(), ConfigConstants.isSHOWProductImg, show_images);
                    CommonFunctions.isLogPrintValue("APIHIIIIIITTTTIIING" + (storeAPIRequest++), "storeApiRequest is CALLING AGAIN");
                    storeInvoiceApiRequest();
                } catch (JSONException e) {
                    storeInvoiceApiRequest();
                    e.printStackTrace();
                }
                // This runs after storeInvoiceApiRequest has already set 20, so the bar shows 21
                // until callPaymentType sets 27.
                percentText("Fetched Store Settings...", 21);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                storeInvoiceApiRequest();
            }
        });
    }

    public void callPaymentType() {
        percentText("Fetching Payment Types...", 27);
        // The tax request starts only from the payment type callback.
        cpa.callPaymentType(this, result -> {
            percentText("Fetched Payment Types...", 28);
            CommonFunctions.isLogPrintValue("APIHIIIIIITTTTIIING" + (callpaymentType++), "callPaymentType is CALLING AGAIN");
            callSetTax();
        });
    }

    private void callSetTax() {
        // Offline, the status and a toast report it and the chain stops at 28, so the home screen
        // is never opened.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            percentText("Fetching Tax...", 29);
            // Uses the static token; within this class it is assigned only in callInvoiceType,
            // which runs later in the chain.
            requestCall = apiInterface.getTaxApi("Token " + ConfigConstants.token);
            requestCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String msg = "";
                    try {
                        if (response.body() != null) {
                            // The body is read once into msg; a null body or read error leaves msg
                            // empty, which skips parsing below.
                            msg = response.body().string();
                        }
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!msg.equals("")) {
                            JSONObject responseObj = new JSONObject(msg);
                            // The code is compared as the string "200", not as a number.
                            if (CommonFunctions.isTagExists(responseObj, "code").equals("200")) {
                                JSONArray taxArr = responseObj.optJSONArray("tax");
                                // insertTax is called only when the tax array is present and not
                                // empty.
                                if (taxArr != null && taxArr.length() > 0) {
                                    List<ProductTaxBeans> taxes = new ArrayList<>();
                                    for (int i = 0; i < taxArr.length(); i++) {
                                        String id = "", name = "";
                                        JSONObject Tax = taxArr.getJSONObject(i);
                                        ProductTaxBeans ptb = new ProductTaxBeans();
                                        name = CommonFunctions.isTagExists(Tax, "name");
                                        ptb.setName(name);
                                        String per = CommonFunctions.isTagExists(Tax, "percentage");
                                        ptb.setPercentage(per);
                                        id = CommonFunctions.isTagExists(Tax, "id");
                                        // Both id and display_order must be numeric strings here,
                                        // because Integer.parseInt is applied to them.
                                        ptb.setId(Integer.parseInt(id));
                                        ptb.setDisplay_order(Integer.parseInt(CommonFunctions.isTagExists(Tax, "display_order")));
                                        taxes.add(ptb);
                                    }
                                    StoreSettingDatabaseHandler mHandler = new StoreSettingDatabaseHandler(StartupLoaderActivity.this);
                                    mHandler.insertTax(taxes);
                                }
                                // The store's product types come with the taxes.
                                if (responseObj.optJSONArray("product_type") != null) {
                                    new StoreSettingDatabaseHandler(StartupLoaderActivity.this).insertProductType(responseObj.getJSONArray("product_type"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Whether or not the taxes were stored, the chain continues: invoice types,
                    // then billing mode, then products.
                    callInvoiceType(result ->
                            getBillingMode(result1 -> productMethod()));

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    call.cancel();
                    callInvoiceType(result ->
                            getBillingMode(result1 -> productMethod()));
                }
            });

            //For Online Store URL
            OnlineStoreURL();

        } else {
            statusText.setText(String.format("%s", "Fetching Tax... | No Internet Connection"));
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    void productMethod() {
        // ProductSyncClass receives the status text, percent text and bar, so it can update
        // progress itself during the product steps.
        ProductSyncClass psc=new ProductSyncClass(mActivity,statusText,progText,progBar);
        psc.apitoinsertProduct((Responce) result -> {
            psc.apitoinsertVariant((Responce) result1 -> {
                psc.apitoinsertPriceStock((Responce) result2 -> {
                    // Only the first price and stock completion clears the flag and starts the
                    // supplier request.
                    if (supplierCheck) {
                        supplierCheck = false;

                        supplierAPIRequest();
                    }
                });
            });
        });
    }


    public void storeInvoiceApiRequest() {
        percentText("Fetching Invoice...", 20);
        // Same endpoint as callInvoiceType, but here the raw array goes to the store settings
        // database through insertInvoice.
        requestCall = apiInterface.doGetInvoiceTypeList("Token " + ConfigConstants.token, user.getStore_id());
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        CommonFunctions.isLogPrintValue("STOREINVOICETYPEGET", "" + jsonObject);

                        // A non-empty "detail" field is treated as a rejected session: the app
                        // returns to SplashActivity and the chain ends.
                        if (!CommonFunctions.isTagExists(jsonObject, "detail").isEmpty()) {
                            startActivity(new Intent(mActivity, SplashActivity.class));
                            finish();
                        } else {
                            // A code other than 200 skips storage but still continues to payment
                            // types.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray array = jsonObject.getJSONArray("store_invoice_types");
                                storeSettingDb.insertInvoice(array);
                            }
                            callPaymentType();
                        }
                    } else {
                        callPaymentType();
                    }
                } catch (Exception e) {
                    callPaymentType();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callPaymentType();
            }
        });
    }

    /**
     * Sets the bar to an absolute value rather than adding to it; for example
     * percentText("Fetching Tax...", 29) sets the bar to 29, shows "29 %" and saves 29 under
     * PERCENTAGEPREF. Steps that run side by side can therefore move the bar backwards.
     */
    void percentText(String msg, int percentage) {
        statusText.setText(msg);
        CommonFunctions.isLogPrintValue("loadingPercent_" + (++percentCounter), percentage + " more" + progBar.getProgress());
        CommonFunctions.isInternetAvailable(mActivity);
        progBar.setProgress(percentage);
        progText.setText(String.format("%s", progBar.getProgress() + " %"));
        Pref.putInteger(mActivity, ConfigConstants.PERCENTAGEPREF, progBar.getProgress());
    }

    /**
     * Adds one to the current value instead of setting it, so 29 becomes 30 and the text shows "30
     * %"; the value is saved the same way as in percentText.
     */
    void progress(String msg) {
        statusText.setText(msg);
        progBar.setProgress(progBar.getProgress() + 1);
        progText.setText(String.format("%s", progBar.getProgress() + " %"));
        Pref.putInteger(mActivity, ConfigConstants.PERCENTAGEPREF, progBar.getProgress());
    }

    void OnlineStoreURL() {
        percentText("Fetching Online Store Settings...", 33);
        String token = "Token " + user.getToken();
        requestCall = apiInterface.getOnlineStoreSetting(token);
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String msg = "";
                try {
                    // requireNonNull throws on a null body; the catch leaves msg empty, and
                    // isJSONValid also turns a body that is not JSON into an empty string.
                    msg = CommonFunctions.checkString(Objects.requireNonNull(response.body()).string());
                    msg = CommonFunctions.isJSONValid(msg) ? msg : "";
                    CommonFunctions.isLogPrintValue("response=", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!msg.trim().isEmpty()) {
                        JSONObject responseObj = new JSONObject(msg);
                        if (CommonFunctions.isTagExists(responseObj, "code").equals("200")) {

                            JSONObject jsonObject = responseObj.getJSONObject("store_settings");
                            String store_url = CommonFunctions.isTagExists(jsonObject, "store_url");
                            // default_view is turned into an int, and only the value 1 sets
                            // THEMEVIEW to true.
                            int ThemeView = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "default_view"));
                            // A missing "billing" key throws here, before any of the three
                            // preferences are written, so none of them is saved.
                            boolean isEnableBilling = jsonObject.getBoolean("billing");
                            Pref.putBoolean(mActivity, ConfigConstants.ONLINESTOREBILLING_PREF, isEnableBilling);
                            Pref.putString(mActivity, ConfigConstants.ONLINESTOREURL_PREF, store_url);
                            Pref.putBoolean(mActivity, ConfigConstants.THEMEVIEW, ThemeView == 1);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure is only logged, because no later step waits on this request.
                t.printStackTrace();
            }
        });
    }

    public void callInvoiceType(Responce callback) {
        percentText("Fetching Invoice Type...", 31);
        // Reloads the saved user and copies its token into the static token only when the token is
        // not null, so a missing token leaves the old value in place.
        user = SharedPref.getUser(this);
        if (user.getToken() != null) {
            ConfigConstants.token = user.getToken();
        }

        // Replaces apiInterface with a plain APIClient instance; the token is passed explicitly
        // with the call.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        if (CommonFunctions.isNetworkAvailable(this)) {
            String Token = "Token " + ConfigConstants.token;
            requestCall = apiInterface.doGetInvoiceTypeList(Token, user.getStore_id());
            requestCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        String msg = "";
                        if (response.body() != null) {
                            msg = response.body().string();
                        }
                        if (!msg.equals("")) {
                            JSONObject responseObj = new JSONObject(msg);
                            if (CommonFunctions.isTagExists(responseObj, "code").equals("200")) {
                                List<InvoiceType> invoiceTypes = new ArrayList<>();
                                JSONArray taxArr = responseObj.optJSONArray("store_invoice_types");
                                if (taxArr != null && taxArr.length() > 0) {
                                    for (int i = 0; i < taxArr.length(); i++) {
                                        JSONObject InvoiceTypes = taxArr.getJSONObject(i);
                                        InvoiceType ptb = new InvoiceType();
                                        // master_id and master_display_order must be numeric; a
                                        // bad value throws, the catch below drops the whole list,
                                        // and insertStoreInvoiceType is not called.
                                        ptb.setMaster_id(Integer.parseInt(CommonFunctions.isTagExists(InvoiceTypes, "master_id")));
                                        ptb.setMaster_name(CommonFunctions.isTagExists(InvoiceTypes, "master_name"));
                                        ptb.setMaster_image(CommonFunctions.isTagExists(InvoiceTypes, "master_image"));
                                        ptb.setLast_updated(CommonFunctions.isTagExists(InvoiceTypes, "last_updated"));
                                        ptb.setMaster_display_order(Integer.parseInt(CommonFunctions.isTagExists(InvoiceTypes, "master_display_order")));
                                        ptb.setIs_published(Boolean.parseBoolean(CommonFunctions.isTagExists(InvoiceTypes, "is_published")));
                                        ptb.setIs_default(Boolean.parseBoolean(CommonFunctions.isTagExists(InvoiceTypes, "is_default")));
                                        invoiceTypes.add(ptb);
                                    }
                                    billingDatabaseHandler.insertStoreInvoiceType(invoiceTypes);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After any response, categories are fetched with an empty search before the
                    // callback runs; on a failed call the category fetch is skipped.
                    percentText("Fetching Category...", 32);
                    cpa.categorySearchAPI(mActivity, "", result -> {
                        callback.responce("");
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    callback.responce("");
                }
            });
        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
            // Offline, the callback still runs, so billing mode and the product sync go on without
            // invoice types.
            callback.responce("");
        }

    }

    /**
     * This method is used to supplier Data
     */
    private void supplierAPIRequest() {
        // Without internet, the chain ends here and the home screen is never opened.
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            percentText("Fetching Supplier...", 93);
            cpa.supplierAPIRequest(this, result -> {
                // Home opens only after the supplier callback, once the bar reads 100.
                percentText("Configuration Completing...", 100);
                startHomeActivity();
            });
        }
    }

    private void getBillingMode(Responce responce) {
        // The caller's callback goes straight to the billing mode request, so the product sync
        // starts when that request completes.
        cpa.getBillingMode(this, responce);
    }

    /**
     * Returns the activity itself, typed as Activity, for the helpers that take an Activity.
     */
    private Activity getContext() {
        return this;
    }

}
