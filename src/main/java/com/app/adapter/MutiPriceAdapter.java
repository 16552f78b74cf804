/*
 * Shows each price/stock entry of one product variant as a row with image, title, stock, selling
 * price, MRP and cost, and lets the user set a billing quantity for each entry. Quantities live in
 * priceStocksParam, keyed by price id and seeded in the constructor from each entry's existing
 * ProductBillingInvoice quantity, or 0 when there is none. Taps on add, increase, the row or
 * decrease go through addInProduct or deleteProduct, which update the map, call notifyItemChanged
 * for that row and report to the abstract onViewClick. Weight-type products open a WeightDialog
 * whose result is divided by 1000 before storing; other types step by one against stock.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.WeightDialog;
import com.app.pogo91.R;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("ALL")
public abstract class MutiPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Quantity per price id. onBindViewHolder unboxes the value for every row, so each price id in
     * priceStocks needs an entry, which the constructor creates.
     */
    public HashMap<Integer, Double> priceStocksParam;
    private final Activity cnt;
    private final List<BillingPriceStock> priceStocks;
    private final Products products;
    private final Variants variants;
    public int position = -1;
    private final String rupeeSymbol;
    /**
     * Makes the automatic add for a single-entry list fire only once per adapter instance instead
     * of on every rebind.
     */
    private boolean singleAutoAdded = false;

    protected MutiPriceAdapter(AppCompatActivity cnt, Products products, Variants variants, List<BillingPriceStock> priceStocks) {
        rupeeSymbol = "" + cnt.getResources().getString(R.string.str_rs);
        priceStocksParam = new HashMap<>();
        this.variants = variants;

        CommonFunctions.isLogPrintValue("BillingPriceStockAA", "__" + priceStocks.size());
        // A null ProductBillingInvoice means the entry starts at 0. If two entries share a price
        // id, the later one overwrites the earlier quantity and both rows read the same value.
        for (int k = 0; k < priceStocks.size(); k++) {
            double qunt = 0;
            ProductBillingInvoice productBillingInvoice = priceStocks.get(k).getProductBillingInvoice();
            if (productBillingInvoice != null) {
                qunt = productBillingInvoice.getQuantity();
            }
            priceStocksParam.put(priceStocks.get(k).getPriceStock().getPrice_id(), qunt);
        }
        this.cnt = cnt;
        this.priceStocks = priceStocks;
        this.products = products;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multi_price_stock, viewGroup, false);
        return new ViewDataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        try {
            final int position = pos;
            ViewDataHolder viewDataHolder = (ViewDataHolder) holder;
            // With exactly one entry, the add tap is posted to the view's queue so that it runs
            // after binding finishes. It then either opens the weight dialog or adds one right
            // away.
            if (priceStocks.size() == 1 && !singleAutoAdded) {
                singleAutoAdded = true;
                viewDataHolder.txt_add.post(viewDataHolder.txt_add::performClick);
            }


            Glide.with(cnt)
                    .load(CommonFunctions.getCoverImage(products.getImage_url()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_product_icon)
                    .error(R.drawable.ic_product_icon)
                    .into(viewDataHolder.thumbImage);

            String productTitle = CommonFunctions.removeRegularText(products.getProduct_name(), variants.getName());
            viewDataHolder.txtTitle.setText(productTitle);
            PriceStock priceStock = priceStocks.get(pos).getPriceStock();
            CommonFunctions.isLogPrintValue("priceStockDetail", priceStocks.size() + ", VID: " + priceStock.getVariant_id() + ", PriceStockID: " + priceStock.getPrice_id());
            viewDataHolder.txt_stock.setText(String.format("%s  %s", cnt.getString(R.string.str_stock_list), CommonFunctions.stockColor(cnt, viewDataHolder.txt_stock, priceStock.getStock_quantity())));
            viewDataHolder.selling_price.setText(String.format("%s%s%s", cnt.getString(R.string.str_sp_list), rupeeSymbol, CommonFunctions.convertRuppeFormate(priceStock.getSp())));
            viewDataHolder.txt_mrp.setText(String.format("%s%s%s", cnt.getString(R.string.str_mrp_list), rupeeSymbol, CommonFunctions.convertRuppeFormate(priceStock.getMrp())));
            viewDataHolder.txt_cp.setText(String.format("CP: %s%s", rupeeSymbol, CommonFunctions.convertRuppeFormate(priceStock.getCost())));

            // Each listener captures the bind-time index and passes it to addInProduct or
            // deleteProduct, which also use it for notifyItemChanged.
            viewDataHolder.txt_add.setOnClickListener(view -> {

                addInProduct(position);
            });

            // Increase and row taps reuse the add button's handler, so they take the same
            // weight-dialog or +1 path.
            viewDataHolder.increase.setOnClickListener(view -> {
                viewDataHolder.txt_add.performClick();
            });

            viewDataHolder.decrease.setOnClickListener(view -> {
                // For product type 2, a decrease tap hides both steppers and goes back through
                // addInProduct instead of subtracting one; addInProduct decides whether that opens
                // the weight dialog.
                if (products.getProduct_type() == 2) {
                    viewDataHolder.decrease.setVisibility(View.GONE);
                    viewDataHolder.increase.setVisibility(View.GONE);
                    addInProduct(position);
                } else {
                    viewDataHolder.decrease.setVisibility(View.VISIBLE);
                    viewDataHolder.increase.setVisibility(View.VISIBLE);
                    deleteProduct(position);
                }
            });

            viewDataHolder.rel_product.setOnClickListener(view -> {
                viewDataHolder.txt_add.performClick();
            });

            // The unboxing throws if the price id is missing from the map; the catch below then
            // leaves the row partly bound.
            double qun = priceStocksParam.get(priceStock.getPrice_id());
            if (qun != 0) {
                // The stored quantity is multiplied by 1000 before ifWeightType, mirroring the
                // division in the weight dialog, so a stored 0.25 is passed as 250. The returned
                // mrp_weight and sp_weight replace the per-unit prices set above, and buttonQTY
                // becomes the quantity text.
                if (products.getProduct_type() == 2) {
                    HashMap<String, String> input = CommonFunctions.ifWeightType(qun * 1000, priceStock.getMrp(), priceStock.getSp(), products.getUnit());
                    double mrp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(input.get("mrp_weight")));
                    double sp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(input.get("sp_weight")));
                    String buttonQTY = Objects.requireNonNull(input.get("buttonQTY"));
                    viewDataHolder.selling_price.setText(String.format("%s%s%s", cnt.getString(R.string.str_sp_list), rupeeSymbol, CommonFunctions.convertRuppeFormate(sp)));
                    viewDataHolder.txt_mrp.setText(String.format("%s%s%s", cnt.getString(R.string.str_mrp_list), rupeeSymbol, CommonFunctions.convertRuppeFormate(mrp)));
                    viewDataHolder.txt_cp.setText(String.format("CP: %s%s", rupeeSymbol, CommonFunctions.convertRuppeFormate(priceStock.getCost())));
                    viewDataHolder.cart_product_quantity_tv.setText(buttonQTY);
                    viewDataHolder.decrease.setVisibility(View.GONE);
                    viewDataHolder.increase.setVisibility(View.GONE);

                } else {
                    // Non-weight rows show the count as two decimals or as an integer and keep the
                    // decrease control visible.
                    viewDataHolder.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(qun));
                    viewDataHolder.decrease.setVisibility(View.VISIBLE);
                }
                viewDataHolder.lin_add_btn.setVisibility(View.VISIBLE);
                viewDataHolder.cart_product_quantity_tv.setVisibility(View.VISIBLE);
                viewDataHolder.txt_add.setVisibility(View.GONE);
            } else {
                viewDataHolder.lin_add_btn.setVisibility(View.GONE);
                viewDataHolder.cart_product_quantity_tv.setText("");
                viewDataHolder.decrease.setVisibility(View.GONE);
                viewDataHolder.cart_product_quantity_tv.setVisibility(View.GONE);
                viewDataHolder.txt_add.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of five outcomes: weight dialog, +1 within stock, limit toast, +1 past stock for
     * type 3, or out-of-stock toast. For example, with stock 5, a stored 5 and no below-zero
     * allowance, a type-3 product becomes 6, while other types get the stock toast unless 5
     * already exceeds max_input_qty.
     */
    private void addInProduct(int pos) {
        PriceStock priceStock = priceStocks.get(pos).getPriceStock();
        int priceID = priceStock.getPrice_id();
        if (products.getProduct_type() == Integer.parseInt(ConfigConstants.product_type)) {
            // The dialog starts from the stored quantity times 1000. Both callbacks divide the
            // result by 1000, so 1500 becomes 1.5. They store it if it fits the stock or
            // below-zero stock is allowed, otherwise they show a toast and keep the old value.
            // Either way they then refresh the row and report the stored value.
            new WeightDialog(cnt, products, priceStocksParam.get(priceID) * 1000, 0) {
                @Override
                protected void onClick(double value, int newQuantity) {
                    double checkInventory = value / 1000;

                    if (checkInventory <= priceStock.getStock_quantity() || products.isAllow_quantity_below_zero()) {
                        priceStocksParam.put(priceID, checkInventory);
                    } else {
                        CommonFunctions.toastShort(cnt, "You have only " + priceStock.getStock_quantity() + " quantity available in the stock");
                    }
                    notifyItemChanged(pos);
                    onViewClick(priceStocksParam.get(priceID));
                }

                @Override
                protected void onClick(String value) {
                    double doubleValue = 0;
                    // Empty text yields 0, which is stored whenever the stock check passes.
                    if (value.length() != 0) {
                        doubleValue = CommonFunctions.checkisEmptyDoubleValue(value) / 1000;
                    }
                    if (doubleValue <= priceStock.getStock_quantity() || products.isAllow_quantity_below_zero()) {
                        priceStocksParam.put(priceID, doubleValue);
                    } else {
                        CommonFunctions.toastShort(cnt, "You have only " + priceStock.getStock_quantity() + " quantity available in the stock");
                    }
                    notifyItemChanged(pos);
                    onViewClick(priceStocksParam.get(priceID));
                }
            };
        } else if ((priceStocksParam.get(priceID) + 1) <= priceStock.getStock_quantity() || products.isAllow_quantity_below_zero()) {
            double qtu = priceStocksParam.get(priceID) + 1;
            priceStocksParam.put(priceID, qtu);
            onViewClick(qtu);
        } else if (priceStocksParam.get(priceID) > ConfigConstants.max_input_qty) {
            CommonFunctions.toastShort(cnt, "You can't add more than " + ConfigConstants.max_input_qty + " Products");
        } else {
            // Type 3 products are incremented even though the new count exceeds stock.
            if (products.getProduct_type() == 3) {
                double qtu = priceStocksParam.get(priceID) + 1;
                priceStocksParam.put(priceID, qtu);
                onViewClick(qtu);
            } else {
                CommonFunctions.toastShort(cnt, "You have only " + priceStock.getStock_quantity() + " quantity available in the stock");

            }
        }
        // Every path, including the weight branch before its dialog returns, ends by refreshing
        // the row and calling onViewClick with 10, in addition to any call made with the new
        // quantity. Exceptions from these two calls are ignored.
        try {
            notifyItemChanged(pos);
            onViewClick(10);

        } catch (Exception e) {

        }
    }

    /**
     * Subtracts one from the stored value unless it is exactly 0, refreshes the row and passes the
     * result to onViewClick. The value passed is 0 when the price id has no entry.
     */
    public void deleteProduct(int pos) {
        double checkInventory = 0;
        int priceID = priceStocks.get(pos).getPriceStock().getPrice_id();
        if (priceStocksParam.containsKey(priceID)) {
            checkInventory = priceStocksParam.get(priceID);
            if (checkInventory != 0) {
                checkInventory = priceStocksParam.get(priceID) - 1;
                priceStocksParam.put(priceID, checkInventory);
            }
        }
        notifyItemChanged(pos);

        onViewClick(checkInventory);
    }

    /**
     * A subclass hook that receives a quantity after each change; addInProduct also calls it with
     * 10 after every tap.
     */
    protected abstract void onViewClick(double qty);

    @Override
    public int getItemCount() {
        return priceStocks.size();
    }

    /**
     * Holds the row's image, price texts, quantity controls and add button;
     * cart_product_quantity_tv is bound to the integer_number view.
     */
    public class ViewDataHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_product;
        ImageView thumbImage, decrease, increase;
        TextView txt_mrp, txt_cp, txtTitle,
                selling_price, txt_stock, cart_product_quantity_tv, txt_add;
        LinearLayout lin_add_btn;

        public ViewDataHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            txt_cp = itemView.findViewById(R.id.txt_cp);
            selling_price = itemView.findViewById(R.id.selling_price);
            txt_stock = itemView.findViewById(R.id.txt_stock);
            lin_add_btn = itemView.findViewById(R.id.lin_add_btn);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txt_add = itemView.findViewById(R.id.txt_add);
            decrease = itemView.findViewById(R.id.decrease);
            increase = itemView.findViewById(R.id.increase);
            rel_product = itemView.findViewById(R.id.rel_product);
            cart_product_quantity_tv = itemView.findViewById(R.id.integer_number);

        }
    }
}
