/*
 * Formats store invoices, sale summaries and kitchen order tickets (KOT) as text plus printer
 * command bytes and writes them to a Bluetooth printer whose MAC address is read from the
 * "mDeviceAddress" preference. A constructor or printKOT stores the data to print and calls
 * connectProgress, which shows a progress dialog and starts a thread running run(). run() opens an
 * RFCOMM socket and posts an empty message to mHandler. mHandler prints a KOT when
 * kotDataArrayList is set, otherwise the invoice through printBill, and then closes the socket.
 * All output goes through the shared outputStream field; invoice lines are laid out on 42 columns
 * and KOT lines on 40.
 */
package com.app.printer;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.beans.InvoiceDetail;
import com.app.beans.KOTData;
import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.pogo91.printerSettings.PrinterCommands;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.StoreSettings;
import com.app.room.db.table.Variants;
import com.app.room.join.CheckoutBillingProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Implements Runnable so that the object itself is the body of the connect thread; data stored by
 * the constructors is read back by the print methods only after the socket has connected.
 */
public class PrintInvoiceClass implements Runnable {

    private final boolean printonConsole = false;
    private ProgressDialog mBluetoothConnectProgressDialog;
    private BluetoothSocket mBluetoothSocket;
    private BluetoothDevice mBluetoothDevice;
    private OutputStream outputStream;
    /**
     * Holds the map returned by the most recent CommonFunctions.ifWeightType call; only its
     * "variantName_weight" entry is read, to label weight-type products.
     */
    private HashMap<String, String> weightHashMap;

    private Context context;
    /**
     * Starts at -1, and only the two invoice constructors overwrite it, with the caller's tax
     * total.
     */
    double taxAmount = -1;
    /**
     * Service record UUID handed to createRfcommSocketToServiceRecord in run().
     */
    private final UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");

    private String invoiceId = "", tableName = "", customerAddress = "";

    /**
     * Acts as the mode switch: mHandler prints a KOT when this is non-null and an invoice when it
     * is null, so only printKOT sets it.
     */
    private ArrayList<KOTData> kotDataArrayList = null;
    private BluetoothAdapter mBluetoothAdapter;
    private final boolean saleRegister = false;
    private boolean onlineStore = false;
    private List<CheckoutBillingProductList> productsArrayList;
    private List<InvoicePayment> invoicePaymentArrayList;
    InvoiceDetail invoiceDetail;
    private String remarks;
    private Bitmap bitmap = null;
    private CustomerDetails customer;
    private StoreSettings storeSettingBeans;
    /**
     * Loaded from the R.string.str_rs resource, and only by the constructor that takes delivery
     * charges.
     */
    String rs = "";
    private double youSaveAmount = 0;
    double subTotal, discountTotal, grandTotal, deliveryCharges;
    /**
     * Alignment codes accepted by printCustom; any other value sends no alignment command, so the
     * printer keeps its previous alignment.
     */
    private final int LEFT_ALIGN = 0, CENTER_ALIGN = 1, RIGHT_ALIGN = 2;
    int customerID = 0;

    /**
     * Opens no connection; callers use this instance with printKOT, which supplies the context,
     * adapter and ticket data and starts the connection itself.
     */
    public PrintInvoiceClass() {
    }

    /**
     * Stores only the context, adapter and QR bitmap before it connects, so no invoice fields are
     * set when mHandler later calls printBill.
     */
    public PrintInvoiceClass(Context mContext, BluetoothAdapter mBluetoothAdapter, Bitmap qrcodeimage) {
        context = mContext;
        this.mBluetoothAdapter = mBluetoothAdapter;
        bitmap = qrcodeimage;
        String mMacaddress = CommonFunctions.getPrefsData(mContext, "mDeviceAddress", null);
        connectProgress(mMacaddress);
    }

    /**
     * Invoice constructor for online-store orders: it loads store settings, and the customer when
     * customerId is non-empty, so printBill can print the customer's name, phone and
     * customerAddress.
     */
    public PrintInvoiceClass(boolean isOnlineStore, Context mContext, BluetoothAdapter mBluetoothAdapter,
                             String customerId, String customerAddress, String invoiceNo, double youSaveAmount,
                             double subTotal, double discountTotal, double grandTotal, double taxAmount,
                             String remarks, String deliveryAddress,
                             List<CheckoutBillingProductList> productsArrayList,
                             List<InvoicePayment> invoicePaymentArrayList,
                             InvoiceDetail invoiceDetail) {
        context = mContext;
        bitmap = null;
        this.onlineStore = isOnlineStore;
        this.customerAddress = customerAddress;
        this.mBluetoothAdapter = mBluetoothAdapter;
        this.productsArrayList = productsArrayList;
        this.invoiceDetail = invoiceDetail;
        this.invoicePaymentArrayList = invoicePaymentArrayList;
        StoreSettingDatabaseHandler storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(context);
        storeSettingBeans = storeSettingDatabaseHandler.getStoreSetting();
        // customerId must be empty or numeric: Integer.parseInt throws NumberFormatException on
        // any other text, and that exception leaves the constructor. With an empty id, customer
        // stays null.
        if (!customerId.isEmpty()) {
            ProductDatabaseHandler productDatabaseHandler = new ProductDatabaseHandler(context);
            customer = productDatabaseHandler.getSingleCustomerDetails(Integer.parseInt(customerId));
        }
        invoiceId = invoiceNo;
        this.subTotal = subTotal;
        this.youSaveAmount = youSaveAmount;
        this.discountTotal = discountTotal;
        this.grandTotal = grandTotal;
        this.taxAmount = taxAmount;
        this.remarks = remarks;
        String mMacaddress = CommonFunctions.getPrefsData(mContext, "mDeviceAddress", null);
        // The socket field is still null while a constructor runs, so this call always starts a
        // connection attempt when a MAC address is saved.
        if (mBluetoothSocket == null) {
            connectProgress(mMacaddress);
        }
    }

