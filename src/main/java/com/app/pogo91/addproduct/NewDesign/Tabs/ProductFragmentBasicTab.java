/*
 * Builds the basic-details tab of the product add/edit screen, covering the product name, type,
 * tax mode, unit, variants, images and categories. It casts the host activity to
 * ProductAddActivity and edits the ProductList held there in place. setupProductListArr writes the
 * name, type and variant list back to the activity, including when the tab detaches. Picking a
 * type restyles the four type tiles and then rebuilds the VariantListAdapter through
 * clickOnProductType. Activity results put a scanned barcode into one variant, refresh the
 * category tags, and route cropped images to local lists when adding or to a multipart upload and
 * product refresh when editing.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.beans.ProductTypeData;
import com.app.beans.User;
import com.app.fragment.FragmentProducts;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.BarcodeBottomDialogFragment;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.CategoriesTagsAdapter;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.ImageListAdapter;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.VariantListAdapter;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductFragmentBasicTab extends Fragment {
    /**
     * Request code checked in onActivityResult for a picked or captured image, which is then sent
     * to the cropper.
     */
    private static final int PICK_IMAGE_CAMERA = 200;
    private Activity mActivity;
    private View view;
    ImageView includingImage, excludingImage;
    private RadioButton includingBtn, excludingBtn;
    private LinearLayout chooseunit_LinearLayout;
    /**
     * The four type tiles each have a layout, a tick image and a label; gradeoutProductType resets
     * all four and selectProductType highlights one.
     */
    LinearLayout productNameLayout;
    // Regular,Service, Weighted, Electronic type
    private LinearLayout regular_LinearLayout, service_LinearLayout, weighted_LinearLayout, electronic_LinearLayout;
    private ImageView regular_ImageView, service_ImageView, weighted_ImageView, electronic_ImageView;
    private TextView regular_TextView, service_TextView, weighted_TextView, electronic_TextView;
    //Already select Product Type
    private LinearLayout productTypeEdit_LinearLayout, productType_LinearLayout;
    private ImageView selected_productTypeImg;
    private TextView chooseProductTypeTitle, selected_productTypetxt;
    private RecyclerView variants_RecyclerView;
    /**
     * The same ProductList object the host activity holds, so edits made here change the
     * activity's data directly.
     */
    private ProductList productListObj;
    /**
     * Tile data ordered so that index productType - 1 gives the entry for type codes 1 to 4
     * (Standard, Weight, Service, Electronics); defaultProductType depends on this order.
     */
    private ArrayList<ProductTypeData> productTypeList;
    /**
     * Current type code: 1 regular, 2 weighted, 3 service, 4 electronic, as set by the tile
     * methods and by clickOnProductType.
     */
    private int productType = 0;
    private VariantListAdapter variantListAdapter;
    private ProductAddActivity productAddActivity;
    private List<Variants> variantsList;
    /**
     * Info dialog handed back by showInfo's callback, kept only so onStop can dismiss it.
     */
    private AlertDialog dialogs = null;
    private Products product;
    public static EditText productName_EditView;
    private ArrayList<String> allImages;
    /**
     * Starts as ProductAddActivity.isAddProduct; setupCategories only builds the tag list while
     * this is false, so a new product shows no tags until a category result sets it false.
     */
    private boolean checkStatus = false;
    CategoriesTagsAdapter catTagsAdapter;
    ProductDatabaseHandler productDBHandler;

    public ProductFragmentBasicTab(){
    }
    /**
     * Creates the tab and puts the section number in its arguments bundle under "section_number".
     */
    public static ProductFragmentBasicTab newInstance(int sectionNumber) {
        ProductFragmentBasicTab fragment = new ProductFragmentBasicTab();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below works in order: the activity cast and the product read from productList
        // must be in place before the tile, spinner, image and category setup that use product.
        view = inflater.inflate(R.layout.fragment_product_fragment_basic_tab, container, false);
        mActivity = getActivity();
        productAddActivity= (ProductAddActivity) mActivity;

        variants_RecyclerView = view.findViewById(R.id.variants_RecyclerView_ID);
        productTypeEdit_LinearLayout = view.findViewById(R.id.productTypeEdit_LinearLayout_ID);
        chooseProductTypeTitle = view.findViewById(R.id.chooseProductTypeTitle_TextView_ID);
        Spinner spinnerList   = view.findViewById(R.id.chooseUnit_Spinner_ID);
        selected_productTypeImg = view.findViewById(R.id.selected_productType_ImageView_ID);
        selected_productTypetxt = view.findViewById(R.id.selected_productType_TextView_ID);
        productType_LinearLayout = view.findViewById(R.id.productType_LinearLayout_ID);
        chooseunit_LinearLayout = view.findViewById(R.id.chooseunit_LinearLayout_ID);
        productDBHandler=new ProductDatabaseHandler(mActivity);
        ImageView productTypeInfo_imageView = view.findViewById(R.id.productTypeInfo_ImageView_ID);

        productTypeInfo_imageView.setOnClickListener(v -> {
            CommonFunctions.productTypeDescribeMethod(mActivity);
        });
        productTypeList = new ArrayList<>();
        productTypeList.add(new ProductTypeData(R.drawable.ic_regular_product_type, getString(R.string.str_Standard)));
        productTypeList.add(new ProductTypeData(R.drawable.ic_weighted_product_type, getString(R.string.str_Weight)));
        productTypeList.add(new ProductTypeData(R.drawable.ic_service_product_type, getString(R.string.str_productType_Service)));
        productTypeList.add(new ProductTypeData(R.drawable.ic_phone, getString(R.string.str_Electronics)));

        includingImage = view.findViewById(R.id.including_qus_marks_ImageView_ID);
        excludingImage = view.findViewById(R.id.excluding_qus_marks_ImageView_ID);
        includingImage.setOnClickListener(v -> showInfo("Tax is not charged separately on the price."));
        excludingImage.setOnClickListener(v -> showInfo("Tax is separately charged on the price."));

        includingBtn = view.findViewById(R.id.including_RadioButton_ID);
        excludingBtn = view.findViewById(R.id.excluding_RadioButton_ID);
        // Keeps the two tax buttons exclusive: checking "including" stores tax_type 0 and checking
        // "excluding" stores 1. Unchecking either one re-checks the other, so one option stays
        // selected.
        includingBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                excludingBtn.setChecked(false);
                product.setTax_type(0);
            } else {
                includingBtn.setChecked(false);
                excludingBtn.setChecked(true);
            }
        });
        excludingBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                includingBtn.setChecked(false);
                product.setTax_type(1);
            } else {
                includingBtn.setChecked(true);
                excludingBtn.setChecked(false);
            }
        });

        // Read before any category setup; with true (adding) setupCategories skips building the
        // tag list.
        checkStatus = ProductAddActivity.isAddProduct;
        productNameLayout = view.findViewById(R.id.productNameLayout_ID);
        productName_EditView = view.findViewById(R.id.productName_BasicAdd_EditView_ID);

        productListObj = productAddActivity.productList;
        product = productListObj.getProducts();
        productType = product.getProduct_type();
        View productCategoryTxt = view.findViewById(R.id.category_TextView_ID);
        // Opens the category mapping screen for this product ID with request code 2, which
        // onActivityResult handles by reading the "IDS" extra.
        productCategoryTxt.setOnClickListener(v -> {
            Intent intent=new Intent(mActivity, MapProductActivity.class);
            intent.putExtra("pID", product.getID());
            startActivityForResult(intent,2);
        });

        allImages = new ArrayList<>();
        productName_EditView.setText(CommonFunctions.checkString(product.getProduct_name()));

        /**
         * When set default product data, When user open saved product again then open this
         * */
        if (productListObj.getVariants().size() != 0 && productListObj.getVariants().get(0).getPriceStocks().size() != 0) {
            int k = 0;
            // The loop assigns the saved variant list to variantsList and writes each variant back
            // at its own index k, so the list keeps the same elements in the same order.
            for (Variants variant : variantsList = productListObj.getVariants()) {
                variant.setPriceStocks(variant.getPriceStocks());
                variantsList.set(k, variant);
                k++;
            }
            productListObj.setVariants(variantsList);
            CommonFunctions.isLogPrintValue("setupProductListArr", "1");
        } else {
            // New product: one empty variant with one empty PriceStock, so the variant list shows
            // a single editable row.
            variantsList = new ArrayList<>();
            Variants var = new Variants();
            List<PriceStock> priceStockList = new ArrayList<>();
            priceStockList.add(new PriceStock());
            var.setPriceStocks(priceStockList);
            variantsList.add(var);
            productListObj.setVariants(variantsList);
        }
        // Must run after variantsList is set and before the RecyclerView setup, since choosing the
        // initial tile ends in clickOnProductType, which attaches the variant adapter.
        productTypeMethod(view);

        LinearLayoutManager variantLayoutManager = new LinearLayoutManager(mActivity);
        variants_RecyclerView.setLayoutManager(variantLayoutManager);
        variants_RecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Re-read because productTypeMethod may have changed the type; for example, a stored type
        // outside 1 to 3 is turned into 4 by electronicType.
        productType = product.getProduct_type();
        defaultProductType();
        // The stored unit is used directly as the spinner position, so unit codes 0, 1 and 2 match
        // spinner rows 0, 1 and 2.
        spinnerList.setSelection(product.getUnit());

        // Click listener on Spinner
        spinnerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 always stores unit 0. Rows 1 and 2 are stored only for weighted products
                // (type 2), which also show the unit row. Every selection then copies the form
                // back to the activity.
                if (i == 0) {
                    product.setUnit(0);
                }
                if (productType == 2) {
                    if (i == 1) {
                        product.setUnit(1);
                    } else if (i == 2) {
                        product.setUnit(2);
                    }
                    chooseunit_LinearLayout.setVisibility(View.VISIBLE);
                    product.setProduct_type(2);
                }
                setupProductListArr();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Hides the unit row after the type setup may have shown it; for weighted products the
        // spinner listener makes it visible again.
        chooseunit_LinearLayout.setVisibility(View.GONE);

        // Runs once here so the activity's ProductList has the current name, type and variants
        // before the images and categories load.
        setupProductListArr();
        productImageMethod(true);
        // getCategory ends with its own setupCategories call when it succeeds, so the tags are
        // built again by the call that follows.
        getCategory();
        setupCategories();
        return view;
    }

    /**
     * Activate the selected Product Type
     */
    private void selectProductType(LinearLayout layout, ImageView img, TextView text) {
        // Called after gradeoutProductType, so only this tile is highlighted. It then rebuilds the
        // variant adapter and the add/edit header for the type already stored on product.
        layout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.varient_selection_bg));
        img.setImageResource(R.drawable.ic_blue_tick);
        text.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        clickOnProductType(product.getProduct_type());
        defaultProductType();
    }

    /**
     * Gradeout the Product Type Tab
     */
    private void gradeoutProductType() {
        // Puts every tile back to the grey, unselected look, so any previous selection is cleared
        // before the next one is highlighted.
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
     * Select Product Type
     *
     * @param view Selection of product type
     */
    private void productTypeMethod(View view) {

        regular_LinearLayout = view.findViewById(R.id.regular_productType_LinearLayout_ID);
        service_LinearLayout = view.findViewById(R.id.service_productType_LinearLayout_ID);
        weighted_LinearLayout = view.findViewById(R.id.weighted_productType_LinearLayout_ID);
        electronic_LinearLayout = view.findViewById(R.id.electronic_productType_LinearLayout_ID);

        regular_ImageView = view.findViewById(R.id.regular_productType_ImageView_ID);
        service_ImageView = view.findViewById(R.id.service_productType_ImageView_ID);
        weighted_ImageView = view.findViewById(R.id.weighted_productType_ImageView_ID);
        electronic_ImageView = view.findViewById(R.id.electronic_productType_ImageView_ID);

        regular_TextView = view.findViewById(R.id.regular_productType_TextView_ID);
        service_TextView = view.findViewById(R.id.service_productType_TextView_ID);
        weighted_TextView = view.findViewById(R.id.weighted_productType_TextView_ID);
        electronic_TextView = view.findViewById(R.id.electronic_productType_TextView_ID);

        // Picks the starting tile from the stored type: 3 service, 1 regular, 2 weighted, and any
        // other value, 0 included, becomes electronic (4).
        if (product.getProduct_type() == 3) {
            serviceType();
        } else if (product.getProduct_type() == 1) {
            regularType();
        } else if (product.getProduct_type() == 2) {
            weightType();
        } else {
            electronicType();
        }

        // REGULAR PRODUCT TYPE
        regular_LinearLayout.setOnClickListener(view1 -> {
            regularType();
        });
        // SERVICE PRODUCT TYPE
        service_LinearLayout.setOnClickListener(view1 -> {
            serviceType();
        });
        // WEIGHTED PRODUCT TYPE
        weighted_LinearLayout.setOnClickListener(view1 -> {
            weightType();
        });
        // ELECTRONIC PRODUCT TYPE
        electronic_LinearLayout.setOnClickListener(view1 -> {
            electronicType();
        });
        // Logs the productType field, which the tile method called above has already updated.
        CommonFunctions.isLogPrintValue("ProductTypeSet", productType + "");
    }

    /**
     *  Electronic Product Type Tab
     */
    private void electronicType() {
        // Each tile method follows the same order: clear all tiles, store the new code on the
        // field and on product, then highlight the tile through selectProductType.
        gradeoutProductType();

        productType = 4;
        product.setProduct_type(productType);

        selectProductType(electronic_LinearLayout, electronic_ImageView,electronic_TextView);
    }

    /**
     * Weight Product Type Tab
     */
    private void weightType() {
        // Weighted products may have only one variant. With one variant or none the tile is
        // selected directly.
        if(productListObj.getVariants().size()<=1){
            gradeoutProductType();

            productType = 2;
            product.setProduct_type(productType);

            selectProductType(weighted_LinearLayout, weighted_ImageView,weighted_TextView);
        }else{
            // With more than one variant a warning dialog appears. If its callback value parses to
            // true (only "true", ignoring case), the first variant is kept, the rest are removed
            // from the shared list, the adapter is refreshed, and weightType runs again. Because
            // one variant is now left, the second run selects the tile.
            CommonFunctions.showDialogMethod(mActivity, "Oops!",
                    "Weighted Product can't have variants, Some Data will lost if you select this Product Type.",
                    getString(R.string.str_ok), R.drawable.ic_warning_red,get -> {
                        boolean delete= Boolean.parseBoolean(get);
                        if(delete){
                            Variants selectedVar=productListObj.getVariants().get(0);
                            productListObj.getVariants().clear();
                            productListObj.getVariants().add(selectedVar);
                            variantListAdapter.notifyDataSetChanged();
                            weightType();
                        }
                    });
        }
    }

    /**
     * Regular Product Type Tab
     */
    private void regularType() {
        gradeoutProductType();

        productType = 1;
        product.setProduct_type(productType);

        selectProductType(regular_LinearLayout, regular_ImageView,regular_TextView);
    }

    /**
     * Service Product Type Tab
     */
    private void serviceType() {
        gradeoutProductType();
        productType = 3;
        product.setProduct_type(productType);

        selectProductType(service_LinearLayout, service_ImageView,service_TextView);
    }

    /**
     * Copies the form into the shared ProductList: the EditText text becomes the product name, the
     * productType field the type, and variantsList, when set, replaces the variants. The object is
     * then stored back on the host activity.
     */
    private void setupProductListArr() {
        if (product == null)
            product = productListObj.getProducts();
        String productNmae = productName_EditView.getText().toString();
        product.setProduct_name(productNmae);
        product.setProduct_type(productType);

        if (variantsList != null)
            productListObj.setVariants(variantsList);
        productListObj.setProducts(product);


        productAddActivity.productList = productListObj;
    }

    /**
     * When the user add the new product and update Product
     */
    private void defaultProductType() {
        CommonFunctions.isLogPrintValue("PRODUCTTYPE", productType + "");
        // Adding a product shows the four-tile picker. Editing hides the picker and shows a fixed
        // label and icon for the current type instead.
        if (ProductAddActivity.isAddProduct) {
            productTypeEdit_LinearLayout.setVisibility(View.GONE);
            productType_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            chooseProductTypeTitle.setText(mActivity.getString(R.string.str_productType));
            productType_LinearLayout.setVisibility(View.GONE);

            // Maps type code to tile data by index, so code 1 gives index 0 (Standard) and code 4
            // gives index 3 (Electronics). It expects productType between 1 and 4.
            ProductTypeData productTypes = productTypeList.get(productType - 1);

            selected_productTypetxt.setText(productTypes.getTypeName());
            // Glide loads the drawable resource ID stored in the tile data into the summary icon.
            Glide.with(mActivity).load(productTypes.getDrawable()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(selected_productTypeImg);
            productTypeEdit_LinearLayout.setVisibility(View.VISIBLE);
        }
        // Builds the variant list only if no adapter exists yet. When called from
        // selectProductType the adapter was just built, so it is not built twice.
        if (variantListAdapter == null)
            clickOnProductType(productType);
    }

    /**
     * Click to update product Type
     */
    private void clickOnProductType(int productType) {
        // The unit row is hidden first and shown again only for type 2 (weighted), so switching
        // away from weighted hides it.
        chooseunit_LinearLayout.setVisibility(View.GONE);
        if (productType == 2) {
            chooseunit_LinearLayout.setVisibility(View.VISIBLE);
        }
        this.productType = productType;
        product.setProduct_type(productType);

        // A new adapter is built and attached on every type change, so each variant row is drawn
        // for the type in force.
        variantListAdapter = new VariantListAdapter(productAddActivity, new VariantListAdapter.DataRefresh() {
            @Override
            public void clickBarcode(int position) {
                // Saves which variant asked for a scan, because the scan result comes back later
                // through onActivityResult with no position of its own.
                requestBarcodeListPosition = position;
                CommonFunctions.callBarcodeScreen(mActivity);
            }
            @Override
            public void updateVariant(List<Variants> vars) {

            }
        },(barcodeID, barcodeImage, position) -> {
            String[] permissions = new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Android 13 and later skip the storage-permission check. Older versions need both
            // storage permissions granted before the barcode dialog is shown, and otherwise get a
            // permission request dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || CommonFunctions.checkPermissionArr(permissions, getActivity())) {
                String productTitle = CommonFunctions.checkString(product.getProduct_name());
                // Uses the name stored on the product and falls back to the unsaved text in the
                // name field.
                if (productTitle.isEmpty()) {
                    productTitle = CommonFunctions.checkString(productName_EditView.getText().toString());
                }
                if (barcodeImage != null) {
                    int pos = (Integer) position;
                    // Limits the position to the last variant, so with 3 variants a position of 5
                    // becomes 2. The list's variant name at that index is then passed with the
                    // title to the barcode dialog.
                    if (variantsList.size() <= pos) {
                        pos = variantsList.size() - 1;
                    }
                    try {
                        BarcodeBottomDialogFragment bottomDialogFragment = new BarcodeBottomDialogFragment(mActivity, (String) barcodeID, CommonFunctions.removeRegularText(productTitle, variantsList.get(pos).getName()), (Bitmap) barcodeImage);
                        bottomDialogFragment.show(getParentFragmentManager(), "barcode_Bottom_Dialog_Fragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CommonFunctions.showScanPermissionDialog(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.ic_add_first_product_home_icon), getString(R.string.str_storagePermission), permissions);
                }
            }
        });
        variants_RecyclerView.setAdapter(variantListAdapter);
    }

    /**
     * Index of the variant that started the latest barcode scan; onActivityResult writes the
     * scanned value to this variant.
     */
    private int requestBarcodeListPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonFunctions.isLogPrintValue("requestCode", resultCode + "___-1 : " + requestCode);
        // Every result is passed to this shared image helper first, before this fragment's own
        // request-code checks.
        CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, data, mActivity);
        // Category screen result: checkStatus is cleared so setupCategories rebuilds the tag list
        // even when adding. The exception handler covers a missing or null data intent.
        if (requestCode == 2) {
            try {
                checkStatus=false;
                productAddActivity.categoryArrForNewProduct= (ArrayList) data.getSerializableExtra("IDS");
                setupCategories();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(data!=null && resultCode==Activity.RESULT_OK && requestCode==ConfigConstants.BARCODE_RESULTCODE){
                String barcode=data.getStringExtra("MESSAGE");
                CommonFunctions.isLogPrintValue("BarcodeENTERED",requestBarcodeListPosition+"--Barcode: "+barcode);
                productListObj.getVariants().get(requestBarcodeListPosition).setBarcode(barcode);
                productAddActivity.productList=productListObj;
                variantListAdapter.notifyItemChanged(requestBarcodeListPosition,productAddActivity);
           }
        if (requestCode == PICK_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(mActivity, data);
            // If the picked URI can only be read with storage permission, that permission is
            // requested instead of cropping, on Android 6 and later only.
            if (CropImage.isReadExternalStoragePermissionsRequired(mActivity, imageUri)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                try {
                    Uri resultUri = result.getUri();
                    CommonFunctions.isLogPrintValue("CROPEDIMAGEURL", "" + resultUri.getPath());
                    // Editing uploads the cropped file at once. Adding keeps its local path both
                    // in the activity's static productImages list and in this tab's allImages for
                    // display.
                    if (!ProductAddActivity.isAddProduct) {
                        imageUploadMethodAPI(resultUri.getPath());
                    } else {
                        ProductAddActivity.productImages.add(resultUri.getPath());
                        allImages.add(resultUri.getPath());
                    }
                    // Passes false so the existing image URLs are not parsed and added to
                    // allImages again.
                    productImageMethod(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Couldn't load photo. Please try again.", Toast.LENGTH_LONG).show();
                    CommonFunctions.closeWaitDialog();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CommonFunctions.showAToast(mActivity, "Couldn't load this photo. Please try again. ");
            }
        }
    }

    private void setupCategories(){
        // Builds the tags only when checkStatus is false, which means editing, or after a category
        // result. Tags come from the local database for this product ID.
        if(!checkStatus){
        List catdata=productDBHandler.getAllCatID(product.getID());
        RecyclerView catTags=view.findViewById(R.id.category_RecyclerView_ID);
            // The adapter's callback shows the tag list while it has items and hides it once it is
            // empty, for example after the last tag is removed.
            catTagsAdapter=new CategoriesTagsAdapter(product.getID(),catdata,productAddActivity,pos -> {
                if(catTagsAdapter.getItemCount()>0) catTags.setVisibility(View.VISIBLE);
                else catTags.setVisibility(View.GONE);
            });
            // Tags are laid out in a vertical staggered grid with three columns.
            catTags.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        catTags.setItemAnimator(new DefaultItemAnimator());
        catTags.setAdapter(catTagsAdapter);
        catTagsAdapter.notifyDataSetChanged();
        if (catTagsAdapter.getItemCount() > 0) catTags.setVisibility(View.VISIBLE);
        else catTags.setVisibility(View.GONE);
    }}


    public void getCategory() {
        try {
            // multi_category holds a JSON array of objects. Each non-empty "id" is saved locally
            // as a product-category mapping, with its name looked up from the local category
            // table.
            if (product.getMulti_category() != null) {
                String allStore = product.getMulti_category();
                JSONArray array = new JSONArray(allStore);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String id = CommonFunctions.isTagExists(object, "id");
                    if (id != null && !id.isEmpty()) {
                        ProductMapCategory store = new ProductMapCategory();
                        store.setProductID(product.getID());
                        // A non-numeric id throws here; the handler below catches it and the
                        // remaining entries and the setupCategories call are skipped.
                        store.setCategoryID(Integer.parseInt(id));
                        String dbStoreName=productDBHandler.getCategoryName(id);
                        store.setCategoryName(dbStoreName);
                        productDBHandler.addProductMapCategory(store);
                    }
                }
            }else{
                // No category data on the product, so its default category mapping is deleted from
                // the local database.
                productDBHandler.deleteDefaultCategory(product.getID());
            }
            setupCategories();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the entered product data when the fragment is detached
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Saves the form into the host activity's ProductList whenever the tab is detached, so the
        // name and type typed here are kept.
        setupProductListArr();
        CommonFunctions.isLogPrintValue("onDetach", "ProductFragmentOnlineTab");
    }

    /**
     * Start the Cropping Screen
     *
     * @param imageUri Selected Image uri
     */
    private void startCropImageActivity(Uri imageUri) {
        // Opens the cropper with guidelines and multi-touch turned on, started from the host
        // activity.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(mActivity);
    }

    private void productImageMethod(boolean load) {
        RecyclerView productImagesListView = view.findViewById(R.id.prodctImageUploaded_RecyclerView_ID);
        try {
            // Only the first call passes true. It parses image_url as a JSON array of strings and
            // skips empty entries, so later calls do not add the same URLs twice.
            if (load) {
                if (product.getImage_url() != null && !product.getImage_url().isEmpty()) {
                    CommonFunctions.isLogPrintValue("IMAGEURLMethod", "PRO_" + product.getImage_url());
                    JSONArray imageObj = new JSONArray(product.getImage_url());
                    for (int i = 0; i < imageObj.length(); i++) {
                        String image = imageObj.getString(i);
                        if (!image.isEmpty()) allImages.add(image);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Horizontal list of product images
        LinearLayoutManager layoutManagers = new LinearLayoutManager(mActivity);
        layoutManagers.setOrientation(RecyclerView.HORIZONTAL);
        // The adapter answers "NEW" by opening the image picker and "delete" by refreshing the
        // stored product's image list from the server.
        ImageListAdapter adapter = new ImageListAdapter(ProductAddActivity.isAddProduct, allImages, (String get) -> {
            if (get.equalsIgnoreCase("NEW"))
                selectImage();
            else if (get.equalsIgnoreCase("delete")){
                updateLastProduct();
            }
        });
        productImagesListView.setLayoutManager(layoutManagers);
        productImagesListView.setItemAnimator(null);
        productImagesListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Open Image selection screen
     */
    private void selectImage()
    {
        try {
            // Android 13 and later need only camera permission; older versions also need both
            // storage permissions before the picker opens.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{android.Manifest.permission.CAMERA} : new String[]{
                    android.Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean checkPermission = false;
            checkPermission = CommonFunctions.checkPermissionArr(permissions, getActivity());
            if (checkPermission) {
                String productTitle = CommonFunctions.checkString(product.getProduct_name());
                // Uses the saved name first and falls back to the name field; the chosen title
                // goes to the image chooser.
                if (productTitle.isEmpty()) {
                    productTitle = productName_EditView.getText().toString();
                }
                CommonFunctions.imageSelectAndCrop(getParentFragmentManager(), "Choose Product Image", productTitle);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CommonFunctions.showScanPermissionDialog(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.ic_billing_camera), getString(R.string.cameraStorage_permission), permissions);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @param path_url local path of the cropped image to upload
     */
    private void imageUploadMethodAPI(String path_url) {
        // Does nothing when offline, with no message shown. The image is linked to the product ID
        // and the ID of the product's first variant.
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            int product_id = product.getID();
            int variant_id = product.getVariants().get(0).getVariant_id();
            File file = new File(path_url);
            User user = SharedPref.getUser(mActivity);
            MultipartBody.Part store_id = MultipartBody.Part.createFormData("store_id", user.getStore_id());
            MultipartBody.Part productid = MultipartBody.Part.createFormData("product_id", String.valueOf(product_id));

            MultipartBody.Part variantid = MultipartBody.Part.createFormData("variant_id", String.valueOf(variant_id));
            // Stops before the wait dialog appears if the file fails the size check.
            if (!CommonFunctions.checkImageSize(mActivity, file, null)) return;
            CommonFunctions.showWaitDialog(mActivity, getString(R.string.please_wait));
            RequestBody surveyBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), surveyBody);

            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> call = apiInterface.postFile("Token " + user.getToken(), store_id, productid, variantid, image);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String jsonString = "";
                    try {
                        jsonString = response.body().string();
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Counts as success only when the JSON body's "code" is "200". A blank or
                        // unreadable body does nothing further.
                        if (!jsonString.equals("")) {
                            JSONObject jsonObj = new JSONObject(jsonString);
                            if (CommonFunctions.isTagExists(jsonObj, "code").equals("200")) {
                                Toast.makeText(mActivity, "Image Uploaded Successfully.", Toast.LENGTH_SHORT).show();
                                String image = CommonFunctions.isTagExists(jsonObj, "image");
                                String image_id = CommonFunctions.isTagExists(jsonObj, "image_id");
                                // Builds a JSON object text holding "image_url" and "image_id",
                                // adds it to allImages, redraws the list without re-parsing, and
                                // then refreshes the stored product.
                                String imageSource = "{\"image_url\":\"" + image + "\",\"image_id\":\"" + image_id + "\"}";

                                CommonFunctions.isLogPrintValue("IMAGEUPLOADEDLink", "__" + imageSource);

                                allImages.add(imageSource);
                                productImageMethod(false);
                                updateLastProduct();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure shows the error message and closes the wait dialog opened
                    // before the call.
                    CommonFunctions.toastLong(getActivity(), "Error Image Could not be uploaded. " + t.getMessage());
                    CommonFunctions.closeWaitDialog();
                }
            });
        }
    }

    /**
     * Update the service when add the image
     */
    private void updateLastProduct() {
        CommonAPICalls commonAPICalls = new CommonAPICalls();
        // Refreshes the product list with argument 1, then sets FragmentProducts.isPRODUCTCHAGE
        // and copies the image_url from the local database row into the activity's product, so
        // later saves include the new image list.
        commonAPICalls.callProductList(mActivity, 1, get -> {
            try {
                FragmentProducts.isPRODUCTCHAGE = true;
                ProductList data = productDBHandler.getSingleProduct(productAddActivity.productList.getProducts().getID());
                productAddActivity.productList.getProducts().setImage_url(data.getProducts().getImage_url());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any info dialog still open, so it does not stay on screen after the fragment
        // stops.
        if (dialogs != null && dialogs.isShowing())
            dialogs.dismiss();
    }


    public void showInfo(String msg) {
        // Shows the info dialog only for a non-empty message; the dialog returned through the
        // callback is kept for onStop.
        if (!msg.isEmpty())
            CommonFunctions.showDIalogMethod(mActivity, "", msg, R.drawable.ic_info_svg,get -> {
                dialogs = (AlertDialog) get;
            });
    }
}
