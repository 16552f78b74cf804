/*
 * Renders the lines of an online store order in a RecyclerView, in one of two modes fixed at
 * construction from the order status. For status 1 or 4 the list gets an extra row at position 0,
 * built from the first invoice details entry, showing subtotal, delivery charges, total, payment
 * mode and the amount to collect; each product row then shows ordered versus delivered quantity
 * after returns. For other statuses each row shows the product image, MRP, selling price and the
 * locally stored stock. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all
 * depend on the same isOrderCreated flag and must agree on the one-row offset it adds.
 */
package com.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.InvoiceDetailsOnlineOrder;
import com.app.beans.OnlineStoreOrderDetail;
import com.app.pogo91.R;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.Variants;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;

public class OnlineOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<OnlineStoreOrderDetail> allOrderList;
    Context context;
    ProductDatabaseHandler productDatabaseHandler;
    List<InvoiceDetailsOnlineOrder> invoiceDetailsOnlineOrders;
    /**
     * Currency prefix read from the str_rs string resource and placed before every amount shown.
     */
    String rs = "";
    /**
     * View type returned for position 0 when the order is created; every other row keeps the base
     * adapter's default type 0.
     */
    static final int TYPE_FOOTER = 1;
    /**
     * True for order status 1 or 4; it picks the row layouts, adds the summary row at position 0,
     * and switches binding between the returns view and the stock view.
     */
    boolean isOrderCreated;
    /**
     * Order status value for which the cash amount to collect is shown as zero.
     */
    int DELIVERED = 4 ;
    int orderStatus = 0;

    public OnlineOrderDetailAdapter(Context context, List<OnlineStoreOrderDetail> allOrderList, List<InvoiceDetailsOnlineOrder> invoiceDetailsOnlineOrders, int orderStatus) {
        this.context = context;
        this.allOrderList = allOrderList;
        this.orderStatus = orderStatus;
        isOrderCreated = orderStatus == 1 || orderStatus == 4;
        this.rs = context.getResources().getString(R.string.str_rs);
        this.invoiceDetailsOnlineOrders = invoiceDetailsOnlineOrders;
        // Local product database used on each item bind to look up the variant name and, in the
        // stock view, the stock quantity.
        productDatabaseHandler = new ProductDatabaseHandler(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // In created mode the summary layout is inflated for TYPE_FOOTER; otherwise viewType is
        // reused to hold the layout resource id, so both modes fall through to one inflate call
        // that returns an ItemViewHolder.
        if (isOrderCreated) {
            if (viewType == TYPE_FOOTER) {
                //inflating footer layout
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.content_layout_footer_online_order, parent, false);
                return new FooterViewHolder(view);
            }
            viewType = R.layout.layout_online_order_adapter_item;
        } else {
            viewType = R.layout.content_layout_online_order_adapter;
        }

        view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Only created orders have the summary row, always at index 0; with three order lines the
        // adapter reports four rows and rows 1 to 3 are items.
        if (isOrderCreated) {
            if (position == 0) {
                return TYPE_FOOTER;
            }
        }
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            try {
                if (isOrderCreated) {
                    // Removes the summary row offset so adapter position 1 maps to allOrderList
                    // index 0.
                    position = position - 1;
                }
                CommonFunctions.isLogPrintValue("OnlineOrdeasdetail", position + "");
                final OnlineStoreOrderDetail onlineStoreOrderDetail = allOrderList.get(position);
                ItemViewHolder myHolder = (ItemViewHolder) holder;

                // The variant may be missing from the local database; the title then comes from
                // checkString on null and the stock block below is skipped.
                Variants variants = productDatabaseHandler.getOneVariant(onlineStoreOrderDetail.getVariant_id());
                String title = CommonFunctions.checkString(variants != null ? variants.getName() : null);
                String qty = CommonFunctions.roundTwoDemimalORInt(onlineStoreOrderDetail.getQuantity());
                // Numeric quantity used for the subtotal; qty above is the formatted text shown to
                // the user.
                double ordered_qty = CommonFunctions.checkisEmptyDoubleValue("" + onlineStoreOrderDetail.getQuantity());

                HashMap<String, String> sap = null;
                if (variants != null) {
                    // Product type id 2 quantities are passed to ifWeightType multiplied by 1000,
                    // e.g. 1.5 becomes 1500, and the returned map's buttonQTY replaces the
                    // displayed quantity.
                    if ((onlineStoreOrderDetail.getStoreProductMapping().getProductType().getId()) == 2) {
                        sap = CommonFunctions.ifWeightType(onlineStoreOrderDetail.getQuantity() * 1000.0, onlineStoreOrderDetail.getMrp(), onlineStoreOrderDetail.getSellingPrice(), onlineStoreOrderDetail.getStoreProductMapping().getUnit());
                        qty = sap.get("buttonQTY");
                    }


                    // Stock colour is red when the stored quantity is below zero, green when
                    // above, and left unchanged at exactly zero.
                    if (!isOrderCreated) {
                        String storke = CommonFunctions.roundTwoDemimalORInt("" + productDatabaseHandler.getTotalPriceStockQTY(variants.getVariant_id()));
                        myHolder.stocktxt.setText(String.format("%s: %s", context.getString(R.string.str_stock), ("" + storke)));

                        try {
                            if (CommonFunctions.checkisEmptyDoubleValue(storke) < 0) {
                                myHolder.stocktxt.setTextColor(context.getResources().getColor(R.color.red_100));
                            } else if (CommonFunctions.checkisEmptyDoubleValue(storke) > 0) {
                                myHolder.stocktxt.setTextColor(context.getResources().getColor(R.color.green_color));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                double sellingPrice = onlineStoreOrderDetail.getSellingPrice();
                double mrpprice = onlineStoreOrderDetail.getMrp();
                CommonFunctions.roundTwoDemimalORInt(onlineStoreOrderDetail.getQty());
                // Default line total, e.g. 3 units at 40.0 give 120.0; product type id 2 rows
                // replace it with the map's payamount below.
                double subtotal = ordered_qty * sellingPrice;


                if ((onlineStoreOrderDetail.getStoreProductMapping().getProductType().getId()) == 2) {
                    // sap is still null here only when the variant lookup failed, so the map is
                    // built now from the same quantity, MRP and price.
                    if (sap == null) {
                        sap = CommonFunctions.ifWeightType(onlineStoreOrderDetail.getQuantity() * 1000, mrpprice, sellingPrice, onlineStoreOrderDetail.getStoreProductMapping().getUnit());
                    }
                    sellingPrice = CommonFunctions.checkisEmptyDoubleValue(sap.get("payamount"));
                    mrpprice = CommonFunctions.checkisEmptyDoubleValue(sap.get("mrp_weight"));
                    // For these rows the ifWeightType map supplies price, MRP and both quantity
                    // texts; title now holds buttonQTY and is later shown as the ordered quantity
                    // in created mode.
                    title = sap.get("buttonQTY");
                    qty = sap.get("quty");
                    subtotal = sellingPrice;
                }

                if (isOrderCreated) {
                    // Delivered quantity is ordered minus returned; both values are normalised
                    // through checkisEmptyDoubleValue from their string form.
                    double returned_quantity = CommonFunctions.checkisEmptyDoubleValue("" + onlineStoreOrderDetail.getReturned_quantity());
                    ordered_qty = CommonFunctions.checkisEmptyDoubleValue("" + onlineStoreOrderDetail.getQuantity());
                    int color;
                    if ((onlineStoreOrderDetail.getStoreProductMapping().getProductType().getId()) == 2) {

                        // With returns, the remaining quantity is converted again, e.g. 2.0
                        // ordered and 0.5 returned sends 1500 into ifWeightType, and its payamount
                        // becomes the subtotal; without returns the delivered text equals the
                        // ordered text.
                        if (returned_quantity > 0) {
                            ordered_qty = ordered_qty - returned_quantity;
                            ordered_qty = CommonFunctions.checkisEmptyDoubleValue("" + ordered_qty);
                            sap = CommonFunctions.ifWeightType((ordered_qty) * 1000, mrpprice, sellingPrice, onlineStoreOrderDetail.getStoreProductMapping().getUnit());
                            qty = sap.get("quty");
                            subtotal = CommonFunctions.checkisEmptyDoubleValue(sap.get("payamount"));
                        } else {
                            qty = title;
                        }
                    } else {
                        // Count items: ordered 5 and returned 2 show "5" ordered, "3" delivered
                        // and a subtotal of 3 times the selling price, e.g. 30 at 10.0.
                        title = CommonFunctions.roundTwoDemimalORInt(ordered_qty);
                        ordered_qty = ordered_qty - returned_quantity;
                        qty = CommonFunctions.roundTwoDemimalORInt(ordered_qty) + "";
                        subtotal = onlineStoreOrderDetail.getSellingPrice() * CommonFunctions.checkisEmptyDoubleValue(qty);
                    }


                    // Any returned quantity turns every text in the row red; otherwise the row is
                    // blue_200.
                    if (returned_quantity > 0) {
                        color = ContextCompat.getColor(context, R.color.red);
                    } else {
                        color = ContextCompat.getColor(context, R.color.blue_200);
                    }

                    myHolder.txtTitle.setTextColor(color);
                    myHolder.sellingPrice_Txt.setTextColor(color);
                    myHolder.orderedtxtQty.setTextColor(color);
                    myHolder.deliveredtxtQty.setTextColor(color);
                    myHolder.subtotal_txt.setTextColor(color);


                    // The row title is the product name passed with the variant name through
                    // removeRegularText, while the title variable feeds the ordered quantity
                    // column.
                    myHolder.txtTitle.setText(CommonFunctions.removeRegularText(onlineStoreOrderDetail.getProductName(), CommonFunctions.checkString(variants != null ? variants.getName() : null)));
                    myHolder.sellingPrice_Txt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(onlineStoreOrderDetail.getSellingPrice())));
                    myHolder.orderedtxtQty.setText(String.format("%s", title));
                    myHolder.orderedtxtQty.setGravity(Gravity.CENTER);
                    myHolder.deliveredtxtQty.setText(String.format("%s", qty));
                    myHolder.subtotal_txt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(subtotal)));

                } else {
                    // Falls back to the bare product name if building the combined title throws.
                    try {
                        myHolder.txtTitle.setText(CommonFunctions.removeRegularText(onlineStoreOrderDetail.getProductName(), title));
                    } catch (Exception ex) {
                        CommonFunctions.printStackTrace(ex);
                        myHolder.txtTitle.setText(onlineStoreOrderDetail.getProductName());
                    }

                    try {
                        myHolder.mrpTxt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrpprice)));
                        // MRP is struck through when it exceeds the selling price and made
                        // invisible when equal; a lower MRP is shown as is.
                        double mrp_sp_diff = mrpprice - sellingPrice;
                        if (mrp_sp_diff > 0) {
                            CommonFunctions.lineDrawOnText(myHolder.mrpTxt);
                        } else if (mrp_sp_diff == 0) {
                            myHolder.mrpTxt.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ex) {
                        CommonFunctions.printStackTrace(ex);
                        // On failure the MRP shows the currency prefix followed by "00".
                        myHolder.mrpTxt.setText(String.format("%s%s", rs, "00"));
                    }
                    myHolder.selling_price.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(sellingPrice)));
                    myHolder.txtQty.setText(String.format("%s: %s", context.getString(R.string.str_qty), qty));
                    // Only the first image is loaded; Glide shows ic_product_icon while loading
                    // and on error.
                    if (onlineStoreOrderDetail.getProductImage().size() > 0) {
                        Glide.with(context)
                                .load(onlineStoreOrderDetail.getProductImage().get(0).getImage())
                                .placeholder(R.drawable.ic_product_icon)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .error(R.drawable.ic_product_icon)
                                .into(myHolder.imageView);
                    }
                }
            } catch (Exception ex) {
                // Any failure while binding a row, such as a bad index or a null mapping, is
                // printed and the row keeps whatever was set before it.
                ex.printStackTrace();
            }
        } else if (holder instanceof FooterViewHolder) {
            // The summary always reads the first invoice details entry, so that list must be
            // non-empty when this row is bound.
            InvoiceDetailsOnlineOrder invoiceDetailsOnlineOrder = invoiceDetailsOnlineOrders.get(0);
            double subtotal = 0;

            FooterViewHolder footHolder;
            footHolder = (FooterViewHolder) holder;



            // The subtotal label and value are set only for a positive subtotal; otherwise the
            // layout's own text stays.
            if(invoiceDetailsOnlineOrder.getSubTotal()> 0 )
            {
                footHolder.subTotalTxttitle.setText(String.format("%s %s", context.getString(R.string.str_sub_total), ""));
                subtotal = invoiceDetailsOnlineOrder.getSubTotal();
                footHolder.subTotalTxt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(subtotal)));
            }



            if (isOrderCreated) {
                footHolder.readytoDevliverHeader_LinearLayout.setVisibility(View.VISIBLE);
            } else {
                footHolder.readytoDevliverHeader_LinearLayout.setVisibility(View.GONE);
            }

            // An empty payment mode is shown as "Cash", which also passes the case-insensitive
            // cash check below.
            String paymentmode = CommonFunctions.checkString(invoiceDetailsOnlineOrder.getPayment_mode());

            if (paymentmode.isEmpty()) {
                paymentmode = "Cash";
            }


            footHolder.paymentMode_TextView.setText(paymentmode);
            //charges
            if (invoiceDetailsOnlineOrder.getDeliveryCharges() > 0) {
                footHolder.otherCharges_layout.setVisibility(View.VISIBLE);
                footHolder.otherCharges.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(invoiceDetailsOnlineOrder.getDeliveryCharges())));
            } else {
                footHolder.otherCharges_layout.setVisibility(View.GONE);
            }


            double total = invoiceDetailsOnlineOrder.getTotal();
            footHolder.total.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(total)));


            // For cash the amount to collect copies the displayed total text, e.g. the prefix plus
            // "250"; when the order status is DELIVERED it shows the prefix followed by "0". Other
            // payment modes leave this field unchanged.
            if (paymentmode.equalsIgnoreCase("cash")) {
                String collecttotal = footHolder.total.getText().toString();
                if(orderStatus == DELIVERED) {
                    collecttotal  = (rs + "0");
                }
                CommonFunctions.isLogPrintValue("onlineCart_Line_206", collecttotal);
                footHolder.paymenttoCollect_TextView.setText(collecttotal);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list there are no rows; in created mode an empty list still yields one row, the
        // summary, and a non-empty list gets one extra row.
        if (allOrderList == null) {
            return 0;
        } else {
            if (isOrderCreated && allOrderList.size() == 0) {
                return 1;
            }else {
                int size = allOrderList.size();
                if (isOrderCreated) {
                    size = allOrderList.size() + 1;
                }
                return size;
            }
        }
    }


    /**
     * Holds the views of either item layout; only the fields for the current mode are looked up,
     * the others stay null and the matching bind path never touches them.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView stocktxt, selling_price, mrpTxt, txtQty, txtTitle;
        TextView sellingPrice_Txt, orderedtxtQty, deliveredtxtQty, subtotal_txt;

        ItemViewHolder(View itemView) {
            super(itemView);
            if (isOrderCreated) {
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                this.sellingPrice_Txt = (TextView) itemView.findViewById(R.id.sellingPrice_Txt_ID);
                this.orderedtxtQty = (TextView) itemView.findViewById(R.id.orderedtxtQty);
                this.deliveredtxtQty = (TextView) itemView.findViewById(R.id.deliveredtxtQty);
                this.subtotal_txt = (TextView) itemView.findViewById(R.id.subtotal_txt_ID);


            } else {
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);

                this.imageView = (ImageView) itemView.findViewById(R.id.thumbImage);
                this.stocktxt = (TextView) itemView.findViewById(R.id.stocktxt);
                this.selling_price = (TextView) itemView.findViewById(R.id.selling_price);
                this.txtQty = (TextView) itemView.findViewById(R.id.txtQty);
                this.mrpTxt = (TextView) itemView.findViewById(R.id.mrpTxt);

            }
        }
    }


    /**
     * Views of the summary layout; the discount section and remarks note are hidden as soon as the
     * holder is built.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout readytoDevliverHeader_LinearLayout, discount_charges_layout, otherCharges_layout;
        TextView subTotalTxttitle, discountTxt, subTotalTxt, otherCharges, total;
        TextView paymenttoCollect_TextView, paymentMode_TextView, txtRemarks;



        FooterViewHolder(View itemView) {
            super(itemView);
            subTotalTxttitle = (TextView) itemView.findViewById(R.id.subTotalTxttitle);
            discountTxt = (TextView) itemView.findViewById(R.id.discountTxt);
            subTotalTxt = (TextView) itemView.findViewById(R.id.subTotalTxt);
            otherCharges = (TextView) itemView.findViewById(R.id.otherCharges);
            total = (TextView) itemView.findViewById(R.id.total);
            paymenttoCollect_TextView = (TextView) itemView.findViewById(R.id.paymenttoCollect_TextView_ID);
            readytoDevliverHeader_LinearLayout = (LinearLayout) itemView.findViewById(R.id.readytoDevliverHeader_LinearLayout_ID);


            discount_charges_layout = (LinearLayout) itemView.findViewById(R.id.discount_charges_layout);
            discount_charges_layout.setVisibility(View.GONE);
            otherCharges_layout = (LinearLayout) itemView.findViewById(R.id.otherCharges_layout);
            paymentMode_TextView = (TextView) itemView.findViewById(R.id.paymentMode_TextView_ID);
            txtRemarks = (TextView) itemView.findViewById(R.id.remarks_note_ID);
            txtRemarks.setVisibility(View.GONE);
        }
    }
}
