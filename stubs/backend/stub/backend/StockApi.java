// Stand-in for the app's backend: stock coming in (GRN), purchase orders to suppliers, and stock going out as wastage.
package stub.backend;

import static stub.backend.Json.round2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stock: goods received (GRN) raise the stock of the variants they name, at the prices they were
 * received with; purchase orders are kept per supplier until stock is received against them
 * (then they are "received") or they are deleted; wastage and removed stock lower the stock, and
 * never below what is there. Every change marks the product as changed, so the app's product sync
 * brings the new quantities to billing and to the product list.
 */
public final class StockApi implements Area {

    /** Purchase order status as the app shows it: 1 pending, 2 received, 3 cancelled. */
    static final int PO_PENDING = 1;
    static final int PO_RECEIVED = 2;

    /** One product line of a GRN, a purchase order or a wastage entry, as it was posted. */
    public static final class Line {
        public int productId;
        public int variantId;
        public String productName = "";
        public String variantName = "";
        public int productType = 1;
        public double quantity;
        public double costPrice;
        public double mrp;
        public double sellingPrice;
        /** The tax of one unit, half of it each as CGST and SGST. */
        public double cgst;
        public double sgst;
        public Integer taxId;
        public String batchNumber = "";
        public String expiryDate = "";
        public String manufacturingDate = "";
        /** Wastage only: true when damaged, false when expired. */
        public boolean damaged;
    }

    /** Goods received: opening stock, or stock received against a purchase order. */
    public static final class Grn {
        public int id;
        /** The store's own running number of its GRNs. */
        public int number;
        public int createdBy;
        public String createdDate = "";
        public double subTotal;
        public double totalCgst;
        public double totalSgst;
        public double totalIgst;
        public double discount;
        public double freightCharges;
        public double finalAmount;
        public String remarks = "";
        /** 1 paid, 0 not (yet) paid. */
        public int paymentStatus;
        /** 0 cash, 1 cheque; -1 when none was chosen. */
        public int paymentMode = -1;
        public String chequeNumber = "";
        public int supplierId;
        /** The purchase order (its id) the stock was received against, 0 for none. */
        public int purchaseOrderId;
        public String purchaseInvoiceNo = "";
        public String purchaseInvoiceDate = "";
        public final List<Line> lines = new ArrayList<>();
    }

    /** An order for goods sent to a supplier. */
    public static final class PurchaseOrder {
        public int id;
        /** The store's own running number of its purchase orders ("PO - 3"). */
        public int number;
        public int supplierId;
        public int createdBy;
        public int status = PO_PENDING;
        public String createdDate = "";
        public double subTotal;
        public double totalCgst;
        public double totalSgst;
        public double totalIgst;
        public double finalAmount;
        public String remarks = "";
        /** The secret part of the link the supplier is sent. */
        public String viewKey = "";
        public final List<Line> lines = new ArrayList<>();
    }

    /** Stock taken out as expired or damaged. */
    public static final class Wastage {
        public int id;
        public int createdBy;
        public String createdDate = "";
        public double subTotal;
        public double cgst;
        public double sgst;
        public String remark = "";
        public final List<Line> lines = new ArrayList<>();
    }

    /** What a store keeps of its stock movements. */
    public static final class StockBook {
        public final List<Grn> grns = new ArrayList<>();
        public final List<PurchaseOrder> purchaseOrders = new ArrayList<>();
        public final List<Wastage> wastages = new ArrayList<>();
        int grnNumbers;
        int purchaseOrderNumbers;

