/*
 * Screen for creating a purchase order: it shows its layout with a titled action bar, closes on
 * the left action-bar icon and opens ActivitySelectSupplier when the supplier row is tapped.
 * onCreate sets the layout first, then mappedAllViews binds the inherited action-bar views and the
 * listeners, so onClick only receives taps once that binding has succeeded.
 */
package com.app.pogo91.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class ActivityCreatePurchase extends BaseActivity implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_purchase_order);
        mappedAllViews();
    }

    private RelativeLayout layoutTop;
    private void mappedAllViews() {
        // Any failure while binding, such as a view id missing from the layout, is only logged;
        // later views stay unbound and their listeners unset.
        try {
            tvTitleActionBar = (TextView) findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText(R.string.str_create_purchase_order);
            ivActionBarRightIcon = (ImageView) findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.VISIBLE);
            tvActionBarLeftIcon = (ImageView) findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(view -> finish());
            layoutTop = findViewById(R.id.relSupplier);
            layoutTop.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relSupplier:
                Intent i=new Intent(ActivityCreatePurchase.this, ActivitySelectSupplier.class);
                startActivity(i);
                break;
        }
    }

    private Activity getContext(){
        return ActivityCreatePurchase.this;
    }
}
