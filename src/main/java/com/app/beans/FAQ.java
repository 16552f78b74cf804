package com.app.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Gson model for one entry of the "faqs" array: a question and its answer. */
public class FAQ {

    /**
     * No setters; Gson fills both fields, and a missing key leaves the field null.
     */
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
