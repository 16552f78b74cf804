/*
 * Builds the reports dashboard: onCreateView inflates the layout and calls mappedView, which wires
 * the summary cards, back buttons and report rows, and then calls mappedAllViews to set up the
 * date-range spinner. Two network calls fill the screen. getHomeReportAPI fills the top cards
 * (today's sale, inventory cost, online orders, customer count), and getHomeReportsData fills the
 * range totals for the chosen spinner entry or custom range. The fetched sale amount, inventory
 * cost and customer text are kept and forwarded as extras when their card opens a report activity.
 * onClick either toggles one of four accordion sections, switches frame, or logs a Mixpanel event
 * and starts a report activity.
 */
package com.app.fragment.drawer_menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.fragment.DateRangePickerFragment;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.CustomerNotVisitedActivity;
import com.app.pogo91.reports.InventoryReportActivity;
import com.app.pogo91.reports.ProductNeverSoldActivity;
import com.app.pogo91.reports.ProductOutOfStock;
import com.app.pogo91.reports.ProductStockTimeLineActivity;
import com.app.pogo91.reports.ReportCustomerActivity;
import com.app.pogo91.reports.SalesByPaymentModeActivity;
import com.app.pogo91.reports.SalesReportActivity;
import com.app.pogo91.reports.StockInHandActivity;
import com.app.pogo91.reports.StockSummaryActivity;
import com.app.pogo91.reports.TopCustomersActivity;
import com.app.pogo91.reports.TopSellingProducts;
import com.app.pogo91.reports.dailyWiseSalesReport.DailyInvoiceWiseSaleActivity;
import com.app.pogo91.reports.dailyWiseSalesReport.DailySaleReports;
import com.app.pogo91.reports.gstReports.GSTReportsActivity;
import com.app.pogo91.reports.payments.PaymentReportsActivity;
import com.app.pogo91.reports.payments.TransactionsActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NoDefaultSpinner;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the report rows and section headers, and as the range listener
 * that DateRangePickerFragment calls back with a custom date range.
 */
public class ReportsFragment extends Fragment implements View.OnClickListener, DateRangePickerFragment.OnDateRangeSelectedListener {
    /**
     * The two constants are the values passed under the "OpenScreen" argument to
     * OnlineStoreFragment by the pending-order and today-order cards.
     */
    public static final String PENDINGORDER = "pendingOrder";
    public static final String TODAYORDER = "todayOrder";


