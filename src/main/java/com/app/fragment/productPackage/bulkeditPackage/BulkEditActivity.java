/*
 * Lists local products page by page and lets the user pick some, either one row at a time or with
 * Select All over a filtered list, then open a bulk editor with the picked IDs or bulk delete or
 * unpublish them through the server. Each page comes from SupplierProductLoaderCallbacks, which
 * gets the search text, the current row count, the filter sets in bulkEditFilterData and SORTBY,
 * and the rows it returns are added to productList, which the adapter shows. Picked IDs live in
 * bulkProductMap, which sets the Next button's colour and feeds the bulk actions. A publish or
 * online toggle on a row changes the row and the local database first, then tells the server, and
 * both are turned back if the server refuses. Applying filters, a new search, a sort, some
 * activity results and the shared product-change flag all clear the list and load it again from
 * the start.
 */
package com.app.fragment.productPackage.bulkeditPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.BulkEditFilterData;
import com.app.beans.FilterData;
import com.app.common.DataCallbackObj;
import com.app.common.DataResponseObj;
import com.app.fragment.FragmentProducts;
import com.app.fragment.grn_module.supplier.SupplierMapProductsAdapter;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.GetStatusListener;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.Products;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.PaginationScrollListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter reports row check changes through GetStatusListener.statusCheck, and clicks on the
 * header, search and Next views come to onClick.
 */
public class BulkEditActivity extends CommonActivity implements View.OnClickListener , GetStatusListener {
    /**
     * Set in onCreateView and used as the context for keyboard helpers and confirm dialogs.
     */
    Activity mActivity;
    private EditText edtSearchProduct;
    private ImageView img_barcode_btn;

    private LinearLayout txtNoResult;
    TextView selectAll_TextView, plan_text_description, title_thanks_TextView;
    private RecyclerView recyclerProducts;

    ProgressBar loadMore_ProgressBar;
    private LinearLayout loader;
    private RelativeLayout nxtBtn;
    /**
     * True while a scroll-triggered page load is pending. loadMoreItems sets it, and setAdapter
     * clears it once a response has been shown, so one scroll burst asks for one page.
     */
    private boolean isLoading;

    /**
     * Rows shown by the adapter. Its size is passed to the loader as pageCount, so the next page
     * follows on from the rows already loaded.
     */
    private List<SupplierProductList> productList;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    ProductDatabaseHandler productDBHandler;
    TextView categoryFilter_TextView, productTypeFilter_TextView, taxFilter_TextView, onlineFilter_TextView, productImageFilter_TextView, publisheFilter_TextView, clearAllFilter_TextView;

    private SupplierMapProductsAdapter supplierProductAdapter;
    private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;
    /**
     * Empty means no search. It holds the trimmed, lower-cased text typed in the box, or the
     * scanned barcode text as it came back. Scroll paging runs only while it is empty.
     */
    String searchMapProduct = "";

    /**
     * moreBottomSheetDialog points this at the same list object as bulkProductMap whenever
     * anything is picked, so after that, clearing or changing either one affects both.
     */
    List<Integer> mapProIntegers;
    /**
     * IDs of the picked products in picking order, each ID at most once because every add checks
     * contains first. Sent to BulkEditProductsActivity and walked again after a bulk action
     * succeeds.
     */
    private List<Integer> bulkProductMap;

    private BottomSheetDialog dialog;
    /**
     * Set once a page comes back empty. While it is set, callProducts does not show the bottom
     * spinner. Every restart of the list resets it to false.
     */
    boolean isAllProductLoaded = false;
    /**
     * Select-all state: 0 neutral, SELECTALL after Select All, UNSELECTALL after Unselect All or a
     * reset from onActivityResult. Passed to the adapter on each redraw.
     */
    int isSelectedAll = 0;
    /**
     * These two values are compared with isSelectedAll. They are static but not final.
     */
    public static int SELECTALL = 1;
    public static int UNSELECTALL = 2;

    /**
     * Filter tab identifiers. The tab click passes one to the filter callback, which hands it to
     * bulkEditFilterData.currentFilter, and onfilterItemChange uses it to pick which ID set to
     * change.
     */
    public static final int CATEGORY_FILTER = 1;
    public static final int PRODUCTTYPE_FILTER = 2;
    public static final int TAX_FILTER = 3;
    public static final int ONLINE_FILTER = 4;
    public static final int PRODUCTIMAGE_FILTER = 5;
    public static final int PUBLISH_FILTER = 6;

