/*
 * Screen for the store's digital payment gateway: it shows account approval status, card charges
 * and collected totals, and holds two switches, one for billing (POS) and one for the online
 * store. onCreate binds the views, then fetches totals and the payment-mode list, which is saved
 * to the local store-settings table and used to set the POS switch. Each onResume fetches account
 * details, which chains into getBankCharges with an approval status that picks which layout is
 * shown. Toggling the POS switch rebuilds active and inactive mode-id lists from the local table
 * and posts them. Fields such as htmlText, jsonString and the charge strings are filled by
 * responses and read later by dialogs and intents.
 */
package com.app.fragment.store_settings.storePayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.payments.ChargesDetailsActivity;
import com.app.pogo91.reports.payments.TransactionsActivity;
import com.app.pogo91.reports.salereport.BankDetailsActivity;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that headerMethod can register this activity for the card,
 * back and button clicks handled in onClick.
 */
public class PaymentGatewayActivity extends AppCompatActivity implements View.OnClickListener {

    private ApiInterface apiInterface;
    private CustomSwitch posGateway, onlineStoreGateway;
    private Activity mActivity;
    private String htmlText = "";
    /**
     * Holds the "payment_data" object from getAccountDetails as JSON text. It is passed to
     * BankDetailsActivity and stays empty until that response arrives with a non-empty object.
     */
    private String jsonString = "";
    private String rs = "";
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Shared between allPaymentMode(boolean), which edits is_active on these entries, and the
     * updatePaymentTypeList callback, which writes this same list back to the local table after
     * the server accepts it.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    /**
     * Set by showInfo's dialog callback so that onStop can dismiss the info dialog.
     */
    private AlertDialog dialogs = null;
    private TextView debitCard, creditCard, premiumCard, totalCharges;
    private LinearLayout loaderLayout, chargesLayoutLinear, progressLayout, footer_Layout,
            chargesLayout;
    private ScrollView scrollingViewLayout;
    private String helpData = "";
    private String readMoreData = "";
    private BottomSheetDialog dialog;
    /**
     * Charge texts cached from getBankCharges so that chargesBottomSheetDialog can show them
     * again. They stay empty until a code 200 charges response is parsed.
     */
    private String debitCardCharges = "", creditCardCharges = "", premiumCardCharges = "", totalPaymentCharges ="";
    private TextView freeLimitTxt,totalPaymentCollect,settlementAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerMethod must run before the network calls below, because their callbacks write to
        // the views it looks up. apiInterface is created first because the switch listeners set in
        // headerMethod call methods that use it.
        setContentView(R.layout.activity_payment_gateway);
        mActivity = PaymentGatewayActivity.this;
        rs = getString(R.string.str_rs);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        headerMethod();
        // Both requests are asynchronous and independent, so their answers can arrive in either
        // order.
        getTotalAmountData();
        callPaymentType();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // This runs on every resume, not only the first, so coming back from BankDetailsActivity
        // fetches the approval status again and re-chooses the layout.
        getAccountDetails();
    }

    private void headerMethod() {
        // All bindings share one try block, so an exception from one lookup skips every binding
        // after it, and the exception is only printed.
        try {
            freeLimitTxt = findViewById(R.id.free_amount_ID);
            totalPaymentCollect = findViewById(R.id.total_payment_collect);
            settlementAmount = findViewById(R.id.settlement_amount_ID);

            loaderLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
            View view = findViewById(R.id.help_Linear_Layout_ID);
            CommonFunctions.helpButton(view, mActivity, getSupportFragmentManager(), "digital_payments", "");
            findViewById(R.id.img_back).setOnClickListener(this);
            findViewById(R.id.img_drop_down).setVisibility(View.GONE);
            findViewById(R.id.card_reports_transaction).setOnClickListener(this);
            findViewById(R.id.card_reports_settelements).setOnClickListener(this);
            findViewById(R.id.card_charges_details).setOnClickListener(this);
            findViewById(R.id.view_charges_other_details_ID).setOnClickListener(this);
            scrollingViewLayout = findViewById(R.id.sw_layout);
            chargesLayoutLinear = findViewById(R.id.chargesView_ID);
            footer_Layout = findViewById(R.id.footer_Layout_ID);
            progressLayout = findViewById(R.id.in_progress_Layout);
            debitCard = findViewById(R.id.debit_card_charges);
            creditCard = findViewById(R.id.credit_card_charges);
            premiumCard = findViewById(R.id.premium_card_charges);
            chargesLayout = findViewById(R.id.layout_charges_details_ID);
            findViewById(R.id.update_btn_Layout_ID).setOnClickListener(this);

            TextView textView = findViewById(R.id.txt_header);
            textView.setText(getString(R.string.str_PaymentGateway));
            findViewById(R.id.enable_payment_Layout_ID).setOnClickListener(this);

            // The two info icons open a message dialog through showInfo. That dialog is kept in
            // the dialogs field so onStop can close it.
            findViewById(R.id.useBilling_info_ImageView_ID).setOnClickListener(view1 -> showInfo(mActivity.getString(R.string.str_enable_payment_for_pos)));
            findViewById(R.id.online_Billing_info_ImageView_ID).setOnClickListener(view1 -> showInfo(mActivity.getString(R.string.str_enable_for_online_store)));

            posGateway = findViewById(R.id.enable_for_billing);
            findViewById(R.id.card_payment_setting).setOnClickListener(this);
            findViewById(R.id.outOfStocKReport_linearLayout_ID).setOnClickListener(this);
            // A user change of this switch sends a full payment-mode update to the server.
            posGateway.setOnCheckedChangeListener((buttonView, isChecked) -> allPaymentMode(isChecked));

            onlineStoreGateway = findViewById(R.id.enable_for_online_biling);
            // Unlike the POS switch, this listener stays attached while getBankCharges sets the
            // switch from the server value. The preference is written as soon as the switch
            // changes, without waiting for the enableOnlineStore response.
            onlineStoreGateway.setOnCheckedChangeListener((buttonView, isChecked) -> {
                enableOnlineStore(isChecked);
                Pref.putBoolean(mActivity, ConfigConstants.DIGITAL_ONLINESTORE, isChecked);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Transactions and settlements open the same screen and differ only in the "Transaction"
        // extra ("1" or "2"). The outOfStocKReport row sends the same "2" as the settlements card.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.card_reports_transaction: {
                Intent intent = new Intent(mActivity, TransactionsActivity.class);
                intent.putExtra("Transaction", "1");
                startActivity(intent);
                break;
            }
            case R.id.card_reports_settelements: {
                Intent intent = new Intent(mActivity, TransactionsActivity.class);
                intent.putExtra("Transaction", "2");
                startActivity(intent);
                break;
            }
            case R.id.outOfStocKReport_linearLayout_ID:{
                Intent intent = new Intent(mActivity, TransactionsActivity.class);
                intent.putExtra("Transaction", "2");
                startActivity(intent);
                break;
            }

            case R.id.card_charges_details:
            case R.id.view_charges_other_details_ID:
                startActivity(new Intent(mActivity, ChargesDetailsActivity.class));
                break;
            case R.id.enable_payment_Layout_ID: {
                dialogForPaymetGateway();
                break;
            }
            case R.id.card_payment_setting: {
                // Both BankDetailsActivity entries pass the cached payment_data JSON and differ
                // only in CHECK ("1" from the settings card, "2" from the update button).
                // jsonString may still be empty if account details have not loaded yet.
                Intent intent = new Intent(mActivity, BankDetailsActivity.class);
                intent.putExtra("CHECK", "1");
                intent.putExtra("jsonResponse", jsonString);
                startActivity(intent);
                break;
            }
            case R.id.update_btn_Layout_ID: {
                Intent intent = new Intent(mActivity, BankDetailsActivity.class);
                intent.putExtra("CHECK", "2");
                intent.putExtra("jsonResponse", jsonString);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the terms text from getBankCharges in a WebView. Because the dialog is not cancelable,
     * only its two buttons close it. If the charges response has not arrived yet, htmlText is
     * still the empty initial value.
     */
    public void dialogForPaymetGateway() {
        View view = LayoutInflater.from(this).inflate(R.layout.content_layout_dialog_term_and_condition, null);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        WebView webView = view.findViewById(R.id.webView);
        webView.loadData(htmlText, "text/html", null);

        Button yesBtn = view.findViewById(R.id.yes_dialog_Button_ID);
        Button btnCanceled = view.findViewById(R.id.cancel_dialog_Button_ID);
        btnCanceled.setOnClickListener(v -> dialog.dismiss());
        // Accepting dismisses the dialog first and then opens BankDetailsActivity with no extras,
        // unlike the two onClick entries that pass CHECK and jsonResponse.
        yesBtn.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(PaymentGatewayActivity.this, BankDetailsActivity.class));
        });
    }

    /**
     * Fetches charges and chooses the layout from approvalStatus, which getAccountDetails
     * supplies: -1 means no payment data or a non-200 account answer. Nothing is sent when there
     * is no connection.
     */
    public void getBankCharges(int approvalStatus) {
        if (CommonFunctions.isInternetAvailable(this)) {
            Call<ResponseBody> call = apiInterface.getBankCharges(
                    "Token " + SharedPref.getUser(this).getToken()
            );
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String jsonResponse = response.body().string();
                            CommonFunctions.isLogPrintValue("response==", jsonResponse);
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // Visibility is applied before the code check, so the layout follows
                            // approvalStatus even when the charges answer is not 200.
                            loaderLayout.setVisibility(View.GONE);
                            findViewById(R.id.layout_charges_details_ID).setVisibility(View.VISIBLE);

                            // -1 shows the enable button, the charges block and the footer. 0 or 2
                            // shows the in-progress block and makes the enable button INVISIBLE,
                            // so it keeps its space. Any other value, in practice 1, shows the
                            // active-gateway layout. For example, approvalStatus 2 hides the
                            // charges and footer and shows progressLayout.
                            if (approvalStatus == -1) {
                                findViewById(R.id.enable_payment_Layout_ID).setVisibility(View.VISIBLE);
                                chargesLayoutLinear.setVisibility(View.VISIBLE);
                                footer_Layout.setVisibility(View.VISIBLE);
                            } else if (approvalStatus == 0 || approvalStatus == 2) {
                                findViewById(R.id.enable_payment_Layout_ID).setVisibility(View.INVISIBLE);
                                chargesLayoutLinear.setVisibility(View.GONE);
                                footer_Layout.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.enable_payment_Layout_ID).setVisibility(View.GONE);
                                chargesLayoutLinear.setVisibility(View.GONE);
                                footer_Layout.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                findViewById(R.id.active_payment_gateway_Layout_ID).setVisibility(View.VISIBLE);
                            }
                            if (code.equals("200")) {
                                JSONObject chargesObject = jsonObject.getJSONObject("charges");
                                totalCharges = findViewById(R.id.charges);
                                totalPaymentCharges = CommonFunctions.isTagExists(chargesObject, "charges_txt");
                                // charges_txt is rendered as HTML. The three per-card fields are
                                // set as plain text under the literal key names the server uses.
                                totalCharges.setText(Html.fromHtml(totalPaymentCharges));

                                debitCardCharges = CommonFunctions.isTagExists(chargesObject, "Debit Cards, UPI Payments");
                                debitCard.setText(debitCardCharges);

                                creditCardCharges = CommonFunctions.isTagExists(chargesObject, "Wallets, Standard Credit Cards, Net Banking");
                                creditCard.setText(creditCardCharges);

                                premiumCardCharges = CommonFunctions.isTagExists(chargesObject, "Premium Credit Cards");
                                premiumCard.setText(premiumCardCharges);

                                htmlText = CommonFunctions.isTagExists(jsonObject, "terms_and_conditions");
                                // getBoolean throws if online_store_payment_mode is missing or not
                                // a boolean. The catch then hides the loader and shows a toast,
                                // but the charge texts set above stay on screen.
                                boolean online_store_payment_mode = jsonObject.getBoolean("online_store_payment_mode");
                                onlineStoreGateway.setChecked(online_store_payment_mode);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loaderLayout.setVisibility(View.GONE);
                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The onFailure path hides the loader, which leaves whatever layout was shown
                    // before; it does not apply the approvalStatus layout.
                    t.printStackTrace();
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    loaderLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Reads the account's payment data and calls getBankCharges with a status derived from it. A
     * non-200 code or an empty payment_data object gives -1. approval_status 0, 1 or 2 is passed
     * through as is.
     */
    public void getAccountDetails() {
        if (CommonFunctions.isInternetAvailable(this)) {
            Call<ResponseBody> call = apiInterface.getPaymentAccountDetails(
                    "Token " + SharedPref.getUser(this).getToken()
            );
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            String jsonResponse = response.body().string();
                            CommonFunctions.isLogPrintValue("response==", jsonResponse);
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            if (code.equals("200")) {
                                // getJSONObject throws if payment_data is absent even with code
                                // 200. The catch then shows a toast and getBankCharges is not
                                // called.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("payment_data");
                                helpData = CommonFunctions.isTagExists(jsonObject, "help");
                                readMoreData = CommonFunctions.isTagExists(jsonObject, "read_more");
                                if (jsonObject1.length() > 0) {
                                    jsonString = jsonObject.getJSONObject("payment_data").toString();
                                    int approval_status = jsonObject1.getInt("approval_status");
                                    // An approval_status other than 0, 1 or 2 falls through both
                                    // branches, so getBankCharges is not called and the layout
                                    // stays as it was.
                                    if (approval_status == 0 || approval_status == 2) {
                                        getBankCharges(approval_status);

                                    } else if (approval_status == 1) {
                                        getBankCharges(approval_status);
                                    }
                                } else {
                                    getBankCharges(-1);
                                }

                            } else {
                                getBankCharges(-1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                }
            });
        }
    }

    /**
     * Applies the POS switch to the "Digital Payment Link" entry in the local mode list, then
     * splits all mode ids into two comma-separated lists. Modes with is_active 1, and "Cash"
     * whatever its flag, go to active; all others go to inactive. A null or empty list sends
     * nothing, and any exception is only printed.
     */
    public void allPaymentMode(boolean isChecked) {
        try {
            String delete_mode = "";
            String active_mode = "";
            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(PaymentGatewayActivity.this);
            paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
            if ((paymentArrayList != null) && (paymentArrayList.size() != 0)) {
                int arrayLength = paymentArrayList.size();
                for (int i = 0; i < arrayLength; i++) {
                    // Only the "Digital Payment Link" entry is changed, matched by name ignoring
                    // case. Its new flag is set before it is sorted, so it falls into the list
                    // matching the switch.
                    if (isChecked) {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("Digital Payment Link")) {
                            paymentArrayList.get(i).setIs_active(1);
                        }
                    } else {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("Digital Payment Link")) {
                            paymentArrayList.get(i).setIs_active(0);
                        }

                    }
                    // Items before the last get a trailing comma; the last item does not. Example:
                    // Cash id 1 (inactive), Card id 2 (active), Digital Payment Link id 3 with the
                    // switch on gives active "1,2,3" and inactive "".
                    if (i < paymentArrayList.size() - 1) {
                        if (paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                            active_mode = active_mode.trim() + paymentArrayList.get(i).getId() + ",";
                        } else {
                            delete_mode = delete_mode.trim() + paymentArrayList.get(i).getId() + ",";
                        }
                    } else {
                        if (paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                            active_mode = active_mode.trim() + paymentArrayList.get(i).getId();
                        } else if (isChecked) {
                            if (paymentArrayList.get(i).getName().equalsIgnoreCase("Digital Payment Link"))
                                active_mode = active_mode.trim() + paymentArrayList.get(i).getId();
                            else
                                delete_mode = delete_mode.trim() + paymentArrayList.get(i).getId();
                        } else
                            delete_mode = delete_mode.trim() + paymentArrayList.get(i).getId();

                    }
                }
                // A trailing comma is left when the last item goes to the other list. For example,
                // if the last mode is inactive, active ends as "1,2,"; these blocks cut the final
                // comma so the ids join cleanly.
                String sActiveMode = active_mode;
                if (sActiveMode.length() > 0) {
                    String isMode = sActiveMode.substring(sActiveMode.length() - 1);
                    if (isMode.equalsIgnoreCase(",")) {
                        sActiveMode = sActiveMode.substring(0, sActiveMode.length() - 1);
                    }
                }
                String delete_mode_string = delete_mode;
                if (delete_mode_string.length() > 0) {
                    String sIsMode = delete_mode_string.substring(delete_mode_string.length() - 1);
                    if (sIsMode.equalsIgnoreCase(",")) {
                        delete_mode_string = delete_mode_string.substring(0, delete_mode_string.length() - 1);
                    }
                }
                // paymentArrayList now carries the edited flags, and updatePaymentTypeList writes
                // it to the local table only after a code 200 answer.
                updatePaymentTypeList(sActiveMode, delete_mode_string);
                CommonFunctions.isLogPrintValue("active mode  ", sActiveMode);
                CommonFunctions.isLogPrintValue("delete mode  ", delete_mode_string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the POS switch from the stored payment modes without sending anything. The listener is
     * removed first so that setChecked does not call allPaymentMode(boolean) and post an update,
     * and it is put back at the end.
     */
    public void allPaymentMode() {
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
        paymentArrayList.clear();
        paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
        posGateway.setOnCheckedChangeListener(null);
        if ((paymentArrayList != null) && (paymentArrayList.size() != 0)) {
            int arrayLength = paymentArrayList.size();
            for (int i = 0; i < arrayLength; i++) {
                if (i < paymentArrayList.size() - 1) {
                    // This condition is true only when the entry is both active and named "Digital
                    // Payment Link". For entries before the last, an inactive "Digital Payment
                    // Link" leaves the switch as it is; only the last entry can set it to false.
                    if ((paymentArrayList.get(i).getIs_active() == 1 || paymentArrayList.get(i).getName().equalsIgnoreCase("Cash"))
                            && paymentArrayList.get(i).getIs_active() == 1 && paymentArrayList.get(i).getName().equalsIgnoreCase("Digital Payment Link")) {

                        posGateway.setChecked(true);
                    }
                } else {
                    if (paymentArrayList.get(i).getIs_active() == 1) {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("Digital Payment Link"))
                            posGateway.setChecked(true);
                    } else {
                        if (paymentArrayList.get(i).getName().equalsIgnoreCase("Digital Payment Link")) {
                            posGateway.setChecked(false);
                        }
                    }
                }
            }
        }
        // The listener attached here is the same lambda that headerMethod sets, so later user
        // toggles post updates again.
        posGateway.setOnCheckedChangeListener((buttonView, isChecked) -> allPaymentMode(isChecked));
    }

    /**
     * Sends store_id plus only the lists that are non-empty. For example, if every mode is active,
     * inactive_payment_modes is left out of the request.
     */
    private void updatePaymentTypeList(String activeMode, String inActiveMode) {
        HashMap params = new HashMap<>();
        params.put("store_id", SharedPref.getUser(this).getStore_id());
        if (activeMode != null && activeMode.length() != 0) {
            params.put("active_payment_modes", activeMode);
        }

        if (inActiveMode != null && inActiveMode.length() != 0) {
            params.put("inactive_payment_modes", inActiveMode);
        }
        CommonFunctions.isLogPrintValue("Values", params.toString());
        CommonFunctions.isLogPrintValue("Param Passed", params.toString());
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // The switch is hidden while the request runs, so it can't be toggled again
            // mid-update. It is shown again once an answer arrives or the request fails.
            posGateway.setVisibility(View.GONE);
            findViewById(R.id.progressBar_cyclic).setVisibility(View.VISIBLE);
            apiInterface.storeUpdatePaymentType("Token " + SharedPref.getUser(this).getToken(), params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String jsonResponse = "";
                    try {
                        // A null body makes string() throw here. The catch restores the switch and
                        // spinner, and jsonResponse stays empty, so the block below is skipped.
                        jsonResponse = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                        findViewById(R.id.progressBar_cyclic).setVisibility(View.GONE);
                        posGateway.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (!jsonResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            // The edited list is written to the local table only on code 200. Any
                            // other code only shows the server message, and the switch keeps the
                            // position the user gave it.
                            if (jsonObject.getInt("code") == 200) {
                                CommonFunctions.toastLong(mActivity, CommonFunctions.isTagExists(jsonObject, "message"));
                                storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                            } else {
                                CommonFunctions.showAToast(mActivity, jsonObject.getString("message"));
                            }
                            findViewById(R.id.progressBar_cyclic).setVisibility(View.GONE);
                            posGateway.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        findViewById(R.id.progressBar_cyclic).setVisibility(View.GONE);
                        posGateway.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the switch and spinner come back, with no toast and no
                    // change to the local table.
                    call.cancel();
                    findViewById(R.id.progressBar_cyclic).setVisibility(View.GONE);
                    posGateway.setVisibility(View.VISIBLE);
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the last dialog captured by showInfo is closed, and only if it is still showing, so
        // it does not stay open after the activity stops.
        if (dialogs != null) {
            if (dialogs.isShowing()) {
                dialogs.dismiss();
            }
        }
    }

    public void showInfo(String message) {
        // Empty messages are ignored, so no blank dialog opens.
        if (!(message.isEmpty())) {
            CommonFunctions.showDIalogMethod(PaymentGatewayActivity.this, "", message, R.drawable.ic_info_svg, dialogInterface -> {
                // The dialog handed to this callback is cast to android.app.AlertDialog and kept
                // so that onStop can find it.
                dialogs = (AlertDialog) dialogInterface;
            });
        }
    }

    /**
     * Shows the cached charge texts in a bottom sheet that opens fully expanded and can be closed
     * by tapping outside it. If the charges response has not arrived, the fields and the HTML
     * total are empty.
     */
    public void chargesBottomSheetDialog() {
        try {
            View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_layout_charges_layout, null);
            dialog = new BottomSheetDialog(this);
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            ((TextView) dialogView.findViewById(R.id.credit_card_charges)).setText(creditCardCharges);
            ((TextView) dialogView.findViewById(R.id.debit_card_charges)).setText(debitCardCharges);
            ((TextView) dialogView.findViewById(R.id.premium_card_charges)).setText(premiumCardCharges);
            ((TextView) dialogView.findViewById(R.id.charges)).setText(Html.fromHtml(totalPaymentCharges));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPaymentType() {
        // Fetches the store's payment modes and saves the "products" array to the local table,
        // then allPaymentMode() sets the POS switch from that table. There is no connection check,
        // and a failure is dropped silently.
        apiInterface.doGetPaymentList("Token " + SharedPref.getUser(this).getToken(), SharedPref.getUser(this).getStore_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonResponse = "";
                try {
                    if (response.body() != null) {
                        jsonResponse = response.body().string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!jsonResponse.equals("")) {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.optJSONArray("products");
                            CommonFunctions.isLogPrintValue("callPaymentMODEType", String.valueOf(jsonArray));
                            if (jsonArray != null) {
                                StoreSettingDatabaseHandler mStoreSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
                                mStoreSettingDatabaseHandler.insertPaymentMode(jsonArray);
                            }
                            // This runs on any code 200, even if "products" is missing. The switch
                            // is then set from whatever the table already holds.
                            allPaymentMode();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    public void enableOnlineStore(boolean isChecked) {
        // Sends 1 or 0 for the online-store payment mode. On code 200 two toasts are shown: the
        // server message, then a fixed one. Non-200 answers and failures show nothing, and the
        // preference written by the switch listener is not reverted.
        apiInterface.enableOnlinePaymentMode("Token " + SharedPref.getUser(this).getToken(),
                isChecked ? 1 : 0).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String jsonResponse = "";
                try {
                    if (response.body() != null) {
                        jsonResponse = response.body().string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!jsonResponse.equals("")) {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getInt("code") == 200) {
                            CommonFunctions.showAToast(mActivity, jsonObject.getString("message"));
                            CommonFunctions.showAToast(mActivity, "Payment mode updated.");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
            }
        });
    }

    private void getTotalAmountData() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // Uses its own ApiInterface instance instead of the field, so this request does not
            // depend on the field being set.
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getTotalAmountData("Token " + SharedPref.getUser(mActivity).getToken());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String jsonResponse = null;
                        if (response.body() != null) {
                            jsonResponse = response.body().string();
                        }
                        if (jsonResponse != null && !jsonResponse.equals("")) {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                String total_amount = CommonFunctions.isTagExists(jsonObject, "total_amount");
                                String settlement_amount = CommonFunctions.isTagExists(jsonObject, "settlement_amount");
                                // Each amount is the rupee string followed by the value from
                                // roundTwoDemimalORInt.
                                totalPaymentCollect.setText(String.format("%s%s", mActivity.getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total_amount)));
                                settlementAmount.setText(String.format("%s%s", mActivity.getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(settlement_amount)));
                                // free_usage is parsed in its own try block. If it is missing or
                                // not numeric, getDouble throws, the free-limit row is not made
                                // visible, and the totals set above stay shown.
                                try {
                                    double free_usage=jsonObject.getDouble("free_usage");
                                    findViewById(R.id.available_free_limit_ID).setVisibility(View.VISIBLE);
                                    freeLimitTxt.setText(String.format("%s%s", mActivity.getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(free_usage)));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                }
            });

        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

}
