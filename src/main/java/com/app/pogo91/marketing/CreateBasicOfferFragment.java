/*
 * Renders the basic-offer form and keeps its values in the public fields of the hosting
 * CreateOfferActivity, which is where the submit step reads them. On view creation each field is
 * first filled from those activity fields and then given a watcher that writes every edit back.
 * Choosing a discount type sets activity.fixedAmount and switches the radio buttons, the label and
 * the max-discount row. The end date is picked through a date dialog rather than typed. Three
 * EditTexts are static so that the activity's validation can put errors on them.
 */
package com.app.pogo91.marketing;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.Calendar;

public class CreateBasicOfferFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    public static EditText discountInPercentage, couponEditText, minBillAmountEditText;
    private EditText dob_EditView,codeUsesPerCustomerEditText,maxBillAmountEditText;
    CreateOfferActivity activity;

    private TextView discountInPer,discountInRs;
    private RadioButton discountRadioBtn,radioBtnPercentage;
    private LinearLayout maxDiscountLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_basic_offer_tab, container, false);
        // The cast requires the host to be a CreateOfferActivity, and it must happen before
        // initViews, which reads the activity's fields.
        activity= (CreateOfferActivity) getActivity();
        initViews(rootView);
        return rootView;
    }

    public void initViews(View rootView) {
        discountInPer=rootView.findViewById(R.id.text_discount_percentage_ID);
        rootView.findViewById(R.id.relative_layout_Percentage_ID).setOnClickListener(this);
        rootView.findViewById(R.id.relative_layout_fixed_ID).setOnClickListener(this);
        discountRadioBtn = (RadioButton) rootView.findViewById(R.id.discount_radio_btn);
        discountRadioBtn.setOnClickListener(this);
        radioBtnPercentage = (RadioButton)rootView.findViewById(R.id.radio_btn_percentage);
        radioBtnPercentage.setOnClickListener(this);
        maxDiscountLayout = (LinearLayout) rootView.findViewById(R.id.max_discount_Linear_ID);
        // The row starts hidden and is shown only when the percentage type is chosen in onClick.
        maxDiscountLayout.setVisibility(View.GONE);

        // These static references are replaced each time the view is created, and
        // CreateOfferActivity.isValid calls setError on them.
        discountInPercentage = (EditText) rootView.findViewById(R.id.discount_in_percentage_editText_ID);
        minBillAmountEditText = (EditText)rootView.findViewById(R.id.min_bill_amount_editText_ID);
        maxBillAmountEditText = (EditText)rootView.findViewById(R.id.max_discount_editText_ID);
        couponEditText=rootView.findViewById(R.id.coupon_code_editText_ID);
        codeUsesPerCustomerEditText = (EditText)rootView.findViewById(R.id.uses_per_customer_editText_ID);

        // Filling from the activity restores values when the fragment's view is rebuilt and shows
        // the stored values in edit mode.
        discountInPercentage.setText(activity.percentageDiscount);
        minBillAmountEditText.setText(activity.minBillAmount);
        maxBillAmountEditText.setText(activity.maxDiscount);
        couponEditText.setText(activity.couponCode);
        codeUsesPerCustomerEditText.setText(activity.usesPerCustomer);

        // Each edit is copied into the matching activity field, which createOfferAPI later sends.
        CommonFunctions.editTextWatcher(discountInPercentage, s->activity.percentageDiscount=s);
        CommonFunctions.editTextWatcher(minBillAmountEditText, s->activity.minBillAmount=s);
        CommonFunctions.editTextWatcher(maxBillAmountEditText, s->activity.maxDiscount=s);
        CommonFunctions.editTextWatcher(couponEditText, s->activity.couponCode=s);
        CommonFunctions.editTextWatcher(codeUsesPerCustomerEditText, s->activity.usesPerCustomer=s);

        dob_EditView = (EditText) rootView.findViewById(R.id.end_date_editText_ID);
        // Making the field non-focusable means a tap opens the date picker instead of the
        // keyboard.
        dob_EditView.setFocusable(false);
        dob_EditView.setClickable(true);
        dob_EditView.setOnClickListener(view -> {
            datePicker(dob_EditView, response-> activity.endDate=response);
        });
        dob_EditView.setText(activity.endDate);

        // Clicks are replayed after the listeners are attached, so onClick syncs the radios, label
        // and row with the saved type; -1 selects neither.
        if(activity.fixedAmount==1) discountRadioBtn.performClick();
        else if(activity.fixedAmount==0) radioBtnPercentage.performClick();

    }

   // View animation
    public void slideUp(View view){
        view.setVisibility(View.GONE);
        // The view is set to GONE first, then translated from one height below back to its place;
        // fillAfter keeps the final position.
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public void slideDown(View view){
        view.setVisibility(View.VISIBLE);
        // This moves the view down by its own height, the reverse of slideUp, and fillAfter keeps
        // it there.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    //DatePicker
    private void datePicker(EditText EditTxt,DataResponse response) {
        CommonFunctions.hideKeyboard(activity, EditTxt);
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(activity, (datepicker, year, month, day) -> {
            String value=String.format("%d-%d-%d", year, month+1, day);
            EditTxt.setText(value);
            response.onResponse(value);
         }, mYear, mMonth, mDay);

        // The minimum is set one second before now, so today can still be picked but earlier days
        // cannot.
        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        mDatePicker.show();
    }

    @Override
    public void onClick(View view) {

        // The row layouts and their radio buttons share cases, so tapping either one selects the
        // same type.
        switch (view.getId()){
            case R.id.relative_layout_Percentage_ID:
            case R.id.radio_btn_percentage:
                radioBtnPercentage.setChecked(true);
                discountRadioBtn.setChecked(false);
                maxDiscountLayout.setVisibility(View.VISIBLE);
                // A value of 0 marks a percentage discount and 1 marks a fixed amount; only the
                // percentage type shows the max-discount row.
                activity.fixedAmount=0;
                discountInPer.setText("Discount Percentage");
                break;

            case R.id.relative_layout_fixed_ID:
            case R.id.discount_radio_btn:
                discountRadioBtn.setChecked(true);
                radioBtnPercentage.setChecked(false);
                maxDiscountLayout.setVisibility(View.GONE);
                activity.fixedAmount=1;
                discountInPer.setText("Discount Amount");
                break;
        }

    }
}
