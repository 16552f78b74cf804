// Stand-in for the app's backend: the reports, worked out from what the other areas keep.
package stub.backend;

import static stub.backend.Json.number;
import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Reports: sales (dashboard, summary, day-wise, invoice-wise, item-wise, by payment mode and by
 * staff, top-selling), stock (in hand, summary, out of stock, never sold, a product's timeline),
 * customers (did not visit, top spenders), the GST return file and the digital payments of the
 * store's bill links. Nothing is kept here: each reply is worked out from the bills
 * ({@link BackendData.Store#invoices}, their posted lines and payment modes), the catalogue's
 * price/stock, the customers, the GRNs and wastage of {@link StockApi}, the online orders of
 * {@link OnlineStoreApi} and the payment links of {@link BillingApi}. A sale is net of what its
 * sales returns ({@link InvoiceHistoryApi}) refunded.
 * <p>
 * Dates of a range are the app's "yyyy-MM-dd" days, both ends included, in this machine's time
 * zone; times sent back are UTC ("yyyy-MM-dd'T'HH:mm:ss"), as the app converts them. The
 * PDF/Excel exports the app downloads without a token ("api/reports/..._to_pdf/?store_id=..&
 * file_type=1 PDF, 2 Excel") and the GST file are served here too, as a one-page PDF of the
 * report's rows or a tab-separated sheet.
 */
public final class ReportsApi implements Area {

    /** The gateway's charge on a "Digital Payment Link" (cards, net banking); UPI links are free. */
    static final double LINK_CHARGE = 0.0175;
    static final double GST_ON_CHARGE = 0.18;

    /** GST files made for a store, by the key of their download link. */
    static final class GstFiles {
        final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    /** One product line of a bill, as the checkout posted it. */
    static final class Sold {
        final BackendData.Invoice invoice;
        final int productId;
        final int variantId;
        final String name;
        final String size;
        final double quantity;
        final double sellingPrice;
        final double discount;
        final double taxPercentage;
        final double grossMargin;

        Sold(BackendData.Invoice invoice, Map<String, Object> line) {
            this.invoice = invoice;
            productId = (int) number(line.get("product_id"));
            variantId = (int) number(line.get("variant_id"));
            name = text(line.get("product_name"));
            size = text(line.get("size"));
            quantity = number(line.get("quantity"));
            sellingPrice = number(line.get("selling_price"));
            discount = number(line.get("discount"));
            taxPercentage = number(line.get("tax_percentage"));
            grossMargin = number(line.get("gross_margin"));
        }

        /** What the line brought in (price times quantity, less its discount). */
        double amount() {
            return sellingPrice * quantity - discount;
        }
    }

    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/reports/home/", ReportsApi::home);
        routes.get("/api/reports/reports_dashboard_home/", ReportsApi::dashboard);
        routes.get("/api/reports/sales-report-details", ReportsApi::salesSummary);
        routes.get("/api/product/sale_report_detail/", ReportsApi::salesmanBills);
        routes.get("/api/reports/invoice-sale-report/", ReportsApi::invoiceSaleReport);
        routes.get("/api/reports/reports_invoice_wise_sale/", ReportsApi::dailyInvoiceWise);
        routes.get("/api/reports/reports_day_wise_sale/", ReportsApi::dayWise);
        routes.get("/api/reports/item-sale-report/", ReportsApi::itemWise);
        routes.get("/api/product/store-inventory-report-product-sell-quantity-new/", ReportsApi::topSelling);
        routes.get("/api/reports/stock_in_hand/", ReportsApi::stockInHand);
        routes.get("/api/reports/stock_summary_list/", ReportsApi::stockSummary);
        routes.get("/api/reports/out_of_stock/", ReportsApi::outOfStock);
        routes.get("/api/reports/products_never_sold/", ReportsApi::neverSold);
        routes.get("/api/reports/detail_product_stock_timeline/", ReportsApi::timeline);
        routes.get("/api/product/store-customer-report-active-inactive-since/", ReportsApi::notVisited);
        routes.get("/api/product/store-customer-report-top-spenders_cost/", ReportsApi::topCustomers);
        routes.post("/api/reports/gst/", this::gstReturn);
        routes.get("/api/reports/gst/download/", request -> gstFile(request, data)).open();
        routes.get("payment/transaction/", ReportsApi::transactions);
        routes.get("payment/settlement/", ReportsApi::settlements);
        routes.get("payment/settlement/txn/", ReportsApi::settlementTransactions);
        routes.get("/payment/payment-details_v1", ReportsApi::chargePlans);
        for (String export : new String[]{"stock_in_hand", "stock_summary_list", "out_of_stock_products",
                "products_never_sold", "detail_product_stock_timeline", "top_selling_products", "invoice_wise_sale"}) {
            routes.get("/api/reports/" + export + "_to_pdf/", request -> export(request, data, export)).open();
        }
    }

    // ------------------------------------------------------------------ sales

    private static Object home(Request request) {
        BackendData.Store store = request.store();
        String today = day(System.currentTimeMillis());
        int pending = 0, placedToday = 0;
        for (OnlineStoreApi.Order order : OnlineStoreApi.shop(store).orders) {
            pending += order.status == OnlineStoreApi.PENDING ? 1 : 0;
            placedToday += day(order.placedAt).equals(today) ? 1 : 0;
        }
        return Json.ok("Reports")
                .with("stock_in_hand", Json.object().with("inventory_cost", round2(stockValue(store, false))))
                .with("total_customer", store.customers.size())
                .with("today_sale", Json.object().with("today_sale", round2(total(store, bills(store, today, today)))))
                .with("pending_online_order", pending)
                .with("total_online_order", placedToday);
    }

    private static Object dashboard(Request request) {
        BackendData.Store store = request.store();
        String start = request.text("start_date"), end = request.text("end_date");
        List<BackendData.Invoice> bills = bills(store, start, end);
        int onlineOrders = 0;
        double onlineSale = 0;
        for (OnlineStoreApi.Order order : OnlineStoreApi.shop(store).orders) {
            if (inRange(day(order.placedAt), start, end) && order.status != OnlineStoreApi.REJECTED) {
                onlineOrders++;
                onlineSale += order.total();
            }
        }
        double udhaar = 0;
        for (BackendData.Customer customer : store.customers) {
            udhaar += Math.min(0, customer.balance);
        }
        double total = total(store, bills);
        return Json.ok("Dashboard").with("reports", Json.object()
                .with("total_online_orders", onlineOrders)
                .with("total_sale", wrapped("total_sale", round2(total)))
                .with("total_online_sale", wrapped("total_online_sale", round2(onlineSale)))
                .with("total_bills_generated", bills.size())
                .with("udhaar_to_collect", wrapped("udhaar_to_collect", round2(udhaar)))
                .with("gross_margin", wrapped("gross_margin", round2(grossMargin(bills))))
                .with("avg_bill_amt", wrapped("avg_bill_amt", bills.isEmpty() ? 0 : round2(total / bills.size()))));
    }

    /** The sale of a range: its total, bill count and margin, by payment mode and by staff. */
    private static Object salesSummary(Request request) {
        BackendData.Store store = request.store();
        List<BackendData.Invoice> bills = bills(store, request.text("start_date"), request.text("end_date"));
        Map<String, Double> byMode = new LinkedHashMap<>();
        Map<BackendData.User, Double> byUser = new LinkedHashMap<>();
        for (BackendData.Invoice bill : bills) {
            for (Map<String, Object> payment : list(bill.fields.get("payment_mode"), "payment_mode")) {
                byMode.merge(text(payment.get("payment_mode")), number(payment.get("amount")), Double::sum);
            }
            byUser.merge(biller(store, bill), net(store, bill), Double::sum);
        }
        List<Json> payments = new ArrayList<>();
        byMode.forEach((mode, sum) -> payments.add(Json.object().with("payment_mode", mode).with("sum", round2(sum))));
        List<Json> users = new ArrayList<>();
        byUser.forEach((user, sum) -> users.add(Json.object().with("bill_by", user.id)
                .with("bill_by__name", user.name).with("today_sale", round2(sum))));
        return Json.ok("Sales report")
                .with("total_sale", Json.object().with("today_sale", round2(total(store, bills))))
                .with("total_transactions", bills.size())
                .with("gross_margine", wrapped("gross_margine", round2(grossMargin(bills))))
                .with("payment", payments)
                .with("user_sale", users);
    }

    /** The bills of one member of staff in a range. */
    private static Object salesmanBills(Request request) {
        BackendData.Store store = request.store();
        int salesman = request.integer("salesman_id", 0);
        List<Json> rows = new ArrayList<>();
        for (BackendData.Invoice bill : bills(store, request.text("start_date"), request.text("end_date"))) {
            BackendData.User user = biller(store, bill);
            if (salesman == 0 || user.id == salesman) {
                String when = utc(bill.billedAt);
                rows.add(Json.object().with("invoice_id", bill.id).with("store_invoice_number", bill.fields.get("invoice_id"))
                        .with("billing_date", when.substring(0, 10)).with("billing_time", when.substring(11))
                        .with("total", round2(bill.total)).with("salesman_id", user.id).with("salesman_name", user.name));
            }
        }
        return Json.ok("Sales detail").with("data", rows);
    }

    /** Bills of a range, newest first, a page at a time; "user" keeps one biller's bills. */
    private static Object invoiceSaleReport(Request request) {
        BackendData.Store store = request.store();
        int userId = request.integer("user", 0);
        List<Json> rows = new ArrayList<>();
        for (BackendData.Invoice bill : newestFirst(bills(store, request.text("start_date"), request.text("end_date")))) {
            BackendData.User user = biller(store, bill);
            if (userId == 0 || user.id == userId) {
                rows.add(Json.object().with("id", bill.id).with("invoice_id", billNumber(bill))
                        .with("bill_date_time", utc(bill.billedAt)).with("total", round2(bill.total))
                        .with("bill_by", Json.object().with("id", user.id).with("name", user.name)
                                .with("email", user.owner ? store.email : "").with("phone_number", user.phone)));
            }
        }
        int page = request.integer("page", 1);
        return Json.ok("Invoice wise sale").with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("invoice", Pages.of(rows, page, Pages.SIZE));
    }

    private static Object dailyInvoiceWise(Request request) {
        List<BackendData.Invoice> bills = bills(request.store(), request.text("start_date"), request.text("end_date"));
        List<Json> rows = new ArrayList<>();
        for (BackendData.Invoice bill : newestFirst(bills)) {
            rows.add(Json.object().with("invoice_id", billNumber(bill)).with("total_sale", round2(net(request.store(), bill)))
                    .with("created_date", utc(bill.billedAt)));
        }
        return Json.ok("Invoice wise sale").with("data", saleFigures(request.store(), bills)
                .with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("report", Pages.of(rows, request.integer("page", 1), Pages.SIZE)));
    }

    /** The sale of each day of the range that has bills, latest day first. */
    private static Object dayWise(Request request) {
        List<BackendData.Invoice> bills = bills(request.store(), request.text("start_date"), request.text("end_date"));
        Map<String, double[]> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (BackendData.Invoice bill : bills) {
            double[] day = days.computeIfAbsent(day(bill.billedAt), key -> new double[2]);
            day[0] += net(request.store(), bill);
            day[1] += number(bill.fields.get("gross_margin"));
        }
        List<Json> rows = new ArrayList<>();
        days.forEach((day, sums) -> rows.add(Json.object().with("date", day).with("sale", round2(sums[0])).with("gross", round2(sums[1]))));
        return Json.ok("Day wise sale").with("data", saleFigures(request.store(), bills).with("report", rows));
    }

    /** What was sold of each item (product, size and price) in a range. */
    private static Object itemWise(Request request) {
        Map<String, double[]> items = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Sold line : lines(bills(request.store(), request.text("start_date"), request.text("end_date")))) {
            String key = line.variantId + "@" + line.sellingPrice;
            names.putIfAbsent(key, line.size.isEmpty() ? line.name : line.name + " (" + line.size + ")");
            items.computeIfAbsent(key, k -> new double[]{0, line.sellingPrice})[0] += line.quantity;
        }
        List<Json> rows = new ArrayList<>();
        items.forEach((key, item) -> rows.add(Json.object().with("product_name", names.get(key))
                .with("quantity", round2(item[0])).with("selling_price", item[1])));
        return Json.ok("Item wise sale").with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("data", Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    private static Object topSelling(Request request) {
        List<Json> rows = topSellingRows(request.store(), request.text("start_date"), request.text("end_date"));
        return Json.ok("Top selling products").with("pages-count", Pages.count(rows.size(), Pages.SIZE))
                .with("top-selling", Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    /** Products by quantity sold in the range, most first. */
    private static List<Json> topSellingRows(BackendData.Store store, String start, String end) {
        Map<Integer, Sold> first = new LinkedHashMap<>();
        Map<Integer, double[]> sums = new LinkedHashMap<>();
        for (Sold line : lines(bills(store, start, end))) {
            first.putIfAbsent(line.variantId, line);
            double[] sum = sums.computeIfAbsent(line.variantId, key -> new double[3]);
            sum[0] += line.quantity;
            sum[1] += line.amount();
            sum[2] += line.grossMargin;
        }
        List<Integer> order = new ArrayList<>(sums.keySet());
        order.sort(Comparator.comparingDouble((Integer variant) -> -sums.get(variant)[0]));
        List<Json> rows = new ArrayList<>();
        for (int variant : order) {
            Sold line = first.get(variant);
            double[] sum = sums.get(variant);
            rows.add(Json.object().with("product_id", line.productId).with("name", line.name).with("variant_name", line.size)
                    .with("sold_quantity", round2(sum[0])).with("amount", round2(sum[1])).with("gross_margine", (int) Math.round(sum[2])));
        }
        return rows;
    }

    /** Total, bill count and average bill of a range, in the shape the sale reports read. */
    private static Json saleFigures(BackendData.Store store, List<BackendData.Invoice> bills) {
        double total = total(store, bills);
        return Json.object().with("total_sale", wrapped("total_sale", round2(total)))
                .with("total_bills_generated", bills.size())
                .with("avg_bill_amt", wrapped("avg_bill_amt", bills.isEmpty() ? 0 : round2(total / bills.size())));
    }

    // ------------------------------------------------------------------ stock

    private static Object stockInHand(Request request) {
        BackendData.Store store = request.store();
        List<Json> rows = stockRows(store, 1);
        return Json.ok("Stock in hand").with("data", Json.object()
                .with("total_stock_value", wrapped("total_stock_value", round2(stockValue(store, false))))
                .with("in_stock", rows.size()).with("total_products", stockRows(store, 0).size())
                .with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("stock_list", Pages.of(rows, request.integer("page", 1), Pages.SIZE)));
    }

    /** All items, or those in stock ("value" 0) or out of it (1). */
    private static Object stockSummary(Request request) {
        BackendData.Store store = request.store();
        String value = request.text("value");
        List<Json> rows = stockRows(store, value.equals("0") ? 1 : value.equals("1") ? -1 : 0);
        return Json.ok("Stock summary").with("data", Json.object()
                .with("in_stock", stockRows(store, 1).size()).with("out_stock", stockRows(store, -1).size())
                .with("total_stock_value", wrapped("total_stock_value", round2(stockValue(store, false))))
                .with("total_products", stockRows(store, 0).size())
                .with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("summary_list", Pages.of(rows, request.integer("page", 1), Pages.SIZE)));
    }

    private static Object outOfStock(Request request) {
        BackendData.Store store = request.store();
        List<Json> rows = stockRows(store, -1);
        return Json.ok("Out of stock").with("summary", Json.object()
                .with("out_of_stock_count", rows.size()).with("total_products", stockRows(store, 0).size())
                .with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("out_of_stock_list", Pages.of(rows, request.integer("page", 1), Pages.SIZE)));
    }

    /** Items no bill has ever had, with the cost of their stock. */
    private static Object neverSold(Request request) {
        BackendData.Store store = request.store();
        List<Json> rows = neverSoldRows(store);
        return Json.ok("Products never sold").with("data", Json.object()
                .with("stock_value", wrapped("stock_value", round2(stockValue(store, true))))
                .with("never_sold_count", rows.size()).with("total_products", stockRows(store, 0).size())
                .with("page_num", Pages.count(rows.size(), Pages.SIZE))
                .with("never_sold_products", Pages.of(rows, request.integer("page", 1), Pages.SIZE)));
    }

    private static List<Json> neverSoldRows(BackendData.Store store) {
        java.util.Set<Integer> sold = new java.util.HashSet<>();
        for (Sold line : lines(bills(store, "", ""))) {
            sold.add(line.variantId);
        }
        List<Json> rows = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            for (BackendData.Variant variant : product.variants) {
                if (!sold.contains(variant.id)) {
                    rows.add(stockRow(product, variant));
                }
            }
        }
        return rows;
    }

    /**
     * One row a variant of the catalogue: all (which 0), those with stock above 0 (1) or at or
     * below 0 (-1).
     */
    private static List<Json> stockRows(BackendData.Store store, int which) {
        List<Json> rows = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            for (BackendData.Variant variant : product.variants) {
                double stock = stock(variant);
                if (which == 0 || (which > 0) == (stock > 0)) {
                    rows.add(stockRow(product, variant));
                }
            }
        }
        return rows;
    }

    private static Json stockRow(BackendData.Product product, BackendData.Variant variant) {
        double value = 0;
        for (BackendData.PriceStock priceStock : variant.priceStocks) {
            value += Math.max(0, priceStock.stock) * priceStock.costPrice;
        }
        return Json.object().with("store_product_mapping__display_product_name", product.name)
                .with("variant__variant", variant.name).with("stock_available", round2(stock(variant)))
                .with("cost_price", variant.priceStocks.isEmpty() ? 0 : variant.priceStocks.get(0).costPrice)
                .with("stock_value", round2(value));
    }

    private static double stock(BackendData.Variant variant) {
        double stock = 0;
        for (BackendData.PriceStock priceStock : variant.priceStocks) {
            stock += priceStock.stock;
        }
        return stock;
    }

    /** Cost of the stock on hand (of the never-sold items only when neverSoldOnly). */
    private static double stockValue(BackendData.Store store, boolean neverSoldOnly) {
        java.util.Set<Integer> sold = new java.util.HashSet<>();
        if (neverSoldOnly) {
            for (Sold line : lines(bills(store, "", ""))) {
                sold.add(line.variantId);
            }
        }
        double value = 0;
        for (BackendData.Product product : store.products) {
            for (BackendData.Variant variant : product.variants) {
                if (!sold.contains(variant.id)) {
                    for (BackendData.PriceStock priceStock : variant.priceStocks) {
                        value += Math.max(0, priceStock.stock) * priceStock.costPrice;
                    }
                }
            }
        }
        return value;
    }

    /** A product's stock movements, latest first: GRNs in (type 1), sales and wastage out (type 2). */
    private static Object timeline(Request request) {
        List<Json> rows = timelineRows(request.store(), request.integer("product_id", 0));
        return Json.ok("Stock timeline").with("page_num", Pages.count(rows.size(), Pages.SIZE))
                .with("new_list", Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    private static List<Json> timelineRows(BackendData.Store store, int productId) {
        List<Object[]> moves = new ArrayList<>();
        StockApi.StockBook book = StockApi.book(store);
        for (StockApi.Grn grn : book.grns) {
            for (StockApi.Line line : grn.lines) {
                if (line.productId == productId) {
                    moves.add(new Object[]{local(grn.createdDate), "GRN", String.valueOf(grn.number), 1, line.quantity});
                }
            }
        }
        for (StockApi.Wastage wastage : book.wastages) {
            for (StockApi.Line line : wastage.lines) {
                if (line.productId == productId) {
                    moves.add(new Object[]{local(wastage.createdDate), "Wastage", String.valueOf(wastage.id), 2, line.quantity});
                }
            }
        }
        for (Sold line : lines(bills(store, "", ""))) {
            if (line.productId == productId) {
                moves.add(new Object[]{line.invoice.billedAt, "Invoice", String.valueOf(line.invoice.fields.get("invoice_id")), 2, line.quantity});
            }
        }
        moves.sort(Comparator.comparingLong((Object[] move) -> -(long) move[0]));
        List<Json> rows = new ArrayList<>();
        for (Object[] move : moves) {
            rows.add(Json.object().with("date", utc((long) move[0])).with("from", move[1]).with("id", move[2])
                    .with("type", move[3]).with("quantity", round2((double) move[4])));
        }
        return rows;
    }

    // ------------------------------------------------------------------ customers

    /** Customers with no bill in the range, with what they spent before. */
    private static Object notVisited(Request request) {
        BackendData.Store store = request.store();
        List<BackendData.Invoice> inRange = bills(store, request.text("start_date"), request.text("end_date"));
        java.util.Set<Integer> visited = new java.util.HashSet<>();
        for (BackendData.Invoice bill : inRange) {
            visited.add(bill.customerId);
        }
        List<BackendData.Invoice> all = bills(store, "", "");
        List<Json> rows = new ArrayList<>();
        for (BackendData.Customer customer : store.customers) {
            if (!visited.contains(customer.id)) {
                rows.add(customerRow(customer, spent(all, customer.id)));
            }
        }
        return Json.ok("Customers who did not visit").with("pages-count", Pages.count(rows.size(), Pages.SIZE))
                .with("inactive-customers", Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    /** Customers by what they spent in the range, most first. */
    private static Object topCustomers(Request request) {
        BackendData.Store store = request.store();
        List<BackendData.Invoice> bills = bills(store, request.text("start_date"), request.text("end_date"));
        List<BackendData.Customer> spenders = new ArrayList<>();
        for (BackendData.Customer customer : store.customers) {
            if (spent(bills, customer.id) > 0) {
                spenders.add(customer);
            }
        }
        spenders.sort(Comparator.comparingDouble((BackendData.Customer customer) -> -spent(bills, customer.id)));
        List<Json> rows = new ArrayList<>();
        for (BackendData.Customer customer : spenders) {
            rows.add(customerRow(customer, spent(bills, customer.id)));
        }
        return Json.ok("Top customers").with("pages-count", Pages.count(rows.size(), Pages.SIZE))
                .with("top-spenders-by-cost", Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    private static Json customerRow(BackendData.Customer customer, double spent) {
        return Json.object().with("name", (customer.firstName + " " + customer.lastName).trim())
                .with("number", customer.phone).with("total_amount", round2(spent));
    }

    private static double spent(List<BackendData.Invoice> bills, int customerId) {
        double spent = 0;
        for (BackendData.Invoice bill : bills) {
            spent += bill.customerId == customerId ? bill.total : 0;
        }
        return spent;
    }

    // ------------------------------------------------------------------ GST

    /**
     * The GSTR-1 sheet of a range: one row a bill and tax rate, with its taxable value and its
     * CGST and SGST (half the tax each). The reply carries the link it is downloaded from.
     */
    private Object gstReturn(Request request) {
        BackendData.Store store = request.store();
        String start = request.text("start_date"), end = request.text("end_date");
        if (start.isEmpty() || end.isEmpty()) {
            return Json.error(400, "Please select the period of the return");
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Invoice number", "Invoice date", "Customer GSTIN", "Rate", "Taxable value", "CGST", "SGST", "Invoice value"});
        for (BackendData.Invoice bill : bills(store, start, end)) {
            Map<Double, double[]> byRate = new LinkedHashMap<>();
            for (Sold line : lines(java.util.Collections.singletonList(bill))) {
                double gross = line.amount();
                double tax = gross - gross / (1 + line.taxPercentage / 100);
                double[] sum = byRate.computeIfAbsent(line.taxPercentage, rate -> new double[2]);
                sum[0] += gross - tax;
                sum[1] += tax;
            }
            byRate.forEach((rate, sum) -> rows.add(new String[]{String.valueOf(bill.fields.get("invoice_id")), day(bill.billedAt),
                    bill.fields.getOrDefault("gst_number", ""), money(rate), money(sum[0]), money(sum[1] / 2), money(sum[1] / 2), money(bill.total)}));
        }
        String key = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        store.part(GstFiles.class, GstFiles::new).files.put(key, sheet(rows));
        return Json.ok("GST report").with("report_download_url", request.baseUrl() + "api/reports/gst/download/?key=" + key);
    }

    private static Object gstFile(Request request, BackendData data) {
        for (BackendData.Store store : data.stores()) {
            byte[] file = store.part(GstFiles.class, GstFiles::new).files.get(request.text("key"));
            if (file != null) {
                return Reply.bytes("application/vnd.ms-excel", file);
            }
        }
        return Reply.notFound("GST report");
    }

    // ------------------------------------------------------------------ digital payments

    /**
     * The payment links of the store's bills as gateway transactions (payment type 0, "Invoice"):
     * paid links are "success", the others "pending". By id, or a page; "status" keeps one
     * payment type (0 bill links, 1 online store).
     */
    private static Object transactions(Request request) {
        List<Json> rows = new ArrayList<>();
        for (BillingApi.PaymentLink link : links(request.store())) {
            String id = transactionId(link);
            if ((!request.has("transaction_id") || request.text("transaction_id").equals(id))
                    && (!request.has("status") || request.integer("status", -1) == 0)) {
                rows.add(transactionRow(request.store(), link));
            }
        }
        return Json.ok("Transactions").with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("transaction", request.has("transaction_id") ? rows : Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    /** One settlement a paid link: its amount less the gateway's charge and the GST on it. */
    private static Object settlements(Request request) {
        List<Json> rows = new ArrayList<>();
        for (BillingApi.PaymentLink link : links(request.store())) {
            if (link.paid && (!request.has("transaction_id") || request.text("transaction_id").equals(transactionId(link))
                    || request.text("transaction_id").equals(settlementId(link)))) {
                rows.add(transactionRow(request.store(), link));
            }
        }
        return Json.ok("Settlements").with("num_pages", Pages.count(rows.size(), Pages.SIZE))
                .with("transaction", request.has("transaction_id") ? rows : Pages.of(rows, request.integer("page", 1), Pages.SIZE));
    }

    private static Object settlementTransactions(Request request) {
        List<Json> rows = new ArrayList<>();
        for (BillingApi.PaymentLink link : links(request.store())) {
            if (link.paid && request.text("settlement_id").equals(settlementId(link))) {
                rows.add(transactionRow(request.store(), link));
            }
        }
        return Json.ok("Settlement transactions").with("transaction", rows);
    }

    private static List<BillingApi.PaymentLink> links(BackendData.Store store) {
        List<BillingApi.PaymentLink> links = new ArrayList<>(BillingApi.bills(store).links.values());
        links.sort(Comparator.comparingInt((BillingApi.PaymentLink link) -> -link.invoiceId));
        return links;
    }

    private static Json transactionRow(BackendData.Store store, BillingApi.PaymentLink link) {
        BackendData.Invoice bill = BillingApi.invoice(store, link.invoiceId);
        BackendData.Customer customer = bill == null ? null : store.customer(bill.customerId);
        double charge = charge(link);
        double gst = charge * GST_ON_CHARGE;
        return Json.object().with("transaction_id", transactionId(link)).with("settlement_id", link.paid ? settlementId(link) : "")
                .with("amount", money(link.amount)).with("commission", money(charge)).with("gst", money(gst))
                .with("settlement_amount", link.paid ? money(settled(link)) : "0")
                .with("payment_status", link.paid ? "1" : "0").with("status", link.paid ? "success" : "pending")
                .with("payment_type", "0").with("payment_mode", link.mode)
                .with("phone", customer == null ? "" : customer.phone)
                .with("updated_on", bill == null ? "" : utc(bill.billedAt));
    }

    /** The gateway's fee on a link: digital links pay it, UPI links are free. */
    private static double charge(BillingApi.PaymentLink link) {
        return link.mode.equals("Digital Payment Link") ? link.amount * LINK_CHARGE : 0;
    }

    /** What the store gets of a paid link: its amount less the fee and the GST on the fee. */
    static double settled(BillingApi.PaymentLink link) {
        return link.amount - charge(link) * (1 + GST_ON_CHARGE);
    }

    static String transactionId(BillingApi.PaymentLink link) {
        return "TXN" + link.invoiceId;
    }

    static String settlementId(BillingApi.PaymentLink link) {
        return "SETL" + link.invoiceId;
    }

    /** The gateway's price list, as the charges screen shows it. */
    private static Object chargePlans(Request request) {
        Json plan = Json.object().with("plan_name", "Standard").with("charges_txt", "Charges per transaction")
                .with("UPI Payments", "0%").with("Debit Cards", "0%")
                .with("Credit Cards, Net Banking", money(LINK_CHARGE * 100) + "% + GST")
                .with("Wallets(PayTM, AmazonPay, PhonePe, etc.)", money(LINK_CHARGE * 100) + "% + GST")
                .with("Premium Credit Cards(AMEX, Dinners Club, etc.)", "2.5% + GST");
        List<Json> plans = new ArrayList<>();
        plans.add(plan);
        return Json.ok("Charges").with("data", plans)
                .with("terms_and_condition1", "UPI link payments are free.")
                .with("terms_and_condition2", "GST of " + (int) (GST_ON_CHARGE * 100) + "% is charged on the gateway's fee; each payment is settled the next working day.");
    }

    // ------------------------------------------------------------------ exports

    /** A report as the app downloads it (no token: the store is named in the link). */
    private static Object export(Request request, BackendData data, String report) {
        BackendData.Store store = data.store(request.integer("store_id", -1));
        if (store == null) {
            return Reply.notFound("store");
        }
        List<String[]> rows = new ArrayList<>();
        String title;
        switch (report) {
            case "stock_in_hand":
            case "stock_summary_list":
            case "out_of_stock_products":
            case "products_never_sold": {
                title = report.equals("stock_in_hand") ? "Stock in hand" : report.equals("stock_summary_list") ? "Stock summary"
                        : report.equals("out_of_stock_products") ? "Out of stock" : "Products never sold";
                String value = request.text("value");
                List<Json> list = report.equals("stock_in_hand") ? stockRows(store, 1) : report.equals("out_of_stock_products")
                        ? stockRows(store, -1) : report.equals("products_never_sold") ? neverSoldRows(store)
                        : stockRows(store, value.equals("0") ? 1 : value.equals("1") ? -1 : 0);
                rows.add(new String[]{"Product", "Variant", "Stock", "Cost price", "Stock value"});
                for (Json row : list) {
                    rows.add(new String[]{text(row.get("store_product_mapping__display_product_name")), text(row.get("variant__variant")),
                            money(number(row.get("stock_available"))), money(number(row.get("cost_price"))), money(number(row.get("stock_value")))});
                }
                break;
            }
            case "detail_product_stock_timeline": {
                BackendData.Product product = store.product(request.integer("product_id", 0));
                title = "Stock timeline" + (product == null ? "" : ": " + product.name);
                rows.add(new String[]{"Date (UTC)", "From", "Number", "Quantity"});
                for (Json row : timelineRows(store, request.integer("product_id", 0))) {
                    rows.add(new String[]{text(row.get("date")), text(row.get("from")), text(row.get("id")),
                            ((int) row.get("type") == 2 ? "-" : "+") + money(number(row.get("quantity")))});
                }
                break;
            }
            case "top_selling_products": {
                title = "Top selling products";
                rows.add(new String[]{"Product", "Variant", "Sold", "Amount"});
                for (Json row : topSellingRows(store, request.text("start_date"), request.text("end_date"))) {
                    rows.add(new String[]{text(row.get("name")), text(row.get("variant_name")), money(number(row.get("sold_quantity"))),
                            money(number(row.get("amount")))});
                }
                break;
            }
            default: {
                title = "Invoice wise sale";
                rows.add(new String[]{"Invoice", "Date (UTC)", "Total"});
                for (BackendData.Invoice bill : newestFirst(bills(store, request.text("start_date"), request.text("end_date")))) {
                    rows.add(new String[]{String.valueOf(bill.fields.get("invoice_id")), utc(bill.billedAt), money(bill.total)});
                }
                break;
            }
        }
        boolean excel = request.text("file_type").equals("2");
        return excel ? Reply.bytes("application/vnd.ms-excel", sheet(rows))
                : Reply.bytes("application/pdf", pdf(store.businessName + " - " + title, rows));
    }

    /** Rows as a tab-separated sheet (which spreadsheet programs open as .xls). */
    private static byte[] sheet(List<String[]> rows) {
        StringBuilder text = new StringBuilder();
        for (String[] row : rows) {
            text.append(String.join("\t", row)).append("\r\n");
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A PDF of one A4 page (more when the rows do not fit) listing the rows under a title. */
    static byte[] pdf(String title, List<String[]> rows) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("");
        for (String[] row : rows) {
            lines.add(String.join("   ", row));
        }
        int perPage = 50;
        int pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            kids.append(4 + page * 2).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int page = 0; page < pages; page++) {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
            for (String line : lines.subList(page * perPage, Math.min(lines.size(), (page + 1) * perPage))) {
                content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                        .replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
            }
            content.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + page * 2) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        byte[] bytes = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    /** The store's bills (not cancelled) billed on a day from start to end; no limit for "". */
    static List<BackendData.Invoice> bills(BackendData.Store store, String start, String end) {
        List<BackendData.Invoice> bills = new ArrayList<>();
        for (BackendData.Invoice invoice : store.invoices) {
            if (!invoice.cancelled && inRange(day(invoice.billedAt), start, end)) {
                bills.add(invoice);
            }
        }
        return bills;
    }

    private static boolean inRange(String day, String start, String end) {
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    private static List<BackendData.Invoice> newestFirst(List<BackendData.Invoice> bills) {
        List<BackendData.Invoice> sorted = new ArrayList<>(bills);
        sorted.sort(Comparator.comparingLong((BackendData.Invoice bill) -> -bill.billedAt).thenComparingInt(bill -> -bill.id));
        return sorted;
    }

    static List<Sold> lines(List<BackendData.Invoice> bills) {
        List<Sold> lines = new ArrayList<>();
        for (BackendData.Invoice bill : bills) {
            for (Map<String, Object> line : list(bill.fields.get("products"), "product")) {
                lines.add(new Sold(bill, line));
            }
        }
        return lines;
    }

    /** The sale of the bills: their totals less what their sales returns refunded. */
    private static double total(BackendData.Store store, List<BackendData.Invoice> bills) {
        double total = 0;
        for (BackendData.Invoice bill : bills) {
            total += net(store, bill);
        }
        return total;
    }

    private static double net(BackendData.Store store, BackendData.Invoice bill) {
        return bill.total - InvoiceHistoryApi.refunded(store, bill);
    }

    private static double grossMargin(List<BackendData.Invoice> bills) {
        double margin = 0;
        for (BackendData.Invoice bill : bills) {
            margin += number(bill.fields.get("gross_margin"));
        }
        return margin;
    }

    /** The user who made the bill (by the name it was billed by); the owner when none matches. */
    private static BackendData.User biller(BackendData.Store store, BackendData.Invoice bill) {
        String name = bill.fields.getOrDefault("bill_by", "");
        for (BackendData.User user : store.users) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return store.owner();
    }

    /** The bill's number as the store numbers its bills. */
    private static int billNumber(BackendData.Invoice bill) {
        return (int) number(bill.fields.get("invoice_id"));
    }

    /** {"key": {"key": value}}: the shape several report figures come in. */
    private static Json wrapped(String key, Object value) {
        return Json.object().with(key, value);
    }

    /** The list under key of a JSON object given as text; empty when it is not that shape. */
    private static List<Map<String, Object>> list(String text, String key) {
        try {
            Map<String, List<Map<String, Object>>> parsed = new Gson().fromJson(text,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
            List<Map<String, Object>> list = parsed == null ? null : parsed.get(key);
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** The local day ("yyyy-MM-dd") of a moment. */
    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }

    /** A moment in UTC, as the backend sends times. */
    static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A local "yyyy-MM-dd'T'HH:mm:ss" time kept by another area, as a moment. */
    private static long local(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    private static String money(double value) {
        double rounded = round2(value);
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
