/*
 * Writes a single Discount as a JSON string and reads such a string back into a Discount, using a
 * new Gson on each call.
 */
package com.app.room.converter;

import com.app.room.db.table.Discount;
import com.google.gson.Gson;

public class DiscountConverter {
    public String billingToString(Discount value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
    public Discount stringToBilling(String value){
        Gson gson = new Gson();
        Discount finalOutputList = gson.fromJson(value,Discount.class);
        return finalOutputList;
    }
}
