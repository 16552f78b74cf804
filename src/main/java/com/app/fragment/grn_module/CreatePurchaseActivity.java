/*
 * Starts a purchase order. The layout comes from getContentId, and onCreateView sets the header
 * text, hides the out-of-stock view, shows the gray divider and attaches the purchase order help
 * button. Back closes the screen, and the supplier row opens purchase order creation.
 */
package com.app.fragment.grn_module;

import android.view.View;
import android.widget.TextView;

import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

public class CreatePurchaseActivity extends CommonActivity implements View.OnClickListener {

    @Override
    protected void onCreateView() {
        super.onCreateView();
        setTitle();
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), this, getSupportFragmentManager(), ConfigConstants.HELP_CREATE_PURCHASE_ORDER, "");
    }

    private void setTitle() {
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_create_purchase_order);
        // The shared header layout carries an out-of-stock view that this screen does not use, so
        // it is hidden and the gray divider is shown instead.
        findViewById(R.id.out_of_stock).setVisibility(View.GONE);
        findViewById(R.id.view_gray_line).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.rel_supplier) {
            // Unlike the stock screens, no internet or permission check is made before opening
            // purchase order creation.
            startActivity(CreatePurchaseOrderActivity.getIntent(this));
        }
    }

    @Override
    public int getContentId() {
        return R.layout.create_purchase_act;
    }
}
