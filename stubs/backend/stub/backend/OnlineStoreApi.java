// Stand-in for the app's backend: the store's online store settings.
package stub.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Online store: its address (a page of this backend), its delivery settings, whether its orders
 * may be billed from the app, and which ways its customers may pay.
 */
public final class OnlineStoreApi implements Area {

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/online-store/online-store/", OnlineStoreApi::settings);
        routes.get("/api/online-store/get_online_store_payment_modes/", OnlineStoreApi::paymentModes);
    }

    /** The online store's address: "<backend>/store/<name>-<id>/". */
    static String storeUrl(Request request, BackendData.Store store) {
        String slug = store.businessName.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
        return request.baseUrl() + "store/" + (slug.isEmpty() ? "shop" : slug) + "-" + store.id + "/";
    }

    private static Object settings(Request request) {
        BackendData.Store store = request.store();
        Json settings = Json.object().with("store_url", storeUrl(request, store)).with("website_url", storeUrl(request, store));
        for (Map.Entry<String, Object> entry : store.onlineStore.entrySet()) {
            settings.with(entry.getKey(), entry.getValue());
        }
        List<Json> services = new ArrayList<>();
        services.add(Json.object().with("service", Json.object().with("service_name", "Store pickup"))
                .with("is_deleted", !Boolean.TRUE.equals(store.onlineStore.get("store_pickup"))));
        services.add(Json.object().with("service", Json.object().with("service_name", "Home delivery"))
                .with("is_deleted", !Boolean.TRUE.equals(store.onlineStore.get("home_delivery"))));
        return Json.ok("Online store").with("store_settings", settings).with("services", services)
                .with("share", "Order from " + store.businessName + " online: " + storeUrl(request, store));
    }

    private static Object paymentModes(Request request) {
        List<Json> modes = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> mode : request.store().onlinePaymentModes.entrySet()) {
            modes.add(Json.object().with("payment_mode_id", mode.getKey()).with("value", mode.getValue()));
        }
        return Json.ok("Online store payment modes").with("payment_mode", modes);
    }
}
