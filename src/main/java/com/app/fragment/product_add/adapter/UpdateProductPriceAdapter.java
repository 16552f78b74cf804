/*
 * Provides an editable form with one row per PriceStock entry, for stock, cost, MRP, selling price
 * and weight. Each view holder owns five TextWatchers created in onCreateViewHolder.
 * onBindViewHolder points each watcher at the row's position, so typing writes straight back into
 * the matching entry of priceStockArrayList, which the caller reads later. A stored value of 0 is
 * shown as an empty field, and clearing a field stores 0. The product type decides whether weight
 * is shown and whether stock is editable, and stock is always locked when the host is
 * EdtProductActivity.
 */
package com.app.fragment.product_add.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.QuestionAlertDialog;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.EdtProductActivity;
import com.app.room.db.table.PriceStock;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.List;

public class UpdateProductPriceAdapter extends RecyclerView.Adapter<UpdateProductPriceAdapter.UpdateProductPriceHolder> {
    /**
     * Edited in place by the watchers; the caller reads the updated values from this same list.
     */
    private List<PriceStock> priceStockArrayList;
    private Activity activity;
    private String taxType;
    private  String productType;


    public UpdateProductPriceAdapter(List<PriceStock> priceStockArrayList, Activity activity, String productType) {
        this.priceStockArrayList = priceStockArrayList;
        this.activity = activity;
        this.productType = productType;
        // The tax label is computed once here and wrapped in parentheses, so a result "abc"
        // becomes "(abc)" on all three price titles.
        taxType ="("+CommonFunctions.taxTypeMethod(activity)+")";
    }

