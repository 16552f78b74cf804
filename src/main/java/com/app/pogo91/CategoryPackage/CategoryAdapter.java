/*
 * Binds CategoryData rows into RecyclerView items, each showing a name, an image or initial-letter
 * badge, a share action and an online switch. The adapter keeps a full list and a displayed list.
 * getFilter narrows the displayed list by case-insensitive name match, and onBindViewHolder and
 * getItemCount read from the displayed list. Toggling the switch sends the new status to the
 * server through Retrofit. The model and local database are updated only when the JSON reply
 * carries code 200; any other outcome rebinds rows from the unchanged model. Name clicks are
 * reported through the DataResponseObj callback.
 */
package com.app.pogo91.CategoryPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyAdapter> implements Filterable {
    /**
     * This field is captured in onCreateViewHolder and is null until the first holder is created;
     * Glide, sharing and the online API all rely on it.
     */
    private Context context;
    private final DataResponseObj dataResponse;
    /**
     * catDataArrList is the full set searched by the filter, and catDataArrListFiltered is what is
     * displayed; both start as the caller's list object.
     */
    ArrayList<CategoryData> catDataArrList, catDataArrListFiltered;
    /**
     * Controls only whether each row's share button is visible.
     */
    public boolean isMainCategory;

    public CategoryAdapter(ArrayList<CategoryData> catDataArrList, boolean isMainCategory, DataResponseObj response) {

        this.catDataArrList = catDataArrList;
        this.catDataArrListFiltered = catDataArrList;
        this.dataResponse = response;
        this.isMainCategory = isMainCategory;
    }

    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup parent, int i ){
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new MyAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAdapter holder, int position) {

        // position indexes the displayed (filtered) list, not the full list.
        CategoryData data = catDataArrListFiltered.get(position);

        String categoryName = data.getName();
        holder.categoryName.setText(categoryName);
        // The switch always reflects the model, so a rebind undoes any toggle the server did not
        // confirm.
        holder.showOnline_Switch.setChecked(data.isIs_Online());

        String imageURL = data.getImage();
        CommonFunctions.isLogPrintValue("CategoryAdapterListing",categoryName +"__"+ imageURL+"<-");

        // A URL that is null, empty or the literal text "null" falls through to the letter badge.
        if (imageURL != null && !imageURL.isEmpty() && !imageURL.equalsIgnoreCase("null")) {

            // The progress bar stays visible until one of the Glide listener callbacks hides it.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.categoryImage_TextView.setVisibility(View.GONE);

            Glide.with(context)
                    .load(imageURL)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(new RequestOptions().circleCrop())
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still apply the error drawable to the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            holder.categoryImage_ImageView.setVisibility(View.VISIBLE);
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.categoryImage_ImageView);

        } else {

            holder.categoryImage_ImageView.setVisibility(View.GONE);
            holder.categoryImage_TextView.setVisibility(View.VISIBLE);

            // An empty name gets an empty badge, since substring(0,1) needs at least one character.
            String strCatName = categoryName.isEmpty() ? "" : categoryName.substring(0,1).toUpperCase();
            holder.categoryImage_TextView.setText(strCatName);
            // The badge color comes from CommonFunctions.randomColor and is keyed by the row
            // position.
            CommonFunctions.randomColor(context, holder.categoryImage_TextView, position);
        }

        // Only the name text is clickable, and only when a callback was supplied.
        if (dataResponse != null) {
            holder.categoryName.setOnClickListener(view -> dataResponse.onResponse(data));
        }

        holder.shareCategory_Layout.setOnClickListener(view -> {
            CommonFunctions.hideSoftKeyboard((Activity) context);
            // Spaces become hyphens after trimming, so " Dry Fruits " becomes "Dry-Fruits/".
            String textShow = catDataArrListFiltered.get(position)
                    .getName().trim().replace(" ", "-") + "/";
            String storeName = Pref.getString(context, "show_online_url");

            String note = "Recommended Category link is below you can click" +
                    " and purchase products" + "\n" + "Link: ";

            String sendingText = "";
            // URLs containing this host get the slug right after the store URL; all others get
            // "/index/" inserted before it.
            if (storeName.contains("storefront.example")) {

                sendingText = note + storeName + "/" + textShow;
            } else {
                sendingText = note + storeName + "/index/" + textShow;
            }
            CommonFunctions.share(context, "Recommended Category", sendingText);
        });

        // Tapping anywhere on the switch row is forwarded to the switch itself.
        holder.showOnline_Layout.setOnClickListener(view -> holder.showOnline_Switch.performClick());
        holder.showOnline_Switch.setOnClickListener(view -> {

            CategoryData categorydata = catDataArrListFiltered.get(position);
            // The status sent is the negation of the switch's checked state at the moment of the
            // click.
            showCategoryOnline(!holder.showOnline_Switch.isChecked(), categorydata);
        });

        if (isMainCategory) {
            holder.shareCategory_Layout.setVisibility(View.VISIBLE);
        } else {
            holder.shareCategory_Layout.setVisibility(View.GONE);
        }
    }

    private void showCategoryOnline(boolean status, CategoryData categorydata) {
        Integer categoryId = categorydata.getCategory_id();
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        HashMap<String, Object> query = new HashMap<>();

        query.put("category_id", categoryId);
        // The server receives the status as 1 for online and 0 for offline.
        query.put("status", (status ? 1 : 0));
        // The model changes only once the server confirms; otherwise rows are rebound from it.

        apiInterface.ShowCategoryOnlineAPI("Token " + SharedPref.getUser(context).getToken(), query).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String jsonResponse = "";
                boolean saved = false;
                try {
                    if (response.body() != null) {
                        // A ResponseBody can be read only once, so the text is kept in
                        // jsonResponse for parsing and for the log line.
                        jsonResponse = response.body().string();
                    }
                    // With no body, jsonResponse stays "", JSONObject throws and the catch leaves
                    // saved false, which rebinds the rows.
                    JSONObject mainObj = new JSONObject(jsonResponse);

                    // Success is judged by the "code" field in the JSON, not by the HTTP status.
                    if (mainObj.getInt("code") == 200) {
                        categorydata.setIs_Online(status);
                        // Writing to the local table keeps the change after CategoriesListActivity
                        // reloads from the database.
                        new ProductDatabaseHandler(context).updateCategory(categorydata);
                        saved = true;
                    }

                } catch (Exception ex) {
                    CommonFunctions.printStackTrace(ex);
                }
                if (!saved) {
                    // Rebinding resets the switch to the unchanged isIs_Online value.
                    notifyDataSetChanged();
                }
                CommonFunctions.isLogPrintValue("ShowCATEGOYRONLINE", jsonResponse);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                // A network failure also rebinds, so the switch returns to its saved state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return catDataArrListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter instance that works on this adapter's lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence inputSearch) {
                // Android's Filter runs performFiltering on a worker thread.
                final String strName = inputSearch.toString();
                ArrayList<CategoryData> result;
                if (strName.isEmpty()) {

                    // An empty query returns the full list object itself, restoring every row.
                    result = catDataArrList;

                } else {
                    ArrayList<CategoryData> dataList = new ArrayList<>();
                    for (CategoryData rowData : catDataArrList) {

                        // Both sides are lowercased, so the query "fru" matches "Fresh Fruits".
                        final String text = rowData.getName().toLowerCase();
                        final String input = strName.toLowerCase();
                        if (text.contains(input)) {
                            dataList.add(rowData);
                        }
                    }
                    result = dataList;
                }

                FilterResults filterResults = new FilterResults();
                // The field itself is set only in publishResults, on the UI thread.
                filterResults.values = result;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {

                // The displayed list is replaced on the UI thread, before the rebind.
                catDataArrListFiltered = (ArrayList<CategoryData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The view holder caches every view a row binds, so findViewById runs once per created row.
     */
    static class MyAdapter extends RecyclerView.ViewHolder {

        ImageView categoryImage_ImageView;
        TextView categoryName;
        TextView categoryImage_TextView;
        LinearLayout shareCategory_Layout;
        ProgressBar progressBar;
        LinearLayout showOnline_Layout;
        CustomSwitch showOnline_Switch;

        MyAdapter(View view) {
            super(view);

            categoryImage_ImageView = view.findViewById(R.id.categoryImage_ImageView_ID);
            categoryName = view.findViewById(R.id.category_textView_ID);
            categoryImage_TextView = view.findViewById(R.id.categoryImage_TextView_ID);
            progressBar = view.findViewById(R.id.progress_bar);
            shareCategory_Layout = view.findViewById(R.id.shareCategory_Layout_ID);
            showOnline_Layout = view.findViewById(R.id.showOnline_Switch_Layout_ID);
            showOnline_Switch = view.findViewById(R.id.showOnline_Switch_Online_ID);

        }
    }

}
