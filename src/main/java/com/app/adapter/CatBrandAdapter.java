/*
 * Supplies brand rows for a spinner-style list, marking selected brands with a check icon and
 * drawing a divider under every row except the last. The closed view and the dropdown rows both go
 * through initView, which builds each row from the Brand at that position.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.beans.Brand;
import com.app.pogo91.R;

import java.util.ArrayList;

public class CatBrandAdapter extends ArrayAdapter<Brand> {
    private ArrayList<Brand> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;


    public CatBrandAdapter(Context context, ArrayList<Brand> listData) {
        // Gives ArrayAdapter the row layout and title id. getView and getDropDownView still build
        // rows themselves, and count and items come from listData.
        super(context, R.layout.day_time_row, R.id.txtTitle, listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        this.cnt = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Passes a null parent, which initView never reads because it inflates with a null root.
        return initView(position, convertView, null);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        Brand bean;
        bean = getItem(position);

        // A new row is inflated on every call and convertView is not reused, so each call returns
        // a fresh view.
        View row = layoutInflater.inflate(R.layout.day_time_row, null);
        TextView textTitle = (TextView) row.findViewById(R.id.txtTitle);
        TextView textTime = (TextView) row.findViewById(R.id.txtTime);
        ImageView imageView = (ImageView) row.findViewById(R.id.imgCheck);
        View viewMe = (View) row.findViewById(R.id.viewMe);
            textTitle.setText(bean.getName());

            if (bean.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        // Only the last row hides its divider; e.g. with 4 brands, position 3 has none.
        if(listData.size()-1==position){
            viewMe.setVisibility(View.GONE);
        }else {
            viewMe.setVisibility(View.VISIBLE);
        }

        return row;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Brand getItem(int arg0) {
        return listData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position also serves as the item id.
        return arg0;
    }
}
