/*
 * Loads the picked products from the intent into two parallel lists (Gson beans for editing and
 * the raw JSON array for the master fields), shows them through the adapter, and lets the
 * adapter's remove callbacks trim both lists in step. Save validates every variant's first price
 * line, pairs each bean with its raw object by index to build the request, and posts it. A "200"
 * reply starts a product-list fetch, and that fetch's ApiProductResponse callbacks close the wait
 * dialog and finish the screen. The server message saved in onResponse is reused for the closing
 * toast. readProducts must run before setAdapter, because the adapter is built from productList.
 */
package com.app.fragment.product_add;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ApiProductResponse;
import com.app.beans.ProductAddSearchBeans;
import com.app.beans.Products;
import com.app.beans.User;
import com.app.fragment.product_add.adapter.VariantProductAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Variants;
import com.app.thread.ProductObserver;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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
 * Second step of adding products from the master database: the products picked on the search
 * screen arrive as a JSON array (Gson form of ProductAddSearchBeans) under "PRODUCT_INFO". Each one
 * is listed with its variants, whose cost, selling price, MRP, stock and weight can be set here;
 * a product or a variant can be dropped. Save posts the list to
 * POST api/v2/product/bulk-add-master-product/ (productMapping), then pulls the store's product
 * changes into the local database and returns RESULT_OK, so the caller (request code 1340) marks
 * the picked products as added.
 */
public class AddProductDetailsActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody>, ApiProductResponse {

    /**
     * Intent extra key; its value is the JSON array string that readProducts parses twice, once as
     * raw JSON and once with Gson.
     */
    public static final String BUNDLE_PRODUCT_INFO = "PRODUCT_INFO";

    /**
     * Starts empty, so a missing or unparsable extra leaves an empty list and the no-data text
     * shows.
     */
    private List<ProductAddSearchBeans> productList = new ArrayList<>();
    /**
     * The same products as received, kept for the master fields the bean does not expose (master
     * id, tax, HSN, description, search keywords, image). Same order as productList.
     */
    private JSONArray productInfoArray = new JSONArray();
    private VariantProductAdapter variantProductAdapter;
    private RecyclerView recycler_products;
    private TextView txt_no_data;
    private User user;
    /**
     * Holds the "message" of the last save response; finishWithResult shows it instead of the
     * product count whenever it is not empty.
     */
    private String message_alert = "";

