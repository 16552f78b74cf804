/*
 * Shows a banner screen with two modes that share one RecyclerView. Store mode lists the user's
 * active banners, and tapping one asks to delete it. Select mode lists master banners page by
 * page, and tapping a non-store banner opens BannerDetailsActivity. The static
 * isSelectBannerScreen flag picks the mode, and init() rebuilds the lists, adapter, header and
 * list for that mode; it runs on every onResume, after a delete dialog closes, and when the add
 * button or back switches modes. Retrofit callbacks fill the shared lists and notify the adapter,
 * and in select mode, scrolling to the end requests the next page until num_pages is reached.
 */
package com.app.pogo91.onlinebanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerOnlineStoreActivity extends AppCompatActivity {

    Activity mActivity;
    TextView newBannerBtn;
    TextView pageTitel = null;
    ApiInterface apiInterface;
    ArrayList<BannerData> bannerDataArrayList;
    BannerAdapter mAdapter;
    LinearLayout loader;
    LinearLayout nobannerFound;
    /**
     * Page count from the last master response's num_pages. It stays 0 until one arrives, so the
     * scroll listener requests no further page before then.
     */
    private int pageNum = 0;
    /**
     * Next master page to request, starting at 1. It is reset to 1 each time init() enters select
     * mode, so the rebuilt list is loaded again from the first page.
     */
    private int countPages = 1;
    /**
     * True while a master page request is in flight; the scroll listener checks it before
     * incrementing countPages, so one scroll burst cannot start overlapping page requests.
     */
    private boolean isMasterLoading = false;
    RecyclerView bannerList_RecyclerView;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Static, so it outlives this instance; onCreate resets it to false so each new launch starts
     * in store mode, while the add button and back press flip it before calling init().
     */
    public static boolean isSelectBannerScreen = false;
    ArrayList<BannerData> activeBannerArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_online_store);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        isSelectBannerScreen = false;
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    /**
     * Both lists are replaced rather than cleared, so the adapter built here never shares a list
     * with an adapter from an earlier run. headerMethod runs first because both branches use
     * pageTitel, loader and nobannerFound straight away.
     */
    void init() {
        bannerDataArrayList = new ArrayList<>();
        activeBannerArrayList = new ArrayList<>();

        headerMethod();

        if (isSelectBannerScreen) {
            pageTitel.setText(getString(R.string.str_selectBanners));
            findViewById(R.id.imageView_ID).setVisibility(View.GONE);
            findViewById(R.id.banner_TextView_ID).setVisibility(View.GONE);
            // Select mode: the adapter shows bannerDataArrayList, the click callback receives the
            // clicked BannerData, and only items not marked as store banners open the details
            // screen with the banner passed as an extra.
            mAdapter = new BannerAdapter(mActivity, bannerDataArrayList, o -> {
                BannerData modell = (BannerData) o;
                if (!modell.isStoreBanner()) {
                    Intent intent = new Intent(mActivity, BannerDetailsActivity.class);
                    CommonFunctions.isLogPrintValue("BANNERDATA", modell.getDesktopMode_bannerUrl() + " ___ " + modell.getMobileMode_bannerUrl() + " ___ orderBy:" + modell.getDisplay_order() + "___ isStoreBanner:" + modell.isStoreBanner());
                    intent.putExtra("bannerDetailsKEY", modell);
                    mActivity.startActivity(intent);
                }
            });
            countPages = 1;
            masterBannerAPI(countPages);
        } else {
            pageTitel.setText(getString(R.string.str_StoreBanners));
            findViewById(R.id.imageView_ID).setVisibility(View.VISIBLE);
            findViewById(R.id.banner_TextView_ID).setVisibility(View.VISIBLE);
            // Store mode: the adapter shows activeBannerArrayList, and a click starts the delete
            // confirmation for that banner's id.
            mAdapter = new BannerAdapter(mActivity, activeBannerArrayList, o -> {
                BannerData banner = (BannerData) o;
                deleteBanner(banner.getId());
            });
            newBannerBtn = findViewById(R.id.addNewBanner_Btn_ID);
            // Switches to select mode by setting the static flag and rebuilding the screen through
            // init().
            newBannerBtn.setOnClickListener(v -> {
                BannerOnlineStoreActivity.isSelectBannerScreen = true;
                init();
            });
            // Hidden here and shown again by storebannerAPI only after its network check passes,
            // so without a connection the button stays hidden.
            newBannerBtn.setVisibility(View.GONE);
            storebannerAPI();
        }
        // The request started above completes asynchronously, so the adapter is attached before
        // its list is filled and is notified when the data arrives.
        listDrawMethod(R.id.bannerlist_RecyclerView_ID, mAdapter);
    }

    /**
     * Looks up the header, loader and empty-state views again on each init(), hides the loader,
     * and routes the back arrow to onBackPressed so it follows the same mode-aware logic as the
     * system back.
     */
    private void headerMethod() {
        ImageView back_btn = findViewById(R.id.img_back);
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        nobannerFound = findViewById(R.id.nobannerFound_layout_ID);
        pageTitel = findViewById(R.id.txt_header);
        back_btn.setOnClickListener(view -> onBackPressed());
    }

    /**
     * The dialog callback receives a string, and only a case-insensitive TRUE goes on to send the
     * delete request for the given id.
     */
    void deleteBanner(int Tag) {
        CommonFunctions.showDialogMethod(mActivity,
                getString(R.string.areyouSure),
                getString(R.string.str_ThisBannerwilldeletefromthelistyouwillnotseeitagain),
                getString(R.string.str_delete),
                R.drawable.ic_warning_red,
                result -> {
                    if (result.equalsIgnoreCase("TRUE")) {
                        deleteBannerAPI(Tag);
                    }
                });
    }

    private void deleteBannerAPI(int bannerid) {
        loader.setVisibility(View.VISIBLE);

        // Builds its own ApiInterface rather than using the field; the request carries the stored
        // user token with a Token prefix.
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.deleteBannerAPI("Token " + SharedPref.getUser(mActivity).getToken(), bannerid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    // The body is read as text, passed through checkString and parsed; its message
                    // is shown in a dialog, and closing that dialog calls init() to reload the
                    // current mode. Any parse error, including a null body, is caught and only
                    // printed, leaving the list as it was.
                    JSONObject jObj = new JSONObject(CommonFunctions.checkString(response.body().string()));
                    String message = jObj.getString("message");

                    CommonFunctions.showDialogMethod(mActivity, "", message, "OK", 0, result -> {
                        BannerOnlineStoreActivity.this.init();
                    });
                    CommonFunctions.isLogPrintValue("DeleteBannerRes", jObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure only the loader is hidden; no message is shown and the list
                // is not reloaded.
                loader.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume means returning from BannerDetailsActivity or any other
        // screen reloads the list from the server in whichever mode the static flag holds.
        init();
    }

    /**
     * Without network this returns before touching the list, the loader or the add button.
     */
    private void storebannerAPI() {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            return;
        }
        loader.setVisibility(View.VISIBLE);
        activeBannerArrayList.clear();
        newBannerBtn.setVisibility(View.VISIBLE);
        Call<ResponseBody> call = apiInterface.activeBannerAPI("Token " + SharedPref.getUser(mActivity).getToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response.body().string());
                    CommonFunctions.isLogPrintValue("Active_BANNERRES", jObj.toString());
                    // Only a code of 200 is handled; any other code leaves the list empty and the
                    // empty-state layout unchanged.
                    if (jObj.getInt("code") == 200) {
                        JSONArray jsonArray = jObj.getJSONArray("banner");
                        // An empty banner array shows the no-banner layout; a non-empty one fills
                        // the list, notifies the adapter and hides that layout.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject js = jsonArray.getJSONObject(i);
                                String mobile_url = CommonFunctions.isTagExists(js, "mobile_banner");
                                String web_url = CommonFunctions.isTagExists(js, "desktop_banner");
                                BannerData modell = new BannerData();
                                modell.setId(js.getInt("id"));
                                // enable_banner defaults to false when absent, and every item
                                // parsed here is marked as a store banner, so the select-mode
                                // click rule would skip it.
                                modell.setActive(js.has("enable_banner") ? js.getBoolean("enable_banner") : false);
                                modell.setStoreBanner(true);
                                modell.setCategoryName(CommonFunctions.isTagExists(js, "category_name"));
                                modell.setMobileMode_bannerUrl(mobile_url);
                                modell.setDesktopMode_bannerUrl(web_url);
                                modell.setDisplay_order(js.getInt("display_order"));
                                // category_id arrives as a string: an empty one maps to 0,
                                // otherwise it is parsed, and a non-numeric value throws into the
                                // catch below, ending the loop before notifyDataSetChanged runs.
                                if (CommonFunctions.isTagExists(js, "category_id").isEmpty()) {
                                    modell.setCategoryID(0);
                                } else {
                                    modell.setCategoryID(Integer.parseInt(CommonFunctions.isTagExists(js, "category_id")));
                                }

                                activeBannerArrayList.add(modell);
                            }
                            mAdapter.notifyDataSetChanged();
                            nobannerFound.setVisibility(View.GONE);
                        } else {
                            nobannerFound.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A new scroll listener is added only in select mode. Each init() finds the same RecyclerView
     * again, so listeners from earlier runs are cleared first.
     */
    private void listDrawMethod(int id, BannerAdapter adapter) {
        bannerList_RecyclerView = findViewById(id);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        bannerList_RecyclerView.setLayoutManager(layoutManager);
        bannerList_RecyclerView.setAdapter(adapter);
        bannerList_RecyclerView.clearOnScrollListeners();
        if (BannerOnlineStoreActivity.isSelectBannerScreen) {
            bannerList_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0)  //check for scroll down
                    {
                        if (layoutManager != null) {
                            visibleItemCount = layoutManager.getChildCount();
                            totalItemCount = layoutManager.getItemCount();
                            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                        }
                        // The end of the list is on screen when the first visible position plus
                        // the visible count reaches the item count. For example, with 10 items and
                        // 4 visible from position 6, 6 + 4 = 10 triggers, countPages goes from 1
                        // to 2, and page 2 is requested only if num_pages is at least 2.
                        if (!isMasterLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // The increment happens even when the new value exceeds pageNum, so
                            // once past the last page no further request is made.
                            countPages++;
                            if (countPages <= pageNum) {
                                masterBannerAPI(countPages);
                                CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches one page of master banners and appends its items to bannerDataArrayList, so each
     * later page extends what is already shown. isMasterLoading is set here and cleared on
     * response or failure.
     */
    private void masterBannerAPI(int number) {
        // Without a connection this returns before setting isMasterLoading or showing the loader.
        if (!CommonFunctions.isInternetAvailable(mActivity)) {
            return;
        }
        loader.setVisibility(View.VISIBLE);
        isMasterLoading = true;
        nobannerFound.setVisibility(View.GONE);
        Call<ResponseBody> call = apiInterface.masterBannerAPI("Token " + SharedPref.getUser(mActivity).getToken(), number);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                isMasterLoading = false;

                // The add button is only looked up in init()'s store-mode branch, hence the null
                // check before hiding it here.
                if (newBannerBtn != null) {
                    newBannerBtn.setVisibility(View.GONE);
                }
                try {
                    JSONObject jObj = new JSONObject(response.body().string());
                    CommonFunctions.isLogPrintValue("BANNERRES", String.valueOf(jObj));
                    if (jObj.getInt("code") == 200) {
                        // Refreshed from each response, bounding how far the scroll listener keeps
                        // requesting pages.
                        pageNum = jObj.getInt("num_pages");
                        JSONArray jsonArray = jObj.getJSONArray("banner");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            CommonFunctions.isLogPrintValue("", jsonObject.toString());

                            // getString throws if any of these fields is missing, which ends the
                            // loop in the catch below with no adapter notification for this page.
                            String name = jsonObject.getString("name");
                            String mobile_url = jsonObject.getString("mobile_banner");
                            String web_url = jsonObject.getString("desktop_banner");
                            String text_position = jsonObject.getString("text_position");
                            String title = jsonObject.getString("text1");
                            String description = jsonObject.getString("text2");
                            String extraText = jsonObject.getString("text3");

                            CommonFunctions.isLogPrintValue("BANNERRES-DATA", jsonObject.getString("name") + " __ Mobile:" + mobile_url + " __ Web:" + web_url);

                            BannerData modell = new BannerData();
                            modell.setCategoryName(name);
                            modell.setDesktopMode_bannerUrl(web_url);
                            modell.setMobileMode_bannerUrl(mobile_url);
                            modell.setTitle_text(title);
                            modell.setDescription_text(description);
                            modell.setExtraText(extraText);
                            // text_position is stored as the banner's gravity value.
                            modell.setGravity(text_position);
                            bannerDataArrayList.add(modell);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                loader.setVisibility(View.GONE);
                isMasterLoading = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only in store mode; in select mode it clears the flag and
        // rebuilds the screen as the store list.
        if (!BannerOnlineStoreActivity.isSelectBannerScreen) {
            super.onBackPressed();
        } else {
            BannerOnlineStoreActivity.isSelectBannerScreen = false;
            init();
        }
    }
}
