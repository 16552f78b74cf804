/*
 * Lists out-of-stock products by name, reusing the stock-in-hand row layout. Each new holder hides
 * the cost and selling-price views and resets the name view's size and layout in code.
 * onBindViewHolder sets only the product name, which removeRegularText builds from the display
 * name and the variant. addList appends to the list the constructor received.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.StockInHandBean;
import com.app.util.CommonFunctions;

import java.util.List;

public class OutOfStockAdapter extends RecyclerView.Adapter<OutOfStockAdapter.MyViewHolder> {
    private Context context;
    String rs = "";
    private List<StockInHandBean> stockInHandBeanList;

    public OutOfStockAdapter(List<StockInHandBean> stockInHandBeanList) {
        this.stockInHandBeanList = stockInHandBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.content_layout_stock_in_hand_adapter, parent, false);
        // The currency string is loaded on each holder creation.
        rs = context.getResources().getString(R.string.str_rs);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StockInHandBean item = stockInHandBeanList.get(position);
        // For a null entry nothing is set, so a recycled row keeps the previous name.
        if (item != null) {
            // Both the display name and the variant go to removeRegularText, and its result is the
            // text shown.
            holder.productName.setText(CommonFunctions.removeRegularText(item.getStoreProductMappingDisplayProductName(), item.getVariant()));
        }
    }

    @Override
    public int getItemCount() {
        return stockInHandBeanList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        TextView cost;
        TextView stock;
        TextView stockValue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName_ID);
            // The size is in scaled pixels, so the name shows at 14 sp.
            productName.setTextSize(14);
            // New WRAP_CONTENT LinearLayout params replace the ones from the layout XML, so any
            // width or weight given there is dropped. These params assume the name view's parent
            // is a LinearLayout.
            LinearLayout.LayoutParams productLayoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, not dp. The -13 left margin therefore shifts the name left
            // by a different physical distance on screens of different density.
            productLayoutParam.setMargins(-13, 0, 10, 0);
            productName.setLayoutParams(productLayoutParam);
            cost = itemView.findViewById(R.id.stock_TextView_ID);
            // GONE hides the view and also frees its space, unlike INVISIBLE.
            cost.setVisibility(View.GONE);
            stock = itemView.findViewById(R.id.sellingPrice_Text_ID);
            stock.setVisibility(View.GONE);
            stockValue = itemView.findViewById(R.id.qty_TextView_ID);
        }
    }

    /**
     * Appends to the caller's list and redraws every row.
     */
    public void addList(List<StockInHandBean> newData) {
        stockInHandBeanList.addAll(newData);
        notifyDataSetChanged();
    }
}
