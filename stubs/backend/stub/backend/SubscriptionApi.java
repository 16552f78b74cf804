// Stand-in for the app's backend: the store's plan and what it allows.
package stub.backend;

import static stub.backend.Json.round2;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Subscription: the plans on sale, the store's plan and its purchases, and which features the
 * plan in force allows (a new store is on the free plan, which allows billing, its product list,
 * customers and the basic settings), plus the features of its coin-paid add-on packs
 * ({@link RewardsApi}) and whether a trial runs.
 * <p>
 * A plan is bought for a month (30 days) or a year (365 days) and runs until its expiry date; on
 * that day it has ended and the store is back on the free plan. Buying needs a payment the
 * gateway reports as paid ({@link Payments}); the backend charges the plan's price, less the
 * unused days of a running other plan (or period) at its daily rate, and works out the expiry
 * itself: a renewal at full price runs on from the running plan's expiry, anything else from
 * today. A plan not dearer than the running one cannot replace it.
 */
public final class SubscriptionApi implements Area {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** A plan as it is sold: its prices per month and per year (0: not sold for that period). */
    static final class Offer {
        final int id;
        final String plan;
        final String label;
        final String description;
        final double monthlyMrp;
        final double monthlySelling;
        final double yearlyMrp;
        final double yearlySelling;

        Offer(int id, String plan, String label, String description, double monthlyMrp, double monthlySelling,
              double yearlyMrp, double yearlySelling) {
            this.id = id;
            this.plan = plan;
            this.label = label;
            this.description = description;
            this.monthlyMrp = monthlyMrp;
            this.monthlySelling = monthlySelling;
            this.yearlyMrp = yearlyMrp;
            this.yearlySelling = yearlySelling;
        }

        boolean free() {
            return monthlySelling <= 0 && yearlySelling <= 0;
        }
    }

    /** The plans on sale, one for each plan of {@link Seed#PLANS}. */
    static final List<Offer> OFFERS = Collections.unmodifiableList(Arrays.asList(
            new Offer(1, Seed.FREE_PLAN, "Basic", "Billing, your product list, customers and the basic settings.",
                    0, 0, 0, 0),
            new Offer(2, Seed.PREMIUM_PLAN, "Most popular",
                    "Everything in the app: stock and suppliers, all reports, the online store, staff users and bill messages.",
                    499, 399, 5988, 3999)));

    /** A plan the store bought. */
    static final class Purchase {
        final int id;
        final Offer offer;
        final LocalDate purchased;
        final LocalDate expires;
        final double mrp;
        final double sellingPrice;
        final double amountPaid;
        final String transactionId;

        Purchase(int id, Offer offer, LocalDate purchased, LocalDate expires, double mrp, double sellingPrice,
                 double amountPaid, String transactionId) {
            this.id = id;
            this.offer = offer;
            this.purchased = purchased;
            this.expires = expires;
            this.mrp = mrp;
            this.sellingPrice = sellingPrice;
            this.amountPaid = amountPaid;
            this.transactionId = transactionId;
        }

