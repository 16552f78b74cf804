package com.app.util;

import android.provider.ContactsContract;

import com.app.beans.Customer;
import com.app.beans.GRN;
import com.app.beans.ProductTaxBeans;
import com.app.room.db.table.SalesMan;
import com.app.room.db.table.Supplier;

import java.util.List;

/**
 * State shared by the screens of one session, and the names of the preference keys.
 */
public class ConfigConstants {

    /** The invoice being billed now; the billing tables keep its lines under this id. */
    public static String invoice_id;

    /** The store's taxes, loaded from the local database when billing or GRN starts. */
    public static List<ProductTaxBeans> taxList;

    // ------------------------------------------------------------------ session

    /** The key of the logged-in store ("Token " is put in front of it for each request). */
    public static String token = "";
    /** ANDROID_ID of this device; it is part of every local invoice id. */
    public static String deviceID = "";
    public static String businessType = "";
    /** Cleared at registration; the OTP itself comes only by SMS and the server checks it. */
    public static String otp = "";
    /** "LOGIN" or "FORGOT": which screen opened the OTP screen. */
    public static String OTPCalledFrom = "";
    /** "LOGIN" when the FAQ screen is opened before login, else "". */
    public static String FAQCalledFrom = "";
    /** Credentials of the silent re-login (AllowPermissionActivity blanks them after one use). */
    public static String mobileNumber = "";
    public static String password = "";
    public static String name = "";
    /** "first_Time" right after a store registers. */
    public static String userFirstTime = "";
    /** The support number shown on the FAQ screen, read from the preferences. */
    public static String customePhoneNumber = "";

    // ------------------------------------------------------------------ current bill

    /** The customer, salesman and supplier picked for the bill or purchase being made. */
    public static Customer customer;
    public static SalesMan salesMan;
    public static Supplier supplier;
    /** The GRN the GRN detail screen shows. */
    public static GRN forGRNView;
    /** Which caller opened the shared keypad: CART, HOME, WEIGHT, SCAN, SCAN_NEW, SCAN_WEIGHT, SEARCH, SEARCH_NEW, DISCOUNT, FREIGHT, DISCOUNT_ON_ONLINE_ORDER. */
    public static String KEYPAD_CALL = "";
    /** Discount base: 1 selling price, 2 MRP. */
    public static int checkValue = 1;
    /** The bill discount as a percentage or as an amount; one of the two is 0. */
    public static double per = 0;
    public static double amt = 0;
    /** The amount the discount keypads take a percentage of. */
    public static double value = 0;
    public static boolean isProductCartChange = false;
    public static boolean isHoldClick = false;
    public static boolean isViewClick = false;
    public static boolean isCancel = false;
    public static boolean isHoldListCalledFormCheckOut = false;
    public static boolean isCreateNewSales = false;
    public static boolean isCreateNewSupplier = false;
    public static boolean isSupplierSelect = false;
    /** How many products a product list has loaded so far (pagination). */
    public static int PRODUCTLISTSIZE = 0;
    /** The tab open on the products screen. */
    public static int ProductTAB = 0;

    // ------------------------------------------------------------------ fixed values

    /** billing_mode sent with an invoice: 0 list, 1 camera, 2 external scanner (3 is table). */
    public static final String ListMode = "0";
    public static final String MobilebarcodeMode = "1";
    public static final String ExternalBarcodeMode = "2";
    /** Product types: 2 is sold by weight, 3 is a service (no stock), 4 carries IMEI/serial numbers. */
    public static final String product_type = "2";
    public static final String not_show_stock_product_type = "3";
    public static final String showIEMIForProductType = "4";
    /** food_item of a product: 0 not food, 1 veg, 2 egg, 3 non-veg. */
    public static final String NOTFOOD = "0";
    public static final String VEG = "1";
    public static final String EGG = "2";
    public static final String NONVEG = "3";
    /** Grams a weighed quantity is divided by when the product has no weight of its own. */
    public static final double weight = 1000.0;
    /** The largest quantity a single line may be given by hand. */
    public static final int max_input_qty = 9999;
    /** The fewest credits one recharge may buy. */
    public static final int MinimumCreditRecharge = 100;
    /** credit_type_id of the promotional (SMS) credits. */
    public static final String PromoCreditID = "2";
    /** The label of the totals row of a tax break-up, told apart from the per-rate rows. */
    public static final String TAXTITLEKEY = "Total Tax";
    /** Text put after the store name in shared messages. */
    public static final String pogoBarndLine = "";
    /** Folders, under the storage root, the report downloads are written to. */
    public static final String pdfFilePath = "/UniShop/Reports/pdf/";
    public static final String excelFilePath = "/UniShop/Reports/excel/";
    /** Request codes. */
    public static final int BARCODE_RESULTCODE = 1001;
    public static final int GPS_REQUEST = 1002;
    /** Columns and order of the phone-book query of the customer import. */
    public static final String[] PROJECTION = new String[]{
            ContactsContract.Contacts.Photo.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER};
    public static final String contactSorting = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC";

