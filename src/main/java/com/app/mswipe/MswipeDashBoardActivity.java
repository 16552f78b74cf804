package com.app.mswipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceController;

import java.util.List;

/**
 * Mswipe hub of the store settings (also opened by the "com.payment.config_mSwipe" push): the
 * three Mswipe products with their state. The WisePad card machine opens MswipeSettings, Mswipe QR
 * opens MswipeQRCodeActivity and WisePOS Neo opens the same screen in its "neo" form. Each card
 * says whether Mswipe credentials are saved and whether its payment mode is on.
 */
public class MswipeDashBoardActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_card_machine_status, txt_mqr_status, txt_neo_status, txt_device_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mswipe_dashboard);
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.mswipe_txt);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.card_mswipe_machine).setOnClickListener(this);
        findViewById(R.id.card_mswipe_qr).setOnClickListener(this);
        findViewById(R.id.card_wisepos_neo).setOnClickListener(this);
        txt_card_machine_status = findViewById(R.id.txt_card_machine_status);
        txt_mqr_status = findViewById(R.id.txt_mqr_status);
        txt_neo_status = findViewById(R.id.txt_neo_status);
        txt_device_type = findViewById(R.id.txt_device_type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings screens change credentials and modes, so the states are read on each return.
        setStatus();
    }

    private void setStatus() {
        // Only the stored Mswipe user id decides whether credentials count as saved. An empty or
        // missing id shows every card as not set up.
        boolean hasCredentials = !TextUtils.isEmpty(CommonFunctions.getPrefsData(this, ConfigConstants.mswipeUserId, ""));
        boolean machineActive = false, mqrActive = false;
        // A null list leaves both modes off, so the cards read "disabled" once credentials exist.
        List<PaymentMode> paymentModes = new StoreSettingDatabaseHandler(this).getPaymentModeList();
        if (paymentModes != null) {
            for (PaymentMode paymentMode : paymentModes) {
                // Only a mode whose is_active is exactly 1 counts. Any other value is treated as
                // switched off.
                if (paymentMode.getIs_active() != 1)
                    continue;
                // Names are compared ignoring case. "Mswipe" is the card machine's mode and
                // "MswipeQR" the QR product's. Other modes are ignored.
                if (paymentMode.getName().equalsIgnoreCase("Mswipe"))
                    machineActive = true;
                else if (paymentMode.getName().equalsIgnoreCase("MswipeQR"))
                    mqrActive = true;
            }
        }
        txt_card_machine_status.setText(statusText(hasCredentials, machineActive));
        txt_mqr_status.setText(statusText(hasCredentials, mqrActive));
        // WisePOS Neo has no payment mode of its own here, so its card shows only whether the
        // account is linked.
        txt_neo_status.setText(hasCredentials ? getString(R.string.str_mswipe_account_linked) : getString(R.string.str_mswipe_not_set_up));
        try {
            txt_device_type.setText(String.format(getString(R.string.str_mswipe_device_type), String.valueOf(MSWisepadDeviceController.getDeviceType())));
        } catch (Exception e) {
            // No reader SDK answer: the line is left out.
            txt_device_type.setVisibility(View.GONE);
        }
    }

    private String statusText(boolean hasCredentials, boolean modeActive) {
        // Missing credentials win over the mode state, so an active mode without a user id still
        // reads "not set up".
        if (!hasCredentials)
            return getString(R.string.str_mswipe_not_set_up);
        return modeActive ? getString(R.string.str_mswipe_enabled) : getString(R.string.str_mswipe_disabled);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.card_mswipe_machine:
                startActivity(new Intent(this, MswipeSettings.class));
                break;
            case R.id.card_mswipe_qr: {
                // MswipeQRCodeActivity reads "Data" without a null check; "mqr" keeps its QR form.
                Intent intent = new Intent(this, MswipeQRCodeActivity.class);
                intent.putExtra("Data", "mqr");
                startActivity(intent);
                break;
            }
            case R.id.card_wisepos_neo: {
                // Opens the same screen as the QR card. Only the "Data" value "neo" tells the two
                // apart.
                Intent intent = new Intent(this, MswipeQRCodeActivity.class);
                intent.putExtra("Data", "neo");
                startActivity(intent);
                break;
            }
        }
    }
}
