/*
 * Renders purchase product rows in an ArrayAdapter, showing the name and size, stock and selling
 * price. The host context's class name decides whether each row shows a checkbox or a delete icon.
 * getCount, getItem and getView read the list passed to the constructor by reference, so changes
 * the caller makes to it appear after a refresh. Each row's views are looked up once and cached
 * through the ViewHolder tag.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beans.Products;
import com.app.common.CustomTextView;
import com.app.pogo91.R;

import java.util.ArrayList;

public class PurchaseAdapter extends ArrayAdapter<Products> {
    private ArrayList<Products> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;

    public PurchaseAdapter(Context cnt, ArrayList<Products> listData) {
        super(cnt, android.R.layout.simple_list_item_1, listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(cnt);
        this.cnt = cnt;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Products getItem(int position) {
        return listData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_delete_product, null);
            holder = new ViewHolder();

            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtStock = convertView.findViewById(R.id.txtStock);
            holder.txtCost = convertView.findViewById(R.id.txtCost);
            holder.txtMrp = convertView.findViewById(R.id.txtMrp);
            holder.txtSp = convertView.findViewById(R.id.txtSp);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            holder.imgIcon = convertView.findViewById(R.id.imgDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Products p = listData.get(position);

        // Name and size are shown on two lines, for example "Sugar\n1kg".
        holder.txtTitle.setText(p.getProduct_name() + "\n" + p.getSize());
        holder.txtStock.setText("STOCK : " + p.getNew_stock());

        // Renders as "SP : ", then the currency string from resources, then the raw selling price.
        holder.txtSp.setText("SP : " + cnt.getResources().getString(R.string.str_rs) + p.getSelling_price());

        // Supplier selection shows a checkbox; everywhere else shows the delete icon
        if (cnt.getClass().getName().equals("com.app.pogo91.purchase.ActivitySelectSupplier")) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.imgIcon.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.imgIcon.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class ViewHolder {
        CustomTextView txtTitle;
        TextView txtStock, txtCost, txtMrp, txtSp;
        CheckBox checkBox;
        ImageView imgIcon;
    }

}