    /**
     * Holds one ID set per filter tab. getCount() greater than zero means some filter is chosen,
     * which lets Select All appear and turns the Apply text orange.
     */
    BulkEditFilterData bulkEditFilterData;
    /**
     * Options of the filter tab shown last. filterSelection turns an adapter position into an
     * option ID through it, so it must be the same list the filter adapter is showing.
     */
    ArrayList<FilterData> filterData;
    ImageView searchClose;
    RelativeLayout success_screen;
    private RelativeLayout relSearchProduct;
    private LinearLayout lin_search_barcode;
    AppBarLayout header_AppBarLayout;
    /**
     * Sort code passed to the loader: 0 default, 1 and 2 from the A–Z and Z–A rows, 3 and 4 from
     * the price high and price low rows (see filetrBy).
     */
    int SORTBY = 0;
    /**
     * Request code for the barcode scanner. onActivityResult treats every other request code as a
     * signal to reset the whole screen.
     */
    private static final int CAMERA_DATA = 2;
    /**
     * The database handlers, the filter holder and the lists created in intializeView must all
     * exist before intializeList, because callProducts uses every one of them at once.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        productDBHandler = new ProductDatabaseHandler(this);
        CommonFunctions.userExperiorMethod(BulkEditActivity.this);

        mActivity = BulkEditActivity.this;
        bulkEditFilterData = new BulkEditFilterData();
        setHeader();
        intializeView();
        intializeList();
    }

    /*-------------------------------------------------------------------------
                       LOAD PRODUCT DATA(INIT+RELOAD)
     ------------------------------------------------------------------------*/
    private void intializeList() {
        // Clearing in place keeps the same list object that was handed to the adapter when it was
        // built.
        if (productList == null)
            productList = new ArrayList<>();
        else
            productList.clear();

        isAllProductLoaded = false;
        callProducts();
    }
    /**
     * These three wrap isLoading. isScollEnable is true when no scroll-triggered page load is
     * pending.
     */
    private void setScrollDisable() {
        isLoading = true;
    }
    private void setScrollEnable() {
        isLoading = false;
    }
    private boolean isScollEnable() {
        return !isLoading;
    }
    /**
     * The first call builds the adapter over productList and attaches it. Later calls redraw it
     * with the current select-all state. Every call ends by allowing scroll paging again, which
     * marks the pending page as handled.
     */
    private void setAdapter() {
        if (supplierProductAdapter == null) {
            // Subclassed in place to react when a row is unchecked and when a row's publish or
            // online switch changes.
            supplierProductAdapter = new SupplierMapProductsAdapter(productList, BulkEditActivity.this, BulkEditActivity.this, true) {
                @Override
                protected void onUnSelectItem(int position) {
                    // Unchecking one row while everything is selected leaves the select-all state
                    // and resets the Select All label, keeping the other selected rows (0: a page
                    // loaded later is neither selected nor unselected as a whole).
                    if(BulkEditActivity.this.isSelectedAll == SELECTALL) {
                        BulkEditActivity.this.isSelectedAll = 0;
                        selectAll_TextView.setTextColor(ContextCompat.getColor(BulkEditActivity.this, R.color.grey));
                        selectAll_TextView.setText(getString(R.string.str_selectAll));
                    }
                }

                // Changes the row at once: the local database and the row's product are updated
                // before the server call, and changePublishProductAPI turns both back if the
                // server does not accept it.
                @Override
                public void changePublishOnlineProduct(int position, boolean isEnabled, boolean isPublishChange) {
                    Products products;
                    try {
                        products = productList.get(position).getProducts();
                        CommonFunctions.isLogPrintValue("PR0DUCT_OLDDATA", products.getProduct_name() + "___" + products.isIs_published() + "___" + products.isOnline());
                        CommonFunctions.isLogPrintValue("PR0DUCT_NEWDATA", products.getProduct_name() + "___" + isEnabled + "___" + "ISPUBLISH: " + isPublishChange);
                        int pId = products.getID();
                        boolean published = products.isIs_published();
                        boolean online = products.isOnline();
                        // Action 1 means the published flag changed and 0 means the online flag
                        // changed; only the chosen flag takes isEnabled. Example: a row with
                        // published=true and online=false gets online switched on, giving
                        // published=true, online=true, action 0.
                        int action = 0;
                        if (isPublishChange) {
                            published = isEnabled;
                            action = 1;
                        } else
                            online = isEnabled;

                        // The same Products object is written back, so the list entry and the
                        // database now agree before the request goes out.
                        products.setIs_published(published);
                        products.setOnline(online);
                        productList.get(position).setProducts(products);
                        productDBHandler.changeProductEnable(pId, published, online);

                        // Redraws only this row. Item animations are turned off in intializeView,
                        // so the switch does not flash.
                        supplierProductAdapter.notifyItemChanged(position);
                        changePublishProductAPI(pId, published, online, action, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            };

            recyclerProducts.setAdapter(supplierProductAdapter);
        } else
            supplierProductAdapter.notifyDataSetChanged(productList, isSelectedAll);

        setScrollEnable();
    }

    /**
     * Handles the scanner result and every other result that comes back to this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns no data and leaves the list alone.
        if (requestCode == CAMERA_DATA) {
            if (data != null) {
                // performClick swaps in the search box exactly as a tap would, so the scanned text
                // is visible where typed searches appear.
                lin_search_barcode.performClick();
                String message = data.getStringExtra("MESSAGE");
                productList.clear();
                // The scanned text is used as returned, without the trimming and lower-casing
                // applied to typed text, and the list reloads from an empty start.
                searchMapProduct = message;
                CommonFunctions.isLogPrintValue("BarcodeSearch", message);
                edtSearchProduct.setText(CommonFunctions.checkString(searchMapProduct));
                isAllProductLoaded=false;
                callProducts();
            }
        } else {
            // Every other request code drops all picks, filters and rows and rebuilds the views
            // and list, much like the reset in onResume.
            isSelectedAll = UNSELECTALL;
            mapProIntegers.clear();
            bulkProductMap.clear();
            productList.clear();
            bulkEditFilterData.clear();
            // intializeView also replaces mapProIntegers and bulkProductMap with new empty lists
            // and re-registers the view listeners.
            intializeView();
            intializeList();
            nextBtnVisible();
        }
    }


    /*-------------------------------------------------------------------------------------
                                    NEXT BUTTON AND SELECT ALL
     ---------------------------------------------------------------------------------------*/

    public void nextBtnVisible() {
        // The Next button stays clickable either way. Only its background shows whether anything
        // is picked, and onClick shows a toast when nothing is.
        CommonFunctions.isLogPrintValue("Nextbtnsize==", bulkProductMap.size()+"");
        if (bulkProductMap.size() > 0)
            nxtBtn.setBackgroundResource(R.drawable.button_circle_background);
        else
            nxtBtn.setBackgroundResource(R.drawable.grey_bg);
    }
    /**
     * Called by the adapter when a row's check box changes. An index outside productList throws,
     * and the catch reduces that to a logged stack trace.
     */
    @Override
    public void statusCheck(int type, int position, int count) {
        try {
            // type carries the check state: 1 adds the row's product ID unless it is already
            // there, 0 removes it.
            int productId = productList.get(position).getProducts().getID();

            // remove(Integer.valueOf(id)) removes by value. remove(int) would treat the ID as a
            // list index.
            if (type == 0 && bulkProductMap.contains(productId))
                bulkProductMap.remove(Integer.valueOf(productId));
            else if (type == 1 && !bulkProductMap.contains(productId))
                bulkProductMap.add(productId);
            // Hides the keyboard on every check change so the list and the Next button stay in
            // view.
            CommonFunctions.hideKeyboard(mActivity, edtSearchProduct);
            nextBtnVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*--------------------------------------------------------------------------------------
                  ONCLICK EVENTS
 -----------------------------------------------------------------------------------------*/

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the header back arrow, the search close icon, the search/barcode
        // entry, the Next button, the sort row and the scan button.
        switch (v.getId()) {
            case R.id.img_menu:
                onBackPressed();
                break;
            // Closing the search hides the box, brings back the barcode entry and button, and
            // reloads the full list from an empty start.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(BulkEditActivity.this);
                lin_search_barcode.setVisibility(View.VISIBLE);
                img_barcode_btn.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                productList.clear();
                searchMapProduct = "";
                isAllProductLoaded = false;
                callProducts();
                break;
            // Swaps the barcode entry for the editable search box and focuses it with the keyboard
            // shown.
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_barcode_btn.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(getApplicationContext(), edtSearchProduct);
                break;

            // Next opens the bulk editor with the picked IDs only when at least one product is
            // picked.
            case R.id.secondItem_RelativeLayout_ID:
                CommonFunctions.hideKeyboard(mActivity, edtSearchProduct);
                if (bulkProductMap.size() > 0) {
                    Intent nextActivity = new Intent(this, BulkEditProductsActivity.class);
                    Bundle bundle = new Bundle();
                    // bulkProductMap is created as an ArrayList in intializeView, so the cast to
                    // Serializable holds.
                    bundle.putSerializable("selectedProduct", (Serializable) bulkProductMap);
                    nextActivity.putExtras(bundle);
                    startActivity(nextActivity);
                } else
                    Toast.makeText(this, "Please add product for bulk edit.", Toast.LENGTH_SHORT).show();
                break;

            case R.id.sorting_LinearLayout_ID:
                CommonFunctions.hideKeyboard(mActivity, edtSearchProduct);
                showBottomSheetDialog();
                break;
            // Result comes back to onActivityResult under CAMERA_DATA.
            case R.id.img_barcode_btn:
                CommonFunctions.hideKeyboard(mActivity,edtSearchProduct);
                startActivityForResult(new Intent(this, BarcodeScannerActivity.class), CAMERA_DATA);
                break;
            default:
                break;
        }
    }

    /*--------------------------------------------------------------------------------------
                                    FILTER VIEW
     -----------------------------------------------------------------------------------------*/

    public void showBottomSheetDialog() {
        // Sort sheet. dialog is a shared field that every sheet replaces, and each close or choice
        // listener reads the field when clicked, so it dismisses the sheet opened last.
        View view = getLayoutInflater().inflate(R.layout.dialog_sheet_sortfilter_content, null);
        dialog = new BottomSheetDialog(this);
        // On close button click
        mapView(view);
        view.findViewById(R.id.closeSort_TextView_ID)
                .setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /*------------------------------------------------------------------------------------------
                                    HEADER VIEW
     -----------------------------------------------------------------------------------------*/

    private void setHeader() {
        // Binds the header, the success overlay, the search box and Select All. Called once,
        // before intializeView.
        findViewById(R.id.img_menu).setOnClickListener(this);
        loadMore_ProgressBar = findViewById(R.id.loadMore_ProgressBar_ID);
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);

        // thanks screen
        header_AppBarLayout = findViewById(R.id.header_AppBarLayout_ID);
        success_screen=findViewById(R.id.success_screen);
        success_screen.setVisibility(View.GONE);

        // Done on the success overlay hides it and shows the header again.
        findViewById(R.id.done_button_ID).setOnClickListener(view -> showSuccessScreen(false));
        title_thanks_TextView = findViewById(R.id.title_thanks_TextView_ID);
        title_thanks_TextView.setText(getString(R.string.str_completed_title));
        plan_text_description = findViewById(R.id.plan_text_description);
        plan_text_description.setText("");
        findViewById(R.id.giftAnimation_ID).setVisibility(View.GONE);

        selectAll_TextView = findViewById(R.id.selectAll_TextView_ID);
        findViewById(R.id.bottomMenu_LinearLayout_ID).setVisibility(View.VISIBLE);

        img_barcode_btn=findViewById(R.id.img_barcode_btn);
        img_barcode_btn.setVisibility(View.VISIBLE);
        img_barcode_btn.setOnClickListener(this);

        relSearchProduct = findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, "");
        edtSearchProduct.setFilters(filterArray);

        // Every text change restarts the list for the new term. It also shows the close icon when
        // there is text, and the scroll listener stops paging while the term is non-empty.
        CommonFunctions.editTextWatcher(edtSearchProduct, s -> {
            try {
                // Trimming and lower-casing happen before the term reaches the loader, so "  Rice
                // " searches as "rice".
                searchMapProduct = s.trim().toLowerCase(Locale.getDefault());
                productList.clear();
                isAllProductLoaded = false;
                if (s.isEmpty()) {
                    searchClose.setVisibility(View.GONE);
                } else {
                    searchClose.setVisibility(View.VISIBLE);
                }
                callProducts();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        lin_search_barcode = findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);



        // Toggles between picking every loaded row and dropping every pick.
        selectAll_TextView.setOnClickListener(view -> {
            int color = R.color.grey;
            String selectType = getString(R.string.str_selectAll);
            // Select picks only rows loaded so far; pages loaded later are not added. Example:
            // loaded IDs 5, 7 and 9 with 7 already picked turns [7] into [7, 5, 9].
            if (isSelectedAll != SELECTALL) {
                color = R.color.green;
                selectType = getString(R.string.str_unselectAll);
                isSelectedAll = SELECTALL;

                for (int i = 0; i < productList.size(); i++) {
                    int productId = productList.get(i).getProducts().getID();
                    if (!bulkProductMap.contains(productId))
                        bulkProductMap.add(productId);
                }

            } else {
                // Unselect clears all picks, including rows that were checked one by one before
                // Select All.
                isSelectedAll = UNSELECTALL;
                bulkProductMap.clear();
            }
            selectAll_TextView.setTextColor(ContextCompat.getColor(BulkEditActivity.this, color));
            // Redraws through setAdapter so the rows show the new isSelectedAll state. Before any
            // adapter exists there is nothing to redraw.
            if (recyclerProducts != null && supplierProductAdapter != null) {
                setAdapter();
            }
            selectAll_TextView.setText(selectType);
            nextBtnVisible();

                    });

    }


    /*------------------------------------------------------------------------------------------
                                    PRODUCT LIST VIEW
     -----------------------------------------------------------------------------------------*/
    private void intializeView() {

        // Can run again on resets, so each call rebinds views, resets the Next button to grey and
        // creates new pick lists.
        recyclerProducts = findViewById(R.id.custom_list);
        recyclerProducts.setHasFixedSize(true);
        // A null animator stops notifyItemChanged from cross-fading a row after a switch change.
        recyclerProducts.setItemAnimator(null);
        // Keeps up to 300 off-screen rows bound instead of rebinding them while scrolling.
        recyclerProducts.setItemViewCacheSize(300);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerProducts.setLayoutManager(layoutManager);

        txtNoResult = findViewById(R.id.noProductFound_LinearLayout_ID);
        TextView txt_view_hint = findViewById(R.id.txt_view_hint);
        txt_view_hint.setHint(R.string.search_txt);
        nxtBtn = findViewById(R.id.secondItem_RelativeLayout_ID);
        nxtBtn.setBackgroundResource(R.drawable.grey_bg);
        nxtBtn.setOnClickListener(this);

        searchClose=findViewById(R.id.img_close);
        searchClose.setOnClickListener(this);

        // This lambda replaces any earlier click listener on the sort row, so sorting opens here.
        findViewById(R.id.sorting_LinearLayout_ID).setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, searchClose);
            showBottomSheetDialog();
        });
        findViewById(R.id.filter_LinearLayout_ID).setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, searchClose);
            filterBottomSheetDialog();
        });

