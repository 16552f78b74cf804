/*
 * Click handler built with a billing cart activity, a product, two index values and an alert
 * dialog. On a tap it passes all of them, plus the clicked view, to the activity's
 * onAddProductDialogClick, so all the handling lives in the activity.
 */
package com.app.pogo91;

import android.app.AlertDialog;
import android.view.View;

import com.app.room.join.BillingProductList;

public final class AddProductClickListener
        implements View.OnClickListener {

    /**
     * The fields are set once in the constructor, so each listener stays bound to one product,
     * position pair and dialog.
     */
    public final BillingCartActivity activity;
    public final BillingProductList product;
    public final int index;
    public final int subIndex;
    public final AlertDialog dialog;

    public AddProductClickListener(BillingCartActivity activity,
                                   BillingProductList product, int index,
                                   int subIndex, AlertDialog dialog) {
        this.activity = activity;
        this.product = product;
        this.index = index;
        this.subIndex = subIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onAddProductDialogClick(this.product, this.index,
                this.subIndex, this.dialog, v);
    }
}
