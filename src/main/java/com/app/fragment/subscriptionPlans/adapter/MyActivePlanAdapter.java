/*
 * Shows the user's current subscriptions as RecyclerView rows, each with the plan name, an expiry
 * line, and a renew button that appears when expiry is five days away or less. The constructor
 * formats today's date once, and every bind compares that stored string with the row's expiry
 * date, so a list kept open past midnight still measures from the earlier day. Renew picks the
 * monthly selling price, or the yearly one when monthly is zero or less, and hands it to
 * buySubscriptionNow. That method either constructs a PayuConstantClass or shows a toast. The
 * feature link copies the row's fields into extras for MyActivePlanDetailActivity.
 */
package com.app.fragment.subscriptionPlans.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.subscriptionPlans.MyActivePlanDetailActivity;
import com.app.fragment.subscriptionPlans.beans.CurrentSubscription;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyActivePlanAdapter extends RecyclerView.Adapter<MyActivePlanAdapter.MyViewHolder> {
    /**
     * Held by reference, so getItemCount always reports the caller's current list size; the owner
     * must send notify calls after changing it.
     */
    private final List<CurrentSubscription> subscriptionModelList;
    /**
     * Fixed at construction; every row's remaining-days check is measured from this one string.
     */
    private final String todayDate;
    /**
     * Used for string resources, toasts, the payment object and launching the details screen.
     */
    Activity context;

    public MyActivePlanAdapter(final Activity context, List<CurrentSubscription> subscriptionModelList) {
        this.subscriptionModelList = subscriptionModelList;
        this.context = context;
        // Locale.ENGLISH keeps the digits and any month names in this string the same whatever the
        // device locale is.
        SimpleDateFormat sdf1 = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH);
        Date date = new Date();
        todayDate = (sdf1.format(date));
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_my_active_plan_layout, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {
        try {
            // A null element skips every step below, so a recycled holder keeps the previous row's
            // text and listeners; an out-of-range position throws and lands in the catch.
            final CurrentSubscription currentSubscription = subscriptionModelList.get(position);
            if (currentSubscription != null) {
                myViewHolder.planName.setText(currentSubscription.getSubscription().getName());

                String expiredDate = currentSubscription.getExpiryDate();
                myViewHolder.expiryDate.setVisibility(View.GONE);
                myViewHolder.renewNow.setVisibility(View.GONE);
                if (expiredDate != null) {
                    // The expiry line and renew button are reset to GONE on every bind, so rows are
                    // shown only when a date exists; a recycled holder does not keep the
                    // visibility an earlier row set.
                    myViewHolder.expiryDate.setVisibility(View.VISIBLE);
                    // The line reads as the "till" string followed by the expiry converted through
                    // CommonFunctions.convertDate.
                    myViewHolder.expiryDate.setText(String.format("%s %s", context.getResources()
                            .getString(R.string.str_active_plan_till), CommonFunctions.convertDate(expiredDate, null)));
                    // Check for days between two dates
                    double room_daysRemaining = CommonFunctions.getDaysBetweenDates(todayDate, expiredDate);
                    // With 5 or 2 days left the button shows, and with 6 it stays GONE; an
                    // already-passed date gives a negative count, which also shows it.
                    if (room_daysRemaining <= 5)
                        myViewHolder.renewNow.setVisibility(View.VISIBLE);
                }

                // Captured for the listener, which is reattached on every bind so a recycled
                // button always acts on the row now shown.
                final CurrentSubscription.Subscription subscription = currentSubscription.getSubscription();
                myViewHolder.renewNow.setOnClickListener(view -> {
                    double sellingPrice = subscription.getMonthlySelling();
                    // Example: monthly 0 and yearly 999 passes 999; if both are 0, then 0 is
                    // passed and buySubscriptionNow shows a toast instead of paying.
                    if (sellingPrice <= 0)
                        sellingPrice = subscription.getYearlySelling();

                    buySubscriptionNow(subscription.getName(), sellingPrice, false);
                });

                // Calls this adapter's own startActivity, which builds the detail intent, not
                // Activity.startActivity directly.
                myViewHolder.seeFeature_TextView.setOnClickListener(view -> startActivity(currentSubscription));
            }
        } catch (Exception e){
            // Any failure, such as getSubscription() returning null, leaves the row partly bound
            // rather than crashing the list.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return subscriptionModelList.size();
    }

    /**
     * Views are looked up once per holder; expiry and renew start hidden until a bind shows them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView planName, expiryDate, seeFeature_TextView;
        Button renewNow;

        MyViewHolder(View view) {
            super(view);

            planName = view.findViewById(R.id.planName);
            expiryDate = view.findViewById(R.id.expiry_date);
            seeFeature_TextView = view.findViewById(R.id.seeFeature_TextView_ID);
            // ORs in the underline flag so the paint flags already on the view are kept.
            seeFeature_TextView.setPaintFlags(seeFeature_TextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // RENEW NOW BUTTON
            expiryDate.setVisibility(View.GONE);
            renewNow = view.findViewById(R.id.renewSubscription_button_ID);
            renewNow.setVisibility(View.GONE);
        }
    }

    /**
     * The amount may be a yearly price despite the parameter name; only a positive amount reaches
     * PayuConstantClass, whose new instance is not stored, so its effect comes from its
     * constructor alone.
     */
    public void buySubscriptionNow(String productName, double monthlySelling, boolean type) {
        if (monthlySelling > 0)
            new PayuConstantClass(context, productName, monthlySelling, type);
        else
            CommonFunctions.toastShort(context, "Amount can not be 0 or less than.");
    }

    /**
     * The id goes out under both "id" and "ActivePlanID", and the expiry under both "expiry_date"
     * and "ActivePlanEndDate"; any exception is printed and the tap then does nothing.
     */
    public void startActivity(CurrentSubscription subscriptionModel) {
        try {
            Intent intent = new Intent(context, MyActivePlanDetailActivity.class);
            intent.putExtra("id", subscriptionModel.getSubscription().getId());
            intent.putExtra("name", subscriptionModel.getSubscription().getName());
            intent.putExtra("desc", subscriptionModel.getSubscription().getDescription());
            intent.putExtra("monthly_mrp", subscriptionModel.getSubscription().getMonthlyMrp());
            intent.putExtra("monthly_selling", subscriptionModel.getSubscription().getMonthlySelling());
            intent.putExtra("yearly_mrp", subscriptionModel.getSubscription().getYearlyMrp());
            intent.putExtra("yearly_selling", subscriptionModel.getSubscription().getYearlySelling());
            intent.putExtra("expiry_date", subscriptionModel.getExpiryDate());
            intent.putExtra("subscription_type", subscriptionModel.getSubscription().getSubscriptionType());
            intent.putExtra("bannerImage", subscriptionModel.getSubscription().getImage());
            intent.putExtra("openUrl", subscriptionModel.getSubscription().getField1());
            intent.putExtra("ActivePlanID", subscriptionModel.getSubscription().getId());
            intent.putExtra("ActivePlanStartDate", subscriptionModel.getPurchaseDate());
            intent.putExtra("ActivePlanEndDate", subscriptionModel.getExpiryDate());
            // The price is sent as the result of roundTwoDemimalORInt, not as the raw double.
            intent.putExtra("selling_price", CommonFunctions.roundTwoDemimalORInt((subscriptionModel.getSellingPrice())));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
