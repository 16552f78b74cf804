// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): a licence request to the licence server.
package com.evretec.smartposapi.authorization;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The licence request AuthFileDownloader posts: the terminal (serial, model, app package) and
 * the fields RemoteAuthorizer.buildRequest fills in.
 */
public class AuthRequest {

    private String sn;
    private String model;
    private String packageName;
    private String body;
    private String type;
    private String hash;
    private String licenseVersion;
    private String version;
    private String deviceFlags;

    private AuthRequest() {
    }

    /** A request for this terminal and the calling app. */
    @SuppressWarnings("deprecation")
    public static AuthRequest create(Context context) {
        AuthRequest request = new AuthRequest();
        request.sn = Build.SERIAL;
        request.model = Build.MODEL;
        request.packageName = context == null ? "" : context.getPackageName();
        return request;
    }

    /** The account the licence is for, Base64-encoded. */
    public void setBody(String body) {
        this.body = body;
    }

    /** The function: "1" QR code, "2" ID card, "3" face, "4" plate. */
    public void setType(String type) {
        this.type = type;
    }

    /** SHA-256 (hex) of the licence hash element of the licence already held, "" when none. */
    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLicenseVersion(String licenseVersion) {
        this.licenseVersion = licenseVersion;
    }

    /** "0" already authorised, "1" not authorised (QR code requests). */
    public void setVersion(String version) {
        this.version = version;
    }

    /** Which decoders the terminal has, e.g. "0,1,1,1". */
    public void setDeviceFlags(String deviceFlags) {
        this.deviceFlags = deviceFlags;
    }

    /** The request as a JSON object text; fields not set are left out. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("sn", sn);
            json.putOpt("model", model);
            json.putOpt("packageName", packageName);
            json.putOpt("body", body);
            json.putOpt("type", type);
            json.putOpt("hash", hash);
            json.putOpt("licenseVersion", licenseVersion);
            json.putOpt("version", version);
            json.putOpt("deviceFlags", deviceFlags);
        } catch (JSONException e) {
            // putOpt only throws for non-finite numbers; every field here is a string
        }
        return json.toString();
    }
}
