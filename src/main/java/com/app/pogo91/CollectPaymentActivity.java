/*
 * Runs the checkout screen for the invoice named by ConfigConstants.invoice_id. It loads the cart
 * lines and totals from the local billing database. It lets the user attach a customer, salesman,
 * discount or coupon, delivery charge, remarks and payment mode, and keeps subTotal,
 * totalDiscount, deliveryCharges and total in step on screen. The bill button runs sendInvoice:
 * offline bills are stored for later sync, while online bills pass any card, QR or terminal step
 * and are then posted from maps built by setDataforPost and setDataforInvoice. A stored or posted
 * bill opens InvoiceActivity and closes this screen. Static fields and ConfigConstants carry state
 * between screens.
 */
package com.app.pogo91;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ApiProductResponse;
import com.app.adapter.PaymentModeAdapter;
import com.app.adapter.ShareInvoiceAdapter;
import com.app.beans.Customer;
import com.app.beans.ShareSelection;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.customerpack.newPack.CustomerListingActivity;
import com.app.fragment.BottomKeyPadFragment;
import com.app.fragment.product_add.dialog.QRCodeDialog;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.ShareInvoiceListener;
import com.app.mswipe.MQRActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.invoiceHistory.ChangePaymentBeans;
import com.app.pogo91.invoiceHistory.ChangePaymentModeActivity;
import com.app.pogo91.marketing.ApplyCouponClass;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.Discount;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.PaymentMode;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.StoreInvoice;
import com.app.room.db.table.StoreSettings;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.model.BillingInvoiceTotal;
import com.app.thread.ProductObserver;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DeliveryChargeBottomSheet;
import com.app.util.DiscountKeyPadFragment;
import com.app.util.InvoicePrefernence;
import com.app.util.UserPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mosambee.lib.ResultData;
import com.mosambee.lib.TransactionResult;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceController;
import com.mivanor.wisepad.sdk.view.MSAARHandlerActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own view clicks, receives share-option toggles from ShareInvoiceAdapter through
 * shareInvoice, and receives the card-terminal outcome through onResult. Amounts live in double
 * fields that several setters recompute. The discount, coupon, delivery and subtotal setters each
 * end by calling setFinalAmount, which keeps the two on-screen totals and the subtotal row in step
 * with total. The posting methods read these fields directly, so the fields must be current before
 * the bill button is pressed.
 */
public class CollectPaymentActivity extends BaseActivity implements View.OnClickListener, ShareInvoiceListener, TransactionResult {

    /**
     * Request code for the split-payment screen opened by openPaymentMode. In onActivityResult a
     * RESULT_OK keeps the stored payment rows. Any other result that carries data switches to the
     * "Select Payment Mode" placeholder and deletes those rows.
     */
    private static final int PAYMENT_REQUEST_CODE = 301;
    /**
     * Request code for the customer list. A result without an Intent resets the payment mode, and
     * a RESULT_OK result supplies the new customer through the "customerID" extra.
     */
    private static final int ACTIVITY_REQUEST_CODE = 201;
    /**
     * Points at the current instance. It is assigned in onCreate so other screens can reach this
     * one, and this class never clears it.
     */
    public static Activity collectActvity;
    /**
     * Static, so the chosen customer outlives this activity and onResume restores it on the next
     * checkout. An empty string means no customer. Any other value must parse as an int, because
     * setCustomer and the offline save call Integer.parseInt on it.
     */
    public static String customer_id = "";
    /**
     * Request code for the coupon screen. Any result that carries an Intent reapplies the stored
     * coupon through setDiscountThroughCoupon, whatever its result code.
     */
    public static final int APPLY_COUPON_CODE = 401;
    /**
     * Request code for the payment mode picker opened by paymentModeChange; setPaymentMode applies
     * its "paymentModeName" extra.
     */
    public static final int PAYMENT_MODE_NAME = 402;
    /**
     * Static index reset to 0 by paymentModeMethod, and so also by resetPayament; nothing in this
     * class sets it to any other value.
     */
    public static int selectedPaymentPos = 0;
    /**
     * Intent type given to the card SDK's handler activity in mSwipeSdk to request a card sale.
     */
    private static final String MS_CARDSALE_ACTIVITY_INTENT_ACTION = "mswipe.wisepad.sdk.CardSaleAction";
    BillingDatabaseHandler billingDatabaseHandler;
    private LinearLayout billDetailShowDiscount;
    /**
     * Payment rows for the current invoice. openPaymentMode and settingValues append a row and
     * then write only element 0 to the database, so the list is cleared first when a single mode
     * is picked. setDataforPost reloads it from the database.
     */
    private List<InvoicePayment> invoicePaymentArrayList = new ArrayList<>();
    /**
     * Payable amount before the round-off helper is applied. The setters compute it as subTotal +
     * deliveryCharges - totalDiscount, for example 500 + 40 - 50 = 490. setFinalAmount(double)
     * stores the last value, which the payment SDKs, the coupon screen and the payment mode picker
     * then read.
     */
    private double total = 0;
    private TextView selectCustomerTextView, selectSalesmanTextView;

    private RelativeLayout customerDetailLayout, deliveryChargeDetailLayout, applyDeliveryCharges;
    private ImageView paymentIcon;

    private TextView totalDiscountAmountByCoupon, customerCreditAmount, discountCharges,
            finalAmountTxtView, discountTxtView, subTotalTextView, deliveryChargeApplied,
            customerName, txtCustomerPhoneNumber, deliveryChargesEditText, discountAppliedTextView,
            discountAmountTextView, deliveryAmountTextView, paymentModeTotalAmount, paymentModeTextView,
            couponCodeName, couponCodeDetails, couponCodeAmount, couponTextViewDiscount;
    private LinearLayout deliveryChargeLayout, showCouponDiscountInBillDetails,
            removeDeliveryCharges, txtViewRemoveCustomer, subtotalViewLayout;
    private RelativeLayout couponDetailsShowLayout, discountViewLayout,
            applyPromoCodeLayout, discountAppledLayout;

    /**
     * totalDiscount is the discount amount on the bill, from a manual discount or a coupon, and 0
     * when there is none. disount_per keeps the last percentage used to compute it; removing a
     * discount does not reset it.
     */
    private double totalDiscount = 0, disount_per = 0;
    private EditText remarksEditText;
    private CardView remarksLayout;
    private User user;
    private ImageView roundImageNote;
    /**
     * Copied from the remarks field inside setDataforInvoice, so the posted and offline invoices
     * carry the text as it stood when the bill was built.
     */
    public String remarks = "";
    /**
     * Passed to InvoiceActivity as "paymentType" and cleared after the online invoice screen is
     * started.
     */
    public String paymentTypeCheck = "";
    /**
     * Receives one JSON object per product from createJsonforProduct. resetData replaces it with a
     * new array, and this must happen before setDataforPost runs again, or each product would be
     * posted twice.
     */
    JSONArray jsonArrayforProductsPost = new JSONArray();
    private ApiInterface apiInterface;
    /**
     * Local invoice id sent as local_invoice_id. It is captured from ConfigConstants.invoice_id
     * when the activity object is constructed and cleared after a successful post. It is replaced
     * from UserPreferences when the server answers that the local invoice already exists. When it
     * is empty, setDataforInvoice sends the id stored in UserPreferences instead.
     */
    private String tempLocalInvoice = ConfigConstants.invoice_id;
    /**
     * Delivery charge added on top of the discounted subtotal. getRemarksAndDelivery restores it
     * from the "123" row; the remove button or an empty charge sets it to 0.
     */
    double deliveryCharges = 0;
    /**
     * In-memory copy of the row that holds remarks, delivery charge and payment mode id. Every
     * change to one of these writes the whole object back with addDiscount.
     */
    private Discount setDiscount;
    private CardView deliveryChargeCardView;
    private ImageView imgDeleteCustomer;
    String rs;
    StoreSettings storeSettings;
    LinearLayout loadingInView;
    private ProductDatabaseHandler productDatabaseHandler;
    BillingInvoice billingInvoice;
    StoreSettingDatabaseHandler storeSettingDBHandler;
    HashMap<String, String> dataSet;
    /**
     * Sent to InvoiceActivity as "mswipeValueCheck"; it stays "1" because this class never assigns
     * it.
     */
    String mSwipevalue = "1";
    Activity mActivity;
    /**
     * tableName comes from the launching Intent and is posted as table_name only when non-empty.
     * smsID is taken from the "id" field of a successful post response and forwarded to
     * InvoiceActivity.
     */
    String tableName = "", smsID = "";
    /**
     * Non-zero when the bill comes from a table order. A successful post then deletes that table
     * order, and the cart button goes back instead of opening the cart screen.
     */
    int tableOrderID = 0;
    private CardView shareInvoiceLayout;
    double subTotal = 0;
    /**
     * Set asynchronously by the server check started in onCreate. It starts false, so a bill
     * generated before the check answers takes the offline path in sendInvoice.
     */
    boolean isServerWorking = false;
    /**
     * Amount to collect by UPI QR. When it is above 0, checkBeforSendInvoice shows the QR dialog
     * and posts only after the user marks it paid. It is zeroed by resetData, by every tap in the
     * payment mode strip and by the No button of the customer prompt.
     */
    double upiQRAmount = 0;
    /**
     * Both come from a successful post response and are passed on to InvoiceActivity.
     * "payment_link" is read only when present; "url" is always read. invoice_url also goes into
     * the local SMS text.
     */
    String upi_Link;
    String invoice_url;

    /**
     * Per-line sums of selling price and MRP over the products that allow discount, filled by
     * discountOnSubtotalWithoutProductDiscount.
     */
    double spForDiscountableProducts = 0, mrpForDiscountableProducts = 0;

    /**
     * Phone number of the selected customer, set by setCustomer and passed to the card terminal in
     * checkMosambeePayment.
     */
    private String customerPhoneNumber = "";
    PaymentMode paymentMode;

    /**
     * The first four mirror the share toggles received in shareInvoice. setDataforInvoice also
     * forces smsStatus to true when the store's SMS invoice option is the default. Each tap in the
     * payment strip sets checkPaymentMode to true, and a RESULT_OK from the split-payment screen
     * sets it to false.
     */
    private boolean emailStatus = false, smsStatus = false, whatsappCheck = false,
            printCheck = false, checkPaymentMode = true;

    /**
     * createJsonforProduct sums totalTax, totalgrossmargin and totalSavings per product, and
     * resetData zeroes them. ConstantTotalAmount is total at the moment a mode is tapped; it and
     * mqrAmount are passed to the payment JSON and dialog helpers.
     */
    double totalTax, totalgrossmargin, totalSavings, ConstantTotalAmount, mqrAmount;
    /**
     * The modes enabled in store settings, followed by a synthetic "Split Payment" entry whose id
     * is -1. The click handler uses that id to tell the split entry apart from a real mode.
     */
    ArrayList<PaymentMode> paymentModeList;
    /**
     * Always -1; it is the payment mode id written into setDiscount when a single mode is chosen.
     */
    private final int paymentModeID = -1;
    /**
     * Stops a second post while one is in flight. It is cleared on network failure, on a non-200
     * code, on an empty body and on a parse error, and stays true after a 200 response.
     */
    boolean apiSent = false;
    /**
     * Drives the branch taken in sendInvoice and setPaymentMode. The text "Select Payment Mode" is
     * a placeholder meaning no mode: the bill button then opens the picker instead of posting.
     */
    private String paymentModeName = "Cash";

    /**
     * Cart lines of the current invoice, joined with product, price-stock and variant data. They
     * are loaded in initViews, reloaded in setDataforPost and edited in place by setQty1.
     */
    private List<CheckoutBillingProductList> productLists;
    /**
     * Share options built in setCustomer from the store's invoice-sharing settings and the
     * customer's email and phone; cleared when the customer is removed.
     */
    ArrayList<ShareSelection> shareSelectionArrayList = new ArrayList<>();

    PaymentModeAdapter paymentModeAdapter;
    /**
     * Set when the bill button starts sendInvoice. resetData, which every posting path runs first,
     * clears it again, and from then on apiSent guards the post in flight. Payment steps that have
     * not yet reached resetData keep it set, so further taps are ignored.
     */
    boolean generatingInvoice = false;

    /**
     * billingMode is posted as billing_mode and passed to InvoiceActivity. roundedAMount holds the
     * round-off difference computed in setDataforInvoice.
     */
    String billingMode = ConfigConstants.ListMode, roundedAMount = "";

    /**
     * Enabled payment modes loaded in onCreate; paymentTypeListing walks this list to build
     * duplicateList.
     */
    private List<PaymentMode> paymentArrayList = new ArrayList<>();
    /**
     * Kept in a field so the anonymous subclass can dismiss it from markPaidMethod.
     */
    QRCodeDialog qrDialog;


