/*
 * Shows a bottom-sheet numeric keypad whose layout, input rules and result all depend on the
 * global mode string ConfigConstants.KEYPAD_CALL, which the caller must set before the sheet is
 * shown. setupDialog reads the arguments for that mode, makes one of the cart, weight, quantity or
 * discount rows visible, and binds edtNew and buttonClear to that row's views. addEditTextWatcher
 * then wires the digit, decimal, backspace, close and done controls. Key presses build
 * userEntered, which is mirrored into edtNew, while isPerSelect and check record percentage versus
 * amount and selling-price versus MRP. Done hands the value to a mode-specific handler that writes
 * ConfigConstants fields or database discount rows, or calls back into the host activity, then
 * clears the mode and dismisses.
 */
package com.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.fragment.grn_module.GRNCheckOutActivity;
import com.app.fragment.grn_module.GRNPurchaseOrderCheckOutActivity;
import com.app.pogo91.BillingCartActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.pogo91.R;
import com.app.pogo91.SearchActivity;
import com.app.pogo91.billing.BillingVariantActivity;
import com.app.pogo91.billing.TableManagemetPackage.tableCheckoutPackage.TableCheckoutActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Discount;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Must be attached to one of the host activities its handlers cast getActivity() to. The mode
 * string is read at setup and again when done is pressed, so it must not change while the sheet is
 * open.
 */
public class BottomKeyPadFragment extends BottomSheetDialogFragment {

    /**
     * All ten digit keys share one listener. button01 is the decimal-point key and is hidden in
     * weight and quantity modes, so only whole numbers can be typed there.
     */
    private Button button0, button1, button2, button3, button4, button5, button6, button7,
            button8, button9, button01;
    private TextView txtPercentage, txtRs, txtDiscountTitle;
    /**
     * Text built from key presses and written into edtNew after each change. It must be reset
     * together with the field, as selectPercentage, selectDiscount and selectRs do, or old digits
     * carry over.
     */
    private String userEntered = "";
    /**
     * Points to a different EditText per mode (new price, weight, quantity or discount field),
     * chosen in setupDialog. Every done handler reads its value from here.
     */
    private EditText edtNew;
    /**
     * Starts as the shared clear button and is replaced by the row-specific one in cart, weight
     * and quantity modes; freight and discount modes keep the shared one.
     */
    private ImageButton buttonClear;
    private TableLayout numericPad;
    /**
     * True when the entered value is a percentage, false for a plain amount. It is set by the
     * selection methods and read by the discount and freight handlers to choose their branch.
     */
    private boolean isPerSelect = false;

    /**
     * MRP string from the CART arguments, shown with a currency prefix in txtMrp.
     */
    private String mrp;
    private double sellingPrice;
    /**
     * Row identifiers from the arguments that forWeightPad passes back to the host. Both positions
     * default to 0 when absent.
     */
    private int ps_id, variant_pos, product_pos;
    String variant_id;
    private TextView txtMrp;
    private BillingDatabaseHandler billingDatabaseHandler;
    private DatabaseHandler databaseHandler;
    private TextView txtPercentage_sp, txtPercentage_mrp;

    /**
     * Dismisses the dialog once the sheet reaches STATE_HIDDEN, for example after a swipe down;
     * slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View view, int i) {
            if (i == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };
    /**
     * Quantity string from the arguments in the weight-style modes. Its whole-number part prefills
     * the field.
     */
    private String qtyPresent = "";

    private String productName;
    /**
     * Base for a percentage discount: 0 and 1 both mean selling price and 2 means MRP.
     * selectDiscountOnMrpOrSp copies it into ConfigConstants.checkValue.
     */
    private int check = 0;

