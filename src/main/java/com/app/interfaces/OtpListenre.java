package com.app.interfaces;

/**
 * Hands a value entered or chosen in a list (an OTP, a payment mode name) back to the screen.
 */
public interface OtpListenre {
    /**
     * The same callback carries OTPs and payment mode names as raw text.
     */
    void onOtpEntered(String value);
}
