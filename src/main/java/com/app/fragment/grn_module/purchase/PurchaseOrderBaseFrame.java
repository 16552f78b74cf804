/*
 * Base for the purchase-order product fragments, holding the shared product list, its adapter, the
 * RecyclerView and a GRN database handler. A row tap toggles a GRN record. An unselected row gets
 * one saved through updateVariant, while a selected row has its record removed. The subclass in
 * currentFrame decides whether a deselected row stays in the list. Subclasses must assign
 * recycler_item before setAdapter and set currentFrame.
 */
package com.app.fragment.grn_module.purchase;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.GrnProductAdapter;
import com.app.fragment.grn_module.SelectGRNProductActivity;
import com.app.room.GrnDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseOrderBaseFrame extends Fragment {
    /**
     * Replaced on every setAdapter call, so a reference kept to an older list no longer matches
     * the adapter.
     */
    protected List<InventoryProductList> productListMain;
    protected GrnProductAdapter grnProductAdapters;

    protected GrnDatabaseHandler grnDatabaseHandler;
    protected Fragment currentFrame;
    protected RecyclerView recycler_item;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grnDatabaseHandler = new GrnDatabaseHandler(getActivity(), 0);
    }

    public abstract void onViewVisible();

    /**
     * Only product and variant ids are set on the record; the returned object is attached to the
     * row to mark it selected.
     */
    protected Grn addGrn(InventoryProductList productList) {
        Grn grn = new Grn();
        grn.setProductID(productList.getProducts().getID());
        grn.setVariantID(productList.getVariants().getVariant_id());
        grnDatabaseHandler.updateVariant(grn);
        return grn;
    }

    protected void setAdapter() {
        productListMain = new ArrayList<>();
        // The cast holds because the list was just created as an ArrayList.
        grnProductAdapters = new GrnProductAdapter((ArrayList<InventoryProductList>) productListMain) {
            @Override
            protected void onClick(int position) {
                if (productListMain.get(position).getGrn() == null) {
                    productListMain.get(position).setGrn(addGrn(productListMain.get(position)));
                    notifyItemChanged(position);
                } else {
                    removeGrn(productListMain.get(position));
                    // In the list frame the row stays with its GRN cleared. In other frames the
                    // row is removed and the whole list is refreshed because later positions
                    // shift.
                    if (currentFrame instanceof PurchaseOrderListFrame) {
                        productListMain.get(position).setGrn(null);
                        notifyItemChanged(position);
                    } else {
                        productListMain.remove(position);
                        notifyDataSetChanged();
                    }
                }
                ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setClickable();
            }
        };
        recycler_item.setAdapter(grnProductAdapters);
    }

    protected Grn removeGrn(InventoryProductList inventoryProductList) {
        // Deletes by variant id with "0" as the second argument; the return value is always null.
        grnDatabaseHandler.inventoryRemove(String.valueOf(inventoryProductList.getVariants().getVariant_id()), String.valueOf(0));
        return null;
    }

    public abstract void notifyList(List<InventoryProductList> productList, boolean clear);
}
