package com.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast while the OTP screen waits for its code, takes the
 * six-digit code out of the message and hands it to the listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    /** The login code is the first run of six digits in the message. */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    private OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts that reach this receiver are ignored. Only the retriever's action
        // carries the status and message extras read below.
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // With no listener set, the code has nowhere to go, so the message is dropped without any
        // callback.
        if (extras == null || otpListener == null) {
            return;
        }
        Object statusExtra = extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing status, or one of another type, is ignored rather than reported as an error.
        if (!(statusExtra instanceof Status)) {
            return;
        }
        Status status = (Status) statusExtra;
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = CommonFunctions.checkString(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                Matcher matcher = OTP_PATTERN.matcher(message);
                // Only the first six-digit run counts, and a digit on either side rules a run out.
                // "1234567" yields nothing; "code 123456." yields 123456.
                if (matcher.find()) {
                    otpListener.onOTPReceived(matcher.group(1));
                } else {
                    otpListener.onOTPReceivedError("No OTP found in the message");
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                // The retriever waits five minutes for the message.
                otpListener.onOTPTimeOut();
                break;
            default:
                // Any other status reaches the listener as an error, with the numeric code in its
                // text.
                otpListener.onOTPReceivedError("SMS retriever status " + status.getStatusCode());
                break;
        }
    }

    /**
     * Implemented by the OTP screen.
     */
    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }
}
