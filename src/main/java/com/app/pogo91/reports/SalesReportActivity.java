/*
 * Shows a sales summary for a chosen period: a spinner picks one of six ranges, and the last one
 * opens a date-range picker. Each confirmed choice sets selectedStartDate and selectedEndDate and
 * calls salesReportDetailsAPI. That method posts the two dates with the user's token.
 * jsonConvertMethod then fills the totals, the payment-mode grid and the per-user sales grid, and
 * setData rebuilds the salesman rows. The spinner's position, the two date strings and the
 * six-item dayTimeArrayList are the state that ties the listener, the picker callback and the
 * detail screen together.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.CommonAddress;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.adapter.GridSalesReportAdeptor;
import com.app.pogo91.reports.adapter.GridViewSalesAdapter;
import com.app.pogo91.reports.beans.UserSalesBean;
import com.app.pogo91.reports.salereport.InvoiceWiseSalesReportsActivity;
import com.app.room.db.table.SalesMan;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NoDefaultSpinner;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that receives custom date ranges through
 * DateRangePickerFragment.OnDateRangeSelectedListener. Everything it shows is rebuilt from the
 * latest report response.
 */
public class SalesReportActivity extends BaseActivity implements DateRangePickerFragment.OnDateRangeSelectedListener {
    Activity mActivity;
    private User user;
    private ApiInterface apiInterface;
    private DayTimeAdapter dayTimeAdapter;
    /**
     * Built by setDropDownList in a fixed order. Indexes 0 to 5 must line up with the switch cases
     * in onItemSelected and with the custom-range index 5 used in onDateRangeSelected.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private final ArrayList<SalesMan> salesManArrayList = new ArrayList<>();
    /**
     * Both start empty and are only set by a spinner choice or a valid custom range. They are sent
     * as they are to the report API and passed on to the detail screen.
     */
    private String selectedStartDate = "", selectedEndDate = "";
    private NoDefaultSpinner spinnerFilter;
    private TextView selectedDateTitle_TextView, selectedDateRange_TextView, todaySaleTitle_TextView;
    String rs;
    private TextView txtSalesData, txtGRMData, txtSalesExecData;
    TextView avgBasketSize_TextView, todaySale_TextView, totalTrasaction_TextView, grossMargin_TextView;

