/*
 * Provides a screen for creating a product. The user picks one of four product types, fills in
 * name, variant, barcode, prices and stock, adds cropped images and picks categories in
 * MapProductActivity, and the data is then posted as one multipart request. The selected type
 * decides which form sections are visible, how the unit spinner counts and how the variant name is
 * set on submit. Images and categories arrive through onActivityResult and are held in fields that
 * addProductAPIMethod reads at submit time. On a 200 reply the product list is synced again,
 * categories are mapped in the local database, and the screen hands off to ProductAddActivity and
 * finishes.
 */
package com.app.pogo91.addproduct.NewDesign;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.beans.User;
import com.app.fragment.FragmentProducts;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.CategoriesTagsAdapter;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.ImageListAdapter;
import com.app.pogo91.addproduct.NewDesign.Tabs.MapProductActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProductActivity extends AppCompatActivity {

    /**
     * Context given to helpers, dialogs and both database handlers; set to this activity in
     * onCreate.
     */
    Activity mActivity;
    /**
     * Used here only to check whether a generated barcode is already stored.
     */
    private BillingDatabaseHandler billingDBHandler;
    /**
     * Reads the new product back and writes category mappings after a successful save.
     */
    ProductDatabaseHandler productDBHandler;
    /**
     * Product read back after save, passed on to ProductAddActivity.
     */
    ProductList pDetails;
    /**
     * Overlay shown while the add request runs. It is hidden on failure or on a non-200 reply, and
     * stays up on success because the screen then finishes.
     */
    LinearLayout loadingInView;
    private ApiInterface apiInterface;

    //View initialization region
    LinearLayout regular_LinearLayout, service_LinearLayout, weighted_LinearLayout, electronic_LinearLayout;
    ImageView regular_ImageView, service_ImageView, weighted_ImageView, electronic_ImageView;
    TextView regular_TextView, service_TextView, weighted_TextView, electronic_TextView;

    /**
     * allImages feeds the image strip adapter and productImages is the list uploaded on submit.
     * Each crop result appends the same path to both.
     */
    private ArrayList<String> allImages;
    ArrayList<String> productImages;
    EditText pVariant_EditView, barcode_EditView, productName_EditView, mrp_editText, cost_editText, stock_EditView,sp_EditView;
    CategoriesTagsAdapter catTagsAdapter;
    /**
     * Replaced as a whole by the list returned from MapProductActivity. Tags removed in the chip
     * adapter are removed from this list, so it is exactly what gets sent and mapped.
     */
    ArrayList<ProductMapCategory> categoryArrForNewProduct;
    /**
     * Stays true until a category result arrives, so the setupCategories call in onCreate builds
     * nothing.
     */
    boolean checkStatus = true;
    /**
     * Spinner positions 1 and 2 are stored only while the weighted type (2) is active. On submit,
     * 1 gives the variant name "KG" and any other value gives "LTR".
     */
    int productUnit = 0;//Default zero=NA
    /**
     * Comma-separated category ids rebuilt on every submit, e.g. ids [4, 7] give "4, 7".
     */
    String multiCatIds="";

    /**
     * Set to 1 during onCreate by productTypeMethod's click on the regular tile. The listeners map
     * regular to 1, weighted to 2, service to 3 and electronic to 4.
     */
    private int productType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        mActivity=AddProductActivity.this;
        // The lists must exist before initMethod, because productImageMethod hands allImages to
        // the adapter and later calls add to the same list.
        allImages = new ArrayList<>();
        productImages = new ArrayList<>();
        categoryArrForNewProduct = new ArrayList<>();
        loadingInView = findViewById(R.id.loadingInView_LinearLayout_ID);
        loadingInView.setVisibility(View.GONE);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        billingDBHandler = new BillingDatabaseHandler(mActivity);
        productDBHandler = new ProductDatabaseHandler(mActivity);

        initMethod();
        productTypeMethod();



        findViewById(R.id.add_product_Button_ID).setOnClickListener(v -> {

            String pName = CommonFunctions.checkString(productName_EditView.getText().toString());
            // Names of 3 characters or fewer after checkString are rejected before any other
            // check, e.g. "Tea" (length 3) fails. addProductAPIMethod later applies an under-3
            // check on the trimmed text.
            if (pName.isEmpty() || pName.length()<=3) {
                Toast.makeText(mActivity, getString(R.string.str_productNameMorethen3Char), Toast.LENGTH_SHORT).show();
                return;
            }
            addProductAPIMethod();

        });

        findViewById(R.id.productTypeInfo_ImageView_ID).setOnClickListener(v -> CommonFunctions.productTypeDescribeMethod(mActivity));
        findViewById(R.id.category_TextView_ID).setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, productName_EditView);
            // Request code 2 is matched in onActivityResult, where the returned "IDS" list
            // replaces the current category selection.
            startActivityForResult(new Intent(mActivity, MapProductActivity.class), 2);
        });

        // checkStatus is still true here, so no tag list is built until a category result comes
        // back.
        setupCategories();

    }

    /**
     * Each call builds a new adapter over whatever list categoryArrForNewProduct now points to,
     * because a result may have swapped in a new list. The remove callback mutates that same list,
     * so the submit and the category mapping both see removed tags.
     */
    private void setupCategories() {
        if (!checkStatus) {
            RecyclerView category_RecyclerView_ID = (RecyclerView) findViewById(R.id.category_RecyclerView_ID);
            catTagsAdapter = new CategoriesTagsAdapter(categoryArrForNewProduct, pIDMap -> {
                categoryArrForNewProduct.remove(pIDMap);
                catTagsAdapter.notifyDataSetChanged();
            });
            // Tags are laid out in a three-column vertical staggered grid.
            category_RecyclerView_ID.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            category_RecyclerView_ID.setItemAnimator(new DefaultItemAnimator());
            category_RecyclerView_ID.setAdapter(catTagsAdapter);
            catTagsAdapter.notifyDataSetChanged();
            if (catTagsAdapter.getItemCount() > 0) {
                category_RecyclerView_ID.setVisibility(View.VISIBLE);
            } else {
                category_RecyclerView_ID.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the form fields, the unit spinner, both barcode actions and the image strip. It runs
     * before productTypeMethod, so the fields exist before any type is chosen.
     */
    private void initMethod() {



        headerMethod();
        Spinner unitSpinner = findViewById(R.id.chooseUnit_Spinner_ID);
        productName_EditView = (EditText) findViewById(R.id.productName_EditView_ID);

        pVariant_EditView = findViewById(R.id.pVariant_EditView_ID);
        barcode_EditView = (EditText) findViewById(R.id.barcode_BasicAdd_EditView_ID);
        mrp_editText = (EditText) findViewById(R.id.mrp_editText_ID);
        sp_EditView = (EditText) findViewById(R.id.sellingPrice_EditView_ID);
        cost_editText = (EditText) findViewById(R.id.cost_editText_ID);
        stock_EditView = (EditText) findViewById(R.id.stock_EditView_ID);
        unitSpinner.setSelection(productUnit);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 always clears the unit. Positions 1 and 2 count only while the
                // weighted type is active, so for other types they leave productUnit unchanged.
                if (i == 0) {
                    productUnit = 0;
                }if (productType==2){
                    if (i == 1) {
                        productUnit = 1;
                    } else if (i == 2) {
                        productUnit = 2;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The label fills the field with a generated barcode not yet in the billing database. The
        // icon opens the scanner, whose reply returns under ConfigConstants.BARCODE_RESULTCODE.
        findViewById(R.id.barcodeLable_TextView_ID).setOnClickListener(v -> {
            generateBarcode();
        });
        findViewById(R.id.barcode_ImageView_ID).setOnClickListener(view -> CommonFunctions.callBarcodeScreen(mActivity));
        productImageMethod();
    }



    private void headerMethod() {
        findViewById(R.id.img_back).setOnClickListener(view -> {
            onBackPressed();
        });
        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_addProduct));
    }

    /**
     * Binds the four type tiles, and each tile's click passes its fixed type code to
     * productTypeSelection.
     */
    private void productTypeMethod() {
        regular_LinearLayout = findViewById(R.id.regular_productType_LinearLayout_ID);
        service_LinearLayout = findViewById(R.id.service_productType_LinearLayout_ID);
        weighted_LinearLayout = findViewById(R.id.weighted_productType_LinearLayout_ID);
        electronic_LinearLayout = findViewById(R.id.electronic_productType_LinearLayout_ID);

        regular_ImageView = findViewById(R.id.regular_productType_ImageView_ID);
        service_ImageView = findViewById(R.id.service_productType_ImageView_ID);
        weighted_ImageView = findViewById(R.id.weighted_productType_ImageView_ID);
        electronic_ImageView = findViewById(R.id.electronic_productType_ImageView_ID);

        regular_TextView = findViewById(R.id.regular_productType_TextView_ID);
        service_TextView = findViewById(R.id.service_productType_TextView_ID);
        weighted_TextView = findViewById(R.id.weighted_productType_TextView_ID);
        electronic_TextView = findViewById(R.id.electronic_productType_TextView_ID);

        regular_LinearLayout.setOnClickListener(arg0 -> productTypeSelection(1));
        service_LinearLayout.setOnClickListener(arg0 -> productTypeSelection(3));
        weighted_LinearLayout.setOnClickListener(arg0 -> productTypeSelection(2));
        electronic_LinearLayout.setOnClickListener(arg0 -> productTypeSelection(4));

        // Selects the regular type at startup, so productType becomes 1 and the form opens in its
        // default layout.
        regular_LinearLayout.performClick();

    }
    
    /**
     * Every call greys all four tiles and resets the three sections (price block shown, unit
     * chooser hidden, variant name shown) before applying type-specific changes. Because of this
     * reset, switching from weighted back to regular shows the variant field again. Weighted shows
     * the unit chooser and hides the variant name, service hides the price block, and electronic
     * and regular keep the defaults.
     */
    private void productTypeSelection(int proType){

        gradeoutProductType();


        LinearLayout variantName_LL_ID = findViewById(R.id.variantName_LL_ID);
        LinearLayout chooseunit_LinearLayout_ID = findViewById(R.id.chooseunit_LinearLayout_ID);
        LinearLayout serviceType_PriceHide_LL_ID = findViewById(R.id.serviceType_PriceHide_LL_ID);

        //default
        serviceType_PriceHide_LL_ID.setVisibility(View.VISIBLE);
        chooseunit_LinearLayout_ID.setVisibility(View.GONE);
        variantName_LL_ID.setVisibility(View.VISIBLE);


        // productUnit is not cleared here, so a unit picked under weighted is still sent as "unit"
        // after switching to another type.
        this.productType = proType;

        LinearLayout selectedLinearLayout = regular_LinearLayout;
        ImageView selectedImageView = regular_ImageView;
        TextView selectedTextView = regular_TextView;

        switch (proType) {
            case 2:
                selectedLinearLayout = weighted_LinearLayout;
                selectedImageView = weighted_ImageView;
                selectedTextView = weighted_TextView;
                chooseunit_LinearLayout_ID.setVisibility(View.VISIBLE);
                variantName_LL_ID.setVisibility(View.GONE);
                break;
            case 3:
                selectedLinearLayout = service_LinearLayout;
                selectedImageView = service_ImageView;
                selectedTextView = service_TextView;
                serviceType_PriceHide_LL_ID.setVisibility(View.GONE);

                break;
            case 4:
                selectedLinearLayout = electronic_LinearLayout;
                selectedImageView = electronic_ImageView;
                selectedTextView = electronic_TextView;
                break;
            // Any other code keeps the regular tile as the highlighted one.
            default:


        }

        selectProductType(selectedLinearLayout, selectedImageView, selectedTextView);
    }
    /**
     * Highlights only the chosen tile's background, tick and text color. The typeface stays as
     * gradeoutProductType set it.
     */
    private void selectProductType(LinearLayout LinearLayout, ImageView ImageView, TextView TextView) {
        LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.varient_selection_bg));
        ImageView.setImageResource(R.drawable.ic_blue_tick);
        TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
    }

    /**
     * Puts all four tiles in the unselected look. It runs before every highlight, so exactly one
     * tile looks selected afterwards.
     */
    private void gradeoutProductType() {
        regular_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_grey_line));
        regular_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_color_border));
        regular_TextView.setTypeface(null, Typeface.NORMAL);

        service_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_grey_line));
        service_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_color_border));
        service_TextView.setTypeface(null, Typeface.NORMAL);

        electronic_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_grey_line));
        electronic_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_color_border));
        electronic_TextView.setTypeface(null, Typeface.NORMAL);

        weighted_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_grey_line));
        weighted_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_color_border));
        weighted_TextView.setTypeface(null, Typeface.NORMAL);

        regular_ImageView.setImageResource(R.drawable.ic_blue_tick_disable);
        service_ImageView.setImageResource(R.drawable.ic_blue_tick_disable);
        electronic_ImageView.setImageResource(R.drawable.ic_blue_tick_disable);
        weighted_ImageView.setImageResource(R.drawable.ic_blue_tick_disable);
    }

    /**
     * Builds a new horizontal adapter over allImages on each call, and it runs again after every
     * crop to show the new path. The adapter's "NEW" action starts image selection; any other
     * action string is ignored.
     */
    private void productImageMethod() {
        RecyclerView productViewImage_View = findViewById(R.id.prodctImageUploaded_RecyclerView_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ImageListAdapter imageAdapter = new ImageListAdapter(true, allImages, action -> {
            if (action.equalsIgnoreCase("NEW")) {
                selectImage();
            }
        });
        productViewImage_View.setLayoutManager(layoutManager);
        productViewImage_View.setItemAnimator(null);
        productViewImage_View.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    private void selectImage() {
        try {
            String cameraPermission = Manifest.permission.CAMERA;
            String permission_storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String reading_storage = Manifest.permission.READ_EXTERNAL_STORAGE;
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{cameraPermission} : new String[]{cameraPermission, permission_storage, reading_storage};
            // Camera and both storage permissions must all be granted before the chooser opens
            // (from Android 13, which never grants the storage ones, the camera alone).
            // Otherwise the dialog is shown only on API 23 and above.
            if (CommonFunctions.checkPermissionArr(permissions, mActivity)) {

                // The product name is passed to imageSelectAndCrop as its last argument. When
                // checkString yields empty, the raw field text is used instead.
                String billNO = CommonFunctions.checkString(productName_EditView.getText().toString());
                if (billNO.isEmpty()){
                    billNO = productName_EditView.getText().toString();
                }
                CommonFunctions.imageSelectAndCrop(getSupportFragmentManager(), "Choose Product Image",billNO);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CommonFunctions.showScanPermissionDialog(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.ic_billing_camera), mActivity.getString(R.string.cameraStorage_permission), permissions);
                }
            }

        } catch (Exception e) {
            // Any exception in the permission check or the chooser is printed and swallowed, so
            // the tap just does nothing.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to getSelectedImageAndsendtoCrop. The barcode check then runs on
        // its own, and after it at most one of the chooser, category (code 2) or crop branches
        // runs.
        CommonFunctions.isLogPrintValue("requestCode", resultCode + "___-1 : " + requestCode);
        CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, data, mActivity);

        if (data != null && resultCode == RESULT_OK && requestCode == ConfigConstants.BARCODE_RESULTCODE) {
            String barCode = data.getStringExtra("MESSAGE");
            CommonFunctions.isLogPrintValue("BarcodeENTERED", "--Barcode: " + barCode);
            // A scanned barcode replaces whatever was typed or generated in the field.
            barcode_EditView.setText(CommonFunctions.checkString(barCode));
        }
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(mActivity, data);
            // If reading the picked URI needs storage permission, that permission is requested
            // with code 0 and no crop starts for this pick. Otherwise the crop screen opens with
            // the URI.
            if (CropImage.isReadExternalStoragePermissionsRequired(mActivity, imageUri)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            } else {
                startCropImageActivity(imageUri);
            }
        } else if (requestCode==2) {
            // A category screen closed without data leaves the current selection as it was.
            if (data != null) {
                checkStatus = false;
                // The returned list replaces the earlier selection rather than merging with it,
                // and checkStatus turned false lets setupCategories build the tags.
                categoryArrForNewProduct = (ArrayList<ProductMapCategory>) data.getSerializableExtra("IDS");
                setupCategories();

            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                try {
                    Uri resultUri = result.getUri();
                    CommonFunctions.isLogPrintValue("CROPEDIMAGEURL", "" + resultUri.getPath());
                    // The cropped file path goes into both lists: productImages for upload and
                    // allImages for display. productImageMethod then rebuilds the strip.
                    productImages.add(resultUri.getPath());
                    allImages.add(resultUri.getPath());
                    productImageMethod();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Couldn't load photo. Please try again.", Toast.LENGTH_LONG).show();
                    CommonFunctions.closeWaitDialog();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CommonFunctions.showAToast(mActivity, "Couldn't load this photo. Please try again. ");
            }
        }
    }

    /**
     * Opens the cropper with guidelines and multi-touch on. Its reply comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true).start(mActivity);
    }

    /**
     * Validates the form, builds one variant with one price-stock record and posts it. Each
     * failing check returns early with a toast, and nothing is sent then.
     */
    private void addProductAPIMethod(){
        try {

            List<Integer> ids = new ArrayList<>();
            if (categoryArrForNewProduct.size() > 0) {
                for (int k = 0; k < categoryArrForNewProduct.size(); k++) {
                    ProductMapCategory pMapCat = categoryArrForNewProduct.get(k);
                    ids.add(pMapCat.getCategoryID());
                }
            }

            String primaryName = productName_EditView.getText().toString();
            String varName = CommonFunctions.checkString(pVariant_EditView.getText().toString());
            String barcodeNo = CommonFunctions.checkString(barcode_EditView.getText().toString());
            // Example: ids [4, 7] give "[4, 7]", and removing the brackets leaves "4, 7". With no
            // categories the result is "".
            multiCatIds = "" + ids.toString().replace("[", "");
            multiCatIds = multiCatIds.replace("]", "");


            /**price and MRP*/
            double sellingPrice = CommonFunctions.checkisEmptyDoubleValue(sp_EditView.getText().toString());
            double mrp = CommonFunctions.checkisEmptyDoubleValue(mrp_editText.getText().toString());
            double costPrice = CommonFunctions.checkisEmptyDoubleValue(cost_editText.getText().toString());

            // Empty stock becomes "0". This value goes into the variant's price-stock record,
            // while the top-level "stock" part below is always "0".
            String stock = CommonFunctions.checkString(stock_EditView.getText().toString());
            if (stock.isEmpty()){
                stock = "0";
            }


            // A weighted product needs a unit, and this is checked before the name and price
            // checks.
            if (productType==2&&productUnit==0){
                Toast.makeText(mActivity, getString(R.string.str_PleaseSelectPrimaryUnit), Toast.LENGTH_SHORT).show();
                return;
            }



            String message="";
            // The variant name is defaulted only when isEmptyField accepts the name. A weighted
            // product ignores the typed variant and uses the unit instead: productUnit 1 gives
            // "KG", and any other value gives "LTR".
            if (CommonFunctions.isEmptyField(mActivity, primaryName, "Product Name")) {
                if (primaryName.trim().length() < 3) {
                    message = getString(R.string.str_productNameMorethen3Char);
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (productType == 2){//WEIGHTED PRODUCT
                    if (productUnit==1){
                        varName = "KG";
                    }else {
                        varName = "LTR";
                    }
                }else {
                    if (varName.isEmpty()) {
                        varName = "Regular";
                    }
                }
            }

           // Only the first failing rule is reported, in this order: selling price above 0, MRP
           // above 0, cost not above selling, selling not above MRP. Example: selling 120, MRP
           // 100, cost 80 passes the first three rules and fails the last. Equal values pass, e.g.
           // 100, 100, 100. These checks run for every type, including service, whose price block
           // is hidden.
           if (sellingPrice <= 0) {
                message = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_selling));
           }else

            if (mrp <= 0) {
                message = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_mrp));
           }else

            if (costPrice > sellingPrice) {
                message = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.txt_cost_price), getString(R.string.str_selling));
           }else

            if (sellingPrice > mrp) {
                message = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
           }

           if (!message.isEmpty()){

               Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                return;

           }else {

               // One variant holding one price record. The online selling price and online MRP
               // copy the entered selling price and MRP.
               List<PriceStock> priceStocks = new ArrayList<>();
               PriceStock priceStock = new PriceStock();
               Variants variants = new Variants();
               variants.setName(varName);
               variants.setBarcode(barcodeNo);

               priceStock.setSp(sellingPrice);
               priceStock.setMrp(mrp);
               priceStock.setCost(costPrice);
               priceStock.setOnlineSellingPrice(sellingPrice);
               priceStock.setOnlineMrp(mrp);

               priceStock.setStock_quantity(CommonFunctions.checkisEmptyDoubleValue(stock));
               priceStocks.add(priceStock);
               variants.setPriceStocks(priceStocks);

               MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");
               // Every field is sent as a text/plain part. Tax, HSN, description, search tag and
               // food item are sent empty, and the listed flags are fixed at "1".
               Map<String, RequestBody> requestMap = new HashMap();
               requestMap.put("product_name", RequestBody.create(MEDIA_TYPE_TEXT, primaryName));
               // The static proPosition in FragmentProducts is set to 0 as soon as the request is
               // built, whatever the outcome.
               FragmentProducts.proPosition = 0;
               requestMap.put("stock", RequestBody.create(MEDIA_TYPE_TEXT, "0"));//Adding the default stock
               requestMap.put("created_date", RequestBody.create(MEDIA_TYPE_TEXT, CommonFunctions.getCurrentDateTime()));
               requestMap.put("tax", RequestBody.create(MEDIA_TYPE_TEXT, CommonFunctions.checkString("")));
               requestMap.put("hsn_code", RequestBody.create(MEDIA_TYPE_TEXT, ""));
               requestMap.put("description", RequestBody.create(MEDIA_TYPE_TEXT, ""));
               requestMap.put("search_tag", RequestBody.create(MEDIA_TYPE_TEXT, ""));

               requestMap.put("price_change_at_billing", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("send_low_stock_alerts", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("product_type", RequestBody.create(MEDIA_TYPE_TEXT, String.valueOf(productType)));
               requestMap.put("track_inventory", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("publish_product", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("food_item", RequestBody.create(MEDIA_TYPE_TEXT, ""));
               requestMap.put("allow_below_zero", RequestBody.create(MEDIA_TYPE_TEXT, "1"));

               requestMap.put("allow_discount", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("is_online", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("top_offer", RequestBody.create(MEDIA_TYPE_TEXT, "1"));
               requestMap.put("multi_category", RequestBody.create(MEDIA_TYPE_TEXT, CommonFunctions.checkString(multiCatIds)));
               requestMap.put("unit", RequestBody.create(MEDIA_TYPE_TEXT, CommonFunctions.checkisEmptyIntValue(productUnit+"")));
               List<Variants> variantsList = new ArrayList<>();

               variantsList.add(variants);
               // The single-variant list is turned into JSON by variantsConvertintoJson and sent
               // as one text part.
               String variantsConvertintoJson = CommonFunctions.variantsConvertintoJson(variantsList);
               requestMap.put("variant", RequestBody.create(MEDIA_TYPE_TEXT, variantsConvertintoJson));

               int imagesSize = productImages.size();
               // The array is sized to productImages. A slot whose path is blank after trim is
               // left null.
               MultipartBody.Part[] fileArray = new MultipartBody.Part[imagesSize];

               User user = SharedPref.getUser(mActivity);
               // The authorization value is the stored user's token with a "Token " prefix.
               String token = "Token " + user.getToken();

               if (productImages.size() != 0) {
                   String imageOrder = "image";
                   for (int index = 0; index < productImages.size(); index++) {
                       String path = productImages.get(index).trim();
                       if (!path.isEmpty()) {
                           CommonFunctions.isLogPrintValue("GOINGTOUPLOAD", index + " Added: " + path);
                           File file = new File(path);

                           // Part names follow the index: 0 gives "image", 1 gives "image1", 2
                           // gives "image2". The file name sent is the store id, an underscore,
                           // then the local file name.
                           if (index != 0) {
                               imageOrder = "image" + (index);
                           }
                           // An oversized image stops the whole submit before any call is made, so
                           // the loading view never appears.
                           if (!CommonFunctions.checkImageSize(mActivity, file, "Image " + index + " size is too large, Try with another image.")) {
                               return;
                           }
                           CommonFunctions.isLogPrintValue("GOINGTOUPLOAD", "Added: " + file.getAbsolutePath());
                           RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                           fileArray[index] = MultipartBody.Part.createFormData(imageOrder, user.getStore_id() + "_" + file.getName(), requestFile);


                           CommonFunctions.isLogPrintValue("GOINGTOUPLOAD_IMAGE", "Added: " + fileArray[0].toString());
                       }
                   }
               }
               Call<ResponseBody> call = null;

               // The overload that takes file parts is used only when productImages is not empty.
               if (imagesSize != 0) {
                   call = apiInterface.addProductAPI(token, requestMap, fileArray);
               } else {
                   call = apiInterface.addProductAPI(token, requestMap);
               }
               // The loading view is shown just before enqueue; the reply arrives later in one of
               // the two callbacks.
               loadingInView.setVisibility(View.VISIBLE);
               call.enqueue(new Callback<ResponseBody>() {
                   @Override
                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                       String message = "Request Failed";
                       int productID = 0;
                       int code = 400;
                       try {
                           // The body is read as JSON with an integer "code". On 200 it reads
                           // "message" and "product_id" and hands off to updateProductAPI, leaving
                           // the loading view up. On 500 it shows the server's message, and any
                           // other code shows "Request Failed" with the raw HTTP message. If
                           // parsing throws (e.g. null body or a missing key), the raw message is
                           // appended and the last code read is kept (400 if none); a throw after
                           // code 200 was read therefore shows no dialog.
                           JSONObject jsonObject = new JSONObject(response.body().string());
                           code = jsonObject.getInt("code");
                           if (code == 200) {
                               FragmentProducts.isPRODUCTCHAGE = true;
                               message = jsonObject.getString("message");
                               productID = jsonObject.getInt("product_id");
                               updateProductAPI(productID);
                           } else if (code == 500) {
                               message = jsonObject.getString("message");
                           } else {
                               message = "Request Failed" + ": " + CommonFunctions.checkString("" + response.raw().message());
                           }
                       } catch (Exception e) {
                           message += ": " + CommonFunctions.checkString("" + response.raw().message());
                           e.printStackTrace();
                       }
                       // The dialog appears only when the product was not created; its OK button
                       // closes the dialog.
                       if (code != 200) {//If code is not 200 , the product will not add, so dont need proceed to map category here.
                           loadingInView.setVisibility(View.GONE);

                           AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                           int resultCode = code;
                           builder.setPositiveButton(getString(R.string.str_ok), (dialog, which) -> {
                               dialog.dismiss();
                               if (resultCode == 200) {
                                   FragmentProducts.isPRODUCTCHAGE = true;
                                   finish();

                               }
                           });
                           CommonFunctions.showDialog(builder, "", message, R.drawable.check_icon, false);

                       }

                   }

                   @Override
                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                       // Called when the request could not complete or its reply could not be
                       // read.
                       CommonFunctions.isLogPrintValue("OnFAILURE", "" + t.getMessage());
                       // The loading view is hidden on failure and before the error dialog. After a
                       // response this screen either finishes or shows the dialog.
                       loadingInView.setVisibility(View.GONE);
                       CommonFunctions.showDIalogBackMethod(mActivity, "Oops!", t.getMessage() + ", Please try again.");
                       t.printStackTrace();
                   }
               });

           }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }

    }

    /**
     * Everything after the save runs inside the callProductList callback. So the category mapping,
     * the local lookup of the new product by finalProductID, the move to ProductAddActivity
     * (reordered to front) and finish all happen only once that call reports back.
     */
    private void updateProductAPI(int productID) {

        final int finalProductID = productID;
        CommonAPICalls commonCallAPI = new CommonAPICalls();
        commonCallAPI.callProductList(mActivity, 1, result -> {
            FragmentProducts.isPRODUCTCHAGE = true;
            mapCategoryToNewProduct();
            pDetails = productDBHandler.getSingleProduct(finalProductID);
            startActivity(ProductAddActivity.getIntent(mActivity, pDetails,0).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            finish();
        });
    }

    /**
     * Fills the barcode field with a generated value that verifyBarcodeMethod found unused.
     */
    void generateBarcode() {
        String barcode = "" + verifyBarcodeMethod();
        barcode_EditView.setText(barcode);
    }
    // BARCODE GENERATION VERIFICATION
    private String verifyBarcodeMethod() {
        // Two randomNumber values are joined. A string longer than 12 characters is cut to its
        // first 13, e.g. 14 characters become 13; shorter strings are kept whole. The method calls
        // itself with a new candidate until isbarcodeExistDB returns 0.
        String barcode = "" + CommonFunctions.randomNumber() + CommonFunctions.randomNumber();
        if (barcode.length() > 12) {
            barcode = barcode.substring(0, 13);
        }
        CommonFunctions.isLogPrintValue("BARCODEGENERATING", "__" + barcode);
        int count = billingDBHandler.isbarcodeExistDB(0, "" + barcode);
        if (count == 0) {
            CommonFunctions.isLogPrintValue("BARCODEGENERATING", "APPLIED: " + barcode);
            return "" + barcode;
        } else {
            return verifyBarcodeMethod();
        }
    }

    /**
     * Maps the selected categories to the product id that getProductIDbyCategoryJSON returns for
     * their id list. A null or empty selection only calls updateUnselectCategoryCheck, which also
     * runs at the end of the normal path, even after a caught exception.
     */
    private void mapCategoryToNewProduct() {
        if (categoryArrForNewProduct == null || categoryArrForNewProduct.size() <= 0) {
            productDBHandler.updateUnselectCategoryCheck();
            return;
        }
        try {
            String catJson;
            HashSet<String> catJsonSet = new HashSet();
            for (int i = (categoryArrForNewProduct.size() - 1); i >= 0; i--) {
                ProductMapCategory productMapCat = categoryArrForNewProduct.get(i);
                int rCatID = productMapCat.getCategoryID();
                // Example: categories 5 and 9 add {"id":5} and {"id":9}. The set's toString with
                // spaces removed gives [{"id":5},{"id":9}] in the set's own iteration order, not
                // the loop's, and repeated ids collapse into one entry.
                catJsonSet.add("{\"id\":" + rCatID + "}");
            }
            catJson = "" + catJsonSet.toString().replace(" ", "");
            // This looked-up pID, not the id returned by the server, is written into every
            // category mapping below.
            int pID = productDBHandler.getProductIDbyCategoryJSON(catJson);
            for (ProductMapCategory productMapCategory : categoryArrForNewProduct) {
                productDBHandler.updateMapCategory(productMapCategory.getCategoryID(), pID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        productDBHandler.updateUnselectCategoryCheck();
    }

}
