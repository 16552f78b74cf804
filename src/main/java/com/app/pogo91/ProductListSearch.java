/*
 * Searches products in the local database when the keyboard's search key is pressed, and shows the
 * results in a list, with a not-found text when nothing matches. The results live in the inherited
 * productsArrayList, which a singleton ProductObserver updates through update by replacing or
 * dropping the entry with the same id. A second route parses a server product list in the Retrofit
 * callbacks and appends it to the same list. Filter and sort open a bottom sheet, and the barcode
 * button asks for camera permission when it is missing. The activity registers with the observer
 * in onCreate and must deregister in onDestroy.
 */
package com.app.pogo91;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.adapter.TempsAdapter;
import com.app.beans.PriceStock;
import com.app.beans.Products;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.sortandfilter.BottomDialogFilterSortFragment;
import com.app.thread.ProductObserver;
import com.app.thread.SearchProductThread;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, Retrofit callback and Observer, so onClick, onResponse/onFailure
 * and update all run on this instance and share its lists and views.
 */
public class ProductListSearch extends BaseProductActivity implements View.OnClickListener, Callback<ResponseBody>, Observer {
    ProgressBar progress_bar;
    private EditText edt_product_name;
    private ProductObserver productObserver;
    DatabaseHandler databaseHandler;
    SearchProductThread searchProductThread;
    TempsAdapter productsAdapter;
    ListView listView;
    TextView txt_data;
    ImageView img_search;
    EditText edt_text;
    /**
     * Holds a separate copy of the latest local search result, so clearing or reassigning
     * productsArrayList afterwards leaves it unchanged.
     */
    List<Products> mainProductList;


