/*
 * Spinner adapter over ConfigConstants.taxList that labels every row with the tax name, in both
 * the closed and the dropdown view, using the spinner_grn_header_txt layout for each. Rows are
 * inflated fresh on every call. When it is created for AddProductsFromRegistration, it reverses
 * the shared list in place.
 */
package com.app.fragment.grn_module.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.beans.ProductTaxBeans;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.pogo91.R;
import com.app.pogo91.registration.AddProductsFromRegistration;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.Collections;
import java.util.List;

public class TaxGrnAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * Rows are read from the static list itself, so any reordering here or elsewhere changes what
     * every adapter over it shows.
     */
    List<ProductTaxBeans> taxList = ConfigConstants.taxList;
    private final Activity activity;
    boolean type;

    public TaxGrnAdapter(Activity activity, boolean type) {
        this.activity = activity;
        if (activity instanceof AddProductsFromRegistration) {
            // Collections.reverse changes ConfigConstants.taxList itself, so every other reader of
            // that list sees the reversed order, and each further construction from
            // AddProductsFromRegistration flips it again.
            Collections.reverse(taxList);
        }
        this.type = type;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final View row = LayoutInflater.from(activity).inflate(R.layout.spinner_grn_header_txt, parent, false);
        TextView txt_header = row.findViewById(R.id.txt_header);
        View view = row.findViewById(R.id.view);

        // Both branches set the tax name; only getView, inside GRNCartActivity, also logs it under
        // the tag "DTA".
        if (activity instanceof GRNCartActivity)
            txt_header.setText(taxList.get(position).getName());
        else
            txt_header.setText(taxList.get(position).getName());

        // Dropdown rows explicitly show the layout's view element, while getView leaves it in its
        // inflated state.
        view.setVisibility(View.VISIBLE);

        return row;
    }

    @Override
    public int getCount() {
        return taxList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return taxList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = LayoutInflater.from(activity).inflate(R.layout.spinner_grn_header_txt, parent, false);
        TextView txt_header = row.findViewById(R.id.txt_header);
        if (activity instanceof GRNCartActivity) {
            txt_header.setText(taxList.get(position).getName());
            CommonFunctions.isLogPrintValue("DTA", taxList.get(position).getName());
        } else
            txt_header.setText(taxList.get(position).getName());

        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isEnabled(int arg0) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver arg0) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver arg0) {
    }
}
