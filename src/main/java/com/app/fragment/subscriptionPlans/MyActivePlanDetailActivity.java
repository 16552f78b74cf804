/*
 * Shows the details of the user's active subscription plan and lets them renew it for a month or a
 * year. Intent extras supply the name, prices, description, banner and current end date. initViews
 * binds these, wires the monthly/yearly switch and the renew button, then loads the plan's
 * permission list into a RecyclerView. The switch listener sets days and calls countTotalDay,
 * which rebuilds dateString from today, the chosen period and the days left on the active plan.
 * Renew hands the price to PayuConstantClass. A successful result with request code 100 reaches
 * getSubscriptionsPurchaseAPI, which posts the prices chosen by the switch and dateString as the
 * expiry.
 */
package com.app.fragment.subscriptionPlans;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.fragment.subscriptionPlans.adapter.SubcriptionPlanDetailAdapter;
import com.app.fragment.subscriptionPlans.beans.MasterPermission;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyActivePlanDetailActivity extends AppCompatActivity {

    private TextView offTaxValueTextView;
    private Switch switch_btn;
    private LinearLayout loader;
    private RecyclerView recyclerView;
    private RelativeLayout paymentDoneLayout;
    private NestedScrollView nestedScrollView;
    private ApiInterface apiInterface;
    int id;
    private String rs;
    private User user;
    private String strPlanName = "";
    /**
     * Plan length in days: 30 while the switch is off and 365 while it is on. countTotalDay adds
     * it to the days still left on the active plan.
     */
    int days = 30;
    /**
     * dateString is the computed new expiry sent as expiry_date. expiryDate is the active plan's
     * end date from the intent. todayDate is formatted with CommonFunctions.commonDateFormat so
     * the date helpers receive matching strings.
     */
    private String dateString = "", expiryDate = "", todayDate;
    private final double amountCalculated = 0;
    private double yearlyMrp = 0;
    private double yearlySp = 0;
    private double monthlySP, monthlyMrp;
    private String subType = "";

    private final boolean checkPlanStatus = false;
    /**
     * Day count between todayDate and expiryDate, filled by countTotalDay and recalculated before
     * purchase.
     */
    private double totalDayCount = 0;
    /**
     * Records whether the yearly plan was chosen at the last renew tap; it is passed to
     * PayuConstantClass.
     */
    private boolean plancCheckStatus = false;
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_layout_subscription_details);
        // Currency prefix for every price string, so it must be set before initViews formats any
        // price.
        this.rs = getResources().getString(R.string.str_rs);
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        user = SharedPref.getUser(this);
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        // The loader stays visible until the plan details request has a response or fails.
        loader.setVisibility(View.VISIBLE);

        Intent getIntent = getIntent();
        if (getIntent != null) {
            // Falls back to -1 when no "id" extra is present; the value is the subscription id for
            // both server calls.
            id = getIntent.getIntExtra("id", -1);
            TextView textViewPlanName = findViewById(R.id.textViewPlanName);
            // The "name" extra is shown as the title and is also kept in strPlanName for the
            // payment call.
            String imgurl = getIntent.getStringExtra("name");
            strPlanName = imgurl;
            textViewPlanName.setText(imgurl);

            subType = getIntent.getStringExtra("subscription_type");

            LinearLayout selectedBackgroundLayout = findViewById(R.id.selectedBackground_rLay_ID);
            selectedBackgroundLayout.setBackgroundResource(R.drawable.round_green_btn_with_gredient);

            TextView monthly_mrp = findViewById(R.id.monthly_mrp_ID);
            monthlyMrp = getIntent.getDoubleExtra("monthly_mrp", 0.0);
            offTaxValueTextView = findViewById(R.id.tax_calculate);
            monthly_mrp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(monthlyMrp)));

            TextView monthly_sp = findViewById(R.id.monthly_selling_ID);
            monthlySP = getIntent.getDoubleExtra("monthly_selling", 0.0);
            monthly_sp.setText(String.format("%s%s/" + getResources().getString(R.string.str_month_plan), rs, CommonFunctions.roundTwoDemimalORInt(monthlySP)));
           // Fills the discount text view from the monthly MRP and selling price, because the
           // switch starts in the monthly position.
           CommonFunctions.getDiscountOff(monthlyMrp,monthlySP,offTaxValueTextView);
            if (monthlyMrp > monthlySP) {
                CommonFunctions.lineDrawOnText(monthly_mrp);
            }
            TextView descriptionCoinTextview = findViewById(R.id.description_CoinTextView_ID);
            descriptionCoinTextview.setText(getIntent.getStringExtra("desc"));

            // May be null; countTotalDay replaces null with an empty string before using it.
            expiryDate = getIntent.getStringExtra("ActivePlanEndDate");
            todayDate = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH).format(new Date());
            // Provisional expiry of today plus 30 days; the countTotalDay call further down
            // replaces it with a value that includes the remaining days.
            dateString = CommonFunctions.getNext30DaysDate(days, todayDate);

            yearlyMrp = getIntent.getDoubleExtra("yearly_mrp", 0.0);
            yearlySp = getIntent.getDoubleExtra("yearly_selling", 0.0);

            CardView benner_cardView = findViewById(R.id.banner_cardView_ID);
            ImageView benner_ImageView = findViewById(R.id.benner_ImageView_ID);
            benner_ImageView.setVisibility(View.GONE);

            String openImage = getIntent.getStringExtra("bannerImage");
            String openUrl = getIntent.getStringExtra("openUrl");
            // The banner is shown only for a non-null, non-empty image URL; a tap opens openUrl
            // only when that is non-empty too.
            if (openImage != null) {
                if (!openImage.isEmpty()) {
                    benner_cardView.setVisibility(View.VISIBLE);
                    benner_ImageView.setVisibility(View.VISIBLE);

                    Glide.with(this)
                            .load(openImage)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(benner_ImageView);

                    benner_cardView.setOnClickListener(view -> {
                        if (openUrl != null) {
                            if (!openUrl.isEmpty())
                                CommonFunctions.openCromeFromApp(this, openUrl);
                        }
                    });
                }
            }


            switch_btn = findViewById(R.id.switch_btn);
            // Each toggle swaps every displayed price between yearly and monthly values and
            // recomputes the expiry. For example, with 10 days left on the active plan, switching
            // on gives 365 + 10 = 375 days from today.
            switch_btn.setOnCheckedChangeListener((compoundButton, checked) -> {
                if (checked) {
                    days = 365;
                    countTotalDay();
                    monthly_mrp.setVisibility(View.VISIBLE);
                    monthly_mrp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(yearlyMrp)));
                    CommonFunctions.getDiscountOff(yearlyMrp,yearlySp,offTaxValueTextView);
                    monthly_sp.setText(String.format("%s%s/" + getResources().getString(R.string.str_yearly_plan), rs, CommonFunctions.roundTwoDemimalORInt(yearlySp)));
                    if (yearlyMrp > yearlySp) { CommonFunctions.lineDrawOnText(monthly_mrp); }
                    // An equal yearly MRP and selling price means there is no discount to show, so
                    // the MRP text is hidden.
                    if ((yearlyMrp/12)==(yearlySp/12)) { monthly_mrp.setVisibility(View.INVISIBLE); }
                } else {
                    days = 30;
                    countTotalDay();
                    monthly_mrp.setVisibility(View.VISIBLE);
                    monthly_mrp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(monthlyMrp)));
                    CommonFunctions.getDiscountOff(monthlyMrp,monthlySP,offTaxValueTextView);
                    monthly_sp.setText(String.format("%s%s/" + getResources().getString(R.string.str_month_plan), rs, CommonFunctions.roundTwoDemimalORInt(monthlySP)));
                    if (monthlyMrp > monthlySP) { CommonFunctions.lineDrawOnText(monthly_mrp); }
                    if (monthlyMrp == monthlySP) { monthly_mrp.setVisibility(View.INVISIBLE); }
                }
            });

            // Computes the initial expiry for the default monthly position before the user touches
            // the switch.
            countTotalDay();

            Button buySubscription = findViewById(R.id.buySubscription_button_ID);
            // A zero price on either plan first hides all purchase controls. The next blocks then
            // re-show what can be bought. With monthly 199 and yearly 0, the block at 195 brings
            // back the button and monthly price, but the switch stays hidden, so only monthly can
            // be bought.
            if ((monthlySP == 0) || (yearlySp == 0)) {
                buySubscription.setVisibility(View.INVISIBLE);
                switch_btn.setVisibility(View.INVISIBLE);
                monthly_mrp.setVisibility(View.INVISIBLE);
                monthly_sp.setVisibility(View.INVISIBLE);
                findViewById(R.id.switch_btn_Linear_Layout_ID).setVisibility(View.INVISIBLE);
            }

            if (monthlySP > 0) {
                monthly_sp.setVisibility(View.VISIBLE);
                if (monthlyMrp > monthlySP) {
                    monthly_mrp.setVisibility(View.VISIBLE);
                    CommonFunctions.lineDrawOnText(monthly_mrp);
                }
                buySubscription.setVisibility(View.VISIBLE);
            }

            // Equal monthly prices, including both zero, hide the struck-through MRP.
            if (monthlyMrp == monthlySP) {
                monthly_mrp.setVisibility(View.INVISIBLE);
            }

            // Yearly-only plan: switch to the yearly price and hide the toggle
            if ((monthlyMrp == 0) && (monthlySP == 0) && yearlySp > 0) {
                buySubscription.setVisibility(View.VISIBLE);
                switch_btn.setVisibility(View.INVISIBLE);
                monthly_mrp.setVisibility(View.VISIBLE);
                monthly_sp.setVisibility(View.VISIBLE);
                findViewById(R.id.switch_btn_Linear_Layout_ID).setVisibility(View.INVISIBLE);
                days = 365;
                // performClick toggles the hidden switch on, so its listener shows yearly prices
                // and recomputes the expiry with 365 days.
                switch_btn.performClick();
            }

            buySubscription.setText(R.string.str_renew_now);
            buySubscription.setOnClickListener(view -> {
                // This local shadows the field of the same name; the amount follows the switch
                // state at tap time.
                double amountCalculated;
                if (switch_btn.isChecked()) {
                    amountCalculated = yearlySp;
                    plancCheckStatus = true;
                } else {
                    amountCalculated = monthlySP;
                    plancCheckStatus = false;
                }
                // Zero or negative amounts never reach the payment step; a toast is shown instead.
                if (amountCalculated > 0) {
                    // The amount goes in as a string built from the double, for example 499.0
                    // becomes "499.0", before checkisEmptyDoubleValue.
                    new PayuConstantClass(MyActivePlanDetailActivity.this, strPlanName, CommonFunctions.checkisEmptyDoubleValue("" + amountCalculated), plancCheckStatus);
                } else {
                    CommonFunctions.toastShort(MyActivePlanDetailActivity.this, "Amount can not be 0 or less than.");
                }
            });
        }
        // Hides the save icon of the shared action bar layout, which this screen does not use.
        findViewById(R.id.img_save).setVisibility(View.GONE);
        TextView tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);
        tvActionBarTitleText.setText(R.string.str_SubscriptionPlans);


        recyclerView = findViewById(R.id.plans_list_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ImageView img_backbtn = findViewById(R.id.img_backbtn);
        img_backbtn.setOnClickListener(view -> finish());
        // Runs after the RecyclerView has its layout manager, because the response callback sets
        // the adapter directly on it.
        getSubscriptionsDetails();

        // These views are read only in the purchase response, which comes after a payment round
        // trip.
        paymentDoneLayout = findViewById(R.id.payment_screen);
        nestedScrollView = findViewById(R.id.nestedScrollViewID);
    }

    // New expiry date: the plan period added on top of the days still left on the active plan
    public void countTotalDay() {
        // Any exception, such as a date the helper cannot handle, closes the screen instead of
        // leaving a wrong expiry.
        try {
            if (expiryDate == null)
                expiryDate = "";
            totalDayCount = CommonFunctions.getDaysBetweenDates(todayDate, expiryDate);
            // Drops any fraction. With days = 30 and 12.0 days remaining, 30 + 12 = 42 is passed
            // with todayDate to build the new expiry.
            int totalDayCountTempo = (int) (totalDayCount);
            dateString = CommonFunctions.getNext30DaysDate((days + totalDayCountTempo), todayDate);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public void getSubscriptionsDetails() {
        // When offline, no request is made and the loader shown in initViews stays visible.
        if (CommonFunctions.isInternetAvailable(this)) {
            // The auth header is the word "Token", a space, then the stored user token; id selects
            // the plan.
            apiInterface.getSubscriptionDetails("Token " + user.getToken(), id).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            CommonFunctions.isLogPrintValue("response==", response.body().toString());
                            // Only code 200 with a non-empty master_permission array fills the
                            // list; other responses just hide the loader.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray ja_otp = jsonObject.getJSONArray("master_permission");
                                if (ja_otp.length() > 0) {
                                    Gson gson = new Gson();
                                    // A TypeToken keeps the List<MasterPermission> element type,
                                    // which Gson needs to build MasterPermission objects.
                                    Type listType = new TypeToken<List<MasterPermission>>() {
                                    }.getType();
                                    List<MasterPermission> planList = gson.fromJson(ja_otp.toString(), listType);
                                    SubcriptionPlanDetailAdapter adapter = new SubcriptionPlanDetailAdapter(MyActivePlanDetailActivity.this, planList);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                            loader.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    loader.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the payment screen
        if (requestCode == 100) {
            if (data != null) {
                // The "result" extra carries the payment outcome as a JSON string; a missing value
                // is ignored.
                String value = data.getStringExtra("result");
                CommonFunctions.isLogPrintValue("value==", value);
                if (value == null)
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // A case-insensitive "success" status starts the purchase call; any other
                    // status shows the failure dialog. Malformed JSON is only logged.
                    if (CommonFunctions.isTagExists(jsonObject, "status").equalsIgnoreCase("success"))
                        getSubscriptionsPurchaseAPI(value);
                    else
                        CommonFunctions.showDialog(new AlertDialog.Builder(this), getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void getSubscriptionsPurchaseAPI(String paymentResponse) {
        CommonFunctions.showWaitDialog(this, "");
        totalDayCount = CommonFunctions.getDaysBetweenDates(todayDate, dateString);

        // Re-reads the stored user for this request's token, shadowing the field.
        User user = SharedPref.getUser(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        double tempVal = 0;
        // Prices follow the switch state when the payment result arrives. The switch is not
        // touched between the tap and the result, so it matches the amount that was paid.
        hashMap.put("mrp", switch_btn.isChecked() ? yearlyMrp : monthlyMrp);
        hashMap.put("selling_price", (switch_btn.isChecked() ? yearlySp :monthlySP) - tempVal);
        hashMap.put("subscription_id", id);
        hashMap.put("sub_type", subType);
        // The expiry last produced by countTotalDay, which is today plus the plan period plus the
        // days left.
        hashMap.put("expiry_date", dateString);
        hashMap.put("trial", 0);
        // The raw payment result JSON is forwarded unchanged alongside the plan data.
        hashMap.put("payment_response", paymentResponse);

        apiInterface.getSubscriptionPurchase("Token " + user.getToken(), hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    // Closed first so the wait dialog goes away on every response, including
                    // non-200 codes and a null body.
                    CommonFunctions.closeWaitDialog();
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        CommonFunctions.isLogPrintValue("response==", response.body().toString());
                        if (jsonObject.getInt("code") == 200) {
                            // Success replaces the plan details with the payment-done screen, then
                            // triggers insertbySubscribedAPI with a callback that does nothing.
                            nestedScrollView.setVisibility(View.INVISIBLE);
                            paymentDoneLayout.setVisibility(View.VISIBLE);
                            new CommonAPICalls().insertbySubscribedAPI(MyActivePlanDetailActivity.this, result -> {
                            });

                        } else {
                            // On a non-200 code the server's "message" text is shown in the
                            // failure dialog.
                            CommonFunctions.showDialog(new AlertDialog.Builder(MyActivePlanDetailActivity.this), getString(R.string.str_PaymentUnsuccessful), jsonObject.getString("message"), R.drawable.ic_warning_red, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunctions.closeWaitDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the wait dialog closes and no message is shown.
                CommonFunctions.closeWaitDialog();
            }
        });
    }
}
