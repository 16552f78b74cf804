/*
 * Carries the values an add-product dialog button needs. On click it hands them, together with the
 * clicked view, to the activity's _lambda$showAddProductDialog$14$TableProductsListActivity
 * method.
 */
package com.app.pogo91.billing.TableManagemetPackage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.app.room.join.CheckoutBillingProductList;

public final class TableProductsListDialogClickListener implements View.OnClickListener {

    public final TableProductsListActivity activity;
    public final Button button;
    public final CheckoutBillingProductList list;
    public final AlertDialog dialog;
    /**
     * Both values are only passed through. This class does not read or check them itself.
     */
    public final int position, type;

    public TableProductsListDialogClickListener(TableProductsListActivity activity, Button button, CheckoutBillingProductList list, AlertDialog dialog, int position, int type) {
        this.activity = activity;
        this.button = button;
        this.list = list;
        this.dialog = dialog;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        activity._lambda$showAddProductDialog$14$TableProductsListActivity(button, list, dialog, position, type, v);
    }
}
