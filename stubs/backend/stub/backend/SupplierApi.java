// Stand-in for the app's backend: the store's suppliers and the products each delivers.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppliers: the store's suppliers, and page by page the store's products a supplier delivers.
 */
public final class SupplierApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/supplier/supplier/", SupplierApi::suppliers);
        routes.get("/api/supplier/product/", SupplierApi::supplierProducts);
    }

    static Json supplier(BackendData.Supplier supplier) {
        return Json.object().with("id", supplier.id).with("legal_name", supplier.legalName)
                .with("full_name", supplier.fullName).with("phone_number", supplier.phone)
                .with("landline", supplier.landline).with("email", supplier.email).with("address", supplier.address)
                .with("pin_code", supplier.pinCode).with("gst_number", supplier.gstNumber);
    }

    private static Object suppliers(Request request) {
        BackendData.Store store = request.store();
        if (!request.text("store_id").isEmpty() && request.integer("store_id", -1) != store.id) {
            return Json.error(400, "Store not found");
        }
        List<Json> suppliers = new ArrayList<>();
        for (BackendData.Supplier supplier : store.suppliers) {
            suppliers.add(Json.object().with("supplier", supplier(supplier)));
        }
        return Json.ok("Suppliers").with("supplier", suppliers);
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
}
