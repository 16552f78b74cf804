/*
 * Shows one row per payment mode, each with an amount field and a clear button, and spreads a
 * fixed total across the rows. Typed amounts are stored on the shared list items, summed over
 * every row, and checked against the total string given at construction. After each accepted edit
 * or clear, the remaining amount (total minus that sum) goes to the listener through
 * selectBusiness. Each holder records the position it currently shows, so the one text watcher
 * attached to it always updates the right item after recycling.
 */
package com.app.pogo91.invoiceHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.PaymentModeListener;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.PaymentHolder> {

    private Context context;
    List<ChangePaymentBeans> paymentArrayList;
    PaymentModeListener listener;
    /**
     * pendingAmount starts at the parsed total, is reduced by each bound item's amount and floored
     * at zero, and is reset to the remaining amount when a row is cleared.
     */
    private double pendingAmount = 0.0, remainingAmt = 0.0;
    String ConstantTotalAmount;
    boolean alreadyFilled = false;

    /**
     * totalAmt must not be null because isEmpty is called on it; an empty string leaves
     * pendingAmount at 0.
     */
    PaymentModeAdapter(Context context, List<ChangePaymentBeans> paymentArrayList, PaymentModeListener listener, String totalAmt) {
        this.context = context;
        this.paymentArrayList = paymentArrayList;
        this.listener = listener;
        ConstantTotalAmount = totalAmt;
        if (!totalAmt.isEmpty())
            pendingAmount = CommonFunctions.checkisEmptyDoubleValue(totalAmt);
    }

    @Override
    public PaymentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View listItem = LayoutInflater.from(context).inflate(R.layout.content_layout_dynamic_paymemt_mode, viewGroup, false);
        return new PaymentHolder(listItem);
    }


    @Override
    public void onBindViewHolder(final PaymentHolder holder, final int position) {
        final ChangePaymentBeans paymentBeans = paymentArrayList.get(position);
        holder.paymentmode.setText(paymentBeans.getName());
        holder.boundPosition = position;
        // Holders are recycled, so the watcher is attached only once per holder, and it reads
        // holder.boundPosition rather than the captured position so that it follows each rebind.
        if (!holder.watcherAttached) {
        holder.watcherAttached = true;
        CommonFunctions.editTextWatcher(holder.inputAmount, value -> {
            try {
                double sum = 0.0;
                if (value.length() > 0) {
                    holder.imgDeleteAmount.setVisibility(View.VISIBLE);
                    double totalAmtValue = CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount);
                    // A lone "." is treated as 0 so that a decimal still being typed is not
                    // parsed.
                    double amount = !value.equalsIgnoreCase(".") ? CommonFunctions.checkisEmptyDoubleValue(value) : 0.0;
                    paymentArrayList.get(holder.boundPosition).setAmount(amount);
                    // Only positive amounts count toward the sum in this branch.
                    for (int i = 0; i < paymentArrayList.size(); i++) {

                        if (paymentArrayList.get(i).getAmount() > 0) {
                            sum += paymentArrayList.get(i).getAmount();
                        }
                    }
                    // For example, with a total of 500 and another row holding 300, typing 250
                    // gives a sum of 550, so this row is set back to 0, its text is cleared and an
                    // error is shown.
                    if (sum > totalAmtValue) {
                        holder.imgDeleteAmount.setVisibility(View.GONE);
                        paymentArrayList.get(holder.boundPosition).setAmount(0.0);
                        holder.inputAmount.setText("");
                        holder.inputAmount.setError("Amount can not be more than to " + ConstantTotalAmount);
                        CommonFunctions.shakeAnimation(context, holder.inputAmount);
                    } else {
                        double d = CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount);
                        // For example, 500 minus the rows 300 and 150 reports 50, along with this
                        // row's position.
                        remainingAmt = d - sum;
                        listener.selectBusiness(holder.boundPosition, remainingAmt);
                        CommonFunctions.isLogPrintValue("sum==", "@@@" + sum);

                    }
                } else {
                    // An emptied field zeroes this row, and then every amount is summed without
                    // the positive-only filter.
                    paymentArrayList.get(holder.boundPosition).setAmount(0.0);
                    for (int i = 0; i < paymentArrayList.size(); i++) {
                        sum += paymentArrayList.get(i).getAmount();
                    }
                    double d = CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount);
                    remainingAmt = d - sum;
                    listener.selectBusiness(holder.boundPosition, remainingAmt);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        }
        // The field is filled from the stored amount, formatted, or left blank when the amount is
        // zero or less.
        if (paymentBeans.getAmount() > 0) {
            double d = paymentBeans.getAmount();
            CommonFunctions.isLogPrintValue("PAYMENTVALUES", paymentBeans.getName() + "___" + d);
            holder.inputAmount.setText(CommonFunctions.roundTwoDemimalORInt(d));
        } else {
            holder.inputAmount.setText("");
        }

        holder.imgDeleteAmount.setOnClickListener(view -> {
            // The item's amount is added back before it is zeroed, but pendingAmount is then
            // overwritten with the recomputed remainder.
            pendingAmount += paymentBeans.getAmount();
            holder.inputAmount.requestFocus();
            holder.inputAmount.setText("");
            holder.imgDeleteAmount.setVisibility(View.GONE);

            double sum = 0;
            paymentBeans.setAmount(0.0);
            for (int i = 0; i < paymentArrayList.size(); i++) {
                sum += paymentArrayList.get(i).getAmount();
            }
            double d = CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount);
            remainingAmt = d - sum;
            pendingAmount = remainingAmt;
            // The listener gets the fixed code 201 here instead of a row position.
            listener.selectBusiness(201, remainingAmt);
        });
        // Each bind subtracts the shown item's amount from the running pendingAmount, and a result
        // below zero is clamped to 0.
        pendingAmount -= paymentBeans.getAmount();
        if (pendingAmount < 0.0)
            pendingAmount = 0.0;
    }

    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }

    /**
     * Caches the row views together with the bound position and a flag that stops a second watcher
     * from being added.
     */
    public class PaymentHolder extends RecyclerView.ViewHolder {
        TextView paymentmode;
        EditText inputAmount;
        ImageView imgDeleteAmount;
        int boundPosition;
        boolean watcherAttached;

        public PaymentHolder(View itemView) {
            super(itemView);
            paymentmode = itemView.findViewById(R.id.paymentType_TextView_ID);
            inputAmount = itemView.findViewById(R.id.payable_amount);
            imgDeleteAmount = itemView.findViewById(R.id.imgDeleteAmount);
        }
    }
}
