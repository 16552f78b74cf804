/*
 * Lets a store user look up products by name or barcode against a remote catalogue, shows the
 * matches in a selectable list, and passes the selected items on to be added to the store. On
 * creation it wires the views and reads the host activity's intent, where a SIGNUP caller gets a
 * product-choosing mode with a Finish button. It then either searches for a product passed in that
 * intent or loads a list by store id. Every network call enqueues this fragment as its Retrofit
 * callback, and the shared apiRequest and progressDialog fields tell onResponse which reply it is
 * parsing and which dialog to close. Search replies fill mainList with every kept result and
 * productList with the filtered and sorted subset the adapter shows; barcode scans, camera
 * permission and follow-up screens come back through onActivityResult and
 * onRequestPermissionsResult by request code.
 */
package com.app.fragment.product_add;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own Retrofit callback, so every request enqueued with this shares one
 * onResponse and one onFailure. ApiProductResponse adds onSucess and a no-argument onFailure, both
 * of which also dismiss progressDialog.
 */
public class ProductSearchFragment extends Fragment implements View.OnClickListener, Callback<ResponseBody>, ApiProductResponse {
    /**
     * Last non-empty text returned by the barcode scanner, or null until the first scan.
     * lin_add_new compares it with the trimmed search text to decide whether that text goes to
     * AddProductActivity as a barcode or as a product name.
     */
    private String CHECK_TYPE_OF_SEARCH;
    private View rootView;
    private EditText edt_barcode;
    private TextView btn_finish;
    /**
     * Selects the branch onResponse parses: 1 for search and business-type lists, 2 for the
     * name-and-size comparison, 3 for product mapping. Only the latest value is kept, so each
     * reply is parsed as the type of the most recently sent request.
     */
    int apiRequest;
    /**
     * Holds the dialog from the most recent request. onResponse, both onFailure methods and
     * onSucess dismiss it without a null check.
     */
    ProgressDialog progressDialog;
    private RecyclerView recycler_item;
    /**
     * The list the adapter displays. filter rebuilds it from mainList, and its positions are the
     * keys of the adapter's selectedProductParam.
     */
    List<ProductAddSearchBeans> productList;
    private User user;
    private MyApplication myApplication;
    private TextView btn_next;
    /**
     * Request code for the camera permission, requested from the dialog shown by
     * showScanPermissionDialog.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 143;
    TempSearchAdapter tempSearchAdapter;
    /**
     * Every product kept from the latest search reply, before filtering and sorting. filter copies
     * from it into productList.
     */
    ArrayList<ProductAddSearchBeans> mainList;
    /**
     * Filter and sort options that filter and onResponse read. Nothing in this class assigns them,
     * so they start false, which means no filter and server order.
     */
    public boolean FILTER_NEWLY_ADDED, FILTER_ALREADY_ADDED, SORT_A_Z, SORT_Z_A;
    /**
     * Message text from the last successful mapping reply, shown by onSucess.
     */
    String message_alert;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.product_search, container, false);
        // The no-argument overload reads every view through rootView, so it must run after the
        // inflate.
        onCreateView();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                ((HomeActivity) getActivity()).drawerMenu();
                break;
            case R.id.img_profile:
                // The profile icon runs the same search as the keyboard action.
                showSearchResult();
                break;
            case R.id.img_scan:
            case R.id.btn_barcode:
                askForScanCamera();
                break;
            case R.id.txt_next:
            case R.id.btn_finish:
                // Leaves the search flow by opening AllowPermissionActivity marked as coming from
                // LOGIN. finishAffinity then closes the host activity and those below it in its
                // task, so Back does not return here.
                Intent in = new Intent(getContext(), AllowPermissionActivity.class);
                in.putExtra("Callingfrom", "LOGIN");
                in.putExtra("FFLoader", "0");
                startActivity(in);
                getActivity().finishAffinity();
                break;
            case R.id.txtSort:
            case R.id.lin_sort:
                viewSortDetail();
                break;
            case R.id.txtFilter:
            case R.id.lin_filter:
                viewFilterDetail();
                break;
            case R.id.btn_next:
                // Proceeds only with at least one selected row; the selection map is keyed by row
                // position in productList.
                if (tempSearchAdapter != null && tempSearchAdapter.selectedProductParam.size() > 0) {
                    Intent intent = new Intent(getActivity(), AddProductDetailsActivity.class);

                    Gson gson = new Gson();
                    JSONArray jsonArray = new JSONArray();
                    // Each selected bean goes through Gson to JSON text and back into a
                    // JSONObject, so the whole selection travels as one JSON array string. A bean
                    // whose text fails to parse is logged and left out.
                    for (Map.Entry<Integer, ProductAddSearchBeans> map : tempSearchAdapter.selectedProductParam.entrySet()) {
                        String json = gson.toJson(map.getValue());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("PRODUCT_INFO", jsonArray.toString());
                    // Started from the host activity with code 1340. A RESULT_OK for that code
                    // marks the selected rows as already mapped in onActivityResult.
                    getActivity().startActivityForResult(intent, 1340);
                }
                break;
            case R.id.lin_add_new:
                // Opens the product form only when the user holds the product permission;
                // otherwise the tap does nothing.
                if (CommonFunctions.getUserPermission(getActivity(), ConfigConstants.product_USERPERMISSION)) {
                    Intent intent = new Intent(getActivity(), AddProductActivity.class);
                    // Example: a scan gives 8901234 and the field is left unchanged, so it goes as
                    // barcode_value. If the user then types rice, it no longer matches and goes as
                    // product_name.
                    if (CHECK_TYPE_OF_SEARCH != null && CHECK_TYPE_OF_SEARCH.equals(edt_barcode.getText().toString().trim())) {
                        intent.putExtra("barcode_value", edt_barcode.getText().toString());
                    } else {
                        intent.putExtra("product_name", edt_barcode.getText().toString());
                    }
                    // Started from the host activity with code 5555.
                    getActivity().startActivityForResult(intent, 5555);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_SCAN:
                // Assumes one permission was requested. An empty grantResults, as on a cancelled
                // request, is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanBarcode();
                } else {
                    CommonFunctions.toastLong(getActivity(), getString(R.string.access_camera_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5555 && resultCode == 3) {
        } else if (requestCode == 1340 && resultCode == Activity.RESULT_OK) {
            // Keys are positions in productList, so each selected row is flagged as already
            // mapped. The selection is then cleared and the list redrawn so the rows show their
            // new state.
            for (Map.Entry<Integer, ProductAddSearchBeans> map : tempSearchAdapter.selectedProductParam.entrySet()) {
                productList.get(map.getKey()).setalready_mapped("1");
            }
            tempSearchAdapter.selectedProductParam.clear();
            tempSearchAdapter.notifyDataSetChanged();
        } else if (requestCode == 2) {
            // Code 2 is the scanner started by scanBarcode, and its text arrives in the MESSAGE
            // extra. Null data or a missing extra is ignored without a message.
            if (data != null) {
                String result = data.getStringExtra("MESSAGE");
                if (result != null) {
                    // An empty scan result is reported as not found and leaves the field and the
                    // list untouched.
                    if (TextUtils.isEmpty(result)) {
                        CommonFunctions.toastShort(getActivity(), "Product Not Found");
                    } else {
                        // Remembered so lin_add_new can tell an unchanged scanned barcode from
                        // typed text.
                        CHECK_TYPE_OF_SEARCH = result;
                        edt_barcode.setText(result);
                        // Puts the cursor after the scanned text before searching it.
                        edt_barcode.setSelection(edt_barcode.getText().toString().length());
                        showSearchResult();
                    }
                }
            }

        }
    }

    protected void onCreateView() {
        // Both lists start empty and are reused; later replies clear and refill them rather than
        // replacing them.
        productList = new ArrayList();
        mainList = new ArrayList();
        user = SharedPref.getUser(getActivity());
        myApplication = MyApplication.getInstance();
        TextView txt = rootView.findViewById(R.id.txt);
        ImageView imgBack = rootView.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.btn_barcode).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.img_scan).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.txtSort).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.txtFilter).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.lin_add_new).setOnClickListener(this::onClick);
        imgBack.setImageResource(R.drawable.ic_menu);
        // Mirrors the menu icon horizontally.
        imgBack.setScaleX(-1.0f);
        btn_next = rootView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        txt.setText(Html.fromHtml("We are unable to find the product you are looking for, please search with a different keyword or create a new product."));
        LinearLayout barcode_layout = rootView.findViewById(R.id.barcode_view);
        TextView txt_header = rootView.findViewById(R.id.txt_header);
        edt_barcode = rootView.findViewById(R.id.edt_barcode);
        btn_finish = rootView.findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        final TextView txt_next = rootView.findViewById(R.id.txt_next);
        txt_next.setVisibility(View.GONE);
        txt_next.setOnClickListener(this);
        // The mode comes from the host activity's intent. With a null intent neither branch runs
        // and the layout's own visibility stands.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String callingfrom = intent.getStringExtra("Callingfrom");
            // Signup mode hides the barcode row and the back button, and shows skip and a disabled
            // Finish. That disabled state is what later makes onResponse send the mapping request.
            if (callingfrom != null && callingfrom.equals("SIGNUP")) {
                txt_header.setText("Choose product");
                rootView.findViewById(R.id.barcode).setVisibility(View.GONE);
                txt_next.setVisibility(View.VISIBLE);
                txt_next.setText("skip");
                btn_finish.setVisibility(View.VISIBLE);
                btn_finish.setEnabled(false);
                rootView.findViewById(R.id.img_back).setVisibility(View.GONE);
            } else {
                txt_header.setText(getString(R.string.str_pogo91ProductDatabase));
                txt_next.setVisibility(View.GONE);
                btn_finish.setVisibility(View.GONE);
            }
        }

        recycler_item = rootView.findViewById(R.id.recycler_item);
        recycler_item.setNestedScrollingEnabled(false);
        // The layout manager set here is replaced by a new vertical one on every search reply.
        recycler_item.setHasFixedSize(true);
        recycler_item.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Any editor action, such as the keyboard's search or done key, runs the search and is
        // consumed by returning true.
        edt_barcode.setOnEditorActionListener((v, actionCode, event) -> {
            showSearchResult();
            return true;
        });

        edt_barcode.setOnFocusChangeListener((v, hasFocus) -> {
            // When the field gains focus, the window's soft input mode is set to keep the keyboard
            // hidden.
            if (hasFocus) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // Both onNewIntent and callBusinessTypeList set apiRequest to 1 and enqueue on this
        // callback. Both responses are parsed as search results, so the business type list is
        // requested only when no product search was sent.
        onNewIntent(getActivity().getIntent());
        // With text from the intent, the push search is already queued but opened no dialog, so
        // one is opened here. Retrofit delivers the reply on the main thread after this method
        // returns, by which time progressDialog is set.
        if (edt_barcode.getText().toString().length() == 0) {
            callBusinessTypeList();
        } else {
            progressDialog = myApplication.getProgress(getActivity());
        }
    }

    /**
     * Sends the same trimmed text as both product_name and barcode, so the server can match
     * either. The length check is on the untrimmed text, so a field of only spaces sends empty
     * values, while an empty field sends nothing and opens no dialog.
     */
    private void showSearchResult() {
        CommonFunctions.hideSoftKeyboard(getActivity());
        if (edt_barcode.getText().toString().length() != 0) {
            apiRequest = 1;
            progressDialog = myApplication.getProgress(getActivity());
            HashMap<String, String> param = new HashMap<>();
            param.put("store_id", user.getStore_id());
            param.put("product_name", edt_barcode.getText().toString().trim());
            param.put("barcode", edt_barcode.getText().toString().trim());
            // Authorised with the user's token; the reply comes back to onResponse as type 1.
            myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(param).enqueue(this);

        }
    }

    /**
     * Returns whether the text parses as a 32-bit int. For example 42 and -7 give true, while 4.2,
     * 99999999999 (overflow) and null give false, since parseInt throws NumberFormatException for
     * each.
     */
    public boolean isStringInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        // Every request type leaves its dialog in progressDialog (type 3 through productMapping),
        // which must be non-null, or this throws.
        progressDialog.dismiss();
        // Any HTTP status other than 200 only shows a network error toast, whatever the request
        // type.
        if (response.code() == 200) {
            if (apiRequest == 1) {
                // The dialog was already dismissed above; isShowing keeps this second call from
                // repeating it.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Hides the not-found views first; they are shown again below if no product
                // survives.
                rootView.findViewById(R.id.image_data_not_found).setVisibility(View.GONE);
                rootView.findViewById(R.id.txt).setVisibility(View.GONE);

                GeneralResponse generalResponse = new GeneralResponse(response);

                try {
                    // getString throws when a key is missing, which ends the parse of the whole
                    // reply. Because the lists are cleared first, they then hold only the products
                    // read before the bad one, and the adapter is not rebuilt.
                    productList.clear();
                    mainList.clear();
                    JSONArray jsonArray = generalResponse.getResponse().getJSONArray("products");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ProductAddSearchBeans bean = new ProductAddSearchBeans();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bean.setHsn(jsonObject.getString("hsn"));
                        bean.setDescription(jsonObject.getString("description"));
                        bean.setBarcode(jsonObject.getString("barcode"));
                        bean.setSize(jsonObject.getString("size"));
                        bean.setId(jsonObject.getString("id"));
                        bean.setMrp(jsonObject.getString("mrp"));
                        bean.setTax(jsonObject.getString("tax"));
                        bean.setName(jsonObject.getString("name"));
                        bean.setSelling_price(jsonObject.getString("selling_price"));
                        bean.setCost_price(jsonObject.getString("cost_price"));
                        bean.setSearch_keyword(jsonObject.getString("search_keyword"));
                        bean.setWeight(jsonObject.getString("weight"));
                        ArrayList<Variants> variantList = new ArrayList<>();
                        // Each variant gets one PriceStock carrying its cost, selling price and
                        // MRP.
                        for (int j = 0; j < jsonObject.getJSONArray("variant").length(); j++) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("variant").getJSONObject(j);
                            Variants variants = new Variants();
                            variants.setName(jsonObject1.getString("variant_id"));
                            variants.setBarcode(jsonObject1.getString("barcode"));

                            ArrayList<PriceStock> list = new ArrayList<>();
                            PriceStock priceStock = new PriceStock();
                            if (CommonFunctions.isTagExists(jsonObject1, "weight").length() != 0)
                                priceStock.setCost(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject1, "weight")));
                            else priceStock.setCost(1000.00);

                            // An absent or empty cost_price gives 0.00; selling_price and mrp
                            // below follow the same pattern.
                            priceStock.setCost((CommonFunctions.isTagExists(jsonObject1, "cost_price").length() != 0) ?
                                    CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject1, "cost_price"))
                                    : 0.00);

                            priceStock.setSp((CommonFunctions.isTagExists(jsonObject1, "selling_price").length() != 0) ?
                                    CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject1, "selling_price"))
                                    : 0.00);

                            priceStock.setMrp((CommonFunctions.isTagExists(jsonObject1, "mrp").length() != 0) ?
                                    CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(jsonObject1, "mrp"))
                                    : 0.00);

                            list.add(priceStock);
                            variants.setPriceStocks(list);

                            variantList.add(variants);
                        }
                        bean.setVariant(variantList);

                        bean.setImage_url(jsonObject.getString("image_url"));
                        CommonFunctions.isLogPrintValue("already_mapped", jsonObject.getString("already_mapped"));
                        bean.setalready_mapped(jsonObject.getString("already_mapped"));
                        // tax_id, product_type and hsn_code_id are each parsed in their own try,
                        // so a non-numeric value is logged and leaves only that field unset
                        // without dropping the product. For example tax_id '' gives 0, '5' gives
                        // 5, and 'abc' leaves it unset.
                        try {
                            if (jsonObject.getString("tax_id").equalsIgnoreCase(""))
                                bean.setTax_id(0);
                            else
                                bean.setTax_id(Integer.parseInt(jsonObject.getString("tax_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bean.setProduct_type(Integer.parseInt(jsonObject.getString("product_type")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (jsonObject.getString("hsn_code_id").equalsIgnoreCase(""))
                                bean.setHsn_code_id(0);
                            else
                                bean.setHsn_code_id(Integer.parseInt(jsonObject.getString("hsn_code_id")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A product is kept only if it has at least one variant or is already
                        // mapped ('1'). For example, no variants with already_mapped '0' is
                        // dropped.
                        if (bean.getVariant().size() > 0 || bean.getalready_mapped().equals("1")) {
                            mainList.add(bean);
                            productList.add(bean);
                        }
                        // Runs once per product. filter clears productList and refills it from
                        // mainList under the current flags and sort, so after the loop productList
                        // is the filtered, sorted view of everything kept.
                        callSortBy();
                    }

                    // When no product is kept, shows the not-found image and message and hides
                    // some_txt.
                    if (productList == null || productList.size() == 0) {
                        rootView.findViewById(R.id.image_data_not_found).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.txt).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.some_txt).setVisibility(View.GONE);
                    }

                    // A-Z is checked before Z-A here; filter checks them in the opposite order.
                    if (SORT_A_Z) {
                        sortAscendingOrder();
                    } else if (SORT_Z_A) {
                        sortDescendingOrder();
                    }

                    // A new adapter is built on every reply, which drops any earlier selection.
                    // Next stays hidden until a row tap leaves at least one item selected.
                    btn_next.setVisibility(View.INVISIBLE);
                    tempSearchAdapter = new TempSearchAdapter(getActivity(), productList) {
                        @Override
                        protected void onTempNavigationClick(int pos) {
                            if (selectedProductParam.size() > 0) {
                                btn_next.setVisibility(View.VISIBLE);
                            } else {
                                btn_next.setVisibility(View.INVISIBLE);
                            }
                        }
                    };
                    if (productList.size() != 0) {
                        recycler_item.setVisibility(View.VISIBLE);
                    } else {
                        recycler_item.setVisibility(View.GONE);
                    }
                    recycler_item.setAdapter(tempSearchAdapter);
                    // Caches as many views as there are rows, so scrolling does not rebind them.
                    recycler_item.setItemViewCacheSize(productList.size());
                    recycler_item.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    // During signup Finish stays disabled until the listed products are mapped.
                    if (!btn_finish.isEnabled())
                        productMapping(productTypeMapped(productList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (apiRequest == 2) {
                if (response.code() == 200) {
                    try {
                        final GeneralResponse generalResponse = new GeneralResponse(response);

                        JSONArray jsonArray = generalResponse.getResponse().getJSONArray("products");

                        if (jsonArray.length() == 0) {
                            CommonFunctions.isLogPrintValue("Open Activity", "Form Here 5");
                        } else if (jsonArray.getJSONObject(0).getString("product_name").equalsIgnoreCase(productList.get(0).getName() + ", " + productList.get(0).getSize())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    List<ProductBeans> mainList = null;

                                    try {
                                        mainList = generalResponse.getDataAsList("products", ProductBeans.class);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CommonFunctions.isLogPrintValue("Open Activity", "Form Here 6");
                                }
                            });

                            builder.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    List<ProductBeans> mainList = null;

                                    try {
                                        mainList = generalResponse.getDataAsList("products", ProductBeans.class);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    CommonFunctions.isLogPrintValue("Open Activity", "Form Here 7");
                                    CommonFunctions.isLogPrintValue("Product", mainList.get(0).getBarcode());
                                }
                            });

                            builder.setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else if (apiRequest == 3) {
                // The mapping reply is read as raw text. An IOException leaves the text empty,
                // which then fails JSONObject parsing and is logged.
                String responseStr = "";
                try {
                    responseStr = Objects.requireNonNull(response.body()).string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject object = new JSONObject(responseStr);
                    // Success is judged by a code field inside the body equal to '200', on top of
                    // the HTTP status. The message is then kept for the toast in onSucess, and
                    // Finish is enabled and recoloured.
                    if (CommonFunctions.isTagExists(object, "code").equals("200")) {
                        productTypeMapped(productList);
                        message_alert = CommonFunctions.isTagExists(object, "message");
                        btn_finish.setEnabled(true);
                        btn_finish.setBackgroundColor(getResources().getColor(R.color.action_bar));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Uses the application object as the toast's context.
            CommonFunctions.toastShort(myApplication, getString(R.string.networkError));
        }
    }


    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        // A network or conversion failure only dismisses the dialog; no message is shown and the
        // lists stay unchanged.
        progressDialog.dismiss();

    }

    private void apiParam() {
    }

    /**
     * Scans at once when camera permission is held; otherwise it first explains in a custom dialog
     * whose continue button asks for the permission. Any exception is logged, and the tap then
     * does nothing.
     */
    private void askForScanCamera() {
        try {
            if (checkPermission(Manifest.permission.CAMERA, getActivity(), getActivity())) {
                scanBarcode();
            } else {
                showScanPermissionDialog(ContextCompat.getDrawable(getActivity(), R.drawable.ic_billing_camera), getString(R.string.camera_permission));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkPermission(String permission, Context ctx, Activity activity) {
        // Only ctx is consulted; the activity argument plays no part in the result.
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Started from the host activity with code 2; onActivityResult reads the MESSAGE extra for
     * that code.
     */
    public void scanBarcode() {
        Intent in = new Intent(getActivity(), BarcodeScannerActivity.class);
        getActivity().startActivityForResult(in, 2);
    }

    /**
     * The view with id btnPositive is labelled not now and only closes the dialog. The one with id
     * btnNegative is labelled continue, closes it and requests the camera permission with code
     * 143.
     */
    private void showScanPermissionDialog(Drawable drawable, String message) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_colordialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // A transparent window background lets the layout's own shape show, and the width is
            // stretched to match the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            ImageView ivIcon = dialog.findViewById(R.id.ivIcon);
            ivIcon.setImageDrawable(drawable);

            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvContent.setText(message);

            TextView btnPositive = dialog.findViewById(R.id.btnPositive);
            btnPositive.setText(getString(R.string.btn_not_now));
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            TextView btnNegative = dialog.findViewById(R.id.btnNegative);
            btnNegative.setText(getString(R.string.btn_cont));
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_SCAN);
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
     * Sends the store's active product types built by productTypeMapped. The reply is parsed as
     * type 3, which enables Finish when it succeeds.
     */
    private void productMapping(HashMap<String, String> param) {
        progressDialog = myApplication.getProgress(getActivity());
        // Authorises with ConfigConstants.token instead of the user token.
        apiRequest = 3;
        myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).productMapping(param).enqueue(this);
    }

    /**
     * Builds the mapping parameters: store_id, an empty deleted_mode, and active_mode listing each
     * distinct product type among the items that the store settings report as active.
     */
    private HashMap<String, String> productTypeMapped(List<ProductAddSearchBeans> list) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("store_id", user.getStore_id());
        StringBuilder active = new StringBuilder();

        hashMap.put("deleted_mode", "");
        for (int i = 0; i < list.size(); i++) {
            // A new database handler is created for each item, and only types it reports active
            // are collected.
            if (new StoreSettingDatabaseHandler(getActivity()).checkProductTypeStatus(String.valueOf(list.get(i).getProduct_type()))) {
                // The duplicate test searches the text built so far rather than a set of numbers.
                if (!active.toString().contains(String.valueOf(list.get(i).getProduct_type()))) {
                    active.append(list.get(i).getProduct_type()).append(",");
                }
            }
        }

        String value = active.toString();
        // Drops the trailing comma, so types 2, 5, 2 give '2,5,' and then '2,5'. With no active
        // types, active_mode is sent as an empty string.
        if (value.contains(",")) {
            value = value.substring(0, value.lastIndexOf(","));
        }
        hashMap.put("active_mode", value);
        return hashMap;
    }

    /**
     * Shows a message dialog that closes only through its OK button. Returns the shown dialog, or
     * null when building it throws.
     */
    private Dialog openToast(String msg) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_toast);
            TextView addMsg = dialog.findViewById(R.id.addMsg);
            addMsg.setText(msg);
            TextView btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Made non-cancelable after showing, so Back and outside taps do not close it.
            dialog.setCancelable(false);
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void viewSortDetail() {
        openFilterSortPad("SORT");
    }

    private void viewFilterDetail() {
        openFilterSortPad("FILTER");
    }

    /**
     * The from argument tells the bottom sheet whether to offer sort or filter options. It is
     * shown through the child fragment manager, which ties it to this fragment.
     */
    public void openFilterSortPad(String string) {
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomDialogFilterSortFragment();
        Bundle arguments = new Bundle();
        arguments.putString("from", string);
        bottomSheetDialogFragment.setArguments(arguments);
        bottomSheetDialogFragment.show(getChildFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Whatever this appends, filter then clears productList and refills it. The result is
     * productList rebuilt from mainList under the current filter and sort.
     */
    public void callSortBy() {
        if (!SORT_A_Z && !SORT_Z_A) {
            for (int j = 0; j < mainList.size(); j++) {
                productList.add(mainList.get(j));
            }
        }
        filter();
    }

    /**
     * Compares lowercased names, so apple, Banana and cherry sort in that order regardless of
     * case. A null name throws, and an empty list is left alone.
     */
    public void sortAscendingOrder() {
        if (productList.size() != 0) {
            Collections.sort(productList, new Comparator<ProductAddSearchBeans>() {
                @Override
                public int compare(ProductAddSearchBeans o1, ProductAddSearchBeans o2) {
                    return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                }
            });
        }
    }

    /**
     * Same comparison with its arguments swapped, giving cherry, Banana, apple for the example
     * above.
     */
    public void sortDescendingOrder() {
        if (productList.size() != 0) {
            Collections.sort(productList, new Comparator<ProductAddSearchBeans>() {
                @Override
                public int compare(ProductAddSearchBeans o1, ProductAddSearchBeans o2) {
                    return o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                }
            });
        }
    }

    /**
     * Already added means already_mapped is anything other than '0', and newly added means exactly
     * '0', ignoring case. When both flags are set, the already-added filter wins, and with neither
     * set every item is copied.
     */
    public void filter() {
        if (FILTER_ALREADY_ADDED) {
            productList.clear();
            for (int i = 0; i < mainList.size(); i++) {
                if (!mainList.get(i).getalready_mapped().equalsIgnoreCase("0")) {
                    productList.add(mainList.get(i));
                }
            }
        } else if (FILTER_NEWLY_ADDED) {
            productList.clear();
            for (int i = 0; i < mainList.size(); i++) {
                if (mainList.get(i).getalready_mapped().equalsIgnoreCase("0")) {
                    productList.add(mainList.get(i));
                }
            }
        }
        if (!FILTER_ALREADY_ADDED && !FILTER_NEWLY_ADDED) {
            productList.clear();
            for (int k = 0; k < mainList.size(); k++) {
                productList.add(mainList.get(k));
            }
        }
        // Z-A takes priority over A-Z here, the reverse of the order checked in onResponse.
        if (SORT_Z_A) {
            sortDescendingOrder();
        } else if (SORT_A_Z) {
            sortAscendingOrder();
        }

        // The adapter exists only after the first search reply, so before that the lists change
        // without a redraw.
        if (tempSearchAdapter != null)
            tempSearchAdapter.notifyDataSetChanged();
    }

    /**
     * ApiProductResponse success: the products are handed to the ProductObserver singleton, a
     * toast shows '1 ' followed by the last mapping message, and the list is redrawn. This assumes
     * an adapter is already set on the list.
     */
    @Override
    public void onSucess(Products products) {
        progressDialog.dismiss();
        ProductObserver.getInstance().getNewDataFromRemote(products);
        CommonFunctions.toastShort(getActivity(), "1 " + message_alert);
        recycler_item.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // The callback's failure case only dismisses the dialog.
        progressDialog.dismiss();
    }

    /**
     * Sends the same request as showSearchResult but opens no progress dialog; onCreateView opens
     * one after calling this.
     */
    private void showSearchResultFromPush() {
        CommonFunctions.hideSoftKeyboard(getActivity());
        if (edt_barcode.getText().toString().length() != 0) {
            apiRequest = 1;
            HashMap<String, String> param = new HashMap<>();
            param.put("store_id", user.getStore_id());
            param.put("product_name", edt_barcode.getText().toString().trim());
            param.put("barcode", edt_barcode.getText().toString().trim());
            myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(param).enqueue(this);

        }
    }

    /**
     * Puts the intent's product extra into the search field and searches for it. With no extra the
     * field is set from null, which a TextView shows as empty, so no request is sent and
     * onCreateView falls back to the business-type list.
     */
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            try {
                edt_barcode.setText(intent.getStringExtra("product"));
                edt_barcode.setSelection(edt_barcode.getText().toString().length());
                showSearchResultFromPush();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the store's product list by store id with the user's token. Because it is tagged as
     * type 1, the reply fills the same lists as a search.
     */
    private void callBusinessTypeList() {
        CommonFunctions.hideSoftKeyboard(getActivity());
        progressDialog = myApplication.getProgress(getActivity());
        apiRequest = 1;
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).doGetBusinessTypeProduct(user.getStore_id()).enqueue(this);
    }
}
