// Stand-in for the app's backend: the store's online store (its web shop), the shop's orders and banners.
package stub.backend;

import static stub.backend.Json.number;
import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Online store: the store's web shop on this backend (its page, "/store/&lt;slug&gt;/", and the
 * route a shopper's order comes in by, "/store/&lt;slug&gt;/order/"), the shop's settings (taking
 * orders, delivery, theme, payment modes, own domain, billing of its orders in the app), its
 * orders, their pick lists, and the shop's banners.
 * <p>
 * A store's web shop opens once the platform's team has activated it: the store asks for it
 * from the app, and the team's approval is not rebuilt here ({@link #activate} stands for it, so
 * only a test or a run calls it). A shopper's order then follows its statuses: 0 pending, 2
 * accepted, 1 ready for delivery (its bill is made), 4 delivered, or 5 rejected with a reason. An
 * order is a sale once: its bill, made from the app's cart or (with billing off) when it is
 * delivered, is kept with the store's bills and lowers the stock of what was sold.
 * <p>
 * Push (FCM) is not rebuilt either: what the backend would push to the store's devices (a new
 * order, the shop going live) is kept in {@link Shop#pushes}, and a test delivers it to the app
 * as FCM would. Digital payment of an order needs the payment gateway, which is not rebuilt, so
 * an order is never marked paid online here.
 */
public final class OnlineStoreApi implements Area {

    public static final int PENDING = 0, READY = 1, ACCEPTED = 2, DELIVERED = 4, REJECTED = 5;

    /** The payment modes a shopper may pick, by the id the app's switches use. */
    static final int CASH = 0, DIGITAL = 1;
    static final String CASH_MODE = "Cash", DIGITAL_MODE = "Online Payment";

    /** The push action the app's messaging service turns into a new-order notification with sound. */
    public static final String NEW_ORDER_ACTION = "com.app.fragment.myonlinestore";
    /** The push action that opens the online store screen. */
    public static final String ONLINE_STORE_ACTION = "com.app.onlinestorehome";

    /** Reasons a shop may give for rejecting an order; the last one asks for the shop's own words. */
    static final String[] REJECTION_REASONS = {"Items are out of stock", "The store is closed now",
            "We do not deliver to this address", "Other"};
    static final int OTHER_REASON_ID = 4;

    /** Share texts for the store's link; the app fills in the store's name and link. */
    static final String[] SHARE_MESSAGES = {
            "Dear Customer, you can now order from <store_name> online: <store_url>",
            "Order your daily needs from <store_name> and get them delivered home. Visit <store_url>",
            "<store_name> is online! Browse our products and place your order at <store_url>"};

    /** A banner of the gallery stores pick from: name, its lines of text, where they sit, colours. */
    static final class MasterBanner {
        final int id;
        final String name;
        final String text1;
        final String text2;
        final String text3;
        final String textPosition;
        final Color top;
        final Color bottom;

        MasterBanner(int id, String name, String text1, String text2, String text3, String textPosition, Color top, Color bottom) {
            this.id = id;
            this.name = name;
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.textPosition = textPosition;
            this.top = top;
            this.bottom = bottom;
        }
    }

    static final List<MasterBanner> MASTER_BANNERS = Collections.unmodifiableList(Arrays.asList(
            new MasterBanner(1, "Fresh Vegetables", "Farm fresh", "Vegetables every morning", "Order now", "left", new Color(0x2E7D32), new Color(0xA5D6A7)),
            new MasterBanner(2, "Fruits", "Seasonal fruits", "Picked for you", "", "right", new Color(0xE65100), new Color(0xFFCC80)),
            new MasterBanner(3, "Grocery Sale", "Big savings", "On your monthly grocery", "Up to 20% off", "center", new Color(0x1565C0), new Color(0x90CAF9)),
            new MasterBanner(4, "Home Delivery", "Home delivery", "Right to your door", "", "left", new Color(0x6A1B9A), new Color(0xCE93D8)),
            new MasterBanner(5, "Festive Offers", "Festive offers", "Sweets, dry fruits and gifts", "", "center", new Color(0xC62828), new Color(0xEF9A9A)),
            new MasterBanner(6, "New Arrivals", "New arrivals", "See what is new in store", "", "right", new Color(0x00695C), new Color(0x80CBC4))));

    /** One line of an order: what the shopper ordered and, once billed, what the shop supplied. */
    public static final class OrderLine {
        public final int productId;
        public final int variantId;
        public final int priceStockId;
        public final String name;
        public final String size;
        public final double mrp;
        public final double sellingPrice;
        /** What the shopper ordered. */
        public final double ordered;
        /** What is in the order now: the shop may lower it before the bill, never raise it. */
        public double quantity;

        OrderLine(BackendData.Product product, BackendData.Variant variant, BackendData.PriceStock priceStock, double quantity) {
            this.productId = product.id;
            this.variantId = variant.id;
            this.priceStockId = priceStock.id;
            this.name = product.name;
            this.size = variant.name;
            this.mrp = priceStock.onlineMrp;
            this.sellingPrice = priceStock.onlineSellingPrice;
            this.ordered = quantity;
            this.quantity = quantity;
        }
    }

    /** A shopper's order. */
    public static final class Order {
        public final int id;
        public int status = PENDING;
        public String customerName = "";
        public String customerPhone = "";
        public String address = "";
        /** The shopper's note to the store. */
        public String note = "";
        /** 0 store pickup, 1 home delivery. */
        public int orderType;
        public String paymentMode = CASH_MODE;
        public boolean paid;
        public double deliveryCharges;
        public double discount;
        public String couponCode = "";
        /** Why the store rejected it ("" while it is not rejected). */
        public String rejection = "";
        public long placedAt = System.currentTimeMillis();
        /** Id of the bill made for it among the store's bills, 0 before. */
        public int invoiceId;
        public final List<OrderLine> lines = new ArrayList<>();

        Order(int id) {
            this.id = id;
        }

        public double subTotal() {
            double sum = 0;
            for (OrderLine line : lines) {
                sum += line.sellingPrice * line.quantity;
            }
            return round2(sum);
        }

        public double total() {
            double subTotal = subTotal();
            return round2(subTotal + deliveryCharges - Math.min(discount, subTotal));
        }
    }

    /** A banner of the store's web shop. */
    public static final class Banner {
        public final int id;
        public String name = "";
        public int categoryId;
        public int displayOrder = 1;
        public boolean enabled = true;
        public String text1 = "", text2 = "", text3 = "", textPosition = "";
        byte[] mobileImage;
        byte[] desktopImage;

        Banner(int id) {
            this.id = id;
        }
    }

    /** What this area keeps per store. */
    public static final class Shop {
        /** The store asked the team to open its web shop. */
        public boolean requested;
        /** The team opened it. */
        public boolean active;
        /** The store's own domain for the shop, "" for none. */
        public String domain = "";
        public final List<Order> orders = new ArrayList<>();
        public final List<Banner> banners = new ArrayList<>();
        /** The push messages sent to the store's devices, oldest first (their data payload). */
        public final List<Map<String, String>> pushes = new ArrayList<>();

        public Order order(int orderId) {
            for (Order order : orders) {
                if (order.id == orderId) {
                    return order;
                }
            }
            return null;
        }

        Banner banner(int bannerId) {
            for (Banner banner : banners) {
                if (banner.id == bannerId) {
                    return banner;
                }
            }
            return null;
        }
    }

    @Override
    public void register(Routes routes, BackendData data) {
        // The web shop, as shoppers reach it.
        routes.get("/store/{slug}/", request -> shopPage(request, data)).open();
        routes.post("/store/{slug}/order/", request -> placeOrder(request, data)).open();
        routes.get("/media/online-banner/{file}", OnlineStoreApi::masterBannerPicture).open();
        routes.get("/media/store-banner/{file}", request -> storeBannerPicture(request, data)).open();

        // The store's side, from the app.
        routes.get("/api/online-store/request-status/", OnlineStoreApi::activationStatus);
        routes.post("/api/online-store/request-status/", OnlineStoreApi::requestActivation);
        routes.get("/api/online-store/online-store/", OnlineStoreApi::settings);
        routes.post("/api/online-store/online-store/", OnlineStoreApi::updateFromDashboard);
        routes.get("/api/online-store/home/", OnlineStoreApi::today);
        routes.get("/api/common/store_link_msg/", OnlineStoreApi::shareMessages);
        routes.post("api/online-store/update/settings/", OnlineStoreApi::deliverySettings);
        routes.post("api/online-store/online_order_enable_disable/", OnlineStoreApi::billing);
        routes.get("api/online-store/online_store_update_default_view/", OnlineStoreApi::defaultView);
        routes.post("/api/online-store/update_store_domain/", request -> domain(request, data));
        routes.get("/api/online-store/get_online_store_payment_modes/", OnlineStoreApi::paymentModes);
        routes.get("api/online-store/online_store_enable_disable_payment_modes/", OnlineStoreApi::switchPaymentMode);
        routes.get("/api/online-store/update_store_payment/", OnlineStoreApi::switchDigitalPayment);

        routes.get("/api/online-store/store/orderV2/", OnlineStoreApi::orders);
        routes.get("/api/online-store/store/order/delivered/", OnlineStoreApi::ordersByStatus);
        routes.get("/api/online-store/customer/order/details/", OnlineStoreApi::orderDetails);
        routes.get("/api/online-store/rejection-reason/", OnlineStoreApi::rejectionReasons);
        routes.get("/api/online-store/update-order/", request -> updateOrder(request, data));
        routes.post("api/online-store/update_online_order/", request -> billOrder(request, data));
        routes.get("/api/online-store/item_list/", OnlineStoreApi::itemPickList);
        routes.get("/api/online-store/order_item_list/", OnlineStoreApi::orderPickList);

        routes.get("/api/online-store/store-banner/", OnlineStoreApi::storeBanners);
        routes.post("/api/online-store/store-banner/", request -> addBanner(request, data));
        routes.put("/api/online-store/store-banner/", OnlineStoreApi::editBanner);
        routes.delete("/api/online-store/store-banner/", OnlineStoreApi::deleteBanner);
        routes.get("/api/online-store/master-banner/", OnlineStoreApi::masterBanners);
    }

    static Shop shop(BackendData.Store store) {
        return store.part(Shop.class, Shop::new);
    }

    // ------------------------------------------------------------------ for tests and runs

    /**
     * The platform's team opens the store's web shop (its review is not rebuilt, so only a test or
     * a run calls this); the store's devices are told by push.
     */
    public static void activate(BackendData data, BackendData.Store store) {
        synchronized (data) {
            Shop shop = shop(store);
            shop.active = true;
            Map<String, String> push = new LinkedHashMap<>();
            push.put("action", ONLINE_STORE_ACTION);
            push.put("title", "Your online store is live");
            push.put("body", "Share your store link and start taking orders online.");
            shop.pushes.add(push);
        }
    }

    /** The push messages sent to the store's devices so far (FCM, not rebuilt, would deliver them). */
    public static List<Map<String, String>> pushesTo(BackendData data, BackendData.Store store) {
        synchronized (data) {
            List<Map<String, String>> pushes = new ArrayList<>();
            for (Map<String, String> push : shop(store).pushes) {
                pushes.add(new LinkedHashMap<>(push));
            }
            return pushes;
        }
    }

    /** What the backend keeps of the store's online store. */
    public static Shop shopOf(BackendData data, BackendData.Store store) {
        synchronized (data) {
            return shop(store);
        }
    }

    /** The store's order with this id, or null. */
    public static Order order(BackendData data, BackendData.Store store, int orderId) {
        synchronized (data) {
            return shop(store).order(orderId);
        }
    }

    /** The store's part of its web shop's address: its name in lower case and its id, "asha-stores-101". */
    public static String slug(BackendData.Store store) {
        String name = store.businessName == null ? "" : store.businessName.toLowerCase(Locale.ENGLISH)
                .replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
        return (name.isEmpty() ? "shop" : name) + "-" + store.id;
    }

    /** The web shop's address without the store's part; the app appends store_url to it. */
    static String shopBase(Request request) {
        return request.baseUrl() + "store/";
    }

    private static BackendData.Store storeBySlug(BackendData data, String slug) {
        for (BackendData.Store store : data.stores()) {
            if (slug(store).equals(slug)) {
                return store;
            }
        }
        return null;
    }

    /** The "{slug}" segment of "store/{slug}/..." paths. */
    private static String slugOf(Request request) {
        String[] parts = request.path().split("/");
        return parts.length > 1 ? parts[1] : "";
    }

    // ------------------------------------------------------------------ the web shop

    /** The shop's page: the store and what it sells online, with prices. */
    private static Object shopPage(Request request, BackendData data) {
        BackendData.Store store = storeBySlug(data, slugOf(request));
        if (store == null || !shop(store).active) {
            return Reply.notFound("online store " + slugOf(request));
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(store.businessName)).append("</title></head><body><h1>").append(escape(store.businessName))
                .append("</h1><p>").append(escape(store.address)).append("</p>");
        if (!Boolean.TRUE.equals(store.onlineStore.get("online_order"))) {
            html.append("<p>The store is not taking online orders now.</p>");
        }
        html.append("<ul>");
        for (BackendData.Product product : store.products) {
            if (!product.online || !product.published) {
                continue;
            }
            for (BackendData.Variant variant : product.variants) {
                if (variant.priceStocks.isEmpty()) {
                    continue;
                }
                html.append("<li>").append(escape(product.name)).append(variant.name.isEmpty() ? "" : ", " + escape(variant.name))
                        .append(": Rs ").append(variant.priceStocks.get(0).onlineSellingPrice).append("</li>");
            }
        }
        html.append("</ul></body></html>");
        return Reply.bytes("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A shopper's order from the web shop (form or JSON fields): name, phone, address, order_type
     * (0 store pickup, 1 home delivery), payment_mode (Cash or Online Payment), note, and items, a
     * JSON list of {"variant_id", "quantity"}. The shop must be open and taking orders, every item
     * sold online, and the service and payment mode offered; home delivery adds the delivery
     * charges and needs the minimum order unless the store delivers below it. The store's devices
     * are told by push.
     */
    private static Object placeOrder(Request request, BackendData data) {
        BackendData.Store store = storeBySlug(data, slugOf(request));
        if (store == null || !shop(store).active) {
            return Json.error(404, "No such online store");
        }
        Map<String, Object> settings = store.onlineStore;
        if (!Boolean.TRUE.equals(settings.get("online_order"))) {
            return Json.error(400, store.businessName + " is not taking online orders now");
        }
        String name = request.text("name");
        String phone = request.text("phone");
        if (name.isEmpty()) {
            return Json.error(400, "Please enter your name");
        }
        if (!phone.matches("\\d{10}")) {
            return Json.error(400, "Please enter a 10 digit mobile number");
        }
        List<Map<String, Object>> items = jsonList(request.text("items"));
        if (items == null || items.isEmpty()) {
            return Json.error(400, "Add at least one item to your order");
        }
        List<OrderLine> lines = new ArrayList<>();
        for (Map<String, Object> item : items) {
            int variantId = (int) number(item.get("variant_id"));
            double quantity = number(item.get("quantity"));
            BackendData.Product product = null;
            BackendData.Variant variant = null;
            for (BackendData.Product candidate : store.products) {
                for (BackendData.Variant candidateVariant : candidate.variants) {
                    if (candidateVariant.id == variantId) {
                        product = candidate;
                        variant = candidateVariant;
                    }
                }
            }
            if (variant == null || variant.priceStocks.isEmpty() || !product.online || !product.published) {
                return Json.error(400, "Item " + variantId + " is not sold online");
            }
            if (quantity <= 0) {
                return Json.error(400, "Please choose how many of " + product.name + " you want");
            }
            lines.add(new OrderLine(product, variant, variant.priceStocks.get(0), quantity));
        }
        double subTotal = 0;
        for (OrderLine line : lines) {
            subTotal += line.sellingPrice * line.quantity;
        }

        int orderType = request.integer("order_type", 0);
        if (orderType == 1) {
            if (!Boolean.TRUE.equals(settings.get("home_delivery"))) {
                return Json.error(400, store.businessName + " does not deliver; please pick up your order");
            }
            if (request.text("address").isEmpty()) {
                return Json.error(400, "Please enter the delivery address");
            }
            double minimum = number(settings.get("minimum_order"));
            if (round2(subTotal) < minimum && !Boolean.TRUE.equals(settings.get("delivery_below_minimum_order"))) {
                return Json.error(400, "The minimum order for home delivery is Rs " + money(minimum));
            }
        } else if (orderType == 0) {
            if (!Boolean.TRUE.equals(settings.get("store_pickup"))) {
                return Json.error(400, store.businessName + " takes home delivery orders only");
            }
        } else {
            return Json.error(400, "order_type must be 0 (store pickup) or 1 (home delivery)");
        }
        String paymentMode = request.text("payment_mode").isEmpty() ? CASH_MODE : request.text("payment_mode");
        int modeId = paymentMode.equalsIgnoreCase(CASH_MODE) ? CASH : paymentMode.equalsIgnoreCase(DIGITAL_MODE) ? DIGITAL : -1;
        if (modeId < 0 || !Boolean.TRUE.equals(store.onlinePaymentModes.get(modeId))) {
            return Json.error(400, paymentMode + " is not accepted by " + store.businessName);
        }

        Order placed = new Order(data.nextId("online_order"));
        placed.lines.addAll(lines);
        placed.customerName = name;
        placed.customerPhone = phone;
        placed.address = request.text("address");
        placed.note = request.text("note");
        placed.orderType = orderType;
        placed.paymentMode = modeId == CASH ? CASH_MODE : DIGITAL_MODE;
        placed.deliveryCharges = orderType == 1 ? number(settings.get("delivery_charges")) : 0;
        Shop shop = shop(store);
        shop.orders.add(placed);

        int itemCount = placed.lines.size();
        Map<String, String> push = new LinkedHashMap<>();
        push.put("action", NEW_ORDER_ACTION);
        push.put("order_id", String.valueOf(placed.id));
        push.put("title", "New online order #" + placed.id);
        push.put("body", name + " ordered " + itemCount + (itemCount == 1 ? " item" : " items") + " for Rs " + money(placed.total()));
        push.put("audio", "true");
        shop.pushes.add(push);
        return Json.ok("Order placed").with("order_id", placed.id).with("total", placed.total());
    }

    // ------------------------------------------------------------------ activation

    private static Object activationStatus(Request request) {
        Shop shop = shop(request.store());
        String message = shop.active ? "Your online store is active" : shop.requested
                ? "Your request is being processed" : "Your online store is not active yet";
        return Json.ok(message).with("is_requested", shop.requested || shop.active).with("is_active", shop.active);
    }

    private static Object requestActivation(Request request) {
        Shop shop = shop(request.store());
        if (shop.active) {
            return Json.ok("Your online store is already active");
        }
        shop.requested = true;
        return Json.ok("Your online store request has been submitted. Our team will contact you soon.");
    }

    // ------------------------------------------------------------------ settings

    /** The shop's settings, its services (a service not offered is "deleted") and its address. */
    private static Object settings(Request request) {
        BackendData.Store store = request.store();
        Shop shop = shop(store);
        Json settings = Json.object().withAll(store.onlineStore)
                .with("store_url", slug(store))
                .with("website_url", shop.domain)
                .with("online_order", Boolean.TRUE.equals(store.onlineStore.get("online_order")))
                .with("is_active", shop.active);
        List<Json> services = new ArrayList<>();
        services.add(Json.object().with("service", Json.object().with("service_name", "Store Pickup"))
                .with("is_deleted", !Boolean.TRUE.equals(store.onlineStore.get("store_pickup"))));
        services.add(Json.object().with("service", Json.object().with("service_name", "Home Delivery"))
                .with("is_deleted", !Boolean.TRUE.equals(store.onlineStore.get("home_delivery"))));
        return Json.ok("Online store").with("store_settings", settings).with("services", services)
                .with("share", shopBase(request));
    }

    /**
     * The online store screen's switch for taking orders. It sends the other settings as it last
     * read them; its service flags carry the "is_deleted" of the services it read (1: the service
     * is not offered), unlike the delivery screen's.
     */
    private static Object updateFromDashboard(Request request) {
        BackendData.Store store = request.store();
        if (!shop(store).active) {
            return Json.error(400, "Your online store is not active yet");
        }
        Map<String, Object> settings = store.onlineStore;
        if (request.has("online_order")) {
            settings.put("online_order", request.flag("online_order"));
        }
        if (request.has("location")) {
            settings.put("location", request.text("location"));
        }
        putNumber(request, settings, "delivery_radius");
        putNumber(request, settings, "delivery_charges");
        putNumber(request, settings, "minimum_order");
        if (request.has("lat")) {
            settings.put("lat", request.text("lat"));
        }
        if (request.has("long")) {
            settings.put("long", request.text("long"));
        }
        if (request.has("delivery_below_minimum_order")) {
            settings.put("delivery_below_minimum_order", request.flag("delivery_below_minimum_order"));
        }
        if (request.has("store_pickup")) {
            settings.put("store_pickup", !request.flag("store_pickup"));
        }
        if (request.has("home_delivery")) {
            settings.put("home_delivery", !request.flag("home_delivery"));
        }
        boolean taking = Boolean.TRUE.equals(settings.get("online_order"));
        return Json.ok(taking ? "Online orders enabled" : "Online orders disabled");
    }

    private static void putNumber(Request request, Map<String, Object> settings, String key) {
        if (request.has(key) && !request.text(key).isEmpty()) {
            settings.put(key, request.decimal(key, 0));
        }
    }

    /** The delivery screen: which services the shop offers (1: offered) and the delivery terms. */
    private static Object deliverySettings(Request request) {
        Map<String, Object> settings = request.store().onlineStore;
        boolean pickup = request.flag("store_pickup");
        boolean delivery = request.flag("home_delivery");
        if (!pickup && !delivery) {
            return Json.error(400, "Offer store pickup, home delivery or both");
        }
        double radius = request.decimal("delivery_radius", 0);
        double charges = request.decimal("delivery_charges", 0);
        double minimum = request.decimal("minimum_order", 0);
        if (delivery && (request.text("location").isEmpty() || radius <= 0)) {
            return Json.error(400, "Home delivery needs the area you deliver from and a delivery radius");
        }
        if (charges < 0 || minimum < 0) {
            return Json.error(400, "Charges and minimum order cannot be below 0");
        }
        settings.put("store_pickup", pickup);
        settings.put("home_delivery", delivery);
        settings.put("location", request.text("location"));
        settings.put("lat", request.text("lat"));
        settings.put("long", request.text("long"));
        settings.put("delivery_radius", radius);
        settings.put("delivery_charges", charges);
        settings.put("minimum_order", minimum);
        settings.put("delivery_below_minimum_order", request.flag("delivery_below_minimum_order"));
        return Json.ok("Delivery settings saved");
    }

    /** Whether accepted orders go through the app's billing before they are delivered. */
    private static Object billing(Request request) {
        if (!request.has("billing")) {
            return Json.error(400, "billing is required");
        }
        boolean billing = request.flag("billing");
        request.store().onlineStore.put("billing", billing);
        return Json.ok(billing ? "Billing of online orders switched on" : "Billing of online orders switched off");
    }

    /** How the web shop shows its products: 0 grid, 1 list. */
    private static Object defaultView(Request request) {
        int view = request.integer("view", -1);
        if (view != 0 && view != 1) {
            return Json.error(400, "view must be 0 (grid) or 1 (list)");
        }
        request.store().onlineStore.put("default_view", view);
        return Json.ok("Store theme updated");
    }

    /** The store's own domain for its web shop; an empty one goes back to the shop's own address. */
    private static Object domain(Request request, BackendData data) {
        String domain = request.text("domain").toLowerCase(Locale.ENGLISH);
        if (domain.startsWith("https://") || domain.startsWith("http://")) {
            domain = domain.substring(domain.indexOf("//") + 2);
        }
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        if (!domain.isEmpty() && !domain.matches("([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,}")) {
            return Json.error(400, "Please enter a valid domain name");
        }
        for (BackendData.Store other : data.stores()) {
            if (other != request.store() && !domain.isEmpty() && domain.equals(shop(other).domain)) {
                return Json.error(400, domain + " is already mapped to another store");
            }
        }
        shop(request.store()).domain = domain;
        return Json.ok(domain.isEmpty() ? "Domain removed" : "Domain updated").with("website_url", domain);
    }

    private static Object paymentModes(Request request) {
        List<Json> modes = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> mode : request.store().onlinePaymentModes.entrySet()) {
            modes.add(Json.object().with("payment_mode_id", mode.getKey()).with("value", mode.getValue()));
        }
        return Json.ok("Online store payment modes").with("payment_mode", modes);
    }

    /**
     * Cash (0) or digital payment (1) for the shop's orders. Digital payment goes through the
     * payment gateway, so it is switched on only for a store whose gateway application was
     * approved; one mode at least stays on.
     */
    private static Object switchPaymentMode(Request request) {
        BackendData.Store store = request.store();
        int mode = request.integer("payment_mode_id", -1);
        if (mode != CASH && mode != DIGITAL) {
            return Json.error(400, "payment_mode_id must be 0 (cash) or 1 (digital payment)");
        }
        return setPaymentMode(store, mode, request.flag("value"));
    }

    /** The payment gateway screen's switch for taking the online store's payments digitally. */
    private static Object switchDigitalPayment(Request request) {
        return setPaymentMode(request.store(), DIGITAL, request.flag("payment_mode"));
    }

    private static Json setPaymentMode(BackendData.Store store, int mode, boolean on) {
        if (mode == DIGITAL && on && !GatewayApi.approved(store)) {
            return Json.error(400, "Digital payments need an approved payment gateway account");
        }
        int other = mode == CASH ? DIGITAL : CASH;
        if (!on && !Boolean.TRUE.equals(store.onlinePaymentModes.get(other))) {
            return Json.error(400, "Keep at least one way for customers to pay");
        }
        store.onlinePaymentModes.put(mode, on);
        String name = mode == CASH ? "Cash" : "Digital payment";
        return Json.ok(name + (on ? " switched on" : " switched off"))
                .with("payment_data", Json.object().with("payment_mode_id", mode).with("value", on));
    }

    // ------------------------------------------------------------------ the dashboard

    /**
     * Today's figures: orders waiting for the store, orders placed today, and the value of
     * today's orders the store took (accepted, ready or delivered).
     */
    private static Object today(Request request) {
        LocalDate today = LocalDate.now();
        int pending = 0;
        int todays = 0;
        double confirmed = 0;
        for (Order order : shop(request.store()).orders) {
            if (order.status == PENDING) {
                pending++;
            }
            if (Instant.ofEpochMilli(order.placedAt).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                todays++;
                if (order.status == ACCEPTED || order.status == READY || order.status == DELIVERED) {
                    confirmed += order.total();
                }
            }
        }
        return Json.ok("Online store today").with("total_pending_order", pending).with("today_order", todays)
                .with("total_confirmed_order_sum", Json.object().with("total", round2(confirmed)));
    }

    private static Object shareMessages(Request request) {
        List<Json> messages = new ArrayList<>();
        for (String message : SHARE_MESSAGES) {
            messages.add(Json.object().with("message", message));
        }
        return Json.ok("Share messages").with("share_message", messages);
    }

    // ------------------------------------------------------------------ orders

    /**
     * Orders, newest first, under "invoice": with "status" (and "order_type") those orders; without
     * it the orders still open for the store, pending or ready for delivery, a page at a time.
     */
    private static Object orders(Request request) {
        List<Order> found = new ArrayList<>();
        int status = request.integer("status", -1);
        int orderType = request.integer("order_type", -1);
        for (Order order : shop(request.store()).orders) {
            boolean wanted = status < 0 ? order.status == PENDING || order.status == READY : order.status == status;
            if (wanted && (orderType < 0 || order.orderType == orderType)) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingInt((Order order) -> order.id).reversed());
        int page = request.integer("page", 1);
        List<Json> rows = new ArrayList<>();
        for (Order order : status < 0 ? Pages.of(found, page, Pages.SIZE) : found) {
            rows.add(orderRow(order));
        }
        return Json.ok("Orders").with("invoice", rows)
                .with("num_pages", status < 0 ? Pages.count(found.size(), Pages.SIZE) : 1);
    }

    /** The delivered (4) or rejected (5) orders, newest first. */
    private static Object ordersByStatus(Request request) {
        int status = request.integer("status", -1);
        if (status != DELIVERED && status != REJECTED) {
            return Json.error(400, "status must be 4 (delivered) or 5 (rejected)");
        }
        List<Order> found = new ArrayList<>();
        for (Order order : shop(request.store()).orders) {
            if (order.status == status) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingInt((Order order) -> order.id).reversed());
        List<Json> rows = new ArrayList<>();
        for (Order order : found) {
            rows.add(orderRow(order));
        }
        return Json.ok("Orders").with("invoice", rows);
    }

    private static Json orderRow(Order order) {
        return Json.object().with("id", order.id).with("status", order.status).with("total", order.total())
                .with("bill_date_time", dateTime(order.placedAt))
                .with("customer", Json.object().with("first_name", order.customerName).with("phone_number", order.customerPhone))
                .with("customer_address", order.address).with("order_type", order.orderType)
                .with("payment_mode", order.paymentMode).with("payment_status", order.paid);
    }

    /** One order: its details, its lines, and at the top level why it was rejected ("" if not). */
    private static Object orderDetails(Request request) {
        BackendData.Store store = request.store();
        Order order = shop(store).order(request.integer("invoice_id", -1));
        if (order == null) {
            return Json.error(400, "Order not found");
        }
        Json details = orderRow(order).with("sub_total", order.subTotal())
                .with("total_discount", Math.min(order.discount, order.subTotal()))
                .with("delivery_charges", order.deliveryCharges).with("remarks", order.note)
                .with("coupon_code", order.couponCode).with("bill_id", order.invoiceId);
        List<Json> products = new ArrayList<>();
        for (OrderLine line : order.lines) {
            BackendData.Product product = store.product(line.productId);
            List<Json> images = new ArrayList<>();
            if (product != null) {
                for (String image : product.images) {
                    images.add(Json.object().with("image", image));
                }
            }
            int productType = product == null ? 1 : product.productType;
            Json mapping = Json.object().with("store_product_mapping_id", line.productId)
                    .with("product_type", Json.object().with("id", productType).with("name", productTypeName(productType)))
                    .with("hsn_code", product == null ? "" : product.hsnCode)
                    .with("tax", product == null || product.taxId == null ? "0" : String.valueOf(product.taxId))
                    .with("unit", product == null ? 0 : product.unit);
            products.add(Json.object().with("product_name", line.name).with("variant_id", line.variantId)
                    .with("size", line.size).with("mrp", line.mrp).with("selling_price", line.sellingPrice)
                    .with("quantity", line.quantity).with("returned_quantity", round2(line.ordered - line.quantity))
                    .with("sub_total", round2(line.sellingPrice * line.quantity))
                    .with("product_image", images).with("store_product_mapping", mapping));
        }
        return Json.ok("Order details").with("remarks", order.rejection).with("invoice_details", details)
                .with("products", products);
    }

    private static String productTypeName(int productType) {
        switch (productType) {
            case 2: return "Weighted";
            case 3: return "Serial number";
            default: return "Regular";
        }
    }

    private static Object rejectionReasons(Request request) {
        List<Json> reasons = new ArrayList<>();
        for (int i = 0; i < REJECTION_REASONS.length; i++) {
            reasons.add(Json.object().with("id", i + 1).with("reason", REJECTION_REASONS[i]));
        }
        return Json.ok("Rejection reasons").with("reason", reasons);
    }

    /**
     * Moves an order on: a pending order is accepted (2) or rejected (5, with the reason in
     * "remarks"); an accepted one becomes ready for delivery (1) or is delivered (4); a ready one
     * is delivered. Delivering an order that has no bill yet makes its bill then, as ordered.
     */
    private static Object updateOrder(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Order order = shop(store).order(request.integer("invoice_id", -1));
        if (order == null) {
            return Json.error(400, "Order not found");
        }
        int status = request.integer("status", -1);
        if (status == order.status) {
            return Json.ok("Order #" + order.id + " is already " + statusName(status));
        }
        boolean allowed;
        switch (status) {
            case ACCEPTED:
                allowed = order.status == PENDING;
                break;
            case REJECTED:
                allowed = order.status == PENDING;
                break;
            case READY:
                allowed = order.status == ACCEPTED;
                break;
            case DELIVERED:
                allowed = order.status == ACCEPTED || order.status == READY;
                break;
            default:
                return Json.error(400, "Unknown order status " + request.text("status"));
        }
        if (!allowed) {
            return Json.error(400, "Order #" + order.id + " is " + statusName(order.status) + " and cannot be " + statusName(status));
        }
        if (status == REJECTED) {
            String reason = request.text("remarks");
            if (reason.isEmpty()) {
                return Json.error(400, "Please give the reason for rejecting the order");
            }
            order.rejection = reason;
        }
        if (status == DELIVERED && order.invoiceId == 0) {
            makeBill(request, data, store, order);
        }
        order.status = status;
        return Json.ok("Order #" + order.id + " " + statusName(status));
    }

    private static String statusName(int status) {
        switch (status) {
            case PENDING: return "pending";
            case READY: return "ready for delivery";
            case ACCEPTED: return "accepted";
            case DELIVERED: return "delivered";
            case REJECTED: return "rejected";
            default: return "in status " + status;
        }
    }

    /**
     * The bill of an accepted order, from the app's cart: "products" (JSON list with variant_id
     * and quantity) holds what the shop supplies, at most what was ordered and at least one item;
     * the totals are worked out here from the order's prices, its delivery charges and discount.
     */
    private static Object billOrder(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Order order = shop(store).order(request.integer("invoice_id", -1));
        if (order == null) {
            return Json.error(400, "Order not found");
        }
        if (order.status != ACCEPTED) {
            return Json.error(400, "Order #" + order.id + " is " + statusName(order.status) + "; only accepted orders are billed");
        }
        if (order.invoiceId != 0) {
            return Json.error(400, "Order #" + order.id + " is billed already");
        }
        List<Map<String, Object>> rows = jsonList(request.text("products"));
        if (rows == null) {
            return Json.error(400, "products must be a JSON list of {variant_id, quantity}");
        }
        Map<OrderLine, Double> supplied = new LinkedHashMap<>();
        for (OrderLine line : order.lines) {
            supplied.put(line, line.quantity);
        }
        for (Map<String, Object> row : rows) {
            int variantId = (int) number(row.get("variant_id"));
            double quantity = number(row.get("quantity"));
            OrderLine line = null;
            for (OrderLine candidate : order.lines) {
                if (candidate.variantId == variantId) {
                    line = candidate;
                }
            }
            if (line == null) {
                return Json.error(400, "Item " + variantId + " is not in order #" + order.id);
            }
            if (quantity < 0 || quantity > line.ordered) {
                return Json.error(400, line.name + ": between 0 and the " + money(line.ordered) + " ordered");
            }
            supplied.put(line, quantity);
        }
        boolean any = false;
        for (double quantity : supplied.values()) {
            any |= quantity > 0;
        }
        if (!any) {
            return Json.error(400, "Keep at least one item in the order");
        }
        for (Map.Entry<OrderLine, Double> entry : supplied.entrySet()) {
            entry.getKey().quantity = entry.getValue();
        }
        BackendData.Invoice invoice = makeBill(request, data, store, order);
        return Json.ok("Bill generated").with("id", invoice.id).with("invoice_id", invoice.fields.get("invoice_id"))
                .with("url", invoice.fields.get("bill_url")).with("payment_link", "").with("total", order.total());
    }

    /**
     * The order's bill among the store's bills, kept in the fields the checkout posts (products and
     * payment modes as JSON text), numbered after the store's other bills; the stock of what is
     * supplied goes down.
     */
    private static BackendData.Invoice makeBill(Request request, BackendData data, BackendData.Store store, Order order) {
        List<Map<String, Object>> products = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (OrderLine line : order.lines) {
            if (line.quantity <= 0) {
                continue;
            }
            BackendData.Product product = store.product(line.productId);
            Seed.Tax tax = product == null ? null : Seed.tax(product.taxId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("product_id", line.productId);
            row.put("product_name", line.name);
            row.put("variant_id", line.variantId);
            row.put("pricestock_id", line.priceStockId);
            row.put("size", line.size);
            row.put("mrp", line.mrp);
            row.put("selling_price", line.sellingPrice);
            row.put("quantity", line.quantity);
            row.put("discount", 0);
            row.put("tax_percentage", tax == null ? 0 : tax.percentage);
            products.add(row);
            BackendData.PriceStock priceStock = priceStock(store, line.priceStockId);
            if (priceStock != null) {
                priceStock.stock = round2(priceStock.stock - line.quantity);
                if (product != null) {
                    product.updatedAt = now;
                }
            }
        }
        double total = order.total();
        BackendData.Invoice invoice = data.addInvoice(store);
        invoice.localInvoiceId = "ONLINE-" + order.id;
        invoice.total = total;
        Gson gson = new Gson();
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("payment_mode", order.paymentMode);
        payment.put("amount", total);
        invoice.fields.put("store_id", String.valueOf(store.id));
        invoice.fields.put("customer_id", "0");
        invoice.fields.put("sub_total", money(order.subTotal()));
        invoice.fields.put("total_discount", money(Math.min(order.discount, order.subTotal())));
        invoice.fields.put("delivery_charges", money(order.deliveryCharges));
        invoice.fields.put("total", money(total));
        invoice.fields.put("payment_mode", gson.toJson(Collections.singletonMap("payment_mode", Collections.singletonList(payment))));
        invoice.fields.put("products", gson.toJson(Collections.singletonMap("product", products)));
        invoice.fields.put("remarks", order.note);
        invoice.fields.put("local_invoice_id", invoice.localInvoiceId);
        invoice.fields.put("billed_by", request.user().name);
        invoice.fields.put("platform", "1");
        invoice.fields.put("online_order_id", String.valueOf(order.id));
        invoice.fields.put("customer_name", order.customerName);
        invoice.fields.put("customer_phone", order.customerPhone);
        // Numbered as the checkout's bills are: from the store's first bill number on.
        Object start = store.printSettings.get("bill_start_number");
        int first = Math.max(1, start == null ? 1 : (int) number(start));
        invoice.fields.put("invoice_id", String.valueOf(first + store.invoices.size() - 1));
        invoice.fields.put("bill_url", request.baseUrl() + "invoice/" + invoice.id + "/");
        invoice.fields.put("bill_by", request.user().name);
        invoice.fields.put("invoice_payment_status", order.paymentMode.equals(CASH_MODE) || order.paid ? "paid" : "unpaid");
        order.invoiceId = invoice.id;
        return invoice;
    }

    private static BackendData.PriceStock priceStock(BackendData.Store store, int priceStockId) {
        for (BackendData.Product product : store.products) {
            for (BackendData.Variant variant : product.variants) {
                for (BackendData.PriceStock priceStock : variant.priceStocks) {
                    if (priceStock.id == priceStockId) {
                        return priceStock;
                    }
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ pick lists

    /** The statuses of a "status" field such as "0,2"; none for an empty one. */
    private static List<Integer> statuses(Request request) {
        List<Integer> statuses = new ArrayList<>();
        for (String part : request.text("status").split(",")) {
            try {
                statuses.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // an empty or stray part picks nothing
            }
        }
        return statuses;
    }

    private static List<Order> ordersIn(BackendData.Store store, List<Integer> statuses) {
        List<Order> found = new ArrayList<>();
        for (Order order : shop(store).orders) {
            if (statuses.contains(order.status)) {
                found.add(order);
            }
        }
        return found;
    }

    /** What to pick for the orders of the statuses asked for, item by item, with the stock of each. */
    private static Object itemPickList(Request request) {
        BackendData.Store store = request.store();
        Map<Integer, Json> items = new LinkedHashMap<>();
        Map<Integer, Double> quantities = new LinkedHashMap<>();
        for (Order order : ordersIn(store, statuses(request))) {
            for (OrderLine line : order.lines) {
                if (line.quantity <= 0) {
                    continue;
                }
                quantities.merge(line.variantId, line.quantity, Double::sum);
                if (!items.containsKey(line.variantId)) {
                    double stock = 0;
                    BackendData.Product product = store.product(line.productId);
                    if (product != null) {
                        for (BackendData.Variant variant : product.variants) {
                            if (variant.id == line.variantId) {
                                for (BackendData.PriceStock priceStock : variant.priceStocks) {
                                    stock += priceStock.stock;
                                }
                            }
                        }
                    }
                    items.put(line.variantId, Json.object().with("name", line.name).with("variant_name", line.size)
                            .with("variant_id", line.variantId).with("selling_price", line.sellingPrice)
                            .with("available_stock", round2(stock)));
                }
            }
        }
        List<Json> rows = new ArrayList<>();
        for (Map.Entry<Integer, Json> item : items.entrySet()) {
            rows.add(item.getValue().with("sold_quantity", round2(quantities.get(item.getKey()))));
        }
        rows.sort(Comparator.comparing((Json row) -> String.valueOf(row.get("name"))));
        return Json.ok("Pick list").with("products", Pages.of(rows, request.integer("page", 1), Pages.SIZE))
                .with("num_pages", Pages.count(rows.size(), Pages.SIZE));
    }

    /** What to pick for each order of the statuses asked for, oldest order first. */
    private static Object orderPickList(Request request) {
        List<Order> found = ordersIn(request.store(), statuses(request));
        found.sort(Comparator.comparingInt(order -> order.id));
        List<Json> rows = new ArrayList<>();
        for (Order order : Pages.of(found, request.integer("page", 1), Pages.SIZE)) {
            List<Json> products = new ArrayList<>();
            for (OrderLine line : order.lines) {
                if (line.quantity > 0) {
                    products.add(Json.object().with("product_name", line.name)
                            .with("variant", Json.object().with("id", line.variantId).with("variant", line.size))
                            .with("quantity", line.quantity).with("selling_price", line.sellingPrice));
                }
            }
            rows.add(Json.object().with("order_id", order.id).with("products", products));
        }
        return Json.ok("Pick list").with("products", rows).with("num_pages", Pages.count(found.size(), Pages.SIZE));
    }

    // ------------------------------------------------------------------ banners

    private static String masterPicture(Request request, MasterBanner banner, String kind) {
        return request.baseUrl() + "media/online-banner/" + banner.id + "-" + kind + ".png";
    }

    /** The gallery of banners a store may add, a page at a time, optionally searched by name. */
    private static Object masterBanners(Request request) {
        String search = request.text("search").toLowerCase(Locale.ENGLISH);
        List<MasterBanner> found = new ArrayList<>();
        for (MasterBanner banner : MASTER_BANNERS) {
            if (search.isEmpty() || banner.name.toLowerCase(Locale.ENGLISH).contains(search)) {
                found.add(banner);
            }
        }
        List<Json> rows = new ArrayList<>();
        for (MasterBanner banner : Pages.of(found, request.integer("page", 1), Pages.SIZE)) {
            rows.add(Json.object().with("id", banner.id).with("name", banner.name)
                    .with("mobile_banner", masterPicture(request, banner, "mobile"))
                    .with("desktop_banner", masterPicture(request, banner, "desktop"))
                    .with("text_position", banner.textPosition).with("text1", banner.text1)
                    .with("text2", banner.text2).with("text3", banner.text3));
        }
        return Json.ok("Banners").with("banner", rows).with("num_pages", Pages.count(found.size(), Pages.SIZE));
    }

    /** "media/online-banner/{id}-mobile.png" (720 x 300) or "-desktop.png" (1440 x 360). */
    private static Object masterBannerPicture(Request request) throws IOException {
        String file = request.path().substring(request.path().lastIndexOf('/') + 1);
        for (MasterBanner banner : MASTER_BANNERS) {
            if (file.equals(banner.id + "-mobile.png")) {
                return Reply.bytes("image/png", picture(720, 300, banner));
            }
            if (file.equals(banner.id + "-desktop.png")) {
                return Reply.bytes("image/png", picture(1440, 360, banner));
            }
        }
        return Reply.notFound(file);
    }

    private static byte[] picture(int width, int height, MasterBanner banner) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setPaint(new GradientPaint(0, 0, banner.top, width, height, banner.bottom));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A store banner's uploaded picture: "media/store-banner/{id}-mobile.png" or "-desktop.png". */
    private static Object storeBannerPicture(Request request, BackendData data) {
        String file = request.path().substring(request.path().lastIndexOf('/') + 1);
        for (BackendData.Store store : data.stores()) {
            for (Banner banner : shop(store).banners) {
                if (file.equals(banner.id + "-mobile.png") && banner.mobileImage != null) {
                    return Reply.bytes("image/png", banner.mobileImage);
                }
                if (file.equals(banner.id + "-desktop.png") && banner.desktopImage != null) {
                    return Reply.bytes("image/png", banner.desktopImage);
                }
            }
        }
        return Reply.notFound(file);
    }

    private static List<Json> bannerRows(Request request) {
        BackendData.Store store = request.store();
        List<Banner> banners = new ArrayList<>(shop(store).banners);
        banners.sort(Comparator.comparingInt((Banner banner) -> banner.displayOrder).thenComparingInt(banner -> banner.id));
        List<Json> rows = new ArrayList<>();
        for (Banner banner : banners) {
            String base = request.baseUrl() + "media/store-banner/" + banner.id;
            BackendData.Category category = store.category(banner.categoryId);
            rows.add(Json.object().with("id", banner.id)
                    .with("mobile_banner", banner.mobileImage == null ? "" : base + "-mobile.png")
                    .with("desktop_banner", banner.desktopImage == null ? "" : base + "-desktop.png")
                    .with("enable_banner", banner.enabled)
                    .with("category_name", category == null ? "All products" : category.name)
                    .with("category_id", banner.categoryId).with("display_order", banner.displayOrder)
                    .with("name", banner.name));
        }
        return rows;
    }

    private static Object storeBanners(Request request) {
        return Json.ok("Store banners").with("banner", bannerRows(request));
    }

    /**
     * A banner from the gallery, with the pictures the app drew (its text on them) as the files
     * "mobile_banner" and "desktop_banner"; it leads to a category of the store (0: all products).
     */
    private static Object addBanner(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Request.FilePart mobile = request.file("mobile_banner");
        Request.FilePart desktop = request.file("desktop_banner");
        if (mobile == null && desktop == null) {
            return Json.error(400, "Please add the banner's picture");
        }
        int categoryId = request.integer("category_id", 0);
        if (categoryId != 0 && store.category(categoryId) == null) {
            return Json.error(400, "Category not found");
        }
        int displayOrder = request.integer("display_order", 0);
        if (displayOrder < 1) {
            return Json.error(400, "Display order must be 1 or more");
        }
        Banner banner = new Banner(data.nextId("online_banner"));
        banner.name = request.text("name");
        banner.categoryId = categoryId;
        banner.displayOrder = displayOrder;
        banner.enabled = !request.has("enable_banner") || request.flag("enable_banner");
        banner.text1 = request.text("text1");
        banner.text2 = request.text("text2");
        banner.text3 = request.text("text3");
        banner.textPosition = request.text("text_position");
        banner.mobileImage = mobile == null ? null : mobile.bytes;
        banner.desktopImage = desktop == null ? null : desktop.bytes;
        shop(store).banners.add(banner);
        return Json.ok("Banner added to your online store").with("banner_id", banner.id);
    }

    /** A store banner's category (0 keeps it), display order and whether it shows. */
    private static Object editBanner(Request request) {
        BackendData.Store store = request.store();
        Banner banner = shop(store).banner(request.integer("banner_id", -1));
        if (banner == null) {
            return Json.error(400, "Banner not found");
        }
        int categoryId = request.integer("category_id", 0);
        if (categoryId != 0 && store.category(categoryId) == null) {
            return Json.error(400, "Category not found");
        }
        if (request.has("display_order") && request.integer("display_order", 0) < 1) {
            return Json.error(400, "Display order must be 1 or more");
        }
        if (categoryId != 0) {
            banner.categoryId = categoryId;
        }
        if (request.has("display_order")) {
            banner.displayOrder = request.integer("display_order", banner.displayOrder);
        }
        if (request.has("enable_banner")) {
            banner.enabled = request.flag("enable_banner");
        }
        return Json.ok("Banner updated");
    }

    private static Object deleteBanner(Request request) {
        Shop shop = shop(request.store());
        Banner banner = shop.banner(request.integer("banner_id", -1));
        if (banner == null) {
            return Json.error(400, "Banner not found").with("banner", bannerRows(request));
        }
        shop.banners.remove(banner);
        return Json.ok("Banner deleted").with("banner", bannerRows(request));
    }

    // ------------------------------------------------------------------ helpers

    /** A JSON list of objects given as text; null when it is not that shape. */
    private static List<Map<String, Object>> jsonList(String text) {
        try {
            List<Map<String, Object>> parsed = new Gson().fromJson(text, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            return parsed == null ? new ArrayList<>() : parsed;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 250.0 as "250", 12.5 as "12.5". */
    private static String money(double value) {
        double rounded = round2(value);
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    /** The app reads order times in this form, in the device's zone. */
    private static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
