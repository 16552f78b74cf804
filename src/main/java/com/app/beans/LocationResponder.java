/*
 * Callback contract whose implementers receive two untyped values to cast.
 */
package com.app.beans;

public interface LocationResponder {
    void response(Object data, Object extra);
}
