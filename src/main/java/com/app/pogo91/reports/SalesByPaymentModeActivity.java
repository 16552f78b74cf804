/*
 * Displays a sales report for a chosen date range in one of two modes, picked by the "check"
 * Intent extra: "1" shows sales split by payment mode and "2" shows sales per staff user. A
 * spinner offers five preset ranges plus a custom one. Choosing a preset sets selectedStartDate
 * and selectedEndDate and calls salesReportDetailsAPI, while the custom entry opens
 * DateRangePickerFragment, whose callback sets the dates and calls the same API. The response is
 * parsed in jsonConvertMethod, which fills the today-sale text and then either the payment-mode
 * grid or, through userSalesReport, the staff grid. The two date fields are shared state read by
 * the request, so they must be set before each call.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.content.Intent;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.CommonAddress;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.adapter.DayWiseSaleAdapter;
import com.app.pogo91.reports.adapter.GridSalesReportAdeptor;
import com.app.pogo91.reports.adapter.GridViewSalesAdapter;
import com.app.pogo91.reports.beans.UserSalesBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.NoDefaultSpinner;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Sales by payment mode activity.
 */
public class SalesByPaymentModeActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener, View.OnClickListener {
    private User user;
    private ApiInterface apiInterface;
    private Activity mActivity;
    private LinearLayout loadingInView_LinearLayout, dateDropDown;
    private ProgressBar bottomLoader;
    private RecyclerView recyclerView;
    private NoDefaultSpinner customTimeSelect_Spinner;
    private ImageView calenderIcon;
    private RelativeLayout selectRange_RelativeLayout;
    /**
     * Snapshot of the list layout manager's counts, taken on each downward scroll to detect that
     * the end of the list is on screen.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private TextView avgBillAmount, todaySale, totalBillGenerted, date, select_Daterange_TextView;
    /**
     * rs holds the currency prefix from a string resource and is prepended to amounts; the two
     * dates are the range sent to the sales API, rewritten by each spinner choice or custom range.
     */
    private String rs = "", selectedStartDate = "", selectedEndDate = "";
    /**
     * Six spinner entries in a fixed order; the spinner position indexes this list, and the same
     * index drives the switch in the selection listener, with index 5 being the custom range.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private DayTimeAdapter dayTimeSpinnerAdapter;
    private DayWiseSaleAdapter dayWiseSaleAdapter;
    /**
     * Last spinner position chosen; 5 means the custom range.
     */
    private int selectedPostion = 0;
    private GridSalesReportAdeptor paymentCollectionModeAdeptor;
    private final int pageNum = 0;
    private final String pdfFileUrl = "";
    int count = 0;
    /**
     * Backing list for the payment-mode grid adapter; it is cleared and refilled in place on each
     * response, so the adapter keeps the same list reference.
     */
    private final ArrayList<CommonAddress> paymentModeArr = new ArrayList<>();
    private String navTodaysAmount = "0";
    /**
     * Mode flag from the "check" extra: "1" for payment-mode sales and "2" for staff-wise sales;
     * it picks the help key, the title and which part of the response is shown.
     */
    private String checkStyle = "";
    /**
     * Page counter advanced by the scroll listener.
     */
    private int countPages=1;
    /**
     * Rows for the staff-wise grid, cleared and rebuilt from each "user_sale" array.
     */
    ArrayList<UserSalesBean> userSalesBeanArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sales_reports_by_payment_mode);
        mActivity = this;
        // Loaded here so the prefix is set before any response is formatted in jsonConvertMethod.
        rs = getString(R.string.str_rs);
        initView();
    }


    /**
     * Init view.
     */
    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            checkStyle = intent.getStringExtra("check");
        }

        if (checkStyle.equals("1")) {
            CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "sales_by_payment_mode", "");
        } else {
            CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "staff_wise_sales", "");
        }

        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> finish());

        date = findViewById(R.id.date_text_view_ID);
        date.setVisibility(View.VISIBLE);
        user = SharedPref.getUser(mActivity);
        ImageView buttonThreeDots = findViewById(R.id.button_three_dots);

        buttonThreeDots.setVisibility(View.GONE);
        // The three-dots button is hidden but still routed to onClick, where it would open the PDF
        // popup menu.
        buttonThreeDots.setOnClickListener(this);


        loadingInView_LinearLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID);
        dateDropDown = findViewById(R.id.sort_data_datewise_layout_ID);
        // One Retrofit service instance is created per screen and reused for every report request.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        TextView tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);

        if (checkStyle.equals("1")) {
            tvActionBarTitleText.setText(mActivity.getString(R.string.str_sale_by_payment_mode));
        } else {
            tvActionBarTitleText.setText(mActivity.getString(R.string.str_staff_wise_sale));
        }
        todaySale = findViewById(R.id.todaySale_TextView_ID);
        totalBillGenerted = findViewById(R.id.total_bill_generated_ID);
        avgBillAmount = findViewById(R.id.avg_bill_amount_ID);
        recyclerView = findViewById(R.id.recycler_Layout_ID);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // paymentModeMethod, called from here, looks up the same view id as recyclerView, so the
        // vertical linear layout manager set just above is replaced by a three-column grid.
        mappedAllViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) are checked for reaching the end.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }

                    // The first visible position plus the visible child count reaching the item
                    // count means the last row is in view; for example, 6 visible rows starting at
                    // position 9 give 15, which meets an item count of 15.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        countPages = countPages + 1;
                        if (countPages <= 0) {
                            bottomLoader.setVisibility(View.VISIBLE);
                            salesReportDetailsAPI();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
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

            // Tapping the whole range row opens the spinner, so the dropdown opens from its label
            // area as well as from the spinner itself.
            selectRange_RelativeLayout.setOnClickListener(view -> customTimeSelect_Spinner.performClick());
            // The adapter has to be in place before setSelection, since the selection indexes into
            // it.
            setDropDownList();
            customTimeSelect_Spinner.setSelection(0);

            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Positions map to ranges: 0 today, 1 yesterday, 2 week start to now, 3 month
                // start to now, 4 last 30 days to now, 5 custom. For 5 the switch falls to default
                // and keeps the previous dates until the picker reports new ones.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(position));
                    selectedPostion = position;
                    switch (selectedPostion) {
                        case 0:
                            // today
                            selectedStartDate = CommonFunctions.getCurrentDateTime();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText("Today");

                            break;
                        case 1:
                            // yesterday

                            selectedStartDate = CommonFunctions.getYesterDateTime();
                            selectedEndDate = CommonFunctions.getYesterDateTime();
                            date.setText("Yesterday");

                            break;
                        case 2:
                            //Week

                            selectedStartDate = CommonFunctions.getWeekFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            // Both ends are formatted with the dd-MMM-yyyy pattern and joined with
                            // " to " for the header label; the same pattern is used for month and
                            // last-30-days.
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));

                            break;
                        case 3:
                            //Month
                            selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));

                            break;

                        case 4:
                            //Last
                            selectedStartDate = CommonFunctions.getLast30DaysDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));

                            break;

                        default:
                            //Custom
                    }

                    // Moves the check mark: every entry is cleared and only the chosen position is
                    // set, so the adapter draws a single checked row.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(position).setCheck(true);
                    dayTimeSpinnerAdapter.notifyDataSetChanged();

                    String day = dayTimeArrayList.get(position).getDay();
                    String time = dayTimeArrayList.get(position).getTime();

                    // set selected date range TextView
                    select_Daterange_TextView.setText(day);

                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_215", day + "___" + time);

                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);

                    // The custom entry opens the picker instead of loading; the request then
                    // happens in onDateRangeSelected once both dates are set. Preset positions
                    // load immediately with the dates set above.
                    if (selectedPostion == 5) {
                        DateRangePickerFragment dateRangePickerFragment = DateRangePickerFragment.newInstance(SalesByPaymentModeActivity.this);
                        dateRangePickerFragment.show(getSupportFragmentManager(), "datePicker");
                    } else {
                        salesReportDetailsAPI();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Posted so it runs after layout, when getHeight returns the measured height; adding
            // that height drops the dropdown below the spinner instead of over it.
            customTimeSelect_Spinner.post(() -> customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight()));
            // Reapplies position 0 (today) now that the listener is attached.
            customTimeSelect_Spinner.setSelection(0);

            // Sets up the grid after the spinner; its adapter wraps paymentModeArr, which later
            // responses fill.
            paymentModeMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets drop down list.
     */
    private void setDropDownList() {
        // Defaults the range to today so the dates match the entry that starts checked.
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        // Cleared first so repeated calls do not append a second set of six entries.
        dayTimeArrayList.clear();

        //Today
        DayTime today = new DayTime();
        today.setDay(getString(R.string.str_today));
        today.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        today.setCheck(true);

        //Yesterday
        DayTime yesterday = new DayTime();
        yesterday.setDay(getString(R.string.str_yesterday));
        yesterday.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        yesterday.setCheck(false);

        //Week
        DayTime week = new DayTime();
        week.setDay(getString(R.string.str_current_week));
        week.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        week.setCheck(false);

        //This month
        DayTime month = new DayTime();
        month.setDay(getString(R.string.str_current_month));
        month.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        month.setCheck(false);

        //Last 30 days
        DayTime last30days = new DayTime();
        last30days.setDay(getString(R.string.str_last30days));
        last30days.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        last30days.setCheck(false);

        //Custom
        DayTime custom = new DayTime();
        custom.setDay(getString(R.string.str_custom_date_range));
        // The custom entry shows placeholder text until onDateRangeSelected writes the picked
        // range into index 5.
        custom.setTime("Start Date" + " - " + "End Date");
        custom.setCheck(false);

        // Insertion order must match the switch positions in the selection listener: 0 for today
        // through 5 for custom.
        dayTimeArrayList.add(today);
        dayTimeArrayList.add(yesterday);
        dayTimeArrayList.add(week);
        dayTimeArrayList.add(month);
        dayTimeArrayList.add(last30days);
        dayTimeArrayList.add(custom);


        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);

    }

    /**
     * Called when a custom date range is selected in DateRangePickerFragment
     *
     * @param startYear  start Year of date
     * @param startMonth start Month of date
     * @param startDay   start Day of month
     * @param endYear    end year of date
     * @param endMonth   end month of date
     * @param endDay     end day of month
     */
    @Override
    public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {

        CommonFunctions.isLogPrintValue("range 2: ", "from: " + startYear + "-" + startMonth + "-" + startDay + " to : " + endYear + "-" + endMonth + "-" + endDay);

        // The picker's day, month and year are turned into a calendar date and then into the date
        // string used by the API; both ends are converted the same way.
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startDay, startMonth, startYear));

        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endDay, endMonth, endYear));

        // The range is applied only when checkDates accepts start against end. Otherwise a toast
        // is shown and no request is made, although the two fields already hold the new dates.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            // Index 5 is the custom entry, so its subtitle now shows the chosen range.
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            date.setText(selectedStartDate + " to " + selectedEndDate);
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            salesReportDetailsAPI();

        } else {
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
        }
    }


    /**
     * prepare payment modes view.
     */
    private void paymentModeMethod() {
        // Same view id as recyclerView in initView; for example, five payment modes fill two rows
        // of the three-column grid, 3 then 2.
        RecyclerView paymentModeRecyclerView = findViewById(R.id.recycler_Layout_ID);
        paymentModeRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The adapter keeps paymentModeArr, which jsonConvertMethod refills before calling
        // notifyDataSetChanged.
        paymentCollectionModeAdeptor = new GridSalesReportAdeptor(mActivity, paymentModeArr);
        paymentModeRecyclerView.setAdapter(paymentCollectionModeAdeptor);
    }

    /**
     * Call API for get sale data
     */
    private void salesReportDetailsAPI() {
        // Without a network only a toast appears, and the screen keeps its previous figures.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loadingInView_LinearLayout.setVisibility(View.VISIBLE);
            // Sends the user token with the "Token " prefix plus the current start and end dates;
            // the call is asynchronous, and Retrofit delivers its callbacks on the Android main
            // thread, so views can be touched there.
            Call<ResponseBody> call = apiInterface.getSalesReportDetails("Token " + user.getToken(),
                    selectedStartDate, selectedEndDate);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // The overlay is hidden before parsing, so it goes away even if parsing
                    // throws.
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                    try {
                        if (response.body() != null) {
                            // string() reads the whole body once and hands the text to
                            // jsonConvertMethod.
                            jsonConvertMethod(response.body().string());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // On a transport failure only the overlay is hidden; no message is shown and
                    // the old figures stay.
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }


    /**
     * Json convert method.
     *
     * @param responceNavActionstring the responce navactionstring
     */
    private void jsonConvertMethod(String responceNavActionstring) {
        try {
            TextView paymentLabel = findViewById(R.id.paymentCollectByPaymentMode_label_TextView_ID);

            JSONObject jsonObj = new JSONObject(responceNavActionstring);
            // Any code other than 200 leaves every view unchanged.
            if (jsonObj.getInt("code") == 200) {
                JSONObject total_sale = jsonObj.getJSONObject("total_sale");
                // A null or empty "today_sale" shows the currency prefix with 0; otherwise the
                // value is passed through roundTwoDemimalORInt and prefixed.
                navTodaysAmount = CommonFunctions.isTagExists(total_sale, "today_sale");

                if (navTodaysAmount != null && !navTodaysAmount.isEmpty()) {
                    todaySale.setText(rs + CommonFunctions.roundTwoDemimalORInt(navTodaysAmount));
                } else {
                    todaySale.setText(rs + "0");
                }

                // Mode "1" reads the "payment" array and mode "2" reads "user_sale"; any other
                // value updates only today's total.
                if (checkStyle.equals("1")) {
                    JSONArray paymentJsonArray = jsonObj.getJSONArray("payment");
                    // Cleared before the length check, so an empty array also empties the list,
                    // and in that case the label is hidden.
                    paymentModeArr.clear();
                    if (paymentJsonArray.length() > 0) {
                        paymentLabel.setVisibility(View.VISIBLE);
                        for (int q = 0; q < paymentJsonArray.length(); q++) {
                            JSONObject tagObjstatement = paymentJsonArray.getJSONObject(q);
                            // Each entry becomes a CommonAddress of mode name and sum, both passed
                            // through checkString after isTagExists.
                            String amount = CommonFunctions.checkString(CommonFunctions.isTagExists(tagObjstatement, "sum"));
                            String payment_mode = CommonFunctions.checkString(CommonFunctions.isTagExists(tagObjstatement, "payment_mode"));
                            paymentModeArr.add(new CommonAddress(payment_mode, amount));
                        }
                        // One full refresh after the loop rather than one per item.
                        paymentCollectionModeAdeptor.notifyDataSetChanged();
                    } else {
                        paymentLabel.setVisibility(View.GONE);
                    }
                } else if (checkStyle.equals("2")) {
                    userSalesReport(jsonObj);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click events
     *
     * @param view click for view
     */
    @Override
    public void onClick(View view) {
        // Routes clicks by view id; the calendar case toggles the date dropdown and drops the
        // day-wise adapter when showing it.
        switch (view.getId()) {
            case R.id.button_three_dots:
                showPopup(view);
                break;
            case R.id.img_calender:
                if (dateDropDown.getVisibility() == View.VISIBLE) {
                    dateDropDown.setVisibility(View.GONE);
                } else {
                    dayWiseSaleAdapter = null;
                    dateDropDown.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Show popup.
     *
     * @param v the v
     */
    private void showPopup(View v) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popup);
        PopupMenu popup = new PopupMenu(wrapper, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pdf_item, popup.getMenu());
        popup.show();

        // The listener returns false for every item, so menu choices are not consumed here.
        popup.setOnMenuItemClickListener(item -> false);
    }

    private void userSalesReport(JSONObject jsonObjStatement) {
        try {
            // getJSONArray throws when "user_sale" is absent; the catch then prints it, and the
            // views stay as they were.
            JSONArray userSaleJsonArray = jsonObjStatement.getJSONArray("user_sale");
            userSalesBeanArrayList.clear();
            TextView userSaleLabel = findViewById(R.id.userSaleText_View_ID);
            RecyclerView recyclerView1 = findViewById(R.id.user_sales_RecyclerView_ID);
            if (userSaleJsonArray.length() > 0) {
                userSaleLabel.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.VISIBLE);
                for (int j = 0; j < userSaleJsonArray.length(); j++) {
                    JSONObject tagsUserSale = userSaleJsonArray.getJSONObject(j);

                    UserSalesBean userSaleBean = new UserSalesBean();
                    userSaleBean.setBill_by__name(CommonFunctions.isTagExists(tagsUserSale, "bill_by__name"));
                    userSaleBean.setBill_by(CommonFunctions.isTagExists(tagsUserSale, "bill_by"));
                    userSaleBean.setToday_sale(CommonFunctions.isTagExists(tagsUserSale, "today_sale"));
                    userSalesBeanArrayList.add(userSaleBean);
                }
                recyclerView1.setLayoutManager(new GridLayoutManager(mActivity, 3));
                // A new three-column layout manager and GridViewSalesAdapter are attached on every
                // response; for example, seven users give three rows of 3, 3 and 1.
                recyclerView1.setAdapter(new GridViewSalesAdapter(mActivity, userSalesBeanArrayList));
            } else {
                // An empty array hides both the label and the grid.
                userSaleLabel.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
