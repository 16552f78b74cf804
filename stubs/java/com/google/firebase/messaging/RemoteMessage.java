// Stand-in for the Firebase Cloud Messaging SDK (the real one needs a FirebaseApp and Play services): only the members this app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One push message as FirebaseMessagingService hands it to onMessageReceived: the message's data
 * payload (string keys and values).
 */
public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * A message carrying data, as a test or the push stand-in delivers it. The map is copied.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /**
     * The data payload; never null (empty for a message without data).
     */
    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
