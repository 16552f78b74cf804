/*
 * Shows product search results as selectable rows, and lets a subclass react each time a row's
 * selection changes. For each row, onBindViewHolder fills in the name, prices and stock of the
 * product's currently chosen variant and loads its image with Glide. It also builds a nested
 * variant strip whose clicks write the chosen variant back into the bean, so a rebound row shows
 * the same variant. Selection lives in selectedProductParam, keyed by row position. Only rows
 * whose already_mapped value is "0" can be toggled, and each toggle redraws the row and then calls
 * onTempNavigationClick.
 */
package com.app.fragment.product_add.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductAddSearchBeans;
import com.app.pogo91.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;

public abstract class TempSearchAdapter extends RecyclerView.Adapter<TempSearchAdapter.ViewDataHolder> {


    /**
     * Used only as the Glide context when loading row images.
     */
    private final Context ctx;
    private final List<ProductAddSearchBeans> list;
    /**
     * Holds the selected products keyed by adapter position at the time of the tap, so callers can
     * read the selected beans directly; a key is present only while its row is selected.
     */
    public HashMap<Integer, ProductAddSearchBeans> selectedProductParam;

    protected TempSearchAdapter(Context context, List<ProductAddSearchBeans> list) {
        this.ctx = context;
        this.list = list;
        System.currentTimeMillis();
        selectedProductParam = new HashMap<>();
    }

