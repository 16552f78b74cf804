// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the system update's progress callback.
package com.evretec.smartposapi.systemupdate;

/**
 * Progress and outcome of a driver/ROM update.
 */
public interface SystemUpdateListener {

    /** A progress message to show. */
    void onProgressMessage(String message);

    /** The update is over: success, or false with the reason in message. */
    void onEndUpdate(boolean success, String message);

    /** The result is only known after the terminal has rebooted (a ROM update went to recovery). */
    void onWaitResult(String message);
}
