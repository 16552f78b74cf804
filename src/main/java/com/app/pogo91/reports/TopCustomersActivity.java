/*
 * Shows a store's top customers by spend for a chosen date range, loaded page by page from the
 * server into a RecyclerView. A six-entry spinner picks the range. Each pick clears the adapter,
 * resets the page counter to 1 and drops the pending request. It then either fetches page 1 or,
 * for the custom entry, opens a DateRangePickerFragment whose callback fetches once the dates pass
 * a check. Scrolling to the end of the list raises countPages and fetches the next page while it
 * stays within the server-reported page count. Only the answer to the latest request, held in
 * pendingCall, is applied: page 1 creates the adapter and later pages are appended to it.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.DayTime;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.adapter.TopSpenderAdapter;
import com.app.pogo91.reports.beans.TopCustomerBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NoDefaultSpinner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the range-picker callback so the custom spinner entry can hand its dates back here,
 * and handles view clicks for the calendar icon.
 */
public class TopCustomersActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener, View.OnClickListener {

    private Activity mActivity;
    private
    String rs = "";

    private TextView todaySale, totalBillGenerted, avgBillAmount;
    private RecyclerView recyclerView;
    private ProgressBar bottomLoader;
    List<TopCustomerBean> topCustomerBeanList;
    private final String pdfFileUrl = "";
    /**
     * Dates sent as the range to the API; setDropDownList sets both to today, and each spinner
     * pick or accepted custom range rewrites them.
     */
    private String selectedStartDate = "", selectedEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_daily_sale_reports);
        mActivity = this;
        rs = getString(R.string.str_rs);
        initView();
    }

    // Layout for Daet Picker
    private TextView select_Daterange_TextView;
    private NoDefaultSpinner customTimeSelect_Spinner;
    private RelativeLayout selectRange_RelativeLayout;
    private DayTimeAdapter dayTimeSpinnerAdapter;
    /**
     * Spinner rows in display order; their positions are the indices used by the selection switch
     * and by onDateRangeSelected, where index 5 is the custom range.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private int selectedPostion = 0;

    private void initView() {
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "top_customers", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());

        // Of the layout's sections only layout2, which holds the list, stays visible; responses
        // later toggle it against txt_no_data.
        findViewById(R.id.layout1).setVisibility(View.GONE);
        findViewById(R.id.layout2).setVisibility(View.VISIBLE);
        findViewById(R.id.card_layout_ID).setVisibility(View.GONE);
        findViewById(R.id.layout3).setVisibility(View.GONE);

        date = findViewById(R.id.date_text_view_ID);
        ImageView three_dot = findViewById(R.id.button_three_dots);
        three_dot.setVisibility(View.GONE);
        three_dot.setOnClickListener(this);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID_2);
        dateDropDown = findViewById(R.id.sort_data_datewise_layout_ID);

        calenderIcon = findViewById(R.id.img_calender);
        calenderIcon.setVisibility(View.GONE);
        calenderIcon.setOnClickListener(this);

        apiInterface = APIClient.getClient().create(ApiInterface.class);
        TextView txt_title = findViewById(R.id.tvActionBarTitleText);
        txt_title.setText(R.string.top_customers);
        todaySale = findViewById(R.id.todaySale_TextView_ID);
        totalBillGenerted = findViewById(R.id.total_bill_generated_ID);
        avgBillAmount = findViewById(R.id.avg_bill_amount_ID);

        recyclerView = findViewById(R.id.recycler_Layout_ID);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The range spinner is wired before the scroll listener is added; wiring it also sets
        // today as the first range.
        mappedAllViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerview, int dx, int dy) {
                super.onScrolled(recyclerview, dx, dy);
                // Only downward scrolls can trigger the next page.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }

                    // The end is reached when the first visible position plus the visible count
                    // covers every item, e.g. first visible 15 with 5 visible and 20 items. The
                    // isLoadingPage check stops a second request while one is still out.
                    if (!isLoadingPage && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        //Do pagination.. i.e. fetch new data
                        countPages += 1;
                        // countPages is raised on every end-reaching scroll, but a request goes
                        // out only while it is within pageNum. With pageNum 3 and pages 1 to 3
                        // loaded, the next scroll sets it to 4 and nothing is fetched. Before any
                        // response pageNum is 0, so scrolling fetches nothing.
                        if (countPages <= pageNum) {
                            // Later pages show only the small bottom loader; callTopCustomer shows
                            // the full-screen one only for page 1.
                            bottomLoader.setVisibility(View.VISIBLE);
                            callTopCustomer();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }

                    }
                }
            }
        });

    }

    /// Drop Down list functioning
    private void mappedAllViews() {
        try {
            select_Daterange_TextView = findViewById(R.id.select_Daterange_TextView_ID);
            customTimeSelect_Spinner = findViewById(R.id.customTimeSelect_Spinner_ID);
            selectRange_RelativeLayout = findViewById(R.id.selectRange_RelativeLayout_ID);

            // Tapping anywhere on the row opens the spinner's dropdown.
            selectRange_RelativeLayout.setOnClickListener(view -> customTimeSelect_Spinner.performClick());

            // The adapter and rows must exist before the selection listener and setSelection
            // below, because the listener indexes dayTimeArrayList and notifies
            // dayTimeSpinnerAdapter.
            setDropDownList();

            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int position, long selectedId) {
                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(position));
                    selectedPostion = position;

                    // Position 5, the custom range, has no case here; its dates come from
                    // onDateRangeSelected.
                    switch (selectedPostion) {
                        case 0:
                            selectedStartDate = CommonFunctions.getCurrentDateTime();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(mActivity.getString(R.string.str_Today));
                            break;
                        case 1:
                            selectedStartDate = CommonFunctions.getYesterDateTime();
                            selectedEndDate = CommonFunctions.getYesterDateTime();
                            date.setText(mActivity.getString(R.string.str_yesterday));
                            break;
                        case 2:
                            selectedStartDate = CommonFunctions.getWeekFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            // Week and month ranges run from their first day up to now, shown
                            // reformatted as dd-MMM-yyyy.
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                            break;
                        case 3:
                            selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));

                            break;

                        case 4:
                            selectedStartDate = CommonFunctions.getLast30DaysDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(selectedStartDate + " to " + selectedEndDate);
                            break;
                    }


                    // Every row's check is cleared first so that only the picked row shows as
                    // checked.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(position).setCheck(true);
                    dayTimeSpinnerAdapter.notifyDataSetChanged();

                    String day = dayTimeArrayList.get(position).getDay();
                    String time = dayTimeArrayList.get(position).getTime();
                    select_Daterange_TextView.setText(day);
                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_195", day + "___" + time);
                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                    // Dropping the adapter makes the next successful response build a fresh list
                    // instead of appending to the old range's rows.
                    topSpenderAdapter = null;
                    // A new range starts again from the first page
                    countPages = 1;
                    // A late answer for the old range is dropped.
                    pendingCall = null;
                    // Clearing the flag lets the new range's request and later scrolls proceed
                    // even if the old request never answers.
                    isLoadingPage = false;
                    bottomLoader.setVisibility(View.GONE);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    // For the custom entry nothing is fetched yet; the picker result arrives in
                    // onDateRangeSelected.
                    if (selectedPostion == 5) {
                        DateRangePickerFragment rangePickerFragment = DateRangePickerFragment.newInstance(TopCustomersActivity.this);
                        rangePickerFragment.show(getSupportFragmentManager(), "datePicker");
                    } else
                        callTopCustomer();
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Posted so it runs after layout, when the spinner's height is known. Adding that
            // height to the existing offset opens the dropdown below the spinner instead of over
            // it.
            customTimeSelect_Spinner.post(() -> {
                int standardDifferance = 0 + customTimeSelect_Spinner.getDropDownVerticalOffset();
                customTimeSelect_Spinner.setDropDownVerticalOffset(standardDifferance + customTimeSelect_Spinner.getHeight());
            });

            // Position 0 is Today, matching the dates and the check set in setDropDownList.
            customTimeSelect_Spinner.setSelection(0);
        } catch (Exception e) {
            // A failure while wiring is only printed, and whatever was set up before it stays in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * Builds the six spinner rows and resets the range to today. Last 30 days is added at index 4
     * and the custom range at index 5, matching the switch in onItemSelected. The custom row's
     * time text is replaced by the chosen dates in onDateRangeSelected.
     */
    private void setDropDownList() {
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        // Clearing first keeps the list at six rows if this runs again.
        dayTimeArrayList.clear();
        DayTime dayTimeBeanModel1 = new DayTime();
        dayTimeBeanModel1.setDay(getString(R.string.str_today));
        dayTimeBeanModel1.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        dayTimeBeanModel1.setCheck(true);

        DayTime dayTimeBeanModel2 = new DayTime();
        dayTimeBeanModel2.setDay(getString(R.string.str_yesterday));
        dayTimeBeanModel2.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        dayTimeBeanModel2.setCheck(false);

        DayTime dayTimeBeanModel3 = new DayTime();
        dayTimeBeanModel3.setDay(getString(R.string.str_current_week));
        String time3 = CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime());
        dayTimeBeanModel3.setTime(time3);
        dayTimeBeanModel3.setCheck(false);

        DayTime dayTimeBeanModel4 = new DayTime();
        dayTimeBeanModel4.setDay(getString(R.string.str_current_month));
        String time4 = CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime());
        dayTimeBeanModel4.setTime(time4);
        dayTimeBeanModel4.setCheck(false);

        DayTime dayTimeBeanModel6 = new DayTime();
        dayTimeBeanModel6.setDay(getString(R.string.str_last30days));
        String time6 = CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime());
        dayTimeBeanModel6.setTime(time6);
        dayTimeBeanModel6.setCheck(false);

        DayTime dayTimeBeanModel5 = new DayTime();
        dayTimeBeanModel5.setDay(getString(R.string.str_custom_date_range));
        String time5 = "Start Date - End Date";
        dayTimeBeanModel5.setTime(time5);
        dayTimeBeanModel5.setCheck(false);


        dayTimeArrayList.add(dayTimeBeanModel1);
        dayTimeArrayList.add(dayTimeBeanModel2);
        dayTimeArrayList.add(dayTimeBeanModel3);
        dayTimeArrayList.add(dayTimeBeanModel4);
        dayTimeArrayList.add(dayTimeBeanModel6);
        dayTimeArrayList.add(dayTimeBeanModel5);

        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }


    // User Click on Custom from Drop Down List and  and its values are selected from User
    @Override
    public void onDateRangeSelected(int startYear, int startMonth, int startDate, int endYear, int endMonth, int endDate) {
        CommonFunctions.isLogPrintValue("range 2: ", "from: " + startYear + "-" + startMonth + "-" + startDate + " to : " + endYear + "-" + endMonth + "-" + endDate);
        /**
         * from
         */
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startDate, startMonth, startYear));
        /**to */
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endDate, endMonth, endYear));

        // When checkDates rejects the pair, only a toast is shown: nothing is fetched and the
        // dates stay as just set.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            // Index 5 is the custom-range row; its subtitle now shows the picked dates.
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            date.setText(selectedStartDate + " to " + selectedEndDate);
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);

            // The adapter, page counter and pending call were already reset when the custom entry
            // was picked, so this fetch starts a new list at page 1.
            callTopCustomer();
        } else
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
    }

    /**
     * Null means the next successful page starts a new list; it is created when page data first
     * arrives for a range.
     */
    private TopSpenderAdapter topSpenderAdapter;

    private void callTopCustomer() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // Only the first page covers the view with the full loader; later pages rely on the
            // bottom loader.
            if (countPages == 1)
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);

            String store_id = SharedPref.getUser(mActivity).getStore_id();
            // Set before enqueue so scrolls arriving while the request is out cannot start
            // another.
            isLoadingPage = true;

            // countPages is sent as the page number to fetch, along with the store id and the
            // current range.
            Call<ResponseBody> topSpendersCall = apiInterface.customerTopSpenders("Token " + ConfigConstants.token, store_id, selectedStartDate, selectedEndDate, countPages);
            // Recorded so the callbacks can tell whether they still belong to the latest request.
            pendingCall = topSpendersCall;
            topSpendersCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // An answer to an older call is ignored, e.g. page 2 of Today arriving after
                    // the user switched to Yesterday. isLoadingPage was already reset by that
                    // switch.
                    if (call != pendingCall)
                        return;
                    isLoadingPage = false;

                    String responseObj = "";
                    try {
                        // A missing or unreadable body leaves responseObj empty, so parsing is
                        // skipped but the loaders below are still hidden.
                        if (response.body() != null)
                            responseObj = response.body().string();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!responseObj.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseObj);
                            if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {

                                try {
                                    // The total page count bounds scroll paging; if the key is
                                    // missing, the previous value is kept.
                                    pageNum = jsonObject.getInt("pages-count");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                JSONArray jsonArray = jsonObject.optJSONArray("top-spenders-by-cost");
                                if (jsonArray.length() > 0) {

                                    findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                                    findViewById(R.id.layout2).setVisibility(View.VISIBLE);

                                    Gson gson = new Gson();
                                    Type listUserType = new TypeToken<List<TopCustomerBean>>() {
                                    }.getType();
                                    List<TopCustomerBean> list = gson.fromJson(jsonArray.toString(), listUserType);
                                    // Pages after the first are appended to the existing adapter.
                                    // The first page of a range finds it nulled by the reset, so a
                                    // new adapter is made and set on the list.
                                    if (topSpenderAdapter != null) {
                                        topSpenderAdapter.addList(list);
                                    } else {
                                        topSpenderAdapter = new TopSpenderAdapter(list);
                                        recyclerView.setAdapter(topSpenderAdapter);
                                    }
                                } else {
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout2).setVisibility(View.GONE);
                                }
                            } else {
                                // A code other than 200 is shown as no data.
                                findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout2).setVisibility(View.GONE);
                            }

                        }


                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        bottomLoader.setVisibility(View.GONE);
                    } catch (
                            Exception e) {
                        // Any error while parsing or showing the page ends here and is shown as no
                        // data.
                        e.printStackTrace();
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout2).setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Both loaders are hidden here, and the failed page is requested again on
                    // the next scroll.
                    call.cancel();
                    // cancel runs before the staleness check. A failure of an older call then
                    // returns without touching the current request's state.
                    if (call != pendingCall)
                        return;
                    isLoadingPage = false;
                    // Page 1 stays at 1, since only later page numbers were raised by a scroll.
                    if (countPages > 1)
                        countPages -= 1;
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    bottomLoader.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline: the page number raised by the scroll is taken back and no request is made.
            // isLoadingPage is left unchanged.
            if (countPages > 1)
                countPages -= 1;
            bottomLoader.setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    private ImageView calenderIcon;
    private TextView date;


    private LinearLayout dateDropDown;

    private ApiInterface apiInterface;

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {

            case R.id.img_calender:
                if (dateDropDown.getVisibility() == View.VISIBLE) {
                    dateDropDown.setVisibility(View.GONE);
                } else {
                    // Opening the date dropdown nulls the adapter, so the next loaded page starts
                    // a new list.
                    topSpenderAdapter = null;
                    dateDropDown.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Total pages reported by the server; 0 until the first successful response, which keeps
     * scroll paging idle.
     */
    private int pageNum = 0;
    /**
     * Page number of the latest request, starting at 1 for each range.
     */
    private int countPages = 1;
    /**
     * Scratch values from the layout manager, refreshed on each downward scroll.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True from enqueue until the latest call answers or fails, or until the range changes.
     */
    private boolean isLoadingPage = false;
    /**
     * The latest request; null after a range change until a new request is made.
     */
    private Call<ResponseBody> pendingCall;
}
