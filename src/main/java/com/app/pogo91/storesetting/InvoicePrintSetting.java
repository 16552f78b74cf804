/*
 * Screen for editing how invoices are printed: optional header and footer text, a bill start
 * number, and switches for MRP, store URL, QR code, customer name, phone and address, product
 * expiry, batch number and tax. onCreate builds the API client, loads the user, fires a request
 * that stores the online store URL in preferences, and then binds the views. Each onResume reloads
 * the settings from the server, and saveData copies them into the switches and into
 * CommonFunctions.setInviceHeaderFooter. Saving validates the form, posts every value, and on a
 * "200" code re-applies the returned print_settings through saveData before going back.
 */
package com.app.pogo91.storesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoicePrintSetting extends AppCompatActivity implements View.OnClickListener {

    /**
     * These switches mirror the server's boolean print settings; saveData sets them and
     * savePrintSettingData reads them back as "1" or "0".
     */
    private CustomSwitch switch_txt_header, switch_txt_footer, lastbillNum, switchStoreUrl, switchQrCode, switchMrponBills, switchStoreCustomerName,
            switchPhnNumber, switchExpiry, switchBatchNumber,show_address_Switch,show_tax_Switch;
    /**
     * The header, footer and start-number fields are shown only while their matching switch is on.
     */
    private EditText edt_invoice_header, edt_invoice_footer, edt_bill_num;
    private ApiInterface apiInterface;
    /**
     * Logged-in user from SharedPref; its token goes into the "Token ..." authorization header of
     * both requests on this screen.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_invoice_setting);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        // callStoreSetting runs before initViews because it is asynchronous and its callback
        // writes only preferences and the wait dialog, not the views bound below. It does not open
        // a wait dialog itself.
        callStoreSetting();
        initViews();
    }

    public void initViews() {
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.invoice_setting);
        findViewById(R.id.img_backbtn).setOnClickListener(this);
        findViewById(R.id.img_save).setOnClickListener(this);
        lastbillNum = findViewById(R.id.switch_bill_number);
        edt_bill_num = findViewById(R.id.edt_bill_num);
        switch_txt_header = findViewById(R.id.switch_txt_header);
        switch_txt_footer = findViewById(R.id.switch_txt_footer);
        edt_invoice_header = findViewById(R.id.edt_invoice_header);
        // setFilters replaces any filters declared in the layout with the single one from
        // CommonFunctions; the footer field gets the same treatment.
        edt_invoice_header.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_invoice_header, "")});
        edt_invoice_footer = findViewById(R.id.edt_invoice_footer);
        edt_invoice_footer.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_invoice_footer, "")});
        // Hiding the field keeps its text. saveData clears the text when the setting is off, and
        // savePrintSettingData still sends whatever text the field holds.
        switch_txt_footer.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                edt_invoice_footer.setVisibility(View.VISIBLE);
            } else {
                edt_invoice_footer.setVisibility(View.GONE);
            }
        });
        switch_txt_header.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                edt_invoice_header.setVisibility(View.VISIBLE);
            } else {
                edt_invoice_header.setVisibility(View.GONE);
            }
        });
        switchMrponBills = findViewById(R.id.show_mrp_Switch_ID);
        switchMrponBills.setOnCheckedChangeListener((buttonView, isChecked) -> switchMrponBills.setChecked(isChecked));

        // The QR code, store URL, address and tax switches get no listener; their state only
        // matters when it is read on save.
        switchQrCode = findViewById(R.id.showqrcode_Switch_ID);
        switchStoreUrl = findViewById(R.id.showurl_Switch_ID);

        switchStoreCustomerName = findViewById(R.id.showcustomer_Switch_ID);
        switchStoreCustomerName.setOnCheckedChangeListener((buttonView, isChecked) -> switchStoreCustomerName.setChecked(isChecked));
        switchPhnNumber = findViewById(R.id.showcustomer_phn_Switch_ID);
        switchPhnNumber.setOnCheckedChangeListener((buttonView, isChecked) -> switchPhnNumber.setChecked(isChecked));

        switchExpiry = findViewById(R.id.show_product_expiry_phn_Switch_ID);
        switchExpiry.setOnCheckedChangeListener((buttonView, isChecked) -> switchExpiry.setChecked(isChecked));
        switchBatchNumber = findViewById(R.id.show_batch_number_Switch_ID);
        switchBatchNumber.setOnCheckedChangeListener((buttonView, isChecked) -> switchBatchNumber.setChecked(isChecked));
        show_address_Switch = findViewById(R.id.show_address_Switch_ID);
        show_tax_Switch= findViewById(R.id.show_tax_Switch_ID);
        // Same show/hide pairing as the header and footer, here for the start-number field.
        lastbillNum.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                edt_bill_num.setVisibility(View.VISIBLE);
            } else {
                edt_bill_num.setVisibility(View.GONE);
            }
        });
    }

    /**
     * This runs on every return to the foreground, so server values replace any unsaved edits on
     * screen. The callback closes the wait dialog opened here before it parses anything.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
        new CommonAPICalls().getStoreSettingsfromAPI(this, result -> {
            CommonFunctions.closeWaitDialog();
            // An empty result leaves the views untouched; a string that is not valid JSON is
            // printed and likewise ignored.
            if (!result.isEmpty()) {
                try {
                    saveData(new JSONObject(result));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backbtn:
                // When this activity is the only one in its task, finishing alone would leave the
                // app, so HomeActivity is started first.
                if (isTaskRoot()) {
                    startActivity(new Intent(InvoicePrintSetting.this, HomeActivity.class));
                    finish();
                } else {
                    CommonFunctions.hideSoftKeyboard(InvoicePrintSetting.this);
                    finish();
                }
                break;
            case R.id.img_save:
                // The checks run in order: header, then footer, then start number. Only the first
                // failure is reported, and nothing is sent until all of them pass.
                if (switch_txt_header.isChecked() && TextUtils.isEmpty(edt_invoice_header.getText().toString())) {
                    edt_invoice_header.setError(getString(R.string.str_Entertextyouwanttoshowintheheadersection));
                    edt_invoice_header.requestFocus();
                } else if (switch_txt_footer.isChecked() && TextUtils.isEmpty(edt_invoice_footer.getText().toString())) {
                    edt_invoice_footer.setError(getString(R.string.str_Entertextyouwanttoshowinthefootersection));
                    edt_invoice_footer.requestFocus();
                } else if (lastbillNum.isChecked() && (edt_bill_num.getText().toString().equals("0"))) {
                    CommonFunctions.getDialog(this, "", getString(R.string.str_Zeroisnotvalidinvoicestartnumber));
                } else {
                    // savePrintSettingData closes this dialog, either in its offline branch or in
                    // one of the request callbacks.
                    CommonFunctions.showWaitDialog(this, "");
                    savePrintSettingData();
                }
                break;
        }
    }

    /**
     * Fills the form from a settings object and pushes the same values to
     * CommonFunctions.setInviceHeaderFooter. Every key except customer_address and tax is
     * required: a missing one throws a JSONException that skips every later step in the block, yet
     * the call at the end still runs with the locals read so far. For example, if "product_expiry"
     * is absent, the expiry, batch, address, tax and start-number views keep their old state, and
     * customer_address and tax are passed as false.
     */
    public void saveData(JSONObject settings) {
        boolean header = false, footer = false, mrp_on_bill = false, store_url = false, store_qr = false, customer_name = false,
                customer_phone = false,customer_address =false, product_expiry = false, batch_number = false,tax= false;
        try {
            header = settings.getBoolean("invoice_header");
            if (header) {
                switch_txt_header.setChecked(true);
                edt_invoice_header.setVisibility(View.VISIBLE);
                edt_invoice_header.setText(CommonFunctions.checkString(settings.getString("invoice_header_text")));
            } else {
                switch_txt_header.setChecked(false);
                edt_invoice_header.setVisibility(View.GONE);
                // Clearing the text when the setting is off means the final call passes an empty
                // header rather than stale text.
                edt_invoice_header.setText("");
            }
            footer = settings.getBoolean("invoice_footer");
            if (footer) {
                switch_txt_footer.setChecked(true);
                edt_invoice_footer.setVisibility(View.VISIBLE);
                edt_invoice_footer.setText(CommonFunctions.checkString(settings.getString("invoice_footer_text")));
            } else {
                switch_txt_footer.setChecked(false);
                edt_invoice_footer.setVisibility(View.GONE);
                edt_invoice_footer.setText("");
            }
            mrp_on_bill = settings.getBoolean("show_mrp_on_bill");
            switchMrponBills.setChecked(mrp_on_bill);
            store_url = settings.getBoolean("online_store_url");
            switchStoreUrl.setChecked(store_url);
            store_qr = settings.getBoolean("online_store_qr");
            switchQrCode.setChecked(store_qr);
            customer_name = settings.getBoolean("customer_name");
            switchStoreCustomerName.setChecked(customer_name);
            customer_phone = settings.getBoolean("customer_phone");
            switchPhnNumber.setChecked(customer_phone);
            product_expiry = settings.getBoolean("product_expiry");
            switchExpiry.setChecked(product_expiry);
            batch_number = settings.getBoolean("batch_number");
            switchBatchNumber.setChecked(batch_number);
            // customer_address and tax each have their own try, so a response without them leaves
            // the flag false and still reaches the start-number step.
            try{
                customer_address = settings.getBoolean("customer_address");
            }catch (Exception e){
                e.printStackTrace();
            }
            show_address_Switch.setChecked(customer_address);
            try{
                tax = settings.getBoolean("tax");
            }catch (Exception e){
                e.printStackTrace();
            }
            show_tax_Switch.setChecked(tax);

            String billStartNum = CommonFunctions.checkisEmptyIntValue(settings.getString("bill_start_number"));
            // A null, the literal text "null", an empty string or "0" all mean no start number is
            // set, so the switch is turned off and the field emptied. Example: "0" turns the
            // switch off, while "101" turns it on and shows 101.
            if (billStartNum == null || billStartNum.equals("null") || TextUtils.isEmpty(billStartNum) || billStartNum.equals("0")) {
                lastbillNum.setChecked(false);
                edt_bill_num.setText("");
            } else {
                lastbillNum.setChecked(true);
                edt_bill_num.setVisibility(View.VISIBLE);
                // An existing start number is shown read-only, so it cannot be changed here;
                // savePrintSettingData still posts it back unchanged.
                edt_bill_num.setEnabled(false);
                edt_bill_num.setText(billStartNum);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Header and footer text are read back from the fields just filled, so a disabled section
        // passes an empty string.
        CommonFunctions.setInviceHeaderFooter(this, header, CommonFunctions.checkString(edt_invoice_header.getText().toString()), footer, CommonFunctions.checkString(edt_invoice_footer.getText().toString()), mrp_on_bill, store_qr, store_url, customer_name, customer_phone,customer_address,tax);
    }

    /**
     * Fetches the online store setting. When the body's "code" is "200", it saves the store URL
     * both as is and prefixed with CommonFunctions.onlineStoreUrl(). Offline, only a toast is
     * shown.
     */
    private void callStoreSetting() {
        if (CommonFunctions.isNetworkAvailable(this)) {
            apiInterface.getOnlineStoreSetting("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String response2 = "";
                    try {
                        // A missing body or an unreadable stream leaves response2 empty, which
                        // skips the parsing below.
                        if (response.body() != null) {
                            response2 = response.body().string();
                            CommonFunctions.isLogPrintValue("response=", response.body().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        if (!response2.equals("")) {
                            JSONObject responseObj = new JSONObject(response2);
                            // The success check is the "code" field inside the JSON body, not the
                            // HTTP status.
                            if (CommonFunctions.isTagExists(responseObj, "code").equals("200")) {
                                JSONObject data = responseObj.getJSONObject("store_settings");
                                String storeUrl = CommonFunctions.isTagExists(data, "store_url");
                                Pref.putString(InvoicePrintSetting.this, ConfigConstants.ONLINESTOREURL_PREF, storeUrl);
                                String str = CommonFunctions.onlineStoreUrl() + storeUrl;
                                Pref.putString(InvoicePrintSetting.this, "show_online_url", str);
                            }
                            // The wait dialog is closed for any non-empty body, whatever its code;
                            // an empty body skips this whole block.
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonFunctions.closeWaitDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");
        }
    }

    /**
     * Posts every toggle as "1" or "0" together with the header and footer text and the start
     * number. Nothing is sent when offline; the wait dialog opened by onClick is then closed
     * and a toast is shown.
     */
    private void savePrintSettingData() {
        if (CommonFunctions.isInternetAvailable(this)) {
            // The store id comes from the local store-setting table, not from the user object.
            StoreSettings storeSetting = new StoreSettingDatabaseHandler(this).getStoreSetting();
            HashMap<String, String> body = new HashMap<>();
            body.put("store_id", String.valueOf(storeSetting.getStore_id()));
            body.put("invoice_footer", switch_txt_footer.isChecked() ? "1" : "0");
            body.put("invoice_footer_text", CommonFunctions.checkString(edt_invoice_footer.getText().toString()));
            body.put("invoice_header", switch_txt_header.isChecked() ? "1" : "0");
            body.put("invoice_header_text", CommonFunctions.checkString(edt_invoice_header.getText().toString()));
            body.put("show_mrp_on_bill", switchMrponBills.isChecked() ? "1" : "0");
            body.put("online_store_url", switchStoreUrl.isChecked() ? "1" : "0");
            body.put("online_store_qr", switchQrCode.isChecked() ? "1" : "0");
            body.put("customer_name", switchStoreCustomerName.isChecked() ? "1" : "0");
            body.put("customer_phone", switchPhnNumber.isChecked() ? "1" : "0");
            body.put("product_expiry", switchExpiry.isChecked() ? "1" : "0");
            body.put("batch_number", switchBatchNumber.isChecked() ? "1" : "0");
            body.put("customer_address",show_address_Switch.isChecked()?"1" : "0");
            body.put("tax",show_tax_Switch.isChecked()?"1" : "0");
            // Empty text is sent as "0", for example when the start-number switch is off and
            // saveData has cleared the field. saveData later reads that "0" as no start number.
            String invoiceStartNumber = edt_bill_num.getText().toString().trim();
            if (TextUtils.isEmpty(invoiceStartNumber))
                body.put("bill_start_number", "0");
            else
                body.put("bill_start_number", invoiceStartNumber);
            apiInterface.invoicePrintSettings("Token " + user.getToken(), body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Only HTTP 200 is parsed; any other status just closes the dialog with no
                    // message.
                    if (response.code() == 200) {
                        try {
                            String response1 = "";
                            if (response.body() != null) {
                                response1 = response.body().string();
                                CommonFunctions.isLogPrintValue("response=", response1);
                            }
                            // An empty body makes this constructor throw, and the catch below
                            // prints the error.
                            JSONObject obj = new JSONObject(response1);
                            if (CommonFunctions.isTagExists(obj, "code").equals("200")) {
                                CommonFunctions.toastShort(InvoicePrintSetting.this, "Invoice settings saved...");
                                // Re-applying the returned print_settings through saveData
                                // refreshes the stored header and footer values before the screen
                                // is left.
                                saveData(obj.getJSONObject("print_settings"));
                                onBackPressed();
                            } else {
                                CommonFunctions.toastShort(InvoicePrintSetting.this, "Some problem to update settings.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.closeWaitDialog();
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.closeWaitDialog();
            CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");
        }
    }
}
