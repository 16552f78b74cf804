/*
 * Shows a paged list of invoices for a chosen date range and staff filter, with running counts of
 * transactions and amount. Setup in onCreate runs in a fixed order: headerMethod fills the staff
 * list and builds its adapter, bodyMethod finds the spinners and list and attaches the staff and
 * scroll listeners, and mappedAllViews fills both spinners and attaches the range listener, so it
 * has to come last. A range choice, staff choice, confirmed custom range or scroll near the end
 * calls getDataFromServer, which queues a request for the page in pageNum. When a response arrives
 * for the current filter, it appends the rows, advances pageNum and adds to the totals. The fields
 * pageNum, loadMore, isLoading and requestGeneration are shared by all these paths; selections
 * reset the first two and bump the generation, so replies that arrive late for an older filter are
 * ignored.
 */
package com.app.pogo91.reports.salereport;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.Customer;
import com.app.beans.DayTime;
import com.app.beans.StaffUserData;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.SpinnerAdapter;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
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

public class InvoiceWiseSalesReportsActivity extends BaseActivity implements DateRangePickerFragment.OnDateRangeSelectedListener {
    ProgressBar loader, amountLoader_Progressbar, txnLoader_Progressbar;
    TextView noDataFound, select_Daterange_TextView, todayTransectionCard, totalAmountCard;
    Spinner customer_customSpinner;
    NoDefaultSpinner customTimeSelect_Spinner;
    InvoiceWiseSalesReportAdapter adapter;
    RelativeLayout selectRange_RelativeLayout;
    RecyclerView invoiceWiseReport_recyclerView;
    private DayTimeAdapter dayTimeSpinnerAdapter;
    ArrayList<InvoiceWiseSaleReportData> invoiceWiseSaleReportData;
    SpinnerAdapter staffAdapter;
    /**
     * Index of the chosen range row; positions 0 to 4 are fixed ranges and 5 opens the custom date
     * picker.
     */
    int selectedPostion = 0;
    /**
     * Stays false until the staff spinner reports its first selection, which is skipped so no
     * extra load runs at startup.
     */
    boolean firstTime = false;
    /**
     * Cleared once the server's last page has been read; while false, getDataFromServer returns
     * without a request until a new range or staff choice sets it back to true.
     */
    boolean loadMore = true;
    /**
     * totalTxn and totalAmount accumulate over all pages loaded for the current filter and are
     * reset when page 1 is requested; currentTxn and currentAmount hold the count and sum of the
     * latest page only.
     */
    int totalTxn = 0, currentTxn = 0;
    double totalAmount = 0.0, currentAmount = 0.0;
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    /**
     * Holds a placeholder for all users at index 0 followed by staff from the local database, so
     * staff spinner positions index straight into this list.
     */
    private final ArrayList<Object> customerArrayList = new ArrayList<>();
    private String selectedStartDate = "", selectedEndDate = "";
    /**
     * Staff id sent as the filter; an empty value means no staff filter.
     */
    String merchantID = "";
    /**
     * Next page to request; it starts at 1, is reset by each new selection and is advanced only
     * after a page's response is accepted.
     */
    int pageNum = 1;
    /**
     * Starts true so scrolling cannot request more pages before the first response arrives.
     */
    private boolean isLoading = true;
    /**
     * Bumped on each range or staff selection; each request captures the value, and its callbacks
     * do nothing if it has moved on.
     */
    private int requestGeneration = 0;


