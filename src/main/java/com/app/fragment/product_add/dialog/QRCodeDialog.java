/*
 * Shows a non-cancelable dialog holding a payment QR code, built either locally from the stored
 * UPI ID, the user's name and store name and an amount, or from a qrString in a JSON response,
 * which also starts a three-minute countdown. Both constructors inflate the same layout, send taps
 * on the back image and the mark-paid text to onClick, load the QR bitmap through a callback and
 * show the dialog themselves. Tapping mark-paid hands control to the subclass's markPaidMethod.
 */
package com.app.fragment.product_add.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beans.User;
import com.app.common.DataResponseObj;
import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QRCodeDialog extends Dialog implements View.OnClickListener {

    /**
     * The dialog is shown at the end of this constructor, so a subclass constructor body runs
     * after it is already visible.
     */
    protected QRCodeDialog(Context mContext, String amountSTD){
        super(mContext, R.style.PauseDialog);
        setContentView(R.layout.qr_dialog_layout);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.markpaid_TextView_ID).setOnClickListener(this);
        ((TextView)findViewById(R.id.txt_header)).setText(mContext.getString(R.string.str_UPI_QR_Code));

        ImageView productImage_ImageView = (ImageView) findViewById(R.id.qr_imageView_ID);
        // Back presses and outside touches do not dismiss it; only img_back, the subclass or the
        // timer can close it.
        this.setCancelable(false);

        User userModel = SharedPref.getUser(mContext);
        HashMap<String, String> qrParamMap = new HashMap<>();
        // Keys are the standard UPI payment-link fields: payee address, payee name, transaction
        // reference, note and amount.
        qrParamMap.put("pa", Pref.getString(mContext, ConfigConstants.UPIIDPREF));
        qrParamMap.put("pn", userModel.getName());
        // Current epoch milliseconds serve as the transaction reference, so dialogs opened in
        // different milliseconds get distinct values.
        qrParamMap.put("tr", ""+new Date().getTime());
        qrParamMap.put("tn", "Paying to "+userModel.getStore_legal_name());
        qrParamMap.put("am", CommonFunctions.roundTwoDemimalORInt(amountSTD));

        // The bitmap arrives through a callback, so the image view stays empty until
        // makeQRCodeMethod responds.
        CommonFunctions.makeQRCodeMethod(mContext, qrParamMap, qrBitmap ->
                productImage_ImageView.setImageBitmap((Bitmap) qrBitmap));

        this.show();
    }

    protected QRCodeDialog(Context mContext, String amountSTD, JSONObject qrResponse) {

        super(mContext, R.style.PauseDialog);
        setContentView(R.layout.qr_dialog_layout);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.markpaid_TextView_ID).setOnClickListener(this);
        ((TextView)findViewById(R.id.txt_header)).setText(mContext.getString(R.string.str_UPI_QR_Code));

        TextView textViewTimer = (TextView)findViewById(R.id.txt_timer);
        textViewTimer.setVisibility(View.VISIBLE);

        // The dialog closes itself after three minutes
        long timeForCounter = 180000;
        CountDownTimer countDownTimer = new CountDownTimer(timeForCounter, 1000){

            public void onTick(long millisUntilFinished){
                // Splits the remaining time into whole minutes and leftover seconds; at 125000 ms,
                // toMinutes gives 2 and toSeconds gives 125 minus 120, shown as 2 min, 5 sec.
                textViewTimer.setText(""+String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish(){
                textViewTimer.setText("Time Expire!");
                // Expiry dismisses the dialog without calling markPaidMethod.
                QRCodeDialog.this.dismiss();
            }
        };
        countDownTimer.start();

        ((ImageView)findViewById(R.id.img)).setImageResource(R.drawable.ic_phonepe_logo);

        ImageView productImage_ImageView = (ImageView) findViewById(R.id.qr_imageView_ID);
        this.setCancelable(false);

        try {
            String qrString = qrResponse.getString("qrString");
            // These reads throw JSONException when a key is absent, so a response lacking amount,
            // transactionId or merchantId skips createQR and the dialog opens with no QR image.
            qrResponse.getString("amount");
            qrResponse.getString("transactionId");
            qrResponse.getString("merchantId");

            CommonFunctions.createQR(mContext, qrString, new DataResponseObj() {
                public void onResponse(Object o) {
                    // A null result leaves the image view unchanged.
                    if (o != null) {
                        productImage_ImageView.setImageBitmap((Bitmap)o);
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
        this.show();
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no action.
        switch (v.getId()){
            case R.id.img_back:
                dismiss();
                break;
            case R.id.markpaid_TextView_ID:
                markPaidMethod();
                break;
        }
    }
    public abstract void markPaidMethod();
}
