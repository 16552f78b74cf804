/*
 * Binds a list of InvoiceWiseSaleReportData rows to RecyclerView items, each showing the invoice
 * id, the reformatted bill date and the total prefixed with the str_rs string. onCreateViewHolder
 * inflates invoice_wise_report_item and keeps the parent's Context, which onBindViewHolder later
 * uses to read that string. MyHolder looks up the three text views once per inflated item.
 */
package com.app.pogo91.reports.salereport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

class InvoiceWiseSalesReportAdapter extends RecyclerView.Adapter<InvoiceWiseSalesReportAdapter.MyHolder> {

    private final ArrayList<InvoiceWiseSaleReportData> invoiceWiseSaleReportData;
    /**
     * Set in onCreateViewHolder; RecyclerView always creates a holder before binding it, so
     * context is available in onBindViewHolder.
     */
    private Context context;

    InvoiceWiseSalesReportAdapter(ArrayList<InvoiceWiseSaleReportData> invoiceWiseSaleReportData) {
        this.invoiceWiseSaleReportData = invoiceWiseSaleReportData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_wise_report_item, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        if (invoiceWiseSaleReportData != null) {
            try {
                // If formatting a row fails, the error is caught and printed, and that row keeps
                // whatever its views showed before, which may be values from a recycled row.
                InvoiceWiseSaleReportData data = invoiceWiseSaleReportData.get(position);

                String invoiceID = CommonFunctions.checkString("" + data.getInvoice_id());
                // Output pattern dd-MMM-yyyy hh:mm a gives a 12-hour time with an AM/PM marker.
                String invoiceDate = CommonFunctions.reFormatDate(CommonFunctions.checkString(data.getBill_date_time()), "dd-MMM-yyyy hh:mm a");
                // Concatenating with "" turns any total, including null, into a string before it
                // is parsed into a double.
                double invoiceAmount = CommonFunctions.checkisEmptyDoubleValue("" + data.getTotal());

                holder.invoiceID_TextView.setText(invoiceID);
                holder.invoiceDate_TextView.setText(invoiceDate);
                holder.invoiceAmount_TextView.setText(String.format("%s%s", context.getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(invoiceAmount)));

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
}
