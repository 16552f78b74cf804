/*
 * Builds the home dashboard and sends the user from it to the other screens. onCreateView wires
 * the header, fills the today tiles with zero placeholders, builds the tile grid and an empty
 * banner pager, and then starts two requests. One request fills the sale, bill count and trial
 * notice, and the other fills the banners. Every navigation from here first sets the static
 * checkBackStatus, which the opened screen reads to decide where its back button goes. Banner
 * auto-sliding is a self-posting runnable on a main-looper Handler. It starts only once more than
 * one banner has arrived and is removed in onDestroyView.
 */
package com.app.fragment.homePackage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.adapter.HomeScreenViewPagerAdapter;
import com.app.beans.BannerData;
import com.app.beans.MenuData;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.marketing.MarketingAndPromotions;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home dashboard (frame 12): today's sale and the free-trial notice, the banners, and a grid
 * with one tile per area of the app.
 */
public class HomeFragment extends Fragment {

    /**
     * 1 while a frame was opened from this dashboard: that frame's back button then returns here
     * (resetting the flag) instead of opening the drawer. The reports set 2 before opening the
     * customers.
     */
    public static int checkBackStatus = 0;

    /** Tile of the marketing screen, which is an activity and not a frame. */
    private static final int MENU_MARKETING = -1;
    /**
     * Delay between two banner slides, and also the wait before the first slide after banners
     * load: 4000 ms, so a tick every 4 s.
     */
    private static final long BANNER_SLIDE_MS = 4000;

