/*
 * Shows a store's top-selling products for a chosen date range, loading every result page from the
 * server and listing them in a sortable order. A date spinner sets the start and end dates and
 * starts a load from page 1, or opens a range picker whose callback does the same; a sort spinner
 * reorders the loaded list in place. Loading chains requests: each successful response appends one
 * page, and the next request is sent from inside that response until the server's page count is
 * reached, when setCount attaches or refreshes the adapter. The activity and adapter share one
 * list object, so clearing, appending and sorting it here is what the rows show once the adapter
 * is notified.
 */
package com.app.pogo91.reports.TopSellingProductPackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.NoDefaultSpinner;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopSellingProductsActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener {
    Activity mActivity;
    private User user;
    RecyclerView topSelProRecycler;
    ArrayList<TopSellingProductData> topSellingProductDataList;
    LinearLayout noDataFound_LinearLayout, loadingInView_LinearLayout;
    ApiInterface apiInterface;
    boolean calledAPI = true;
    /**
     * Sort choices; their positions must match the case numbers in performSorting.
     */
    ArrayList<DayTime> sortArr = new ArrayList<>();
    private ViewGroup root;
    /**
     * Date strings sent as start_date and end_date; set by the date spinner or the range picker
     * before a load starts.
     */
    private String selectedStartDate = "", selectedEndDate = "";
    /**
     * Date choices; positions 0 to 5 match the cases in the date spinner listener, and position 5
     * opens the range picker.
     */
    private final ArrayList<DayTime> dateTimeFilterArr = new ArrayList<>();
    private NoDefaultSpinner sortSpinner, spinner_product;
    TextView selectedDateTitle_TextView, selectedDateRange_TextView;
    private DayTimeAdapter dayTimeAdapter;
    TopSellingProAdeptor topSellingProAdeptor;
    int sortType = 0;
    /**
     * Page counter for the request chain; reset to 1 before each new load and incremented after
     * every successful response.
     */
    private int cntCount = 1;
    /**
     * Page count the server reports in pages-count; the chain stops once cntCount gets past it.
     */
    private int numCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.top_selling_products_activity);
        mActivity = TopSellingProductsActivity.this;
        CommonFunctions.userExperiorMethod(this);
        user = SharedPref.getUser(mActivity);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        topSellingProductDataList = new ArrayList<>();
        topSelProRecycler = findViewById(R.id.topSellingProducts_RecyclerView_ID);
        noDataFound_LinearLayout = findViewById(R.id.noDataFound_LinearLayout_ID);
        loadingInView_LinearLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        spinner_product = findViewById(R.id.dateTime_Spinner_ID);
        sortSpinner = findViewById(R.id.sortSpinner_ID);
        // The views used by the listeners are looked up above, so these setup calls have to come
        // after them.
        headerMethod();
        dateTimeWiseFilter();
        sortListMethod();
    }//OnCreate


    /**
     * Sorts the shared list in place: 0 by name ignoring case, 1 and 2 by gross margin ascending
     * and descending, 3 and 4 by sold quantity ascending and descending; the descending cases just
     * swap the compared arguments. Any other value leaves the order as it is, and the adapter is
     * still told to redraw if it exists.
     */
    void performSorting(int sortType) {
        if (topSellingProductDataList != null) {
            switch (sortType) {
                case 0:
                    Collections.sort(topSellingProductDataList, (data, item) -> data.getName().toLowerCase().compareTo(item.getName().toLowerCase()));
                    break;
                case 1:
                    Collections.sort(topSellingProductDataList, (data, item) -> Double.compare(data.getGross_margine(), item.getGross_margine()));
                    break;
                case 2:
                    Collections.sort(topSellingProductDataList, (data, item) -> Double.compare(item.getGross_margine(), data.getGross_margine()));
                    break;
                case 3:
                    Collections.sort(topSellingProductDataList, (data, item) -> Double.compare(data.getSold_quantity(), item.getSold_quantity()));
                    break;
                case 4:
                    Collections.sort(topSellingProductDataList, (data, item) -> Double.compare(item.getSold_quantity(), data.getSold_quantity()));
                    break;
            }

            // Before the first load the adapter is null, so sorting only reorders the list and the
            // rows pick up that order when setCount creates the adapter.
            if (topSellingProAdeptor != null)
                topSellingProAdeptor.filterBy(topSellingProductDataList);
        }
    }

    /**
     * Connects the sort row to the sort spinner, and the spinner's choice to the label, the sort
     * itself and the check marks.
     */
    private void sortListMethod() {
        LinearLayout sortLL = findViewById(R.id.sort_LinearLayout_ID);
        TextView sortType_TextView = findViewById(R.id.sortType_TextView_ID);
        sortLL.setOnClickListener(view -> {
            sortSpinner.performClick();
            CommonFunctions.clearDim(root);
        });
        setSortDropDown();
        // Position 4, sold quantity descending, is the default, matching the entry that
        // setSortDropDown builds already checked.
        sortSpinner.setSelection(4);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                CommonFunctions.clearDim(root);
                CommonFunctions.isLogPrintValue("SortPositionpassed", String.valueOf(pos));

                sortType_TextView.setText(sortArr.get(pos).getDay());
                sortType = pos;

                performSorting(pos);
                // Every mark is cleared and only the chosen entry is checked again, so the
                // dropdown shows one selected sort.
                for (int i = 0; i < sortArr.size(); i++) {
                    sortArr.get(i).setCheck(false);
                }
                sortArr.get(pos).setCheck(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                CommonFunctions.clearDim(root);
            }
        });
        // root is the window's top view, which clearDim works on in every listener here.
        root = (ViewGroup) this.getWindow().getDecorView().getRootView();
    }

    /**
     * Sets the title, hides the save icon and makes the back icon act like the system back action.
     */
    private void headerMethod() {
        ImageView img = findViewById(R.id.img_backbtn);
        ImageView imgSave = findViewById(R.id.img_save);
        imgSave.setVisibility(View.GONE);
        TextView titleTv = findViewById(R.id.tvActionBarTitleText);
        img.setOnClickListener(view -> onBackPressed());
        titleTv.setText(getString(R.string.str_top_sellingProduct));
    }


    /**
     * Connects the filter row to the date spinner and maps each spinner position to a start and
     * end date before loading.
     */
    void dateTimeWiseFilter() {
        LinearLayout layoutFilter = findViewById(R.id.layoutFilter);
        selectedDateTitle_TextView = findViewById(R.id.selectedDateTitle_TextView_ID);
        selectedDateRange_TextView = findViewById(R.id.selectedDateRange_TextView_ID);

        layoutFilter.setOnClickListener(view -> {
            CommonFunctions.clearDim(root);
            spinner_product.performClick();
        });
        setDropDownList();
        // Position 2, from the week's first date to now, is selected before the listener is
        // attached.
        spinner_product.setSelection(2);
        spinner_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View ids, int pos, long l) {
                CommonFunctions.clearDim(root);
                CommonFunctions.isLogPrintValue("Positionpassed", String.valueOf(pos));
                // Each case sets both dates, e.g. position 3 sends the date from getLast30DaysDate
                // as start and the current date as end; position 5 sets nothing here, so the
                // previous dates stay until the picker returns.
                switch (pos) {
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
                        selectedStartDate = CommonFunctions.getLast30DaysDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                        break;
                    case 4:
                        selectedStartDate = CommonFunctions.getLast60DaysDate();
                        selectedEndDate = CommonFunctions.getCurrentDateTime();
                        break;
                }

                for (int i = 0; i < dateTimeFilterArr.size(); i++) {
                    dateTimeFilterArr.get(i).setCheck(false);
                }
                // Only the chosen entry stays checked; the date adapter is notified so the
                // dropdown rows redraw their marks.
                dateTimeFilterArr.get(pos).setCheck(true);
                dayTimeAdapter.notifyDataSetChanged();

                String value = dateTimeFilterArr.get(pos).getDay();
                selectedDateTitle_TextView.setText(value);
                selectedDateRange_TextView.setText(dateTimeFilterArr.get(pos).getTime());
                // Custom range: the load is left to onDateRangeSelected once the user has picked
                // both dates.
                if (pos == 5) {

                    DateRangePickerFragment pickerFragment = DateRangePickerFragment.newInstance(TopSellingProductsActivity.this);
                    pickerFragment.show(getSupportFragmentManager(), "datePicker");
                } else {
                    // Resetting cntCount makes the next response clear the list and start the page
                    // chain again.
                    cntCount = 1;
                    // When offline no request is made and the current rows and views stay as they
                    // are.
                    if (CommonFunctions.isNetworkAvailable(mActivity)) {
                        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
                        topSellingProductReportAPI(1);
                    }
                    CommonFunctions.clearDim(root);
                }
                CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                CommonFunctions.clearDim(root);

            }
        });
        root = (ViewGroup) this.getWindow().getDecorView().getRootView();
    }

    /**
     * Requests one page of the report for the selected store and dates and handles the reply
     * asynchronously; asking for page 1 also empties the shared list first.
     */
    private void topSellingProductReportAPI(int page) {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            if (page == 1)
                topSellingProductDataList.clear();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("store_id", user.getStore_id());
            hashMap.put("start_date", selectedStartDate);
            hashMap.put("end_date", selectedEndDate);
            hashMap.put("page", String.valueOf(page));
            // The user's token is sent prefixed with "Token ", together with the store, the two
            // dates and the page number.
            Call<ResponseBody> call = apiInterface.inventoryReportCount("Token " + user.getToken(), hashMap);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The loading view is hidden on every response, including non-200 codes.
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                    String responseString = "";
                    // Reading the body can throw; the reply is then treated as empty, which leads
                    // to the no-data view below.
                    try {
                        if (response.body() != null) {
                            responseString = response.body().string();
                        }
                    } catch (Exception e) {
                        responseString = "";
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("TopSellingByCount: ", responseString);
                    String code = "";
                    try {
                        if (!responseString.equals("")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            code = CommonFunctions.isTagExists(jsonObject, "code");
                            // cntCount is 1 only on the first response of a load, so the list is
                            // emptied once more right before the first page's rows are added.
                            if (cntCount == 1)
                                topSellingProductDataList.clear();
                            if (code.equals("200")) {
                                // pages-count is the number of pages the server has for this
                                // range; the chain below stops on it.
                                numCount = Integer.parseInt(CommonFunctions.isTagExists(jsonObject, "pages-count"));
                                JSONArray jsonArray_Product = jsonObject.optJSONArray("top-selling");
                                if (jsonArray_Product != null && jsonArray_Product.length() > 0) {
                                    for (int i = 0; i < jsonArray_Product.length(); i++) {
                                        JSONObject productObj = jsonArray_Product.getJSONObject(i);
                                        String name = CommonFunctions.isTagExists(productObj, "name");
                                        double qty = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.isTagExists(productObj, "sold_quantity")));
                                        String variantname = CommonFunctions.isTagExists(productObj, "variant_name");
                                        String productId = CommonFunctions.isTagExists(productObj, "product_id");
                                        int margine = CommonFunctions.checkisEmpty_IntValue(CommonFunctions.isTagExists(productObj, "gross_margine"));
                                        // Each product object is mapped onto TopSellingProductData
                                        // by Gson and appended in the order the server sent it.
                                        topSellingProductDataList.add(new Gson().fromJson(productObj.toString(), TopSellingProductData.class));
                                    }
                                }
                                checkIsListEmpty(topSellingProductDataList.size());
                                CommonFunctions.isLogPrintValue("Product_", "" + topSellingProductDataList.size());
                                // The next request reuses cntCount before it is incremented below,
                                // and setCount runs once cntCount reaches pages-count plus 1. With
                                // pages-count 2, responses arrive with cntCount 1, 2 and 3, and
                                // the third one calls setCount; with pages-count 0, setCount runs
                                // on the first response.
                                if (cntCount >= (numCount + 1)) {
                                    setCount();
                                } else {
                                    topSellingProductReportAPI(cntCount);
                                }
                                CommonFunctions.isLogPrintValue("THIISCALLINGAPI", cntCount + "-----" + numCount);
                                // enqueue returns before the next response arrives, so this
                                // increment is done before that response reads cntCount.
                                cntCount++;
                            } else {
                                // With any other code the list, already cleared if this was the
                                // first response, only drives the empty-state view; the adapter is
                                // neither created nor refreshed.
                                checkIsListEmpty(topSellingProductDataList.size());
                            }
                        } else {
                            checkIsListEmpty(topSellingProductDataList.size());
                        }
                    } catch (JSONException e) {
                        // Malformed JSON discards every loaded row and shows the no-data view.
                        topSellingProductDataList.clear();
                        checkIsListEmpty(topSellingProductDataList.size());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure also discards the loaded rows, hides the loader and shows
                    // the no-data view.
                    call.cancel();

                    topSellingProductDataList.clear();
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                    checkIsListEmpty(topSellingProductDataList.size());
                }
            });
        } else {
            // Without a connection nothing is requested; the empty-state view reflects the current
            // list and a short toast is shown.
            checkIsListEmpty(topSellingProductDataList.size());
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }//TOP SELLING PRODUCT REPORT

    /**
     * Shows the list when size is above 0 and the no-data view otherwise; it changes visibility
     * only and does not touch the adapter.
     */
    private void checkIsListEmpty(int size) {
        CommonFunctions.isLogPrintValue("PRODUCT_LISTSIZE", "---" + size);
        if (size > 0) {
            topSelProRecycler.setVisibility(View.VISIBLE);
            noDataFound_LinearLayout.setVisibility(View.GONE);
        } else {
            noDataFound_LinearLayout.setVisibility(View.VISIBLE);
            topSelProRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the six date choices, each with its label and the range text shown under it; the date
     * listener's switch and its pos == 5 check rely on these positions. The custom entry shows a
     * placeholder until a range is chosen.
     */
    private void setDropDownList() {
        dateTimeFilterArr.clear();
        dateTimeFilterArr.add(new DayTime(getString(R.string.str_Today), CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), false));
        dateTimeFilterArr.add(new DayTime(getString(R.string.str_yesterday), CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()), false));
        dateTimeFilterArr.add(new DayTime(getString(R.string.str_last_week), CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), false));
        dateTimeFilterArr.add(new DayTime(getString(R.string.str_last_30days), CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), true));
        dateTimeFilterArr.add(new DayTime(getString(R.string.str_last_60Days), CommonFunctions.parceDate(CommonFunctions.getLast60DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()), false));
        dateTimeFilterArr.add(new DayTime(getString(R.string.str_custom_date_range), "Start Date - End Date", false));
        dayTimeAdapter = new DayTimeAdapter(TopSellingProductsActivity.this, dateTimeFilterArr);
        dayTimeAdapter.setDropDownViewResource(R.layout.day_time_row);
        spinner_product.setAdapter(dayTimeAdapter);
    }


    /**
     * Builds the five sort choices in the order performSorting numbers them; the last entry starts
     * checked as the default.
     */
    private void setSortDropDown() {
        sortArr.clear();
        sortArr.add(new DayTime("Product Name", null, false));
        sortArr.add(new DayTime("Gross Margin Ascending", null, false));
        sortArr.add(new DayTime("Gross Margin Descending", null, false));
        sortArr.add(new DayTime("Sold Quantity Ascending", null, false));
        sortArr.add(new DayTime("Sold Quantity Descending", null, true));
        DayTimeAdapter adapter = new DayTimeAdapter(TopSellingProductsActivity.this, sortArr);
        adapter.setDropDownViewResource(R.layout.day_time_row);
        sortSpinner.setAdapter(adapter);
    }


    //On Date Range Selected
    @Override
    public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // Converts the picker's day, month and year values into the app's date strings and, when
        // checkDates accepts the pair, starts a fresh load for that range; otherwise a toast asks
        // for a start before the end.
        try {
            CommonFunctions.isLogPrintValue("range : ", "from: " + startYear + "-" + startMonth + "-" + startDay + " to : " + endYear + "-" + endMonth + "-" + endDay);

            selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(startDay, startMonth, startYear));

            selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(endDay, endMonth, endYear));


            if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
                dateTimeFilterArr.get(4).setTime(selectedStartDate + " - " + selectedEndDate);
                if (topSellingProAdeptor != null)
                topSellingProAdeptor.notifyDataSetChanged();

                CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
                // As with the spinner, cntCount is reset so the page chain starts over from 1.
                cntCount = 1;
                if (CommonFunctions.isNetworkAvailable(mActivity)) {
                    loadingInView_LinearLayout.setVisibility(View.VISIBLE);
                    topSellingProductReportAPI(1);
                }
                // setCount runs now, before any response, so when online, with the list just
                // cleared by the page-1 request, it shows the no-data view until the pages arrive.
                setCount();

                selectedDateTitle_TextView.setText("Date Range");
                selectedDateRange_TextView.setText(selectedStartDate + " - " + selectedEndDate);
            } else {
                CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
            }
        } catch (Exception e) {
            // Any exception during conversion moves the date spinner to position 4, which the date
            // listener handles like a normal choice of that position.
            spinner_product.setSelection(4);
            e.printStackTrace();
        }

    }

    /**
     * Attaches the adapter over the shared list on the first non-empty load and only notifies it
     * afterwards, since the adapter already holds the same list object; an empty or null list just
     * shows the no-data view.
     */
    private void setCount() {
        if (topSellingProductDataList != null && topSellingProductDataList.size() > 0) {
            topSelProRecycler.setVisibility(View.VISIBLE);
            topSelProRecycler.setNestedScrollingEnabled(false);
            topSelProRecycler.setHasFixedSize(true);
            // The layout manager is replaced on every call, not only when the adapter is first
            // created.
            topSelProRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            if (topSellingProAdeptor == null) {
                topSellingProAdeptor = new TopSellingProAdeptor(topSellingProductDataList);
                topSelProRecycler.setAdapter(topSellingProAdeptor);
            } else {
                topSellingProAdeptor.notifyDataSetChanged();
            }
        } else {
            checkIsListEmpty(0);
        }
    }
}
