/*
 * Supplies product search rows from an ArrayAdapter whose Filter narrows products by a
 * case-insensitive prefix of the product name. getFilter lazily creates one ListFilter. On its
 * first run, the filter snapshots the current listData into dataListAllItems, and every later
 * match is computed against that snapshot. publishResults then swaps listData for the result.
 * getCount, getItem and getView all read listData rather than the list handed to the superclass,
 * so what the rows show always follows the latest filter result.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.app.beans.ProductSearch;
import com.app.pogo91.R;

import java.util.ArrayList;
import java.util.List;

public class ProductGRNSearchAdapter extends ArrayAdapter<ProductSearch> {
    private ArrayList<ProductSearch> listData;
    private LayoutInflater layoutInflater;
    private Context cnt;
    /**
     * Null until the first filter run; after that, a fixed copy of the full product list.
     */
    private List<ProductSearch> dataListAllItems;
    private ListFilter listFilter;

    public ProductGRNSearchAdapter(Context cnt, ArrayList<ProductSearch> listData) {
        super(cnt, android.R.layout.simple_list_item_1, listData);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(cnt);
        this.cnt = cnt;
    }

    /**
     * Reads listData, which publishResults replaces, so the count reflects the current filter
     * result.
     */
    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public ProductSearch getItem(int position) {
        return listData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Each row shows only the product name, cached through the ViewHolder tag.
            convertView = layoutInflater.inflate(R.layout.list_row_product_search, null);
            holder = new ViewHolder();
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductSearch p = listData.get(position);

        holder.txtTitle.setText(p.getProductName());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (listFilter == null) {
            listFilter = new ListFilter();
        }
        return listFilter;
    }

    class ViewHolder {
        TextView txtTitle;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            Filter.FilterResults results = new Filter.FilterResults();

            // Keep a copy of the full list the first time a filter runs
            if (dataListAllItems == null) {
                synchronized (lock) {
                    // The copy is taken before listData has ever been replaced, so it captures the
                    // full list the adapter was built with.
                    dataListAllItems = new ArrayList<>(listData);
                }
            }

            // A null or empty prefix restores the whole snapshot.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // For example, the prefix "ri" matches "Rice" and "RIBBON" but not "Brinjal",
                // because the match must start at the first character.
                String searchStrLowerCase = prefix.toString().toLowerCase();
                ArrayList<ProductSearch> matchValues = new ArrayList<>();
                for (ProductSearch dataItem : dataListAllItems) {
                    String productName = dataItem.getProductName();
                    if (productName.toLowerCase().startsWith(searchStrLowerCase))
                        matchValues.add(dataItem);
                }

                results.values = matchValues;
                results.count = matchValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // A null result falls back to an empty list, so getCount reports 0 instead of failing.
            if (results.values != null) {
                listData = (ArrayList<ProductSearch>) results.values;
            } else {
                listData = new ArrayList<ProductSearch>();
            }
            // With no matches, the list is invalidated instead of just refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
