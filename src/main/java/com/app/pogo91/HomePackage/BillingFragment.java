/*
 * Runs the billing screen. It lists products from the local billing database in a paged
 * RecyclerView, searches them by text or barcode, adds them to the current invoice and keeps a
 * bottom bar with cart count and subtotal. setData and setScrollingData start a
 * BillingLoaderCallback query whose results fill mainProductList, the list BillingScreenAdapter
 * draws. resetData clears that list and starts the query again, or starts GettingProduct instead.
 * Adapter callbacks open edit and add-stock dialogs, which send changes through
 * updateProductMethod or updateStockApiRequest and then patch the in-memory rows. The paging
 * fields count, isLoading and isScrolling, and the dialog view fields, are shared by all of these
 * paths.
 */
package com.app.pogo91.HomePackage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BillingScreenAdapter;
import com.app.alertdialog.MultiPriceStock;
import com.app.beans.CustomeProduct;
import com.app.beans.ProductTaxBeans;
import com.app.beans.User;
import com.app.beans.product.CustomPriceStock;
import com.app.beans.product.CustomVariant;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.FragmentProducts;
import com.app.fragment.grn_module.GRNCartActivity;
import com.app.fragment.grn_module.adapter.BillingListSpinnerAdapter;
import com.app.fragment.grn_module.adapter.TaxCustomListSpinnerAdapter;
import com.app.fragment.grn_module.adapter.TaxListSpinnerAdapter;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.productPackage.AddProductBottomSheet;
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetPositionListener;
import com.app.pogo91.BillingCartActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.AddProductFromBulkActivity;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.pogo91.storesetting.InvoiceSettingActivity;
import com.app.room.BillingDatabaseHandler;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.BillingSearchProductList;
import com.app.room.join.CheckoutBillingProductList;
import com.app.room.model.BillingInvoiceTotal;
import com.app.thread.BillingLoaderCallback;
import com.app.thread.ProductObserver;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click handler, an Observer of ProductObserver, the GetPositionListener
 * the adapter calls back into, and the Retrofit Callback for the stock (GRN) request that
 * updateStockApiRequest enqueues with this.
 */
public class BillingFragment extends Fragment implements View.OnClickListener, Observer, GetPositionListener, Callback<ResponseBody> {
    /**
     * Request code passed with the camera permission request in showScanPermissionDialog.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 123;
    /**
     * Backing list handed by reference to BillingScreenAdapter, so every change here must be
     * followed by an adapter notify call. Each refill clears it first. GettingProduct adds to it
     * from its background thread and notifies the adapter only in onPostExecute.
     */
    private final ArrayList<Object> mainProductList = new ArrayList<>();
    private HomeActivity homeActivity;
    /**
     * Set to ConfigConstants.ListMode by tabLayoutOnSelected and passed as the "billingMode" extra
     * to the cart and checkout screens.
     */
    private String billingMode = "";
    private RecyclerView recyclerView;
    private BillingScreenAdapter billingScreenAdapter;
    private TextView nolist;
    private User user;
    /**
     * Read only through isSelectedModeType. It changes the loader's flag argument and which branch
     * setupProductsFromDB takes. In this class it is only ever assigned false.
     */
    private boolean isSelectedMode = false;
    private Context context;
    /**
     * Percentage string of the last tax picked in setTaxAdapter's spinner listener. The add-stock
     * watchers replace null or empty with "0" before passing it to calculateTax.
     */
    private String taxperCentage = "0";
    private ApiInterface apiInterface;
    /**
     * Paging offset given to BillingLoaderCallback. The scroll listener sets it to the adapter's
     * item count before loading the next page, and a new search or resetData sets it back to zero.
     */
    private int count;
    private ProductDatabaseHandler productDatabaseHandler;
    /**
     * Id of the tax chosen in the open dialog's spinner. A value of 0 is sent as an empty tax_id
     * in both the edit map and the stock JSON.
     */
    private int taxspinnerId = 0;
    private AlertDialog.Builder builderdialog;
    private BillingSearchProductList billingSearchProductList;
    /**
     * Quantity times cost from the add-stock dialog. It is the base for calculateTax and is sent
     * as both sub_total and final_amount.
     */
    private double finalCost = 0.00;
    /**
     * Half of the last tax computed by calculateTax. It is sent as both the CGST and the SGST
     * amount.
     */
    private double taxCgstSgst = 0.00;
    private EditText edtHsn_EditText;
    private EditText edt_cost, edt_selling_price, edt_mrp;
    /**
     * Expiry date picked in showDatePickerDialog, in year-month-day form without zero padding. It
     * is sent as expiry_date in the stock JSON.
     */
    private String date = "";
    /**
     * Guards setScrollingData so that only one page query starts until the previous one's callback
     * clears it.
     */
    private boolean isScrolling;
    private TextView add_stock_edit_txt;
    private EditText addNewStock;
    private TextView txtTax;
    private String taxType = "";
    private RelativeLayout layoutBottomBar;
    private Spinner tax_spinner;
    private TextView total_textView, txt_cart_count;
    private RelativeLayout lin_btn_add, relSearchProduct;
    private ProgressDialog progressDialog;
    private BillingLoaderCallback productLoaderCallbacks;
    /**
     * Price id of the price stock whose edit dialog was opened last. It is sent as price_stock_id.
     * The Object overload of showAddProductDialog sends nothing while this is empty or "0".
     */
    private String priceStockId = "";
    private Date dateTime1;
    /**
     * Paging gate for the scroll listener. It is set true when a page load starts or a full list
     * is shown, and cleared by isLastVisible.
     */
    private boolean isLoading;
    private View view;
    private LinearLayout searchLayout;
    private AppCompatActivity mActivity;
    private BillingDatabaseHandler billingDatabaseHandler;
    /**
     * Row currently shown in the add-stock dialog. createJsonforProduct reads this field rather
     * than taking the row as a parameter.
     */
    private BillingProductList billingProductList;
    private String rs = "";
    private ImageView img_more_option, img_close;
    private TextView txt_no_data_found;
    /**
     * Trimmed search text. Scroll paging passes it to setScrollingData so later pages use the same
     * filter.
     */
    private String search = "";
    private LinearLayout loadingInView_LinearLayout;
    private EditText edt_barcode;
    private CustomSwitch switch_trackinventory, switch_allow_below;
    protected Handler handler = new Handler();
    private EditText searchProductEditText;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private String headerTitle = "", fullDescriptionTxt = "";
    private boolean isEditPriceAdapter = false;
    /**
     * Becomes true once any non-empty page arrives and is never set back to false.
     * setupProductsFromDB uses it to tell "no products at all" from "no more results".
     */
    private boolean checkProductCount;

