// Stand-in for the app's backend: coins, the add-on packs paid with coins, referrals and reward points.
package stub.backend;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Coins, add-on packs and rewards.
 * <ul>
 * <li>Coins: a wallet per store. Coins are bought through the payment gateway at
 * {@link #RUPEES_PER_COIN} a coin (at least {@link #MINIMUM_RECHARGE}); a recharge is credited only
 * for a transaction the gateway reports as paid ({@link Payments}), for the coins that amount buys.
 * The history lists every recharge and every deduction with the balance after it.</li>
 * <li>Add-on packs (the older subscriptions): bought with coins for a month, a quarter, a year or
 * for life; while one runs its features are allowed on top of the plan's
 * ({@link SubscriptionApi}). Too few coins buy nothing; a running pack is renewed from its end.</li>
 * <li>Refer and earn: the store's referral link and the UPI ID its cash rewards go to, as the app
 * saved them. A store earns {@link #JOIN_POINTS} points for each store that signed up with its
 * referral and {@link #PLAN_POINTS} more when that store buys a plan; points (1 point = 1 rupee)
 * are redeemed for vouchers of the catalogue, never for more than the balance.</li>
 * </ul>
 */
public final class RewardsApi implements Area {

    static final double RUPEES_PER_COIN = 0.20;
    static final int MINIMUM_RECHARGE = 100;
    static final int JOIN_POINTS = 100;
    static final int PLAN_POINTS = 500;

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    /** An add-on pack sold for coins; packageType 0 month, 1 quarter, 2 year, 3 lifetime. */
    static final class AddOn {
        final int id;
        final String name;
        final String description;
        final int coins;
        final int packageType;
        final List<String> features;

        AddOn(int id, String name, String description, int coins, int packageType, String... features) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.coins = coins;
            this.packageType = packageType;
            this.features = Collections.unmodifiableList(Arrays.asList(features));
        }

        /** Days one purchase runs, 0 for a lifetime pack. */
        int days() {
            switch (packageType) {
                case 0: return 30;
                case 1: return 90;
                case 2: return 365;
                default: return 0;
            }
        }
    }

    static final List<AddOn> ADD_ONS = Collections.unmodifiableList(Arrays.asList(
            new AddOn(1, "Online Store", "Take orders online with delivery, banners and your store QR code.", 300, 0,
                    "OnlineStore_Orders_list", "OnlineStore_Settings", "OnlineStore_Generate_Store_QR",
                    "Online_store_picklist", "OnlineStore_Delivery", "OnlineStore_Banner"),
            new AddOn(2, "Staff Users", "Let your staff log in with their own rights.", 500, 1, "staff_numberofstaff"),
            new AddOn(3, "Bill Messages", "Send bills by email, SMS and WhatsApp.", 1000, 2,
                    "billigsettings_email", "billigsettings_sms", "billigsettings_whatsapp"),
            new AddOn(4, "Bulk Tools", "Upload and edit many products at once.", 2500, 3,
                    "ProductManagement_BulkUpload", "product_bulk_edit")));

    /** A voucher points can be redeemed for (its price in points). */
    static final class Voucher {
        final int id;
        final String name;
        final int points;

        Voucher(int id, String name, int points) {
            this.id = id;
            this.name = name;
            this.points = points;
        }
    }

    static final List<Voucher> VOUCHERS = Collections.unmodifiableList(Arrays.asList(
            new Voucher(1, "Shopping voucher Rs.100", 100),
            new Voucher(2, "Mobile recharge Rs.200", 200),
            new Voucher(3, "Fuel voucher Rs.500", 500)));

    /** One line of the coin wallet: a recharge (type 1) or a deduction (type 2). */
    static final class CoinEntry {
        final int service;
        final int type;
        final int coins;
        final int balanceAfter;
        final String description;
        final LocalDateTime at;

        CoinEntry(int service, int type, int coins, int balanceAfter, String description, LocalDateTime at) {
            this.service = service;
            this.type = type;
            this.coins = coins;
            this.balanceAfter = balanceAfter;
            this.description = description;
            this.at = at;
        }
    }

    /** A running (or ended) add-on pack of the store; start is the start of its current period. */
    static final class AddOnPurchase {
        final int id;
        final AddOn addOn;
        final LocalDateTime purchased;
        LocalDateTime start;
        int amountPaid;
        int transaction;

        AddOnPurchase(int id, AddOn addOn, LocalDateTime purchased) {
            this.id = id;
            this.addOn = addOn;
            this.purchased = purchased;
            this.start = purchased;
        }

        LocalDateTime end() {
            return addOn.days() == 0 ? null : start.plusDays(addOn.days());
        }

        boolean expired() {
            LocalDateTime end = end();
            return end != null && !LocalDateTime.now().isBefore(end);
        }
    }

    /** A voucher the store redeemed its points for. */
    static final class Redemption {
        final int id;
        final Voucher voucher;
        final LocalDateTime at;

        Redemption(int id, Voucher voucher, LocalDateTime at) {
            this.id = id;
            this.voucher = voucher;
            this.at = at;
        }
    }

    /** What the store keeps here. */
    static final class Wallet {
        final List<CoinEntry> coins = new ArrayList<>();
        final List<AddOnPurchase> addOns = new ArrayList<>();
        final List<Redemption> redemptions = new ArrayList<>();
        String referLink = "";
        String referUpi = "";

        int balance() {
            return coins.isEmpty() ? 0 : coins.get(coins.size() - 1).balanceAfter;
        }
    }

    /** A line of the points history. */
    private static final class PointsEntry {
        final String transactionId;
        final int points;
        final String description;
        final LocalDateTime at;

        PointsEntry(String transactionId, int points, String description, LocalDateTime at) {
            this.transactionId = transactionId;
            this.points = points;
            this.description = description;
            this.at = at;
        }
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v2/api/coins/", RewardsApi::coins);
        routes.get("/v2/api/coins/history/", RewardsApi::coinHistory);
        routes.post("/v2/api/coins/recharge/", RewardsApi::recharge);
        routes.get("/api/add-on/subscription/", RewardsApi::addOns);
        routes.get("/api/add-on/active/subscription/", RewardsApi::activeAddOns);
        routes.post("/api/add-on/buy/subscription/", request -> buyAddOn(request, data));
        routes.get("/api/common/refer/", RewardsApi::refer);
        routes.post("/api/common/refer/", RewardsApi::saveRefer);
        routes.get("/rewards/metrics/", request -> metrics(request, data));
        routes.get("/rewards/product_catalog/", RewardsApi::vouchers);
        routes.post("/rewards/redeem-points/", request -> redeem(request, data));
        routes.get("/rewards/history/", request -> pointsHistory(request, data));
        routes.get("/api/common/terms_and_conditions/", RewardsApi::terms);
    }

    // ------------------------------------------------------------------ for other areas and tests

    /** The features of the store's running add-on packs. */
    static List<String> addOnFeatures(BackendData.Store store) {
        List<String> features = new ArrayList<>();
        for (AddOnPurchase purchase : wallet(store).addOns) {
            if (!purchase.expired()) {
                features.addAll(purchase.addOn.features);
            }
        }
        return features;
    }

    /** For tests: the store recharged coins earlier (a paid recharge in its history). */
    public static void coinsBoughtEarlier(BackendData data, BackendData.Store store, int coins) {
        synchronized (data) {
            addCoins(store, 0, 1, coins, "Recharge via PayU");
        }
    }

    /** For tests: the store bought the add-on pack name earlier, its current period from start. */
    public static void addOnBoughtEarlier(BackendData data, BackendData.Store store, String name, LocalDateTime start) {
        synchronized (data) {
            for (AddOn addOn : ADD_ONS) {
                if (addOn.name.equals(name)) {
                    AddOnPurchase purchase = new AddOnPurchase(data.nextId("add_on_purchase"), addOn, start);
                    purchase.amountPaid = addOn.coins;
                    wallet(store).addOns.add(purchase);
                    return;
                }
            }
            throw new IllegalArgumentException("no add-on pack " + name);
        }
    }

    /** The store's coin balance. */
    public static int coinBalance(BackendData data, BackendData.Store store) {
        synchronized (data) {
            return wallet(store).balance();
        }
    }

    /** The store's reward points: earned from its referrals, less what it redeemed. */
    public static int pointsBalance(BackendData data, BackendData.Store store) {
        synchronized (data) {
            int points = 0;
            for (PointsEntry entry : points(data, store)) {
                points += entry.points;
            }
            return points;
        }
    }

    /** The referral UPI ID the store saved, "" for none. */
    public static String referUpi(BackendData data, BackendData.Store store) {
        synchronized (data) {
            return wallet(store).referUpi;
        }
    }

    /** The referral link the app saved for the store, "" for none. */
    public static String referLink(BackendData data, BackendData.Store store) {
        synchronized (data) {
            return wallet(store).referLink;
        }
    }

    /** The add-on pack names of the store that run now. */
    public static List<String> runningAddOns(BackendData data, BackendData.Store store) {
        synchronized (data) {
            List<String> names = new ArrayList<>();
            for (AddOnPurchase purchase : wallet(store).addOns) {
                if (!purchase.expired()) {
                    names.add(purchase.addOn.name);
                }
            }
            return names;
        }
    }

    // ------------------------------------------------------------------ coins

    /** The balance and the price list: what each add-on pack costs in coins. */
    private static Object coins(Request request) {
        List<Json> prices = new ArrayList<>();
        for (AddOn addOn : ADD_ONS) {
            prices.add(Json.object().with("name", addOn.name).with("description", addOn.description)
                    .with("coins", addOn.coins));
        }
        return Json.ok("Coins").with("coins", wallet(request.store()).balance()).with("static", prices);
    }

    /** Every recharge and deduction, newest first. */
    private static Object coinHistory(Request request) {
        List<CoinEntry> entries = new ArrayList<>(wallet(request.store()).coins);
        Collections.reverse(entries);
        List<Json> transactions = new ArrayList<>();
        for (CoinEntry entry : entries) {
            transactions.add(Json.object().with("service", entry.service)
                    .with("transaction_type", entry.type)
                    .with("coin_deducted", entry.coins)
                    .with("remaining_balance", entry.balanceAfter)
                    .with("description", entry.description)
                    .with("datetime_stamp", entry.at.format(STAMP)));
        }
        return Json.ok("Coin history").with("transaction", transactions);
    }

    /**
     * A recharge paid through the gateway: fields transaction_id, amount, payment_gateway, status
     * ("1" paid), coins. The coins credited are what the paid amount buys; the app's own coin
     * count is not taken on trust.
     */
    private static Object recharge(Request request) {
        BackendData.Store store = request.store();
        Payments.Paid paid = Payments.find(store, request.text("transaction_id"));
        if (paid == null || !request.text("status").equals("1")) {
            return Json.error(500, "Payment not received. No coins were added.");
        }
        if (Math.abs(request.decimal("amount", -1) - paid.amount) > 0.01) {
            return Json.error(500, "The amount does not match the payment.");
        }
        int coins = (int) Math.round(paid.amount / RUPEES_PER_COIN);
        if (coins < MINIMUM_RECHARGE) {
            return Json.error(500, "Please recharge at least " + MINIMUM_RECHARGE + " coins.");
        }
        paid.used = true;
        String gateway = request.text("payment_gateway").isEmpty() ? "online payment" : request.text("payment_gateway");
        addCoins(store, 0, 1, coins, "Recharge via " + gateway);
        return Json.ok(coins + " coins added to your wallet");
    }

    private static CoinEntry addCoins(BackendData.Store store, int service, int type, int coins, String description) {
        Wallet wallet = wallet(store);
        int balance = wallet.balance() + (type == 1 ? coins : -coins);
        CoinEntry entry = new CoinEntry(service, type, coins, balance, description, LocalDateTime.now());
        wallet.coins.add(entry);
        return entry;
    }

    // ------------------------------------------------------------------ add-on packs

    /** The packs on sale; is_active marks those the store runs now. */
    private static Object addOns(Request request) {
        List<String> running = new ArrayList<>();
        for (AddOnPurchase purchase : wallet(request.store()).addOns) {
            if (!purchase.expired()) {
                running.add(purchase.addOn.name);
            }
        }
        List<Json> packs = new ArrayList<>();
        for (AddOn addOn : ADD_ONS) {
            packs.add(Json.object().with("id", addOn.id).with("name", addOn.name).with("amount", addOn.coins)
                    .with("description", addOn.description).with("package_type", addOn.packageType)
                    .with("created_at", "2021-01-01T00:00:00")
                    .with("is_active", running.contains(addOn.name)));
        }
        return Json.ok("Add-on packs").with("subscription", packs);
    }

    /** The store's packs, running or ended, with the start of their current period. */
    private static Object activeAddOns(Request request) {
        BackendData.Store store = request.store();
        List<Json> packs = new ArrayList<>();
        for (AddOnPurchase purchase : wallet(store).addOns) {
            packs.add(Json.object().with("id", purchase.id)
                    .with("amount_paid", purchase.amountPaid)
                    .with("purchase_date", purchase.purchased.format(STAMP))
                    .with("datetime", purchase.start.format(STAMP))
                    .with("is_expired", purchase.expired())
                    .with("store", store.id)
                    .with("subscription", Json.object().with("name", purchase.addOn.name)
                            .with("amount", purchase.addOn.coins).with("package_type", purchase.addOn.packageType))
                    .with("transaction", purchase.transaction));
        }
        return Json.ok("Your add-on packs").with("subscription", packs);
    }

    /**
     * A pack bought with coins: fields subscription (the pack's id, or for renew=1 the id of the
     * store's purchase), amount and coin_value (its price in coins).
     */
    private static Object buyAddOn(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Wallet wallet = wallet(store);
        boolean renew = request.integer("renew", 0) == 1;
        int id = request.integer("subscription", 0);
        AddOnPurchase purchase = null;
        AddOn addOn;
        if (renew) {
            for (AddOnPurchase owned : wallet.addOns) {
                if (owned.id == id) {
                    purchase = owned;
                }
            }
            if (purchase == null) {
                return Json.error(400, "No such add-on pack of yours");
            }
            addOn = purchase.addOn;
            if (addOn.days() == 0) {
                return Json.error(400, "A lifetime pack needs no renewal");
            }
        } else {
            addOn = null;
            for (AddOn candidate : ADD_ONS) {
                if (candidate.id == id) {
                    addOn = candidate;
                }
            }
            if (addOn == null) {
                return Json.error(400, "No such add-on pack");
            }
            for (AddOnPurchase owned : wallet.addOns) {
                if (owned.addOn == addOn) {
                    if (!owned.expired()) {
                        return Json.error(400, "This package is already active");
                    }
                    purchase = owned;
                }
            }
        }
        if (request.integer("amount", -1) != addOn.coins) {
            return Json.error(400, "The price of " + addOn.name + " is " + addOn.coins + " coins");
        }
        if (wallet.balance() < addOn.coins) {
            return Json.error(400, "Insufficient coins. Please recharge your wallet.");
        }
        LocalDateTime now = LocalDateTime.now();
        CoinEntry entry = addCoins(store, addOn.id, 2, addOn.coins, (renew ? "Renewed " : "Subscribed ") + addOn.name);
        if (purchase == null) {
            purchase = new AddOnPurchase(data.nextId("add_on_purchase"), addOn, now);
            wallet.addOns.add(purchase);
        } else {
            // A running pack goes on from its end, an ended one from now.
            purchase.start = purchase.expired() ? now : purchase.end();
        }
        purchase.amountPaid = addOn.coins;
        purchase.transaction = wallet.coins.indexOf(entry) + 1;
        return Json.ok(addOn.name + " package subscribed successfully");
    }

    // ------------------------------------------------------------------ refer and earn

    private static Object refer(Request request) {
        BackendData.Store store = request.store();
        Wallet wallet = wallet(store);
        return Json.ok("Refer and earn").with("refer_link", wallet.referLink).with("refer_upi", wallet.referUpi)
                .with("referral_code", store.referralCode);
    }

    /** Saves refer_upi (the UPI ID rewards are paid to) or refer_code (the store's referral link). */
    private static Object saveRefer(Request request) {
        Wallet wallet = wallet(request.store());
        if (request.has("refer_upi")) {
            String upi = request.text("refer_upi").toLowerCase(Locale.ENGLISH);
            if (!upi.matches("[a-z0-9._-]{2,}@[a-z][a-z0-9]{1,}")) {
                return Json.error(400, "Invalid UPI ID");
            }
            wallet.referUpi = upi;
            return Json.ok("Your UPI ID " + upi + " is saved. Your referral rewards will be sent to it.");
        }
        if (request.has("refer_code")) {
            String link = request.text("refer_code");
            if (link.isEmpty()) {
                return Json.error(400, "The referral link is empty");
            }
            wallet.referLink = link;
            return Json.ok("Referral link saved");
        }
        return Json.error(400, "Nothing to save");
    }

    /** The ways of earning points and the store's balance. */
    private static Object metrics(Request request, BackendData data) {
        List<Json> ways = new ArrayList<>();
        ways.add(Json.object().with("name", "Refer a Friend")
                .with("description", "Share your referral link. You earn " + JOIN_POINTS
                        + " points when a store signs up with it.")
                .with("image", ""));
        ways.add(Json.object().with("name", "Referral buys a plan")
                .with("description", "You earn " + PLAN_POINTS + " more points when a store you referred buys a plan.")
                .with("image", ""));
        int balance = 0;
        for (PointsEntry entry : points(data, request.store())) {
            balance += entry.points;
        }
        return Json.ok("Rewards").with("reward", ways).with("pogo_points", Json.object().with("pogo_points", balance));
    }

    private static Object vouchers(Request request) {
        List<Json> catalog = new ArrayList<>();
        for (Voucher voucher : VOUCHERS) {
            catalog.add(Json.object().with("id", voucher.id).with("catalog_product_name", voucher.name)
                    .with("selling_price", voucher.points).with("image", ""));
        }
        return Json.ok("Redeem points").with("product_catalog", catalog);
    }

    /** Redeems points for the voucher product_id; never more than the balance. */
    private static Object redeem(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Voucher voucher = null;
        for (Voucher candidate : VOUCHERS) {
            if (candidate.id == request.integer("product_id", 0)) {
                voucher = candidate;
            }
        }
        if (voucher == null) {
            return Json.error(400, "No such voucher");
        }
        int balance = 0;
        for (PointsEntry entry : points(data, store)) {
            balance += entry.points;
        }
        if (balance < voucher.points) {
            return Json.error(400, "You don't have enough points.");
        }
        wallet(store).redemptions.add(new Redemption(data.nextId("redemption"), voucher, LocalDateTime.now()));
        return Json.ok(voucher.points + " points redeemed for " + voucher.name);
    }

    private static Object pointsHistory(Request request, BackendData data) {
        List<PointsEntry> entries = points(data, request.store());
        entries.sort(Comparator.comparing((PointsEntry entry) -> entry.at).reversed());
        List<Json> history = new ArrayList<>();
        for (PointsEntry entry : entries) {
            history.add(Json.object().with("transaction_id", entry.transactionId)
                    .with("earn_points", String.valueOf(entry.points))
                    .with("description", entry.description)
                    .with("date", entry.at.format(DAY)));
        }
        return Json.ok("Rewards history").with("history", history);
    }

    /**
     * The points of the store: earned from the stores that signed up with its referral (and
     * bought a plan), less the vouchers it redeemed.
     */
    private static List<PointsEntry> points(BackendData data, BackendData.Store store) {
        List<PointsEntry> entries = new ArrayList<>();
        for (BackendData.Store other : data.stores()) {
            if (other == store || other.referredBy.isEmpty() || !other.referredBy.equalsIgnoreCase(store.referralCode)) {
                continue;
            }
            LocalDateTime joined = LocalDateTime.ofInstant(Instant.ofEpochMilli(other.createdAt), ZoneId.systemDefault());
            entries.add(new PointsEntry("JOIN" + other.id, JOIN_POINTS, other.businessName + " joined with your referral", joined));
            SubscriptionApi.Purchase firstPaid = null;
            for (SubscriptionApi.Purchase purchase : SubscriptionApi.plans(other).purchases) {
                if (purchase.amountPaid > 0 && firstPaid == null) {
                    firstPaid = purchase;
                }
            }
            if (firstPaid != null) {
                entries.add(new PointsEntry("PLAN" + other.id, PLAN_POINTS, other.businessName + " bought a plan",
                        firstPaid.purchased.atStartOfDay()));
            }
        }
        for (Redemption redemption : wallet(store).redemptions) {
            entries.add(new PointsEntry("RDM" + redemption.id, -redemption.voucher.points,
                    "Redeemed for " + redemption.voucher.name, redemption.at));
        }
        return entries;
    }

    /** The terms of the rewards programme (the only screen that asks, "rewards"). */
    private static Object terms(Request request) {
        if (!request.text("screen").equals("rewards")) {
            return Json.error(400, "No terms for this screen");
        }
        List<Json> terms = new ArrayList<>();
        terms.add(Json.object().with("name", "Rewards Terms and Conditions")
                .with("text", "<p>You earn " + JOIN_POINTS + " points for every store that signs up with your referral link, and "
                        + PLAN_POINTS + " points more when that store buys a plan.</p>"
                        + "<p>1 point is worth 1 rupee. Points are redeemed for the vouchers listed in the app; a voucher is sent "
                        + "to your registered mobile number.</p>"
                        + "<p>Cash rewards are paid to the UPI ID you save for rewards.</p>"));
        return Json.ok("Terms").with("terms", terms);
    }

    static Wallet wallet(BackendData.Store store) {
        return store.part(Wallet.class, Wallet::new);
    }
}
