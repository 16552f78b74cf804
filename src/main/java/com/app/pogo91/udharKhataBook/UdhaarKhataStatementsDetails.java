/*
 * Shows the details of one statement entry, all passed in through intent extras: a title with the
 * customer name, an image, a date, optional remarks, and the amount with a label. Nothing is read
 * from storage; only the image is fetched, through Glide. The views are filled once in onCreate.
 * Any exception stops the filling and is only logged.
 */
package com.app.pogo91.udharKhataBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UdhaarKhataStatementsDetails extends AppCompatActivity {
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_statement);
        activity = this;
        initView();
    }

    private void initView() {
        try {

            findViewById(R.id.img_save).setVisibility(View.GONE);
            findViewById(R.id.image_layout_ID).setVisibility(View.GONE);

            findViewById(R.id.img_backbtn).setOnClickListener(view -> UdhaarKhataStatementsDetails.this.finish());
            TextView tvActionBarTitleText = (TextView) findViewById(R.id.tvActionBarTitleText);
            ImageView imageView = (ImageView) findViewById(R.id.imageView_ID);

            String rs = activity.getResources().getString(R.string.str_rs);

            Intent intent = getIntent();
            if (intent != null) {

                String cName = intent.getStringExtra("cName");

                // A missing cName extra is joined into the title as the text null.
                tvActionBarTitleText.setText(getString(R.string.str_account_statements) + " - " + cName);

                String imagePath = intent.getStringExtra("imagePath");
                // The date, remarks and amount are filled only when an imagePath extra is present;
                // without it only the title is set.
                if (imagePath != null) {
                    // The placeholder drawable is shown while the image loads and also when
                    // loading fails.
                    Glide.with(activity)
                            .load(imagePath)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imageView);
                    // The date has its own try, so a missing or unparsable date is logged without
                    // stopping the remarks and amount from being filled.
                    try {
                        String dateOfBill = intent.getStringExtra("date");
                        String strDate = CommonFunctions.timeFormatStr(dateOfBill);
                        ((TextView) findViewById(R.id.date_text_view_ID)).setText(strDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TextView recieved_TEXT_ID = (TextView) findViewById(R.id.recieved_TEXT_ID);
                    TextView credit_amount_ID = (TextView) findViewById(R.id.credit_amount_ID);
                    TextView remarks2_TEXT_ID = (TextView) findViewById(R.id.remarks2_TEXT_ID);


                    String remarks = intent.getStringExtra("remarks");
                    // The remarks view is made visible only for non-empty text; otherwise it keeps
                    // its layout visibility.
                    if (remarks != null && !remarks.isEmpty()) {
                        remarks2_TEXT_ID.setVisibility(View.VISIBLE);
                        remarks2_TEXT_ID.setText(remarks);
                    }
                    String type = intent.getStringExtra("type");
                    String invoiceBill = intent.getStringExtra("invoiceBill");
                    String paymentMode = intent.getStringExtra("paymentMode");
                    // A missing amount reads as 0.
                    double amount = intent.getDoubleExtra("amount", 0);

                    // The type extra must be present, because a null type throws here and the
                    // outer catch leaves the label and amount unset. Type "1" is shown as udhaar
                    // in red; any other type is shown as money received in green.
                    if (type.equalsIgnoreCase("1")) {
                        if (invoiceBill != null) {
                            // With an invoice number, the label shows it as blue, bold, underlined
                            // HTML; without one, the payment mode follows the udhaar-via text.
                            recieved_TEXT_ID.setText(Html.fromHtml(activity.getString(R.string.str_against_invoice_number) + " <font color='#4264cf'><b><u>" + invoiceBill + "</b></u></font>"));
                        } else {
                            recieved_TEXT_ID.setText(activity.getString(R.string.str_udhaar_via) + " " + paymentMode);
                        }
                        credit_amount_ID.setText(rs + CommonFunctions.roundTwoDemimalORInt(amount));
                        credit_amount_ID.setTextColor(activity.getResources().getColor(R.color.red_color_online));
                    } else {
                        // A mode of "Credit", in any letter case, is shown alone, while other
                        // modes follow the received-via text. A null payment mode throws here.
                        recieved_TEXT_ID.setText(!paymentMode.equalsIgnoreCase("Credit") ? activity.getString(R.string.str_recived_via) + " " + paymentMode : paymentMode);
                        credit_amount_ID.setText(rs + CommonFunctions.roundTwoDemimalORInt(amount));
                        credit_amount_ID.setTextColor(activity.getResources().getColor(R.color.green_color));
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
