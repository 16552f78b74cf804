// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the touch PIN pad mode switch.
package com.evretec.smartposapi.ped;

import android.content.Context;
import android.util.Log;

/**
 * Switches the screen into and out of the secure touch PIN pad mode, in which the secure
 * processor owns the touch panel. No such panel is here: the call only logs.
 */
public class PedTouchPin {

    private static final String TAG = "PedTouchPin";

    private PedTouchPin() {
    }

    public static void setTouchPinModel(Context context, boolean on) {
        Log.d(TAG, "setTouchPinModel(" + on + "): " + Ped.NO_DEVICE);
    }

    /**
     * Where one key of the on-screen PIN pad lies (handed to the secure processor; the code here
     * only passes these along).
     */
    public static class TouchCoord {
    }
}
