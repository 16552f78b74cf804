/*
 * Lists variant names and highlights one row, the one at selectPos, with a drawable background,
 * black text and a visible marker view. A tap sets selectPos, tells the subclass through onClick
 * and redraws every row. showSelectedVariant lets the caller move the highlight, clamped to the
 * list size.
 */
package com.app.fragment.product_add.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.Variants;

import java.util.List;

public abstract class MasterSearchVariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts at 0, so the first variant is highlighted until something else is chosen.
     */
    public int selectPos;
    private final List<Variants> variant;

    protected MasterSearchVariantAdapter(@NonNull List<Variants> variant) {
        this.variant = variant;
        selectPos = 0;
    }

    /**
     * Clamps the requested index to the last row: with 3 variants and resetPosition 5, selectPos
     * becomes 2; with an empty list it becomes -1, which matches no row.
     */
    public void showSelectedVariant(int resetPosition) {
        if (variant.size() > resetPosition)
            selectPos = resetPosition;
        else
            selectPos = variant.size() - 1;
        notifyItemChanged(selectPos);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.variant_search_view, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is used in place of a custom
        // holder class.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no custom holder, the views are looked up again on every bind.
        TextView txt_title = holder.itemView.findViewById(R.id.txt_title);
        View view_2 = holder.itemView.findViewById(R.id.view_2);
        txt_title.setText(variant.get(position).getName());

        if (position == selectPos) {
            txt_title.setBackgroundResource(R.drawable.billingproduct_bg);
            txt_title.setTextColor(Color.BLACK);
            view_2.setVisibility(View.VISIBLE);
        } else {
            txt_title.setBackgroundColor(Color.TRANSPARENT);
            txt_title.setTextColor(Color.GRAY);
            view_2.setVisibility(View.GONE);
        }

        // notifyDataSetChanged rebinds every row, so the old highlight is cleared along with the
        // new one being drawn.
        holder.itemView.setOnClickListener((v) -> {
            selectPos = position;
            onClick(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return variant.size();
    }

    protected abstract void onClick(int pos);

}
