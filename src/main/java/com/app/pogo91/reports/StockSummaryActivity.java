/*
 * Shows the stock summary report for the user's store: in-stock, out-of-stock, product count and
 * stock value above a list that grows one page at a time. Tapping one of three cards sets a filter
 * in stockDataType and reloads from page 1 through loadData; the filter goes with every page
 * request and with the export URL. The scroll listener and getData's callback share countPages,
 * pageNum and isLoading so pages are fetched one at a time until the server's page count is
 * reached. Export asks for storage write permission on API 23 to 32, then downloads a PDF or
 * spreadsheet.
 */
package com.app.pogo91.reports;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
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

/**
 * Screen for the stock summary report; it is also the click listener for the three filter cards.
 */
public class StockSummaryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Retrofit service created once in initView and reused for every page request, so it must
     * exist before the first getData call.
     */
    private ApiInterface apiInterface;
    private Activity mActivity;
    private ProgressBar bottomLoader;
    private RecyclerView recyclerView;
    /**
     * Filter sent to the server and in the export URL: empty for all products, "0" after the
     * in-stock card, "1" after the out-of-stock card.
     */
    private String stockDataType = "";

    /**
     * Page count from the last num_pages received; 0 until then, which keeps the scroll listener
     * from fetching.
     */
    private int pageNum = 0;
    /**
     * Page sent with the next request; reset to 1 by loadData and raised by the scroll listener.
     */
    private int countPages = 1;
    /**
     * True while a page request is in flight, so the scroll listener does not start another.
     */
    private boolean isLoading;
    private LinearLayoutManager layoutManager;
    /**
     * Figures from the layout manager, refreshed on each downward scroll.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    /**
     * Header values, overwritten by each response with code 200.
     */
    private TextView out_of_stock, inStock, totalProducts, stockValue;

    private StockInHandAdapter stockInHandAdapter;
    private List<StockInHandBean> stockInHandBeanList;
    /**
     * Currency prefix put before the stock value.
     */
    private String rs;
    private User user;
    /**
     * Anchor of the last three-dots click, used to show the menu after the permission result.
     */
    private View view;

    /**
     * Export query suffix carrying the format and the current filter.
     */
    private String fileType = "";
    private String pdfFileUrl = "";

    /**
     * Caches the activity and currency string, then builds the screen, whose setup starts the
     * first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_stock_summary);
        mActivity = this;
        rs = getString(R.string.str_rs);

        initView();
    }

    /**
     * Wires the toolbar, filter cards, export menu and scroll paging, then shows the full-screen
     * loader and loads page 1 with no filter. Everything runs in one try block, so an exception
     * stops setup at that point and is only printed.
     */
    private void initView() {

        try {
            apiInterface = APIClient.getClient().create(ApiInterface.class);
            // getData reads the token and showPopup the store id from this user.
            user = SharedPref.getUser(mActivity);
            CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "stock_summary", "");

            findViewById(R.id.img_save).setVisibility(View.GONE);
            findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
            findViewById(R.id.calender_id).setVisibility(View.GONE);

            // The three cards share this activity's onClick, which maps each one to a filter.
            findViewById(R.id.out_of_stock_card_ID).setOnClickListener(this);
            findViewById(R.id.in_stock_card_ID).setOnClickListener(this);
            findViewById(R.id.total_products_ID).setOnClickListener(this);

            ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(mActivity.getString(R.string.str_stock_Summary));

            ImageView threeDots = (ImageView) findViewById(R.id.button_three_dots);
            threeDots.setVisibility(View.VISIBLE);
            threeDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Stored before the permission request so the menu has an anchor once the
                    // result arrives.
                    StockSummaryActivity.this.view = view;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // The request code is not checked in the result callback. Below API 23 and
                        // from API 33 no request is made, and the menu opens directly.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        showPopup(view);
                    }
                }
            });

            out_of_stock = findViewById(R.id.out_of_stock_value);
            totalProducts = findViewById(R.id.total_product_TextView_ID);
            inStock = findViewById(R.id.in_stock_generated_ID);
            stockValue = findViewById(R.id.stock_value_amount_ID);

            bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
            recyclerView = findViewById(R.id.recycler_Layout_ID);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // loads the next page once the end of the list is reached
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls can reach the end of the list.
                    if (dy > 0) {
                        if (layoutManager != null) {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        }
                        // The end is reached when the first visible position plus the visible
                        // count covers all items: with 30 items, first visible 24 and 6 on screen,
                        // 24 + 6 = 30, so a next page is considered.
                        if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Raised only while pages remain, and no further page is requested
                            // until the previous one has answered.
                            if (countPages < pageNum) {
                                // With pageNum 3, countPages 2 becomes 3 and page 3 is fetched; at
                                // 3 the check above fails and no page 4 is asked for.
                                countPages++;
                                // The bottom loader marks a later page; the full-screen loader is
                                // used for first loads and filter changes.
                                bottomLoader.setVisibility(View.VISIBLE);
                                getData();
                                CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                            }
                        }
                    }
                }
            });

            // Full-screen loader for the first page; each outcome of getData hides it.
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
            getData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page countPages with the current filter and updates the screen: header values are
     * overwritten, and rows are appended to the adapter or, after loadData has cleared it, start a
     * new one. Without a connection it makes no call and steps countPages back.
     */
    private void getData() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            String token = user.getToken();
            Call<ResponseBody> objectCall = apiInterface.getReportsStockSummary("Token " + token, stockDataType, countPages);
            // Set before enqueue so scrolls during the call cannot start another request.
            isLoading = true;
            objectCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Cleared first so paging continues even when parsing fails.
                    isLoading = false;
                    try {
                        // A null body throws here. The catch shows the no-data view and hides the
                        // loaders.
                        String jsonresp = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", jsonresp);

                        // An empty body changes nothing but still hides the loaders.
                        if (!jsonresp.equals("")) {
                            JSONObject jsonObj = new JSONObject(jsonresp);
                            // Other codes keep the current header and list.
                            if (CommonFunctions.isTagExists(jsonObj, "code").equals("200")) {
                                JSONObject object = jsonObj.getJSONObject("data");
                                // In-stock is shown rounded when non-null, out-of-stock as
                                // received.
                                String value = CommonFunctions.isTagExists(object, "in_stock");
                                if (value != null)
                                    inStock.setText(CommonFunctions.roundTwoDemimalORInt(value));
                                out_of_stock.setText(CommonFunctions.isTagExists(object, "out_stock"));

                                // Total stock value sits in a nested object under the same key and
                                // is shown with the currency prefix when non-null.
                                String totalAmount = CommonFunctions.isTagExists(object.getJSONObject
                                        ("total_stock_value"), "total_stock_value");
                                if (totalAmount != null)
                                    stockValue.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(totalAmount)));
                                totalProducts.setText(CommonFunctions.isTagExists(object, "total_products"));

                                try {
                                    // A missing or invalid num_pages keeps the previous page
                                    // count.
                                    pageNum = object.getInt("num_pages");
                                } catch (Exception ignored) {
                                }

                                // Rows for this report come from summary_list; a missing array is
                                // caught below.
                                JSONArray array = object.getJSONArray("summary_list");
                                if (array.length() > 0) {
                                    // Shown again here because an earlier filter may have left the
                                    // list hidden and the no-data message visible.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<StockInHandBean>>() {
                                    }.getType();
                                    List<StockInHandBean> list = gson.fromJson(array.toString(), type);
                                    // A cleared adapter, as after loadData, makes this response
                                    // build a new one, which replaces the old rows on screen.
                                    if (stockInHandAdapter != null) {
                                        stockInHandAdapter.addList(list);
                                    } else {
                                        stockInHandAdapter = new StockInHandAdapter(list);
                                        recyclerView.setAdapter(stockInHandAdapter);
                                    }
                                } else {
                                    // An empty page, including a filter with no matches, swaps the
                                    // list for the no-data message.
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        bottomLoader.setVisibility(View.GONE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    } catch (Exception e) {
                        // Any read or parse error shows the no-data view and hides both loaders,
                        // so the screen is not left loading.
                        e.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                        bottomLoader.setVisibility(View.GONE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A failed call hides the loading views, shows a message and steps the page back.
                    call.cancel();
                    isLoading = false;
                    // Stepping back lets the next scroll retry: a failed page 3 returns countPages
                    // to 2, and the scroll check raises it to 3 again; page 1 stays at 1.
                    if (countPages > 1)
                        countPages--;
                    bottomLoader.setVisibility(View.GONE);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Something went wrong");
                }
            });
        } else {
            // Offline, no call is made; the page counter steps back as on failure so the page is
            // retried later.
            if (countPages > 1)
                countPages--;
            bottomLoader.setVisibility(View.GONE);
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Reopens the export menu when the first permission was granted; otherwise the menu stays
     * closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CommonFunctions.isLogPrintValue("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            showPopup(view);
        }
    }

    /**
     * Shows the export menu; each choice builds a URL for the user's store with the format and the
     * current filter, and downloads it to the matching folder under a fixed name.
     */
    private void showPopup(final View v) {
        // There is no anchor before the first three-dots click, so nothing is shown.
        if (v == null)
            return;
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pdf_item, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.excel:
                    // file_type=2 goes with the spreadsheet item and value carries the current
                    // filter, so the export covers the same filter as the listed rows.
                    fileType = "&file_type=2" + "&value=" + stockDataType;
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/stock_summary_list_to_pdf/?store_id=" + user.getStore_id() + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);
                        String path = ConfigConstants.excelFilePath;
                        new DownloadFileFromURL(mActivity, "stock_summary.xls", path).execute(pdfFileUrl, "stock_summary.xls");
                    }
                    break;
                case R.id.pdf:
                    fileType = "&file_type=1" + "&value=" + stockDataType;
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/stock_summary_list_to_pdf/?store_id=" + user.getStore_id() + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                        String path = ConfigConstants.pdfFilePath;
                        new DownloadFileFromURL(mActivity, "stock_summary.pdf", path).execute(pdfFileUrl, "stock_summary.pdf");
                    }
                    break;
            }
            // Returning false reports the click as not consumed.
            return false;
        });
    }

    /**
     * Maps each card to a filter and reloads: in-stock sends "0", out-of-stock "1", and total
     * products an empty filter for all rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.in_stock_card_ID:
                loadData("0");
                break;
            case R.id.out_of_stock_card_ID:
                loadData("1");
                break;
            case R.id.total_products_ID:
                loadData("");
                break;
        }
    }

    /**
     * Restarts the report with a new filter: shows the full-screen loader, returns to page 1 and
     * drops the adapter so the next response replaces the list instead of appending to it. pageNum
     * keeps its old value until that response sets it.
     */
    public void loadData(String stockDataType) {
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
        countPages = 1;
        stockInHandAdapter = null;
        this.stockDataType = stockDataType;
        getData();
    }
}
