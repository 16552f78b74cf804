package com.app.payu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.util.CommonFunctions;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Starts an online payment (plans, plan renewals, SMS credits, coins) for the given amount. The
 * outcome comes back to the starting activity's onActivityResult with request code
 * {@link #PAYMENT_REQUEST_CODE}: the extras "result" and "payu_response" hold the gateway's
 * JSON answer, whose "status" is "success" only for a paid transaction (with "txnid", "amount",
 * "mode"); anything else is a failed or cancelled payment.
 * <p>
 * No payment gateway SDK is part of this build, so the gateway step is {@link PayuGatewayActivity},
 * which takes no payment and always answers that the payment did not go through.
 */
public class PayuConstantClass {

    /**
     * Must stay equal to HomeActivity.PAYU_REQUEST_CODE (also 100). HomeActivity hands codes below
     * 0x10000 to its current frame.
     */
    public static final int PAYMENT_REQUEST_CODE = 100;
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_PAYU_RESPONSE = "payu_response";

    static final String EXTRA_AMOUNT = "amount";
    static final String EXTRA_PRODUCT_INFO = "productinfo";
    static final String EXTRA_TXN_ID = "txnid";

    private static final String DEFAULT_PRODUCT_INFO = "Payment";

    private final Activity activity;
    private final String productInfo;
    private final double amount;
    /**
     * For plans: a yearly plan rather than a monthly one; kept with the transaction.
     */
    private final boolean isYearPlan;
    private final String transactionId;

    public PayuConstantClass(Activity activity, double amount) {
        this(activity, DEFAULT_PRODUCT_INFO, amount, false);
    }

    public PayuConstantClass(Activity activity, String productInfo, double amount) {
        this(activity, productInfo, amount, false);
    }

    /**
     * Creating the object starts the payment at once; there is no separate call.
     */
    public PayuConstantClass(Activity activity, String productInfo, double amount, boolean isYearPlan) {
        this.activity = activity;
        // A null or blank product info becomes "Payment"; any other value is trimmed.
        this.productInfo = productInfo == null || productInfo.trim().isEmpty() ? DEFAULT_PRODUCT_INFO : productInfo.trim();
        this.amount = amount;
        this.isYearPlan = isYearPlan;
        // The id is "TXN" followed by the current time in milliseconds.
        this.transactionId = "TXN" + System.currentTimeMillis();
        startPayment();
    }

    private void startPayment() {
        // A missing or finishing activity could not receive the result, so nothing is started.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonFunctions.isLogPrintValue("PayuConstantClass", "payment " + transactionId + " of " + formatAmount(amount)
                + " for " + productInfo + (isYearPlan ? " (yearly)" : ""));
        Intent intent = new Intent(activity, PayuGatewayActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_PRODUCT_INFO, productInfo);
        intent.putExtra(EXTRA_TXN_ID, transactionId);
        activity.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    static String formatAmount(double amount) {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device language. For
        // example, 5 gives "5.00" and 199.5 gives "199.50".
        return String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /**
     * The gateway step. Without a gateway no money can be taken, so it closes at once and answers
     * with a failed transaction (RESULT_CANCELED, "status": "failure"); it never reports success.
     */
    public static class PayuGatewayActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent request = getIntent();
            String response = failedResponse(
                    request.getStringExtra(EXTRA_TXN_ID),
                    request.getDoubleExtra(EXTRA_AMOUNT, 0),
                    request.getStringExtra(EXTRA_PRODUCT_INFO));
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT, response);
            // The same JSON goes under both keys, so a caller reading either one gets the answer.
            data.putExtra(EXTRA_PAYU_RESPONSE, response);
            // The result is always RESULT_CANCELED, whatever the amount.
            setResult(RESULT_CANCELED, data);
            finish();
        }

        static String failedResponse(String transactionId, double amount, String productInfo) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "failure");
                jsonObject.put("txnid", CommonFunctions.checkString(transactionId));
                jsonObject.put("amount", formatAmount(amount));
                jsonObject.put("productinfo", CommonFunctions.checkString(productInfo));
                jsonObject.put("mode", "");
                jsonObject.put("error_Message", "Online payment is not available");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
