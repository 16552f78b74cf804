/*
 * Lists the products picked for adding, each with a name, a delete icon and a nested vertical list
 * of its variants built by AddProductDetailsAdapter. Deleting a variant reports both the product
 * index and the variant index to onRemoveVariantClick, and the delete icon reports the product
 * index to onRemoveItemClick. The adapter itself never changes products, so the subclass must
 * remove entries and notify the adapter.
 */
package com.app.fragment.product_add.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductAddSearchBeans;
import com.app.pogo91.R;

import java.util.List;

public abstract class VariantProductAdapter extends RecyclerView.Adapter<VariantProductAdapter.VariantProductHolder> {
    /**
     * Public so the subclass can edit the list it removes items from; it is the same list passed
     * to the constructor.
     */
    public List<ProductAddSearchBeans> products;

    public VariantProductAdapter(List<ProductAddSearchBeans> products1) {
        this.products = products1;
    }

    @NonNull
    @Override
    public VariantProductAdapter.VariantProductHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.variant_add_product_details, viewGroup, false);
        return new VariantProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VariantProductAdapter.VariantProductHolder productHolder, int i) {
        ProductAddSearchBeans item = products.get(i);
        productHolder.txtName.setText(item.getName());


        // A new nested adapter is built on every bind from the item's variants and product type.
        // Its delete callback pairs the outer index i with the variant's position, for example
        // product 2 and variant 0.
        AddProductDetailsAdapter addProductDetailsAdapter = new AddProductDetailsAdapter(item.getVariant(),item.getProduct_type()) {
            @Override
            protected void onDeleteClick(int position) {
                VariantProductAdapter.this.onRemoveVariantClick(i,position);
            }
        };
        productHolder.recy_view.setAdapter(addProductDetailsAdapter);

        // Passes the bind-time index, which matches the row only while the list is unchanged
        // between bind and tap.
        productHolder.img_delete.setOnClickListener(v -> onRemoveItemClick(i));
    }

    protected abstract void onRemoveVariantClick(int pos,int variantPos);
    protected abstract void onRemoveItemClick(int pos);


    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up the row's views once and gives the variant list a vertical layout manager.
     */
    class VariantProductHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        RecyclerView recy_view;
        ImageView img_delete;

        public VariantProductHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            recy_view  = itemView.findViewById(R.id.recy_view);
            recy_view.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            img_delete = itemView.findViewById(R.id.img_delete);

        }
    }
}
