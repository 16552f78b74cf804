/*
 * Backs a RecyclerView of cart rows for a table order. Each row pairs a CheckoutBillingProductList
 * from productsArrayList with the KOTData at the same index in kotDataArrayList, so the two lists
 * must stay aligned and the KOTData list must be at least as long. Binding fills the title,
 * prices, stock, image and selection checkbox, then wires the quantity buttons, notes dialog and
 * selection toggle. Those actions are handed to the abstract onClick, submitNote and selectItem,
 * which a subclass implements. After a quantity change the row re-reads the invoice, so it shows a
 * new value only if onClick updated that invoice object.
 */
package com.app.pogo91.billing.TableManagemetPackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.KOTData;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.VBageDialog;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply what happens on a quantity change, a note submission and a selection change.
 * The adapter only renders rows and reports those events.
 */
public abstract class TableProductAdapter extends RecyclerView.Adapter<TableProductAdapter.MyAdapter> {

    private final String currencySymbol;
    private final Activity activity;
    private Context context;
    ArrayList<KOTData> kotDataArrayList;
    private List<?> productsArrayList;
    public int position = -1;

    /**
     * These label prefixes are built once in the constructor from string resources. mrpTitle needs
     * a Context, so it is filled in onCreateViewHolder instead.
     */
    private String mrptxt = "";
    private String sptxt = "";
    private String stocktxt = "";
    private String mrpTitle = "";

    private VBageDialog notesDialog;

    TableProductAdapter(Activity activity, List<?> arrayList, ArrayList<KOTData> idArrayList) {
        currencySymbol = activity.getResources().getString(R.string.str_rs);
        this.activity = activity;
        kotDataArrayList = idArrayList;
        this.productsArrayList = arrayList;

        // These prefixes are only used for the first texts set in onBindViewHolder.
        // notifyCartChangeValue then rewrites the MRP, selling-price and stock texts with other
        // resource prefixes, so its versions are what the row finally shows.
        mrptxt = activity.getString(R.string.str_mrp) + ": " + currencySymbol;
        sptxt = activity.getString(R.string.str_sp_list) + " " + currencySymbol;
        stocktxt = activity.getString(R.string.str_stock) + ": ";

    }

    @NonNull
    @Override
    public MyAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The parent's context is kept for later use by notifyCartChangeValue and the notes
        // dialog. The weighted-product quantity tap also casts it to TableCartActivity, so that
        // host is required there.
        this.context = viewGroup.getContext();

