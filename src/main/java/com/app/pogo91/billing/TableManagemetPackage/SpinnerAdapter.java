/*
 * ArrayAdapter over a mixed list whose rows show TableLocationData by location name and
 * StaffUserData by user name. Both the closed spinner and its drop-down use the same spinner_item
 * layout. The first location row is drawn with a gray background and white text. A fresh view is
 * inflated on every call, and convertView is never reused.
 */
package com.app.pogo91.billing.TableManagemetPackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.beans.StaffUserData;
import com.app.beans.TableLocationData;
import com.app.pogo91.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<Object> {

    private LayoutInflater layoutInflater;

    /**
     * The same list is handed to the superclass; getCount and getItem read it directly.
     */
    private ArrayList<Object> listData;

    private Context context;

    public SpinnerAdapter(Context context, ArrayList<Object> listData) {
        super(context, android.R.layout.simple_spinner_item, android.R.id.text1, listData);
        this.context = context;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView);
    }

    private View initView(int position, View convertView) {


        Object ob = getItem(position);

        View view = layoutInflater.inflate(R.layout.spinner_item, null);
        TextView textView =  view.findViewById(R.id.item_textView_ID);

        // Items of any other type leave the row text empty.
        if (ob instanceof TableLocationData) {
            TableLocationData tableLocationData = (TableLocationData) ob;
            tableLocationData.getId();
            String locationName = tableLocationData.getLocationName();
            // Because each row is freshly inflated, the gray styling given to position 0 cannot
            // carry over to other rows.
            if (position == 0) {
                textView.setText(locationName);
                textView.setBackgroundColor(ContextCompat.getColor(context, R.color.tintGray));
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {


                textView.setText(locationName);
            }
        } else if (ob instanceof StaffUserData) {
            StaffUserData staffUserData = (StaffUserData) ob;
            String username=staffUserData.getUserName();
            textView.setText(username);
        }


        return view;
    }

    @Override
    public int getCount() {
         return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // A position equal to the size maps to the last item instead of going out of bounds; with
        // three items, position 3 returns item 2. Positions further out still throw
        // IndexOutOfBoundsException from ArrayList.
        if (listData.size() == position) {

            return listData.get(position - 1);
        } else {
            return listData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }


}
