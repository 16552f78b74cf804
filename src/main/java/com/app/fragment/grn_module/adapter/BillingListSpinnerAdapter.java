/*
 * Fills a spinner from a list of ProductTaxBeans. It inflates a fresh layout for the closed
 * spinner and for each drop-down row. Each row shows the tax's percentage followed by "%" when the
 * activity passed in is a GRNCartActivity, and the tax's name otherwise. The list index serves as
 * the item id, and getItem returns the bean at that index.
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
import com.app.util.ConfigConstants;

import java.util.List;

public class BillingListSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {


    private Activity activity;
    /**
     * Starts as ConfigConstants.taxList, but the constructor always replaces it with its taxList
     * argument.
     */
    List<ProductTaxBeans> taxList = ConfigConstants.taxList;
    boolean type;


    public BillingListSpinnerAdapter(List<ProductTaxBeans> taxList, Activity activity, boolean type) {

        this.taxList = taxList;
        this.activity = activity;
        this.type = type;

    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // The recycled view passed in is ignored, so a new row is inflated on every call and
        // nothing carries over between positions.
        view = LayoutInflater.from(activity).inflate(R.layout.billing_spinner_header_txt, viewGroup, false);

        TextView txt_header = (TextView) view
                .findViewById(R.id.txt_header);

        // Checked on every call against the activity given to the constructor. For example, a bean
        // with percentage 18 shows "18%" inside GRNCartActivity, while anywhere else it shows the
        // bean's name.
        if (activity instanceof GRNCartActivity) {
            txt_header.setText(taxList.get(i).getPercentage() + "%");
        } else {
            txt_header.setText(taxList.get(i).getName());
        }

        return view;
    }


    @Override
    public int getCount() {
        return taxList.size();
    }

    @Override
    public Object getItem(int i) {
        return taxList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The index serves as the id, so ids shift when the list changes; hasStableIds reports
        // false accordingly.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        view = LayoutInflater.from(activity).inflate(R.layout.billing_spinner_txt, viewGroup, false);

        TextView txt_header = (TextView) view
                .findViewById(R.id.txt_header_one);

        if (activity instanceof GRNCartActivity) {
            txt_header.setText(taxList.get(i).getPercentage() + "%");
        } else {
            txt_header.setText(taxList.get(i).getName());
        }

        // Only the closed spinner view hides view_1; drop-down rows keep their layout as inflated.
        View view_1 = (View) view
                .findViewById(R.id.view_1);
        view_1.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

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
    public boolean isEnabled(int i) {
        return true;
    }
}
