// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): its card sale screen.
package com.mivanor.wisepad.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The SDK's card sale screen: started for result with the type "mswipe.wisepad.sdk.CardSaleAction"
 * and the extras username, password (the merchant's PIN) and Amount. It answers at once with an
 * Intent holding "status" (boolean) and "statusMessage", and result code RESULT_CANCELED: no
 * WisePad is paired with this device, so a sale is never approved. Missing credentials or an
 * amount that is not positive are refused the same way, with their own message.
 */
public class MSAARHandlerActivity extends Activity {

    public static final String MSG_NOT_CONNECTED = "WisePad not connected";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String message;
        if (TextUtils.isEmpty(request.getStringExtra("username")) || TextUtils.isEmpty(request.getStringExtra("password"))) {
            message = "Invalid user name or PIN";
        } else if (!(parseAmount(request.getStringExtra("Amount")) > 0)) {
            message = "Invalid amount";
        } else {
            message = MSG_NOT_CONNECTED;
        }
        Intent result = new Intent();
        result.putExtra("status", false);
        result.putExtra("statusMessage", message);
        setResult(RESULT_CANCELED, result);
        finish();
    }

    private static double parseAmount(String amount) {
        if (amount == null) {
            return 0;
        }
        try {
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
