// Stand-in for the app's backend: marketing — offers and coupons, SMS promotions, SMS credits.
package stub.backend;

import static stub.backend.Json.round2;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Marketing: the store's offers (coupon codes with their rules) and their use at checkout, the
 * dashboard of what they brought in, SMS promotions to a segment of the store's customers, and the
 * SMS credits those promotions use up.
 * <p>
 * A coupon is redeemed at checkout (POST /coupon/redeem/ with the bill total) by its own rules:
 * switched on, within its dates, meant for the shop (offline), uses left in all and for the
 * customer, and a bill of at least its minimum amount; a percentage is capped by its maximum
 * discount. The app tells the backend of a coupon's use only there (the bill it saves carries no
 * coupon code), so each accepted redeem with a bill total counts as one use; a check of the code
 * alone (no total) counts none.
 * <p>
 * SMS are not sent anywhere: a promotion is kept as the messages each customer would get, and its
 * credits (one for each 160 characters of a message, or each 153 of a longer one) are taken off the
 * store's promotional SMS credits. Credits are bought through the payment gateway, which answers
 * unpaid here: only a transaction a test's own call marked paid ({@link Payments#markPaid}) adds
 * credits, once, for the amount paid.
 */
public final class MarketingApi implements Area {

    /** The credit type of promotional SMS (the app's ConfigConstants.PromoCreditID). */
    public static final String PROMO_CREDITS = "2";
    /** The credit type of bill (transactional) SMS; not sold here. */
    public static final String BILL_CREDITS = "1";
    /** The fewest credits a purchase may buy (the app's ConfigConstants.MinimumCreditRecharge). */
    static final int MINIMUM_CREDITS = 100;
    static final double GST = 0.18;
    /** Price slabs of promotional credits: from, up to (0 for no end), rupees a credit before tax. */
    static final double[][] CREDIT_RATES = {{100, 1000, 0.25}, {1000, 5000, 0.20}, {5000, 0, 0.15}};
    /** The period a segment of recent or absent customers covers when the app names none, in days. */
    static final int DEFAULT_DAYS = 30;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    /** The app sends "2025-3-5" from its date picker and "2025-03-05" otherwise. */
    private static final DateTimeFormatter ANY_DATE = DateTimeFormatter.ofPattern("y-M-d", Locale.ENGLISH);

    /** The customer segments a promotion can go to: id, name, description. */
    static final String[][] SEGMENTS = {
            {"1", "All customers", "Every customer who agreed to get offers"},
            {"2", "Recent customers", "Customers who bought from you in the chosen period"},
            {"3", "Customers who have not come back", "Customers with no bill in the chosen period"}};

    /** An offer of the store: a coupon code and its rules. */
    public static final class Coupon {
        public final int id;
        public String code = "";
        /** 0 a percentage of the bill, 1 a fixed amount. */
        public int discountType;
        /** The percentage or the amount. */
        public double discountAmount;
        /** 0 on the selling price, 1 on the MRP. */
        public int discountOn;
        public double minimumBillAmount;
        /** The most a percentage takes off, 0 for no cap (a fixed amount has none). */
        public double maximumDiscount;
        /** How often one customer may use it, 0 for no limit. */
        public int usesPerCustomer;
        /** How often it may be used in all, 0 for no limit. */
        public int totalUses;
        public LocalDate startDate;
        /** The last day it can be used, null for no end. */
        public LocalDate endDate;
        public boolean applicableOffline = true;
        public boolean applicableOnline = true;
        public boolean showCouponOnline = true;
        public boolean active = true;
        public String shareMessage = "";

        Coupon(int id) {
            this.id = id;
        }
    }

    /** One use of a coupon on a bill. */
    public static final class Redemption {
        public final int couponId;
        /** 0 for a bill without a customer. */
        public final int customerId;
        public final double orderTotal;
        public final double discount;
        public final long at = System.currentTimeMillis();

        Redemption(int couponId, int customerId, double orderTotal, double discount) {
            this.couponId = couponId;
            this.customerId = customerId;
            this.orderTotal = orderTotal;
            this.discount = discount;
        }
    }

    /** One promotional SMS as the customer's phone would read it. */
    public static final class Sms {
        public final int promotionId;
        public final String phone;
        public final String text;
        public final int credits;

