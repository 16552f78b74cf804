/*
 * Shows one tax row per inventory product on an invoice. Each row shows the tax rate with its
 * amount, and that amount split evenly into CGST and SGST. All values come from each product's GRN
 * record; only the halving and formatting happen here. The list passed to the constructor is the
 * one the adapter reads from.
 */
package com.app.fragment.grn_module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;

import java.util.List;

public class InvoiceGRNTaxAdapter extends RecyclerView.Adapter<InvoiceGRNTaxAdapter.InvoiceGRNTaxHolder> {
    List<InventoryProductList> productsArrayList;
    String taxPer;

    public InvoiceGRNTaxAdapter(List<InventoryProductList> productsArrayList) {
        this.productsArrayList = productsArrayList;

    }

    @Override
    public InvoiceGRNTaxHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_invoice, parent, false);

        return new InvoiceGRNTaxHolder(view);
    }

    @Override
    public void onBindViewHolder(InvoiceGRNTaxHolder holder, int position) {

        // For example, a rate of 18 becomes "@18%", shown on the line above the tax amount.
        String taxPer = "@" + productsArrayList.get(position).getGrn().getTaxPercentage() + "%";

        holder.totalTax_TextView_ID.setText(taxPer + "\n" + holder.itemView.getContext().getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(position).getGrn().getTax_price()));
        // CGST and SGST are each half of tax_price. For example, a tax_price of 36 shows 18 in
        // both, so together they match the total above.
        holder.CGST_Tax_TextView_ID.setText("CGST\n" + holder.itemView.getContext().getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(position).getGrn().getTax_price() / 2));

        holder.sgstTax_TextView_ID.setText("SGST\n" + holder.itemView.getContext().getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(position).getGrn().getTax_price() / 2));


    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }


    class InvoiceGRNTaxHolder extends RecyclerView.ViewHolder {
        TextView totalTax_TextView_ID;
        TextView CGST_Tax_TextView_ID;
        TextView sgstTax_TextView_ID;


        public InvoiceGRNTaxHolder(View itemView) {
            super(itemView);
            totalTax_TextView_ID = itemView.findViewById(R.id.totalTax_TextView_ID);
            CGST_Tax_TextView_ID = itemView.findViewById(R.id.CGST_Tax_TextView_ID);
            sgstTax_TextView_ID = itemView.findViewById(R.id.sgstTax_TextView_ID);
        }
    }
}
