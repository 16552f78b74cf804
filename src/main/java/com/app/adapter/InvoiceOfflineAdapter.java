/*
 * Shows invoices saved offline in a ListView, one row per InvoiceOfflineBeans, and reuses row
 * views through a ViewHolder tag. For each row, getView builds an invoice label from the local id
 * and shows the invoice date both as a header and as the date text. It also shows the sub total,
 * and looks up the customer's name through ProductDatabaseHandler when the invoice has a customer.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.util.CommonFunctions;

import java.util.List;

public class InvoiceOfflineAdapter extends BaseAdapter {

    List<InvoiceOfflineBeans> listData;
    LayoutInflater layoutInflater;
    Context cnt;
    ProductDatabaseHandler productDatabaseHandler;

    public InvoiceOfflineAdapter(Context cnt,
                                 List<InvoiceOfflineBeans> listData) {
        // Created once per adapter from the given context and used in getView for customer
        // lookups.
        this.productDatabaseHandler = new ProductDatabaseHandler(cnt);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(cnt);
        this.cnt = cnt;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_invoice_offline, null);
            holder = new ViewHolder();

            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtMobile = (TextView) convertView.findViewById(R.id.txtMobile);
            holder.txtEmail = (TextView) convertView.findViewById(R.id.txtEmail);
            holder.txtBillNo = (TextView) convertView.findViewById(R.id.txtBillNo);
            holder.txtLocalBillNo = (TextView) convertView.findViewById(R.id.txtLocalBillNo);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.totalAmount = convertView.findViewById(R.id.total_amount_price);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
            holder.check_status = (TextView) convertView.findViewById(R.id.check_status);
            holder.headerDate =  convertView.findViewById(R.id.dateHeader_TextView_ID);




            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        // Guards against a negative position by showing the first item instead.
        if (position < 0)
            position = 0;

        InvoiceOfflineBeans offline_ListData = listData.get(position);

        String invoiceId="";

        try {

            // The label keeps the local id from its first "_" onward, so "12_345" gives "Invoice
            // - _345". An id without "_" makes indexOf return -1, which makes substring throw, and
            // the catch then falls back to the whole id.
            if (!offline_ListData.getLocal_invoice_id().isEmpty()){

                invoiceId="Invoice  - "+offline_ListData.getLocal_invoice_id().substring(offline_ListData.getLocal_invoice_id().indexOf("_"));
            }else
                invoiceId="Invoice  - "+offline_ListData.getLocal_invoice_id();
        }catch (Exception e){
            invoiceId="Invoice  - "+offline_ListData.getLocal_invoice_id();
            CommonFunctions.printStackTrace(e);

        }
        // The invoice date doubles as the header text, and an empty date hides the header.
        String joining_date=offline_ListData.getInvoice_date();
        if (joining_date.isEmpty()){
            holder.headerDate.setVisibility(View.GONE);
        }else {
            holder.headerDate.setVisibility(View.VISIBLE);
            holder.headerDate.setText(joining_date);

        }

        holder.txtBillNo.setText(invoiceId);

        holder.txtLocalBillNo.setText(offline_ListData.getLocal_invoice_id());
        holder.txtDate.setText(offline_ListData.getInvoice_date());

        // The sub total is printed with plain %s, so a value of 150 shows as "150.0" after the
        // total label and currency strings.
        double total = CommonFunctions.checkisEmptyDoubleValue(offline_ListData.getSub_total());

        holder.totalAmount.setText(String.format("%s: %s%s", cnt.getString(R.string.str_total_),cnt.getResources().getString(R.string.str_rs), total));


        // The title colour is reset on every bind because both branches below rely on it.
        holder.txtTitle.setTextColor(cnt.getResources().getColor(R.color.black_44));

        // A customer is looked up only when the id is non-zero and the stored phone is not "0";
        // otherwise the title reads "Customer". The lookup runs on every bind.
        if (offline_ListData.getCustomer_id()!=0 && !offline_ListData.getCustomer_phone().equalsIgnoreCase("0")) {

            String customerId = CommonFunctions.isEmptyValue(offline_ListData.getCustomer_id() + "");

            CustomerDetails customer = productDatabaseHandler.getSingleCustomer(customerId);

            // When no customer matches, the title keeps its previous text.
            if (null != customer) {

                holder.txtTitle.setText(customer.getFirst_name() + " " + customer.getLast_name());
            }
        }else {

            holder.txtTitle.setText("Customer");
        }

        holder.deleteIcon.setOnClickListener(v -> {
        });
        return convertView;
    }

    // creating holder class for initializing  UI views objects

    class ViewHolder {
        TextView headerDate;
        TextView txtTitle, txtMobile, txtEmail, txtBillNo, txtLocalBillNo, txtDate, totalAmount, check_status;
        ImageView deleteIcon;
    }
}
