/*
 * Searches the store's product catalogue by typed or scanned text, shows the matching products in
 * a selectable list, and forwards the chosen products to a details screen. Every Retrofit response
 * arrives in the single onResponse callback, which branches on the apiRequest field set just
 * before each enqueue, so only one request type can be tracked at a time. mainList keeps every
 * product kept from the last type-1 response, while productList is the copy handed to
 * TempSearchAdapter; filter rebuilds it and the public sort flags reorder it. When the screen is
 * launched from signup, the Finish button starts disabled, and the listed products' types are sent
 * to the mapping endpoint, whose success enables it.
 */
package com.app.fragment.product_add;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ApiProductResponse;
import com.app.beans.ProductAddSearchBeans;
import com.app.beans.ProductBeans;
import com.app.beans.Products;
import com.app.beans.User;
import com.app.fragment.product_add.adapter.TempSearchAdapter;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.AllowPermissionActivity;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.AddProductActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Variants;
import com.app.sortandfilter.BottomDialogFilterSortFragment;
import com.app.thread.ProductObserver;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener, as the Retrofit callback for raw ResponseBody calls, and as
 * the ApiProductResponse listener that receives onSucess and onFailure.
 */
public class ProductSearchActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody>, ApiProductResponse {
    private ApiInterface apiInterface;
    private User user;
    private TextView dataNotFound;
    TextView txtFilter, txtSort,btn_finish,txt_header;
    LinearLayout bottom_bar,barcode_view;
    RecyclerView recycler_item;
    EditText edt_barcode;
    TempSearchAdapter tempSearchAdapter;
    List<ProductAddSearchBeans> productList;
    ArrayList<ProductAddSearchBeans> mainList;
    /**
     * selectPos is read only by the type-2 branch of onResponse. apiRequest is 1 for a product
     * search or the business-type list, 2 for the unpublished lookup and 3 for product mapping; a
     * newer enqueue overwrites it before an older response arrives.
     */
    int selectPos = 0, apiRequest;
    ProgressDialog progressDialog;
    private MyApplication myApplication;
    /**
     * CHECK_TYPE_OF_SEARCH holds the last scanned code, and the add-new click compares it with the
     * field text. message_alert holds the mapping response's message, which onSucess shows.
     */
    String CHECK_TYPE_OF_SEARCH, message_alert;
    private final String masterProductIds = "";
    /**
     * These public flags are read by callSortBy and filter. If both sort flags are set, onResponse
     * tests SORT_A_Z first while filter tests SORT_Z_A first.
     */
    public boolean SORT_Z_A, SORT_A_Z, FILTER_NEWLY_ADDED, FILTER_ALREADY_ADDED;
    /**
     * This request code is passed to requestPermissions in the scan dialog and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 123;
    private final ArrayList<ProductAddSearchBeans> productsToAddLocalDB = new ArrayList<>();
    private TextView skip;
    private TextView btn_next;
    private List<String> ids;

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only the camera request is handled here; every other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_SCAN:
                // An empty grantResults array, which Android returns when the request is
                // interrupted, counts as a denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanBarcode();
                } else {
                    CommonFunctions.toastLong(ProductSearchActivity.this, getString(R.string.access_camera_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5555 is the request code used to start AddProductActivity from the add-new click; result
        // code 3 from that screen closes this one as well.
        if (requestCode == 5555 && resultCode == 3) {
            finish();
        } else if (requestCode == 1340 && resultCode == RESULT_OK) {
            // The keys of selectedProductParam are positions in productList, so the list must not
            // be re-filtered or re-sorted between starting the details screen and getting its
            // result, or other rows would be marked as mapped.
            for(Map.Entry<Integer, ProductAddSearchBeans> entry : tempSearchAdapter.selectedProductParam.entrySet()) { productList.get(entry.getKey()).setalready_mapped("1"); }
            // Clearing the selection and redrawing makes the rows show their new mapped state and
            // leaves nothing selected for the next Next press.
            tempSearchAdapter.selectedProductParam.clear();
            tempSearchAdapter.notifyDataSetChanged();
        } else if (requestCode == 2 && data != null) {
            String String_Value = data.getStringExtra("MESSAGE");
            if (String_Value != null) {
                // An empty MESSAGE means the scanner found no code, so a toast is shown. A missing
                // extra (null) is skipped without any message.
                if (TextUtils.isEmpty(String_Value)) {
                    CommonFunctions.toastShort(ProductSearchActivity.this, "Product Not Found");
                } else {
                    // The scanned text is stored so the add-new click can send it as
                    // barcode_value. If the user edits the field afterwards, the texts no longer
                    // match and the field is sent as product_name instead.
                    CHECK_TYPE_OF_SEARCH = String_Value;
                    edt_barcode.setText(String_Value);
                    edt_barcode.setSelection(edt_barcode.getText().toString().length());
                    showSearchResult();
                }

            }
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Every request type dismisses the progress dialog before the status code is checked, so
        // a failed request still clears the spinner. Type 3 goes through productMapping, which
        // creates its own dialog.
        progressDialog.dismiss();
        // Any HTTP status other than 200 only shows the network-error toast, and the lists keep
        // their earlier contents.
        if (response.code() == 200) {
            if (apiRequest == 1) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                // The not-found views are hidden first and shown again further down only if
                // nothing survives the parse.
                findViewById(R.id.image_data_not_found).setVisibility(View.GONE);
                findViewById(R.id.txt).setVisibility(View.GONE);
                final GeneralResponse generalResponse = new GeneralResponse(response);
                try {
                    // Both lists are emptied so that a new response replaces the old results
                    // instead of adding to them.
                    productList.clear();
                    mainList.clear();
                    final JSONArray jsonArray = generalResponse.getResponse().getJSONArray("products");
                    // getString and getJSONArray throw JSONException when a key is missing. The
                    // outer catch then stops the whole parse, so the lists stay partly filled and
                    // no new adapter is set.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        final ProductAddSearchBeans beans = new ProductAddSearchBeans();
                        final JSONObject jsonOBJ = jsonArray.getJSONObject(j);
                        beans.setHsn(jsonOBJ.getString("hsn"));
                        beans.setDescription(jsonOBJ.getString("description"));
                        beans.setBarcode(jsonOBJ.getString("barcode"));
                        beans.setSize(jsonOBJ.getString("size"));
                        beans.setId(jsonOBJ.getString("id"));

                        beans.setMrp(jsonOBJ.getString("mrp"));
                        beans.setTax(jsonOBJ.getString("tax"));
                        beans.setName(jsonOBJ.getString("name"));
                        beans.setSelling_price(jsonOBJ.getString("selling_price"));
                        beans.setCost_price(jsonOBJ.getString("cost_price"));

                        beans.setSearch_keyword(jsonOBJ.getString("search_keyword"));
                        beans.setWeight(jsonOBJ.getString("weight"));
                        final ArrayList<Variants> vartList = new ArrayList<>();
                        // Each variant object becomes one Variants entry holding a single
                        // PriceStock; the server's variant_id text is stored as the variant name.
                        for (int k = 0; k < jsonOBJ.getJSONArray("variant").length(); k++) {
                            JSONObject var = jsonOBJ.getJSONArray("variant").getJSONObject(k);
                            Variants variants = new Variants();
                            variants.setName(var.getString("variant_id"));
                            variants.setBarcode(var.getString("barcode"));

                            PriceStock priceStock = new PriceStock();
                            // isTagExists returns the tag's text. A non-empty text is passed to
                            // checkisEmptyDoubleValue, and an empty one falls back to the literal
                            // default after the colon.
                            priceStock.setCost(CommonFunctions.isTagExists(var,"weight").length() != 0 ? CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(var,"weight")) : 1000);
                            priceStock.setCost(CommonFunctions.isTagExists(var,"cost_price").length() != 0 ? CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(var,"cost_price")) : 0.0);
                            priceStock.setSp(CommonFunctions.isTagExists(var,"selling_price").length() != 0 ? CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(var,"selling_price")) : 0.0);
                            priceStock.setMrp(CommonFunctions.isTagExists(var,"mrp").length() != 0 ? CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(var,"mrp")) : 0.0);

                            final ArrayList<PriceStock> priceStocks = new ArrayList<>();
                            priceStocks.add(priceStock);
                            variants.setPriceStocks(priceStocks);
                            vartList.add(variants);
                        }
                        beans.setVariant(vartList);
                        beans.setImage_url(jsonOBJ.getString("image_url"));
                        CommonFunctions.isLogPrintValue("already_mapped",jsonOBJ.getString("already_mapped") );
                        beans.setalready_mapped(jsonOBJ.getString("already_mapped"));
                        // An empty tax_id becomes 0. A non-numeric tax_id throws
                        // NumberFormatException, which is logged, and the bean keeps its default
                        // tax id.
                        try {
                            if (jsonOBJ.getString("tax_id").equalsIgnoreCase("")) beans.setTax_id(0);
                            else beans.setTax_id(Integer.parseInt(jsonOBJ.getString("tax_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A product_type that fails to parse leaves the bean's default, which
                        // productTypeMapped later checks against the local store settings.
                        try {
                            beans.setProduct_type(Integer.parseInt(jsonOBJ.getString("product_type")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (jsonOBJ.getString("hsn_code_id").equalsIgnoreCase(""))
                                beans.setHsn_code_id(0);
                            else
                                beans.setHsn_code_id(Integer.parseInt(jsonOBJ.getString("hsn_code_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Products with no variants are dropped unless already_mapped is "1". Both
                        // lists receive the same bean object, so marking a row mapped through
                        // productList also changes it in mainList.
                        if (beans.getVariant().size() > 0 || beans.getalready_mapped().equals("1")) {
                            mainList.add(beans);
                            productList.add(beans);
                        }
                        // callSortBy runs once per product. filter rebuilds productList from
                        // mainList, so after each pass productList equals mainList under the
                        // current filter and sort. For example, with two beans kept and no flags,
                        // callSortBy first appends them again (four entries), then filter clears
                        // the list and copies the two back.
                        callSortBy();
                    }
                    if (productList == null || productList.size() == 0) {
                        findViewById(R.id.image_data_not_found).setVisibility(View.VISIBLE);
                        findViewById(R.id.txt).setVisibility(View.VISIBLE);
                        findViewById(R.id.some_txt).setVisibility(View.GONE);
                    }
                    // The list was already sorted inside filter; this sorts it once more after the
                    // last product.
                    if (SORT_A_Z) {
                        sortAscendingOrder();
                    } else if (SORT_Z_A) {
                        sortDescendingOrder();
                    }

                    // Next stays hidden until the user selects a product in the new adapter.
                    btn_next.setVisibility(View.INVISIBLE);
                    // A new adapter is built for each response, which drops earlier selections. On
                    // each row navigation click, the override shows Next only while
                    // selectedProductParam is not empty.
                    tempSearchAdapter = new TempSearchAdapter(ProductSearchActivity.this, productList) {
                        @Override
                        protected void onTempNavigationClick(final int position) {
                            if(selectedProductParam.size() > 0) {
                                btn_next.setVisibility(View.VISIBLE);
                            } else btn_next.setVisibility(View.INVISIBLE);
                        }
                    };
                    if(productList.size() != 0) {
                        recycler_item.setVisibility(View.VISIBLE);
                    } else recycler_item.setVisibility(View.GONE);
                    recycler_item.setAdapter(tempSearchAdapter);
                    // The view cache is sized to the whole list, so every row's view is kept once
                    // it has been created.
                    recycler_item.setItemViewCacheSize(productList.size());
                    recycler_item.setLayoutManager(new LinearLayoutManager(ProductSearchActivity.this, RecyclerView.VERTICAL, false));
                    // During signup Finish stays disabled until the listed products are mapped.
                    if (!btn_finish.isEnabled()) productMapping(productTypeMapped(productList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (apiRequest == 2) {
                // Type 2 compares the first returned product_name, ignoring case, with the
                // selected row's name and size joined by a comma and a space. For example, name
                // "Tea" and size "250g" match a product_name of "tea, 250g".
                if (response.code() == 200) {
                    try {
                        final GeneralResponse generalResponse = new GeneralResponse(response);
                        JSONObject jsonObject = generalResponse.getResponse();
                        JSONArray jarray = jsonObject.getJSONArray("products");
                        // An empty products array only writes a log line.
                        if (jarray.length() == 0) {
                            CommonFunctions.isLogPrintValue("Open Activity", "Form Here 5");
                        } else if (jarray.getJSONObject(0).getString("product_name").equalsIgnoreCase(productList.get(selectPos).getName() + ", " + productList.get(selectPos).getSize())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // The Yes button parses the products into ProductBeans and
                                        // then writes a log line.
                                        generalResponse.getDataAsList("products", ProductBeans.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CommonFunctions.isLogPrintValue("Open Activity", "Form Here 6");
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    List list = null;
                                    try {
                                        list = generalResponse.getDataAsList("products", ProductBeans.class);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CommonFunctions.isLogPrintValue("Open Activity", "Form Here 7");
                                    CommonFunctions.isLogPrintValue("Product", ((ProductBeans) list.get(0)).getBarcode());
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(apiRequest == 3) {
                if (response.code() == 200) {
                    // Type 3 reads the raw body instead of using GeneralResponse. If reading
                    // fails, strResponse stays empty, and new JSONObject("") throws a
                    // JSONException that the catch below logs.
                    String strResponse = "";
                    try {
                        strResponse = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jobject = new JSONObject(strResponse);
                        // Success here depends on the "code" field inside the JSON body, not only
                        // on the HTTP status checked above.
                        if (CommonFunctions.isTagExists(jobject, "code").equals("200")) {
                            productTypeMapped(productList);
                            // The server message is stored so onSucess can show it in its toast.
                            message_alert = CommonFunctions.isTagExists(jobject, "message");
                            // Enabling and recolouring Finish ends the signup requirement that the
                            // listed products be mapped first.
                            btn_finish.setEnabled(true);
                            btn_finish.setBackgroundColor(getResources().getColor(R.color.action_bar));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else {CommonFunctions.toastShort(myApplication, getString(R.string.networkError));}
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        // A network failure only dismisses the dialog and shows the user no message.
        progressDialog.dismiss();
    }

    @Override
    public int getContentId() {
        return R.layout.product_search;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Both lists are created here, before any request is sent, so onResponse can clear and
        // fill them.
        productList = new ArrayList<>();
        mainList = new ArrayList<>();
        // The stored user supplies the store_id and token used by the search and business-type
        // requests.
        user = SharedPref.getUser(this);
        myApplication = MyApplication.getInstance();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        dataNotFound = findViewById(R.id.txt);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        dataNotFound.setText(Html.fromHtml("We are unable to find the product you are looking for, please search with a different keyword or create a new product."));
        barcode_view = findViewById(R.id.barcode_view);
        txt_header = findViewById(R.id.txt_header);
        edt_barcode = findViewById(R.id.edt_barcode);
        btn_finish = findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        skip = findViewById(R.id.txt_next);
        skip.setVisibility(View.GONE);
        skip.setOnClickListener(this);
        Intent in = getIntent();
        // A Callingfrom value of "SIGNUP" switches to the onboarding layout: a Choose product
        // header, the barcode control and back arrow hidden, Skip shown, and Finish shown but
        // disabled. Any other value, or no extra, gives the normal search header with Skip and
        // Finish hidden.
        if (in != null) {
            String callingFrom = in.getStringExtra("Callingfrom");
            if (callingFrom != null && callingFrom.equals("SIGNUP")) {
                txt_header.setText("Choose product");
                findViewById(R.id.barcode).setVisibility(View.GONE);
                skip.setVisibility(View.VISIBLE);
                skip.setText("skip");
                btn_finish.setVisibility(View.VISIBLE);
                btn_finish.setEnabled(false);
                findViewById(R.id.img_back).setVisibility(View.GONE);
            } else {
                txt_header.setText(getResources().getString(R.string.txt_product_search));
                skip.setVisibility(View.GONE);
                btn_finish.setVisibility(View.GONE);
            }
        }
        bottom_bar = findViewById(R.id.layoutBottomBar);
        recycler_item = findViewById(R.id.recycler_item);
        recycler_item.setNestedScrollingEnabled(false);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring.
        recycler_item.setHasFixedSize(true);
        recycler_item.setLayoutManager(new LinearLayoutManager(ProductSearchActivity.this));

        // Every editor action, including hardware key events, starts a search; returning true
        // consumes the action.
        edt_barcode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                showSearchResult();
                return true;
            }
        });
        edt_barcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Each time the field gains focus, the window is set to keep the soft keyboard
                // hidden.
                if (b) getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
        // onCreateView forwards the launch intent here so that a "product" extra starts a search
        // immediately. The business-type list is requested only when no search was started, so
        // its response cannot replace the search results.
        onNewIntent(getIntent());
        // showSearchResultFromPush creates no progress dialog, so one is created here after a
        // search has started; onResponse later dismisses it.
        if (edt_barcode.getText().toString().length() == 0) callBusinessTypeList();
        else progressDialog = myApplication.getProgress(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                // When this is the only activity in the task, back opens HomeActivity and clears
                // the task. Otherwise it hides the keyboard and simply finishes.
                if (isTaskRoot()) {
                    intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    finishAffinity();
                } else {
                    CommonFunctions.hideSoftKeyboard(ProductSearchActivity.this);
                    finish();
                }
                break;
            case R.id.img_profile:
                showSearchResult();
                break;
            case R.id.img_scan:
                askForScanCamera();
                break;
            case R.id.btn_barcode:
                askForScanCamera();
                break;
            case R.id.lin_filter:
                viewFilterDetail();
                break;
            case R.id.lin_sort:
                viewSortDetail();
                break;
            case R.id.lin_add_new:
                // Opening the add-product screen requires the product user permission; without it
                // the click does nothing.
                if (CommonFunctions.getUserPermission(this, ConfigConstants.product_USERPERMISSION)) {
                    Intent in = new Intent(ProductSearchActivity.this, AddProductActivity.class);
                    // For example, after scanning 8901 the field and CHECK_TYPE_OF_SEARCH both
                    // hold "8901", so it is sent as barcode_value. Typed text such as "tea" does
                    // not match and goes as product_name.
                    if(CHECK_TYPE_OF_SEARCH != null && CHECK_TYPE_OF_SEARCH.equals(edt_barcode.getText().toString().trim())) {
                        in.putExtra("barcode_value",edt_barcode.getText().toString()); // send add catalog set Barcode
                    }else in.putExtra("product_name",edt_barcode.getText().toString());
                    startActivityForResult(in, 5555);
                }
                break;
            case R.id.txt_next:
                // Skip and Finish both open AllowPermissionActivity with the same LOGIN extras and
                // clear this task.
                Intent intentToProd = new Intent(getContext(), AllowPermissionActivity.class);
                intentToProd.putExtra("Callingfrom","LOGIN");
                intentToProd.putExtra("FFLoader","0");
                startActivity(intentToProd);
                finishAffinity();
                break;
            case R.id.btn_finish:
                Intent intentToProfile = new Intent(getContext(), AllowPermissionActivity.class);
                intentToProfile.putExtra("Callingfrom","LOGIN");
                intentToProfile.putExtra("FFLoader","0");
                startActivity(intentToProfile);
                finishAffinity();
                break;
            case R.id.txtFilter:
                viewFilterDetail();
                break;
            case R.id.txtSort:
                viewSortDetail();
                break;
            case R.id.btn_next:
                if (tempSearchAdapter != null && tempSearchAdapter.selectedProductParam.size() > 0) {
                    Intent intentLaunch = new Intent(this, AddProductDetailsActivity.class);
                    Gson gson = new Gson();
                    final JSONArray selectedProductsJson = new JSONArray();
                    // Each selected bean is turned into a Gson string and parsed back into a
                    // JSONObject, so the extra holds an array of objects. A bean whose string
                    // fails to parse is logged and left out.
                    for (Map.Entry<Integer, ProductAddSearchBeans> entry : tempSearchAdapter.selectedProductParam.entrySet()) {
                        String jsonString = gson.toJson(entry.getValue());
                        try {
                            selectedProductsJson.put(new JSONObject(jsonString));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    intentLaunch.putExtra("PRODUCT_INFO", selectedProductsJson.toString());
                    // Request code 1340 is matched in onActivityResult, which marks the sent rows
                    // as mapped when the result is OK.
                    startActivityForResult(intentLaunch, 1340);
                }
                break;
        }
    }

    /**
     * An empty field sends nothing. Otherwise the same trimmed text goes out as both product_name
     * and barcode, so the server can match on either.
     */
    private void showSearchResult() {
        CommonFunctions.hideSoftKeyboard(this);
        if (edt_barcode.getText().toString().length() != 0) {
            apiRequest = 1;
            progressDialog = myApplication.getProgress(this);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("store_id", user.getStore_id());
            hashMap.put("product_name", edt_barcode.getText().toString().trim());
            hashMap.put("barcode", edt_barcode.getText().toString().trim());
            myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(hashMap).enqueue(this);
        }
    }

