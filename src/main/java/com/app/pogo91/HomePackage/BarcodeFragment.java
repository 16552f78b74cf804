/*
 * Runs a billing screen driven by barcodes: typed or scanned codes query the local billing
 * database, matching products are listed, and a single exact barcode match is added to the current
 * invoice. Input reaches setData, which starts a BillingLoaderCallback query whose rows pass
 * through setupProductsFromDB into mainProductList, the list shared with BillingScreenAdapter.
 * resetData empties that list and reloads it, and cartEnable redraws the bottom cart bar from the
 * invoice totals. The edit, add-stock and add-product dialogs send changes to the server through
 * ApiInterface and then patch local rows. ProductObserver notifications and the flags checked in
 * onResume trigger reloads.
 */
package com.app.pogo91.HomePackage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetPositionListener;
import com.app.pogo91.BillingCartActivity;
import com.app.pogo91.CollectPaymentActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.app.pogo91.HomeActivity.defaultInvoiceOpen;
import static com.app.util.CommonFunctions.checkString;
import static com.app.util.CommonFunctions.checkisEmptyDoubleValue;
import static com.app.util.CommonFunctions.checkisEmptyIntValue;
import static com.app.util.CommonFunctions.roundTwoDecimals;
import static com.app.util.CommonFunctions.roundTwoDemimalORInt;
import static com.app.util.CommonFunctions.variantsConvertintoJson;
import static com.app.util.ConfigConstants.hasGST_pref;
import static com.app.util.ConfigConstants.invoice_id;
import static com.app.util.ConfigConstants.isExcludeTAXTYPE_pref;
import static com.app.util.ConfigConstants.product_type;
import static com.app.util.ConfigConstants.taxList;
import static com.app.util.ConfigConstants.token;

/**
 * Listens on several channels at once. As an Observer it reloads the list when ProductObserver
 * notifies. As a GetPositionListener it receives row actions from BillingScreenAdapter. As a
 * Retrofit Callback it handles the response to the stock-entry request that updateStockApiRequest
 * sends.
 */
public class BarcodeFragment extends Fragment implements View.OnClickListener, Observer, GetPositionListener, Callback<ResponseBody> {

