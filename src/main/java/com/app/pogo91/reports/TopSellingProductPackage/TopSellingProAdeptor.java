/*
 * Renders each top-selling product as a row showing its display name, sold quantity and a
 * currency-prefixed amount. The adapter keeps a reference to the list it is given rather than a
 * copy, so the caller can sort or fill that same list and then ask the adapter to redraw through
 * filterBy or addList. The currency prefix is read from resources each time a row view is created
 * and is reused for every bind.
 */
package com.app.pogo91.reports.TopSellingProductPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public class TopSellingProAdeptor extends RecyclerView.Adapter<TopSellingProAdeptor.TopSalerHolder> {

    private Context context;

    private List<TopSellingProductData> topSellingProductDataList;
    /**
     * Currency prefix placed before every amount; it stays empty until onCreateViewHolder has run,
     * which RecyclerView does before binding any row.
     */
    String rs="";

    public TopSellingProAdeptor(List<TopSellingProductData> topSellingProductDataList) {
        this.topSellingProductDataList = topSellingProductDataList;
    }

    @Override
    public TopSalerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        rs=context.getResources().getString(R.string.str_rs);

        View itemView = LayoutInflater.from(context).inflate(R.layout.content_day_wise_sale_adapter, parent, false);
        return new TopSalerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopSalerHolder holder, int position) {
        TopSellingProductData data = topSellingProductDataList.get(position);
        // A variant is appended only when it is non-empty and not "Regular" in any letter case,
        // e.g. name Tea with variant Large shows "Tea, Large", while variant regular shows just
        // "Tea".
        if (null != data && (!data.getVariant_name().isEmpty() && !data.getVariant_name().equalsIgnoreCase("Regular")))
            holder.prodcutName.setText(String.format("%s, %s", data.getName(), data.getVariant_name()));
        else
            holder.prodcutName.setText(data.getName());
        holder.qty.setText(CommonFunctions.roundTwoDemimalORInt(data.getSold_quantity()));
        holder.amount.setText(String.format("%s%s",rs, CommonFunctions.roundTwoDemimalORInt(data.getAmount())));
    }

    /**
     * Swaps in the given list as the data source and redraws all rows; the activity passes its own
     * list back here after sorting it in place.
     */
    void filterBy(ArrayList<TopSellingProductData> filterList) {
        this.topSellingProductDataList = filterList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return topSellingProductDataList.size();
    }


    /**
     * Appends to whichever list the adapter currently holds, which is the caller's own list when
     * it was handed in through the constructor, then redraws every row.
     */
    public void addList(List<TopSellingProductData> topSellingProductDataListt) {
        topSellingProductDataList.addAll(topSellingProductDataListt);
        this.notifyDataSetChanged();
    }

    /**
     * Caches the three text views of a row so binding does not look them up again; the product
     * name is fixed at 14sp for every row.
     */
    class TopSalerHolder extends RecyclerView.ViewHolder {
        private TextView prodcutName, qty, amount;

        TopSalerHolder(View itemView) {
            super(itemView);

            prodcutName = itemView.findViewById(R.id.productName_ID);
            prodcutName.setTextSize(14f);

            qty = itemView.findViewById(R.id.sellingPrice_Text_ID);
            amount = itemView.findViewById(R.id.qty_TextView_ID);
        }
    }
}
