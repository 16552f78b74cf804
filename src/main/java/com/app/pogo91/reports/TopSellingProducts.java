/*
 * Shows a paged list of top-selling products for a chosen date range and lets the user export the
 * same range as a PDF or Excel file. onCreate calls initView, which wires the views and the scroll
 * listener and then calls mappedAllViews; that method builds the six range options through
 * setDropDownList and listens for spinner choices. Each choice sets the start and end dates,
 * resets the paging state and calls topSellingProductReports, except the custom-range entry, which
 * opens a picker whose callback onDateRangeSelected loads the report instead. Page 1 creates the
 * adapter and later pages are appended to it, while pendingCall makes sure only the newest
 * request's reply is used. The three-dots button opens the export popup, after a storage
 * permission request on API 23 to 32, and downloads the file.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.fileDownload.DownloadFileFromURL;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.TopSellingProductPackage.TopSellingProAdeptor;
import com.app.pogo91.reports.TopSellingProductPackage.TopSellingProductData;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NoDefaultSpinner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopSellingProducts extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener, View.OnClickListener {


    private TextView date, todaySale, totalBillGenerted, avgBillAmount, select_Daterange_TextView;
    private ImageView calenderIcon;
    private RecyclerView recyclerView;
    private ProgressBar bottomLoader;
    /**
     * rs holds the currency string read in onCreate; the two dates are the strings sent as
     * start_date and end_date and are also built into the export URL and file name.
     */
    private String rs = "", selectedStartDate = "", selectedEndDate = "";
    /**
     * Index into dayTimeArrayList from 0 to 5, where 5 is the custom date range that opens the
     * picker instead of loading at once.
     */
    private int selectedPostion = 0;
    private Activity mActivity;
    private User user;
    private ApiInterface apiInterface;
    /**
     * The list the adapter was created with when page 1 arrived; later pages reach the adapter
     * through addList instead of this field.
     */
    List<TopSellingProductData> productDataList;
    private TopSellingProAdeptor topSellingProAdeptor;
    /**
     * Total page count from the "pages-count" key. It stays 0 until a reply carries it, so before
     * that the scroll listener's check countPages <= pageNum fails and no further page is
     * requested.
     */
    private int pageNum = 0;
    /**
     * One-based number of the page most recently requested. It is sent as "page", reset to 1 on
     * each new range, raised by the scroll listener and stepped back on failure.
     */
    private int countPages = 1;
    /**
     * The newest request still in flight. Callbacks from any other call return early, and while
     * this is non-null the scroll listener sends nothing.
     */
    private Call<ResponseBody> pendingCall;
    /**
     * Refreshed on each downward scroll from the layout manager and compared in the end-of-list
     * test.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    int count = 0;
    private RelativeLayout selectRange_RelativeLayout;
    /**
     * Spinner options in fixed order (today, yesterday, week, month, last 30 days, custom), so a
     * spinner position is also the index into this list.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private DayTimeAdapter dayTimeSpinnerAdapter;
    private NoDefaultSpinner customTimeSelect_Spinner;
    /**
     * The view last clicked, kept so the export popup can anchor to it when the permission result
     * arrives later.
     */
    private View view;
    private LinearLayout dateDropDown;
    /**
     * Rebuilt with store id, dates and file_type each time an export item is picked; fileType is
     * "&file_type=1" for PDF or "&file_type=2" for Excel.
     */
    private String pdfFileUrl = "", fileType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_daily_sale_reports);
        mActivity = this;
        rs = getString(R.string.str_rs);
        // Needs mActivity to be set first, because initView reads the user and builds views from
        // it.
        initView();
    }

    private void initView() {
        user = SharedPref.getUser(mActivity);
        // Wires the shared help button with the "top_selling_product" key.
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "top_selling_product", "");
        // This screen reuses the daily-sale report layout, so it hides the save button and card
        // layout that it does not use.
        findViewById(R.id.img_save).setVisibility(View.GONE);

        date = findViewById(R.id.date_text_view_ID);
        findViewById(R.id.card_layout_ID).setVisibility(View.GONE);
        // The back arrow closes the activity without any other cleanup.
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());

        ImageView btn_download = findViewById(R.id.button_three_dots);
        btn_download.setVisibility(View.VISIBLE);
        btn_download.setOnClickListener(this);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
        dateDropDown = findViewById(R.id.sort_data_datewise_layout_ID);
        calenderIcon = findViewById(R.id.img_calender);

        calenderIcon.setVisibility(View.GONE);
        calenderIcon.setOnClickListener(this);

        // One Retrofit service instance is created per activity and used for every page request.
        apiInterface = APIClient.getClient().create(ApiInterface.class);


        TextView tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);
        tvActionBarTitleText.setText(R.string.str_top_sellingProduct);
        TextView p_name_id = findViewById(R.id.p_name_id);
        p_name_id.setText(R.string.str_product_name);


        // The layout's own quantity header is hidden and the other quantity view is shown with the
        // qty label in its place.
        findViewById(R.id.qty_name_id).setVisibility(View.GONE);
        TextView qty_view_id = findViewById(R.id.qty_view_id);
        qty_view_id.setVisibility(View.VISIBLE);
        qty_view_id.setText(mActivity.getString(R.string.str_qty));

        TextView sale_TextView_ID = findViewById(R.id.sale_TextView_ID);
        sale_TextView_ID.setText(R.string.str_amount);


        todaySale = findViewById(R.id.todaySale_TextView_ID);

        totalBillGenerted = findViewById(R.id.total_bill_generated_ID);
        avgBillAmount = findViewById(R.id.avg_bill_amount_ID);


        recyclerView = findViewById(R.id.recycler_Layout_ID);
        // With nested scrolling off, the RecyclerView handles its own scrolling, and the
        // OnScrollListener below depends on those scroll events.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Runs before the scroll listener is added; the spinner selection it sets up may already
        // start the first load.
        mappedAllViews();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked, so scrolling up near the end never asks for
                // another page.
                if (dy > 0) //check for scroll down
                {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }


                    // Fires when the last loaded row is on screen and no request is pending.
                    // countPages is bumped on every such scroll event, even when no request is
                    // sent, so repeated flings past the end can push it above pageNum; it is only
                    // reset to 1 when a new range is picked.
                    if (pendingCall == null && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        countPages = countPages + 1;
                        // Example: 8 visible rows starting at position 12 with 20 loaded gives 8 +
                        // 12 >= 20; countPages goes from 1 to 2 and, with pageNum 3, page 2 is
                        // requested with the bottom loader shown.
                        if (countPages <= pageNum) {
                            bottomLoader.setVisibility(View.VISIBLE);
                            topSellingProductReports();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }

                    }
                }
            }
        });
    }


    /**
     * Sets up the range spinner and its selection handler; the try block catches any exception
     * here and only prints it, so a missing view leaves the screen without range choices.
     */
    private void mappedAllViews() {
        try {
            select_Daterange_TextView = findViewById(R.id.select_Daterange_TextView_ID);
            customTimeSelect_Spinner = findViewById(R.id.customTimeSelect_Spinner_ID);

            selectRange_RelativeLayout = findViewById(R.id.selectRange_RelativeLayout_ID);
            // The whole range row opens the spinner's list, not just the spinner itself.
            selectRange_RelativeLayout.setOnClickListener(view -> customTimeSelect_Spinner.performClick());

            // Must run before the listener and setSelection below, because the handler indexes
            // dayTimeArrayList and notifies dayTimeSpinnerAdapter, which this call creates.
            setDropDownList();
            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(position));
                    // Every choice sets the two date strings first, and the shared code after the
                    // switch then resets paging and loads the report.
                    selectedPostion = position;
                    switch (selectedPostion) {
                        case 0:
                            selectedStartDate = CommonFunctions.getCurrentDateTime();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText("Today");
                            break;
                        case 1:
                            selectedStartDate = CommonFunctions.getYesterDateTime();
                            selectedEndDate = CommonFunctions.getYesterDateTime();
                            date.setText("Yesterday");
                            //  Yesterday
                            break;
                        case 2:
                            //Current Week
                            selectedStartDate = CommonFunctions.getWeekFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                            break;
                        case 3:
                            // Current Month
                            selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                            break;
                        case 4:
                            selectedStartDate = CommonFunctions.getLast30DaysDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            // Unlike the week and month cases, this label shows the raw date
                            // strings without convertDate formatting.
                            date.setText(selectedStartDate + " to " + selectedEndDate);
                            //Last 30 days
                            break;
                        // Position 5, the custom range, leaves the dates unchanged here; the
                        // picker callback sets them later.
                        default:
                            break;
                    }

                    // Only the chosen entry is marked checked, so the drop-down shows a single
                    // tick.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(position).setCheck(true);
                    dayTimeSpinnerAdapter.notifyDataSetChanged();

                    String day = dayTimeArrayList.get(position).getDay();
                    String time = dayTimeArrayList.get(position).getTime();
                    select_Daterange_TextView.setText(day);
                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_207", day + "___" + time);
                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                    // Dropping the adapter makes the next reply build a new adapter instead of
                    // appending to the old range's rows. Resetting countPages to 1 starts again
                    // from page 1, and clearing pendingCall makes any reply still in flight from
                    // the old range be ignored.
                    topSellingProAdeptor = null;
                    countPages = 1;
                    pendingCall = null;
                    // Both loaders are hidden here, and topSellingProductReports shows the
                    // full-screen one again for page 1.
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    bottomLoader.setVisibility(View.GONE);
                    // The custom range waits for onDateRangeSelected before loading, so nothing is
                    // requested if the picker is dismissed.
                    if (selectedPostion == 5) {
                        DialogFragment picker = DateRangePickerFragment.newInstance(TopSellingProducts.this);
                        picker.show(getSupportFragmentManager(), "datePicker");
                    } else {
                        topSellingProductReports();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Open the drop-down below the spinner instead of over it
            customTimeSelect_Spinner.post(() -> customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight()));

            // Starts on Today, which matches the dates and check flag that setDropDownList already
            // set.
            customTimeSelect_Spinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the six spinner entries in the order the selection handler's switch expects and sets
     * today's date as the default range.
     */
    private void setDropDownList() {
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        dayTimeArrayList.clear();
        DayTime today = new DayTime();
        today.setDay(getString(R.string.str_today));
        // The label under each entry shows its dates through parceDate, and the week, month and
        // 30-day entries join two dates with " - ".
        today.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        today.setCheck(true);

        DayTime Yesterday = new DayTime();
        Yesterday.setDay(getString(R.string.str_yesterday));
        Yesterday.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        Yesterday.setCheck(false);

        DayTime currentWeek = new DayTime();
        currentWeek.setDay(getString(R.string.str_current_week));
        currentWeek.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        currentWeek.setCheck(false);


        DayTime cusrrentMonth = new DayTime();
        cusrrentMonth.setDay(getString(R.string.str_current_month));
        cusrrentMonth.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        cusrrentMonth.setCheck(false);

        DayTime last30days = new DayTime();
        last30days.setDay(getString(R.string.str_last30days));
        last30days.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        last30days.setCheck(false);

        DayTime range = new DayTime();
        range.setDay(getString(R.string.str_custom_date_range));
        // Placeholder label until a valid custom range replaces it in onDateRangeSelected.
        range.setTime("Start Date - End Date");
        range.setCheck(false);

        dayTimeArrayList.add(today);
        dayTimeArrayList.add(Yesterday);
        dayTimeArrayList.add(currentWeek);
        dayTimeArrayList.add(cusrrentMonth);
        dayTimeArrayList.add(last30days);
        dayTimeArrayList.add(range);

        // The same adapter instance is notified from the selection handler after the check flags
        // change.
        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }


    /**
     * Callback from DateRangePickerFragment after position 5 was chosen, so the adapter is already
     * null and countPages is already 1 from the selection handler.
     */
    @Override
    public void onDateRangeSelected(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {

        CommonFunctions.isLogPrintValue("range 2: ", "from: " + fromYear + "-" + fromMonth + "-" + fromDay + " to : " + toYear + "-" + toMonth + "-" + toDay);

        // Picker values go through datePickerDatetoCalenderDate and getDateFromTime to get the
        // same string form that the preset ranges send.
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(fromDay, fromMonth, fromYear));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(toDay, toMonth, toYear));
        // If checkDates rejects the pair, only a toast is shown, no request is made and the custom
        // entry's label is not changed.
        boolean datesValid = CommonFunctions.checkDates(selectedStartDate, selectedEndDate);
        if (datesValid) {
            // The chosen dates become the custom entry's label in the drop-down.
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            topSellingProductReports();

        } else {
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
        }
    }

    /**
     * Sends one page request for the current range. On page 1 the full-screen loader is shown;
     * later pages rely on the bottom loader that the scroll listener made visible. Without a
     * network connection nothing is sent and countPages is stepped back.
     */
    private void topSellingProductReports() {
        // Paging state is kept on the activity, so this reads the current dates and countPages
        // instead of taking parameters.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            if (countPages == 1)
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);

            HashMap<String, String> params = new HashMap<>();
            params.put("store_id", user.getStore_id());
            params.put("start_date", selectedStartDate);
            params.put("end_date", selectedEndDate);
            // page carries countPages, for example "1" right after a range change and "2" after
            // the first end-of-list scroll.
            params.put("page", String.valueOf(countPages));
            // The user token is sent with a "Token " prefix as the call's first argument, with the
            // store id, dates and page as parameters.
            Call<ResponseBody> call = apiInterface.inventoryReportCount("Token " + user.getToken(), params);
            // Recorded before enqueue so the callbacks can compare against it.
            pendingCall = call;
            pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/top_selling_products_to_pdf/?start_date=" + selectedStartDate + "&end_date=" + selectedEndDate;
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Replies from a superseded call return here, for example an old range's page
                    // that arrives after the user picked a new range.
                    if (call != pendingCall) return;
                    pendingCall = null;

                    try {
                        if (response.body() != null) {
                            String responseBodyString = response.body().string();
                            if (!responseBodyString.equals("")) {
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                // Replies with any other code change no data; only the loaders are
                                // hidden below.
                                if (jsonObject.getInt("code") == 200) {

                                    try {
                                        // If the key is missing, the exception is swallowed and
                                        // pageNum keeps its previous value.
                                        pageNum = jsonObject.getInt("pages-count");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // A missing "top-selling" array throws and is handled by the
                                    // outer catch as a no-data screen.
                                    JSONArray jsonArray = jsonObject.getJSONArray("top-selling");
                                    // An empty array on any page, not only the first, hides the
                                    // list and shows the no-data text.
                                    if (jsonArray.length() > 0) {
                                        findViewById(R.id.layout1).setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                                        Gson gson = new Gson();
                                        // The TypeToken subclass keeps the generic List type so
                                        // Gson can build TopSellingProductData items.
                                        Type type = new TypeToken<List<TopSellingProductData>>() {
                                        }.getType();
                                        List<TopSellingProductData> list = gson.fromJson(jsonArray.toString(), type);
                                        // A non-null adapter means this reply continues the
                                        // current range, because every range change set it to
                                        // null.
                                        if (topSellingProAdeptor != null) {
                                            topSellingProAdeptor.addList(list);
                                        } else {
                                            productDataList = list;
                                            topSellingProAdeptor = new TopSellingProAdeptor(productDataList);
                                            recyclerView.setAdapter(topSellingProAdeptor);
                                        }

                                    } else {
                                        findViewById(R.id.layout1).setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                    }
                                }


                            }

                        }
                        // Loaders are hidden whether or not the body is present and non-empty.
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        bottomLoader.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        findViewById(R.id.layout1).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On network failure the loaders are hidden and a message is shown.
                    call.cancel();
                    // A stale call's failure is ignored like a stale reply, so it cannot change
                    // the current range's paging.
                    if (call != pendingCall) return;
                    pendingCall = null;
                    // Stepping back lets the next end-of-list scroll ask for the same page again;
                    // for example, a failed page 3 sets countPages to 2, and the next trigger
                    // raises it to 3 once more.
                    if (countPages > 1)
                        countPages = countPages - 1;
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    bottomLoader.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to load report, please try again");
                }
            });
        } else {
            // The same step-back happens when there is no connection, so that page is tried again
            // on a later scroll.
            if (countPages > 1)
                countPages = countPages - 1;
            bottomLoader.setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }


    @Override
    public void onClick(View view) {
        this.view = view;
        int i = view.getId();
        // On API 23 to 32 the popup opens only from onRequestPermissionsResult after the storage
        // permission is granted.
        if (i == R.id.button_three_dots) {
            // Below API 23 and from API 33 no permission is requested, and the export popup
            // opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            else
                showPopup(view);
        } else if (i == R.id.img_calender) {
            // Toggles the date drop-down; showing it also drops the adapter so the next loaded
            // page starts a new list.
            if (dateDropDown.getVisibility() == View.VISIBLE) {
                dateDropDown.setVisibility(View.GONE);
            } else {
                topSellingProAdeptor = null;
                dateDropDown.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any grant whose first result is granted opens the
        // popup on the view saved in onClick; a denial does nothing.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CommonFunctions.isLogPrintValue("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
            showPopup(view);
        }
    }

    /**
     * Shows the PDF/Excel menu anchored to v and downloads the chosen format for the current range
     * and store.
     */
    private void showPopup(View v) {
        // The popup style is applied through a ContextThemeWrapper, because PopupMenu takes its
        // look from the context it is given.
        Context wrapper = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popupMenu = new PopupMenu(wrapper, v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_pdf_item, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.excel:
                    // Example: picking Excel builds the reports URL with store_id, start_date,
                    // end_date and "&file_type=2", and saves it as "top_selling_product" + start +
                    // "_" + end + ".xls" under the Excel path.
                    fileType = "&file_type=2";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/top_selling_products_to_pdf/?store_id=" + user.getStore_id() + "&start_date=" + selectedStartDate + "&end_date=" + selectedEndDate + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);
                        String output_file = "top_selling_product" + selectedStartDate + "_" + selectedEndDate + ".xls";
                        String filePath = ConfigConstants.excelFilePath;
                        // DownloadFileFromURL gets the URL and file name both in its constructor
                        // and in execute.
                        new DownloadFileFromURL(mActivity, output_file, filePath).execute(pdfFileUrl, output_file);
                    }
                    break;
                case R.id.pdf:
                    // Same as the Excel branch, but with file_type 1, a .pdf name and the PDF
                    // folder.
                    fileType = "&file_type=1";
                    pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/top_selling_products_to_pdf/?store_id=" + user.getStore_id() + "&start_date=" + selectedStartDate + "&end_date=" + selectedEndDate + fileType;
                    if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                        CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                        String output_file = "top_selling_product" + selectedStartDate + "_" + selectedEndDate + ".pdf";
                        String filePath = ConfigConstants.pdfFilePath;
                        new DownloadFileFromURL(mActivity, output_file, filePath).execute(pdfFileUrl, output_file);
                    }
                    break;
            }
            // Returning false reports the click as not consumed, and the download has already
            // started in the branch above.
            return false;
        });


    }
}
