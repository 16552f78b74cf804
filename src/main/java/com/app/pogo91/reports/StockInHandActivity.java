/*
 * Shows the stock-in-hand report for the user's store: header totals above a list that grows one
 * page at a time. initView wires the toolbar, the export menu and a scroll listener, then calls
 * getData for page 1, and getData fetches each later page when the list is scrolled to its end.
 * The scroll listener and getData's callback share countPages (page to fetch), pageNum (page count
 * the server reported) and isLoading (a request is in flight). The export menu builds a report URL
 * and hands it to DownloadFileFromURL, asking for storage write permission first on API 23 to 32.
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
 * Screen for the stock-in-hand report; its paging and export state live in fields because the
 * scroll listener, the network callback and the menu are separate callbacks on the same instance.
 */
public class StockInHandActivity extends AppCompatActivity {
    private Activity mActivity;
    private ProgressBar bottomLoader;
    private RecyclerView recyclerView;
    /**
     * Number of pages the server reported in num_pages; it is 0 until the first successful
     * response, so a scroll before then raises countPages to 2, fails the countPages <= pageNum
     * check and fetches nothing.
     */
    private int pageNum = 0;
    /**
     * Page sent with the next request; starts at 1 for the first load, is raised by the scroll
     * listener and is lowered again when a request cannot be made or fails.
     */
    private int countPages = 1;
    /**
     * Set just before a request is queued and cleared in both callbacks, so the scroll listener
     * waits for the current page.
     */
    private boolean isLoading = false;
    private LinearLayoutManager layoutManager;
    /**
     * Layout figures read on each downward scroll and compared to decide whether the last item is
     * on screen.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private TextView inStock, totalProducts, stockValue;

    private StockInHandAdapter stockInHandAdapter;
    private List<StockInHandBean> stockInHandBeanList;
    /**
     * Currency prefix from resources, put before the total stock value.
     */
    private String rs;

    /**
     * Query suffix for the export request, set when an export format is chosen.
     */
    private String fileType = "";
    private String pdfFileUrl = "";
    /**
     * Signed-in user from SharedPref; getData reads its token and showPopup its store id, so
     * initView sets it before the first getData call.
     */
    private User user;
    /**
     * Anchor of the last three-dots click, kept so the menu can be shown after the permission
     * dialog returns.
     */
    private View view;

