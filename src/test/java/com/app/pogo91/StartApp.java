package com.app.pogo91;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.pogo91.registration.EnterMobileNumber;
import com.app.pogo91.registration.LangaugeActivity;
import com.app.pogo91.registration.VerifyMobileNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The start command (see README): starts the backend stand-in on a loopback port, launches
 * SplashActivity as the launcher does, and follows the screens the app starts by itself until one
 * waits for the user. It prints each screen reached, what the last one shows (its texts and
 * buttons), and draws it into start-screen.png in the build's folder (target) with Robolectric's
 * native graphics.
 * <p>
 * -Dstart.store="Shop name" first registers a store of that name with the backend (a grocery,
 * with the master catalogue's grocery products); its owner then logs in on this device as a user
 * does (language, intro, mobile number, the OTP from the SMS), and the start goes through the
 * sync to the home screen.
 * <p>
 * Not a test of its own (its name does not match surefire's test patterns); run it with
 * {@code mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.redirectOutput=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Real time a screen is given to start the next one by itself (a reply, a delay). */
    private static final long QUIET_MS = 4000;

    @Test
    public void start() throws Exception {
        BackendServer backend = AppFlow.startBackend();
        try {
            System.out.println("Backend stand-in at " + backend.baseUrl());
            String storeName = System.getProperty("start.store", "").trim();
            String phone = null;
            if (!storeName.isEmpty()) {
                BackendData data = backend.data();
                BackendData.Store store = data.createStore("9800000001", storeName, "Owner", 1);
                for (Seed.MasterProduct product : Seed.masterProducts(1)) {
                    data.addProductFromMaster(store, product);
                }
                phone = store.phone;
                System.out.println("Store \"" + storeName + "\" (" + store.products.size() + " products) registered; its owner logs in on this device with " + phone);
            }

            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getName());
            // Each pass handles one outcome: a screen the app started, a picker closed, a step the
            // user takes, or the end once nothing starts and the user has nothing to do.
            while (true) {
                Intent next = waitForNextScreen();
                // The user only acts when no screen started by itself, and only when a store was
                // registered. After acting, the loop waits again for the screen that step leads
                // to.
                if (next == null && phone != null && actAsTheUser(screen, backend.data(), phone)) {
                    continue;
                }
                if (next == null) {
                    break;
                }
                // An intent with no component names an action rather than a screen. It is answered
                // as cancelled on the screen that asked for it, which then carries on.
                if (next.getComponent() == null) {
                    // Google's phone-number hint picker: no account here, so the user closes it.
                    System.out.println("  (" + next.getAction() + " closed)");
                    shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
                    continue;
                }
                // A started class that is not an Activity fails here with a ClassCastException,
                // not later.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("Screen: " + screen.getClass().getName());
            }
            // Lets work posted on the app's clock finish before the last screen is read and drawn.
            AppFlow.idleFor(Duration.ofSeconds(1));
            describe(screen);
            picture(screen);
        } finally {
            // Runs even when a step throws, so the port and the database are released on failure
            // too.
            backend.stop();
            AppFlow.closeDatabase();
        }
    }

    /**
     * What the owner does on a screen that waits for input on the way to logging in: picks
     * English, goes through the intro, types the number, then the OTP that came by SMS. False on
     * any other screen.
     */
    private static boolean actAsTheUser(Activity screen, BackendData data, String phone) {
        if (screen instanceof LangaugeActivity) {
            AppFlow.tapRow(screen.findViewById(R.id.languageList_RecyclerView_ID), 0, R.id.selectedBackground_rLay_ID);
        } else if (screen instanceof VerifyMobileNumber) {
            AppFlow.tap(screen, R.id.verify_mobile_button);
        } else if (screen instanceof EnterMobileNumber && !loginAsked) {
            AppFlow.typeOnKeypad(screen, phone);
            AppFlow.tap(screen, R.id.submit_RelativeLayout_ID);
            loginAsked = true;
        } else if (screen instanceof OTPActivity && data.smsTo(phone) != null && !otpTyped) {
            AppFlow.typeOnKeypad(screen, data.smsTo(phone));
            otpTyped = true;
        } else {
            return false;
        }
        System.out.println("  (the user acts on " + screen.getClass().getSimpleName() + ")");
        return true;
    }

    /**
     * Never reset, so each of these two steps happens at most once in a run.
     */
    private static boolean loginAsked;
    private static boolean otpTyped;

    /** The next screen the app starts by itself, or null when it waits for the user. */
    private static Intent waitForNextScreen() {
        // The limit is real time, not the app's clock. Each pass moves the app 100 ms ahead and
        // sleeps 20 ms, so the backend's own threads can reply meanwhile.
        long end = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < end) {
            // The splash screen moves on after half a second of the app's clock.
            AppFlow.idleFor(Duration.ofMillis(100));
            // Taking the intent removes it, so the same start is never seen twice.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller, and counts as the app waiting for the user.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    private static void describe(Activity screen) {
        View root = screen.getWindow().getDecorView();
        System.out.println();
        System.out.println("Reached " + screen.getClass().getSimpleName() + " (" + screen.getClass().getName() + ")");
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    System.out.println("  showing " + fragment.getClass().getSimpleName());
                }
            }
        }
        System.out.println("It shows:");
        for (String line : AppFlow.visibleTexts(root).split("\n")) {
            System.out.println("  " + line);
        }
        // A row and the mark inside it may both be tappable; each label is shown once.
        Set<String> buttons = new LinkedHashSet<>();
        collectButtons(root, buttons);
        System.out.println("Buttons: " + String.join(" | ", buttons));
    }

    /** Tappable views, by their label (text, the text inside, or their description). */
    private static void collectButtons(View view, Set<String> buttons) {
        // A hidden view hides its whole subtree, so nothing below it is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A tappable view is listed once, under its own label, and the views inside it are not
        // searched.
        if (view.hasOnClickListeners() || view instanceof Button) {
            String label = label(view);
            if (!label.isEmpty()) {
                buttons.add(label);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), buttons);
            }
        }
    }

    private static String label(View view) {
        String text = AppFlow.visibleTexts(view).replace('\n', ' ').trim();
        if (!text.isEmpty()) {
            return text;
        }
        // A list row's tappable part often holds only a mark; its label is beside it in the row.
        if (view.getParent() instanceof ViewGroup && ((ViewGroup) view.getParent()).getChildCount() <= 4) {
            text = AppFlow.visibleTexts((View) view.getParent()).replace('\n', ' ').trim();
            if (!text.isEmpty()) {
                return text;
            }
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        // Views with no id (NO_ID is -1) and text views are not named by id. An id unknown to the
        // resources throws, which gives no label.
        if (view.getId() > 0 && !(view instanceof TextView)) {
            try {
                return "[" + view.getResources().getResourceEntryName(view.getId()) + "]";
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    private static void picture(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Before layout the decor view has no size, and createBitmap rejects a zero width or
        // height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("No picture: the screen has no size");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without a background, areas the views leave undrawn stay transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The build's folder (target, or the one given with -Dbuild.dir).
        File file = new File(System.getProperty("start.picture",
                System.getProperty("build.dir", "target") + "/start-screen.png")).getAbsoluteFile();
        // The result is not checked; a folder that cannot be made makes the stream below throw.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file + " (" + root.getWidth() + " x " + root.getHeight() + ")");
    }
}
