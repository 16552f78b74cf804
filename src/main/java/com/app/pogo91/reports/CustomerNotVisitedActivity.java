/*
 * Shows a paged list of customers who made no transaction in a chosen date range for the signed-in
 * user's store. A spinner of six preset ranges drives the flow. Each selection sets
 * selectedStartDate and selectedEndDate, resets paging, and then either calls callTopCustomer
 * directly or, for the custom entry, opens DateRangePickerFragment, whose onDateRangeSelected
 * callback checks the range and calls it. callTopCustomer requests page countPages, stores the
 * server's page total in pageNum, and either creates the list adapter or appends to it. A scroll
 * listener asks for the next page at the bottom of the list, and pendingCall lets only the newest
 * request update the screen.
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
import com.app.pogo91.reports.adapter.CustomerNotTransactAdapter;
import com.app.pogo91.reports.beans.TopCustomerBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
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

public class CustomerNotVisitedActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener, View.OnClickListener {
    private Activity mActivity;
    private TextView date, todaySale, totalBillGenerted, avgBillAmount, select_Daterange_TextView;
    /**
     * Currency prefix, read from resources in onCreate.
     */
    private String rs = "";
    private User user;
    private ProgressBar bottomLoader;
    private LinearLayout dateDropDown;
    private String selectedStartDate = "", selectedEndDate = "";
    private ImageView calenderIcon;
    private NoDefaultSpinner customTimeSelect_Spinner;
    private RelativeLayout selectRange_RelativeLayout;
    private DayTimeAdapter dayTimeSpinnerAdapter;
    /**
     * Spinner entries. Their index order must match the cases in onItemSelected, and index 5 is
     * the custom range entry that onDateRangeSelected rewrites.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private int selectedPostion = 0;
    private ApiInterface apiInterface;
    private RecyclerView recyclerView;
    /**
     * Null means the next successful response starts a fresh list instead of appending to it;
     * onItemSelected and the calendar toggle set it to null for that reason.
     */
    private CustomerNotTransactAdapter customerNotTransactAdapter;
    List<TopCustomerBean> data;
    /**
     * pageNum is the page total from the last response's pages-count and is 0 until a response
     * arrives; countPages is the 1-based page number sent with each request. With pageNum 3,
     * bottom-reaching scrolls move countPages to 2 and then 3 and load those pages.
     */
    private int pageNum = 0,countPages=1;
    /**
     * The request whose response may update the screen, or null when none is in flight. Replacing
     * or clearing it makes the callbacks of older requests return early.
     */
    private Call<ResponseBody> pendingCall;
    private final String pdfFileUrl = "";
    /**
     * Measurements from the last downward scroll, compared to detect the end of the list.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with other report screens, so initView hides the sections not used
        // here.
        setContentView(R.layout.content_layout_daily_sale_reports);

        mActivity = this;
        rs = getString(R.string.str_rs);

        initView();
    }

    private void initView() {
        // The stored user supplies the token and store id for every request, so it must be read
        // before any fetch.
        user = SharedPref.getUser(mActivity);
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "customer_did_not_transact", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());
        // Only layout2, which holds the list, stays visible; the summary card and the other
        // sections are hidden.
        findViewById(R.id.layout1).setVisibility(View.GONE);
        findViewById(R.id.layout2).setVisibility(View.VISIBLE);
        findViewById(R.id.card_layout_ID).setVisibility(View.GONE);
        findViewById(R.id.layout3).setVisibility(View.GONE);
        date = findViewById(R.id.date_text_view_ID);
        ImageView threeDotImage = findViewById(R.id.button_three_dots);
        threeDotImage.setVisibility(View.GONE);
        threeDotImage.setOnClickListener(this);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID_2);
        dateDropDown = findViewById(R.id.sort_data_datewise_layout_ID);
        calenderIcon = findViewById(R.id.img_calender);
        calenderIcon.setVisibility(View.GONE);
        calenderIcon.setOnClickListener(this);

        // One Retrofit service object, reused for every page request.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        TextView headerTitle = (TextView) findViewById(R.id.tvActionBarTitleText);
        headerTitle.setText(R.string.str_CustomersDidntransacted);

        todaySale = findViewById(R.id.todaySale_TextView_ID);
        totalBillGenerted = findViewById(R.id.total_bill_generated_ID);
        avgBillAmount = findViewById(R.id.avg_bill_amount_ID);
        recyclerView = findViewById(R.id.recycler_Layout_ID);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Wiring the spinner here triggers the first load, for Today, through its selection
        // listener, so initView makes no request itself.
        mappedAllViews();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can reach the end; upward scrolls and horizontal ones are
                // ignored.
                if (dy > 0)  {
                    //scroll down
                    if (layoutManager != null) {
                        visibleItemCount =layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    // The bottom is reached when the first visible position plus the visible count
                    // covers the item total: with 10 rows visible from position 40 of 50, 40 + 10
                    // >= 50. A pending request blocks this, so one burst of scroll events cannot
                    // send the same page twice.
                    if (pendingCall == null && (visibleItemCount +pastVisiblesItems) >= totalItemCount) {
                        // countPages goes up on every bottom-reaching scroll with no request
                        // pending, even once no page is left to load. It is never reset here, so a
                        // new date range keeps requesting from the current page count.
                        countPages++;
                        // pageNum comes from the server, so a page past the reported total is
                        // never requested.
                        if (countPages <= pageNum) {
                            // The bottom loader is made visible here and hidden when the request
                            // completes or fails.
                            bottomLoader.setVisibility(View.VISIBLE);
                            callTopCustomer();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !"+countPages);
                        }
                    }
                }
            }
        });
    }

    private void mappedAllViews() {
        try {
            select_Daterange_TextView = findViewById(R.id.select_Daterange_TextView_ID);
            customTimeSelect_Spinner = findViewById(R.id.customTimeSelect_Spinner_ID);
            selectRange_RelativeLayout = findViewById(R.id.selectRange_RelativeLayout_ID);

            // Tapping anywhere on the row opens the spinner, not only tapping the spinner itself.
            selectRange_RelativeLayout.setOnClickListener(view -> customTimeSelect_Spinner.performClick());

            // The adapter must be set before setSelection and before the listener reads
            // dayTimeArrayList by position.
            setDropDownList();
            customTimeSelect_Spinner.setSelection(0);
            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Maps the chosen index to a start date, an end date and a label in date.
                    // Index 5 sets no dates here; the picker's callback fills them in.
                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(position));
                    selectedPostion = position;
                    switch (selectedPostion) {
                        case 0:/*Today*/
                            selectedStartDate = CommonFunctions.getCurrentDateTime();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(mActivity.getString(R.string.str_Today));
                            break;
                        case 1:/*Yesterday*/
                            selectedStartDate = CommonFunctions.getYesterDateTime();
                            selectedEndDate = CommonFunctions.getYesterDateTime();
                            date.setText(mActivity.getString(R.string.str_yesterday));
                            break;
                        case 2: /* Current week */
                            selectedStartDate = CommonFunctions.getWeekFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText((CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy")) + " to " + (CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy")));
                            break;
                        case 3:/*Current Month */
                            selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                            break;
                        case 4: /*Last 30 days*/
                            selectedStartDate = CommonFunctions.getLast30DaysDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(selectedStartDate + " to " + selectedEndDate);
                            break;
                        case 5:/*Custom date range, chosen in the picker below*/

                            break;
                    }
                    //For highlight the selected item
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(position).setCheck(true);
                    dayTimeSpinnerAdapter.notifyDataSetChanged();
                    // The day text is the label shown in the collapsed spinner; the time text is
                    // only logged here.
                    String selectedDay = dayTimeArrayList.get(position).getDay();
                    String selectedTime = dayTimeArrayList.get(position).getTime();

                    select_Daterange_TextView.setText(selectedDay);

                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_196", selectedDay + "___" + selectedTime);
                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                    // A new range clears the adapter, returns to page 1 and drops the in-flight
                    // request. A late response for the old range is then ignored by the check in
                    // callTopCustomer, and the next response replaces the list.
                    customerNotTransactAdapter = null;
                    countPages = 1;
                    pendingCall = null;
                    bottomLoader.setVisibility(View.GONE);
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    // The custom entry waits for onDateRangeSelected before fetching.
                    if (selectedPostion == 5) {
                        DateRangePickerFragment.newInstance(CustomerNotVisitedActivity.this)
                                .show(getSupportFragmentManager(), "datePicker");
                    } else {
                        callTopCustomer();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Posted so the spinner has been laid out and getHeight returns its real height;
            // adding that height to the offset opens the drop-down below the spinner instead of
            // over it.
            customTimeSelect_Spinner.post(() -> customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight()));
            customTimeSelect_Spinner.setSelection(0);
        } catch (Exception e) {
            // Any exception while wiring these views is only printed, which leaves the selector
            // unconnected.
            e.printStackTrace();
        }
    }

    private void setDropDownList() {
        // Defaults to Today so the dates are set even before the first selection event.
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        // Clearing first keeps exactly six entries if this runs again.
        dayTimeArrayList.clear();

        DayTime dayTime = new DayTime();
        dayTime.setDay(getString(R.string.str_today));
        dayTime.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        // Only Today starts checked, matching the initial selection 0.
        dayTime.setCheck(true);

        DayTime dayTime1 = new DayTime();
        dayTime1.setDay(getString(R.string.str_yesterday));
        dayTime1.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        dayTime1.setCheck(false);

        DayTime dayTime2 = new DayTime();
        dayTime2.setDay(getString(R.string.str_current_week));
        dayTime2.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        dayTime2.setCheck(false);

        DayTime dayTime3 = new DayTime();
        dayTime3.setDay((getString(R.string.str_current_month)));
        dayTime3.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        dayTime3.setCheck(false);

        DayTime dayTime4 = new DayTime();
        dayTime4.setDay(getString(R.string.str_last30days));
        dayTime4.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        dayTime4.setCheck(false);

        DayTime dayTime5 = new DayTime();
        dayTime5.setDay(getString(R.string.str_custom_date_range));
        // Placeholder text until onDateRangeSelected writes the chosen dates into this entry.
        dayTime5.setTime("Start Date" + " - " + "End Date");
        dayTime5.setCheck(false);

        // Insertion order defines spinner positions 0 to 5, which onItemSelected relies on.
        dayTimeArrayList.add(dayTime);
        dayTimeArrayList.add(dayTime1);
        dayTimeArrayList.add(dayTime2);
        dayTimeArrayList.add(dayTime3);
        dayTimeArrayList.add(dayTime4);
        dayTimeArrayList.add(dayTime5);

        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }

    @Override
    public void onDateRangeSelected(int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd) {
        // Called by DateRangePickerFragment. The picker's year, month and day values are converted
        // into the same date string form the presets use, and then checkDates decides whether the
        // range is accepted.
        CommonFunctions.isLogPrintValue("range 2: ", "from: " + yearStart+"-"+monthStart+"-"+dayStart + " to : " +yearEnd+"-"+monthEnd+"-"+dayEnd);
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(dayStart, monthStart, yearStart));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(dayEnd, monthEnd, yearEnd));
        // Only an accepted range updates the custom entry's text and loads data; otherwise a toast
        // is shown and the previous list stays.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);

            callTopCustomer();
        } else {
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
        }
    }

    /**
     * Sends one request for page countPages of the current range and applies its result to the
     * list, the loaders and the no-data view.
     */
    private void callTopCustomer() {
        // Without a network no request is made, and the page counter is rolled back in the else
        // branch.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // Page 1 uses the full-screen loader; later pages use the bottom loader that the
            // scroll listener has already shown.
            if (countPages==1){
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
            }
            // The authorization value is the user's token prefixed with Token, sent along with the
            // store id, both dates and the current countPages.
            final Call<ResponseBody> pageCall = apiInterface.customerNotVisited("Token " + user.getToken(), user.getStore_id(), selectedStartDate, selectedEndDate, countPages);
            // Recorded before enqueueing so both callbacks can compare their own call against it.
            pendingCall = pageCall;
            pageCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response for a request that has since been replaced or cleared is dropped
                    // without touching the UI.
                    if (pageCall != pendingCall) {
                        return;
                    }
                    // Clearing it lets the scroll listener request the next page.
                    pendingCall = null;
                    bottomLoader.setVisibility(View.GONE);
                    String allChannelStr = "";
                    try {
                        // A null body, as with an error status, leaves the string empty and skips
                        // parsing.
                        if (response.body() != null) {
                            allChannelStr = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("TopSpendersListResponce", allChannelStr);
                    try {
                        // With an empty body nothing changes except that the loader is hidden.
                        if (!allChannelStr.equals("")) {
                            JSONObject reportObj = new JSONObject(allChannelStr);
                            String errorCode = CommonFunctions.isTagExists(reportObj, "code");
                            // Read before the code check, so a missing pages-count keeps the
                            // previous pageNum.
                            try {
                                pageNum = reportObj.getInt("pages-count");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The code is compared as a string; any other code leaves the list
                            // unchanged.
                            if (errorCode.equals("200")) {
                                JSONArray jsonArray = reportObj.optJSONArray("inactive-customers");
                                // optJSONArray returns null when the key is missing; length() then
                                // throws, and the outer catch shows the no-data view.
                                if (jsonArray.length() > 0) {
                                    findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                                    findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<TopCustomerBean>>() {
                                    }.getType();
                                    List<TopCustomerBean> list = gson.fromJson(jsonArray.toString(), type);
                                    // Later pages append to the existing adapter; a null adapter
                                    // means a new range, so a new adapter replaces the list.
                                    if (customerNotTransactAdapter != null) {
                                        customerNotTransactAdapter.addList(list);
                                    } else {
                                        customerNotTransactAdapter = new CustomerNotTransactAdapter(list);
                                        recyclerView.setAdapter(customerNotTransactAdapter);
                                    }
                                } else {
                                    // An empty page hides the list and shows the no-data text,
                                    // even when it is a page after the first.
                                    findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                    findViewById(R.id.layout2).setVisibility(View.GONE);
                                }
                            }
                        }
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A JSON or mapping error hides the list and shows the no-data text.
                        e.printStackTrace();
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout2).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    //Error
                    call.cancel();
                    // As in onResponse, the failure of a superseded request changes nothing.
                    if (pageCall != pendingCall) {
                        return;
                    }
                    pendingCall = null;
                    bottomLoader.setVisibility(View.GONE);
                    if (countPages > 1) {
                        countPages--;
                    }
                    // On failure the loaders are hidden, and countPages steps back so the
                    // failed page is requested again on the next scroll.
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                }
            });
        } else {
            // Without a network the scroll's increment is undone in the same way, and the bottom
            // loader is hidden here because no callback will run.
            if (countPages > 1) {
                countPages--;
            }
            bottomLoader.setVisibility(View.GONE);
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the calendar icon is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.img_calender:
                if (dateDropDown.getVisibility() == View.VISIBLE) {
                    dateDropDown.setVisibility(View.GONE);
                } else {
                    // Opening the date panel clears the adapter so that the next load replaces the
                    // list rather than appending to it.
                    customerNotTransactAdapter=null;
                    dateDropDown.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
