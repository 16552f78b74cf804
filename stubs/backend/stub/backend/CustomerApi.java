// Stand-in for the app's backend: the store's customers and their credit book (udhaar khata).
package stub.backend;

import static stub.backend.Json.number;
import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Customers: the store's customers with their balance, a page at a time or only those changed
 * since last_update; adding and editing one (the tags it may carry come from the backend's own
 * list); and each customer's credit book: the money the store records as received from or given
 * to the customer (with its payment mode, date, remark and an optional photo of the bill), and
 * the statement, which also holds the credit sales of the store's bills (the bill itself is saved
 * by {@link BillingApi}, which lowers the balance by the part put on credit). A statement can be
 * shared as a link that opens without a login.
 * <p>
 * The balance has the app's sign ({@link BackendData.Customer#balance}): money received raises
 * it, money given and credit sales lower it.
 */
public final class CustomerApi implements Area {

    /** The tags a store can put on its customers (the backend's own list). */
    static final String[] TAGS = {"Regular", "Wholesale", "VIP", "Family", "Credit customer"};

    /** Payment types of a credit book entry, as the app sends and reads them. */
    static final String GIVEN = "1";
    static final String RECEIVED = "2";

    /** A mobile number as the backend takes it: ten digits, the first 6 to 9. */
    private static final String MOBILE = "[6-9][0-9]{9}";
    /** A GSTIN: state code, PAN, entity number, "Z", check character. */
    private static final String GSTIN = "[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]";

    /** One entry of a customer's credit book that the store recorded itself. */
    public static final class Entry {
        public final int id;
        public final int customerId;
        public final double amount;
        /** {@link #GIVEN} or {@link #RECEIVED}. */
        public final String type;
        public final String paymentMode;
        public final String remarks;
        /** The day the store picked, with the time it was recorded: "yyyy-MM-dd HH:mm:ss". */
        public final String createdDate;
        /** The photo of the bill, null for none, served under its own name. */
        byte[] photo;
        String photoType;
        String photoName;

        Entry(int id, int customerId, double amount, String type, String paymentMode, String remarks, String createdDate) {
            this.id = id;
            this.customerId = customerId;
            this.amount = amount;
            this.type = type;
            this.paymentMode = paymentMode;
            this.remarks = remarks;
            this.createdDate = createdDate;
        }
    }

    /** What this area keeps per store: the credit book and the codes of the shared statements. */
    public static final class CreditBook {
        public final List<Entry> entries = new ArrayList<>();
        /** The code of each customer's shared statement link, by customer id. */
        final Map<Integer, String> statementCodes = new LinkedHashMap<>();
    }

    /** One line of a statement: an entry of the book, or a part of a bill sold on credit. */
    private static final class Line {
        String invoiceNumber;
        double amount;
        String type;
        String paymentMode;
        String remarks = "";
        String photoUrl = "";
        String createdDate;
        long sortTime;
        int sortId;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Routes routes, BackendData data) {
        // "/api/customer" (the list, by page) and "/api/customer/" (changed since last_update) are one path.
        routes.get("/api/customer/", CustomerApi::customers);
        routes.post("/api/customer/register/", request -> addCustomer(request, data));
        routes.post("/api/customer/update/", CustomerApi::updateCustomer);
        routes.get("/api/customer/tags/", request -> tags());
        routes.post("/api/customer/payment/", request -> recordPayment(request, data));
        routes.get("/api/customer/transaction/", CustomerApi::statement);
        routes.get("/api/customer/unique-number/", CustomerApi::statementLink);
        routes.get("/api/customer/statement/", request -> sharedStatement(request, data)).open();
        routes.get("/api/customer/bill-image/", request -> billImage(request, data)).open();
    }

    static CreditBook book(BackendData.Store store) {
        return store.part(CreditBook.class, CreditBook::new);
    }

