/*
 * Constructing this object builds and immediately shows a non-cancelable alert with the given
 * message and one Ok button that only dismisses it.
 */
package com.app.pogo91;

import android.app.AlertDialog;
import android.content.Context;

public class QuestionAlertDialog {

    public QuestionAlertDialog(Context context, String message_details) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message_details);
        builder1.setPositiveButton(
                "Ok",
                (dialog, id) -> dialog.dismiss());

        builder1.setCancelable(false);
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
}
