// Stand-in for the app's backend: logging in with an OTP, registering a store, and the account's own endpoints.
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accounts: the OTP sent to a mobile number and its check (which logs in the store of a known
 * number, or lets a new number register a store), registration, the business types, the
 * agreements, the legacy password login and reset, the store's app language, the card-device
 * credentials it keeps, and the reset of the store's data (allowed only just after the store's
 * number passed an OTP check).
 */
public final class AccountApi implements Area {

    /** What this area keeps per store. */
    public static final class AccountState {
        /** Epoch milliseconds until which the store may reset its data (after an OTP check). */
        public long resetAllowedUntil;
        /** SHA-256 of the password sent at registration (the legacy login's). */
        public String passwordHash = "";
        /** Saved card-device logins: {username, password} for Mswipe and Mosambee. */
        public final List<Map<String, String>> mswipe = new ArrayList<>();
        public final List<Map<String, String>> mosambee = new ArrayList<>();
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/store/v2/otp-login/", request -> sendOtp(request, data)).open();
        routes.get("/api/registration/otp-verification/", request -> verifyOtp(request, data)).open();
        routes.post("/api/store/register/", request -> registerStore(request, data)).open();
        routes.get("/api/store/business-type/", request -> businessTypes()).open();
        routes.get("/api/common/agreement/", request -> agreements()).open();
        routes.post("/api/store/login/", request -> login(request, data)).open();
        routes.get("/api/product/v2/reset-password/", request -> passwordResetOtp(request, data)).open();
        routes.get("/api/product/reset-password/", request -> passwordResetOtp(request, data)).open();
        routes.get("/v1/api/store/setting/reset_my_account/", request -> resetStoreData(request, data));
        routes.get("/api/common/language/", AccountApi::language);
        routes.get("/api/add-on/m-swipe-cred/", request -> credentials(state(request.store()).mswipe));
        routes.get("/api/add-on/mosambee-cred/", request -> credentials(state(request.store()).mosambee));
    }

    static AccountState state(BackendData.Store store) {
        return store.part(AccountState.class, AccountState::new);
    }

    /** Ten digits, as the app's keypad takes them. */
    private static boolean validNumber(String phone) {
        return phone.matches("[0-9]{10}");
    }

    /**
     * A fresh OTP for the number, sent only by SMS (BackendData.smsTo); the reply does not carry it.
     * Code 301 for a number that has a store, 201 for a new one.
     */
    private static Object sendOtp(Request request, BackendData data) {
        String phone = request.text("phone_number");
        if (!validNumber(phone)) {
            return Json.error(400, "Please enter a valid 10 digit mobile number");
        }
        boolean known = data.userByPhone(phone) != null;
        data.issueOtp(phone);
        return Json.reply(known ? 301 : 201, "OTP sent to " + phone);
    }

    /**
     * Code 200 when the OTP is the one sent: with the session of the number's store (status 301),
     * or, for a new number, leave to register a store (status 201). A wrong or expired OTP is
     * refused with code 400.
     */
    private static Object verifyOtp(Request request, BackendData data) {
        String phone = request.text("phone_number");
        String otp = request.text("otp");
        if (phone.isEmpty() || otp.isEmpty()) {
            return Json.error(400, "Please enter the OTP sent to your mobile number");
        }
        if (!data.checkOtp(phone, otp)) {
            return Json.error(400, "Invalid OTP. Please enter the OTP sent to " + phone);
        }
        BackendData.User user = data.userByPhone(phone);
        if (user == null) {
            data.allowRegistration(phone);
            return Json.ok("OTP verified").with("status", 201);
        }
        BackendData.Store store = data.store(user.storeId);
        state(store).resetAllowedUntil = System.currentTimeMillis() + BackendData.OTP_VALID_MS;
        return session(Json.ok("OTP verified").with("status", 301), store, user);
    }

    /** The session keys the app stores as its user after a login or a registration. */
    static Json session(Json reply, BackendData.Store store, BackendData.User user) {
        Seed.BusinessType type = store.businessType();
        return reply.with("user_id", user.id)
                .with("token", user.token)
                .with("store_id", store.id)
                .with("business_type", type == null ? "" : type.name)
                .with("business_type_id", store.businessTypeId)
                .with("store_legal_name", store.businessName)
                .with("name", user.name)
                .with("referral_code", store.referralCode);
    }

