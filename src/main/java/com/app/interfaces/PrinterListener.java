package com.app.interfaces;

import android.view.View;

/**
 * Events from the hardware (printer) settings list: a tap on a setting with the view it was on,
 * or the card machine id and pin entered for the given event.
 */
public interface PrinterListener {
    /**
     * Both overloads share one name. eventType tells the settings and events apart.
     */
    void barCodePos(int eventType, View view);

    void barCodePos(int eventType, String id, String pin);
}
