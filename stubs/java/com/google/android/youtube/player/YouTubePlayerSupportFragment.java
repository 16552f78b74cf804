// Stand-in for the YouTube Android Player API (a jar download, never on Maven; the real one drives the YouTube app): only the members this app calls.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment holding a player that plays nothing: it shows an empty black frame and its player
 * records what it is asked to do (video, play, style), readable through {@link #getPlayer()}.
 * As with the real fragment, initialisation completes once initialize() has been called and the
 * fragment's view exists, so a fragment that is never added never reports back. An empty
 * developer key fails with DEVELOPER_KEY_INVALID. The player survives re-creation of the fragment
 * through its saved state, in which case the listener hears wasRestored = true.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private static final String STATE_VIDEO_ID = "youtube_player_video_id";
    private static final String STATE_PLAYING = "youtube_player_playing";

    private String developerKey;
    private YouTubePlayer.OnInitializedListener listener;
    private RecordingPlayer player;
    private Bundle restoredState;

    public YouTubePlayerSupportFragment() {
    }

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        this.listener = listener;
        initializeIfReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_VIDEO_ID)) {
            restoredState = savedInstanceState;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        surface.setBackgroundColor(Color.BLACK);
        return surface;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeIfReady();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (player != null && !player.released && player.videoId != null) {
            outState.putString(STATE_VIDEO_ID, player.videoId);
            outState.putBoolean(STATE_PLAYING, player.playing);
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player.released = true;
            player = null;
        }
        super.onDestroyView();
    }

    /**
     * The player handed to the listener, or null before initialisation or after the view is gone
     * (stand-in accessor for tests).
     */
    public RecordingPlayer getPlayer() {
        return player;
    }

    private void initializeIfReady() {
        if (listener == null || getView() == null || player != null) {
            return;
        }
        YouTubePlayer.OnInitializedListener target = listener;
        listener = null;
        if (TextUtils.isEmpty(developerKey)) {
            target.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        // This reports success synchronously, from initialize() or onViewCreated(), even when no
        // YouTube app is installed. The library answers later, after reaching the YouTube service,
        // and can fail there with SERVICE_MISSING.
        player = new RecordingPlayer();
        boolean wasRestored = restoredState != null;
        if (wasRestored) {
            player.videoId = restoredState.getString(STATE_VIDEO_ID);
            player.playing = restoredState.getBoolean(STATE_PLAYING);
            restoredState = null;
        }
        target.onInitializationSuccess(this, player, wasRestored);
    }

    /**
     * A player that shows nothing and remembers what it was told.
     */
    public static final class RecordingPlayer implements YouTubePlayer {
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private boolean fullscreenButtonShown = true;
        private boolean fullscreen;
        private String videoId;
        private boolean playing;
        private boolean released;

        private RecordingPlayer() {
        }

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            checkNotReleased();
            this.style = style;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            checkNotReleased();
            this.fullscreenButtonShown = show;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            checkNotReleased();
            this.fullscreen = fullscreen;
        }

        @Override
        public void loadVideo(String videoId) {
            checkNotReleased();
            this.videoId = videoId;
            this.playing = videoId != null;
        }

        @Override
        public void play() {
            checkNotReleased();
            if (videoId != null) {
                playing = true;
            }
        }

        public PlayerStyle getPlayerStyle() {
            return style;
        }

        public boolean isFullscreenButtonShown() {
            return fullscreenButtonShown;
        }

        public boolean isFullscreen() {
            return fullscreen;
        }

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
