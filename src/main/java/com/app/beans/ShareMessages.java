package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "share_message" array: a ready-made text for sharing the online
 * store.
 */
public class ShareMessages {

    /**
     * Null when an entry has no "message" key; guard against it before display.
     */
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
