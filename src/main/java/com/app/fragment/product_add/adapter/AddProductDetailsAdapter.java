/*
 * Shows one editable row per variant and writes every edit straight back into the first PriceStock
 * of that variant in the shared list. Each view holder owns its own set of TextWatcher objects. On
 * bind, updatePosition points each watcher at the row's index, the stored values are put into the
 * fields, and the watchers are attached. The product type decides whether stock can be edited and
 * whether weight is shown. Removing a row is handed to the subclass through onDeleteClick.
 */
package com.app.fragment.product_add.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Variants;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

public abstract class AddProductDetailsAdapter extends RecyclerView.Adapter<AddProductDetailsAdapter.AddProductDetailHolder> {
    /**
     * Shared by reference, so the caller reads the edited values from this same list after the
     * user types.
     */
    public ArrayList<Variants> variant;
    private Context context;
    /**
     * Compared as a string in onBindViewHolder to choose the stock and weight field layout.
     */
    private int PRODUCT_TYPE;


    AddProductDetailsAdapter(ArrayList<Variants> variant, int PRODUCT_TYPE) {
        this.variant = variant;
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    @NonNull
    @Override
    public AddProductDetailsAdapter.AddProductDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent for onBindViewHolder, which needs it for string resources and the
        // tax-type label.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_product_details, parent, false);
        return new AddProductDetailHolder(view, new VariantSize(), new EdtCost(), new EdtSellingPrice(), new EdtMrp(), new EdtStock(), new WeightTxt());
    }

    @Override
    public void onBindViewHolder(@NonNull AddProductDetailHolder holder, int position) {

        // On a reused holder the stock watcher is already attached, so the setText just below
        // fires it; moving its position first makes that write land on this row and not the
        // previous one.
        holder.edtStock.updatePosition(holder.getAdapterPosition());
        // Only a positive quantity is shown; zero or below leaves the field empty, which the
        // watcher then stores back as 0.0.
        if (variant.get(position).getPriceStocks().get(0).getStock_quantity() > 0)
            holder.stock.setText(String.valueOf(variant.get(position).getPriceStocks().get(0).getStock_quantity()));
        else
            holder.stock.setText("");

        // The tax-type text is wrapped in parentheses and appended with no space to the cost and
        // selling-price labels.
        String title = "(" + CommonFunctions.taxTypeMethod(context) + ")";

        holder.txt_costTitle.setText(String.format("%s%s", context.getString(R.string.txt_cost), title));
        holder.sellingtitle.setText(String.format("%s%s", context.getString(R.string.str_sp), title));


        holder.stock.setTag(position);
        holder.stock.addTextChangedListener(holder.edtStock);
        holder.edtStock.updatePosition(holder.getAdapterPosition());

        holder.cost.setTag(position);
        // The cost watcher is attached before the setText below, so filling the field also runs
        // afterTextChanged and stores the parsed display value back into this row's cost.
        holder.cost.addTextChangedListener(holder.edtCost);
        holder.edtCost.updatePosition(holder.getAdapterPosition());

        // A cost of exactly 0.0 is shown empty, and empty text is saved as 0.0, so the two map to
        // each other in both directions.
        if (variant.get(position).getPriceStocks().get(0).getCost() != 0.0)
            holder.cost.setText(CommonFunctions.roundTwoDemimalORInt(variant.get(position).getPriceStocks().get(0).getCost()));
        else
            holder.cost.setText("");

        holder.mrp.setTag(position);
        holder.mrp.addTextChangedListener(holder.edtMrp);
        holder.edtMrp.updatePosition(holder.getAdapterPosition());

        if (variant.get(position).getPriceStocks().get(0).getMrp() != 0.0)
            holder.mrp.setText(CommonFunctions.roundTwoDemimalORInt(variant.get(position).getPriceStocks().get(0).getMrp()));
        else
            holder.mrp.setText("");

        holder.selling.setTag(position);
        holder.selling.addTextChangedListener(holder.edtSellingPrice);
        holder.edtSellingPrice.updatePosition(holder.getAdapterPosition());

        if (variant.get(position).getPriceStocks().get(0).getSp() != 0.0)
            holder.selling.setText(CommonFunctions.roundTwoDemimalORInt(variant.get(position).getPriceStocks().get(0).getSp()));
        else
            holder.selling.setText("");

        // Weight is filled in only when non-zero; zero is shown empty.
        holder.weightTxt.updatePosition(holder.getAdapterPosition());
        if (variant.get(position).getPriceStocks().get(0).getWeight() != 0.0)
            holder.edt_weight.setText(CommonFunctions.roundTwoDemimalORInt(variant.get(position).getPriceStocks().get(0).getWeight()));
        else
            holder.edt_weight.setText("");

        // Unlike cost, the weight watcher is attached after setText, so on a first bind filling
        // the field does not write back; on a rebind it is already attached, which is why its
        // position was updated before the setText.
        holder.edt_weight.setTag(position);
        holder.edt_weight.addTextChangedListener(holder.weightTxt);
        holder.weightTxt.updatePosition(holder.getAdapterPosition());
        holder.edt_size.setText(variant.get(position).getName());

        holder.variantSize.updatePosition(holder.getAdapterPosition());


        // Type 2 makes stock editable and shows weight. A type equal to
        // ConfigConstants.not_show_stock_product_type disables stock with an "N/A" hint and hides
        // weight. Any other type keeps stock editable and hides weight. The "2" check runs first,
        // so it wins if both ever match.
        if (String.valueOf(PRODUCT_TYPE).equalsIgnoreCase("2")) {
            holder.stock.setEnabled(true);
            holder.stock.setHint("");
            holder.txt_weight.setVisibility(View.VISIBLE);
            holder.edt_weight.setVisibility(View.VISIBLE);
        } else if (String.valueOf(PRODUCT_TYPE).equalsIgnoreCase(ConfigConstants.not_show_stock_product_type)) {
            holder.stock.setEnabled(false);
            holder.stock.setHint("N/A");
            holder.txt_weight.setVisibility(View.GONE);
            holder.edt_weight.setVisibility(View.GONE);
        } else {
            holder.stock.setHint("");
            holder.stock.setEnabled(true);
            holder.txt_weight.setVisibility(View.GONE);
            holder.edt_weight.setVisibility(View.GONE);
        }


        // The lambda captures the position from bind time and passes it to the subclass, which
        // does the removal.
        holder.txtRemove.setOnClickListener((v) -> onDeleteClick(position));

        // With a single variant the remove control is hidden, so the last row cannot be removed
        // from here.
        if (variant.size() == 1)
            holder.txtRemove.setVisibility(View.GONE);
        else
            holder.txtRemove.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return variant.size();
    }