    /**
     * Assigns collectActvity and paymentArrayList before initViews, because initViews ends by
     * building the payment strip. When the Intent has extras, billingMode is replaced by the
     * "billingMode" extra, which leaves it null if that key is absent. With no extras, the
     * ConfigConstants.ListMode default stays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, because the window features cannot be changed
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_layout_checkout_billing_screen);
        CommonFunctions.userExperiorMethod(this);

        collectActvity = this;

        storeSettingDBHandler = new StoreSettingDatabaseHandler(this);
        paymentArrayList = storeSettingDBHandler.getEnable();


        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                billingMode = bundle.getString("billingMode");
            }
        }
        initViews();

        // The callback runs later; until it reports true, bills are stored offline.
        CommonFunctions.isConnectedToServer(value -> isServerWorking = (boolean) value);

    }

    /**
     * Binds the views, then loads the invoice, store settings, user and API client, and computes
     * the amounts in a fixed order. That order is: delivery card visibility, subtotal and total
     * from the billing totals, the stored discount or coupon (which needs subTotal and
     * billingInvoiceTotal), the product lines, and last the payment strip. Moving
     * setSubTotalAmount after the discount step would overwrite the discounted total with the
     * plain subtotal.
     */
    private void initViews() {
        mActivity = CollectPaymentActivity.this;
        rs = getResources().getString(R.string.str_rs);

        setDiscount = new Discount();
        // This row (remarks, delivery charges, payment mode) is kept under the fixed key "123",
        // as the delivery charge setter writes it; the discount table needs a key before a
        // payment mode or remark saves it.
        setDiscount.setInvoiceId("123");

        tvTitleActionBar = findViewById(R.id.tvActionBarTitleText);
        tvTitleActionBar.setText(getString(R.string.str_checkout));

        loadingInView = findViewById(R.id.loadingInView_LinearLayout_ID);
        loadingInView.setVisibility(View.GONE);

        View backImgView = findViewById(R.id.img_backbtn);
        backImgView.setOnClickListener(this);

        View ivSaveImage = findViewById(R.id.img_save);
        ivSaveImage.setVisibility(View.GONE);

        roundImageNote = findViewById(R.id.arrow_round);

        RelativeLayout remarksNoteClick = findViewById(R.id.remarks_note_ID);
        remarksNoteClick.setOnClickListener(this);

        remarksLayout = findViewById(R.id.layoutRemarks);

        remarksEditText = findViewById(R.id.edt_remark);
        // Each non-empty change saves the remark through setDiscount. Clearing the field to empty
        // writes nothing, so the stored remark keeps its last non-empty text.
        // billingDatabaseHandler is assigned further down, before any edit can fire this callback.
        CommonFunctions.editTextWatcher(remarksEditText, value -> {
            if (value != null && value.length() > 0) {
                setDiscount.setRemarks(value);
                billingDatabaseHandler.addDiscount(setDiscount);
            }
        });

        // customer views
        customerName = findViewById(R.id.customer_Name_TextView_ID);
        txtCustomerPhoneNumber = findViewById(R.id.customer_phone_number_ID);

        txtViewRemoveCustomer = findViewById(R.id.remove_customer_details);
        txtViewRemoveCustomer.setOnClickListener(this);
        selectCustomerTextView = findViewById(R.id.select_customer_text_ID);

        View selectCustomerLinearLayout = findViewById(R.id.select_customer_LinearLayout_ID);
        selectCustomerLinearLayout.setOnClickListener(this);

        customerDetailLayout = findViewById(R.id.customer_details_layout_ID);
        customerCreditAmount = findViewById(R.id.customer_credit_amount_ID);

        // The salesman list sets ConfigConstants.salesMan; onResume shows the one picked.
        selectSalesmanTextView = findViewById(R.id.select_salesman_text_ID);
        selectSalesmanTextView.setOnClickListener(this);


        billDetailShowDiscount = findViewById(R.id.discount_charges_Linear_ID);
        billDetailShowDiscount.setVisibility(View.GONE);

        discountViewLayout = findViewById(R.id.discount_view_Layout_ID);
        discountViewLayout.setOnClickListener(this);

        discountAppledLayout = findViewById(R.id.discount_details_layout_ID);
        discountAppliedTextView = findViewById(R.id.discount_applied_charges_ID);

        discountAmountTextView = findViewById(R.id.discount_amount_TextView);

        View removeDiscount = findViewById(R.id.remove_payment_mode_Layout_ID);
        removeDiscount.setOnClickListener(this);

        View discountRelativeLayout = findViewById(R.id.discount_relative_layout_ID);
        discountRelativeLayout.setOnClickListener(this);

        couponTextViewDiscount = findViewById(R.id.apply_coupon_txt_view_ID);
        showCouponDiscountInBillDetails = findViewById(R.id.apply_coupon_code_Layout_ID);
        showCouponDiscountInBillDetails.setVisibility(View.GONE);

        totalDiscountAmountByCoupon = findViewById(R.id.apply_coupon_charges_layout_ID);
        applyPromoCodeLayout = findViewById(R.id.coupon_view_Layout_ID);
        couponDetailsShowLayout = findViewById(R.id.coupon_applied_details_layout_ID);

        couponCodeName = findViewById(R.id.couponCode_name_TextView_ID);
        couponCodeDetails = findViewById(R.id.couponCode_details_TextView_ID);
        couponCodeAmount = findViewById(R.id.coupon_amount_TextView);

        View couponRemove = findViewById(R.id.coupon_remove_Linear_ID);
        couponRemove.setOnClickListener(this);

        View viewOffers = findViewById(R.id.view_offers_Layout_ID);
        viewOffers.setOnClickListener(this);


        paymentIcon = findViewById(R.id.payment_imageView_ID);


        shareInvoiceLayout = findViewById(R.id.share_invoice_LayoutID);
        shareInvoiceLayout.setVisibility(View.GONE);

        imgDeleteCustomer = findViewById(R.id.imgDeleteCustomer);
        imgDeleteCustomer.setOnClickListener(this);

        // load the current invoice and store settings from the DB
        billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
        // billingInvoice must exist for the current id: the product load below calls getInvoice_id
        // on it, and a failure there closes the screen.
        billingInvoice = billingDatabaseHandler.getInvoice(ConfigConstants.invoice_id);
        storeSettings = billingDatabaseHandler.getStoreInvoice();


        // Client for the invoice post in callSendInvoice.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        user = SharedPref.getUser(this);

        productDatabaseHandler = new ProductDatabaseHandler(this);

        subTotalTextView = findViewById(R.id.subtotal_TextView_ID);
        subtotalViewLayout = findViewById(R.id.subtotal_LinearLayout_ID);
        subtotalViewLayout.setVisibility(View.GONE);

        finalAmountTxtView = findViewById(R.id.finalAmount_txt_view_ID);

        discountTxtView = findViewById(R.id.discount_txt_view_ID);
        // The label starts at 0%; setDiscount rewrites it when a discount is stored.
        String discount = getString(R.string.discount) + " (0%)";
        discountTxtView.setText(discount);
        discountCharges = findViewById(R.id.discount_charges_layout_ID);


        discountOnSubtotalWithoutProductDiscount();

        //Delivery Charges View.........
        View deliveryChargeRelativeLayout = findViewById(R.id.delivery_charge_relative_layout_ID);
        deliveryChargeRelativeLayout.setOnClickListener(this);
        deliveryChargesEditText = findViewById(R.id.deliveryCharge_EditText_ID);
        deliveryChargeApplied = findViewById(R.id.delivery_charge_applied);
        deliveryChargeLayout = findViewById(R.id.deliveryCharge_Layout_ID);
        deliveryChargeCardView = findViewById(R.id.deliveryCharge_card_view_Layout_ID);

        deliveryChargeDetailLayout = findViewById(R.id.delivery_Charge_details_layout_ID);
        removeDeliveryCharges = findViewById(R.id.remove_delivery_charges_TextView_ID);
        removeDeliveryCharges.setOnClickListener(this);

        deliveryAmountTextView = findViewById(R.id.delivery_amount_TextView);
        applyDeliveryCharges = findViewById(R.id.delivery_charge_view_Layout_ID);

        // Payment mode layout, set Total Amount.........
        paymentModeTotalAmount = findViewById(R.id.payment_mode_final_amount_TextView);
        paymentModeTextView = findViewById(R.id.paymentMode_name_txt_ID);
        paymentModeTextView.setText("Cash");
        View paymentModeLinearLayout = findViewById(R.id.change_payment_mode_Layout_ID);
        paymentModeLinearLayout.setOnClickListener(this);


        View cartLayout = findViewById(R.id.cart_layout_ID);
        cartLayout.setOnClickListener(this);


        // generate bill button click......
        View generateBill = findViewById(R.id.bill_generate_btn_ID);
        generateBill.setOnClickListener(this);

        TextView textViewButtonLabel = findViewById(R.id.buttonText_TextView_lable_ID);
        textViewButtonLabel.setText(getString(R.string.str_GenerateBill));

        // Table orders pass tableName and tableOrderID; other launches leave tableName empty and
        // tableOrderID at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("tableName") != null) {
            tableName = bundle.getString("tableName");
            tableOrderID = bundle.getInt("tableOrderID");
        }

        ///SETTING SUBTOTAL AND CHECKING DELIVERY CHARGES

        checkDeliveryCharges();
        // Sets subTotal and total to the stored selling-price subtotal; the discount step below
        // starts from these values.
        setSubTotalAmount();

        // An empty coupon code marks a manual discount, which setDiscount shows. Any other code,
        // including null, is treated as a coupon. With no stored discount row neither method runs,
        // and total stays the plain subtotal.
        Discount discountData = billingDatabaseHandler.getDiscount(ConfigConstants.invoice_id);
        if (discountData != null) {
            String couponCode = discountData.getCoupon_code();
            if (couponCode != null && couponCode.isEmpty()) {
                setDiscount();
            } else {
                setDiscountThroughCoupon();
            }
        }


        // Loaded after the discount step; setDiscount and setDiscountThroughCoupon load the list
        // themselves when it is still null. Any failure here, such as a missing billingInvoice,
        // closes the screen.
        try {
            productLists = billingDatabaseHandler.getAllBillingCheckoutProducts(billingInvoice.getInvoice_id(), "");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // Builds the horizontal payment strip; its click handler is where single-mode payment rows
        // get stored.
        paymentModeMethod();


    }

    /**
     * Adds the PriceStock selling price and MRP of each line whose product allows discount into
     * spForDiscountableProducts and mrpForDiscountableProducts. Each line counts once, without
     * multiplying by quantity. Both sums are zeroed first, so repeated calls do not add up. A null
     * or empty productLists leaves them at 0. An exception from any line stops the loop and is
     * logged.
     */
    private void discountOnSubtotalWithoutProductDiscount() {

        spForDiscountableProducts = 0;
        mrpForDiscountableProducts = 0;
        try {

            if (productLists != null && productLists.size() > 0) {
                for (CheckoutBillingProductList sale : productLists) {
                    if (sale.getProducts().isAllow_discount()) {
                        spForDiscountableProducts += sale.getPriceStock().getSp();
                        mrpForDiscountableProducts += sale.getPriceStock().getMrp();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Opens the discount keypad with the payable total and the MRP total of all lines. Before that
     * it resets totalDiscount to 0 and places subTotal in ConfigConstants.value. It also sets
     * ConfigConstants.checkValue to 1, which puts later discount, tax and subtotal maths on
     * selling prices. If the MRP total cannot be computed, 0 is passed instead.
     */
    private void discountBootomSheetDialog() {
        ConfigConstants.KEYPAD_CALL = "DISCOUNT";
        ConfigConstants.checkValue = 1;
        totalDiscount = 0;
        ConfigConstants.value = subTotal;
        double calculateTotalOnMrpTax = 0;
        try {
            calculateTotalOnMrpTax = calculateTotalOnMrp(productLists);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

        DiscountKeyPadFragment bottomSheetDialogFragment = new DiscountKeyPadFragment(total, calculateTotalOnMrpTax, mActivity);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }


    /**
     * Opens the delivery charge sheet; the amounts on this screen change only when
     * setDeliveryCharges is called.
     */
    private void deliveryChargeBootomSheetDialog() {
        DeliveryChargeBottomSheet bottomSheetDialogFragment = new DeliveryChargeBottomSheet(mActivity);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }


    /**
     * Defers to the default back handling. customer_id is static, so the picked customer is still
     * set when checkout opens again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Re-applies customer_id; setCustomer ignores an empty id, so both branches act the same.
     * Shows the salesman chosen on the salesman screen, or the list prompt when none is set. When
     * a hold, view or cancel flag was raised in ConfigConstants, the screen closes. A view action
     * also tells the hold list that it was opened from checkout.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (customer_id != null && !customer_id.isEmpty()) {
            setCustomer(customer_id);
        } else
            setCustomer(customer_id);
        selectSalesmanTextView.setText(ConfigConstants.salesMan == null ? getString(R.string.str_SalesExecutiveList) : ConfigConstants.salesMan.getSalesman_name());

        if (ConfigConstants.isHoldClick || ConfigConstants.isViewClick || ConfigConstants.isCancel) {
            if (ConfigConstants.isViewClick) {
                ConfigConstants.isHoldListCalledFormCheckOut = true;
            }
            finish();
        }
    }

    /**
     * Shows the UPI QR dialog for the given amount only when a UPI ID is saved in preferences;
     * with none saved, nothing is shown and the invoice is not posted. Marking the QR paid posts
     * dataSet, the map built just before, and closes the dialog.
     */
    private void ifselectedUPIPayment(double upiQRAmount) {
        if (!Pref.getString(mActivity, ConfigConstants.UPIIDPREF).isEmpty()) {
            qrDialog = new QRCodeDialog(mActivity, upiQRAmount + "") {
                @Override
                public void markPaidMethod() {
                    callSendInvoice(dataSet);
                    qrDialog.dismiss();
                }

            };
            qrDialog.show();
        }

    }

    // Adds the product tax to the total when the store bills with tax excluded from prices.
    private double setupExcludingMethod(String overAllTotal) {
        double taxAmt = 0;

        double allTaxPrice = 0;
        try {
            double quantity;
            double taxPercentage, sp, txPrice;
            double taxAmount;
            double priceexclusive;
            // The discount percentage is read from the stored discount, as createJsonforProduct
            // does: a flat discount becomes its share of the subtotal, and none is 0.
            Discount discount = billingDatabaseHandler.getDiscount(ConfigConstants.invoice_id);
            double discountPer = discount == null ? 0 : CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPer());
            if (discount != null && discountPer == 0 && subTotal > 0)
                discountPer = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice()) * 100 / subTotal;
            if (productLists != null && productLists.size() > 0) {
                // A line that throws is skipped and logged, so its tax is left out of the sum
                // while the other lines still count.
                for (CheckoutBillingProductList product : productLists) {
                    try {
                        ProductBillingInvoice productBillingInvoice;
                        productBillingInvoice = product.getProductBillingInvoice();
                        quantity = productBillingInvoice.getQuantity();

                        taxPercentage = 0;
                        String taxPercentageStr = productBillingInvoice.getTaxPercentage();
                        if (taxPercentageStr != null) {
                            taxPercentage = CommonFunctions.checkisEmptyDoubleValue(taxPercentageStr);
                        }
                        sp = productBillingInvoice.getInvoice_selling_price();


                        // discountedTaxPrice works on one unit; the result is multiplied by
                        // quantity before the tax split.
                        txPrice = discountedTaxPrice(sp, discountPer, product.getProducts().isAllow_discount()) * quantity;

                        priceexclusive = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt((100 / (100 + taxPercentage)) * txPrice));
                        taxAmount = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(txPrice - priceexclusive));
                        CommonFunctions.isLogPrintValue("TAXDETAILS V-", "Dis: " + discountPer + ", Quantity: " + quantity + ", TAX: " + taxPercentage + ", SP: " + sp + ", txSPr:" + txPrice + "-" + priceexclusive + "=, TaxAmount: " + taxAmount);
                        allTaxPrice += taxAmount;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunctions.trackCrash(e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }


        // The tax is added only when a GST value is saved and the exclude-tax preference is on;
        // otherwise the total is parsed and returned unchanged.
        if (!Pref.getString(mActivity, ConfigConstants.hasGST_pref).isEmpty() && Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
            CommonFunctions.isLogPrintValue("NEWTAXVALUE", "" + taxAmt + " + " + allTaxPrice + "=" + (taxAmt + allTaxPrice));
            taxAmt = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(overAllTotal) + allTaxPrice));
        } else {
            taxAmt = CommonFunctions.checkisEmptyDoubleValue(overAllTotal);
        }

        return taxAmt;
    }

    /**
     * Applies the percentage to one unit price, only for products that allow discount and only
     * when the percentage is positive. For example, sp 200 at 10% gives a discount of 20 and
     * returns 180 after the rounding helper. Otherwise sp comes back unchanged.
     */
    private double discountedTaxPrice(double sp, double disount_per, boolean allow_discount) {
        CommonFunctions.isLogPrintValue("discountedTaxPrice", "" + sp + "---" + disount_per + "---" + allow_discount);
        if (allow_discount && disount_per > 0) {
            double discount = disount_per / 100 * sp;
            CommonFunctions.isLogPrintValue("-discountedTaxPrice-", "---" + discount + "---");

            sp -= discount;
            sp = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(sp));
        }
        return sp;
    }

    /**
     * Copies the stored payment rows of the current invoice, in database order, into the bean type
     * the split-payment screen receives, with each amount turned into a string.
     */
    private ArrayList<com.app.beans.InvoicePayment> getSelectedPaymentModes() {
        List<InvoicePayment> arrayList = billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id);
        ArrayList<com.app.beans.InvoicePayment> arrayListIP = new ArrayList<>();
        for (InvoicePayment i : arrayList) {
            com.app.beans.InvoicePayment ip = new com.app.beans.InvoicePayment();
            ip.setInvoiceId(i.getInvoice_id());
            ip.setAmount("" + i.getAmount());
            ip.setName(i.getName());

            arrayListIP.add(ip);
        }
        return arrayListIP;
    }

    /**
     * Prepares and opens the split-payment screen. When the database returns no payment list for
     * the invoice, a Cash row for the rounded payable amount is stored first, so the screen has
     * one mode to start from. The TotalAmount extra runs the payable amount through
     * setupExcludingMethod, so it includes extracted tax when the store bills tax-exclusive.
     */
    private void openPaymentMode() {

        InvoicePayment invoicePayment = billingDatabaseHandler.getSingleInvoicePayment(ConfigConstants.invoice_id, 0);
        if (invoicePayment == null) {
            invoicePayment = new InvoicePayment();
        } else {
            CommonFunctions.isLogPrintValue("VV", "" + invoicePayment.getAmount());
        }

        // customer_phone is assigned only here; after a successful post it decides whether the
        // local SMS is sent.
        customer_phone = "";
        if (customerDetails != null) {
            customer_phone = customerDetails.getPhone_number();
        }
        if (billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id) == null) {
            invoicePayment.setInvoice_id(ConfigConstants.invoice_id);
            invoicePayment.setPayment_id(0);
            invoicePayment.setName("Cash");
            invoicePayment.setAmount(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, subTotal + deliveryCharges - totalDiscount))));
            invoicePayment.setCheck(true);
            invoicePaymentArrayList.add(invoicePayment);

