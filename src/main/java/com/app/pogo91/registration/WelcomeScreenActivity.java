/*
 * Welcome screen that shows feature blurbs and offers a language picker and a start button.
 * initView sets the header texts with "English" as the displayed language label, then opens the
 * picker dialog right away, so the dialog appears on first launch. The picker is a two-column grid
 * of LangaugeSelectAdapter rows inside an AlertDialog kept in alertDialog. refreshActivity
 * dismisses that dialog and rewrites the texts, and the start button opens EnterMobileNumber
 * without finishing this screen.
 */
package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.LangaugeSelectAdapter;
import com.app.pogo91.R;

import java.util.Objects;

public class WelcomeScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the most recent picker dialog; each changeDialogPopUp call replaces it, so
     * refreshActivity can dismiss only the latest one.
     */
    AlertDialog alertDialog;
    private Activity mActivity;
    private LinearLayout linearLayout;
    private boolean isFromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_langauge_selection);
        mActivity = this;
        initView();
    }

    private void initView() {
        linearLayout = findViewById(R.id.change_langauge_Linear_Layout_ID);
        linearLayout.setOnClickListener(this);
        findViewById(R.id.start_using_pogo91_app).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // True only when the "from" extra equals "login"; Objects.equals treats a missing
            // extra as not equal.
            isFromLogin = Objects.equals(intent.getStringExtra("from"), "login");
        }
        // Runs before any dialog exists, so alertDialog is still null here and only the header
        // texts are set.
        refreshActivity(false, "English");
        changeDialogPopUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_langauge_Linear_Layout_ID:
                changeDialogPopUp();
                break;
            case R.id.start_using_pogo91_app:
                Intent intent = new Intent(mActivity, EnterMobileNumber.class);
                startActivity(intent);
                break;
        }
    }

    private void changeDialogPopUp() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.choose_langauge_dialoge, viewGroup, false);
        RecyclerView languageList_RecyclerView = dialogView.findViewById(R.id.languageList_RecyclerView_ID);
        // Two columns, laid out top to bottom.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        languageList_RecyclerView.setLayoutManager(manager);
        languageList_RecyclerView.setItemAnimator(null);
        LangaugeSelectAdapter adapter = new LangaugeSelectAdapter(mActivity, true);
        languageList_RecyclerView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.CustomAlertDialog);
        builder.setView(dialogView);
        alertDialog = builder.create();
        // Cancelable, so tapping outside or pressing back closes it.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Called with a language label: closes the picker if one has been shown and rewrites the
     * header texts with that label.
     */
    public void refreshActivity(boolean isSystemLang, String language) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        headerView(language);
    }

    /**
     * Each text is reloaded from string resources through mActivity, so it follows whatever locale
     * the resources resolve to at call time; the language argument is only shown as the label
     * beside the change-language control.
     */
    private void headerView(String language) {
        ((TextView) findViewById(R.id.namaste_id)).setText(mActivity.getString(R.string.str_namaste));
        ((TextView) findViewById(R.id.title_thanks_TextView_ID)).setText(mActivity.getString(R.string.thank_you_for_downloading));
        ((TextView) findViewById(R.id.title_grow_TextView_ID)).setText(mActivity.getString(R.string.grow_and_manage_your_business_with_pogo91));
        ((TextView) findViewById(R.id.start_pogo_app_btn)).setText(mActivity.getString(R.string.str_start_using_pogo91));
        ((TextView) findViewById(R.id.change_langauge_TextView_ID)).setText(language);
        ((TextView) findViewById(R.id.create_bill_txt)).setText(mActivity.getString(R.string.str_create_bills_and_n_track_daily_sale));
        ((TextView) findViewById(R.id.increase_sale)).setText(mActivity.getString(R.string.increase_sale_with_n_online_store));
        ((TextView) findViewById(R.id.accept_digital_payment)).setText(mActivity.getString(R.string.accept_digital_n_payment));
        ((TextView) findViewById(R.id.send_promotion_customers)).setText(mActivity.getString(R.string.send_promotions_n_to_customers));
        ((TextView) findViewById(R.id.track_customers)).setText(mActivity.getString(R.string.track_customer_n_udhaar));
        ((TextView) findViewById(R.id.manage_stock_supplier)).setText(mActivity.getString(R.string.manage_stock_and_suppliers));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
