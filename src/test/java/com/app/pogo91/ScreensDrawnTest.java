/*
 * Walks one signed-in store through its main screens in a single test, passing each screen to
 * drawn, which lays it out at the window's full size, saves a PNG and files any problems under the
 * screen's name in three maps. The maps are checked only after the last screen, so one failing run
 * names every screen that has problems instead of stopping at the first. Insertion-ordered maps
 * keep the screens in the order they were visited in the messages. The backend is started once for
 * the class and stopped after it, and the app's local database is closed after each test.
 */
package com.app.pogo91;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.HomePackage.BarcodeFragment;
import com.app.pogo91.HomePackage.CameraBarcodeFragment;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.billing.BillingFlow;
import com.app.pogo91.customers.CustomerScreens;
import com.app.pogo91.invoiceHistory.InvoiceDetailActivity;
import com.app.pogo91.marketing.MarketingFlow;
import com.app.pogo91.onlinestore.OnlineStoreFlow;
import com.app.pogo91.products.ProductScreens;
import com.app.pogo91.reports.ReportsFlow;
import com.app.pogo91.reports.SalesByPaymentModeActivity;
import com.app.pogo91.settings.SettingsFlow;
import com.app.pogo91.stock.StockFlow;
import com.app.pogo91.udharKhataBook.UdhaarKhataCustomerDashBoardActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.OnlineStoreApi;

