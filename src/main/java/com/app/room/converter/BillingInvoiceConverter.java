/*
 * Converts one BillingInvoice to a JSON string and back through Gson. Each method builds its own
 * Gson, so calls share no state and can run in any order.
 */
package com.app.room.converter;

import com.app.room.db.table.BillingInvoice;
import com.google.gson.Gson;

public class BillingInvoiceConverter {
    public String billingToString(BillingInvoice value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
    public BillingInvoice stringToBilling(String value){
        Gson gson = new Gson();
        BillingInvoice finalOutputList = gson.fromJson(value,BillingInvoice.class);
        return finalOutputList;
    }
}
