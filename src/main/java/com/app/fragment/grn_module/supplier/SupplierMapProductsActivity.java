/*
 * Starts in onCreateView: with network it syncs the supplier's mapping page by page and then
 * builds the list, offline it builds the list from the local mapping at once. The list comes from
 * the local product table without the supplier's mapped products. The adapter reports each check
 * and uncheck through statusCheck, and unchecks also through onUnSelectItem, which keep
 * selectedProducts, the count and the save button in step. Saving posts the checked ids, writes
 * them to the local mapping once the server accepts them and closes the screen, so a later visit
 * no longer offers them.
 */
package com.app.fragment.grn_module.supplier;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.join.SupplierProductList;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps store products to one supplier (extra "SupplierID"). The supplier's current mapping is
 * first brought in from GET /api/supplier/product/ (all pages) into the local SupplierProduct
 * table; the list then shows the store's products not yet mapped to the supplier, with search.
 * The checked products are posted to POST /api/supplier/product/ (supplier_id and the product ids
 * comma-joined, as CreateSupplierActivity sends them) and, once accepted, written to the local
 * mapping too.
 */
public class SupplierMapProductsActivity extends CommonActivity implements View.OnClickListener, GetStatusListener {

    /**
     * Stays -1 when the extra is missing; it is used as it is for the server calls and the local
     * reads.
     */
    private int SUPPLIER_ID = -1;
    /**
     * Read once at creation; its token goes with every call and its store id goes with the save.
     */
    private User user;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    private RecyclerView recyclerProducts;
    private SupplierMapProductsAdapter supplierMapProductsAdapter;
    /**
     * Replaced by a new list on each loadProducts; the positions the adapter reports to
     * statusCheck and onUnSelectItem index into it.
     */
    private List<SupplierProductList> productList = new ArrayList<>();
    /**
     * Checked products, product id to product name; kept here because the adapter's own map is
     * private.
     */
    private final HashMap<Integer, String> selectedProducts = new HashMap<>();
    private LinearLayout loadingInView, noProductFound;
    /**
     * The count label and the save button are always updated together in updateSelectedCount.
     */
    private TextView txt_selected_count, btn_save;
    private EditText edtSearchProduct;

    @Override
    public int getContentId() {
        return R.layout.activity_supplier_map_products;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        user = SharedPref.getUser(this);
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        Intent intent = getIntent();
        if (intent != null)
            SUPPLIER_ID = intent.getIntExtra("SupplierID", -1);

        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_map_products);
        findViewById(R.id.img_back).setOnClickListener(this);
        loadingInView = findViewById(R.id.loadingInView_LinearLayout_ID);
        noProductFound = findViewById(R.id.noProductFound_LinearLayout_ID);
        noProductFound.setVisibility(View.GONE);
        txt_selected_count = findViewById(R.id.txt_selected_count);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        recyclerProducts = findViewById(R.id.custom_list);
        recyclerProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        edtSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the list is built does nothing here; loadProducts applies the
                // search text once it builds the adapter.
                if (supplierMapProductsAdapter != null) {
                    supplierMapProductsAdapter.filter(s.toString().trim());
                    noProductFound.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Run before any product is loaded, so the count reads zero and the save button starts
        // disabled.
        updateSelectedCount();

        if (CommonFunctions.isNetworkAvailable(this)) {
            // The loading view stays until loadProducts hides it at the end of the sync, whether
            // the sync worked or not.
            loadingInView.setVisibility(View.VISIBLE);
            syncMappedProducts(1);
        } else {
            // Offline the local mapping is what is known; saving needs the network anyway.
            loadProducts();
        }
    }

