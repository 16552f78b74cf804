/*
 * Lets the user split an invoice total across the store's enabled payment modes. The split is then
 * either passed to CommonFunctions.createJsonPayment or written to the billing database. initViews
 * reads the total, invoice and customer details and the invoice's current payments from the
 * intent. setInvoicePaymentArrayList then builds duplicateList with one ChangePaymentBeans per
 * enabled mode, prefilled with the amount already paid that way. The list is shared with
 * PaymentModeAdapter, which reports back through selectBusiness to refresh the remaining-amount
 * text. Card and QR results come back through onActivityResult and open the shared Mswipe status
 * dialog.
 */
package com.app.pogo91.invoiceHistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.InvoicePayment;
import com.app.interfaces.PaymentModeListener;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;
import com.app.room.BillingDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.List;

public class ChangePaymentModeActivity extends AppCompatActivity implements View.OnClickListener, PaymentModeListener {

    private Activity activity;
    /**
     * One bean per displayed mode, in the order the store settings return the enabled modes; the
     * adapter and every total calculation here read these same objects.
     */
    List<ChangePaymentBeans> duplicateList;
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    BillingDatabaseHandler billingDatabaseHandler;
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    /**
     * Invoice total as text, rounded once in initViews and parsed back to a double wherever totals
     * are compared.
     */
    String ConstantTotalAmount = "";
    private String rs = "";
    private ArrayList<InvoicePayment> invoicePaymentOriginal;
    private TextView totalAmountTxt;
    boolean isSaleRegister = false;
    private String invoiceId = "";
    private String customerID = "";
    private String customerPhnNumber = "";
    double pendingAmt = 0;
    int checkStatus = 0;
    boolean isChnagePaymentMode;
    double mqrAmount = 0;
    /**
     * The amount the invoice originally paid by Credit, passed to createJsonPayment together with
     * the new split.
     */
    double credit_oldAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_payment_mode_layout);
        activity = this;
        duplicateList = new ArrayList<>();

        initViews();
    }

    private void initViews() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                ConstantTotalAmount = bundle.getString("TotalAmount");
                ConstantTotalAmount = CommonFunctions.roundTwoDemimalORInt(ConstantTotalAmount);
                invoiceId = bundle.getString("invoiceID");
                customerPhnNumber = bundle.getString("customerPhn");
                customerID = bundle.getString("customer_id");
                isChnagePaymentMode = bundle.getBoolean("isChnagePaymentMode", false);
                // The serialized list is cast without a check. If it is missing and any mode is
                // enabled, the lookup in setInvoicePaymentArrayList throws, its catch prints the
                // error, and the list gets no adapter.
                invoicePaymentOriginal = (ArrayList<InvoicePayment>) bundle.getSerializable("PaymentModeList");
                // An empty total leaves pendingAmt at 0.
                if (!ConstantTotalAmount.isEmpty()) {
                    pendingAmt = CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount);
                }

                isSaleRegister = bundle.getBoolean("isSaleRegister", false);
            }

            findViewById(R.id.tvActionBarLeftText).setOnClickListener(this);
            findViewById(R.id.ivActionBarRightText).setOnClickListener(this);

            TextView tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            rs = getResources().getString(R.string.str_rs);
            totalAmountTxt = findViewById(R.id.txtTotal);
            totalAmountTxt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(ConstantTotalAmount)));
            tvTitleActionBar.setText(getString(R.string.change_payment_mode));

            storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(activity);
            billingDatabaseHandler = new BillingDatabaseHandler(activity);
            paymentArrayList = storeSettingDatabaseHandler.getEnable();
            setInvoicePaymentArrayList();

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    private void setInvoicePaymentArrayList() {
        try {
            // For each enabled mode, the original payments are matched by case-insensitive name,
            // and a later duplicate overwrites the amount. Example: original Cash 300 and UPI 200
            // against enabled Cash, Card and UPI give beans Cash 300, Card with no amount
            // assigned, and UPI 200.
            int size = paymentArrayList.size();
            for (int i = 0; i < size; i++) {
                ChangePaymentBeans changePaymentBeans = new ChangePaymentBeans();

                for (int j = 0; j < invoicePaymentOriginal.size(); j++) {
                    if (invoicePaymentOriginal.get(j).getName().equalsIgnoreCase(paymentArrayList.get(i).getName())) {
                        changePaymentBeans.setId(paymentArrayList.get(i).getId());
                        changePaymentBeans.setName(paymentArrayList.get(i).getName());
                        changePaymentBeans.setAmount(CommonFunctions.checkisEmptyDoubleValue(invoicePaymentOriginal.get(j).getAmount()));

                        CommonFunctions.isLogPrintValue("PAYMENTVALUESMode",changePaymentBeans.getName()+"___"+changePaymentBeans.getAmount());

                        if (changePaymentBeans.getName().equalsIgnoreCase("Credit")) {
                            credit_oldAmount = changePaymentBeans.getAmount();

                        }
                    }
                }


                // Offline, Credit is left out of the list, though its original amount may already
                // have been copied into credit_oldAmount above.
                if (!CommonFunctions.isNetworkAvailable(activity)) {
                    if (!paymentArrayList.get(i).getName().equalsIgnoreCase("Credit")) {
                        changePaymentBeans.setId(paymentArrayList.get(i).getId());
                        changePaymentBeans.setName(paymentArrayList.get(i).getName());
                        duplicateList.add(changePaymentBeans);
                    }
                } else {
                    changePaymentBeans.setId(paymentArrayList.get(i).getId());
                    changePaymentBeans.setName(paymentArrayList.get(i).getName());
                    duplicateList.add(changePaymentBeans);
                }

            }
            try {
                RecyclerView paymentmodeListview = findViewById(R.id.paymentModeList_RecyclerView_ID);
                paymentmodeListview.setLayoutManager(new GridLayoutManager(this, 2));
                // With no item animator and a 30-row view cache, up to 30 off-screen rows stay
                // built instead of being rebound.
                paymentmodeListview.setItemAnimator(null);
                paymentmodeListview.setItemViewCacheSize(30);
                paymentmodeListview.setAdapter(new PaymentModeAdapter(this, duplicateList, this, ConstantTotalAmount));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvActionBarLeftText:
                Intent dataIntent = new Intent();
                dataIntent.putExtra("MESSAGE", "message");
                // The left toolbar action returns result code 501 with a MESSAGE extra, distinct
                // from the RESULT_OK that a successful save sets.
                setResult(501, dataIntent);
                finish();
                break;


            case R.id.ivActionBarRightText:
                CommonFunctions.hideKeyboard(this, totalAmountTxt);

                // The sale-register and change-mode flows hand the whole split to
                // createJsonPayment with no sum check here; only the remaining flow writes to the
                // local database.
                if (isSaleRegister || isChnagePaymentMode) {
                    CommonFunctions.createJsonPayment(activity, duplicateList, ConstantTotalAmount,
                            mqrAmount, invoiceId, customerPhnNumber, isSaleRegister, checkStatus, credit_oldAmount, customerID);
                } else {
                    selectedPaymentModeStoreDB();
                }
                break;
        }

    }

    void selectedPaymentModeStoreDB() {
        if (duplicateList != null) {
            double totalAmount = 0;
            int amountCount = 0;
            int selected_paymentPos = 0;
            int size = duplicateList.size();
            //Delete Invoice Payment
            billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
            for (int i = 0; i < size; i++) {
                ChangePaymentBeans changePaymentBeans = duplicateList.get(i);
                if (changePaymentBeans.getAmount() > 0) {
                    amountCount = amountCount + 1;
                    // Records the 1-based position of the last mode with an amount, and Cash
                    // forces 0. Example: an amount only on the third mode gives 3; an amount only
                    // on Cash gives 0.
                    selected_paymentPos = i + 1;
                    com.app.room.db.table.InvoicePayment invoicePayment = new com.app.room.db.table.InvoicePayment();
                    if (changePaymentBeans.getName().equalsIgnoreCase("Cash")) {
                        selected_paymentPos = 0;
                    }
                    // Credit, UPI Link and Digital Payment Link need a customer phone. The check
                    // applies only to modes with an amount and returns before the sum is compared.
                    if (customerPhnNumber.isEmpty() && (changePaymentBeans.getName().equalsIgnoreCase("Credit") || changePaymentBeans.getName().equalsIgnoreCase("UPI Link") || changePaymentBeans.getName().equalsIgnoreCase("Digital Payment Link"))) {
                        CommonFunctions.getDialog(activity, "Error.!", "Please select Customer");
                        return;
                    }
                    invoicePayment.setInvoice_id(ConfigConstants.invoice_id);
                    invoicePayment.setPayment_id(changePaymentBeans.getId());
                    invoicePayment.setName(changePaymentBeans.getName());
                    invoicePayment.setAmount(changePaymentBeans.getAmount());

                    billingDatabaseHandler.addInvoicePayment(invoicePayment);
                    totalAmount = totalAmount + changePaymentBeans.getAmount();

                }
            }

            // Exact double comparison. Example: a total of 500 with Cash 300 and Card 200 passes,
            // while Cash 300 and Card 150 shows the error and keeps the screen open.
            if (totalAmount != CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount)) {
                CommonFunctions.getDialog(activity, "Invalid Amount", "Please enter Total Amount " + CommonFunctions.roundTwoDemimalORInt(ConstantTotalAmount));
            } else {
                // Only a single-mode payment publishes its position to CollectPaymentActivity and
                // sets RESULT_OK; a split payment finishes with no result set.
                if (amountCount == 1) {
                    CollectPaymentActivity.selectedPaymentPos = selected_paymentPos;
                    setResult(Activity.RESULT_OK, new Intent());
                }
                finish();
            }
        }
    }

    @Override
    public void selectBusiness(int pos, double totalAmount) {
        try {
            CommonFunctions.isLogPrintValue("PaymentModeSelected__" + pos, "__" + totalAmount + "____Size: " + duplicateList.size());

            // When pos is 201, the given amount is shown as is; any other pos recomputes the text
            // from the bean amounts.
            if (pos == 201) {
                totalAmountTxt.setText(rs + CommonFunctions.roundTwoDemimalORInt(totalAmount));
            } else {
                double totalAmt = 0;
                for (int i = 0; i < duplicateList.size(); i++) {
                    totalAmt = totalAmt + duplicateList.get(i).getAmount();
                }
                // Example: with a total of 1000, beans summing to 700 and totalAmount 700, the
                // text shows 300. If totalAmount exceeds the total, the full total is shown only
                // while the bean sum does not exceed totalAmount; otherwise the text is left
                // unchanged.
                if (totalAmount <= CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount)) {
                    totalAmt = CommonFunctions.checkisEmptyDoubleValue(ConstantTotalAmount) - totalAmt;
                    totalAmountTxt.setText(rs + CommonFunctions.roundTwoDemimalORInt(totalAmt));
                } else if (!(totalAmt > totalAmount)) {
                    totalAmountTxt.setText(rs + CommonFunctions.roundTwoDemimalORInt(ConstantTotalAmount));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == CommonFunctions.MSWIPE_CARD_REQUEST_CODE) {
            if (requestCode == RESULT_OK) {
                boolean status = data.getBooleanExtra("status", false);
                String statusMessage = data.getStringExtra("statusMessage");
                data.getExtras().getString("AuthCode");
                data.getExtras().getString("RRNo");
                // For the card request, status true opens the dialog with 1, and false opens it
                // with 0 and toasts the returned statusMessage.
                if (status) {
                    showDialogMswipeMethd(ChangePaymentModeActivity.this, 1);

                } else {
                    showDialogMswipeMethd(ChangePaymentModeActivity.this, 0);
                    CommonFunctions.toastShort(ChangePaymentModeActivity.this, statusMessage);
                }
            } else {
                boolean status = data.getBooleanExtra("status", false);
                String statusMessage = data.getStringExtra("statusMessage");
                if (status) {
                    showDialogMswipeMethd(ChangePaymentModeActivity.this, 1);
                } else {
                    showDialogMswipeMethd(ChangePaymentModeActivity.this, 0);
                    CommonFunctions.toastShort(ChangePaymentModeActivity.this, statusMessage);
                }
            }
        } else if (data != null) {
            // For the Mswipe QR request, only MESSAGE 1 shows the success dialog. Other values are ignored.
            if (requestCode == CommonFunctions.MSWIPE_QR_REQUEST_CODE) {
                int messageSocket = data.getIntExtra("MESSAGE", 0);
                if (messageSocket == 1) {
                    showDialogMswipeMethd(ChangePaymentModeActivity.this, 1);
                }
            }
        }

    }

    private void showDialogMswipeMethd(Activity activity, int status) {

        // Passes the current split and invoice context to the shared dialog; its result callback
        // is empty, so nothing in this activity reacts to the outcome.
        CommonFunctions.showDialogMswipe(activity, duplicateList, status,
                ConstantTotalAmount, mqrAmount, invoiceId, customerPhnNumber, isSaleRegister,
                new CommonFunctions.OnDialogClickListener() {
                    @Override
                    public void onNetWorkCallResult(String result) {
                    }
                });
    }


}
