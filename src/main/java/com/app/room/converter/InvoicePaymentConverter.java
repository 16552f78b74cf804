/*
 * Turns a list of InvoicePayment objects into a JSON array string and back, using a fresh Gson on
 * every call.
 */
package com.app.room.converter;

import com.app.room.db.table.InvoicePayment;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InvoicePaymentConverter {
    public String billingToString(List<InvoicePayment> value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
    public List<InvoicePayment> stringToBilling(String value){
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<InvoicePayment>>(){}.getType();
        // A null input string gives null here, not an empty list, so the caller has to handle that
        // case.
        List<InvoicePayment> finalOutputList = gson.fromJson(value,type);
        return finalOutputList;
    }
}
