/*
 * Shows a searchable, scrolling list of a supplier's products and opens a stock timeline screen
 * for the product the user taps. Setup reads the supplier id from the intent, wires the search box
 * and the scroll listener, then asks for the first batch. Every load goes through callProducts,
 * which starts a SupplierProductLoaderCallbacks task with the current query and row count. Its
 * onResponse either appends rows to or replaces rows in productList, the list the adapter was
 * built on, and setAdapter refreshes the view and clears the isLoading flag that gates loading
 * more rows on scroll. Typing, closing the search and scrolling to the end all trigger a new load.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.reports.adapter.ProductStockTimeLineAdapter;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.CommonFunctions;
import com.app.util.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductStockTimeLineActivity extends CommonActivity implements View.OnClickListener {

    /**
     * True from the moment a scroll-triggered load starts until setAdapter runs. Only
     * loadMoreItems reads it, through isScollEnable.
     */
    private boolean isLoading;
    private Activity activity;
    private LinearLayout txtNoResult;
    private ImageView img_barcode_btn;
    private LinearLayout lin_search_barcode;
    private RecyclerView recyclerProducts;
    private LinearLayout recyclerViewLayout;
    private EditText edtSearchProduct;
    private RelativeLayout relSearchProduct;
    private Button btnNext;
    /**
     * Created once in intializeList and never reassigned. Searches and resets clear it and refill
     * it in place, and the adapter and its click handler both read this same instance.
     */
    private List<SupplierProductList> productList;
    private ProgressBar progressBar_cyclic;
    private ProductStockTimeLineAdapter productStockTimeLineAdapter;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
    /**
     * Stays -1 when the intent is null or has no "SupplierID" extra. It is passed unchanged to
     * every loader.
     */
    private int SUPPLIER_ID = -1;
    /**
     * Trimmed, lower-cased search text. An empty string means no search is active, which makes
     * responses append rather than replace and allows scroll loading.
     */
    String searchMapProduct = "";


    @Override
    public int getContentId() {
        return R.layout.activity_product_stock_time_line;
    }

    /**
     * The order matters: the database handler must exist before intializeList calls callProducts,
     * and setHeader assigns activity and SUPPLIER_ID, which intializeView and the loader use
     * afterwards.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        this.supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        setHeader();
        intializeView();
        intializeList();
    }

    private void setHeader() {
        activity = this;
        RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.parentLayout);
        relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.screen_background));
        this.progressBar_cyclic = this.findViewById(R.id.progressBar_cyclic);
        ImageView img_menu = this.findViewById(R.id.img_menu);
        img_menu.setImageResource(R.drawable.back_ic);
        img_menu.setScaleX(1f);
        img_menu.setOnClickListener(this);
        this.img_barcode_btn = this.findViewById(R.id.img_barcode_btn);
        this.img_barcode_btn.setImageResource(R.drawable.ic_search);
        this.relSearchProduct = this.findViewById(R.id.rel_enter_barcode);
        this.edtSearchProduct = this.findViewById(R.id.edtSearchProduct);
        // Each text change stores the normalised query, for example "  Rice " becomes "rice", then
        // empties the list so the loader receives a row count of 0 and reloads from the start.
        // Exceptions are caught and only logged.
        CommonFunctions.editTextWatcher(edtSearchProduct, string -> {
            try {
                this.searchMapProduct = string.trim().toLowerCase(Locale.getDefault());
                this.productList.clear();
                this.callProducts();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        this.lin_search_barcode = this.findViewById(R.id.lin_search_barcode);
        this.lin_search_barcode.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.SUPPLIER_ID = intent.getIntExtra("SupplierID", -1);
        }
    }

    private void intializeView() {

        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), activity, getSupportFragmentManager(),
                "product_stock_time_line", "");
        this.recyclerProducts = this.findViewById(R.id.custom_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.recyclerProducts.setLayoutManager(linearLayoutManager);
        this.recyclerProducts.setNestedScrollingEnabled(false);
        this.txtNoResult = this.findViewById(R.id.noProductFound_LinearLayout_ID);

        TextView txt_view_hint = this.findViewById(R.id.txt_view_hint);
        txt_view_hint.setHint("Search using product name");

        TextView txt_add_new_product = this.findViewById(R.id.txt_add_new_product);
        txt_add_new_product.setText(getString(R.string.txt_add_new_product));
        txt_add_new_product.setOnClickListener(this);

        this.findViewById(R.id.lin_search_barcode).setOnClickListener(this);
        this.findViewById(R.id.img_close).setOnClickListener(this);
        this.findViewById(R.id.lin_filter).setOnClickListener(this);
        this.findViewById(R.id.img_back).setOnClickListener(this);
        this.findViewById(R.id.lin_sort).setVisibility(View.GONE);

        this.recyclerViewLayout = this.findViewById(R.id.recyclerViewLayout);
        this.btnNext = this.findViewById(R.id.btnNext);
        this.btnNext.setVisibility(View.GONE);

        // The overridden page-count, loading and last-page hooks return constants, so the only
        // thing that gates loading here is the activity's own isLoading flag.
        this.recyclerProducts.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            protected void loadMoreItems() {
                // Loads the next batch only when no earlier scroll load is pending and no search
                // is active. Search results are therefore never extended by scrolling.
                if (isScollEnable()) {
                    setScrollDisable();
                    if (searchMapProduct.isEmpty())
                        callProducts();
                }

            }
        });
    }

    /**
     * Reuses the existing list when there is one, so references held by the adapter stay valid. It
     * then starts the first load.
     */
    private void intializeList() {

        if (this.productList == null)
            this.productList = new ArrayList<>();
        else {

            this.productList.clear();
        }
        callProducts();
    }

    private void callProducts() {
        // A running load is cancelled before the next one starts, for example on each keystroke,
        // so responses from stale queries are not merged in.
        if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING)
            supplierProductLoaderCallbacks.cancel(true);
        // The third argument is the current row count. It is 0 after a clear, and 20 once a first
        // batch of 20 rows has been appended.
        supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, searchMapProduct, this.productList.size(), SUPPLIER_ID) {
            @Override
            protected void onResponse(List<SupplierProductList> tempList) {
                // A null result leaves the list and all views untouched.
                if (tempList != null) {

                    // With a search active, the response replaces the rows. Without one it appends
                    // them, which is how rows accumulate during scroll paging.
                    if (searchMapProduct.length() > 0)
                        productList.clear();
                    productList.addAll(tempList);

                    // An empty list after merging switches to the no-result view. In that case
                    // setAdapter is not reached, so isLoading keeps its current value.
                    if (productList.size() > 0) {
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                        txtNoResult.setVisibility(View.GONE);
                        setAdapter();
                    } else {
                        txtNoResult.setVisibility(View.VISIBLE);
                        recyclerViewLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        supplierProductLoaderCallbacks.execute();
    }

    private void setAdapter() {

        // The adapter is created on the first non-empty response. Later responses only notify it
        // with the same list.
        if (this.productStockTimeLineAdapter == null) {
            this.productStockTimeLineAdapter = new ProductStockTimeLineAdapter(this.productList) {
                @Override
                protected void onClickItem(int position) {
                    try {
                        CommonFunctions.hideSoftKeyboard(activity);
                        Intent intent = new Intent(activity, ProductStockTimeLineDetailActivity.class);
                        // The extras pID, pName, variant, mrp, sp and stock are the keys
                        // ProductStockTimeLineDetailActivity reads. Price, selling price and stock
                        // come from the first price/stock entry. Any exception, such as an empty
                        // price list, is caught, and the tap then opens nothing.
                        intent.putExtra("pID", productList.get(position).getProducts().getID());
                        intent.putExtra("pName", productList.get(position).getProducts().getProduct_name());
                        intent.putExtra("variant", productList.get(position).getVariants().getName());
                        intent.putExtra("mrp", productList.get(position).getPriceStocksList().get(0).getMrp());
                        intent.putExtra("sp", productList.get(position).getPriceStocksList().get(0).getSp());
                        intent.putExtra("stock", productList.get(position).getPriceStocksList().get(0).getStock_quantity());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            this.recyclerProducts.setAdapter(this.productStockTimeLineAdapter);
        } else {
            productStockTimeLineAdapter.notifyDataSetChanged(productList);
        }
        // Clearing the flag lets the next scroll to the end request another batch. The progress
        // spinner is hidden once rows are shown.
        setScrollEnable();
        progressBar_cyclic.setVisibility(View.GONE);
    }

    private void setScrollDisable() {
        this.isLoading = true;
    }

    private void setScrollEnable() {
        this.isLoading = false;
    }

    /**
     * Returns true when no scroll-triggered load is pending.
     */
    private boolean isScollEnable() {
        return !this.isLoading;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Clicks on the other registered views (txt_add_new_product, lin_filter, img_back) match
        // no case here and do nothing.
        switch (view.getId()) {
            case R.id.img_menu:
                CommonFunctions.hideSoftKeyboard(activity);
                finish();
                break;

            // Restores the collapsed search bar, clears the query and list, and reloads the
            // unfiltered list from row 0.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(this);
                this.lin_search_barcode.setVisibility(View.VISIBLE);
                this.img_barcode_btn.setVisibility(View.VISIBLE);
                this.relSearchProduct.setVisibility(View.GONE);
                this.edtSearchProduct.setText("");
                this.productList.clear();
                searchMapProduct = "";
                callProducts();
                break;

            // Swaps the search button for the search box, focuses it and opens the keyboard.
            // Loading starts only when text changes.
            case R.id.lin_search_barcode:
                this.lin_search_barcode.setVisibility(View.GONE);
                this.relSearchProduct.setVisibility(View.VISIBLE);
                this.edtSearchProduct.requestFocus();
                this.img_barcode_btn.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(getApplicationContext(), this.edtSearchProduct);
                break;

        }
    }
}
