// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the PED's PIN entry callback.
package com.evretec.smartposapi.ped;

/**
 * Receives the progress and outcome of one PIN entry on the touch PIN pad (PED).
 */
public interface OperationPedListener {

    /**
     * A key on the pad: len is the digit count after it, keyCode 0x2a for a digit (masked),
     * 0x08 delete, 0x0d confirm, 0x18 cancel.
     */
    void onInput(int len, int keyCode);

    /**
     * The entry was confirmed: data is the PIN block (or the plain PIN), ksn the key serial
     * number that goes with an encrypted block; both null and isNonePin true when no digit was
     * entered.
     */
    void onConfirm(byte[] data, String ksn, boolean isNonePin);

    void onCancel();

    /** The entry failed; errorCode as the SDK reports it (negative codes, or 255 for a device fault). */
    void onError(int errorCode);
}
