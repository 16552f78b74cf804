/*
 * Drives a promotion screen that loads a customer count and credit balance from a server, lets the
 * user write a message, and prices it as credits per message times customers. The launching
 * intent's "position" extra picks the load: 1 sends an undated request, and 2 sends a day count
 * taken from the range spinner or a picked custom range. Each response fills shared fields and
 * then calls calculateCredits, which also runs on every text edit and sets the button label from
 * the customer count, the local send-time window and the balance. The button click reads that
 * label to open the final screen or the credits screen, and onResume reloads the balance from the
 * local database after a recharge.
 */
package com.app.pogo91.promotions;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.credits.Credits;
import com.app.pogo91.reports.adapter.TopSellingFilterAdapter;
import com.app.pogo91.reports.beans.TopSellingFilter;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.CreditBeans;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NoDefaultSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionDetailsActivity extends BaseActivity implements
        DateRangePickerFragment.OnDateRangeSelectedListener {
    /**
     * Milliseconds between dateBefore and dateAfter, and that span in whole days. daysBetween is
     * sent with dated requests and keeps its last value when a date parse fails.
     */
    private long difference;
    private long daysBetween;
    /**
     * Server strings for the customer count and balance. total_customer stays null until a 200
     * response arrives, and the button logic treats null as no customers.
     */
    private String total_customer;
    private String available_credit;
    private Date dateBefore;
    private Date dateAfter;
    /**
     * Name and phone of the last entry in the latest response's customers array.
     */
    private String phone;
    private String name;
    /**
     * Set when the button opens the credits screen, so that onResume re-reads the balance once on
     * return.
     */
    private boolean rechargeFlag = false;
    BillingDatabaseHandler billingDatabaseHandler;
    private EditText CustomerTypeSms;
    private TextView CustomerName;
    private TextView total_customers;
    private TextView available_credits;
    private TextView total_credits_used;
    private TextView txtCharCount;
    private TextView txtType;
    private Button next;
    /**
     * Request code from the intent's "position" extra. It chooses the undated or dated load and is
     * sent with both requests. It is separate from the spinner index passed to onItemSelected.
     */
    private int position;
    private String customerType;
    private ApiInterface apiInterface;
    private ViewGroup root;
    private Spinner customSpinnerPromotion;
    private TopSellingFilterAdapter topSellingFilterAdapter;
    /**
     * Shown on the button during the blocked send window and compared against the button text in
     * the click handler, so both uses must hold the same string.
     */
    String promotion_send = "You can't send promotion to a customer between 09:30pm to 10:00am";
    private String selectedStartDate = "";
    private String selectedEndDate = "";
    /**
     * Spinner entries in fixed order: 15, 30 and 45 days, then custom. onItemSelected and
     * onDateRangeSelected index into the list by that order.
     */
    private final ArrayList<TopSellingFilter> topSellingFilterArrayList = new ArrayList<>();
    /**
     * Parses the date strings from CommonFunctions to get the day span, so it must match the
     * format those helpers return.
     */
    SimpleDateFormat myFormat = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH);
    // Tooltip messages
    Resources res;
    String[] tooltipTexts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, which Android enforces by throwing
        // otherwise. apiInterface must exist before mappedAllViews, because that method starts the
        // first request.
        super.onCreate(savedInstanceState);
        billingDatabaseHandler = new BillingDatabaseHandler(PromotionDetailsActivity.this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_promotion_details);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        toottipIntialize();
        mappedAllViews();
    }

    private void toottipIntialize() {
        res = getResources();
        tooltipTexts = getResources().getStringArray(R.array.promotions_tooltip);
    }

    /**
     * Returns true when the HH:mm:ss time falls in the blocked window from 21:30 through 10:00,
     * checking only hour and minute. For example, "21:45:10" gives true, "09:59:00" true, and
     * "10:00:30" true because seconds are ignored. "10:01:00" and "21:29:59" give false. A string
     * that fails to parse as HH:mm:ss is caught and gives false.
     */
    public static boolean isTimeBetweenTwoTime(String argStartTime)
            throws ParseException {
        boolean valid = false;
        try {
            String[] curTime = argStartTime.split(":");
            //Start Time
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            Date date = sdf.parse(argStartTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            int startHr = Integer.parseInt(curTime[0]);
            int startMin = Integer.parseInt(curTime[1]);

            if (startHr > 21) {
                valid = true;
            } else if (startHr == 21 && startMin >= 30) {
                valid = true;
            } else if (startHr < 10) {
                valid = true;
            } else if (startHr == 10 && startMin == 0) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return valid;

    }

    /**
     * Rebuilds the four spinner entries and a new adapter over them. Each preset range runs from
     * the helper's past date to now. The custom entry shows the two strings passed in, which are
     * placeholder labels on the first build. The 45-day entry starts checked.
     */
    private void setDropDownList(String selectedStartDate, String selectedEndDate) {
        topSellingFilterArrayList.clear();
        TopSellingFilter one = new TopSellingFilter();
        one.setDay("Last 15 Days");
        one.setTime(CommonFunctions.parceDate(CommonFunctions.getLast15DaysDate()) +
                " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime())
        );
        one.setCheck(false);

        TopSellingFilter two = new TopSellingFilter();
        two.setDay("Last 30 Days");
        two.setTime(CommonFunctions.parceDate(CommonFunctions.getLast30DaysDate()) +
                " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime())
        );
        two.setCheck(false);

        TopSellingFilter three = new TopSellingFilter();
        three.setDay("Last 45 Days");
        three.setTime(CommonFunctions.parceDate(CommonFunctions.getLast45DaysDate()) +
                " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime())
        );
        three.setCheck(true);

        TopSellingFilter four = new TopSellingFilter();
        four.setDay("Custom Date Range");
        four.setTime(selectedStartDate +
                " - " + selectedEndDate
        );
        four.setCheck(false);

        topSellingFilterArrayList.add(one);
        topSellingFilterArrayList.add(two);
        topSellingFilterArrayList.add(three);
        topSellingFilterArrayList.add(four);
        // A new adapter replaces any earlier one, so later notifyDataSetChanged calls act on this
        // instance.
        topSellingFilterAdapter = new TopSellingFilterAdapter(PromotionDetailsActivity.this, topSellingFilterArrayList);
        topSellingFilterAdapter.setDropDownViewResource(R.layout.day_time_row);
        customSpinnerPromotion.setAdapter(topSellingFilterAdapter);
    }

    @Override
    public void onDateRangeSelected(int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear) {
        selectedStartDate = CommonFunctions.getDateFromTime(CommonFunctions.
                datePickerDatetoCalenderDate(startYear, startMonth, startDay));
        selectedEndDate = CommonFunctions.getDateFromTime(CommonFunctions.
                datePickerDatetoCalenderDate(endYear, endMonth, endDay));
        txtType.setText("Custom Date Range" + "(" + selectedStartDate + " - " +
                selectedEndDate + " " + ")");
        try {

            dateBefore = myFormat.parse(selectedStartDate);
            dateAfter = myFormat.parse(selectedEndDate);
            difference = dateAfter.getTime() - dateBefore.getTime();
            // Integer division drops partial days: a start on the 1st and an end on the 16th at
            // the same time give 15 days. If either parse fails, daysBetween keeps its previous
            // value.
            daysBetween = (difference / (1000 * 60 * 60 * 24));
            CommonFunctions.isLogPrintValue("Number of Days:", String.valueOf(daysBetween));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a range that checkDates accepts updates the custom entry's text and reloads.
        // Otherwise a toast is shown and the earlier day count stays in place.
        if (CommonFunctions.checkDates(selectedStartDate, selectedEndDate)) {
            topSellingFilterArrayList.get(3).setTime(selectedStartDate + " - " + selectedEndDate);
            topSellingFilterAdapter.notifyDataSetChanged();
            CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate + " End Date : " + selectedEndDate);
            callPromotionDetailWithDate();
        } else {
            CommonFunctions.toastShort(PromotionDetailsActivity.this, "Start date must be before than End date");
        }
    }


    /**
     * Loads the promotion details for the selected number of days.
     */
    private void callPromotionDetailWithDate() {
        // Sends the request code and daysBetween. With no network, only a toast is shown and no
        // dialog opens.
        String user_token = "Token " + ConfigConstants.token;
        if (CommonFunctions.isNetworkAvailable(PromotionDetailsActivity.this)) {
            CommonFunctions.showWaitDialog(PromotionDetailsActivity.this, getString(R.string.please_wait));
            Call<ResponseBody> resultCall = apiInterface.promotionDetailWithDate(user_token, position, daysBetween);
            resultCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseData = "";
                    try {
                        // If the body is null or cannot be read, responseData stays empty and the
                        // whole block below is skipped. The wait dialog is still closed in the
                        // finally block.
                        responseData = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!responseData.equals("")) {
                            JSONObject jobj = new JSONObject(responseData);
                            final String inStatusCode = CommonFunctions.isTagExists(jobj, "code");
                            // Any other code, or a missing one, leaves every field and label
                            // untouched.
                            if (inStatusCode.equals("200")) {
                                total_customer = CommonFunctions.isTagExists(jobj, "total_customer");
                                available_credit = CommonFunctions.isTagExists(jobj, "available_credit");

                                // The value "0" disables message entry. Any other value resets the
                                // button to "Next"; calculateCredits below then sets the final label
                                // and re-enables the field.
                                if (total_customer.equalsIgnoreCase("0")) {
                                    next.setText("No Customer Found for Promotions");
                                    CustomerTypeSms.setEnabled(false);
                                } else {
                                    next.setText("Next");
                                }
                                String CreditPerSms = CommonFunctions.CreditUsedPerCustomer(CustomerTypeSms.getText().toString(),
                                        CustomerName.getText().toString());
                                // The int cast applies to the per-message credit before the
                                // multiplication, so 2.7 credits and 50 customers give 2 × 50 =
                                // 100. calculateCredits then overwrites this label using the same
                                // formula.
                                int total_credit_use = (int) CommonFunctions.checkisEmptyDoubleValue(CreditPerSms) * Integer.parseInt(total_customer);
                                available_credits.setText(available_credit);
                                total_customers.setText(total_customer);
                                total_credits_used.setText(String.valueOf(total_credit_use));
                                // Runs after both labels are set, because it compares
                                // total_credits_used with available_credits to choose RECHARGE or
                                // NEXT.
                                calculateCredits();
                                JSONArray array = jobj.optJSONArray("customers");
                                if (array != null && array.length() > 0) {
                                    // Each pass overwrites name and phone, so only the last
                                    // customer's values reach the next screen.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        name = CommonFunctions.isTagExists(object, "name");
                                        phone = CommonFunctions.isTagExists(object, "phone");
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The wait dialog closes on every onResponse path, including a non-200
                        // code or a JSON error.
                        CommonFunctions.closeWaitDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure, the fields and labels keep their earlier values.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");
        }
    }

    /**
     * Loads the promotion details without a date range.
     */
    private void callPromotionDetail() {
        // Follows the same flow as the dated call but sends only the request code, and it also
        // records the message text as customerType.
        String user_token = "Token " + ConfigConstants.token;
        if (CommonFunctions.isNetworkAvailable(PromotionDetailsActivity.this)) {
            CommonFunctions.showWaitDialog(PromotionDetailsActivity.this, getString(R.string.please_wait));
            Call<ResponseBody> resultCall = apiInterface.promotionDetail(user_token, position);
            resultCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseData = "";
                    try {
                        responseData = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!responseData.equals("")) {
                            JSONObject jobj = new JSONObject(responseData);
                            final String inStatusCode = CommonFunctions.isTagExists(jobj, "code");
                            if (inStatusCode.equals("200")) {
                                total_customer = CommonFunctions.isTagExists(jobj, "total_customer");
                                if (total_customer.equalsIgnoreCase("0")) {
                                    next.setText("No Customer Found for Promotions");
                                    CustomerTypeSms.setEnabled(false);
                                }
                                available_credit = CommonFunctions.isTagExists(jobj, "available_credit");
                                available_credits.setText(available_credit);
                                total_customers.setText(total_customer);
                                // As in the dated call, the button text and total credits are
                                // worked out by calculateCredits, so the send-time window and the
                                // recharge check are applied here as well.
                                calculateCredits();
                                JSONArray array = jobj.optJSONArray("customers");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        name = CommonFunctions.isTagExists(object, "name");
                                        phone = CommonFunctions.isTagExists(object, "phone");
                                        // customerType is set only when the customers array is
                                        // non-empty; otherwise it keeps its previous value, null
                                        // on a first load.
                                        customerType = CustomerTypeSms.getText().toString();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        CommonFunctions.closeWaitDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getApplicationContext(), "No Internet Connection");
        }
    }

    /**
     * Binds views, reads the request code, wires listeners and starts the first load. The request
     * code must be read before the load branch below, which depends on it.
     */
    private void mappedAllViews() {
        findViewById(R.id.ivActionBarRightText).setVisibility(View.GONE);
        img_back = findViewById(R.id.tvActionBarLeftText);
        ((TextView) findViewById(R.id.tvTitleActionBar)).setText(getString(R.string.str_Promotions));
        next = findViewById(R.id.next);
        next.setEnabled(false);
        txtType = findViewById(R.id.txtType);
        customSpinnerPromotion = (NoDefaultSpinner) findViewById(R.id.customSpinnerPromotion);
        available_credits = findViewById(R.id.available_credits);
        total_customers = findViewById(R.id.total_customers);
        total_credits_used = findViewById(R.id.total_credits_used);
        txtCharCount = findViewById(R.id.txtCharCount);
        CustomerName = findViewById(R.id.CustomerName);
        CustomerTypeSms = findViewById(R.id.CustomerTypeSms);
        final LinearLayout layoutFilter = findViewById(R.id.layoutFilter);

        // Every edit reprices the message and re-applies the button rules.
        CustomerTypeSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateCredits();
            }
        });
        //postion for view change
        try {
            // When the extras are missing, position stays 0, so neither load branch below runs.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                position = bundle.getInt("position");
                CommonFunctions.isLogPrintValue("position", String.valueOf(position));
            }
        } catch (Exception e) {
            CommonFunctions.isLogPrintValue("VALUESHow", "error");
        }
        img_back.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(PromotionDetailsActivity.this, next);
            finish();
        });
        layoutFilter.setOnClickListener(view -> {
            // root is assigned further down in this method. Clicks arrive only after the method
            // returns, so root is set by then.
            CommonFunctions.clearDim(root);
            customSpinnerPromotion.performClick();
        });
        /*setDropDownList*/
        setDropDownList("Start Date", "End Date");
        // Preselects index 1, Last 30 Days, although setDropDownList marked index 2. The listener
        // moves the check mark to whichever index is selected.
        customSpinnerPromotion.setSelection(1);
        customSpinnerPromotion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonFunctions.clearDim(root);

                CommonFunctions.isLogPrintValue("passed Position", String.valueOf(position));
                // Indexes 0 to 2 set a range ending now and recompute daysBetween the same way as
                // onDateRangeSelected. Index 3 leaves the dates and day count unchanged here.
                if (position == 0) {
                    selectedStartDate = CommonFunctions.getLast15DaysDate();
                    selectedEndDate = CommonFunctions.getCurrentDateTime();
                    try {
                        dateBefore = myFormat.parse(selectedStartDate);
                        dateAfter = myFormat.parse(selectedEndDate);
                        difference = dateAfter.getTime() - dateBefore.getTime();
                        daysBetween = (difference / (1000 * 60 * 60 * 24));
                        CommonFunctions.isLogPrintValue("Number of Days:", String.valueOf(daysBetween));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (position == 1) {
                    selectedStartDate = CommonFunctions.getLast30DaysDate();
                    selectedEndDate = CommonFunctions.getCurrentDateTime();
                    try {
                        dateBefore = myFormat.parse(selectedStartDate);
                        dateAfter = myFormat.parse(selectedEndDate);
                        difference = dateAfter.getTime() - dateBefore.getTime();
                        daysBetween = (difference / (1000 * 60 * 60 * 24));
                        CommonFunctions.isLogPrintValue("Number of Days:", String.valueOf(daysBetween));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (position == 2) {
                    selectedStartDate = CommonFunctions.getLast45DaysDate();
                    selectedEndDate = CommonFunctions.getCurrentDateTime();
                    try {
                        dateBefore = myFormat.parse(selectedStartDate);
                        dateAfter = myFormat.parse(selectedEndDate);
                        difference = dateAfter.getTime() - dateBefore.getTime();
                        daysBetween = (difference / (1000 * 60 * 60 * 24));
                        CommonFunctions.isLogPrintValue("Number of Days:", String.valueOf(daysBetween));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                /*AutoSet dropDown Name*/
                for (int i = 0; i < topSellingFilterArrayList.size(); i++) {
                    topSellingFilterArrayList.get(i).setCheck(false);
                }
                topSellingFilterArrayList.get(position).setCheck(true);
                topSellingFilterAdapter.notifyDataSetChanged();

                txtType.setText(topSellingFilterArrayList.get(position).getDay() +
                        "(" + topSellingFilterArrayList.get(position).getTime() + " " + ")");
                // For the custom entry the picker opens, but the request below still runs at once
                // with the previous day count. onDateRangeSelected sends a second request once a
                // valid range is picked.
                if (position == 3) {
                    DateRangePickerFragment.newInstance(PromotionDetailsActivity.this)
                            .show(getSupportFragmentManager(), "datePicker");
                }
                CommonFunctions.isLogPrintValue("Start Date : ", selectedStartDate);
                CommonFunctions.isLogPrintValue("End Date : ", selectedEndDate);
                callPromotionDetailWithDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Used by clearDim in the spinner and filter listeners.
        root = (ViewGroup) getWindow().getDecorView().getRootView();

        /*Open the drop-down below the spinner*/
        customSpinnerPromotion.post(new Runnable() {
            @Override
            public void run() {
                customSpinnerPromotion.setDropDownVerticalOffset(customSpinnerPromotion.getDropDownVerticalOffset() +
                        customSpinnerPromotion.getHeight());
            }
        });
        // Request code 1 hides the range filter and loads without dates. Code 2 shows the filter
        // and sends daysBetween. Any other code starts no load here.
        if (position == 1) {
            layoutFilter.setVisibility(View.GONE);
            callPromotionDetail();
        } else if (position == 2) {
            layoutFilter.setVisibility(View.VISIBLE);
            callPromotionDetailWithDate();
        }

        // The click reads the label set by calculateCredits. The blocked-window text and the
        // no-customer text do nothing. A trimmed message of 15 characters or fewer gets a toast.
        // NEXT, in any case, opens the final screen with the message, counts, last customer and
        // request data. Any other label, such as RECHARGE, opens the credits screen.
        next.setOnClickListener(v -> {
            if (!next.getText().toString().equals(promotion_send)) {
                if (!next.getText().equals("No Customer Found for Promotions")) {
                    // The length is trimmed here but not in calculateCredits, so a message padded
                    // with spaces can turn the button blue and still be refused.
                    if (CustomerTypeSms.getText().toString().trim().length() > 15) {
                        if (next.getText().toString().equalsIgnoreCase("NEXT")) {
                            Intent i = new Intent(this, PromotionDetailsFinal.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("sms", CustomerTypeSms.getText().toString());
                            bundle.putString("total_customer", total_customer);
                            bundle.putString("available_credit", available_credit);
                            bundle.putString("total_credit_used", total_credits_used.getText().toString());
                            bundle.putString("name", name);
                            bundle.putString("phone", phone);
                            bundle.putString("customerType", customerType);
                            bundle.putInt("position", position);
                            bundle.putLong("daysBetween", daysBetween);
                            i.putExtras(bundle);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(PromotionDetailsActivity.this, Credits.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("CalledFrom", "2");
                            i.putExtras(bundle);
                            startActivity(i);
                            // Makes onResume reload the balance from the local database when the
                            // user comes back.
                            rechargeFlag = true;
                        }
                    } else {
                        CommonFunctions.
                                toastLong(PromotionDetailsActivity.this,
                                        "Enter atleast 16 character to send promotion.");
                    }
                }
            }
        });


        //get time intialize
        java.util.Date resultdate = new Date();
        // This check runs while onCreate is still executing, and network callbacks arrive later.
        // So total_customer is still null on a first creation, and the button starts with the
        // no-customer text until a response calls calculateCredits.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

        try {
            if (total_customer == null) {
                next.setText("No Customer Found for Promotions");
            } else {
                if (isTimeBetweenTwoTime(sdf.format(resultdate))) {
                    CustomerTypeSms.setEnabled(false);
                    next.setText(promotion_send);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the current time of day is strictly between 09:00 and 21:00, and true
     * otherwise, including exactly 09:00 or 21:00. Formatting and re-parsing the current time puts
     * all three dates on the same base day, so only hour and minute are compared: 14:30 gives
     * false and 22:15 gives true. A parse error falls through to true.
     */
    private boolean checkTime() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm", Locale.ENGLISH);
        java.util.Date dt1 = null;
        java.util.Date dt2 = null;
        try {
            dt1 = format.parse("21:00");
            dt2 = format.parse("09:00");
            java.util.Date dt3 = format.parse(format.format(new java.util.Date()));
            if (dt3.before(dt1) && dt3.after(dt2)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Recalculates the credits needed for the current message and updates the button state.
     */
    private void calculateCredits() {
        //calulate credit on everychange
        String CreditPerSms = CommonFunctions.CreditUsedPerCustomer(CustomerTypeSms.getText().toString(), CustomerName.getText().toString());
        /*check text length*/
        if (CustomerTypeSms.getText().toString().length() > 15) {
            // Both branches enable the button; only its colour shows whether the untrimmed message
            // exceeds 15 characters. The click handler enforces the length.
            next.setBackgroundColor(getResources().getColor(R.color.blue_color));
            next.setEnabled(true);
        } else {
            next.setBackgroundColor(getResources().getColor(R.color.sampleDark));
            next.setEnabled(true);
        }
        // The per-message credit is truncated to an int, so 1.9 becomes 1.
        int creditCount = (int) CommonFunctions.checkisEmptyDoubleValue(CreditPerSms);

        // Skipped until a response sets total_customer, so the label keeps its earlier text.
        if (total_customer != null) {
            total_credits_used.setText(String.valueOf((Integer.parseInt(total_customer)) * creditCount));
        }

        // NameAdd is CustomerName's text from one character before its first "=". The character
        // count is refreshed only when the message does not contain that text; otherwise the
        // previous count stays. An empty message clears the count.
        final String CustomerNameStr = CustomerName.getText().toString();
        int end = CustomerNameStr.indexOf("=");
        String NameAdd = CustomerNameStr.substring(end - 1);
        if (CustomerTypeSms.getText().toString().equalsIgnoreCase("")) {
            txtCharCount.setText("");
        } else if (!CustomerTypeSms.getText().toString().contains(NameAdd)) {
            // Uses the singular for exactly one credit, so a 40-character message at one credit
            // reads "40 characters =1 CREDIT".
            if (creditCount == 1) {
                txtCharCount.setText(CustomerTypeSms.getText().toString().length() + " characters =" + creditCount + " CREDIT");
            } else {
                txtCharCount.setText(CustomerTypeSms.getText().toString().length() + " characters =" + creditCount + " CREDITS");
            }
        }

        java.util.Date dated = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        try {
            // Labels take precedence in this order: no customers, then the blocked send window,
            // then the balance check. The window rule disables the message field, and leaving the
            // window re-enables it.
            if (total_customer == null || total_customer.equalsIgnoreCase("0")) {
                next.setText("No Customer Found for Promotions");
                CustomerTypeSms.setEnabled(false);
            } else {
                if (isTimeBetweenTwoTime(sdf.format(dated))) {
                    CustomerTypeSms.setEnabled(false);
                    next.setText(promotion_send);
                } else {
                    CustomerTypeSms.setEnabled(true);
                    // Compares the displayed numbers, so both labels must hold integers. With 300
                    // credits used and 250 available the label is RECHARGE; with 250 used it is
                    // NEXT, since an equal amount is allowed.
                    if (Integer.parseInt(total_credits_used.getText().toString()) >
                            Integer.parseInt(available_credits.getText().toString())) {
                        next.setText("RECHARGE");
                    } else {
                        next.setText("NEXT");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the promotion credit balance from the local database after a recharge; when no row
     * exists, the earlier balance stays. calculateCredits then reprices the message and may switch
     * RECHARGE back to NEXT.
     */
    private void resetCredits() {
        CreditBeans creditBeans = billingDatabaseHandler.getCreditTypeByID(ConfigConstants.PromoCreditID);
        if (creditBeans != null) {
            available_credits.setText(creditBeans.getAvailableBalance());
            available_credit = creditBeans.getAvailableBalance();
        }
        calculateCredits();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the credits screen triggers the refresh. The flag is cleared so that
        // later resumes skip the reload.
        if (rechargeFlag) {
            resetCredits();
            rechargeFlag = false;
        }
    }
}
