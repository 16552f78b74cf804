/*
 * Shows stock-in-hand rows with the product display name (variant text removed), cost price, stock
 * value and available stock. The currency string is loaded when the first holder is created, and
 * binding uses it as a prefix. addList appends to the constructor's list and refreshes the whole
 * view.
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
import com.app.pogo91.reports.beans.StockInHandBean;
import com.app.util.CommonFunctions;

import java.util.List;

public class StockInHandAdapter extends RecyclerView.Adapter<StockInHandAdapter.MyViewHolder> {
    Context context;
    private final List<StockInHandBean> stockInHandBeanList;
    /**
     * Stays empty until onCreateViewHolder fills it from the parent's resources; rows are bound
     * only after a holder exists.
     */
    String rs = "";

    public StockInHandAdapter(List<StockInHandBean> stockInHandBeanList) {
        this.stockInHandBeanList = stockInHandBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.content_layout_stock_in_hand_adapter, parent, false);
        rs = context.getResources().getString(R.string.str_rs);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        StockInHandBean stockInHandBean= stockInHandBeanList.get(i);
        if(stockInHandBean!=null){
            try {
                String productName = stockInHandBean.getStoreProductMappingDisplayProductName();
                String variant = stockInHandBean.getVariant();
                // The variant is passed to removeRegularText together with the display name, and
                // the result is shown as the row title.
                productName = CommonFunctions.removeRegularText(productName, variant);
                holder.productName.setText(productName);
                holder.cost.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(stockInHandBean.getCostPrice()) ));
                // The stock value is rounded first and then passed to handleMinusNumber together
                // with the currency symbol. The stock count is passed as a raw string with null in
                // place of a symbol.
                holder.stockValue.setText(CommonFunctions.handleMinusNumber(CommonFunctions.roundTwoDemimalORInt(stockInHandBean.getStockValue()), rs));
                holder.stock.setText(CommonFunctions.handleMinusNumber(stockInHandBean.getStockAvailable() + "", null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return stockInHandBeanList.size();
    }

    /**
     * Mutates the final list the adapter was built with, so the caller's list grows too; all rows
     * are redrawn.
     */
    public void addList(List<StockInHandBean> list) {
        stockInHandBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The field names do not match the ids they bind: cost reads stock_TextView_ID, stock reads
     * sellingPrice_Text_ID and stockValue reads qty_TextView_ID.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView productName,cost, stock, stockValue;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName_ID);
            productName.setTextSize(14f);
            cost = itemView.findViewById(R.id.stock_TextView_ID);
            stock = itemView.findViewById(R.id.sellingPrice_Text_ID);
            stockValue = itemView.findViewById(R.id.qty_TextView_ID);
        }
    }
}
