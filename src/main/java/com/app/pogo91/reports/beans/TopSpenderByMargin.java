/*
 * Gson-mapped response holding a code, a message, a page count, and one HighMargin and one
 * LowMargin object. Each margin entry is a single object rather than a list. Any key absent from
 * the JSON leaves its field null, so both margin objects and the boxed numbers must be
 * null-checked before use.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopSpenderByMargin {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("high-margin")
    @Expose
    private HighMargin highMargin;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("pages-count")
    @Expose
    private Integer pagesCount;
    @SerializedName("low-margin")
    @Expose
    private LowMargin lowMargin;

    public LowMargin getLowMargin() {
        return lowMargin;
    }

    public void setLowMargin(LowMargin lowMargin) {
        this.lowMargin = lowMargin;
    }

    public Integer getPagesCount() {
        return pagesCount;
    }

    public void setPagesCount(Integer pagesCount) {
        this.pagesCount = pagesCount;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public HighMargin getHighMargin() {
        return highMargin;
    }

    public void setHighMargin(HighMargin highMargin) {
        this.highMargin = highMargin;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