    /**
     * Returns true only for text that Integer.parseInt accepts. For example, "-12" gives true,
     * while "12.5", text beyond the int range and null all throw NumberFormatException and give
     * false.
     */
    public boolean isStringInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    private Activity getContext() {
        return ProductSearchActivity.this;
    }

    private void apiParam() {
    }

    /**
     * With camera permission already granted, the scanner opens at once; otherwise an explanation
     * dialog appears first. Exceptions are logged.
     */
    private void askForScanCamera() {
        try {
            if (checkPermission(android.Manifest.permission.CAMERA, ProductSearchActivity.this, ProductSearchActivity.this)) {
                scanBarcode();
            } else {
                showScanPermissionDialog(ContextCompat.getDrawable(ProductSearchActivity.this, R.drawable.ic_billing_camera), getString(R.string.camera_permission));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the given permission is currently granted to ctx.
     */
    private boolean checkPermission(String permission, Context ctx, Activity act) {
        boolean isAllowed = true;
        if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            isAllowed = false;
        }

        return isAllowed;
    }

    /**
     * Request code 2 routes the scanner's result to the scan branch of onActivityResult.
     */
    public void scanBarcode() {
        Intent intentScan = new Intent(ProductSearchActivity.this, BarcodeScannerActivity.class);
        startActivityForResult(intentScan, 2);
    }

    private void showScanPermissionDialog(Drawable icon, String message) {
        try {
            final Dialog dialog = new Dialog(ProductSearchActivity.this);
            // Feature 1 is Window.FEATURE_NO_TITLE. Further down, -1 and -2 are MATCH_PARENT and
            // WRAP_CONTENT, and ColorDrawable(0) is a transparent background, so the dialog spans
            // the full width with no frame.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.layout_colordialog);
            int width = -1;
            int height = -2;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            lp.copyFrom(window.getAttributes());
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
            ImageView ivIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
            ivIcon.setImageDrawable(icon);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(message);
            // The view with id btnPositive is labelled Not now and only closes the dialog. The
            // view with id btnNegative continues and asks for camera permission, whose answer
            // arrives in onRequestPermissionsResult.
            TextView btnNegative = (TextView) dialog.findViewById(R.id.btnPositive);
            btnNegative.setText(getString(R.string.btn_not_now));
            btnNegative.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }

                }
            });
            TextView btnPositive = (TextView) dialog.findViewById(R.id.btnNegative);
            btnPositive.setText(getString(R.string.btn_cont));
            btnPositive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(ProductSearchActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_SCAN);
                    } catch (Exception e) {
                    }

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks a product up by barcode. When the barcode is null, the literal text "null" or empty,
     * the name is used instead. This request uses ConfigConstants.token, not the signed-in user's
     * token.
     */
    private void apiRequest(String barcode, String name) {
        apiRequest = 2;
        HashMap hashMap = new HashMap();
        if (barcode == null || barcode.equals("null") || barcode.length() == 0) hashMap.put("product_name", name);
        else hashMap.put("barcode", barcode);
        hashMap.put("is_published", 0);
        hashMap.put("store_id", SharedPref.getUser(this).getStore_id());
        myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).getUnpublishedData(hashMap).enqueue(this);
    }

    /**
     * A new progress dialog is created and assigned before the enqueue, because the type-3 branch
     * of onResponse dismisses it.
     */
    private void productMapping(HashMap<String, String> hashMap) {
        progressDialog = myApplication.getProgress(ProductSearchActivity.this);
        apiRequest = 3;
        myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).productMapping(hashMap).enqueue(this);
    }

    /**
     * Builds active_mode as a comma-separated list of product types that are enabled in the local
     * store settings, skipping text already in the string. For example, types 2, 5, 2 that are all
     * enabled build "2,5," and the last comma is cut to give "2,5". With no enabled types the
     * value is empty.
     */
    private HashMap<String, String> productTypeMapped(List<ProductAddSearchBeans> productList) {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("store_id", user.getStore_id());
        // deleted_mode is always sent as an empty string.
        hashMap.put("deleted_mode", "");
        StoreSettingDatabaseHandler db = new StoreSettingDatabaseHandler(ProductSearchActivity.this);
        String activeMode = "";
        for (int i = 0; i < productList.size(); i++) {
            if (db.checkProductTypeStatus(String.valueOf(productList.get(i).getProduct_type())) && !activeMode.contains(String.valueOf(productList.get(i).getProduct_type()))) {
                activeMode += productList.get(i).getProduct_type() + ",";
            }
        }
        activeMode = activeMode.contains(",") ? activeMode.substring(0, activeMode.lastIndexOf(",")) : activeMode;
        hashMap.put("active_mode", activeMode);
        return hashMap;
    }

    /**
     * Shows a full-width dialog with the message and an OK button that closes it. It cannot be
     * cancelled with back once shown, and the method returns null if building it throws.
     */
    private Dialog openToast(String msg) {
        try {
            final Dialog dialog = new Dialog(ProductSearchActivity.this);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.layout_dialog_toast);
            TextView tvContent = dialog.findViewById(R.id.addMsg);
            tvContent.setText(msg);
            TextView btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setVisibility(View.VISIBLE);
            int width = -1;
            int height = -2;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            lp.copyFrom(window.getAttributes());
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            dialog.setCancelable(false);
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sort and filter open the same bottom sheet; the "from" argument tells it which panel to
     * show.
     */
    private void viewSortDetail() {
        openFilterSortPad("SORT");
    }

    private void viewFilterDetail() {
        openFilterSortPad("FILTER");
    }

    public void openFilterSortPad(String from) {
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomDialogFilterSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    public void callSortBy() {
        // When no sort flag is set, mainList is appended to productList; filter then clears and
        // refills productList in every case, so the appended entries do not last.
        if (!SORT_A_Z && !SORT_Z_A) for (int i = 0; i < mainList.size(); i++) productList.add(mainList.get(i));
        filter();
    }

    /**
     * Compares lower-cased names, so "apple" comes before "Banana". An empty list is left as it
     * is.
     */
    public void sortAscendingOrder() {
        if (productList.size() != 0) {
            Collections.sort(productList, new Comparator<ProductAddSearchBeans>() {
                public int compare(ProductAddSearchBeans prod1, ProductAddSearchBeans prod2) {
                    return prod1.getName().toLowerCase().compareTo(prod2.getName().toLowerCase());
                }
            });
        }
    }

    /**
     * Swapping the two arguments reverses the ascending order, so "Banana" comes before "apple".
     */
    public void sortDescendingOrder() {
        if (productList.size() != 0) {
            Collections.sort(productList, new Comparator<ProductAddSearchBeans>() {
                public int compare(ProductAddSearchBeans prod1, ProductAddSearchBeans prod2) {
                    return prod2.getName().toLowerCase().compareTo(prod1.getName().toLowerCase());
                }
            });
        }
    }

    public void filter() {
        // Already-added keeps every product whose already_mapped is anything other than "0";
        // newly-added keeps only "0". If both flags are set, already-added wins because of the
        // else-if.
        if (FILTER_ALREADY_ADDED) {
            productList.clear();
            for (int j = 0; j < mainList.size(); j++) {
                if (!mainList.get(j).getalready_mapped().equalsIgnoreCase("0")) {
                    productList.add(mainList.get(j));
                }
            }
        } else if (FILTER_NEWLY_ADDED) {
            productList.clear();
            for (int k = 0; k < mainList.size(); k++) {
                if (mainList.get(k).getalready_mapped().equalsIgnoreCase("0")) {
                    productList.add(mainList.get(k));
                }
            }
        }

        // With neither filter flag set, productList becomes a full copy of mainList.
        if (!FILTER_ALREADY_ADDED && !FILTER_NEWLY_ADDED) {
            productList.clear();
            for (int l = 0; l < mainList.size(); l++) {
                productList.add(mainList.get(l));
            }
        }

        // Sorting runs after filtering so that the rebuilt list comes out in the chosen order.
        if (SORT_Z_A) {
            sortDescendingOrder();
        } else if (SORT_A_Z) {
            sortAscendingOrder();
        }

        // The adapter is null until the first search response, so before then only the list
        // contents change.
        if (tempSearchAdapter != null) {
            tempSearchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSucess(Products products) {
        progressDialog.dismiss();
        ProductObserver.getInstance().getNewDataFromRemote(products);
        CommonFunctions.toastShort(ProductSearchActivity.this, "1 " + message_alert);
        recycler_item.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        progressDialog.dismiss();
    }

    /**
     * Works like showSearchResult but creates no progress dialog, so the caller must supply the
     * one that onResponse dismisses.
     */
    private void showSearchResultFromPush() {
        CommonFunctions.hideSoftKeyboard(this);
        if (edt_barcode.getText().toString().length() != 0) {
            apiRequest = 1;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("store_id", user.getStore_id());
            hashMap.put("product_name", edt_barcode.getText().toString().trim());
            hashMap.put("barcode", edt_barcode.getText().toString().trim());
            myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(hashMap).enqueue(this);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                // A missing "product" extra sets null, which leaves the field empty, and the
                // search then sends nothing.
                edt_barcode.setText(intent.getStringExtra("product"));
                edt_barcode.setSelection(edt_barcode.getText().toString().length());
                showSearchResultFromPush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also uses request type 1, so its response is parsed by the same product-list branch of
     * onResponse and must carry a products array.
     */
    private void callBusinessTypeList() {
        CommonFunctions.hideSoftKeyboard(this);
        progressDialog = myApplication.getProgress(this);
        apiRequest = 1;
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).doGetBusinessTypeProduct(user.getStore_id()).enqueue(this);
    }
}
