/*
 * A tab of CreateOfferActivity's offer form for the advanced settings: maximum uses, store and
 * online-store switches, and whether the discount is taken on SP or MRP. Each time the view is
 * built it reads the current values from the activity's fields, and every change is written
 * straight back to those fields, so the activity, not this fragment, holds the form state.
 */
package com.app.pogo91.marketing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.custom_view.CustomSwitch;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class CreateAdvanceOfferFragment extends Fragment implements View.OnClickListener {

    private EditText maxTimeUseThisOffer;

    private RadioButton discountOnSP, discountOnMrp;

    /**
     * The host must be a CreateOfferActivity, or the cast in onCreateView throws.
     */
    CreateOfferActivity activity;

    private View rootView;
    private CustomSwitch showCouponOnlineStore, storeOnlineStore, storeCoupon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initView, which finds every view through it.
        rootView = inflater.inflate(R.layout.content_advance_offer_tab, container, false);
        activity = (CreateOfferActivity) getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        try {
            maxTimeUseThisOffer = rootView.findViewById(R.id.coupon_code_editText_ID);
            // "0" counts as unset and leaves the field empty.
            if (!activity.maxTimesUseCard.equals("0")) {
                maxTimeUseThisOffer.setText(activity.maxTimesUseCard);
            }

            // Every edit, including an empty field, is copied back to maxTimesUseCard.
            CommonFunctions.editTextWatcher(maxTimeUseThisOffer, strings -> activity.maxTimesUseCard = strings);

            discountOnSP = (RadioButton) rootView.findViewById(R.id.radio_btn_sp);
            discountOnSP.setOnClickListener(this);
            rootView.findViewById(R.id.relative_layout_SP).setOnClickListener(this);
            discountOnMrp = (RadioButton) rootView.findViewById(R.id.discount_radio_btn_mrp);
            discountOnMrp.setOnClickListener(this);
            rootView.findViewById(R.id.relative_layout_MRP).setOnClickListener(this);

            storeCoupon = rootView.findViewById(R.id.storePick_checkBox_ID);
            storeOnlineStore = rootView.findViewById(R.id.online_store_offer);
            showCouponOnlineStore = rootView.findViewById(R.id.show_in_online_store);


            // The three switch listeners are registered before the switches are set from the
            // activity's saved values.
            storeCoupon.setOnCheckedChangeListener(new CustomSwitch.OnToggledListener() {
                @Override
                public void onSwitched(CustomSwitch toggleableView, boolean isOn) {
                    activity.offerOnStore = isOn;
                }
            });

            storeOnlineStore.setOnCheckedChangeListener(new CustomSwitch.OnToggledListener() {
                @Override
                public void onSwitched(CustomSwitch toggleableView, boolean isOn) {
                    activity.offerOnlineStore = isOn;
                }
            });

            showCouponOnlineStore.setOnCheckedChangeListener(new CustomSwitch.OnToggledListener() {
                @Override
                public void onSwitched(CustomSwitch toggleableView, boolean isOn) {
                    activity.showInOnlineStore = isOn;
                }
            });

            storeCoupon.setChecked(activity.offerOnStore);
            storeOnlineStore.setChecked(activity.offerOnlineStore);
            showCouponOnlineStore.setChecked(activity.showInOnlineStore);

            // performClick goes through onClick, so the stored value is written back and exactly
            // one button is checked; any value other than "0" selects MRP.
            if (activity.discountOn.equals("0")) {
                discountOnSP.performClick();
            } else {
                discountOnMrp.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The row and its radio button share one branch; each branch checks one button and
        // unchecks the other itself.
        switch (v.getId()) {
            case R.id.relative_layout_SP:
            case R.id.radio_btn_sp:
                activity.discountOn = "0";
                discountOnSP.setChecked(true);
                discountOnMrp.setChecked(false);
                break;
            case R.id.relative_layout_MRP:
            case R.id.discount_radio_btn_mrp:
                activity.discountOn = "1";
                discountOnMrp.setChecked(true);
                discountOnSP.setChecked(false);
                break;
        }
    }
}
