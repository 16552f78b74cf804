// Stand-in for the Mosambee card-reader SDK (private, not on any Maven repository): only the members this app calls.
package com.mosambee.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * The SDK entry point: log in with the merchant's user id and PIN, then take a card payment
 * through a Bluetooth card reader. This is a device stand-in with no card reader attached, so a
 * payment is never approved: after the reader search it answers onResult with result = false and
 * "Card reader not connected". Missing credentials or an amount that is not positive are refused
 * the same way with their own reason. Answers arrive on the main thread after the call returns,
 * as the SDK's do.
 */
public class MosCallback {

    public static final String REASON_NO_READER = "Card reader not connected";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TransactionResult transactionResult;
    private String userName;
    private String password;
    private FrameLayout signatureContainer;

    public MosCallback(Context context) {
    }

    /**
     * Logs in with the merchant credentials; the outcome of later calls goes to transactionResult.
     */
    public void initialise(String userName, String password, TransactionResult transactionResult) {
        this.userName = userName;
        this.password = password;
        this.transactionResult = transactionResult;
    }

    /**
     * Where the SDK draws the customer's signature pad after an approved payment (never, here).
     */
    public void initializeSignatureView(FrameLayout container, String backgroundColor, String strokeColor) {
        this.signatureContainer = container;
    }

    /**
     * Asks the card reader to take amount (in rupees) for invoiceNumber; the receipt would go to
     * mobileNumber. Throws IllegalStateException before initialise().
     */
    public void processTransaction(String invoiceNumber, double amount, String mobileNumber) {
        final TransactionResult listener = transactionResult;
        if (listener == null) {
            throw new IllegalStateException("Call initialise() before processTransaction()");
        }
        final ResultData data = new ResultData();
        data.setResult(false);
        data.setAmount(amount);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            data.setReason("Invalid user name or PIN");
            data.setReasonCode("INVALID_CREDENTIALS");
        } else if (!(amount > 0)) {
            data.setReason("Invalid amount");
            data.setReasonCode("INVALID_AMOUNT");
        } else {
            mainHandler.post(() -> listener.onCommand("Searching for card reader"));
            data.setReason(REASON_NO_READER);
            data.setReasonCode("DEVICE_NOT_CONNECTED");
        }
        mainHandler.post(() -> listener.onResult(data));
    }
}