            billingDatabaseHandler.addInvoicePayment(invoicePaymentArrayList.get(0));
        }
        Intent intent = new Intent(mActivity, ChangePaymentModeActivity.class);
        intent.putExtra("invoiceID", UserPreferences.invoiceId);
        intent.putExtra("TotalAmount", "" + CommonFunctions.amountRoundOff(mActivity, setupExcludingMethod(CommonFunctions.roundTwoDemimalORInt(subTotal + deliveryCharges - totalDiscount))));
        intent.putExtra("customerPhn", customer_phone);
        intent.putExtra("isChnagePaymentMode", false);

        intent.putExtra("PaymentModeList", getSelectedPaymentModes());
        startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /**
     * Sums MRP × quantity over the lines whose product allows discount. For example, MRP 100 × 2
     * on an allowed line plus MRP 50 × 1 on a line that is not allowed gives 200. A null or empty
     * list gives 0.
     */
    public Double getDiscountableTotalOnMrp(List<CheckoutBillingProductList> productCheckoutListFirst) {
        Double totalMrpDiscount = 0.0;
        ProductBillingInvoice invoiceProduct;
        if (productCheckoutListFirst != null && productCheckoutListFirst.size() > 0) {
            for (int i = 0; i < productCheckoutListFirst.size(); i++) {
                if (productCheckoutListFirst.get(i).getProducts().isAllow_discount()) {
                    invoiceProduct = productCheckoutListFirst.get(i).getProductBillingInvoice();
                    totalMrpDiscount += invoiceProduct.getInvoice_mrp_price() * productCheckoutListFirst.get(i).getProductBillingInvoice().getQuantity();
                    CommonFunctions.isLogPrintValue("FFFF", Double.toString(totalMrpDiscount));
                }

            }
        }
        return totalMrpDiscount;
    }

    /**
     * Same sum as getDiscountableTotalOnMrp but on selling prices: 80 × 2 on an allowed line gives
     * 160, and lines that disallow discount add nothing.
     */
    public Double getDiscountableTotalOnSp(List<CheckoutBillingProductList> productCheckouts) {
        Double totalSpDiscount = 0.0;
        ProductBillingInvoice invoiceProduct;
        if (productCheckouts != null && productCheckouts.size() > 0) {
            for (int i = 0; i < productCheckouts.size(); i++) {
                if (productCheckouts.get(i).getProducts().isAllow_discount()) {
                    invoiceProduct = productCheckouts.get(i).getProductBillingInvoice();
                    totalSpDiscount += invoiceProduct.getInvoice_selling_price() * productCheckouts.get(i).getProductBillingInvoice().getQuantity();
                    CommonFunctions.isLogPrintValue("FFFF", Double.toString(totalSpDiscount));
                }
            }
        }
        return totalSpDiscount;
    }


    /**
     * Sums MRP × quantity over every line, whether or not it allows discount; this is the MRP
     * subtotal used in MRP mode.
     */
    public Double calculateTotalOnMrp(List<CheckoutBillingProductList> productCheckouts) {
        Double totalMrp = 0.0;
        ProductBillingInvoice invoiceProduct;
        if (productCheckouts != null && productCheckouts.size() > 0) {
            for (int i = 0; i < productCheckouts.size(); i++) {
                invoiceProduct = productCheckouts.get(i).getProductBillingInvoice();
                totalMrp += invoiceProduct.getInvoice_mrp_price() * productCheckouts.get(i).getProductBillingInvoice().getQuantity();
                CommonFunctions.isLogPrintValue("FFFF", Double.toString(totalMrp));
            }

        }
        return totalMrp;
    }


    /**
     * Lets holders of this activity read the payable amount before round-off.
     */
    public double getTotal() {
        return total;
    }


    /**
     * Routes the bill button. Without a working server or internet the invoice is stored offline,
     * except that "UPI QR" still goes through checkBeforSendInvoice so the QR dialog can be shown.
     * Online, the card, QR-login, terminal and "PhonePe QR Code" modes run their payment step
     * first and post later from its success callback. Every other mode posts at once through
     * checkBeforSendInvoice.
     */
    private void sendInvoice() {
        if (!(isServerWorking && CommonFunctions.isInternetAvailable(this))) {
            // Offline, the accumulators are cleared before the map is built. On the UPI QR path
            // checkBeforSendInvoice rebuilds the map, and setDataforOfflineInvoice recomputes what
            // it stores.
            resetData();
            // set data for offline invoice
            dataSet = setDataforInvoice();

            if (paymentModeName.equalsIgnoreCase("UPI QR")) {
                upiQRAmount = total;
                checkBeforSendInvoice();
            } else {
                setDataforOfflineInvoice();
            }

        } else {

            // With payment rows stored, mode names are compared ignoring case, and any exception
            // falls back to a plain post. Without rows, the switch below needs the exact spelling.
            // Only there does "UPI QR" take upiQRAmount from total; with rows, setDataforPost
            // takes it from the UPI QR row.
            List<InvoicePayment> paymentlist = billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id);
            if (paymentlist != null && paymentlist.size() > 0) {

                try {
                    if (paymentModeName.equalsIgnoreCase("Mswipe")) {
                        // Both values come from preferences; the step is refused with a toast
                        // while either is empty.
                        String userName = CommonFunctions.getPrefsData(this, "mSwipeUserId", "9000000000");
                        String passWord = CommonFunctions.getPrefsData(this, "mSwipePin", "YOUR_MSWIPE_PIN");

                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                            CommonFunctions.toastShort(mActivity, "Please Login with Mswipe in Store Setting.");
                        } else {
                            mSwipeSdk(userName, passWord, "");
                        }
                    } else if (paymentModeName.equalsIgnoreCase("MswipeQR")) {
                        String userName = CommonFunctions.getPrefsData(mActivity, "mSwipeUserId", "9000000000");
                        String passWord = CommonFunctions.getPrefsData(mActivity, "mSwipePin", "YOUR_MSWIPE_PIN");

                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                            CommonFunctions.toastShort(mActivity, "Please Login with Mswipe in Store Setting.");
                        } else {
                            loginMswipeQRApiCall();
                        }
                    } else if (paymentModeName.equalsIgnoreCase("mosambee")) {

                        checkMosambeePayment();

                    } else if (paymentModeName.equalsIgnoreCase("PhonePe QR Code")) {
                        paymentModeByPhonePeQrCode();
                    } else {
                        checkBeforSendInvoice();
                    }
                } catch (Exception ex) {
                    checkBeforSendInvoice();
                    CommonFunctions.printStackTrace(ex);
                }
            } else {

                switch (paymentModeName) {
                    case "Mswipe":
                        String userName = CommonFunctions.getPrefsData(this, "mSwipeUserId", "9000000000");
                        String passWord = CommonFunctions.getPrefsData(this, "mSwipePin", "YOUR_MSWIPE_PIN");
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                            CommonFunctions.toastShort(mActivity, "Please Login with Mswipe in Store Setting.");
                        } else {
                            mSwipeSdk(userName, passWord, "");
                        }
                        break;
                    case "MswipeQR":
                        String userName1 = CommonFunctions.getPrefsData(mActivity, "mSwipeUserId", "9000000000");
                        String passWord1 = CommonFunctions.getPrefsData(mActivity, "mSwipePin", "YOUR_MSWIPE_PIN");
                        if (TextUtils.isEmpty(userName1) || TextUtils.isEmpty(passWord1)) {
                            CommonFunctions.toastShort(mActivity, "Please Login with Mswipe in Store Setting.");
                        } else {
                            loginMswipeQRApiCall();
                        }
                        break;
                    case "UPI QR":
                        upiQRAmount = total;
                        checkBeforSendInvoice();
                        break;
                    case "mosambee":
                        checkMosambeePayment();
                        break;
                    case "PhonePe QR Code":
                        paymentModeByPhonePeQrCode();
                        break;
                    default:
                        checkBeforSendInvoice();

                }
            }
        }
    }

    /**
     * Prepares the posting strings from the database. paymentStr gets one entry per stored row, or
     * a single entry from getJsonOfPaymentMode when there are none; a null list throws inside the
     * try and takes the same fallback. Then the billing totals and payment rows are reloaded, each
     * product line goes through createJsonforProduct, and salesman_id is set. resetData must run
     * first, because the product step only appends and adds.
     */
    private void setDataforPost() {
        try {
            List<InvoicePayment> paymentlist = billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id);
            if (paymentlist.size() == 0) {
                getJsonOfPaymentMode();
            } else {
                JSONArray jsonArraypayment = new JSONArray();
                JSONObject jsonObjectpayment = new JSONObject();
                for (int i = 0; i < paymentlist.size(); i++) {
                    JSONObject jsonObjectpaymentList = new JSONObject();
                    String paymentModeName = paymentlist.get(i).getName();
                    double paymentamount = paymentlist.get(i).getAmount();

                    jsonObjectpaymentList.put("payment_mode", paymentModeName);
                    jsonObjectpaymentList.put("amount", paymentamount);
                    jsonArraypayment.put(jsonObjectpaymentList);
                    // A stored UPI QR row sets upiQRAmount to its own share, so a split bill shows
                    // the QR for that part only.
                    if (paymentModeName.equalsIgnoreCase("UPI QR")) {
                        upiQRAmount = paymentamount;
                    }
                }

                jsonObjectpayment.put("payment_mode", jsonArraypayment);
                paymentStr = jsonObjectpayment.toString();
            }
        } catch (Exception e) {
            CommonFunctions.trackCrash(e);
            getJsonOfPaymentMode();
            e.printStackTrace();
        }

        try {
            billingInvoiceTotal = billingDatabaseHandler.getBillingInvoice(billingInvoice.getInvoice_id());
            invoicePaymentArrayList = billingDatabaseHandler.getInvoicePayment(ConfigConstants.invoice_id);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Discount discount = billingDatabaseHandler.getDiscount(ConfigConstants.invoice_id);

            productLists = billingDatabaseHandler.getAllBillingCheckoutProducts(billingInvoice.getInvoice_id(), "");
            // Only gross margin is zeroed here; totalTax and totalSavings rely on resetData having
            // run before.
            totalgrossmargin = 0;
            if (productLists.size() > 0) {

                JSONObject jsonProduct = new JSONObject();
                int size = productLists.size();
                for (int i = 0; i < size; i++) {
                    CheckoutBillingProductList sale = productLists.get(i);
                    double mrp = sale.getProductBillingInvoice().getInvoice_mrp_price();
                    double sp = sale.getProductBillingInvoice().getInvoice_selling_price();
                    int productType = sale.getProducts().getProduct_type();
                    if (productType == 2) {
                        ProductBillingInvoice billingInvoice = sale.getProductBillingInvoice();
                        billingInvoice.setInvoice_mrp_price(mrp);
                        productLists.get(i).setProductBillingInvoice(billingInvoice);
                    }
                    CommonFunctions.isLogPrintValue("WEIGHTEDPRODUCTVAES", "MRP: " + mrp + ", SP: " + sp + ", IsWeighted: " + (productType == 2));
                    // Appends this line to jsonArrayforProductsPost and adds its tax, savings and
                    // margin to the running totals.
                    createJsonforProduct(sale, discount);
                }

                // productStr wraps the array under the "product" key for the "products" form
                // field.
                jsonProduct.put("product", jsonArrayforProductsPost);
                productStr = jsonProduct.toString();
                CommonFunctions.isLogPrintValue("APIProduct", productStr);

            } else {
                // With no products, the product string is left empty.
                productStr = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty salesman id is sent as "0". With no salesman chosen, salesman_id keeps the
        // empty value resetData gave it.
        if (ConfigConstants.salesMan != null) {
            salesman_id = ConfigConstants.salesMan.getSalesman_id().equals("") ? "0" : ConfigConstants.salesMan.getSalesman_id();
        }
    }

    /**
     * Builds the form map for the invoice post from the current fields, so setDataforPost must
     * have filled paymentStr, productStr and the tax, margin and savings totals first. sub_total
     * is the MRP subtotal in MRP mode (checkValue 2) and the selling subtotal otherwise. Each call
     * adds totalDiscount into totalSavings, so the field holds the right value only after a fresh
     * resetData and setDataforPost.
     */
    private HashMap<String, String> setDataforInvoice() {
        String gst = "";
        try {
            if (storeSettings != null) {
                gst = CommonFunctions.checkString(storeSettings.getGst());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> data = new HashMap<>();

        data.put("store_id", user.getStore_id());
        data.put("customer_id", customer_id);
        data.put("salesman_id", salesman_id);

        BillingInvoiceTotal billingInvoiceTotal = billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id);

        if (ConfigConstants.checkValue == 2) {
            data.put("sub_total", CommonFunctions.roundTwoDemimalORInt(billingInvoiceTotal.getSubMrpTotal()));
        } else {
            data.put("sub_total", CommonFunctions.roundTwoDemimalORInt(billingInvoiceTotal.getSubtotal()));
        }
        data.put("total_tax", CommonFunctions.roundTwoDemimalORInt(totalTax));
        data.put("total_discount", CommonFunctions.amountRoundOff(mActivity, totalDiscount));
        data.put("customer_gst", "0");
        data.put("gross_margin", String.valueOf(totalgrossmargin));
        totalSavings = totalSavings + totalDiscount;
        data.put("you_save", String.valueOf(totalSavings));
        data.put("billed_by", CommonFunctions.checkString(user.getName()));
        data.put("payment_mode", paymentStr);
        remarks = remarksEditText.getText().toString();
        data.put("remarks", remarks);
        data.put("delivery_charges", deliveryCharges + "");
        data.put("gst_number", CommonFunctions.checkString(gst));
        double taxAmmount = CommonFunctions.checkisEmptyDoubleValue(data.get("total_tax"));


        // The helper computes the GST fields from the total tax, the customer id and
        // ConfigConstants.customer, and they are merged into the map under the helper's own keys.
        Map<String, String> map = CommonFunctions.addGSTVALUES(mActivity, taxAmmount, customer_id, ConfigConstants.customer);

        data.putAll(map);

        // tempLocalInvoice is empty after a successful post; the id stored in UserPreferences is
        // then sent instead.
        if (!tempLocalInvoice.equalsIgnoreCase("")) {
            data.put("local_invoice_id", tempLocalInvoice);
        } else {
            data.put("local_invoice_id", UserPreferences.getInstance(this).getData(UserPreferences.invoiceId));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty productStr, as with no products, is not valid JSON. The exception is logged
            // and "products" is sent as an empty object.
            jsonObject = new JSONObject(productStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put("products", jsonObject.toString());
        // The "total" field is the payable amount after the round-off helper, and round_amount is
        // that amount minus total. Each branch below stores the same difference. For example, if
        // the helper turns 99.6 into 100 the difference is 0.4, and it is negative when rounding
        // goes down.
        double checkTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(subTotal + deliveryCharges - totalDiscount));

        String amount = CommonFunctions.amountRoundOff(mActivity, checkTotal);
        data.put("total", amount);
        double totalCkeckForRoundAmount = CommonFunctions.checkisEmptyDoubleValue(amount);
        double getRoundingAmount = totalCkeckForRoundAmount - total;
        if (total < totalCkeckForRoundAmount) {
            roundedAMount = CommonFunctions.roundTwoDemimalORInt(getRoundingAmount);
        } else if (getRoundingAmount == 0) {
            roundedAMount = CommonFunctions.roundTwoDemimalORInt(getRoundingAmount);
        } else {
            roundedAMount = CommonFunctions.roundTwoDemimalORInt(getRoundingAmount);
        }


        data.put("round_amount", roundedAMount);

        // Mail and SMS flags are sent only for a bill with a customer; without one both are "0".
        // smsStatus is switched on here when the store's SMS invoice option is marked default, and
        // nothing in this method switches it back off.
        if (customer_id != null && !customer_id.isEmpty()) {

            if (emailStatus) {
                data.put("send_mail", "1");
            } else {
                data.put("send_mail", "0");
            }

            try {
                List<StoreInvoice> storeInvoices = storeSettingDBHandler.getStoreInvoice();
                for (int i = 0; i < storeInvoices.size(); i++) {

                    if (storeInvoices.get(i).getMaster_name().contains("SMS Invoice")) {
                        if (storeInvoices.get(i).isIs_default()) {
                            smsStatus = true;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (smsStatus) {
                data.put("send_sms", "1");
            } else {
                data.put("send_sms", "0");
            }
        } else {
            data.put("send_mail", "0");
            data.put("send_sms", "0");
        }

        // table_name is added only for table orders; platform is always "0".
        if (!tableName.isEmpty()) {
            data.put("table_name", tableName);
        }

        data.put("billing_mode", billingMode);
        data.put("platform", "0");

        return data;
    }

    /**
     * Hides the loader that callSendInvoice and startInvoiceActivity show, once the screen is no
     * longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        loadingInView.setVisibility(View.GONE);
    }

    // Stores the invoice locally so it can be synced later.
    private void setDataforOfflineInvoice() {
        // Refreshes the payment string, products and totals before they are copied. Then one
        // offline row and one sync row with the next sync sequence are stored, both keyed by
        // ConfigConstants.invoice_id, and billGenerated opens the invoice screen.
        setDataforPost();
        InvoiceOfflineBeans invoiceOfflineBeans = new InvoiceOfflineBeans();
        InvoiceSyncBeans invoiceSyncBeans = new InvoiceSyncBeans();

        invoiceSyncBeans.setInvoice_id_local(ConfigConstants.invoice_id);
        invoiceSyncBeans.setInvoice_id_original(ConfigConstants.invoice_id);
        invoiceSyncBeans.setSync_sequence(billingDatabaseHandler.getNextSyncSeq());

        invoiceOfflineBeans.setCardId(ConfigConstants.invoice_id);
        invoiceOfflineBeans.setLocal_invoice_id(ConfigConstants.invoice_id);
        invoiceOfflineBeans.setCustomer_gst("0");
        invoiceOfflineBeans.setBillingMode(billingMode);
        invoiceOfflineBeans.setLocal_invoice_id(ConfigConstants.invoice_id);

        // The invoice date is today as two-digit day, two-digit month and four-digit year,
        // formatted with the English locale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date dateobj = Calendar.getInstance().getTime();
        String date = format.format(dateobj);
        invoiceOfflineBeans.setInvoice_date(date);


        // No customer is stored as 0; otherwise customer_id must be numeric, or parseInt throws
        // out of this method.
        if (customer_id.equalsIgnoreCase("")) {
            invoiceOfflineBeans.setCustomer_id(0);
        } else {
            invoiceOfflineBeans.setCustomer_id(Integer.parseInt(customer_id));
        }


        if (customerDetails != null && !customerDetails.getPhone_number().isEmpty()) {
            invoiceOfflineBeans.setCustomer_phone(customerDetails.getPhone_number());
        } else {
            invoiceOfflineBeans.setCustomer_phone("");
        }


        if (sales_phone != null) {
            invoiceOfflineBeans.setSales_phone(sales_phone);
        } else {
            invoiceOfflineBeans.setSales_phone("");
        }


        // After setDataforPost, salesman_id is "0", a numeric id or empty; an empty value is
        // stored as 0.
        if (salesman_id.equalsIgnoreCase("")) {
            invoiceOfflineBeans.setSalesman_id(0);
        } else {
            invoiceOfflineBeans.setSalesman_id(Integer.parseInt(salesman_id));
        }


        // Mail and SMS flags are kept only when a customer is attached, as in the online map.
        if (customerDetails != null) {

            if (emailStatus) {
                invoiceOfflineBeans.setSend_mail(1);
            } else {
                invoiceOfflineBeans.setSend_mail(0);
            }

            if (smsStatus) {
                invoiceOfflineBeans.setSend_sms(1);
            } else {
                invoiceOfflineBeans.setSend_sms(0);
            }
        } else {
            invoiceOfflineBeans.setSend_sms(0);
            invoiceOfflineBeans.setSend_mail(0);
        }

        invoiceOfflineBeans.setSend_print(0);

        if (!whatsappCheck) {
            invoiceOfflineBeans.setSend_wapp(0);
        } else {
            invoiceOfflineBeans.setSend_wapp(0);
        }

        invoiceOfflineBeans.setSub_total(CommonFunctions.amountRoundOff(mActivity, subTotal));
        invoiceOfflineBeans.setTotal_tax(String.valueOf(totalTax));
        invoiceOfflineBeans.setTotal_discount(CommonFunctions.amountRoundOff(mActivity, totalDiscount));


        // Same payable amount as the online path: subTotal + deliveryCharges - totalDiscount
        // through the rounding and round-off helpers.
        double checkTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(subTotal + deliveryCharges - totalDiscount));
        invoiceOfflineBeans.setTotal(CommonFunctions.amountRoundOff(mActivity, checkTotal));

        invoiceOfflineBeans.setDelivery_charge(String.valueOf(deliveryCharges));

        invoiceOfflineBeans.setRemarks(remarks);

        String gst = "";
        try {
            if (storeSettings != null) {
                gst = CommonFunctions.checkString(storeSettings.getGst());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        invoiceOfflineBeans.setGstNumber(gst);


        billingDatabaseHandler.addInvoiceOffline(invoiceOfflineBeans);
        billingDatabaseHandler.addInvoiceSync(invoiceSyncBeans);


        // Records offline session state 1 through InvoicePrefernence before the invoice screen
        // opens.
        InvoicePrefernence invoicePrefernence = new InvoicePrefernence(this);
        invoicePrefernence.createDataSession(1);

        billGenerated();
    }


    /**
     * Opens the invoice screen for an offline bill. When ConfigConstants.invoice_id is empty, an
     * id is generated from the current UTC value, device id, user id and "_INV" with a random
     * number from 0 to 49. The shown invoice number is "OfflineTemporaryInvoice" plus the digits
     * after "_INV".
     */
    private void billGenerated() {
        if (ConfigConstants.invoice_id == null || ConfigConstants.invoice_id.isEmpty()) {
            Random random = new Random();
            int m = random.nextInt(50);
            ConfigConstants.invoice_id = CommonFunctions.currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() +
                    "_INV" + m;
        }


        try {
            String invoice_id;
            // billingInvoiceTotal is loaded by setDataforPost; if it is null, the catch below
            // closes the screen.
            String TOTAL_QUANITY = String.valueOf(billingInvoiceTotal.getCount());// Sum of all product QTY

            Intent intent = new Intent(this, InvoiceActivity.class);
            intent.putExtra("subTotal", subTotal);

            intent.putExtra("customerID", customer_id);
            intent.putExtra("discountTotal", CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
            intent.putExtra("taxAmount", totalTax);

            intent.putExtra("youSave", totalSavings);
            intent.putExtra("smsID", smsID);
            intent.putExtra("paymentModeName", paymentModeName);
            intent.putExtra("offline", 1);
            intent.putExtra("couponCode", couponCode);

            double checkTotal = CommonFunctions.checkisEmptyDoubleValue(subTotal + deliveryCharges - totalDiscount + "");

            intent.putExtra("grandTotal", checkTotal);
            intent.putExtra("total_round", roundedAMount);
            intent.putExtra("remarks", remarks);
            intent.putExtra("invoice_url", CommonFunctions.checkString(InvoiceActivity.invoiceURL));
            // The substring starts four characters after the first underscore, skipping "_INV", so
            // an id ending in "#7_INV12" gives "OfflineTemporaryInvoice12". The first underscore
            // must be the one that begins "_INV", or parseInt throws and the catch closes the
            // screen.
            invoice_id = "OfflineTemporaryInvoice" + Integer.parseInt(ConfigConstants.invoice_id.substring(ConfigConstants.invoice_id.indexOf("_") + 4));
            intent.putExtra("invoiceID", invoice_id);
            intent.putExtra("TOTAL_QUANITY", TOTAL_QUANITY);
            intent.putExtra("sendWhatsApp", String.valueOf(whatsappCheck));
            intent.putExtra("print", String.valueOf(printCheck));
            intent.putExtra("paymentType", paymentTypeCheck);
            intent.putExtra("delivery_chages", deliveryCharges);
            // Both delivery_chages and excTax carry deliveryCharges.
            intent.putExtra("excTax", deliveryCharges);
            intent.putExtra("billingMode", billingMode);
            generatingInvoice = false;
            // Opens the invoice only when the payable amount and the subtotal are both zero or
            // both positive. A subtotal of 100 with a discount of 100 gives a payable 0 against a
            // subtotal of 100, so the error dialog shows instead. The invoice screen starts before
            // resetData and finish run.
            if ((checkTotal == 0 && subTotal == 0) || (checkTotal > 0 && subTotal > 0)) {
                startActivity(intent);
                resetData();
                finish();
            } else {
                CommonFunctions.showDIalogBackMethod(mActivity, "Oops!", "Something missed in the calculation, Please make this invoice again.!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    /**
     * Builds and sends the online post. resetData, setDataforPost and setDataforInvoice must run
     * in this order: the first clears the per-product sums, the second fills paymentStr,
     * productStr and the sums, and the third reads them into the map. If a UPI QR amount was set
     * along the way, the QR dialog is shown first; otherwise the map is posted at once.
     */
    void checkBeforSendInvoice() {
        resetData();
        setDataforPost();

        dataSet = setDataforInvoice();

        if (upiQRAmount > 0) {
            ifselectedUPIPayment(upiQRAmount);
        } else {
            callSendInvoice(dataSet);
        }
    }

    /**
     * Clears only the values built for one post, plus the QR amount and the button guard.
     * subTotal, total, the discounts and the delivery charge are left alone.
     */
    private void resetData() {
        salesman_id = "";
        productStr = "";
        paymentStr = "";
        totalDis = 0;
        totalTax = 0;
        totalgrossmargin = 0;
        totalSavings = 0;
        upiQRAmount = 0;
        jsonArrayforProductsPost = new JSONArray();
        generatingInvoice = false;
    }

    /**
     * After a successful online post, advances the local invoice counter stored in UserPreferences
     * and opens InvoiceActivity with the server's invoice id. The counter id is rebuilt from the
     * current UTC value, device id and user id with "_INV" and the next number. A stored id ending
     * "_INV7" becomes one ending "_INV8"; an empty store starts from "_INV1" and so gives "_INV2".
     * A failure in this step is logged and the invoice screen still opens.
     */
    private void startInvoiceActivity(String invoiceID) {
        try {
            generatingInvoice = false;
            String encodedString, localInvoice = "";

            localInvoice = CommonFunctions.checkString(UserPreferences.getInstance(this).getData(UserPreferences.invoiceId));

            CommonFunctions.isLogPrintValue("LOCALINVOICEID", localInvoice);
            if (localInvoice == null || localInvoice.isEmpty()) {
                encodedString = CommonFunctions.currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() +
                        "_INV1";
            } else {
                encodedString = localInvoice;
            }
            int m = Integer.parseInt(encodedString.substring(encodedString.indexOf("_") + 4));

            encodedString = CommonFunctions.currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() +
                    "_INV" + (m + 1);


            UserPreferences.getInstance(getContext()).setField(UserPreferences.invoiceId, encodedString);
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

        loadingInView.setVisibility(View.VISIBLE);

        try {
            String TOTAL_QUANITY = String.valueOf(billingInvoiceTotal.getCount());// Sum of all product QTY

            Intent intent = new Intent(this, InvoiceActivity.class);

            intent.putExtra("taxAmount", totalTax);
            CommonFunctions.isLogPrintValue("payment type check", "=--" + paymentTypeCheck);
            intent.putExtra("paymentType", paymentTypeCheck);
            intent.putExtra("paymentModeName", paymentModeName);
            intent.putExtra("mswipeValueCheck", mSwipevalue);
            intent.putExtra("youSave", totalSavings);
            intent.putExtra("smsID", smsID);
            intent.putExtra("subTotal", subTotal);
            intent.putExtra("discountTotal", (totalDiscount));
            intent.putExtra("couponCode", couponCode);

            double checkTotal = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(subTotal + deliveryCharges - totalDiscount));

            intent.putExtra("grandTotal", checkTotal);
            intent.putExtra("total_round", roundedAMount);
            intent.putExtra("invoiceID", invoiceID);
            intent.putExtra("delivery_chages", deliveryCharges);
            intent.putExtra("excTax", deliveryCharges);
            intent.putExtra("invoice_url", invoice_url);
            intent.putExtra("UPI_link", upi_Link);
            intent.putExtra("remarks", remarks);
            intent.putExtra("customerID", customer_id);
            intent.putExtra("sendWhatsApp", String.valueOf(whatsappCheck));
            intent.putExtra("print", String.valueOf(printCheck));
            intent.putExtra("TOTAL_QUANITY", TOTAL_QUANITY);
            intent.putExtra("billingMode", billingMode);

            // Same amount check as billGenerated. Here the screen finishes before the invoice
            // screen starts; on a failed check the loader is hidden and the error dialog is shown.
            if ((checkTotal == 0 && subTotal == 0) || (checkTotal > 0 && subTotal > 0)) {
                finish();
                startActivity(intent);
                paymentTypeCheck = "";
            } else {
                loadingInView.setVisibility(View.GONE);
                CommonFunctions.showDIalogBackMethod(mActivity, "Oops!", "Something missed in calculation, Please make this invoice again!");
            }

        } catch (Exception e) {
            CommonFunctions.trackCrash(e);
            loadingInView.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // Refreshes the product list from the server in the background, whether or not the invoice
        // screen was started.
        new UpdateProductDB().execute();


    }

    /**
     * The checks before the else-if chain are independent. A customer-list result with no Intent,
     * or any result with code 501, resets the payment. A coupon result with an Intent reapplies
     * the coupon. A payment-mode result with an Intent clears the button guard and applies the
     * picked mode. The chain then handles customer, split-payment, card and QR results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);

        if (intentResult == null && requestCode == ACTIVITY_REQUEST_CODE) {
            resetPayament();
        }
        if (resultCode == 501) {
            resetPayament();
        }

        if (intentResult != null && requestCode == APPLY_COUPON_CODE) {
            setDiscountThroughCoupon();
        }

        if (intentResult != null && requestCode == PAYMENT_MODE_NAME) {

            generatingInvoice = false;
            setPaymentMode(intentResult);
        }

        // A RESULT_OK from the customer list replaces the static customer_id and shows that
        // customer; other codes leave the current customer as it is.
        if (intentResult != null && requestCode == ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                customer_id = intentResult.getStringExtra("customerID");
                setCustomer(customer_id);
            }
        } else if (intentResult != null && requestCode == PAYMENT_REQUEST_CODE) {

            // A RESULT_OK from the split-payment screen keeps its stored rows, sets
            // checkPaymentMode to false and refreshes the strip. Any other code falls back to the
            // placeholder mode and deletes the stored rows.
            if (resultCode == RESULT_OK) {
                checkPaymentMode = false;
                paymentModeAdapter.notifyDataSetChanged();
            } else {
                paymentModeName = "Select Payment Mode";
                resetPayament();
            }
        } else if (intentResult != null && requestCode == CommonFunctions.MSWIPE_CARD_REQUEST_CODE) {
            // Both branches here treat the card result the same way. A true "status" extra opens
            // the success dialog; otherwise the failure dialog opens and the "statusMessage" extra
            // is shown as a toast.
            if (requestCode == -1) {
                boolean status = intentResult.getBooleanExtra("status", false);
                String statusMessage = intentResult.getStringExtra("statusMessage");

                if (status) {
                    showDialogMswipeMethd(mActivity, 1);
                } else {
                    showDialogMswipeMethd(mActivity, 0);
                    CommonFunctions.toastShort(this, statusMessage);
                }
            } else {
                boolean status = intentResult.getBooleanExtra("status", false);
                String statusMessage = intentResult.getStringExtra("statusMessage");

                if (status) {
                    showDialogMswipeMethd(mActivity, 1);
                } else {
                    showDialogMswipeMethd(mActivity, 0);
                    CommonFunctions.toastShort(this, statusMessage);
                }
            }
        } else if (intentResult != null && requestCode == CommonFunctions.MSWIPE_QR_REQUEST_CODE) {
            // Only a "MESSAGE" value of 1 opens the success dialog; any other value leaves the
            // screen as it is.
            int message = intentResult.getIntExtra("MESSAGE", 0);
            if (message == 1) {
                showDialogMswipeMethd(mActivity, 1);
            }
        }
    }


    /**
     * Starts a card sale in the card SDK's handler activity with the stored credentials and the
     * rounded payable amount; the outcome arrives in onActivityResult under
     * MSWIPE_CARD_REQUEST_CODE. The customer phone comes from ConfigConstants.customer, not from
     * customerDetails. invoiceId is kept in the field and sent as the receipt.
     */
    public void mSwipeSdk(String userName, String pin, String invoiceId) {
        this.invoiceId = invoiceId;
        Integer requstCode = CommonFunctions.MSWIPE_CARD_REQUEST_CODE;
        Customer customer = new Customer();
        customer = ConfigConstants.customer;
        String customerPhoneNumber = "";
        if (customer != null) {
            customerPhoneNumber = customer.getPhone_number();
        }

        CommonFunctions.isLogPrintValue(CollectPaymentActivity.class.getSimpleName(), "getDeviceType(): " + MSWisepadDeviceController.getDeviceType());
        Intent paymentActivity = new Intent(CollectPaymentActivity.this, MSAARHandlerActivity.class);
        paymentActivity.setType(MS_CARDSALE_ACTIVITY_INTENT_ACTION);
        paymentActivity.putExtra("username", userName);
        paymentActivity.putExtra("password", pin);
        paymentActivity.putExtra("production", true);
        paymentActivity.putExtra("networkSourceType", "wifi");
        // The card amount is the bill's payable total after round-off, as the checkout shows it.
        paymentActivity.putExtra("Amount", "" + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
        paymentActivity.putExtra("MobileNumber", customer == null ? "" : customerPhoneNumber);
        paymentActivity.putExtra("Reciept", invoiceId);

        paymentActivity.putExtra("Notes", "");
        paymentActivity.putExtra("MailId", "");

        paymentActivity.putExtra("extra1", "");
        paymentActivity.putExtra("extra2", "");
        paymentActivity.putExtra("extra3", "");
        paymentActivity.putExtra("extra2", "");
        paymentActivity.putExtra("orientation", "auto");

        paymentActivity.putExtra("isSignatureRequired", false);
        paymentActivity.putExtra("isPrinterSupported", false);
        paymentActivity.putExtra("isPrintSignatureOnReceipt", false);
        startActivityForResult(paymentActivity, requstCode);
    }

    /**
     * Applies the mode returned by the payment mode picker: it updates the icon and label, then
     * starts that mode's follow-up. Credit and the two link modes ask for a customer when none is
     * attached. The split mode opens the split screen, while "PhonePe QR Code" and "mosambee"
     * start their payment step at once. The QR login mode builds its payment JSON from
     * duplicateList. Other modes only change paymentModeName, which sendInvoice reads later.
     */
    private void setPaymentMode(Intent intentResult) {
        paymentModeName = intentResult.getStringExtra("paymentModeName");
        CommonFunctions.setPaymentImage(mActivity, paymentModeName, paymentIcon);
        paymentModeTextView.setText(paymentModeName);



        switch (paymentModeName) {
            case "MswipeQR": {
                String creditMobile = "";
                if (customerDetails != null) {
                    creditMobile = customerDetails.getPhone_number();
                }
                CommonFunctions.createJsonPayment(mActivity, duplicateList, "" + ConstantTotalAmount, mqrAmount, ConfigConstants.invoice_id, creditMobile, false, 0, 0.0, "0");
                break;
            }
            // "Credit" falls through to the link modes; all three need a customer.
            case "Credit":

            case "Digital Payment Link":
            case "UPI Link":
                if (customerDetails == null) {
                    dialogForSelectCredit();
                }
                break;

            case "PhonePe QR Code": {
                paymentModeByPhonePeQrCode();
                break;
            }
            case "mosambee": {
                checkMosambeePayment();
                break;
            }
            case "Split Payment": {
                openPaymentMode();
                break;
            }

        }


    }

    /**
     * One bean per enabled mode, built by paymentTypeListing; only the chosen mode carries the
     * total. The list is passed to the payment JSON and dialog helpers.
     */
    List<ChangePaymentBeans> duplicateList;

    /**
     * Rebuilds the payment strip with a new list and adapter on each call, so resetPayament can
     * use it to redraw the strip. A tap on a real mode replaces the stored payment rows with one
     * row for the whole total through settingValues. For the two card modes with a positive total,
     * it builds duplicateList and the payment JSON instead of storing a row. A tap on the split
     * entry opens the split-payment screen.
     */
    private void paymentModeMethod() {
        selectedPaymentPos = 0;
        RecyclerView recyclerView = findViewById(R.id.paymentModes_RecyclerView_ID);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);

        paymentModeList = new ArrayList<>();
        paymentModeList.addAll(storeSettingDBHandler.getEnable());

        PaymentMode p = new PaymentMode();
        p.setId(-1);
        p.setName("Split Payment");
        paymentModeList.add(p);


        paymentModeAdapter = new PaymentModeAdapter(mActivity, paymentModeList, mModel -> {


            upiQRAmount = 0;
            paymentMode = (PaymentMode) mModel;
            checkPaymentMode = true;
            paymentModeName = paymentMode.getName();

            // Credit and link modes need a customer when online. Offline they are refused: a toast
            // is shown and the payment is reset.
            boolean checkInternetConnection = CommonFunctions.isNetworkAvailable(mActivity);
            if (checkInternetConnection) {
                if (customerDetails == null && (paymentModeName.equalsIgnoreCase("Credit") || paymentModeName.equalsIgnoreCase("UPI Link") || paymentModeName.equalsIgnoreCase("Digital Payment Link"))) {
                    dialogForSelectCredit();
                }
            } else {
                if (paymentModeName.equalsIgnoreCase("Credit") || paymentModeName.equalsIgnoreCase("UPI Link") || paymentModeName.equalsIgnoreCase("Digital Payment Link")) {
                    CommonFunctions.showAToast(mActivity, getResources().getString(R.string.str_customer_internet_connection_error_msg));
                    resetPayament();
                }
            }


            // For a real mode the stored payment rows are deleted first, so the row stored next
            // becomes element 0 and the only row.
            if (paymentMode.getId() != -1) {
                invoicePaymentArrayList.clear();
                billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                setDiscount.setPaymentModeID(paymentModeID);
                CommonFunctions.isLogPrintValue("MsqipeAndMQR-Act", paymentModeName + "");
                // The customer's balance is shown only for Credit, with a customer attached and a
                // network connection.
                if (CommonFunctions.isNetworkAvailable(mActivity)) {
                    if (customerDetails != null && paymentModeName.equalsIgnoreCase("Credit")) {
                        customerCreditAmount.setVisibility(View.VISIBLE);
                        setWalletAmount(customerDetails.getBalance());
                    } else {
                        customerCreditAmount.setVisibility(View.GONE);
                    }
                }

                // ConstantTotalAmount is the payable amount passed to the card helpers; mqrAmount
                // starts at 0 for each tap.
                ConstantTotalAmount = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(total));
                mqrAmount = 0;

                boolean isPaymentModifyRequired = false;
                // Each card mode counts only when total is positive, and names are compared
                // ignoring case. A UPI QR tap builds duplicateList, which sets upiQRAmount to
                // total, and then stores its row like any other mode.
                if (paymentModeName.equalsIgnoreCase("MSwipe") && total > 0
                        || paymentModeName.equalsIgnoreCase("MswipeQR") && total > 0) {
                    isPaymentModifyRequired = true;
                } else if (paymentModeName.equalsIgnoreCase("UPI QR")) {
                    paymentTypeListing(paymentMode.getId());
                }

                if (isPaymentModifyRequired) {
                    paymentTypeListing(paymentMode.getId());
                    String creditMobile = "";
                    if (customerDetails != null) {
                        creditMobile = customerDetails.getPhone_number();
                    }
                    CommonFunctions.createJsonPayment(mActivity, duplicateList, "" + ConstantTotalAmount, mqrAmount, ConfigConstants.invoice_id, creditMobile, false, 0, 0.0, "0");
                } else {
                    settingValues();
                }
            } else {
                if (checkPaymentMode) {
                    openPaymentMode();
                }
            }

            CommonFunctions.hideSoftKeyboard(mActivity);
        });

        recyclerView.setAdapter(paymentModeAdapter);
    }


    /**
     * Shows the card or QR status dialog; status 1 means success and 0 failure. A "sucess" answer
     * posts the invoice, "failed" rebuilds the payment JSON for another attempt, and any other
     * answer resets the payment.
     */
    private void showDialogMswipeMethd(Activity activity, int status) {
        String customerMble = "";
        if (customerDetails != null) {
            customerMble = customerDetails.getPhone_number();
        }
        CommonFunctions.showDialogMswipe(activity, duplicateList, status, ConstantTotalAmount + "", mqrAmount, ConfigConstants.invoice_id, customerMble, true, onItemClick -> {
            if (onItemClick.equals("sucess")) {
                checkBeforSendInvoice();
            } else if (onItemClick.equals("failed")) {
                String customerMobile = "";
                if (customerDetails != null) {
                    customerMobile = customerDetails.getPhone_number();
                }
                CommonFunctions.createJsonPayment(mActivity, duplicateList, "" + ConstantTotalAmount, mqrAmount, ConfigConstants.invoice_id, customerMobile, false, 0, 0.0, "0");
            } else {
                resetPayament();
            }
        });
    }

    /**
     * Posts the form map with the user's token; without network the bill is stored offline
     * instead. apiSent turns a second call into a no-op until the first one fails. A 200 code with
     * an invoice id leads to startInvoiceActivity. A "local invoice already exists." message
     * fetches a new local id and posts again with a rebuilt map.
     */
    private void callSendInvoice(HashMap<String, String> mapForSendInvoice) {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            if (!apiSent) {
                loadingInView.setVisibility(View.VISIBLE);
                Call<ResponseBody> call = apiInterface.invoicePost("Token " + user.getToken(), mapForSendInvoice);

                apiSent = true;
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        CommonFunctions.closeWaitDialog();
                        loadingInView.setVisibility(View.GONE);
                        String jsonData = "";
                        try {
                            // Retrofit gives a null body for an unsuccessful HTTP status, which
                            // leaves jsonData empty and leads to the dialog further down.
                            if (response.body() != null) {
                                jsonData = response.body().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        CommonFunctions.isLogPrintValue("Login_Data : ", jsonData);

                        try {
                            if (!jsonData.equals("")) {
                                JSONObject jsonObject = new JSONObject(jsonData);
                                CommonFunctions.isLogPrintValue("Invoice Submit", jsonData);

                                // The code field is read as a string and compared with "200".
                                String code = CommonFunctions.isTagExists(jsonObject, "code");
                                if (code.equals("200")) {
                                    // A bill from a table order also deletes that table order on
                                    // the server.
                                    if (tableOrderID != 0) {
                                        CommonFunctions.deleteTableOrderAPI(mActivity, tableOrderID + "", false);
                                    }

                                    // Stores the customer on the local invoice row so the saved
                                    // invoice matches the posted one.
                                    if (customer_id != null) {

                                        billingDatabaseHandler.updateInvoiceCustomer(ConfigConstants.invoice_id, customer_id);
                                    }
                                    String invoiceId = CommonFunctions.isTagExists(jsonObject, "invoice_id");
                                    smsID = CommonFunctions.isTagExists(jsonObject, "id");
                                    invoice_url = CommonFunctions.isTagExists(jsonObject, "url");
                                    if (jsonObject.has("payment_link")) {
                                        upi_Link = CommonFunctions.isTagExists(jsonObject, "payment_link");
                                    }

                                    // The success steps below run only when the response carries
                                    // an invoice id.
                                    if (!invoiceId.equalsIgnoreCase("")) {
                                        if (!customer_phone.equalsIgnoreCase("")) {

                                            try {
                                                // The SMS is sent from the device only when the
                                                // store enables local SMS. A missing storeSettings
                                                // throws a NullPointerException, which is caught and
                                                // logged, and the invoice still opens.
                                                if (storeSettings.isLocal_sms()) {
                                                    String phoneNumber = customer_phone;
                                                    String invoice_url_text = " Click the following link to download invoice : " + invoice_url;
                                                    String store_name = "Thank you for Shopping with " + storeSettings.getBusiness_name();
                                                    String smsBody = store_name + "." + invoice_url_text;
                                                    boolean sendSMS = CommonFunctions.sendSMS(phoneNumber, smsBody);
                                                    if (sendSMS) {
                                                        CommonFunctions.toastLong(CollectPaymentActivity.this, "SMS Sent");
                                                    }
                                                }

                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                                CommonFunctions.trackCrash(e);
                                            }
                                        }
                                        CommonFunctions.closeWaitDialog();
                                        loadingInView.setVisibility(View.GONE);
                                        // Cleared so that the next bill's local id falls back to
                                        // UserPreferences.
                                        tempLocalInvoice = "";

                                        startInvoiceActivity(CommonFunctions.isTagExists(jsonObject, "invoice_id"));
                                    }
                                } else {
                                    apiSent = false;
                                    String toastMessage = CommonFunctions.isTagExists(jsonObject, "message");

                                    // On a duplicate local id, the id is refreshed through
                                    // CommonAPICalls and read back from UserPreferences. The post
                                    // then repeats with a map rebuilt by setDataforInvoice;
                                    // apiSent was reset above, so the repeat is not blocked.
                                    if (toastMessage.equalsIgnoreCase("local invoice already exists.")) {

                                        CommonAPICalls commonMethod = new CommonAPICalls();
                                        tempLocalInvoice = commonMethod.setNewTempLastInvoice(mActivity);


                                        tempLocalInvoice = UserPreferences.getInstance(CollectPaymentActivity.this).getData(UserPreferences.invoiceId);
                                        CommonFunctions.isLogPrintValue("local invoice =", tempLocalInvoice);

                                        callSendInvoice(setDataforInvoice());
                                    } else {
                                        CommonFunctions.toastLong(getContext(), code + " Some Internal Error !! Try after some time");
                                    }
                                    CommonFunctions.closeWaitDialog();
                                    loadingInView.setVisibility(View.GONE);
                                }
                            } else {
                                // An empty body shows the HTTP status message and clears apiSent
                                // so the bill can be sent again.
                                apiSent = false;
                                CommonFunctions.getDialog(mActivity, "Oops!", response.message());

                            }
                            generatingInvoice = false;


                        } catch (JSONException e) {
                            CommonFunctions.closeWaitDialog();
                            apiSent = false;
                            loadingInView.setVisibility(View.GONE);
                            generatingInvoice = false;
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        CommonFunctions.closeWaitDialog();
                        loadingInView.setVisibility(View.GONE);
                        apiSent = false;
                        generatingInvoice = false;
                        call.cancel();
                    }
                });
            }
        } else {
            CommonFunctions.toastLong(getContext(), "Bill in Offline Mode");
            setDataforOfflineInvoice();
        }
    }


    /**
     * Applies a quantity typed on the keypad, which works in thousandths: 1500 becomes 1.5 units.
     * The change is saved only when it fits the price-stock quantity or the product allows going
     * below zero; otherwise a toast shows the stock. A saved zero quantity removes the line from
     * productLists. An empty cart closes the screen; otherwise onResume is called directly to
     * refresh the customer and salesman views.
     */
    public void setQty1(double qty, int pos) {

        double qty1 = qty / 1000;
        CheckoutBillingProductList sale = productLists.get(pos);
        PriceStock priceStock = billingDatabaseHandler.getSinglePriceStock(productLists.get(pos).getProductBillingInvoice().getPs_id());

        if (qty1 <= priceStock.getStock_quantity() || sale.getProducts().isAllow_quantity_below_zero()) {
            ProductBillingInvoice invoiceProduct = billingDatabaseHandler.updateInvoiceProduct(ConfigConstants.invoice_id, priceStock, qty1, sale.getProducts().getID(), -1, sale.getProducts().getTax_id());
            productLists.get(pos).setProductBillingInvoice(invoiceProduct);
            if (qty == 0) {
                productLists.remove(pos);
            }
        } else {
            CommonFunctions.toastShort(this, "You have only " + priceStock.getStock_quantity() + " quantity available in the stock");
        }
        ProductObserver.getInstance().getNewDataFromRemote();
        if (productLists.size() == 0) {
            finish();
        } else {
            onResume();
        }
    }

    /**
     * Closes any wait dialog still open from a payment step so that it does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonFunctions.closeWaitDialog();
    }

    /**
     * Calls CommonAPICalls.callProductList from the AsyncTask's background method after an online
     * invoice. Both callbacks are empty, so nothing on this screen changes when the call
     * completes.
     */
    public class UpdateProductDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            CommonAPICalls commonMethod = new CommonAPICalls();
            commonMethod.callProductList(CollectPaymentActivity.this.mActivity, 1, new ApiProductResponse() {
                @Override
                public void onSucess(com.app.beans.Products products) {

                }

                @Override
                public void onFailure() {

                }

            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Opens the quantity keypad for one line. KEYPAD_CALL is set to "WEIGHT", and the quantity is
     * sent multiplied by 1000 to match setQty1's division, so 1.25 becomes "1250.0". The title
     * reads "Enter Weight" when the product type equals ConfigConstants.product_type parsed as an
     * int.
     */
    public void openKeyPad(Products product, int holdQuantityStockID, double quantity, double selling_price, int adapterPosition) {
        ConfigConstants.KEYPAD_CALL = "WEIGHT";
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomKeyPadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productId", product.getID());
        bundle.putInt("ps_id", holdQuantityStockID);
        bundle.putString("quantity", String.valueOf(quantity * 1000));
        bundle.putInt("product_pos", adapterPosition);
        bundle.putDouble("selling_price", selling_price);

        if (product.getProduct_type() == Integer.parseInt(ConfigConstants.product_type)) {
            bundle.putString("title", "Enter Weight");
        } else {
            bundle.putString("title", "Enter Quantity");
        }

        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * paymentStr and productStr are the JSON strings from setDataforPost, cleared by resetData.
     * customer_phone is set in openPaymentMode; sales_phone is copied into the offline row, as
     * empty when null.
     */
    String paymentStr = "", productStr = "";
    String salesman_id = "", customer_phone = "", sales_phone = "";
    /**
     * Empty means no coupon is applied; onClick checks it before letting a manual discount replace
     * a coupon.
     */
    String couponCode = "";
    /**
     * Billing totals (subtotals and item count) for the current invoice. setSubTotalAmount or
     * setDataforPost loads them, and the discount and invoice methods read them.
     */
    BillingInvoiceTotal billingInvoiceTotal;


    /**
     * Builds paymentStr with a single entry when no payment rows are stored. The entry holds the
     * current mode, or "Cash" when the name is empty, and the rounded payable amount. For UPI QR
     * it also sets upiQRAmount to total, so checkBeforSendInvoice shows the QR for the whole bill.
     */
    public void getJsonOfPaymentMode() {

        try {
            paymentStr = "";
            JSONArray jsonArraypayment = new JSONArray();
            JSONObject jsonObjectpayment = new JSONObject();

            JSONObject jsonObjectpaymentList = new JSONObject();
            if (paymentModeName.isEmpty()) {
                jsonObjectpaymentList.put("payment_mode", "Cash");
            } else {

                jsonObjectpaymentList.put("payment_mode", paymentModeName);
            }
            jsonObjectpaymentList.put("amount",
                    CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, subTotal + deliveryCharges - totalDiscount))));
            jsonArraypayment.put(jsonObjectpaymentList);
            jsonObjectpayment.put("payment_mode", jsonArraypayment);
            paymentStr = jsonObjectpayment.toString();

            if (paymentModeName.equalsIgnoreCase("UPI QR")) {
                upiQRAmount = total;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }


    }

    /**
     * Request 123 comes from the customer button and the customer prompt. The customer list opens
     * for it whatever grantResults holds, and the pick comes back under ACTIVITY_REQUEST_CODE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 123: {
                Intent intent = new Intent(mActivity, CustomerListingActivity.class);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
            }
            break;
        }
    }


    /**
     * Receipt value for the card sale, set by mSwipeSdk.
     */
    String invoiceId = "";


    /**
     * Logs in to the QR payment service with the stored credentials through its own client, then
     * opens MQRActivity with the returned token and the rounded payable amount; the result comes
     * back under MSWIPE_QR_REQUEST_CODE. Without network nothing happens. Only a "status" value
     * equal to the string "True" counts as success; otherwise "response_message" is shown.
     */
    private void loginMswipeQRApiCall() {
        try {
            boolean checkInternetConnection = CommonFunctions.isNetworkAvailable(this);

            if (checkInternetConnection) {
                loadingInView.setVisibility(View.VISIBLE);
                Map<String, String> objectMap = new HashMap<>();

                String userId = CommonFunctions.getPrefsData(this, ConfigConstants.mswipeUserId, "");
                String password = CommonFunctions.getPrefsData(this, ConfigConstants.mswipePin, "");
                objectMap.put("user_id", userId);
                objectMap.put("password", password);

                final ApiInterface apiService = APIClient.getMswipeClient().create(ApiInterface.class);

                Call<Map<String, Object>> callLogin = apiService.callLoginApi(objectMap);

                CommonFunctions.isLogPrintValue("TAG", "objectMap Login " + objectMap.keySet());

                callLogin.enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        if (response.code() == 200) {
                            CommonFunctions.isLogPrintValue("TAG", "Response Code :: " + response.code());

                            try {
                                Map<String, Object> objectMap = response.body();
                                StringBuilder sb = new StringBuilder();
                                sb.append("\n");
                                if (objectMap != null) {
                                    for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                                        sb.append(entry.getKey()).append(" : ").append(entry.getValue());
                                        sb.append("\n");
                                    }
                                }

                                CommonFunctions.closeWaitDialog();
                                loadingInView.setVisibility(View.GONE);

                                if (objectMap.get("status").equals("True")) {
                                    Customer customer = new Customer();
                                    customer = ConfigConstants.customer;
                                    String invoice_id;
                                    String smsMobileNo = "";
                                    if (customer != null) {
                                        smsMobileNo = customer.getPhone_number();
                                    }
                                    // The receipt uses the same "OfflineTemporaryInvoice" number
                                    // as billGenerated, taken from the digits after "_INV".
                                    invoice_id = "OfflineTemporaryInvoice" + Integer.parseInt(ConfigConstants.invoice_id.substring(ConfigConstants.invoice_id.indexOf("_") + 4));

                                    Intent intent = new Intent(CollectPaymentActivity.this, MQRActivity.class);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("pwd", password);
                                    intent.putExtra("token", String.valueOf(objectMap.get("token")));
                                    intent.putExtra("Amount", "" + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
                                    intent.putExtra("MobileNumber", customer == null ? "" : smsMobileNo);
                                    intent.putExtra("Reciept", invoice_id);
                                    startActivityForResult(intent, CommonFunctions.MSWIPE_QR_REQUEST_CODE);

                                } else {
                                    CommonFunctions.showDIalogMethod(CollectPaymentActivity.this, "Error !", String.valueOf(objectMap.get("response_message")), R.drawable.ic_warning_red);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonFunctions.trackCrash(e);
                                CommonFunctions.closeWaitDialog();
                                loadingInView.setVisibility(View.GONE);
                            }
                        } else {
                            CommonFunctions.isLogPrintValue("TAG", "::: Failure :::");
                            CommonFunctions.isLogPrintValue("TAG", "Response Code :: " + response.code());
                            CommonFunctions.isLogPrintValue("TAG", "Response  :: " + String.valueOf(response.body()));
                            CommonFunctions.showDIalogMethod(CollectPaymentActivity.this, "Error !", "Network Error! Please try again", R.drawable.ic_warning_red);
                            CommonFunctions.closeWaitDialog();
                            loadingInView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                        call.cancel();
                        CommonFunctions.closeWaitDialog();
                        loadingInView.setVisibility(View.GONE);
                        CommonFunctions.isLogPrintValue("TAG", "::: Failure :::");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            CommonFunctions.closeWaitDialog();
            loadingInView.setVisibility(View.GONE);
        }

    }


    /**
     * Removes a manual discount. The views return to the apply state, and the stored discount row
     * and ConfigConstants.per and amt are cleared. subTotal returns to the selling-price subtotal,
     * and total becomes that subtotal plus delivery, for example 500 + 40 = 540.
     */
    public void deleteDiscount() {

        discountViewLayout.setVisibility(View.VISIBLE);
        discountAppledLayout.setVisibility(View.GONE);

        billDetailShowDiscount.setVisibility(View.GONE);

        discountViewLayout.setVisibility(View.VISIBLE);
        discountAppledLayout.setVisibility(View.GONE);

        couponCode = "";
        discountTxtView.setText(getString(R.string.discount) + " (0%)");

        discountCharges.setText("");
        discountCharges.setHint(R.string.str_rs_0);
        discountCharges.setHintTextColor(getResources().getColor(R.color.red_light));
        billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
        ConfigConstants.per = 0;
        ConfigConstants.amt = 0;
        totalDiscount = 0;
        subTotal = billingInvoiceTotal.getSubtotal();
        subTotalTextView.setText(rs + CommonFunctions.roundTwoDemimalORInt(billingInvoiceTotal.getSubtotal()));
        total = billingInvoiceTotal.getSubtotal() + deliveryCharges;
        setFinalAmount(total);
    }

    /**
     * Performs the same reset as deleteDiscount for the coupon views. It clears couponCode, the
     * stored discount row and the discount globals, and recomputes total from the selling subtotal
     * and delivery.
     */
    public void deleteCouponDiscount() {
        showCouponDiscountInBillDetails.setVisibility(View.GONE);
        totalDiscountAmountByCoupon.setText(mActivity.getString(R.string.str_rs_0));
        applyPromoCodeLayout.setVisibility(View.VISIBLE);
        couponDetailsShowLayout.setVisibility(View.GONE);
        couponCode = "";
        discountTxtView.setText(getString(R.string.discount) + " (0%)");

        discountCharges.setText("");
        discountCharges.setHint(R.string.str_rs_0);
        discountCharges.setHintTextColor(getResources().getColor(R.color.red_light));
        billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
        ConfigConstants.per = 0;
        ConfigConstants.amt = 0;
        totalDiscount = 0;
        subTotal = billingInvoiceTotal.getSubtotal();
        subTotalTextView.setText(rs + CommonFunctions.roundTwoDemimalORInt(billingInvoiceTotal.getSubtotal()));
        total = billingInvoiceTotal.getSubtotal() + deliveryCharges;
        setFinalAmount(total);
    }

    /**
     * Dispatches clicks by view id. The hold actions set flags in ConfigConstants, and onResume
     * reads them to close this screen when it comes back to the foreground.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_cancel:
                // Marks the cart as changed for other screens before closing.
                ConfigConstants.isProductCartChange = true;
                finish();
                break;
            case R.id.img_backbtn:
                onBackPressed();
                break;
            case R.id.txt_hold_bill:
                ConfigConstants.isViewClick = true;
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("result", 0);
                startActivity(intent);
                break;
            case R.id.txt_hold_current_bill:
                ConfigConstants.isHoldClick = true;
                finish();
                break;
            case R.id.cart_layout_ID:
                // Table orders go back to the previous screen; other bills open the cart and close
                // checkout.
                if (tableOrderID == 0) {
                    intent = new Intent(mActivity, BillingCartActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
                break;

            case R.id.ivActionBarSearchIcon:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.remarks_note_ID:
                if (remarksLayout.getVisibility() == View.GONE) {
                    remarksLayout.setVisibility(View.VISIBLE);
                    roundImageNote.setRotation(180);
                } else if (remarksLayout.getVisibility() == View.VISIBLE) {
                    remarksLayout.setVisibility(View.GONE);
                    roundImageNote.setRotation(0);
                }
                break;
            case R.id.select_customer_LinearLayout_ID:
            case R.id.edt_search_editTextView_ID:
                // On Android 6.0 and later the contacts permission is requested first, and the
                // customer list opens from onRequestPermissionsResult; older versions open the
                // list directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permis = new String[]{Manifest.permission.READ_CONTACTS};
                    requestPermissions(permis, 123);
                } else {
                    intent = new Intent(mActivity, CustomerListingActivity.class);
                    startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                }
                break;
            case R.id.select_salesman_text_ID:
                startActivity(new Intent(mActivity, SalesListActivity.class));
                break;
            case R.id.change_payment_mode_Layout_ID:

                paymentModeChange();

                break;
            case R.id.discount_relative_layout_ID:

            case R.id.remove_payment_mode_Layout_ID:

                // Both the discount row and its remove button come here. With a coupon applied,
                // removal needs confirmation and takes the coupon away; otherwise the manual
                // discount is deleted at once.
                boolean iscouponCode = couponCode.isEmpty() ? true : false;
                if (!iscouponCode) {
                    CommonFunctions.showNewDialog(mActivity, "Discount Already applied", "The discount is already applied, are you sure you want to remove discount and apply an offer code?", new Responce() {
                        @Override
                        public void responce(String result) {
                            if (result != null && result.equalsIgnoreCase("true")) {
                                billDetailShowDiscount.setVisibility(View.GONE);
                                deleteCouponDiscount();
                            }
                        }
                    });

                } else {
                    deleteDiscount();
                }


                break;
            case R.id.delivery_charge_relative_layout_ID:
                deliveryChargeBootomSheetDialog();
                break;
            case R.id.remove_delivery_charges_TextView_ID:
                // Writes a zero charge to the "123" row and recomputes total without delivery.
                applyDeliveryCharges.setVisibility(View.VISIBLE);
                deliveryChargeDetailLayout.setVisibility(View.GONE);
                deliveryChargeLayout.setVisibility(View.GONE);
                setDiscount.setCharges("0");
                setDiscount.setInvoiceId("123");
                billingDatabaseHandler.addDiscount(setDiscount);
                deliveryCharges = 0;
                total = subTotal - totalDiscount;
                setFinalAmount();
                break;
            case R.id.discount_view_Layout_ID:

                // Only one discount applies at a time: an applied coupon must be removed, after
                // confirmation, before the discount keypad opens.
                boolean iscouponCodeNotEmpty = couponCode.isEmpty() ? true : false;

                if (!iscouponCodeNotEmpty) {
                    CommonFunctions.showNewDialog(mActivity, "Discount Already applied", "The discount is already applied, are you sure you want to remove discount and apply an offer code?", new Responce() {
                        @Override
                        public void responce(String result) {
                            if (result != null && result.equalsIgnoreCase("true")) {
                                billDetailShowDiscount.setVisibility(View.GONE);
                                deleteCouponDiscount();
                                discountBootomSheetDialog();
                            }
                        }
                    });
                } else {
                    discountBootomSheetDialog();
                }


                break;
            case R.id.remove_customer_details:
            case R.id.imgDeleteCustomer:
                CommonFunctions.hideSoftKeyboard(mActivity);
                // Clears the customer from every place this screen keeps it. Credit and link modes
                // need a customer, so they fall back to the placeholder. resetPayament then
                // deletes the stored payment rows in every case.
                customer_id = "";
                customerCreditAmount.setVisibility(View.GONE);
                customerDetails = null;
                shareSelectionArrayList.clear();
                customerName.setText("");
                txtCustomerPhoneNumber.setText("");
                imgDeleteCustomer.setVisibility(View.GONE);
                shareInvoiceLayout.setVisibility(View.GONE);

                if (paymentModeName.equalsIgnoreCase("Credit") || paymentModeName.equalsIgnoreCase("UPI Link") || paymentModeName.equalsIgnoreCase("Digital Payment Link")) {
                    paymentModeName = "Select Payment Mode";
                }
                resetPayament();
                selectCustomerTextView.setVisibility(View.VISIBLE);
                customerDetailLayout.setVisibility(View.GONE);


                break;
            case R.id.bill_generate_btn_ID:

                // The placeholder mode opens the picker instead of posting. Otherwise
                // generatingInvoice ignores further taps until a posting or payment callback
                // clears it.
                if (paymentModeName.equalsIgnoreCase("Select Payment Mode")) {
                    paymentModeChange();
                } else {
                    if (!generatingInvoice) {
                        generatingInvoice = true;
                        sendInvoice();
                    }
                }

                break;
            case R.id.coupon_remove_Linear_ID:

                deleteCouponDiscount();
                break;
            case R.id.view_offers_Layout_ID:


                // A coupon replaces any manual discount. With a discount applied, the user
                // confirms, the discount is deleted, and the coupon screen opens with the new
                // total and the customer id.
                boolean discountAvail = totalDiscount > 0 ? true : false;
                if (discountAvail) {
                    CommonFunctions.showNewDialog(mActivity, "Discount Already applied", "The discount is already applied, are you sure you want to remove discount and apply an offer code?", new Responce() {
                        @Override
                        public void responce(String result) {
                            if (result != null && result.equalsIgnoreCase("true")) {
                                billDetailShowDiscount.setVisibility(View.GONE);
                                deleteDiscount();
                                Intent intentCoupon = new Intent(mActivity, ApplyCouponClass.class);
                                intentCoupon.putExtra("total", total);
                                intentCoupon.putExtra("customerId", customer_id);
                                startActivityForResult(intentCoupon, APPLY_COUPON_CODE);
                            }
                        }
                    });
                } else {
                    Intent intentCoupon = new Intent(mActivity, ApplyCouponClass.class);
                    intentCoupon.putExtra("total", total);
                    intentCoupon.putExtra("customerId", customer_id);
                    startActivityForResult(intentCoupon, APPLY_COUPON_CODE);
                }

                break;
        }
    }

    /**
     * Opens the payment mode picker with the current total and mode; the pick returns under
     * PAYMENT_MODE_NAME.
     */
    private void paymentModeChange() {

        Intent paymentModeIntent = new Intent(mActivity, ChangePaymentMode.class);
        paymentModeIntent.putExtra("total", total);
        paymentModeIntent.putExtra("PaymentName", paymentModeName);
        startActivityForResult(paymentModeIntent, PAYMENT_MODE_NAME);


    }

    /**
     * Sum of the line discounts computed in createJsonforProduct; zeroed by resetData.
     */
    double totalDis = 0;

    /**
     * Adds one product line to jsonArrayforProductsPost and adds its tax, savings and gross margin
     * to the running totals. The unit price is the MRP in MRP mode (checkValue 2) and the selling
     * price otherwise. The bill discount is turned into a percentage: a flat discount of 50 on a
     * subTotal of 1000 becomes 5%. Lines that allow discount get price × quantity × percent / 100,
     * so 200 × 3 at 5% gives 30.
     */
    private void createJsonforProduct(CheckoutBillingProductList sale, Discount discount1) {


        double txPrice, priceexclusive, sp = 0;
        try {
            sp = ConfigConstants.checkValue == 2 ? sale.getProductBillingInvoice().getInvoice_mrp_price() : sale.getProductBillingInvoice().getInvoice_selling_price();
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }


        double quantity = 0;
        try {
            quantity = sale.getProductBillingInvoice().getQuantity();
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

        // A missing or empty tax rate is treated, and posted, as "0".
        String taxPercentage = sale.getProductBillingInvoice().getTaxPercentage();
        if (taxPercentage == null || taxPercentage.length() == 0) {
            taxPercentage = "0";
        }
        double checked_discount_percentage = 0;

        if (discount1 != null) {
            try {
                // A stored percentage of exactly "0.0" counts as no percentage. A stored price
                // other than "0.0" is then converted into a percentage against subTotal. A null
                // discount keeps the percentage at 0.
                if (discount1.getDiscountPer().equals("0.0")) {
                    checked_discount_percentage = 0f;
                } else {
                    checked_discount_percentage = CommonFunctions.checkisEmptyDoubleValue(discount1.getDiscountPer());
                }

                if (checked_discount_percentage == 0 && !discount1.getDiscountPrice().equals("0.0")) {

                    double roundTwo = CommonFunctions.roundTwoDecimals(Double.valueOf(CommonFunctions.checkisEmptyDoubleValue(discount1.getDiscountPrice()) * 100)) / subTotal;
                    checked_discount_percentage = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(roundTwo));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonFunctions.trackCrash(e);
            }
        }


        double discount = 0;
        if (sale.getProducts().isAllow_discount()) {
            discount = (sp * quantity * checked_discount_percentage) / 100;
        }


        totalDis = totalDis + discount;

        totalSavings = totalSavings + CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.customerSavings(String.valueOf(sale.getProductBillingInvoice().getInvoice_mrp_price()), String.valueOf(sp), quantity, discount));

        // Tax is split out of the discounted price as if the price includes it. For example, 190
        // per unit × 3 = 570 at 12% gives a net of about 508.93 and tax of about 61.07. A zero
        // rate gives no tax.
        if (CommonFunctions.checkisEmptyDoubleValue(taxPercentage) > 0) {

            txPrice = discountedTaxPrice(sp, checked_discount_percentage, sale.getProducts().isAllow_discount()) * quantity;

            priceexclusive = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(txPrice - (CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt((100 / (100 + CommonFunctions.checkisEmptyDoubleValue(taxPercentage))) * txPrice)))));
            CommonFunctions.isLogPrintValue("TAXDETAILS1943", "Dis: " + disount_per + ", Quantity: " + quantity + ", TAX: " + taxPercentage + ", SP: " + sp + ", txSPr:" + txPrice + ", TaxAmount: " + priceexclusive);

        } else {
            priceexclusive = 0;
        }
        String product_cost = "";
        try {
            product_cost = String.valueOf(sale.getProductBillingInvoice().getInvoice_cost_price());
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

        totalTax += priceexclusive;
        // Gross margin uses the selling price and cost together with this line's discount, in both
        // price modes.
        String product_gross_margin = CommonFunctions.productGrossMargin(product_cost, String.valueOf(sale.getProductBillingInvoice().getInvoice_selling_price()), Double.valueOf(sale.getProductBillingInvoice().getQuantity()), discount);
        totalgrossmargin += CommonFunctions.checkisEmptyDoubleValue(product_gross_margin);

        JSONArray jsonArray = jsonArrayforProductsPost;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", sale.getProducts().getID());
            jsonObject.put("product_name", sale.getProducts().getProduct_name());
            jsonObject.put("mrp", sale.getProductBillingInvoice().getInvoice_mrp_price());
            jsonObject.put("cost", product_cost);

            if (ConfigConstants.checkValue == 2) {
                jsonObject.put("selling_price", sale.getProductBillingInvoice().getInvoice_mrp_price());
            } else {
                jsonObject.put("selling_price", sale.getProductBillingInvoice().getInvoice_selling_price());
            }
            jsonObject.put("pricestock_id", sale.getProductBillingInvoice().getPs_id());
            jsonObject.put("discount", CommonFunctions.roundTwoDecimals(discount));
            jsonObject.put("quantity", sale.getProductBillingInvoice().getQuantity());
            jsonObject.put("tax_percentage", taxPercentage);
            jsonObject.put("tax_value", CommonFunctions.roundTwoDecimals(priceexclusive));
            jsonObject.put("gross_margin", product_gross_margin);
            // The variant, the batch and the expiry date identify the stock posted; the expiry
            // date is left out when it is missing or the text "null".
            jsonObject.put("variant_id", sale.getVariants().getVariant_id());
            jsonObject.put("batch_number", sale.getProductBillingInvoice().getBatchNumber());
            if (sale.getProductBillingInvoice().getExpiry_date() != null && !sale.getProductBillingInvoice().getExpiry_date().equalsIgnoreCase("null")) {
                jsonObject.put("expiry_date",
                        sale.getProductBillingInvoice().getExpiry_date());
            }


            List<Imei> imeiList = billingDatabaseHandler.getImeiList(sale.getProductBillingInvoice()
                    .getPs_id(), ConfigConstants.invoice_id);

            // This line's GST fields come from the same helper as the bill-level ones, based on
            // the line's tax, and are merged into the line object.
            Map<String, String> map = CommonFunctions.addGSTVALUES(mActivity, CommonFunctions.roundTwoDecimals(priceexclusive), customer_id, ConfigConstants.customer);
            for (Map.Entry<String, String> values : map.entrySet()) {
                jsonObject.put(values.getKey(), values.getValue());
            }
            jsonObject.put("size", sale.getVariants().getName());
            String imeiNumbers = "";
            String serialNumbers = "";
            // Serial and IMEI numbers of the line's units are joined with commas in the same
            // order, so position n in each list belongs to the same unit.
            if (imeiList.size() != 0) {
                for (int i = 0; i < imeiList.size(); i++) {
                    if (serialNumbers.length() != 0) {
                        serialNumbers += ",";
                    }
                    serialNumbers += imeiList.get(i).getSerial_no();
                    if (imeiNumbers.length() != 0) {
                        imeiNumbers += ",";
                    }
                    imeiNumbers += imeiList.get(i).getIme_no();
                }
            }
            jsonObject.put("serial_number", serialNumbers);
            jsonObject.put("imei", imeiNumbers);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
        jsonArrayforProductsPost = jsonArray;
        CommonFunctions.isLogPrintValue("vvv", jsonArrayforProductsPost.toString());
    }


    /**
     * Builds duplicateList with one bean per enabled mode, in store order; only the mode whose id
     * matches gets total as its amount. upiQRAmount then takes the UPI QR bean's amount, which is
     * total only when UPI QR is the chosen mode.
     */
    private void paymentTypeListing(int paymentModeId) {
        duplicateList = new ArrayList<>();
        ChangePaymentBeans data;
        upiQRAmount = 0;
        for (int i = 0; i < paymentArrayList.size(); i++) {
            data = new ChangePaymentBeans();
            PaymentMode paymentMode = paymentArrayList.get(i);

            if (paymentModeId == paymentMode.getId()) {
                data.setId(paymentMode.getId());
                data.setName(paymentMode.getName());
                data.setAmount(total);
            }
            data.setId(paymentMode.getId());
            data.setName(paymentMode.getName());
            if (data.getName().equalsIgnoreCase("UPI QR")) {
                upiQRAmount = data.getAmount();
            }


            duplicateList.add(data);
        }
    }


    /**
     * Shows the customer balance when online. Zero is shown as "Balance: " plus the amount, a
     * positive balance gets "+", and a negative one is red with "-" before the currency sign and
     * the absolute value. So -250 reads as minus, then the sign, then 250. Offline, the label
     * keeps its current visibility.
     */
    private void setWalletAmount(double walletAmount) {
        try {
            boolean checkInternetConnection = CommonFunctions.isNetworkAvailable(mActivity);
            if (checkInternetConnection) {
                customerCreditAmount.setVisibility(View.VISIBLE);
                if (walletAmount >= 0) {
                    customerCreditAmount.setTextColor(getContext().getResources().getColor(R.color.green_color));
                    if (walletAmount == 0) {
                        customerCreditAmount.setText("Balance: " + rs + CommonFunctions.roundTwoDemimalORInt(walletAmount));
                    } else {
                        customerCreditAmount.setText("Balance: +" + rs + CommonFunctions.roundTwoDemimalORInt(walletAmount));
                    }
                } else {
                    customerCreditAmount.setTextColor(getContext().getResources().getColor(R.color.red));
                    customerCreditAmount.setText("Balance: -" + rs + CommonFunctions.roundTwoDemimalORInt(Math.abs(walletAmount)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            customerCreditAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the tapped mode as the invoice's only payment row for the whole total, reusing an
     * existing row for that mode id when one is found. It also saves setDiscount, so the row keyed
     * "123" holds the mode id. The caller has cleared invoicePaymentArrayList, so element 0 is
     * this row.
     */
    private void settingValues() {
        InvoicePayment invoicePayment = billingDatabaseHandler.getSingleInvoicePayment(ConfigConstants.invoice_id, paymentMode.getId());
        if (invoicePayment == null) {
            invoicePayment = new InvoicePayment();
        }
        invoicePayment.setInvoice_id(ConfigConstants.invoice_id);
        invoicePayment.setPayment_id(paymentMode.getId());
        invoicePayment.setName(paymentMode.getName());
        invoicePayment.setAmount(total);
        invoicePayment.setCheck(true);
        invoicePaymentArrayList.add(invoicePayment);
        billingDatabaseHandler.addInvoicePayment(invoicePaymentArrayList.get(0));

        billingDatabaseHandler.addDiscount(setDiscount);

    }


    /**
     * The attached customer, or null when none is attached; credit and link modes and the mail and
     * SMS flags depend on it.
     */
    private CustomerDetails customerDetails;

    /**
     * Loads the customer for the id and fills the customer block and share options; an empty or
     * null id changes nothing. Any failure, such as an id with no stored customer or a non-numeric
     * id, is logged and puts an error text in the name field. Numbers longer than 10 characters
     * lose their first two characters, so a 12-digit number shows its last 10.
     */
    private void setCustomer(String customer_id) {
        try {
            if (customer_id != null && !customer_id.isEmpty()) {
                selectCustomerTextView.setVisibility(View.GONE);
                shareSelectionArrayList.clear();
                customerDetails = productDatabaseHandler.getSingleCustomerDetails(Integer.parseInt(customer_id));
                setWalletAmount(customerDetails.getBalance());
                String firstName = customerDetails.getFirst_name();
                String customerPhoneNumber = customerDetails.getPhone_number();
                this.customerPhoneNumber = customerDetails.getPhone_number();
                if (!firstName.isEmpty()) {
                    if (customerPhoneNumber.length() > 10) {
                        customerName.setText(customerDetails.getFirst_name());
                        txtCustomerPhoneNumber.setText(customerPhoneNumber.substring(2));
                    } else {
                        customerName.setText(customerDetails.getFirst_name());
                        txtCustomerPhoneNumber.setText(customerPhoneNumber);
                    }
                } else {
                    if (customerPhoneNumber.length() > 10) {
                        txtCustomerPhoneNumber.setText(customerPhoneNumber.substring(2));
                    } else {
                        txtCustomerPhoneNumber.setText(customerDetails.getPhone_number());
                    }
                }

                customerDetailLayout.setVisibility(View.VISIBLE);
                imgDeleteCustomer.setVisibility(View.VISIBLE);

                // Each of the store's sharing options is offered when it is published and the
                // customer has the needed contact. Email needs an email address, SMS a phone, and
                // WhatsApp a phone plus either WhatsApp app installed. Each option carries the
                // store's default flag.
                List<StoreInvoice> storeInvoices = storeSettingDBHandler.getStoreInvoice();
                for (int i = 0; i < storeInvoices.size(); i++) {
                    ShareSelection shareSelection = new ShareSelection();
                    if (storeInvoices.get(i).getMaster_name().contains("Email Invoice") && customerDetails != null && storeInvoices.get(i).isIs_published() && !customerDetails.getEmail().equals("")) {
                        shareSelection.setName(getResources().getString(R.string.str_email_tag));
                        shareSelection.setDefault(storeInvoices.get(i).isIs_default());
                        shareSelection.setPublished(true);
                        shareSelection.setImage(R.drawable.ic_share_invoice_email);
                        shareSelectionArrayList.add(shareSelection);
                        customerDetails.setCheckEmail(storeInvoices.get(i).isIs_default());
                    }

                    if (storeInvoices.get(i).getMaster_name().contains("SMS Invoice") && storeInvoices.get(i).isIs_published()) {
                        if (customerDetails != null && !customerDetails.getPhone_number().equals("")) {
                            shareSelection.setName(getResources().getString(R.string.str_sms));
                            shareSelection.setDefault(storeInvoices.get(i).isIs_default());
                            shareSelection.setPublished(true);
                            shareSelection.setImage(R.drawable.ic_share_sms);
                            shareSelectionArrayList.add(shareSelection);
                            customerDetails.setCheckPhone(storeInvoices.get(i).isIs_default());
                        }
                    }

                    if (storeInvoices.get(i).getMaster_name().contains("WhatsApp Invoice") && storeInvoices.get(i).isIs_published() && !customerDetails.getPhone_number().equals("")) {
                        if (CommonFunctions.appInstalledOrNot("com.whatsapp", getPackageManager()) || CommonFunctions.appInstalledOrNot("com.whatsapp.w4b", getPackageManager())) {
                            shareSelection.setName(getResources().getString(R.string.str_whatsapp));
                            shareSelection.setDefault(storeInvoices.get(i).isIs_default());
                            shareSelection.setPublished(true);
                            shareSelection.setImage(R.drawable.ic_share_whatsapp);
                            shareSelectionArrayList.add(shareSelection);
                        }
                    }

                }


                imgDeleteCustomer.setVisibility(View.VISIBLE);

                // Saves the customer on the current invoice row.
                billingDatabaseHandler.updateInvoiceCustomer(ConfigConstants.invoice_id, String.valueOf(customerDetails.getCustomer_id()));

            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            selectCustomerTextView.setVisibility(View.VISIBLE);
            customerName.setText("Server Error! Please try again after some time");
        }
    }

    /**
     * Sets total and shows it through the round-off helper on both total labels, then updates the
     * subtotal row.
     */
    public void setFinalAmount(double totalAmount) {
        total = totalAmount;
        finalAmountTxtView.setText(rs + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
        paymentModeTotalAmount.setText(rs + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
        checkSubtotalViews();
    }

    /**
     * Shows the same values as the other overload but keeps total as it is; callers assign total
     * first.
     */
    public void setFinalAmount() {
        finalAmountTxtView.setText(rs + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
        paymentModeTotalAmount.setText(rs + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
        checkSubtotalViews();
    }

    /**
     * The subtotal row appears only when a delivery charge or a discount makes the total differ
     * from the subtotal.
     */
    private void checkSubtotalViews() {
        boolean isDeliveryCharges = deliveryCharges > 0 ? true : false;
        boolean isTotalDiscount = totalDiscount > 0 ? true : false;
        if (isDeliveryCharges || isTotalDiscount) {
            subtotalViewLayout.setVisibility(View.VISIBLE);
        } else {
            subtotalViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty override; commands routed to this screen are ignored.
     */
    @Override
    public void onCommand(String from) {

    }


    /**
     * Runs before onCreate and after the field initialisers, so tempLocalInvoice has already
     * captured ConfigConstants.invoice_id. The assignments here restate the starting values.
     */
    public CollectPaymentActivity() {
        checkPaymentMode = true;
        totalTax = 0;
        totalgrossmargin = 0;
        totalSavings = 0;
        ConstantTotalAmount = 0;
        mqrAmount = 0;
        shareSelectionArrayList = new ArrayList<>();
        billingMode = ConfigConstants.ListMode;
    }

    /**
     * Applies the stored coupon. In selling-price mode (checkValue 1), a percentage coupon takes
     * that share of the discountable selling total, capped by maximum_discount when the cap is
     * above 0. For example, 10% of 2000 is 200, capped to 150 by a maximum of 150. A coupon
     * without a percentage takes its stored price. The computed amounts are saved back through
     * setDiscountInDB.
     */
    public void setDiscountThroughCoupon(){
        try {

            Discount discount = billingDatabaseHandler.getDiscount(ConfigConstants.invoice_id);
            if (productLists == null) {
                try {
                    productLists = billingDatabaseHandler.getAllBillingCheckoutProducts(billingInvoice.getInvoice_id(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (discount != null) {
                showCouponDiscountInBillDetails.setVisibility(View.VISIBLE);
                applyPromoCodeLayout.setVisibility(View.GONE);
                couponDetailsShowLayout.setVisibility(View.VISIBLE);
                couponCode = discount.getCoupon_code();

                if (ConfigConstants.checkValue == 1) {

                    double discountCal = 0;
                    double maximumDiscount;

                    discountCal = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPer());
                    maximumDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getMaximum_discount());
                    if (discountCal > 0) {
                        disount_per = discountCal;
                        totalDiscount = getDiscountableTotalOnSp(productLists) * disount_per / 100;
                        if (totalDiscount > maximumDiscount && maximumDiscount > 0) {
                            totalDiscount = maximumDiscount;
                        }
                        total = subTotal + deliveryCharges - totalDiscount;
                        discountCharges.setText(String.format("%s", "- " + rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                    } else {


                        discountCharges.setText(String.format("%s", "-" + rs + CommonFunctions.roundTwoDemimalORInt(discount.getDiscountPrice())));
                        totalDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice());
                        total = subTotal + deliveryCharges - totalDiscount;
                    }

                    couponCodeName.setText("Code " + couponCode + " Applied");
                    couponCodeDetails.setText(discount.getTitle());
                    couponCodeAmount.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                    totalDiscountAmountByCoupon.setText("- "+String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                    couponTextViewDiscount.setText("Discount Coupon (" + couponCode + ")");


                    // subTotal is reset from the billing totals before the final amount is set, so
                    // the total is selling subtotal + delivery - discount, whatever total held
                    // above.
                    subTotal = billingInvoiceTotal.getSubtotal();
                    total = subTotal + deliveryCharges - totalDiscount;
                    setFinalAmount(total);
                    setDiscountInDB(discountCal, CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice()));
                    subTotalTextView.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(subTotal)));

                } else if (ConfigConstants.checkValue == 2) {
                    // MRP mode uses the MRP of the discountable lines as its base. When that base
                    // is 0, only the coupon views change and no amount is applied.
                    Double totalSpDiscount = getDiscountableTotalOnMrp(productLists);
                    if (totalSpDiscount != null && totalSpDiscount > 0) {
                        double discountCal = 0, maxDis = 0;
                        double maximumDiscount;

                        discountCal = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPer());
                        maximumDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getMaximum_discount());


                        if (discountCal > 0) {
                            disount_per = discountCal;
                            totalDiscount = totalSpDiscount * disount_per / 100;
                            maxDis = totalDiscount;
                            // In MRP mode the cap is applied when the discount is larger than
                            // the maximum and the maximum is above zero.
                            if (totalDiscount > maximumDiscount && maximumDiscount > 0) {
                                maxDis = maximumDiscount;
                            }
                            totalDiscount = maxDis;
                            total = subTotal - totalDiscount;
                            discountCharges.setText(String.format("%s", "- " + rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));

                        } else {
                            discountCharges.setText(String.format("%s", "- " + rs + CommonFunctions.roundTwoDemimalORInt(discount.getDiscountPrice())));
                            totalDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice());
                            total = totalSpDiscount - totalDiscount;
                        }
                        couponCodeDetails.setText(discount.getTitle());
                        couponCodeName.setText("Code " + couponCode + " Applied");
                        couponCodeAmount.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                        totalDiscountAmountByCoupon.setText("- "+String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                        couponTextViewDiscount.setText("Discount Coupon (" + couponCode + ")");

                        // In MRP mode the subtotal shown and used becomes the MRP total of all
                        // products.
                        subTotal = calculateTotalOnMrp(productLists);
                        setFinalAmount(subTotal + deliveryCharges - totalDiscount);
                        setDiscountInDB(discountCal, CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice()));
                        subTotalTextView.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(subTotal)));

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Applies the stored manual discount. It first resets the payment, because a changed total no
     * longer matches the stored payment rows. It then restores remarks and delivery from the "123"
     * row, so deliveryCharges is current before the totals are computed. A percentage applies to
     * the discountable selling total, or to the MRP total in MRP mode. A flat discount uses its
     * stored price, and its label percentage comes from ConfigConstants.amt: 50 on a subTotal of
     * 1000 shows 5%.
     */
    public void setDiscount() {
        try {
            couponCode = "";
            discountViewLayout.setVisibility(View.VISIBLE);
            resetPayament();


            Discount discount = billingDatabaseHandler.getDiscount(ConfigConstants.invoice_id);
            getRemarksAndDelivery();

            if (productLists == null) {
                try {
                    productLists = billingDatabaseHandler.getAllBillingCheckoutProducts(billingInvoice.getInvoice_id(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (ConfigConstants.checkValue == 1) {

                if (discount != null) {
                    discountViewLayout.setVisibility(View.GONE);
                    discountAppledLayout.setVisibility(View.VISIBLE);
                    billDetailShowDiscount.setVisibility(View.VISIBLE);

                    double discountCal = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPer());

                    if (discountCal > 0) {
                        discountTxtView.setText(String.format("%s", getString(R.string.discount) + " (" + CommonFunctions.roundTwoDemimalORInt(discountCal) + "%)"));
                        disount_per = discountCal;

                        totalDiscount = getDiscountableTotalOnSp(productLists) * disount_per / 100;
                        total = subTotal + deliveryCharges - totalDiscount;
                        discountCharges.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                        discountAppliedTextView.setText(CommonFunctions.roundTwoDemimalORInt(discountCal) + "% discount on Selling Price");
                        discountAmountTextView.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                    } else {
                        double discountPersent = CommonFunctions.roundTwoDecimals((ConfigConstants.amt * 100) / subTotal);
                        discountTxtView.setText(String.format("%s", getString(R.string.discount) + "( " + CommonFunctions.roundTwoDemimalORInt(discountPersent) + "%)"));
                        discountCharges.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(discount.getDiscountPrice())));
                        discountAppliedTextView.setText(CommonFunctions.roundTwoDemimalORInt(discountPersent) + "% discount on Selling Price");
                        discountAmountTextView.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(discount.getDiscountPrice())));
                        totalDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice());
                        total = subTotal + deliveryCharges - totalDiscount;
                    }

                    // subTotal is refreshed from the billing totals, the final amount is set last,
                    // and then the amounts are saved back to the discount table.
                    subTotal = billingInvoiceTotal.getSubtotal();
                    total = subTotal + deliveryCharges - totalDiscount;
                    setFinalAmount(total);
                    setDiscountInDB(discountCal, CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice()));
                    subTotalTextView.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(subTotal)));
                }
            } else if (ConfigConstants.checkValue == 2) {

                if (discount != null) {
                    discountViewLayout.setVisibility(View.GONE);
                    discountAppledLayout.setVisibility(View.VISIBLE);
                    billDetailShowDiscount.setVisibility(View.VISIBLE);

                    Double totalSpDiscount;
                    Double totalMrp;
                    totalSpDiscount = getDiscountableTotalOnMrp(productLists);
                    totalMrp = calculateTotalOnMrp(productLists);

                    if (totalSpDiscount != null && totalSpDiscount > 0) {
                        double discountCal = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPer());
                        if (discountCal > 0) {
                            discountTxtView.setText(String.format("%s", mActivity.getString(R.string.discount) + " (" + CommonFunctions.roundTwoDemimalORInt(discountCal) + "%)"));
                            disount_per = discountCal;
                            totalDiscount = totalSpDiscount * disount_per / 100;
                            total = subTotal - totalDiscount;
                            discountCharges.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                            discountAppliedTextView.setText(CommonFunctions.roundTwoDemimalORInt(discountCal) + "% discount on MRP");
                            discountAmountTextView.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(totalDiscount)));
                        } else {
                            double discountPersent = CommonFunctions.roundTwoDecimals((ConfigConstants.amt * 100) / totalMrp);
                            discountTxtView.setText(String.format("%s", getString(R.string.discount) + "( " + CommonFunctions.roundTwoDemimalORInt(discountPersent) + "%)"));
                            discountCharges.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(discount.getDiscountPrice())));
                            discountAppliedTextView.setText(CommonFunctions.roundTwoDemimalORInt(discountPersent) + "% discount on MRP");
                            discountAmountTextView.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(discount.getDiscountPrice())));
                            totalDiscount = CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice());
                            total = totalSpDiscount - totalDiscount;
                        }
                        // In MRP mode the subtotal becomes the MRP total of all lines, and the
                        // final amount is recomputed from it.
                        subTotal = totalMrp;
                        setFinalAmount(subTotal + deliveryCharges - totalDiscount);
                        setDiscountInDB(discountCal, CommonFunctions.checkisEmptyDoubleValue(discount.getDiscountPrice()));
                        subTotalTextView.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(subTotal)));

                    } else {
                        discountAmountTextView.setText("-" + String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(0.0)));
                        discountAppliedTextView.setText(CommonFunctions.roundTwoDemimalORInt(0.0) + "% discount on MRP");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }


    /**
     * Applies a delivery charge string. A non-empty value, even "0", shows the charge rows and
     * sets total to subTotal - totalDiscount + charge, for example 500 - 50 + 40 = 490. An empty
     * value sets the charge to 0. Either way the charge is saved on the "123" row.
     */
    public void setDeliveryCharges(String charges) {
        if (charges.length() > 0) {

            applyDeliveryCharges.setVisibility(View.GONE);
            deliveryChargeLayout.setVisibility(View.VISIBLE);
            deliveryChargeDetailLayout.setVisibility(View.VISIBLE);
            double deliveryChargesAmount = CommonFunctions.checkisEmptyDoubleValue(charges);
            total = subTotal - totalDiscount + deliveryChargesAmount;
            deliveryCharges = deliveryChargesAmount;
            setDiscount.setCharges(String.valueOf(deliveryChargesAmount));
            setDiscount.setInvoiceId("123");
            billingDatabaseHandler.addDiscount(setDiscount);
            deliveryChargesEditText.setText(rs + CommonFunctions.roundTwoDemimalORInt(deliveryCharges));
            deliveryAmountTextView.setText(rs + CommonFunctions.roundTwoDemimalORInt(deliveryCharges));
            deliveryChargeApplied.setText(rs + CommonFunctions.roundTwoDemimalORInt(deliveryCharges) + " delivery charge applied");
            setFinalAmount(total);
        } else {
            setDiscount.setCharges("0");
            setDiscount.setInvoiceId("123");
            billingDatabaseHandler.addDiscount(setDiscount);
            deliveryCharges = 0;
            total = (subTotal - totalDiscount);
            setFinalAmount();
        }


    }


    /**
     * Sets subTotal and total to the stored selling subtotal, without delivery or discount, shows
     * the cart count and displays total. billingInvoiceTotal is loaded here only when it is still
     * null, and any failure is logged.
     */
    public void setSubTotalAmount() {
        try {
            if (billingInvoiceTotal == null) {
                billingInvoice = billingDatabaseHandler.getInvoice(ConfigConstants.invoice_id);
                billingInvoiceTotal = billingDatabaseHandler.getBillingInvoice(billingInvoice.getInvoice_id());
            }
            subTotal = billingInvoiceTotal.getSubtotal();
            total = subTotal;
            subTotalTextView.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(total)));
            TextView txtCartCount = findViewById(R.id.txt_cart_count);
            txtCartCount.setText(CommonFunctions.roundTwoDemimalORInt(billingInvoiceTotal.getCount()));

            setFinalAmount();
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

    }

    /**
     * Shows the delivery card and the notes only when the store settings enable them. With no
     * store settings, the delivery card is hidden and the remarks check throws; the exception is
     * caught and logged, and the notes views keep their layout state.
     */
    public void checkDeliveryCharges() {
        if (storeSettings == null) {
            storeSettings = billingDatabaseHandler.getStoreInvoice();
        }
        try {
            if (storeSettings != null && storeSettings.isDelivery_charges()) {
                deliveryChargeCardView.setVisibility(View.VISIBLE);
            } else {
                deliveryChargeLayout.setVisibility(View.GONE);
                deliveryChargeCardView.setVisibility(View.GONE);
            }


            if (storeSettings.isRemarks()) {
                findViewById(R.id.notesLayoutID).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.notesLayoutID).setVisibility(View.GONE);
                remarksLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

    }

    /**
     * Restores the remark and delivery charge kept on the "123" row. A positive charge goes
     * through setDeliveryCharges, which updates total. Any non-empty charge string, including
     * zero, sets deliveryCharges.
     */
    private void getRemarksAndDelivery() {

        Discount discount = billingDatabaseHandler.getDiscount("123");
        if (discount != null) {
            remarksEditText.setText(discount.getRemarks());

            if (remarksEditText.getText().toString().trim().length() > 0) {
                remarksLayout.setVisibility(View.VISIBLE);
                roundImageNote.setRotation(180);
            }

            String deliveryChargesStr = discount.getCharges();
            double deliveryChargeAmount = CommonFunctions.checkisEmptyDoubleValue(deliveryChargesStr);
            if (deliveryChargeAmount > 0) {
                setDeliveryCharges(deliveryChargesStr);
                deliveryChargesEditText.setText(String.format("%s", rs + CommonFunctions.roundTwoDemimalORInt(deliveryChargesStr)));
            }

            if (!deliveryChargesStr.isEmpty()) {
                deliveryCharges = CommonFunctions.checkisEmptyDoubleValue(deliveryChargesStr);

            }

        }
    }


    /**
     * Deletes the stored payment rows for the invoice and rebuilds the strip. paymentModeName is
     * not changed here, so callers set the placeholder first when the mode must go. The label
     * shows the placeholder only for credit, link or placeholder names, and only when no customer
     * is attached.
     */
    public void resetPayament() {
        selectedPaymentPos = 0;
        billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
        paymentModeMethod();
        switch (paymentModeName) {
            case "Credit":
            case "UPI Link":
            case "Digital Payment Link":
            case "Select Payment Mode": {
                if (customerDetails == null) {
                    paymentModeTextView.setText("Select Payment Mode");
                }
                break;
            }
        }


    }


    /**
     * Saves the given percentage and amount as a new Discount object through the handler, both
     * formatted by the rounding helper.
     */
    public void setDiscountInDB(double discountPercentage, double discountTotal) {
        Discount discount = new Discount();
        discount.setDiscountPrice(CommonFunctions.roundTwoDemimalORInt(discountTotal));
        discount.setDiscountPer(CommonFunctions.roundTwoDemimalORInt(discountPercentage));
        billingDatabaseHandler.addDiscount(discount);
    }


    /**
     * Shows the share panel as a four-column grid. This activity is passed as the listener, so
     * taps arrive in shareInvoice.
     */
    public void shareLayout() {
        shareInvoiceLayout.setVisibility(View.VISIBLE);
        RecyclerView shareRecyclerView = findViewById(R.id.share_RecyclerView_ID);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        shareRecyclerView.setLayoutManager(gridLayoutManager);

        ShareInvoiceAdapter shareInvoiceAdapter = new ShareInvoiceAdapter(this, shareSelectionArrayList, this);
        shareRecyclerView.setAdapter(shareInvoiceAdapter);
    }

    /**
     * Matches the tapped option's label against the string resources and stores its state. Email
     * and SMS feed send_mail and send_sms; WhatsApp and print go to the invoice screen.
     */
    @Override
    public void shareInvoice(int position, String from, boolean status) {
        try {

            if (from.equalsIgnoreCase(getResources().getString(R.string.str_email_tag))) {
                emailStatus = status;
            }
            if (from.equalsIgnoreCase(getResources().getString(R.string.str_sms))) {
                smsStatus = status;
            }

            if (from.equalsIgnoreCase(getResources().getString(R.string.str_whatsapp))) {
                whatsappCheck = status;
            }

            if (from.equalsIgnoreCase(getResources().getString(R.string.str_print_text))) {
                printCheck = status;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }
    }

    /**
     * Asks for a customer when a mode that needs one is picked; the dialog cannot be dismissed by
     * back or outside taps. No drops the mode to the placeholder and resets the payment. Yes opens
     * the customer list the same way as the customer button and leaves the picked mode in place.
     */
    public void dialogForSelectCredit() {
        View v1 = LayoutInflater.from(this).inflate(R.layout.content_layout_select_customer_dialog, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View yesOrNoLayout = v1.findViewById(R.id.yes_or_no_layoutID);
        yesOrNoLayout.setVisibility(View.VISIBLE);
        Button yesBtn = v1.findViewById(R.id.yesBtn);
        Button noBtn = v1.findViewById(R.id.noBtn);

        alertDialog.setView(v1);
        final AlertDialog customerSelectionDialog = alertDialog.create();
        customerSelectionDialog.setCancelable(false);
        customerSelectionDialog.show();

        noBtn.setOnClickListener(v -> {
            customerSelectionDialog.dismiss();
            paymentModeName = "Select Payment Mode";
            upiQRAmount = 0;
            CommonFunctions.setPaymentImage(mActivity, "Select Payment Mode", paymentIcon);
            resetPayament();
        });

        yesBtn.setOnClickListener(v -> {
            customerSelectionDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permis = new String[]{Manifest.permission.READ_CONTACTS};
                requestPermissions(permis, 123);
            } else {
                Intent intent = new Intent(mActivity, CustomerListingActivity.class);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
            }
        });
        customerSelectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Starts a terminal payment. It is refused with a toast when no credentials are stored, and
     * skipped when the Bluetooth helper reports Bluetooth disabled. The rounded payable amount and
     * the customer phone go to the SDK, which reports in onResult; the wait dialog shown here is
     * closed there.
     */
    private void checkMosambeePayment() {
        try {
            String userName = CommonFunctions.getPrefsData(mActivity, ConfigConstants.mosambeeUserId, "");
            String userPwd = CommonFunctions.getPrefsData(mActivity, ConfigConstants.mosambeePin, "");
            CommonFunctions.isLogPrintValue("userName =", userName);
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
                CommonFunctions.toastShort(mActivity, "Please Login with Mosambee in Store Setting.");
            } else {
                boolean isEnable = CommonFunctions.isEnableBluetooth(mActivity);
                if (isEnable) {
                    CommonFunctions.showWaitDialog(mActivity, "");
                    FrameLayout frameLayout = findViewById(R.id.frameContainer);
                    double total_amount = Double.parseDouble(CommonFunctions.roundTwoDemimalORInt(CommonFunctions.amountRoundOff(mActivity, total)));
                    CommonFunctions.sdkInitilize(this, frameLayout, userName, userPwd, total_amount, customerPhoneNumber);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
        }

    }


    /**
     * Closes the wait dialog and shows the terminal outcome. A "sucess" answer posts the invoice;
     * "Retry" and "Failed" both start the terminal payment again.
     */
    @Override
    public void onResult(ResultData resultData) {
        CommonFunctions.closeWaitDialog();
        CommonFunctions.isLogPrintValue("Mosambee data", "" + resultData.getResult());
        CommonFunctions.isLogPrintValue("Mosambee reason", resultData.getReason());
        CommonFunctions.showStausDialogOfMosambee(mActivity, resultData.getResult(), resultData.getReason(), onItemClick -> {
            if (onItemClick != null) {
                if (onItemClick.equals("sucess")) {
                    checkBeforSendInvoice();
                } else if (onItemClick.equals("Retry")) {
                    checkMosambeePayment();
                } else if (onItemClick.equals("Failed")) {
                    checkMosambeePayment();
                }
            }
        });
    }

    /**
     * Requests a PhonePe QR for subTotal and the store id. A "sucess" answer shows a success
     * status, and any other non-null answer shows a failure status with that text.
     */
    public void paymentModeByPhonePeQrCode() {

        CommonFunctions.getQrCodeOfPhonePay(mActivity, subTotal, user.getStore_id(), onItemClick -> {
            if (onItemClick != null) {
                if (onItemClick.equalsIgnoreCase("sucess")) {
                    getStatus(true, "");
                } else {
                    getStatus(false, onItemClick);
                }
            }
        });
    }

    /**
     * Shows the status dialog that the terminal flow also uses. A "sucess" answer posts the
     * invoice, "Retry" requests a new QR, and "cancel" clears apiSent and generatingInvoice so the
     * bill button works again.
     */
    public void getStatus(boolean status, String onItemClick) {
        CommonFunctions.showStausDialogOfMosambee(mActivity, status, onItemClick, result -> {
            if (result != null) {
                if (result.equals("sucess")) {
                    checkBeforSendInvoice();
                } else if (result.equals("Retry")) {
                    paymentModeByPhonePeQrCode();
                } else if (result.equals("cancel")) {
                    apiSent = false;
                    generatingInvoice = false;
                }
            }
        });
    }


    /**
     * Returns this activity for helpers that take a Context or an Activity.
     */
    private Activity getContext() {
        return this;
    }
}
