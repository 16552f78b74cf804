// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the secure PED's mode switch.
package com.evretec.smartposapi.ped;

import android.content.Context;
import android.util.Log;

/**
 * The secure PED front used by TouchPedAsynTask: switches the touch PIN pad mode on and off.
 * No secure processor is here: the call only logs.
 */
public class SafetyPed {

    private static final String TAG = "SafetyPed";

    private SafetyPed() {
    }

    public static void setTouchPinModel(Context context, boolean on) {
        Log.d(TAG, "setTouchPinModel(" + on + "): " + Ped.NO_DEVICE);
    }
}