    // ------------------------------------------------------------------ preference keys

    /** The preferences file of the app settings (language and the like). */
    public static final String settingsMainpref = "settingsMainpref";
    public static final String appLanguage_pref = "appLanguage_pref";
    /** How far the startup sync got, 0 to 100. */
    public static final String PERCENTAGEPREF = "PERCENTAGEPREF";
    /** Which billing tabs are shown. */
    public static final String LISTMENU_PREF = "LISTMENU_PREF";
    public static final String CAMERAMENU_PREF = "CAMERAMENU_PREF";
    public static final String BARCODEMENU_PREF = "BARCODEMENU_PREF";
    public static final String TABLEMENU_PREF = "TABLEMENU_PREF";
    public static final String SALEREGISTERMENU_PREF = "SALEREGISTERMENU_PREF";
    public static final String UPIIDPREF = "UPIIDPREF";
    public static final String ROUNDOFFAMOUNT_PREF = "ROUNDOFFAMOUNT_PREF";
    public static final String isExcludeTAXTYPE_pref = "isExcludeTAXTYPE_pref";
    public static final String hasGST_pref = "hasGST_pref";
    public static final String isSHOWProductImg = "isSHOWProductImg";
    public static final String THEMEVIEW = "THEMEVIEW";
    public static final String ONLINESTOREBILLING_PREF = "ONLINESTOREBILLING_PREF";
    public static final String ONLINESTOREURL_PREF = "ONLINESTOREURL_PREF";
    public static final String CASH_ONLINESTORE = "CASH_ONLINESTORE";
    public static final String DIGITAL_ONLINESTORE = "DIGITAL_ONLINESTORE";
    public static final String Trial = "Trial";
    public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
    public static final String masterDataBaseProduct = "masterDataBaseProduct";
    public static final String mswipeUserId = "mswipeUserId";
    public static final String mswipePin = "mswipePin";
    public static final String mosambeeUserId = "mosambeeUserId";
    public static final String mosambeePin = "mosambeePin";
    public static final String PHONE_PAY_MERCHANT_ID = "PHONE_PAY_MERCHANT_ID";

    // ------------------------------------------------------------------ staff rights (buttons of UserPermissionTable)

    public static final String product_USERPERMISSION = "product_USERPERMISSION";
    public static final String STOCKMANAGEMENT_USERPERMISSION = "STOCKMANAGEMENT_USERPERMISSION";
    public static final String SETTINGS_USERPERMISSION = "SETTINGS_USERPERMISSION";
    public static final String ONLINESTORE_USERPERMISSION = "ONLINESTORE_USERPERMISSION";
    public static final String CUSTOMER_USERPERMISSION = "CUSTOMER_USERPERMISSION";
    public static final String REPORTS_USERPERMISSION = "REPORTS_USERPERMISSION";
    public static final String DELIVERY_USERPERMISSION = "DELIVERY_USERPERMISSION";

    // ------------------------------------------------------------------ tutorial screens and categories

    public static final String HELP_BULK_UPLOAD = "HELP_BULK_UPLOAD";
    public static final String HELP_CREATE_PURCHASE_ORDER = "HELP_CREATE_PURCHASE_ORDER";
    public static final String HELP_CUSTOMER_REPORT = "HELP_CUSTOMER_REPORT";
    public static final String HELP_INVOICE_DETAILS = "HELP_INVOICE_DETAILS";
    public static final String HELP_MAP_DOMAIN = "HELP_MAP_DOMAIN";
    public static final String HELP_PURCHASE_ORDER_HISTORY = "HELP_PURCHASE_ORDER_HISTORY";
    public static final String HELP_STOCK_HISTORY = "HELP_STOCK_HISTORY";
    public static final String HELP_STOCK_IN = "HELP_STOCK_IN";
    public static final String HELP_STOCK_IN_HAND_REPORT = "HELP_STOCK_IN_HAND_REPORT";
    public static final String HELP_TABLE_BILLING = "HELP_TABLE_BILLING";
    public static final String HELP_TODAY_SALE_REPORT = "HELP_TODAY_SALE_REPORT";
    public static final String HELPCATEGORY_BILLING = "HELPCATEGORY_BILLING";
    public static final String HELPCATEGORY_COIN = "HELPCATEGORY_COIN";
    public static final String HELPCATEGORY_ONLINESTORE = "HELPCATEGORY_ONLINESTORE";
    public static final String HELPCATEGORY_PASTBILLS = "HELPCATEGORY_PASTBILLS";
    public static final String HELPCATEGORY_PRODUCTANDSTOCK = "HELPCATEGORY_PRODUCTANDSTOCK";
    public static final String HELPCATEGORY_REPORT = "HELPCATEGORY_REPORT";
    public static final String HELPCATEGORY_STORESETTINGSANDDETAILS = "HELPCATEGORY_STORESETTINGSANDDETAILS";
    public static final String HELPCATEGORY_SUBSCRIPTION = "HELPCATEGORY_SUBSCRIPTION";
}
