/*
 * Lists filter options as checkboxes and restores their checked state from the selection sets held
 * in BulkEditFilterData. Each holder picks one ID set, chosen by the filter active when the holder
 * is created. Binding checks a box when that set contains the option's id. Subclasses decide what
 * ticking a box does through onItemSelect.
 */
package com.app.fragment.productPackage.bulkeditPackage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.BulkEditFilterData;
import com.app.beans.FilterData;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewDataHolder> {

    ArrayList<FilterData> filterDataArrayList;
    BulkEditFilterData bulkEditFilterData;

    public FilterAdapter(ArrayList<FilterData> filterDataArrayList, BulkEditFilterData bulkEditFilterData) {
        this.filterDataArrayList = filterDataArrayList;
        this.bulkEditFilterData = bulkEditFilterData;
    }

    @NonNull
    @Override
    public ViewDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_filter_item, parent, false), bulkEditFilterData);
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterAdapter.ViewDataHolder holder, final int position) {
        FilterData filterData = filterDataArrayList.get(position);
        holder.filter_CheckBox.setText(CommonFunctions.checkString(filterData.getName()));
        // The listener is attached before setChecked, so restoring the checked state during
        // binding also calls onItemSelect whenever the box's state actually changes.
        holder.filter_CheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemSelect(position, isChecked));

        // Options are matched by their id, not by their position in the list.
        boolean check = holder.selectedFilters.contains(filterData.getId());
        holder.filter_CheckBox.setChecked(check);

    }

    @Override
    public int getItemCount() {
        return filterDataArrayList.size();
    }

    /**
     * Called with the adapter position and the new state whenever a box changes, including changes
     * made during binding.
     */
    protected abstract void onItemSelect(int position, boolean isChecked);

    static class ViewDataHolder extends RecyclerView.ViewHolder {
        CheckBox filter_CheckBox;
        HashSet<Integer> selectedFilters;

        ViewDataHolder(View itemView, BulkEditFilterData bulkEditFilterData) {
            super(itemView);
            filter_CheckBox = itemView.findViewById(R.id.category_CheckBox_ID);


            // currentFilter() 1 selects categories, 2 product types, 3 taxes, 4 online, 5 product
            // images and 6 published. Any other value gives a new empty set, so no box starts
            // checked. The set is picked once, here, so the holder keeps it even if the current
            // filter changes later.
            switch (bulkEditFilterData.currentFilter()) {
                case 1:
                    selectedFilters = bulkEditFilterData.getCategoriesID();
                    CommonFunctions.isLogPrintValue("CATEGORYFILTERs~~~~~~~~~~~", selectedFilters + "");
                    break;
                case 2:
                    selectedFilters = bulkEditFilterData.getProductType();
                    CommonFunctions.isLogPrintValue("PRODUCTTYPEFILTER~~~~~~~~~~~", selectedFilters + "");
                    break;
                case 3:
                    selectedFilters = bulkEditFilterData.getTaxlist();
                    CommonFunctions.isLogPrintValue("TAXFILTER~~~~~~~~~~~", selectedFilters + "");
                    break;
                case 4:
                    selectedFilters = bulkEditFilterData.getOnline();
                    CommonFunctions.isLogPrintValue("ONLINEFILTER~~~~~~~~~~~", selectedFilters + "");
                    break;
                case 5:
                    selectedFilters = bulkEditFilterData.getProductImages();
                    CommonFunctions.isLogPrintValue("PRODUCTIMAGEFILTER~~~~~~~~~~~", selectedFilters + "");
                    break;
                case 6:
                    selectedFilters = bulkEditFilterData.getPublished();
                    CommonFunctions.isLogPrintValue("PUBLISHFILTER~~~~~~~~~~~", selectedFilters + "");
                    break;
                default:
                    selectedFilters = new HashSet<>();
                    break;
            }

        }

    }


}
