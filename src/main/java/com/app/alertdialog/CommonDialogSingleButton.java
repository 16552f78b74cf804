/*
 * Wraps an AlertDialog.Builder that cannot be cancelled and has a single OK button, which calls
 * the subclass's onClickPos. Callers set the message through this class, then build and show the
 * dialog from the public builder.
 */
package com.app.alertdialog;

import android.app.AlertDialog;
import android.content.Context;

import com.app.pogo91.R;

public abstract class CommonDialogSingleButton {

    public AlertDialog.Builder alertDialogBuilder;

    protected CommonDialogSingleButton(Context context) {
        alertDialogBuilder = new AlertDialog.Builder(context);
        // Back presses and outside taps cannot close the dialog, so through this class OK is the
        // only way to dismiss it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(context.getString(R.string.str_ok), (dialog, id) -> onClickPos());
    }

    protected abstract void onClickPos();

    public void setMessage(String message) {
        alertDialogBuilder.setMessage(message);
    }

    public void setMessage(String header, String message) {
        alertDialogBuilder.setMessage(message);
    }
}
