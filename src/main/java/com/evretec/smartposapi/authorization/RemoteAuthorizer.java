/*
 * Decides, for each authorization type, whether the device is already licensed, and otherwise
 * starts a license request, reporting back through an AuthListener. start is the entry point: for
 * QR codes it first initialises the barcode manager and rejects devices that support neither QR
 * variant, then checkAndAuthorize consults AuthService and the local license files. authorize
 * hands the request to AuthService with an AuthDownloadListener, and buildRequest assembles the
 * body, type code, license details and capability flags. Two static fields are shared: the last
 * check result, which buildRequest turns into the version field, and an enabled switch that skips
 * the check when it is off.
 */
package com.evretec.smartposapi.authorization;

import android.content.Context;
import android.util.Base64;

import com.evretec.smartposapi.license.AuthService;
import com.evretec.smartposapi.license.AuthType;
import com.evretec.smartposapi.license.LicenseConfig;
import com.evretec.smartposapi.barcode.BarcodeManager;
import com.evretec.utils.FileUtils;
import com.evretec.utils.Log;
import com.evretec.utils.SHA256Util;
import com.evretec.utils.StringUtil;
import com.verifylicenselib.VerifyLicenseApi;

public class RemoteAuthorizer {

    private static final String TAG = "RemoteAuthorization";

    /**
     * Holds the result of the last AuthService check and starts as false; buildRequest reads it,
     * so the version field of a QR request reflects whichever check ran most recently.
     */
    private static boolean authorized;

    /**
     * When false, checkAndAuthorize skips the local check and goes straight to authorize.
     */
    private static boolean enabled = true;

    private static void checkAndAuthorize(final Context context, final AuthType authType, final AuthListener listener) {
        if (enabled) {
            authorized = AuthService.checkAuthorized(context, authType);
            Log.d("startDownload","activityResult =" + authorized);
            if (authorized) {
                if (listener != null) {
                    listener.onAuthorized();
                }
            } else {
                boolean alreadyAuthorized = false;
                // Any one of the three locations is enough: the fixed primary file, the backup
                // file, or the context-specific license path.
                if (FileUtils.isFileExists(LicenseConfig.LICENSE_FILE)
                        || FileUtils.isFileExists(LicenseConfig.BACKUP_LICENSE_FILE)
                        || FileUtils.isFileExists(LicenseConfig.getInstance().getLicensePath(context))) {
                    alreadyAuthorized = true;
                }

                // a local license file exists: QR codes retry with it first
                if (authType == AuthType.QRCODE && alreadyAuthorized) {
                    AuthService.requestAuth(context, authType, new AuthRetryListener(listener, context, authType));
                } else {
                    // All other types, and a QR code with no local license file, request
                    // authorization directly.
                    authorize(context, authType, listener);
                }
            }
        } else {
            // With checking disabled, authorized keeps its earlier value, and buildRequest still
            // uses that value.
            authorize(context, authType, listener);
        }
    }

    static void authorize(Context context, AuthType authType, AuthListener listener) {
        AuthService.requestAuth(context, authType, new AuthDownloadListener(context, authType, listener));
    }

    public static void start(Context context, AuthType authType, AuthListener listener) {
        // Types not listed fall to default and return without notifying the listener.
        switch (authType) {
            case QRCODE:
                BarcodeManager.getInstance().init(context);
                // Either QR variant is enough; with neither, the listener gets error A5 and no
                // request is made.
                if (BarcodeManager.getInstance().supportsBusinessQr() || BarcodeManager.getInstance().supportsQr()) {
                    checkAndAuthorize(context, authType, listener);
                } else {
                    if (listener != null) {
                        listener.onError("A5", "不支持商业二维码库");
                    }
                }
                break;
            case ID_CARD:
            case FACE:
            case PLATE:
                checkAndAuthorize(context, authType, listener);
                break;
            default:
                break;
        }
    }

    static AuthRequest buildRequest(String username, Context context, AuthType authType) {
        AuthRequest request = AuthRequest.create(context);
        // The username is sent Base64-encoded; a null username would fail here.
        request.setBody(StringUtil.byteToStr(Base64.encode(username.getBytes(), Base64.DEFAULT)));
        if (authType == AuthType.QRCODE) {
            // Type codes are QR 1, ID card 2, face 3 and plate 4; only QR also carries the license
            // hash and version.
            request.setType("1");
            fillLicenseInfo(request, LicenseConfig.getInstance().getLicenseContent(context, authType));
            request.setVersion(authorized ? "0" : "1");    // Version: 0=QRCode已经授权 1=QRCode未授权
        } else if (authType == AuthType.ID_CARD) {
            request.setType("2");
        } else if (authType == AuthType.FACE) {
            request.setType("3");
        } else if (authType == AuthType.PLATE) {
            request.setType("4");
        }

        // The flags add up as bits: 1 for QR support and 2 for business QR. A device with both
        // sends "3,1,1,1" and one with neither sends "0,1,1,1"; the last three fields are always
        // 1.
        int deviceFlags = 0;
        if (BarcodeManager.getInstance().supportsQr()) {
            deviceFlags += 1;
        }
        if (BarcodeManager.getInstance().supportsBusinessQr()) {
            deviceFlags += 2;
        }
        request.setDeviceFlags(deviceFlags + ",1,1,1");

        return request;
    }

    private static void fillLicenseInfo(AuthRequest request, String licenseStr) {
        VerifyLicenseApi verifyLicenseApi = new VerifyLicenseApi();
        // If the license has no element under this tag, the hash field is empty; otherwise it
        // holds the SHA-256 of the element's bytes.
        byte[] hansh = verifyLicenseApi.getAuthorizationTlvFileElement(licenseStr, 0xFF900F);
        request.setHash(hansh != null ? SHA256Util.getSHA256StrJava(hansh) : "");

        byte[] licensever = verifyLicenseApi.getAuthorizationTlvFileElement(licenseStr, 0xFF902C);
        // The version defaults to 1 when the element is absent; otherwise the element's bytes are
        // read as decimal text, so the bytes of "2" give 2.
        int licenseVersion = 1;
        if (licensever != null) {
            licenseVersion = Integer.valueOf(new String(licensever));
        }

        request.setLicenseVersion(licenseVersion + "");
    }

    /**
     * Takes effect on the next start call, since checkAndAuthorize reads the flag each time it
     * runs.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
