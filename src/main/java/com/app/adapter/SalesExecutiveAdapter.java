/*
 * Adapts a list of salesmen for a spinner-style view, showing each one as a day_time_row with the
 * salesman's name and a divider that is hidden under the last entry. The closed view and the
 * drop-down rows are both built by initView.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.db.table.SalesMan;

import java.util.ArrayList;

public class SalesExecutiveAdapter extends ArrayAdapter<SalesMan> {

    private LayoutInflater layoutInflater;
    private Context cnt;
    private ArrayList<SalesMan> listData;

    public SalesExecutiveAdapter(Context context, ArrayList<SalesMan> employees) {

        super(context, R.layout.day_time_row, R.id.txtTitle, employees);
        this.listData = employees;
        layoutInflater = LayoutInflater.from(context);
        this.cnt = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // Count and items are read from listData, the same list handed to the ArrayAdapter
        // superclass.
        return listData.size();
    }

    @Override
    public SalesMan getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, null);
    }

    /**
     * A new row is inflated on every call, and convertView is not reused.
     */
    private View initView(int position, View convertView, ViewGroup parent) {
        SalesMan currentListData = getItem(position);

        View
                mySpinner = layoutInflater.inflate(R.layout.day_time_row, null);

        TextView main_text = (TextView) mySpinner
                .findViewById(R.id.txtTitle);
        TextView sub_text = (TextView) mySpinner
                .findViewById(R.id.txtTime);
        ImageView checkImage = (ImageView) mySpinner
                .findViewById(R.id.imgCheck);
        View view = mySpinner.findViewById(R.id.viewMe);
        main_text.setText(currentListData.getSalesman_name());

        // Hides the divider only on the last row, e.g. position 2 of a three-item list.
        if (listData.size() - 1 == position)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);

        return mySpinner;
    }
}
