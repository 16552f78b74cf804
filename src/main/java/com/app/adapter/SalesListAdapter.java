/*
 * Lists salesmen by name and phone number in a ListView and narrows the shown rows by a search
 * string. listData is the list on screen and filter edits it in place. arraylist is a copy of the
 * full set taken at construction, and every filter starts from it.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.db.table.SalesMan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SalesListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context cnt;
    private List<SalesMan> listData;
    /**
     * A snapshot taken once in the constructor; salesmen added to the caller's list later are not
     * searched.
     */
    private ArrayList<SalesMan> arraylist;

    public SalesListAdapter(Context aContext, List<SalesMan> listData1) {

        this.listData = listData1;
        layoutInflater = LayoutInflater.from(aContext);
        cnt = aContext;
        arraylist = new ArrayList<SalesMan>();
        arraylist.addAll(listData1);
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Reuses the holder stored in a recycled row's tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_row_customer, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.txtMobile = (TextView) view.findViewById(R.id.txtMobile);
            holder.txtEmail = (TextView) view.findViewById(R.id.txtEmail);
            holder.layoutAddNew = (LinearLayout) view.findViewById(R.id.layoutAddNew);

            view.setTag(holder);
        }
        else {

            holder = (ViewHolder) view.getTag();
        }

        SalesMan customer = listData.get(position);


        holder.txtTitle.setText(customer.getSalesman_name());
        holder.txtMobile.setText(customer.getSalesman_phone_number());


        // The add-new section of the shared row layout is hidden on every row, and txtEmail keeps
        // whatever the layout gives it.
        holder.layoutAddNew.setVisibility(View.GONE);


        return view;
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // This clears the caller's list itself, since listData is that list and not a copy.
        listData.clear();
        // An empty query restores every salesman; otherwise a salesman matches if the lowercased
        // query appears in the phone number or the name, e.g. 98 matches the phone 9876543210.
        if (charText.length() == 0) {
            listData.addAll(arraylist);
        } else {
            for (SalesMan per : arraylist) {
                if (per.getSalesman_phone_number().toLowerCase(Locale.getDefault()).contains(charText) || per.getSalesman_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listData.add(per);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtMobile;
        TextView txtEmail;
        LinearLayout layoutAddNew;

    }
}
