/*
 * Loads one category's or brand's master products page by page into a checkable list, then adds
 * them to the store either in bulk or by handing the picks to the next screen. onCreate reads the
 * id and the mode, and getData asks for page 1; each reply updates pageNum and goes to
 * showProducts. The scroll listener asks for further pages through the same getData while
 * countPages is behind pageNum. The adapter reports selection changes back through statusCheck,
 * which controls the add-selected bar. Add all goes through a confirm dialog to addProductByIds,
 * which refreshes the local product list before it reports success and closes.
 */
package com.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.RecommendedAdapter;
import com.app.beans.CategoryProducts;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.AddProductsFromRegistration;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.PaginationScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products of one category or one brand of the master product database, opened from
 * MasterProductDataBaseActivity with the id under "Cat_ID" and "check" 0 for a category
 * (GET /api/registration/category-product/) or -1 for a brand
 * (GET api/registration/registration_brand_product/). The list pages through num_pages as it is
 * scrolled. Products are picked with the list's check boxes: "Add selected" opens
 * AddProductsFromRegistration with the picks (prices and stock are set there), "Add all" adds
 * every listed product at once through POST /api/v2/product/master-add-product-all/.
 */
public class MasterProductListActivity extends AppCompatActivity implements GetStatusListener, View.OnClickListener {

    /**
     * Values of the "check" extra; getData treats any value other than CHECK_BRAND as a category.
     */
    public static final int CHECK_CATEGORY = 0;
    public static final int CHECK_BRAND = -1;
    /**
     * Request code for AddProductsFromRegistration, matched again in onActivityResult.
     */
    private static final int REQUEST_ADD_SELECTED = 1;

    private Activity mActivity;
    private User user;
    private ApiInterface apiInterface;
    /**
     * Category or brand id sent with every page request, depending on check.
     */
    private String catId = "";
    private int check = CHECK_CATEGORY;

    private RecyclerView recyclerView;
    private RecommendedAdapter recommendedAdapter;
    /**
     * The adapter is created over this list; Add all and the add-selected hand-over both read
     * their products from here.
     */
    private final List<CategoryProducts> categoryProductsList = new ArrayList<>();
    private ProgressBar bottomLoader;
    private LinearLayout loadingInView;
    private TextView noItemTextView, total_products;
    private LinearLayout addSlectedLayout;
    private Button addAllBtn;

