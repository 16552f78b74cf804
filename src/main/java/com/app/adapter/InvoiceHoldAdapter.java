/*
 * Lists held invoices in a ListView and leaves the actions to a subclass. A tap on a row calls
 * onUnHoldInvoice, and a tap on the delete area calls onDelete, each with the row position. Rows
 * reuse their views through a ViewHolder stored as the view's tag. Each row shows "Hold Invoice -
 * " followed by the item's id and, when the item carries an invoice, the invoice date.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.db.table.HoldInvoice;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public abstract class InvoiceHoldAdapter extends BaseAdapter {

    private List<HoldInvoice> listData;
    private LayoutInflater layoutInflater;
    private String invoice_date;
    public InvoiceHoldAdapter(Context mActivity, List<HoldInvoice> invoices) {
        // The list is kept by reference and read on every getCount and getView call.
        this.listData = invoices;

        layoutInflater = LayoutInflater.from(mActivity);

    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_invoice_hold, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtMobile = (TextView) convertView.findViewById(R.id.txtMobile);
            holder.txtEmail = (TextView) convertView.findViewById(R.id.txtEmail);
            holder.txtBillNo = (TextView) convertView.findViewById(R.id.txtBillNo);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.imgDelete = (LinearLayout) convertView.findViewById(R.id.imgDelete);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            holder.headerDate =  convertView.findViewById(R.id.dateHeader_TextView_ID);

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();


        final HoldInvoice holdInvoice = listData.get(position);
        // The date and header are set only when the held item carries an invoice.
        if (holdInvoice.getInvoice()!=null){

            long timeInMilliSecond = holdInvoice.getInvoice().getInvoice_date().getTime();
            // The pattern gives a two-digit day and month, a four-digit year and 24-hour time. The
            // English locale keeps the output independent of the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH);
            String date = dateFormat.format(timeInMilliSecond);
            holder.txtDate.setText(date);
            holder.headerDate.setVisibility(View.GONE);

        }

        holder.txtBillNo.setText("Hold Invoice - " + holdInvoice.getId());

        // Listeners are set again on every bind, so a recycled view reports its current position
        // rather than the one it was built for.
        holder.mainLayout.setOnClickListener(v -> {
            onUnHoldInvoice(position);
        });

        holder.imgDelete.setOnClickListener(v -> {
            onDelete(position);
        });


        return convertView;
    }

    /**
     * Receives the list position of the row whose delete area was tapped. This adapter neither
     * removes the item nor refreshes the list itself.
     */
    abstract protected void onDelete(int position);

    abstract protected void onUnHoldInvoice(int position);


    // creating holder class for initializing  UI views objects

    class ViewHolder {
        TextView headerDate;
        TextView txtTitle, txtMobile, txtEmail, txtBillNo, txtDate;

        LinearLayout imgDelete, mainLayout;
    }
}
