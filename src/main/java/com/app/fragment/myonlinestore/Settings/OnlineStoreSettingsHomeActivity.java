/*
 * Hub screen for the online store settings. onCreate fills the store link and the online billing
 * switch from the "jsonResponse" reply, or from stored preferences when that reply is absent, and
 * writes the reply's billing and default view back to Pref. onResume refreshes the theme and
 * domain labels that the child screens can change. onClick opens each child screen only after the
 * staff right check and then the subscription check pass. Toggling the switch runs
 * updateOnlineBilling, which sends one request at a time. restoreBillingSwitch puts the switch
 * back to the stored state whenever a change is not confirmed, and isBillingUpdating keeps that
 * reset from sending a request of its own.
 */
package com.app.fragment.myonlinestore.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.myonlinestore.DeliveryBodyOnlineOrderActivity;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.onlinebanner.BannerOnlineStoreActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hub of the online store settings: theme, delivery, payment modes, own domain and banners, plus
 * the switch that makes accepted online orders go through billing. Each entry checks the staff
 * right and the subscription feature it needs, as the online store screen does. The "jsonResponse"
 * extra is the online store settings reply that OnlineStoreFragment already holds.
 */
public class OnlineStoreSettingsHomeActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity mActivity;
    private CustomSwitch billingSwitch;
    private TextView themeNameTextView, domainNameTextView;
    /**
     * Set true while a billing request is running and while restoreBillingSwitch moves the switch
     * back. During those times updateOnlineBilling ignores the listener calls that setChecked
     * triggers.
     */
    private boolean isBillingUpdating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_store_settings_home);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_OnlineStoreSettings));
        View help = findViewById(R.id.help_Linear_Layout_ID);
        // The help entry is shown only when tutorials exist for the online store help category.
        // Otherwise it takes no space in the layout.
        help.setVisibility(CommonFunctions.hasTutorialByCategory(mActivity, ConfigConstants.HELPCATEGORY_ONLINESTORE) ? View.VISIBLE : View.GONE);
        help.setOnClickListener(this);

        findViewById(R.id.theme_LinearLayout_ID).setOnClickListener(this);
        findViewById(R.id.delivery_LinearLayout_ID).setOnClickListener(this);
        findViewById(R.id.paymentModes_LinearLayout_ID).setOnClickListener(this);
        findViewById(R.id.mapMyDomain_LinearLayout_ID).setOnClickListener(this);
        findViewById(R.id.banner_LinearLayout_ID).setOnClickListener(this);
        themeNameTextView = findViewById(R.id.themeName_TextView_ID);
        domainNameTextView = findViewById(R.id.domainName_TextView_ID);
        TextView storeLinkTextView = findViewById(R.id.storeLink_TextView_ID);

        billingSwitch = findViewById(R.id.onlineBilling_CustomSwitch_ID);
        // This is the starting state. A "billing" key in the store settings reply replaces it
        // below.
        boolean billing = Pref.getBoolean(mActivity, ConfigConstants.ONLINESTOREBILLING_PREF);

        // With no intent, or no "jsonResponse" extra, this is an empty string, and the link falls
        // back to the stored store URL.
        String jsonResponse = getIntent() != null ? CommonFunctions.checkString(getIntent().getStringExtra("jsonResponse")) : "";
        if (!jsonResponse.isEmpty() && CommonFunctions.isJSONValid(jsonResponse)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                JSONObject settings = jsonObject.optJSONObject("store_settings");
                if (settings != null) {
                    String storeUrl = CommonFunctions.isTagExists(settings, "store_url");
                    String domain = CommonFunctions.isTagExists(settings, "website_url");
                    storeLinkTextView.setText(domain.isEmpty() ? (CommonFunctions.isTagExists(jsonObject, "share") + storeUrl).replace("https://", "") : domain);
                    if (settings.has("billing")) {
                        // optBoolean keeps the stored value if "billing" is present but cannot be
                        // read as a boolean. The result is then written to Pref, so later screens
                        // and the switch agree with the server.
                        billing = settings.optBoolean("billing", billing);
                        Pref.putBoolean(mActivity, ConfigConstants.ONLINESTOREBILLING_PREF, billing);
                    }
                    if (settings.has("default_view")) {
                        // A default_view of 1 stores THEMEVIEW as true (list view). Any other
                        // value stores false (grid view).
                        Pref.putBoolean(mActivity, ConfigConstants.THEMEVIEW, CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(settings, "default_view")) == 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            storeLinkTextView.setText(CommonFunctions.checkString(Pref.getString(mActivity, ConfigConstants.ONLINESTOREURL_PREF)));
        }
        billingSwitch.setChecked(billing);
        // The listener is attached after the stored state is shown, so only the user's own
        // toggles reach the server.
        billingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateOnlineBilling(isChecked));
        // Without the online store right, the switch still shows the state but cannot be toggled,
        // so updateOnlineBilling is never reached.
        billingSwitch.setEnabled(CommonFunctions.getUserPermissionNoMSG(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme and the domain can change in the screens opened from here.
        themeNameTextView.setText(Pref.getBoolean(mActivity, ConfigConstants.THEMEVIEW) ? getString(R.string.str_ListView) : getString(R.string.str_GridView));
        // This reads the static domain name held by OnlineStoreFragment, so a domain mapped in
        // MapMyDomainActivity shows up here after returning.
        domainNameTextView.setText(OnlineStoreFragment.domianName);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.theme_LinearLayout_ID:
                // The && short-circuits: the subscription feature is checked only when the staff
                // right passes. Theme and payment modes share the same two checks.
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Settings")) {
                    startActivity(new Intent(mActivity, OnlineStoreThemeActivity.class));
                }
                break;
            case R.id.delivery_LinearLayout_ID:
                // Delivery is the only entry gated by the delivery right instead of the online
                // store right, and it uses its own subscription feature.
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.DELIVERY_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Delivery")) {
                    startActivity(new Intent(mActivity, DeliveryBodyOnlineOrderActivity.class));
                }
                break;
            case R.id.paymentModes_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Settings")) {
                    startActivity(new Intent(mActivity, OnlinePaymentModesActivity.class));
                }
                break;
            case R.id.mapMyDomain_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "online_store_map_my_domain")) {
                    intent = new Intent(mActivity, MapMyDomainActivity.class);
                    intent.putExtra("url", "");
                    startActivity(intent);
                }
                break;
            case R.id.banner_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.ONLINESTORE_USERPERMISSION) && CommonFunctions.getSubscriptionPermission(mActivity, "OnlineStore_Banner")) {
                    startActivity(new Intent(mActivity, BannerOnlineStoreActivity.class));
                }
                break;
            case R.id.help_Linear_Layout_ID:
                CommonFunctions.helpButtonMethod(getSupportFragmentManager(), "", ConfigConstants.HELPCATEGORY_ONLINESTORE);
                break;
            default:
                break;
        }
    }

    /**
     * POST api/online-store/online_order_enable_disable/ with billing 1 or 0. The preference
     * follows only a confirmed change; otherwise the switch goes back to the stored state.
     */
    private void updateOnlineBilling(boolean isChecked) {
        if (isBillingUpdating) return;
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            restoreBillingSwitch();
            return;
        }
        isBillingUpdating = true;
        // The switch is disabled until a reply or failure arrives, so a second toggle cannot start
        // a parallel request.
        billingSwitch.setEnabled(false);
        User user = SharedPref.getUser(mActivity);
        HashMap<String, Object> params = new HashMap<>();
        // The server expects 1 or 0, not a boolean.
        params.put("billing", isChecked ? 1 : 0);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.onOffOnlinestore("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                isBillingUpdating = false;
                billingSwitch.setEnabled(true);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("OnlineBilling", result);
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as text, so only a reply whose "code" reads exactly
                    // "200" counts as confirmed. On that path the method returns before the switch
                    // is restored.
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        Pref.putBoolean(mActivity, ConfigConstants.ONLINESTOREBILLING_PREF, isChecked);
                        // Raises the shared OnlineStoreFragment flag that records a change made to
                        // the online store.
                        OnlineStoreFragment.isChangedONLINEStore = true;
                        String message = CommonFunctions.isTagExists(jsonObject, "message");
                        if (!message.isEmpty()) {
                            CommonFunctions.toastShort(mActivity, message);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-200 code, an empty body or an unparseable body. For example,
                // turning billing on and getting code 400 turns the switch off again.
                restoreBillingSwitch();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the preference stays unchanged, and the switch goes back to
                // it.
                call.cancel();
                isBillingUpdating = false;
                billingSwitch.setEnabled(true);
                restoreBillingSwitch();
            }
        });
    }

    private void restoreBillingSwitch() {
        // Setting the flag first makes the listener call triggered by setChecked return at once in
        // updateOnlineBilling, so restoring the switch sends no request.
        isBillingUpdating = true;
        billingSwitch.setChecked(Pref.getBoolean(mActivity, ConfigConstants.ONLINESTOREBILLING_PREF));
        isBillingUpdating = false;
    }
}
