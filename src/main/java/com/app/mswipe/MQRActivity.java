/*
 * onCreate reads the bill, checks the amount and calls generateQR. A good reply stores the
 * transaction id and hands the QR string to showQR, which draws it and starts a handler loop. That
 * loop calls checkPaymentStatus once per interval until one of these happens: success, a failed or
 * declined state, the timeout, or leaving. The finished and checking flags are the shared state:
 * finished makes late network replies and the loop do nothing once the result is set, and checking
 * allows one status request at a time. Leaving via the back button, img_back or btn_cancel, and a
 * paid result, all go through finishWith, which sets the result and stops the loop.
 */
package com.app.mswipe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mswipe QR payment at checkout. CollectPaymentActivity opens it after the Mswipe login with the
 * session ("userId", "pwd", "token") and the bill ("Amount", "MobileNumber", "Reciept"). It asks
 * the Mswipe QR service for a dynamic QR of the amount (api/Values/generateDynamicQR), shows it for
 * the customer to scan, and polls api/Values/checkStatus until the payment is reported. Only a
 * payment the service reports as successful returns MESSAGE = 1 (request code 2 at the caller);
 * a failed, expired or abandoned payment returns MESSAGE = 0, and the bill stays unpaid.
 */
public class MQRActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Values of the MESSAGE extra; finishWith also maps them to RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_PAID = 1;
    public static final int RESULT_NOT_PAID = 0;
    /** How often the payment state is asked for while the QR is shown. */
    private static final long POLL_INTERVAL_MS = 5000;
    /** The QR is given up after this long without an answer (a dynamic QR expires). */
    private static final long QR_TIMEOUT_MS = 5 * 60 * 1000;

    private String userId = "", token = "", amount = "", mobileNumber = "", receipt = "";
    private String transactionId = "";
    /**
     * Built once in onCreate from the receipt and the current epoch milliseconds, e.g. "R12_" plus
     * the time. It is sent with the QR request and every status check, and a repeated generateQR
     * reuses it.
     */
    private String requestId = "";
    private ApiInterface mswipeApi;
    private ImageView img_qr_code;
    private TextView txt_status, btn_check_status;
    private ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start of the current timeout window; reset when the QR is shown and when the cashier taps
     * check again.
     */
    private long qrShownAt = 0;
    /**
     * Set once the result is decided or the activity is destroyed; network replies that arrive
     * afterwards return without touching the views.
     */
    private boolean finished = false;
    /**
     * True while a status request is in flight, so a poll and a button tap never overlap; both
     * callbacks clear it, success or failure.
     */
    private boolean checking = false;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (finished)
                return;
            // With a 5 s interval and a 5-minute limit this allows about 60 checks. Past the limit
            // the runnable returns without reposting itself, which ends the loop, and the check
            // button stays visible so the cashier can restart it.
            if (System.currentTimeMillis() - qrShownAt > QR_TIMEOUT_MS) {
                showStatus(getString(R.string.str_mqr_expired));
                btn_check_status.setVisibility(View.VISIBLE);
                return;
            }
            checkPaymentStatus();
            // Reposted right after the request starts, not after its reply, so polls keep a 5 s
            // pace even while a slow reply is pending; checking then skips the overlapping one.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mqr);
        Intent intent = getIntent();
        if (intent != null) {
            userId = CommonFunctions.checkString(intent.getStringExtra("userId"));
            token = CommonFunctions.checkString(intent.getStringExtra("token"));
            amount = CommonFunctions.checkString(intent.getStringExtra("Amount"));
            mobileNumber = CommonFunctions.checkString(intent.getStringExtra("MobileNumber"));
            receipt = CommonFunctions.checkString(intent.getStringExtra("Reciept"));
        }
        // One id per QR request, so the service can tell a retry from a new bill.
        requestId = receipt + "_" + System.currentTimeMillis();
        mswipeApi = APIClient.getMswipeClient().create(ApiInterface.class);

        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_mswipe_qr_payment);
        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_amount)).setText(String.format("%s%s", getString(R.string.str_rs), amount));
        img_qr_code = findViewById(R.id.img_qr_code);
        txt_status = findViewById(R.id.txt_status);
        progressBar = findViewById(R.id.progressBar);
        btn_check_status = findViewById(R.id.btn_check_status);
        btn_check_status.setOnClickListener(this);
        btn_check_status.setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // An amount the helper reads as zero or negative ends the screen unpaid before any request
        // is sent.
        if (CommonFunctions.checkisEmptyDoubleValue(amount) <= 0) {
            CommonFunctions.toastShort(this, "Amount can not be 0 or less than.");
            finishWith(RESULT_NOT_PAID);
            return;
        }
        generateQR();
    }

    /**
     * The headers carry the Mswipe session of the login: the user id as client key and the
     * login token as access token.
     */
    private void generateQR() {
        // Returns before the progress bar and status text change, so the screen keeps what it
        // showed before.
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastShort(this, "No Internet Connection");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        showStatus(getString(R.string.str_mqr_generating));
        Map<String, Object> body = new HashMap<>();
        body.put("UserId", userId);
        body.put("Amount", amount);
        body.put("MobileNumber", mobileNumber);
        body.put("ReceiptNo", receipt);
        mswipeApi.generateDynamicQR(userId, token, token, requestId, body).enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, Object>> call, @NonNull Response<Map<String, Object>> response) {
                if (finished)
                    return;
                progressBar.setVisibility(View.GONE);
                Map<String, Object> result = response.body();
                // Success needs HTTP 200, a body, and a status whose text is exactly "True".
                // Anything else goes to showFailure with the server message, or the default
                // failure text when the body is missing.
                if (response.code() == 200 && result != null && "True".equals(String.valueOf(result.get("status")))) {
                    // Stored before the QR string is checked, so a reply with an id but no QR
                    // still lets the check button query that transaction.
                    transactionId = valueOf(result, "TransactionId");
                    String qrString = valueOf(result, "QRString");
                    if (qrString.isEmpty()) {
                        showFailure(valueOf(result, "response_message"));
                        return;
                    }
                    showQR(qrString);
                } else {
                    showFailure(result == null ? "" : valueOf(result, "response_message"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, Object>> call, @NonNull Throwable t) {
                call.cancel();
                if (finished)
                    return;
                progressBar.setVisibility(View.GONE);
                showFailure(getString(R.string.networkError));
            }
        });
    }

    /**
     * createQR hands the image back through a callback, and only a Bitmap result is drawn; the
     * image view is made visible at once.
     */
    private void showQR(String qrString) {
        CommonFunctions.createQR(this, qrString, object -> {
            if (object instanceof Bitmap)
                img_qr_code.setImageBitmap((Bitmap) object);
        });
        img_qr_code.setVisibility(View.VISIBLE);
        showStatus(getString(R.string.str_mqr_scan_to_pay));
        btn_check_status.setVisibility(View.VISIBLE);
        qrShownAt = System.currentTimeMillis();
        // The first status check runs one interval after the QR appears, not immediately.
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    private void checkPaymentStatus() {
        // Skips while a request is pending, before a transaction id exists, or when offline; the
        // next poll tries again.
        if (checking || transactionId.isEmpty() || !CommonFunctions.isNetworkAvailable(this))
            return;
        checking = true;
        Map<String, Object> body = new HashMap<>();
        body.put("UserId", userId);
        body.put("TransactionId", transactionId);
        body.put("ReceiptNo", receipt);
        mswipeApi.checkStatus(userId, token, token, requestId, body).enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, Object>> call, @NonNull Response<Map<String, Object>> response) {
                checking = false;
                if (finished)
                    return;
                Map<String, Object> result = response.body();
                if (response.code() != 200 || result == null)
                    return;
                String transactionStatus = valueOf(result, "TransactionStatus");
                // Paid only when status reads "True" and TransactionStatus is SUCCESS in any
                // letter case.
                if ("True".equals(String.valueOf(result.get("status"))) && transactionStatus.equalsIgnoreCase("SUCCESS")) {
                    CommonFunctions.toastShort(MQRActivity.this, getString(R.string.str_payment_received));
                    finishWith(RESULT_PAID);
                } else if (transactionStatus.equalsIgnoreCase("FAILED") || transactionStatus.equalsIgnoreCase("DECLINED")) {
                    // FAILED or DECLINED stops the loop; the check button stays visible because a
                    // transaction id exists, and tapping it restarts polling.
                    handler.removeCallbacks(pollRunnable);
                    showFailure(valueOf(result, "response_message"));
                }
                // Any other state (pending) keeps the QR up and the polling going.
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, Object>> call, @NonNull Throwable t) {
                checking = false;
                call.cancel();
            }
        });
    }

    /**
     * Returns "" for a missing or null key, so callers can use isEmpty and equalsIgnoreCase
     * without null checks; numbers come back as their String.valueOf text.
     */
    private static String valueOf(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : CommonFunctions.checkString(String.valueOf(value));
    }

    private void showStatus(String message) {
        txt_status.setText(message);
    }

    private void showFailure(String message) {
        showStatus(message == null || message.isEmpty() ? getString(R.string.str_PaymentUnsuccessful) : message);
        // The check button is shown only once a transaction id is known.
        btn_check_status.setVisibility(transactionId.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void finishWith(int message) {
        // Set first so that replies still in flight return early instead of finishing a second
        // time.
        finished = true;
        handler.removeCallbacks(pollRunnable);
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", message);
        setResult(message == RESULT_PAID ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving reports the bill unpaid; the cashier can take the payment another way.
        finishWith(RESULT_NOT_PAID);
    }

    @Override
    protected void onDestroy() {
        // Covers the activity being destroyed without finishWith, so the handler stops posting the
        // poll loop once the views are gone.
        finished = true;
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.btn_check_status:
                // Without a transaction id the tap asks for a new QR instead of a status check.
                if (transactionId.isEmpty()) {
                    generateQR();
                } else {
                    // Checking again also restarts the polling if the QR had timed out.
                    qrShownAt = System.currentTimeMillis();
                    checkPaymentStatus();
                    // Removing before posting leaves exactly one pending poll; otherwise each tap
                    // would start another loop in parallel.
                    handler.removeCallbacks(pollRunnable);
                    handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                }
                break;
        }
    }
}
