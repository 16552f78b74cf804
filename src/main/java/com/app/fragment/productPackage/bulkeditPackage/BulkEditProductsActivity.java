/*
 * Bulk edit screen for a set of products chosen elsewhere: it reads product IDs from the
 * "selectedProduct" intent extra, loads each full product from the local database, attaches every
 * variant's price-stock rows, and lists them through a BulkEditAdapter whose callbacks remove rows
 * or swap in a new list. Pressing update checks the first price row of each variant, builds one
 * JSON document of products, variants and price rows, and posts it to the bulk edit API; the
 * success dialog finishes the screen with RESULT_OK. HSN picks, barcode scans and picked or
 * cropped images come back through onActivityResult and are applied to the row at the static
 * productIndex and variantIndex. A cropped image is uploaded, then the product list is synced
 * again so the new image URL can be copied from the local database into the shown row.
 */
package com.app.fragment.productPackage.bulkeditPackage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.fragment.FragmentProducts;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkEditProductsActivity extends BaseActivity implements View.OnClickListener {

    Activity mActivity;

    ProductDatabaseHandler proHandler = null;
    /**
     * Set to true once any row is removed; onBackPressed then finishes with RESULT_OK instead of
     * the default back behaviour.
     */
    boolean isRemovedEnable = false;
    LinearLayout screenLoader = null;
    /**
     * Product IDs from the intent extra; stays an empty list when the extra is missing.
     */
    List<Integer> selectedProduct = new ArrayList<>();
    private RecyclerView recylerView;
    private BulkEditAdapter bulkEditAdapter = null;
    /**
     * Rows shown by the adapter and sent to the server; onListUpdate can replace this reference
     * with the adapter's list.
     */
    private List<ProductList> bulkProducts = null;

    /**
     * Reset to a new empty list on every onCreate.
     */
    public static List<Variants> deleteVariantList;

    /**
     * Row and variant that an incoming HSN, barcode or image result is written to; this class only
     * reads them, never assigns them.
     */
    public static int productIndex, variantIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_product_grn);
        CommonFunctions.userExperiorMethod(BulkEditProductsActivity.this);
        mActivity = BulkEditProductsActivity.this;
        proHandler = new ProductDatabaseHandler(mActivity);
        bulkProducts = new ArrayList<>();
        // Static, so it is cleared here so that a new screen does not start with entries from an
        // earlier one.
        deleteVariantList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        screenLoader = findViewById(R.id.screenLoader_ID);
        if (bundle != null) {
            try {
                // The cast is unchecked; an extra of the wrong shape throws inside the try, is
                // logged, and leaves only the rows loaded before the failure.
                Object objs = getIntent().getSerializableExtra("selectedProduct");
                if (objs != null) {
                    selectedProduct = (List<Integer>) getIntent().getSerializableExtra("selectedProduct");
                    initSelectedProducts(selectedProduct);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rows are loaded above, before setAdapter reads bulkProducts, and the recycler view is
        // found before setAdapter attaches the adapter to it.
        view();
        recylerView = findViewById(R.id.recycler_item);
        recylerView.setHasFixedSize(true);
        findViewById(R.id.update_linearLayout_ID).setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BulkEditProductsActivity.this, LinearLayoutManager.VERTICAL, false);
        recylerView.setLayoutManager(layoutManager);
        setAdapter();
        ivActionBar.setImageResource(R.drawable.back_ic);
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        RelativeLayout update = findViewById(R.id.update_RelativeLayout_ID);
        update.setVisibility(View.VISIBLE);
        update.setOnClickListener(v1 -> updateProductsFunction());
        ivActionBar.setOnClickListener(this);
    }

    private void initSelectedProducts(List<Integer> selectedProduct) {
        if (selectedProduct != null) {
            for (Integer productID : selectedProduct) {
                // The ID is turned into a string, passed through checkisEmptyIntValue and parsed
                // back, so a parse failure reaches the catch in onCreate.
                productID = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(productID + ""));
                ProductList singleFullProduct = proHandler.getSingleFullProduct(productID);
                // An ID with no stored product is skipped, so bulkProducts can be shorter than
                // selectedProduct, and adapter positions index bulkProducts, not the ID list.
                if (singleFullProduct != null) {
                    bulkProducts.add(singleFullProduct);
                }
            }
        }
    }

    private void view() {
        mappedViewsAndSetData(getResources().getString(R.string.str_BulkEdit), Color.BLACK, ContextCompat.getColor(this, R.color.white), R.drawable.back_ic, true, R.drawable.ic_barcode_1, false);
    }

    private void setAdapter() {
        try {
            // Each variant gets its price-stock rows from the database before the adapter is
            // built. An exception stops the attaching for the rest of the variants, but the
            // adapter is still created with whatever was attached.
            int productSize = bulkProducts.size();
            for (int i = 0; i < productSize; i++) {
                List<Variants> variantsList = bulkProducts.get(i).getVariants();
                for (int j = 0; j < variantsList.size(); j++) {
                    Variants variants = variantsList.get(j);
                    List<PriceStock> stocks = proHandler.getPriceStock(variants.getVariant_id());
                    variantsList.get(j).setPriceStocks(stocks);
                    bulkProducts.get(i).setVariants(variantsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bulkEditAdapter = new BulkEditAdapter(bulkProducts, BulkEditProductsActivity.this) {
            @Override
            protected void onDeleteItem(int index) {
                try {
                    isRemovedEnable = true;
                    // An index past the end is clamped to the last row, e.g. with 3 rows an index
                    // of 5 removes row 2.
                    int indexDelete = index;
                    if (bulkProducts.size() < index) {
                        indexDelete = bulkProducts.size() - 1;
                    }

                    bulkProducts.remove(indexDelete);
                    // Removing the last row closes the screen; since isRemovedEnable is already
                    // true, onBackPressed finishes with RESULT_OK.
                    if (bulkProducts.size() == 0) {
                        onBackPressed();
                    } else {
                        bulkEditAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onListUpdate(List<ProductList> productList) {
                // Later validation, JSON building and result handling all read this replaced list.
                bulkProducts = productList;
            }
        };
        recylerView.setAdapter(bulkEditAdapter);
        // The loader is hidden only after the adapter is attached.
        screenLoader.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivActionBar) {
            // The action bar back icon always reports RESULT_OK, even when nothing was changed.
            setResult(RESULT_OK);
            this.finish();
        }
    }

    void updateProductsFunction() {
        CommonFunctions.hideKeyboard(mActivity, recylerView);
        // The size is taken once; the loop only reads and fills rows and never adds or removes
        // any.
        final int size = bulkProducts.size();
        for (int i = 0; i < size; i++) {
            ProductList productsList = bulkProducts.get(i);
            List<Variants> variantsList = productsList.getVariants();
            int varintsize = 0;

            varintsize = variantsList.size();

            for (int j = 0; j < varintsize; j++) {
                Variants variants = variantsList.get(j);
                PriceStock priceStock = null;
                // A variant whose price list is empty gets its first stored price row from the
                // database before it is checked. A variant with no stored price row is not
                // checked.
                if (variants.getPriceStocks() != null && variants.getPriceStocks().size() <= 0) {
                    List<PriceStock> stocks = proHandler.getPriceStock(variants.getVariant_id());
                    if (stocks.isEmpty()) {
                        continue;
                    }
                    // Only the first stored row is attached and checked, even when the database
                    // holds more for this variant.
                    priceStock = stocks.get(0);
                    List<PriceStock> priceStockList = new ArrayList<>();
                    priceStockList.add(priceStock);
                    ((Variants) bulkProducts.get(i).getVariants().get(j)).setPriceStocks(priceStockList);
                    // The attached row becomes visible in the list before validation goes on.
                    bulkEditAdapter.notifyDataSetChanged();
                } else {
                    priceStock = variants.getPriceStocks().get(0);
                }

                String productName = productsList.getProducts().getProduct_name();
                // The checks run in this order, and the first one that fails wins. An sp of 0
                // gives the empty-selling-price message. An sp of 150 with an mrp of 120 fails mrp
                // < sp. An sp of -5 with an mrp of 10 passes the first three checks and fails sp
                // <= 0.
                if (priceStock.getSp() == 0) {
                    String msg = getString(R.string.str_spcantbeEmpty) + " of " + productName;
                    CommonFunctions.getDialog(mActivity, "Oops!", msg);
                    // Any failure shows a dialog and ends the whole update, so nothing is sent for
                    // any product.
                    return;
                } else if (priceStock.getMrp() == 0) {
                    String msg = getString(R.string.str_PleaseEnterMRP) + " of " + productName;
                    CommonFunctions.getDialog(mActivity, "Oops!", msg);
                    return;
                } else if (priceStock.getMrp() < priceStock.getSp()) {
                    String msg = productName + " Product's selling price cannot be more than product MRP";
                    CommonFunctions.getDialog(mActivity, "Oops!", msg);
                    return;
                } else if (priceStock.getSp() <= 0) {
                    String msg = productName + " product's selling price must be greater than 0.";
                    CommonFunctions.getDialog(mActivity, "Oops!", msg);
                    return;
                } else if (priceStock.getMrp() <= 0) {
                    String msg = productName + " product's MRP price must be greater than 0.";
                    CommonFunctions.getDialog(mActivity, "Oops!", msg);
                    return;
                }

            }
        }

        // The JSON is built and sent only after every variant that has a price row has passed.
        if (bulkEditAdapter != null) {
            createJson(bulkProducts);
        }
    }

    /**
     * Builds {"product":[{product fields, "variant":[{variant fields, "price_stock":[rows]}]}]} in
     * list order, and hands the string straight to updateBulkPriceAPI. A JSON error is logged and
     * nothing is sent.
     */
    private void createJson(List<ProductList> productsList) {
        try {
            JSONObject productBulkObject = new JSONObject();
            JSONArray productArray = new JSONArray();
            for (int product = 0; product < productsList.size(); product++) {
                Products products = productsList.get(product).getProducts();
                JSONObject jsonObjectProducts = new JSONObject();
                jsonObjectProducts.put("product_id", products.getID());
                jsonObjectProducts.put("product_name", products.getProduct_name());
                String tax_id = CommonFunctions.checkString(products.getTax_id());
                // A tax id of "0" is sent as an empty string, while any other value is sent as it
                // is.
                if (tax_id.equals("0")) {
                    tax_id = "";
                }
                jsonObjectProducts.put("tax_id", tax_id);
                jsonObjectProducts.put("hsn_code", products.getHsn_code());
                jsonObjectProducts.put("product_image", products.getImage_url());

                List<Variants> variants = productsList.get(product).getVariants();
                JSONArray jsonArrayVariant = new JSONArray();

                for (int var = 0; var < variants.size(); var++) {
                    Variants variant = variants.get(var);
                    JSONObject jsonObjectvariant = new JSONObject();
                    jsonObjectvariant.put("variant_name", variant.getName());
                    jsonObjectvariant.put("variant_id", variant.getVariant_id());
                    jsonObjectvariant.put("barcode", variant.getBarcode());

                    JSONArray jsonArrayPriceStock = new JSONArray();
                    List<PriceStock> priceStockList = variant.getPriceStocks();
                    // Every attached price row of the variant is sent, not only the first one that
                    // validation checked.
                    for (int price = 0; price < priceStockList.size(); price++) {
                        PriceStock priceStock = priceStockList.get(price);
                        JSONObject jsonObjectPricewise = new JSONObject();
                        jsonObjectPricewise.put("price_stock_id", priceStock.getPrice_id());
                        jsonObjectPricewise.put("cost", priceStock.getCost());
                        jsonObjectPricewise.put("mrp", priceStock.getMrp());
                        jsonObjectPricewise.put("selling_price", priceStock.getSp());
                        jsonArrayPriceStock.put(jsonObjectPricewise);
                    }
                    jsonObjectvariant.put("price_stock", jsonArrayPriceStock);
                    jsonArrayVariant.put(jsonObjectvariant);
                }

                jsonObjectProducts.put("variant", jsonArrayVariant);
                productArray.put(jsonObjectProducts);
            }
            productBulkObject.put("product", productArray);
            CommonFunctions.isLogPrintValue("BULKEDITJSON", productBulkObject.toString());
            updateBulkPriceAPI(productBulkObject.toString());
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    /**
     * Runs after a successful image upload: it syncs the product list, then copies the stored
     * image URL into the in-memory row and redraws it.
     */
    private void updateLastforImageProduct() {
        ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(mActivity);
        CommonAPICalls commonAPICalls = new CommonAPICalls();
        commonAPICalls.callProductList(mActivity, 1, response -> {
            try {
                // Marks the product list as changed so the products screen knows its data has
                // changed.
                FragmentProducts.isPRODUCTCHAGE = true;
                // productIndex is read when the sync callback runs, so the row it points to at
                // that moment is the one updated.
                ProductList productList = productDatabaseHandler.getSingleProduct(bulkProducts.get(productIndex).getProducts().getID());
                String image = productList.getProducts().getImage_url();
                bulkProducts.get(productIndex).getProducts().setImage_url(image);
                bulkEditAdapter.notifyItemChanged(productIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * With no network the method returns without any message, and the loader stays hidden.
     */
    private void updateBulkPriceAPI(String jsonArrayVariant) {
        if (CommonFunctions.isNetworkAvailable(BulkEditProductsActivity.this)) {

            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            User user = SharedPref.getUser(BulkEditProductsActivity.this);

            // The API expects the stored user token behind a "Token " prefix.
            String authorization = "Token " + user.getToken();
            Call<ResponseBody> apicallPriceStock = apiInterface.productBulkEditAPI(authorization, jsonArrayVariant);
            // The loader is shown here and hidden again in both onResponse and onFailure.
            screenLoader.setVisibility(View.VISIBLE);
            apicallPriceStock.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    screenLoader.setVisibility(View.GONE);
                    try {
                        String output = CommonFunctions.checkString(response.body().string());
                        JSONObject jsonObject = new JSONObject(output);
                        // Success is judged by the JSON "code" field of the body, not by the HTTP
                        // status.
                        int statusCode = jsonObject.getInt("code");
                        if (statusCode == 200) {
                            String messageReturn = CommonFunctions.checkString(jsonObject.getString("message"));
                            // Upper-cases only the first character, e.g. "products updated"
                            // becomes "Products updated".
                            messageReturn = String.valueOf(messageReturn.charAt(0)).toUpperCase() + messageReturn.substring(1);
                            // The screen closes with RESULT_OK only when the user dismisses this
                            // dialog.
                            CommonFunctions.showDialogMethod(mActivity, "Completed", messageReturn, getString(R.string.str_ok), R.drawable.ic_green_tick_icon, false, dialogResult -> {
                                FragmentProducts.isPRODUCTCHAGE = true;
                                setResult(RESULT_OK);
                                BulkEditProductsActivity.this.finish();
                            });
                            // A product list sync starts at once, alongside the dialog; its result
                            // is not used here.
                            CommonAPICalls commonAPICalls = new CommonAPICalls();
                            commonAPICalls.callProductList(mActivity, 1, response1 -> {
                            });
                        } else {
                            // For any other code, the server's message is shown as a warning.
                            String message = jsonObject.getString("message");
                            CommonFunctions.showDIalogMethod(mActivity, "Oops!", message, R.drawable.ic_warning_red);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only hides the loader, so the user sees no error.
                    screenLoader.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // After a removal the back press returns RESULT_OK; otherwise the platform's default back
        // handling runs.
        if (isRemovedEnable) {
            setResult(RESULT_OK);
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CommonFunctions.isLogPrintValue("requestCode", "" + resultCode + "___-1 : " + requestCode);
        // Every result is first passed to getSelectedImageAndsendtoCrop, whatever its request
        // code, before the specific cases below.
        CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, intent, mActivity);

        if (intent != null && resultCode == Activity.RESULT_OK) {
            // HSN pick result: both extras are read as ints with a default of 0 and stored as
            // strings, so a missing id is stored as "0".
            if (requestCode == 1001) {
                String hsn_id = (String.valueOf(intent.getIntExtra("BUNDLE_HSN_ID", 0)));
                String hsn_code = (String.valueOf(intent.getIntExtra("BUNDLE_HSN", 0)));
                Products products = bulkProducts.get(productIndex).getProducts();
                products.setHsn_code(hsn_code);
                products.setHsn_code_id(hsn_id);
                bulkProducts.get(productIndex).setProducts(products);
                bulkEditAdapter.notifyItemChanged(productIndex);
            } else if (requestCode == ConfigConstants.BARCODE_RESULTCODE) {
                String barcode = CommonFunctions.checkString(intent.getStringExtra("MESSAGE"));
                try {
                    // The barcode is set on variantIndex within productIndex; an index out of
                    // range is caught and logged, and the list is not redrawn.
                    bulkProducts.get(productIndex).getVariants().get(variantIndex).setBarcode(barcode);
                    bulkEditAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Image pick result: when reading the chosen URI needs storage permission, it is requested
        // with code 0 and no crop starts; otherwise cropping begins.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(BulkEditProductsActivity.this, intent);

            boolean requirePermissions = false;
            if (CropImage.isReadExternalStoragePermissionsRequired(BulkEditProductsActivity.this, imageUri)) {
                // ask for storage access instead of cropping
                requirePermissions = true;
                // Runtime permission requests exist only from Android M on; on older versions
                // nothing is requested and no crop starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                }
            }
            if (!requirePermissions) {
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                try {
                    String croppedImagePath = result.getUri().getPath();
                    CommonFunctions.isLogPrintValue("BULKEDIT_CROPEDIMAGEURL", croppedImagePath + "");
                    imageUploadMethodAPI(croppedImagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Couldn't load photo. Please try again.", Toast.LENGTH_LONG).show();
                    // Closes any wait dialog that might be open, so a failed load does not leave
                    // the screen blocked.
                    CommonFunctions.closeWaitDialog();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CommonFunctions.showAToast(mActivity, "Couldn't load this photo. Please try again. ");
            }
        }
    }

    /**
     * Started from this activity, so the cropped result returns to onActivityResult with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(mActivity);
    }

    /**
     * Sends store_id, product_id and the image file as multipart parts; the product ID comes from
     * the row at productIndex. With no internet it returns without a message.
     */
    private void imageUploadMethodAPI(final String photoSelectedPath) {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            int ID = bulkProducts.get(productIndex).getProducts().getID();
            File imgFile = new File(photoSelectedPath);
            User user = SharedPref.getUser(mActivity);
            MultipartBody.Part id = MultipartBody.Part.createFormData("store_id", user.getStore_id());
            MultipartBody.Part part_id = MultipartBody.Part.createFormData("product_id", String.valueOf(ID));
            boolean isImageOk = CommonFunctions.checkImageSize(mActivity, imgFile, null);
            // A rejected image returns before the wait dialog is shown, so no dialog is left open.
            if (!isImageOk) return;
            CommonFunctions.showWaitDialog(mActivity, getString(R.string.please_wait));
            RequestBody surveyBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", imgFile.getName(), surveyBody);

            String autherization = "Token " + user.getToken();
            ApiInterface request = APIClient.getClient().create(ApiInterface.class);
            request.postFile(autherization, id, part_id, image).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The wait dialog is closed before the body is read, so it closes on every
                    // response.
                    CommonFunctions.closeWaitDialog();
                    String jsonResponse = "";
                    try {
                        jsonResponse = response.body().string();
                    } catch (IOException | NullPointerException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        if (!jsonResponse.equals("")) {
                            JSONObject objMainJson = new JSONObject(jsonResponse);
                            String code = CommonFunctions.isTagExists(objMainJson, "code");
                            // The code is compared as the string "200", and only then does the
                            // list refresh.
                            if (code.equals("200")) {
                                Toast.makeText(mActivity, "Image Uploaded Successfully.", Toast.LENGTH_SHORT).show();
                                // This image URL and id object is only logged; the row's image
                                // comes from updateLastforImageProduct.
                                String imageLinkObj = "{\"image_url\":\"" + CommonFunctions.isTagExists(objMainJson, "image") + "\",\"image_id\":\"" + CommonFunctions.isTagExists(objMainJson, "image_id") + "\"}";
                                CommonFunctions.isLogPrintValue("IMAGEUPLOADEDLink", "__" + imageLinkObj);
                                updateLastforImageProduct();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The failure message includes the throwable's message, and the wait dialog is
                    // closed here too.
                    CommonFunctions.toastLong(mActivity, "Error Image Could not be uploaded. " + t.getMessage());
                    CommonFunctions.closeWaitDialog();
                }
            });
        }
    }

}
