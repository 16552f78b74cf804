/*
 * Shows the report of products that were never sold, loading it page by page from the server into
 * a list, with options to download it as PDF or Excel. onCreate calls initView, which wires the
 * views and the scroll listener and then makes the first getData request. Each scroll to the end
 * of the list raises countPages and calls getData again, as long as it stays within the page count
 * from the last reply. getData fills the summary texts, then either creates the StockInHandAdapter
 * on the first page or appends to it on later pages. On some Android versions the three-dots
 * button first asks for storage permission, and onRequestPermissionsResult then opens the same
 * export popup that showPopup builds.
 */
package com.app.pogo91.reports;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.fileDownload.DownloadFileFromURL;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.adapter.StockInHandAdapter;
import com.app.pogo91.reports.beans.StockInHandBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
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

public class ProductNeverSoldActivity extends AppCompatActivity {

    private User user;
    private List<StockInHandBean> stockInHandBeanList;
    private StockInHandAdapter stockInHandAdapter;
    private TextView totalProducts, inStock, stockValue;
    private RecyclerView recyclerView;
    private ProgressBar bottomLoader;
    private ApiInterface apiInterface;
    private Activity mActivity;
    private LinearLayoutManager layoutManager;
    /**
     * Currency prefix put in front of the stock value text.
     */
    private String rs;
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * Total page count from the last successful reply; while it is still 0, no scroll-triggered
     * load can pass the countPages <= pageNum check.
     */
    private int pageNum = 0;
    /**
     * Page number sent with the next request; it starts at 1 and is raised before a further page
     * is asked for.
     */
    private int countPages = 1;
    private String pdfFileUrl = "";
    /**
     * Anchor of the last three-dots click, kept so the popup can be shown after the permission
     * callback.
     */
    private View view;
    private String fileType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_stock_in_hand);
        mActivity = this;
        rs = getString(R.string.str_rs);
        initView();
    }

    /**
     * Must run after setContentView, because every view is looked up here. It also loads the user
     * and the API client that getData relies on, which is why getData is only called at its end.
     */
    private void initView() {
        user = SharedPref.getUser(mActivity);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        findViewById(R.id.calender_id).setVisibility(View.GONE);
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "product_never_sold", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.str_product_never_sold);
        ImageView imageView = findViewById(R.id.button_three_dots);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown once the storage permission has been granted
                view = v;
                // Runtime storage requests are made from M up to but not including Tiramisu; on
                // any version outside that range the popup opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                } else {
                    showPopup(v);
                }
            }
        });
        totalProducts = (TextView) findViewById(R.id.total_product_TextView_ID);
        inStock = (TextView) findViewById(R.id.in_stock_generated_ID);

        TextView textView = findViewById(R.id.text_view_id);
        textView.setText(mActivity.getString(R.string.str_never_sold));
        textView.setTextColor(mActivity.getResources().getColor(R.color.grey));
        inStock.setTextColor(mActivity.getResources().getColor(R.color.grey));

        (findViewById(R.id.linear)).setBackgroundColor(mActivity.getResources().getColor(R.color.white));

        stockValue = (TextView) findViewById(R.id.stock_value_amount_ID);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);

        recyclerView = findViewById(R.id.recycler_Layout_ID);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end of the list, so other moves skip the
                // check.
                if (dy > 0) {

                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    // The end counts as reached when the first visible position plus the visible
                    // count covers every item. For example, first visible 15 with 5 shown and 20
                    // items gives 20 >= 20. A visible bottom loader means a page is still being
                    // fetched, so no second request starts.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && bottomLoader.getVisibility() != View.VISIBLE) {
                        // The counter is raised before the bound check. With pageNum 3, a scroll
                        // from page 1 asks for page 2. Past the last page the counter keeps rising
                        // and no request is made.
                        countPages = countPages + 1;
                        if (countPages <= pageNum) {
                            bottomLoader.setVisibility(View.VISIBLE);
                            getData();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }
                    }
                }
            }
        });
        // The full-screen loader covers the first load, while later pages use the bottom loader;
        // the failure paths use this difference to tell them apart.
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
        getData();
    }

    /**
     * Requests page countPages with the user's token and feeds the reply into the summary and the
     * list. When offline it only undoes a pending page bump and clears the loaders.
     */
    private void getData() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            String userToken = user.getToken();
            // The token goes in with a "Token " prefix, together with the page number to fetch.
            Call<ResponseBody> call = apiInterface.getProductNeverSold("Token " + userToken, countPages);
            pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/products_never_sold_to_pdf/";
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A null body makes this call throw, which lands in the catch below and
                        // shows the no-data view.
                        String responseStr = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", responseStr);
                        if (!responseStr.equals("")) {
                            JSONObject jsonObjectMain = new JSONObject(responseStr);
                            // Any code other than 200 leaves the list and summary untouched,
                            // though the loaders are still hidden afterwards.
                            if (CommonFunctions.isTagExists(jsonObjectMain, "code").equals("200")) {
                                JSONObject jsonObject = jsonObjectMain.getJSONObject("data");
                                JSONObject stockValueObject = jsonObject.getJSONObject("stock_value");
                                String value = CommonFunctions.isTagExists(stockValueObject, "stock_value");
                                if (value != null) {
                                    // The stock value is only written when the lookup returns
                                    // non-null, and is shown with the rs prefix.
                                    stockValue.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(value)));
                                }
                                inStock.setText(CommonFunctions.isTagExists(jsonObject, "never_sold_count"));
                                totalProducts.setText(CommonFunctions.isTagExists(jsonObject, "total_products"));
                                try {
                                    // A missing or non-integer page_num is ignored and pageNum
                                    // keeps its last value. Before any success that value is 0, so
                                    // scrolling then loads nothing more.
                                    pageNum = jsonObject.getInt("page_num");
                                } catch (Exception e) {
                                }
                                //Pagination
                                JSONArray jsonArray = jsonObject.getJSONArray("never_sold_products");
                                if (jsonArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<StockInHandBean>>() {
                                    }.getType();
                                    List<StockInHandBean> stockInHandBeanPresenterList = gson.fromJson(jsonArray.toString(), type);
                                    // The first non-empty page creates the adapter and attaches it
                                    // to the list. Later pages go through addList, so the adapter
                                    // holds the growing list.
                                    if (stockInHandAdapter != null) {
                                        stockInHandAdapter.addList(stockInHandBeanPresenterList);
                                    } else {
                                        stockInHandBeanList = stockInHandBeanPresenterList;
                                        stockInHandAdapter = new StockInHandAdapter(stockInHandBeanList);
                                        recyclerView.setAdapter(stockInHandAdapter);
                                    }
                                } else {
                                    // An empty array hides the list and shows the no-data text in
                                    // its place.
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        bottomLoader.setVisibility(View.GONE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);


                    } catch (Exception e) {
                        // Any JSON or read error ends both loaders and replaces the list with the
                        // no-data text.
                        e.printStackTrace();
                        bottomLoader.setVisibility(View.GONE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    // A visible bottom loader means a later page failed, so the counter is stepped
                    // back and the next scroll retries that page. A failed first load leaves
                    // countPages at 1.
                    if (bottomLoader.getVisibility() == View.VISIBLE) {
                        countPages = countPages - 1;
                    }
                    bottomLoader.setVisibility(View.GONE);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    // Rows that were already loaded stay visible; the no-data text appears only
                    // when no adapter was ever created.
                    if (stockInHandAdapter == null) {
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline works the same way: a pending later page is stepped back so it can be asked
            // for again.
            if (bottomLoader.getVisibility() == View.VISIBLE) {
                countPages = countPages - 1;
            }
            bottomLoader.setVisibility(View.GONE);
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonFunctions.isLogPrintValue("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
                showPopup(view);
            }
        }
    }

    /**
     * Builds the export popup on a themed context and starts a download for the chosen item. Both
     * choices use the same report endpoint with the user's store_id: file_type=1 fetches the PDF
     * and file_type=2 the Excel file.
     */
    private void showPopup(View v) {
        Context wrapper = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(wrapper, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pdf_item, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener((MenuItem item) -> {

            switch (item.getItemId()) {
                case R.id.pdf:
                    fileType = "&file_type=1";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/products_never_sold_to_pdf/?store_id=" + user.getStore_id() + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                        String path = ConfigConstants.pdfFilePath;
                        // The file name goes to DownloadFileFromURL twice, in the constructor and
                        // as the second execute argument, and the target folder comes from
                        // ConfigConstants.
                        new DownloadFileFromURL(mActivity, "product_never_sold.pdf", path)
                                .execute(pdfFileUrl, "product_never_sold.pdf");
                    }
                    break;
                case R.id.excel:
                    fileType = "&file_type=2";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/products_never_sold_to_pdf/?store_id=" + user.getStore_id() + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);
                        String path = ConfigConstants.excelFilePath;
                        new DownloadFileFromURL(mActivity, "product_never_sold.xls", path)
                                .execute(pdfFileUrl, "product_never_sold.xls");
                    }
                    break;
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });
    }
}
