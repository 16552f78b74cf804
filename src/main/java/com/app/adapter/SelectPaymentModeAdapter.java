/*
 * Shows payment modes as rows with a name, an icon chosen from that name by
 * CommonFunctions.setPaymentImage, and a tick on the mode that matches paymentModeName, ignoring
 * case. A tap hands the row's name to the DataResponse callback. paymentModeName is set only in
 * the constructor, so a tap does not move the tick by itself.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;

import java.util.List;

public class SelectPaymentModeAdapter extends RecyclerView.Adapter<SelectPaymentModeAdapter.MyViewHolder> {
    private List<PaymentMode> paymentArrayList;
    private DataResponse dataResponse;
    private Activity context;
    private String paymentModeName = "";

    public SelectPaymentModeAdapter(Activity context, List<PaymentMode> paymentArrayList, String mode, DataResponse response) {
        this.paymentArrayList = paymentArrayList;
        this.dataResponse = response;
        this.context = context;
        this.paymentModeName = mode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.content_layout_select_payment_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PaymentMode paymentModes = paymentArrayList.get(position);
        // A null entry skips all binding, so its holder keeps what it last showed, including its
        // old click listener.
        if (paymentModes != null) {
            String paymentName = paymentModes.getName();
            holder.txtName.setText(paymentName);

            CommonFunctions.setPaymentImage(context, paymentName, holder.paymentIcon);

            // Both branches set the tick's visibility, so a recycled holder does not keep an
            // earlier row's tick.
            if (paymentName.equalsIgnoreCase(paymentModeName)) {
                holder.tickIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tickIcon.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is captured at bind time, so the callback receives the same text
                    // shown in the row.
                    dataResponse.onResponse(paymentName);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView paymentIcon;
        private TextView txtName;
        private ImageView tickIcon;

        MyViewHolder(View view) {
            super(view);
            paymentIcon = view.findViewById(R.id.imageView_ID);
            txtName = view.findViewById(R.id.txtView_ID);
            tickIcon = view.findViewById(R.id.green_tick_ImageView_ID);
        }
    }
}
