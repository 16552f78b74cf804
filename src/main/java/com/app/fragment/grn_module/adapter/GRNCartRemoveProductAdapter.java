/*
 * Lists products picked for removal as waste. Per row, the user can type a quantity to remove,
 * choose expired or damaged, or delete the row. Typed quantities are kept in stockList, a list of
 * strings matched by index to products. Each ViewHolder owns one DeleteProductListner and one
 * RemoveStockListener, and onBindViewHolder points them at the bound row. Deleting a row removes
 * its GrnWaste through GrnWasteDatabaseHander, drops that index from both lists, and finishes the
 * activity once no products remain.
 */
package com.app.fragment.grn_module.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.GrnWasteDatabaseHander;
import com.app.room.join.InventoryWasteProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class GRNCartRemoveProductAdapter extends RecyclerView.Adapter<GRNCartRemoveProductAdapter.ViewHolder> {
    List<InventoryWasteProductList> products;
    Activity activity;
    GrnWasteDatabaseHander databaseHandler;
    /**
     * Entry i holds the quantity text for product i; "0" or "" means nothing entered. It must
     * always be removed from together with products, or the indexes drift apart.
     */
    public List<String> stockList;

    public GRNCartRemoveProductAdapter(List<InventoryWasteProductList> prQtyList, GrnWasteDatabaseHander databaseHandler, Activity activity) {
        this.products = prQtyList;
        stockList = new ArrayList<>();
        // One placeholder per product, so the remove-then-add at a position in the watcher never
        // goes out of range.
        for (int i = 0; i < prQtyList.size(); i++) {
            stockList.add("0");
        }
        this.activity = activity;
        this.databaseHandler = databaseHandler;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //here is inflating layout of recycler view item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grn_remove_stock_layout, parent, false);
        // Listeners are made once per holder and reused; binding only changes which row they act
        // on.
        return new ViewHolder(view, new DeleteProductListner(), new RemoveStockListener());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txt_title.setText(products.get(position).getProducts().getProduct_name().trim()
                + ", " + products.get(position).getVariants().getName());

        // Stock text appears only when the product has price/stock entries. Otherwise it is
        // blanked, so a recycled row never shows another product's stock.
        if (products.get(position).getPriceStocksList().size() != 0) {
            holder.txt_currentstock.setText(activity.getResources().getString(R.string.str_stock_list)
                    + " " + (CommonFunctions.roundTwoDemimalORInt(products.get(position).getTotal_quanity())));

        } else {
            holder.txt_currentstock.setText("");
        }
        holder.edt_productcount.setHint("0");
        Glide.with(holder.itemView.getContext()).load(CommonFunctions.getCoverImage(products.get(position).getProducts().getImage_url())).placeholder(R.drawable.ic_product_icon).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.ic_product_icon).into(holder.img_product);
        // The watcher must be repointed before the setText calls below, because setText fires
        // onTextChanged, which writes into stockList at the stored position.
        holder.deleteProductListner.updatePosition(holder.getAdapterPosition());
        holder.removeStockListener.updatePosition(holder.getAdapterPosition(), holder.edt_productcount);
        // Restores the saved quantity only when it is non-empty and above zero. For example, "2.5"
        // reappears, while "0" leaves the field empty and showing the hint. Clearing the field
        // also runs the watcher, which stores "" at this position.
        if (stockList.get(holder.getAdapterPosition()).length() != 0 && CommonFunctions.checkisEmptyDoubleValue(stockList.get(holder.getAdapterPosition())) > 0) {
            holder.edt_productcount.setText(stockList.get(holder.getAdapterPosition()));
        } else {
            holder.edt_productcount.setText("");
        }

        // Product type 2 accepts decimal and signed numbers; every other type accepts whole
        // numbers only.
        if (products.get(position).getProducts().getProduct_type() == 2) {
            holder.edt_productcount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        } else {
            holder.edt_productcount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The listeners are attached before the setChecked calls below, so those calls fire the
        // listener for this position. Each call writes back the flag just read, so nothing
        // changes. Attaching first also replaces any listener left over from the row's previous
        // position.
        holder.radio_expired.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                products.get(position).getGrnWaste().setDamage(false);
            }
        });

        holder.radio_damaged.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                products.get(position).getGrnWaste().setDamage(true);
            }

        });

        // Shows the stored flag: damaged when isDamage() is true, expired otherwise.
        if (products.get(position).getGrnWaste().isDamage()) {
            holder.radio_expired.setChecked(false);
            holder.radio_damaged.setChecked(true);
        } else {
            holder.radio_damaged.setChecked(false);
            holder.radio_expired.setChecked(true);
        }

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_product, img_rem_prdt;
        TextView txt_title;
        TextView txt_currentstock;
        EditText edt_productcount;
        DeleteProductListner deleteProductListner;
        RemoveStockListener removeStockListener;
        RadioButton radio_expired;
        RadioButton radio_damaged;

        public ViewHolder(View itemView, DeleteProductListner deleteProductListner, RemoveStockListener removeStockListener) {
            super(itemView);
            img_product = itemView.findViewById(R.id.img_product);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_currentstock = itemView.findViewById(R.id.txt_currentstock);
            edt_productcount = itemView.findViewById(R.id.edt_productcount);

            img_rem_prdt = itemView.findViewById(R.id.img_rem_prdt);

            img_rem_prdt.setOnClickListener(deleteProductListner);
            this.deleteProductListner = deleteProductListner;
            // Gives the click listener its holder, so it can read the current adapter position at
            // click time.
            deleteProductListner.holder = this;
            this.removeStockListener = removeStockListener;
            edt_productcount.addTextChangedListener(removeStockListener);
            radio_expired = itemView.findViewById(R.id.radio_expired);
            radio_damaged = itemView.findViewById(R.id.radio_damaged);

        }
    }

    /**
     * Deletes the row at the holder's adapter position as read when the click happens.
     */
    class DeleteProductListner implements View.OnClickListener {
        private int position;

        private ViewHolder holder;

        public void updatePosition(int adapterPosition) {
            this.position = adapterPosition;
        }

        @Override
        public void onClick(View view) {

            try {
                final int position = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or is not bound, so the click is
                // ignored.
                if (position == RecyclerView.NO_POSITION) return;
                // The database entry is removed first, while the product is still at this position
                // in the list.
                databaseHandler.inventoryRemove(products.get(position).getGrnWaste());
                if (products.size() > 0)
                    products.remove(position);

                if (stockList.size() > 0)
                    stockList.remove(position);

                notifyItemRemoved(position);
                // Rebinds the rows from the removed position onward, so their listeners pick up
                // their shifted positions; stockList is passed as the change payload.
                notifyItemRangeChanged(position, products.size(), stockList);

                // Removing the last product closes the screen.
                if (products.size() == 0) {
                    activity.finish();
                }
            } catch (Exception e) {
                // Any failure is logged, and both lists stay as they were at the point of failure.
                CommonFunctions.printStackTrace(e);

            }

        }
    }

    /**
     * Keeps stockList in step with the quantity field and caps the entry at the product's total
     * quantity.
     */
    class RemoveStockListener implements TextWatcher {
        private int position;
        InventoryWasteProductList list;
        EditText editText;

        public void updatePosition(int adapterPosition, EditText edt_productcount) {
            this.position = adapterPosition;
            this.editText = edt_productcount;
            // The product at bind time, used for the stock-limit checks below.
            this.list = products.get(adapterPosition);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // When text is present but the product has no price/stock entries, neither branch runs
            // and stockList keeps its previous value.
            if (charSequence.toString().length() > 0) {
                // Within the limit, the text is stored as typed. For example, with a total of 10,
                // typing "7" stores "7".
                if (list.getPriceStocksList().size() > 0 && CommonFunctions.checkisEmptyDoubleValue(charSequence.toString()) <= list.getTotal_quanity()) {
                    stockList.remove(position);
                    stockList.add(position, charSequence.toString());
                } else if (list.getPriceStocksList().size() > 0) {
                    stockList.remove(position);
                    stockList.add(position, CommonFunctions.roundTwoDemimalORInt(list.getTotal_quanity()));

                    try {
                        if (CommonFunctions.checkisEmptyDoubleValue(charSequence.toString()) > list.getTotal_quanity()) {

                            this.editText.setText(CommonFunctions.roundTwoDemimalORInt(list.getTotal_quanity()));
                            this.editText.setSelection(editText.getText().toString().length());
                            CommonFunctions.toastShort(activity, "You can't add more than " + CommonFunctions.roundTwoDemimalORInt(list.getTotal_quanity()) + " stock.");
                        }
                    } catch (Exception e) {
                        CommonFunctions.printStackTrace(e);
                    }

                }
            } else {
                // An emptied field stores "", so a cleared quantity counts as nothing entered.
                stockList.remove(position);
                stockList.add(position, charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
