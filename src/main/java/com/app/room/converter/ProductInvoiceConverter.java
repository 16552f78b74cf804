/*
 * Turns a list of ProductBillingInvoice objects into JSON array text and back, using a fresh Gson
 * on every call.
 */
package com.app.room.converter;

import com.app.room.db.table.ProductBillingInvoice;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductInvoiceConverter {
    /**
     * A null list is written as the JSON literal null, which stringToBilling reads back as null
     * rather than as an empty list.
     */
    public String billingToString(List<ProductBillingInvoice> value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
    public List<ProductBillingInvoice> stringToBilling(String value){
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ProductBillingInvoice>>(){}.getType();
        List<ProductBillingInvoice> finalOutputList = gson.fromJson(value,type);
        return finalOutputList;
    }
}
