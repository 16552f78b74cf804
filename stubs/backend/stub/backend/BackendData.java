// Stand-in for the app's backend: everything it keeps, in memory.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * What the backend keeps: the stores with their users (and tokens), the OTPs it sent, and per
 * store its catalogue, customers, suppliers, tables, invoices and settings, plus the master data
 * every store shares ({@link Seed}). Replies are computed from this and nothing else.
 * <p>
 * Thread safety: the server handles one request at a time while holding this object's lock, and
 * the methods here that others may call (a test registering a store) are synchronized on it, so
 * the records below are only ever touched under that lock. An area that needs state of its own
 * per store keeps it with {@link Store#part}, without adding fields here.
 */
public final class BackendData {

    /** How long an OTP stays valid, in milliseconds. */
    static final long OTP_VALID_MS = 10 * 60 * 1000L;

    // ------------------------------------------------------------------ records

    /** A store (one shop) with everything that belongs to it. */
    public static final class Store {
        public final int id;
        public String businessName;
        public String ownerName;
        public String phone;
        public int businessTypeId;
        /** The shop's own words when it picked the business type "Other". */
        public String otherBusinessType = "";
        /** The code others give when they sign up on this store's referral. */
        public String referralCode;
        /** The referral code this store signed up with ("" for none). */
        public String referredBy = "";
        public String email = "";
        public String address = "";
        public String city = "";
        /** Id of a {@link Seed#STATES} entry, 0 for none. */
        public int stateId;
        public String pinCode = "";
        public String gst = "";
        public String panCard = "";
        public String logoUrl = "";
        public String phoneOnInvoice = "";
        public String bankIfsc = "";
        public int currency = 1;
        public int timezone = 12;
        /** True when prices are entered without tax (tax added on top). */
        public boolean taxExclusive;
        public boolean roundOff = true;
        public String upiId = "";
        public boolean showImages = true;
        public boolean trackInventory = true;
        public boolean remarks;
        public boolean deliveryCharges;
        public boolean localSms;
        public boolean defaultBillingOption;
        /** The app language the store last reported (en_US, hi, ...). */
        public String language = "en_US";
        /** The app version the store last reported. */
        public String appVersion = "";
        /** Push tokens of the store's devices, by device id. */
        public final Map<String, String> pushTokens = new LinkedHashMap<>();
        /** Name of the {@link Seed.Plan} the store is on. */
        public String plan = Seed.FREE_PLAN;
        /** Epoch milliseconds until which a trial of {@link #plan} runs; 0 when not on trial. */
        public long trialEndsAt;
        public final long createdAt = System.currentTimeMillis();

        /** Bill layout switches of the print settings screen, by the backend's key. */
        public final Map<String, Object> printSettings = new LinkedHashMap<>();
        /** Billing tabs switched on: list_view, camera_view, barcode_view, table_view, sale_register. */
        public final Map<String, Boolean> billingModes = new LinkedHashMap<>();
        /** Online store: whether its orders may be billed, default view, delivery settings, ... */
        public final Map<String, Object> onlineStore = new LinkedHashMap<>();
        /** Online store payment: 0 cash, 1 digital, switched on or off. */
        public final Map<Integer, Boolean> onlinePaymentModes = new LinkedHashMap<>();

        public final List<PaymentMode> paymentModes = new ArrayList<>();
        public final List<InvoiceType> invoiceTypes = new ArrayList<>();
        public final List<Category> categories = new ArrayList<>();
        public final List<Product> products = new ArrayList<>();
        public final List<Customer> customers = new ArrayList<>();
        public final List<Supplier> suppliers = new ArrayList<>();
        public final List<TableLocation> tableLocations = new ArrayList<>();
        public final List<DiningTable> tables = new ArrayList<>();
        public final List<Invoice> invoices = new ArrayList<>();
        /** The store's users: its owner first, then its staff. */
        public final List<User> users = new ArrayList<>();

        private final Map<Class<?>, Object> parts = new HashMap<>();

        Store(int id) {
            this.id = id;
        }

        /**
         * State an area keeps for this store, made by make the first time it is asked for.
         */
        public <T> T part(Class<T> type, java.util.function.Supplier<T> make) {
            return type.cast(parts.computeIfAbsent(type, key -> make.get()));
        }

        public User owner() {
            return users.isEmpty() ? null : users.get(0);
        }

        public Product product(int productId) {
            for (Product product : products) {
                if (product.id == productId) {
                    return product;
                }
            }
            return null;
        }

        public Customer customer(int customerId) {
            for (Customer customer : customers) {
                if (customer.id == customerId) {
                    return customer;
                }
            }
            return null;
        }

        public Supplier supplier(int supplierId) {
            for (Supplier supplier : suppliers) {
                if (supplier.id == supplierId) {
                    return supplier;
                }
            }
            return null;
        }

        public Category category(int categoryId) {
            for (Category category : categories) {
                if (category.id == categoryId) {
                    return category;
                }
            }
            return null;
        }

        public Seed.BusinessType businessType() {
            return Seed.businessType(businessTypeId);
        }

        /** True while a trial of the plan runs. */
        public boolean onTrial() {
            return trialEndsAt > System.currentTimeMillis();
        }
    }

    /** A person who logs in to a store: its owner, or a member of staff. */
    public static final class User {
        public final int id;
        public final int storeId;
        public String name;
        public String phone;
        /** The key of the "Authorization: Token key" header. */
        public String token;
        public boolean owner;
        /** Staff rights by button key (ConfigConstants *_USERPERMISSION); the owner has all. */
        public final Map<String, Boolean> rights = new LinkedHashMap<>();

        User(int id, int storeId) {
            this.id = id;
            this.storeId = storeId;
        }
    }

    /** A product of a store's catalogue (the store_product_mapping of the backend). */
    public static final class Product {
        public final int id;
        /** The master product it was added from, 0 for the store's own products. */
        public int masterProductId;
        public String name = "";
        public String description = "";
        /** 1 sold by count, 2 sold by weight or volume, 3 with serial numbers. */
        public int productType = 1;
        /** 0 none, 1 kg, 2 litre. */
        public int unit;
        public String weight = "";
        public String hsnCode = "";
        public int hsnCodeId;
        public String searchTag = "";
        public boolean priceChangeAtBilling = true;
        public boolean allowBelowZero = true;
        public boolean trackInventory = true;
        public boolean sendLowStockAlert = true;
        public boolean online;
        public String foodItem = "";
        public int displayOrder;
        public boolean published = true;
        public boolean allowDiscount = true;
        public boolean topOffer;
        public String createdDate = "";
        public final List<String> images = new ArrayList<>();
        public final List<Integer> categoryIds = new ArrayList<>();
        /** Id of a {@link Seed#TAXES} entry, null for none. */
        public Integer taxId;
        public final List<Variant> variants = new ArrayList<>();
        /** Epoch milliseconds of the last change, for the incremental product sync. */
        public long updatedAt = System.currentTimeMillis();

        Product(int id) {
            this.id = id;
        }
    }

    /** A variant (size, pack) of a product, with its barcode. */
    public static final class Variant {
        public final int id;
        public final int productId;
        public String name = "";
        public String sku = "";
        public String barcode = "";
        public final List<PriceStock> priceStocks = new ArrayList<>();

        Variant(int id, int productId) {
            this.id = id;
            this.productId = productId;
        }
    }

    /** A price and the stock at that price (one batch) of a variant. */
    public static final class PriceStock {
        public final int id;
        public final int variantId;
        public double costPrice;
        public double mrp;
        public double sellingPrice;
        public double onlineMrp;
        public double onlineSellingPrice;
        public double stock;
        public String batchNumber = "";
        public String expiryDate = "";
        /** Null when the variant has no weight of its own. */
        public Double weight;

        PriceStock(int id, int variantId) {
            this.id = id;
            this.variantId = variantId;
        }
    }

    public static final class Category {
        public final int id;
        public String name = "";
        public String image = "";
        public boolean published = true;
        public boolean online = true;
        public int displayOrder;

        Category(int id) {
            this.id = id;
        }
    }

    public static final class Customer {
        public final int id;
        public String firstName = "";
        public String lastName = "";
        public String phone = "";
        public String email = "";
        public String gender = "";
        public String dateOfBirth = "";
        public String dateOfAnniversary = "";
        public String city = "";
        public String state = "";
        public int stateId;
        public String address = "";
        public String addressLine1 = "";
        public String addressLine2 = "";
        public String pinCode = "";
        public String country = "India";
        public String gstNumber = "";
        public String tags = "";
        public boolean allowPromotions = true;
        /**
         * The customer's balance in the credit book, with the app's sign: below 0 is udhaar (what
         * the customer owes the store: a credit sale or money given lowers it), above 0 an advance
         * (money received raises it).
         */
        public double balance;
        public long updatedAt = System.currentTimeMillis();

        Customer(int id) {
            this.id = id;
        }
    }

    public static final class Supplier {
        public final int id;
        public String legalName = "";
        public String fullName = "";
        public String phone = "";
        public String landline = "";
        public String email = "";
        public String address = "";
        public String pinCode = "";
        public String gstNumber = "";
        /** Id of a {@link Seed#STATES} entry, 0 for none. */
        public int stateId;
        public String city = "";
        /** The store's products this supplier delivers. */
        public final List<Integer> productIds = new ArrayList<>();

        Supplier(int id) {
            this.id = id;
        }
    }

    public static final class TableLocation {
        public final int id;
        public String name = "";
        public int displayOrder;

        TableLocation(int id) {
            this.id = id;
        }
    }

    public static final class DiningTable {
        public final int id;
        public String name = "";
        public int displayOrder;
        public int seatCapacity;
        public int locationId;
        public boolean published = true;

        DiningTable(int id) {
            this.id = id;
        }
    }

    /** A bill saved by the store. The billing area keeps what the checkout posts in fields. */
    public static final class Invoice {
        public final int id;
        public String localInvoiceId = "";
        /** Epoch milliseconds of the bill. */
        public long billedAt = System.currentTimeMillis();
        public double total;
        public int customerId;
        public boolean cancelled;
        /** The posted form fields as they came (products and payment modes are JSON text). */
        public final Map<String, String> fields = new LinkedHashMap<>();

        Invoice(int id) {
            this.id = id;
        }
    }

    public static final class PaymentMode {
        public final int id;
        public String name;
        public boolean active;
        public int displayOrder;
        public boolean show;

        PaymentMode(int id, String name, boolean active, int displayOrder, boolean show) {
            this.id = id;
            this.name = name;
            this.active = active;
            this.displayOrder = displayOrder;
            this.show = show;
        }
    }

    public static final class InvoiceType {
        public final int masterId;
        public String name;
        public int displayOrder;
        public boolean published;
        public boolean isDefault;
        public String lastUpdated;

        InvoiceType(int masterId, String name, int displayOrder, boolean published, boolean isDefault, String lastUpdated) {
            this.masterId = masterId;
            this.name = name;
            this.displayOrder = displayOrder;
            this.published = published;
            this.isDefault = isDefault;
            this.lastUpdated = lastUpdated;
        }
    }

    /** An OTP sent to a number, until it is used or runs out. */
    private static final class Otp {
        final String code;
        final long expiresAt;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    // ------------------------------------------------------------------ kept state

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    /** Numbers that passed OTP verification without a store yet: they may register one. */
    private final Set<String> verifiedNewNumbers = new HashSet<>();

    /**
     * The next id of a kind of record. Each kind counts from its own start, so ids of different
     * kinds do not look alike in logs.
     */
    public synchronized int nextId(String kind) {
        int start;
        switch (kind) {
            case "store": start = 101; break;
            case "user": start = 201; break;
            case "category": start = 301; break;
            case "supplier": start = 401; break;
            case "table": start = 501; break;
            case "product": start = 1001; break;
            case "customer": start = 2001; break;
            case "invoice": start = 3001; break;
            case "variant": start = 5001; break;
            case "price_stock": start = 9001; break;
            default: start = 1; break;
        }
        int next = counters.getOrDefault(kind, start);
        counters.put(kind, next + 1);
        return next;
    }

    public synchronized List<Store> stores() {
        return new ArrayList<>(stores.values());
    }

    public synchronized Store store(int storeId) {
        return stores.get(storeId);
    }

    /** The store whose owner or staff member has this phone number, or null. */
    public synchronized User userByPhone(String phone) {
        for (Store store : stores.values()) {
            for (User user : store.users) {
                if (user.phone.equals(phone)) {
                    return user;
                }
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    /**
     * The store a referral code belongs to: its own code, or its phone number, which the app's
     * referral link carries (refer_code=<phone>).
     */
    public synchronized Store storeByReferralCode(String code) {
        for (Store store : stores.values()) {
            if (store.referralCode.equalsIgnoreCase(code) || store.phone.equals(code)) {
                return store;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ OTP

    /** A fresh six-digit OTP for the number; it replaces any earlier one. */
    public synchronized String issueOtp(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(phone, new Otp(code, System.currentTimeMillis() + OTP_VALID_MS));
        return code;
    }

    /**
     * The OTP the SMS to the number carries (the one last sent and not yet used), or null: what
     * the person holding that phone reads.
     */
    public synchronized String smsTo(String phone) {
        Otp otp = otps.get(phone);
        return otp == null ? null : otp.code;
    }

    /**
     * True when code is the OTP last sent to the number and still valid; it is then used up. A
     * wrong code leaves the OTP in place for another try.
     */
    public synchronized boolean checkOtp(String phone, String code) {
        Otp otp = otps.get(phone);
        if (otp == null || otp.expiresAt < System.currentTimeMillis() || !otp.code.equals(code)) {
            return false;
        }
        otps.remove(phone);
        return true;
    }

    /** The number proved it is the caller's and has no store yet: it may register one. */
    public synchronized void allowRegistration(String phone) {
        verifiedNewNumbers.add(phone);
    }

    public synchronized boolean mayRegister(String phone) {
        return verifiedNewNumbers.contains(phone);
    }

    // ------------------------------------------------------------------ stores and users

    /**
     * A new store with its owner, on the free plan, with the default payment modes, invoice
     * types, print and billing settings. The owner gets a token at once.
     */
    public synchronized Store createStore(String phone, String businessName, String ownerName, int businessTypeId) {
        Store store = new Store(nextId("store"));
        store.phone = phone;
        store.phoneOnInvoice = phone;
        store.businessName = businessName;
        store.ownerName = ownerName;
        store.businessTypeId = businessTypeId;
        store.referralCode = referralCodeFor(store);
        Seed.setUpNewStore(store);
        stores.put(store.id, store);
        User owner = addUser(store, ownerName, phone, true);
        for (String right : Seed.STAFF_RIGHTS.keySet()) {
            owner.rights.put(right, true);
        }
        verifiedNewNumbers.remove(phone);
        return store;
    }

    /** A user of the store with a new token; staff start with no rights. */
    public synchronized User addUser(Store store, String name, String phone, boolean owner) {
        User user = new User(nextId("user"), store.id);
        user.name = name;
        user.phone = phone;
        user.owner = owner;
        user.token = newToken();
        if (!owner) {
            for (String right : Seed.STAFF_RIGHTS.keySet()) {
                user.rights.put(right, false);
            }
        }
        store.users.add(user);
        usersByToken.put(user.token, user);
        return user;
    }

    /** Takes a member of staff off the store; their token is refused from now on. */
    public synchronized void removeUser(Store store, User user) {
        store.users.remove(user);
        usersByToken.remove(user.token);
    }

    /** Ends every session of the user: the old token is refused from now on. */
    public synchronized String renewToken(User user) {
        usersByToken.remove(user.token);
        user.token = newToken();
        usersByToken.put(user.token, user);
        return user.token;
    }

    /** A token in the shape Django REST framework gives: 40 hex digits. */
    private String newToken() {
        StringBuilder token = new StringBuilder();
        while (token.length() < 40) {
            token.append(Integer.toHexString(random.nextInt(16)));
        }
        return token.toString();
    }

    /** Letters of the store's name and its id, e.g. "MYSH101". */
    private static String referralCodeFor(Store store) {
        String letters = store.businessName == null ? "" : store.businessName.replaceAll("[^A-Za-z]", "").toUpperCase();
        if (letters.length() > 4) {
            letters = letters.substring(0, 4);
        }
        return (letters.isEmpty() ? "SHOP" : letters) + store.id;
    }

    // ------------------------------------------------------------------ catalogue

    /** A product of the store, from a master product: its variants, prices and opening stock. */
    public synchronized Product addProductFromMaster(Store store, Seed.MasterProduct master) {
        Product product = newProduct(store);
        product.masterProductId = master.id;
        product.name = master.name;
        product.productType = master.productType;
        product.unit = master.unit;
        product.hsnCode = master.hsnCode;
        product.searchTag = master.searchKeyword;
        product.taxId = master.taxId;
        product.weight = master.variants.isEmpty() ? "" : master.variants.get(0).weight;
        Category category = categoryFromMaster(store, master.categoryId);
        if (category != null) {
            product.categoryIds.add(category.id);
        }
        for (Seed.MasterVariant masterVariant : master.variants) {
            Variant variant = addVariant(product, masterVariant.weight, masterVariant.barcode);
            addPriceStock(variant, masterVariant.costPrice, masterVariant.mrp, masterVariant.sellingPrice, 0);
        }
        return product;
    }

    /** An empty product of the store, added to its catalogue. */
    public synchronized Product newProduct(Store store) {
        Product product = new Product(nextId("product"));
        product.displayOrder = store.products.size() + 1;
        product.createdDate = Seed.now();
        store.products.add(product);
        return product;
    }

    public synchronized Variant addVariant(Product product, String name, String barcode) {
        Variant variant = new Variant(nextId("variant"), product.id);
        variant.name = name == null ? "" : name;
        variant.barcode = barcode == null ? "" : barcode;
        variant.sku = "SKU" + variant.id;
        product.variants.add(variant);
        product.updatedAt = System.currentTimeMillis();
        return variant;
    }

    public synchronized PriceStock addPriceStock(Variant variant, double costPrice, double mrp, double sellingPrice, double stock) {
        PriceStock priceStock = new PriceStock(nextId("price_stock"), variant.id);
        priceStock.costPrice = costPrice;
        priceStock.mrp = mrp;
        priceStock.sellingPrice = sellingPrice;
        priceStock.onlineMrp = mrp;
        priceStock.onlineSellingPrice = sellingPrice;
        priceStock.stock = stock;
        variant.priceStocks.add(priceStock);
        return priceStock;
    }

    /** The store's category for a master category, made when the store has none of that name. */
    public synchronized Category categoryFromMaster(Store store, int masterCategoryId) {
        Seed.MasterCategory master = Seed.masterCategory(masterCategoryId);
        if (master == null) {
            return null;
        }
        for (Category category : store.categories) {
            if (category.name.equalsIgnoreCase(master.name)) {
                return category;
            }
        }
        return addCategory(store, master.name);
    }

    public synchronized Category addCategory(Store store, String name) {
        Category category = new Category(nextId("category"));
        category.name = name;
        category.displayOrder = store.categories.size() + 1;
        store.categories.add(category);
        return category;
    }

    public synchronized Customer addCustomer(Store store) {
        Customer customer = new Customer(nextId("customer"));
        store.customers.add(customer);
        return customer;
    }

    public synchronized Supplier addSupplier(Store store) {
        Supplier supplier = new Supplier(nextId("supplier"));
        store.suppliers.add(supplier);
        return supplier;
    }

    public synchronized Invoice addInvoice(Store store) {
        Invoice invoice = new Invoice(nextId("invoice"));
        store.invoices.add(invoice);
        return invoice;
    }

    /** A place of the restaurant's tables (hall, terrace), listed after the others. */
    public synchronized TableLocation addTableLocation(Store store, String name) {
        TableLocation location = new TableLocation(nextId("table_location"));
        location.name = name;
        location.displayOrder = store.tableLocations.size() + 1;
        store.tableLocations.add(location);
        return location;
    }

    /** A table of the restaurant at a location, listed after the others. */
    public synchronized DiningTable addTable(Store store, String name, int locationId, int seatCapacity) {
        DiningTable table = new DiningTable(nextId("table"));
        table.name = name;
        table.locationId = locationId;
        table.seatCapacity = seatCapacity;
        table.displayOrder = store.tables.size() + 1;
        store.tables.add(table);
        return table;
    }
}