    /**
     * A new store for a number that has just passed the OTP check, with its owner logged in.
     */
    private static Object registerStore(Request request, BackendData data) {
        String phone = request.text("phone_number");
        String businessName = request.text("business_name");
        String ownerName = request.text("name");
        int businessTypeId = request.integer("business_type", 0);
        String referralCode = request.text("referal_code");
        if (!validNumber(phone)) {
            return Json.error(400, "Please enter a valid 10 digit mobile number");
        }
        if (data.userByPhone(phone) != null) {
            return Json.error(400, "A store is already registered with this mobile number");
        }
        if (!data.mayRegister(phone)) {
            return Json.error(400, "Please verify your mobile number with the OTP first");
        }
        if (businessName.isEmpty() || ownerName.isEmpty()) {
            return Json.error(400, "Please enter the business name and your name");
        }
        if (Seed.businessType(businessTypeId) == null) {
            return Json.error(400, "Please choose your business type");
        }
        String otherType = request.text("other_business_type_name");
        if (businessTypeId == Seed.OTHER_BUSINESS_TYPE && otherType.isEmpty()) {
            return Json.error(400, "Please tell us your type of business");
        }
        BackendData.Store referrer = null;
        if (!referralCode.isEmpty()) {
            referrer = data.storeByReferralCode(referralCode);
            if (referrer == null) {
                return Json.error(400, "Invalid referral code");
            }
        }
        BackendData.Store store = data.createStore(phone, businessName, ownerName, businessTypeId);
        store.otherBusinessType = businessTypeId == Seed.OTHER_BUSINESS_TYPE ? otherType : "";
        store.referredBy = referrer == null ? "" : referrer.referralCode;
        store.email = request.text("email");
        store.address = request.text("address");
        store.city = request.text("city_name").isEmpty() ? request.text("city") : request.text("city_name");
        store.gst = request.text("gst");
        store.currency = request.integer("currency", 1);
        store.timezone = request.integer("timezone", 12);
        store.taxExclusive = request.flag("tax_setting");
        state(store).passwordHash = hash(request.text("password"));
        return session(Json.ok("Store registered successfully"), store, store.owner());
    }

    private static Object businessTypes() {
        List<Json> types = new ArrayList<>();
        for (Seed.BusinessType type : Seed.BUSINESS_TYPES) {
            types.add(Json.object().with("id", type.id).with("name", type.name).with("image", ""));
        }
        return Json.ok("Business types").with("business_type", types);
    }

    private static Object agreements() {
        List<Json> agreements = new ArrayList<>();
        for (Map.Entry<Integer, String[]> entry : Seed.AGREEMENTS.entrySet()) {
            agreements.add(Json.object().with("id", entry.getKey()).with("title", entry.getValue()[0])
                    .with("description", entry.getValue()[1]));
        }
        return Json.ok("Agreements").with("agreement-data", agreements);
    }

    /** The legacy login with the password sent at registration (owners only). */
    private static Object login(Request request, BackendData data) {
        String phone = request.text("username");
        String password = request.text("password");
        BackendData.User user = data.userByPhone(phone);
        if (user == null || !user.owner || password.isEmpty()) {
            return Json.error(400, "Invalid mobile number or password");
        }
        BackendData.Store store = data.store(user.storeId);
        String stored = state(store).passwordHash;
        if (stored.isEmpty() || !stored.equals(hash(password))) {
            return Json.error(400, "Invalid mobile number or password");
        }
        return session(Json.ok("Login successful"), store, user);
    }

    /** The legacy password reset: an OTP for a number that has a store. */
    private static Object passwordResetOtp(Request request, BackendData data) {
        String phone = request.text("phone_number");
        if (!validNumber(phone) || data.userByPhone(phone) == null) {
            return Json.error(400, "No store is registered with this mobile number");
        }
        data.issueOtp(phone);
        return Json.ok("OTP sent to " + phone);
    }

    /**
     * Wipes the products ("product=1"), bills ("invoice=1") and customers ("customer=1") of the
     * store, once, within a few minutes of an OTP check of the store's number. The app then syncs
     * again from the emptied store.
     */
    private static Object resetStoreData(Request request, BackendData data) {
        BackendData.Store store = request.store();
        AccountState state = state(store);
        if (!request.user().owner) {
            return Json.error(400, "Only the store owner can reset the store's data");
        }
        if (state.resetAllowedUntil < System.currentTimeMillis()) {
            return Json.error(400, "Please verify the OTP sent to your mobile number first");
        }
        boolean products = request.flag("product");
        boolean invoices = request.flag("invoice");
        boolean customers = request.flag("customer");
        if (!products && !invoices && !customers) {
            return Json.error(400, "Please select at least one");
        }
        state.resetAllowedUntil = 0;
        if (products) {
            store.products.clear();
            for (BackendData.Supplier supplier : store.suppliers) {
                supplier.productIds.clear();
            }
        }
        if (invoices) {
            store.invoices.clear();
        }
        if (customers) {
            store.customers.clear();
        }
        return Json.ok("Your store data has been reset");
    }

    private static Object language(Request request) {
        String language = request.text("language");
        if (language.isEmpty()) {
            return Json.error(400, "Please choose a language");
        }
        request.store().language = language;
        return Json.ok("Language updated");
    }

    private static Object credentials(List<Map<String, String>> saved) {
        return Json.ok(saved.isEmpty() ? "No credentials saved" : "Credentials").with("cred", saved);
    }

    private static String hash(String text) {
        if (text.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
