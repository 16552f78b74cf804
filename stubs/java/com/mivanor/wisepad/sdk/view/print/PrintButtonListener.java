// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): the printer screen's print button.
package com.mivanor.wisepad.sdk.view.print;

import android.view.View;

/**
 * Prints the screen's receipt data: renders it and sends it to the controller (PrintTask), whose
 * answer shows in the status line. Without a bound controller the status says so instead.
 */
class PrintButtonListener implements View.OnClickListener {

    final MSNEOPrinterActivity activity;

    PrintButtonListener(MSNEOPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.controller == null) {
            activity.statusText.setText("device not connected");
            return;
        }
        activity.new PrintTask().execute("");
    }
}
