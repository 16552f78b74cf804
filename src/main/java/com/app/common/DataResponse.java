/*
 * Callback that delivers a single response as a raw string.
 */
package com.app.common;

public interface DataResponse {
    void onResponse(String response);
}
