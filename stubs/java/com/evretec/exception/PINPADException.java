// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the PIN pad's exception.
package com.evretec.exception;

/**
 * A PIN pad failure.
 */
public class PINPADException extends SDKException {

    /** Any PIN pad failure without a more precise code. */
    public static final int PINPAD_CODE_ERR_OTHER = -1;

    public PINPADException(int code) {
        super(code, "PIN pad error " + code);
    }
}