    /**
     * Request code sent with the camera permission request so that its result can be told apart
     * from other permission requests.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 2323;

    private AutoCompleteTextView autoCompleteTextView;

    @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_product_frame);
        CommonFunctions.userExperiorMethod(this);
        img_search = findViewById(R.id.img_search);
        txt_data = findViewById(R.id.txt_data);
        productsArrayList = new ArrayList<>();
        mainProductList = new ArrayList<>();
        progress_bar = findViewById(R.id.progress_bar);
        listView = findViewById(R.id.recyler_item);
        findViewById(R.id.lin_filter).setOnClickListener(this);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        databaseHandler = new DatabaseHandler(this);

        // The observer is a process-wide singleton, so this registration must be undone in
        // onDestroy or the destroyed activity would keep receiving updates.
        productObserver = ProductObserver.getInstance();
        productObserver.addObserver(this);
        edt_product_name = findViewById(R.id.edt_product_name);
        edt_product_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listView.setVisibility(View.GONE);
                    txt_data.setVisibility(View.GONE);
                    // A blank or whitespace-only query leaves both the list and the not-found text
                    // hidden and does no lookup.
                    if (edt_product_name.getText().toString().trim().length() == 0) {
                        txt_data.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    } else {
                        productsArrayList.clear();
                        mainProductList.clear();
                        // The database result replaces the list object itself, and mainProductList
                        // then copies its entries, so a query that returns three products leaves
                        // both lists with three entries.
                        productsArrayList = databaseHandler.searchProductByNameAndBarcode(edt_product_name.getText().toString().trim());
                        mainProductList.addAll(productsArrayList);
                        // With zero matches the not-found text is shown, while the list below is
                        // still made visible.
                        if (productsArrayList.size() == 0) {
                            txt_data.setVisibility(View.VISIBLE);
                        }
                        if (edt_product_name.getText().toString().trim().length() == 0) {
                            txt_data.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                        }

                        callSortBy();
                    }
                    // v is the edited field, so its window token is used to close the keyboard
                    // after every search attempt, blank or not.
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        edt_product_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each time the field gains focus, the window is set to keep the soft keyboard
                    // shown.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {


        // Each branch opens its own screen part, and the keyboard is hidden afterwards whatever
        // view was clicked, including ids with no branch.
        switch (v.getId()) {

            case R.id.img_barcode:
                askForScanCamera();
                break;
            case R.id.lin_filter:
                viewFilterDetail();
                break;

            case R.id.lin_sort:
                viewSortDetail();
                break;
        }
        CommonFunctions.hideSoftKeyboard(this);
    }

    /**
     * Posts the query with is_published set to 0 and the user's store id. This activity is passed
     * as the callback, so the reply arrives asynchronously in its onResponse or onFailure.
     */
    private void searchApi(String edt_text) {
        MyApplication myApplication = MyApplication.getInstance();
        progress_bar.setVisibility(View.VISIBLE);
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("is_published", 0);
        jsonParams.put("store_id", SharedPref.getUser(this).getStore_id());
        jsonParams.put("product_name", edt_text);
        String authkey = "Token " + ConfigConstants.token;
        ApiInterface PrductClient = myApplication.createService(ApiInterface.class, authkey);
        Call call = PrductClient.getUnpublishedData(jsonParams);
        call.enqueue(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // A search thread that is still running is cancelled with interruption, so it does not
        // finish normally after the activity is gone.
        if (searchProductThread != null) {
            if (searchProductThread.getStatus() == AsyncTask.Status.RUNNING) {
                searchProductThread.cancel(true);
            }
        }
        productObserver.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only HTTP 200 is parsed. Any other status shows a network-error toast, and transport
        // errors go to onFailure.
        if (response.code() == 200) {
            progress_bar.setVisibility(View.GONE);
            GeneralResponse jsonResponse = new GeneralResponse(response);
            try {
                JSONObject jsonObject;
                Products products;
                // A missing products key throws JSONException, which skips the whole loop and
                // falls through to the empty-list check.
                JSONArray productarray = jsonResponse.getResponse().getJSONArray("products");
                if (productarray.length() != 0) {
                    for (int i = 0; i < productarray.length(); i++) {
                        jsonObject = productarray.getJSONObject(i);
                        products = new Products();
                        String trackInventory = CommonFunctions.isTagExists(jsonObject, "track_inventory");
                        // This first value is overwritten further down by a case-insensitive
                        // comparison of the same field.
                        if (trackInventory.equals("true")) {
                            products.setTrackInventory(1);
                        } else {
                            products.setTrackInventory(0);
                        }

                        products.setSearch_keyword(CommonFunctions.isTagExists(jsonObject, "search_keyword"));

                        products.setProduct_id(CommonFunctions.isTagExists(jsonObject, "product_id"));
                        products.setProduct_description(CommonFunctions.isTagExists(jsonObject, "product_description"));
                        products.setTax(CommonFunctions.isTagExists(jsonObject, "tax"));
                        products.setProduct_name(CommonFunctions.isTagExists(jsonObject, "product_name"));
                        products.setBarcode(CommonFunctions.isTagExists(jsonObject, "barcode"));
                        products.setAllow_price_change(CommonFunctions.isTagExists(jsonObject, "allow_price_change"));
                        products.setIs_discountable(CommonFunctions.isTagExists(jsonObject, "is_discountable "));
                        products.setProduct_type(CommonFunctions.isTagExists(jsonObject, "product_type"));

                        try {
                            // A missing or non-numeric hsn_code_id makes parseInt throw, and the
                            // product keeps its default HSN id.
                            int IsHsnID = Integer.parseInt(CommonFunctions.isTagExists(jsonObject, "hsn_code_id"));
                            products.setHsnID(IsHsnID);
                        } catch (NumberFormatException ex) {
                        }

                        products.setAllow_below_zero(CommonFunctions.isTagExists(jsonObject, "allow_below_zero").trim());

                        products.setImage_url(CommonFunctions.isTagExists(jsonObject, "image_url"));
                        products.setSku(CommonFunctions.isTagExists(jsonObject, "sku_code"));
                        products.setHsn(CommonFunctions.isTagExists(jsonObject, "hsn_code"));


                        // Same pattern for tax_id, except that any exception is caught and logged.
                        try {
                            int tax = Integer.parseInt(CommonFunctions.isTagExists(jsonObject, "tax_id"));
                            products.setTax_id(tax);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These flags become 1 only when the text is "true" in any letter case, so
                        // "TRUE" gives 1 and "yes" gives 0.
                        products.setTrackInventory(CommonFunctions.isTagExists(jsonObject, "track_inventory").equalsIgnoreCase("true") ? 1 : 0);
                        products.setTaxpricechangeBilling(CommonFunctions.isTagExists(jsonObject, "allow_price_change").equalsIgnoreCase("true") ? 1 : 0);
                        products.setSendLowStockalerts(CommonFunctions.isTagExists(jsonObject, "send_low_stock_alert").equalsIgnoreCase("true") ? 1 : 0);
                        products.setSize((CommonFunctions.isTagExists(jsonObject, "size")));
                        products.setView_type(4);


                        // price_stock is read as a string and parsed again as an array. If the key
                        // is absent, the JSONException ends parsing here and keeps the products
                        // already added from earlier entries.
                        JSONArray jsonArray = new JSONArray(productarray.getJSONObject(i).getString("price_stock"));
                        // An empty array leaves the product without a price-stock list.
                        if (jsonArray.length() > 0) {
                            ArrayList<PriceStock> priceStocks = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                PriceStock priceStock = new PriceStock();
                                jsonObject = jsonArray.getJSONObject(j);
                                priceStock.setQuantity(CommonFunctions.isTagExists(jsonObject, "quantity"));
                                priceStock.setSelling_price(CommonFunctions.isTagExists(jsonObject, "selling_price"));
                                priceStock.setMrp(CommonFunctions.isTagExists(jsonObject, "mrp"));
                                priceStock.setCost_price(CommonFunctions.isTagExists(jsonObject, "cost_price"));
                                // Each price row is tied to its parent through the product id
                                // parsed above.
                                priceStock.setProduct_id(products.getProduct_id());
                                priceStocks.add(priceStock);
                            }
                            products.setPriceStockArrayList(priceStocks);
                        }


                        // Parsed products are appended rather than substituted, so the earlier
                        // contents of the list stay in front of them.
                        productsArrayList.add(products);
                    }
                    productsAdapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached even after a parse error, so a response that yields nothing shows the
            // not-found text.
            if (productsArrayList.size() == 0) {
                txt_data.setVisibility(View.VISIBLE);
                txt_data.setText("Not Found in the list");
            }

        } else {
            CommonFunctions.toastShort(this, getString(R.string.networkError));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ProductObserver) {
            ProductObserver productObserver = (ProductObserver) observable;
            // Only the first match is handled. For [A, B, C] with an update to B, a published flag
            // of 1 gives [A, B', C] at the same position, and any other value gives [A, C].
            // Products that are not in the list are ignored.
            for (int i = 0; i < productsArrayList.size(); i++) {
                if (productsArrayList.get(i).getProduct_id().equals(productObserver.getProducts().getProduct_id())) {
                    productsArrayList.remove(i);
                    if (productObserver.getProducts().getPublishProduct() == 1)
                        productsArrayList.add(i, productObserver.getProducts());
                    if (productsAdapter != null)
                        productsAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void askForScanCamera() {
        try {
            // The explanatory dialog appears only when camera permission is not yet granted. The
            // actual system request comes from its continue button.
            if (!checkPermission(Manifest.permission.CAMERA, ProductListSearch.this, ProductListSearch.this)) {
                showScanPermissionDialog(ContextCompat.getDrawable(ProductListSearch.this, R.drawable.ic_billing_camera), getString(R.string.camera_permission));
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED, so a denied permission and one never asked for
     * both give false.
     */
    private boolean checkPermission(String prmString, Context context, Activity activity) {
        int result1 = ContextCompat.checkSelfPermission(context, prmString);
        return result1 == PackageManager.PERMISSION_GRANTED;

    }


    private void showScanPermissionDialog(Drawable resID, String stringID) {
        try {
            final Dialog dialog = new Dialog(ProductListSearch.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_colordialog);
            // Layout params are copied from the window, then widened to full screen width with
            // content height over a transparent background, so the layout's own shape shows.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView img = (ImageView) dialog.findViewById(R.id.ivIcon);
            img.setImageDrawable(resID);

            TextView txtView = (TextView) dialog.findViewById(R.id.tvContent);
            txtView.setText(stringID);

            TextView btnPositive = (TextView) dialog.findViewById(R.id.btnPositive);
            btnPositive.setText(ProductListSearch.this.getString(R.string.btn_not_now));
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {

                    }
                }
            });

            TextView btnNegative = (TextView) dialog.findViewById(R.id.btnNegative);
            btnNegative.setText(ProductListSearch.this.getString(R.string.btn_cont));
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        // The dialog is dismissed before the system permission prompt opens, so
                        // the two are not stacked.
                        ActivityCompat.requestPermissions(ProductListSearch.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_SCAN);


                    } catch (Exception ignored) {

                    }
                }
            });
            dialog.show();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    private void viewSortDetail() {
        openFilterSortPad("SORT");
    }

    private void viewFilterDetail() {
        openFilterSortPad("FILTER");
    }

    /**
     * The from argument tells the bottom sheet which mode to show, "SORT" or "FILTER".
     */
    public void openFilterSortPad(String from) {
        BottomSheetDialogFragment addPhotoBottomDialogFragment =
                new BottomDialogFilterSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        addPhotoBottomDialogFragment.setArguments(bundle);
        addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                "Bottom Sheet Dialog Fragment");
    }

    public void callSortBy() {
    }

}
