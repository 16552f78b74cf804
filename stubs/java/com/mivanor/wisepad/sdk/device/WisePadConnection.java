// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): the reader's connection states.
package com.mivanor.wisepad.sdk.device;

/**
 * The WisePad's Bluetooth connection state as reported to onReturnWisepadConnection.
 */
public enum WisePadConnection {
    WisePadConnection_CONNECTING,
    WisePadConnection_CONNECTED,
    WisePadConnection_NOT_CONNECTED,
    WisePadConnection_DIS_CONNECTED
}
