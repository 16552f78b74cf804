/*
 * Screen whose only own behaviour is supplying the inventory_product layout; all other setup comes
 * from CommonActivity.
 */
package com.app.fragment.grn_module;

import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;

public class GrnBarcode extends CommonActivity {
    @Override
    public int getContentId() {
        return R.layout.inventory_product;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
    }
}
