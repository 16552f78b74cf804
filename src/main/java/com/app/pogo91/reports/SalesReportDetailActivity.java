/*
 * Shows the invoice rows of one salesperson over a chosen date span, and reloads them whenever the
 * span or the salesperson changes. onCreate reads the salesperson list, the preset index and the
 * dates from the launching intent. It then builds the two spinners in mappedAllViews, applies the
 * passed selections in setAutoData and requests the rows. Both spinner listeners and
 * onDateRangeSelected write selectedStartDate and selectedEndDate and then call callReports.
 * callReports posts the store, the dates and the salesperson id; on a "200" code it rebuilds
 * salesDetailArrayList and the rows in setData. The autoData flag carries state from setAutoData
 * to the first filter callback.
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

import androidx.core.content.ContextCompat;

import com.app.adapter.DayTimeAdapter;
import com.app.adapter.SalesExecutiveAdapter;
import com.app.beans.DayTime;
import com.app.beans.SalesDetail;
import com.app.beans.User;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.InvoiceDetailPopupActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.db.table.SalesMan;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.NoDefaultSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the range picker callback so that the custom-range entry can hand its chosen dates
 * back to this activity.
 */
public class SalesReportDetailActivity extends BaseActivity implements DateRangePickerFragment.OnDateRangeSelectedListener {

    private SalesExecutiveAdapter salesExecutiveAdapter;
    private ViewGroup root;
    private NoDefaultSpinner spinnerFilter, salesSpinner;
    private LinearLayout layoutFilter, layoutSales;
    private DayTimeAdapter dayTimeAdapter;
    private TextView txtTitle, txtDay, txtName, txtSales, txtAmount, txtCost;
    /**
     * Holds six presets in a fixed order: today, yesterday, current week, current month, last 30
     * days and custom range. The filter listener's position checks and the index 5 in
     * onDateRangeSelected both rely on this order.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private LinearLayout addLayout = null;
    private User user;
    private ArrayList<SalesMan> salesManArrayList = new ArrayList<>();
    /**
     * Holds the rows of the last report that came back with code "200"; setData draws one row for
     * each entry.
     */
    private final ArrayList<SalesDetail> salesDetailArrayList = new ArrayList<>();
    private ApiInterface apiInterface;
    /**
     * These dates are sent as start_date and end_date. They come from the intent first, then from
     * each preset choice or accepted picked range.
     */
    private String selectedStartDate = "", selectedEndDate = "";
    private final String passedselectedStartDate = "";
    private final String passedselectedEndDate = "";
    /**
     * Index strings from the intent. setAutoData parses them, so they must hold decimal positions
     * within the spinners' item counts.
     */
    private String passedselectedsalesMam = "";
    private String passedFilterPostion = "";