    /**
     * Caches the activity and the currency string before initView, because initView starts the
     * first request and the responses use rs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_stock_in_hand);
        mActivity = this;
        rs = getString(R.string.str_rs);

        initView();
    }

    /**
     * Reopens the export menu when the first requested permission was granted; a refusal leaves
     * the menu closed and the screen unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any request code is handled the same way, and only the first result is checked, matching
        // the single permission asked for in initView.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CommonFunctions.isLogPrintValue("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
            //resume tasks needing this permission
            showPopup(view);
        }
    }

    /**
     * Hides the calendar and save buttons, sets up the toolbar, header views, list and scroll
     * paging, then shows the full-screen loader and fetches page 1.
     */
    private void initView() {
        findViewById(R.id.calender_id).setVisibility(View.GONE);

        user = SharedPref.getUser(mActivity);
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "stock_in_hand", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(mActivity.getString(R.string.str_StockInHand));
        // The three-dots button opens the export menu, after a permission request on the versions
        // that need one.
        ImageView threeDots = findViewById(R.id.button_three_dots);
        threeDots.setVisibility(View.VISIBLE);
        threeDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Stored before any permission request so onRequestPermissionsResult has an anchor
                // for the menu.
                StockInHandActivity.this.view = view;
                // Below API 23 and from API 33 no request is made, and the popup opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                } else {
                    showPopup(view);
                }
            }
        });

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
                // Only downward scrolls can reach the end of the list; upward and horizontal
                // movement is ignored.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    // The last item is on screen when the first visible position plus the visible
                    // child count reaches the item count: with 20 items, first visible 14 and 6 on
                    // screen, 14 + 6 = 20, so a next page is considered.
                    if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // The counter is raised before the check and lowered only when a request
                        // fails. If pageNum is 3, page 4 is not requested, but each later scroll
                        // at the end still adds one.
                        countPages++;
                        // A new page is only requested once the one in flight has finished, so
                        // pages are added in order.
                        if (countPages <= pageNum) {
                            // The small bottom loader marks a later page, unlike the full-screen
                            // loader used for the first one.
                            bottomLoader.setVisibility(View.VISIBLE);
                            getData();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }
                    }
                }
            }
        });

        // Full-screen loader for the first page; getData hides it on the normal response path, on
        // failure and when offline.
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
        getData();
    }

    /**
     * Fetches page countPages of the report with the user's token and merges it into the screen:
     * header values are overwritten on each response with code 200, while rows are appended once
     * an adapter exists. When offline it makes no call and steps countPages back so the same page
     * is asked for again on a later scroll.
     */
    private void getData() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            String token = user.getToken();
            Call<ResponseBody> objectCall = APIClient.getClient().create(ApiInterface.class).getReportsStockInHand("Token " + token, countPages);
            // Marked before enqueue so a scroll event arriving while the call runs cannot start a
            // second request.
            isLoading = true;
            objectCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Cleared first so paging can go on whether or not the body can be parsed.
                    isLoading = false;
                    try {
                        // Reading the body throws when Retrofit gives no body, as on an error
                        // status; the catch then shows the no-data view.
                        String jsonresp = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", jsonresp);

                        // An empty body skips all updates but still hides both loaders below.
                        if (!jsonresp.equals("")) {
                            JSONObject jsonObj = new JSONObject(jsonresp);
                            // Any code other than 200 leaves the header and list unchanged.
                            if (CommonFunctions.isTagExists(jsonObj, "code").equals("200")) {
                                JSONObject object = jsonObj.getJSONObject("data");

                                // The total sits in a nested object under the same key,
                                // data.total_stock_value.total_stock_value, and is shown only when
                                // non-null, rounded and prefixed by rs.
                                String totalAmount = CommonFunctions.isTagExists(object.getJSONObject("total_stock_value"), "total_stock_value");
                                if (totalAmount != null)
                                    stockValue.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(totalAmount)));
                                inStock.setText(CommonFunctions.isTagExists(object, "in_stock"));
                                totalProducts.setText(CommonFunctions.isTagExists(object, "total_products"));

                                try {
                                    // A missing or non-integer num_pages keeps the previous page
                                    // count, which is 0 before any success, so paging stays off.
                                    pageNum = object.getInt("num_pages");
                                } catch (Exception ignored) {
                                }

                                // Rows come from stock_list; a missing array throws and ends in
                                // the catch.
                                JSONArray array = object.getJSONArray("stock_list");
                                if (array.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<StockInHandBean>>() {
                                    }.getType();
                                    List<StockInHandBean> list = gson.fromJson(array.toString(), type);
                                    // Later pages are appended to the existing adapter; the first
                                    // non-empty page creates it and attaches it to the list.
                                    if (stockInHandAdapter != null) {
                                        stockInHandAdapter.addList(list);
                                    } else {
                                        stockInHandBeanList = list;

                                        stockInHandAdapter = new StockInHandAdapter(stockInHandBeanList);
                                        recyclerView.setAdapter(stockInHandAdapter);
                                    }
                                } else {
                                    // An empty page hides the list and shows the no-data message.
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Both loaders are hidden on this path whether or not the code was 200.
                        bottomLoader.setVisibility(View.GONE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read or parse error replaces the list with the no-data message.
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A failed call hides both loaders, shows a message and steps the page back.
                    call.cancel();
                    isLoading = false;
                    // Stepping back keeps the failed page requestable: if the scroll listener
                    // raised countPages to 3 and the call failed, it returns to 2, so the next
                    // scroll at the end asks for 3 again; it never drops below 1.
                    if (countPages > 1)
                        countPages--;
                    bottomLoader.setVisibility(View.GONE);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to load data");
                }
            });
        } else {
            // Without a connection no call is made; the counter steps back as on failure so the
            // next scroll retries the same page.
            if (countPages > 1)
                countPages--;
            bottomLoader.setVisibility(View.GONE);
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Shows the export menu under the given anchor; a choice builds the report URL for the user's
     * store and starts DownloadFileFromURL with a fixed file name and the matching folder from
     * ConfigConstants.
     */
    private void showPopup(final View v) {
        // A null anchor, as when a permission result arrives before any click, shows nothing.
        if (v == null)
            return;
        // The wrapper applies the popup style to the menu.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pdf_item, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.excel:
                    // file_type=2 goes with the spreadsheet item and its .xls file; the PDF item
                    // below uses 1.
                    fileType = "&file_type=2";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/stock_in_hand_to_pdf/?store_id=" + user.getStore_id() + fileType + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);
                        String path = ConfigConstants.excelFilePath;
                        new DownloadFileFromURL(mActivity, "stock_in_hand_exl.xls", path).execute(pdfFileUrl, "stock_in_hand_exl.xls");
                    }
                    break;
                case R.id.pdf:
                    fileType = "&file_type=1";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/stock_in_hand_to_pdf/?store_id=" + user.getStore_id() + fileType + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                        String path = ConfigConstants.pdfFilePath;
                        new DownloadFileFromURL(mActivity, "stock_in_hand_pdf.pdf", path).execute(pdfFileUrl, "stock_in_hand_pdf.pdf");
                    }
                    break;
            }
            // Returning false reports the click as not consumed.
            return false;
        });
    }
}
