/*
 * Dialog in which the user types a number of coins, sees a live amount computed as coins times
 * 0.20, and confirms it. The caller builds it with an activity, a user and a DataResponse, then
 * calls setParams before showing it, because onCreate reads the title, hint, button text and
 * cancel flag when the dialog is first created. On confirm, counts under 100 are rejected on the
 * field; otherwise the amount goes to a new PayuConstantClass and the dialog closes.
 */
package com.app.pogo91.RazorPay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.beans.User;
import com.app.common.DataResponse;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public class RazorPaymentClass extends Dialog {

    private String fieldName = "", hint = "", actionBtnName = "";
    private int lines = 1;
    private DataResponse dataResponse;
    private User user;
    private Activity activity;
    private boolean isShowCancel;

    public RazorPaymentClass(Activity activity, User user, DataResponse dataResponse) {
        super(activity);
        this.activity = activity;
        this.dataResponse = dataResponse;
        this.user = user;
    }

    /**
     * Must be called before the dialog is first shown, because onCreate copies these values into
     * the views only once.
     */
    public void setParams(String fieldName, String hint, String actionBtnName, boolean isShowCancel) {
        this.fieldName = fieldName;
        this.hint = hint;
        this.actionBtnName = actionBtnName;
        this.isShowCancel = isShowCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.searchtags_add_layout);
        // The transparent decor background lets only the layout's own shape show; the layout
        // params set at the end stretch the window to full width, with its height fitting the
        // content.
        Objects.requireNonNull(getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);
        Button cancelTextView = findViewById(R.id.cancel_dialog_Button_ID);
        TextView titleTextDialog = findViewById(R.id.titleTextDialog_Button_ID);
        TextView showCalculation =  findViewById(R.id.showCalculation);
        showCalculation.setVisibility(View.VISIBLE);
        Button addTextView = findViewById(R.id.add_dialog_Button_ID);
        TextInputLayout vbeditTextDialog_TextInputLayout_ID = findViewById(R.id.vbeditTextDialog_TextInputLayout_ID);
        final EditText addEditText = findViewById(R.id.editTextDialog_Button_ID);
        // Number keyboard that also allows a sign.
        addEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
        if (lines > 1) {
            addEditText.setLines(lines);
            addEditText.setGravity(Gravity.START | Gravity.TOP);
        }
        // Recomputes the preview on every text change: for "250" it shows "250  *  0.20 = "
        // followed by the currency string and the rounded form of 50. An empty field clears the
        // preview, while a zero or negative entry leaves the last preview as it was.
        CommonFunctions.editTextWatcher(addEditText, s -> {
            if (s!=null && !s.isEmpty()) {
                double checkisEmptyDoubleValue =  CommonFunctions.checkisEmptyDoubleValue(addEditText.getText().toString());
                if(checkisEmptyDoubleValue>0f){
                    String calCulation = addEditText.getText().toString()+"  *  0.20 = "+activity.getString(R.string.str_rs)+CommonFunctions.roundTwoDemimalORInt(checkisEmptyDoubleValue*0.20);
                    showCalculation.setText(calCulation);
                }
            }else{
                showCalculation.setText("");
            }
        });
        addTextView.setOnClickListener((View v) -> {
            // If CommonFunctions.checkisEmptyEditTxt returns false, the tap does nothing more.
            if (CommonFunctions.checkisEmptyEditTxt(addEditText)) {
                // Below 100 the field shows an error and the dialog stays open; 100 or more is
                // accepted, so 100 coins gives an amount of 20.
                if(CommonFunctions.checkisEmptyDoubleValue(addEditText.getText().toString())<100){
                    addEditText.requestFocus();
                    addEditText.setError("Please Enter minimum 100 coins.");
                }else {
                    double doubleValue  = CommonFunctions.checkisEmptyDoubleValue(addEditText.getText().toString());
                    double addValue = doubleValue*0.20;
                    // The computed amount, not the coin count, is handed over with the "Coins
                    // Recharge" label, and the dialog is dismissed right after.
                    PayuConstantClass ph = new PayuConstantClass(activity, "Coins Recharge", addValue);
                    dismiss();
                }
            }
        });
        titleTextDialog.setText(fieldName);
        vbeditTextDialog_TextInputLayout_ID.setHint(hint);
        addTextView.setText(actionBtnName);

        // Cancel is hidden unless setParams asked for it; when it is shown, it only dismisses the
        // dialog.
        if (!isShowCancel) {
            cancelTextView.setVisibility(View.GONE);
        }
        cancelTextView.setTextColor(activity.getResources().getColor(R.color.orange_color_code));
        cancelTextView.setOnClickListener((View v) -> dismiss());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
