/*
 * Shows completed-invoice product lines, one row per CompleteProduct in listData, which is held by
 * reference. getView inflates or reuses a row and caches its text views in a ViewHolder. It then
 * fills in the product name, a quantity-times-price line and a quantity label whose format depends
 * on the product type.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.beans.CompleteProduct;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

public class CompleteProductAdapter extends BaseAdapter {
    private ArrayList<CompleteProduct> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;

    public CompleteProductAdapter(Context context, ArrayList<CompleteProduct> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        this.cnt = context;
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
        // A null convertView means a new row; otherwise the ViewHolder stored as its tag saves
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_complete_invoice, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.txtQty = (TextView) convertView.findViewById(R.id.txtQty);
            holder.txtTotal = (TextView) convertView.findViewById(R.id.txtTotal);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CompleteProduct dataModel = null;
        dataModel = listData.get(position);

        holder.txtTitle.setText(CommonFunctions.removeRegularText(dataModel.getProduct_name(), listData.get(position).getSize()));
        // This reads as the quantity, then " x ", the currency string and the selling price; for a
        // quantity of 2 it starts with "2 x ".
        holder.txtPrice.setText(dataModel.getQuantity() + " x " + cnt.getResources().getString(R.string.str_rs) + dataModel.getSelling_price());
        // ConfigConstants.product_type is parsed on every bind, so it must hold a whole-number
        // string, or this line throws NumberFormatException.
        if (dataModel.getproduct_type() == Integer.parseInt(ConfigConstants.product_type)) {

            holder.txtQty.setText("Qty: " + dataModel.getQuantity());

        } else {
            // Other product types pass the quantity through checkisEmptyDoubleValue and cast it to
            // int, which drops any fractional part.
            holder.txtQty.setText("Qty: " + (int) CommonFunctions.checkisEmptyDoubleValue(dataModel.getQuantity()));
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtTitle, txtPrice, txtQty, txtTotal;
    }
}
