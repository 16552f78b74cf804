// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the PIN entry device (PED),
// the terminal's secure processor with its touch PIN pad. This stand-in runs where no PED exists.
package com.evretec.smartposapi.ped;

import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;

/**
 * Access to the PIN entry device. There is no PED here: every call throws an SDKException
 * ("PIN pad not present"), so a polling task (TouchPedAsynTask, TouchPinAsynTask) ends with
 * onError(255) and an encryption request ends with its caller's encryption error.
 */
public class Ped {

    /** The device error code for "no PIN pad answers". */
    private static final int ERR_NO_DEVICE = PINPADException.PINPAD_CODE_ERR_OTHER;
    static final String NO_DEVICE = "PIN pad not present";

    private static Ped instance;

    private Ped() {
    }

    public static synchronized Ped getInstance() {
        if (instance == null) {
            instance = new Ped();
        }
        return instance;
    }

    /**
     * The touch pad's entry state: [status, current digit count, digits ever entered, ...] and,
     * after a confirm, the PIN bytes from index 5. Throws, as no pad is present.
     */
    public byte[] getTouchScreenState() throws SDKException {
        throw new SDKException(ERR_NO_DEVICE, NO_DEVICE);
    }

    /**
     * Encrypts a PIN with the key at keyIndex; returns the PIN block as hex. Throws, as no pad
     * (and no key) is present.
     */
    public String encryptPIN(int keyIndex, int keysType, int panFlags, byte[] pan, String pin,
                             byte[] randoms, byte desType) throws SDKException {
        throw new SDKException(ERR_NO_DEVICE, NO_DEVICE);
    }

    /**
     * Encrypts the PIN entered on the pad with the key at keyIndex; returns {PIN block as hex,
     * KSN}. Throws, as no pad (and no key) is present.
     */
    public String[] encryptPin(int keyIndex, int keysType, int panFlags, byte[] pan, String pin,
                               byte[] randoms, byte desType) throws SDKException {
        throw new SDKException(ERR_NO_DEVICE, NO_DEVICE);
    }
}
