/*
 * Lists products for editing, one card per product, showing the name, cover image, prices and
 * stock of the currently selected variant. Each card carries a horizontal variant selector;
 * picking a variant reloads its price stock, from the product database for published products or
 * from the in-memory variant otherwise, and rewrites the card's texts without a full rebind. The
 * selected index lives on each ProductList object and is mirrored in
 * FragmentProducts.editVariantPos. Tapping a card opens ProductAddActivity with the product and
 * its position.
 */
package com.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.FragmentProducts;
import com.app.fragment.product_add.adapter.MasterSearchVariantAdapter;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class TempAdapter extends RecyclerView.Adapter<TempAdapter.TempHolder> {
    private final Activity cnt;
    private final String rupeeSymbol;
    /**
     * Caller's list; binding and variant taps write into its objects (placeholder variants, price
     * stocks, selected index), so those changes persist across rebinds.
     */
    private final List<ProductList> productsArrayList;
    private final ProductDatabaseHandler productDatabaseHandler;
    /**
     * Supplies each variant's total stock quantity, looked up by variant ID on every bind and
     * every variant tap.
     */
    BillingDatabaseHandler billingDatabaseHandler;
    /**
     * Localized labels with a trailing space, built once so rows can join label, rupee symbol and
     * value directly.
     */
    private final String lableStock, lableMRP, lableSP;

    public TempAdapter(Activity con, List<ProductList> list_product_data, ProductDatabaseHandler productDatabaseHandler) {
        rupeeSymbol = con.getResources().getString(R.string.str_rs);
        productsArrayList = list_product_data;
        this.productDatabaseHandler = productDatabaseHandler;
        billingDatabaseHandler = new BillingDatabaseHandler(con);
        cnt = con;

        lableMRP = con.getString(R.string.str_mrp_list) + " ";

        lableSP = con.getString(R.string.str_sp_list) + " ";

        lableStock = con.getString(R.string.str_stock_list) + " ";

    }

    @Override
    public long getItemId(int position) {
        // Row ID is just the position, so it does not follow a product if the list order changes.
        return position;
    }

    @Override
    public TempHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_edit_product, parent, false);

        return new TempHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TempHolder holder, final int position) {
        final ProductList productList = productsArrayList.get(position);
        try {
            // A product with no variants gets a placeholder variant whose single billing price
            // stock is all zeros, added to the product's own list; later binds of the same row
            // then find one variant and skip this step.
            if (productList.getVariants().size() == 0) {
                List<BillingPriceStock> billingPriceStockList = new ArrayList<>();
                PriceStock priceStock = new PriceStock();
                priceStock.setStock_quantity(0);
                priceStock.setCost(0);
                priceStock.setSp(0);
                priceStock.setMrp(0);

                BillingPriceStock billingPriceStock = new BillingPriceStock();
                billingPriceStock.setPriceStock(priceStock);

                billingPriceStockList.add(billingPriceStock);

                Variants variants = new Variants();
                variants.setBillingPriceStock(billingPriceStockList);
                productList.getVariants().add(variants);
            }

            // getSelectPos picks the variant to show; an index outside the variant list throws and
            // is caught below.
            final Variants variants = productList.getVariants().get(productList.getSelectPos());

            List<PriceStock> priceStocks = new ArrayList<>();

            // Without a price-stock list the first billing price stock is used, which is how the
            // placeholder shows MRP, S.P and values of 0.
            if (variants.getPriceStocks() == null) {
                priceStocks.add(variants.getBillingPriceStock().get(0).getPriceStock());
            } else {
                priceStocks = variants.getPriceStocks();
            }
            // Stock text uses this database total for the variant, not the quantity on the
            // price-stock entry.
            double totalQuantity = billingDatabaseHandler.getTotalPriceStockQTY(variants.getVariant_id());
            if (priceStocks.size() > 0) {

                holder.txt_mrp.setText(String.format("%s%s%s", lableMRP, rupeeSymbol, CommonFunctions.roundTwoDemimalORInt(priceStocks.get(0).getMrp())));
                holder.txt_sp.setText(String.format("%s%s%s", lableSP, rupeeSymbol, CommonFunctions.roundTwoDemimalORInt(priceStocks.get(0).getSp())));
                // stockColor is given the TextView along with the quantity and returns the text
                // appended after the label.
                holder.txt_stock.setText(String.format("%s%s", lableStock, CommonFunctions.stockColor(cnt, holder.txt_stock, totalQuantity)));

            }
            // Stock is hidden for the configured product type and for products that do not track
            // inventory; INVISIBLE keeps its space in the layout. The constant is parsed on each
            // bind, so a non-numeric value throws and ends binding for this row.
            if (productList.getProducts().getProduct_type() == Integer.parseInt(ConfigConstants.not_show_stock_product_type)) {
                holder.txt_stock.setVisibility(View.INVISIBLE);
            } else {
                holder.txt_stock.setVisibility(View.VISIBLE);
            }
            if (!productList.getProducts().isTrack_inventory()) {
                holder.txt_stock.setVisibility(View.INVISIBLE);
            }
            holder.rel_product_RelativeLayout.setOnClickListener(v -> {

                // REORDER_TO_FRONT brings an existing ProductAddActivity forward instead of
                // stacking another copy.
                Intent intent = ProductAddActivity.getIntent(cnt, productList, position).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                cnt.startActivity(intent);

            });

            final Products productsVa = productsArrayList.get(position).getProducts();
            holder.txtTitle.setText(CommonFunctions.removeRegularText(productsVa.getProduct_name(), productList.getVariants().get(productList.getSelectPos()).getName()));

            Glide.with(cnt).load(CommonFunctions.getCoverImage(productsVa.getImage_url())).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_product_icon).error(R.drawable.ic_product_icon).into(holder.imageView);

            // A new variant adapter is built on every bind, capturing this holder and position;
            // its clicks update the card in place.
            MasterSearchVariantAdapter mAdapter = new MasterSearchVariantAdapter(productList.getVariants()) {
                @Override
                protected void onClick(int editVariantPos) {

                    List<PriceStock> priceStocks;
                    Variants variants = productList.getVariants().get(editVariantPos);
                    double totalQuantity = billingDatabaseHandler.getTotalPriceStockQTY(variants.getVariant_id());
                    // Published products read the variant's price stock from the database; others
                    // use the list already held on the variant, which may be null.
                    if (productsVa.isIs_published()) {
                        priceStocks = productDatabaseHandler.getPriceStock(variants.getVariant_id());
                    } else {
                        priceStocks = productList.getVariants().get(editVariantPos).getPriceStocks();
                    }

                    if (priceStocks != null && priceStocks.size() > 0) {

                        holder.txt_mrp.setText(String.format("%s%s%s", lableMRP, rupeeSymbol, CommonFunctions.roundTwoDemimalORInt(priceStocks.get(0).getMrp())));
                        holder.txt_sp.setText(String.format("%s%s%s", lableSP, rupeeSymbol, CommonFunctions.roundTwoDemimalORInt(priceStocks.get(0).getSp())));
                        holder.txt_stock.setText(String.format("%s%s", lableStock, CommonFunctions.stockColor(cnt, holder.txt_stock, totalQuantity)));

                    } else {
                        // With no price stock the card shows zeros, e.g. the MRP label, rupee
                        // symbol and 0.
                        holder.txt_mrp.setText(String.format("%s%s%d", lableMRP, rupeeSymbol, 0));
                        holder.txt_sp.setText(String.format("%s%s%d", lableSP, rupeeSymbol, 0));
                        holder.txt_stock.setText(String.format("%s 0", lableStock));
                    }
                    // The loaded list is stored on the variant and the index saved as the
                    // product's selection, so a later rebind shows the same variant and its
                    // prices.
                    productsArrayList.get(position).getVariants().get(editVariantPos).setPriceStocks(priceStocks);
                    holder.txtTitle.setText(CommonFunctions.removeRegularText(productsVa.getProduct_name(), productsArrayList.get(position).getVariants().get(editVariantPos).getName()));
                    productsArrayList.get(position).setSelectPos(editVariantPos);
                    FragmentProducts.editVariantPos = editVariantPos;
                }
            };
            // Highlights the saved selection in the selector.
            mAdapter.selectPos = productsArrayList.get(position).getSelectPos();
            holder.variantRecyclerView.setAdapter(mAdapter);
            // With zero or one variant the selector and its divider are hidden and the card uses
            // the plain bordered background.
            if (productsArrayList.get(position).getVariants().size() <= 1) {
                holder.variantRecyclerView.setVisibility(View.GONE);
                holder.view_1.setVisibility(View.GONE);
                holder.wholecard_LinearLayout.setBackgroundResource(R.drawable.round_cornder_layout_with_boarder);
            } else {
                holder.variantRecyclerView.setVisibility(View.VISIBLE);
                holder.view_1.setVisibility(View.VISIBLE);
                holder.wholecard_LinearLayout.setBackgroundResource(R.drawable.card_bg_variant);
            }
            holder.variantRecyclerView.setLayoutManager(new LinearLayoutManager(cnt, RecyclerView.HORIZONTAL, false));

        } catch (Exception e) {
            // Any failure while binding is printed; widgets set before it keep their new values
            // and the rest keep what they showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Holds the card's widgets, looked up once per inflated view.
     */
    class TempHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtPrice, txt_mrp, txt_sp, txt_stock;
        ImageView imageView;
        RecyclerView variantRecyclerView;
        RelativeLayout rel_product_RelativeLayout;
        View view_1;
        LinearLayout wholecard_LinearLayout;

        public TempHolder(View v) {
            super(v);
            rel_product_RelativeLayout = v.findViewById(R.id.rel_product_RelativeLayout_ID);

            txtTitle = v.findViewById(R.id.txtTitle);
            txtPrice = v.findViewById(R.id.txtCost);
            txt_mrp = v.findViewById(R.id.txt_mrp);
            txt_sp = v.findViewById(R.id.selling_price);
            txt_stock = v.findViewById(R.id.txt_stock);
            imageView = v.findViewById(R.id.thumbImage);
            variantRecyclerView = v.findViewById(R.id.recycler_view);
            view_1 = v.findViewById(R.id.view_1);
            wholecard_LinearLayout = v.findViewById(R.id.wholecard_LinearLayout_ID);
        }


    }


}
