// Stand-in for the app's backend: the bills after the sale (history, detail, cancel, returns, sale register).
package stub.backend;

import static stub.backend.Json.jsonList;
import static stub.backend.Json.number;
import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bills after the sale, all computed from the bills the app posted ({@link BillingApi} keeps them
 * in {@link BackendData.Store#invoices}): the bill history (newest first, a page at a time), its
 * search by bill number, customer name or number, the bills of a day, one bill's detail, its
 * cancel (the bill is kept, marked cancelled, and what was sold goes back into stock), a change of
 * its payment modes, its payment status, sales returns (the returned quantity goes back into
 * stock and the bill shows what was returned) with their list, and the sale register's
 * amount-only bills.
 * <p>
 * The lines of a bill are numbered here ("invoice_breakup_id": bill id * 1000 + line number), as
 * the app names a line when it returns it. A digital payment's status is the gateway's: it stays
 * unpaid until a test's own call marks it paid ({@link BillingApi#markPaid}).
 */
public final class InvoiceHistoryApi implements Area {

    /** Bill status "3": part of the bill was returned. */
    static final String PARTIAL_RETURN = "3";

    /** A sales return of items of one bill. */
    public static final class SalesReturn {
        public final int id;
        public final int invoiceId;
        public final double refund;
        public final String userName;
        public final long at = System.currentTimeMillis();
        /** Returned quantity by line id. */
        public final Map<Integer, Double> quantities = new LinkedHashMap<>();

        SalesReturn(int id, int invoiceId, double refund, String userName) {
            this.id = id;
            this.invoiceId = invoiceId;
            this.refund = refund;
            this.userName = userName;
        }
    }

    /** What this area keeps per store. */
    public static final class History {
        public final List<SalesReturn> returns = new ArrayList<>();
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/store/get-invoice/", InvoiceHistoryApi::list);
        routes.get("/api/store/v1/invoice-search/", InvoiceHistoryApi::search);
        routes.get("/v1/api/invoice/filter/", InvoiceHistoryApi::byDate);
        routes.get("/api/store/detail-invoice/", InvoiceHistoryApi::detail);
        routes.get("/api/store/v2/cancel-invoice/", InvoiceHistoryApi::cancel);
        routes.post("/api/store/update/payment-mode/", InvoiceHistoryApi::changePaymentMode);
        routes.post("/payment/status/", InvoiceHistoryApi::paymentStatus);
        routes.get("/v1/api/invoice/update/payment/status/", InvoiceHistoryApi::setPaymentStatus);
        routes.post("/v1/api/invoice/sales_return/", request -> salesReturn(request, data));
        routes.get("/v1/api/invoice/sales_return/list/", InvoiceHistoryApi::salesReturns);
        routes.post("/api/store/v3/sale-invoice/", request -> saleRegister(request, data));
    }

    public static History history(BackendData.Store store) {
        return store.part(History.class, History::new);
    }

    // ------------------------------------------------------------------ lists

    /** The store's bills, newest first; invoice_id or customer_phone_number narrow them. */
    private static Object list(Request request) {
        BackendData.Store store = request.store();
        List<BackendData.Invoice> bills = new ArrayList<>();
        for (BackendData.Invoice invoice : newestFirst(store)) {
            if (request.has("invoice_id") && !billNumber(invoice).equals(request.text("invoice_id"))) {
                continue;
            }
            if (request.has("customer_phone_number") && !customerPhone(store, invoice).equals(request.text("customer_phone_number"))) {
                continue;
            }
            bills.add(invoice);
        }
        return page(request, store, bills);
    }

    /**
     * Bills whose number, customer's name or customer's number holds search_field; an empty
     * search finds every bill.
     */
    private static Object search(Request request) {
        BackendData.Store store = request.store();
        String term = request.text("search_field").trim().toLowerCase(Locale.ENGLISH);
        List<BackendData.Invoice> bills = new ArrayList<>();
        for (BackendData.Invoice invoice : newestFirst(store)) {
            BackendData.Customer customer = store.customer(invoice.customerId);
            String name = customer == null ? "" : (customer.firstName + " " + customer.lastName).toLowerCase(Locale.ENGLISH);
            if (term.isEmpty() || billNumber(invoice).equals(term) || name.contains(term)
                    || (customer != null && !customer.phone.isEmpty() && customer.phone.contains(term))) {
                bills.add(invoice);
            }
        }
        return page(request, store, bills);
    }

    /** The bills of one day (date yyyy-MM-dd). */
    private static Object byDate(Request request) {
        BackendData.Store store = request.store();
        String day = request.text("date");
        if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Json.error(400, "date must be yyyy-MM-dd");
        }
        List<BackendData.Invoice> bills = new ArrayList<>();
        for (BackendData.Invoice invoice : newestFirst(store)) {
            if (date(invoice.billedAt).startsWith(day)) {
                bills.add(invoice);
            }
        }
        return page(request, store, bills);
    }

    private static Json page(Request request, BackendData.Store store, List<BackendData.Invoice> bills) {
        int page = request.integer("page", 1);
        List<Json> rows = new ArrayList<>();
        for (BackendData.Invoice invoice : Pages.of(bills, page, Pages.SIZE)) {
            rows.add(row(store, invoice));
        }
        return Json.ok(bills.isEmpty() ? "No invoice found" : "Invoices")
                .with("num_pages", Pages.count(bills.size(), Pages.SIZE)).with("invoice", rows);
    }

    /** A bill as the history lists it. */
    private static Json row(BackendData.Store store, BackendData.Invoice invoice) {
        BackendData.Customer customer = store.customer(invoice.customerId);
        Json customerJson = customer == null ? null : Json.object().with("customer_id", customer.id)
                .with("first_name", customer.firstName).with("last_name", customer.lastName)
                .with("email", customer.email).with("phone_number", customer.phone);
        return Json.object().with("id", invoice.id).with("local_invoice_id", invoice.localInvoiceId)
                .with("invoice_id", billNumber(invoice)).with("sub_total", field(invoice, "sub_total", "0"))
                .with("total", invoice.total).with("total_discount", field(invoice, "total_discount", "0"))
                .with("created_date", date(invoice.billedAt))
                .with("invoice_payment_status", paidStatus(invoice))
                .with("bill_by", Json.object().with("name", field(invoice, "bill_by", "")))
                .with("bill_url", field(invoice, "bill_url", "")).with("is_deleted", invoice.cancelled)
                .with("customer", customerJson);
    }

    // ------------------------------------------------------------------ one bill

    /** One bill by its number (invoice_id), with its payments and its lines. */
    private static Object detail(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = byNumber(store, request.text("invoice_id"));
        if (invoice == null) {
            return Json.error(400, "Invoice not found");
        }
        BackendData.Customer customer = store.customer(invoice.customerId);
        double refunded = refunded(store, invoice);
        Json details = Json.object().with("id", invoice.id).with("invoice_id", billNumber(invoice))
                .with("invoice_status", invoice.cancelled ? "2" : refunded > 0 ? PARTIAL_RETURN : "1")
                .with("invoice_payment_status", paidStatus(invoice)).with("refund_amount", round2(refunded))
                .with("sub_total", field(invoice, "sub_total", String.valueOf(invoice.total)))
                .with("coupon_code", field(invoice, "coupon_code", "")).with("total_tax", field(invoice, "total_tax", "0"))
                .with("total_discount", field(invoice, "total_discount", "0")).with("created_date", date(invoice.billedAt))
                .with("bill_date_time", date(invoice.billedAt))
                .with("bill_by", field(invoice, "bill_by", "")).with("is_deleted", invoice.cancelled)
                .with("customer", customer == null ? "" : String.valueOf(customer.id))
                .with("customer_gst", field(invoice, "gst_number", "")).with("bill_url", field(invoice, "bill_url", ""))
                .with("delivery_charges", field(invoice, "delivery_charges", "0")).with("total", invoice.total)
                .with("remarks", field(invoice, "remarks", "")).with("round_amount", number(field(invoice, "round_amount", "0")))
                .with("you_save", field(invoice, "you_save", "0"));
        List<Json> products = new ArrayList<>();
        List<Map<String, Object>> lines = lines(invoice);
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> line = lines.get(i);
            BackendData.Product product = store.product((int) number(line.get("product_id")));
            Json mapping = Json.object().with("id", line.get("product_id")).with("unit", product == null ? 0 : product.unit)
                    .with("product_type", Json.object().with("id", product == null ? 1 : product.productType));
            products.add(Json.object().with("id", lineId(invoice, i)).with("product_name", line.get("product_name"))
                    .with("size", line.get("size")).with("variant", (int) number(line.get("variant_id"))).with("unit", mapping.get("unit"))
                    .with("mrp", line.get("mrp")).with("selling_price", line.get("selling_price"))
                    .with("discount", line.get("discount")).with("quantity", line.get("quantity"))
                    .with("return_quantity", returned(store, invoice, lineId(invoice, i)))
                    .with("tax_percentage", line.get("tax_percentage")).with("tax_value", line.get("tax_value"))
                    .with("is_deleted", invoice.cancelled).with("created_date", date(invoice.billedAt))
                    .with("store_invoice", invoice.id).with("store_product_mapping", mapping));
        }
        BillingApi.PaymentLink link = BillingApi.bills(store).links.get(invoice.id);
        return Json.ok("Invoice detail").with("invoice_details", details)
                .with("customer", customer == null ? "" : (customer.firstName + " " + customer.lastName).trim())
                .with("transaction_id", link == null ? "" : String.valueOf(invoice.id))
                .with("payment_details", payments(invoice)).with("products", products);
    }

    /**
     * Cancels the bill with this id: it stays in the history marked cancelled, and what it sold
     * (less what was already returned) goes back into stock. A cancelled bill can't be cancelled
     * again.
     */
    private static Object cancel(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = BillingApi.invoice(store, request.integer("invoice_id", -1));
        if (invoice == null) {
            return Json.error(400, "Invoice not found");
        }
        if (invoice.cancelled) {
            return Json.error(400, "Invoice is already cancelled");
        }
        List<Map<String, Object>> lines = lines(invoice);
        for (int i = 0; i < lines.size(); i++) {
            double back = number(lines.get(i).get("quantity")) - returned(store, invoice, lineId(invoice, i));
            restock(store, (int) number(lines.get(i).get("pricestock_id")), back);
        }
        invoice.cancelled = true;
        return Json.ok("Invoice " + billNumber(invoice) + " cancelled");
    }

    /**
     * New payment modes of a bill (payment_mode as {"payment_mode": [{payment_mode, amount}]}).
     * They must add up to the bill's total; credit and link modes need the bill's customer. The
     * credit book follows the change: the old credit part is taken off, the new one put on.
     */
    private static Object changePaymentMode(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = BillingApi.invoice(store, request.integer("invoice_id", -1));
        if (invoice == null) {
            return Json.error(400, "Invoice not found");
        }
        if (invoice.cancelled) {
            return Json.error(400, "The invoice is cancelled");
        }
        List<Map<String, Object>> modes = jsonList(request.text("payment_mode"), "payment_mode");
        if (modes == null || modes.isEmpty()) {
            return Json.error(400, "payment_mode must be {\"payment_mode\": [{\"payment_mode\", \"amount\"}]}");
        }
        double sum = 0;
        double credit = 0;
        BackendData.Customer customer = store.customer(invoice.customerId);
        for (Map<String, Object> mode : modes) {
            String name = String.valueOf(mode.get("payment_mode"));
            double amount = number(mode.get("amount"));
            if (customer == null && (name.equalsIgnoreCase("Credit") || BillingApi.LINK_MODES.contains(name))) {
                return Json.error(400, "Please select a customer for " + name);
            }
            sum += amount;
            if (name.equalsIgnoreCase("Credit")) {
                credit += amount;
            }
        }
        if (Math.abs(round2(sum) - round2(invoice.total)) > 0.009) {
            return Json.error(400, "The payment modes must add up to " + invoice.total);
        }
        if (customer != null) {
            customer.balance = round2(customer.balance + creditOf(invoice) - credit);
            customer.updatedAt = System.currentTimeMillis();
        }
        invoice.fields.put("payment_mode", request.text("payment_mode"));
        return Json.ok("Payment mode updated");
    }

    /** The status of a bill's digital payment (transaction_id: the bill's id): "1" paid, "0" not yet. */
    private static Object paymentStatus(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = BillingApi.invoice(store, request.integer("transaction_id", -1));
        BillingApi.PaymentLink link = invoice == null ? null : BillingApi.bills(store).links.get(invoice.id);
        if (link == null) {
            return Json.error(400, "No digital payment for this invoice");
        }
        return Json.ok(link.paid ? "Payment received" : "Payment pending").with("status", link.paid ? "1" : "0");
    }

    /**
     * The store sets a bill's payment status by hand (invoice_id: its number; status 0 unpaid,
     * 1 paid, 2 failed). A payment the gateway collects stays the gateway's to report: a bill
     * with an unpaid payment link can't be set paid here.
     */
    private static Object setPaymentStatus(Request request) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = byNumber(store, request.text("invoice_id"));
        int status = request.integer("status", -1);
        if (invoice == null || status < 0 || status > 2) {
            return Json.error(400, invoice == null ? "Invoice not found" : "status must be 0, 1 or 2");
        }
        BillingApi.PaymentLink link = BillingApi.bills(store).links.get(invoice.id);
        if (status == 1 && link != null && !link.paid) {
            return Json.error(400, "The payment has not been received yet");
        }
        invoice.fields.put("invoice_payment_status", status == 1 ? "paid" : status == 2 ? "failed" : "unpaid");
        return Json.ok("Payment status updated");
    }

    // ------------------------------------------------------------------ returns

    /**
     * Returns items of a bill (invoice_id: its id; product: [{invoice_breakup_id, return_qty}]).
     * No line may be returned beyond what was sold less what was returned before; the returned
     * quantities go back into stock and the refund is kept with the return.
     */
    private static Object salesReturn(Request request, BackendData data) {
        BackendData.Store store = request.store();
        BackendData.Invoice invoice = BillingApi.invoice(store, request.integer("invoice_id", -1));
        if (invoice == null) {
            return Json.error(400, "Invoice not found");
        }
        if (invoice.cancelled) {
            return Json.error(400, "A cancelled invoice can't be returned");
        }
        List<Map<String, Object>> items;
        try {
            items = new Gson().fromJson(request.text("product"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            return Json.error(400, "Nothing to return");
        }
        List<Map<String, Object>> lines = lines(invoice);
        Map<Integer, Double> quantities = new LinkedHashMap<>();
        for (Map<String, Object> item : items) {
            int lineId = (int) number(item.get("invoice_breakup_id"));
            int index = lineId - invoice.id * 1000 - 1;
            double quantity = number(item.get("return_qty"));
            if (index < 0 || index >= lines.size()) {
                return Json.error(400, "Item " + lineId + " is not on this invoice");
            }
            double left = number(lines.get(index).get("quantity")) - returned(store, invoice, lineId);
            if (quantity < 0 || quantity > left + 1e-9) {
                return Json.error(400, "You can't return more than sold quantity of " + lines.get(index).get("product_name"));
            }
            if (quantity > 0) {
                quantities.put(lineId, quantity);
            }
        }
        if (quantities.isEmpty()) {
            return Json.error(400, "Nothing to return");
        }
        History history = history(store);
        SalesReturn done = new SalesReturn(data.nextId("sales_return"), invoice.id, round2(request.decimal("refund_amount", 0)), request.user().name);
        for (Map.Entry<Integer, Double> entry : quantities.entrySet()) {
            done.quantities.put(entry.getKey(), entry.getValue());
            restock(store, (int) number(lines.get(entry.getKey() - invoice.id * 1000 - 1).get("pricestock_id")), entry.getValue());
        }
        history.returns.add(done);
        return Json.ok("Sales return saved").with("url", creditNoteUrl(request, done));
    }

    /** The sales returns, newest first; customer_phone_number or date (yyyy-MM-dd) narrow them. */
    private static Object salesReturns(Request request) {
        BackendData.Store store = request.store();
        List<Json> rows = new ArrayList<>();
        List<SalesReturn> returns = history(store).returns;
        for (int i = returns.size() - 1; i >= 0; i--) {
            SalesReturn done = returns.get(i);
            BackendData.Invoice invoice = BillingApi.invoice(store, done.invoiceId);
            if (request.has("customer_phone_number") && !customerPhone(store, invoice).equals(request.text("customer_phone_number"))) {
                continue;
            }
            if (request.has("date") && !date(done.at).startsWith(request.text("date"))) {
                continue;
            }
            rows.add(Json.object().with("invoice", invoice.id).with("sales_return_id", done.id)
                    .with("store_invoice_id", billNumber(invoice)).with("refund_amount", done.refund)
                    .with("updated_on", date(done.at)).with("sales_unique_number", creditNoteUrl(request, done))
                    .with("user", Json.object().with("name", done.userName)));
        }
        int page = request.integer("page", 1);
        return Json.ok(rows.isEmpty() ? "No sales return found" : "Sales returns")
                .with("num_pages", Pages.count(rows.size(), Pages.SIZE)).with("sales_return", Pages.of(rows, page, Pages.SIZE));
    }

    private static String creditNoteUrl(Request request, SalesReturn done) {
        return request.baseUrl() + "credit-note/" + done.id + "/";
    }

    // ------------------------------------------------------------------ sale register

    /**
     * A sale register bill: an amount without items (total, payment_mode JSON, local_invoice_id,
     * customer_id and remarks optional). It is kept and listed as any bill; a credit part goes
     * into the customer's credit book.
     */
    private static Object saleRegister(Request request, BackendData data) {
        BackendData.Store store = request.store();
        String localId = request.text("local_invoice_id");
        double total = request.decimal("total", 0);
        if (localId.isEmpty() || total <= 0) {
            return Json.error(400, localId.isEmpty() ? "local_invoice_id is required" : "Enter an amount");
        }
        for (BackendData.Invoice invoice : store.invoices) {
            if (invoice.localInvoiceId.equals(localId)) {
                return Json.error(500, "local invoice already exists.");
            }
        }
        List<Map<String, Object>> modes = jsonList(request.text("payment_mode"), "payment_mode");
        if (modes == null || modes.isEmpty()) {
            return Json.error(400, "payment_mode must be {\"payment_mode\": [{\"payment_mode\", \"amount\"}]}");
        }
        int customerId = request.integer("customer_id", 0);
        BackendData.Customer customer = customerId > 0 ? store.customer(customerId) : null;
        double sum = 0;
        double credit = 0;
        for (Map<String, Object> mode : modes) {
            String name = String.valueOf(mode.get("payment_mode"));
            if (customer == null && (name.equalsIgnoreCase("Credit") || BillingApi.LINK_MODES.contains(name))) {
                return Json.error(400, "Please select a customer for " + name);
            }
            sum += number(mode.get("amount"));
            if (name.equalsIgnoreCase("Credit")) {
                credit += number(mode.get("amount"));
            }
        }
        if (Math.abs(round2(sum) - round2(total)) > 0.009) {
            return Json.error(400, "The payment modes must add up to " + total);
        }
        if (credit > 0) {
            customer.balance = round2(customer.balance - credit);
            customer.updatedAt = System.currentTimeMillis();
        }
        BackendData.Invoice invoice = data.addInvoice(store);
        invoice.localInvoiceId = localId;
        invoice.total = round2(total);
        invoice.customerId = customer == null ? 0 : customer.id;
        invoice.fields.putAll(request.params());
        invoice.fields.put("sub_total", String.valueOf(invoice.total));
        invoice.fields.put("products", "{\"product\":[]}");
        String billNumber = String.valueOf(store.invoices.size());
        invoice.fields.put("invoice_id", billNumber);
        invoice.fields.put("bill_url", request.baseUrl() + "invoice/" + invoice.id + "/");
        invoice.fields.put("bill_by", request.user().name);
        invoice.fields.put("invoice_payment_status", "paid");
        return Json.ok("Sale register invoice created").with("invoice_id", billNumber).with("id", invoice.id)
                .with("url", invoice.fields.get("bill_url"));
    }

    // ------------------------------------------------------------------ helpers

    private static List<BackendData.Invoice> newestFirst(BackendData.Store store) {
        List<BackendData.Invoice> bills = new ArrayList<>(store.invoices);
        bills.sort((a, b) -> Integer.compare(b.id, a.id));
        return bills;
    }

    private static BackendData.Invoice byNumber(BackendData.Store store, String number) {
        for (BackendData.Invoice invoice : store.invoices) {
            if (billNumber(invoice).equals(number)) {
                return invoice;
            }
        }
        return null;
    }

    static String billNumber(BackendData.Invoice invoice) {
        return field(invoice, "invoice_id", String.valueOf(invoice.id));
    }

    private static String field(BackendData.Invoice invoice, String key, String fallback) {
        String value = invoice.fields.get(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String customerPhone(BackendData.Store store, BackendData.Invoice invoice) {
        BackendData.Customer customer = invoice == null ? null : store.customer(invoice.customerId);
        return customer == null ? "" : customer.phone;
    }

    /** "1" paid, "0" unpaid, "2" failed: the codes the bill screen's status picker uses. */
    private static String paidStatus(BackendData.Invoice invoice) {
        String status = field(invoice, "invoice_payment_status", "paid");
        return status.equals("paid") ? "1" : status.equals("failed") ? "2" : "0";
    }

    private static List<Map<String, Object>> lines(BackendData.Invoice invoice) {
        List<Map<String, Object>> lines = jsonList(invoice.fields.get("products"), "product");
        return lines == null ? new ArrayList<>() : lines;
    }

    private static List<Map<String, Object>> payments(BackendData.Invoice invoice) {
        List<Map<String, Object>> modes = jsonList(invoice.fields.get("payment_mode"), "payment_mode");
        return modes == null ? new ArrayList<>() : modes;
    }

    private static double creditOf(BackendData.Invoice invoice) {
        double credit = 0;
        for (Map<String, Object> mode : payments(invoice)) {
            if (String.valueOf(mode.get("payment_mode")).equalsIgnoreCase("Credit")) {
                credit += number(mode.get("amount"));
            }
        }
        return credit;
    }

    private static int lineId(BackendData.Invoice invoice, int index) {
        return invoice.id * 1000 + index + 1;
    }

    /** What the bill's sales returns refunded so far. */
    static double refunded(BackendData.Store store, BackendData.Invoice invoice) {
        double refunded = 0;
        for (SalesReturn done : history(store).returns) {
            if (done.invoiceId == invoice.id) {
                refunded += done.refund;
            }
        }
        return refunded;
    }

    /** What was returned of the bill's line so far. */
    static double returned(BackendData.Store store, BackendData.Invoice invoice, int lineId) {
        double quantity = 0;
        for (SalesReturn done : history(store).returns) {
            if (done.invoiceId == invoice.id) {
                quantity += done.quantities.getOrDefault(lineId, 0.0);
            }
        }
        return round2(quantity);
    }

    /** Puts quantity back into the stock of the store's price/stock. */
    private static void restock(BackendData.Store store, int priceStockId, double quantity) {
        for (BackendData.Product product : store.products) {
            for (BackendData.Variant variant : product.variants) {
                for (BackendData.PriceStock priceStock : variant.priceStocks) {
                    if (priceStock.id == priceStockId) {
                        priceStock.stock = round2(priceStock.stock + quantity);
                        product.updatedAt = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
