/*
 * Binds editable variant rows (cost, selling price, MRP, stock) inside a product registration
 * screen and writes each edit back into the matching CategoryProducts.Variant. Each bind detaches
 * the holder's old TextWatchers, fills the fields from the variant, then attaches fresh
 * TextWatcherImpl instances tied to that variant. Key listeners on the three price fields record
 * in the shared static keyDel flag whether delete was the last key pressed. The class is abstract,
 * so a subclass must supply onClick, and its constructor is package-private.
 */
package com.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CategoryProducts;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class VariantAdapterRegistration extends RecyclerView.Adapter<VariantAdapterRegistration.ItemViewHolder> {
    private List<CategoryProducts.Variant> variant;
    private Context context;
    /**
     * Static, so one flag is shared by every instance of this adapter and every price field; the
     * last key event in any of them sets it.
     */
    private static boolean keyDel;
    /**
     * Position of the parent row that owns this variant list, not of a variant; it is compared
     * with totalItemCount to find the last parent row.
     */
    private int pos;
    public int selectPos;
    private int totalItemCount;

    VariantAdapterRegistration(List<CategoryProducts.Variant> variant, int pos, int totalItemCount) {
        this.variant = variant;
        // selectPos starts at 0 and is public so callers can read or change it.
        selectPos = 0;
        this.pos = pos;
        this.totalItemCount = totalItemCount;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_add_product_registration_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position1) {
        final CategoryProducts.Variant variant1 = variant.get(position1);
        // Detaching before the fields are filled stops the setText calls below from firing the old
        // watchers and writing these values into the previously bound variant.
        holder.edtcost.removeTextChangedListener(holder.costWatcher);
        holder.edtSelling.removeTextChangedListener(holder.sellingWatcher);
        holder.edtmrp.removeTextChangedListener(holder.mrpWatcher);
        holder.edtStock.removeTextChangedListener(holder.stockWatcher);
        holder.varianttxt.setText(variant1.getVariant_id());

        // Zero prices are shown as a hint instead of as text
        if (CommonFunctions.roundTwoDemimalORInt(variant1.getCostPrice()).equals("0")) {
            holder.edtcost.setHint(context.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(variant1.getCostPrice()));
        } else
            holder.edtcost.setText(CommonFunctions.roundTwoDemimalORInt(variant1.getCostPrice()));


        if (CommonFunctions.roundTwoDemimalORInt(variant1.getSelling_price()).equals("0")) {
            holder.edtSelling.setHint(context.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(variant1.getSelling_price()));
        } else
            holder.edtSelling.setText(CommonFunctions.roundTwoDemimalORInt(variant1.getSelling_price()));

        if (CommonFunctions.roundTwoDemimalORInt(variant1.getMrp()).equals("0")) {
            holder.edtmrp.setHint(context.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(variant1.getMrp()));
        } else
            holder.edtmrp.setText(CommonFunctions.roundTwoDemimalORInt(variant1.getMrp()));

        holder.barcode.setText(variant1.getBarcode());
        // A null stock becomes empty text rather than the word null.
        holder.edtStock.setText(variant1.getStock() == null ? "" : String.valueOf(variant1.getStock()));


        // The previous watchers are removed at the start of each bind, so a recycled holder
        // writes edits only into the variant it is currently bound to.
        holder.costWatcher = new TextWatcherImpl(variant1, holder.edtcost);
        holder.sellingWatcher = new TextWatcherImpl(variant1, holder.edtSelling);
        holder.mrpWatcher = new TextWatcherImpl(variant1, holder.edtmrp);
        holder.stockWatcher = new TextWatcherImpl(variant1, holder.edtStock);
        // Watchers are attached only after every field is filled, so the fills above never write
        // back into the variant.
        holder.edtcost.addTextChangedListener(holder.costWatcher);
        holder.edtSelling.addTextChangedListener(holder.sellingWatcher);
        holder.edtmrp.addTextChangedListener(holder.mrpWatcher);
        holder.edtStock.addTextChangedListener(holder.stockWatcher);

        // Remember whether the last key pressed in a price field was delete
        holder.edtcost.setOnKeyListener((v, keyCode, event) -> {
            keyDel = keyCode == KeyEvent.KEYCODE_DEL;
            return false;
        });
        holder.edtSelling.setOnKeyListener((v, keyCode, event) -> {
            keyDel = keyCode == KeyEvent.KEYCODE_DEL;
            return false;
        });
        holder.edtmrp.setOnKeyListener((v, keyCode, event) -> {
            keyDel = keyCode == KeyEvent.KEYCODE_DEL;
            return false;
        });

        // pos and totalItemCount describe the parent row. So every variant in the last parent row
        // hides its gray separator, and every variant in any other row shows it.
        if (pos == totalItemCount - 1) {
            holder.viewGrayline.setVisibility(View.GONE);
        } else {
            holder.viewGrayline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses must implement this callback, which receives an int position.
     */
    protected abstract void onClick(int position);

    @Override
    public int getItemCount() {
        return variant.size();
    }

    /**
     * Sets up the shared row layout for registration: the nested list, weight section, remove
     * button and separator start hidden, and constraintLayout3 is shown. The watcher fields start
     * null and are set on the first bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView varianttxt;
        final EditText edtStock;
        final EditText edtcost;
        final EditText edtSelling;
        final EditText edtmrp;
        final TextView barcode;
        final View viewGrayline;
        final RecyclerView recy_list;
        final TextView remove;
        TextWatcher costWatcher;
        TextWatcher sellingWatcher;
        TextWatcher mrpWatcher;
        TextWatcher stockWatcher;

        public ItemViewHolder(View v) {
            super(v);
            varianttxt = (TextView) v.findViewById(R.id.variant);
            edtStock = (EditText) v.findViewById(R.id.edtStock);
            edtcost = (EditText) v.findViewById(R.id.edtcost);
            edtSelling = (EditText) v.findViewById(R.id.edtSelling);
            edtmrp = (EditText) v.findViewById(R.id.edtmrp);
            barcode = (TextView) v.findViewById(R.id.txBarcode);
            recy_list = (RecyclerView) v.findViewById(R.id.recy_list);
            recy_list.setVisibility(View.GONE);
            v.findViewById(R.id.constraintLayout3).setVisibility(View.VISIBLE);
            v.findViewById(R.id.lin_weight).setVisibility(View.GONE);
            viewGrayline = v.findViewById(R.id.view_gray_line);
            viewGrayline.setVisibility(View.GONE);
            remove = (TextView) v.findViewById(R.id.remove);
            remove.setVisibility(View.GONE);
            v.findViewById(R.id.constraintLayout3).setVisibility(View.VISIBLE);
            v.findViewById(R.id.lin_weight).setVisibility(View.GONE);
        }
    }

    /**
     * Writes one field's text into one variant. The EditText's id chooses which setter runs, so
     * the same class serves all four fields.
     */
    static class TextWatcherImpl implements TextWatcher {
        private CategoryProducts.Variant variant;
        private EditText editText;

        public TextWatcherImpl(CategoryProducts.Variant variant, EditText editText) {
            this.variant = variant;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String updatedText = s.toString();
            // Empty text is skipped, so clearing a field keeps the last value. For example,
            // deleting "12" one character at a time stores 12, then 1, and the final empty string
            // leaves the variant at 1.
            if (updatedText.equals("")) {
                return;
            }

            // Price text goes through roundTwoDemimalORInt and then checkisEmptyDoubleValue before
            // the setter. Any exception is printed, and the variant keeps its previous value.
            if (editText.getId() == R.id.edtcost) {
                if (keyDel) {
                    try {
                        variant.setCostPrice((CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(updatedText))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    try {
                        variant.setCostPrice((CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(updatedText))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } else if (editText.getId() == R.id.edtSelling) {
                try {
                    variant.setSelling_price(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(updatedText)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (editText.getId() == R.id.edtmrp) {
                try {
                    variant.setMrp(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(updatedText)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (editText.getId() == R.id.edtStock) {
                try {
                    // Integer.valueOf throws NumberFormatException on text such as "1.5" or on a
                    // value beyond the int range. The exception is caught here, so stock stays
                    // unchanged.
                    variant.setStock(Integer.valueOf(updatedText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