        findViewById(R.id.more_LinearLayout_ID).setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(mActivity, searchClose);
            moreBottomSheetDialog();
        });
        // Fresh, empty pick lists. The ones from before a reset are dropped.
        mapProIntegers = new ArrayList<>();
        bulkProductMap = new ArrayList<>();

        // Loads the next page when the list nears its end, but only while no search term is
        // active.
        recyclerProducts.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set before the load starts, and only setAdapter clears it. With a
                // search active the flag is still set even though no page is requested.
                if (isScollEnable()) {
                    setScrollDisable();
                    if ((searchMapProduct.isEmpty())) {
                        callProducts();
                    }
                }
            }

            // These overrides return fixed values. Repeated loads are held back by the activity's
            // own flag checked in loadMoreItems.
            @Override
            public int getTotalPageCount() {return 0; }
            @Override
            public boolean isLastPage() {
                return false;
            }
            @Override
            public boolean isLoading() {
                return false;
            }
        });
    }
    /**
     * FragmentProducts.isPRODUCTCHAGE is a shared static flag. When it is set, picks, filters and
     * rows are dropped and the list is loaded again. bulkpublishAndDeleteProductAPI also calls
     * this method directly after setting the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FragmentProducts.isPRODUCTCHAGE) {
            isSelectedAll = 0;
            mapProIntegers.clear();
            bulkProductMap.clear();
            productList.clear();
            // The flag is cleared before reloading, so a second resume does not reset again.
            FragmentProducts.isPRODUCTCHAGE = false;
            bulkEditFilterData.clear();
            intializeView();
            intializeList();

        }
    }


    /**
     * Loads the next page for the current search, filters and sort, or the first page when
     * productList is empty.
     */
    private void callProducts() {
        // A loader still running for an earlier query is cancelled before a new one starts.
        if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            supplierProductLoaderCallbacks.cancel(true);
        }
        // An empty list shows the full loading view for a first page. A non-empty list shows the
        // small bottom spinner for a further page, unless everything is already loaded.
        if (productList.size() == 0)
            loader.setVisibility(View.VISIBLE);
        else if (!isAllProductLoaded)
            loadMore_ProgressBar.setVisibility(View.VISIBLE);

            CommonFunctions.isLogPrintValue("searchMapProduct", searchMapProduct + " ____ CAT:" + bulkEditFilterData.getCategoriesID() + " ____ TYPE:" + bulkEditFilterData.getProductType() + " ____ Tax: " + bulkEditFilterData.getTaxlist() + " ____ Online: " + bulkEditFilterData.getOnline() + " ____ Published: " + bulkEditFilterData.getPublished() + " ____ Image: " + bulkEditFilterData.getProductImages());

        // The current row count becomes pageCount. Example: after 40 rows are shown, the loader
        // gets 40.
        int pageCount = Integer.parseInt(CommonFunctions.checkisEmptyIntValue("" + productList.size()));
        supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, searchMapProduct, pageCount, bulkEditFilterData, SORTBY) {
            // An empty page marks the end of the list. The rows are added to productList, and the
            // list or the no-result view is shown.
            @Override
            protected void onResponse(List<SupplierProductList> productLists) {
                loader.setVisibility(View.GONE);
                if (productLists.size() == 0)
                    isAllProductLoaded = true;
                loadMore_ProgressBar.setVisibility(View.GONE);
                if (productLists != null) {
                    // During a search, the list is cleared again so the result replaces the rows
                    // instead of adding to them.
                    if (BulkEditActivity.this.searchMapProduct.length() > 0)
                        productList.clear();

                    productList.addAll(productLists);
                    if (productList.size() > 0) {
                        recyclerProducts.setVisibility(View.VISIBLE);
                        txtNoResult.setVisibility(View.GONE);
                        setAdapter();

                    } else {
                        txtNoResult.setVisibility(View.VISIBLE);
                        recyclerProducts.setVisibility(View.GONE);
                    }
                    // Select All appears only when rows are shown and at least one filter is
                    // chosen.
                    if (productList.size() > 0 && bulkEditFilterData.getCount() > 0)
                        selectAll_TextView.setVisibility(View.VISIBLE);
                    else
                        selectAll_TextView.setVisibility(View.GONE);
                }
            }
        };
        supplierProductLoaderCallbacks.execute();
    }

    /*-------------------------------------------------------------------------------------
                               FILTER BOTTOM SHEET
     --------------------------------------------------------------------------------------*/

    public void filterBottomSheetDialog() {
        // Filter sheet. Choices change bulkEditFilterData immediately, but the list reloads only
        // when Apply is pressed.
        View view = getLayoutInflater().inflate(R.layout.category_filter_layout, null);
        dialog = new BottomSheetDialog(this);

        // Cancel closes the sheet and resets the select-all state to neutral. Filter choices
        // already made stay in bulkEditFilterData.
        view.findViewById(R.id.cancel_Filter_ID).setOnClickListener(v -> {
            isSelectedAll = 0;
            dialog.dismiss();
        });

        // Expanded at once so the tab column and option list open at full height.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        clearAllFilter_TextView = view.findViewById(R.id.clearAllFilter_TextView_ID);
        TextView view1 = view.findViewById(R.id.apply_Filter_ID);
        // Apply restarts the list from empty so the loader runs with the current filters.
        view1.setOnClickListener(view22 -> {
            intializeList();
            dialog.dismiss();
        });

        RecyclerView recyclerView = view.findViewById(R.id.subFilter_RecyclerView_ID);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerProducts.getContext(), DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(recyclerProducts.getContext(), R.drawable.line_divider);
        // Fails early with a NullPointerException if the divider drawable cannot be loaded,
        // instead of handing null to setDrawable.
        Objects.requireNonNull(divider);
        dividerItemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Runs on each tab click with the tab's filter type and options, and builds a new option
        // adapter for that tab.
        filterOptionsInit(view, (typeObj, listObj, unusedObj) -> {
            filterData = (ArrayList<FilterData>) listObj;
            int SELCTEDFILTERTYPE = (Integer) typeObj;
            CommonFunctions.isLogPrintValue("SELCTEDFILTERTYPE", SELCTEDFILTERTYPE + "");
            bulkEditFilterData.currentFilter(SELCTEDFILTERTYPE);
            if (filterData != null) {
                // Each option change updates the tab's ID set and recolours the Apply text to show
                // whether any filter is chosen.
                FilterAdapter filterAdapter = new FilterAdapter(filterData, bulkEditFilterData) {
                    @Override
                    protected void onItemSelect(int pos, boolean isSelected) {
                        onfilterItemChange(pos, isSelected, SELCTEDFILTERTYPE);
                        checkHowmanyCategorySelected(view.getContext(), view1);
                    }
                };
                recyclerView.setAdapter(filterAdapter);
                // Clear all empties every tab's set and hides Select All. The product list itself
                // reloads only after Apply.
                clearAllFilter_TextView.setOnClickListener(v1 -> {

                    bulkEditFilterData.clear();
                    selectAll_TextView.setVisibility(View.GONE);
                    filterAdapter.notifyDataSetChanged();
                    checkHowmanyCategorySelected(view.getContext(), view1);
                });

                // Select All visibility follows the same rule as in callProducts, checked against
                // the rows already in the adapter.
                if (bulkEditFilterData.getCount() > 0 && supplierProductAdapter != null && supplierProductAdapter.getItemCount() > 0)
                    selectAll_TextView.setVisibility(View.VISIBLE);
                else selectAll_TextView.setVisibility(View.GONE);
            }
        });

        dialog.setContentView(view);
        dialog.show();

    }
    /*------------------------------------------------------------------------------------------
                                    MORE BOTTOM SHEET
     -----------------------------------------------------------------------------------------*/
    public void moreBottomSheetDialog() {
        // Offers delete and unpublish for the picked products, or a notice when nothing is picked.
        View view = getLayoutInflater().inflate(R.layout.bulk_edit_more_layout, null);
        dialog = new BottomSheetDialog(this);
        view.findViewById(R.id.closeMore_TextView_ID)
                .setOnClickListener(v -> dialog.dismiss());
        TextView deleteSelected_TextView = view.findViewById(R.id.deleteSelected_TextView_ID);
        TextView unpulishSelected_TextView = view.findViewById(R.id.unpulishSelected_TextView_ID);
        TextView notSelected_TextView = view.findViewById(R.id.notSelected_TextView_ID);
        // From here mapProIntegers and bulkProductMap are the same list object. With no picks it
        // keeps whatever it held before.
        if (bulkProductMap.size() > 0)
            mapProIntegers = bulkProductMap;
        // The null check comes second, so it has no effect after size() has been called; the list
        // is created in intializeView.
        if (bulkProductMap == null || bulkProductMap.size() == 0) {
            deleteSelected_TextView.setVisibility(View.GONE);
            unpulishSelected_TextView.setVisibility(View.GONE);
            notSelected_TextView.setVisibility(View.VISIBLE);
        } else {
            deleteSelected_TextView.setVisibility(View.VISIBLE);
            unpulishSelected_TextView.setVisibility(View.VISIBLE);
            notSelected_TextView.setVisibility(View.GONE);
            // Builds a comma-separated ID string by putting each ID in front of the ones already
            // added. Example: [5, 7, 9] gives "5", then "7,5", then "9,7,5".
            ids = "";
            for (int i = 0; i < mapProIntegers.size(); i++) {
                String comma = (!ids.isEmpty()) ? "," : "";
                ids = mapProIntegers.get(i) + comma + ids;
            }
        }


        // The success text is set before the confirm dialog opens, so the overlay shows the right
        // count if the server accepts. The action code is 0 for delete.
        deleteSelected_TextView.setOnClickListener(v -> {
            plan_text_description.setText(String.format("%d products deleted successfully", mapProIntegers.size()));
            // Only a "TRUE" tag sends the request. Either answer closes the sheet.
            CommonFunctions.showDialogMethod(mActivity, getString(R.string.str_areYousure),mapProIntegers.size()+" products will be Delete.", getString(R.string.str_yes), R.drawable.delete, true, tag -> {
                if (tag.equals("TRUE")) {
                    bulkpublishAndDeleteProductAPI(ids, 0);
                }
                dialog.dismiss();
            });
        });

        // Same flow as delete, with action 1 for unpublish.
        unpulishSelected_TextView.setOnClickListener(v -> {
            plan_text_description.setText(String.format("%d products unpublished successfully", mapProIntegers.size()));
            CommonFunctions.showDialogMethod(mActivity, getString(R.string.str_areYousure),mapProIntegers.size()+" products will be unpublished.", getString(R.string.str_yes), R.drawable.ic_products_nav, true, tag -> {
                if (tag.equals("TRUE")) {
                    bulkpublishAndDeleteProductAPI(ids, 1);
                }
                dialog.dismiss();
            });
        });

        // Expanded at once so all three rows are visible without dragging.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.setContentView(view);
        dialog.show();

    }
    /**
     * Routes an option change to the ID set of the active tab. A missing set is created here and
     * stored back through its setter.
     */
    final void onfilterItemChange(int pos, boolean isSelected, int filterId) {
        switch (filterId) {
            case CATEGORY_FILTER:
                // Example: checking the first category writes that category's ID into a new set,
                // which setCategoriesID stores.
                HashSet<Integer> categoriesIDS = bulkEditFilterData.getCategoriesID();
                if (categoriesIDS == null)
                    categoriesIDS = new HashSet<>();
                filterSelection(pos, isSelected, categoriesIDS, value -> bulkEditFilterData.setCategoriesID((HashSet<Integer>) value));
                break;
            case PRODUCTTYPE_FILTER:
                HashSet<Integer> producType = bulkEditFilterData.getProductType();
                if (producType == null)
                    producType = new HashSet<>();
                filterSelection(pos, isSelected, producType, value -> bulkEditFilterData.setProductType((HashSet<Integer>) value));
                break;
            case TAX_FILTER:
                HashSet<Integer> taxlSet = bulkEditFilterData.getTaxlist();
                if (taxlSet == null)
                    taxlSet = new HashSet<>();
                filterSelection(pos, isSelected, taxlSet, value -> bulkEditFilterData.setTaxlist((HashSet<Integer>) value));
                break;

            case ONLINE_FILTER:
                HashSet<Integer> onlineSet = bulkEditFilterData.getOnline();
                if (onlineSet == null)
                    onlineSet = new HashSet<>();
                filterSelection(pos, isSelected, onlineSet, value -> bulkEditFilterData.setOnline((HashSet<Integer>) value));
                break;
            case PRODUCTIMAGE_FILTER:
                HashSet<Integer> productImages = bulkEditFilterData.getProductImages();
                if (productImages == null)
                    productImages = new HashSet<>();
                filterSelection(pos, isSelected, productImages, value -> bulkEditFilterData.setProductImages((HashSet<Integer>) value));
                break;
            case PUBLISH_FILTER:
                HashSet<Integer> publisedhList = bulkEditFilterData.getPublished();

                if (publisedhList == null)
                    publisedhList = new HashSet<>();
                filterSelection(pos, isSelected, publisedhList, value -> bulkEditFilterData.setPublished((HashSet<Integer>) value));
                break;
        }
    }

    /**
     * Maps the adapter position to an option ID through filterData and adds or removes it. Because
     * the set is a HashSet, adding an ID twice or removing an absent one changes nothing.
     */
    void filterSelection(int pos, boolean isAdd, HashSet<Integer> filter_Set, DataResponseObj dataResponseObj) {
        // Example: on the online tab, position 1 is "Online Off" with ID 0, so 0 is added or
        // removed.
        int actualID = filterData.get(pos).getId();

        // The same set is stored back either way, which matters when the caller has just created
        // it.
        if (isAdd) {
            filter_Set.add(actualID);
            dataResponseObj.onResponse(filter_Set);
        } else {
            filter_Set.remove(actualID);
            dataResponseObj.onResponse(filter_Set);
        }
    }

    /**
     * Wires the six tab labels. Each click highlights its tab and hands its options to the
     * callback; the third callback argument is always null.
     */
    private void filterOptionsInit(View view, DataCallbackObj dataCallbackObj) {
        categoryFilter_TextView = view.findViewById(R.id.categoryFilter_TextView_ID);
        productTypeFilter_TextView = view.findViewById(R.id.productTypeFilter_TextView_ID);
        taxFilter_TextView = view.findViewById(R.id.taxFilter_TextView_ID);
        onlineFilter_TextView = view.findViewById(R.id.onlineFilter_TextView_ID);
        productImageFilter_TextView = view.findViewById(R.id.productImageFilter_TextView_ID);
        publisheFilter_TextView = view.findViewById(R.id.publisheFilter_TextView_ID);

        categoryFilter_TextView.setOnClickListener(view13 -> {
            filterStyle(categoryFilter_TextView);
            // Category and tax options come from the local database. The other tabs use fixed
            // lists built on each click.
            dataCallbackObj.onResponse(CATEGORY_FILTER, productDBHandler.getfilterCategoriesDB(), null);
        });

        productTypeFilter_TextView.setOnClickListener(view12 -> {
            filterStyle(productTypeFilter_TextView);
            // Product types use IDs 1 to 4 in the order listed.
            List<FilterData> proType = new ArrayList<>();
            proType.add(new FilterData(1, "Regular"));
            proType.add(new FilterData(2, "Weighted"));
            proType.add(new FilterData(3, "Service"));
            proType.add(new FilterData(4, "Electronic"));
            dataCallbackObj.onResponse(PRODUCTTYPE_FILTER, proType, null);
        });

        taxFilter_TextView.setOnClickListener(view1 -> {
            filterStyle(taxFilter_TextView);
            dataCallbackObj.onResponse(TAX_FILTER, productDBHandler.getTaxfilter(), null);
        });

        // The online, image and publish tabs use ID 1 for yes and 0 for no.
        onlineFilter_TextView.setOnClickListener(view14 -> {
            filterStyle(onlineFilter_TextView);
            ArrayList<FilterData> filterData = new ArrayList<>();
            filterData.add(new FilterData(1, "Online On"));
            filterData.add(new FilterData(0, "Online Off"));
            dataCallbackObj.onResponse(ONLINE_FILTER, filterData, null);
        });

        productImageFilter_TextView.setOnClickListener(view15 -> {
            filterStyle(productImageFilter_TextView);
            ArrayList<FilterData> filterData = new ArrayList<>();
            filterData.add(new FilterData(1, "With Images"));
            filterData.add(new FilterData(0, "Without Images"));
            dataCallbackObj.onResponse(PRODUCTIMAGE_FILTER, filterData, null);
        });

        publisheFilter_TextView.setOnClickListener(view16 -> {
            filterStyle(publisheFilter_TextView);
            ArrayList<FilterData> filterData = new ArrayList<>();
            filterData.add(new FilterData(1, "Published"));
            filterData.add(new FilterData(0, "Unpublished"));
            dataCallbackObj.onResponse(PUBLISH_FILTER, filterData, null);
        });

        // Opens the sheet on the category tab, which also builds the first option adapter.
        categoryFilter_TextView.performClick();
    }

    /**
     * Resets all six tabs to the unselected style, then marks the given one, so exactly one tab
     * looks active.
     */
    void filterStyle(TextView textView) {

        categoryFilter_TextView.setTextAppearance(mActivity, R.style.filternotSelectedStyle);
        categoryFilter_TextView.setBackgroundResource(android.R.color.transparent);

        productTypeFilter_TextView.setTextAppearance(mActivity, R.style.filternotSelectedStyle);
        productTypeFilter_TextView.setBackgroundResource(android.R.color.transparent);

        taxFilter_TextView.setTextAppearance(mActivity, R.style.filternotSelectedStyle);
        taxFilter_TextView.setBackgroundResource(android.R.color.transparent);

        onlineFilter_TextView.setTextAppearance(mActivity, R.style.filternotSelectedStyle);
        onlineFilter_TextView.setBackgroundResource(android.R.color.transparent);

        productImageFilter_TextView.setTextAppearance(mActivity, R.style.filternotSelectedStyle);
        productImageFilter_TextView.setBackgroundResource(android.R.color.transparent);

        publisheFilter_TextView.setTextAppearance(mActivity, R.style.filternotSelectedStyle);
        publisheFilter_TextView.setBackgroundResource(android.R.color.transparent);

        textView.setTextAppearance(mActivity, R.style.filterSelectedStyle);
        textView.setBackgroundResource(R.color.white);
    }

    /**
     * Orange Apply text means at least one filter is chosen. Dark text means none is.
     */
    final void checkHowmanyCategorySelected(Context view, TextView onTextView) {
        if (bulkEditFilterData.getCount() > 0) {
            onTextView.setTextColor(ContextCompat.getColor(view, R.color.orange_color_code_transparent));
        } else
            onTextView.setTextColor(ContextCompat.getColor(view, R.color.darkblack));

    }


    /*------------------------------------------------------------------------------------------
                                       SORTING C0DE
     -----------------------------------------------------------------------------------------*/


    // SORTING
    private void mapView(View view) {

        // Sort sheet: hides the filter section and the unpublished row, then shows the two name
        // rows and the two price rows.
        view.findViewById(R.id.layoutFilterType).setVisibility(View.GONE);
        view.findViewById(R.id.layoutSortType).setVisibility(View.VISIBLE);
        TextView txt_unpublished = view.findViewById(R.id.txt_unpublished);// Unpublished text
        txt_unpublished.setVisibility(View.GONE);
        //Sort
        TextView txtAtZ = view.findViewById(R.id.txtAtZ);
        TextView txtZtA = view.findViewById(R.id.txtZtA);
        //Filters
        TextView txt_price_high_txt = view.findViewById(R.id.txt_price_high_txt);
        TextView txt_price_low_txt = view.findViewById(R.id.txt_price_low_txt);
        TextView txtCancel = view.findViewById(R.id.txtCancel);


        // The rows are hidden and then shown again, so after these lines all four are visible.
        txt_price_high_txt.setVisibility(View.GONE);
        txt_price_low_txt.setVisibility(View.GONE);
        txtAtZ.setVisibility(View.GONE);
        txtZtA.setVisibility(View.GONE);

        txtAtZ.setVisibility(View.VISIBLE);
        txtZtA.setVisibility(View.VISIBLE);
        txt_price_high_txt.setVisibility(View.VISIBLE);
        txt_price_low_txt.setVisibility(View.VISIBLE);

        // Name rows go through sortBy with codes 1 and 2.
        setOnClickListnerSort(txtAtZ, 1);
        setOnClickListnerSort(txtZtA, 2);
        // The price rows and cancel go through filetrBy, which turns 1, 2 and 3 into sort codes 3,
        // 4 and 0.
        setOnClickListnerFilter(txt_price_high_txt, 1);
        setOnClickListnerFilter(txt_price_low_txt, 2);
        setOnClickListnerFilter(txtCancel, 3);

    }

    /**
     * Each choice applies the sort and closes whichever sheet the dialog field holds.
     */
    private void setOnClickListnerSort(TextView sort_Tv, int type) {
        sort_Tv.setOnClickListener(v -> {
            sortBy(type);
            dialog.dismiss();
        });
    }

    private void setOnClickListnerFilter(TextView sort_Tv, int type) {
        sort_Tv.setOnClickListener(v -> {
            filetrBy(type);
            dialog.dismiss();
        });
    }

    /**
     * Stores the sort code and reloads from an empty list so the loader returns rows in that
     * order.
     */
    private void sortBy(int sort) {


        SORTBY = sort;
        productList.clear();
        callProducts();

    }

    /**
     * Maps the price and cancel rows to sort codes: 1 gives 3, 2 gives 4, and 3 gives 0 (default
     * order). Any other value leaves SORTBY unchanged.
     */
    private void filetrBy(int filter) {
        switch (filter) {
            case 1:
                SORTBY = 3;
                break;
            case 2:
                SORTBY = 4;
                break;
            case 3:
                SORTBY = 0;
                break;
        }
        productList.clear();
        callProducts();
    }
    /**
     * True from the start of a single-row toggle request until its reply or failure. onBackPressed
     * does nothing while it is set.
     */
    boolean isAPILoading = false;

    /*------------------------------------------------------------------------------------------------
                                    CHANGE PUBLISH UNPUBLISH PRODUCT API
   ---------------------------------------------------------------------------------------------------*/
    public void changePublishProductAPI(int pId, boolean onStatus, boolean isOnlie, int action, int position) {
        // Builds and queues the request on an AsyncTask worker. Retrofit's enqueue then runs the
        // call in the background.
        AsyncTask.execute(() -> {
            isAPILoading = true;
            ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);

            // Sends both flags as 1 or 0, plus type: 1 for a publish change, 0 for an online
            // change.
            HashMap stringMap = new HashMap<>();
            stringMap.put("product_id", pId);
            stringMap.put("type", action);
            stringMap.put("published", onStatus ? 1 : 0);
            stringMap.put("online", isOnlie ? 1 : 0);

            isAPILoading = true;
            // The token from ConfigConstants goes in the header with a "Token " prefix.
            apiService.changeSinglePublishProductAPI("Token " + ConfigConstants.token, stringMap).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The flag is cleared before parsing so a bad reply does not block back
                    // navigation.
                    isAPILoading = false;
                    try {

                        String responseBodyMsg = CommonFunctions.checkString(response.body().string());

                        JSONObject jsonObject = new JSONObject(responseBodyMsg);
                        // A reply without a code key keeps the change. A code other than 200 turns
                        // it back.
                        if (jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code != 200)
                                undoPublishChange(pId, onStatus, isOnlie, action, position);
                        }
                    } catch (Exception e) {
                        // A null body or unparsable JSON also turns the change back.
                        CommonFunctions.printStackTrace(e);
                        undoPublishChange(pId, onStatus, isOnlie, action, position);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A network failure turns the change back as well.
                    isAPILoading = false;
                    undoPublishChange(pId, onStatus, isOnlie, action, position);
                }
            });
        });
    }

    /**
     * A publish (action 1) or online change the server did not take is turned back in the local
     * database and in its row, if the list still shows that product there, and the user is told.
     */
    private void undoPublishChange(int pId, boolean onStatus, boolean isOnlie, int action, int position) {
        // Flips only the flag that was sent as changed. Example: action 1 with published sent as
        // true gives published=false and online unchanged; action 0 with online sent as true gives
        // online=false and published unchanged.
        boolean published = action == 1 ? !onStatus : onStatus;
        boolean online = action == 1 ? isOnlie : !isOnlie;
        productDBHandler.changeProductEnable(pId, published, online);
        // The list may have been reloaded or re-sorted since the toggle, so the row is touched
        // only if the same product is still at that position. The database is turned back either
        // way.
        if (position < productList.size() && productList.get(position).getProducts().getID() == pId) {
            productList.get(position).getProducts().setIs_published(published);
            productList.get(position).getProducts().setOnline(online);
            supplierProductAdapter.notifyItemChanged(position);
        }
        Toast.makeText(BulkEditActivity.this, "Task Not Performed, Try Again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Comma-separated IDs built in moreBottomSheetDialog and sent by the delete and unpublish
     * confirmations.
     */
    String ids = "";
    /*-------------------------------------------------------------------------------
                             BULK UNPUBLISH-PUBLISH & DELETE API CALL
   ----------------------------------------------------------------------------------*/
    public void bulkpublishAndDeleteProductAPI(String selectedProductData, int action) {

        // Sends the ID string and the action code: 0 deletes, 1 unpublishes.
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);

        // The ID string is trimmed before sending. The type is sent as a number.
        HashMap params = new HashMap<>();
        CommonFunctions.isLogPrintValue("ids", ids);

        params.put("product_id", selectedProductData.trim());
        params.put("type", action);

        // The full loading view stays up until the server answers or the call fails.
        loader.setVisibility(View.VISIBLE);
        apiService.bulkPublishProductAPI("Token " + ConfigConstants.token, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    String responseBodyMsg = CommonFunctions.checkString(response.body().string());
                    JSONObject jsonObject = new JSONObject(responseBodyMsg);
                    if (jsonObject.has("code")) {
                        // Only code 200 changes local data. A different code, a missing code key,
                        // a parse error or a failure just shows a toast.
                        if (jsonObject.getInt("code") == 200) {
                            showSuccessScreen(true);

                            // Walks bulkProductMap, which is the same list the ID string was built
                            // from when the sheet had picks.
                            for (Integer pid : bulkProductMap) {
                                int pID = pid;
                                // Delete removes the product together with its variant price and
                                // stock rows. Unpublish only clears the published flag.
                                if (action == 0)
                                    productDBHandler.deleteSingleProductandVariantPriceStock(pID);
                                else
                                    productDBHandler.unpublishProductbypID(pID, false);
                            }

                            //Call for Products

                            FragmentProducts.isPRODUCTCHAGE = true;

                            // With the shared flag set, the onResume call runs its reset path at
                            // once.
                            productList.clear();
                            // Dropping the adapter makes the next setAdapter build and attach a
                            // fresh one over the reloaded list.
                            supplierProductAdapter = null;
                            // onResume is called directly so the reset happens now rather than at
                            // the next resume.
                            onResume();
                            // Refreshes the product list from the server. When it finishes, the
                            // same reset runs again so the screen shows the refreshed local data.
                            new CommonAPICalls().callProductList(mActivity, 1, obj -> {
                                FragmentProducts.isPRODUCTCHAGE = true;
                                productList.clear();
                                supplierProductAdapter = null;
                                onResume();

                            });

                        } else {
                            Toast.makeText(BulkEditActivity.this, "Task Not Performed, Try Again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BulkEditActivity.this, "Task Not Performed, Try Again", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // A bad body or parse error shows the toast. The local database is left as it
                    // was.
                    CommonFunctions.printStackTrace(e);
                    Toast.makeText(BulkEditActivity.this, "Task Not performed, Try Again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure nothing local has changed, so hiding the loader and showing the toast
                // is all that is needed.
                loader.setVisibility(View.GONE);
                Toast.makeText(BulkEditActivity.this, "Task not performed, Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Success screen
    private void showSuccessScreen(boolean isShowScreen) {
        // The success overlay and the header are always shown opposite to each other.
        success_screen.setVisibility(isShowScreen ? View.VISIBLE : View.GONE);
        header_AppBarLayout.setVisibility(isShowScreen ? View.GONE : View.VISIBLE);

    }

    //Ascending order
    public void sortAscendingOrder() {
        // Sorts only the rows already loaded, in memory, by lower-cased product name; pages added
        // later are not sorted this way. An empty list is skipped, and a non-empty one has already
        // been through setAdapter, so the adapter exists.
        try {
            if (productList.size()!=0) {
                // toLowerCase() uses the default locale, and compareTo orders by character code,
                // so "apple" sorts before "banana" whatever the original case.
                Collections.sort(productList, (item1, item2) -> item1.getProducts().getProduct_name().toLowerCase().compareTo(item2.getProducts().getProduct_name().toLowerCase()));
                supplierProductAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Descending order
    public void sortDescendingOrder() {
        // Same as the ascending sort with the comparison reversed.
        try {
            if (productList.size()!=0) {
                Collections.sort(productList, (o1, o2) -> o2.getProducts().getProduct_name().toLowerCase().compareTo(o1.getProducts().getProduct_name().toLowerCase()));
                supplierProductAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back is ignored while a single-row toggle request is pending.
     */
    @Override
    public void onBackPressed() {
        if (!isAPILoading) {
            CommonFunctions.hideKeyboard(mActivity, edtSearchProduct);
            Intent intent = new Intent(this, HomeActivity.class);
            // HomeActivity receives "result" as 26, and finishAffinity closes this task's
            // activities under it.
            intent.putExtra("result", 26);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_bulk_edit;
    }
}
