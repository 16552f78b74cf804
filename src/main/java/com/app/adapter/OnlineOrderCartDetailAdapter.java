/*
 * Shows an online order's lines in a RecyclerView, with an order-summary footer at position 0 and
 * one product row per order line after it, and lets the user reduce or restore each line's
 * quantity. Binding a row reads stock, variant and product type from the local product database.
 * Per-unit lines change by one through the add and remove buttons, while weight lines (product
 * type 2) go through a weight keypad dialog. Each change writes the line's kept and returned
 * quantities back into the shared order list, places new totals at index 0 of the invoice list
 * that the footer reads, and reports the row index, price and a code string to the listener.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.WeightDialog;
import com.app.beans.InvoiceDetailsOnlineOrder;
import com.app.beans.OnlineStoreOrderDetail;
import com.app.interfaces.OnlineOrderListener;
import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;

public class OnlineOrderCartDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for position 0; every other position gets the base adapter's default type
     * 0, which onCreateViewHolder treats as a product row.
     */
    private static final int TYPE_FOOTER = 1;

    /**
     * Shared with the caller; the footer binds from the element at index 0, and every quantity
     * change places the adapter's data object there.
     */
    private final List<InvoiceDetailsOnlineOrder> invoiceDetailsOnlineOrders;
    /**
     * One totals object reused for every quantity change in any row; its fields are overwritten
     * each time rather than a new object being built.
     */
    private final InvoiceDetailsOnlineOrder data = new InvoiceDetailsOnlineOrder();
    /**
     * Order lines in display order; row position p shows element p - 1 because the footer takes
     * position 0. Quantity edits are written straight into these objects.
     */
    private final List<OnlineStoreOrderDetail> allOrderList;
    double subtotal = 0.0;
    double totalvalue = 0.0;
    /**
     * These hold the views of the footer that was created most recently by this adapter.
     */
    public TextView subTotalTxt, total, discountCoupon, paymenttoCollect_TextView, discountTxt, otherCharges;
    private LinearLayout otherCharges_layout;
    /**
     * Last line bound or clicked; each bind overwrites it, so the click handlers fetch their own
     * line again by index before using it.
     */
    private OnlineStoreOrderDetail storeOrderDetail;
    private final OnlineOrderListener positionListener;
    TextView paymentMode_TextView;
    private final Activity context;
    /**
     * Opened once per adapter and queried on every row bind for price-stock, variant and product
     * records.
     */
    private final ProductDatabaseHandler productDatabaseHandler;
    /**
     * Weight dialog currently held; openKeyPad dismisses it if it is still showing before building
     * a new one.
     */
    private WeightDialog dialog = null;
    public LinearLayout discount_charges_layout;
    /**
     * paymentMode decides what the footer shows as payment to collect; QTY is scratch text for a
     * quantity label, overwritten on every bind and click; rs is the currency prefix, empty until
     * onCreateViewHolder loads it.
     */
    String paymentMode = "Cash", QTY = "0", rs = "";

    public OnlineOrderCartDetailAdapter(Activity context, List<OnlineStoreOrderDetail> allOrderList, List<InvoiceDetailsOnlineOrder> invoiceDetailsOnlineOrders, OnlineOrderListener positionListener, double subtotal, double totalvalue) {
        this.context = context;
        this.allOrderList = allOrderList;
        this.invoiceDetailsOnlineOrders = invoiceDetailsOnlineOrders;
        this.positionListener = positionListener;
        productDatabaseHandler = new ProductDatabaseHandler(context);
        this.subtotal = subtotal;
        this.totalvalue = totalvalue;
    }

    /**
     * Stores the new mode and rebinds every row so the footer recomputes the amount to collect;
     * any mode other than cash, compared without case, shows zero to collect.
     */
    public void updatePaymentMode(String payMode) {
        this.paymentMode = payMode;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one product row. add_layout is shown when the line's kept quantity is 0,
     * and add_layout_btn, with the quantity label and the add and remove buttons, when it is above
     * 0.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtTitle;
        private final ImageView imageView;
        private final TextView stocktxt;
        private final TextView selling_price;
        private final TextView txtQty;
        private final ImageView addBtn;
        private final TextView mrpTxt;
        private final ImageView removeBtn;
        private final LinearLayout add_layout_btn;
        private final LinearLayout add_layout;

        public ItemViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            imageView = view.findViewById(R.id.thumbImage);
            stocktxt = view.findViewById(R.id.stocktxt);
            selling_price = view.findViewById(R.id.selling_price);
            txtQty = view.findViewById(R.id.qty);
            addBtn = view.findViewById(com.facebook.R.id.add);
            removeBtn = view.findViewById(R.id.minus);
            mrpTxt = view.findViewById(R.id.mrpTxt);
            add_layout_btn = view.findViewById(R.id.add_layout_btn);
            add_layout = view.findViewById(R.id.add_linear_layout);
        }
    }

    /**
     * Binding the footer writes to the adapter's fields, so the last footer created is the one
     * that gets updated. The delivery charges row starts hidden and only appears when there are
     * charges.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            subTotalTxt = view.findViewById(R.id.subTotalTxt);
            discountTxt = view.findViewById(R.id.discountTxt);
            discountCoupon = view.findViewById(R.id.discount_coupon_Id);
            otherCharges = view.findViewById(R.id.otherCharges);
            paymentMode_TextView = view.findViewById(R.id.paymentMode_TextView_ID);
            paymenttoCollect_TextView = view.findViewById(R.id.paymenttoCollect_TextView_ID);
            otherCharges_layout = view.findViewById(R.id.otherCharges_layout);
            // Hidden from the start; binding shows it only when delivery charges are above zero.
            otherCharges_layout.setVisibility(View.GONE);
            total = view.findViewById(R.id.total);
            discount_charges_layout = view.findViewById(R.id.discount_charges_layout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ItemViewHolder) {
                // Shift past the footer at position 0, so position 3 shows allOrderList element 2.
                int index = position - 1;
                storeOrderDetail = allOrderList.get(index);
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Stock is taken from the first price-stock entry for this variant further down;
                // if that list is empty the lookup throws and the outer catch stops binding this
                // row.
                List<PriceStock> priceStockList = productDatabaseHandler.getPriceStock(storeOrderDetail.getVariant_id());
                Variants oneVariant = productDatabaseHandler.getOneVariant(storeOrderDetail.getVariant_id());
                try {
                    // Title is the product name passed with the variant name through
                    // removeRegularText; if that throws for any reason, the plain product name is
                    // shown and the error is reported.
                    itemViewHolder.txtTitle.setText(CommonFunctions.removeRegularText(storeOrderDetail.getProductName(), oneVariant.getName()));
                } catch (Exception e) {
                    e.printStackTrace();
                    itemViewHolder.txtTitle.setText(storeOrderDetail.getProductName());
                    CommonFunctions.trackCrash(e);
                }
                try {
                    itemViewHolder.mrpTxt.setText(rs + CommonFunctions.roundTwoDemimalORInt(storeOrderDetail.getMrp().doubleValue()));
                    // MRP is struck through when above the selling price and made invisible,
                    // keeping its space, when equal; MRP 50 with price 45 shows a struck 50. If
                    // reading the prices throws, the label shows the currency prefix followed by
                    // 00.
                    if (storeOrderDetail.getMrp() - storeOrderDetail.getSellingPrice() > 0)
                        CommonFunctions.lineDrawOnText(itemViewHolder.mrpTxt);
                    else if (storeOrderDetail.getMrp() - storeOrderDetail.getSellingPrice() == 0)
                        itemViewHolder.mrpTxt.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonFunctions.trackCrash(ex);
                    itemViewHolder.mrpTxt.setText(rs + "00");
                }

                // The stock value goes through a string check that tolerates empty values;
                // negative stock is coloured red, positive green, and zero keeps the label's
                // current colour.
                double priceStock = CommonFunctions.checkisEmptyDoubleValue(priceStockList.get(0).getStock_quantity() + "");
                itemViewHolder.stocktxt.setText(String.format("%s%s", context.getString(R.string.str_stock_list), CommonFunctions.roundTwoDemimalORInt(priceStock)));
                if (priceStock < 0)
                    itemViewHolder.stocktxt.setTextColor(context.getResources().getColor(R.color.red_100));
                else if (priceStock > 0)
                    itemViewHolder.stocktxt.setTextColor(context.getResources().getColor(R.color.green_dark));
                // getQuantity is the amount currently kept on the line and getQty the ordered
                // amount that caps it; qty is raised to quantity when lower, so the cap here is
                // not below what is kept.
                double QTY2 = storeOrderDetail.getQuantity();
                if (storeOrderDetail.getQty() < QTY2)
                    storeOrderDetail.setQty(QTY2);
                Products singleProducts = productDatabaseHandler.getSingle_Product(oneVariant.getProduct_id());
                // The label defaults to the plain kept quantity, rounded by roundTwoDemimalORInt.
                QTY = CommonFunctions.roundTwoDemimalORInt(QTY2);
                double selling_Price = storeOrderDetail.getSellingPrice();
                // product type 2 is sold by weight
                if (singleProducts.getProduct_type() == 2) {
                    itemViewHolder.addBtn.setVisibility(View.GONE);
                    // Weight lines are passed in grams, so quantity 0.5 becomes 500; ifWeightType
                    // returns the label text under buttonQTY and the price for that weight under
                    // sp_weight, which replaces the unit selling price shown.
                    HashMap<String, String> hashMap = CommonFunctions.ifWeightType((QTY2 * 1000), storeOrderDetail.getMrp(), storeOrderDetail.getSellingPrice(), singleProducts.getUnit());
                    QTY = hashMap.get("buttonQTY");
                    selling_Price = CommonFunctions.checkisEmptyDoubleValue(hashMap.get("sp_weight"));
                    // The quantity label is resized to wrap its weight text.
                    itemViewHolder.txtQty.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (ViewGroup.LayoutParams.WRAP_CONTENT)));
                } else
                    itemViewHolder.removeBtn.setVisibility(View.VISIBLE);

                // Shows the weight price for weight lines and the unit selling price for other
                // lines.
                itemViewHolder.selling_price.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(selling_Price)));

                // A line with quantity above 0 shows the stepper and its label; at 0 only the add
                // control is shown.
                if (storeOrderDetail.getQuantity() > 0) {
                    itemViewHolder.add_layout_btn.setVisibility(View.VISIBLE);
                    itemViewHolder.add_layout.setVisibility(View.GONE);
                    itemViewHolder.txtQty.setText(QTY);
                } else {
                    itemViewHolder.add_layout_btn.setVisibility(View.GONE);
                    itemViewHolder.add_layout.setVisibility(View.VISIBLE);
                }

                // Only the first image is loaded, with the product icon as placeholder and error
                // image.
                if (storeOrderDetail.getProductImage().size() > 0) {
                    Glide.with(context).load(storeOrderDetail.getProductImage().get(0).getImage())
                            .placeholder(R.drawable.ic_product_icon).error(R.drawable.ic_product_icon)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(itemViewHolder.imageView);
                }

                // Weight lines are edited only through the keypad: both buttons are hidden, and
                // tapping the quantity label fires the add control's click, which opens it.
                if (singleProducts.getProduct_type() == 2) {
                    itemViewHolder.addBtn.setVisibility(View.GONE);
                    itemViewHolder.removeBtn.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).txtQty.setOnClickListener(view -> ((ItemViewHolder) holder).add_layout.performClick());
                } else
                    itemViewHolder.removeBtn.setVisibility(View.VISIBLE);

                // For per-unit lines the add control restores a removed line with quantity 1; for
                // weight lines it opens the keypad with the ordered weight as its limit.
                itemViewHolder.add_layout.setOnClickListener(view -> {
                    if (singleProducts.getProduct_type() != 2) {
                        itemViewHolder.add_layout_btn.setVisibility(View.VISIBLE);
                        itemViewHolder.add_layout.setVisibility(View.GONE);
                        // Re-read by index because the shared field may now point at another row.
                        storeOrderDetail = allOrderList.get(index);
                        CommonFunctions.isLogPrintValue("addButton", (0.0) + "____" + storeOrderDetail.getQty());
                        double subTotal = storeOrderDetail.getSellingPrice() * 1.0;
                        QTY = CommonFunctions.roundTwoDemimalORInt(1.0);
                        itemViewHolder.txtQty.setText(QTY);
                        // Returned quantity is whatever was ordered beyond the single unit kept,
                        // so ordered 3 gives returned 2.
                        allOrderList.get(index).setQuantity(1.0);
                        allOrderList.get(index).setReturned_quantity(storeOrderDetail.getQty() - 1.0);
                        CommonFunctions.isLogPrintValue("setSubTotal173", subTotal + ", QTY:" + storeOrderDetail.getQty() + ", remainQTY:" + 1.0);
                        // These totals cover only this line: subtotal and total are price times
                        // kept quantity, with delivery charges and discount set to zero.
                        data.setSubTotal(subTotal);
                        data.setDeliveryCharges(0.0);
                        data.setTotal(subTotal);
                        data.setTotalDiscount(0.0);
                        invoiceDetailsOnlineOrders.add(data);
                        // The totals object is put at index 0, where the footer binding reads it.
                        invoiceDetailsOnlineOrders.set(0, data);
                        // Reports the list index, the unit selling price and code 1, the same code
                        // the add button sends.
                        positionListener.onlineOrderID(index, allOrderList.get(index).getSellingPrice(), "1");
                    } else {
                        if (singleProducts.getProduct_type() == 2) {
                            itemViewHolder.addBtn.setVisibility(View.GONE);
                            HashMap<String, String> hashMap = CommonFunctions.ifWeightType((storeOrderDetail.getQuantity() * 1000), storeOrderDetail.getMrp(), storeOrderDetail.getSellingPrice(), singleProducts.getUnit());
                            QTY = hashMap.get("buttonQTY");
                        }
                        // The unit passed here comes from the line's store product mapping, not
                        // from the local product table.
                        openKeyPad((ItemViewHolder) holder, allOrderList.get(index).getProductName(), index, allOrderList.get(index).getStoreProductMapping().getUnit(), allOrderList.get(index).getQuantity(), allOrderList.get(index).getSellingPrice(), allOrderList.get(index));
                    }
                });
                itemViewHolder.addBtn.setOnClickListener(view -> {
                    storeOrderDetail = allOrderList.get(index);
                    double QTY1 = storeOrderDetail.getQuantity();
                    CommonFunctions.isLogPrintValue("addButton", (QTY1) + "____" + storeOrderDetail.getQty());
                    // Allowed only while the kept quantity is below the ordered amount; otherwise
                    // the add button is hidden and a toast is shown.
                    if (checkQtyStatus(storeOrderDetail.getQty(), QTY1)) {
                        // The local QTY is a double line total that shadows the label field, so
                        // the field is reached through OnlineOrderCartDetailAdapter.this; price 40
                        // with quantity 2 gives remainQTY 3 and a total of 120.
                        double remainQTY = QTY1 + 1;
                        double QTY = allOrderList.get(index).getSellingPrice() * remainQTY;
                        OnlineOrderCartDetailAdapter.this.QTY = CommonFunctions.roundTwoDemimalORInt(remainQTY);
                        if (singleProducts.getProduct_type() == 2) {
                            itemViewHolder.addBtn.setVisibility(View.GONE);
                            HashMap<String, String> hashMap = CommonFunctions.ifWeightType((storeOrderDetail.getQuantity() * 1000), storeOrderDetail.getMrp(), storeOrderDetail.getSellingPrice(), singleProducts.getUnit());
                            OnlineOrderCartDetailAdapter.this.QTY = hashMap.get("buttonQTY");
                        }
                        itemViewHolder.txtQty.setText(OnlineOrderCartDetailAdapter.this.QTY);
                        allOrderList.get(index).setQuantity(remainQTY);
                        // Ordered 5 with 3 now kept gives returned 2.
                        allOrderList.get(index).setReturned_quantity(storeOrderDetail.getQty() - remainQTY);
                        CommonFunctions.isLogPrintValue("setSubTotal215", QTY + ", QTY:" + storeOrderDetail.getQty() + ", remainQTY:" + remainQTY);
                        data.setSubTotal(QTY);
                        data.setDeliveryCharges(0.0);
                        data.setTotal(QTY);
                        data.setTotalDiscount(0.0);
                        invoiceDetailsOnlineOrders.add(data);
                        invoiceDetailsOnlineOrders.set(0, data);
                        positionListener.onlineOrderID(index, allOrderList.get(index).getSellingPrice(), "1");
                        // Add is hidden once the kept quantity is back at the ordered amount.
                        if (remainQTY == storeOrderDetail.getQty())
                            itemViewHolder.addBtn.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.addBtn.setVisibility(View.GONE);
                        CommonFunctions.toastShort(context, "You can't add the Qty.");
                    }
                });
                itemViewHolder.removeBtn.setOnClickListener(view -> {
                    // Reads the line by index rather than from the shared field.
                    final OnlineStoreOrderDetail oldStoreOrderDetail = allOrderList.get(index);
                    double remainQTY = oldStoreOrderDetail.getQuantity();
                    // Product type here comes from the store product mapping, while the bind
                    // checks the local product table.
                    int type = oldStoreOrderDetail.getStoreProductMapping().getProductType().getId();
                    CommonFunctions.isLogPrintValue("setSubTotal237", type + ", Quantity:" + oldStoreOrderDetail.getQty()
                            + ", remainQty:" + remainQTY + ", | QUANTY:" + storeOrderDetail.getQuantity() + ", | QTY:" + storeOrderDetail.getQty()
                            + ", | retQTY:" + storeOrderDetail.getReturned_quantity());
                    // Going from 1 to 0 swaps the row back to the add control, sets returned to
                    // the full ordered amount, reports a zero total with code 0 and returns early.
                    if (remainQTY == 1) {
                        itemViewHolder.add_layout.setVisibility(View.VISIBLE);
                        itemViewHolder.add_layout_btn.setVisibility(View.GONE);
                        remainQTY = remainQTY - 1;
                        QTY = CommonFunctions.roundTwoDemimalORInt(remainQTY);
                        if (singleProducts.getProduct_type() == 2) {
                            itemViewHolder.addBtn.setVisibility(View.GONE);
                            HashMap<String, String> hashMap = CommonFunctions.ifWeightType((oldStoreOrderDetail.getQuantity() * 1000), oldStoreOrderDetail.getMrp(), oldStoreOrderDetail.getSellingPrice(), singleProducts.getUnit());
                            QTY = hashMap.get("buttonQTY");
                        }
                        itemViewHolder.txtQty.setText(QTY);
                        allOrderList.get(index).setQuantity(remainQTY);
                        allOrderList.get(index).setReturned_quantity(oldStoreOrderDetail.getQty() - remainQTY);
                        double remainQTy = allOrderList.get(index).getSellingPrice() * remainQTY;
                        CommonFunctions.isLogPrintValue("setSubTotal254", remainQTy + ", QTY:" + oldStoreOrderDetail.getQty() + ", remainQTY:" + remainQTY);
                        data.setSubTotal(remainQTy);
                        data.setDeliveryCharges(0.0);
                        data.setTotal(remainQTy);
                        data.setTotalDiscount(0.0);
                        invoiceDetailsOnlineOrders.add(data);
                        invoiceDetailsOnlineOrders.set(0, data);
                        positionListener.onlineOrderID(index, allOrderList.get(index).getSellingPrice(), "0");
                        return;
                    } else if (remainQTY > 0) {
                        // Above 1, the quantity drops by one, so 3 becomes 2 and with ordered 3
                        // returned becomes 1; the add button is shown again after the decrease.
                        remainQTY = remainQTY - 1;
                        QTY = CommonFunctions.roundTwoDemimalORInt(remainQTY);
                        if (type == 2) {
                            itemViewHolder.addBtn.setVisibility(View.GONE);
                            // The weight unit is derived from the size text: KG maps to 1 and
                            // anything else to 0.
                            HashMap<String, String> hashMap = CommonFunctions.ifWeightType((oldStoreOrderDetail.getQuantity() * 1000), oldStoreOrderDetail.getMrp(), oldStoreOrderDetail.getSellingPrice(), oldStoreOrderDetail.getSize().equals("KG") ? 1 : 0);
                            QTY = hashMap.get("buttonQTY");
                        }
                        itemViewHolder.addBtn.setVisibility(View.VISIBLE);
                        itemViewHolder.txtQty.setText(QTY);
                        allOrderList.get(index).setQuantity(remainQTY);
                        allOrderList.get(index).setReturned_quantity(oldStoreOrderDetail.getQty() - remainQTY);
                        double remainQTy = oldStoreOrderDetail.getSellingPrice() * remainQTY;
                        CommonFunctions.isLogPrintValue("setSubTotal278", remainQTy + ", QTY:" + oldStoreOrderDetail.getQty() + ", remainQTY:" + remainQTY);
                        data.setSubTotal(remainQTy);
                        data.setDeliveryCharges(0.0);
                        data.setTotal(remainQTy);
                        data.setTotalDiscount(0.0);
                        invoiceDetailsOnlineOrders.add(data);
                        invoiceDetailsOnlineOrders.set(0, data);
                        positionListener.onlineOrderID(index, allOrderList.get(index).getSellingPrice(), "0");
                    }
                    // With a kept quantity of 0 or below, neither branch runs and only this log
                    // line executes.
                    CommonFunctions.isLogPrintValue("Remove_Button", (remainQTY) + "<_______>" + allOrderList.get(index).getQty());
                });


            } else if (holder instanceof FooterViewHolder) {
                // Every footer figure comes from the invoice entry at index 0.
                InvoiceDetailsOnlineOrder invoiceDetails = invoiceDetailsOnlineOrders.get(0);
                if (invoiceDetails != null) {
                    subTotalTxt.setText(String.format("%s%s", rs,
                            CommonFunctions.roundTwoDemimalORInt(invoiceDetails.getSubTotal().doubleValue())));
                    // The coupon label and the discount row are touched only when a coupon code is
                    // present; the discount row shows when the discount is above zero, so 20 is
                    // shown as minus, prefix, 20.
                    if (invoiceDetails.getCoupon_code() != null && !invoiceDetails.getCoupon_code().isEmpty()) {
                        discountCoupon.setText("Discount Coupon (" + (invoiceDetails.getCoupon_code()) + ")");
                        if (invoiceDetails.getTotalDiscount() > 0) {
                            discount_charges_layout.setVisibility(View.VISIBLE);
                            discountTxt.setText(String.format("-%s%s", rs,
                                    CommonFunctions.roundTwoDemimalORInt(invoiceDetails.getTotalDiscount().doubleValue())));
                        } else {
                            discount_charges_layout.setVisibility(View.GONE);
                        }
                    }
                    double deliveryCharges = invoiceDetails.getDeliveryCharges();
                    paymentMode_TextView.setText(paymentMode);
                    if (deliveryCharges > 0) {
                        otherCharges_layout.setVisibility(View.VISIBLE);
                        otherCharges.setText(String.format("%s%s", rs,
                                CommonFunctions.roundTwoDemimalORInt(deliveryCharges)));
                    }
                    // The amount to collect is zero for any non-cash mode and the order total for
                    // cash, so a total of 350 shows 350 under Cash and 0 under any other mode.
                    if (!paymentMode.equalsIgnoreCase("cash"))
                        paymenttoCollect_TextView.setText(String.format("%s0", rs));
                    else {
                        CommonFunctions.isLogPrintValue("onlineCart_Line_307", CommonFunctions.roundTwoDemimalORInt(invoiceDetails.getTotal().doubleValue()));
                        paymenttoCollect_TextView.setText(String.format("%s%s", rs,
                                CommonFunctions.roundTwoDemimalORInt(invoiceDetails.getTotal().doubleValue())));
                    }
                    total.setText(String.format("%s%s", rs,
                            CommonFunctions.roundTwoDemimalORInt(invoiceDetails.getTotal().doubleValue())));
                }
            }
        } catch (Exception e) {
            // Any failure while binding is reported, and the row keeps whatever was set before the
            // failure.
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The currency prefix is loaded here so it is set before any bind formats prices.
        rs = context.getResources().getString(R.string.str_rs);
        View view;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_footer_online_order, parent, false);
            return new OnlineOrderCartDetailAdapter.FooterViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_cart_adapter_view, parent, false);
        return new OnlineOrderCartDetailAdapter.ItemViewHolder(view);
    }

    public void openKeyPad(final OnlineOrderCartDetailAdapter.ItemViewHolder holder, String productName,
                           final int position, final int unit, final double qty, final double sellingPrice, OnlineStoreOrderDetail onlineStoreOrderDetail) {
        // Global flag set before the weight dialog is built.
        ConfigConstants.KEYPAD_CALL = "WEIGHT";
        // A product object carrying only the name and unit that the dialog is given.
        Products products = new Products();
        products.setProduct_name(productName);
        products.setUnit(unit);
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        // ordered quantity in grams; the entered weight may not exceed it
        double fullQTY = (onlineStoreOrderDetail.getQty() * 1000);
        // The dialog receives the ordered weight in grams as its limit.
        dialog = new WeightDialog(context, products, fullQTY, 0) {
            @Override
            protected void onClick(final double weight, int qTY) {
                // weight arrives in grams; ifWeightType turns it into label text and a price for
                // that weight, with MRP passed as 0.
                try {
                    CommonFunctions.isLogPrintValue("ONTYPECLICK_393__" + fullQTY, (weight) + "___" + qTY);
                    HashMap<String, String> hashMap = CommonFunctions.ifWeightType(weight, 0.0, sellingPrice, unit);
                    OnlineOrderCartDetailAdapter.this.QTY = hashMap.get("buttonQTY");
                    String sp = hashMap.get("sp_weight");
                    // Weights above the ordered amount are refused with a toast and change
                    // nothing.
                    if (weight <= fullQTY) {
                        holder.txtQty.setText(OnlineOrderCartDetailAdapter.this.QTY);
                        try {
                            holder.txtQty.setError(null);
                        } catch (Exception e) {
                            CommonFunctions.printStackTrace(e);
                            CommonFunctions.trackCrash(e);
                        }
                        CommonFunctions.isLogPrintValue("sp",
                                sp + ", Total=" + onlineStoreOrderDetail.getSubTotal() + ", Weight: " +
                                        weight + ", OLDQTY:" + onlineStoreOrderDetail.getQuantity());
                        // sp must parse as a number; otherwise the exception is caught below and
                        // the rest of this update is skipped.
                        double selling_Price_WEIGHT = Double.parseDouble((sp));
                        CommonFunctions.isLogPrintValue("setSubTotal416", selling_Price_WEIGHT
                                + ", QTY:" + storeOrderDetail.getQty() + ", Qty:" + weight);
                        data.setSubTotal(Double.valueOf(sp));
                        data.setDeliveryCharges(0.0);
                        data.setTotal(selling_Price_WEIGHT);
                        data.setTotalDiscount(0.0);
                        invoiceDetailsOnlineOrders.add(data);
                        invoiceDetailsOnlineOrders.set(0, data);
                        // r is true when the entered weight equals the weight already kept,
                        // compared before the quantity is overwritten.
                        boolean r = ((onlineStoreOrderDetail.getQuantity() * 1000) == weight);
                        // Stored back in kilograms: ordered 2 kg gives fullQTY 2000, and entering
                        // 1500 sets quantity 1.5 and returned 0.5.
                        allOrderList.get(position).setQuantity((weight / 1000));
                        allOrderList.get(position).setReturned_quantity((fullQTY - weight) / 1000);

                        // The listener is told only when the weight differs from before: code 3
                        // when below the ordered weight, code 2 when equal to it.
                        if (!r) {
                            if (weight < fullQTY)
                                positionListener.onlineOrderID(position, Double.parseDouble(sp), "3");
                            else positionListener.onlineOrderID(position, Double.parseDouble(sp), "2");
                        }
                    } else
                        CommonFunctions.showAToast(OnlineOrderCartDetailAdapter.this.context, "You can not add the Qty");
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunctions.trackCrash(e);
                }
            }

            @Override
            protected void onClick(String msg) {

            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // the footer with the order summary sits at position 0
        if (position == 0) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, an empty list shows only the footer, and otherwise the footer
        // plus one row per line.
        if (allOrderList == null)
            return 0;
        else if (allOrderList.size() == 0)
            return 1;
        else
            return allOrderList.size() + 1;
    }

    /**
     * True when the kept quantity is below the whole part of the ordered amount: ordered 3 with 2
     * kept gives true, with 3 kept gives false, and ordered 2.5 with 2 kept gives false because
     * 2.5 truncates to 2.
     */
    public boolean checkQtyStatus(double returned_qty, double qty) {
        return qty < (int) returned_qty;
    }
}
