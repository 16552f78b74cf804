/*
 * Runs the add and edit product screen. onCreate builds a ProductList in one of two ways: from a
 * Gson-serialized PRODUCT_TYPE extra when editing, or from a fresh Products with one blank variant
 * when adding. It then sets up the header buttons and a tabbed ViewPager. The tab fragments and
 * this activity share state through public static fields (image paths, deleted variants,
 * validation flags) and through static views on ProductFragmentBasicTab and
 * ProductFragmentOtherTab, so onCreate resets several of them first. Submitting validates the
 * input, sends text parts to the add or update endpoint, then updates the local Room handler and
 * refreshes the product list. Outcomes reach the product list screen through static fields on
 * FragmentProducts.
 */
package com.app.pogo91.addproduct.NewDesign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.alertdialog.OurAlertBoxDialog;
import com.app.beans.User;
import com.app.fragment.FragmentProducts;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.AddProductFragmentPager;
import com.app.pogo91.addproduct.NewDesign.Tabs.ProductFragmentBasicTab;
import com.app.pogo91.addproduct.NewDesign.Tabs.ProductFragmentOtherTab;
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
import com.app.util.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductAddActivity extends AppCompatActivity {
    Activity mActivity;
    MyApplication myApplication;
    OurAlertBoxDialog ourAlertBoxDialog;
    ApiInterface apiInterface;
    ProductDatabaseHandler productDBHandler;
    User user;
    TextView submitProduct_TextView;
    LinearLayout loadingInView;

    /**
     * Categories to link to a saved product; after a successful save, mapCategoryToNewProduct uses
     * them to look up the product's ID in the local DB and map each category to it. This class
     * creates it empty and only reads it afterwards.
     */
    public ArrayList<ProductMapCategory> categoryArrForNewProduct;
    /**
     * token holds the auth header value, "Token " plus the user's token, built in onCreate.
     * barcode holds the optional barcode extra, which ifEmptyVarient copies into the default
     * variant.
     */
    String token = "", barcode = "";
    /**
     * Local image file paths shared with the tabs; onCreate replaces the list, and when adding a
     * product each non-blank entry is uploaded as a multipart part.
     */
    public static ArrayList<String> productImages;
    /**
     * isAddProduct is true when the product ID is 0. isPriceChange is reset in onCreate; when it
     * is true while editing an online product, submitting first asks whether the online store
     * price should follow.
     */
    public static boolean isAddProduct = true, isPriceChange;
    /**
     * Variants removed while editing. They are sent as delete_variant JSON, and after a successful
     * update each one is deleted from the local DB by its variant ID.
     */
    public static List<Variants> deleteVariantList;
    public ProductList productList;
    /**
     * Submit proceeds only when both of these and somedataNotProper are true; otherwise the pager
     * jumps back to the first tab. onCreate does not reset these two.
     */
    public static boolean isSKUUniq = true, isBarcodeUniq = true;
    /**
     * somedataNotProper is the third flag the submit button requires to be true. When
     * isDuplicateVariant is true, addProductAPIMethod stops and returns to the first tab.
     */
    public static boolean somedataNotProper = true, isDuplicateVariant;
    /**
     * The publish flag as it stood at the end of onCreate. If a successful update leaves a
     * different state, FragmentProducts.editVariantID is set to -1 instead of the first variant's
     * ID.
     */
    boolean startingPublishStatus = true;
    /**
     * Set from the online-price dialog. When true, each price row that passes validation gets its
     * online selling price and online MRP overwritten with the offline SP and MRP.
     */
    boolean makeSameOnlinePrice = false;
    AddProductFragmentPager adapter;
    Fragment currentFragment;
    /**
     * Comma-separated category IDs read from the local DB during submit; also logged by
     * mapCategoryToNewProduct.
     */
    String multiCatIds="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add);
        mActivity = this;
        CommonFunctions.userExperiorMethod(mActivity);
        myApplication = (MyApplication) getApplication();
        user = SharedPref.getUser(mActivity);
        // These static lists are shared with the tab fragments, so they are replaced here to drop
        // entries left from an earlier opening of the screen.
        productImages = new ArrayList<>();
        deleteVariantList = new ArrayList<>();


        categoryArrForNewProduct=new ArrayList<>();
        token = "Token " + user.getToken();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        productDBHandler = new ProductDatabaseHandler(mActivity);
        // Created before the branch because the edit path appends to it, while the add path
        // replaces it with the list from ifEmptyVarient.
        variantsArrayList = new ArrayList<>();

        // The cached tax list is cleared before calling iftaxArrIsEmpty, so that call sees it as
        // null.
        ConfigConstants.taxList = null;
        CommonFunctions.iftaxArrIsEmpty(mActivity);
        isPriceChange = false;
        Bundle bundle = getIntent().getExtras();
        // Read before either branch calls ifEmptyVarient, which copies this field into the default
        // variant.
        if (bundle != null && bundle.getString("barcode")!=null) {
            barcode =bundle.getString("barcode");
        }
        if (bundle != null && getIntent().getStringExtra("PRODUCT_TYPE") != null) {
            int productPosition = bundle.getInt("productPosition");
            productList = new Gson().fromJson(getIntent().getStringExtra("PRODUCT_TYPE"), ProductList.class);
            // A product with no variants gets one default variant, so that variantsList.get(0)
            // below always has an element to read.
            if (productList.getVariants()!=null){
                variantsList=productList.getVariants();
            }else {
                variantsList = ifEmptyVarient();
            }
            // load price stocks from the local DB when the passed product has none
            if (variantsList.get(0).getPriceStocks().size() <= 0) {
                // Only the first variant's price stocks are tested. If that list is empty, every
                // variant's price stocks are reloaded from the local DB by variant ID.
                for (int i = 0; i < variantsList.size(); i++) {
                    List<PriceStock> priceStockArrayList = productDBHandler.getPriceStock(variantsList.get(i).getVariant_id());
                    variantsList.get(i).setPriceStocks(priceStockArrayList);
                }
            }
            // variantsList and variantsArrayList are separate lists holding the same variants.
            // variantsList keeps the original count, which addProductAPIMethod later uses to tell
            // existing variants from added ones.
            variantsArrayList.addAll(variantsList);
        } else {
            // A new product starts as product type 1 and marked online. variantsList stays null on
            // this path.
            productList = new ProductList();
            Products pList = new Products();
            pList.setProduct_type(1);
            pList.setOnline(true);
            productList.setProducts(pList);
            variantsArrayList = (ArrayList<Variants>) ifEmptyVarient();
        }
        // Both paths end with productList holding variantsArrayList, which the tabs and the submit
        // code reach through getVariants().
        productList.setVariants(variantsArrayList);

        // An ID of 0 marks a product that has not been saved yet. That switches the header title,
        // the delete icon and the submit path into add mode.
        isAddProduct = (productList.getProducts().getID() == 0);

        String headerName = getString(R.string.edit_product);
        // New products default to tracking inventory, allowing stock below zero and being
        // published, and are placed first in the product list.
        if (isAddProduct) {
            productList.getProducts().setAllow_quantity_below_zero(true);
            productList.getProducts().setTrack_inventory(true);
            productList.getProducts().setIs_published(true);
            headerName = getString(R.string.str_addProduct);
            FragmentProducts.proPosition = 0;
        }
        headerData(headerName);
        bodyMethod();
        // Captured after the add-mode defaults are applied, so a new product starts with true
        // here.
        startingPublishStatus = productList.getProducts().isIs_published();
    }

    /**
     * Builds the edit intent by serializing the whole ProductList to JSON under PRODUCT_TYPE,
     * which onCreate parses back. The list position is not put in the intent; it is passed through
     * the static FragmentProducts.proPosition.
     */
    public static Intent getIntent(Activity mActivity, ProductList productList, int productPosition) {
        Intent intent = new Intent(mActivity, ProductAddActivity.class);
        intent.putExtra("PRODUCT_TYPE", new Gson().toJson(productList));
        FragmentProducts.proPosition = productPosition;
        return intent;
    }

    /**
     * Returns a new one-element list. Its single variant carries the current barcode field and one
     * blank PriceStock, giving the tabs and the validation loop a row to work on. Because it reads
     * barcode, it must run after onCreate has copied the extra.
     */
    public List<Variants> ifEmptyVarient() {
        List<Variants> variantsArrayList = new ArrayList<>();
        List<PriceStock> priceStockArrayList = new ArrayList<>();
        priceStockArrayList.add(new PriceStock());
        Variants addVarient = new Variants();
        addVarient.setBarcode(barcode);
        addVarient.setPriceStocks(priceStockArrayList);
        variantsArrayList.add(addVarient);
        return variantsArrayList;
    }

    /**
     * The variants passed in for editing; null when adding. At submit, its size gives the number
     * of leading entries that are existing variants.
     */
    List<Variants> variantsList;
    ArrayList<Variants> variantsArrayList;

    /**
     * Sets the title, hides the image-style submit button, and attaches the back, submit and
     * delete click listeners. The delete icon is shown only in edit mode.
     */
    private void headerData(String pageTitle) {
        TextView pageTitle_TextView = findViewById(R.id.pageTitle_TextView_ID);
        pageTitle_TextView.setGravity(Gravity.START);
        pageTitle_TextView.setText(pageTitle);
        findViewById(R.id.submitProduct_ImageView_ID).setVisibility(View.GONE);

        loadingInView = findViewById(R.id.loadingInView_LinearLayout_ID);
        // The loader stays hidden until a save request is actually enqueued.
        loadingInView.setVisibility(View.GONE);
        submitProduct_TextView = findViewById(R.id.submitProduct_TextView_ID);
        ImageView deleteProductPage_ImageView = findViewById(R.id.deleteProductPage_ImageView_ID);
        ImageView back_Page_ImageView = findViewById(R.id.back_Page_ImageView_ID);

        back_Page_ImageView.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, back_Page_ImageView);
            onBackPressed();
        });

        if (isAddProduct) {
            deleteProductPage_ImageView.setVisibility(View.GONE);
        }else{
            deleteProductPage_ImageView.setVisibility(View.VISIBLE);
        }
        submitProduct_TextView.setOnClickListener(v -> {
            if (CommonFunctions.isNetworkAvailable(mActivity)) {
                CommonFunctions.isLogPrintValue("SubmitProduct",isSKUUniq+" && "+isBarcodeUniq+" && "+somedataNotProper);
                // The three static flags are set outside this class. If any of them is false, the
                // pager returns to the first tab instead of submitting.
                if (isSKUUniq && isBarcodeUniq && somedataNotProper) {
                    addProductAPIMethod();
                }else {
                    addProduct_ViewPager.setCurrentItem(0);
                }
            } else {
                Toast.makeText(myApplication, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        deleteProductPage_ImageView.setOnClickListener(view -> {
            // Delete uses a different connectivity check from submit. Without a connection the tap
            // does nothing and shows no message.
            if (CommonFunctions.isInternetAvailable(mActivity)) {
                // Deleting here means unpublishing, so a product that is already unpublished only
                // gets a toast.
                if (productList.getProducts().isIs_published()) {
                    String title = getString(R.string.str_areYousure);
                    String body = getString(R.string.str_deletedproductmsg);
                    String designNo = getString(R.string.str_delete);
                    CommonFunctions.showDialogMethod(mActivity, title, body, designNo, R.drawable.ic_warning_red, result -> {
                        // The dialog returns its answer as a string. Only "true", ignoring case,
                        // confirms the delete.
                        if (Boolean.parseBoolean(result)) {
                            deleteProductAPIMethod();
                        }
                    });
                } else {
                    Toast.makeText(mActivity, "Already Deleted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        submitProduct_TextView = findViewById(R.id.submitProduct_TextView_ID);
        changefocusMethod();
    }

    private void changefocusMethod() {
        // Posted 300 ms later on a Handler on the main thread, so the keyboard is hidden after the
        // screen has started rather than during onStart itself.
        new Handler().postDelayed(() -> {
            CommonFunctions.hideSoftKeyboard(ProductAddActivity.this);
            CommonFunctions.hideKeyboard(ProductAddActivity.this, submitProduct_TextView);

        }, 300);
    }

    /**
     * Calls unpublishProductAPI with the product ID through a service that carries the token. On
     * code 200 it tells FragmentProducts which product changed, marks the product unpublished and
     * removes it from the local DB. For any parsed code, the server message is shown in a dialog.
     */
    private void deleteProductAPIMethod() {
        String proID = CommonFunctions.checkString("" + productList.getProducts().getID());
        CommonFunctions.isLogPrintValue("PRODUCTID", "ID-" + proID);
        ApiInterface apiInterface = myApplication.createService(ApiInterface.class, token);
        Call<ResponseBody> call = apiInterface.unpublishProductAPI(proID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body makes requireNonNull throw. The catch below only prints the
                    // trace, so in that case no dialog is shown.
                    String responseStr = Objects.requireNonNull(response.body()).string();
                    JSONObject jsonObject = new JSONObject(responseStr);

                    int code = jsonObject.getInt("code");
                    String msg = CommonFunctions.checkString(jsonObject.getString("message"));
                    if (code == 200) {//Success
                        FragmentProducts.editProductID = Integer.parseInt(proID);
                        FragmentProducts.editVariantID = -1;
                        FragmentProducts.isPRODUCTCHAGE = true;
                        productList.getProducts().setIs_published(false);
                        productDBHandler.deleteProduct(productList);
                    }
                    CommonFunctions.showDIalogBackMethod(mActivity, "", msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure only a toast appears, and the local product is left
                // unchanged.
                Toast.makeText(myApplication, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ViewPager addProduct_ViewPager;
    /**
     * Links the TabLayout to the ViewPager through AddProductFragmentPager. Whenever the pager
     * comes to rest on the third page, it pushes the product's inventory and publish flags into
     * the static switches and rows of ProductFragmentOtherTab.
     */
    private void bodyMethod() {
        try {
            TabLayout tabLayout = findViewById(R.id.tabLayout);
            addProduct_ViewPager = findViewById(R.id.addProduct_ViewPager_ID);
            tabLayout.setupWithViewPager(addProduct_ViewPager);
            adapter = new AddProductFragmentPager(mActivity, getSupportFragmentManager());
            addProduct_ViewPager.setAdapter(adapter);
            addProduct_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // An offset of 0 means the pager is at rest on a page, so the sync below runs
                    // when scrolling stops and not on every scroll frame.
                    if (positionOffset == 0) {
                        try {
                            if (currentFragment != null && !currentFragment.isAdded()) {
                                currentFragment = adapter.getItem(position);
                            }
                            int currentPage = addProduct_ViewPager.getCurrentItem();
                            CommonFunctions.isLogPrintValue("productTyIerface_" + positionOffset, currentPage + " --  " + (currentPage == 1) + "<POs, Null>" + (currentFragment != null) + "___" + position);

                            try {
                                // Both the current item and the reported position must be index 2.
                                // The views written below are static fields of another class, so
                                // any exception from them is caught and only printed.
                                if (addProduct_ViewPager.getCurrentItem() == 2 && position == 2) {
                                    int visibility = View.VISIBLE;
                                    // Product type 3 hides the track-inventory row, and because of
                                    // the rule two lines below it also hides the allow-below-zero
                                    // row.
                                    boolean isServiseType = productList.getProducts().getProduct_type() == 3;
                                    if (isServiseType) {
                                        visibility = View.GONE;
                                    }
                                    boolean isAllowQty = productList.getProducts().isAllow_quantity_below_zero();
                                    boolean isTrQty = productList.getProducts().isTrack_inventory();
                                    boolean isPublished = productList.getProducts().isIs_published();
                                    CommonFunctions.isLogPrintValue("SWITCHBOX-ADD" + isAddProduct, "AllowZero: " + isAllowQty + ", TrackInv: " + isTrQty + ", isPublished: " + isPublished);

                                    ProductFragmentOtherTab.trackInventory_Switch.setChecked(isTrQty);
                                    ProductFragmentOtherTab.allowZero_Switch.setChecked(isAllowQty);

                                    ProductFragmentOtherTab.isPublish_Switch.setChecked(isPublished);


                                    ProductFragmentOtherTab.trackInventory_LinearLayout.setVisibility(visibility);

                                    // The allow-below-zero row shows only while tracking is on.
                                    // The publish row is hidden when adding, because submit always
                                    // publishes a new product.
                                    ProductFragmentOtherTab.allowZero_LinearLayout.setVisibility(isTrQty?visibility:View.GONE);
                                    ProductFragmentOtherTab.published_LinearLayout.setVisibility(isAddProduct?View.GONE:View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        addProduct_ViewPager.setCurrentItem(tab.getPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates and sends the product. It reads the name from the basic tab's static EditText,
     * then checks the duplicate flag, product type, unit and name length. Next it may show the
     * online-price dialog and return, re-entering itself after the user chooses. Otherwise it
     * validates every price row, stopping at the first error. Finally it builds a map of text
     * parts and enqueues an add call (with images) or an update call. On code 200 it updates local
     * data and refreshes the list, and the OK button closes the screen.
     */
    private void addProductAPIMethod() {
        try {
            String productName = ProductFragmentBasicTab.productName_EditView.getText().toString();
            productList.getProducts().setProduct_name(productName);
            Products updateAPIProduct = productList.getProducts();
            List<Variants> variants = productList.getVariants();

            // An empty variant list falls back to the variants passed in for editing.
            if (variants.size() == 0)
                variants = variantsList;

            if(isDuplicateVariant){
                addProduct_ViewPager.setCurrentItem(0);
                return;
            }
            // A type of -1 means no type was chosen. Type 2 also needs a non-zero unit; later, its
            // variant is named KG for unit 1 and LTR for any other unit.
            if (updateAPIProduct.getProduct_type() == -1) {
                Toast.makeText(mActivity, getString(R.string.str_PleaseSelectProductType), Toast.LENGTH_SHORT).show();
                addProduct_ViewPager.setCurrentItem(0);
                return;
            } else if (updateAPIProduct.getProduct_type() == 2 && updateAPIProduct.getUnit() == 0) {
                Toast.makeText(mActivity, getString(R.string.str_PleaseSelectPrimaryUnit), Toast.LENGTH_SHORT).show();
                addProduct_ViewPager.setCurrentItem(0);
                return;
            }
            // A null, empty or "0" tax ID is normalised to an empty string, so the tax field is
            // sent blank.
            if (updateAPIProduct.getTax_id() == null || updateAPIProduct.getTax_id().isEmpty() || updateAPIProduct.getTax_id().equals("0")) {
                updateAPIProduct.setTax_id("");
            }

            String variantNameValue = "";
            // The success path lies inside this if; the final else marks the name field invalid
            // and returns to the first tab.
            if (CommonFunctions.isEmptyField(mActivity, productName, "Product Name")) {
                // The length is checked after trimming, so "Ab " is rejected while "Abc" passes.
                if (productName.trim().length() < 3) {
                    Toast.makeText(mActivity, getString(R.string.str_productNameMorethen3Char), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // For type 2, only the first entry of variantsList is kept. That shrinks
                    // variantCount further down, but not the variants list being validated. When
                    // adding, variantsList is null and this step is skipped.
                    if (productList.getProducts().getProduct_type() == 2 && variantsList != null) {
                        Variants vList = variantsList.get(0);
                        variantsList.clear();
                        variantsList.add(vList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This branch is taken only when editing an online product whose price changed.
                // The dialog handler clears isPriceChange before calling this method again, so the
                // second pass skips this branch. makeSameOnlinePrice records which button was
                // pressed.
                if (!isAddProduct && productList.getProducts().isOnline() && isPriceChange) {

                    String title = getString(R.string.str_OnlineStorePrice);
                    String msg = getString(R.string.onlineStorePriceMsg);
                    String SP = getString(R.string.str_UpdatepriceOnlineStoreWell);
                    String MRP = getString(R.string.str_SavwithoutupdatingnlineStorePrice);

                    ourAlertBoxDialog = new OurAlertBoxDialog(mActivity, title, msg, SP, MRP) {
                        @Override
                        protected void onClick(boolean isClickYes) {
                            if (isClickYes) {
                                makeSameOnlinePrice = true;
                                isPriceChange = false;
                            } else {
                                makeSameOnlinePrice = false;
                                isPriceChange = false;
                            }
                            addProductAPIMethod();
                            ourAlertBoxDialog.dismiss();
                        }
                    };
                    return;
                } else {
                    boolean isError = false;
                    String errorMessage = "",errorOnline = "";
                    // The first empty name on a later variant breaks out of this loop. After a
                    // price error, the remaining price rows are skipped, but later variants still
                    // have their names set.
                    for (int k = 0; k < variants.size(); k++) {
                        Variants variantsOBJ = variants.get(k);
                        variantNameValue = variantsOBJ.getName();

                        if (productList.getProducts().getProduct_type() == 2) {
                            variantsOBJ.setName(productList.getProducts().getUnit() ==1 ? "KG":"LTR");
                        } else if (variantNameValue.isEmpty()) {
                            // An empty name on the first variant becomes "Regular". An empty name
                            // on any later variant is an error.
                            if (k == 0) {//for regular
                                variantsOBJ.setName("Regular");
                            }else {
                                errorMessage = getString(R.string.str_EmptyVariantName);
                                isError = true;
                                break;
                            }
                        }
                        for (int i = 0; i < variantsOBJ.getPriceStocks().size(); i++) {
                            if (isError) {
                                break;
                            }
                            PriceStock priceStockValue = variantsOBJ.getPriceStocks().get(i);
                            double priceStockChange = CommonFunctions.checkisEmptyDoubleValue("" + priceStockValue.getSp());
                            double priceStockChangeMrp = CommonFunctions.checkisEmptyDoubleValue("" + priceStockValue.getMrp());
                            double priceStockOnlineSPChange = CommonFunctions.checkisEmptyDoubleValue("" + priceStockValue.getOnlineSellingPrice());
                            double priceStockOnlineMrpChange = CommonFunctions.checkisEmptyDoubleValue("" + priceStockValue.getOnlineMrp());

                            CommonFunctions.isLogPrintValue("priceStockChange_" + k, priceStockChangeMrp + "___" + priceStockChange);
                            // Rows are checked in this order: SP > 0, MRP > 0, cost ≤ SP, SP ≤
                            // MRP, online SP ≤ online MRP. Only the first failing check sets the
                            // message. Example: SP 90, MRP 100, cost 95 fails the third check with
                            // a cost-above-selling message.
                            if (priceStockChange <= 0) {//check for 0
                                errorMessage = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_selling));
                                isError = true;
                                variantNameValue = variantsOBJ.getName();
                                // A variant with an empty name or named "Regular" is referred to
                                // by its 1-based position. For example, a third variant named
                                // Regular is shown as "3". The suffix is added only when k > 0.
                                if (variantNameValue.isEmpty() || variantNameValue.equalsIgnoreCase("Regular")) {
                                    variantNameValue = "" + (k + 1);
                                }
                                if (k > 0) {
                                    errorMessage +=" Check "+variantNameValue +" variant.";
                                }
                            } else if (priceStockChangeMrp <= 0) {//check for 0
                                errorMessage = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_mrp));
                                isError = true;
                                variantNameValue = variantsOBJ.getName();
                                if (variantNameValue.isEmpty() || variantNameValue.equalsIgnoreCase("Regular")) {
                                    variantNameValue = "" + (k + 1);
                                }
                                if (k > 0) {
                                    errorMessage +=" Check "+variantNameValue +" variant.";
                                }
                            } else if (priceStockValue.getCost() > priceStockChange) {
                                errorMessage = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.txt_cost_price), getString(R.string.str_selling));
                                isError = true;
                                variantNameValue = variantsOBJ.getName();
                                if (variantNameValue.isEmpty() || variantNameValue.equalsIgnoreCase("Regular")) {
                                    variantNameValue = "" + (k + 1);
                                }
                                if (k > 0) {
                                    errorMessage +=", Check "+variantNameValue +" variant.";
                                }
                            } else if (priceStockChange > priceStockChangeMrp) {
                                errorMessage = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                                isError = true;
                                variantNameValue = variantsOBJ.getName();
                                if (variantNameValue.isEmpty() || variantNameValue.equalsIgnoreCase("Regular")) {
                                    variantNameValue = "" + (k + 1);
                                }
                                if (k > 0) {
                                    errorMessage +=", Check "+variantNameValue +" variant.";
                                }
                            }else if (priceStockOnlineSPChange > priceStockOnlineMrpChange) {
                                errorMessage = String.format(getString(R.string.str_priceCannotMorethenotherPrice), "Online Selling price", "Online MRP");
                                isError = true;
                                variantNameValue = variantsOBJ.getName();
                                if (variantNameValue.isEmpty() || variantNameValue.equalsIgnoreCase("Regular")) {
                                    variantNameValue = "" + (k + 1);
                                }
                                if (k > 0) {
                                    errorOnline+="Check Online Tab, "+variantNameValue +" variant.";
                                }
                            } else {
                                // This runs after the online check, so a row whose stored online
                                // SP is above its online MRP still fails even when the user chose
                                // to copy the offline prices.
                                if (makeSameOnlinePrice) {
                                    variants.get(k).getPriceStocks().get(i).setSp(priceStockChange);
                                    variants.get(k).getPriceStocks().get(i).setOnlineSellingPrice(priceStockChange);

                                    variants.get(k).getPriceStocks().get(i).setMrp(priceStockChangeMrp);
                                    variants.get(k).getPriceStocks().get(i).setOnlineMrp(priceStockChangeMrp);

                                }
                            }
                        }
                    }
                    if (isError) {
                        CommonFunctions.getDialog(mActivity, errorOnline, errorMessage);
                        return;
                    }
                }

                // Every field goes to the server as a text/plain part keyed by its field name.
                MediaType mediaType = MediaType.parse("text/plain");
                Map<String, RequestBody> productMap = new HashMap<>();
                productMap.put("product_name", RequestBody.create(mediaType, productName));
                // In edit mode the request carries product_id, the deleted variants, and the
                // variants split into "stock" and "variant".
                if (!isAddProduct) {
                    String proID = CommonFunctions.checkString("" + updateAPIProduct.getID());
                    CommonFunctions.isLogPrintValue("PRODUCTID", "ID-" + proID);
                    CommonFunctions.isLogPrintValue("StoreID", "SID-" + user.getStore_id());
                    productMap.put("product_id", RequestBody.create(mediaType, proID));
                    int variantCount =variantsList.size();
                    productMap.put("delete_variant", RequestBody.create(mediaType, CommonFunctions.variantsConvertintoJson(deleteVariantList)));
                    // existing variants are sent as "stock", the ones added after them as "variant"
                    if (variants.size()>= variantCount){
                        variants.remove(deleteVariantList);
                        List<Variants> otherVarians = variants.subList(0, variantCount);
                        List<Variants> newaVarians = variants.subList(variantCount, variants.size());
                        productMap.put("stock", RequestBody.create(mediaType, CommonFunctions.variantsConvertintoJson(otherVarians)));
                        variants=newaVarians;
                    }else {
                        productMap.put("stock", RequestBody.create(mediaType, CommonFunctions.variantsConvertintoJson(variants)));
                        variants = new ArrayList<>();
                    }

                    if (!updateAPIProduct.getImage_url().isEmpty()) {
                        productMap.put("image_url", RequestBody.create(mediaType, CommonFunctions.checkString("" + updateAPIProduct.getImage_url())));
                    }
                    // In edit mode the publish flag comes from the Other tab's switch. When
                    // adding, the product is always published.
                    updateAPIProduct.setIs_published(ProductFragmentOtherTab.isPublish_Switch.isChecked());
                } else {
                    FragmentProducts.proPosition = 0;//new product at first place
                    updateAPIProduct.setIs_published(true);
                    // A new product sends "0" for stock, and all its variants go in the "variant"
                    // part.
                    productMap.put("stock", RequestBody.create(mediaType, "0"));
                }
                productMap.put("created_date", RequestBody.create(mediaType, CommonFunctions.getCurrentDateTime()));
                productMap.put("tax", RequestBody.create(mediaType, CommonFunctions.checkString("" + updateAPIProduct.getTax_id())));
                productMap.put("hsn_code", RequestBody.create(mediaType, CommonFunctions.checkString(updateAPIProduct.getHsn_code())));
                productMap.put("description", RequestBody.create(mediaType, CommonFunctions.checkString("" + updateAPIProduct.getProduct_description())));
                productMap.put("search_tag", RequestBody.create(mediaType, CommonFunctions.checkString(updateAPIProduct.getSearch_keywords())));

                // These two flags are always sent as "1". The boolean flags below are sent as 1 or
                // 0.
                productMap.put("price_change_at_billing", RequestBody.create(mediaType, "1"));
                productMap.put("send_low_stock_alerts", RequestBody.create(mediaType, "1"));
                productMap.put("product_type", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.getProduct_type())));
                productMap.put("track_inventory", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.isTrack_inventory() ? 1 : 0)));
                productMap.put("publish_product", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.isIs_published() ? 1 : 0)));
                productMap.put("food_item", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.getFoodItem())));
                productMap.put("allow_below_zero", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.isAllow_quantity_below_zero() ? 1 : 0)));
                productMap.put("allow_discount", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.isAllow_discount() ? 1 : 0)));
                productMap.put("is_online", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.isOnline() ? 1 : 0)));
                productMap.put("top_offer", RequestBody.create(mediaType, String.valueOf(updateAPIProduct.isTop_offer() ? 1 : 0)));

                String catIDValue ="";
                // A category of 0 is sent as an empty string.
                if (updateAPIProduct.getCategory()!=0) {
                    catIDValue =""+updateAPIProduct.getCategory();
                }

                productMap.put("category", RequestBody.create(mediaType, CommonFunctions.checkString(catIDValue)));
                CommonFunctions.isLogPrintValue("Category",CommonFunctions.checkString(catIDValue));

                // IDs for this product ID come from the local DB. The list's string form, such as
                // "[3, 7]", becomes "3, 7" once the brackets are stripped.
                multiCatIds = productDBHandler.getAllCatID(updateAPIProduct.getID()).toString().replace("[", "").replace("]", "");
                productList.getProducts().setMulti_category(multiCatIds);
                CommonFunctions.isLogPrintValue("idss==", "--" + multiCatIds);
                productMap.put("multi_category", RequestBody.create(mediaType, CommonFunctions.checkString(multiCatIds)));
                productMap.put("unit", RequestBody.create(mediaType, CommonFunctions.checkisEmptyIntValue("" + updateAPIProduct.getUnit())));
                productMap.put("variant", RequestBody.create(mediaType, CommonFunctions.variantsConvertintoJson(variants)));

                Call<ResponseBody> callmethod;
                if (isAddProduct) {
                    // The array has one slot per path, including blank ones. A blank path leaves
                    // its slot null, and any non-empty list takes the image branch below. Example:
                    // ["a.jpg", "", "c.jpg"] gives parts keyed image, a null slot, then image2.
                    // Each file name is prefixed with the store ID.
                    MultipartBody.Part[] body = new MultipartBody.Part[productImages.size()];
                    if (productImages.size() != 0) {
                        String imageKey = "image";
                        for (int i = 0; i < productImages.size(); i++) {
                            String imageAdded = productImages.get(i).trim();
                            if (!imageAdded.isEmpty()) {
                                CommonFunctions.isLogPrintValue("GOINGTOUPLOAD", i+" Added: "+imageAdded);
                               File file = new File(imageAdded);
                                if (i != 0) {
                                    imageKey = "image" + (i);
                                }
                                // If any image fails the size check, the whole submit stops before
                                // anything is sent.
                                if (!CommonFunctions.checkImageSize(mActivity,file,"Image "+i+" size is too large, Try with another image.")) {
                                    return;
                                }
                                CommonFunctions.isLogPrintValue("GOINGTOUPLOAD", "Added: "+file.getAbsolutePath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                                body[i] = MultipartBody.Part.createFormData(imageKey, user.getStore_id() + "_" + file.getName(), requestBody);
                                CommonFunctions.isLogPrintValue("GOINGTOUPLOAD_IMAGE", "Added: "+body[i].toString());
                            }
                        }
                    }
                    if (body.length != 0) {
                        callmethod = apiInterface.addProductAPI(token, productMap, body);
                    } else {
                        callmethod = apiInterface.addProductAPI(token, productMap);
                    }
                } else {
                    // Updates never upload files; an existing image is only referenced through
                    // image_url.
                    callmethod = apiInterface.updateProductAPI(token, productMap);
                }

                // The loader is shown only after validation and request building have succeeded,
                // so early returns never leave it visible.
                loadingInView.setVisibility(View.VISIBLE);
                callmethod.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        loadingInView.setVisibility(View.GONE);
                        String messageValue = "Request Failed";
                        int code = 400;
                        try {
                            // Code 200 uses the server message, 500 shows the server message, and
                            // other codes show the HTTP status text. A null body or bad JSON lands
                            // in the catch with code still 400, so OK does not close the screen.
                            String json = Objects.requireNonNull(response.body()).string();
                            JSONObject jsonObject = new JSONObject(json);
                            code = jsonObject.getInt("code");
                            if (code == 200) {
                                FragmentProducts.isPRODUCTCHAGE = true;
                                messageValue = jsonObject.getString("message");
                                // For an edit, the local DB is updated with the edited product,
                                // deleted variants are removed, and FragmentProducts is told which
                                // product and variant changed. A changed publish state sends -1 as
                                // the variant.
                                if (!isAddProduct) {
                                    productList.getProducts().setIs_published(updateAPIProduct.isIs_published());
                                    productDBHandler.addSingleProduct(productList);
                                    deleteProductfromlocalDB();
                                    FragmentProducts.editProductID = productList.getProducts().getID();
                                    FragmentProducts.editVariantID = variantsList.get(0).getVariant_id();

                                    if (updateAPIProduct.isIs_published()!= startingPublishStatus){
                                        FragmentProducts.editVariantID = -1;
                                    }
                                }
                                // Runs for both add and edit before the result dialog is built.
                                updateProductAPI();
                            } else if (code == 500) {
                                messageValue = jsonObject.getString("message");
                            } else {
                                String errorMsg = "" + response.raw().message();
                                messageValue = "Request Failed: " + CommonFunctions.checkString(errorMsg);
                            }
                        } catch (Exception e) {
                            String errorMsg = "" + response.raw().message();
                            messageValue += ": " + CommonFunctions.checkString(errorMsg);
                            e.printStackTrace();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        // Copied into an effectively final local so the button lambda can read it.
                        int finalCode = code;
                        builder.setPositiveButton(getString(R.string.str_ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            if (finalCode == 200) {
                                FragmentProducts.isPRODUCTCHAGE = true;
                                finish();
                            }
                        });
                        String title = "";
                        CommonFunctions.showDialog(builder, title, messageValue, R.drawable.check_icon, false);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        CommonFunctions.isLogPrintValue("OnFAILURE",""+t.getMessage());
                        loadingInView.setVisibility(View.GONE);
                        CommonFunctions.showDIalogBackMethod(mActivity, "Oops!", t.getMessage() + ", Please try again.");
                        t.printStackTrace();
                    }
                });
            } else {
                ProductFragmentBasicTab.productName_EditView.setError(getString(R.string.str_addValidproductName));
                CommonFunctions.hideKeyboard(mActivity, ProductFragmentBasicTab.productName_EditView);
                addProduct_ViewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    /**
     * Deletes each removed variant from the local DB by its ID. It is only called after a
     * successful update.
     */
    private void deleteProductfromlocalDB() {
        for (Variants variantv: deleteVariantList) {
            int vid = variantv.getVariant_id();
            productDBHandler.deleteVariantDB(vid);
        }
    }

    /**
     * Logs first_product_add when the local product count is 0 and clears the saved image folder.
     * It then reloads the product list through CommonAPICalls, whose callback maps the chosen
     * categories.
     */
    private void updateProductAPI() {
        try {
            int productLC = productDBHandler.getProductCount();
            // The count is read before callProductList refreshes the list, so the event fires
            // while the local product table is still empty.
            if (productLC == 0) {
                FirebaseAnalytics fireBaseAnayl = FirebaseAnalytics.getInstance(this);
                Bundle params = new Bundle();
                params.putString("method", "");
                fireBaseAnayl.logEvent("first_product_add", params);
            }
            // If this step throws, the error is recorded as a Crashlytics custom key, and the list
            // refresh below still runs.
            deleteFolder();
        } catch (Exception e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("Error Log", CommonFunctions.printTraceMessage(e));
            e.printStackTrace();
        }
        new CommonAPICalls().callProductList(mActivity, 1, result -> {
            FragmentProducts.isPRODUCTCHAGE = true;
            mapCategoryToNewProduct();
        });
    }

    /**
     * Builds a set of {"id":N} strings and matches its string form against the local DB to find
     * the saved product's ID. It then maps each chosen category to that ID and resets the category
     * selection flags.
     */
    private void mapCategoryToNewProduct() {
        if (categoryArrForNewProduct != null && categoryArrForNewProduct.size() > 0) {
            Set<String> catID = new HashSet<>();
            for (int i = categoryArrForNewProduct.size()-1; i >= 0; i--) {
                catID.add("{\"id\":"+ categoryArrForNewProduct.get(i).getCategoryID() +"}");
            }
            // Spaces are removed from the set's string form. Example: categories 4 and 9 give
            // [{"id":4},{"id":9}], though a HashSet may list them in either order.
            String itemsIDs = catID.toString().replace(" ","");
            int newProID =productDBHandler.getProductIDbyCategoryJSON(itemsIDs);
            for (ProductMapCategory product  : categoryArrForNewProduct) {
                productDBHandler.updateMapCategory(product.getCategoryID(),newProID);
            }
            productDBHandler.updateUnselectCategoryCheck();
            CommonFunctions.isLogPrintValue("CATEWGORYRIF"+multiCatIds,newProID+"____"+itemsIDs);
        }
    }

    private void deleteFolder() {   //delete saved product images from external storage
        try {
            File pathURL = new File(Environment.getExternalStorageDirectory() + "/UniShop/Products");
            CommonFunctions.isLogPrintValue("FOLDERPATH-1", pathURL.getPath());
            // Only files directly inside the folder are removed. File.delete fails on a non-empty
            // subfolder, and its result is ignored.
            if (pathURL.isDirectory()) {
                String[] children = pathURL.list();
                for (int i = 0; i < children.length; i++) {
                    new File(pathURL, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonFunctions.hideKeyboard(mActivity, addProduct_ViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
             CommonFunctions.isLogPrintValue("requestCodeACTIVITY" + addProduct_ViewPager.getCurrentItem(), resultCode + "___-1" + " : " + requestCode);
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                 fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
