/*
 * Collects a supplier invoice number and an invoice date and hands them back to the calling
 * activity. Callers build the launch intent with getIntent, which pre-fills both fields under the
 * same keys onClickSave uses for the result, so a caller reads the values back with
 * BUNDLE_INVOICE_NO and BUNDLE_INVOICE_DATE. Leaving by the back icon returns no data.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pogo91.CommonActivity;
import com.app.pogo91.QuestionAlertDialog;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.Calendar;

public class GrnPurchaseCheckoutSupplierInfo extends CommonActivity implements View.OnClickListener {

    private TextView edtSupplierNo, btnInvoiceDate;

    public static final int RESULT_SUPPLIER_INFO = 164;


    public static final String BUNDLE_INVOICE_NO = "SUPPLIER_NO";
    public static final String BUNDLE_INVOICE_DATE = "SUPPLIER_DATE";


    /**
     * Either value may be null, in which case the matching field starts empty.
     */
    public static Intent getIntent(Activity activity, String invoiceValue, String invoichDate) {
        Intent intent = new Intent(activity, GrnPurchaseCheckoutSupplierInfo.class);
        intent.putExtra(BUNDLE_INVOICE_NO, invoiceValue);
        intent.putExtra(BUNDLE_INVOICE_DATE, invoichDate);
        return intent;
    }

    @Override
    public int getContentId() {
        return R.layout.grn_purchase_checkout_invoice;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        setTitle();
        intializeView();

    }

    private void setTitle() {
        TextView txt_header = findViewById(R.id.txt_header);

        txt_header.setText( getResources().getString(R.string.str_invoice_details));
    }


    private void intializeView() {
        edtSupplierNo = findViewById(R.id.edt_supplier_no);
        btnInvoiceDate = findViewById(R.id.txt_invoice_date);
        ImageView img_drop_down = findViewById(R.id.img_drop_down);

        findViewById(R.id.img_back).setOnClickListener(this::onClickBack);
        // The drop-down icon also saves rather than opening a list.
        img_drop_down.setOnClickListener(this::onClickSave);
        findViewById(R.id.btn_finish).setOnClickListener(this::onClickBack);
        ((Button)findViewById(R.id.btn_finish)).setOnClickListener(this::onClickSave);

        edtSupplierNo.setText(getIntent().getStringExtra(BUNDLE_INVOICE_NO));
        btnInvoiceDate.setText(getIntent().getStringExtra(BUNDLE_INVOICE_DATE));

        btnInvoiceDate.setOnClickListener(this::datePicker);

    }

    public void onClickSave(View view) {
        // Both fields must be non-empty: a missing number shows an inline error and takes focus, a
        // missing date only a toast, and neither case finishes the screen.
        if (edtSupplierNo.getText().toString().length() == 0) {
            edtSupplierNo.setError("Please enter Supplier Invoice Number");
            edtSupplierNo.requestFocus();
            return;
        } else if (btnInvoiceDate.getText().toString().length() == 0) {
            CommonFunctions.toastLong(this, "Please select Invoice Date");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_INVOICE_NO, edtSupplierNo.getText().toString());
        intent.putExtra(BUNDLE_INVOICE_DATE, btnInvoiceDate.getText().toString());
        // RESULT_OK carries both values as extras; the back path only calls finish, which leaves
        // the default cancelled result.
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClickBack(View view) {
        finish();
    }


    public void datePicker(View view) {
        // The picker opens on today's date each time, not on the date already shown.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, (datepicker, selectedyear, selectedmonth, selectedday) -> {

            // The picker's month is zero-based, hence the +1, and no zero padding is added, so
            // year Y with month index 2 and day 5 gives "Y-3-5".
            btnInvoiceDate.setText(String.format("%d-%d-%d",selectedyear, selectedmonth + 1,selectedday));

        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    @Override
    public void onClick(View view) {
        // Each info icon opens a QuestionAlertDialog with a short hint for its field.
        switch (view.getId()) {
            case R.id.img_invoice_date_info:
                new QuestionAlertDialog(this, "Enter Invoice Date");
                break;
            case R.id.img_supplier_invoice_number_info:
                new QuestionAlertDialog(this, "Enter Supplier Invoice Number");
                break;
        }
    }
}
