/*
 * Each test seeds a grocery store in the backend shared by the class, drives the app through the
 * AppFlow helpers from login or the splash to a screen, and then checks what reached the device:
 * the saved user, the local database handlers, subscription checks, toasts and the fragments
 * shown. Every test registers its store under its own phone number, so it does not reach stores
 * created by earlier tests in the same backend. The local database is closed after each test,
 * while the backend lives for the whole class.
 */
package com.app.pogo91;

import static com.app.pogo91.AppFlow.askForOtp;
import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.drawFor;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.resetProducts;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.storeSession;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.typeOnKeypad;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.Pref;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.fragment.drawer_menu.ReportsFragment;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.EnterMobileNumber;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * A store's session: logging in with a known number, the full sync into the local database, a
 * session the backend no longer knows, the reset of the store's data, and the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSessionTest {

    /**
     * Started once for the class; all five tests add their stores to its data.
     */
    private static BackendServer backend;
    /**
     * The application context under Robolectric, used to read the saved user, preferences and
     * local databases.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        closeDatabase();
    }

    /** A grocery with the first count grocery products of the master catalogue. */
    private static BackendData.Store grocery(String phone, String name, int count) {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        // subList(0, count) takes the first count products of the grocery catalogue; a count above
        // the catalogue's size throws IndexOutOfBoundsException.
        for (Seed.MasterProduct product : Seed.masterProducts(1).subList(0, count)) {
            data.addProductFromMaster(store, product);
        }
        return store;
    }

    @Test
    public void aKnownNumberLogsInToItsStoreAtHome() {
        BackendData.Store store = grocery("9876511111", "Kiran General Store", 2);
        // askForOtp brings the app to the OTP screen for this number; the code typed next is read
        // from the SMS the backend recorded for it.
        OTPActivity otp = askForOtp(store.phone);

        typeOnKeypad(otp, backend.data().smsTo(store.phone));

        // Checks the path after the OTP in order: permissions, the startup loader, then home.
        next(AllowPermissionActivity.class);
        next(StartupLoaderActivity.class);
        HomeActivity home = next(HomeActivity.class);
        // The saved user holds the owner's current token and the store id as a string.
        assertEquals(store.owner().token, SharedPref.getUser(context).getToken());
        assertEquals(String.valueOf(store.id), SharedPref.getUser(context).getStore_id());
        TextView storeName = home.findViewById(R.id.storeNameHome_TextView_ID);
        assertEquals("Kiran General Store", storeName.getText().toString());
    }

    @Test
    public void theFirstSyncFillsTheLocalDatabase() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876522222", "Sync Mart", 3);
        // A customer with a balance of 250 is added before login, so it comes down with the first
        // sync.
        BackendData.Customer customer = data.addCustomer(store);
        customer.firstName = "Meena";
        customer.phone = "9000000001";
        customer.balance = 250;
        typeOnKeypad(askForOtp(store.phone), data.smsTo(store.phone));
        next(AllowPermissionActivity.class);
        StartupLoaderActivity loader = next(StartupLoaderActivity.class);
        next(HomeActivity.class);

        // The loader's progress text and the saved percentage both read 100 once the sync has
        // finished.
        assertEquals("100 %", ((TextView) loader.findViewById(R.id.prog_text)).getText().toString());
        assertEquals(100, Pref.getInteger(context, ConfigConstants.PERCENTAGEPREF));
        ProductDatabaseHandler products = new ProductDatabaseHandler(context);
        // Three products seeded, three in the local database.
        assertEquals(3, products.getProductCount());
        BackendData.Product rice = store.products.get(0);
        // All of the first product's variants are stored, and the first price stock of its first
        // variant keeps the selling price, compared as a double within 0.001.
        assertEquals(rice.variants.size(), products.getVariants(rice.id).size());
        assertEquals(rice.variants.get(0).priceStocks.get(0).sellingPrice,
                products.getPriceStock(rice.variants.get(0).id).get(0).getSp(), 0.001);
        // The seeded customer is the only one, so index 0 is that customer.
        assertEquals(250, products.getAllCustomerList().get(0).getBalance(), 0.001);
        StoreSettingDatabaseHandler settings = new StoreSettingDatabaseHandler(context);
        // The store's name becomes the business name in the local settings.
        assertEquals("Sync Mart", settings.getStoreSetting().getBusiness_name());
        // The free plan's features, as the subscription checks read them.
        assertTrue(CommonFunctions.getSubscriptionPermissionNoMessage(context, "ProductManagement_List"));
        assertFalse(CommonFunctions.getSubscriptionPermissionNoMessage(context, "ProductManagement_MasterProducts"));
    }

    @Test
    public void aSessionTheBackendRefusesGoesBackToTheLogin() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876533333", "Old Session Store", 1);
        // storeSession writes the owner's session onto the device, so the app starts from the
        // splash without going through the login.
        storeSession(context, data, store.owner());
        // Logged in again elsewhere: the token on this device is no longer valid.
        data.renewToken(store.owner());

        // Starts from the splash as the launcher would; the second of idle lets it move on.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(Duration.ofSeconds(1));
        next(AllowPermissionActivity.class);
        next(StartupLoaderActivity.class);
        next(EnterMobileNumber.class);
        // The toast shows the backend's refusal message word for word, and the app has gone back
        // to the number entry screen.
        assertEquals("Invalid token header. No credentials provided.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resettingTheStoreDataTakesAnOtpAndEmptiesTheProducts() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876544444", "Reset Store", 2);
        // One customer is added to check that the reset leaves customers in place.
        data.addCustomer(store).firstName = "Kept";
        HomeActivity home = logIn(data, store.phone);
        assertEquals(2, new ProductDatabaseHandler(context).getProductCount());

        // resetProducts goes through the OTP the reset asks for and returns the loader it starts.
        StartupLoaderActivity loader = resetProducts(home, data, store);
        assertEquals(loader.getString(R.string.str_reset_msg), ((TextView) loader.findViewById(R.id.text_header)).getText().toString());
        // The backend's own data is checked: products cleared, the one customer kept.
        assertTrue("the store's products are gone", store.products.isEmpty());
        assertEquals("its customers stay", 1, store.customers.size());
        // The app waits a minute for the backend to finish, then syncs again.
        idleFor(Duration.ofSeconds(61));
        // After the minute the loader syncs again and reaches home with no products and the kept
        // customer.
        next(HomeActivity.class);
        assertEquals(0, new ProductDatabaseHandler(context).getProductCount());
        assertEquals(1, new ProductDatabaseHandler(context).getAllCustomerList().size());
    }

    @Test
    public void homeOpensTheAreasFromItsMenuDrawerAndBottomBar() {
        BackendData data = backend.data();
        BackendData.Store store = grocery("9876555555", "Home Store", 1);
        HomeActivity home = logIn(data, store.phone);
        // Login lands on the dashboard fragment, whose texts include the store name and the
        // Reports tile.
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
        String dashboard = visibleTexts(home.findViewById(R.id.frame_container));
        assertTrue(dashboard, dashboard.contains("Home Store") && dashboard.contains(home.getString(R.string.str_Reports)));

        // The drawer, from the dashboard's menu button.
        tap(home, R.id.img_menu_home);
        // Half a second of drawing gives the drawer time to open before its state is read.
        drawFor(home, Duration.ofMillis(500));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The fourth drawer row opens the products fragment.
        tapRow(home.findViewById(R.id.drawerMenu_RecyclerView_ID), 3, 0);
        assertTrue(home.getCurrentFragment() instanceof ProductsFragment);
        // The product database is not part of the free plan: its row asks for a plan instead.
        home.drawerMenu();
        drawFor(home, Duration.ofMillis(500));
        // The fifth row leaves the products fragment in place and brings up the plan notice
        // instead.
        tapRow(home.findViewById(R.id.drawerMenu_RecyclerView_ID), 4, 0);
        assertTrue(home.getCurrentFragment() instanceof ProductsFragment);
        // Searches every dialog shown so far for one that is still showing and has the notice
        // text.
        waitUntil("the plan notice", () -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && visibleTexts(dialog.getWindow().getDecorView()).contains("not part of your current plan")));

        // The bottom bar, and a tile of the dashboard's menu.
        tap(home, R.id.listTab_LinearLayout_ID);
        assertTrue(home.getCurrentFragment() instanceof BillingFragment);
        tap(home, R.id.homeTab_LinearLayout_ID);
        assertTrue(home.getCurrentFragment() instanceof HomeFragment);
        // The sixth tile of the dashboard menu, tapped on its item layout, opens reports, whose
        // view must exist.
        tapRow(home.findViewById(R.id.homeMenu_RecyclerView_ID), 5, R.id.menuItem_LinearLayout_ID);
        assertTrue(home.getCurrentFragment() instanceof ReportsFragment);
        assertNotNull(home.getCurrentFragment().getView());
    }
}
