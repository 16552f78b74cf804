/*
 * Shows a payment summary screen with two amounts fetched from the server, plus two entries that
 * open TransactionsActivity. onCreate inflates the layout, and initViews wires the toolbar and
 * click handlers before calling getTotalAmountData. That method sends an authenticated request
 * with the stored user's token. On a "200" code it writes total_amount and settlement_amount into
 * the two text views, each prefixed with the str_rs string. mActivity must be assigned in
 * initViews before the request, because the callback uses it for resources and toasts.
 */
package com.app.pogo91.reports.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentReportsActivity extends AppCompatActivity {
    private TextView totalAmountTxtView, totalSettlementTxtView;
    private Activity mActivity;
    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_payments_reports);
        initViews();
    }

    private void initViews() {
        mActivity = PaymentReportsActivity.this;
        loadingLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.str_payment_reports);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
        // INVISIBLE hides the shared toolbar's save icon but keeps its space in the layout, which
        // GONE would not.
        findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
        totalAmountTxtView = findViewById(R.id.totalAmount_TextView_ID);
        totalSettlementTxtView = findViewById(R.id.todayTransection_TextView_ID);
        // Both report entries open TransactionsActivity and differ only in the "Transaction"
        // extra: "1" for the transactions row and "2" for the settlements row below.
        findViewById(R.id.transaction_setting).setOnClickListener(v -> {
            Intent i = new Intent(PaymentReportsActivity.this,TransactionsActivity.class) ;
            i.putExtra("Transaction", "1");
            startActivity(i);
        });
        findViewById(R.id.settlements_ID).setOnClickListener(view -> {
            Intent i = new Intent(PaymentReportsActivity.this,TransactionsActivity.class) ;
            i.putExtra("Transaction", "2");
            startActivity(i);
        });
        getTotalAmountData();
    }

    private void getTotalAmountData() {
        // Without a network only a toast is shown. No request is made, and loadingLayout keeps
        // whatever visibility the layout gave it.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            // The header value is the literal "Token " followed by the saved user's token.
            apiInterface.getTotalAmountData("Token " + SharedPref.getUser(mActivity).getToken()).
                    enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String responseString = null;
                            try {
                                if (response.body() != null) {
                                    responseString = response.body().string();
                                }
                                // A null body leaves responseString null, so nothing is parsed. In
                                // that case, and for any code other than "200", the text views
                                // keep their layout text and the loader is still hidden below.
                                if (responseString != null && !responseString.equals("")) {
                                    JSONObject jsonObj = new JSONObject(responseString);
                                    String responseCode = CommonFunctions.isTagExists(jsonObj, "code");
                                    if (responseCode.equals("200")) {
                                        String totalAmount = CommonFunctions.isTagExists(jsonObj, "total_amount");
                                        String settlementAmount = CommonFunctions.isTagExists(jsonObj, "settlement_amount");
                                        totalAmountTxtView.setText(String.format("%s%s", mActivity.getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(totalAmount)));
                                        totalSettlementTxtView.setText(String.format("%s%s",  mActivity.getResources().getString(R.string.str_rs),CommonFunctions.roundTwoDemimalORInt(settlementAmount)));
                                    }
                                }
                                // This runs only when nothing above threw. If JSON parsing fails,
                                // the catch only prints the trace and the loader keeps its current
                                // visibility.
                                loadingLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On a transport failure the loader is hidden and a short toast is
                            // shown in place of the amounts.
                            call.cancel();
                            loadingLayout.setVisibility(View.GONE);
                            CommonFunctions.toastShort(mActivity, "Unable to load payment totals");
                        }
                    });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }
}
