/*
 * Lets the user enter IMEI and serial numbers for one product line of the current invoice, lists
 * them and saves them. The product id comes from the launching intent and the invoice id from
 * ConfigConstants. Together they select the stored rows shown on start and key the rows written on
 * save. New entries live only in imeiBeansList until the check icon is tapped, which writes the
 * whole list and closes the screen; the back icon closes without writing.
 */
package com.app.pogo91;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.ImeiAdapter;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Imei;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

public class IMEISerialActivity extends AppCompatActivity implements View.OnClickListener{
    TextView edt_serial_no,edt_imei;
    TextView txt_title;
    RecyclerView recy_item;
    private BillingDatabaseHandler billingDatabaseHandler;
    List<Imei> imeiBeansList;
    ImeiAdapter imeiAdapter;
    /**
     * Product line id read from the "psid" extra; it stays 0 when the extra is absent.
     */
    int psID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imei_serial_layout);
        CommonFunctions.userExperiorMethod(this);
        // Gives the adapter a non-null list to start from; intializeView later replaces it with
        // the stored rows.
        imeiBeansList = new ArrayList<>();
        intializeView();
    }

    private void intializeView() {
        txt_title = findViewById(R.id.txt_title);
        edt_imei = findViewById(R.id.edt_imei);
        edt_serial_no = findViewById(R.id.edt_serial_no);
        recy_item = findViewById(R.id.recy_item);
        recy_item.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on the empty list first; once imeiBeansList is replaced by the
        // database list, notifyData below hands the adapter the new list.
        imeiAdapter = new ImeiAdapter(imeiBeansList);

        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_ADDIMEISERIALNUMBER));

        ImageView img_drop_down = findViewById(R.id.img_drop_down);
        img_drop_down.setImageResource(R.drawable.check_icon);
        img_drop_down.setVisibility(View.VISIBLE);
        img_drop_down.setOnClickListener(IMEISerialActivity.this);
        findViewById(R.id.txt_add_more).setOnClickListener(IMEISerialActivity.this);
        findViewById(R.id.img_back).setOnClickListener(IMEISerialActivity.this);
        recy_item.setAdapter(imeiAdapter);

        psID = getIntent().getIntExtra("psid",0);
        txt_title.setText(getIntent().getStringExtra("product_name"));
        billingDatabaseHandler = new BillingDatabaseHandler(IMEISerialActivity.this);
        // Loads rows already saved for this product and invoice, so reopening the screen shows
        // earlier entries.
        imeiBeansList = billingDatabaseHandler.getImeiList(psID, ConfigConstants.invoice_id);
        imeiAdapter.notifyData(imeiBeansList);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_add_more:
                // An entry needs a non-blank IMEI, while the serial number may be empty; the
                // fields are cleared afterwards so the next pair can be typed.
                if(edt_imei.getText().toString().trim().length() != 0) {
                    Imei imei = new Imei();
                    imei.setIme_no(edt_imei.getText().toString().trim());
                    imei.setSerial_no(this.edt_serial_no.getText().toString().trim());
                    imei.setInvoice_no(ConfigConstants.invoice_id);
                    imei.setPse_id(psID);
                    imeiBeansList.add(imei);
                    imeiAdapter.notifyData(imeiBeansList);
                    edt_imei.setText("");
                    edt_serial_no.setText("");
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_drop_down:
                // Text still in the fields becomes one last entry before saving, so the user need
                // not tap add more first; the list is saved even when nothing new was typed.
                if(edt_imei.getText().toString().trim().length() != 0) {
                    Imei imei = new Imei();
                    imei.setIme_no(edt_imei.getText().toString().trim());
                    imei.setInvoice_no(ConfigConstants.invoice_id);
                    imei.setPse_id(psID);
                    imei.setSerial_no(this.edt_serial_no.getText().toString().trim());
                    imeiBeansList.add(imei);
                }
                billingDatabaseHandler.addImeiParticularProduct(imeiBeansList,psID,ConfigConstants.invoice_id);
                finish();
                break;
        }
    }
}
