// Stand-in for the app's backend: the store's bills.
package stub.backend;

import static stub.backend.Json.jsonList;
import static stub.backend.Json.number;
import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing: the bills the app saves at checkout (at once, or later from its offline queue), with
 * what a sale does to the rest of the store's data: the stock of each price/stock sold goes down,
 * and what is put on credit goes into the customer's credit book (a lower balance, see
 * {@link BackendData.Customer#balance}). The app numbers its bills itself ("local invoice id");
 * the backend refuses one it has already saved with code 500 and "local invoice already exists.",
 * which makes the app renumber it.
 * <p>
 * Behind the real backend sit an SMS service and payment gateways; they are not rebuilt. A bill
 * SMS is kept in {@link Bills#messages} (what the customer's phone would read), and a payment by
 * UPI link, digital payment link or PhonePe QR stays unpaid unless a test's own call marks it paid
 * ({@link #markPaid}, {@link #markPhonePePaid}).
 */
public final class BillingApi implements Area {

    /** Payment modes whose money is collected later through a link to the customer. */
    static final List<String> LINK_MODES = Collections.unmodifiableList(java.util.Arrays.asList("UPI Link", "Digital Payment Link"));

    /** A payment link sent for a bill; it stays unpaid until the gateway reports it paid. */
    public static final class PaymentLink {
        public final int invoiceId;
        public final String mode;
        public final double amount;
        public final String url;
        public boolean paid;

        PaymentLink(int invoiceId, String mode, double amount, String url) {
            this.invoiceId = invoiceId;
            this.mode = mode;
            this.amount = amount;
            this.url = url;
        }
    }

    /** What this area keeps per store. */
    public static final class Bills {
        /** Bill messages sent by SMS, by the customer's number (what that phone reads). */
        public final Map<String, List<String>> messages = new LinkedHashMap<>();
        /** Payment links by the id of their bill. */
        public final Map<Integer, PaymentLink> links = new LinkedHashMap<>();
        /** PhonePe QR transactions by their transaction id: paid or not. */
        public final Map<String, Boolean> phonePe = new LinkedHashMap<>();
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/store/last-invoice/", BillingApi::lastInvoice);
        routes.post("/api/store/v3/invoice/", request -> saveInvoice(request, data));
        routes.post("/api/store/v2/get-bill-status/", BillingApi::billStatus);
        routes.get("/api/store/sms-invoice/", BillingApi::smsInvoice);
        routes.post("qr/init", request -> phonePeQr(request, data)).open();
        routes.get("transaction/{merchantId}/{transactionId}/status", request -> phonePeStatus(request, data)).open();
    }

    public static Bills bills(BackendData.Store store) {
        return store.part(Bills.class, Bills::new);
    }

    /** The gateway reports the link of this bill paid (not rebuilt here, so only a test calls it). */
    public static void markPaid(BackendData data, BackendData.Store store, int invoiceId) {
        synchronized (data) {
            PaymentLink link = bills(store).links.get(invoiceId);
            if (link != null) {
                link.paid = true;
                BackendData.Invoice invoice = invoice(store, invoiceId);
                if (invoice != null) {
                    invoice.fields.put("invoice_payment_status", "paid");
                }
            }
        }
    }

    /** PhonePe reports the QR payment paid (not rebuilt here, so only a test calls it). */
    public static void markPhonePePaid(BackendData data, BackendData.Store store, String transactionId) {
        synchronized (data) {
            bills(store).phonePe.put(transactionId, true);
        }
    }

    /** The store's bill with this id, or null. */
    public static BackendData.Invoice invoice(BackendData.Store store, int invoiceId) {
        for (BackendData.Invoice invoice : store.invoices) {
            if (invoice.id == invoiceId) {
                return invoice;
            }
        }
        return null;
    }

    /** The store's latest bill ("invoice": null when it has none). */
    private static Object lastInvoice(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice last = null;
        for (BackendData.Invoice invoice : store.invoices) {
            if (last == null || invoice.id > last.id) {
                last = invoice;
            }
        }
        Json invoice = last == null ? null : Json.object().with("id", last.id)
                .with("local_invoice_id", last.localInvoiceId).with("total", last.total);
        return Json.ok(last == null ? "No invoice yet" : "Last invoice").with("invoice", invoice);
    }

    // ------------------------------------------------------------------ a sale

    /**
     * A bill from the checkout or the offline queue (form fields, with products and payment_mode
     * as JSON text). It is kept with every field as posted, its bill number and link; the stock
     * of each line's price/stock goes down by its quantity and a credit part lowers the customer's
     * balance. A link payment mode gets a payment link, unpaid.
     */
    private static Object saveInvoice(Request request, BackendData data) {
        BackendData.Store store = request.store();
        String localId = request.text("local_invoice_id");
        if (localId.isEmpty()) {
            return Json.error(400, "local_invoice_id is required");
        }
        for (BackendData.Invoice invoice : store.invoices) {
            if (invoice.localInvoiceId.equals(localId)) {
                return Json.error(500, "local invoice already exists.");
            }
        }
        List<Map<String, Object>> lines = jsonList(request.text("products"), "product");
        if (lines == null || lines.isEmpty()) {
            return Json.error(400, "A bill needs at least one product");
        }
        List<Map<String, Object>> payments = jsonList(request.text("payment_mode"), "payment_mode");
        if (payments == null) {
            return Json.error(400, "payment_mode must be {\"payment_mode\": [{\"payment_mode\", \"amount\"}]}");
        }
        int customerId = request.integer("customer_id", 0);
        BackendData.Customer customer = customerId > 0 ? store.customer(customerId) : null;
        if (customerId > 0 && customer == null) {
            return Json.error(400, "Customer not found");
        }
        double credit = 0;
        String linkMode = "";
        double linkAmount = 0;
        for (Map<String, Object> payment : payments) {
            String mode = String.valueOf(payment.get("payment_mode"));
            double amount = number(payment.get("amount"));
            if (customer == null && (mode.equalsIgnoreCase("Credit") || LINK_MODES.contains(mode))) {
                return Json.error(400, "Please select a customer for " + mode);
            }
            if (mode.equalsIgnoreCase("Credit")) {
                credit += amount;
            } else if (LINK_MODES.contains(mode)) {
                linkMode = mode;
                linkAmount += amount;
            }
        }
        // Every line must name a price/stock of this store before anything changes.
        List<BackendData.PriceStock> sold = new ArrayList<>();
        List<BackendData.Product> products = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            int priceStockId = (int) number(line.get("pricestock_id"));
            BackendData.Product owner = null;
            BackendData.PriceStock priceStock = null;
            for (BackendData.Product product : store.products) {
                for (BackendData.Variant variant : product.variants) {
                    for (BackendData.PriceStock candidate : variant.priceStocks) {
                        if (candidate.id == priceStockId) {
                            owner = product;
                            priceStock = candidate;
                        }
                    }
                }
            }
            if (priceStock == null) {
                return Json.error(400, "Product " + line.get("product_name") + " is not in the store's catalogue");
            }
            sold.add(priceStock);
            products.add(owner);
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < sold.size(); i++) {
            BackendData.PriceStock priceStock = sold.get(i);
            priceStock.stock = round2(priceStock.stock - number(lines.get(i).get("quantity")));
            products.get(i).updatedAt = now;
        }
        if (credit > 0) {
            customer.balance = round2(customer.balance - credit);
            customer.updatedAt = now;
        }

        BackendData.Invoice invoice = data.addInvoice(store);
        invoice.localInvoiceId = localId;
        invoice.total = request.decimal("total", 0);
        invoice.customerId = customer == null ? 0 : customer.id;
        invoice.fields.putAll(request.params());
        String billNumber = String.valueOf(billStartNumber(store) + store.invoices.size() - 1);
        String billUrl = request.baseUrl() + "invoice/" + invoice.id + "/";
        invoice.fields.put("invoice_id", billNumber);
        invoice.fields.put("bill_url", billUrl);
        invoice.fields.put("bill_by", request.user().name);
        invoice.fields.put("invoice_payment_status", linkMode.isEmpty() ? "paid" : "unpaid");
        Json reply = Json.ok("Invoice created successfully").with("invoice_id", billNumber).with("id", invoice.id).with("url", billUrl);
        if (!linkMode.isEmpty()) {
            PaymentLink link = new PaymentLink(invoice.id, linkMode, round2(linkAmount), request.baseUrl() + "pay/" + invoice.id + "/");
            bills(store).links.put(invoice.id, link);
            invoice.fields.put("payment_link", link.url);
            reply.with("payment_link", link.url);
        }
        return reply;
    }

    /** The number the store's bills start from (its print settings), 1 by default. */
    private static int billStartNumber(BackendData.Store store) {
        Object start = store.printSettings.get("bill_start_number");
        int number = start == null ? 1 : (int) number(start);
        return Math.max(number, 1);
    }

    /** The link of the bill the app numbered local_id; code 500 while the backend has no such bill. */
    private static Object billStatus(Request request) {
        String localId = request.text("local_id");
        for (BackendData.Invoice invoice : request.store().invoices) {
            if (invoice.localInvoiceId.equals(localId)) {
                return Json.ok("Bill found").with("bill_url", invoice.fields.get("bill_url"))
                        .with("invoice_id", invoice.fields.get("invoice_id"));
            }
        }
        return Json.error(500, "The bill has not reached the server yet");
    }

    /**
     * Sends the bill's link by SMS to its customer (the SMS service is not rebuilt: the message is
     * kept as the customer's phone would read it). Bill messages are a feature of the paid plans.
     */
    private static Object smsInvoice(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = invoice(store, request.integer("invoice_id", -1));
        if (invoice == null) {
            return Json.error(400, "Invoice not found");
        }
        BackendData.Customer customer = store.customer(invoice.customerId);
        if (customer == null || customer.phone.isEmpty()) {
            return Json.error(400, "The bill has no customer's number to send it to");
        }
        if (!Seed.plan(store.plan).allows("billigsettings_sms")) {
            return Json.error(403, "Bill SMS is not part of your current plan");
        }
        String text = "Thank you for shopping with " + store.businessName + ". Your bill of Rs "
                + invoice.fields.get("total") + ": " + invoice.fields.get("bill_url");
        bills(store).messages.computeIfAbsent(customer.phone, phone -> new ArrayList<>()).add(text);
        return Json.ok("SMS sent");
    }

    // ------------------------------------------------------------------ PhonePe QR

    /**
     * PhonePe's "qr/init" (the app's request, base64 JSON with merchantId, transactionId and
     * amount in paise): a QR code for the store's merchant id. PhonePe itself is not rebuilt, so
     * the QR is made here and its payment stays pending.
     */
    private static Object phonePeQr(Request request, BackendData data) {
        Map<String, Object> payload;
        try {
            String decoded = new String(java.util.Base64.getDecoder().decode(request.text("request")), java.nio.charset.StandardCharsets.UTF_8);
            payload = new Gson().fromJson(decoded, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            payload = null;
        }
        // Only the presence of the X-VERIFY header is checked in this stub, so any value passes.
        // PhonePe also checks that the header matches a checksum of the request and refuses a
        // request where it does not.
        if (payload == null || request.header("X-VERIFY") == null) {
            return phonePeReply(false, "BAD_REQUEST", "Invalid request");
        }
        BackendData.Store store = phonePeMerchant(data, String.valueOf(payload.get("merchantId")));
        if (store == null) {
            return phonePeReply(false, "MERCHANT_NOT_FOUND", "Merchant not found");
        }
        String transactionId = String.valueOf(payload.get("transactionId"));
        double amount = number(payload.get("amount")) / 100;
        bills(store).phonePe.put(transactionId, false);
        String qr = "upi://pay?pa=" + payload.get("merchantId") + "@ybl&pn=" + store.businessName.replace(" ", "%20")
                + "&am=" + round2(amount) + "&tr=" + transactionId;
        return phonePeReply(true, "SUCCESS", "QR created")
                .with("data", Json.object().with("transactionId", transactionId).with("amount", payload.get("amount")).with("qrString", qr));
    }

    /** PhonePe's transaction status: PAYMENT_PENDING until it is paid. */
    private static Object phonePeStatus(Request request, BackendData data) {
        String[] parts = request.path().split("/");
        String merchantId = parts[parts.length - 3];
        String transactionId = parts[parts.length - 2];
        BackendData.Store store = phonePeMerchant(data, merchantId);
        Boolean paid = store == null ? null : bills(store).phonePe.get(transactionId);
        if (paid == null) {
            return phonePeReply(false, "TRANSACTION_NOT_FOUND", "No such transaction");
        }
        return paid ? phonePeReply(true, "PAYMENT_SUCCESS", "Your payment is successful.")
                : phonePeReply(false, "PAYMENT_PENDING", "Payment is pending");
    }

    private static Json phonePeReply(boolean success, String code, String message) {
        return Json.object().with("success", success).with("code", code).with("message", message);
    }

    /** The store that saved this PhonePe merchant id. */
    private static BackendData.Store phonePeMerchant(BackendData data, String merchantId) {
        for (BackendData.Store store : data.stores()) {
            if (!merchantId.isEmpty() && merchantId.equals(GatewayApi.state(store).phonePeMerchantId)) {
                return store;
            }
        }
        return null;
    }
}
