/*
 * Fills a ListView with margin rows from a list of TopSpenderByMargin entries, reusing each row's
 * views through a tag-stored holder. Binding sets the high-margin product name and its gross
 * margin sum with the currency string in front; the context kept in the constructor supplies that
 * string. The low-margin views are looked up and held, but getView does not set them.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.TopSpenderByMargin;

import java.util.ArrayList;

public class TopSpenderAdapterByMargin extends BaseAdapter {
    private ArrayList<TopSpenderByMargin> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;

    public TopSpenderAdapterByMargin(Context context, ArrayList<TopSpenderByMargin> listData) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The four text views are looked up once per inflated row and cached in the tag. Reused
        // rows skip those lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_top_spenders_by_margin, null);
            holder = new ViewHolder();

            holder.txtProductName_high = (TextView) convertView.findViewById(R.id.txtProductName_high);
            holder.txtGrossMargin_high = (TextView) convertView.findViewById(R.id.txtGrossMargin_high);
            holder.txtProductName_low = (TextView) convertView.findViewById(R.id.txtProductName_low);
            holder.txtGrossMargin_low = (TextView) convertView.findViewById(R.id.txtGrossMargin_low);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A failure such as a missing high-margin entry is only logged, and the row is returned
        // with whatever text it held.
        try {
            TopSpenderByMargin data = listData.get(position);

            holder.txtProductName_high.setText(data.getHighMargin().getProductName());
            // The currency string is joined directly to the gross margin sum as returned, with no
            // rounding, unlike the other report adapters.
            holder.txtGrossMargin_high.setText(cnt.getResources().getString(R.string.str_rs) + data.getHighMargin().getGrossMarginSum());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        TextView txtProductName_high;
        TextView txtGrossMargin_high;
        TextView txtProductName_low;
        TextView txtGrossMargin_low;
    }

}
