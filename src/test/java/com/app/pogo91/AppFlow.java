package com.app.pogo91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.fragment.store_settings.StoreFragment;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.EnterMobileNumber;
import com.app.room.db.AppDatabase;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Payments;
import stub.backend.Seed;

/**
 * Drives the app's screens the way the system and a user do, for the tests and the start
 * command: the next screen a screen started is built and shown, views are tapped and typed into,
 * and the main looper is run until the backend's reply (which arrives on OkHttp's threads and is
 * posted to the main looper) has been handled.
 */
public final class AppFlow {

    private static final long WAIT_MS = 20_000;

    private AppFlow() {
    }

    /** A backend stand-in on a free loopback port, which the app's APIClient then talks to. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty(APIClient.API_URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    /** Runs action while the app's APIClient points at a loopback port where nothing listens. */
    public static void withBackendOutOfReach(Runnable action) throws IOException {
        String up = System.getProperty(APIClient.API_URL_PROPERTY);
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        System.setProperty(APIClient.API_URL_PROPERTY, "http://127.0.0.1:" + closed + "/");
        try {
            action.run();
        } finally {
            System.setProperty(APIClient.API_URL_PROPERTY, up);
        }
    }

    /** Runs the main looper until condition holds; fails after 20 s of real time. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** A layout pass of a view at a phone's size (1080 x 1920), as the screen makes when it is drawn. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** What the printer at the other end of socket receives, as it arrives. */
    public static ByteArrayOutputStream received(BluetoothSocket socket) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = shadowOf(socket).getOutputStreamSink();
        Thread printer = new Thread(() -> {
            byte[] buffer = new byte[512];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    synchronized (bytes) {
                        bytes.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // the app closed its end
            }
        });
        printer.setDaemon(true);
        printer.start();
        return bytes;
    }

    /**
     * The owner resets the store's products from the store settings, confirmed by the OTP the
     * backend sent; returns the loader that waits for the backend to finish.
     */
    public static StartupLoaderActivity resetProducts(HomeActivity home, BackendData data, BackendData.Store store) {
        home.changeFrameCallback(HomeActivity.FRAME_STORE_SETTINGS, 1);
        idleFor(Duration.ofMillis(100));
        StoreFragment settings = (StoreFragment) home.getCurrentFragment();
        settings.requireView().findViewById(R.id.reset_account_settings).performClick();
        Dialog reset = newDialog(null);
        reset.findViewById(R.id.deleteAllProducts).performClick();
        reset.findViewById(R.id.resetBtn).performClick();
        waitUntil("the OTP", () -> data.smsTo(store.phone) != null);
        ((TextView) reset.findViewById(R.id.otp_EditTextView_ID)).setText(data.smsTo(store.phone));
        reset.findViewById(R.id.resetBtn).performClick();
        return next(StartupLoaderActivity.class);
    }

    /** Lets the app's clock run, e.g. past a splash delay or a countdown. */
    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Lets time pass while the screen is drawn, as a phone draws each frame: what moves only
     * while it is drawn (a drawer sliding open) gets there.
     */
    public static void drawFor(Activity screen, Duration duration) {
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long ms = 0; ms < duration.toMillis(); ms += 50) {
            idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    /** The next screen the app started, waiting for it (a reply may be on its way). */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the app started, which must be of type, built and shown. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull(intent.getComponent());
        assertEquals("screen started", type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The mobile-number screen first opens Google's phone-number hint picker; the user closes it
     * and types the number instead.
     */
    public static void closeHintPicker(Activity screen) {
        Intent picker = nextStarted();
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The mobile-number screen, the number typed on its keypad and sent: the OTP screen that
     * follows.
     */
    public static OTPActivity askForOtp(String mobileNumber) {
        EnterMobileNumber enter =
                Robolectric.buildActivity(EnterMobileNumber.class).setup().get();
        closeHintPicker(enter);
        typeOnKeypad(enter, mobileNumber);
        tap(enter, R.id.submit_RelativeLayout_ID);
        return next(OTPActivity.class);
    }

    /**
     * From the splash screen of a device with a session to the home screen: the permission
     * screen, the full sync, home.
     */
    public static HomeActivity openHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(Duration.ofSeconds(1));
        next(AllowPermissionActivity.class);
        next(StartupLoaderActivity.class);
        return next(HomeActivity.class);
    }

    /** The dialog on screen, waiting for one other than previous (and other than a wait dialog) to appear. */
    public static Dialog newDialog(Dialog previous) {
        Dialog[] shown = new Dialog[1];
        waitUntil("a dialog", () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            return shown[0] != null && shown[0] != previous && shown[0].isShowing()
                    && !(shown[0] instanceof android.app.ProgressDialog);
        });
        return shown[0];
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of an alert dialog. */
    public static void press(Dialog dialog, int which) {
        Button button = dialog instanceof AlertDialog
                ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the digits on the screen's keypad (keys t9_key_0 .. t9_key_9). */
    public static void typeOnKeypad(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            tap(screen, screen.getResources().getIdentifier("t9_key_" + digit, "id", screen.getPackageName()));
        }
    }

    /** Taps the view with this id. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps row position of a list (the view with id inside the row, or the row itself for 0),
     * laying the list out first as the screen would.
     */
    public static void tapRow(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        View target = id == 0 ? row.itemView : row.itemView.findViewById(id);
        assertNotNull("no view in row " + position, target);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the text field with this id (replacing what it held). */
    public static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        assertNotNull("no field " + activity.getResources().getResourceEntryName(id), field);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views under root, one a line. */
    public static String visibleTexts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString().trim();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Leaves the owner's session on the device as the sign-up screens do when they save the
     * registered store (used where a test starts from a just-registered store).
     */
    public static void storeSession(Context context, BackendData data, BackendData.User backendUser) {
        BackendData.Store store = data.store(backendUser.storeId);
        User user = new User();
        user.setUser_id(String.valueOf(backendUser.id));
        user.setToken(backendUser.token);
        user.setStore_id(String.valueOf(store.id));
        user.setBusiness_type(store.businessType().name);
        user.setBusiness_type_id(store.businessTypeId);
        user.setStore_legal_name(store.businessName);
        user.setName(backendUser.name);
        user.setIsLogin(1);
        ConfigConstants.token = user.getToken();
        SharedPref.setPrefUser(context, user, user.getToken(), user.getStore_id());
    }

    /**
     * The store's owner logs in as a user does: the number typed on the login screen, then the
     * OTP that the backend sent to that number by SMS; the app then syncs and opens home.
     */
    public static HomeActivity logIn(BackendData data, String mobileNumber) {
        OTPActivity otp = askForOtp(mobileNumber);
        typeOnKeypad(otp, data.smsTo(mobileNumber));
        next(AllowPermissionActivity.class);
        next(StartupLoaderActivity.class);
        return next(HomeActivity.class);
    }

    /** The online payment the app started last: the PayU gateway screen, with its amount and "txnid". */
    public static Intent gatewayStarted() {
        Intent request = nextStarted();
        assertEquals("payment gateway", PayuConstantClass.PayuGatewayActivity.class.getName(),
                request.getComponent().getClassName());
        return request;
    }

    /**
     * The store goes through the payment the app started; the gateway stand-in takes no money,
     * and its answer (not paid) goes back to payer, the screen that started the payment (the
     * HomeActivity for its frames).
     */
    public static void payAtGateway(Activity payer) {
        Intent request = gatewayStarted();
        Activity gateway = Robolectric.buildActivity(PayuConstantClass.PayuGatewayActivity.class, request).setup().get();
        shadowOf(payer).receiveResult(request, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The store pays the payment the app started: the test marks that transaction paid in the
     * backend's gateway ({@link Payments#markPaid}) and answers payer as the gateway answers a
     * paid transaction ("status": "success"). Returns the amount paid.
     */
    public static double payAtGatewayMarkedPaid(Activity payer, BackendData data, BackendData.Store store) {
        Intent request = gatewayStarted();
        String transactionId = request.getStringExtra("txnid");
        double amount = request.getDoubleExtra("amount", 0);
        Payments.markPaid(data, store, transactionId, amount);
        JSONObject answer = new JSONObject();
        try {
            answer.put("status", "success");
            answer.put("txnid", transactionId);
            answer.put("amount", String.format(Locale.ENGLISH, "%.2f", amount));
            answer.put("productinfo", request.getStringExtra("productinfo"));
            answer.put("mode", "UPI");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        Intent result = new Intent();
        result.putExtra(PayuConstantClass.EXTRA_RESULT, answer.toString());
        result.putExtra(PayuConstantClass.EXTRA_PAYU_RESPONSE, answer.toString());
        shadowOf(payer).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return amount;
    }

    /**
     * For tests of any area that needs a feature of a paid plan: the owner buys plan (e.g.
     * Seed.PREMIUM_PLAN) for a month on the app's plans screen (frame 2, the plan's Buy button),
     * pays with a payment the test marks paid, and the app then refreshes its feature checks.
     * Returns when every feature of the plan is open on the device; the plans screen stays open.
     */
    public static void buyPlan(HomeActivity home, BackendData data, BackendData.Store store, String plan) {
        home.changeFrameCallback(HomeActivity.FRAME_SUBSCRIPTION, 1);
        RecyclerView plans = listFilled(home, R.id.plans_list_ID);
        tapRow(plans, rowOf(plans, R.id.textViewPlanName, plan), R.id.buySubscription_button_ID);
        payAtGatewayMarkedPaid(home, data, store);
        waitUntil("the features of " + plan, () -> {
            for (String feature : Seed.plan(plan).features) {
                if (!CommonFunctions.getSubscriptionPermissionNoMessage(home, feature)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The list with this id once it shows rows (its screen may still be loading them). */
    public static RecyclerView listFilled(Activity screen, int id) {
        waitUntil("the list " + screen.getResources().getResourceEntryName(id), () -> {
            RecyclerView list = screen.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return screen.findViewById(id);
    }

    /** The position of the row of list whose view textId shows text. */
    public static int rowOf(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            TextView label = row == null ? null : row.itemView.findViewById(textId);
            if (label != null && label.getText().toString().equals(text)) {
                return position;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * The app's database is an app-wide singleton; it is closed and forgotten so the next test
     * (with a fresh application and files) opens its own.
     */
    public static void closeDatabase() throws Exception {
        // A reply still on its way is handled first, so that it is not handled in the next test.
        waitUntil("the replies on their way", () -> APIClient.getHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The app's Pref keeps the SharedPreferences of the first test's application: each test is a new install.
        Field prefs = com.app.common.Pref.class.getDeclaredField("sharedPrefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // FileProvider keeps the folders it shares from in a static cache: the next test has other ones.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        synchronized (roots.get(null)) {
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        }
        // A stock-in against a purchase order left before its checkout keeps this flag up.
        com.app.fragment.grn_module.purchase.adapter.PurchaseOrderListAdapter.openedFromPurchaseOrder = false;
        // The checkout and home keep these in static fields (the last bill's customer and payment
        // mode, ...): a new install starts with their first values.
        CollectPaymentActivity.customer_id = "";
        CollectPaymentActivity.selectedPaymentPos = 0;
        ConfigConstants.salesMan = null;
        // The last coupon's mode (1 on the selling price, 2 on the MRP) prices the next bill.
        ConfigConstants.checkValue = 1;
        HomeActivity.defaultInvoiceOpen = 0;
        HomeActivity.isInvoiceCancel = 0;
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }
}
