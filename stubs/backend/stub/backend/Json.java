// Stand-in for the app's backend: a JSON object of a reply, in the backend's convention.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON object, written by Gson in the order its keys were put. The backend answers
 * {"code": 200, "message": "...", <named payload>: ...}; a business error keeps HTTP 200 and puts
 * its code (400, 500, ...) inside.
 */
public final class Json extends LinkedHashMap<String, Object> {

    /** An empty object, for nested payloads. */
    public static Json object() {
        return new Json();
    }

    /** {"code": 200, "message": message}. */
    public static Json ok(String message) {
        return new Json().with("code", 200).with("message", message);
    }

    /** {"code": code, "message": message}: the app acts on codes such as 201 and 301 too. */
    public static Json reply(int code, String message) {
        return new Json().with("code", code).with("message", message);
    }

    /** {"code": code, "message": message} for a business error, still sent with HTTP 200. */
    public static Json error(int code, String message) {
        return reply(code, message);
    }

    /** A Django REST framework refusal of the session: {"detail": detail}. */
    public static Json detail(String detail) {
        return new Json().with("detail", detail);
    }

    /** Every entry of values, in their order. */
    public Json withAll(java.util.Map<String, ?> values) {
        putAll(values);
        return this;
    }

    public Json with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The list under key of a JSON object given as text; null when it is not that shape. */
    static List<Map<String, Object>> jsonList(String text, String key) {
        try {
            Map<String, List<Map<String, Object>>> parsed = new Gson().fromJson(text,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
            return parsed == null ? null : parsed.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A number sent as a JSON number or as text; 0 when it is neither. */
    static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rounded to paise. */
    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