    @Override
    public int getContentId() {
        return R.layout.activity_add_product_details;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Read once here; saveProducts takes the store id and the auth token from it.
        user = SharedPref.getUser(this);
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_add_product_details);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        txt_no_data = findViewById(R.id.txt_no_data);
        recycler_products = findViewById(R.id.recycler_products);
        recycler_products.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        readProducts();
        setAdapter();
    }

    private void readProducts() {
        String productInfo = getIntent().getStringExtra(BUNDLE_PRODUCT_INFO);
        // With no extra, both lists stay empty and setAdapter shows the no-data text.
        if (productInfo == null || productInfo.isEmpty())
            return;
        try {
            // Both lists are parsed from the same string, so index i refers to the same product in
            // each.
            productInfoArray = new JSONArray(productInfo);
            Type type = new TypeToken<List<ProductAddSearchBeans>>() {
            }.getType();
            List<ProductAddSearchBeans> list = new Gson().fromJson(productInfo, type);
            // Gson returns null for a JSON null, and in that case the empty list is kept.
            if (list != null)
                productList = list;
            // Every variant row edits priceStocks index 0, so a variant that came without one
            // gets an empty price line.
            for (ProductAddSearchBeans beans : productList) {
                for (Variants variants : beans.getVariant()) {
                    if (variants.getPriceStocks() == null || variants.getPriceStocks().isEmpty()) {
                        List<PriceStock> priceStocks = new ArrayList<>();
                        priceStocks.add(new PriceStock());
                        variants.setPriceStocks(priceStocks);
                    }
                }
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
            // Any parse error empties both lists together. A half-filled pair could fall out of
            // index step with each other.
            productList = new ArrayList<>();
            productInfoArray = new JSONArray();
        }
    }

    private void setAdapter() {
        // The anonymous subclass routes the adapter's delete buttons to the methods below, which
        // change this activity's lists.
        variantProductAdapter = new VariantProductAdapter(productList) {
            @Override
            protected void onRemoveVariantClick(int pos, int variantPos) {
                removeVariant(pos, variantPos);
            }

            @Override
            protected void onRemoveItemClick(int pos) {
                removeProduct(pos);
            }
        };
        recycler_products.setAdapter(variantProductAdapter);
        txt_no_data.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void removeVariant(int productPos, int variantPos) {
        if (productPos < 0 || productPos >= productList.size())
            return;
        ArrayList<Variants> variants = productList.get(productPos).getVariant();
        // The last variant of a product is not removed here; the product's own delete does that.
        if (variantPos < 0 || variantPos >= variants.size() || variants.size() == 1)
            return;
        // Only the bean changes; productInfoArray holds product-level fields only, so it needs no
        // matching removal.
        variants.remove(variantPos);
        // The adapter hands out bind-time positions, so everything is bound again.
        variantProductAdapter.notifyDataSetChanged();
    }

    private void removeProduct(int pos) {
        if (pos < 0 || pos >= productList.size())
            return;
        // The same index is removed from both lists, which keeps the pairing that
        // createProductJson relies on. For example, removing position 1 from [A, B, C] leaves [A,
        // C] in both, so C still sends its own master id.
        productList.remove(pos);
        if (pos < productInfoArray.length())
            productInfoArray.remove(pos);
        variantProductAdapter.notifyDataSetChanged();
        txt_no_data.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
        // Deleting the last product closes the screen with RESULT_CANCELED, and nothing is posted.
        if (productList.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Every variant needs a selling price above zero, and an MRP, when one is given, may not be
     * below the selling price. The first failing product is named in the message.
     */
    private boolean isValid() {
        for (ProductAddSearchBeans beans : productList) {
            for (Variants variants : beans.getVariant()) {
                // get(0) is safe here because readProducts gave every variant at least one price
                // line.
                PriceStock priceStock = variants.getPriceStocks().get(0);
                // For example, "Rice" and "1kg" give "Rice 1kg". When the variant name comes back
                // blank, trim removes the trailing space.
                String name = CommonFunctions.checkString(beans.getName()) + " " + CommonFunctions.checkString(variants.getName());
                // The checks run in order (selling price, then MRP, then negatives), and only the
                // first failure found is reported.
                if (priceStock.getSp() <= 0) {
                    CommonFunctions.showDIalogBackMethod(this, getString(R.string.str_error), getString(R.string.str_enter_selling_price_for) + " " + name.trim());
                    return false;
                }
                // With a selling price of 50, an MRP of 45 fails and an MRP of 60 passes. An MRP
                // of 0 counts as not given and passes.
                if (priceStock.getMrp() > 0 && priceStock.getMrp() < priceStock.getSp()) {
                    CommonFunctions.showDIalogBackMethod(this, getString(R.string.str_error), getString(R.string.str_mrp_below_selling_price) + " " + name.trim());
                    return false;
                }
                if (priceStock.getCost() < 0 || priceStock.getStock_quantity() < 0) {
                    CommonFunctions.showDIalogBackMethod(this, getString(R.string.str_error), getString(R.string.str_negative_value_not_allowed) + " " + name.trim());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One entry per product: the master product id and its master details, with the variants as
     * edited here.
     */
    private JSONArray createProductJson() throws JSONException {
        JSONArray products = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            ProductAddSearchBeans beans = productList.get(i);
            // Products are paired with their raw entries by index. If an index is missing, an
            // empty object is used, so the master fields are looked up in nothing.
            JSONObject info = i < productInfoArray.length() ? productInfoArray.getJSONObject(i) : new JSONObject();
            JSONObject product = new JSONObject();
            product.put("master_product_id", CommonFunctions.isTagExists(info, "id"));
            product.put("product_name", CommonFunctions.checkString(beans.getName()));
            product.put("product_type", beans.getProduct_type());
            product.put("tax_id", CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(info, "tax_id")));
            product.put("hsn_code_id", CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(info, "hsn_code_id")));
            // The request key is "hsn_code", but the value comes from the raw "hsn" field.
            product.put("hsn_code", CommonFunctions.isTagExists(info, "hsn"));
            product.put("description", CommonFunctions.isTagExists(info, "description"));
            product.put("search_keyword", CommonFunctions.isTagExists(info, "search_keyword"));
            product.put("image_url", CommonFunctions.checkString(beans.getImage_url()));

            JSONArray variantArray = new JSONArray();
            for (Variants variants : beans.getVariant()) {
                // Only the first price line of each variant is sent; any further lines are
                // ignored.
                PriceStock priceStock = variants.getPriceStocks().get(0);
                JSONObject variant = new JSONObject();
                variant.put("name", CommonFunctions.checkString(variants.getName()));
                variant.put("barcode", CommonFunctions.checkString(variants.getBarcode()));
                variant.put("cost_price", priceStock.getCost());
                variant.put("selling_price", priceStock.getSp());
                variant.put("mrp", priceStock.getMrp());
                variant.put("stock", priceStock.getStock_quantity());
                variant.put("weight", priceStock.getWeight());
                variantArray.put(variant);
            }
            product.put("variant", variantArray);
            products.put(product);
        }
        return products;
    }

    private void saveProducts() {
        // A list that is empty from the start has nothing to post, so the screen just closes.
        if (productList.isEmpty()) {
            finish();
            return;
        }
        // Validation runs before the network check, so price errors are reported even when
        // offline.
        if (!isValid())
            return;
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastShort(this, "No Internet Connection");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("store_id", user.getStore_id());
            // The whole product array is sent as one JSON string inside a form parameter.
            params.put("products", createProductJson().toString());
            CommonFunctions.isLogPrintValue("productMapping", params.toString());
            // The dialog stays up until onResponse's error paths, onFailure, or the product-list
            // callbacks close it.
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            // This activity is the Retrofit callback, so the reply arrives in onResponse below.
            MyApplication.getInstance().createService(ApiInterface.class, "Token " + user.getToken())
                    .productMapping(params).enqueue(this);
        } catch (JSONException e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // data stays empty when the body is null or cannot be read, which leads to the
        // network-error toast at the end.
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
                message_alert = CommonFunctions.isTagExists(jsonObject, "message");
                // The code is compared as a string, so "200" is the only success value.
                if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                    // The new products reach billing through the regular incremental product
                    // sync; onSucess or onFailure closes the wait dialog.
                    new CommonAPICalls().callProductList(this, 1, this);
                    return;
                }
                CommonFunctions.closeWaitDialog();
                // On a non-200 code the screen stays open with the edits. The server's message is
                // shown, or a generic network error if the message is empty.
                CommonFunctions.showDIalogBackMethod(this, getString(R.string.str_error), message_alert.isEmpty() ? getString(R.string.networkError) : message_alert);
                return;
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON falls through to the generic toast below.
            e.printStackTrace();
        }
        CommonFunctions.closeWaitDialog();
        CommonFunctions.toastShort(this, getString(R.string.networkError));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure keeps the screen and its edited prices, so Save can be pressed
        // again.
        CommonFunctions.closeWaitDialog();
        CommonFunctions.toastShort(this, getString(R.string.networkError));
    }

    @Override
    public void onSucess(Products products) {
        CommonFunctions.closeWaitDialog();
        // With a null response, the observer is told through its no-argument form instead.
        if (products != null)
            ProductObserver.getInstance().getNewDataFromRemote(products);
        else
            ProductObserver.getInstance().getNewDataFromRemote();
        finishWithResult();
    }

    @Override
    public void onFailure() {
        // The products are saved on the server even when the local refresh failed; the next sync
        // brings them in.
        CommonFunctions.closeWaitDialog();
        finishWithResult();
    }

    private void finishWithResult() {
        // For example, with three products and no server message, the toast reads "3 " followed by
        // str_products_added.
        CommonFunctions.toastShort(this, message_alert.isEmpty() ? productList.size() + " " + getString(R.string.str_products_added) : message_alert);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving drops the prices typed here, so it is confirmed first.
        new AlertDialog.Builder(this)
                .setMessage(R.string.str_discard_product_details)
                .setPositiveButton(R.string.str_yes, (DialogInterface dialog, int which) -> {
                    // The user confirmed the discard, so the caller gets RESULT_CANCELED and marks
                    // nothing.
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The header back icon goes through the same discard confirmation as the system
                // back button.
                onBackPressed();
                break;
            case R.id.btn_save:
                saveProducts();
                break;
        }
    }
}
