/*
 * Supplies rows for an Android Spinner: the closed spinner shows a row from
 * store_setting_sp_bottom_view and the opened list shows a row from store_setting_sp_header_view,
 * each holding one text. When the host activity is a SelectPaymentModesActivity, count, items and
 * labels come from the bussinessTypeTitle strings. For any other activity they come from each
 * StoreInvoice's master name in dataList. Both lists are read by index, so a position must lie
 * below the size of the list in use.
 */
package com.app.fragment.store_settings.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.SelectPaymentModesActivity;
import com.app.room.db.table.StoreInvoice;

import java.util.List;

public class StoreLegalCommonSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Invoice rows read by index whenever the host is not a SelectPaymentModesActivity; the
     * caller's list is kept by reference, not copied.
     */
    private List<StoreInvoice> dataList;
    private Activity activity;

    public StoreLegalCommonSpinnerAdapter( List<StoreInvoice> dataList,
            Activity activity){
        this.dataList = dataList;
        this.activity = activity;

    }

    /**
     * Title strings used in place of dataList when the host is a SelectPaymentModesActivity.
     */
    private List<String> bussinessTypeTitle;

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so no row view is
        // reused between positions.
        convertView = LayoutInflater.from(activity).inflate(R.layout.store_setting_sp_header_view, parent, false);
        TextView textView = convertView.findViewById(R.id.txt_header_one);
        if (activity instanceof SelectPaymentModesActivity)
            textView.setText(bussinessTypeTitle.get(position));
        else
            textView.setText(dataList.get(position).getMaster_name());
        return convertView;
    }

    @Override
    public int getCount() {
        if (activity instanceof SelectPaymentModesActivity)
            return bussinessTypeTitle.size();
        else
            return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        if (activity instanceof SelectPaymentModesActivity)
            return bussinessTypeTitle.get(position);
        else
            return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place rather than the item;
        // hasStableIds reports false to match.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (int)getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The selected-item view uses a different layout and a different text id (txt_header) than
        // the drop-down row, but takes its label from the same source.
        convertView = LayoutInflater.from(activity).inflate(R.layout.store_setting_sp_bottom_view, parent, false);
        TextView textView = convertView.findViewById(R.id.txt_header);
        if (activity instanceof SelectPaymentModesActivity)
            textView.setText(bussinessTypeTitle.get(position));
        else
            textView.setText(dataList.get(position).getMaster_name());
        return convertView;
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
    public void registerDataSetObserver(DataSetObserver paramDataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver paramDataSetObserver) {

    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }
}
