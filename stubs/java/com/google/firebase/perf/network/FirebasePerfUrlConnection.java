// Stand-in for Firebase Performance Monitoring (not served on Maven Central): only the members this app calls.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The hooks the Performance Gradle plugin writes around URL connections. No traces are recorded:
 * the connection or stream is the plain JDK one.
 */
public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /**
     * The connection itself (a URLConnection from URL.openConnection()).
     */
    public static Object instrument(Object connection) throws IOException {
        // Returned as is; the real SDK wraps HTTP connections to time them.
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
