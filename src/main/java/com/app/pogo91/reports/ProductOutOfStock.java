/*
 * Shows the report of out-of-stock products, loading it page by page from the server into an
 * OutOfStockAdapter and offering PDF or Excel downloads. onCreate sets the shared stock layout and
 * calls initView. initView hides the stock-value card and columns, recolours the summary in red,
 * sets up paging on scroll and makes the first callOutOfStock request. Each scroll to the end
 * raises countPages and calls callOutOfStock again, as long as it stays within the page count from
 * the last reply. The three-dots button opens showPopup directly, with no permission step.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.pogo91.reports.adapter.OutOfStockAdapter;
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

public class ProductOutOfStock extends AppCompatActivity {

    private User user;
    private List<StockInHandBean> stockInHandBeanList;
    private OutOfStockAdapter outOfStockAdapter;
    private RecyclerView recyclerView;
    private TextView totalProducts;
    private TextView stockValue;
    private TextView outOfStock;
    private ProgressBar bottomLoader;
    private LinearLayoutManager layoutManager;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private Activity mActivity;
    /**
     * Total page count from the last reply's num_pages; while it is still 0, no scroll-triggered
     * load can happen.
     */
    private int pageNum = 0;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int countPages = 1;
    private String rs;
    ApiInterface apiInterface;
    /**
     * Full-screen loader shown during the first load; the result and failure paths also hide it.
     */
    private LinearLayout loadingInView_LinearLayout;
    String pdfFileUrl = "";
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
     * Must run after setContentView, because all views are looked up here. The user and API client
     * loaded here must exist before callOutOfStock runs at the end.
     */
    private void initView() {
        findViewById(R.id.calender_id).setVisibility(View.GONE);
        user = SharedPref.getUser(mActivity);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "out_of_stock_product", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        // The shared layout also carries a stock value card and cost, stock and stock-value
        // columns; this report fills none of them, so they are hidden.
        findViewById(R.id.stock_value_card).setVisibility(View.GONE);
        findViewById(R.id.costPrice_editText_ID).setVisibility(View.GONE);
        findViewById(R.id.stock_editText_ID).setVisibility(View.GONE);
        findViewById(R.id.stockvalue_editText_ID).setVisibility(View.GONE);
        (findViewById(R.id.img_backbtn)).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.str_ProductsOutOfStock);
        loadingInView_LinearLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        ImageView imageView = findViewById(R.id.button_three_dots);
        imageView.setVisibility(View.VISIBLE);
        // Unlike the never-sold report, the popup opens without asking for a storage permission.
        imageView.setOnClickListener(v -> showPopup(v));
        totalProducts = (TextView) findViewById(R.id.total_product_TextView_ID);
        outOfStock = (TextView) findViewById(R.id.in_stock_generated_ID);
        outOfStock.setTextColor(mActivity.getResources().getColor(R.color.light_red_txt_color));
        TextView textView = findViewById(R.id.text_view_id);
        textView.setTextColor(mActivity.getResources().getColor(R.color.red_light));
        textView.setText(mActivity.getString(R.string.str_OutOfStock));

        (findViewById(R.id.linear)).setBackgroundColor(mActivity.getResources().getColor(R.color.light_red_color));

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
                // Only downward scrolls are checked for reaching the end.
                if (dy > 0) {

                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    // The end is reached when the first visible position plus the visible count
                    // covers all items, for example 15 + 5 >= 20. A visible bottom loader blocks a
                    // second concurrent request.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && bottomLoader.getVisibility() != View.VISIBLE) {
                        // The counter is raised before the bound check. With pageNum 4, a scroll
                        // from page 2 loads page 3; past the last page it keeps rising without a
                        // request.
                        countPages = countPages + 1;
                        if (countPages <= pageNum) {
                            bottomLoader.setVisibility(View.VISIBLE);
                            callOutOfStock();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }
                    }
                }
            }
        });
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
        callOutOfStock();
    }

    /**
     * Fetches page countPages with the user's token, then updates the counts and the list. When
     * offline it shows a toast and clears the loaders.
     */
    private void callOutOfStock() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            String userToken = user.getToken();
            Call<ResponseBody> call = apiInterface.productReportsOutOfStock("Token " + userToken, countPages);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The body is read in its own try, so a null body or a read error leaves
                    // responseStr empty. Parsing is then skipped and only the loaders are hidden.
                    String responseStr = "";
                    try {
                        if (response.body() != null) {
                            responseStr = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("TopSellingByMargin ", responseStr);
                    try {
                        if (!responseStr.equals("")) {
                            JSONObject jsonObjectMain = new JSONObject(responseStr);
                            if (CommonFunctions.isTagExists(jsonObjectMain, "code").equals("200")) {
                                // The summary object carries the counts, the page total and the
                                // row array together.
                                JSONObject jsonObject = jsonObjectMain.getJSONObject("summary");
                                outOfStock.setText(CommonFunctions.isTagExists(jsonObject, "out_of_stock_count"));
                                totalProducts.setText(CommonFunctions.isTagExists(jsonObject, "total_products"));
                                try {
                                    // If num_pages fails to parse, pageNum keeps its previous
                                    // value, which is 0 before any success and blocks further page
                                    // loads.
                                    pageNum = jsonObject.getInt("num_pages");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //Pagination
                                JSONArray jsonArray = jsonObject.getJSONArray("out_of_stock_list");
                                if (jsonArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<StockInHandBean>>() {
                                    }.getType();
                                    List<StockInHandBean> stockInHandBeanPresenterList = gson.fromJson(jsonArray.toString(), type);
                                    // The first non-empty page creates and attaches the adapter;
                                    // later pages are appended through addList.
                                    if (outOfStockAdapter != null) {
                                        outOfStockAdapter.addList(stockInHandBeanPresenterList);
                                    } else {
                                        stockInHandBeanList = stockInHandBeanPresenterList;
                                        outOfStockAdapter = new OutOfStockAdapter(stockInHandBeanList);
                                        recyclerView.setAdapter(outOfStockAdapter);
                                    }
                                } else {
                                    // An empty array hides the list and shows the no-data text in
                                    // its place.
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // These lines run whether or not the code was 200, so a rejected reply
                        // still ends the loaders without touching the list.
                        bottomLoader.setVisibility(View.GONE);
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A parse failure also clears both loaders before showing the no-data
                        // view.
                        e.printStackTrace();
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                        bottomLoader.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    // On a network failure both loaders are cleared, so no load spins forever, and
                    // a later page is stepped back so it can be requested again.
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                    bottomLoader.setVisibility(View.GONE);
                    if (countPages > 1) {
                        countPages = countPages - 1;
                    }
                }
            });
        } else {
            // Offline, the loaders are cleared and a counter above 1 is lowered. The list area is
            // left as it is.
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            loadingInView_LinearLayout.setVisibility(View.GONE);
            bottomLoader.setVisibility(View.GONE);
            if (countPages > 1) {
                countPages = countPages - 1;
            }
        }
    }

    /**
     * Builds the export popup on a themed context and downloads the report for the user's
     * store_id: file_type=1 fetches the PDF and file_type=2 the Excel file.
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

                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/out_of_stock_products_to_pdf/?store_id=" + user.getStore_id() + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                        // The PDF goes to the folder given by ConfigConstants.pdfFilePath, under a
                        // fixed file name.
                        String path = ConfigConstants.pdfFilePath;
                        new DownloadFileFromURL(mActivity, "product_out_of_stock.pdf", path)
                                .execute(pdfFileUrl, "product_out_of_stock.pdf");

                    }
                    break;
                case R.id.excel:
                    fileType = "&file_type=2";
                    pdfFileUrl =  com.app.util.APIClient.getReportsUrl() + "api/reports/out_of_stock_products_to_pdf/?store_id=" + user.getStore_id() + fileType + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);
                        // The Excel file goes to ConfigConstants.excelFilePath, under its own
                        // fixed name.
                        String path = ConfigConstants.excelFilePath;
                        new DownloadFileFromURL(mActivity, "product_out_of_stock.xls", path)
                                .execute(pdfFileUrl, "product_out_of_stock.xls");
                    }
                    break;
            }
            // Returning false reports the menu click as not consumed.
            return false;
        });
    }

}