/**
 * The main screens of the jobs as a phone draws them (a 360 x 640 dp window), reached from the
 * program's start: each text and control they show has room on the window (or in a list or
 * scrolling part of it), a filled list shows rows, each view the code clicks shows a word, and the
 * main action of the billing list, the checkout and the saved bill is whole on the window without
 * scrolling. A clicked view shows a word when it is a text with text (or hint), holds one, or has a
 * label beside it: a text without id (not a title or value the code fills) in the same parent.
 * The pictures go to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensDrawnTest {

    /**
     * Shared by the whole class: set before any test runs and stopped after the last one, so the
     * store seeded in the test stays in it for every screen.
     */
    private static BackendServer backend;
    /** Per screen, the views it shows without room. */
    private final Map<String, List<String>> withoutRoom = new LinkedHashMap<>();
    /** Per screen, the clicked views that show no word, and the main actions not in view. */
    private final Map<String, List<String>> withoutWord = new LinkedHashMap<>(), outOfView = new LinkedHashMap<>();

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

    @Test
    public void theMainScreensShowWhatTheyHoldOnAPhone() throws Exception {
        // The store, a customer and the online store's activation are put into the backend data
        // before logging in, so they are already there when the app first reads from it.
        BackendData data = backend.data();
        BackendData.Store store = BillingFlow.grocery(data, "9876590001", "Drawn Stores", 0, 1, 2);
        CustomerScreens.customer(data, store, "Meena", "9000011111", -50);
        OnlineStoreApi.activate(data, store);
        HomeActivity home = logIn(data, store.phone);
        // Drawn with no main actions, so only the room and word checks apply to the home screen.
        drawn("home", home);

        tap(home, R.id.barcodeTab_LinearLayout_ID);
        // The draw waits until the barcode fragment is the current one, so it checks that frame
        // and not the one shown before the tap.
        waitUntil("the barcode frame", () -> home.getCurrentFragment() instanceof BarcodeFragment);
        drawn("billing-barcode", home);
        // Allows the camera first, so the camera tab can open its frame.
        StockFlow.cameraAllowed();
        tap(home, R.id.cameraTab_LinearLayout_ID);
        waitUntil("the camera frame", () -> home.getCurrentFragment() instanceof CameraBarcodeFragment);
        drawn("billing-camera", home);
        BillingFlow.billOf(home, "Basmati Rice", 2);
        // With the rice in the bill, the checkout bar must be whole on the window without
        // scrolling.
        drawn("billing-list", home, R.id.lin_checkout);
        CollectPaymentActivity checkout = BillingFlow.checkout(home);
        drawn("checkout", checkout, R.id.bill_generate_btn_ID);
        tap(checkout, R.id.bill_generate_btn_ID);
        // Generating the bill starts the invoice screen; its generate, print and share actions
        // must all be fully in view.
        drawn("bill", next(InvoiceActivity.class), R.id.lin_generate, R.id.lin_print, R.id.lin_share);

        // Switches home to its bills frame directly; the short idle gives the frame time to create
        // its views before the list is looked up by id.
        home.changeFrameCallback(HomeActivity.FRAME_BILLS, 1);
        idleFor(Duration.ofMillis(100));
        ListView bills = home.findViewById(R.id.invoice_custom_list_ID);
        // The list is filled later, so the wait needs an adapter with at least one bill before
        // drawing.
        waitUntil("the bills", () -> bills.getAdapter() != null && bills.getAdapter().getCount() > 0);
        drawn("bills", home);
        // Checked here rather than at the end because the next line clicks the first row, which
        // would fail without one; the message carries what was found so far.
        assertTrue("the bills show no row; views shown without room: " + withoutRoom, bills.getChildCount() > 0);
        // The click goes to the row's card view, which opens that bill's detail screen.
        bills.getChildAt(0).findViewById(R.id.cardView_parent_layout).performClick();
        InvoiceDetailActivity bill = CustomerScreens.open(InvoiceDetailActivity.class).get();
        AppFlow.listFilled(bill, R.id.billItem_RecyclerView_ID);
        drawn("bill-detail", bill);

        ProductsFragment products = ProductScreens.openHub(home, HomeActivity.FRAME_PRODUCTS);
        drawn("products", home);
        products.requireView().findViewById(R.id.add_new_product_Button_ID).performClick();
        // The add button opens a sheet in the products fragment's child manager; the sheet has its
        // own button with the same id, and that one opens the product form.
        ProductScreens.sheet(products.getChildFragmentManager(), "Share_Dialog_Fragment").requireView()
                .findViewById(R.id.add_new_product_Button_ID).performClick();
        drawn("product-form", next(ProductAddActivity.class));

        RecyclerView customers = CustomerScreens.openCustomers(home).requireView().findViewById(R.id.customer_list_ID);
        drawn("customers", home);
        // Tapping the first customer's row opens that customer's book.
        tapRow(customers, 0, 0);
        drawn("customer-book", CustomerScreens.open(UdhaarKhataCustomerDashBoardActivity.class).get());

        ReportsFlow.reports(home);
        drawn("reports", home);
        // The payment-mode report is reached through the sale details entry first.
        ReportsFlow.tapReport(home, R.id.sale_details_layout);
        ReportsFlow.tapReport(home, R.id.sale_by_payments_Mode_ID);
        SalesByPaymentModeActivity byMode = next(SalesByPaymentModeActivity.class);
        AppFlow.listFilled(byMode, R.id.recycler_Layout_ID);
        drawn("report-by-payment-mode", byMode);

        // Settings and the online store are fragments inside home, so their activity, the home
        // screen, is what gets drawn.
        drawn("store-settings", SettingsFlow.openSettings(home).requireActivity());
        drawn("online-store", OnlineStoreFlow.openOnlineStore(home).requireActivity());
        // Back to the home tab before the marketing dashboard is opened from it.
        tap(home, R.id.homeTab_LinearLayout_ID);
        drawn("marketing", MarketingFlow.openDashboard(home));

        // Each map holds only screens with findings, so an empty map means every drawn screen
        // passed that check.
        assertTrue("views shown without room: " + withoutRoom, withoutRoom.isEmpty());
        assertTrue("clicked views that show no word: " + withoutWord, withoutWord.isEmpty());
        assertTrue("main actions not whole on the window without scrolling: " + outOfView, outOfView.isEmpty());
    }

    /**
     * Lays the screen out in its window and draws it into target/screens/name.png; notes each
     * text, picture and control it shows without room, each filled list that shows no row, each
     * clicked view that shows no word, and each of its main actions that is not whole on the window.
     */
    private void drawn(String name, Activity screen, int... mainActions) throws IOException {
        // Starts from the decor view, so the whole window, not just the content area, is laid out,
        // drawn and checked.
        View root = screen.getWindow().getDecorView();
        // The qualifiers fix the pixel size: 360 x 640 dp at xhdpi's scale of 2 gives 720 x 1280.
        DisplayMetrics window = screen.getResources().getDisplayMetrics();
        // A list makes its rows in a layout pass, and a second one places what they changed.
        for (int pass = 0; pass < 2; pass++) {
            // EXACTLY specs force the root to the window's size whatever it asks for; idling the
            // main looper after each layout lets posted work run before the next pass.
            root.measure(View.MeasureSpec.makeMeasureSpec(window.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(window.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, window.widthPixels, window.heightPixels);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The white fill underneath means transparent parts of the window come out white in the
        // PNG.
        Bitmap picture = Bitmap.createBitmap(window.widthPixels, window.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Setting build.dir moves the pictures into that folder; without it they go to
        // target/screens, and each run overwrites the file of the same name.
        File file = new File(System.getProperty("build.dir", "target"), "screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> found = new ArrayList<>();
        // Starts with scrolled false: the root is inside no scrolling part, so cut-off checks
        // apply from the top.
        noteWithoutRoom(root, false, found);
        if (!found.isEmpty()) {
            withoutRoom.put(name, found);
        }
        List<String> mute = new ArrayList<>();
        noteWithoutWord(root, mute);
        if (!mute.isEmpty()) {
            withoutWord.put(name, mute);
        }
        List<String> away = new ArrayList<>();
        // Each main action must exist, be shown along its chain of parents, and have a visible
        // rectangle as large as the view and inside the window. For example, a 96 px tall button
        // at y 1250 in a 1280 px window has only 30 px visible; since 30 < 96 its id name is
        // listed.
        for (int id : mainActions) {
            View action = screen.findViewById(id);
            Rect seen = new Rect();
            if (action == null || !action.isShown() || !action.getGlobalVisibleRect(seen)
                    || seen.width() < action.getWidth() || seen.height() < action.getHeight()
                    || !new Rect(0, 0, window.widthPixels, window.heightPixels).contains(seen)) {
                away.add(screen.getResources().getResourceEntryName(id));
            }
        }
        if (!away.isEmpty()) {
            outOfView.put(name, away);
        }
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree; a clickable group is listed if
     * needed and its children are still visited, so a clickable row and a clickable child inside
     * it can both be listed.
     */
    private static void noteWithoutWord(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && !showsWord(view) && !labelBeside(view)) {
            found.add(name(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                noteWithoutWord(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * The loop also meets the view itself, which cannot count as its own label since it only gets
     * here when showsWord was false for it.
     */
    private static boolean labelBeside(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View other = parent.getChildAt(i);
            // The no-id rule keeps texts the code fills by id from counting as labels.
            if (other instanceof TextView && other.getId() == View.NO_ID && showsWord(other)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is shown with a word: a text with text (or, where it has none, a hint), or one inside it. */
    private static boolean showsWord(View view) {
        // A hidden view shows nothing, even when it holds text.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is used only when the text is empty; text or hint made of spaces fails,
            // because "  " trims to length 0.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            return shown != null && shown.toString().trim().length() > 0;
        }
        // A group shows a word if any descendant does, searched depth first and stopping at the
        // first one found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsWord(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Once an ancestor scrolls, scrolled is true and a view may lie partly outside the window by
     * design, so only the zero-size check applies to it.
     */
    private static void noteWithoutRoom(View view, boolean scrolled, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Edit fields, pictures, clickable views and texts with non-empty text are checked for
        // room; empty texts and plain layouts are not.
        boolean shown = view instanceof EditText || view instanceof ImageView || view.hasOnClickListeners()
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        Rect seen = new Rect();
        // A zero width or height is reported before the cut-off check, so these two give a view at
        // most one entry.
        if (shown && (view.getWidth() == 0 || view.getHeight() == 0)) {
            found.add(name(view) + " has no room");
        } else if (shown && !scrolled && (!view.getGlobalVisibleRect(seen)
                || seen.width() < view.getWidth() || seen.height() < view.getHeight())) {
            found.add(name(view) + " is cut off");
        }
        // Rows come from the adapter: the item count for a RecyclerView, getCount for an
        // AdapterView such as a ListView; without an adapter the count is 0 and no row check
        // follows.
        int rows = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                ? ((RecyclerView) view).getAdapter().getItemCount()
                : view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
                ? ((AdapterView<?>) view).getAdapter().getCount() : 0;
        // A list with 3 items in its adapter but no child views after layout is reported as
        // showing none of its 3 rows.
        if (rows > 0 && ((ViewGroup) view).getChildCount() == 0) {
            found.add(name(view) + " shows none of its " + rows + " rows");
        }
        if (view instanceof ViewGroup) {
            // The flag passed down stays true below the first scrolling container; the container
            // itself was checked with its parent's flag.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView
                    || view instanceof AbsListView || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                noteWithoutRoom(group.getChildAt(i), scrolls, found);
            }
        }
    }

    /** The view's id name, or its type inside its parent's name. */
    private static String name(View view) {
        // Generated ids are positive but have no resource entry, so the lookup throws and the name
        // falls back to the type.
        if (view.getId() > 0) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // an id made by the code
            }
        }
        // Walks up through the parents until one has an id name or the parent is no View; a text
        // without an id inside a row with an id name reads as "TextView in " followed by that
        // name.
        return view.getClass().getSimpleName() + (view.getParent() instanceof View ? " in " + name((View) view.getParent()) : "");
    }
}
