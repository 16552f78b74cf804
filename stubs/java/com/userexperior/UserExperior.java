// Stand-in for the UserExperior session-recording SDK (not served on Maven Central): only the members this app calls.
package com.userexperior;

import android.content.Context;
import android.util.Log;

/**
 * Session recording that records nothing: it remembers the key it was started with and the user
 * identifier, readable by tests, and uploads nothing.
 */
public final class UserExperior {

    private static final String TAG = "UserExperior";

    private static volatile String versionKey;
    private static volatile String userIdentifier;

    private UserExperior() {
    }

    public static void startRecording(Context context, String key) {
        // The context goes unused here, unlike the SDK.
        versionKey = key;
        Log.d(TAG, "startRecording (stand-in, nothing is recorded)");
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    /** The key the last startRecording call passed, or null (stand-in accessor for tests). */
    public static String getVersionKey() {
        return versionKey;
    }

    /** The last identifier set, or null (stand-in accessor for tests). */
    public static String getUserIdentifier() {
        return userIdentifier;
    }
}
