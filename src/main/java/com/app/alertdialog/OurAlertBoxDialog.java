/*
 * Confirm/cancel dialog whose two buttons report the user's choice to the subclass through
 * onClick(boolean). The four-string constructor inflates, fills and shows the standard layout at
 * once. The one-argument constructor only stores the activity, and rateAppDialog then runs the
 * same setup with the rate-app layout. Both paths bind btn_ok and btn_cancel, which submit and
 * cancelDIalog click programmatically, so one of the two setups must run before those methods are
 * called.
 */
package com.app.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public abstract class OurAlertBoxDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to hide the soft keyboard on every button click.
     */
    private Activity activity;
    private TextView btn_ok, btn_cancel;

    protected OurAlertBoxDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    protected abstract void onClick(boolean isConfirm);

    protected OurAlertBoxDialog(Activity context, String titleStr, String messageStr,
                                String sureStr, String cancelStr) {
        super(context);
        activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ouralertbox);
        this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        TextView titleTextView = (TextView) findViewById(R.id.titleDialog_TextView_ID);
        TextView messageDialog_TextView = (TextView) findViewById(R.id.messageDialog_TextView_ID);
        // An empty title hides the title view instead of leaving a blank line; a null title throws
        // here.
        if (titleStr.isEmpty())
            titleTextView.setVisibility(View.GONE);
        else
            titleTextView.setText(titleStr);
        messageDialog_TextView.setText(messageStr);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok.setText(sureStr);
        btn_cancel.setText(cancelStr);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Back presses and outside taps can close this dialog, and those paths do not call
        // onClick.
        setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Attributes are applied after show(), giving full width and content height.
        show();
        getWindow().setAttributes(lp);
    }

    public void rateAppDialog(String titleStr, String messageStr,
                              String sureStr, String cancelStr) {
        // requestWindowFeature must come before any content is set, so this suits instances from
        // the one-argument constructor, which have no content yet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_app);
        this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        TextView titleTextView = (TextView) findViewById(R.id.titleDialog_TextView_ID);
        TextView messageDialog_TextView = (TextView) findViewById(R.id.messageDialog_TextView_ID);
        if (titleStr.isEmpty())
            titleTextView.setVisibility(View.GONE);
        else
            titleTextView.setText(titleStr);
        messageDialog_TextView.setText(messageStr);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok.setText(sureStr);
        btn_cancel.setText(cancelStr);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        show();
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {

        CommonFunctions.hideSoftKeyboard(activity);

        // Confirm calls onClick(true) but leaves the dialog open, so the subclass decides when to
        // dismiss; cancel reports false and then always dismisses.
        switch (view.getId()) {

            case R.id.btn_ok:
                onClick(true);
                break;

            case R.id.btn_cancel:
                onClick(false);
                dismiss();
                break;

            default:
                break;
        }

    }

    public void submit() {
        // Acts as a user tap on confirm, so onClick(true) runs through the normal listener.
        btn_ok.performClick();
    }

    public void cancelDIalog() {
        btn_cancel.performClick();
    }
}
