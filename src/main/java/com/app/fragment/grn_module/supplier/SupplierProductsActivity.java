/*
 * Shows the products linked to one supplier, loading them from the local database through a
 * background loader task and listing them in a RecyclerView. Every load clears productList and
 * starts a fresh SupplierProductLoaderCallbacks, whose onResponse appends the results, installs or
 * refreshes the adapter and switches between the list and the no-result view. Typing in the search
 * box reloads from the database with the typed text, while MyTextWatcher filters the loaded
 * adapter rows in memory. Sorting goes through a bottom dialog and sort(int), which either
 * reorders the loaded list in place or reloads it. The add button opens the mapping screen for the
 * same supplier.
 */
package com.app.fragment.grn_module.supplier;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.SupplierProductAdapter;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.join.SupplierProductList;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.CommonFunctions;
import com.app.util.PaginationScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SupplierProductsActivity extends CommonActivity implements View.OnClickListener{

    private RelativeLayout relSearchProduct;
    private LinearLayout lin_search_barcode;
    private EditText edtSearchProduct;
    private ProgressBar progressBar_cyclic;

    private RecyclerView recyclerProducts;

    private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
    private SupplierProductAdapter supplierProductAdapter;
    /**
     * Shown alternately: txtNoResult only when the current result is empty, recyclerViewLayout
     * otherwise.
     */
    private LinearLayout txtNoResult,recyclerViewLayout;
    /**
     * Created once in onResume and afterwards cleared and refilled in place by every load; the
     * adapter is handed this same reference.
     */
    private List<SupplierProductList> productList;
    private SupplierDatabaseHandler supplierDatabaseHandler;

    private boolean isLoading;

    /**
     * Sort codes handled by sort(int); CANCEL_SORT reloads through callProducts and
     * SORT_OUT_OF_STOCK runs a separate load instead of reordering.
     */
    public static final int CANCEL_SORT = 0;
    public static final int SORT_A_Z = 1;
    public static final int SORT_Z_A = 2;
    public static final int SORT_OUT_OF_STOCK = 3;

    /**
     * Current sort code handed to GrnBottomSortDialog when it opens; starts as CANCEL_SORT.
     */
    public int SORT_TYPE = CANCEL_SORT;
    /**
     * Supplier whose products are shown, read from the "SupplierID" extra; -1 when the extra is
     * absent.
     */
    private int SUPPLIER_ID;

    /**
     * Trimmed, lowercased search term passed to the loader; empty until the user types, and reset
     * to empty by the close button.
     */
    String searchMapProduct = "";

    @Override
    public int getContentId() {
        return R.layout.activity_product_main_withbottom;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        // Makes setAdapter build a new adapter on the first result rather than refresh an old one.
        supplierProductAdapter = null;
        setHeader();
        intializeView();
    }

    private void setHeader() {
        findViewById(R.id.rel_layout).setVisibility(View.GONE);
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        progressBar_cyclic.setVisibility(View.VISIBLE);
        ImageView imgback = findViewById(R.id.img_back);
        imgback.setImageResource(R.drawable.back_ic);
        imgback.setScaleX(1);
        imgback.setOnClickListener(this);
        findViewById(R.id.img_barcode_btn).setVisibility(View.GONE);
        findViewById(R.id.lin_search).setVisibility(View.GONE);
        relSearchProduct = findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = findViewById(R.id.edtSearchProduct);

        lin_search_barcode = findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);

        ImageView imgMenu = findViewById(R.id.img_menu);
        imgMenu.setScaleX(1);
        imgMenu.setImageResource(R.drawable.back_ic);
        imgMenu.setOnClickListener(this);

        // Each text change replaces the search term and reloads from the database; for example,
        // typing " Rice " sets searchMapProduct to "rice" before callProducts runs. This relies on
        // onResume having created productList before any typing can happen.
        CommonFunctions.editTextWatcher(edtSearchProduct, new CommonFunctions.OnEditTextListener() {
            @Override
            public void onTextChange(String newText) {
                try {
                    searchMapProduct = newText.trim().toLowerCase(Locale.getDefault());
                    productList.clear();
                    callProducts();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void intializeView() {
        recyclerProducts = findViewById(R.id.custom_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerProducts.setLayoutManager(linearLayoutManager);

        txtNoResult = findViewById(R.id.noProductFound_LinearLayout_ID);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        TextView txt_view_hint=findViewById(R.id.txt_view_hint);
        txt_view_hint.setHint(R.string.str_search_product_name);

        txt_view_hint.addTextChangedListener(new MyTextWatcher());

        TextView txt_header = findViewById(R.id.txt_header);

        Intent intent = getIntent();
        if(intent != null){
            txt_header.setText(intent.getStringExtra("headerName"));
            SUPPLIER_ID = intent.getIntExtra("SupplierID",-1);
        }
        txt_header.setOnClickListener(this);

        ((LinearLayout) findViewById(R.id.lin_search_barcode)).setOnClickListener(this);

        findViewById(R.id.img_close).setOnClickListener(this);

        findViewById(R.id.lin_filter).setOnClickListener(this);

        LinearLayout linAddNew = findViewById(R.id.lin_add_new);
        linAddNew.setBackgroundResource(R.drawable.round_btn_orange);
        linAddNew.setOnClickListener(this);

        ((TextView)findViewById(R.id.txt_add_new_product)).setText(R.string.str_map_products);

        // Paging is disabled; the whole list is loaded at once
        recyclerProducts.addOnScrollListener(new PaginationScrollListener(linearLayoutManager){
            @Override
            protected void loadMoreItems() {
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is created on the first resume, so it exists before any search, sort or click
        // handler uses it. Later resumes clear it, so coming back from another screen, such as the
        // one opened by lin_add_new, reloads the list from scratch.
        if(productList == null){
            productList = new ArrayList<>();
        }else{
            productList.clear();
        }

        callProducts();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                finish();
                break;
            // Swaps the search launcher for the text field and opens the keyboard on it.
            case R.id.lin_search_barcode: {
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                CommonFunctions.showKeyboard(getApplicationContext(), edtSearchProduct);
                break;
            }
            // Closing the search hides the field, empties the term and reloads with an empty
            // search string.
            case R.id.img_close: {
                CommonFunctions.hideSoftKeyboard(this);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                productList.clear();
                searchMapProduct = "";
                callProducts();
                break;
            }
            case R.id.lin_filter:
                sort();
                break;
            // Opens the mapping screen for the same supplier; onResume reloads this list on
            // return.
            case R.id.lin_add_new:
                Intent intentMapProduct = new Intent(SupplierProductsActivity.this, SupplierMapProductsActivity.class);
                intentMapProduct.putExtra("SupplierID", SUPPLIER_ID);
                startActivity(intentMapProduct);
                break;
        }

    }

    /**
     * Starts a fresh load for the current search term. Because the list is cleared first, the
     * offset passed to the loader is always 0 and the multiple-of-20 test (0, 20, 40 … items)
     * always passes, so every call replaces the whole list.
     */
    private void callProducts() {
        productList.clear();
        GrnDatabaseHandler grnDatabaseHandler = new GrnDatabaseHandler(SupplierProductsActivity.this,SUPPLIER_ID);
        if(productList.size() == 0 || productList.size() % 20.0 == 0) {
            // A load still running is cancelled before the new task is created, so that only the
            // task for the latest term or sort is left running.
            if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
                supplierProductLoaderCallbacks.cancel(true);
            }
            supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, searchMapProduct, productList.size(), new HashMap<>(), SUPPLIER_ID,grnDatabaseHandler) {
                @Override
                protected void onResponse(List<SupplierProductList> products) {
                    productList.addAll(products);

                    setAdapter();

                    if (productList.size() == 0) {
                        txtNoResult.setVisibility(View.VISIBLE);
                        recyclerViewLayout.setVisibility(View.GONE);
                    } else {
                        txtNoResult.setVisibility(View.GONE);
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
            supplierProductLoaderCallbacks.execute();
        }
    }

    /**
     * Creates the adapter on the first result and attaches it to the RecyclerView; later results
     * only refresh it with the current list. In both cases the cyclic progress bar made visible in
     * setHeader is hidden here.
     */
    private void setAdapter(){
        if(supplierProductAdapter == null) {
            supplierProductAdapter = new SupplierProductAdapter(productList, new HashMap<>(), 1,this) {
                @Override
                protected void onClickItem(int pos) {

                }
            };
            recyclerProducts.setAdapter(supplierProductAdapter);
        }else {
            supplierProductAdapter.notifyDataSetChanged(productList);
        }
        setScrollEnable();
        progressBar_cyclic.setVisibility(View.GONE);
    }

    private void setScrollEnable(){
        isLoading=false;
    }

    /**
     * Reads the search field, not the hint view it is attached to, each time that view's text
     * changes.
     */
    class MyTextWatcher implements android.text.TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty search field reloads from the database. Otherwise the lowercased text goes
            // to the adapter's filter, and the empty view follows the adapter's item count; for
            // example, a filter that matches 0 rows shows txtNoResult.
            if(s.toString() == null || TextUtils.isEmpty(CommonFunctions.checkString(edtSearchProduct.getText().toString()))){
                callProducts();
            }else{
                try {
                    String uptoNCharacters = CommonFunctions.checkString(edtSearchProduct.getText().toString().trim().toLowerCase(Locale.getDefault()));
                    supplierProductAdapter.filter(uptoNCharacters);
                    if(supplierProductAdapter.getItemCount() == 0){
                        txtNoResult.setVisibility(View.VISIBLE);
                        recyclerViewLayout.setVisibility(View.GONE);
                    }else{
                        txtNoResult.setVisibility(View.GONE);
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the out-of-stock selection by the same flow as callProducts, except that the loader
     * receives the fixed search string "000" instead of the user's term.
     */
    private void outOfStockProduct(){
        productList.clear();
        GrnDatabaseHandler grnDatabaseHandler = new GrnDatabaseHandler(SupplierProductsActivity.this,SUPPLIER_ID);
        if(productList.size() == 0 || productList.size() % 20.0 == 0) {
            if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
                supplierProductLoaderCallbacks.cancel(true);
            }
            supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, "000", productList.size(), new HashMap<>(), SUPPLIER_ID,grnDatabaseHandler) {
                @Override
                protected void onResponse(List<SupplierProductList> products) {
                    productList.addAll(products);
                    setAdapter();
                    if (productList.size() == 0) {
                        txtNoResult.setVisibility(View.VISIBLE);
                        recyclerViewLayout.setVisibility(View.GONE);
                    } else {
                        txtNoResult.setVisibility(View.GONE);
                        recyclerViewLayout.setVisibility(View.VISIBLE);
                    }
                }
            };
            supplierProductLoaderCallbacks.execute();
        }
    }

    // Sorting Method
    public void sort() {
        // Opens the sort sheet preselected with the current sort code; sort(int) applies a chosen
        // code.
        new GrnBottomSortDialog(SORT_TYPE).show(getSupportFragmentManager(), "GRN Sort");
    }

    /**
     * Codes other than the four constants fall through and leave the list unchanged.
     */
    public void sort(int sortType) {
        switch (sortType) {
            case SORT_A_Z:
                sortAscendingOrder();
                break;
            case SORT_Z_A:
                sortDescendingOrder();
                break;
            case CANCEL_SORT:
                sortClear();
                break;
            case SORT_OUT_OF_STOCK:
                outOfStockProduct();
                break;
        }
    }

    /**
     * Sorts case-insensitively by product name using the default locale; for example, "apple",
     * "Banana", "cherry" stay in that order instead of "Banana" coming first. Items reach
     * productList only through onResponse, which calls setAdapter, so a non-empty list also
     * guarantees the adapter exists.
     */
    public void sortAscendingOrder() {
        if (productList.size() != 0) {
            Collections.sort(productList, (lhs, rhs) -> lhs.getProducts().getProduct_name().toLowerCase().compareTo(rhs.getProducts().getProduct_name().toLowerCase()));
            supplierProductAdapter.sortList(productList);
        }
    }

    /**
     * Same comparison with the operands swapped, which gives Z to A order.
     */
    public void sortDescendingOrder() {
        if (productList.size() != 0) {
            Collections.sort(productList, (lhs, rhs) -> rhs.getProducts().getProduct_name().toLowerCase().compareTo(lhs.getProducts().getProduct_name().toLowerCase()));
            supplierProductAdapter.sortList(productList);
        }
    }

    /**
     * Clearing the sort reloads from the loader instead of undoing the in-memory reorder.
     */
    public void sortClear() {
        callProducts();
    }
}
