/*
 * Backs a suggestion list of CommonAddress entries, each row showing the address name, with a
 * case-insensitive substring Filter. The constructor keeps the caller's list as listData, which is
 * also the list handed to the ArrayAdapter superclass. It copies that list into tempAddressList,
 * the fixed pool every search scans. performFiltering builds matches from that pool, and
 * publishResults replaces the adapter's contents through clear and add, which getCount and getView
 * then read back from listData.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.app.beans.CommonAddress;
import com.app.pogo91.R;

import java.util.ArrayList;

public class CommonAddressAdapter extends ArrayAdapter<CommonAddress> {
    private ArrayList<CommonAddress> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;
    private ArrayList<CommonAddress> tempAddressList;
    private ArrayList<CommonAddress> suggestions;


    public CommonAddressAdapter(Context context, ArrayList<CommonAddress> listData) {
        super(context, android.R.layout.simple_list_item_1, listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        this.cnt = context;
        // The snapshot is taken once here, so later clear and add calls on the adapter never
        // shrink the pool a search looks through.
        tempAddressList = new ArrayList<>(listData);
        suggestions= new ArrayList<>(listData);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A non-null convertView already carries its ViewHolder as a tag, so the title view is
        // looked up only when a row is first inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_product_search, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonAddress dataModel = listData.get(position);
        holder.txtTitle.setText(dataModel.getName());



        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Under the Android Filter contract, performFiltering runs on a worker thread and
     * publishResults on the UI thread.
     */
    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((CommonAddress) (resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null or empty query returns empty results with count 0, which publishResults
            // ignores, so the list keeps its last contents.
            if (constraint != null && constraint.length() > 0) {
                // Each pass starts a fresh suggestions list and hands it out as results.values, so a
                // later pass never touches what an earlier pass published.
                suggestions = new ArrayList<>();
                for (CommonAddress customer : tempAddressList) {
                    // Both sides are lowercased, so the query "main" matches a name "Main Road"
                    // but not "Mian Road".
                    if (customer.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<CommonAddress> filterList = (ArrayList<CommonAddress>) results.values;
            // Only a non-empty result replaces the list, so a query with no matches leaves the
            // previous suggestions showing.
            if (results != null && results.count > 0) {
                clear();
                for (CommonAddress customer : filterList) {
                    add(customer);
                    notifyDataSetChanged();
                }
            }
        }
    };

    class ViewHolder {
        TextView txtTitle;
    }

}
