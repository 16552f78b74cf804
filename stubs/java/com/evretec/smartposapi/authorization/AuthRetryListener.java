// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the retry step of RemoteAuthorizer.
package com.evretec.smartposapi.authorization;

import android.content.Context;

import com.evretec.smartposapi.license.AuthCallback;
import com.evretec.smartposapi.license.AuthType;

/**
 * Answer to a request made with a licence file already on the terminal: authorised is passed on;
 * anything else starts the full request (RemoteAuthorizer.authorize, which may download a licence).
 */
class AuthRetryListener implements AuthCallback {

    private final AuthListener listener;
    private final Context context;
    private final AuthType authType;

    AuthRetryListener(AuthListener listener, Context context, AuthType authType) {
        this.listener = listener;
        this.context = context;
        this.authType = authType;
    }

    @Override
    public void onAuthorized() {
        if (listener != null) {
            listener.onAuthorized();
        }
    }

    @Override
    public void onDownloadRequired(String username) {
        RemoteAuthorizer.authorize(context, authType, listener);
    }

    @Override
    public void onError(String code, String message) {
        RemoteAuthorizer.authorize(context, authType, listener);
    }
}
