/*
 * Lists per-user sales as pairs of a name and an amount, both read from a UserSalesBean:
 * getBill_by__name gives the name and getToday_sale gives the amount. It reuses the payment-mode
 * row layout. The Activity supplies the inflater and the currency string. onCreateViewHolder
 * stores the currency string in rs before binding uses it.
 */
package com.app.pogo91.reports.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.UserSalesBean;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class GridViewSalesAdapter extends RecyclerView.Adapter<GridViewSalesAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Activity mActivity;
    private ArrayList<UserSalesBean> userSalesBeans;
    private String rs = "";

    public GridViewSalesAdapter(Activity activity, ArrayList<UserSalesBean> userSalesBeans) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.userSalesBeans = userSalesBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.payment_mode_item, parent, false);
        // rs is set again on each holder creation. The value comes from the Activity's resources.
        rs = mActivity.getString(R.string.str_rs);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserSalesBean data = userSalesBeans.get(position);
        // The sale value goes through checkisEmptyDoubleValue to become a double, is formatted by
        // convertRuppeFormate, and gets rs as a prefix with no space.
        String paymentAmount=rs + CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(data.getToday_sale()));
        // The title view of the payment-mode layout shows the biller's name.
        holder.title_TextView.setText(data.getBill_by__name());
        holder.amout_TextView.setText(paymentAmount);
    }


    @Override
    public int getItemCount() {
        // The count is read from the list the constructor received, so it reflects the caller's
        // changes to that list.
        return userSalesBeans.size();
    }


    /**
     * This is a non-static inner class, so each holder holds a reference to the enclosing adapter.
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
