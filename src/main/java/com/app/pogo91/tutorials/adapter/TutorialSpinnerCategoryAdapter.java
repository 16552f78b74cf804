/*
 * Supplies the category filter spinner with one view per category name. The closed spinner gets a
 * spinner_txt view from getView, and the open list gets spinner_header_txt views from
 * getDropDownView. Both reuse a convertView when one is given and look up their TextView on every
 * call, so each layout must keep the id this code searches for.
 */
package com.app.pogo91.tutorials.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.tutorials.beans.TutorialSpinnerCategory;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

/**
 * Spinner adapter of the tutorial category filter: shows each category's name. The screen maps the
 * selected position to the id it keeps in a parallel list.
 */
public class TutorialSpinnerCategoryAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * The list is held by reference, so changes to it appear only after the adapter is notified.
     */
    private final ArrayList<TutorialSpinnerCategory> list;

    public TutorialSpinnerCategoryAdapter(Context context, ArrayList<TutorialSpinnerCategory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, not the value of getId. Selection callbacks therefore give
        // positions that must line up with the screen's id list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_txt, parent, false);
        // There is no ViewHolder here: the TextView is found again on each bind, which is cheap
        // for a short category list.
        TextView txt_header_one = convertView.findViewById(R.id.txt_header_one);
        txt_header_one.setText(CommonFunctions.checkString(list.get(position).getName()));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_header_txt, parent, false);
        TextView txt_header = convertView.findViewById(R.id.txt_header);
        // The same name is shown in both views; only the layout differs between the closed spinner
        // and its dropdown.
        txt_header.setText(CommonFunctions.checkString(list.get(position).getName()));
        return convertView;
    }
}
