// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the download step of RemoteAuthorizer.
package com.evretec.smartposapi.authorization;

import android.content.Context;

import com.evretec.smartposapi.license.AuthCallback;
import com.evretec.smartposapi.license.AuthService;
import com.evretec.smartposapi.license.AuthType;
import com.evretec.smartposapi.license.LicenseConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Answer to a full licence request. When the licence service asks for a download, the licence is
 * fetched from the licence server (AuthFileDownloader, on a background thread), saved as the app's
 * licence file, and then the licence service is asked again: only its checkAuthorized decides,
 * so a downloaded file alone never authorises. Errors go to the listener as they are.
 */
class AuthDownloadListener implements AuthCallback {

    private final Context context;
    private final AuthType authType;
    private final AuthListener listener;

    AuthDownloadListener(Context context, AuthType authType, AuthListener listener) {
        this.context = context;
        this.authType = authType;
        this.listener = listener;
    }

    @Override
    public void onAuthorized() {
        if (listener != null) {
            listener.onAuthorized();
        }
    }

    @Override
    public void onDownloadRequired(final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthRequest request = RemoteAuthorizer.buildRequest(username, context, authType);
                AuthFileDownloader.getInstance().download(request, new AuthFileDownloader.DownloadCallback() {
                    @Override
                    public void onResult(AuthResponse response) {
                        onDownloaded(response);
                    }
                });
            }
        }, "AuthFileDownload").start();
    }

    @Override
    public void onError(String code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    private void onDownloaded(AuthResponse response) {
        if (!response.isSuccess()) {
            onError(response.getCode(), response.getMessage());
            return;
        }
        try {
            saveLicense(response.getData());
        } catch (IOException e) {
            onError("A6", "licence file could not be saved");
            return;
        }
        if (AuthService.checkAuthorized(context, authType)) {
            onAuthorized();
        } else {
            onError("A4", "licence not accepted by the licence service");
        }
    }

    private void saveLicense(String licence) throws IOException {
        File file = new File(LicenseConfig.getInstance().getLicensePath(context));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write((licence == null ? "" : licence).getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
