/*
 * Shows a paged sales report for a chosen date range, with totals at the top and a scrolling list
 * of rows below. Picking a spinner entry sets the start and end date strings, resets paging,
 * discards the list adapter and fetches page 1 through Retrofit. Scrolling to the end fetches
 * further pages while the requested page is within the server's num_pages. Each request carries
 * the rangeVersion it was started under, so replies for an earlier range are dropped. The overflow
 * button downloads the same range as a PDF or Excel file, asking for storage permission first on
 * API 23 to 32.
 */
package com.app.pogo91.reports.dailyWiseSalesReport;

import android.Manifest;
import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;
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
import com.app.pogo91.reports.adapter.DayInvoiceSaleAdapter;
import com.app.pogo91.reports.beans.DayWiseInvoiceSaleBean;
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
 * Implements the date-range picker callback for the custom entry and the click listener for the
 * overflow button. Spinner selection, scrolling and network replies all read and write the shared
 * paging and date fields below.
 */
public class DailyInvoiceWiseSaleActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener, View.OnClickListener {

    private Activity mActivity;
    private User user;
    private LinearLayout dateDropDown;
    private DayInvoiceSaleAdapter dayWiseSaleAdapter;
    private ProgressBar bottomLoader;
    private TextView date;
    private TextView todaySale;
    private TextView totalBillGenerted;
    private TextView avgBillAmount;
    /**
     * Currency prefix put before the average bill and total sale amounts. onCreate loads it before
     * any request is sent.
     */
    private String rs = "";
    private RecyclerView recyclerView;
    private RelativeLayout selectRange_RelativeLayout;
    private NoDefaultSpinner customTimeSelect_Spinner;
    private TextView select_Daterange_TextView;
    private DayTimeAdapter dayTimeSpinnerAdapter;
    /**
     * Last view clicked in onClick. It is kept so the popup can be anchored to it once the
     * permission result arrives.
     */
    private View view;

