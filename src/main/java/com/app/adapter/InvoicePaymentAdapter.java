/*
 * Lists invoice payments in a RecyclerView, with each row showing a payment name and its amount
 * prefixed by the currency string. Binding a row named "Credit", in any letter case, calls the
 * OtpListenre with that name, which lets the caller learn that a credit payment is present.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.OtpListenre;
import com.app.pogo91.R;
import com.app.room.db.table.InvoicePayment;
import com.app.util.CommonFunctions;

import java.util.List;

public class InvoicePaymentAdapter extends RecyclerView.Adapter<InvoicePaymentAdapter.InvoicePaymentHolder> {

    private List<InvoicePayment> invoicePaymentArrayList;
    private OtpListenre listenre;

    Context context;
    /**
     * Filled in onCreateViewHolder, which RecyclerView calls before any holder is bound.
     */
    String rs = "";

    public InvoicePaymentAdapter(List<InvoicePayment> invoicePaymentArrayList){
      this. invoicePaymentArrayList=invoicePaymentArrayList;
    }

    public InvoicePaymentAdapter(List<InvoicePayment> invoicePaymentArrayList, OtpListenre listenre){
        this. invoicePaymentArrayList=invoicePaymentArrayList;
        this.listenre=listenre;

    }

    @Override
    public InvoicePaymentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The context is cached here because onBindViewHolder needs it for amountRoundOff.
        context = viewGroup.getContext();
        rs = context.getResources().getString(R.string.str_rs);
        View v = LayoutInflater.from(context).inflate(R.layout.invoice_payment_view,viewGroup,false);

        return new InvoicePaymentHolder(v);
    }

    @Override
    public void onBindViewHolder(InvoicePaymentHolder invoicePaymentHolder, int i) {

        invoicePaymentHolder.txt_name.setText(invoicePaymentArrayList.get(i).getName());
        // The amount goes through amountRoundOff and then roundTwoDemimalORInt before the currency
        // prefix is added.
        invoicePaymentHolder.txt_amount.setText(String.format("%s%s",  rs,
                CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(context,  invoicePaymentArrayList.get(i).getAmount()))));

      try {
            // This runs on every bind of a credit row, so scrolling that row back into view calls
            // the listener again. With the one-argument constructor the listener is null, and the
            // resulting exception is caught and printed.
            if (invoicePaymentArrayList.get(i).getName().equalsIgnoreCase("Credit"))
                listenre.onOtpEntered(invoicePaymentArrayList.get(i).getName());
        }catch (Exception e){
            e.printStackTrace();
      }
    }






    @Override
    public int getItemCount() {
        return invoicePaymentArrayList.size();
    }

    class InvoicePaymentHolder extends  RecyclerView.ViewHolder{
        TextView txt_name,txt_amount;
        public InvoicePaymentHolder(View itemView) {
            super(itemView);


            txt_name=(TextView)itemView.findViewById(R.id.txt_name);
            txt_amount=(TextView) itemView.findViewById(R.id.txt_amount);


        }
    }





}
