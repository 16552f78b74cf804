/*
 * Builds a printable receipt on screen and sends it to a Bluetooth printer as a series of raster
 * images. In onCreate the intent extras choose the mode: an empty table name builds the invoice
 * layout (header, products, footer, optional tax breakup, payment modes), and any other name
 * builds the KOT layout from its item list. Each builder appends the views it fills to
 * viewArrayList, and the order of those appends is the order they print. init then connects to the
 * saved printer address on a separate thread (run), and once connected StartPrintAsyncTask calls
 * goingToPrint. goingToPrint rasterizes each listed view through printPhoto and writes the bytes
 * to the shared outputStream, then shows a completion dialog that finishes the activity; onDestroy
 * cancels the task and closes the socket.
 */
package com.app.printer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.adapter.GpsLocationUtils;
import com.app.beans.InvoiceDetail;
import com.app.beans.KOTData;
import com.app.beans.TaxDataClass;
import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.pogo91.printerSettings.PrinterCommands;
import com.app.room.BillingDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.StoreSettings;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Implements Runnable so that run() can serve as the body of the Bluetooth connect thread started
 * in init.
 */
public class PrintReceiptActivity extends AppCompatActivity implements Runnable {
    Activity mActivity;
    /**
     * Currency prefix loaded from resources in onCreate and put in front of every printed amount.
     */
    String rs = "";
    LinearLayout roundAmount_LinearLayout;
    TextView roundOffAmount_TextView;
    ImageView logo_ImageView;
    LinearLayout invoiceLinear;
    LinearLayout KOTLinear;
    LinearLayout footer_Layout;
    LinearLayout taxBreakup_LinearLayout;
    LinearLayout KOTHeader_LinearLayout;
    TextView storePhone_TextView;
    TextView storeGST_TextView;
    TextView storeAddress_TextView;
    TextView storeName_TextView;
    TextView invoiceHeaderText_TextView;
    TextView paymentModes_TextView;
    TextView deliveryCharges_TextView;
    LinearLayout customerDetails_LinearLayout;
    LinearLayout productItem;
    LinearLayout deliveryCharges_LinearLayout;
    LinearLayout youSaveLinearLayout;
    private BluetoothDevice mBluetoothDevice;
    private BluetoothSocket mBluetoothSocket = null;
    /**
     * Ordered list of views to print. Builders append to it, and goingToPrint walks it from first
     * to last, so reordering the appends reorders the paper output.
     */
    ArrayList<View> viewArrayList;
    /**
     * Printer address read from preferences; when it is null, init never starts a connection.
     */
    String deviceAddress = "";
    private BluetoothAdapter mBluetoothAdapter;
    String invoice_id;
    String storeGST = "";
    String remarks = "";
    /**
     * Passed as the n byte of the ESC ! command that goingToPrint sends once before any image.
     */
    byte FONT_TYPE;
    /**
     * Totals from the invoice extras. createFooter formats them and also compares subTotal with
     * grandTotal and discountTotal with subTotal.
     */
    double subTotal = 0.0;
    double discountTotal = 0.0;
    double grandTotal = 0.0;
    double taxAmount = 0.0;
    double deliveryCharges = 0.0;
    double youSaveAmount = 0.0;
    private ProgressDialog mBluetoothConnectProgressDialog;
    ArrayList<TaxDataClass> taxClassArray = null;
    /**
     * Service record UUID that run() passes to createRfcommSocketToServiceRecord.
     */
    private final UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    StartPrintAsyncTask asyncTask;
    private OutputStream outputStream;
    StoreSettingDatabaseHandler storeSettingDBHandler;
    StoreSettings storeSettings;
    String storePhone = "";
    String storeName = "";
    String storeLogo = "";
    String storeAddress = "";
    /**
     * Parsed from the invoice in createHeader and read later by createTaxMethod for the IGST
     * decision, so createHeader must run first; 0 means the invoice has no customer.
     */
    Integer customerID = null;
    ArrayList<InvoicePayment> paymentArr;
    String gstNumber = "";
    ArrayList<CheckoutBillingProductList> productLists;
    BillingDatabaseHandler billingHD;
    ArrayList<KOTData> KOTproductList;
    String shippingAddress = "";
    /**
     * Holds the printer bytes of the most recently rasterized view.
     */
    byte[] photoBitmapByte;
    InvoiceDetail invoiceDetail;
    /**
     * An empty value (after checkString) selects invoice mode and any other value selects KOT
     * mode; it is also printed in the KOT header.
     */
    String tableName = null;
    /**
     * Column titles for the tax rows. createTaxMethod overwrites them in IGST mode, and the new
     * values then stay for every later row.
     */
    String cGST_title = "CGST";
    String sGST_title = "SGST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_receipt);

        mActivity = this;

        storeSettingDBHandler = new StoreSettingDatabaseHandler(this);
        storeSettings = storeSettingDBHandler.getStoreSetting();

        // Defaults to null, so with no saved printer init only logs and nothing prints.
        deviceAddress = CommonFunctions.getPrefsData(mActivity, "mDeviceAddress", null);

