/*
 * Gson-mapped record of one invoice's sale, with its total, invoice id and creation date as a
 * string. The boxed Double and Integer stay null when a key is missing from the JSON, so callers
 * must check them before unboxing.
 */
package com.app.pogo91.reports.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayWiseInvoiceSaleBean {

    @SerializedName("total_sale")
    @Expose
    private Double totalSale;
    @SerializedName("invoice_id")
    @Expose
    private Integer invoiceId;
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public Double getTotalSale() {
        return totalSale;
    }

    public void setTotalSale(Double totalSale) {
        this.totalSale = totalSale;
    }

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Integer invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
