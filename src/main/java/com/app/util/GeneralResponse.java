package com.app.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Reads a Retrofit reply once and lets the caller look at it as JSON as often as it likes. The
 * body of a 2xx reply is used, else the error body, so a backend message can still be shown. The
 * backend wraps its payload as {"code": 200, "message": "...", <payload-key>: ...}.
 */
public class GeneralResponse {

    private final String body;
    private final int httpCode;

    /**
     * The body is read here, since a ResponseBody can be read only once.
     */
    public GeneralResponse(Response<ResponseBody> response) {
        String text = "";
        int code = 0;
        if (response != null) {
            code = response.code();
            // Retrofit's body() is null for a non-2xx reply, so the error body is read instead.
            ResponseBody responseBody = response.body() != null ? response.body() : response.errorBody();
            if (responseBody != null) {
                try {
                    // string() consumes the body and can be called only once, which is why the
                    // text is kept in a field.
                    text = responseBody.string();
                } catch (IOException e) {
                    // A failed read leaves the body as "", so getResponse throws and checkResponse
                    // returns false.
                    CommonFunctions.printStackTrace(e);
                }
            }
        }
        this.body = CommonFunctions.checkString(text);
        this.httpCode = code;
        // Only the length is logged, not the reply text.
        CommonFunctions.isLogPrintValue("GeneralResponse", "HTTP " + httpCode + ", " + body.length() + " chars");
    }

    /**
     * The whole reply as a JSON object; throws when the body is empty or not an object.
     */
    public JSONObject getResponse() throws JSONException {
        return new JSONObject(body);
    }

    /**
     * The object holding the reply's "code" and "message" (the top level of the reply).
     */
    public JSONObject getResponse_object() throws JSONException {
        return getResponse();
    }

    /**
     * True for an HTTP 200 whose "code" is 200.
     */
    public boolean checkResponse() {
        // The HTTP status is checked first, so an error body whose "code" is 200 never counts as
        // success.
        if (httpCode != 200) {
            return false;
        }
        try {
            return CommonFunctions.isTagExists(getResponse(), "code").equals("200");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The array under key, each element converted to dataClass by Gson (JSON keys matched to field
     * names). A missing key throws JSONException.
     */
    public <T> List<T> getDataAsList(String key, Class<T> dataClass) throws JSONException {
        // The text is parsed again on every call, so each call returns new objects.
        JSONArray jsonArray = getResponse().getJSONArray(key);
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into JSON text for Gson; fields absent from the JSON
            // keep their Java defaults.
            list.add(gson.fromJson(jsonArray.get(i).toString(), dataClass));
        }
        return list;
    }
}