    @NonNull
    @Override
    public UpdateProductPriceAdapter.UpdateProductPriceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.update_product_price_v_view, viewGroup, false);
        // Fresh watcher instances are made per holder, so each row edits its own entry; they are
        // bound to a row only by the position set in onBindViewHolder.
        return new UpdateProductPriceHolder(view, new EdtCost(), new EdtSellingPrice(), new EdtMrp(), new EdtStock(),new WeightTxt());
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateProductPriceHolder updateProductPriceHolder, int i) {
        // The position is set on each watcher before any setText below, because setText fires
        // afterTextChanged, and the watcher writes to whatever position it currently holds.
        updateProductPriceHolder.stock.setTag(i);
        updateProductPriceHolder.stock.addTextChangedListener(updateProductPriceHolder.edtStock);
        updateProductPriceHolder.edtStock.updatePosition(updateProductPriceHolder.getAdapterPosition());

        CommonFunctions.isLogPrintValue("SELECTEDPRODUCTTYPE",""+productType);
        PriceStock priceStock = priceStockArrayList.get(i);
        double stockQty = priceStock.getStock_quantity();
        // Stock is not filled in for the not-shown-stock type. A quantity of 0 shows as an empty
        // field.
        if (!String.valueOf(productType).equalsIgnoreCase(ConfigConstants.not_show_stock_product_type)){
            if (stockQty != 0)
                updateProductPriceHolder.stock.setText(CommonFunctions.roundTwoDemimalORInt(stockQty));
            else
                updateProductPriceHolder.stock.setText("");
        }

        updateProductPriceHolder.cost.setTag(i);
        updateProductPriceHolder.cost.addTextChangedListener(updateProductPriceHolder.edtCost);
        updateProductPriceHolder.edtCost.updatePosition(updateProductPriceHolder.getAdapterPosition());
        // Cost, MRP and selling price follow the same rule as stock: a non-zero value is formatted
        // with roundTwoDemimalORInt and 0 shows as empty. Because the watcher is already
        // positioned, the echo from setText writes the value back to this row.
        if (priceStock.getCost() != 0)
            updateProductPriceHolder.cost.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getCost()));
        else
            updateProductPriceHolder.cost.setText("");

        updateProductPriceHolder.mrp.setTag(i);
        updateProductPriceHolder.mrp.addTextChangedListener(updateProductPriceHolder.edtMrp);
        updateProductPriceHolder.edtMrp.updatePosition(updateProductPriceHolder.getAdapterPosition());
        if (priceStock.getMrp() != 0)
            updateProductPriceHolder.mrp.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()));
        else
            updateProductPriceHolder.mrp.setText("");


        updateProductPriceHolder.selling.setTag(i);
        updateProductPriceHolder.selling.addTextChangedListener(updateProductPriceHolder.edtSellingPrice);
        updateProductPriceHolder.edtSellingPrice.updatePosition(updateProductPriceHolder.getAdapterPosition());
        if (priceStock.getSp() != 0)
            updateProductPriceHolder.selling.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getSp()));
        else
            updateProductPriceHolder.selling.setText("");

        updateProductPriceHolder.edt_weight.setTag(i);
        updateProductPriceHolder.edt_weight.addTextChangedListener(updateProductPriceHolder.weightTxt);
        updateProductPriceHolder.weightTxt.updatePosition(updateProductPriceHolder.getAdapterPosition());

        // Set after the weight watcher's position is updated, so this write goes to this row's
        // bean.
        if (priceStock.getWeight() != 0){
            updateProductPriceHolder.edt_weight.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getWeight()));

        } else {
            updateProductPriceHolder.edt_weight.setText("");
        }
        CommonFunctions.isLogPrintValue("ProductType",productType);
        // Product type "2" shows the weight field. Stock is locked and greyed in
        // EdtProductActivity and editable with hint "0" elsewhere.
        if (String.valueOf(productType).equalsIgnoreCase("2")){
            if(activity instanceof EdtProductActivity){
                updateProductPriceHolder.stock.setEnabled(false);
                updateProductPriceHolder.stock.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));

            }else {
                updateProductPriceHolder.stock.setEnabled(true);
                updateProductPriceHolder.stock.setHint("0");
            }
            updateProductPriceHolder.txt_weight.setVisibility(View.VISIBLE);
            updateProductPriceHolder.edt_weight.setVisibility(View.VISIBLE);
        }else if (String.valueOf(productType).equalsIgnoreCase(ConfigConstants.not_show_stock_product_type)){
            updateProductPriceHolder.stock.setEnabled(false);
            if(activity instanceof EdtProductActivity){
                updateProductPriceHolder.stock.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));

            }
            updateProductPriceHolder.stock.setHint("N/A");
            updateProductPriceHolder.txt_weight.setVisibility(View.GONE);
            updateProductPriceHolder.edt_weight.setVisibility(View.GONE);

        }else {
            if(activity instanceof EdtProductActivity){
                updateProductPriceHolder.stock.setEnabled(false);
                if(activity instanceof EdtProductActivity){
                    updateProductPriceHolder.stock.setEnabled(false);
                    updateProductPriceHolder.stock.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
                }

            }else {
                updateProductPriceHolder.stock.setEnabled(true);
                updateProductPriceHolder.stock.setHint("0");
            }
            updateProductPriceHolder.txt_weight.setVisibility(View.GONE);
            updateProductPriceHolder.edt_weight.setVisibility(View.GONE);
        }


        // All three price titles show the same bracketed tax label built in the constructor.
        updateProductPriceHolder.taxTypeCost_Title.setText(taxType);
        updateProductPriceHolder.taxTypesp_Title.setText(taxType);
        updateProductPriceHolder.taxTypeMRP_Title.setText(taxType);
    }

    @Override
    public int getItemCount() {
        return priceStockArrayList.size();
    }

    /**
     * Keeps the watchers passed in, looks up the fields once, and sets the all-tax message by
     * formatting the string resource with the current tax type. In EdtProductActivity it also
     * shows the stock label, which opens a dialog explaining that stock is changed from Stock
     * Management.
     */
    class UpdateProductPriceHolder extends RecyclerView.ViewHolder
    {
        private EdtStock edtStock;
        WeightTxt weightTxt;
        EdtCost edtCost;
        EdtSellingPrice edtSellingPrice;
        EdtMrp edtMrp;
        EditText stock, cost, selling, mrp, edt_weight;
        TextView txt_stock, txt_weight, taxTypeCost_Title, taxTypesp_Title, taxTypeMRP_Title;
        public UpdateProductPriceHolder(@NonNull View itemView,EdtCost edtCost,EdtSellingPrice edtSellingPrice,EdtMrp edtMrp,EdtStock edtStock,WeightTxt weightTxt) {
            super(itemView);
            this.edtCost = edtCost;
            this.edtSellingPrice =edtSellingPrice;
            this.edtMrp = edtMrp;
            this.edtStock = edtStock;
            this.weightTxt = weightTxt;
            edt_weight = itemView.findViewById(R.id.edt_weight);
            txt_weight = itemView.findViewById(R.id.txt_weight);
            taxTypeCost_Title = itemView.findViewById(R.id.taxTypeCost_TextView_ID);
            taxTypesp_Title = itemView.findViewById(R.id.taxTypesp_TextView_ID);
            taxTypeMRP_Title = itemView.findViewById(R.id.taxTypeMRP_TextView_ID);
            stock = itemView.findViewById(R.id.edtStock);
            cost = itemView.findViewById(R.id.edtcost);
            mrp = itemView.findViewById(R.id.edtmrp);

            TextView taxMessageType_title = itemView.findViewById(R.id.taxMessageType_TextView_ID);
            taxMessageType_title.setText(String.format(activity.getString(R.string.str_allTaxMessage), CommonFunctions.taxTypeMethod(activity)));

            selling = itemView.findViewById(R.id.edtSelling);
            txt_stock = itemView.findViewById(R.id.txt_stock);
            if(activity instanceof EdtProductActivity){
                txt_stock.setOnClickListener(v -> new QuestionAlertDialog(itemView.getContext(),"You can't update stock from here, please go to Stock Management to  update the stock."));
                txt_stock.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only afterTextChanged does any work. Non-empty text is parsed with checkisEmptyDoubleValue
     * into the stock quantity of the row at position, and empty text stores 0. The position is
     * whatever the last bind set.
     */
    class EdtStock implements TextWatcher
    {
        private int position;

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length()!=0) {
                priceStockArrayList.get(position).setStock_quantity(CommonFunctions.checkisEmptyDoubleValue(s.toString()));

            } else {
                priceStockArrayList.get(position).setStock_quantity(0);
            }
        }
    }

    /**
     * Same pattern as the stock watcher, but writes the row's cost.
     */
    class EdtCost implements TextWatcher
    {
        private int position;

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length()!=0) {
                priceStockArrayList.get(position).setCost(CommonFunctions.checkisEmptyDoubleValue(s.toString()));

            } else {
                priceStockArrayList.get(position).setCost(0);
            }
        }
    }

    /**
     * Same pattern, but writes the row's weight; this runs even while the weight field is hidden,
     * if its text changes.
     */
    class WeightTxt implements TextWatcher
    {
        private int position;

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length()!=0) {
                priceStockArrayList.get(position).setWeight(CommonFunctions.checkisEmptyDoubleValue(s.toString()));

            } else {
                priceStockArrayList.get(position).setWeight(0);
            }
        }
    }

    /**
     * Same pattern, but writes the row's MRP.
     */
    class EdtMrp implements TextWatcher
    {
        private int position;

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length()!=0) {
                priceStockArrayList.get(position).setMrp(CommonFunctions.checkisEmptyDoubleValue(s.toString()));

            } else {
                priceStockArrayList.get(position).setMrp(0);
            }
        }
    }
    /**
     * Same pattern, but writes the row's selling price; emptiness is tested with isEmpty, which
     * equals the length check used by the others.
     */
    class EdtSellingPrice implements TextWatcher
    {
        private int position;

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String sellingPrice = s.toString();
            if(!sellingPrice.isEmpty()) {
                priceStockArrayList.get(position).setSp(CommonFunctions.checkisEmptyDoubleValue(s.toString()));

            } else {
                priceStockArrayList.get(position).setSp(0);
            }
        }
    }
}
