package com.app.pogo91;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.OurAlertBoxDialog;
import com.app.backgroundService.TimeService;
import com.app.beans.User;
import com.app.common.Pref;
import com.app.fragment.CoinPackage.CoinFragment;
import com.app.fragment.CustomerSupportFragment;
import com.app.fragment.FAQFragment;
import com.app.fragment.FragmentCustomer;
import com.app.fragment.SubscriptionPack.SubscriptionFragment;
import com.app.fragment.drawer_menu.ReportsFragment;
import com.app.fragment.drawer_menu.adapter.DrawerMenuAdapter;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.fragment.product_add.ProductSearchFragment;
import com.app.fragment.refer.EarnRewardFragment;
import com.app.fragment.store_settings.StoreFragment;
import com.app.fragment.subscriptionPlans.SubscriptionPlanFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomePackage.BarcodeFragment;
import com.app.pogo91.HomePackage.BillingFragment;
import com.app.pogo91.HomePackage.CameraBarcodeFragment;
import com.app.pogo91.HomePackage.SaleRegisterFragment;
import com.app.pogo91.NotificationPackage.NotificationFragment;
import com.app.pogo91.billing.TableManagemetPackage.TableList.TableMainFragment;
import com.app.pogo91.credits.CreditsFragment;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.invoiceHistory.FragmentHoldInvoice;
import com.app.pogo91.marketing.MarketingAndPromotions;
import com.app.pogo91.tutorials.FragmentTutorial;
import com.app.room.BillingDatabaseHandler;
import com.app.room.model.BillingInvoiceTotal;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.UserPreferences;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen that hosts every frame of the app in R.id.frame_container, with the navigation
 * drawer on the left and the billing-mode tabs in the bottom bar. Frames are picked by the screen
 * codes shared by changeFrame/changeFrameCallback and the "notificationScreenID" and "result"
 * extras: 0 bills, 2 subscription, 3 customers, 12 home, 13 list billing, 14 table billing, 15
 * tutorials, 16 sale register, 17 categories, 18 product database, 19 refer and earn, 21 external
 * scanner billing, 22 camera billing, 23 rewards history, 24 coins, 25 rate the app, 26 products
 * and stock, 27 online store, 28 store settings, 29 reports.
 */
public class HomeActivity extends BaseProductActivity implements PaymentResultListener {

    /** Set when product data changed, so that the billing list is built again. */
    public static boolean changedSettings = false;
    /**
     * Tab the bills screen opens on: 0 completed, 1 hold, 2 offline.
     */
    public static int defaultInvoiceOpen = 0;
    /**
     * Set to 2 after an invoice was cancelled, so the bills screen rebuilds when it comes back;
     * cleared here once the frames have resumed.
     */
    public static int isInvoiceCancel = 0;

    /**
     * Codes 0 to 29 are also sent in "result" and "notificationScreenID" extras, so changing a
     * value changes where those intents land.
     */
    public static final int FRAME_BILLS = 0;
    public static final int FRAME_SUBSCRIPTION = 2;
    public static final int FRAME_CUSTOMERS = 3;
    public static final int FRAME_HOME = 12;
    public static final int FRAME_BILLING_LIST = 13;
    public static final int FRAME_BILLING_TABLE = 14;
    public static final int FRAME_TUTORIALS = 15;
    public static final int FRAME_SALE_REGISTER = 16;
    public static final int FRAME_CATEGORIES = 17;
    public static final int FRAME_MASTER_PRODUCTS = 18;
    public static final int FRAME_REFER_EARN = 19;
    public static final int FRAME_BILLING_BARCODE = 21;
    public static final int FRAME_BILLING_CAMERA = 22;
    public static final int FRAME_REWARDS_HISTORY = 23;
    public static final int FRAME_COINS = 24;
    public static final int FRAME_RATE_APP = 25;
    public static final int FRAME_PRODUCTS = 26;
    public static final int FRAME_ONLINE_STORE = 27;
    public static final int FRAME_STORE_SETTINGS = 28;
    public static final int FRAME_REPORTS = 29;
    /*
     * Frames opened only from the drawer, its header or the home grid. They have no code in the
     * notification and deep links, so these codes are this screen's own.
     */
    public static final int FRAME_NOTIFICATION = 30;
    public static final int FRAME_FAQ = 31;
    public static final int FRAME_SUPPORT = 32;
    public static final int FRAME_CREDITS = 33;
    public static final int FRAME_PRODUCT_DATABASE = 34;
    public static final int FRAME_SALES_RETURN = 35;
    /** The older add-on packs paid with coins (SubscriptionPack), opened from the plans screen. */
    public static final int FRAME_ADD_ONS = 36;

