/*
 * Lists payment modes as pairs of a title and an amount, both read from a CommonAddress: getName
 * gives the title and getId gives the amount. The Activity passed in supplies both the inflater
 * and the currency string. onCreateViewHolder stores the currency string in rs before any bind
 * reads it.
 */
package com.app.pogo91.reports.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CommonAddress;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class GridSalesReportAdeptor extends RecyclerView.Adapter<GridSalesReportAdeptor.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Activity mActivity;
    private ArrayList<CommonAddress> paymentModeArr;
    private String rs = "";

    public GridSalesReportAdeptor(Activity activity, ArrayList<CommonAddress> paymentArr) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.paymentModeArr = paymentArr;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.payment_mode_item, parent, false);
        // The value depends only on the Activity's resources, so reloading it for each holder
        // gives the same text.
        rs = mActivity.getString(R.string.str_rs);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommonAddress data = paymentModeArr.get(position);
        // Here getId carries the amount. checkisEmptyDoubleValue turns it into a double,
        // convertRuppeFormate formats it, and rs is placed in front with no space.
        String paymentAmount=rs + CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(data.getId()));
        holder.title_TextView.setText(data.getName());
        holder.amout_TextView.setText(paymentAmount);
    }


    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows whatever the caller has put in it.
        return paymentModeArr.size();
    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView, amout_TextView;

        ViewHolder(View itemView) {
            super(itemView);
            title_TextView = itemView.findViewById(R.id.title_PayMode_TextView_ID);
            amout_TextView = itemView.findViewById(R.id.amount_PayMode_TextView_ID);

        }
    }

}