    /**
     * Invoice constructor for in-store sales; unlike the online-store constructor it stores
     * deliveryCharges and the rs string, and printBill resolves the customer from invoiceDetail
     * rather than from customerId.
     */
    public PrintInvoiceClass(Context mContext, BluetoothAdapter mBluetoothAdapter,
                             String customerId, String invoiceNo, double youSaveAmount,
                             double subTotal, double discountTotal, double grandTotal,
                             double taxAmount, String remarks, double deliveryCharges,
                             List<CheckoutBillingProductList> productsArrayList,
                             List<InvoicePayment> invoicePaymentArrayList,
                             InvoiceDetail invoiceDetail) {
        context = mContext;
        bitmap = null;
        this.mBluetoothAdapter = mBluetoothAdapter;
        this.productsArrayList = productsArrayList;
        this.invoicePaymentArrayList = invoicePaymentArrayList;
        this.invoiceDetail = invoiceDetail;

        StoreSettingDatabaseHandler db = new StoreSettingDatabaseHandler(context);
        storeSettingBeans = db.getStoreSetting();

        if (!customerId.isEmpty()) {
            ProductDatabaseHandler db2 = new ProductDatabaseHandler(context);
            customer = db2.getSingleCustomerDetails(Integer.parseInt(customerId));
        }
        invoiceId = invoiceNo;
        this.youSaveAmount = youSaveAmount;
        this.subTotal = subTotal;
        this.discountTotal = discountTotal;
        this.grandTotal = grandTotal;
        this.taxAmount = taxAmount;
        this.remarks = remarks;
        this.deliveryCharges = deliveryCharges;
        // Must come after context is assigned, because the resource lookup goes through it.
        rs = context.getResources().getString(R.string.str_rs);
        String mMacaddress = CommonFunctions.getPrefsData(mContext, "mDeviceAddress", null);
        if (mBluetoothSocket == null) {
            connectProgress(mMacaddress);
        }
    }

    /**
     * Reuses an instance, including one built by the empty constructor, to print a kitchen ticket
     * for one table.
     */
    public void printKOT(Context context, BluetoothAdapter mBluetoothAdapter, String tableName,
                         ArrayList<KOTData> kotDataArrayList) {
        this.context = context;
        this.tableName = tableName;
        this.mBluetoothAdapter = mBluetoothAdapter;
        this.kotDataArrayList = kotDataArrayList;
        String mac = CommonFunctions.getPrefsData(context, "mDeviceAddress", null);
        // The ticket is printed by mHandler once the connect thread has opened the socket.
        connectProgress(mac);
    }

