// Stand-in for the Firebase Cloud Messaging SDK (the real one needs a FirebaseApp and Play services): only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base class of the app's push service. Messages arrive as the real SDK delivers them: an intent
 * with action {@link #ACTION_MESSAGING_EVENT} whose string extras are the data payload (keys
 * starting with "google." or "gcm." and the "from" / "collapse_key" / "message_type" fields are
 * transport fields, not data), or {@link #ACTION_NEW_TOKEN} with a "token" extra. Each intent is
 * handled on the service's own worker thread, as FCM does, and the service stops when its last
 * intent is done. A test may also call onMessageReceived directly with a new RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    private static final String TAG = "FirebaseMessaging";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Called on the worker thread for each data message.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Called on the worker thread when a new registration token is handed to the app.
     */
    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        worker.execute(() -> {
            try {
                handleIntent(intent);
            } catch (RuntimeException e) {
                Log.e(TAG, "Push message handler failed", e);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else if (ACTION_MESSAGING_EVENT.equals(action)) {
            // Every messaging event counts as data here; the real SDK sends deleted-message and
            // send-status events, by message_type, to other callbacks.
            onMessageReceived(new RemoteMessage(dataOf(intent.getExtras())));
        } else {
            Log.w(TAG, "Unknown intent action: " + action);
        }
    }

    private static Map<String, String> dataOf(Bundle extras) {
        Map<String, String> data = new LinkedHashMap<>();
        if (extras == null) {
            return data;
        }
        for (String key : extras.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                    || key.equals("collapse_key") || key.equals("message_type")) {
                continue;
            }
            Object value = extras.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
