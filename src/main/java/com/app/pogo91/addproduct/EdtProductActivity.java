/*
 * Edits an existing product on a two-tab pager and sends the changes to the server. onCreateView
 * loads the product, either from JSON in the intent or from the local database with each variant's
 * price stocks attached, and then initView sets up the tabs, the pager and the save button. On
 * save, the name is checked, settings are read from static fields of EdtOtherDetailFragment and
 * EdtOnlineFragment, and stock and variant JSON are built from the in-memory product before
 * updateProduct is enqueued with this activity as its callback. On a 200 response the local record
 * is either updated with the server's ids and saved, or deleted when the product is unpublished. A
 * dialog then finishes the activity with result 3, and a product-list refresh call is made.
 */
package com.app.pogo91.addproduct;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.alertdialog.CommonDialogSingleButton;
import com.app.beans.User;
import com.app.common.DataResponse;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductType;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.thread.ProductObserver;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EdtProductActivity extends CommonActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener, Callback<ResponseBody> {
    /**
     * postAdd declares a local map with the same name, and that local map is the one sent, so it
     * shadows this field.
     */
    public static HashMap<String, RequestBody> param = new HashMap<>();
    private ViewPager mViewPager;
    /**
     * onCreateView compares the PRODUCT_ID extra against this value to decide whether the product
     * is parsed from the PRODUCT_TYPE JSON extra.
     */
    protected int unPublishedProduct = 1;

    ProductDatabaseHandler productDatabaseHandler;

    private CoordinatorLayout cor_header;
    public ImageView img_save;
    /**
     * Filled in onCreateView with the active product types from the local database.
     */
    public List<ProductType> productTypeList;

    /**
     * Set by the pager's scroll listener each time a page settles, and used to reach the
     * other-details fragment.
     */
    Fragment currentFragment;
    /**
     * Opens a stored product by id. onCreateView loads it from the local database.
     */
    public static Intent getIntent(Activity activity, int productID, int productType) {
        Intent intent = new Intent(activity, EdtProductActivity.class);
        // PRODUCT_TYPE is stored as an int here, while onCreateView reads it with getStringExtra,
        // which returns null for an int extra, so this intent always takes the database branch.
        intent.putExtra("PRODUCT_ID", productID);
        intent.putExtra("PRODUCT_TYPE", productType);
        return intent;
    }

    /**
     * Carries the whole product as JSON under PRODUCT_TYPE. onCreateView parses it only when
     * productID equals unPublishedProduct (1); for any other id the JSON is ignored and the
     * product is looked up by id.
     */
    public static Intent getIntent(Activity activity, ProductList productList, int productID) {
        Intent intent = new Intent(activity, EdtProductActivity.class);
        intent.putExtra("PRODUCT_ID", productID);
        intent.putExtra("PRODUCT_TYPE", new Gson().toJson(productList));
        return intent;
    }

    /**
     * The single in-memory product that isValid, the two JSON builders and onResponse all read,
     * and that onResponse updates before saving it locally.
     */
    public ProductList products;

    @Override
    public int getContentId() {
        return R.layout.content_layout_add_product_view_pager;
    }

    @Override
    protected void onCreateView() {
        try {
            super.onCreateView();

            productDatabaseHandler = new ProductDatabaseHandler(this);
            productTypeList = productDatabaseHandler.getAllActiveProductType();

            CommonFunctions.userExperiorMethod(this);

            // An id of 1 with a JSON extra is the signal that the product arrives as JSON rather
            // than by lookup. Here productID stays 0 and is passed to the pager as 0.
            if (getIntent().getIntExtra("PRODUCT_ID", 0) == unPublishedProduct && getIntent().getStringExtra("PRODUCT_TYPE") != null) {
                products = new Gson().fromJson(getIntent().getStringExtra("PRODUCT_TYPE"), ProductList.class);
            } else {
                // Stored in the field so that initView can pass it to the pager adapter.
                productID = getIntent().getIntExtra("PRODUCT_ID", 0);

                products = productDatabaseHandler.getSingleProduct(productID);
                List<Variants> variantsList = products.getVariants();

                if (products == null || variantsList == null) products.setVariants(new ArrayList<>());
                else {
                    for (int i = 0; i < variantsList.size(); i++) {
                        // Price stocks are fetched separately for each variant id and attached
                        // here, because both JSON builders later index into getPriceStocks for
                        // every variant.
                        variantsList.get(i).setPriceStocks(productDatabaseHandler.getPriceStock(variantsList.get(i).getVariant_id()));
                    }

                }
            }

            // Records how many variants existed at load time. onResponse treats every variant past
            // this index as new. For example, with 2 loaded variants and 1 added, the size is 3
            // and index 2 receives the server's ids.
            variantCount = products.getVariants().size();

            initView();
        } catch (Exception e) {
            e.printStackTrace();
            onBackPressed();
            CommonFunctions.toastShort(this, "Some internal Error.");
        }

    }

    /**
     * Binds the header, the back and save buttons, the two tabs and the pager. The pager adapter
     * receives productID, which is 0 on the JSON path.
     */
    public void initView() {
        cor_header = findViewById(R.id.cor_header);

        TextView tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);
        tvActionBarTitleText.setText(getString(R.string.edit_product));

        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.addProduct_ViewPager_ID);

        ImageView imgBack = findViewById(R.id.img_backbtn);
        // Hides the keyboard before going back so it does not stay open over the previous screen.
        imgBack.setOnClickListener(view -> {
            CommonFunctions.hideSoftKeyboard(EdtProductActivity.this);
            onBackPressed();
        });
        img_save = findViewById(R.id.img_save);
        img_save.setOnClickListener(this);

        tabLayout.addTab(tabLayout.newTab().setText("Basic Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Other Details"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setupWithViewPager(mViewPager);

        final EditProductFragmentPager adapter = new EditProductFragmentPager(getSupportFragmentManager(), tabLayout.getTabCount(), productID);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int mPositionOffsetPiXEL) {
                // Only react once the page has fully settled
                if (offset == 0.0) {
                    currentFragment = adapter.getItem(position);

                    CommonFunctions.isLogPrintValue("edtProductTyIerface_" + offset, mViewPager.getCurrentItem() + " --  " + (mViewPager.getCurrentItem() == 1) + "<POs, Null>" + (currentFragment != null) + "" + position);
                    // Once the second page has settled, the fragment's productTypeID is called so
                    // that it can refresh against the current product type. The cast assumes page
                    // 1 is an EdtOtherDetailFragment, and any exception is only logged.
                    if (position == 1) {
                        try {
                            if (mViewPager.getCurrentItem() == 1 && currentFragment != null)
                                ((EdtOtherDetailFragment) currentFragment).productTypeID();
                        } catch (Exception e) {
                            if (position == 0 && mViewPager.getCurrentItem() == 1 && currentFragment != null)
                                ((EdtOtherDetailFragment) currentFragment).productTypeID();
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Tab taps move the pager through onTabSelected, and setupWithViewPager keeps the tabs in
        // step when the user swipes.
        tabLayout.addOnTabSelectedListener(this);

        // This replaces the listener that set the activity on img_save earlier, so save taps run
        // saveData and the empty onClick is never reached from this button.
        img_save.setOnClickListener(view -> saveData());
    }

    int variantCount;

    public boolean isTrackInvdefault = false;
    public boolean isLowStockAlertDefault = false;
    public boolean isAllowBelowZeroDefault = false;


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stays 0 unless onCreateView takes the database branch and reads the id from the intent.
     */
    int productID = 0;

    /**
     * The request is sent only when isValid passes; otherwise isValid has already shown its own
     * toast.
     */
    private void saveData() {
        CommonFunctions.hideSoftKeyboard(EdtProductActivity.this);

        if (isValid()) {
            postAdd();
        }
    }

    /**
     * Checks only the product name, in order: empty, shorter than 3 characters, then any name for
     * which isValidString returns true. For example, "ab" fails the length check and switches to
     * the first tab. The third check rejects the name without changing the tab.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(products.getProducts().getProduct_name())) {
            mViewPager.setCurrentItem(0);
            CommonFunctions.toastLong(this, getString(R.string.str_addValidproductName));
            return false;
        } else if (products.getProducts().getProduct_name().length() < 3) {
            mViewPager.setCurrentItem(0);
            CommonFunctions.toastLong(this, "Product Name must be atleast 3 character.");
            return false;
        } else if (CommonFunctions.isValidString(products.getProducts().getProduct_name())) {
            CommonFunctions.toastLong(this, getString(R.string.str_addValidproductName));
            return false;
        }

        return true;
    }

    MyApplication myApplication;
    ProgressDialog progressDialog;

    private void postAdd() {
        myApplication = (MyApplication) getApplication();


        // A local map of mixed value types (strings, ints, booleans and JSON strings) that is
        // passed whole to updateProduct.
        HashMap<String, Object> param = new HashMap<>();
        param.put("product_name", products.products.getProduct_name());
        param.put("product_id", products.products.getID());


        // Tax fields are added only when taxList is loaded and the allow-tax switch is on. The
        // spinner position indexes into taxList, and a tax id of 0 is sent as an empty string. If
        // the lookup throws, only an empty hsn_code is added.
        if (ConfigConstants.taxList != null) {
            if (EdtOtherDetailFragment.editSwitch_allow_tax.isChecked()) {
                try {
                    int id = ConfigConstants.taxList.get(EdtOtherDetailFragment.tax_spinner.getSelectedItemPosition()).getId();
                    param.put("tax_id", "" + id);
                    if (id == 0)
                        param.put("tax_id", "");
                    if (EdtOtherDetailFragment.edtHsn.getText().toString().length() == 0) {
                        param.put("hsn_code", "");
                    } else {
                        param.put("hsn_code", EdtOtherDetailFragment.edtHsn.getText().toString());
                    }
                } catch (Exception e) {
                    param.put("hsn_code", "");
                }
            }
        }
        param.put("description", EdtOtherDetailFragment.edtDescription.getText().toString().trim());
        if (products.getProducts().getImage_url() != null && !products.getProducts().getImage_url().equalsIgnoreCase(""))
            param.put("image_url", products.getProducts().getImage_url());

        // This placeholder is always overwritten with the stock JSON further down, because the
        // method returns before sending when the stock JSON cannot be built.
        param.put("stock", 0);
        param.put("search_tag", EdtOtherDetailFragment.createSearchKeyWords());
        param.put("price_change_at_billing", String.valueOf(EdtOtherDetailFragment.editSwitch_allow_price_change.isChecked() ? 1 : 0));
        param.put("allow_discount", String.valueOf(EdtOtherDetailFragment.switch_allow_discount.isChecked() ? 1 : 0));
        param.put("allow_below_zero", String.valueOf(EdtOtherDetailFragment.editSwitch_allow_below.isChecked() ? 1 : 0));
        // The send-low-stock switch drives both low_stock_alerts and send_low_stock_alert.
        param.put("low_stock_alerts", String.valueOf(EdtOtherDetailFragment.editSwitch_sendLow.isChecked() ? 1 : 0));
        param.put("send_low_stock_alert", String.valueOf(EdtOtherDetailFragment.editSwitch_sendLow.isChecked() ? 1 : 0));
        param.put("track_inventory", String.valueOf(EdtOtherDetailFragment.editSwitch_trackinventory.isChecked() ? 1 : 0));
        param.put("published", String.valueOf(EdtOtherDetailFragment.editSwitch_publish.isChecked() ? 1 : 0));

        param.put("created_date", CommonFunctions.getCurrentDateTime());
        User user = SharedPref.getUser(this);
        param.put("store_id", user.getStore_id());
        param.put("product_type", products.getProducts().getProduct_type());

        // online is sent only while the online fragment's switch exists, and a failure while
        // reading it is logged and skipped.
        try {
            if (EdtOnlineFragment.storePickUp != null) {
                param.put("online", EdtOnlineFragment.storePickUp.isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each builder validates as it goes and shows a toast before returning null, and a null
        // result stops the save with no request. Stock is built first, so its errors are shown
        // before any variant error.
        JsonObject stock_object = createJsonforStock();
        if (stock_object == null) return;

        JsonObject varient_object = createJsonforVariant();
        if (varient_object == null) return;

        if (stock_object != null)
            param.put("stock", new Gson().toJson(stock_object));

        if (varient_object != null)
            param.put("variant", new Gson().toJson(varient_object));

        CommonFunctions.isLogPrintValue("param value of data", param + "");

        // The dialog is kept in a field so that onResponse and onFailure can dismiss it.
        progressDialog = myApplication.getProgress(EdtProductActivity.this);
        // The API service is created with the user's token prefixed by "Token ", and this activity
        // is passed as the Retrofit callback.
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).updateProduct(param).enqueue(this);

    }


    /**
     * Builds one entry for each price stock of each variant, for price rows that already exist. An
     * entry is added only when its selling price is non-zero, so a variant with no price stocks
     * contributes nothing.
     */
    private JsonObject createJsonforStock() {
        JsonArray array = new JsonArray();
        JsonObject mainObject = new JsonObject();
        for (int i = 0; i < products.getVariants().size(); i++) {
            for (int j = 0; j < products.getVariants().get(i).getPriceStocks().size(); j++) {
                Variants contactData = products.getVariants().get(i);
                JsonObject object = new JsonObject();
                object.addProperty("name", contactData.getName());

                // A blank variant name rejects the whole save. The same checks are repeated in
                // createJsonforVariant.
                if (contactData.getName().trim().length() == 0) {
                    showMessage("Please enter Size Variant");
                    return null;
                } else if (contactData.getName().trim().length() != 0 && contactData.getName().trim().length() < 1) {
                    showMessage("Size variant must be atleast 1 character.");
                    return null;
                } else if (!(contactData.getName().trim().length() == 1) && CommonFunctions.isValidString(contactData.getName())) {
                    showMessage("Please enter valid Size variant.");
                    return null;
                }

                try {
                    // A numeric barcode is sent as a long, so "00123" becomes 123. A barcode that
                    // is non-numeric or null is sent as an empty string.
                    object.addProperty("barcode", Long.parseLong(contactData.getBarcode()));
                } catch (Exception e) {
                    object.addProperty("barcode", "");
                }
                if (products.getVariants().get(i).getPriceStocks() == null || products.getVariants().get(i).getPriceStocks().size() == 0) {
                    object.addProperty("stock", 0);
                    object.addProperty("mrp", 0.0);
                    object.addProperty("cost", 0.0);
                    object.addProperty("selling", 0.0);
                } else {
                    try {
                        // Each price field falls back to 0 if reading it throws, so one bad row
                        // does not stop the build.
                        object.addProperty("stock", products.getVariants().get(i).getPriceStocks().get(j).getStock_quantity());
                    } catch (Exception e) {
                        object.addProperty("stock", 0);
                    }
                    try {
                        object.addProperty("mrp", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(j).getMrp()));
                    } catch (Exception e) {
                        object.addProperty("mrp", 0.0);
                    }

                    try {
                        object.addProperty("cost", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(j).getCost()));
                    } catch (Exception e) {
                        object.addProperty("cost", 0.0);
                    }


                    try {
                        object.addProperty("selling", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(j).getSp()));
                    } catch (Exception e) {
                        // If reading the selling price fails, the MRP is used in its place, or 0.0
                        // when the MRP is 0.
                        if (products.getVariants().get(i).getPriceStocks().get(j).getMrp() == 0.0)
                            object.addProperty("selling", 0.0);
                        else
                            object.addProperty("selling", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(j).getMrp()));
                    }

                    // For product type 2, the weight is sent as an int, and a weight of 0 is
                    // replaced by 1000.
                    if (String.valueOf(products.getProducts().getProduct_type()).equalsIgnoreCase("2")) {
                        if (products.getVariants().get(i).getPriceStocks().get(j).getWeight() != 0)
                            object.addProperty("weight", (int) products.getVariants().get(i).getPriceStocks().get(j).getWeight());
                        else
                            object.addProperty("weight", 1000);
                    }

                    // Compares the rounded values as written. For example, an MRP of 100 with a
                    // selling price of 120 is rejected, and so is an MRP of 0 with a selling price
                    // of 50, which the variant builder would allow.
                    if (object.get("selling").getAsDouble() > object.get("mrp").getAsDouble()) {
                        showMessage("Product selling price cannot be more than product MRP");
                        return null;
                    }

                }
                // Each entry carries the variant id and the price row id, so the server can match
                // it to existing records.
                if (products.getVariants().get(i).getPriceStocks() != null && products.getVariants().get(i).getPriceStocks().size() != 0 && products.getVariants().get(i).getPriceStocks().get(j).getSp() != 0) {
                    object.addProperty("id", contactData.getVariant_id());

                    object.addProperty("stock_id", products.getVariants().get(i).getPriceStocks().get(j).getPrice_id());
                    array.add(object);
                }
            }
        }
        // Returned as {"stock": [...]}, which postAdd serializes to a string.
        mainObject.add("stock", array);
        return mainObject;
    }

    /**
     * Builds one object per variant from its first price stock only, and adds only variants whose
     * price row has not been saved yet.
     */
    private JsonObject createJsonforVariant() {
        JsonArray array = new JsonArray();
        JsonObject mainObject = new JsonObject();
        for (int i = 0; i < products.getVariants().size(); i++) {
            Variants contactData = products.getVariants().get(i);
            JsonObject object = new JsonObject();
            object.addProperty("name", contactData.getName());

            if (contactData.getName().trim().length() == 0) {
                showMessage("Please enter Size Variant");
                return null;
            } else if (contactData.getName().trim().length() != 0 && contactData.getName().trim().length() < 1) {
                showMessage("Size variant must be atleast 1 character.");
                return null;
            } else if (!(contactData.getName().trim().length() == 1) && CommonFunctions.isValidString(contactData.getName())) {
                showMessage("Please enter valid Size variant.");
                return null;
            }

            try {
                object.addProperty("barcode", Long.parseLong(contactData.getBarcode()));
            } catch (Exception e) {
                object.addProperty("barcode", "");
            }
            if (products.getVariants().get(i).getPriceStocks() == null || products.getVariants().get(i).getPriceStocks().size() == 0) {
                object.addProperty("mrp", 0.0);
                object.addProperty("cost", 0.0);
                object.addProperty("selling", 0.0);
                object.addProperty("stock", 0);
            } else {
                try {
                    object.addProperty("stock", products.getVariants().get(i).getPriceStocks().get(0).getStock_quantity());
                } catch (Exception e) {
                    object.addProperty("stock", 0);
                }
                // Unlike the stock builder, the weight here is sent without casting to int, with
                // the same default of 1000 when it is 0.
                if (products.getProducts().getProduct_type() == 2) {
                    if (products.getVariants().get(i).getPriceStocks().get(0).getWeight() != 0)
                        object.addProperty("weight", products.getVariants().get(i).getPriceStocks().get(0).getWeight());
                    else
                        object.addProperty("weight", 1000);

                }
                try {
                    object.addProperty("mrp", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(0).getMrp()));
                } catch (Exception e) {
                    object.addProperty("mrp", 0.0);
                }
                try {
                    object.addProperty("cost", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(0).getCost()));
                } catch (Exception e) {
                    object.addProperty("cost", 0.0);
                }
                try {
                    object.addProperty("selling", CommonFunctions.roundTwoDecimals(products.getVariants().get(i).getPriceStocks().get(0).getSp()));
                } catch (Exception e) {
                    object.addProperty("selling", 0.0);
                }

                try {
                    // Uses the raw, unrounded values. Selling above MRP is rejected only when the
                    // MRP is non-zero, and the cost checks run only when all three prices are
                    // non-zero. For example, MRP 100, selling 90 and cost 95 is rejected because
                    // the cost exceeds the selling price. Exceptions here are only logged.
                    if (products.getVariants().get(i).getPriceStocks().get(0).getMrp() != 0 && products.getVariants().get(i).getPriceStocks().get(0).getMrp() < products.getVariants().get(i).getPriceStocks().get(0).getSp()) {
                        showMessage("Product selling price cannot be more than product MRP");
                        return null;
                    } else if (products.getVariants().get(i).getPriceStocks().get(0).getMrp() != 0 && products.getVariants().get(i).getPriceStocks().get(0).getCost() != 0 && products.getVariants().get(i).getPriceStocks().get(0).getSp() != 0) {
                        if (products.getVariants().get(i).getPriceStocks().get(0).getCost() > products.getVariants().get(i).getPriceStocks().get(0).getSp() || products.getVariants().get(i).getPriceStocks().get(0).getCost() > products.getVariants().get(i).getPriceStocks().get(0).getMrp()) {
                            showMessage("Cost Price must not be greater than Selling Price and MRP");
                            return null;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only variants without a saved price entry are sent as new variants
            if (products.getVariants().get(i).getPriceStocks().size() == 0 || products.getVariants().get(i).getPriceStocks().get(0).getPrice_id() == 0) {
                array.add(object);
            }

        }
        // Returned as {"variant": [...]}, which postAdd serializes to a string.
        mainObject.add("variant", array);
        return mainObject;
    }


    /**
     * Uses myApplication as the toast context. That field is assigned at the start of postAdd, so
     * this must only be called after postAdd has run.
     */
    private void showMessage(String s) {
        Toast.makeText(myApplication, ("" + s), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only a 200 response changes anything; any other code just closes the progress dialog.
        progressDialog.dismiss();
        if (response.code() == 200) {
            GeneralResponse generalResponse = new GeneralResponse(response);
            try {
                generalResponse.getResponse().getString("code");
                generalResponse.getResponse().getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The publish switch picks the local outcome: a published product has its local record
            // updated and saved, and an unpublished one is deleted locally.
            if (EdtOtherDetailFragment.editSwitch_publish.isChecked()) {
                products.getProducts().setSearch_keywords(EdtOtherDetailFragment.createSearchKeyWords());
                if (EdtOtherDetailFragment.editSwitch_allow_tax.isChecked()) {

                    try {
                        // The tax id and name are taken from the same spinner position used in
                        // postAdd, and the tax name is stored as the tax percentage.
                        products.getProducts().setTax_id(String.valueOf(ConfigConstants.taxList.get(EdtOtherDetailFragment.tax_spinner.getSelectedItemPosition()).getId()));
                        products.getProducts().setTax_percentage("" + ConfigConstants.taxList.get(EdtOtherDetailFragment.tax_spinner.getSelectedItemPosition()).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    products.getProducts().setHsn_code(EdtOtherDetailFragment.edtHsn.getText().toString());
                } else {
                    products.getProducts().setTax_id("");
                    products.getProducts().setTax_percentage("");
                    products.getProducts().setHsn_code("");
                }
                products.getProducts().setIs_discountable(EdtOtherDetailFragment.switch_allow_discount.isChecked());
                products.getProducts().setAllow_quantity_below_zero(EdtOtherDetailFragment.editSwitch_allow_below.isChecked());
                // If the online fragment's switch is missing, the product is stored as not online.
                try {
                    products.getProducts().setOnline(EdtOnlineFragment.storePickUp.isChecked());
                } catch (Exception e) {
                    products.getProducts().setOnline(false);
                }

                // The HSN id is replaced only when the fragment holds a non-zero value, so an
                // existing id is otherwise kept.
                if (EdtOtherDetailFragment.bundle_hsnID != 0) {
                    products.getProducts().setHsn_code_id(String.valueOf(EdtOtherDetailFragment.bundle_hsnID));

                }
                products.getProducts().setAllow_discount(EdtOtherDetailFragment.switch_allow_discount.isChecked());
                products.getProducts().setSend_low_stock_alert(EdtOtherDetailFragment.editSwitch_sendLow.isChecked());
                products.getProducts().setTrack_inventory(EdtOtherDetailFragment.editSwitch_trackinventory.isChecked());
                products.getProducts().setIs_published(EdtOtherDetailFragment.editSwitch_publish.isChecked());
                products.getProducts().setAllow_price_change(EdtOtherDetailFragment.editSwitch_allow_price_change.isChecked());

                try {
                    // Each entry in the response's stock array is assigned, in order, to the next
                    // new variant starting at variantCount, and variantCount moves forward after
                    // each one. For example, with 2 loaded variants and 3 now, entry 0 goes to
                    // index 2 and variantCount becomes 3.
                    int dif_size = products.getVariants().size() - variantCount;
                    JSONArray jsonArray = generalResponse.getResponse().getJSONArray("stock");

                    if (dif_size != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            products.getVariants().get(variantCount).setProduct_id(products.getProducts().getID());
                            products.getVariants().get(variantCount).setVariant_id(jsonObject.getInt("variant_id"));

                            List<PriceStock> priceStockList = new ArrayList<>();
                            // Every price stock of the new variant is rebuilt from the same single
                            // response entry, so all rows get identical values plus the server's
                            // variant and price ids.
                            for (int j = 0; j < products.getVariants().get(variantCount).getPriceStocks().size(); j++) {
                                PriceStock priceStock = new PriceStock();
                                priceStock.setVariant_id(jsonObject.getInt("variant_id"));
                                // Each number falls back to "0.0" when isTagExists returns an
                                // empty string for a missing tag.
                                priceStock.setStock_quantity(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject, "quantity").length() != 0 ? CommonFunctions.isTagExists(jsonObject, "quantity") : "0.0"));
                                priceStock.setCost(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject, "cost_price").length() != 0 ? CommonFunctions.isTagExists(jsonObject, "cost_price") : "0.0"));
                                priceStock.setSp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject, "selling_price").length() != 0 ? CommonFunctions.isTagExists(jsonObject, "selling_price") : "0.0"));
                                priceStock.setWeight(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject, "weight").length() != 0 ? CommonFunctions.isTagExists(jsonObject, "weight") : "0.0"));
                                priceStock.setMrp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject, "mrp").length() != 0 ? CommonFunctions.isTagExists(jsonObject, "mrp") : "0.0"));
                                priceStock.setPrice_id(jsonObject.getInt("id"));

                                priceStockList.add(priceStock);
                            }
                            products.getVariants().get(variantCount).setPriceStocks(priceStockList);
                            variantCount++;
                        }
                    }

                    products.getProducts().setCreated_date(new Date());
                    // The activity finishes only after the local save reports success and the user
                    // confirms the dialog. A remote refresh is also requested through
                    // ProductObserver, and result 3 is returned to the caller.
                    ProductDatabaseHandler db = new ProductDatabaseHandler(this) {
                        @Override
                        protected void onSuccessTransaction() {
                            super.onSuccessTransaction();
                            ProductObserver.getInstance().getNewDataFromRemote();
                            try {
                                CommonDialogSingleButton commonDialog = new CommonDialogSingleButton(EdtProductActivity.this) {
                                    @Override
                                    protected void onClickPos() {
                                        EdtProductActivity.this.setResult(3);
                                        EdtProductActivity.this.finish();
                                    }
                                };
                                // The message comes from getResponse_object rather than
                                // getResponse. If it is missing, the JSONException is logged and
                                // no dialog appears, so the activity stays open.
                                commonDialog.setMessage("", generalResponse.getResponse_object().getString("message"));
                                commonDialog.alertDialogBuilder.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    db.addSingleProduct(products);
                    CommonFunctions.isLogPrintValue("RESPONSE", "" + generalResponse.getResponse());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Same success handling as the published branch, but it runs after the local
                // delete instead of a save.
                ProductDatabaseHandler db = new ProductDatabaseHandler(this) {
                    @Override
                    protected void onSuccessTransaction() {
                        super.onSuccessTransaction();
                        ProductObserver.getInstance().getNewDataFromRemote();
                        try {
                            CommonDialogSingleButton commonDialog = new CommonDialogSingleButton(EdtProductActivity.this) {
                                @Override
                                protected void onClickPos() {
                                    EdtProductActivity.this.setResult(3);
                                    EdtProductActivity.this.finish();
                                }
                            };
                            commonDialog.setMessage("", generalResponse.getResponse_object().getString("message"));
                            commonDialog.alertDialogBuilder.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                try {
                    // A failed delete shows a toast asking to try again, and the activity stays
                    // open.
                    db.deleteProduct(products);
                } catch (Exception e) {
                    CommonFunctions.toastShort(this, "Try again.");
                }
            }

            // Runs for every 200 response, in both branches.
            lastUpdateProductApi();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure only closes the progress dialog, leaving the form as it was so the
        // user can save again.
        progressDialog.dismiss();
    }

    /**
     * Requests the product list through CommonAPICalls with 1 as an argument, and the returned
     * string is ignored.
     */
    public void lastUpdateProductApi() {
        CommonAPICalls commonAPICalls = new CommonAPICalls();
        commonAPICalls.callProductList(this, 1, new DataResponse() {
            @Override
            public void onResponse(String s) {

            }
        });
    }

}
