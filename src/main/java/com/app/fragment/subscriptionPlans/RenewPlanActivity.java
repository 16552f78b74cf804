/*
 * Shows one subscription plan for renewal and lets the user buy it monthly or yearly. initViews
 * wires the views and starts getSubscriptionsDetails. Its response fills the price fields through
 * setCurrentPlanValue, which ends by calling countTotalDay to build the new expiry date in
 * dateString. The switch listener changes days and the shown prices, then recomputes dateString. A
 * result for request code 100 with status "success" leads to getSubscriptionsPurchaseAPI, which
 * posts the prices, id, type and dateString read from this shared state.
 */
package com.app.fragment.subscriptionPlans;

import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.fragment.subscriptionPlans.adapter.SubcriptionPlanDetailAdapter;
import com.app.fragment.subscriptionPlans.beans.CurrentSubscription;
import com.app.fragment.subscriptionPlans.beans.MasterPermission;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.HomeActivity;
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

/**
 * Handles its own banner click through onClick; that listener is only attached once a banner image
 * is present.
 */
public class RenewPlanActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Starts as the "subscriptionID" extra, or -1 when absent, and is later replaced by the id the
     * server returns for the plan.
     */
    private int id;
    private ApiInterface apiInterface;
    private String rs;
    private LinearLayout loader;
    private RecyclerView recyclerView;
    /**
     * First read from the intent, then overwritten by the server's subscription type; the purchase
     * call sends this value as sub_type.
     */
    private String subscriptionsType;
    private User user;
    private Switch switch_btn;
    private TextView planName, descPlanText, monthlyMrpPlan, monthlySellingPrice;

    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    private TextView offTaxValueTextView;
    private Button buyPlan;
    private String todayDate;
    private RelativeLayout paymentDoneLayout;
    private NestedScrollView nestedScrollView;
    private Button paymentDone;
    private List<CurrentSubscription> currentSubscriptionList;
    private final boolean checkPlanStatus;
    private CardView bannerCard;
    private ImageView bannerImage;
    private String strPlanName = "";
    /**
     * All four prices stay zero until setCurrentPlanValue copies them from the response, so checks
     * made before the load see zeros.
     */
    double montlyMrp = 0, yearlyMrp = 0, montlySP = 0, yearlySP = 0;
    /**
     * Plan length in days, 30 for monthly or 365 for yearly as set by the switch, added on top of
     * the days left on the current plan.
     */
    int days = 30;
    /**
     * New expiry date computed by countTotalDay and sent as expiry_date in the purchase request.
     */
    private String dateString = "";
    /**
     * Current expiry from the "expiry" extra; countTotalDay counts the days from today up to it.
     */
    private String expiryDate = "";
    private String purcahseDate = "";
    private double totalDayCount = 0;
    /**
     * Link taken from the plan's field1 and opened when the banner card is tapped.
     */
    private String openUrlInCrome = "";

    public RenewPlanActivity() {
        checkPlanStatus = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_layout_subscription_details);
        mActivity = this;
        // Currency prefix placed before every price text.
        rs = getResources().getString(R.string.str_rs);
        initViews();
    }

    /**
     * Everything here, including the details request, runs only when getIntent returns an intent;
     * otherwise the loader set visible below is never hidden.
     */
    private void initViews() {
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("subscriptionID", -1);
            subscriptionsType = intent.getStringExtra("subscriptionsType");
            expiryDate = intent.getStringExtra("expiry");
            purcahseDate = intent.getStringExtra("purchaseDate");

            apiInterface = APIClient.getClient().create(ApiInterface.class);
            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
            user = SharedPref.getUser(mActivity);
            recyclerView = findViewById(R.id.plans_list_ID);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            findViewById(R.id.img_save).setVisibility(View.GONE);

            TextView tv = findViewById(R.id.tvActionBarTitleText);
            tv.setText(R.string.str_renew_your_account);
            ImageView backBtn = findViewById(R.id.img_backbtn);
            backBtn.setOnClickListener(view -> finish());

            LinearLayout selectedBackground = findViewById(R.id.selectedBackground_rLay_ID);
            selectedBackground.setBackgroundResource(R.drawable.subscription_round_blue_gredient);

            planName = findViewById(R.id.textViewPlanName);
            descPlanText = findViewById(R.id.description_CoinTextView_ID);
            monthlyMrpPlan = findViewById(R.id.monthly_mrp_ID);
            monthlySellingPrice = findViewById(R.id.monthly_selling_ID);
            offTaxValueTextView = findViewById(R.id.tax_calculate);
            // Today's date in the shared app format; countTotalDay and the purchase call count
            // days from it, so it has to be set before either runs.
            todayDate = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH).format(new Date());

            paymentDoneLayout = findViewById(R.id.payment_screen);
            nestedScrollView = findViewById(R.id.nestedScrollViewID);
            paymentDone = findViewById(R.id.done_button_ID);

            // Opens the home screen with result 27 and closes every activity in this task, so back
            // does not return to the payment screens.
            paymentDone.setOnClickListener(view -> {
                Intent i = new Intent(RenewPlanActivity.this, HomeActivity.class);
                i.putExtra("result", 27);
                startActivity(i);
                finishAffinity();
            });


            bannerCard = findViewById(R.id.banner_cardView_ID);
            bannerImage = findViewById(R.id.benner_ImageView_ID);
            bannerImage.setVisibility(View.GONE);

            // Strike through the MRP only when it is above the selling price
            if (montlyMrp != 0 & montlyMrp > montlySP) {
                CommonFunctions.lineDrawOnText(monthlyMrpPlan);
            } else {
                // No details have loaded yet, so both prices are still zero and this branch hides
                // the MRP until setCurrentPlanValue fills in real values.
                monthlyMrpPlan.setVisibility(View.INVISIBLE);
            }

            switch_btn = findViewById(R.id.switch_btn);
            // Checked means yearly: it sets days to 365, shows the yearly prices and discount, and
            // strikes the MRP only when it exceeds the selling price. Unchecked restores 30 days
            // and the monthly values. Either way countTotalDay then rebuilds dateString for the
            // new length.
            switch_btn.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    days = 365;
                    monthlyMrpPlan.setVisibility(View.VISIBLE);
                    monthlyMrpPlan.setText(rs + CommonFunctions.roundTwoDemimalORInt(yearlyMrp));
                    monthlySellingPrice.setText(String.format(" %s%s/" + getResources().getString(R.string.str_yearly_plan), rs, CommonFunctions.roundTwoDemimalORInt(yearlySP)));
                    CommonFunctions.getDiscountOff(yearlyMrp, yearlySP, offTaxValueTextView);
                    if (yearlyMrp != 0 & yearlyMrp > yearlySP) {
                        CommonFunctions.lineDrawOnText(monthlyMrpPlan);
                    } else {
                        monthlyMrpPlan.setVisibility(View.INVISIBLE);
                    }
                } else {
                    days = 30;
                    monthlyMrpPlan.setVisibility(View.VISIBLE);
                    monthlyMrpPlan.setText(rs + CommonFunctions.roundTwoDemimalORInt(montlyMrp));
                    monthlySellingPrice.setText(String.format("%s%s/" + getResources().getString(R.string.str_month_plan), rs, CommonFunctions.roundTwoDemimalORInt(montlySP)));
                    CommonFunctions.getDiscountOff(montlyMrp, montlySP, offTaxValueTextView);
                    if (montlyMrp != 0 & montlyMrp > montlySP) {
                        CommonFunctions.lineDrawOnText(monthlyMrpPlan);
                    } else {
                        monthlyMrpPlan.setVisibility(View.INVISIBLE);
                    }
                }
                countTotalDay();
            });

            buyPlan = findViewById(R.id.buySubscription_button_ID);
            buyPlan.setText(R.string.str_renew_now);
            // Charges the yearly or monthly selling price according to the switch, passing true
            // for yearly. A price of zero or less shows a toast instead of starting payment.
            buyPlan.setOnClickListener(view -> {
                if (switch_btn.isChecked()) {
                    if (yearlySP > 0) {
                        new PayuConstantClass(this, strPlanName, yearlySP, true);
                    } else {
                        CommonFunctions.toastShort(mActivity, "Amount can not be 0 or less than.");
                    }
                } else if (montlySP > 0) {
                    new PayuConstantClass(this, strPlanName, montlySP, false);
                } else {
                    CommonFunctions.toastShort(mActivity, "Amount can not be 0 or less than.");
                }
            });


            getSubscriptionsDetails();
        }
    }

    /**
     * Does nothing without a connection, and the loader then stays visible. The token header is
     * the stored user's token, and id is the plan id from the intent.
     */
    public void getSubscriptionsDetails() {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            apiInterface.getSubscriptionDetails("Token " + user.getToken(), id)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // With a null body the loader is never hidden; any non-null body
                                // hides it after parsing, whatever the code field says.
                                if (response.body() != null) {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    CommonFunctions.isLogPrintValue("response==", response.body().toString());
                                    if (jsonObject.getInt("code") == 200) {

                                        // The plan array has its own try, so a parse failure here
                                        // still lets the permission list below load.
                                        try {
                                            JSONArray jsonArray = jsonObject.getJSONArray("subscription");
                                            if (jsonArray.length() > 0) {
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<List<CurrentSubscription.Subscription>>() {
                                                }.getType();
                                                List<CurrentSubscription.Subscription> subscriptionList = gson.fromJson(jsonArray.toString(), type);
                                                setCurrentPlanValue(subscriptionList);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // A missing "master_permission" key throws into the outer
                                        // catch, which hides the loader without showing any
                                        // permissions.
                                        JSONArray jsonArray = jsonObject.getJSONArray("master_permission");

                                        if (jsonArray.length() > 0) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<List<MasterPermission>>() {
                                            }.getType();
                                            List<MasterPermission> masterPermissions = gson.fromJson(jsonArray.toString(), type);
                                            SubcriptionPlanDetailAdapter planDetailAdapter = new SubcriptionPlanDetailAdapter(mActivity, masterPermissions);
                                            recyclerView.setAdapter(planDetailAdapter);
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
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            loader.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Reads only the first element; the caller passes only non-empty lists. The visibility rules
     * below run in order, and later ones override earlier ones. For example, monthly 100/100 with
     * yearly 1000/900 hides the MRP at the first check and shows it again through the yearlyMrp >
     * 0 rule. The equal-monthly rule at the end finally hides it.
     */
    private void setCurrentPlanValue(List<CurrentSubscription.Subscription> subscriptions) {
        CurrentSubscription.Subscription subscription = subscriptions.get(0);
        if (subscription != null) {
            String bannerImageText = subscription.getImage();
            if (bannerImageText != null && !bannerImageText.isEmpty()) {
                bannerCard.setVisibility(View.VISIBLE);
                bannerCard.setOnClickListener(this);
                bannerImage.setVisibility(View.VISIBLE);
                Glide.with(mActivity)
                        .load(bannerImageText)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(bannerImage);
            }

            openUrlInCrome = subscription.getField1();
            strPlanName = subscription.getName();
            planName.setText(strPlanName);
            descPlanText.setText(subscription.getDescription());
            montlySP = subscription.getMonthlySelling();
            montlyMrp = subscription.getMonthlyMrp();
            yearlySP = subscription.getYearlySelling();
            yearlyMrp = subscription.getYearlyMrp();
            // Server values replace the intent's id and type, and the purchase request sends
            // these.
            id = subscription.getId();
            subscriptionsType = subscription.getSubscriptionType();

            monthlyMrpPlan.setText(rs + CommonFunctions.roundTwoDemimalORInt(montlyMrp));
            monthlySellingPrice.setText(String.format("%s%s/" + getResources().getString(R.string.str_month_plan), rs, CommonFunctions.roundTwoDemimalORInt(montlySP)));
            CommonFunctions.getDiscountOff(montlyMrp, montlySP, offTaxValueTextView);

            if (montlyMrp != 0 & montlyMrp > montlySP) {
                CommonFunctions.lineDrawOnText(monthlyMrpPlan);
            } else {
                monthlyMrpPlan.setVisibility(View.INVISIBLE);
            }

            // No selling price at all hides buying and the toggle. A later rule can still make the
            // MRP visible again, for example when the yearly MRP is above zero.
            if (montlySP == 0 && yearlySP == 0) {
                buyPlan.setVisibility(View.INVISIBLE);
                switch_btn.setVisibility(View.INVISIBLE);
                monthlyMrpPlan.setVisibility(View.INVISIBLE);
                monthlySellingPrice.setVisibility(View.INVISIBLE);
                findViewById(R.id.switch_btn_Linear_Layout_ID).setVisibility(View.INVISIBLE);
            }

            if (montlySP == 0) {
                if (yearlyMrp == yearlySP) {
                    monthlyMrpPlan.setVisibility(View.INVISIBLE);
                } else {
                    monthlyMrpPlan.setVisibility(View.VISIBLE);
                }
            }

            if (montlyMrp == 0) {
                monthlyMrpPlan.setVisibility(View.INVISIBLE);
            }

            if (yearlyMrp > 0) {
                monthlyMrpPlan.setVisibility(View.VISIBLE);
            }

            LinearLayout monthYearToggle = findViewById(R.id.switch_btn_Linear_Layout_ID);
            // A plan with no monthly prices is treated as yearly only: it checks the switch, shows
            // the yearly texts and discount, and hides the toggle.
            if (montlyMrp == 0 && montlySP == 0) {
                monthlyMrpPlan.setVisibility(View.VISIBLE);
                // When the switch was unchecked, this fires the listener, which sets days to 365
                // and runs countTotalDay; the lines below then set the same yearly texts again.
                switch_btn.setChecked(true);
                monthlySellingPrice.setText(String.format("%s%s/" + getResources().getString(R.string.str_yearly_plan), rs, CommonFunctions.roundTwoDemimalORInt(yearlySP)));
                monthlyMrpPlan.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(yearlyMrp)));
                CommonFunctions.getDiscountOff(yearlyMrp, yearlySP, offTaxValueTextView);
                monthYearToggle.setVisibility(View.INVISIBLE);
                if (yearlyMrp > yearlySP) {
                    CommonFunctions.lineDrawOnText(monthlyMrpPlan);
                }
            } else {
                // No yearly selling price means there is nothing to switch to, so the toggle is
                // hidden while the monthly prices stay shown.
                if (yearlySP == 0) {
                    monthlyMrpPlan.setVisibility(View.VISIBLE);
                    monthYearToggle.setVisibility(View.INVISIBLE);
                } else {
                    if (montlySP > 0) {
                        monthlyMrpPlan.setVisibility(View.VISIBLE);
                        monthYearToggle.setVisibility(View.VISIBLE);
                        if (montlyMrp > montlySP) {
                            CommonFunctions.lineDrawOnText(monthlyMrpPlan);
                        }
                    } else {
                        monthlyMrpPlan.setVisibility(View.VISIBLE);
                        monthYearToggle.setVisibility(View.VISIBLE);
                    }
                }
            }

            // When both monthly prices are set, equal values mean no discount, so the MRP is
            // hidden. This step overrides earlier rules, as in the 100/100 example above.
            if (montlyMrp > 0 && montlySP > 0) {
                if (montlyMrp == montlySP) {
                    monthlyMrpPlan.setVisibility(View.INVISIBLE);
                } else {
                    monthlyMrpPlan.setVisibility(View.VISIBLE);
                }
            }


            // All four prices zero hides every purchase control, whatever the earlier steps set.
            if (yearlyMrp == 0 && yearlySP == 0 && montlyMrp == 0 && montlySP == 0) {
                buyPlan.setVisibility(View.INVISIBLE);
                switch_btn.setVisibility(View.INVISIBLE);
                monthlyMrpPlan.setVisibility(View.INVISIBLE);
                monthlySellingPrice.setVisibility(View.INVISIBLE);
                findViewById(R.id.switch_btn_Linear_Layout_ID).setVisibility(View.INVISIBLE);
            }

            // Computes dateString for the current switch state, so a purchase made without
            // touching the switch still gets an expiry date.
            countTotalDay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            String value = data.getStringExtra("result");
            CommonFunctions.isLogPrintValue("value==", value);
            if (value == null) {
                return;
            }

            try {
                final JSONObject payUresult = new JSONObject(value);
                String result = CommonFunctions.isTagExists(payUresult, "status");
                if (result.equalsIgnoreCase("success")) {
                    getSubscriptionsPurchaseAPI(value);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    CommonFunctions.showDialog(builder, getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the prices that match the switch state at the moment of the call, the plan id and
     * type, the precomputed dateString, the raw payment response and trial 0.
     */
    public void getSubscriptionsPurchaseAPI(String value) {
        // Recounts days from today, this time up to the new expiry date rather than the current
        // one.
        totalDayCount = CommonFunctions.getDaysBetweenDates(todayDate, dateString);
        // The wait dialog is closed on every path: a response, an exception while parsing it, or a
        // network failure.
        CommonFunctions.showWaitDialog(mActivity, "");
        User user = SharedPref.getUser(mActivity);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mrp", switch_btn.isChecked() ? yearlyMrp : montlyMrp);
        map.put("selling_price", switch_btn.isChecked() ? yearlySP : montlySP);
        map.put("subscription_id", id);
        map.put("sub_type", subscriptionsType);
        map.put("expiry_date", dateString);
        map.put("payment_response", value);
        map.put("trial", 0);
        CommonFunctions.isLogPrintValue("param", "--" + map);

        apiInterface.getSubscriptionPurchase("Token " + user.getToken(), map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            CommonFunctions.closeWaitDialog();

                            if (response.body() != null) {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                CommonFunctions.isLogPrintValue("response==", response.body().toString());
                                // Code 200 swaps the plan details for the payment-done layout and
                                // then calls insertbySubscribedAPI with an empty callback. Any
                                // other code shows the server's message in a failure dialog.
                                if (jsonObject.getInt("code") == 200) {
                                    nestedScrollView.setVisibility(View.INVISIBLE);
                                    paymentDoneLayout.setVisibility(View.VISIBLE);

                                    CommonAPICalls commonAPICalls = new CommonAPICalls();
                                    commonAPICalls.insertbySubscribedAPI(mActivity, result -> {
                                    });
                                } else {
                                    CommonFunctions.showDialog(new AlertDialog.Builder(mActivity), getString(R.string.str_PaymentUnsuccessful), jsonObject.getString("message"), R.drawable.ic_warning_red, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonFunctions.closeWaitDialog();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        CommonFunctions.closeWaitDialog();
                    }
                });
    }

    /**
     * Adds the plan length to the days left on the current plan and gets a date that many days
     * after today. For example, an expiry 12 days away on the monthly plan gives 12 + 30 = 42 days
     * after today, or 377 on yearly. The day count is truncated to an int first.
     */
    public void countTotalDay() {
        try {
            totalDayCount = CommonFunctions.getDaysBetweenDates(todayDate, expiryDate);
            int day = (int) totalDayCount;
            dateString = CommonFunctions.getNext30DaysDate(day + days, todayDate);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.banner_cardView_ID) {
            if (openUrlInCrome != null && !openUrlInCrome.isEmpty()) {
                CommonFunctions.openCromeFromApp(mActivity, openUrlInCrome);
            }
        }
    }
}
