/*
 * Lists business types by name and picture and reports the one the user taps to a
 * SelectBusinessListener. A tap stores the tapped name as the current selection and redraws all
 * rows. For the "Other" entry, a VBageDialog first asks for a custom value, which is reported in
 * place of the name. filter narrows the shown list by name, working from a copy of the items taken
 * in the constructor.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.SelectBusinessListener;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.VBageDialog;
import com.app.room.db.table.BusinessType;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectBusinessTypeAdapter extends RecyclerView.Adapter<SelectBusinessTypeAdapter.ItemHolder> {
    private final List<BusinessType> list;
    /**
     * Snapshot of the items at construction time, used only as the source for filter; items the
     * caller adds to its list later are not in it.
     */
    private final ArrayList<BusinessType> arraylist;
    private final SelectBusinessListener listener;
    private final int pos = -1;
    private VBageDialog tagsDialog;
    private final Context context;

    /**
     * Name of the selected type, compared with each row's name on bind; it holds this default
     * until the first tap.
     */
    private String selectedBType = "Grocery/Kirana Store";

    public SelectBusinessTypeAdapter(List<BusinessType> itemArrayList, SelectBusinessListener listener, Context context)
    {
        list = itemArrayList;
        this.context = context;
        arraylist = new ArrayList<>();
        arraylist.addAll(itemArrayList);
        this.listener = listener;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_select_business_type, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        holder.store_name.setText("");
        // The click passes the bind-time position, which after filter is the index in the filtered
        // list.
        holder.cardView.setOnClickListener(view -> businessTypeSelection(holder, position));
        // With an empty image string no load is started and the image view is left as it is.
        if (!list.get(position).getImage().equals(""))
        {
            Glide.with(context).load(list.get(position).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_product_icon)
                    .error(R.drawable.ic_product_icon)
                    .into(holder.thumbImage);

        }
        // Rows other than the selected one lose their background and hide other_layout; the
        // selected row is not changed here.
        if(!(selectedBType.equals(list.get(position).getName()))) {
            holder.relativeLayout.setBackgroundResource(0);
            holder.other_layout.setVisibility(View.GONE);
        }
    }

    private void businessTypeSelection(ItemHolder holder, int position) {
        selectedBType = holder.name.getText().toString();
        CommonFunctions.isLogPrintValue("SELECTEDBUSINESS", selectedBType);
        // The check ignores case and surrounding spaces. For "Other" the listener is called only
        // from the dialog callback, with the typed value. tagsDialog is assigned before that
        // callback can run, so the callback can dismiss it.
        if (selectedBType.trim().equalsIgnoreCase("Other")) {
            tagsDialog = new VBageDialog(context, value -> {
                notifyDataSetChanged();
                CommonFunctions.isLogPrintValue("SELECTEDBUSINESSEnter", value);
                listener.selectBusiness(position, value);
                tagsDialog.dismiss();
            });
            String cat = context.getString(R.string.business_type);
            tagsDialog.setParams(context.getString(R.string.str_Enteryour) + cat, cat,  context.getString(R.string.str_ok), true);
            tagsDialog.show();

        } else {
            notifyDataSetChanged();
            listener.selectBusiness(position, selectedBType);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView cardView;
        RelativeLayout relativeLayout;
        LinearLayout other_layout;
        EditText store_name;
        ImageView thumbImage;


        private ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            cardView = view.findViewById(R.id.card_view);
            relativeLayout = view.findViewById(R.id.relativeLayout2);
            other_layout = view.findViewById(R.id.other_layout);
            store_name = view.findViewById(R.id.store_name);
            thumbImage = view.findViewById(R.id.thumbImage);

        }
    }

    /**
     * Clears and refills list, which is the same object the caller passed in, so the caller's list
     * changes too. An empty search restores every item; otherwise names are matched by lowercase
     * substring, e.g. "kir" keeps "Grocery/Kirana Store".
     */
    public void filter(String strSearch) {
        strSearch = strSearch.toLowerCase(Locale.getDefault());
        list.clear();
        if (strSearch.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (BusinessType wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(strSearch)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
