// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the SDK's base exception.
package com.evretec.exception;

/**
 * Thrown by the SDK when a device call fails; code is the device's error code.
 */
public class SDKException extends Exception {

    private final int code;

    public SDKException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