    /**
     * Creates the fragment with the given value stored in its arguments under "SCREEN_TYPE_PARAM".
     */
    public static BillingFragment newInstance(String param1) {
        BillingFragment fragment = new BillingFragment();
        Bundle args = new Bundle();
        args.putString("SCREEN_TYPE_PARAM", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout and wires the screen. The calls run in order because each step uses
     * views found by an earlier one: headerSearchMethod finds the search views, mappedAllViews
     * creates the recycler and adapter, and bottomLayout finds the bottom bar. The scroll listener
     * and tabLayoutOnSelected rely on all three. The first page is not loaded here; onResume loads
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_billing, container, false);
        // Assumes the host activity is a HomeActivity. Any other host throws a ClassCastException
        // here.
        mActivity = homeActivity = (HomeActivity) getActivity();
        setFirebaseConfig();
        // Setting this flag makes the first onResume call resetData, which loads the first page of
        // products.
        ConfigConstants.isProductCartChange = true;
        rs = getString(R.string.str_rs);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(mActivity);
        productDatabaseHandler = new ProductDatabaseHandler(mActivity);
        ((LinearLayout) view.findViewById(R.id.lin_cart)).setOnClickListener(this);
        ((ConstraintLayout) view.findViewById(R.id.cart_ConstraintLayout_ID)).setOnClickListener(this);
        // The loading indicator stays visible until the first query result or scroll event hides
        // it.
        loadingInView_LinearLayout = (LinearLayout) view.findViewById(R.id.loadingInView_LinearLayout_ID);
        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        txt_no_data_found = (TextView) view.findViewById(R.id.btn_product_add);
        billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
        // Registers for product change notifications. Each notification reaches update(), which
        // reloads the list.
        ProductObserver.getInstance().addObserver(this);
        // Suffix with the tax type, appended to price titles in the edit and add-stock dialogs.
        taxType = "\n(" + CommonFunctions.taxTypeMethod(mActivity) + ")";
        callSetTax();
        headerSearchMethod();
        mappedAllViews(view);
        bottomLayout();
        ImageView searchIcon = (ImageView) view.findViewById(R.id.searchIcon_Img_ID);
        // context was stored in onAttach, which runs before onCreateView, so it is set by this
        // point.
        searchIcon.setColorFilter(context.getResources().getColor(R.color.all_yellow));
        // The search icon view is reused as the help button for the billing category.
        searchIcon.setImageResource(R.drawable.ic_question);
        CommonFunctions.helpButton(searchIcon, mActivity, getChildFragmentManager(), "", ConfigConstants.HELPCATEGORY_BILLING);
        view.findViewById(R.id.camera_close_button).setOnClickListener(this);
        // Drives paging. Every scroll event recomputes the item count, may start the next page,
        // adjusts the bottom margin at the end of the list and hides the loading indicator.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True when the last fully visible row is within 40 rows of the end. For example,
                // with 100 rows, row 60 or beyond counts as the end.
                boolean endHasBeenReached = isLastVisible(recyclerView, billingScreenAdapter);
                isScrolling = true;
                // The current item count becomes the offset for the next page query.
                count = billingScreenAdapter.getItemCount();
                CommonFunctions.isLogPrintValue("ScrollValues_252" + endHasBeenReached, !isLoading + "  ProductCount: " + count);
                // Loads only near the end and when no load is pending. isLoading is set before the
                // query starts, so further scroll events skip loading until isLastVisible clears
                // it.
                if (endHasBeenReached && !isLoading) {
                    isLoading = true;
                    isScrolling = false;
                    CommonFunctions.isLogPrintValue("setListingsData", "412  " + search);
                    setScrollingData(search);
                }
                // At the bottom of the list, the recycler's bottom margin is redone so the bottom
                // bar does not cover the last row.
                if (!recyclerView.canScrollVertically(1)) {
                    checkIsBottomBarShowing();
                }
                // With no rows, the loading indicator is hidden unless the add-product prompt is
                // showing. With rows, both empty-state views are hidden too.
                if (count == 0) {
                    if (lin_btn_add.getVisibility() != View.VISIBLE) {
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    lin_btn_add.setVisibility(View.GONE);
                    nolist.setVisibility(View.GONE);
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                }
            }
        });
        // Reacts only while the search bar is open. Non-empty text clears the list and starts a
        // new query from offset zero. Empty text only hides the close icon and clears search,
        // without reloading.
        CommonFunctions.editTextWatcher(searchProductEditText, searchProduct -> {
            if (relSearchProduct.getVisibility() == View.VISIBLE) {
                if (!searchProduct.isEmpty()) {
                    img_close.setVisibility(View.VISIBLE);
                    count = 0;
                    mainProductList.clear();
                    if (billingScreenAdapter != null) {
                        billingScreenAdapter.notifyDataSetChanged();
                        lin_btn_add.setVisibility(View.GONE);
                        nolist.setVisibility(View.GONE);
                    }
                    // setData uses offset zero for any non-empty keyword, so the count reset above
                    // only affects later unfiltered loads.
                    search = searchProduct.trim();
                    CommonFunctions.isLogPrintValue(getResources().getConfiguration().keyboard + " settingData", "305 __" + search);
                    // Turning selected mode off makes setupProductsFromDB consider auto-adding a
                    // product whose variant barcode equals the text.
                    isSelectedMode = false;
                    CommonFunctions.isLogPrintValue("settingData", "326");
                    setData(search);
                } else {
                    img_close.setVisibility(View.GONE);
                    search = "";
                }
            }
        });
        // Resets the header to list mode with the search bar closed and the keyboard hidden.
        tabLayoutOnSelected();
        // Fills the bottom bar from the current invoice's totals.
        cartEnable();
        return view;
    }

    /**
     * Creates the adapter over mainProductList, with this fragment as both listener arguments. Its
     * onViewClick hook re-runs cartEnable when the invoice has no items left, so the bottom bar
     * slides away after the last item is removed.
     */
    private void setupAdapter() {
        BillingListSpinnerAdapter taxListSpinnerAdapter = new BillingListSpinnerAdapter(ConfigConstants.taxList, mActivity, true);
        billingScreenAdapter = new BillingScreenAdapter(mActivity, mainProductList, this, this) {
            @Override
            protected void onViewClick() {
                BillingInvoiceTotal billingInvoiceTotal = billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id);
                if (billingInvoiceTotal.getCount() == 0) {
                    cartEnable();
                }
            }
        };
        recyclerView.setAdapter(billingScreenAdapter);
    }

    /**
     * Returns whether the list is near its end and, as a side effect, reopens paging. isLoading is
     * cleared only when the last fully visible position is exactly ten rows from the end. For
     * example, with 50 rows: position 40 clears it, and any position of 10 or more returns true.
     * Without a layout manager the position stays 0, so a list of 40 rows or fewer always reports
     * the end.
     */
    private boolean isLastVisible(RecyclerView recyclerView, BillingScreenAdapter billingScreenAdapter) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int pos = 0;
        if (layoutManager != null) {
            pos = layoutManager.findLastCompletelyVisibleItemPosition();
        }
        int numItems = billingScreenAdapter.getItemCount();
        CommonFunctions.isLogPrintValue("ScrollValues_" + "Check", pos + "____" + ((numItems - 1)));
        if (pos == numItems - 10) {
            isLoading = false;
        }
        return (pos >= numItems - 40);
    }

    /**
     * Finds the header views and wires them. The back icon hides the keyboard and asks
     * HomeActivity to change frame. The close icon clears and closes the search and reloads
     * through resetData(true), which uses GettingProduct rather than the paged loader.
     */
    private void headerSearchMethod() {
        img_close = view.findViewById(R.id.img_close);
        ImageView img_menu = view.findViewById(R.id.img_menu);
        img_menu.setImageResource(R.drawable.back_ic);
        img_menu.setScaleX((float) 1.0);
        img_more_option = view.findViewById(R.id.img_more_option);
        searchLayout = view.findViewById(R.id.lin_search_barcode);
        searchProductEditText = view.findViewById(R.id.edtSearchProduct);
        // The input filter restricts special characters, apart from the listed set.
        searchProductEditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(searchProductEditText, "@!,./|[]{}()-_")});
        relSearchProduct = view.findViewById(R.id.rel_enter_barcode);
        // Routes the barcode/search strip through onClick, where it opens the search bar and shows
        // the keyboard.
        searchLayout.setOnClickListener(v -> {
            onClick(searchLayout);
        });

        img_menu.setOnClickListener(v -> {
            // Reset before leaving so HomeFragment does not treat the next back press as coming
            // from billing.
            HomeFragment.checkBackStatus = 0;
            CommonFunctions.hideKeyboard(mActivity, img_menu);
            homeActivity.changeFrame(12, 1);
        });

        img_more_option.setOnClickListener(this);
        img_close.setOnClickListener(v -> {
            search = "";
            img_close.setVisibility(View.GONE);
            relSearchProduct.setVisibility(View.GONE);
            img_more_option.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            searchProductEditText.setText("");
            resetData(true);
            CommonFunctions.hideKeyboard(mActivity, img_close);
        });
        // Hides the keyboard as soon as the search field loses focus.
        searchProductEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
            }
        });
    }

    /**
     * Gives the recycler a bottom margin of the bar's height plus 10 while the bar is visible, and
     * just 10 otherwise, so the last row can scroll clear of the bar.
     */
    private void checkIsBottomBarShowing() {
        int layoutBottomBarHeight = 0;
        if (layoutBottomBar.getVisibility() == View.VISIBLE) {
            layoutBottomBarHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.height_bottom);
        }
        CommonFunctions.setMargins(recyclerView, 0, 0, 0, layoutBottomBarHeight + 10);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        context = mActivity;
        // Makes sure the shared tax list is filled before any dialog builds a tax spinner from it.
        CommonFunctions.iftaxArrIsEmpty(mActivity);
        if (ConfigConstants.isProductCartChange || FragmentProducts.isPRODUCTCHAGE) {
            ConfigConstants.isProductCartChange = false;
            resetData(false);
        }
        CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
    }

    /**
     * Returns the header to plain list mode: menu visible, search bar and close icon hidden,
     * search text and keyword cleared, and selected mode off.
     */
    private void tabLayoutOnSelected() {
        img_more_option.setVisibility(View.VISIBLE);
        billingMode = ConfigConstants.ListMode;
        img_close.setVisibility(View.GONE);
        relSearchProduct.setVisibility(View.GONE);
        search = "";
        searchProductEditText.setText("");
        CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
        isSelectedMode = false;
    }

    /**
     * Finds the list views, sets up a vertical recycler and creates the adapter. The item animator
     * is removed so that notifyItemChanged calls made while paging do not play change animations.
     */
    public void mappedAllViews(View mainView) {
        nolist = mainView.findViewById(R.id.noMapProduct);
        recyclerView = mainView.findViewById(R.id.custom_list);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        lin_btn_add = mainView.findViewById(R.id.lin_btn_add);
        mainView.findViewById(R.id.addNewProduct_Button_ID).setOnClickListener(this);
        nolist.setVisibility(View.GONE);
        lin_btn_add.setVisibility(View.GONE);
        setupAdapter();
    }

    /**
     * Shows a full-width dialog explaining the camera need. "Not now" only dismisses it. The other
     * button dismisses it and asks for the camera permission on the activity with
     * REQUEST_CODE_ASK_PERMISSIONS_SCAN, so the result reaches the activity.
     */
    private void showScanPermissionDialog(Drawable drawable, String message) {
        try {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_colordialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            ImageView imageView = dialog.findViewById(R.id.ivIcon);
            imageView.setImageDrawable(drawable);
            TextView textView = (TextView) dialog.findViewById(R.id.tvContent);
            textView.setText(message);
            TextView btnPositive = dialog.findViewById(R.id.btnPositive);
            btnPositive.setText(mActivity.getString(R.string.btn_not_now));
            btnPositive.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            TextView buttonAllow = dialog.findViewById(R.id.btnNegative);
            buttonAllow.setText(mActivity.getString(R.string.btn_cont));
            buttonAllow.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions((Activity) mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_SCAN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Animates the bottom bar only when its state would change. A show request slides it up unless
     * it is already VISIBLE. A hide request slides it down unless it is already GONE, so an
     * INVISIBLE bar is still animated down.
     */
    private void setVisibilityBottom(boolean isBottomVisible) {
        String visibility;
        switch (layoutBottomBar.getVisibility()) {
            case View.VISIBLE:
                visibility = "VISIBLE";
                break;
            case View.INVISIBLE:
                visibility = "INVISIBLE";
                break;
            case View.GONE:
                visibility = "GONE";
                break;
            default:
                visibility = "";
                break;
        }
        if (isBottomVisible && !visibility.equalsIgnoreCase("VISIBLE")) {
            CommonFunctions.slideUpAnimation(layoutBottomBar);
        } else if (!isBottomVisible && !visibility.equalsIgnoreCase("GONE")) {
            CommonFunctions.slideDownAnimation(layoutBottomBar);
        }
    }

    /**
     * Starts a BillingLoaderCallback query. With an empty keyword it pages from count; with a
     * keyword it starts at zero. The loader's flag is true only for an empty keyword in selected
     * mode. Only a task in the RUNNING state is cancelled first; a pending one is left alone.
     */
    protected void setData(String keyword) {
        // cancel previous running tasks
        CommonFunctions.isLogPrintValue("settingData_Start", CommonFunctions.currentDateTime());
        isScrolling = false;
        if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING)
            productLoaderCallbacks.cancel(true);

        // declare the LoaderCallbacks (ProductLoaderCallbacks) that listens all events
        CommonFunctions.isLogPrintValue("LoaderCallbackTime-Start " + count, CommonFunctions.currentDateTime());
        productLoaderCallbacks = new BillingLoaderCallback(billingDatabaseHandler, keyword, keyword.length() == 0 ? count : 0,
                keyword.length() == 0 && isSelectedModeType(), billingProducts -> {
            // When nothing is on screen yet, the first result hides the loading indicator, even if
            // it is empty.
            if (billingScreenAdapter.getItemCount() == 0) {
                loadingInView_LinearLayout.setVisibility(View.GONE);
            }
            if (billingProducts != null) {
                try {
                    // Results are appended and then handed to setupProductsFromDB, which for a
                    // non-empty page clears and refills the list with the same items. Any
                    // exception there, such as a failed cast in the barcode path, is caught and
                    // printed here.
                    mainProductList.addAll(billingProducts);
                    setupProductsFromDB(billingProducts, keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // kick off the query
        productLoaderCallbacks.execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches all clicks wired to this fragment by view id. Cart ids open the cart screen
        // and checkout opens payment, both with the current billingMode. Hold asks for
        // confirmation. The search strip opens the search bar and focuses it.
        Intent it;
        switch (v.getId()) {
            case R.id.addNewProduct_Button_ID:
                // Adding a product requires the product user permission. Without it, the click
                // does nothing.
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION)) {
                    it = new Intent(mActivity, ProductAddActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.lin_hold:
                holdInvoices();
                break;
            case R.id.lin_cart:
            case R.id.cart_ConstraintLayout_ID:
            case R.id.txt_cart_count:
            case R.id.img_cart:
                it = new Intent(mActivity, BillingCartActivity.class);
                // The cart opens without a transition animation.
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                it.putExtra("billingMode", billingMode);
                startActivity(it);
                break;
            case R.id.lin_checkout:
                it = new Intent(mActivity, CollectPaymentActivity.class);
                it.putExtra("billingMode", billingMode);
                startActivity(it);
                break;
            case R.id.ivMore:
                homeActivity.ivActionBar.setImageResource(R.drawable.back_ic);
                // Outside selected mode the search text is cleared. The list then reloads from the
                // first page either way.
                if (!isSelectedModeType()) {
                    searchProductEditText.setText("");
                    img_close.setVisibility(View.GONE);
                } else {
                    searchProductEditText.setVisibility(View.VISIBLE);
                }
                CommonFunctions.isLogPrintValue("settingData_Re", "714");
                resetData(false);
                break;
            case R.id.img_more_option:
                showPopUpFunction(img_more_option);
                break;
            case R.id.img_close:
                img_close.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.GONE);
                img_more_option.setVisibility(View.VISIBLE);
                searchProductEditText.setText("");
                CommonFunctions.isLogPrintValue("settingData_Re", "737");
                resetData(false);
                // Restores the first-product message, which setupProductsFromDB may have replaced
                // with a search message.
                txt_no_data_found.setText(mActivity.getString(R.string.firstProductMsg));
                lin_btn_add.setVisibility(View.GONE);
                CommonFunctions.hideKeyboard(mActivity, img_close);
                break;
            case R.id.img_menu:
                homeActivity.drawerMenu();
                CommonFunctions.hideKeyboard(homeActivity, searchProductEditText);
                break;
            case R.id.lin_search_barcode:
                relSearchProduct.setVisibility(View.VISIBLE);
                img_more_option.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                searchProductEditText.requestFocus();
                CommonFunctions.showKeyboard(mActivity, searchProductEditText);
                break;
        }
    }

    /**
     * Builds the overflow menu and maps its four items to moreOptionsCallback codes 1 to 4. Each
     * setOnMenuItemClickListener call replaces the previous listener, so the one set after
     * inflating handles taps.
     */
    private void showPopUpFunction(View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenuOverlapAnchor);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.unholdInvoice_menu:
                    moreOptionsCallback(1);
                    break;
                case R.id.cancel_current_InvoiceMenu:
                    moreOptionsCallback(2);
                    break;
                case R.id.add_newProduct_menu:
                    moreOptionsCallback(3);
                    break;
                case R.id.billingSettings_menu:
                    moreOptionsCallback(4);
                    break;
            }
            return true;
        });
        popupMenu.getMenuInflater().inflate(R.menu.more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.unholdInvoice_menu:
                    moreOptionsCallback(1);
                    break;
                case R.id.cancel_current_InvoiceMenu:
                    moreOptionsCallback(2);
                    break;
                case R.id.add_newProduct_menu:
                    moreOptionsCallback(3);
                    break;
                case R.id.billingSettings_menu:
                    moreOptionsCallback(4);
                    break;
            }
            return true;
        });
        /*Hide option if we do not have data */
        for (int i = 0; i < popupMenu.getMenu().size(); i++) {
            if (i == 1 && billingDatabaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id).size() == 0) {
                popupMenu.getMenu().getItem(i).setVisible(false);
            } else {
                if (i == 2 && billingDatabaseHandler.getHoldInvoice().size() == 0) {
                    popupMenu.getMenu().getItem(i).setVisible(false);
                }
            }
        }
        popupMenu.show();
    }

    /**
     * Called by ProductObserver when products change. It marks the cart as changed and reloads the
     * first page on the UI thread through resetData.
     */
    @Override
    public void update(Observable o, Object arg) {
        ConfigConstants.isProductCartChange = true;
        CommonFunctions.isLogPrintValue("settingData_Re", "814");
        resetData(false);
    }

    /**
     * True only when the camera permission is already granted.
     */
    private boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Adapter callback after an item is added. Setting isEditPriceAdapter makes cartEnable skip
     * hiding the keyboard. cartEnable resets the flag only inside the branch it skips, so the flag
     * stays true and later calls leave the keyboard alone.
     */
    @Override
    public void invoiceAddProduct() {
        isEditPriceAdapter = true;
        cartEnable();
    }

    /**
     * Shows a query result and may auto-add a scanned product. from is the keyword the query used.
     * While the search bar is open, an empty result shows a "no product found" message when no
     * rows are on screen and hides the bottom bar; otherwise the bar is shown when the invoice has
     * items or a positive subtotal. A non-empty result, or any result in selected mode, replaces
     * mainProductList.
     */
    private void setupProductsFromDB(List<?> productLists, String from) {
        CommonFunctions.isLogPrintValue("setupProductsFromDB_Start", CommonFunctions.currentDateTime());
        loadingInView_LinearLayout.setVisibility(View.GONE);
        /*Runs only while the search bar is open*/
        if (relSearchProduct.getVisibility() == View.VISIBLE) {
            if (productLists.size() == 0) {
                nolist.setText(String.format("%s", "No Product Found related to " + Html.fromHtml("<b>" + from + "</b>") + ""));
                lin_btn_add.setVisibility(View.GONE);
                if (billingScreenAdapter.getItemCount() > 0) {
                    nolist.setVisibility(View.GONE);
                } else {
                    nolist.setVisibility(View.VISIBLE);
                }
                setVisibilityBottom(false);
            } else if (billingDatabaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id).size() != 0 || billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id).getSubtotal() > 0) {
                setVisibilityBottom(true);
            }
        } else {
            // Outside search the add-product prompt is shown first and hidden again further down
            // once the adapter has rows.
            lin_btn_add.setVisibility(View.VISIBLE);
        }

        if (productLists.size() != 0 || isSelectedModeType()) {
            if(!checkProductCount && productLists.size() > 0){
                checkProductCount = true;
            }
            // Only reachable in selected mode, since otherwise productLists is non-empty here. It
            // means products existed earlier but this result is empty, so the search title
            // replaces the first-product prompt.
            if(checkProductCount && mainProductList.size() == 0 && productLists.size() == 0){
                nolist.setText(mActivity.getString(R.string.txt_product_search_title));
                lin_btn_add.setVisibility(View.GONE);
            }
            if (isSelectedModeType()) {
                // In selected mode the add prompt appears only when no product has ever loaded.
                // Otherwise both empty-state views are hidden.
                if (productLists.size() == 0 && !checkProductCount) {
                    lin_btn_add.setVisibility(View.VISIBLE);
                    CommonFunctions.hideKeyboard(mActivity, lin_btn_add);
                } else {
                    nolist.setVisibility(View.GONE);
                    lin_btn_add.setVisibility(View.GONE);
                }
                mainProductList.clear();
                mainProductList.addAll(productLists);
                recyclerView.setVisibility(View.VISIBLE);
                billingScreenAdapter.notifyDataSetChanged();
                CommonFunctions.isLogPrintValue("937", "isSelectedModeType");
            } else {
                mainProductList.clear();
                mainProductList.addAll(productLists);
                recyclerView.setVisibility(View.VISIBLE);
                billingScreenAdapter.notifyDataSetChanged();
                // Marks paging as busy after a full list is shown. isLastVisible reopens it once
                // the user scrolls to ten rows from the end.
                isLoading = true;
                CommonFunctions.isLogPrintValue("LoaderCallbackTime-End", CommonFunctions.currentDateTime());
            }

            if (billingScreenAdapter.getItemCount() > 0) {
                lin_btn_add.setVisibility(View.GONE);
            }
            // Barcode auto-add runs only when a keyword produced exactly one product outside
            // selected mode. Each variant whose barcode equals the keyword is handled. If the cast
            // to BillingProductList fails, the exception is caught in setData's callback.
            if (from.length() != 0 && productLists.size() == 1 && !isSelectedMode) {
                BillingProductList billingProductList = (BillingProductList) productLists.get(0);
                for (int a = 0; a < billingProductList.getVariants().size(); a++) {
                    if (productLists.get(0) instanceof BillingProductList) {
                        Variants variant = billingProductList.getVariants().get(a);
                        if (variant.getBarcode().equals(from)) {
                            // The first price stock is read before the size check, so a variant
                            // with no price stocks throws here, and the exception is caught in
                            // setData's callback.
                            ProductBillingInvoice productBillingInvoice = variant.getBillingPriceStock().get(0).getProductBillingInvoice();
                            if (variant.getBillingPriceStock().size() != 1) {
                                // With several price stocks, a picker dialog asks for a quantity
                                // per price stock. Each chosen stock is added through the adapter,
                                // and the same keyword is queried again to show the new cart
                                // quantities. The loop stops after opening the dialog.
                                MultiPriceStock multiPriceStock = new MultiPriceStock(homeActivity, billingProductList, a, map -> {
                                    for (Integer priceStockId : map.keySet()) {
                                        PriceStock priceStock = billingDatabaseHandler.getSinglePriceStock(priceStockId);
                                        billingScreenAdapter.addProductMultiPrice(CommonFunctions.checkisEmptyDoubleValue("" + map.get(priceStockId)), priceStock, billingProductList.getProducts(), 0);
                                    }
                                    CommonFunctions.isLogPrintValue("settingData", "945 " + from);
                                    setData(from);
                                });
                                multiPriceStock.show(homeActivity.getSupportFragmentManager(), "");
                                break;
                            } else {
                                // With one price stock, the cart quantity rises by one, unless the
                                // product type equals ConfigConstants.product_type. For example, a
                                // quantity of 2 already in the invoice becomes 3. A variant not
                                // yet in the invoice starts from 0 and becomes 1.
                                double quantity;
                                if (null == productBillingInvoice) {
                                    quantity = 0;
                                } else {
                                    quantity = productBillingInvoice.getQuantity();
                                }
                                if (billingProductList.getProducts().getProduct_type() != Integer.parseInt(ConfigConstants.product_type)) {
                                    quantity = quantity + 1.00;
                                }
                                billingScreenAdapter.addProductInCart(billingProductList, quantity, a, 0);
                                lin_btn_add.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            CommonFunctions.isLogPrintValue("setupProductsFromDB_End", CommonFunctions.currentDateTime());
        }
        CommonFunctions.isLogPrintValue("SCREEN-END", CommonFunctions.currentDateTime());
    }

    /**
     * Adapter callback for the stock action. The add-stock dialog opens only when isStockChange is
     * true. count is passed on as the variant index and a as the row position.
     */
    @Override
    public void addEditStock(Object billingProductList, int count, int a, boolean isStockChange) {
        CommonFunctions.isLogPrintValue("addEditStockRes", "---" + (billingProductList != null));
        if (isStockChange) {
            showAddStockProductDialog(billingProductList, count, a);
        }
    }

    /**
     * Sends an edited product to the server, but only when the network is up. On HTTP 200 it reads
     * "message", patches the local database and list through updateProductLocal, and shows a
     * success dialog whose button refreshes row billingInvoiceID. billingInvoiceID is the row in
     * mainProductList and position is the variant index. Any other status, or a failure, shows a
     * network-error toast.
     */
    private void updateProductMethod(HashMap<String, String> hashMap, int billingInvoiceID, int position) {
        boolean internetAvailable = CommonFunctions.isNetworkAvailable(getContext());
        if (internetAvailable) {
            Call<ResponseBody> call = apiInterface.updateBillingProduct("Token " + ConfigConstants.token, hashMap);
            CommonFunctions.showWaitDialog(mActivity, "");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    if (response.code() == 200) {
                        // Drops the cached search product once the server accepts the edit.
                        billingSearchProductList = null;
                        try {
                            JSONObject jsonobject = new JSONObject(response.body().string());
                            String message = jsonobject.getString("message");
                            int productId = Integer.parseInt(Objects.requireNonNull(hashMap.get("product_id")));
                            Products products = new Products();
                            products.setProduct_name(CommonFunctions.checkString(hashMap.get("product_name")));
                            products.setAllow_quantity_below_zero(Boolean.parseBoolean(hashMap.get("allow_below_zero")));
                            products.setID(productId);
                            products.setHsn_code(Objects.requireNonNull(hashMap.get("hsn_code")));
                            // A tax id of "0" is stored as empty, matching how the edit dialogs
                            // treat "no tax".
                            products.setTax_id(Objects.requireNonNull(Objects.equals(hashMap.get("tax_id"), "0") ? "" : hashMap.get("tax_id")));
                            products.setTrack_inventory(Boolean.parseBoolean(Objects.requireNonNull(hashMap.get("track_inventory"))));
                            ArrayList<Variants> variantsArrayList = new ArrayList<>();
                            Variants variants;
                            List<PriceStock> priceStockArrayList = new ArrayList<>();
                            PriceStock priceStock = new PriceStock();
                            priceStock.setMrp(CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMap.get("mrp"))));
                            priceStock.setCost(CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMap.get("cost"))));
                            priceStock.setSp(CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMap.get("selling_price"))));
                            priceStockArrayList.add(priceStock);

                            variants = new Variants();
                            variants.setProduct_id(Integer.parseInt(Objects.requireNonNull(hashMap.get("price_stock_id"))));
                            variants.setName(CommonFunctions.checkString(hashMap.get("product_variant")));
                            variants.setBarcode(hashMap.get("barcode"));
                            variants.setPriceStocks(priceStockArrayList);
                            variantsArrayList.add(variants);
                            products.setVariants(variantsArrayList);
                            // The local update runs before the dialog is shown, so the row is
                            // already patched when the user confirms.
                            updateProductLocal(hashMap, billingInvoiceID, position);
                            builderdialog = new AlertDialog.Builder(mActivity);
                            builderdialog.setPositiveButton("Okay!", (dialog, which) -> {
                                billingScreenAdapter.notifyItemChanged(billingInvoiceID);
                                dialog.dismiss();
                            });
                            CommonFunctions.showDialog(builderdialog, "Successful", "" + message, R.drawable.ic_stockmanagment, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonFunctions.toastShort(mActivity, mActivity.getString(R.string.networkError));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CommonFunctions.toastShort(mActivity, mActivity.getString(R.string.networkError));
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Writes the edited values to the product database through updateSingleProduct. Once its
     * transaction succeeds, it patches the in-memory row so the list matches without a reload.
     * Only rows that are BillingProductList are patched: product fields, then the variant at index
     * position and its first price stock. "1" is read as true for the two switches, and a tax id
     * of "0" becomes empty.
     */
    private void updateProductLocal(HashMap<String, String> hashMap, int billingInvoiceID, int position) {
        new ProductDatabaseHandler(mActivity) {
            @Override
            protected void onSuccessTransaction() {
                super.onSuccessTransaction();
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "UPDATED");
                CommonFunctions.hideKeyboard(BillingFragment.this.mActivity, recyclerView);
                int productId = Integer.parseInt(Objects.requireNonNull(hashMap.get("product_id")));
                String taxId = CommonFunctions.checkString(hashMap.get("tax_id")).trim();
                if (taxId.equalsIgnoreCase("0")) taxId = "";
                String hsnCode = Objects.requireNonNull(hashMap.get("hsn_code"));
                boolean trackInventory = istrue(Objects.requireNonNull(hashMap.get("track_inventory")));
                boolean tAllowBelowZero = istrue(Objects.requireNonNull(hashMap.get("allow_below_zero")));
                double mrp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMap.get("mrp")));
                double cost = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMap.get("cost")));
                double sp = CommonFunctions.checkisEmptyDoubleValue(Objects.requireNonNull(hashMap.get("selling_price")));
                String barcode = CommonFunctions.checkString(hashMap.get("barcode"));
                String productName = CommonFunctions.checkString(hashMap.get("product_name"));
                String productVariant = CommonFunctions.checkString(hashMap.get("product_variant"));

                Object obj = mainProductList.get(billingInvoiceID);
                if (obj instanceof BillingProductList) {
                    BillingProductList billingProductList = (BillingProductList) obj;
                    Products products = billingProductList.getProducts();
                    List<Variants> productListVariant = billingProductList.getVariants();
                    products.setProduct_name(productName);
                    products.setAllow_quantity_below_zero(tAllowBelowZero);
                    products.setHsn_code(hsnCode);
                    products.setTax_id(taxId.equals("0") ? "" : taxId);
                    products.setID(productId);
                    products.setTrack_inventory(trackInventory);

                    Variants variants = productListVariant.get(position);
                    variants.setBarcode(barcode);
                    variants.setName(productVariant);
                    PriceStock priceStock = variants.getBillingPriceStock().get(0).getPriceStock();
                    priceStock.setMrp(mrp);
                    priceStock.setSp(sp);
                    priceStock.setCost(cost);
                    productListVariant.set(position, variants);

                    products.setVariants(productListVariant);
                    billingProductList.setProducts(products);
                    billingProductList.setVariants(productListVariant);
                    mainProductList.set(billingInvoiceID, billingProductList);
                    billingScreenAdapter.notifyDataSetChanged();
                }
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "CHANGED");
            }
        }.updateSingleProduct(hashMap);
    }

    /**
     * Only the exact string "1" counts as true. The edit dialogs write their switches as "1" or
     * "0".
     */
    private boolean istrue(String data) {
        return data.equals("1");
    }

    /**
     * Edit dialog for a checkout row, which carries one variant and one price stock. If the
     * add-stock field has text, the update button records that amount as a GRN entry and opens the
     * GRN cart. Otherwise it builds the product edit map, rejects a selling price above MRP with a
     * toast, and sends the map with position as the list row and i as the variant index.
     */
    private synchronized void showAddProductDialog(CheckoutBillingProductList billingProductList, int i, int position) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        AlertDialog alertDialog = dialogBuilder.create();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View editPriceStockView = mInflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
        add_stock_edit_txt = editPriceStockView.findViewById(R.id.add_stock_edit_txt);

        LinearLayout allowBelowZeroLayout = editPriceStockView.findViewById(R.id.rel_allow_below_zero);
        LinearLayout trackAllowZeroLayout = editPriceStockView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        EditText productNameEdit = editPriceStockView.findViewById(R.id.productName_EditView_ID);
        EditText productVariantName_EditView = editPriceStockView.findViewById(R.id.productVariantName_EditView_ID);
        TextView txt_currentstock = editPriceStockView.findViewById(R.id.txt_currentstock);
        switch_trackinventory = (CustomSwitch) editPriceStockView.findViewById(R.id.switch_trackinventory);
        switch_allow_below = (CustomSwitch) editPriceStockView.findViewById(R.id.switch_allow_below);
        Button cancel_btn = editPriceStockView.findViewById(R.id.cancel_btn);
        edt_cost = (EditText) editPriceStockView.findViewById(R.id.edt_cost);
        edt_selling_price = (EditText) editPriceStockView.findViewById(R.id.edt_selling_price);
        edt_mrp = editPriceStockView.findViewById(R.id.edt_mrp);
        RelativeLayout relSP = editPriceStockView.findViewById(R.id.hidden_tax_layout);
        String isGSTusing = Pref.getString(mActivity, ConfigConstants.hasGST_pref);
        // An empty GST preference hides the tax section.
        if (isGSTusing.isEmpty()) {
            relSP.setVisibility(View.GONE);
        }
        tax_spinner = (Spinner) editPriceStockView.findViewById(R.id.tax_spinner);

        ImageView img_scan = (ImageView) editPriceStockView.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, img_scan);
            Intent i1 = new Intent(mActivity, BarcodeScannerActivity.class);
            startActivityForResult(i1, 110);
        });
        edt_barcode = (EditText) editPriceStockView.findViewById(R.id.edt_barcode);
        edt_barcode.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_barcode, "")});
        Button updateBTN = (Button) editPriceStockView.findViewById(R.id.update_btn);
        updateBTN.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, updateBTN);
            // The stock path ignores every other edited field. Only the product id, variant id and
            // stock amount are stored.
            if (add_stock_edit_txt.getText().toString().length() != 0) {
                Grn grn = new Grn();
                grn.setProductID(billingProductList.getProducts().getID());
                grn.setVariantID(billingProductList.getVariants().getVariant_id());
                grn.setStock(CommonFunctions.checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                billingDatabaseHandler.updateGrn(grn);
                Intent intent = new Intent(mActivity, GRNCartActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            } else {
                HashMap<String, String> BillingHashMap = new HashMap<>();
                String allowBelowZero = switch_allow_below.isChecked() ? "1" : "0";
                String trackInventory = switch_trackinventory.isChecked() ? "1" : "0";
                String variantName = CommonFunctions.checkString(productVariantName_EditView.getText().toString());
                // A blank variant name is sent as "Regular".
                if (CommonFunctions.checkString(productVariantName_EditView.getText().toString()).isEmpty()) {
                    variantName = "Regular";
                }
                int productId = billingProductList.getProducts().getID();
                String hsnCode = edtHsn_EditText.getText().toString();
                String barcode = edt_barcode.getText().toString();
                String mrp = CommonFunctions.checkisEmptyIntValue(edt_mrp.getText().toString());
                String sp = CommonFunctions.checkisEmptyIntValue(edt_selling_price.getText().toString());
                String cost = CommonFunctions.checkisEmptyIntValue(edt_cost.getText().toString());
                // Compares the numbers parsed from the price fields. For example, a selling price
                // of 120 with an MRP of 100 is rejected, and the dialog stays open.
                if (Double.parseDouble(sp) > Double.parseDouble(mrp)) {
                    String msg = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                    Toast.makeText(homeActivity, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                BillingHashMap.put("product_id", productId + "");
                BillingHashMap.put("product_name", CommonFunctions.checkString(productNameEdit.getText().toString()));
                BillingHashMap.put("product_variant", variantName);
                BillingHashMap.put("barcode", barcode);
                BillingHashMap.put("hsn_code", hsnCode);
                BillingHashMap.put("track_inventory", trackInventory);
                BillingHashMap.put("allow_below_zero", allowBelowZero);
                BillingHashMap.put("tax_id", taxspinnerId + "");
                if (taxspinnerId == 0) {
                    BillingHashMap.put("tax_id", "");
                }
                BillingHashMap.put("price_stock_id", priceStockId);
                BillingHashMap.put("cost", cost);
                BillingHashMap.put("selling_price", sp);
                BillingHashMap.put("mrp", mrp);
                updateProductMethod(BillingHashMap, position, i);
                alertDialog.dismiss();
            }
        });
        switch_trackinventory.setChecked(billingProductList.getProducts().isTrack_inventory());
        switch_allow_below.setChecked(billingProductList.getProducts().isAllow_quantity_below_zero());
        String product_name = billingProductList.getProducts().getProduct_name();
        String productVariantName = billingProductList.getVariants().getName();
        productNameEdit.setText(CommonFunctions.checkString(product_name));
        productVariantName_EditView.setText(CommonFunctions.checkString(productVariantName));
        // Product type 2 keeps its variant name fixed.
        if (billingProductList.getProducts().getProduct_type() == 2) {
            productVariantName_EditView.setEnabled(false);
        }

        // Found after the update listener was set; the listener reads it only when tapped, by
        // which time it is assigned.
        edtHsn_EditText = editPriceStockView.findViewById(R.id.edtHsn_EditText_ID);
        edtHsn_EditText.setText(billingProductList.getProducts().getHsn_code());
        editPriceStockView.findViewById(R.id.hsn_search).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), HSNCodeActivity.class);
                    intent.putExtra("search_string", edtHsn_EditText.getText().toString());
                    startActivityForResult(intent, 1001);
                }
        );
        edt_barcode.setText(billingProductList.getVariants().getBarcode());

        switch_trackinventory.setOnCheckedChangeListener((compoundButton, iSwitchBtn) -> {
            CommonFunctions.hideKeyboard(mActivity, switch_trackinventory);
        });
        setTaxAdapter();

        String tax_id = billingProductList.getProducts().getTax_id();
        int tax_Pos = 0;
        // The spinner starts at the position of the product's stored tax. Without a tax id it
        // starts at 0.
        if (tax_id != null && !tax_id.isEmpty()) {
            tax_Pos = CommonFunctions.taxPossition(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(tax_id)));
        }
        tax_spinner.setSelection(tax_Pos);
        PriceStock priceStock = billingProductList.getPriceStock();
        priceStockId = priceStock.getPrice_id() + "";
        // Replaces the listener setTaxAdapter installed, so in this dialog a selection only
        // updates taxspinnerId and leaves taxperCentage and the tax label alone.
        tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                ProductTaxBeans manufacturer = ConfigConstants.taxList.get(i);
                taxspinnerId = manufacturer.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        int productType = billingProductList.getProducts().getProduct_type();
        String currentStock = priceStock.getStock_quantity() + "";
        // Product type 3 hides the stock and inventory switches and turns both switches off, so
        // "0" is sent for both.
        if (productType == 3) {
            trackAllowZeroLayout.setVisibility(View.GONE);
            txt_currentstock.setVisibility(View.GONE);
            switch_trackinventory.setChecked(false);
            switch_allow_below.setChecked(false);
        } else {
            txt_currentstock.setVisibility(View.VISIBLE);
            trackAllowZeroLayout.setVisibility(View.VISIBLE);
        }
        txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_currentStock), CommonFunctions.roundTwoDemimalORInt(currentStock)));
        try {
            edt_cost.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getCost()));
            edt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getSp()));
            edt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        allowBelowZeroLayout.setOnClickListener(v -> {
            switch_allow_below.setChecked(!switch_allow_below.isChecked());
        });
        cancel_btn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, cancel_btn);
            alertDialog.dismiss();
        });
        alertDialog.setView(editPriceStockView);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Fills the current tax_spinner from ConfigConstants.taxList. Its listener stores the tax id
     * and percentage and, when txtTax exists and the percentage is non-empty, shows the tax on
     * finalCost. The edit dialogs install their own listener afterwards, which replaces this one.
     */
    private void setTaxAdapter() {
        if (ConfigConstants.taxList != null) {
            TaxListSpinnerAdapter taxListSpinnerAdapter = new TaxListSpinnerAdapter(ConfigConstants.taxList, mActivity, true);
            tax_spinner.setAdapter(taxListSpinnerAdapter);
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ProductTaxBeans manufacturer = ConfigConstants.taxList.get(tax_spinner.getSelectedItemPosition());
                    taxspinnerId = manufacturer.getId();
                    taxperCentage = manufacturer.getPercentage();
                    if (txtTax != null && taxperCentage != null && !taxperCentage.isEmpty()) {
                        txtTax.setVisibility(View.VISIBLE);
                        calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));
                    } else {
                        txtTax.setVisibility(View.GONE);
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
    }

    /**
     * Makes sure ConfigConstants.taxList is loaded while the view is created. Any exception is
     * printed so view creation carries on.
     */
    private void callSetTax() {
        try {
            CommonFunctions.iftaxArrIsEmpty(mActivity);
            new TaxCustomListSpinnerAdapter(ConfigConstants.taxList, mActivity, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                String barcode = data.getStringExtra("MESSAGE");
                if (barcode != null) {
                    edt_barcode.setText(barcode.trim());
                }
            }
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                edtHsn_EditText.setText(String.valueOf(data.getIntExtra("BUNDLE_HSN", 0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the shared quantity keypad for a product. The keypad reports back with "ResetData" to
     * reload the list or "CartEnable" to refresh the bottom bar. The keyboard is hidden afterwards
     * in both cases.
     */
    public void openKeyPad(Products product, double qty, int cartPosition, int variantPosition, int priceStockPosition) {
        CommonFunctions.openKeyPad(mActivity, recyclerView, product, qty, cartPosition, variantPosition, priceStockPosition, mainProductList, billingDatabaseHandler, billingScreenAdapter, billingSearchProductList, action -> {
            if (action.equals("ResetData")) {
                CommonFunctions.isLogPrintValue("settingData_Re", "Line1316");
                resetData(false);
            } else if (action.equals("CartEnable")) {
                cartEnable();
            }
            CommonFunctions.hideKeyboard(mActivity, addNewStock);
        });
    }

    @Override
    public void invoiceHold(Object billingProductList, int position, int variantPosition) {
        if (billingProductList instanceof CheckoutBillingProductList) {
            CheckoutBillingProductList checkoutBillingProductList = (CheckoutBillingProductList) billingProductList;
            showAddProductDialog(checkoutBillingProductList, position, variantPosition);
        } else {
            showAddProductDialog(billingProductList, position, variantPosition);
        }
    }

    @Override
    public void invoiceHold(int position) {
    }

    @Override
    public void invoiceHold(int innerListPosition, int position) {
    }

    /**
     * Edit dialog for a list row. i picks the variant and position is the row in mainProductList.
     * An index past the end is clamped to the last variant: with 2 variants, i = 5 becomes 1. A
     * row with no variants throws and is caught, so no dialog appears. A row that is not a
     * BillingProductList fails the cast before the try.
     */
    private synchronized void showAddProductDialog(Object data, int i, int position) {
        // Shadows the field so the lambdas below use a plain Activity.
        Activity mActivity = this.mActivity;
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        AlertDialog alertDialog = dialogBuilder.create();
        BillingProductList billingProductList = (BillingProductList) data;
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View editPriceStockView = mInflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
        LinearLayout allowBelowZeroLayout = editPriceStockView.findViewById(R.id.rel_allow_below_zero);

        TextView add_stock_edit_txt = editPriceStockView.findViewById(R.id.add_stock_edit_txt);
        TextView txt_stock = editPriceStockView.findViewById(R.id.txt_stock);

        TextView txt_currentStock = editPriceStockView.findViewById(R.id.txt_currentstock);
        TextView spTitleText = editPriceStockView.findViewById(R.id.spTitleEdit_TextView_ID);
        TextView costTitleText = editPriceStockView.findViewById(R.id.costTitleEdit_TextView_ID);
        View costView_ID = editPriceStockView.findViewById(R.id.costView_ID);
        View valuecostView_ID = editPriceStockView.findViewById(R.id.valuecostView_ID);
        TextView mrpTitleText = editPriceStockView.findViewById(R.id.mrpTitleEdit_TextView_ID);
        edt_cost = (EditText) editPriceStockView.findViewById(R.id.edt_cost);
        edt_selling_price = (EditText) editPriceStockView.findViewById(R.id.edt_selling_price);
        edt_mrp = editPriceStockView.findViewById(R.id.edt_mrp);
        tax_spinner = (Spinner) editPriceStockView.findViewById(R.id.tax_spinner);

        /*Barcode*/
        edt_barcode = (EditText) editPriceStockView.findViewById(R.id.edt_barcode);
        edt_barcode.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_barcode, "")});
        /*HSN*/
        edtHsn_EditText = editPriceStockView.findViewById(R.id.edtHsn_EditText_ID);
        edtHsn_EditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtHsn_EditText, "")});
        switch_allow_below = (CustomSwitch) editPriceStockView.findViewById(R.id.switch_allow_below);
        EditText productNameEdit = editPriceStockView.findViewById(R.id.productName_EditView_ID);
        EditText productVariantNameEdit = editPriceStockView.findViewById(R.id.productVariantName_EditView_ID);

        switch_trackinventory = editPriceStockView.findViewById(R.id.switch_trackinventory);
        RelativeLayout relSP = editPriceStockView.findViewById(R.id.hidden_tax_layout);
        String isGSTusing = Pref.getString(this.mActivity, ConfigConstants.hasGST_pref);
        if (isGSTusing.isEmpty()) {
            relSP.setVisibility(View.GONE);
        }

        LinearLayout trackAllowZeroLayout = editPriceStockView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        ImageView imgScan = editPriceStockView.findViewById(R.id.img_scan);
        imgScan.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, imgScan);
            Intent i1 = new Intent(this.mActivity, BarcodeScannerActivity.class);
            startActivityForResult(i1, 110);
        });

        Products products = billingProductList.getProducts();
        int variantSize = billingProductList.getVariants().size();
        if (variantSize <= i) {
            i = billingProductList.getVariants().size();
        }
        try {
            if (billingProductList.getVariants().size() <= i) {
                i = billingProductList.getVariants().size() - 1;
            }
            int variantIndex = i;
            Variants variants = billingProductList.getVariants().get(i);
            // The dialog is built and shown only when the variant has at least one price stock.
            // Otherwise nothing appears.
            if (variants.getBillingPriceStock() != null && variants.getBillingPriceStock().size() != 0) {
                PriceStock priceStockList = variants.getBillingPriceStock().get(0).getPriceStock();
                txt_stock.setVisibility(View.GONE);
                Button updateBTN = editPriceStockView.findViewById(R.id.update_btn);
                updateBTN.setOnClickListener(v -> {
                    CommonFunctions.hideKeyboard(mActivity, add_stock_edit_txt);
                    int venderId = billingProductList.getProducts().getID();
                    // A non-empty add-stock field takes the GRN path, exactly as in the checkout
                    // overload.
                    if (add_stock_edit_txt.getText().toString().length() != 0) {
                        Grn grn = new Grn();
                        grn.setProductID(venderId);
                        grn.setVariantID(variants.getVariant_id());
                        grn.setStock(CommonFunctions.checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                        billingDatabaseHandler.updateGrn(grn);
                        Intent intent = new Intent(mActivity, GRNCartActivity.class);
                        startActivity(intent);
                        alertDialog.dismiss();
                    } else {
                        String variantname = CommonFunctions.checkString(productVariantNameEdit.getText().toString());
                        if (CommonFunctions.checkString(productVariantNameEdit.getText().toString()).isEmpty()) {
                            variantname = "Regular";
                        }
                        // Without a product id or price stock id, tapping update does nothing and
                        // the dialog stays open.
                        if (venderId == 0 || priceStockId.isEmpty() || priceStockId.equals("0")) {

                        } else {
                            HashMap<String, String> BillingHashMap = new HashMap<>();
                            String hsnCode = edtHsn_EditText.getText().toString();
                            String barcode = edt_barcode.getText().toString();
                            String mrp = CommonFunctions.checkisEmptyIntValue(edt_mrp.getText().toString());
                            String sp = CommonFunctions.checkisEmptyIntValue(edt_selling_price.getText().toString());
                            String cost = CommonFunctions.checkisEmptyIntValue(edt_cost.getText().toString());
                            if (Double.parseDouble(sp) > Double.parseDouble(mrp)) {
                                String msg = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                                Toast.makeText(homeActivity, msg, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            BillingHashMap.put("product_id", venderId + "");
                            BillingHashMap.put("product_name", CommonFunctions.checkString(productNameEdit.getText().toString()));
                            BillingHashMap.put("product_variant", variantname);
                            BillingHashMap.put("barcode", barcode);
                            BillingHashMap.put("hsn_code", hsnCode);
                            BillingHashMap.put("tax_id", taxspinnerId + "");
                            if (taxspinnerId == 0) {
                                BillingHashMap.put("tax_id", "");
                            }
                            BillingHashMap.put("price_stock_id", priceStockId);
                            BillingHashMap.put("cost", cost);
                            BillingHashMap.put("selling_price", sp);
                            BillingHashMap.put("mrp", mrp);
                            // The switch values are read at tap time, after the tracking listener
                            // may have forced allow-below-zero off.
                            String allowBelowZero = switch_allow_below.isChecked() ? "1" : "0";
                            String trackInventory = switch_trackinventory.isChecked() ? "1" : "0";
                            BillingHashMap.put("track_inventory", trackInventory);
                            BillingHashMap.put("allow_below_zero", allowBelowZero);
                            updateProductMethod(BillingHashMap, position, variantIndex);
                            alertDialog.dismiss();
                        }
                    }
                });
                // Turning inventory tracking off also clears allow-below-zero and hides it,
                // because that option only applies to tracked stock.
                switch_trackinventory.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    CommonFunctions.hideKeyboard(mActivity, switch_trackinventory);
                    if (isChecked) {
                        allowBelowZeroLayout.setVisibility(View.VISIBLE);
                    } else {
                        switch_allow_below.setChecked(false);
                        allowBelowZeroLayout.setVisibility(View.GONE);
                    }
                });
                if (products.isTrack_inventory()) {
                    allowBelowZeroLayout.setVisibility(View.VISIBLE);
                } else {
                    allowBelowZeroLayout.setVisibility(View.GONE);
                }
                switch_trackinventory.setChecked(products.isTrack_inventory());
                switch_allow_below.setChecked(products.isAllow_quantity_below_zero());
                String product_name = products.getProduct_name();
                String productVariantName = variants.getName();
                productNameEdit.setText(CommonFunctions.checkString(product_name));
                productVariantNameEdit.setText(CommonFunctions.checkString(productVariantName));

                edtHsn_EditText.setText(products.getHsn_code());
                edtHsn_EditText.setSelection(edtHsn_EditText.getText().toString().length());
                editPriceStockView.findViewById(R.id.hsn_search).setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), HSNCodeActivity.class);
                            intent.putExtra("search_string", edtHsn_EditText.getText().toString());
                            startActivityForResult(intent, 1001);
                        }
                );
                priceStockId = priceStockList.getPrice_id() + "";
                edt_barcode.setText(variants.getBarcode());
                int productType = billingProductList.getProducts().getProduct_type();
                String currentStock = priceStockList.getStock_quantity() + "";
                if (productType == 3) {
                    trackAllowZeroLayout.setVisibility(View.GONE);
                    txt_currentStock.setVisibility(View.GONE);
                } else {
                    txt_currentStock.setVisibility(View.VISIBLE);
                    trackAllowZeroLayout.setVisibility(View.VISIBLE);
                }

                // Cost is hidden here, but edt_cost still holds the stored cost, so the update
                // sends the cost unchanged.
                costTitleText.setVisibility(View.GONE);
                costView_ID.setVisibility(View.GONE);
                edt_cost.setVisibility(View.GONE);
                valuecostView_ID.setVisibility(View.GONE);
                CommonFunctions.isLogPrintValue("roundx-roundUpS-", productType + "__" + currentStock + "__" + CommonFunctions.roundUp(currentStock));
                // Stock is shown through roundUp here, while the checkout overload uses
                // two-decimal formatting.
                txt_currentStock.setText(String.format("%s: %s", this.mActivity.getString(R.string.str_stock), CommonFunctions.roundUp(currentStock)));
                setTaxAdapter();
                // Selects the spinner row whose id text equals the product's tax id. With no match
                // the spinner stays at its default first row.
                for (int j = 0; j < ConfigConstants.taxList.size(); j++) {
                    if (String.valueOf(ConfigConstants.taxList.get(j).getId()).equals(products.getTax_id())) {
                        tax_spinner.setSelection(j);
                        break;
                    }
                }
                // Replaces setTaxAdapter's listener, so only taxspinnerId changes on selection. A
                // bad index is caught and printed.
                tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int itemposition, long id) {
                        try {
                            ProductTaxBeans manufacturer = ConfigConstants.taxList.get(itemposition);
                            taxspinnerId = manufacturer.getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                // Each price and HSN field hides the keyboard when it loses focus.
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_cost);
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edtHsn_EditText);
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_selling_price);
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_mrp);
                spTitleText.setText(String.format("%s%s", this.mActivity.getString(R.string.str_sp), taxType));
                costTitleText.setText(String.format("%s%s", this.mActivity.getString(R.string.txt_cost), taxType));
                mrpTitleText.setText(String.format("%s%s", this.mActivity.getString(R.string.txt_mrp), taxType));
                try {
                    String cost = CommonFunctions.roundTwoDemimalORInt(priceStockList.getCost());
                    String sp = CommonFunctions.roundTwoDemimalORInt(priceStockList.getSp());
                    String mrp = CommonFunctions.roundTwoDemimalORInt(priceStockList.getMrp());
                    edt_cost.setText(cost);
                    edt_selling_price.setText(sp);
                    edt_mrp.setText(mrp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Button cancel_btn = editPriceStockView.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(v -> {
                    CommonFunctions.hideKeyboard(mActivity, cancel_btn);
                    alertDialog.dismiss();
                });
                alertDialog.setView(editPriceStockView);
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the cached search product to the invoice. With one price stock and a product type other
     * than 2, one unit is added while the cart quantity is below stock or going below zero is
     * allowed. For example, with stock 5 and 5 already in the cart, a toast reports the limit
     * instead. Type 2 opens the keypad for a free quantity. Several price stocks open the picker
     * dialog.
     */
    private void addProductInCart() {
        int a = 0;
        if (billingSearchProductList.getPriceStocksList().size() == 1) {
            Products products = billingSearchProductList.getProducts();

            PriceStock priceStock = billingSearchProductList.getPriceStocksList().get(0);
            ProductBillingInvoice productBillingInvoice = billingDatabaseHandler.getSingleBillingInvoice(priceStock.getPrice_id(), ConfigConstants.invoice_id);
            if (products.getProduct_type() != 2) {
                double getQuantity;
                if (null == productBillingInvoice) {
                    getQuantity = 0;
                } else {
                    getQuantity = productBillingInvoice.getQuantity();
                }
                if ((getQuantity < priceStock.getStock_quantity() || products.isAllow_quantity_below_zero())) {
                    if (null == productBillingInvoice) {
                        productBillingInvoice = new ProductBillingInvoice();
                        productBillingInvoice.setPs_id(priceStock.getPrice_id());
                    }
                    // Writes the new quantity, one more than the stored row's. A new row starts
                    // from its default quantity.
                    billingDatabaseHandler.addProductInvoiceBarcode(billingSearchProductList, productBillingInvoice, ConfigConstants.invoice_id, productBillingInvoice.getQuantity() + 1);
                    CommonFunctions.isLogPrintValue("settingData_Re", "1711");
                    resetData(false);
                } else {
                    // A quantity above the configured maximum gets the maximum message. Otherwise
                    // the toast reports the available stock.
                    if (getQuantity > ConfigConstants.max_input_qty) {
                        CommonFunctions.toastShort(mActivity, "you cannot add more than " + ConfigConstants.max_input_qty + " products");
                    } else {
                        CommonFunctions.toastShort(mActivity, "You have only " + billingSearchProductList.getPriceStocksList().get(0).getStock_quantity() + " quantity available in the stock");
                    }
                }
                CommonFunctions.isLogPrintValue("settingData_Re", "1720");
                // Runs after either outcome, so a successful add reloads the list twice.
                resetData(false);
            } else {
                if (null == productBillingInvoice) {
                    productBillingInvoice = new ProductBillingInvoice();
                    productBillingInvoice.setQuantity(0);
                }
                openKeyPad(billingSearchProductList.getProducts(), productBillingInvoice.getQuantity(), -1, -1, 0);
            }
        } else {
            /*Multiple Quantity adding from MultiPriceStock*/
            List<BillingPriceStock> billingPriceStocks = new ArrayList<>();
            // Pairs each price stock with its current invoice row, so the picker can show
            // quantities already in the cart.
            if (billingSearchProductList != null) {
                List<PriceStock> priceStocks = billingSearchProductList.getPriceStocksList();
                while (a < priceStocks.size()) {
                    ProductBillingInvoice productBillingInvoice = billingDatabaseHandler.getSingleBillingInvoice(priceStocks.get(a).getPrice_id(), ConfigConstants.invoice_id);
                    BillingPriceStock billingPriceStock = new BillingPriceStock();
                    billingPriceStock.setProductBillingInvoice(productBillingInvoice);
                    billingPriceStock.setPriceStock(priceStocks.get(a));
                    billingPriceStocks.add(billingPriceStock);
                    a++;
                }
            }
            MultiPriceStock multiPriceStock = new MultiPriceStock(homeActivity, billingSearchProductList, billingPriceStocks, map -> {
                for (Integer priceStockId : map.keySet()) {
                    PriceStock priceStock = billingDatabaseHandler.getSinglePriceStock(priceStockId);
                    billingScreenAdapter.addProductMultiPrice(CommonFunctions.checkisEmptyDoubleValue("" + map.get(priceStockId)), priceStock, billingSearchProductList.getProducts(), -1);
                }
                CommonFunctions.isLogPrintValue("settingData_Re", "1748");
                resetData(false);
            });
            multiPriceStock.show(homeActivity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Reloads the list on the UI thread, because ProductObserver may call in from another thread.
     * The search text is cleared and then read back, so the keyword is empty and setData loads the
     * first unfiltered page from offset zero. With getDataFromApi set, GettingProduct reads from
     * the product database instead. The bottom bar is refreshed afterwards.
     */
    private void resetData(boolean getDataFromApi) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                searchProductEditText.setText("");
                img_close.setVisibility(View.GONE);
                count = 0;
                mainProductList.clear();
                if (billingScreenAdapter != null)
                    billingScreenAdapter.notifyDataSetChanged();
                String keyword = searchProductEditText.getText().toString().trim();
                CommonFunctions.isLogPrintValue("settingData", "1812 " + keyword);
                if (getDataFromApi) {
                    GettingProduct gettingProduct = new GettingProduct();
                    gettingProduct.execute(0);
                } else {
                    setData(keyword);
                }
                cartEnable();
            });
        }
    }

    /**
     * Refreshes the bottom bar from the current invoice in the billing database. With no invoice
     * rows the bar is hidden and the margin reset. Otherwise the item count and the subtotal,
     * prefixed with the currency string, are shown. Database errors are printed, and the bar keeps
     * its last state.
     */
    private void cartEnable() {
        if (!isEditPriceAdapter) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            CommonFunctions.isLogPrintValue("hideKeyboard", "1821");
            CommonFunctions.hideKeyboard(mActivity, addNewStock);
            isEditPriceAdapter = false;
        }
        double add_cartQuantity;
        double add_cartSubTotal;
        try {
            List<ProductBillingInvoice> productBillingInvoiceList = billingDatabaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id);
            if (productBillingInvoiceList.size() == 0) {
                setBottomData("", "", false);
                checkIsBottomBarShowing();
            } else {
                BillingInvoiceTotal billingInvoiceTotal = billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id);
                add_cartQuantity = billingInvoiceTotal.getCount();
                add_cartSubTotal = billingInvoiceTotal.getSubtotal();
                String cartQuantity = CommonFunctions.roundTwoDemimalORInt(add_cartQuantity);
                String cartAmount = mActivity.getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(add_cartSubTotal);
                setBottomData(cartAmount, cartQuantity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The texts change only when the bar is to be shown. Visibility is updated in both cases.
     */
    public void setBottomData(String totalPrice, String totalQuantity, boolean isVisibleBottom) {
        if (isVisibleBottom) {
            total_textView.setText(totalPrice);
            txt_cart_count.setText(totalQuantity);
        }
        setVisibilityBottom(isVisibleBottom);
    }

    /**
     * Single place where selected mode is read, so the loader flag and setupProductsFromDB see the
     * same value.
     */
    private boolean isSelectedModeType() {
        return isSelectedMode;
    }

    /**
     * Appends the next page for the current keyword, starting at count. Unlike setData, the offset
     * is used even when a keyword is set. isScrolling blocks a second start until this callback
     * runs.
     */
    private void setScrollingData(String keyword) {
        CommonFunctions.isLogPrintValue("LoaderCallbackTime___1522-Start", CommonFunctions.currentDateTime());
        int check = keyword.length();
        if (!isScrolling) {
            isScrolling = true;
            CommonFunctions.isLogPrintValue("APIHITBAR_scroll", "setScrollingData Existent List Size: " + mainProductList.size());

            // cancel previous running tasks
            if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING)
                productLoaderCallbacks.cancel(true);

            // declare the LoaderCallbacks (ProductLoaderCallbacks) that listens all events
            productLoaderCallbacks = new BillingLoaderCallback(billingDatabaseHandler, keyword, count,
                    check == 0 && isSelectedModeType(), billingProducts -> {
                isScrolling = false;
                CommonFunctions.isLogPrintValue("databaseHandlerEXs_1898", "ResCount: " + billingProducts.size() + "------- LASTLISTCount: " + billingScreenAdapter.getItemCount() + "____" + mainProductList.size());
                // An empty page outside selected mode ends paging. The empty-state text shows only
                // when no rows exist and the add prompt is hidden.
                if (billingProducts.size() == 0 && !isSelectedModeType()) {
                    if (mainProductList.size() == 0) {
                        if (lin_btn_add.getVisibility() != View.VISIBLE) {
                            nolist.setVisibility(View.VISIBLE);
                        }
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                    } else {
                        lin_btn_add.setVisibility(View.GONE);
                        nolist.setVisibility(View.GONE);
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    if(!checkProductCount && billingProducts.size() > 0){
                        checkProductCount = true;
                    }
                    // Rows are appended one by one with per-item notifications rather than a full
                    // refresh.
                    for (int k = 0; k < billingProducts.size(); k++) {
                        mainProductList.add(billingProducts.get(k));
                        billingScreenAdapter.notifyItemChanged(mainProductList.size() + k);
                        CommonFunctions.isLogPrintValue("databaseHandlerEXs_1543 " + k, "ResCount: " + billingProducts.size() + "------- LatestListCount: " + billingScreenAdapter.getItemCount() + "_____newSize: " + mainProductList.size() + "_____count: " + count);
                    }

                    // Paging stays closed until isLastVisible finds the last visible row exactly
                    // ten from the end of the enlarged list.
                    isLoading = true;
                }
            });
            // kick off the query
            productLoaderCallbacks.execute();
        }
    }

    /**
     * Runs an overflow menu choice. 1 opens the held-invoice view through HomeActivity. 2 asks to
     * cancel the current invoice. 3 opens the add-product sheet using the remote-config title and
     * description. 4 opens invoice settings. Choices 3 and 4 need the matching user permission.
     */
    private void moreOptionsCallback(int position) {
        switch (position) {
            case 1:
                HomeActivity.defaultInvoiceOpen = 1;
                homeActivity.changeFrameCallback(0, 1);
                break;
            case 2:
                cancelInvoice();
                break;
            case 3:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION)) {
                    // The sheet answers "1" for bulk add and "2" for the single add screen, which
                    // is started for result with request 5555.
                    new AddProductBottomSheet(getActivity(), headerTitle, fullDescriptionTxt, action -> {
                        if (action != null) {
                            switch (action) {
                                case "1":
                                    startActivity(new Intent(getActivity(), AddProductFromBulkActivity.class));
                                    break;
                                case "2":
                                    Intent intent = new Intent(getActivity(), ProductAddActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivityForResult(intent, 5555);
                                    break;
                            }
                        }
                    }).show(getChildFragmentManager(), "Share_Dialog_Fragment");
                }
                break;
            case 4:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.SETTINGS_USERPERMISSION)) {
                    startActivity(new Intent(getActivity(), InvoiceSettingActivity.class));
                }
                break;
        }
    }

    /**
     * Finds the bottom bar views and sends their clicks to onClick. The total starts at "0" until
     * cartEnable fills it.
     */
    private void bottomLayout() {
        total_textView = view.findViewById(R.id.txt_total_amount);
        txt_cart_count = view.findViewById(R.id.txt_cart_count);
        layoutBottomBar = view.findViewById(R.id.layoutBottomBar_ID);
        view.findViewById(R.id.txt_cart).setOnClickListener(this);
        view.findViewById(R.id.img_cart).setOnClickListener(this);
        view.findViewById(R.id.txt_cart_count).setOnClickListener(this);
        view.findViewById(R.id.lin_checkout).setOnClickListener(this);
        view.findViewById(R.id.lin_hold).setOnClickListener(this);
        total_textView.setText("0");
    }

    /**
     * After confirmation, the current invoice is put on hold and the list reloads.
     */
    private void holdInvoices() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setMessage(mActivity.getString(R.string.str_invoice_hold));
        alertDialog.setPositiveButton(mActivity.getString(R.string.str_yes), (dialog, which) -> {
            billingDatabaseHandler.addHoldInvoice();
            CommonFunctions.isLogPrintValue("settingData_Re", "1913");
            resetData(false);
        });
        alertDialog.setNegativeButton(mActivity.getString(R.string.str_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * After confirmation, the current invoice's rows are deleted and the list reloads, which also
     * hides the bottom bar.
     */
    private void cancelInvoice() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setMessage(mActivity.getString(R.string.str_CancelCurrentInvoiceMessage));
        alertDialog.setPositiveButton(mActivity.getString(R.string.str_yes), (dialog, which) -> {
            billingDatabaseHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
            resetData(false);
        });
        alertDialog.setNegativeButton(mActivity.getString(R.string.str_cancel), (dialog, which) -> {
        });
        alertDialog.show();
    }

    /**
     * Opens the add-stock dialog for variant i of a list row and records the row in
     * billingProductList. Typing a quantity updates finalCost, the tax and the subtotal live.
     * Update needs a network and a quantity. It rejects a selling price above MRP, adds the
     * quantity to the stock, sets the chosen tax and HSN on the row, and sends the stock request.
     * Only cancel or a successful update close it.
     */
    private void showAddStockProductDialog(Object productData, int i, int position) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        AlertDialog alertDialog = dialogBuilder.create();
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        billingProductList = (BillingProductList) productData;
        View addStockView = mInflater.inflate(R.layout.add_stock_view, null);
        addStockView.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        addStockView.findViewById(R.id.img_rem_prdt).setVisibility(View.GONE);
        addStockView.findViewById(R.id.edit_layout).setVisibility(View.GONE);
        addStockView.findViewById(R.id.batch_expiry_layout).setVisibility(View.VISIBLE);
        addStockView.findViewById(R.id.gstTxt).setVisibility(View.VISIBLE);
        addStockView.findViewById(R.id.rel_sp_gst).setVisibility(View.VISIBLE);
        LinearLayout hsn_GST_LinearLayout_ID = addStockView.findViewById(R.id.hsn_GST_LinearLayout_ID);
        LinearLayout mrpLayout = addStockView.findViewById(R.id.mrp_LinearLayout_ID);
        String isGSTusing = Pref.getString(mActivity, ConfigConstants.hasGST_pref);
        // An empty GST preference hides the HSN and GST section.
        if (isGSTusing.isEmpty()) {
            hsn_GST_LinearLayout_ID.setVisibility(View.GONE);
        } else {
            hsn_GST_LinearLayout_ID.setVisibility(View.VISIBLE);
        }
        Products products = billingProductList.getProducts();
        TextView txt_title = addStockView.findViewById(R.id.txt_title);
        txtTax = addStockView.findViewById(R.id.txt_tax_);
        TextView txt_cost_inctitle = addStockView.findViewById(R.id.txt_cost_inctitle);
        TextView txt_sellingPrice = addStockView.findViewById(R.id.txt_sellingPrice_inctitle);
        TextView taxMessageType_TextView_ID = addStockView.findViewById(R.id.taxMessageType_TextView_ID);

        TextView txt_cost = addStockView.findViewById(R.id.txt_cost_inc);
        TextView txt_selling_price = addStockView.findViewById(R.id.txt_selling_price);
        TextView txt_mrp = addStockView.findViewById(R.id.txt_mrp);
        TextView txt_currentstock = addStockView.findViewById(R.id.txt_currentstock);
        TextView txt_sub_total = addStockView.findViewById(R.id.txt_sub_total_);
        edtHsn_EditText = addStockView.findViewById(R.id.edtHsn_EditText_ID);
        EditText edt_batch = addStockView.findViewById(R.id.txt_batch);
        txt_cost_inctitle.setText(String.format("%s %s", getString(R.string.txt_cost), taxType));
        txt_sellingPrice.setText(String.format("%s %s", getString(R.string.str_sp), taxType));
        String loginMessage = String.format(getString(R.string.str_allTaxMessage), CommonFunctions.taxTypeMethod(mActivity));
        taxMessageType_TextView_ID.setText(loginMessage);
        Button cancel_btn = addStockView.findViewById(R.id.cancel_btn);
        Button update_btn = addStockView.findViewById(R.id.update_btn_ID);
        addNewStock = addStockView.findViewById(R.id.edt_productcount);
        // Product type 2 accepts signed decimal quantities. Other types accept whole numbers only.
        if (products.getProduct_type() == 2) {
            addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        tax_spinner = (Spinner) addStockView.findViewById(R.id.tax_spinner);

        txtTax.setVisibility(View.GONE);
        txt_sub_total.setVisibility(View.GONE);
        String subtotal = getString(R.string.str_subtotal);
        setTaxAdapter();
        String tax_id = products.getTax_id();
        int tax_Pos = 0;
        // The stored tax id is parsed directly, so it must be numeric or empty.
        if (!tax_id.isEmpty()) {
            tax_Pos = CommonFunctions.taxPossition(Integer.parseInt(tax_id));
        }
        tax_spinner.setSelection(tax_Pos);
        String product_name = products.getProduct_name();
        // A row without variants returns before the dialog is shown.
        if (billingProductList.getVariants() == null || billingProductList.getVariants().size() <= 0)
            return;
        String variantName = billingProductList.getVariants().get(i).getName();
        txt_title.setText(CommonFunctions.removeRegularText(product_name, variantName));
        BillingPriceStock billingPriceStock = billingProductList.getVariants().get(i).getBillingPriceStock().get(0);
        double currentStock = billingPriceStock.getPriceStock().getStock_quantity();
        txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_stock), CommonFunctions.roundTwoDemimalORInt(currentStock)));
        try {
            txt_cost.setText(CommonFunctions.roundTwoDemimalORInt(billingPriceStock.getPriceStock().getCost()));
            txt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(billingPriceStock.getPriceStock().getSp()));
            txt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(billingPriceStock.getPriceStock().getMrp()));
            edtHsn_EditText.setText(billingProductList.products.getHsn_code());
            addStockView.findViewById(R.id.hsn_search).setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), HSNCodeActivity.class);
                intent.putExtra("search_string", edtHsn_EditText.getText().toString());
                startActivityForResult(intent, 1001);
            });
            edt_batch.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recomputes the totals on each quantity change. With quantity 10, cost 50 and 18% tax: if
        // tax is exclusive, finalCost is 500, tax is 90 and the subtotal is 590; if inclusive, tax
        // is about 76.27 and the subtotal stays 500.
        CommonFunctions.editTextWatcher(addNewStock, newStock -> {
            try {
                if (newStock.length() != 0) {
                    String quantity = CommonFunctions.checkisEmptyIntValue(addNewStock.getText().toString());
                    double updatedStock = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_cost.getText().toString()));
                    finalCost = CommonFunctions.checkisEmptyDoubleValue(quantity) * updatedStock;
                    if (taxperCentage == null || taxperCentage.isEmpty()) {
                        taxperCentage = "0";
                    }
                    double calculateTax = calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));
                    txtTax.setVisibility(View.VISIBLE);
                    double calculateFinal = finalCost;
                    if (Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
                        calculateFinal = finalCost + calculateTax;
                    }
                    txt_sub_total.setVisibility(View.VISIBLE);
                    txt_sub_total.setText(String.format("%s %s%s", subtotal, rs, CommonFunctions.convertRuppeFormate(calculateFinal)));

                } else {
                    txtTax.setVisibility(View.GONE);
                    txt_sub_total.setVisibility(View.GONE);
                    // Clearing the quantity hides the totals and resets their labels to bare
                    // captions.
                    txtTax.setText(String.format("%s ", getString(R.string.str_tax)));
                    txt_sub_total.setText(String.format("%s ", subtotal));
                }
            } catch (Exception ex) {
                CommonFunctions.toastShort(context, getString(R.string.str_refreshAgain));
                ex.printStackTrace();
            }

        });


        // Added after the cost text was filled, so it reacts only to later changes to the cost,
        // recomputing finalCost and the tax against the current quantity.
        txt_cost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    if (s.toString().length() != 0) {
                        String quantity = CommonFunctions.checkisEmptyIntValue(addNewStock.getText().toString());
                        double updatedStock = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_cost.getText().toString()));
                        finalCost = CommonFunctions.checkisEmptyDoubleValue(quantity) * updatedStock;
                        txt_sub_total.setText(String.format("%s %s", subtotal, CommonFunctions.roundTwoDemimalORInt(finalCost)));
                        if (taxperCentage == null || taxperCentage.isEmpty()) {
                            taxperCentage = "0";
                        }
                        double calculateTax = calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));
                        String temp = CommonFunctions.roundTwoDemimalORInt(calculateTax);
                    } else {
                        txtTax.setText(String.format("%s", getString(R.string.str_tax) + ": "));
                        txt_sub_total.setText(String.format("%s", subtotal + " "));
                    }
                } catch (Exception ex) {
                    CommonFunctions.toastShort(context, getString(R.string.str_refreshAgain));
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView txt_expiry = addStockView.findViewById(R.id.txt_expiry);
        txt_expiry.setOnClickListener(v -> {
            showDatePickerDialog(txt_expiry);
        });
        // Validates and applies the update. The price stock below is the same object held in the
        // list row, so these changes alter the row in memory before the request is sent.
        update_btn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn);
            final boolean isNetworkAvailable = CommonFunctions.isNetworkAvailable(context);
            if (isNetworkAvailable) {
                if (TextUtils.isEmpty(addNewStock.getText().toString())) {
                    addNewStock.setError("Please Add Opening Stock.");
                } else {
                    String batch = edt_batch.getText().toString();
                    String hsncode = edtHsn_EditText.getText().toString();
                    hsncode = hsncode.isEmpty() ? "" : hsncode;
                    double newStock = CommonFunctions.checkisEmptyDoubleValue(addNewStock.getText().toString());
                    double newCost = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_cost.getText().toString()));
                    double newSP = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_selling_price.getText().toString()));
                    double newMRP = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txt_mrp.getText().toString()));
                    // The tax id comes from the spinner position at tap time, not from
                    // taxspinnerId.
                    int taxId = ConfigConstants.taxList.get(tax_spinner.getSelectedItemPosition()).getId();
                    String typedHsnCode = edtHsn_EditText.getText().toString();
                    PriceStock priceStock = billingProductList.getVariants().get(i).getBillingPriceStock().get(0).getPriceStock();
                    // Cost is written before the price check, so a rejected update still leaves
                    // the new cost on the in-memory price stock.
                    priceStock.setCost(newCost);
                    if (newSP > newMRP) {
                        String msg = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling),getString(R.string.str_mrp));
                        Toast.makeText(homeActivity,msg,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    priceStock.setMrp(newMRP);
                    priceStock.setSp(newSP);
                    // The new total is the current stock plus the amount added. For example, 12 in
                    // stock plus 8 gives 20.
                    priceStock.setStock_quantity(currentStock + newStock);
                    billingProductList.getProducts().setTax_id(String.valueOf(taxId));
                    billingProductList.getProducts().setHsn_code(typedHsnCode);
                    try {
                        CommonFunctions.isLogPrintValue("SELECXYCEDIT", i + "___" + position);
                        // finalCost and taxCgstSgst are the values from the last recompute. Their
                        // rounded half-tax is sent for both CGST and SGST.
                        updateStockApiRequest(billingProductList, finalCost, i, position, CommonFunctions.roundTwoDecimals(taxCgstSgst), batch, hsncode);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                CommonFunctions.toastShort(getContext(), "No Internet Connection");
            }

        });
        cancel_btn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn);
            alertDialog.dismiss();
        });
        alertDialog.setView(addStockView);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }


    /**
     * Opens a date picker set to today. Calendar months are zero-based, so one is added;
     * single-digit months and days are not zero-padded. The text is stored in date for the stock
     * request.
     */
    private void showDatePickerDialog(final TextView txt_date) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
                (view, year, monthOfYear, dayOfMonth) -> {
                    String expiryDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    txt_date.setText(String.format("%s", expiryDate));
                    date = txt_date.getText().toString();
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Sends a stock (GRN) request for one product. sub_total and final_amount are both finalCost,
     * with tax not added. CGST and SGST are each half the tax and IGST is 0. The row at pos is
     * replaced with the updated object before the request. The result comes back to this
     * fragment's onResponse or onFailure.
     */
    private void updateStockApiRequest(BillingProductList billingProductList, double finalCost, int cartPos, int pos, double taxCgstSgst, String batchNO, String hsncode) {
        final HashMap<String, Object> hashMap = new HashMap();
        progressDialog = MyApplication.getInstance().getProgress(mActivity);
        hashMap.put("created_by", user.getUser_id());
        hashMap.put("discount", 0.00);
        hashMap.put("sub_total", finalCost);
        hashMap.put("freight_charges", 0.00);
        hashMap.put("total_cgst", taxCgstSgst);
        hashMap.put("total_sgst", taxCgstSgst);
        hashMap.put("total_igst", 0);
        hashMap.put("store_id", user.getStore_id());
        hashMap.put("remarks", "");
        hashMap.put("payment_status", 1);
        hashMap.put("payment_mode", 1);
        hashMap.put("final_amount", finalCost);
        hashMap.put("product", createJsonforProduct(cartPos, taxCgstSgst, batchNO, hsncode));
        CommonFunctions.isLogPrintValue("Param", "" + hashMap);
        mainProductList.set(pos, billingProductList);
        final MyApplication application = MyApplication.getInstance();
        final ApiInterface errorHandlingRetrofitService = application.createService(ApiInterface.class, "Token " + user.getToken());
        Call<ResponseBody> callService = errorHandlingRetrofitService.getProductGRN(hashMap);
        callService.enqueue(this);
    }


    /**
     * Builds {"product":[item]} for variant cartPos of the billingProductList field, from its
     * first price stock. The quantity is read from the add-stock field. A tax id of 0 becomes
     * empty and a missing SKU becomes "0". A JSON error leaves the item partly filled, or leaves
     * the array empty.
     */
    private JSONObject createJsonforProduct(int cartPos, double taxCgstSgst, String batchNO, String hsncode) {
        JSONObject mainObject = new JSONObject();
        JSONArray productArray = new JSONArray();
        try {
            BillingPriceStock priceStock = billingProductList.getVariants().get(cartPos).getBillingPriceStock().get(0);
            Products products1 = billingProductList.getProducts();
            PriceStock priceStock1 = priceStock.getPriceStock();
            JSONObject jsonP = new JSONObject();
            jsonP.put("product_id", products1.getID());
            jsonP.put("cost", priceStock1.getCost());
            jsonP.put("mrp", priceStock1.getMrp());
            jsonP.put("variant", priceStock1.getVariant_id());
            jsonP.put("selling", priceStock1.getSp());
            jsonP.put("quantity", CommonFunctions.checkisEmptyDoubleValue(addNewStock.getText().toString()));
            jsonP.put("batch", batchNO);
            jsonP.put("cgst", taxCgstSgst);
            jsonP.put("sgst", taxCgstSgst);
            jsonP.put("hsn_code", hsncode);
            jsonP.put("igst", 0);
            jsonP.put("manufacturing_date", "");
            jsonP.put("expiry_date", date);
            if (taxspinnerId == 0) {
                jsonP.put("tax_id", "");
            } else {
                jsonP.put("tax_id", taxspinnerId);
            }
            jsonP.put("sku_code", products1.getSku_code() == null ? "0" : products1.getSku_code());
            jsonP.put("product_name", products1.getProduct_name());
            productArray.put(jsonP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mainObject.put("product", productArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject;
    }

    /**
     * Handles the stock request result. Only HTTP 200 is acted on. The progress dialog is closed,
     * the product list is fetched again through CommonAPICalls, and then, if the fragment is still
     * attached, a success dialog appears whose OK refreshes the adapter. Other status codes change
     * nothing on screen.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.code() == 200) {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                CommonAPICalls productList = new CommonAPICalls();
                productList.callProductList(getActivity(), 1, result -> {
                    progressDialog.dismiss();
                    if (getActivity() != null) {
                        try {
                            AlertDialog.Builder builderdialog = new AlertDialog.Builder(getActivity());
                            builderdialog.setPositiveButton(getString(R.string.str_ok), (dialog, which) -> {
                                dialog.dismiss();
                                billingScreenAdapter.notifyDataSetChanged();
                            });
                            builderdialog.setMessage(getString(R.string.txt_stock_update_successfully));
                            builderdialog.setCancelable(false);
                            builderdialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                CommonFunctions.toastShort(context, getString(R.string.str_refreshAgain));
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(homeActivity, "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Computes the tax in finalCost and shows it in txtTax. Exclusive tax adds the percentage on
     * top: 500 at 18% gives 90. Inclusive tax takes the tax out of the amount: 500 - 500/1.18
     * gives about 76.27. Half of the result is kept in taxCgstSgst for the CGST/SGST split.
     */
    private double calculateTax(TextView txtTax, double finalCost, double taxPercentage) {
        double taxAmount;
        if (Pref.getBoolean(mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
            taxAmount = finalCost * (taxPercentage / 100);
        } else {
            taxAmount = finalCost - (finalCost / ((taxPercentage + 100) / 100));
        }
        txtTax.setText(String.format("%s", "Tax: " + rs + CommonFunctions.roundTwoDemimalORInt(taxAmount)));
        taxCgstSgst = taxAmount / 2;//div by 2
        return taxAmount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeFragment.checkBackStatus = 0;
    }

    /**
     * Sets a minimum remote-config fetch interval of 24 hours and defaults from
     * remote_config_defaults, then fetches. Any exception is printed so view creation continues.
     */
    private void setFirebaseConfig() {
        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(24))
                    .build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
            fetchRemoteTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "product_database" JSON from remote config and takes the add-product sheet's title
     * and description from it. Only when both are empty is the built-in text used; if just one is
     * empty, the values are used as they are. The listener is tied to the activity, so it is
     * dropped when the activity stops.
     */
    private void fetchRemoteTitle() {
        try {
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                try {
                                    String configs = firebaseRemoteConfig.getString("product_database");
                                    CommonFunctions.isLogPrintValue("Config params updated: ", "" + configs);
                                    JSONObject jsonObject = new JSONObject(configs);
                                    String title = CommonFunctions.isTagExists(jsonObject, "add_product_title");
                                    String description = CommonFunctions.isTagExists(jsonObject, "add_product_description");
                                    if (title.isEmpty() && description.isEmpty()) {
                                        headerTitle = "Add Product from Product Database";
                                        fullDescriptionTxt = "20000+ products with images and description that you can add less than seconds";
                                    } else {
                                        headerTitle = title;
                                        fullDescriptionTxt = description;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one page of products from ProductDatabaseHandler at the given offset, in the
     * background, and turns each into a BillingProductList. Variants without price stocks are
     * skipped, and products left without variants are skipped too. The price stocks carry no
     * invoice rows, so these rows show no cart quantities.
     */
    public class GettingProduct extends AsyncTask<Integer, Void, Void> {
        @Override
        protected Void doInBackground(Integer... voids) {
            // Closes paging while this load runs, so the scroll listener does not start a page
            // query at the same time.
            isLoading = true;
            ArrayList<CustomeProduct> allProducts = (ArrayList<CustomeProduct>) productDatabaseHandler.getAllProducts(voids[0]);
            for (int i = 0; i < allProducts.size(); i++) {
                BillingProductList billingProductList = new BillingProductList();
                CustomeProduct bean = allProducts.get(i);
                Products products = new Products();
                products.setProduct_name(bean.getProduct_name());
                products.setProduct_type(bean.getProduct_type());
                products.setUnit(bean.getUnit());
                products.setImage_url(bean.getImage_url());
                products.setAllow_discount(bean.isAllow_discount());
                products.setAllow_price_change(bean.isAllow_price_change());
                products.setAllow_quantity_below_zero(bean.isAllow_quantity_below_zero());
                products.setDisplayOrder(bean.getDisplay_order());

                products.setHsn_code(bean.getHsn_code());
                products.setID(bean.getID());
                products.setSearch_keywords(bean.getSearch_keywords());
                products.setTax(bean.getTax());
                products.setTax_percentage(bean.getTax_percentage());
                // The numeric tax id is stored as text, matching the string ids the dialogs
                // compare against.
                products.setTax_id(bean.getTax_id() + "");
                products.setWeight(bean.getWeight());
                products.setTrack_inventory(bean.isTrack_inventory());
                int productId = products.getID();
                billingProductList.setProducts(products);
                List<CustomVariant> variants = productDatabaseHandler.getVariantsbyProductID(productId);
                List<Variants> variantsArrayList = new ArrayList<>();
                for (int k = 0; k < variants.size(); k++) {
                    CustomVariant customVariant = variants.get(k);
                    int variantId = customVariant.getVariant_id();
                    Variants variants1 = new Variants();
                    variants1.setName(customVariant.getName());
                    variants1.setVariant_id(variantId);
                    List<CustomPriceStock> customPriceStocks = productDatabaseHandler.getPriceStocksList(variantId);
                    List<PriceStock> priceStockArrayList = new ArrayList<>();
                    List<BillingPriceStock> billingPriceStocks = new ArrayList<>();
                    for (int p = 0; p < customPriceStocks.size(); p++) {
                        CustomPriceStock customPriceStock = customPriceStocks.get(p);
                        BillingPriceStock billingPriceStock = new BillingPriceStock();
                        PriceStock priceStock = new PriceStock();
                        priceStock.setCost(customPriceStock.getCost());
                        priceStock.setMrp(customPriceStock.getMrp());
                        priceStock.setSp(customPriceStock.getSp());
                        priceStock.setPrice_id(customPriceStock.getPrice_id());
                        priceStock.setVariant_id(variantId);
                        priceStock.setStock_quantity(customPriceStock.getStock_quantity());
                        priceStockArrayList.add(priceStock);
                        billingPriceStock.setPriceStock(priceStock);
                        billingPriceStocks.add(billingPriceStock);
                    }
                    if (priceStockArrayList.size() > 0) {
                        variants1.setBillingPriceStock(billingPriceStocks);
                        variants1.setPriceStocks(priceStockArrayList);
                        variantsArrayList.add(variants1);
                    }
                }
                if (variantsArrayList.size() > 0) {
                    billingProductList.setVariants(variantsArrayList);
                    mainProductList.add(billingProductList);
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after the background read. It clears the scroll guard, redraws the
         * list that the background step filled, and hides the loading indicator.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isScrolling = false;
            billingScreenAdapter.notifyDataSetChanged();
            loadingInView_LinearLayout.setVisibility(View.GONE);
        }
    }

}
