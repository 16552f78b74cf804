/*
 * Bottom sheet that lists the tutorial videos for a category and screen and plays a chosen one
 * inline in a YouTube player. The listing comes from CommonFunctions.screenTutorialListing using
 * the two keys. The keys are also stored in the arguments, so onAttach can fetch the listing again
 * after recreation. Tapping a row, or having exactly one entry, hides the list and loads that
 * video into a child player fragment.
 */
package com.app.pogo91.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.tutorials.TutorialTitleActivity;
import com.app.room.db.table.YoutubeTutorialTable;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.List;

public class YouTubeBottomDialog extends BottomSheetDialogFragment {
    String title;
    RecyclerView tutorials_recycler;
    TextView title_TextView;
    FragmentActivity as;
    FrameLayout youtubeVideo_Frame;
    String screenKey = "", categoryKEY = "";
    /**
     * Set in onAttach; onCreateView builds the screen only when this is non-null.
     */
    Context context = null;
    List<YoutubeTutorialTable> listing;

    public YouTubeBottomDialog() {

    }

    /**
     * getContext() is null before the fragment is attached, so the listing is loaded with a null
     * context. The keys are kept in the arguments, from which onAttach loads the listing again
     * when the fragment is recreated.
     */
    public YouTubeBottomDialog(String title, String categoryKEY, String screenKey) {
        this.title = title;
        this.screenKey = screenKey;
        this.categoryKEY = categoryKEY;
        listing = CommonFunctions.screenTutorialListing(getContext(), categoryKEY, screenKey);
        Bundle arguments = new Bundle();
        arguments.putString("categoryKEY", categoryKEY);
        arguments.putString("screenKey", screenKey);
        setArguments(arguments);
    }

    public static YouTubeBottomDialog newInstance(String title, String categoryKEY, String screenKey) {
        return new YouTubeBottomDialog(title, categoryKEY, screenKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_you_tube, container, false);
        as = getActivity();

        // onAttach runs before onCreateView, so this check holds whenever the fragment has been
        // added normally.
        if (context != null) {
            title_TextView = v.findViewById(R.id.title_TextView_ID);
            v.findViewById(R.id.cancel_ImageView__ID).setOnClickListener(view -> dismiss());
            tutorials_recycler = v.findViewById(R.id.tutorials_ID);

            youtubeVideo_Frame = v.findViewById(R.id.youtubeVideo_Frame);

            tutorials_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            // The anonymous subclass supplies onItemClick, so a row tap leads to showVideo.
            ListingAdapter adapter = new ListingAdapter(listing) {
                @Override
                void onItemClick(int position) {
                    showVideo(position);
                }
            };
            tutorials_recycler.setAdapter(adapter);

            // With exactly one tutorial, the list is skipped and that video starts at once.
            if (listing.size() == 1) {
                showVideo(0);
            }
        }

        return v;
    }

    /**
     * Swaps the list for the player: the frame becomes visible, the title shows the topic, and the
     * list is hidden. No code here makes the list visible again.
     */
    private void showVideo(int position) {
        YoutubeTutorialTable youtubeTutorialTable = listing.get(position);
        // The video id of a watch, youtu.be or embed link, without its further parameters.
        String video_id = TutorialTitleActivity.getVideoId(youtubeTutorialTable.getLink());

        youtubeVideo_Frame.setVisibility(View.VISIBLE);
        title_TextView.setText(youtubeTutorialTable.getTopic());
        setupVideo(video_id);
        tutorials_recycler.setVisibility(View.GONE);
    }

    /**
     * Abstract so that each use decides what a tap does; the adapter itself only binds topics to
     * rows.
     */
    abstract class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.MyHolder> {
        List<YoutubeTutorialTable> youtubeTutorialTableList;

        public ListingAdapter(List<YoutubeTutorialTable> youtubeTutorialTableList) {
            this.youtubeTutorialTableList = youtubeTutorialTableList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflatedLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
            return new MyHolder(inflatedLayout);
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView category_TextView;

            public MyHolder(View view) {
                super(view);
                category_TextView = view.findViewById(R.id.category_TextView_ID);

                view.setOnClickListener(view1 -> {
                    // getAdapterPosition gives the row's index at tap time, not the index it was
                    // bound with.
                    onItemClick(getAdapterPosition());
                });
            }
        }

        abstract void onItemClick(int position);

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            YoutubeTutorialTable youtubeTutorialTable = youtubeTutorialTableList.get(position);
            holder.category_TextView.setText(youtubeTutorialTable.getTopic());
        }

        @Override
        public int getItemCount() {
            return youtubeTutorialTableList.size();
        }
    }

    /**
     * Each call replaces whatever player fragment is in the frame with a new one and then
     * initialises it.
     */
    private void setupVideo(final String video_id) {
        YouTubePlayerSupportFragment mYouTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.youtubeVideo_Frame, mYouTubePlayerFragment);
        transaction.commit();

        mYouTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its own state, so the video is only loaded and started
                // on a fresh initialisation, with the fullscreen button hidden.
                if (!wasRestored) {
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    player.setShowFullscreenButton(false);
                    player.loadVideo(video_id);
                    player.play();
                }
            }

            // Initialisation failures are ignored, and the user gets no message.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The listing is only reloaded when none is held, as for a fragment recreated through the
        // no-argument constructor. The title is not in the arguments and stays null in that case.
        if (listing == null && getArguments() != null)
            listing = CommonFunctions.screenTutorialListing(context, getArguments().getString("categoryKEY"), getArguments().getString("screenKey"));
    }
}