    /**
     * Backing list handed to BillingScreenAdapter by reference, so every change here must be
     * followed by an adapter notify. setData, setupProductsFromDB, setScrollingData and resetData
     * rewrite it. updateProductLocal and updateStockApiRequest replace single rows by index.
     */
    private final ArrayList<Object> mainProductList = new ArrayList<>();
    protected android.os.Handler handler = new android.os.Handler();
    private TextView txt_cart_count, total_textView;
    /**
     * Paging guards. While isloading is true the scroll listener loads no further page; it is
     * raised after a page is shown and lowered by isLastVisible once the last row is fully on
     * screen. isScrolling is raised while setScrollingData's query runs, so a second page query is
     * not started, and lowered when the query returns.
     */
    private boolean isloading, isScrolling;
    private RelativeLayout layoutBottomBar;
    private RecyclerView recyclerView;
    /**
     * The query currently running, kept so that setData and setScrollingData can cancel it before
     * starting a new one.
     */
    private BillingLoaderCallback productLoaderCallbacks;
    private ProductDatabaseHandler productDatabaseHandler;
    /**
     * Row the add-stock dialog is editing; createJsonforProduct reads it after the dialog has
     * updated that row's price stock.
     */
    private BillingProductList billingProductList;
    private BillingScreenAdapter billingScreenAdapter;
    /**
     * Number of rows the adapter held at the last scroll event. It is the database offset for the
     * next page and is reset to 0 by resetData.
     */
    private int count;
    private LinearLayout loadingInView_LinearLayout;
    private TextView nolist, add_stock_edit_txt;
    private ProgressDialog progressDialog;
    /**
     * Logged-in user loaded from SharedPref; supplies the user id, store id and token for the
     * stock-entry and add-product requests.
     */
    private User user;
    private ApiInterface apiInterface;
    private EditText addNewStock;
    private AlertDialog.Builder builderdialog;
    private RelativeLayout lin_btn_add, relSearchProduct;
    /**
     * false is barcode mode, where a search runs only on Enter or Done from a hardware keyboard.
     * true is normal search, where every text change runs setData. The search icon toggles it.
     */
    boolean isNormalSearchEnable = false;
    /**
     * Set once any query has returned at least one product, and never cleared in this class. While
     * it is still false, an empty result in selected mode shows the add-product button instead of
     * the plain empty state.
     */
    private boolean checkProductCount;
    /**
     * Search result read by addProductInCart and openKeyPad; updateProductMethod sets it to null
     * after a successful edit.
     */
    private BillingSearchProductList billingSearchProductList;
    private BillingDatabaseHandler billingDatabaseHandler;
    private EditText edtHsn_EditText, edt_cost, edt_selling_price, edt_mrp, edt_barcode;
    private Spinner tax_spinner;
    private HomeActivity homeActivity;
    private TextView txtTax;
    /**
     * taxperCentage is the percentage of the tax last picked in a spinner wired by setTaxAdapter
     * and feeds the tax preview. priceStockId is the price-stock id of the product shown in an
     * edit dialog and is sent as price_stock_id.
     */
    private String taxperCentage = "0", priceStockId = "";
    /**
     * Switches of the edit dialog currently open. Each dialog reassigns these, like the other
     * dialog views kept in fields, so they always refer to the newest dialog.
     */
    private CustomSwitch switch_trackinventory, switch_allow_below;
    /**
     * Id of the tax last selected in any dialog spinner; 0 is sent to the server as an empty tax
     * id.
     */
    private int taxspinnerId = 0;
    private Context context;
    /**
     * finalCost is quantity times cost in the add-stock dialog. taxCgstSgst is half of the tax
     * that calculateTax last computed, and is sent as both CGST and SGST.
     */
    private double finalCost = 0, taxCgstSgst = 0;
    /**
     * date holds the expiry picked in the date picker, taxType a suffix appended to price
     * headings, rs the currency prefix, and search the trimmed text of the search field.
     */
    private String date = "", taxType = "", rs = "", search = "";
    private EditText searchProductEditText;
    private ImageView img_close;
    private View view;
    /**
     * Selected mode. It is passed to the loader when the search is empty, makes
     * setupProductsFromDB treat an empty result as a listing rather than a failed search, and
     * blocks the automatic add of a single barcode match. Typing in the search field clears it;
     * the close button, the delayed reset after Enter and a successful product add set it.
     */
    private boolean isSelectedMode = false;
    private LinearLayout barcode_ImageLayout;
    private Date dateTime1;
    /**
     * When true, cartEnable leaves the soft keyboard as it is; invoiceAddProduct sets it.
     */
    private boolean isEditPriceAdapter = false;
    private AppCompatActivity mActivity;
    /**
     * Add-new-product dialog currently on screen. While it is non-null,
     * showAddProductDialog(String) opens nothing. Cancel clears it, and so does OK after a
     * successful add.
     */
    private AlertDialog deleteDialog = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_barcode, container, false);
        // The host must be a HomeActivity, because the cast throws otherwise. Both fields point at
        // the same activity: one is typed for general use, the other for HomeActivity's frame and
        // drawer methods.
        mActivity = homeActivity = (HomeActivity) getActivity();
        // Marks the list as stale, so the first onResume reloads it through resetData.
        ConfigConstants.isProductCartChange = true;
        rs = getString(R.string.str_rs);
        // Client for the product edit and add requests; the stock-entry request builds its own
        // service through MyApplication.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(mActivity);
        // Resets the exclude-tax preference to false. calculateTax and the add-stock subtotal then
        // treat prices as tax-inclusive until something else sets the preference.
        Pref.putBoolean(mActivity, isExcludeTAXTYPE_pref, false);

        productDatabaseHandler = new ProductDatabaseHandler(mActivity);
        LinearLayout lin_cart = view.findViewById(R.id.lin_cart);
        lin_cart.setOnClickListener(this);

        ConstraintLayout cart_ConstraintLayout = view.findViewById(R.id.cart_ConstraintLayout_ID);
        cart_ConstraintLayout.setOnClickListener(this);

        loadingInView_LinearLayout = view.findViewById(R.id.loadingInView_LinearLayout_ID);
        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
        // Registers for product change notifications; update() then reloads the list.
        ProductObserver.getInstance().addObserver(this);
        // Suffix appended to the cost, selling price and MRP headings in the dialogs, naming the
        // current tax type on its own line.
        taxType = "\n(" + CommonFunctions.taxTypeMethod(mActivity) + ")";
        // The order of these calls matters. headerSearchMethod and mappedAllViews find the views
        // and create the adapter that the scroll listener reads. bottomLayout must find the bottom
        // bar before tabLayoutOnSelected and cartEnable show or hide it.
        callSetTax();
        headerSearchMethod();
        mappedAllViews(view);
        bottomLayout();

        // Drives paging and the empty-state views on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView listView, int dx, int dy) {
                super.onScrolled(listView, dx, dy);

                // Besides telling whether the user is within 20 rows of the end, isLastVisible
                // clears isloading once the final row is fully visible, which unblocks the next
                // page.
                boolean endHasBeenReached = isLastVisible(listView, billingScreenAdapter);
                isScrolling = true;
                count = billingScreenAdapter.getItemCount();

                CommonFunctions.isLogPrintValue("ScrollValues_230" + endHasBeenReached, !isloading + "  ProductCount: " + count);

                // Only one page request is made per unblock: isloading is raised at once, so
                // further scroll events do nothing until isLastVisible clears it again.
                if (endHasBeenReached && !isloading) {
                    isloading = true;
                    isScrolling = false;

                    CommonFunctions.isLogPrintValue("setListingsData", "412");
                    // setScrollingData queries only when the search text is non-empty, so an
                    // unfiltered listing is not paged through this path.
                    setScrollingData(search);
                }

                // At the very bottom the list margin is recomputed, so the last rows are not
                // hidden behind the bottom bar.
                if (!listView.canScrollVertically(1)) {
                    checkIsBottomBarShowing();
                }

                // With no rows, the loading view is hidden unless the add-product button is
                // showing. With rows, all the empty-state views are hidden.
                if (count == 0) {
                    if (lin_btn_add.getVisibility() != View.VISIBLE)
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                } else {
                    lin_btn_add.setVisibility(View.GONE);
                    nolist.setVisibility(View.GONE);
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                }
            }
        });

        relSearchProduct.setVisibility(View.VISIBLE);

        // Focus starts in the search field, so input goes there first.
        searchProductEditText.requestFocus();
        // Reacts to each text change. In normal search, every non-empty change runs setData. In
        // barcode mode nothing is searched here. Instead, when a hardware QWERTY keyboard is
        // attached, an editor action listener is installed again on each change and searches on
        // Enter or Done. Without such a keyboard, typed text starts no search in barcode mode.
        CommonFunctions.editTextWatcher(searchProductEditText, value -> {
            if (!value.isEmpty()) {
                img_close.setVisibility(View.VISIBLE);
                // Stored trimmed, so the scroll listener and the Enter handler search the same
                // text.
                search = value.trim();
                isSelectedMode = false;
                if (isNormalSearchEnable) {
                    isSelectedMode = true;
                    setData(value.trim());
                } else {
                    if (mActivity.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY) {
                        searchProductEditText.setOnEditorActionListener((v, actionId, event) -> {
                            // event is null for IME actions, so the key code is read only when an
                            // event exists. Either Enter or the Done action triggers the search.
                            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                                CommonFunctions.isLogPrintValue("settingDataEnter", "295 __" + search);
                                setData(search);
                                CommonFunctions.isLogPrintValue("settingDataEnter", "297 __" + search);
                                // Schedules the field to be cleared and the listing reloaded
                                // shortly afterwards, ready for the next code.
                                changefocusMethod();
                            }
                            // Returning false leaves the default editor action handling in place.
                            return false;
                        });
                    }
                }
            } else {
                // Clearing the text only hides the close button and empties search; it does not
                // reload the list.
                img_close.setVisibility(View.GONE);
                search = "";
            }
        });
        // Puts the screen in its starting state and loads the first listing.
        tabLayoutOnSelected();
        cartEnable();
        // Barcode mode is the default, so the hint asks for a barcode.
        searchProductEditText.setHint(getString(R.string.str_searchbyBarcode));
        return view;
    }

    private void setupAdapter() {
        new BillingListSpinnerAdapter(taxList, mActivity, true);
        // The adapter gets the shared list by reference, plus this fragment passed twice as a
        // callback target.
        billingScreenAdapter = new BillingScreenAdapter(
                mActivity,
                mainProductList,
                this,
                this
        ) {
            // Override of the adapter's onViewClick hook. When the open invoice has no lines left,
            // it refreshes the cart bar. If the adapter is also empty, it clicks the close button,
            // which clears the search and reloads.
            @Override
            protected void onViewClick() {
                BillingInvoiceTotal billingInvoiceTotal = BarcodeFragment.this.billingDatabaseHandler.getBillingInvoice(invoice_id);
                if (billingInvoiceTotal.getCount() == 0) {
                    BarcodeFragment.this.cartEnable();
                    if (BarcodeFragment.this.billingScreenAdapter.getItemCount() == 0)
                        BarcodeFragment.this.img_close.performClick();
                }
            }
        };
        recyclerView.setAdapter(billingScreenAdapter);
    }

    /**
     * Despite its name, firstvisibleitems holds the last completely visible position, or 0 when
     * there is no layout manager. The method returns true when that position is within 20 of the
     * end. With 50 rows, position 30 gives true (30 >= 30) and position 29 gives false. With an
     * empty adapter the layout manager reports -1, which passes the test.
     */
    private boolean isLastVisible(RecyclerView myRecyclerView, RecyclerView.Adapter myAdapter) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) myRecyclerView.getLayoutManager());
        int firstvisibleitems = 0;
        if (layoutManager != null) {
            firstvisibleitems = layoutManager.findLastCompletelyVisibleItemPosition();
        }
        int visibleitemcounts = myAdapter.getItemCount();
        CommonFunctions.isLogPrintValue("ScrollValues_Check", firstvisibleitems + "____" + visibleitemcounts);

        // The paging block is lifted only when the final row is fully visible: with 50 rows, at
        // position 49. For an empty list, -1 equals 0 - 1, so the block is lifted too.
        if ((firstvisibleitems) == visibleitemcounts - 1) {
            isloading = false;
        }

        return firstvisibleitems >= visibleitemcounts - 20;
    }

    /**
     * Setting header view search layout
     */
    private void headerSearchMethod() {
        img_close = view.findViewById(R.id.img_close);
        ImageView img_menu = view.findViewById(R.id.img_menu);
        // The menu button shows a back arrow; setScaleX(1f) undoes any horizontal flip applied
        // elsewhere.
        img_menu.setImageResource(R.drawable.back_ic);
        img_menu.setScaleX(1f);
        ImageView searchIcon_Img_ID = view.findViewById(R.id.searchIcon_Img_ID);
        // More-options and the barcode-search shortcut are hidden on this screen.
        view.findViewById(R.id.img_more_option).setVisibility(View.GONE);
        view.findViewById(R.id.lin_search_barcode).setVisibility(View.GONE);
        searchProductEditText = view.findViewById(R.id.edtSearchProduct);
        InputFilter[] filter = new InputFilter[1];
        // Input filter from CommonFunctions, configured with this symbol set. The dialogs give the
        // same helper an empty set for their barcode and HSN fields.
        filter[0] = CommonFunctions.restrictSpacialChartFilter(searchProductEditText, "@!,./|[]{}()-_");
        searchProductEditText.setFilters(filter);
        relSearchProduct = view.findViewById(R.id.rel_enter_barcode);
        // In barcode mode, back hides the keyboard, resets HomeFragment.checkBackStatus and
        // switches HomeActivity to another frame. In normal search it first returns to barcode
        // mode by clicking the search icon.
        img_menu.setOnClickListener(view -> {
            if (!isNormalSearchEnable) {
                HomeFragment.checkBackStatus = 0;
                CommonFunctions.hideKeyboard(mActivity, img_menu);
                homeActivity.changeFrame(12, 1);
            } else
                searchIcon_Img_ID.performClick();
        });

        // Close enters selected mode, clears the text and the search, and reloads the unfiltered
        // listing.
        img_close.setOnClickListener(v -> {
            isSelectedMode = true;
            search = "";
            searchProductEditText.setText("");
            img_close.setVisibility(View.GONE);
            resetData(true);
            CommonFunctions.hideKeyboard(mActivity, img_close);
        });
        // Losing focus hides the keyboard.
        searchProductEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus)
                CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
        });

        searchIcon_Img_ID.setVisibility(View.VISIBLE);
        // Toggles between barcode mode and normal search, changing the hint, the empty-state text
        // and the animated layout, then reloads in either direction. Entering normal search hides
        // this icon, so the way back is the back button's performClick.
        searchIcon_Img_ID.setOnClickListener(view -> {
            if (!isNormalSearchEnable) {
                searchProductEditText.setHint(getString(R.string.search_txt));
                isNormalSearchEnable = true;
                searchIcon_Img_ID.setVisibility(View.GONE);
                img_menu.setImageResource(R.drawable.back_ic);
                img_menu.setScaleX(1f);
                nolist.setText(getString(R.string.search_txt));

                setRefreshFeel(this.view.findViewById(R.id.maineCoordinatorLayut), true);
            } else {
                searchProductEditText.setHint(getString(R.string.str_searchbyBarcode));
                isNormalSearchEnable = false;
                searchIcon_Img_ID.setVisibility(View.VISIBLE);
                nolist.setText(getString(R.string.searchScanBarcode));
                setRefreshFeel(this.view.findViewById(R.id.maineCoordinatorLayut), false);
            }
            resetData(false);
        });
    }

    /**
     * Showing and hiding views for normal search / product Refresh
     *
     * @param coordinatorLayout coordinatorLayout object
     * @param isEnable          "true" Show normal search view with animation, "false" leave animation and hide normal search layout
     */
    void setRefreshFeel(View coordinatorLayout, boolean isEnable) {
        // Enabling hides the barcode illustration and slides the layout in with the enter
        // animation. Disabling plays the left-to-right animation and shows the illustration again.
        if (isEnable) {
            barcode_ImageLayout.setVisibility(View.GONE);
            Animation animation_1 = AnimationUtils.loadAnimation(mActivity, R.anim.enter);
            coordinatorLayout.startAnimation(animation_1);
        } else {
            Animation animation_1 = AnimationUtils.loadAnimation(mActivity, R.anim.left_to_right_animation);
            coordinatorLayout.startAnimation(animation_1);
            barcode_ImageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list's bottom margin is the bottom-bar height plus 10 px when the bar is visible, and 10
     * px otherwise.
     */
    private void checkIsBottomBarShowing() {
        int margiValue = layoutBottomBar.getVisibility() == View.VISIBLE ? mActivity.getResources().getDimensionPixelSize(R.dimen.height_bottom) : 0;
        CommonFunctions.setMargins(recyclerView, 0, 0, 0, margiValue + 10);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the context for toasts issued from callbacks; onResume later overwrites it with
        // the activity.
        this.context = context;
    }

    /**
     * Tab layout selection
     */
    private void tabLayoutOnSelected() {
        // Resets to the starting state: barcode row shown, loading view and close button hidden,
        // text empty, selected mode on, then a fresh load.
        relSearchProduct.setVisibility(View.VISIBLE);
        loadingInView_LinearLayout.setVisibility(View.GONE);
        img_close.setVisibility(View.GONE);
        searchProductEditText.setText("");
        isSelectedMode = true;
        CommonFunctions.isLogPrintValue("settingData_Re", "374");
        resetData(false);
    }

    /**
     * refresh adapter on resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // The assignment inside the argument stores the activity in context before the tax-list
        // check. callSetTax uses the same helper.
        CommonFunctions.iftaxArrIsEmpty(context = mActivity);
        // Reloads only when the cart flag (set by onCreateView and update) or FragmentProducts'
        // change flag is set. Only the cart flag is cleared here.
        if (ConfigConstants.isProductCartChange || FragmentProducts.isPRODUCTCHAGE) {
            ConfigConstants.isProductCartChange = false;
            resetData(false);
        }
        CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
    }

    /**
     * Runs 300 ms after an Enter or Done search. It enters selected mode and refreshes the cart
     * bar. In barcode mode it also clears the field and reloads the listing, so the next code
     * starts from an empty field.
     */
    private void changefocusMethod() {
        final android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(() -> {
            isSelectedMode = true;
            cartEnable();
            if (!isNormalSearchEnable) {
                search = "";
                searchProductEditText.setText("");
                img_close.setVisibility(View.GONE);
                resetData(false);
            }
            CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
        }, 300);
    }

    /**
     * Set all view here
     *
     * @param v mainView
     */
    public void mappedAllViews(View v) {
        nolist = v.findViewById(R.id.noMapProduct);
        recyclerView = v.findViewById(R.id.custom_list);
        // No item animator, so the frequent notifyDataSetChanged and notifyItemChanged calls
        // redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        lin_btn_add = v.findViewById(R.id.lin_btn_add);

        // The add-product button goes through onClick, which checks the product permission first.
        v.findViewById(R.id.addNewProduct_Button_ID).setOnClickListener(this);
        nolist.setVisibility(View.GONE);
        lin_btn_add.setVisibility(View.GONE);
        barcode_ImageLayout = view.findViewById(R.id.barcode_txt_view_id);
        // The adapter is created here, after recyclerView is found and before onCreateView adds
        // the scroll listener that reads it.
        setupAdapter();
    }

    /**
     * bottom layout Animation
     *
     * @param value True/False
     */
    private void setVisibilityBottom(boolean value) {
        // Animates the bottom bar only on a real change. It slides up when asked to show and not
        // already VISIBLE. It slides down when asked to hide and not already GONE, so an INVISIBLE
        // bar is still animated down. Repeating the same value does nothing.
        String currentVisibility;
        switch (layoutBottomBar.getVisibility()) {
            case View.GONE:
                currentVisibility = "GONE";
                break;

            case View.VISIBLE:
                currentVisibility = "VISIBLE";
                break;

            case View.INVISIBLE:
                currentVisibility = "INVISIBLE";
                break;

            default:
                currentVisibility = "";
                break;

        }
        if (value && !currentVisibility.equalsIgnoreCase("VISIBLE")) {
            CommonFunctions.slideUpAnimation(layoutBottomBar);
        } else if (!value && !currentVisibility.equalsIgnoreCase("GONE")) {
            CommonFunctions.slideDownAnimation(layoutBottomBar);
        }
    }

    /**
     * Setting all products and calling setupProductFromDB method
     *
     * @param search barcode
     */
    protected void setData(String search) {
        CommonFunctions.isLogPrintValue("settingData_Start", search + " ___ " + CommonFunctions.currentDateTime());
        isScrolling = false;
        // Cancels a query that is still running, so two loaders do not deliver results at the same
        // time.
        if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            productLoaderCallbacks.cancel(true);
        }
        CommonFunctions.isLogPrintValue("LoaderCallbackTime-Start " + count, CommonFunctions.currentDateTime());
        boolean enableScanningAltoMethod = false;
        // Normal search with an empty field clears the rows without querying. bottomLayout then
        // finds the bottom-bar views again and resets the total text to 0.
        if (isNormalSearchEnable && search.isEmpty()) {
            mainProductList.clear();
            bottomLayout();
        } else {
            enableScanningAltoMethod = true;
        }
        if (enableScanningAltoMethod) {
            // Loader arguments: the offset is count only for an empty search and 0 otherwise, and
            // the flag is true only for an empty search in selected mode. An empty search with
            // count 40 in selected mode reads from offset 40 with the flag set. A search for a
            // code reads from 0 with the flag cleared.
            productLoaderCallbacks = new BillingLoaderCallback(billingDatabaseHandler, search, (search.length() == 0) ? count : 0, (search.length() == 0 && isSelectedModeType()), dataBaseData -> {
                if (billingScreenAdapter.getItemCount() == 0) {
                    loadingInView_LinearLayout.setVisibility(View.GONE);
                }
                if (dataBaseData != null) {
                    try {
                        // In barcode mode, a code with no match opens the add-new-product dialog,
                        // prefilled with that code.
                        if (!search.isEmpty() && dataBaseData.size() == 0 && !isNormalSearchEnable) {
                            showAddProductDialog(search);
                        }
                        // The rows are reversed in place first. setupProductsFromDB then clears
                        // mainProductList and adds the same rows whenever there are rows or
                        // selected mode is on, so the list ends up holding only this result.
                        Collections.reverse(dataBaseData);
                        mainProductList.addAll(dataBaseData);
                        setupProductsFromDB(dataBaseData, search);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            productLoaderCallbacks.execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                homeActivity.drawerMenu();
                CommonFunctions.hideKeyboard(homeActivity, searchProductEditText);
                break;

            case R.id.lin_cart:
            case R.id.img_cart:
            case R.id.txt_cart_count:
            case R.id.cart_ConstraintLayout_ID:
                // REORDER_TO_FRONT brings an existing cart activity forward instead of stacking
                // another. billingMode passes the barcode billing mode to it.
                Intent intent = new Intent(mActivity, BillingCartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("billingMode", ConfigConstants.ExternalBarcodeMode);
                startActivity(intent);
                break;
            case R.id.ivMore:
                // Flips selected mode, clears the field when the new mode is not selected mode,
                // and reloads.
                changeMode();
                homeActivity.ivActionBar.setImageResource(R.drawable.back_ic);
                if (!isSelectedModeType()) {
                    searchProductEditText.setText("");
                    img_close.setVisibility(View.GONE);
                } else {
                    searchProductEditText.setVisibility(View.VISIBLE);
                }
                CommonFunctions.isLogPrintValue("settingData_Re", "714");
                resetData(false);
                break;
            // Shows the barcode row, focuses it and opens the keyboard.
            case R.id.lin_search_barcode:
                relSearchProduct.setVisibility(View.VISIBLE);
                searchProductEditText.requestFocus();
                CommonFunctions.showKeyboard(mActivity, searchProductEditText);
                break;
            case R.id.lin_hold:
                holdInvoices();
                break;
            case R.id.lin_checkout:
                // Checkout opens the payment screen in the same billing mode.
                Intent intent1 = new Intent(mActivity, CollectPaymentActivity.class);
                intent1.putExtra("billingMode", ConfigConstants.ExternalBarcodeMode);
                startActivity(intent1);
                break;
            case R.id.addNewProduct_Button_ID:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION))
                    startActivity(new Intent(mActivity, ProductAddActivity.class));
                break;
            // Clears the search text without reloading the list.
            case R.id.img_close:
                img_close.setVisibility(View.GONE);
                CommonFunctions.hideKeyboard(mActivity, searchProductEditText);
                searchProductEditText.setText("");
                CommonFunctions.isLogPrintValue("settingData_Re", "737");
                break;
        }
    }

    /**
     * Observer callback from ProductObserver. resetData posts its work with runOnUiThread, so the
     * reload touches the views on the UI thread whichever thread sent the notification.
     */
    @Override
    public void update(Observable observable, Object arg) {
        ConfigConstants.isProductCartChange = true;
        CommonFunctions.isLogPrintValue("settingData_Re", "814");
        resetData(false);
    }

    /**
     * Row callback after an invoice add. It turns on edit-price mode, which stops cartEnable from
     * hiding the keyboard, then refreshes the cart bar.
     */
    @Override
    public void invoiceAddProduct() {
        isEditPriceAdapter = true;
        cartEnable();
    }

    /**
     * Showing and Setting products on recyclerView
     *
     * @param dataBaseData database data
     * @param search       String
     */
    private void setupProductsFromDB(List<?> dataBaseData, String search) {
        // The barcode row is made visible in onCreateView and tabLayoutOnSelected, so the first
        // branch is the usual one. The else branch only shows the add-product button.
        CommonFunctions.isLogPrintValue("setupProductsFromDB_Start", CommonFunctions.currentDateTime());
        loadingInView_LinearLayout.setVisibility(View.GONE);
        if (relSearchProduct.getVisibility() == View.VISIBLE) {
            // Empty result: the not-found text names the search but appears only when the adapter
            // has no rows left, and the bottom bar is hidden.
            if (dataBaseData.size() == 0) {
                nolist.setText(String.format("%s", "No Product Found related to " + Html.fromHtml("<b>" + search + "</b>")));
                lin_btn_add.setVisibility(View.GONE);
                if (billingScreenAdapter.getItemCount() > 0) {
                    nolist.setVisibility(View.GONE);
                } else {
                    nolist.setVisibility(View.VISIBLE);
                }
                setVisibilityBottom(false);
            } else {
                // With rows, the bottom bar is shown when the open invoice has lines or a positive
                // subtotal.
                List<ProductBillingInvoice> productBillingInvoices = billingDatabaseHandler.getProductBillingInvoice(invoice_id);
                if (productBillingInvoices.size() != 0 || billingDatabaseHandler.getBillingInvoice(invoice_id).getSubtotal() > 0)
                    setVisibilityBottom(true);
            }
        } else {
            lin_btn_add.setVisibility(View.VISIBLE);
        }
        // The rest runs when rows came back or selected mode is on. An empty result outside
        // selected mode stops here.
        if (dataBaseData.size() != 0 || isSelectedModeType()) {
            // Remembers that the database has produced products at least once.
            if (!checkProductCount && dataBaseData.size() > 0)
                checkProductCount = true;

            nolist.setVisibility(View.GONE);
            if (isSelectedModeType()) {

                // In selected mode, an empty result before any product has ever been found shows
                // the add-product button and hides the keyboard.
                if (dataBaseData.size() == 0 && !checkProductCount) {
                    lin_btn_add.setVisibility(View.VISIBLE);
                    CommonFunctions.hideKeyboard(mActivity, lin_btn_add);
                } else {
                    nolist.setVisibility(View.GONE);
                    lin_btn_add.setVisibility(View.GONE);
                }
                // Both branches replace the list with the new rows and notify the adapter. The
                // non-selected branch also raises isloading, so paging waits for isLastVisible.
                mainProductList.clear();
                mainProductList.addAll(dataBaseData);
                recyclerView.setVisibility(View.VISIBLE);
                billingScreenAdapter.notifyDataSetChanged();
                CommonFunctions.isLogPrintValue("937", "isSelectedModeType");
            } else {
                mainProductList.clear();
                mainProductList.addAll(dataBaseData);
                recyclerView.setVisibility(View.VISIBLE);
                billingScreenAdapter.notifyDataSetChanged();
                isloading = true;
                CommonFunctions.isLogPrintValue("LoaderCallbackTime-End", CommonFunctions.currentDateTime());
            }
            // Rows on screen hide the add button and the barcode illustration.
            if (billingScreenAdapter.getItemCount() > 0) {
                lin_btn_add.setVisibility(View.GONE);
                barcode_ImageLayout.setVisibility(View.GONE);
            }
            // An empty result brings back the barcode illustration; the scan prompt is set on the
            // empty-state view, which ends up hidden.
            if (dataBaseData.size() == 0) {
                lin_btn_add.setVisibility(View.GONE);
                nolist.setVisibility(View.VISIBLE);
                nolist.setText(getString(R.string.searchScanBarcode));
                nolist.setVisibility(View.GONE);
                barcode_ImageLayout.setVisibility(View.VISIBLE);
            }
            // Automatic add. A non-empty search outside selected mode that matched exactly one
            // product looks for the variant whose barcode equals the search text exactly. The row
            // must be a BillingProductList. That variant must have at least one price stock,
            // because the first one is read before the count is checked.
            if (search.length() != 0 && dataBaseData.size() == 1 && !isSelectedMode) {
                BillingProductList billingProductList = ((BillingProductList) dataBaseData.get(0));
                for (int i = 0; i < billingProductList.getVariants().size(); i++) {
                    if (dataBaseData.get(0) instanceof BillingProductList) {
                        Variants variants = (billingProductList.getVariants().get(i));
                        if (variants.getBarcode().equals(search)) {
                            int positionOfPs = 0;
                            ProductBillingInvoice productBillingInvoice = variants.getBillingPriceStock().get(positionOfPs).getProductBillingInvoice();
                            // With one price stock, the quantity starts from the current invoice
                            // line (0 when there is none). For products whose type differs from
                            // ConfigConstants.product_type it is raised by 1, so an invoice
                            // quantity of 2 becomes 3. The quantity goes to the adapter for
                            // variant i and price stock 0.
                            if (variants.getBillingPriceStock().size() == 1) {
                                double stockQty = (productBillingInvoice == null) ? 0 : productBillingInvoice.getQuantity();
                                if (billingProductList.getProducts().getProduct_type() != Integer.parseInt(product_type))
                                    stockQty += 1;

                                billingScreenAdapter.addProductInCart(billingProductList, stockQty, i, positionOfPs);
                                lin_btn_add.setVisibility(View.GONE);
                            } else {
                                // With several price stocks, the user picks quantities in
                                // MultiPriceStock. Each chosen price id is looked up and added
                                // through addProductMultiPrice, then the same search runs again to
                                // refresh the rows. The break stops the variant loop once this
                                // dialog is open.
                                new MultiPriceStock(homeActivity, billingProductList, i, hasMap -> {
                                    for (Integer key : hasMap.keySet()) {
                                        int priceId = key;
                                        PriceStock priceStock = billingDatabaseHandler.getSinglePriceStock(priceId);
                                        billingScreenAdapter.addProductMultiPrice(checkisEmptyDoubleValue(hasMap.get(key) + ""), priceStock, billingProductList.getProducts(), 0);
                                    }
                                    CommonFunctions.isLogPrintValue("settingData", "945 " + search);
                                    setData(search);

                                }).show(homeActivity.getSupportFragmentManager(), "");
                                break;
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
     * This screen takes no action on these hold callbacks.
     */
    @Override
    public void invoiceHold(int pos) {

    }

    @Override
    public void invoiceHold(int pos, int variant) {

    }

    /**
     * Opens the add-stock dialog only when isEnable is true. object must be a BillingProductList,
     * because that dialog casts it.
     */
    @Override
    public void addEditStock(Object object, int pos, int variant, boolean isEnable) {
        CommonFunctions.isLogPrintValue("addEditStockRes", "---" + (object != null));
        if (isEnable)
            showAddStockProductDialog(object, pos, variant);
    }

    /**
     * Cart rows get the CheckoutBillingProductList dialog. Anything else goes to the overload that
     * casts to BillingProductList before its try block, so another type throws there. In that
     * overload pos is the variant index and variant is the list row.
     */
    @Override
    public void invoiceHold(Object object, int pos, int variant) {
        if (object instanceof CheckoutBillingProductList) {
            showAddProductDialog((CheckoutBillingProductList) object, pos, variant);
        } else
            showAddProductDialog(object, pos, variant);
    }

    /**
     * Get data to request and get response after updating product in BillingCart
     *
     * @param params    obj
     * @param mPosition int
     * @param position  int
     */
    private void updateProductMethod(HashMap<String, String> params, int mPosition, int position) {

        // Needs a network connection; otherwise only a toast is shown. The wait dialog that the
        // caller opened is closed as soon as a response arrives.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            // Uses the token from ConfigConstants, whereas the stock and add-product requests use
            // the user's own token.
            Call<ResponseBody> productCall = apiInterface.updateBillingProduct("Token " + token, params);
            productCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Only HTTP 200 counts as success; the message field of the body is shown in
                    // the success dialog.
                    if (response.code() == 200) {
                        billingSearchProductList = null;
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            String message = object.getString("message");
                            Products products = new Products();
                            int product_id = Integer.parseInt(params.get("product_id"));

                            products.setProduct_name(checkString(params.get("product_name")));
                            products.setAllow_quantity_below_zero(Boolean.parseBoolean(params.get("allow_below_zero")));
                            products.setID(product_id);
                            products.setHsn_code(Objects.requireNonNull(params.get("hsn_code")));
                            products.setTax_id(Objects.equals(params.get("tax_id"), "0") ? "" : Objects.requireNonNull(params.get("tax_id")));
                            products.setTrack_inventory(Boolean.parseBoolean(params.get("track_inventory")));
                            List<Variants> variantsList = new ArrayList<>();
                            List<PriceStock> priceStockList = new ArrayList<>();
                            PriceStock priceStock = new PriceStock();
                            priceStock.setMrp(checkisEmptyDoubleValue(params.get("mrp")));
                            priceStock.setCost(checkisEmptyDoubleValue(params.get("cost")));
                            priceStock.setSp(checkisEmptyDoubleValue(params.get("selling_price")));
                            priceStockList.add(priceStock);

                            Variants variants = new Variants();
                            variants.setProduct_id(Integer.parseInt(params.get("price_stock_id")));
                            variants.setName(checkString(params.get("product_variant")));
                            variants.setBarcode(params.get("barcode"));
                            variants.setPriceStocks(priceStockList);
                            variantsList.add(variants);
                            products.setVariants(variantsList);

                            // Writes the edit to the local database and, through the success hook,
                            // into mainProductList at mPosition. The dialog's Okay then redraws
                            // that row. mPosition is the list row; position is the variant index
                            // within it.
                            updateProductLocal(params, mPosition, position);
                            builderdialog = new AlertDialog.Builder(mActivity);
                            builderdialog.setPositiveButton("Okay!", (dialog, which) -> {
                                billingScreenAdapter.notifyItemChanged(mPosition);
                                dialog.dismiss();
                            });

                            CommonFunctions.showDialog(builderdialog, "Successful", message + "", R.drawable.ic_stockmanagment, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other status shows the generic network error.
                        CommonFunctions.toastShort(mActivity, mActivity.getString(R.string.networkError));
                        call.cancel();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    CommonFunctions.toastShort(mActivity, mActivity.getString(R.string.networkError));
                    call.cancel();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Updating product in local database
     *
     * @param params    obj
     * @param mPosition int
     * @param position  int
     */
    private void updateProductLocal(HashMap<String, String> params, int mPosition, int position) {
        // Anonymous ProductDatabaseHandler on which updateSingleProduct(params) is called. Its
        // onSuccessTransaction override copies the saved values into the on-screen row.
        new ProductDatabaseHandler(mActivity) {
            @Override
            protected void onSuccessTransaction() {
                super.onSuccessTransaction();
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "UPDATED");
                CommonFunctions.hideKeyboard(BarcodeFragment.this.mActivity, BarcodeFragment.this.recyclerView);
                int product_id = Integer.parseInt(params.get("product_id"));
                // Despite its name, price_stock_id holds the tax id from params; "0" becomes an
                // empty string.
                String price_stock_id = checkString(params.get("tax_id")).trim();
                if (price_stock_id.equalsIgnoreCase("0")) {
                    price_stock_id = "";
                }
                String hsn_code = Objects.requireNonNull(params.get("hsn_code"));
                // The flags arrive as "1" or "0" strings, so istrue decides them.
                boolean track = istrue(params.get("track_inventory"));
                boolean below = istrue(params.get("allow_below_zero"));
                double mrp = checkisEmptyDoubleValue(params.get("mrp"));
                double cost = checkisEmptyDoubleValue(params.get("cost"));

                double sp = checkisEmptyDoubleValue(params.get("selling_price"));
                String barcode = checkString(params.get("barcode"));
                String product_name = checkString(params.get("product_name"));
                String variant = checkString(params.get("product_variant"));

                // Only a BillingProductList row is patched: its product fields, the variant at
                // position, and that variant's first price stock (MRP, selling price and cost).
                // The whole adapter is then redrawn.
                Object object = BarcodeFragment.this.mainProductList.get(mPosition);
                if (object instanceof BillingProductList) {
                    BillingProductList billingProductList = ((BillingProductList) object);
                    Products products = billingProductList.getProducts();
                    List<Variants> variantsList = billingProductList.getVariants();
                    products.setProduct_name(product_name);
                    products.setAllow_quantity_below_zero(below);
                    products.setHsn_code(hsn_code);
                    products.setTax_id(price_stock_id);
                    if (price_stock_id.equals("0"))
                        products.setTax_id("");
                    products.setID(product_id);
                    products.setTrack_inventory(track);

                    Variants variants = variantsList.get(position);
                    variants.setBarcode(barcode);
                    variants.setName(variant);
                    PriceStock priceStock = variants.getBillingPriceStock().get(0).getPriceStock();
                    priceStock.setMrp(mrp);
                    priceStock.setSp(sp);
                    priceStock.setCost(cost);
                    variantsList.set(position, variants);
                    products.setVariants(variantsList);
                    billingProductList.setProducts(products);
                    billingProductList.setVariants(variantsList);
                    BarcodeFragment.this.mainProductList.set(mPosition, billingProductList);
                    BarcodeFragment.this.billingScreenAdapter.notifyDataSetChanged();
                }
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "CHANGED");
            }
        }.updateSingleProduct(params);
    }

    /**
     * True only for exactly "1"; "0", "true" and any other text give false, and null throws.
     */
    private boolean istrue(String value) {
        return value.equals("1");
    }

    /**
     * Edit dialog for a cart row. It reassigns the shared dialog fields (stock field, switches,
     * price fields, tax spinner, barcode and HSN fields), which onActivityResult and the button
     * handlers read. Only the newest dialog's views are reachable through them.
     */
    private synchronized void showAddProductDialog(CheckoutBillingProductList cp, int pos, int posVariant) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
        add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);
        LinearLayout rel_allow_below_zero = dialogView.findViewById(R.id.rel_allow_below_zero);
        LinearLayout trackAllowZero_LinearLayout_ID = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);

        EditText productName_EditView_ID = dialogView.findViewById(R.id.productName_EditView_ID);
        EditText productVariantName_EditView_ID = dialogView.findViewById(R.id.productVariantName_EditView_ID);
        TextView txt_currentstock = dialogView.findViewById(R.id.txt_currentstock);

        switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        RelativeLayout hidden_tax_layout = dialogView.findViewById(R.id.hidden_tax_layout);
        String gst = Pref.getString(mActivity, hasGST_pref);
        // The tax section is hidden when no GST number is stored in preferences.
        if (gst.isEmpty())
            hidden_tax_layout.setVisibility(View.GONE);
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        ImageView img_scan = dialogView.findViewById(R.id.img_scan);
        // The scanner result comes back in onActivityResult, which writes its MESSAGE extra into
        // edt_barcode.
        img_scan.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(mActivity, img_scan);
            startActivityForResult(new Intent(mActivity, BarcodeScannerActivity.class), 110);
        });

        edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        InputFilter[] filter = new InputFilter[1];
        filter[0] = CommonFunctions.restrictSpacialChartFilter(edt_barcode, "");
        edt_barcode.setFilters(filter);

        Button update_btn = dialogView.findViewById(R.id.update_btn);
        // If the add-stock field has text, Update records the entry as a GRN line for this product
        // and variant and opens the GRN cart, without saving the edit. Otherwise the edited fields
        // are collected and sent.
        update_btn.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn);
            int product_id = cp.getProducts().getID();
            if (add_stock_edit_txt.getText().toString().length() != 0) {
                Grn grn = new Grn();
                grn.setProductID(product_id);
                grn.setVariantID(cp.getVariants().getVariant_id());
                grn.setStock(checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                billingDatabaseHandler.updateGrn(grn);
                startActivity(new Intent(mActivity, GRNCartActivity.class));
                alertDialog.dismiss();
            } else {
                HashMap<String, String> obj = new HashMap<>();
                String allow_below = "0";
                if (switch_allow_below.isChecked())
                    allow_below = "1";
                String tack_allow_below = "0";
                if (switch_trackinventory.isChecked())
                    tack_allow_below = "1";

                // An empty variant name is sent as "Regular".
                String product_variant_name = checkString(productVariantName_EditView_ID.getText().toString());
                String variant_name = checkString(productVariantName_EditView_ID.getText().toString());
                if (variant_name.isEmpty()) {
                    product_variant_name = "Regular";
                }
                product_id = cp.getProducts().getID();
                String productHsn = edtHsn_EditText.getText().toString();
                String edt_barcode1 = edt_barcode.getText().toString();
                String mrp = checkisEmptyIntValue(edt_mrp.getText().toString());
                String sp = checkisEmptyIntValue(edt_selling_price.getText().toString());
                String cost = checkisEmptyIntValue(edt_cost.getText().toString());
                // A selling price above MRP is rejected with a toast and the dialog stays open.
                // Selling price 120 with MRP 100 stops here; 100 with 100 passes.
                if (Double.parseDouble(sp) > Double.parseDouble(mrp)) {
                    String message = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                    Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show();
                } else {
                    obj.put("product_id", product_id + "");
                    obj.put("product_name", checkString(productName_EditView_ID.getText().toString()));
                    obj.put("product_variant", product_variant_name);
                    obj.put("barcode", edt_barcode1);
                    obj.put("hsn_code", productHsn);
                    obj.put("track_inventory", tack_allow_below);
                    obj.put("allow_below_zero", allow_below);
                    // Tax id 0 means no tax and is sent as an empty string.
                    obj.put("tax_id", "" + taxspinnerId);
                    if (taxspinnerId == 0)
                        obj.put("tax_id", "");
                    // priceStockId was set from this row's price stock when the dialog opened.
                    obj.put("price_stock_id", priceStockId);
                    obj.put("cost", cost);
                    obj.put("selling_price", sp);
                    obj.put("mrp", mrp);
                    CommonFunctions.showWaitDialog(mActivity, "");
                    // posVariant is used as the list row and pos as the variant index when the
                    // local row is patched.
                    updateProductMethod(obj, posVariant, pos);
                    alertDialog.dismiss();
                }
            }
        });

        switch_trackinventory.setChecked(cp.getProducts().isTrack_inventory());
        switch_allow_below.setChecked(cp.getProducts().isAllow_quantity_below_zero());

        String product_name = cp.getProducts().getProduct_name();
        String variant = cp.getVariants().getName();

        productName_EditView_ID.setText(checkString(product_name));
        productVariantName_EditView_ID.setText(checkString(variant));
        // Variable products (type 2) cannot rename the variant here.
        if (cp.getProducts().getProduct_type() == 2)
            productVariantName_EditView_ID.setEnabled(false);
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        edtHsn_EditText.setText(cp.getProducts().getHsn_code());
        View hsnSerach = dialogView.findViewById(R.id.hsn_search);
        hsnSerach.setOnClickListener(view -> {
            Intent searchIntent = new Intent(getActivity(), HSNCodeActivity.class);
            searchIntent.putExtra("search_string", edtHsn_EditText.getText().toString());
            startActivityForResult(searchIntent, 1001);
        });

        edt_barcode.setText(cp.getVariants().getBarcode());
        switch_trackinventory.setOnCheckedChangeListener((compoundButton, b) -> CommonFunctions.hideKeyboard(mActivity, switch_trackinventory));

        // setTaxAdapter installs a listener that also updates the tax preview. The listener set
        // below replaces it and only records the tax id.
        setTaxAdapter();
        String tay_id = cp.getProducts().getTax_id();
        int positionx = 0;
        if (tay_id != null) {
            if (!tay_id.isEmpty())
                positionx = CommonFunctions.taxPossition(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(tay_id)));
        }
        tax_spinner.setSelection(positionx);
        PriceStock priceStock = cp.getPriceStock();
        priceStockId = priceStock.getPrice_id() + "";

        tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long i) {
                ProductTaxBeans productTaxBeans = taxList.get(position);
                taxspinnerId = productTaxBeans.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Type 3 products hide stock and the tracking switches, and both switches are forced off.
        int product_type = cp.getProducts().getProduct_type();
        String stock = priceStock.getStock_quantity() + "";
        if (product_type == 3) {
            trackAllowZero_LinearLayout_ID.setVisibility(View.GONE);
            txt_currentstock.setVisibility(View.GONE);
            switch_trackinventory.setChecked(false);
            switch_allow_below.setChecked(false);
        } else {
            txt_currentstock.setVisibility(View.VISIBLE);
            trackAllowZero_LinearLayout_ID.setVisibility(View.VISIBLE);
        }

        // Stock and prices are shown through roundTwoDemimalORInt formatting; a formatting failure
        // leaves the price fields empty.
        txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_currentStock), roundTwoDemimalORInt(stock)));
        try {
            String costPrice = roundTwoDemimalORInt(priceStock.getCost());
            String sp = roundTwoDemimalORInt(priceStock.getSp());
            String mrp = roundTwoDemimalORInt(priceStock.getMrp());
            edt_cost.setText(costPrice);
            edt_selling_price.setText(sp);
            edt_mrp.setText(mrp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the allow-below-zero row toggles its switch.
        rel_allow_below_zero.setOnClickListener(v -> switch_allow_below.setChecked(!switch_allow_below.isChecked()));

        cancel_btn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, cancel_btn);
            alertDialog.dismiss();
        });

        alertDialog.setView(dialogView);
        // Transparent window background, so only the layout's own shape is visible.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Does nothing when the tax list has not been loaded. The listener records the chosen tax id
     * and percentage. When the add-stock dialog's tax view exists and the percentage is non-empty,
     * it also recomputes the tax preview on finalCost: 18 on a finalCost of 500 under inclusive
     * pricing shows 76.27.
     */
    private void setTaxAdapter() {
        if (taxList != null) {
            TaxListSpinnerAdapter taxListSpinnerAdapter1 = new TaxListSpinnerAdapter(taxList, mActivity, true);
            tax_spinner.setAdapter(taxListSpinnerAdapter1);
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                    int tax_possition = tax_spinner.getSelectedItemPosition();
                    ProductTaxBeans productTaxBeans = taxList.get(tax_possition);
                    taxspinnerId = productTaxBeans.getId();
                    taxperCentage = productTaxBeans.getPercentage();
                    if (txtTax != null && taxperCentage != null && !taxperCentage.isEmpty()) {
                        txtTax.setVisibility(View.VISIBLE);
                        double taxPercent = CommonFunctions.checkisEmptyDoubleValue(taxperCentage);
                        calculateTax(txtTax, finalCost, taxPercent);
                    } else if (txtTax != null) {
                        // txtTax is null until a stock dialog has been opened.
                        txtTax.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Makes sure the shared tax list is loaded before the dialogs build spinners from it; failures
     * are only logged.
     */
    private void callSetTax() {
        try {
            CommonFunctions.iftaxArrIsEmpty(mActivity);
            new TaxCustomListSpinnerAdapter(taxList, mActivity, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result carrying a MESSAGE extra, such as the scanner's, is trimmed into the barcode
     * field of the newest dialog. An OK result for request 1001 from the HSN search writes the
     * BUNDLE_HSN integer, or 0 when it is absent, into the HSN field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                String result = data.getStringExtra("MESSAGE");
                if (result != null) {
                    edt_barcode.setText(result.trim());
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
     * Hands the quantity keypad to CommonFunctions.openKeyPad, together with the shared list, the
     * adapter and the database handler. A "ResetData" message reloads the list and "CartEnable"
     * refreshes the cart bar. Any other message only hides the keyboard, which happens before and
     * after either action.
     */
    public void openKeyPad(Products mProducts, double mStock, int pos, int variants, int set) {
        CommonFunctions.openKeyPad(mActivity, recyclerView, mProducts, mStock, pos, variants, set, mainProductList, billingDatabaseHandler, billingScreenAdapter, billingSearchProductList, message -> {
            CommonFunctions.hideSoftKeyboard(mActivity);
            CommonFunctions.hideKeyboard(mActivity, addNewStock);
            switch (message) {
                case "ResetData":
                    CommonFunctions.isLogPrintValue("settingData_Re", "1316");
                    resetData(false);
                    break;
                case "CartEnable":
                    cartEnable();
                    break;
            }
            CommonFunctions.hideSoftKeyboard(mActivity);
            CommonFunctions.hideKeyboard(mActivity, addNewStock);
        });
    }

    /**
     * Edit dialog for a listed product. productObject must be a BillingProductList, since it is
     * cast before the try block. The dialog appears only when the chosen variant has at least one
     * price stock. Otherwise, or when any step inside the try fails, nothing is shown.
     */
    private synchronized void showAddProductDialog(Object productObject, int pos, int posVariant) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        BillingProductList billingProductList = (BillingProductList) productObject;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
        LinearLayout rel_allow_below_zero = dialogView.findViewById(R.id.rel_allow_below_zero);
        TextView add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);
        TextView txt_stock = dialogView.findViewById(R.id.txt_stock);
        TextView txt_currentstock = dialogView.findViewById(R.id.txt_currentstock);
        TextView spTitleEdit_TextView_ID = dialogView.findViewById(R.id.spTitleEdit_TextView_ID);
        TextView costTitleEdit_TextView_ID = dialogView.findViewById(R.id.costTitleEdit_TextView_ID);
        View costView_ID = dialogView.findViewById(R.id.costView_ID);
        View valuecostView_ID = dialogView.findViewById(R.id.valuecostView_ID);
        TextView mrpTitleEdit_TextView_ID = dialogView.findViewById(R.id.mrpTitleEdit_TextView_ID);
        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        InputFilter[] filter = new InputFilter[1];
        filter[0] = CommonFunctions.restrictSpacialChartFilter(edt_barcode, "");
        edt_barcode.setFilters(filter);
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        edtHsn_EditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtHsn_EditText, "")});
        switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        EditText productName_EditView_ID = dialogView.findViewById(R.id.productName_EditView_ID);
        EditText productVariantName_EditView_ID = dialogView.findViewById(R.id.productVariantName_EditView_ID);
        switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        RelativeLayout hidden_tax_layout = dialogView.findViewById(R.id.hidden_tax_layout);
        if (Pref.getString(mActivity, hasGST_pref).isEmpty())
            hidden_tax_layout.setVisibility(View.GONE);
        LinearLayout trackAllowZero_LinearLayout_ID = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        ImageView img_scan = dialogView.findViewById(R.id.img_scan);
        img_scan.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(mActivity, img_scan);
            startActivityForResult(new Intent(mActivity, BarcodeScannerActivity.class), 110);
        });
        Products products = billingProductList.getProducts();
        // Clamps pos to the last variant in two steps: with 2 variants and pos 5 it becomes 2,
        // then 1. With no variants it ends at -1, and get throws inside the try.
        if (billingProductList.getVariants().size() <= pos)
            pos = billingProductList.getVariants().size();
        try {
            if (billingProductList.getVariants().size() <= pos)
                pos = billingProductList.getVariants().size() - 1;
            final int variantPos = pos;
            Variants variants = billingProductList.getVariants().get(variantPos);
            if (variants.getBillingPriceStock() != null && variants.getBillingPriceStock().size() != 0) {
                PriceStock priceStock = variants.getBillingPriceStock().get(0).getPriceStock();
                txt_stock.setVisibility(View.GONE);
                dialogView.findViewById(R.id.update_btn).setOnClickListener(view -> {
                    CommonFunctions.hideKeyboard(mActivity, add_stock_edit_txt);
                    int product_id = billingProductList.getProducts().getID();
                    // As in the cart-row dialog, text in the add-stock field turns Update into a
                    // GRN entry and opens the GRN cart.
                    if (add_stock_edit_txt.getText().toString().length() != 0) {
                        Grn grn = new Grn();
                        grn.setProductID(product_id);
                        grn.setVariantID(variants.getVariant_id());
                        grn.setStock(checkisEmptyDoubleValue(add_stock_edit_txt.getText().toString()));
                        billingDatabaseHandler.updateGrn(grn);
                        startActivity(new Intent(mActivity, GRNCartActivity.class));
                        alertDialog.dismiss();
                    } else {
                        String product_variant_name = checkString(productVariantName_EditView_ID.getText().toString());
                        if (product_variant_name.isEmpty()) {
                            product_variant_name = "Regular";
                        }
                        // The edit is sent only for a non-zero product id and a price-stock id
                        // that is neither empty nor "0". Otherwise Update does nothing and the
                        // dialog stays open.
                        if (product_id != 0 && !priceStockId.isEmpty() && !priceStockId.equals("0")) {
                            HashMap<String, String> obj = new HashMap<>();
                            String productHsn = edtHsn_EditText.getText().toString();
                            String edt_barcode1 = edt_barcode.getText().toString();
                            String mrp = checkisEmptyIntValue(edt_mrp.getText().toString());
                            String sp = checkisEmptyIntValue(edt_selling_price.getText().toString());
                            String cost = checkisEmptyIntValue(edt_cost.getText().toString());
                            if (Double.parseDouble(sp) > Double.parseDouble(mrp)) {
                                String message = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                                Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show();
                            } else {
                                obj.put("product_id", product_id + "");
                                obj.put("product_name", checkString(productName_EditView_ID.getText().toString()));
                                obj.put("product_variant", product_variant_name);
                                obj.put("barcode", edt_barcode1);
                                obj.put("hsn_code", productHsn);
                                obj.put("tax_id", "" + taxspinnerId);
                                if (taxspinnerId == 0)
                                    obj.put("tax_id", "");
                                obj.put("price_stock_id", priceStockId);
                                obj.put("cost", cost);
                                obj.put("selling_price", sp);
                                obj.put("mrp", mrp);
                                // Switch states are sent as "1" or "0", which updateProductLocal
                                // reads back with istrue.
                                obj.put("track_inventory", switch_trackinventory.isChecked() ? "1" : "0");
                                obj.put("allow_below_zero", switch_allow_below.isChecked() ? "1" : "0");
                                CommonFunctions.showWaitDialog(mActivity, "");
                                // posVariant is the list row and variantPos the variant that is
                                // patched locally.
                                updateProductMethod(obj, posVariant, variantPos);
                                alertDialog.dismiss();
                            }
                        }
                    }
                });
                // Allow-below-zero applies only with tracking: turning tracking off unchecks it
                // and hides its row.
                switch_trackinventory.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    CommonFunctions.hideKeyboard(mActivity, switch_trackinventory);
                    if (isChecked) {
                        rel_allow_below_zero.setVisibility(View.VISIBLE);
                    } else {
                        switch_allow_below.setChecked(false);
                        rel_allow_below_zero.setVisibility(View.GONE);
                    }
                });
                if (products.isTrack_inventory())
                    rel_allow_below_zero.setVisibility(View.VISIBLE);
                else
                    rel_allow_below_zero.setVisibility(View.GONE);
                switch_trackinventory.setChecked(products.isTrack_inventory());
                switch_allow_below.setChecked(products.isAllow_quantity_below_zero());

                String product_name = products.getProduct_name();
                String variant = variants.getName();
                productName_EditView_ID.setText(checkString(product_name));
                productVariantName_EditView_ID.setText(checkString(variant));
                edtHsn_EditText.setText(products.getHsn_code());
                edtHsn_EditText.setSelection(edtHsn_EditText.getText().toString().length());
                View hsnSerach = dialogView.findViewById(R.id.hsn_search);
                hsnSerach.setOnClickListener(view -> {
                    Intent searchIntent = new Intent(getActivity(), HSNCodeActivity.class);
                    searchIntent.putExtra("search_string", edtHsn_EditText.getText().toString());
                    startActivityForResult(searchIntent, 1001);
                });
                // Set from the variant's first price stock before any Update click can read it.
                priceStockId = priceStock.getPrice_id() + "";
                edt_barcode.setText(variants.getBarcode());

                int product_type = billingProductList.getProducts().getProduct_type();
                String stock = priceStock.getStock_quantity() + "";
                // Type 3 products hide the stock, tracking and cost views. The lines after this
                // hide the cost views for every type, so the cost sent is the stored value loaded
                // below.
                if (product_type == 3) {
                    trackAllowZero_LinearLayout_ID.setVisibility(View.GONE);
                    txt_currentstock.setVisibility(View.GONE);
                    costTitleEdit_TextView_ID.setVisibility(View.GONE);
                    costView_ID.setVisibility(View.GONE);
                    edt_cost.setVisibility(View.GONE);
                    valuecostView_ID.setVisibility(View.GONE);
                } else {
                    txt_currentstock.setVisibility(View.VISIBLE);
                    trackAllowZero_LinearLayout_ID.setVisibility(View.VISIBLE);
                }
                costTitleEdit_TextView_ID.setVisibility(View.GONE);
                costView_ID.setVisibility(View.GONE);
                edt_cost.setVisibility(View.GONE);
                valuecostView_ID.setVisibility(View.GONE);
                CommonFunctions.isLogPrintValue("roundx-roundUpS-", product_type + "__" + stock + "__" + CommonFunctions.roundUp(stock));
                // Stock is shown through CommonFunctions.roundUp, unlike the two-decimal
                // formatting in the cart-row dialog.
                txt_currentstock.setText(String.format("%s: %s", mActivity.getString(R.string.str_stock), CommonFunctions.roundUp(stock)));
                // Tapping the barcode field also opens the scanner.
                edt_barcode.setOnClickListener(view -> startActivityForResult(new Intent(mActivity, BarcodeScannerActivity.class), 110));

                setTaxAdapter();
                CommonFunctions.isLogPrintValue(stock + " roundx-roundUpSk-" + product_type, "" + CommonFunctions.roundUp(stock));
                // Selects the spinner row whose id, as text, equals the product's tax id. With no
                // match the spinner keeps its default row.
                for (int j = 0; j < taxList.size(); j++) {
                    if (String.valueOf(taxList.get(j).getId()).equals(products.getTax_id())) {
                        tax_spinner.setSelection(j);
                        break;
                    }
                }
                // Replaces setTaxAdapter's listener, so only the tax id is recorded; an
                // out-of-range position is only logged.
                tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long i) {
                        try {
                            ProductTaxBeans productTaxBeans = taxList.get(position);
                            taxspinnerId = productTaxBeans.getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_cost);
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edtHsn_EditText);
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_selling_price);
                CommonFunctions.editTextChnageFocushideKeyboard(mActivity, edt_mrp);
                // Price headings carry the tax-type suffix built in onCreateView.
                spTitleEdit_TextView_ID.setText(String.format("%s%s", mActivity.getString(R.string.str_sp), taxType));
                costTitleEdit_TextView_ID.setText(String.format("%s%s", mActivity.getString(R.string.txt_cost), taxType));
                mrpTitleEdit_TextView_ID.setText(String.format("%s%s", mActivity.getString(R.string.txt_mrp), taxType));
                try {
                    String costPrice = roundTwoDemimalORInt(priceStock.getCost());
                    String sp = roundTwoDemimalORInt(priceStock.getSp());
                    String mrp = roundTwoDemimalORInt(priceStock.getMrp());
                    edt_cost.setText(costPrice);
                    edt_selling_price.setText(sp);
                    edt_mrp.setText(mrp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(v -> {
                    CommonFunctions.hideKeyboard(mActivity, cancel_btn);
                    alertDialog.dismiss();
                });

                alertDialog.setView(dialogView);
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add product in cart (BillingInvoice)
     */
    private void addProductInCart() {
        // Needs billingSearchProductList to be set. With one price stock, the current invoice line
        // is looked up by price id and invoice id.
        if (billingSearchProductList.getPriceStocksList().size() == 1) {
            Products products = billingSearchProductList.getProducts();
            PriceStock priceStock = billingSearchProductList.getPriceStocksList().get(0);
            int priceStockId = priceStock.getPrice_id();
            ProductBillingInvoice productBillingInvoice = billingDatabaseHandler.getSingleBillingInvoice(priceStockId, invoice_id);
            // Variable products (type 2) open the keypad with the current quantity. A fresh
            // ProductBillingInvoice is used when no line exists, so the keypad starts from that
            // object's default quantity.
            if (products.getProduct_type() == 2) {//variable product
                if (productBillingInvoice == null) {
                    productBillingInvoice = new ProductBillingInvoice();
                }
                openKeyPad(billingSearchProductList.getProducts(), productBillingInvoice.getQuantity(), -1, -1, 0);
            } else {
                double currentVar = (productBillingInvoice == null) ? 0 : productBillingInvoice.getQuantity();

                // Other products gain one unit when the invoice quantity is below stock or selling
                // below zero is allowed. Stock 5 with 4 in the invoice adds a fifth; with 5
                // already in the invoice the add is refused unless below zero is allowed. A
                // missing invoice line is created with the price id before the write.
                if (currentVar < priceStock.getStock_quantity() || products.isAllow_quantity_below_zero()) {
                    if (productBillingInvoice == null) {
                        productBillingInvoice = new ProductBillingInvoice();
                        productBillingInvoice.setPs_id(priceStock.getPrice_id());
                    }
                    billingDatabaseHandler.addProductInvoiceBarcode(billingSearchProductList, productBillingInvoice, invoice_id, 1 + productBillingInvoice.getQuantity());
                    CommonFunctions.isLogPrintValue("settingData_Re", "1472");
                    resetData(false);
                } else {
                    // On refusal, the message depends on whether the quantity already exceeds
                    // ConfigConstants.max_input_qty or the stock has simply run out.
                    if (currentVar > ConfigConstants.max_input_qty) {
                        CommonFunctions.toastShort(mActivity, "you cannot add more than " + ConfigConstants.max_input_qty + " products");
                    } else {
                        CommonFunctions.toastShort(mActivity, "You have only " + billingSearchProductList.getPriceStocksList().get(0).getStock_quantity() + " quantity available in the stock");
                    }
                }

                CommonFunctions.isLogPrintValue("settingData_Re", "1482");
                // The list is reloaded after either outcome.
                resetData(false);
            }
        } else {
            //multiPrice
            final List<BillingPriceStock> billingPriceStock = new ArrayList<>();
            // Multi-price products pair each price stock with its invoice line (null when absent),
            // so MultiPriceStock can show the current quantities. The chosen quantities are added
            // per price id, and then the list is reloaded.
            if (billingSearchProductList != null) {
                List<PriceStock> productPriceArrayList_Temp = billingSearchProductList.getPriceStocksList();
                for (int j = 0; j < productPriceArrayList_Temp.size(); j++) {
                    ProductBillingInvoice single = billingDatabaseHandler.getSingleBillingInvoice(productPriceArrayList_Temp.get(j).getPrice_id(), invoice_id);
                    BillingPriceStock mBillingPriceStock = new BillingPriceStock();
                    mBillingPriceStock.setProductBillingInvoice(single);
                    mBillingPriceStock.setPriceStock(productPriceArrayList_Temp.get(j));
                    billingPriceStock.add(mBillingPriceStock);
                }
            }
            new MultiPriceStock(homeActivity, billingSearchProductList, billingPriceStock, hasMap -> {

                for (Integer key : hasMap.keySet()) {
                    int priceId = key;
                    PriceStock priceStock = billingDatabaseHandler.getSinglePriceStock(priceId);
                    billingScreenAdapter.addProductMultiPrice(checkisEmptyDoubleValue(hasMap.get(key) + ""), priceStock, billingSearchProductList.getProducts(), -1);
                }

                CommonFunctions.isLogPrintValue("settingData_Re", "1512");
                resetData(false);
            }).show(homeActivity.getSupportFragmentManager(), "");
        }
    }

    /**
     * Reset all recyclerview data and resync the data with DB
     * by calling setData method
     *
     * @param mIsMoreAdded True
     */
    private void resetData(boolean mIsMoreAdded) {
        // Does nothing before the fragment has an activity. The work runs on the UI thread: the
        // field is cleared, the offset and rows are reset, and the adapter is notified before the
        // new query starts.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                searchProductEditText.setText("");
                img_close.setVisibility(View.GONE);
                count = 0;
                mainProductList.clear();
                if (billingScreenAdapter != null) {
                    billingScreenAdapter.notifyDataSetChanged();
                }
                // The field was just emptied, so newSearch is empty and setData reloads the
                // unfiltered listing from offset 0.
                String newSearch = searchProductEditText.getText().toString().trim();
                CommonFunctions.isLogPrintValue("settingData", "1531 " + newSearch);

                setData(newSearch);
                cartEnable();
            });
        }
    }

    /**
     * Updates the bottom cart bar from the current invoice
     */
    private void cartEnable() {
        // Unless edit-price mode is on, keeps the soft keyboard hidden for this window and closes
        // it.
        if (!isEditPriceAdapter) {
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            CommonFunctions.hideKeyboard(mActivity, addNewStock);
            isEditPriceAdapter = false;
        }
        try {
            // Here the bar is shown only in barcode mode with invoice lines. The total is the
            // currency prefix plus the formatted subtotal, and the count is the formatted item
            // count. Otherwise the bar is hidden and the list margin recomputed. Errors are only
            // logged.
            if (!isNormalSearchEnable && billingDatabaseHandler.getProductBillingInvoice(invoice_id).size() != 0) {
                BillingInvoiceTotal billingInvoice = billingDatabaseHandler.getBillingInvoice(invoice_id);
                String count = CommonFunctions.roundTwoDemimalORInt(billingInvoice.getCount());
                setBottomData(mActivity.getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(billingInvoice.getSubtotal()), count, true);
            } else {
                setBottomData("", "", false);
                checkIsBottomBarShowing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setBottom Data (TotalCount,Price)
     *
     * @param total_price String
     * @param count       String
     */
    public void setBottomData(String total_price, String count, boolean isEnable) {
        // The texts change only when enabling; hiding leaves the previous values in place while
        // the bar slides down.
        if (isEnable) {
            total_textView.setText(total_price);
            txt_cart_count.setText(count);
        }
        setVisibilityBottom(isEnable);
    }

    /**
     * @return isSelectedMode
     */
    private boolean isSelectedModeType() {
        return isSelectedMode;
    }

    /**
     * Flips selected mode; onClick reloads the list right after calling it.
     */
    private void changeMode() {
        isSelectedMode = !isSelectedMode;
    }

    
    /**
     * Getting new listing data on scrolling the previous data
     *
     * @param search barcode
     */
    private void setScrollingData(String search) {

        // Pages only for a non-empty search and when no page query is pending. The flag argument
        // is always false here, because the length is non-zero. The offset is count, the adapter
        // size at the last scroll.
        CommonFunctions.isLogPrintValue("LoaderCallbackTime1840-Start", CommonFunctions.currentDateTime());
        int length = search.length();
        if (length != 0 && !isScrolling) {
            isScrolling = true;
            CommonFunctions.isLogPrintValue("APIHITBAR_scroll", "setScrollingData Existent List Size: " + mainProductList.size());
            if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
                productLoaderCallbacks.cancel(true);
            }
            productLoaderCallbacks = new BillingLoaderCallback(billingDatabaseHandler, search, count, (length == 0 && isSelectedModeType()), dataBaseData -> {
                isScrolling = false;
                CommonFunctions.isLogPrintValue("databaseHandlerEXs_1898", "ResCount: " + dataBaseData.size() + "------- LASTLISTCount: " + billingScreenAdapter.getItemCount() + "____" + mainProductList.size());
                // An empty page outside selected mode ends paging. The empty-state text shows only
                // when the list is empty and the add button is hidden, and the loading view is
                // hidden either way.
                if (dataBaseData.size() == 0 && !isSelectedModeType()) {
                    if (mainProductList.size() == 0) {
                        if (lin_btn_add.getVisibility() != View.VISIBLE)
                            nolist.setVisibility(View.VISIBLE);
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                    } else {
                        lin_btn_add.setVisibility(View.GONE);
                        nolist.setVisibility(View.GONE);
                        loadingInView_LinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (!checkProductCount && dataBaseData.size() > 0) {
                        checkProductCount = true;
                    }
                    // Rows are appended one by one to the shared list, with a notify per row.
                    for (int i = 0; i < dataBaseData.size(); i++) {
                        mainProductList.add(dataBaseData.get(i));
                        billingScreenAdapter.notifyItemChanged(mainProductList.size() + i);
                        CommonFunctions.isLogPrintValue("databaseHandlerEXs_1906 " + i, "ResCount: " + dataBaseData.size() + "------- LatestListCount: " + billingScreenAdapter.getItemCount() + "_____newSize: " + mainProductList.size() + "_____count: " + count);
                    }
                    // Blocks the next page until isLastVisible sees the final row fully on screen.
                    isloading = true;
                }
            });
            productLoaderCallbacks.execute();
        }
    }

    /**
     * Maps menu item types. 1 switches HomeActivity to the default invoice frame, 2 asks to cancel
     * the invoice, 3 opens product creation and 4 opens invoice settings; the last two need the
     * matching user permission.
     */
    private void moreOptionsCallback(int itemType) {
        switch (itemType) {
            case 1:
                defaultInvoiceOpen = 1;
                homeActivity.changeFrameCallback(0, 1);
                break;
            case 2:
                cancelInvoice();
                break;
            case 3:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION))
                    startActivity(new Intent(mActivity, ProductAddActivity.class));
                break;
            case 4:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.SETTINGS_USERPERMISSION))
                    startActivity(new Intent(getActivity(), InvoiceSettingActivity.class));
                break;
        }
    }

    /**
     * Inisilaize Bottom Layout
     */
    private void bottomLayout() {
        // Finds the bottom-bar views and routes cart, checkout and hold taps to onClick; the total
        // starts at 0. setData calls this again, which repeats these steps.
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
     * Getting confirmation to hold or not to hold
     */
    private void holdInvoices() {
        // Yes stores the current invoice as held through addHoldInvoice, then reloads, so the list
        // and the cart bar reflect the state after the write.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(mActivity.getString(R.string.str_invoice_hold));
        builder.setPositiveButton(mActivity.getString(R.string.str_yes), (dialog, which) -> {
            billingDatabaseHandler.addHoldInvoice();
            CommonFunctions.isLogPrintValue("settingData_Re", "1913");
            resetData(false);
        });
        builder.setNegativeButton(mActivity.getString(R.string.str_cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Getting confirmation to cancel or not to cancel
     */
    private void cancelInvoice() {
        // Yes deletes the invoice with the current invoice_id and reloads. Cancel relies on the
        // dialog's default dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(mActivity.getString(R.string.str_CancelCurrentInvoiceMessage));
        builder.setPositiveButton(mActivity.getString(R.string.str_yes), (dialog, which) -> {
            billingDatabaseHandler.deleteSingleInvoice(invoice_id);
            resetData(false);
        });
        builder.setNegativeButton(mActivity.getString(R.string.str_cancel), (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * Alertbox for add stock in product(Single / Multiple pricestock product)
     *
     * @param productObject OBJECT
     * @param pos           int
     * @param variants      int
     */
    @SuppressLint("ResourceAsColor")
    private void showAddStockProductDialog(Object productObject, int pos, int variants) {
        // Stores the row in billingProductList, and the tax text view and quantity field in
        // fields, because setTaxAdapter's listener and createJsonforProduct read them after this
        // method returns.
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        billingProductList = (BillingProductList) productObject;
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.add_stock_view, null);
        dialogView.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.img_rem_prdt).setVisibility(View.GONE);
        dialogView.findViewById(R.id.edit_layout).setVisibility(View.GONE);
        dialogView.findViewById(R.id.batch_expiry_layout).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.gstTxt).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.rel_sp_gst).setVisibility(View.VISIBLE);
        LinearLayout hsn_GST_LinearLayout = dialogView.findViewById(R.id.hsn_GST_LinearLayout_ID);
        LinearLayout mrp_LinearLayout = dialogView.findViewById(R.id.mrp_LinearLayout_ID);

        String gst = Pref.getString(mActivity, hasGST_pref);
        // The HSN and GST rows appear only when a GST number is stored.
        if (gst.isEmpty()) {
            hsn_GST_LinearLayout.setVisibility(View.GONE);
        } else {
            hsn_GST_LinearLayout.setVisibility(View.VISIBLE);
        }
        Products products = billingProductList.getProducts();
        String product = products.getProduct_name();
        TextView titleTxt = dialogView.findViewById(R.id.txt_title);
        txtTax = dialogView.findViewById(R.id.txt_tax_);
        TextView mCostHeadingTextView = dialogView.findViewById(R.id.txt_cost_inctitle);
        TextView mSellingPriceHeaderTextView = dialogView.findViewById(R.id.txt_sellingPrice_inctitle);
        TextView taxMessageType_TextView_ID = dialogView.findViewById(R.id.taxMessageType_TextView_ID);
        TextView txtPriceTxt = dialogView.findViewById(R.id.txt_cost_inc);
        TextView sellingPriceTxt = dialogView.findViewById(R.id.txt_selling_price);
        TextView mrpTxt = dialogView.findViewById(R.id.txt_mrp);

        TextView txtStock = dialogView.findViewById(R.id.txt_currentstock);
        TextView txt_quantity_units = dialogView.findViewById(R.id.txt_sub_total_);
        edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);

        EditText txt_batch = dialogView.findViewById(R.id.txt_batch);

        mCostHeadingTextView.setText(String.format("%s %s", getString(R.string.txt_cost), taxType));
        mSellingPriceHeaderTextView.setText(String.format("%s %s", getString(R.string.str_sp), taxType));
        taxMessageType_TextView_ID.setText(String.format(getString(R.string.str_allTaxMessage), CommonFunctions.taxTypeMethod(mActivity)));
        Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        Button update_btn_ID = dialogView.findViewById(R.id.update_btn_ID);
        addNewStock = dialogView.findViewById(R.id.edt_productcount);
        // Variable products (type 2) accept signed decimal quantities; other products accept plain
        // whole numbers.
        if (products.getProduct_type() == 2)
            addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        else
            addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Spinner to show all the tax
        tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        txtTax.setVisibility(View.GONE);
        txt_quantity_units.setVisibility(View.GONE);
        final String tax = getString(R.string.str_tax);
        final String subtotal = getString(R.string.str_subtotal);
        setTaxAdapter();
        String tay_id = products.getTax_id();
        // Maps the product's tax id to its spinner row; null or empty selects the first row.
        int position = 0;
        if (tay_id != null) {
            if (!tay_id.isEmpty())
                position = CommonFunctions.taxPossition(Integer.parseInt(tay_id));
        }
        tax_spinner.setSelection(position);

        // Without variants the method returns before the dialog is built or shown.
        if (billingProductList.getVariants() != null && billingProductList.getVariants().size() > 0) {
            product = CommonFunctions.removeRegularText(product, billingProductList.getVariants().get(pos).getName());
        } else {
            return;
        }
        titleTxt.setText(product);

        // Works on the variant's first price stock. Its stock is captured here and later increased
        // by the entered quantity.
        BillingPriceStock priceStock = billingProductList.getVariants().get(pos).getBillingPriceStock().get(0);
        double stock_quantity = priceStock.getPriceStock().getStock_quantity();
        txtStock.setText(mActivity.getString(R.string.str_stock) + ": " + CommonFunctions.roundTwoDemimalORInt(stock_quantity));
        try {
            txtPriceTxt.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getCost()));
            sellingPriceTxt.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getSp()));
            mrpTxt.setText(CommonFunctions.roundTwoDemimalORInt(priceStock.getPriceStock().getMrp()));
            edtHsn_EditText.setText(billingProductList.products.getHsn_code());
            View hsnSerach = dialogView.findViewById(R.id.hsn_search);
            hsnSerach.setOnClickListener(view -> {
                Intent searchIntent = new Intent(getActivity(), HSNCodeActivity.class);
                searchIntent.putExtra("search_string", edtHsn_EditText.getText().toString());
                startActivityForResult(searchIntent, 1001);
            });
            txt_batch.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Live preview as the quantity changes. Here productHSN_CODE carries the quantity text and
        // productTax the cost, so finalCost = quantity × cost, for example 10 × 50 = 500. At 18%
        // tax-inclusive that shows tax 76.27 and subtotal 500; with the exclude-tax preference the
        // subtotal is 500 + 90 = 590. Clearing the field hides both lines.
        CommonFunctions.editTextWatcher(addNewStock, productStock -> {
            try {
                if (productStock.length() != 0) {
                    String productHSN_CODE = CommonFunctions.checkisEmptyIntValue(addNewStock.getText().toString());
                    double productTax = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txtPriceTxt.getText().toString()));
                    finalCost = CommonFunctions.checkisEmptyDoubleValue(productHSN_CODE) * productTax;
                    if (taxperCentage == null || taxperCentage.isEmpty())
                        taxperCentage = "0";

                    double taxPrice = calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));
                    txtTax.setVisibility(View.VISIBLE);
                    double finalTotal = Pref.getBoolean(mActivity, isExcludeTAXTYPE_pref) ? finalCost + taxPrice : finalCost;
                    txt_quantity_units.setVisibility(View.VISIBLE);
                    txt_quantity_units.setText(String.format("%s %s%s", subtotal, rs, CommonFunctions.convertRuppeFormate(finalTotal)));

                } else {
                    txtTax.setVisibility(View.GONE);
                    txt_quantity_units.setVisibility(View.GONE);
                    txtTax.setText(tax + " ");
                    txt_quantity_units.setText(subtotal + " ");
                }

            } catch (Exception e) {
                // Any parse failure only asks the user to refresh.
                CommonFunctions.toastShort(context, getString(R.string.str_refreshAgain));
                e.printStackTrace();
            }
        });
        // Recomputes cost and tax when the cost text changes. This subtotal is written without the
        // currency prefix and without adding exclusive tax.
        txtPriceTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (charSequence.toString().length() != 0) {
                        String productHSN_CODE = CommonFunctions.checkisEmptyIntValue(addNewStock.getText().toString());
                        double productTax = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(txtPriceTxt.getText().toString()));
                        finalCost = CommonFunctions.checkisEmptyDoubleValue(productHSN_CODE) * productTax;
                        txt_quantity_units.setText(String.format("%s %s", subtotal, roundTwoDemimalORInt(finalCost)));

                        if (taxperCentage == null || taxperCentage.isEmpty())
                            taxperCentage = "0";

                        calculateTax(txtTax, finalCost, CommonFunctions.checkisEmptyDoubleValue(taxperCentage));

                    } else {
                        txtTax.setText(String.format("%s", tax + ": "));
                        txt_quantity_units.setText(String.format("%s", subtotal + " "));
                    }

                } catch (Exception e) {
                    CommonFunctions.toastShort(context, getString(R.string.str_refreshAgain));
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView txt_expiry = dialogView.findViewById(R.id.txt_expiry);
        // The picked date is stored in date and sent as the expiry of the stock entry.
        txt_expiry.setOnClickListener(view -> showDatePickerDialog(txt_expiry));

        // Update needs a network connection and a quantity, and refuses a selling price above MRP.
        // Otherwise the row's first price stock takes the shown cost, MRP and selling price, and
        // its stock becomes old stock plus the entry (12 + 8 = 20). The product takes the selected
        // tax id and HSN, and the entry is sent with taxCgstSgst rounded to two decimals.
        update_btn_ID.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn_ID);

            if (CommonFunctions.isNetworkAvailable(context)) {
                if (TextUtils.isEmpty(addNewStock.getText().toString())) {
                    addNewStock.setError("Please Add Opening Stock.");
                } else {
                    String producthsn_code = edtHsn_EditText.getText().toString();
                    String batchNo = txt_batch.getText().toString();
                    if (producthsn_code.isEmpty())
                        producthsn_code = "";

                    double mCurrentStock = checkisEmptyDoubleValue(addNewStock.getText().toString());
                    double mTxtPriceTxt = checkisEmptyDoubleValue(checkisEmptyIntValue(txtPriceTxt.getText().toString()));
                    double mSellingPrice = checkisEmptyDoubleValue(checkisEmptyIntValue(sellingPriceTxt.getText().toString()));
                    double mSellMrpPrice = checkisEmptyDoubleValue(checkisEmptyIntValue(mrpTxt.getText().toString()));
                    int taxId = taxList.get(tax_spinner.getSelectedItemPosition()).getId();
                    String hsn_code = edtHsn_EditText.getText().toString();
                    if (mSellingPrice > mSellMrpPrice) {
                        String message = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                        Toast.makeText(homeActivity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        PriceStock priceStock1 = billingProductList.getVariants().get(pos).getBillingPriceStock().get(0).getPriceStock();
                        priceStock1.setCost(mTxtPriceTxt);
                        priceStock1.setMrp(mSellMrpPrice);
                        priceStock1.setSp(mSellingPrice);
                        priceStock1.setStock_quantity(stock_quantity + mCurrentStock);
                        billingProductList.getProducts().setTax_id(taxId + "");
                        billingProductList.getProducts().setHsn_code(hsn_code);
                        try {
                            CommonFunctions.isLogPrintValue("SELECXYCEDIT", pos + "___" + variants);

                            updateStockApiRequest(billingProductList, finalCost, pos, variants, roundTwoDecimals(this.taxCgstSgst), batchNo, producthsn_code);
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                CommonFunctions.toastShort(getContext(), "No Internet Connection");
            }
        });

        cancel_btn.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, update_btn_ID);
            alertDialog.dismiss();
        });

        alertDialog.setView(dialogView);

        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do not close it; only Cancel or a successful Update does.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * SHow date picker to select the date
     *
     * @param txtExpiry TextView obj
     */
    private void showDatePickerDialog(TextView txtExpiry) {

        // Opens on today's date. The picker's month is zero-based, so 1 is added, and the parts
        // are joined with dashes without zero padding: month index 2 and day 5 give "-3-5" after
        // the year.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, (view, year1, monthOfYear, dayOfMonth) -> {
            txtExpiry.setText(String.format("%s", year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
            date = txtExpiry.getText().toString();
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * API call to update stock
     *
     * @param productList     obj
     * @param finalCost       double
     * @param position        int
     * @param variants        int
     * @param Tax_CgstSgst    double
     * @param batchNo         String
     * @param producthsn_code String
     */
    private void updateStockApiRequest(BillingProductList productList, double finalCost,
                                       int position, int variants, double Tax_CgstSgst, String batchNo, String producthsn_code) {
        // Builds the stock-entry payload. Subtotal and final amount are both finalCost, and CGST
        // and SGST each carry Tax_CgstSgst, which is half the tax. IGST, discount and freight are
        // 0, and payment status and mode are 1. The product array comes from createJsonforProduct.
        HashMap<String, Object> hashMap = new HashMap<>();
        progressDialog = MyApplication.getInstance().getProgress(mActivity);

        hashMap.put("created_by", user.getUser_id());
        hashMap.put("discount", 0.0);
        hashMap.put("sub_total", finalCost);
        hashMap.put("freight_charges", 0.0);
        hashMap.put("total_cgst", Tax_CgstSgst);
        hashMap.put("total_sgst", Tax_CgstSgst);
        hashMap.put("total_igst", 0);
        hashMap.put("store_id", user.getStore_id());
        hashMap.put("remarks", "");
        hashMap.put("payment_status", 1);
        hashMap.put("payment_mode", 1);
        hashMap.put("final_amount", finalCost);
        hashMap.put("product", createJsonforProduct(position, Tax_CgstSgst, batchNo, producthsn_code));

        CommonFunctions.isLogPrintValue("Param", hashMap + "");
        // The edited row is put into the shared list at index variants before the request is sent.
        // The adapter redraws it later, when the success dialog is dismissed.
        mainProductList.set(variants, productList);

        // Uses the user's token; the response comes back to this fragment's onResponse and
        // onFailure.
        MyApplication.getInstance().createService(ApiInterface.class, "Token " + user.getToken())
                .getProductGRN(hashMap).enqueue(this);

    }

    /*
     * Creating JSON data to update pricestock
     */
    private JSONObject createJsonforProduct(int position, double Tax, String batchNo, String producthsn_code) {
        // Reads billingProductList, whose first price stock for the variant at position the
        // add-stock dialog has just updated, so cost, MRP and selling price are the new values.
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1;
        try {
            BillingPriceStock prs = billingProductList.getVariants().get(position).getBillingPriceStock().get(0);
            Products product = billingProductList.getProducts();
            PriceStock priceStock = prs.getPriceStock();
            jsonObject1 = new JSONObject();
            jsonObject1.put("product_id", product.getID());
            jsonObject1.put("cost", priceStock.getCost());
            jsonObject1.put("mrp", priceStock.getMrp());
            jsonObject1.put("variant", priceStock.getVariant_id());
            jsonObject1.put("selling", priceStock.getSp());
            // quantity is only the amount added in the dialog, not the new stock total.
            double addValueinStock = checkisEmptyDoubleValue(addNewStock.getText().toString());
            jsonObject1.put("quantity", addValueinStock);
            jsonObject1.put("batch", batchNo);
            jsonObject1.put("cgst", Tax);
            jsonObject1.put("sgst", Tax);
            jsonObject1.put("hsn_code", producthsn_code);
            jsonObject1.put("igst", 0);
            jsonObject1.put("manufacturing_date", "");
            // The expiry is whatever date holds from the date picker, or empty if no date has been
            // picked.
            jsonObject1.put("expiry_date", date);
            // No tax is sent as an empty tax_id, and a missing SKU as "0".
            if (taxspinnerId == 0) {
                jsonObject1.put("tax_id", "");
            } else {
                jsonObject1.put("tax_id", taxspinnerId);
            }
            jsonObject1.put("sku_code", product.getSku_code() == null ? "0" : product.getSku_code());
            jsonObject1.put("product_name", product.getProduct_name());
            jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            object.put("product", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * OnSuccessResponse
     */
    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        // Only HTTP 200 is handled. The progress dialog is closed, and the server product list is
        // refreshed through CommonAPICalls before the success message appears. Its OK redraws the
        // adapter, which picks up the row replaced in updateStockApiRequest.
        if (response.code() == 200) {
            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                new CommonAPICalls().callProductList(getActivity(), 1, response1 -> {
                    progressDialog.dismiss();
                    // The dialog is skipped when the fragment is no longer attached.
                    if (getActivity() != null) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setPositiveButton(getString(R.string.str_ok),
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        billingScreenAdapter.notifyDataSetChanged();
                                    });
                            builder.setMessage(getString(R.string.txt_stock_update_successfully));
                            builder.setCancelable(false);
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                CommonFunctions.toastShort(context, getString(R.string.str_refreshAgain));
                e.printStackTrace();
            }
        }
    }

    /**
     * OnFailur message
     *
     * @param call call
     * @param t    t
     */
    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        // A transport failure only shows a short toast; the local row replaced before the request
        // stays as it is.
        Toast.makeText(homeActivity, "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Calculate tax of product with tax percentage and set the text to UI
     *
     * @param txtPrice      TextView
     * @param currentPrice  double
     * @param currentTax    double
     * @return double
     */
    private double calculateTax(TextView txtPrice, double currentPrice, double currentTax) {
        // Worked numbers for a price of 500 at 18%: exclusive gives 500 × 0.18 = 90, and inclusive
        // gives 500 − 500 / 1.18 = 76.27. At 0% both give 0.
        double finalPrice;
        if (Pref.getBoolean(mActivity, isExcludeTAXTYPE_pref)) {
            // tax is added on top of the price
            finalPrice = currentPrice * (currentTax / 100);
        } else {
            // tax is already included in the price
            finalPrice = currentPrice - (currentPrice / ((currentTax + 100) / 100));
        }
        txtPrice.setText(String.format("%s", "Tax: " + rs + roundTwoDemimalORInt(finalPrice)));
        // Half of the tax is kept for the CGST and SGST fields of the stock entry.
        taxCgstSgst = finalPrice / 2;
        return finalPrice;
    }

    /**
     * Add-new-product dialog for a code with no match. Nothing opens while deleteDialog already
     * holds a dialog, so repeated empty searches do not stack dialogs.
     */
    public void showAddProductDialog(String search) {
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(mActivity).create();
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            @SuppressLint("InflateParams") View dialogView = layoutInflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
            dialogView.findViewById(R.id.add_stock_LinearID).setVisibility(View.VISIBLE);

            LinearLayout trackAllowZero_LinearLayout_ID = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
            trackAllowZero_LinearLayout_ID.setVisibility(View.GONE);
            EditText productName_EditView_ID = dialogView.findViewById(R.id.productName_EditView_ID);
            EditText productVariantName_EditView_ID = dialogView.findViewById(R.id.productVariantName_EditView_ID);
            TextView txt_currentstock = dialogView.findViewById(R.id.txt_currentstock);
            txt_currentstock.setVisibility(View.GONE);
            EditText edt_cost = dialogView.findViewById(R.id.edt_cost);
            EditText edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
            EditText edt_mrp = dialogView.findViewById(R.id.edt_mrp);
            EditText stock_TextView_ID = dialogView.findViewById(R.id.stock_TextView_ID);
            RelativeLayout hidden_tax_layout = dialogView.findViewById(R.id.hidden_tax_layout);
            hidden_tax_layout.setVisibility(View.GONE);
            // Here the GST flag comes from the store invoice record rather than from preferences.
            // With a GST number the tax section shows, but the HSN row is hidden.
            String gst = billingDatabaseHandler.getStoreInvoice().getGst();
            if (gst != null && !gst.isEmpty()) {
                hidden_tax_layout.setVisibility(View.VISIBLE);
                dialogView.findViewById(R.id.hsn_code_layout).setVisibility(View.GONE);
            }
            EditText edt_barcode = dialogView.findViewById(R.id.edt_barcode);
            InputFilter[] filter = new InputFilter[1];
            filter[0] = CommonFunctions.restrictSpacialChartFilter(edt_barcode, "");
            edt_barcode.setFilters(filter);
            // The unmatched code is prefilled.
            edt_barcode.setText(search);

            tax_spinner = dialogView.findViewById(R.id.tax_spinner);
            // Tax starts at the first spinner row. The listener set below replaces setTaxAdapter's
            // listener and only records the id.
            setTaxAdapter();
            tax_spinner.setSelection(0);
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ProductTaxBeans productTaxBeans = taxList.get(position);
                    taxspinnerId = productTaxBeans.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button btn_InDialog = dialogView.findViewById(R.id.update_btn);
            btn_InDialog.setText(R.string.str_addProduct);

            btn_InDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Variants> variantsList = new ArrayList<>();
                    Variants variants = new Variants();
                    List<PriceStock> priceStockList = new ArrayList<>();
                    // Validation stops at the first failure with a shake and an error. The name
                    // must be non-empty and at least 3 characters after trimming, and the selling
                    // price and MRP fields must be filled.
                    if (productName_EditView_ID.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, productName_EditView_ID);
                        productName_EditView_ID.setError("Enter Product name");
                        productName_EditView_ID.requestFocus();
                        return;
                    } else if (productName_EditView_ID.getText().toString().trim().length() < 3) {
                        CommonFunctions.shakeAnimation(mActivity, productName_EditView_ID);
                        productName_EditView_ID.setError(mActivity.getString(R.string.str_productNameMorethen3Char));
                        productName_EditView_ID.requestFocus();
                        return;
                    } else if (edt_selling_price.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, edt_selling_price);
                        String sellingPrice = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_selling));
                        edt_selling_price.setError(sellingPrice);
                        edt_selling_price.requestFocus();
                        return;
                    } else if (edt_mrp.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, edt_mrp);
                        String mrp = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_mrp));
                        edt_mrp.setError(mrp);
                        edt_mrp.requestFocus();
                        return;
                    } else if (edt_mrp.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, edt_mrp);
                        String mrp = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_mrp));
                        edt_mrp.setError(mrp);
                        edt_mrp.requestFocus();
                        return;
                    }

                    String sp = edt_selling_price.getText().toString();
                    String mrp = edt_mrp.getText().toString();
                    double cost = Double.parseDouble(roundTwoDemimalORInt(edt_cost.getText().toString()));
                    double selling = Double.parseDouble(roundTwoDemimalORInt(sp));
                    double mrp1 = Double.parseDouble(roundTwoDemimalORInt(mrp));
                    // Next, the selling price may not exceed MRP and the cost may not exceed the
                    // selling price: a cost of 60 with a selling price of 50 flags the cost field.
                    if (selling > mrp1) {
                        String sellingPrice = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                        edt_selling_price.setError(sellingPrice);
                        edt_selling_price.requestFocus();
                        return;
                    } else if (cost > selling) {
                        String sellingPrice = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.txt_cost_price), getString(R.string.str_selling));
                        edt_cost.setError(sellingPrice);
                        edt_cost.requestFocus();
                        return;

                    }
                    // The loading view is shown while the request runs and hidden in onResponse.
                    loadingInView_LinearLayout.setVisibility(View.VISIBLE);
                    variants.setName(productVariantName_EditView_ID.getText().toString());
                    // The variant's barcode is the searched code, not the text of the barcode
                    // field.
                    variants.setBarcode(search);

                    PriceStock priceStock = new PriceStock();
                    priceStock.setMrp(checkisEmptyDoubleValue(edt_mrp.getText().toString()));
                    priceStock.setCost(checkisEmptyDoubleValue(edt_cost.getText().toString()));
                    priceStock.setSp(checkisEmptyDoubleValue(edt_selling_price.getText().toString()));
                    // Opening stock comes from the stock field; the online MRP and selling price
                    // copy the offline values.
                    priceStock.setStock_quantity(checkisEmptyDoubleValue(stock_TextView_ID.getText().toString()));

                    priceStock.setOnlineMrp(checkisEmptyDoubleValue(edt_mrp.getText().toString()));
                    priceStock.setOnlineSellingPrice(checkisEmptyDoubleValue(edt_selling_price.getText().toString()));
                    priceStockList.add(priceStock);

                    variants.setPriceStocks(priceStockList);
                    variantsList.add(variants);
                    for (int i = 0; i < variantsList.size(); i++) {
                    }
                    // Each field is sent as a text/plain RequestBody. Fixed values set product
                    // type 1 with tracking, below-zero selling, discounts and publishing on. HSN,
                    // description, tags and categories are empty. variantsConvertintoJson
                    // serialises the single variant.
                    MediaType textPlain = MediaType.parse("text/plain");

                    HashMap<String, RequestBody> stringRequestBodyHashMap = new HashMap<>();
                    stringRequestBodyHashMap.put("product_name", RequestBody.create(textPlain, productName_EditView_ID.getText().toString()));
                    stringRequestBodyHashMap.put("created_date", RequestBody.create(textPlain, CommonFunctions.getCurrentDateTime()));

                    if (taxspinnerId == 0) {
                        stringRequestBodyHashMap.put("tax", RequestBody.create(textPlain, checkString("")));
                    } else {
                        stringRequestBodyHashMap.put("tax", RequestBody.create(textPlain, checkString(taxspinnerId + "")));
                    }

                    stringRequestBodyHashMap.put("hsn_code", RequestBody.create(textPlain, checkString("")));
                    stringRequestBodyHashMap.put("description", RequestBody.create(textPlain, checkString("")));
                    stringRequestBodyHashMap.put("search_tag", RequestBody.create(textPlain, checkString("")));
                    stringRequestBodyHashMap.put("price_change_at_billing", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("send_low_stock_alerts", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("product_type", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("track_inventory", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("publish_product", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("food_item", RequestBody.create(textPlain, "0"));
                    stringRequestBodyHashMap.put("allow_below_zero", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("allow_discount", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("is_online", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("top_offer", RequestBody.create(textPlain, "1"));
                    stringRequestBodyHashMap.put("category", RequestBody.create(textPlain, ""));
                    stringRequestBodyHashMap.put("multi_category", RequestBody.create(textPlain, ""));
                    stringRequestBodyHashMap.put("unit", RequestBody.create(textPlain, checkisEmptyIntValue("")));
                    stringRequestBodyHashMap.put("variant", RequestBody.create(textPlain, variantsConvertintoJson(variantsList)));

                    Call<ResponseBody> productCall = apiInterface.addProductAPI("Token " + user.getToken(), stringRequestBodyHashMap);
                    productCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            // Success is decided by the code field of the JSON body, not by the
                            // HTTP status. 200 closes the dialog, flags the product screen as
                            // changed and refreshes the product list. 500 shows the server's
                            // message. Other codes, or a body that cannot be read, show a failure
                            // text with the HTTP reason.
                            String message = "Request Failed";
                            int val = 400;
                            try {
                                loadingInView_LinearLayout.setVisibility(View.GONE);
                                String ResMessage = Objects.requireNonNull(response.body()).string();
                                JSONObject object = new JSONObject(ResMessage);
                                val = object.getInt("code");
                                if (val == 200) {
                                    deleteDialog.dismiss();
                                    FragmentProducts.isPRODUCTCHAGE = true;
                                    message = object.getString("message");
                                    new CommonAPICalls().callProductList(mActivity, 1, str -> {

                                    });
                                } else if (val == 500) {
                                    message = object.getString("message");
                                } else {
                                    message = "Request Failed" + ": " + checkString(response.raw().message() + "");
                                }

                            } catch (Exception e) {
                                message = message + ": " + checkString(response.raw().message() + "");
                                e.printStackTrace();
                            }
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                            alertDialog.setCancelable(false);
                            String finalMessage = message;
                            int finalVal = val;
                            // After a successful add, OK frees deleteDialog and runs the search
                            // again in selected mode, so the new product is listed but not added
                            // to the invoice automatically.
                            alertDialog.setPositiveButton(getString(R.string.str_ok), (dialog, which) -> {
                                dialog.dismiss();
                                if (finalVal == 200) {
                                    deleteDialog = null;
                                    FragmentProducts.isPRODUCTCHAGE = true;

                                    isSelectedMode = true;
                                    setData(search);
                                }
                            });
                            CommonFunctions.showDialog(alertDialog, "", finalMessage, R.drawable.check_icon, false);
                        }

                        // A transport failure shows an error dialog and leaves the add dialog open
                        // with its input.
                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            CommonFunctions.isLogPrintValue("OnFAILURE", "" + t.getMessage());
                            CommonFunctions.showDIalogBackMethod(mActivity, "Oops!", t.getMessage() + ", Please try again.");
                            t.printStackTrace();
                        }
                    });
                }
            });

            Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
            // Cancel closes and forgets the dialog, so the next unmatched code can open a new one.
            cancelBtn.setOnClickListener(v -> {
                deleteDialog.dismiss();
                deleteDialog = null;
            });

            deleteDialog.setView(dialogView);
            Objects.requireNonNull(deleteDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so deleteDialog is cleared only through Cancel or a successful add.
            deleteDialog.setCancelable(false);
            deleteDialog.show();
        }
    }

    // Loads products from the local database into the product list
    public class GettingProduct extends AsyncTask<Integer, Void, Void> {
        /**
         * Builds rows for page pos[0] from ProductDatabaseHandler off the UI thread, copying
         * product fields and, per variant, its price stocks. Variants with no price stock, and
         * products left with no variants, are dropped. Kept rows are appended to mainProductList;
         * onPostExecute then redraws the adapter on the UI thread and hides the loading view.
         */
        @Override
        protected Void doInBackground(Integer... pos) {
            isloading = true;
            ArrayList<CustomeProduct> products = (ArrayList<CustomeProduct>) productDatabaseHandler.getAllProducts(pos[0]);
            for (int i = 0; i < products.size(); i++) {
                BillingProductList billingProductList = new BillingProductList();
                CustomeProduct customeProduct = products.get(i);
                Products product = new Products();
                product.setProduct_name(customeProduct.getProduct_name());
                product.setProduct_type(customeProduct.getProduct_type());
                product.setUnit(customeProduct.getUnit());
                product.setImage_url(customeProduct.getImage_url());
                product.setAllow_discount(customeProduct.isAllow_discount());
                product.setAllow_price_change(customeProduct.isAllow_price_change());
                product.setAllow_quantity_below_zero(customeProduct.isAllow_quantity_below_zero());
                product.setDisplayOrder(customeProduct.getDisplay_order());
                product.setHsn_code(customeProduct.getHsn_code());
                product.setID(customeProduct.getID());
                product.setSearch_keywords(customeProduct.getSearch_keywords());
                product.setTax(customeProduct.getTax());
                product.setTax_percentage(customeProduct.getTax_percentage());
                product.setTax_id(customeProduct.getTax_id() + "");
                product.setWeight(customeProduct.getWeight());
                product.setTrack_inventory(customeProduct.isTrack_inventory());

                int productId = product.getID();
                billingProductList.setProducts(product);
                List<CustomVariant> customVariants = productDatabaseHandler.getVariantsbyProductID(productId);
                List<Variants> variantsList = new ArrayList<>();
                for (int j = 0; j < customVariants.size(); j++) {
                    CustomVariant customVariant = customVariants.get(j);
                    // Despite its name, sp is the variant id; it keys the price-stock lookup and
                    // sets each PriceStock's variant id.
                    int sp = customVariant.getVariant_id();
                    Variants variants = new Variants();
                    variants.setName(customVariant.getName());
                    variants.setVariant_id(sp);
                    List<CustomPriceStock> customPriceStocks = productDatabaseHandler.getPriceStocksList(sp);
                    List<PriceStock> priceStockList = new ArrayList<>();
                    List<BillingPriceStock> billingPriceStocks = new ArrayList<>();
                    for (int k = 0; k < customPriceStocks.size(); k++) {
                        CustomPriceStock customPriceStock = customPriceStocks.get(k);
                        BillingPriceStock billingPriceStock = new BillingPriceStock();
                        PriceStock priceStock = new PriceStock();
                        priceStock.setCost(customPriceStock.getCost());
                        priceStock.setMrp(customPriceStock.getMrp());
                        priceStock.setSp(customPriceStock.getSp());
                        priceStock.setPrice_id(customPriceStock.getPrice_id());
                        priceStock.setVariant_id(sp);
                        priceStock.setStock_quantity(customPriceStock.getStock_quantity());
                        priceStockList.add(priceStock);
                        billingPriceStock.setPriceStock(priceStock);
                        billingPriceStocks.add(billingPriceStock);
                    }
                    if (priceStockList.size() > 0) {
                        variants.setBillingPriceStock(billingPriceStocks);
                        variants.setPriceStocks(priceStockList);
                        variantsList.add(variants);
                    }
                }
                if (variantsList.size() > 0) {
                    billingProductList.setVariants(variantsList);
                    mainProductList.add(billingProductList);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isScrolling = false;
            billingScreenAdapter.notifyDataSetChanged();
            loadingInView_LinearLayout.setVisibility(View.GONE);
        }
    }
}
