/*
 * Binds one customer's ledger transactions to statement rows. Each row is shown as a debit (credit
 * given) or a credit (money received), with its label, date, remarks and an optional bill image.
 * The activity supplies the first page through the constructor and later pages through addList,
 * which appends to the same list and redraws every row. onCreateViewHolder stores the context,
 * language and currency prefix, which onBindViewHolder and startInvoice then use. Rows tied to an
 * invoice or a sales return open the invoice detail screen, and rows with a bill image open the
 * statement detail screen.
 */
package com.app.pogo91.udharKhataBook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.Transaction;
import com.app.pogo91.R;
import com.app.pogo91.invoiceHistory.InvoiceDetailActivity;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class UdhaarStatementAdapter extends RecyclerView.Adapter<UdhaarStatementAdapter.MyViewHolder>  {
    /**
     * Held by reference, not copied; addList appends to this same list.
     */
    List<Transaction> transactionList;
    private Context context;
    String rs;
    /**
     * Defaults to en_US until the first holder is created; only "hi" (case ignored) switches rows
     * to the Hindi word order.
     */
    String currentLang ="en_US";
    private String customerPhnNumber ="";
    private String customerName ="";

    /**
     * The name and phone number are only passed on: the name to the statement detail screen, the
     * phone number to the invoice screen.
     */
    public UdhaarStatementAdapter(List<Transaction> transactionList,String customerName,String customerPhnNumber) {
        this.transactionList = transactionList;
        this.customerPhnNumber = customerPhnNumber;
        this.customerName = customerName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context, language and currency are set again each time a holder is created. Binding and
        // startInvoice rely on them, so at least one holder must exist first.
        this.context = parent.getContext();
        SharedPreferences prefs = context.getSharedPreferences(ConfigConstants.settingsMainpref, Context.MODE_PRIVATE);
        currentLang = prefs.getString(ConfigConstants.appLanguage_pref, "en_US");
        rs = context.getResources().getString(R.string.str_rs);
        View view = LayoutInflater.from(context).inflate(R.layout.content_layout_udhaar_khata_account_statement, parent, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView recievedMoney, txnDate,creditAmount,debitAmount;
        ImageView imageView;
        LinearLayout linearLayout;
        TextView remarks;

        private MyViewHolder(View itemView) {
            super(itemView);
            // Holders are never recycled, so views a branch in onBindViewHolder leaves untouched
            // keep their inflated defaults rather than another row's values. These include the
            // unused amount field and any click listener.
            setIsRecyclable(false);
            recievedMoney = itemView.findViewById(R.id.recieved_TEXT_ID);
            txnDate = itemView.findViewById(R.id.date_text_view_ID);
            creditAmount = itemView.findViewById(R.id.credit_amount_ID);
            debitAmount= itemView.findViewById(R.id.debit_amount_txt_ID);
            linearLayout = itemView.findViewById(R.id.layoutID);
            imageView = itemView.findViewById(R.id.img_icon);
            remarks = itemView.findViewById(R.id.remarks_TEXT_ID);

        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try{
            final Transaction transaction = transactionList.get(position);
            String paymentMode = transaction.getPaymentMode();

            // Payment type "1" is a debit, shown as a negative amount in debitAmount. Every other
            // value is a credit, shown in creditAmount. A null type throws and is caught below,
            // which leaves the row as inflated.
            if (transaction.getPaymentType().equalsIgnoreCase("1")) {
                if (transaction.getStoreInvoiceId() != null) {
                    // In Hindi the invoice row is plain text with no click target. Other languages
                    // get an underlined blue invoice number that opens the invoice.
                    if(currentLang.equalsIgnoreCase("hi"))
                        holder.recievedMoney.setText(String.format("%s%s %s", context.getString(R.string.str_bill_number), transaction.getStoreInvoiceId(),context.getResources().getString(R.string.str_udhaar_diya)));
                    else
                    {
                        String htmlString = context.getString(R.string.str_against_invoice_number)
                                +
                                " <font color='#4264cf'><b><u>" + transaction.getStoreInvoiceId()
                                + "</b></u></font>";

                        holder.recievedMoney.setText(Html.fromHtml(htmlString));
                        holder.linearLayout.setOnClickListener(view -> startInvoice(transaction.getStoreInvoiceId(), false));
                    }
                } else {
                    if(currentLang.equalsIgnoreCase("hi"))
                        holder.recievedMoney.setText(String.format("%s %s", paymentMode, context.getString(R.string.str_given_via)));
                    else
                        holder.recievedMoney.setText(String.format("%s %s", context.getString(R.string.str_udhaar_via), paymentMode));
                }
                holder.debitAmount.setText(String.format("%s%s", "-"+rs, CommonFunctions.roundTwoDemimalORInt(transaction.getAmount())));

            } else {
                // The Hindi check comes first, so in Hindi a sales return shows as a plain
                // received row with no invoice link.
                if(currentLang.equalsIgnoreCase("hi"))
                    holder.recievedMoney.setText(String.format("%s %s", paymentMode, context.getString(R.string.str_recived_via)));
                else if (transaction.getPaymentMode().contains("Sales Return")) {
                    // the sales return invoice id is the digits in the payment mode text
                    String mInvoiceId = paymentMode.replaceAll("\\D+", "");
                    holder.recievedMoney.setText(paymentMode);
                    // Every digit run is joined, so "Sales Return 12-34" gives the invoice id
                    // "1234", and text with no digits gives an empty id.
                    holder.linearLayout.setOnClickListener(view -> startInvoice(mInvoiceId, true));
                } else
                    holder.recievedMoney.setText(String.format("%s %s", context.getString(R.string.str_recived_via), paymentMode));
                holder.creditAmount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(transaction.getAmount())));
            }

            String remarks = transaction.getRemarks();
            if(remarks != null && !remarks.isEmpty()){
                holder.remarks.setVisibility(View.VISIBLE);
                holder.remarks.setText(remarks);
            }else {
                holder.remarks.setVisibility(View.GONE);
            }


            String bill_image = transaction.getBill_image();
            // Only rows with a bill image can be clicked as a whole row; the statement detail
            // screen receives the row's image, date, remarks, mode, amount, type, invoice id and
            // the customer name.
            if(bill_image != null && !CommonFunctions.checkString(bill_image).isEmpty()) {
                holder.imageView.setVisibility(View.VISIBLE);

                // Glide shows the placeholder while loading and on error, and caches with its
                // automatic disk strategy.
                Glide.with(context).load(bill_image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.imageView);

                holder.itemView.setOnClickListener(v -> {
                    Intent i = new Intent(context,UdhaarKhataStatementsDetails.class);
                    i.putExtra("imagePath",bill_image);
                    i.putExtra("date",transaction.getCreatedDate());
                    i.putExtra("remarks",remarks);
                    i.putExtra("paymentMode",paymentMode);
                    i.putExtra("amount",transaction.getAmount());
                    i.putExtra("type",transaction.getPaymentType());
                    i.putExtra("invoice",transaction.getStoreInvoiceId());
                    i.putExtra("cName",customerName);
                    context.startActivity(i);
                });
            }else {
                holder.imageView.setVisibility(View.GONE);
            }

            holder.txnDate.setText(CommonFunctions.timeFormatStr(transaction.getCreatedDate()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * notifyDataSetChanged redraws all rows, not only the appended ones.
     */
    public void addList(List<Transaction> newList) {
        transactionList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Always opens the invoice as an online, non-sale-register invoice with an empty billed_by;
     * fromSalesReturn tells the invoice screen the id came from a sales-return row.
     */
    public void startInvoice(String invoiceID, boolean fromSalesReturn) {
        Intent i = new Intent(context, InvoiceDetailActivity.class);
        i.putExtra("invoice_id", invoiceID);
        i.putExtra("isSaleRegisterInvoice", false);
        i.putExtra("fromSalesReturn", fromSalesReturn);
        i.putExtra("isOffline",false);
        i.putExtra("phn_number",customerPhnNumber);
        i.putExtra("billed_by","");
        context.startActivity(i);
    }

}
