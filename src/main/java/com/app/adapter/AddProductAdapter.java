/*
 * Binds an editable list of product variants, one card per Variants entry, where each card edits
 * the variant's name and barcode and holds a nested price list. Text typed into the name and
 * barcode fields goes straight back into the shared variant list. Two position-tracking
 * TextWatchers owned by each holder carry it, so the list is where every edit lands. A subclass
 * handles adding and deleting variants through addOnClick and onClickDeleteItem. Barcode scans go
 * out through BarCodeListener with the row position, and addProduct writes a code into a variant
 * by position. The check value picks the stock and weight layout, and productType is handed to
 * each nested price adapter.
 */
package com.app.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductAddSearchBeans;
import com.app.fragment.product_add.adapter.UpdateProductPriceAdapter;
import com.app.interfaces.BarCodeListener;
import com.app.pogo91.R;
import com.app.room.db.table.Variants;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

public abstract class AddProductAdapter extends RecyclerView.Adapter<AddProductAdapter.AddProductHolder> {
    private List<Variants> variantBeansArrayList;
    private Activity mActivity;
    private String productType;
    private String barCode;
    /**
     * check is only compared with 2 and 3 in onBindViewHolder; any other value gives the default
     * layout, with stock shown and no weight field.
     */
    private int check = 0;
    private BarCodeListener barCodeListener;

    protected AddProductAdapter(List<Variants> variantBeansArrayList, Activity mActivity, String productType, int check, BarCodeListener barCodeListener, ArrayList<ProductAddSearchBeans> products) {
        this.variantBeansArrayList = variantBeansArrayList;
        this.mActivity = mActivity;
        this.productType = productType;
        this.barCode = barCode;
        this.check = check;
        this.barCodeListener = barCodeListener;
    }

