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
 * the app adds master products to the store; the product forms (new and older editor), bulk upload,
 * bulk edit, bulk delete and unpublish, the store's categories, and its product types.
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

        routes.post("/api/v2/product/new/add-product/", request -> addProduct(request, data));
        routes.put("/api/v2/product/new/add-product/", request -> editProduct(request, data));
        routes.delete("/api/v2/product/delete/{product_id}", CatalogApi::deleteProduct);
        routes.post("/api/product/update-others/", request -> addImage(request, data));
        routes.delete("/api/product/update-others/", CatalogApi::deleteImage);
        routes.get("/media/product/{file}", request -> imageFile(request, data)).open();
        routes.get("/api/product/hsn/", CatalogApi::hsnCodes).open();

        routes.get("/api/product/master-find-product/", CatalogApi::findMasterProducts);
        routes.get("/api/registration/registration_brand_list/", CatalogApi::brands);
        routes.get("/api/registration/registration_brand_product/", CatalogApi::brandProducts);
        routes.get("/api/product/brand/", CatalogApi::brands);
        routes.post("/api/product/update-product-type/", CatalogApi::updateProductTypes);
        routes.post("/api/v2/product/bulk-add-master-product/", CatalogApi::updateProductTypes);

        routes.post("/api/v2/product/update-product/", request -> updateProduct(request, data));
        routes.post("/api/v2/product/online/", CatalogApi::sellOnline);
        routes.post("/v1/api/product/bulk_product_edit/", CatalogApi::bulkEdit);
        routes.post("/v1/api/product/bulk_product_unpublish_delete/", CatalogApi::bulkUnpublishOrDelete);
        routes.post("/v1/api/product/product_online_publish_toggle/", CatalogApi::publishToggle);
        routes.get("/v1/api/product/upload/", CatalogApi::uploadTemplateLink);
        routes.get("/media/template/" + ProductSheet.TEMPLATE, request -> Reply.bytes(ProductSheet.XLSX, ProductSheet.template())).open();
        routes.post("/v1/api/product/upload/", request -> uploadProducts(request, data));

        routes.post("/api/category/", request -> saveCategory(request, data, true));
        routes.put("/api/category/", request -> saveCategory(request, data, false));
        routes.delete("/api/category/", CatalogApi::deleteCategory);
        routes.get("/api/category/category-detail/", CatalogApi::categoryProducts);
        routes.get("/api/category/delete-product/", CatalogApi::unmapProduct);
        routes.post("/api/category/map-product/", CatalogApi::mapProducts);
        routes.get("/api/category/online/", CatalogApi::showCategoryOnline);
        routes.get("/media/category/{file}", request -> imageFile(request, data)).open();
    }

    // ------------------------------------------------------------------ state of this area

    /** An uploaded product picture. */
    static final class ProductImage {
        final int id;
        final int productId;
        final String url;
        final String contentType;
        final byte[] bytes;

        ProductImage(int id, int productId, String url, String contentType, byte[] bytes) {
            this.id = id;
            this.productId = productId;
            this.url = url;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * What the catalogue keeps for a store besides its products: their pictures, and the product
     * types it uses (1 standard, 2 weighed, 3 service, 4 with serial numbers; all to start with).
     */
    static final class CatalogState {
        final List<ProductImage> images = new ArrayList<>();
        final java.util.Set<Integer> productTypes = new java.util.TreeSet<>(java.util.Arrays.asList(1, 2, 3, 4));

        ProductImage image(int imageId) {
            for (ProductImage image : images) {
                if (image.id == imageId) {
                    return image;
                }
            }
            return null;
        }

        ProductImage imageByUrl(String url) {
            for (ProductImage image : images) {
                if (image.url.equals(url)) {
                    return image;
                }
            }
            return null;
        }
    }

    /** The product types of the app, by id. */
    private static final String[] PRODUCT_TYPES = {"Standard", "Weighed (loose)", "Service", "With serial number / IMEI"};

    /** The product types with the ones the store uses marked active: [{id, name, display_order, is_active}]. */
    static List<Json> productTypes(BackendData.Store store) {
        List<Json> types = new ArrayList<>();
        for (int id = 1; id <= PRODUCT_TYPES.length; id++) {
            types.add(Json.object().with("id", id).with("name", PRODUCT_TYPES[id - 1]).with("display_order", id)
                    .with("is_active", state(store).productTypes.contains(id) ? 1 : 0));
        }
        return types;
    }

    /** The ids of the product types the store uses. */
    public static java.util.Set<Integer> productTypesInUse(BackendData.Store store) {
        return new java.util.TreeSet<>(state(store).productTypes);
    }

    static CatalogState state(BackendData.Store store) {
        return store.part(CatalogState.class, CatalogState::new);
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

    /** 0 not food, 1 veg, 2 egg, 3 non-veg (a product that never said is not food). */
    private static String foodItem(BackendData.Product product) {
        return product.foodItem.isEmpty() ? "0" : product.foodItem;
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

    /**
     * The product's categories as [{"id": 5}], the shape the app compares when it looks a newly
     * saved product up by its categories.
     */
    private static List<Json> categoryIds(BackendData.Store store, BackendData.Product product) {
        List<Json> categories = new ArrayList<>();
        for (Integer categoryId : product.categoryIds) {
            if (store.category(categoryId) != null) {
                categories.add(Json.object().with("id", categoryId));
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
                    .with("food_item", foodItem(product))
                    .with("display_order", product.displayOrder)
                    .with("is_published", product.published)
                    .with("allow_discount", product.allowDiscount)
                    .with("unit", product.unit)
                    .with("created_date", product.createdDate)
                    .with("top_offer", product.topOffer)
                    .with("images", imagesOf(store, product))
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
                .with("image_url", product.images.isEmpty() ? "" : Reply.GSON.toJson(imagesOf(store, product)))
                .with("search_keyword", product.searchTag)
                .with("product_type", product.productType)
                .with("sku_code", product.variants.isEmpty() ? "" : product.variants.get(0).sku)
                .with("food_item", foodItem(product))
                .with("display_order", product.displayOrder)
                .with("multi_category", categoryIds(store, product))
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
        // is_published=0 asks for the products taken off sale only, product_name for those whose
        // name has it (the unpublished-products search).
        boolean unpublishedOnly = request.has("is_published") && request.integer("is_published", 1) == 0;
        String name = request.text("product_name").toLowerCase(Locale.ROOT);
        List<BackendData.Product> changed = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            if (product.updatedAt >= since - 1000 && !(unpublishedOnly && product.published)
                    && product.name.toLowerCase(Locale.ROOT).contains(name)) {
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

    // ------------------------------------------------------------------ the product form

    /** The product's pictures as the app keeps them: [{"image_id": .., "image_url": ..}]. */
    static List<Json> imagesOf(BackendData.Store store, BackendData.Product product) {
        List<Json> images = new ArrayList<>();
        for (String url : product.images) {
            ProductImage image = state(store).imageByUrl(url);
            images.add(Json.object().with("image_id", image == null ? 0 : image.id).with("image_url", url));
        }
        return images;
    }

    /** A JSON list field of the form ("variant", "stock", ...): empty when it is missing or not a list. */
    private static List<Map<String, Object>> jsonList(Request request, String field) {
        String text = request.text(field);
        if (!text.startsWith("[")) {
            return new ArrayList<>();
        }
        try {
            List<Map<String, Object>> list = new Gson().fromJson(text, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> priceStocksOf(Map<String, Object> variant) {
        Object list = variant.get("price_stock");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    /** The product of another of the store's products that already has this barcode, or null. */
    private static BackendData.Product barcodeOwner(BackendData.Store store, String barcode, int exceptProductId) {
        if (barcode.isEmpty()) {
            return null;
        }
        for (BackendData.Product product : store.products) {
            if (product.id == exceptProductId || !product.published) {
                continue;
            }
            for (BackendData.Variant variant : product.variants) {
                if (variant.barcode.equalsIgnoreCase(barcode)) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * What is wrong with the variants a form sends, or null: each needs a selling price above 0
     * and not above its MRP, and a barcode no other product of the store has (nor another of
     * these variants).
     */
    private static String checkVariants(BackendData.Store store, List<Map<String, Object>> variants, int productId) {
        List<String> barcodes = new ArrayList<>();
        for (Map<String, Object> variant : variants) {
            String barcode = text(variant.get("barcode")).trim();
            if (!barcode.isEmpty()) {
                BackendData.Product owner = barcodeOwner(store, barcode, productId);
                if (owner != null || barcodes.contains(barcode.toLowerCase(Locale.ROOT))) {
                    return "Barcode " + barcode + " is already used" + (owner == null ? "" : " by " + owner.name);
                }
                barcodes.add(barcode.toLowerCase(Locale.ROOT));
            }
            for (Map<String, Object> priceStock : priceStocksOf(variant)) {
                double sellingPrice = number(priceStock.get("selling_price"));
                double mrp = number(priceStock.get("mrp"));
                if (sellingPrice <= 0) {
                    return "Selling price cannot be zero";
                }
                if (mrp > 0 && sellingPrice > mrp) {
                    return "Selling price cannot be more than MRP";
                }
            }
        }
        return null;
    }

    /** The form's fields other than the variants, onto product. */
    private static void readProductFields(Request request, BackendData.Store store, BackendData.Product product) {
        product.name = request.text("product_name");
        product.description = request.text("description");
        product.hsnCode = request.text("hsn_code");
        product.hsnCodeId = hsnId(product.hsnCode);
        product.searchTag = request.text("search_tag");
        product.productType = request.integer("product_type", product.productType);
        product.unit = request.integer("unit", 0);
        int taxId = request.integer("tax", 0);
        product.taxId = Seed.tax(taxId) == null ? null : taxId;
        product.priceChangeAtBilling = request.flag("price_change_at_billing");
        product.sendLowStockAlert = request.flag("send_low_stock_alerts");
        // A service has no stock to track.
        product.trackInventory = product.productType != 3 && request.flag("track_inventory");
        product.allowBelowZero = request.flag("allow_below_zero");
        product.allowDiscount = request.flag("allow_discount");
        product.online = request.flag("is_online");
        product.topOffer = request.flag("top_offer");
        String foodItem = request.text("food_item");
        product.foodItem = foodItem.isEmpty() || foodItem.equals("null") ? "0" : foodItem;
        if (request.has("publish_product")) {
            product.published = request.flag("publish_product");
        }
        // The categories: "multi_category" lists ids ("3, 7"); "category" is one more.
        List<Integer> categoryIds = new ArrayList<>();
        List<String> ids = new ArrayList<>(java.util.Arrays.asList(request.text("multi_category").split(",")));
        ids.add(request.text("category"));
        for (String id : ids) {
            int categoryId = parseInt(id.trim());
            if (store.category(categoryId) != null && !categoryIds.contains(categoryId)) {
                categoryIds.add(categoryId);
            }
        }
        if (request.has("multi_category") || request.has("category")) {
            product.categoryIds.clear();
            product.categoryIds.addAll(categoryIds);
        }
        product.updatedAt = System.currentTimeMillis();
    }

    /** Online prices left at 0 are the shop prices. */
    private static void readPriceStock(BackendData.PriceStock priceStock, Map<String, Object> fields, boolean service) {
        priceStock.costPrice = service ? 0 : number(fields.get("cost_price"));
        priceStock.sellingPrice = number(fields.get("selling_price"));
        priceStock.mrp = number(fields.get("mrp"));
        double onlineMrp = number(fields.get("online_mrp"));
        double onlineSellingPrice = number(fields.get("online_selling_price"));
        priceStock.onlineMrp = onlineMrp > 0 ? onlineMrp : priceStock.mrp;
        priceStock.onlineSellingPrice = onlineSellingPrice > 0 ? onlineSellingPrice : priceStock.sellingPrice;
        priceStock.stock = service ? 0 : number(fields.get("quantity"));
        priceStock.batchNumber = text(fields.get("batch_number"));
        priceStock.expiryDate = text(fields.get("expiry"));
    }

    /** A variant of the form, with its price and opening stock, added to product. */
    private static void addFormVariant(BackendData data, BackendData.Product product, Map<String, Object> fields) {
        BackendData.Variant variant = data.addVariant(product, text(fields.get("name")), text(fields.get("barcode")).trim());
        if (variant.name.isEmpty()) {
            variant.name = "Regular";
        }
        String sku = text(fields.get("skucode")).trim();
        if (!sku.isEmpty()) {
            variant.sku = sku;
        }
        List<Map<String, Object>> priceStocks = priceStocksOf(fields);
        BackendData.PriceStock priceStock = data.addPriceStock(variant, 0, 0, 0, 0);
        if (!priceStocks.isEmpty()) {
            readPriceStock(priceStock, priceStocks.get(0), product.productType == 3);
        }
    }

    /** Pictures sent with the form ("image", "image1", ...) become the product's pictures. */
    private static void keepImages(Request request, BackendData data, BackendData.Store store, BackendData.Product product) {
        for (Request.FilePart part : request.files().values()) {
            if (part.field.startsWith("image") && part.bytes.length > 0) {
                addImageOf(request, data, store, product, part);
            }
        }
    }

    private static ProductImage addImageOf(Request request, BackendData data, BackendData.Store store,
                                           BackendData.Product product, Request.FilePart part) {
        int id = data.nextId("product_image");
        String name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String url = request.baseUrl() + "media/product/" + id + "_" + name;
        String type = part.contentType == null || !part.contentType.startsWith("image/") ? "image/png" : part.contentType;
        ProductImage image = new ProductImage(id, product.id, url, type, part.bytes);
        state(store).images.add(image);
        product.images.add(url);
        product.updatedAt = System.currentTimeMillis();
        return image;
    }

    /**
     * A new product from the product form (multipart): its fields, its variants ("variant": a
     * JSON list of {name, barcode, skucode, price_stock: [{cost_price, selling_price, mrp,
     * online_mrp, online_selling_price, quantity, ...}]}) and its pictures. A form the backend
     * refuses is answered with code 500 and the reason, which the form shows (it shows only
     * "Request Failed" for other codes).
     */
    private static Object addProduct(Request request, BackendData data) {
        BackendData.Store store = request.store();
        if (request.text("product_name").isEmpty()) {
            return Json.error(500, "Please enter the product name");
        }
        List<Map<String, Object>> variants = jsonList(request, "variant");
        if (variants.isEmpty()) {
            return Json.error(500, "Please add at least one variant");
        }
        String problem = checkVariants(store, variants, 0);
        if (problem != null) {
            return Json.error(500, problem);
        }
        BackendData.Product product = data.newProduct(store);
        readProductFields(request, store, product);
        product.published = true;
        for (Map<String, Object> variant : variants) {
            addFormVariant(data, product, variant);
        }
        product.weight = product.variants.get(0).name;
        keepImages(request, data, store, product);
        return Json.ok("Product added successfully").with("product_id", product.id);
    }

    /**
     * The product form of an existing product: "stock" holds its variants as they are now (with
     * their ids), "variant" the ones added, "delete_variant" the ones removed.
     */
    private static Object editProduct(Request request, BackendData data) {
        BackendData.Store store = request.store();
        BackendData.Product product = store.product(request.integer("product_id", 0));
        if (product == null) {
            return Json.error(500, "Product not found");
        }
        if (request.text("product_name").isEmpty()) {
            return Json.error(500, "Please enter the product name");
        }
        List<Map<String, Object>> kept = jsonList(request, "stock");
        List<Map<String, Object>> added = jsonList(request, "variant");
        List<Map<String, Object>> all = new ArrayList<>(kept);
        all.addAll(added);
        String problem = checkVariants(store, all, product.id);
        if (problem != null) {
            return Json.error(500, problem);
        }
        readProductFields(request, store, product);
        for (Map<String, Object> removed : jsonList(request, "delete_variant")) {
            int variantId = (int) number(removed.get("variant_id"));
            if (product.variants.size() > 1) {
                product.variants.removeIf(variant -> variant.id == variantId);
            }
        }
        boolean service = product.productType == 3;
        for (Map<String, Object> fields : kept) {
            int variantId = (int) number(fields.get("variant_id"));
            BackendData.Variant variant = null;
            for (BackendData.Variant candidate : product.variants) {
                if (candidate.id == variantId) {
                    variant = candidate;
                }
            }
            if (variant == null) {
                addFormVariant(data, product, fields);
                continue;
            }
            String name = text(fields.get("name"));
            variant.name = name.isEmpty() ? variant.name : name;
            variant.barcode = text(fields.get("barcode")).trim();
            String sku = text(fields.get("skucode")).trim();
            variant.sku = sku.isEmpty() ? variant.sku : sku;
            for (Map<String, Object> priceFields : priceStocksOf(fields)) {
                int priceStockId = (int) number(priceFields.get("id"));
                BackendData.PriceStock priceStock = null;
                for (BackendData.PriceStock candidate : variant.priceStocks) {
                    if (candidate.id == priceStockId) {
                        priceStock = candidate;
                    }
                }
                if (priceStock == null) {
                    priceStock = data.addPriceStock(variant, 0, 0, 0, 0);
                }
                readPriceStock(priceStock, priceFields, service);
            }
        }
        for (Map<String, Object> fields : added) {
            addFormVariant(data, product, fields);
        }
        if (!product.variants.isEmpty()) {
            product.weight = product.variants.get(0).name;
        }
        product.updatedAt = System.currentTimeMillis();
        return Json.ok("Product updated successfully").with("product_id", product.id);
    }

    /** Deleting a product takes it off sale: it stays, unpublished, for the bills that have it. */
    private static Object deleteProduct(Request request) {
        String[] segments = request.path().split("/");
        BackendData.Product product = request.store().product(parseInt(segments[segments.length - 1]));
        if (product == null) {
            return Json.error(500, "Product not found");
        }
        product.published = false;
        product.updatedAt = System.currentTimeMillis();
        return Json.ok("Product deleted successfully");
    }

    /** A picture for a product (multipart: product_id, variant_id, image). */
    private static Object addImage(Request request, BackendData data) {
        BackendData.Store store = request.store();
        BackendData.Product product = store.product(request.integer("product_id", 0));
        Request.FilePart part = request.file("image");
        if (product == null) {
            return Json.error(400, "Product not found");
        }
        if (part == null || part.bytes.length == 0) {
            return Json.error(400, "Please choose a picture");
        }
        ProductImage image = addImageOf(request, data, store, product, part);
        return Json.ok("Image uploaded successfully").with("image", image.url).with("image_id", image.id);
    }

    private static Object deleteImage(Request request) {
        BackendData.Store store = request.store();
        ProductImage image = state(store).image(request.integer("image_id", 0));
        if (image == null) {
            return Json.error(400, "Image not found");
        }
        state(store).images.remove(image);
        BackendData.Product product = store.product(image.productId);
        if (product != null) {
            product.images.remove(image.url);
            product.updatedAt = System.currentTimeMillis();
        }
        return Json.ok("Image deleted successfully");
    }

    /** The bytes of an uploaded picture, found by its address. */
    private static Object imageFile(Request request, BackendData data) {
        String url = request.baseUrl() + request.path();
        for (BackendData.Store store : data.stores()) {
            ProductImage image = state(store).imageByUrl(url);
            if (image != null) {
                return Reply.bytes(image.contentType, image.bytes);
            }
        }
        return Reply.notFound(request.path());
    }

    // ------------------------------------------------------------------ the older product editor

    /** The number in a JSON object's field ("12", 12.0 or missing). */
    private static double field(Map<String, Object> fields, String name) {
        return number(fields.get(name));
    }

    /**
     * The older product editor (form fields): "stock" {"stock": [{id (variant), stock_id, name,
     * barcode, mrp, cost, selling, weight}]} for the saved prices, "variant" {"variant": [...]}
     * for the sizes added since. Stock is not changed here (the app sends it to the stock
     * screens); a new size gets the opening stock it was given. The reply's "stock" lists the new
     * sizes with their ids, in the order they were sent.
     */
    private static Object updateProduct(Request request, BackendData data) {
        BackendData.Store store = request.store();
        BackendData.Product product = store.product(request.integer("product_id", 0));
        if (product == null) {
            return Json.error(400, "Product not found");
        }
        if (request.text("product_name").trim().isEmpty()) {
            return Json.error(400, "Please enter the product name");
        }
        List<Map<String, Object>> prices = jsonList(Reply.GSON.fromJson(request.text("stock").startsWith("{")
                ? request.text("stock") : "{}", Map.class), "stock");
        List<Map<String, Object>> added = jsonList(Reply.GSON.fromJson(request.text("variant").startsWith("{")
                ? request.text("variant") : "{}", Map.class), "variant");
        for (Map<String, Object> row : concat(prices, added)) {
            String barcode = barcodeText(row.get("barcode"));
            BackendData.Product owner = barcodeOwner(store, barcode, product.id);
            if (owner != null) {
                return Json.error(400, "Barcode " + barcode + " is already used by " + owner.name);
            }
            if (field(row, "mrp") > 0 && field(row, "selling") > field(row, "mrp")) {
                return Json.error(400, "Selling price cannot be more than MRP");
            }
        }
        product.name = request.text("product_name").trim();
        product.description = request.text("description");
        product.searchTag = request.text("search_tag");
        if (request.has("tax_id")) {
            int taxId = request.integer("tax_id", 0);
            product.taxId = Seed.tax(taxId) == null ? null : taxId;
            product.hsnCode = request.text("hsn_code");
            product.hsnCodeId = hsnId(product.hsnCode);
        }
        product.priceChangeAtBilling = request.flag("price_change_at_billing");
        product.allowDiscount = request.flag("allow_discount");
        product.allowBelowZero = request.flag("allow_below_zero");
        product.sendLowStockAlert = request.flag("send_low_stock_alert");
        product.trackInventory = product.productType != 3 && request.flag("track_inventory");
        product.published = request.flag("published");
        if (request.has("online")) {
            product.online = request.flag("online");
        }
        for (Map<String, Object> row : prices) {
            for (BackendData.Variant variant : product.variants) {
                if (variant.id != (int) field(row, "id")) {
                    continue;
                }
                variant.name = text(row.get("name")).trim().isEmpty() ? variant.name : text(row.get("name")).trim();
                variant.barcode = barcodeText(row.get("barcode"));
                for (BackendData.PriceStock priceStock : variant.priceStocks) {
                    if (priceStock.id == (int) field(row, "stock_id")) {
                        priceStock.costPrice = field(row, "cost");
                        priceStock.mrp = field(row, "mrp");
                        priceStock.sellingPrice = field(row, "selling");
                        priceStock.onlineMrp = priceStock.mrp;
                        priceStock.onlineSellingPrice = priceStock.sellingPrice;
                    }
                }
            }
        }
        List<Json> newSizes = new ArrayList<>();
        for (Map<String, Object> row : added) {
            BackendData.Variant variant = data.addVariant(product, text(row.get("name")).trim(), barcodeText(row.get("barcode")));
            BackendData.PriceStock priceStock = data.addPriceStock(variant, field(row, "cost"), field(row, "mrp"),
                    field(row, "selling"), product.productType == 3 ? 0 : field(row, "stock"));
            newSizes.add(Json.object().with("variant_id", variant.id).with("id", priceStock.id).with("quantity", priceStock.stock)
                    .with("cost_price", priceStock.costPrice).with("selling_price", priceStock.sellingPrice)
                    .with("mrp", priceStock.mrp).with("weight", row.containsKey("weight") ? field(row, "weight") : 0));
        }
        product.weight = product.variants.isEmpty() ? "" : product.variants.get(0).name;
        product.updatedAt = System.currentTimeMillis();
        return Json.ok("Product updated successfully").with("stock", newSizes);
    }

    /** The editor sends a barcode as a number (8901234500017.0 once read back) or "". */
    private static String barcodeText(Object value) {
        if (value instanceof Number) {
            return String.valueOf(((Number) value).longValue());
        }
        return text(value).trim();
    }

    private static List<Map<String, Object>> concat(List<Map<String, Object>> first, List<Map<String, Object>> second) {
        List<Map<String, Object>> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> jsonList(Map<?, ?> object, String key) {
        Object list = object == null ? null : object.get(key);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (list instanceof List) {
            for (Object row : (List<Object>) list) {
                if (row instanceof Map) {
                    rows.add((Map<String, Object>) row);
                }
            }
        }
        return rows;
    }

    /** Sell a product online or not (sell_online 1 or 0). */
    private static Object sellOnline(Request request) {
        BackendData.Product product = request.store().product(request.integer("product_id", 0));
        if (product == null) {
            return Json.error(400, "Product not found");
        }
        product.online = request.flag("sell_online");
        product.updatedAt = System.currentTimeMillis();
        return Json.ok(product.online ? product.name + " is sold online" : product.name + " is not sold online");
    }

    // ------------------------------------------------------------------ bulk changes

    /**
     * Prices, tax, HSN code and barcodes of many products at once ("products": {"product":
     * [{product_id, tax_id, hsn_code, variant: [{variant_id, barcode, price_stock:
     * [{price_stock_id, cost, mrp, selling_price}]}]}]}). Nothing is changed when one row is wrong.
     */
    @SuppressWarnings("unchecked")
    private static Object bulkEdit(Request request) {
        BackendData.Store store = request.store();
        List<Map<String, Object>> rows;
        try {
            rows = jsonList(Reply.GSON.fromJson(request.text("products"), Map.class), "product");
        } catch (JsonSyntaxException e) {
            rows = new ArrayList<>();
        }
        if (rows.isEmpty()) {
            return Json.error(400, "Please select products to edit");
        }
        List<String> barcodes = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            BackendData.Product product = store.product((int) field(row, "product_id"));
            if (product == null) {
                return Json.error(400, "Product not found");
            }
            for (Map<String, Object> variant : jsonList(row, "variant")) {
                String barcode = barcodeText(variant.get("barcode"));
                BackendData.Product owner = barcodeOwner(store, barcode, product.id);
                if (owner != null && !editedHere(rows, owner.id) || barcodes.contains(barcode.toLowerCase(Locale.ROOT))) {
                    return Json.error(400, "Barcode " + barcode + " is already used" + (owner == null ? "" : " by " + owner.name));
                }
                if (!barcode.isEmpty()) {
                    barcodes.add(barcode.toLowerCase(Locale.ROOT));
                }
                for (Map<String, Object> price : jsonList(variant, "price_stock")) {
                    if (field(price, "selling_price") <= 0) {
                        return Json.error(400, product.name + ": selling price cannot be zero");
                    }
                    if (field(price, "mrp") > 0 && field(price, "selling_price") > field(price, "mrp")) {
                        return Json.error(400, product.name + ": selling price cannot be more than MRP");
                    }
                }
            }
        }
        for (Map<String, Object> row : rows) {
            BackendData.Product product = store.product((int) field(row, "product_id"));
            int taxId = (int) field(row, "tax_id");
            product.taxId = Seed.tax(taxId) == null ? null : taxId;
            product.hsnCode = text(row.get("hsn_code")).trim();
            product.hsnCodeId = hsnId(product.hsnCode);
            for (Map<String, Object> fields : jsonList(row, "variant")) {
                for (BackendData.Variant variant : product.variants) {
                    if (variant.id != (int) field(fields, "variant_id")) {
                        continue;
                    }
                    variant.barcode = barcodeText(fields.get("barcode"));
                    for (Map<String, Object> price : jsonList(fields, "price_stock")) {
                        for (BackendData.PriceStock priceStock : variant.priceStocks) {
                            if (priceStock.id == (int) field(price, "price_stock_id")) {
                                priceStock.costPrice = field(price, "cost");
                                priceStock.mrp = field(price, "mrp");
                                priceStock.sellingPrice = field(price, "selling_price");
                            }
                        }
                    }
                }
            }
            product.updatedAt = System.currentTimeMillis();
        }
        return Json.ok(rows.size() + (rows.size() == 1 ? " product updated" : " products updated"));
    }

    /** A barcode may move between two products edited together. */
    private static boolean editedHere(List<Map<String, Object>> rows, int productId) {
        for (Map<String, Object> row : rows) {
            if ((int) field(row, "product_id") == productId) {
                return true;
            }
        }
        return false;
    }

    private static List<BackendData.Product> productsOf(BackendData.Store store, String ids) {
        List<BackendData.Product> products = new ArrayList<>();
        for (String id : ids.split(",")) {
            BackendData.Product product = store.product(parseInt(id.trim()));
            if (product != null && !products.contains(product)) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * type 0 deletes the products of product_id ("9,8,5"), type 1 unpublishes them; either way they
     * go off sale and stay for the bills that have them, as a single delete does.
     */
    private static Object bulkUnpublishOrDelete(Request request) {
        List<BackendData.Product> products = productsOf(request.store(), request.text("product_id"));
        if (products.isEmpty()) {
            return Json.error(400, "Please select products");
        }
        for (BackendData.Product product : products) {
            product.published = false;
            product.updatedAt = System.currentTimeMillis();
        }
        return Json.ok(products.size() + " products " + (request.integer("type", 1) == 0 ? "deleted" : "unpublished") + " successfully");
    }

    /** One product published or not (type 1), or sold online or not (type 0). */
    private static Object publishToggle(Request request) {
        BackendData.Product product = request.store().product(request.integer("product_id", 0));
        if (product == null) {
            return Json.error(400, "Product not found");
        }
        if (request.integer("type", 0) == 1) {
            product.published = request.flag("published");
        } else {
            product.online = request.flag("online");
        }
        product.updatedAt = System.currentTimeMillis();
        return Json.ok("Product updated");
    }

    // ------------------------------------------------------------------ bulk upload

    private static Object uploadTemplateLink(Request request) {
        return Json.ok("Template").with("file", request.baseUrl() + "media/template/" + ProductSheet.TEMPLATE);
    }

    /**
     * An uploaded sheet of products (multipart "files": the template filled in, as .xlsx or
     * .csv): one row a size; rows of one name are the sizes of one product. A row that is wrong is
     * left out and reported under "error_messages"; "count" is the number of products added.
     */
    private static Object uploadProducts(Request request, BackendData data) {
        BackendData.Store store = request.store();
        Request.FilePart part = request.file("files");
        if (part == null || part.bytes.length == 0) {
            return Json.error(400, "Please choose the filled product template");
        }
        List<List<String>> rows = ProductSheet.read(part.fileName, part.bytes);
        if (rows == null) {
            return Json.error(400, "Please upload the product template as an .xlsx or .csv file");
        }
        if (rows.size() < 2 || !ProductSheet.isTemplate(rows.get(0))) {
            return Json.error(400, "The file does not have the columns of the product template");
        }
        List<Json> errors = new ArrayList<>();
        Map<String, BackendData.Product> added = new java.util.LinkedHashMap<>();
        List<String> barcodes = new ArrayList<>();
        for (int i = 1; i < rows.size(); i++) {
            List<String> row = rows.get(i);
            String name = ProductSheet.cell(row, 0);
            if (String.join("", row).trim().isEmpty()) {
                continue;
            }
            String label = name.isEmpty() ? "Row " + (i + 1) : name;
            String size = ProductSheet.cell(row, 1);
            String barcode = ProductSheet.cell(row, 2).replaceFirst("\\.0$", "");
            double mrp = ProductSheet.number(row, 4);
            double sellingPrice = ProductSheet.number(row, 5);
            double costPrice = ProductSheet.number(row, 6);
            double stock = ProductSheet.number(row, 7);
            String taxText = ProductSheet.cell(row, 8);
            Seed.Tax tax = null;
            for (Seed.Tax candidate : Seed.TAXES) {
                if (!taxText.isEmpty() && candidate.percentage == ProductSheet.number(row, 8)) {
                    tax = candidate;
                }
            }
            String error = null;
            if (name.isEmpty()) {
                error = "Product name is missing";
            } else if (Double.isNaN(sellingPrice) || sellingPrice <= 0) {
                error = "Selling price must be a number above 0";
            } else if (Double.isNaN(mrp) || Double.isNaN(costPrice) || Double.isNaN(stock)) {
                error = "MRP, cost price and stock must be numbers";
            } else if (mrp > 0 && sellingPrice > mrp) {
                error = "Selling price cannot be more than MRP";
            } else if (!taxText.isEmpty() && tax == null) {
                error = "GST must be 0, 5, 12, 18 or 28";
            } else if (!barcode.isEmpty() && (barcodeOwner(store, barcode, 0) != null || barcodes.contains(barcode))) {
                error = "Barcode " + barcode + " is already used";
            }
            if (error != null) {
                errors.add(Json.object().with("product", label).with("error", error));
                continue;
            }
            BackendData.Product product = added.get(name.toLowerCase(Locale.ROOT));
            if (product == null) {
                product = data.newProduct(store);
                product.name = name;
                product.taxId = tax == null ? null : tax.id;
                product.hsnCode = ProductSheet.cell(row, 9).replaceFirst("\\.0$", "");
                product.hsnCodeId = hsnId(product.hsnCode);
                String categoryName = ProductSheet.cell(row, 3);
                if (!categoryName.isEmpty()) {
                    BackendData.Category category = null;
                    for (BackendData.Category candidate : store.categories) {
                        if (candidate.name.equalsIgnoreCase(categoryName)) {
                            category = candidate;
                        }
                    }
                    product.categoryIds.add((category == null ? data.addCategory(store, categoryName) : category).id);
                }
                added.put(name.toLowerCase(Locale.ROOT), product);
            }
            BackendData.Variant variant = data.addVariant(product, size.isEmpty() ? "Regular" : size, barcode);
            data.addPriceStock(variant, costPrice, mrp, sellingPrice, stock);
            product.weight = product.variants.get(0).name;
            if (!barcode.isEmpty()) {
                barcodes.add(barcode);
            }
        }
        String message = added.size() + (added.size() == 1 ? " product uploaded" : " products uploaded")
                + (errors.isEmpty() ? "" : ", " + errors.size() + (errors.size() == 1 ? " row" : " rows") + " not uploaded");
        return Json.ok(message).with("count", added.size()).with("error_messages", errors);
    }

    // ------------------------------------------------------------------ categories

    static Json savedCategory(BackendData.Category category) {
        return Json.object().with("category_id", category.id).with("name", category.name).with("image", category.image)
                .with("is_published", category.published).with("is_Online", category.online)
                .with("display_order", category.displayOrder);
    }

    /**
     * A category added (POST) or changed (PUT, with category_id): name, display_order, a picture
     * ("image" file, or the address it has when editing), and product_id: products to put in it
     * ("4,9,12").
     */
    private static Object saveCategory(Request request, BackendData data, boolean add) {
        BackendData.Store store = request.store();
        String name = request.text("name").trim();
        if (name.isEmpty()) {
            return Json.error(400, "Please enter the category name");
        }
        BackendData.Category category = add ? null : store.category(request.integer("category_id", 0));
        if (!add && category == null) {
            return Json.error(400, "Category not found");
        }
        for (BackendData.Category other : store.categories) {
            if (other != category && other.name.equalsIgnoreCase(name)) {
                return Json.error(400, "Category " + name + " already exists");
            }
        }
        if (add) {
            category = data.addCategory(store, name);
        }
        category.name = name;
        category.displayOrder = request.integer("display_order", category.displayOrder);
        Request.FilePart picture = request.file("image");
        if (picture != null && picture.bytes.length > 0) {
            int id = data.nextId("category_image");
            String url = request.baseUrl() + "media/category/" + id + "_" + picture.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String type = picture.contentType == null || !picture.contentType.startsWith("image/") ? "image/png" : picture.contentType;
            state(store).images.add(new ProductImage(id, 0, url, type, picture.bytes));
            category.image = url;
        }
        for (BackendData.Product product : productsOf(store, request.text("product_id"))) {
            if (!product.categoryIds.contains(category.id)) {
                product.categoryIds.add(category.id);
                product.updatedAt = System.currentTimeMillis();
            }
        }
        return Json.ok(add ? "Category added successfully" : "Category updated successfully").with("category", savedCategory(category));
    }

    /** A category removed; its products stay, out of it. */
    private static Object deleteCategory(Request request) {
        BackendData.Store store = request.store();
        BackendData.Category category = store.category(request.integer("category_id", 0));
        if (category == null) {
            return Json.error(400, "Category not found");
        }
        store.categories.remove(category);
        for (BackendData.Product product : store.products) {
            if (product.categoryIds.remove(Integer.valueOf(category.id))) {
                product.updatedAt = System.currentTimeMillis();
            }
        }
        return Json.ok(category.name + " deleted successfully");
    }

    /** The products on sale in a category: {"product": [{"product_id": ..}]}. */
    private static Object categoryProducts(Request request) {
        BackendData.Store store = request.store();
        BackendData.Category category = store.category(request.integer("category_id", 0));
        if (category == null) {
            return Json.error(400, "Category not found");
        }
        List<Json> products = new ArrayList<>();
        for (BackendData.Product product : store.products) {
            if (product.published && product.categoryIds.contains(category.id)) {
                products.add(Json.object().with("product_id", product.id).with("product_name", product.name));
            }
        }
        return Json.ok(category.name).with("product", products);
    }

    private static Object unmapProduct(Request request) {
        BackendData.Store store = request.store();
        BackendData.Category category = store.category(request.integer("category_id", 0));
        BackendData.Product product = store.product(request.integer("product_id", 0));
        if (category == null || product == null || !product.categoryIds.remove(Integer.valueOf(category.id))) {
            return Json.error(400, "The product is not in this category");
        }
        product.updatedAt = System.currentTimeMillis();
        return Json.ok(product.name + " removed from " + category.name);
    }

    private static Object mapProducts(Request request) {
        BackendData.Store store = request.store();
        BackendData.Category category = store.category(request.integer("category_id", 0));
        if (category == null) {
            return Json.error(400, "Category not found");
        }
        List<BackendData.Product> products = productsOf(store, request.text("product_id"));
        if (products.isEmpty()) {
            return Json.error(400, "Please select products");
        }
        for (BackendData.Product product : products) {
            if (!product.categoryIds.contains(category.id)) {
                product.categoryIds.add(category.id);
                product.updatedAt = System.currentTimeMillis();
            }
        }
        return Json.ok("Products mapped to " + category.name);
    }

    /** A category shown in the online store or not (status 1 or 0). */
    private static Object showCategoryOnline(Request request) {
        BackendData.Category category = request.store().category(request.integer("category_id", 0));
        if (category == null) {
            return Json.error(400, "Category not found");
        }
        category.online = request.flag("status");
        return Json.ok(category.name + (category.online ? " is shown online" : " is hidden online"));
    }

    // ------------------------------------------------------------------ HSN codes

    /**
     * Codes of the HSN (goods) and SAC (services) lists the app lets a product pick from: code,
     * description (the app shows it under "hsn_code_type"), search words.
     */
    private static final String[][] HSN_CODES = {
            {"1006", "Rice", "rice basmati paddy chawal"}, {"0713", "Dried pulses", "dal pulses lentils arhar"},
            {"2501", "Salt", "salt namak"}, {"1101", "Wheat flour", "wheat flour atta maida"},
            {"1512", "Sunflower oil", "sunflower oil edible oil tel"}, {"0902", "Tea", "tea chai"},
            {"2101", "Coffee extracts", "coffee instant"}, {"2202", "Drinks and juices", "juice soft drink beverages"},
            {"2005", "Prepared vegetables, chips", "chips potato wafers"}, {"1905", "Bread, biscuits, cakes", "biscuits bread cake bakery"},
            {"2008", "Nuts, roasted", "peanuts nuts namkeen"}, {"3401", "Soap", "soap sabun"},
            {"3306", "Oral hygiene, toothpaste", "toothpaste"}, {"3305", "Hair preparations, shampoo", "shampoo hair"},
            {"3304", "Beauty and skin care", "cream face wash skin"}, {"3004", "Medicines", "medicines tablets syrup"},
            {"3005", "Bandages and dressings", "bandages plaster"}, {"3808", "Disinfectants", "antiseptic disinfectant"},
            {"1704", "Sugar confectionery, sweets", "sweets mithai"}, {"0803", "Bananas", "banana kela"},
            {"0808", "Apples and pears", "apple seb"}, {"0701", "Potatoes", "potato aloo"}, {"0702", "Tomatoes", "tomato tamatar"},
            {"0703", "Onions and garlic", "onion pyaz garlic"}, {"8544", "Insulated cables", "cable wire"},
            {"8504", "Chargers and adapters", "charger adapter"}, {"8518", "Earphones and speakers", "earphones speakers"},
            {"6109", "T-shirts, knitted", "tshirt"}, {"6204", "Women's suits and dresses", "kurti dress"},
            {"4820", "Notebooks and registers", "notebook copy register"}, {"9608", "Pens", "pen ball point"},
            {"8205", "Hand tools", "hammer screwdriver tools"}, {"0401", "Milk and cream", "milk cream doodh"},
            {"0406", "Cheese and paneer", "paneer cheese"}, {"1701", "Sugar", "sugar cheeni"},
            {"9963", "Restaurant and food services", "restaurant food service"}, {"9987", "Repair services", "repair maintenance"},
            {"9997", "Other services", "laundry beauty salon services"}};

    /** The id of an HSN code (the app keeps codes as numbers: "0713" comes back as "713"); 0 for none. */
    static int hsnId(String hsnCode) {
        String code = hsnCode.replaceFirst("^0+", "");
        for (int i = 0; i < HSN_CODES.length; i++) {
            if (!code.isEmpty() && HSN_CODES[i][0].replaceFirst("^0+", "").equals(code)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The codes starting with "search" or whose description has it; the first 20 for "". */
    private static Object hsnCodes(Request request) {
        String search = request.text("search").toLowerCase(Locale.ROOT);
        List<Json> codes = new ArrayList<>();
        for (int i = 0; i < HSN_CODES.length && codes.size() < Pages.SIZE; i++) {
            String[] code = HSN_CODES[i];
            if (search.isEmpty() || code[0].startsWith(search) || code[0].replaceFirst("^0+", "").startsWith(search)
                    || code[1].toLowerCase(Locale.ROOT).contains(search) || code[2].contains(search)) {
                codes.add(Json.object().with("id", i + 1).with("hsn_code", code[0]).with("hsn_code_type", code[1])
                        .with("search_tags", code[2]));
            }
        }
        return Json.ok(codes.isEmpty() ? "No HSN code found" : "HSN codes").with("hsn", codes);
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

    /**
     * The master products whose name or search words have product_name, or whose variant has
     * the barcode; with neither, those of the store's business type.
     */
    private static Object findMasterProducts(Request request) {
        String name = request.text("product_name").toLowerCase(Locale.ROOT);
        String barcode = request.text("barcode");
        if (name.isEmpty() && barcode.isEmpty()) {
            return masterPage(request, Seed.masterProducts(request.store().businessTypeId));
        }
        List<Seed.MasterProduct> found = new ArrayList<>();
        for (Seed.MasterProduct product : Seed.MASTER_PRODUCTS) {
            boolean byBarcode = false;
            for (Seed.MasterVariant variant : product.variants) {
                byBarcode |= !barcode.isEmpty() && variant.barcode.equals(barcode);
            }
            boolean byName = !name.isEmpty() && (product.name.toLowerCase(Locale.ROOT).contains(name)
                    || product.searchKeyword.toLowerCase(Locale.ROOT).contains(name));
            if (byBarcode || byName) {
                found.add(product);
            }
        }
        return masterPage(request, found);
    }

    /** The makers of the master catalogue's products, by master product id. */
    private static final String[][] BRANDS = {
            {"1", "Annapurna Farms", "1", "2", "4"}, {"2", "Sahyadri Salt", "3"}, {"3", "Golden Field", "5"},
            {"4", "Chai Bagan", "6", "7"}, {"5", "Crunchy Bites", "9", "10", "11"}, {"6", "Fresh Smile", "12", "13", "14"},
            {"7", "Swasth Pharma", "201", "202", "203"}, {"8", "Ovenfresh", "301", "302", "303"}, {"9", "Voltline", "501", "502", "503"}};

    private static List<Seed.MasterProduct> brandProductList(String brandId) {
        List<Seed.MasterProduct> products = new ArrayList<>();
        for (String[] brand : BRANDS) {
            if (brand[0].equals(brandId)) {
                for (int i = 2; i < brand.length; i++) {
                    products.add(Seed.masterProduct(Integer.parseInt(brand[i])));
                }
            }
        }
        return products;
    }

    /** The brands of business_type_id (the store's own when it is not sent) that have products. */
    private static Object brands(Request request) {
        int businessTypeId = request.integer("business_type_id", request.store().businessTypeId);
        List<Json> brands = new ArrayList<>();
        for (String[] brand : BRANDS) {
            Seed.MasterCategory category = brandProductList(brand[0]).get(0).category();
            if (category != null && category.businessTypeId == businessTypeId) {
                brands.add(Json.object().with("brand_id", brand[0]).with("brand__name", brand[1]));
            }
        }
        return Json.ok("Brands").with("brand", brands);
    }

    private static Object brandProducts(Request request) {
        List<Seed.MasterProduct> products = brandProductList(request.text("brand_id"));
        if (products.isEmpty()) {
            return Json.error(400, "No such brand");
        }
        return masterPage(request, products);
    }

    /**
     * The product types the store uses: "active_mode" and "deleted_mode" list type ids
     * ("1,3"). The product database screens send the types of the products picked with it.
     */
    private static Object updateProductTypes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        java.util.Set<Integer> types = state(request.store()).productTypes;
        for (String id : request.text("active_mode").split(",")) {
            int type = parseInt(id.trim());
            if (type >= 1 && type <= 4) {
                types.add(type);
            }
        }
        for (String id : request.text("deleted_mode").split(",")) {
            types.remove(parseInt(id.trim()));
        }
        return Json.ok("Product types updated").with("product_type", new ArrayList<>(types));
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