    /**
     * The call order below matters: bodyMethod finds the spinners and layout that mappedAllViews
     * uses, and headerMethod builds the staff adapter that mappedAllViews attaches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_wise_sales_reports);
        CommonFunctions.userExperiorMethod(this);
        headerMethod();
        cardValuesMethod();
        bodyMethod();
        mappedAllViews();
    }

    private void cardValuesMethod() {
        totalAmountCard = (TextView) findViewById(R.id.totalAmount_TextView_ID);
        todayTransectionCard = (TextView) findViewById(R.id.todayTransection_TextView_ID);
        // Shows a zero amount until the first page's totals are written by the response handler.
        totalAmountCard.setText(getString(R.string.str_rs_0));

    }


    private void headerMethod() {
        ImageView back = findViewById(R.id.back_Page_ImageView_ID);
        back.setOnClickListener(view -> onBackPressed());
        TextView pageTitle = findViewById(R.id.pageTitle_TextView_ID);
        pageTitle.setText(getString(R.string.str_SalesDetailInvoice));
        ImageView imageView = findViewById(R.id.deleteProductPage_ImageView_ID);
        imageView.setVisibility(View.GONE);
        // The export icons are set on views that stay hidden on this screen.
        imageView.setImageResource(R.drawable.ic_excel);
        ImageView pdfImageView = findViewById(R.id.submitProduct_ImageView_ID);
        pdfImageView.setVisibility(View.GONE);
        pdfImageView.setImageResource(R.drawable.ic_pdf_icon);
        noDataFound = findViewById(R.id.noDataFound_ID);
        noDataFound.setVisibility(View.GONE);
        loader = findViewById(R.id.listProgressbar_ID);
        amountLoader_Progressbar = findViewById(R.id.amountLoader_Progressbar_ID);
        txnLoader_Progressbar = findViewById(R.id.txnLoader_Progressbar_ID);
        loader.setVisibility(View.GONE);
        amountLoader_Progressbar.setVisibility(View.GONE);
        txnLoader_Progressbar.setVisibility(View.GONE);
        // The staff list is filled before the adapter is built over it, so the spinner shows every
        // entry from the start.
        loadStaffMethod();
        staffAdapter = new SpinnerAdapter(this, customerArrayList);

    }

    private void loadStaffMethod() {
        try {
            StaffUserData staffUserData = new StaffUserData();
            // The placeholder goes first so position 0 of the staff spinner means all users; if
            // the database read throws, only this entry remains.
            staffUserData.setUserName("All Users");
            customerArrayList.add(staffUserData);
            StoreSettingDatabaseHandler dbHandler = new StoreSettingDatabaseHandler(this);
            ArrayList<StaffUserData> staffUsersListDB = dbHandler.getStaffUsersListDB();
            if (staffUsersListDB != null) {
                customerArrayList.addAll(staffUsersListDB);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mappedAllViews() {
        try {
            // Tapping anywhere on the range row opens the range spinner's dropdown.
            selectRange_RelativeLayout.setOnClickListener(view -> customTimeSelect_Spinner.performClick());
            setDropDownList();
            setCustomerSpinnerData();
            // The listener is attached right after this, and a spinner reports its selection once
            // it is laid out, so today's range is loaded at startup through the listener below.
            customTimeSelect_Spinner.setSelection(0);
            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {
                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(postion));
                    selectedPostion = postion;
                    // Positions follow the order of rows added in setDropDownList; position 5 has
                    // no case here and keeps the previous dates until the picker returns.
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
                    // Only the chosen row is marked checked, so the dropdown highlights a single
                    // entry.
                    for (int k = 0; k < dayTimeArrayList.size(); k++) {
                        dayTimeArrayList.get(k).setCheck(false);
                    }
                    dayTimeArrayList.get(postion).setCheck(true);
                    dayTimeSpinnerAdapter.notifyDataSetChanged();
                    String dayName = dayTimeArrayList.get(postion).getDay();
                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_178", dayName + "___" + dayTimeArrayList.get(postion).getTime());
                    select_Daterange_TextView.setText(dayName);

                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                    // Every new range restarts from page 1 with paging re-enabled, and bumping the
                    // generation makes any response still in flight for the old range be ignored.
                    loadMore = true;
                    pageNum = 1;
                    requestGeneration++;
                    // For the custom row the request waits for onDateRangeSelected, where pageNum
                    // is already back at 1.
                    if (selectedPostion == 5) {
                        DateRangePickerFragment
                                .newInstance(InvoiceWiseSalesReportsActivity.this)
                                .show(getSupportFragmentManager(), "datePicker");

                    } else {
                        getDataFromServer(selectedStartDate, selectedEndDate, merchantID, pageNum);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted so it runs after layout, when the spinner's height is known, which places the
        // dropdown below the spinner instead of over it.
        customTimeSelect_Spinner.post(() -> {
            customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight());
        });
    }

    private void setCustomerSpinnerData() {

        // Uses the same row layout as the range dropdown.
        staffAdapter.setDropDownViewResource(R.layout.day_time_row);
        customer_customSpinner.setAdapter(staffAdapter);
    }

    /**
     * Resets the dates to today and rebuilds the six range rows; their order must match the cases
     * in the range listener and index 5 used by onDateRangeSelected.
     */
    private void setDropDownList() {
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        dayTimeArrayList.clear();
        DayTime today = new DayTime();
        today.setDay(getString(R.string.str_today));
        today.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        today.setCheck(true);
        DayTime yesterday = new DayTime();
        yesterday.setDay(getString(R.string.str_yesterday));
        yesterday.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        yesterday.setCheck(false);
        DayTime currentWeek = new DayTime();
        currentWeek.setDay(getString(R.string.str_current_week));
        currentWeek.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        currentWeek.setCheck(false);
        DayTime currentMonth = new DayTime();
        currentMonth.setDay(getString(R.string.str_current_month));
        currentMonth.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        currentMonth.setCheck(false);
        DayTime last30Days = new DayTime();
        last30Days.setDay(getString(R.string.str_last30days));
        last30Days.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        last30Days.setCheck(false);
        DayTime customDateRange = new DayTime();
        customDateRange.setDay(getString(R.string.str_custom_date_range));
        // The custom row shows this placeholder until a valid range is picked, when
        // onDateRangeSelected writes the chosen dates into it.
        customDateRange.setTime("Start Date - End Date");
        customDateRange.setCheck(false);
        dayTimeArrayList.add(today);
        dayTimeArrayList.add(yesterday);
        dayTimeArrayList.add(currentWeek);
        dayTimeArrayList.add(currentMonth);
        dayTimeArrayList.add(last30Days);
        dayTimeArrayList.add(customDateRange);


        dayTimeSpinnerAdapter = new DayTimeAdapter(this, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }

    private void bodyMethod() {
        customTimeSelect_Spinner = findViewById(R.id.customTimeSelect_Spinner_ID);
        customer_customSpinner = findViewById(R.id.serverUsers_Spinner_ID);
        customer_customSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long id) {
                try {
                    // The first callback comes from the spinner's initial layout and is skipped,
                    // since the range spinner's startup selection already loads data.
                    if (firstTime) {
                        // Each entry is a StaffUserData, including the placeholder at index 0.
                        StaffUserData customerData = (StaffUserData) customerArrayList.get(postion);
                        // The staff id becomes the filter; if it reads "0", getDataFromServer
                        // sends it as empty.
                        merchantID = CommonFunctions.checkString("" + customerData.getId());
                        // As with a range change, paging restarts at page 1 and older responses
                        // are dropped.
                        pageNum = 1;
                        loadMore = true;
                        requestGeneration++;
                        getDataFromServer(selectedStartDate, selectedEndDate, merchantID, pageNum);
                    } else {
                        firstTime = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        select_Daterange_TextView = findViewById(R.id.select_Daterange_TextView_ID);
        selectRange_RelativeLayout = findViewById(R.id.selectRange_RelativeLayout_ID);

        invoiceWiseReport_recyclerView = findViewById(R.id.invoiceWiseReport_recyclerView_ID);
        invoiceWiseReport_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        invoiceWiseSaleReportData = new ArrayList<>();
        // The adapter is built over invoiceWiseSaleReportData, so responses fill that list and
        // then notify the adapter.
        adapter = new InvoiceWiseSalesReportAdapter(invoiceWiseSaleReportData);
        invoiceWiseReport_recyclerView.setAdapter(adapter);
        invoiceWiseReport_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can load more; when the end is near and no request is
                // pending, isLoading is set at once so further scroll events do not request the
                // same page.
                if (dy > 0) {
                    boolean lastItemVisible = isLastVisible(recyclerView, adapter);
                    CommonFunctions.isLogPrintValue("onScrolling", lastItemVisible + " && " + isLoading + "___X:" + dx + "____Y:" + dy);
                    if (lastItemVisible && !isLoading) {
                        isLoading = true;
                        CommonFunctions.isLogPrintValue("setListingsData", "258");
                        getDataFromServer(selectedStartDate, selectedEndDate, merchantID, pageNum);
                    }

                }
            }
        });
    }


