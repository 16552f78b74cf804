/*
 * Shows tutorial categories as an expandable list. Clicking a category opens a nested list of its
 * tutorial topics, and clicking a topic passes its screen name to CommonFunctions.helpButtonMethod
 * with the fragment manager. Categories are loaded once in the constructor, and a category's
 * topics only when it is expanded. At most one nested ListingAdapter is kept, and lastSelected
 * records which category it belongs to, so a second click on the same category collapses it.
 */
package com.app.fragment.homePackage.helpHome;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.YoutubeTutorialTable;
import com.app.util.CommonFunctions;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.MyAdapter> {
    Activity context;
    ProductDatabaseHandler dbHandler;
    List<String> categoryList;
    ListingAdapter listingAdapter = null;
    /**
     * Shared by all rows and overwritten on each bind and click, so it holds the category bound or
     * clicked most recently, not a per-row value.
     */
    String categoryName = "";
    /**
     * Position of the expanded category, or -1 when none is expanded.
     */
    int lastSelected = -1;
    FragmentManager supportFragmentManager;

    public HelpAdapter(Activity context, FragmentManager supportFragmentManager) {
        this.context = context;
        dbHandler = new ProductDatabaseHandler(context);
        this.supportFragmentManager = supportFragmentManager;
        categoryList = dbHandler.tutorialCategoryList();
    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.help_category_item, parent, false);
        return new MyAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyAdapter holder, final int position) {
        categoryName = categoryList.get(position);
        holder.categoryName_TextView.setText(CommonFunctions.checkString(categoryName));
        holder.item_LinearLyout.setOnClickListener(v -> {
            // Re-read from the list by position because later binds may have overwritten the
            // shared field.
            categoryName = categoryList.get(position);
            CommonFunctions.isLogPrintValue("Clicked_VideoCategory56", categoryName);
            // Every click first empties the current nested list and resets the clicked row's arrow
            // to 0 degrees.
            if (listingAdapter != null) {
                holder.categoryIcon.setRotation(0);
                listingAdapter.clean();
                listingAdapter.notifyDataSetChanged();
            }
            // With nothing open (-1), clicking row 2 expands it and stores 2. Clicking row 2 again
            // empties its list and stores -1. Clicking row 3 instead empties row 2's list and
            // expands row 3.
            if (lastSelected != position) {
                lastSelected = position;
                CommonFunctions.isLogPrintValue("Clicked_VideoCategory62", categoryName);
                expandMethod(holder, categoryName);
            } else {
                lastSelected = -1;
            }
        });
    }

    private void expandMethod(MyAdapter holder, String categoryName) {
        // The 90-degree arrow marks the row as expanded; the nested RecyclerView gets a fresh
        // layout manager and a new ListingAdapter on each expand.
        holder.categoryIcon.setRotation(90);
        holder.mappedScreen_RecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Topics are fetched by category with an empty first argument; the anonymous subclass
        // supplies the topic click action.
        listingAdapter = new ListingAdapter(dbHandler.getVideoTutorial("", categoryName)) {
            @Override
            void onItemClick(String screenName) {
                CommonFunctions.isLogPrintValue("VIDEOSCREENNAME", screenName);
                CommonFunctions.helpButtonMethod(supportFragmentManager, screenName, "");
            }
        };
        holder.mappedScreen_RecyclerView.setAdapter(listingAdapter);
    }


    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyAdapter extends RecyclerView.ViewHolder {
        TextView categoryName_TextView;
        ImageView categoryIcon;
        LinearLayout item_LinearLyout;
        RecyclerView mappedScreen_RecyclerView;

        public MyAdapter(@NonNull View itemView) {
            super(itemView);
            categoryName_TextView = itemView.findViewById(R.id.categoryName_TextView_ID);
            categoryIcon = itemView.findViewById(R.id.categoryIcon_ImageView_ID);
            item_LinearLyout = itemView.findViewById(R.id.item_LinearLyout_ID);
            mappedScreen_RecyclerView = itemView.findViewById(R.id.mappedScreen_RecyclerView_ID);
        }
    }

    /**
     * Nested adapter for the tutorial rows of one category; subclasses decide what a topic click
     * does through onItemClick.
     */
    abstract class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.MyHolder> {
        List<YoutubeTutorialTable> youtubeTutorialTableList;

        public ListingAdapter(List<YoutubeTutorialTable> product_modelList) {
            this.youtubeTutorialTableList = product_modelList;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            YoutubeTutorialTable youtubeTutorialTable = youtubeTutorialTableList.get(position);
            holder.category_TextView.setText(youtubeTutorialTable.getTopic());
        }

        abstract void onItemClick(String screenName);

        @Override
        public int getItemCount() {
            return youtubeTutorialTableList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView category_TextView;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                category_TextView = itemView.findViewById(R.id.category_TextView_ID);
                // The grey colour is applied once per inflated row, using the outer adapter's
                // activity as context.
                category_TextView.setTextColor(ContextCompat.getColor(context, R.color.grey));
                itemView.setOnClickListener(v -> {
                    // The position is read at click time, so the row reports where it currently
                    // sits in the nested list.
                    YoutubeTutorialTable youtubeTutorialTable = youtubeTutorialTableList.get(getAdapterPosition());
                    onItemClick(youtubeTutorialTable.getScreen_name());
                });
            }
        }

        /**
         * Clears the list this adapter was given, in place, then refreshes; the outer adapter
         * calls it before collapsing or switching categories.
         */
        public void clean() {
            youtubeTutorialTableList.clear();
            notifyDataSetChanged();
        }
    }
}
