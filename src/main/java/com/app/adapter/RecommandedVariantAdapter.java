/*
 * Shows product variants as selectable tabs, with exactly one highlighted position held in
 * selectPos. A tap stores the position, passes it to the subclass's onClick and rebinds every row,
 * so the old highlight clears and the new one appears. Because holders are plain anonymous
 * ViewHolders, each bind looks up its views by id.
 */
package com.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CategoryProducts;
import com.app.pogo91.R;

import java.util.List;

public abstract class RecommandedVariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at 0, so the first variant is highlighted initially; with an empty list, no row
     * matches.
     */
    public int selectPos;
    private List<CategoryProducts.Variant> variant;

    public RecommandedVariantAdapter(List<CategoryProducts.Variant> categories) {
        variant = categories;
        selectPos = 0;
    }

    protected abstract void onClick(int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.variant_search_view, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TextView title = holder.itemView.findViewById(R.id.txt_title);
        View view = holder.itemView.findViewById(R.id.view_2);
        title.setText(variant.get(position).getVariant_id());

        // The selected tab gets the highlight background, black text and the indicator view. Every
        // other tab is transparent, with grey text and no indicator.
        if (position == selectPos) {
            title.setBackgroundResource(R.drawable.variant_select);
            title.setTextColor(Color.BLACK);
            view.setVisibility(View.VISIBLE);
        } else {
            title.setBackgroundColor(Color.TRANSPARENT);
            int color = Color.GRAY;
            title.setTextColor(color);
            view.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view1 -> {
            // Uses the position captured at bind time. That stays correct because each tap
            // triggers a full rebind.
            selectPos = position;
            onClick(position);
            notifyDataSetChanged();
        });
    }


    @Override
    public int getItemCount() {
        return variant.size();
    }

}
