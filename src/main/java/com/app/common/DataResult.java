/*
 * Callback with a response string, the request code it answers and a success flag.
 */
package com.app.common;

public interface DataResult {
    void onResponse(String response, int requestCode, boolean reponseOk);

}
