/*
 * Shows a master product list for the store's business type, either as categories or as brands,
 * depending on an int extra read at startup. initView binds the views and reads the stored user's
 * token and business type id, then calls checkCondition. checkCondition picks callCategory or
 * getBrandList from listMode, and swipe-to-refresh and the business-type picker's result both go
 * back through it. Each fetch runs asynchronously through Retrofit, parses the JSON body and hands
 * the array to a setter that builds a new MasterProductCategoryAdapter. Tapping a row opens
 * MasterProductListActivity with the row's id and a "check" flag of 0 for categories or -1 for
 * brands.
 */
package com.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.adapter.MasterProductCategoryAdapter;
import com.app.beans.BrandCategory;
import com.app.beans.Category;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.MasterDataBaseSearchProductActivity;
import com.app.pogo91.registration.SelectBusinesstypeActivity;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MasterProductDataBaseActivity extends Activity implements View.OnClickListener {

    /**
     * Filled from the stored user in initView and sent with every category and brand request, so
     * it must be set before checkCondition first runs.
     */
    private String token = "";
    private User user;
    private Activity mActivity;
    private ApiInterface apiInterface;
    private EditText edtSearchProduct;
    private RecyclerView recycler_item;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts as the user's business type id as a string and is replaced by the "business_id" extra
     * when the picker returns. The refresh listener reads this field when the refresh happens, so
     * a refresh after a new pick uses the new id.
     */
    private String businessType_ID;
    private CardView cardView;
    private LinearLayout select_business_type;
    private TextView businessTypeTxtview, noProductFound_TextView, noListData;
    private LinearLayout loadinglayout;
    /**
     * 0 shows categories and any other value shows brands; it comes from the "name" int extra and
     * defaults to 0 when the extra is absent.
     */
    private int listMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id from
        // it.
        setContentView(R.layout.content_layout_recommaned_product);
        mActivity = this;
        initView();
    }

    /**
     * All setup sits in one try block. An exception partway through leaves the later views unbound
     * and skips the first load; the stack trace is printed and the activity stays open.
     */
    public void initView() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                listMode = intent.getIntExtra("name", 0);
            }
            user = SharedPref.getUser(mActivity);
            token = user.getToken();
            // The plain header is hidden and the header with the back button is shown; the close
            // handler restores this same pair.
            findViewById(R.id.header).setVisibility(View.GONE);
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
            TextView headerTextView = findViewById(R.id.txt_header);
            noProductFound_TextView = findViewById(R.id.noProductFound_TextView_ID);
            swipeRefreshLayout = findViewById(R.id.contentView);
            recycler_item = findViewById(R.id.recycler_item);

            recycler_item.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

            headerTextView.setText(getString(R.string.str_productsDatabase));
            loadinglayout = findViewById(R.id.loadingInView_LinearLayout_ID);
            // The loader is shown at once so it covers the first fetch started below; every fetch
            // path hides it again.
            loadinglayout.setVisibility(View.VISIBLE);

            noListData = findViewById(R.id.noList);

            findViewById(R.id.card_Billing_setting_ID).setVisibility(View.VISIBLE);
            ImageView backImageView = findViewById(R.id.img_back);
            backImageView.setImageResource(R.drawable.back_ic);
            backImageView.setScaleX(1);
            backImageView.setOnClickListener(this);
            edtSearchProduct = findViewById(R.id.edtSearchProduct);

            user = SharedPref.getUser(mActivity);
            // The Retrofit service is created here, before checkCondition, because both fetch
            // methods call it directly.
            apiInterface = APIClient.getClient().create(ApiInterface.class);

            businessType_ID = String.valueOf(user.getBusiness_type_id());
            ImageView searchImageView = findViewById(R.id.img_Search_btn);
            searchImageView.setVisibility(View.VISIBLE);
            searchImageView.setOnClickListener(this);
            ImageView closeImageView = findViewById(R.id.img_close);
            closeImageView.setOnClickListener(this);
            cardView = findViewById(R.id.card_view);
            select_business_type = findViewById(R.id.select_business_type);
            select_business_type.setOnClickListener(this);
            businessTypeTxtview = findViewById(R.id.txt_bussinessType_value);
            businessTypeTxtview.setOnClickListener(this);
            StoreSettingDatabaseHandler storeSettingsDB = new StoreSettingDatabaseHandler(mActivity);
            // The stored business type name replaces the label only when it is non-empty.
            // Otherwise the label keeps its layout text, and checkCondition passes that text on as
            // the display name.
            if (!storeSettingsDB.getStoreSetting().getBusiness_type_name().isEmpty()) {
                businessTypeTxtview.setText(storeSettingsDB.getStoreSetting().getBusiness_type_name());
             }

            // Initial load; the refresh listener below repeats the same choice between categories
            // and brands.
            checkCondition(businessType_ID);
            swipeRefreshLayout.setOnRefreshListener(() -> checkCondition(businessType_ID));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the visible business type label along as a name. callCategory uses it to title the
     * placeholder category when the server returns no categories.
     */
    public void checkCondition(String businessType_ID) {
        if (listMode == 0) {
            callCategory(businessType_ID, businessTypeTxtview.getText().toString());
        } else {
            getBrandList(businessType_ID, businessTypeTxtview.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the search screen with a "check" extra of 1, alongside the 0 and -1 that
            // category and brand rows send.
            case R.id.img_Search_btn:
                Intent searchIntent = new Intent(mActivity, MasterDataBaseSearchProductActivity.class);
                searchIntent.putExtra("check", 1);
                startActivity(searchIntent);

                break;

            case R.id.img_close:
                // Collapses the search card back to the header with the back button, hides the
                // keyboard and empties the search field so no old query remains.
                cardView.setVisibility(View.GONE);
                findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.header).setVisibility(View.GONE);
                CommonFunctions.hideSoftKeyboard(mActivity);
                edtSearchProduct.setText("");
                break;

            case R.id.img_back:
                MasterProductDataBaseActivity.this.finish();
                break;

            case R.id.txt_bussinessType_value:
                // Tapping the label forwards to the row's own click handler, so both start the
                // picker the same way.
                select_business_type.performClick();
                break;

            case R.id.select_business_type:

                Intent slideActivity = new Intent(mActivity, SelectBusinesstypeActivity.class);
                slideActivity.putExtra("showBackButton", true);
                // Request code 2 is the value matched in onActivityResult.
                startActivityForResult(slideActivity, 2);

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled whenever request code 2 comes back with a non-null Intent, whatever the result
        // code.
        if (requestCode == 2) {
            if (data != null) {
                try {
                    String busTitle = data.getStringExtra("business_type");
                    // The new id replaces the field before the reload, so later swipe refreshes
                    // also use it.
                    businessType_ID = data.getStringExtra("business_id");
                    // The label is updated only when a title is returned; otherwise the old label
                    // stays and is passed to the reload as the name.
                    if (busTitle != null) {
                        businessTypeTxtview.setText(busTitle);
                    }
                    checkCondition(businessType_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks connectivity, shows the loader and enqueues a category request for the given business
     * type. The callbacks run later and update the list, the empty label and the loader.
     */
    private void callCategory(String businessType_Id, String name) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loadinglayout.setVisibility(View.VISIBLE);
            // The token is sent with a "Token " prefix together with the business type id.
            Call<ResponseBody> req = apiInterface.getCategory("Token " + token, businessType_Id);
            req.enqueue(new retrofit2.Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Starts empty so that a failed body read falls through to the empty-response
                    // branch below instead of being parsed.
                    String responseCate = "";
                    try {
                        responseCate = response.body().string();
                        CommonFunctions.isLogPrintValue("responseCate=", responseCate);
                        // The refresh spinner stops here only after the body has been read; a read
                        // that throws skips this line.
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }

                    try {
                        if (!responseCate.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseCate);
                            // The "code" tag is compared as a string. "200" goes on to the
                            // category array; any other value shows a generic error toast and
                            // leaves the current adapter in place.
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                JSONArray categoryArray = jsonObject.getJSONArray("category");
                                if (categoryArray.length() > 0) {
                                    noProductFound_TextView.setVisibility(View.GONE);
                                    setCategoryData(categoryArray);
                                } else {
                                    // No categories: show one placeholder category named after the business type
                                    String localCategory = "{\n" +
                                            "\t\"code\": 200,\n" +
                                            "\t\"category\": [{\n" +
                                            "\t\t\t\"id\": -1,\n" +
                                            "\t\t\t\"name\": \"" + name + " Products\"\n" +
                                            "\t\t}\n\n" +
                                            "\t]\n" +
                                            "}";

                                    // With a business type label of "Grocery", the placeholder
                                    // parses to one Category with id -1 and name "Grocery
                                    // Products". Tapping it opens the product list with Cat_ID -1.
                                    JSONArray categoryArray2 = new JSONObject(localCategory).getJSONArray("category");
                                    setCategoryData(categoryArray2);
                                }

                            } else {
                                noProductFound_TextView.setVisibility(View.GONE);
                                CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                            }
                        } else {
                            noProductFound_TextView.setVisibility(View.GONE);
                        }

                        // Reached on every branch that does not throw; the catch below hides the
                        // loader too, so it never stays visible after a response.
                        loadinglayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        noProductFound_TextView.setVisibility(View.GONE);
                        loadinglayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadinglayout.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    req.cancel();
                }
            });
        } else {
            // Offline, no request is made, so the loader and any running refresh spinner are hidden.
            loadinglayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Gson turns the JSON array into Category objects by round-tripping it through its string
     * form. A new adapter replaces the old one on each call, so a refresh rebuilds the list
     * instead of appending to it.
     */
    public void setCategoryData(JSONArray categoryArray) {
        Type type = new TypeToken<List<Category>>() {
        }.getType();
        List<Category> categoryList = new Gson().fromJson(categoryArray.toString(), type);

        // The click callback receives a plain Object; null clicks are ignored, and a failed cast
        // or start is caught and printed.
        MasterProductCategoryAdapter categoryAdapter = new MasterProductCategoryAdapter(categoryList, obj -> {
            if (obj != null) {
                try {
                    Category category = (Category) obj;
                    Intent searchIntent = new Intent(mActivity, MasterProductListActivity.class);
                    // The category id goes under "Cat_ID", and a "check" of 0 marks it as a
                    // category for the list screen.
                    searchIntent.putExtra("Cat_ID", category.getId());
                    searchIntent.putExtra("check", 0);
                    startActivity(searchIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        recycler_item.setAdapter(categoryAdapter);
    }

    /**
     * Follows the same flow as callCategory but reads the "brand" array. When that array is empty
     * it hides the list and shows noListData instead of adding a placeholder.
     */
    private void getBrandList(String businessType_Id, String businessName) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loadinglayout.setVisibility(View.VISIBLE);
            Call<ResponseBody> req = apiInterface.getBrandCategory("Token " + token, businessType_Id);
            req.enqueue(new retrofit2.Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseCate = "";
                    try {
                        responseCate = response.body().string();
                        CommonFunctions.isLogPrintValue("responseCate=", responseCate);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }

                    try {
                        if (!responseCate.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseCate);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {

                                JSONArray categoryArray = jsonObject.getJSONArray("brand");
                                if (categoryArray.length() > 0) {
                                    noProductFound_TextView.setVisibility(View.GONE);
                                    // The list is shown again here because the empty branch below
                                    // hides it; without this, a later non-empty response would
                                    // stay invisible.
                                    recycler_item.setVisibility(View.VISIBLE);
                                    noListData.setVisibility(View.GONE);
                                    setBrandCategoryData(categoryArray);
                                } else {
                                    recycler_item.setVisibility(View.GONE);
                                    noListData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                noProductFound_TextView.setVisibility(View.GONE);
                                CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                            }
                        } else {
                            noProductFound_TextView.setVisibility(View.GONE);
                        }

                        // Hides the loader on every branch that does not throw, matching the
                        // category path.
                        loadinglayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        noProductFound_TextView.setVisibility(View.GONE);
                        loadinglayout.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure only the loader and refresh spinner are reset; the current
                    // adapter and empty label stay as they were.
                    loadinglayout.setVisibility(View.GONE);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    req.cancel();
                }
            });
        } else {
            // Offline: no request is made, so the loader and refresh spinner are hidden and a
            // toast explains why.
            loadinglayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Builds BrandCategory objects the same way as the category setter and replaces the adapter.
     * The constructor form with a leading true is the one used for brand rows.
     */
    public void setBrandCategoryData(JSONArray categoryArray) {
        Type type = new TypeToken<List<BrandCategory>>() {
        }.getType();
        List<BrandCategory> categoryList = new Gson().fromJson(categoryArray.toString(), type);

        MasterProductCategoryAdapter categoryAdapter = new MasterProductCategoryAdapter(true, categoryList, obj -> {
            if (obj != null) {
                try {
                    BrandCategory category = (BrandCategory) obj;
                    Intent searchIntent = new Intent(mActivity, MasterProductListActivity.class);
                    // The brand id is sent under the same "Cat_ID" key as a category id; a "check"
                    // of -1 tells the list screen it is a brand.
                    searchIntent.putExtra("Cat_ID", category.getBrand_id());
                    searchIntent.putExtra("check", -1);
                    startActivity(searchIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
        recycler_item.setAdapter(categoryAdapter);
    }

}
