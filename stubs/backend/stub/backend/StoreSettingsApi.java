// Stand-in for the app's backend: the store's profile and its billing, print and tax settings.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Store settings: the store's profile, the print layout of its bills, its billing tabs, invoice
 * types and payment modes, the tax slabs and the states.
 */
public final class StoreSettingsApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/store/setting/", StoreSettingsApi::storeSetting);
        routes.get("/api/registration/print-settings/", request -> Json.ok("Print settings")
                .with("print_settings", Json.object().withAll(request.store().printSettings)));
        routes.get("/api/registration/billing-mode/", request -> Json.ok("Billing mode")
                .with("billing_mode", Json.object().withAll(request.store().billingModes)));
        routes.get("/api/product/store-invoice-type-get/", StoreSettingsApi::invoiceTypes);
        routes.get("/api/store/payment-mode/", StoreSettingsApi::paymentModes);
        routes.get("/api/product/tax/", request -> taxes());
        routes.get("/api/store/state-list/", StoreSettingsApi::states).open();
    }

    /** The caller's store; a store_id of another store is refused. */
    private static boolean otherStore(Request request) {
        return request.has("store_id") && !request.text("store_id").isEmpty()
                && request.integer("store_id", -1) != request.store().id;
    }

    static Json store(BackendData.Store store) {
        Seed.BusinessType type = store.businessType();
        return Json.object()
                .with("store_id", store.id)
                .with("business_type", type == null ? null : Json.object().with("id", type.id).with("name", type.name))
                .with("business_name", store.businessName)
                .with("phone_number", store.phone)
                .with("email", store.email)
                .with("address", store.address)
                .with("city_name", store.city)
                .with("logo_url", store.logoUrl)
                .with("pin_code", store.pinCode)
                .with("timezone", store.timezone)
                .with("phone_no_to_show_invoice", store.phoneOnInvoice)
                .with("tax_setting", store.taxExclusive)
                .with("gst", store.gst)
                .with("pan_card", store.panCard)
                .with("show_images", store.showImages)
                .with("default_billing_option", store.defaultBillingOption)
                .with("remarks", store.remarks)
                .with("delivery_charges", store.deliveryCharges)
                .with("track_inventory", store.trackInventory)
                .with("local_sms", store.localSms)
                .with("editable", true)
                .with("bank_ifsc", store.bankIfsc)
                .with("version", store.appVersion)
                .with("state", store.stateId == 0 ? "" : store.stateId)
                .with("currency", store.currency)
                .with("business_category", store.otherBusinessType.isEmpty() ? (type == null ? "" : type.name) : store.otherBusinessType)
                .with("referral_code", store.referralCode);
    }

    private static Object storeSetting(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        BackendData.Store store = request.store();
        return Json.ok("Store settings").with("store", store(store))
                .with("other_details", Json.object().with("round", store.roundOff).with("upi", store.upiId));
    }

    private static Object invoiceTypes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        List<Json> types = new ArrayList<>();
        for (BackendData.InvoiceType type : request.store().invoiceTypes) {
            types.add(Json.object().with("master_id", type.masterId).with("master_name", type.name)
                    .with("master_image", "").with("last_updated", type.lastUpdated)
                    .with("master_display_order", type.displayOrder).with("is_published", type.published)
                    .with("is_default", type.isDefault));
        }
        return Json.ok("Invoice types").with("store_invoice_types", types);
    }

    /** Under "products", as the app reads it. */
    private static Object paymentModes(Request request) {
        if (otherStore(request)) {
            return Json.error(400, "Store not found");
        }
        List<Json> modes = new ArrayList<>();
        for (BackendData.PaymentMode mode : request.store().paymentModes) {
            modes.add(Json.object().with("id", mode.id).with("name", mode.name).with("is_active", mode.active ? 1 : 0)
                    .with("display_order", mode.displayOrder).with("show", mode.show));
        }
        return Json.ok("Payment modes").with("products", modes);
    }

    static Json tax(Seed.Tax tax) {
        return Json.object().with("id", tax.id).with("name", tax.name).with("percentage", tax.percentage)
                .with("display_order", tax.displayOrder);
    }

    private static Object taxes() {
        List<Json> taxes = new ArrayList<>();
        for (Seed.Tax tax : Seed.TAXES) {
            taxes.add(tax(tax));
        }
        return Json.ok("Taxes").with("tax", taxes);
    }

    /** The states of country_id (only 1, India, has any), or the one state_id. */
    private static Object states(Request request) {
        List<Json> states = new ArrayList<>();
        int stateId = request.integer("state_id", 0);
        int countryId = request.integer("country_id", 1);
        for (Map.Entry<Integer, String> state : Seed.STATES.entrySet()) {
            if (countryId == 1 && (stateId == 0 || stateId == state.getKey())) {
                states.add(Json.object().with("state_id", state.getKey()).with("state_name", state.getValue()));
            }
        }
        return Json.ok("States").with("state", states);
    }
}
