/*
 * Lists the products picked for GRN wastage, lets the user type how much of each to take out, and
 * on the next button writes each entry back before opening checkout. onCreate loads the selected
 * products from the wastage database handler and gives that list and the handler to the adapter,
 * which collects the typed quantities in its stockList. onClick indexes stockList and the product
 * list by the same position, so the two must stay aligned. For each product it works out the tax
 * inside the cost price and stores quantity, prices, tax id and tax on the product's GrnWaste row.
 */
package com.app.fragment.grn_module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.adapter.GRNCartRemoveProductAdapter;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.room.GrnWasteDatabaseHander;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.GrnWaste;
import com.app.room.join.InventoryWasteProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;

import java.util.List;

public class GRNCartRemoveProductActivity extends BaseActivity implements View.OnClickListener {


    GRNCartRemoveProductAdapter cartAdapter;
    List<InventoryWasteProductList> grnWastageProducts;
    GrnWasteDatabaseHander grnDatabaseHandler;
    RecyclerView recylerView;
    MyApplication myApplication;

    LinearLayout lin_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grn_waste_activity);

        view();
        myApplication = MyApplication.getInstance();
        recylerView = findViewById(R.id.recycler_item);
        grnDatabaseHandler = new GrnWasteDatabaseHander(this);
        // Loaded once per screen; the adapter works on this same list, and the save loop reads
        // prices and tax ids from it.
        grnWastageProducts = grnDatabaseHandler.getSelectedProducts();
        recylerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        setAdapter();
        ivActionBar.setOnClickListener(this);

    }

    private void view() {
        lin_btn=findViewById(R.id.lin_btn);
        // The button row is hidden by default in the shared layout, so this screen turns it on to
        // expose the next button.
        lin_btn.setVisibility(View.VISIBLE);
        mappedViewsAndSetData(getResources().getString(R.string.txt_grn_remove_product),
                Color.BLACK, ContextCompat.getColor(GRNCartRemoveProductActivity.this, R.color.white),
                R.drawable.back_ic, true, R.drawable.ic_barcode_1,
                false);
    }

    private void setAdapter() {
        cartAdapter = new GRNCartRemoveProductAdapter(grnWastageProducts, grnDatabaseHandler, this);
        recylerView.setAdapter(cartAdapter);
        // Replaces the manager set in onCreate with a default one, which also lays items out
        // vertically.
        recylerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {

                // Every quantity is checked before any is saved, so one empty or non-positive
                // entry (for example "" or "0") stops the whole save and nothing is written.
                for (int i = 0; i < cartAdapter.stockList.size(); i++) {
                    if (cartAdapter.stockList.get(i).length() == 0 || CommonFunctions.checkisEmptyDoubleValue(cartAdapter.stockList.get(i)) <= 0) {
                        CommonFunctions.toastLong(this, "Stock qty will not become zero");
                        return;
                    }
                }

                for (int i = 0; i < cartAdapter.stockList.size(); i++) {
                    //Calculating Tax
                    double tax = 0;
                    try {
                        // The tax list is cached in a static field, so store settings are read
                        // only the first time it is null.
                        if (ConfigConstants.taxList == null) {
                            StoreSettingDatabaseHandler storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(GRNCartRemoveProductActivity.this);
                            ConfigConstants.taxList = storeSettingDatabaseHandler.getTaxType();
                        }
                        for (int p = 0; p < ConfigConstants.taxList.size(); p++) {
                            double priceWithoutTax = 0;
                            double priceWithTax = grnWastageProducts.get(i).getPriceStocksList().get(0).getCost();
                            InventoryWasteProductList variantListRes = grnWastageProducts.get(i);


                            // Tax ids are compared as text because the product keeps its tax id as
                            // a string.
                            if (String.valueOf(ConfigConstants.taxList.get(p).getId()).equals(variantListRes.getProducts().getTax_id())) {
                                // Takes the tax back out of a tax-inclusive cost: a cost of 118 at
                                // 18% gives 118 × 100/118 = 100 without tax, so the tax is 18.
                                priceWithoutTax = priceWithTax * (100 / (100 + CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.taxList.get(p).getPercentage()))); /* this will give the price without GST */
                                tax = priceWithTax - priceWithoutTax; /* this will give the Tax part from the original bill */
                                break;
                            } else {
                                // Each entry that does not match works the tax out at the first
                                // entry's rate, so when no entry matches, the tax uses the first
                                // rate.
                                tax = CommonFunctions.checkisEmptyDoubleValue("" + (priceWithTax - (variantListRes.getPriceStocksList().get(0).getCost() * (100 / (100 + CommonFunctions.checkisEmptyDoubleValue(ConfigConstants.taxList.get(0).getPercentage()))))));
                            }


                        }

                    } catch (Exception e) {
                        // On an error the tax keeps the value it had, which is 0 if it fails
                        // before the first rate is applied.
                        e.printStackTrace();
                    }
                    GrnWaste grnWaste = grnWastageProducts.get(i).getGrnWaste();
                    // The typed text is turned into the number of units taken out for this entry.
                    grnWaste.setStock(CommonFunctions.checkisEmptyDoubleValue(cartAdapter.stockList.get(i)));
                    grnWaste.setMrp(grnWastageProducts.get(i).getPriceStocksList().get(0).getMrp());
                    grnWaste.setSelling_price(grnWastageProducts.get(i).getPriceStocksList().get(0).getSp());
                    grnWaste.setCost_price(grnWastageProducts.get(i).getPriceStocksList().get(0).getCost());
                    grnWaste.setTaxID(grnWastageProducts.get(i).getProducts().getTax_id());
                    // The entry keeps the tax of every unit taken out: the wastage totals add the
                    // entries' tax prices up as they are.
                    grnWaste.setTax_price(tax * grnWaste.getStock());
                    grnDatabaseHandler.updateVariant(grnWaste); //updating Stock of the GRN wastage entry

                }

                // This screen stays open under checkout, so returning from checkout comes back to
                // the edited list.
                startActivity(new Intent(this, GRNRemoveProductCheckoutActivity.class));

        } else if (id == R.id.ivActionBar) {
                // The back icon in the action bar closes the screen without saving anything.
                finish();
        }
    }
}
