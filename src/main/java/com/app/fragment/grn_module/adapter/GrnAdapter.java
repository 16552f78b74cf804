/*
 * Lists saved GRNs in a ListView, one GRN bean per row. Each row shows the GRN id with its final
 * amount, the creation date cut from its timestamp, and who billed it. Row views are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.app.fragment.grn_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.beans.GRN;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class GrnAdapter extends BaseAdapter {

    private ArrayList<GRN> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;

    public GrnAdapter(Context aContext, ArrayList<GRN> listData, String status) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
        cnt = aContext;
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_grnview, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtBillNo = (TextView) convertView.findViewById(R.id.txtBillNo);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtResend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GRN bean = listData.get(position);
        try {
            // Reads as "#", the id, " - ", the currency string, then the final amount.
            holder.txtBillNo.setText("#" + bean.getGrn_id() + " - " + cnt.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(bean.getFinal_amount()));
            // Keeps only the text before the first "T" of the created timestamp. With no "T",
            // indexOf returns -1 and substring throws. The catch below then leaves the date and
            // creator text as set by an earlier bind of this recycled view.
            holder.txtDate.setText(bean.getCreatedDate().substring(0, bean.getCreatedDate().indexOf("T")));
            holder.txtTitle.setText("Created By: " + bean.getBilled_by());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtBillNo;
        TextView txtDate;

    }

}