        Sms(int promotionId, String phone, String text, int credits) {
            this.promotionId = promotionId;
            this.phone = phone;
            this.text = text;
            this.credits = credits;
        }
    }

    /** Credits bought: the gateway transaction that paid for them. */
    public static final class CreditPurchase {
        public final String creditTypeId;
        public final int credits;
        public final double amount;
        public final String transactionId;

        CreditPurchase(String creditTypeId, int credits, double amount, String transactionId) {
            this.creditTypeId = creditTypeId;
            this.credits = credits;
            this.amount = amount;
            this.transactionId = transactionId;
        }
    }

    /** What this area keeps per store. */
    public static final class Marketing {
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Redemption> redemptions = new ArrayList<>();
        /** Credits left, by credit type. */
        public final Map<String, Integer> credits = new LinkedHashMap<>();
        public final List<Sms> sent = new ArrayList<>();
        public final List<CreditPurchase> purchases = new ArrayList<>();

        public int credits(String creditTypeId) {
            return credits.getOrDefault(creditTypeId, 0);
        }

        public Coupon coupon(int couponId) {
            for (Coupon coupon : coupons) {
                if (coupon.id == couponId) {
                    return coupon;
                }
            }
            return null;
        }

        public Coupon couponByCode(String code) {
            for (Coupon coupon : coupons) {
                if (coupon.code.equalsIgnoreCase(code)) {
                    return coupon;
                }
            }
            return null;
        }

        public int uses(Coupon coupon) {
            int uses = 0;
            for (Redemption redemption : redemptions) {
                if (redemption.couponId == coupon.id) {
                    uses++;
                }
            }
            return uses;
        }

        public int uses(Coupon coupon, int customerId) {
            int uses = 0;
            for (Redemption redemption : redemptions) {
                if (redemption.couponId == coupon.id && redemption.customerId == customerId) {
                    uses++;
                }
            }
            return uses;
        }

        /** What the bills the coupon was used on came to after its discount. */
        public double sales(Coupon coupon) {
            double total = 0;
            for (Redemption redemption : redemptions) {
                if (coupon == null || redemption.couponId == coupon.id) {
                    total += redemption.orderTotal - redemption.discount;
                }
            }
            return round2(total);
        }
    }

    /** The store's marketing state. */
    public static Marketing of(BackendData.Store store) {
        return store.part(Marketing.class, Marketing::new);
    }

    /**
     * An offer of the store put straight into the backend's data (as a run or test sets up a store
     * before the app starts): switched on, for the shop and the online store, from today, with no
     * discount yet.
     */
    public static Coupon newCoupon(BackendData data, BackendData.Store store, String code) {
        synchronized (data) {
            Coupon coupon = new Coupon(data.nextId("coupon"));
            coupon.code = code;
            coupon.startDate = LocalDate.now();
            of(store).coupons.add(coupon);
            return coupon;
        }
    }

    /**
     * For tests only: the store bought credits of a type with a payment the gateway reported paid
     * (as after {@link Payments#markPaid} and the app's purchase).
     */
    public static void addPaidCredits(BackendData data, BackendData.Store store, String creditTypeId, int credits) {
        synchronized (data) {
            Marketing marketing = of(store);
            marketing.purchases.add(new CreditPurchase(creditTypeId, credits, price(credits), "test"));
            marketing.credits.put(creditTypeId, marketing.credits(creditTypeId) + credits);
        }
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/coupon/dashboard/", MarketingApi::dashboard);
        routes.get("/coupon/list/", MarketingApi::coupons);
        routes.post("/coupon/add_coupon/", request -> saveCoupon(request, data, false));
        routes.post("/coupon/update_coupons/", request -> saveCoupon(request, data, true));
        routes.get("/coupon/status_update/", MarketingApi::switchCoupon);
        routes.delete("/coupon/delete_coupons/", MarketingApi::deleteCoupons);
        routes.get("/coupon/get-msg/", MarketingApi::couponMessage);
        routes.post("/coupon/redeem/", MarketingApi::redeem);
        routes.get("/api/promotions/list/", MarketingApi::segments);
        routes.get("/api/promotions/details/", MarketingApi::segment);
        routes.post("/api/promotions/send-promo-sms/", MarketingApi::sendPromotion);
        routes.get("/api/credits/credits-rates-get/", request -> Json.ok("Credit rates").with("credits-rates", rates()));
        routes.get("/api/credits/store-credit-get/", MarketingApi::storeCredits);
        routes.post("/api/credits/store-credit-add/", MarketingApi::buyCredits);
    }

