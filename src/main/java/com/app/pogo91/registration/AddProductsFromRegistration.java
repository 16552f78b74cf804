/*
 * Turns the master products the user selected during registration into store products. The
 * selection is read as JSON from shared preferences. Selected products that have variants are
 * copied into a local list and shown for editing. The finish button uploads them one at a time:
 * createJsonforStock sends a product through postAdd, and each response or failure advances
 * position and starts the next one. After the last product a dialog appears, and its OK button
 * clears the saved selection, refreshes the product list, and returns result 1.
 */
package com.app.pogo91.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.AddProductRegistrationAdapter;
import com.app.beans.CategoryProducts;
import com.app.beans.User;
import com.app.fragment.grn_module.adapter.TaxGrnAdapter;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.BarCodeListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Retrofit callback, so every upload response arrives in onResponse or
 * onFailure below.
 */
public class AddProductsFromRegistration extends AppCompatActivity implements BarCodeListener, View.OnClickListener, Callback<ResponseBody> {

    private RecyclerView recyclerView;
    private Button finishButton;
    AddProductRegistrationAdapter adapter;
    private LinearLayout loader;
    private User user;
    private MyApplication myApplication;
    private ProgressBar progressBar;
    private TextView progressTxtView, addCountProduct;
    /**
     * Holds only the copied products that are selected and have variants. It is shared by the
     * adapter and the upload chain, which indexes it with position.
     */
    private final List<CategoryProducts> list = new ArrayList<>();
    /**
     * The full master list as read from preferences, including products that are not selected.
     */
    List<CategoryProducts> categoryProductsList;
    int count = 0;
    int checkStaus = 0;
    /**
     * Created on the main thread, so progress updates posted to it run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Index of the next product to upload, which is also the number already handled. It is
     * advanced on success, on a non-200 code, and on network failure.
     */
    int position = 0;
    /**
     * Filled by integer division, so the fraction is dropped before the value is stored in this
     * double.
     */
    double percent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_details_activity);
        initView();
    }


    private void initView() {
        findViewById(R.id.order_details_ID).setVisibility(View.GONE);
        progressTxtView = findViewById(R.id.prog_text);
        progressBar = findViewById(R.id.progressBar_ID);
        addCountProduct = findViewById(R.id.textView1);
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.img_save).setVisibility(View.GONE);
        TextView titleName = findViewById(R.id.tvActionBarTitleText);
        titleName.setAllCaps(false);
        titleName.setText(getString(R.string.str_addProduct));
        findViewById(R.id.order_details).setVisibility(View.GONE);
        findViewById(R.id.rel1).setVisibility(View.VISIBLE);
        finishButton = findViewById(R.id.generateBtn);
        progressTxtView = findViewById(R.id.prog_text);
        finishButton.setText(getString(R.string.str_finish));
        finishButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.list_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        user = SharedPref.getUser(this);
        myApplication = MyApplication.getInstance();
        if (getIntent() != null) {
            // Both this value and the product JSON are read only when getIntent() is non-null.
            checkStaus = getIntent().getIntExtra("check", 0);
            // An empty or missing preference leaves categoryProductsList null, and the early
            // return below then skips the list and adapter setup.
            String jsonString = CommonFunctions.getPrefsData(this, ConfigConstants.masterDataBaseProduct, "");
            if (!(jsonString == null || jsonString.isEmpty())) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<CategoryProducts>>() {
                }.getType();
                categoryProductsList = gson.fromJson(jsonString, listType);
            }
            if (categoryProductsList == null) return;
        }
        recyclerView.setNestedScrollingEnabled(false);
        int sizeList = categoryProductsList.size();
        // The cache is sized to the whole master list, not to the filtered list, so every row can
        // stay cached instead of being rebound during scrolling.
        recyclerView.setItemViewCacheSize(sizeList);

        for (int i = 0; i < sizeList; i++) {
            // A product is kept only when it is selected and has at least one variant. For
            // example, a selected product with 0 variants is left out of the upload.
            if (categoryProductsList.get(i).isItemSelected() && categoryProductsList.get(i).getVariant().size() > 0) {
                CategoryProducts products1 = new CategoryProducts();
                products1.setItemSelected(true);
                products1.setId(categoryProductsList.get(i).getId());
                products1.setName(categoryProductsList.get(i).getName());
                products1.setProductType(categoryProductsList.get(i).getProductType());
                products1.setHsnCodeId(categoryProductsList.get(i).getHsnCodeId());
                products1.setMrp(categoryProductsList.get(i).getMrp());
                products1.setSearchKeyword(categoryProductsList.get(i).getSearchKeyword());
                products1.setSellingPrice(categoryProductsList.get(i).getSellingPrice());
                products1.setTax(categoryProductsList.get(i).getTax());
                products1.setWeight(categoryProductsList.get(i).getWeight());
                products1.setAlreadyMapped(categoryProductsList.get(i).getAlreadyMapped());
                products1.setImageUrl(categoryProductsList.get(i).getImageUrl());
                products1.setTaxId(categoryProductsList.get(i).getTaxId());
                products1.setBarcode(categoryProductsList.get(i).getBarcode());
                products1.setCostPrice(categoryProductsList.get(i).getCostPrice());
                CommonFunctions.isLogPrintValue("variant size=", categoryProductsList.get(i).getVariant().size() + "");
                if (categoryProductsList.get(i).getVariant() != null && categoryProductsList.get(i).getVariant().size() > 0) {
                    List<CategoryProducts.Variant> variants = new ArrayList<>();
                    int var = categoryProductsList.get(i).getVariant().size();
                    for (int v = 0; v < var; v++) {
                        // Variant is an inner class, so an enclosing CategoryProducts instance is
                        // needed to create one.
                        CategoryProducts.Variant variant = new CategoryProducts().new Variant();
                        variant.setBarcode(categoryProductsList.get(i).getVariant().get(v).getBarcode());
                        variant.setWeight(categoryProductsList.get(i).getVariant().get(v).getWeight());
                        variant.setVariant_id(categoryProductsList.get(i).getVariant().get(v).getVariant_id());
                        variant.setMrp(categoryProductsList.get(i).getVariant().get(v).getMrp());
                        variant.setCostPrice(categoryProductsList.get(i).getVariant().get(v).getCostPrice());
                        variant.setSelling_price(categoryProductsList.get(i).getVariant().get(v).getSelling_price());
                        variant.setStock(categoryProductsList.get(i).getVariant().get(v).getStock());
                        variants.add(variant);
                        // The same list object is reassigned on every pass, so after the loop the
                        // product holds all of its copied variants.
                        products1.setVariant(variants);
                    }
                }
                list.add(products1);
            }
        }
        jsonParse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.acceptLayout).setVisibility(View.GONE);
        findViewById(R.id.generate_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Loads the store's tax types into the static ConfigConstants.taxList before the adapter is
     * created, because the adapter receives that same list.
     */
    private void jsonParse() {
        StoreSettingDatabaseHandler db = new StoreSettingDatabaseHandler(AddProductsFromRegistration.this);
        ConfigConstants.taxList = db.getTaxType();
        TaxGrnAdapter taxGrnAdapter = new TaxGrnAdapter(AddProductsFromRegistration.this, false);
        adapter = new AddProductRegistrationAdapter(list, ConfigConstants.taxList, taxGrnAdapter, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.generateBtn:
                CommonFunctions.hideSoftKeyboard(AddProductsFromRegistration.this);
                loader.setVisibility(View.VISIBLE);
                findViewById(R.id.generate_layout).setVisibility(View.GONE);
                findViewById(R.id.custom_loading_imageView).setVisibility(View.GONE);
                findViewById(R.id.progressBarLayout_ID).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // Progress starts at 1 out of 100 so the bar shows activity before the first
                // response arrives.
                progressBar.setMax(100);
                progressBar.setProgress(1);
                // Only the first upload starts here. Each later one is started from onResponse or
                // onFailure.
                createJsonforStock(0);
                break;
        }
    }

    /**
     * Called through the BarCodeListener interface. A position of 0 closes the screen, and other
     * values do nothing.
     */
    @Override
    public void barCodePos(int pos) {
        if (pos == 0) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The guard reads the field position, while the lookup uses the argument pos. Any exception,
     * including an out-of-range index, prints the error and finishes the activity. For example, an
     * empty list makes list.get(0) throw, so the screen closes.
     */
    private void createJsonforStock(int pos) {
        if (position > list.size()) {
            return;
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        Type listType = new TypeToken<List<CategoryProducts.Variant>>() {
        }.getType();
        try {
            // Only the variant list is serialized to JSON, using the Variant list type. The other
            // product fields go as separate form parts in postAdd.
            CategoryProducts product = list.get(pos);
            postAdd(product, gson.toJson(product.getVariant(), listType));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Every field is sent as a text/plain part. The variant JSON travels as a single string part.
     */
    private void postAdd(CategoryProducts model, String variantJson) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("product_name", RequestBody.create(MediaType.parse("text/plain"), model.getName()));
        // A tax id of "0" is sent as an empty string, and a null HSN is sent as empty as well.
        map.put("tax", RequestBody.create(MediaType.parse("text/plain"), (model.getTaxId().equals("0") ? "" : model.getTaxId())));
        map.put("hsn_code", RequestBody.create(MediaType.parse("text/plain"), model.getHsn() == null ? "" : model.getHsn()));
        map.put("description", RequestBody.create(MediaType.parse("text/plain"), ""));
        // The search_tag part is left out entirely when the keyword is null or empty.
        if (!(model.getSearchKeyword() == null || model.getSearchKeyword().isEmpty())) {
            map.put("search_tag", RequestBody.create(MediaType.parse("text/plain"), model.getSearchKeyword()));
        }
        map.put("price_change_at_billing", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("send_low_stock_alerts", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("track_inventory", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("publish_product", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("allow_below_zero", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("allow_discount", RequestBody.create(MediaType.parse("text/plain"), "1"));
        map.put("store_id", RequestBody.create(MediaType.parse("text/plain"), user.getStore_id()));
        map.put("master_product_id", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(model.getId())));
        map.put("product_type", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(model.getProductType())));
        map.put("variant", RequestBody.create(MediaType.parse("text/plain"), variantJson));
        // The auth header uses the saved user's own token. The callback is this activity, which
        // continues the chain.
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).addProductFromRegister(map).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> resProductFromRegister) {
        // GeneralResponse wraps the Retrofit response, and code and message are read from its
        // JSON. A missing key throws, which lands in the catch below and stops the chain.
        final GeneralResponse response = new GeneralResponse(resProductFromRegister);
        try {
            String code = response.getResponse().getString("code");
            String msg = response.getResponse().getString("message");
            CommonFunctions.isLogPrintValue("resProductFromRegister", resProductFromRegister.body().toString());
            if (code.equals("200")) {
                position++;
                // Division happens on ints before the assignment. For example, 1 of 3 products
                // gives 100 / 3 = 33, and 2 of 3 gives 66.
                percent = (position * 100) / list.size();
                // The progress widgets are updated through the handler, so the change is queued on
                // the main thread.
                handler.post(() -> {
                    progressBar.setProgress((int) percent);
                    progressTxtView.setText((int) percent + "%");
                    addCountProduct.setText("Product Add ( " + position + " / " + list.size() + " )");
                });
                // Completion is reported after the last response. A parse exception stops the
                // chain with a toast and shows no dialog.
                if (position >= list.size()) {
                    // The success message is the product count followed by the server message, for
                    // example "3 " followed by the message text.
                    checkPrice(list.size() + " " + msg);
                } else {
                    createJsonforStock(position);
                }
            } else {
                // A non-200 code skips this product and continues with the next one.
                CommonFunctions.toastLong(this, "data not updated..!!");
                position++;
                if (position >= list.size()) {
                    checkPrice(msg);
                } else {
                    createJsonforStock(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.toastLong(this, "data not updated..!!");
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // skip the failed product and continue with the next one
        position++;
        // When the last product fails, the completion dialog is shown.
        if (position < list.size()) {
            createJsonforStock(position);
        } else {
            checkPrice("data not updated..!!");
        }
    }

    /**
     * Hides the loader and shows a dialog that cannot be cancelled, so the OK button is the only
     * way on.
     */
    public void checkPrice(String message) {
        loader.setVisibility(View.GONE);
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.str_ok), (dialogInterface, i) -> {
            try {
                // Clearing the saved selection means reopening this screen finds no product JSON
                // and returns before building the list.
                CommonFunctions.clearPrefsData(this, ConfigConstants.masterDataBaseProduct, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            lastUpdateProductApi();
        }).show();
    }


    /**
     * Logs an analytics event, starts a product list refresh, sets result 1, and finishes right
     * away without waiting for the refresh.
     */
    public void lastUpdateProductApi() {
        try {
            ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(AddProductsFromRegistration.this);
            int productCount = productDatabaseHandler.getProductCount();
            // The "first_product_add" event is logged only when the local product table is still
            // empty at this point.
            if (productCount == 0) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("method", "");
                firebaseAnalytics.logEvent("first_product_add", bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CommonAPICalls commonAPICalls = new CommonAPICalls();
        // The refresh callback only sets the static DynamicFragment.CHECK_PRODUCT_ADDED flag,
        // which other screens can check.
        commonAPICalls.callProductList(AddProductsFromRegistration.this, 1, isProductAdded -> {
            DynamicFragment.CHECK_PRODUCT_ADDED = true;
        });
        final Intent intent = new Intent();
        intent.putExtra("MESSAGE", "done");
        // The caller receives result code 1 and a "MESSAGE" extra of "done".
        setResult(1, intent);
        finish();
    }



}
