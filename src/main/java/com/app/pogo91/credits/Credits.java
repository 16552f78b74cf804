/*
 * Lets a store buy credits of one type and records the purchase with the backend. On start it
 * fetches the store's credit types and their price bands, and shows the credit types in a
 * two-column grid. Tapping the promotion credit type opens a dialog that prices the quantity by
 * its band and adds 18% GST. Pay starts a Razorpay Checkout, and a successful payment is posted to
 * the backend before the tapped item's balance is raised. The tapped credit, quantity, per-credit
 * price and taxed total are kept in fields so the later payment callbacks can read them.
 */
package com.app.pogo91.credits;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.CommonDialogSingleButton;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.credits.adapter.CreditsAdapter;
import com.app.pogo91.credits.beans.CreditRateBeans;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CreditBeans;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.RecyclerItemClickListener;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Credits extends BaseActivity implements PaymentResultListener {
    private ApiInterface apiInterface;
    private User user;
    /**
     * Credit types for the grid, filled by callCredits; the adapter and the item-click handler
     * both index into this list by position.
     */
    private final ArrayList<CreditBeans> creditBeansArrayList = new ArrayList<>();
    /**
     * Price bands per credit type, filled by callCreditsRates and read only by getMRPForCredits.
     */
    private final ArrayList<CreditRateBeans> creditRateBeansArrayList = new ArrayList<>();
    private CreditsAdapter creditsAdapter;
    TextView tvTitleActionBar;
    private RecyclerView recycle_credits;

    /**
     * The current purchase dialog, kept so the Pay button can cancel it after starting the
     * payment.
     */
    AlertDialog dialog;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Per-credit price and taxed rupee total for the quantity last entered; written by the dialog
     * and read by the Pay button and postCreditTransaction.
     */
    private double totalValueWithTax = 0f, mrp = 0f;
    /**
     * Quantity last entered in the dialog; read again after payment to build the transaction and
     * to raise the shown balance.
     */
    private int CreditsBuy = 0;
    /**
     * Balance label of the grid item that was last tapped; postCreditTransaction adds the bought
     * credits to it.
     */
    TextView txtAvailableBalance;
    private String credit_id;
    /**
     * Taken from the "CalledFrom" extra; it limits which credit type may be bought, where Back
     * goes, and whether the screen closes after a purchase.
     */
    private String calledFrom = "";
    /**
     * The tapped credit type, kept for the Razorpay callbacks, which receive only a payment id or
     * an error.
     */
    private CreditBeans RazorpayCalledFor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        mappedAllViews();
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        user = SharedPref.getUser(Credits.this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // Starts both network loads; the adapter set up below has an empty list until the
        // credit-types response replaces it.
        callCredits();
        try {
            creditsAdapter = new CreditsAdapter(Credits.this, creditBeansArrayList, calledFrom);
            recycle_credits.setLayoutManager(new GridLayoutManager(this, 2));
            recycle_credits.setAdapter(creditsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycle_credits.addOnItemTouchListener(new RecyclerItemClickListener(Credits.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                LayoutInflater inflater = LayoutInflater.from(Credits.this);

                // Taken from the tapped item view, so a later successful purchase updates the
                // balance shown on that item.
                txtAvailableBalance = view.findViewById(R.id.txtAvailable_Balance);

                // Build the purchase dialog for the tapped credit type
                View dialogView = inflater.inflate(R.layout.sms_invoice_dialog, null);
                final TextView creditTypeText = dialogView.findViewById(R.id.sms_credit_type);
                final TextView perCreditValue = dialogView.findViewById(R.id.credit_rupee_relation);
                final EditText credit_value = dialogView.findViewById(R.id.credit_value);
                final TextView totaltax = dialogView.findViewById(R.id.totaltax);
                Button button = dialogView.findViewById(R.id.pay_now_button);
                credit_id = creditBeansArrayList.get(position).getId();
                RazorpayCalledFor = creditBeansArrayList.get(position);
                // Prices the quantity already in the layout's input, so the dialog opens with a
                // filled total; this needs the price bands to have arrived, otherwise the price is
                // 0.0.
                mrp = getMRPForCredits(Integer.parseInt(credit_value.getText().toString()), credit_id);
                perCreditValue.setText(mrp + "/Credit");
                // Worked example: 100 credits at 0.5 gives a base of 50.0, GST of 9.0 and a taxed
                // total of 59.0.
                Double creditsValue = CommonFunctions.roundTwoDecimals(mrp * (Integer.parseInt(credit_value.getText().toString())));
                totaltax.setText("Total = " + getResources().getString(R.string.str_rs) + (creditsValue) + " + " + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDecimals(creditsValue * 0.18) + "(18% GST)");
                totalValueWithTax = CommonFunctions.roundTwoDecimals(creditsValue * 1.18);
                CreditsBuy = Integer.parseInt(credit_value.getText().toString());
                credit_value.requestFocus(credit_value.getText().length());
                creditTypeText.setText("How many " + creditBeansArrayList.get(position).getName() + " you want?");
                final String callfor = creditBeansArrayList.get(position).getName();
                credit_value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An empty field only hides the total; mrp, CreditsBuy and
                        // totalValueWithTax keep the values from the last non-empty entry.
                        if (!credit_value.getText().toString().equalsIgnoreCase("")) {
                            totaltax.setVisibility(View.VISIBLE);
                            mrp = getMRPForCredits(Integer.parseInt(credit_value.getText().toString()), credit_id);
                            perCreditValue.setText(mrp + "/Credit");
                            Double creditsValue = CommonFunctions.roundTwoDecimals(mrp * (Integer.parseInt(credit_value.getText().toString())));
                            totaltax.setText("Total = " + getResources().getString(R.string.str_rs) + (creditsValue) + " + " + getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDecimals(creditsValue * 0.18) + "(18% GST)");
                            totalValueWithTax = CommonFunctions.roundTwoDecimals(creditsValue * 1.18);
                            CreditsBuy = Integer.parseInt(credit_value.getText().toString());
                        } else {
                            totaltax.setVisibility(View.GONE);
                        }
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A quantity that is empty or not a whole number throws here and
                            // reaches the catch, which shows the same minimum-purchase message.
                            if (Integer.parseInt(credit_value.getText().toString()) >= ConfigConstants.MinimumCreditRecharge) {
                                // The taxed total was computed when the text last changed, so it
                                // matches the quantity checked on the line above.
                                startPayment(callfor, totalValueWithTax);
                                dialog.cancel();
                            } else {
                                CommonFunctions.toastLong(Credits.this, "Please Purchase minimum " + ConfigConstants.MinimumCreditRecharge + " Credits");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonFunctions.toastLong(Credits.this, "Please Purchase minimum " + ConfigConstants.MinimumCreditRecharge + " Credits");
                        }
                    }
                });

                // Only the promotion credit type opens the dialog. When the screen was opened with
                // a CalledFrom value, that value must equal the tapped credit id; otherwise only a
                // message is shown.
                if (credit_id.equalsIgnoreCase(ConfigConstants.PromoCreditID)) {
                    if (calledFrom.equalsIgnoreCase("")) {
                        dialog = new AlertDialog.Builder(Credits.this).setView(dialogView).create();
                        dialog.show();
                    } else {
                        if (calledFrom.equalsIgnoreCase(credit_id)) {
                            dialog = new AlertDialog.Builder(Credits.this).setView(dialogView).create();
                            dialog.show();
                        } else {
                            CommonFunctions.toastLong(Credits.this, "Currently you Don't Require Recharge for " + RazorpayCalledFor.getName());
                        }
                    }
                } else {
                    CommonFunctions.toastLong(Credits.this, "Currently Only Promotion Credit Recharge is Avaliable");
                }

            }
        }));
    }

    /**
     * Binds the header views, reads the CalledFrom extra and sets what Back does.
     */
    private void mappedAllViews() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tvTitleActionBar = (TextView) findViewById(R.id.txt_header);
        tvTitleActionBar.setText("Credits");
        recycle_credits = (RecyclerView) findViewById(R.id.recycle_credits);
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                calledFrom = b.getString("CalledFrom");
            }
        } catch (Exception ex) {
            CommonFunctions.isLogPrintValue("VALUESHow", "error");
        }
        // With no CalledFrom value the screen returns to Home; with one it only finishes, which
        // goes back to the screen that opened it.
        img_back.setOnClickListener(v -> {
            if (calledFrom.equalsIgnoreCase("")) {
                startActivity(new Intent(Credits.this, HomeActivity.class));
            }
            finish();

        });

    }

    /**
     * Loads the store's credit types into the grid. It always calls callCreditsRates at the end,
     * even with no network, so the two requests run side by side and may answer in either order.
     */
    private void callCredits() {
        creditBeansArrayList.clear();
        if (CommonFunctions.isNetworkAvailable(Credits.this)) {
            CommonFunctions.showWaitDialog(Credits.this, getString(R.string.please_wait));
            // The store id comes from the user saved in SharedPref, so this method relies on
            // onCreate having read that user.
            apiInterface.storeCreditValues("Token " + ConfigConstants.token, user.getStore_id()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String data = response.body().string();
                        if (!data.equals("")) {
                            JSONObject json = new JSONObject(data);
                            String code = CommonFunctions.isTagExists(json, "code");
                            if (code.equals("200")) {
                                // When the array is missing or empty, the list stays cleared and
                                // the adapter is left as it is.
                                JSONArray array = json.optJSONArray("store-credits-values");
                                if (array != null && array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject job = array.getJSONObject(j);
                                        CreditBeans creditBeans = new CreditBeans();
                                        String id = CommonFunctions.isTagExists(job, "id");
                                        String name = CommonFunctions.isTagExists(job, "name");
                                        String isActive = CommonFunctions.isTagExists(job, "is_active");
                                        String availableBalance = CommonFunctions.isTagExists(job, "available_balance");
                                        creditBeans.setId(id);
                                        creditBeans.setName(name);
                                        creditBeans.setIsActive(isActive);
                                        creditBeans.setAvailableBalance(availableBalance);
                                        creditBeansArrayList.add(creditBeans);
                                    }
                                    // A new adapter is built over the refilled list and replaces
                                    // the one made in onCreate.
                                    creditsAdapter = new CreditsAdapter(Credits.this, creditBeansArrayList, calledFrom);
                                    recycle_credits.setAdapter(creditsAdapter);
                                }

                                if (array != null && array.length() > 0) {
                                    creditsAdapter.notifyDataSetChanged();
                                }
                            }
                            // The wait dialog is closed only when the body is not empty; a non-200
                            // code still closes it.
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
        callCreditsRates();
    }

    /**
     * Appends the price bands from the server to creditRateBeansArrayList without clearing it
     * first. Each band gives a credit type id, an inclusive start, an exclusive end where 0 means
     * no upper limit, and an MRP.
     */
    private void callCreditsRates() {
        if (CommonFunctions.isNetworkAvailable(Credits.this)) {
            CommonFunctions.showWaitDialog(Credits.this, getString(R.string.please_wait));
            apiInterface.sendCreditRates("Token " + ConfigConstants.token).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The body is read separately, so a failed read leaves data empty and the
                    // parsing below is skipped.
                    String data = "";
                    try {
                        data = response.body().string();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    try {
                        if (!data.equals("")) {
                            JSONObject json = new JSONObject(data);
                            String code = CommonFunctions.isTagExists(json, "code");
                            if (code.equals("200")) {
                                JSONArray array = json.optJSONArray("credits-rates");
                                if (array != null && array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject job = array.getJSONObject(j);
                                        CreditRateBeans creditBeans = new CreditRateBeans();
                                        creditBeans.setId(CommonFunctions.isTagExists(job, "credit_type_id"));
                                        creditBeans.setName(CommonFunctions.isTagExists(job, "credit_type__name"));
                                        // The range values are parsed as integers; a value that is
                                        // not a number throws NumberFormatException, which the
                                        // JSONException catch does not handle.
                                        creditBeans.setStartrange(Integer.parseInt(CommonFunctions.isTagExists(job, "start_range")));
                                        creditBeans.setEndrange(Integer.parseInt(CommonFunctions.isTagExists(job, "end_range")));
                                        creditBeans.setMRP(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(job, "mrp")));
                                        creditBeans.setDiscount(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(job, "discount")));
                                        creditRateBeansArrayList.add(creditBeans);
                                    }
                                }
                            }
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Opens Razorpay Checkout for a rupee amount that already includes tax. The result comes back
     * through onPaymentSuccess or onPaymentError.
     */
    public void startPayment(String credit_Type, Double creditsValue) {
        // This wait dialog stays open during checkout; onPaymentError closes it when its dialog
        // button is pressed.
        CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
        final Checkout checkout = new Checkout();
        try {
            JSONObject options = new JSONObject();
            // The id is built from the store id and the current date-time, so each attempt gets a
            // different value.
            options.put("id", "pogo91_" + user.getStore_id() + "_" + CommonFunctions.getCurrentDateTime());
            options.put("name", "Acme Merchant Co.");
            options.put("description", credit_Type + " Credit Charges");
            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");
            options.put("currency", "INR");
            String phoneNumber = "", email = "";
            // A phone number or email missing from the store settings is sent as an empty string
            // in the prefill.
            if (storeSettingDatabaseHandler.getStoreSetting().getPhone_number() != null) {
                phoneNumber = storeSettingDatabaseHandler.getStoreSetting().getPhone_number();
            }
            if (storeSettingDatabaseHandler.getStoreSetting().getEmail() != null) {
                email = storeSettingDatabaseHandler.getStoreSetting().getEmail();
            }

            // Rupees are converted to paise for Checkout: a total of 59.0 is sent as 5900.0.
            options.put("amount", (creditsValue) * 100.0);
            JSONObject preFill = new JSONObject();
            preFill.put("email", email);
            preFill.put("contact", phoneNumber);
            options.put("prefill", preFill);
            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            // The purchase is posted to the backend only when the dialog's button is pressed, with
            // status "1" and the quantity and price stored when Pay was pressed.
            CommonDialogSingleButton singleButton = new CommonDialogSingleButton(this) {
                @Override
                protected void onClickPos() {
                    postCreditTransaction(RazorpayCalledFor, CreditsBuy, mrp, razorpayPaymentID, "RazorPay", "1");
                }
            };
            singleButton.setMessage("Your Payment for " + RazorpayCalledFor.getName() + " for " + CreditsBuy + " Credits is Successful");
            singleButton.alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error code is not used; only the message goes into the dialog, and the balance is left
     * as it is.
     */
    @Override
    public void onPaymentError(int i, String errormsg) {
        try {
            CommonDialogSingleButton singleButton = new CommonDialogSingleButton(this) {
                @Override
                protected void onClickPos() {
                    CommonFunctions.closeWaitDialog();
                }
            };
            singleButton.setMessage("Your Payment for " + RazorpayCalledFor.getName() + " for " + CreditsBuy + " Credits is UnSuccessful   Error Message : " + errormsg);
            singleButton.alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the paid purchase to the backend. The order total and the tax are computed again from
     * the price and quantity instead of using the amount that was charged.
     */
    private void postCreditTransaction(CreditBeans creditBeans, int CreditsBuy, Double Mrp, String razorpayPaymentID, String PaymentGatewayName, String PaymentStatus) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("credit_type_id", creditBeans.getId());
        param.put("payment_gateway_transaction_id", razorpayPaymentID);
        param.put("credit_type_name", creditBeans.getName());
        param.put("credits_value", String.valueOf(CreditsBuy));
        // The base is rounded to two decimals before the 1.18 and 0.18 factors are applied, and
        // the results are not rounded again.
        param.put("order_total", String.valueOf(CommonFunctions.roundTwoDecimals(Mrp * CreditsBuy) * 1.18));
        param.put("tax", String.valueOf(CommonFunctions.roundTwoDecimals(Mrp * CreditsBuy) * 0.18));
        param.put("payment_gateway_used_name", PaymentGatewayName);
        param.put("payment_status", PaymentStatus);
        // The same status string is sent both as the payment status and as the gateway transaction
        // status.
        param.put("payment_gateway_transaction_status", PaymentStatus);
        if (CommonFunctions.isNetworkAvailable(Credits.this)) {
            CommonFunctions.showWaitDialog(Credits.this, getString(R.string.please_wait));
            apiInterface.updateCreditValues("Token " + ConfigConstants.token, param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Any HTTP status other than 200 is ignored with no message, and the balance
                    // is not changed.
                    if (response.code() == 200) {
                        // The credits are added only when the server accepted the payment; any
                        // other code (payment not received) leaves the balance and shows why.
                        String code = "", message = "";
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            code = CommonFunctions.isTagExists(json, "code");
                            message = CommonFunctions.isTagExists(json, "message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A JSON code other than "200", or a body that could not be parsed (which
                        // leaves code empty), shows the server message and keeps the balance.
                        if (!code.equals("200")) {
                            CommonFunctions.toastLong(Credits.this, message);
                            return;
                        }
                        // The new balance is the number shown on the tapped item plus the bought
                        // quantity. For example, 250 shown and 100 bought gives 350, stored in the
                        // bean and shown on the item.
                        RazorpayCalledFor.setAvailableBalance(String.valueOf((Integer.parseInt(txtAvailableBalance.getText().toString())) + Credits.this.CreditsBuy));
                        txtAvailableBalance.setText(String.valueOf((Integer.parseInt(txtAvailableBalance.getText().toString())) + Credits.this.CreditsBuy));
                        // When the screen was opened with CalledFrom "2", it closes after a
                        // purchase is accepted.
                        if (calledFrom.equalsIgnoreCase("2")) {
                            finish();
                        }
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
     * Returns the per-credit MRP from the price bands of the given credit type, or 0.0 when no
     * band matches. The loop does not stop at the first match, so when bands overlap the last
     * matching band wins.
     */
    private double getMRPForCredits(Integer credits, String CreditId) {
        Double creditMRP = 0.0;
        for (int i = 0; i < creditRateBeansArrayList.size(); i++) {
            if (creditRateBeansArrayList.get(i).getId().equalsIgnoreCase(CreditId)) {
                // Worked example with bands [1,100) at 0.5 and [100, end 0) at 0.4: 99 credits
                // gives 0.5, and 100 gives 0.4 because the end of a band is excluded.
                if (creditRateBeansArrayList.get(i).getEndrange() != 0) {
                    if (credits >= creditRateBeansArrayList.get(i).getStartrange() && credits < creditRateBeansArrayList.get(i).getEndrange()) {
                        creditMRP = creditRateBeansArrayList.get(i).getMRP();

                    }
                } else {
                    if (credits >= creditRateBeansArrayList.get(i).getStartrange()) {
                        creditMRP = creditRateBeansArrayList.get(i).getMRP();
                    }
                }
            }
        }
        return creditMRP;
    }
}
