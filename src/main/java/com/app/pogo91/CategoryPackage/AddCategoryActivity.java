/*
 * Screen for creating a category or, when the launching intent carries a serialized CategoryData,
 * editing or deleting an existing one. onCreate reads that extra to choose the mode, then
 * headerMethod and bodyMethod wire the toolbar, name, display order and image controls. Products
 * are attached through an activity started with request code 1; its returned list is shown by
 * setAdapter and sent as comma-joined IDs by saveCategoryApi. In edit mode getMappedProduct
 * fetches the already mapped products from the server, and each can be unmapped through onClick
 * and deleteProduct. Successful saves and deletes are also written to the local database handlers.
 */
package com.app.pogo91.CategoryPackage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.ApiInterface;
import com.app.interfaces.SupplierPurchaseListner;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements SupplierPurchaseListner so the mapped-product adapter can report row actions back
 * through onClick.
 */
public class AddCategoryActivity extends AppCompatActivity implements SupplierPurchaseListner {

    ImageView logo_ImageView;
    RecyclerView recyclerView;
    CatgeoryAdapterAPIProduct adapter;
    LinearLayout loadingInView;
    Activity mActivity;
    /**
     * categoryName and displayOrder hold the last values read from the form. imagePath is the
     * existing image from the edit extra. selectedimagePath is the cropped local file and stays
     * empty until a crop succeeds; saveCategoryApi uses it to choose between resending the old
     * path and uploading a file.
     */
    String categoryName = "" , pageTitle = "" , imagePath = "" ,selectedimagePath = "";
    CategoryData editCategoryData;
    int displayOrder = 0;
    /**
     * Stays true unless a non-null CategoryData extra was read in onCreate. headerMethod,
     * bodyMethod, onResume and saveCategoryApi all branch on it, so it must be settled before they
     * run.
     */
    boolean isAdd = true;
    private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    private List<SupplierProductList> productList;
    /**
     * Server list of mapped products in edit mode; it is created only in onCreate's edit branch
     * and replaced wholesale by getMappedProduct.
     */
    private List<CategeoryBeanProduct> mapCategeoryBeanProducts ;
    /**
     * Null in add mode until a picker result arrives, which stores the returned categoryID or 0.
     */
    private Integer categoryId = null;
    private CategoryMappedProductAdapter categoryMappedProductAdapter;
    private LinearLayout noProductFoundLayout ,loadProduct;
    /**
     * Comma-joined product IDs built by saveCategoryApi; it keeps its previous value when
     * productList is null.
     */
    private String productID = "";
    /**
     * saveAction is the word put in the success message and becomes "updated" for edits.
     */
    String TAG = "ImageUpload" ,saveAction = "added";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        mActivity = AddCategoryActivity.this;
        CommonFunctions.userExperiorMethod(this);
        // Default title; the edit branch below replaces it.
        pageTitle = mActivity.getString(R.string.str_add_Category);

        LinearLayout map_product_LinearLayout = findViewById(R.id.map_product_LinearID);
        map_product_LinearLayout.setBackground(getResources().getDrawable(R.drawable.bottom_sheet_bg));

        noProductFoundLayout = findViewById(R.id.noProductFound_LinearLayout_ID);
        loadProduct = findViewById(R.id.loader_list_view);
        loadProduct.setBackgroundResource(R.color.white);
        loadProduct.setVisibility(View.GONE);
        noProductFoundLayout.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddCategoryActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        Bundle  bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // A missing extra leaves editCategoryData null, and a wrongly typed one throws
                // into the catch below, so in both cases the screen stays in add mode.
                editCategoryData = (CategoryData) bundle.getSerializable("CategoryData");
                if (editCategoryData != null) {
                    categoryName = CommonFunctions.checkString(editCategoryData.getName());
                    displayOrder = editCategoryData.getDisplay_order();
                    imagePath = editCategoryData.getImage();
                    // isAdd is cleared only after this parse succeeds, so categoryId is non-null
                    // whenever the screen is in edit mode.
                    categoryId = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(""+editCategoryData.getCategory_id()));
                    CommonFunctions.isLogPrintValue("CategoryValues", categoryName + "__" + editCategoryData.getImage());
                    pageTitle = getString(R.string.str_edit_Category);
                    findViewById(R.id.map_product_TextView_ID).setVisibility(View.VISIBLE);
                    isAdd = false;

