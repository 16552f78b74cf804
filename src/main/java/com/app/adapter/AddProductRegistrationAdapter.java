/*
 * Shows products being registered, one card per CategoryProducts entry, and lets the user set each
 * product's HSN code and tax and delete rows. Products with variants show a nested
 * VariantAdapterRegistration list and the first variant's label. Products without variants show
 * their size in the title and their barcode. HSN and tax edits are written directly onto the
 * CategoryProducts objects in the list, HSN through a per-holder TextWatcher and tax through the
 * spinner listener. Deleting removes the entry from the list, reports the new count through
 * BarCodeListener and refreshes every row.
 */
package com.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CategoryProducts;
import com.app.beans.ProductTaxBeans;
import com.app.fragment.grn_module.adapter.TaxGrnAdapter;
import com.app.interfaces.BarCodeListener;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

public class AddProductRegistrationAdapter extends RecyclerView.Adapter<AddProductRegistrationAdapter.AddProductViewHolder> {
    private Context context;
    private List<CategoryProducts> categoryProductsList;
    private TaxGrnAdapter taxAdapter;
    private BarCodeListener listener;

    /**
     * The product list is kept by reference, so removals in the delete handler change the caller's
     * list too; the one tax adapter is shared by every row's spinner.
     */
    public AddProductRegistrationAdapter(List<CategoryProducts> categoryProducts, List<ProductTaxBeans> ls, TaxGrnAdapter taxAdapter, BarCodeListener barCodeListener) {
        this.categoryProductsList = categoryProducts;
        this.taxAdapter = taxAdapter;
        this.listener = barCodeListener;
    }

