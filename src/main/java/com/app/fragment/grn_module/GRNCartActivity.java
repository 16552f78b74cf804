/*
 * Lists the products chosen for a goods receipt and lets the user remove them. The next button
 * validates every row, computes each row's tax share, saves it and opens the matching checkout
 * screen. Rows come from a GrnDatabaseHandler bound to the supplier id in the intent and are
 * loaded in steps of 20 as the list scrolls. Row values are read from the adapter's product list,
 * while field holders are gathered from the adapter's static viewHolder map, which must hold every
 * position before the checks run. Removing any row makes the back press return RESULT_OK, as the
 * action bar icon always does.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.adapter.GRNCartAdapter;
import com.app.fragment.grn_module.adapter.TaxGrnAdapter;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

public class GRNCartActivity extends BaseActivity implements View.OnClickListener {
    public static final String BUNDLE_PURCHASE_ORDER_ID = "PURCHASE_ID";
    public static final String BUNDLE_SUPPLIER_ID = "SUPPLIER_ID";
    public static final String BUNDLE_VIEW_TYPE = "VIEW_TYPE";
    /**
     * View types passed in through getIntent: TYPE_SUPPLIER changes only the title, and
     * TYPE_SUPPLIER_GRN sends the checkout to the purchase-order screen.
     */
    public static final int TYPE_GRN = 2;
    public static final int TYPE_SUPPLIER_GRN = 1;
    public static final int TYPE_SUPPLIER = 3;
    /**
     * Set once any row is deleted; it makes onBackPressed return RESULT_OK instead of using the
     * default back handling.
     */
    boolean isRemovedEnable;
    public int VIEW_TYPE;
    /**
     * 0 when no supplier id was passed; it also scopes the database handler and deletions.
     */
    public int SUPPLIER_ID;
    public GrnDatabaseHandler grnDatabaseHandler;
    private RecyclerView recylerView;
    private List<InventoryProductList> grnProducts;
    private GRNCartAdapter grnCartAdapter;
    public static int lastViewType;

    @Override
    public void onBackPressed() {
        // After a deletion, back sets RESULT_OK and finishes; otherwise the default back handling
        // applies.
        if (isRemovedEnable) {
            setResult(RESULT_OK);
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Besides building the intent, this also writes the view type into the static lastViewType.
     */
    public static Intent getIntent(Activity activity, int purchase_id, int id, int view_type) {
        Intent intent = new Intent(activity, GRNCartActivity.class);
        // These extras carry the view type, supplier id and purchase id, which onCreate and
        // onClick read back.
        intent.putExtra(BUNDLE_VIEW_TYPE, view_type);
        lastViewType = view_type;
        intent.putExtra(BUNDLE_SUPPLIER_ID, id);
        intent.putExtra(BUNDLE_PURCHASE_ORDER_ID, purchase_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before view(), which picks the title from it.
        VIEW_TYPE = getIntent().getIntExtra(BUNDLE_VIEW_TYPE, 0);
        setContentView(R.layout.selected_product_grn);
        view();
        SUPPLIER_ID = getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0);
        // Without a supplier id, the next button is pinned full width to the bottom with no
        // margins and an orange background.
        if (SUPPLIER_ID == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, 0);
            findViewById(R.id.btn_next).setLayoutParams(params);
            findViewById(R.id.btn_next).setBackgroundColor(getResources().getColor(R.color.orange_color_code));
        }
        grnDatabaseHandler = new GrnDatabaseHandler(this, SUPPLIER_ID);
        recylerView = findViewById(R.id.recycler_item);
        grnProducts = new ArrayList<>();
        // The first page is requested with an argument of 20; its result replaces the empty list
        // created just above.
        grnProducts = grnDatabaseHandler.getSelectedProducts(20);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recylerView.setLayoutManager(layoutManager);
        setAdapter();
        ivActionBar.setImageResource(R.drawable.back_ic);
        ivActionBar.setOnClickListener(this);

        // Because it never reports a last page or a load in progress, the listener can call
        // loadMoreItems whenever its scroll condition is met.
        recylerView.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) layoutManager) {

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            protected void loadMoreItems() {
                if (grnCartAdapter != null) {
                    int pre = grnProducts.size();
                    // Requests with the current size plus 20 (20 loaded rows give 40) and appends
                    // everything returned. The notify range covers exactly the appended rows, for
                    // example positions 20 to 39 when 20 rows are added.
                    grnProducts.addAll(grnDatabaseHandler.getSelectedProducts(grnProducts.size() + 20));
                    try {
                        grnCartAdapter.notifyItemRangeInserted(pre, grnProducts.size() - pre);
                        grnCartAdapter.notifyItemRangeChanged(pre, grnProducts.size() - pre, grnProducts);
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }
                }
            }
        });
    }

    private void view() {
        if (VIEW_TYPE == TYPE_SUPPLIER) {
            mappedViewsAndSetData(getResources().getString(R.string.txt_grn_add_details), Color.BLACK,
                    ContextCompat.getColor(this, R.color.white), R.drawable.back_ic, true, R.drawable.ic_barcode_1, false);
        }else {
            mappedViewsAndSetData(getResources().getString(R.string.txt_grn_update_Stock), Color.BLACK,
                    ContextCompat.getColor(this, R.color.white), R.drawable.back_ic, true, R.drawable.ic_barcode_1, false);
        }
    }

    private void setAdapter() {
        // Tax types are reloaded into the shared static taxList on every rebuild; when it is null,
        // no adapter is created and grnCartAdapter keeps its previous value.
        ConfigConstants.taxList = new StoreSettingDatabaseHandler(this).getTaxType();
        if (ConfigConstants.taxList != null) {
            TaxGrnAdapter taxGrnAdapter = new TaxGrnAdapter(this, false);
            grnCartAdapter = new GRNCartAdapter(grnProducts, taxGrnAdapter, ConfigConstants.taxList, this) {
                @Override
                protected void onDeleteItem(int pos) {
                    try {
                        isRemovedEnable = true;
                        grnDatabaseHandler.inventoryRemove(String.valueOf(grnProducts.get(pos).getVariants().getVariant_id()), String.valueOf(SUPPLIER_ID));
                        grnProducts.remove(pos);
                        if (grnProducts.size() == 0) onBackPressed();
                        setAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            recylerView.setAdapter(grnCartAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

                // Hides the soft keyboard before the rows are validated.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(recylerView.getWindowToken(), 0);
                if(grnCartAdapter.dataHolderList == null) return;
                // Rebuilds dataHolderList from the static viewHolder map in position order,
                // stopping at the first position with no stored holder.
                grnCartAdapter.dataHolderList = new ArrayList<>();
                for (int i = 0; i < recylerView.getAdapter().getItemCount(); i++) {
                    if (!GRNCartAdapter.viewHolder.containsKey(i)) {
                        break;
                    }

                    grnCartAdapter.dataHolderList.add(GRNCartAdapter.viewHolder.get(i));
                }
                // For each row, the scroll check comes first. With 10 rows but holders only for
                // positions 0 to 5, rows 0 to 4 are validated, then at i = 5 the user is asked to
                // scroll and the list scrolls to 5. Otherwise each row's fields are checked in
                // this order, and the first failure shows a toast and stops: stock, selling price
                // and MRP non-zero, MRP not below selling price, both prices positive, and cost
                // price not above either.
                for (int i = 0; i < recylerView.getAdapter().getItemCount(); i++) {

                    //to make sure that all edittext is in memory
                    if (grnCartAdapter.dataHolderList.size() != recylerView.getAdapter().getItemCount() && grnCartAdapter.dataHolderList.size() - 1 == i) {
                        Toast.makeText(this, "Please scroll page to bottom", Toast.LENGTH_SHORT).show();
                        recylerView.getLayoutManager().scrollToPosition(i);
                        return;
                    }
                    if (grnCartAdapter.products.get(i).getGrn().getStock() == 0) {
                        Toast.makeText(this, "Please enter New Stock.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    else if (grnCartAdapter.products.get(i).getGrn().getSelling_price() == 0) {
                        Toast.makeText(this, "Please enter Selling Price", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (grnCartAdapter.products.get(i).getGrn().getMrp() == 0) {
                        Toast.makeText(this, getString(R.string.str_PleaseEnterMRP), Toast.LENGTH_SHORT).show();
                        return;
                    }
                   else if (grnCartAdapter.products.get(i).getGrn().getMrp() < grnCartAdapter.products.get(i).getGrn().getSelling_price() ) {
                         Toast.makeText(this, "Product selling price cannot be more than product MRP", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (grnCartAdapter.products.get(i).getGrn().getSelling_price() <= 0) {
                        Toast.makeText(this, "Selling Price must be greater than 0.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (grnCartAdapter.products.get(i).getGrn().getMrp() <= 0) {
                        Toast.makeText(this, "MRP Price must be greater than 0.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    else if (grnCartAdapter.products.get(i).getGrn().getCost_price() > grnCartAdapter.products.get(i).getGrn().getSelling_price() ||
                            grnCartAdapter.products.get(i).getGrn().getCost_price() > grnCartAdapter.products.get(i).getGrn().getMrp()) {
                        Toast.makeText(this, "Cost Price must not be greater than Selling Price and MRP", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Tax is computed and saved only after every row has passed the checks above.
                if (grnCartAdapter != null && recylerView.getAdapter().getItemCount() != 0) {
                    for (int i = 0; i < recylerView.getAdapter().getItemCount(); i++) {
                        //CGST AND SGST
                        double tax = 0;
                        int index = 0;

                        // Finds the tax entry whose id matches the row's tax id; if none matches,
                        // index stays 0 and the first entry's percentage is used.
                        try {
                            for (int j = 0; j < ConfigConstants.taxList.size(); j++) {
                                if (ConfigConstants.taxList.get(j).getId() == grnCartAdapter.products.get(i).getGrn().getTaxID()) {
                                    index = j;
                                    break;
                                }
                            }

                            // When taxType is true, tax is added on top of cost: cost 100 at 18%
                            // gives 18. Otherwise the tax is treated as already inside cost: cost
                            // 118 at 18% gives 118 − 118 × 100/118 = 18. Any exception, such as an
                            // empty tax list, gives 0.
                            if (grnCartAdapter.taxType) {
                                tax = ((grnCartAdapter.products.get(i).getGrn().getCost_price() * CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.taxList.get(index).getPercentage())) / 100);

                            } else {
                                tax = grnCartAdapter.products.get(i).getGrn().getCost_price() -
                                        (grnCartAdapter.products.get(i).getGrn().getCost_price() * (100 / (CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.taxList.get(index).getPercentage()) + 100)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tax = 0;
                        }

                        // The stored tax price is half the computed amount, so 18 becomes 9, and
                        // each row is written back through the database handler.
                        grnCartAdapter.products.get(i).getGrn().setTax_price(tax / 2);
                            grnDatabaseHandler.updateVariant(grnCartAdapter.products.get(i).getGrn());

                    }
                    // Purchase-order rows go to the purchase-order checkout with the purchase id;
                    // every other view type goes to the plain checkout with only the supplier id.
                    if(VIEW_TYPE==TYPE_SUPPLIER_GRN) {
                        startActivity(GRNPurchaseOrderCheckOutActivity.getIntent(this, getIntent().getIntExtra(BUNDLE_PURCHASE_ORDER_ID, 0), getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0),VIEW_TYPE));
                    }else{
                        startActivity(GRNCheckOutActivity.getIntent(this, getIntent().getIntExtra(BUNDLE_SUPPLIER_ID, 0), VIEW_TYPE));
                    }
                }
                break;
            case R.id.ivActionBar:
                // The action bar icon always returns RESULT_OK, whether or not any row was
                // removed.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
