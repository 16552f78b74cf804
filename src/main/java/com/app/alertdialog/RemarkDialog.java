/*
 * Full-width remark editor anchored to the bottom of the screen; it opens with the given text and
 * forces the soft keyboard up. The back button hides the keyboard and discards the edit. The check
 * button hides the keyboard and, depending on which host activity opened the dialog, passes the
 * text to that activity's setRemarks before dismissing. The constructor both builds and shows the
 * dialog.
 */
package com.app.alertdialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.fragment.grn_module.GRNCheckOutActivity;
import com.app.fragment.grn_module.GRNPurchaseOrderCheckOutActivity;
import com.app.fragment.grn_module.GRNRemoveProductCheckoutActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;

public class RemarkDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView edt_remark;

    public RemarkDialog(Activity con, String remarks) {
        super(con, R.style.DialogTheme);
        this.activity = con;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remark_view);

        // Full width and content height, pinned to the bottom edge.
        getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        setCancelable(false);
        edt_remark = (TextView) findViewById(R.id.edt_remark);
        edt_remark.setText(remarks);
        findViewById(R.id.img_back_btn).setOnClickListener(this);
        findViewById(R.id.img_check).setOnClickListener(this);
        showKeyboard(edt_remark);
        setCancelable(false);
        show();

    }

    private void showKeyboard(View edtView) {
        edt_remark.requestFocus();
        InputMethodManager imm = (InputMethodManager) edtView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, and SHOW_FORCED keeps it up until it
        // is hidden explicitly, which is why both buttons hide it before dismissing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_btn:
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_remark.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.img_check:
                imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_remark.getWindowToken(), 0);
                // These are separate checks. CollectPaymentActivity only closes the dialog without
                // receiving the text, and an activity matching none of the checks leaves the
                // dialog open with the keyboard hidden.
                if (activity instanceof CollectPaymentActivity) {
                    dismiss();
                }
                if (activity instanceof GRNCheckOutActivity) {
                    ((GRNCheckOutActivity) activity).setRemarks(edt_remark.getText().toString());
                    dismiss();
                }
                if (activity instanceof GRNPurchaseOrderCheckOutActivity) {
                    ((GRNPurchaseOrderCheckOutActivity) activity).setRemarks(edt_remark.getText().toString());
                    dismiss();
                }
                if (activity instanceof GRNRemoveProductCheckoutActivity) {
                    ((GRNRemoveProductCheckoutActivity) activity).setRemarks(edt_remark.getText().toString());
                    dismiss();
                }
                break;
        }
    }
}