        /** Whole days the plan still runs; 0 on its expiry day and after. */
        long daysLeft() {
            return Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), expires));
        }
    }

    /** The store's plan purchases, oldest first. */
    static final class Plans {
        final List<Purchase> purchases = new ArrayList<>();

        Purchase latest() {
            return purchases.isEmpty() ? null : purchases.get(purchases.size() - 1);
        }
    }

    /** The name, description and help video of every feature, in the order of {@link Seed#FEATURES}. */
    private static final String[][] FEATURE_TEXTS = {
            {"Product list", "Add, edit and search your products with prices and stock."},
            {"Product database", "Add products from the ready master catalogue of your business."},
            {"Bulk upload", "Upload many products at once from an Excel sheet."},
            {"Purchase orders", "See the purchase orders sent to your suppliers."},
            {"Bulk edit", "Change prices and stock of many products together."},
            {"Categories", "Group your products in categories."},
            {"Opening stock", "Enter the stock you start with."},
            {"Stock with purchase orders", "Receive stock against purchase orders (GRN)."},
            {"Suppliers", "Keep your suppliers and the products they deliver."},
            {"Wastage", "Remove damaged or expired stock."},
            {"Customers", "Keep your customers and their udhaar (credit)."},
            {"Sales report", "Your sales by day, bill and payment mode."},
            {"Stock report", "Stock in hand and stock summary."},
            {"Customer report", "All your customers and what they bought."},
            {"Inventory report", "The value of your inventory."},
            {"Top selling products", "Which products sell the most."},
            {"Customers not visited", "Customers who have not come back for a while."},
            {"Top spenders", "Customers who spend the most."},
            {"Invoice-wise sale", "Every bill of a day with its totals."},
            {"Online orders", "Take orders from your online store."},
            {"Online store settings", "Set up your online store and its theme."},
            {"Store QR code", "A QR code that opens your online store."},
            {"Pick list", "Pick lists for online orders."},
            {"Your own domain", "Open your online store on your own web address."},
            {"Delivery", "Delivery area, charges and minimum order."},
            {"Store banners", "Banners on your online store."},
            {"Store profile", "Your store's name, address, logo and GST."},
            {"Billing settings", "Bill layout, tax and round off."},
            {"Mosambee card machine", "Take card payments on a Mosambee machine."},
            {"Payment modes", "Choose the payment modes of your bills."},
            {"Digital payments", "Collect payments with payment links."},
            {"App language", "Use the app in your language."},
            {"Printer", "Print bills on a thermal printer."},
            {"Custom invoice", "Your own invoice types and numbering."},
            {"Mswipe", "Take card payments on an Mswipe machine."},
            {"UPI payments", "Collect payments on your UPI ID."},
            {"Mswipe payments", "Mswipe as a payment mode of your bills."},
            {"MobiKwik payments", "MobiKwik as a payment mode of your bills."},
            {"Paytm payments", "Paytm as a payment mode of your bills."},
            {"Staff users", "Let your staff log in with their own rights."},
            {"Bills by email", "Send bills to your customers by email."},
            {"Bills by SMS", "Send bills to your customers by SMS."},
            {"Bills on WhatsApp", "Send bills to your customers on WhatsApp."}};

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/subscription/permission/", SubscriptionApi::features);
        routes.get("/v1/api/subscription/v2/trial/", SubscriptionApi::trial);
        routes.get("/v1/api/subscription/v2/", SubscriptionApi::plans);
        routes.get("/v1/api/subscription/details/", SubscriptionApi::details);
        routes.post("/v1/api/subscription/purchase/", request -> purchase(request, data));
    }

    // ------------------------------------------------------------------ for tests

    /**
     * For tests: the store bought plan earlier, for the days from purchased to expires (an
     * expired plan when expires is today or before), at the plan's monthly price.
     */
    public static void boughtEarlier(BackendData data, BackendData.Store store, String plan, LocalDate purchased, LocalDate expires) {
        synchronized (data) {
            Offer offer = offerOf(plan);
            if (offer == null || offer.free()) {
                throw new IllegalArgumentException("not a plan on sale: " + plan);
            }
            double price = offer.monthlySelling > 0 ? offer.monthlySelling : offer.yearlySelling;
            double mrp = offer.monthlySelling > 0 ? offer.monthlyMrp : offer.yearlyMrp;
            plans(store).purchases.add(new Purchase(data.nextId("plan_purchase"), offer, purchased, expires, mrp, price, price, ""));
            store.plan = offer.plan;
            planInForce(store);
        }
    }

    /** The expiry date of the store's last plan purchase, or null when it bought none. */
    public static LocalDate expiryOfLastPurchase(BackendData data, BackendData.Store store) {
        synchronized (data) {
            Purchase latest = plans(store).latest();
            return latest == null ? null : latest.expires;
        }
    }

    /**
     * The plan the store is on now: a bought plan whose expiry date has come ends, and the store
     * is then back on the free plan.
     */
    static Seed.Plan planInForce(BackendData.Store store) {
        if (!Seed.FREE_PLAN.equals(store.plan)) {
            Purchase latest = plans(store).latest();
            if (latest != null && latest.offer.plan.equals(store.plan) && latest.daysLeft() == 0) {
                store.plan = Seed.FREE_PLAN;
            }
        }
        return Seed.plan(store.plan);
    }

    // ------------------------------------------------------------------ routes

    private static Object features(Request request) {
        BackendData.Store store = request.store();
        Seed.Plan plan = planInForce(store);
        List<String> addOns = RewardsApi.addOnFeatures(store);
        List<Json> features = new ArrayList<>();
        for (String feature : Seed.FEATURES) {
            features.add(Json.object().with("permission_name", feature)
                    .with("subscription_name", plan.name)
                    .with("has_permission", plan.allows(feature) || addOns.contains(feature)));
        }
        return Json.ok("Subscription permissions").with("permission", features);
    }

    private static Object trial(Request request) {
        BackendData.Store store = request.store();
        return Json.ok(store.onTrial() ? "Trial running" : "No trial")
                .with("trial", store.onTrial())
                .with("trial_days_left", trialDaysLeft(store))
                .with("plan", planInForce(store).name);
    }

    /** Whole days left of the trial, 0 when none runs. */
    static long trialDaysLeft(BackendData.Store store) {
        long left = store.trialEndsAt - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + DAY_MS - 1) / DAY_MS;
    }

    /**
     * The plans on sale (check_status marks the one in force) and the store's current
     * subscription: its last purchase, expired or not, so an ended plan can be renewed.
     */
    private static Object plans(Request request) {
        BackendData.Store store = request.store();
        Seed.Plan plan = planInForce(store);
        String type = request.text("subscription_type");
        List<Json> offers = new ArrayList<>();
        for (Offer offer : OFFERS) {
            if (type.isEmpty() || type.equals("0")) {
                offers.add(offerJson(offer).with("check_status", offer.plan.equals(plan.name)));
            }
        }
        List<Json> current = new ArrayList<>();
        Purchase latest = plans(store).latest();
        if (latest != null) {
            current.add(Json.object().with("id", latest.id)
                    .with("subscription", offerJson(latest.offer))
                    .with("purchase_date", latest.purchased.toString())
                    .with("expiry_date", latest.expires.toString())
                    .with("mrp", latest.mrp)
                    .with("selling_price", latest.sellingPrice)
                    .with("is_expired", latest.daysLeft() == 0));
        }
        return Json.ok("Subscriptions").with("help", "")
                .with("current_subscription", current)
                .with("subscription", offers);
    }

    /** A plan with every feature of the app, active (1) where the plan has it. */
    private static Object details(Request request) {
        Offer offer = offer(request.integer("subscription_id", 0));
        if (offer == null) {
            return Json.error(400, "No such plan");
        }
        Seed.Plan plan = Seed.plan(offer.plan);
        List<Json> permissions = new ArrayList<>();
        for (int i = 0; i < Seed.FEATURES.size(); i++) {
            String feature = Seed.FEATURES.get(i);
            permissions.add(Json.object().with("id", i + 1)
                    .with("name", FEATURE_TEXTS[i][0])
                    .with("description", FEATURE_TEXTS[i][1])
                    .with("image", "")
                    .with("video_url", "")
                    .with("new_feature", false)
                    .with("field1", feature)
                    .with("field2", "")
                    .with("display_order", i + 1)
                    .with("active", plan.allows(feature) ? 1 : 0));
        }
        List<Json> subscription = new ArrayList<>();
        subscription.add(offerJson(offer));
        return Json.ok("Subscription details").with("subscription", subscription).with("master_permission", permissions);
    }

    /**
     * A plan bought: fields subscription_id, selling_price (the plan's monthly or yearly price),
     * mrp, sub_type, expiry_date (the app's own reckoning; the backend works it out itself),
     * trial, and payment_response (the gateway's answer). The payment must be one the gateway
     * reports as paid, for at least what the backend charges.
     */
    private static Object purchase(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Offer offer = offer(request.integer("subscription_id", 0));
        if (offer == null) {
            return Json.error(400, "No such plan");
        }
        if (offer.free()) {
            return Json.error(400, "The free plan needs no purchase");
        }
        double price = request.decimal("selling_price", -1);
        boolean yearly;
        if (offer.yearlySelling > 0 && price == offer.yearlySelling) {
            yearly = true;
        } else if (offer.monthlySelling > 0 && price == offer.monthlySelling) {
            yearly = false;
        } else {
            return Json.error(400, "The price does not match the plan");
        }
        Payments.Paid paid = Payments.find(store, Payments.successfulTransaction(request.text("payment_response")));
        if (paid == null) {
            return Json.error(400, "Payment not received. The plan was not bought.");
        }

        planInForce(store);
        LocalDate today = LocalDate.now();
        Purchase latest = plans(store).latest();
        Purchase running = latest != null && latest.daysLeft() > 0 ? latest : null;
        LocalDate start = today;
        if (running != null && running.offer == offer && paid.amount >= price - 0.01) {
            // A renewal at the full price: the new period follows the running one.
            start = running.expires;
        } else if (running != null) {
            if (price <= running.sellingPrice) {
                return Json.error(400, "You can not move to a cheaper plan while your current plan is active.");
            }
            double charge = round2(price - credit(running, today));
            if (paid.amount < charge - 0.01) {
                return Json.error(400, "The payment is less than the price of the plan.");
            }
        } else if (paid.amount < price - 0.01) {
            return Json.error(400, "The payment is less than the price of the plan.");
        }

        paid.used = true;
        LocalDate expires = start.plusDays(yearly ? 365 : 30);
        double mrp = yearly ? offer.yearlyMrp : offer.monthlyMrp;
        plans(store).purchases.add(new Purchase(data.nextId("plan_purchase"), offer, today, expires, mrp, price,
                paid.amount, paid.transactionId));
        store.plan = offer.plan;
        return Json.ok("Your " + offer.plan + " plan is active till " + expires);
    }

    /**
     * What the unused days of the running plan are worth, at its daily rate rounded to paise:
     * 399 for 30 days with 10 days left gives 13.30 x 10 = 133.
     */
    static double credit(Purchase running, LocalDate today) {
        long total = ChronoUnit.DAYS.between(running.purchased, running.expires);
        long left = ChronoUnit.DAYS.between(today, running.expires);
        if (total <= 0 || left <= 0) {
            return 0;
        }
        return round2(round2(running.sellingPrice / total) * left);
    }

    private static Json offerJson(Offer offer) {
        return Json.object().with("id", offer.id)
                .with("name", offer.plan)
                .with("description", offer.description)
                .with("image", "")
                .with("field1", offer.label)
                .with("subscription_type", "0")
                .with("monthly_mrp", offer.monthlyMrp)
                .with("monthly_selling", offer.monthlySelling)
                .with("yearly_mrp", offer.yearlyMrp)
                .with("yearly_selling", offer.yearlySelling);
    }

    static Offer offer(int id) {
        for (Offer offer : OFFERS) {
            if (offer.id == id) {
                return offer;
            }
        }
        return null;
    }

    static Offer offerOf(String plan) {
        for (Offer offer : OFFERS) {
            if (offer.plan.equals(plan)) {
                return offer;
            }
        }
        return null;
    }

    static Plans plans(BackendData.Store store) {
        return store.part(Plans.class, Plans::new);
    }
}
