/*
 * Renders billing rows from one list that can hold catalog entries (BillingProductList, with
 * variants and price-stock rows) or cart lines (CheckoutBillingProductList), and picks the bind
 * path for each item as it is bound. Plus, minus, typed quantities, selling-price edits and the
 * expander lead into two addProductInCart overloads. These write invoice rows through
 * BillingDatabaseHandler under ConfigConstants.invoice_id, or hand the item to a keypad on the
 * host screen. The row is then redrawn, and the host is told through GetPositionListener and
 * onViewClick. The expanded row, last bound position, variant adapter and isCartScreen are shared
 * fields that every bind rewrites.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.MultiPriceStock;
import com.app.beans.ProductTaxBeans;
import com.app.fragment.product_add.adapter.MasterSearchVariantAdapter;
import com.app.interfaces.GetPositionListener;
import com.app.pogo91.BillingCartActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.BarcodeFragment;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.pogo91.HomePackage.CameraBarcodeFragment;
import com.app.pogo91.IMEISerialActivity;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.TableCartActivity;
import com.app.pogo91.billing.TableManagemetPackage.TableProductsListActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter declares the generic RecyclerView.ViewHolder, but onCreateViewHolder only ever
 * creates ViewDataHolder, and every bind path starts with an instanceof check against it.
 */