    /**
     * Changes the product type given to nested UpdateProductPriceAdapter instances; the full
     * refresh rebinds each row, so new price adapters are built with it.
     */
    public void notifyData(String productType) {
        this.productType = productType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddProductHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_layout_add_product, viewGroup, false);
        // Each holder gets its own pair of watcher objects, created once here and reused on every
        // later bind of that holder, so their position has to be reset on each bind.
        return new AddProductHolder(view, new EdtSize(), new EdtBarcode());
    }

    @Override
    public void onBindViewHolder(@NonNull AddProductHolder addProductHolder, final int i) {
        // Only the last row shows the add-variant button and hides its bottom border; e.g. with
        // three variants, row 2 shows the button and rows 0 and 1 show the border.
        if (i == variantBeansArrayList.size() - 1) {
            addProductHolder.view_bottom_border.setVisibility(View.GONE);
            addProductHolder.btn_add_variant.setVisibility(View.VISIBLE);
        } else {
            addProductHolder.btn_add_variant.setVisibility(View.GONE);
            addProductHolder.view_bottom_border.setVisibility(View.VISIBLE);
        }
        // check 3 uses INVISIBLE rather than GONE, so the stock area keeps its space and the card
        // height does not change.
        if (check == 3) {
            addProductHolder.stockLayout.setVisibility(View.INVISIBLE);
        } else {
            addProductHolder.stockLayout.setVisibility(View.VISIBLE);
        }
        // Labels get the tax type in brackets after their text, and in weight mode "/KG" is
        // appended after that bracket.
        String taxType = "(" + CommonFunctions.taxTypeMethod(mActivity) + ")";
        String txtCost = mActivity.getString(R.string.txt_cost) + taxType;
        String txtMrp = mActivity.getString(R.string.txt_mrp) + taxType;
        String txtSelling = mActivity.getString(R.string.txt_selling_p) + taxType;
        // check 2 is the weight layout: the weight field appears and the stock, cost, MRP and
        // selling labels are per KG. Every other value resets these views, which matters because a
        // recycled holder keeps the previous row's state.
        if (check == 2) {
            addProductHolder.edt_weight.setVisibility(View.VISIBLE);
            addProductHolder.txt_weight.setVisibility(View.VISIBLE);
            addProductHolder.txt_stock.setText("STOCK in KG");
            addProductHolder.txt_cost.setText(txtCost + "/KG");
            addProductHolder.txt_mrp.setText(txtMrp + "/KG");
            addProductHolder.txt_selling_price.setText(txtSelling + "/KG");
        } else {
            addProductHolder.txt_weight.setVisibility(View.GONE);
            addProductHolder.edt_weight.setVisibility(View.GONE);
            addProductHolder.txt_stock.setText("STOCK ");
            addProductHolder.txt_cost.setText(txtCost);
            addProductHolder.txt_mrp.setText(txtMrp);
            addProductHolder.txt_selling_price.setText(txtSelling);

        }

        // setText runs before this holder's watcher is added on first bind, but on a recycled
        // holder the watcher from the earlier bind is still attached, so its position is moved
        // to this row before setText fires it.
        addProductHolder.edtSize.updatePosition(i);
        // The watcher already points at i, so on a recycled holder this setText writes row i's own
        // name back to row i instead of into another row.
        addProductHolder.edt_size.setText(variantBeansArrayList.get(i).getName());
        addProductHolder.edt_size.setTag(i);
        addProductHolder.edt_size.addTextChangedListener(addProductHolder.edtSize);
        // The clear icon is visible only while the name field has focus.
        addProductHolder.edt_size.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                addProductHolder.clearVariant_value_ImageView.setVisibility(View.VISIBLE);
            } else {
                addProductHolder.clearVariant_value_ImageView.setVisibility(View.GONE);
            }

        });
        // Clearing goes through setText, so the attached watcher stores an empty name for this
        // row.
        addProductHolder.clearVariant_value_ImageView.setOnClickListener(v -> addProductHolder.edt_size.setText(""));
        // Points the watcher at the holder's current adapter position, which is used for edits the
        // user types later.
        addProductHolder.edtSize.updatePosition(addProductHolder.getAdapterPosition());

        // Same order as the name field: position first, then setText, so filling the field saves
        // into this row.
        addProductHolder.edtBarcode.updatePosition(i);
        addProductHolder.edt_barcode.setText(variantBeansArrayList.get(i).getBarcode());
        addProductHolder.edt_barcode.setTag(i);
        addProductHolder.edt_barcode.addTextChangedListener(addProductHolder.edtBarcode);
        addProductHolder.edtBarcode.updatePosition(addProductHolder.getAdapterPosition());
        // The first variant defaults to "Regular" when its name is empty. The name watcher is
        // attached and positioned at this point, so this also stores "Regular" into variant 0, and
        // the cursor then moves to the end.
        if (i == 0) {
            if (variantBeansArrayList.get(i).getName().length() == 0) {
                addProductHolder.edt_size.setText("Regular");
                addProductHolder.edt_size.setSelection(addProductHolder.edt_size.getText().toString().length());
            }
        }
        // The button and border are swapped at once, so this row stops looking like the last one
        // before addOnClick runs.
        addProductHolder.btn_add_variant.setOnClickListener(v -> {
            addProductHolder.btn_add_variant.setVisibility(View.GONE);
            addProductHolder.view_bottom_border.setVisibility(View.VISIBLE);
            addOnClick();
        });
        // Sends the bound position i to the listener; addProduct(pos, s) can write a scanned code
        // into the variant at that same position.
        addProductHolder.img_scan.setOnClickListener(v -> barCodeListener.barCodePos(i));
        // A new price adapter is built on every bind. A variant with no price stocks gets a fresh
        // empty list, which is not stored on the variant.
        if (variantBeansArrayList.get(i).getPriceStocks().size() != 0) {
            addProductHolder.recycler_price.setAdapter(new UpdateProductPriceAdapter(variantBeansArrayList.get(i).getPriceStocks(), mActivity, productType));
        } else {
            addProductHolder.recycler_price.setAdapter(new UpdateProductPriceAdapter(new ArrayList<>(), mActivity, productType));
        }

        // The lambda captures the bind-time position i, so delete reports the position the row had
        // when it was last bound.
        addProductHolder.img_delete.setOnClickListener(v -> onClickDeleteItem(i));
        // Delete is offered only for variants whose id is 0 and that are not the first row; row 0
        // and variants with a non-zero id show no delete control.
        if (variantBeansArrayList.get(i).getVariant_id() == 0 && i != 0) {
            addProductHolder.img_delete.setVisibility(View.VISIBLE);
        } else {
            addProductHolder.img_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return variantBeansArrayList.size();
    }

    /**
     * Swaps in a new variant list without refreshing; rows are rebuilt from it on the next
     * notifyDataSetChanged, for example through addProduct.
     */
    public void notifyData(List<Variants> variantBeansArrayList, int check) {
        this.variantBeansArrayList = variantBeansArrayList;
    }

    /**
     * Called after the last row's add button has swapped its own visibility.
     */
    protected abstract void addOnClick();

    /**
     * Receives the position the row had at its last bind.
     */
    protected abstract void onClickDeleteItem(int itemPosition);

    /**
     * Writes the barcode into the variant at pos and rebinds all rows so that card's barcode field
     * shows it; pos must be a valid index into the list.
     */
    public void addProduct(int pos, String s) {
        variantBeansArrayList.get(pos).setBarcode(s);
        notifyDataSetChanged();
    }

    public class AddProductHolder extends RecyclerView.ViewHolder {
        LinearLayout img_delete;
        EditText edt_size, edt_barcode;
        LinearLayout lin_add_quantity, stockLayout;
        EditText edtmrp, edt_sku_code, edtStock, edt_weight;
        TextView txt_stock, txt_cost, txt_selling_price, txt_mrp, txt_weight, btn_add_variant;
        EdtSize edtSize;
        EdtBarcode edtBarcode;
        View view_bottom_border;
        ImageView img_scan, clearVariant_value_ImageView;
        RecyclerView recycler_price;

        /**
         * Stores the two watchers created in onCreateViewHolder. The nested price list gets its
         * own vertical LinearLayoutManager once per holder, and the quantity row starts hidden
         * while the price list is shown.
         */
        public AddProductHolder(@NonNull View itemView, EdtSize edtSize, EdtBarcode edtBarcode) {
            super(itemView);
            img_delete = itemView.findViewById(R.id.img_delete);
            view_bottom_border = itemView.findViewById(R.id.view_bottom_border);
            this.stockLayout = itemView.findViewById(R.id.stock_layout);
            img_scan = itemView.findViewById(R.id.img_scan);
            edt_size = itemView.findViewById(R.id.edt_size);
            this.clearVariant_value_ImageView = itemView.findViewById(R.id.clearVariant_value_ImageView_ID);
            this.edtSize = edtSize;
            edt_barcode = itemView.findViewById(R.id.edt_barcode);
            this.edtBarcode = edtBarcode;
            lin_add_quantity = itemView.findViewById(R.id.lin_add_quantity);
            edt_sku_code = itemView.findViewById(R.id.edt_sku_code);
            recycler_price = itemView.findViewById(R.id.recycler_price);
            recycler_price.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            txt_stock = itemView.findViewById(R.id.txt_stock);
            txt_cost = itemView.findViewById(R.id.txt_cost);
            txt_selling_price = itemView.findViewById(R.id.txt_selling_price);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            edtmrp = itemView.findViewById(R.id.edtmrp);
            edt_weight = itemView.findViewById(R.id.edt_weight);
            txt_weight = itemView.findViewById(R.id.txt_weight);
            btn_add_variant = itemView.findViewById(R.id.btn_add_variant);

            recycler_price.setVisibility(View.VISIBLE);
            lin_add_quantity.setVisibility(View.GONE);


        }


    }

    /**
     * Writes the field's text into the name of the variant at position after every change. The
     * position must be set through updatePosition before any text change reaches it, and it must
     * be inside the list.
     */
    class EdtSize implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        public void afterTextChanged(Editable text) {
            variantBeansArrayList.get(position).setName(text.toString());
        }

        public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        }

        public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        }
    }

    /**
     * Works like EdtSize but stores the text as the variant's barcode.
     */
    class EdtBarcode implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        public void afterTextChanged(Editable text) {
            variantBeansArrayList.get(position).setBarcode(text.toString());
        }

        public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        }

        public void beforeTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        }
    }
}