        mrpTitle = context.getString(R.string.str_mrp_list);
        View view = layoutInflater.inflate(R.layout.content_layout_billing_screen_adapter, viewGroup, false);
        return new TableProductAdapter.MyAdapter(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyAdapter holder, int position) {

        // Holders are recycled, so views that this list never uses are reset before each bind.
        hideviews(holder);

        // Every element must be a CheckoutBillingProductList. Any other type throws
        // ClassCastException here.
        CheckoutBillingProductList checkoutBillingProductList = (CheckoutBillingProductList) productsArrayList.get(position);

        Products products = checkoutBillingProductList.getProducts();

        String itemTitle = products.getProduct_name();
        // The invoice is dereferenced right away below, so a row with a null invoice fails here
        // rather than at the null check in notifyCartChangeValue.
        ProductBillingInvoice productBillingInvoice = checkoutBillingProductList.getProductBillingInvoice();

        hidestockThingsOnServiceProductMethod(holder, products.getProduct_type());

        holder.txtTitle.setText(itemTitle);
        holder.txt_mrp.setText(String.format("%s%s", mrptxt, CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_mrp_price())));
        holder.selling_price.setText(String.format("%s%s", sptxt, CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price())));
        holder.txt_TotalStock.setText(String.format("%s%s", stocktxt, CommonFunctions.stockColor(activity, holder.txt_TotalStock, checkoutBillingProductList.getPriceStock().getStock_quantity())));

        Glide.with(activity)
                .load(CommonFunctions.getCoverImage(products.getImage_url()))
                .placeholder(R.drawable.ic_product_icon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.ic_product_icon)
                .into(holder.imageView);

        CommonFunctions.hideThumbnailImages(context, holder.imageView);
        // The KOTData is looked up by the same adapter position as the product, which is where the
        // parallel-list alignment matters.
        checkIsProductSelection(holder.selection_product_ImageView, kotDataArrayList.get(position).getKotProductSelection());


        if (productBillingInvoice.getQuantity() > 0) {
            holder.txt_add.setVisibility(View.GONE);
            holder.lin_add_btn.setVisibility(View.VISIBLE);
            holder.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()));
        }

        holder.notes_TextView.setVisibility(View.VISIBLE);

        // Product type 2 is the weighted case: tapping the quantity opens the activity's keypad
        // with the current quantity, row position and variant id instead of stepping by one.
        if (products.getProduct_type() == 2) {
            holder.cart_product_quantity_tv.setOnClickListener(v -> ((TableCartActivity) context).openKeyPad(products, checkoutBillingProductList.getProductBillingInvoice().getQuantity(), position, checkoutBillingProductList.getProductBillingInvoice().getInvoice_variant_ID(), 0));
        }
        // A tap anywhere on the card behaves like the plus button, so it inherits increaseQty's
        // rule of doing nothing at quantity 0.
        holder.productCard_LinearLayout.setOnClickListener(view -> holder.increaseItem.performClick());

        // These lambdas capture position at bind time. They stay correct only because removals
        // also call notifyItemRangeChanged, which rebinds the later rows.
        holder.increaseItem.setOnClickListener(v -> increaseQty(holder, checkoutBillingProductList, position));

        holder.decreaseItem.setOnClickListener(v -> decreaseQty(holder, checkoutBillingProductList, position, false));

        notifyCartChangeValue(checkoutBillingProductList, holder);

        // A new dialog is built on each tap and prefilled with this row's stored notes. Its
        // callback passes the entered text and position to submitNote and then closes the dialog.
        holder.notes_TextView.setOnClickListener(view -> {
            notesDialog = new VBageDialog(context, s -> {
                CommonFunctions.isLogPrintValue("enterNoteString", s);
                submitNote(s, position);
                notesDialog.dismiss();
            });
            String notes = context.getString(R.string.str_notes);
            notesDialog.setParams(context.getString(R.string.str_EnterNotes), notes, kotDataArrayList.get(position).getNotes(), context.getString(R.string.str_ok), false, 2);
            notesDialog.show();
        });

        // A row whose KOT is already printed hides all quantity controls. It reuses the
        // out-of-stock label to show the printed message in black, and disables the card so it
        // cannot be tapped.
        if (kotDataArrayList.get(position).isKotStatus()) {
            holder.lin_add_btn.setVisibility(View.GONE);
            holder.txt_add.setVisibility(View.GONE);
            holder.edit_lin_add_btn.setVisibility(View.GONE);
            holder.txt_out_of_stock.setVisibility(View.VISIBLE);
            holder.txt_out_of_stock.setText(context.getString(R.string.str_PrintedforKOT));
            holder.txt_out_of_stock.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            holder.productCard_LinearLayout.setEnabled(false);
            holder.productCard_LinearLayout.setClickable(false);
        } else {
            holder.productCard_LinearLayout.setClickable(true);
            holder.productCard_LinearLayout.setEnabled(true);
            holder.txt_out_of_stock.setVisibility(View.GONE);
        }
        holder.selection_product_ImageView.setOnClickListener(v -> {

            // Selection 1 and 2 flip between checked and unchecked. A value of 0 means no checkbox
            // and is left unchanged.
            switch (kotDataArrayList.get(position).getKotProductSelection()) {
                case 1:
                    kotDataArrayList.get(position).setKotProductSelection(2);
                    break;
                case 2:
                    kotDataArrayList.get(position).setKotProductSelection(1);
                    break;
                default:
                    break;
            }
            checkIsProductSelection(holder.selection_product_ImageView, kotDataArrayList.get(position).getKotProductSelection());

            // Across the whole list, isItemSelectedTrue ends true if any entry is 1.
            // isItemSelectedFALSE ends true only if every entry is 1. For example, selections
            // [1,2,1] give true/false, [1,1] give true/true, and [2,0] give false/false. An empty
            // list would give false/true.
            int count = 0;
            boolean isItemSelectedTrue = false;
            boolean isItemSelectedFALSE = true;
            for (KOTData kotData : kotDataArrayList) {
                count++;
                if ((kotData.getKotProductSelection() == 1)) {
                    isItemSelectedTrue = true;
                } else {
                    isItemSelectedFALSE = false;
                }
                CommonFunctions.isLogPrintValue("isItemSelectedAdapt" + count, isItemSelectedTrue + "----" + isItemSelectedFALSE);
            }
            selectItem(kotDataArrayList, isItemSelectedTrue, isItemSelectedFALSE);
        });
    }

    /**
     * Receives the whole KOTData list plus the two flags computed in the selection click handler.
     */
    public abstract void selectItem(ArrayList<KOTData> kotDataListt, boolean isItemSelectedTrue, boolean isItemSelectedFALSE);

    /**
     * Status 0 hides the checkbox and 1 shows the checked icon. Any other non-zero value shows the
     * unchecked background.
     */
    private void checkIsProductSelection(ImageView selection_product_ImageView_ID, int status) {
        if (status == 0) {/**nothing*/
            selection_product_ImageView_ID.setVisibility(View.GONE);

        } else {
            selection_product_ImageView_ID.setVisibility(View.VISIBLE);
            if (status == 1) { /**check*/
                selection_product_ImageView_ID.setImageResource(R.drawable.ic_oncheckbox);

            } else { /**uncheck*/
                selection_product_ImageView_ID.setImageResource(R.drawable.checkbox_bg);
            }
        }
    }

    private void hideviews(MyAdapter holder) {
        holder.txt_add.setVisibility(View.GONE);
        holder.expandlayout.setVisibility(View.GONE);
        holder.ic_arrow_round.setVisibility(View.GONE);
    }

    private void logDebug(String message) {
        CommonFunctions.isLogPrintValue("TABEPRODUCY", "__" + message);
    }

    /**
     * Repaints quantity, prices, stock and title from the current model objects. It runs at bind
     * time and again after each plus or minus tap. The price-stock record is read before the
     * invoice null check, so it must be non-null.
     */
    private void notifyCartChangeValue(CheckoutBillingProductList checkoutBillingProductList, MyAdapter myAdapter) {

        ProductBillingInvoice productBillingInvoice = checkoutBillingProductList.getProductBillingInvoice();
        double stock_quantity = checkoutBillingProductList.getPriceStock().getStock_quantity();

        if (productBillingInvoice != null) {

            double finalSellingPrice = productBillingInvoice.getInvoice_selling_price();
            String tax = productBillingInvoice.getTaxPercentage();
            int unitPosition = checkoutBillingProductList.getProducts().getUnit();
            double finalQty = productBillingInvoice.getQuantity();
            double mrp = productBillingInvoice.getInvoice_mrp_price();
            int productType = checkoutBillingProductList.getProducts().getProduct_type();

            // For a weighted product the quantity is multiplied by 1000 before formatting. For
            // example, an invoice quantity of 1.5 is passed as 1500.0 to
            // CommonFunctions.ifWeightType.
            if (productType == 2) {/*Weighted Product*/
                cardForweightedProduct(myAdapter, productType, 1000 * productBillingInvoice.getQuantity(), mrp, finalSellingPrice, unitPosition, tax);
            } else { /**Normal Product*/
                myAdapter.increaseItem.setVisibility(View.VISIBLE);
                myAdapter.decreaseItem.setVisibility(View.VISIBLE);
                myAdapter.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()));
                myAdapter.sellingPrice_editText.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price()));
                // For normal products the MRP shown comes from the price-stock record, not from
                // the invoice MRP that onBindViewHolder displayed first.
                myAdapter.txt_mrp.setText(String.format("%s%s%s", mrpTitle, currencySymbol, CommonFunctions.roundTwoDemimalORInt(checkoutBillingProductList.getPriceStock().getMrp())));
                myAdapter.selling_price.setText(String.format("%s%s%s", context.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(finalSellingPrice)));

            }
            myAdapter.cart_product_quantity_tv.setVisibility(View.VISIBLE);
            logDebug("217 GONE");
            myAdapter.txt_add.setVisibility(View.GONE);
            myAdapter.lin_add_btn.setVisibility(View.VISIBLE);
            myAdapter.edit_lin_add_btn.setVisibility(View.GONE);
            // The tax and quantity read above are used only for this log line.
            logDebug("calculateTaxForProduct 221  ----sp: " + finalSellingPrice + "---TAX: " + tax + "_____qty:" + finalQty);
        }

        // The stock text is rewritten even when the invoice is null, with a different prefix than
        // the one used in onBindViewHolder.
        myAdapter.txt_TotalStock.setText(String.format("%s%s", context.getString(R.string.str_stock_list), CommonFunctions.stockColor(context, myAdapter.txt_TotalStock, stock_quantity)));
        String checkStringproductName = CommonFunctions.checkString(checkoutBillingProductList.getProducts().getProduct_name());
        String checkStringvariantName = CommonFunctions.checkString(checkoutBillingProductList.getVariants().getName());

        // The title set in onBindViewHolder is replaced by this combination of product and variant
        // names, each first passed through CommonFunctions.checkString.
        myAdapter.txtTitle.setText(CommonFunctions.removeRegularText(checkStringproductName, checkStringvariantName));
    }


    /**
     * Hides the plus and minus buttons with INVISIBLE, so they keep their space, because weighted
     * quantities are edited through the keypad. The quantity and price texts come from the
     * buttonQTY, sp_weight and mrp_weight entries of the map returned by ifWeightType.
     */
    private void cardForweightedProduct(MyAdapter holder, int productType, double finalQty, double mrp, double finalSellingPrice, int unitPosition, String tax) {

        if (productType == 2) {

            holder.decreaseItem.setVisibility(View.INVISIBLE);
            holder.increaseItem.setVisibility(View.INVISIBLE);

            logDebug("402");
            HashMap<String, String> map = CommonFunctions.ifWeightType(finalQty, mrp, finalSellingPrice, unitPosition);
            holder.cart_product_quantity_tv.setText(map.get("buttonQTY"));
            holder.sellingPrice_editText.setText(CommonFunctions.roundTwoDemimalORInt(map.get("sp_weight")));
            holder.txt_mrp.setText(String.format("%s%s%s", mrpTitle, currencySymbol, CommonFunctions.roundTwoDemimalORInt(map.get("mrp_weight"))));
            holder.selling_price.setText(String.format("%s%s%s", context.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(map.get("sp_weight"))));

            logDebug("calculateTaxForProduct 405-- quty: " + finalQty);
        } else {
            holder.decreaseItem.setVisibility(View.VISIBLE);
            holder.increaseItem.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Product type 3 hides the stock label, keeping its space, and removes the add-stock button.
     * Every other type shows both again, which undoes the hiding on a recycled holder.
     */
    private void hidestockThingsOnServiceProductMethod(MyAdapter holder, int productType) {
        if (productType == 3) {
            holder.txt_TotalStock.setVisibility(View.INVISIBLE);
            holder.addStock.setVisibility(View.GONE);

        } else {
            holder.txt_TotalStock.setVisibility(View.VISIBLE);
            holder.addStock.setVisibility(View.VISIBLE);

        }
    }


    /**
     * This does nothing at quantity 0. Weighted products (type 2) keep their quantity unchanged,
     * so onClick gets the same value back. When clearItem is true, 0 is sent so the item is cleared.
     */
    private void decreaseQty(MyAdapter holder, CheckoutBillingProductList checkoutBillingProductList, int position, boolean clearItem) {

        double finalQty = checkoutBillingProductList.getProductBillingInvoice().getQuantity();

        // For a normal product at 3 this reports 2, and at 1 it reports 0. A weighted product
        // reports its current quantity unchanged.
        if (finalQty > 0) {
            int productType = checkoutBillingProductList.getProducts().getProduct_type();
            if (productType != 2) {
                finalQty = finalQty - 1;
            }
            onClick(clearItem ? 0 : finalQty, position);
            // The row is repainted from the invoice right after reporting, so it reflects whatever
            // onClick did to that invoice.
            notifyCartChangeValue(checkoutBillingProductList, holder);

        }
    }

    /**
     * Steps a normal product's quantity up by one, for example 2 to 3, and reports it through
     * onClick. It has no effect on a row whose quantity is 0, so a card tap cannot add a first
     * unit.
     */
    private void increaseQty(MyAdapter holder, CheckoutBillingProductList checkoutBillingProductList, int position) {

        double finalQty = checkoutBillingProductList.getProductBillingInvoice().getQuantity();

        if (finalQty > 0) {
            int proudctType = checkoutBillingProductList.getProducts().getProduct_type();
            if (proudctType != 2) {
                finalQty = finalQty + 1;
            }
            onClick(finalQty, position);
            notifyCartChangeValue(checkoutBillingProductList, holder);

        }
    }



    @Override
    public int getItemCount() {
        // The count follows only the product list. kotDataArrayList is indexed with the same
        // positions and so cannot be shorter.
        return productsArrayList.size();
    }

    /**
     * Receives the requested quantity and row position. The adapter expects the implementation to
     * apply it to the invoice that the repaint reads.
     */
    abstract void onClick(double qty, int position);

    /**
     * Called with the text entered in the notes dialog and the row position it belongs to.
     */
    abstract void submitNote(String note, int position);


    /**
     * Only the product list is changed here. The range notification rebinds the shifted rows so
     * their click lambdas capture the new positions.
     */
    void removeProductFromCart(RecyclerView.ViewHolder viewHolder, int position) {

        MyAdapter adapter = (MyAdapter) viewHolder;
        productsArrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, productsArrayList.size());

    }

    /**
     * The raw List cast is needed because a List<?> does not accept additions. A failing insert,
     * such as an out-of-range position, is printed and swallowed, and the list stays as it was.
     */
    void restoreItem(CheckoutBillingProductList checkoutBillingProductList, int position) {
        try {
            ((List) productsArrayList).add(position, checkoutBillingProductList);
            notifyItemInserted(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up all row views once per holder. The view with id view_1 is always hidden in this
     * list, and the add-stock button starts visible.
     */
    public class MyAdapter extends RecyclerView.ViewHolder {
        TextView gstTotalTitle_TextView;
        TextView gstTotal_TextView;
        TextView txt_add;
        public TextView txt_mrp;
        TextView notes_TextView;
        ImageView ic_arrow_round;
        LinearLayout lin_add_btn;
        LinearLayout edit_lin_add_btn;
        ImageView decreaseItem;
        ImageView increaseItem;
        ImageView selection_product_ImageView;
        TextView txtTitle;
        TextView cart_product_quantity_tv;
        TextView selling_price;
        public TextView txtQty;
        TextView totalSellingPrice_TextView;
        TextView txt_TotalStock;
         RelativeLayout viewBackground;
         public RelativeLayout viewForeground;
         EditText sellingPrice_editText;
         EditText editstock_integer_number;
         LinearLayout productCard_LinearLayout;
         LinearLayout editProduct;
         LinearLayout expandlayout;
         LinearLayout addImei;
         RelativeLayout cardLayout;
         LinearLayout lin_image;
         View view_1_variant;
        public RecyclerView recy_item;
        LinearLayout addStock;
        public ImageView imageView;
        TextView txt_out_of_stock;

        ImageView editstock_cancel_ImageView;

        MyAdapter(View itemView) {
            super(itemView);

            View viewUP = itemView.findViewById(R.id.view_1);
            viewUP.setVisibility(View.GONE);

            txt_out_of_stock=itemView.findViewById(R.id.txt_out_of_stock);
            gstTotalTitle_TextView = itemView.findViewById(R.id.gstTotalTitle_TextView_ID);
            gstTotal_TextView = itemView.findViewById(R.id.gstTotal_TextView_ID);
            selection_product_ImageView = itemView.findViewById(R.id.selection_product_ImageView_ID);
            txt_add = itemView.findViewById(R.id.txt_add);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            notes_TextView = itemView.findViewById(R.id.notes_TextView_ID);
            lin_add_btn = itemView.findViewById(R.id.lin_add_btn);
            edit_lin_add_btn = itemView.findViewById(R.id.edit_lin_add_btn);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.view_foreground);
            view_1_variant = itemView.findViewById(R.id.view_1);
            recy_item = itemView.findViewById(R.id.recy_item);
            addImei = itemView.findViewById(R.id.addImei);
            totalSellingPrice_TextView = itemView.findViewById(R.id.totalSellingPrice_TextView_ID);
            sellingPrice_editText = itemView.findViewById(R.id.txt_selling_p);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imageView = itemView.findViewById(R.id.thumbImage);
            lin_image = itemView.findViewById(R.id.lin_image);
            ic_arrow_round = itemView.findViewById(R.id.ic_arrow_round);
            expandlayout = itemView.findViewById(R.id.expandlayout);
            editProduct = itemView.findViewById(R.id.editProduct_button_ID);
            decreaseItem = itemView.findViewById(R.id.decrease);
             increaseItem = itemView.findViewById(R.id.increase);
            productCard_LinearLayout = itemView.findViewById(R.id.productCard_LinearLayout_ID);
            cart_product_quantity_tv = itemView.findViewById(R.id.integer_number);
            editstock_cancel_ImageView = itemView.findViewById(R.id.editstock_cancel_ImageView_ID);
            selling_price = itemView.findViewById(R.id.selling_price);
            editstock_integer_number = itemView.findViewById(R.id.editstock_integer_number);
            txt_TotalStock = itemView.findViewById(R.id.txt_stock);
            addStock = itemView.findViewById(R.id.addStock);
            cardLayout = itemView.findViewById(R.id.rel_product);

            addStock.setVisibility(View.VISIBLE);
        }
    }
}
