/*
 * Shows the premium plans screen and runs the purchase flow for a plan. Each resume reloads the
 * user's current subscriptions and the plan catalogue from the server and fills two lists. Tapping
 * a plan's buy action picks its monthly price, or its yearly price when there is no monthly one.
 * checkCustomerPlan then credits the unused days of the active plan against that price, and
 * buySubscriptionNow hands the result to PayuConstantClass. The payment result arrives in
 * onActivityResult, which on success posts the purchase with getSubscriptionsPurchaseAPI.
 * buySubscription, isYearlyPackage and the two loaded lists are the state shared across these
 * steps.
 */
package com.app.fragment.subscriptionPlans;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.subscriptionPlans.adapter.MyActivePlanAdapter;
import com.app.fragment.subscriptionPlans.adapter.SubscriptionAdapter;
import com.app.fragment.subscriptionPlans.beans.CurrentSubscription;
import com.app.fragment.subscriptionPlans.beans.SubscriptionModel;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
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

public class SubscriptionPlanFragment extends Fragment {

    /**
     * Replaced by a new list on every successful load; its first entry is treated as the active
     * plan by checkCustomerPlan and setRenewedPlan. It stays null until the first load succeeds.
     */
    List<CurrentSubscription> currentSubscriptionList;
    RecyclerView my_active_plans_recyclerView, recyclerView, recyclerViewPlanSAddOn;
    ApiInterface apiInterface;
    LinearLayout loader, addOn;
    NestedScrollView nestedScrollView;
    private HomeActivity homeActivity;
    private RelativeLayout paymentDoneLayout;
    TextView txt_header;
    private TextView freeTrailTextView;
    Button comparePlans;
    private Context context;
    /**
     * Plan being paid for; null when the payment did not start from buyPackage, in which case
     * onActivityResult asks setRenewedPlan to fill it in.
     */
    SubscriptionModel buySubscription = null;
    /**
     * Full plan catalogue from the last load, searched by setRenewedPlan to find the active plan's
     * prices.
     */
    private List<SubscriptionModel> subscriptionModels = new ArrayList<>();
    private String helpUrl = "";
    View view = null;
    /**
     * Written by buyPackage or setRenewedPlan, then read by getSubscriptionsPurchaseAPI to pick
     * yearly or monthly prices and a 365- or 30-day expiry.
     */
    boolean isYearlyPackage = false;


