/*
 * Collects how a goods-received note is paid and returns the choice to the caller. The payable
 * total arrives as the "total" extra, and the amount and cheque fields are prefilled from values
 * saved in Pref. As the amount is typed, onTextChanged keeps the pending figure equal to total
 * minus amount and caps the amount at the total. The check_make box switches both fields off and
 * resets the figures. Done returns an intent with a TRANSACTION code and, unless the box is
 * checked, the cash and cheque values, which are also saved for the next visit.
 */
package com.app.fragment.grn_module;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class GRNPaymentActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    /**
     * Static copies of the last saved amount and cheque number, loaded in onCreate and read in
     * findView.
     */
    public static String cash = "";
    public static String checkNumber = "";

    private EditText txtAmmount, txtChequNumber;
    private TextView tvTitleActionBar, tvActionBarRightText, ivActionBarRightText;
    private TextView txtTotal, txtPending;
    private LinearLayout lin_cash, lin_trans, lin_cheq;
    private CheckBox check_make;
    private View view_1;
    private SwitchCompat btnSwitch;
    private double totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventroy_payment_activity);
        CommonFunctions.userExperiorMethod(GRNPaymentActivity.this);
        // Defaults to 0.0 when the extra is missing; every pending calculation uses this value.
        totalAmount = getIntent().getDoubleExtra("total", 0.0);

        cash = Pref.getString(GRNPaymentActivity.this, "CASH_Pref");
        checkNumber = Pref.getString(GRNPaymentActivity.this, "Cheque_pref");
        findView();

    }

    private void findView() {
        tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
        btnSwitch = findViewById(R.id.btnSwitch);
        btnSwitch.setVisibility(View.GONE);

        tvTitleActionBar.setTypeface(CommonFunctions.getRegular(GRNPaymentActivity.this));
        tvTitleActionBar.setText(getString(R.string.txt_payment_mode));
        tvTitleActionBar.setTypeface(CommonFunctions.getRegular(GRNPaymentActivity.this));

        lin_trans = findViewById(R.id.lin_trans);
        lin_cash = findViewById(R.id.lin_cash);
        lin_cheq = findViewById(R.id.lin_cheq);

        check_make = findViewById(R.id.check_make);
        view_1 = findViewById(R.id.view_1);

        // This lookup and the one below use the same id, so both fields refer to one view, which
        // shows Done and receives the click.
        tvActionBarRightText = findViewById(R.id.ivActionBarRightText);
        tvActionBarRightText.setVisibility(View.VISIBLE);
        tvActionBarRightText.setText(getString(R.string.str_done));
        ivActionBarRightText = findViewById(R.id.ivActionBarRightText);
        ivActionBarRightText.setOnClickListener(this);

        findViewById(R.id.tvActionBarLeftText).setOnClickListener(view -> finish());

        txtChequNumber = findViewById(R.id.txtChequNumber);
        txtTotal = findViewById(R.id.txtTotal);
        txtPending = findViewById(R.id.txtPending);

        txtAmmount = findViewById(R.id.txtAmmount);
        txtAmmount.addTextChangedListener(this);
        // The listener is already attached, so the prefill below runs onTextChanged and recomputes
        // pending from the saved amount.
        txtPending.setText(CommonFunctions.roundTwoDemimalORInt(totalAmount));


        //set pref data

        if (cash != null && !cash.isEmpty())
            txtAmmount.setText(cash);
        if (checkNumber != null && !checkNumber.isEmpty())
            txtChequNumber.setText(checkNumber + "");


        // When checked, both fields are made non-focusable and the amount is cleared. That setText
        // reaches onTextChanged's else branch because the field is no longer focusable, so pending
        // returns to the full total. Unchecking restores touch focus.
        check_make.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {

                lin_trans.setBackgroundColor(Color.WHITE);
                lin_cash.setBackgroundColor(Color.WHITE);
                lin_cheq.setBackgroundColor(Color.WHITE);
                txtAmmount.setFocusable(false);
                txtChequNumber.setFocusable(false);
                txtAmmount.setClickable(true);
                txtChequNumber.setClickable(true);
                txtPending.setText(CommonFunctions.roundTwoDemimalORInt(totalAmount));
                txtTotal.setText("0.0");
                txtAmmount.setText("");
                view_1.setVisibility(View.VISIBLE);
            } else {
                txtAmmount.setFocusableInTouchMode(true);
                txtChequNumber.setFocusableInTouchMode(true);
                txtAmmount.setClickable(false);
                txtChequNumber.setClickable(false);
                view_1.setVisibility(View.GONE);

                lin_trans.setBackgroundColor(Color.TRANSPARENT);
                lin_cash.setBackgroundColor(Color.WHITE);
                lin_cheq.setBackgroundColor(Color.WHITE);
            }
        });
        // Compares strings, so the saved text must match the formatted total exactly for pending
        // to show 0.
        if (cash.equals(CommonFunctions.roundTwoDemimalORInt(totalAmount))) {
            txtPending.setText("0");
        }

        txtTotal.setText(CommonFunctions.roundTwoDemimalORInt(totalAmount));
    }


    @Override
    public void afterTextChanged(Editable s)

    {
        // Keeps the caret at the end after the setText calls made in onTextChanged.
        txtAmmount.requestFocus(txtAmmount.getText().length());
        txtAmmount.setSelection(txtAmmount.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reacts only while the amount field is focusable and non-empty; otherwise pending shows
        // the full total.
        if (txtAmmount.isFocusable() && txtAmmount.getText().toString().length() != 0) {
            // A lone "." becomes "0." so it parses as a number; this setText re-enters the method.
            if (txtAmmount.getText().toString().equalsIgnoreCase(".")) {
                txtAmmount.setText("0.");
                txtAmmount.setFocusable(true);
            }
            // With total 1000, typing 250 gives 750, passes both tests and shows 750 pending.
            // Typing 1200 fails the second test, so pending becomes 0 and the amount is reset to
            // the total. That setText re-enters here with total1 = 0, since clearFocus leaves the
            // field focusable.
            double total1 = totalAmount - CommonFunctions.checkisEmptyDoubleValue(txtAmmount.getText().toString());
            if (total1 <= totalAmount && CommonFunctions.checkisEmptyDoubleValue(txtAmmount.getText().toString()) <= totalAmount) {

                txtPending.setText(CommonFunctions.roundTwoDemimalORInt(total1));
            } else {
                txtAmmount.clearFocus();
                txtPending.setText("0");
                txtAmmount.setText(CommonFunctions.roundTwoDemimalORInt(totalAmount));

            }

        } else {
            txtPending.setText(CommonFunctions.roundTwoDemimalORInt(totalAmount));

        }


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivActionBarRightText) {
            Intent intent = new Intent();

            // TRANSACTION is 2 when the box is checked, with no cash or cheque extras and the
            // saved values left unchanged. Otherwise it is 1 for a non-empty cheque number and 0
            // for none.
            if (check_make.isChecked()) {
                intent.putExtra("TRANSACTION", 2);
            } else {
                String ammount = txtAmmount.getText().toString().trim();
                String chequeNumber = txtChequNumber.getText().toString().trim();
                // Saved so the next opening of this screen prefills both fields.
                Pref.putString(GRNPaymentActivity.this, "CASH_Pref", ammount + "");
                Pref.putString(GRNPaymentActivity.this, "Cheque_pref", chequeNumber + "");
                intent.putExtra("CHEQUE_NUMBER", chequeNumber);
                intent.putExtra("CASH", ammount);
                if (chequeNumber.length() != 0) {
                    intent.putExtra("TRANSACTION", 1);
                } else {
                    intent.putExtra("TRANSACTION", 0);
                }
            }

            // RESULT_OK is returned in every branch, including the checked-box one.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
