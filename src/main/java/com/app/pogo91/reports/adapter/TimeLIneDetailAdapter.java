/*
 * Renders a product's stock timeline as RecyclerView rows with a converted timestamp, the entry's
 * source and id, and a signed quantity. Entries of type 2 are styled with red background and text,
 * and all other types with green. The context captured in onCreateViewHolder supplies those
 * colours during binding, and addList appends more entries to the shared list.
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
import com.app.pogo91.reports.beans.ProductTimeLineBean;
import com.app.util.CommonFunctions;

import java.util.List;

public class TimeLIneDetailAdapter extends RecyclerView.Adapter<TimeLIneDetailAdapter.MyViewHolder> {
    /**
     * Final reference whose contents addList extends, so the list passed in must be mutable.
     */
    private final List<ProductTimeLineBean> data;
    private Context context;

    public TimeLIneDetailAdapter(List<ProductTimeLineBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.content_layout_time_line_adapter_detail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ProductTimeLineBean productTimeLineBean = data.get(position);
        if (productTimeLineBean != null) {
            try {
                // The stored date is converted from UTC to IST and formatted as day-month-year
                // with 12-hour time and an AM/PM marker.
                String dateTime= CommonFunctions.convertDateTimeUTCtoIST(productTimeLineBean.getDate(),"dd-MMM-yyyy hh:mm aa");
                holder.dateID.setText(dateTime);
                String from=productTimeLineBean.getFrom();
                // Shown as the source text, " - ", and the entry id.
                holder.billType.setText(from+" - "+productTimeLineBean.getId());

                // Type 2 rows are drawn in red. A positive quantity gets a leading minus, for
                // example 5 shows "-5". Zero or negative values are printed as they are, for
                // example -2 stays "-2".
                if (productTimeLineBean.getType() == 2) {
                    holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.light_red_bg_color));
                    holder.stock.setTextColor(context.getResources().getColor(R.color.light_red_txt_color));
                    if(productTimeLineBean.getQuantity()>0.0) {
                        holder.stock.setText(String.format("-%s", CommonFunctions.roundTwoDemimalORInt(productTimeLineBean.getQuantity())));
                    }else {
                        holder.stock.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(productTimeLineBean.getQuantity())));
                    }
                } else {
                    // Every type other than 2 gets the green styling and a leading "+", for
                    // example 4 shows "+4".
                    holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.light_green));
                    holder.stock.setTextColor(context.getResources().getColor(R.color.text_color_green));
                    holder.stock.setText(String.format("+%s", CommonFunctions.roundTwoDemimalORInt(productTimeLineBean.getQuantity())));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateID, billType, stock;
        private final LinearLayout linearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dateID = itemView.findViewById(R.id.date_text_view_id);
            billType = itemView.findViewById(R.id.today_sale_TEXTVIEW_ID);
            stock = itemView.findViewById(R.id.stock_TextView_ID);
            linearLayout = itemView.findViewById(R.id.linear_layout);
        }
    }

    /**
     * Appends to the adapter's own list and redraws all rows.
     */
    public void addList(List<ProductTimeLineBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }
}
