/*
 * Lets the user pick a payment mode and returns it to the calling screen. init reads the
 * PaymentName and check extras, loads the enabled modes from StoreSettingDatabaseHandler into a
 * three-column grid, and hands the adapter a callback. A choice that passes checkInternet, or a
 * tap on the split-payment button, is returned with result code 402 under paymentModeName, and the
 * screen finishes. The back button finishes without setting a result.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.SelectPaymentModeAdapter;
import com.app.common.DataResponse;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public class ChangePaymentMode extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private Activity mActivity;
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    private StoreSettingDatabaseHandler storeSettingDBHandler;
    /**
     * Name from the PaymentName extra, passed to the adapter unchanged.
     */
    private String paymentName = "";
    private boolean check = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_chnage_payment_mode_activity);
        mActivity = ChangePaymentMode.this;
        init();
    }

    private void init() {

        try {
            Intent intent = getIntent();
            if (intent != null) {
                paymentName = intent.getStringExtra("PaymentName");
                check = intent.getBooleanExtra("check", false);
                // When check is true the split-payment option is hidden, so the only results
                // possible are single modes.
                if (check) {
                    findViewById(R.id.split_payment_mode_ID).setVisibility(View.GONE);
                }
            }
            findViewById(R.id.split_payment_mode_ID).setOnClickListener(this);
            findViewById(R.id.img_save).setVisibility(View.GONE);
            findViewById(R.id.img_backbtn).setOnClickListener(this);
            ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(mActivity.getString(R.string.select_payment_option));
            recyclerView = findViewById(R.id.payment_mode_RecyclerView_ID);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            // No item animator, so adapter updates redraw items without animation.
            recyclerView.setItemAnimator(null);
            storeSettingDBHandler = new StoreSettingDatabaseHandler(this);
            paymentArrayList = storeSettingDBHandler.getEnable();
            SelectPaymentModeAdapter selectPaymentModeAdapter = new SelectPaymentModeAdapter(mActivity, paymentArrayList, paymentName, new DataResponse() {
                @Override
                public void onResponse(String paymentMode) {
                    // A null name from the adapter is ignored and the screen stays open.
                    if (paymentMode != null) {
                        if (checkInternet(paymentMode)) {
                            Intent intent = new Intent();
                            intent.putExtra("paymentModeName", paymentMode);
                            setResult(402, intent);
                            finish();
                        }
                    }
                }
            });
            recyclerView.setAdapter(selectPaymentModeAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backbtn:
                finish();
                break;
            // Split Payment is returned with the same code 402 and key, so the caller tells it
            // apart only by name.
            case R.id.split_payment_mode_ID:
                Intent intent = new Intent();
                intent.putExtra("paymentModeName", "Split Payment");
                setResult(402, intent);
                finish();
        }
    }

    /**
     * Returns false and shows a toast only when there is no connection and the mode is one of the
     * five online modes listed; every other name returns true. For example, "Credit" while offline
     * returns false, so the callback does not finish and the user can pick again.
     */
    public boolean checkInternet(String paymentMode) {
        switch (paymentMode) {
            case "UPI Link":
            case "MswipeQR":
            case "mosambee":
            case "Digital Payment Link":
            case "Credit":
                if (!CommonFunctions.isInternetAvailableOrNot(mActivity)) {
                    CommonFunctions.customToastLong(mActivity, mActivity.getResources().getString(R.string.str_customer_internet_connection_error_msg));
                    return false;
                }
                break;
        }
        return true;
    }

}
