/*
 * Lists search tags, each with a remove icon, and keeps the product's search keywords in step with
 * the list. Tapping an icon passes that row's position as a string to the Responce callback, which
 * is left to change the list, and then refreshes every row. Each bind rebuilds the keyword string
 * from the whole list and stores it on the activity's product.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class SearchTagsAdapter extends RecyclerView.Adapter<SearchTagsAdapter.VBViewHolder> {

    private final ArrayList<String> searchTagsArr;
    private final ProductAddActivity activity;
    private final Responce responce;

    public SearchTagsAdapter(ArrayList<String> searchTagsArr, ProductAddActivity activity, Responce responce) {
        this.searchTagsArr = searchTagsArr;
        this.activity = activity;
        this.responce = responce;
    }

    @NonNull
    @Override
    public VBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchtags_item, parent, false);
        return new VBViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VBViewHolder holder, final int position) {
        String tmp = searchTagsArr.get(position);
        holder.tagName_textView.setText(tmp);
        // The position captured at bind time is sent; the full refresh afterwards rebinds every
        // row with its current position.
        holder.cancelTag_ImageView.setOnClickListener(v -> {
            try {
                responce.responce(position + "");
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Tags are prepended, so ["red","blue"] gives "blue,red," with a trailing comma; an empty
        // list binds no rows, so the keywords are not updated here.
        String tagss = "";
        for (int i = 0; i < searchTagsArr.size(); i++) {
            tagss = searchTagsArr.get(i) + "," + tagss;
        }
        CommonFunctions.isLogPrintValue("SearchTags","__"+tagss);
        activity.productList.getProducts().setSearch_keywords(tagss);
    }

    @Override
    public int getItemCount() {
        return searchTagsArr.size();
    }

    class VBViewHolder extends RecyclerView.ViewHolder {
        TextView tagName_textView;
        ImageView cancelTag_ImageView;

        VBViewHolder(View itemView) {
            super(itemView);
            tagName_textView = (TextView) itemView.findViewById(R.id.tagName_textView_ID);
            cancelTag_ImageView = (ImageView) itemView.findViewById(R.id.cancelTag_ImageView_ID);
        }
    }
}
