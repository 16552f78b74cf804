/*
 * Feeds supplier rows to a list view, each showing the legal name and address joined by a comma.
 * Views are reused through a holder stored as the view's tag. filter rebuilds the shown list from
 * a copy of the suppliers taken in the constructor.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.db.table.Supplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupplierListAdapter extends BaseAdapter {

    private List<Supplier> listData;
    private LayoutInflater layoutInflater;
    /**
     * Copy taken at construction and never changed by filter, so it always holds the full supplier
     * set given then.
     */
    private ArrayList<Supplier> arraylist;

    public SupplierListAdapter(Context aContext, List<Supplier> supplierArrayList) {
        listData = supplierArrayList;
        layoutInflater = LayoutInflater.from(aContext);
        arraylist = new ArrayList<>();
        arraylist.addAll(supplierArrayList);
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given; otherwise the view's tag
            // already holds the holder built here.
            convertView = layoutInflater.inflate(R.layout.list_row_supplier, null);
            holder = new ViewHolder();
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Supplier supplier = listData.get(position);

        // Plain string concatenation, e.g. legal name "A" and address "B" give "A,B"; a null part
        // appears as "null".
        String name = supplier.getLegal_name() + "," + supplier.getAddress();

        holder.txtTitle.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView txtTitle;
    }

    // Keeps suppliers whose phone number or full name contains the search text
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears listData, which is the list object the caller passed in, so the caller sees the
        // filtered result too. An empty search restores all suppliers; otherwise matching is a
        // lowercase substring test, e.g. "12" keeps a supplier whose phone number contains 12.
        listData.clear();
        if (charText.length() == 0) {
            listData.addAll(arraylist);
        } else {
            for (Supplier supplier : arraylist) {
                if (supplier.getPhone_number()
                        .toLowerCase(Locale.getDefault())
                        .contains(charText)
                        || supplier.getFull_name()
                        .toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    listData.add(supplier);
                }
            }
        }
        notifyDataSetChanged();
    }

}
