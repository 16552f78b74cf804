/*
 * Records one ledger entry for a single customer, either money received from them or credit given
 * to them, and posts it to the server with an amount, date, remarks, payment mode and an optional
 * bill image. The intent's "customer_id" and "check" extras select the customer and the direction,
 * and the direction decides the colours, the header wording and which payment modes do extra work.
 * On save, the input is validated and then posted at once, or first charged through the Mosambee
 * SDK, whose result arrives in onResult. Card and QR modes build duplicateList and report back
 * through onActivityResult and showDialogMswipeMethd. The chosen mode, the date, the image path
 * and the direction are held in fields that these callbacks read later.
 */
package com.app.pogo91.udharKhataBook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.PaymentModeAdapter;
import com.app.beans.InvoicePayment;
import com.app.common.DataResponse;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.invoiceHistory.ChangePaymentBeans;
import com.app.pogo91.invoiceHistory.ChangePaymentModeActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.PaymentMode;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.mosambee.lib.ResultData;
import com.mosambee.lib.TransactionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Implements TransactionResult so that the Mosambee SDK started in checkMosambeePayment reports
 * back to this activity through onResult and onCommand.
 */
public class ReceiveMoneyActivity extends AppCompatActivity implements View.OnClickListener, TransactionResult {
    /**
     * Request code for the storage-permission request in onCreate. PAYMENT_REQUEST_CODE holds the
     * same value, 301, but is only used with startActivityForResult.
     */
    public static final int ACTIVITY_REQUEST_CODE = 301;
    private static final int PAYMENT_REQUEST_CODE = 301;
    private EditText amount_editText, remarksEditText;
    private TextView dateText, fileNameTxtView;
    /**
     * Currency symbol from resources. It is placed directly before every amount shown in the
     * header and the balance line.
     */
    private String rs;
    CommonAPICalls apiCalls;
    /**
     * Customer id from the "customer_id" extra, or 0 if the extra is missing. It is used for the
     * local customer lookup and sent with the ledger entry.
     */
    int customerID = 0;
    private Activity mActivity;
    private ProductDatabaseHandler productDatabaseHandler;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Replaced in onCreate by the enabled payment modes from getEnable(). paymentTypeListing walks
     * this list, not the adapter's list, when it builds duplicateList.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();