    /**
     * PayU returns its result to the activity that started it under this request code.
     */
    public static final int PAYU_REQUEST_CODE = 100;
    /**
     * Codes from the activity result registry (fragment requests) start here; lower codes were
     * started through this activity and are handed on to the current frame.
     */
    private static final int REGISTRY_REQUEST_CODE_START = 0x00010000;
    /**
     * Holds the last version the server accepted. appVersionUpdate sends nothing while it matches
     * BuildConfig.VERSION_NAME.
     */
    private static final String APP_VERSION_SENT_PREF = "app_version_sent";
    /**
     * Drawer title used when the current frame has no row of its own, home included.
     */
    private static final String HOME_TITLE = "Home";

    // Drawer rows, in the order of the title and icon arrays. The adapter draws a divider after
    // rows 1, 3, 6, 8, 11 and 14, which closes each group below.
    private static final int ROW_BILLING = 0;
    private static final int ROW_BILLS = 1;
    private static final int ROW_PRODUCTS = 2;
    private static final int ROW_PRODUCT_DATABASE = 3;
    private static final int ROW_CUSTOMERS = 4;
    private static final int ROW_REPORTS = 5;
    private static final int ROW_ONLINE_STORE = 6;
    private static final int ROW_MARKETING = 7;
    private static final int ROW_REFER_EARN = 8;
    private static final int ROW_SUBSCRIPTION = 9;
    private static final int ROW_COINS = 10;
    private static final int ROW_CREDITS = 11;
    private static final int ROW_TUTORIALS = 12;
    private static final int ROW_FAQ = 13;
    private static final int ROW_SUPPORT = 14;
    private static final int ROW_NOTIFICATION = 15;
    private static final int ROW_SETTINGS = 16;

    public LinearLayout bottomNavBar_LinearLayout;
    private DrawerLayout drawerLayout;
    private RecyclerView drawerMenu_RecyclerView;
    private DrawerMenuAdapter drawerMenuAdapter;
    private LinearLayout homeTab, listTab, cameraTab, barcodeTab, tableTab, saleRegisterTab;
    private Activity mActivity;
    private User user;
    private ApiInterface apiInterface;
    /**
     * -1 until the first frame is shown. Because no code is negative, the first tab tap always
     * opens a frame.
     */
    private int currentFrame = -1;
    /**
     * Extras of the intent that opened the current frame, handed to the frame built next and then
     * cleared: "OptionSelect" for the products frame and "featurePage" for the online store.
     */
    private int pendingOptionSelect = 0;
    private String pendingOpenScreen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mActivity = this;
        user = SharedPref.getUser(mActivity);
        // A start from the splash skips the login screens, so the session values are read back
        // from the stored user and invoice preferences.
        if (CommonFunctions.checkString(ConfigConstants.token).isEmpty()) {
            ConfigConstants.token = user.getToken();
        }
        if (CommonFunctions.checkString(ConfigConstants.invoice_id).isEmpty()) {
            ConfigConstants.invoice_id = UserPreferences.getInstance(mActivity).getData(UserPreferences.invoiceId);
        }
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // The shared action bar stays hidden, because every frame draws its own header; its views
        // are still bound since frames change ivActionBar.
        mappedViewsAndSetData(getString(R.string.app_name), ContextCompat.getColor(mActivity, R.color.white),
                ContextCompat.getColor(mActivity, R.color.colorPrimary), R.drawable.ic_menu, true, 0, false);
        if (layoutActionBar != null) {
            layoutActionBar.setVisibility(View.GONE);
        }
        if (ivActionBar != null) {
            ivActionBar.setOnClickListener(v -> drawerMenu());
        }
        initViews();
        navigationDrawer();
        setBottomTabs();

        if (savedInstanceState != null) {
            // The fragment manager has already put the last frame back.
            currentFrame = savedInstanceState.getInt("currentFrame", FRAME_HOME);
            updateSelection();
        } else {
            // The intent is read only on a fresh start. After recreation it is not replayed, so a
            // notification's frame does not replace the restored one.
            openFromIntent(getIntent());
        }

