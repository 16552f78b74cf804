/*
 * Lists the variants of one Products object for billing, with one row per VariantBeans entry
 * showing its name above a nested RecyclerView.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.Products;
import com.app.beans.VariantBeans;
import com.app.pogo91.R;
import com.app.util.DatabaseHandler;

import java.util.ArrayList;

public class BillingVariantAdapter extends RecyclerView.Adapter<BillingVariantAdapter.BillingVariantHolder> {
    private ArrayList<VariantBeans> variantBeansArrayList;
    Activity activity;

    /**
     * Takes the variant list from the product at construction; the row count follows that list's
     * size.
     */
    public BillingVariantAdapter(DatabaseHandler dbh, Products pojo, Activity activity) {
        this.variantBeansArrayList = pojo.getVariantBeansArrayList();
        this.activity = activity;
    }

    @NonNull
    @Override
    public BillingVariantHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.billing_variant_view, viewGroup, false);
        return new BillingVariantHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillingVariantHolder billingVariantHolder, int i) {
        // A new vertical layout manager is set on the nested list on every bind, using the row's
        // own context.
        billingVariantHolder.recyclerVariantType.setLayoutManager(new LinearLayoutManager(billingVariantHolder.itemView.getContext()));
        billingVariantHolder.txt_title.setText(variantBeansArrayList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return variantBeansArrayList.size();
    }

    class BillingVariantHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerVariantType;
        TextView txt_title;

        public BillingVariantHolder(@NonNull View itemView) {
            super(itemView);
            recyclerVariantType = itemView.findViewById(R.id.recy_variant_subview);
            // Nested scrolling is turned off so the inner list moves with the outer one rather
            // than scrolling on its own.
            recyclerVariantType.setNestedScrollingEnabled(false);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }
}
