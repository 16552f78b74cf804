/*
 * Maps Long millisecond timestamps to Date and back, passing null through as null in both
 * directions.
 */
package com.app.room.converter;

import java.util.Date;

public class DateConverter {

    public static Date toDate(Long timestamp){
        return timestamp == null ? null: new Date(timestamp);
    }

    public static Long toTimestamp(Date date){
        return date == null ? null:date.getTime();
    }
}
