/*
 * Shows a full-screen, transparent-backed dialog with a title, one text field, an action button
 * and an optional cancel button. Callers set the texts through either setParams overload before
 * the dialog is first shown, because onCreate reads them when it builds the views. The action
 * button passes the field's text, through checkString, to OnAdd only when checkisEmptyEditTxt
 * accepts the field. The click itself does not dismiss the dialog.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class VBageDialog extends Dialog {

    public Context mActivity;
    public Dialog d;
    private EditText editTextDialog_EditTxt;
    private final OnAdd onAdd;
    /**
     * Above 1, the field shows that many lines with text starting at the top-start corner; 1 or
     * less keeps the layout's own line setting.
     */
    private int lines = 1;
    private String message = "";

    private String fieldName = "";
    private String hint = "";
    private String actionBtnName = "";
    private boolean isShowCancel;

    public VBageDialog(Context activity, OnAdd onAdd) {
        super(activity);
        this.mActivity = activity;
        this.onAdd = onAdd;
    }

    /**
     * Leaves lines and message unchanged, so they stay at 1 and empty unless the longer overload
     * set them.
     */
    public void setParams(String fieldName, String hint, String actionBtnName, boolean isShowCancel) {
        this.fieldName = fieldName;
        this.hint = hint;
        this.actionBtnName = actionBtnName;
        this.isShowCancel = isShowCancel;
    }
    public void setParams(String fieldName, String hint,String message, String actionBtnName, boolean isShowCancel,int lines) {
        this.fieldName = fieldName;
        this.hint = hint;
        this.lines = lines;
        this.message = message;
        this.actionBtnName = actionBtnName;
        this.isShowCancel = isShowCancel;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow()!=null)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.searchtags_add_layout);
        Objects.requireNonNull(getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);

        final Button cancel = findViewById(R.id.cancel_dialog_Button_ID);
        final TextView titleTextDialog = findViewById(R.id.titleTextDialog_Button_ID);
        final Button add = findViewById(R.id.add_dialog_Button_ID);
        final TextInputLayout vbeditTextDialog_TextInputLayout = findViewById(R.id.vbeditTextDialog_TextInputLayout_ID);
        editTextDialog_EditTxt = findViewById(R.id.editTextDialog_Button_ID);
        if(lines>1) {
            editTextDialog_EditTxt.setLines(lines);
            editTextDialog_EditTxt.setGravity(Gravity.TOP | Gravity.START);
        }
        // The message pre-fills the field, so editing an existing value starts from it.
        editTextDialog_EditTxt.setText(message);
        add.setOnClickListener(v -> {
            if (CommonFunctions.checkisEmptyEditTxt(editTextDialog_EditTxt)) {
                String addname = CommonFunctions.checkString(editTextDialog_EditTxt.getText().toString());
                onAdd.added(addname);
            }
        });
        titleTextDialog.setText(fieldName);
        vbeditTextDialog_TextInputLayout.setHint(hint);
        add.setText(actionBtnName);
        // GONE rather than hidden, so the cancel button takes no space in the layout.
        if(!isShowCancel)
            cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        // Copies the current window attributes and changes only the size, so the dialog spans the
        // screen width and fits its content height.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Gets the entered text each time the action button is clicked and the field check passes.
     */
    public interface  OnAdd{
        void added(String value);
    }
}
