/*
 * Shows one row per DailySalesReportsBean, with its date, gross margin and sale. It reuses a
 * product-row layout: productName_ID holds the date, sellingPrice_Text_ID holds the gross margin
 * and qty_TextView_ID holds the sale. onCreateViewHolder loads the currency string into rs, and
 * onBindViewHolder passes rs to handleMinusNumber with each rounded amount.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.DailySalesReportsBean;
import com.app.util.CommonFunctions;

import java.util.List;

public class DayWiseSaleAdapter extends RecyclerView.Adapter<DayWiseSaleAdapter.MyViewHolder> {
    private final List<DailySalesReportsBean> data;
    String rs = "";
    private Context context;

    public DayWiseSaleAdapter(List<DailySalesReportsBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.content_day_wise_sale_adapter, parent, false);
        // rs is reloaded on every holder creation, before any bind reads it.
        rs = context.getResources().getString(R.string.str_rs);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // For a null bean nothing is set, so a recycled row keeps its old text. Exceptions from
        // date conversion or formatting are caught and printed.
        DailySalesReportsBean item = data.get(position);
        if (item != null) {
            try {
                // convertDate reformats the bean's date to the pattern "dd-MMM-yyyy".
                String date = CommonFunctions.convertDate(item.getDate(), "dd-MMM-yyyy");
                holder.date.setText(date);
                // Each amount is first rounded by roundTwoDemimalORInt. handleMinusNumber then
                // builds the shown text from that rounded amount and the currency string.
                holder.grossMargin.setText(CommonFunctions.handleMinusNumber(CommonFunctions.roundTwoDemimalORInt(item.getGross()),rs));
                holder.sale.setText(CommonFunctions.handleMinusNumber(CommonFunctions.roundTwoDemimalORInt(item.getSale()),rs));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends to the caller's list and rebinds all rows.
     */
    public void addList(List<DailySalesReportsBean> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView stock;
        TextView grossMargin;
        TextView sale;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.productName_ID);
            // setTextSize(float) takes scaled pixels, so the date shows at 14 sp whatever size the
            // layout gives this view.
            date.setTextSize(14);
            stock = itemView.findViewById(R.id.stock_TextView_ID);
            grossMargin = itemView.findViewById(R.id.sellingPrice_Text_ID);
            // The gross margin view is set visible on every new holder.
            grossMargin.setVisibility(View.VISIBLE);
            sale = itemView.findViewById(R.id.qty_TextView_ID);
        }
    }
}
