/*
 * Takes a delivery charge for the checkout screen in a bottom sheet. The sheet opens fully
 * expanded and puts focus on the amount field, whose input passes through
 * DecimalDigitsInputFilter. Submit checks the amount, hands it to the checkout screen and closes
 * the sheet. Close only dismisses it.
 */
package com.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet of the checkout screen for entering the bill's delivery charge. The amount goes to
 * CollectPaymentActivity.setDeliveryCharges, which stores it and recomputes the total; an amount
 * of 0 removes the charge.
 */
public class DeliveryChargeBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Null when the framework rebuilt the sheet through the no-argument constructor;
     * applyDeliveryCharge then uses getActivity() instead.
     */
    private final Activity mActivity;
    private EditText deliveryChargeEditText;

    /**
     * mActivity is the checkout screen that receives the amount.
     */
    public DeliveryChargeBottomSheet(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Used by the framework when it recreates the sheet; the host activity is then taken from getActivity().
     */
    public DeliveryChargeBottomSheet() {
        // The field is final, so every constructor must assign it; null is the sign for
        // applyDeliveryCharge to take the host from getActivity().
        this.mActivity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_layout_delivery_charge_bottom_sheet, container, false);
        // Open the sheet fully expanded, so the field is not hidden behind the keyboard
        if (getDialog() != null) {
            // The dialog already exists when onCreateView runs, so the listener is set before the
            // sheet first shows.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        // Expanded means the whole sheet is on screen at once, not peeking at its
                        // collapsed height.
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        deliveryChargeEditText = view.findViewById(R.id.deliveryCharge_amount_EditText_ID);
        deliveryChargeEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});
        view.findViewById(R.id.closeDialog_ImageView_ID).setOnClickListener(this);
        view.findViewById(R.id.submit_RelativeLayout_ID).setOnClickListener(this);
        // Focus goes to the amount field so typing can start without a tap.
        deliveryChargeEditText.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeDialog_ImageView_ID) {
            dismiss();
        } else if (id == R.id.submit_RelativeLayout_ID) {
            applyDeliveryCharge();
        }
    }

    /**
     * An empty field is refused with a field error. A charge of 0 is passed on as "", which the
     * checkout screen treats as "no delivery charge".
     */
    private void applyDeliveryCharge() {
        // trim means an entry of only spaces counts as empty and is refused below.
        String charges = CommonFunctions.checkString(deliveryChargeEditText.getText().toString()).trim();
        if (charges.isEmpty()) {
            deliveryChargeEditText.setError(getString(R.string.str_delivery_charge_required));
            deliveryChargeEditText.requestFocus();
            return;
        }
        // Any amount that checkisEmptyDoubleValue reports as 0 or below, such as "0" or "0.00",
        // becomes "" so the checkout screen drops the charge.
        if (CommonFunctions.checkisEmptyDoubleValue(charges) <= 0) {
            charges = "";
        }
        // If the host is not a CollectPaymentActivity, nothing receives the amount, but the sheet
        // still closes.
        Activity activity = mActivity != null ? mActivity : getActivity();
        if (activity instanceof CollectPaymentActivity) {
            ((CollectPaymentActivity) activity).setDeliveryCharges(charges);
        }
        dismiss();
    }
}
