/*
 * Runs a live camera barcode scanner next to a product list used for billing. A detected code is
 * looked up in the local billing database and added to the invoice identified by
 * ConfigConstants.invoice_id. This happens either directly (searchProducts, then addProductInCart)
 * or by reloading the list (setData, then setupProductsFromDB). Rows load in pages through
 * BillingLoaderCallback into mainProductList, which BillingScreenAdapter shows, and cartEnable
 * keeps the bottom bar's item count and total in step with the invoice. Dialogs edit a product,
 * add stock or create a product for an unknown code, and send the change through Retrofit. The
 * camera source is built again on resume and released on pause.
 */
package com.app.pogo91.HomePackage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BillingScreenAdapter;
import com.app.alertdialog.MultiPriceStock;
import com.app.beans.ProductTaxBeans;
import com.app.beans.User;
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
import com.app.pogo91.custom.barcode.camera.BarcodeScanningProcessor;
import com.app.pogo91.custom.barcode.camera.BeepManager;
import com.app.pogo91.custom.barcode.camera.CameraSource;
import com.app.pogo91.custom.barcode.camera.CameraSourcePreview;
import com.app.pogo91.custom.barcode.camera.FrameMetadata;
import com.app.pogo91.custom.barcode.camera.GraphicOverlay;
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
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

import java.io.IOException;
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
import retrofit2.Response;

/**
 * Serves as the click handler for header, cart and bottom-bar views, and as an Observer so
 * ProductObserver notifications reload the list. It is also the listener the adapter calls for
 * keypad, edit and stock dialogs, and the Retrofit callback for the stock request sent by
 * updateStockApiRequest. Dialog widgets are held in shared fields, so edt_barcode,
 * edtHsn_EditText, tax_spinner and the switches always belong to whichever dialog was opened last.
 */
public class CameraBarcodeFragment extends Fragment implements View.OnClickListener, Observer, GetPositionListener, retrofit2.Callback<ResponseBody> {

    /**
     * Holds the same value as the literal 123 passed to requestPermissions and checked in
     * onRequestPermissionsResult; the three must stay equal or a granted permission is never
     * recognised.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 123;
    private BillingProductList billingProductList;
    private EditText edtHsn_EditText;
    private TextView total_textView, txt_cart_count;
    private RecyclerView recyclerView;
    private AppCompatActivity mActivity;
    private RelativeLayout relSearchProduct, layoutBottomBar, lin_btn_add, lin_barcode_enable;
    private EditText searchProductEditText, addNewStock, edt_barcode, edt_cost, edt_selling_price, edt_mrp;
    private LinearLayout loadingInView_LinearLayout, searchLayout;
    private ImageView img_close, img_more_option, flashButton;
    private CameraSource mCameraSource;
    private GraphicOverlay barcodeOverlay;
    private ProductDatabaseHandler productDatabaseHandler;
    private Date dateTime1;
    private ApiInterface apiInterface;
    private User user;
    private CameraSourcePreview preview;
    private TextView nolist;
    /**
     * Backing list handed to BillingScreenAdapter once in setupAdapter; it is only ever cleared,
     * appended to or set in place and then the adapter is notified, so it must remain this same
     * instance. Rows are cast to BillingProductList when edited.
     */
    private final ArrayList<Object> mainProductList = new ArrayList<>();
    protected Handler handler = new Handler();
    private HomeActivity homeActivity;
    private TextView txt_no_data_found, txtTax;
    /**
     * Latches to true the first time any load returns at least one product and is not set back to
     * false anywhere here; once true, an empty search no longer brings up the add-product button
     * in selected mode.
     */
    private boolean checkProductCount;
    private BillingDatabaseHandler billingDatabaseHandler;
    private BillingLoaderCallback productLoaderCallbacks;
    private AlertDialog.Builder builderdialog;
    private ProgressDialog progressDialog;
    private CustomSwitch switch_trackinventory, switch_allow_below;
    private TextView add_stock_edit_txt;
    private String billingMode = "";
    private Context context;
    /**
     * isLoading gates paging in the scroll listener: set when a page is requested or loaded,
     * cleared by isLastVisible when the final row is fully shown. isSelectedMode decides whether a
     * scan is handled by searchProducts or by a list reload.
     */
    private boolean isLoading, isSelectedMode = false;
    private BillingScreenAdapter billingScreenAdapter;
    /**
     * Paging offset given to BillingLoaderCallback; reset to 0 whenever the list is cleared and
     * set to the adapter's item count on every scroll, so the next page starts after the rows
     * already shown.
     */
    private int count;
    private View view;
    private String taxperCentage = "0";
    private BillingSearchProductList billingSearchProductList;
    /**
     * priceStockId is the price-stock id of the product open in an edit dialog and is sent as
     * price_stock_id; date is the expiry date last picked in the add-stock dialog, kept as text.
     */
    private String priceStockId = "", date = "";
    private Spinner tax_spinner;
    /**
     * Id of the tax last picked in whichever dialog spinner fired; 0 is sent to the server as an
     * empty tax id.
     */
    private int taxspinnerId = 0;
    private boolean isScrolling;
    /**
     * Set to 1 when barcode mode is entered; while 1, an empty load result replaces the
     * empty-state text with the scan hint.
     */
    private int tabValue = 0;
    /**
     * finalCost is added quantity times cost in the add-stock dialog; taxCgstSgst is half of the
     * tax last computed by calculateTax and is sent as both CGST and SGST.
     */
    private double finalCost = 0, taxCgstSgst = 0;
    /**
     * taxType is a newline plus the tax type in parentheses, appended to price labels; rs is the
     * currency prefix; search is the current trimmed query used for paging.
     */
    private String taxType = "", rs = "", search = "";
    /**
     * When true, cartEnable skips forcing the keyboard hidden. Only invoiceAddProduct sets it
     * true, and the reset inside cartEnable runs only while it is already false, so once set it
     * stays set.
     */
    private boolean isEditPriceAdapter = false;

    /**
     * Builds a BillingFragment with the screen type stored in its arguments under
     * SCREEN_TYPE_PARAM.
     */
    public static BillingFragment newInstance(String screenType) {
        BillingFragment fragment = new BillingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_TYPE_PARAM", screenType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the scanner layout and wires every view, the scroll-paging listener and the search
     * watcher. It then enters barcode mode, which starts the first load and the camera permission
     * check. The hosting activity must be a HomeActivity, since it is cast without a check.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_camera_barcode, container, false);
        this.mActivity = this.homeActivity = (HomeActivity) this.getActivity();
        // Raising this flag makes the onResume that follows creation call resetData and load the
        // list.
        ConfigConstants.isProductCartChange = true;
        this.rs = this.mActivity.getString(R.string.str_rs);
        this.apiInterface = APIClient.getClient().create(ApiInterface.class);
        this.user = SharedPref.getUser(this.mActivity);
        this.productDatabaseHandler = new ProductDatabaseHandler(this.mActivity);
        this.view.findViewById(R.id.lin_cart).setOnClickListener(this);
        this.view.findViewById(R.id.cart_ConstraintLayout_ID).setOnClickListener(this);
        this.loadingInView_LinearLayout = this.view.findViewById(R.id.loadingInView_LinearLayout_ID);
        this.loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        this.txt_no_data_found = this.view.findViewById(R.id.btn_product_add);
        this.lin_barcode_enable = this.view.findViewById(R.id.lin_barcode_enable);
        this.flashButton = this.view.findViewById(R.id.flash_button);
        this.billingDatabaseHandler = new BillingDatabaseHandler(this.mActivity);
        this.barcodeOverlay = this.view.findViewById(R.id.barcodeOverlay);
        // Registers for ProductObserver so product changes made elsewhere reach update(), which
        // reloads the list.
        ProductObserver.getInstance().addObserver(this);
        this.preview = this.view.findViewById(R.id.preview);
        this.taxType = "\n(" + CommonFunctions.taxTypeMethod(this.mActivity) + ")";
        // Makes sure ConfigConstants.taxList is filled before any dialog builds its tax spinner
        // from it.
        this.callSetTax();
        // These three calls must come before anything below, because they assign the views
        // (img_close, searchProductEditText, recyclerView, lin_btn_add, nolist, layoutBottomBar)
        // that the listeners, tabLayoutOnSelected and cartEnable dereference.
        this.headerSearchMethod();
        this.mappedAllViews(this.view);
        this.bottomLayout();
        this.flashButton.setOnClickListener(this);
        this.view.findViewById(R.id.camera_close_button).setOnClickListener(this);
        // Paging: each scroll records the adapter size as the next offset. When isLastVisible
        // reports the end is near and no page is pending, it marks loading and fetches the next
        // page for the current search through setScrollingData.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(@NonNull RecyclerView scrolledView, int dx, int dy) {
                super.onScrolled(scrolledView, dx, dy);
                boolean lastVisible = CameraBarcodeFragment.this.isLastVisible(scrolledView, CameraBarcodeFragment.this.billingScreenAdapter);
                CameraBarcodeFragment.this.isScrolling = true;
                CameraBarcodeFragment.this.count = CameraBarcodeFragment.this.billingScreenAdapter.getItemCount();
                CommonFunctions.isLogPrintValue("ScrollValues_280" + lastVisible, !CameraBarcodeFragment.this.isLoading + "  ProductCount: " + CameraBarcodeFragment.this.count);
                if (lastVisible && !CameraBarcodeFragment.this.isLoading) {
                    CameraBarcodeFragment.this.isLoading = true;
                    CameraBarcodeFragment.this.isScrolling = false;
                    CommonFunctions.isLogPrintValue("setListingsData", "412");
                    CameraBarcodeFragment.this.setScrollingData(CameraBarcodeFragment.this.search);
                }

                // canScrollVertically(1) is false at the bottom of the list; the bottom margin is
                // then recomputed so the cart bar does not cover the last row.
                if (!scrolledView.canScrollVertically(1)) {
                    CameraBarcodeFragment.this.checkIsBottomBarShowing();
                }

