/*
 * Lets the user edit a JSONArray of tag strings in place. Each row shows one array entry in an
 * EditText. The row's own SearchTag watcher writes each change back to that entry's index. The row
 * count follows the array length.
 */
package com.app.fragment.product_add.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.SearchTagHolder> {
    /**
     * Mutated in place by the watchers, so the caller sees edits through its own reference.
     */
    private JSONArray jsonArray;

    public SearchTagAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public SearchTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_tag_view, parent, false);
        // Each holder gets its own watcher, so edits in one row cannot move another row's index.
        return new SearchTagHolder(view, new SearchTag());
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTagHolder holder, int position) {
        try {
            String tag = jsonArray.getString(position);
            // On a reused holder the watcher is already attached, so the setText that follows
            // fires it; setting the position first writes the same text back to this index and not
            // the old one.
            holder.searchTag.updatePosition(position);
            holder.txt_tag.setText(tag);
            holder.txt_tag.setTag(position);
            holder.txt_tag.addTextChangedListener(holder.searchTag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Follows the live array, so entries added through put show up after the adapter is
        // notified.
        return jsonArray.length();
    }

    class SearchTagHolder extends RecyclerView.ViewHolder {
        EditText txt_tag;
        SearchTag searchTag;

        public SearchTagHolder(@NonNull View itemView, SearchTag searchTag) {
            super(itemView);
            this.searchTag = searchTag;
            txt_tag = itemView.findViewById(R.id.txt_tag);
            txt_tag.clearFocus();
        }
    }

    class SearchTag implements TextWatcher {
        /**
         * Index of the array entry this watcher overwrites; set by updatePosition on every bind.
         */
        private int position;

        public void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // put replaces the entry at this position in place
            try {
                // Stores the full current text, so clearing the field leaves an empty string at
                // this index and does not remove the entry.
                jsonArray.put(position, s.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