    // ------------------------------------------------------------------ dashboard

    private static Object dashboard(Request request) {
        Marketing marketing = of(request.store());
        int active = 0;
        for (Coupon coupon : marketing.coupons) {
            if (usable(marketing, coupon) == null) {
                active++;
            }
        }
        Json dashboard = Json.object()
                .with("sms_credit", marketing.credits(PROMO_CREDITS))
                .with("total_sale", Json.object().with("total", marketing.sales(null)))
                .with("coupon_used", marketing.redemptions.size())
                .with("active_coupon", active);
        return Json.ok("Marketing dashboard").with("data", dashboard);
    }

    // ------------------------------------------------------------------ coupons

    /**
     * The store's offers, newest first, a page at a time. With offline=1 (the checkout) only those
     * a bill in the shop can use now.
     */
    private static Object coupons(Request request) {
        Marketing marketing = of(request.store());
        boolean checkout = request.flag("offline");
        List<Coupon> listed = new ArrayList<>();
        for (int i = marketing.coupons.size() - 1; i >= 0; i--) {
            Coupon coupon = marketing.coupons.get(i);
            if (!checkout || usable(marketing, coupon) == null) {
                listed.add(coupon);
            }
        }
        List<Json> page = new ArrayList<>();
        for (Coupon coupon : Pages.of(listed, request.integer("page", 1), Pages.SIZE)) {
            page.add(couponJson(marketing, coupon));
        }
        return Json.ok(listed.isEmpty() ? "No offers yet" : "Offers")
                .with("num_pages", Pages.count(listed.size(), Pages.SIZE)).with("store_coupon", page);
    }

    static Json couponJson(Marketing marketing, Coupon coupon) {
        return Json.object().with("id", coupon.id)
                .with("title", title(coupon))
                .with("coupon_code", coupon.code)
                .with("discount_type", String.valueOf(coupon.discountType))
                .with("discount_on", String.valueOf(coupon.discountOn))
                .with("discount_amount", coupon.discountAmount)
                .with("minimum_bill_amount", coupon.minimumBillAmount)
                .with("maximum_discount", coupon.maximumDiscount)
                .with("uses_per_customer", coupon.usesPerCustomer)
                .with("total_uses", coupon.totalUses)
                .with("times_used", marketing.uses(coupon))
                .with("start_date", coupon.startDate.format(DATE))
                .with("end_date", coupon.endDate == null ? "" : coupon.endDate.format(DATE))
                .with("applicable_offline", coupon.applicableOffline)
                .with("applicable_online", coupon.applicableOnline)
                .with("show_coupon_online", coupon.showCouponOnline)
                .with("is_active", coupon.active)
                .with("sale", Json.object().with("total", marketing.sales(coupon)));
    }

    /** "10% off up to Rs.100 on bills of Rs.500 or more", "Rs.50 off". */
    public static String title(Coupon coupon) {
        StringBuilder title = new StringBuilder();
        if (coupon.discountType == 0) {
            title.append(number(coupon.discountAmount)).append("% off");
            if (coupon.maximumDiscount > 0) {
                title.append(" up to Rs.").append(number(coupon.maximumDiscount));
            }
        } else {
            title.append("Rs.").append(number(coupon.discountAmount)).append(" off");
        }
        if (coupon.discountOn == 1) {
            title.append(" on MRP");
        }
        if (coupon.minimumBillAmount > 0) {
            title.append(" on bills of Rs.").append(number(coupon.minimumBillAmount)).append(" or more");
        }
        return title.toString();
    }

