/*
 * Drives the app under Robolectric against a backend server that is started once for the whole
 * class and shared by every test. Each test creates a store in the backend's data, logs a phone
 * in, and has the backend build a push with HelpApi.sendPush. It then hands the push to the app
 * with deliverPush and checks the notification, the screen a tap opens, or the local database and
 * preferences the push refreshes. Refresh checks poll with waitUntil, because the fetch that a
 * push starts finishes later. Each test uses its own store phone number so the stores stay apart
 * in the shared data.
 */
package com.app.pogo91.help;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.newDialog;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.resetProducts;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.help.HelpFlow.assertScreen;
import static com.app.pogo91.help.HelpFlow.deliverPush;
import static com.app.pogo91.help.HelpFlow.lastNotification;
import static com.app.pogo91.help.HelpFlow.notifications;
import static com.app.pogo91.help.HelpFlow.openFromDrawer;
import static com.app.pogo91.help.HelpFlow.releaseFinishedScreens;
import static com.app.pogo91.help.HelpFlow.shown;
import static com.app.pogo91.help.HelpFlow.tap;
import static com.app.pogo91.help.HelpFlow.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common.Pref;
import com.app.fragment.FragmentCustomer;
import com.app.fragment.homePackage.HomeFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.NotificationPackage.NotificationFragment;
import com.app.pogo91.R;
import com.app.pogo91.StartupLoaderActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.AppDatabase;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.PaymentMode;
import com.app.beans.TableInfoData;
import com.app.room.db.table.YoutubeTutorialTable;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.HelpApi;
import stub.backend.Payments;
import stub.backend.Seed;

