/*
 * Edits and saves the delivery options of the online store. onCreate wires the form and then loads
 * the current settings into the fields and switches. The load also keeps the saved location and
 * its coordinates. saveDeliverySettings checks the form, builds a parameter map and posts it. It
 * uses the kept location to decide whether the old coordinates are sent again. A successful save
 * flags the online store screen for a reload and closes this one. The loader is shown while each
 * request runs and hidden when it answers or fails.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivery settings of the online store: which services the store offers (store pickup, home
 * delivery) and, for home delivery, the delivery area, radius, charges and minimum order. The
 * current values are read from GET /api/online-store/online-store/ and saved with POST
 * api/online-store/update/settings/.
 */
public class DeliveryBodyOnlineOrderActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the context for the shared helpers and inside the request
     * callbacks.
     */
    private Activity mActivity;
    private ApiInterface apiInterface;
    private User user;
    private LinearLayout loader, deliveryDetailsLayout;
    private CustomSwitch storePickupSwitch, homeDeliverySwitch, belowMinimumOrderSwitch;
    private EditText locationEditText, radiusEditText, chargesEditText, minimumOrderEditText;
    // The saved location and its coordinates; "" while the store has none.
    private String savedLocation = "", latitude = "", longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_body_online_order);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        initViews();
        getDeliverySettings();
    }

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_DeliverySettings));
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        // Hidden until a request starts.
        loader.setVisibility(View.GONE);
        deliveryDetailsLayout = findViewById(R.id.deliveryDetails_LinearLayout_ID);
        storePickupSwitch = findViewById(R.id.storePickup_CustomSwitch_ID);
        homeDeliverySwitch = findViewById(R.id.homeDelivery_CustomSwitch_ID);
        belowMinimumOrderSwitch = findViewById(R.id.belowMinimumOrder_CustomSwitch_ID);
        locationEditText = findViewById(R.id.location_EditText_ID);
        radiusEditText = findViewById(R.id.deliveryRadius_EditText_ID);
        chargesEditText = findViewById(R.id.deliveryCharges_EditText_ID);
        minimumOrderEditText = findViewById(R.id.minimumOrder_EditText_ID);
        // The three amount fields get a numeric keypad that accepts a decimal point, for example
        // 2.5.
        radiusEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        chargesEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        minimumOrderEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The delivery area, radius and charges only matter while home delivery is offered.
        homeDeliverySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                deliveryDetailsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        // Saving runs only from this button; the fields and switches are not stored as they
        // change.
        findViewById(R.id.save_LinearLayout_ID).setOnClickListener(v -> saveDeliverySettings());

        // Help shows the online store tutorials, and only when there are some.
        View help = findViewById(R.id.help_Linear_Layout_ID);
        help.setVisibility(CommonFunctions.hasTutorialByCategory(mActivity, ConfigConstants.HELPCATEGORY_ONLINESTORE) ? View.VISIBLE : View.GONE);
        help.setOnClickListener(v -> CommonFunctions.helpButtonMethod(getSupportFragmentManager(), "", ConfigConstants.HELPCATEGORY_ONLINESTORE));
    }

    private void getDeliverySettings() {
        // Offline, only a toast is shown and the form stays as laid out.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        loader.setVisibility(View.VISIBLE);
        apiInterface.getOnlineStoreSetting("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The loader is hidden first, so it also goes away when parsing stops early.
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("DeliverySettings", result);
                    // An empty or invalid reply leaves the form untouched, without a message.
                    if (result.isEmpty() || !CommonFunctions.isJSONValid(result)) return;
                    JSONObject jsonObject = new JSONObject(result);
                    if (!CommonFunctions.isTagExists(jsonObject, "code").equals("200")) return;
                    // getJSONObject throws when store_settings is missing; the catch then skips
                    // every field below.
                    JSONObject settings = jsonObject.getJSONObject("store_settings");
                    savedLocation = CommonFunctions.isTagExists(settings, "location");
                    locationEditText.setText(savedLocation);
                    radiusEditText.setText(CommonFunctions.isTagExists(settings, "delivery_radius"));
                    chargesEditText.setText(CommonFunctions.isTagExists(settings, "delivery_charges"));
                    minimumOrderEditText.setText(CommonFunctions.isTagExists(settings, "minimum_order"));
                    // A missing flag reads as false; org.json optBoolean also accepts the strings
                    // "true" and "false".
                    belowMinimumOrderSwitch.setChecked(settings.optBoolean("delivery_below_minimum_order", false));
                    // The coordinates are overwritten only by non-empty values, so an empty lat or
                    // long keeps what was held before.
                    if (!CommonFunctions.isTagExists(settings, "lat").isEmpty()) {
                        latitude = CommonFunctions.isTagExists(settings, "lat");
                    }
                    if (!CommonFunctions.isTagExists(settings, "long").isEmpty()) {
                        longitude = CommonFunctions.isTagExists(settings, "long");
                    }
                    // A service is offered while its entry is not deleted; a service missing from
                    // the list counts as not offered.
                    boolean storePickup = false, homeDelivery = false;
                    // For example, Store Pickup with is_deleted false and Home Delivery with
                    // is_deleted true turns pickup on and delivery off. Names are compared
                    // ignoring case, and when a name appears twice the later entry wins.
                    JSONArray services = jsonObject.optJSONArray("services");
                    if (services != null) {
                        for (int i = 0; i < services.length(); i++) {
                            JSONObject serviceEntry = services.getJSONObject(i);
                            JSONObject service = serviceEntry.optJSONObject("service");
                            String name = service != null ? CommonFunctions.isTagExists(service, "service_name") : "";
                            boolean active = !serviceEntry.optBoolean("is_deleted", false);
                            if (name.equalsIgnoreCase("Store Pickup")) {
                                storePickup = active;
                            } else if (name.equalsIgnoreCase("Home Delivery")) {
                                homeDelivery = active;
                            }
                        }
                    }
                    storePickupSwitch.setChecked(storePickup);
                    homeDeliverySwitch.setChecked(homeDelivery);
                    // The details section is set here directly rather than left to the switch
                    // listener.
                    deliveryDetailsLayout.setVisibility(homeDelivery ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On failure the loader is hidden and no message is shown; the form keeps its
                // laid-out state.
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }

    private void saveDeliverySettings() {
        boolean storePickup = storePickupSwitch.isChecked();
        boolean homeDelivery = homeDeliverySwitch.isChecked();
        // At least one service must be offered; otherwise nothing is sent.
        if (!storePickup && !homeDelivery) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_SelectOneDeliveryService));
            return;
        }
        String location = locationEditText.getText().toString().trim();
        double radius = CommonFunctions.checkisEmptyDoubleValue(radiusEditText.getText().toString().trim());
        double charges = CommonFunctions.checkisEmptyDoubleValue(chargesEditText.getText().toString().trim());
        double minimumOrder = CommonFunctions.checkisEmptyDoubleValue(minimumOrderEditText.getText().toString().trim());
        // A location and a radius are required only with home delivery; a pickup-only save sends
        // whatever those fields hold.
        if (homeDelivery) {
            if (location.isEmpty()) {
                CommonFunctions.shakeAnimation(mActivity, locationEditText);
                locationEditText.setError(getString(R.string.str_EnterDeliveryLocation));
                return;
            }
            // Zero and negative radii are rejected: for example, a radius of "0" with home
            // delivery on marks the radius field.
            if (radius <= 0) {
                CommonFunctions.shakeAnimation(mActivity, radiusEditText);
                radiusEditText.setError(getString(R.string.str_EnterDeliveryRadius));
                return;
            }
        }
        // The network is checked only after validation, so field errors still show offline.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        CommonFunctions.hideSoftKeyboard(mActivity);

        HashMap<String, Object> params = new HashMap<>();
        params.put("location", location);
        // The saved coordinates belong to the saved location; a new location goes without them.
        boolean sameLocation = location.equals(savedLocation.trim());
        // For example, saved "Main Road" and typed "Main Road" resend the kept coordinates, while
        // typed "Park Street" sends "" for both. When nothing was ever loaded, savedLocation is
        // "", so any typed location goes without coordinates.
        params.put("lat", sameLocation ? latitude : "");
        params.put("long", sameLocation ? longitude : "");
        params.put("delivery_radius", CommonFunctions.roundTwoDemimalORInt(radius));
        params.put("delivery_charges", CommonFunctions.roundTwoDemimalORInt(charges));
        params.put("minimum_order", CommonFunctions.roundTwoDemimalORInt(minimumOrder));
        // The flags go as 1 or 0, not as booleans.
        params.put("delivery_below_minimum_order", belowMinimumOrderSwitch.isChecked() ? 1 : 0);
        // 1 means the service is offered.
        params.put("store_pickup", storePickup ? 1 : 0);
        params.put("home_delivery", homeDelivery ? 1 : 0);

        loader.setVisibility(View.VISIBLE);
        apiInterface.postOnlineStoreSettingsAPI("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The loader is hidden before parsing, so it also goes away on an empty reply.
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("DeliverySettingsSave", result);
                    // An empty reply ends here silently and the screen stays open.
                    if (result.isEmpty()) return;
                    JSONObject jsonObject = new JSONObject(result);
                    String message = CommonFunctions.isTagExists(jsonObject, "message");
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        // The online store screen reloads its settings when it resumes.
                        OnlineStoreFragment.isChangedONLINEStore = true;
                        // The server's message is preferred, with a local fallback, and the screen
                        // then closes.
                        CommonFunctions.toastShort(mActivity, message.isEmpty() ? getString(R.string.str_DeliverySettingsSaved) : message);
                        finish();
                    } else {
                        // On any other code the screen stays open with the entered values, so the
                        // user can correct and retry.
                        CommonFunctions.showDIalogMethod(mActivity, "Oops!", message.isEmpty() ? "Some Error Found! Please try again" : message, R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failed request only hides the loader; the values stay for another try.
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }
}
