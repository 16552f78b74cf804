/*
 * Lets the user split one bill total across the store's enabled payment modes and saves the split
 * as invoice payments for ConfigConstants.invoice_id. onCreate builds one InvoicePayment per
 * enabled mode, reusing stored records and carrying over any saved Cash amount; setData then
 * inflates an amount row for each entry. Each row's text watcher writes its amount back into
 * invoicePaymentArrayList at the row's index and refreshes the pending label from the sum of all
 * entries. Done saves every entry only when the pending text reads as zero; the left action closes
 * without saving.
 */
package com.app.pogo91;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.room.BillingDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DecimalDigitsInputFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentModesActivity extends BaseActivity {

    /**
     * Bill amount from the "total" intent extra; pending is always shown as this minus the entered
     * amounts.
     */
    private double total;
    /**
     * Payment modes returned by getEnable(); each one gets exactly one entry in
     * invoicePaymentArrayList, in the same order.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();

    private LinearLayout addLayout = null;
    private TextView txtPending;
    /**
     * Written by beforeTextChanged with the field's last one-character value, with "." stored as
     * "0.".
     */
    private String tempStr = "";
    /**
     * Name from the "PaymentMethod" extra; the row whose mode matches it, ignoring case, is
     * prefilled with the full total.
     */
    private String paymentMode = "";
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    BillingDatabaseHandler billingDatabaseHandler;
    /**
     * Working copy of the payments, indexed the same as the rows' tags; the watchers edit it and
     * Done persists it.
     */
    List<InvoicePayment> invoicePaymentArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_payment);

        CommonFunctions.userExperiorMethod(PaymentModesActivity.this);

        // getExtras() is null when the intent carries no extras, and requireNonNull then throws,
        // so callers must pass both extras.
        total = Objects.requireNonNull(getIntent().getExtras()).getDouble("total");
        paymentMode = Objects.requireNonNull(getIntent().getExtras()).getString("PaymentMethod");

        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(PaymentModesActivity.this);
        billingDatabaseHandler = new BillingDatabaseHandler(PaymentModesActivity.this);
        invoicePaymentArrayList = new ArrayList<>();

        paymentArrayList = storeSettingDatabaseHandler.getEnable();

        List<InvoicePayment> invoicePaymentList = billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id);
        // If several stored rows are named Cash, the last one's amount wins; with none, cash stays
        // 0.
        double cash = 0.0;
        for (int i = 0; i < invoicePaymentList.size(); i++) {
            if (invoicePaymentList.get(i).getName().equalsIgnoreCase("Cash")) {
                cash = invoicePaymentList.get(i).getAmount();
            }
        }

        // The list was created empty a few lines above, so this block always runs on create.
        if (invoicePaymentArrayList.size() == 0) {
            for (int j = 0; j < paymentArrayList.size(); j++) {
                PaymentMode paymentMode = paymentArrayList.get(j);
                // Reuses the stored payment for this invoice and mode when there is one, keeping
                // its amount, otherwise starts a blank record.
                InvoicePayment invoicePaymentArray = billingDatabaseHandler.getSingleInvoicePayment(ConfigConstants.invoice_id, paymentMode.getId());
                if (invoicePaymentArray == null) invoicePaymentArray = new InvoicePayment();
                else CommonFunctions.isLogPrintValue("VV", "" + invoicePaymentArray.getAmount());

                invoicePaymentArray.setInvoice_id(ConfigConstants.invoice_id);
                invoicePaymentArray.setPayment_id(paymentMode.getId());
                invoicePaymentArray.setName(paymentMode.getName());
                // Only Cash takes the amount found above; other modes keep the stored amount or
                // the blank default.
                if (paymentMode.getName().equalsIgnoreCase("Cash"))
                    invoicePaymentArray.setAmount(cash);

                invoicePaymentArrayList.add(invoicePaymentArray);
            }
        }


        addLayout = findViewById(R.id.dynamicLayoutParent);

        // Must run before setData, because setData calls setPending, which writes to txtPending
        // bound here.
        mappedAllViews();

        CommonFunctions.isLogPrintValue("Update Payment List", String.valueOf(paymentArrayList.size()));

        setData();

    }

    private void mappedAllViews() {
        try {

            SwitchCompat switchCompat = findViewById(R.id.btnSwitch);
            switchCompat.setVisibility(View.GONE);

            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(this));
            tvTitleActionBar.setText(getString(R.string.txt_payment_mode));

            tvActionBarRightText = findViewById(R.id.ivActionBarRightText);
            tvActionBarRightText.setVisibility(View.VISIBLE);
            tvActionBarRightText.setText(getString(R.string.str_done));

            // Closes the screen without writing anything, discarding the amounts typed so far.
            findViewById(R.id.tvActionBarLeftText).setOnClickListener(v -> finish());

            TextView txtTotal = findViewById(R.id.txtTotal);
            txtPending = findViewById(R.id.txtPending);

            txtTotal.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total)));
            txtPending.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(total)));

            Button buttontest = findViewById(R.id.buttontest);


            // Each entry, including zero amounts and rows hidden by setData, goes to
            // addInvoicePayment; nothing is saved while the amount is still pending.
            tvActionBarRightText.setOnClickListener(v -> {
                if (checkPendingstatus()) {
                    if (paymentArrayList.size() != 0) {
                        for (int i = 0; i < invoicePaymentArrayList.size(); i++) {
                            billingDatabaseHandler.addInvoicePayment(invoicePaymentArrayList.get(i));
                        }
                    }
                    finish();
                } else {
                    CommonFunctions.toastLong(PaymentModesActivity.this, "Amount is Still Pending");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops the first character of the pending label, the start of the str_rs prefix, and passes
     * only if the rest is exactly "0". With a one-character prefix, "₹0" passes while "₹0.5" or
     * "₹-20" does not.
     */
    private Boolean checkPendingstatus() {

        String check = txtPending.getText().toString().substring(1);
        Boolean b = false;
        if (check.equalsIgnoreCase("0")) {
            b = true;
        }
        return b;
    }


    /**
     * Shows total less the amount entered so far; for example total 500 and enter 200 show 300.
     */
    public void setPending(double enter) {
        double pending = total - enter;

        txtPending.setText(String.format("%s%s", getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(pending)));
    }

    /**
     * Rebuilds every amount row from invoicePaymentArrayList, so earlier rows are removed first;
     * the final loop only sums nonzero amounts into a local value.
     */
    private void setData() {
        addLayout.removeAllViews();
        double totalPendingClientBalance = 0.0;

        if (invoicePaymentArrayList.size() != 0) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < invoicePaymentArrayList.size(); i++) {


                Objects.requireNonNull(inflater);
                // The row is inflated before the Mswipe check, so a skipped Mswipe entry's view is
                // simply dropped.
                View view = inflater.inflate(R.layout.list_row_payment_mode, null);

                final TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgPtype = view.findViewById(R.id.imgPtype);
                final EditText txtAmmount = view.findViewById(R.id.txtAmmount);

                // Mswipe without stored credentials is skipped
                if (invoicePaymentArrayList.get(i).getName().equalsIgnoreCase("Mswipe")) {
                    String userName = CommonFunctions.getPrefsData(this, ConfigConstants.mswipeUserId, "");
                    String password = CommonFunctions.getPrefsData(this, ConfigConstants.mswipePin, "");
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                        // Only the row is skipped; its entry stays in the list, so Done still
                        // saves it with whatever amount it already holds.
                        continue;
                    }
                }

                txtAmmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter()});

                // Both views carry the list index so a row can be matched to its InvoicePayment
                // entry.
                txtName.setTag(i);
                txtAmmount.setTag(i);

                final String pname = invoicePaymentArrayList.get(i).getName();
                txtName.setText(pname);
                CommonFunctions.setPaymentImage(PaymentModesActivity.this, pname, imgPtype);

                // The preselected mode starts with the whole total, so pending drops to zero at
                // once; its stored amount is replaced.
                if (paymentMode.equalsIgnoreCase(invoicePaymentArrayList.get(i).getName())) {
                    setPaymentModeType(paymentMode, txtAmmount);
                    invoicePaymentArrayList.get(i).setAmount(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(total)));
                    setPending(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(total)));
                    txtAmmount.setSelection(txtAmmount.getText().toString().length());
                    txtAmmount.requestFocus();
                } else if (invoicePaymentArrayList.get(i).getAmount() != 0) {
                    // Other modes show a nonzero saved amount; a zero amount leaves the field
                    // empty.
                    txtAmmount.setText(String.valueOf(invoicePaymentArrayList.get(i).getAmount()));
                }


                final int index = i;
                // Added after the prefill above, so the prefilled text does not run these
                // callbacks.
                txtAmmount.addTextChangedListener(new TextWatcher() {
                    // This remembers the last one-character value before it changes. A lone
                    // "." is treated as 0.
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (s.toString().length() == 1) {
                            if (s.toString().equalsIgnoreCase(".")) {
                                tempStr = "0.";
                            } else {
                                tempStr = s.toString();
                            }
                        }
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (s.length() > 0) {

                            // A lone "." counts as 0 rather than being parsed.
                            if (s.toString().equalsIgnoreCase(".")) {
                                invoicePaymentArrayList.get(index).setAmount(0.0);
                            } else {
                                invoicePaymentArrayList.get(index).setAmount(CommonFunctions.checkisEmptyDoubleValue(s.toString()));
                            }

                            // payTotal is the sum of every row, including this one.
                            double payTotal = getOtherRowsTotal(index) + invoicePaymentArrayList.get(index).getAmount();

                            CommonFunctions.isLogPrintValue("VVACCOUNTTotal ", "" + total);
                            CommonFunctions.isLogPrintValue("VVACCOUNTTotalS ", "" + payTotal);

                            // Entries up to the total only move the pending label; for example
                            // total 500, other rows 300 and 150 typed here give payTotal 450 and
                            // pending 50.
                            if (total >= payTotal) {
                                setPending(payTotal);
                            } else if (s.toString().length() != 0) {
                                double temp = CommonFunctions.checkisEmptyDoubleValue(s.toString());
                                CommonFunctions.isLogPrintValue("VALUESHow", "temp:::: " + temp);
                                CommonFunctions.isLogPrintValue("VVACCOUNT_ ", "" + temp);

                                // With other rows at 300 and 250 typed here, payTotal is 550 and
                                // the field is cleared, but only while it has focus; an unfocused
                                // field keeps the stored overpayment.
                                if (getCurrentFocus() == txtAmmount) {
                                    try {
                                        txtAmmount.clearFocus();
                                        // Clearing the text runs afterTextChanged with an empty
                                        // value, which resets this entry to 0 and recomputes
                                        // pending.
                                        txtAmmount.setText("");
                                        CommonFunctions.toastLong(PaymentModesActivity.this, "Please Enter Correct Pending Amount");
                                        txtAmmount.requestFocus(txtAmmount.getText().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    public void afterTextChanged(Editable s) {

                        // A cleared field zeroes its entry, and pending becomes the total less
                        // the amounts of the other rows.
                        if (s.toString().length() == 0) {
                            // Because the watcher zeroed nothing yet, getOtherRowsTotal excludes
                            // this row explicitly; with total 500 and other rows at 300, pending
                            // becomes 200.
                            double pending = total - getOtherRowsTotal(index);
                            if (pending <= total) {
                                invoicePaymentArrayList.get(index).setAmount(0.0);
                                txtPending.setText(String.format("%s%s", getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(pending)));
                            }
                        }
                    }
                });

                addLayout.addView(view);
            }
        }

        for (int i = 0; i < invoicePaymentArrayList.size(); i++) {
            if (invoicePaymentArrayList.get(i).getAmount() != 0) {
                totalPendingClientBalance = totalPendingClientBalance + invoicePaymentArrayList.get(i).getAmount();
            }
        }
    }

    /**
     * Adds every entry's amount except the one at skipIndex; with amounts 100, 0 and 250 and
     * skipIndex 2 it returns 100.
     */
    private double getOtherRowsTotal(int skipIndex) {
        double paid = 0.0;
        for (int i = 0; i < invoicePaymentArrayList.size(); i++) {
            if (i != skipIndex) paid = paid + invoicePaymentArrayList.get(i).getAmount();
        }
        return paid;
    }

    /**
     * Each case, default included, writes the same rounded total, so the chosen field starts at
     * the full bill whatever the mode's name.
     */
    private void setPaymentModeType(String paymentMode, EditText txtAmmount) {

        switch (paymentMode) {
            case "Cash":
                txtAmmount.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(total)));
                break;

            case "UPI Link":
            case "UPI QR":
            case "Google Pay UPI":
            case "PhonePe":
            case "PayTM":
            case "Mobikwik":
            case "BharatPay":
                txtAmmount.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(total)));
                break;

            case "Swiggy":
            case "Zomato":
            case "Sodexos":
                txtAmmount.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(total)));
                break;

            case "Debit Card":
            case "Credit Card":
            case "Mswipe":
            case "MswipeQR":
                txtAmmount.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(total)));
                break;

            default:
                txtAmmount.setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(total)));
                break;
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    private Activity getContext() {
        return this;
    }
}
