package com.app.beans;

/**
 * A report filter row: a label (day), the date range or detail it stands for (time), and whether
 * it is picked.
 */
public class DayTime {

    /**
     * id has a setter but no getter, and the three-argument constructor leaves it 0.
     */
    private int id;
    private String day;
    private String time;
    /**
     * Starts false with the no-argument constructor.
     */
    private boolean check;

    public DayTime() {
    }

    public DayTime(String day, String time, boolean check) {
        this.day = day;
        this.time = time;
        this.check = check;
    }

    public void setId(int id) {
        this.id = id;
    }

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
