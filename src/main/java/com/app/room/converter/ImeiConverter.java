/*
 * Turns a list of Imei objects into a JSON array string and back, using a fresh Gson on every
 * call.
 */
package com.app.room.converter;

import com.app.room.db.table.Imei;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImeiConverter {
    public String billingToString(List<Imei> value){
        Gson gson = new Gson();
        String json = gson.toJson(value);
        return json;
    }
    public List<Imei> stringToBilling(String value){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Imei objects
        // inside an ArrayList instead of untyped maps.
        Type type = new TypeToken<ArrayList<Imei>>(){}.getType();
        List<Imei> finalOutputList = gson.fromJson(value,type);
        return finalOutputList;
    }
}
