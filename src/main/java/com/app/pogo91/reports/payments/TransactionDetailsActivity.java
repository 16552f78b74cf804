/*
 * Shows one transaction's details and, once it is paid, its settlement breakdown, loaded by two
 * chained server calls. initView reads the "transaction_id" extra and, only if it is present,
 * calls getTransactionReportDetails. That method parses the first element of the response's
 * "transaction" array into TransactionReports via Gson and fills the transaction fields. When that
 * element's payment_status is "1", it calls getSettlementDetails with the same id, and that
 * callback fills the settlement fields. The second call depends on the first callback having
 * already assigned the settlement and txtPending fields, and both callbacks share loadinglayout.
 */
package com.app.pogo91.reports.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.TransactionReports;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDetailsActivity extends AppCompatActivity {

    /**
     * Assigned in initView and used inside both callbacks for resources and toasts.
     */
    private Activity mActivity;
    /**
     * loadinglayout is assigned in initView, while settlement is looked up later, in the first
     * request's success path.
     */
    private LinearLayout loadinglayout, settlement;
    /**
     * Text of R.string.str_rs, prefixed to every amount this screen displays.
     */
    private String rs;
    private User user;
    private ApiInterface apiInterface;
    /**
     * Like settlement, this is assigned only inside getTransactionReportDetails' callback.
     * getSettlementDetails is called only from there and relies on both fields being set first.
     */
    private TextView txtPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_transaction_details_layout);
        initView();
    }

    private void initView() {
        try {
            mActivity = TransactionDetailsActivity.this;
            rs = getResources().getString(R.string.str_rs);
            // The saved user is read once here. Both requests take their token from it, so it must
            // be set before either runs.
            user = SharedPref.getUser(mActivity);
            apiInterface = APIClient.getClient().create(ApiInterface.class);
            loadinglayout = findViewById(R.id.loadingInView_LinearLayout_ID);
            TextView txt_title = findViewById(R.id.tvActionBarTitleText);
            findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());
            findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
            Intent i = getIntent();
            // Without the extra, the title stays as in the layout and no request is sent.
            if (i != null) {
                String txnID = i.getStringExtra("transaction_id");
                if (txnID != null) {
                    txt_title.setText(mActivity.getResources().getString(R.string.str_transactions) + " - " + txnID);
                    getTransactionReportDetails(txnID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTransactionReportDetails(final String txnID) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // The loader shown here is hidden by the success path, the catch or onFailure. An
            // empty body reaches none of them and leaves it visible.
            loadinglayout.setVisibility(View.VISIBLE);
            String token = user.getToken();
            apiInterface.getTransactionReportsDetails("Token " + token, txnID).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // response.body() is null on non-2xx responses. The resulting
                        // NullPointerException lands in the catch, which hides the loader.
                        String res = response.body().string();
                        if (!res.equals("")) {
                            JSONObject jobj = new JSONObject(res);
                            // A code other than "200", or an empty array, changes no fields, and
                            // the loader is still hidden afterwards.
                            if (CommonFunctions.isTagExists(jobj, "code").equals("200")) {
                                // getJSONArray throws if the key is absent, and that is reported
                                // through the catch with a toast.
                                JSONArray jarry = jobj.getJSONArray("transaction");
                                if (jarry.length() > 0) {
                                    TextView txtTransID = findViewById(R.id.txt_transaction_ID);
                                    TextView txtAmount = findViewById(R.id.txt_amount_ID);
                                    TextView txtPaymentMode = findViewById(R.id.txt_payment_mode_ID);
                                    TextView txtProductType = findViewById(R.id.txt_product_type);
                                    TextView txtPhone = findViewById(R.id.txt_phn_number_ID);
                                    TextView txtEmail = findViewById(R.id.txt_email_ID);
                                    TextView txtOrderType = findViewById(R.id.order_status);
                                    TextView txtOrderDate = findViewById(R.id.date);
                                    txtPending = findViewById(R.id.txtPending);
                                    settlement = findViewById(R.id.settlement_layout_ID);
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<TransactionReports>>() {
                                    }.getType();
                                    // Only the first list element is displayed; any further
                                    // elements are ignored.
                                    List<TransactionReports> transactionList = gson.fromJson(jarry.toString(), type);
                                    txtTransID.setText(transactionList.get(0).getTransactionId());
                                    txtAmount.setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionList.get(0).getAmount()));
                                    // Product type is first set to the raw payment type and then
                                    // replaced by a label below when it is "0" to "3". Any other
                                    // value stays as received.
                                    txtProductType.setText(transactionList.get(0).getPaymentType());
                                    txtPaymentMode.setText(transactionList.get(0).getPaymentMode());
                                    txtPhone.setText(transactionList.get(0).getPhone());
                                    String paymentType = transactionList.get(0).getPaymentType();
                                    String status = transactionList.get(0).getStatus();
                                    txtOrderType.setText(status);
                                    String payment_status = transactionList.get(0).getPayment_status();
                                    // "failure" in status takes priority over payment_status. A
                                    // null status throws here and is handled in the catch.
                                    if (status.equals("failure")) {
                                        txtOrderType.setText(mActivity.getResources().getString(R.string.str_TransactionFailed));
                                        settlement.setVisibility(View.INVISIBLE);
                                        txtPending.setText(mActivity.getResources().getString(R.string.str_TransactionFailed));
                                    } else if (payment_status != null) {
                                        // Example: payment_status "1" shows the str_paid text and
                                        // starts the settlement request. "0" shows the pending
                                        // label and hides the settlement block. "2" and "3" only
                                        // change the text and leave the settlement block's
                                        // visibility as the layout set it. Any other value keeps
                                        // the raw status text.
                                        switch (payment_status) {
                                            case "0":
                                                txtOrderType.setText(mActivity.getResources().getString(R.string.str_pending_));
                                                txtPending.setVisibility(View.VISIBLE);
                                                settlement.setVisibility(View.INVISIBLE);
                                                break;
                                            case "1":
                                                txtOrderType.setText(mActivity.getResources().getString(R.string.str_paid));
                                                // getSettlementDetails shows the loader and returns
                                                // right after enqueueing. The hide at the end of
                                                // this callback therefore runs afterwards, and
                                                // nothing shows the loader again while the
                                                // settlement request is pending.
                                                getSettlementDetails(txnID);
                                                break;
                                            case "2":
                                                txtOrderType.setText(mActivity.getResources().getString(R.string.cancelled));
                                                break;
                                            case "3":
                                                txtOrderType.setText(mActivity.getResources().getString(R.string.str_expired));
                                                break;
                                        }
                                    }

                                    txtOrderDate.setText(CommonFunctions.timeFormatStr(transactionList.get(0).getUpdatedOn()));
                                    if (paymentType != null) {
                                        // For example, a paymentType of "2" replaces the raw value
                                        // with "CASH REGISTER".
                                        switch (paymentType) {
                                            case "0":
                                                txtProductType.setText("Invoice");
                                                break;
                                            case "1":
                                                txtProductType.setText("ONLINE STORE");
                                                break;
                                            case "2":
                                                txtProductType.setText("CASH REGISTER");
                                                break;
                                            case "3":
                                                txtProductType.setText("CUSTOMER");
                                                break;
                                        }
                                    }
                                }
                            }
                            // This sits inside the non-empty check, so it runs for any parsed
                            // body, whether or not the code was "200".
                            loadinglayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null body, malformed JSON, a missing array or a null status all end
                        // here. The loader is hidden and a toast is shown in place of the details.
                        loadinglayout.setVisibility(View.GONE);
                        CommonFunctions.toastShort(mActivity, "Unable to load transaction details");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failures hide the loader and show the same toast as the
                    // parse-error path.
                    call.cancel();
                    loadinglayout.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to load transaction details");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * tabType receives the transaction id from the caller and is sent as the request's second
     * argument.
     */
    private void getSettlementDetails(String tabType) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // Shows the loader again. It is hidden at the end of this callback if the body is
            // non-empty, or when parsing or the request fails.
            loadinglayout.setVisibility(View.VISIBLE);
            String token = user.getToken();
            apiInterface.getSettlementsData("Token " + token, tabType).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // As in the first request, a null body throws into the catch below.
                        String res = response.body().string();
                        if (!res.equals("")) {
                            JSONObject jobj = new JSONObject(res);
                            if (CommonFunctions.isTagExists(jobj, "code").equals("200")) {
                                JSONArray jarry = jobj.getJSONArray("transaction");
                                // A non-empty array fills the five settlement views from its first
                                // element and swaps the pending label for the settlement block. An
                                // empty array shows the pending label instead.
                                if (jarry.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<TransactionReports>>() {
                                    }.getType();
                                    List<TransactionReports> transactionList = gson.fromJson(jarry.toString(), type);
                                    ((TextView) findViewById(R.id.txt_settlement_ID)).setText(transactionList.get(0).getSettlement_id());
                                    ((TextView) findViewById(R.id.txt_amount_price_ID)).setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionList.get(0).getAmount()));
                                    ((TextView) findViewById(R.id.txt_service_fees_ID)).setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionList.get(0).getCommission()));
                                    ((TextView) findViewById(R.id.tax_sub_total_ID)).setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionList.get(0).getSettlementAmount()));
                                    ((TextView) findViewById(R.id.tax_GST_ID)).setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionList.get(0).getGst()));
                                    txtPending.setVisibility(View.GONE);
                                    settlement.setVisibility(View.VISIBLE);
                                } else {
                                    txtPending.setVisibility(View.VISIBLE);
                                    settlement.setVisibility(View.INVISIBLE);
                                }
                            }
                            // This is reached for any non-empty body, including a code other than
                            // "200", which leaves the settlement views unchanged.
                            loadinglayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        loadinglayout.setVisibility(View.GONE);
                        CommonFunctions.toastShort(mActivity, "Unable to load settlement details");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures leave the settlement views unchanged; they only hide the loader and
                    // show a toast.
                    call.cancel();
                    loadinglayout.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to load settlement details");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }
}
