/*
 * Abstract RecyclerView adapter listing purchasable plans; a subclass supplies buyPackage, which
 * the buy button calls with the row's SubscriptionModel. Each bind fills the name, description and
 * type label, then sets the price texts in two passes: the monthly pass runs first, and a yearly
 * pass, when both yearly prices are positive, overwrites it. The same bind looks at
 * currentSubscriptionList at the same index and, for a plan of type "0", stores its id, dates and
 * price in adapter fields. startDetailsActivity sends those fields with the whole plan list and
 * the tapped position to SubscriptionPlansDetailsActivity, so the values sent come from whichever
 * matching row was bound last before the tap.
 */
package com.app.fragment.subscriptionPlans.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.subscriptionPlans.SubscriptionPlansDetailsActivity;
import com.app.fragment.subscriptionPlans.beans.CurrentSubscription;
import com.app.fragment.subscriptionPlans.beans.SubscriptionModel;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public abstract class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.MyViewHolder> {

    /**
     * Some views are looked up here but never used by onBindViewHolder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView plan_text_View_ID;
        private final TextView monthly_mrp, monthly_selling, yearly_sp, description, planName,
                totalSave, planType, effective_price_ID;
        private final LinearLayout yearlyPriceLayout, sellingPricelayout;
        TextView seeFeature_TextView;
        Button buySubscription_button;

        MyViewHolder(View view) {
            super(view);
            monthly_mrp = view.findViewById(R.id.monthly_mrp_ID);
            yearly_sp = view.findViewById(R.id.yearly_text_id);
            monthly_selling = view.findViewById(R.id.monthly_selling_ID);
            planName = view.findViewById(R.id.textViewPlanName);
            description = view.findViewById(R.id.description_CoinTextView_ID);
            yearlyPriceLayout = view.findViewById(R.id.yearly_price_layout);
            sellingPricelayout = view.findViewById(R.id.selling_price_layout);
            planType = view.findViewById(R.id.plan_type_View_ID);
            totalSave = view.findViewById(R.id.save_off_text_View_ID);
            effective_price_ID = view.findViewById(R.id.effective_price_ID);

            seeFeature_TextView = view.findViewById(R.id.seeFeature_TextView_ID);
            seeFeature_TextView.setPaintFlags(seeFeature_TextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // BUY PACKAGE
            buySubscription_button = view.findViewById(R.id.buySubscription_button_ID);
        }
    }

    private final Activity context;
    /**
     * Currency prefix read once in the constructor and placed before every price.
     */
    private final String rs;
    /**
     * Adapter-wide flag sent as the "checkStatus" extra, separate from each model's own
     * isCheckStatus value.
     */
    private final boolean checkStatus;
    private final List<SubscriptionModel> subscriptionModelList;
    private final List<CurrentSubscription> currentSubscriptionList;
    /**
     * These keep their defaults (0, empty strings, 0) until a bind meets a current subscription of
     * type "0", and a later matching bind replaces them.
     */
    private int Id;
    private String startDate = "", endDate = "";
    private double sellingPrice = 0;

    public SubscriptionAdapter(Activity context, List<SubscriptionModel> subscriptionModelList,
                               boolean checkStatus, List<CurrentSubscription> currentSubscriptionList) {
        this.context = context;
        // The context is dereferenced here, so it must be non-null when the adapter is built.
        rs = context.getResources().getString(R.string.str_rs);
        this.subscriptionModelList = subscriptionModelList;
        this.checkStatus = checkStatus;
        this.currentSubscriptionList = currentSubscriptionList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cotent_layout_subscription_adapter, parent, false);
        return new MyViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {
        try {
            final SubscriptionModel subscriptionModel = subscriptionModelList.get(position);
            myViewHolder.planName.setText(subscriptionModel.getName());
            myViewHolder.description.setText(subscriptionModel.getDescription());
            myViewHolder.planType.setText(subscriptionModel.getField1());

            double monthlyMRP = subscriptionModel.getMonthlyMrp();
            double monthlySP = subscriptionModel.getMonthlySelling();

            double yearlyMRP = subscriptionModel.getYearlyMrp();
            double yearlySP = subscriptionModel.getYearlySelling();

            // Reset on every bind and made visible again only in the yearly discount branch, so
            // plain monthly rows never show a stale effective price.
            myViewHolder.effective_price_ID.setVisibility(View.GONE);

            // Equal prices show just the selling price; if the MRP is below the selling price,
            // neither branch runs and no monthly text is set.
            if (monthlyMRP == monthlySP)
                myViewHolder.monthly_selling.setText(String.format("%s%s", rs,
                        CommonFunctions.roundTwoDemimalORInt(monthlySP)));
            else if (monthlyMRP > monthlySP) {
                // Example: MRP 500 and selling price 400 shows Rs500 marked by lineDrawOnText in
                // yearly_sp, Rs400 as the price, and a saving from getDiscountOff.
                myViewHolder.yearly_sp.setText(String.format("%s%s", rs,
                        CommonFunctions.roundTwoDemimalORInt(monthlyMRP)));
                myViewHolder.monthly_selling.setText(String.format("%s%s", rs,
                        CommonFunctions.roundTwoDemimalORInt(monthlySP)));
                CommonFunctions.lineDrawOnText(myViewHolder.yearly_sp);
                myViewHolder.totalSave.setVisibility(View.VISIBLE);
                double totalSaves = CommonFunctions.getDiscountOff(monthlyMRP, monthlySP);
                myViewHolder.totalSave.setText(String.format("You Save: %s%%",
                        CommonFunctions.amountRoundOffMethod(totalSaves)));
            }

            // Without braces, the else belongs to the inner if, so it only runs when both yearly
            // prices are positive; this pass overwrites the monthly texts.
            if (yearlyMRP > 0 && yearlySP > 0)
                if (yearlySP == yearlyMRP)
                    myViewHolder.monthly_selling.setText(String.format("%s%s", rs,
                            CommonFunctions.roundTwoDemimalORInt(yearlySP)));
                else if (yearlyMRP > yearlySP) {
                    myViewHolder.effective_price_ID.setVisibility(View.VISIBLE);
                    myViewHolder.yearly_sp.setText(String.format("%s%s", rs,
                            CommonFunctions.roundTwoDemimalORInt(yearlyMRP)));
                    myViewHolder.monthly_selling.setText(String.format("%s%s", rs,
                            CommonFunctions.roundTwoDemimalORInt(yearlySP)));
                    CommonFunctions.lineDrawOnText(myViewHolder.yearly_sp);
                    myViewHolder.totalSave.setVisibility(View.VISIBLE);
                    double totalSaves = CommonFunctions.getDiscountOff(yearlyMRP, yearlySP);
                    myViewHolder.totalSave.setText(String.format("You Save : %s%%",
                            CommonFunctions.amountRoundOffMethod(totalSaves)));
                    // Example: a yearly price of 1200 gives 100 per month, while 1000 gives
                    // 83.333…, which amountRoundOffMethod formats.
                    double monthSP = yearlySP / 12;
                    myViewHolder.effective_price_ID.setText(String.format("Effective price : %s%s/ month",
                            context.getString(R.string.str_rs), CommonFunctions.amountRoundOffMethod(monthSP)));
                }

            // Buy plans for pay u
            myViewHolder.buySubscription_button.setOnClickListener(view -> buyPackage(subscriptionModelList.get(position)));

            // The lambda captures the position and this model's isCheckStatus; the buy listener
            // above likewise reads the list at the captured position when tapped.
            myViewHolder.seeFeature_TextView.setOnClickListener(view -> startDetailsActivity(position, subscriptionModel.isCheckStatus()));

            // Remember the active plan of type "0" for the details screen
            try {
                // Pairs plans and current subscriptions purely by index: current entry i is only
                // checked while row i binds, and rows beyond that list's size skip the check.
                if (currentSubscriptionList.size() > position) {
                    CurrentSubscription currentSubscription = currentSubscriptionList.get(position);
                    if (currentSubscription != null) {
                        String planType = currentSubscription.getSubscription().getSubscriptionType();
                        // A null type or subscription throws here and is caught by the inner
                        // handler, leaving the stored active-plan fields unchanged.
                        if (planType.equalsIgnoreCase("0")) {
                            Id = currentSubscription.getSubscription().getId();
                            startDate = currentSubscription.getPurchaseDate();
                            endDate = currentSubscription.getExpiryDate();
                            sellingPrice = currentSubscription.getSellingPrice();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the UI thread from the buy button, with the list element at the row's position at
     * tap time.
     */
    public abstract void buyPackage(SubscriptionModel subscriptionModel);

    @Override
    public int getItemCount() {
        return subscriptionModelList.size();
    }

    /**
     * The list is cast to ArrayList, so it must be an ArrayList of Parcelable items; otherwise the
     * cast throws, the catch prints it, and the tap does nothing.
     */
    public void startDetailsActivity(int pos, boolean check) {
        try {
            Intent intent = new Intent(context, SubscriptionPlansDetailsActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("checkStatus", checkStatus);
            intent.putExtra("check", check);
            intent.putExtra("check", check);
            intent.putParcelableArrayListExtra("ListData", (ArrayList<? extends Parcelable>) subscriptionModelList);
            // These come from the fields filled during earlier binds, not from the tapped row.
            intent.putExtra("ActivePlanID", Id);
            intent.putExtra("ActivePlanStartDate", startDate);
            intent.putExtra("ActivePlanEndDate", endDate);
            // Sent formatted by roundTwoDemimalORInt, matching the "selling_price" extra of
            // MyActivePlanAdapter.
            intent.putExtra("selling_price", CommonFunctions.roundTwoDemimalORInt(sellingPrice));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
