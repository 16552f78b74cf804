/*
 * Displays the breakdown of one settlement using only values passed in the launching Intent's
 * extras, so no request is made. initViews reads the transaction, date, status and money extras
 * and writes them to the matching text views. Amounts are formatted by
 * CommonFunctions.roundTwoDemimalORInt and prefixed with the str_rs string.
 */
package com.app.pogo91.reports.payments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class SettlementDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_settlement_details);
        initViews();
    }

    private void initViews() {
        // Any exception while binding views or formatting values is printed, and the screen is
        // closed with finish() rather than left partly filled.
        try {
            String rs = getResources().getString(R.string.str_rs);
            Intent i = getIntent();
            TextView txt_title = findViewById(R.id.tvActionBarTitleText);
            findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());
            findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
            TextView txt_date = findViewById(R.id.txt_date_ID);
            TextView txt_settlement = findViewById(R.id.txt_settlement_ID);
            TextView txt_amount_price = findViewById(R.id.txt_amount_price_ID);
            TextView txt_service_fees = findViewById(R.id.txt_service_fees_ID);
            TextView tax_sub_total = findViewById(R.id.tax_sub_total_ID);
            TextView txt_final_settlement = findViewById(R.id.txt_final_settlement_ID);
            TextView settlement_ID = findViewById(R.id.settlement_ID);
            TextView tax_GST = findViewById(R.id.tax_GST_ID);
            TextView order_status = findViewById(R.id.order_status);
            if (i != null) {
                // getStringExtra returns null for a missing key, and string concatenation then
                // shows the word "null" after the dash.
                txt_title.setText("Settlement - " + i.getStringExtra("transaction_id"));
                txt_settlement.setText(i.getStringExtra("transaction_id"));
                txt_date.setText(CommonFunctions.timeFormatStr(i.getStringExtra("updated_on")));
                order_status.setText(i.getStringExtra("payment_status"));
                txt_amount_price.setText(rs + CommonFunctions.roundTwoDemimalORInt(i.getStringExtra("amount")));
                // Service fees and GST get a leading "-" before the currency string, so they read
                // as deductions from the amount shown above them.
                txt_service_fees.setText("-" + rs + CommonFunctions.roundTwoDemimalORInt(i.getStringExtra("commission")));
                tax_GST.setText("-" + rs + CommonFunctions.roundTwoDemimalORInt(i.getStringExtra("gst")));
                tax_sub_total.setText(rs + CommonFunctions.roundTwoDemimalORInt(i.getStringExtra("settlement_amount")));
                // The final settlement line is filled from the "settlement_amount" extra, not from
                // "amount".
                txt_final_settlement.setText(rs + CommonFunctions.roundTwoDemimalORInt(i.getStringExtra("settlement_amount")));
                settlement_ID.setText(i.getStringExtra("settlement_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
