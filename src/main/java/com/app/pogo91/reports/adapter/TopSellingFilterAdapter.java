/*
 * Supplies the rows of a spinner-style list of top-selling filters, where each row shows a day
 * label, a time label, a check mark for the selected filter and a divider. Closed and drop-down
 * views are built by the same method from the adapter's own list, which is also the source for
 * count, item and id.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.TopSellingFilter;

import java.util.ArrayList;

public class TopSellingFilterAdapter extends ArrayAdapter<TopSellingFilter> {
    private ArrayList<TopSellingFilter> listData;
    private LayoutInflater layoutInflater;


    public TopSellingFilterAdapter(Context context, ArrayList<TopSellingFilter> listData) {
        // The layout and text id are given to ArrayAdapter, but both view methods are overridden,
        // so rows come only from initView.
        super(context, R.layout.day_time_row, R.id.txtTitle, listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both the closed view and the drop-down rows go through initView, so they look the same.
        return initView(position, convertView);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        return initView(position, convertView);
    }

    private View initView(int position, View convertView) {

        TopSellingFilter cc = getItem(position);
        // A new row is inflated on every call and convertView is not reused. It is inflated with a
        // null parent, so the parent's layout params are not applied to the row's root.
        View rowView = layoutInflater.inflate(R.layout.day_time_row, null);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        TextView txtTime = (TextView) rowView.findViewById(R.id.txtTime);
        ImageView imgCheck = (ImageView) rowView.findViewById(R.id.imgCheck);
        View viewMe = (View) rowView.findViewById(R.id.viewMe);

        txtTitle.setText(cc.getDay());
        txtTime.setText(cc.getTime());

        // Only filters whose check flag is set show the check image.
        if (cc.isCheck()) {
            imgCheck.setVisibility(View.VISIBLE);
        } else {
            imgCheck.setVisibility(View.GONE);
        }

        // The divider is hidden on the last row only, for example with 4 items position 3 hides
        // it.
        if (listData.size() - 1 == position) {
            viewMe.setVisibility(View.GONE);
        } else {
            viewMe.setVisibility(View.VISIBLE);
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public TopSellingFilter getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the order of the list.
        return position;
    }
}
