/*
 * Inflates the fragment's layout, then creates a YouTube player fragment and starts its
 * initialization with an API key. Initialization runs asynchronously, and the result arrives in
 * the listener. On success, a freshly created player has fullscreen turned off, a fixed video
 * loaded and playback started. Failure is ignored.
 */
package com.app.pogo91.custom.youtubePack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.pogo91.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YouTubeFragment extends Fragment {

    public YouTubeFragment() {
        // Required empty public constructor
    }

    /*
     * Factory method for this fragment; the parameters are not stored.
     */
    public static YouTubeFragment newInstance(String param1, String param2) {
        YouTubeFragment fragment = new YouTubeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_you_tube, container, false);
        // A new player fragment is created each time the view is created, so its initialization
        // runs again every time.
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.commit();

        // This call returns at once, and one of the two listener methods is called later.
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                // The flag is the library's "was restored" value: only a newly initialized player
                // is given the video, and a restored player keeps whatever it already had.
                if (!b) {
                    youTubePlayer.setFullscreen(false);//when applicable play video when the player is ready.
                    youTubePlayer.loadVideo("NMwE93GQcKs");
                    youTubePlayer.play();
                }
            }
            // Nothing is shown or logged on failure, so the screen simply stays without playback.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });

        // The returned view is only the inflated layout.
        return view;
    }

}
