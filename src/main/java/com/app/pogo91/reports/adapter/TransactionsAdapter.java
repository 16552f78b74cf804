/*
 * Binds TransactionReports into RecyclerView cards in one of two modes, picked by the check
 * string. "1" shows a transaction card with payment type, coloured status, id, date and amount.
 * Any other value shows a settlement card with id, date and amount. The context and currency
 * prefix are captured when a holder is created and then reused in every bind. Tapping a card opens
 * TransactionDetailsActivity with the transaction id, or SettlementDetailsActivity with the
 * settlement fields as extras. addList appends more rows to the same list and redraws it.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.TransactionReports;
import com.app.pogo91.R;
import com.app.pogo91.reports.payments.SettlementDetailsActivity;
import com.app.pogo91.reports.payments.TransactionDetailsActivity;
import com.app.util.CommonFunctions;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.Holder> {

    private List<TransactionReports> transactionReports;
    /**
     * Only "1" is tested, and nothing changes this after construction, so one adapter always shows
     * a single card mode. A null value passed in makes check.equals throw at the first bind.
     */
    private String check = "";
    /**
     * context and rs are filled in onCreateViewHolder and read in onBindViewHolder. RecyclerView
     * creates a holder before it binds one, so both are set by the first bind.
     */
    private Context context;
    private String rs;

    /**
     * The list is kept by reference, so addList also grows the caller's list, and a null list
     * fails in getItemCount.
     */
    public TransactionsAdapter( String check, List<TransactionReports> transactionReports) {

        this.transactionReports= transactionReports;
        this.check=check;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        // The str_rs string is put in front of every amount shown in either card mode.
        rs = context.getResources().getString(R.string.str_rs);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_transaction_reports, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder,final int position) {
        final TransactionReports transactionReport=transactionReports.get(position);
        // A null entry binds nothing and leaves the holder's views as they were.
        if (transactionReport != null)
        {
            if (check.equals("1"))
            {
                holder.settlementID.setVisibility(View.GONE);
                // Codes "1", "2", "3" and "0" map to fixed labels; any other code, or a null type,
                // sets no text.
                if (transactionReport.getPaymentType() != null) {
                    switch (transactionReport.getPaymentType()) {
                        case "1":
                            holder.paymentTypeTxt.setText("ONLINE STORE");
                            break;
                        case "2":
                            holder.paymentTypeTxt.setText("CASH REGISTER");
                            break;
                        case "3":
                            holder.paymentTypeTxt.setText("CUSTOMER");
                            break;
                        case "0":
                            holder.paymentTypeTxt.setText("Invoice");
                            break;
                    }
                }

                double amountSettlement = 0;
                // A null or empty settlement amount counts as 0, which leads to the pending branch
                // below. A non-numeric string makes parseDouble throw NumberFormatException.
                if (transactionReport.getSettlementAmount() != null && !transactionReport.getSettlementAmount().isEmpty())
                {
                    amountSettlement = Double.parseDouble(transactionReport.getSettlementAmount());
                }

                // Order matters: failure wins first, then payment status "2" or "3" means cancelled
                // or expired, then payment status "0" or a zero amount means pending, and a positive
                // amount means settled.
                if (transactionReport.getStatus().equalsIgnoreCase("failure"))
                {
                    holder.btnStatus.setTextColor(context.getResources().getColor(R.color.orange_color_code));
                    holder.btnStatus.setText(context.getString(R.string.str_settlement_status_failed));
                }
                else if (transactionReport.getPayment_status().equals("2")) {
                    holder.btnStatus.setTextColor(context.getResources().getColor(R.color.red_color_online));
                    holder.btnStatus.setText(R.string.str_settlemnet_cancelled);
                } else if (transactionReport.getPayment_status().equals("3")) {
                    holder.btnStatus.setTextColor(context.getResources().getColor(R.color.red_color_online));
                    holder.btnStatus.setText(R.string.str_settlement_expired);
                } else if (transactionReport.getPayment_status().equals("0") || amountSettlement <= 0) {
                    holder.btnStatus.setTextColor(context.getResources().getColor(R.color.orange_color_code));
                    holder.btnStatus.setText(R.string.str_settlement_status);
                } else if ((transactionReport.getPayment_status().equals("1")) || (amountSettlement > 0)) {
                    holder.btnStatus.setTextColor(context.getResources().getColor(R.color.greeneg));
                    holder.btnStatus.setText(R.string.str_settlement_settled);
                }
                // The raw status string is shown as the type text, separate from the coloured
                // label chosen above.
                holder.txnType.setText(transactionReport.getStatus());
                holder.txnID.setText(transactionReport.getTransactionId());
                holder.txnDate.setText(CommonFunctions.timeFormatStr(transactionReport.getUpdatedOn()));
                holder.totalAmount.setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionReport.getAmount()));

                // The lambda captures this row's item, so each tap opens details for that row's
                // own transaction id.
                holder.linearLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(context, TransactionDetailsActivity.class);
                    intent.putExtra("transaction_id", transactionReport.getTransactionId());
                    context.startActivity(intent);
                });
            }
            else
            {
                // Settlement mode hides the transaction block and shows the settlement block. Both
                // blocks live in the same inflated layout.
                holder.transactionLayoutID.setVisibility(View.GONE);
                holder.settlementID.setVisibility(View.VISIBLE);
                holder.settlementTxtID.setText(transactionReport.getTransactionId());
                holder.settlementDate.setText(CommonFunctions.timeFormatStr(transactionReport.getUpdatedOn()));
                holder.settlementTxnAmount.setText(rs + CommonFunctions.roundTwoDemimalORInt(transactionReport.getAmount()));
                // Every settlement field the row holds is sent as a string extra under the keys
                // shown, together with the transaction id.
                holder.linearLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(context, SettlementDetailsActivity.class);
                    intent.putExtra("settlement_id", transactionReport.getSettlement_id());
                    intent.putExtra("transaction_id", transactionReport.getTransactionId());
                    intent.putExtra("amount", transactionReport.getAmount());
                    intent.putExtra("settlement_amount", transactionReport.getSettlementAmount());
                    intent.putExtra("commission", transactionReport.getCommission());
                    intent.putExtra("payment_status", transactionReport.getPayment_status());
                    intent.putExtra("gst", transactionReport.getGst());
                    intent.putExtra("updated_on", transactionReport.getUpdatedOn());
                    context.startActivity(intent);
                });
            }

        }
    }
    @Override
    public int getItemCount() {
        return transactionReports.size();
    }

    /**
     * Appends to the shared list and redraws every row with notifyDataSetChanged, not just the new
     * ones. An empty list adds nothing but still triggers the redraw.
     */
    public void addList(List<TransactionReports>  list){
        transactionReports.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Looks up the views of both card modes once per holder. The bind then chooses which block to
     * show.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private TextView totalAmount, txnID, txnDate, txnType, paymentTypeTxt, settlementTxtID, settlementDate, settlementTxnAmount;
        private TextView btnStatus;
        private ImageView deletebtn;
        private LinearLayout linearLayout;
        private RelativeLayout transactionLayoutID, settlementID;
        public Holder(View itemView) {
            super(itemView);
            totalAmount=itemView.findViewById(R.id.txt_total_amount_price);
            txnID = itemView.findViewById(R.id.txt_name);
            txnDate = itemView.findViewById(R.id.txtTotal);
            txnType =  itemView.findViewById(R.id.txt_date);
            paymentTypeTxt =  itemView.findViewById(R.id.txt_po_number);
            btnStatus = itemView.findViewById(R.id.check_status);
            deletebtn=itemView.findViewById(R.id.cancel_ImageView_invoice_ID);
            transactionLayoutID = itemView.findViewById(R.id.trancation_Layout_ID);
            settlementID = itemView.findViewById(R.id.settlement_Layout);
            settlementTxtID = itemView.findViewById(R.id.txt_settlmentID);
            settlementDate = itemView.findViewById(R.id.txt_date_ID);
            settlementTxnAmount = itemView.findViewById(R.id.txt_total_amount_price_ID);
            linearLayout=itemView.findViewById(R.id.card_view);
        }
    }
}
