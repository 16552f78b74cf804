/*
 * Shows a saved bill and keeps its totals in step with discounts that other screens write. Every
 * onResume reads the bill from the local billing database by the shared
 * ConfigConstants.invoice_id, and an empty bill closes the screen. applyStoredDiscount recomputes
 * subTotal, totalDiscount and total from the stored Discount row and the product lines. It writes
 * subTotal to ConfigConstants.value for the keypads and refreshes the summary views.
 * ConfigConstants.checkValue picks selling price or MRP as the base and is set back to 1 at each
 * of these steps: screen open, each keypad, discount removal and leaving, so a mode from one bill
 * does not carry into the next.
 */
package com.app.pogo91.billing.TableManagemetPackage.tableCheckoutPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fragment.BottomKeyPadFragment;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Discount;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DiscountKeyPadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill of a table order before payment. TableCartActivity has copied the order into the current
 * bill (ConfigConstants.invoice_id); this screen lists it, takes a bill discount (keypad, as a
 * percentage or an amount) or a coupon, and hands over to CollectPaymentActivity, which takes the
 * payment, posts the invoice with the table's name and frees the table through the "tableName"
 * and "tableOrderID" extras. The keypads store the discount in the bill and call back
 * setDiscount(), setDiscountThroughCoupon() and getTotal() here.
 */
public class TableCheckoutActivity extends AppCompatActivity {

    /**
     * Billing mode sent with a table invoice (0 list, 1 camera, 2 external scanner, 3 table).
     */
    public static final String TABLE_BILLING_MODE = "3";

    private Activity mActivity;
    private BillingDatabaseHandler billingDBHandler;
    /**
     * Replaced by loadBill on each resume; every row and total on screen is computed from it.
     */
    private List<CheckoutBillingProductList> productLists = new ArrayList<>();
    private String tableName = "";
    private int tableOrderID = 0;
    /**
     * Currency prefix from resources, put before every amount shown.
     */
    private String rs = "";

    /**
     * Set only by applyStoredDiscount; total is read by getTotal and handed to the coupon keypad.
     */
    private double subTotal = 0, totalDiscount = 0, total = 0;

