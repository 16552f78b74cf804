// Stand-in for the app's backend: the store's catalogue (categories, products, variants, prices and stock) and the master catalogue.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Catalogue: the store's categories and products as the app downloads them (the three lists of
 * the first sync, and the changed products of the later ones), and the master catalogue a store
 * picks its first products from (recommended by business type and category), with the two ways
 * the app adds master products to the store.
 */
public final class CatalogApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/category/", CatalogApi::categories);
        routes.get("/api/registration/product-list/", CatalogApi::productPage);
        routes.get("/api/registration/variant-list/", CatalogApi::variantPage);
        routes.get("/api/registration/price-stock-list/", CatalogApi::priceStockPage);
        routes.get("/api/v2/product/mobile/v3/", CatalogApi::changedProducts);
        routes.get("/api/registration/category/", CatalogApi::masterCategories);
        routes.get("/api/registration/category-product/", CatalogApi::masterCategoryProducts);
        routes.get("/api/product/master-add-product/", CatalogApi::masterProductsOfBusiness);
        routes.post("/api/v2/product/master-add-product-all/", request -> addMasterProducts(request, data));
        routes.post("/api/registration/v2/add-product-all/", request -> addProductFromMaster(request, data));
    }

    // ------------------------------------------------------------------ the store's catalogue

    static Json category(BackendData.Category category) {
        return Json.object().with("id", category.id).with("name", category.name).with("image", category.image)
                .with("is_published", category.published).with("is_online", category.online)
                .with("display_order", category.displayOrder);
    }

    /** The store's categories whose name holds "name" (all for ""). */
    private static Object categories(Request request) {
        String name = request.text("name").toLowerCase(Locale.ROOT);
        List<Json> categories = new ArrayList<>();
        for (BackendData.Category category : request.store().categories) {
            if (category.name.toLowerCase(Locale.ROOT).contains(name)) {
                categories.add(category(category));
            }
        }
        return Json.ok("Categories").with("category", categories);
    }

    private static boolean otherStore(Request request) {
        return !request.text("store_id").isEmpty() && request.integer("store_id", -1) != request.store().id;
    }

    private static Json taxOf(BackendData.Product product) {
        Seed.Tax tax = Seed.tax(product.taxId);
        return tax == null ? null : Json.object().with("id", tax.id).with("percentage", tax.percentage).with("name", tax.name);
    }

    private static List<Json> categoryRefs(BackendData.Store store, BackendData.Product product) {
        List<Json> categories = new ArrayList<>();
        for (Integer categoryId : product.categoryIds) {
            BackendData.Category category = store.category(categoryId);
            if (category != null) {
                categories.add(Json.object().with("id", category.id).with("name", category.name));
            }
        }
        return categories;
    }

    /** Page "page" of the store's products, as the first sync stores them. */
    private static Object productPage(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        List<Json> products = new ArrayList<>();
        for (BackendData.Product product : Pages.of(store.products, request.integer("page", 1), Pages.SIZE)) {
            products.add(Json.object()
                    .with("store_product_mapping_id", product.id)
                    .with("display_product_name", product.name)
                    .with("display_description", product.description)
                    .with("product_type", product.productType)
                    .with("weight", product.weight)
                    .with("hsn_code", product.hsnCode)
                    .with("search_tag", product.searchTag)
                    .with("price_change_at_billing", product.priceChangeAtBilling)
                    .with("allow_below_zero", product.allowBelowZero)
                    .with("track_inventory", product.trackInventory)
                    .with("send_low_stock_alert", product.sendLowStockAlert)
                    .with("is_online", product.online)
                    .with("food_item", product.foodItem)
                    .with("display_order", product.displayOrder)
                    .with("is_published", product.published)
                    .with("allow_discount", product.allowDiscount)
                    .with("unit", product.unit)
                    .with("created_date", product.createdDate)
                    .with("top_offer", product.topOffer)
                    .with("images", product.images)
                    .with("multi_category", categoryRefs(store, product))
                    .with("tax", taxOf(product)));
        }
        return Json.ok("Products").with("num_pages", Pages.count(store.products.size(), Pages.SIZE)).with("product", products);
    }

    private static List<BackendData.Variant> variants(BackendData.Store store) {
        List<BackendData.Variant> variants = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            variants.addAll(product.variants);
        }
        return variants;
    }

    private static Object variantPage(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        List<BackendData.Variant> all = variants(request.store());
        List<Json> variants = new ArrayList<>();
        for (BackendData.Variant variant : Pages.of(all, request.integer("page", 1), Pages.SIZE)) {
            variants.add(Json.object().with("id", variant.id).with("store_product_mapping", variant.productId)
                    .with("sku", variant.sku).with("variant", variant.name).with("barcode", variant.barcode));
        }
        return Json.ok("Variants").with("num_pages", Pages.count(all.size(), Pages.SIZE)).with("variant", variants);
    }

    /** The prices and stock, under "variant" as the app reads them. */
    private static Object priceStockPage(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        List<BackendData.PriceStock> all = new ArrayList<>();
        for (BackendData.Variant variant : variants(request.store())) {
            all.addAll(variant.priceStocks);
        }
        List<Json> priceStocks = new ArrayList<>();
        for (BackendData.PriceStock priceStock : Pages.of(all, request.integer("page", 1), Pages.SIZE)) {
            priceStocks.add(Json.object().with("id", priceStock.id).with("variant", priceStock.variantId)
                    .with("cost_price", priceStock.costPrice).with("mrp", priceStock.mrp)
                    .with("selling_price", priceStock.sellingPrice).with("stock_available", priceStock.stock)
                    .with("batch_number", priceStock.batchNumber).with("expiry_date", priceStock.expiryDate)
                    .with("weight", priceStock.weight).with("online_mrp", priceStock.onlineMrp)
                    .with("online_selling_price", priceStock.onlineSellingPrice));
        }
        return Json.ok("Price and stock").with("num_pages", Pages.count(all.size(), Pages.SIZE)).with("variant", priceStocks);
    }

    /** A product with its variants and prices, in the shape of the incremental sync. */
    static Json syncProduct(BackendData.Store store, BackendData.Product product) {
        Seed.Tax tax = Seed.tax(product.taxId);
        List<Json> variants = new ArrayList<>();
        for (BackendData.Variant variant : product.variants) {
            List<Json> priceStocks = new ArrayList<>();
            for (BackendData.PriceStock priceStock : variant.priceStocks) {
                priceStocks.add(Json.object().with("id", priceStock.id).with("cost_price", priceStock.costPrice)
                        .with("selling_price", priceStock.sellingPrice).with("mrp", priceStock.mrp)
                        .with("online_mrp", priceStock.onlineMrp).with("online_selling_price", priceStock.onlineSellingPrice)
                        .with("weight", priceStock.weight == null ? "" : String.valueOf(priceStock.weight))
                        .with("quantity", priceStock.stock).with("batch_number", priceStock.batchNumber)
                        .with("expiry", priceStock.expiryDate));
            }
            variants.add(Json.object().with("variant_id", variant.id).with("name", variant.name)
                    .with("barcode", variant.barcode).with("skucode", variant.sku).with("price_stock", priceStocks));
        }
        return Json.object()
                .with("product_id", product.id)
                .with("product_name", product.name)
                .with("allow_below_zero", product.allowBelowZero)
                .with("image_url", product.images.isEmpty() ? "" : product.images.get(0))
                .with("search_keyword", product.searchTag)
                .with("product_type", product.productType)
                .with("sku_code", product.variants.isEmpty() ? "" : product.variants.get(0).sku)
                .with("food_item", product.foodItem)
                .with("display_order", product.displayOrder)
                .with("multi_category", categoryRefs(store, product))
                .with("unit", product.unit)
                .with("tax_id", tax == null ? "" : String.valueOf(tax.id))
                .with("product_description", product.description)
                .with("hsn_code", product.hsnCode)
                .with("tax", tax == null ? "" : String.valueOf(tax.percentage))
                .with("hsn_code_id", product.hsnCodeId == 0 ? "" : String.valueOf(product.hsnCodeId))
                .with("weight", product.weight)
                .with("allow_price_change", product.priceChangeAtBilling)
                .with("send_low_stock_alert", product.sendLowStockAlert)
                .with("online", product.online)
                .with("top_offer", product.topOffer)
                .with("allow_discount", product.allowDiscount)
                .with("track_inventory", product.trackInventory)
                .with("is_discountable", product.allowDiscount)
                .with("is_published", product.published)
                .with("variants", variants);
    }

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * The products changed since last_update (UTC, "yyyy-MM-dd HH:mm:ss"; all when it is not
     * sent), a page at a time, with the server time to send as last_update next time. Unpublished
     * products come too, flagged, so a device learns that they went off sale.
     */
    private static Object changedProducts(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        long since = 0;
        if (!request.text("last_update").isEmpty()) {
            try {
                since = utcFormat().parse(request.text("last_update")).getTime();
            } catch (ParseException e) {
                return Json.error(400, "last_update must look like 2024-01-31 18:30:00");
            }
        }
        // Changes within the second of the last sync are sent again rather than missed.
        List<BackendData.Product> changed = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            if (product.updatedAt >= since - 1000) {
                changed.add(product);
            }
        }
        List<Json> products = new ArrayList<>();
        for (BackendData.Product product : Pages.of(changed, request.integer("page", 1), Pages.SIZE)) {
            products.add(syncProduct(store, product));
        }
        return Json.ok("Products").with("num_pages", Pages.count(changed.size(), Pages.SIZE))
                .with("last_update", utcFormat().format(new Date())).with("products", products);
    }

    // ------------------------------------------------------------------ master catalogue

    private static Object masterCategories(Request request) {
        int businessTypeId = request.integer("business_type", request.store().businessTypeId);
        List<Json> categories = new ArrayList<>();
        for (Seed.MasterCategory category : Seed.masterCategories(businessTypeId)) {
            categories.add(Json.object().with("id", category.id).with("name", category.name));
        }
        return Json.ok("Categories").with("category", categories);
    }

    private static boolean inStore(BackendData.Store store, int masterProductId) {
        for (BackendData.Product product : store.products) {
            if (product.masterProductId == masterProductId) {
                return true;
            }
        }
        return false;
    }

    /** A master product as the recommended-products screens read it (CategoryProducts). */
    static Json masterProduct(BackendData.Store store, Seed.MasterProduct product) {
        Seed.Tax tax = Seed.tax(product.taxId);
        Seed.MasterVariant first = product.variants.get(0);
        List<Json> variants = new ArrayList<>();
        for (Seed.MasterVariant variant : product.variants) {
            variants.add(Json.object().with("variant_id", String.valueOf(variant.id)).with("barcode", variant.barcode)
                    .with("weight", variant.weight).with("mrp", variant.mrp).with("cost_price", variant.costPrice)
                    .with("selling_price", variant.sellingPrice).with("stock", 0));
        }
        return Json.object()
                .with("id", String.valueOf(product.id))
                .with("name", product.name)
                .with("product_type", product.productType)
                .with("size", first.weight)
                .with("hsn_code_id", 0)
                .with("hsn", product.hsnCode)
                .with("tax", tax == null ? "0" : String.valueOf(tax.percentage))
                .with("tax_id", tax == null ? "0" : String.valueOf(tax.id))
                .with("mrp", first.mrp)
                .with("selling_price", first.sellingPrice)
                .with("cost_price", first.costPrice)
                .with("search_keyword", product.searchKeyword)
                .with("weight", first.weight)
                .with("barcode", first.barcode)
                .with("image_url", "")
                .with("already_mapped", inStore(store, product.id) ? 1 : 0)
                .with("variant", variants);
    }

    private static Object masterPage(Request request, List<Seed.MasterProduct> all) {
        List<Json> products = new ArrayList<>();
        for (Seed.MasterProduct product : Pages.of(all, request.integer("page", 1), Pages.SIZE)) {
            products.add(masterProduct(request.store(), product));
        }
        return Json.ok("Products").with("num_pages", Pages.count(all.size(), Pages.SIZE))
                .with("total_products", all.size()).with("products", products);
    }

    private static Object masterCategoryProducts(Request request) {
        int categoryId = request.integer("cat_id", 0);
        if (Seed.masterCategory(categoryId) == null) {
            return Json.error(400, "No such category");
        }
        List<Seed.MasterProduct> all = new ArrayList<>();
        for (Seed.MasterProduct product : Seed.MASTER_PRODUCTS) {
            if (product.categoryId == categoryId) {
                all.add(product);
            }
        }
        return masterPage(request, all);
    }

    /** The master products of business_type, or of the store's own business type. */
    private static Object masterProductsOfBusiness(Request request) {
        int businessTypeId = request.integer("business_type", request.store().businessTypeId);
        return masterPage(request, Seed.masterProducts(businessTypeId));
    }

    /** master_product_id: ids separated by commas; those the store has already are skipped. */
    private static Object addMasterProducts(Request request, BackendData data) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        List<Seed.MasterProduct> toAdd = new ArrayList<>();
        for (String id : request.text("master_product_id").split(",")) {
            Seed.MasterProduct product = Seed.masterProduct(parseInt(id.trim()));
            if (product != null && !inStore(store, product.id) && !toAdd.contains(product)) {
                toAdd.add(product);
            }
        }
        if (toAdd.isEmpty()) {
            return Json.error(400, "No new products to add");
        }
        for (Seed.MasterProduct product : toAdd) {
            data.addProductFromMaster(store, product);
        }
        return Json.ok(toAdd.size() + " products added into your store").with("products_added", toAdd.size());
    }

    /**
     * One product with the prices and opening stock the user set for its variants ("variant": a
     * JSON list of {variant_id, barcode, weight, mrp, cost_price, selling_price, stock}).
     */
    private static Object addProductFromMaster(Request request, BackendData data) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        String name = request.text("product_name");
        if (name.isEmpty()) {
            return Json.error(400, "Please enter the product name");
        }
        List<Map<String, Object>> variants;
        try {
            variants = new Gson().fromJson(request.text("variant"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            variants = null;
        }
        if (variants == null || variants.isEmpty()) {
            return Json.error(400, "Please add at least one variant");
        }
        int masterId = request.integer("master_product_id", 0);
        if (masterId != 0 && inStore(store, masterId)) {
            return Json.ok("Product is already in your store");
        }
        BackendData.Product product = data.newProduct(store);
        product.masterProductId = masterId;
        product.name = name;
        product.description = request.text("description");
        product.hsnCode = request.text("hsn_code");
        product.searchTag = request.text("search_tag");
        product.productType = request.integer("product_type", 1);
        product.unit = product.productType == 2 ? 1 : 0;
        product.taxId = Seed.tax(request.integer("tax", 0)) == null ? null : request.integer("tax", 0);
        product.priceChangeAtBilling = request.flag("price_change_at_billing");
        product.sendLowStockAlert = request.flag("send_low_stock_alerts");
        product.trackInventory = request.flag("track_inventory");
        product.published = request.flag("publish_product");
        product.allowBelowZero = request.flag("allow_below_zero");
        product.allowDiscount = request.flag("allow_discount");
        Seed.MasterProduct master = Seed.masterProduct(masterId);
        if (master != null) {
            BackendData.Category category = data.categoryFromMaster(store, master.categoryId);
            if (category != null) {
                product.categoryIds.add(category.id);
            }
        }
        for (Map<String, Object> variantFields : variants) {
            String weight = text(variantFields.get("weight"));
            BackendData.Variant variant = data.addVariant(product, weight, text(variantFields.get("barcode")));
            data.addPriceStock(variant, number(variantFields.get("cost_price")), number(variantFields.get("mrp")),
                    number(variantFields.get("selling_price")), number(variantFields.get("stock")));
        }
        product.weight = product.variants.get(0).name;
        return Json.ok("Product added successfully").with("product_id", product.id);
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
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
}
