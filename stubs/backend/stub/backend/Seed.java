// Stand-in for the app's backend: the master data every store shares.
package stub.backend;

import static stub.backend.Json.round2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's master data: business types, the master catalogue of products a new store can
 * start from, tax slabs, states, the subscription plans with the features each allows, the staff
 * rights, the agreements (terms, privacy), and the defaults a new store starts with.
 */
public final class Seed {

    private Seed() {
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    // ------------------------------------------------------------------ business types

    public static final class BusinessType {
        public final int id;
        public final String name;
        /** True for restaurants and cafes: they bill by table. */
        public final boolean tables;

        BusinessType(int id, String name, boolean tables) {
            this.id = id;
            this.name = name;
            this.tables = tables;
        }
    }

    /** "Other" lets the shop name its business in its own words. */
    public static final int OTHER_BUSINESS_TYPE = 11;

    public static final List<BusinessType> BUSINESS_TYPES = Collections.unmodifiableList(Arrays.asList(
            new BusinessType(1, "Grocery / Kirana Store", false),
            new BusinessType(2, "Restaurant / Cafe", true),
            new BusinessType(3, "Medical / Pharmacy", false),
            new BusinessType(4, "Bakery & Sweets", false),
            new BusinessType(5, "Fruits & Vegetables", false),
            new BusinessType(6, "Mobile & Electronics", false),
            new BusinessType(7, "Clothing & Footwear", false),
            new BusinessType(8, "Stationery & Books", false),
            new BusinessType(9, "Hardware & Paints", false),
            new BusinessType(10, "Cosmetics & Beauty", false),
            new BusinessType(OTHER_BUSINESS_TYPE, "Other", false)));

    public static BusinessType businessType(int id) {
        for (BusinessType type : BUSINESS_TYPES) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ master catalogue

    public static final class MasterCategory {
        public final int id;
        public final int businessTypeId;
        public final String name;

        MasterCategory(int id, int businessTypeId, String name) {
            this.id = id;
            this.businessTypeId = businessTypeId;
            this.name = name;
        }
    }

    public static final class MasterVariant {
        public final int id;
        public final String weight;
        public final String barcode;
        public final double mrp;
        public final double costPrice;
        public final double sellingPrice;

        MasterVariant(int id, String weight, String barcode, double mrp, double costPrice, double sellingPrice) {
            this.id = id;
            this.weight = weight;
            this.barcode = barcode;
            this.mrp = mrp;
            this.costPrice = costPrice;
            this.sellingPrice = sellingPrice;
        }
    }

    public static final class MasterProduct {
        public final int id;
        public final int categoryId;
        public final String name;
        /** 1 sold by count, 2 by weight or volume. */
        public final int productType;
        /** 0 none, 1 kg, 2 litre. */
        public final int unit;
        public final String hsnCode;
        public final Integer taxId;
        public final String searchKeyword;
        public final List<MasterVariant> variants = new ArrayList<>();

        MasterProduct(int id, int categoryId, String name, int productType, int unit, String hsnCode, Integer taxId, String searchKeyword) {
            this.id = id;
            this.categoryId = categoryId;
            this.name = name;
            this.productType = productType;
            this.unit = unit;
            this.hsnCode = hsnCode;
            this.taxId = taxId;
            this.searchKeyword = searchKeyword;
        }

        public MasterCategory category() {
            return masterCategory(categoryId);
        }
    }

    public static final List<MasterCategory> MASTER_CATEGORIES = new ArrayList<>();
    public static final List<MasterProduct> MASTER_PRODUCTS = new ArrayList<>();

    public static MasterCategory masterCategory(int id) {
        for (MasterCategory category : MASTER_CATEGORIES) {
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    public static MasterProduct masterProduct(int id) {
        for (MasterProduct product : MASTER_PRODUCTS) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    public static List<MasterCategory> masterCategories(int businessTypeId) {
        List<MasterCategory> categories = new ArrayList<>();
        for (MasterCategory category : MASTER_CATEGORIES) {
            if (category.businessTypeId == businessTypeId) {
                categories.add(category);
            }
        }
        return categories;
    }

    public static List<MasterProduct> masterProducts(int businessTypeId) {
        List<MasterProduct> products = new ArrayList<>();
        for (MasterProduct product : MASTER_PRODUCTS) {
            MasterCategory category = product.category();
            if (category != null && category.businessTypeId == businessTypeId) {
                products.add(product);
            }
        }
        return products;
    }

    private static int masterVariantId = 70001;

    private static void category(int id, int businessTypeId, String name) {
        MASTER_CATEGORIES.add(new MasterCategory(id, businessTypeId, name));
    }

    /**
     * A master product; sizes come as "weight:mrp" pairs, the cost price being 80% and the selling
     * price 95% of the MRP.
     */
    private static void product(int id, int categoryId, String name, int type, String hsn, int taxId, String keywords, String... sizes) {
        MasterProduct product = new MasterProduct(id, categoryId, name, type, type == 2 ? 1 : 0, hsn, taxId, keywords);
        for (String size : sizes) {
            String[] parts = size.split(":");
            double mrp = Double.parseDouble(parts[1]);
            int variantId = masterVariantId++;
            product.variants.add(new MasterVariant(variantId, parts[0], ean13("890" + String.format("%09d", variantId)),
                    mrp, round2(mrp * 0.80), round2(mrp * 0.95)));
        }
        MASTER_PRODUCTS.add(product);
    }

    /** Twelve digits with their EAN-13 check digit. */
    static String ean13(String twelve) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            int digit = twelve.charAt(i) - '0';
            sum += (i % 2 == 0) ? digit : digit * 3;
        }
        return twelve + ((10 - sum % 10) % 10);
    }

    static {
        category(1, 1, "Staples");
        category(2, 1, "Beverages");
        category(3, 1, "Snacks");
        category(4, 1, "Personal Care");
        product(1, 1, "Basmati Rice", 1, "1006", 1, "rice chawal", "1 kg:120", "5 kg:560");
        product(2, 1, "Toor Dal", 1, "0713", 1, "dal lentils arhar", "500 g:85", "1 kg:165");
        product(3, 1, "Iodised Salt", 1, "2501", 1, "salt namak", "1 kg:28");
        product(4, 1, "Wheat Flour", 1, "1101", 1, "atta flour", "5 kg:245", "10 kg:480");
        product(5, 1, "Sunflower Oil", 1, "1512", 2, "oil tel", "1 L:165", "5 L:790");
        product(6, 2, "Assam Tea", 1, "0902", 2, "tea chai", "250 g:140", "500 g:270");
        product(7, 2, "Instant Coffee", 1, "2101", 4, "coffee", "50 g:175", "100 g:330");
        product(8, 2, "Mango Drink", 1, "2202", 5, "juice drink", "600 ml:40", "1.2 L:75");
        product(9, 3, "Salted Potato Chips", 1, "2005", 3, "chips wafers", "52 g:20", "90 g:35");
        product(10, 3, "Glucose Biscuits", 1, "1905", 4, "biscuit", "250 g:30");
        product(11, 3, "Roasted Peanuts", 1, "2008", 3, "peanut namkeen", "200 g:50");
        product(12, 4, "Bath Soap", 1, "3401", 4, "soap sabun", "100 g:38", "4 x 100 g:140");
        product(13, 4, "Toothpaste", 1, "3306", 4, "toothpaste", "150 g:95");
        product(14, 4, "Shampoo", 1, "3305", 4, "shampoo hair", "180 ml:150");

        category(11, 2, "Starters");
        category(12, 2, "Main Course");
        category(13, 2, "Drinks");
        product(101, 11, "Paneer Tikka", 1, "9963", 2, "paneer starter", "Half:180", "Full:320");
        product(102, 11, "Veg Spring Roll", 1, "9963", 2, "roll starter", "Plate:150");
        product(103, 12, "Dal Makhani", 1, "9963", 2, "dal curry", "Half:160", "Full:280");
        product(104, 12, "Veg Biryani", 1, "9963", 2, "biryani rice", "Plate:220");
        product(105, 12, "Butter Naan", 1, "9963", 2, "naan roti", "Piece:45");
        product(106, 13, "Masala Chai", 1, "9963", 2, "tea chai", "Cup:30");
        product(107, 13, "Cold Coffee", 1, "9963", 2, "coffee", "Glass:110");

        category(21, 3, "Tablets");
        category(22, 3, "Syrups");
        category(23, 3, "First Aid");
        product(201, 21, "Paracetamol 500 mg", 1, "3004", 2, "fever paracetamol", "Strip of 10:30");
        product(202, 21, "Vitamin C 500 mg", 1, "3004", 3, "vitamin", "Strip of 15:45");
        product(203, 22, "Cough Syrup", 1, "3004", 3, "cough syrup", "100 ml:110");
        product(204, 23, "Antiseptic Liquid", 1, "3808", 4, "antiseptic", "125 ml:90", "500 ml:310");
        product(205, 23, "Adhesive Bandages", 1, "3005", 3, "bandage plaster", "Pack of 20:60");

        category(31, 4, "Breads");
        category(32, 4, "Cakes");
        category(33, 4, "Sweets");
        product(301, 31, "White Bread", 1, "1905", 1, "bread", "400 g:40");
        product(302, 31, "Brown Bread", 1, "1905", 1, "bread", "400 g:50");
        product(303, 32, "Chocolate Cake", 1, "1905", 4, "cake", "500 g:450", "1 kg:850");
        product(304, 33, "Kaju Katli", 2, "1704", 2, "sweets mithai", "1 kg:1100");
        product(305, 33, "Gulab Jamun", 2, "1704", 2, "sweets mithai", "1 kg:400");

        category(41, 5, "Fruits");
        category(42, 5, "Vegetables");
        product(401, 41, "Banana", 2, "0803", 1, "banana kela", "1 kg:60");
        product(402, 41, "Apple", 2, "0808", 1, "apple seb", "1 kg:180");
        product(403, 42, "Onion", 2, "0703", 1, "onion pyaz", "1 kg:40");
        product(404, 42, "Potato", 2, "0701", 1, "potato aloo", "1 kg:30");
        product(405, 42, "Tomato", 2, "0702", 1, "tomato tamatar", "1 kg:35");

        category(51, 6, "Accessories");
        product(501, 51, "USB-C Cable", 1, "8544", 4, "cable charger", "1 m:299");
        product(502, 51, "Phone Charger 20 W", 1, "8504", 4, "charger adapter", "Piece:799");
        product(503, 51, "Wired Earphones", 1, "8518", 4, "earphones", "Piece:399");

        category(61, 7, "Men");
        category(62, 7, "Women");
        product(601, 61, "Cotton T-Shirt", 1, "6109", 2, "tshirt", "M:499", "L:499", "XL:549");
        product(602, 62, "Cotton Kurti", 1, "6204", 2, "kurti", "M:799", "L:799");

        category(71, 8, "Notebooks");
        category(72, 8, "Pens");
        product(701, 71, "Ruled Notebook", 1, "4820", 3, "notebook copy", "100 pages:45", "200 pages:80");
        product(702, 72, "Ball Pen Blue", 1, "9608", 4, "pen", "Piece:10", "Pack of 10:95");

        category(81, 9, "Tools");
        product(801, 81, "Claw Hammer", 1, "8205", 4, "hammer", "Piece:350");
        product(802, 81, "Screwdriver Set", 1, "8205", 4, "screwdriver", "Set of 6:420");

        category(91, 10, "Skin Care");
        product(901, 91, "Face Wash", 1, "3304", 4, "face wash", "100 ml:199");
        product(902, 91, "Moisturising Cream", 1, "3304", 4, "cream", "50 g:175");
    }

    // ------------------------------------------------------------------ taxes and states

    public static final class Tax {
        public final int id;
        public final String name;
        public final double percentage;
        public final int displayOrder;

        Tax(int id, String name, double percentage, int displayOrder) {
            this.id = id;
            this.name = name;
            this.percentage = percentage;
            this.displayOrder = displayOrder;
        }
    }

    public static final List<Tax> TAXES = Collections.unmodifiableList(Arrays.asList(
            new Tax(1, "GST 0%", 0, 1),
            new Tax(2, "GST 5%", 5, 2),
            new Tax(3, "GST 12%", 12, 3),
            new Tax(4, "GST 18%", 18, 4),
            new Tax(5, "GST 28%", 28, 5)));

    public static Tax tax(Integer id) {
        if (id == null) {
            return null;
        }
        for (Tax tax : TAXES) {
            if (tax.id == id) {
                return tax;
            }
        }
        return null;
    }

    /** The states and union territories of India (country 1), by id. */
    public static final Map<Integer, String> STATES = new LinkedHashMap<>();

    static {
        String[] names = {"Andaman and Nicobar Islands", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
                "Chandigarh", "Chhattisgarh", "Dadra and Nagar Haveli and Daman and Diu", "Delhi", "Goa", "Gujarat",
                "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Ladakh",
                "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha",
                "Puducherry", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh",
                "Uttarakhand", "West Bengal"};
        for (int i = 0; i < names.length; i++) {
            STATES.put(i + 1, names[i]);
        }
    }

    // ------------------------------------------------------------------ plans and rights

    /** Every feature the app asks the plan about (CommonFunctions.getSubscriptionPermission). */
    public static final List<String> FEATURES = Collections.unmodifiableList(Arrays.asList(
            "ProductManagement_List", "ProductManagement_MasterProducts", "ProductManagement_BulkUpload",
            "ProductManagement_View_po", "product_bulk_edit", "Category_Listing",
            "stock_open_inventory", "stock_with_purchase_order", "stock_supplier", "stock_wastage",
            "customer_management",
            "reports_sales", "reports_stock", "reports_total_coustomer", "Reports_Inventory",
            "Reports_TopSellingProducts", "Reports_CustomerNotVisited", "Reports_Customer_Top_spender",
            "Reports_InvoiceWiseSale",
            "OnlineStore_Orders_list", "OnlineStore_Settings", "OnlineStore_Generate_Store_QR",
            "Online_store_picklist", "online_store_map_my_domain", "OnlineStore_Delivery", "OnlineStore_Banner",
            "Settings_Store_Profile", "Settings_Store_Billing", "Settings_Store_Mosambee",
            "Settings_Store_PaymentModes", "Settings_Store_DigitalPayment", "Settings_Store_Language",
            "Settings_Store_Printer", "invoicesettings_custom_invoice",
            "mswipe", "payment_upi", "payment_mswipe", "payment_mobikwik", "payment_paytm",
            "staff_numberofstaff",
            "billigsettings_email", "billigsettings_sms", "billigsettings_whatsapp"));

    /** A subscription plan and the features it allows. */
    public static final class Plan {
        public final String name;
        public final Set<String> features;

        Plan(String name, Set<String> features) {
            this.name = name;
            this.features = Collections.unmodifiableSet(features);
        }

        public boolean allows(String feature) {
            return features.contains(feature);
        }
    }

    /** The plan every new store is on: billing, its product list, customers and the basics. */
    public static final String FREE_PLAN = "Free";
    public static final String PREMIUM_PLAN = "Premium";

    public static final Map<String, Plan> PLANS = new LinkedHashMap<>();

    static {
        PLANS.put(FREE_PLAN, new Plan(FREE_PLAN, new LinkedHashSet<>(Arrays.asList(
                "ProductManagement_List", "Category_Listing", "stock_open_inventory", "customer_management",
                "reports_sales", "Settings_Store_Profile", "Settings_Store_Billing", "Settings_Store_PaymentModes",
                "Settings_Store_Language", "Settings_Store_Printer", "payment_upi"))));
        PLANS.put(PREMIUM_PLAN, new Plan(PREMIUM_PLAN, new LinkedHashSet<>(FEATURES)));
    }

    public static Plan plan(String name) {
        Plan plan = PLANS.get(name);
        return plan == null ? PLANS.get(FREE_PLAN) : plan;
    }

    /** The staff rights by their button key, with their name and what they let a user do. */
    public static final Map<String, String[]> STAFF_RIGHTS = new LinkedHashMap<>();

    static {
        STAFF_RIGHTS.put("product_USERPERMISSION", new String[]{"Products", "Add, edit and delete products"});
        STAFF_RIGHTS.put("STOCKMANAGEMENT_USERPERMISSION", new String[]{"Stock", "Stock in, purchase orders, suppliers and wastage"});
        STAFF_RIGHTS.put("SETTINGS_USERPERMISSION", new String[]{"Settings", "Change the store, billing and payment settings"});
        STAFF_RIGHTS.put("ONLINESTORE_USERPERMISSION", new String[]{"Online store", "Manage the online store and its orders"});
        STAFF_RIGHTS.put("CUSTOMER_USERPERMISSION", new String[]{"Customers", "Add customers and record udhaar"});
        STAFF_RIGHTS.put("REPORTS_USERPERMISSION", new String[]{"Reports", "See the sales, stock and customer reports"});
        STAFF_RIGHTS.put("DELIVERY_USERPERMISSION", new String[]{"Delivery", "Deliver online orders"});
    }

    // ------------------------------------------------------------------ agreements

    /** The agreements by id: 1 terms and conditions, 2 privacy policy ({title, HTML text}). */
    public static final Map<Integer, String[]> AGREEMENTS = new LinkedHashMap<>();

    static {
        AGREEMENTS.put(1, new String[]{"Terms and Conditions",
                "<p>These terms govern the use of the app and its services by the store and its staff.</p>"
                        + "<p>The store is responsible for the products, prices, taxes and bills it records, and for "
                        + "keeping its login (mobile number and OTP) to itself.</p>"
                        + "<p>Paid features are available for the period of the plan bought; the free plan has the "
                        + "features listed on the plans screen.</p>"
                        + "<p>The service may be changed or stopped with notice in the app.</p>"});
        AGREEMENTS.put(2, new String[]{"Privacy Policy",
                "<p>The app keeps the store's details, products, customers and bills to provide the service, "
                        + "and a copy on the device so billing works offline.</p>"
                        + "<p>Customer phone numbers are used only for the bills and messages the store sends.</p>"
                        + "<p>Nothing is sold to others. The store may reset its data from the settings at any time.</p>"});
    }

    // ------------------------------------------------------------------ a new store

    /** Payment modes, invoice types, print, billing and online store settings of a new store. */
    static void setUpNewStore(BackendData.Store store) {
        // The card readers' and PhonePe's modes are switched on from their own settings screens.
        String[][] modes = {{"Cash", "1", "1"}, {"Credit Card", "1", "1"}, {"UPI QR", "1", "1"}, {"Credit", "1", "1"},
                {"UPI Link", "0", "0"}, {"Digital Payment Link", "0", "0"}, {"Debit Card", "0", "1"},
                {"Mswipe", "0", "1"}, {"MswipeQR", "0", "1"}, {"PhonePe QR Code", "0", "0"}, {"PhonePe wallet", "0", "0"},
                {"Mosambee", "0", "0"}};
        for (int i = 0; i < modes.length; i++) {
            store.paymentModes.add(new BackendData.PaymentMode(i + 1, modes[i][0], modes[i][1].equals("1"), i + 1, modes[i][2].equals("1")));
        }
        String created = now();
        // How a bill is handed over; sending it needs a plan that has the feature.
        store.invoiceTypes.add(new BackendData.InvoiceType(1, "Print Invoice", 1, true, true, created));
        store.invoiceTypes.add(new BackendData.InvoiceType(2, "Email Invoice", 2, false, false, created));
        store.invoiceTypes.add(new BackendData.InvoiceType(3, "SMS Invoice", 3, false, false, created));
        store.invoiceTypes.add(new BackendData.InvoiceType(4, "WhatsApp Invoice", 4, false, false, created));

        store.printSettings.put("invoice_header", false);
        store.printSettings.put("invoice_header_text", "");
        store.printSettings.put("invoice_footer", true);
        store.printSettings.put("invoice_footer_text", "Thank you visit again");
        store.printSettings.put("show_mrp_on_bill", true);
        store.printSettings.put("online_store_url", false);
        store.printSettings.put("online_store_qr", false);
        store.printSettings.put("customer_name", true);
        store.printSettings.put("customer_phone", true);
        store.printSettings.put("product_expiry", false);
        store.printSettings.put("batch_number", false);
        store.printSettings.put("customer_address", false);
        store.printSettings.put("tax", true);
        // 0: the bills are numbered from 1; the store may set another first number once.
        store.printSettings.put("bill_start_number", 0);

        BusinessType type = businessType(store.businessTypeId);
        boolean tables = type != null && type.tables;
        store.billingModes.put("list_view", true);
        store.billingModes.put("camera_view", true);
        store.billingModes.put("barcode_view", !tables);
        store.billingModes.put("table_view", tables);
        store.billingModes.put("sale_register", false);

        store.onlineStore.put("billing", false);
        store.onlineStore.put("default_view", 0);
        store.onlineStore.put("location", "");
        store.onlineStore.put("lat", "");
        store.onlineStore.put("long", "");
        store.onlineStore.put("delivery_radius", 5);
        store.onlineStore.put("delivery_charges", 0);
        store.onlineStore.put("minimum_order", 0);
        store.onlineStore.put("delivery_below_minimum_order", false);
        store.onlineStore.put("store_pickup", true);
        store.onlineStore.put("home_delivery", false);
        store.onlinePaymentModes.put(0, true);
        store.onlinePaymentModes.put(1, false);
    }
}
