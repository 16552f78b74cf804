/*
 * Purchase-order screen that links supplier choice and the final summary: its top row opens
 * SupplierListActivity, its Next button opens ActivityPurchaseFinal, and the left action-bar icon
 * closes it. onCreate sets the layout and then mappedAllViews wires all three listeners. Apart
 * from the action-bar views inherited from BaseActivity, the activity keeps no state of its own.
 */
package com.app.pogo91.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class ActivityGeneratePurchase extends BaseActivity implements View.OnClickListener{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_purchase_order);
        mappedAllViews();
    }

    private void mappedAllViews() {
        try {
            // Kept as locals because after wiring they are reached only through their listeners,
            // which refer to the activity rather than to these views.
            RelativeLayout layoutTop;
            Button btnNext;
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Purchase Order");
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.VISIBLE);
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            layoutTop = findViewById(R.id.layoutTop);
            // The activity itself is the listener here, so onClick below must keep a case for
            // R.id.layoutTop or the tap does nothing.
            layoutTop.setOnClickListener(this);
            btnNext = findViewById(R.id.btnNext);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(ActivityGeneratePurchase.this,ActivityPurchaseFinal.class);
                    startActivity(i);
                }
            });
        } catch (Exception e) {
            // If a view lookup fails, the listeners after it stay unwired and the screen still
            // opens, with the error only logged.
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
            case R.id.layoutTop:
                Intent i=new Intent(ActivityGeneratePurchase.this, SupplierListActivity.class);
                startActivity(i);
                break;
        }
    }

    private Activity getContext(){
        return ActivityGeneratePurchase.this;
    }
}
