// Stand-in for the Facebook Android SDK core (the real one fetches app settings from Facebook at start): only the members this app calls.
package com.facebook;

import android.content.Context;

/**
 * Holds the application context. As in the real SDK, which initialises itself at application
 * start, the SDK counts as initialised once the application is running; sdkInitialize sets the
 * context explicitly.
 */
public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Argument 'applicationContext' cannot be null");
        }
        // This only stores the context. The real sdkInitialize also loads the app id and settings,
        // which this stub never does.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The application context; throws IllegalStateException when there is no running application
     * and sdkInitialize was never called (the real SDK's FacebookSdkNotInitializedException).
     */
    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            context = runningApplication();
            if (context == null) {
                throw new IllegalStateException(
                        "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
            }
            applicationContext = context;
        }
        return context;
    }

    /**
     * The running application, from the framework's ActivityThread (the real SDK is handed it by
     * its own content provider at start).
     */
    private static Context runningApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