    @NonNull
    @Override
    public AddProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Context is captured from the parent here and used later in bind for the nested list's
        // layout manager.
        context = parent.getContext();
        CommonFunctions.iftaxArrIsEmpty(context);
        View currentItemView = LayoutInflater.from(context).inflate(R.layout.content_layout_add_product_registration_adapter, parent, false);
        return new AddProductViewHolder(currentItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddProductViewHolder addProductViewHolder, @SuppressLint("RecyclerView") int i) {
        CategoryProducts categoryProducts = categoryProductsList.get(i);
        // Reads variant 0 only when a variant exists; the else branch below sets the title otherwise.
        if (categoryProducts.getVariant() != null && categoryProducts.getVariant().size() > 0)
            addProductViewHolder.txtTitle.setText(CommonFunctions.removeRegularText(categoryProducts.getName(), categoryProducts.getVariant().get(0).getVariant_id()));
        // Views are reset to the no-variant look first and the variant branch below switches them
        // back, so recycled holders start from the same state.
        addProductViewHolder.variant.setVisibility(View.GONE);
        addProductViewHolder.grayLine.setVisibility(View.VISIBLE);
        // The previous row's watcher is removed before setText. Without this, filling in this
        // row's HSN would write it onto the product the holder showed before.
        if (addProductViewHolder.hsnWatcher != null)
            addProductViewHolder.hsnCode.removeTextChangedListener(addProductViewHolder.hsnWatcher);
        addProductViewHolder.hsnWatcher = null;
        addProductViewHolder.hsnCode.setText(categoryProducts.getHsn());
        // hsnCode.toString() describes the view, not its text, so this test always passes and a
        // watcher is added on every bind, replacing the previous one.
        if (!TextUtils.isEmpty(addProductViewHolder.hsnCode.toString())) {
            // The watcher holds the product object itself rather than a position, so HSN edits
            // reach that product even if positions shift.
            addProductViewHolder.hsnWatcher = new TextWatcherImpl(categoryProducts, addProductViewHolder.hsnCode);
            addProductViewHolder.hsnCode.addTextChangedListener(addProductViewHolder.hsnWatcher);
        }

        if (categoryProducts.getVariant() != null && categoryProducts.getVariant().size() > 0) {
            addProductViewHolder.recy_list.setVisibility(View.VISIBLE);
            addProductViewHolder.variant.setVisibility(View.VISIBLE);
            addProductViewHolder.constraintLayout3.setVisibility(View.GONE);
            addProductViewHolder.grayLine.setVisibility(View.GONE);
            addProductViewHolder.variant.setText((categoryProducts.getVariant().get(0).getVariant_id()));
            // The nested adapter receives this row's position and the item count; its click
            // callback is empty here.
            VariantAdapterRegistration variantAdapterRegistration = new VariantAdapterRegistration(categoryProducts.getVariant(), i, getItemCount()) {
                @Override
                protected void onClick(int positionRegisterAdapter) {
                }
            };
            // Restores which variant is selected, as stored on the product.
            variantAdapterRegistration.selectPos = categoryProducts.getVariantSelectPos();

            // A new layout manager and adapter are set on every bind of a variant row.
            addProductViewHolder.recy_list.setLayoutManager(new LinearLayoutManager(context));
            addProductViewHolder.recy_list.setAdapter(variantAdapterRegistration);
        } else {
            // Without variants, the title is built from the name and size, and the barcode line
            // shows the product's own barcode.
            addProductViewHolder.txtTitle.setText(CommonFunctions.removeRegularText(categoryProducts.getName(), categoryProducts.getSize()));
            addProductViewHolder.recy_list.setVisibility(View.GONE);
            addProductViewHolder.constraintLayout3.setVisibility(View.VISIBLE);
            addProductViewHolder.variant.setVisibility(View.GONE);
            addProductViewHolder.barcode.setText(categoryProducts.getBarcode());
        }

        // A stored tax id is mapped to a spinner position through taxPossition; an empty id leaves
        // the spinner where it was. getTaxId must not return null, and a non-numeric id makes
        // parseInt throw.
        if (!(categoryProducts.getTaxId().isEmpty()))
            addProductViewHolder.nice_spinner.setSelection(CommonFunctions.taxPossition(Integer.parseInt(categoryProducts.getTaxId())));

        // The same taxPossition function turns the selected spinner position into the tax id,
        // stored on the product as a string.
        addProductViewHolder.nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int positionItem, long l) {
                CommonFunctions.isLogPrintValue("tax id==??", "" + CommonFunctions.taxPossition(positionItem));
                categoryProducts.setTaxId(String.valueOf(CommonFunctions.taxPossition(positionItem)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Removes by the position captured at bind time, then refreshes all rows so every captured
        // position is bound again. The listener receives the new list size, e.g. 2 after deleting
        // one of 3, and any exception is printed and swallowed.
        addProductViewHolder.deleteImg.setOnClickListener(view -> {
            try {
                if (categoryProductsList != null)
                    categoryProductsList.remove(i);

                listener.barCodePos(categoryProductsList.size());
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


    }

    @Override
    public int getItemCount() {
        return categoryProductsList.size();
    }

    class AddProductViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView variant;
        private ImageView deleteImg;
        private TextView barcode;
        RecyclerView recy_list;
        private ConstraintLayout constraintLayout3;
        private Spinner nice_spinner;
        private EditText hsnCode;
        /**
         * Kept on the holder so the next bind can detach it before reusing the field.
         */
        private TextWatcher hsnWatcher;
        View grayLine;

        public AddProductViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            variant = itemView.findViewById(R.id.variant);
            deleteImg = itemView.findViewById(R.id.deleteImg);
            barcode = itemView.findViewById(R.id.txBarcode);
            recy_list = itemView.findViewById(R.id.recy_list);
            constraintLayout3 = itemView.findViewById(R.id.constraintLayout3);
            grayLine = itemView.findViewById(R.id.view_gray_line);
            // Every spinner shares the single tax adapter passed to the constructor.
            nice_spinner = itemView.findViewById(R.id.nice_spinner);
            /* tax type adapter */
            nice_spinner.setAdapter(taxAdapter);
            hsnCode = itemView.findViewById(R.id.edtHsn_EditText_ID);
        }
    }

    /**
     * Routes edits by the EditText's id, and only the HSN field id is handled.
     */
    static class TextWatcherImpl implements TextWatcher {
        private EditText editText;
        CategoryProducts products;

        public TextWatcherImpl(CategoryProducts products, EditText editText) {
            this.editText = editText;
            this.products = products;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int startPos, int countInt, int afterCount) {
        }


        @Override
        public void onTextChanged(CharSequence s, int pos, int countInt, int afterCount) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Empty text is ignored, so clearing the HSN keeps the product's last non-empty value;
            // e.g. erasing "1234" one character at a time stores "123", "12", "1" and then leaves
            // "1".
            if (editable.toString().equals("")) {
                return;
            }

            switch (editText.getId()) {

                case R.id.edtHsn_EditText_ID:
                    try {
                        products.setHsn(editText.getText().toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }


    }

}
