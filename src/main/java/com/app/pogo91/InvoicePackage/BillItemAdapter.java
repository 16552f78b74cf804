/*
 * Builds the rows of a printed-style bill in a RecyclerView, in one of three modes chosen by the
 * constructor: product lines, payment lines or tax lines. Each constructor stores one list and
 * sets or keeps the mode flag. getItemCount and onBindViewHolder both switch on that flag to pick
 * the list, so the other two lists stay null and must not be read. One layout holds three row
 * sections, and binding shows the section for the current mode and hides the other two. The
 * context and the currency prefix are captured in onCreateViewHolder and read later during
 * binding.
 */
package com.app.pogo91.InvoicePackage;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.CompleteProduct;
import com.app.beans.InvoicePayment;
import com.app.beans.TaxDataClass;
import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class BillItemAdapter extends RecyclerView.Adapter<BillItemAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<CompleteProduct> completeProductArrayList;
    private ArrayList<TaxDataClass> taxClassArray;

    private ArrayList<InvoicePayment> invoicePaymentArrayList;
    private int isProductList = 9;// 0 for productList, 1 for invoicePaymentType, anything else for taxType
    boolean isSalesReturn;
    boolean fromSalesReturn = false;

    /**
     * When this is zero or negative, every product row shows a discount of "0", whatever the
     * product's own discount is.
     */
    double totalDiscount = 0.0;

    /**
     * Only the tax-mode constructor sets this. When it is true, tax rows show one IGST figure
     * instead of separate CGST and SGST figures.
     */
    boolean canApplyIGST = false;

    /**
     * The mode value is taken from the caller. Any value other than 0 makes getItemCount and
     * binding read a list that this constructor never sets.
     */
    public BillItemAdapter(ArrayList<CompleteProduct> completeProductArrayList, int isProductList, boolean isSalesReturn, boolean fromSalesReturn, double totalDiscount) {
        this.completeProductArrayList = completeProductArrayList;
        this.isProductList = isProductList;
        this.isSalesReturn = isSalesReturn;
        this.fromSalesReturn = fromSalesReturn;
        this.totalDiscount = totalDiscount;
        CommonFunctions.isLogPrintValue("isSalesReturn1", "" + isSalesReturn);
    }

    /**
     * Fixes the mode to 1 and leaves the product and tax lists null.
     */
    public BillItemAdapter(ArrayList<InvoicePayment> invoicePaymentArrayList, boolean isSalesReturn) {
        this.invoicePaymentArrayList = invoicePaymentArrayList;
        isProductList = 1;
        this.isSalesReturn = isSalesReturn;
    }

    /**
     * Leaves the mode at its default of 9, which both switches treat as tax rows.
     */
    public BillItemAdapter(ArrayList<TaxDataClass> taxClassArray, boolean CanApplyIGST, boolean isSalesReturn) {
        this.taxClassArray = taxClassArray;
        this.isSalesReturn = isSalesReturn;
        CommonFunctions.isLogPrintValue("ApplyIGST_LOG", "CanApply: " + CanApplyIGST);
        canApplyIGST = CanApplyIGST;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept in the field because binding reads it for string resources
        // and preferences. RecyclerView creates a holder before binding it, so the field is set by
        // the time binding runs.
        View view = LayoutInflater.from(this.context = parent.getContext()).inflate(R.layout.billproduct_item, parent, false);
        rs = context.getResources().getString(R.string.str_rs);

        return new MyViewHolder(view);
    }

    /**
     * Holds the currency prefix from resources, filled in onCreateViewHolder. Until then it is
     * empty.
     */
    String rs = "";
    /**
     * These titles are fields, not locals. Once IGST mode rewrites them, they keep the IGST values
     * for every later tax row this adapter binds.
     */
    String sGST_title = "SGST", cGST_title = "CGST";

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int p) {
        int pos = p;
        if (isProductList == 0) {
            holder.productList_LinearLayout.setVisibility(View.VISIBLE);
            holder.invoicePaymentType_LinearLayout.setVisibility(View.GONE);
            holder.taxType_LinearLayout.setVisibility(View.GONE);

            CompleteProduct completeProduct = completeProductArrayList.get(pos);
            String productName = completeProduct.getProduct_name().trim();

            // A product whose trimmed name is "Products", in any case, is treated as the
            // column-header row rather than as an item.
            if (!productName.equalsIgnoreCase("Products")) {
                double mrpDouble = CommonFunctions.checkisEmptyDoubleValue(completeProduct.getMrp() + "");
                int productType = completeProduct.getproduct_type();
                int qtyValue = 0;
                // The unit comes from the product's store-mapping JSON. If that string cannot be
                // parsed or has no integer "unit", the exception is printed and qtyValue stays 0,
                // and that 0 is then passed to the weight helper.
                try {
                    JSONObject jsonObject = new JSONObject(completeProduct.getStore_product_mapping());
                    qtyValue = jsonObject.getInt("unit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonFunctions.isLogPrintValue("productType", "__" + productType);

                // Prices and quantities are kept as formatted strings and parsed back with
                // checkisEmptyDoubleValue wherever arithmetic needs them.
                String sellingPriceDouble = CommonFunctions.roundTwoDemimalORInt(completeProduct.getSelling_price()), quantity = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(completeProduct.getQuantity())),
                        discountNote = totalDiscount > 0 ? CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(completeProduct.getDiscount())) : "0";
                String productReturnQTY = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(completeProduct.getReturnQty()));
                // Sizes other than "Regular" are appended to the name; for example, "Tea" with
                // size "500g" shows as "Tea, 500g".
                if (!completeProduct.getSize().equalsIgnoreCase("Regular"))
                    productName = String.format("%s, %s", productName, completeProduct.getSize());

                holder.products_Name_TextView.setText(productName);

                // When the selling price is below MRP, both are shown with MRP struck through,
                // e.g. MRP 100 and price 90. Otherwise the strike flag is cleared, because a
                // recycled holder may still carry it, and the selling-price view is hidden.
                if (CommonFunctions.checkisEmptyDoubleValue(sellingPriceDouble) < CommonFunctions.checkisEmptyDoubleValue(completeProduct.getMrp())) {
                    holder.products_price_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrpDouble)));
                    TextView textView = holder.products_price_TextView;
                    CommonFunctions.lineDrawOnText(textView);

                    holder.sellingprice_TextView.setVisibility(View.VISIBLE);
                    holder.sellingprice_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(sellingPriceDouble)));
                } else {
                    holder.products_price_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrpDouble)));
                    holder.products_price_TextView.setPaintFlags(holder.products_price_TextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.sellingprice_TextView.setVisibility(View.GONE);
                }


                // The tax percentage is read as a double and rounded for the "GST: n%" label.
                double tax = CommonFunctions.checkisEmptyDoubleValue(completeProduct.getTax_percentage());

                holder.products_tax_TextView.setText(String.format("GST: %s%%", CommonFunctions.roundTwoDemimalORInt(tax)));
                holder.products_tax_TextView.setVisibility(View.VISIBLE);
                // The sold total is selling price times quantity; for example, 45 × 2 = 90.
                double total;
                total = CommonFunctions.checkisEmptyDoubleValue(sellingPriceDouble) * CommonFunctions.checkisEmptyDoubleValue(quantity);

                // For a return, the line total uses the returned quantity instead. The quantity
                // column is reused to show the line discount prorated to the returned units by
                // getdiscountonOneQTY.
                if (isSalesReturn) {
                    total = CommonFunctions.checkisEmptyDoubleValue(sellingPriceDouble) * CommonFunctions.checkisEmptyDoubleValue(productReturnQTY);

                    double perQtyDiscountAmount = getdiscountonOneQTY(CommonFunctions.checkisEmptyDoubleValue(productReturnQTY), CommonFunctions.checkisEmptyDoubleValue(quantity), CommonFunctions.checkisEmptyDoubleValue(discountNote));
                    holder.products_qty_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(perQtyDiscountAmount)));
                } else
                    holder.products_qty_TextView.setText(quantity);

                // The fourth column holds the returned quantity on a return bill and the discount
                // amount on a sale bill, matching the header titles set for each case below.
                holder.productReturn_qty_TextView.setText(String.format("%s", isSalesReturn ? productReturnQTY : rs + discountNote));


                holder.products_subTotal_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(total)));

                // Product type 2 is a weighed item. The helper receives the quantity scaled by
                // 1000, plus MRP, selling price and unit, and returns display strings that replace
                // the name suffix, prices, quantity text and subtotal set above. Every key read
                // through requireNonNull throws if the helper's map lacks it.
                if (productType == 2) {
                    HashMap<String, String> weightDataMap = CommonFunctions.ifWeightType(CommonFunctions.checkisEmptyDoubleValue(quantity) * 1000, mrpDouble, CommonFunctions.checkisEmptyDoubleValue(sellingPriceDouble), qtyValue);

                    String weightTypeBtnText = weightDataMap.get("variantName_weight");

                    String weightTypeMRP = weightDataMap.get("mrp_weight");
                    mrpDouble = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(weightTypeMRP));

                    String weightTypeSP = weightDataMap.get("sp_weight");
                    sellingPriceDouble = Objects.requireNonNull(weightTypeSP);

                    String weightTypePay = Objects.requireNonNull(weightDataMap.get("buttonQTY"));
                    String pA = weightDataMap.get("payamount");
                    pA = CommonFunctions.roundTwoDemimalORInt(pA);

                    // On a sale bill the discount column gets the currency prefix here. On a
                    // return bill this value is overwritten below.
                    discountNote = String.format("%s%s", rs, discountNote);

                    // For a weighted return, the helper is run again on the returned quantity with
                    // the per-unit prices, and its results overwrite the sold-quantity values just read.
                    if (isSalesReturn) {
                        HashMap<String, String> wMap = CommonFunctions.ifWeightType(CommonFunctions.checkisEmptyDoubleValue(productReturnQTY) * 1000, CommonFunctions.checkisEmptyDoubleValue(completeProduct.getMrp() + ""), CommonFunctions.checkisEmptyDoubleValue(completeProduct.getSelling_price()), qtyValue);

                        weightTypeBtnText = wMap.get("variantName_weight");

                        weightTypeMRP = wMap.get("mrp_weight");
                        mrpDouble = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(weightTypeMRP));

                        weightTypeSP = wMap.get("sp_weight");
                        sellingPriceDouble = Objects.requireNonNull(weightTypeSP);

                        pA = wMap.get("payamount");
                        pA = CommonFunctions.roundTwoDemimalORInt(pA);

                        weightTypePay = Objects.requireNonNull(wMap.get("buttonQTY"));
                        // The fourth column then shows the helper's returned-quantity label in
                        // place of the discount.
                        discountNote = weightTypePay;

                        // The discount shown is the per-unit selling price from the return run
                        // times the product's discount percent, e.g. 50 × 10 / 100 = 5.
                        double discountPercentage = completeProduct.getDiscountPercent();
                        discountPercentage /= 100;
                        double discountAmount = CommonFunctions.checkisEmptyDoubleValue(sellingPriceDouble) * discountPercentage;

                        holder.products_qty_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(discountAmount)));
                    } else
                        holder.products_qty_TextView.setText(weightTypePay);

                    holder.productReturn_qty_TextView.setText(discountNote);

                    holder.products_subTotal_TextView.setText(String.format("%s%s", rs, pA));

                    holder.products_Name_TextView.setText(String.format("%s, %s", completeProduct.getProduct_name().trim(), weightTypeBtnText));
                    holder.sellingprice_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(sellingPriceDouble)));
                    holder.products_price_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(mrpDouble)));
                    // Here MRP is struck through only when the weighed selling price is above the
                    // weighed MRP. A strike-through applied earlier in this bind stays either way.
                    if (CommonFunctions.checkisEmptyDoubleValue(sellingPriceDouble) > mrpDouble)
                        CommonFunctions.lineDrawOnText(holder.products_price_TextView);
                }
            } else {
                // This is the header row. Column titles come from string resources and all cells
                // are bolded. A return bill swaps the third and fourth titles to match its swapped
                // data columns.
                holder.products_Name_TextView.setText(context.getString(R.string.txt_products));
                holder.products_price_TextView.setText(context.getString(R.string.str_price));
                holder.products_tax_TextView.setVisibility(View.GONE);

                if (isSalesReturn) {
                    holder.products_qty_TextView.setText(context.getString(R.string.discount));
                    holder.productReturn_qty_TextView.setText(context.getString(R.string.str_returnqty));
                } else {
                    holder.products_qty_TextView.setText(String.format("Sold %s", context.getString(R.string.str_qty)));
                    holder.productReturn_qty_TextView.setText(context.getString(R.string.discount));
                }
                holder.products_subTotal_TextView.setText(context.getString(R.string.str_sub_total));

                holder.sellingprice_TextView.setVisibility(View.GONE);

                holder.products_Name_TextView.setTypeface(null, Typeface.BOLD);
                holder.products_price_TextView.setTypeface(null, Typeface.BOLD);
                holder.products_tax_TextView.setTypeface(null, Typeface.BOLD);
                holder.products_qty_TextView.setTypeface(null, Typeface.BOLD);
                holder.productReturn_qty_TextView.setTypeface(null, Typeface.BOLD);
                holder.products_subTotal_TextView.setTypeface(null, Typeface.BOLD);
            }
        } else if (isProductList == 1) {
            holder.invoicePaymentType_LinearLayout.setVisibility(View.VISIBLE);
            holder.productList_LinearLayout.setVisibility(View.GONE);
            holder.taxType_LinearLayout.setVisibility(View.GONE);
            // Payment rows show the payment name and its amount, with the currency prefix.
            InvoicePayment invoicePayment = invoicePaymentArrayList.get(pos);
            holder.paymentType_TextView.setText(invoicePayment.getName());
            holder.paymentPrice_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(invoicePayment.getAmount()))));
        } else {
            holder.productList_LinearLayout.setVisibility(View.GONE);
            holder.invoicePaymentType_LinearLayout.setVisibility(View.GONE);
            holder.taxType_LinearLayout.setVisibility(View.VISIBLE);
            TaxDataClass taxDataClass = taxClassArray.get(pos);
            // getTotalTax holds either the TAXTITLEKEY marker for the summary row or a rate string
            // used in the " @ n%" label.
            String taxType = taxDataClass.getTotalTax();
            double taxValue = taxDataClass.getTaxprice();
            String gstValue = CommonFunctions.roundTwoDemimalORInt(taxDataClass.getsGSTtax());

            CommonFunctions.isLogPrintValue("TAXVALUEDETAISL", "gst: " + gstValue + ", Tax: " + taxType);

            // Passing true makes the three tax title views visible. The rate branch below repeats
            // the same call.
            hideAllTaxMethod(holder, true);

            if (canApplyIGST) {
                // IGST replaces the CGST/SGST split
                sGST_title = "IGST";
                cGST_title = "";
                // In IGST mode the single IGST amount is twice the per-row SGST value, so 9
                // becomes "18.0". The product is concatenated as a raw double and is not passed
                // through the rounding helper again.
                gstValue = "" + CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(gstValue)) * 2.0;
            }
            // The summary row labels each amount "Total …". Other rows show the rate, and the one
            // split value fills both the CGST and SGST amounts.
            if (taxType.equals(ConfigConstants.TAXTITLEKEY)) {
                holder.totalTax_TextView.setText("Total Tax");
                holder.CGST_Tax_TextView.setText(String.format("Total %s", cGST_title));
                holder.sgstTax_TextView.setText(String.format("Total %s", sGST_title));

                holder.totalTaxValue_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(taxValue)));
                holder.CGST_TaxValue_TextView.setText(String.format("%s%s", rs, gstValue));
                holder.sgstTaxValue_TextView.setText(String.format("%s%s", rs, gstValue));
            } else {
                hideAllTaxMethod(holder, true);

                holder.totalTax_TextView.setText(String.format(" @ %s%%", CommonFunctions.roundTwoDemimalORInt(taxType), rs, CommonFunctions.roundTwoDemimalORInt(taxValue)));
                holder.CGST_Tax_TextView.setText(String.format("%s", cGST_title));
                holder.sgstTax_TextView.setText(String.format("%s", sGST_title));
                holder.totalTaxValue_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(taxValue)));
                holder.CGST_TaxValue_TextView.setText(String.format("%s%s", rs, gstValue));
                holder.sgstTaxValue_TextView.setText(String.format("%s%s", rs, gstValue));

            }

            // With IGST, the emptied CGST title means the CGST label and amount are hidden,
            // leaving only the IGST line.
            if (canApplyIGST && cGST_title.isEmpty()) {
                holder.CGST_Tax_TextView.setVisibility(View.GONE);
                holder.CGST_TaxValue_TextView.setVisibility(View.GONE);
            }

            // The last tax row hides its bottom divider.
            if (pos == taxClassArray.size() - 1)
                holder.tax_bottom_View.setVisibility(View.GONE);
        }
        // When the GST preference string is empty, the per-product GST label is hidden. This runs
        // after every mode; in the other modes it only touches a view inside a hidden section.
        if (Pref.getString(context, ConfigConstants.hasGST_pref).isEmpty())
            holder.products_tax_TextView.setVisibility(View.GONE);
    }

    /**
     * Passing true shows the three tax title views and passing false hides them. Every call in
     * this class passes true.
     */
    private void hideAllTaxMethod(@NonNull MyViewHolder holder, boolean isGone) {
        if (isGone) {
            holder.totalTax_TextView.setVisibility(View.VISIBLE);
            holder.sgstTax_TextView.setVisibility(View.VISIBLE);
            holder.CGST_Tax_TextView.setVisibility(View.VISIBLE);
        } else {
            holder.totalTax_TextView.setVisibility(View.GONE);
            holder.sgstTax_TextView.setVisibility(View.GONE);
            holder.CGST_Tax_TextView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same mode flag as binding, so only the list that the chosen
        // constructor filled is read.
        if (isProductList == 0)
            return completeProductArrayList.size();
        else if (isProductList == 1)
            return invoicePaymentArrayList.size();
        else
            return taxClassArray.size();
    }

    /**
     * Prorates a line discount over the returned units as (returned / sold) × discount. For
     * example, 1 of 4 units with a discount of 20 gives 5. The ×100/100 does not change the value,
     * and a sold quantity of 0 yields Infinity or NaN under double division.
     */
    private double getdiscountonOneQTY(double returnQTY, double quantity, double discount) {
        double discount_amount_per_qty = ((returnQTY / (quantity + 0.0) * 100 / 100) * discount);

        return discount_amount_per_qty;
    }

    /**
     * Looks up every view once per inflated row, so binding does not search the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView products_price_TextView, products_tax_TextView, products_Name_TextView, products_qty_TextView, productReturn_qty_TextView, products_subTotal_TextView, paymentType_TextView, paymentPrice_TextView, totalTax_TextView, CGST_Tax_TextView, sgstTax_TextView, totalTaxValue_TextView, CGST_TaxValue_TextView, sgstTaxValue_TextView;
        private final TextView sellingprice_TextView;
        LinearLayout productList_LinearLayout, invoicePaymentType_LinearLayout, taxType_LinearLayout;
        View tax_bottom_View;

        MyViewHolder(View view) {
            super(view);
            invoicePaymentType_LinearLayout = view.findViewById(R.id.invoicePaymentType_LinearLayout_ID);
            productList_LinearLayout = view.findViewById(R.id.productList_LinearLayout_ID);
            taxType_LinearLayout = view.findViewById(R.id.taxType_LinearLayout_ID);
            // This adapter never uses the sale-return section of the shared layout, so it is
            // hidden once here.
            view.findViewById(R.id.saleReturnList_LinearLayout_ID).setVisibility(View.GONE);

            products_Name_TextView = view.findViewById(R.id.products_Name_TextView_ID);
            products_tax_TextView = view.findViewById(R.id.products_tax_TextView_ID);
            products_price_TextView = view.findViewById(R.id.products_price_TextView_ID);
            sellingprice_TextView = view.findViewById(R.id.products_sellingprice_TextView_ID);
            products_qty_TextView = view.findViewById(R.id.products_qty_TextView_ID);
            productReturn_qty_TextView = view.findViewById(R.id.productReturn_qty_TextView_ID);
            products_subTotal_TextView = view.findViewById(R.id.products_subTotal_TextView_ID);
            paymentType_TextView = view.findViewById(R.id.paymentType_TextView_ID);
            paymentPrice_TextView = view.findViewById(R.id.paymentPrice_TextView_ID);
            totalTax_TextView = view.findViewById(R.id.totalTax_TextView_ID);
            CGST_Tax_TextView = view.findViewById(R.id.CGST_Tax_billTextView_ID);
            sgstTax_TextView = view.findViewById(R.id.sgstTax_TextView_ID);

            totalTaxValue_TextView = view.findViewById(R.id.totalTaxValue_TextView_ID);
            CGST_TaxValue_TextView = view.findViewById(R.id.CGST_TaxValue_TextView_ID);
            sgstTaxValue_TextView = view.findViewById(R.id.sgstTaxValue_TextView_ID);
            tax_bottom_View = view.findViewById(R.id.tax_bottom_View_ID);
        }
    }
}