    GridSalesReportAdeptor paymentCollectionModeAdeptor;
    /**
     * Shared with GridSalesReportAdeptor by reference, so it is cleared and refilled in place,
     * never replaced, and the adapter is then notified.
     */
    ArrayList<CommonAddress> paymentModeArr = new ArrayList<>();
    ArrayList<UserSalesBean> userSalesBeanArrayList = new ArrayList<>();
    private LinearLayout salesEcexLayout;
    LinearLayout loadingInView_LinearLayout;
    /**
     * Mirrors the spinner index (0 to 5). It is passed as a string to SalesReportDetailActivity so
     * that screen can show the same filter.
     */
    private int selectedPostion = 0;
    private ViewGroup root;
    private LinearLayout addLayout = null;
    /**
     * Starts as "0" and is overwritten by the "todaysAmount" extra. If the extras exist but lack
     * that key, Bundle.getString returns null here. Every successful response replaces it with the
     * server's today_sale value.
     */
    String navTodaysAmount = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sales_report);
        mActivity = SalesReportActivity.this;
        user = SharedPref.getUser(SalesReportActivity.this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        rs = getString(R.string.str_rs);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only read if the launching Intent carried extras. Otherwise the "0" default stays.
            navTodaysAmount = extras.getString("todaysAmount");
        }
        mappedAllViews();
    }

    private void mappedAllViews() {
        try {
            // Uses the base activity's toolbar setup. The back icon closes the screen, and the
            // right icon is hidden on the next line.
            mappedViewsAndSetData(getString(R.string.str_SalesReport), ContextCompat.getColor(SalesReportActivity.this, R.color.blackColor), ContextCompat.getColor(SalesReportActivity.this, R.color.white), R.drawable.back_ic, true, 0, false);
            ivRightIcon.setVisibility(View.GONE);
            ivActionBar.setOnClickListener(v -> finish());
            LinearLayout layoutFilter = findViewById(R.id.layoutFilter);
            salesEcexLayout = findViewById(R.id.salesExecData);
            loadingInView_LinearLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
            loadingInView_LinearLayout.setVisibility(View.GONE);

            selectedDateTitle_TextView = findViewById(R.id.selectedDateTitle_TextView_ID);
            selectedDateRange_TextView = findViewById(R.id.selectedDateRange_TextView_ID);
            todaySaleTitle_TextView = findViewById(R.id.todaySaleTitle_TextView_ID);
            totalTrasaction_TextView = findViewById(R.id.totalTrasaction_TextView_ID);
            avgBasketSize_TextView = findViewById(R.id.avgBasketSize_TextView_ID);
            todaySale_TextView = findViewById(R.id.todaySale_TextView_ID);
            grossMargin_TextView = findViewById(R.id.grossMargin_TextView_ID);
            txtSalesData = findViewById(R.id.tvSalesData);
            txtSalesExecData = findViewById(R.id.tvSalesExecData);
            txtGRMData = findViewById(R.id.tvGRMData);
            // The whole filter row acts as the spinner's trigger by forwarding the tap through
            // performClick, so the small spinner need not be hit directly.
            layoutFilter.setOnClickListener(v -> {
                CommonFunctions.clearDim(root);
                spinnerFilter.performClick();
            });
            LinearLayout helpLayout = findViewById(R.id.help_Linear_Layout_ID);
            // The help button shows only when hasTutorial reports a tutorial for this report key.
            // Its tap opens the help for the same key.
            if (CommonFunctions.hasTutorial(mActivity, ConfigConstants.HELP_TODAY_SALE_REPORT)) {
                helpLayout.setVisibility(View.VISIBLE);
            } else {
                helpLayout.setVisibility(View.GONE);
            }
            helpLayout.setOnClickListener(v -> CommonFunctions.helpButtonMethod(getSupportFragmentManager(), ConfigConstants.HELP_TODAY_SALE_REPORT, ""));
            // Must be found before setDropDownList, which installs the adapter on it, and before
            // the listener below is attached.
            spinnerFilter = findViewById(R.id.customSpinner);
            setDropDownList();

            // Selecting index 0 at startup leads to the listener loading today's report, so no
            // separate initial API call is made.
            spinnerFilter.setSelection(0);
            spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                    CommonFunctions.clearDim(root);
                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(position));
                    selectedPostion = position;
                    // Positions 0 to 4 fill both dates from CommonFunctions helpers. For example,
                    // "current week" runs from the week's first date to now. Position 5 has no
                    // case, so the dates keep their previous values until the picker returns.
                    switch (selectedPostion) {
                        case 0:
                            selectedStartDate = CommonFunctions.getCurrentDateTime();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            break;
                        case 1:
                            selectedStartDate = CommonFunctions.getYesterDateTime();
                            selectedEndDate = CommonFunctions.getYesterDateTime();
                            break;
                        case 2:
                            selectedStartDate = CommonFunctions.getWeekFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            break;
                        case 3:
                            selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            break;
                        case 4:
                            selectedStartDate = CommonFunctions.getLast30DaysDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            break;
                    }

                    // Clears every check mark and then checks only the chosen row, so the dropdown
                    // marks exactly one item. This relies on the list having an entry at every
                    // spinner position.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(position).setCheck(true);
                    dayTimeAdapter.notifyDataSetChanged();
                    String day = dayTimeArrayList.get(position).getDay();

                    selectedDateTitle_TextView.setText(day);
                    selectedDateRange_TextView.setText(dayTimeArrayList.get(position).getTime());
                    todaySaleTitle_TextView.setText(day);
                    // The section labels take the chosen item's name. For the custom range this is
                    // replaced by setDataLabel once valid dates arrive.
                    setLabel(dayTimeArrayList.get(position).getDay());
                    // The custom range defers the API call to onDateRangeSelected. Every other
                    // choice requests the report at once with the dates just set.
                    if (position == 5) {
                        DateRangePickerFragment.newInstance(SalesReportActivity.this)
                                .show(getSupportFragmentManager(), "datePicker");
                    } else {
                        salesReportDetailsAPI();
                        CommonFunctions.clearDim(root);
                    }

                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    CommonFunctions.clearDim(root);
                }
            });
            // Container that setData clears and fills with one row per salesman.
            addLayout = (LinearLayout) findViewById(R.id.dynamicLayoutParent);
            // Window root passed to every clearDim call in this screen.
            root = (ViewGroup) getWindow().getDecorView().getRootView();

            // Creates the payment-mode adapter that jsonConvertMethod notifies, so it must exist
            // before any report response is handled.
            paymentModeMethod();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted so it runs after layout, when getHeight is known. It moves the dropdown down by
        // the spinner's height so the list opens below the control rather than over it. It runs
        // once per onCreate.
        spinnerFilter.post(() -> spinnerFilter.setDropDownVerticalOffset(spinnerFilter.getDropDownVerticalOffset() + spinnerFilter.getHeight()));
        findViewById(R.id.invoiceWiseDetails_CardView_ID).setOnClickListener(view -> {
            // Opens the invoice-wise report only when there is internet and the subscription
            // allows "Reports_InvoiceWiseSale". Otherwise the tap does nothing here.
            if (CommonFunctions.isInternetAvailable(this) && CommonFunctions.getSubscriptionPermission(mActivity, "Reports_InvoiceWiseSale")) {
                startActivity(new Intent(mActivity, InvoiceWiseSalesReportsActivity.class));
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clears any dim left on the root when the screen comes back to the front, for example
            // after returning from the detail screen.
            CommonFunctions.clearDim(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the six fixed filter entries with their display ranges worked out now, so "today"
     * shows the date on which the list was built. Only the first entry starts checked, to match
     * setSelection(0).
     */
    private void setDropDownList() {
        dayTimeArrayList.clear();
        DayTime day1 = new DayTime();
        day1.setDay(getString(R.string.str_today));
        day1.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day1.setCheck(true);

        DayTime day2 = new DayTime();
        day2.setDay(getString(R.string.str_yesterday));
        day2.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        day2.setCheck(false);

        DayTime day3 = new DayTime();
        day3.setDay(getString(R.string.str_current_week));
        day3.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day3.setCheck(false);

        DayTime day4 = new DayTime();
        day4.setDay(getString(R.string.str_current_month));
        day4.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day4.setCheck(false);

        DayTime day5 = new DayTime();
        day5.setDay(getString(R.string.str_last_30days));
        day5.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day5.setCheck(false);

        DayTime day6 = new DayTime();
        day6.setDay(getString(R.string.str_custom_date_range));
        // Placeholder shown until a valid custom range replaces it in onDateRangeSelected.
        day6.setTime("Start Date - End Date");
        day6.setCheck(false);

        dayTimeArrayList.add(day1);
        dayTimeArrayList.add(day2);
        dayTimeArrayList.add(day3);
        dayTimeArrayList.add(day4);
        dayTimeArrayList.add(day5);
        dayTimeArrayList.add(day6);

        dayTimeAdapter = new DayTimeAdapter(this, dayTimeArrayList);
        dayTimeAdapter.setDropDownViewResource(R.layout.day_time_row);
        spinnerFilter.setAdapter(dayTimeAdapter);
    }

    /**
     * Used for preset ranges. All three section titles get the preset's name, for example "Sales -
     * Today".
     */
    private void setLabel(String date) {
        txtSalesData.setText("Sales - " + date);
        txtSalesExecData.setText("Sales Executive Wise Summary - " + date);
        txtGRMData.setText("Gross Margin - " + date);
    }

    /**
     * Used for custom ranges. It sets the sales and margin titles and the header fields to the
     * literal range. The sales-executive title keeps whatever setLabel last wrote.
     */
    private void setDataLabel(String date) {
        txtSalesData.setText("Sales - " + date);
        txtGRMData.setText("Gross Margin - " + date);
        selectedDateTitle_TextView.setText("Date Range");
        todaySaleTitle_TextView.setText("Date Range's Sale");
        selectedDateRange_TextView.setText(date);
    }

    /**
     * Always removes the old rows first, so repeated reports never duplicate them. An empty
     * salesman list hides the whole executive section instead of showing an empty box.
     */
    private void setData() {
        addLayout.removeAllViews();
        if (salesManArrayList.size() != 0) {
            try {
                salesEcexLayout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < salesManArrayList.size(); ++i) {
                    if (inflater != null) {
                        View rowView = inflater.inflate(R.layout.list_row_names, null);
                        TextView txtName = rowView.findViewById(R.id.txtName);
                        TextView txtAmount = rowView.findViewById(R.id.txtAmount);
                        TextView txtDetail = rowView.findViewById(R.id.txtDetail);

                        //set tags
                        txtName.setTag(i);
                        txtAmount.setTag(i);
                        txtDetail.setTag(i);
                        //set values
                        txtName.setText(salesManArrayList.get(i).getSalesman_name());
                        // Empty or non-numeric amounts go through checkisEmptyDoubleValue before
                        // rupee formatting, so each row always gets a formatted amount.
                        txtAmount.setText(CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(salesManArrayList.get(i).getAmount())));

                        CommonFunctions.isLogPrintValue("Value Set", selectedStartDate + "   " + selectedEndDate + "   " + selectedPostion);
                        // The click reads the date fields and selectedPostion when tapped, not
                        // when the row was built, so it passes the filter that is current at tap
                        // time.
                        txtDetail.setOnClickListener(v -> {
                            CommonFunctions.isLogPrintValue("Value Set---1", selectedStartDate + "   " + selectedEndDate + "   " + selectedPostion);
                            Intent intent = new Intent(mActivity, SalesReportDetailActivity.class);
                            // ArrayList goes through the Serializable overload of putExtra, so the
                            // element types of both lists must be serializable for startActivity
                            // to succeed.
                            intent.putExtra("salesList", salesManArrayList);
                            intent.putExtra("dayList", dayTimeArrayList);
                            intent.putExtra("selectedsalesMam", txtDetail.getTag().toString());
                            intent.putExtra("filterPostionStartDate", selectedStartDate);
                            intent.putExtra("filterPostionEndDate", selectedEndDate);
                            intent.putExtra("filterPostion", String.valueOf(selectedPostion));
                            CommonFunctions.isLogPrintValue("Value Set---2", selectedStartDate + "   " + selectedEndDate + "   " + selectedPostion);
                            startActivity(intent);
                        });
                        //add views to linear layout
                        addLayout.addView(rowView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            salesEcexLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        CommonFunctions.clearDim(root);
        return true;
    }

    @Override
    public void onDateRangeSelected(int startDate, int startMonth, int startYear, int endDate, int endMonth, int endYear) {
        CommonFunctions.isLogPrintValue("range : ", "from: " + startDate + "-" + startMonth + "-" + startYear + " to : " + endDate + "-" + endMonth + "-" + endYear);
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startYear, startMonth, startDate));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endYear, endMonth, endDate));
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            setDataLabel(selectedStartDate + " - " + selectedEndDate);
            dayTimeAdapter.notifyDataSetChanged();
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            salesReportDetailsAPI();
        } else {
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
        }
    }

    /**
     * Without a network it only shows a toast and leaves the last report on screen. With one, it
     * shows the inline loader until the call returns or fails.
     */
    private void salesReportDetailsAPI() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loadingInView_LinearLayout.setVisibility(View.VISIBLE);
            // The token is sent with a "Token " prefix, and the start and end dates go as separate
            // parameters.
            apiInterface.getSalesReportDetails("Token " + user.getToken(), selectedStartDate, selectedEndDate)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            loadingInView_LinearLayout.setVisibility(View.GONE);
                            try {
                                if (response.body() != null) {
                                    // The body can be read only once, so it is passed straight to
                                    // the parser as a string.
                                    jsonConvertMethod(response.body().string());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs even when the body is null or parsing throws, so the salesman
                            // section is redrawn (or hidden) after every response.
                            setData();
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            // A failed call only hides the loader. The figures from the previous
                            // successful report stay visible.
                            loadingInView_LinearLayout.setVisibility(View.GONE);
                        }
                    });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Parses the report only when "code" is 200. Any other code leaves every view as it was. A
     * missing key throws inside the try, and the rest of that update is skipped.
     */
    void jsonConvertMethod(String response) {
        try {
            TextView paymentCollectByPaymentMode_label_TextView = findViewById(R.id.paymentCollectByPaymentMode_label_TextView_ID);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("code") == 200) {

                JSONObject dataObject = jsonObject.getJSONObject("total_sale");

                // The sale total is nested as total_sale.today_sale, while total_transactions sits
                // at the top level of the response.
                navTodaysAmount = CommonFunctions.isTagExists(dataObject, "today_sale");
                String totalTransaction = CommonFunctions.isTagExists(jsonObject, "total_transactions");
                String todaySale = navTodaysAmount;
                // Both values go through checkisEmptyDoubleValue and back to text, so later
                // parsing and formatting always get numeric text even when the server sent an
                // empty field.
                totalTransaction = CommonFunctions.checkisEmptyDoubleValue(totalTransaction) + "";
                todaySale = CommonFunctions.checkisEmptyDoubleValue(todaySale) + "";
                CommonFunctions.isLogPrintValue("CHECKTODAYAMTVALUES", dataObject + "<___>" + totalTransaction + "<____>" + todaySale);
                // The margin sits in an object named gross_margine that holds a key of the same
                // name.
                String grossMargin = CommonFunctions.checkString(CommonFunctions.isTagExists(jsonObject.getJSONObject("gross_margine"), "gross_margine"));
                JSONArray jsonPaymentCollectionArray = jsonObject.getJSONArray("payment");
                // Cleared before refilling so repeated filter changes do not pile up old payment
                // modes. The adapter is notified either way, so an empty array empties the grid.
                paymentModeArr.clear();
                int jsonArraysize = jsonPaymentCollectionArray.length();
                // The payment-mode title shows only when at least one mode came back. An empty
                // array hides it, and the grid is emptied by the notify below.
                if (jsonArraysize > 0) {
                    paymentCollectByPaymentMode_label_TextView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArraysize; i++) {
                        JSONObject object = jsonPaymentCollectionArray.getJSONObject(i);
                        String sum = CommonFunctions.checkString(CommonFunctions.isTagExists(object, "sum"));
                        String payment_mode = CommonFunctions.checkString(CommonFunctions.isTagExists(object, "payment_mode"));
                        // Each entry pairs the mode name with its summed amount in the order
                        // CommonAddress takes them: mode first, then sum.
                        paymentModeArr.add(new CommonAddress(payment_mode, sum));
                    }
                } else {
                    paymentCollectByPaymentMode_label_TextView.setVisibility(View.GONE);
                }
                paymentCollectionModeAdeptor.notifyDataSetChanged();
                userSalesReport(jsonObject);
                // Average basket is sale divided by transactions. For example, 1000 in sales over
                // 4 transactions gives 250, formatted as rupees.
                String avgBasketSize = avgBasketSizeCalCulate(CommonFunctions.checkisEmptyDoubleValue(todaySale), CommonFunctions.checkisEmptyDoubleValue(totalTransaction));
                totalTrasaction_TextView.setText(CommonFunctions.roundTwoDemimalORInt(totalTransaction));
                avgBasketSize_TextView.setText(rs + avgBasketSize);
                todaySale_TextView.setText(rs + CommonFunctions.convertRuppeFormate(todaySale));
                grossMargin_TextView.setText(rs + CommonFunctions.convertRuppeFormate(grossMargin));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "0" instead of dividing when either input is zero, which avoids a division by zero.
     * It also returns "0" when sales are below the transaction count, for example 3 sold over 5
     * transactions.
     */
    private String avgBasketSizeCalCulate(double todaySale, double totalTransaction) {
        if (totalTransaction == 0 || todaySale == 0 || todaySale < totalTransaction) {
            return "0";
        } else {
            double result = (todaySale / totalTransaction);
            return CommonFunctions.convertRuppeFormate(result) + "";
        }
    }

    // grid of amounts collected per payment mode
    private void paymentModeMethod() {
        // The payment grid has three columns and is bound once to paymentModeArr. Later reports
        // only refill that list.
        RecyclerView rvRecyclerView = findViewById(R.id.paymentModeList_RecyclerView_ID);
        RecyclerView.LayoutManager staggeredGridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        paymentCollectionModeAdeptor = new GridSalesReportAdeptor(mActivity, paymentModeArr);
        rvRecyclerView.setAdapter(paymentCollectionModeAdeptor);
    }

    /**
     * Rebuilds the per-user sales grid from user_sale on each report. A new adapter is attached
     * each time, and an empty array hides both the title and the grid.
     */
    private void userSalesReport(JSONObject response) {
        try {
            int jsonArraySize;
            JSONArray jsonArray = response.getJSONArray("user_sale");
            userSalesBeanArrayList.clear();
            jsonArraySize = jsonArray.length();
            TextView userSaleText_View = findViewById(R.id.userSaleText_View_ID);
            RecyclerView userSalesRecycler = findViewById(R.id.user_sales_RecyclerView_ID);
            if (jsonArraySize > 0) {
                userSaleText_View.setVisibility(View.VISIBLE);
                userSalesRecycler.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArraySize; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    UserSalesBean userSalesBean = new UserSalesBean();
                    // Each user entry keeps the billing user's name, their id and their sale
                    // amount, read with isTagExists as in the other sections.
                    userSalesBean.setBill_by__name(CommonFunctions.isTagExists(object, "bill_by__name"));
                    userSalesBean.setBill_by(CommonFunctions.isTagExists(object, "bill_by"));
                    userSalesBean.setToday_sale(CommonFunctions.isTagExists(object, "today_sale"));
                    userSalesBeanArrayList.add(userSalesBean);
                }
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
                userSalesRecycler.setLayoutManager(layoutManager);
                GridViewSalesAdapter joinMemberAdapter = new GridViewSalesAdapter(mActivity, userSalesBeanArrayList);
                userSalesRecycler.setAdapter(joinMemberAdapter);
            } else {
                userSaleText_View.setVisibility(View.GONE);
                userSalesRecycler.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
