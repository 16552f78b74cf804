/*
 * Spinner adapter over the shared ConfigConstants.taxList that labels each tax by percentage when
 * hosted in GRNCartActivity and by name elsewhere. getView and getDropDownView both inflate a
 * fresh row on every call instead of reusing convertView, and both right-align the label.
 * Registering or unregistering a data-set observer does nothing.
 */
package com.app.fragment.grn_module.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.beans.ProductTaxBeans;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.List;

public class TaxCustomListSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * Rows come from this shared list, not from the constructor's taxList argument, so changes
     * made to ConfigConstants.taxList elsewhere show up here.
     */
    List<ProductTaxBeans> taxList = ConfigConstants.taxList;
    private Activity activity;
    boolean type;

    public TaxCustomListSpinnerAdapter(List<ProductTaxBeans> taxList, Activity activity, boolean type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final View row = LayoutInflater.from(activity).inflate(R.layout.spinner_header_txt, parent, false);
        TextView txt_header = (TextView) row.findViewById(R.id.txt_header);

        if (activity instanceof GRNCartActivity) {
            // Concatenation appends a percent sign, so a percentage of 18 reads "18%".
            txt_header.setText(taxList.get(position).getPercentage() + "%");
        } else {
            txt_header.setText(taxList.get(position).getName());
        }
        txt_header.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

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
        // Item ids are list positions, matching hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = LayoutInflater.from(activity).inflate(R.layout.spinner_txt, parent, false);
        TextView txt_header = (TextView) row.findViewById(R.id.txt_header_one);
        if (activity instanceof GRNCartActivity) {
            // "%%" in the format is a literal percent sign, giving the same "18%" text as the
            // dropdown; the tax name is also logged under the tag "DTA".
            txt_header.setText(String.format("%s%%", taxList.get(position).getPercentage()));
            CommonFunctions.isLogPrintValue("DTA", taxList.get(position).getName());
        } else {
            txt_header.setText(taxList.get(position).getName());
        }


        txt_header.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        View view_1 = row.findViewById(R.id.view_1);
        // The closed spinner hides view_1 from the spinner_txt layout.
        view_1.setVisibility(View.GONE);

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
