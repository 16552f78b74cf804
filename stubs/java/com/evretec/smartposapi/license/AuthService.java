// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the terminal's licence service.
package com.evretec.smartposapi.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the terminal's licence service whether a licensed function (see AuthType) may be used.
 * This stand-in is a licence service that always refuses: no function is ever authorised, and
 * every request is answered with onError(CODE_REFUSED, ...).
 */
public class AuthService {

    /** The error code of a refused request. */
    public static final String CODE_REFUSED = "A2";
    static final String MSG_REFUSED = "licence service refused: this device holds no licence";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AuthService() {
    }

    /** Whether the function authType is licensed on this terminal: never. */
    public static boolean checkAuthorized(Context context, AuthType authType) {
        return false;
    }

    /**
     * Requests a licence for authType. Always refused: callback.onError(CODE_REFUSED, reason)
     * arrives on the main thread after this call returns.
     */
    public static void requestAuth(Context context, AuthType authType, final AuthCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(CODE_REFUSED, MSG_REFUSED);
            }
        });
    }
}
