// Stand-in for the YouTube Android Player API (a jar download, never on Maven; the real one drives the YouTube app): only the members this app calls.
package com.google.android.youtube.player;

/**
 * A video player handed out by a Provider once it is initialised.
 */
public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setFullscreen(boolean fullscreen);

    /** Loads the video and starts it when it is ready. */
    void loadVideo(String videoId);

    void play();

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /** Something that can initialise a player, such as YouTubePlayerSupportFragment. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
