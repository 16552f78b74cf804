/*
 * Lists sold items as RecyclerView rows, each showing the product name, "quantity * price" and the
 * line total prefixed with the currency string. The currency string is read once in the
 * constructor, and addList appends more items to the same list and redraws all rows.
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
import com.app.pogo91.reports.beans.SalesItemBeans;
import com.app.util.CommonFunctions;

import java.util.List;

public class SalesReportsItemsAdapter extends RecyclerView.Adapter<SalesReportsItemsAdapter.ViewHolder> {
    private Context context;
    private List<SalesItemBeans> salesItemBeansList;
    private String rs;

    public SalesReportsItemsAdapter(Context context, List<SalesItemBeans> salesItemBeansList) {
        this.context = context;
        this.salesItemBeansList = salesItemBeansList;
        // The currency symbol is resolved once from the constructor's context and reused for every
        // row.
        rs = context.getResources().getString(R.string.str_rs);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.content_layout_sales_item_adapter, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        SalesItemBeans salesItemBeans = salesItemBeansList.get(i);
        // Null entries are skipped, so their rows get no text from this call.
        if (salesItemBeans != null){
            holder.title.setText(salesItemBeans.getProductName().trim());
            holder.total_qty_price.setText(CommonFunctions.roundTwoDemimalORInt(salesItemBeans.getQuantity())+"  *  "+CommonFunctions.roundTwoDemimalORInt(salesItemBeans.getSellingPrice()));
            // The line total is quantity times selling price, for example 3 * 12.5 = 37.5, and it
            // is passed through roundTwoDemimalORInt before display.
            double totalAmount = (salesItemBeans.getQuantity()*salesItemBeans.getSellingPrice());
            holder.totalAMount.setText(rs+CommonFunctions.roundTwoDemimalORInt(totalAmount));
        }
    }

    @Override
    public int getItemCount() {
        return salesItemBeansList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, total_qty_price, totalAMount;
        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            totalAMount = view.findViewById(R.id.total_amount);
            total_qty_price = view.findViewById(R.id.total_qty_price);

        }
    }

    /**
     * Appends to the list given to the constructor, so that list must be mutable; every row is
     * then redrawn.
     */
    public void addList(List<SalesItemBeans> list) {
        salesItemBeansList.addAll(list);
        notifyDataSetChanged();
    }
}
