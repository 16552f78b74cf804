/*
 * Fills a list or spinner with TopSellingFilter rows. Each row shows a day and a time label, a
 * check mark when the item is checked, and a divider below every row but the last. The closed view
 * and the drop-down both use the same row builder. Rows are read straight from the list given to
 * the constructor, so changes to that list show on the next redraw.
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

public class TopSpenderFilterAdapter extends ArrayAdapter<TopSellingFilter> {
    private ArrayList<TopSellingFilter> listData;
    private LayoutInflater layoutInflater;

    public TopSpenderFilterAdapter(Context context, ArrayList<TopSellingFilter> listData) {
        // The base adapter gets the same layout, text id and list. The count and the items shown
        // are read from the stored reference below.
        super(context, R.layout.day_time_row,R.id.txtTitle,listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, null);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        TopSellingFilter currentListData = getItem(position);
        // A new row is inflated on every call, so the passed convertView is never reused and each
        // row starts from the layout's own defaults.
        convertView = layoutInflater.inflate(R.layout.day_time_row, null);
        TextView textViewDay = (TextView) convertView.findViewById(R.id.txtTitle);
        TextView textViewTime = (TextView) convertView.findViewById(R.id.txtTime);
        ImageView imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
        View viewMe=convertView.findViewById(R.id.viewMe);

        textViewDay.setText(currentListData.getDay());
        textViewTime.setText(currentListData.getTime());
        // The check mark is removed with GONE rather than INVISIBLE, so unchecked rows keep no
        // space for it.
        if(currentListData.isCheck()){
            imgCheck.setVisibility(View.VISIBLE);
        }else {
            imgCheck.setVisibility(View.GONE);
        }
        // Only the final position hides the divider. With three items, position 2 hides it, while
        // positions 0 and 1 show it.
        if(listData.size()-1==position){
            viewMe.setVisibility(View.GONE);
        }
        else
            viewMe.setVisibility(View.VISIBLE);
        return convertView;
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
        return position;
    }
}