    /**
     * The adapter never changes the list itself, so the subclass must update variant and notify
     * the adapter.
     */
    protected abstract void onDeleteClick(int pos);

    /**
     * Each holder is created with fresh watcher instances, so rows never share a watcher, and
     * reusing a holder needs only updatePosition calls.
     */
    class AddProductDetailHolder extends RecyclerView.ViewHolder {
        EditText stock, cost, mrp, selling, edt_weight;
        TextView txtRemove, sellingtitle, txt_costTitle, txt_weight;
        EdtCost edtCost;
        EdtSellingPrice edtSellingPrice;
        EdtMrp edtMrp;
        VariantSize variantSize;
        WeightTxt weightTxt;
        TextView edt_size;
        private EdtStock edtStock;

        AddProductDetailHolder(View view, VariantSize variantSize, EdtCost edtCost, EdtSellingPrice edtSellingPrice, EdtMrp edtMrp, EdtStock edtStock, WeightTxt weightTxt) {
            super(view);
            this.edtCost = edtCost;
            this.edtSellingPrice = edtSellingPrice;
            this.edtMrp = edtMrp;
            this.edtStock = edtStock;
            this.variantSize = variantSize;
            this.weightTxt = weightTxt;

            edt_weight = view.findViewById(R.id.edt_weight);
            edt_size = view.findViewById(R.id.edt_size);
            txt_weight = view.findViewById(R.id.txt_weight);

            stock = view.findViewById(R.id.edtStock);
            txt_costTitle = view.findViewById(R.id.txt_costTitle);
            cost = view.findViewById(R.id.edtcost);
            mrp = view.findViewById(R.id.edtmrp);
            sellingtitle = view.findViewById(R.id.txt_top_sellingTitle);
            selling = view.findViewById(R.id.edtSelling);
            txtRemove = view.findViewById(R.id.txt_remove);
        }
    }

    /**
     * Stores the typed selling price as sp on the current row's first PriceStock; empty text
     * stores 0.0, and anything else goes through CommonFunctions.checkisEmptyDoubleValue.
     */
    class EdtSellingPrice implements TextWatcher {
        /**
         * Row index set by updatePosition; every edit targets
         * variant.get(position).getPriceStocks().get(0).
         */
        private int position;

        void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() != 0)
                variant.get(position).getPriceStocks().get(0).setSp(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
            else
                variant.get(position).getPriceStocks().get(0).setSp(0.0);

        }
    }

    /**
     * Same pattern as the selling-price watcher, but writes the value to weight.
     */
    class WeightTxt implements TextWatcher {
        private int position;

        void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() != 0)
                variant.get(position).getPriceStocks().get(0).setWeight(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
            else
                variant.get(position).getPriceStocks().get(0).setWeight(0.0);

        }
    }

    /**
     * Stores the raw text as the variant's name with no parsing, so empty text gives an empty
     * name.
     */
    class VariantSize implements TextWatcher {
        private int position;

        void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            variant.get(position).setName(s.toString());
        }
    }

    /**
     * Stock quantity is parsed and stored as a double, the same as prices; empty text stores 0.0.
     */
    class EdtStock implements TextWatcher {
        private int position;

        void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() != 0)
                variant.get(position).getPriceStocks().get(0).setStock_quantity(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
            else
                variant.get(position).getPriceStocks().get(0).setStock_quantity(0.0);
        }
    }

    /**
     * Same pattern, but writes the parsed value to mrp.
     */
    class EdtMrp implements TextWatcher {
        private int position;

        void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() != 0)
                variant.get(position).getPriceStocks().get(0).setMrp(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
            else
                variant.get(position).getPriceStocks().get(0).setMrp(0.0);

        }
    }

    /**
     * Same pattern, but writes the parsed value to cost; it is attached before setText in
     * onBindViewHolder, so binding also triggers it.
     */
    class EdtCost implements TextWatcher {
        private int position;

        void updatePosition(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() != 0)
                variant.get(position).getPriceStocks().get(0).setCost(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
            else
                variant.get(position).getPriceStocks().get(0).setCost(0.0);

        }
    }
}