        logo_ImageView = findViewById(R.id.logo_ImageView_Print_ID);
        invoiceLinear = findViewById(R.id.invoiceLinear_ID);
        KOTLinear = findViewById(R.id.KOTLinear_ID);
        viewArrayList = new ArrayList<>();
        taxBreakup_LinearLayout = findViewById(R.id.taxBreakup_LinearLayout_ID);
        rs = mActivity.getString(R.string.str_rs);
        billingHD = new BillingDatabaseHandler(mActivity);

        Bundle params = getIntent().getExtras();
        // Without extras neither layout is filled and viewArrayList stays empty, but init still
        // runs below.
        if (params != null) {
            tableName = CommonFunctions.checkString(params.getString("tableName"));
            if (tableName.isEmpty()) {
                invoiceLinear.setVisibility(View.VISIBLE);
                KOTLinear.setVisibility(View.GONE);
                invoice_id = params.getString("invoice_idValue");
                subTotal = params.getDouble("subTotalValue");
                discountTotal = params.getDouble("discountTotalValue");
                deliveryCharges = params.getDouble("deliveryChargesValue");
                grandTotal = params.getDouble("grandTotalValue");
                taxAmount = params.getDouble("taxAmountValue");
                youSaveAmount = params.getDouble("youSaveAmount");
                shippingAddress = CommonFunctions.checkString(params.getString("shippingAddress"));
                remarks = params.getString("remarksValue");
                invoiceDetail = params.getParcelable("InvoiceDetailsParce");
                paymentArr = params.getParcelableArrayList("InvoicePaymentParce");
                taxClassArray = params.getParcelableArrayList("TaxArrayParce");
                productLists = params.getParcelableArrayList("ProductListsParce");
                // With no store settings row, the store fields keep their empty defaults and the
                // logo stays hidden.
                if (storeSettings != null) {
                    storePhone = CommonFunctions.checkString(storeSettings.getPhone_no_to_show_invoice());
                    storeName = CommonFunctions.checkString(storeSettings.getBusiness_name());
                    storeLogo = CommonFunctions.checkString(storeSettings.getLogo_url());
                    storeGST = CommonFunctions.checkString(storeSettings.getGst());
                }
                if (!storeLogo.isEmpty()) {
                    logo_ImageView.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(storeLogo).error(R.drawable.ic_business_logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);
                } else
                    logo_ImageView.setVisibility(View.GONE);
                // Setting saturation to 0 renders the logo in grayscale before it is rasterized.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                logo_ImageView.setColorFilter(filter);
                createView();
            } else {
                KOTproductList = params.getParcelableArrayList("ProductListsParce");
                createViewKOT();
            }
        }
        // Called after either builder has filled viewArrayList, so the print task started from
        // run() has a complete list to walk.
        init(deviceAddress);
    }

    private void createViewKOT() {
        // Clearing first keeps a second call from printing every KOT row twice.
        viewArrayList.clear();
        CommonFunctions.isLogPrintValue("KOTPrintPROCESS", "START");
        invoiceLinear.setVisibility(View.GONE);
        KOTLinear.setVisibility(View.VISIBLE);
        KOTHeader_LinearLayout = findViewById(R.id.KOTHeader_LinearLayout_ID);
        TextView tableName_TextView = findViewById(R.id.tableName_TextView_ID);
        tableName_TextView.setText(String.format("Table Name : %s", tableName));
        if (KOTproductList != null) {
            LinearLayout KOTproductItem = findViewById(R.id.KOTproductItem_ID);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header goes first so it prints above the item rows.
            viewArrayList.add(KOTHeader_LinearLayout);
            int i = 0;
            for (KOTData kotData : KOTproductList) {

                View itemLayoutView = layoutInflater.inflate(R.layout.print_kot_item, null);
                if (KOTproductItem != null)
                    KOTproductItem.removeView(itemLayoutView);

                // Each KOTData wraps a billing row; product, variant and invoice quantity all come
                // from it.
                CheckoutBillingProductList mProductListingsData = kotData.getCheckoutBillingProductList();
                ProductBillingInvoice mInvoiceProductsData = mProductListingsData.getProductBillingInvoice();
                String product_qty = CommonFunctions.roundTwoDemimalORInt(mInvoiceProductsData.getQuantity());
                String prodName = mProductListingsData.getProducts().getProduct_name();
                String variantTitle = mProductListingsData.getVariants().getName();
                ((TextView) itemLayoutView.findViewById(R.id.KOTproductName_TextView_ID)).setText(CommonFunctions.checkString(CommonFunctions.removeRegularText(prodName, variantTitle)));
                ((TextView) itemLayoutView.findViewById(R.id.qtyKOT_TextView_ID)).setText(CommonFunctions.checkisEmptyIntValue("" + product_qty));
                TextView KOTNote_TextView = itemLayoutView.findViewById(R.id.KOTNote_TextView_ID);
                KOTNote_TextView.setVisibility(View.GONE);
                // getNotes must not return null here. The note line appears only for a non-empty
                // note and is prefixed with "Note: ".
                if (!kotData.getNotes().isEmpty()) {
                    KOTNote_TextView.setVisibility(View.VISIBLE);
                    KOTNote_TextView.setText(CommonFunctions.checkString("Note: " + kotData.getNotes()));
                }
                // Each row is attached to the layout for display and also queued for printing, one
                // entry per KOTData.
                KOTproductItem.addView(itemLayoutView);
                viewArrayList.add(itemLayoutView);
                i++;
                CommonFunctions.isLogPrintValue("KOTPrintPROCESS", "Loop " + i);
            }
            CommonFunctions.isLogPrintValue("KOTPrint", "__" + KOTproductList.size());
        }
    }


    /**
     * Order matters: createHeader sets gstNumber and customerID, which the tax branch below
     * depends on. paymentModesMethod runs last so its views print at the bottom.
     */
    private void createView() {
        createHeader();
        createBody();
        createFooter();
        // The tax and GST checks run only when the customer_Address preference is on. When it is
        // off, the GST line and tax section keep whatever visibility the layout gives them.
        if (Pref.getBoolean(mActivity, "customer_Address")) {
            // With an empty store GST number, both the GST line and the tax breakup are hidden,
            // even if tax data exists.
            if (gstNumber.isEmpty()) {
                storeGST_TextView.setVisibility(View.GONE);
                taxBreakup_LinearLayout.setVisibility(View.GONE);
            } else {
                if (taxClassArray == null)
                    taxBreakup_LinearLayout.setVisibility(View.GONE);
                else
                    createTaxMethod();
            }
        }
        paymentModesMethod();
    }

    /**
     * Inflates one breakup row per TaxDataClass entry, fills it, and adds it to both the breakup
     * layout and the print list.
     */
    private void createTaxMethod() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (TaxDataClass taxDataClass : taxClassArray) {
            View taxLayoutView = layoutInflater.inflate(R.layout.print_tax_item, null);
            if (taxBreakup_LinearLayout != null)
                taxBreakup_LinearLayout.removeView(taxLayoutView);

            TextView totalTax_PrintTextView = taxLayoutView.findViewById(R.id.totalTax_PrintTextView_ID);
            TextView CGST_PrintTax_billTextView = taxLayoutView.findViewById(R.id.CGST_PrintTax_billTextView_ID);
            TextView sgstTax_PrintTextView = taxLayoutView.findViewById(R.id.sgstTax_PrintTextView_ID);

            String totalTax = taxDataClass.getTotalTax();
            double taxprice = taxDataClass.getTaxprice();
            String sGSTTax = CommonFunctions.roundTwoDemimalORInt(taxDataClass.getsGSTtax());
            CommonFunctions.isLogPrintValue("TAXVALUEDETAILS", "gst: " + sGSTTax + ", Tax: " + totalTax + ", taxprice:" + taxprice);
            // In IGST mode the CGST column is blanked and hidden, the second column is titled
            // IGST, and the SGST figure is doubled. For example, an SGST amount of 9 prints as an
            // IGST amount of 18.
            boolean isIGST = CommonFunctions.applyIGST(mActivity, customerID, ConfigConstants.customer);
            if (isIGST) {
                cGST_title = "";
                sGST_title = "IGST";
                sGSTTax = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(sGSTTax) * 2);
            }
            // The entry whose totalTax equals TAXTITLEKEY is the summary row, printed as "Total
            // Tax" and "Total <title>". Every other entry treats totalTax as a rate and prints "@
            // <rate>%" with its amount on the next line.
            if (totalTax.equals(ConfigConstants.TAXTITLEKEY)) {
                totalTax_PrintTextView.setText(String.format("Total Tax \n%s%s", rs, CommonFunctions.roundTwoDemimalORInt(taxprice)));
                // The CGST and SGST cells both show the same sGSTTax value, since the two halves
                // are printed as equal.
                CGST_PrintTax_billTextView.setText(String.format("Total %s \n%s%s", cGST_title, rs, sGSTTax));
                sgstTax_PrintTextView.setText(String.format("Total %s \n%s%s", sGST_title, rs, sGSTTax));
            } else {
                totalTax_PrintTextView.setText(String.format(" @ %s%% \n%s%s", CommonFunctions.roundTwoDemimalORInt(totalTax), rs, CommonFunctions.roundTwoDemimalORInt(taxprice)));
                CGST_PrintTax_billTextView.setText(String.format("%s \n%s%s", cGST_title, rs, sGSTTax));
                sgstTax_PrintTextView.setText(String.format("%s \n%s%s", sGST_title, rs, sGSTTax));
            }

            // cGST_title is empty only after the IGST branch has run.
            if (cGST_title.isEmpty()) {
                CGST_PrintTax_billTextView.setVisibility(View.GONE);
            }

            taxBreakup_LinearLayout.addView(taxLayoutView);
            viewArrayList.add(taxLayoutView);
        }
    }

    void init(String device) {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // When Bluetooth is off, the user is sent to BluetoothConnectList, but only once
            // permissions pass and the GPS callback fires. Otherwise a toast asks for Bluetooth
            // and location.
            if (!mBluetoothAdapter.isEnabled()) {
                if (new CommonFunctions().checkPermissions(mActivity))
                    new GpsLocationUtils(mActivity).turnGPSOn(gpsState -> {
                        CommonFunctions.isLogPrintValue("BluetoothConnectList", "132");
                        Intent intent = new Intent(this, BluetoothConnectList.class);
                        startActivity(intent);
                    });
                else
                    Toast.makeText(mActivity, "Please enable Bluetooth and Location permission.", Toast.LENGTH_SHORT).show();
            } else {
                // A null address means no printer was chosen; the method only logs, so no thread
                // starts and nothing prints.
                if (device != null) {
                    mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(device);
                    mBluetoothConnectProgressDialog = ProgressDialog.show(mActivity, "Connecting to " + mBluetoothDevice.getName(),
                            mBluetoothDevice.getAddress(), true, false);
                    CommonFunctions.isLogPrintValue("DeviceAddress", device);
                    // socket.connect() blocks, so run() executes on its own thread while the
                    // progress dialog is shown.
                    Thread mBlutoothConnectThread = new Thread(this);
                    mBlutoothConnectThread.start();
                    mBluetoothConnectProgressDialog.setCancelable(true);
                } else
                    CommonFunctions.isLogPrintValue("BluetoothConnectList- But No BlueTooth Connection", "141");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.isLogPrintValue("BluetoothConnectList", "146");
            if (mBluetoothConnectProgressDialog != null && mBluetoothConnectProgressDialog.isShowing())
                mBluetoothConnectProgressDialog.dismiss();
            Intent intent = new Intent(this, BluetoothConnectList.class);
            startActivity(intent);
        }
    }

    /**
     * Needs invoiceDetail to be non-null, so it runs only in invoice mode. The date is reformatted
     * from the invoice's created date.
     */
    void createHeader() {
        storeName_TextView = findViewById(R.id.storeName_TextView_ID);
        storePhone_TextView = findViewById(R.id.storePhone_TextView_ID);
        storeGST_TextView = findViewById(R.id.storeGST_TextView_ID);
        storeAddress_TextView = findViewById(R.id.storeAddress_TextView_ID);
        invoiceHeaderText_TextView = findViewById(R.id.invoiceHeaderText_TextView_ID);

        customerDetails_LinearLayout = findViewById(R.id.customerDetails_LinearLayout_ID);
        customerDetails_LinearLayout.setVisibility(View.GONE);
        TextView currentDate_TextView = findViewById(R.id.currentDate_TextView_ID);
        String saveDate = CommonFunctions.reFormatDate(invoiceDetail.getCreated_date(), "dd/MM/yyyy hh:mm aa");
        currentDate_TextView.setText(String.format("Date : %s", saveDate));
        storeName_TextView.setText(storeName);
        storePhone_TextView.setText(String.format("Phone : %s", storePhone));
        if (storePhone == null || storePhone.isEmpty()) {
            storePhone_TextView.setVisibility(View.GONE);
        }
        // If storeSettings is null the exception is caught, and the address view keeps its layout
        // defaults.
        try {
            // The four parts are always joined with ", ", so empty parts still leave their
            // separators. For example "A", "", "", "" gives "A, , , ".
            storeAddress = CommonFunctions.checkString(storeSettings.getAddress()) + ", " + CommonFunctions.checkString(storeSettings.getCity()) + ", " + CommonFunctions.checkString(storeSettings.getState()) + ", " + CommonFunctions.checkString(storeSettings.getPin_code());
            if (storeSettings.getAddress().isEmpty()) {
                storeAddress_TextView.setVisibility(View.GONE);
            }
            storeAddress_TextView.setText(storeAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into gstNumber, which createView checks to decide whether the GST line and the
        // tax breakup are shown.
        gstNumber = CommonFunctions.checkString(storeGST);
        storeGST_TextView.setText(String.format("GST : %s", gstNumber));

        TextView invoiceID_TextView = findViewById(R.id.invoiceID_TextView_ID);
        invoiceID_TextView.setText(String.format("Invoice ID : %s", invoice_id));

        boolean invoiceHeader = Pref.getBoolean(mActivity, "invoice_header");
        String invoiceHeaderPref = Pref.getString(mActivity, "invoice_header_txt");
        // The header text shows only when the preference is on and the stored text is non-empty.
        if (invoiceHeader && !TextUtils.isEmpty(invoiceHeaderPref)) {
            invoiceHeaderText_TextView.setVisibility(View.VISIBLE);
            invoiceHeaderText_TextView.setText(CommonFunctions.checkString(invoiceHeaderPref));
        } else
            invoiceHeaderText_TextView.setVisibility(View.GONE);

        // A parsed value of 0 skips the customer block; customerID is also reused later for the
        // IGST check.
        customerID = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(invoiceDetail.getCustomer()));
        if (customerID != 0) {
            customerDetailsMethod();
        }

        // These four header views print first and in this order, even those hidden above.
        viewArrayList.add(logo_ImageView);
        viewArrayList.add(findViewById(R.id.invoiceHeaderStore_LinearLayout_ID));
        viewArrayList.add(customerDetails_LinearLayout);
        viewArrayList.add(findViewById(R.id.invoiceHeader_LinearLayout_ID));
    }

    private void customerDetailsMethod() {
        CustomerDetails customerDetails = billingHD.getSingleCustomer("" + customerID);
        // The customer block appears only when the customer is found and at least one of the name
        // or number preferences is on; otherwise it stays hidden.
        if (customerDetails != null && (Pref.getBoolean(mActivity, "invoice_customer_name") || Pref.getBoolean(mActivity, "invoice_customer_number"))) {
            customerDetails_LinearLayout.setVisibility(View.VISIBLE);
            TextView customer_Name_TextView = findViewById(R.id.customer_Name_TextView_ID);
            customer_Name_TextView.setVisibility(View.GONE);
            TextView customerNumber_TextView = findViewById(R.id.customerNumber_TextView_ID);
            TextView customerAddress_TextView = findViewById(R.id.customerAddress_TextView_ID);
            TextView customerGST_TextView = findViewById(R.id.customerGST_TextView_ID);

            String customer_Name = "";
            String customer_Number = "";
            String customer_City = "";
            String customer_State = "";
            String customer_PinCode = "";
            String invoiceAddress = "";
            if (Pref.getBoolean(mActivity, "invoice_customer_name")) {
                customer_Name = customerDetails.getFirst_name();
            }
            if (Pref.getBoolean(mActivity, "invoice_customer_number")) {
                customer_Number = customerDetails.getPhone_number();
            }

            if (!customer_Name.isEmpty()) {
                customer_Name_TextView.setVisibility(View.VISIBLE);
                customer_Name_TextView.setText(String.format("%s : ", customer_Name));
            }
            customerNumber_TextView.setText(customer_Number);

            // A shipping address from the extras takes priority over the customer's stored
            // address.
            if (!shippingAddress.isEmpty()) {
                customerAddress_TextView.setText(shippingAddress);
            } else if (!customerDetails.getAddress().replace("\n", " ").isEmpty()) {
                if (!customerDetails.getCity().isEmpty())
                    customer_City = ", " + customerDetails.getCity();
                if (!customerDetails.getState().isEmpty())
                    customer_State = ", " + customerDetails.getState();
                customer_PinCode = customerDetails.getPin_code().trim();
                // A pin code of "0" is treated as absent. For example, address "Main Rd", city
                // "Town", state "" and pin "0" give "Main Rd, Town".
                if (!customer_PinCode.isEmpty() && !(customer_PinCode.equals("0")))
                    customer_PinCode = ", " + customer_PinCode;
                else
                    customer_PinCode = "";
                invoiceAddress = String.format("%s%s%s%s", customerDetails.getAddress(), customer_City, customer_State, customer_PinCode);
                customerAddress_TextView.setText(invoiceAddress);
            } else
                customerAddress_TextView.setVisibility(View.GONE);


            customerGST_TextView.setVisibility(View.GONE);
            if (!CommonFunctions.checkString(customerDetails.getGst_number()).isEmpty()) {
                customerGST_TextView.setVisibility(View.VISIBLE);
                customerGST_TextView.setText(String.format("GST: %s", CommonFunctions.checkString(customerDetails.getGst_number())));
            }

            // With the customer_Address preference off, the address is hidden even when one was
            // found above.
            if (!Pref.getBoolean(mActivity, "customer_Address")) {
                customerAddress_TextView.setVisibility(View.GONE);
            }
        } else
            customerDetails_LinearLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates one row per billing product, fills name, quantity, unit price and line total, and
     * adds it to both the list layout and the print list.
     */
    private void createBody() {
        if (productLists != null) {
            productItem = findViewById(R.id.productItem_ID);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (CheckoutBillingProductList mProductListingsData : productLists) {

                View itemLayoutView = layoutInflater.inflate(R.layout.print_product_item, null);
                if (productItem != null)
                    productItem.removeView(itemLayoutView);

                String variants = "";
                String productName = mProductListingsData.getProducts().getProduct_name();
                int product_type = mProductListingsData.getProducts().getProduct_type();
                ProductBillingInvoice mInvoiceProductsData = mProductListingsData.getProductBillingInvoice();
                variants = CommonFunctions.checkString(mProductListingsData.getVariants().getName());
                double product_qty = mInvoiceProductsData.getQuantity();
                double product_mrpPrice = mInvoiceProductsData.getInvoice_mrp_price();
                double product_sellingPrice = mInvoiceProductsData.getInvoice_selling_price();
                // The line total uses the invoice quantity and selling price before any weight
                // conversion below, so the amount column is unaffected by that conversion.
                double total = (product_qty * product_sellingPrice);

                // For product type 2 the quantity is multiplied by 1000 before ifWeightType is
                // called (0.5 becomes 500). Its "buttonQTY", "sp_weight" and "quty" results then
                // replace the variant label, the shown price and the shown quantity.
                if (product_type == 2) {
                    double unitQty = (1000 * product_qty);
                    HashMap<String, String> weightArr = CommonFunctions.ifWeightType(unitQty, product_mrpPrice, product_sellingPrice, mProductListingsData.getProducts().getUnit());
                    variants = weightArr.get("buttonQTY");
                    product_sellingPrice = CommonFunctions.checkisEmptyDoubleValue(weightArr.get("sp_weight"));
                    product_qty = CommonFunctions.checkisEmptyDoubleValue(weightArr.get("quty"));
                }
                // The variant text, which for weight products is now the weight label, is passed
                // to removeRegularText along with the name.
                productName = CommonFunctions.checkString(CommonFunctions.removeRegularText(productName, variants));
                ((TextView) itemLayoutView.findViewById(R.id.productName_TextView_ID)).setText(productName);
                ((TextView) itemLayoutView.findViewById(R.id.productQTY_TextView_ID)).setText(String.format("%s", CommonFunctions.roundTwoDemimalORInt(product_qty)));

                TextView productPrice_TextView = itemLayoutView.findViewById(R.id.productPrice_TextView_ID);
                TextView productMRP_TextView = itemLayoutView.findViewById(R.id.productMRP_TextView_ID);
                // The struck-through MRP appears only when the show_mrp preference is on and the
                // selling price is below the MRP. Otherwise only the selling price shows.
                if (Pref.getBoolean(mActivity, "show_mrp") && product_sellingPrice < product_mrpPrice) {
                    productMRP_TextView.setVisibility(View.VISIBLE);
                    productPrice_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(product_sellingPrice)));
                    productMRP_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(product_mrpPrice)));
                    CommonFunctions.lineDrawOnText(productMRP_TextView);
                } else {
                    productMRP_TextView.setVisibility(View.GONE);
                    productPrice_TextView.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(product_sellingPrice)));
                }

                ((TextView) itemLayoutView.findViewById(R.id.productAmount_TextView_ID)).setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(total)));

                productItem.addView(itemLayoutView);
                viewArrayList.add(itemLayoutView);


            }
        }
    }

    /**
     * Needs invoiceDetail for the round-off figure. Totals come from the extras read in onCreate.
     */
    void createFooter() {
        footer_Layout = findViewById(R.id.footer_Layout_ID);
        roundAmount_LinearLayout = findViewById(R.id.roundAmount_LinearLayout_ID);
        roundOffAmount_TextView = findViewById(R.id.roundOffAmount_TextView_ID);
        double roundOFFAmount = invoiceDetail.getTotal_Round();
        if (roundOFFAmount != 0) {
            roundAmount_LinearLayout.setVisibility(View.VISIBLE);
            String value = rs + CommonFunctions.checkisEmptyDoubleValue(roundOFFAmount + "");
            // A negative round-off puts the minus before the currency prefix. For example, -0.4
            // prints as "-" + rs + "0.4" instead of rs + "-0.4".
            if (CommonFunctions.checkisEmptyDoubleValue(roundOFFAmount + "") < 0)
                value = "-" + rs + (Math.abs(CommonFunctions.checkisEmptyDoubleValue(roundOFFAmount + "")));
            roundOffAmount_TextView.setText(value);
        } else
            roundAmount_LinearLayout.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.subTotal_TextView_ID)).setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(subTotal + ""))));
        // An exact double comparison: the subtotal row is hidden only when it equals the grand
        // total exactly.
        if (subTotal == grandTotal)
            findViewById(R.id.subtotal_LinearLayout_ID).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.grandTotal_TextView_ID)).setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(grandTotal + ""))));

        deliveryCharges_LinearLayout = findViewById(R.id.deliveryCharges_LinearLayout_ID);
        youSaveLinearLayout = findViewById(R.id.you_save_LinearLayout_ID);
        LinearLayout discountLayout = findViewById(R.id.discountLayout_ID);
        deliveryCharges_TextView = findViewById(R.id.deliveryCharges_TextView_ID);

        // Delivery and discount rows start hidden and are shown only when their amounts are above
        // zero.
        deliveryCharges_LinearLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);

        String discountTotalDouble = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(discountTotal + ""));

        String deliveryCharges_RS = CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(deliveryCharges + ""));

        deliveryCharges_TextView.setText(String.format("%s%s", rs, deliveryCharges_RS));

        if (deliveryCharges > 0)
            deliveryCharges_LinearLayout.setVisibility(View.VISIBLE);

        if (youSaveAmount > 0) {
            youSaveLinearLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.youSaveTotal_TextView_ID)).setText(String.format("%s%s", rs, youSaveAmount));
        }

        if (CommonFunctions.checkisEmptyDoubleValue(discountTotalDouble) > 0) {
            // The percentage is taken against the subtotal. For example, a discount of 50 on a
            // subtotal of 500 gives 10, which prints as "Discount(10%)".
            double discountPercent = (discountTotal / subTotal) * 100;
            ((TextView) findViewById(R.id.discountHead_TextView_ID)).setText(String.format("Discount(%s)", CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(discountPercent + "")) + "%"));
            ((TextView) findViewById(R.id.discount_TextView_ID)).setText(String.format("-%s%s", rs, discountTotalDouble));
            discountLayout.setVisibility(View.VISIBLE);
        }

        // The footer is queued before paymentModesMethod adds its views, so totals print above
        // payment modes.
        viewArrayList.add(footer_Layout);
    }

    /**
     * Runs on the StartPrintAsyncTask background thread and writes to outputStream, which run()
     * assigns from the connected socket.
     */
    void goingToPrint() {
        try {
            CommonFunctions.isLogPrintValue("PrintingInvoice a", "" + CommonFunctions.currentDateTime());
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ESC ! n : select print mode
            byte[] format = {27, 33, FONT_TYPE};
            int k = 0;
            CommonFunctions.isLogPrintValue("PrintingInvoice b", "" + CommonFunctions.currentDateTime());
            // The print-mode command is sent once, ahead of all images, so it applies to the whole
            // job.
            outputStream.write(format);

            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            CommonFunctions.isLogPrintValue("PrintingInvoice c", "" + CommonFunctions.currentDateTime());

            // Views are sent one at a time in list order; each becomes one raster image through
            // printPhoto.
            for (View printView : viewArrayList) {
                k++;
                CommonFunctions.isLogPrintValue("KOTPrintPROCESS", "ViewLoop " + k);
                printPhoto(printView);
            }

            CommonFunctions.isLogPrintValue("PrintingInvoice G", "" + CommonFunctions.currentDateTime());

            // Line feeds and three carriage-return bytes (13) end the job after the last image.
            printNewLine();
            outputStream.write(13);
            outputStream.write(13);
            outputStream.write(13);
            printNewLine();
            printNewLine();
            CommonFunctions.isLogPrintValue("PrintingInvoice H", "" + CommonFunctions.currentDateTime());
            // Flushed before the success dialog, so the dialog follows the last write.
            outputStream.flush();
            CommonFunctions.isLogPrintValue("PrintingInvoice I", "" + CommonFunctions.currentDateTime());

            // Dialogs must be shown on the UI thread. Dismissing it finishes the activity.
            mActivity.runOnUiThread(() -> CommonFunctions.showDialogMethod(mActivity, "", "Print Completed", getString(R.string.str_ok), R.drawable.ic_blue_tick, false, dismiss -> finish()));
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    /**
     * Fills remarks, payment modes, footer text, store URL and QR code, then queues these views
     * last. An exception partway leaves the later views unqueued.
     */
    void paymentModesMethod() {
        try {
            LinearLayout paymentMode_LinearLayout = findViewById(R.id.paymentMode_LinearLayout_ID);
            paymentModes_TextView = findViewById(R.id.paymentModes_TextView_ID);
            TextView remarks_TextView = findViewById(R.id.remarks_TextView_ID);
            remarks_TextView.setVisibility(View.GONE);
            TextView invoiceFooter_TextView = findViewById(R.id.invoiceFooter_TextView_ID);
            TextView visitOnlineStore_TextView = findViewById(R.id.visitOnlineStore_TextView_ID);
            ImageView storeurlQR_ImageView = findViewById(R.id.storeurlQR_ID);
            storeurlQR_ImageView.setVisibility(View.GONE);
            visitOnlineStore_TextView.setVisibility(View.GONE);
            if (remarks != null && !remarks.isEmpty()) {
                remarks_TextView.setVisibility(View.VISIBLE);
                remarks_TextView.setText(String.format("Remarks : %s", remarks));
            }
            String paymentmodes = "";
            // paymentArr must be non-null. Names are trimmed and joined with ", ", so "Cash" and
            // "Card" print as "Cash, Card".
            for (InvoicePayment invoicePayment : paymentArr) {
                String str = invoicePayment.getName().trim();
                paymentmodes = paymentmodes + ((!paymentmodes.isEmpty()) ? ", " : "") + str;
            }
            paymentModes_TextView.setText(paymentmodes.trim());

            boolean invoiceFooter = Pref.getBoolean(mActivity, "invoice_footer");
            String invoiceFooterPref = Pref.getString(mActivity, "invoice_footer_txt");
            if (invoiceFooter && !TextUtils.isEmpty(invoiceFooterPref)) {
                invoiceFooter_TextView.setVisibility(View.VISIBLE);
                invoiceFooter_TextView.setText(invoiceFooterPref);
            } else
                invoiceFooter_TextView.setVisibility(View.GONE);

            boolean showStoreURL = Pref.getBoolean(mActivity, "invoice_store_url");
            String storeurl = Pref.getString(mActivity, "show_online_url");
            // The URL line needs both a stored URL and the invoice_store_url preference. The QR
            // code needs the URL and the separate qrcode preference.
            if (!TextUtils.isEmpty(storeurl) && showStoreURL) {
                visitOnlineStore_TextView.setVisibility(View.VISIBLE);
                visitOnlineStore_TextView.setText(String.format("Visit Our Online Store at:\n%s", storeurl));
            }
            if (!TextUtils.isEmpty(storeurl) && Pref.getBoolean(mActivity, "qrcode")) {
                storeurlQR_ImageView.setVisibility(View.VISIBLE);
                // The QR bitmap arrives through a callback and is loaded into the view from there.
                CommonFunctions.createQR(mActivity, storeurl, bitmap -> {
                    Glide.with(mActivity).load((Bitmap) bitmap).into(storeurlQR_ImageView);
                });
                ColorMatrix matrix2 = new ColorMatrix();
                matrix2.setSaturation(0);
                ColorMatrixColorFilter filter2 = new ColorMatrixColorFilter(matrix2);
                storeurlQR_ImageView.setColorFilter(filter2);
            }

            // These five views are queued whether visible or hidden, and in this order they form
            // the bottom of the receipt.
            viewArrayList.add(paymentMode_LinearLayout);
            viewArrayList.add(remarks_TextView);
            viewArrayList.add(invoiceFooter_TextView);
            viewArrayList.add(visitOnlineStore_TextView);
            viewArrayList.add(storeurlQR_ImageView);
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    @Override
    public void run() {
        try {
            // Opens an RFCOMM socket to the chosen device using applicationUUID.
            mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(applicationUUID);
            // Discovery is cancelled before connect because an ongoing scan slows Bluetooth
            // connections.
            mBluetoothAdapter.cancelDiscovery();
            // Blocks this thread until the printer accepts the connection or an exception is
            // thrown.
            mBluetoothSocket.connect();
            asyncTask = new StartPrintAsyncTask();
            asyncTask.execute();
            try {
                outputStream = mBluetoothSocket.getOutputStream();
            } catch (IOException e) {
                closeSocket(mBluetoothSocket);
                Toast.makeText(mActivity, "Not Found any device", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Dismissed here after the connect attempt succeeds; a failure is handled by the outer
            // catch.
            mBluetoothConnectProgressDialog.dismiss();
        } catch (Exception e) {
            closeSocket(mBluetoothSocket);
            CommonFunctions.isLogPrintValue("BluetoothConnectList", "468");
            Intent intent = new Intent(mActivity, BluetoothConnectList.class);
            mActivity.startActivity(intent);
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Tolerates a null socket and ignores close errors, so onDestroy can call it whether or not a
     * connection was made.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        if (nOpenSocket != null) {
            try {
                nOpenSocket.close();
            } catch (Exception ioe) {
                CommonFunctions.isLogPrintValue("BluetoothConnectList", "480");
            }
        }
    }

    /**
     * Rasterizes one view from its drawing cache and sends the bytes through printText. The view
     * must already be laid out, because its width and height size the scaled copy.
     */
    public void printPhoto(View view) {
        try {
            CommonFunctions.isLogPrintValue("PrintingInvoice e", "" + CommonFunctions.currentDateTime());
            view.buildDrawingCache();
            Bitmap mLayoutBitmap = view.getDrawingCache();
            int width = view.getWidth();
            int height = view.getHeight();
            Canvas mLayoutCanvas = new Canvas(mLayoutBitmap);
            view.draw(mLayoutCanvas);
            Paint mLayoutPaint = new Paint();
            // Scaled to the view's own width and height, and it is this copy that decodeBitmap
            // turns into printer bytes.
            Bitmap mLayoutBitmap1 = Bitmap.createScaledBitmap(mLayoutBitmap, width, height, false);
            mLayoutCanvas.drawColor(Color.WHITE);
            mLayoutCanvas.drawBitmap(mLayoutBitmap1, 0, height, mLayoutPaint);
            photoBitmapByte = PrinterCommands.decodeBitmap(mLayoutBitmap1, false);
            printText(photoBitmapByte);
            CommonFunctions.isLogPrintValue("PrintingInvoice f", "" + CommonFunctions.currentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    /**
     * Each image is preceded by a center-alignment command and followed by one line feed. IO
     * errors are logged rather than thrown.
     */
    private void printText(byte[] msg) {
        try {
            outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
            outputStream.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves goingToPrint off the connect thread. It is started from run() after a successful
     * connect.
     */
    private class StartPrintAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            goingToPrint();
            return null;
        }
    }

    /**
     * The print task is cancelled with interruption allowed before the socket is closed underneath
     * it.
     */
    @Override
    protected void onDestroy() {
        if (asyncTask != null)
            asyncTask.cancel(true);
        closeSocket(mBluetoothSocket);
        super.onDestroy();
    }

    /**
     * Sends the printer's line-feed command; failures are only logged, so the print job continues.
     */
    private void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
