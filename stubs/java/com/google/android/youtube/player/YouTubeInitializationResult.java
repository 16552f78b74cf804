// Stand-in for the YouTube Android Player API (a jar download, never on Maven; the real one drives the YouTube app): only the members this app calls.
package com.google.android.youtube.player;

/**
 * Outcome of initialising a player.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    /**
     * The library also has other results, such as SERVICE_MISSING.
     */
    DEVELOPER_KEY_INVALID
}
