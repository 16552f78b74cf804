/*
 * Fills a ListView with the top-selling product names and sold quantities, one TopSpenderByCount
 * entry per row. Rows are reused through a tag-stored holder, so the views are looked up only when
 * a new row is inflated.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.TopSpenderByCount;

import java.util.ArrayList;

public class TopSpenderAdapterByCount extends BaseAdapter {
    private ArrayList<TopSpenderByCount> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;

    public TopSpenderAdapterByCount(Context context, ArrayList<TopSpenderByCount> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        cnt = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder attached as a tag only when there is no convertView
        // to reuse; a recycled view gives its holder back through getTag.
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row's root.
            convertView = layoutInflater.inflate(R.layout.list_row_top_spenders_by_count, null);
            holder = new ViewHolder();
            holder.txtProductName = (TextView) convertView.findViewById(R.id.txtProductName);
            holder.txtSoldQty = (TextView) convertView.findViewById(R.id.soldQty_topSel_textView_ID);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name and sold quantity both come from the entry's nested getTopSellingCount()
        // object.
        TopSpenderByCount data = listData.get(position);

        holder.txtProductName.setText(data.getTopSellingCount().getProductName());
        holder.txtSoldQty.setText(data.getTopSellingCount().getSoldQuantity());

        return convertView;
    }

    static class ViewHolder {
        TextView txtProductName;
        TextView txtSoldQty;
    }
}
