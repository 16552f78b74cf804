/*
 * Backs a BaseAdapter list of out-of-stock products, read from Invoice objects. Each row shows the
 * name, an initial icon, the MRP, the selling price and the last-update text. Rows are recycled
 * through convertView, with a ViewHolder stored in the tag. Every view is set on each call, so a
 * recycled row never keeps the previous product's text.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.beans.Invoice;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class ProductOutOfStockAdapter extends BaseAdapter {

    private ArrayList<Invoice> listData;
    private LayoutInflater layoutInflater;
    Context context;

    public ProductOutOfStockAdapter(Context aContext, ArrayList<Invoice> listData) {
        this.listData = listData;
        this.context = aContext;
        layoutInflater = LayoutInflater.from(aContext);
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
        // The position is the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the row root's layout_* attributes are not applied, because no
            // parent exists to build LayoutParams.
            convertView = layoutInflater.inflate(R.layout.list_row_product_out_of_stock, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.icon_TextView = (TextView) convertView.findViewById(R.id.icon_TextView_ID);
            holder.mrp_OS_TXT = (TextView) convertView.findViewById(R.id.mrp_OS_TXT);
            holder.sp_OS_TXT = (TextView) convertView.findViewById(R.id.sp_OS_TXT);
            holder.lastUpdate_OS_TXT = (TextView) convertView.findViewById(R.id.lastUpdate_OS_TXT);
            // Later calls that receive this view reuse the holder from the tag instead of calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Invoice currentListData = listData.get(position);
        // substring(0, 1) below needs proName to have at least one character.
        String proName = CommonFunctions.checkString(currentListData.getProduct_name());

        currentListData.getProductId();
        String sellingPrice = currentListData.getSellingPrice();
        String mrp = currentListData.getMrp();
        String stockDate = currentListData.getUpdateDate();

        // The currency string is read from resources on every getView call.
        String rs = context.getString(R.string.str_rs);

        holder.txtName.setText(proName);
        // The icon takes the first character of the product name, as returned by checkString.
        holder.icon_TextView.setText(proName.substring(0, 1));
        // The colour is picked from the row position, so the same product can get a different
        // colour after the list changes.
        CommonFunctions.randomColor(context, holder.icon_TextView, position);


        // The raw price strings go straight to convertRuppeFormate. Each line is a fixed label,
        // then the currency string, then the formatted amount.
        holder.mrp_OS_TXT.setText("MRP: " + rs + CommonFunctions.convertRuppeFormate(mrp));
        holder.sp_OS_TXT.setText("SP: " + rs + CommonFunctions.convertRuppeFormate(sellingPrice));

        // Logs the raw update date under a fixed tag before it is shown.
        CommonFunctions.isLogPrintValue("ProductOutOfStodapter", "--" + stockDate);
        // The update date is shown as stored, with no date conversion.
        holder.lastUpdate_OS_TXT.setText(stockDate);

        return convertView;

    }

    static class ViewHolder {
        TextView txtName, mrp_OS_TXT, sp_OS_TXT, lastUpdate_OS_TXT, icon_TextView;

    }


}
