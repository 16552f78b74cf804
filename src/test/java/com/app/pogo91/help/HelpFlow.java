package com.app.pogo91.help;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Push delivery and the help screens' ways in, for the tests of notifications, help, tutorials
 * and support.
 */
final class HelpFlow {

    private HelpFlow() {
    }

    /**
     * FCM's delivery of a push: the service the app declares for
     * com.google.firebase.MESSAGING_EVENT is started with that intent, the data as its extras,
     * and handles it on its own thread; this returns once the service has stopped itself.
     */
    static void deliverPush(Map<String, String> push) {
        Context context = RuntimeEnvironment.getApplication();
        // The package limits the lookup to the app's own services.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        // Null when the manifest declares no service for this action, which fails the assertion
        // below.
        ResolveInfo declared = context.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service takes the push", declared);
        intent.setClassName(context, declared.serviceInfo.name);
        intent.putExtra("from", "push-sender");
        // A fresh message id for each push, so no two pushes delivered in a run share one.
        intent.putExtra("google.message_id", "0:" + System.nanoTime());
        for (Map.Entry<String, String> entry : push.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Class<? extends Service> type;
        try {
            // The class named in the manifest is loaded so Robolectric can build that exact
            // service.
            type = Class.forName(declared.serviceInfo.name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Flags 0, start id 1. The service handles the push off the main thread, so the wait polls
        // until it has stopped itself.
        ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        waitUntil("the push handled", () -> shadowOf(service.get()).isStoppedBySelf());
        // Destroyed once done, so the next push builds a new instance.
        service.destroy();
    }

    /**
     * The notifications on the phone, oldest first (by their post time: the shadow keeps them in
     * a hash map, in no order).
     */
    static List<Notification> notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // Ties on post time keep the shadow's order, which is arbitrary.
        all.sort(Comparator.comparingLong(notification -> notification.when));
        return all;
    }

    /**
     * The system destroys a screen that finished, and with it the receiver it registered with the
     * app's LocalBroadcastManager (its onDestroy unregisters it). Robolectric leaves finished
     * screens alive, and the manager is one for the whole test run, so the finished screens of
     * this and earlier tests would still hear the app's broadcasts: they are let go here.
     */
    static void releaseFinishedScreens() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        try {
            // The manager's private map from each receiver to its filters. If the field is
            // renamed, the reflection fails here as an AssertionError.
            Field field = LocalBroadcastManager.class.getDeclaredField("mReceivers");
            field.setAccessible(true);
            Map<?, ?> receivers = (Map<?, ?>) field.get(manager);
            List<BroadcastReceiver> registered;
            // The manager takes the lock on this same map when it registers and unregisters
            // receivers.
            synchronized (receivers) {
                // Copied first, because unregisterReceiver removes entries from the map being
                // walked.
                registered = new ArrayList<>();
                for (Object receiver : receivers.keySet()) {
                    registered.add((BroadcastReceiver) receiver);
                }
            }
            for (BroadcastReceiver receiver : registered) {
                for (Field outer : receiver.getClass().getDeclaredFields()) {
                    // A "this$" field is the link from an inner or anonymous receiver to its
                    // enclosing object. Receivers without one are left registered.
                    if (outer.getName().startsWith("this$")) {
                        outer.setAccessible(true);
                        Object owner = outer.get(receiver);
                        // Only receivers whose screen is finishing or destroyed are dropped; live
                        // screens keep listening.
                        if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
                            manager.unregisterReceiver(receiver);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The notification posted last. */
    static Notification lastNotification() {
        List<Notification> all = notifications();
        // An empty list is turned into null so the failure carries the message "no notification".
        assertNotNull("no notification", all.isEmpty() ? null : all);
        return all.get(all.size() - 1);
    }

    /** What a tap on the notification starts. */
    static Intent target(Notification notification) {
        // The intent the pending intent was made with, read without starting anything.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The user taps the notification: its intent is started as the system starts it. */
    static void tap(Notification notification) {
        try {
            // Starts the intent as the system would; the screen it opens is picked up with
            // next(...).
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    /** A drawer row of home (its adapter position: the header is row 0). */
    static Fragment openFromDrawer(HomeActivity home, int position) {
        // The drawer gets 300 ms to open before the tap, and the new fragment gets 100 ms to be
        // attached before it is read.
        home.drawerMenu();
        idleFor(Duration.ofMillis(300));
        tapRow(home.findViewById(R.id.drawerMenu_RecyclerView_ID), position, 0);
        idleFor(Duration.ofMillis(100));
        return home.getCurrentFragment();
    }

    /** The notification's title and text as the phone shows them. */
    static String shown(Notification notification) {
        // A missing title or text shows as "null" in the string.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /**
     * Only the component's class name is compared. An intent with no component fails with "no
     * screen".
     */
    static void assertScreen(Class<?> screen, Intent intent) {
        assertNotNull("no screen", intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
