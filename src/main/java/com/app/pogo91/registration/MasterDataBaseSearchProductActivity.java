/*
 * Runs a store-product search screen: the user types a name of at least three characters or scans
 * a barcode, and each query sends store id, name, barcode and page to searchProductList. The first
 * page is handled in onResponse; later pages are appended by LoadMoreListing as the list scrolls
 * to its end. The fields productName, barcodeStr, countPages and pageNum carry the query and
 * paging state between those calls, and onResume reissues page 1 with whatever they hold. A bottom
 * sheet reorders the loaded products by name or by first-variant price, or restores the page-1
 * order. When the adapter reports selections through statusCheck, the Add Selected bar turns
 * active, and tapping it stores the list as JSON in preferences before opening
 * AddProductsFromRegistration.
 */
package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ApiProductResponse;
import com.app.adapter.RecommendedAdapter;
import com.app.beans.CategoryProducts;
import com.app.beans.Products;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.AllowPermissionActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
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
 * Besides the Retrofit callback for page-1 searches, it serves as the adapter's GetStatusListener
 * for selection counts and as the click handler for the header, search bar and bottom bar.
 */
public class MasterDataBaseSearchProductActivity extends AppCompatActivity implements GetStatusListener,
        View.OnClickListener,Callback<ResponseBody>,ApiProductResponse {

    /**
     * Set to this activity in onResume and handed to every new RecommendedAdapter, so selection
     * changes in the list come back to statusCheck.
     */
    private GetStatusListener mListener;
    private MyApplication myApplication;
    private TextView noProduct, addSelectText,add_selected_txt;
    SearchView searchView;
    public RecommendedAdapter recommendedAdapter;
    private List<CategoryProducts> categoryProductsList = new ArrayList<>();
    /**
     * Copy of the page-1 products taken in onResponse; the sheet's cancel option (code 3) hands it
     * back to the adapter to undo a sort.
     */
    private List<CategoryProducts> categoryProductsList2 = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Name term sent with every query; set by the search action, cleared by a barcode scan, and
     * reused by onResume and LoadMoreListing.
     */
    private String productName = "";
    private User user;
    Activity mActivity;
    private Animation show;
    /**
     * Integer extra "check" from the launching intent, passed unchanged to
     * AddProductsFromRegistration.
     */
    private int check;
    private LinearLayout addSlectedLayout,bottom,lin_add_new_grey;
    private  LinearLayout bottomLayout;
    /**
     * Set to 1 just before the scanner starts; onActivityResult acts on a scan only while it is 1
     * and resets it after issuing the query.
     */
    private int checkBarcodeScanIsNot=0;
    private ImageView img_barcode_btn,add_selected_icon;
    protected Handler handler;
    /**
     * Total page count from the server's num_pages field, read on each page-1 response.
     */
    int pageNum =0;
    /**
     * Number of the next page to request: page 1 responses set it to 2, and each LoadMoreListing
     * call sends it and then increments it.
     */
    int countPages =1;
    /**
     * Barcode term sent with every query; it keeps its last scanned value until another scan
     * replaces it.
     */
    private String barcodeStr="";
    BottomSheetDialog dialog;
    ProgressBar progressBar_cyclic,load_more_loader;
    private LinearLayout lin_search_barcode;
    private RelativeLayout relSearchProduct;
    private EditText edtSearchProduct;
    private ApiInterface apiInterface;
    /**
     * Guard that stops the scroll listener from starting another page request while one is
     * pending.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_searchview);
        myApplication = MyApplication.getInstance();
        mActivity = MasterDataBaseSearchProductActivity.this;
        // Client used only by LoadMoreListing, which passes the token as a call argument; page-1
        // searches go through myApplication.createService instead.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        viewInitialize();
    }

    public void viewInitialize() {
        // The stored user supplies store_id and the token for every request, so it must be read
        // before any search runs.
        this.user = SharedPref.getUser(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(200);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        bottomLayout = findViewById(R.id.layoutBottomBar);
        bottomLayout.setVisibility(View.GONE);
        findViewById(R.id.searchHeader_CardView_ID).setVisibility(View.VISIBLE);
        findViewById(R.id.header_Search).setVisibility(View.GONE);
        final LinearLayout layout = findViewById(R.id.lin_sort);
        // The filter button forwards to the sort layout, so both open the same bottom sheet.
        findViewById(R.id.lin_filter).setOnClickListener(v ->  layout.performClick());
        layout.setOnClickListener(this);
        findViewById(R.id.lin_skip).setVisibility(View.INVISIBLE);

        noProduct = findViewById(R.id.no_product_found);
        ((ImageView) findViewById(R.id.img_menu)).setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSearchProduct.getWindowToken(), 0);
            finish();
        });
        final LinearLayout lin_checkout = findViewById(R.id.lin_checkout);
        lin_checkout.setOnClickListener(this);
        lin_checkout.setClickable(false);

        addSelectText = findViewById(R.id.txt_add_new_product);
        addSelectText.setText(getString(R.string.txt_add_selected));
        lin_add_new_grey = findViewById(R.id.lin_add_new);
        addSlectedLayout = findViewById(R.id.addSlectedLayout);
        addSlectedLayout.setOnClickListener(this);
        bottom = findViewById(R.id.layoutBottomBar);
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no "check" extra.
        check = intent.getIntExtra("check", 0);
        searchView = findViewById(R.id.searchView);
        add_selected_txt = findViewById(R.id.add_selected_txt);
        add_selected_icon=findViewById(R.id.add_selected_icon);
        progressBar_cyclic=findViewById(R.id.progressBar_cyclic);
        load_more_loader=findViewById(R.id.load_more_loader);

        lin_search_barcode = findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);
        relSearchProduct = findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        ((ImageView) findViewById(R.id.img_close)).setOnClickListener(this);
        img_barcode_btn = findViewById(R.id.img_barcode_btn);
        img_barcode_btn.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_menu)).setOnClickListener(v -> finish());
        // Installs the search-action and scroll listeners; it must follow the lookups of
        // edtSearchProduct, recyclerView and the progress views, which the listeners use.
        search(edtSearchProduct);
        // Simulates a tap so the screen opens with the text field shown, the barcode button hidden
        // and the keyboard up.
        lin_search_barcode.performClick();
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListener = this;
        CommonFunctions.isLogPrintValue("onResume","on resume");
        // Runs every time the activity comes back to the front, including on return from the
        // scanner or the add screen, and reloads page 1 using the stored product name and
        // barcode.
        categoryProductsList.clear();
        // Every page-1 response resets this to 2 anyway; setting it here keeps paging consistent
        // if that response never arrives.
        countPages = 1;
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("store_id", user.getStore_id());
        // On the first resume both terms are empty, so the initial list is whatever the server
        // returns for this store with no name or barcode.
        jsonParams.put("product_name", productName);
        jsonParams.put("barcode", barcodeStr);
        jsonParams.put("page", "1");
        myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(jsonParams).enqueue(this);

    }

    private void search(EditText editText) {
        // Only the keyboard's search action is consumed (returns true); any other editor action
        // returns false so the field handles it normally.
        editText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        final String searchValue = v.getText().toString();
                        // Example: "ab" shows the warning dialog and sends nothing; "abc" clears
                        // the list, shows the spinner and requests page 1 for "abc" with the
                        // current barcode.
                        if (searchValue.length() == 0 || searchValue.length() < 3) {
                            CommonFunctions.showDIalogMethod(this, "", "Please type minimum 3 character to search",
                                    R.drawable.ic_warning_red);
                        } else {
                            noProduct.setVisibility(View.GONE);
                            progressBar_cyclic.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            // Stored so that load-more pages and the next onResume repeat the same
                            // name query.
                            productName = searchValue;
                            categoryProductsList.clear();
                            countPages = 1;
                            Map<String, String> jsonParams = new HashMap<>();
                            jsonParams.put("store_id", user.getStore_id());
                            jsonParams.put("product_name", searchValue);
                            jsonParams.put("barcode", barcodeStr);
                            jsonParams.put("page", "1");
                            myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(jsonParams).enqueue(MasterDataBaseSearchProductActivity.this);
                            CommonFunctions.hideKeyboard(mActivity,editText);
                        }
                        return true;
                    }

                    return false;
                }
        );
        // Loads the next page once the last item is fully visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When no adapter exists yet, getItemCount throws and the catch below absorbs it,
                // so scrolling does nothing until page 1 has loaded.
                if (!isLoading && layoutManager != null) {
                    try {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() ==
                                recommendedAdapter.getItemCount() - 1) {
                            // Example: after page 1, countPages is 2; with pageNum 3, pages 2 and
                            // 3 are requested on successive reaches of the end, then countPages is
                            // 4 and the toast shows instead.
                            if (countPages <= pageNum) {
                                load_more_loader.setVisibility(View.VISIBLE);
                                LoadMoreListing();
                                // Set before any reply so further scroll events do not start a
                                // second request; a non-empty page reply or a failed call clears it.
                                isLoading = true;
                            } else {
                                CommonFunctions.showAToast(mActivity, "No Load more data.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void statusCheck(int buttonType, int status, int selectedCount) {
        try {
            // The animation is loaded here and stored in the field that buttonGrey also uses, so
            // buttonGrey gets it only after this method has run at least once.
            show = AnimationUtils.loadAnimation(this, R.anim.bounce);
            if (selectedCount > 0) {
                lin_add_new_grey.setVisibility(View.GONE);
                addSlectedLayout.setVisibility(View.VISIBLE);
                addSlectedLayout.setAnimation(show);
                bottom.setVisibility(View.VISIBLE);
                add_selected_icon.setColorFilter(ContextCompat.getColor(this,R.color.orange_color_code), PorterDuff.Mode.SRC_IN);
                add_selected_txt.setTextColor(getResources().getColor(R.color.orange_color_code));
                addSelectText.setClickable(true);
            } else {
                buttonGrey();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Set Button Grey Color
    public void buttonGrey() {
        lin_add_new_grey.setVisibility(View.VISIBLE);
        lin_add_new_grey.setAnimation(show);
        addSlectedLayout.setVisibility(View.GONE);
        add_selected_txt.setTextColor(getResources().getColor(R.color.grey_color_border));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.addSlectedLayout:
                try {
                    // The whole list is serialised, not a filtered subset;
                    // AddProductsFromRegistration reads it back from preferences under
                    // ConfigConstants.masterDataBaseProduct.
                    String masterDataBaseProductsList = new Gson().toJson(categoryProductsList);
                    CommonFunctions.setPrefsData(this, ConfigConstants.masterDataBaseProduct, masterDataBaseProductsList);
                    Intent intent = new Intent(this, AddProductsFromRegistration.class);
                    intent.putExtra("check", check);
                    // onActivityResult ignores request code 1, but onResume still runs on return
                    // and reloads page 1 with the stored terms.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    // If serialising or launching throws, the screen closes rather than staying in
                    // a half-set state.
                    finish();
                }
                break;

            case R.id.img_search:
                CommonFunctions.shoKeyboardWithoutView(mActivity);
                break;
            case R.id.img_barcode_btn:
                // Raises the flag so onActivityResult knows the result comes from a scan started
                // here.
                checkBarcodeScanIsNot=1;
                startActivityForResult(new Intent(mActivity, BarcodeScannerActivity.class), ConfigConstants.BARCODE_RESULTCODE);
                break;
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_barcode_btn.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(mActivity, edtSearchProduct);
                CommonFunctions.openKeyboard(mActivity);
                break;
            case R.id.lin_sort:
              showBottomSheetDialog();
                break;

            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(mActivity);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                // Only the field and the list are cleared; productName and barcodeStr keep their
                // values, so the next onResume reload still sends them.
                edtSearchProduct.setText("");
                img_barcode_btn.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noProduct.setVisibility(View.VISIBLE);
                categoryProductsList.clear();
                if (recommendedAdapter != null) {
                    // Refreshes the adapter so it shows the now-empty list; before the first
                    // response there is no adapter to refresh.
                    recommendedAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.lin_skip:
                Intent intent = new Intent(this, AllowPermissionActivity.class);
                intent.putExtra("Callingfrom", "LOGIN");
                intent.putExtra("FFLoader", "0");
                startActivity(intent);
                // finishAffinity closes this activity and the ones beneath it in the task, so back
                // navigation cannot return to registration.
                finishAffinity();
                break;
            default:
                break;
        }
    }

    public void showBottomSheetDialog() {
        // Inflated with a null parent because BottomSheetDialog supplies the container when
        // setContentView runs.
        View view = getLayoutInflater().inflate(R.layout.dialog_sheet_sortfilter_content, null);
        // Kept in a field because the option listeners dismiss it after applying their choice.
        dialog = new BottomSheetDialog(this);

        mapView(view);

        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * Configures the sheet for sorting only: the filter section and the unpublished option are
     * hidden, while the two price rows and the name rows stay visible.
     */
    private void mapView(View view) {
        try {
            view.findViewById(R.id.layoutFilterType).setVisibility(View.GONE);
            view.findViewById(R.id.layoutSortType).setVisibility(View.VISIBLE);
            TextView txtAtoZ = view.findViewById(R.id.txtAtZ);
            TextView txtZtoA = view.findViewById(R.id.txtZtA);
            TextView txt_unpublished = view.findViewById(R.id.txt_unpublished);
            TextView txtCancel = view.findViewById(R.id.txtCancel);
            txt_unpublished.setVisibility(View.GONE);
            TextView txt_price_high_txt = view.findViewById(R.id.txt_price_high_txt);
            TextView txt_price_low_txt = view.findViewById(R.id.txt_price_low_txt);
            txt_price_high_txt.setVisibility(View.VISIBLE);
            txt_price_low_txt.setVisibility(View.VISIBLE);

            view.findViewById(R.id.closeSort_TextView_ID).setOnClickListener((v) -> dialog.dismiss());

            // By the switch in filetrBy, the view with id txt_price_high_txt (code 1) sorts by
            // ascending price and txt_price_low_txt (code 2) by descending price.
            setOnClickListnerFilter(txt_price_high_txt, 1);
            setOnClickListnerFilter(txt_price_low_txt, 2);

            //Sort Type
            setOnClickListnerSort(txtAtoZ, 1);
            setOnClickListnerSort(txtZtoA, 2);

            //Cancel Type
            setOnClickListnerFilter(txtCancel, 3);
        } catch (Exception ignored) {
        }
    }

    // Sort Functions
    private void setOnClickListnerSort(TextView view, int sortType) {
        try {
            view.setOnClickListener(v -> {
                sortBy(sortType);
                dialog.dismiss();
            });
        } catch (Exception e) {
            CommonFunctions.showAToast(this, "Some Error Found! Please try again");
        }
    }

    // Filter Functions
    private void setOnClickListnerFilter(TextView view, int filterType) {
        try {
            view.setOnClickListener(v -> {
                filetrBy(filterType);
                dialog.dismiss();
            });
        } catch (Exception e) {
            CommonFunctions.showAToast(this, "Some Error Found! Please try again");
        }
    }



    //AtoZ
    public void sortAscendingOrder() {
        try {
            if (categoryProductsList.size() != 0) {
                // A product with a null name throws here, and the catch turns that into a toast
                // with the order left as the sort had reached.
                Collections.sort(categoryProductsList, (lhs, rhs) -> lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase()));
                recommendedAdapter.filter(categoryProductsList);
            }
        } catch (Exception e) {
            CommonFunctions.showAToast(this, "Some Error Found! Please try again");
        }
    }

    //ZtoA
    public void sortDescendingOrder() {
        try {
            if (categoryProductsList.size() != 0) {
                Collections.sort(categoryProductsList, (lhs, rhs) -> rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase()));
                recommendedAdapter.filter(categoryProductsList);
            }
            CommonFunctions.hideSoftKeyboard(this);
        } catch (Exception e) {
            CommonFunctions.showAToast(this, "Some Error Found! Please try again");
        }
    }

    //Low to High
    public void sortByPriceLowtoHigh() {
        try {

            if (categoryProductsList.size() != 0) {
                // The comparator reads get(0), so a product with no variants throws, and the
                // catch below turns that into a toast.
                Collections.sort(categoryProductsList, (lhs, rhs) -> {
                    if (categoryProductsList.size() > 0) {
                        return Double.compare(((CategoryProducts.Variant) lhs.getVariant().get(0)).getSelling_price(),
                                ((CategoryProducts.Variant) rhs.getVariant().get(0)).getSelling_price());
                    }
                    return 0;
                });
            }
            // Runs even for an empty list; with no adapter yet, the resulting exception is caught
            // and shown as a toast.
            recommendedAdapter.filter(categoryProductsList);
        } catch (Exception e) {
            CommonFunctions.showAToast(this, "Some Error Found! Please try again");
        }

    }

    //High to Low
    public void sortByPriceHightoLow() {
        try {
            if (categoryProductsList.size() != 0) {
                Collections.sort(categoryProductsList, (lhs, rhs) -> {
                    if (categoryProductsList.size() > 0) {
                        return Double.compare(((CategoryProducts.Variant) rhs.getVariant().get(0)).getSelling_price(),
                                ((CategoryProducts.Variant) lhs.getVariant().get(0)).getSelling_price());
                    }
                    return 0;
                });
                recommendedAdapter.filter(categoryProductsList);
            }
        } catch (Exception e) {
            CommonFunctions.showAToast(this, "Some Error Found! Please try again");
        }
    }

    //Sort By
    private void sortBy(int sortType) {
        switch (sortType) {
            case 1: //AtoZ
                sortAscendingOrder();
                break;
            case 2:     //ZtoA
                sortDescendingOrder();
                break;
        }
    }

    /**
     * Dispatches codes 1 and 2 to the price sorts and 3 to restoring the page-1 snapshot; other
     * codes are ignored.
     */
    private void filetrBy(int filterType) {
        switch (filterType) {
            case 1: //Price Low to High
                sortByPriceLowtoHigh();
                break;
            case 2:     //Price high to Low
                sortByPriceHightoLow();
                break;
            case 3:
                recommendedAdapter.filter(categoryProductsList2);
                break;
        }
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String jsonString = "";
        // Only HTTP 200 is handled; any other status leaves the spinner and the current list as
        // they are.
        if (response.code() == 200) {
            try {
                // body() is read only under code 200; if reading it throws, jsonString stays empty
                // and the parsing block is skipped.
                jsonString = response.body().string();
                CommonFunctions.isLogPrintValue("reponse serach prdocut=",response.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!jsonString.equals(""))
                {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The JSON's own "code" field must also be "200"; any other value leaves the
                    // current screen state untouched.
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                // A missing num_pages throws JSONException, which skips the rest,
                                // including closing the wait dialog.
                                pageNum=jsonObject.getInt("num_pages");
                        JSONArray storeProductArray = jsonObject.getJSONArray("products");
                        if (storeProductArray.length() > 0) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<CategoryProducts>>() {}.getType();
                            // Page 1 is now loaded, so the next load-more request asks for page 2.
                            countPages=2;
                            categoryProductsList.clear();
                            categoryProductsList2.clear();
                            // Gson returns a new list object, so the field now refers to a
                            // different list from the one cleared just above; the new adapter and
                            // the snapshot copy are built from this new list.
                            categoryProductsList = gson.fromJson(storeProductArray.toString(), type);
                            // A new adapter is built on each page-1 reply so selections from an
                            // earlier query do not carry over; it gets mListener so statusCheck
                            // keeps receiving counts.
                            recommendedAdapter = new RecommendedAdapter(this, categoryProductsList, mListener);
                            // A separate copy, so in-place sorts of categoryProductsList do not
                            // change the order that the cancel option restores.
                            categoryProductsList2 = new ArrayList<>(categoryProductsList);
                            recyclerView.setAdapter(recommendedAdapter);
                            noProduct.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar_cyclic.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            buttonGrey();
                            if (categoryProductsList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noProduct.setVisibility(View.VISIBLE);
                                noProduct.setText(R.string.txt_no_product_found);
                            }
                        } else {
                            // An empty products array hides the list and shows the no-product
                            // text, but pageNum has already been updated from this reply.
                            progressBar_cyclic.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            noProduct.setVisibility(View.VISIBLE);
                            noProduct.setText(R.string.txt_no_product_found);
                        }
                    }
                }
                CommonFunctions.closeWaitDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressBar_cyclic.setVisibility(View.GONE);
        CommonFunctions.showAToast(this, "Some Error Found! Please try again");
    }

    /**
     * Requests the page in countPages and appends its products to the current adapter; the scroll
     * listener sets isLoading before this reply arrives.
     */
    private void LoadMoreListing() {
            if (CommonFunctions.isNetworkAvailable(this))
            {
                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put("store_id", user.getStore_id());
                jsonParams.put("product_name", productName);
                jsonParams.put("barcode", barcodeStr);
                // Post-increment: with countPages 2, page "2" is sent and countPages becomes 3
                // before the reply, so a failed page is not retried.
                jsonParams.put("page", ""+countPages++);
                // The token is passed as the first argument to this interface method, unlike the
                // page-1 calls, which build a service with the token through createService.
                apiInterface.searchProductList("Token " + user.getToken(), jsonParams).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String jsonString="";
                        try
                        {
                            // On a non-2xx reply body() is null; the resulting exception is caught
                            // and jsonString stays empty.
                            jsonString = response.body().string();
                            CommonFunctions.isLogPrintValue("MasterDBProductRes",response.body().toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            if (!jsonString.equals(""))
                            {
                                JSONObject jsonObject=new JSONObject(jsonString);
                                if(CommonFunctions.isTagExists(jsonObject,"code").equals("200")) {

                                    JSONArray storeProductArray = jsonObject.getJSONArray("products");
                                    if (storeProductArray.length() > 0) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<List<CategoryProducts>>() {}.getType();
                                        List<CategoryProducts> list = gson.fromJson(storeProductArray.toString(), type);

                                        // The new page's products are handed to the existing
                                        // adapter rather than replacing categoryProductsList, and
                                        // categoryProductsList2 is not updated.
                                        recommendedAdapter.addList(list);
                                        recommendedAdapter.notifyDataSetChanged();
                                        buttonGrey();
                                        // Cleared only after a non-empty page is appended; a
                                        // code-200 reply with an empty products array leaves it
                                        // true, so scrolling no longer asks for more pages.
                                        isLoading = false;
                                        if (list.size() == 0) {
                                            noProduct.setVisibility(View.VISIBLE);
                                            noProduct.setText(R.string.txt_no_product_found);
                                            isLoading = true;
                                        }
                                    }
                                }else {
                                    // A JSON code other than "200" is treated as the end of paging
                                    // and reported with a short toast.
                                    CommonFunctions.toastShort(MasterDataBaseSearchProductActivity.this, getString(R.string.str_no_load_more));
                                }
                                // The loader is hidden when a body arrived or the call failed; an
                                // empty body leaves it showing.
                                load_more_loader.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {e.printStackTrace();}
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Cancelling marks the call finished; clearing isLoading lets the next
                        // scroll to the end try again with the already incremented page number.
                        call.cancel();
                        load_more_loader.setVisibility(View.GONE);
                        isLoading = false;
                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                    }
                });
            } else {CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");}
    }

    @Override
    public void onSucess(Products products) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonFunctions.isLogPrintValue("on Activity Result","on Activity Result");
        // Only scanner results are handled; the request code 1 result from
        // AddProductsFromRegistration falls through and relies on onResume to reload.
        if(requestCode == ConfigConstants.BARCODE_RESULTCODE){
            if (data != null && checkBarcodeScanIsNot==1) {
                // The scanner returns the code in the "MESSAGE" extra; a missing extra gives null,
                // and nothing further runs.
                barcodeStr = data.getStringExtra("MESSAGE");
                CommonFunctions.isLogPrintValue("BARCODESCANNED","--"+barcodeStr);
                if (barcodeStr != null) {
                    if (TextUtils.isEmpty(barcodeStr)) {
                        CommonFunctions.toastShort(mActivity,mActivity.getResources().getString(R.string.txt_no_product_found));
                    } else {
                        relSearchProduct.setVisibility(View.VISIBLE);
                        // Trimmed for display, while the untrimmed barcodeStr is what the request
                        // sends.
                        edtSearchProduct.setText(barcodeStr.trim());
                        lin_search_barcode.setVisibility(View.GONE);
                        img_barcode_btn.setVisibility(View.GONE);
                        edtSearchProduct.requestFocus();
                        edtSearchProduct.setSelection(edtSearchProduct.getText().toString().length());
                        categoryProductsList.clear();
                        countPages = 1;
                        // A scan is a barcode-only query, so the stored name is cleared and later
                        // load-more pages and onResume reloads search by barcode alone.
                        productName = "";
                            Map<String, String> jsonParams = new HashMap<>();
                            jsonParams.put("store_id", user.getStore_id());
                            jsonParams.put("product_name", "");
                            jsonParams.put("barcode", barcodeStr);
                            jsonParams.put("page", "1");
                            myApplication.createService(ApiInterface.class, "Token " + user.getToken()).searchProductList(jsonParams).enqueue(this);
                        // Reset only after a non-empty scan; for an empty result the flag stays 1.
                        checkBarcodeScanIsNot=0;
                    }
                }
            }
        }
    }
}