    /**
     * Shows the empty message whenever the adapter has no rows; it is called after responses,
     * failures and the offline check.
     */
    private void isListEmpty() {
        if (adapter.getItemCount() == 0) {
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            noDataFound.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page for the given range and staff. The page argument is what gets sent, while
     * the response handling reads and advances the pageNum field; every caller passes pageNum, so
     * the two match.
     */
    private void getDataFromServer(String startDateTime, String endDateTime, String merchantID, int page) {
        // The per-page sum is reset before any early return, so it only ever holds the latest
        // page.
        currentAmount = 0.0;
        // When offline, no request is made; isLoading is cleared and the empty message refreshed.
        if (CommonFunctions.isInternetAvailable(this)) {
            CommonFunctions.isLogPrintValue("loadMore", "" + loadMore);
            if (!loadMore) {
                return;
            }
            // Page 1 means a fresh query: rows and totals are cleared and the loaders shown, while
            // later pages keep the rows already listed.
            if (page == 1) {
                invoiceWiseSaleReportData.clear();
                adapter.notifyDataSetChanged();
                loader.setVisibility(View.VISIBLE);
                totalTxn = 0;
                totalAmount = 0.0;
                amountLoader_Progressbar.setVisibility(View.VISIBLE);
                txnLoader_Progressbar.setVisibility(View.VISIBLE);
            }


            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            // A staff id of "0" is sent as no filter; this reassigns the parameter only, not the
            // merchantID field.
            if (merchantID.equalsIgnoreCase("0")) {
                merchantID = "";
            }
            // Set before the call is queued so scroll callbacks do not queue the same page twice.
            // The response callbacks clear it again once this request's result is handled.
            this.isLoading = true;
            final int generation = requestGeneration;
            // The saved user's token is sent with a "Token " prefix.
            Call<ResponseBody> getDataCall = apiInterface.getInvoiceWiseSalesReportDetails("Token " + SharedPref.getUser(this).getToken(), startDateTime, endDateTime, merchantID, page);
            getDataCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response for an earlier range or staff filter is dropped.
                    if (generation != requestGeneration) {
                        return;
                    }
                    // Loaders are hidden before parsing, so they also go away when parsing throws.
                    isLoading = false;
                    loader.setVisibility(View.GONE);
                    amountLoader_Progressbar.setVisibility(View.GONE);
                    txnLoader_Progressbar.setVisibility(View.GONE);
                    try {
                        // A missing body throws here and lands in the catch, which only refreshes
                        // the empty message.
                        String jsonResponse = CommonFunctions.checkString(response.body().string());
                        if (!jsonResponse.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            int status = jsonObject.getInt("code");
                            if (status == 200) {
                                int pagenNumMax = jsonObject.getInt("num_pages");
                                CommonFunctions.isLogPrintValue("PaginationPageNum", loadMore + "__" + pageNum + "_PageNum__" + pagenNumMax + " " + (pageNum == pagenNumMax));
                                // Example with num_pages 3: pages 1 and 2 leave loadMore true, and
                                // page 3 matches, clears loadMore and is still parsed. A pageNum
                                // beyond num_pages, such as 1 against 0 pages, clears loadMore and
                                // returns before any rows or totals change.
                                if (pageNum == pagenNumMax) {
                                    loadMore = false;
                                } else {
                                    if (pageNum > pagenNumMax) {
                                        loadMore = false;
                                        return;
                                    }
                                }
                                // Advanced before the rows are read, so the next scroll asks for
                                // the following page even if this one throws partway through.
                                InvoiceWiseSalesReportsActivity.this.pageNum++;
                                JSONArray responseArray = jsonObject.getJSONArray("invoice");
                                // Counts every invoice in the page, including any that the
                                // contains check below does not add to the list.
                                currentTxn = responseArray.length();
                                for (int i = 0; i < currentTxn; i++) {
                                    JSONObject arrayObj = responseArray.getJSONObject(i);
                                    // Each invoice's total goes into both its row and the page
                                    // sum.
                                    double amount = CommonFunctions.checkisEmptyDoubleValue("" + arrayObj.getDouble("total"));
                                    InvoiceWiseSaleReportData data = new InvoiceWiseSaleReportData();
                                    data.setBill_date_time(CommonFunctions.checkString(arrayObj.getString("bill_date_time")));
                                    data.setTotal(amount);
                                    data.setInvoice_id(arrayObj.getInt("invoice_id"));
                                    // The bill_by object supplies the customer attached to the
                                    // row.
                                    JSONObject customerObject = arrayObj.getJSONObject("bill_by");
                                    DayTime dayTime = new DayTime();
                                    Customer customer = new Customer();
                                    customer.setCustomer_id(CommonFunctions.checkString("" + customerObject.getInt("id")));
                                    customer.setFull_name(CommonFunctions.checkString("" + customerObject.getString("name")));
                                    customer.setEmail(CommonFunctions.checkString("" + customerObject.getString("email")));
                                    customer.setPhone_number(CommonFunctions.checkString("" + customerObject.getString("phone_number")));
                                    dayTime.setDay(customer.getFull_name());
                                    dayTime.setTime(customer.getPhone_number());
                                    dayTime.setId(Integer.parseInt(customer.getCustomer_id()));
                                    dayTime.setCheck(false);

                                    // Example: totals of 100.0 and 50.5 on one page give
                                    // currentAmount 150.5.
                                    currentAmount = CommonFunctions.checkisEmptyDoubleValue("" + (currentAmount + amount));
                                    data.setCustomer(customer);

                                    // Duplicates are judged by InvoiceWiseSaleReportData's equals,
                                    // so a row already listed is not added again.
                                    if (!invoiceWiseSaleReportData.contains(data)) {
                                        invoiceWiseSaleReportData.add(data);
                                    }

                                }
                                // Because pageNum was already advanced, it is above 1 here, so
                                // every loaded page is added to the totals.
                                if (pageNum > 1) {
                                    // Running totals example: 3 invoices summing 150.5 on page 1,
                                    // then 2 summing 49.5 on page 2, show 5 transactions and
                                    // 200.0.
                                    totalTxn = totalTxn + currentTxn;
                                    totalAmount = totalAmount + currentAmount;
                                    todayTransectionCard.setText(CommonFunctions.checkString("" + totalTxn));
                                    totalAmountCard.setText(String.format("%s%s", getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(totalAmount)));
                                } else {
                                    todayTransectionCard.setText(CommonFunctions.checkString("" + totalTxn));
                                    totalAmountCard.setText(String.format("%s%s", getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(totalAmount)));


                                }
                                // The whole list is redrawn after each page.
                                adapter.notifyDataSetChanged();
                                isListEmpty();

                            } else {
                                // A code other than 200 leaves the rows and totals as they are.
                                isListEmpty();
                            }
                        } else {
                            isListEmpty();
                        }
                    } catch (Exception e) {
                        isListEmpty();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // This is the same generation check as in onResponse: a failure from an older
                    // filter neither hides the current loaders nor shows a toast.
                    if (generation != requestGeneration) {
                        return;
                    }
                    isLoading = false;
                    loader.setVisibility(View.GONE);
                    isListEmpty();
                    amountLoader_Progressbar.setVisibility(View.GONE);
                    txnLoader_Progressbar.setVisibility(View.GONE);
                    // Shows the failure's message as a short toast.
                    Toast.makeText(InvoiceWiseSalesReportsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Clearing isLoading here lets a later scroll try again.
            isLoading = false;
            isListEmpty();
        }

    }


    /**
     * Returns true when the last fully visible row is within 15 rows of the end. For example, with
     * 40 rows, position 25 or later triggers a load. If no row is fully visible the position is
     * -1, which counts as near the end only when there are 14 rows or fewer.
     */
    private boolean isLastVisible(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int pos = 0;
        if (layoutManager != null) {
            pos = layoutManager.findLastCompletelyVisibleItemPosition();
        }
        int numItems = adapter.getItemCount();
        return (pos >= numItems - 15);
    }

    /**
     * Called by the date picker opened for the custom row; it converts the picked day, month and
     * year into the same date strings the fixed ranges use and then loads that range.
     */
    @Override
    public void onDateRangeSelected(int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear) {
        CommonFunctions.isLogPrintValue("range : ", "from: "
                + startDay + "-" + startMonth + "-" + startYear + " to : "
                + endDay + "-" + endMonth + "-" + endYear);
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startYear, startMonth, startDay));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endYear, endMonth, endDay));
        // When checkDates rejects the pair, only a toast is shown: the label and the custom row
        // keep their earlier text, and the list keeps the previous range's rows.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            // Index 5 is the custom row added last in setDropDownList; both its text and the
            // visible label show the picked range.
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            setDataLabel(selectedStartDate + " - " + selectedEndDate);
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            // pageNum and loadMore were reset when the custom row was chosen, so this fetches page
            // 1.
            getDataFromServer(selectedStartDate, selectedEndDate, merchantID, pageNum);
        } else {
            CommonFunctions.toastShort(this, "Start date must be before than End date");
        }

    }

    /**
     * Sets the label above the range row's dropdown to the given text.
     */
    private void setDataLabel(String text) {
        select_Daterange_TextView.setText(text);
    }


}
