// Stand-in for the app's backend: the store's profile and its billing, print and tax settings.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Store settings: the store's profile (with its logo and the email changed through an OTP sent to
 * the new address), the print layout of its bills, its billing tabs, invoice types (how a bill is
 * handed over: printed, by email, SMS or WhatsApp) and payment modes, its tax mode, UPI id and SMS
 * sender id, the tax slabs and the states.
 */
public final class StoreSettingsApi implements Area {

    /** The invoice types that send the bill, by the plan feature each needs. */
    private static final String[][] SENDING_TYPES = {{"Email", "billigsettings_email"},
            {"SMS", "billigsettings_sms"}, {"WhatsApp", "billigsettings_whatsapp"}};

    /** What this area keeps per store beyond the Store record. */
    public static final class SettingsState {
        /** "Make billing work offline" of the billing settings. */
        public boolean offline;
        public String authorizedSignatoryName = "";
        public String authorizedSignatoryPan = "";
        /** The address an email OTP was last sent to, with the OTP and its end of validity. */
        String pendingEmail = "";
        String emailOtp = "";
        long emailOtpValidUntil;
        /** The uploaded logo, served under logo_url. */
        byte[] logo;
        String logoType = "image/png";
        int logoVersion;
        /** SMS sender ids: for bills (transaction) and for promotions. */
        public String senderId = "";
        public String promotionId = "";
    }

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/store/setting/", StoreSettingsApi::storeSetting);
        routes.put("api/store/v2/update-store/", StoreSettingsApi::updateStore);
        routes.post("/api/store/v1/update-logo/", StoreSettingsApi::updateLogo);
        routes.get("/media/store-logo/", request -> logo(request, data)).open();
        routes.get("/api/store/email-otp/", this::emailOtp);
        routes.get("api/store/email-verification/", StoreSettingsApi::emailVerification);
        routes.get("/api/registration/print-settings/", request -> Json.ok("Print settings")
                .with("print_settings", Json.object().withAll(request.store().printSettings)));
        routes.post("/api/registration/print-settings/", StoreSettingsApi::savePrintSettings);
        routes.get("/api/registration/billing-mode/", request -> Json.ok("Billing mode")
                .with("billing_mode", Json.object().withAll(request.store().billingModes)));
        routes.post("/api/registration/billing-mode/", StoreSettingsApi::saveBillingModes);
        routes.get("/api/product/store-invoice-type-get/", StoreSettingsApi::invoiceTypes);
        routes.post("/api/product/store-invoice-type-add-update/", StoreSettingsApi::saveInvoiceTypes);
        routes.get("/api/store/payment-mode/", StoreSettingsApi::paymentModes);
        routes.post("/api/product/store-payment-mode-add-update/", StoreSettingsApi::savePaymentModes);
        routes.post("/v1/api/store/setting/upi/", StoreSettingsApi::saveUpi);
        routes.get("/v1/api/store/sender-id/", StoreSettingsApi::senderIds);
        routes.get("/v1/api/store/sender-id/check/", request -> checkSenderId(request, data));
        routes.post("/v1/api/store/sender-id/", request -> saveSenderIds(request, data));
        routes.get("/api/product/tax/", request -> ((Json) taxes()).with("product_type", CatalogApi.productTypes(request.store())));
        routes.get("/api/store/state-list/", StoreSettingsApi::states).open();
    }

    public static SettingsState state(BackendData.Store store) {
        return store.part(SettingsState.class, SettingsState::new);
    }

    /**
     * The OTP in the mail sent to email for the store (what its owner reads in that inbox), or
     * null when none is waiting.
     */
    public static String mailTo(BackendData data, BackendData.Store store, String email) {
        synchronized (data) {
            SettingsState state = state(store);
            return state.pendingEmail.equalsIgnoreCase(email) && !state.emailOtp.isEmpty() ? state.emailOtp : null;
        }
    }

    /** The caller's store; a store_id of another store is refused. */
    private static boolean otherStore(Request request) {
        return request.has("store_id") && !request.text("store_id").isEmpty()
                && request.integer("store_id", -1) != request.store().id;
    }

    static Json store(BackendData.Store store) {
        Seed.BusinessType type = store.businessType();
        SettingsState state = state(store);
        return Json.object()
                .with("store_id", store.id)
                .with("business_type", type == null ? null : Json.object().with("id", type.id).with("name", type.name))
                .with("business_name", store.businessName)
                .with("phone_number", store.phone)
                .with("email", store.email)
                .with("address", store.address)
                .with("city_name", store.city)
                .with("logo_url", store.logoUrl)
                // Numbers or null: the tax screen reads the store into a bean with int fields.
                .with("pin_code", store.pinCode.isEmpty() ? null : Integer.valueOf(store.pinCode))
                .with("timezone", store.timezone)
                .with("phone_no_to_show_invoice", store.phoneOnInvoice)
                .with("tax_setting", store.taxExclusive)
                .with("gst", store.gst)
                .with("pan_card", store.panCard)
                .with("show_images", store.showImages)
                .with("default_billing_option", store.defaultBillingOption)
                .with("remarks", store.remarks)
                .with("delivery_charges", store.deliveryCharges)
                .with("track_inventory", store.trackInventory)
                .with("offline", state.offline)
                .with("local_sms", store.localSms)
                .with("editable", true)
                .with("bank_ifsc", store.bankIfsc)
                .with("authorized_signatory_name", state.authorizedSignatoryName)
                .with("authorized_signatory_pan", state.authorizedSignatoryPan)
                .with("version", store.appVersion)
                .with("state", store.stateId == 0 ? null : store.stateId)
                .with("currency", store.currency)
                .with("business_category", store.businessTypeId)
                .with("business_category_name", store.otherBusinessType.isEmpty() ? (type == null ? "" : type.name) : store.otherBusinessType)
                .with("referral_code", store.referralCode);
    }

    private static Object storeSetting(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        return Json.ok("Store settings").with("store", store(store))
                .with("other_details", Json.object().with("round", store.roundOff).with("upi", store.upiId));
    }

    // ------------------------------------------------------------------ profile, tax, billing switches

    /**
     * The profile (name, bill phone, address, city, state, PIN code), the tax fields (GST, PAN,
     * tax_setting: prices without tax) and the billing switches; each field is changed only when
     * it is sent, so each screen sends its own part.
     */
    private static Object updateStore(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        if (request.has("business_name") && request.text("business_name").isEmpty()) {
            return Json.error(400, "Please enter the business name");
        }
        String billPhone = request.text("phone_no_to_show_invoice");
        if (!billPhone.isEmpty() && !billPhone.matches("[6-9][0-9]{9}")) {
            return Json.error(400, "Please enter a valid 10 digit phone number for the bill");
        }
        String pinCode = request.text("pin_code");
        if (!pinCode.isEmpty() && !pinCode.matches("[1-9][0-9]{5}")) {
            return Json.error(400, "Please enter a valid 6 digit PIN code");
        }
        int stateId = request.integer("state", 0);
        if (request.has("state") && !Seed.STATES.containsKey(stateId)) {
            return Json.error(400, "Please select your state");
        }
        String gst = request.text("gst").toUpperCase();
        if (!gst.isEmpty() && !gst.matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]")) {
            return Json.error(400, "Invalid GST number");
        }
        String pan = request.text("pan_card").toUpperCase();
        if (!pan.isEmpty() && !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return Json.error(400, "Invalid PAN number");
        }
        if (!gst.isEmpty() && !pan.isEmpty() && !gst.substring(2, 12).equals(pan)) {
            return Json.error(400, "The GST number does not belong to this PAN");
        }
        if (request.has("business_name")) {
            store.businessName = request.text("business_name");
        }
        if (request.has("phone_no_to_show_invoice")) {
            store.phoneOnInvoice = billPhone;
        }
        if (request.has("address")) {
            store.address = request.text("address");
        }
        if (request.has("city")) {
            store.city = request.text("city");
        }
        if (request.has("state")) {
            store.stateId = stateId;
        }
        if (request.has("pin_code")) {
            store.pinCode = pinCode;
        }
        if (request.has("gst")) {
            store.gst = gst;
        }
        if (request.has("pan_card")) {
            store.panCard = pan;
        }
        if (request.has("tax_setting")) {
            store.taxExclusive = request.flag("tax_setting");
        }
        if (request.has("total_round")) {
            store.roundOff = request.flag("total_round");
        }
        if (request.has("track_inventory")) {
            store.trackInventory = request.flag("track_inventory");
        }
        if (request.has("show_images")) {
            store.showImages = request.flag("show_images");
        }
        if (request.has("delivery_charges")) {
            store.deliveryCharges = request.flag("delivery_charges");
        }
        if (request.has("remarks")) {
            store.remarks = request.flag("remarks");
        }
        if (request.has("default_billing_option")) {
            // The spinner's position: 1 is "Product Search".
            store.defaultBillingOption = request.integer("default_billing_option", 0) == 1;
        }
        SettingsState state = state(store);
        if (request.has("offline")) {
            state.offline = request.flag("offline");
        }
        if (request.has("authorized_signatory_name")) {
            state.authorizedSignatoryName = request.text("authorized_signatory_name");
        }
        if (request.has("authorized_signatory_pan")) {
            state.authorizedSignatoryPan = request.text("authorized_signatory_pan").toUpperCase();
        }
        return Json.ok("Store settings updated").with("store", store(store));
    }

    /** A new logo ("logo" part, an image of at most 5 MB), served from logo_url. */
    private static Object updateLogo(Request request) {
        Request.FilePart logo = request.file("logo");
        if (logo == null || logo.bytes.length == 0) {
            return Json.error(400, "Please choose a logo");
        }
        String type = imageType(logo.bytes);
        if (type == null) {
            return Json.error(400, "The logo must be a PNG or JPEG picture");
        }
        if (logo.bytes.length > 5 * 1024 * 1024) {
            return Json.error(400, "The logo must be smaller than 5 MB");
        }
        BackendData.Store store = request.store();
        SettingsState state = state(store);
        state.logo = logo.bytes;
        state.logoType = type;
        state.logoVersion++;
        store.logoUrl = request.baseUrl() + "media/store-logo/?store_id=" + store.id + "&v=" + state.logoVersion;
        return Json.ok("Logo updated").with("logo_url", store.logoUrl);
    }

    /** The content type of PNG or JPEG bytes, null for anything else. */
    private static String imageType(byte[] bytes) {
        if (bytes.length > 8 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        return null;
    }

    private static Object logo(Request request, BackendData data) {
        BackendData.Store store = data.store(request.integer("store_id", 0));
        SettingsState state = store == null ? null : state(store);
        if (state == null || state.logo == null) {
            return Reply.notFound("logo");
        }
        return Reply.bytes(state.logoType, state.logo);
    }

    /** A fresh OTP mailed to the new address; it stays valid as long as a login OTP. */
    private Object emailOtp(Request request) {
        String email = request.text("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return Json.error(400, "Please enter a valid email address");
        }
        BackendData.Store store = request.store();
        if (email.equalsIgnoreCase(store.email)) {
            return Json.error(400, "This is already your store's email address");
        }
        SettingsState state = state(store);
        state.pendingEmail = email;
        state.emailOtp = String.format("%06d", random.nextInt(1_000_000));
        state.emailOtpValidUntil = System.currentTimeMillis() + BackendData.OTP_VALID_MS;
        return Json.ok("OTP sent to " + email);
    }

    /** The address becomes the store's once the OTP mailed to it comes back. */
    private static Object emailVerification(Request request) {
        BackendData.Store store = request.store();
        SettingsState state = state(store);
        String email = request.text("email");
        if (state.emailOtp.isEmpty() || !state.pendingEmail.equalsIgnoreCase(email)
                || state.emailOtpValidUntil < System.currentTimeMillis()) {
            return Json.error(400, "Please ask for a new OTP for " + email);
        }
        if (!state.emailOtp.equals(request.text("otp"))) {
            return Json.error(400, "Invalid OTP. Please enter the OTP sent to " + email);
        }
        store.email = email;
        state.pendingEmail = "";
        state.emailOtp = "";
        return Json.ok("Email address updated");
    }

    // ------------------------------------------------------------------ print layout and billing tabs

    private static final String[] PRINT_SWITCHES = {"invoice_header", "invoice_footer", "show_mrp_on_bill",
            "online_store_url", "online_store_qr", "customer_name", "customer_phone", "product_expiry", "batch_number",
            "customer_address", "tax"};

    /**
     * The bill's layout: the switches, the header and footer texts (needed when their switch is
     * on) and the first bill number, which can be set once.
     */
    private static Object savePrintSettings(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        Map<String, Object> settings = request.store().printSettings;
        if (request.flag("invoice_header") && request.text("invoice_header_text").isEmpty()) {
            return Json.error(400, "Please enter the header text");
        }
        if (request.flag("invoice_footer") && request.text("invoice_footer_text").isEmpty()) {
            return Json.error(400, "Please enter the footer text");
        }
        int startNumber = request.integer("bill_start_number", -1);
        if (startNumber < 0) {
            return Json.error(400, "The first bill number must be a number");
        }
        for (String key : PRINT_SWITCHES) {
            if (request.has(key)) {
                settings.put(key, request.flag(key));
            }
        }
        settings.put("invoice_header_text", request.flag("invoice_header") ? request.text("invoice_header_text") : "");
        settings.put("invoice_footer_text", request.flag("invoice_footer") ? request.text("invoice_footer_text") : "");
        Object current = settings.get("bill_start_number");
        if (!(current instanceof Integer) || (Integer) current == 0) {
            settings.put("bill_start_number", startNumber);
        }
        return Json.ok("Print settings saved").with("print_settings", Json.object().withAll(settings));
    }

    /** The billing tabs; with list, camera, barcode and table all off the list comes back on. */
    private static Object saveBillingModes(Request request) {
        Map<String, Boolean> modes = request.store().billingModes;
        for (String key : new ArrayList<>(modes.keySet())) {
            if (request.has(key)) {
                modes.put(key, request.flag(key));
            }
        }
        if (!modes.get("list_view") && !modes.get("camera_view") && !modes.get("barcode_view") && !modes.get("table_view")) {
            modes.put("list_view", true);
        }
        return Json.ok("Billing tabs saved").with("billing_mode", Json.object().withAll(modes));
    }

    // ------------------------------------------------------------------ invoice types

    private static Object invoiceTypes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        return Json.ok("Invoice types").with("store_invoice_types", invoiceTypeList(request.store()));
    }

    private static List<Json> invoiceTypeList(BackendData.Store store) {
        List<Json> types = new ArrayList<>();
        for (BackendData.InvoiceType type : store.invoiceTypes) {
            types.add(Json.object().with("master_id", type.masterId).with("master_name", type.name)
                    .with("master_image", "").with("last_updated", type.lastUpdated)
                    .with("master_display_order", type.displayOrder).with("is_published", type.published)
                    .with("is_default", type.isDefault));
        }
        return types;
    }

    /**
     * active_type and inactive_type (comma-separated master ids) and default_id: at least one
     * type stays on, the default is one of those on, and sending bills by email, SMS or WhatsApp
     * needs a plan that has it.
     */
    private static Object saveInvoiceTypes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        Set<Integer> active = ids(request.text("active_type"));
        Set<Integer> inactive = ids(request.text("inactive_type"));
        if (active == null || inactive == null) {
            return Json.error(400, "Invalid invoice types");
        }
        if (active.isEmpty()) {
            return Json.error(400, "Please keep at least one invoice type on");
        }
        int defaultId = request.integer("default_id", 0);
        Seed.Plan plan = Seed.plan(store.plan);
        for (BackendData.InvoiceType type : store.invoiceTypes) {
            if (active.contains(type.masterId)) {
                for (String[] sending : SENDING_TYPES) {
                    if (type.name.contains(sending[0]) && !type.published && !plan.allows(sending[1])) {
                        return Json.error(400, type.name + " is not part of your plan");
                    }
                }
            }
        }
        Set<Integer> known = new HashSet<>();
        for (BackendData.InvoiceType type : store.invoiceTypes) {
            known.add(type.masterId);
        }
        if (!known.containsAll(active) || !known.containsAll(inactive)) {
            return Json.error(400, "Invalid invoice types");
        }
        if (defaultId != 0 && !active.contains(defaultId)) {
            return Json.error(400, "The default invoice type must be on");
        }
        String now = Seed.now();
        for (BackendData.InvoiceType type : store.invoiceTypes) {
            boolean published = active.contains(type.masterId) || (!inactive.contains(type.masterId) && type.published);
            boolean isDefault = defaultId == 0 ? type.isDefault && published : type.masterId == defaultId;
            if (published != type.published || isDefault != type.isDefault) {
                type.lastUpdated = now;
            }
            type.published = published;
            type.isDefault = isDefault;
        }
        return Json.ok("Invoice types updated").with("store_invoice_types", invoiceTypeList(store));
    }

    /** "1,3" as ids; "" as none; null when a part is not a number. */
    private static Set<Integer> ids(String text) {
        Set<Integer> ids = new HashSet<>();
        for (String part : text.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return ids;
    }

    // ------------------------------------------------------------------ payment modes and UPI

    /** Under "products", as the app reads it, in their display order. */
    private static Object paymentModes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        List<BackendData.PaymentMode> sorted = new ArrayList<>(request.store().paymentModes);
        sorted.sort((a, b) -> Integer.compare(a.displayOrder, b.displayOrder));
        List<Json> modes = new ArrayList<>();
        for (BackendData.PaymentMode mode : sorted) {
            modes.add(Json.object().with("id", mode.id).with("name", mode.name).with("is_active", mode.active ? 1 : 0)
                    .with("display_order", mode.displayOrder).with("show", mode.show));
        }
        return Json.ok("Payment modes").with("products", modes);
    }

    /**
     * active_payment_modes and inactive_payment_modes (comma-separated ids). Cash is always taken;
     * a digital payment link needs the store's payment gateway account to be approved.
     */
    private static Object savePaymentModes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        Set<Integer> active = ids(request.text("active_payment_modes"));
        Set<Integer> inactive = ids(request.text("inactive_payment_modes"));
        if (active == null || inactive == null) {
            return Json.error(400, "Invalid payment modes");
        }
        Set<Integer> known = new HashSet<>();
        for (BackendData.PaymentMode mode : store.paymentModes) {
            known.add(mode.id);
            if (active.contains(mode.id) && !mode.active && mode.name.equalsIgnoreCase("Digital Payment Link")
                    && !GatewayApi.approved(store)) {
                return Json.error(400, "Digital payments start once your bank details are verified");
            }
        }
        if (!known.containsAll(active) || !known.containsAll(inactive)) {
            return Json.error(400, "Invalid payment modes");
        }
        for (BackendData.PaymentMode mode : store.paymentModes) {
            if (mode.name.equalsIgnoreCase("Cash")) {
                mode.active = true;
            } else if (active.contains(mode.id)) {
                mode.active = true;
            } else if (inactive.contains(mode.id)) {
                mode.active = false;
            }
        }
        return Json.ok("Payment modes updated");
    }

    /** The UPI id the store's UPI QR codes and links pay to. */
    private static Object saveUpi(Request request) {
        String upi = request.text("upi").toLowerCase();
        if (!upi.matches("[a-z0-9.\\-_]{2,256}@[a-z][a-z0-9]{2,64}")) {
            return Json.error(400, "Invalid UPI ID");
        }
        request.store().upiId = upi;
        return Json.ok("UPI ID saved");
    }

    // ------------------------------------------------------------------ SMS sender ids

    private static Object senderIds(Request request) {
        SettingsState state = state(request.store());
        return Json.ok("Sender ids").with("transaction_id", state.senderId).with("promotion_id", state.promotionId);
    }

    /** A sender id is six letters that no other store has taken; null when it is free. */
    private static String senderIdProblem(String senderId, BackendData.Store store, BackendData data) {
        if (!senderId.matches("[A-Za-z]{6}")) {
            return "A sender ID has exactly 6 letters";
        }
        for (BackendData.Store other : data.stores()) {
            if (other != store && state(other).senderId.equalsIgnoreCase(senderId)) {
                return senderId.toUpperCase() + " is taken by another store";
            }
        }
        return null;
    }

    private static Object checkSenderId(Request request, BackendData data) {
        String senderId = request.text("sender_id");
        String problem = senderIdProblem(senderId, request.store(), data);
        return Json.ok(problem == null ? senderId.toUpperCase() + " is available" : problem).with("check", problem == null);
    }

    /**
     * The bill sender id (transaction_id), set once, and the promotion id (six digits, optional).
     */
    private static Object saveSenderIds(Request request, BackendData data) {
        BackendData.Store store = request.store();
        SettingsState state = state(store);
        String senderId = request.text("transaction_id");
        String promotionId = request.text("promotion_id");
        if (!state.senderId.isEmpty() && !state.senderId.equalsIgnoreCase(senderId)) {
            return Json.error(400, "Your sender ID is already set to " + state.senderId);
        }
        String problem = senderIdProblem(senderId, store, data);
        if (problem != null) {
            return Json.error(400, problem);
        }
        if (!promotionId.isEmpty() && !promotionId.matches("[0-9]{6}")) {
            return Json.error(400, "A promotion ID has 6 digits");
        }
        state.senderId = senderId.toUpperCase();
        if (!promotionId.isEmpty()) {
            state.promotionId = promotionId;
        }
        return Json.ok("SMS sender ID saved");
    }

    // ------------------------------------------------------------------ taxes and states

    static Json tax(Seed.Tax tax) {
        return Json.object().with("id", tax.id).with("name", tax.name).with("percentage", tax.percentage)
                .with("display_order", tax.displayOrder);
    }

    private static Object taxes() {
        List<Json> taxes = new ArrayList<>();
        for (Seed.Tax tax : Seed.TAXES) {
            taxes.add(tax(tax));
        }
        return Json.ok("Taxes").with("tax", taxes);
    }

    /** The states of country_id (only 1, India, has any), or the one state_id. */
    private static Object states(Request request) {
        List<Json> states = new ArrayList<>();
        int stateId = request.integer("state_id", 0);
        int countryId = request.integer("country_id", 1);
        for (Map.Entry<Integer, String> state : Seed.STATES.entrySet()) {
            if (countryId == 1 && (stateId == 0 || stateId == state.getKey())) {
                states.add(Json.object().with("state_id", state.getKey()).with("state_name", state.getValue()));
            }
        }
        return Json.ok("States").with("state", states);
    }
}
