/*
 * Feeds a spinner from a caller-supplied list of State rows, drawing each state_name with one
 * layout in the closed spinner and another in the drop-down. The list reference is kept rather
 * than copied, so changes the caller makes to it show on the next redraw. A null list gives an
 * empty spinner.
 */
package com.app.fragment.store_settings.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.db.table.State;
import com.app.util.CommonFunctions;

import java.util.List;

/**
 * Spinner adapter over the states kept in the local State table: each row shows the state's name.
 * The caller reads the chosen state from its own list at the selected position (item ids are the
 * state ids).
 */
public class StateSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final List<State> dataList;
    private final Activity activity;

    public StateSpinnerAdapter(Activity activity, List<State> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner draws no rows instead of failing here.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's state id rather than its position, so the spinner's selected item id
        // is the state id itself.
        return dataList.get(position).getState_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset below.
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.store_setting_sp_bottom_view, parent, false);
        TextView textView = convertView.findViewById(R.id.txt_header);
        textView.setText(CommonFunctions.checkString(dataList.get(position).getState_name()));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows use their own layout and text view id, so they can look different
        // from the closed spinner.
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.store_setting_sp_header_view, parent, false);
        TextView textView = convertView.findViewById(R.id.txt_header_one);
        textView.setText(CommonFunctions.checkString(dataList.get(position).getState_name()));
        return convertView;
    }
}
