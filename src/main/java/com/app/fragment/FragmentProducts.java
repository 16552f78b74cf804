/*
 * Shows the product catalogue as a paged RecyclerView list loaded from the local product database,
 * with search, barcode lookup, filter/sort and add-product entry points. Each load runs through a
 * ProductLoaderCallbacks async task that takes the host activity's filter and sort flags, the
 * search text and the number of rows already held. setData clears the list and starts from the
 * first page, while callSortBy(String) appends the next page as the user scrolls. Search edits,
 * barcode results, ProductObserver notifications and the static edit fields checked in onResume
 * all feed back into these loaders. mainProductList is the one list shared with the adapter, so it
 * is only cleared or filled, never replaced.
 */
package com.app.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.TempAdapter;
import com.app.fragment.productPackage.AddProductBottomSheet;
import com.app.pogo91.BaseProductActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.AddProductFromBulkActivity;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.custom.barcode.camera.BarcodeScannerActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.Variants;
import com.app.room.join.ProductList;
import com.app.sortandfilter.BottomDialogFilterSortFragment;
import com.app.thread.ProductLoaderCallbacks;
import com.app.thread.ProductObserver;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.PaginationScrollListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FragmentProducts extends Fragment implements View.OnClickListener, Observer {

    public static final String BUNDLE_PRODUCT_TYPE = "PRODUCT_TYPE";
    public static final String BUNDLE_PRODUCT_ID = "PRODUCT_ID";
    /**
     * Static, so every instance shares these values. onResume reads them after an edit screen
     * returns: proPosition is the row index in mainProductList, and editVariantID of -1 means the
     * product was removed. updateListProductPosition sets them back to 0 once it has patched the
     * row.
     */
    public static int editProductID = 0, editVariantID = 0, proPosition, editVariantPos = 0;
    public static boolean isPRODUCTCHAGE = false;
    BaseProductActivity baseActivity;
    ImageView close;
    private View rootView = null;
    private RecyclerView listView;
    private TempAdapter productsAdapter = null;
    private ProductObserver productObserver;
    /**
     * This same instance is handed to TempAdapter, so every change must be made in place with
     * clear, addAll, set or remove, followed by a notify call.
     */
    private List<ProductList> mainProductList;
    private EditText edtSearchProduct;
    private HomeActivity homeActivity;
    private ProductDatabaseHandler productDBHandler;
    private ProductLoaderCallbacks productLoaderCallbacks;
    private RelativeLayout relSearchProduct;
    private LinearLayout lin_search_barcode, lin_progress, noProductFound_LinearLayout;
    private String headerTitle = "", fullDescriptionTxt = "";
    /**
     * Guards paging: true while a callSortBy page load is running, so loadMoreItems does not start
     * a second overlapping load.
     */
    private boolean isUserScrolled;
    private TextView txt_no_data;
    private ImageView img_barcode_btn;
    private RelativeLayout rel_search_view;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.content_new_fragment_product_layout, parent, false);

        // Resets the shared list-size counter each time the view is created.
        ConfigConstants.PRODUCTLISTSIZE = 0;

        // The host must be both a HomeActivity and a BaseProductActivity; otherwise these casts
        // throw ClassCastException.
        homeActivity = (HomeActivity) getActivity();
        productDBHandler = new ProductDatabaseHandler(getActivity());
        isPRODUCTCHAGE = false;
        baseActivity = (BaseProductActivity) getActivity();
        // Clears every filter and sort flag, so a newly created view starts with an unfiltered,
        // unsorted list; setData and callSortBy read these flags when they build each loader.
        if (baseActivity != null) {
            baseActivity.FILTER_WITHOUT_STOCK = false;
            baseActivity.FILTER_WITH_STOCK = false;
            baseActivity.FILTER_WITHOUT_DISCOUNT = false;
            baseActivity.FILTER_WITH_DISCOUNT = false;
            baseActivity.FILTER_WITH_UNPUBLISHED = false;
            baseActivity.SORT_Z_A = false;
            baseActivity.SORT_A_Z = false;
            baseActivity.FILTER_WITH_LOW_TO_HIGH = false;
            baseActivity.FILTER_WITH_HIGH_TO_LOW = false;
        }

        CommonFunctions.iftaxArrIsEmpty(homeActivity);
        mainProductList = new ArrayList<>();

        // Order matters: findView looks up listView and edtSearchProduct, which mappedAllViews
        // then wires up, and setData needs the adapter target and progress view to exist.
        findView();
        mappedAllViews(rootView);

        productObserver = ProductObserver.getInstance();
        // Registered here and removed only in onDestroy, so the view fields must still be usable
        // whenever update fires.
        productObserver.addObserver(this);
        setData("");

        return rootView;
    }

    /**
     * i is the adapter's item count. At 0 it shows the empty placeholder and hides the list; the
     * message text is set but txt_no_data itself stays hidden. Any other count shows the list
     * again. Exceptions are printed rather than passed on.
     */
    private void checkProductListIsEmpty(int i) {
        try {
            if (listView != null) {

                if (i == 0) {
                    noProductFound_LinearLayout.setVisibility(View.VISIBLE);
                    txt_no_data.setText(getResources().getString(R.string.txt_no_product_found));
                    txt_no_data.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    noProductFound_LinearLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

            }
            CommonFunctions.isLogPrintValue("ProductListSize", i + "___");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findView() {

        ConfigConstants.ProductTAB = 1;
        lin_progress = rootView.findViewById(R.id.lin_progress);
        relSearchProduct = rootView.findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = rootView.findViewById(R.id.edtSearchProduct);
        edtSearchProduct.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, "")});
        txt_no_data = rootView.findViewById(R.id.txt_no_data);
        noProductFound_LinearLayout = rootView.findViewById(R.id.noProductFound_LinearLayout_ID);

        rootView.findViewById(R.id.mainButton_RelativeLayout_ID).setOnClickListener(this);
        TextView titleMainButtonTextView = rootView.findViewById(R.id.mainButton_TextView_ID);
        titleMainButtonTextView.setText(getString(R.string.str_addProduct));

        rootView.findViewById(R.id.img_menu).setOnClickListener(this);
        lin_search_barcode = rootView.findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);

        close = rootView.findViewById(R.id.img_close);
        // Restores the collapsed search bar. img_barcode_btn is assigned further down, but this
        // lambda only runs on a click, after findView has finished. Text is cleared only when
        // non-blank, because setText fires afterTextChanged and that reloads the whole list.
        close.setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(homeActivity, lin_search_barcode);
            lin_progress.setVisibility(View.GONE);
            lin_search_barcode.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
            relSearchProduct.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            if (!edtSearchProduct.getText().toString().trim().isEmpty()) {
                edtSearchProduct.setText("");
            }
            img_barcode_btn.setVisibility(View.VISIBLE);
        });

        img_barcode_btn = rootView.findViewById(R.id.img_barcode_btn);
        img_barcode_btn.setOnClickListener(this);

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.please_wait));

        ImageView buttonOneImageView = rootView.findViewById(R.id.buttonOne_ImageView_ID);
        buttonOneImageView.setImageResource(R.drawable.ic_sort);

        TextView buttonOneTextView = rootView.findViewById(R.id.buttonOne_TextView_ID);
        buttonOneTextView.setText(getString(R.string.txt_sort));

        rootView.findViewById(R.id.button_one_LinearLayout_ID).setOnClickListener(this);

        rel_search_view = rootView.findViewById(R.id.rel_search_view);
        rel_search_view.setOnClickListener(this);
        LinearLayout layoutBottomBar = rootView.findViewById(R.id.layoutBottomBar);
        layoutBottomBar.setVisibility(View.VISIBLE);

        listView = rootView.findViewById(R.id.custom_list);
        // A touch on the list drops the search box's focus and hides the keyboard. Returning false
        // leaves the event to the RecyclerView, so scrolling still works.
        listView.setOnTouchListener((v, event) -> {
            if (edtSearchProduct.getVisibility() == View.VISIBLE) {
                if (edtSearchProduct.isFocused()) {
                    edtSearchProduct.clearFocus();
                    CommonFunctions.hideKeyboard(getActivity(), listView);
                }
            }
            return false;
        });

    }

    /**
     * Starts a fresh load from the first page for the given search text, with "" meaning no
     * search. The list is emptied and the adapter notified before the async load begins, so stale
     * rows disappear at once.
     */
    protected void setData(final String search) {

        mainProductList.clear();
        // The adapter is created once and bound to mainProductList; later calls only notify it.
        if (productsAdapter == null) {
            productsAdapter = new TempAdapter(homeActivity, mainProductList, productDBHandler);
            listView.setAdapter(productsAdapter);
        } else {
            CommonFunctions.isLogPrintValue("notifyDataSetChanged " + proPosition, "193");
            productsAdapter.notifyDataSetChanged();
        }
        // Stops a load that is still running before a new one starts, and clears isUserScrolled so
        // paging is not left blocked by a cancelled callSortBy load.
        if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            productLoaderCallbacks.cancel(true);
            isUserScrolled = false;
        }
        lin_progress.setVisibility(View.VISIBLE);
        // Passes the nine flags, the search text, the current list size (0 here, because the list
        // was just cleared) and whether a search is active.
        productLoaderCallbacks = new ProductLoaderCallbacks(productDBHandler, baseActivity.FILTER_WITH_DISCOUNT, baseActivity.FILTER_WITHOUT_DISCOUNT, baseActivity.FILTER_WITH_STOCK, baseActivity.FILTER_WITHOUT_STOCK, baseActivity.FILTER_WITH_LOW_TO_HIGH, baseActivity.FILTER_WITH_HIGH_TO_LOW, baseActivity.SORT_A_Z, baseActivity.SORT_Z_A, baseActivity.FILTER_WITH_UNPUBLISHED, search, mainProductList.size(), search.length() != 0) {
            @Override
            protected void onResponse(final List<ProductList> productLists) {
                // The async result can arrive after the fragment has lost its activity reference;
                // in that case it is dropped.
                if (homeActivity == null)
                    return;
                try {
                    lin_progress.setVisibility(View.GONE);
                    // Results are added when rows came back, or when a search is active even with
                    // zero rows. Example: searching "ab" with no match adds nothing, the count
                    // stays 0 and the empty placeholder is shown. An unsearched load that returns
                    // 0 rows takes the else branch and reaches the same placeholder.
                    if ((productLists != null && productLists.size() != 0) || search.length() != 0) {
                        if (search.length() != 0) {
                            mainProductList.addAll(productLists);

                            if (productLists.size() == 0) {
                                txt_no_data.setText(getResources().getString(R.string.str_no_data_found) + " for " + search);
                                txt_no_data.setVisibility(View.GONE);
                            } else {

                                // Hides the search-in-progress view once a search returns at least
                                // one row.
                                rel_search_view.setVisibility(View.GONE);
                            }
                        } else {
                            mainProductList.addAll(productLists);
                            rel_search_view.setVisibility(View.GONE);
                        }
                        CommonFunctions.isLogPrintValue("notifyDataSetChanged " + proPosition, "229");
                        productsAdapter.notifyDataSetChanged();
                        checkProductListIsEmpty(productsAdapter.getItemCount());

                    } else {
                        checkProductListIsEmpty(productsAdapter.getItemCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * After an edit flow sets isPRODUCTCHAGE together with both ids, only that one row is
     * refreshed, which keeps the loaded pages and scroll position. With just the flag set, the
     * whole list reloads from the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPRODUCTCHAGE && editProductID != 0 && editVariantID != 0) {
            updateListProductPosition();
            homeActivity.navigationDrawer();
        } else if (isPRODUCTCHAGE) {
            setData("");
            homeActivity.navigationDrawer();
            isPRODUCTCHAGE = false;
        }
    }

    /**
     * When editVariantID is -1, the row at proPosition is removed. Otherwise the product is reread
     * from the database and replaces the row at proPosition, but only if it has variants; with
     * none, the old row stays. The static edit fields are reset afterwards so the next onResume
     * does not repeat the patch. An exception, such as proPosition outside the list, skips those
     * resets.
     */
    private void updateListProductPosition() {
        try {
            if (editVariantID != -1) {
                ProductList tempData = productDBHandler.getSingleFullProduct(editProductID, editVariantID);
                if (tempData.getVariants() != null && tempData.getVariants().size() > 0) {
                    int length = tempData.getVariants().size();

                    for (int i = 0; i < length; i++) {
                        Variants variants = tempData.getVariants().get(i);
                        // Loads each variant's price-stock rows by its variant id and stores them
                        // on the variant before the product goes back into the list.
                        tempData.getVariants().get(i).setPriceStocks(productDBHandler.getPriceStock(variants.getVariant_id()));
                    }

                    mainProductList.set(proPosition, tempData);
                }
            } else {
                mainProductList.remove(proPosition);
            }
            productsAdapter.notifyDataSetChanged();

            // Removing the last row leaves the list empty, so the "no record" text is shown.
            if (productsAdapter.getItemCount() == 0) {
                txt_no_data.setText(getResources().getString(R.string.str_noRecordFound));
                txt_no_data.setVisibility(View.VISIBLE);
            }
            editVariantPos = 0;
            isPRODUCTCHAGE = false;
            editProductID = 0;
            editVariantID = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the next page and appends it without clearing. The loader gets mainProductList.size()
     * as the count already held; with 20 rows loaded, it receives 20. isUserScrolled is raised
     * first and lowered in onResponse, which keeps scroll events from stacking loads.
     */
    public void callSortBy(final String search) {
        isUserScrolled = true;

        if (productsAdapter == null) {
            productsAdapter = new TempAdapter(homeActivity, mainProductList, productDBHandler);
            listView.setAdapter(productsAdapter);
        }
        // Any loader still running is cancelled, so only this page load reports back.
        if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            productLoaderCallbacks.cancel(true);
        }

        productLoaderCallbacks = new ProductLoaderCallbacks(productDBHandler, baseActivity.FILTER_WITH_DISCOUNT, baseActivity.FILTER_WITHOUT_DISCOUNT, baseActivity.FILTER_WITH_STOCK, baseActivity.FILTER_WITHOUT_STOCK, baseActivity.FILTER_WITH_LOW_TO_HIGH, baseActivity.FILTER_WITH_HIGH_TO_LOW, baseActivity.SORT_A_Z, baseActivity.SORT_Z_A, baseActivity.FILTER_WITH_UNPUBLISHED, search, mainProductList.size(), search.length() != 0) {
            @Override
            protected void onResponse(final List<ProductList> productLists) {
                CommonFunctions.isLogPrintValue("searchTEXT", "__" + search);
                // Both branches add the page the same way; nothing is added when the page is empty
                // and no search is active, which marks the end of the list.
                if (productLists.size() != 0 || search.length() != 0) {
                    if (search.length() != 0) {
                        mainProductList.addAll(productLists);
                    } else {
                        mainProductList.addAll(productLists);
                    }
                    CommonFunctions.isLogPrintValue("PRODUCTLISTSize276", "mainProList" + mainProductList.size() + "__ProL:" + productLists.size());
                }
                checkProductListIsEmpty(productsAdapter.getItemCount());
                CommonFunctions.isLogPrintValue("notifyDataSetChanged " + proPosition, "293");
                productsAdapter.notifyDataSetChanged();
                isUserScrolled = false;
            }
        }.execute();
    }


    /**
     * Must run after findView. It gives the list a vertical layout manager, keeps the bottom sheet
     * hidden (collapsed with a peek height of 0), wires paging and the search watcher, and reads
     * the header arguments.
     */
    public void mappedAllViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        View bottomSheet = view.findViewById(R.id.bottom_sheet);
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.setPeekHeight(0);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        // isLoading and isLastPage always return false, so only the isUserScrolled check in
        // loadMoreItems holds back repeated page loads.
        listView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            protected void loadMoreItems() {
                // Passes the current trimmed search text, so the next page matches the active
                // search.
                if (!isUserScrolled) {
                    callSortBy(edtSearchProduct.getText().toString().trim());
                }
            }
        });

        edtSearchProduct.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                CommonFunctions.isLogPrintValue("afterTeXTCHANGE", "360___" + s.toString());
                if (s.toString().length() != 0) {

                    txt_no_data.setVisibility(View.GONE);
                    rel_search_view.setVisibility(View.VISIBLE);
                    lin_progress.setVisibility(View.VISIBLE);
                    close.setVisibility(View.VISIBLE);
                    mainProductList.clear();
                    CommonFunctions.isLogPrintValue("SEARCHTEST", "370");
                    setData(s.toString());
                } else {

                    txt_no_data.setVisibility(View.GONE);
                    mainProductList.clear();
                    close.setVisibility(View.GONE);
                    CommonFunctions.isLogPrintValue("SEARCHTEST", "375");
                    setData("");
                    CommonFunctions.isLogPrintValue("notifyDataSetChanged " + proPosition, "386");
                    productsAdapter.notifyDataSetChanged();
                }

            }
        });
        // The title and description are passed to AddProductBottomSheet. They stay "" without
        // arguments, and Bundle.getString returns null for a missing key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            headerTitle = bundle.getString("HeaderTitle");
            fullDescriptionTxt = bundle.getString("DescriptionText");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

        // Dispatches the clicks registered in findView; the close icon has its own listener set
        // there.
        switch (view.getId()) {
            case R.id.img_barcode_btn:
                // The scanned code comes back through onActivityResult under the same request
                // code.
                startActivityForResult(new Intent(homeActivity, BarcodeScannerActivity.class), ConfigConstants.BARCODE_RESULTCODE);
                break;
            case R.id.button_one_LinearLayout_ID:
                openFilterSortPad();
                break;
            case R.id.img_close:
                CommonFunctions.hideKeyboard(homeActivity, edtSearchProduct);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                break;
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_barcode_btn.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(getActivity(), edtSearchProduct);
                break;
            case R.id.img_menu:
                try {
                    // While the search bar is hidden, the menu icon goes to the activity's frame
                    // callback; while it is open, the first tap only closes the search through the
                    // close icon's listener.
                    if (relSearchProduct != null && relSearchProduct.getVisibility() == View.GONE) {
                        homeActivity.changeFrameCallback(26, 1);
                    } else {
                        close.performClick();
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }

                break;
            case R.id.mainButton_RelativeLayout_ID:
                try {

                    // The sheet reports a choice as a string: "1" opens bulk add and "2" opens
                    // single add with request code 5555. null or any other value does nothing.
                    AddProductBottomSheet addProductBottomSheet = new AddProductBottomSheet(getActivity(), headerTitle, fullDescriptionTxt, stockTYPE -> {

                        if (stockTYPE != null) {
                            switch (stockTYPE) {
                                case "1":
                                    startActivity(new Intent(getActivity(), AddProductFromBulkActivity.class));
                                    break;
                                case "2":
                                    startActivityForResult(new Intent(getActivity(), ProductAddActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 5555);
                                    break;
                            }
                        }
                    });
                    addProductBottomSheet.show(getChildFragmentManager(), "Share_Dialog_Fragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Any ProductObserver notification reloads the list from the first page, keeping the current
     * search text.
     */
    @Override
    public void update(final Observable o, final Object arg) {
        if (o instanceof ProductObserver) {
            mainProductList.clear();
            txt_no_data.setVisibility(View.GONE);
            mainProductList.clear();
            CommonFunctions.isLogPrintValue("SEARCHTEST", "541");
            setData(edtSearchProduct.getText().toString().trim());
            CommonFunctions.isLogPrintValue("notifyDataSetChanged " + proPosition, "552");
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters from the shared observer so it no longer holds this fragment; any failure is
     * printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            productObserver.deleteObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the filter/sort sheet on the activity's fragment manager, marked with from=FILTER; the
     * flags setData reads live on the host activity.
     */
    private void openFilterSortPad() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new BottomDialogFilterSortFragment();
        Bundle b = new Bundle();
        b.putString("from", "FILTER");
        bottomSheetDialogFragment.setArguments(b);
        bottomSheetDialogFragment.show(homeActivity.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

    /**
     * Unlike callSortBy(String), this reloads from the first page with no search, using whatever
     * filter and sort flags the host activity now holds.
     */
    public void callSortBy() {
        mainProductList.clear();
        CommonFunctions.isLogPrintValue("SEARCHTEST", "573");
        setData("");
    }

    /**
     * Handles barcode scan results only. A missing intent or a null MESSAGE extra is ignored, and
     * an empty code shows a toast. Otherwise the code is placed in the search box, whose watcher
     * starts the search, and the search bar replaces the barcode button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ConfigConstants.BARCODE_RESULTCODE) {
            if (data != null) {
                String barcodeResult = data.getStringExtra("MESSAGE");
                CommonFunctions.isLogPrintValue("BARCODESCANNED", "--" + barcodeResult);
                if (barcodeResult == null) {
                } else {
                    if (TextUtils.isEmpty(barcodeResult)) {
                        CommonFunctions.toastShort(getActivity(), getResources().getString(R.string.txt_no_product_found));
                    } else {
                        relSearchProduct.setVisibility(View.VISIBLE);
                        edtSearchProduct.setText(barcodeResult.trim());
                        lin_search_barcode.setVisibility(View.GONE);
                        img_barcode_btn.setVisibility(View.GONE);
                        edtSearchProduct.requestFocus();
                    }
                }
            }
        }
    }
}
