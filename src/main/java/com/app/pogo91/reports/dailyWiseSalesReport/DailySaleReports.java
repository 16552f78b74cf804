/*
 * Lets the user pick a date range from a spinner, or from a picker for a custom range, then
 * requests the day-wise sale report for it and shows the totals and per-day rows. A spinner
 * selection and the picker callback both write selectedStartDate and selectedEndDate and then call
 * getDayWiseSaleReports. That method cancels any request still running, so only the newest range's
 * reply reaches the screen. A reply fills the header figures and replaces reportList. showReport
 * then gives the list a fresh adapter, and showNextPage copies rows into it a page at a time as
 * the scroll listener asks for more.
 */
package com.app.pogo91.reports.dailyWiseSalesReport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.adapter.DayWiseSaleAdapter;
import com.app.pogo91.reports.beans.DailySalesReportsBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.NoDefaultSpinner;
import com.app.util.PaginationScrollListener;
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
 * Day-wise sale report: for a date range (today, yesterday, this week, this month, last 30 days or
 * a custom range) it shows the range's total sale, bills and average bill, and one row a day with
 * that day's sale and gross margin, from GET /api/reports/reports_day_wise_sale/. The reply holds
 * the whole range; the rows are added to the list a page at a time as it is scrolled.
 * The sibling of DailyInvoiceWiseSaleActivity, on the same layout.
 */
public class DailySaleReports extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener {

    /** Rows added to the list per page. */
    private static final int PAGE_SIZE = 20;

    /**
     * This activity itself, used as the Context for the CommonFunctions helpers, the toasts and
     * the spinner adapter.
     */
    private Activity mActivity;
    private User user;
    private ApiInterface apiInterface;
    /**
     * Currency prefix read from str_rs in onCreate and put in front of the sale and average bill
     * amounts.
     */
    private String rs = "";

    private TextView date, todaySale, totalBillGenerted, avgBillAmount, select_Daterange_TextView;
    private NoDefaultSpinner customTimeSelect_Spinner;
    private DayTimeAdapter dayTimeSpinnerAdapter;
    private RecyclerView recyclerView;
    private ProgressBar bottomLoader;
    private DayWiseSaleAdapter dayWiseSaleAdapter;

