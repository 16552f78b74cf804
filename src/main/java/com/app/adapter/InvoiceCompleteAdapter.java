/*
 * Fills a ListView whose items are either completed invoices (CompleteInvocie) or offline invoices
 * still waiting to sync (InvoiceOfflineBeans); getView picks the row type with instanceof. Rows
 * reuse their views through a ViewHolder stored as the view's tag. A completed row shows an
 * optional date header, the invoice number, who billed it, the customer's name or phone, the time,
 * the total and a status badge, and it reports taps to the InvoiceListener. An offline row shows
 * its local id, date, sub total and a waiting status, and opens OfflineInvoiceDetailActivity when
 * tapped. The isSalesReturnList flag changes the invoice number, the layout when there is no
 * customer, and the status rules.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.beans.CompleteInvocie;
import com.app.interfaces.InvoiceListener;
import com.app.pogo91.OfflineInvoiceDetailActivity;
import com.app.pogo91.R;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.util.CommonFunctions;

import java.util.List;

public class InvoiceCompleteAdapter extends BaseAdapter {

    /**
     * Holds both row types side by side. getView casts any element that is not a CompleteInvocie
     * to InvoiceOfflineBeans.
     */
    List<Object> listData;
    InvoiceListener listener;

    Activity mActivity;
    LayoutInflater layoutInflater;
    /**
     * When true, rows show the local invoice id, collapse the customer line when there is no
     * customer, and take their status only from the deleted flag.
     */
    boolean isSalesReturnList;

    public InvoiceCompleteAdapter(Activity mActivity, List<Object> inventoryBeanArrayList,boolean isSalesReturnList, InvoiceListener listener) {
        this.listData = inventoryBeanArrayList;
        layoutInflater = LayoutInflater.from(mActivity);
        this.mActivity = mActivity;
        this.listener = listener;
        this.isSalesReturnList=isSalesReturnList;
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
        // Row ids are list positions, so they change whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row gets the same
        // holder back from its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_invoice_complete, null);
            holder = new ViewHolder();
            holder.txtBillNo = (TextView) convertView.findViewById(R.id.txtBillNo);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.totalAmount = (TextView) convertView.findViewById(R.id.total_amount_price);
            holder.txtcheckStatus = (TextView) convertView.findViewById(R.id.check_status);
            holder.cancel_Image_invoice = (ImageView) convertView.findViewById(R.id.cancel_ImageView_invoice_ID);
            holder.phnNumber =  convertView.findViewById(R.id.txtPhn_number);
            holder.headerDate =  convertView.findViewById(R.id.dateHeader_TextView_ID);
            holder.cardLayout =  convertView.findViewById(R.id.cardView_parent_layout);
            holder.sellerName=convertView.findViewById(R.id.seller);

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();
        if (listData.size() > 0) {

            if (listData.get(position) instanceof CompleteInvocie) {
                final CompleteInvocie completeInvocie = (CompleteInvocie) listData.get(position);
                String headerOfDate=completeInvocie.getHeaderOfDate();
                // An empty header hides the date line, so only rows that carry a header show one.
                if (headerOfDate.isEmpty()) {
                     holder.headerDate.setVisibility(View.GONE);
                } else {
                     holder.headerDate.setVisibility(View.VISIBLE);
                     holder.headerDate.setText(headerOfDate);

                }
                boolean is_deleted = completeInvocie.isIs_deleted();

                String invoiceNo = String.format(completeInvocie.getInvoice_id());

                // Sales-return lists identify the invoice by its local id instead of the server
                // id.
                if (isSalesReturnList){

                    invoiceNo = String.format(completeInvocie.getLocal_invoice_id());

                }

                holder.txtBillNo.setText(invoiceNo);
                holder.sellerName.setText(String.format("Billed By: %s",CommonFunctions.checkString(completeInvocie.getBilledBy())));
                if (completeInvocie.getCustomer() != null) {
                    holder.phnNumber.setVisibility(View.VISIBLE);
                    String firstName = completeInvocie.getCustomer().getFirst_name();
                    String lastName = completeInvocie.getCustomer().getLast_name();
                    // Java concatenation would print a null last name as "null", so it becomes an
                    // empty string before it is joined to the first name.
                    if (lastName == null || lastName.isEmpty()) {
                        lastName = "";
                    }
                    // A non-empty first name shows the name, and an empty one falls back to the
                    // phone number. A null first name leaves the text as it was.
                    if (null != firstName) {
                        if (!firstName.isEmpty()) {
                            holder.phnNumber.setText(CommonFunctions.checkString(completeInvocie.getCustomer().getFirst_name() + lastName));
                        } else {
                            holder.phnNumber.setText(CommonFunctions.checkString(completeInvocie.getCustomer().getPhone_number()));
                        }
                    }
                } else {
                    // In sales-return lists GONE collapses the line. Elsewhere INVISIBLE keeps its
                    // space, so the row layout stays the same.
                    if (isSalesReturnList){
                        holder.phnNumber.setVisibility(View.GONE);

                    }else
                        holder.phnNumber.setVisibility(View.INVISIBLE);
                }
                // The listener is set on every row. A tap opens the dialer with a tel: URI built
                // from the customer's phone. Any exception, such as one from a row with no
                // customer, is caught and shown as a toast.
                holder.phnNumber.setOnClickListener(v -> {
                    try {
                        Uri number = Uri.parse("tel:" + completeInvocie.getCustomer().getPhone_number());
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        mActivity.startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.toastShort(mActivity, "Server Error! Please try again after some time");
                    }
                });

               String timeFromDate=CommonFunctions.getTimeFromDate(completeInvocie.getinvoice_date());
                holder.txtDate.setText(timeFromDate);
                CommonFunctions.isLogPrintValue("date=", completeInvocie.getinvoice_date() + ", Bill =" + completeInvocie.getInvoice_id());
                // The total is formatted by roundTwoDemimalORInt and prefixed with the currency
                // string resource.
                holder.totalAmount.setText(String.format("%s%s", mActivity.getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(completeInvocie.getTotal())));


                // This first pass sets the badge from the deleted flag alone: cancelled in light
                // grey, otherwise paid in green.
                if (is_deleted) {
                    holder.txtcheckStatus.setText(mActivity.getString(R.string.cancelled));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.txtcheckStatus.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                } else {
                    holder.txtcheckStatus.setText(mActivity.getString(R.string.str_paid));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.txtcheckStatus.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.green_color_invoice)));
                }

                // Outside sales-return lists, the badge is then replaced by the payment status. A
                // status of "1" gives paid in green, and any other value gives unpaid in yellow.
                // For example, a non-deleted invoice with status "0" ends up shown as unpaid.
                if(!isSalesReturnList){
                    holder.txtcheckStatus.setVisibility(View.VISIBLE);
                    if (completeInvocie.getInvoice_payment_status().equals("1")) {
                        holder.txtcheckStatus.setText(mActivity.getString(R.string.str_paid));
                        holder.txtcheckStatus.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.green_color_invoice)));
                    } else {
                        holder.txtcheckStatus.setText(mActivity.getString(R.string.str_unpaid));
                       holder.txtcheckStatus.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.trail_yellow)));
                    }
                }


                // A cancelled invoice overrides the payment status
                if (is_deleted) {
                    holder.txtcheckStatus.setText(mActivity.getString(R.string.cancelled));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        holder.txtcheckStatus.setBackgroundTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.light_grey)));
                }
                // A tap on the card passes the row position twice, plus an empty string, to the
                // listener, which decides what to open.
                holder.cardLayout.setOnClickListener(v -> {
                listener.invoiceId(position, position, "");
                });
            }else  if(listData.size()>0){
                // The header, seller and phone fields are cleared because this view may be
                // recycled from a completed-invoice row.
                InvoiceOfflineBeans offlineBeans=(InvoiceOfflineBeans)listData.get(position);
                holder.headerDate.setVisibility(View.GONE);
                holder.sellerName.setText("");
                holder.phnNumber.setText("");
               String invoiceId="Hold Invoice #"+offlineBeans.getLocal_invoice_id().substring(offlineBeans.getLocal_invoice_id().indexOf("_"));
                holder.txtBillNo.setText(invoiceId);
               holder.txtBillNo.setText("Invoice - "+offlineBeans.getLocal_invoice_id());
                // The stored date string goes through timeFormatStr, while completed rows use
                // getTimeFromDate.
                holder.txtDate.setText(CommonFunctions.timeFormatStr(offlineBeans.getInvoice_date()));

                holder.txtcheckStatus.setText("Waiting for internet");
                // Offline rows have a fixed status text and colour, with no paid or cancelled
                // state.
                holder.txtcheckStatus.setBackgroundColor(mActivity.getResources().getColor(R.color.colorComplete));

                // The amount shown here is the sub total, read through checkisEmptyDoubleValue.
                double total = CommonFunctions.checkisEmptyDoubleValue(offlineBeans.getSub_total());
                holder.totalAmount.setText(String.format("%s%s", mActivity.getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total)));
                // Here the whole row is clickable, not just the card. The activity receives the
                // local id as local_invoiceID and the getTotal() value as sub_total.
                convertView.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, OfflineInvoiceDetailActivity.class);
                    intent.putExtra("local_invoiceID", offlineBeans.getLocal_invoice_id());
                    intent.putExtra("sub_total", offlineBeans.getTotal());

                    mActivity.startActivity(intent);
                });
            }

        }

        return convertView;
    }

    class ViewHolder {
        TextView headerDate;
        TextView txtBillNo, txtDate,
                txtcheckStatus,sellerName;
        TextView totalAmount;
        private TextView phnNumber;
        ImageView cancel_Image_invoice;
        LinearLayout cardLayout;
    }
}
