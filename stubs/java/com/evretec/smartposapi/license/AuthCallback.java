// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the licence service's answer to a request.
package com.evretec.smartposapi.license;

/**
 * The licence service's answer to AuthService.requestAuth.
 */
public interface AuthCallback {

    /** The service accepted this terminal for the function. */
    void onAuthorized();

    /**
     * The service holds no licence yet and names the account (username) to request one for
     * from the licence server.
     */
    void onDownloadRequired(String username);

    /** The service refused, or could not be asked; code and message say why. */
    void onError(String code, String message);
}
