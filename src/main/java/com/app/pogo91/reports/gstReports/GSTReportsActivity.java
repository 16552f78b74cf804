package com.app.pogo91.reports.gstReports;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.pogo91.storesetting.TaxSettingActivity;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.CommonFunctions;

/**
 * GST reports entry of the reports screen: the GST returns the app can prepare, with the store's
 * GSTIN. GSTR-1 (outward supplies, from the store's invoices) opens GSTRReportsDownloadActivity,
 * where the period is picked and the Excel file is downloaded. A store without a GSTIN gets a link
 * to the tax settings, since the return is filed under it.
 */
public class GSTReportsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_gst_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_reports);
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_gst_reports);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.card_gstr1).setOnClickListener(this);
        findViewById(R.id.txt_update_gst).setOnClickListener(this);
        txt_gst_number = findViewById(R.id.txt_gst_number);
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), this, getSupportFragmentManager(), "gst_reports", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tax settings may have been changed on the way back.
        setGstNumber();
    }

    /**
     * Reads the local store settings on every call, so a change made in the tax settings shows on
     * return. A missing settings row is treated like an empty GSTIN.
     */
    private void setGstNumber() {
        String gst = "";
        StoreSettings storeSettings = new StoreSettingDatabaseHandler(this).getStoreSetting();
        if (storeSettings != null)
            gst = CommonFunctions.checkString(storeSettings.getGst()).trim();
        // Because the value is trimmed, a GSTIN of only spaces counts as not added. The update
        // link is shown only in this case.
        if (TextUtils.isEmpty(gst)) {
            txt_gst_number.setText(R.string.str_gstin_not_added);
            findViewById(R.id.txt_update_gst).setVisibility(View.VISIBLE);
        } else {
            // str_gstin_value is a format string with one placeholder, which receives the trimmed
            // GSTIN.
            txt_gst_number.setText(String.format(getString(R.string.str_gstin_value), gst));
            findViewById(R.id.txt_update_gst).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The update link is hidden while a GSTIN exists, so its case is reached only when none is
        // stored.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.card_gstr1:
                startActivity(new Intent(this, GSTRReportsDownloadActivity.class));
                break;
            case R.id.txt_update_gst:
                startActivity(new Intent(this, TaxSettingActivity.class));
                break;
        }
    }
}
