package com.mivanor.wisepad.sdk.view.print;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Provides a handler to navigate back from the Print Activity
 * //Ref MSNEOPrinterActivity
 */
class ExitButtonListener implements View.OnClickListener {

    final MSNEOPrinterActivity activity;

    ExitButtonListener(MSNEOPrinterActivity activity) {
        this.activity = activity;
    }

    /**
     * Implements the onClick interface action. Upon the onClick event,
     * it sets an OK result and finishes the activity.
     */

    @Override
    public void onClick(View v) {
        // The result carries an empty Intent, so callers receive RESULT_OK with no extras.
        final Intent data = new Intent();
        // The result must be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