    private LinearLayout productLayout, discountLayout;
    private TextView subTotalTextView, discountTextView, discountAppliedTextView, totalTextView, itemCountTextView;
    private View applyDiscountLayout, applyCouponLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_checkout);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        rs = getString(R.string.str_rs);
        billingDBHandler = new BillingDatabaseHandler(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tableName = CommonFunctions.checkString(bundle.getString("tableName"));
            // 0 when the extra is missing; passed on unchanged to the payment screen.
            tableOrderID = bundle.getInt("tableOrderID", 0);
        }
        // Selling-price mode until a keypad says otherwise.
        ConfigConstants.checkValue = 1;

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(String.format("%s - %s", getString(R.string.str_checkout), tableName));
        productLayout = findViewById(R.id.layoutProduct);
        discountLayout = findViewById(R.id.discount_LinearLayout_ID);
        subTotalTextView = findViewById(R.id.txtSubTotal);
        discountTextView = findViewById(R.id.txtDiscount);
        discountAppliedTextView = findViewById(R.id.discountApplied_TextView_ID);
        totalTextView = findViewById(R.id.txtGrandTotal);
        itemCountTextView = findViewById(R.id.itemCount_TextView_ID);
        applyDiscountLayout = findViewById(R.id.applyDiscount_LinearLayout_ID);
        applyCouponLayout = findViewById(R.id.applyCoupon_LinearLayout_ID);

        applyDiscountLayout.setOnClickListener(v -> openDiscountKeyPad());
        applyCouponLayout.setOnClickListener(v -> openCouponKeyPad());
        findViewById(R.id.removeDiscount_TextView_ID).setOnClickListener(v -> deleteDiscount());
        findViewById(R.id.collectPayment_LinearLayout_ID).setOnClickListener(v -> collectPayment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The payment screen can change or drop the discount, so the bill is read again.
        loadBill();
    }

    private void loadBill() {
        productLists = billingDBHandler.getAllBillingCheckoutProducts(ConfigConstants.invoice_id, "");
        // With nothing to bill the screen closes instead of showing a zero total.
        if (productLists.isEmpty()) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_AddAtLeastOneItem));
            finish();
            return;
        }
        showProducts();
        Discount discount = billingDBHandler.getDiscount(ConfigConstants.invoice_id);
        // A stored coupon code selects the coupon path, which caps a percentage at the coupon's
        // maximum.
        if (discount != null && discount.getCoupon_code() != null && !discount.getCoupon_code().isEmpty()) {
            setDiscountThroughCoupon();
        } else {
            setDiscount();
        }
    }

    private void showProducts() {
        productLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        double quantityCount = 0;
        for (CheckoutBillingProductList product : productLists) {
            ProductBillingInvoice line = product.getProductBillingInvoice();
            View rowView = inflater.inflate(R.layout.invoice_list_row_product, productLayout, false);
            TextView name = rowView.findViewById(R.id.txtProductName);
            TextView gst = rowView.findViewById(R.id.txt_gst);
            TextView hsnCode = rowView.findViewById(R.id.txt_hsncode);
            TextView amount = rowView.findViewById(R.id.txtAmount);
            TextView sp = rowView.findViewById(R.id.txt_sp);
            TextView mrp = rowView.findViewById(R.id.txt_mrp);
            TextView qty = rowView.findViewById(R.id.txt_Qty);
            hsnCode.setVisibility(View.GONE);
            String variantName = product.getVariants() != null ? CommonFunctions.checkString(product.getVariants().getName()) : "";
            name.setText(CommonFunctions.removeRegularText(CommonFunctions.checkString(product.getProducts().getProduct_name()), variantName));
            String taxPercentage = CommonFunctions.checkString(line.getTaxPercentage());
            // The GST label shows only for a tax rate above zero.
            if (CommonFunctions.checkisEmptyDoubleValue(taxPercentage) > 0) {
                gst.setVisibility(View.VISIBLE);
                gst.setText(String.format("GST: %s%%", CommonFunctions.roundTwoDemimalORInt(taxPercentage)));
            } else {
                gst.setVisibility(View.GONE);
            }
            qty.setText(CommonFunctions.roundTwoDemimalORInt(line.getQuantity()));
            sp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(line.getInvoice_selling_price())));
            mrp.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(line.getInvoice_mrp_price())));
            // The MRP is struck through, and hidden when it equals the selling price.
            if (line.getInvoice_mrp_price() <= line.getInvoice_selling_price()) {
                mrp.setVisibility(View.GONE);
            } else {
                CommonFunctions.lineDrawOnText(mrp);
            }
            // Line amount is selling price times quantity, e.g. 120 × 2 = 240.
            amount.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(line.getInvoice_selling_price() * line.getQuantity())));
            productLayout.addView(rowView);
            // Sums quantities, not lines, and they may be fractional: 1.5 and 2 give 3.5 items.
            quantityCount += line.getQuantity();
        }
        itemCountTextView.setText(String.format("%s %s", CommonFunctions.roundTwoDemimalORInt(quantityCount), getString(R.string.str_items)));
    }

    /**
     * Sums selling price × quantity; with discountableOnly it skips products whose allow_discount
     * is false.
     */
    private double sellingPriceTotal(boolean discountableOnly) {
        double sum = 0;
        for (CheckoutBillingProductList product : productLists) {
            if (discountableOnly && !product.getProducts().isAllow_discount()) continue;
            ProductBillingInvoice line = product.getProductBillingInvoice();
            sum += line.getInvoice_selling_price() * line.getQuantity();
        }
        return sum;
    }

    /**
     * Same sum as sellingPriceTotal, taken on the MRP.
     */
    private double mrpTotal(boolean discountableOnly) {
        double sum = 0;
        for (CheckoutBillingProductList product : productLists) {
            if (discountableOnly && !product.getProducts().isAllow_discount()) continue;
            ProductBillingInvoice line = product.getProductBillingInvoice();
            sum += line.getInvoice_mrp_price() * line.getQuantity();
        }
        return sum;
    }

    /**
     * A percentage applies to the products that allow a discount, on the selling price
     * (checkValue 1) or on the MRP (checkValue 2); an amount is taken as it is. A coupon's
     * percentage is capped by its maximum discount when that is above zero.
     */
    private void applyStoredDiscount(boolean isCoupon) {
        Discount discount = billingDBHandler.getDiscount(ConfigConstants.invoice_id);
        boolean onMrp = ConfigConstants.checkValue == 2;
        // The subtotal covers every line, including the ones that do not allow a discount.
        subTotal = onMrp ? mrpTotal(false) : sellingPriceTotal(false);
        totalDiscount = 0;
        String description = "";
        if (discount != null) {
            double percentage = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPer());
            if (percentage > 0) {
                double discountable = onMrp ? mrpTotal(true) : sellingPriceTotal(true);
                // Example on selling price: lines of 100 × 2 allowing discount and 50 × 1 not
                // allowing it, at 10%, give subTotal 250, discountable 200, discount 20 and total
                // 230. A coupon with maximum 15 gives 15 and a total of 235.
                totalDiscount = discountable * percentage / 100;
                double maximum = CommonFunctions.checkisEmptyDoubleValue(discount.getMaximum_discount());
                if (isCoupon && maximum > 0 && totalDiscount > maximum) {
                    totalDiscount = maximum;
                }
                description = CommonFunctions.roundTwoDemimalORInt(percentage) + "% " + getString(onMrp ? R.string.str_DiscountOnMrp : R.string.str_DiscountOnSp);
            } else {
                // A flat amount ignores allow_discount and the MRP or selling price choice.
                totalDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice());
                description = rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount) + " " + getString(R.string.discount);
            }
            if (isCoupon) {
                // For a coupon the code replaces the percentage or amount text.
                description = "Code " + CommonFunctions.checkString(discount.getCoupon_code()) + " Applied";
            }
        }
        // Clips an amount above the subtotal, e.g. 300 off 250 leaves a total of 0, so the total
        // never goes negative.
        totalDiscount = Math.min(totalDiscount, subTotal);
        total = CommonFunctions.roundTwoDecimals(subTotal - totalDiscount);
        // Keypads read this shared value as the base for the next discount.
        ConfigConstants.value = subTotal;

        subTotalTextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(subTotal)));
        boolean hasDiscount = totalDiscount > 0;
        discountLayout.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        // While a discount is on, both apply buttons hide, so only one discount applies at a time;
        // removing it brings them back.
        applyDiscountLayout.setVisibility(hasDiscount ? View.GONE : View.VISIBLE);
        applyCouponLayout.setVisibility(hasDiscount ? View.GONE : View.VISIBLE);
        discountTextView.setText(String.format("-%s%s", rs, CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
        discountAppliedTextView.setText(description);
        // The shown total goes through amountRoundOff, while the total field keeps the two-decimal
        // value.
        totalTextView.setText(String.format("%s%s", rs, CommonFunctions.amountRoundOff(mActivity, total)));
    }

    /**
     * Called by BottomKeyPadFragment and DiscountKeyPadFragment after they store a discount.
     */
    public void setDiscount() {
        try {
            // Exceptions are logged and reported rather than crashing the keypad callback.
            applyStoredDiscount(false);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Called by DiscountKeyPadFragment after a coupon has been checked and stored.
     */
    public void setDiscountThroughCoupon() {
        try {
            // Same handling as setDiscount, on the coupon path.
            applyStoredDiscount(true);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * The payable amount before rounding; the keypads check an amount discount against it.
     */
    public double getTotal() {
        return total;
    }

    private void openDiscountKeyPad() {
        // Both keypads start in selling price mode, with the full selling price total as the base.
        ConfigConstants.KEYPAD_CALL = "DISCOUNT";
        ConfigConstants.checkValue = 1;
        ConfigConstants.value = sellingPriceTotal(false);
        BottomKeyPadFragment bottomKeyPadFragment = new BottomKeyPadFragment();
        bottomKeyPadFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    private void openCouponKeyPad() {
        ConfigConstants.KEYPAD_CALL = "DISCOUNT";
        ConfigConstants.checkValue = 1;
        ConfigConstants.value = sellingPriceTotal(false);
        // The coupon keypad also gets the current total and the full MRP total.
        DiscountKeyPadFragment discountKeyPadFragment = new DiscountKeyPadFragment(total, mrpTotal(false), mActivity);
        discountKeyPadFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    private void deleteDiscount() {
        // Drops the discount and any recorded payment for the bill, resets the shared percentage,
        // amount and mode, then recomputes, which shows no discount and brings the apply buttons
        // back.
        billingDBHandler.deleteDiscount(ConfigConstants.invoice_id);
        billingDBHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
        ConfigConstants.per = 0;
        ConfigConstants.amt = 0;
        ConfigConstants.checkValue = 1;
        setDiscount();
    }

    /**
     * CollectPaymentActivity reads the same bill and discount, posts the invoice with table_name
     * and, once the invoice is accepted, ends the table order by its id.
     */
    private void collectPayment() {
        Intent intent = new Intent(mActivity, CollectPaymentActivity.class);
        intent.putExtra("tableName", tableName);
        intent.putExtra("tableOrderID", tableOrderID);
        intent.putExtra("billingMode", TABLE_BILLING_MODE);
        startActivity(intent);
    }

    /**
     * Leaving without paying drops the copy of the order from the current bill; the order itself
     * stays on the table.
     */
    @Override
    public void onBackPressed() {
        billingDBHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
        billingDBHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
        // Resets the shared discount state so the next bill starts without one, in selling price
        // mode.
        ConfigConstants.per = 0;
        ConfigConstants.amt = 0;
        ConfigConstants.checkValue = 1;
        super.onBackPressed();
    }
}