        // These run on every creation, recreation included. The version call skips itself once the
        // version was accepted.
        startInvoiceUploadService();
        trialStatusRequest();
        sendFcmTokenToServer();
        appVersionUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see this intent's extras, not those of the first launch.
        setIntent(intent);
        openFromIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The frame code is restored in onCreate to mark the right tab and drawer row.
        outState.putInt("currentFrame", currentFrame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bottomNavBar_LinearLayout == null) {
            // onCreate left early for a store that is not logged in.
            return;
        }
        // Runs before the tabs are set. It may move to the bills frame for a bill put on hold from
        // the checkout.
        checkBillingFlags();
        // Product data changed in a sync: the billing frames reload their list when they resume,
        // which happens right after this.
        if (changedSettings) {
            changedSettings = false;
            // changedSettings only passes the change on as isProductCartChange, which the billing
            // frames read.
            ConfigConstants.isProductCartChange = true;
        }
        // The billing tabs may have been switched in the invoice settings.
        setBottomTabs();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The frames have resumed by now, so the bills screen has already seen a cancelled
        // invoice and rebuilt itself.
        isInvoiceCancel = 0;
    }

    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerMenu_RecyclerView = findViewById(R.id.drawerMenu_RecyclerView_ID);
        drawerMenu_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        bottomNavBar_LinearLayout = findViewById(R.id.bottomNavBar_LinearLayout_ID);

        homeTab = findViewById(R.id.homeTab_LinearLayout_ID);
        listTab = findViewById(R.id.listTab_LinearLayout_ID);
        cameraTab = findViewById(R.id.cameraTab_LinearLayout_ID);
        barcodeTab = findViewById(R.id.barcodeTab_LinearLayout_ID);
        tableTab = findViewById(R.id.tableTab_LinearLayout_ID);
        saleRegisterTab = findViewById(R.id.saleRegisterTab_LinearLayout_ID);

        homeTab.setOnClickListener(v -> bottomTabClick(FRAME_HOME));
        listTab.setOnClickListener(v -> bottomTabClick(FRAME_BILLING_LIST));
        cameraTab.setOnClickListener(v -> bottomTabClick(FRAME_BILLING_CAMERA));
        barcodeTab.setOnClickListener(v -> bottomTabClick(FRAME_BILLING_BARCODE));
        tableTab.setOnClickListener(v -> bottomTabClick(FRAME_BILLING_TABLE));
        saleRegisterTab.setOnClickListener(v -> bottomTabClick(FRAME_SALE_REGISTER));
    }

    private void bottomTabClick(int screen) {
        // A tap on the tab already shown does nothing, so a bill being searched keeps its state.
        if (screen == currentFrame) {
            return;
        }
        HomeFragment.checkBackStatus = 0;
        changeFrame(screen, 1);
    }

    /**
     * Shows one billing tab per mode switched on in the invoice settings. If every mode is off, the
     * list tab is shown, which is the rule the invoice settings apply as well.
     */
    private void setBottomTabs() {
        boolean list = Pref.getBoolean(mActivity, ConfigConstants.LISTMENU_PREF),
                camera = Pref.getBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF),
                barcode = Pref.getBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF),
                table = Pref.getBoolean(mActivity, ConfigConstants.TABLEMENU_PREF),
                saleRegister = Pref.getBoolean(mActivity, ConfigConstants.SALEREGISTERMENU_PREF);
        if (!list && !camera && !barcode && !table && !saleRegister) {
            list = true;
        }
        listTab.setVisibility(list ? View.VISIBLE : View.GONE);
        cameraTab.setVisibility(camera ? View.VISIBLE : View.GONE);
        barcodeTab.setVisibility(barcode ? View.VISIBLE : View.GONE);
        tableTab.setVisibility(table ? View.VISIBLE : View.GONE);
        saleRegisterTab.setVisibility(saleRegister ? View.VISIBLE : View.GONE);
    }

    /**
     * The first billing mode switched on, in the tab order; list billing when none is on.
     */
    public int defaultBillingFrame() {
        if (Pref.getBoolean(mActivity, ConfigConstants.LISTMENU_PREF)) {
            return FRAME_BILLING_LIST;
        } else if (Pref.getBoolean(mActivity, ConfigConstants.CAMERAMENU_PREF)) {
            return FRAME_BILLING_CAMERA;
        } else if (Pref.getBoolean(mActivity, ConfigConstants.BARCODEMENU_PREF)) {
            return FRAME_BILLING_BARCODE;
        } else if (Pref.getBoolean(mActivity, ConfigConstants.TABLEMENU_PREF)) {
            return FRAME_BILLING_TABLE;
        } else if (Pref.getBoolean(mActivity, ConfigConstants.SALEREGISTERMENU_PREF)) {
            return FRAME_SALE_REGISTER;
        }
        // Same fallback as setBottomTabs, so the drawer's billing row never lands on a hidden tab.
        return FRAME_BILLING_LIST;
    }

    /**
     * Opens the frame the intent asks for: "result" (coming back from a finished screen) wins over
     * "notificationScreenID" (notifications and deep links, -1 for none). "mode" turns list
     * billing into camera or scanner billing, "OptionSelect" and "featurePage" are handed to the
     * products and online store frames, and "notificationStr" asks for support, the rate prompt or
     * a link ("OPENBROWSER" with "urlLink").
     */
    private void openFromIntent(Intent intent) {
        int screen = FRAME_HOME;
        String notificationStr = "";
        String urlLink = "";
        if (intent != null) {
            // -1 means no notification screen. Any code of 0 or more is taken, including 0 for
            // bills.
            int notificationScreenID = intent.getIntExtra("notificationScreenID", -1);
            int result = intent.getIntExtra("result", -1);
            String mode = CommonFunctions.checkString(intent.getStringExtra("mode"));
            pendingOptionSelect = intent.getIntExtra("OptionSelect", 0);
            pendingOpenScreen = CommonFunctions.checkString(intent.getStringExtra("featurePage"));
            notificationStr = CommonFunctions.checkString(intent.getStringExtra("notificationStr"));
            urlLink = CommonFunctions.checkString(intent.getStringExtra("urlLink"));
            if (result >= 0) {
                screen = result;
                // Only the checkout's hold-bills button comes back with 0, so the hold tab opens.
                if (result == FRAME_BILLS) {
                    defaultInvoiceOpen = 1;
                }
                HomeFragment.checkBackStatus = 0;
            } else if (notificationScreenID >= 0) {
                screen = notificationScreenID;
                // "mode" only redirects list billing; for other screens it is ignored.
                if (screen == FRAME_BILLING_LIST && mode.equalsIgnoreCase("camera")) {
                    screen = FRAME_BILLING_CAMERA;
                } else if (screen == FRAME_BILLING_LIST && mode.equalsIgnoreCase("barcode")) {
                    screen = FRAME_BILLING_BARCODE;
                }
                HomeFragment.checkBackStatus = 0;
            }
            // "SupportFeedBack" wins over both "result" and "notificationScreenID".
            if (notificationStr.equals("SupportFeedBack")) {
                screen = FRAME_SUPPORT;
            }
        }
        // getFrame reads pendingOptionSelect and pendingOpenScreen, and changeFrame clears them
        // afterwards. The extras therefore reach only this one frame.
        changeFrame(screen, 1);
        // The prompt and the link open after the frame is placed, so they sit over it.
        if (notificationStr.equals("appReview")) {
            rateAppDialog();
        } else if (notificationStr.equals("OPENBROWSER") && !urlLink.isEmpty()) {
            openLink(urlLink);
        }
    }

    /**
     * Shows the frame for screen in the container. mode 1 opens it; mode 2 rebuilds it after the
     * data behind it changed (a bill taken off hold, a table added), so the billing list is loaded
     * again. Either way a new instance replaces the frame shown, also when it is the same screen.
     */
    public void changeFrame(int screen, int mode) {
        // Code 25 has no fragment; getFrame would return null for it.
        if (screen == FRAME_RATE_APP) {
            // The rate prompt sits over the home frame.
            changeFrame(FRAME_HOME, mode);
            rateAppDialog();
            return;
        }
        if (mode == 2) {
            // Mode 2 only sets the reload flag. The frame itself is replaced in both modes.
            ConfigConstants.isProductCartChange = true;
        }
        Fragment fragment = getFrame(screen);
        // For an unknown code nothing changes: currentFrame, the drawer, the tabs and the pending
        // extras stay as they were.
        if (fragment == null) {
            return;
        }
        closeDrawer();
        hideKeyboard(mActivity);
        currentFrame = screen;
        pendingOptionSelect = 0;
        pendingOpenScreen = "";
        // Frames may hide the bottom bar, so every new frame shows it again.
        bottomNavBar_LinearLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, String.valueOf(screen))
                .commitAllowingStateLoss();
        updateSelection();
    }

    /**
     * Called by the frames to move to another frame (mode 1) or to rebuild one (mode 2); see
     * changeFrame.
     */
    public void changeFrameCallback(int screen, int mode) {
        CommonFunctions.isLogPrintValue("changeFrameCallback", screen + " mode " + mode);
        changeFrame(screen, mode);
    }

    /**
     * Builds the fragment of a screen code; null for a code without a frame.
     */
    private Fragment getFrame(int screen) {
        Fragment fragment;
        Bundle bundle;
        switch (screen) {
            case FRAME_BILLS:
                fragment = new FragmentHoldInvoice();
                break;
            case FRAME_SALES_RETURN:
                // The bills screen in sales-return mode: only the completed tab, so it must be 0.
                defaultInvoiceOpen = 0;
                fragment = new FragmentHoldInvoice();
                bundle = new Bundle();
                bundle.putInt("BUNDLE_INVOICE_TYPE_SELECTED", 1);
                fragment.setArguments(bundle);
                break;
            case FRAME_SUBSCRIPTION:
                fragment = new SubscriptionPlanFragment();
                break;
            case FRAME_ADD_ONS:
                fragment = new SubscriptionFragment();
                break;
            case FRAME_CUSTOMERS:
                fragment = FragmentCustomer.newInstance(0);
                break;
            case FRAME_HOME:
                fragment = new HomeFragment();
                break;
            case FRAME_BILLING_LIST:
                fragment = BillingFragment.newInstance(ConfigConstants.ListMode);
                break;
            case FRAME_SALE_REGISTER:
                fragment = new SaleRegisterFragment();
                break;
            case FRAME_BILLING_TABLE:
                fragment = new TableMainFragment();
                break;
            case FRAME_TUTORIALS:
                fragment = new FragmentTutorial();
                break;
            case FRAME_CATEGORIES:
            case FRAME_MASTER_PRODUCTS:
            case FRAME_PRODUCTS:
                // The products frame opens its categories (17) or the product database (2) itself,
                // with its own permission checks.
                int optionSelect = pendingOptionSelect;
                // Categories always pass 17, overriding any "OptionSelect" extra. The product
                // database code passes 2 only when no extra was given. For example, code 18 alone
                // passes 2, and code 26 with no extra passes no arguments.
                if (screen == FRAME_CATEGORIES) {
                    optionSelect = FRAME_CATEGORIES;
                } else if (screen == FRAME_MASTER_PRODUCTS && optionSelect == 0) {
                    optionSelect = 2;
                }
                fragment = new ProductsFragment();
                if (optionSelect != 0) {
                    bundle = new Bundle();
                    bundle.putInt("OptionSelect", optionSelect);
                    fragment.setArguments(bundle);
                }
                break;
            case FRAME_REFER_EARN:
                fragment = EarnRewardFragment.newInstance();
                break;
            case FRAME_REWARDS_HISTORY:
                fragment = EarnRewardFragment.newInstance();
                bundle = new Bundle();
                bundle.putString("OpenScreen", "History");
                fragment.setArguments(bundle);
                break;
            case FRAME_BILLING_BARCODE:
                fragment = new BarcodeFragment();
                break;
            case FRAME_BILLING_CAMERA:
                // CameraBarcodeFragment.newInstance builds a BillingFragment, so the camera frame
                // is made here with the same argument.
                fragment = new CameraBarcodeFragment();
                bundle = new Bundle();
                bundle.putString("SCREEN_TYPE_PARAM", ConfigConstants.MobilebarcodeMode);
                fragment.setArguments(bundle);
                break;
            case FRAME_COINS:
                fragment = new CoinFragment();
                break;
            case FRAME_ONLINE_STORE:
                fragment = new OnlineStoreFragment();
                // An empty "featurePage" opens the online store with no arguments.
                if (!pendingOpenScreen.isEmpty()) {
                    bundle = new Bundle();
                    bundle.putString("OpenScreen", pendingOpenScreen);
                    fragment.setArguments(bundle);
                }
                break;
            case FRAME_STORE_SETTINGS:
                fragment = new StoreFragment();
                break;
            case FRAME_REPORTS:
                fragment = new ReportsFragment();
                break;
            case FRAME_NOTIFICATION:
                fragment = new NotificationFragment();
                break;
            case FRAME_FAQ:
                // Cleared each time the FAQ is opened from here, so a value left by another caller
                // is not seen.
                ConfigConstants.FAQCalledFrom = "";
                fragment = new FAQFragment();
                break;
            case FRAME_SUPPORT:
                fragment = new CustomerSupportFragment();
                break;
            case FRAME_CREDITS:
                fragment = new CreditsFragment();
                break;
            case FRAME_PRODUCT_DATABASE:
                fragment = new ProductSearchFragment();
                break;
            default:
                CommonFunctions.isLogPrintValue("changeFrame", "no frame for " + screen);
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * The frame shown in the container, or null before the first one.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Marks the current frame in the bottom bar and in the drawer.
     */
    private void updateSelection() {
        selectTab(homeTab, currentFrame == FRAME_HOME);
        selectTab(listTab, currentFrame == FRAME_BILLING_LIST);
        selectTab(cameraTab, currentFrame == FRAME_BILLING_CAMERA);
        selectTab(barcodeTab, currentFrame == FRAME_BILLING_BARCODE);
        selectTab(tableTab, currentFrame == FRAME_BILLING_TABLE);
        selectTab(saleRegisterTab, currentFrame == FRAME_SALE_REGISTER);
        // The drawer is rebuilt on every selection, so its bold row follows currentFrame.
        navigationDrawer();
    }

    private void selectTab(LinearLayout tab, boolean selected) {
        int color = ContextCompat.getColor(mActivity, selected ? R.color.colorPrimary : R.color.grey);
        // Only TextView and ImageView children are tinted; other child views keep their colors.
        for (int i = 0; i < tab.getChildCount(); i++) {
            View child = tab.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            }
        }
    }

    /**
     * Opens the navigation drawer.
     */
    public void drawerMenu() {
        hideKeyboard(mActivity);
        // The header shows the store name and logo, which may have changed since it was built.
        if (drawerMenuAdapter != null) {
            drawerMenuAdapter.notifyItemChanged(0);
        }
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Builds (again) the drawer list: the store header and one row per area, with the row of the
     * current frame in bold.
     */
    public void navigationDrawer() {
        // Index order must match the icons array and the ROW_ constants: 17 entries, rows 0 to 16.
        String[] titles = new String[]{
                getString(R.string.str_billing),
                getString(R.string.str_bills),
                getString(R.string.str_productsStock),
                getString(R.string.str_productsDatabase),
                getString(R.string.str_customers),
                getString(R.string.str_Reports),
                getString(R.string.str_online_store),
                getString(R.string.str_marketing_promotions),
                getString(R.string.str_refer_earn),
                getString(R.string.str_SubscriptionPlans),
                getString(R.string.str_Coins),
                getString(R.string.str_Credits),
                getString(R.string.str_Tutorials),
                getString(R.string.str_faq),
                getString(R.string.str_customer_support),
                getString(R.string.str_Notification),
                getString(R.string.settingTitle_str)};
        Integer[] icons = new Integer[]{
                R.drawable.ic_billing_list,
                R.drawable.ic_invoice_banner,
                R.drawable.ic_products_nav,
                R.drawable.db,
                R.drawable.ic_admin,
                R.drawable.ic_stockmanagment,
                R.drawable.ic_launch_online_store,
                R.drawable.ic_promotions,
                R.drawable.ic_refer_n_earn__home_icon,
                R.drawable.ic_subscription,
                R.drawable.ic_coin_added,
                R.drawable.ic_credit_icon,
                R.drawable.ic_info_svg,
                R.drawable.ic_question,
                R.drawable.ic_phone,
                R.drawable.ic_push_icon,
                R.drawable.ic_more_dots};
        // Home and frames without a row give -1, so HOME_TITLE is used.
        int row = drawerRow(currentFrame);
        String currentTitle = row >= 0 ? titles[row] : HOME_TITLE;
        // A new adapter replaces the old one on each rebuild, so drawerMenu notifies only the
        // current instance.
        drawerMenuAdapter = new HomeDrawerMenuAdapter(titles, icons, currentTitle);
        drawerMenuAdapter.posission = row;
        drawerMenu_RecyclerView.setAdapter(drawerMenuAdapter);
    }

    /**
     * The drawer row of a frame, -1 for home and for frames without a row.
     */
    private int drawerRow(int screen) {
        switch (screen) {
            case FRAME_BILLING_LIST:
            case FRAME_BILLING_TABLE:
            case FRAME_SALE_REGISTER:
            case FRAME_BILLING_BARCODE:
            case FRAME_BILLING_CAMERA:
                return ROW_BILLING;
            case FRAME_BILLS:
            case FRAME_SALES_RETURN:
                return ROW_BILLS;
            case FRAME_PRODUCTS:
            case FRAME_CATEGORIES:
            case FRAME_MASTER_PRODUCTS:
                return ROW_PRODUCTS;
            case FRAME_PRODUCT_DATABASE:
                return ROW_PRODUCT_DATABASE;
            case FRAME_CUSTOMERS:
                return ROW_CUSTOMERS;
            case FRAME_REPORTS:
                return ROW_REPORTS;
            case FRAME_ONLINE_STORE:
                return ROW_ONLINE_STORE;
            case FRAME_REFER_EARN:
            case FRAME_REWARDS_HISTORY:
                return ROW_REFER_EARN;
            case FRAME_SUBSCRIPTION:
            case FRAME_ADD_ONS:
                return ROW_SUBSCRIPTION;
            case FRAME_COINS:
                return ROW_COINS;
            case FRAME_CREDITS:
                return ROW_CREDITS;
            case FRAME_TUTORIALS:
                return ROW_TUTORIALS;
            case FRAME_FAQ:
                return ROW_FAQ;
            case FRAME_SUPPORT:
                return ROW_SUPPORT;
            case FRAME_NOTIFICATION:
                return ROW_NOTIFICATION;
            case FRAME_STORE_SETTINGS:
                return ROW_SETTINGS;
            default:
                return -1;
        }
    }

    /**
     * A tap on a drawer row. Frames opened from the drawer show the menu button, not a back arrow.
     */
    private void drawerRowClick(int position) {
        HomeFragment.checkBackStatus = 0;
        switch (position) {
            case ROW_BILLING:
                changeFrame(defaultBillingFrame(), 1);
                break;
            case ROW_BILLS:
                defaultInvoiceOpen = 0;
                changeFrame(FRAME_BILLS, 1);
                break;
            case ROW_PRODUCTS:
                changeFrame(FRAME_PRODUCTS, 1);
                break;
            case ROW_PRODUCT_DATABASE:
                // The product database is checked here as the products frame checks it.
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(mActivity, "ProductManagement_MasterProducts")) {
                    changeFrame(FRAME_PRODUCT_DATABASE, 1);
                } else {
                    // On refusal no frame opens; only the drawer list is rebuilt.
                    navigationDrawer();
                }
                break;
            case ROW_CUSTOMERS:
                changeFrame(FRAME_CUSTOMERS, 1);
                break;
            case ROW_REPORTS:
                changeFrame(FRAME_REPORTS, 1);
                break;
            case ROW_ONLINE_STORE:
                changeFrame(FRAME_ONLINE_STORE, 1);
                break;
            case ROW_MARKETING:
                // Marketing is an activity, not a frame. currentFrame is unchanged, so the rebuilt
                // drawer still marks the frame underneath.
                closeDrawer();
                navigationDrawer();
                startActivity(new Intent(mActivity, MarketingAndPromotions.class));
                break;
            case ROW_REFER_EARN:
                changeFrame(FRAME_REFER_EARN, 1);
                break;
            case ROW_SUBSCRIPTION:
                changeFrame(FRAME_SUBSCRIPTION, 1);
                break;
            case ROW_COINS:
                changeFrame(FRAME_COINS, 1);
                break;
            case ROW_CREDITS:
                changeFrame(FRAME_CREDITS, 1);
                break;
            case ROW_TUTORIALS:
                changeFrame(FRAME_TUTORIALS, 1);
                break;
            case ROW_FAQ:
                changeFrame(FRAME_FAQ, 1);
                break;
            case ROW_SUPPORT:
                changeFrame(FRAME_SUPPORT, 1);
                break;
            case ROW_NOTIFICATION:
                changeFrame(FRAME_NOTIFICATION, 1);
                break;
            case ROW_SETTINGS:
                changeFrame(FRAME_STORE_SETTINGS, 1);
                break;
            default:
                break;
        }
    }

    /**
     * A tap in the drawer header: the home row, the bell, the store details, or the bills submenu.
     */
    private void drawerHeaderClick(String titleName) {
        HomeFragment.checkBackStatus = 0;
        // Header taps arrive as these fixed strings from the adapter. Any other string is ignored.
        switch (titleName) {
            case "HOMEDWAR":
                changeFrame(FRAME_HOME, 1);
                break;
            case "Notification":
                changeFrame(FRAME_NOTIFICATION, 1);
                break;
            case "UserDetails":
                changeFrame(FRAME_STORE_SETTINGS, 1);
                break;
            case "PASTBILLs":
                defaultInvoiceOpen = 0;
                changeFrame(FRAME_BILLS, 1);
                break;
            case "SALESRETURN":
                // defaultInvoiceOpen is not set here, because getFrame sets it to 0 for sales
                // return.
                changeFrame(FRAME_SALES_RETURN, 1);
                break;
            default:
                break;
        }
    }

    /**
     * The drawer's list: rows and header taps are passed to the activity.
     */
    private class HomeDrawerMenuAdapter extends DrawerMenuAdapter {

        HomeDrawerMenuAdapter(String[] titles, Integer[] icons, String currentTitle) {
            super(titles, icons, currentTitle);
        }

        @Override
        protected void onClickData(String title, int position) {
            CommonFunctions.isLogPrintValue("drawerMenu", title + " " + position);
            drawerRowClick(position);
        }

        @Override
        protected void onHeaderClickData(String titleName) {
            drawerHeaderClick(titleName);
        }
    }

    /**
     * Flags left by the checkout and the bill popup for this screen, which resets them: hold the
     * current bill, cancel it, or show the bills on hold.
     */
    private void checkBillingFlags() {
        try {
            // Each flag is cleared before its work runs, so a failing step is not repeated on
            // every resume.
            if (ConfigConstants.isHoldClick) {
                ConfigConstants.isHoldClick = false;
                BillingDatabaseHandler billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
                BillingInvoiceTotal invoiceTotal = billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id);
                // An empty bill is not put on hold.
                if (invoiceTotal != null && invoiceTotal.getTotal_quantity() > 0) {
                    billingDatabaseHandler.addHoldInvoice();
                }
                ConfigConstants.isProductCartChange = true;
            }
            if (ConfigConstants.isCancel) {
                ConfigConstants.isCancel = false;
                // Removes the bill under the current invoice id.
                new BillingDatabaseHandler(mActivity).deleteSingleInvoice(ConfigConstants.invoice_id);
                ConfigConstants.isProductCartChange = true;
            }
            if (ConfigConstants.isViewClick) {
                ConfigConstants.isViewClick = false;
                // Set by the checkout when it closed itself to show the bills on hold.
                if (ConfigConstants.isHoldListCalledFormCheckOut) {
                    ConfigConstants.isHoldListCalledFormCheckOut = false;
                    defaultInvoiceOpen = 1;
                    HomeFragment.checkBackStatus = 0;
                    changeFrame(FRAME_BILLS, 1);
                }
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then a page inside the frame, then returns to home. Only
        // home leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        Fragment fragment = getCurrentFragment();
        // The products frame opens its screens in its own container with a back stack.
        if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getChildFragmentManager().popBackStack();
            // popBackStack runs later, so the count still includes the entry being popped. A count
            // of 1 means the frame's own page is next.
            if (fragment.getChildFragmentManager().getBackStackEntryCount() <= 1) {
                bottomNavBar_LinearLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Any frame other than home goes back to home instead of closing the activity.
        if (currentFrame != FRAME_HOME) {
            HomeFragment.checkBackStatus = 0;
            changeFrame(FRAME_HOME, 1);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Razorpay answers the activity that opened its checkout; the frame that started the payment
     * (coins, credits) and its pages get the answer.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        CommonFunctions.isLogPrintValue("RazorPaySuccess", razorpayPaymentID);
        // Each listener runs in its own try, so one that throws does not keep the answer from the
        // others.
        for (PaymentResultListener listener : paymentListeners()) {
            try {
                listener.onPaymentSuccess(razorpayPaymentID);
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        CommonFunctions.isLogPrintValue("RazorPayError", code + " " + response);
        for (PaymentResultListener listener : paymentListeners()) {
            try {
                listener.onPaymentError(code, response);
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        }
    }

    /**
     * The current frame and the pages inside it that take Razorpay answers.
     */
    private List<PaymentResultListener> paymentListeners() {
        List<PaymentResultListener> listeners = new ArrayList<>();
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof PaymentResultListener) {
                listeners.add((PaymentResultListener) fragment);
            }
            // Child fragments are read only while the frame is added, because the child manager is
            // tied to an attached frame.
            if (fragment.isAdded()) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof PaymentResultListener && child.isAdded()) {
                        listeners.add((PaymentResultListener) child);
                    }
                }
            }
        }
        return listeners;
    }

    /**
     * Results of screens started through this activity (PayU under PAYU_REQUEST_CODE, product
     * screens started by the product database) go to the current frame. Requests a fragment made
     * itself are answered to it by the fragment manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes of 0x10000 (65536) and up were handed to their fragment by super. PayU's 100 is
        // below that, so it goes on to the frame.
        if (requestCode >= REGISTRY_REQUEST_CODE_START) {
            return;
        }
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            // The answer goes to whatever frame is shown now. If the frame changed while the other
            // screen was open, the new frame receives it.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the service that uploads the bills made offline; it keeps polling on its own.
     */
    private void startInvoiceUploadService() {
        try {
            // startService can throw, for example when the app is not in the foreground on newer
            // Android. That failure is only logged.
            startService(new Intent(mActivity, TimeService.class));
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    /**
     * Asks the server whether the store is on its free trial and keeps the answer in the Trial
     * preference. A failed request leaves the stored value as it is.
     */
    private void trialStatusRequest() {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            return;
        }
        apiInterface.getTrailStatus("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        CommonFunctions.isLogPrintValue("trialStatus", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The server's "code" is compared as text, so only "200" counts.
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            String trial = CommonFunctions.isTagExists(jsonObject, "trial");
                            Pref.putBoolean(mActivity, ConfigConstants.Trial,
                                    trial.equalsIgnoreCase("true") || trial.equals("1"));
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.isLogPrintValue("trialStatus", "" + t.getMessage());
            }
        });
    }

    /**
     * Sends the push token stored by the messaging service, so the store gets its notifications.
     */
    private void sendFcmTokenToServer() {
        String fcmToken = Pref.getString(mActivity, ConfigConstants.FIREBASE_TOKEN);
        // With no stored token, or offline, nothing is sent until the next creation of this
        // screen.
        if (fcmToken.isEmpty() || !CommonFunctions.isNetworkAvailable(mActivity)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", fcmToken);
        hashMap.put("device_id", CommonFunctions.checkString(ConfigConstants.deviceID));
        hashMap.put("device_type", "android");
        apiInterface.sendFcmTokenToServer("Token " + user.getToken(), hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        CommonFunctions.isLogPrintValue("fcmToken", response.body().string());
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.isLogPrintValue("fcmToken", "" + t.getMessage());
            }
        });
    }

    /**
     * Tells the server which app version the store runs, once per version.
     */
    private void appVersionUpdate() {
        final String version = BuildConfig.VERSION_NAME;
        // The version is stored only after a "200" answer, so a failed or refused call is tried
        // again on the next creation.
        if (version.equals(Pref.getString(mActivity, APP_VERSION_SENT_PREF)) || !CommonFunctions.isNetworkAvailable(mActivity)) {
            return;
        }
        apiInterface.versionUpdate("Token " + user.getToken(), version).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            Pref.putString(mActivity, APP_VERSION_SENT_PREF, version);
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.isLogPrintValue("versionUpdate", "" + t.getMessage());
            }
        });
    }

    /**
     * Asks the user to rate the app; "rate now" opens the app's store page.
     */
    public void rateAppDialog() {
        try {
            OurAlertBoxDialog ourAlertBoxDialog = new OurAlertBoxDialog(mActivity) {
                @Override
                protected void onClick(boolean isConfirm) {
                    if (isConfirm) {
                        dismiss();
                        openStorePage();
                    }
                }
            };
            ourAlertBoxDialog.rateAppDialog(getString(R.string.str_rate_app_title), getString(R.string.str_rate_app_message),
                    getString(R.string.str_rate_now), getString(R.string.btn_not_now));
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    private void openStorePage() {
        try {
            // The market scheme opens the store app. Without one, the web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            openLink("https://play.google.com/store/apps/details?id=" + getPackageName());
        }
    }

    private void openLink(String url) {
        try {
            // A link no app can open, or a malformed one, is only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }
}
