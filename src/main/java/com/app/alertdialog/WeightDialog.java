/*
 * Builds and immediately shows a full-width dialog for choosing a product quantity, either by
 * typing a number or by tapping one of four preset amounts whose labels follow the product's unit.
 * The constructor wires every button to the shared onClick(View), which turns the tap or the typed
 * value into a call to the abstract onClick(double, int) and then dismisses. Keyboard submit,
 * submit() and cancelDIalog() all go through performClick on the buttons, so every path shares the
 * same handling. Subclasses supply the callbacks that receive the chosen amount.
 */
package com.app.alertdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.room.db.table.Products;
import com.app.util.CommonFunctions;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public abstract class WeightDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Kept so the click handler can hide the soft keyboard.
     */
    private Activity activity;
    private TextView btn_cancel, btn_ok;
    private EditText edt_weight;
    /**
     * Large-unit label used on the fourth preset and in the over-limit error; stays "KG" unless
     * the product unit is 2.
     */
    private String weightHightType = "KG";

    /**
     * getWeight is the current amount, shown in the field and used to highlight a preset;
     * selectedView is a view id to highlight, with -1 and 0 meaning none.
     */
    protected WeightDialog(Activity activity, Products products, double getWeight, int selectedView) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_weight);
        // The transparent decor background lets the layout draw its own background instead of the
        // default dialog frame.
        Objects.requireNonNull(getWindow()).getDecorView().setBackgroundResource(android.R.color.transparent);
        TextView two_500_TextView_ID = (TextView) findViewById(R.id.two_500_TextView_ID);
        TextView three_750_TextView_ID = (TextView) findViewById(R.id.three_750_TextView_ID);
        TextView four_1_TextView_ID = (TextView) findViewById(R.id.four_1_TextView_ID);

        TextView One_250_TextView_ID = (TextView) findViewById(R.id.One_250_TextView_ID);
        TextInputLayout edt_weight_TextInputLayout_ID = (TextInputLayout) findViewById(R.id.edt_weight_TextInputLayout_ID);

        One_250_TextView_ID.setOnClickListener(this);


        two_500_TextView_ID.setOnClickListener(this);
        three_750_TextView_ID.setOnClickListener(this);
        four_1_TextView_ID.setOnClickListener(this);
        String hintWeight = "Enter Weight";
        String litreType = "gm";
        // The current amount, rounded and parsed, picks which preset is highlighted in white on
        // orange: 500 lights the second one. The fourth option is matched on 1, not 1000, and any
        // other value highlights nothing.
        switch (Integer.parseInt(CommonFunctions.roundTwoDemimalORInt(getWeight))) {
            case 250:
                One_250_TextView_ID.setTextColor(Color.WHITE);
                One_250_TextView_ID.setBackgroundColor(activity.getResources().getColor(R.color.orange_color_code));
                break;
            case 500:
                two_500_TextView_ID.setTextColor(Color.WHITE);
                two_500_TextView_ID.setBackgroundColor(activity.getResources().getColor(R.color.orange_color_code));
                break;
            case 750:
                three_750_TextView_ID.setTextColor(Color.WHITE);
                three_750_TextView_ID.setBackgroundColor(activity.getResources().getColor(R.color.orange_color_code));
                break;
            case 1:
                four_1_TextView_ID.setTextColor(Color.WHITE);
                four_1_TextView_ID.setBackgroundColor(activity.getResources().getColor(R.color.orange_color_code));
                break;
        }


        TextView weightedProductName_TextView_ID = (TextView) findViewById(R.id.weightedProductName_TextView_ID);
        weightedProductName_TextView_ID.setText(products.getProduct_name());
        // Unit 1 gives KG and gm, unit 2 gives LTR and Ml; any other unit keeps the KG and gm
        // defaults and a hint with no unit suffix.
        switch (products.getUnit()) {

            case 1:
                weightHightType = "KG";
                litreType = "gm";
                hintWeight = hintWeight + " in Gm";
                break;
            case 2:
                weightHightType = "LTR";
                litreType = "Ml";
                hintWeight = hintWeight + " in Ml";
                break;
        }
        edt_weight_TextInputLayout_ID.setHint(hintWeight);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        // Search, Done or a hardware Enter press clicks OK, so typed values go through the same
        // limit check as a tap on the button.
        edt_weight.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                btn_ok.performClick();
                return true;
            }
            return false;
        });
        // Three presets use the small unit and the fourth uses the large one, so with unit 2 the
        // labels read 250Ml, 500Ml, 750Ml and 1LTR.
        One_250_TextView_ID.setText(String.format("250%s", litreType));
        two_500_TextView_ID.setText(String.format("500%s", litreType));
        three_750_TextView_ID.setText(String.format("750%s", litreType));
        four_1_TextView_ID.setText(String.format("1%s", weightHightType));

        ImageView clearWeight_ImageView_ID = (ImageView) findViewById(R.id.clearWeight_ImageView_ID);
        // A weight of 0 leaves the field empty so the hint shows instead of a zero.
        edt_weight.setText(getWeight == 0 ? "" : CommonFunctions.roundTwoDemimalORInt(getWeight));
        // Runs after the preset switch, so if both target the same view this
        // orange-with-black-text highlight overrides the white-text one.
        if (selectedView != -1 && selectedView != 0) {
            findViewById(selectedView).setBackgroundColor(activity.getResources().getColor(R.color.orange_color_code));
            ((TextView) findViewById(selectedView)).setTextColor(Color.BLACK);
        }
        // Visibility is decided once from the starting text; clearing the field later does not
        // hide the icon again.
        if (edt_weight.getText().toString().isEmpty())
            clearWeight_ImageView_ID.setVisibility(View.GONE);
        else
            clearWeight_ImageView_ID.setVisibility(View.VISIBLE);

        clearWeight_ImageView_ID.setOnClickListener(v -> edt_weight.setText(""));


        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        setCancelable(true);
        // Copying the current attributes means only width and height change; they are applied
        // after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        show();
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The field is parsed before the switch for every button; any exception is printed and the
        // dialog stays open.
        try {
            CommonFunctions.hideSoftKeyboard(activity);
            int getWeightIntValue = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(edt_weight.getText().toString()));

            switch (v.getId()) {
                case R.id.btn_ok:
                    // Values below 900000 are accepted: typing 1200 reports (1200.0, 1200) and
                    // dismisses, while 900000 or more puts an error on the field and keeps the
                    // dialog open.
                    if (Integer.parseInt(CommonFunctions.roundTwoDemimalORInt((double) getWeightIntValue)) < 900000) {
                        onClick((double) getWeightIntValue, getWeightIntValue);
                        dismiss();
                    } else
                        edt_weight.setError("Weight should be less then 900" + weightHightType);
                    break;

                case R.id.btn_cancel:
                    dismiss();
                    break;
                // Presets report fixed small-unit amounts; the fourth reports 1000, matching its
                // 1KG or 1LTR label.
                case R.id.One_250_TextView_ID:
                    onClick(250.0, 250);
                    dismiss();
                    break;
                case R.id.two_500_TextView_ID:
                    onClick(500.0, 500);
                    dismiss();
                    break;
                case R.id.three_750_TextView_ID:
                    onClick(750.0, 750);
                    dismiss();
                    break;
                case R.id.four_1_TextView_ID:
                    onClick(1000.0, 1000);
                    dismiss();
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onClick(String text);

    /**
     * Receives the chosen amount in the small unit; both arguments carry the same number.
     */
    protected abstract void onClick(double getWeight, int viewId);

    /**
     * Goes through the OK click path, so the same parsing and limit apply.
     */
    public void submit() {
        btn_ok.performClick();
    }

    public void cancelDIalog() {
        btn_cancel.performClick();
    }
}