    // Scrolling Listener Variables
    private final boolean loadingData = false;
    /**
     * Filled from the layout manager on each downward scroll and compared to detect that the last
     * row is on screen.
     */
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * Range sent to the report API and the download URL. The custom entry changes these only after
     * the picker returns a valid range.
     */
    private String selectedStartDate = "";
    private String selectedEndDate = "";

    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    /**
     * Spinner index from 0 to 5, matching the order of dayTimeArrayList built in setDropDownList.
     */
    private int selectedPostion = 0;
    /**
     * Total page count from the last successful reply's num_pages. It stays 0 until a reply
     * arrives, so no scroll load runs before then.
     */
    private int pageNum = 0;
    /**
     * Number of the page being requested, starting at 1. It is reset to 1 on every spinner
     * selection and stepped up by the scroll listener.
     */
    private int countPages = 1;
    private String fileType = "";
    private ImageView calenderIcon;
    /**
     * Holds the most recent download URL; the PDF and Excel items both write it.
     */
    private String pdfFileUrl = "";
    private ApiInterface apiInterface;
    /**
     * Incremented on each spinner selection. A callback compares it with the value captured when
     * its request started and ignores the reply if they differ.
     */
    private int rangeVersion = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_daily_sale_reports);
        // Set before initView because the views, the user lookup and the request callbacks all use
        // this reference as their Context.
        mActivity = DailyInvoiceWiseSaleActivity.this;
        rs = getString(R.string.str_rs);
        initView();
    }

    private void initView() {
        user = SharedPref.getUser(mActivity);
        // Wires the help button to this report using the key daily_wise_invoice_sale.
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), "daily_wise_invoice_sale", "");
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(v -> {
            finish();
        });
        // Only layout3 of the shared report layout is used here. The reply handler later swaps it
        // with txt_no_data depending on whether the report array is empty.
        findViewById(R.id.layout1).setVisibility(View.GONE);
        findViewById(R.id.layout2).setVisibility(View.GONE);
        findViewById(R.id.layout3).setVisibility(View.VISIBLE);
        date = findViewById(R.id.date_text_view_ID);
        ImageView moreOptions = findViewById(R.id.button_three_dots);
        moreOptions.setVisibility(View.VISIBLE);
        moreOptions.setOnClickListener(this);

        bottomLoader = findViewById(R.id.bottomLoader_ProgressBar_ID_2);
        dateDropDown = findViewById(R.id.sort_data_datewise_layout_ID);

        // One Retrofit service instance is created here and reused for every page request.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        TextView tvAppBarTitle = findViewById(R.id.tvActionBarTitleText);
        tvAppBarTitle.setText(R.string.str_daily_invoice_sale);
        todaySale = findViewById(R.id.todaySale_TextView_ID);
        totalBillGenerted = findViewById(R.id.total_bill_generated_ID);
        avgBillAmount = findViewById(R.id.avg_bill_amount_ID);

        recyclerView = findViewById(R.id.recycler_Layout_ID_2);
        // With nested scrolling off, the list handles its own scrolling, so the scroll listener
        // below receives the scroll events that trigger paging.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        mappedAllViews();

        // Loads the next page when the user scrolls down to the last row. Worked case: 8 rows on
        // screen, first visible position 12 and 20 items in total give 8 + 12 >= 20, so the end
        // has been reached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls are checked, so scrolling up never starts a page load.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    if (!loadingData) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            // countPages is raised before the comparison, so it already holds the
                            // page about to be fetched. With pageNum 3 after page 1 loaded, the
                            // first end-of-list scroll gives 2 <= 3 and requests page 2.
                            countPages = countPages + 1;
                            if (countPages <= pageNum) {
                                bottomLoader.setVisibility(View.VISIBLE);
                                getDayWiseSaleReports(selectedStartDate, selectedEndDate);
                                CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);

                            }
                        }
                    }
                }


            }
        });

    }


    /**
     * Binds the date-range controls, fills the spinner and installs its selection listener. Any
     * exception here is only printed, so the screen still opens.
     */
    private void mappedAllViews() {

        try {

            select_Daterange_TextView = findViewById(R.id.select_Daterange_TextView_ID);
            customTimeSelect_Spinner = findViewById(R.id.customTimeSelect_Spinner_ID);
            selectRange_RelativeLayout = findViewById(R.id.selectRange_RelativeLayout_ID);

            // Tapping anywhere on the surrounding layout opens the spinner, not only the spinner
            // itself.
            selectRange_RelativeLayout.setOnClickListener(v -> customTimeSelect_Spinner.performClick());

            setDropDownList();

            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int passedPostion, long id) {

                    CommonFunctions.isLogPrintValue("Postion passed", String.valueOf(passedPostion));
                    selectedPostion = passedPostion;
                    // Maps each spinner index to a start and end date and a header label. There is
                    // no case for index 5, so for the custom entry the previous dates stay until
                    // onDateRangeSelected replaces them.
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
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                            break;
                    }

                    // Exactly one entry ends up checked, and the adapter redraws so the dropdown
                    // shows the current choice.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(passedPostion).setCheck(true);
                    dayTimeSpinnerAdapter.notifyDataSetChanged();

                    String currentMonthName = dayTimeArrayList.get(passedPostion).getDay();
                    String currentSelectedTime = dayTimeArrayList.get(passedPostion).getTime();

                    select_Daterange_TextView.setText(currentMonthName);

                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_199", currentMonthName + "___" + currentSelectedTime);
                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                    // Any new range restarts paging at page 1. The version bump makes any reply
                    // still in flight for the old range be ignored.
                    countPages = 1;
                    rangeVersion++;
                    // With the adapter cleared, the next non-empty reply builds a new adapter and
                    // replaces the list instead of appending to the old range's rows.
                    dayWiseSaleAdapter = null;
                    // The custom entry opens the range picker, and its fetch happens in
                    // onDateRangeSelected. Every other entry fetches at once.
                    if (selectedPostion == 5) {
                        DateRangePickerFragment dateRangePickerFragment = DateRangePickerFragment.newInstance(DailyInvoiceWiseSaleActivity.this);
                        dateRangePickerFragment.show(getSupportFragmentManager(), "datePicker");
                    } else {
                        getDayWiseSaleReports(selectedStartDate, selectedEndDate);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // Posted so it runs after layout, when getHeight returns the measured height. Adding
            // that height makes the dropdown open below the spinner instead of over it.
            customTimeSelect_Spinner.post(() -> {
                // Open spinner downward directly under spinner
                customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight());
            });

            // Nothing else in onCreate loads the report, so the first page comes from the
            // selection listener handling this Today entry.
            customTimeSelect_Spinner.setSelection(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the six range entries from scratch and attaches them to the spinner. Their order
     * must match the switch indexes in onItemSelected and index 5 in onDateRangeSelected.
     */
    private void setDropDownList() {

        // Defaults the range to today so the fields match the entry marked as checked below.
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();

        dayTimeArrayList.clear();

        // Each entry has a label and a display string for its dates. Only Today starts checked.
        DayTime day_Today = new DayTime();
        day_Today.setDay(getString(R.string.str_today));
        day_Today.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day_Today.setCheck(true);

        DayTime day_Yesterday = new DayTime();
        day_Yesterday.setDay(getString(R.string.str_yesterday));
        day_Yesterday.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        day_Yesterday.setCheck(false);

        DayTime day_CurrentWeek = new DayTime();
        day_CurrentWeek.setDay(getString(R.string.str_current_week));
        day_CurrentWeek.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day_CurrentWeek.setCheck(false);

        DayTime day_CurrentMonth = new DayTime();
        day_CurrentMonth.setDay(getString(R.string.str_current_month));
        day_CurrentMonth.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day_CurrentMonth.setCheck(false);

        DayTime day_Last30_Days = new DayTime();
        day_Last30_Days.setDay(getString(R.string.str_last30days));
        day_Last30_Days.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        day_Last30_Days.setCheck(false);

        DayTime day_Custom_Select = new DayTime();
        day_Custom_Select.setDay(getString(R.string.str_custom_date_range));
        // Placeholder text shown until onDateRangeSelected writes the chosen range into this
        // entry.
        day_Custom_Select.setTime("Start Date - End Date");
        day_Custom_Select.setCheck(false);

        // The add order fixes the indexes: 0 today, 1 yesterday, 2 current week, 3 current month,
        // 4 last 30 days, 5 custom.
        dayTimeArrayList.add(day_Today);
        dayTimeArrayList.add(day_Yesterday);
        dayTimeArrayList.add(day_CurrentWeek);
        dayTimeArrayList.add(day_CurrentMonth);
        dayTimeArrayList.add(day_Last30_Days);
        dayTimeArrayList.add(day_Custom_Select);

        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }


    /**
     * Called by the picker after the custom entry is chosen. Paging, version and adapter were
     * already reset when the entry was selected, so this only supplies the dates and fetches page
     * 1.
     */
    @Override
    public void onDateRangeSelected(int startday, int startmonth, int startyear, int endday, int endmonth, int endiyear) {

        CommonFunctions.isLogPrintValue("range 2: ", "from: " + startday + "-" + startmonth + "-" + startyear + " to : " + endday + "-" + endmonth + "-" + endiyear);

        // The picker's day, month and year parts are turned into a calendar value and then into
        // the date string the API takes.
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startyear, startmonth, startday));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endiyear, endmonth, endday));

        // If checkDates rejects the pair, only a toast is shown. No request is made and the list
        // keeps its state.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            date.setText(selectedStartDate + " to " + selectedEndDate);
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            getDayWiseSaleReports(selectedStartDate, selectedEndDate);
        } else {
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
        }

    }

    /**
     * Requests page countPages for the given range and either fills or extends the list. The
     * parameters shadow the fields of the same name but are called with those fields.
     */
    private void getDayWiseSaleReports(String selectedStartDate, String selectedEndDate) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            // The full-screen loader is shown only for page 1. Later pages rely on the bottom
            // loader the scroll listener has already shown.
            if (countPages == 1) {
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
            }
            // Captured per request so the callbacks can tell whether the range changed while the
            // request was in flight.
            final int requestVersion = rangeVersion;
            // The user's token is sent with the Token prefix, together with the range and page
            // number.
            apiInterface.getInvoiceWiseSaleReport("Token " + user.getToken(),
                    selectedStartDate, selectedEndDate, countPages).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A reply for a range that is no longer selected is ignored.
                    if (requestVersion != rangeVersion) {
                        return;
                    }
                    try {
                        // An empty body, an empty string or a code other than 200 skips all view
                        // updates but still reaches the loader hiding below.
                        if (response.body() != null) {
                            String resp = response.body().string();
                            if (!resp.equals("")) {
                                JSONObject jsonObject = new JSONObject(resp);
                                // The code checked is the one in the JSON body, not the HTTP
                                // status.
                                if (jsonObject.getInt("code") == 200) {

                                    JSONObject jsonObjectNew = jsonObject.getJSONObject("data");

                                    // Updated on every page, so the scroll limit follows the
                                    // server's latest count.
                                    pageNum = jsonObjectNew.getInt("num_pages");


                                    // avg_bill_amt is read as a nested object and its inner
                                    // avg_bill_amt key is looked up. The value is shown only when
                                    // isTagExists returns non-null.
                                    String avgBillAmt = CommonFunctions.isTagExists(jsonObjectNew.getJSONObject("avg_bill_amt"), "avg_bill_amt");
                                    if (avgBillAmt != null) {
                                        avgBillAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(avgBillAmt)));
                                    }

                                    // total_bills_generated is read as a double and turned into
                                    // text before rounding for display.
                                    String totalBillsGenerated = "" + CommonFunctions.checkisEmptyDoubleValue("" + jsonObjectNew.getDouble("total_bills_generated"));
                                    if (totalBillsGenerated != null) {
                                        totalBillGenerted.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(totalBillsGenerated)));
                                    }

                                    // total_sale has the same nested layout as avg_bill_amt and is
                                    // shown with the currency prefix.
                                    String totalSale = CommonFunctions.isTagExists(jsonObjectNew.getJSONObject("total_sale"), "total_sale");
                                    if (totalSale != null) {
                                        todaySale.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(totalSale)));
                                    }


                                    // getJSONArray throws if report is missing. The catch below
                                    // then hides the full-screen loader and leaves the list
                                    // unchanged.
                                    JSONArray dayInvoiceWiseSaleArray = jsonObjectNew.getJSONArray("report");
                                    if (dayInvoiceWiseSaleArray.length() > 0) {

                                        findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                                        findViewById(R.id.layout3).setVisibility(View.VISIBLE);
                                        Gson gson = new Gson();
                                        Type daySaleBeanListType = new TypeToken<List<DayWiseInvoiceSaleBean>>() {
                                        }.getType();
                                        // Gson maps each report element onto a
                                        // DayWiseInvoiceSaleBean through the TypeToken's generic
                                        // list type.
                                        List<DayWiseInvoiceSaleBean> dayWiseInvoiceSaleBeansList = gson.fromJson(dayInvoiceWiseSaleArray.toString(), daySaleBeanListType);

                                        // An existing adapter means this is a later page of the
                                        // same range, so rows are appended. A null adapter means
                                        // page 1 after a range change.
                                        if (dayWiseSaleAdapter != null) {
                                            dayWiseSaleAdapter.addList(dayWiseInvoiceSaleBeansList);
                                        } else {
                                            dayWiseSaleAdapter = new DayInvoiceSaleAdapter(dayWiseInvoiceSaleBeansList);
                                            recyclerView.setAdapter(dayWiseSaleAdapter);
                                        }


                                    } else {
                                        // Any reply whose report array is empty, on any page,
                                        // hides the list and shows the no-data text.
                                        findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
                                        findViewById(R.id.layout3).setVisibility(View.GONE);
                                    }

                                }
                            }
                        }
                        // These are reached whether or not the body holds data.
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        bottomLoader.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // A parse or read error hides only the full-screen loader here.
                        e.printStackTrace();
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request hides both loaders and shows a message. countPages is
                    // stepped back so the next scroll asks for the failed page again.
                    call.cancel();
                    if (requestVersion != rangeVersion) {
                        return;
                    }
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    bottomLoader.setVisibility(View.GONE);
                    if (countPages > 1) {
                        countPages = countPages - 1;
                    }
                    CommonFunctions.toastShort(mActivity, "Unable to load report");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }


    /**
     * Opens the download menu from the overflow button. Between API 23 and 32 it first asks for
     * write-storage permission, and the popup opens from the permission result.
     */
    @Override
    public void onClick(View v) {
        // Stored for onRequestPermissionsResult, which receives no view of its own.
        view = v;
        if (v.getId() == R.id.button_three_dots) {
            // Below API 23 and from API 33 nothing is requested, and the popup opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Request code 123 is passed, but the result handler does not check it.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                showPopup(v);
            }
        }

    }

    /**
     * Opens the popup only when the first result is granted. A denial or an empty result does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonFunctions.isLogPrintValue("TAG", "Permission: " + permissions[0] + "was " + grantResults[0]);
                showPopup(view);
            }
        }
    }

    /**
     * Builds a themed popup with PDF and Excel items. Both download the report for the range
     * currently in the fields.
     */
    private void showPopup(View view) {
        // The popup style is applied through a theme wrapper because PopupMenu takes its look from
        // the context it is given.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.popup);
        final PopupMenu popup = new PopupMenu(wrapper, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_pdf_item, popup.getMenu());

        popup.show();

        // Each item builds the same report URL from store id, start and end date, and differs only
        // in file_type, target folder and file extension.
        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.pdf) {
                // file_type=1 asks for the PDF format.
                fileType = "&file_type=1";
                pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/invoice_wise_sale_to_pdf/" + "?store_id=" + user.getStore_id() + "&start_date=" + selectedStartDate + "&end_date=" + selectedEndDate + fileType;
                if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                    CommonFunctions.isLogPrintValue("pdf url", pdfFileUrl);
                    // The file name joins the start and end date strings, so each range gets its
                    // own file in the PDF folder.
                    String folderPath = ConfigConstants.pdfFilePath;
                    String fileName = "Daily_invoice_wise_sale" + selectedStartDate + "_" + selectedEndDate + ".pdf";
                    new DownloadFileFromURL(mActivity, fileName, folderPath).execute(pdfFileUrl, fileName);
                }
            } else if (itemId == R.id.excel) {
                // file_type=2 asks for the Excel format, which is saved with an .xls extension in
                // the Excel folder.
                fileType = "&file_type=2";
                pdfFileUrl = com.app.util.APIClient.getReportsUrl() + "api/reports/invoice_wise_sale_to_pdf/" + "?store_id=" + user.getStore_id() + "&start_date=" + selectedStartDate + "&end_date=" + selectedEndDate + fileType;
                if (pdfFileUrl != null && !pdfFileUrl.isEmpty()) {
                    CommonFunctions.isLogPrintValue("exl url", pdfFileUrl);
                    String folderPath = ConfigConstants.excelFilePath;
                    String fileName = "Daily_invoice_wise_sale" + selectedStartDate + "_" + selectedEndDate + ".xls";
                    new DownloadFileFromURL(mActivity, fileName, folderPath).execute(pdfFileUrl, fileName);
                }
            }
            // Returning false reports the click as not consumed.
            return false;
        });
    }

}
