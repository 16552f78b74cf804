/*
 * A bottom sheet that sets the discount on the current invoice in one of three ways: as a
 * percentage, as a fixed amount, or as a coupon code that the server checks. The field `check` and
 * the flag `isPerSelect` choose the mode, the input limits and what submit does. A percentage or
 * amount is stored by forDiscountPad(). A coupon is first checked by couponApplyAPI() and is only
 * stored by saveCouponDiscount() on submit. Results pass through the static ConfigConstants fields
 * (invoice_id, per, amt, checkValue) and the invoice's Discount row in BillingDatabaseHandler. The
 * host activity is then told to refresh through its setDiscount or setDiscountThroughCoupon
 * method.
 */
package com.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.beans.User;
import com.app.common.DataResponse;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;
import com.app.pogo91.billing.TableManagemetPackage.tableCheckoutPackage.TableCheckoutActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Discount;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host is either CollectPaymentActivity or TableCheckoutActivity; both are given the same
 * callbacks after a discount is written.
 */
public class DiscountKeyPadFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView discountTypePercentage, discountTypeFixedAmount, discountTypeApplyCode;
    private LinearLayout discountTypeLayout, couponLayout;
    private TextView applyDiscountLayout;
    private TextView txtViewlabel, txtMessage,txtPercentage_sp,txtPercentage_mrp;
    private EditText edtPercentage, edtCouponCode;
    private BillingDatabaseHandler billingDatabaseHandler;
    private ProgressBar progressBar;
    /**
     * 1 means percentage entry or the selling-price toggle, 2 means amount entry or the MRP
     * toggle, and 3 means coupon entry. The type buttons and the SP/MRP toggles both write this
     * field, so the last one tapped wins.
     */
    private int check = 1;
    /**
     * True while the input holds a percentage (capped at 100). False while it holds an amount
     * (capped by a bill total).
     */
    private boolean isPerSelect = false;
    /**
     * Set only by an accepted server reply. Cleared by any edit of the code, a refused reply or a
     * failed save, so submit stores only a code that matches the one checked.
     */
    private boolean couponApplied = false;
    /**
     * The trimmed code that was sent and the reply's "data" object, kept from an accepted reply
     * until submit stores them.
     */
    private String pendingCouponCode;
    private JSONObject pendingCouponData;
    /**
     * True after the selling-price toggle and false after the MRP toggle. In amount mode it
     * decides whether the limit is totalMrp or the host's getTotal().
     */
    private boolean sp =false;

    private Activity mActivity;

    /**
     * totalAmount caps an amount in mode 1 and is sent as order_total. totalMrp caps an amount on
     * MRP in mode 2 and in forDiscountPad().
     */
    private double totalAmount = 0, totalMrp = 0;

    ImageButton clearBtn;

    /**
     * Keeps the bill totals and the host activity; the host's type later decides which callback is
     * invoked.
     */
    public DiscountKeyPadFragment(double totalAmount, double totalMrp, Activity mActivity) {
        this.totalAmount = totalAmount;
        this.totalMrp = totalMrp;
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.content_layout_discount_apply_code_bottom_sheet_layout, container, false);
        // Open the bottom sheet fully expanded
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The dialog of a BottomSheetDialogFragment is a BottomSheetDialog, and
                // design_bottom_sheet is the Material library's sheet container, so its behaviour
                // can be forced to expanded.
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        initView(view);
        return view;
    }

    /**
     * Dismisses the fragment once the sheet reaches the hidden state; sliding needs no action.
     */
    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    private View view;

    /**
     * Setup order matters. The SP toggle's listener and edtPercentage must exist before
     * performClick(), because onClick's SP branch touches both toggles and the input. The watchers
     * are added before the final reset to percentage mode.
     */
    private void initView(View view) {

        databaseHandler = new DatabaseHandler(getActivity());
        billingDatabaseHandler = new BillingDatabaseHandler(getActivity());
        discountTypeLayout = view.findViewById(R.id.discount_charges_layout_ID);
        couponLayout = view.findViewById(R.id.enter_coupon_code_ID);
        edtPercentage = view.findViewById(R.id.edt_percentage_view_ID);
        txtPercentage_sp=view.findViewById(R.id.txtPercentage_sp);
        txtPercentage_sp.setOnClickListener(this);
        txtPercentage_mrp=view.findViewById(R.id.txtPercentage_mrp);
        txtPercentage_mrp.setOnClickListener(this);
        // Runs onClick's SP branch at once, so the sheet opens with check 1, checkValue 1 and sp
        // true.
        txtPercentage_sp.performClick();
        discountTypePercentage = view.findViewById(R.id.discount_type_percentage);
        discountTypeFixedAmount = view.findViewById(R.id.discount_type_fixed_amount);
        discountTypeApplyCode = view.findViewById(R.id.discount_type_coupon_code);
        discountTypePercentage.setOnClickListener(this);
        discountTypeFixedAmount.setOnClickListener(this);
        discountTypeApplyCode.setOnClickListener(this);
        txtViewlabel = view.findViewById(R.id.text_view_ID);
        txtMessage = view.findViewById(R.id.txt_message_View_ID);
        progressBar = (ProgressBar) view.findViewById(com.facebook.R.id.progress_bar);

        applyDiscountLayout = view.findViewById(R.id.txt_apply_coupon_code_ID);
        clearBtn = view.findViewById(R.id.close_button);

        edtCouponCode = view.findViewById(R.id.edt_coupon_code_view_ID);

        // Each change of the coupon text clears couponApplied. An empty field hides both the clear
        // and apply buttons; any text shows apply and hides the last server message.
        CommonFunctions.editTextWatcher(edtCouponCode, new DataResponse() {
            @Override
            public void onResponse(String s) {
                if (s != null) {
                    // A changed code has not been checked yet.
                    couponApplied = false;
                    if (s.isEmpty()) {
                        clearBtn.setVisibility(View.GONE);
                        applyDiscountLayout.setVisibility(View.GONE);
                    } else {
                        applyDiscountLayout.setVisibility(View.VISIBLE);
                        txtMessage.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Clearing the code also makes the apply button visible again and hides the last server
        // message.
        clearBtn.setOnClickListener(v -> {
            edtCouponCode.setText("");
            clearBtn.setVisibility(View.GONE);
            applyDiscountLayout.setVisibility(View.VISIBLE);
            txtMessage.setVisibility(View.GONE);
        });

        // The typed code is checked against this bill; an accepted one is applied on submit.
        applyDiscountLayout.setOnClickListener(v -> {
            // Trimming rejects a code made only of spaces before any request is made.
            if (edtCouponCode.getText().toString().trim().isEmpty()) {
                edtCouponCode.setError("Please input coupon code.");
                edtCouponCode.requestFocus();
            } else {
                // The keyboard is hidden before the request so the reply message and progress bar
                // are visible.
                CommonFunctions.hideKeyboard(getActivity(), edtCouponCode);
                couponApplyAPI();
            }
        });

        final TextView viewFinish = view.findViewById(R.id.finish_Button_ID);
        View clickSubmit = view.findViewById(R.id.submit_RelativeLayout_ID);
        // Submit branches on check. Coupon mode stores the checked coupon; every other mode stores
        // the typed percentage or amount.
        clickSubmit.setOnClickListener(v -> {
            if (check == 3) {
                if (edtCouponCode.getText().toString().isEmpty()) {
                    edtCouponCode.setError("Please input coupon code.");
                    edtCouponCode.requestFocus();
                } else {
                    // Until a reply accepts the current code, submit does nothing and the sheet
                    // stays open.
                    if (couponApplied) {
                        // The save throws if the reply data lacks a numeric discount_amount. The
                        // flag is then cleared and the sheet stays open with an error, so the host
                        // is not told.
                        try {
                            saveCouponDiscount(pendingCouponCode, pendingCouponData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            couponApplied = false;
                            showView("Server Error! Please try again after some time", R.color.red_color_online);
                            return;
                        }
                        // The host's coupon-specific callback is chosen by the host's type before
                        // the sheet closes.
                        if (mActivity instanceof CollectPaymentActivity) {
                            ((CollectPaymentActivity) getActivity()).setDiscountThroughCoupon();
                        } else if (mActivity instanceof TableCheckoutActivity) {
                            ((TableCheckoutActivity) getActivity()).setDiscountThroughCoupon();
                        }
                        dismiss();
                    }
                }

            } else {
                // The sheet closes whether or not forDiscountPad() stored a row; a rejected value
                // only shows a toast.
                forDiscountPad();
                dismiss();
            }
        });

        // Forces percentage mode through selectDiscountOnMrpOrSpOrCoupon() and then clears the
        // input, so the sheet always opens on an empty percentage field.
        check = 1;
        selectDiscountOnMrpOrSpOrCoupon();
        selectPercentage();
        final View closeDialog = view.findViewById(R.id.closeDialog_ImageView_ID);
        closeDialog.setOnClickListener(this);
        // A one-element array lets the anonymous watcher update the parsed value, since captured
        // locals must be effectively final.
        final Double[] per = {0.0};
        CommonFunctions.editTextWatcher(edtPercentage, new DataResponse() {
            @Override
            public void onResponse(String s) {
                if (s != null) {
                    // Validates each edit against the current mode. An over-limit value shows a
                    // toast, is replaced by the limit and the cursor is moved to the end. The
                    // replaced text equals the limit, so it passes when the watcher checks it
                    // again.
                    switch (check) {
                        case 1:


                            if (s.toString().equalsIgnoreCase("")) {
                                per[0] = 0.0;
                            } else {
                                per[0] = fectchDiscountValue(s.toString());
                            }

                            // Example: in amount mode with totalAmount 500, typing 520 resets the
                            // field to 500. In percentage mode, typing 150 resets it to 100.
                            if (!isPerSelect) {
                                // Outside percentage mode, a value above totalAmount resets the
                                // field to totalAmount.
                                if (per[0] > totalAmount) {
                                    CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than Total");
                                    edtPercentage.setText(CommonFunctions.roundTwoDemimalORInt(totalAmount));
                                    edtPercentage.setSelection(edtPercentage.getText().toString().length());

                                }

                            } else {
                                if (per[0] > 100) {
                                    CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than 100%");
                                    edtPercentage.setText("100");
                                    edtPercentage.setSelection(edtPercentage.getText().toString().length());

                                }
                            }
                            break;

                        case 2:
                            per[0] = 0.0;
                            if (s.toString().equalsIgnoreCase("")) {
                                per[0] = 0.0;
                            } else {
                                per[0] = fectchDiscountValue(s.toString());
                            }

                            // In mode 2 a percentage is still capped at 100. An amount is only
                            // checked when the host is CollectPaymentActivity.
                            if (isPerSelect) {
                                if (per[0] > 100) {
                                    CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than 100%");
                                    edtPercentage.setText("100");
                                    edtPercentage.setSelection(edtPercentage.getText().toString().length());

                                }
                            } else if (!isPerSelect && (check) == 2) {

                                if (getActivity() instanceof CollectPaymentActivity) {

                                // On MRP (sp false) the cap is totalMrp. On selling price the cap
                                // is the host's live getTotal().
                                if (!sp) {
                                        if (totalMrp < (per[0])) {

                                            CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than Total");
                                            edtPercentage.setText(CommonFunctions.roundTwoDemimalORInt(totalMrp));
                                            edtPercentage.setSelection(edtPercentage.getText().toString().length());

                                        }

                                }
                                else{
                                    // The minus 1 gives one unit of slack. With getTotal() 500,
                                    // typing 501 is kept, while 501.5 is reset to 500.
                                    if (((CollectPaymentActivity) getActivity()).getTotal() < (per[0]) - 1) {

                                        CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than Total");
                                        edtPercentage.setText(CommonFunctions.roundTwoDemimalORInt(((CollectPaymentActivity) getActivity()).getTotal()));
                                        edtPercentage.setSelection(edtPercentage.getText().toString().length());

                                    }
                                }
                                }
                            } else {
                                if ((getActivity() instanceof CollectPaymentActivity)) {
                                    if (((CollectPaymentActivity) getActivity()).getTotal() < (per[0]) - 1) {

                                        CommonFunctions.toastLong(getActivity(), "Discount Cannot be more than Total");
                                        edtPercentage.setText(CommonFunctions.roundTwoDemimalORInt(((CollectPaymentActivity) getActivity()).getTotal()));
                                        edtPercentage.setSelection(edtPercentage.getText().toString().length());

                                    }
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Maps check 1 or 2 to the static checkValue and the matching entry mode. Check 3 changes
     * nothing here.
     */
    private void selectDiscountOnMrpOrSpOrCoupon() {
        if (check == 1) {
            ConfigConstants.checkValue = 1;
            discountInPercentage();
        } else if (check == 2) {
            ConfigConstants.checkValue = 2;
            discountInAmount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The SP/MRP toggles set check, checkValue and sp, and empty the input so an old value
            // is not read against a new base. They leave isPerSelect alone, so percentage or
            // amount entry is kept.
            case R.id.txtPercentage_mrp:
                check = 2;
                ConfigConstants.checkValue = 2;
                txtPercentage_mrp.setBackground(getActivity().getResources().getDrawable(R.drawable.right_blue_design));
                txtPercentage_sp.setBackground(getActivity().getResources().getDrawable(R.drawable.left));
                txtPercentage_mrp.setTextColor(getResources().getColor(R.color.white));
                txtPercentage_sp.setTextColor(getResources().getColor(R.color.dark_grey));
                edtPercentage.setText("");
                sp=false;
                break;
            case R.id.txtPercentage_sp:
                check = 1;
                ConfigConstants.checkValue = 1;
                txtPercentage_sp.setBackground(getActivity().getResources().getDrawable(R.drawable.leftfill_blue_design));
                txtPercentage_mrp.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
                txtPercentage_sp.setTextColor(getResources().getColor(R.color.white));
                txtPercentage_mrp.setTextColor(getResources().getColor(R.color.dark_grey));
                edtPercentage.setText("");
                sp=true;
                break;
            case R.id.closeDialog_ImageView_ID:
                dismiss();
                break;

            case R.id.discount_type_percentage:
                discountInPercentage();

                break;


            case R.id.discount_type_fixed_amount:
                discountInAmount();
                break;

            case R.id.discount_type_coupon_code:
                discountInCoupon();
                break;

            default:
                break;
        }

    }

    private DatabaseHandler databaseHandler;

    /**
     * Percentage entry: check 1 and isPerSelect true. It highlights the percentage button, sets
     * the label and shows the percentage/amount layout instead of the coupon layout.
     */
    public void discountInPercentage() {

        this.check = 1;
        isPerSelect = true;
        edtPercentage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtPercentage.requestFocus();
        discountTypePercentage.setBackground(getActivity().getResources().getDrawable(R.drawable.leftfill_blue_design));
        discountTypeFixedAmount.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
        discountTypeApplyCode.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
        discountTypeApplyCode.setTextColor(getResources().getColor(R.color.darkblack));
        discountTypePercentage.setTextColor(getResources().getColor(R.color.white));
        discountTypeFixedAmount.setTextColor(getResources().getColor(R.color.darkblack));
        txtViewlabel.setText("Enter percentage value (%)");
        onDiscountType();

    }

    /**
     * Amount entry: check 2 and isPerSelect false. Unlike the toggles, it does not change
     * ConfigConstants.checkValue.
     */
    public void discountInAmount() {

        check = 2;
        isPerSelect = false;
        edtPercentage.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtPercentage.requestFocus();
        discountTypeFixedAmount.setBackground(getActivity().getResources().getDrawable(R.drawable.right_blue_design));
        discountTypePercentage.setBackground(getActivity().getResources().getDrawable(R.drawable.left));
        discountTypeApplyCode.setBackground(getActivity().getResources().getDrawable(R.drawable.right));
        discountTypeApplyCode.setTextColor(getResources().getColor(R.color.darkblack));
        discountTypePercentage.setTextColor(getResources().getColor(R.color.darkblack));
        discountTypeFixedAmount.setTextColor(getResources().getColor(R.color.white));
        txtViewlabel.setText("Enter Amount");
        onDiscountType();
    }

    /**
     * Coupon entry: check 3. It focuses the code field and swaps the layouts, so submit now takes
     * the coupon branch.
     */
    public void discountInCoupon() {
        check = 3;
        edtCouponCode.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edtCouponCode.requestFocus();
        discountTypeApplyCode.setBackground(getActivity().getResources().getDrawable(R.drawable.right_blue_design));
        discountTypePercentage.setBackground(getActivity().getResources().getDrawable(R.drawable.left));
        discountTypeFixedAmount.setBackground(getActivity().getResources().getDrawable(R.drawable.right_shape_layout));
        discountTypeApplyCode.setTextColor(getResources().getColor(R.color.white));
        discountTypePercentage.setTextColor(getResources().getColor(R.color.darkblack));
        discountTypeFixedAmount.setTextColor(getResources().getColor(R.color.darkblack));
        onCouponCode();
    }

    /**
     * The coupon layout and the percentage/amount layout are swapped, so only one entry area shows
     * at a time.
     */
    public void onCouponCode() {
        couponLayout.setVisibility(View.VISIBLE);
        discountTypeLayout.setVisibility(View.GONE);
    }

    public void onDiscountType() {
        couponLayout.setVisibility(View.GONE);
        discountTypeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Percentage entry starting from an empty field.
     */
    private void selectPercentage() {
        isPerSelect = true;
        edtPercentage.setText("");
        if (edtPercentage.getText().toString().length() != 0) {
            ConfigConstants.value = databaseHandler.getPriceInvoice();
            double percentageValue = (CommonFunctions.checkisEmptyDoubleValue(edtPercentage.getText().toString()) / ConfigConstants.value) * 100;
            edtPercentage.setText(CommonFunctions.roundTwoDemimalORInt(percentageValue));
        }
    }

    /**
     * An empty input stores nothing. Otherwise the invoice's old Discount row and its recorded
     * payments are deleted before the new row is added, so the invoice keeps one discount. The
     * host is then told through setDiscount().
     */
    private void forDiscountPad() {
        Discount discount = new Discount();
        if (edtPercentage.getText().toString().length() != 0) {
            if (isPerSelect) {
                // ConfigConstants.per and amt are set before the 100 check, so they hold the typed
                // value even when the row is not written.
                ConfigConstants.per = CommonFunctions.checkisEmptyDoubleValue(edtPercentage.getText().toString());
                ConfigConstants.amt = 0.0;
                if (CommonFunctions.checkisEmptyDoubleValue(edtPercentage.getText().toString()) > 100) {
                    CommonFunctions.toastShort(getActivity(), "Percentage must be less then or equal to 100");
                } else {
                    billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
                    discount.setDiscountPrice("0.0");
                    discount.setDiscountPer(edtPercentage.getText().toString());
                    discount.setInvoiceId(ConfigConstants.invoice_id);
                    billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                    billingDatabaseHandler.addDiscount(discount);
                    if (getActivity() instanceof CollectPaymentActivity) {
                        ((CollectPaymentActivity) getActivity()).setDiscount();
                    } else if (getActivity() instanceof TableCheckoutActivity) {
                        ((TableCheckoutActivity) getActivity()).setDiscount();
                    }
                }
            } else {
                // An amount is stored only when the host is CollectPaymentActivity. For
                // TableCheckoutActivity only ConfigConstants.amt changes.
                ConfigConstants.amt = CommonFunctions.checkisEmptyDoubleValue(edtPercentage.getText().toString());
                ConfigConstants.per = 0.0;
                if (getActivity() instanceof CollectPaymentActivity) {
                    double total = ((CollectPaymentActivity) getActivity()).getTotal();

                    // In mode 2 the limit becomes totalMrp. Example: getTotal() 400 and totalMrp
                    // 450; an amount of 420 is stored, and 460 only shows a toast.
                    if (!isPerSelect && (check) == 2) {
                        total = totalMrp;
                    }
                    // An amount equal to the limit is accepted.
                    if (total >= CommonFunctions.checkisEmptyDoubleValue(edtPercentage.getText().toString())) {
                        billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);

                        discount.setInvoiceId(ConfigConstants.invoice_id);
                        discount.setDiscountPrice(edtPercentage.getText().toString());
                        discount.setDiscountPer("0.0");
                        billingDatabaseHandler.addDiscount(discount);
                        billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                        if (getActivity() instanceof CollectPaymentActivity) {
                            ((CollectPaymentActivity) getActivity()).setDiscount();
                        } else if (getActivity() instanceof TableCheckoutActivity) {
                            ((TableCheckoutActivity) getActivity()).setDiscount();
                        }
                    } else {
                        CommonFunctions.toastShort(getActivity(), "Discount Amount must be less then to total");
                    }
                }
            }
        }
    }

    /**
     * The lone-dot check reads the field itself, not s.
     */
    public double fectchDiscountValue(String s) {
        // A lone "." is replaced by "0." so the field always holds a number and later digits
        // follow the point; the discount is treated as 0.
        if (edtPercentage.getText().toString().trim().equalsIgnoreCase(".")) {
            edtPercentage.setText("0.");
            edtPercentage.setSelection(edtPercentage.getText().length());
            return 0.0;
        } else {
            try {
                // If s fails to parse, for example "1.2.", the last character is dropped both in
                // the field and in the returned value, giving 1.2.
                return CommonFunctions.checkisEmptyDoubleValue(s);
            } catch (Exception e) {

                edtPercentage.setText(s.substring(0, s.length() - 1));
                return CommonFunctions.checkisEmptyDoubleValue(s.substring(0, s.length() - 1));
            }

        }
    }

    /**
     * Redeems the typed code for this bill (POST /coupon/redeem/ with the customer and the total
     * the sheet was opened with). An accepted coupon is kept and stored on submit as the invoice's
     * Discount row, as the offers screen stores it; a refused one shows the reason.
     */
    private void couponApplyAPI() {
        // Without a connection nothing is sent and the progress bar is not shown.
        if (!CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
            return;
        }
        // The code is captured here and stored as pendingCouponCode on acceptance, independent of
        // later edits to the field.
        final String couponCode = edtCouponCode.getText().toString().trim();
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> param = new HashMap<>();
        param.put("coupon_code", couponCode);
        // customer_id comes from CollectPaymentActivity's static customer_id; for any other host
        // an empty string is sent.
        param.put("customer_id", mActivity instanceof CollectPaymentActivity ? CommonFunctions.checkString(CollectPaymentActivity.customer_id) : "");
        param.put("order_total", CommonFunctions.roundTwoDemimalORInt(totalAmount));
        User user = SharedPref.getUser(getActivity());
        // The request is sent asynchronously with a "Token " authorization header built from the
        // stored user's token. Retrofit on Android runs these callbacks on the main thread, so
        // views can be updated directly.
        APIClient.getClient().create(ApiInterface.class).couponApplyDetails("Token " + user.getToken(), param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The sheet may be dismissed before the reply arrives. showView() uses
                // getActivity(), which returns null once the fragment is detached.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Retrofit returns a null body for non-2xx responses; that and malformed JSON
                    // both land in the catch and show the server error.
                    JSONObject obj = new JSONObject(response.body().string());
                    String message = CommonFunctions.isTagExists(obj, "message");
                    clearBtn.setVisibility(View.VISIBLE);
                    // Acceptance is decided by the JSON "code" value "200", not by the HTTP
                    // status. Either way the server's message is shown and the clear button
                    // appears.
                    if (CommonFunctions.isTagExists(obj, "code").equals("200")) {
                        pendingCouponData = obj.getJSONObject("data");
                        pendingCouponCode = couponCode;
                        couponApplied = true;
                        showView(message, R.color.green_color_invoice);
                    } else {
                        couponApplied = false;
                        showView(message, R.color.red_color_online);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    couponApplied = false;
                    showView("Server Error! Please try again after some time", R.color.red_color_online);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network failure only hides the progress bar. No message is shown and
                // couponApplied keeps its earlier value.
                call.cancel();
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The coupon's rules as the invoice's single Discount row: a percentage (with its cap) or a
     * fixed amount, on the selling price (checkValue 1) or the MRP (2).
     */
    private void saveCouponDiscount(String couponCode, JSONObject data) throws JSONException {
        // discount_on "0" means selling price (checkValue 1); any other value means MRP (2).
        ConfigConstants.checkValue = CommonFunctions.isTagExists(data, "discount_on").equals("0") ? 1 : 2;
        // getDouble runs before any database change, so a missing or non-numeric discount_amount
        // throws and leaves the old Discount row in place.
        double discountAmount = data.getDouble("discount_amount");
        // discount_type "0" means percentage. Example: discount_type "0" and discount_amount 10
        // store a percentage of 10 and a price of "0.0", with maximum_discount kept as the cap.
        // Any other type stores 10 as the price and "0.0" as the percentage.
        boolean percentage = CommonFunctions.isTagExists(data, "discount_type").equals("0");
        Discount discount = new Discount();
        billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
        discount.setInvoiceId(ConfigConstants.invoice_id);
        discount.setDiscountPer(percentage ? CommonFunctions.roundTwoDemimalORInt(discountAmount) : "0.0");
        discount.setDiscountPrice(percentage ? "0.0" : CommonFunctions.roundTwoDemimalORInt(discountAmount));
        discount.setMaximum_discount(CommonFunctions.isTagExists(data, "maximum_discount"));
        discount.setCoupon_code(couponCode);
        discount.setTitle(CommonFunctions.isTagExists(data, "title"));
        // As with forDiscountPad(), the invoice's recorded payments are deleted before the new row
        // is added.
        billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
        billingDatabaseHandler.addDiscount(discount);
    }

    /**
     * Shows an accepted or refused reply. It hides the apply button and progress bar and shows the
     * message in the given colour. It resolves the colour through getActivity(), so it must be
     * called while the fragment is attached.
     */
    public void showView(String message, int colorRes) {
        applyDiscountLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        txtMessage.setVisibility(View.VISIBLE);
        txtMessage.setTextColor(getActivity().getResources().getColor(colorRes));
        txtMessage.setText(message);
    }
}