    static Json customer(BackendData.Customer customer) {
        Json details = Json.object()
                .with("customer_id", customer.id)
                .with("first_name", customer.firstName)
                .with("last_name", customer.lastName)
                .with("phone_number", customer.phone)
                .with("email", customer.email)
                .with("gender", customer.gender)
                .with("date_of_birth", customer.dateOfBirth)
                .with("date_of_anniversary", customer.dateOfAnniversary)
                .with("city", customer.city)
                .with("state", customer.state)
                .with("state_id", customer.stateId)
                .with("address", customer.address)
                .with("address_line_1", customer.addressLine1)
                .with("address_line_2", customer.addressLine2)
                .with("pin_code", customer.pinCode)
                .with("country", customer.country)
                .with("gst_number", customer.gstNumber)
                .with("tags", customer.tags);
        // The app reads allow_promotions as "1" (the add screens) or as true/1 (the sync).
        return Json.object().with("customer", details).with("allow_promotions", customer.allowPromotions ? 1 : 0)
                .with("balance", customer.balance);
    }

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static boolean otherStore(Request request) {
        return !request.text("store_id").isEmpty() && request.integer("store_id", -1) != request.store().id;
    }

    /** "₹250" or "₹250.5": an amount as the replies' messages write it. */
    private static String rupees(double amount) {
        double rounded = round2(amount);
        return "\u20b9" + (rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded));
    }

    // ------------------------------------------------------------------ customers

    private static Object customers(Request request) {
        BackendData.Store store = request.store();
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        long since = 0;
        if (!request.text("last_update").isEmpty()) {
            try {
                since = utcFormat().parse(request.text("last_update")).getTime() - 1000;
            } catch (ParseException e) {
                return Json.error(400, "last_update must look like 2024-01-31 18:30:00");
            }
        }
        String phone = request.text("phone_number");
        List<BackendData.Customer> matching = new ArrayList<>();
        for (BackendData.Customer customer : store.customers) {
            if (customer.updatedAt >= since && (phone.isEmpty() || customer.phone.equals(phone))) {
                matching.add(customer);
            }
        }
        List<Json> customers = new ArrayList<>();
        for (BackendData.Customer customer : Pages.of(matching, request.integer("page", 1), Pages.SIZE)) {
            customers.add(customer(customer));
        }
        return Json.ok("Customers").with("num_pages", Pages.count(matching.size(), Pages.SIZE))
                .with("last_update", utcFormat().format(new Date())).with("customer", customers);
    }

    /** The last ten digits of a number as typed or as a phone book holds it ("+91 98765-43210"). */
    static String mobile(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** Why the number cannot be a customer's, or null when it can. */
    static String mobileProblem(String number) {
        if (mobile(number).isEmpty()) {
            return "Please enter the customer's mobile number";
        }
        if (!mobile(number).matches(MOBILE)) {
            return "Please enter a valid 10 digit mobile number";
        }
        return null;
    }

    private static BackendData.Customer byPhone(BackendData.Store store, String phone) {
        for (BackendData.Customer customer : store.customers) {
            if (mobile(customer.phone).equals(phone)) {
                return customer;
            }
        }
        return null;
    }

    /** The state id of a state's name (any case), 0 for none or an unknown name. */
    private static int stateId(String name) {
        for (Map.Entry<Integer, String> state : Seed.STATES.entrySet()) {
            if (state.getValue().equalsIgnoreCase(name)) {
                return state.getKey();
            }
        }
        return 0;
    }

    /** Why a field of the customer form cannot be taken, or null when all can. */
    private static String formProblem(Request request) {
        String gst = request.text("gst_number").toUpperCase(Locale.ROOT);
        if (!gst.isEmpty() && !gst.matches(GSTIN)) {
            return "Please enter a valid GST number";
        }
        if (!request.text("state").isEmpty() && stateId(request.text("state")) == 0) {
            return "Unknown state " + request.text("state");
        }
        String gender = request.text("gender");
        if (!gender.isEmpty() && !gender.equals("0") && !gender.equals("1")) {
            return "Gender must be 0 (male) or 1 (female)";
        }
        return null;
    }

    /**
     * The fields of the customer form (as the add and edit screens send them, already checked)
     * copied onto customer; a field that was not sent keeps its value.
     */
    private static void copyForm(Request request, BackendData.Customer customer) {
        customer.phone = mobile(request.text("phone_number"));
        if (request.has("full_name")) {
            // The backend keeps the whole name in first_name, as the app shows it.
            customer.firstName = request.text("full_name");
            customer.lastName = "";
        }
        if (request.has("email")) {
            customer.email = request.text("email");
        }
        if (request.has("address")) {
            customer.address = request.text("address");
        }
        if (request.has("city")) {
            customer.city = request.text("city");
        }
        if (request.has("pin_code")) {
            customer.pinCode = request.text("pin_code");
        }
        if (request.has("state")) {
            customer.stateId = stateId(request.text("state"));
            customer.state = customer.stateId == 0 ? "" : Seed.STATES.get(customer.stateId);
        }
        if (request.has("gst_number")) {
            customer.gstNumber = request.text("gst_number").toUpperCase(Locale.ROOT);
        }
        if (request.has("tags")) {
            customer.tags = request.text("tags");
        }
        if (request.has("allow_promotions")) {
            customer.allowPromotions = request.flag("allow_promotions");
        }
        if (request.has("gender")) {
            customer.gender = request.text("gender");
        }
        if (request.has("date_of_birth")) {
            customer.dateOfBirth = request.text("date_of_birth");
        }
        if (request.has("anniversary")) {
            customer.dateOfAnniversary = request.text("anniversary");
        }
        customer.updatedAt = System.currentTimeMillis();
    }

    /**
     * A new customer of the store. A number the store already has is not added again: the reply
     * is code 200 with "Customer already Exists." and that customer, as the app expects.
     */
    private static Object addCustomer(Request request, BackendData data) {
        BackendData.Store store = request.store();
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        String problem = mobileProblem(request.text("phone_number"));
        if (problem != null) {
            return Json.error(400, problem);
        }
        BackendData.Customer existing = byPhone(store, mobile(request.text("phone_number")));
        if (existing != null) {
            return Json.ok("Customer already Exists.").with("customer", list(customer(existing)));
        }
        problem = formProblem(request);
        if (problem != null) {
            return Json.error(400, problem);
        }
        BackendData.Customer added = data.addCustomer(store);
        copyForm(request, added);
        return Json.ok("Customer added successfully.").with("customer", list(customer(added)));
    }

    /** The store's customer customer_id with the edited form; its number stays its own. */
    private static Object updateCustomer(Request request) {
        BackendData.Store store = request.store();
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Customer customer = store.customer(request.integer("customer_id", 0));
        if (customer == null) {
            return Json.error(400, "Customer not found");
        }
        String problem = mobileProblem(request.text("phone_number"));
        if (problem != null) {
            return Json.error(400, problem);
        }
        BackendData.Customer other = byPhone(store, mobile(request.text("phone_number")));
        if (other != null && other != customer) {
            return Json.error(400, "Another customer has the number " + other.phone);
        }
        problem = formProblem(request);
        if (problem != null) {
            return Json.error(400, problem);
        }
        copyForm(request, customer);
        return Json.ok("Customer updated successfully.").with("customer", list(customer(customer)));
    }

    private static List<Json> list(Json one) {
        List<Json> list = new ArrayList<>();
        list.add(one);
        return list;
    }

    private static Object tags() {
        List<Json> tags = new ArrayList<>();
        for (int i = 0; i < TAGS.length; i++) {
            tags.add(Json.object().with("id", i + 1).with("name", TAGS[i]));
        }
        return Json.ok("Customer tags").with("tag", tags);
    }

    // ------------------------------------------------------------------ the credit book

    /**
     * Money received from the customer (payment_type 2, the balance goes up) or given to them
     * (payment_type 1, it goes down), on the day created_date (yyyy-MM-dd), by one of the store's
     * payment modes (a cancelled or returned credit bill is settled as received by "Credit", or no
     * mode), with a remark and an optional photo of the bill ("bill_image").
     */
    private static Object recordPayment(Request request, BackendData data) {
        BackendData.Store store = request.store();
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Customer customer = store.customer(request.integer("customer_id", 0));
        if (customer == null) {
            return Json.error(400, "Customer not found");
        }
        double amount = round2(request.decimal("amount", 0));
        if (!(amount > 0)) {
            return Json.error(400, "Please enter an amount above 0");
        }
        String type = request.text("payment_type");
        if (!type.equals(GIVEN) && !type.equals(RECEIVED)) {
            return Json.error(400, "payment_type must be 1 (given) or 2 (received)");
        }
        String mode = type.equals(RECEIVED) && request.text("payment_mode").matches("(?i)(credit)?") ? "Credit" : "";
        for (BackendData.PaymentMode paymentMode : store.paymentModes) {
            if (paymentMode.name.equalsIgnoreCase(request.text("payment_mode")) && !paymentMode.name.equalsIgnoreCase("Credit")) {
                mode = paymentMode.name;
            }
        }
        if (mode.isEmpty()) {
            return Json.error(400, "Unknown payment mode " + request.text("payment_mode"));
        }
        String day = request.text("created_date");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dayFormat.setLenient(false);
        try {
            dayFormat.parse(day);
        } catch (ParseException e) {
            return Json.error(400, "created_date must look like 2024-01-31");
        }
        Request.FilePart photo = request.file("bill_image");
        String photoType = photo == null ? null : imageType(photo.bytes);
        if (photo != null && photoType == null) {
            return Json.error(400, "The bill photo must be a PNG or JPEG picture");
        }

        String time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
        Entry entry = new Entry(data.nextId("credit_entry"), customer.id, amount, type, mode,
                request.text("remarks"), day + " " + time);
        if (photo != null) {
            entry.photo = photo.bytes;
            entry.photoType = photoType;
            entry.photoName = randomCode(16) + (photoType.equals("image/png") ? ".png" : ".jpg");
        }
        book(store).entries.add(entry);
        customer.balance = round2(customer.balance + (type.equals(RECEIVED) ? amount : -amount));
        customer.updatedAt = System.currentTimeMillis();
        String name = customer.firstName.isEmpty() ? customer.phone : customer.firstName;
        String message = type.equals(RECEIVED) ? rupees(amount) + " received from " + name
                : rupees(amount) + " given to " + name;
        return Json.ok(message).with("balance", customer.balance).with("transaction", line(request.baseUrl(), entry));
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

    private static String randomCode(int length) {
        String letters = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return code.toString();
    }

    private static Json line(String baseUrl, Entry entry) {
        return json(toLine(baseUrl, entry));
    }

    private static Line toLine(String baseUrl, Entry entry) {
        Line line = new Line();
        line.amount = entry.amount;
        line.type = entry.type;
        line.paymentMode = entry.paymentMode;
        line.remarks = entry.remarks;
        line.photoUrl = entry.photoName == null ? "" : baseUrl + "api/customer/bill-image/?name=" + entry.photoName;
        line.createdDate = entry.createdDate;
        line.sortTime = parseLocal(entry.createdDate);
        line.sortId = entry.id;
        return line;
    }

    private static Json json(Line line) {
        return Json.object().with("store_invoice_id", line.invoiceNumber).with("amount", line.amount)
                .with("payment_mode", line.paymentMode).with("payment_type", line.type)
                .with("remarks", line.remarks).with("bill_image", line.photoUrl)
                .with("created_date", line.createdDate);
    }

    private static long parseLocal(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The customer's statement, newest first: the entries of the book, and for each of the
     * store's bills to the customer with a credit part the bill (given, against its bill number)
     * and what was paid at once by other modes (received). Together they move the balance by
     * minus the credit part, as the bill did.
     */
    private static List<Line> statementLines(BackendData.Store store, BackendData.Customer customer, String baseUrl) {
        List<Line> lines = new ArrayList<>();
        for (Entry entry : book(store).entries) {
            if (entry.customerId == customer.id) {
                lines.add(toLine(baseUrl, entry));
            }
        }
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        for (BackendData.Invoice invoice : store.invoices) {
            if (invoice.customerId != customer.id) {
                continue;
            }
            double credit = 0;
            List<Line> paid = new ArrayList<>();
            for (Map<String, Object> payment : payments(invoice)) {
                String mode = String.valueOf(payment.get("payment_mode"));
                double amount = number(payment.get("amount"));
                if (mode.equalsIgnoreCase("Credit")) {
                    credit += amount;
                } else if (amount > 0) {
                    Line line = new Line();
                    line.type = RECEIVED;
                    line.paymentMode = mode;
                    line.amount = round2(amount);
                    line.remarks = "Paid with bill " + invoice.fields.get("invoice_id");
                    paid.add(line);
                }
            }
            if (!(credit > 0)) {
                continue;
            }
            Line bill = new Line();
            bill.type = GIVEN;
            bill.invoiceNumber = invoice.fields.get("invoice_id");
            bill.paymentMode = "Credit";
            double received = 0;
            for (Line line : paid) {
                received += line.amount;
            }
            bill.amount = round2(credit + received);
            paid.add(0, bill);
            for (Line line : paid) {
                line.createdDate = local.format(new Date(invoice.billedAt));
                line.sortTime = invoice.billedAt;
                line.sortId = invoice.id;
                lines.add(line);
            }
        }
        // Newest first; of one bill, the bill before what was paid with it.
        List<Line> sorted = new ArrayList<>();
        for (Line line : lines) {
            int at = 0;
            while (at < sorted.size() && (sorted.get(at).sortTime > line.sortTime
                    || (sorted.get(at).sortTime == line.sortTime && sorted.get(at).sortId >= line.sortId))) {
                at++;
            }
            sorted.add(at, line);
        }
        return sorted;
    }

    private static List<Map<String, Object>> payments(BackendData.Invoice invoice) {
        try {
            Map<String, List<Map<String, Object>>> parsed = new Gson().fromJson(invoice.fields.get("payment_mode"),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
            List<Map<String, Object>> payments = parsed == null ? null : parsed.get("payment_mode");
            return payments == null ? new ArrayList<>() : payments;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** Page "page" of the statement of customer_id. */
    private static Object statement(Request request) {
        BackendData.Store store = request.store();
        BackendData.Customer customer = store.customer(request.integer("customer_id", 0));
        if (customer == null) {
            return Json.error(400, "Customer not found");
        }
        List<Line> lines = statementLines(store, customer, request.baseUrl());
        List<Json> transactions = new ArrayList<>();
        for (Line line : Pages.of(lines, request.integer("page", 1), Pages.SIZE)) {
            transactions.add(json(line));
        }
        return Json.ok("Transactions").with("num_pages", Pages.count(lines.size(), Pages.SIZE))
                .with("balance", customer.balance).with("transaction", transactions);
    }

    /** The customer's statement link, the same each time it is asked for. */
    private static Object statementLink(Request request) {
        BackendData.Store store = request.store();
        BackendData.Customer customer = store.customer(request.integer("customer_id", 0));
        if (customer == null) {
            return Json.error(400, "Customer not found");
        }
        String code = book(store).statementCodes.computeIfAbsent(customer.id, id -> randomCode(10));
        return Json.ok("Statement link").with("unique_number", code)
                .with("url", request.baseUrl() + "api/customer/statement/?code=" + code);
    }

    /** The page a shared statement link opens (no login): the balance and every line. */
    private static Object sharedStatement(Request request, BackendData data) {
        String code = request.text("code");
        for (BackendData.Store store : data.stores()) {
            for (Map.Entry<Integer, String> shared : book(store).statementCodes.entrySet()) {
                BackendData.Customer customer = store.customer(shared.getKey());
                if (!code.isEmpty() && shared.getValue().equals(code) && customer != null) {
                    return Reply.bytes("text/html; charset=utf-8",
                            statementPage(store, customer, statementLines(store, customer, request.baseUrl()))
                                    .getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return Reply.notFound("statement");
    }

    private static String statementPage(BackendData.Store store, BackendData.Customer customer, List<Line> lines) {
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Statement</title></head><body>");
        page.append("<h1>").append(html(store.businessName)).append("</h1>");
        page.append("<h2>Statement of ").append(html(customer.firstName.isEmpty() ? customer.phone : customer.firstName)).append("</h2>");
        double balance = customer.balance;
        page.append("<p>Balance: ").append(balance < 0 ? "Udhaar " : balance > 0 ? "Advance " : "")
                .append(rupees(Math.abs(balance))).append("</p>");
        page.append("<table><tr><th>Date</th><th>Details</th><th>Given</th><th>Received</th></tr>");
        for (Line line : lines) {
            String details = line.invoiceNumber != null ? "Bill " + line.invoiceNumber
                    : (line.type.equals(GIVEN) ? "Given by " : "Received by ") + line.paymentMode;
            if (!line.remarks.isEmpty()) {
                details += " (" + line.remarks + ")";
            }
            page.append("<tr><td>").append(html(line.createdDate)).append("</td><td>").append(html(details))
                    .append("</td><td>").append(line.type.equals(GIVEN) ? rupees(line.amount) : "")
                    .append("</td><td>").append(line.type.equals(RECEIVED) ? rupees(line.amount) : "")
                    .append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A photo of a bill in the credit book, by the name its link carries. */
    private static Object billImage(Request request, BackendData data) {
        String name = request.text("name");
        for (BackendData.Store store : data.stores()) {
            for (Entry entry : book(store).entries) {
                if (entry.photoName != null && entry.photoName.equals(name)) {
                    return Reply.bytes(entry.photoType, entry.photo);
                }
            }
        }
        return Reply.notFound("bill image");
    }
}