    /**
     * Set by setAutoData so that the first filter callback for the custom entry keeps the passed
     * dates instead of opening the picker; the next filter callback clears it.
     */
    private boolean autoData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sales_report_detail);
        // The salesperson list is not fetched here; it comes whole from the launching screen and
        // backs salesSpinner.
        salesManArrayList = (ArrayList<SalesMan>) getIntent().getSerializableExtra("salesList");
        // The dates are sent as they arrive only when the passed preset is the custom one (5). For
        // presets 0 to 4, the filter callback replaces them with computed dates.
        selectedStartDate = getIntent().getStringExtra("filterPostionStartDate");
        selectedEndDate = getIntent().getStringExtra("filterPostionEndDate");
        passedselectedsalesMam = getIntent().getStringExtra("selectedsalesMam");
        passedFilterPostion = getIntent().getStringExtra("filterPostion");
        CommonFunctions.isLogPrintValue("Passed Set", selectedStartDate + "   " + selectedEndDate + "   " + passedFilterPostion);
        user = SharedPref.getUser(getContext());
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Views must exist before setAutoData selects spinner items, and callReports reads
        // salesSpinner's selected item, so these three calls must stay in this order.
        mappedAllViews();
        setAutoData();
        // Sends a request with the intent dates at once. The spinner callbacks that follow the
        // selections may send further requests, and each reply redraws the rows.
        callReports();
    }

    private void mappedAllViews() {
        try {
            mappedViewsAndSetData("Reports - Detail", ContextCompat.getColor(getContext(), R.color.blue_color), ContextCompat.getColor(getContext(), R.color.white), R.drawable.back_ic, true, 0, false);
            ivRightIcon.setVisibility(View.GONE);
            ivActionBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layoutFilter = findViewById(R.id.layoutFilter);
            layoutSales = findViewById(R.id.layoutSalesFilter);
            txtDay = findViewById(R.id.txtDay);
            txtName = findViewById(R.id.txtName);
            txtSales = findViewById(R.id.txtSales);
            txtAmount = findViewById(R.id.txtAmount);
            txtCost = findViewById(R.id.txtCost);
            txtTitle = findViewById(R.id.txtTitle);
            // The lambdas read spinnerFilter and salesSpinner at click time, so assigning those
            // fields on the following lines still works.
            layoutFilter.setOnClickListener(view -> spinnerFilter.performClick());
            layoutSales.setOnClickListener(view -> salesSpinner.performClick());
            spinnerFilter = findViewById(R.id.customSpinner);
            salesSpinner = findViewById(R.id.salesSpinner);
            DayTime dayTime = new DayTime();
            dayTime.setDay(getString(R.string.str_today));
            // Each preset's label shows the span it stands for, formatted by parceDate; for today
            // and yesterday the span is a single date.
            dayTime.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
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
            dayTime3.setDay(getString(R.string.str_current_month));
            dayTime3.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
            dayTime3.setCheck(false);

            DayTime dayTime4 = new DayTime();
            dayTime4.setDay(getString(R.string.str_last_30days));
            dayTime4.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
            dayTime4.setCheck(false);

            DayTime dayTime5 = new DayTime();
            dayTime5.setDay(getString(R.string.str_custom_date_range));
            // The custom entry gets no time label here; onDateRangeSelected fills it in once a
            // range is accepted.
            dayTime5.setCheck(false);

            dayTimeArrayList.add(dayTime);
            dayTimeArrayList.add(dayTime1);
            dayTimeArrayList.add(dayTime2);
            dayTimeArrayList.add(dayTime3);
            dayTimeArrayList.add(dayTime4);
            dayTimeArrayList.add(dayTime5);


            dayTimeAdapter = new DayTimeAdapter(getContext(), dayTimeArrayList);
            dayTimeAdapter.setDropDownViewResource(R.layout.day_time_row);
            spinnerFilter.setAdapter(dayTimeAdapter);
            spinnerFilter.setSelection(0);
            spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CommonFunctions.clearDim(root);

                    // Positions 0 to 4 map to fixed spans, each ending today except yesterday (1),
                    // which starts and ends on yesterday. Position 5 leaves the dates to the
                    // picker or to the values from the intent.
                    if (position == 0) {
                        selectedStartDate = CommonFunctions.getCurrentDateTime();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                    }
                    if (position == 1) {
                        selectedStartDate = CommonFunctions.getYesterDateTime();
                        selectedEndDate = CommonFunctions.getYesterDateTime();
                    }
                    if (position == 2) {
                        selectedStartDate = CommonFunctions.getWeekFirstDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                    }
                    if (position == 3) {
                        selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                    }
                    if (position == 4) {
                        selectedStartDate = CommonFunctions.getLast30DaysDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                    }
                    // Only the chosen entry keeps its check mark, and the adapter is told to
                    // redraw so the dropdown shows it.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        dayTimeArrayList.get(i).setCheck(false);
                    }
                    dayTimeArrayList.get(position).setCheck(true);
                    dayTimeAdapter.notifyDataSetChanged();
                    txtDay.setText(dayTimeArrayList.get(position).getDay());
                    if (position == 5) {
                        // A custom range restored from the intent skips the picker once
                        if (!autoData) {
                            DateRangePickerFragment.newInstance(SalesReportDetailActivity.this).show(getSupportFragmentManager(), "datePicker");
                        } else {
                            // No request is sent on this branch, because the request made from
                            // onCreate already carried the passed custom dates.
                            CommonFunctions.clearDim(root);
                            autoData = false;
                        }

                    } else {
                        // Clearing the flag here as well means a later pick of the custom entry
                        // opens the picker, even when the first callback was for another preset.
                        autoData = false;
                        callReports();
                    }
                    // The title pairs the salesperson currently in salesSpinner with the preset
                    // name.
                    SalesMan salesMan = (SalesMan) salesSpinner.getSelectedItem();

                    setName(salesMan.getSalesman_name() + " - " + dayTimeArrayList.get(position).getDay());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    CommonFunctions.clearDim(root);
                }
            });

            salesExecutiveAdapter = new SalesExecutiveAdapter(getContext(), salesManArrayList);
            salesExecutiveAdapter.setDropDownViewResource(R.layout.day_time_row);
            salesSpinner.setAdapter(salesExecutiveAdapter);
            salesSpinner.setSelection(0);
            salesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    CommonFunctions.clearDim(root);
                    salesExecutiveAdapter.notifyDataSetChanged();
                    // Shows the name and amount that came with the list entry; the amount is not
                    // recomputed from the fetched rows.
                    txtSales.setText(salesManArrayList.get(position).getSalesman_name());
                    DayTime dayTime = (DayTime) spinnerFilter.getSelectedItem();
                    setName(salesManArrayList.get(position).getSalesman_name() + " - " + dayTime.getDay());
                    txtAmount.setText(CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(salesManArrayList.get(position).getAmount())));
                    // Reloads the current date span for the newly chosen salesperson.
                    callReports();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    CommonFunctions.clearDim(root);
                }
            });
            addLayout = findViewById(R.id.dynamicLayoutParent);
            // The decor view's root is the view that applyDim and clearDim act on throughout this
            // screen.
            root = (ViewGroup) getWindow().getDecorView().getRootView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes the dim added when an invoice popup was opened, once this screen is back in
        // front.
        CommonFunctions.clearDim(root);
    }

    private void setData() {
        // Old rows are removed first, so an empty list leaves the area blank.
        addLayout.removeAllViews();
        if (salesDetailArrayList.size() != 0) {
            try {
                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < salesDetailArrayList.size(); i++) {
                    // Each row shows the billing date, the invoice number and the formatted total;
                    // only the invoice number reacts to clicks.
                    View view = inflater.inflate(R.layout.list_row_names, null);
                    TextView txtName = view.findViewById(R.id.txtName);
                    TextView txtAmount = view.findViewById(R.id.txtAmount);
                    TextView txtDetail = view.findViewById(R.id.txtDetail);
                    txtName.setTag(i);
                    txtAmount.setTag(i);
                    txtDetail.setTag(i);
                    txtName.setText(salesDetailArrayList.get(i).getBilling_date());
                    txtAmount.setText(salesDetailArrayList.get(i).getStore_invoice_number());
                    txtDetail.setText(CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(salesDetailArrayList.get(i).getTotal())));
                    // A final copy of the loop index lets each click handler find its own entry.
                    int finalI = i;
                    txtAmount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dims this screen to half while the popup is open; onResume clears
                            // the dim on return.
                            CommonFunctions.applyDim(root, 0.5f);
                            Intent intent = new Intent(getContext(), InvoiceDetailPopupActivity.class);
                            intent.putExtra("invoice_id", salesDetailArrayList.get(finalI).getStore_invoice_number());
                            startActivityForResult(intent, 88);
                        }
                    });
                    addLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void setAutoData() {
        CommonFunctions.isLogPrintValue("Passed Value", passedFilterPostion + "  " + selectedStartDate + " " + passedselectedsalesMam + " " + selectedEndDate);
        // The same parsed index picks both the preset label and the spinner position; for example,
        // "2" selects the current-week entry. A missing or non-numeric extra makes
        // Integer.parseInt throw.
        txtDay.setText(dayTimeArrayList.get(Integer.parseInt(passedFilterPostion)).getDay());
        txtDay.setSelected(true);
        spinnerFilter.setSelection(Integer.parseInt(passedFilterPostion));
        salesSpinner.setSelection(Integer.parseInt(passedselectedsalesMam));
        // Set after the selections; the filter callback that reacts to them reads the flag and
        // clears it.
        autoData = true;
    }


    /**
     * Posts the current store, date span and selected salesperson with the user's token, and
     * replaces the rows on a "200" reply. Without a network, nothing is sent and the current rows
     * stay.
     */
    private void callReports() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            // The wait dialog is closed in onResponse and in onFailure.
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            HashMap<String, String> hashmap = new HashMap<>();
            SalesMan salesMan = (SalesMan) salesSpinner.getSelectedItem();
            hashmap.put("store_id", user.getStore_id());
            hashmap.put("start_date", selectedStartDate);
            hashmap.put("end_date", selectedEndDate);
            // salesman_id is taken from salesSpinner's current item, so the spinner must already
            // hold the list.
            hashmap.put("salesman_id", salesMan.getSalesman_id());
            // The stored token is sent prefixed with "Token ".
            Call<ResponseBody> responseBodyCall = apiInterface.getReportsDetail("Token " + user.getToken(), hashmap);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String result = "";
                    try {
                        // Retrofit gives a null body for non-2xx replies, so such replies leave
                        // result empty and change nothing on screen.
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("Reports ", result);
                    try {
                        // An empty string means no body was read. The dialog is already closed, so
                        // the screen keeps its previous rows.
                        if (!result.equals("")) {
                            JSONObject object = new JSONObject(result);
                            String status = CommonFunctions.isTagExists(object, "code");
                            // The old rows are dropped only after the status check. A non-200
                            // reply keeps both the list and the previous rows on screen.
                            if (status.equals("200")) {
                                salesDetailArrayList.clear();
                                JSONArray array = object.optJSONArray("data");
                                // A 200 reply whose data array is missing or empty still clears
                                // the list, and setData then empties the area.
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        SalesDetail salesDetail = new SalesDetail();
                                        // Each key is read as a string through isTagExists,
                                        // including total, which setData later formats as an
                                        // amount.
                                        salesDetail.setBilling_time(CommonFunctions.isTagExists(jsonObject, "billing_time"));
                                        salesDetail.setSalesman_id(CommonFunctions.isTagExists(jsonObject, "salesman_id"));
                                        salesDetail.setBilling_date(CommonFunctions.isTagExists(jsonObject, "billing_date"));
                                        salesDetail.setStore_invoice_number(CommonFunctions.isTagExists(jsonObject, "store_invoice_number"));
                                        salesDetail.setTotal(CommonFunctions.isTagExists(jsonObject, "total"));
                                        salesDetail.setSalesman_name(CommonFunctions.isTagExists(jsonObject, "salesman_name"));
                                        salesDetail.setInvoice_id(CommonFunctions.isTagExists(jsonObject, "invoice_id"));
                                        salesDetailArrayList.add(salesDetail);
                                    }
                                }
                                setData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Closes the dialog and tells the user; the earlier rows stay as they were.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastShort(getContext(), "Unable to load report");
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view handles clear the dim, and the event is marked as consumed.
        CommonFunctions.clearDim(root);
        return true;
    }

    /**
     * The in-page name and the header title always show the same text.
     */
    private void setName(String title) {
        txtName.setText(title);
        txtTitle.setText(title);
    }

    /**
     * Returns the activity itself, which serves as the Context for views, dialogs and toasts.
     */
    private Activity getContext() {
        return this;
    }

    @Override
    public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // Turns the picker's year, month and day for each end into the string form that is sent as
        // start_date and end_date.
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startDay, startMonth, startYear));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endDay, endMonth, endYear));
        // Only a range that checkDates accepts updates the title, the custom entry's label and the
        // request.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            SalesMan salesMan = (SalesMan) salesSpinner.getSelectedItem();
            setName(salesMan.getSalesman_name() + " - " + selectedStartDate + " - " + selectedEndDate);
            // Index 5 is the custom entry, so its label shows the chosen span as "start - end".
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);
            dayTimeAdapter.notifyDataSetChanged();
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            callReports();
        } else {
            CommonFunctions.toastShort(getContext(), "Start date must be before than End date");
        }
    }
}