                    map_product_LinearLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_layout_white));
                    // The supplier handler and the mapped list are created only in edit mode.
                    supplierDatabaseHandler = new SupplierDatabaseHandler(this);
                    mapCategeoryBeanProducts = new ArrayList<>();
                }
            }catch(Exception e){
                CommonFunctions.printStackTrace(e);
            }
        }

        // Both methods read pageTitle and isAdd, so they must run after the extras are parsed;
        // bodyMethod also hides the loader that headerMethod shows.
        headerMethod();
        bodyMethod();

        // Edit mode loads the currently mapped products from the server right away.
        if(!isAdd)
            getMappedProduct();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any extras, not only CategoryData, trigger the reload in add mode. In edit mode
        // productList keeps the picker result.
        if (isAdd && mActivity.getIntent().getExtras() != null)
            intializeList();
    }

    private void  headerMethod(){
        loadingInView = findViewById(R.id.loadingInView_LinearLayout_ID);
        // Shown during setup and hidden again at the end of bodyMethod.
        loadingInView.setVisibility(View.VISIBLE);

        findViewById(R.id.submitProduct_ImageView_ID).setVisibility(View.GONE);
        findViewById(R.id.back_Page_ImageView_ID).setOnClickListener(view -> mActivity.finish());

        ((TextView) findViewById(R.id.pageTitle_TextView_ID)).setText(pageTitle);

        // Opens the product picker with request code 1; the result is handled in onActivityResult.
        findViewById(R.id.map_product_ID).setOnClickListener(view -> {
            Intent in = new Intent(AddCategoryActivity.this, CategoryMappedProductActivity.class);
            try{
                // In add mode editCategoryData is null, so this throws and the catch sends ID 0
                // instead.
                in.putExtra("CategoryID",editCategoryData.getCategory_id());
            }catch(Exception e){
                in.putExtra("CategoryID", 0);
                CommonFunctions.printStackTrace(e);
            }
            mActivity.startActivityForResult(in,1);
        });

        ImageView deleteProductPage_ImageView_ID = findViewById(R.id.deleteProductPage_ImageView_ID);
        // Deleting is offered only for an existing category.
        if(isAdd)
            deleteProductPage_ImageView_ID.setVisibility(View.GONE);
        else
            deleteProductPage_ImageView_ID.setVisibility(View.VISIBLE);

        deleteProductPage_ImageView_ID.setOnClickListener(view -> {
            if(CommonFunctions.isNetworkAvailable(AddCategoryActivity.this))
                CommonFunctions.showDialogMethod(mActivity, mActivity.getString(R.string.areyouSure), "Do you want to delete " + categoryName + "?", mActivity.getString(R.string.str_delete), R.drawable.ic_warning_red, confirmation -> {
                    // The dialog callback passes a string, and only "TRUE" in any letter case goes
                    // ahead with the delete.
                    if(confirmation.equalsIgnoreCase("TRUE"))
                        deleteCategory();
                });
            else
                CommonFunctions.showAToast(AddCategoryActivity.this, getResources().getString(R.string.offline_txt_msg));
        });
    }

    private void deleteCategory() {
        loadingInView.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Sends the saved user's token with a "Token " prefix and categoryId as a string.
        Call<ResponseBody> call = apiInterface.deleteCategoryAPI("Token " + SharedPref.getUser(mActivity).getToken(), categoryId + "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingInView.setVisibility(View.GONE);
                // A response without a body leaves the screen as it is and shows no message; a
                // failed call also only hides the loader.
                if (response.body() == null)
                    return;
                try {
                    JSONObject jsonRootObject = new JSONObject(CommonFunctions.checkString(response.body().string()));
                    // Only code 200 removes the category locally, clears its product mappings and
                    // closes the screen; any other code just shows the server message.
                    if (jsonRootObject.getInt("code") == 200) {
                        new ProductDatabaseHandler(mActivity).deleteCategoryDB(categoryId);
                        Toast.makeText(AddCategoryActivity.this, jsonRootObject.getString("message"), Toast.LENGTH_SHORT).show();
                        deleteCategoryID();
                    } else {
                        Toast.makeText(AddCategoryActivity.this, jsonRootObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingInView.setVisibility(View.GONE);
            }
        });
    }

    private void saveCategoryApi() {
        StringBuilder prodid = new StringBuilder();
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                prodid.append(productList.get(i).getProducts().getID() + ",");
            }
            productID = prodid.toString();
            // Strips the trailing comma: products with IDs 4 and 7 build "4,7," and become "4,7".
            productID = productID.replaceAll(",$", "");
            CommonFunctions.isLogPrintValue("product id==", "--"+prodid);
        }
        MediaType textPlain = MediaType.parse("text/plain");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("name", RequestBody.create(textPlain, categoryName));
        map.put("store_id", RequestBody.create(textPlain, SharedPref.getUser(mActivity).getStore_id()));
        map.put("display_order", RequestBody.create(textPlain, String.valueOf(displayOrder)));
        // A productID of exactly "0" is sent as an empty product_id.
        if(productID.equals("0"))
            map.put("product_id", RequestBody.create(textPlain, ""));
        else
            map.put("product_id", RequestBody.create(textPlain, productID));


        // Edits add category_id. The old image path is sent as a text part only when no new crop
        // was chosen, so the existing image is kept.
        if(!isAdd) {
            saveAction = "updated";
            map.put("category_id", RequestBody.create(textPlain, String.valueOf(editCategoryData.getCategory_id())));
            if(selectedimagePath.isEmpty())
                map.put("image", RequestBody.create(textPlain, String.valueOf(imagePath)));
        }


        RequestBody requestFile = null;
        MultipartBody.Part body = null;
        // A new crop is sent as a file part named image. If the size check fails, the method
        // returns before the loader is shown or any request is made.
        if (selectedimagePath != null && !selectedimagePath.isEmpty()) {
            File file = new File(selectedimagePath);
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            if(!CommonFunctions.checkImageSize(mActivity, file, null))
                return;
        }
        loadingInView.setVisibility(View.VISIBLE);
        // The callback receives either a CategoryData, which is saved locally and reported using
        // saveAction, or any other object, which is shown as a message string.
        CommonFunctions.addCategoryAPI(mActivity, isAdd, false, map, body, (Object object) -> {
            loadingInView.setVisibility(View.GONE);
            try {
                if(object instanceof CategoryData){
                    CategoryData categoryData = (CategoryData) object;
                    try{
                        // The online flag is copied from the edited category. In add mode
                        // editCategoryData is null, so the access throws and the catch sets it
                        // false.
                        categoryData.setIs_Online(editCategoryData.isIs_Online());
                    }catch(Exception e){
                        categoryData.setIs_Online(false);
                    }
                    new ProductDatabaseHandler(mActivity).updateCategory(categoryData);
                    CommonFunctions.showDIalogBackMethod(mActivity, "", categoryData.getName() + " is " + saveAction + "");
                }else{
                    // A result that is neither CategoryData nor String throws here and is only
                    // logged by the outer catch.
                    CommonFunctions.showDIalogBackMethod(mActivity, "", (String)object);
                }
                CommonFunctions.isLogPrintValue("CategroyAdded282", ""+object);
            }catch(Exception e){
                CommonFunctions.printStackTrace(e);
            }
        });
    }

    private void bodyMethod() {
        LinearLayout logo_layout = findViewById(R.id.logo_layout_ID);
        logo_ImageView = findViewById(R.id.logo_ImageView_ID);

        EditText categoryName_EditView = findViewById(R.id.categoryName_EditView_ID);
        // The name field uses a CommonFunctions input filter built with the characters @,()'_-.
        categoryName_EditView.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(categoryName_EditView, "@,()'_-")});
        categoryName_EditView.setText(categoryName);
        // The current name text is passed to the picker each time the logo is tapped; the cropped
        // image comes back through onActivityResult.
        logo_layout.setOnClickListener(view -> CommonFunctions.imageSelectAndCrop(getSupportFragmentManager(), "Choose Category Image", CommonFunctions.checkString(categoryName_EditView.getText().toString())));

        EditText order_EditView = findViewById(R.id.order_EditView_ID);
        order_EditView.setText(CommonFunctions.checkString(displayOrder+""));
        // Ends the setup loading state started in headerMethod.
        loadingInView.setVisibility(View.GONE);

        if (!isAdd)
            setupSelectedImage(imagePath);

        findViewById(R.id.saveCategory_TextView_ID).setOnClickListener(view -> {
            categoryName = categoryName_EditView.getText().toString();
            // The order text goes through checkisEmptyIntValue before parseInt. The name is stored
            // as typed and trimmed only for the emptiness check, so "  " is rejected but " Tea "
            // is saved with its spaces.
            displayOrder = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(order_EditView.getText().toString()));
            if (categoryName.trim().isEmpty()) {
                categoryName_EditView.requestFocus();
                categoryName_EditView.setError("Category name can't be empty.");
            } else
                saveCategoryApi();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result passes through here. Picker results use request code 1 and crop results use
        // CropImage's code, and each block below checks the code on its own.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 1) {
                // productList is replaced even when the returned list is null or empty, but only a
                // non-empty list updates the view.
                productList = (List<SupplierProductList>) data.getSerializableExtra("listData");
                if (productList != null && productList.size() > 0) {
                    noProductFoundLayout.setVisibility(View.GONE);
                    findViewById(R.id.map_product_TextView_ID).setVisibility(View.VISIBLE);
                    setAdapter();
                }
            }
            // Called for every request code after the picker handling above; an exception from
            // either step, such as a null data, is only logged.
            CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, data, mActivity);
        }catch(Exception e){
            CommonFunctions.printStackTrace(e);
            CommonFunctions.isLogPrintValue("sdcard-err2:", e.getMessage() == null ? "SD Card failed" : e.getMessage());
        }

        CropImage.ActivityResult result;
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    Glide.with(mActivity).load(result.getUri()).error(R.drawable.ic_business_logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);
                    // Recording the path makes saveCategoryApi upload the new image instead of
                    // resending the old one.
                    selectedimagePath = resultUri.getPath();
                } catch (Exception excep) {
                    CommonFunctions.printStackTrace(excep);
                    Toast.makeText(this, "Couldn't load photo. Please try again.", Toast.LENGTH_LONG).show();
                    CommonFunctions.closeWaitDialog();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CommonFunctions.showAToast(this, "Couldn't load this photo. Please try again. ");
            }
        }

        if(requestCode == 1){
            try {
                // getIntExtra returns 0 when the extra is absent, so categoryId is overwritten
                // with 0 rather than kept.
                categoryId = data.getIntExtra("categoryID", 0);
                if (categoryId == null)
                    return;
                productList = (List<SupplierProductList>) data.getSerializableExtra("listData");
                if (productList != null && productList.size() > 0) {
                    noProductFoundLayout.setVisibility(View.GONE);
                    findViewById(R.id.map_product_TextView_ID).setVisibility(View.VISIBLE);
                    setAdapter();
                }
            }catch(Exception e){
                // When data is null, as when the picker closes without a result, getIntExtra
                // throws; in edit mode the mapped products are then reloaded from the server.
                CommonFunctions.printStackTrace(e);
                if(!isAdd)
                    getMappedProduct();
            }
        }
    }

    private void setupSelectedImage(String imageUrl) {
        CommonFunctions.isLogPrintValue("setupSelectedImage", imageUrl+"");
        // Shows the upload placeholder icon if the image cannot be loaded.
        Glide.with(mActivity).load(imageUrl).error(R.drawable.ic_logo_upload_home_icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);
    }

    private void intializeList() {
        // Makes productList a non-null, empty list, so the loader below starts from a size of zero
        // and appends fresh results.
        if(productList == null)
            productList = new ArrayList<>();
        else
            productList.clear();
        if (isAdd){
            try{
                callProducts();
            }catch(Exception e){
                CommonFunctions.printStackTrace(e);
                CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
            }
        }
    }

    private void callProducts() {
        // Cancels a previous load that is still running before starting a new one for the emptied
        // list.
        if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING)
            supplierProductLoaderCallbacks.cancel(true);

        // Passes the current list size, which is zero after intializeList, and categoryId, which
        // is null in add mode until a picker result sets it.
        supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, productList.size(), categoryId, true) {
            @Override
            protected void onResponse(List<SupplierProductList> response) {
                // Results are appended to productList. A null response changes nothing on screen,
                // while an empty overall list switches to the no-products view.
                if (response != null) {
                    productList.addAll(response);
                    TextView map_product_TextView_ID = findViewById(R.id.map_product_TextView_ID);
                    if (productList.size() > 0) {
                        map_product_TextView_ID.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noProductFoundLayout.setVisibility(View.GONE);
                        setAdapter();
                    } else {
                        map_product_TextView_ID.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noProductFoundLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        supplierProductLoaderCallbacks.execute();
    }

    private void setAdapter() {
        // The adapter is built and bound to the recycler only once; later calls push the list
        // through its notifyDataSetChanged overload. Row clicks are ignored.
        if (categoryMappedProductAdapter == null) {
            categoryMappedProductAdapter = new CategoryMappedProductAdapter(productList, this, AddCategoryActivity.this,pageTitle) {
                @Override
                protected void onClickItem(int pos) {
                }
            };
            recyclerView.setAdapter(categoryMappedProductAdapter);
        } else
            categoryMappedProductAdapter.notifyDataSetChanged(productList);
    }

    private void deleteCategoryID() {
        // Removes this category's rows from the local product-category map after the server delete
        // succeeds, then closes the screen.
        new ProductDatabaseHandler(AddCategoryActivity.this).deleteCategoryOnProductCatMap(categoryId);
        mActivity.finish();
    }

    @Override
    public void onClick(View view, int position, String cmd) {
        // Only the "delete" command is acted on; the adapter's other commands are ignored.
        if (cmd.equals("delete")){
            try{
                // The row is removed locally before the delete request finishes, so a server error
                // reloads the list from the server.
                deleteProduct(String.valueOf(mapCategeoryBeanProducts.get(position).getProductId()));
                // This removal runs before the request's callback does, so deleteProduct's
                // empty-list check sees the shortened list.
                mapCategeoryBeanProducts.remove(position);
                adapter.notifyDataSetChanged();
            }catch(Exception e){
                CommonFunctions.printStackTrace(e);
                CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
            }
        }
    }

    public void getMappedProduct(){
        // When offline, only a toast is shown and the current list stays as it is.
        if(CommonFunctions.isNetworkAvailable(AddCategoryActivity.this)) {
            noProductFoundLayout.setVisibility(View.GONE);
            loadProduct.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.getCategoryMappedProduct("Token " + SharedPref.getUser(mActivity).getToken(), String.valueOf(categoryId));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonRootObject = new JSONObject(response.body().string());
                            CommonFunctions.isLogPrintValue("response==", response.body().toString());
                            if (jsonRootObject.getInt("code") == 200) {
                                JSONArray productArray = jsonRootObject.getJSONArray("product");
                                if (productArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<CategeoryBeanProduct>>() {
                                    }.getType();
                                    // The old list is cleared and then replaced by the parsed one,
                                    // and a new CatgeoryAdapterAPIProduct is bound to it; onClick
                                    // and deleteProduct then work on this new list.
                                    mapCategeoryBeanProducts.clear();
                                    mapCategeoryBeanProducts = gson.fromJson(productArray.toString(), type);

                                    adapter = new CatgeoryAdapterAPIProduct(AddCategoryActivity.this, mapCategeoryBeanProducts, AddCategoryActivity.this);
                                    recyclerView.setAdapter(adapter);

                                    findViewById(R.id.map_product_TextView_ID).setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noProductFoundLayout.setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.map_product_TextView_ID).setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    noProductFoundLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                            }
                            // The loader is hidden on every path that has a body, including a code
                            // other than 200.
                            loadProduct.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                        loadProduct.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call only hides the loader and leaves the list unchanged.
                    loadProduct.setVisibility(View.GONE);
                }
            });
        }else
            CommonFunctions.showAToast(AddCategoryActivity.this, getResources().getString(R.string.offline_txt_msg));
    }

    /**
     * Unmaps one product on the server for the current categoryId; onClick has already removed the
     * row from the list.
     */
    public void deleteProduct(String pId){
        if(CommonFunctions.isNetworkAvailable(AddCategoryActivity.this)) {
            loadProduct.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.deleteCategoryMappedProduct("Token " + SharedPref.getUser(mActivity).getToken(), String.valueOf(categoryId) ,pId);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonRootObject = new JSONObject(response.body().string());
                            CommonFunctions.isLogPrintValue("response==", response.body().toString());
                            if (jsonRootObject.getInt("code") == 200) {
                                // On success the mapping is also removed from the local database;
                                // pId must be numeric because it is parsed here.
                                new ProductDatabaseHandler(AddCategoryActivity.this).deleteCategory(categoryId, Integer.parseInt(pId));
                                loadProduct.setVisibility(View.GONE);
                                // If that was the last row, the no-products view replaces the
                                // list.
                                if(mapCategeoryBeanProducts.isEmpty()){
                                    findViewById(R.id.map_product_TextView_ID).setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                    noProductFoundLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                                loadProduct.setVisibility(View.GONE);
                                getMappedProduct();
                            }
                        }
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                        loadProduct.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure shows the same error and also reloads the list.
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    loadProduct.setVisibility(View.GONE);
                    getMappedProduct();
                }
            });
        }else
            CommonFunctions.showAToast(AddCategoryActivity.this, getResources().getString(R.string.offline_txt_msg));
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden through loadingInView before super.onDestroy runs.
        CommonFunctions.hideKeyboard(mActivity, loadingInView);
        super.onDestroy();
    }
}
