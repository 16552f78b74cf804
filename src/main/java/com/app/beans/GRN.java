/*
 * Holds one purchase record for a store: supplier, purchase order and invoice details, tax totals
 * split into cgst, sgst and igst, sub total, discount, freight, final amount, remarks, payment
 * mode, cheque number, payment status and who billed it. Every field is a String that starts empty
 * rather than null, and the getters and setters store and return values exactly as given. No
 * amount is computed here, so setting sub_total, discount or freight_charges leaves final_amount
 * unchanged.
 */
package com.app.beans;

public class GRN
{

    /**
     * id and grn_id are separate fields, and this class never fills one from the other.
     */
    private String id="";
    private String store_id="";
    private String grn_id="";
    /**
     * Dates are plain strings, so their format is whatever the caller stores; createdDate and
     * purchase_invoice_date do not depend on each other.
     */
    private String createdDate="";
    private String purchase_order="";
    private String store_supplier="";
    private String purchase_invoice_number="";
    private String purchase_invoice_date="";
    /**
     * The three tax totals are held as text, and any sum of them is done by the code that reads
     * them.
     */
    private String total_cgst="";
    private String total_sgst="";
    private String total_igst="";
    private String sub_total="";
    private String discount="";
    /**
     * Like the tax totals these amounts are text, so an unset one reads back as an empty string,
     * not 0.
     */
    private String freight_charges="";
    private String final_amount="";
    /**
     * Free text with no length or content check here.
     */
    private String remarks="";

    /**
     * Payment fields start empty, and no setter checks cheque_number against payment_mode.
     */
    private String payment_mode="";
    private String cheque_number="";
    private String payment_status="";
    private String billed_by="";

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getStore_id()
    {
        return store_id;
    }

    public void setStore_id(String store_id)
    {
        this.store_id = store_id;
    }

    public String getGrn_id()
    {
        return grn_id;
    }

    public void setGrn_id(String grn_id)
    {
        this.grn_id = grn_id;
    }

    public String getPurchase_order()
    {
        return purchase_order;
    }

    public void setPurchase_order(String purchase_order)
    {
        this.purchase_order = purchase_order;
    }

    public String getStore_supplier()
    {
        return store_supplier;
    }

    public void setStore_supplier(String store_supplier)
    {
        this.store_supplier = store_supplier;
    }

    public String getPurchase_invoice_number()
    {
        return purchase_invoice_number;
    }

    public void setPurchase_invoice_number(String purchase_invoice_number)
    {
        this.purchase_invoice_number = purchase_invoice_number;
    }

    public String getBilled_by()
    {
        return billed_by;
    }

    public void setBilled_by(String billed_by)
    {
        this.billed_by = billed_by;
    }

    public String getPurchase_invoice_date()
    {
        return purchase_invoice_date;
    }

    public void setPurchase_invoice_date(String purchase_invoice_date)
    {
        this.purchase_invoice_date = purchase_invoice_date;
    }

    public String getTotal_cgst()
    {
        return total_cgst;
    }

    public void setTotal_cgst(String total_cgst)
    {
        this.total_cgst = total_cgst;
    }

    public String getTotal_sgst()
    {
        return total_sgst;
    }

    public void setTotal_sgst(String total_sgst)
    {
        this.total_sgst = total_sgst;
    }

    public String getTotal_igst()
    {
        return total_igst;
    }

    public void setTotal_igst(String total_igst)
    {
        this.total_igst = total_igst;
    }

    public String getSub_total()
    {
        return sub_total;
    }

    public void setSub_total(String sub_total)
    {
        this.sub_total = sub_total;
    }

    public String getDiscount()
    {
        return discount;
    }

    public void setDiscount(String discount)
    {
        this.discount = discount;
    }

    public String getFreight_charges()
    {
        return freight_charges;
    }

    public void setFreight_charges(String freight_charges)
    {
        this.freight_charges = freight_charges;
    }

    public String getFinal_amount()
    {
        return final_amount;
    }

    public void setFinal_amount(String final_amount)
    {
        this.final_amount = final_amount;
    }

    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public String getPayment_mode()
    {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode)
    {
        this.payment_mode = payment_mode;
    }

    public String getCheque_number()
    {
        return cheque_number;
    }

    public void setCheque_number(String cheque_number)
    {
        this.cheque_number = cheque_number;
    }

    public String getPayment_status()
    {
        return payment_status;
    }

    public void setPayment_status(String payment_status)
    {
        this.payment_status = payment_status;
    }
}