                // With no rows, the loading view is hidden unless the add-product button is
                // showing. With rows, every empty-state view is hidden.
                if (CameraBarcodeFragment.this.count == 0) {
                    if (CameraBarcodeFragment.this.lin_btn_add.getVisibility() != View.VISIBLE) {
                        CameraBarcodeFragment.this.loadingInView_LinearLayout.setVisibility(View.GONE);
                    }
                } else {
                    CameraBarcodeFragment.this.lin_btn_add.setVisibility(View.GONE);
                    CameraBarcodeFragment.this.nolist.setVisibility(View.GONE);
                    CameraBarcodeFragment.this.loadingInView_LinearLayout.setVisibility(View.GONE);
                }

            }
        });
        // Reacts only while the search bar is open. A non-empty query clears the rows and offset
        // and starts a fresh search from position 0 in selected mode. An empty query only hides
        // the close icon and clears search, so the list is not reloaded from here.
        CommonFunctions.editTextWatcher(this.searchProductEditText, (query) -> {
            if (this.relSearchProduct.getVisibility() == View.VISIBLE) {
                if (!query.isEmpty()) {
                    this.img_close.setVisibility(View.VISIBLE);
                    this.count = 0;
                    this.mainProductList.clear();
                    if (this.billingScreenAdapter != null) {
                        this.billingScreenAdapter.notifyDataSetChanged();
                        this.lin_btn_add.setVisibility(View.GONE);
                        this.nolist.setVisibility(View.GONE);
                    }

                    this.search = query.trim();
                    CommonFunctions.isLogPrintValue(this.getResources().getConfiguration().keyboard + " settingData", "322 __" + this.search);
                    this.isSelectedMode = true;
                    CommonFunctions.isLogPrintValue("settingData", "326");
                    this.setData(this.search);
                } else {
                    this.img_close.setVisibility(View.GONE);
                    this.search = "";
                }
            }

        });
        // Enters barcode mode (which triggers resetData and the camera permission flow) and then
        // paints the bottom bar from the current invoice.
        this.tabLayoutOnSelected();
        this.cartEnable();
        return this.view;
    }

    /**
     * Creates the adapter over mainProductList, passing this fragment as both of its listeners,
     * and attaches it to the list.
     */
    private void setupAdapter() {
        new BillingListSpinnerAdapter(ConfigConstants.taxList, this.mActivity, true);
        this.billingScreenAdapter = new BillingScreenAdapter(this.mActivity, this.mainProductList, this, this) {
            protected void onViewClick() {
                // After a row change in the adapter, if the current invoice has no items left, the
                // cart bar is refreshed. If the list is also empty, a click on the close icon is
                // simulated, which clears the search and reloads.
                BillingInvoiceTotal invoiceTotal = CameraBarcodeFragment.this.billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id);
                if (invoiceTotal.getCount() == 0) {
                    CameraBarcodeFragment.this.cartEnable();
                    if (CameraBarcodeFragment.this.billingScreenAdapter.getItemCount() == 0) {
                        CameraBarcodeFragment.this.img_close.performClick();
                    }
                }

            }
        };
        this.recyclerView.setAdapter(this.billingScreenAdapter);
    }

    // True once the last fully visible item is within 40 items of the end of the list.
    private boolean isLastVisible(RecyclerView listView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        int lastVisiblePosition = 0;
        if (layoutManager != null) {
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        }

        // Example with 100 rows: the last fully visible index 99 equals itemCount-1 and clears
        // isLoading; index 60 satisfies 60 >= 100-40 and returns true, index 59 returns false.
        // With an empty adapter, findLastCompletelyVisibleItemPosition gives -1, so isLoading is
        // cleared and the result is true.
        int itemCount = adapter.getItemCount();
        if (lastVisiblePosition == itemCount - 1) {
            this.isLoading = false;
        }

        itemCount -= 40;
        return lastVisiblePosition >= itemCount;
    }

    /**
     * Wires the search header: the back icon, the more-options menu, the close icon and the search
     * field. It must run before mappedAllViews and tabLayoutOnSelected, which use these fields.
     */
    private void headerSearchMethod() {
        this.img_close = this.view.findViewById(R.id.img_close);
        ImageView menuImage = (ImageView) this.view.findViewById(R.id.img_menu);
        menuImage.setImageResource(R.drawable.back_ic);
        menuImage.setScaleX(1.0F);
        this.img_more_option = this.view.findViewById(R.id.img_more_option);
        this.searchLayout = this.view.findViewById(R.id.lin_search_barcode);
        this.searchProductEditText = this.view.findViewById(R.id.edtSearchProduct);
        this.searchProductEditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(this.searchProductEditText, "@!,./|[]{}()-_")});
        this.relSearchProduct = this.view.findViewById(R.id.rel_enter_barcode);
        // Routes the search-bar tap through onClick so it shares the lin_search_barcode case that
        // opens the input and shows the keyboard.
        this.searchLayout.setOnClickListener((v) -> {
            this.onClick(this.searchLayout);
        });
        // Back navigation resets HomeFragment.checkBackStatus and asks HomeActivity to switch
        // frames.
        menuImage.setOnClickListener((v) -> {
            HomeFragment.checkBackStatus = 0;
            CommonFunctions.hideKeyboard(this.mActivity, menuImage);
            this.homeActivity.changeFrame(12, 1);
        });
        this.img_more_option.setOnClickListener((v) -> {
            this.showPopUpFunction(this.img_more_option);
        });
        // Closing the search clears the query, restores the header icons and reloads the
        // unfiltered list; the adapter's simulated performClick also ends up here.
        this.img_close.setOnClickListener((v) -> {
            this.search = "";
            this.img_close.setVisibility(View.GONE);
            this.relSearchProduct.setVisibility(View.GONE);
            this.img_more_option.setVisibility(View.VISIBLE);
            this.searchLayout.setVisibility(View.VISIBLE);
            this.searchProductEditText.setText("");
            this.resetData(true);
            CommonFunctions.hideKeyboard(this.mActivity, this.img_close);
        });
        // Hides the keyboard as soon as the search field loses focus.
        this.searchProductEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                CommonFunctions.hideKeyboard(this.mActivity, this.searchProductEditText);
            }

        });
    }

    /**
     * Bottom margin is the cart-bar height when the bar is visible, plus 10 px. For example, if
     * height_bottom resolves to 150 px the margin is 160, and with the bar hidden it is 10.
     */
    private void checkIsBottomBarShowing() {
        int bottomMargin = 0;
        if (this.layoutBottomBar.getVisibility() == View.VISIBLE) {
            bottomMargin = this.mActivity.getResources().getDimensionPixelSize(R.dimen.height_bottom);
        }

        bottomMargin += 10;
        CommonFunctions.setMargins(this.recyclerView, 0, 0, 0, bottomMargin);
    }

    /**
     * Keeps the context used later for toasts and network checks; onResume overwrites it with the
     * activity.
     */
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Puts the screen into barcode mode. The billing mode is passed on to the cart and checkout
     * screens, tabValue 1 enables the scan hint, the search is closed and selected mode is set.
     * The list is then reloaded and camera permission is checked or requested.
     */
    private void tabLayoutOnSelected() {
        this.img_more_option.setVisibility(View.VISIBLE);
        this.billingMode = ConfigConstants.MobilebarcodeMode;
        this.tabValue = 1;
        this.img_close.setVisibility(View.GONE);
        this.relSearchProduct.setVisibility(View.GONE);
        this.loadingInView_LinearLayout.setVisibility(View.GONE);
        this.searchProductEditText.setText("");
        CommonFunctions.hideKeyboard(this.mActivity, this.lin_barcode_enable);
        this.isSelectedMode = true;
        CommonFunctions.isLogPrintValue("settingData_Re", "424");
        this.resetData(false);
        this.askForScanCamera();
    }

    /**
     * Reloads only when a flag was raised by creation, by update(), or by the products screen;
     * FragmentProducts.isPRODUCTCHAGE is read but not cleared here. The camera is started on every
     * resume because onPause releases and nulls it.
     */
    public void onResume() {
        super.onResume();
        CommonFunctions.iftaxArrIsEmpty(this.context = this.mActivity);
        if (ConfigConstants.isProductCartChange || FragmentProducts.isPRODUCTCHAGE) {
            ConfigConstants.isProductCartChange = false;
            this.resetData(false);
        }

        this.enableCamera();
        CommonFunctions.hideKeyboard(this.mActivity, this.lin_barcode_enable);
    }

    /**
     * Sets up the product list with a vertical layout manager and no item animator, so the
     * frequent full refreshes redraw rows without animation. setupAdapter runs last because it
     * needs recyclerView.
     */
    public void mappedAllViews(View rootView) {
        this.nolist = rootView.findViewById(R.id.noMapProduct);
        this.recyclerView = rootView.findViewById(R.id.custom_list);
        this.recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setNestedScrollingEnabled(true);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        this.lin_btn_add = rootView.findViewById(R.id.lin_btn_add);
        rootView.findViewById(R.id.addNewProduct_Button_ID).setOnClickListener(this);
        this.nolist.setVisibility(View.GONE);
        this.lin_btn_add.setVisibility(View.GONE);
        this.setupAdapter();
    }

    /**
     * Shows a custom permission prompt: a window with no title, a transparent background, full
     * width and wrapped height. Its positive button is labelled "not now" and only dismisses. The
     * negative button, labelled "continue", requests CAMERA with code 123, whose answer arrives in
     * onRequestPermissionsResult.
     */
    private void showScanPermissionDialog(Drawable icon, String message) {
        try {
            Dialog dialog = new Dialog(this.mActivity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.layout_colordialog);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = -1;
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            ((ImageView) dialog.findViewById(R.id.ivIcon)).setImageDrawable(icon);
            ((TextView) dialog.findViewById(R.id.tvContent)).setText(message);
            TextView positiveButton = dialog.findViewById(R.id.btnPositive);
            positiveButton.setText(this.mActivity.getString(R.string.btn_not_now));
            positiveButton.setOnClickListener((v) -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            TextView negativeButton = dialog.findViewById(R.id.btnNegative);
            negativeButton.setText(this.mActivity.getString(R.string.btn_cont));
            negativeButton.setOnClickListener((v) -> {
                try {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(this.mActivity, new String[]{"android.permission.CAMERA"}, 123);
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
     * Animates the cart bar only on a real change: showing slides it up unless it is already
     * VISIBLE, hiding slides it down unless it is already GONE. An INVISIBLE bar therefore slides
     * on either request.
     */
    private void setVisibilityBottom(boolean show) {
        String visibility = "";
        switch (this.layoutBottomBar.getVisibility()) {
            case View.INVISIBLE:
                visibility = "INVISIBLE";
                break;
            case View.VISIBLE:
                visibility = "VISIBLE";
                break;
            case View.GONE:
                visibility = "GONE";
        }

        if (show && !visibility.equalsIgnoreCase("VISIBLE")) {
            CommonFunctions.slideUpAnimation(this.layoutBottomBar);
        } else if (!show && !visibility.equalsIgnoreCase("GONE")) {
            CommonFunctions.slideDownAnimation(this.layoutBottomBar);
        }

    }

    /**
     * Starts a new background load and cancels any load still running, so only the latest query's
     * results arrive. An empty query resumes from the current offset; a non-empty query starts at
     * 0. The selected-mode flag is passed only for the empty query.
     */
    protected void setData(@NonNull String query) {
        CommonFunctions.isLogPrintValue("settingData_Start", CommonFunctions.currentDateTime());
        this.isScrolling = false;
        if (this.productLoaderCallbacks != null && this.productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            this.productLoaderCallbacks.cancel(true);
        }

        CommonFunctions.isLogPrintValue("LoaderCallbackTime-Start " + this.count, CommonFunctions.currentDateTime());
        // Results are reversed and appended before setupProductsFromDB runs. For a non-empty
        // result or in selected mode that method clears the list and refills it with the same
        // rows, so the adapter ends up holding exactly the reversed result.
        this.productLoaderCallbacks = new BillingLoaderCallback(this.billingDatabaseHandler, query, query.length() == 0 ? this.count : 0, query.length() == 0 && this.isSelectedModeType(), (list) -> {
            if (this.billingScreenAdapter.getItemCount() == 0) {
                this.loadingInView_LinearLayout.setVisibility(View.GONE);
            }

            if (list != null) {
                try {
                    Collections.reverse(list);
                    this.mainProductList.addAll(list);
                    this.setupProductsFromDB(list, query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        this.productLoaderCallbacks.execute();
    }

    /**
     * Dispatches clicks by view id. Every case ends with break, so the position of default among
     * the cases has no effect.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opening the add-product screen requires the product user permission; without it the
            // tap does nothing.
            case R.id.addNewProduct_Button_ID:
                if (CommonFunctions.getUserPermission(this.mActivity, ConfigConstants.product_USERPERMISSION)) {
                    this.startActivity(new Intent(this.mActivity, ProductAddActivity.class));
                }
                break;
            // Hides the scanner panel and releases the camera, leaving the field set so onPause
            // releases it again.
            case R.id.camera_close_button:
                this.lin_barcode_enable.setVisibility(View.GONE);
                if (this.mCameraSource != null) {
                    this.mCameraSource.release();
                    this.mCameraSource.updateFlashMode("off");
                }
                break;
            // All the cart views open the cart screen with the current billing mode.
            case R.id.cart_ConstraintLayout_ID:
            case R.id.img_cart:
            case R.id.lin_cart:
            case R.id.txt_cart_count:
                intent = new Intent(this.mActivity, BillingCartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("billingMode", this.billingMode);
                this.startActivity(intent);
                break;
            // The button's selected state mirrors the flash: selected means "torch", unselected
            // means "off". A missing camera source throws, and the exception is caught and
            // printed.
            case R.id.flash_button:
                try {
                    if (this.flashButton.isSelected()) {
                        this.flashButton.setSelected(false);
                        this.mCameraSource.updateFlashMode("off");
                    } else {
                        this.flashButton.setSelected(true);
                        this.mCameraSource.updateFlashMode("torch");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Resets the search like the close-icon listener and also restores the first-product
            // message and hides the add button.
            case R.id.img_close:
                this.img_close.setVisibility(View.GONE);
                CommonFunctions.hideKeyboard(this.mActivity, this.lin_barcode_enable);
                this.relSearchProduct.setVisibility(View.GONE);
                this.img_more_option.setVisibility(View.VISIBLE);
                this.searchProductEditText.setText("");
                CommonFunctions.isLogPrintValue("settingData_Re", "737");
                this.resetData(false);
                this.txt_no_data_found.setText(this.mActivity.getString(R.string.firstProductMsg));
                this.lin_btn_add.setVisibility(View.GONE);
                break;
            case R.id.img_menu:
                this.homeActivity.drawerMenu();
                CommonFunctions.hideKeyboard(this.homeActivity, this.lin_barcode_enable);
                break;
            case R.id.img_more_option:
                this.showPopUpFunction(this.img_more_option);
                break;
            // Toggles selected mode. Leaving it clears the search text; entering it shows the
            // field. In both cases the list is reloaded.
            case R.id.ivMore:
                this.changeMode();
                this.homeActivity.ivActionBar.setImageResource(R.drawable.back_ic);
                if (!this.isSelectedModeType()) {
                    this.searchProductEditText.setText("");
                    this.img_close.setVisibility(View.GONE);
                } else {
                    this.searchProductEditText.setVisibility(View.VISIBLE);
                }

                CommonFunctions.isLogPrintValue("settingData_Re", "714");
                this.resetData(false);
                break;
            default:
                break;
            case R.id.lin_checkout:
                intent = new Intent(this.mActivity, CollectPaymentActivity.class);
                intent.putExtra("billingMode", this.billingMode);
                this.startActivity(intent);
                break;
            case R.id.lin_hold:
                this.holdInvoices();
                break;
            // Opens the search input, hides the more-options icon, focuses the field and shows the
            // keyboard.
            case R.id.lin_search_barcode:
                this.relSearchProduct.setVisibility(View.VISIBLE);
                this.img_more_option.setVisibility(View.GONE);
                this.searchProductEditText.requestFocus();
                CommonFunctions.showKeyboard(this.mActivity, this.searchProductEditText);
        }

    }

    /**
     * Builds the overflow menu. Items map to moreOptionsCallback codes: add product 3, billing
     * settings 4, cancel current invoice 2, unhold invoice 1.
     */
    private void showPopUpFunction(View anchor) {
        Context wrapper = new ContextThemeWrapper(this.getContext(), R.style.PopupMenuOverlapAnchor);
        PopupMenu popupMenu = new PopupMenu(wrapper, anchor);
        popupMenu.setOnMenuItemClickListener((item) -> {
            switch (item.getItemId()) {
                case R.id.add_newProduct_menu:
                    this.moreOptionsCallback(3);
                    break;
                case R.id.billingSettings_menu:
                    this.moreOptionsCallback(4);
                    break;
                case R.id.cancel_current_InvoiceMenu:
                    this.moreOptionsCallback(2);
                    break;
                case R.id.unholdInvoice_menu:
                    this.moreOptionsCallback(1);
            }

            return true;
        });
        popupMenu.getMenuInflater().inflate(R.menu.more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener((item) -> {
            switch (item.getItemId()) {
                case R.id.add_newProduct_menu:
                    this.moreOptionsCallback(3);
                    break;
                case R.id.billingSettings_menu:
                    this.moreOptionsCallback(4);
                    break;
                case R.id.cancel_current_InvoiceMenu:
                    this.moreOptionsCallback(2);
                    break;
                case R.id.unholdInvoice_menu:
                    this.moreOptionsCallback(1);
            }

            return true;
        });

        // Hiding is by menu position: the item at index 1 is hidden when the current invoice has
        // no lines, and the item at index 2 when no invoice is on hold. Reordering more_menu
        // changes which items these checks hide.
        for (int i = 0; i < popupMenu.getMenu().size(); ++i) {
            if (i == 1 && this.billingDatabaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id).size() == 0) {
                popupMenu.getMenu().getItem(i).setVisible(false);
            } else if (i == 2 && this.billingDatabaseHandler.getHoldInvoice().size() == 0) {
                popupMenu.getMenu().getItem(i).setVisible(false);
            }
        }

        popupMenu.show();
    }

    /**
     * Observer callback from ProductObserver: raises the cart-change flag and reloads the list
     * immediately.
     */
    public void update(Observable observable, Object arg) {
        ConfigConstants.isProductCartChange = true;
        CommonFunctions.isLogPrintValue("settingData_Re", "814");
        this.resetData(false);
    }

    private boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Handles only request code 123; other codes go to the superclass. An empty grantResults, as
     * when the dialog is cancelled, counts as denied. On a grant the camera is started, the
     * scanner panel is shown and the list is reloaded.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                this.enableCamera();
                this.lin_barcode_enable.setVisibility(View.VISIBLE);
                CommonFunctions.isLogPrintValue("settingData_Re", "830");
                this.resetData(false);
            } else {
                CommonFunctions.toastLong(this.mActivity, this.mActivity.getString(R.string.access_camera_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Called from the adapter when a product is added to the invoice. It keeps the keyboard state
     * as it is and refreshes the cart bar.
     */
    public void invoiceAddProduct() {
        this.isEditPriceAdapter = true;
        this.cartEnable();
    }

    /**
     * Applies a finished load to the screen: empty-state views, the cart bar, the rows and, for a
     * single exact barcode match outside selected mode, adding the product to the invoice
     * directly.
     */
    private void setupProductsFromDB(@NonNull List<?> productList, String query) {
        CommonFunctions.isLogPrintValue("setupProductsFromDB_Start", CommonFunctions.currentDateTime());
        this.loadingInView_LinearLayout.setVisibility(View.GONE);
        // While searching, an empty result shows "No Product Found" only if the adapter has no
        // rows and hides the cart bar. A non-empty result shows the bar when the invoice has lines
        // or a positive subtotal.
        if (this.relSearchProduct.getVisibility() == View.VISIBLE) {
            if (productList.size() == 0) {
                this.nolist.setText(String.format("%s", "No Product Found related to " + Html.fromHtml("<b>" + query + "</b>")));
                this.lin_btn_add.setVisibility(View.GONE);
                if (this.billingScreenAdapter.getItemCount() > 0) {
                    this.nolist.setVisibility(View.GONE);
                } else {
                    this.nolist.setVisibility(View.VISIBLE);
                }

                this.setVisibilityBottom(false);
            } else if (this.billingDatabaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id).size() != 0 || this.billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id).getSubtotal() > 0.0D) {
                this.setVisibilityBottom(true);
            }
        } else {
            // Outside search the add button is shown first; later checks hide it again once rows
            // exist.
            this.lin_btn_add.setVisibility(View.VISIBLE);
        }

        // The row list is replaced only when rows came back or selected mode is on; an empty
        // result outside selected mode leaves the list as setData left it.
        if (productList.size() != 0 || this.isSelectedModeType()) {
            if (!this.checkProductCount && productList.size() > 0) {
                this.checkProductCount = true;
            }

            this.nolist.setVisibility(View.GONE);
            if (this.isSelectedModeType()) {
                // In selected mode the add button appears only if this result is empty and no load
                // has ever returned products.
                if (productList.size() == 0 && !this.checkProductCount) {
                    this.lin_btn_add.setVisibility(View.VISIBLE);
                    CommonFunctions.hideKeyboard(this.mActivity, this.lin_btn_add);
                } else {
                    this.nolist.setVisibility(View.GONE);
                    this.lin_btn_add.setVisibility(View.GONE);
                }

                this.mainProductList.clear();
                this.mainProductList.addAll(productList);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.billingScreenAdapter.notifyDataSetChanged();
                CommonFunctions.isLogPrintValue("937", "isSelectedModeType");
            } else {
                this.mainProductList.clear();
                this.mainProductList.addAll(productList);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.billingScreenAdapter.notifyDataSetChanged();
                // Marks paging as busy after a full refresh; isLastVisible clears it once the last
                // row is fully visible.
                this.isLoading = true;
                CommonFunctions.isLogPrintValue("LoaderCallbackTime-End", CommonFunctions.currentDateTime());
            }

            if (this.billingScreenAdapter.getItemCount() > 0) {
                this.lin_btn_add.setVisibility(View.GONE);
            }

            // In barcode mode an empty result shows the scan hint instead of the add button.
            if (productList.size() == 0 && this.tabValue == 1) {
                this.lin_btn_add.setVisibility(View.GONE);
                this.nolist.setVisibility(View.VISIBLE);
                this.nolist.setText(this.getString(R.string.searchScanBarcode));
            }

            // Auto-add path, used when a scanned code was loaded through setData: it runs only for
            // a non-empty query with exactly one product and outside selected mode. The loop looks
            // for the variant whose barcode equals the query.
            if (query.length() != 0 && productList.size() == 1 && !this.isSelectedMode) {

                BillingProductList billingProductList = (BillingProductList) productList.get(0);
                for (int i = 0; i < billingProductList.getVariants().size(); i++) {
                    if (productList.get(0) instanceof BillingProductList ) {
                        final Variants variant = billingProductList.getVariants().get(i);

                        if (variant.getBarcode().equals(query)) {
                            ProductBillingInvoice productBillingInvoice = variant.getBillingPriceStock().get(0).getProductBillingInvoice();

                            // With several price stocks, a chooser dialog opens. Each chosen
                            // quantity is added per price-stock id, then the same query is loaded
                            // again. The break stops the variant loop so only one chooser opens.
                            if (variant.getBillingPriceStock().size() != 1) {

                                MultiPriceStock multiPriceStock = new MultiPriceStock(homeActivity, billingProductList, i, hashMap -> {
                                    for (Integer psId : hashMap.keySet()) {
                                        PriceStock selectedPriceStock = billingDatabaseHandler.getSinglePriceStock(psId);
                                        billingScreenAdapter.addProductMultiPrice(CommonFunctions.checkisEmptyDoubleValue(hashMap.get(psId) + ""), selectedPriceStock, billingProductList.getProducts(), 0);
                                    }
                                    CommonFunctions.isLogPrintValue("settingData", "945 " + query);
                                    setData(query);
                                });
                                multiPriceStock.show(homeActivity.getSupportFragmentManager(), "");
                                break;

                            } else {

                                // Example: the matching variant already has quantity 2 on the
                                // invoice, so 3 is passed to the adapter. When the product type
                                // equals ConfigConstants.product_type the current quantity 2 is
                                // passed unchanged. A variant not yet on the invoice starts from
                                // 0.
                                double qty;
                                if (productBillingInvoice == null) {
                                    qty = 0;
                                } else {
                                    qty = productBillingInvoice.getQuantity();
                                }

                                if (billingProductList.getProducts().getProduct_type() != Integer.parseInt(ConfigConstants.product_type)) {
                                    qty += 1;
                                }

                                billingScreenAdapter.addProductInCart(billingProductList, qty, i, 0);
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
     * Adapter callback. It opens the add-stock dialog only when showDialog is true; otherwise it
     * just logs whether a product was passed.
     */
    public void addEditStock(Object product, int variantPosition, int ProductTabPosition, boolean showDialog) {
        CommonFunctions.isLogPrintValue("addEditStockRes", "---" + (product != null));
        if (showDialog) {
            this.showAddStockProductDialog(product, variantPosition, ProductTabPosition);
        }

    }

    /**
     * Sends the edited product fields to the server when a network is available, otherwise shows a
     * toast. The wait dialog shown by the caller is closed when a response arrives.
     */
    private void updateProductMethod(final HashMap<String, String> hashMap, final int ProductTabPosition, final int variantPosition) {

        if(CommonFunctions.isNetworkAvailable(getContext())){

        apiInterface.updateBillingProduct("Token " + ConfigConstants.token, hashMap).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                CommonFunctions.closeWaitDialog();
                // On HTTP 200, the server's "message" is read and the cached scan lookup is
                // dropped. The same fields are then written to the local database and the visible
                // row through updateProductLocal, and a success dialog is shown whose OK redraws
                // that row.
                if (response.code() == 200) {

                    billingSearchProductList = null;
                    try {
                        String result = new JSONObject(response.body().string()).getString("message");
                        final int p_id = Integer.parseInt(hashMap.get("product_id"));
                        Products product = new Products();
                        product.setProduct_name(CommonFunctions.checkString(hashMap.get("product_name")));
                        product.setAllow_quantity_below_zero(Boolean.parseBoolean(hashMap.get("allow_below_zero")));
                        product.setID(p_id);
                        product.setHsn_code(hashMap.get("hsn_code"));
                        // A tax id of "0" is treated as no tax and stored as an empty string.
                        String tax = hashMap.get("tax_id").equals("0") ? "" : hashMap.get("tax_id");
                        product.setTax_id(tax);
                        product.setTrack_inventory(Boolean.parseBoolean(hashMap.get("track_inventory")));

                        ArrayList<Variants> productVariants = new ArrayList<>();
                        List<PriceStock> priceStockList = new ArrayList<>();

                        PriceStock priceStock = new PriceStock();
                        priceStock.setMrp(CommonFunctions.checkisEmptyDoubleValue(hashMap.get("mrp")));
                        priceStock.setCost(CommonFunctions.checkisEmptyDoubleValue(hashMap.get("cost")));
                        priceStock.setSp(CommonFunctions.checkisEmptyDoubleValue(hashMap.get("selling_price")));
                        priceStockList.add(priceStock);
                        
                        Variants variants = new Variants();
                        variants.setProduct_id(Integer.parseInt(hashMap.get("price_stock_id")));
                        variants.setName(CommonFunctions.checkString(hashMap.get("product_variant")));
                        variants.setBarcode(hashMap.get("barcode"));
                        variants.setPriceStocks(priceStockList);
                        
                        productVariants.add(variants);
                        product.setVariants(productVariants);

                        updateProductLocal(hashMap, ProductTabPosition, variantPosition);

                        builderdialog = new AlertDialog.Builder(mActivity);
                        builderdialog.setPositiveButton("Okay!", (dialogInterface, i) -> {
                            billingScreenAdapter.notifyItemChanged(ProductTabPosition);
                            dialogInterface.dismiss();
                        });
                        CommonFunctions.showDialog(builderdialog, "Successful", "" + result, R.drawable.ic_stockmanagment, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-200 status gets the generic network-error toast and the call is
                    // cancelled.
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
        } else{
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Writes the edit to the local product table through an anonymous ProductDatabaseHandler. In
     * its success hook, the in-memory row at ProductTabPosition is patched so the list matches
     * without a reload. ProductTabPosition must still index mainProductList, and variantPosition
     * that row's variant list, when the transaction finishes.
     */
    private void updateProductLocal(HashMap<String, String> hashMap, int ProductTabPosition, int variantPosition) {
        new ProductDatabaseHandler(mActivity) {
            protected void onSuccessTransaction() {
                super.onSuccessTransaction();
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "UPDATED");
                CommonFunctions.hideKeyboard(mActivity, recyclerView);
                final int p_id = Integer.parseInt(hashMap.get("product_id"));
                final String tax_id = CommonFunctions.checkString(hashMap.get("tax_id")).trim();
                String tax = tax_id.equalsIgnoreCase("0") ? "" : tax_id;
                final String hsn_code = hashMap.get("hsn_code");
                // The flags arrive as "1" or "0"; istrue turns only "1" into true.
                final boolean track_inventory = istrue(hashMap.get("track_inventory"));
                final boolean allow_below_zero = istrue(hashMap.get("allow_below_zero"));
                final double mrp = CommonFunctions.checkisEmptyDoubleValue(hashMap.get("mrp"));
                final double cost = CommonFunctions.checkisEmptyDoubleValue(hashMap.get("cost"));
                final double sp = CommonFunctions.checkisEmptyDoubleValue(hashMap.get("selling_price"));
                final String barcode = CommonFunctions.checkString(hashMap.get("barcode"));
                String product_name = CommonFunctions.checkString(hashMap.get("product_name"));
                String product_variant = CommonFunctions.checkString(hashMap.get("product_variant"));

                // Only rows that are BillingProductList are patched. Only the first price stock of
                // the variant receives the new MRP, selling price and cost.
                Object objects = mainProductList.get(ProductTabPosition);
                if (objects instanceof BillingProductList) {
                    BillingProductList existingList = (BillingProductList) objects;
                    Products products = existingList.getProducts();
                    List<Variants> variantsList = existingList.getVariants();
                    products.setProduct_name(product_name);
                    products.setAllow_quantity_below_zero(allow_below_zero);
                    products.setHsn_code(hsn_code);
                    products.setTax_id(tax.equals("0") ? "" : tax);
                    products.setID(p_id);
                    products.setTrack_inventory(track_inventory);

                    Variants v = variantsList.get(variantPosition);
                    v.setBarcode(barcode);
                    v.setName(product_variant);
                    PriceStock priceStock = v.getBillingPriceStock().get(0).getPriceStock();
                    priceStock.setMrp(mrp);
                    priceStock.setSp(sp);
                    priceStock.setCost(cost);

                    variantsList.set(variantPosition, v);

                    products.setVariants(variantsList);
                    existingList.setProducts(products);
                    existingList.setVariants(variantsList);
                    mainProductList.set(ProductTabPosition, existingList);
                    billingScreenAdapter.notifyDataSetChanged();
                }
                CommonFunctions.isLogPrintValue("onSuccessTransaction", "CHANGED");
            }
        }.updateSingleProduct(hashMap);
    }

    /**
     * Exactly "1" is true and any other string is false; a null value throws NullPointerException.
     * The update dialogs always put "1" or "0".
     */
    private boolean istrue(String value) {
        return value.equals("1");

    }

    /**
     * Edit dialog for a checkout row. If the add-stock field has text, a Grn row is stored locally
     * and the GRN cart opens. Otherwise the edited fields are validated and sent through
     * updateProductMethod.
     */
    private synchronized void showAddProductDialog(CheckoutBillingProductList billingProductList_, int variantPosition, final int ProductTabPosition) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this.mActivity).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this.mActivity);
        View dialogView = layoutInflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
        this.add_stock_edit_txt = dialogView.findViewById(R.id.add_stock_edit_txt);
        LinearLayout trackAllow = dialogView.findViewById(R.id.rel_allow_below_zero);
        LinearLayout linearLayout = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        EditText productName_EditView_ID = dialogView.findViewById(R.id.productName_EditView_ID);
        EditText productVariantName_EditView_ID = dialogView.findViewById(R.id.productVariantName_EditView_ID);
        TextView currentStockText = dialogView.findViewById(R.id.txt_currentstock);
        this.switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        this.switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        final Button cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        RelativeLayout hidden_tax_layout = dialogView.findViewById(R.id.hidden_tax_layout);

        // An empty GST preference hides the whole tax section.
        if (Pref.getString(this.mActivity, ConfigConstants.hasGST_pref).isEmpty()) {
            hidden_tax_layout.setVisibility(View.GONE);
        }
        this.tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        final ImageView scanImage = dialogView.findViewById(R.id.img_scan);
        // Scanning opens BarcodeScannerActivity with request 110; onActivityResult puts the code
        // into edt_barcode.
        scanImage.setOnClickListener((v) -> {
            CommonFunctions.hideKeyboard(this.mActivity, scanImage);
            this.startActivityForResult(new Intent(this.mActivity, BarcodeScannerActivity.class), 110);
        });
        this.edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        this.edt_barcode.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(this.edt_barcode, "")});
        final Button update_btn = dialogView.findViewById(R.id.update_btn);
        update_btn.setOnClickListener((v) -> {
            CommonFunctions.hideKeyboard(this.mActivity, update_btn);
            if (this.add_stock_edit_txt.getText().toString().length() != 0) {
                Grn grn = new Grn();
                grn.setProductID(billingProductList_.getProducts().getID());
                grn.setVariantID(billingProductList_.getVariants().getVariant_id());
                grn.setStock(CommonFunctions.checkisEmptyDoubleValue(this.add_stock_edit_txt.getText().toString()));
                this.billingDatabaseHandler.updateGrn(grn);
                this.startActivity(new Intent(this.mActivity, GRNCartActivity.class));
                alertDialog.dismiss();
            } else {
                // An empty variant name is sent as "Regular". Price text goes through
                // checkisEmptyIntValue before parsing, and a selling price above MRP shows a toast
                // and leaves the dialog open. For example, selling price 120 with MRP 100 is
                // refused.
                HashMap<String, String> paramUpdateProduct = new HashMap<>();
                String allow_below = this.switch_allow_below.isChecked() ? "1" : "0";
                String track_inventory = this.switch_trackinventory.isChecked() ? "1" : "0";
                String prDescription = CommonFunctions.checkString(productVariantName_EditView_ID.getText().toString());
                if (CommonFunctions.checkString(productVariantName_EditView_ID.getText().toString()).isEmpty()) {
                    prDescription = "Regular";
                }

                int products_id = billingProductList_.getProducts().getID();
                String hsnData = this.edtHsn_EditText.getText().toString();
                String barcode = this.edt_barcode.getText().toString();
                String mrp = CommonFunctions.checkisEmptyIntValue(this.edt_mrp.getText().toString());
                String sp = CommonFunctions.checkisEmptyIntValue(this.edt_selling_price.getText().toString());
                String cost = CommonFunctions.checkisEmptyIntValue(this.edt_cost.getText().toString());

                double selPrice = Double.parseDouble(sp);
                double MRP = Double.parseDouble(mrp);

                if (selPrice > MRP) {
                    String msg = String.format(mActivity.getString(R.string.str_priceCannotMorethenotherPrice), mActivity.getString(R.string.str_selling), getString(R.string.str_mrp));
                    Toast.makeText(homeActivity, msg, Toast.LENGTH_SHORT).show();
                    return;
                }

                paramUpdateProduct.put("product_id", products_id + "");
                paramUpdateProduct.put("product_name", CommonFunctions.checkString(productName_EditView_ID.getText().toString()));
                paramUpdateProduct.put("product_variant", prDescription);
                paramUpdateProduct.put("barcode", barcode);
                paramUpdateProduct.put("hsn_code", hsnData);
                paramUpdateProduct.put("track_inventory", track_inventory);
                paramUpdateProduct.put("allow_below_zero", allow_below);
                paramUpdateProduct.put("tax_id", this.taxspinnerId + "");
                // Tax id 0 is replaced with an empty value before sending.
                if (taxspinnerId == 0) paramUpdateProduct.put("tax_id", "");
                paramUpdateProduct.put("price_stock_id", this.priceStockId);
                paramUpdateProduct.put("cost", cost);
                paramUpdateProduct.put("selling_price", sp);
                paramUpdateProduct.put("mrp", mrp);
                CommonFunctions.showWaitDialog(this.mActivity, "");
                this.updateProductMethod(paramUpdateProduct, ProductTabPosition, variantPosition);
                alertDialog.dismiss();
            }

        });
        this.switch_trackinventory.setChecked(billingProductList_.getProducts().isTrack_inventory());
        this.switch_allow_below.setChecked(billingProductList_.getProducts().isAllow_quantity_below_zero());
        String productName = billingProductList_.getProducts().getProduct_name();
        String name = billingProductList_.getVariants().getName();
        productName_EditView_ID.setText(CommonFunctions.checkString(productName));
        productVariantName_EditView_ID.setText(CommonFunctions.checkString(name));
        // Product type 2 keeps the variant name read-only.
        if (billingProductList_.getProducts().getProduct_type() == 2) {
            productVariantName_EditView_ID.setEnabled(false);
        }

        this.edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        this.edtHsn_EditText.setText(billingProductList_.getProducts().getHsn_code());
        dialogView.findViewById(R.id.hsn_search).setOnClickListener((v) -> {
            Intent hsnIntent = new Intent(this.getActivity(), HSNCodeActivity.class);
            hsnIntent.putExtra("search_string", this.edtHsn_EditText.getText().toString());
            this.startActivityForResult(hsnIntent, 1001);
        });
        this.edt_barcode.setText(billingProductList_.getVariants().getBarcode());
        this.switch_trackinventory.setOnCheckedChangeListener((compoundButton, b) -> {
            CommonFunctions.hideKeyboard(mActivity, switch_trackinventory);
        });
        // The adapter must be attached before setSelection. Its listener is replaced a few lines
        // below by one that only records taxspinnerId.
        setTaxAdapter();
        String text = billingProductList_.getProducts().getTax_id();
        int val = 0;
        if(text != null){
            if(!text.isEmpty()) {
                // A non-empty product tax id is converted to a spinner position by
                // CommonFunctions.taxPossition; a null or empty id selects position 0.
                val = CommonFunctions.taxPossition(Integer.parseInt(CommonFunctions.checkisEmptyIntValue(billingProductList_.getProducts().getTax_id())));
            }
        }
        tax_spinner.setSelection(val);
        PriceStock priceStock1 = billingProductList_.getPriceStock();
        // Records which price stock the update will target; sent as price_stock_id.
        priceStockId = "" + priceStock1.getPrice_id();
        tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ProductTaxBeans selectedSalesTax = ConfigConstants.taxList.get(i);
                taxspinnerId = selectedSalesTax.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        int product_type = billingProductList_.getProducts().getProduct_type();
        String opStock = priceStock1.getStock_quantity() + "";
        // Product type 3 hides stock, track-inventory and allow-below-zero controls and unchecks
        // both switches, so "0" is sent for both flags.
        if (product_type == 3) {
            linearLayout.setVisibility(View.GONE);
            currentStockText.setVisibility(View.GONE);
            this.switch_trackinventory.setChecked(false);
            this.switch_allow_below.setChecked(false);
        } else {
            currentStockText.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        }

        currentStockText.setText(String.format("%s: %s", this.mActivity.getString(R.string.str_currentStock), CommonFunctions.roundTwoDemimalORInt(opStock)));

        try {
            this.edt_cost.setText(CommonFunctions.roundTwoDemimalORInt(priceStock1.getCost()));
            this.edt_selling_price.setText(CommonFunctions.roundTwoDemimalORInt(priceStock1.getSp()));
            this.edt_mrp.setText(CommonFunctions.roundTwoDemimalORInt(priceStock1.getMrp()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackAllow.setOnClickListener((v) -> {
            this.switch_allow_below.setChecked(!this.switch_allow_below.isChecked());
        });
        cancel_btn.setOnClickListener((v) -> {
            CommonFunctions.hideKeyboard(mActivity, cancel_btn);
            alertDialog.dismiss();
        });
        alertDialog.setView(dialogView);
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Attaches the shared tax list to the current dialog's spinner when the list exists. Its
     * listener records the tax id and percentage. When txtTax exists and a percentage is present,
     * it shows the tax on finalCost. Callers may replace this listener afterwards.
     */
    private void setTaxAdapter() {
        if (ConfigConstants.taxList != null) {
            TaxListSpinnerAdapter taxAdapter = new TaxListSpinnerAdapter(ConfigConstants.taxList, this.mActivity, true);
            this.tax_spinner.setAdapter(taxAdapter);
            this.tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                    ProductTaxBeans selectedTax = ConfigConstants.taxList.get(CameraBarcodeFragment.this.tax_spinner.getSelectedItemPosition());
                    CameraBarcodeFragment.this.taxspinnerId = selectedTax.getId();
                    CameraBarcodeFragment.this.taxperCentage = selectedTax.getPercentage();
                    if (CameraBarcodeFragment.this.txtTax != null && CameraBarcodeFragment.this.taxperCentage != null
                            && !CameraBarcodeFragment.this.taxperCentage.isEmpty()) {
                        CameraBarcodeFragment.this.txtTax.setVisibility(View.VISIBLE);
                        CameraBarcodeFragment.this.calculateTax(CameraBarcodeFragment.this.txtTax, CameraBarcodeFragment.this.finalCost,
                                CommonFunctions.checkisEmptyDoubleValue(CameraBarcodeFragment.this.taxperCentage));
                    } else {
                        CameraBarcodeFragment.this.txtTax.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Fills ConfigConstants.taxList if it is empty; failures are printed and ignored.
     */
    private void callSetTax() {
        try {
            CommonFunctions.iftaxArrIsEmpty(this.mActivity);
            new TaxCustomListSpinnerAdapter(ConfigConstants.taxList, this.mActivity, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result that carries a "MESSAGE" extra is written into the barcode field, whatever the
     * request code. Only an OK result for request 1001 sets the HSN field, from the int extra
     * BUNDLE_HSN, which defaults to 0 if absent. Any exception, such as a dialog field not yet
     * assigned, is printed and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                String scannedBarcode = data.getStringExtra("MESSAGE");
                if (scannedBarcode != null) {
                    this.edt_barcode.setText(scannedBarcode.trim());
                }
            }
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                Objects.requireNonNull(data);
                this.edtHsn_EditText.setText(String.valueOf(data.getIntExtra("BUNDLE_HSN", 0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates the quantity keypad to CommonFunctions with the shared list, database handler and
     * adapter. The callback answers "ResetData" with a full reload and "CartEnable" with a
     * cart-bar refresh, and hides the keyboard either way.
     */
    public void openKeyPad(Products products, double quantity, int listPosition, int variantPosition, int mode) {
        CommonFunctions.openKeyPad(this.mActivity, this.recyclerView, products, quantity, listPosition, variantPosition, mode, this.mainProductList,
                this.billingDatabaseHandler, this.billingScreenAdapter, this.billingSearchProductList, (result) -> {
            CommonFunctions.hideSoftKeyboard(this.mActivity);
            CommonFunctions.hideKeyboard(this.mActivity, this.addNewStock);
            if (result.equals("ResetData")) {
                CommonFunctions.isLogPrintValue("settingData_Re", "1316");
                this.resetData(false);
            } else if (result.equals("CartEnable")) {
                this.cartEnable();
            }
            CommonFunctions.hideSoftKeyboard(this.mActivity);
            CommonFunctions.hideKeyboard(this.mActivity, this.addNewStock);
        });
    }

    /**
     * Chooses the edit dialog by runtime type: checkout rows use the typed overload, anything else
     * goes to the overload that casts to BillingProductList.
     */
    @Override
    public void invoiceHold(Object product, int variantPosition, int ProductTabPosition) {
        if (product instanceof CheckoutBillingProductList) {
            this.showAddProductDialog((CheckoutBillingProductList) product, variantPosition, ProductTabPosition);
        } else {
            this.showAddProductDialog(product, variantPosition, ProductTabPosition);
        }
    }

    /**
     * Edit dialog for a list row; cost fields are hidden but their loaded values are still sent.
     * The dialog is built only when the selected variant has at least one billing price stock. If
     * it has none, or the lookup throws, the method returns without showing anything.
     */
    private synchronized void showAddProductDialog(Object product, int variantPosition, int ProductTabPosition) {
        Activity activity = this.mActivity;
        AlertDialog alertDialog = (new AlertDialog.Builder(activity)).create();
        final BillingProductList billingProductList = (BillingProductList) product;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.content_layout_edit_product_billing_screen, null);
        LinearLayout allowBelowZeroLayout = dialogView.findViewById(R.id.rel_allow_below_zero);
        TextView addStockText = dialogView.findViewById(R.id.add_stock_edit_txt);
        final TextView stockText = dialogView.findViewById(R.id.txt_stock);
        final TextView currentStockText = dialogView.findViewById(R.id.txt_currentstock);
        TextView spTitle = dialogView.findViewById(R.id.spTitleEdit_TextView_ID);
        TextView costTitle = dialogView.findViewById(R.id.costTitleEdit_TextView_ID);
        View costView = dialogView.findViewById(R.id.costView_ID);
        View valueCostView = dialogView.findViewById(R.id.valuecostView_ID);
        TextView mrpTitle = dialogView.findViewById(R.id.mrpTitleEdit_TextView_ID);

        edt_cost = dialogView.findViewById(R.id.edt_cost);
        edt_selling_price = dialogView.findViewById(R.id.edt_selling_price);
        edt_mrp = dialogView.findViewById(R.id.edt_mrp);
        this.tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        this.edt_barcode = dialogView.findViewById(R.id.edt_barcode);
        this.edt_barcode.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(this.edt_barcode, "")});
        this.edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        this.edtHsn_EditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(this.edtHsn_EditText, "")});
        this.switch_allow_below = dialogView.findViewById(R.id.switch_allow_below);
        final EditText productNameEdit = dialogView.findViewById(R.id.productName_EditView_ID);
        final EditText variantNameEdit = dialogView.findViewById(R.id.productVariantName_EditView_ID);
        this.switch_trackinventory = dialogView.findViewById(R.id.switch_trackinventory);
        RelativeLayout hiddenTaxLayout = dialogView.findViewById(R.id.hidden_tax_layout);
        if (Pref.getString(this.mActivity, ConfigConstants.hasGST_pref).isEmpty()) {
            hiddenTaxLayout.setVisibility(View.GONE);
        }

        final LinearLayout trackAllowZeroLayout = dialogView.findViewById(R.id.trackAllowZero_LinearLayout_ID);
        final ImageView scanImage = dialogView.findViewById(R.id.img_scan);
        scanImage.setOnClickListener((v) -> {
            CommonFunctions.hideKeyboard(activity, scanImage);
            this.startActivityForResult(new Intent(this.mActivity, BarcodeScannerActivity.class), 110);
        });
        Products products = billingProductList.getProducts();
        List<Variants> variantsList = billingProductList.getVariants();
        final Button updateButton = dialogView.findViewById(R.id.update_btn);
        // Clamps the variant index. For example, with 3 variants and position 5, the first check
        // sets 3 and the second sets 2. With no variants the index becomes -1, the get throws, and
        // the catch returns without a dialog.
        if (variantsList.size() <= variantPosition) {
            variantPosition = billingProductList.getVariants().size();
        }

        if (billingProductList.getVariants().size() <= variantPosition) {
            variantPosition = billingProductList.getVariants().size() - 1;
        }

        try {
            final int selectedVariant = variantPosition;
            Variants variant = variantsList.get(selectedVariant);
            if (variant.getBillingPriceStock() != null && variant.getBillingPriceStock().size() != 0) {
                PriceStock priceStock = variant.getBillingPriceStock().get(0).getPriceStock();
                stockText.setVisibility(View.GONE);
                updateButton.setOnClickListener((v) -> {
                    CommonFunctions.hideKeyboard(activity, addStockText);
                    final int pr_id = billingProductList.getProducts().getID();
                    // A non-empty add-stock field takes the GRN path: a Grn with product id,
                    // variant id and stock is stored and the GRN cart opens.
                    if (addStockText.getText().toString().length() != 0) {
                        Grn grn = new Grn();
                        grn.setProductID(pr_id);
                        grn.setVariantID(variant.getVariant_id());
                        grn.setStock(CommonFunctions.checkisEmptyDoubleValue(addStockText.getText().toString()));
                        this.billingDatabaseHandler.updateGrn(grn);
                        this.startActivity(new Intent(this.mActivity, GRNCartActivity.class));
                        alertDialog.dismiss();
                    } else {
                        String description = CommonFunctions.checkString(variantNameEdit.getText().toString());
                        if (CommonFunctions.checkString(variantNameEdit.getText().toString()).isEmpty()) {
                            description = "Regular";
                        }

                        // An update is sent only when the product id is non-zero and a real
                        // price-stock id is known; otherwise the click leaves the dialog open and
                        // sends nothing.
                        if (pr_id != 0 && !this.priceStockId.isEmpty() && !this.priceStockId.equals("0")) {
                            final HashMap<String, String> paramUpdateProduct = new HashMap<>();
                            String hsnCode = this.edtHsn_EditText.getText().toString();

                            String barcode = this.edt_barcode.getText().toString();

                            String mrp = CommonFunctions.checkisEmptyIntValue(this.edt_mrp.getText().toString());
                            String sp = CommonFunctions.checkisEmptyIntValue(this.edt_selling_price.getText().toString());
                            String cost = CommonFunctions.checkisEmptyIntValue(this.edt_cost.getText().toString());

                            double selPrice = Double.parseDouble(sp);
                            double MRP = Double.parseDouble(mrp);
                            // Selling price above MRP is refused with a toast and the dialog stays
                            // open.
                            if (selPrice > MRP) {
                                String msg = String.format(this.mActivity.getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), this.mActivity.getString(R.string.str_mrp));
                                Toast.makeText(this.homeActivity, msg, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            paramUpdateProduct.put("product_id", pr_id + "");
                            paramUpdateProduct.put("product_name", CommonFunctions.checkString(productNameEdit.getText().toString()));
                            paramUpdateProduct.put("product_variant", description);
                            paramUpdateProduct.put("barcode", barcode);
                            paramUpdateProduct.put("hsn_code", hsnCode);
                            paramUpdateProduct.put("tax_id", this.taxspinnerId + "");
                            if (taxspinnerId == 0) { paramUpdateProduct.put("tax_id", ""); }
                            paramUpdateProduct.put("price_stock_id", this.priceStockId);
                            paramUpdateProduct.put("cost", cost);
                            paramUpdateProduct.put("selling_price", sp);
                            paramUpdateProduct.put("mrp", mrp);

                            String allow_below = this.switch_allow_below.isChecked() ? "1" : "0";
                            String track_inventory = this.switch_trackinventory.isChecked() ? "1" : "0";

                            paramUpdateProduct.put("track_inventory", track_inventory);
                            paramUpdateProduct.put("allow_below_zero", allow_below);

                            CommonFunctions.showWaitDialog(this.mActivity, "");
                            this.updateProductMethod(paramUpdateProduct, ProductTabPosition, selectedVariant);
                            alertDialog.dismiss();
                        }
                    }

                });
                // Turning inventory tracking off also clears allow-below-zero and hides its row;
                // turning it on shows the row again.
                this.switch_trackinventory.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    CommonFunctions.hideKeyboard(activity, this.switch_trackinventory);
                    if (isChecked) {
                        allowBelowZeroLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.switch_allow_below.setChecked(false);
                        allowBelowZeroLayout.setVisibility(View.GONE);
                    }

                });
                if (products.isTrack_inventory()) {
                    allowBelowZeroLayout.setVisibility(View.VISIBLE);
                } else {
                    allowBelowZeroLayout.setVisibility(View.GONE);
                }

                this.switch_trackinventory.setChecked(products.isTrack_inventory());
                this.switch_allow_below.setChecked(products.isAllow_quantity_below_zero());

                String productName = products.getProduct_name();
                String desc = variant.getName();
                productNameEdit.setText(CommonFunctions.checkString(productName));
                variantNameEdit.setText(CommonFunctions.checkString(desc));
                this.edtHsn_EditText.setText(products.getHsn_code());
                this.edtHsn_EditText.setSelection(this.edtHsn_EditText.getText().toString().length());
                dialogView.findViewById(R.id.hsn_search).setOnClickListener((v) -> {
                    Intent hsnIntent = new Intent(this.getActivity(), HSNCodeActivity.class);
                    hsnIntent.putExtra("search_string", this.edtHsn_EditText.getText().toString());
                    this.startActivityForResult(hsnIntent, 1001);
                });

                this.priceStockId = priceStock.getPrice_id() + "";
                this.edt_barcode.setText(variant.getBarcode());
                int product_type = billingProductList.getProducts().getProduct_type();
                String stockQuantity = priceStock.getStock_quantity() + "";
                // Product type 3 hides the stock line and the track and allow-below-zero section.
                if (product_type == 3) {
                    trackAllowZeroLayout.setVisibility(View.GONE);
                    currentStockText.setVisibility(View.GONE);
                } else {
                    currentStockText.setVisibility(View.VISIBLE);
                    trackAllowZeroLayout.setVisibility(View.VISIBLE);
                }

                costTitle.setVisibility(View.GONE);
                costView.setVisibility(View.GONE);
                this.edt_cost.setVisibility(View.GONE);
                valueCostView.setVisibility(View.GONE);

                CommonFunctions.isLogPrintValue("roundx-roundUpS-", product_type + "__" + stockQuantity  +"__" + CommonFunctions.roundUp(stockQuantity));
                currentStockText.setText(String.format("%s: %s", this.mActivity.getString(R.string.str_stock), CommonFunctions.roundUp(stockQuantity)));
                this.edt_barcode.setOnClickListener((v) -> {
                    this.startActivityForResult(new Intent(this.mActivity, BarcodeScannerActivity.class), 110);
                });

                this.setTaxAdapter();
                CommonFunctions.isLogPrintValue(stockQuantity + " roundx-roundUpSk-" + product_type, "" + CommonFunctions.roundUp(stockQuantity));
                // Selects the tax whose id, as a string, equals the product's tax id. With no
                // match, the position set by setTaxAdapter is kept.
                for (int position = 0; position < ConfigConstants.taxList.size(); ++position) {
                    if ((String.valueOf((ConfigConstants.taxList.get(position)).getId())).equals(products.getTax_id())) {
                        this.tax_spinner.setSelection(position);
                        break;
                    }
                }

                // Replaces setTaxAdapter's listener: this dialog only records the chosen tax id
                // and shows no tax amount.
                this.tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                        try {
                            ProductTaxBeans selectedTax = ConfigConstants.taxList.get(position);
                            CameraBarcodeFragment.this.taxspinnerId = selectedTax.getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                CommonFunctions.editTextChnageFocushideKeyboard(activity, this.edt_cost);
                CommonFunctions.editTextChnageFocushideKeyboard(activity, this.edtHsn_EditText);
                CommonFunctions.editTextChnageFocushideKeyboard(activity, this.edt_selling_price);
                CommonFunctions.editTextChnageFocushideKeyboard(activity, this.edt_mrp);
                // Price labels get the tax-type suffix so the user sees whether prices include
                // tax.
                spTitle.setText(String.format("%s%s", this.mActivity.getString(R.string.str_sp), this.taxType));
                costTitle.setText(String.format("%s%s", this.mActivity.getString(R.string.txt_cost), this.taxType));
                mrpTitle.setText(String.format("%s%s", this.mActivity.getString(R.string.txt_mrp), this.taxType));

                try {
                    String cost = CommonFunctions.roundTwoDemimalORInt(priceStock.getCost());
                    String sellingPrice = CommonFunctions.roundTwoDemimalORInt(priceStock.getSp());
                    String mrp = CommonFunctions.roundTwoDemimalORInt(priceStock.getMrp());
                    this.edt_cost.setText(cost);
                    this.edt_selling_price.setText(sellingPrice);
                    this.edt_mrp.setText(mrp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Button cancelButton = dialogView.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener((v) -> {
                    CommonFunctions.hideKeyboard(activity, cancelButton);
                    alertDialog.dismiss();
                });
                alertDialog.setView(dialogView);
                Window window = alertDialog.getWindow();
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(0));
                alertDialog.setCancelable(true);
                alertDialog.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Builds the camera off a background thread by posting to mHandler, which then calls
     * createCameraSource on the looper of the thread that created this fragment.
     */
    private void enableCamera() {
        if (this.preview != null) {
            (new Thread(this.mMessageSender)).start();
        }

    }

    /**
     * Shows the scanner panel when CAMERA is already granted; otherwise shows the custom prompt,
     * whose continue button requests the permission.
     */
    private void askForScanCamera() {
        try {
            if (this.checkPermission(this.mActivity.getApplicationContext())) {
                this.lin_barcode_enable.setVisibility(View.VISIBLE);
            } else {
                this.showScanPermissionDialog(ContextCompat.getDrawable(this.mActivity, R.drawable.ic_billing_camera), this.mActivity.getString(R.string.camera_permission));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the camera on every pause; onResume rebuilds it through enableCamera.
     */
    public void onPause() {
        super.onPause();
        this.relseaseCameraMethod();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.relseaseCameraMethod();
    }

    /**
     * Releases the camera, turns the flash off, stops it and clears the field so the next
     * enableCamera builds a new source. Any exception, for example from an already released
     * source, is printed and ignored.
     */
    private void relseaseCameraMethod() {
        try {
            if (this.mCameraSource != null) {
                this.mCameraSource.release();
                this.mCameraSource.updateFlashMode("off");
                this.mCameraSource.stop();
                this.mCameraSource = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Connects Firebase barcode detection to the camera: the detector feeds
     * BarcodeScanningProcessor, which reports results to getBarcodeResultListener, and the source
     * draws onto barcodeOverlay. Then the preview is started.
     */
    private void createCameraSource() {
        try {
            FirebaseVisionBarcodeDetectorOptions options = (new FirebaseVisionBarcodeDetectorOptions.Builder()).setBarcodeFormats(0).build();
            FirebaseVisionBarcodeDetector barcodeDetector = FirebaseVision.getInstance().getVisionBarcodeDetector(options);
            this.mCameraSource = new CameraSource(this.mActivity, this.barcodeOverlay);
            this.mCameraSource.setFacing(0);
            BarcodeScanningProcessor processor = new BarcodeScanningProcessor(barcodeDetector);
            processor.setBarcodeResultListener(this.getBarcodeResultListener());
            this.mCameraSource.setMachineLearningFrameProcessor(processor);
            this.startCameraSource();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startCameraSource() {
        try {
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.mActivity.getApplicationContext());
            // A non-zero Play services status shows the library's error dialog, but the preview is
            // still started.
            if (availability != 0) {
                Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this.mActivity, availability, 1001);
                errorDialog.show();
            }

            if (this.mCameraSource != null && this.preview != null && this.barcodeOverlay != null) {
                try {
                    this.preview.start(this.mCameraSource, this.barcodeOverlay);
                } catch (IOException e) {
                    this.mCameraSource.release();
                    this.mCameraSource = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles decoded barcodes for each camera frame. Each accepted code beeps and either looks
     * the code up and adds it directly (selected mode) or clears the list and loads rows for that
     * code, letting setupProductsFromDB auto-add a single exact match.
     */
    private BarcodeScanningProcessor.BarcodeResultListener getBarcodeResultListener() {
        return new BarcodeScanningProcessor.BarcodeResultListener() {
            public void onSuccess(@NonNull Bitmap bitmap, @NonNull List<FirebaseVisionBarcode> barcodes, @NonNull FrameMetadata frameMetadata, @NonNull GraphicOverlay graphicOverlay) {
                for (FirebaseVisionBarcode barcode : barcodes) {
                    // Ignore scans within 3 seconds of the previous one.
                    if (CameraBarcodeFragment.this.dateTime1 != null && CameraBarcodeFragment.this.dateTime1.getTime() + 3000L >= System.currentTimeMillis()) {
                        continue;
                    }

                    // Example: a code accepted at 10.0 s sets the stamp, so a code at 12.5 s is
                    // skipped and one at 13.1 s is accepted (10.0 + 3.0 < 13.1). Within one frame
                    // only the first code passes, because it resets the stamp.
                    CameraBarcodeFragment.this.dateTime1 = new Date();

                    try {
                        (new BeepManager(CameraBarcodeFragment.this.mActivity)).playBeepSoundAndVibrate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (CameraBarcodeFragment.this.isSelectedModeType()) {
                        CameraBarcodeFragment.this.searchProducts(CommonFunctions.checkString(barcode.getRawValue()));
                    } else {
                        CameraBarcodeFragment.this.count = 0;
                        CameraBarcodeFragment.this.mainProductList.clear();
                        CameraBarcodeFragment.this.billingScreenAdapter.notifyDataSetChanged();
                        CameraBarcodeFragment.this.cartEnable();
                        CommonFunctions.isLogPrintValue("settingData", "1677");
                        CameraBarcodeFragment.this.setData(CommonFunctions.checkString(barcode.getRawValue()));
                    }
                }
            }

            public void onFailure(@NonNull Exception e) {
            }
        };
    }

    /**
     * Adds the product found by searchProducts to the current invoice. With a null lookup the
     * first call throws and the outer catch ends the method.
     */
    private void addProductInCart() {
        try {
            if (this.billingSearchProductList.getPriceStocksList().size() == 1) {
                Products products = this.billingSearchProductList.getProducts();
                PriceStock priceStock = this.billingSearchProductList.getPriceStocksList().get(0);
                ProductBillingInvoice productBillingInvoice = this.billingDatabaseHandler.getSingleBillingInvoice(priceStock.getPrice_id(), ConfigConstants.invoice_id);
                if (products.getProduct_type() != 2) {
                    // For types other than 2, adding is allowed while the billed quantity is below
                    // stock or below-zero is allowed. Example: stock 5, billed 2: the quantity
                    // becomes 3. With stock 5, billed 5 and below-zero not allowed, a toast
                    // reports the available stock instead.
                    boolean canadd = (productBillingInvoice == null ? 0.0D : productBillingInvoice.getQuantity()) < (priceStock).getStock_quantity() || products.isAllow_quantity_below_zero();
                    if (canadd) {
                        if (productBillingInvoice == null) {
                            productBillingInvoice = new ProductBillingInvoice();
                            productBillingInvoice.setPs_id(priceStock.getPrice_id());
                        }

                        this.billingDatabaseHandler.addProductInvoiceBarcode(this.billingSearchProductList, productBillingInvoice, ConfigConstants.invoice_id, productBillingInvoice.getQuantity() + 1.0D);
                        CommonFunctions.isLogPrintValue("settingData_Re", "1711");
                        this.resetData(false);
                    } else {
                        double billedQuantity = productBillingInvoice != null ? productBillingInvoice.getQuantity() : 0.0D;
                        // The "cannot add more" toast appears only when the billed quantity
                        // exceeds ConfigConstants.max_input_qty; otherwise the stock-available
                        // toast is shown.
                        if (billedQuantity > ConfigConstants.max_input_qty) {
                            CommonFunctions.toastShort(this.mActivity, "you cannot add more than " + ConfigConstants.max_input_qty + " products");
                        } else {
                            CommonFunctions.toastShort(this.mActivity, "You have only " + (this.billingSearchProductList.getPriceStocksList().get(0)).getStock_quantity() + " quantity available in the stock");
                        }
                    }

                    // The list is reloaded after every attempt, so a successful add reloads twice.
                    CommonFunctions.isLogPrintValue("settingData_Re", "1720");
                    this.resetData(false);
                } else {
                    // Type 2 opens the quantity keypad with the current invoice quantity (0 when
                    // none) instead of adding 1; positions -1 mean the item is not tied to a list
                    // row.
                    ProductBillingInvoice invoice = productBillingInvoice;
                    if (productBillingInvoice == null) {
                        invoice = new ProductBillingInvoice();
                    }

                    this.openKeyPad(this.billingSearchProductList.getProducts(), invoice.getQuantity(), -1, -1, 0);
                }
            } else {
                // With several price stocks, each is paired with its existing invoice line, which
                // may be null, so the chooser can show what is already billed. The chosen
                // quantities are added per price-stock id and the list is reloaded.
                List<BillingPriceStock> billingPriceStockList = new ArrayList<>();

                List<PriceStock> psList ;
                if (this.billingSearchProductList != null) {
                    psList = this.billingSearchProductList.getPriceStocksList();

                    for(int i = 0; i < psList.size(); ++i) {
                        ProductBillingInvoice pbi = this.billingDatabaseHandler.getSingleBillingInvoice(psList.get(i).getPrice_id(), ConfigConstants.invoice_id);
                        BillingPriceStock stock = new BillingPriceStock();
                        stock.setProductBillingInvoice(pbi);
                        stock.setPriceStock(psList.get(i));
                        billingPriceStockList.add(stock);
                    }
                }

                try {
                    if (this.billingSearchProductList != null) {
                        MultiPriceStock multiPriceStock = new MultiPriceStock(this.homeActivity, this.billingSearchProductList, billingPriceStockList, (selection) -> {
                            for (Integer psId : selection.keySet()) {
                                PriceStock selectedPriceStock = this.billingDatabaseHandler.getSinglePriceStock(psId);
                                this.billingScreenAdapter.addProductMultiPrice(CommonFunctions.checkisEmptyDoubleValue(selection.get(psId) + ""), selectedPriceStock, this.billingSearchProductList.getProducts(), -1);
                            }
                            CommonFunctions.isLogPrintValue("settingData_Re", "1748");
                            this.resetData(false);
                        });
                        multiPriceStock.show(this.homeActivity.getSupportFragmentManager(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * handleMessage ignores the message contents: any message builds the camera source, provided
     * the preview view exists.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            if (CameraBarcodeFragment.this.preview != null) {
                CameraBarcodeFragment.this.createCameraSource();
            }

        }
    };
    /**
     * Posted from a background thread by enableCamera so that camera creation runs on mHandler's
     * looper.
     */
    private final Runnable mMessageSender = () -> {
        Message message = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CAMERA_PERMISSION_GRANTED", false);
        message.setData(bundle);
        mHandler.sendMessage(message);
    };

    public void invoiceHold(int position) {
    }

    /**
     * Runs on the UI thread. Clearing the search text fires the watcher, which resets search, so
     * msg is always empty. The result is a fresh unfiltered first page from offset 0, followed by
     * a cart-bar refresh.
     */
    private void resetData(boolean fromClose) {
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(() -> {
                this.searchProductEditText.setText("");
                this.img_close.setVisibility(View.GONE);
                this.count = 0;
                this.mainProductList.clear();
                if (this.billingScreenAdapter != null) {
                    this.billingScreenAdapter.notifyDataSetChanged();
                }

                String msg = this.searchProductEditText.getText().toString().trim();

                CommonFunctions.isLogPrintValue("settingData", "1812 " + msg);
                this.setData(msg);
                this.cartEnable();
            });
        }

    }

    /**
     * Refreshes the cart bar from the invoice. With no lines it hides the bar and resets the list
     * margin. Otherwise it shows the invoice count and the currency-prefixed subtotal, both
     * formatted by roundTwoDemimalORInt. Database failures are printed and leave the bar
     * unchanged.
     */
    private void cartEnable() {
        if (!this.isEditPriceAdapter) {
            this.mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            CommonFunctions.isLogPrintValue("hideKeyboard", "1821");
            CommonFunctions.hideKeyboard(this.mActivity, this.addNewStock);
            this.isEditPriceAdapter = false;
        }

        try {
            if (this.billingDatabaseHandler.getProductBillingInvoice(ConfigConstants.invoice_id).size() == 0) {
                this.setBottomData("", "", false);
                this.checkIsBottomBarShowing();
            } else {
                BillingInvoiceTotal invoice = this.billingDatabaseHandler.getBillingInvoice(ConfigConstants.invoice_id);
                String sumCartData = CommonFunctions.roundTwoDemimalORInt(invoice.getCount());
                String totalAmountCartData = this.mActivity.getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(invoice.getSubtotal());
                this.setBottomData(totalAmountCartData, sumCartData, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Text is updated only when showing; a hidden bar keeps its old text.
     */
    public void setBottomData(String amount, String qty, boolean show) {
        if (show) {
            this.total_textView.setText(amount + "");
            this.txt_cart_count.setText(qty + "");
        }

        this.setVisibilityBottom(show);
    }

    /**
     * Looks up a scanned code among local products. Unknown codes ask, only for users with product
     * permission, whether to create the product, which opens the new-product dialog prefilled with
     * the code.
     */
    private void searchProducts(String editable) {
        this.billingSearchProductList = this.billingDatabaseHandler.getSinglebarcodeProduct(editable);
        if (this.billingSearchProductList == null) {
            if (this.getActivity() != null && CommonFunctions.getUserPermission(this.mActivity, ConfigConstants.product_USERPERMISSION)) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle(this.mActivity.getString(R.string.str_wanttoaddProduct));
                    builder.setPositiveButton(this.mActivity.getString(R.string.str_addProduct), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        this.showAddProductDialog(editable);
                    });
                    builder.setNegativeButton(this.mActivity.getString(R.string.btn_not_now), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Products products = this.billingSearchProductList.getProducts();
            boolean trackInventory = products.isTrack_inventory();
            int productType = products.getProduct_type();
            boolean allowBelowZero = products.isAllow_quantity_below_zero();
            double stockQuantity = this.billingSearchProductList.getPriceStocksList().get(0).getStock_quantity();
            // Only the first price stock's quantity is checked. Example: type 1, tracked, stock 4,
            // below-zero not allowed: the condition is false and the item is added. The same
            // product untracked or at stock 0 is blocked with the not-enough-quantity text. Type
            // 3, or below-zero allowed, always proceeds.
            if (productType != 3 && (!trackInventory || !(stockQuantity > 0.0D)) && !allowBelowZero) {
                this.nolist.setText(this.mActivity.getString(R.string.str_enoughQTYtoBill));
            } else {
                this.addProductInCart();
            }
        }

    }

    private boolean isSelectedModeType() {
        return this.isSelectedMode;
    }

    private void changeMode() {
        // XOR with true flips the flag.
        this.isSelectedMode = true ^ this.isSelectedMode;
    }

    /**
     * Loads the next page for a non-empty query only, and only if no page is already pending.
     * isScrolling is cleared when the result arrives. The selected-mode flag passed to the loader
     * is always false here, because the query is non-empty.
     */
    private void setScrollingData(String result) {
        CommonFunctions.isLogPrintValue("LoaderCallbackTime1840-Start", CommonFunctions.currentDateTime());
        int queryLenght = result.length();
        if (queryLenght != 0 && !this.isScrolling) {
            this.isScrolling = true;
            CommonFunctions.isLogPrintValue("APIHITBAR_scroll", "setScrollingData Existent List Size: " + mainProductList.size());
            if (this.productLoaderCallbacks != null && this.productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
                this.productLoaderCallbacks.cancel(true);
            }

            this.productLoaderCallbacks = new BillingLoaderCallback(this.billingDatabaseHandler, result, this.count, queryLenght == 0 && this.isSelectedModeType(), (list) -> {
                this.isScrolling = false;
                CommonFunctions.isLogPrintValue("databaseHandlerEXs_1898", "ResCount: " + list.size() + "------- LASTLISTCount: " + this.billingScreenAdapter.getItemCount() + "____" + this.mainProductList.size());
                // New rows are appended after the existing ones rather than replacing them. An
                // empty page with an empty list shows the empty-state text unless the add button
                // is visible.
                if (list.size() != 0 || this.isSelectedModeType()) {
                    if (!this.checkProductCount && list.size() > 0) {
                        this.checkProductCount = true;
                    }

                    for (int i = 0; i < list.size(); ++i) {
                        this.mainProductList.add(list.get(i));
                        this.billingScreenAdapter.notifyItemChanged(this.mainProductList.size() + i);
                        CommonFunctions.isLogPrintValue("databaseHandlerEXs_1906 "+ i, "ResCount: " + list.size() + "------- LatestListCount: " + this.billingScreenAdapter.getItemCount() + "_____newSize: " + this.mainProductList.size() +"_____count: " + this.count);
                    }

                    this.isLoading = true;
                } else if (this.mainProductList.size() == 0) {
                    if (this.lin_btn_add.getVisibility() != View.VISIBLE) {
                        this.nolist.setVisibility(View.VISIBLE);
                    }

                    this.loadingInView_LinearLayout.setVisibility(View.GONE);
                } else {
                    this.lin_btn_add.setVisibility(View.GONE);
                    this.nolist.setVisibility(View.GONE);
                    this.loadingInView_LinearLayout.setVisibility(View.GONE);
                }

            });
            this.productLoaderCallbacks.execute();
        }

    }

    /**
     * Codes come from the overflow menu. Code 1 opens held invoices through HomeActivity. Code 2
     * asks to cancel the current invoice. Codes 3 and 4 open add-product and invoice settings,
     * each behind its own user permission.
     */
    private void moreOptionsCallback(int option) {
        Intent intent;
        switch (option) {
            case 1:
                HomeActivity.defaultInvoiceOpen = 1;
                this.homeActivity.changeFrameCallback(0, 1);
                break;
            case 2:
                this.cancelInvoice();
                break;
            case 3:
                if (CommonFunctions.getUserPermission(this.mActivity, ConfigConstants.product_USERPERMISSION)) {
                    intent = new Intent(this.mActivity, ProductAddActivity.class);
                    this.startActivity(intent);
                }
                break;
            case 4:
                if (CommonFunctions.getUserPermission(this.mActivity, ConfigConstants.SETTINGS_USERPERMISSION)) {
                    intent = new Intent(this.getActivity(), InvoiceSettingActivity.class);
                    this.startActivity(intent);
                }
        }

    }

    /**
     * Wires the cart bar's total, count, cart, checkout and hold views to onClick and starts the
     * total at "0".
     */
    private void bottomLayout() {
        this.total_textView = this.view.findViewById(R.id.txt_total_amount);
        this.txt_cart_count = this.view.findViewById(R.id.txt_cart_count);
        this.layoutBottomBar = this.view.findViewById(R.id.layoutBottomBar_ID);
        this.view.findViewById(R.id.txt_cart).setOnClickListener(this);
        this.view.findViewById(R.id.img_cart).setOnClickListener(this);
        this.view.findViewById(R.id.txt_cart_count).setOnClickListener(this);
        this.view.findViewById(R.id.lin_checkout).setOnClickListener(this);
        this.view.findViewById(R.id.lin_hold).setOnClickListener(this);
        this.total_textView.setText("0");
    }

    /**
     * After confirmation the current invoice is put on hold in the database and the list is
     * reloaded.
     */
    private void holdInvoices() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
        builder.setMessage(this.mActivity.getString(R.string.str_invoice_hold));
        builder.setPositiveButton(this.mActivity.getString(R.string.str_yes), (dialogInterface, which) -> {
            this.billingDatabaseHandler.addHoldInvoice();
            CommonFunctions.isLogPrintValue("settingData_Re", "1913");
            this.resetData(false);
        });
        builder.setNegativeButton(this.mActivity.getString(R.string.str_cancel), (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });
        builder.show();
    }

    /**
     * After confirmation the current invoice is deleted from the database and the list is
     * reloaded.
     */
    private void cancelInvoice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
        builder.setMessage(this.mActivity.getString(R.string.str_CancelCurrentInvoiceMessage));
        builder.setPositiveButton(this.mActivity.getString(R.string.str_yes), (dialogInterface, which) -> {
            this.billingDatabaseHandler.deleteSingleInvoice(ConfigConstants.invoice_id);
            this.resetData(false);
        });
        builder.setNegativeButton(this.mActivity.getString(R.string.str_cancel), (dialogInterface, which) -> {
        });
        builder.show();
    }

    /**
     * Add-stock dialog for a list row. It shows cost, selling price and MRP, calculates tax and
     * subtotal as the quantity is typed, and on update posts a GRN. The dialog cannot be dismissed
     * by tapping outside; only cancel or a successful update closes it.
     */
    private void showAddStockProductDialog(Object product, int variantPosition, int ProductTabPosition) {
        final AlertDialog alertDialog = (new AlertDialog.Builder(this.mActivity)).create();
        LayoutInflater inflater = LayoutInflater.from(this.mActivity);
        this.billingProductList = (BillingProductList) product;
        View dialogView = inflater.inflate(R.layout.add_stock_view, null);
        dialogView.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.img_rem_prdt).setVisibility(View.GONE);
        dialogView.findViewById(R.id.edit_layout).setVisibility(View.GONE);
        dialogView.findViewById(R.id.batch_expiry_layout).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.gstTxt).setVisibility(View.VISIBLE);
        dialogView.findViewById(R.id.rel_sp_gst).setVisibility(View.VISIBLE);
        LinearLayout hsn_GST_LinearLayout = dialogView.findViewById(R.id.hsn_GST_LinearLayout_ID);
        LinearLayout mrp_LinearLayout = dialogView.findViewById(R.id.mrp_LinearLayout_ID);
        // Empty GST preference hides the HSN and tax section.
        if (Pref.getString(this.mActivity, ConfigConstants.hasGST_pref).isEmpty()) {
            hsn_GST_LinearLayout.setVisibility(View.GONE);
        } else {
            hsn_GST_LinearLayout.setVisibility(View.VISIBLE);
        }

        Products products = this.billingProductList.getProducts();
        TextView titleText = dialogView.findViewById(R.id.txt_title);
        this.txtTax = dialogView.findViewById(R.id.txt_tax_);
        final TextView costTitle = dialogView.findViewById(R.id.txt_cost_inctitle);
        TextView sellingPriceTitle = dialogView.findViewById(R.id.txt_sellingPrice_inctitle);
        TextView taxMessageText = dialogView.findViewById(R.id.taxMessageType_TextView_ID);
        TextView costPriceText = dialogView.findViewById(R.id.txt_cost_inc);
        final TextView sellingPriceText = dialogView.findViewById(R.id.txt_selling_price);
        final TextView mrpText = dialogView.findViewById(R.id.txt_mrp);
        final TextView currentStockText = dialogView.findViewById(R.id.txt_currentstock);
        final TextView subTotalText = dialogView.findViewById(R.id.txt_sub_total_);

        this.edtHsn_EditText = dialogView.findViewById(R.id.edtHsn_EditText_ID);
        EditText batchEdit = dialogView.findViewById(R.id.txt_batch);

        costTitle.setText(String.format("%s %s", this.getString(R.string.txt_cost), this.taxType));
        sellingPriceTitle.setText(String.format("%s %s", this.getString(R.string.str_sp), this.taxType));
        taxMessageText.setText(String.format(this.getString(R.string.str_allTaxMessage), CommonFunctions.taxTypeMethod(this.mActivity)));
        final Button cancelButton = dialogView.findViewById(R.id.cancel_btn);
        final Button updateButton = dialogView.findViewById(R.id.update_btn_ID);
        this.addNewStock = dialogView.findViewById(R.id.edt_productcount);
        // Product type 2 accepts signed decimal quantities; all other types accept whole numbers
        // only.
        if (products.getProduct_type() == 2) {
            this.addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else {
            this.addNewStock.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        this.tax_spinner = dialogView.findViewById(R.id.tax_spinner);
        this.txtTax.setVisibility(View.GONE);
        subTotalText.setVisibility(View.GONE);
        final String subtotalTxt = getString(R.string.str_subtotal);
        this.setTaxAdapter();
        String taxId = products.getTax_id();
        int taxPosition = 0;
        if (!taxId.isEmpty()) {
            taxPosition = CommonFunctions.taxPossition(Integer.parseInt(taxId));
        }
        this.tax_spinner.setSelection(taxPosition);
        String productName = products.getProduct_name();
        // Without variants the method returns before the dialog is shown. variantPosition is used
        // unchecked below and must index an existing variant that has a price stock.
        if (this.billingProductList.getVariants() == null) { return; }
        if (this.billingProductList.getVariants().size() <= 0) { return; }
        titleText.setText(CommonFunctions.removeRegularText(productName, this.billingProductList.getVariants().get(variantPosition).getName()));
        BillingPriceStock bps = this.billingProductList.getVariants().get(variantPosition).getBillingPriceStock().get(0);
        double currentStock = bps.getPriceStock().getStock_quantity();
        currentStockText.setText(String.format("%s: %s", this.mActivity.getString(R.string.str_stock), CommonFunctions.roundTwoDemimalORInt(currentStock)));
        try {
            String cost = CommonFunctions.roundTwoDemimalORInt(bps.getPriceStock().getCost());
            costPriceText.setText(cost);
            String sellingPrice = CommonFunctions.roundTwoDemimalORInt(bps.getPriceStock().getSp());
            sellingPriceText.setText(sellingPrice);
            String mrp = CommonFunctions.roundTwoDemimalORInt(bps.getPriceStock().getMrp());
            mrpText.setText(mrp);

            this.edtHsn_EditText.setText(this.billingProductList.products.getHsn_code());
            dialogView.findViewById(R.id.hsn_search).setOnClickListener((v) -> {
                Intent hsnIntent = new Intent(this.getActivity(), HSNCodeActivity.class);
                hsnIntent.putExtra("search_string", this.edtHsn_EditText.getText().toString());
                this.startActivityForResult(hsnIntent, 1001);
            });

            batchEdit.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: quantity 10 at cost 50 gives finalCost 500. With 18% exclusive tax, the tax is
        // 90 and the subtotal is 590. With inclusive tax, the tax is about 76.27 and the subtotal
        // stays 500. A missing percentage counts as 0.
        CommonFunctions.editTextWatcher(this.addNewStock, (input) -> {
            try {
                if (input.length() != 0) {
                    String stockCount = CommonFunctions.checkisEmptyIntValue(this.addNewStock.getText().toString());
                    double costPrice = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(costPriceText.getText().toString()));
                    this.finalCost = CommonFunctions.checkisEmptyDoubleValue(stockCount) * costPrice;
                    if (this.taxperCentage == null || this.taxperCentage.isEmpty()) {
                        this.taxperCentage = "0";
                    }

                    double tax = this.calculateTax(this.txtTax, this.finalCost, CommonFunctions.checkisEmptyDoubleValue(this.taxperCentage));
                    this.txtTax.setVisibility(View.VISIBLE);
                    double subTotal = this.finalCost;
                    if (Pref.getBoolean(this.mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
                        subTotal += tax;
                    }

                    subTotalText.setVisibility(View.VISIBLE);
                    subTotalText.setText(String.format("%s %s%s", subtotalTxt, this.rs, CommonFunctions.convertRuppeFormate(subTotal)));
                } else {
                    this.txtTax.setVisibility(View.GONE);
                    subTotalText.setVisibility(View.GONE);
                    this.txtTax.setText(String.format("%s ", this.getString(R.string.str_tax)));
                    subTotalText.setText(String.format("%s ", subtotalTxt));
                }
            } catch (Exception e) {
                CommonFunctions.toastShort(this.context, this.getString(R.string.str_refreshAgain));
                e.printStackTrace();
            }

        });
        // Recalculates when the cost text changes. Its subtotal line has no currency symbol or tax
        // added, unlike the quantity watcher.
        costPriceText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                try {
                    if (sequence.toString().length() != 0) {
                        String stockCount = CommonFunctions.checkisEmptyIntValue(CameraBarcodeFragment.this.addNewStock.getText().toString());
                        double costPrice = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(costPriceText.getText().toString()));
                        CameraBarcodeFragment.this.finalCost = CommonFunctions.checkisEmptyDoubleValue(stockCount) * costPrice;
                        subTotalText.setText(String.format("%s %s", subtotalTxt, CommonFunctions.roundTwoDemimalORInt(CameraBarcodeFragment.this.finalCost)));
                        if (CameraBarcodeFragment.this.taxperCentage == null || CameraBarcodeFragment.this.taxperCentage.isEmpty()) {
                            CameraBarcodeFragment.this.taxperCentage = "0";
                        }

                        CommonFunctions.roundTwoDemimalORInt(CameraBarcodeFragment.this.calculateTax(CameraBarcodeFragment.this.txtTax, CameraBarcodeFragment.this.finalCost, CommonFunctions.checkisEmptyDoubleValue(CameraBarcodeFragment.this.taxperCentage)));
                    } else {
                        String taxLabel = CameraBarcodeFragment.this.getString(R.string.str_tax);
                        CameraBarcodeFragment.this.txtTax.setText(String.format("%s", taxLabel + ": "));
                        subTotalText.setText(String.format("%s", subtotalTxt + " "));
                    }
                } catch (Exception e) {
                    CommonFunctions.toastShort(CameraBarcodeFragment.this.context, CameraBarcodeFragment.this.getString(R.string.str_refreshAgain));
                    e.printStackTrace();
                }

            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        final TextView expiryText = dialogView.findViewById(R.id.txt_expiry);
        expiryText.setOnClickListener((v) -> {
            this.showDatePickerDialog(expiryText);
        });
        // Needs a network and a quantity. The edited prices and the new stock (current + added)
        // are written into the row's first price stock. The GRN is then sent with finalCost and
        // half the tax as each of CGST and SGST. Selling price above MRP is refused first.
        updateButton.setOnClickListener((v) -> {
            CommonFunctions.hideKeyboard(this.mActivity, updateButton);
            if (CommonFunctions.isNetworkAvailable(this.context)) {
                if (TextUtils.isEmpty(this.addNewStock.getText().toString())) {
                    this.addNewStock.setError("Please Add Opening Stock.");
                } else {
                    String requestHsnCode = this.edtHsn_EditText.getText().toString();
                    String bachNumber = batchEdit.getText().toString();
                    if (requestHsnCode.isEmpty()) {
                        requestHsnCode = "";
                    }

                    double productCount = CommonFunctions.checkisEmptyDoubleValue(this.addNewStock.getText().toString());
                    double productCost = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(costPriceText.getText().toString()));
                    double sellingPrice = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(sellingPriceText.getText().toString()));
                    double mrp = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.checkisEmptyIntValue(mrpText.getText().toString()));
                    // The tax id is read from the spinner's current position rather than
                    // taxspinnerId; taxspinnerId is still what createJsonforProduct sends.
                    int selectedTaxId = ConfigConstants.taxList.get(this.tax_spinner.getSelectedItemPosition()).getId();
                    if (sellingPrice > mrp) {
                        String msg = String.format(this.getString(R.string.str_priceCannotMorethenotherPrice), this.getString(R.string.str_selling), this.getString(R.string.str_mrp));
                        Toast.makeText(this.homeActivity, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String hsnCode = this.edtHsn_EditText.getText().toString();
                    PriceStock priceStock = this.billingProductList.getVariants().get(variantPosition).getBillingPriceStock().get(0).getPriceStock();

                    priceStock.setCost(productCost);
                    priceStock.setMrp(mrp);
                    priceStock.setSp(sellingPrice);
                    priceStock.setStock_quantity(productCount + currentStock);
                    this.billingProductList.getProducts().setTax_id(selectedTaxId + "");
                    this.billingProductList.getProducts().setHsn_code(hsnCode);


                    try {
                        CommonFunctions.isLogPrintValue("SELECXYCEDIT", variantPosition+"___"+ProductTabPosition);
                        this.updateStockApiRequest(this.billingProductList, this.finalCost, variantPosition, ProductTabPosition, CommonFunctions.roundTwoDecimals(this.taxCgstSgst), bachNumber, requestHsnCode);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                CommonFunctions.toastShort(this.getContext(), "No Internet Connection");
            }

        });
        cancelButton.setOnClickListener((v) -> {
            CommonFunctions.hideKeyboard(this.mActivity, updateButton);
            alertDialog.dismiss();
        });
        alertDialog.setView(dialogView);
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month is zero-based, hence
     * the +1. Parts are joined with "-" without zero padding. The text is also kept in date, which
     * becomes the expiry date sent with the GRN.
     */
    private void showDatePickerDialog(final TextView dateText) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.mActivity, (picker, selectedYear, selectedMonth, selectedDay) -> {
            dateText.setText(String.format("%s", selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay));
            this.date = dateText.getText().toString();
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Builds the GRN body: sub_total and final_amount are both the cost subtotal. CGST and SGST
     * are each halfTax, while IGST, discount and freight are 0. The product row is replaced with
     * the edited object before the call, which is answered by onResponse or onFailure on this
     * fragment.
     */
    private void updateStockApiRequest(BillingProductList billingProductList, double subTotal, int variantPosition, final int ProductTabPosition, double halfTax, String batch, String hsnCode) {
        HashMap<String, Object> params = new HashMap<>();
        this.progressDialog = MyApplication.getInstance().getProgress(this.mActivity);
        params.put("created_by", this.user.getUser_id());
        params.put("discount", 0.0D);
        params.put("sub_total", subTotal);
        params.put("freight_charges", 0.0D);
        params.put("total_cgst", halfTax);
        params.put("total_sgst", halfTax);
        params.put("total_igst", 0);
        params.put("store_id", this.user.getStore_id());
        params.put("remarks", "");
        params.put("payment_status", 1);
        params.put("payment_mode", 1);
        params.put("final_amount", subTotal);
        params.put("product", this.createJsonforProduct(variantPosition, halfTax, batch, hsnCode));
        CommonFunctions.isLogPrintValue("Param", params+"");

        mainProductList.set(ProductTabPosition, billingProductList);

        MyApplication.getInstance().createService(ApiInterface.class, "Token " + this.user.getToken()).getProductGRN(params).enqueue(this);
    }

    /**
     * Builds {"product":[item]} for the GRN from the billingProductList field set when the
     * add-stock dialog opened. The quantity is read again from the stock field and the expiry
     * comes from date, which keeps the last pick even from an earlier dialog. Tax id 0 is sent as
     * empty, and a null SKU as "0".
     */
    private JSONObject createJsonforProduct(int variantPosition, double halfTax, String batch, String hsncode) {
        JSONObject productJson = new JSONObject();
        JSONArray productArray = new JSONArray();

        try {
            BillingPriceStock variantsBillingPriceStock = this.billingProductList.getVariants().get(variantPosition).getBillingPriceStock().get(0);
            Products products = this.billingProductList.getProducts();
            PriceStock variantsPriceStock = variantsBillingPriceStock.getPriceStock();
            JSONObject item = new JSONObject();
            item.put("product_id", products.getID());
            item.put("cost", variantsPriceStock.getCost());
            item.put("mrp", variantsPriceStock.getMrp());
            item.put("variant", variantsPriceStock.getVariant_id());
            item.put("selling", variantsPriceStock.getSp());
            item.put("quantity", CommonFunctions.checkisEmptyDoubleValue(this.addNewStock.getText().toString()));
            item.put("batch", batch);
            item.put("cgst", halfTax);
            item.put("sgst", halfTax);
            item.put("hsn_code", hsncode);
            item.put("igst", 0);
            item.put("manufacturing_date", "");
            item.put("expiry_date", this.date);
            if (taxspinnerId == 0) item.put("tax_id", "");
            else item.put("tax_id", taxspinnerId);
            item.put("sku_code", products.getSku_code() == null ? "0" : products.getSku_code());
            item.put("product_name", products.getProduct_name());
            productArray.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            productJson.put("product", productArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return productJson;
    }

    /**
     * Only HTTP 200 is handled. The progress dialog is closed, the product list is fetched again
     * from the server, and a success dialog opens whose OK redraws the list. Other status codes
     * produce no message.
     */
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.code() == 200) {
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                (new CommonAPICalls()).callProductList(this.getActivity(), 1, (result) -> {
                    this.progressDialog.dismiss();
                    if (this.getActivity() != null) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                            builder.setPositiveButton(this.getString(R.string.str_ok), (dialogInterface, which) -> {
                                dialogInterface.dismiss();
                                this.billingScreenAdapter.notifyDataSetChanged();
                            });
                            builder.setMessage(this.getString(R.string.txt_stock_update_successfully));
                            builder.setCancelable(false);
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (Exception e) {
                CommonFunctions.toastShort(this.context, this.getString(R.string.str_refreshAgain));
                e.printStackTrace();
            }
        }

    }

    /**
     * Transport failure shows a short "Failed" toast; the edited row already placed in
     * mainProductList stays as it is.
     */
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(this.homeActivity, "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Exclusive tax adds percentage on top; inclusive extracts it from the amount. Example at 18%
     * on 500: exclusive gives 90, inclusive gives 500 - 500/1.18, about 76.27. The method also
     * writes the label and sets taxCgstSgst to half, 45 or about 38.14, which the stock update
     * sends.
     */
    private double calculateTax(TextView taxText, double amount, double percentage) {
        double tax;
        if (Pref.getBoolean(this.mActivity, ConfigConstants.isExcludeTAXTYPE_pref)) {
            tax = amount * (percentage / 100.0D);
        } else {
            tax = amount - amount / ((percentage + 100.0D) / 100.0D);
        }

        taxText.setText(String.format("%s", "Tax: " + this.rs + CommonFunctions.roundTwoDemimalORInt(tax)));
        this.taxCgstSgst = tax / 2;
        return tax;
    }

    /**
     * The new-product dialog while it is open; non-null blocks a second one. It is cleared on
     * cancel, or on OK after a successful add.
     */
    private AlertDialog deleteDialog = null;

    /**
     * Creates a product for a barcode that was not found. It validates input, posts a multipart
     * request, and on success looks the barcode up again in selected mode so the new product goes
     * straight onto the invoice. These EditTexts are locals, separate from the fragment fields
     * with the same names used by the other dialogs.
     */
    public void showAddProductDialog(String barcodeNo) {
        if (deleteDialog == null) {
            loadingInView_LinearLayout.setVisibility(View.VISIBLE);
            deleteDialog = (new AlertDialog.Builder(this.mActivity)).create();
            LayoutInflater inflater = LayoutInflater.from(this.mActivity);
            View view = inflater.inflate(R.layout.content_layout_edit_product_billing_screen, null);
            view.findViewById(R.id.add_stock_LinearID).setVisibility(View.VISIBLE);
            LinearLayout trackAllowZero_LinearLayout = view.findViewById(R.id.trackAllowZero_LinearLayout_ID);
            trackAllowZero_LinearLayout.setVisibility(View.GONE);
            EditText productName_EditView_ID = view.findViewById(R.id.productName_EditView_ID);
            EditText productVariantName_EditView_ID = view.findViewById(R.id.productVariantName_EditView_ID);
            TextView txt_currentstock = view.findViewById(R.id.txt_currentstock);
            txt_currentstock.setVisibility(View.GONE);
            EditText edt_hsnCode = view.findViewById(R.id.edtHsn_EditText_ID);
            EditText edt_cost = view.findViewById(R.id.edt_cost);
            EditText edt_selling_price = view.findViewById(R.id.edt_selling_price);
            EditText edt_mrp = view.findViewById(R.id.edt_mrp);
            EditText edt_stock = view.findViewById(R.id.stock_TextView_ID);
            RelativeLayout hidden_tax_layout = view.findViewById(R.id.hidden_tax_layout);
            hidden_tax_layout.setVisibility(View.GONE);

            // The tax section is shown only when the store's invoice settings carry a non-empty
            // GST value.
            try {
                String gst = billingDatabaseHandler.getStoreInvoice().getGst();
                if (gst != null) {
                    if (!gst.isEmpty())
                        hidden_tax_layout.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){e.printStackTrace();}

            EditText edt_barcode = view.findViewById(R.id.edt_barcode);
            edt_barcode.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edt_barcode, "")});
            edt_barcode.setText(barcodeNo);
            tax_spinner = view.findViewById(R.id.tax_spinner);
            setTaxAdapter();
            tax_spinner.setSelection(0);
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {
                    ProductTaxBeans selectedTax = ConfigConstants.taxList.get(position);
                    taxspinnerId = selectedTax.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            ProgressBar progressBar = view.findViewById(R.id.loading);
            Button addProductBtn = view.findViewById(R.id.update_btn);
            addProductBtn.setText(R.string.str_addProduct);
            addProductBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    List<Variants> variantsList = new ArrayList<>();
                    Variants variants = new Variants();
                    List<PriceStock> stockList = new ArrayList<>();

                    // Checks in order: the name must be non-empty and at least 3 characters after
                    // trimming, and the selling price and MRP must be filled. The selling price
                    // must not exceed the MRP, and the cost must not exceed the selling price. For
                    // example, cost 60 with selling price 50 puts an error on the cost field.
                    if (productName_EditView_ID.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, productName_EditView_ID);
                        productName_EditView_ID.setError("Enter Product name");
                        productName_EditView_ID.requestFocus();
                        return;
                    }

                    if (productName_EditView_ID.getText().toString().trim().length() < 3) {
                        CommonFunctions.shakeAnimation(mActivity, productName_EditView_ID);
                        productName_EditView_ID.setError(mActivity.getString(R.string.str_productNameMorethen3Char));
                        productName_EditView_ID.requestFocus();
                        return;
                    }

                    if (edt_selling_price.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, edt_selling_price);
                        String msg = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_selling));
                        edt_selling_price.setError(msg);
                        edt_selling_price.requestFocus();
                        return;
                    }

                    if (edt_mrp.getText().toString().isEmpty()) {
                        CommonFunctions.shakeAnimation(mActivity, edt_mrp);
                        String msg = String.format(getString(R.string.str_pricecantbezero), getString(R.string.str_mrp));
                        edt_mrp.setError(msg);
                        edt_mrp.requestFocus();
                        return;
                    }

                    String selVal = edt_selling_price.getText().toString();
                    String mrpVal = edt_mrp.getText().toString();

                    double costPrice = Double.parseDouble(CommonFunctions.roundTwoDemimalORInt(edt_cost.getText().toString()));
                    double sellPrice = Double.parseDouble(CommonFunctions.roundTwoDemimalORInt(selVal));
                    double mrpPrice = Double.parseDouble(CommonFunctions.roundTwoDemimalORInt(mrpVal));

                    if (sellPrice > mrpPrice) {
                        String msg = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.str_selling), getString(R.string.str_mrp));
                        edt_selling_price.setError(msg);
                        edt_selling_price.requestFocus();
                        return;
                    }

                    if (costPrice > sellPrice) {
                        String msg = String.format(getString(R.string.str_priceCannotMorethenotherPrice), getString(R.string.txt_cost_price), getString(R.string.str_selling));
                        edt_cost.setError(msg);
                        edt_cost.requestFocus();
                        return;
                    }

                    // Hides the add button and shows progress so the request cannot be sent twice
                    // while it runs.
                    addProductBtn.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Builds one variant carrying the scanned barcode and a single price stock.
                    // Online MRP and selling price are copied from the entered values, and the
                    // opening stock comes from the stock field.
                    variants.setName(productVariantName_EditView_ID.getText().toString());
                    variants.setBarcode(barcodeNo);

                    PriceStock priceStock = new PriceStock();
                    priceStock.setMrp(CommonFunctions.checkisEmptyDoubleValue(edt_mrp.getText().toString()));
                    priceStock.setCost(CommonFunctions.checkisEmptyDoubleValue(edt_cost.getText().toString()));
                    priceStock.setSp(CommonFunctions.checkisEmptyDoubleValue(edt_selling_price.getText().toString()));
                    priceStock.setStock_quantity(CommonFunctions.checkisEmptyDoubleValue(edt_stock.getText().toString()));
                    priceStock.setOnlineMrp(CommonFunctions.checkisEmptyDoubleValue(edt_mrp.getText().toString()));
                    priceStock.setOnlineSellingPrice(CommonFunctions.checkisEmptyDoubleValue(edt_selling_price.getText().toString()));
                    stockList.add(priceStock);
                    variants.setPriceStocks(stockList);

                    variantsList.add(variants);
                    MediaType mediaType = MediaType.parse("text/plain");

                    HashMap<String, RequestBody> hash = new HashMap<>();
                    hash.put("product_name", RequestBody.create(mediaType, productName_EditView_ID.getText().toString()));
                    hash.put("created_date", RequestBody.create(mediaType, CommonFunctions.getCurrentDateTime()));

                    // Tax id 0 is sent as an empty part.
                    if (taxspinnerId == 0) {
                        hash.put("tax", RequestBody.create(mediaType, CommonFunctions.checkString("")));
                    } else {
                        hash.put("tax", RequestBody.create(mediaType, CommonFunctions.checkString(taxspinnerId+"")));
                    }

                    hash.put("hsn_code", RequestBody.create(mediaType, CommonFunctions.checkString(edt_hsnCode.getText().toString())));
                    hash.put("description", RequestBody.create(mediaType, CommonFunctions.checkString("")));
                    hash.put("search_tag", RequestBody.create(mediaType, CommonFunctions.checkString("")));
                    // The remaining product flags are sent as fixed values: most are "1",
                    // food_item is "0", and category and multi-category are empty.
                    hash.put("price_change_at_billing", RequestBody.create(mediaType, "1"));
                    hash.put("send_low_stock_alerts", RequestBody.create(mediaType, "1"));
                    hash.put("product_type", RequestBody.create(mediaType, "1"));
                    hash.put("track_inventory", RequestBody.create(mediaType, "1"));
                    hash.put("publish_product", RequestBody.create(mediaType, "1"));
                    hash.put("food_item", RequestBody.create(mediaType, "0"));
                    hash.put("allow_below_zero", RequestBody.create(mediaType, "1"));
                    hash.put("allow_discount", RequestBody.create(mediaType, "1"));
                    hash.put("is_online", RequestBody.create(mediaType, "1"));
                    hash.put("top_offer", RequestBody.create(mediaType, "1"));

                    hash.put("category", RequestBody.create(mediaType, ""));
                    hash.put("multi_category", RequestBody.create(mediaType, ""));
                    hash.put("unit", RequestBody.create(mediaType, CommonFunctions.checkisEmptyIntValue("")));

                    hash.put("variant", RequestBody.create(mediaType, CommonFunctions.variantsConvertintoJson(variantsList)));

                    apiInterface.addProductAPI("Token " + user.getToken(), hash).enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Success is read from the "code" field of the JSON body, not the HTTP
                            // status. 200 closes the dialog, marks products changed and refreshes
                            // the product list. 500 shows the server's message. If body() is null
                            // or unparseable, the raw HTTP reason is appended to "Request Failed".
                            int rescode = 400;
                            String mrg = "Request Failed";
                            try {
                                String jsonData = response.body().string();
                                JSONObject Jobject = new JSONObject(jsonData);
                                rescode = Jobject.getInt("code");
                                if (rescode == 200) {
                                    deleteDialog.dismiss();
                                    FragmentProducts.isPRODUCTCHAGE = true;
                                    mrg = Jobject.getString("message");
                                    new CommonAPICalls().callProductList(mActivity, 1, result -> {
                                    });
                                } else if (rescode == 500) {
                                    mrg = Jobject.getString("message");
                                } else {
                                    mrg = "Request Failed: " + CommonFunctions.checkString(response.raw().message() + "");
                                }

                            } catch (Exception e) {
                                mrg = mrg + ": " + CommonFunctions.checkString(response.raw().message() + "");
                                e.printStackTrace();
                            }

                            addProductBtn.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadingInView_LinearLayout.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            String finalMrg = mrg;
                            int finalRescode = rescode;
                            // On OK after code 200, the dialog slot is cleared and the barcode is
                            // searched again in selected mode, which adds the new product to the
                            // invoice.
                            builder.setPositiveButton(getString(R.string.str_ok), (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                if (finalRescode == 200) {
                                    deleteDialog = null;
                                    FragmentProducts.isPRODUCTCHAGE = true;
                                    isSelectedMode = true;
                                    searchProducts(barcodeNo);
                                }
                            });
                            CommonFunctions.showDialog(builder, "", finalMrg, R.drawable.check_icon, false);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            CommonFunctions.isLogPrintValue("OnFAILURE", t.getMessage()+"");
                            CommonFunctions.showDIalogBackMethod(mActivity, "Oops!", t.getMessage()+", Please try again.");
                            t.printStackTrace();
                            addProductBtn.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });

            Button cancel_btn = view.findViewById(R.id.cancel_btn);
            // Cancelling clears the dialog slot so the next unknown barcode can open a fresh
            // dialog.
            cancel_btn.setOnClickListener(view1 -> {
                loadingInView_LinearLayout.setVisibility(View.GONE);
                deleteDialog.dismiss();
                deleteDialog = null;
            });
            deleteDialog.setView(view);
            Window window = deleteDialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.setCancelable(false);
            deleteDialog.show();
        }
    }

    @Override
    public void invoiceHold(int i, int j) {

    }
}