        public PurchaseOrder purchaseOrder(int id) {
            for (PurchaseOrder order : purchaseOrders) {
                if (order.id == id) {
                    return order;
                }
            }
            return null;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The stock movements the store has recorded. */
    public static StockBook book(BackendData.Store store) {
        return store.part(StockBook.class, StockBook::new);
    }

    @Override
    public void register(Routes routes, BackendData data) {
        routes.post("/api/product/grn/", request -> receiveStock(request, data));
        routes.get("/api/product/grn-list/", StockApi::grnList);
        routes.get("/api/product/grn-details/", StockApi::grnDetails);
        routes.post("/api/add-on/generate-purchase-order/", request -> generatePurchaseOrder(request, data));
        routes.get("/api/add-on/get-purchase-order-all/", StockApi::pendingPurchaseOrders);
        routes.get("/api/add-on/get-purchase-order/", StockApi::purchaseOrderProducts);
        routes.get("/api/add-on/purchase-order-history/", StockApi::purchaseOrderHistory);
        routes.get("/api/add-on/get-supplier-purchase-order/", StockApi::supplierPurchaseOrders);
        routes.get("/api/add-on/delete/purchase-order/", StockApi::deletePurchaseOrder);
        routes.get("/api/add-on/purchase-order/view/", request -> purchaseOrderPage(request, data)).open();
        routes.post("/api/add-on/wastage", request -> recordWastage(request, data));
    }

    // ------------------------------------------------------------------ reading what was posted

    private static boolean otherStore(Request request) {
        return !request.text("store_id").isEmpty() && request.integer("store_id", -1) != request.store().id;
    }

    /**
     * The product lines of a JSON field: a list, or an object holding the list under "product"
     * (the GRN and wastage screens send {"product": [...]}); null when it is not JSON.
     */
    private static List<Map<String, Object>> lines(String json) {
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Object parsed = new Gson().fromJson(json, Object.class);
            if (parsed instanceof Map) {
                parsed = ((Map<?, ?>) parsed).get("product");
            }
            if (parsed == null) {
                return new ArrayList<>();
            }
            return new Gson().fromJson(new Gson().toJson(parsed), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (JsonSyntaxException | ClassCastException e) {
            return null;
        }
    }

    private static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value).trim();
    }

    private static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int whole(Object value) {
        return (int) Math.round(number(value));
    }

    private static BackendData.Variant variant(BackendData.Product product, int variantId) {
        for (BackendData.Variant variant : product.variants) {
            if (variant.id == variantId) {
                return variant;
            }
        }
        return null;
    }

    private static double stockOf(BackendData.Variant variant) {
        double stock = 0;
        for (BackendData.PriceStock priceStock : variant.priceStocks) {
            stock += priceStock.stock;
        }
        return stock;
    }

    private static boolean same(double a, double b) {
        return Math.abs(a - b) < 0.005;
    }

    /** "2024-01-31T18:30:00", the form the app cuts the date from. */
    private static String isoNow() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * A posted line checked against the store's catalogue (the names are the store's own); an
     * error reply when its product or variant is not the store's or its quantity is not above 0.
     */
    private static Object line(BackendData.Store store, Map<String, Object> fields, String variantKey, Line into) {
        BackendData.Product product = store.product(whole(fields.get("product_id")));
        if (product == null) {
            return Json.error(400, "Product not found: " + text(fields.get("product_name")));
        }
        BackendData.Variant variant = variant(product, whole(fields.get(variantKey)));
        if (variant == null) {
            return Json.error(400, "Variant not found for " + product.name);
        }
        into.productId = product.id;
        into.variantId = variant.id;
        into.productName = product.name;
        into.variantName = variant.name;
        into.productType = product.productType;
        into.quantity = number(fields.get("quantity"));
        if (into.quantity <= 0) {
            return Json.error(400, "Please enter the quantity of " + product.name);
        }
        return null;
    }

    // ------------------------------------------------------------------ goods received

    /**
     * A GRN: each line's quantity is added to the variant's price and stock entry with the same
     * MRP, selling price and batch (its cost price and expiry take the new values), or to a new
     * entry when the variant has none at these prices. Stock received against a pending purchase
     * order marks the order received.
     */
    private static Object receiveStock(Request request, BackendData data) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        List<Map<String, Object>> posted = lines(request.text("product"));
        if (posted == null) {
            return Json.error(400, "The product list could not be read");
        }
        if (posted.isEmpty()) {
            return Json.error(400, "Please add at least one product");
        }
        StockBook book = book(store);
        PurchaseOrder order = null;
        if (request.integer("purchase_order_id", 0) != 0) {
            order = book.purchaseOrder(request.integer("purchase_order_id", 0));
            if (order == null) {
                return Json.error(400, "Purchase order not found");
            }
            if (order.status != PO_PENDING) {
                return Json.error(400, "Stock was already received against PO - " + order.number);
            }
        }
        int supplierId = request.integer("store_supplier_id", 0);
        if (supplierId != 0 && store.supplier(supplierId) == null) {
            return Json.error(400, "Supplier not found");
        }
        Grn grn = new Grn();
        for (Map<String, Object> fields : posted) {
            Line line = new Line();
            Object error = line(store, fields, "variant", line);
            if (error != null) {
                return error;
            }
            line.costPrice = number(fields.get("cost"));
            line.mrp = number(fields.get("mrp"));
            line.sellingPrice = number(fields.get("selling"));
            line.cgst = number(fields.get("cgst"));
            line.sgst = number(fields.get("sgst"));
            line.taxId = Seed.tax(whole(fields.get("tax_id"))) == null ? null : whole(fields.get("tax_id"));
            line.batchNumber = text(fields.containsKey("batch_number") ? fields.get("batch_number") : fields.get("batch"));
            line.expiryDate = text(fields.get("expiry_date"));
            line.manufacturingDate = text(fields.get("manufacturing_date"));
            if (line.sellingPrice <= 0 || line.mrp <= 0) {
                return Json.error(400, "Please enter the MRP and selling price of " + line.productName);
            }
            if (line.sellingPrice > line.mrp) {
                return Json.error(400, "The selling price of " + line.productName + " is more than its MRP");
            }
            grn.lines.add(line);
        }

