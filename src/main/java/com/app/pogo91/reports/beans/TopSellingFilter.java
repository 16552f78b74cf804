package com.app.pogo91.reports.beans;

/**
 * A filter row of the report filter lists: a label (day), its date range or value (time), and
 * whether it is picked.
 */
public class TopSellingFilter {

    private String day;
    private String time;
    /**
     * Nothing here keeps a single row checked. Whoever owns the list must clear the other rows.
     */
    private boolean check;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
