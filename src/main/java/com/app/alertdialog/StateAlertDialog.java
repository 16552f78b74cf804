/*
 * Searchable state picker for StoreLegalSettings. As the user types, it filters the activity's
 * stateList into the activity's stateFilterList and shows the matches in a RecyclerView. Tapping a
 * row reports the state's id and checked name to the subclass's onClickData and closes the dialog.
 * The filter list belongs to the activity, so this dialog resets it to the full list on creation
 * and rewrites it on every search change.
 */
package com.app.alertdialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.storesetting.StoreLegalSettings;
import com.app.room.db.table.State;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class StateAlertDialog extends Dialog {


    private EditText edt_search;
    private RecyclerView recylcer_view;
    private StoreLegalSettings activity;

    protected abstract void onClickData(int id, String value);

    protected StateAlertDialog(StoreLegalSettings activity) {
        super(activity);
        this.activity = activity;
        // The filter list is reset to every state before the views exist, so the first adapter
        // shows the whole list.
        activity.stateFilterList.clear();
        activity.stateFilterList.addAll(activity.stateList);
        setContentView(R.layout.city_alert_dialog);
        getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        edt_search = (EditText) findViewById(R.id.edt_search);
        recylcer_view = (RecyclerView) findViewById(R.id.recylcer_view);
        activity.stateFilterList.clear();
        for (int i = 0; i < activity.stateList.size(); i++) {
            activity.stateFilterList.add(activity.stateList.get(i));

        }
        setADapter();
    }

    private void setADapter() {
        recylcer_view.setLayoutManager(new LinearLayoutManager(activity));
        setAdapter();
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change rebuilds the list from stateList with a case-insensitive substring
                // match. For example, "nat" becomes "NAT" and keeps "Karnataka". An empty box
                // restores every state.
                activity.stateFilterList.clear();
                if (s.toString().length() == 0) {
                    activity.stateFilterList.clear();
                    for (int i = 0; i < activity.stateList.size(); i++) {
                        activity.stateFilterList.add(activity.stateList.get(i));
                    }
                } else {
                    for (int i = 0; i < activity.stateList.size(); i++) {
                        if (activity.stateList.get(i).getState_name().toUpperCase().contains(s.toString().toUpperCase())) {
                            activity.stateFilterList.add(activity.stateList.get(i));
                        }
                    }
                }
                // A new adapter is installed after every change instead of notifying the old one.
                setAdapter();

            }
        });
    }


    private void setAdapter() {
        // The adapter holds the activity's list object itself, so later clears and refills by the
        // watcher change what it shows.
        StateAdapter stateAdapter = new StateAdapter(activity.stateFilterList) {
            @Override
            void onCLICK(int id, String value) {
                // The name passes through checkString once more before it reaches the subclass,
                // and then the picker closes.
                onClickData(id, CommonFunctions.checkString(value));
                dismiss();
            }
        };
        recylcer_view.setAdapter(stateAdapter);
    }

    static abstract class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewDataHolder> {

        List<State> stateFilterList;

        public StateAdapter(List<State> stateFilterList) {
            this.stateFilterList = stateFilterList;
        }

        @Override
        public ViewDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_header_txt, parent, false);
            return new ViewDataHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewDataHolder holder, final int position) {
            // The name shown in the row and the one reported on tap are the same checkString
            // result.
            final String name = CommonFunctions.checkString(stateFilterList.get(position).getState_name());
            holder.txt_header.setText(name);
            // The listener captures the position at bind time, so a tap reports the state found at
            // that index of the shared list when the tap happens.
            holder.itemView.setOnClickListener(view -> onCLICK(stateFilterList.get(position).getState_id(), name));
        }
        abstract void onCLICK(int id, String value);

        @Override
        public int getItemCount() {
            // The count follows the shared filter list's current size.
            return stateFilterList.size();
        }

        static class ViewDataHolder extends RecyclerView.ViewHolder {
            TextView txt_header;

            public ViewDataHolder(final View itemView) {
                super(itemView);
                txt_header = (TextView) itemView.findViewById(R.id.txt_header);
            }
        }
    }

}
