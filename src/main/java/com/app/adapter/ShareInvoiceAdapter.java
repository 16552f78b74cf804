/*
 * Shows invoice share options, each with a name and icon, as rows the user can toggle. Each change
 * is reported to a ShareInvoiceListener as position, name and selected state. The selected look is
 * an orange border and the unselected look is whitesh_bg. The flag is kept on the view holder, not
 * on the ShareSelection item.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ShareSelection;
import com.app.interfaces.ShareInvoiceListener;
import com.app.pogo91.R;

import java.util.ArrayList;

public class ShareInvoiceAdapter extends RecyclerView.Adapter<ShareInvoiceAdapter.MyViewHolder> {
    private final ArrayList<ShareSelection> shareSelectionArrayList;
    private final Context mActivity;
    private final ShareInvoiceListener listener;

    /**
     * Keeps the given list itself, not a copy.
     */
    public ShareInvoiceAdapter(Context mActivity, ArrayList<ShareSelection> shareSelectionArrayList, ShareInvoiceListener listener) {
        this.shareSelectionArrayList = shareSelectionArrayList;
        this.mActivity = mActivity;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_modes_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ShareSelection ShareSelectionBeen = shareSelectionArrayList.get(position);
        holder.txt_name.setText(ShareSelectionBeen.getName());
        holder.iconView.setImageResource(ShareSelectionBeen.getImage());
        // Draws the unselected look before the default check below, so a recycled holder shows no
        // border left over from another row.
        holder.paymentMode_LinearLayout.setBackgroundResource(R.drawable.whitesh_bg);
        holder.isTick = false;
        holder.itemView.setOnClickListener(v -> {
            // The selection flag lives on the holder, not on the item. It is reset on every bind
            // so that it matches the drawn background.
            holder.isTick = !holder.isTick;
            changeSendInvoiceSelection(holder.isTick, holder.paymentMode_LinearLayout);
            // The listener gets the new state after each tap, so it learns of both selections and
            // deselections, together with the bind-time position.
            listener.shareInvoice(position, ShareSelectionBeen.getName(), holder.isTick);
        });

        // Default items are marked selected on every bind. Each rebind also reports the selection
        // to the listener again.
        if (ShareSelectionBeen.isDefault())
        {
            holder.isTick = true;
            holder.paymentMode_LinearLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_ornage));
            listener.shareInvoice(position, ShareSelectionBeen.getName(), holder.isTick);
        }
    }

    @Override
    public int getItemCount() {
        return shareSelectionArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout paymentMode_LinearLayout;
        TextView txt_name;
        ImageView iconView;
        /**
         * Starts unselected and is reset on each bind. Taps and default binds change it.
         */
        boolean isTick = false;

        MyViewHolder(View view) {
            super(view);

            paymentMode_LinearLayout = view.findViewById(R.id.paymentMode_LinearLayout_ID);
            txt_name = view.findViewById(R.id.txtView_ID);
            iconView = view.findViewById(R.id.imageView_ID);
        }
    }

    /**
     * Applies the same two drawables that onBindViewHolder uses, chosen by the flag passed in.
     */
    private void changeSendInvoiceSelection(boolean isTick, LinearLayout linearLayoutView) {
        if (isTick)
            linearLayoutView.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.border_ornage));
        else
            linearLayoutView.setBackgroundResource(R.drawable.whitesh_bg);

    }


}
