// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the PIN service's input callback.
package com.evretec.aidl.pinservice;

/**
 * Receives the progress and outcome of one PIN entry on the touch PIN pad.
 */
public interface OperationPinListener {

    /**
     * A key on the pad: len is the digit count after it, keyCode 0x2a for a digit (masked),
     * 0x08 delete, 0x0d confirm, 0x18 cancel.
     */
    void onInput(int len, int keyCode);

    /** The entry was confirmed: data is the PIN block (null when bypassed with no digits). */
    void onConfirm(byte[] data, boolean isNonePin);

    void onCancel();

    /** The entry failed; errorCode as the SDK reports it (negative codes, or 255 for a device fault). */
    void onError(int errorCode);
}
