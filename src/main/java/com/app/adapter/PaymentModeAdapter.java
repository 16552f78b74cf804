/*
 * Shows each payment mode with its name and icon and marks the chosen one with an orange border.
 * The chosen index lives in the static CollectPaymentActivity.selectedPaymentPos, shared with that
 * activity, so every bind reads it to decide which rows are highlighted. A tap stores the new
 * index there and in lastSelectedItem, redraws the previous row and passes the PaymentMode to the
 * DataResponseObj callback.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.MyViewHolder> {

    private ArrayList<PaymentMode> paymentModeList ;
    /**
     * Index of the row last highlighted, -1 until a row is tapped or bound as selected; used to
     * redraw that row when another is tapped.
     */
    private int lastSelectedItem = -1;
    private Activity mActivity;
    private DataResponseObj itemClickon;

    private BillingDatabaseHandler billingDatabaseHandler;

    public PaymentModeAdapter(Activity activity, ArrayList<PaymentMode> receievedPaymentModeList, DataResponseObj paymentModeSelected) {
        this.paymentModeList = receievedPaymentModeList;
        this.mActivity = activity;
        this.itemClickon = paymentModeSelected;
        this.billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_payment_mode_udhar_khata,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final PaymentMode paymentMode = paymentModeList.get(position);
        String paymentModeName = paymentMode.getName();
        CommonFunctions.isLogPrintValue("PaymentSelectMode",paymentModeName+"___"+CollectPaymentActivity.selectedPaymentPos);

        holder.txt_name.setText(paymentModeName);
        CommonFunctions.setPaymentImage(mActivity,paymentModeName,holder.iconView);

        // Every bind starts from the plain background so a recycled view does not keep an old
        // highlight.
        holder.paymentMode_LinearLayout.setBackgroundResource(R.drawable.whitesh_bg);
        holder.paymentMode_LinearLayout.setOnClickListener(v->{

            // notifyItemChanged makes the previous row rebind later; by then selectedPaymentPos
            // holds the new index, so that row returns to the plain background.
            if (lastSelectedItem != -1){
                notifyItemChanged(lastSelectedItem);
            }
            lastSelectedItem = position;
            CollectPaymentActivity.selectedPaymentPos = position;
            holder.paymentMode_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_ornage));
            itemClickon.onResponse(paymentMode);
        });

        if (CollectPaymentActivity.selectedPaymentPos == position){
            lastSelectedItem = position;
            holder.paymentMode_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_ornage));
        }

        // A mode with id -1 is also highlighted whenever the selected index is at or past its row,
        // e.g. with selection 3 a row at index 1 with id -1 gets the border too.
        if ((CollectPaymentActivity.selectedPaymentPos >= position) && (paymentMode.getId() == -1)){
            lastSelectedItem = position;
            holder.paymentMode_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_ornage));
        }

    }



    @Override
    public int getItemCount() {
        return paymentModeList.size();
    }



    static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView  txt_name;
        ImageView iconView;
        LinearLayout paymentMode_LinearLayout;

        MyViewHolder(View s) {
            super(s);
            paymentMode_LinearLayout = (LinearLayout) s.findViewById(R.id.paymentMode_LinearLayout_ID);
            txt_name = (TextView) s.findViewById(R.id.txtView_ID);
            iconView = (ImageView) s.findViewById(R.id.imageView_ID);

        }
    }
}
