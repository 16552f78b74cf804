/*
 * Shows credit packs as a single-select list and reports the chosen pack to dataResponseObj. Each
 * bind prices its row from the bean's start range and MRP plus GST, and stores the total on the
 * bean. The shared index pos marks the ticked row. A tap moves pos and rebinds every row. The
 * first bind of the preselected row also reports it once, guarded by defaultReported.
 */
package com.app.pogo91.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.pogo91.credits.beans.CreditRateBeans;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class CreditsAdapter extends RecyclerView.Adapter<CreditsAdapter.OfferListHolder> {
    private Context context;
    private DataResponseObj dataResponseObj;
    private ArrayList<CreditRateBeans> creditRateBeansArrayList;
    private String currencySymbol = "";
    /**
     * Index of the ticked row, or -1 for none; it is compared with the bind position to show or
     * hide greenTick.
     */
    int pos = -1;
    /**
     * Becomes true after the first report of the default row and never resets, so later rebinds
     * and taps do not report the default again.
     */
    private boolean defaultReported = false;

    /**
     * With an empty list pos becomes -1, so no row is ticked and nothing is reported.
     */
    public CreditsAdapter(Context context, ArrayList<CreditRateBeans> creditRateBeansArrayList,
                          DataResponseObj dataResponseObj) {
        this.context = context;
        this.dataResponseObj = dataResponseObj;
        this.creditRateBeansArrayList = creditRateBeansArrayList;
        // the last entry is selected by default
        pos = creditRateBeansArrayList.size() - 1;
        currencySymbol = context.getString(R.string.str_rs);


    }

    @NonNull
    @Override
    public OfferListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_credits_adapter, parent, false);
        return new OfferListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OfferListHolder holder, final int position) {
        // Any failure while binding is printed and swallowed, leaving the row partly filled rather
        // than crashing the list.
        try {
            final CreditRateBeans creditRateBeans = creditRateBeansArrayList.get(position);
            if (creditRateBeans != null) {
                // A pack is the fewest credits of a rate slab at that slab's price per credit (mrp),
                // e.g. 1000 credits at 0.20 cost 200.
                holder.totalCredits.setText(creditRateBeans.getStartrange() + " Credits");
                double tempCredit = creditRateBeans.getStartrange() * creditRateBeans.getMRP();
                // Price shown is the pack's price plus 18% GST, e.g. 200 gives 36 tax and a
                // subtotal of 236 stored on the bean.
                double sum = tempCredit * 0.18;
                sum = tempCredit + sum;
                // The subtotal is stored before either onResponse call, so whoever receives the
                // bean gets it already priced.
                creditRateBeans.setSubTotal(sum);
                creditRateBeans.setSubTotal(sum);
                // For a 200 pack this shows the currency symbol with 200, then the symbol with 36
                // and the "(18% GST)" label; both numbers go through roundTwoDemimalORInt.
                holder.creditsDetails.setText(String.format("%s%s + %s%s%s", currencySymbol, CommonFunctions.roundTwoDemimalORInt(tempCredit), currencySymbol, CommonFunctions.roundTwoDemimalORInt((tempCredit * 0.18)), "(18% GST)"));
                // The listener keeps the position from this bind; notifyDataSetChanged then
                // rebinds all rows so the tick moves to the tapped row alone.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dataResponseObj.onResponse(creditRateBeans);
                        pos = position;
                        notifyDataSetChanged();
                    }
                });
                // The first bind of the selected row reports it, so dataResponseObj hears
                // the default choice without a tap. Later binds only show the tick.
                if (pos == position) {
                    holder.greenTick.setVisibility(View.VISIBLE);
                    if (!defaultReported) {
                        defaultReported = true;
                        dataResponseObj.onResponse(creditRateBeans);
                    }
                } else {
                    holder.greenTick.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return this.creditRateBeansArrayList.size();
    }

    public static class OfferListHolder extends RecyclerView.ViewHolder {
        private TextView totalCredits;
        private TextView creditsDetails;
        private ImageView greenTick;

        public OfferListHolder(View itemView) {
            super(itemView);
            totalCredits = itemView.findViewById(R.id.credits1_TextView_ID);
            creditsDetails = itemView.findViewById(R.id.total_credit_1);
            greenTick =  itemView.findViewById(R.id.green_tick_1);

        }
    }


}
