// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the outcome callback of RemoteAuthorizer.
package com.evretec.smartposapi.authorization;

/**
 * The outcome of RemoteAuthorizer.start.
 */
public interface AuthListener {

    /** The function is licensed on this terminal. */
    void onAuthorized();

    /** Not licensed: code and message say why (e.g. "A5" no commercial QR library, "A2" refused). */
    void onError(String code, String message);
}
