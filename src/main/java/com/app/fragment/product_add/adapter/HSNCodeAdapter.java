/*
 * Shows a read-only list of HSN entries, one row each, with the code as text and its type
 * description beneath or beside it.
 */
package com.app.fragment.product_add.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.HSNProductBeans;
import com.app.pogo91.R;

import java.util.List;

public class HSNCodeAdapter extends RecyclerView.Adapter<HSNCodeAdapter.HSNCodeHolder> {
    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private List<HSNProductBeans> list;

    public HSNCodeAdapter(List<HSNProductBeans> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public HSNCodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hsn_code_view, parent, false);
        return new HSNCodeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HSNCodeHolder holder, int position) {
        // String.valueOf turns the code into text whatever its type, because setText is given a
        // String here.
        holder.txt_hsncode.setText(String.valueOf(list.get(position).getHsn_code()));
        holder.txt_desc.setText(list.get(position).getHsn_code_type());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the two TextViews so that binding does no view lookups.
     */
    class HSNCodeHolder extends RecyclerView.ViewHolder {
        TextView txt_hsncode, txt_desc;

        HSNCodeHolder(View view) {
            super(view);
            txt_hsncode = view.findViewById(R.id.txt_hsncode);
            txt_desc = view.findViewById(R.id.txt_desc);
        }
    }
}
