/*
 * Lists the products already queued in the local DatabaseHandler tables, for a GRN when
 * BUNDLE_GRN_TYPE is 0 and for wastage otherwise, and moves on to GRNCartRemoveProductActivity
 * when NEXT is tapped. onCreate reads the type from the intent before mappedAllViews, because
 * getProductList picks its table from it. The listed rows are read once on creation, while NEXT
 * checks the wastage table afresh on every tap.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.beans.Products;
import com.app.fragment.grn_module.adapter.grn.GRNSearchAdapter;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.DatabaseHandler;

import java.util.ArrayList;

public class GRNScanCameraActivity extends BaseActivity {

    /**
     * Replaced rather than refilled by getProductList, so the adapter holds whichever list the
     * database call returned.
     */
    private ArrayList<Products> productsArrayList = new ArrayList<>();
    private final String lastAddedProductId = "";

    private ListView listView;
    private DatabaseHandler databaseHandler;

    TextView txtTotal, txtTotalQty;
    private Products products;

    String lastText;

    /**
     * 0 selects the inventory GRN table; any other value selects the wastage table.
     */
    int BUNDLE_GRN_TYPE;

    private GRNSearchAdapter searchAdapter;
    private final Integer getPricePostion = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_billing);
        databaseHandler = new DatabaseHandler(this);

        Intent intent = getIntent();
        // Defaults to 0, the GRN list, when the extra is absent.
        BUNDLE_GRN_TYPE = intent.getIntExtra("BUNDLE_GRN_TYPE", 0);

        mappedAllViews();
    }

    private void mappedAllViews() {
        // Any failure while wiring the views is only printed, and the steps after it, including
        // loading the list, are skipped.
        try {
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Scan Barcodes");
            tvActionBarRightText = findViewById(R.id.ivActionBarRightText);
            tvActionBarRightText.setText("NEXT");
            tvActionBarRightText.setVisibility(View.VISIBLE);
            tvActionBarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This check always reads the wastage table, whatever BUNDLE_GRN_TYPE is; with
                    // no rows the user stays here and sees a toast.
                    if (databaseHandler.getGRNWastageProduct().size() > 0) {
                        Intent intent = new Intent(GRNScanCameraActivity.this, GRNCartRemoveProductActivity.class);
                        startActivity(intent);
                        // Finishing keeps this screen out of the back stack once the cart opens.
                        finish();
                    } else {
                        Toast.makeText(GRNScanCameraActivity.this, "No products selected.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setVisibility(View.VISIBLE);
            tvActionBarLeftIcon.setOnClickListener(view -> finish());

            txtTotal = findViewById(R.id.tvTotal);
            txtTotalQty = findViewById(R.id.txtQty);
            listView = findViewById(R.id.custom_list);
            getProductList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void triggerScan(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void addProductToCart(Products products) {
        if (!products.getProduct_id().equals("")) {
            if (BUNDLE_GRN_TYPE == 0) {
                if (!databaseHandler.checkTableValueExist("inventory", "inven_product_id", products.getProduct_id())) {

                    databaseHandler.insertGRNData(products.getProduct_id(), products.getSku(), products.getProduct_name(), "" + products.getVariantBeans().getVariant_id());
                }
            } else {
                if (!databaseHandler.checkTableValueExist("grn_wastage", "inven_product_id", products.getProduct_id())) {

                    databaseHandler.insertGRNWastageData(products.getProduct_id(), products.getSku(), products.getProduct_name(), "" + products.getVariantBeans().getVariant_id());
                }
            }
        } else {
            CommonFunctions.toastShort(getContext(), "Product Not Found !!");
        }
    }

    private void getProductList() {
        // Clears the previous list before the field is pointed at a new one from the database.
        productsArrayList.clear();


        if (BUNDLE_GRN_TYPE == 0) {
            productsArrayList = databaseHandler.getGRNProduct();
        } else {
            productsArrayList = databaseHandler.getGRNWastageProduct();
        }
        // Products without an id are moved to the end of the list
        for (int i = 0; i < productsArrayList.size(); i++) {
            if ("".equals(productsArrayList.get(i).getProduct_id())) {

                Products products = productsArrayList.get(i);
                productsArrayList.remove(i);
                productsArrayList.add(products);
            }
        }

        // The adapter is rebuilt over the current list on each call.
        searchAdapter = new GRNSearchAdapter(this, productsArrayList);
        listView.setAdapter(searchAdapter);
        // Always-scroll transcript mode with stack-from-bottom keeps the last rows, including
        // those moved to the end above, in view.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
    }

    /**
     * Gives helpers that need an Activity a reference to this screen.
     */
    private Activity getContext() {
        return GRNScanCameraActivity.this;
    }
}
