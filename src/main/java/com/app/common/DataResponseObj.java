/*
 * Callback that delivers one untyped result; PingServer passes a Boolean through it.
 */
package com.app.common;

public interface DataResponseObj {
    void onResponse(Object object);
}
