/*
 * Reads an amount and opens the payment-mode screen with the whole amount preset as one cash line.
 * When that screen returns OK with a non-empty "payment_mode" string, the bill is posted. The
 * amount field is captured when Collect is tapped; the post and the success line use it, and it
 * survives recreation through the saved state. On success the returned invoice id is shown and the
 * inputs are cleared; on any failure the inputs are kept for a retry.
 */
package com.app.pogo91.HomePackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.beans.InvoicePayment;
import com.app.beans.User;
import com.app.pogo91.custom.SharedPref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.invoiceHistory.ChangePaymentModeActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sale register (billing frame 16, shown when the store switches its "Sale register" billing
 * tab on): a quick bill of an amount without items. The amount is split over payment modes in
 * {@link ChangePaymentModeActivity} (opened as a sale-register payment, which hands the split back
 * as the "payment_mode" JSON), then posted to /api/store/v3/sale-invoice/. Its local invoice id
 * carries "INVSaleReg", by which the bill history opens it as a sale-register bill.
 */
public class SaleRegisterFragment extends Fragment implements View.OnClickListener {

    /** Request code of the payment-mode screen. */
    private static final int PAYMENT_REQUEST_CODE = 302;

    /**
     * Captured in onCreateView and used as the context inside the network callbacks.
     */
    private Activity mActivity;
    private EditText amountEditText, remarksEditText;
    private TextView lastBillTextView;
    private ProgressBar loader;
    /**
     * The amount captured when Collect was tapped. Edits typed while the payment screen is open do
     * not change the posted bill.
     */
    private double amount = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sale_register, container, false);
        mActivity = getActivity();
        if (savedInstanceState != null) {
            // Restored because the payment result can arrive after the fragment was recreated, and
            // the post must still use the amount the payment screen was opened with.
            amount = savedInstanceState.getDouble("amount", 0);
        }
        amountEditText = rootView.findViewById(R.id.amount_EditText_ID);
        remarksEditText = rootView.findViewById(R.id.remarks_EditText_ID);
        lastBillTextView = rootView.findViewById(R.id.lastBill_TextView_ID);
        loader = rootView.findViewById(R.id.loader_progress_Bar_ID);
        // Hidden until a post is in flight.
        loader.setVisibility(View.GONE);
        rootView.findViewById(R.id.img_menu).setOnClickListener(this);
        rootView.findViewById(R.id.collect_TextView_ID).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("amount", amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu:
                // The menu icon does nothing when the fragment is not inside HomeActivity.
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).drawerMenu();
                }
                break;
            case R.id.collect_TextView_ID:
                openPaymentMode();
                break;
        }
    }

    /**
     * Opens the payment modes for the typed amount, all of it in cash to start with.
     */
    private void openPaymentMode() {
        amount = CommonFunctions.checkisEmptyDoubleValue(amountEditText.getText().toString().trim());
        // Zero or negative amounts are rejected before the payment screen opens.
        if (amount <= 0) {
            amountEditText.setError(getString(R.string.str_enter_amount));
            return;
        }
        CommonFunctions.hideKeyboard(mActivity, amountEditText);
        ArrayList<InvoicePayment> invoicePayments = new ArrayList<>();
        InvoicePayment cash = new InvoicePayment();
        cash.setName("Cash");
        // The same rounded amount is used for the cash line and for TotalAmount, so the preset
        // split matches the total.
        cash.setAmount(CommonFunctions.roundTwoDemimalORInt(amount));
        invoicePayments.add(cash);
        Intent paymentmodeIntent = new Intent(mActivity, ChangePaymentModeActivity.class);
        // No invoice or customer exists yet, so these extras are empty.
        paymentmodeIntent.putExtra("invoiceID", "");
        paymentmodeIntent.putExtra("TotalAmount", CommonFunctions.roundTwoDemimalORInt(amount));
        paymentmodeIntent.putExtra("isChnagePaymentMode", false);
        paymentmodeIntent.putExtra("customerPhn", "");
        paymentmodeIntent.putExtra("isSaleRegister", true);
        paymentmodeIntent.putExtra("PaymentModeList", invoicePayments);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(paymentmodeIntent, PAYMENT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result posts nothing, and the typed amount stays in place for
        // another try.
        if (requestCode == PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String paymentMode = data.getStringExtra("payment_mode");
            if (paymentMode != null && !paymentMode.isEmpty()) {
                postSaleRegister(paymentMode);
            }
        }
    }

    /**
     * Posts the amount with its payment modes as a sale-register bill.
     */
    private void postSaleRegister(String paymentMode) {
        // Nothing is posted offline, and the inputs are left as they are.
        if (!CommonFunctions.isInternetAvailable(mActivity)) {
            return;
        }
        User user = SharedPref.getUser(mActivity);
        HashMap<String, Object> data = new HashMap<>();
        data.put("store_id", CommonFunctions.checkString(user.getStore_id()));
        // The id is built as UTC time, "$", device id, "#", user id and then "_INVSaleReg", so
        // each bill from a device and user gets its own id.
        data.put("local_invoice_id", CommonFunctions.currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() + "_INVSaleReg");
        data.put("total", CommonFunctions.roundTwoDemimalORInt(amount));
        data.put("payment_mode", paymentMode);
        data.put("remarks", remarksEditText.getText().toString().trim());
        data.put("billed_by", CommonFunctions.checkString(user.getName()));
        data.put("platform", "0");
        // Shown until one of the two callbacks hides it.
        loader.setVisibility(View.VISIBLE);
        APIClient.getClient().create(ApiInterface.class).postSaleRegister("Token " + user.getToken(), data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    // A null body becomes an empty string, which is not valid JSON; the catch then
                    // shows the generic error toast.
                    JSONObject obj = new JSONObject(response.body() != null ? response.body().string() : "");
                    String message = CommonFunctions.isTagExists(obj, "message");
                    // On success the last-bill line shows the returned invoice id with the posted
                    // amount, and both inputs are cleared. The amount field itself is re-read on
                    // the next Collect.
                    if (CommonFunctions.isTagExists(obj, "code").equals("200")) {
                        lastBillTextView.setText(getString(R.string.str_sale_register_saved,
                                CommonFunctions.isTagExists(obj, "invoice_id"), CommonFunctions.roundTwoDemimalORInt(amount)));
                        amountEditText.setText("");
                        remarksEditText.setText("");
                        CommonFunctions.toastShort(mActivity, message);
                    } else {
                        // Any other code shows the server's message in a dialog and keeps the
                        // inputs.
                        CommonFunctions.showDIalogMethod(mActivity, "Oops!", message, R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    CommonFunctions.trackCrash(e);
                    CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                loader.setVisibility(View.GONE);
                // A transport failure leaves the amount and remarks in place so the user can
                // collect again.
                CommonFunctions.toastShort(mActivity, "Network Error! Please try again");
            }
        });
    }
}
