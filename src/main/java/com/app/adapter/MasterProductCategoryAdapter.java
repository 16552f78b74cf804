/*
 * Lists either product categories or brand categories as single-text rows and hands the tapped
 * item back through a DataResponseObj. The constructor used decides the mode: the Category-list
 * constructor sets check to false, and the other takes check explicitly with a BrandCategory list.
 * onBindViewHolder and getItemCount both branch on check to pick which list to read. Rows with a
 * null name get no text or listener, and the divider line is hidden on the last row.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.BrandCategory;
import com.app.beans.Category;
import com.app.common.DataResponseObj;
import com.app.pogo91.R;

import java.util.List;

public class MasterProductCategoryAdapter extends RecyclerView.Adapter<MasterProductCategoryAdapter.MyAdapter> {


    private Context context;
    private List<Category> categoriesList;
    private List<BrandCategory> brandCategoryList;
    private DataResponseObj dataResponse;
    /**
     * Selects the list in use: true reads brandCategoryList, false reads categoriesList. The list
     * for the other mode is never assigned and stays null, so check must match the list supplied.
     */
    private boolean check = false;

    public MasterProductCategoryAdapter(List<Category> categoriesList, DataResponseObj dataResponse) {
        this.categoriesList = categoriesList;
        this.dataResponse = dataResponse;
        this.check = false;
    }

    public MasterProductCategoryAdapter(boolean check, List<BrandCategory> brandCategoryList, DataResponseObj dataResponse) {
        this.brandCategoryList = brandCategoryList;
        this.dataResponse = dataResponse;
        this.check = check;
    }


    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a row is created, only to get the
        // inflater.
        this.context = parent.getContext();
        return new MyAdapter(LayoutInflater.from(context).inflate(R.layout.business_category_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MasterProductCategoryAdapter.MyAdapter holder, int position) {
        if (check) {
            BrandCategory category = brandCategoryList.get(position);
            String name = category.getBrand__name();
            // A null name skips all binding for this row, so the text, click listener and divider
            // handling are all left as the holder already had them.
            if (name != null) {
                holder.categoryName.setText(name);
                // Without a callback no listener is attached, so taps on the row do nothing
                // through this adapter.
                if (dataResponse != null) {
                    holder.linearLayout.setOnClickListener(view -> {
                        dataResponse.onResponse(category);
                    });
                }
                // position + 1 equal to the list size marks the last row, for example position 4
                // of 5 items, and only that row's divider is removed.
                if (brandCategoryList.size() == position + 1) {
                    holder.viewLine.setVisibility(View.GONE);
                }
            }
        } else {
            Category category = categoriesList.get(position);
            String name = category.getName();
            if (name != null) {
                holder.categoryName.setText(name);
                if (dataResponse != null) {
                    holder.linearLayout.setOnClickListener(view -> {
                        dataResponse.onResponse(category);
                    });
                }
                if (categoriesList.size() == position + 1) {
                    holder.viewLine.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        if (check) {
            return brandCategoryList.size();
        } else {
            return categoriesList.size();
        }
    }

    /**
     * Despite its name this is the row's view holder; it keeps the name text, the clickable layout
     * and the divider line.
     */
    public static class MyAdapter extends RecyclerView.ViewHolder {

        private TextView categoryName;
        private RelativeLayout linearLayout;
        private View viewLine;

        MyAdapter(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.txtName);
            linearLayout = itemView.findViewById(R.id.layout);
            viewLine = itemView.findViewById(R.id.view_line);

        }
    }


}
