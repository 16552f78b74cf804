/*
 * Lets the user pick products from the supplier product list and map them to a category. Rows come
 * from the local database in batches through SupplierProductLoaderCallbacks, filtered by typed or
 * scanned search text, and are shown by CategoryMappedProductAdapter, which reports row changes
 * back through statusCheck. The selected product IDs live in supplierMapProducts, which is shared
 * with the adapter, and in selectedProductItems, and the map button is enabled only while the
 * first is non-empty. With a category ID of 0 the selection is returned to the calling screen;
 * otherwise it is posted to the server and, on a success code, written into the local product
 * table.
 */
package com.app.pogo91.CategoryPackage;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.PaginationScrollListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, as the Retrofit callback for the mapping request, and as the
 * GetStatusListener handed to the adapter for row changes.
 */
public class CategoryMappedProductActivity extends CommonActivity implements
        View.OnClickListener, Callback<ResponseBody>, GetStatusListener {

    private CategoryMappedProductAdapter categoryMappedProductAdapter;
    private RecyclerView recyclerProducts;
    private RelativeLayout mapProduct;
    private LinearLayout recyclerViewLayout;
    private EditText edtSearchProduct;
    /**
     * Selected product IDs as keys; this class only stores empty strings as values. The same
     * instance is given to the adapter and drives both the map button state and the product_id
     * list sent to the server.
     */
    private HashMap<Integer, String> supplierMapProducts;
    /**
     * Full row objects for the same selected IDs, used to build the result list when no category
     * ID was given.
     */
    private final HashMap<Integer, SupplierProductList> selectedProductItems = new HashMap<>();

    /**
     * Target category from the CategoryID extra; 0 when the extra is absent, which makes the map
     * button return the selection instead of calling the server.
     */
    private int CATEGORYID = 0;
    private TextView textBtnName, txtView_Hint;
    private LinearLayout txtNoResult;
    private ImageView img_barcode_btn;
    private RelativeLayout relSearchProduct;
    private LinearLayout lin_search_barcode;
    private ProgressBar progressBar_cyclic;

    private List<SupplierProductList> productList;
    private SupplierDatabaseHandler supplierDatabaseHandler;


    /**
     * Activity-side paging guard: set when a scroll-triggered load starts and cleared in
     * setAdapter once rows arrive.
     */
    private boolean isLoading;
    private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
    /**
     * Current search text; empty means paging mode where batches are appended, non-empty means
     * each response replaces the list.
     */
    String searchMapProduct = "";

    BottomSheetDialog dialog;
    ArrayList<Integer> selectProduct;


    @Override
    public int getContentId() {
        return R.layout.activity_product_main_withbottom;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        selectProduct = new ArrayList<>();
        // setHeader must run first: it finds the progress bar used at the next step and the map
        // button used by nextBtnVisible, and reads the category ID the first load depends on.
        // intializeView then creates supplierMapProducts, which nextBtnVisible and the adapter
        // read.
        setHeader();
        intializeView();
        progressBar_cyclic.setVisibility(View.VISIBLE);
        intializeList();
        nextBtnVisible();
    }

    /**
     * Wires the toolbar, map button, barcode button and search box, and reads the category ID from
     * the launching intent.
     */
    private void setHeader() {
        RelativeLayout p = findViewById(R.id.parentLayout);
        p.setBackgroundColor(getResources().getColor(R.color.screen_background));

        mapProduct = findViewById(R.id.addCategory_LinearLayout_ID);
        mapProduct.setEnabled(false);
        mapProduct.setOnClickListener(this);
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);

        findViewById(R.id.sort_LinearLayout_ID).setOnClickListener(this);

        ImageView imgBack = findViewById(R.id.img_menu);
        imgBack.setImageResource(R.drawable.back_ic);
        imgBack.setScaleX(1f);
        imgBack.setOnClickListener(this);

        findViewById(R.id.lin_sort).setVisibility(View.GONE);
        LinearLayout linTextAndAdd = findViewById(R.id.add_categoryLayout_ID);
        linTextAndAdd.setVisibility(View.VISIBLE);
        textBtnName = findViewById(R.id.totalCartAmount_TextView_ID);
        textBtnName.setText(R.string.str_map_products);
        img_barcode_btn = findViewById(R.id.img_barcode_btn);
        img_barcode_btn.setVisibility(View.VISIBLE);
        img_barcode_btn.setOnClickListener(this);

        relSearchProduct = findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        // Each text change restarts the search from an empty list, so the loader receives a size
        // of 0; the text is trimmed and lowercased before use.
        CommonFunctions.editTextWatcher(edtSearchProduct, s -> {
            try {
                searchMapProduct = s.trim().toLowerCase(Locale.getDefault());
                productList.clear();
                callProducts();
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        });
        lin_search_barcode = findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            CATEGORYID = intent.getIntExtra("CategoryID", 0);
            CommonFunctions.isLogPrintValue("categoryId", "" + CATEGORYID);
        }
    }

    /**
     * Sets up the product list view, its empty-state view and the search controls, and creates the
     * shared selection map.
     */
    private void intializeView(){
        recyclerProducts = findViewById(R.id.custom_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerProducts.setLayoutManager(layoutManager);
        txtNoResult = findViewById(R.id.noProductFound_LinearLayout_ID);
        txtView_Hint = findViewById(R.id.txt_view_hint);
        txtView_Hint.setHint(R.string.search_txt);
        TextView txt_add_new_product = findViewById(R.id.txt_add_new_product);
        txt_add_new_product.setText(getString(R.string.txt_add_new_product));
        txt_add_new_product.setOnClickListener(this);
        findViewById(R.id.lin_search_barcode).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);

        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        supplierMapProducts = new HashMap<>();

        // The listener's own isLoading and isLastPage always report false, so it may ask for more
        // items repeatedly; the activity's isLoading flag filters those requests.
        recyclerProducts.addOnScrollListener(new PaginationScrollListener(layoutManager) {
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
                if (isScollEnable()) {
                    setScrollDisable();
                    // Paging applies only to the unfiltered list; while a search is active,
                    // reaching the end of the list loads nothing more.
                    if (searchMapProduct.isEmpty()) {
                        callProducts();
                    }
                }
            }
        });
    }
    /**
     * Starts from an empty list so the first load is given a size of zero.
     */
    private void intializeList() {
        if (productList == null) {
            productList = new ArrayList<>();
        } else {
            productList.clear();
        }

        callProducts();
    }
    /**
     * Loads the next batch for the current search text and category, passing the number of rows
     * already held in productList. A load that is still running is cancelled before the new one is
     * created.
     */
    private void callProducts() {
        if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            supplierProductLoaderCallbacks.cancel(true);
        }
        supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, searchMapProduct, productList.size(), CATEGORYID, false) {
            @Override
            protected void onResponse(List<SupplierProductList> list) {
                if (list != null) {
                    // With search text the response replaces the list; without it the batch is
                    // appended after the rows already loaded, e.g. 20 held plus 20 returned gives
                    // 40.
                    if (searchMapProduct.length() > 0) {
                        productList.clear();
                    }
                    productList.addAll(list);
                    // An empty combined list shows the no-result view and skips setAdapter, so the
                    // progress bar and the paging flag keep their current state.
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
    /**
     * Builds the adapter once over productList and afterwards only refreshes it with the same
     * list; clearing the paging flag here allows the next scroll-triggered load.
     */
    private void setAdapter() {
        if (categoryMappedProductAdapter == null) {
            categoryMappedProductAdapter = new CategoryMappedProductAdapter(productList, supplierMapProducts, this, this) {
                @Override
                protected void onClickItem(int position) {
                }
            };
            recyclerProducts.setAdapter(categoryMappedProductAdapter);
        } else {
            categoryMappedProductAdapter.notifyDataSetChanged(productList);
        }
        setScrollEnable();
        progressBar_cyclic.setVisibility(View.GONE);
    }
    private void setScrollDisable() {
        this.isLoading = true;
    }

    private void setScrollEnable() {
        this.isLoading = false;
    }

    private boolean isScollEnable() {
        return !this.isLoading;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_barcode_btn:
                // Request code 2 is matched in onActivityResult to pick up the scanned code.
                startActivityForResult(new Intent(this, BarcodeScannerActivity.class), 2);
                break;
            // Closing the search box returns to the unfiltered list and reloads it from the first
            // row.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(this);
                lin_search_barcode.setVisibility(View.VISIBLE);
                img_barcode_btn.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                productList.clear();
                searchMapProduct = "";
                callProducts();
                break;
            case R.id.img_menu:
                finish();
                break;
            // Reachable only while mapProduct is enabled, that is with at least one product
            // selected, and only when a network connection is reported for either branch.
            case R.id.addCategory_LinearLayout_ID:
                if (CommonFunctions.isNetworkAvailable(this)) {
                    // No category ID: hand the selection back to the caller; otherwise post the
                    // mapping to the server.
                    if (CATEGORYID == 0) {
                        updateProductCategoryID();
                    } else {
                        categoryMapedProduct();
                    }
                } else {
                    CommonFunctions.showAToast(this, getResources().getString(R.string.offline_txt_msg));
                }
                break;
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_barcode_btn.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(this.getApplicationContext(), edtSearchProduct);
                break;
            case R.id.sort_LinearLayout_ID:
                showBottomSheetDialog();
                break;
        }
    }

    /**
     * The scanned text becomes the search text as received, without the trim and lowercase applied
     * to typed text, and the list is reloaded from row zero.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            String str = data.getStringExtra("MESSAGE");
            productList.clear();
            searchMapProduct = str;
            callProducts();
        }
    }

    public void nextBtnVisible() {
        // Enabled state follows the selection size; disabling tints the current background gray
        // instead of replacing it.
        if (supplierMapProducts.size() > 0) {
            mapProduct.setEnabled(true);
            mapProduct.setBackground(getResources().getDrawable(R.drawable.round_btn_orange));
            textBtnName.setTextColor(getResources().getColor(R.color.white));

        } else {
            mapProduct.setEnabled(false);
            mapProduct.getBackground().setColorFilter(getResources().getColor(R.color.gr), PorterDuff.Mode.SRC_ATOP);
            textBtnName.setTextColor(getResources().getColor(R.color.black_88));
        }
    }

    /**
     * Posts store, category and the comma-joined selected IDs, e.g. keys 4 and 9 give product_id
     * "4,9" in HashMap iteration order. The reply comes back to this activity's onResponse or
     * onFailure.
     */
    private void categoryMapedProduct() {
        try {
            progressBar_cyclic.setVisibility(View.VISIBLE);
            User user = SharedPref.getUser(this);
            HashMap params = new HashMap<>();
            params.put("store_id", user.getStore_id());
            params.put("category_id", CATEGORYID);

            StringBuilder productIds = new StringBuilder();
            for (int productID : supplierMapProducts.keySet()) {
                if (productIds.length() != 0)
                    productIds.append(",");

                productIds.append(productID);
            }

            params.put("product_id", productIds.toString());
            CommonFunctions.isLogPrintValue("product id==", "--" + productIds);
            ApiInterface service = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = service.addCategoryMappedProduct("Token " + user.getToken(), params);
            call.enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only HTTP 200 and 500 are handled; for any other status only the progress bar is hidden. On
     * 200 the body's own code field must also equal the string "200" before the local database is
     * updated.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressBar_cyclic.setVisibility(View.GONE);
        if (response.code() == 200) {
            String categoryResponse = "";
            try {
                categoryResponse = response.body().string();
                CommonFunctions.isLogPrintValue("reponse serach prdocut=", response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An empty body, for example when reading it failed above, leaves the screen with
                // no message.
                if (!categoryResponse.equals("")) {
                    JSONObject jsonRootObject = new JSONObject(categoryResponse);
                    String status = CommonFunctions.isTagExists(jsonRootObject, "code");
                    String message = CommonFunctions.isTagExists(jsonRootObject, "message");
                    if (status.equals("200")) {
                        updateProductCategoryID(message);
                    } else {
                        CommonFunctions.toastShort(this, "Some Error Found! Please try again");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CommonFunctions.toastShort(this, "Some Error Found! Please try again");
            }
        }
        if (response.code() == 500) {
            progressBar_cyclic.setVisibility(View.GONE);
            CommonFunctions.showDIalogMethod(this, "Error !", getString(R.string.str_map_product), R.drawable.error_icon);
        }
    }

    /**
     * A failed request only hides the progress bar; the selection is kept, so the button can be
     * pressed again.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressBar_cyclic.setVisibility(View.GONE);
    }

    /**
     * Writes CATEGORYID into each selected product's local row, then shows a dialog with the count
     * and the server's message, e.g. three selected IDs give "3 " followed by the mapped-products
     * text.
     */
    public void updateProductCategoryID(String message) {
        if (supplierMapProducts != null) {
            ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(this);
            for (int productID : supplierMapProducts.keySet()) {
                CommonFunctions.isLogPrintValue("CATEGORYID__ProductID", CATEGORYID + "__" + productID);
                productDatabaseHandler.updateMapCategory(CATEGORYID, productID);
            }
            CommonFunctions.showDIalogBackMethod(this, supplierMapProducts.size() + " " + getString(R.string.str_product_mapped), message);
        }
    }

    /**
     * Returns the selection with result code 1 and closes. ID holds each selected ID followed by a
     * comma, e.g. keys 4 and 9 give "4,9,", and listData holds the selected rows whose map flag is
     * still set.
     */
    public void updateProductCategoryID() {
        if (supplierMapProducts != null) {
            StringBuilder temp = new StringBuilder();
            for (int productID : supplierMapProducts.keySet()) {
                CommonFunctions.isLogPrintValue("updateProductCategoryID=", "" + productID);
                temp.append(productID + ",");
            }

            List<SupplierProductList> list = new ArrayList<>();
            for (SupplierProductList myList : selectedProductItems.values()) {
                CommonFunctions.isLogPrintValue("map=",""+myList.isSupplierProductMap() );
                // The returned list is built from the selected items stored by statusCheck, which
                // keeps them in step with supplierMapProducts.
                if (myList.isSupplierProductMap()) {

                    // A new SupplierProductList is filled from the selected row's getters and
                    // added to the list sent as a Serializable extra.
                    SupplierProductList suppProductList = new SupplierProductList();
                    suppProductList.setGrn(myList.getGrn());
                    suppProductList.setProducts(myList.getProducts());
                    suppProductList.setPriceStocksList(myList.getPriceStocksList());
                    suppProductList.setVariants(myList.getVariants());
                    suppProductList.setSupplierProduct(myList.getSupplierProduct());
                    list.add(suppProductList);
                }
            }

            CommonFunctions.isLogPrintValue("list size=", "" + list.size());

            Intent intent = new Intent();
            intent.putExtra("ID", temp.toString());
            intent.putExtra("categoryID", CATEGORYID);
            intent.putExtra("listData", (Serializable) list);
            setResult(1, intent);
            finish();
        }
    }

    //sort or filter Dialog
    public void showBottomSheetDialog() {
        // Inflates a new sheet on each call and stores it in dialog, which the option listeners
        // dismiss after running their action.
        View view = getLayoutInflater().inflate(R.layout.dialog_sheet_sortfilter_content, null);
        dialog = new BottomSheetDialog(this);
        mapView(view);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows only the sort section of the shared sort and filter sheet, with the unpublished entry
     * hidden and both price entries visible.
     */
    private void mapView(View view) {
        view.findViewById(R.id.layoutFilterType).setVisibility(View.GONE);
        view.findViewById(R.id.layoutSortType).setVisibility(View.VISIBLE);

        TextView txtAtoZ = view.findViewById(R.id.txtAtZ);
        TextView txtZtoA = view.findViewById(R.id.txtZtA);
        TextView txtUnpublished = view.findViewById(R.id.txt_unpublished);
        TextView txtCancel = view.findViewById(R.id.txtCancel);
        txtUnpublished.setVisibility(View.GONE);
        TextView txtHighTolow = view.findViewById(R.id.txt_price_high_txt);
        TextView txtLowTohigh = view.findViewById(R.id.txt_price_low_txt);
        txtHighTolow.setVisibility(View.VISIBLE);
        txtLowTohigh.setVisibility(View.VISIBLE);
        // The price entries are routed through filetrBy: code 1 on txt_price_high_txt (labelled
        // low to high) calls sortByPriceLowtoHigh, and code 2 on txt_price_low_txt (labelled high
        // to low) calls sortByPriceHightoLow.
        setOnClickListnerFilter(txtHighTolow, 1);
        setOnClickListnerFilter(txtLowTohigh, 2);
        setOnClickListnerSort(txtAtoZ, 1);
        setOnClickListnerSort(txtZtoA, 2);
        setOnClickListnerFilter(txtCancel, 3);
    }

    /**
     * The listener dismisses the sheet held in dialog, so it relies on showBottomSheetDialog
     * having set that field.
     */
    private void setOnClickListnerSort(TextView share, int title) {
        share.setOnClickListener(view -> {
            sortBy(title);
            dialog.dismiss();
        });
    }

    private void setOnClickListnerFilter(TextView share, int title) {
        share.setOnClickListener(view -> {
            filetrBy(title);
            dialog.dismiss();
        });
    }

    /**
     * Codes 1 and 2 sort by name ascending and descending; any other code does nothing.
     */
    private void sortBy(int id) {
        switch (id) {
            case 1:
                sortAscendingOrder();
                break;
            case 2:
                sortDescendingOrder();
                break;
        }
    }

    /**
     * Codes 1 and 2 sort by price; 3 clears the search and reloads the list from the first row.
     */
    private void filetrBy(int id) {
        switch (id) {
            case 1:
                sortByPriceLowtoHigh();
                break;
            case 2:
                sortByPriceHightoLow();
                break;
            case 3:
                edtSearchProduct.setText("");
                searchMapProduct = "";
                productList.clear();
                callProducts();
                break;
        }
    }

    /**
     * Sorts the loaded rows in place by lowercased product name and passes the same list to the
     * adapter; an empty list is left unchanged. Any exception is printed and the adapter is not
     * refreshed.
     */
    public void sortAscendingOrder() {
        try {
            if (productList.size() != 0) {
                Collections.sort(productList,
                        (o1, o2) -> o1.getProducts().getProduct_name().toLowerCase()
                                .compareTo(o2.getProducts().getProduct_name().toLowerCase()));
                categoryMappedProductAdapter.filter(productList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sortAscendingOrder with the operands swapped, so names starting with Z come first.
     */
    public void sortDescendingOrder() {
        try {
            if (productList.size() != 0) {
                Collections.sort(productList,
                        (o1, o2) -> o2.getProducts().getProduct_name().toLowerCase()
                                .compareTo(o1.getProducts().getProduct_name().toLowerCase()));
                categoryMappedProductAdapter.filter(productList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //low to high
    public void sortByPriceLowtoHigh() {
        // Sorts by the first price-stock entry's selling price, lowest first, e.g. sp values 50,
        // 20, 35 become 20, 35, 50. The adapter is refreshed even when the list has no rows.
        try {
            if (productList != null && productList.size() != 0) {
                Collections.sort(productList, (o1, o2) -> {
                    if (productList.size() > 0) {
                        // Only the first price-stock entry's selling price is compared, so every
                        // product needs at least one entry.
                        return Double.compare(o1.getPriceStocksList().get(0).getSp(), o2.getPriceStocksList().get(0).getSp());
                    } else {
                        return 0;
                    }
                });
            }
            categoryMappedProductAdapter.filter(productList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //high to low
    public void sortByPriceHightoLow() {
        // Mirror of sortByPriceLowtoHigh with the highest selling price first; here the adapter is
        // refreshed only when the list has rows.
        try {
            if (productList != null && productList.size() != 0) {
                Collections.sort(this.productList, (o1, o2) -> {
                    if (productList.size() > 0) {
                        return Double.compare(o2.getPriceStocksList().get(0).getSp(), o1.getPriceStocksList().get(0).getSp());
                    } else {
                        return 0;
                    }
                });
                categoryMappedProductAdapter.filter(productList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GetStatusListener callback with a position into productList. The row's isSupplierProductMap
     * flag decides whether its product ID is added to or removed from both selection maps; keys
     * are product IDs, so checking the same product again keeps a single entry. The map button
     * state is then recomputed.
     */
    @Override
    public void statusCheck(int type, int position, int isCheck) {
        try {
            if (productList.get(position).isSupplierProductMap()) {
                supplierMapProducts.put(productList.get(position).getProducts().getID(), "");
                selectedProductItems.put(productList.get(position).getProducts().getID(), productList.get(position));
            } else {
                supplierMapProducts.remove(Integer.valueOf(productList.get(position).getProducts().getID()));
                selectedProductItems.remove(Integer.valueOf(productList.get(position).getProducts().getID()));
            }
            nextBtnVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
