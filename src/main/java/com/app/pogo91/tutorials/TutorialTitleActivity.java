/*
 * Loads one tutorial by id and plays its videos. onCreate wires the views and calls
 * getTutorialDetail. Its Retrofit callback passes a JSON reply whose code is "200" to
 * showTutorial, which fills the header text, rebuilds videoList from the links that yield a
 * YouTube id, and starts playVideo(0). videoList and playingPosition are shared with the inner
 * VideoAdapter: rows read them to label and dim entries, and a tap on a row calls playVideo, which
 * moves the dimmed row and swaps in a new player fragment. A failed, empty, unparsable or non-200
 * reply only shows the no-data text.
 */
package com.app.pogo91.tutorials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tutorial, opened from the tutorial list with its "tutorial_id": GET
 * /api/tutorials/tutorial-detail/ gives its title, description and videos. The first video plays
 * at once in a YouTube player at the top; the others are listed under it and play on a tap.
 */
public class TutorialTitleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "tutorial_id" extra in onCreate and sent as the id of the detail request.
     */
    private String tutorialId = "";
    private TextView txt_title, txt_description, txt_no_data, txt_video_title;
    private FrameLayout youtubeVideo_Frame;
    private RecyclerView recycler_videos;
    /**
     * Filled only by showTutorial and read by VideoAdapter, so every change must be followed by an
     * adapter notification.
     */
    private final List<TutorialVideo> videoList = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Index into videoList of the video in the player. It stays -1 until the first playVideo, and
     * while it is -1 no row is dimmed.
     */
    private int playingPosition = -1;

    /**
     * One video of the tutorial: its title and its YouTube link.
     */
    static class TutorialVideo {
        String title;
        String link;

        TutorialVideo(String title, String link) {
            this.title = title;
            this.link = link;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_title);
        tutorialId = CommonFunctions.checkString(getIntent().getStringExtra("tutorial_id"));
        ((TextView) findViewById(R.id.txt_header)).setText(R.string.str_Tutorials);
        findViewById(R.id.img_back).setOnClickListener(this);
        txt_title = findViewById(R.id.txt_title);
        txt_description = findViewById(R.id.txt_description);
        txt_no_data = findViewById(R.id.txt_no_data);
        // Hidden until a reply or a failure decides whether there is anything to show.
        txt_no_data.setVisibility(View.GONE);
        txt_video_title = findViewById(R.id.txt_video_title);
        youtubeVideo_Frame = findViewById(R.id.youtubeVideo_Frame);
        // Shown only once playVideo puts a player in it, so a tutorial with no playable video has
        // no empty player area.
        youtubeVideo_Frame.setVisibility(View.GONE);
        recycler_videos = findViewById(R.id.recycler_videos);
        recycler_videos.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoAdapter();
        recycler_videos.setAdapter(videoAdapter);
        getTutorialDetail();
    }

    private void getTutorialDetail() {
        // When offline, the screen shows only a toast: no request is made and the no-data text
        // stays hidden.
        if (!CommonFunctions.isNetworkAvailable(this)) {
            CommonFunctions.toastShort(this, "No Internet Connection");
            return;
        }
        CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
        APIClient.getClient().create(ApiInterface.class)
                .tutorialDetail("Token " + ConfigConstants.token, tutorialId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The dialog is closed first in both callbacks, so it goes away whatever
                        // the outcome.
                        CommonFunctions.closeWaitDialog();
                        String resp = "";
                        try {
                            // A null body, or one that fails to read, leaves resp as "" and falls
                            // through to the no-data text.
                            if (response.body() != null)
                                resp = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!resp.equals("")) {
                                JSONObject jsonObject = new JSONObject(resp);
                                if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                    // The return skips the no-data line below. A JSONException
                                    // thrown inside showTutorial is caught here and also ends at
                                    // the no-data text.
                                    showTutorial(jsonObject);
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        txt_no_data.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        call.cancel();
                        CommonFunctions.closeWaitDialog();
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The reply holds the tutorial under "tutorial" (id, title, tutorial_type__name, description)
     * and its videos under "videos" (title, link).
     */
    private void showTutorial(JSONObject jsonObject) throws JSONException {
        JSONObject tutorial = jsonObject.optJSONObject("tutorial");
        if (tutorial != null) {
            txt_title.setText(CommonFunctions.isTagExists(tutorial, "title"));
            String description = CommonFunctions.isTagExists(tutorial, "description");
            txt_description.setText(description);
            txt_description.setVisibility(description.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // The list is cleared before it is filled, so a repeated reply replaces the rows instead
        // of appending duplicates.
        videoList.clear();
        JSONArray videos = jsonObject.optJSONArray("videos");
        if (videos != null) {
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                String link = CommonFunctions.isTagExists(video, "link");
                // A link with no YouTube id is dropped, so list positions count only the kept
                // videos. Example: a reply with 3 videos where the second has an empty link gives
                // 2 rows, and row 1 is the reply's third video.
                if (!getVideoId(link).isEmpty())
                    videoList.add(new TutorialVideo(CommonFunctions.isTagExists(video, "title"), link));
            }
        }
        videoAdapter.notifyDataSetChanged();
        // The no-data text here means no playable video, even when the title and description were
        // shown.
        txt_no_data.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!videoList.isEmpty())
            playVideo(0);
    }

    /**
     * The YouTube id of a link: the "v" parameter of a watch link or the last path part of a
     * youtu.be or embed link; "" when there is none.
     */
    public static String getVideoId(String link) {
        link = CommonFunctions.checkString(link).trim();
        if (link.isEmpty())
            return "";
        int index = link.indexOf("v=");
        String id;
        if (index >= 0) {
            id = link.substring(index + 2);
        } else {
            int slash = link.lastIndexOf('/');
            id = slash >= 0 ? link.substring(slash + 1) : link;
        }
        int end = id.indexOf('&');
        if (end >= 0)
            id = id.substring(0, end);
        end = id.indexOf('?');
        if (end >= 0)
            id = id.substring(0, end);
        return id.trim();
    }

    private void playVideo(int position) {
        // Guards against RecyclerView.NO_POSITION (-1) from getAdapterPosition for a row that is
        // leaving, and against an index past the list.
        if (position < 0 || position >= videoList.size())
            return;
        int previous = playingPosition;
        playingPosition = position;
        // Both the new row and the old row are rebound, so only the new one is dimmed. Tapping the
        // playing row again rebinds it twice and changes nothing else.
        videoAdapter.notifyItemChanged(position);
        if (previous >= 0)
            videoAdapter.notifyItemChanged(previous);

        TutorialVideo video = videoList.get(position);
        txt_video_title.setText(video.title);
        youtubeVideo_Frame.setVisibility(View.VISIBLE);
        // The id is computed once and captured as final for the listener, which runs later.
        final String videoId = getVideoId(video.link);

        YouTubePlayerSupportFragment playerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each chosen video gets a new player in the same frame. A reply that comes while the
        // screen is in the background still adds it, to play on return; once the screen is gone
        // the change is dropped.
        transaction.replace(R.id.youtubeVideo_Frame, playerFragment);
        transaction.commitAllowingStateLoss();
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // When the player comes back with its own restored state, it keeps its video, so
                // the id is loaded only on a fresh start.
                if (!wasRestored) {
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                    player.setShowFullscreenButton(false);
                    player.loadVideo(videoId);
                    player.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                // Only a toast appears here: the frame stays visible and the row stays dimmed.
                CommonFunctions.toastShort(TutorialTitleActivity.this, getString(R.string.str_video_not_available));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back)
            finish();
    }

    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
            return new VideoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            TutorialVideo video = videoList.get(position);
            String title = CommonFunctions.checkString(video.title);
            // An untitled video shows the str_video text followed by its 1-based position, so the
            // third untitled row ends in " 3".
            holder.category_TextView.setText(title.isEmpty() ? getString(R.string.str_video) + " " + (position + 1) : title);
            // The playing row is drawn at half opacity. Every other row is set back to full
            // opacity, because holders are recycled.
            holder.category_TextView.setAlpha(position == playingPosition ? 0.5f : 1f);
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }

        class VideoHolder extends RecyclerView.ViewHolder {
            TextView category_TextView;

            VideoHolder(View view) {
                super(view);
                category_TextView = view.findViewById(R.id.category_TextView_ID);
                // The position is read when the row is tapped, not when it is bound, so it stays
                // right after the list changes.
                view.setOnClickListener(v -> playVideo(getAdapterPosition()));
            }
        }
    }
}