    /**
     * A new offer, or a change to one (coupon_id): the rules of the offer form. Fields left empty
     * mean no minimum, no cap, no limit, no end date.
     */
    private static Object saveCoupon(Request request, BackendData data, boolean update) {
        Marketing marketing = of(request.store());
        Coupon existing = null;
        if (update) {
            existing = marketing.coupon(request.integer("coupon_id", -1));
            if (existing == null) {
                return Json.error(400, "Offer not found");
            }
        }
        String code = request.text("coupon_code");
        if (code.isEmpty()) {
            return Json.error(400, "Coupon code is required");
        }
        if (!code.matches("[A-Za-z0-9]+")) {
            return Json.error(400, "A coupon code has only letters and digits");
        }
        Coupon sameCode = marketing.couponByCode(code);
        if (sameCode != null && sameCode != existing) {
            return Json.error(400, "Coupon code " + code + " already exists");
        }
        int type = request.integer("discount_type", -1);
        if (type != 0 && type != 1) {
            return Json.error(400, "Please select discount type");
        }
        double amount = request.decimal("discount_amount", -1);
        if (amount <= 0) {
            return Json.error(400, "Discount must be more than 0");
        }
        if (type == 0 && amount > 100) {
            return Json.error(400, "Discount cannot be more than 100%");
        }
        double minimum = request.text("minimum_bill_amount").isEmpty() ? 0 : request.decimal("minimum_bill_amount", -1);
        double cap = type == 1 || request.text("maximum_discount").isEmpty() ? 0 : request.decimal("maximum_discount", -1);
        int perCustomer = request.text("uses_per_customer").isEmpty() ? 0 : request.integer("uses_per_customer", -1);
        int totalUses = request.text("total_uses").isEmpty() ? 0 : request.integer("total_uses", -1);
        if (minimum < 0 || cap < 0 || perCustomer < 0 || totalUses < 0) {
            return Json.error(400, "Amounts and limits cannot be negative");
        }
        if (type == 1 && minimum > 0 && amount > minimum) {
            return Json.error(400, "The discount cannot be more than the minimum bill amount");
        }
        LocalDate start = existing == null ? LocalDate.now() : existing.startDate;
        if (!request.text("start_date").isEmpty()) {
            start = date(request.text("start_date"));
            if (start == null) {
                return Json.error(400, "Start date must look like 2025-03-31");
            }
        }
        LocalDate end = null;
        if (!request.text("end_date").isEmpty()) {
            end = date(request.text("end_date"));
            if (end == null) {
                return Json.error(400, "End date must look like 2025-03-31");
            }
            if (end.isBefore(start) || (existing == null && end.isBefore(LocalDate.now()))) {
                return Json.error(400, "End date cannot be before the start date");
            }
        }
        Coupon coupon = existing != null ? existing : new Coupon(data.nextId("coupon"));
        coupon.code = code;
        coupon.discountType = type;
        coupon.discountAmount = amount;
        coupon.discountOn = request.integer("discount_on", 0) == 1 ? 1 : 0;
        coupon.minimumBillAmount = minimum;
        coupon.maximumDiscount = cap;
        coupon.usesPerCustomer = perCustomer;
        coupon.totalUses = totalUses;
        coupon.startDate = start;
        coupon.endDate = end;
        coupon.applicableOffline = !request.has("applicable_offline") || request.flag("applicable_offline");
        coupon.applicableOnline = !request.has("applicable_online") || request.flag("applicable_online");
        coupon.showCouponOnline = !request.has("show_coupon_online") || request.flag("show_coupon_online");
        coupon.active = !request.has("is_active") || request.flag("is_active");
        coupon.shareMessage = request.text("share_message");
        if (existing == null) {
            marketing.coupons.add(coupon);
        }
        return Json.ok(existing == null ? "Offer created successfully" : "Offer updated successfully")
                .with("store_coupon", couponJson(marketing, coupon));
    }

    private static Object switchCoupon(Request request) {
        Coupon coupon = of(request.store()).coupon(request.integer("coupon_id", -1));
        if (coupon == null) {
            return Json.error(400, "Offer not found");
        }
        coupon.active = request.flag("is_active");
        return Json.ok("Offer " + coupon.code + (coupon.active ? " is switched on" : " is switched off"));
    }

