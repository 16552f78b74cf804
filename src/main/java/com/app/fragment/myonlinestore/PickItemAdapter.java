package com.app.fragment.myonlinestore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.PickListBean;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

/**
 * Item-wise pick list: one row per product with its selling price, the quantity the open orders
 * ask for ("sold_quantity") and the stock the server reports ("available_stock"). Rows use the
 * same layout as the order-wise product rows.
 */
public class PickItemAdapter extends RecyclerView.Adapter<PickItemAdapter.MyViewHolder> {

    /**
     * The caller's own list is kept and later grown by addList, so it must allow adding; an
     * unmodifiable list throws there.
     */
    private final List<PickListBean> pickList;
    private String rs = "";

    public PickItemAdapter(List<PickListBean> pickList) {
        this.pickList = pickList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The currency prefix is read when a row is created, which always comes before the first
        // bind that uses it.
        rs = context.getResources().getString(R.string.str_rs);
        View view = LayoutInflater.from(context).inflate(R.layout.content_layout_pick_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PickListBean item = pickList.get(position);
        // A null entry returns without touching the views of the reused row.
        if (item == null) {
            return;
        }
        String name = CommonFunctions.checkString(item.getName());
        String variantName = CommonFunctions.checkString(item.getVariant_name());
        // The variant is added only when it says more than "Regular", e.g. "Milk, 1L" but plain
        // "Bread".
        if (!variantName.isEmpty() && !variantName.equalsIgnoreCase("Regular")) {
            holder.productName.setText(String.format("%s, %s", name, variantName));
        } else {
            holder.productName.setText(name);
        }
        holder.sellingPrice.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(item.getSellingPrice())));
        // Both counts are boxed and stay null when the server leaves them out; they show as 0.
        Double soldQuantity = item.getSoldQuantity();
        holder.qty.setText(CommonFunctions.roundTwoDemimalORInt(soldQuantity == null ? 0 : soldQuantity));
        Double availableStock = item.getAvailableStock();
        holder.stock.setText(CommonFunctions.roundTwoDemimalORInt(availableStock == null ? 0 : availableStock));
    }

    @Override
    public int getItemCount() {
        return pickList.size();
    }

    /**
     * Appends a further page to the list given in the constructor and redraws the rows.
     */
    public void addList(List<PickListBean> list) {
        pickList.addAll(list);
        // Every row is redrawn, not just the appended range.
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView productName, stock, sellingPrice, qty;

        MyViewHolder(View view) {
            super(view);
            productName = view.findViewById(R.id.productName_ID);
            stock = view.findViewById(R.id.stock_TextView_ID);
            sellingPrice = view.findViewById(R.id.sellingPrice_Text_ID);
            qty = view.findViewById(R.id.qty_TextView_ID);
        }
    }
}
