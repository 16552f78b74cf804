/*
 * Lets the user enter a UPI ID and save it either as the store's own UPI ID or, when the launching
 * intent sets isreferUPI, as a referral reward UPI ID. onCreate reads the intent extras,
 * headerMethod binds the loading overlay and the title, and bodyMethod fills and checks the input
 * and wires the submit button to one of two save requests. A successful store save keeps the ID in
 * preferences, marks the UPI payment modes active, and sends the full lists of active and inactive
 * payment-mode ids to the server. The local payment-mode table is updated only when the server
 * accepts those lists. The loading overlay is shown while each request runs and hidden when it
 * ends.
 */
package com.app.fragment.store_settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UPIPaymentActivity extends AppCompatActivity {
    private Activity mActivity;
    LinearLayout loadingInView_LinearLayout;
    /**
     * These flags come from the intent extras before any view is built; they choose the title, the
     * info text, the prefilled ID and the save endpoint.
     */
    boolean isReferUPI = false;
    String referUPI = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);
        CommonFunctions.userExperiorMethod(UPIPaymentActivity.this);
        mActivity = UPIPaymentActivity.this;

        // Extras are read before headerMethod and bodyMethod because both branch on isReferUPI.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isReferUPI = extras.getBoolean("isreferUPI");
            referUPI = CommonFunctions.checkString(extras.getString("referUPI"));
        }

        // headerMethod must run first because it assigns loadingInView_LinearLayout, which both
        // save methods show and hide.
        headerMethod();
        bodyMethod();
    }

    private void bodyMethod() {
        TextView someInfo = findViewById(R.id.someInfo_TextView_ID);
        TextView upibelowLine = findViewById(R.id.upibelowLine_TextView_ID);
        someInfo.setText(getString(R.string.str_UPIpaymentsostmoneydirectlybankaccountmappedyourUPIIDmentionedbelow));

        EditText upiID = findViewById(R.id.upiID_EditView_ID);
        // The shared filter gets "_-.@" as its extra characters, the punctuation a UPI ID uses.
        upiID.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(upiID, "_-.@")});

        // The stored ID is lowercased and prefilled; in refer mode it is replaced by the referUPI
        // extra and the line below is cleared.
        String upi_id = CommonFunctions.checkString(Pref.getString(this, ConfigConstants.UPIIDPREF).toLowerCase());
        if (isReferUPI) {
            upi_id = referUPI;
            someInfo.setText(getString(R.string.str_referUPIpaymentSometext));
            upibelowLine.setText("");
        }
        upiID.setText(CommonFunctions.checkString(upi_id));

        TextView submitUPI = findViewById(R.id.submitUPI_TextView_ID);

        submitUPI.setOnClickListener(submit_View -> {
            // The ID is lowercased before it is checked and sent, so "Shop@Bank" is saved as
            // "shop@bank".
            String upiIdValue = upiID.getText().toString().toLowerCase();
            if (upiIdValue.isEmpty() || !CommonFunctions.isValidUPI(upiIdValue)) {
                upiID.setError("Invalid UPI ID.");
                return;
            }

            // Without a connection the tap does nothing more: no request is made and no message is
            // shown.
            if (CommonFunctions.isInternetAvailable(UPIPaymentActivity.this)) {
                if (isReferUPI) {
                    saveReferUPI(upiIdValue);
                } else {
                    upiIDsaveinAPI(upiIdValue);
                }
            }
        });
    }

    /**
     * Sends the referral UPI ID. A JSON code of 200 shows the server's message through
     * showDIalogBackMethod, and any other code shows "Try again". Preferences and payment modes
     * are not touched.
     */
    void saveReferUPI(String upiID) {
        String authoKey = "Token " + SharedPref.getUser(UPIPaymentActivity.this).getToken();
        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        APIClient
                .getClient()
                .create(ApiInterface.class)
                .saveReferUPIID(authoKey, upiID)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The overlay is hidden first so that it clears whether or not parsing
                        // succeeds.
                        loadingInView_LinearLayout.setVisibility(View.GONE);

                        try {
                            // requireNonNull turns a missing body, as on a non-2xx reply, into an
                            // exception that the catch below swallows.
                            String responseBody = Objects.requireNonNull(response.body()).string();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            int statusCode = jsonObject.getInt("code");

                            if (statusCode == 200) {
                                String message = CommonFunctions.checkString(jsonObject.getString("message"));
                                CommonFunctions.showDIalogBackMethod(UPIPaymentActivity.this, "", message);
                            } else {
                                Toast.makeText(UPIPaymentActivity.this, "Try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                        Toast.makeText(UPIPaymentActivity.this, "Failed to save.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Saves the store's own UPI ID; a success also enables the UPI payment modes and refreshes the
     * payment types before the screen closes.
     */
    void upiIDsaveinAPI(String upiID) {
        String authoKey = "Token " + SharedPref.getUser(UPIPaymentActivity.this).getToken();
        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        APIClient
                .getClient()
                .create(ApiInterface.class)
                .saveUPIID(authoKey, upiID)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // On success the overlay stays visible because the screen is about to
                        // close; it is hidden on a non-200 code or a parse error.
                        try {
                            String responseBody = Objects.requireNonNull(response.body()).string();
                            JSONObject jsonObject = new JSONObject(responseBody);
                            int statusCode = jsonObject.getInt("code");

                            if (statusCode == 200) {
                                // The saved ID is stored lowercased, so bodyMethod prefills it the
                                // next time the screen opens.
                                Pref.putString(UPIPaymentActivity.this, ConfigConstants.UPIIDPREF, upiID.toLowerCase());

                                String message = jsonObject.getString("message");
                                Toast.makeText(UPIPaymentActivity.this, message, Toast.LENGTH_SHORT).show();

                                // allPaymentMode's update request and callPaymentType's callback
                                // both end in finish(), so either reply can close the screen.
                                allPaymentMode(true);

                                new CommonAPICalls().callPaymentType(UPIPaymentActivity.this, result -> finish());
                            } else {
                                loadingInView_LinearLayout.setVisibility(View.GONE);
                                Toast.makeText(UPIPaymentActivity.this, "Try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingInView_LinearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                        Toast.makeText(UPIPaymentActivity.this, "Failed to save.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    void headerMethod() {
        // The overlay is bound here and hidden until a request starts.
        loadingInView_LinearLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        loadingInView_LinearLayout.setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            CommonFunctions.hideKeyboard(mActivity, loadingInView_LinearLayout);
            onBackPressed();
        });
        String title = getString(R.string.str_upipayments);
        if (isReferUPI) {
            title = getString(R.string.str_GetRewardUPI);
        }
        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText(title);
    }

    /**
     * Holds the list loaded by allPaymentMode with its UPI flags changed in memory;
     * updatePaymentTypeList's callback writes this same list back, so it must not be reloaded in
     * between.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;

    /**
     * Splits every local payment mode into comma-joined active and inactive id lists and sends
     * them. For example, take Cash (id 1, inactive), Card (id 2, inactive) and UPI QR (id 3,
     * inactive) with isUPI true. Cash goes to active as "1,", and Card goes to delete as "2,". UPI
     * QR is switched active and, being last, is appended without a comma, giving active "1,3". The
     * trim below turns delete into "2".
     */
    public void allPaymentMode(boolean isUPI) {
        try {
            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(UPIPaymentActivity.this);
            paymentArrayList = storeSettingDatabaseHandler.getPaymentModeList();
            // An empty or missing table means nothing is sent and the screen is not closed by this
            // path.
            if (paymentArrayList == null || paymentArrayList.size() == 0) {
                return;
            }

            String mode_active = "", mode_delete = "";
            for (int i = 0; i < paymentArrayList.size(); i++) {
                if (isUPI) {
                    // In UPI mode, entries named "UPI QR" or "UPI Link" (in any case) are switched
                    // active in memory before they are sorted.
                    if (paymentArrayList.get(i).getName().equalsIgnoreCase("UPI QR") || paymentArrayList.get(i).getName().equalsIgnoreCase("UPI Link")) {
                        paymentArrayList.get(i).setIs_active(1);
                    }
                }

                // Entries before the last append their id and a comma, while the last appends
                // none. A trailing comma is therefore left only on the list that the last entry
                // did not join.
                if (i < paymentArrayList.size() - 1) {
                    // "Cash" always counts as active, the last entry included.
                    if (paymentArrayList.get(i).getIs_active() != 1 && !paymentArrayList.get(i).getName().equalsIgnoreCase("Cash")) {
                        mode_delete = mode_delete.trim() + paymentArrayList.get(i).getId() + ",";
                    } else {
                        mode_active = mode_active.trim() + paymentArrayList.get(i).getId() + ",";
                    }
                } else {
                    if (paymentArrayList.get(i).getIs_active() != 1 && !paymentArrayList.get(i).getName().equalsIgnoreCase("Cash") && !(isUPI && (paymentArrayList.get(i).getName().equalsIgnoreCase("UPI QR") || paymentArrayList.get(i).getName().equalsIgnoreCase("UPI Link")))) {
                        mode_delete = mode_delete.trim() + paymentArrayList.get(i).getId();
                    } else {
                        mode_active = mode_active.trim() + paymentArrayList.get(i).getId();
                    }
                }
            }

            // These trims remove that leftover comma, so neither list ends with ",".
            if (mode_active.length() > 0 && mode_active.substring(mode_active.length() - 1).equalsIgnoreCase(",")) {
                mode_active = mode_active.substring(0, mode_active.length() - 1);
            }
            if (mode_delete.length() > 0 && mode_delete.substring(mode_delete.length() - 1).equalsIgnoreCase(",")) {
                mode_delete = mode_delete.substring(0, mode_delete.length() - 1);
            }

            updatePaymentTypeList(mode_active, mode_delete);
            CommonFunctions.isLogPrintValue("active mode  ", mode_active);
            CommonFunctions.isLogPrintValue("delete mode  ", mode_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds form parameters with store_id and adds each id list only when it is non-empty, so a
     * list with no ids sends no key at all.
     */
    private void updatePaymentTypeList(String active_type_id, String delete_type_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", SharedPref.getUser(UPIPaymentActivity.this).getStore_id());
        if (active_type_id != null && active_type_id.length() != 0) {
            params.put("active_payment_modes", active_type_id);
        }
        if (delete_type_id != null && delete_type_id.length() != 0) {
            params.put("inactive_payment_modes", delete_type_id);
        }

        CommonFunctions.isLogPrintValue("Values", params.toString());

        CommonFunctions.isLogPrintValue("Param Passed", params.toString());
        // With no network only a toast is shown; the local table is unchanged and the screen stays
        // open.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            APIClient
                    .getClient()
                    .create(ApiInterface.class)
                    .storeUpdatePaymentType("Token " + SharedPref.getUser(UPIPaymentActivity.this).getToken(), params)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            CommonFunctions.closeWaitDialog();
                            String responseStr = "";
                            try {
                                // The body is read in its own try; a null body leaves responseStr
                                // empty, so parsing is skipped and the code goes straight to
                                // finish().
                                responseStr = CommonFunctions.checkString(response.body().string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                loadingInView_LinearLayout.setVisibility(View.GONE);
                                if (!responseStr.equals("")) {
                                    JSONObject obj = new JSONObject(responseStr);
                                    if (obj.getInt("code") == 200) {
                                        // The local table is rewritten with the changed list only
                                        // on JSON code 200; any other code shows the server's
                                        // message instead.
                                        storeSettingDatabaseHandler.updatePaymentMode(paymentArrayList);
                                    } else {
                                        CommonFunctions.showAToast(mActivity, obj.getString("message"));
                                    }
                                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                                }
                                // finish() is reached after any reply that is empty or parses as
                                // JSON; only a JSONException keeps the screen open.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On failure the overlay is hidden and the screen stays open, so the
                            // user can submit again.
                            call.cancel();
                            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        }
                    });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }
}