    /**
     * With a null MAC address, meaning no printer has been saved, nothing is connected or printed
     * and no dialog appears.
     */
    private void connectProgress(String mBluetoothDeviceMACAddress) {
        if (mBluetoothDeviceMACAddress != null) {
            // getRemoteDevice throws IllegalArgumentException when the saved string is not a valid
            // Bluetooth address.
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mBluetoothDeviceMACAddress);
            mBluetoothConnectProgressDialog = ProgressDialog.show(context, "Connecting...",
                    mBluetoothDevice.getName() + " : " + mBluetoothDevice.getAddress(), true, false);
            Thread connectThread = new Thread(this);
            connectThread.start();
            // The dialog is shown non-cancelable and becomes cancelable only once the connect
            // thread is running.
            mBluetoothConnectProgressDialog.setCancelable(true);
        }
    }

    /**
     * Writes one line: a size command chosen by size (0 to 3), then an alignment command, then the
     * message bytes in the platform default charset and a byte 10 (ASCII line feed). A size
     * outside 0 to 3 sends no size command, so the earlier mode stays in effect. Write errors,
     * including a null outputStream, are caught and printed, so a failed line never stops the
     * caller.
     */
    private void printCustom(String msg, int size, int align) {
        byte[] cc = new byte[]{0x1B, 0x21, 0x03};
        byte[] bb = new byte[]{0x1B, 0x21, 0x08};
        byte[] bb2 = new byte[]{0x1B, 0x21, 0x20};
        byte[] bb3 = new byte[]{0x1B, 0x21, 0x10};

        try {
            // Each case picks one of the local command arrays declared above; none is written when
            // size is outside 0 to 3.
            switch (size) {
                case 0:
                    outputStream.write(cc);
                    break;
                case 1:
                    outputStream.write(bb);
                    break;
                case 2:
                    outputStream.write(bb2);
                    break;
                case 3:
                    outputStream.write(bb3);
                    break;
            }

            switch (align) {
                case LEFT_ALIGN:
                    outputStream.write(PrinterCommands.ESC_ALIGN_LEFT);
                    break;
                case CENTER_ALIGN:
                    outputStream.write(PrinterCommands.ESC_ALIGN_CENTER);
                    break;
                case RIGHT_ALIGN:
                    outputStream.write(PrinterCommands.ESC_ALIGN_RIGHT);
                    break;
            }

            outputStream.write(msg.getBytes());

            // The line feed after every message is what ends each printed row, so callers pass no
            // trailing newline.
            outputStream.write(10);
            CommonFunctions.isLogPrintValue("InvoicePRINT", "__" + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the KOT on a 40-column layout: a title, the table name, then one block per selected
     * item with its name, its quantity at the right edge and optional notes. It runs only from
     * mHandler, after the socket has connected.
     */
    private void startprintKOT() {
        try {
            outputStream = mBluetoothSocket.getOutputStream();

        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            printCustom("KOT", 1, CENTER_ALIGN);
            printCustom("Table Name: " + tableName, 1, CENTER_ALIGN);
            printNewLine();
            printNextLine();

            printCustom("Name                                  Qty", 0, LEFT_ALIGN);
            printCustom("- - - - - - - - - - - - - - - - - - - - -", 0, LEFT_ALIGN);

            // Only entries whose getKotProductSelection() is 1 are printed, but the feed after
            // each entry runs for every entry, selected or not.
            int size = kotDataArrayList.size();
            for (int i = 0; i < size; i++) {
                String temp = "";
                KOTData kotData = kotDataArrayList.get(i);
                if (kotData.getKotProductSelection() == 1) {
                    CheckoutBillingProductList billingProductList = kotData.getCheckoutBillingProductList();
                    // print name and quantity on a 40-column line
                    try {
                        String name = "", qty = "";
                        Products products = billingProductList.getProducts();
                        Variants variants = billingProductList.getVariants();

                        // A variant named "Regular" (compared ignoring case) prints the bare
                        // product name; any other variant appends a suffix after a comma.
                        if (variants.getName().equalsIgnoreCase("Regular")) {
                            name = products.getProduct_name();
                        } else {
                            // For product type 2 the quantity is multiplied by 1000 before it is
                            // passed to ifWeightType, e.g. 0.5 becomes 500.0, and the returned
                            // "variantName_weight" becomes the suffix; prices are passed as 0.0
                            // because the ticket shows only the name.
                            if (products.getProduct_type() == 2) {
                                double var = billingProductList.getProductBillingInvoice().getQuantity() * 1000;
                                weightHashMap = CommonFunctions.ifWeightType(var, 0.0, 0.0, products.getUnit());
                                String variantName_weight = weightHashMap.get("variantName_weight");
                                name = products.getProduct_name().trim() + "," + variantName_weight;

                            } else {
                                name = products.getProduct_name().trim() + "," + variants.getName();
                            }
                        }
                        name = name.trim();
                        qty = CommonFunctions.roundTwoDemimalORInt(billingProductList.getProductBillingInvoice().getQuantity());
                        int qtylength = qty.length();
                        int namelength = name.length();

                        int length = namelength + qtylength;
                        int i1;
                        int i2;
                        // Fits on one line: the gap is filled so name plus spaces plus quantity is
                        // exactly 40 columns, e.g. "Paneer Tikka" (12) and "2" (1) get 27 spaces.
                        if (length < 40) {
                            i1 = 40 - length;
                            char[] chars = new char[i1];
                            temp = new String(chars).replace("\0", " ");
                            printCustom(name + temp + qty, 0, LEFT_ALIGN);
                        } else if (length == 40) {
                            char[] chars = new char[length];
                            temp = new String(chars).replace("\0", " ");
                            printCustom(name + temp + qty, 0, LEFT_ALIGN);
                        } else {
                            // The name fits on its own but not together with the quantity: the
                            // name goes on one line and the quantity is right-aligned on a second
                            // 40-column line.
                            if (namelength < 40) {
                                printCustom(name.trim(), 0, LEFT_ALIGN);
                                i1 = 40 - qtylength;
                                char[] chars = new char[i1];
                                temp = new String(chars).replace("\0", " ");
                                printCustom(temp + qty, 0, LEFT_ALIGN);

                            } else if (namelength > 80) {

                                printCustom(name.substring(0, 40).trim(), 0, LEFT_ALIGN);
                                printCustom(name.substring(40, 80).trim(), 0, LEFT_ALIGN);

                                temp = name.substring(80);

                                i1 = temp.length() + qtylength;
                                char[] chars = new char[40 - i1];
                                temp = temp + new String(chars).replace("\0", " ");

                                printCustom(temp + qty, 0, CENTER_ALIGN);
                            } else if (namelength > 120) {

                                printCustom(name.substring(0, 40).trim(), 0, LEFT_ALIGN);
                                printCustom(name.substring(40, 80).trim(), 0, LEFT_ALIGN);
                                printCustom(name.substring(80, 120).trim(), 0, LEFT_ALIGN);
                                i2 = name.length();
                                if (i2 > 160) {
                                    i2 = 158;
                                }
                                temp = name.substring(120, i2);

                                i1 = temp.length() + qtylength;
                                char[] chars = new char[40 - i1];
                                temp = temp + new String(chars).replace("\0", " ");

                                printCustom(temp + qty, 0, LEFT_ALIGN);

                            } else {

                                // Names of 40 to 80 characters: the first 40 characters go on one
                                // line, e.g. a 50-character name with quantity "1" leaves 10
                                // characters followed by 29 spaces and the quantity.
                                printCustom(name.substring(0, 40).trim(), 0, LEFT_ALIGN);
                                temp = name.substring(40);

                                i1 = temp.length() + qtylength;
                                char[] chars = new char[40 - i1];
                                temp = temp + new String(chars).replace("\0", " ");

                                printCustom(temp + qty, 0, LEFT_ALIGN);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // print notes
                    if (!TextUtils.isEmpty(kotData.getNotes())) {
                        printCustom("Note -> " + kotData.getNotes(), 0, LEFT_ALIGN);
                    }
                    printCustom("- - - - - - - - - - - - - - - - - - - - -", 0, LEFT_ALIGN);
                }
                printNewLine();
            }
            printNewLine();
            printNewLine();
            printNewLine();
            outputStream.flush();
        } catch (Exception ex) {
            // Any error that escapes the loop is printed onto the ticket as its exception message.
            printCustom(ex.getMessage(), 0, LEFT_ALIGN);
        }
    }

    @Override
    public void run() {
        try {
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(applicationUUID);
            // Discovery is stopped before connect because an ongoing scan slows the connection
            // attempt.
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            mHandler.sendEmptyMessage(0);
            mBluetoothConnectProgressDialog.dismiss();
        } catch (IOException eConnectException) {
            closeSocket(mBluetoothSocket);
            Intent i1 = new Intent(context, BluetoothConnectList.class);
            context.startActivity(i1);
        }
    }

    /**
     * Closes the socket if one exists; if close throws, it opens the BluetoothConnectList screen
     * instead of reporting the error.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            if (nOpenSocket != null) {
                nOpenSocket.close();
            }
        } catch (Exception e2) {
            Intent i1 = new Intent(context, BluetoothConnectList.class);
            context.startActivity(i1);
        }
    }

    /**
     * Handler built with the no-argument constructor, so it delivers messages on the looper of the
     * thread that created this object, which is where the printing runs.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBluetoothConnectProgressDialog.dismiss();
            if (kotDataArrayList == null) {
                printBill();
            } else {
                startprintKOT();
            }
            // The socket is closed right after one print job, so each connection serves exactly
            // one ticket or invoice.
            closeSocket(mBluetoothSocket);
        }
    };

    /**
     * Prints a full invoice on 42 columns: store header, customer block, invoice number and date,
     * one row per product, totals, tax split, payment modes, remarks, store link and footer, then
     * flushes. It depends on the fields set by an invoice constructor and on an open socket.
     */
    public void printBill() {
        try {
            outputStream = mBluetoothSocket.getOutputStream();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String temp = "";
        try {
            String[] date_time = CommonFunctions.getDateTime();
            printCustom(CommonFunctions.checkString(storeSettingBeans.getBusiness_name()), 1, CENTER_ALIGN);
            printNewLine();
            printCustom("------------------------------------------", 0, CENTER_ALIGN);

            // Each setting passes through CommonFunctions.checkString; the trimmed gst value also
            // decides further down whether the tax block prints.
            String address = CommonFunctions.checkString(storeSettingBeans.getAddress().trim());
            String city = CommonFunctions.checkString(storeSettingBeans.getCity().trim());
            String pincode = CommonFunctions.checkString(storeSettingBeans.getPin_code().trim());
            String phone_number = CommonFunctions.checkString(storeSettingBeans.getPhone_no_to_show_invoice());
            String gst = CommonFunctions.checkString(storeSettingBeans.getGst().trim());


            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            // City and pin code are appended with ", " separators, e.g. "12 Main Rd", "Pune",
            // "411001" gives "12 Main Rd, Pune, 411001".
            if (!TextUtils.isEmpty(city)) {
                address = address + ", " + city;
            }

            if (!TextUtils.isEmpty(pincode)) {
                address = address + ", " + pincode;
            }

            if (!TextUtils.isEmpty(address)) {
                printCustom(address, 1, CENTER_ALIGN);
            }

            // A phone value of "0" is treated as unset and is not printed.
            if (phone_number != null && !TextUtils.isEmpty(phone_number) && !phone_number.equals("0")) {
                printCustom("Phone Number : " + phone_number, 0, CENTER_ALIGN);
            }

            if (!TextUtils.isEmpty(gst)) {
                printCustom("GST : " + gst, 0, CENTER_ALIGN);
            }
            // The header line needs both the "invoice_header" flag and non-empty
            // "invoice_header_txt" preferences.
            boolean invoice_header = Pref.getBoolean(context, "invoice_header");
            String invoice_header_txt = Pref.getString(context, "invoice_header_txt");

            if (invoice_header && !TextUtils.isEmpty(invoice_header_txt)) {
                printCustom(invoice_header_txt, 0, CENTER_ALIGN);
            }
            printCustom("------------------------------------------", 0, CENTER_ALIGN);
            // Online orders use the customer loaded in the constructor; when none was loaded, the
            // null access throws, the catch absorbs it, and only the separator prints.
            if (onlineStore) {
                try {
                    // customerID is set in both branches because the tax block later passes it to
                    // applyIGST.
                    customerID = (customer.getCustomer_id());
                    String fName = "", mobileNum = "";
                    if (customer.getFirst_name() != null && !customer.getFirst_name().isEmpty()) {
                        fName = customer.getFirst_name();
                    }
                    if (customer.getPhone_number() != null && !customer.getPhone_number().isEmpty()) {
                        mobileNum = customer.getPhone_number();
                    }
                    printCustom(fName + " : " + mobileNum, 0, CENTER_ALIGN);
                    if (customerAddress != null && !customerAddress.isEmpty()) {
                        printCustom(customerAddress, 0, CENTER_ALIGN);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                printCustom("------------------------------------------", 0, CENTER_ALIGN);
            } else {

                try {
                    // In-store invoices take the customer id from invoiceDetail through
                    // checkisEmptyIntValue; an id of 0 skips the whole customer block, separator
                    // included.
                    customerID = Integer.parseInt(CommonFunctions.checkisEmptyIntValue((invoiceDetail.getCustomer())));
                    if (customerID != 0) {
                        BillingDatabaseHandler db = new BillingDatabaseHandler(context);
                        // This local customer, loaded through BillingDatabaseHandler, hides the
                        // customer field for the rest of the block.
                        CustomerDetails customer = db.getSingleCustomer(customerID + "");

                        boolean invoice_customer_name = Pref.getBoolean(context, "invoice_customer_name");
                        boolean invoice_customer_number = Pref.getBoolean(context, "invoice_customer_number");
                        boolean customer_Address = Pref.getBoolean(context, "customer_Address");

                        printCustom("Customer Details", 0, CENTER_ALIGN);
                        // The "invoice_customer_name" and "invoice_customer_number" preferences
                        // choose between name and phone together, name alone, phone alone, or
                        // neither.
                        if (invoice_customer_name && invoice_customer_number) {
                            printCustom(customer.getFirst_name() + " : " + customer.getPhone_number(), 0, CENTER_ALIGN);

                        } else {
                            // printText adds no line feed; the padding from leftRightAlign fills
                            // the line instead.
                            if (invoice_customer_name && !invoice_customer_number) {
                                printText(leftRightAlign(customer.getFirst_name(), ""));

                            } else {
                                if (!invoice_customer_name && invoice_customer_number) {
                                    printText(leftRightAlign("", customer.getPhone_number()));
                                }
                            }
                        }

                        // The address prints only when the "customer_Address" preference is on and
                        // the address is non-empty after newlines are replaced by spaces.
                        if (customer_Address && !customer.getAddress().replace("\n", " ").isEmpty()) {

                            String city1 = "";

                            String address1 = customer.getAddress();
                            String city2 = customer.getCity();
                            String state = customer.getState();
                            String pin_code = customer.getPin_code().trim();

                            if (!city2.isEmpty()) {
                                city1 = ", " + city2;
                            }

                            if (!state.isEmpty()) {
                                state = ", " + state;
                            }

                            // A pin code that is empty or "0" is dropped; city, state and pin each
                            // get a ", " prefix, e.g. "12 Main Rd, Pune, MH, 411001".
                            if (pin_code.isEmpty() || pin_code.equals("0")) {
                                pin_code = "";
                            } else {
                                pin_code = ", " + pin_code;
                            }

                            String c_address = String.format("%s%s%s%s", address1, city1, state, pin_code);

                            printCustom(c_address, 0, CENTER_ALIGN);
                        }
                        printCustom("------------------------------------------", 0, CENTER_ALIGN);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // invoice number
            if (!TextUtils.isEmpty(invoiceId)) {
                printCustom("Invoice No.: " + invoiceId, 0, CENTER_ALIGN);
            }

            try {
                // The 20 leading spaces push the date toward the right of the line; the time comes
                // from date_time[1] of getDateTime.
                printCustom("                    Date: " + CommonFunctions.getTodayDate() + " " + date_time[1], 0, CENTER_ALIGN);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            printCustom("Name                     Qty Price  Amount", 0, CENTER_ALIGN);
            printCustom("------------------------------------------", 0, CENTER_ALIGN);

            // product lines on 42 columns
            int prod_length = productsArrayList.size();
            // Names shorter than 23 characters go on one row with the figures; longer names are
            // split across two rows.
            int variantLength = 23;
            for (int i = 0; i < prod_length; i++) {
                ProductBillingInvoice productBillingInvoice = productsArrayList.get(i).getProductBillingInvoice();
                String name = "";
                if (productsArrayList.get(i).getVariants().getName().equalsIgnoreCase("Regular")) {
                    name = productsArrayList.get(i).getProducts().getProduct_name();
                } else {
                    if (productsArrayList.get(i).getProducts().getProduct_type() == 2) {
                        double var = productBillingInvoice.getQuantity() * 1000;
                        // Weight-type products get the weight label as in the KOT, but here with
                        // the real MRP and selling prices passed in.
                        weightHashMap = CommonFunctions.ifWeightType(var, productBillingInvoice.getInvoice_mrp_price(), productBillingInvoice.getInvoice_selling_price(), productsArrayList.get(i).getProducts().getUnit());
                        String variantName_weight = weightHashMap.get("variantName_weight");
                        name = productsArrayList.get(i).getProducts().getProduct_name() + "," + variantName_weight;
                    } else {
                        name = productsArrayList.get(i).getProducts().getProduct_name() + "," + productsArrayList.get(i).getVariants().getName();
                    }
                }
                // Row layout: name padded to 23, namelength widens it to 25 columns, quantity
                // padded to 5, price padded to 7, then the amount, with spaces added to reach 42.
                // Example: "Tea", qty "2", price "15", amount "30" gives 25+5+7+2 = 39 characters
                // plus 3 spaces.
                if (name.length() < variantLength) {
                    try {

                        int padLength = variantLength - name.length();

                        char[] chars = new char[padLength];
                        temp = new String(chars).replace("\0", " ");
                        temp = name + temp;

                        double amount = 0;
                        // The amount uses the MRP when ConfigConstants.checkValue is 2 and the
                        // selling price otherwise; the price column always shows the selling
                        // price.
                        if (ConfigConstants.checkValue == 2) {
                            amount = productBillingInvoice.getQuantity() * productBillingInvoice.getInvoice_mrp_price();
                        } else {
                            amount = productBillingInvoice.getQuantity() * productBillingInvoice.getInvoice_selling_price();
                        }
                        temp = temp + namelength(temp.length()) + CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()) + qtylength(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()).length()) + CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getInvoice_selling_price()) + pricelength(CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(i).getProductBillingInvoice().getInvoice_selling_price()).length()) + CommonFunctions.roundTwoDemimalORInt(amount);
                        int len = 0;
                        // Rows already 42 characters or longer are sent without extra padding.
                        if (temp.length() < 42) {
                            len = 42 - temp.length();
                        }

                        char[] chars1 = new char[len];
                        temp = temp + new String(chars1).replace("\0", " ");

                        printCustom(temp, 0, CENTER_ALIGN);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        double amount = 0;

                        if (ConfigConstants.checkValue == 2) {
                            amount = productBillingInvoice.getQuantity() * productBillingInvoice.getInvoice_mrp_price();
                        } else {
                            amount = productBillingInvoice.getQuantity() * productBillingInvoice.getInvoice_selling_price();
                        }

                        String name1 = "";
                        if (productsArrayList.get(i).getVariants().getName().equalsIgnoreCase("Regular")) {
                            name1 = productsArrayList.get(i).getProducts().getProduct_name().trim();
                        } else {
                            if (productsArrayList.get(i).getProducts().getProduct_type() == 2) {
                                double var = productBillingInvoice.getQuantity() * 1000;
                                weightHashMap = CommonFunctions.ifWeightType(var, productBillingInvoice.getInvoice_mrp_price(), productBillingInvoice.getInvoice_selling_price(), productsArrayList.get(i).getProducts().getUnit());
                                String variantName_weight = weightHashMap.get("variantName_weight");
                                name1 = productsArrayList.get(i).getProducts().getProduct_name().trim() + "," + variantName_weight;
                            } else {
                                name1 = productsArrayList.get(i).getProducts().getProduct_name().trim() + "," + productsArrayList.get(i).getVariants().getName();
                            }
                        }
                        name1 = name1.trim();
                        temp = name1.substring(0, 22);
                        int p = temp.length();
                        String a = namelength(p) + CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()) + qtylength(CommonFunctions.roundTwoDemimalORInt(productBillingInvoice.getQuantity()).length()) + CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(i).getProductBillingInvoice().getInvoice_selling_price()) + pricelength(CommonFunctions.roundTwoDemimalORInt(productsArrayList.get(i).getProductBillingInvoice().getInvoice_selling_price()).length()) + CommonFunctions.roundTwoDemimalORInt(amount);
                        temp = temp + a;

                        printCustom(temp, 0, LEFT_ALIGN);
                        printCustom(name1.substring(22), 0, LEFT_ALIGN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            String strLine = "------------------------------------------";
            printCustom(strLine, 0, CENTER_ALIGN);
            // leftRightAlign pushes the formatted value to the right edge of the 42 columns;
            // printNextLine then ends the line.
            printText(leftRightAlign("Total", CommonFunctions.convertRuppeFormate((subTotal))));
            printNextLine();
            if (discountTotal != 0) {
                // The percentage is derived from the amounts, e.g. a discount of 20 on a subtotal
                // of 200 prints 10; the division is in doubles, so a zero subtotal yields infinity
                // instead of throwing.
                double a = (discountTotal * 100) / subTotal;
                printText(leftRightAlign("Discount (%)", CommonFunctions.convertRuppeFormate(a) + "%"));
                printNextLine();
                printText(leftRightAlign("Discount Amount", CommonFunctions.convertRuppeFormate((discountTotal))));
                printNextLine();
                printText(leftRightAlign("Final Amount", CommonFunctions.convertRuppeFormate((grandTotal))));
                printNextLine();
            }
            if (youSaveAmount > 0) {
                printText(leftRightAlign("You Save",
                        CommonFunctions.convertRuppeFormate((youSaveAmount))));
                printNextLine();
            }

            try {
                // The tax block needs a store GST number and at least one payment entry.
                if (!TextUtils.isEmpty(gst) && invoicePaymentArrayList.size() != 0) {

                    printCustom(strLine, 0, CENTER_ALIGN);
                    printText(leftRightAlign("Total Tax", CommonFunctions.convertRuppeFormate(taxAmount)));
                    printNextLine();

                    // Without IGST the tax is split evenly into CGST and SGST, e.g. 18 becomes 9
                    // and 9; with IGST the whole amount prints on one line.
                    double pp = taxAmount / 2;
                    if (CommonFunctions.applyIGST(context, customerID, null)) {
                        printText(leftRightAlign("Total IGST", CommonFunctions.convertRuppeFormate(taxAmount)));
                        printNextLine();
                    } else {
                        printText(leftRightAlign("Total CGST", CommonFunctions.convertRuppeFormate(pp)));
                        printNextLine();
                        printText(leftRightAlign("Total SGST", CommonFunctions.convertRuppeFormate(pp)));
                        printNextLine();
                    }

                    printCustom(strLine, 0, CENTER_ALIGN);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (invoicePaymentArrayList.size() != 0) {
                List<String> payment_mode = new ArrayList<>();
                int len = (invoicePaymentArrayList).size();
                for (int i = 0; i < len; i++) {
                    payment_mode.add(invoicePaymentArrayList.get(i).getName());
                }
                // Payment names are joined through List.toString with the brackets removed, e.g.
                // [Cash, UPI] becomes "Cash, UPI".
                String pay_mode = payment_mode.toString().replaceAll("[\\[\\]]", "");
                int p = pay_mode.length();
                // 13 is the width of the "Payment Mode " label; the gap is 42 minus the label
                // minus the names, e.g. 42 - 13 - 9 = 20 for "Cash, UPI".
                int yy = 9 + 4;
                len = 42 - p - yy;
                // Up to 29 characters of names fit after the label, which keeps the gap zero or
                // more; longer lists go through leftRightAlign, which adds no padding at 41
                // characters or more, so label and names are just joined.
                if (p <= 29) {
                    char[] chars = new char[len];
                    temp = "Payment Mode " + new String(chars).replace("\0", " ");

                    printCustom(temp + pay_mode, 0, LEFT_ALIGN);
                } else {
                    printText(leftRightAlign("Payment Mode ", pay_mode));
                    printNewLine();

                }
            }

            if (!TextUtils.isEmpty(remarks)) {
                printCustom("Remarks -> " + remarks, 0, CENTER_ALIGN);
                printNewLine();
            }

            // online store link
            String show_online_url = Pref.getString(context, "show_online_url");
            boolean invoice_store_url = Pref.getBoolean(context, "invoice_store_url");

            if (!TextUtils.isEmpty(show_online_url) && invoice_store_url) {
                printCustom("Visit our Online Store at:", 0, CENTER_ALIGN);
                printCustom(show_online_url, 0, CENTER_ALIGN);
                printNewLine();
            }

            boolean invoice_footer = Pref.getBoolean(context, "invoice_footer");
            String invoice_footer_txt = Pref.getString(context, "invoice_footer_txt");

            if (invoice_footer && !TextUtils.isEmpty(invoice_footer_txt)) {
                printCustom(invoice_footer_txt, 0, CENTER_ALIGN);
            }

            printNewLine();
            printNewLine();
            printNewLine();
            // Flushing pushes any buffered bytes to the printer before mHandler closes the socket.
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a short sale summary: store header, optional customer, invoice number, date, total,
     * payment modes, remarks and a thank-you line. It opens outputStream from mBluetoothSocket
     * itself, so the socket must already be connected, and it reads fields set by an invoice
     * constructor.
     */
    public void saleRegister() {
        try {
            outputStream = mBluetoothSocket.getOutputStream();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String temp = "";
        try {
            String strLine = "------------------------------------------";
            printCustom(strLine, 0, CENTER_ALIGN);

            String[] date_time = CommonFunctions.getDateTime();
            printCustom(storeSettingBeans.getBusiness_name(), 1, CENTER_ALIGN);
            printNewLine();
            printCustom("------------------------------------------", 0, CENTER_ALIGN);

            String address = storeSettingBeans.getAddress().trim();
            String city = storeSettingBeans.getCity().trim();
            String pincode = storeSettingBeans.getPin_code().trim();
            // Unlike printBill, the header falls back to the store's own phone number when the
            // invoice phone is empty or "0", so a phone line always prints.
            String phone_number = storeSettingBeans.getPhone_number();
            String phone_number_to_show = storeSettingBeans.getPhone_no_to_show_invoice();
            String gst = storeSettingBeans.getGst().trim();

            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            if (!TextUtils.isEmpty(city)) {
                address = address + ", " + city;
            }

            if (!TextUtils.isEmpty(pincode)) {
                address = address + ", " + pincode;
            }

            if (!TextUtils.isEmpty(address)) {
                printCustom(address, 1, CENTER_ALIGN);
            }

            if (phone_number_to_show != null && !TextUtils.isEmpty(phone_number_to_show) && !phone_number_to_show.equals("0")) {
                printCustom("Phone Number : " + phone_number_to_show, 0, CENTER_ALIGN);
            } else {
                printCustom("Phone Number : " + phone_number, 0, CENTER_ALIGN);
            }

            if (!TextUtils.isEmpty(gst)) {
                printCustom("GST : " + gst, 0, CENTER_ALIGN);
            }

            try {
                // Only the customer loaded in the constructor from customerId is used here; any
                // error in this block is swallowed without trace.
                if (customer != null) {
                    boolean invoice_customer_name = Pref.getBoolean(context, "invoice_customer_name");
                    boolean invoice_customer_number = Pref.getBoolean(context, "invoice_customer_number");
                    if (invoice_customer_name && invoice_customer_number) {
                        printText(leftRightAlign(customer.getFirst_name(), customer.getPhone_number()));
                    } else {
                        if (invoice_customer_name && !invoice_customer_number) {
                            printText(leftRightAlign(customer.getFirst_name(), ""));
                        } else {
                            if (!invoice_customer_name && invoice_customer_number) {
                                printText(leftRightAlign("", customer.getPhone_number()));
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }


            // invoice number
            if (!TextUtils.isEmpty(invoiceId)) {
                printCustom("Invoice No.: " + invoiceId, 0, CENTER_ALIGN);

            }

            try {
                printCustom("                    Date: " + CommonFunctions.getTodayDate() + " " + date_time[1], 0, CENTER_ALIGN);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Only the subtotal is printed; no discount, tax or product rows appear in this
            // summary.
            printText(leftRightAlign("Total", CommonFunctions.convertRuppeFormate((subTotal))));
            printNextLine();

            if (invoicePaymentArrayList.size() != 0) {
                List<String> payment_mode = new ArrayList<>();
                int len = (invoicePaymentArrayList).size();
                for (int i = 0; i < len; i++) {
                    payment_mode.add(invoicePaymentArrayList.get(i).getName());
                }


                String pay_mode = payment_mode.toString().replaceAll("[\\[\\]]", "");

                int p = pay_mode.length();
                int yy = 9 + 4;
                len = 42 - p - yy;

                if (p <= 29) {
                    char[] chars = new char[len];
                    temp = "Payment Mode " + new String(chars).replace("\0", " ");

                    printCustom(temp + pay_mode, 0, LEFT_ALIGN);
                } else {
                    printText(leftRightAlign("Payment Mode ", pay_mode));

                    printNewLine();

                }
            }

            if (!TextUtils.isEmpty(remarks)) {
                printCustom("Remarks -> " + remarks, 0, CENTER_ALIGN);
            }
            printNewLine();
            printCustom("Thank-You Visit Again!!!", 0, CENTER_ALIGN);

            printCustom(strLine, 0, CENTER_ALIGN);

            printNewLine();
            printNewLine();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the PrinterCommands.FEED_LINE command; used for blank spacing, while printNextLine
     * ends a line of text.
     */
    private void printNewLine() {
        try {
            outputStream.write(PrinterCommands.FEED_LINE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns str1 and str2 padded to 42 columns when their combined length is under 41, e.g.
     * "Total" and "120.00" (11 characters) get 31 spaces. At 41 characters or more the two are
     * joined with no space between them.
     */
    private String leftRightAlign(String str1, String str2) {
        StringBuilder tmp = new StringBuilder();
        tmp.append(str1).append(str2);
        if (tmp.length() < 41) {
            int n = (42 - (str1.length() + str2.length()));
            tmp.setLength(0);
            char[] chars = new char[n];
            String t = "";
            t = new String(chars).replace("\0", " ");
            tmp.append(str1).append(t).append(str2);
        }
        return tmp.toString();
    }

    /**
     * Returns the spaces that bring a name column of len characters up to 25, e.g. 23 gives 2. A
     * len over 25 makes the array size negative, and the NegativeArraySizeException is handled by
     * the caller's catch, which drops that row.
     */
    private String namelength(int len) {
        int y = 25 - len;
        char[] chars = new char[y];
        String t = "";
        t = new String(chars).replace("\0", " ");
        return t;
    }

    /**
     * Pads a quantity to 5 columns, e.g. "2" gets 4 spaces; a quantity over 5 characters throws as
     * in namelength.
     */
    private String qtylength(int len) {
        int y = 5 - len;
        char[] chars = new char[y];
        String t = "";
        t = new String(chars).replace("\0", " ");
        return t;

    }

    /**
     * Pads a price to 7 columns, e.g. "15" gets 5 spaces; a price over 7 characters throws as in
     * namelength.
     */
    private String pricelength(int len) {
        int y = 7 - len;
        char[] chars = new char[y];
        String t = "";
        t = new String(chars).replace("\0", " ");
        return t;

    }

    /**
     * Writes byte 10 (ASCII line feed) to end the current text line; errors are ignored without
     * logging.
     */
    private void printNextLine() {
        try {
            outputStream.write(10);
        } catch (Exception ex) {

        }
    }

    /**
     * Writes the text in the platform default charset with no alignment command and no line feed,
     * so it carries on the last alignment and the caller decides where the line ends.
     */
    private void printText(String msg) {
        try {
            outputStream.write(msg.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
