// Stand-in for the app's backend: the payment gateway and card-reader accounts of a store.
package stub.backend;

import static stub.backend.Json.round2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Digital payments and card readers: the store's application for the payment gateway (bank and
 * KYC details, reviewed by the gateway), its charges and collections, and the merchant logins the
 * store keeps for PhonePe, Mswipe and Mosambee. The providers themselves are not rebuilt: the
 * gateway's review is not done here (an application stays "in review" until a test approves it
 * with {@link #approve}), and Mswipe's merchant login server ("mswipe/api/Values/login") only
 * knows the accounts opened for stores that asked for a reader or a QR code here (user id: the
 * store's number), whose PIN it sends by SMS to that number ({@link #mswipePinSentTo}).
 */
public final class GatewayApi implements Area {

    /** The gateway's review of an application: 0 in review, 1 approved, 2 sent back. */
    public static final int IN_REVIEW = 0, APPROVED = 1;

    /** What the gateway charges, by kind of payment (its published price list). */
    private static final String[][] CHARGES = {{"Debit Cards, UPI Payments", "0%"},
            {"Wallets, Standard Credit Cards, Net Banking", "1.75% + GST"}, {"Premium Credit Cards", "2.5% + GST"}};
    /** Collections up to this amount carry no charges. */
    private static final double FREE_LIMIT = 10000;

    /** A store's application for digital payments. */
    public static final class Application {
        final int id;
        public String accountHolderName = "";
        public String accountNumber = "";
        public String ifscCode = "";
        public String panCard = "";
        public int approvalStatus = IN_REVIEW;

        Application(int id) {
            this.id = id;
        }
    }

    /** What this area keeps per store. */
    public static final class GatewayState {
        public Application application;
        public String phonePeMerchantId = "";
        /** The store asked Mswipe for a card reader, for a QR code. */
        public boolean mswipeMachineRequested, mswipeQrRequested;
        /** The PIN of the Mswipe account opened for the store's number, "" before any request. */
        String mswipePin = "";
    }

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/payment/apply-digital-payment/", GatewayApi::application);
        routes.post("/payment/apply-digital-payment/", GatewayApi::apply);
        routes.get("/payment/payment-details/", GatewayApi::charges);
        routes.get("payment/home/", GatewayApi::collections);
        routes.get("/api/add-on/phonepe-cred/", GatewayApi::phonePe);
        routes.post("/api/add-on/phonepe-cred/", GatewayApi::savePhonePe);
        routes.post("/api/add-on/m-swipe-cred/", this::saveMswipe);
        routes.post("/api/add-on/mosambee-cred/", GatewayApi::saveMosambee);
        routes.post("/mswipe/api/Values/login", request -> mswipeLogin(request, data)).open();
    }

    public static GatewayState state(BackendData.Store store) {
        return store.part(GatewayState.class, GatewayState::new);
    }

    static boolean approved(BackendData.Store store) {
        Application application = state(store).application;
        return application != null && application.approvalStatus == APPROVED;
    }

    /** The gateway's review passed (what its KYC team does; not rebuilt, so only a test calls it). */
    public static void approve(BackendData data, BackendData.Store store) {
        synchronized (data) {
            Application application = state(store).application;
            if (application != null) {
                application.approvalStatus = APPROVED;
            }
        }
    }

    /** The PIN of the Mswipe account opened for this number, as Mswipe's SMS to it reads; or null. */
    public static String mswipePinSentTo(BackendData data, String phone) {
        synchronized (data) {
            BackendData.Store store = mswipeMerchant(data, phone);
            return store == null ? null : state(store).mswipePin;
        }
    }

    /** The store with an Mswipe account for this user id (its number), or null. */
    private static BackendData.Store mswipeMerchant(BackendData data, String userId) {
        for (BackendData.Store store : data.stores()) {
            if (store.phone.equals(userId) && !state(store).mswipePin.isEmpty()) {
                return store;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ digital payments

    private static Object application(Request request) {
        Application application = state(request.store()).application;
        Json paymentData = Json.object();
        if (application != null) {
            paymentData.with("id", application.id).with("store_id", request.store().id)
                    .with("account_holder_name", application.accountHolderName)
                    .with("bank_name", bankName(application.ifscCode)).with("ifsc_code", application.ifscCode)
                    .with("account_number", application.accountNumber).with("pan_card", application.panCard)
                    .with("approval_status", application.approvalStatus);
        }
        return Json.ok(application == null ? "No application yet" : "Your application")
                .with("payment_data", paymentData)
                .with("help", "Collect card, UPI and net-banking payments by a link on the bill; the money reaches your bank account.")
                .with("read_more", "Digital payments need a current or savings account in the name of the business or its owner, and the owner's PAN.");
    }

    /**
     * The bank and KYC details (multipart text parts); they go to the gateway's review again
     * whenever they change.
     */
    private static Object apply(Request request) {
        String name = request.text("account_holder_name");
        String accountNumber = request.text("account_number");
        String ifsc = request.text("ifsc_code").toUpperCase();
        String pan = request.text("pan_card").toUpperCase();
        if (name.isEmpty()) {
            return Json.error(400, "Please enter the account holder's name");
        }
        if (!accountNumber.matches("[0-9]{9,18}")) {
            return Json.error(400, "An account number has 9 to 18 digits");
        }
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Json.error(400, "Invalid IFSC code " + ifsc);
        }
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return Json.error(400, "Invalid PAN number");
        }
        BackendData.Store store = request.store();
        GatewayState state = state(store);
        if (state.application == null) {
            state.application = new Application(store.id);
        }
        state.application.accountHolderName = name;
        state.application.accountNumber = accountNumber;
        state.application.ifscCode = ifsc;
        state.application.panCard = pan;
        state.application.approvalStatus = IN_REVIEW;
        store.bankIfsc = ifsc;
        return Json.ok("Your bank details are submitted. Digital payments start once they are verified.");
    }

    /** The bank of an IFSC code (its first four letters). */
    private static String bankName(String ifsc) {
        String prefix = ifsc.length() >= 4 ? ifsc.substring(0, 4) : ifsc;
        switch (prefix) {
            case "SBIN": return "State Bank of India";
            case "HDFC": return "HDFC Bank";
            case "ICIC": return "ICICI Bank";
            case "UTIB": return "Axis Bank";
            case "PUNB": return "Punjab National Bank";
            case "BARB": return "Bank of Baroda";
            case "CNRB": return "Canara Bank";
            case "KKBK": return "Kotak Mahindra Bank";
            default: return prefix;
        }
    }

    private static Object charges(Request request) {
        Json charges = Json.object().with("charges_txt", "<b>0%</b> on debit cards and UPI, up to <b>2.5%</b> on other cards");
        for (String[] charge : CHARGES) {
            charges.with(charge[0], charge[1]);
        }
        return Json.ok("Charges").with("charges", charges)
                .with("terms_and_conditions", "<p>Payments are settled to the bank account given, the next working day.</p>"
                        + "<p>Charges are taken from each settlement; collections up to Rs " + (int) FREE_LIMIT + " are free.</p>")
                .with("online_store_payment_mode", Boolean.TRUE.equals(request.store().onlinePaymentModes.get(1)));
    }

    /**
     * What the gateway collected (the paid payment links of the store's bills) and settles (less
     * its charges, as the settlements report shows them), and what is left of the free limit.
     */
    private static Object collections(Request request) {
        double total = 0;
        double settled = 0;
        for (BillingApi.PaymentLink link : BillingApi.bills(request.store()).links.values()) {
            if (link.paid) {
                total += link.amount;
                settled += ReportsApi.settled(link);
            }
        }
        return Json.ok("Digital payments").with("total_amount", round2(total))
                .with("settlement_amount", round2(settled))
                .with("free_usage", round2(Math.max(0, FREE_LIMIT - total)));
    }

    // ------------------------------------------------------------------ merchant logins

    private static Object phonePe(Request request) {
        String merchantId = state(request.store()).phonePeMerchantId;
        List<Json> cred = new ArrayList<>();
        if (!merchantId.isEmpty()) {
            cred.add(Json.object().with("merchant_id", merchantId));
        }
        return Json.ok(cred.isEmpty() ? "No credentials saved" : "Credentials").with("cred", cred);
    }

    private static Object savePhonePe(Request request) {
        String merchantId = request.text("merchant_id");
        if (!merchantId.matches("[A-Za-z0-9]{4,38}")) {
            return Json.error(400, "Please enter the merchant ID PhonePe gave you");
        }
        state(request.store()).phonePeMerchantId = merchantId;
        return Json.ok("PhonePe details saved").with("cred", Json.object().with("merchant_id", merchantId));
    }

    /**
     * The Mswipe login the store keeps (username: the merchant's mobile number, password: its
     * PIN); or, with no username, a request for a card reader (request_machine) or a QR code
     * (request_mqr), which opens an Mswipe account for the store's number.
     */
    private Object saveMswipe(Request request) {
        BackendData.Store store = request.store();
        String username = request.text("username");
        String password = request.text("password");
        if (username.isEmpty() && password.isEmpty()) {
            GatewayState state = state(store);
            if (!request.flag("request_machine") && !request.flag("request_mqr")) {
                return Json.error(400, "Please enter your Mswipe user id and PIN");
            }
            state.mswipeMachineRequested |= request.flag("request_machine");
            state.mswipeQrRequested |= request.flag("request_mqr");
            if (state.mswipePin.isEmpty()) {
                state.mswipePin = String.format("%06d", random.nextInt(1_000_000));
            }
            return Json.ok("Your request is sent to Mswipe");
        }
        if (!username.matches("[0-9]{10}")) {
            return Json.error(400, "Your Mswipe user id is your 10 digit mobile number");
        }
        if (password.isEmpty()) {
            return Json.error(400, "Please enter your Mswipe PIN");
        }
        return Json.ok("Mswipe details saved").with("cred", keep(AccountApi.state(store).mswipe, username, password));
    }

    private static Object saveMosambee(Request request) {
        String username = request.text("username");
        String password = request.text("password");
        if (!username.matches("[0-9]{10}")) {
            return Json.error(400, "Your Mosambee user id is your 10 digit mobile number");
        }
        if (!password.matches("[0-9]{4,}")) {
            return Json.error(400, "Your Mosambee PIN has at least 4 digits");
        }
        return Json.ok("Mosambee details saved").with("cred", keep(AccountApi.state(request.store()).mosambee, username, password));
    }

    /** The one login kept for a provider, replacing an earlier one. */
    private static Map<String, String> keep(List<Map<String, String>> saved, String username, String password) {
        Map<String, String> cred = new LinkedHashMap<>();
        cred.put("username", username);
        cred.put("password", password);
        saved.clear();
        saved.add(cred);
        return cred;
    }

    /** Mswipe's own merchant login (a JSON body of user_id and password). */
    private static Object mswipeLogin(Request request, BackendData data) {
        BackendData.Store store = mswipeMerchant(data, request.text("user_id"));
        boolean ok = store != null && state(store).mswipePin.equals(request.text("password"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", ok ? "True" : "False");
        reply.put("response_message", ok ? "Login successful" : "Invalid user id or PIN");
        return reply;
    }
}
