/*
 * Shows the stock timeline of one product: a header built from the intent extras sent by the
 * product list screen, and a paged list of timeline entries fetched from the server through
 * Retrofit. initView fills the header, attaches a scroll listener and requests page 1. getData
 * sends the token, product id and countPages, parses the JSON with Gson, and then either creates
 * the adapter or appends to it. pageNum from the response and the isLoading flag decide when
 * scrolling may ask for another page. The three-dots menu offers PDF or Excel exports fetched by
 * DownloadFileFromURL; on API levels 23 to 32 a storage permission request comes first.
 */
package com.app.pogo91.reports;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import com.app.pogo91.reports.adapter.TimeLIneDetailAdapter;
import com.app.pogo91.reports.beans.ProductTimeLineBean;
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

public class ProductStockTimeLineDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * The view that was last clicked. It is kept so onRequestPermissionsResult can anchor the
     * popup to the three-dots button.
     */
    private View view;
    private Activity mActivity;
    private ProgressBar bottomLoader;
    private User user;
    private ApiInterface apiInterface;
    private List<ProductTimeLineBean> productTimeLineBeanList;
    private TimeLIneDetailAdapter timeLIneDetailAdapter;
    private LinearLayoutManager layoutManager;
    private final String stockString = "Stock";
    /**
     * Scroll metrics copied from the layout manager on each downward scroll, then compared to
     * detect that the last item is visible.
     */
    private int visibleItemCount;
    private int pastVisiblesItems, totalItemCount;
    /**
     * pageNum is the page count the server reports ("page_num"). countPages is the next page to
     * request, and it starts at 1. Paging stops once countPages reaches pageNum.
     */
    private int pageNum = 0, countPages = 1;
    /**
     * Set in getData just before a request and cleared in both callbacks. While it is true,
     * scrolling starts no further page request.
     */
    private boolean isLoading = false;
    /**
     * Product id from the "pID" extra, 0 when absent. It is sent with every page request and
     * placed in the export URLs.
     */
    private int pId = 0;
    /**
     * Query fragment and full URL for the chosen export, rebuilt on each menu click.
     */
    private String fileType = "";
    private String pdfFileUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_stock_time_line_details);

        mActivity = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        this.view = v;
        int id = v.getId();
        if (id == R.id.button_three_dots) {

            // Below API 23 and from API 33 no request is made, and the popup opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Request code 123. The result arrives in onRequestPermissionsResult, which opens
                // the popup only if the first result is granted, so a denial opens nothing.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                showPopup(v);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty or null result array, as with a cancelled request, shows no popup.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonFunctions.isLogPrintValue("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
                showPopup(view);
            }
        }
    }

    private void initView() {
        try {

            // getData and the export menu read the token and store id from this user. Any
            // exception in initView is caught and logged, and the steps after it are skipped.
            user = SharedPref.getUser(mActivity);
            apiInterface = APIClient.getClient().create(ApiInterface.class);

            CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(),
                    "product_stock_timeline_details", "");
            findViewById(R.id.img_save).setVisibility(View.GONE);
            findViewById(R.id.lin_image).setVisibility(View.GONE);
            findViewById(R.id.rel_edit).setVisibility(View.GONE);

            ImageView button_three_dots = findViewById(R.id.button_three_dots);
            button_three_dots.setVisibility(View.VISIBLE);
            button_three_dots.setOnClickListener(this);

            bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
            recyclerView = findViewById(R.id.recycler_Layout_ID);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            findViewById(R.id.img_backbtn).setOnClickListener((v) -> finish());
            TextView actionbarTitle = findViewById(R.id.tvActionBarTitleText);
            actionbarTitle.setText(mActivity.getResources().getString(R.string.str_product_time_line));
            TextView txtTitle = findViewById(R.id.txtTitle);
            TextView txtMrp = findViewById(R.id.txt_mrp);
            TextView sellingPrice = findViewById(R.id.selling_price);
            TextView stockQty = findViewById(R.id.stock_qty);

            String currency = mActivity.getResources().getString(R.string.str_rs);

            Intent pIntent = getIntent();
            if (pIntent != null) {
                // Numeric extras default to 0. pName and variant have no default, so a missing one
                // throws on trim and the catch skips the rest of setup, including the first data
                // load.
                pId = pIntent.getIntExtra("pID", 0);
                double mrpDouble = pIntent.getDoubleExtra("mrp", 0);
                double spDouble = pIntent.getDoubleExtra("sp", 0);
                double stock = pIntent.getDoubleExtra("stock", 0);
                String pName = pIntent.getStringExtra("pName");
                String variant = pIntent.getStringExtra("variant");
                txtTitle.setText(CommonFunctions.removeRegularText(pName.trim(), variant.trim()));
                // The view named selling_price receives the MRP text and txt_mrp receives the SP
                // text. Both values pass through CommonFunctions.roundTwoDemimalORInt.
                sellingPrice.setText((String.format("MRP: %s%s", currency, CommonFunctions.roundTwoDemimalORInt(mrpDouble))));
                txtMrp.setText(String.format("SP: %s%s", currency, CommonFunctions.roundTwoDemimalORInt(spDouble)));

                // Positive stock is shown in green. Zero or negative stock is shown in red.
                if (stock > 0) {
                    stockQty.setTextColor(mActivity.getResources().getColor(R.color.green_dark));
                    stockQty.setText("Stock :" + CommonFunctions.roundTwoDemimalORInt(stock));
                } else if (stock == 0) {
                    stockQty.setTextColor(mActivity.getResources().getColor(R.color.red));
                    stockQty.setText("Stock :" + CommonFunctions.roundTwoDemimalORInt(stock));
                } else {
                    stockQty.setTextColor(mActivity.getResources().getColor(R.color.red));
                    stockQty.setText("Stock : " + CommonFunctions.roundTwoDemimalORInt(stock));
                }

                // For example, mrp 120 and sp 99 differ by 21, so the MRP view is passed to
                // lineDrawOnText. Equal prices skip this step.
                if ((mrpDouble - spDouble) > 0)
                    CommonFunctions.lineDrawOnText(sellingPrice);

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only downward scrolls are checked, so scrolling back up never triggers a
                        // load.
                        if (dy > 0) {

                            if (layoutManager != null) {
                                visibleItemCount = layoutManager.getChildCount();
                                totalItemCount = layoutManager.getItemCount();
                                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                            }

                            // Fires when the last item is visible. countPages is raised only when
                            // no request is pending and another page remains.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                                // With pageNum 3, the first two times the end is reached
                                // countPages moves from 1 to 2 and then to 3. After that, 3 < 3
                                // fails and paging stops.
                                if (!isLoading && countPages < pageNum) {
                                    countPages += 1;
                                    bottomLoader.setVisibility(View.VISIBLE);
                                    getData();
                                    CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                                    //Do pagination.. i.e. fetch new data
                                }
                            }
                        }
                    }
                });
                // A full-screen loader covers the first request. Every path of getData hides it,
                // except a response that throws.
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {

        if (CommonFunctions.isNetworkAvailable(this.mActivity)) {
            String TOKEN = user.getToken();
            isLoading = true;
            // The token is sent with a "Token " prefix, followed by the product id and countPages
            // as the page to fetch.
            apiInterface.getProductStockTimeLine("Token " + TOKEN, pId, countPages).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // The flag is cleared before parsing, so even a response that fails to parse
                    // still lets a later scroll request a page.
                    isLoading = false;

                    try {
                        // Retrofit gives a null body for unsuccessful responses. The resulting
                        // exception lands in the catch block, which hides the list and shows the
                        // no-data text.
                        String resData = response.body().string();
                        if (!resData.equals("")) {
                            JSONObject jsonObject = new JSONObject(resData);
                            // The code is compared as text. Any value other than "200" hides the
                            // list and shows the no-data text.
                            String strCode = CommonFunctions.isTagExists(jsonObject, "code");
                            if (strCode.equals("200")) {
                                try {
                                    // When page_num is missing or not an integer, pageNum keeps
                                    // its previous value. If it is still 0, no page after the
                                    // first is ever requested.
                                    pageNum = jsonObject.getInt("page_num");
                                } catch (Exception e) {
                                }


                                JSONArray jsonArray = jsonObject.getJSONArray("new_list");
                                // An empty new_list hides the list and shows the no-data text,
                                // whichever page was requested.
                                if (jsonArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<ProductTimeLineBean>>() {
                                    }.getType();
                                    List<ProductTimeLineBean> tempList = gson.fromJson(jsonArray.toString(), listType);

                                    // The first non-empty page creates the adapter on the parsed
                                    // list. Each later page is appended through addList.
                                    if (timeLIneDetailAdapter != null) {
                                        timeLIneDetailAdapter.addList(tempList);
                                    } else {
                                        productTimeLineBeanList = tempList;
                                        timeLIneDetailAdapter = new TimeLIneDetailAdapter(productTimeLineBeanList);
                                        recyclerView.setAdapter(timeLIneDetailAdapter);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                            }

                        }
                        // Both loaders are hidden after any response that parses, including one
                        // with an empty body.
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        bottomLoader.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // On a network failure the loaders are hidden and a later page is stepped
                    // back so it can be requested again.
                    isLoading = false;
                    call.cancel();
                    if (countPages > 1)
                        countPages--;
                    bottomLoader.setVisibility(View.GONE);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                }
            });

        } else {
            // Offline, a page that scrolling had advanced to is stepped back, for example from 3
            // to 2, so the same page is requested again on the next scroll. The first page stays
            // at 1.
            if (countPages > 1)
                countPages--;
            bottomLoader.setVisibility(View.GONE);
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            CommonFunctions.toastShort(this.mActivity, "No Internet Connection");
        }

    }

    /**
     * Both menu items call the same endpoint with the store id and product id. They differ only in
     * file_type (1 for PDF, 2 for Excel), the target folder and the file name.
     */
    private void showPopup(View v) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(ctw, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pdf_item, popup.getMenu());
        popup.show();

        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {

                case R.id.pdf:
                    fileType = "&file_type=1";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/detail_product_stock_timeline_to_pdf/?store_id=" + user.getStore_id() + "&product_id=" + pId + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                        String file_path = ConfigConstants.pdfFilePath;
                        String file_name = "product_stock_timeline.pdf";
                        // The downloader receives the context, file name and folder. execute is
                        // then given the URL and the file name.
                        DownloadFileFromURL downloadFile = new DownloadFileFromURL(mActivity, file_name, file_path);
                        downloadFile.execute(pdfFileUrl, file_name);
                    }
                    break;
                case R.id.excel:
                    fileType = "&file_type=2";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/detail_product_stock_timeline_to_pdf/?store_id=" + user.getStore_id() + "&product_id=" + pId + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);

                        String file_path = ConfigConstants.excelFilePath;
                        String file_name = "product_stock_timeline.xls";
                        DownloadFileFromURL downloadFile = new DownloadFileFromURL(mActivity, file_name, file_path);
                        downloadFile.execute(pdfFileUrl, file_name);
                    }
                    break;
                default:
                    break;
            }

            // Returning false reports the menu click as not consumed. Any download has already
            // been started by that point.
            return false;
        });
    }
}