    private ProgressBar progressBar;
    private CustomerDetails customerDetails;
    /**
     * Fixed at 0. openPaymentMode sends it, after amountRoundOff, as the TotalAmount extra.
     */
    private final double totalAmount = 0;
    /**
     * Amount text as it was when a payment mode was last tapped: parsed, formatted by
     * roundTwoDemimalORInt and parsed again. It is passed to createJsonPayment.
     */
    private double ConstantTotalAmount = 0;
    /**
     * Amount assigned to the selected mode's entry in duplicateList. It becomes the whole entered
     * amount for "Mswipe" and stays 0.0 for every other mode.
     */
    private double mqrAmount = 0;
    /**
     * Amount of the "UPI QR" entry in duplicateList. It is reset to 0 on each mode tap and again
     * at the start of paymentTypeListing.
     */
    private double upiQRAmount = 0;
    private PaymentModeAdapter paymentModeAdapter;
    /**
     * Stays "Cash" until the user taps a mode. The value is sent to the API, and "mosambee" (any
     * case) sends a receive entry through the card SDK first.
     */
    private String paymentModeName = "Cash";
    private final String SALEREGISTER_INVOICEID = "";
    private ArrayList<InvoicePayment> invoicePayments;
    /**
     * True when money is received from the customer (green styling, balance line, card and QR
     * handling). False when credit is given (red styling, direct post).
     */
    boolean checkValue = false;
    /**
     * Rebuilt by paymentTypeListing with one bean per enabled mode. It is read by
     * createJsonPayment and by the Mswipe result dialog.
     */
    private final List<ChangePaymentBeans> duplicateList = new ArrayList<>();
    /**
     * Path of the attached bill image. It starts empty, the cancel button sets it to null, and
     * whatever it holds is sent by updateCustomerKhataBook.
     */
    private String selectedImagePath = "";
    private final String currentLang = "";
    /**
     * Entry date in yyyy-MM-dd form as sent to the server. While it is empty,
     * updateCustomerKhataBook refuses to post.
     */
    private String selectDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_recieve_money_layout);
        mActivity = this;
        productDatabaseHandler = new ProductDatabaseHandler(this);
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
        // Loaded before initView, because initView ends in paymentModeMethod, whose tap handler
        // reads this list through paymentTypeListing.
        paymentArrayList = storeSettingDatabaseHandler.getEnable();

        // Runtime permission requests exist only from API 23. The screen is built right away
        // without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(PERMISSION, ACTIVITY_REQUEST_CODE);
        }
        // A failure during setup is only logged, so the activity stays open with whatever views
        // were already wired.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        // Resets the shared static index CollectPaymentActivity.selectedPaymentPos to 0 before
        // this screen builds its payment-mode list.
        CollectPaymentActivity.selectedPaymentPos = 0;
        // The toolbar save icon is hidden; saving is done only through save_layout.
        findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
        ImageView img_backBtn = findViewById(R.id.img_backbtn);
        fileNameTxtView = findViewById(R.id.tagName_textView_ID);
        img_backBtn.setOnClickListener(this);
        amount_editText = findViewById(R.id.price_EditView_ID);
        remarksEditText = findViewById(R.id.remarks_note_ID);
        TextView tvActionBarTitle = findViewById(R.id.tvActionBarTitleText);
        rs = getResources().getString(R.string.str_rs);
        LinearLayout save_layout = findViewById(R.id.save_layout_ID);
        save_layout.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar_cyclic);

        Intent getIntent = getIntent();
        if (getIntent != null) {
            customerID = getIntent.getIntExtra("customer_id", 0);
            checkValue = getIntent.getBooleanExtra("check", false);
            // Credit entries get a red spinner tint and a red save button. Receive entries only
            // get a green spinner.
            if (!checkValue) {
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mActivity, R.color.credit_red), android.graphics.PorterDuff.Mode.MULTIPLY);
                save_layout.setBackgroundTintList(mActivity.getResources().getColorStateList(R.color.red_100));
            } else {
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mActivity, R.color.green), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
            customerDetails = productDatabaseHandler.getSingleCustomerDetails(customerID);
            // The header and its live updates are set up only when the customer exists and has a
            // non-empty first name. Otherwise the title keeps its layout text.
            if (customerDetails != null && !customerDetails.getFirst_name().isEmpty()) {
                String nameStr = customerDetails.getFirst_name();
                showAmount(checkValue, tvActionBarTitle, nameStr, "0");
                // Re-renders the header on every edit. For example, typing "250" shows rs followed
                // by 250 in the sentence, and an empty field goes through checkisEmptyIntValue
                // first.
                CommonFunctions.editTextWatcher(amount_editText, response -> {
                    String priceValue = CommonFunctions.checkisEmptyIntValue(response);
                    showAmount(checkValue, tvActionBarTitle, nameStr, priceValue);
                });
            }
        }

        findViewById(R.id.date_layout_ID).setOnClickListener(this);
        findViewById(R.id.attach_bill_layout_ID).setOnClickListener(this);

        dateText = findViewById(R.id.date_text_view_ID);
        // Defaults to the current date, shown as dd-MMM-yyyy and stored as yyyy-MM-dd. If the
        // conversion throws, selectDate stays empty and saving asks for a date.
        String selectedDate = CommonFunctions.convertDate(CommonFunctions.getCurrentDateTime(), "dd-MMM-yyyy");
        if (selectedDate != null) {
            try {
                dateText.setText(CommonFunctions.checkString(selectedDate));
                selectDate = CommonFunctions.timeFormatStr(selectedDate, "dd-MMM-yyyy", "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findViewById(R.id.cancelTag_ImageView_ID).setOnClickListener(this);
        paymentModeMethod();

    }

    /**
     * Builds the header sentence from string resources. The word order depends on the stored app
     * language, which defaults to "en_US" when unset: "hi" places the name before the amount, and
     * other languages place it after.
     */
    private void showAmount(boolean checkValue, TextView textView, String nameStr, String response) {
        try {
            SharedPreferences mPref = mActivity.getSharedPreferences(ConfigConstants.settingsMainpref, Context.MODE_PRIVATE);
            String appLanguage = mPref.getString(ConfigConstants.appLanguage_pref, "en_US");
            if (checkValue) {
                // Only receive entries show the customer's current balance under the header.
                showAmount();
                textView.setTextColor(getResources().getColor(R.color.green_color_invoice));

                if (appLanguage.equalsIgnoreCase("hi")) {
                    textView.setText(String.format("%s %s %s %s%s %s", getString(R.string.str_receive_amount), nameStr, getString(R.string.from_customer), rs, response, getString(R.string.str_amount_from)));
                } else {
                    textView.setText(String.format("%s %s%s %s %s", getString(R.string.str_receive_amount), rs, response, getString(R.string.str_amount_from), nameStr));
                }

            } else {
                textView.setTextColor(getResources().getColor(R.color.bg_row_background));
                if (appLanguage.equalsIgnoreCase("hi")) {
                    textView.setText(String.format("%s %s %s %s%s %s", getString(R.string.str_receive_amount), nameStr, getString(R.string.to_customer), rs, response, getString(R.string.str_amount_to)));
                } else {
                    // The English credit wording has the literal word "to" between the amount and
                    // the name, instead of a string resource.
                    textView.setText(String.format("%s %s%s to %s", getString(R.string.str_give_amount), rs, response, nameStr));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the stored balance with a sign. A positive value such as 150 shows "Balance = +"
     * then rs and the amount in green, zero shows no sign, and -20 goes through Math.abs so it
     * shows "Balance = -" then rs and 20 in red. A null customerDetails ends in the catch.
     */
    private void showAmount() {
        try {
            TextView showAmountTxt = findViewById(R.id.customer_credit_amount_ID);
            showAmountTxt.setVisibility(View.VISIBLE);
            double totalAmount = customerDetails.getBalance();
            if (totalAmount >= 0) {
                showAmountTxt.setTextColor(mActivity.getResources().getColor(R.color.green_color));
                if (totalAmount == 0.0) {
                    String Amount = CommonFunctions.roundTwoDemimalORInt(totalAmount);
                    showAmountTxt.setText(("Balance = " + rs + Amount));
                } else {
                    String Amount = CommonFunctions.roundTwoDemimalORInt(totalAmount);
                    showAmountTxt.setText(("Balance = +" + rs + Amount));
                }
            } else {
                showAmountTxt.setTextColor(mActivity.getResources().getColor(R.color.red));
                totalAmount = Math.abs(totalAmount);
                String Amount = CommonFunctions.roundTwoDemimalORInt(totalAmount);
                showAmountTxt.setText(("Balance = -" + rs + Amount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only empty text and a parsed value of exactly 0.0 are rejected. "0" and "0.00" both fail
     * with "Invalid amount", and any other parsed value passes.
     */
    private boolean isValid() {
        double amountValue = CommonFunctions.checkisEmptyDoubleValue(amount_editText.getText().toString());
        if (TextUtils.isEmpty(amount_editText.getText().toString())) {
            amount_editText.setError("Please enter amount");
            CommonFunctions.shakeAnimation(mActivity, amount_editText);
            return false;
        } else if (amountValue == 0.0) {
            amount_editText.setError("Invalid amount");
            CommonFunctions.shakeAnimation(mActivity, amount_editText);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backbtn:
                onBackPressed();
                break;
            case R.id.cancelTag_ImageView_ID:
                // Clearing the attachment sets the path to null rather than "", and that value is
                // what a later save sends.
                selectedImagePath = null;
                findViewById(R.id.attach_file_name).setVisibility(View.GONE);
                break;

            case R.id.attach_bill_layout_ID:
                CommonFunctions.imageSelectAndCrop(getSupportFragmentManager(), "Choose Category Image", null);
                break;

            case R.id.date_layout_ID:
                // The picker's raw string becomes selectDate unchanged and is reformatted only for
                // display. A null result keeps the previous date.
                CommonFunctions.showDatePickerDialog(mActivity, new Responce() {
                    @Override
                    public void responce(String data) {
                        if (data != null) {
                            selectDate = data;
                            dateText.setText(CommonFunctions.convertDate(data, "dd-MMM-yyyy"));
                        }
                    }
                });
                break;
            case R.id.save_layout_ID:
                // Only a receive entry with the "mosambee" mode is charged through the card SDK
                // first; onResult posts the entry after a successful charge. Every other case
                // posts immediately.
                if (isValid()) {
                    if (checkValue) {
                        if (paymentModeName.equalsIgnoreCase("mosambee")) {
                            checkMosambeePayment();
                        } else {
                            updateCustomerKhataBook();
                        }
                    } else {
                        updateCustomerKhataBook();
                    }
                }
                break;
        }
    }

    /**
     * Lists modes from getEnablePaymentForUdhaarKhata in a horizontal row. A tapped item with id
     * -1 opens the full payment-mode screen; any other id becomes the selected mode.
     */
    private void paymentModeMethod() {
        RecyclerView rv_paymentModeList = findViewById(R.id.paymentModes_RecyclerView_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_paymentModeList.setLayoutManager(layoutManager);
        ArrayList<PaymentMode> paymentModes = new ArrayList<>();
        paymentModes.addAll(storeSettingDatabaseHandler.getEnablePaymentForUdhaarKhata());
        paymentModeAdapter = new PaymentModeAdapter(mActivity, paymentModes, o -> {
            upiQRAmount = 0;
            PaymentMode obj = (PaymentMode) o;
            if (obj.getId() != -1) {
                String CustomerPhn = "";
                // The phone number comes from the static ConfigConstants.customer, not from this
                // screen's customerDetails, and stays "" when that is null.
                if (ConfigConstants.customer != null) {
                    CustomerPhn = ConfigConstants.customer.getPhone_number();
                }
                paymentModeName = obj.getName();
                CommonFunctions.isLogPrintValue("MsqipeAndMQR-Act", "" + paymentModeName);
                boolean isMsqwipe = false;

                ConstantTotalAmount = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(amount_editText.getText().toString())));
                mqrAmount = 0.0;
                double UsedCreditAmt = 0.0;

                // A second, unrounded parse of the amount. Unparsable text leaves 0.0, so the card
                // branches below need a positive amount.
                try {
                    UsedCreditAmt = Double.parseDouble(amount_editText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Card and QR handling applies only to receive entries. "Mswipe" charges the whole
                // amount through mqrAmount, "MswipeQR" is flagged with mqrAmount left at 0.0, and
                // "UPI QR" only rebuilds duplicateList.
                if (checkValue) {
                    if (paymentModeName.equalsIgnoreCase("Mswipe") && UsedCreditAmt > 0) {
                        isMsqwipe = true;
                        mqrAmount = UsedCreditAmt;
                    } else if (paymentModeName.equalsIgnoreCase("MswipeQR") && UsedCreditAmt > 0) {
                        isMsqwipe = true;
                    } else if (paymentModeName.equalsIgnoreCase("UPI QR")) {
                        paymentTypeListing(obj.getId());
                    }
                }

                // Both Mswipe variants rebuild duplicateList for the tapped id and then hand the
                // rounded total and the card amount to createJsonPayment. All other modes go to
                // getJsonOfPaymentMode.
                if (isMsqwipe) {
                    paymentTypeListing(obj.getId());
                    CommonFunctions.createJsonPayment(mActivity, duplicateList, "" + ConstantTotalAmount, mqrAmount, ConfigConstants.invoice_id, CustomerPhn, false, 0, 0.0, "0");
                } else {
                    getJsonOfPaymentMode();
                }
            } else {
                openPaymentMode();
            }
            // The keyboard is hidden after every tap, including the id -1 case.
            CommonFunctions.hideSoftKeyboard(mActivity);
        });
        rv_paymentModeList.setAdapter(paymentModeAdapter);

    }

    private void getJsonOfPaymentMode() {


    }


    /**
     * Builds one bean per enabled mode in paymentArrayList. Only the bean whose id matches gets
     * mqrAmount; the others keep the bean's default amount. For example, with modes Cash and
     * Mswipe, tapping Mswipe while mqrAmount is 500 gives Cash the default and Mswipe 500.
     */
    private void paymentTypeListing(int id) {
        duplicateList.clear();
        upiQRAmount = 0;
        for (int i = 0; i < paymentArrayList.size(); i++) {
            ChangePaymentBeans bean = new ChangePaymentBeans();
            PaymentMode property = paymentArrayList.get(i);
            if (id == paymentArrayList.get(i).getId()) {
                bean.setId(property.getId());
                bean.setName(property.getName());
                bean.setAmount(mqrAmount);
            }
            bean.setId(property.getId());
            bean.setName(property.getName());

            // If several modes are named "UPI QR", the last one's amount is kept.
            if (bean.getName().equalsIgnoreCase("UPI QR")) {
                upiQRAmount = bean.getAmount();
            }
            duplicateList.add(bean);
        }

    }


    private void openPaymentMode() {
        // Opens the payment-mode screen only when invoicePayments is non-null. It sends an empty
        // invoice id, isSaleRegister true and isChnagePaymentMode false.
        if (invoicePayments != null) {
            Intent paymentmodeIntent;
            String customer_phn = "";

            if (customerDetails != null) {
                customer_phn = CommonFunctions.checkString(customerDetails.getPhone_number());
            }
            paymentmodeIntent = new Intent(mActivity, ChangePaymentModeActivity.class);
            paymentmodeIntent.putExtra("invoiceID", "");
            paymentmodeIntent.putExtra("TotalAmount", "" + CommonFunctions.amountRoundOff(mActivity, totalAmount));
            paymentmodeIntent.putExtra("isChnagePaymentMode", false);
            paymentmodeIntent.putExtra("customerPhn", customer_phn);
            paymentmodeIntent.putExtra("isSaleRegister", true);
            paymentmodeIntent.putExtra("PaymentModeList", invoicePayments);
            startActivityForResult(paymentmodeIntent, PAYMENT_REQUEST_CODE);
        }
    }


    /**
     * Required by TransactionResult. Commands from the SDK are ignored here.
     */
    @Override
    public void onCommand(String command) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The Mswipe card request carries the Mswipe outcome. Both result-code branches do the same
            // thing: 1 shows the success dialog, 0 shows the failure dialog plus a toast with the
            // status message.
            if (data != null && requestCode == CommonFunctions.MSWIPE_CARD_REQUEST_CODE) {
                if (requestCode == Activity.RESULT_OK) {
                    boolean status = data.getBooleanExtra("status", false);
                    String statusMessage = data.getStringExtra("statusMessage");
                    if (status) {
                        showDialogMswipeMethd(mActivity, 1);
                    } else {
                        showDialogMswipeMethd(mActivity, 0);
                        CommonFunctions.toastShort(this, statusMessage);
                    }
                } else {
                    boolean status = data.getBooleanExtra("status", false);
                    String statusMessage = data.getStringExtra("statusMessage");
                    if (status) {
                        showDialogMswipeMethd(mActivity, 1);
                    } else {
                        showDialogMswipeMethd(mActivity, 0);
                        CommonFunctions.toastShort(this, statusMessage);
                    }
                }
            } else if (data != null && requestCode == CommonFunctions.MSWIPE_QR_REQUEST_CODE) {
                int message = data.getIntExtra("MESSAGE", 0);
                if (message == 1) {
                    showDialogMswipeMethd(mActivity, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // CAMERA_REQUEST_CODE is a camera capture. If the thumbnail bitmap is missing, the catch falls
        // back to the shared CommonFunctions.photoImage Uri.
        if (requestCode == CommonFunctions.CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Photo taken with the camera
                try {
                    Uri uriImage;
                    String imagePath;
                    try {
                        // A null intent or a missing "data" bitmap throws here, which sends
                        // control to the fallback below.
                        Bitmap photo = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
                        uriImage = CommonFunctions.convertImageUri(mActivity, Objects.requireNonNull(photo));
                        imagePath = CommonFunctions.getRealPathFromUri(mActivity, uriImage);
                        // selectedImagePath uses getRealPathFromURI, while imagePath, which is
                        // only logged, uses getRealPathFromUri.
                        selectedImagePath = CommonFunctions.getRealPathFromURI(mActivity, uriImage);
                        if (uriImage != null) {
                            findViewById(R.id.attach_file_name).setVisibility(View.VISIBLE);
                            fileNameTxtView.setText(uriImage.getPath());
                        }
                    } catch (Exception e) {
                        // If CommonFunctions.photoImage is also null, the next line throws. The
                        // outer catch then shows "Couldn't load photo" and closes the wait dialog.
                        uriImage = CommonFunctions.photoImage;
                        imagePath = uriImage.getPath();
                        CommonFunctions.getRealPathFromURI(mActivity, uriImage);
                        selectedImagePath = imagePath;
                        if (uriImage != null) {
                            findViewById(R.id.attach_file_name).setVisibility(View.VISIBLE);
                            fileNameTxtView.setText(uriImage.getPath());
                        }
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("IMAGEURL", uriImage.toString());
                    CommonFunctions.isLogPrintValue("FInalIMAGEURL", "CAMERA: " + imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        CommonFunctions.toastLong(mActivity, "Couldn't load photo");
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else if (requestCode == CommonFunctions.GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Images selected from files
            try {
                // For a multi-select, each item overwrites selectedImagePath, so the last item is
                // the one attached. The type toast does not clear the path.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    CommonFunctions.isLogPrintValue("ImagesSize", "Count: " + count);
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        try {
                            selectedImagePath = CommonFunctions.getRealPathFromURI(mActivity, imageUri);

                            CommonFunctions.isLogPrintValue("UriSelected", "" + selectedImagePath);
                            if (imageUri != null) {
                                findViewById(R.id.attach_file_name).setVisibility(View.VISIBLE);
                                fileNameTxtView.setText(imageUri.getPath());
                            }
                            // The extension is the text after the last dot, so "/x/bill.jpg" gives
                            // "jpg". With no dot, lastIndexOf returns -1 and substring(0) returns
                            // the whole path, which is why -1 is checked separately.
                            String imageName = selectedImagePath.substring(selectedImagePath.lastIndexOf(".") + 1);
                            if (imageName.equals("webp") || selectedImagePath.lastIndexOf(".") == -1) {
                                Toast.makeText(mActivity, mActivity.getString(R.string.str_InvalidImageType), Toast.LENGTH_SHORT).show();
                            } else {
                                CommonFunctions.isLogPrintValue("FinalUriSelected", "" + selectedImagePath);
                            }
                        } catch (Exception e10) {
                            CommonFunctions.isLogPrintValue("TAG", "Fileselecterror" + e10);
                            e10.printStackTrace();
                        }
                    }
                } else if (data.getData() != null) {
                    Uri uri = data.getData();
                    CommonFunctions.isLogPrintValue("TAG", "Uri = " + uri.toString());
                    try {
                        // If this first lookup throws, control goes straight to the outer catch
                        // and its alternative lookups.
                        selectedImagePath = CommonFunctions.getRealPathFromURI(mActivity, uri);
                        String imagePath;
                        try {
                            imagePath = CommonFunctions.getRealPathFromURI(mActivity, uri);
                            if (uri != null) {
                                findViewById(R.id.attach_file_name).setVisibility(View.VISIBLE);
                                fileNameTxtView.setText(uri.getPath());
                            }
                        } catch (Exception ex) {
                            // If the second lookup fails, getFilePathForN supplies the path used
                            // for the extension check.
                            imagePath = CommonFunctions.getFilePathForN(mActivity, uri).getPath();
                            selectedImagePath = CommonFunctions.getRealPathFromURI(mActivity, uri);
                            if (uri != null) {
                                findViewById(R.id.attach_file_name).setVisibility(View.VISIBLE);
                                fileNameTxtView.setText(uri.getPath());
                            }
                        }
                        //Check Image Extension Starts Here
                        if (imagePath.isEmpty()) {
                            Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
                        } else {
                            CommonFunctions.isLogPrintValue("UriSelectedExtra", "" + imagePath);
                            String imageName = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                            // The single-image check also rejects HEIC in any case, while "webp"
                            // is compared case-sensitively.
                            if (imageName.equals("webp") || imageName.equalsIgnoreCase("HEIC") || imagePath.lastIndexOf(".") == -1) {
                                Toast.makeText(mActivity, mActivity.getString(R.string.str_InvalidImageType), Toast.LENGTH_SHORT).show();
                            } else {
                                CommonFunctions.isLogPrintValue("FinalUriSelectedExtra", "" + imagePath);
                            }
                        }
                        //Check Image Extension Ends Here
                    } catch (Exception e) {
                        // Try the other path lookups and log what each one returns
                        CommonFunctions.isLogPrintValue("TAG", "File select error" + e);
                        try {
                            // Only getPath's result is stored as the attachment. The lookups after
                            // it are only logged.
                            String imagePath = CommonFunctions.getPath(mActivity, uri);
                            CommonFunctions.isLogPrintValue("UriSelected1-imgPat", "" + imagePath);
                            selectedImagePath = imagePath;
                            if (uri != null) {
                                findViewById(R.id.attach_file_name).setVisibility(View.VISIBLE);
                                fileNameTxtView.setText(uri.getPath());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            CommonFunctions.isLogPrintValue("UriSelected2-imgPath", "" + CommonFunctions.getRealPathFromURI(mActivity, uri));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            CommonFunctions.isLogPrintValue("UriSelected3-imgPaths", "" + CommonFunctions.getRealPathFromUri(mActivity, uri));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            CommonFunctions.isLogPrintValue("UriSelected4_imgPathd", "" + CommonFunctions.getRealPathFromUris(mActivity, uri));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // This lookup is not wrapped in its own try, so if it throws, control goes
                        // to the outer catch of the gallery branch.
                        CommonFunctions.isLogPrintValue("UriSelected5_imagepath", "" + CommonFunctions.getFilePathForN(mActivity, uri).getPath());

                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the raw amount text without rounding, together with the date, customer id, remarks,
     * mode name, direction and image path.
     */
    public void updateCustomerKhataBook() {
        String netAmount = amount_editText.getText().toString();
        if (selectDate.isEmpty()) {
            Toast.makeText(mActivity, "Please Select Date again.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner replaces the button label until the response arrives, and loader(false) runs
        // for every response.
        loader(true);
        String remarkLabelValue = CommonFunctions.checkString(remarksEditText.getText().toString());
        apiCalls = new CommonAPICalls();
        apiCalls.creditHandleAPI(mActivity, netAmount, selectDate, customerID, remarkLabelValue, paymentModeName, checkValue, selectedImagePath, new DataResponse() {
            @Override
            public void onResponse(String response) {
                loader(false);
                try {
                    CommonFunctions.isLogPrintValue("Data : ", "");
                    if (response != null && !response.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(response);
                        CommonFunctions.isLogPrintValue("response==", response);
                        // Only code 200 clears the field, opens the success screen with the
                        // server's "message" and closes this activity. Any other code just
                        // restores the button.
                        if (jsonObject.getInt("code") == 200) {
                            amount_editText.setText("");
                            Intent intent = new Intent(mActivity, PaymentSucessActivity.class);
                            intent.putExtra("text", CommonFunctions.isTagExists(jsonObject, "message"));
                            startActivity(intent);
                            finish();
                            // After finish(), the customer's ledger data is fetched again; the
                            // callback ignores the result.
                            apiCalls.callCustomerUdhaarKhataData(mActivity, transactionData -> {

                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when the response is not valid JSON or lacks an integer "code".
                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                }
            }
        });


    }

    private void loader(boolean status) {
        if (status) {
            findViewById(R.id.buttonText_TextView_lable_ID).setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonText_TextView_lable_ID).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Needs both the stored Mosambee user id and PIN, plus Bluetooth reported as enabled by
     * isEnableBluetooth. If Bluetooth is off, nothing is charged and no message is shown here.
     */
    private void checkMosambeePayment() {
        try {
            String userName = CommonFunctions.getPrefsData(mActivity, ConfigConstants.mosambeeUserId, "");
            String passWord = CommonFunctions.getPrefsData(mActivity, ConfigConstants.mosambeePin, "");
            CommonFunctions.isLogPrintValue("userName =", userName);
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
                if (CommonFunctions.isEnableBluetooth(mActivity)) {
                    String netAmount = amount_editText.getText().toString();
                    CommonFunctions.showWaitDialog(mActivity, "");
                    // The amount text is parsed, rounded by amountRoundOff, formatted by
                    // roundTwoDemimalORInt and parsed again before it reaches the SDK. A null
                    // customerDetails or unparsable text ends in the catch.
                    CommonFunctions.sdkInitilize(this, (FrameLayout) findViewById(R.id.frameContainer), userName, passWord, Double.parseDouble(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, Double.parseDouble(netAmount)))), customerDetails.getPhone_number());
                }
            } else {
                CommonFunctions.toastShort(mActivity, "Please Login with Mosambee in Store Setting.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(ResultData resultData) {
        CommonFunctions.closeWaitDialog();
        CommonFunctions.isLogPrintValue("Mosambee data", "" + resultData.getResult());
        CommonFunctions.isLogPrintValue("Mosambee reason", resultData.getReason());
        // The dialog's answer is matched exactly. "sucess" posts the entry, "Retry" and "Failed"
        // both start the charge again, and anything else, including null, does nothing.
        CommonFunctions.showStausDialogOfMosambee(mActivity, resultData.getResult(), resultData.getReason(), response -> {
            if (response != null) {
                if (response.equals("sucess")) {
                    updateCustomerKhataBook();
                } else if (response.equals("Retry")) {
                    checkMosambeePayment();
                } else if (response.equals("Failed")) {
                    checkMosambeePayment();
                }
            }
        });
    }

    /**
     * A match of 1 opens the dialog in its success state and 0 in its failure state. The amount
     * passed is the current raw field text.
     */
    private void showDialogMswipeMethd(Activity activity, int match) {
        String customer_phn = "";
        if (customerDetails != null) {
            customer_phn = customerDetails.getPhone_number();
        }
        String netAMount = amount_editText.getText().toString();

        CommonFunctions.showDialogMswipe(activity, duplicateList, match, "" + netAMount, mqrAmount, "", customer_phn, true, response -> {
            // "sucess" posts the entry. Lowercase "failed" rebuilds the payment JSON from the
            // current duplicateList and ConstantTotalAmount, and other answers are ignored.
            if (response.equals("sucess")) {
                updateCustomerKhataBook();
            } else if (response.equals("failed")) {
                String customerPhn = "";
                if (customerDetails != null) {
                    customerPhn = customerDetails.getPhone_number();
                }

                CommonFunctions.createJsonPayment(mActivity, duplicateList, "" + ConstantTotalAmount, mqrAmount, ConfigConstants.invoice_id, customerPhn, false, 0, 0.0, "0");
            }
        });

    }


}