    /**
     * Brings the supplier's mapping in page after page, replacing the local one from page 1, so
     * products mapped elsewhere are not offered again.
     */
    private void syncMappedProducts(final int page) {
        // Each reply either asks for the next page or, after the last page or any failure, builds
        // the list, so a sync ends in loadProducts once.
        APIClient.getClient().create(ApiInterface.class)
                .getSupplierProduct("Token " + user.getToken(), SUPPLIER_ID, page)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Stays 0 unless a 200 reply gives num_pages, so a bad reply ends the
                        // chain; with num_pages 3, pages 1, 2 and 3 are fetched, then loadProducts
                        // runs.
                        int numPages = 0;
                        String data = "";
                        try {
                            if (response.body() != null)
                                data = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!data.equals("")) {
                                JSONObject jsonObject = new JSONObject(data);
                                if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                    JSONArray products = jsonObject.getJSONArray("products");
                                    // The old local mapping is cleared only when page 1 came back
                                    // with code 200, so a failed first page keeps what was known.
                                    if (page == 1)
                                        supplierDatabaseHandler.deleteProductForParticularSupplier(SUPPLIER_ID);
                                    supplierDatabaseHandler.addSupplierProducts(products, SUPPLIER_ID);
                                    numPages = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(jsonObject, "num_pages"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (page < numPages)
                            syncMappedProducts(page + 1);
                        else
                            loadProducts();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed page keeps the pages already written and builds the list from
                        // them.
                        call.cancel();
                        loadProducts();
                    }
                });
    }

    /**
     * The store's products that are not mapped to this supplier yet, A to Z.
     */
    private void loadProducts() {
        loadingInView.setVisibility(View.GONE);
        productList = new ArrayList<>();
        // The products not mapped to the supplier, read on from the first row not read yet until
        // a read brings fewer than twenty.
        List<SupplierProductList> page;
        do {
            // The offset is the number of rows read so far and the search text is empty; 45
            // unmapped products come in reads of 20, 20 and 5, while 40 take a third read that
            // brings 0.
            page = supplierDatabaseHandler.getAllProducts(productList.size(), "", SUPPLIER_ID);
            productList.addAll(page);
        } while (page.size() == 20);
        // Checks are cleared with the rebuild so the count and the save button match the fresh
        // list.
        selectedProducts.clear();
        updateSelectedCount();
        // The anonymous subclass keeps selectedProducts in step when the adapter unchecks a row
        // through onUnSelectItem.
        supplierMapProductsAdapter = new SupplierMapProductsAdapter(productList, this, this, false) {
            @Override
            protected void onUnSelectItem(int position) {
                // Out-of-range positions are skipped rather than read from the list.
                if (position >= 0 && position < productList.size())
                    selectedProducts.remove(productList.get(position).getProducts().getID());
                updateSelectedCount();
            }

            @Override
            public void changePublishOnlineProduct(int position, boolean isChecked, boolean isChanged) {
                // The publish and online switches exist only in bulk-edit mode, which this list
                // does not use.
            }
        };
        recyclerProducts.setAdapter(supplierMapProductsAdapter);
        // A search typed while the sync ran is applied to the new adapter.
        String search = edtSearchProduct.getText().toString().trim();
        if (!search.isEmpty())
            supplierMapProductsAdapter.filter(search);
        noProductFound.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the adapter on every check (type 1) and uncheck (type 0) with the row position.
     */
    @Override
    public void statusCheck(int type, int position, int count) {
        // Positions outside the list are ignored, so the selection is left unchanged.
        if (position < 0 || position >= productList.size())
            return;
        SupplierProductList item = productList.get(position);
        // The name is kept with the id so the local mapping can be written from this map after a
        // save; checking the same product twice overwrites its entry, so the count does not grow.
        if (type == 1)
            selectedProducts.put(item.getProducts().getID(), CommonFunctions.checkString(item.getProducts().getProduct_name()));
        else
            selectedProducts.remove(item.getProducts().getID());
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        txt_selected_count.setText(String.format(getString(R.string.str_products_selected_count), selectedProducts.size()));
        // The save button is disabled and dimmed to half opacity while nothing is checked.
        btn_save.setEnabled(!selectedProducts.isEmpty());
        btn_save.setAlpha(selectedProducts.isEmpty() ? 0.5f : 1f);
    }

    private void saveMapping() {
        if (selectedProducts.isEmpty()) {
            CommonFunctions.toastShort(this, getString(R.string.str_select_products_to_map));
            return;
        }
        // Offline only a message is shown and the selection is kept, so the user can try again.
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastLong(this, getString(R.string.str_supplier_internet_connection_error_msg));
            return;
        }
        // Ids are comma-joined in the map's iteration order with no trailing comma; checked ids 7
        // and 12 give "7,12" or "12,7".
        StringBuilder productIds = new StringBuilder();
        for (int productId : selectedProducts.keySet()) {
            if (productIds.length() != 0)
                productIds.append(",");
            productIds.append(productId);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("supplier_id", SUPPLIER_ID);
        map.put("product_id", productIds.toString());
        // The wait dialog is closed in both callbacks.
        CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
        APIClient.getClient().create(ApiInterface.class)
                .addSupplierProducts("Token " + user.getToken(), user.getStore_id(), map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        CommonFunctions.closeWaitDialog();
                        String data = "";
                        try {
                            if (response.body() != null)
                                data = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!data.equals("")) {
                                JSONObject jsonObject = new JSONObject(data);
                                String code = CommonFunctions.isTagExists(jsonObject, "code");
                                // Both 200 and 201 count as accepted.
                                if (code.equals("200") || code.equals("201")) {
                                    // The local mapping gets these products only once the server
                                    // has accepted them, and the id-to-name map supplies what is
                                    // written.
                                    supplierDatabaseHandler.addSupplierProducts(selectedProducts, SUPPLIER_ID);
                                    CommonFunctions.toastLong(SupplierMapProductsActivity.this, getString(R.string.str_supplier_update_success_msg));
                                    finish();
                                } else {
                                    // Any other code shows the server's message in an error dialog
                                    // and leaves the screen open with the selection intact.
                                    CommonFunctions.showDIalogBackMethod(SupplierMapProductsActivity.this, getString(R.string.str_error), CommonFunctions.isTagExists(jsonObject, "message"));
                                }
                                // Returning here keeps the generic toast below for empty or
                                // unparseable replies only.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CommonFunctions.toastShort(SupplierMapProductsActivity.this, "Some Error Found! Please try again");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure only closes the dialog; the selection stays for
                        // another try.
                        call.cancel();
                        CommonFunctions.closeWaitDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                saveMapping();
                break;
        }
    }
}
