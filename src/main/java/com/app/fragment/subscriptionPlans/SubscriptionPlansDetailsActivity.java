/*
 * readIntent takes the chosen plan and the active plan's facts from the extras and closes the
 * screen if the list or position is unusable. The price block and banner are then filled, and the
 * features are fetched. A tap on Buy fixes the period in isYearlyPackage and works out the amount
 * to charge. The amount goes to the payment class, whose reply comes back through
 * onActivityResult. isYearlyPackage links buyPlan to the purchase post, so the prices and expiry
 * that are posted match the period that was paid for. The post carries the period's full MRP and
 * selling price, not the reduced amount charged.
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
import com.app.fragment.subscriptionPlans.beans.SubscriptionModel;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * One plan of the plans screen in detail, opened from "See features" with the plan list
 * ("ListData", Parcelable SubscriptionModel) and its position ("pos"), "check" (the plan's
 * check_status: it is the store's current plan) and the store's active plan ("ActivePlanID",
 * "ActivePlanStartDate", "ActivePlanEndDate", "selling_price"). It shows the plan's prices with
 * the monthly/yearly switch and its features (GET /v1/api/subscription/details/, master_permission).
 *
 * Buying goes through PayU (PayuConstantClass, result on request code 100). Only a result whose
 * status is "success" posts the purchase (POST /v1/api/subscription/purchase/) and then refreshes
 * the feature permissions (CommonAPICalls.insertbySubscribedAPI), exactly as the renew screen
 * does; any other result shows the payment as failed and changes nothing. The current plan is
 * renewed from its expiry date; another plan starts today, and the unused days of the active plan
 * are taken off its price (a cheaper plan cannot replace a running one). "checkStatus" true opens
 * the plan to look at only, without the buy button.
 */