    @NonNull
    @Override
    public ViewDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_supplier_product, parent, false);
        return new ViewDataHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewDataHolder holder, final int position) {

        // A new variant adapter is built on every bind; its onClick receives the tapped variant
        // index, stores it in the bean and refreshes the title and prices from that variant's
        // first price-stock entry.
        MasterSearchVariantAdapter adapter = new MasterSearchVariantAdapter(list.get(position).getVariant()) {
            @Override
            protected void onClick(int variant) {
                TempSearchAdapter.this.list.get(position).setSelectedPos(variant);
                holder.txt_productName.setText(String.format("%s, %s", TempSearchAdapter.this.list.get(position).getName(), TempSearchAdapter.this.list.get(position).getVariant().get(variant).getName()));
                holder.txt_productName.setText(String.format("%s, %s", TempSearchAdapter.this.list.get(position).getName(), TempSearchAdapter.this.list.get(position).getVariant().get(variant).getName()));

                holder.txt_mrp.setText(String.format("MRP: %s", TempSearchAdapter.this.list.get(position).getVariant().get(variant).getPriceStocks().get(0).getMrp()));
                holder.txt_sp.setText(String.format("S.Price: %s", TempSearchAdapter.this.list.get(position).getVariant().get(variant).getPriceStocks().get(0).getSp()));

            }
        };
        // Restores the variant chosen earlier from the bean, so a recycled or rebound row keeps
        // the user's choice; the stored index must be valid for the variant list below.
        adapter.selectPos = list.get(position).getSelectedPos();
        holder.recy_variant.setAdapter(adapter);

        // With variants, the title becomes "name, variant", for example "Tea" and "500g" give
        // "Tea, 500g". Prices come from the first price-stock entry of the selected variant.
        // Without variants, the title is the bare name and both prices show 0.
        if (list.get(position).getVariant().size() > 0) {

            holder.txt_productName.setText(String.format("%s, %s", list.get(position).getName(), list.get(position).getVariant().get(adapter.selectPos).getName()));

            holder.txt_mrp.setText(String.format("MRP: %s", list.get(position).getVariant().get(adapter.selectPos).getPriceStocks().get(0).getMrp()));
            holder.txt_sp.setText(String.format("S.Price: %s", list.get(position).getVariant().get(adapter.selectPos).getPriceStocks().get(0).getSp()));


        } else {
            holder.txt_productName.setText(list.get(position).getName());

            holder.txt_mrp.setText(String.format("MRP: %s", 0));
            holder.txt_sp.setText(String.format("S.Price: %s", 0));

        }

        holder.txtStock.setText(String.format("Stock:%s", list.get(position).getSize()));

        // With zero or one variant there is nothing to pick, so both the divider and the strip are
        // hidden; two or more variants show them.
        if (list.get(position).getVariant().size() <= 1) {
            holder.view_1.setVisibility(View.GONE);
            holder.recy_variant.setVisibility(View.GONE);
        } else {
            holder.view_1.setVisibility(View.VISIBLE);
            holder.recy_variant.setVisibility(View.VISIBLE);
        }
        // The tick or disabled drawable is chosen from the selection map on every bind, so the
        // icon follows the map rather than any state kept by the recycled view.
        if (selectedProductParam.containsKey(position)) {
            holder.radioButon.setBackgroundResource(R.drawable.ic_blue_tick);
        } else {
            holder.radioButon.setBackgroundResource(R.drawable.ic_radio_button_disable);
        }

        setImageHolder(holder, list.get(position));
        // The radio button forwards its click to the row, so both go through the same toggle logic
        // below.
        holder.radioButon.setOnClickListener(view -> holder.itemView.performClick());
        // getalready_mapped() must return a non-null string here, since equalsIgnoreCase is called
        // on it. Any value other than "0" counts as already mapped.
        if (!list.get(position).getalready_mapped().equalsIgnoreCase("0")) {
            holder.lin_layout_add_new.setVisibility(View.GONE);
        } else {
            holder.lin_layout_add_new.setVisibility(View.VISIBLE);
        }

        // Mapped rows show the published icon on a blue background; unmapped rows use the plain
        // background.
        if (list.get(position).getalready_mapped().equalsIgnoreCase("0")) {
            holder.img_published.setVisibility(View.GONE);
            holder.rel_productBg.setBackgroundResource(R.drawable.product_bg);
        } else {
            holder.img_published.setVisibility(View.VISIBLE);
            holder.rel_productBg.setBackgroundResource(R.drawable.product_blue_bg);

        }
        // Tapping an unmapped row twice first adds and then removes its position, for example key
        // 3 is put and then removed. notifyItemChanged rebinds the row so the icon updates before
        // the subclass is told; taps on mapped rows do nothing.
        holder.itemView.setOnClickListener(v -> {
            // only products that are not mapped yet can be selected
            if (list.get(position).getalready_mapped().equalsIgnoreCase("0")) {
                if (!selectedProductParam.containsKey(position)) {
                    selectedProductParam.put(position, list.get(position));
                } else {
                    selectedProductParam.remove(position);
                }
                notifyItemChanged(position);
                onTempNavigationClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Loads the image URL with the product icon as both placeholder and error image, and lets
     * Glide choose the disk cache strategy automatically.
     */
    @SuppressLint("CheckResult")
    private void setImageHolder(@NonNull ViewDataHolder holder, ProductAddSearchBeans searchBeans) {
        Glide.with(ctx).load(searchBeans.getImage_url())
                .placeholder(R.drawable.ic_product_icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.ic_product_icon)
                .into(holder.img_logo);
    }

    /**
     * Called after every selection toggle with the tapped position; selectedProductParam already
     * reflects the change when this runs.
     */
    protected abstract void onTempNavigationClick(int position);

    /**
     * Looks up the row's views once and gives both variant lists a horizontal layout manager at
     * creation, so binding only has to set adapters and text.
     */
    class ViewDataHolder extends RecyclerView.ViewHolder {
        ImageView img_published;
        ImageView img_logo;
        TextView txt_productName;
        TextView txtStock;
        RelativeLayout rel_productBg;
        LinearLayout lin_card_view;
        LinearLayout lin_layout_add_new;
        AppCompatRadioButton radioButon;
        RecyclerView recy_variant;
        TextView txt_mrp;
        TextView txt_sp;
        RecyclerView recyclerVariant;
        View view_1;


        ViewDataHolder(@NonNull View itemView) {
            super(itemView);
            img_published = itemView.findViewById(R.id.img_published);
            rel_productBg = itemView.findViewById(R.id.rel_productBg);
            txt_productName = itemView.findViewById(R.id.txtTitle);
            txtStock = itemView.findViewById(R.id.txtStock);
            recy_variant = itemView.findViewById(R.id.recy_variant);
            recy_variant.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerVariant = itemView.findViewById(R.id.recycler_variant);
            recyclerVariant.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            img_logo = itemView.findViewById(R.id.thumbImage);
            lin_card_view = itemView.findViewById(R.id.lin_layout);
            lin_layout_add_new = itemView.findViewById(R.id.lin_layout_add_new);
            view_1 = itemView.findViewById(R.id.view_1);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            txt_sp = itemView.findViewById(R.id.txt_sp);
            radioButon = itemView.findViewById(R.id.radioButon);
        }
    }
}
