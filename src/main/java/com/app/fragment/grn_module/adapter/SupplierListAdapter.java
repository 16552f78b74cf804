/*
 * Binds GrnSupplier rows into list_row_product_out_of_stock views, each showing an initial badge,
 * the name with its address, and the phone number. The class is abstract: its owner supplies
 * onClickItem and onClickEdit, and a row tap calls onClickItem with the bound position. filter
 * swaps in a new list and redraws every row.
 */
package com.app.fragment.grn_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.GrnSupplier;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class SupplierListAdapter extends RecyclerView.Adapter<SupplierListAdapter.SupplierListHolder> {
    protected List<GrnSupplier> grnSupplierList;
    private Context context;

    public SupplierListAdapter(List<GrnSupplier> grnSupplierList) {
        this.grnSupplierList = grnSupplierList;
    }

    @Override
    public SupplierListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_product_out_of_stock, parent, false);
        // The context is captured when a holder is created and reused in onBindViewHolder for the
        // badge colour; a holder is always created before it is bound, so the context is set by
        // then.
        context = parent.getContext();
        return new SupplierListHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplierListHolder holder, int position) {


        GrnSupplier grnSupplier = grnSupplierList.get(position);
        if (grnSupplier != null) {

            String Header = grnSupplier.getFull_name();
            // The badge shows the first character of the full name, so the name must be non-empty;
            // CommonFunctions.randomColor picks its colour from the row position.
            holder.icon_TextView.setText(Header.substring(0, 1));
            CommonFunctions.randomColor(context, holder.icon_TextView, position);
            String str_title = "";
            // An empty address leaves only the name; otherwise the two are joined, so "North
            // Store" and "Main Road" give "North Store, Main Road".
            if (grnSupplier.getAddress().length() == 0) {
                str_title = Header;
            } else {
                str_title = Header + ", " + grnSupplier.getAddress();
            }

            holder.txtTitle.setText(str_title);
            // A null phone clears the text the recycled row showed before.
            if (grnSupplier.getPhone_number() != null)
                holder.phn_number.setText(grnSupplier.getPhone_number());
            else
                holder.phn_number.setText("");

            // The listener captures the position at bind time and passes it to the owner's
            // onClickItem.
            holder.itemView.setOnClickListener(v -> onClickItem(position));


        }
    }

    protected abstract void onClickEdit(int position);

    protected abstract void onClickItem(int position);


    @Override
    public int getItemCount() {
        return grnSupplierList.size();
    }

    class SupplierListHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, phn_number;
        public LinearLayout linear_layout;
        public TextView icon_TextView;

        public SupplierListHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtName);
            phn_number = (TextView) view.findViewById(R.id.phn_number);
            // Every holder shows the phone field and hides linear_layout from the shared row
            // layout.
            phn_number.setVisibility(View.VISIBLE);
            linear_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
            linear_layout.setVisibility(View.GONE);
            icon_TextView = view.findViewById(R.id.icon_TextView_ID);
        }
    }

    /**
     * Replaces the list and redraws all rows without computing a diff.
     */
    public void filter(List<GrnSupplier> grnSuppliers) {
        this.grnSupplierList = grnSuppliers;
        notifyDataSetChanged();
    }
}
