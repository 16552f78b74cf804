// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the barcode/QR decoding service.
package com.evretec.smartposapi.barcode;

import android.content.Context;

/**
 * Tells which QR decoders the terminal offers. This device has neither the standard nor the
 * commercial QR code library of the terminal, so both answers are false.
 */
public class BarcodeManager {

    private static BarcodeManager instance;
    private Context context;

    private BarcodeManager() {
    }

    public static synchronized BarcodeManager getInstance() {
        if (instance == null) {
            instance = new BarcodeManager();
        }
        return instance;
    }

    /** Connects to the decoding service (there is none here; only the context is kept). */
    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Whether the standard QR code library is present: no. */
    public boolean supportsQr() {
        return false;
    }

    /** Whether the commercial QR code library is present: no. */
    public boolean supportsBusinessQr() {
        return false;
    }
}
