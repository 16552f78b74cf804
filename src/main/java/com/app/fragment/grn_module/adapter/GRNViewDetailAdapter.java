/*
 * Shows the line items of a GRN in a ListView, one GRNCartBeans per row. Each row shows MRP,
 * selling price, cost, quantity, and the GST contained in the line total. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every branch that fills or hides a field must
 * also handle the opposite case. Batch, expiry and manufacture appear only when the bean holds a
 * value other than "0" or empty.
 */
package com.app.fragment.grn_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.beans.GRNCartBeans;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class GRNViewDetailAdapter extends BaseAdapter {

    private ArrayList<GRNCartBeans> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;
    private double total_tax = 0.0;
    private String userName = "";

    public GRNViewDetailAdapter(Context aContext, ArrayList<GRNCartBeans> listData, String userN) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        cnt = aContext;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout params are not resolved against
            // the list.
            convertView = layoutInflater.inflate(R.layout.list_row_view_grn_detail, null);
            holder = new ViewHolder();
            holder.txtQty = (TextView) convertView.findViewById(R.id.txtQty);
            holder.txtGST = (TextView) convertView.findViewById(R.id.txtGst);
            holder.txtGSTAmt = (TextView) convertView.findViewById(R.id.txtGstAmt);
            holder.txtCP = (TextView) convertView.findViewById(R.id.txtCost);
            holder.txtMRP = (TextView) convertView.findViewById(R.id.txtMrp);
            holder.txtSP = (TextView) convertView.findViewById(R.id.txt_sp);
            holder.txtMFG = (TextView) convertView.findViewById(R.id.txt_manufact);
            holder.txtExp = (TextView) convertView.findViewById(R.id.txt_expiry);
            holder.txtBatch = (TextView) convertView.findViewById(R.id.txt_batch);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);

            // These are the captions next to the batch, expiry and manufacture values; each is
            // shown or hidden together with its value.
            holder.txtmfd = (TextView) convertView.findViewById(R.id.txtMfd);
            holder.txtexd = (TextView) convertView.findViewById(R.id.txtExd);
            holder.txtbatch = (TextView) convertView.findViewById(R.id.txtBatch);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps its old text and visibility until each field below is set
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        GRNCartBeans bean = listData.get(position);

        holder.txtTitle.setText(bean.getProduct_name() + ", " + bean.getVariant_name());
        holder.txtMRP.setText("MRP: " + cnt.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(bean.getMrp()));
        holder.txtSP.setText("SP: " + cnt.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(bean.getSelling_price()));
        holder.txtCP.setText("Cost: " + cnt.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(bean.getCost()));
        holder.txtQty.setText("Qty: " + CommonFunctions.roundTwoDemimalORInt(bean.getStock()));

        // The line total is stock times cost, both read as doubles; the code below treats this
        // total as including tax.
        double price = CommonFunctions.checkisEmptyDoubleValue(bean.getStock()) * CommonFunctions.checkisEmptyDoubleValue(bean.getCost());

        if (bean.getTax_percent() != null && !bean.getTax_percent().isEmpty()) {
            try {
                double tax_percent = CommonFunctions.checkisEmptyDoubleValue(bean.getTax_percent());
                // Takes the GST back out of the tax-inclusive total as price / (100 + rate) * 100.
                // For example, stock 2 and cost 59 give 118; at 18% the base is 118 / 118 * 100 =
                // 100 and the GST is 118 - 100 = 18, each rounded to two decimals.
                double price_without_gst = (CommonFunctions.roundTwoDecimals((price / (100 + tax_percent)) * 100));
                double total_gst = (CommonFunctions.roundTwoDecimals((price - price_without_gst)));
                total_tax += total_gst;
                holder.txtGST.setText("GST(%): " + CommonFunctions.roundTwoDemimalORInt(tax_percent));
                holder.txtGSTAmt.setText("GST: " + cnt.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(total_gst));

            } catch (Exception e) {
                // If this fails, the GST fields keep whatever the recycled row last showed.
                e.printStackTrace();
            }
        } else {
            // With no tax percent, the GST fields are emptied rather than hidden.
            holder.txtGST.setText("");
            holder.txtGSTAmt.setText("");
        }

        // getBatch, getExpiryDate and getManf must not return null here. Both "0" and "" mean no
        // value, and the caption is hidden together with the value.
        if (!bean.getBatch().equalsIgnoreCase("0") && !bean.getBatch().equalsIgnoreCase("")) {
            holder.txtBatch.setText(bean.getBatch());
            holder.txtBatch.setVisibility(View.VISIBLE);
            holder.txtbatch.setVisibility(View.VISIBLE);
        } else {
            holder.txtBatch.setVisibility(View.GONE);
            holder.txtbatch.setVisibility(View.GONE);
        }
        if (!bean.getExpiryDate().equalsIgnoreCase("0") && !bean.getExpiryDate().equalsIgnoreCase("")) {
            holder.txtExp.setText(bean.getExpiryDate());
            holder.txtExp.setVisibility(View.VISIBLE);
            holder.txtexd.setVisibility(View.VISIBLE);
        } else {
            holder.txtExp.setVisibility(View.GONE);
            holder.txtexd.setVisibility(View.GONE);
        }

        if (!bean.getManf().equalsIgnoreCase("0") && !bean.getManf().equalsIgnoreCase("")) {
            holder.txtMFG.setText(bean.getManf());
            holder.txtMFG.setVisibility(View.VISIBLE);
            holder.txtmfd.setVisibility(View.VISIBLE);
        } else {
            holder.txtMFG.setVisibility(View.GONE);
            holder.txtmfd.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtMRP;
        TextView txtCP;
        TextView txtQty;
        TextView txtGST;
        TextView txtGSTAmt;
        TextView txtSP;
        TextView txtMFG;
        TextView txtExp;
        TextView txtBatch;

        TextView txtmfd;
        TextView txtexd;
        TextView txtbatch;
    }

}
