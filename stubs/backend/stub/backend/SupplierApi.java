// Stand-in for the app's backend: the store's suppliers and the products each delivers.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppliers: the store's suppliers, added and changed from the supplier screens, and page by page
 * the store's products a supplier delivers, which the store maps to the supplier.
 */
public final class SupplierApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/supplier/supplier/", SupplierApi::suppliers);
        routes.post("/api/supplier/supplier/", request -> addSupplier(request, data));
        routes.put("/api/supplier/supplier/", SupplierApi::editSupplier);
        routes.get("/api/supplier/product/", SupplierApi::supplierProducts);
        routes.post("/api/supplier/product/", SupplierApi::mapProducts);
    }

    static Json supplier(BackendData.Supplier supplier) {
        return Json.object().with("id", supplier.id).with("legal_name", supplier.legalName)
                .with("full_name", supplier.fullName).with("phone_number", supplier.phone)
                .with("landline", supplier.landline).with("email", supplier.email).with("address", supplier.address)
                .with("state_id", supplier.stateId == 0 ? "" : String.valueOf(supplier.stateId))
                .with("city", supplier.city)
                .with("pin_code", supplier.pinCode).with("gst_number", supplier.gstNumber);
    }

    private static boolean otherStore(Request request) {
        return !request.text("store_id").isEmpty() && request.integer("store_id", -1) != request.store().id;
    }

    private static Object suppliers(Request request) {
        BackendData.Store store = request.store();
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        List<Json> suppliers = new ArrayList<>();
        for (BackendData.Supplier supplier : store.suppliers) {
            suppliers.add(Json.object().with("supplier", supplier(supplier)));
        }
        return Json.ok("Suppliers").with("supplier", suppliers);
    }

    /**
     * The supplier's details from the form; an error text when a required one is missing or a
     * number is too short. Fields not sent keep their value.
     */
    private static String readSupplier(Request request, BackendData.Supplier supplier) {
        String legalName = request.has("legal_name") ? request.text("legal_name") : supplier.legalName;
        String fullName = request.has("full_name") ? request.text("full_name") : supplier.fullName;
        String phone = request.has("phone_number") ? request.text("phone_number") : supplier.phone;
        if (legalName.isEmpty()) {
            return "Please enter the supplier's business name";
        }
        if (fullName.isEmpty()) {
            return "Please enter the supplier's name";
        }
        if (phone.replaceAll("\\D", "").length() < 10) {
            return "Please enter a 10 digit mobile number";
        }
        supplier.legalName = legalName;
        supplier.fullName = fullName;
        supplier.phone = phone;
        if (request.has("landline")) {
            supplier.landline = request.text("landline");
        }
        if (request.has("email")) {
            supplier.email = request.text("email");
        }
        if (request.has("address")) {
            supplier.address = request.text("address");
        }
        if (request.has("state_id")) {
            supplier.stateId = Seed.STATES.containsKey(request.integer("state_id", 0)) ? request.integer("state_id", 0) : 0;
        }
        if (request.has("city") || request.has("city_id")) {
            supplier.city = request.has("city") ? request.text("city") : request.text("city_id");
        }
        if (request.has("pin_code")) {
            supplier.pinCode = request.text("pin_code");
        }
        if (request.has("gst_number")) {
            supplier.gstNumber = request.text("gst_number").toUpperCase(java.util.Locale.ROOT);
        }
        return null;
    }

    /** A new supplier: answered 201 with its id and details. */
    private static Object addSupplier(Request request, BackendData data) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Supplier form = new BackendData.Supplier(0);
        String error = readSupplier(request, form);
        if (error != null) {
            return Json.error(400, error);
        }
        BackendData.Supplier supplier = data.addSupplier(request.store());
        readSupplier(request, supplier);
        return Json.reply(201, "Supplier added successfully").with("supplier_id", supplier.id)
                .with("supplier", Json.object().with("supplier", supplier(supplier)));
    }

    private static Object editSupplier(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Supplier supplier = request.store().supplier(request.integer("supplier_id", 0));
        if (supplier == null) {
            return Json.error(400, "Supplier not found");
        }
        BackendData.Supplier form = new BackendData.Supplier(0);
        form.legalName = supplier.legalName;
        form.fullName = supplier.fullName;
        form.phone = supplier.phone;
        String error = readSupplier(request, form);
        if (error != null) {
            return Json.error(400, error);
        }
        readSupplier(request, supplier);
        return Json.ok("Supplier updated successfully").with("supplier_id", supplier.id)
                .with("supplier", Json.object().with("supplier", supplier(supplier)));
    }

    private static Object supplierProducts(Request request) {
        BackendData.Store store = request.store();
        BackendData.Supplier supplier = store.supplier(request.integer("supplier", 0));
        if (supplier == null) {
            return Json.error(400, "Supplier not found");
        }
        List<BackendData.Product> delivered = new ArrayList<>();
        for (Integer productId : supplier.productIds) {
            BackendData.Product product = store.product(productId);
            if (product != null) {
                delivered.add(product);
            }
        }
        List<Json> products = new ArrayList<>();
        for (BackendData.Product product : Pages.of(delivered, request.integer("page", 1), Pages.SIZE)) {
            products.add(Json.object().with("product", Json.object().with("store_product_mapping_id", product.id)
                    .with("product_name", product.name)));
        }
        return Json.ok("Supplier products").with("num_pages", Pages.count(delivered.size(), Pages.SIZE))
                .with("products", products);
    }

    /** Maps the store's products product_id (ids separated by commas) to supplier_id. */
    private static Object mapProducts(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        BackendData.Supplier supplier = store.supplier(request.integer("supplier_id", 0));
        if (supplier == null) {
            return Json.error(400, "Supplier not found");
        }
        List<Integer> toMap = new ArrayList<>();
        for (String id : request.text("product_id").split(",")) {
            int productId;
            try {
                productId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (store.product(productId) == null) {
                return Json.error(400, "Product not found: " + productId);
            }
            if (!supplier.productIds.contains(productId) && !toMap.contains(productId)) {
                toMap.add(productId);
            }
        }
        supplier.productIds.addAll(toMap);
        return Json.ok(toMap.size() + " products mapped to " + supplier.legalName).with("supplier_id", supplier.id);
    }
}
