// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the licence server's answer.
package com.evretec.smartposapi.authorization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The licence server's answer: a code ("00" success), a message and, on success, the licence
 * file's content in data. Answers that are not such a JSON object become error "A3".
 */
public class AuthResponse {

    /** The success code. */
    public static final String CODE_OK = "00";

    private final String code;
    private final String message;
    private final String data;

    private AuthResponse(String code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /** Reads {"code": ..., "msg" (or "message"): ..., "data": ...}. */
    public static AuthResponse parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return error("A3", "empty answer from the licence server");
        }
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.has("code")) {
                return error("A3", "answer from the licence server has no code");
            }
            String message = obj.has("msg") ? obj.optString("msg") : obj.optString("message", "");
            return new AuthResponse(obj.getString("code"), message, obj.has("data") ? obj.optString("data") : null);
        } catch (JSONException e) {
            return error("A3", "unreadable answer from the licence server");
        }
    }

    /** A failed answer with this code and message. */
    public static AuthResponse error(String code, String message) {
        return new AuthResponse(code, message, null);
    }

    public boolean isSuccess() {
        return CODE_OK.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The licence file's content (null unless successful). */
    public String getData() {
        return data;
    }
}