    /**
     * No view is bound yet when this runs, so the keyboard hide is wrapped and any exception is
     * printed rather than thrown.
     */
    public BottomKeyPadFragment() {
        try {
            CommonFunctions.hideKeyboard(getContext(), buttonClear);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.keypad_sheet_content, null);

        dialog.setContentView(contentView);

        // Billing-side handler used by forDiscountPad; the freight handler uses databaseHandler,
        // created below.
        billingDatabaseHandler = new BillingDatabaseHandler(getActivity());

        LinearLayout layout_for_sp_mrp = contentView.findViewById(R.id.layout_for_sp_mrp);
        // The selling-price/MRP toggle is hidden by default and shown only in the final discount
        // branch.
        layout_for_sp_mrp.setVisibility(View.GONE);

        // Reset to 0 for every new sheet. In discount mode, the call to selectDiscountOnMrpOrSp
        // later raises it to 1.
        ConfigConstants.checkValue=0;

        Bundle item = getArguments();

        // CART reads "sellingPrice" while the weight-style modes read "selling_price", so callers
        // must use the key that matches the mode.
        if (ConfigConstants.KEYPAD_CALL.equals("CART")) {
            mrp = item.getString("mrp");
            sellingPrice = item.getDouble("sellingPrice");
            ps_id = item.getInt("ps_id");
            variant_id = item.getString("variant_id");
            String productId = item.getString("productId");
        } else if (ConfigConstants.KEYPAD_CALL.equals("HOME") || ConfigConstants.KEYPAD_CALL.equals("WEIGHT") ||
                ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("SEARCH_NEW") || ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("SCAN_NEW")) {
            // SEARCH_NEW and SCAN_NEW are matched ignoring case here, while HOME and WEIGHT must
            // match exactly.
            ps_id = item.getInt("ps_id");
            variant_pos = item.getInt("variant_pos", 0);
            product_pos = item.getInt("product_pos", 0);
            sellingPrice = item.getDouble("selling_price");
            String productId = item.getString("productId");
            productName = item.getString("productName");
            qtyPresent = item.getString("quantity");
        }

        databaseHandler = new DatabaseHandler(getActivity());
        numericPad = contentView.findViewById(R.id.numericPad);
        button0 = contentView.findViewById(R.id.button0);
        button1 = contentView.findViewById(R.id.button1);
        button2 = contentView.findViewById(R.id.button2);
        button3 = contentView.findViewById(R.id.button3);
        button4 = contentView.findViewById(R.id.button4);
        button5 = contentView.findViewById(R.id.button5);
        button6 = contentView.findViewById(R.id.button6);
        button7 = contentView.findViewById(R.id.button7);
        button8 = contentView.findViewById(R.id.button8);
        button9 = contentView.findViewById(R.id.button9);
        button01 = contentView.findViewById(R.id.button01);
        ImageButton buttonProceed = contentView.findViewById(R.id.buttonProceed);
        TableRow cartRow = contentView.findViewById(R.id.cartRow);
        TableRow discountRow = contentView.findViewById(R.id.discountRow);
        TableRow weightRow = contentView.findViewById(R.id.weightRow);
        TableRow qtyRow = contentView.findViewById(R.id.qtyRow);
        TextView txtTitle = contentView.findViewById(R.id.txtTitle);
        TextView txtSubTitle = contentView.findViewById(R.id.txtSubTitle);
        // Default clear button; the cart, weight and quantity branches below replace it.
        buttonClear = contentView.findViewById(R.id.buttonClear);

        // Exactly one of the four rows is made visible per mode, and the chosen branch also
        // decides which EditText becomes edtNew.
        if (ConfigConstants.KEYPAD_CALL.equals("CART")) {
            cartRow.setVisibility(View.VISIBLE);
            discountRow.setVisibility(View.GONE);
            weightRow.setVisibility(View.GONE);
            qtyRow.setVisibility(View.GONE);
            txtTitle.setText("Product Price");
            edtNew = contentView.findViewById(R.id.edtNewPrice);

            // The price field cannot take focus, so its text changes only through the keypad.
            edtNew.setClickable(false);
            edtNew.setFocusable(false);

            txtMrp = contentView.findViewById(R.id.txtMrp);
            TextView txtSellingPrice = contentView.findViewById(R.id.txtSellingPrice);
            buttonClear = contentView.findViewById(R.id.cartButtonClear);

            // The MRP text is written as currency symbol plus value; forCartPad later strips the
            // first character to parse it back.
            txtMrp.setText(getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(mrp));
            txtSellingPrice.setText(getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(sellingPrice));
        } else if (ConfigConstants.KEYPAD_CALL.equals("HOME") || ConfigConstants.KEYPAD_CALL.equals("WEIGHT") ||
                ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("SEARCH_NEW") || ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("SCAN_NEW")) {
            cartRow.setVisibility(View.GONE);
            discountRow.setVisibility(View.GONE);
            weightRow.setVisibility(View.VISIBLE);
            qtyRow.setVisibility(View.GONE);
            // Decimal key hidden, so weights and quantities are entered as whole numbers here.
            button01.setVisibility(View.INVISIBLE);
            txtTitle.setText(item.getString("title"));
            // The bundle must carry "title" in these modes. A title equal to Enter Weight, in any
            // letter case, gets " (in grams)" appended to the subtitle.
            if (item.getString("title").equalsIgnoreCase("Enter Weight")) {
                txtSubTitle.setText(item.getString("title") + " (in grams)");
            } else {
                txtSubTitle.setText(item.getString("title"));
            }
            edtNew = contentView.findViewById(R.id.edtWeight);
            edtNew.setEnabled(false);
            TextView txtProductName = contentView.findViewById(R.id.txtProductName);
            TextView txtPrice = contentView.findViewById(R.id.txtPrice);
            buttonClear = contentView.findViewById(R.id.weightButtonClear);
            txtProductName.setText(productName);
            txtPrice.setText(getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(sellingPrice));
            // Double.intValue truncates, so a present quantity of 2.75 prefills 2. A parsed 0
            // leaves the field empty.
            int qty = Double.valueOf(CommonFunctions.checkisEmptyDoubleValue(qtyPresent)).intValue();
            edtNew.setCursorVisible(true);
            if (qty != 0) {
                edtNew.setText("" + qty);
            }
            // Seeds userEntered from the field so the next digit or backspace continues the
            // prefilled quantity instead of starting over.
            userEntered = edtNew.getText().toString();
            edtNew.setRawInputType(InputType.TYPE_CLASS_TEXT);
            edtNew.setTextIsSelectable(true);
        } else if (ConfigConstants.KEYPAD_CALL.equals("FREIGHT")) {
            cartRow.setVisibility(View.GONE);
            LinearLayout lin_discountType = contentView.findViewById(R.id.lin_discountType);
            lin_discountType.setVisibility(View.GONE);
            discountRow.setVisibility(View.VISIBLE);
            weightRow.setVisibility(View.GONE);
            qtyRow.setVisibility(View.GONE);
            txtTitle.setText(getString(R.string.str_frght));
            txtPercentage = contentView.findViewById(R.id.txtPercentage);
            txtRs = contentView.findViewById(R.id.txtRs);
            txtDiscountTitle = contentView.findViewById(R.id.txtDiscountTitle);

            txtPercentage.setOnClickListener(view -> {
                selectDiscount();
            });

            txtRs.setOnClickListener(view -> {
                selectRs();
            });

            edtNew = contentView.findViewById(R.id.etVerificationCode);

            // selectRs runs before the title is set because it writes its own amount title, which
            // the next line replaces with Amount plus the currency symbol.
            selectRs();

            txtDiscountTitle.setText("Amount(" + getActivity().getResources().getString(R.string.str_rs) + ")");
            txtDiscountTitle.setGravity(Gravity.CENTER);

        } else if (ConfigConstants.KEYPAD_CALL.equals("SCAN") || ConfigConstants.KEYPAD_CALL.equals("SCAN_WEIGHT") ||
                ConfigConstants.KEYPAD_CALL.equals("SEARCH")) {
            cartRow.setVisibility(View.GONE);
            discountRow.setVisibility(View.GONE);
            weightRow.setVisibility(View.GONE);
            qtyRow.setVisibility(View.VISIBLE);
            button01.setVisibility(View.INVISIBLE);
            txtTitle.setText("Enter Quantity OR Grams");
            edtNew = contentView.findViewById(R.id.edtQty);
            edtNew.setText("");
            buttonClear = contentView.findViewById(R.id.qtyClear);
        } else {
            cartRow.setVisibility(View.GONE);
            discountRow.setVisibility(View.VISIBLE);
            weightRow.setVisibility(View.GONE);
            qtyRow.setVisibility(View.GONE);
            txtTitle.setText(getString(R.string.discount));
            txtPercentage = contentView.findViewById(R.id.txtPercentage);
            txtRs = contentView.findViewById(R.id.txtRs);
            txtDiscountTitle = contentView.findViewById(R.id.txtDiscountTitle);

            txtPercentage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPercentage();
                }
            });

            txtRs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectRs();
                }
            });

            edtNew = contentView.findViewById(R.id.etVerificationCode);

            layout_for_sp_mrp.setVisibility(View.VISIBLE);

            // These two toggle the base of a percentage discount between selling price and MRP.
            txtPercentage_sp = contentView.findViewById(R.id.txtPercentage_sp);
            txtPercentage_mrp = contentView.findViewById(R.id.txtPercentage_mrp);

            txtPercentage_sp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the local check and the global checkValue are set before the highlight
                    // is refreshed.
                    check=1;
                    ConfigConstants.checkValue=1;
                    selectDiscountOnMrpOrSp();
                }
            });

            txtPercentage_mrp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check=2;
                    ConfigConstants.checkValue=2;
                    selectDiscountOnMrpOrSp();
                }
            });

            // Starts on the selling-price base (check 0 behaves as 1) and on percentage entry.
            check=0;
            selectDiscountOnMrpOrSp();

            selectPercentage();
        }


        // Only DISCOUNT mode clamps input as it is typed, and the current title text decides which
        // rule applies.
        if (ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("DISCOUNT")) {
            edtNew.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Percentage entry: anything over 100 is replaced with 100. The setText call
                    // fires this watcher again, but 100 passes the check, so it does not loop.
                    if (txtDiscountTitle.getText().toString().contains("%")) {
                        Double invoicDiscount = 0.0;
                        if (!s.toString().equalsIgnoreCase("")) {
                            invoicDiscount = fectchDiscountValue(s.toString());
                        }
                        if (invoicDiscount > 100) {
                            CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than 100%");
                            edtNew.setText("100");
                        }
                    } else {
                        Double invoicDiscount = 0.0;
                        if (!s.toString().equalsIgnoreCase("")) {
                            invoicDiscount = fectchDiscountValue(s.toString());
                        }
                        // Amount entry in a CollectPaymentActivity host may exceed the total by up
                        // to 1 before it is reset to the total. For example, a total of 500 allows
                        // 501 but replaces 502 with the total.
                        if (getActivity() instanceof CollectPaymentActivity && ((CollectPaymentActivity) getActivity()).getTotal() < (invoicDiscount - 1)) {
                            CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than Total");
                            edtNew.setText(String.valueOf(((CollectPaymentActivity) getActivity()).getTotal()));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            });
        }


        addEditTextWatcher(contentView);


        // buttonProceed stays disabled; the done image is the control that submits the value.
        buttonProceed.setEnabled(false);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The instanceof test also rejects null, so the callback is attached only when the
        // parent's behavior is a BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Runs after all bindings, so buttonClear is already the mode's final clear button.
        try {
            CommonFunctions.hideKeyboard(getContext(), buttonClear);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses discount text for the watcher. A lone "." in the field becomes "0" and yields 0; this
     * check reads the field, not s. If parsing throws, the last character is dropped from both
     * userEntered and the field and the shorter text is parsed, so callers pass non-empty text.
     */
    public double fectchDiscountValue(String s) {
        Double invoicDiscount = 0.0;
        if (edtNew.getText().toString().trim().equalsIgnoreCase(".")) {
            edtNew.setText("0");
            edtNew.requestFocus(edtNew.getText().length());
            invoicDiscount = 0.0;
        } else {
            try {
                invoicDiscount = CommonFunctions.checkisEmptyDoubleValue(s);
            } catch (Exception e) {
                userEntered = s.substring(0, s.length() - 1);
                edtNew.setText(s.substring(0, s.length() - 1));
                invoicDiscount = CommonFunctions.checkisEmptyDoubleValue(s.substring(0, s.length() - 1));
            }
        }
        return invoicDiscount;
    }

    /**
     * Wires the keypad for whichever mode setupDialog configured, so it must run after edtNew,
     * buttonClear and the discount views are bound. Each block is wrapped, so a failure prints a
     * stack trace and the following try blocks still run.
     */
    public void addEditTextWatcher(View contentView) {

        if (ConfigConstants.KEYPAD_CALL.equals("SCAN") || ConfigConstants.KEYPAD_CALL.equals("WEIGHT") ||
                ConfigConstants.KEYPAD_CALL.equals("HOME") || ConfigConstants.KEYPAD_CALL.equals("SEARCH")) {

        } else if (ConfigConstants.KEYPAD_CALL.equals("CART")) {

        }


        try {
            // Backspace removes the last character of userEntered and rewrites the field; on empty
            // input it does nothing.
            buttonClear.setOnClickListener(view -> {

                if (userEntered.length() > 0) {
                    userEntered = userEntered.substring(0, userEntered.length() - 1);
                    Log.v("PinView", "User entered=" + userEntered);
                    edtNew.setText(userEntered);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            View.OnClickListener onClickListener = view -> {

                // A digit is accepted only while the field holds fewer than 6 characters, so
                // "123.45" blocks further input. The result is then trimmed to two decimals:
                // "12.3" plus 4 gives "12.34", but "12.34" plus 5 stays "12.34".
                if (edtNew.getText().toString().length() < 6) {
                    Button button = (Button) view;
                    userEntered = userEntered + button.getText();
                    userEntered = formatFigureTwoPlaces(userEntered);
                    edtNew.setText(userEntered);
                }
            };

            button0.setOnClickListener(onClickListener);
            button1.setOnClickListener(onClickListener);
            button2.setOnClickListener(onClickListener);
            button3.setOnClickListener(onClickListener);
            button4.setOnClickListener(onClickListener);
            button5.setOnClickListener(onClickListener);
            button6.setOnClickListener(onClickListener);
            button7.setOnClickListener(onClickListener);
            button8.setOnClickListener(onClickListener);
            button9.setOnClickListener(onClickListener);
            // The decimal key adds a point only if userEntered has none yet, under the same
            // 6-character limit.
            button01.setOnClickListener(view -> {

                if (edtNew.getText().toString().length() < 6) {
                    Button button = (Button) view;
                    if (!userEntered.contains(".")) {
                        userEntered = userEntered + button.getText();
                        edtNew.setText(userEntered);
                    }
                }
            });

            ImageView ivClose = contentView.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(view -> {

                dismiss();
            });

            ImageView ivDone = contentView.findViewById(R.id.img_done);
            // Done dispatches on the mode string. SCAN_NEW and SEARCH_NEW are matched ignoring
            // case, and the rest exactly.
            ivDone.setOnClickListener(view -> {
                if (ConfigConstants.KEYPAD_CALL.equals("CART")) {
                    forCartPad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("DISCOUNT")) {
                    forDiscountPad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("HOME")) {
                    forHomePad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("WEIGHT")) {
                    forWeightPad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("SCAN") || ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("SCAN_NEW")) {
                    forQtyPad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("FREIGHT")) {
                    forFreightCharges();
                } else if (ConfigConstants.KEYPAD_CALL.equals("SCAN_WEIGHT")) {
                    forScanWeightPad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("SEARCH") || ConfigConstants.KEYPAD_CALL.equalsIgnoreCase("SEARCH_NEW")) {
                    forSearchQtyPad();
                } else if (ConfigConstants.KEYPAD_CALL.equals("DISCOUNT_ON_ONLINE_ORDER")) {
                    forDiscountOnlineOrder();
                }
                // The mode is cleared after the handler runs and before dismissing, so the next
                // caller must set KEYPAD_CALL again. Closing through ivClose leaves it unchanged.
                ConfigConstants.KEYPAD_CALL = "";
                dismiss();
            });

            // CART and DISCOUNT get a 00.00 hint. In DISCOUNT mode, the toggle listeners set in
            // setupDialog are replaced with equivalent ones, and percentage mode is selected
            // again, which clears the field.
            if (ConfigConstants.KEYPAD_CALL.equals("CART")) {
                edtNew.setHint("00.00");

            } else if (ConfigConstants.KEYPAD_CALL.equals("DISCOUNT")) {

                txtPercentage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPercentage();
                    }
                });

                txtRs.setOnClickListener(view -> {
                    selectRs();
                });

                selectPercentage();
                edtNew.setHint("00.00");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            CommonFunctions.hideKeyboard(getContext(), buttonClear);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only checks the new price: when it is positive and above the MRP, a short toast appears, and
     * nothing is stored or passed to the host. substring(1) drops the currency symbol added in
     * setupDialog, which assumes that symbol is one character long.
     */
    private void forCartPad() {
        if (edtNew.getText().toString().length() != 0 && CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()) > 0
                && CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()) > CommonFunctions.checkisEmptyDoubleValue(txtMrp.getText().toString().substring(1))) {
            CommonFunctions.toastShort(getActivity(), "Amount Should be Less Than MRP");
        }
    }

    /**
     * Records the online-order discount only in ConfigConstants: a percentage sets per and zeroes
     * amt, and an amount does the reverse. per is assigned before the 100 check, so a larger value
     * stays stored while the toast shows. An empty field changes nothing.
     */
    private void forDiscountOnlineOrder() {

        Discount discount = new Discount();
        if (edtNew.getText().toString().length() != 0) {

            if (isPerSelect) {
                ConfigConstants.per = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
                ConfigConstants.amt = 0;

                if (CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()) > 100) {
                    CommonFunctions.toastShort(getActivity(), "Percentage must be less then or equal to 100");
                } else {

                }
            } else {
                ConfigConstants.amt = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
                ConfigConstants.per = 0;
            }
        }
    }

    /**
     * Applies an invoice discount from the DISCOUNT pad. A percentage over 100 only shows a toast.
     * A valid percentage replaces the stored discount, calls deleteInvoicePayment and notifies the
     * host; a host that is not CollectPayment, GRN purchase order or table checkout is cast to
     * GRNCheckOutActivity. Amounts must be strictly below the host total, so a total of 1000
     * accepts 999 but rejects 1000.
     */
    private void forDiscountPad() {

        Discount discount = new Discount();
        if (edtNew.getText().toString().length() != 0) {

            if (isPerSelect) {
                ConfigConstants.per = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
                ConfigConstants.amt = 0;

                if (CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()) > 100) {
                    CommonFunctions.toastShort(getActivity(), "Percentage must be less then or equal to 100");
                } else {

                    // deleteDiscount is called before addDiscount for the same invoice id, so the
                    // new row follows the removal.
                    billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);

                    discount.setDiscountPrice("0.0");
                    discount.setDiscountPer(edtNew.getText().toString());
                    discount.setInvoiceId(ConfigConstants.invoice_id);
                    billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);

                    billingDatabaseHandler.addDiscount(discount);

                    if (getActivity() instanceof CollectPaymentActivity) {
                        ((CollectPaymentActivity) getActivity()).setDiscount();
                    } else if (getActivity() instanceof GRNPurchaseOrderCheckOutActivity) {
                        ((GRNPurchaseOrderCheckOutActivity) getActivity()).setDisount(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                        // GRN
                    } else if (getActivity() instanceof TableCheckoutActivity) {
                        ((TableCheckoutActivity) getActivity()).setDiscount();
                    } else {
                        ((GRNCheckOutActivity) getActivity()).setDisount(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                    }

                }
            } else {
                // Amount mode zeroes per so only amt carries the value. The Discount row is stored
                // only for CollectPayment and table-checkout hosts, while GRN hosts receive the
                // value through setDisount.
                ConfigConstants.amt = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
                ConfigConstants.per = 0;
                if (getActivity() instanceof CollectPaymentActivity) {
                    if (((CollectPaymentActivity) getActivity()).getTotal() > CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString())) {
                        billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
                        discount.setInvoiceId(ConfigConstants.invoice_id);
                        discount.setDiscountPrice(edtNew.getText().toString());
                        discount.setDiscountPer("0.0");
                        billingDatabaseHandler.addDiscount(discount);
                        billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                        ((CollectPaymentActivity) getActivity()).setDiscount();
                    } else {
                        CommonFunctions.toastShort(getActivity(), "Discount Amount must be less then to total");
                    }
                } else if (getActivity() instanceof TableCheckoutActivity) {
                    if (((TableCheckoutActivity) getActivity()).getTotal() > CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString())) {
                        discount.setInvoiceId(ConfigConstants.invoice_id);
                        discount.setDiscountPrice(edtNew.getText().toString());
                        discount.setDiscountPer("0.0");
                        billingDatabaseHandler.addDiscount(discount);
                        billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                        ((TableCheckoutActivity) getActivity()).setDiscount();
                    } else {
                        CommonFunctions.toastShort(getActivity(), "Discount Amount must be less then to total");
                    }
                } else if (getActivity() instanceof GRNCheckOutActivity) {
                    if (((GRNCheckOutActivity) getActivity()).getTotal() > CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString())) {
                        discount.setDiscountPrice(edtNew.getText().toString());
                        discount.setDiscountPer("0.0");
                        ((GRNCheckOutActivity) getActivity()).setDisount(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                    } else {
                        CommonFunctions.toastShort(getActivity(), "Discount Amount must be less then to total");
                    }
                } else if (getActivity() instanceof GRNPurchaseOrderCheckOutActivity) {
                    if (((GRNPurchaseOrderCheckOutActivity) getActivity()).getTotal() > CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString())) {
                        discount.setDiscountPrice(edtNew.getText().toString());
                        discount.setDiscountPer("0.0");
                        ((GRNPurchaseOrderCheckOutActivity) getActivity()).setDisount(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                    } else {
                        CommonFunctions.toastShort(getActivity(), "Discount Amount must be less then to total");
                    }
                }
            }
        }
    }

    /**
     * Stores a freight value through DatabaseHandler rather than the billing handler, reusing
     * Discount rows, with deleteAllDiscount called before addInvoiceDiscount. Percentage input is
     * forwarded only to GRNCheckOutActivity. Amounts for a CollectPaymentActivity host must be
     * below its total; other hosts always store the amount and forward it to either GRN checkout
     * activity.
     */
    private void forFreightCharges() {

        Discount discount = new Discount();
        if (edtNew.getText().toString().length() != 0) {

            if (isPerSelect) {
                ConfigConstants.per = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
                ConfigConstants.amt = 0;
                databaseHandler.deleteAllDiscount();

                discount.setDiscountPrice("0.0");
                discount.setDiscountPer(edtNew.getText().toString());
                databaseHandler.addInvoiceDiscount(discount);

                if (getActivity() instanceof CollectPaymentActivity) {
                } else if (getActivity() instanceof GRNCheckOutActivity) {
                    ((GRNCheckOutActivity) getActivity()).setFreight(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                }
            } else {

                ConfigConstants.amt = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
                ConfigConstants.per = 0;
                if (getActivity() instanceof CollectPaymentActivity) {
                    if (((CollectPaymentActivity) getActivity()).getTotal() > CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString())) {
                        databaseHandler.deleteAllDiscount();
                        discount.setDiscountPrice(edtNew.getText().toString());
                        discount.setDiscountPer("0.0");
                        databaseHandler.addInvoiceDiscount(discount);
                    } else {
                        CommonFunctions.toastShort(getActivity(), "Discount Amount must be less then to total");
                    }
                } else {
                    databaseHandler.deleteAllDiscount();
                    discount.setDiscountPrice(edtNew.getText().toString());
                    discount.setDiscountPer("0.0");
                    databaseHandler.addInvoiceDiscount(discount);


                    if (getActivity() instanceof GRNCheckOutActivity) {
                        ((GRNCheckOutActivity) getActivity()).setFreight(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                    }
                    if (getActivity() instanceof GRNPurchaseOrderCheckOutActivity) {
                        ((GRNPurchaseOrderCheckOutActivity) getActivity()).setFreight(CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()), isPerSelect);
                    }
                }
            }
        }
    }


    /**
     * Switches to percentage entry. It clears the field and userEntered so no amount digits carry
     * over, fills the left toggle, and disables the field so input comes only from the keypad.
     */
    private void selectPercentage() {
        isPerSelect = true;
        edtNew.setText("");
        userEntered = "";
        txtDiscountTitle.setText(getString(R.string.str_dis_amt_pr));
        txtPercentage.setBackground(getActivity().getResources().getDrawable(R.drawable.leftfill_blue));
        edtNew.setEnabled(false);
        edtNew.setCursorVisible(false);
        numericPad.setVisibility(View.VISIBLE);
        txtRs.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
        if (edtNew.getText().toString().length() != 0) {
            ConfigConstants.value = databaseHandler.getPriceInvoice();
            double value = ((CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()) / ConfigConstants.value) * 100);
            edtNew.setText(CommonFunctions.roundTwoDemimalORInt(value));
        }
    }

    /**
     * Freight counterpart of selectPercentage: it does the same reset and highlight, but uses the
     * total-based title and does not disable the field.
     */
    private void selectDiscount() {
        isPerSelect = true;
        edtNew.setText("");
        userEntered = "";
        txtDiscountTitle.setText(getString(R.string.str_dis_total));
        txtPercentage.setBackground(getActivity().getResources().getDrawable(R.drawable.leftfill_blue));
        txtRs.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
        edtNew.setCursorVisible(false);
        numericPad.setVisibility(View.VISIBLE);
        if (edtNew.getText().toString().length() != 0) {
            ConfigConstants.value = databaseHandler.getPriceInvoice();
            double value = ((CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString()) / ConfigConstants.value) * 100);
            edtNew.setText(CommonFunctions.roundTwoDemimalORInt(value));
        }
    }

    //mrp or selling price discount
    private void selectDiscountOnMrpOrSp(){
        // check values 0 and 1 both select the selling-price base and set checkValue to 1, and 2
        // selects MRP. Any other value leaves the highlights and checkValue unchanged.
        switch (check){
            case 0:
            case 1:
                ConfigConstants.checkValue=1;
                txtPercentage_sp.setBackground(getActivity().getResources().getDrawable(R.drawable.leftfill_blue));
                txtPercentage_mrp.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
                break;

            case 2:
                ConfigConstants.checkValue=2;
                txtPercentage_mrp.setBackground(getActivity().getResources().getDrawable(R.drawable.rightfill_blue));
                txtPercentage_sp.setBackground(getActivity().getResources().getDrawable(R.drawable.left_blue));
                break;
        }
    }

    /**
     * Switches to amount entry. isPerSelect becomes false, the field and userEntered are cleared,
     * the right toggle is filled and the left one outlined, and the keypad is shown.
     */
    private void selectRs() {
        isPerSelect = false;
        userEntered = "";
        edtNew.setText("");
        txtDiscountTitle.setText(getString(R.string.str_dis_amt_rs));
        numericPad.setVisibility(View.VISIBLE);
        txtRs.setBackground(getActivity().getResources().getDrawable(R.drawable.rightfill_blue));
        edtNew.setEnabled(false);
        edtNew.setCursorVisible(false);
        txtPercentage.setBackground(getActivity().getResources().getDrawable(R.drawable.left_blue));
        if (edtNew.getText().toString().length() != 0) {
            ConfigConstants.value = databaseHandler.getPriceInvoice();
            double value = ((ConfigConstants.value * CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString())) / 100);
            edtNew.setText(CommonFunctions.roundTwoDemimalORInt(value));
        }
    }

    private void forHomePad() {
        BillingFragment fragment;
        if (!edtNew.getText().toString().equals("")) {
            double qty = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
            fragment = (BillingFragment) getFragmentManager().findFragmentById(R.id.frame_container);
        }
    }

    /**
     * Reports the weight to the host activity by type, and empty input sends 0.
     * BillingCartActivity receives 0 and -1 with the row positions whatever was typed, and a
     * HomeActivity host gets nothing. SearchActivity and BillingVariantActivity receive the parsed
     * double as text, so a parsed 250 arrives as "250.0".
     */
    private void forWeightPad() {
        if (!edtNew.getText().toString().equals("")) {
            double qty = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
            if (getActivity() instanceof HomeActivity) {
            } else if (getActivity() instanceof BillingCartActivity) {
                ((BillingCartActivity) getActivity()).setQty1(0, ps_id, variant_pos, product_pos, -1);
            } else if (getActivity() instanceof BillingVariantActivity) {
                ((BillingVariantActivity) getActivity()).setQty1(String.valueOf(qty), ps_id, variant_pos, product_pos);
            } else if (getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).setQty1(String.valueOf(qty));
            } else if (getActivity() instanceof CollectPaymentActivity) {
                ((CollectPaymentActivity) getActivity()).setQty1(qty, product_pos);
            }
        } else {
            if (getActivity() instanceof HomeActivity) {
            } else if (getActivity() instanceof BillingCartActivity) {
                ((BillingCartActivity) getActivity()).setQty1(0, ps_id, variant_pos, product_pos, -1);
            } else if (getActivity() instanceof BillingVariantActivity) {
                ((BillingVariantActivity) getActivity()).setQty1("0", ps_id, variant_pos, product_pos);
            } else if (getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).setQty1(String.valueOf(0));
            } else if (getActivity() instanceof CollectPaymentActivity) {
                ((CollectPaymentActivity) getActivity()).setQty1(0, product_pos);
            }
        }
    }

    private void forQtyPad() {
        if (!edtNew.getText().toString().equals("")) {
            double qty = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
        }
    }

    private void forScanWeightPad() {
        if (!edtNew.getText().toString().equals("")) {
            double qty = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
        }
    }

    /**
     * Assumes a SearchActivity host; any other host makes the cast throw ClassCastException. An
     * empty field sends nothing.
     */
    private void forSearchQtyPad() {
        if (!edtNew.getText().toString().equals("")) {
            double qty = CommonFunctions.checkisEmptyDoubleValue(edtNew.getText().toString());
            ((SearchActivity) getActivity()).setQty(String.valueOf(qty));
        }
    }

    // Drops the last typed character when more than two decimal places are entered
    private String formatFigureTwoPlaces(String st) {
        String[] s;
        // Keys arrive one at a time, so at most one surplus decimal exists and a single trim is
        // enough: "3.14" plus 1 becomes "3.141" and returns "3.14". A trailing point, as in "12.",
        // splits into one part and is returned unchanged.
        if (st.contains(".")) {
            s = st.split("\\.");
            if (st.contains(".") && s.length > 1) {
                if (s[1].length() <= 2) {
                    return st;
                }
                st = st.substring(0, st.length() - 1);
            }

        }
        return st;
    }

}
