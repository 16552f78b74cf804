/*
 * Shows a paged list of item-level sales for a date range chosen from a spinner of preset ranges
 * or a custom picker, fetched from the server and appended as the user scrolls. The spinner's
 * selection listener and the date-range callback both set the start and end date fields, reset
 * paging and call getSalesReports. The scroll listener requests further pages while the page
 * counter stays within the server's reported page total. The pageNum, countPages, loading and
 * adapter fields are shared across these paths, so each new range must reset the adapter and
 * counter before fetching.
 */
package com.app.pogo91.reports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.pogo91.reports.adapter.SalesReportsItemsAdapter;
import com.app.pogo91.reports.beans.SalesItemBeans;
import com.app.util.APIClient;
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

import static com.app.util.CommonFunctions.*;

/**
 * Acts as both the back-button click listener and the receiver of the custom range chosen in
 * DateRangePickerFragment.
 */
public class SalesReportsByItemsActivity extends AppCompatActivity implements View.OnClickListener, DateRangePickerFragment.OnDateRangeSelectedListener {

    private TextView selectedDateRange_TextView, selectedDateTitle_TextView;
    private User user;
    private ApiInterface apiInterface;

    private ViewGroup root;
    /**
     * Start and end dates sent with every report request; the spinner listener or
     * onDateRangeSelected overwrite them before each fresh fetch.
     */
    private String selectedStartDate = "";
    private String selectedEndDate = "";
    private NoDefaultSpinner spinnerFilter;
    /**
     * Spinner rows in fixed order, and each index is relied on elsewhere: 0 to 4 are the preset
     * ranges handled in the switch, and 5 is the custom range whose text onDateRangeSelected
     * rewrites.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private DayTimeAdapter dayTimeAdapter;
    private int selectedPostion = 0;
    private RecyclerView recyclerView;
    private final List<SalesItemBeans> itemBeansList = new ArrayList<>();
    /**
     * pageNum holds the total page count from the last response's num_pages, and countPages is the
     * page most recently requested, starting at 1.
     */
    private int pageNum = 0, countPages = 1;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Blocks a second page request while one is in flight; the scroll listener clears it, and a
     * 200 response or a failure sets it again.
     */
    private boolean loading = true;
    private List<SalesItemBeans> listData;
    /**
     * A null adapter tells the next successful response to build a new list; otherwise that
     * response's rows are appended.
     */
    SalesReportsItemsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_gst_report_download);

        init();
    }

    private void init() {
        user = SharedPref.getUser(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        root = (ViewGroup) getWindow().getDecorView().getRootView();
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText("Sales Report by items");

        recyclerView = findViewById(R.id.salesItem_RecyclerView_ID);
        // Sized from the adapter alone and not nested-scrolled, so paging depends only on this
        // RecyclerView's own scroll events.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) are checked, so scrolling back up never
                // requests a page.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // True once the last item is on screen; for example, 8 visible children from
                    // position 12 of 20 items gives 8 + 12 = 20 >= 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        if (loading) {
                            loading = false;
                            // The counter moves forward before the range check, so with pageNum 3
                            // and countPages 3, the next trigger makes it 4 and no request is
                            // sent.
                            countPages++;

                            if (countPages <= pageNum) {
                                getSalesReports(countPages);
                                isLogPrintValue("...", "Last Item Wow !" + countPages);
                            }
                        }
                    }
                }
            }
        });

        selectedDateTitle_TextView = findViewById(R.id.selectedDateTitle_TextView_ID);
        selectedDateRange_TextView = findViewById(R.id.selectedDateRange_TextView_ID);
        LinearLayout layoutFilter = findViewById(R.id.layoutFilter);
        spinnerFilter = findViewById(R.id.customSpinner);

        // Tapping anywhere on the filter row opens the spinner as if the spinner itself had been
        // tapped.
        layoutFilter.setOnClickListener(v -> {
            clearDim(root);
            spinnerFilter.performClick();
        });


        spinnerFilter = findViewById(R.id.customSpinner);
        // The adapter must be set before setSelection(0), which selects Today.
        setDropDownList();
        spinnerFilter.setSelection(0);
        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                clearDim(root);
                isLogPrintValue("Postion passed", String.valueOf(position));
                selectedPostion = position;
                // Maps the selected index to a range; index 5 matches no case and leaves the dates
                // untouched until the picker reports back.
                switch (selectedPostion) {
                    case 0:
                        selectedStartDate = getCurrentDateTime();
                        selectedEndDate = getCurrentDateTime();
                        break;
                    case 1:
                        selectedStartDate = getYesterDateTime();
                        selectedEndDate = getYesterDateTime();
                        break;
                    case 2:
                        selectedStartDate = getWeekFirstDate();
                        selectedEndDate = getCurrentDateTime();
                        break;
                    case 3:
                        selectedStartDate = getCurrentMonthFirstDate();
                        selectedEndDate = getCurrentDateTime();
                        break;
                    case 4:
                        selectedStartDate = getLast30DaysDate();
                        selectedEndDate = getCurrentDateTime();
                        break;
                }

                for (int i = 0; i < dayTimeArrayList.size(); i++) {
                    dayTimeArrayList.get(i).setCheck(false);
                }

                // Custom range fetches nothing here; the fetch waits for onDateRangeSelected.
                // Every other choice drops the old adapter and restarts at page 1 so old rows are
                // not mixed with new ones.
                if (position != 5) {
                    adapter = null;
                    countPages = 1;
                    getSalesReports(countPages);
                }

                // Only the chosen row stays marked, because the loop above cleared every check
                // first.
                dayTimeArrayList.get(position).setCheck(true);
                dayTimeAdapter.notifyDataSetChanged();
                String selectedDay = dayTimeArrayList.get(position).getDay();
                selectedDateTitle_TextView.setText(selectedDay);
                selectedDateRange_TextView.setText(dayTimeArrayList.get(position).getTime());

                // The picker calls back into onDateRangeSelected on this activity, which was
                // passed to newInstance as the listener.
                if (position == 5) {
                    DateRangePickerFragment dateRangePickerFragment = DateRangePickerFragment.newInstance(SalesReportsByItemsActivity.this);
                    dateRangePickerFragment.show(getSupportFragmentManager(), "datePicker");
                } else {
                    clearDim(root);
                }

                isLogPrintValue("Start Date : ", selectedStartDate);
                isLogPrintValue("End Date : ", selectedEndDate);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                clearDim(root);
            }

        });
        spinnerFilter.setSpinnerEventsListener(new NoDefaultSpinner.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened() {
            }

            @Override
            public void onSpinnerClosed() {
            }
        });
        // Posted so it runs after layout, when getHeight() is known; the drop-down then opens
        // below the spinner instead of over it.
        spinnerFilter.post(() -> spinnerFilter.setDropDownVerticalOffset(spinnerFilter.getDropDownVerticalOffset() + spinnerFilter.getHeight()));

        String currency = this.getResources().getString(R.string.str_rs);
        TextView todaySale_TextView = findViewById(R.id.todaySale_TextView_ID);
        todaySale_TextView.setText(currency + "1893");

        TextView avgBasketSize_TextView = findViewById(R.id.avgBasketSize_TextView_ID);
        avgBasketSize_TextView.setText("13");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }

    }

    @Override
    public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        isLogPrintValue("range : ", "from: " + startYear + "-" + startMonth + "-" + startDay + " to : " + endYear + "-" + endMonth + "-" + endDay);

        // Turns the picker's day, month and year into the same date string format the preset
        // ranges produce.
        selectedStartDate = getDateFromTime(datePickerDatetoCalenderDate(startDay, startMonth, startYear));
        selectedEndDate = getDateFromTime(datePickerDatetoCalenderDate(endDay, endMonth, endYear));

        // If checkDates returns false, the range is not shown or fetched and a toast asks for a
        // start date before the end date, while the old list stays on screen.
        if (checkDates(selectedStartDate, selectedEndDate)) {
            // Row 5's label is rewritten so the spinner shows the chosen range rather than the
            // placeholder text.
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            dayTimeAdapter.notifyDataSetChanged();
            selectedDateRange_TextView.setText(selectedStartDate + " - " + selectedEndDate);
            isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);

            // Starts a new list from page 1, the same reset the preset choices perform.
            adapter = null;
            countPages = 1;
            getSalesReports(countPages);
        } else {
            toastShort(this, "Start date must be before than End date");
        }

    }

    private void setDropDownList() {
        // Cleared first so calling this again rebuilds six rows rather than appending another six.
        dayTimeArrayList.clear();

        DayTime dayTime1 = new DayTime();
        dayTime1.setDay(getString(R.string.str_today));
        dayTime1.setTime(parceDate(getCurrentDateTime()));
        // Today starts checked, matching the setSelection(0) made after this list is built.
        dayTime1.setCheck(true);

        DayTime dayTime2 = new DayTime();
        dayTime2.setDay(getString(R.string.str_yesterday));
        dayTime2.setTime(parceDate(getYesterDateTime()));
        dayTime2.setCheck(false);

        DayTime dayTime3 = new DayTime();
        dayTime3.setDay(getString(R.string.str_current_week));
        dayTime3.setTime(parceDate(getWeekFirstDate()) + " - " + parceDate(getCurrentDateTime()));
        dayTime3.setCheck(false);

        DayTime dayTime4 = new DayTime();
        dayTime4.setDay(getString(R.string.str_current_month));
        dayTime4.setTime(parceDate(getCurrentMonthFirstDate()) + " - " + parceDate(getCurrentDateTime()));
        dayTime4.setCheck(false);

        DayTime dayTime5 = new DayTime();
        dayTime5.setDay(getString(R.string.str_last_30days));
        dayTime5.setTime(parceDate(getLast30DaysDate()) + " - " + parceDate(getCurrentDateTime()));
        dayTime5.setCheck(false);

        DayTime dayTime6 = new DayTime();
        dayTime6.setDay("Custom Date Range");
        // Placeholder label only; onDateRangeSelected replaces it once a valid range is picked.
        dayTime6.setTime("Start Date - End Date");
        dayTime6.setCheck(false);


        dayTimeArrayList.add(dayTime1);
        dayTimeArrayList.add(dayTime2);
        dayTimeArrayList.add(dayTime3);
        dayTimeArrayList.add(dayTime4);
        dayTimeArrayList.add(dayTime5);
        dayTimeArrayList.add(dayTime6);
        dayTimeAdapter = new DayTimeAdapter(this, dayTimeArrayList);
        dayTimeAdapter.setDropDownViewResource(R.layout.day_time_row);
        spinnerFilter.setAdapter(dayTimeAdapter);
    }

    /**
     * The countPages parameter shadows the field of the same name, so callbacks that must change
     * the field use the qualified this.countPages.
     */
    private void getSalesReports(int countPages) {
        // With no network, no request is sent and the wait dialog is not shown.
        if (isNetworkAvailable(this)) {
            showWaitDialog(this, getString(R.string.please_wait));
            // The server token goes in the Authorization style value "Token <token>", with the
            // current range and the requested page number.
            Call<ResponseBody> call = apiInterface.getSalesReports("Token " + user.getToken(), selectedStartDate, selectedEndDate, countPages);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    closeWaitDialog();
                    try {
                        if (response.body() != null) {
                            // The body stream can be read only once, so it is kept in a string for
                            // both logging and parsing.
                            String respo = response.body().string();
                            isLogPrintValue("salaes =", respo);
                            JSONObject mainObject = new JSONObject(respo);
                            try {
                                // A missing or non-numeric num_pages is ignored and the previous
                                // page total is kept.
                                pageNum = Integer.parseInt(isTagExists(mainObject, "num_pages"));
                            } catch (Exception ignored) {
                            }
                            String code = isTagExists(mainObject, "code");
                            itemBeansList.clear();
                            // Any code other than 200 leaves the list, the visibility and the
                            // loading flag as they were.
                            if (code.equals("200")) {
                                // Setting this again lets the next scroll to the bottom request
                                // the following page.
                                loading = true;
                                JSONArray arr = mainObject.getJSONArray("data");
                                if (arr.length() > 0) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<SalesItemBeans>>() {
                                    }.getType();
                                    // Gson maps each array element onto a SalesItemBeans, using
                                    // the generic type captured by the TypeToken subclass.
                                    listData = gson.fromJson(arr.toString(), type);
                                    // Later pages append through addList; after a range change the
                                    // adapter is null, so a new adapter replaces the list.
                                    if (adapter != null)
                                        adapter.addList(listData);
                                    else {
                                        adapter = new SalesReportsItemsAdapter(SalesReportsByItemsActivity.this, listData);
                                        recyclerView.setAdapter(adapter);
                                    }

                                    recyclerView.setVisibility(View.VISIBLE);
                                    findViewById(R.id.no_product_found).setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    findViewById(R.id.no_product_found).setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    closeWaitDialog();
                    // Rolls the counter back to the page before the failed one, so the next scroll
                    // to the bottom asks for the same page again.
                    SalesReportsByItemsActivity.this.countPages = countPages - 1;
                    // Cleared here too, otherwise one failed request would stop all further
                    // paging.
                    loading = true;
                    toastShort(SalesReportsByItemsActivity.this, "Unable to load report, please try again");
                }
            });

        } else {
            toastShort(this, "No Internet Connection");
        }
    }

}
