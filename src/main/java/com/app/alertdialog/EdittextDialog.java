/*
 * Shows a full-width input dialog with no title bar, carrying a caller-supplied title, hint and
 * confirm label; the constructor both builds and shows it. Confirm hides the keyboard and passes
 * non-empty text to the subclass's onClick before dismissing. Empty text shows an inline error and
 * keeps the dialog open. Cancel only dismisses, and back or outside taps cannot close the dialog.
 */
package com.app.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EdittextDialog extends Dialog {
    private EditText editText_Dialog;

    protected abstract void onClick(String editTextString);

    protected EdittextDialog(Activity context, String dialogTitle,
                             String hintText, String buttonNewText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edittext_dialog);
        // A transparent decor background means only the layout's own drawing shows around the
        // content.
        this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        TextInputLayout editText_Dialog_TextInputLayout = (TextInputLayout) findViewById(R.id.editText_Dialog_TextInputLayout_ID);
        editText_Dialog = (EditText) findViewById(R.id.editText_Dialog_EditText_ID);
        TextView dialog_Title_TextVIew_ID = (TextView) findViewById(R.id.dialog_Title_TextVIew_ID);
        dialog_Title_TextVIew_ID.setText(dialogTitle);
        LinearLayout confirm_LinearLayout = (LinearLayout) findViewById(R.id.confirm_LinearLayout_ID);
        TextView confirm_TextView = (TextView) findViewById(R.id.confirm_TextView_ID);
        confirm_TextView.setText(buttonNewText);

        LinearLayout cancel_LinearLayout = (LinearLayout) findViewById(R.id.cancel_LinearLayout_ID);
        editText_Dialog_TextInputLayout.setHint(hintText);
        cancel_LinearLayout.setOnClickListener(v -> dismiss());
        confirm_LinearLayout.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(context, confirm_LinearLayout);
            String editTextString = editText_Dialog.getText().toString();
            // Only zero-length text is rejected, so a value of "  " still reaches onClick.
            if (!editTextString.isEmpty()) {
                onClick(editTextString);
                dismiss();
            } else {
                editText_Dialog.setError("Value can't be empty.");
            }
        });
        setCancelable(false);
        // The width is copied and changed here but applied only after show(), so the full-width
        // setting lands on the window that is actually displayed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        if (isShowing())
            dismiss();
        show();
        getWindow().setAttributes(lp);

    }
}
