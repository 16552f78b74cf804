/*
 * Shows a list of PromotionCustomer entries as ListView rows, each with the customer's name, phone
 * number and email. The adapter holds the caller's list by reference, so getCount and getView
 * always read its current contents. Rows are recycled through a ViewHolder kept in the row's tag,
 * so the three TextView lookups happen only once per inflated row.
 */
package com.app.pogo91.promotions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.promotions.beans.PromotionCustomer;

import java.util.ArrayList;

public class PromotionCustomerListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<PromotionCustomer> listPromotionCustomerList;
    private Context context;



    public PromotionCustomerListAdapter(Context context, ArrayList<PromotionCustomer> listPromotionCustomerList) {
        this.listPromotionCustomerList = listPromotionCustomerList;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        return listPromotionCustomerList.size();
    }

    @Override
    public Object getItem(int position) {
        return listPromotionCustomerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView has no recycled view to reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_promotion_customers, null);
            holder = new ViewHolder();
            holder.txtCustomerName = convertView.findViewById(R.id.txtCustomerName);
            holder.txtCustomerPhoneNumber = convertView.findViewById(R.id.txtCustomerPhoneNumber);
            holder.txtCustomerEmailId = convertView.findViewById(R.id.txtCustomerEmailId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PromotionCustomer listPromotionCustomer = listPromotionCustomerList.get(position);

       // All three fields are set on every bind so a recycled row never keeps the previous
       // customer's text.
       holder.txtCustomerName.setText(listPromotionCustomer.getCustomerName());
       holder.txtCustomerPhoneNumber.setText(listPromotionCustomer.getCustomerPhoneNumber());
       holder.txtCustomerEmailId.setText(listPromotionCustomer.getCustomerEmailId());

        return convertView;
    }

    static class ViewHolder {
        TextView txtCustomerName;
        TextView txtCustomerPhoneNumber;
        TextView txtCustomerEmailId;

    }

}
