/*
 * Callback that receives three untyped results at once; receivers cast each value.
 */
package com.app.common;

public interface DataCallbackObj {
    void onResponse(Object value1, Object value2, Object value3);
}
