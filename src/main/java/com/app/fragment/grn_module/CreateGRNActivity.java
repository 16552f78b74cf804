/*
 * Lets the user choose how to add stock. Setup gives the header its text, typeface and case, and
 * attaches a help button. Clicks are routed by view id: back closes the screen, and the inventory
 * and purchase order rows each open their next screen. Each of those two routes first runs a chain
 * of checks, and no activity is started when any check fails.
 */
package com.app.fragment.grn_module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fragment.grn_module.purchase.SelectPurchaseOrderActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

public class CreateGRNActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grn_frame);
        inttializeView();
    }

    private void inttializeView() {
        TextView tvHeader = findViewById(R.id.txt_header);
        tvHeader.setText(getResources().getString(R.string.txt_add_stocks));
        tvHeader.setAllCaps(false);
        tvHeader.setTypeface(CommonFunctions.getRegular(this));

        // The help button is tied to the stock-in help topic and gets the fragment manager so it
        // can show its content from this screen.
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), this, getSupportFragmentManager(), ConfigConstants.HELP_STOCK_IN, "");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.rel_add_inventory) {
            // Opening inventory needs internet, the stock_open_inventory subscription feature and
            // the stock management user permission; && short-circuits, so later checks run only
            // while earlier ones pass.
            if (CommonFunctions.isInternetAvailable(this) && CommonFunctions.getSubscriptionPermission(this, "stock_open_inventory") && CommonFunctions.getUserPermission(this, ConfigConstants.STOCKMANAGEMENT_USERPERMISSION)) {
                Intent intent = new Intent(this, SelectGRNProductActivity.class);
                // Type 0 is passed under BUNDLE_GRN_TYPE so the product selection screen can tell
                // which kind of stock entry it serves.
                intent.putExtra("BUNDLE_GRN_TYPE", 0);
                startActivity(intent);
            }
        } else if (id == R.id.rel_purchaseOrder) {
            // This route checks internet and the stock_with_purchase_order subscription but,
            // unlike the inventory route, no user permission.
            if (CommonFunctions.isInternetAvailable(this) && CommonFunctions.getSubscriptionPermission(this, "stock_with_purchase_order")) {
                startActivity(SelectPurchaseOrderActivity.getIntent(this));
            }
        }
    }
}