    /**
     * Spinner rows, indexed like the spinner positions. onItemSelected reads row position and
     * onDateRangeSelected writes row 5. After each selection exactly one row has its check flag
     * set.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    /**
     * Range bounds in the form the CommonFunctions date helpers return. They are sent to the
     * server as they are and converted only for display in rangeText.
     */
    private String selectedStartDate = "";
    private String selectedEndDate = "";
    /**
     * Every day of the last reply; the adapter holds the part shown so far.
     */
    private List<DailySalesReportsBean> reportList = new ArrayList<>();
    /**
     * How many reportList rows have already been handed to the adapter, which is also the index
     * the next page starts at. showReport resets it to 0.
     */
    private int shownCount = 0;
    /**
     * Each range change cancels the request of the previous one, so its reply cannot replace the
     * new range's list.
     */
    private Call<ResponseBody> runningCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_daily_sale_reports);
        mActivity = DailySaleReports.this;
        // rs is read before initView, whose spinner selection starts the first request whose reply
        // uses it.
        rs = getString(R.string.str_rs);
        initView();
    }

    private void initView() {
        // The stored session; its token is sent with every report request.
        user = SharedPref.getUser(mActivity);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "daily_wise_sale", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
        // No export exists for this report.
        findViewById(R.id.button_three_dots).setVisibility(View.GONE);
        findViewById(R.id.img_calender).setVisibility(View.GONE);
        // layout1 holds the list, and showReport hides it again when a reply has no days. layout2
        // and layout3 are not used by this report.
        findViewById(R.id.layout1).setVisibility(View.VISIBLE);
        findViewById(R.id.layout2).setVisibility(View.GONE);
        findViewById(R.id.layout3).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.str_daily_sale);
        date = findViewById(R.id.date_text_view_ID);
        todaySale = findViewById(R.id.todaySale_TextView_ID);
        totalBillGenerted = findViewById(R.id.total_bill_generated_ID);
        avgBillAmount = findViewById(R.id.avg_bill_amount_ID);

        // Column titles of the day rows: date, gross margin, sale.
        ((TextView) findViewById(R.id.p_name_id)).setText(R.string.str_date);
        // The quantity title is hidden and the second title view is used for the gross margin
        // column instead.
        findViewById(R.id.qty_name_id).setVisibility(View.GONE);
        TextView qty_view_id = findViewById(R.id.qty_view_id);
        qty_view_id.setVisibility(View.VISIBLE);
        qty_view_id.setText(R.string.str_gross_margin);
        ((TextView) findViewById(R.id.sale_TextView_ID)).setText(R.string.str_sale);

        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
        bottomLoader.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycler_Layout_ID);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // No request is made when the listener asks for more. Every row is already in reportList,
        // and loadMoreItems only moves the next slice of it into the adapter.
        recyclerView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                showNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Pages are rounded up. 45 rows give (45 + 19) / 20 = 3, 40 rows give 2, and an
                // empty list gives 0.
                return (reportList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public boolean isLastPage() {
                // True once every row is shown, and at once for an empty reply, so the listener
                // stops asking.
                return shownCount >= reportList.size();
            }

            @Override
            public boolean isLoading() {
                // Adding a page is synchronous, so there is never a load in progress to wait for.
                return false;
            }
        });

        mappedAllViews();
    }

    private void mappedAllViews() {
        select_Daterange_TextView = findViewById(R.id.select_Daterange_TextView_ID);
        customTimeSelect_Spinner = findViewById(R.id.customTimeSelect_Spinner_ID);
        RelativeLayout selectRange_RelativeLayout = findViewById(R.id.selectRange_RelativeLayout_ID);
        selectRange_RelativeLayout.setOnClickListener(v -> customTimeSelect_Spinner.performClick());

        setDropDownList();

        customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cases follow the order of the rows built in setDropDownList.
                switch (position) {
                    // Today and yesterday send the same date as both bounds, and cases 2 to 4 run
                    // from a start date up to now. Position 5 has no case, so the previous bounds
                    // stay until the picker returns.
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
                        date.setText(rangeText());
                        break;
                    case 3:
                        selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                        date.setText(rangeText());
                        break;
                    case 4:
                        selectedStartDate = CommonFunctions.getLast30DaysDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                        date.setText(rangeText());
                        break;
                }
                // Every flag is cleared before the chosen one is set, which keeps a single ticked
                // row. The adapter is then told to redraw the ticks.
                for (DayTime dayTime : dayTimeArrayList)
                    dayTime.setCheck(false);
                dayTimeArrayList.get(position).setCheck(true);
                dayTimeSpinnerAdapter.notifyDataSetChanged();
                // The box shows the chosen row's title; for the custom row this happens while the
                // picker is still open.
                select_Daterange_TextView.setText(dayTimeArrayList.get(position).getDay());

                // The custom range is asked for from onDateRangeSelected once the picker returns.
                if (position == 5) {
                    // The activity is the picker's listener. Until the picker calls back, no
                    // request is made and the list of the previous range stays.
                    DateRangePickerFragment dateRangePickerFragment = DateRangePickerFragment.newInstance(DailySaleReports.this);
                    dateRangePickerFragment.show(getSupportFragmentManager(), "datePicker");
                } else {
                    getDayWiseSaleReports();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // post runs after the spinner is laid out, so getHeight gives its real height rather than
        // 0. Adding that height to the offset opens the dropdown below the spinner instead of over
        // it.
        customTimeSelect_Spinner.post(() -> customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight()));
        // Selecting row 0 loads today's report when the screen opens.
        customTimeSelect_Spinner.setSelection(0);
    }

    private String rangeText() {
        // Both bounds are reformatted as dd-MMM-yyyy and joined by " to ", for the week, month and
        // 30-day cases.
        return CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy");
    }

    /**
     * The six ranges in the order onItemSelected relies on: today, yesterday, current week,
     * current month, last 30 days, custom.
     */
    private void setDropDownList() {
        // The bounds start at today, matching row 0, which is created ticked.
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        dayTimeArrayList.clear();
        // Each row's second text previews its range through parceDate. The custom row shows a
        // placeholder until onDateRangeSelected writes the picked bounds into it.
        dayTimeArrayList.add(dayTime(getString(R.string.str_today), CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), true));
        dayTimeArrayList.add(dayTime(getString(R.string.str_yesterday), CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()), false));
        dayTimeArrayList.add(dayTime(getString(R.string.str_current_week), CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), false));
        dayTimeArrayList.add(dayTime(getString(R.string.str_current_month), CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), false));
        dayTimeArrayList.add(dayTime(getString(R.string.str_last30days), CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), false));
        dayTimeArrayList.add(dayTime(getString(R.string.str_custom_date_range), "Start Date - End Date", false));
        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }

    private DayTime dayTime(String day, String time, boolean check) {
        DayTime dayTime = new DayTime();
        dayTime.setDay(day);
        dayTime.setTime(time);
        dayTime.setCheck(check);
        return dayTime;
    }

    @Override
    public void onDateRangeSelected(int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear) {
        // Start and end are each built from the picker's three ints. checkDates then decides
        // whether they form a usable range.
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startYear, startMonth, startDay));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endYear, endMonth, endDay));
        // When checkDates rejects the pair, only a toast is shown. No request is made, and the
        // previous range's list and header stay on screen.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            dayTimeSpinnerAdapter.notifyDataSetChanged();
            // The header shows the stored strings directly here, not through rangeText as the
            // preset ranges do.
            date.setText(selectedStartDate + " to " + selectedEndDate);
            getDayWiseSaleReports();
        } else {
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
        }
    }

    private void getDayWiseSaleReports() {
        // When offline nothing changes. A running call is left alone and the screen keeps the last
        // range's figures.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        // The old call is cancelled before the new one is stored, so at most one call is live. The
        // cancelled call's callbacks return at their isCanceled check.
        if (runningCall != null)
            runningCall.cancel();
        // Only a callback that was not cancelled hides the loading view. When ranges change
        // quickly it stays up until the newest reply arrives.
        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
        runningCall = apiInterface.getDayWiseSaleReport("Token " + user.getToken(), selectedStartDate, selectedEndDate);
        runningCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A cancelled call belongs to an older range, so returning here keeps its reply
                // off the views.
                if (call.isCanceled())
                    return;
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                try {
                    // string() reads the body once. Retrofit gives a null body for a non-2xx
                    // reply, and that is treated as empty.
                    String resp = response.body() != null ? response.body().string() : "";
                    // An empty reply clears the three header figures and shows the empty state
                    // through showReport with no rows.
                    if (resp.equals("")) {
                        todaySale.setText("");
                        avgBillAmount.setText("");
                        totalBillGenerted.setText("");
                        showReport(new ArrayList<>());
                        CommonFunctions.toastShort(mActivity, "Could not load the report");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(resp);
                    // Any code other than "200" shows the server's message and keeps the previous
                    // list and figures.
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Same shape as the invoice-wise report: sale and average bill come
                        // wrapped in an object under their own key, the bill count as a number.
                        todaySale.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(wrappedValue(data, "total_sale"))));
                        avgBillAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(wrappedValue(data, "avg_bill_amt"))));
                        // The bill count is read straight from data, not through wrappedValue.
                        totalBillGenerted.setText(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.isTagExists(data, "total_bills_generated")));

                        // A missing or non-array "report" gives null here and an empty list below,
                        // which shows the no-data text.
                        JSONArray reportArray = data.optJSONArray("report");
                        Type type = new TypeToken<List<DailySalesReportsBean>>() {
                        }.getType();
                        // The type token keeps the list's element type, so Gson builds
                        // DailySalesReportsBean objects rather than plain maps.
                        List<DailySalesReportsBean> list = reportArray == null ? null : new Gson().<List<DailySalesReportsBean>>fromJson(reportArray.toString(), type);
                        showReport(list == null ? new ArrayList<>() : list);
                    } else {
                        CommonFunctions.toastShort(mActivity, CommonFunctions.isTagExists(jsonObject, "message"));
                    }
                } catch (Exception e) {
                    // A JSON error after the loader was hidden is only printed, and whatever the
                    // screen showed before stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call.isCanceled())
                    return;
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                CommonFunctions.toastShort(mActivity, getString(R.string.networkError));
            }
        });
    }

    /**
     * {"total_sale": {"total_sale": 120.5}} gives "120.5"; a plain number under the key is taken
     * as it is.
     */
    private String wrappedValue(JSONObject data, String key) {
        // optJSONObject returns null for a number, a string or a missing key, and all of those go
        // to the plain lookup on data.
        JSONObject wrapped = data.optJSONObject(key);
        if (wrapped != null)
            return CommonFunctions.isTagExists(wrapped, key);
        return CommonFunctions.isTagExists(data, key);
    }

    private void showReport(List<DailySalesReportsBean> list) {
        // The new list replaces the old one outright, so rows of an earlier range never mix with
        // the new ones.
        reportList = list;
        shownCount = 0;
        // A fresh, empty adapter is used instead of clearing the old one, and showNextPage then
        // fills its first page.
        dayWiseSaleAdapter = new DayWiseSaleAdapter(new ArrayList<>());
        recyclerView.setAdapter(dayWiseSaleAdapter);
        boolean isEmpty = reportList.isEmpty();
        // With no rows, the no-data text takes the place of layout1, the list area.
        findViewById(R.id.txt_no_data).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout1).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        showNextPage();
    }

    private void showNextPage() {
        // Nothing is added before the first reply has created an adapter, or once shownCount has
        // reached the end.
        if (dayWiseSaleAdapter == null || shownCount >= reportList.size())
            return;
        // For 45 rows, shownCount 0 adds rows 0 to 20, then 20 to 40, then 40 to 45. After that
        // the guard above stops further calls.
        int end = Math.min(shownCount + PAGE_SIZE, reportList.size());
        // subList is a view on reportList, so the slice is copied before it goes to the adapter.
        dayWiseSaleAdapter.addList(new ArrayList<>(reportList.subList(shownCount, end)));
        shownCount = end;
        bottomLoader.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here makes the pending callback return early, so it does not touch the views
        // of a finished activity.
        if (runningCall != null)
            runningCall.cancel();
        super.onDestroy();
    }
}