    private View rootView;
    private HomeActivity homeActivity;
    private ApiInterface apiInterface;
    private User user;
    /**
     * Currency prefix from the string resources, put in front of every sale amount; the
     * placeholder reads rs + "0".
     */
    private String rs = "";
    private TextView todaySale_TextView, todayInvoice_TextView, trial_TextView;
    private ViewPager banner_ViewPager;
    /**
     * Bound to the main looper, so the slide runnable always changes the pager on the UI thread.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in bannerViews and reposts itself after every tick, so it runs until removeCallbacks
     * stops it.
     */
    private Runnable bannerRunnable;
    /**
     * The same list instance is handed to each pager adapter; bannerRequest clears and refills it
     * in place.
     */
    private final List<BannerData> bannerDataList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The host must be HomeActivity, like every frame.
        homeActivity = (HomeActivity) getActivity();
        // The saved user supplies the token for both requests and the fallback store name, so it
        // is expected to be present here.
        user = SharedPref.getUser(homeActivity);
        rs = getString(R.string.str_rs);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Back on the dashboard: no frame was opened from it yet.
        checkBackStatus = 0;
        // Views are set up before the requests start: the callbacks write into the today text
        // views, and the banner callback posts bannerRunnable, which bannerViews creates.
        headerMethod();
        todayViews();
        menuGrid();
        bannerViews();
        todayReportAndTrial();
        bannerRequest();
        return rootView;
    }

    private void headerMethod() {
        ImageView menu_ImageView = rootView.findViewById(R.id.img_menu_home);
        // The menu icon opens the navigation drawer of the host activity.
        menu_ImageView.setOnClickListener(v -> homeActivity.drawerMenu());
        ImageView notification_ImageView = rootView.findViewById(R.id.notificationHome_ImageView_ID);
        // The notification screen opens straight through the host, so checkBackStatus keeps the 0
        // set in onCreateView.
        notification_ImageView.setOnClickListener(v -> homeActivity.changeFrameCallback(HomeActivity.FRAME_NOTIFICATION, 1));

        TextView storeName_TextView = rootView.findViewById(R.id.storeNameHome_TextView_ID);
        // The user's legal name is the fallback; a non-empty business name from the local store
        // settings replaces it.
        String storeName = CommonFunctions.checkString(user.getStore_legal_name());
        try {
            StoreSettings storeSettings = new StoreSettingDatabaseHandler(homeActivity).getStoreSetting();
            if (storeSettings != null && !CommonFunctions.checkString(storeSettings.getBusiness_name()).isEmpty()) {
                storeName = storeSettings.getBusiness_name();
            }
        } catch (Exception e) {
            // A failure while reading the local settings is only logged, and the legal name stays.
            CommonFunctions.printStackTrace(e);
        }
        // When both names are empty the header shows the generic home title instead of a blank.
        storeName_TextView.setText(storeName.isEmpty() ? getString(R.string.str_home) : storeName);
    }

    private void todayViews() {
        todaySale_TextView = rootView.findViewById(R.id.todaySale_TextView_ID);
        todayInvoice_TextView = rootView.findViewById(R.id.todayInvoice_TextView_ID);
        trial_TextView = rootView.findViewById(R.id.trial_TextView_ID);
        // Zero placeholders stay on screen when there is no network or the reply is unusable.
        todaySale_TextView.setText(String.format("%s%s", rs, "0"));
        todayInvoice_TextView.setText(getString(R.string.str_todays_bills, "0"));
        // The trial notice stays hidden until a reply says the store is on trial.
        trial_TextView.setVisibility(View.GONE);
        // The sale tile opens the reports, with the back arrow leading here.
        rootView.findViewById(R.id.todaySale_LinearLayout_ID).setOnClickListener(v -> openFrame(HomeActivity.FRAME_REPORTS));
        // Tapping the trial notice leads to the subscription plans.
        trial_TextView.setOnClickListener(v -> openFrame(HomeActivity.FRAME_SUBSCRIPTION));
    }

    /**
     * The grid of areas; each tile carries its frame code as the menu index.
     */
    private void menuGrid() {
        final ArrayList<MenuData> menuDataList = new ArrayList<>();
        menuDataList.add(new MenuData(getString(R.string.str_billing), R.drawable.ic_billing_list, HomeActivity.FRAME_BILLING_LIST));
        menuDataList.add(new MenuData(getString(R.string.str_bills), R.drawable.ic_invoice_banner, HomeActivity.FRAME_BILLS));
        menuDataList.add(new MenuData(getString(R.string.str_salesreturn), R.drawable.ic_cancel, HomeActivity.FRAME_SALES_RETURN));
        menuDataList.add(new MenuData(getString(R.string.str_productsStock), R.drawable.ic_products_nav, HomeActivity.FRAME_PRODUCTS));
        menuDataList.add(new MenuData(getString(R.string.str_customers), R.drawable.ic_admin, HomeActivity.FRAME_CUSTOMERS));
        menuDataList.add(new MenuData(getString(R.string.str_Reports), R.drawable.ic_stockmanagment, HomeActivity.FRAME_REPORTS));
        menuDataList.add(new MenuData(getString(R.string.str_online_store), R.drawable.ic_launch_online_store, HomeActivity.FRAME_ONLINE_STORE));
        menuDataList.add(new MenuData(getString(R.string.str_marketing_promotions), R.drawable.ic_promotions, MENU_MARKETING));
        menuDataList.add(new MenuData(getString(R.string.str_SubscriptionPlans), R.drawable.ic_premium_home_menu, HomeActivity.FRAME_SUBSCRIPTION));
        menuDataList.add(new MenuData(getString(R.string.str_refer_earn), R.drawable.ic_refer_n_earn__home_icon, HomeActivity.FRAME_REFER_EARN));
        menuDataList.add(new MenuData(getString(R.string.str_Coins), R.drawable.ic_coin_added, HomeActivity.FRAME_COINS));
        menuDataList.add(new MenuData(getString(R.string.str_Tutorials), R.drawable.ic_info_svg, HomeActivity.FRAME_TUTORIALS));
        menuDataList.add(new MenuData(getString(R.string.settingTitle_str), R.drawable.ic_more_dots, HomeActivity.FRAME_STORE_SETTINGS));
        menuDataList.add(new MenuData(getString(R.string.str_customer_support), R.drawable.ic_phone, HomeActivity.FRAME_SUPPORT));

        RecyclerView menu_RecyclerView = rootView.findViewById(R.id.homeMenu_RecyclerView_ID);
        // Three columns: the 14 tiles fill four full rows and a fifth row with two tiles.
        menu_RecyclerView.setLayoutManager(new GridLayoutManager(homeActivity, 3));
        // Nested scrolling is turned off, so the grid does not run its own nested scroll.
        menu_RecyclerView.setNestedScrollingEnabled(false);
        HomeAdeptar homeAdeptar = new HomeAdeptar(homeActivity, menuDataList);
        // The adapter reports a position, which is looked up in the same list, so the order of the
        // adds above is also the order of the tiles.
        homeAdeptar.setClickListener(position -> menuClick(menuDataList.get(position)));
        menu_RecyclerView.setAdapter(homeAdeptar);
    }

    private void menuClick(MenuData menuData) {
        // The menu index holds either a HomeActivity frame code or MENU_MARKETING.
        int screen = menuData.getMenuIndex();
        switch (screen) {
            case MENU_MARKETING:
                // Marketing starts its own activity, so checkBackStatus is left as it is.
                startActivity(new Intent(homeActivity, MarketingAndPromotions.class));
                break;
            case HomeActivity.FRAME_BILLING_LIST:
                // Billing opens on the first billing mode switched on in the settings.
                checkBackStatus = 0;
                // Billing skips openFrame: the host picks the frame, and the back flag is reset
                // here.
                homeActivity.changeFrameCallback(homeActivity.defaultBillingFrame(), 1);
                break;
            case HomeActivity.FRAME_BILLS:
                // HomeActivity.defaultInvoiceOpen is reset to 0 each time the bills are opened
                // from the dashboard.
                HomeActivity.defaultInvoiceOpen = 0;
                openFrame(screen);
                break;
            default:
                openFrame(screen);
                break;
        }
    }

    /**
     * Opens a frame from the dashboard. Frames whose back button can lead back here get
     * checkBackStatus 1; the others keep their menu button.
     */
    private void openFrame(int screen) {
        // For example, FRAME_REPORTS sets 1, while FRAME_COINS, FRAME_REFER_EARN and
        // FRAME_TUTORIALS fall to default and set 0.
        switch (screen) {
            case HomeActivity.FRAME_BILLS:
            case HomeActivity.FRAME_SALES_RETURN:
            case HomeActivity.FRAME_SUBSCRIPTION:
            case HomeActivity.FRAME_CUSTOMERS:
            case HomeActivity.FRAME_PRODUCTS:
            case HomeActivity.FRAME_ONLINE_STORE:
            case HomeActivity.FRAME_STORE_SETTINGS:
            case HomeActivity.FRAME_REPORTS:
            case HomeActivity.FRAME_SUPPORT:
                checkBackStatus = 1;
                break;
            default:
                checkBackStatus = 0;
                break;
        }
        // The flag is set before the frame switch, so the new frame can read it as soon as it is
        // created.
        homeActivity.changeFrameCallback(screen, 1);
    }

    /**
     * Today's sale and bill count, and whether the store is on its free trial. Without network the
     * tiles keep their zeros.
     */
    private void todayReportAndTrial() {
        // Offline, no request is made and the tiles keep their zeros.
        if (!CommonFunctions.isNetworkAvailable(homeActivity)) {
            return;
        }
        // The token goes in the Authorization-style value "Token <token>", the same form as the
        // banner request.
        apiInterface.checkTodayReportAndTrial("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment has left its activity; getString and the
                // views need it attached, so such replies are dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        // The body can be read only once, so it is kept in result for logging and
                        // parsing.
                        String result = response.body().string();
                        CommonFunctions.isLogPrintValue("homeReport", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Any code other than "200" leaves the tiles as they were.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            // today_sale may come as a number or wrapped in an object of the same
                            // name, as the reports summary sends it.
                            String todaySale;
                            // optJSONObject returns null unless the value is an object:
                            // {"today_sale": 1500} goes to the else branch, while {"today_sale":
                            // {"today_sale": 1500}} reads the inner 1500.
                            JSONObject todaySaleObject = jsonObject.optJSONObject("today_sale");
                            if (todaySaleObject != null) {
                                todaySale = CommonFunctions.isTagExists(todaySaleObject, "today_sale");
                            } else {
                                todaySale = CommonFunctions.isTagExists(jsonObject, "today_sale");
                            }
                            todaySale_TextView.setText(String.format("%s%s", rs,
                                    CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyIntValue(todaySale))));
                            todayInvoice_TextView.setText(getString(R.string.str_todays_bills,
                                    CommonFunctions.checkisEmptyIntValue(CommonFunctions.isTagExists(jsonObject, "today_invoice"))));

                            String trial = CommonFunctions.isTagExists(jsonObject, "trial");
                            // The flag counts as on only for "true" in any case or "1"; for
                            // example "false", "0" or a missing flag hides the notice.
                            if (trial.equalsIgnoreCase("true") || trial.equals("1")) {
                                String daysLeft = CommonFunctions.isTagExists(jsonObject, "trial_days_left");
                                // With trial_days_left "5", the days-left string is formatted with
                                // 5; without it, the generic active-trial text is shown.
                                trial_TextView.setText(daysLeft.isEmpty() ? getString(R.string.str_trial_active)
                                        : getString(R.string.str_trial_days_left, daysLeft));
                                trial_TextView.setVisibility(View.VISIBLE);
                            } else {
                                trial_TextView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are logged, and whatever the tiles already showed stays.
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request is only logged; the dashboard keeps its placeholders.
                CommonFunctions.isLogPrintValue("homeReport", "" + t.getMessage());
            }
        });
    }

    private void bannerViews() {
        banner_ViewPager = rootView.findViewById(R.id.banner_ViewPager_ID);
        // Hidden until a reply brings at least one banner.
        banner_ViewPager.setVisibility(View.GONE);
        // The pager gets an adapter on the still-empty list, so it has an adapter before any data
        // arrives.
        banner_ViewPager.setAdapter(new HomeScreenViewPagerAdapter(homeActivity, bannerDataList));
        bannerRunnable = () -> {
            int count = bannerDataList.size();
            // Nothing moves with 0 or 1 banner. With 3 banners on index 2, (2 + 1) % 3 = 0 wraps
            // back to the first.
            if (count > 1) {
                banner_ViewPager.setCurrentItem((banner_ViewPager.getCurrentItem() + 1) % count, true);
            }
            // Reposts even when nothing moved, so the chain keeps ticking until it is removed.
            bannerHandler.postDelayed(bannerRunnable, BANNER_SLIDE_MS);
        };
    }

    /**
     * Banners under "banner" in the reply, each with an image and the screen a tap leads to; the
     * pager stays hidden when there are none.
     */
    private void bannerRequest() {
        // Offline, the pager stays hidden.
        if (!CommonFunctions.isNetworkAvailable(homeActivity)) {
            return;
        }
        apiInterface.getBannerImages("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Replies that arrive after the fragment has detached are ignored before any view
                // is touched.
                if (!isAdded()) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            JSONArray bannerArray = jsonObject.optJSONArray("banner");
                            // Clearing before the refill makes a later reply replace the banners
                            // instead of adding to them.
                            bannerDataList.clear();
                            if (bannerArray != null) {
                                Gson gson = new Gson();
                                for (int i = 0; i < bannerArray.length(); i++) {
                                    BannerData bannerData = gson.fromJson(bannerArray.getJSONObject(i).toString(), BannerData.class);
                                    // Entries that Gson cannot map, or that have no image, are
                                    // left out, so they never show as blank pages.
                                    if (bannerData != null && !CommonFunctions.checkString(bannerData.getImage()).isEmpty()) {
                                        bannerDataList.add(bannerData);
                                    }
                                }
                            }
                            // A new adapter over the refreshed list rebuilds the pages from the
                            // current data.
                            banner_ViewPager.setAdapter(new HomeScreenViewPagerAdapter(homeActivity, bannerDataList));
                            banner_ViewPager.setVisibility(bannerDataList.isEmpty() ? View.GONE : View.VISIBLE);
                            // Any pending tick is removed before a new one is posted, so only one
                            // chain runs; two chains would slide twice per period.
                            bannerHandler.removeCallbacks(bannerRunnable);
                            // A single banner is shown without sliding.
                            if (bannerDataList.size() > 1) {
                                bannerHandler.postDelayed(bannerRunnable, BANNER_SLIDE_MS);
                            }
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.isLogPrintValue("bannerImages", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the slide chain so it does not keep changing the pager after this fragment's view
        // is gone.
        bannerHandler.removeCallbacks(bannerRunnable);
    }
}