    @Override
    public void onResume() {
        super.onResume();
        getSubscriptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.content_layout_subscription_plans,
                container, false);
        // The client must exist before initViews, because resume-time loading uses it.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        comparePlans = view.findViewById(R.id.compare_plans_button_ID);
        loader = view.findViewById(R.id.loadingInView_LinearLayout_ID);
        // The loader stays visible until getSubscriptions gets a response or a failure.
        loader.setVisibility(View.VISIBLE);
        addOn = view.findViewById(R.id.add_on_layout_ID);
        homeActivity = (HomeActivity) getActivity();
        // The add-on packs paid with coins
        addOn.setOnClickListener(v -> homeActivity.changeFrameCallback(HomeActivity.FRAME_ADD_ONS, 1));
        txt_header = view.findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_PremiumPlans));
        comparePlans.setVisibility(View.GONE);
        nestedScrollView = view.findViewById(R.id.nestedScrollViewID);
        nestedScrollView.setVisibility(View.VISIBLE);

        /*Payment done layout*/
        paymentDoneLayout = view.findViewById(R.id.payment_screen);
        paymentDoneLayout.setVisibility(View.GONE);

        LinearLayout helpButton = view.findViewById(R.id.help_Linear_Layout_ID);

        CommonFunctions.helpButton(helpButton, homeActivity, getChildFragmentManager(),
                "", ConfigConstants.HELPCATEGORY_SUBSCRIPTION);

        my_active_plans_recyclerView = view.findViewById(R.id.my_active_plans_list_ID);
        my_active_plans_recyclerView.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.plans_list_ID);
        recyclerView.setVisibility(View.GONE);
        recyclerViewPlanSAddOn = view.findViewById(R.id.plans_AddOnlist_ID);
        recyclerViewPlanSAddOn.setVisibility(View.GONE);

        final LinearLayoutManager llm = new LinearLayoutManager(homeActivity);
        final LinearLayoutManager llm1 = new LinearLayoutManager(homeActivity);

        LinearLayoutManager llm_MyActiveList = new LinearLayoutManager(homeActivity);
        my_active_plans_recyclerView.setLayoutManager(llm_MyActiveList);
        my_active_plans_recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerViewPlanSAddOn.setLayoutManager(llm1);
        recyclerViewPlanSAddOn.setItemAnimator(new DefaultItemAnimator());

        ImageView imgBack = view.findViewById(R.id.img_back);
        // A checkBackStatus of 1 means the back arrow returns to another frame rather than opening
        // the drawer. The flag is reset on click so the next visit falls back to the drawer.
        if (HomeFragment.checkBackStatus == 1) {
            imgBack.setScaleX(1);
            imgBack.setImageResource(R.drawable.back_ic);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeFragment.checkBackStatus == 1) {
                    HomeFragment.checkBackStatus = 0;
                    homeActivity.changeFrameCallback(12, 1);
                } else {
                    homeActivity.drawerMenu();
                }
            }
        });

        // The done button of the payment-confirmation layout. Re-running initViews hides that
        // layout and shows the plan list again, then the data is reloaded.
        View btnCheckError = view.findViewById(R.id.done_button_ID);
        btnCheckError.setOnClickListener(v-> {
            initViews(view);
            getSubscriptions();
        });
    }


    /*Get all the Subscription data from the server*/
    private void getSubscriptions() {
        // The token is sent as "Token <token>"; the same header form is used by the purchase call.
        User user = SharedPref.getUser(homeActivity);
        Call<ResponseBody> call = apiInterface.getSubscriptions("Token " + user.getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        // Any other code leaves both lists in their current state and only hides
                        // the loader.
                        if (jsonObject.getInt("code") == 200) {
                            helpUrl = CommonFunctions.isTagExists(jsonObject, "help");
                            if (helpUrl != null && !helpUrl.isEmpty()) {

                            }
                            // A new list is created on each success, so an account without current
                            // subscriptions leaves it empty. checkCustomerPlan then fails on
                            // get(0) and returns the full price.
                            currentSubscriptionList = new ArrayList<>();

                            JSONArray arrayCurrentSubscription;
                            arrayCurrentSubscription = jsonObject.getJSONArray("current_subscription");
                            if (arrayCurrentSubscription.length() > 0) {

                                Gson gson = new Gson();
                                Type type = new TypeToken<List<CurrentSubscription>>() {
                                }.getType();
                                currentSubscriptionList.clear();
                                // Gson replaces the list just cleared, so the adapter and later
                                // price checks share this parsed instance.
                                currentSubscriptionList = gson.fromJson(arrayCurrentSubscription.toString(), type);
                                MyActivePlanAdapter ActivePlanAdapter = new MyActivePlanAdapter(homeActivity, currentSubscriptionList);
                                my_active_plans_recyclerView.setAdapter(ActivePlanAdapter);
                                my_active_plans_recyclerView.setVisibility(View.VISIBLE);
                            }


                            JSONArray arraySubscription = jsonObject.getJSONArray("subscription");
                            if (arraySubscription.length() > 0) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<SubscriptionModel>>() {
                                }.getType();
                                List<SubscriptionModel> list = gson.fromJson(arraySubscription.toString(), type);
                                subscriptionModels = list;
                                // The adapter also gets the active subscriptions, alongside the
                                // catalogue list.
                                SubscriptionAdapter adapter = new SubscriptionAdapter(homeActivity, list, false, currentSubscriptionList) {
                                    @Override
                                    public void buyPackage(SubscriptionModel modelBuySubscription) {
                                        buySubscription = modelBuySubscription;
                                        // Monthly price is tried first. A plan whose monthly
                                        // selling price is zero or less is bought as yearly, and
                                        // isYearlyPackage records that for the purchase call.
                                        double selectSellingPrice = modelBuySubscription.getMonthlySelling();
                                        isYearlyPackage = false;
                                        if (selectSellingPrice <= 0) {
                                            isYearlyPackage = true;
                                            selectSellingPrice = modelBuySubscription.getYearlySelling();
                                        }
                                        selectSellingPrice = checkCustomerPlan(selectSellingPrice);
                                        // A result of zero means the chosen plan is not above the
                                        // active one, so no payment starts.
                                        if (selectSellingPrice > 0)
                                            buySubscriptionNow(CommonFunctions.checkString(modelBuySubscription.getName()), selectSellingPrice, isYearlyPackage);
                                    }
                                };
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else
                                recyclerView.setVisibility(View.GONE);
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

    public void buySubscriptionNow(String subscriptionDescription, double sellingAmount, boolean isYearPlan) {

        // This check repeats the one in buyPackage for callers that pass a price directly.
        if (sellingAmount > 0) {
            new PayuConstantClass(homeActivity, subscriptionDescription, sellingAmount, isYearPlan);
        } else {
            CommonFunctions.toastShort(homeActivity, "Amount can not be 0 or less than.");
        }
    }

    /*After the transaction performed on payment gateway this methode trigger payment information and get in data.getStringExtra("result");*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here; other results are ignored after the super call.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            String paymentResponse = data.getStringExtra("result");
            CommonFunctions.isLogPrintValue("PayUPaymentRespondeData", paymentResponse);

            try {
                if (paymentResponse == null) {
                    CommonFunctions.showDialog(new AlertDialog.Builder(homeActivity), getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);
                    return;
                } else {
                    JSONObject jsonObject = new JSONObject(paymentResponse);
                    String status = CommonFunctions.isTagExists(jsonObject, "status");
                    // Only a "success" status, compared without case, leads to the purchase call;
                    // any other status shows the failed-transaction dialog.
                    if (status.equalsIgnoreCase("success")) {
                        // No plan was picked through buyPackage, so the payment is taken as a
                        // renewal of the active plan.
                        if (buySubscription == null)
                            setRenewedPlan();
                        // The purchase request map is built synchronously inside this call, so it
                        // reads buySubscription before the finally block clears it.
                        getSubscriptionsPurchaseAPI(paymentResponse);
                    } else {
                        CommonFunctions.showDialog(new AlertDialog.Builder(homeActivity), getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The next payment is for the plan its own button picks.
                buySubscription = null;
            }

        }
    }

    public void getSubscriptionsPurchaseAPI(String paymentResponse) {
        // The wait dialog is closed on every path of the callback: success, exception and failure.
        CommonFunctions.showWaitDialog(homeActivity, "");
        User user = SharedPref.getUser(homeActivity);

        // Today's date in the shared app format is the start of the new expiry period.
        SimpleDateFormat sdf = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH);
        String current = sdf.format(new Date());
        String newExpiryDate;
        // For example, a yearly plan bought today expires 365 days from today and a monthly one 30
        // days from today.
        if (isYearlyPackage) {
            newExpiryDate = (CommonFunctions.getNext30DaysDate(365, current));
        } else {
            newExpiryDate = (CommonFunctions.getNext30DaysDate(30, current));
        }
        HashMap<String, Object> map = new HashMap<>();
        // MRP and selling price come from the same yearly or monthly side chosen before payment.
        // The full listed selling price is sent, not the prorated amount that was charged.
        map.put("mrp", (isYearlyPackage) ? buySubscription.getYearlyMrp() : buySubscription.getMonthlyMrp());
        map.put("selling_price", ((isYearlyPackage) ? buySubscription.getYearlySelling() : buySubscription.getMonthlySelling()) - 0);
        map.put("subscription_id", buySubscription.getId());
        map.put("sub_type", buySubscription.getSubscriptionType());
        map.put("expiry_date", newExpiryDate);
        map.put("trial", 0);
        // The raw gateway response is forwarded to the server along with the plan details.
        map.put("payment_response", paymentResponse);
        CommonFunctions.isLogPrintValue("BuySubscriptionAPI_param", "--" + map);
        Call<ResponseBody> call = apiInterface.getSubscriptionPurchase("Token " + user.getToken(), map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    CommonFunctions.closeWaitDialog();
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        CommonFunctions.isLogPrintValue("response==", "" + response.body().toString());
                        if (jsonObject.getInt("code") == 200) {

                            // On success the plan list is swapped for the payment-done layout; its
                            // done button restores the list.
                            nestedScrollView.setVisibility(View.GONE);
                            paymentDoneLayout.setVisibility(View.VISIBLE);

                            // A follow-up call is made after a successful purchase, and its
                            // callback ignores the returned value.
                            CommonAPICalls insertBySubscribeAPICall = new CommonAPICalls();
                            insertBySubscribeAPICall.insertbySubscribedAPI(homeActivity, stringToken -> {
                            });

                        } else {
                            // The server's own message is shown as the dialog body when the
                            // purchase is rejected.
                            CommonFunctions.showDialog(new AlertDialog.Builder(homeActivity), getString(R.string.str_PaymentUnsuccessful), jsonObject.getString("message"), R.drawable.ic_warning_red, true);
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
     * A payment started from the Renew button of the active plan's row (MyActivePlanAdapter) is
     * for the active plan, at its monthly price, or its yearly price when it has no monthly one.
     */
    private void setRenewedPlan() {
        if (currentSubscriptionList == null || currentSubscriptionList.isEmpty())
            return;
        // The active plan is the first current subscription, matched to the catalogue by
        // subscription id.
        int activePlanId = currentSubscriptionList.get(0).getSubscription().getId();
        for (SubscriptionModel model : subscriptionModels) {
            if (model.getId() == activePlanId) {
                buySubscription = model;
                // Same rule as buyPackage: no monthly price means the yearly price applies.
                isYearlyPackage = model.getMonthlySelling() <= 0;
            }
        }
    }

    /**
     * Returns the amount to charge: the full price when the active plan has expired, the price
     * minus the value of its unused days when the new price is higher, and zero otherwise.
     */
    public double checkCustomerPlan(double selectSellingPrice) {

        double finalSellingPrice = selectSellingPrice;
        try {
            // With no loaded or an empty current list this throws; the catch then returns the
            // price unchanged.
            CurrentSubscription activePlan = currentSubscriptionList.get(0);
            String todaysaDate = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH).format(new Date());
            String expiryDates = activePlan.getExpiryDate();
            double dayRemainingFromToday = CommonFunctions.getDaysBetweenDates(todaysaDate, expiryDates);
            double totalDayCount = CommonFunctions.getDaysBetweenDates(activePlan.getPurchaseDate(), expiryDates);
            CommonFunctions.isLogPrintValue("totalDayCount", "" + totalDayCount);
            CommonFunctions.isLogPrintValue("plan value", "" + finalSellingPrice);
            CommonFunctions.isLogPrintValue("dayRemainingFromToday", "" + dayRemainingFromToday);
            // Example: active plan sold at 300 for 30 days with 10 left and a new price of 500
            // gives 10.0 per day, 100 of credit and 400 to pay. A new price of 300 or less with
            // days left goes to the else branch.
            if (dayRemainingFromToday <= 0 || finalSellingPrice > activePlan.getSellingPrice()) {
                if (dayRemainingFromToday > 0) {
                    // Credit the unused days of the active plan against the new price
                    double amountPerDay = CommonFunctions.roundTwoDecimals(activePlan.getSellingPrice() / totalDayCount);
                    double ExtraAmountTobeAdjust = amountPerDay * dayRemainingFromToday;
                    finalSellingPrice = finalSellingPrice - CommonFunctions.roundTwoDecimals(ExtraAmountTobeAdjust);
                }
            } else {
                // Zero makes buyPackage skip the payment; the toast explains why to the user.
                finalSellingPrice = 0;
                CommonFunctions.showAToast(homeActivity, homeActivity.getString(R.string.str_downgrade_plan_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return finalSellingPrice;
    }


}