    /**
     * pageNum is the server's page count, countPages the last page asked for.
     */
    private int pageNum = 1, countPages = 1;
    /**
     * True from the moment a page request is sent until its reply or failure arrives, so the
     * scroll listener does not stack requests.
     */
    private boolean isLoading = false;
    /**
     * Last count reported by the adapter; onClick opens the next screen only while it is above 0.
     */
    private int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_product_list);
        mActivity = this;
        // The stored user supplies the token for every request and the store id for adding
        // products.
        user = SharedPref.getUser(mActivity);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        Intent intent = getIntent();
        if (intent != null) {
            catId = CommonFunctions.checkString(intent.getStringExtra("Cat_ID"));
            // Without the extra the screen stays in category mode.
            check = intent.getIntExtra("check", CHECK_CATEGORY);
        }
        // initView must run before getData, because getData and its callbacks use the loaders and
        // list views that it finds.
        initView();
        getData(countPages);
    }

    private void initView() {
        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText(check == CHECK_BRAND ? R.string.str_brand_products : R.string.str_category_products);
        findViewById(R.id.img_back).setOnClickListener(this);

        loadingInView = findViewById(R.id.loadingInView_LinearLayout_ID);
        noItemTextView = findViewById(R.id.txtTabItemNumber);
        noItemTextView.setVisibility(View.GONE);
        total_products = findViewById(R.id.total_products);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
        bottomLoader.setVisibility(View.GONE);
        addAllBtn = findViewById(R.id.addAllBtn);
        addAllBtn.setOnClickListener(this);
        addAllBtn.setVisibility(View.GONE);
        addSlectedLayout = findViewById(R.id.addSlectedLayout);
        addSlectedLayout.setOnClickListener(this);
        addSlectedLayout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // These overrides give the listener this activity's paging state; loadMoreItems advances
        // countPages before fetching, so countPages always names the page last asked for.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // Advanced before the call; getData steps it back if the request cannot be sent or
                // fails, so the same page is asked for again on the next scroll.
                countPages = countPages + 1;
                bottomLoader.setVisibility(View.VISIBLE);
                getData(countPages);
            }

            @Override
            public int getTotalPageCount() {
                return pageNum;
            }

            @Override
            public boolean isLastPage() {
                // With pageNum 3, the last page is reached once page 3 has been asked for
                // (countPages 3), and no further requests follow.
                return countPages >= pageNum;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Fetches one page for the current mode; page 1 shows the full-screen loader, and later pages
     * use the bottom loader that loadMoreItems turned on.
     */
    private void getData(int page) {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            loadingInView.setVisibility(View.GONE);
            bottomLoader.setVisibility(View.GONE);
            // Undoes the advance made by loadMoreItems: a page 2 that cannot be sent puts
            // countPages back to 1.
            if (page > 1)
                countPages = page - 1;
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        isLoading = true;
        if (page == 1)
            loadingInView.setVisibility(View.VISIBLE);
        Call<ResponseBody> call;
        // Brand and category pages take the same id and page number and return the same reply
        // shape.
        if (check == CHECK_BRAND)
            call = apiInterface.getBrandProductData("Token " + user.getToken(), catId, page);
        else
            call = apiInterface.getCategoryData("Token " + user.getToken(), catId, page);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both loaders are hidden on any reply, even one that cannot be parsed.
                isLoading = false;
                loadingInView.setVisibility(View.GONE);
                bottomLoader.setVisibility(View.GONE);
                String data = "";
                try {
                    if (response.body() != null)
                        data = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // An empty or unreadable body leaves the list untouched and shows no message.
                    if (!data.equals("")) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            String pages = CommonFunctions.isTagExists(jsonObject, "num_pages");
                            // A reply without num_pages keeps the previous page count.
                            if (!pages.isEmpty())
                                pageNum = CommonFunctions.checkisEmpty_IntValue(pages);
                            JSONArray jsonArray = jsonObject.getJSONArray("products");
                            Type listType = new TypeToken<List<CategoryProducts>>() {
                            }.getType();
                            List<CategoryProducts> pageList = new Gson().fromJson(jsonArray.toString(), listType);
                            showProducts(pageList);
                        } else {
                            CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                            // An error page still goes through showProducts, so the empty-list
                            // text and the total are refreshed.
                            showProducts(new ArrayList<>());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request releases isLoading and steps countPages back in the same way as
                // the no-network case.
                isLoading = false;
                call.cancel();
                if (page > 1)
                    countPages = page - 1;
                loadingInView.setVisibility(View.GONE);
                bottomLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The first non-empty page creates the adapter over categoryProductsList, and later pages go
     * to the adapter's addList. Null or empty pages add nothing but still refresh the visibility
     * and the total count.
     */
    private void showProducts(List<CategoryProducts> pageList) {
        if (pageList != null && !pageList.isEmpty()) {
            if (recommendedAdapter == null) {
                categoryProductsList.addAll(pageList);
                recommendedAdapter = new RecommendedAdapter(mActivity, categoryProductsList, this);
                recyclerView.setAdapter(recommendedAdapter);
            } else {
                recommendedAdapter.addList(pageList);
            }
        }
        // Add all is shown only while there is at least one product to add.
        boolean isEmpty = categoryProductsList.isEmpty();
        noItemTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        addAllBtn.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        total_products.setText(String.format(getString(R.string.str_total_products_count), categoryProductsList.size()));
    }

    /**
     * Called by the adapter whenever a product is checked or unchecked, with the number of checked
     * products; the add-selected bar shows only while there is one.
     */
    @Override
    public void statusCheck(int type, int position, int count) {
        // Keeps the adapter's count for onClick; for example, 3 checked products put 3 into the
        // str_add_selected_count label.
        selectedCount = count;
        addSlectedLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        TextView add_selected_txt = findViewById(R.id.add_selected_txt);
        add_selected_txt.setText(String.format(getString(R.string.str_add_selected_count), count));
    }

    /**
     * Adds every loaded product to the store by master id, sent as one comma-separated field.
     */
    private void addAllProducts() {
        // Every loaded product is included, checked or not; products on pages not yet scrolled to
        // are not included.
        List<String> ids = new ArrayList<>();
        for (CategoryProducts product : categoryProductsList) {
            ids.add(product.getId());
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.areyouSure))
                .setMessage(String.format(getString(R.string.str_add_all_products_msg), ids.size()))
                .setPositiveButton(R.string.str_yes, (dialog, which) -> addProductByIds(TextUtils.join(",", ids), ids.size()))
                .setNegativeButton(getString(R.string.str_cancel), null)
                .show();
    }

    private void addProductByIds(String masterProductIds, int count) {
        // Without network, nothing is sent and no wait dialog is shown.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        CommonFunctions.showWaitDialog(mActivity, getString(R.string.please_wait));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("store_id", user.getStore_id());
        hashMap.put("master_product_id", masterProductIds);
        apiInterface.addMasterProduct("Token " + user.getToken(), hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String data = "";
                try {
                    if (response.body() != null)
                        data = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!data.equals("")) {
                        JSONObject jsonObject = new JSONObject(data);
                        // On success the wait dialog stays open while the product list is
                        // refreshed from page 1. It closes, and the success dialog appears, only
                        // from that call's result; the return skips the closing below.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            // The new products reach billing through the regular product sync.
                            new CommonAPICalls().callProductList(mActivity, 1, result -> {
                                CommonFunctions.closeWaitDialog();
                                showAddedDialog(count);
                            });
                            return;
                        }
                        // Any other code shows the server's message and then falls through to
                        // close the dialog.
                        CommonFunctions.toastShort(mActivity, CommonFunctions.isTagExists(jsonObject, "message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for an empty body, a non-200 code or unparsable JSON.
                CommonFunctions.closeWaitDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                call.cancel();
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    private void showAddedDialog(int count) {
        // Its OK button closes this screen once the products are added.
        new AlertDialog.Builder(mActivity)
                .setMessage(String.format(getString(R.string.str_products_added_msg), count))
                .setPositiveButton(getString(R.string.str_ok), (dialog, id) -> finish())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddProductsFromRegistration answers 1 once the picks are stored; this list is done then.
        if (requestCode == REQUEST_ADD_SELECTED && resultCode == 1)
            finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.addAllBtn:
                addAllProducts();
                break;
            case R.id.addSlectedLayout:
                // The tap is ignored while nothing is checked.
                if (selectedCount > 0) {
                    // The loaded list, with each product's selection, goes to the next screen
                    // through preferences, as the registration flow hands it over.
                    CommonFunctions.setPrefsData(mActivity, ConfigConstants.masterDataBaseProduct, new Gson().toJson(categoryProductsList));
                    Intent intent = new Intent(mActivity, AddProductsFromRegistration.class);
                    intent.putExtra("storeId", user.getStore_id());
                    intent.putExtra("check", 1);
                    // Started for a result, so a successful save also closes this list.
                    startActivityForResult(intent, REQUEST_ADD_SELECTED);
                }
                break;
        }
    }
}
