/*
 * Binds one row per DayWiseInvoiceSaleBean, showing the invoice id, the creation date and the
 * total sale with the currency string in front. The date is formatted by convertDateTimeUTCtoIST
 * with the pattern "dd-MMM-yyyy hh:mm aa". The constructor keeps the caller's list by reference,
 * and addList grows it. The Context saved in onCreateViewHolder is read during binding to get the
 * currency string, so binding relies on a holder having been created first.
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
import com.app.pogo91.reports.beans.DayWiseInvoiceSaleBean;
import com.app.util.CommonFunctions;

import java.util.List;

public class DayInvoiceSaleAdapter extends RecyclerView.Adapter<DayInvoiceSaleAdapter.MyHolder> {
    private final List<DayWiseInvoiceSaleBean> invoiceWiseSaleReportData;
    private Context context;

    public DayInvoiceSaleAdapter(List<DayWiseInvoiceSaleBean> invoiceWiseSaleReportData) {
        this.invoiceWiseSaleReportData = invoiceWiseSaleReportData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored so that onBindViewHolder can read the currency string.
        context = parent.getContext();
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.invoice_wise_report_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {
        if (invoiceWiseSaleReportData != null) {
            // Any exception while reading or formatting one bean is caught and printed, including
            // one from a null entry. That row then keeps its earlier text.
            try {
                DayWiseInvoiceSaleBean dayWiseInvoiceSaleBean = invoiceWiseSaleReportData.get(position);
                // Concatenating with "" turns the id into text. A null object id becomes the text
                // "null" before checkString receives it.
                String invoiceId = CommonFunctions.checkString("" + dayWiseInvoiceSaleBean.getInvoiceId());
                String invoiceDate = CommonFunctions.convertDateTimeUTCtoIST(dayWiseInvoiceSaleBean.getCreatedDate(), "dd-MMM-yyyy hh:mm aa");
                // The total is converted to text and passed to checkisEmptyDoubleValue to get a
                // double.
                double invoiceAmout = CommonFunctions.checkisEmptyDoubleValue("" + dayWiseInvoiceSaleBean.getTotalSale());
                myHolder.invoiceID_TextView.setText(invoiceId);
                myHolder.invoiceDate_TextView.setText(invoiceDate);
                // The two %s place the currency string directly before the rounded amount, with no
                // space between them.
                myHolder.invoiceAmount_TextView.setText(String.format("%s%s", context.getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(invoiceAmout)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return invoiceWiseSaleReportData.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView invoiceID_TextView, invoiceDate_TextView, invoiceAmount_TextView;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            invoiceID_TextView = itemView.findViewById(R.id.invoiceID_TextView_ID);
            invoiceDate_TextView = itemView.findViewById(R.id.invoiceDate_TextView_ID);
            invoiceAmount_TextView = itemView.findViewById(R.id.invoiceAmount_TextView_ID);
        }
    }


    /**
     * Appends to the caller's list and redraws every row.
     */
    public void addList(List<DayWiseInvoiceSaleBean> newData) {
        invoiceWiseSaleReportData.addAll(newData);
        notifyDataSetChanged();
    }
}
