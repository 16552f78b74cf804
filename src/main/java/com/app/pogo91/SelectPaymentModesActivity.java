/*
 * Android screen that lists the store's payment modes from the local store-settings database, lets
 * the user switch each one on or off, and saves the choice to the server. onCreate wires the
 * views, starts the asynchronous PayU account status request through mappedAllViews, then, if the
 * network is up, builds one row per shown mode in setData. Each row's switch writes is_active into
 * the shared paymentArrayList entry at its index. The save button runs updatePaymentTypeList,
 * which uses updateMe to split the ids into active and inactive comma-separated strings, posts
 * them, and on code 200 writes the list back to the database and closes the screen.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.store_settings.storePayment.PaymentGatewayActivity;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPaymentModesActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Retrofit service created in onCreate and used by both the save request and the PayU status
     * request.
     */
    private ApiInterface apiInterface;
    /**
     * Reads the payment mode list in setData and stores the edited list only after the server
     * accepts a save.
     */
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Shared state: setData replaces it with the database list, row switch listeners and the cash
     * checkbox change entries in place, updateMe reads it, and the save callback persists it.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    private Activity mActivity;
    private User user;
    private LinearLayout addLayout = null;
    /**
     * Rebuilt from scratch by updateMe on every save, each as ids joined by commas with no
     * trailing comma, for example "3,5".
     */
    String active_mode = "", deleted_mode = "";
    RelativeLayout root;
    ImageView img_payment_tracking; 
    View customView;
    /**
     * Its listener sets is_active on the first entry named Cash, ignoring case; the Cash row's own
     * switch is hidden in setData.
     */
    CheckBox switchCash;
    ImageView img_payment_mode;
    /**
     * Stays false until checkPayuStatus gets an approval_status other than 0 or 2, so a PayU Link
     * toggle made before that response arrives is treated as not approved.
     */
    private boolean payuLinkStatus = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_paymentmode);
        root = (RelativeLayout) findViewById(R.id.rel_layout);
        mActivity = this;
        // Created before mappedAllViews runs, because checkPayuStatus uses it right away.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        user = SharedPref.getUser(this);
        addLayout = findViewById(R.id.dynamicLayoutParent);
        img_payment_tracking = findViewById(R.id.img_payment_tracking);
        img_payment_tracking.setOnClickListener(this);
        // Also starts the PayU status request, whose answer arrives later on the main thread
        // through Retrofit's callback.
        mappedAllViews();
        
        
        switchCash = findViewById(R.id.switchCash);
        
        // The lambda reads the field each time, so it acts on whatever list setData has loaded;
        // while the list is empty, a change does nothing.
        switchCash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for(int i = 0 ; i<paymentArrayList.size(); i++){
                PaymentMode paymentMode = paymentArrayList.get(i);
                if(paymentMode.getName().equalsIgnoreCase("Cash")){
                    paymentMode.setIs_active(isChecked ? 1 : 0);
                    break;
                }
            }
        });
        img_payment_mode = findViewById(R.id.img_payment_mode);
        img_payment_mode.setOnClickListener(this);
        // Only the initial empty list is cleared here; without network setData never runs, so the
        // list stays empty and a save sends only store_id.
        paymentArrayList.clear();
        
        // The rows come from the local database, yet they are built only when the network check
        // passes.
        if (CommonFunctions.isNetworkAvailable(getContext()))
            setData();
        else
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        
    }
    
    /**
     * Exceptions are caught and printed, so a failure in any step skips the steps after it,
     * including the PayU status request.
     */
    private void mappedAllViews() {
        try {
            findViewById(R.id.img_backbtn).setOnClickListener(this);
            ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(
                    getString(R.string.str_Payments));
            findViewById(R.id.img_save).setOnClickListener(this);
            checkPayuStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Matches the exact, case-sensitive name; any other name, such as "PayU Link" or "Credit",
     * falls to the default cash icon, and both UPI names share one icon.
     */
    private void setPaymentImage(String type, ImageView imgPtype) {
        switch (CommonFunctions.checkString(type)) {
            case "Cash":
                Glide.with(getContext()).load(R.drawable.ic_cash_icon).into(imgPtype);
                break;
            case "Credit Card":
                Glide.with(getContext()).load(R.drawable.ic_credit_icon).into(imgPtype);
                break;
            case "MswipeQR":
                Glide.with(getContext())
                        .load(R.drawable.ic_mswipe_qr_code)
                        .into(imgPtype);
                break;
            case "Mswipe":
                Glide.with(getContext()).load(R.drawable.wisepos_neo_icon).into(imgPtype);
                break;
            case "Sodexos":
                Glide.with(getContext()).load(R.drawable.sudexo).into(imgPtype);
                break;
            case "PayTM":
                Glide.with(getContext()).load(R.drawable.paytm).into(imgPtype);
                break;
            case "Mobikwik":
                Glide.with(getContext()).load(R.drawable.mobiwik).into(imgPtype);
                break;
            case "Debit Card":
                Glide.with(getContext()).load(R.drawable.db).into(imgPtype);
                break;
            case "UPI QR":
                Glide.with(getContext()).load(R.drawable.ic_upi).into(imgPtype);
                break;
            case "UPI Link":
                Glide.with(getContext()).load(R.drawable.ic_upi).into(imgPtype);
                break;
            case "PhonePe":
                Glide.with(getContext()).load(R.drawable.ic_phonepe_logo).into(imgPtype);
                break;
            case "BharatPay":
                Glide.with(getContext()).load(R.drawable.bharat_pay).into(imgPtype);
                break;
            case "Swiggy":
                Glide.with(getContext()).load(R.drawable.swiggy).into(imgPtype);
                break;
            case "Zomato":
                Glide.with(getContext()).load(R.drawable.ic_zomato_flat_bg_logo).into(imgPtype);
                break;
            case "Google Pay UPI":
                Glide.with(getContext()).load(R.drawable.google_pay).into(imgPtype);
                break;
            default:
                Glide.with(getContext()).load(R.drawable.ic_cash_icon).into(imgPtype);
                break;
        }
    }
    
    // ====================SET STORE SETTING DATA HERE===========================================
    private void setData() {
        // Row listeners later index into this list, so its order must not change after the rows
        // are built.
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
        addLayout.removeAllViews();
        // A null or empty list leaves the container empty and adds no rows.
        if (paymentArrayList != null && paymentArrayList.size() != 0) {
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            List<String> list = new ArrayList<>();
            boolean paymentTypeFlag;
            // Read once before the loop, with an empty default, so a missing preference hides both
            // Mswipe modes.
            String mswipeUserId = CommonFunctions.getPrefsData(this, ConfigConstants.mswipeUserId, "");
            String mswipePin = CommonFunctions.getPrefsData(this, ConfigConstants.mswipePin, "");
            
            for (int i = 0; i < paymentArrayList.size(); i++) {
                // An entry with isShow false gets no row but stays in the list, so updateMe still
                // sends its id according to its stored is_active.
                if (paymentArrayList.get(i).isShow()) {
                    String type = CommonFunctions.checkString(paymentArrayList.get(i).getName());
                    // Mswipe modes are only listed once Mswipe credentials are stored
                    if (type.equalsIgnoreCase("Mswipe") || type.equalsIgnoreCase("MswipeQR")) {
                        if (!TextUtils.isEmpty(mswipeUserId) && !TextUtils.isEmpty(mswipePin)) {
                            paymentTypeFlag = true;
                        } else {
                            paymentTypeFlag = false;
                        }
                    } else {
                        paymentTypeFlag = true;
                    }
                    
                    CommonFunctions.isLogPrintValue("Payment_tye_" + paymentTypeFlag, paymentArrayList.get(i).getName() + ", Active: " + paymentArrayList.get(i).getIs_active());
                    if (paymentTypeFlag) {
                        try {
                            // Inflated with no parent, so the margins below are set in code, and
                            // setMargins takes pixel values.
                            customView = layoutInflater.inflate(R.layout.list_row_store_setting_payment, null);
                            LinearLayout lin_layout = customView.findViewById(R.id.lin_layout);
                            
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(20, 10, 20, 10);
                            lin_layout.setLayoutParams(layoutParams);
                            
                            ImageView imgPtype = customView.findViewById(R.id.imgPtype);
                            TextView textPtype = customView.findViewById(R.id.textPtype);
                            TextView tvStoreContactNo = customView.findViewById(R.id.textPtype_sub);
                            CustomSwitch switchActive = customView.findViewById(R.id.switchActive);
                            PaymentMode paymentList = paymentArrayList.get(i);
                            
                            final String paymentType = CommonFunctions.checkString(paymentList.getName());
                            textPtype.setText(paymentType);
                            if (paymentArrayList.size() > 0) {
                                setPaymentImage(paymentType, imgPtype);
                            } else {
                                CommonFunctions.isLogPrintValue("SELECTPAYMENTMODE", "NO PAYMENT MODE FOUND");
                            }
                            
                            imgPtype.setVisibility(View.VISIBLE);
                            
                            // The initial state is set before the listener is attached at the end
                            // of the loop, so building the row does not fire the toggle logic.
                            if (paymentList.getIs_active() == 1) {
                                switchActive.setChecked(true);
                                list.add(paymentList.getName());
                            } else {
                                switchActive.setChecked(false);
                            }
                            
                            // With no UPI id stored, the UPI QR and UPI Link switches show
                            // isCheck() instead of is_active.
                            if (Pref.getString(this, ConfigConstants.UPIIDPREF).isEmpty()) {
                                if (paymentType.equalsIgnoreCase("UPI QR")
                                        || paymentType.equalsIgnoreCase("UPI Link")) {
                                    switchActive.setChecked(paymentList.isCheck());
                                }
                            }
                            // SET PAYMENT TYPE DETAIL TEXT
                            if (paymentType.equalsIgnoreCase("Cash")) {
                                switchActive.setVisibility(View.GONE);
                            }
                            // Exact, case-sensitive match; UPI QR, Mswipe and UPI Link share one
                            // format string with the mode name inserted.
                            switch (paymentType) {
                                case "Cash":
                                    tvStoreContactNo.setText(getString(R.string.str_cashPaymentDec));
                                    break;
                                case "Credit Card":
                                    tvStoreContactNo.setText(getString(R.string.str_creditCardPaymentDec));
                                    break;
                                case "Debit Card":
                                    tvStoreContactNo.setText(getString(R.string.debitCardPaymentDec));
                                    break;
                                case "PayTM":
                                    tvStoreContactNo.setText(getString(R.string.str_payTmPaymentDec));
                                    break;
                                case "Sodexos":
                                    tvStoreContactNo.setText(getString(R.string.str_sodexosPaymentDec));
                                    break;
                                case "Mobikwik":
                                    tvStoreContactNo.setText(getString(R.string.str_mobikwikPaymentDec));
                                    break;
                                case "UPI QR":
                                    tvStoreContactNo.setText(String.format(getString(R.string.str_mswipePaymentDec), "UPI QR"));
                                    break;
                                case "Mswipe":
                                    tvStoreContactNo.setText(String.format(getString(R.string.str_mswipePaymentDec), "Mswipe"));
                                    break;
                                case "UPI Link":
                                    tvStoreContactNo.setText(String.format(getString(R.string.str_mswipePaymentDec), "UPI Link"));
                                    break;
                                case "Cash on Delivery":
                                    tvStoreContactNo.setText(getString(R.string.str_cashOnDeliveryPaymentDec));
                                    break;
                                case "Credit":
                                    tvStoreContactNo.setText(getString(R.string.str_creditPaymentDec));
                                    break;
                                default:
                                    tvStoreContactNo.setText(getString(R.string.str_defaultPaymentDec));
                                    break;
                            }
                            
                            // Copied into a final local so the lambda can capture it; the listener
                            // writes to the entry at this position in paymentArrayList.
                            final int index = i;
                            switchActive.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                // When permission is denied, the switch is forced off at the end
                                // and is_active is left unchanged; forcing it off fires this
                                // listener again with false, which finds the switch already off
                                // and stops.
                                if (checkPaymentModePermission(paymentType)) {
                                    // Mswipe skips the UPI id and PayU checks and records the new
                                    // state directly.
                                    if (paymentType.equalsIgnoreCase("Mswipe")) {
                                        paymentArrayList.get(index).setIs_active(isChecked ? 1 : 0);
                                        
                                    } else if (Pref.getString(this, ConfigConstants.UPIIDPREF).isEmpty()) {
                                        if (paymentType.equalsIgnoreCase("UPI QR")
                                                || paymentType.equalsIgnoreCase("UPI Link")) {
                                            switchActive.setChecked(false);
                                        } else {
                                            // Once PayU is approved, any toggle is recorded;
                                            // otherwise turning on the mode named "PayU Link"
                                            // opens PaymentGatewayActivity without recording it,
                                            // and turning it off or toggling other modes is
                                            // recorded as usual.
                                            if (payuLinkStatus){
                                                paymentArrayList.get(index).setIs_active(isChecked ? 1 : 0);
                                            }else{
                                                if (!isChecked ||
                                                        !paymentArrayList.get(index).getName().equalsIgnoreCase("PayU Link")){
                                                    paymentArrayList.get(index).setIs_active(isChecked ? 1 : 0);
                                                }else {
                                                    Intent intent = new Intent(mActivity, PaymentGatewayActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    } else {
                                        // Same PayU Link rule as above, used when a UPI id is
                                        // stored, where UPI modes toggle like any other.
                                        if (payuLinkStatus){
                                            paymentArrayList.get(index).setIs_active(isChecked ? 1 : 0);
                                        }else{
                                            if (!isChecked ||
                                                    !paymentArrayList.get(index).getName().equalsIgnoreCase("PayU Link")){
                                                paymentArrayList.get(index).setIs_active(isChecked ? 1 : 0);
                                            }else {
                                                Intent intent = new Intent(mActivity, PaymentGatewayActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                } else {
                                    switchActive.setChecked(false);
                                    
                                }
                                
                            });
                            // Reached only when building the row threw nothing; a failing row is
                            // skipped but its entry stays in the list.
                            addLayout.addView(customView);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Example: ids 3 (Cash, inactive), 5 (active) and 7 (last, inactive) give "3," then "3,5," for
     * active and "7" for inactive, and the trim step below turns active into "3,5".
     */
    private void updateMe() {
        active_mode = "";
        deleted_mode = "";
        for (int i = 0; i < paymentArrayList.size(); i++) {
            if (i < paymentArrayList.size() - 1) {
                // Every entry except the last counts Cash as active whatever its is_active value.
                if (paymentArrayList.get(i).getIs_active() == 1 ||
                        paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                    this.active_mode =
                            active_mode.trim() + paymentArrayList.get(i).getId() + ",";
                } else {
                    this.deleted_mode =
                            deleted_mode.trim() + paymentArrayList.get(i).getId() + ",";
                }
            } else {
                // The last entry gets no comma, but it is judged only by is_active, so a Cash
                // entry in last position with is_active 0 goes to the inactive list.
                if (paymentArrayList.get(i).getIs_active() == 1) {
                    this.active_mode = active_mode.trim() + paymentArrayList.get(i).getId();
                } else {
                    this.deleted_mode = deleted_mode.trim() + paymentArrayList.get(i).getId();
                }
            }
        }
        
        // Removes the trailing comma left when the last entry went to the other string; only one
        // comma is removed.
        if (active_mode.length() > 0) {
            String lastChar = active_mode.substring(this.active_mode.length() - 1);
            if (lastChar.equalsIgnoreCase(",")) {
                active_mode =
                        active_mode.substring(0, this.active_mode.length() - 1);
            }
        }
        
        if (deleted_mode.length() > 0) {
            String s = this.deleted_mode.substring(this.deleted_mode.length() - 1);
            if (s.equalsIgnoreCase(",")) {
                this.deleted_mode =
                        deleted_mode.substring(0, this.deleted_mode.length() - 1);
            }
            
        }
    }
    
    /**
     * Sends store_id from the saved user, plus each mode string only when it is non-empty, so a
     * list where every entry is inactive sends no active_payment_modes key.
     */
    private void updatePaymentTypeList() {
        Map<String, String> param = new HashMap<>();
        param.put("store_id", user.getStore_id());
        updateMe();
        if (active_mode != null && active_mode.length() != 0) {
            param.put("active_payment_modes", active_mode);
        }
        
        if (deleted_mode != null && deleted_mode.length() != 0) {
            param.put("inactive_payment_modes", deleted_mode);
        }
        
        CommonFunctions.isLogPrintValue("Values", param.toString());
        CommonFunctions.isLogPrintValue("Param Passed", param.toString());
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            // This request authenticates with ConfigConstants.token, while checkPayuStatus uses
            // the saved user's token.
            Call<ResponseBody> call = apiInterface.storeUpdatePaymentType("Token " + ConfigConstants.token, param);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The wait dialog is closed first in both callbacks, so it never stays open
                    // after a reply.
                    CommonFunctions.closeWaitDialog();
                    String result = "";
                    try {
                        // A missing body throws here; the exception is caught and result stays
                        // empty, so nothing is shown and the screen stays open.
                        result = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!result.equals("")) {
                            JSONObject jsonObject = new JSONObject(result);
                            // On code 200 the server message is shown, the database gets the
                            // edited list and the screen closes; any other code shows the server
                            // message and keeps the edits on screen.
                            if (jsonObject.getInt("code") == 200) {

                                String message = CommonFunctions.isTagExists(jsonObject, "message");
                                CommonFunctions.toastLong(getContext(), message);
                                storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                                finish();
                            } else {
                                CommonFunctions.toastShort(SelectPaymentModesActivity.this, jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure only the dialog is closed; no message is shown and nothing is
                    // stored.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
        
    }
    
    /**
     * Only the exact names Mswipe, Mobikwik, PayTM and UPI are checked against the subscription;
     * every other name is allowed.
     */
    private boolean checkPaymentModePermission(String paymentType) {
        boolean paymentBoolean = true;
        switch (paymentType) {
            case "Mswipe":
                paymentBoolean = CommonFunctions.getSubscriptionPermission(this, "payment_mswipe");
                break;
            case "Mobikwik":
                paymentBoolean = CommonFunctions.getSubscriptionPermission(this, "payment_mobikwik");
                break;
            case "PayTM":
                paymentBoolean = CommonFunctions.getSubscriptionPermission(this, "payment_paytm");
                break;
            
            case "UPI":
                paymentBoolean = CommonFunctions.getSubscriptionPermission(this, "payment_upi");
                break;
        }
        return paymentBoolean;
    }
    
    /**
     * Returns this activity, used wherever a Context or Activity is needed.
     */
    private Activity getContext() {
        return SelectPaymentModesActivity.this;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                // If this screen is the task root, it opens HomeActivity and clears the task;
                // either way, unsaved toggles are dropped, since the list is stored only after a
                // save.
                if (isTaskRoot()) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finishAffinity();
                } else {
                    finish();
                }
                break;
            case R.id.img_save:
                // The edits go to the server first and reach the database only in the success
                // callback.
                updatePaymentTypeList();
                break;
            case R.id.img_payment_mode:
                // Both info icons show the same add-or-remove text.
                showMenuTooltip(img_payment_mode, getResources().getString(R.string.str_add_or_remove));
                break;
            case R.id.img_payment_tracking:
                showMenuTooltip(img_payment_tracking, getResources().getString(R.string.str_add_or_remove));
                
                break;
            
        }
    }
    

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Method use to show tooltip
     */
    private void showMenuTooltip(View feature, String formatDesc) {
        // Shows the text in a dialog through the shared helper with an empty title.
        CommonFunctions.showDIalogMethod(SelectPaymentModesActivity.this, "", formatDesc, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PaymentGatewayActivity is started with startActivity, so no result for it comes back
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Runs only once, from mappedAllViews in onCreate, so returning from PaymentGatewayActivity
     * does not refresh payuLinkStatus.
     */
    public void checkPayuStatus() {
        if (CommonFunctions.isInternetAvailable(this)) {
            apiInterface.getPaymentAccountDetails("Token " + SharedPref.getUser(mActivity).getToken()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body, as on an error status, leaves payuLinkStatus unchanged and
                        // shows no message.
                        if (response.body() != null) {
                            String responseData = response.body().string();
                            CommonFunctions.isLogPrintValue("response==", responseData);
                            JSONObject jsonObj = new JSONObject(responseData);
                            // The code is compared as a string, so "200" from isTagExists is what
                            // passes.
                            if (CommonFunctions.isTagExists(jsonObj, "code").equals("200")) {
                                JSONObject innerObj = jsonObj.getJSONObject("payment_data");
                                // An empty payment_data object leaves the flag false.
                                if (innerObj.length() > 0) {
                                    int status = innerObj.getInt("approval_status");
                                    // Example: approval_status 1 sets true, while 0 or 2 set
                                    // false.
                                    payuLinkStatus = status != 0 && status != 2;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse error, such as a missing payment_data or approval_status,
                        // shows a generic error toast and leaves the flag as it was.
                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    }
                }
                
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    // Network failure shows the same generic toast and leaves PayU Link not
                    // approved.
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                }
            });
        }
    }
    
}