        long now = System.currentTimeMillis();
        for (Line line : grn.lines) {
            BackendData.Product product = store.product(line.productId);
            BackendData.Variant variant = variant(product, line.variantId);
            BackendData.PriceStock entry = null;
            for (BackendData.PriceStock priceStock : variant.priceStocks) {
                if (same(priceStock.mrp, line.mrp) && same(priceStock.sellingPrice, line.sellingPrice)
                        && priceStock.batchNumber.equals(line.batchNumber)) {
                    entry = priceStock;
                    break;
                }
            }
            if (entry == null) {
                entry = data.addPriceStock(variant, line.costPrice, line.mrp, line.sellingPrice, 0);
                entry.batchNumber = line.batchNumber;
            }
            entry.stock = round2(entry.stock + line.quantity);
            if (line.costPrice > 0) {
                entry.costPrice = line.costPrice;
            }
            if (!line.expiryDate.isEmpty()) {
                entry.expiryDate = line.expiryDate;
            }
            product.updatedAt = now;
        }

        grn.id = data.nextId("grn");
        grn.number = ++book.grnNumbers;
        grn.createdBy = request.user().id;
        grn.createdDate = isoNow();
        grn.subTotal = request.decimal("sub_total", 0);
        grn.totalCgst = request.decimal("total_cgst", 0);
        grn.totalSgst = request.decimal("total_sgst", 0);
        grn.totalIgst = request.decimal("total_igst", 0);
        grn.discount = request.decimal("discount", 0);
        grn.freightCharges = request.decimal("freight_charges", 0);
        grn.finalAmount = request.decimal("final_amount", 0);
        grn.remarks = request.text("remarks");
        grn.paymentStatus = request.integer("payment_status", 0);
        grn.paymentMode = request.integer("payment_mode", -1);
        grn.chequeNumber = request.text("cheque_number");
        grn.supplierId = supplierId;
        grn.purchaseInvoiceNo = request.text("purchase_invoice_no");
        grn.purchaseInvoiceDate = request.text("purchase_invoice_date");
        if (order != null) {
            grn.purchaseOrderId = order.id;
            order.status = PO_RECEIVED;
        }
        book.grns.add(grn);
        return Json.ok("Stock updated successfully").with("grn_id", grn.number);
    }

    private static String userName(BackendData.Store store, int userId) {
        for (BackendData.User user : store.users) {
            if (user.id == userId) {
                return user.name;
            }
        }
        return "";
    }

    /** The store's GRNs, the latest first. */
    private static Object grnList(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        List<Json> grns = new ArrayList<>();
        List<Grn> all = book(store).grns;
        for (int i = all.size() - 1; i >= 0; i--) {
            Grn grn = all.get(i);
            grns.add(Json.object().with("id", grn.id).with("grn_id", grn.number)
                    .with("purchase_invoice_no", grn.purchaseInvoiceNo)
                    .with("purchase_invoice_date", grn.purchaseInvoiceDate)
                    .with("final_amount", grn.finalAmount).with("sub_total", grn.subTotal)
                    .with("freight_charges", grn.freightCharges).with("discount", grn.discount)
                    .with("total_cgst", grn.totalCgst).with("total_sgst", grn.totalSgst)
                    .with("total_igst", grn.totalIgst).with("payment_status", grn.paymentStatus)
                    .with("remarks", grn.remarks).with("store_supplier", grn.supplierId)
                    .with("created_date", grn.createdDate)
                    .with("created_by", Json.object().with("id", grn.createdBy).with("name", userName(store, grn.createdBy))));
        }
        return Json.ok("GRN list").with("grn", grns);
    }

    /** The products of one GRN, asked for by the store's number of it (grn_id). */
    private static Object grnDetails(Request request) {
        BackendData.Store store = request.store();
        int number = request.integer("grn_id", 0);
        for (Grn grn : book(store).grns) {
            if (grn.number == number) {
                List<Json> products = new ArrayList<>();
                for (Line line : grn.lines) {
                    Seed.Tax tax = Seed.tax(line.taxId);
                    products.add(Json.object().with("product_id", line.productId).with("product_name", line.productName)
                            .with("variant_name", line.variantName).with("product_type", line.productType)
                            .with("cost_price", line.costPrice).with("mrp", line.mrp)
                            .with("selling_price", line.sellingPrice).with("quantity", line.quantity)
                            .with("batch_number", line.batchNumber).with("expiry_date", line.expiryDate)
                            .with("manufacturing_date", line.manufacturingDate)
                            .with("tax_percent", tax == null ? 0 : tax.percentage));
                }
                return Json.ok("GRN details").with("grn_id", grn.number).with("grn_products", products);
            }
        }
        return Json.error(400, "GRN not found");
    }

    // ------------------------------------------------------------------ purchase orders

    /**
     * A purchase order to store_supplier_id for the posted products ("products": a JSON list of
     * {product_id, variant_id, quantity, cost_price, mrp, selling_price, taxid, ...}), with the link
     * to the order that the store shares with the supplier.
     */
    private static Object generatePurchaseOrder(Request request, BackendData data) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        BackendData.Supplier supplier = store.supplier(request.integer("store_supplier_id", 0));
        if (supplier == null) {
            return Json.error(400, "Please select a supplier");
        }
        List<Map<String, Object>> posted = lines(request.text("products"));
        if (posted == null) {
            return Json.error(400, "The product list could not be read");
        }
        if (posted.isEmpty()) {
            return Json.error(400, "Please add at least one product");
        }
        PurchaseOrder order = new PurchaseOrder();
        for (Map<String, Object> fields : posted) {
            Line line = new Line();
            Object error = line(store, fields, "variant_id", line);
            if (error != null) {
                return error;
            }
            line.costPrice = number(fields.get("cost_price"));
            line.mrp = number(fields.get("mrp"));
            line.sellingPrice = number(fields.get("selling_price"));
            line.cgst = number(fields.get("cgst"));
            line.sgst = number(fields.get("sgts"));
            line.taxId = Seed.tax(whole(fields.get("taxid"))) == null ? null : whole(fields.get("taxid"));
            line.expiryDate = text(fields.get("expiry_date"));
            line.manufacturingDate = text(fields.get("manufacturing_date"));
            order.lines.add(line);
        }
        StockBook book = book(store);
        order.id = data.nextId("purchase_order");
        order.number = ++book.purchaseOrderNumbers;
        order.supplierId = supplier.id;
        order.createdBy = request.user().id;
        order.createdDate = isoNow();
        order.subTotal = request.decimal("sub_total", 0);
        order.totalCgst = request.decimal("total_cgst", 0);
        order.totalSgst = request.decimal("total_sgst", 0);
        order.totalIgst = request.decimal("total_igst", 0);
        order.finalAmount = request.decimal("final_amount", 0);
        order.remarks = request.text("remarks");
        StringBuilder key = new StringBuilder();
        while (key.length() < 24) {
            key.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        order.viewKey = key.toString();
        book.purchaseOrders.add(order);
        return Json.ok("Purchase order created").with("store_purchase_order_id", order.number)
                .with("id", order.id).with("url", request.baseUrl() + "api/add-on/purchase-order/view/?key=" + order.viewKey);
    }

    private static Json orderFields(PurchaseOrder order) {
        return Json.object().with("id", order.id).with("store_purchase_order_id", order.number)
                .with("supplier_id", order.supplierId).with("status", order.status)
                .with("sub_total", order.subTotal).with("final_amount", order.finalAmount)
                .with("remarks", order.remarks).with("created_date", order.createdDate);
    }

    /** The pending orders, flat, for receiving stock against one of them. */
    private static Object pendingPurchaseOrders(Request request) {
        BackendData.Store store = request.store();
        List<Json> orders = new ArrayList<>();
        List<PurchaseOrder> all = book(store).purchaseOrders;
        for (int i = all.size() - 1; i >= 0; i--) {
            PurchaseOrder order = all.get(i);
            if (order.status == PO_PENDING) {
                orders.add(orderFields(order).with("store", store.id).with("store_supplier", order.supplierId)
                        .with("created_by", order.createdBy).with("total_cgst", String.valueOf(order.totalCgst))
                        .with("total_sgst", String.valueOf(order.totalSgst)).with("total_igst", String.valueOf(order.totalIgst))
                        .with("sub_total", String.valueOf(order.subTotal))
                        .with("final_amount", String.valueOf(order.finalAmount)));
            }
        }
        if (orders.isEmpty()) {
            return Json.error(400, "No purchase order found");
        }
        return Json.ok("Purchase orders").with("store-purchase-order", orders);
    }

    /** What one order asked for, by its id (store_purchase_order_id). */
    private static Object purchaseOrderProducts(Request request) {
        PurchaseOrder order = book(request.store()).purchaseOrder(request.integer("store_purchase_order_id", 0));
        if (order == null) {
            return Json.error(400, "Purchase order not found");
        }
        List<Json> products = new ArrayList<>();
        for (Line line : order.lines) {
            products.add(Json.object().with("product_id", line.productId).with("product_name", line.productName)
                    .with("variant", line.variantId).with("tax_id", line.taxId == null ? 0 : line.taxId)
                    .with("cost_price", line.costPrice).with("mrp", line.mrp)
                    .with("selling_price", line.sellingPrice).with("quantity", line.quantity));
        }
        return Json.ok("Purchase order").with("purchase_order", orderFields(order)).with("products", products);
    }

    /** Orders with their products, the latest first, of one supplier or (supplierId 0) of all. */
    private static Json orderHistory(BackendData.Store store, int supplierId) {
        List<Json> orders = new ArrayList<>();
        List<PurchaseOrder> all = book(store).purchaseOrders;
        for (int i = all.size() - 1; i >= 0; i--) {
            PurchaseOrder order = all.get(i);
            if (supplierId != 0 && order.supplierId != supplierId) {
                continue;
            }
            List<Json> products = new ArrayList<>();
            for (Line line : order.lines) {
                products.add(Json.object().with("product_name", line.productName)
                        .with("variant", String.valueOf(line.variantId)).with("variant_name", line.variantName)
                        .with("tax_id", line.taxId == null ? 0 : line.taxId)
                        .with("quantity", line.quantity).with("cost_price", line.costPrice));
            }
            orders.add(Json.object().with("purchase_order", orderFields(order)).with("product", products));
        }
        return Json.ok("Purchase orders").with("store-purchase-order", orders);
    }

    private static Object purchaseOrderHistory(Request request) {
        return orderHistory(request.store(), 0);
    }

    private static Object supplierPurchaseOrders(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        BackendData.Supplier supplier = store.supplier(request.integer("store_supplier_id", 0));
        if (supplier == null) {
            return Json.error(400, "Supplier not found");
        }
        return orderHistory(store, supplier.id);
    }

    /** Deletes a pending order (id); an order already received stays. */
    private static Object deletePurchaseOrder(Request request) {
        StockBook book = book(request.store());
        PurchaseOrder order = book.purchaseOrder(request.integer("id", 0));
        if (order == null) {
            return Json.error(400, "Purchase order not found");
        }
        if (order.status != PO_PENDING) {
            return Json.error(400, "Only a pending purchase order can be deleted");
        }
        book.purchaseOrders.remove(order);
        return Json.ok("Purchase order deleted");
    }

    /** The page behind the link a supplier is sent: the order, its products and totals. */
    private static Object purchaseOrderPage(Request request, BackendData data) {
        String key = request.text("key");
        for (BackendData.Store store : data.stores()) {
            for (PurchaseOrder order : book(store).purchaseOrders) {
                if (!key.isEmpty() && order.viewKey.equals(key)) {
                    return Reply.bytes("text/html; charset=utf-8", page(store, order).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return Reply.notFound("purchase order");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String page(BackendData.Store store, PurchaseOrder order) {
        BackendData.Supplier supplier = store.supplier(order.supplierId);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Purchase order</title></head><body>");
        html.append("<h1>").append(escape(store.businessName)).append("</h1>");
        html.append("<h2>Purchase order PO - ").append(order.number).append("</h2>");
        html.append("<p>").append(escape(order.createdDate.replace('T', ' '))).append("</p>");
        if (supplier != null) {
            html.append("<p>To: ").append(escape(supplier.legalName)).append("</p>");
        }
        html.append("<table><tr><th>Product</th><th>Quantity</th><th>Cost</th></tr>");
        for (Line line : order.lines) {
            html.append("<tr><td>").append(escape(line.productName + " " + line.variantName).trim()).append("</td><td>")
                    .append(text(line.quantity)).append("</td><td>").append(text(line.costPrice)).append("</td></tr>");
        }
        html.append("</table><p>Total: ").append(text(order.finalAmount)).append("</p>");
        if (!order.remarks.isEmpty()) {
            html.append("<p>").append(escape(order.remarks)).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    // ------------------------------------------------------------------ wastage

    /**
     * Stock taken out ("products": {"product": [{product_id, variant_id, quantity,
     * reason_for_wastage (1 damaged, 0 expired), mrp, selling, cost, ...}]}). Nothing is taken
     * when one line asks for more than its variant has; otherwise each line comes first off the
     * price entry it names (by MRP, selling and cost price), then off the variant's others.
     */
    private static Object recordWastage(Request request, BackendData data) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        List<Map<String, Object>> posted = lines(request.text("products"));
        if (posted == null) {
            return Json.error(400, "The product list could not be read");
        }
        if (posted.isEmpty()) {
            return Json.error(400, "Please add at least one product");
        }
        Wastage wastage = new Wastage();
        Map<Integer, Double> askedPerVariant = new LinkedHashMap<>();
        for (Map<String, Object> fields : posted) {
            Line line = new Line();
            Object error = line(store, fields, "variant_id", line);
            if (error != null) {
                return error;
            }
            line.costPrice = number(fields.get("cost"));
            line.mrp = number(fields.get("mrp"));
            line.sellingPrice = number(fields.get("selling"));
            line.cgst = number(fields.get("cgst"));
            line.sgst = number(fields.get("sgst"));
            line.damaged = whole(fields.get("reason_for_wastage")) == 1;
            line.taxId = Seed.tax(whole(fields.get("tax_id"))) == null ? null : whole(fields.get("tax_id"));
            double asked = askedPerVariant.getOrDefault(line.variantId, 0.0) + line.quantity;
            double inStock = stockOf(variant(store.product(line.productId), line.variantId));
            if (asked > inStock + 1e-9) {
                return Json.error(400, "Only " + text(round2(inStock)) + " of " + line.productName + " in stock");
            }
            askedPerVariant.put(line.variantId, asked);
            wastage.lines.add(line);
        }

        long now = System.currentTimeMillis();
        for (Line line : wastage.lines) {
            BackendData.Product product = store.product(line.productId);
            BackendData.Variant variant = variant(product, line.variantId);
            List<BackendData.PriceStock> order = new ArrayList<>();
            for (BackendData.PriceStock priceStock : variant.priceStocks) {
                if (same(priceStock.mrp, line.mrp) && same(priceStock.sellingPrice, line.sellingPrice)
                        && same(priceStock.costPrice, line.costPrice)) {
                    order.add(0, priceStock);
                } else {
                    order.add(priceStock);
                }
            }
            double left = line.quantity;
            for (BackendData.PriceStock priceStock : order) {
                double taken = Math.min(left, Math.max(0, priceStock.stock));
                priceStock.stock = round2(priceStock.stock - taken);
                left = round2(left - taken);
                if (left <= 0) {
                    break;
                }
            }
            product.updatedAt = now;
        }
        wastage.id = data.nextId("wastage");
        wastage.createdBy = request.user().id;
        wastage.createdDate = isoNow();
        wastage.subTotal = request.decimal("sub_total", 0);
        wastage.cgst = request.decimal("cgst", 0);
        wastage.sgst = request.decimal("sgst", 0);
        wastage.remark = request.text("remark");
        book(store).wastages.add(wastage);
        return Json.ok("Stock removed successfully").with("id", wastage.id);
    }
}
