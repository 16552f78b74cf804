// Stand-in for the app's backend: the store's plan and what it allows.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription: which features the store's plan allows (a new store is on the free plan, which
 * allows billing, its product list, customers and the basic settings) and whether a trial runs.
 * Buying a plan needs a payment, which is not made here.
 */
public final class SubscriptionApi implements Area {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/v1/api/subscription/permission/", SubscriptionApi::features);
        routes.get("/v1/api/subscription/v2/trial/", SubscriptionApi::trial);
    }

    private static Object features(Request request) {
        Seed.Plan plan = Seed.plan(request.store().plan);
        List<Json> features = new ArrayList<>();
        for (String feature : Seed.FEATURES) {
            features.add(Json.object().with("permission_name", feature)
                    .with("subscription_name", plan.name)
                    .with("has_permission", plan.allows(feature)));
        }
        return Json.ok("Subscription permissions").with("permission", features);
    }

    private static Object trial(Request request) {
        BackendData.Store store = request.store();
        return Json.ok(store.onTrial() ? "Trial running" : "No trial")
                .with("trial", store.onTrial())
                .with("trial_days_left", trialDaysLeft(store))
                .with("plan", Seed.plan(store.plan).name);
    }

    /** Whole days left of the trial, 0 when none runs. */
    static long trialDaysLeft(BackendData.Store store) {
        long left = store.trialEndsAt - System.currentTimeMillis();
        return left <= 0 ? 0 : (left + DAY_MS - 1) / DAY_MS;
    }
}