public class SubscriptionPlansDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int PAYU_REQUEST_CODE = 100;

    private Activity mActivity;
    private ApiInterface apiInterface;
    private User user;
    /**
     * Currency prefix from resources, put before every price shown.
     */
    private String rs;
    private SubscriptionModel plan;
    private boolean isCurrentPlan = false;
    private boolean viewOnly = false;
    /**
     * -1 means no active plan was passed; hasRunningPlan needs a positive id.
     */
    private int activePlanId = -1;
    /**
     * Empty when the extras are missing; an empty end date means no running plan and no renewal
     * carry-over.
     */
    private String activePlanStartDate = "", activePlanEndDate = "";
    /**
     * Used both for the downgrade check and for the daily rate in adjustForActivePlan; a missing
     * extra goes through checkisEmptyDoubleValue.
     */
    private double activePlanSellingPrice = 0;

    private LinearLayout loader;
    private RecyclerView recyclerView;
    private Switch switch_btn;
    private TextView monthlyMrpPlan, monthlySellingPrice, offTaxValueTextView;
    private Button buyPlan;
    private RelativeLayout paymentDoneLayout;
    private NestedScrollView nestedScrollView;
    private CardView bannerCard;
    private ImageView bannerImage;
    /**
     * Opened when the banner is tapped; empty means the tap does nothing.
     */
    private String openUrlInCrome = "";
    /**
     * Fixed once in onCreate; every day count and the new expiry are measured from it, even if the
     * screen stays open past midnight.
     */
    private String todayDate;

    /**
     * Filled once from the plan in setPlanValues, then read by showPrice, buyPlan and the purchase
     * post.
     */
    private double montlyMrp = 0, yearlyMrp = 0, montlySP = 0, yearlySP = 0;
    /**
     * The plan period the purchase is for, set when Buy is tapped.
     */
    private boolean isYearlyPackage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_layout_subscription_details);
        mActivity = this;
        rs = getResources().getString(R.string.str_rs);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(mActivity);
        // Formatted with an English locale, so the text does not depend on the device language
        // when it is compared with the intent's dates.
        todayDate = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH).format(new Date());
        // readIntent must come first, because initViews reads isCurrentPlan for the button text
        // and setPlanValues reads plan.
        if (!readIntent()) {
            CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
            finish();
            return;
        }
        initViews();
        setPlanValues();
        // Runs after setPlanValues so that the banner-visibility check in its reply sees the
        // plan's own banner.
        getSubscriptionsDetails();
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return false;
        ArrayList<SubscriptionModel> list = intent.getParcelableArrayListExtra("ListData");
        int pos = intent.getIntExtra("pos", -1);
        // The -1 default also catches a missing "pos" extra.
        if (list == null || pos < 0 || pos >= list.size())
            return false;
        plan = list.get(pos);
        isCurrentPlan = intent.getBooleanExtra("check", false);
        viewOnly = intent.getBooleanExtra("checkStatus", false);
        activePlanId = intent.getIntExtra("ActivePlanID", -1);
        activePlanStartDate = CommonFunctions.checkString(intent.getStringExtra("ActivePlanStartDate"));
        activePlanEndDate = CommonFunctions.checkString(intent.getStringExtra("ActivePlanEndDate"));
        activePlanSellingPrice = CommonFunctions.checkisEmptyDoubleValue(intent.getStringExtra("selling_price"));
        return true;
    }

    private void initViews() {
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        findViewById(R.id.img_save).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(R.string.str_SubscriptionPlans);
        findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());

        LinearLayout selectedBackground = findViewById(R.id.selectedBackground_rLay_ID);
        selectedBackground.setBackgroundResource(R.drawable.subscription_round_blue_gredient);

        recyclerView = findViewById(R.id.plans_list_ID);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        monthlyMrpPlan = findViewById(R.id.monthly_mrp_ID);
        monthlySellingPrice = findViewById(R.id.monthly_selling_ID);
        offTaxValueTextView = findViewById(R.id.tax_calculate);
        paymentDoneLayout = findViewById(R.id.payment_screen);
        nestedScrollView = findViewById(R.id.nestedScrollViewID);
        findViewById(R.id.done_button_ID).setOnClickListener(view -> {
            // Back to the plans screen (frame 2), which reloads the store's plans.
            Intent i = new Intent(mActivity, HomeActivity.class);
            // "result" 2 is read by HomeActivity; finishAffinity also closes the plan screens
            // under this one.
            i.putExtra("result", 2);
            startActivity(i);
            finishAffinity();
        });
        bannerCard = findViewById(R.id.banner_cardView_ID);
        bannerImage = findViewById(R.id.benner_ImageView_ID);
        // Stays hidden until setBanner gets a non-empty image.
        bannerImage.setVisibility(View.GONE);

        switch_btn = findViewById(R.id.switch_btn);
        // The listener only redraws the price. The period to buy is read again from the switch
        // when Buy is tapped.
        switch_btn.setOnCheckedChangeListener((compoundButton, isChecked) -> showPrice(isChecked));

        buyPlan = findViewById(R.id.buySubscription_button_ID);
        buyPlan.setText(isCurrentPlan ? R.string.str_renew_now : R.string.str_buy_now);
        buyPlan.setOnClickListener(view -> buyPlan());
    }

    private void setPlanValues() {
        ((TextView) findViewById(R.id.textViewPlanName)).setText(CommonFunctions.checkString(plan.getName()));
        ((TextView) findViewById(R.id.description_CoinTextView_ID)).setText(CommonFunctions.checkString(plan.getDescription()));
        montlyMrp = plan.getMonthlyMrp();
        montlySP = plan.getMonthlySelling();
        yearlyMrp = plan.getYearlyMrp();
        yearlySP = plan.getYearlySelling();
        setBanner(plan.getImage(), plan.getField1());

        LinearLayout monthYearToggle = findViewById(R.id.switch_btn_Linear_Layout_ID);
        // Zero or negative selling prices count as absent.
        if (montlySP <= 0 && yearlySP <= 0) {
            // A free plan has nothing to buy.
            buyPlan.setVisibility(View.INVISIBLE);
            monthYearToggle.setVisibility(View.INVISIBLE);
            monthlyMrpPlan.setVisibility(View.INVISIBLE);
            monthlySellingPrice.setVisibility(View.INVISIBLE);
        } else if (montlySP <= 0) {
            // Yearly only: the switch is set and hidden.
            monthYearToggle.setVisibility(View.INVISIBLE);
            // setChecked calls the listener only when the state changes, so showPrice is also
            // called directly to cover a switch that was already in this state.
            switch_btn.setChecked(true);
            showPrice(true);
        } else if (yearlySP <= 0) {
            monthYearToggle.setVisibility(View.INVISIBLE);
            switch_btn.setChecked(false);
            showPrice(false);
        } else {
            monthYearToggle.setVisibility(View.VISIBLE);
            // With both periods priced, the switch's current state decides, which starts as
            // monthly when the switch is unchecked.
            showPrice(switch_btn.isChecked());
        }
        // This comes last, so view-only hides the button whatever the branches above chose.
        if (viewOnly)
            buyPlan.setVisibility(View.GONE);
    }

    /**
     * The MRP is struck through only when it is above the selling price, and hidden when there is
     * none or it equals the price.
     */
    private void showPrice(boolean yearly) {
        double mrp = yearly ? yearlyMrp : montlyMrp;
        double sp = yearly ? yearlySP : montlySP;
        String period = getResources().getString(yearly ? R.string.str_yearly_plan : R.string.str_month_plan);
        monthlySellingPrice.setText(String.format("%s%s/%s", rs, CommonFunctions.roundTwoDemimalORInt(sp), period));
        monthlyMrpPlan.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrp)));
        // The discount text is set on every call, whether or not the MRP is shown.
        CommonFunctions.getDiscountOff(mrp, sp, offTaxValueTextView);
        if (mrp > sp) {
            monthlyMrpPlan.setVisibility(View.VISIBLE);
            CommonFunctions.lineDrawOnText(monthlyMrpPlan);
        } else {
            monthlyMrpPlan.setVisibility(View.INVISIBLE);
        }
    }

    private void setBanner(String image, String url) {
        // The URL is kept even without an image, but the click listener is set only with one, so
        // without an image it is never opened.
        openUrlInCrome = CommonFunctions.checkString(url);
        if (image != null && !image.isEmpty()) {
            bannerCard.setVisibility(View.VISIBLE);
            bannerCard.setOnClickListener(this);
            bannerImage.setVisibility(View.VISIBLE);
            Glide.with(mActivity)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(bannerImage);
        }
    }

    /**
     * The plan's features; the reply's own copy of the plan, when present, also supplies the
     * banner.
     */
    private void getSubscriptionsDetails() {
        if (!CommonFunctions.isInternetAvailable(mActivity)) {
            loader.setVisibility(View.GONE);
            return;
        }
        loader.setVisibility(View.VISIBLE);
        apiInterface.getSubscriptionDetails("Token " + user.getToken(), plan.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // getInt throws when "code" is missing; the catch below swallows it, and
                        // the loader is still hidden.
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray subscriptionArray = jsonObject.optJSONArray("subscription");
                            if (subscriptionArray != null && subscriptionArray.length() > 0) {
                                Type type = new TypeToken<List<CurrentSubscription.Subscription>>() {
                                }.getType();
                                List<CurrentSubscription.Subscription> subscriptions = new Gson().fromJson(subscriptionArray.toString(), type);
                                // The reply's banner is used only when the intent's plan gave
                                // none, that is, when the banner is not already showing.
                                if (subscriptions != null && !subscriptions.isEmpty() && subscriptions.get(0) != null && bannerImage.getVisibility() != View.VISIBLE)
                                    setBanner(subscriptions.get(0).getImage(), subscriptions.get(0).getField1());
                            }
                            JSONArray permissionArray = jsonObject.optJSONArray("master_permission");
                            if (permissionArray != null && permissionArray.length() > 0) {
                                Type type = new TypeToken<List<MasterPermission>>() {
                                }.getType();
                                List<MasterPermission> masterPermissions = new Gson().fromJson(permissionArray.toString(), type);
                                // The adapter is set only when permissions come back, so an empty
                                // reply leaves the list blank.
                                recyclerView.setAdapter(new SubcriptionPlanDetailAdapter(mActivity, masterPermissions));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Hidden after every outcome of onResponse, including exceptions.
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts the PayU payment of the chosen period's price, less what is left of the active plan
     * when this plan replaces it.
     */
    private void buyPlan() {
        isYearlyPackage = switch_btn.isChecked();
        double amount = isYearlyPackage ? yearlySP : montlySP;
        // A renewal of the current plan pays the full price; only a switch to another plan is
        // reduced.
        if (!isCurrentPlan)
            amount = adjustForActivePlan(amount);
        if (amount > 0) {
            // The amount is rounded to two decimals before it is charged. The period flag goes
            // along with the plan name.
            new PayuConstantClass(this, CommonFunctions.checkString(plan.getName()), CommonFunctions.roundTwoDecimals(amount), isYearlyPackage);
        } else if (!isCurrentPlan && amount == 0 && hasRunningPlan()) {
            // adjustForActivePlan has already told the user why.
            return;
        } else {
            CommonFunctions.toastShort(mActivity, "Amount can not be 0 or less than.");
        }
    }

    private boolean hasRunningPlan() {
        // A plan counts as running only with a positive id, a known end date and more than zero
        // days from today to that end date.
        return activePlanId > 0 && !activePlanEndDate.isEmpty()
                && CommonFunctions.getDaysBetweenDates(todayDate, activePlanEndDate) > 0;
    }

    /**
     * The unused days of the running plan, at its daily rate, are taken off the price. A plan not
     * dearer than the running one cannot be bought while it runs (0 is returned).
     */
    private double adjustForActivePlan(double price) {
        // With no running plan, or when the running plan is this one, the full price is kept.
        if (!hasRunningPlan() || activePlanId == plan.getId())
            return price;
        try {
            // Example: the running plan cost 1200, so a new price of 999 or 1200 is refused.
            if (price <= activePlanSellingPrice) {
                CommonFunctions.showAToast(mActivity, getString(R.string.str_downgrade_plan_msg));
                return 0;
            }
            // Example: the running plan cost 1200 over 30 days and has 10 days left. The daily
            // rate is 40.00, the deduction 400.00, so a 3000 plan costs 2600.
            double dayRemaining = CommonFunctions.getDaysBetweenDates(todayDate, activePlanEndDate);
            double totalDays = CommonFunctions.getDaysBetweenDates(activePlanStartDate, activePlanEndDate);
            // A zero or negative span skips the deduction, which also avoids dividing by zero.
            if (totalDays > 0) {
                double amountPerDay = CommonFunctions.roundTwoDecimals(activePlanSellingPrice / totalDays);
                price = price - CommonFunctions.roundTwoDecimals(amountPerDay * dayRemaining);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * A renewal runs from the current plan's expiry, a new plan from today.
     */
    private String newExpiryDate() {
        // The period length in days: 365 for yearly, 30 for monthly.
        int days = isYearlyPackage ? 365 : 30;
        if (isCurrentPlan && !activePlanEndDate.isEmpty()) {
            double daysLeft = CommonFunctions.getDaysBetweenDates(todayDate, activePlanEndDate);
            // Example: renewing yearly with 12 days left gives 377 days from today. Days already
            // past the end date add nothing.
            if (daysLeft > 0)
                days += (int) daysLeft;
        }
        return CommonFunctions.getNext30DaysDate(days, todayDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PAYU_REQUEST_CODE)
            return;
        // A missing data intent leaves value null and falls through to the failure dialog.
        String value = data == null ? null : data.getStringExtra("result");
        CommonFunctions.isLogPrintValue("PayUPaymentRespondeData", "" + value);
        try {
            // Only a payment PayU reports as successful is turned into a purchase.
            if (value != null && CommonFunctions.isTagExists(new JSONObject(value), "status").equalsIgnoreCase("success")) {
                getSubscriptionsPurchaseAPI(value);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonFunctions.showDialog(new AlertDialog.Builder(mActivity), getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);
    }

    private void getSubscriptionsPurchaseAPI(String paymentResponse) {
        CommonFunctions.showWaitDialog(mActivity, "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("mrp", isYearlyPackage ? yearlyMrp : montlyMrp);
        map.put("selling_price", isYearlyPackage ? yearlySP : montlySP);
        map.put("subscription_id", plan.getId());
        map.put("sub_type", CommonFunctions.checkString(plan.getSubscriptionType()));
        // The expiry is worked out now, from the todayDate captured in onCreate and the period
        // stored when Buy was tapped.
        map.put("expiry_date", newExpiryDate());
        map.put("payment_response", paymentResponse);
        map.put("trial", 0);
        CommonFunctions.isLogPrintValue("BuySubscriptionAPI_param", "--" + map);
        apiInterface.getSubscriptionPurchase("Token " + user.getToken(), map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Closed first, so every reply path, including the exception path, leaves no
                    // wait dialog open.
                    CommonFunctions.closeWaitDialog();
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 200) {
                            // Swaps the plan details for the done layout, whose button returns to
                            // the plans screen.
                            nestedScrollView.setVisibility(View.INVISIBLE);
                            paymentDoneLayout.setVisibility(View.VISIBLE);
                            // The empty callback ignores the refresh's result; the done screen is
                            // already showing.
                            new CommonAPICalls().insertbySubscribedAPI(mActivity, result -> {
                            });
                        } else {
                            // getString throws when "message" is missing; the catch then only
                            // closes the already closed dialog.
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
                // A network failure closes the dialog and shows no message.
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the banner card is given this listener, in setBanner.
        if (view.getId() == R.id.banner_cardView_ID) {
            if (!openUrlInCrome.isEmpty())
                CommonFunctions.openCromeFromApp(mActivity, openUrlInCrome);
        }
    }
}