    /**
     * Retrofit service built in mappedView from APIClient; both dashboard requests go through it
     * with the user's token.
     */
    private ApiInterface apiInterface;
    private Activity mActivity;
    private HomeActivity homeActivity;
    private User user;
    /**
     * Store id read from the saved user, forwarded as an extra to the inventory and customer
     * report screens.
     */
    private String Store_id;
    private View view;
    /**
     * rs is the currency prefix placed before every amount shown; inStockCp holds the inventory
     * cost from the home report, "0" when the response gives an empty string, and is forwarded to
     * InventoryReportActivity.
     */
    private String rs, inStockCp;
    private TextView txtInventoryData;
    private TextView txtSalesData;
    private TextView txtTotalCustomers;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because onClick, mappedAllViews and
        // loadingInViewMethod all look up views in it later.
        view = inflater.inflate(R.layout.reports_frame, container, false);
        // homeActivity is needed for fragment transactions, changeFrameCallback and drawerMenu;
        // the cast assumes this fragment is only hosted by HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        mActivity = getActivity();
        mappedView(view);
        return view;
    }

    /**
     * Swaps the whole frame_container for a new OnlineStoreFragment and tells it which screen to
     * open through the "OpenScreen" argument. commitAllowingStateLoss lets the commit go through
     * even after the activity has saved its state, instead of throwing, at the cost that the swap
     * may not survive a state restore.
     */
    private void callOnlineStoreMethod(String openScreen) {
        Fragment fragment = new OnlineStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("OpenScreen", openScreen);
        fragment.setArguments(bundle);
        homeActivity.getSupportFragmentManager().
                beginTransaction().
                replace(R.id.frame_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Runs once per view creation. It reads the saved user first, because Store_id, the API token
     * and the Mixpanel properties all depend on it. It then binds the summary cards, chooses which
     * back button to show, starts the home report request and registers this fragment as click
     * listener for the report rows. The spinner is set up last, in mappedAllViews.
     */
    private void mappedView(final View view) {
        ImageView img_calender = view.findViewById(R.id.img_calender);
        img_calender.setVisibility(View.GONE);
        // The user saved in SharedPref supplies both the store id and the auth token, so this must
        // run before any request or click handler that uses user.
        user = SharedPref.getUser(mActivity);
        Store_id = user.getStore_id();
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        date = view.findViewById(R.id.date_text_view_ID);
        dateDropDown = view.findViewById(R.id.sort_data_datewise_layout_ID);
        dateDropDown.setVisibility(View.VISIBLE);

        // Both ends of the range start at the current date-time, so before the spinner reports
        // anything the range is "today".
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        LinearLayout pendingOrder_LinearLayout = view.findViewById(R.id.pendingOrder_LinearLayout_ID);
        LinearLayout todayOrder_LinearLayout = view.findViewById(R.id.todayOrder_LinearLayout_ID);

        txtInventoryData = view.findViewById(R.id.txtInventoryData);
        txtTotalCustomers = view.findViewById(R.id.txtTotalCustomers);
        txtSalesData = view.findViewById(R.id.txtSalesData);
        pendingOrder_OnlineStore_TextView = view.findViewById(R.id.pendingOrder_OnlineStore_TextView_ID);
        todayOrder_OnlineStore_TextView = view.findViewById(R.id.todayOrder_OnlineStore_TextView_ID);
        todaysales_LinearLayout = view.findViewById(R.id.todaysales_LinearLayout_ID);

        LinearLayout mainLayout = view.findViewById(R.id.mainLayout);
        TextView txt_header = view.findViewById(R.id.txt_header);
        txt_header.setText(mActivity.getString(R.string.str_reports_dash_board));

        LinearLayout help_Linear_Layout_ID = view.findViewById(R.id.help_Linear_Layout_ID);
        // The help button is shown only when a tutorial exists for the report category; its click
        // opens the help for that same category in a child fragment.
        if (CommonFunctions.hasTutorialByCategory(homeActivity, ConfigConstants.HELPCATEGORY_REPORT)) {
            help_Linear_Layout_ID.setVisibility(View.VISIBLE);
        } else {
            help_Linear_Layout_ID.setVisibility(View.GONE);
        }

        help_Linear_Layout_ID.setOnClickListener(v -> CommonFunctions.helpButtonMethod(getChildFragmentManager(), "", ConfigConstants.HELPCATEGORY_REPORT));
        Activity activity = getActivity();
        // rs stays unset if the fragment is already detached; in that case the home report call
        // below is skipped too.
        if (activity != null)
            rs = activity.getString(R.string.str_rs);
        todaySale = view.findViewById(R.id.today_sale_TEXTVIEW_ID);
        grossmargin = view.findViewById(R.id.grossMargin_TextView_ID);
        avg_bill_amount = view.findViewById(R.id.avg_bill_amount);
        total_bill_generated = view.findViewById(R.id.total_bill_generated);
        todayOnlineSale = view.findViewById(R.id.today_online_sale_ID);
        todayOnlineOrder = view.findViewById(R.id.total_online_orderID);
        udhaar_type = view.findViewById(R.id.udhaar_type_ID);

        mainLayout.setVisibility(View.VISIBLE);
        // The sales card opens only when both the subscription permission "reports_sales" and the
        // reports user permission pass; otherwise the tap does nothing. It forwards saleAmt, which
        // is "0" until the home report has returned.
        todaysales_LinearLayout.setOnClickListener(v -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "reports_sales") &&
                    CommonFunctions.getUserPermission(mActivity, ConfigConstants.REPORTS_USERPERMISSION)) {
                Intent i = new Intent(mActivity, SalesReportActivity.class);
                i.putExtra("todaysAmount", saleAmt);
                startActivity(i);
            }
        });

        inventoryLayout = view.findViewById(R.id.inventoryLayout);
        // The inventory card checks only the subscription permission and forwards the inventory
        // cost fetched by getHomeReportAPI; before that response arrives inStockCp is still unset.
        inventoryLayout.setOnClickListener(v -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "reports_stock")) {
                Intent i = new Intent(getActivity(), InventoryReportActivity.class);
                i.putExtra("Store_id", Store_id);
                i.putExtra("inStockCp", inStockCp);
                startActivity(i);
            }
        });

        customerLayout = view.findViewById(R.id.customerLayout);
        // Forwards the customer count as whatever text txtTotalCustomers shows at tap time, so
        // before the home report returns this is the layout's initial text.
        customerLayout.setOnClickListener(v -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "reports_total_coustomer")) {
                Intent i = new Intent(mActivity, ReportCustomerActivity.class);
                i.putExtra("Store_id", Store_id);
                i.putExtra("totalCustomer", txtTotalCustomers.getText().toString());
                startActivity(i);
            }
        });

        // Both online-order cards replace this fragment with OnlineStoreFragment and differ only
        // in which screen constant they pass.
        pendingOrder_LinearLayout.setOnClickListener(v -> callOnlineStoreMethod(PENDINGORDER));

        todayOrder_LinearLayout.setOnClickListener(v -> callOnlineStoreMethod(TODAYORDER));

        ImageView img_back = view.findViewById(R.id.img_back);
        ImageView img_back2 = view.findViewById(R.id.img_back2);


        // HomeFragment.checkBackStatus is a shared static flag; with 1 the second back image is
        // shown, otherwise the first. Both images run the same handler.
        if (HomeFragment.checkBackStatus == 1) {
            img_back.setVisibility(View.GONE);
            img_back2.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.VISIBLE);
            img_back2.setVisibility(View.GONE);
        }

        // With the flag at 1 the back press calls changeFrameCallback with 12 and 1; with any
        // other value it opens the drawer menu.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (HomeFragment.checkBackStatus == 1) {
                    homeActivity.changeFrameCallback(12, 1);
                } else {
                    homeActivity.drawerMenu();
                }
            }
        });

        img_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeFragment.checkBackStatus == 1) {
                    homeActivity.changeFrameCallback(12, 1);
                } else {
                    homeActivity.drawerMenu();
                }
            }
        });
        // The home report (top cards) is requested only while the fragment is attached, the same
        // condition that set rs.
        if (activity != null)
            callSalesValue();

        View paymentGateway_setting = view.findViewById(R.id.paymentGateway_setting);
        // Payment reports and GST reports open directly, with no permission check and no Mixpanel
        // event.
        paymentGateway_setting.setOnClickListener(v -> startActivity(new Intent(getActivity(), PaymentReportsActivity.class)));

        View gst_Layout_ID = view.findViewById(R.id.gst_Layout_ID);
        gst_Layout_ID.setOnClickListener(v -> startActivity(new Intent(getActivity(), GSTReportsActivity.class)));

        View stock_Layout_ID = view.findViewById(R.id.stock_Layout_ID);
        // The four section headers (stock, sale, customers, payments) go through onClick, which
        // expands one section and collapses the others.
        stock_Layout_ID.setOnClickListener(this);
        stock_expand_layout = view.findViewById(R.id.stock_expand_layout_ID);
        stock_arrow_img = view.findViewById(R.id.img_arrow_icon);
        View sale_details_layout = view.findViewById(R.id.sale_details_layout);
        sale_details_layout.setOnClickListener(this);

        sale_expand_layout = view.findViewById(R.id.sale_expand_layout_ID);
        arrow_sale = view.findViewById(R.id.ic_arrow_sale);

        View customers_Layout_ID = view.findViewById(R.id.customers_Layout_ID);
        customers_Layout_ID.setOnClickListener(this);
        customer_expand_layout = view.findViewById(R.id.customer_expand_layout_ID);
        customer_arrow_img = view.findViewById(R.id.customer_arrow_img);

        View paymemnts_money_Layout_ID = view.findViewById(R.id.paymemnts_money_Layout_ID);
        paymemnts_money_Layout_ID.setOnClickListener(this);
        payment_expand_layout = view.findViewById(R.id.payment_expand_layout_ID);
        payments_arrow_img = view.findViewById(R.id.payments_arrow_img);

        // Each report row is routed to onClick, which logs an event and starts the matching report
        // activity; the udhaar row instead switches frames.
        view.findViewById(R.id.out_of_stock_product).setOnClickListener(this);
        view.findViewById(R.id.transaction_ID).setOnClickListener(this);
        view.findViewById(R.id.settlements_ID).setOnClickListener(this);
        view.findViewById(R.id.daily_wise_sale_ID).setOnClickListener(this);
        view.findViewById(R.id.daily_invoice_wise_sale_ID).setOnClickListener(this);
        view.findViewById(R.id.sale_by_payments_Mode_ID).setOnClickListener(this);
        view.findViewById(R.id.staff_wise_sale_ID).setOnClickListener(this);
        view.findViewById(R.id.stock_in_hand_ID).setOnClickListener(this);
        view.findViewById(R.id.stock_summary_id).setOnClickListener(this);
        view.findViewById(R.id.product_stock_time_line).setOnClickListener(this);
        view.findViewById(R.id.top_selling_products_ID).setOnClickListener(this);
        view.findViewById(R.id.product_never_sold_ID).setOnClickListener(this);
        view.findViewById(R.id.top_customers).setOnClickListener(this);
        view.findViewById(R.id.customers_wise_Sale).setOnClickListener(this);
        view.findViewById(R.id.customers_did_not_transact).setOnClickListener(this);
        view.findViewById(R.id.udhaar_type_Layout_ID).setOnClickListener(this);

        // Spinner setup runs after the date label view was bound above, because the spinner
        // listener writes into date.
        mappedAllViews();
    }


    /**
     * Current range in the form returned by CommonFunctions, used by the spinner cases and
     * overwritten by onDateRangeSelected. saleAmt starts at "0" so the sales card has a value to
     * forward before the home report arrives.
     */
    private String selectedStartDate = "", selectedEndDate = "";
    private String saleAmt = "0";

    /**
     * Checks connectivity and shows a short "No Internet Connection" toast when offline. The param
     * map filled here records store id and range, but the request that follows sends only the
     * token.
     */
    private void callSalesValue() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            param = new HashMap<>();
            param.put("store_id", user.getStore_id());
            param.put("start_date", selectedStartDate);
            param.put("end_date", selectedEndDate);

            CommonFunctions.isLogPrintValue("store_id", user.getStore_id());
            getHomeReportAPI();
        } else
            CommonFunctions.toastShort(getContext(), "No Internet Connection");

    }

    private void getHomeReportAPI() {
        // The token goes in the authorization header as "Token " followed by the user's token. The
        // response body is read as raw text and parsed by hand.
        apiInterface.gethomeReport("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unblocks the summary cards as soon as any response arrives, whether or not it
                // parses.
                loadingInViewMethod(false);
                try {
                    // Fields are updated only when there is a body, it is non-empty and its JSON
                    // "code" is 200. Any other code, an empty string or a parse exception leaves
                    // the cards as they were; exceptions are only printed.
                    if (response.body() != null) {
                        String result = response.body().string();
                        if (!result.equals("")) {
                            JSONObject obj = new JSONObject(result);
                            if (obj.getInt("code") == 200) {

                                JSONObject jsonObject = new JSONObject(result);
                                String inStockCost = jsonObject.getJSONObject("stock_in_hand").
                                        getString("inventory_cost");



                                // An empty inventory_cost becomes "0", so the inventory card shows
                                // rs followed by the formatted zero rather than rs alone.
                                inStockCp = inStockCost.equals("") ? "0" : inStockCost;


                                // A missing or empty total_customer is shown as "0".
                                String totalCustomer = CommonFunctions.isTagExists(jsonObject, "total_customer");
                                String totalCustomers = (totalCustomer.equals("") ? "0" : totalCustomer);
                                // today_sale is read from the nested "today_sale" object, while
                                // the two online-order counts are read as top-level strings and
                                // shown unformatted.
                                saleAmt = jsonObject.getJSONObject("today_sale").getString("today_sale");
                                String todayOnlineSalAmt = jsonObject.getString("pending_online_order");
                                String todayTotalOnline = jsonObject.getString("total_online_order");


                                // A JSON null comes back from getString as the text "null"; it and
                                // the empty string are both turned into "0", so the card shows rs
                                // plus the formatted zero and SalesReportActivity gets "0".
                                if (saleAmt.equalsIgnoreCase("null") || saleAmt.equalsIgnoreCase(""))
                                    saleAmt = "0";



                                // Amounts are shown as rs followed by the text from
                                // convertRuppeFormate; the customer count is shown without the
                                // prefix.
                                String inventoryVal = rs + CommonFunctions.convertRuppeFormate(inStockCp);
                                txtSalesData.setText(String.format("%s%s", rs, CommonFunctions.convertRuppeFormate(saleAmt)));
                                txtInventoryData.setText(inventoryVal);
                                pendingOrder_OnlineStore_TextView.setText(todayOnlineSalAmt);
                                todayOrder_OnlineStore_TextView.setText(todayTotalOnline);
                                txtTotalCustomers.setText(totalCustomers);
                            }
                         }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the call is only cancelled; the cards keep their previous text and no
                // message is shown.
                call.cancel();
            }
        });
    }

    /**
     * Shows or hides the loading indicator in the root view. While loading, it turns off clicks on
     * the three cards that forward fetched values, so they can't open report screens with values
     * from before the request. Passing false restores them.
     */
    private void loadingInViewMethod(boolean isLoading) {
        CommonFunctions.loadingInView(view, isLoading);
        todaysales_LinearLayout.setClickable(!isLoading);
        inventoryLayout.setClickable(!isLoading);
        customerLayout.setClickable(!isLoading);
    }

    /**
     * The adapter and spinner drive the date-range dropdown; selectRange_RelativeLayout is the
     * visible row that opens it.
     */
    private DayTimeAdapter dayTimeSpinnerAdapter;
    private NoDefaultSpinner customTimeSelect_Spinner;
    private RelativeLayout selectRange_RelativeLayout;
    private TextView select_Daterange_TextView, date;
    /**
     * One final list is shared with the adapter: setDropDownList clears and refills this same
     * instance, and both onItemSelected and onDateRangeSelected index into it. Index 5 must stay
     * the custom range entry.
     */
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    /**
     * Last spinner position chosen; 0 to 4 are preset ranges and 5 means custom.
     */
    int selectedPostion = 0;
    private LinearLayout dateDropDown, inventoryLayout, customerLayout, todaysales_LinearLayout;
    private LinearLayout stock_expand_layout, sale_expand_layout, customer_expand_layout, payment_expand_layout;
    private ImageView stock_arrow_img, arrow_sale, customer_arrow_img, payments_arrow_img;
    private TextView todaySale, grossmargin, avg_bill_amount, total_bill_generated, udhaar_type;
    private TextView pendingOrder_OnlineStore_TextView, todayOrder_OnlineStore_TextView;
    /**
     * Request parameters filled by callSalesValue.
     */
    HashMap<String, String> param = null;

    /**
     * Sets up the range spinner, its label and the listener that loads range totals. Any exception
     * during setup is printed and the remaining setup steps are skipped.
     */
    private void mappedAllViews() {
        try {
            select_Daterange_TextView = view.findViewById(R.id.select_Daterange_TextView_ID);
            customTimeSelect_Spinner = view.findViewById(R.id.customTimeSelect_Spinner_ID);
            selectRange_RelativeLayout = view.findViewById(R.id.selectRange_RelativeLayout_ID);

            // Tapping the surrounding row forwards the click to the spinner, so the whole row
            // opens the dropdown.
            selectRange_RelativeLayout.setOnClickListener(v ->
                    customTimeSelect_Spinner.performClick());

            // The adapter must be set before setSelection, otherwise there are no items to select.
            setDropDownList();
            customTimeSelect_Spinner.setSelection(0);

            // The listener is attached after setSelection(0); a Spinner normally reports its
            // current selection once it is laid out, which is how the "today" totals get loaded
            // when the screen opens.
            customTimeSelect_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int postion, long id) {

                    CommonFunctions.isLogPrintValue("Postion passed", "" + postion);
                    selectedPostion = postion;
                    // Cases 0 to 4 must follow the list order built in setDropDownList. For
                    // position 2, start becomes the first day of the week and end the current
                    // date-time, and the label reads "<start> to <end>" with both in dd-MMM-yyyy
                    // form. Position 5 has no case, so the previous range stays until the picker
                    // answers.
                    switch (selectedPostion) {
                        case 0: {
                            selectedStartDate = CommonFunctions.getCurrentDateTime();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText("Today");
                        }
                        break;

                        case 1: {
                            selectedStartDate = CommonFunctions.getYesterDateTime();
                            selectedEndDate = CommonFunctions.getYesterDateTime();
                            date.setText("Yesterday");
                        }
                        break;

                        case 2: {
                            selectedStartDate = CommonFunctions.getWeekFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                        }
                        break;

                        case 3: {
                            selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                        }
                        break;

                        case 4: {
                            selectedStartDate = CommonFunctions.getLast30DaysDate();
                            selectedEndDate = CommonFunctions.getCurrentDateTime();
                            date.setText(CommonFunctions.convertDate(selectedStartDate, "dd-MMM-yyyy") + " to " + CommonFunctions.convertDate(selectedEndDate, "dd-MMM-yyyy"));
                        }
                        break;
                    }

                    // Unchecks every entry and then checks the chosen one, so exactly one row is
                    // marked after notifyDataSetChanged redraws the dropdown.
                    for (int i = 0; i < dayTimeArrayList.size(); i++) {
                        DayTime dayTime = dayTimeArrayList.get(i);
                        dayTime.setCheck(false);
                    }
                    DayTime dayTime = dayTimeArrayList.get(postion);
                    dayTime.setCheck(true);

                    dayTimeSpinnerAdapter.notifyDataSetChanged();

                    String day = dayTimeArrayList.get(postion).getDay();
                    String hour = dayTimeArrayList.get(postion).getTime();
                    // The collapsed spinner row shows the entry's day label; the entry's time text
                    // is only logged.
                    select_Daterange_TextView.setText(day);
                    CommonFunctions.isLogPrintValue("SELECTEDDateTime_432", (day + "___" + hour));

                    CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                    CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);

                    // The custom entry opens DateRangePickerFragment with this fragment as
                    // listener, and loading waits for onDateRangeSelected. Every other position
                    // loads the totals for the range just set.
                    if (selectedPostion == 5) {
                        DateRangePickerFragment.newInstance(ReportsFragment.this).show(getChildFragmentManager(), "datePicker");
                    } else {
                        getHomeReportsData(selectedStartDate, selectedEndDate);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Posting waits until after layout, when getHeight is non-zero. Adding the spinner's
            // height to the current offset makes the list open below the spinner instead of over
            // it; for example, an offset of 0 and a height of 48 px becomes 48 px.
            customTimeSelect_Spinner.post(() -> customTimeSelect_Spinner.setDropDownVerticalOffset(customTimeSelect_Spinner.getDropDownVerticalOffset() + customTimeSelect_Spinner.getHeight()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the six dropdown entries in a fixed order (today, yesterday, current week, current
     * month, last 30 days, custom) and resets the range to today. Each preset's time text is built
     * from the same CommonFunctions date helpers used in onItemSelected. The custom entry shows
     * placeholder text until onDateRangeSelected fills it.
     */
    private void setDropDownList() {
        selectedStartDate = CommonFunctions.getCurrentDateTime();
        selectedEndDate = CommonFunctions.getCurrentDateTime();
        // Clearing first keeps the list at six entries if this runs again on the same fragment
        // instance.
        dayTimeArrayList.clear();

        DayTime todayDay = new DayTime();
        todayDay.setDay(getString(R.string.str_today));
        todayDay.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        // Today starts checked, matching setSelection(0) in mappedAllViews.
        todayDay.setCheck(true);


        DayTime yesterDay = new DayTime();
        yesterDay.setDay(getString(R.string.str_yesterday));
        yesterDay.setTime(CommonFunctions.parceDate(CommonFunctions.getYesterDateTime()));
        yesterDay.setCheck(false);

        DayTime weekDay = new DayTime();
        weekDay.setDay(getString(R.string.str_current_week));
        weekDay.setTime(CommonFunctions.parceDate(CommonFunctions.getWeekFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        weekDay.setCheck(false);

        DayTime monthDay = new DayTime();
        monthDay.setDay(getString(R.string.str_current_month));
        monthDay.setTime(CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        monthDay.setCheck(false);

        DayTime last30Days = new DayTime();
        last30Days.setDay(getString(R.string.str_last30days));
        last30Days.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        last30Days.setCheck(false);

        DayTime custom_day = new DayTime();
        custom_day.setDay(getString(R.string.str_custom_date_range));
        custom_day.setTime("Start Date" + " - " + "End Date");
        custom_day.setCheck(false);

        dayTimeArrayList.add(todayDay);
        dayTimeArrayList.add(yesterDay);
        dayTimeArrayList.add(weekDay);
        dayTimeArrayList.add(monthDay);
        dayTimeArrayList.add(last30Days);
        dayTimeArrayList.add(custom_day);
        // The adapter receives the shared list itself, so later setCheck and setTime calls on its
        // entries show up after notifyDataSetChanged.
        dayTimeSpinnerAdapter = new DayTimeAdapter(mActivity, dayTimeArrayList);
        dayTimeSpinnerAdapter.setDropDownViewResource(R.layout.day_time_row);
        customTimeSelect_Spinner.setAdapter(dayTimeSpinnerAdapter);
    }

    /**
     * Handles taps on the four section headers and the report rows registered in mappedView. Each
     * header acts as an accordion: expanding it collapses the other three and resets their arrows.
     * The arrow is rotated 90 when its section is open and 0 when closed. Report rows log a
     * Mixpanel event, then start their activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opening customers hides divider view3 and shows view1 and view2; closing it brings
            // back only view3. The sale and stock headers handle view1 and view2 the same way.
            case R.id.customers_Layout_ID:
                if (customer_expand_layout.getVisibility() == View.VISIBLE) {
                    customer_arrow_img.setRotation(0);
                    customer_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                } else {
                    customer_arrow_img.setRotation(90);
                    stock_arrow_img.setRotation(0);
                    arrow_sale.setRotation(0);
                    payments_arrow_img.setRotation(0);
                    customer_expand_layout.setVisibility(View.VISIBLE);
                    stock_expand_layout.setVisibility(View.GONE);
                    sale_expand_layout.setVisibility(View.GONE);
                    payment_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view3).setVisibility(View.GONE);
                    view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                }
                break;

            case R.id.customers_did_not_transact: {
                addEventInMixPanel("Reports Customers did not transact");
                startActivity(new Intent(mActivity, CustomerNotVisitedActivity.class));
            }
            break;

            case R.id.daily_invoice_wise_sale_ID: {
                addEventInMixPanel("Reports Daily Invoice Wise Sale");
                startActivity(new Intent(mActivity, DailyInvoiceWiseSaleActivity.class));
            }
            break;

            case R.id.daily_wise_sale_ID: {
                addEventInMixPanel("Reports Daily Wise Sale");
                startActivity(new Intent(mActivity, DailySaleReports.class));
            }
            break;

            case R.id.out_of_stock_product: {
                addEventInMixPanel("Reports out of stock products");
                startActivity(new Intent(mActivity, ProductOutOfStock.class));
            }
            break;

            // Opening the payments section shows all three dividers; closing it changes none of
            // them.
            case R.id.paymemnts_money_Layout_ID:
                if (payment_expand_layout.getVisibility() == View.VISIBLE) {
                    payments_arrow_img.setRotation(0);
                    payment_expand_layout.setVisibility(View.GONE);
                } else {
                    payments_arrow_img.setRotation(90);
                    customer_arrow_img.setRotation(0);
                    stock_arrow_img.setRotation(0);
                    arrow_sale.setRotation(0);
                    payment_expand_layout.setVisibility(View.VISIBLE);
                    customer_expand_layout.setVisibility(View.GONE);
                    stock_expand_layout.setVisibility(View.GONE);
                    sale_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                }
                break;

            case R.id.product_never_sold_ID: {
                addEventInMixPanel("Reports Product never sold");
                startActivity(new Intent(mActivity, ProductNeverSoldActivity.class));
            }
            break;

            case R.id.product_stock_time_line: {
                addEventInMixPanel("Reports Product stock time line");
                startActivity(new Intent(mActivity, ProductStockTimeLineActivity.class));
            }
            break;

            // Payment-mode and staff-wise sales share SalesByPaymentModeActivity and differ only
            // in the "check" extra, "1" and "2".
            case R.id.sale_by_payments_Mode_ID: {
                addEventInMixPanel("Reports Sale By payment mode");
                Intent i = new Intent(mActivity, SalesByPaymentModeActivity.class);
                i.putExtra("check", "1");
                startActivity(i);
            }
            break;

            case R.id.sale_details_layout:
                if (sale_expand_layout.getVisibility() == View.VISIBLE) {
                    arrow_sale.setRotation(0);
                    sale_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                } else {
                    arrow_sale.setRotation(90);
                    stock_arrow_img.setRotation(0);
                    customer_arrow_img.setRotation(0);
                    payments_arrow_img.setRotation(0);
                    sale_expand_layout.setVisibility(View.VISIBLE);
                    stock_expand_layout.setVisibility(View.GONE);
                    customer_expand_layout.setVisibility(View.GONE);
                    payment_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view1).setVisibility(View.GONE);
                    view.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                }
                break;

            // Settlements and transactions share TransactionsActivity with "Transaction" set to
            // "2" and "1".
            case R.id.settlements_ID: {
                addEventInMixPanel("Reports Settlements");
                Intent i = new Intent(mActivity, TransactionsActivity.class);
                i.putExtra("Transaction", "2");
                startActivity(i);
            }
            break;

            case R.id.staff_wise_sale_ID: {
                addEventInMixPanel("Reports Staff wise sale");
                Intent i = new Intent(mActivity, SalesByPaymentModeActivity.class);
                i.putExtra("check", "2");
                startActivity(i);
            }
            break;

            case R.id.stock_Layout_ID:
                if (stock_expand_layout.getVisibility() == View.VISIBLE) {
                    stock_arrow_img.setRotation(0);
                    stock_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view2).setVisibility(View.VISIBLE);
                } else {
                    stock_arrow_img.setRotation(90);
                    arrow_sale.setRotation(0);
                    customer_arrow_img.setRotation(0);
                    payments_arrow_img.setRotation(0);
                    stock_expand_layout.setVisibility(View.VISIBLE);
                    sale_expand_layout.setVisibility(View.GONE);
                    customer_expand_layout.setVisibility(View.GONE);
                    payment_expand_layout.setVisibility(View.GONE);
                    view.findViewById(R.id.view2).setVisibility(View.GONE);
                    view.findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.view3).setVisibility(View.VISIBLE);
                }
                break;

            case R.id.stock_in_hand_ID: {
                addEventInMixPanel("Reports Stock in hand");
                startActivity(new Intent(mActivity, StockInHandActivity.class));
            }
            break;


            case R.id.stock_summary_id: {
                addEventInMixPanel("Reports Stock Summary");
                startActivity(new Intent(mActivity, StockSummaryActivity.class));
            }
            break;

            case R.id.top_customers: {
                addEventInMixPanel("Reports Top Customers");
                startActivity(new Intent(mActivity, TopCustomersActivity.class));
            }
            break;

            case R.id.top_selling_products_ID: {
                addEventInMixPanel("Reports Top selling products");
                startActivity(new Intent(mActivity, TopSellingProducts.class));
            }
            break;

            case R.id.transaction_ID: {
                addEventInMixPanel("Reports Transactions");
                Intent i = new Intent(mActivity, TransactionsActivity.class);
                i.putExtra("Transaction", "1");
                startActivity(i);
            }
            break;

            case R.id.udhaar_type_Layout_ID: {
                // Sets the shared static flag to 2 before switching frames with 3 and 1. When this
                // fragment next builds its view it reads the flag, so a value other than 1 shows
                // the first back image and makes back open the drawer.
                HomeFragment.checkBackStatus = 2;
                homeActivity.changeFrameCallback(3, 1);
            }
            break;

        }
    }


    /**
     * Sends a Mixpanel event through CommonFunctions carrying the store id and platform "Android".
     * A failure building the properties or tracking is printed, so the caller's activity launch
     * still happens.
     */
    public void addEventInMixPanel(String eventName) {
        try {
            JSONObject props = new JSONObject();
            props.put("store_id", user.getStore_id());
            props.put("Platform", "Android");
            CommonFunctions.mixPanelEventTrack(mActivity, props, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by DateRangePickerFragment with the chosen range. Each end's day, month and year go
     * through datePickerDatetoCalenderDate and getDateFromTime to produce the date strings.
     * checkDates decides whether the range is accepted; if not, a toast is shown and nothing is
     * loaded.
     */
    @Override
    public void onDateRangeSelected(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        CommonFunctions.isLogPrintValue("range 2: ", "from: " + fromYear + "-" + fromMonth + "-" + fromDay + " to : "
                + toYear + "-" + toMonth + "-" + toDay);

        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(fromDay, fromMonth, fromYear));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.datePickerDatetoCalenderDate(toDay, toMonth, toYear));

        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            // Writes the custom range into list entry 5 so the dropdown row shows the picked dates
            // in place of the "Start Date - End Date" placeholder.
            dayTimeArrayList.get(5).setTime(selectedStartDate + " - " + selectedEndDate);

            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            date.setText(selectedStartDate + " to " + selectedEndDate);
            getHomeReportsData(selectedStartDate, selectedEndDate);
        } else
            CommonFunctions.toastShort(mActivity, "Start date must be before than End date");
    }

    private TextView todayOnlineSale;
    private TextView todayOnlineOrder;

    /**
     * The parameters are the start and end dates of the selected range, passed in that order to
     * getReportsDashBoard.
     */
    private void getHomeReportsData(String startDate, String endDate) {
        // Offline, this shows a toast and sends nothing. Online, it blocks the summary cards and
        // requests the dashboard for the given range with the user's token.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loadingInViewMethod(true);
            apiInterface.getReportsDashBoard("Token " + user.getToken(),
                    startDate, endDate).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Clicks come back on any response, before parsing, so a bad body does not
                    // leave the cards disabled.
                    loadingInViewMethod(false);
                    try {
                        if (response.body() != null) {
                            String result = response.body().string();
                            if (!result.equals("")) {
                                JSONObject obj = new JSONObject(result);
                                // Only a JSON "code" of 200 updates the range totals; the values
                                // are read from the nested "reports" object.
                                if (obj.getInt("code") == 200) {
                                    JSONObject jsonObject1 = new JSONObject(result);
                                    JSONObject reports = jsonObject1.getJSONObject("reports");

                                    String today_online_orders = CommonFunctions.isTagExists(reports, "total_online_orders");
                                    // Fields guarded with a null check from isTagExists are left
                                    // unchanged when it gives null; total_sale has no such guard.
                                    if (today_online_orders != null)
                                        todayOnlineOrder.setText(CommonFunctions.roundTwoDemimalORInt(today_online_orders));

                                    JSONObject total_sale = reports.getJSONObject("total_sale");
                                    // Sale, online sale, gross margin and average bill are shown
                                    // as rs followed by roundTwoDemimalORInt's text. Bill count
                                    // and online order count get no prefix.
                                    todaySale.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(CommonFunctions.isTagExists(total_sale, "total_sale"))));

                                    JSONObject total_online_sale = reports.getJSONObject("total_online_sale");
                                    String onlineSaleValue = (CommonFunctions.isTagExists(total_online_sale, "total_online_sale"));
                                    if (onlineSaleValue != null)
                                        todayOnlineSale.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(onlineSaleValue)));


                                    String billsGenerated = CommonFunctions.isTagExists(reports, "total_bills_generated");
                                    if (billsGenerated != null) {
                                        total_bill_generated.setText(billsGenerated);
                                    }

                                    // Identifies the Mixpanel people profile by store id and sets
                                    // its bill count. Its own try block keeps a tracking failure
                                    // from skipping the udhaar, margin and average bill fields
                                    // below.
                                    try {
                                        MixpanelAPI mixpanelAPI = MixpanelAPI.getInstance(mActivity, "YOUR_MIXPANEL_TOKEN");
                                        mixpanelAPI.getPeople().identify(user.getStore_id());
                                        mixpanelAPI.getPeople().set("Total Bills Generated", billsGenerated);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                    JSONObject udhaarToCollect = reports.getJSONObject("udhaar_to_collect");
                                    String udhaarValue = CommonFunctions.isTagExists(udhaarToCollect, "udhaar_to_collect");
                                    if (udhaarValue != null) {
                                        // The udhaar amount is formatted by handleMinusNumber,
                                        // which receives rs as well, instead of having rs placed
                                        // in front here.
                                        udhaar_type.setText(CommonFunctions.handleMinusNumber(udhaarValue, rs));
                                    }

                                    String totalBills = CommonFunctions.isTagExists(reports, "total_bills_generated");
                                    if (totalBills != null)
                                        total_bill_generated.setText(totalBills);

                                    JSONObject grossobj = reports.getJSONObject("gross_margin");
                                    String grossMarginValue = CommonFunctions.isTagExists(grossobj, "gross_margin");
                                    if (grossMarginValue != null)
                                        grossmargin.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(grossMarginValue)));

                                    // getJSONObject throws if "avg_bill_amt" or any earlier nested
                                    // object is missing. The outer catch then stops the remaining
                                    // updates, and fields already set keep their new values.
                                    JSONObject amount = reports.getJSONObject("avg_bill_amt");
                                    String avgBillAmount = CommonFunctions.isTagExists(amount, "avg_bill_amt");
                                    if (avgBillAmount != null)
                                        avg_bill_amount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(avgBillAmount)));
                                    loadingInViewMethod(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request restores clicks and cancels the call; the range totals keep
                    // their previous text.
                    loadingInViewMethod(false);
                    call.cancel();
                }
            });
        } else
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
    }
}