    /** coupon_ids: one id, or several joined by commas. */
    private static Object deleteCoupons(Request request) {
        Marketing marketing = of(request.store());
        List<Coupon> gone = new ArrayList<>();
        for (String id : request.text("coupon_ids").split(",")) {
            Coupon coupon;
            try {
                coupon = marketing.coupon(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                coupon = null;
            }
            if (coupon == null) {
                return Json.error(400, "Offer not found");
            }
            gone.add(coupon);
        }
        marketing.coupons.removeAll(gone);
        return Json.ok(gone.size() == 1 ? "Offer deleted" : gone.size() + " offers deleted");
    }

    /**
     * The message that shares an offer (WhatsApp, SMS); the app puts the customer's name in place
     * of <CustomerFirstName>. With the credits and the customers a promotion to all would reach.
     */
    private static Object couponMessage(Request request) {
        BackendData.Store store = request.store();
        Marketing marketing = of(store);
        Coupon coupon = marketing.coupon(request.integer("coupon", -1));
        if (coupon == null) {
            return Json.error(400, "Offer not found");
        }
        String message = "Hi <CustomerFirstName>, use code " + coupon.code + " at " + store.businessName + " and get "
                + title(coupon) + "."
                + (coupon.endDate == null ? "" : " Valid till " + coupon.endDate.format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH)) + ".");
        return Json.ok(message).with("available_credit", marketing.credits(PROMO_CREDITS))
                .with("total_customer", customers(store, 1, DEFAULT_DAYS).size());
    }

    /**
     * Checks a coupon code; with order_total (a bill at checkout) it is used on that bill. The
     * reply's data holds the coupon's rules, which the app turns into the bill's discount.
     */
    private static Object redeem(Request request) {
        BackendData.Store store = request.store();
        Marketing marketing = of(store);
        String code = request.text("coupon_code");
        Coupon coupon = code.isEmpty() ? null : marketing.couponByCode(code);
        if (coupon == null) {
            return Json.error(400, "Invalid coupon code");
        }
        String refused = usable(marketing, coupon);
        if (refused != null) {
            return Json.error(400, refused);
        }
        int customerId = request.integer("customer_id", 0);
        if (customerId > 0 && store.customer(customerId) == null) {
            return Json.error(400, "Customer not found");
        }
        if (customerId > 0 && coupon.usesPerCustomer > 0 && marketing.uses(coupon, customerId) >= coupon.usesPerCustomer) {
            return Json.error(400, "This customer has already used coupon " + coupon.code
                    + (coupon.usesPerCustomer == 1 ? "" : " " + coupon.usesPerCustomer + " times"));
        }
        Json rules = Json.object().with("coupon_id", coupon.id)
                .with("coupon_code", coupon.code)
                .with("title", title(coupon))
                .with("discount_type", String.valueOf(coupon.discountType))
                .with("discount_amount", coupon.discountAmount)
                .with("minimum_bill_amount", coupon.minimumBillAmount)
                .with("maximum_discount", coupon.maximumDiscount)
                .with("discount_on", String.valueOf(coupon.discountOn));
        if (!request.has("order_total")) {
            return Json.ok("Coupon " + coupon.code + " is valid: " + title(coupon)).with("data", rules);
        }
        double total = request.decimal("order_total", -1);
        if (total < 0) {
            return Json.error(400, "order_total must be an amount");
        }
        if (total < coupon.minimumBillAmount) {
            return Json.error(400, "Coupon " + coupon.code + " needs a bill of at least Rs." + number(coupon.minimumBillAmount));
        }
        double discount = discount(coupon, total);
        marketing.redemptions.add(new Redemption(coupon.id, customerId, total, discount));
        return Json.ok("Coupon " + coupon.code + " applied: " + title(coupon))
                .with("data", rules.with("discount", discount));
    }

    /** What the coupon takes off a bill of total: the percentage up to its cap, or the amount up to the bill. */
    static double discount(Coupon coupon, double total) {
        double discount = coupon.discountType == 0 ? total * coupon.discountAmount / 100 : coupon.discountAmount;
        if (coupon.discountType == 0 && coupon.maximumDiscount > 0) {
            discount = Math.min(discount, coupon.maximumDiscount);
        }
        return round2(Math.min(discount, total));
    }

    /** Why a bill in the shop cannot use the coupon now, or null when it can. */
    static String usable(Marketing marketing, Coupon coupon) {
        LocalDate today = LocalDate.now();
        if (!coupon.active) {
            return "Coupon " + coupon.code + " is switched off";
        }
        if (today.isBefore(coupon.startDate)) {
            return "Coupon " + coupon.code + " starts on " + coupon.startDate.format(DATE);
        }
        if (coupon.endDate != null && today.isAfter(coupon.endDate)) {
            return "Coupon " + coupon.code + " expired on " + coupon.endDate.format(DATE);
        }
        if (!coupon.applicableOffline) {
            return "Coupon " + coupon.code + " is for the online store only";
        }
        if (coupon.totalUses > 0 && marketing.uses(coupon) >= coupon.totalUses) {
            return "Coupon " + coupon.code + " has been used " + coupon.totalUses + (coupon.totalUses == 1 ? " time" : " times") + ", its limit";
        }
        return null;
    }

    // ------------------------------------------------------------------ SMS promotions

    private static Object segments(Request request) {
        List<Json> segments = new ArrayList<>();
        for (String[] segment : SEGMENTS) {
            segments.add(Json.object().with("id", Integer.parseInt(segment[0])).with("name", segment[1]).with("description", segment[2]));
        }
        return Json.ok("Promotions").with("promotions", segments);
    }

    /** The customers of a segment (promotion_id; days for the period, 30 when not sent) and the credits left. */
    private static Object segment(Request request) {
        BackendData.Store store = request.store();
        int segment = request.integer("promotion_id", -1);
        if (segment < 1 || segment > SEGMENTS.length) {
            return Json.error(400, "Promotion not found");
        }
        List<BackendData.Customer> customers = customers(store, segment, request.integer("days", DEFAULT_DAYS));
        List<Json> listed = new ArrayList<>();
        for (BackendData.Customer customer : customers) {
            listed.add(Json.object().with("id", customer.id).with("name", name(customer)).with("phone", customer.phone));
        }
        return Json.ok(SEGMENTS[segment - 1][1]).with("total_customer", customers.size())
                .with("available_credit", of(store).credits(PROMO_CREDITS)).with("customers", listed);
    }

    /**
     * Sends promo_message to the customers of the segment promotion_id (over days), with
     * message_change_param in it replaced by each customer's first name. All or nothing: when the
     * credits do not cover every message, none is sent.
     */
    private static Object sendPromotion(Request request) {
        BackendData.Store store = request.store();
        Marketing marketing = of(store);
        int segment = request.integer("promotion_id", -1);
        if (segment < 1 || segment > SEGMENTS.length) {
            return Json.error(400, "Promotion not found");
        }
        String message = request.text("promo_message");
        if (message.isEmpty()) {
            return Json.error(400, "Promotion message is required");
        }
        String creditType = request.text("promo_credit_id");
        if (creditType.isEmpty()) {
            // The app sends the key with a space at its end.
            creditType = request.text("promo_credit_id ");
        }
        if (!creditType.isEmpty() && !creditType.equals(PROMO_CREDITS)) {
            return Json.error(400, "Promotions use promotional SMS credits");
        }
        List<BackendData.Customer> customers = customers(store, segment, request.integer("days", DEFAULT_DAYS));
        if (customers.isEmpty()) {
            return Json.error(400, "No customer found for this promotion");
        }
        String placeholder = request.text("message_change_param");
        List<Sms> messages = new ArrayList<>();
        int needed = 0;
        for (BackendData.Customer customer : customers) {
            String text = placeholder.isEmpty() ? message : message.replace(placeholder, firstName(customer));
            Sms sms = new Sms(segment, customer.phone, text, smsCredits(text));
            messages.add(sms);
            needed += sms.credits;
        }
        int available = marketing.credits(PROMO_CREDITS);
        if (needed > available) {
            return Json.error(400, "Not enough SMS credits: " + needed + " needed, " + available + " left");
        }
        marketing.sent.addAll(messages);
        marketing.credits.put(PROMO_CREDITS, available - needed);
        return Json.ok(messages.size() + " SMS sent successfully")
                .with("credits_used", needed).with("available_credit", available - needed);
    }

    /** Credits one SMS of text uses: 1 up to 160 characters, else one for each 153. */
    static int smsCredits(String text) {
        int length = text.length();
        return length <= 160 ? 1 : (length + 152) / 153;
    }

    /**
     * The customers of a segment who agreed to get offers and have a phone number: all of them
     * (1), those with a bill in the last days (2), those without (3). Days of 0 (the app sends it
     * before a period is picked) mean no limit: ever billed, or never.
     */
    static List<BackendData.Customer> customers(BackendData.Store store, int segment, int days) {
        long since = days <= 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY_MS;
        List<BackendData.Customer> customers = new ArrayList<>();
        for (BackendData.Customer customer : store.customers) {
            if (!customer.allowPromotions || customer.phone.trim().isEmpty()) {
                continue;
            }
            boolean recent = false;
            for (BackendData.Invoice invoice : store.invoices) {
                if (!invoice.cancelled && invoice.customerId == customer.id && invoice.billedAt >= since) {
                    recent = true;
                    break;
                }
            }
            if (segment == 1 || (segment == 2 && recent) || (segment == 3 && !recent)) {
                customers.add(customer);
            }
        }
        return customers;
    }

    private static String name(BackendData.Customer customer) {
        return (customer.firstName + " " + customer.lastName).trim();
    }

    private static String firstName(BackendData.Customer customer) {
        return customer.firstName.trim().isEmpty() ? "Customer" : customer.firstName.trim();
    }

    // ------------------------------------------------------------------ SMS credits

    private static List<Json> rates() {
        List<Json> rates = new ArrayList<>();
        for (double[] rate : CREDIT_RATES) {
            rates.add(Json.object().with("credit_type_id", PROMO_CREDITS)
                    .with("credit_type__name", "Promotional SMS")
                    .with("start_range", (int) rate[0])
                    .with("end_range", (int) rate[1])
                    .with("mrp", rate[2])
                    .with("discount", 0));
        }
        return rates;
    }

    /** Rupees a credit costs when buying credits of them, before tax. */
    static double rate(int credits) {
        double rate = CREDIT_RATES[0][2];
        for (double[] slab : CREDIT_RATES) {
            if (credits >= slab[0] && (slab[1] == 0 || credits < slab[1])) {
                rate = slab[2];
            }
        }
        return rate;
    }

    /** What credits cost with tax: the price rounded to paise, then 18% GST on it. */
    static double price(int credits) {
        return round2(round2(rate(credits) * credits) * (1 + GST));
    }

    private static Object storeCredits(Request request) {
        BackendData.Store store = request.store();
        if (!request.text("store_id").isEmpty() && request.integer("store_id", -1) != store.id) {
            return Json.error(400, "Store not found");
        }
        Marketing marketing = of(store);
        List<Json> values = new ArrayList<>();
        values.add(Json.object().with("id", BILL_CREDITS).with("name", "Transactional SMS").with("is_active", false)
                .with("available_balance", marketing.credits(BILL_CREDITS)));
        values.add(Json.object().with("id", PROMO_CREDITS).with("name", "Promotional SMS").with("is_active", true)
                .with("available_balance", marketing.credits(PROMO_CREDITS)));
        return Json.ok("Store credits").with("store-credits-values", values).with("credits-rates", rates());
    }

    /**
     * Credits paid through the gateway: credit_type_id, credits_value, payment_gateway_transaction_id.
     * The gateway must report that transaction paid, for at least what the credits cost; the
     * app's own "payment_status" is not taken on trust.
     */
    private static Object buyCredits(Request request) {
        BackendData.Store store = request.store();
        Marketing marketing = of(store);
        if (!request.text("credit_type_id").equals(PROMO_CREDITS)) {
            return Json.error(400, "Only promotional SMS credits can be bought");
        }
        int credits = request.integer("credits_value", 0);
        if (credits < MINIMUM_CREDITS) {
            return Json.error(400, "Please buy at least " + MINIMUM_CREDITS + " credits");
        }
        String transactionId = request.text("payment_gateway_transaction_id");
        Payments.Paid paid = Payments.find(store, transactionId);
        if (paid == null) {
            return Json.error(402, "Payment not received. No credits were added.");
        }
        if (paid.amount + 0.01 < price(credits)) {
            return Json.error(402, "The payment of Rs." + number(paid.amount) + " does not cover " + credits
                    + " credits (Rs." + number(price(credits)) + "). No credits were added.");
        }
        paid.used = true;
        marketing.purchases.add(new CreditPurchase(PROMO_CREDITS, credits, paid.amount, transactionId));
        int balance = marketing.credits(PROMO_CREDITS) + credits;
        marketing.credits.put(PROMO_CREDITS, balance);
        return Json.ok(credits + " credits added").with("available_balance", balance);
    }

    // ------------------------------------------------------------------ helpers

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, ANY_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** 500 for 500.0, 12.5 for 12.5. */
    static String number(double value) {
        double rounded = round2(value);
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
