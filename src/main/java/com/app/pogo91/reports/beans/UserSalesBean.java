package com.app.pogo91.reports.beans;

/**
 * Holds bill_by__name, bill_by and today_sale as strings, with no annotations. A Gson reader would
 * therefore match JSON keys to these exact field names.
 */
public class UserSalesBean {

    private String bill_by__name;
    private String bill_by;
    private String today_sale;
    public String getBill_by__name() {
        return bill_by__name;
    }

    public void setBill_by__name(String bill_by__name) {
        this.bill_by__name = bill_by__name;
    }
    public String getBill_by() {
        return bill_by;
    }

    public void setBill_by(String bill_by) {
        this.bill_by = bill_by;
    }
    public String getToday_sale() {
        return today_sale;
    }

    public void setToday_sale(String today_sale) {
        this.today_sale = today_sale;
    }

}