/**
 * Push messages (FCM, delivered by the push stand-in as the app's messaging service receives
 * them): a notification opens the screen its action names, each data-refresh key brings that
 * data from the backend into the phone's database, and the notification inbox lists what the
 * backend sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Set before any test runs and stopped after the last one, so stores created by one test stay
     * in the data that later tests see.
     */
    private static BackendServer backend;
    /**
     * The Robolectric application, used to open the local database handlers and read the
     * preferences that the pushes change.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        // As a @BeforeClass method this runs before any test instance exists, so backend.data() is
        // ready in every test.
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // JUnit runs this after every test, failed ones included, so no open database carries into
        // the next test's login.
        closeDatabase();
    }

    /**
     * The store gets exactly one product, copied from the first master product, so tests that
     * count local products after login start from 1.
     */
    private static BackendData.Store grocery(String phone, String name) {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        data.addProductFromMaster(store, Seed.masterProducts(1).get(0));
        return store;
    }

    /**
     * Pairs alternating key and value arguments into an insertion-ordered map; for example
     * push("action", "a", "title", "t") gives {action=a, title=t}. Arguments must come in pairs,
     * because keysAndValues[i + 1] is read for every key.
     */
    private static Map<String, String> push(String... keysAndValues) {
        Map<String, String> push = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return push;
    }

    /** The backend tells the store's phones to fetch one kind of data again. */
    private void refresh(BackendData.Store store, String function) {
        // The push carries only the "function" key and is delivered at once; callers change the
        // backend's data first, then call this, then poll the phone for the change.
        deliverPush(HelpApi.sendPush(backend.data(), store, push("function", function)));
    }

    @Test
    public void aNotificationOpensTheScreenItsActionNames() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600001", "Push Store");
        logIn(data, store.phone);

        // An action key plus a title and body; the app builds the notification from these keys.
        deliverPush(HelpApi.sendPush(data, store, push("action", "com.app.customer",
                "title", "Collect your dues", "body", "3 customers owe you money")));

        Notification notification = lastNotification();
        // shown() renders the notification as title and body joined by " | ", as the expected
        // string spells out.
        assertEquals("Collect your dues | 3 customers owe you money", shown(notification));
        // A tap opens home on the customers frame (the app was closed meanwhile).
        tap(notification);
        // next() takes the HomeActivity that the tap started, so the frame and fragment checks
        // read the screen the notification opened.
        HomeActivity opened = next(HomeActivity.class);
        assertEquals(HomeActivity.FRAME_CUSTOMERS, opened.getCurrentFrame());
        assertTrue(opened.getCurrentFragment() instanceof FragmentCustomer);

        // Another screen of its own: the tutorials frame.
        deliverPush(HelpApi.sendPush(data, store, push("action", "com.accounts.tutorials", "title", "New videos", "body", "Learn billing")));
        // This notification is only inspected, not tapped: target() gives the intent it would
        // start, and its notificationScreenID extra carries the frame to show.
        Intent tutorials = target(lastNotification());
        assertScreen(HomeActivity.class, tutorials);
        assertEquals(HomeActivity.FRAME_TUTORIALS, tutorials.getIntExtra("notificationScreenID", -1));
    }

    @Test
    public void aPushWithAnUnknownActionOpensHome() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600002", "Unknown Push Store");
        logIn(data, store.phone);
        // Counts the posted notifications first, so the check holds whatever earlier tests left
        // posted.
        int before = notifications().size();

        deliverPush(HelpApi.sendPush(data, store, push("action", "com.app.somethingNew", "title", "Hello", "body", "Something new")));

        assertEquals(before + 1, notifications().size());
        Intent home = target(lastNotification());
        assertScreen(HomeActivity.class, home);
        // An unknown action falls back to an intent whose action is the string "HomeActivity" and
        // which has no notificationScreenID, so the -1 default comes back and home opens on its
        // home frame.
        assertEquals("HomeActivity", home.getAction());
        assertEquals(-1, home.getIntExtra("notificationScreenID", -1));
        tap(lastNotification());
        HomeActivity opened = next(HomeActivity.class);
        assertEquals(HomeActivity.FRAME_HOME, opened.getCurrentFrame());
        assertTrue(opened.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void theInboxListsWhatTheBackendSentNewestFirst() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600003", "Inbox Store");
        BackendData.Store other = grocery("9876600004", "Other Store");
        // These pushes are sent before login and never delivered, so they can reach the phone only
        // through the inbox list that the fragment loads from the backend.
        HelpApi.sendPush(data, store, push("action", "com.app.reports", "title", "Your week", "body", "Sales are up 12%"));
        // Sent to another store, so it checks that the inbox lists only this store's messages.
        HelpApi.sendPush(data, other, push("action", "com.app.reports", "title", "Not for you", "body", "Other store"));
        HelpApi.sendPush(data, store, push("action", "com.openlink.browser", "title", "Festive offers",
                "body", "Plans at half price", "url_link", backend.baseUrl() + "offers"));
        HomeActivity home = logIn(data, store.phone);

        NotificationFragment inbox = (NotificationFragment) openFromDrawer(home, 16);

        RecyclerView list = inbox.requireView().findViewById(R.id.notificationList_RecyclerView_ID);
        // The adapter fills only after the backend replies, so the count is polled; 2 is this
        // store's two pushes.
        waitUntil("the notifications", () -> list.getAdapter().getItemCount() == 2);
        String texts = visibleTexts(list);
        // "Festive offers" was sent last, so newest-first order puts it ahead of "Your week" in
        // the joined visible text.
        assertTrue(texts, texts.indexOf("Festive offers") < texts.indexOf("Your week"));
        assertTrue(texts, texts.contains("Plans at half price") && texts.contains("Sales are up 12%"));
        assertFalse(texts, texts.contains("Not for you"));
        // The one with a link opens it in the app's web view.
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(list, 0, R.id.mainNotification_cardVIew_ID);
        Dialog page = newDialog(before);
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("Festive offers"));
    }

    @Test
    public void catalogueAndSettingsKeysRefreshThePhone() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600005", "Refresh Store");
        logIn(data, store.phone);
        ProductDatabaseHandler products = new ProductDatabaseHandler(context);
        // The one product that grocery() put on the backend, brought down by the login sync.
        assertEquals(1, products.getProductCount());

        // The second master product is added only on the backend, so the count reaches 2 only once
        // the push has made the phone fetch products.
        data.addProductFromMaster(store, Seed.masterProducts(1).get(1));
        refresh(store, "Products-Update");
        waitUntil("the new product", () -> products.getProductCount() == 2);

        data.addCategory(store, "Festival Packs");
        refresh(store, "Category-Update");
        waitUntil("the new category", () -> names(products.getCategoriesDB()).contains("Festival Packs"));

        // Flipping the mode, whatever its starting state, guarantees a change the phone has to
        // pick up; locally, is_active 1 means active.
        BackendData.PaymentMode card = mode(store, "Credit Card");
        card.active = !card.active;
        // The expected state is copied into a local for the polling lambda.
        boolean cardActive = card.active;
        refresh(store, "PaymentType-Update");
        // Reads the phone's copy on every poll through localMode, so the check sees rows written
        // after the push.
        waitUntil("the card mode switched", () -> (localMode("Credit Card").getIs_active() == 1) == cardActive);

        store.billingModes.put("camera_view", true);
        refresh(store, "BillingMode-Update");
        // A camera_view billing mode set to true should turn on the camera menu preference once
        // the billing modes are fetched.
        waitUntil("camera billing on", () -> Pref.getBoolean(context, ConfigConstants.CAMERAMENU_PREF));

        store.printSettings.put("invoice_footer", true);
        store.printSettings.put("invoice_footer_text", "Thank you, visit again");
        refresh(store, "StoreSettingsData-Update");
        // The footer text set on the backend lands under the preference key invoice_footer_txt.
        waitUntil("the bill footer", () -> "Thank you, visit again".equals(Pref.getString(context, "invoice_footer_txt")));
    }

    @Test
    public void customerAndSupplierKeysRefreshThePhone() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600006", "People Store");
        BackendData.Customer meena = data.addCustomer(store);
        meena.firstName = "Meena";
        meena.phone = "9000000061";
        // The first customer is added before login and so arrives with the login sync; the second
        // arrives only through the push, which makes the expected count 2.
        logIn(data, store.phone);
        ProductDatabaseHandler local = new ProductDatabaseHandler(context);

        BackendData.Customer ravi = data.addCustomer(store);
        ravi.firstName = "Ravi";
        ravi.phone = "9000000062";
        refresh(store, "Customers-Update");
        waitUntil("Ravi on the phone", () -> local.getAllCustomerList().size() == 2);

        // Meena took goods on credit at the other counter: her balance changed on the backend.
        meena.balance = -350;
        // The balance change also moves updatedAt a second past now, so the changed record carries
        // a later timestamp than the copy synced at login.
        meena.updatedAt = System.currentTimeMillis() + 1000;
        refresh(store, "CustomerUdhaarKhata-Update");
        waitUntil("Meena's balance", () -> {
            // Looks the customer up by the backend's id; it is null until synced, hence the null
            // check.
            CustomerDetails customer = local.getSingleCustomerDetails(meena.id);
            return customer != null && customer.getBalance() == -350;
        });

        BackendData.Supplier supplier = data.addSupplier(store);
        supplier.legalName = "Fresh Farms Pvt Ltd";
        supplier.fullName = "Fresh Farms";
        supplier.phone = "9000000063";
        refresh(store, "suppliersAndProducts-Update");
        SupplierDatabaseHandler suppliers = new SupplierDatabaseHandler(context);
        // Expects exactly one local supplier, the one just added.
        waitUntil("the supplier", () -> suppliers.getAllSuppliers("").size() == 1);
    }

    @Test
    public void tableAndHelpVideoKeysRefreshThePhone() {
        BackendData data = backend.data();
        // Created without grocery(), so this store has no seeded product.
        BackendData.Store store = data.createStore("9876600007", "Spice Cafe", "Owner", 2);
        logIn(data, store.phone);
        StoreSettingDatabaseHandler settings = new StoreSettingDatabaseHandler(context);

        BackendData.TableLocation terrace = data.addTableLocation(store, "Terrace");
        refresh(store, "TableLocation-Update");
        waitUntil("the terrace", () -> settings.getTableLocationDB().stream().anyMatch(l -> l.getLocationName().equals("Terrace")));

        BackendData.DiningTable table = data.addTable(store, "T-9", terrace.id, 4);
        refresh(store, "RestaurentTable-Update");
        waitUntil("table T-9", () -> {
            // Matches the backend's id so that only the table just added counts, and checks its
            // name and location; the poll returns false until it arrives.
            for (TableInfoData local : AppDatabase.getAppDatabase(context).storeDao().getTableRestaurentDB()) {
                if (local.getId() == table.id) {
                    return local.getTableName().equals("T-9") && local.getLocation_id() == terrace.id;
                }
            }
            return false;
        });

        HelpApi.HelpVideo video;
        // Holds the lock on the shared backend data while adding the video.
        synchronized (data) {
            video = HelpApi.content(data).addHelpVideo("HELP_TABLE_BILLING", ConfigConstants.HELPCATEGORY_BILLING,
                    "Split a table's bill", "https://www.youtube.com/watch?v=spl1tB1ll11");
        }
        refresh(store, "tutorial-update");
        waitUntil("the new help video", () -> {
            for (YoutubeTutorialTable local : new ProductDatabaseHandler(context).getVideoTutorial("", "")) {
                // Matches the new video's id; the topic must be the one the backend sent.
                if (local.getId() == video.id) {
                    return local.getTopic().equals("Split a table's bill");
                }
            }
            return false;
        });
        assertEquals(2, CommonFunctions.screenTutorialListing(context, "", "HELP_TABLE_BILLING").size());
    }

    @Test
    public void rightsKeysRefreshWhatTheStaffAndThePlanAllow() throws Exception {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600008", "Rights Store");
        // The user logging in is the cashier, so the permission checks below read the cashier's
        // rights.
        BackendData.User cashier = data.addUser(store, "Asha", "9876600009", false);
        cashier.rights.put("product_USERPERMISSION", true);
        cashier.rights.put("REPORTS_USERPERMISSION", true);
        logIn(data, cashier.phone);
        assertTrue(CommonFunctions.getUserPermissionNoMSG(context, "REPORTS_USERPERMISSION"));

        // The owner takes the reports away from the cashier on the owner's phone.
        cashier.rights.put("REPORTS_USERPERMISSION", false);
        refresh(store, "UserPermission-Update");
        // Only the revoked right changes: the product right, still true on the backend, must stay
        // granted after the same refresh.
        waitUntil("reports taken away", () -> !CommonFunctions.getUserPermissionNoMSG(context, "REPORTS_USERPERMISSION"));
        assertTrue(CommonFunctions.getUserPermissionNoMSG(context, "product_USERPERMISSION"));

        // The owner buys the premium plan on the owner's phone (paid at the gateway).
        assertFalse(CommonFunctions.getSubscriptionPermissionNoMessage(context, "ProductManagement_MasterProducts"));
        // The purchase goes through plain HTTP calls with the owner's token, so the logged-in
        // phone learns of it only through the push.
        buyOnAnotherPhone(data, store, Seed.PREMIUM_PLAN);
        refresh(store, "SubscriptionPermission-Update");
        waitUntil("the premium features", () -> CommonFunctions.getSubscriptionPermissionNoMessage(context, "ProductManagement_MasterProducts"));
    }

    @Test
    public void completeSyncEndsTheWaitAfterAReset() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600010", "Reset Push Store");
        HomeActivity home = logIn(data, store.phone);
        assertEquals(1, new ProductDatabaseHandler(context).getProductCount());

        // The owner resets the store's products from the store settings, confirmed by OTP.
        StartupLoaderActivity loader = resetProducts(home, data, store);
        assertEquals(loader.getString(R.string.str_reset_msg), ((TextView) loader.findViewById(R.id.text_header)).getText().toString());
        idleFor(Duration.ofSeconds(2));
        // Two idle seconds pass and no activity starts, so the loader is still waiting.
        assertNull("still waiting", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The backend has wiped the store and tells the phone so (the login's own loader screen
        // finished long ago: only this one hears it).
        releaseFinishedScreens();
        refresh(store, "CompleteSync");

        // The sync starts at once, well before the minute the screen would wait.
        next(HomeActivity.class);
        // The sync brings down the wiped store, leaving no products where the login sync had one.
        assertEquals(0, new ProductDatabaseHandler(context).getProductCount());
    }

    @Test
    public void updateAndRatePushesOpenTheAppsStorePage() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876600011", "Rate Push Store");
        logIn(data, store.phone);

        // Update: a tap opens the app's page in the Play Store app.
        deliverPush(HelpApi.sendPush(data, store, push("action", "com.app.update", "title", "Update available", "body", "Get the new version")));
        Intent update = target(lastNotification());
        // A view intent limited to the store app's package, opening the app's details page.
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("com.android.vending", update.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.app.pogo91&hl=en_IN", update.getDataString());

        // Rate: a tap opens home with the rate prompt; "rate now" opens the app's store page.
        deliverPush(HelpApi.sendPush(data, store, push("action", "com.app.rateOurApp", "title", "Enjoying it?", "body", "Rate us")));
        // Records the latest dialog so the rate prompt opened by the tap can be picked out.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(lastNotification());
        HomeActivity opened = next(HomeActivity.class);
        assertEquals(HomeActivity.FRAME_HOME, opened.getCurrentFrame());
        Dialog rate = newDialog(before);
        assertTrue(visibleTexts(rate.getWindow().getDecorView()).contains("Enjoying the app?"));
        // The positive button starts a market intent built from the app's own package name.
        rate.findViewById(R.id.btn_ok).performClick();
        Intent page = nextStarted();
        assertEquals("market://details?id=" + context.getPackageName(), page.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    private static java.util.Set<String> names(List<CategoryData> categories) {
        // A set, so duplicate category names collapse and the check is only for presence.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (CategoryData category : categories) {
            names.add(category.getName());
        }
        return names;
    }

    private static BackendData.PaymentMode mode(BackendData.Store store, String name) {
        for (BackendData.PaymentMode mode : store.paymentModes) {
            // Matches names ignoring case; a missing mode throws AssertionError, so the test fails
            // naming the mode rather than on a null.
            if (mode.name.equalsIgnoreCase(name)) {
                return mode;
            }
        }
        throw new AssertionError("no payment mode " + name);
    }

    private PaymentMode localMode(String name) {
        // Opens the handler and reads the phone's payment modes on every call, so each poll sees
        // the latest rows.
        for (PaymentMode mode : new StoreSettingDatabaseHandler(context).getPaymentModeList()) {
            if (mode.getName().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        throw new AssertionError("no local payment mode " + name);
    }

    /**
     * The owner's other phone buys plan for a month through the backend: the plans list for its
     * price, a payment the gateway reports paid, then the purchase.
     */
    private static void buyOnAnotherPhone(BackendData data, BackendData.Store store, String plan) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The Authorization header is "Token " followed by the owner's token, the same for both
        // calls.
        String token = "Token " + store.owner().token;
        org.json.JSONObject plans;
        // try-with-resources closes the response once its body is read.
        try (Response response = client.newCall(new Request.Builder().url(backend.baseUrl() + "v1/api/subscription/v2/")
                .header("Authorization", token).build()).execute()) {
            plans = new org.json.JSONObject(response.body().string());
        }
        org.json.JSONArray offers = plans.getJSONArray("subscription");
        for (int i = 0; i < offers.length(); i++) {
            org.json.JSONObject offer = offers.getJSONObject(i);
            // Picks the offer whose name equals the plan; if none matches, the loop ends at the
            // AssertionError below.
            if (offer.getString("name").equals(plan)) {
                double price = offer.getDouble("monthly_selling");
                // System.nanoTime makes the transaction id differ between calls.
                String transaction = "other-phone-" + System.nanoTime();
                // Registers this transaction as paid at the offer's monthly price before the
                // purchase names it in payment_response.
                Payments.markPaid(data, store, transaction, price);
                FormBody form = new FormBody.Builder().add("subscription_id", offer.getString("id"))
                        .add("selling_price", String.valueOf(price))
                        .add("payment_response", "{\"status\":\"success\",\"txnid\":\"" + transaction + "\"}").build();
                try (Response response = client.newCall(new Request.Builder().url(backend.baseUrl() + "v1/api/subscription/purchase/")
                        .header("Authorization", token).post(form).build()).execute()) {
                    String reply = response.body().string();
                    // The reply is passed as the message, so a failure shows the body; success is
                    // a JSON code of 200 inside it.
                    assertEquals(reply, 200, new org.json.JSONObject(reply).getInt("code"));
                }
                return;
            }
        }
        throw new AssertionError("no plan " + plan);
    }
}