public abstract class BillingScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the position of the most recent setProductInList call, not of any particular row. The
     * plus and minus handlers read it when they collapse the expander. It starts at -1 before any
     * product row is bound.
     */
    public int position = -1;
    /**
     * Wildcard list whose elements are either BillingProductList or CheckoutBillingProductList.
     * onBindViewHolder branches on the element type, and restoreItem needs an unchecked cast to
     * insert into it.
     */
    private List<?> productsArrayList;
    private final AppCompatActivity cnt;
    private final GetPositionListener positionListener;
    private boolean isCartScreen = false;
    /**
     * Filled in by onCreateViewHolder. notifyCartChangeValue and cardForweightedProduct prefix the
     * MRP label with it, so it is empty until the first holder has been created.
     */
    private String mrpTitle = "";
    /**
     * Index of the single row whose expand layout is open, or -1 when none is open. Opening
     * another row resets the old one through notifyItemChanged, and the plus and minus buttons
     * reset it to -1.
     */
    private int MORE_EXTENDER_SELECTED_POSITION = -1;
    /**
     * Stays empty unless the first constructor is used. tableManagementSelectedProductList does
     * nothing while it is empty; otherwise it parses the value as a JSON array of already-ordered
     * lines.
     */
    private String currentProductsListJson = "";
    /**
     * Overwritten on each notifyChangeValue call with the variant's total stock from the database.
     * It is read back in the same call for the stock label.
     */
    double totalqty = 0;
    private final BillingDatabaseHandler billingDatabaseHandler;
    /**
     * Variant id that tableManagementSelectedProductList matches against. It is set at the end of
     * each product bind and again when a variant chip is tapped, so it always reflects the latest
     * of those two events.
     */
    private int vID = 0;
    /**
     * Replaced with a new instance on every product bind. The click handlers built in
     * setProductInList read selectPos from this field, not from a copy kept for their own row.
     */
    private MasterSearchVariantAdapter masterSearchVariantAdapter;
    /**
     * Only the third constructor sets this, so it stays null otherwise. With null, every fragment
     * instanceof check in the keypad branches fails and no keypad opens from a HomeActivity host.
     */
    private Fragment fragmentHome;
    private final String currencySymbol;

    /**
     * Host hook called after each direct quantity write in both addProductInCart overloads and in
     * addProductMultiPrice, after the database row has been updated.
     */
    protected abstract void onViewClick();

    /**
     * Constructor for table-management screens: it also keeps the JSON of products already on the
     * order, so rows can show those quantities. All three constructors call
     * CommonFunctions.iftaxArrIsEmpty before any row is bound.
     */
    protected BillingScreenAdapter(AppCompatActivity context, List<?> productsArrayList, String currentProductsListJson, GetPositionListener positionListener) {
        this.currencySymbol = context.getResources().getString(R.string.str_rs);
        this.productsArrayList = productsArrayList;
        this.currentProductsListJson = currentProductsListJson;
        this.cnt = context;
        this.positionListener = positionListener;
        this.billingDatabaseHandler = new BillingDatabaseHandler(context);
        CommonFunctions.iftaxArrIsEmpty(context);
    }

    /**
     * Constructor without an order JSON or a fragment. currentProductsListJson keeps its empty
     * default, so no order overlay is applied.
     */
    protected BillingScreenAdapter(AppCompatActivity context, List<?> productsArrayList, GetPositionListener positionListener) {
        this.currencySymbol = context.getResources().getString(R.string.str_rs);
        this.productsArrayList = productsArrayList;
        this.cnt = context;
        this.positionListener = positionListener;
        this.billingDatabaseHandler = new BillingDatabaseHandler(context);
        CommonFunctions.iftaxArrIsEmpty(context);
    }

    /**
     * Constructor for HomeActivity-style hosts. fragmentHome decides which fragment's openKeyPad
     * gets type 2 items.
     */
    protected BillingScreenAdapter(AppCompatActivity context, List<?> productsArrayList, Fragment fragmentHome, GetPositionListener positionListener) {
        this.currencySymbol = context.getResources().getString(R.string.str_rs);
        this.productsArrayList = productsArrayList;
        this.cnt = context;
        this.positionListener = positionListener;
        this.billingDatabaseHandler = new BillingDatabaseHandler(context);
        this.fragmentHome = fragmentHome;
        CommonFunctions.iftaxArrIsEmpty(context);
    }

    /**
     * Caches every child view of content_layout_billing_screen_adapter once per holder, and
     * carries the holder's own SellingPriceTextWatcher. That watcher is re-pointed at the current
     * position on each bind instead of being recreated.
     */
    public class ViewDataHolder extends RecyclerView.ViewHolder {
        SellingPriceTextWatcher sellingPriceTxtWacher;
        TextView txt_out_of_stock, gstTotalTitle_TextView, gstTotal_TextView, txt_add;
        LinearLayout productCard_LinearLayout;
        public TextView txt_mrp;
        LinearLayout lin_add_btn, edit_lin_add_btn;
        RelativeLayout viewBackground;
        public RelativeLayout viewForeground;
        View view_1_variant;
        public RecyclerView recy_item;
        LinearLayout addImei;
        TextView totalSellingPrice_TextView;
        EditText txt_selling_p;
        TextView txtView_selling_p;
        TextView txtTitle;
        public ImageView imageView;
        LinearLayout lin_image;
        ImageView ic_arrow_round;
        LinearLayout expandlayout;
        LinearLayout editProduct;
        ImageView txtViewAddPlus, decreseItem;
        ImageView editstock_cancel_ImageView;
        public TextView txtQty;
        TextView cart_product_quantity_tv, selling_price;
        EditText editstock_integer_number;
        TextView txt_stock;
        LinearLayout addStock;

        public ViewDataHolder(View v, SellingPriceTextWatcher sellingPriceTxtWacher) {
            super(v);
            this.sellingPriceTxtWacher = sellingPriceTxtWacher;
            txt_out_of_stock = v.findViewById(R.id.txt_out_of_stock);
            gstTotalTitle_TextView = v.findViewById(R.id.gstTotalTitle_TextView_ID);
            gstTotal_TextView = v.findViewById(R.id.gstTotal_TextView_ID);
            txt_add = v.findViewById(R.id.txt_add);
            productCard_LinearLayout = v.findViewById(R.id.productCard_LinearLayout_ID);
            txt_mrp = v.findViewById(R.id.txt_mrp);
            lin_add_btn = v.findViewById(R.id.lin_add_btn);
            edit_lin_add_btn = v.findViewById(R.id.edit_lin_add_btn);
            viewBackground = v.findViewById(R.id.view_background);
            viewForeground = v.findViewById(R.id.view_foreground);
            view_1_variant = v.findViewById(R.id.view_1);
            recy_item = v.findViewById(R.id.recy_item);
            addImei = v.findViewById(R.id.addImei);
            totalSellingPrice_TextView = v.findViewById(R.id.totalSellingPrice_TextView_ID);
            txt_selling_p = v.findViewById(R.id.txt_selling_p);
            txtView_selling_p = v.findViewById(R.id.txtView_selling_p);
            txtTitle = v.findViewById(R.id.txtTitle);
            imageView = v.findViewById(R.id.thumbImage);
            lin_image = v.findViewById(R.id.lin_image);
            ic_arrow_round = v.findViewById(R.id.ic_arrow_round);
            expandlayout = v.findViewById(R.id.expandlayout);
            editProduct = v.findViewById(R.id.editProduct_button_ID);
            decreseItem = v.findViewById(R.id.decrease);
            txtViewAddPlus = v.findViewById(R.id.increase);
            cart_product_quantity_tv = v.findViewById(R.id.integer_number);
            editstock_cancel_ImageView = v.findViewById(R.id.editstock_cancel_ImageView_ID);
            selling_price = v.findViewById(R.id.selling_price);
            editstock_integer_number = v.findViewById(R.id.editstock_integer_number);
            txt_stock = v.findViewById(R.id.txt_stock);
            addStock = v.findViewById(R.id.addStock);
            // The add-stock button starts visible. Both bind paths then decide its final state,
            // and the cart path always hides it.
            addStock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Read from the activity here, not in the constructor, so the MRP label prefix is ready
        // before any bind needs it.
        mrpTitle = cnt.getString(R.string.str_mrp_list);
        CommonFunctions.iftaxArrIsEmpty(context);
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.content_layout_billing_screen_adapter, parent, false);
        // Each holder gets a fresh watcher, so a recycled holder reuses its watcher through
        // updatePosition instead of stacking new ones.
        return new ViewDataHolder(itemView, new SellingPriceTextWatcher());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ViewDataHolder) {
                ViewDataHolder viewHolder = (ViewDataHolder) holder;
                // Reset on every bind because a recycled holder may come from a cart row, where
                // addStock was hidden.
                viewHolder.addStock.setVisibility(View.VISIBLE);
                if (productsArrayList.get(position) instanceof BillingProductList) {
                    BillingProductList billingProductListDTO = (BillingProductList) productsArrayList.get(position);
                    viewHolder.viewBackground.setVisibility(View.GONE);
                    // isCartScreen is set before the branch runs because
                    // hidestockThingsOnServiceProductMethod reads it later in the same bind.
                    isCartScreen = false;
                    setProductInList(viewHolder, billingProductListDTO, position);
                } else {
                    viewHolder.viewBackground.setVisibility(View.VISIBLE);
                    isCartScreen = true;
                    CheckoutBillingProductList itemList = (CheckoutBillingProductList) productsArrayList.get(position);
                    viewHolder.addStock.setVisibility(View.GONE);
                    // The watcher is detached before notifyCartChangeValue writes the selling
                    // price into the EditText. Otherwise that setText would run afterTextChanged
                    // and write the bound value back to the database as if the user had typed it.
                    // extanderClickEvent re-attaches it only when this row is expanded.
                    viewHolder.txt_selling_p.removeTextChangedListener(viewHolder.sellingPriceTxtWacher);
                    pr("notifyCartChangeValue 286 ---");
                    notifyCartChangeValue(itemList, viewHolder);
                    if (MORE_EXTENDER_SELECTED_POSITION == position) {
                        viewHolder.expandlayout.setVisibility(View.VISIBLE);
                        pr("ic_arrow_round 152 ");
                        viewHolder.ic_arrow_round.setRotation(180);
                    } else {
                        if (viewHolder.expandlayout.getVisibility() == View.VISIBLE) {
                            viewHolder.expandlayout.setVisibility(View.GONE);
                            pr("ic_arrow_round 157 ");
                            viewHolder.ic_arrow_round.setRotation(0);
                        }
                    }
                    // On TableCartActivity the expander arrow is hidden, so cart rows there cannot
                    // open the selling-price editor.
                    if (cnt instanceof TableCartActivity) {
                        viewHolder.ic_arrow_round.setVisibility(View.GONE);
                    }
                    viewHolder.recy_item.setVisibility(View.GONE);
                    viewHolder.view_1_variant.setVisibility(View.GONE);
                    viewHolder.totalSellingPrice_TextView.setTag(position);
                    viewHolder.txt_selling_p.setTag(position);
                    // getAdapterPosition is used for the watcher while the tags use the bind
                    // parameter. Both normally match during a bind, and the watcher indexes
                    // productsArrayList with its stored value.
                    viewHolder.sellingPriceTxtWacher.updatePosition(viewHolder.getAdapterPosition(), viewHolder.totalSellingPrice_TextView, viewHolder.selling_price, viewHolder.txt_selling_p, viewHolder);
                    viewHolder.txt_add.setOnClickListener(view -> viewHolder.txtViewAddPlus.performClick());
                    viewHolder.productCard_LinearLayout.setOnClickListener(view -> viewHolder.txtViewAddPlus.performClick());

                    extanderClickEvent(viewHolder, position);

                    String taxPerStr = itemList.getProductBillingInvoice().getTaxPercentage();
                    double SELLINGPRICE = itemList.getProductBillingInvoice().getInvoice_selling_price();
                    double qtyprice = itemList.getProductBillingInvoice().getQuantity();
                    int productType = itemList.getProducts().getProduct_type();
                    pr("calculateTaxForProduct 317-- pos:" + position + " , SP:" + SELLINGPRICE + ", taxPercent: " + taxPerStr + ", quty: " + qtyprice + ", ProductType: " + productType);
                    // Worked case: SP 118, tax "18", quantity 2 shows GST 36 and row total 236
                    // (see calculateTaxForProduct).
                    calculateTaxForProduct(viewHolder, SELLINGPRICE, taxPerStr, qtyprice);

                    // Quantity is read again from the invoice at click time, not captured from the
                    // bind, so repeated taps build on the latest stored value. Type 2 items are
                    // not incremented; the expander is closed and the current quantity is sent on,
                    // which routes them to the keypad.
                    viewHolder.txtViewAddPlus.setOnClickListener(view -> {
                        double qtyprice1 = itemList.getProductBillingInvoice().getQuantity();
                        if (productType != 2) {
                            qtyprice1 = qtyprice1 + 1;
                        } else {
                            MORE_EXTENDER_SELECTED_POSITION = -1;
                        }
                        changeCartQTY(viewHolder, itemList, position, qtyprice1);
                    });

                    viewHolder.editstock_cancel_ImageView.setOnClickListener(view -> {
                        CommonFunctions.isLogPrintValue("HideSoftKey", "212");
                        CommonFunctions.hideKeyboard(cnt, viewHolder.editstock_cancel_ImageView);
                        viewHolder.lin_add_btn.setVisibility(View.VISIBLE);
                        viewHolder.edit_lin_add_btn.setVisibility(View.GONE);
                    });

                    // Tapping the quantity swaps the plus/minus row for an edit box prefilled with
                    // the shown quantity and the cursor at its end. Type 2 items go to the same
                    // keypad path as the plus button.
                    viewHolder.cart_product_quantity_tv.setOnClickListener(view -> {
                        if (productType != 2) {
                            viewHolder.lin_add_btn.setVisibility(View.GONE);
                            viewHolder.edit_lin_add_btn.setVisibility(View.VISIBLE);
                            viewHolder.editstock_integer_number.setText(viewHolder.cart_product_quantity_tv.getText().toString());
                            viewHolder.editstock_integer_number.setSelection(viewHolder.cart_product_quantity_tv.getText().toString().length());
                            viewHolder.editstock_integer_number.requestFocus();
                            CommonFunctions.showKeyboard(cnt, viewHolder.editstock_integer_number);
                        } else {
                            viewHolder.txtViewAddPlus.performClick();
                        }
                    });

                    // Search, Done, or a hardware Enter key-down all commit the typed quantity. An
                    // empty box counts as 0. The value is parsed as an int, so a decimal quantity
                    // throws inside the listener.
                    viewHolder.editstock_integer_number.setOnEditorActionListener((view, actionId, keyEvent) -> {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                                || keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            String stockString = viewHolder.editstock_integer_number.getText().toString();
                            if (stockString.isEmpty()) {
                                stockString = "0";
                            }
                            int stockValue = Integer.parseInt(stockString);
                            CommonFunctions.isLogPrintValue("editStockVlaueCART", "" + stockValue);
                            // Unlike the plus button, this passes the typed value as the absolute
                            // new quantity, e.g. typing 7 sets the line to 7, not current+7.
                            changeCartQTY(viewHolder, itemList, position, stockValue);
                            return true;
                        }
                        return false;
                    });
                    hidestockThingsOnServiceProductMethod(viewHolder, productType, itemList.getProducts().isTrack_inventory());
                    // Only product type 4 shows the addImei button. INVISIBLE instead of GONE
                    // keeps the row layout from shifting between types.
                    if (itemList.getProducts().getProduct_type() == 4) {
                        viewHolder.addImei.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.addImei.setVisibility(View.INVISIBLE);
                    }

                    viewHolder.addImei.setOnClickListener(view -> {
                        Intent intents = new Intent(cnt, IMEISerialActivity.class);
                        // The IMEI screen is keyed by this line's price-stock id, and the title
                        // joins the product and variant names with a comma.
                        intents.putExtra("psid", itemList.getPriceStock().getPrice_id());
                        intents.putExtra("product_name", itemList.getProducts().getProduct_name() + ", " + itemList.getVariants().getName());
                        cnt.startActivity(intents);
                    });

                    viewHolder.editProduct.setOnClickListener(view -> {
                        // The button is disabled only for the duration of the invoiceHold call,
                        // which guards against a second tap while the listener runs synchronously.
                        if (CommonFunctions.getUserPermission(cnt, ConfigConstants.product_USERPERMISSION)) {
                            viewHolder.editProduct.setClickable(false);
                            positionListener.invoiceHold(itemList, 0, position);
                            viewHolder.editProduct.setClickable(true);
                        }
                    });
                    viewHolder.addStock.setOnClickListener(view -> positionListener.addEditStock(itemList, 0, position, true));
                    // Minus on a cart line goes through decreaseQty with removeProduct false, so
                    // the quantity drops by one (type 2 excepted) and is written back.
                    viewHolder.decreseItem.setOnClickListener(view -> decreaseQty(viewHolder, itemList, position, false));
                    String imageURL = itemList.getProducts().getImage_url();
                    pr("PRODUCTIMAGE__" + imageURL + "____" + CommonFunctions.getCoverImage(imageURL));
                    // A null image URL skips Glide entirely, so the view keeps whatever image the
                    // recycled holder last showed.
                    if (imageURL != null) {
                        setImageHolder(viewHolder, CommonFunctions.getCoverImage(imageURL));
                    }
                }
                // Runs for both item kinds after the branch, so the thumbnail visibility rule
                // applies uniformly.
                CommonFunctions.hideThumbnailImages(cnt, viewHolder.lin_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes qtyprice1 as the new absolute quantity for a cart line and redraws it. The host is
     * told to refresh totals even when the price stock is missing and only a toast is shown. On
     * TableCartActivity the order is also re-held at this position after every change.
     */
    private void changeCartQTY(ViewDataHolder viewHolder, CheckoutBillingProductList itemList, int position, double qtyprice1) {
        PriceStock priceStock = itemList.getPriceStock();
        if (priceStock != null) {
            addProductInCart(itemList, qtyprice1, position, priceStock);
            pr("notifyCartChangeValue 164 ---");
            notifyCartChangeValue(itemList, viewHolder);
        } else {
            CommonFunctions.showAToast(cnt, "Some Error Found! Please try again");
        }
        positionListener.invoiceAddProduct();
        if (cnt instanceof TableCartActivity) positionListener.invoiceHold(position);
        CommonFunctions.hideKeyboard(cnt, viewHolder.txtViewAddPlus);
    }

    /**
     * Type 3 items never show stock or the add-stock button. For other types the stock label
     * shows, and add-stock appears only when the last bind was a catalog row (isCartScreen false).
     * Untracked inventory hides the label in every case, overriding the first branch.
     */
    private void hidestockThingsOnServiceProductMethod(ViewDataHolder viewHolder, int productType, boolean trackInventory) {
        if (productType == 3) {
            viewHolder.txt_stock.setVisibility(View.INVISIBLE);
            viewHolder.addStock.setVisibility(View.GONE);
        } else {
            viewHolder.txt_stock.setVisibility(View.VISIBLE);
            if (!isCartScreen) viewHolder.addStock.setVisibility(View.VISIBLE);
        }
        if (!trackInventory) {
            viewHolder.txt_stock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * First syncs the expand layout and arrow rotation with MORE_EXTENDER_SELECTED_POSITION for
     * this bind, then installs the arrow toggle. Only one row stays open at a time: opening this
     * row calls notifyItemChanged on the previously open one, and that row's rebind collapses it
     * because its position no longer matches.
     */
    private void extanderClickEvent(ViewDataHolder viewHolder, int position) {
        if (MORE_EXTENDER_SELECTED_POSITION == position) {
            viewHolder.expandlayout.setVisibility(View.VISIBLE);
            pr("ic_arrow_round 308");
            viewHolder.ic_arrow_round.setRotation(180);
        } else {
            // Collapsing only when currently visible avoids resetting the arrow on rows that are
            // already closed.
            if (viewHolder.expandlayout.getVisibility() == View.VISIBLE) {
                viewHolder.expandlayout.setVisibility(View.GONE);
                pr("ic_arrow_round 347");
                viewHolder.ic_arrow_round.setRotation(0);
            }
        }
        viewHolder.ic_arrow_round.setOnClickListener(view -> {
            CommonFunctions.isLogPrintValue("HideSoftKey", "350");
            if (viewHolder.expandlayout.getVisibility() == View.VISIBLE) {
                viewHolder.expandlayout.setVisibility(View.GONE);
                // Closing detaches the selling-price watcher, so edits to txt_selling_p only reach
                // the invoice while the row is expanded.
                viewHolder.txt_selling_p.removeTextChangedListener(viewHolder.sellingPriceTxtWacher);
                pr("ic_arrow_round 356");
                viewHolder.ic_arrow_round.setRotation(0);
                MORE_EXTENDER_SELECTED_POSITION = -1;
            } else {
                if (MORE_EXTENDER_SELECTED_POSITION != -1) {
                    // Rebinds the old expanded row so it collapses. It must run before the index
                    // moves to this row, or the old row would keep its open state.
                    notifyItemChanged(MORE_EXTENDER_SELECTED_POSITION);
                }
                MORE_EXTENDER_SELECTED_POSITION = position;
                viewHolder.expandlayout.setVisibility(View.VISIBLE);
                viewHolder.txt_selling_p.addTextChangedListener(viewHolder.sellingPriceTxtWacher);
                pr("ic_arrow_round 366");
                viewHolder.ic_arrow_round.setRotation(180);
                // Each expand reports an analytics event with the user's store id. A failure there
                // is caught so the expand itself still completes.
                try {
                    JSONObject props = new JSONObject();
                    props.put("store_id", SharedPref.getUser(cnt).getStore_id());
                    props.put("Platform", "Android");
                    CommonFunctions.mixPanelEventTrack(cnt, props, "Billing Extender");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CommonFunctions.hideKeyboard(cnt, viewHolder.ic_arrow_round);
        });
    }

    /**
     * Lowers a cart line by one, or sets it to 0 when removeProduct is true (used by
     * swipe-to-delete). Type 2 keeps its quantity and so reaches the keypad. Nothing is written
     * when the quantity is already 0 or the price stock is missing, but the host is notified in
     * every case.
     */
    private void decreaseQty(ViewDataHolder viewHolder, CheckoutBillingProductList itemList, int position, boolean removeProduct) {
        PriceStock priceStock = itemList.getPriceStock();
        double quantityCount = itemList.getProductBillingInvoice().getQuantity();
        if (quantityCount > 0) {
            if (itemList.getProducts().getProduct_type() != 2) {
                quantityCount = quantityCount - 1;
            }
            if (removeProduct) {
                quantityCount = 0;
            }
            if (priceStock != null) {
                addProductInCart(itemList, quantityCount, position, priceStock);
                pr("notifyCartChangeValue 259---count" + quantityCount);
                notifyCartChangeValue(itemList, viewHolder);
            }
        }
        positionListener.invoiceAddProduct();
    }

    /**
     * Redraws a type 2 cart row from the scaled quantity through CommonFunctions.ifWeightType. The
     * buttonQTY, sp_weight and mrp_weight entries fill the quantity, selling-price and MRP views.
     * Callers pass quantity multiplied by 1000, so tax divides by 1000 again, e.g. invoice 0.5
     * arrives as 500 and is taxed as 0.5. Other types just restore plus/minus and the editable
     * price.
     */
    private void cardForweightedProduct(ViewDataHolder viewHolder, int productType, double quantity, double mrpprice, double sellingprice, int unit, String taxPercent) {
        if (productType == 2) {
            // The step buttons are hidden for type 2 because its quantity comes from the keypad,
            // not unit steps.
            viewHolder.decreseItem.setVisibility(View.INVISIBLE);
            viewHolder.txtViewAddPlus.setVisibility(View.INVISIBLE);
            pr("line411, SP:" + sellingprice + " , MRP:" + mrpprice + ", QTY:" + quantity);
            HashMap<String, String> hashMapforWeightCardData = CommonFunctions.ifWeightType(quantity, mrpprice, sellingprice, unit);
            viewHolder.cart_product_quantity_tv.setText(hashMapforWeightCardData.get("buttonQTY"));
            // The map values are strings, so they are rounded through roundTwoDemimalORInt before
            // display.
            String spWeightCardValue = CommonFunctions.roundTwoDemimalORInt(hashMapforWeightCardData.get("sp_weight"));
            String mrpWeightCardValue = CommonFunctions.roundTwoDemimalORInt(hashMapforWeightCardData.get("mrp_weight"));
            viewHolder.txt_selling_p.setText(spWeightCardValue);
            String val = String.format("%s %s%s", mrpTitle, currencySymbol, mrpWeightCardValue);
            viewHolder.txt_mrp.setText(val);
            String valSelling = String.format("%s %s%s", cnt.getString(R.string.str_sp_list), currencySymbol, spWeightCardValue);
            viewHolder.selling_price.setText(valSelling);
            pr("calculateTaxForProduct 417-- SP: " + sellingprice + ", taxPercent: " + taxPercent + ", quty: " + quantity + ", PType: " + productType);
            calculateTaxForProduct(viewHolder, sellingprice, taxPercent, quantity / 1000);
        } else {
            viewHolder.decreseItem.setVisibility(View.VISIBLE);
            viewHolder.txtViewAddPlus.setVisibility(View.VISIBLE);
            changeSPfocus(viewHolder, true);
        }
    }

    /**
     * Updating all values and checkoutBillingProductList
     */
    private void notifyCartChangeValue(CheckoutBillingProductList itemList, ViewDataHolder viewHolder) {
        // Stock is read from the price stock before the invoice null check, so a cart line must
        // always carry a PriceStock for this method to work.
        ProductBillingInvoice productBillingInvoice = itemList.getProductBillingInvoice();
        double productStock = itemList.getPriceStock().getStock_quantity();
        if (productBillingInvoice != null) {
            double sellingPrice = productBillingInvoice.getInvoice_selling_price();
            String taxPercent = productBillingInvoice.getTaxPercentage();
            int unit = itemList.getProducts().getUnit();
            double quantity = itemList.getProductBillingInvoice().getQuantity();
            double mrpPrice = productBillingInvoice.getInvoice_mrp_price();
            int productType = itemList.getProducts().getProduct_type();
            // Type 2 goes through the weight card with quantity×1000. Other types show the raw
            // invoice quantity and selling price, with MRP taken from the price stock.
            if (productType == 2) {
                pr("calculateTaxForProduct 439-- SP: " + sellingPrice + ", taxPercent: " + taxPercent + ", quty: " + quantity + ", ProductType: " + productType);
                cardForweightedProduct(viewHolder, productType, productBillingInvoice.getQuantity() * 1000, mrpPrice, sellingPrice, unit, taxPercent);
            } else {
                viewHolder.txtViewAddPlus.setVisibility(View.VISIBLE);
                viewHolder.decreseItem.setVisibility(View.VISIBLE);
                changeSPfocus(viewHolder, true);
                viewHolder.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()));
                viewHolder.txt_selling_p.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price()));
                String valMRP = String.format("%s %s%s", mrpTitle, currencySymbol, CommonFunctions.roundTwoDemimalORInt(itemList.getPriceStock().getMrp()));
                viewHolder.txt_mrp.setText(valMRP);
                String valSelling = String.format("%s %s%s", cnt.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(sellingPrice));
                viewHolder.selling_price.setText(valSelling);
                pr("calculateTaxForProduct 450-- SP: " + sellingPrice + ", taxPercent: " + taxPercent + ", quty: " + quantity + ", ProductType: " + itemList.getProducts().getProduct_type());
                calculateTaxForProduct(viewHolder, sellingPrice, taxPercent, quantity);
            }
            // Any cart line with an invoice shows the quantity button row and hides the Add label,
            // whatever its type.
            viewHolder.cart_product_quantity_tv.setVisibility(View.VISIBLE);
            pr("410 GONE");
            viewHolder.txt_add.setVisibility(View.GONE);
            changeSPfocus(viewHolder, true);
            viewHolder.lin_add_btn.setVisibility(View.VISIBLE);
            viewHolder.edit_lin_add_btn.setVisibility(View.GONE);
            pr("414 FROM CART SCREEN");

        }
        pr("stockVALUE_425");
        // stockColor both colors txt_stock and returns the text shown after the stock prefix.
        viewHolder.txt_stock.setText(String.format("%s %s", cnt.getString(R.string.str_stock_list), CommonFunctions.stockColor(cnt, viewHolder.txt_stock, productStock)));
        String productName = itemList.getProducts().getProduct_name();
        // A missing variant yields an empty variant name instead of a null passed into
        // removeRegularText.
        String variantname = itemList.getVariants() != null ? CommonFunctions.checkString(itemList.getVariants().getName()) : "";
        viewHolder.txtTitle.setText(CommonFunctions.removeRegularText(productName, variantname));
    }

    /**
     * Updating all values and views
     */
    private void notifyChangeValue(ViewDataHolder holder, BillingProductList item, int productPos, int variantPos) {
        Products prd = item.getProducts();
        int productType = prd.getProduct_type();
        try {
            // Clamps an out-of-range variant index to the last variant before indexing.
            if (item.getVariants().size() < variantPos) {
                variantPos = item.getVariants().size() - 1;
            }
            Variants variantItem = item.getVariants().get(variantPos);
            List<BillingPriceStock> priceStockList = variantItem.getBillingPriceStock();
            // The stock label uses this database total for the whole variant, not the sum over the
            // in-memory price-stock rows.
            totalqty = billingDatabaseHandler.getTotalPriceStockQTY(variantItem.getVariant_id());
            pr("EXPANDLAYOUT 448 " + productPos + " and " + variantPos + "___" + masterSearchVariantAdapter.selectPos + "___" + priceStockList.size());
            // The first price stock supplies MRP, SP and stock for the display below even when
            // several exist.
            PriceStock priceStock = priceStockList.get(0).getPriceStock();
            if (priceStockList.size() > 1) {
                double quantity = 0;
                for (int priceStockListCounter = 0; priceStockListCounter < priceStockList.size(); priceStockListCounter++) {
                    ProductBillingInvoice productBillingInvoice = priceStockList.get(priceStockListCounter).getProductBillingInvoice();
                    if (productBillingInvoice != null) {
                        quantity += productBillingInvoice.getQuantity();
                    }
                }
                // A zero sum means nothing from this variant is in the cart yet. The quantity
                // controls are then hidden and stockValueMethod decides whether Add or
                // out-of-stock is shown.
                if (quantity != 0) {
                    if (productType == 2) {
                        // For multi-price type 2 items the summed quantity is scaled by 1000 for
                        // ifWeightType, and both step buttons are removed (GONE) instead of just
                        // hidden.
                        HashMap<String, String> hashMapforWeightCardData = CommonFunctions.ifWeightType(quantity * 1000, priceStock.getMrp(), priceStock.getSp(), prd.getUnit());
                        String buttonQTYWEIGHTED = hashMapforWeightCardData.get("buttonQTY");
                        holder.cart_product_quantity_tv.setText(buttonQTYWEIGHTED);
                        holder.decreseItem.setVisibility(View.GONE);
                        holder.txtViewAddPlus.setVisibility(View.GONE);
                    } else {
                        holder.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(quantity));
                        holder.decreseItem.setVisibility(View.VISIBLE);
                    }
                    holder.cart_product_quantity_tv.setVisibility(View.VISIBLE);
                    pr("449 GONE");
                    holder.txt_add.setVisibility(View.GONE);
                    changeSPfocus(holder, true);
                    pr("FIRSTTIME 422 lin_add_btn___" + productType);
                    holder.lin_add_btn.setVisibility(View.VISIBLE);
                    holder.edit_lin_add_btn.setVisibility(View.GONE);
                } else {
                    holder.cart_product_quantity_tv.setText("");
                    holder.decreseItem.setVisibility(View.GONE);
                    holder.cart_product_quantity_tv.setVisibility(View.GONE);
                    pr("FIRSTTIME 458 lin_add_btn");
                    holder.lin_add_btn.setVisibility(View.GONE);
                    changeSPfocus(holder, false);
                    stockValueMethod(holder, productType == 3, prd.isTrack_inventory(), prd.isAllow_quantity_below_zero(), priceStock.getStock_quantity());
                }
            } else {
                // Single price stock with an invoice: the quantity row is shown. The size checks
                // also keep the get(0) calls from running on an empty list.
                if (item.getVariants().size() != 0 && priceStockList.size() > 0 && priceStockList.get(0).getProductBillingInvoice() != null) {
                    BillingPriceStock billingPriceStockItem = priceStockList.get(0);
                    ProductBillingInvoice productBillingInvoice = billingPriceStockItem.getProductBillingInvoice();
                    if (productType == 2) {
                        holder.decreseItem.setVisibility(View.INVISIBLE);
                        holder.txtViewAddPlus.setVisibility(View.INVISIBLE);
                        pr("525 ExtenderOff/ON 1 ifWeightType " + priceStock.getSp());
                        HashMap<String, String> hashMapforWeightCardData = CommonFunctions.ifWeightType(productBillingInvoice.getQuantity() * 1000, priceStock.getMrp(), priceStock.getSp(), prd.getUnit());
                        String buttonQTYWEIGHTED = hashMapforWeightCardData.get("buttonQTY");
                        holder.cart_product_quantity_tv.setText(buttonQTYWEIGHTED);
                    } else {
                        holder.decreseItem.setVisibility(View.VISIBLE);
                        holder.txtViewAddPlus.setVisibility(View.VISIBLE);
                        holder.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()));
                    }
                    holder.lin_add_btn.setVisibility(View.VISIBLE);
                    holder.edit_lin_add_btn.setVisibility(View.GONE);
                    holder.cart_product_quantity_tv.setVisibility(View.VISIBLE);
                    pr("484 GONE- " + billingPriceStockItem.getProductBillingInvoice().getQuantity());
                    holder.txt_add.setVisibility(View.GONE);
                    changeSPfocus(holder, true);
                } else {
                    CommonFunctions.isLogPrintValue("BillingScreenAddCart", "539 - ON CLICK ADD BUTTON");
                    holder.decreseItem.setVisibility(View.GONE);
                    holder.cart_product_quantity_tv.setVisibility(View.GONE);
                    changeSPfocus(holder, false);
                    pr("SECOND 508 lin_add_btn__" + productType);
                    holder.lin_add_btn.setVisibility(View.GONE);
                    stockValueMethod(holder, productType == 3, prd.isTrack_inventory(), prd.isAllow_quantity_below_zero(), priceStockList.get(0).getPriceStock().getStock_quantity());

                }
            }
            // Runs after both branches so service-type and untracked rules always override the
            // stock visibility set above.
            hidestockThingsOnServiceProductMethod(holder, productType, prd.isTrack_inventory());
            BillingPriceStock billingPriceStockItem = priceStockList.get(0);
            ProductBillingInvoice productBillingInvoice = billingPriceStockItem.getProductBillingInvoice();
            PriceStock priceArrstock_obj = billingPriceStockItem.getPriceStock();
            double quantity = 0;
            // Prices come from the invoice when the first price stock is already in the cart,
            // otherwise from the price stock itself.
            if (item.getVariants().size() != 0 && priceStockList.size() > 0 && productBillingInvoice != null) {
                pr("stockVALUE_554" + " TOTALQTY:" + totalqty);
                holder.txt_stock.setText(String.format("%s %s", cnt.getString(R.string.str_stock_list), CommonFunctions.stockColor(cnt, holder.txt_stock, totalqty)));
                if (productType == 2) {
                    quantity = productBillingInvoice.getQuantity();
                    // SP and MRP are rounded to two decimals through a string round trip before
                    // the weight calculation.
                    double selingPriceFROMPriceStock = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(priceStock.getSp()));
                    double mrpPriceFROMPriceStock = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()));
                    pr("560 ExtenderOff 2 ifWeightType, SP:" + selingPriceFROMPriceStock + ", MRP:" + mrpPriceFROMPriceStock + ", QTY:" + quantity);
                    HashMap<String, String> hashMapforWeightCardData = CommonFunctions.ifWeightType(quantity * 1000, mrpPriceFROMPriceStock, selingPriceFROMPriceStock, item.getProducts().getUnit());
                    double spWeightCardValue = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMapforWeightCardData.get("sp_weight")));
                    double mrpWeightCardValue = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMapforWeightCardData.get("mrp_weight")));

                    holder.selling_price.setText(String.format("%s %s%s", cnt.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(spWeightCardValue)));
                    holder.txt_mrp.setText(String.format("%s %s%s", cnt.getString(R.string.str_mrp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(mrpWeightCardValue)));
                    holder.txt_selling_p.setText(CommonFunctions.roundTwoDemimalORInt(spWeightCardValue));
                    // The tax percent is looked up in ConfigConstants.taxList by the index
                    // taxPossition returns for the invoice's billing tax id, not from the
                    // product's own tax.
                    int taxPositionVal = CommonFunctions.taxPossition(productBillingInvoice.getBilling_tax_id());
                    String taxpercent = ConfigConstants.taxList.get(taxPositionVal).getPercentage();
                    pr("calculateTaxForProduct 572--Name: " + prd.getProduct_name() + ", SP: " + selingPriceFROMPriceStock + "_AND_" + spWeightCardValue + ", taxPercent: " + taxpercent + ", qty: " + quantity + ", PType: " + productType);
                    calculateTaxForProduct(holder, selingPriceFROMPriceStock, taxpercent, quantity);
                    // The weight-card prices are written onto the in-memory invoice only; the
                    // database is not updated here.
                    productBillingInvoice.setInvoice_mrp_price(mrpWeightCardValue);
                    productBillingInvoice.setInvoice_selling_price(spWeightCardValue);
                } else {
                    holder.selling_price.setText(String.format("%s %s%s", cnt.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price())));
                    holder.txt_mrp.setText(String.format("%s %s%s", cnt.getString(R.string.str_mrp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(priceArrstock_obj.getMrp())));
                    holder.txt_selling_p.setText(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price()));
                }
            } else {
                if (item.getVariants().size() != 0 && priceStockList.size() > 0) {
                    double stockQTY = 0;
                    // stockQTY is summed here, but the label below shows totalqty from the
                    // database.
                    for (int counter = 0; counter < priceStockList.size(); counter++) {
                        stockQTY = stockQTY + priceStockList.get(counter).getPriceStock().getStock_quantity();
                    }
                    double seling_price_sp = priceArrstock_obj.getSp();
                    pr("stockVALUE_554" + " " + " QTY:" + totalqty);

                    holder.txt_stock.setText(String.format("%s %s", cnt.getString(R.string.str_stock_list), CommonFunctions.stockColor(cnt, holder.txt_stock, totalqty)));
                    holder.selling_price.setText(String.format("%s %s%s", cnt.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(seling_price_sp)));
                    holder.txt_mrp.setText(String.format("%s %s%s", cnt.getString(R.string.str_mrp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(priceArrstock_obj.getMrp())));
                    holder.txt_selling_p.setText(CommonFunctions.roundTwoDemimalORInt(seling_price_sp));
                    pr("checkingTotal 551 ___" + seling_price_sp);
                    // With nothing in the cart, the row total shows one unit at the price-stock
                    // SP.
                    holder.totalSellingPrice_TextView.setText(String.format("%s%s", currencySymbol, CommonFunctions.roundTwoDemimalORInt(seling_price_sp)));
                } else {
                    // With no variants or price stocks, the stock shows N/A and every price field
                    // is cleared.
                    holder.txt_stock.setText(String.format("%s N/A", cnt.getString(R.string.str_stock_list)));
                    holder.txt_selling_p.setText("");
                    holder.txt_mrp.setText("");
                    holder.totalSellingPrice_TextView.setText("");
                }
            }
            // The tax line and the add check run when the product has a tax id or the first price
            // stock is already in the cart.
            if (prd.getTax_id() != null || productBillingInvoice != null) {
                if (prd.getProduct_type() == 3) {
                    holder.txt_out_of_stock.setVisibility(View.GONE);
                    double selingPrice = priceArrstock_obj.getSp();
                    // Service type 3 takes tax on the stored quantity, or on 1 when not yet in the
                    // cart, at the product's own tax value.
                    quantity = productBillingInvoice != null ? productBillingInvoice.getQuantity() : 1;
                    pr("calculateTaxForProduct  607--" + " " + " PType: " + productType + ", " + "SP: " + selingPrice + ", taxPercent: " + prd.getTax() + ", quty: " + quantity + "___TAXID: " + prd.getTax_id() + ", Name: " + prd.getProduct_name());
                    calculateTaxForProduct(holder, selingPrice, "" + prd.getTax(), quantity);
                } else {
                    // Out of stock is judged on the first price stock alone: tracked, negatives
                    // not allowed, and stock not above zero. In that case Add is hidden and the
                    // price is shown as the editable field.
                    if (prd.isTrack_inventory() && !prd.isAllow_quantity_below_zero() && !(priceArrstock_obj.getStock_quantity() > 0)) {
                        holder.txt_stock.setText(cnt.getString(R.string.str_OutOfStock));
                        holder.txt_stock.setTextColor(ContextCompat.getColor(cnt, R.color.red));
                        holder.txt_add.setVisibility(View.GONE);
                        changeSPfocus(holder, true);
                    } else {
                        addQuantyMethod(holder, prd.getProduct_type(), billingPriceStockItem, productBillingInvoice, prd, item);
                    }
                }
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    /**
     * Fills the tax and row total for a product that can be added. In-cart items use the invoice's
     * quantity and tax percent; for other types the invoice selling price replaces the price-stock
     * SP. Items not in the cart use quantity 1 and the tax percent from taxPossitionClass on the
     * product's tax id. An unknown tax id gives an empty percent, which skips the GST labels.
     */
    private void addQuantyMethod(ViewDataHolder holder, int productType, BillingPriceStock billingPriceStockItem, ProductBillingInvoice productBillingInvoice, Products prd, BillingProductList item) {
        double selingPrice = billingPriceStockItem.getPriceStock().getSp();
        holder.txt_out_of_stock.setVisibility(View.GONE);
        String quantityString = "1";
        if (productBillingInvoice != null) {
            try {
                quantityString = "" + productBillingInvoice.getQuantity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // quantityString is "1" or the invoice quantity as text, and is converted back to a double
        // here.
        double quantity = CommonFunctions.checkisEmptyDoubleValue(quantityString);
        if (productBillingInvoice != null) {
            if (productType != 2) {
                selingPrice = productBillingInvoice.getInvoice_selling_price();
            }
            CommonFunctions.isLogPrintValue("TAXPERCent", prd.getProduct_name() + "---Tax" + productBillingInvoice.getTaxPercentage() + ", TaxID" + productBillingInvoice.getBilling_tax_id() + "___SelectedPOS:" + item.getVariantSelectPos());
            pr("calculateTaxForProduct&&& 641-- SP: " + selingPrice + ", taxPercent: " + productBillingInvoice.getTaxPercentage() + ", quty: " + quantity + ", PType: " + productType);
            calculateTaxForProduct(holder, selingPrice, "" + productBillingInvoice.getTaxPercentage(), productBillingInvoice.getQuantity());
        } else {
            ProductTaxBeans taxBeans = CommonFunctions.taxPossitionClass(prd.getTax_id());
            String taxPercent;
            if (taxBeans != null) {
                taxPercent = taxBeans.getPercentage();
            } else {
                taxPercent = "";
            }
            CommonFunctions.isLogPrintValue("TAXPERCEN", prd.getProduct_name() + ", SP:" + selingPrice + "---TAX:" + taxPercent);
            pr("calculateTaxForProduct  651--  PType: " + productType + ", SP: " + selingPrice + ", taxPercent: " + prd.getTax() + ", quty: " + quantity + "___TAXID: " + prd.getTax_id() + ", Name: " + prd.getProduct_name());
            calculateTaxForProduct(holder, selingPrice, "" + taxPercent, quantity);
        }
    }

    /**
     * Shows the Add label (with a read-only price) unless the item is a tracked stock item that
     * cannot go below zero and has no stock. Then the red out-of-stock text replaces Add. Using
     * !(stock > 0) makes 0 and negative stock both count as out.
     */
    private void stockValueMethod(ViewDataHolder holder, boolean isService, boolean trackInventory, boolean allowNegative, double productStock) {
        if (isService) {
            addMethod(holder);
        } else {
            if (!trackInventory) {
                addMethod(holder);
            } else {
                if (allowNegative) {
                    addMethod(holder);
                } else {
                    if (!(productStock > 0)) {
                        holder.txt_stock.setText(cnt.getString(R.string.str_OutOfStock));
                        holder.txt_stock.setTextColor(ContextCompat.getColor(cnt, R.color.red));
                        holder.txt_add.setVisibility(View.GONE);
                        changeSPfocus(holder, true);
                    } else {
                        addMethod(holder);
                    }
                }
            }
        }
    }

    /**
     * The Add state always shows the price as read-only text, since the price can only be changed
     * once the item is in the cart.
     */
    private void addMethod(ViewDataHolder holder) {
        holder.txt_add.setVisibility(View.VISIBLE);
        changeSPfocus(holder, false);
    }

    /**
     * true shows the editable price EditText; false shows a TextView copy of its current text.
     * Tapping that copy shows a toast telling the user to add the product before changing its
     * price.
     */
    private void changeSPfocus(ViewDataHolder holder, boolean isTrue) {
        holder.txt_selling_p.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        holder.txtView_selling_p.setVisibility(isTrue ? View.GONE : View.VISIBLE);
        holder.txtView_selling_p.setText(holder.txt_selling_p.getText().toString());
        holder.txtView_selling_p.setOnClickListener(view -> CommonFunctions.showAToast(cnt,
                cnt.getString(R.string.str_Addproductchangesellingprice)));
    }

    /**
     * Handles plus taps and typed quantities for a catalog row. With several price stocks it opens
     * the MultiPriceStock picker, limited to rows that have stock. With one it computes the new
     * quantity and writes it through addProductInCart. For other types, plus adds addedQty to the
     * stored quantity (3 becomes 4). A typed value or any addedQty other than 1 replaces it
     * (typing 7 gives 7). Type 2 keeps the stored quantity and so goes to the keypad.
     */
    private void addQtyMethod(int productType, ViewDataHolder holder, BillingProductList item, MasterSearchVariantAdapter adapter, int currentPosItem, List<Variants> variantList, int addedQty, boolean isEditQty) {
        try {
            int variantSelectedItemPos = item.getVariantSelectPos();
            CommonFunctions.isLogPrintValue("VARIANTPRODUCTPOSItion", item.getVariantSelectPos() + "___" + variantSelectedItemPos + "___" + item.getVariants().size());
            Products prd = item.getProducts();
            List<BillingPriceStock> priceStockListItem = item.getVariants().get(variantSelectedItemPos).getBillingPriceStock();
            CommonFunctions.isLogPrintValue("gMULTIPRICEPRO" + variantSelectedItemPos, "PriceStockList: " + priceStockListItem.size() + ", ProductType: " + productType + ", addQty: " + addedQty);
            if (priceStockListItem.size() > 1) {
                List<BillingPriceStock> productList = isProductAllowMutipricing(priceStockListItem);
                CommonFunctions.isLogPrintValue("MULTIPRICEPRO", "productList2-" + productList.size());
                // The variant's price-stock list is replaced in memory by the filtered one before
                // the dialog reads it.
                item.getVariants().get(variantSelectedItemPos).setBillingPriceStock(productList);
                // Each entry the picker returns maps a price id to a quantity. Each is loaded from
                // the database, written through addProductMultiPrice, and then the invoice rows
                // are re-read so the row reflects what was stored.
                new MultiPriceStock(cnt, item, variantSelectedItemPos, stockPriceSelected -> {
                    Set<Integer> elements = stockPriceSelected.keySet();
                    for (Iterator<Integer> iterator = elements.iterator(); iterator.hasNext(); ) {
                        int key = iterator.next();
                        PriceStock priceStock = billingDatabaseHandler.getSinglePriceStock(key);
                        addProductMultiPrice(CommonFunctions.checkisEmptyDoubleValue(String.valueOf(stockPriceSelected.get(key))), priceStock, prd, currentPosItem);
                    }
                    CommonFunctions.isLogPrintValue("MULTIPRICEPROInner", "" + variantSelectedItemPos);
                    List<BillingPriceStock> priceStockList = variantList.get(variantSelectedItemPos).getBillingPriceStock();
                    for (int counterList = 0; counterList < priceStockList.size(); counterList++) {
                        ProductBillingInvoice productBillingInvoice = billingDatabaseHandler.getSingleBillingInvoice(priceStockList.get(counterList).getPriceStock().getPrice_id(), ConfigConstants.invoice_id);
                        priceStockList.get(counterList).setProductBillingInvoice(productBillingInvoice);
                    }
                }).show(cnt.getSupportFragmentManager(), "");
            } else {
                pr("AddProductQty 888" + "_ProductType: " + productType + ", addQty: " + addedQty);

                if (priceStockListItem.size() == 1) {
                    ProductBillingInvoice productBillingInvoice = priceStockListItem.get(0).getProductBillingInvoice();
                    double quantity = 0;
                    if (productBillingInvoice != null) {
                        quantity = productBillingInvoice.getQuantity();
                    }
                    // productSellingAmount is only logged below and does not change what is
                    // written.
                    double productSellingAmount = 0;
                    if (productType != 2) {
                        quantity = quantity + addedQty;
                        if (productBillingInvoice != null) {
                            productSellingAmount = productBillingInvoice.getInvoice_selling_price();
                        }
                    } else {
                        PriceStock priceStock = priceStockListItem.get(0).getPriceStock();
                        if (priceStock != null) {
                            productSellingAmount = priceStock.getSp();
                        }
                    }
                    if (addedQty != 1 || isEditQty) {
                        quantity = addedQty;
                    }
                    pr("886, Total: " + productSellingAmount + "*" + quantity + " = " + (productSellingAmount * quantity));
                    pr("addProductInCartTabe 966");
                    addProductInCart(item, quantity, variantSelectedItemPos, currentPosItem);
                    // The variant chip adapter is refreshed before the row is redrawn for the
                    // selected variant.
                    adapter.notifyDataSetChanged();
                    pr("notifyChange_Value" + variantSelectedItemPos + " 964");
                    notifyChangeValue(holder, item, currentPosItem, variantSelectedItemPos);
                }
                // The host is notified even when the variant has no price stock and nothing was
                // written.
                positionListener.invoiceAddProduct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only price-stock rows whose stock is above zero, in their original order. An empty
     * input or all-zero stock gives an empty list.
     */
    private List<BillingPriceStock> isProductAllowMutipricing(List<BillingPriceStock> actualPriceStockList) {
        int counter;
        List<BillingPriceStock> addedList = new ArrayList<>();
        CommonFunctions.isLogPrintValue("MULTIPRICEPRO_START", "__" + actualPriceStockList.size() + "__");
        for (counter = 0; counter < actualPriceStockList.size(); counter++) {
            PriceStock priceStock = actualPriceStockList.get(counter).getPriceStock();
            CommonFunctions.isLogPrintValue("MULTIPRICEPRO_" + actualPriceStockList.size(), "Stock: " + priceStock.getStock_quantity() + ", mrp: " + priceStock.getMrp());
            if (priceStock.getStock_quantity() > 0) {
                addedList.add(actualPriceStockList.get(counter));
                CommonFunctions.isLogPrintValue("MULTIPRICEPRO_Add", "STOCK: " + priceStock.getStock_quantity());
            }
        }
        return addedList;
    }

    /**
     * Writes an absolute quantity for a catalog item, only when the variant has exactly one price
     * stock, qty is below ConfigConstants.max_input_qty and the type is not 2. Tracked stock items
     * that cannot go negative are refused with the available stock in a toast when qty exceeds
     * stock, e.g. stock 5 and qty 6. onViewClick runs whether or not the write happened. Other
     * cases go to the host's keypad.
     */
    public void addProductInCart(BillingProductList itemList, double qty, int selectedVariantItem, int currentPosProduct) {
        CommonFunctions.isLogPrintValue("addProductInsCart", itemList.getVariants().size() + "___" + selectedVariantItem);

        List<BillingPriceStock> priceStockList = itemList.getVariants().get(selectedVariantItem).getBillingPriceStock();
        Products prd = itemList.getProducts();
        int productType = prd.getProduct_type();
        PriceStock priceStock = priceStockList.get(0).getPriceStock();
        if (priceStockList.size() == 1 && qty < ConfigConstants.max_input_qty && productType != 2) {
            if (productType != 3 && prd.isTrack_inventory()
                    && !prd.isAllow_quantity_below_zero() && !(qty <= priceStock.getStock_quantity())) {
                if (qty > ConfigConstants.max_input_qty) {
                    CommonFunctions.toastShort(cnt, String.format(ConfigConstants.max_input_qty + "", cnt.getString(R.string.str_canAddmorethen500)));
                } else {
                    CommonFunctions.toastShort(cnt, String.format(cnt.getString(R.string.str_hasQtyMessage), priceStock.getStock_quantity() + ""));
                }
            } else {
                // The returned invoice row is stored on the first price stock so later reads see
                // the new quantity without reloading.
                ProductBillingInvoice insertedProductBillingInvoice = billingDatabaseHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, qty, prd.getID(), -1, prd.getTax_id());
                priceStockList.get(0).setProductBillingInvoice(insertedProductBillingInvoice);
            }
            onViewClick();
        } else {
            int productTypeOfItem = prd.getProduct_type();
            // The keypad opens from HomeActivity fragments and TableProductsListActivity only for
            // type 2. BillingCartActivity gets every remaining case, with the price id and SP
            // passed along. Any other host does nothing.
            if (cnt instanceof HomeActivity && productTypeOfItem == 2) {
                pr("WEIGHTEDPRODUCTQTY___1011: - " + qty);
                if (fragmentHome instanceof BillingFragment) {
                    ((BillingFragment) fragmentHome).openKeyPad(
                            prd, qty, currentPosProduct, selectedVariantItem, 0);
                } else if (fragmentHome instanceof BarcodeFragment) {
                    ((BarcodeFragment) fragmentHome).openKeyPad(
                            prd, qty, currentPosProduct, selectedVariantItem, 0);
                } else if (fragmentHome instanceof CameraBarcodeFragment) {
                    ((CameraBarcodeFragment) fragmentHome).openKeyPad(
                            prd, qty, currentPosProduct, selectedVariantItem, 0);
                }
            } else if (cnt instanceof BillingCartActivity) {
                pr("WEIGHTEDPRODUCTQTY___1015: - " + qty);
                ((BillingCartActivity) cnt).openKeyPad(prd, priceStock.getPrice_id(), qty, priceStock.getSp(), currentPosProduct, selectedVariantItem, -1);
            } else if (cnt instanceof TableProductsListActivity && productTypeOfItem == 2) {
                pr("WEIGHTEDPRODUCTQTY___1017: - " + qty);
                ((TableProductsListActivity) cnt).openKeyPad(
                        prd, qty, currentPosProduct, selectedVariantItem, 0);
            }
        }
    }

    /**
     * Stores one price-stock line chosen in the multi-price picker, then notifies the host and
     * rebinds the row. A position of -1 skips the rebind.
     */
    public void addProductMultiPrice(double qty, PriceStock priceStock, Products prd, int currentPosProduct) {
        try {
            billingDatabaseHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, qty, prd.getID(), -1, prd.getTax_id());
            positionListener.invoiceAddProduct();
            productChangeUpdate(currentPosProduct);
            onViewClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a catalog row. It sets the card style from the variant count, builds the variant chip
     * adapter, draws the selected variant via notifyChangeValue, wires every button, and settles
     * the Add/quantity/out-of-stock state from summed stock and cart quantity. The table-order
     * overlay is applied last, so quantities already on the order win over that state.
     */
    private void setProductInList(ViewDataHolder holder, BillingProductList billingProductListDTO, int position) {
        Products prd = billingProductListDTO.getProducts();
        List<Variants> variantList = billingProductListDTO.getVariants();
        int productType = prd.getProduct_type();
        this.position = position;
        // One variant hides the chip strip and uses the bordered card; several variants show the
        // strip with the variant card background.
        if (variantList.size() == 1) {
            holder.recy_item.setVisibility(View.GONE);
            holder.view_1_variant.setVisibility(View.GONE);
            holder.productCard_LinearLayout.setBackgroundResource(R.drawable.round_cornder_layout_with_boarder);
        } else {
            holder.recy_item.setVisibility(View.VISIBLE);
            holder.view_1_variant.setVisibility(View.VISIBLE);
            holder.productCard_LinearLayout.setBackgroundResource(R.drawable.card_bg_variant);
        }
        masterSearchVariantAdapter = new MasterSearchVariantAdapter(variantList) {
            @Override
            protected void onClick(int variantSelectedItemPos) {
                billingProductListDTO.setVariantSelectPos(variantSelectedItemPos);
                masterSearchVariantAdapter.selectPos = variantSelectedItemPos;
                String productName = prd.getProduct_name();
                String variantItemName = variantList.get(variantSelectedItemPos).getName();
                vID = variantList.get(variantSelectedItemPos).getVariant_id();
                holder.txtTitle.setText(CommonFunctions.removeRegularText(productName, variantItemName));
                if (holder.edit_lin_add_btn.getVisibility() == View.VISIBLE) {
                    holder.edit_lin_add_btn.setVisibility(View.GONE);
                }
                pr("notifyChange_Value" + variantSelectedItemPos + " 682");
                notifyChangeValue(holder, billingProductListDTO, position, variantSelectedItemPos);
                tableManagementSelectedProductList(productType, holder, prd.getUnit(), prd.getID(), vID);
            }
        };

        // The chip adapter starts at the selection the item remembered, so recycling keeps the
        // user's variant choice.
        masterSearchVariantAdapter.selectPos = billingProductListDTO.getVariantSelectPos();
        pr("notifyChange_Value" + masterSearchVariantAdapter.selectPos + " 688");
        notifyChangeValue(holder, billingProductListDTO, position, masterSearchVariantAdapter.selectPos);
        holder.recy_item.setAdapter(masterSearchVariantAdapter);
        holder.recy_item.setLayoutManager(new LinearLayoutManager(cnt, RecyclerView.HORIZONTAL, false));
        holder.totalSellingPrice_TextView.setTag(position);
        holder.txt_selling_p.setTag(position);
        holder.sellingPriceTxtWacher.updatePosition(holder.getAdapterPosition(), holder.totalSellingPrice_TextView, holder.selling_price, holder.txt_selling_p, holder);
        holder.txt_add.setOnClickListener(view -> {
            pr("PRODUCTTYOE: " + productType);
            holder.txtViewAddPlus.performClick();
        });
        holder.productCard_LinearLayout.setOnClickListener(view -> holder.txtViewAddPlus.performClick());
        holder.txtViewAddPlus.setOnClickListener(view -> {
            MORE_EXTENDER_SELECTED_POSITION = -1;
            // reads the adapter field, i.e. the most recently bound position
            extanderClickEvent(holder, this.position);
            pr(productType + "__txtViewAddPlus.setOnClickListener 594");
            // Always asks for +1. addQtyMethod turns that into the increment, the multi-price
            // picker, or the type 2 keypad.
            addQtyMethod(productType, holder, billingProductListDTO, masterSearchVariantAdapter, position, variantList, 1, false);
            CommonFunctions.hideKeyboard(cnt, holder.txtViewAddPlus);
        });

        holder.cart_product_quantity_tv.setOnClickListener(view -> {
            if (productType != 2) {
                holder.lin_add_btn.setVisibility(View.GONE);
                holder.edit_lin_add_btn.setVisibility(View.VISIBLE);
                holder.editstock_integer_number.setText(holder.cart_product_quantity_tv.getText().toString());
                holder.editstock_integer_number.requestFocus();
                holder.editstock_integer_number.setSelection(holder.editstock_integer_number.getText().toString().length());
                CommonFunctions.showKeyboard(cnt, holder.editstock_integer_number);
            } else {
                pr("WEIGHTED PRODUCT CLICK to Add 727");
                addQtyMethod(productType,holder, billingProductListDTO, masterSearchVariantAdapter, position, variantList, 1, false);
            }
        });

        pr("SELECTEDPRODUCTJIST 708");
        // vID must be set here, before the final overlay call, which matches order lines against
        // it.
        vID = variantList.get(masterSearchVariantAdapter.selectPos).getVariant_id();
        holder.editstock_integer_number.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                String stockString = holder.editstock_integer_number.getText().toString();
                if (stockString.isEmpty()) {
                    stockString = "0";
                }
                int stockValue = Integer.parseInt(stockString);
                CommonFunctions.isLogPrintValue("editStockVlaue", "" + stockValue);
                // The typed number becomes the absolute quantity, as editProductStock passes
                // isEditQty true.
                editProductStock(productType, holder, billingProductListDTO, masterSearchVariantAdapter, position, variantList, stockValue);
                return true;
            }
            return false;
        });

        holder.editstock_cancel_ImageView.setOnClickListener(view -> {
            CommonFunctions.isLogPrintValue("HideSoftKey", "723");
            CommonFunctions.hideKeyboard(cnt, holder.editstock_cancel_ImageView);
            holder.lin_add_btn.setVisibility(View.VISIBLE);
            holder.edit_lin_add_btn.setVisibility(View.GONE);
        });

        holder.decreseItem.setOnClickListener(view -> {
            try {
                MORE_EXTENDER_SELECTED_POSITION = -1;
                extanderClickEvent(holder, this.position);
                // With several price stocks, minus opens the same multi-price picker as plus,
                // since the line to reduce has to be chosen there.
                int availableVariantSize = billingProductListDTO.getVariants().get(masterSearchVariantAdapter.selectPos).getBillingPriceStock().size();
                if (availableVariantSize > 1) {
                    holder.txtViewAddPlus.performClick();
                } else {
                    ProductBillingInvoice productBillingInvoice = billingProductListDTO.getVariants().get(masterSearchVariantAdapter.selectPos).getBillingPriceStock().get(0).getProductBillingInvoice();
                    double quantity = productBillingInvoice == null ? 0 : productBillingInvoice.getQuantity();
                    if (quantity > 0) {
                        // A type equal to ConfigConstants.product_type keeps its quantity, so the
                        // keypad path handles it. Minus does nothing when the stored quantity is
                        // 0, apart from notifying the host.
                        if (productType != Integer.parseInt(ConfigConstants.product_type)) {
                            quantity = quantity - 1;
                        }
                        pr("addProductInCartTabe 759");
                        addProductInCart(billingProductListDTO, quantity, masterSearchVariantAdapter.selectPos, position);
                        pr("notifyChange_Value" + masterSearchVariantAdapter.selectPos + " 759");
                        notifyChangeValue(holder, billingProductListDTO, position, masterSearchVariantAdapter.selectPos);
                    }
                    positionListener.invoiceAddProduct();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        String imageURL = prd.getImage_url();
        if (prd.getImage_url() != null) {
            setImageHolder(holder, CommonFunctions.getCoverImage(imageURL));
        }
        extanderClickEvent(holder, position);

        holder.editProduct.setOnClickListener(view -> {
            if (CommonFunctions.getUserPermission(cnt, ConfigConstants.product_USERPERMISSION)) {
                holder.editProduct.setClickable(false);
                positionListener.invoiceHold(billingProductListDTO, masterSearchVariantAdapter.selectPos, position);
                holder.editProduct.setClickable(true);
            }
        });
        holder.addStock.setOnClickListener(view -> {
            try {
                // Stock editing needs both the subscription feature and the user's
                // stock-management permission.
                if (CommonFunctions.getSubscriptionPermission(cnt, "stock_open_inventory") &&
                        CommonFunctions.getUserPermission(cnt, ConfigConstants.STOCKMANAGEMENT_USERPERMISSION)) {
                    positionListener.addEditStock(billingProductListDTO, masterSearchVariantAdapter.selectPos, position, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        if (billingProductListDTO.getVariants().size() > 0) {
            String productName = prd.getProduct_name();
            String variantItemName = variantList.get(masterSearchVariantAdapter.selectPos).getName();
            holder.txtTitle.setText(CommonFunctions.removeRegularText(productName, variantItemName));
        }
        // Whether the IMEI button shows depends on ConfigConstants.showIEMIForProductType, not on
        // a fixed type here.
        if (productType == Integer.parseInt(ConfigConstants.showIEMIForProductType)) {
            holder.addImei.setVisibility(View.VISIBLE);
        } else {
            holder.addImei.setVisibility(View.INVISIBLE);
        }

        holder.addImei.setOnClickListener(view -> {
            // The selected variant is clamped to the last variant. The IMEI screen opens only when
            // that variant has exactly one price stock, because the screen is keyed by a single
            // price id.
            int poss = Integer.parseInt(CommonFunctions.checkisEmptyIntValue("" + masterSearchVariantAdapter.selectPos));
            try {
                Intent intents = new Intent(cnt, IMEISerialActivity.class);
                if (billingProductListDTO.getVariants().size() <= poss) {
                    poss = billingProductListDTO.getVariants().size() - 1;
                }
                int priceStockListCount = billingProductListDTO.getVariants().get(poss).getBillingPriceStock().size();
                if (priceStockListCount == 1) {
                    intents.putExtra("psid", billingProductListDTO.getVariants().get(poss).getBillingPriceStock().get(0).getPriceStock().getPrice_id());
                    intents.putExtra("product_name", prd.getProduct_name().trim() + ", " + billingProductListDTO.getVariants().get(poss).getName());
                    cnt.startActivity(intents);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Sums stock and cart quantity over every price stock of the selected variant. A failure
        // leaves the partial sums, and the state below is decided on those.
        double productStock = 0;
        double quantity = 0;
        try {
            List<BillingPriceStock> priceStockList = billingProductListDTO.getVariants().get(masterSearchVariantAdapter.selectPos).getBillingPriceStock();
            for (int priceStockListCounter = 0; priceStockListCounter < priceStockList.size(); priceStockListCounter++) {
                productStock = productStock + priceStockList.get(priceStockListCounter).getPriceStock().getStock_quantity();
                ProductBillingInvoice productBillingInvoice = priceStockList.get(priceStockListCounter).getProductBillingInvoice();
                if (productBillingInvoice != null) {
                    quantity += productBillingInvoice.getQuantity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeSPfocus(holder, true);

        // Tracked non-service items that cannot go negative show out-of-stock at zero stock.
        // Otherwise an item already in the cart shows its quantity row, and one not yet in the
        // cart shows Add. Other items skip the stock test unless nothing is in the cart.
        if (productType != 3 && prd.isTrack_inventory()
                && !prd.isAllow_quantity_below_zero()) {
            if (productStock <= 0) {
                holder.txt_stock.setText(cnt.getString(R.string.str_OutOfStock));
                holder.txt_stock.setTextColor(ContextCompat.getColor(cnt, R.color.red));
                holder.txt_add.setVisibility(View.GONE);
            } else {
                if (quantity > 0) {
                    holder.txt_add.setVisibility(View.GONE);
                    holder.lin_add_btn.setVisibility(View.VISIBLE);
                    holder.edit_lin_add_btn.setVisibility(View.GONE);
                } else {
                    holder.txt_add.setVisibility(View.VISIBLE);
                    changeSPfocus(holder, false);
                }
            }
        } else {
            if (quantity > 0) {
                holder.txt_add.setVisibility(View.GONE);
                holder.lin_add_btn.setVisibility(View.VISIBLE);
                holder.edit_lin_add_btn.setVisibility(View.GONE);
            } else {
                stockValueMethod(holder, prd.getProduct_type() == 3, prd.isTrack_inventory(), prd.isAllow_quantity_below_zero(), productStock);
            }
        }

        tableManagementSelectedProductList(productType, holder, prd.getUnit(), prd.getID(), vID);
    }

    /**
     * Commits the quantity typed into the edit box: it restores the button row, writes the
     * absolute value and hides the keyboard.
     */
    private void editProductStock(int productType, ViewDataHolder holder, BillingProductList billingProductListDTO, MasterSearchVariantAdapter masterSearchVariantAdapter, int position, List<Variants> variantList, int stockValue) {
        holder.lin_add_btn.setVisibility(View.VISIBLE);
        holder.edit_lin_add_btn.setVisibility(View.GONE);
        addQtyMethod(productType, holder, billingProductListDTO, masterSearchVariantAdapter, position, variantList, stockValue, true);
        CommonFunctions.hideKeyboard(cnt, holder.editstock_integer_number);
    }

    /**
     * Overlays quantities from an existing order: the first JSON entry with the same product
     * mapping and variant and kot_status false shows its quantity and the step buttons. Entries
     * without kot_status, or with it true, are ignored. A malformed array is logged and the row
     * keeps its normal state.
     */
    private void tableManagementSelectedProductList(int productType, ViewDataHolder holder, int unit, int prdID, int vID) {
        if (!currentProductsListJson.isEmpty()) {
            try {
                // a plain number here means no product list JSON was passed
                Integer.parseInt(currentProductsListJson);
            } catch (Exception e) {
                try {
                    JSONArray currentProductArray = new JSONArray(currentProductsListJson);
                    for (int counter = 0; counter < currentProductArray.length(); counter++) {
                        JSONObject jsonObject = currentProductArray.getJSONObject(counter);
                        int store_product_mapping = jsonObject.getInt("store_product_mapping");
                        int variantID = jsonObject.getInt("variant");
                        if (jsonObject.has("kot_status")) {
                            boolean kotStatus = jsonObject.getBoolean("kot_status");
                            if (prdID == store_product_mapping && vID == variantID && !kotStatus) {
                                CommonFunctions.isLogPrintValue("SelectedProdutr", jsonObject.getString("product_name"));
                                double qtyprice1 = jsonObject.getDouble("quantity");
                                double mrpprice1 = jsonObject.getDouble("mrp");
                                double sellingprice1 = jsonObject.getDouble("selling_price");
                                holder.edit_lin_add_btn.setVisibility(View.GONE);
                                holder.txt_add.setVisibility(View.GONE);
                                changeSPfocus(holder, true);
                                holder.cart_product_quantity_tv.setVisibility(View.VISIBLE);
                                if (productType == 2) {
                                    holder.txtViewAddPlus.setVisibility(View.INVISIBLE);
                                    holder.decreseItem.setVisibility(View.INVISIBLE);
                                    // Order quantities for type 2 are scaled by 1000 like the cart
                                    // quantities, so the same buttonQTY formatting applies.
                                    HashMap<String, String> hashMapforWeightCardData = CommonFunctions.ifWeightType(qtyprice1 * 1000, mrpprice1, sellingprice1, unit);
                                    holder.cart_product_quantity_tv.setText(hashMapforWeightCardData.get("buttonQTY"));
                                } else {
                                    holder.txtViewAddPlus.setVisibility(View.VISIBLE);
                                    holder.decreseItem.setVisibility(View.VISIBLE);
                                    changeSPfocus(holder, true);
                                    holder.cart_product_quantity_tv.setText(CommonFunctions.roundTwoDemimalORInt(qtyprice1));
                                }
                                holder.lin_add_btn.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }
        }
    }

    /**
     * Treats the selling price as tax-inclusive: net = SP / ((t + 100) / 100), and tax per unit =
     * SP − net, rounded. Example: SP 118, t 18 gives net 100, tax 18, so quantity 2 shows GST 36
     * and total 236. An empty percent skips the GST labels and uses quantity unchanged for the
     * total.
     */
    private void calculateTaxForProduct(ViewDataHolder holder, double selingPrice, String taxPercent, double quantity) {
        if (!taxPercent.isEmpty()) {
            double taxPercentint = CommonFunctions.checkisEmptyDoubleValue(taxPercent);
            selingPrice = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(selingPrice));
            double taxPrice = selingPrice / ((taxPercentint + 100) / 100);
            taxPrice = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(selingPrice - taxPrice));
            // Zero quantity counts as one unit, so an item not yet in the cart still shows its
            // per-unit GST and total. This only happens when a tax percent is given.
            if (quantity == 0) {
                quantity = 1;
            }
            try {
                String gstValue;
                gstValue = String.format(cnt.getString(R.string.str_TotalGST_) + "(%s%%):", CommonFunctions.roundTwoDemimalORInt(taxPercentint));
                holder.gstTotalTitle_TextView.setText(gstValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.gstTotal_TextView.setText(String.format("%s%s", currencySymbol, CommonFunctions.roundTwoDemimalORInt(quantity * taxPrice)));
            pr("notifyChangeValue> " + taxPrice + "%, QTY:" + quantity + ", SP: " + selingPrice + " = " + quantity * selingPrice);
        }
        double rowTotal = quantity * selingPrice;
        pr("notifyChangeValue" + "> QTY NOT ZERO " + rowTotal);
        pr("checkingTotal 642" + " ___" + rowTotal);
        holder.totalSellingPrice_TextView.setText(String.format("%s%s", currencySymbol, CommonFunctions.roundTwoDemimalORInt(rowTotal)));
    }

    /**
     * Rebinds one row; -1 means no row to refresh.
     */
    private void productChangeUpdate(int position) {
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Cart-line version of the quantity write. It only writes when qty is below max_input_qty and
     * the type is not 2. Stock, untracked inventory or allowed negatives permit the write, and
     * type 3 is written even above stock. A null result from updateInvoiceProduct removes the line
     * from the list and shifts later rows. Other over-stock cases toast the available stock.
     */
    private void addProductInCart(CheckoutBillingProductList itemList, double qty, int position, PriceStock priceStock) {
        if (qty < ConfigConstants.max_input_qty && itemList.getProducts().getProduct_type() != 2) {
            if (qty <= priceStock.getStock_quantity() || !itemList.getProducts().isTrack_inventory() || itemList.getProducts().isAllow_quantity_below_zero()) {
                ProductBillingInvoice insertedProductBillingInvoice = billingDatabaseHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, qty, itemList.getProducts().getID(), -1, itemList.getProducts().getTax_id());
                if (insertedProductBillingInvoice == null) {
                    try {
                        productsArrayList.remove(position);
                        notifyItemRemoved(position);
                        // Later rows are rebound because their positions shift after the removal.
                        notifyItemRangeChanged(position, getItemCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    itemList.setProductBillingInvoice(insertedProductBillingInvoice);
                }
            } else {
                if (qty > ConfigConstants.max_input_qty) {
                    CommonFunctions.toastShort(cnt, String.format(ConfigConstants.max_input_qty + "", cnt.getString(R.string.str_canAddmorethen500)));
                } else {
                    if (itemList.getProducts().getProduct_type() == 3) {
                        ProductBillingInvoice insertedProductBillingInvoice = billingDatabaseHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, qty, itemList.getProducts().getID(), -1, itemList.getProducts().getTax_id());
                        if (insertedProductBillingInvoice == null) {
                            productsArrayList.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, getItemCount());
                        } else {
                            itemList.setProductBillingInvoice(insertedProductBillingInvoice);
                        }
                    } else {
                        CommonFunctions.toastShort(cnt, String.format(cnt.getString(R.string.str_hasQtyMessage), priceStock.getStock_quantity() + ""));
                    }
                }
            }
            onViewClick();
        } else {
            // Type 2 lines from HomeActivity reopen the fragment keypad at variant 0. Every other
            // case casts the host to BillingCartActivity and opens its keypad with the price id
            // and SP.
            if (cnt instanceof HomeActivity && itemList.getProducts().getProduct_type() == 2) {
                pr("WEIGHTEDPRODUCTQTY___1091: - " + qty);
                if (fragmentHome instanceof BillingFragment) {
                    ((BillingFragment) fragmentHome).openKeyPad(
                            itemList.getProducts(), qty, position, 0, 0);
                } else if (fragmentHome instanceof BarcodeFragment) {
                    ((BarcodeFragment) fragmentHome).openKeyPad(
                            itemList.getProducts(), qty, position, 0, 0);
                } else if (fragmentHome instanceof CameraBarcodeFragment) {
                    ((CameraBarcodeFragment) fragmentHome).openKeyPad(
                            itemList.getProducts(), qty, position, 0, 0);
                }
            } else {
                pr("WEIGHTEDPRODUCTQTY___1092: - " + qty);
                ((BillingCartActivity) cnt)
                        .openKeyPad(itemList.getProducts(),
                                priceStock.getPrice_id(), qty,
                                priceStock.getSp(),
                                position, 0, -1);
            }
        }
    }

    private void pr(String s) {
        CommonFunctions.isLogPrintValue("BILLINGSCRAdAptr", "___" + s);
    }

    /**
     * Writes selling-price edits back to the invoice for whichever list item its stored position
     * points at. Prices above MRP are refused and reset to MRP. Each accepted or reset value is
     * saved through updateInvoiceSellingPrice.
     */
    class SellingPriceTextWatcher implements TextWatcher {
        int pos;
        TextView txtTotal, txtSelling;
        EditText txt_selling_p;
        ViewDataHolder holder;

        /**
         * Called on every bind so the shared watcher follows the holder's current row and views.
         */
        void updatePosition(int pos, TextView txtTotal, TextView txtSelling, EditText txt_selling_p, ViewDataHolder holder) {
            this.pos = pos;
            this.txtTotal = txtTotal;
            this.txtSelling = txtSelling;
            this.txt_selling_p = txt_selling_p;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                double qtyUpdated = 0;
                String spValue = editable.toString();
                if (spValue.equals("")) {
                    spValue = "0";
                }
                // Detached while handling the edit so the setText calls below do not re-enter this
                // method. It is re-attached at the end.
                txt_selling_p.removeTextChangedListener(this);
                // The stored position can be stale after removals, so it is checked against the
                // list size first.
                if (pos < productsArrayList.size()) {
                    if (productsArrayList.get(pos) instanceof CheckoutBillingProductList) {
                        CheckoutBillingProductList checkoutBillingProductList = (CheckoutBillingProductList) productsArrayList.get(pos);
                        ProductBillingInvoice pBillingInvoice = checkoutBillingProductList.getProductBillingInvoice();
                        pr("SellingPriceCHANGE__" + spValue);
                        if (pBillingInvoice != null) {
                            if (spValue.length() == 0) {
                                pBillingInvoice.setInvoice_selling_price(0);
                            } else if (CommonFunctions.
                                    checkisEmptyDoubleValue(spValue) <= pBillingInvoice.
                                    getInvoice_mrp_price()) {
                                double sp = CommonFunctions.checkisEmptyDoubleValue(spValue);
                                double qty = 0;

                                if (pBillingInvoice.getQuantity() != 0) {
                                    qty = pBillingInvoice.getQuantity();
                                }
                                String taxPercent = "0";
                                if (!pBillingInvoice.getTaxPercentage().isEmpty()) {
                                    taxPercent = pBillingInvoice.getTaxPercentage();
                                }
                                pr("calculateTaxForProduct 1378--" + " quty: " + qty + "___SP: " + sp);
                                // Type 2 tax uses the price-stock SP, not the typed value.
                                if (checkoutBillingProductList.getProducts().getProduct_type() == 2) {
                                    double selectedStockSPForTax = checkoutBillingProductList.getPriceStock().getSp();
                                    pr("calculateTaxForProduct 1381-- SP: " + selectedStockSPForTax + ", taxPercent: " + taxPercent + ", quty: " + qty + ", PType: " + checkoutBillingProductList.getProducts().getProduct_type());
                                    calculateTaxForProduct(holder, selectedStockSPForTax, taxPercent, qty);
                                } else {
                                    calculateTaxForProduct(holder, sp, taxPercent, qty);
                                }
                                pBillingInvoice.setInvoice_selling_price(sp);
                                pBillingInvoice.setInvoice_selling_price(CommonFunctions.checkisEmptyDoubleValue(spValue));
                            } else {
                                pBillingInvoice.setInvoice_selling_price(pBillingInvoice.getInvoice_mrp_price());
                                CommonFunctions.toastLong(cnt, String.format(cnt.getString(R.string.str_priceCannotMorethenotherPrice), cnt.getString(R.string.str_selling), cnt.getString(R.string.str_mrp)));
                                String selling = pBillingInvoice.getInvoice_selling_price() != 0 ? checkoutBillingProductList.getProductBillingInvoice().getInvoice_selling_price() + "" : "0";
                                txt_selling_p.setText(CommonFunctions.roundTwoDemimalORInt(selling));
                            }
                            billingDatabaseHandler.updateInvoiceSellingPrice(pBillingInvoice.getPs_id(), pBillingInvoice.getInvoice_selling_price());
                        }
                        double SP = pBillingInvoice.getInvoice_selling_price();
                        pr("checkingTotal 1329" + " ___" + SP);
                        txtTotal.setText(String.format("%s%s", currencySymbol, SP != 0 ? SP : "0"));
                        txtSelling.setText(String.format("%s%s%s", cnt.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(SP != 0 ? SP + "" : "0")));
                    } else {
                        double SP = 0;
                        BillingProductList productListItem = (BillingProductList) productsArrayList.get(pos);
                        Products baseProduct = productListItem.getProducts();
                        // The selected variant's first price stock holds the invoice being edited.
                        // With no invoice, the edit is not saved.
                        List<BillingPriceStock> billingPriceStockList = productListItem.getVariants().get(productListItem.getVariantSelectPos()).getBillingPriceStock();
                        ProductBillingInvoice pBillingInvoice = billingPriceStockList.get(0).getProductBillingInvoice();
                        if (billingPriceStockList.size() > 0 && pBillingInvoice != null) {
                            if (pBillingInvoice.getInvoice_selling_price() != 0) {
                                SP = pBillingInvoice.getInvoice_selling_price();
                            }
                            if (spValue.length() == 0) {
                                pBillingInvoice.setInvoice_selling_price(0);
                            } else if (CommonFunctions.checkisEmptyDoubleValue(spValue) <= pBillingInvoice.getInvoice_mrp_price()) {
                                SP = CommonFunctions.checkisEmptyDoubleValue(spValue);
                                qtyUpdated = 0;

                                if (pBillingInvoice.getQuantity() != 0) {
                                    qtyUpdated = pBillingInvoice.getQuantity();
                                }
                                String taxPercent = "0";
                                if (!pBillingInvoice.getTaxPercentage().isEmpty()) {
                                    taxPercent = pBillingInvoice.getTaxPercentage();
                                }
                                pr("calculateTaxForProduct 1424--" + " quty: " + qtyUpdated + "___SP: " + SP);
                                if (baseProduct.getProduct_type() == 2) {
                                    try {
                                        // pos is clamped against the price-stock list size before
                                        // indexing, so a large row position still resolves to the
                                        // last price stock.
                                        if (billingPriceStockList.size() <= pos) {
                                            pos = billingPriceStockList.size() - 1;
                                        }
                                        double selectedStockSPForTax = billingPriceStockList.get(pos).getPriceStock().getSp();
                                        pr("calculateTaxForProduct 1431-- SP: " + selectedStockSPForTax + ", taxPercent: " + taxPercent + ", quty: " + qtyUpdated + ", PType: " + baseProduct.getProduct_type());
                                        calculateTaxForProduct(holder, selectedStockSPForTax, taxPercent, qtyUpdated);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    pr("calculateTaxForProduct 1437-- SP: " + SP + ", taxPercent: " + taxPercent + ", quty: " + qtyUpdated);
                                    calculateTaxForProduct(holder, SP, taxPercent, qtyUpdated);
                                }
                                pBillingInvoice.setInvoice_selling_price(SP);
                            } else {
                                pBillingInvoice.setInvoice_selling_price(pBillingInvoice.getInvoice_mrp_price());
                                CommonFunctions.toastLong(cnt, cnt.getString(R.string.str_spCantmorethanMRP));
                                String selling = SP != 0 ? SP + "" : "0";
                                txt_selling_p.setText(CommonFunctions.roundTwoDemimalORInt(selling));
                            }
                            pr("checkingTotal 1447" + " ___" + pBillingInvoice.getInvoice_selling_price());

                            billingDatabaseHandler.updateInvoiceSellingPrice(pBillingInvoice.getPs_id(), pBillingInvoice.getInvoice_selling_price());
                            pr("checkingTotal 1449" + " ___" + SP);
                            txtTotal.setText(String.format("%s%s", currencySymbol, CommonFunctions.roundTwoDemimalORInt(SP != 0 ? SP + "" : "0")));
                            txtSelling.setText(String.format("%s%s%s", cnt.getString(R.string.str_sp_list), currencySymbol, CommonFunctions.roundTwoDemimalORInt(SP != 0 ? SP + "" : "0")));
                        }
                    }
                }
                // The host refreshes totals after every edit, even when nothing was saved.
                positionListener.invoiceAddProduct();
                txt_selling_p.addTextChangedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Glide loads only when a connection is available, with the product icon as placeholder and
     * error image.
     */
    private void setImageHolder(ViewDataHolder holder, String imageURL) {
        if (CommonFunctions.isInternetAvailableOrNot(cnt)) {
            Glide.with(cnt).load(imageURL).placeholder(R.drawable.ic_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_product_icon).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Swipe removal drops the line's quantity to 0 through decreaseQty, then signals the removal
     * at that position.
     */
    public void removeProductFromCart(RecyclerView.ViewHolder viewHolder, int position) {
        decreaseQty((ViewDataHolder) viewHolder, (CheckoutBillingProductList) productsArrayList.get(position), position, true);
        notifyItemRemoved(position);
    }

    /**
     * Puts a removed cart line back at its old position, for example when a removal is undone. The
     * list is declared with a wildcard, so it is cast to accept the object, and an insert failure
     * is logged.
     */
    @SuppressWarnings("unchecked")
    public void restoreItem(CheckoutBillingProductList itemList, int position) {
        try {
            ((List<Object>) productsArrayList).add(position, itemList);
            notifyItemInserted(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
