/*
 * Shows each tag as a row with its name and a tick, and on a row click calls the abstract tagClick
 * with the opposite of that tag's current selection. The adapter does not change the data itself:
 * the subclass must update the list entry and refresh the row.
 */
package com.app.pogo91.customerPack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.TagsData;
import com.app.pogo91.R;

import java.util.List;

public abstract class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.VBViewHolder> {

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it are what the rows
     * show.
     */
    List<TagsData> tagsDataArr;

    public TagsAdapter(List<TagsData> tagsDataArr) {
        this.tagsDataArr = tagsDataArr;
    }

    @Override
    public TagsAdapter.VBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View viewChat = layoutInflater.inflate(R.layout.tags_item, parent, false);
        return new TagsAdapter.VBViewHolder(viewChat);
    }

    @Override
    public void onBindViewHolder(TagsAdapter.VBViewHolder holder, final int position) {

        TagsData tagsData = tagsDataArr.get(position);

        try {

            holder.tagName_TextView.setText("" + tagsData.getTagTitle());

            holder.select_radioButton.setChecked(tagsData.isSelected());
            // The tick drawable mirrors the selected flag, as the gender buttons do.
            holder.select_radioButton.setBackgroundResource(tagsData.isSelected() ? R.drawable.ic_blue_tick : R.drawable.ic_radio_button_disable);

        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tags_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at click time and passes its inverse: a selected tag gives
                // tagClick(position, false).
                tagClick(position, !tagsDataArr.get(position).isSelected());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the caller must notify after changing its size.
        return tagsDataArr.size();
    }

    class VBViewHolder extends RecyclerView.ViewHolder {

        TextView tagName_TextView;
        RadioButton select_radioButton;
        LinearLayout tags_LL;

        VBViewHolder(View itemView) {
            super(itemView);
            tagName_TextView = itemView.findViewById(R.id.tagName_TextView_ID);
            select_radioButton = itemView.findViewById(R.id.select_radioButton_ID);
            tags_LL = itemView.findViewById(R.id.tags_LL_ID);
        }
    }

    public abstract void tagClick(int position, boolean state);
}
