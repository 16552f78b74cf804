/*
 * Shows the online store dashboard: the header is filled from the locally stored StoreSettings,
 * then initializeView starts three independent requests: the store settings (callStoreSetting),
 * the activation status (requestStatus) and today's sales figures (getTodayOnlineSalesReports).
 * The settings response fills the share link, delivery fields, service flags and the online-order
 * switch. Toggling that switch sends those same fields back through updateOnlineStoreSetting, so
 * they have to be loaded before a toggle is meaningful. The "OpenScreen" argument in openScreen
 * can trigger automatic navigation at three points: after the layout is built, after settings
 * load, and once the status answer arrives. Most fields are written by network callbacks and read
 * later by click handlers, so their values depend on which responses have arrived.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.myonlinestore.Settings.MapMyDomainActivity;
import com.app.fragment.myonlinestore.Settings.OnlineStoreSettingsHomeActivity;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.onlinebanner.BannerOnlineStoreActivity;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineStoreFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    TextView link_TextView;
    private ApiInterface apiInterface;
    private User user;
    private CustomSwitch switchBtnacceptOrder;
    private Activity mActivity;
    private LinearLayout parentLayout;
    private LinearLayout loader, onlineStoreSetting;
    /**
     * Stays empty until a settings response with code 200 arrives, so the QR and share actions
     * pass an empty link when used before that.
     */
    private String shareStoreLink;
    private String businessName, location, delivery_charges, minimum_order, delivery_radius;
    /**
     * Each holds 1 or 0 and is sent to the server as the string "1" or "0"; the constructor starts
     * all four at 1, and they keep that value until the settings response overwrites them.
     */
    private int trackOrder, storePick, homeDelivery, deliveryBelowMinOrder;
    public static final int ACTIVITY_REQUEST_CODE = 301;
    /**
     * Static, so it is shared by every instance; when it is true, onResume reloads the settings,
     * and this class never resets it.
     */
    public static boolean isChangedONLINEStore;
    private HomeActivity homeActivity;
    // this is the image file to be shared
    public File imagePath;
    public static String fileLocation = "/sdcard/UniShop/";
    final String websiteUrl = "";
    private LinearLayout mainLayout;
    LinearLayout onlineDeliveryBody;
    private String openScreen = "";
    private LinearLayout onlineOrderCard;
    /**
     * Static and written on every successful settings load; it is empty when no domain comes back
     * in website_url.
     */
    public static String domianName = "";
    View view;
    /**
     * Holds the last settings response that parsed as valid JSON, and is handed unchanged to the
     * settings screen as "jsonResponse".
     */
    private String responseString = "";

    public OnlineStoreFragment() {
        // Required empty public constructor
        trackOrder = storePick = homeDelivery = deliveryBelowMinOrder = 1;
        shareStoreLink = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_store, container,
                false);
        // A builder with no detect calls builds a VM policy that checks nothing, so this replaces
        // any earlier VM policy for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The cast ties this fragment to HomeActivity; several handlers call its menu and
        // frame-changing methods.
        homeActivity = (HomeActivity) getActivity();
        mActivity = getActivity();
        // rootView is the activity's content view, not this fragment's view; the sales callback
        // looks up its text views through it.
        rootView = homeActivity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        try {
            if (getArguments() != null) {
                openScreen = getArguments().getString("OpenScreen");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initializeView(view);
        return view;
    }

    /**
     * The index i goes to the orders screen as "pos": card clicks and "pendingOrder" pass 0, and
     * "todayOrder" passes 1. The 10 ms post defers the start to the view's message queue instead
     * of the current call.
     */
    private void callingOnlineStore(int i) {
        onlineOrderCard.postDelayed(() -> {
            Intent intent = new Intent(getContext(), OnlineOrdersTabActivity.class);
            intent.putExtra("pos", i);
            startActivity(intent);
        }, 10);


    }

    private void requestStatus() {
        // Once the online status request answers, the layout is shown and any navigation requested
        // through the "OpenScreen" argument runs. A store whose online store is not active yet is
        // asked to request it instead, or told that its request is being processed; with no
        // answer the layout is shown as before.
        CommonFunctions.requestOnlineStatus(mActivity, s -> {
            // The callback can arrive after the fragment is detached, and getString would throw
            // there, so it stops early.
            if (!isAdded()) {
                return;
            }
            try {
                JSONObject status = new JSONObject(s);
                // optBoolean defaults to true, so a 200 answer without is_active counts as active
                // and the layout is shown; only an explicit false reaches the dialogs.
                if (CommonFunctions.isTagExists(status, "code").equals("200") && !status.optBoolean("is_active", true)) {
                    if (status.optBoolean("is_requested")) {
                        allReadyRequestDialog(getString(R.string.str_ThankYou), getString(R.string.str_onlineRequestSubmitedMessage));
                    } else {
                        showDialog();
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activeOnlineStore();
        });
    }

    @Override
    public void onResume() {
        // When the static flag is set, each resume sends a new settings request; on the first
        // resume this comes on top of the request already sent by initializeView.
        super.onResume();
        if (isChangedONLINEStore) {
            updateOnlineStoreData();
        }

    }

    @Override
    public void onClick(View v) {
        // Most entries require both the user permission and a named subscription permission,
        // checked through CommonFunctions, before opening their screen; ids not handled here do
        // nothing.
        switch (v.getId()) {
            case R.id.card_online_orders:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Orders_list")) {
                    callingOnlineStore(0);
                }
                break;
            case R.id.help_Linear_Layout_ID:
                CommonFunctions.helpButtonMethod(getChildFragmentManager(), "", ConfigConstants.HELPCATEGORY_ONLINESTORE);
                break;
            case R.id.online_store_setting:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Settings")) {
                    // The settings screen receives whatever responseString holds at that moment,
                    // which is empty until a valid settings response has arrived.
                    onlineOrderCard.postDelayed(() -> {
                        Intent intent = new Intent(getContext(), OnlineStoreSettingsHomeActivity.class);
                        intent.putExtra("jsonResponse", responseString);
                        startActivity(intent);
                    }, 10);

                }


                break;
            case R.id.store_qr_code_generate:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Generate_Store_QR")) {
                    Intent intent = new Intent(mActivity, MyStoreQrCode.class);
                    intent.putExtra("storeLink", shareStoreLink);
                    startActivity(intent);
                }
                break;
            case R.id.order_pick_list:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Online_store_picklist") && CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION)) {
                    Intent intent = new Intent(mActivity, PickListOrderActvity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mapMyDomain_LinearLayout_ID:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "online_store_map_my_domain")) {
                    Intent intent = new Intent(mActivity, MapMyDomainActivity.class);
                    intent.putExtra("url", "");
                    startActivity(intent);
                }
                break;
            case R.id.done_button_ID:
                Pref.putBoolean(mActivity, ConfigConstants.Trial, false);
                // The Trial preference is cleared before the frame change, so the next screen
                // reads it as false.
                homeActivity.changeFrame(27, 1);
                break;
            case R.id.img_back:
                // checkBackStatus set to 1 means initializeView styled this as a back button;
                // pressing it resets the flag to 0 and changes frame, while otherwise the same
                // view opens the drawer.
                if (HomeFragment.checkBackStatus == 1) {
                    HomeFragment.checkBackStatus = 0;
                    homeActivity.changeFrameCallback(12, 1);
                } else {
                    homeActivity.drawerMenu();
                }
                break;
            case R.id.onlineDeliveryBody_LinearLayout_ID:
                // Unlike the other store actions, this one checks the delivery permission, not the
                // online store permission.
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.DELIVERY_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Delivery")) {
                    Intent deliveryIntent = new Intent(mActivity, DeliveryBodyOnlineOrderActivity.class);
                    startActivity(deliveryIntent);
                }
                break;
            case R.id.online_store_Banner:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Banner")) {
                    Intent BannerIntent = new Intent(mActivity, BannerOnlineStoreActivity.class);
                    startActivity(BannerIntent);
                }
                break;
            default:
                return;
        }

    }


    /**
     * Must run before any network call starts, because every callback writes into the views and
     * fields found here. user and apiInterface are also assigned before updateOnlineStoreData,
     * since callStoreSetting reads both.
     */
    private void initializeView(View v) {
        v.findViewById(R.id.header).setVisibility(View.VISIBLE);
        parentLayout = v.findViewById(R.id.parentLayout);
        loader = v.findViewById(R.id.loadingInView_LinearLayout_ID);
        mainLayout = v.findViewById(R.id.mainLayout);
        link_TextView = v.findViewById(R.id.online_store_link);
        (v.findViewById(R.id.img_Search_btn)).setVisibility(View.GONE);
        LinearLayout help_Linear_Layout_ID = v.findViewById(R.id.help_Linear_Layout_ID);
        help_Linear_Layout_ID.setOnClickListener(this);
        // The help entry is shown only when a tutorial exists for the online store category.
        if (CommonFunctions.hasTutorialByCategory(mActivity, ConfigConstants.HELPCATEGORY_ONLINESTORE)) {
            help_Linear_Layout_ID.setVisibility(View.VISIBLE);
        } else {
            help_Linear_Layout_ID.setVisibility(View.GONE);
        }
        v.findViewById(R.id.order_pick_list).setOnClickListener(this);
        v.findViewById(R.id.mapMyDomain_LinearLayout_ID).setOnClickListener(this);
        v.findViewById(R.id.store_qr_code_generate).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.txt_header)).setText(getString(R.string.str_OnlineStoreSettings));
        ImageView backBtn = v.findViewById(R.id.img_back);
        if (HomeFragment.checkBackStatus == 1) {
            CommonFunctions.backButton(backBtn);
        }
        backBtn.setOnClickListener(this);
        onlineOrderCard = v.findViewById(R.id.card_online_orders);
        onlineOrderCard.setOnClickListener(this);
        onlineStoreSetting = v.findViewById(R.id.online_store_setting);
        RelativeLayout onlineStoreBanner = v.findViewById(R.id.online_store_Banner);
        onlineDeliveryBody = v.findViewById(R.id.onlineDeliveryBody_LinearLayout_ID);
        onlineDeliveryBody.setOnClickListener(this);
        onlineStoreSetting.setOnClickListener(this);
        onlineStoreBanner.setOnClickListener(this);
        switchBtnacceptOrder = v.findViewById(R.id.switch_track_order);
        // The listener is attached before the settings load, so the setChecked call in the
        // settings callback can also fire it. Without internet nothing is sent, but the switch
        // still shows its new position.
        switchBtnacceptOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (CommonFunctions.isInternetAvailable(mActivity)) {
                if (isChecked) {
                    trackOrder = 1;
                    updateOnlineStoreSetting();
                } else {
                    trackOrder = 0;
                    updateOnlineStoreSetting();
                }
            }
        });
        user = SharedPref.getUser(mActivity);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        StoreSettingDatabaseHandler databaseHandler = new StoreSettingDatabaseHandler(mActivity);
        StoreSettings storeSettings = databaseHandler.getStoreSetting();
        if (storeSettings != null) {
            // fill the header with business name, address, contact details and logo
            TextView storeName = v.findViewById(R.id.store_name_ID);
            businessName = storeSettings.getBusiness_name();
            storeName.setText(businessName);
            TextView storeAddress = v.findViewById(R.id.store_address_name);
            storeAddress.setText(storeSettings.getAddress());
            TextView storePhone = v.findViewById(R.id.store_phone_number_ID);
            String invoicePhoneNo = storeSettings.getPhone_no_to_show_invoice();
            // The invoice phone number takes priority unless it is null, empty or the literal "0";
            // in those cases the general phone number is shown.
            if (invoicePhoneNo != null && !TextUtils.isEmpty(invoicePhoneNo) && !invoicePhoneNo.equals("0")) {
                storePhone.setText(invoicePhoneNo);
            } else {
                storePhone.setText(storeSettings.getPhone_number());
            }
            TextView emailText = v.findViewById(R.id.email_ID);
            // The trimmed address is checked, but the untrimmed one is displayed; an empty or
            // invalid address hides only the icon and leaves the text view as it is.
            String emailID = storeSettings.getEmail().trim();
            if (!emailID.isEmpty() && CommonFunctions.isValidEmail(emailID)) {
                emailText.setText(storeSettings.getEmail());
            } else {
                v.findViewById(R.id.email_Icon_ID).setVisibility(View.GONE);
            }

            ImageView compLogo = v.findViewById(R.id.storeUrl_ImageView_ID);
            // The logo view stays hidden unless the stored logo URL is non-empty. Glide loads it
            // without a disk cache and with a circular crop, and falls back to the app icon on
            // error.
            compLogo.setVisibility(View.GONE);
            if (!storeSettings.getLogo_url().isEmpty()) {
                compLogo.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(storeSettings.getLogo_url()).diskCacheStrategy(DiskCacheStrategy.NONE).apply(RequestOptions.circleCropTransform()).error(R.mipmap.ic_icon_pogo_round).into(compLogo);
            }
        }
        // The three requests run in parallel and their callbacks can arrive in any order.
        updateOnlineStoreData();
        requestStatus();
        getTodayOnlineSalesReports();
        // This click runs onClick, so the permission checks still decide whether the delivery
        // screen opens.
        if (openScreen.equalsIgnoreCase("Delivery")) {
            onlineDeliveryBody.performClick();
        }
        // The sheet gets shareStoreLink and businessName as they are at the moment of the click.
        v.findViewById(R.id.share_LinearLayout_ID).setOnClickListener(view -> {
            if (CommonFunctions.isInternetAvailable(mActivity)) {
                ShareOnlineStoreBottomSheet shareOnlineStoreBottomSheet = new ShareOnlineStoreBottomSheet(mActivity, shareStoreLink, businessName);
                shareOnlineStoreBottomSheet.show(getChildFragmentManager(), "Share_Dialog_Fragment");
            }
        });
    }

    /**
     * A non-empty string means callStoreSetting got code 200, and only then is the
     * "OnlineStoreSettings" navigation run and the switch enabled according to the user
     * permission. By then responseString is already set, so the settings screen gets the full
     * JSON.
     */
    private void updateOnlineStoreData() {
        callStoreSetting(s -> {
            if (!s.isEmpty()) {
                if (openScreen.equalsIgnoreCase("OnlineStoreSettings")) {
                    onlineStoreSetting.performClick();
                }
                switchBtnacceptOrder.setEnabled(CommonFunctions.getUserPermissionNoMSG(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION));
            }
        });

    }

    /**
     * The callback receives the response JSON when code is 200, and an empty string for an empty
     * or invalid body, a JSON error, or a failed call. A valid response with another code, or no
     * network, never invokes it. On code 200 it is called before the fields below are parsed, so a
     * later JSONException calls it a second time with an empty string.
     */
    private void callStoreSetting(Responce responce) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loader.setVisibility(View.VISIBLE);
            Call<ResponseBody> call = apiInterface.getOnlineStoreSetting("Token " + user.getToken());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    loader.setVisibility(View.GONE);
                    try {
                        // A body that is not valid JSON is stored as empty, so the settings screen
                        // never gets partial text.
                        responseString = CommonFunctions.checkString(response.body().string());
                        if (!CommonFunctions.isJSONValid(responseString)) {
                            responseString = "";
                        }
                        CommonFunctions.isLogPrintValue("response=", responseString);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (responseString != null && !responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // Called before parsing, so the caller sees success even if a
                                // later field is missing.
                                responce.responce(jsonObject.toString());
                                JSONObject settingObjects = jsonObject.getJSONObject("store_settings");
                                // store_url is stored in the preference before any prefix is
                                // added, so the preference holds only the raw value.
                                shareStoreLink = CommonFunctions.isTagExists(settingObjects, "store_url");
                                // save store link to shared preference to use it when order received from web store link..
                                Pref.putString(mActivity, ConfigConstants.ONLINESTOREURL_PREF, shareStoreLink);
                                // domain name will have some value if domain name is mapped with unishop account..
                                domianName = CommonFunctions.isTagExists(settingObjects, "website_url");
                                if (domianName.isEmpty()) {
                                    String sharePrefix = CommonFunctions.isTagExists(jsonObject, "share");
                                    shareStoreLink = sharePrefix + shareStoreLink;
                                } else {
                                    shareStoreLink = "https://" + domianName;
                                }
                                location = CommonFunctions.isTagExists(settingObjects, "location");
                                delivery_charges = CommonFunctions.isTagExists(settingObjects, "delivery_charges");
                                minimum_order = CommonFunctions.isTagExists(settingObjects, "minimum_order");
                                delivery_radius = CommonFunctions.isTagExists(settingObjects, "delivery_radius");
                                domianName = CommonFunctions.isTagExists(settingObjects, "website_url");
                                // getBoolean throws when the key is missing or not a boolean,
                                // which jumps to the catch, so the fields after it and the switch
                                // are not updated.
                                if (settingObjects.getBoolean("delivery_below_minimum_order")) {
                                    deliveryBelowMinOrder = 1;
                                } else {
                                    deliveryBelowMinOrder = 0;
                                }
                                // set the links to text views
                                link_TextView.setText(CommonFunctions.checkString(shareStoreLink).replace("https://", ""));

                                // Only entries whose service_name matches one of these two names
                                // (ignoring case) change a flag; the flag is 1 when the entry's
                                // is_deleted is true and 0 otherwise. A service that does not
                                // appear keeps its previous value.
                                JSONArray jsonArray = jsonObject.getJSONArray("services");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    JSONObject jsonObjectservice = jsonObject1.getJSONObject("service");
                                    if (jsonObjectservice.getString("service_name").equalsIgnoreCase("Store Pickup")) {
                                        if (jsonObject1.getBoolean("is_deleted")) {
                                            storePick = 1;
                                        } else {
                                            storePick = 0;
                                        }
                                    } else if (jsonObjectservice.getString("service_name").equalsIgnoreCase("Home Delivery")) {
                                        if (jsonObject1.getBoolean("is_deleted")) {
                                            homeDelivery = 1;
                                        } else {
                                            homeDelivery = 0;
                                        }
                                    }
                                }
                                // Set last: a change of the switch sends the settings read above,
                                // so they must all be read before it.
                                switchBtnacceptOrder.setChecked(settingObjects.getBoolean("online_order"));
                            }

                        } else {
                            responce.responce("");
                        }
                        // Reached on the success and empty-body paths; the JSONException path
                        // skips it.
                        CommonFunctions.closeWaitDialog();
                    } catch (JSONException e) {
                        responce.responce("");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    // Failure reports an empty string, the same as an unusable body.
                    responce.responce("");
                    call.cancel();
                }
            });
        } else {
            // Without network the loader is not shown and the callback is never called, so nothing
            // waiting on it runs.
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    // sends the current store settings, including the online order toggle, to the server
    private void updateOnlineStoreSetting() {
        // Apart from trackOrder, every value comes from the last settings load, so a toggle before
        // that load sends the fields as they stood then; location and the other strings are still
        // null at that point.
        HashMap<String, String> request = new HashMap<>();
        request.put("location", location);
        request.put("delivery_radius", delivery_radius);
        // Latitude and longitude are always sent as "0.0".
        request.put("lat", String.valueOf(0.0));
        request.put("long", String.valueOf(0.0));
        request.put("delivery_charges", delivery_charges);
        request.put("minimum_order", minimum_order);
        request.put("online_order", String.valueOf(trackOrder));
        request.put("store_pickup", String.valueOf(storePick));
        request.put("home_delivery", String.valueOf(homeDelivery));
        request.put("delivery_below_minimum_order", String.valueOf(deliveryBelowMinOrder));


        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // The switch is hidden while the request runs, so it cannot be toggled again until an
            // answer or a failure brings it back.
            switchBtnacceptOrder.setVisibility(View.GONE);
            Call<ResponseBody> call = apiInterface.getUpdateOnlineStore("Token " + user.getToken(), user.getStore_id(), request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        // The toast follows the switch's current state, and only for HTTP 200;
                        // other codes just bring the switch back.
                        if (response.code() == 200) {
                            if (switchBtnacceptOrder.isChecked()) {
                                CommonFunctions.toastShort(mActivity, getString(R.string.str_Enableonlineorders));
                            } else {
                                CommonFunctions.toastShort(mActivity, getString(R.string.str_Disableonline_orders));
                            }
                        }
                        switchBtnacceptOrder.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    switchBtnacceptOrder.setVisibility(View.VISIBLE);
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            // Here the switch keeps its new position although nothing was sent.
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }


    }

    /**
     * Sent from the registration dialog's Next button. Only a code 200 reply shows the "request
     * submitted" dialog; other replies just hide the loader.
     */
    private void sendPostRequest() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loader.setVisibility(View.VISIBLE);
            Call<ResponseBody> call = apiInterface.requestForStore("Token " + user.getToken(), user.getStore_id());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    loader.setVisibility(View.GONE);
                    CommonFunctions.closeWaitDialog();
                    String result = "";
                    try {
                        result = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // An unreadable body leaves result empty, and then nothing is shown.
                        if (!result.equals("")) {
                            JSONObject jsono = new JSONObject(result);
                            if (CommonFunctions.isTagExists(jsono, "code").equals("200")) {
                                allReadyRequestDialog(getString(R.string.str_ThankYou), getString(R.string.str_onlineRequestSubmitedMessage));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loader.setVisibility(View.GONE);
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }


    }

    /**
     * Runs once the status check has allowed the layout. Only "todayOrder" (tab 1) and
     * "pendingOrder" (tab 0) navigate; every other value, including the literal string "null",
     * does nothing.
     */
    private void performNavforArgument() {
        switch (openScreen) {
            case "todayOrder":
                callingOnlineStore(1);
                break;
            case "pendingOrder":
                callingOnlineStore(0);
                break;
            case "OnlineStoreRegistered":
            case "null":
            default:
                return;
        }
    }

    /**
     * Shown when the store has not requested an online store yet. The dialog cannot be cancelled
     * by back or an outside tap, so the user must either close it (which opens the drawer) or
     * press Next (which sends the request).
     */
    public void showDialog() {

        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.content_dialog_online_store_register, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        Button btnNext = dialogView.findViewById(R.id.btnNext);

        alertDialog.setView(dialogView);
        AlertDialog dialogPT = alertDialog.create();
        dialogPT.setCancelable(false);
        dialogPT.show();

                ((ImageView)dialogView. findViewById(R.id.close_button)).setOnClickListener(view1 -> {

                    dialogPT.dismiss();
                    homeActivity.drawerMenu();

        });

        btnNext.setOnClickListener(v -> {

            dialogPT.dismiss();
            sendPostRequest();

        });
        // The window is only available after create, so the transparent background is set once the
        // dialog exists, letting the layout's own shape show.
        Objects.requireNonNull(dialogPT.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Reuses the registration layout, with Next swapped for Ok and the title and message replaced.
     * Both Ok and close dismiss the dialog and open the drawer.
     */
    public void allReadyRequestDialog(String title, String msg) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.content_dialog_online_store_register, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        TextView txtTitle=dialogView.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        TextView txtDescription=dialogView.findViewById(R.id.categoryText);
        txtDescription.setText(msg);

        Button btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setVisibility(View.VISIBLE);
        Button btnNext = dialogView.findViewById(R.id.btnNext);
        btnNext.setVisibility(View.GONE);
        alertDialog.setView(dialogView);
        AlertDialog dialogPT = alertDialog.create();
        dialogPT.setCancelable(false);
        dialogPT.show();

                ((ImageView)dialogView. findViewById(R.id.close_button)).setOnClickListener(view1 -> {

                    dialogPT.dismiss();
                    homeActivity.drawerMenu();

        });

        btnOk.setOnClickListener(v -> {

            dialogPT.dismiss();
            homeActivity.drawerMenu();
        });
        Objects.requireNonNull(dialogPT.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * First ensures the UniShop folder under external storage exists, then the folder at
     * fileLocation. It then writes the bitmap at quality 100 to onlineStore.png inside it.
     */
    private void saveBitmap(Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File file = new File(root, "UniShop");

        if (!file.exists()) {
            file.mkdir();
        }

        File myDir = new File(fileLocation);

        if (!myDir.exists()) {
            myDir.mkdir();
        }
        String fname = "/onlineStore.png";
        // imagePath is set before writing, so it points at the file even when the write fails with
        // an IOException.
        imagePath = new File(myDir + fname);

        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    //  Final Message for share.
    private void shareIt(String fileName) {
        // The message is built from businessName and shareStoreLink as they are now, so both are
        // null or empty until the settings have loaded.
        String shareMessage = "Dear Customer, To place an order with " + businessName + " please use the following link";
        shareMessage = shareMessage + "\n" + shareStoreLink;
        CommonFunctions.shareIt(mActivity, shareMessage, "Online Store", imagePath);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a data intent is handled; the "result" extra must be JSON
        // carrying a "status" field.
        if (requestCode == 100 && data != null) {
            String value = null;
            try {
                value = data.getStringExtra("result");
                CommonFunctions.isLogPrintValue("value==", value);
                // A missing result is ignored, and unparsable JSON is caught below, so neither
                // shows the failure dialog.
                if (value == null) return;
                JSONObject jsonObject = new JSONObject(value);
                String feedbackreq = CommonFunctions.isTagExists(jsonObject, "status");
                // "success" matches in any case and turns the main layout white; any other status,
                // including a missing one, shows the payment failure dialog.
                if (feedbackreq.equalsIgnoreCase("success")) {
                    mainLayout.setBackgroundResource(R.color.white);
                } else {
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(homeActivity);
                    CommonFunctions.showDialog(alertDialog, getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void activeOnlineStore() {
        try {
            parentLayout.setVisibility(View.VISIBLE);
            // Any exception from the navigation switch is caught here, so the layout stays visible
            // even if navigation fails.
            performNavforArgument();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses its own user and API client, not the fields, so it does not depend on initializeView
     * having set them first.
     */
    private void getTodayOnlineSalesReports() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            User user = SharedPref.getUser(mActivity);
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getOnlineStoreSale("Token " + user.getToken());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (!result.equals("")) {
                                JSONObject jsonObject = new JSONObject(result);
                                // Unlike the other handlers, this reads code with getInt, so a
                                // code that cannot be read as an integer throws and is caught, and
                                // nothing is shown.
                                if (jsonObject.getInt("code") == 200) {
                                    String totalPendingOrder = CommonFunctions.isTagExists(jsonObject, "total_pending_order");
                                    String todaysOrder = CommonFunctions.isTagExists(jsonObject, "today_order");
                                    // These views are found through the activity's content view,
                                    // which contains this fragment's layout.
                                    TextView total_online_orders = rootView.findViewById(R.id.total_online_orders);
                                    TextView today_sale = rootView.findViewById(R.id.today_sale);
                                    TextView pendingOrder = rootView.findViewById(R.id.pendingOrder);
                                    TextView store_views = rootView.findViewById(R.id.store_views);
                                    total_online_orders.setText(todaysOrder);
                                    pendingOrder.setText(CommonFunctions.checkString(totalPendingOrder));
                                    JSONObject todaySaleObj = jsonObject.getJSONObject("total_confirmed_order_sum");
                                    // todaysOrder is reused for the confirmed-order total; the
                                    // sale text is set only when that total is non-empty, and it
                                    // is shown with the currency string in front, rounded by
                                    // roundTwoDemimalORInt.
                                    todaysOrder = CommonFunctions.isTagExists(todaySaleObj, "total");
                                    if (todaysOrder != null && !todaysOrder.isEmpty()) {
                                        today_sale.setText(String.format("%s%s", mActivity.getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(todaysOrder)));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call leaves the counters as they were, without any message.
                    call.cancel();
                }
            });
        } else {
            // Without network this shows the slow-internet toast, unlike the other requests, which
            // say "No Internet Connection".
            CommonFunctions.showAToast(mActivity, mActivity.getString(R.string.slow_internet_msg));
        }
    }


}
