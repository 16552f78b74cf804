/*
 * Lets the user build a purchase order by choosing a supplier and ticking that supplier's
 * products, then hands the supplier id to GRNCartActivity. The FROM_SUPPLIER extra picks one of
 * two modes. With a preset supplier, products page in straight away. Otherwise one RecyclerView
 * first lists suppliers and, once one is tapped, switches to that supplier's products. Products
 * load in pages through SupplierProductLoaderCallbacks into productList, which the product adapter
 * shares, while each tick is stored through GrnDatabaseHandler, whose selected-product count
 * drives the Next button and the select-all state. The flags isLoading, isSupplierSelected and
 * checkStatus decide which load path, search behaviour and icon action apply.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.adapter.SupplierProductAdapter;
import com.app.fragment.grn_module.adapter.SupplierListActivity;
import com.app.fragment.grn_module.adapter.SupplierListAdapter;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.db.table.GrnSupplier;
import com.app.room.join.SupplierProductList;
import com.app.thread.SupplierProductLoaderCallbacks;
import com.app.util.CommonFunctions;
import com.app.util.PaginationScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CreatePurchaseOrderActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Key of the serialized GrnSupplier extra read in onActivityResult; the in-screen supplier
     * list writes the same key when it passes its own OK result.
     */
    public static final String BUNDLE_SUPPLIER_SELECTED_INFO = "SELECTED_INFO";
    /**
     * Request code for the cart screen opened by the Next button; an OK return makes
     * onActivityResult reload the products.
     */
    private static final int RESULT_CART = 134;
    /**
     * Request code for the supplier picker, also passed by setSupplierAdapter when a supplier row
     * is tapped on this screen.
     */
    private static final int RESULT_SUPPLIER_SELECT = 132;
    private TextView txtSupplierName;
    private ImageView imgAdd;
    private TextView btnNext;
    private RecyclerView recyclerProducts;
    private TextView txtSelectAll;
    private TextView txtErrorMessage;
    private SupplierDatabaseHandler supplierDatabaseHandler;
    /**
     * Loaded product rows in load order; the product adapter is built over this list and its size
     * is the offset of the next page. It stays null in supplier-list mode until a supplier is
     * chosen.
     */
    private List<SupplierProductList> productList;
    private SupplierProductAdapter supplierProductAdapter;
    /**
     * Holds the product selections for the current supplier and is rebuilt whenever the supplier
     * changes.
     */
    private GrnDatabaseHandler grnDatabaseHandler;
    private CheckBox selectAllCheckBox_ID;
    /**
     * isLoading starts true, so scroll paging stays blocked until the first load response clears
     * it. isSupplierSelected being true means the supplier list is showing, not that a supplier is
     * chosen. checkStatus marks preset-supplier mode.
     */
    private boolean isLoading = true, isSupplierSelected = true, checkStatus = false;
    /**
     * Supplier id from the SupplierID extra, or -1 when that extra is missing.
     */
    private int supplierID;
    private LinearLayout lin_search_barcode, lin_search_barcode_PO;
    private RelativeLayout relSearchProduct, rel_enter_barcode_PO;
    private EditText edtSearchProduct, edtSearchProduct_PO;
    RelativeLayout back;
    private String searchTxt = "";
    private TextView txt_no_data;
    private GrnSupplier selectedSupplier;
    private SupplierListAdapter supplierListAdapter;
    private SupplierProductLoaderCallbacks supplierProductLoaderCallbacks;

    /**
     * Returns a bare intent; callers that want preset-supplier mode must add the FROM_SUPPLIER
     * boolean and SupplierID int extras read in intializeView.
     */
    public static Intent getIntent(Activity activity) {
        return new Intent(activity, CreatePurchaseOrderActivity.class);
    }

    @Override
    public int getContentId() {
        return R.layout.create_purchase_order_activity;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Must exist before intializeView, which may build the supplier list from it at once.
        supplierDatabaseHandler = new SupplierDatabaseHandler(this);
        setTitle();
        intializeView();
    }

    private void setTitle() {
        ImageView btnHam = findViewById(R.id.img_back);
        if (btnHam != null) {
            btnHam.setOnClickListener(v -> finish());
        }
        back = findViewById(R.id.header);
        back.setVisibility(View.GONE);
        findViewById(R.id.img_more_option).setVisibility(View.GONE);
        findViewById(R.id.view_header).setVisibility(View.GONE);

        // The menu icon is reused as a back button; its click goes to onClick, which finishes the
        // activity.
        ImageView imgMenu = findViewById(R.id.img_menu);
        imgMenu.setScaleX(1.0F);
        imgMenu.setImageResource(R.drawable.back_ic);
        imgMenu.setOnClickListener(this);
        TextView txtHeader = findViewById(R.id.txt_header);
        if (txtHeader != null) {
            txtHeader.setText(getResources().getString(R.string.str_create_purcahse_order));
        }

        findViewById(R.id.cardview).setVisibility(View.GONE);
        findViewById(R.id.txt_msg).setVisibility(View.GONE);
        // txt_no_data and txtErrorMessage, set in intializeView, both point at R.id.txt_message,
        // so the search watcher and the loaders write to one view.
        txt_no_data = findViewById(R.id.txt_message);
        relSearchProduct = findViewById(R.id.rel_enter_barcode);
        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        edtSearchProduct.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, "")});
        lin_search_barcode = findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);

        // Watcher for the first search box. With a preset supplier it filters the loaded product
        // rows in the adapter; otherwise it queries suppliers by the typed text and rebuilds the
        // supplier list.
        CommonFunctions.editTextWatcher(edtSearchProduct, s -> {
            try {
                if (checkStatus) {
                    if (supplierProductAdapter != null) {
                        CommonFunctions.isLogPrintValue("Search_130", CommonFunctions.checkString(s));
                        supplierProductAdapter.filter(CommonFunctions.checkString(s));
                    }

                    // With a preset supplier, an empty filter result hides the select-all box and
                    // shows the no-record message.
                    if (supplierProductAdapter != null && supplierProductAdapter.getItemCount() == 0) {
                        selectAllCheckBox_ID.setVisibility(View.GONE);
                        txt_no_data.setVisibility(View.VISIBLE);
                    } else {
                        txt_no_data.setVisibility(View.GONE);
                        selectAllCheckBox_ID.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Suppliers are queried here only for the count and queried again inside
                    // setSupplierAdapter for the rows.
                    if (supplierDatabaseHandler.getAllSuppliers(s).size() == 0) {
                        txt_no_data.setVisibility(View.VISIBLE);
                        recyclerProducts.setVisibility(View.GONE);
                    } else {
                        recyclerProducts.setVisibility(View.VISIBLE);
                        txt_no_data.setVisibility(View.GONE);
                        setSupplierAdapter(s);
                    }
                }
                // The message text is refreshed on every change as the no-record string followed
                // by the typed text, even while the view is hidden.
                txt_no_data.setText(String.format("%s %s", getString(R.string.str_noRecordFound), s));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        rel_enter_barcode_PO = findViewById(R.id.rel_enter_barcode_PO);
        edtSearchProduct_PO = findViewById(R.id.edtSearchProduct_PO);
        edtSearchProduct_PO.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct_PO, "")});
        lin_search_barcode_PO = findViewById(R.id.lin_search_barcode_PO);
        lin_search_barcode_PO.setOnClickListener(this);
        findViewById(R.id.img_close_PO).setOnClickListener(this);

        // Watcher for the purchase-order search box: each change stores the trimmed lower-case
        // text, drops the loaded rows and asks callProducts for offset 0, which loads only after a
        // supplier has been picked from the list.
        CommonFunctions.editTextWatcher(edtSearchProduct_PO, s -> {
            try {
                CommonFunctions.isLogPrintValue("FilterQuery_163", checkStatus + "____" + (supplierProductAdapter != null) + "___" + CommonFunctions.checkString(s));
                searchTxt = s.trim().toLowerCase(Locale.getDefault());
                // Emptying the list makes the next offset 0 and lets the page-size check in
                // callProducts pass.
                productList.clear();
                callProducts();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void intializeView() {
        txtSupplierName = findViewById(R.id.txt_add_open);
        imgAdd = findViewById(R.id.img_next);
        if (imgAdd != null) {
            imgAdd.setOnClickListener(this);
        }
        // Hidden until enableNextButton sees at least one stored selection.
        btnNext = findViewById(R.id.btn_next);
        btnNext.setVisibility(View.GONE);
        recyclerProducts = findViewById(R.id.recycler_products);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerProducts.setLayoutManager(linearLayoutManager);
        // Change animations are turned off so a row updated after a tick redraws without the
        // change crossfade.
        RecyclerView.ItemAnimator itemAnimator = recyclerProducts.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        txtSelectAll = findViewById(R.id.txt_select_all);
        txtSelectAll.setVisibility(View.GONE);
        txtErrorMessage = findViewById(R.id.txt_message);
        Intent intent = getIntent();
        if (intent != null) {
            // A supplier preset by the caller skips the supplier list. The first product page is
            // loaded in onResume and later pages by scroll paging.
            checkStatus = intent.getBooleanExtra("FROM_SUPPLIER", false);
            if (checkStatus) {
                supplierID = intent.getIntExtra("SupplierID", -1);
                // Selections are keyed to this supplier id, which is -1 if SupplierID was missing.
                grnDatabaseHandler = new GrnDatabaseHandler(this, supplierID);
                productList = new ArrayList<>();
                // A stub supplier carrying only the id, which is all the loaders,
                // addPurchaseOrderProduct and the Next button read from it.
                selectedSupplier = new GrnSupplier();
                selectedSupplier.setId(supplierID);
                scrollEventLister(linearLayoutManager);
            } else {
                // In supplier-list mode products load later once a supplier is picked.
                scrollEventLister(linearLayoutManager);
                setSupplierAdapter("");
            }
        }
        selectAllCheckBox_ID = findViewById(R.id.selectAllCheckBox_ID);
        // setChecked(false) in enableNextButton also lands here, so unticking the last product
        // while the box is checked runs deselectAll.
        selectAllCheckBox_ID.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectAll();
            } else {
                deselectAll();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks for the page at the current list size: offset 0 the first time, and
        // later only if the list holds a multiple of 20 rows.
        if (checkStatus) {
            callProducts(supplierID);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
                CommonFunctions.hideSoftKeyboard(this);
                finish();
                break;
            }
            case R.id.img_menu: {
                finish();
                break;
            }
            case R.id.img_menu_back_btn: {
                finish();
                break;
            }
            case R.id.img_next: {
                // The same icon toggles. With a supplier chosen it shows close_ic and clears the
                // choice; in list mode it opens SupplierListActivity for a result.
                if (!isSelectSupplierList()) {
                    removeSelectedSupplier();
                } else {
                    startActivityForResult(SupplierListActivity.getIntent(this), RESULT_SUPPLIER_SELECT);
                }
                break;
            }
            case R.id.btn_next: {
                // Only the supplier id and type are passed; the ticked products are not sent in
                // the intent but stay in the store written by GrnDatabaseHandler.
                startActivityForResult(GRNCartActivity.getIntent(this, 0, selectedSupplier.getId(), GRNCartActivity.TYPE_SUPPLIER), RESULT_CART);
                finish();
                break;
            }
            case R.id.lin_search_barcode_PO:
                lin_search_barcode_PO.setVisibility(View.GONE);
                rel_enter_barcode_PO.setVisibility(View.VISIBLE);
                edtSearchProduct_PO.requestFocus();
                CommonFunctions.showKeyboard(getApplicationContext(), edtSearchProduct_PO);
                break;
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                CommonFunctions.showKeyboard(getApplicationContext(), edtSearchProduct);
                break;
            case R.id.img_close_PO:
                CommonFunctions.hideSoftKeyboard(this);
                rel_enter_barcode_PO.setVisibility(View.GONE);
                lin_search_barcode_PO.setVisibility(View.VISIBLE);
                edtSearchProduct_PO.setText("");
                // Clearing searchTxt lets scroll paging, which skips loads while a search is set,
                // send requests again.
                searchTxt = "";
                break;
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(this);
                txtSelectAll.setVisibility(View.GONE);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                // In supplier-list mode the full, unfiltered supplier list is restored.
                if (!checkStatus)
                    setSupplierAdapter("");
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached from the supplier picker and also from setSupplierAdapter's row click, which
        // calls this method directly with an OK result.
        if (requestCode == RESULT_SUPPLIER_SELECT && resultCode == Activity.RESULT_OK) {
            txtSelectAll.setText(getResources().getString(R.string.txt_select_all));
            txtSelectAll.setBackgroundResource(R.drawable.edt_bg_grey_border);
            txtSelectAll.setTextColor(getResources().getColor(R.color.blue_color));
            // A new list and a null adapter make setAdapter build a fresh product adapter instead
            // of notifying the previous supplier's one.
            intializeList();
            // Leaving supplier-list mode lets callProducts and scroll paging load products.
            setGetSupplierDBDisable();
            selectedSupplier = (GrnSupplier) data.getSerializableExtra(BUNDLE_SUPPLIER_SELECTED_INFO);
            grnDatabaseHandler = new GrnDatabaseHandler(this, selectedSupplier.getId());
            if (selectedSupplier.getLegal_name() != null) {
                selectedSupplier.getLegal_name();
            }
            findViewById(R.id.txt_header).setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            findViewById(R.id.searchHeader_CardView_ID).setVisibility(View.GONE);
            findViewById(R.id.searchHeader_PO_CardView_ID).setVisibility(View.VISIBLE);
            // Selections stored earlier for this supplier are wiped, so the order starts empty.
            grnDatabaseHandler.deleteAllProduct(selectedSupplier.getId());
            supplierDataSet();
            if (productList != null) {
                productList.clear();
            }
            callProducts();
        } else if (requestCode == RESULT_CART && resultCode == Activity.RESULT_OK) {
            findViewById(R.id.txt_header).setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            findViewById(R.id.searchHeader_CardView_ID).setVisibility(View.VISIBLE);
            findViewById(R.id.searchHeader_PO_CardView_ID).setVisibility(View.GONE);
            intializeList();
            supplierDataSet();
            if (productList != null) {
                productList.clear();
            }
            callProducts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void callProducts() {
        if (!isSelectSupplierList()) {
            // load the next page only when the list is empty or the last page was full
            if (productList.size() == 0 || productList.size() % 20 == 0) {
                // A load still running is cancelled so a new request with the current search text
                // and offset replaces it.
                if (supplierProductLoaderCallbacks != null && supplierProductLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
                    supplierProductLoaderCallbacks.cancel(true);
                }
                // The offset is productList.size(). For example, 40 loaded rows ask for rows from
                // 40 onward, while 37 rows fail the check above and nothing is requested.
                supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, searchTxt, productList.size(), new HashMap<Integer, String>(), selectedSupplier.getId(), grnDatabaseHandler) {
                    @Override
                    protected void onResponse(List<SupplierProductList> supplierProductListArrayList) {
                        // With a search active, each response replaces the list instead of
                        // appending, so only one page of matches is shown.
                        if (CreatePurchaseOrderActivity.this.searchTxt.length() > 0) {
                            CreatePurchaseOrderActivity.this.productList.clear();
                        }
                        CreatePurchaseOrderActivity.this.productList.addAll(supplierProductListArrayList);
                        setAdapter();
                        if (CreatePurchaseOrderActivity.this.productList.size() == 0) {
                            txtErrorMessage.setVisibility(View.VISIBLE);
                        } else {
                            txtErrorMessage.setVisibility(View.GONE);
                            selectAllCheckBox_ID.setVisibility(View.VISIBLE);
                        }
                        // Clearing isLoading here reopens scroll paging once the rows are in.
                        setScrollEnable();

                        // isSelectAll compares the stored selection count with the loaded rows; 20
                        // stored for 20 rows, for example, styles txtSelectAll as deselect-all.
                        if (isSelectAll()) {
                            selectBtn();
                        } else {
                            deselectBtn();
                        }
                    }
                };
                supplierProductLoaderCallbacks.execute();
            }
        }
    }

    /**
     * Loader for preset-supplier mode: the same page rule and response handling as callProducts(),
     * but with no search text, no cancelling of an earlier load, and always appending.
     */
    private void callProducts(int supplierId) {
        if (productList.size() == 0 || productList.size() % 20 == 0) {
            supplierProductLoaderCallbacks = new SupplierProductLoaderCallbacks(supplierDatabaseHandler, "", productList.size(), new HashMap<Integer, String>(), supplierId, grnDatabaseHandler) {
                @Override
                protected void onResponse(List<SupplierProductList> supplierProductListArrayList) {
                    CreatePurchaseOrderActivity.this.productList.addAll(supplierProductListArrayList);
                    setAdapter();
                    if (CreatePurchaseOrderActivity.this.productList.size() == 0) {
                        txtErrorMessage.setVisibility(View.VISIBLE);
                    } else {
                        txtErrorMessage.setVisibility(View.GONE);
                        selectAllCheckBox_ID.setVisibility(View.VISIBLE);
                    }
                    setScrollEnable();

                    if (isSelectAll()) {
                        selectBtn();
                    } else {
                        deselectBtn();
                    }
                }
            };
            supplierProductLoaderCallbacks.execute();
        }

    }

    /**
     * Called before a supplier switch or a reload so the next setAdapter builds a new adapter over
     * the new list.
     */
    private void intializeList() {
        productList = new ArrayList<>();
        supplierProductAdapter = null;
    }

    /**
     * The first call builds the adapter over productList and attaches it; later calls pass the
     * same list to the adapter's notifyDataSetChanged.
     */
    private void setAdapter() {
        setSelectAllBtnVisibility();
        if (supplierProductAdapter == null) {
            supplierProductAdapter = new SupplierProductAdapter(productList, new HashMap<>(), 1, this) {
                @Override
                protected void onClickItem(int pos) {
                    // A row with no Grn is unselected, so a tap adds it; a row with a Grn is
                    // removed.
                    if (CreatePurchaseOrderActivity.this.productList.get(pos).getGrn() == null) {
                        addPurchaseOrderProduct(pos);
                    } else {
                        removePurchaseOrderProduct(pos);
                    }
                    if (isSelectAll()) {
                        selectBtn();
                    } else {
                        deselectBtn();
                    }
                    enableNextButton();
                }
            };
            recyclerProducts.setAdapter(supplierProductAdapter);
        } else {
            supplierProductAdapter.notifyDataSetChanged(productList);
        }
        enableNextButton();
    }

    private void addPurchaseOrderProduct(int pos) {
        // The Grn ties variant, product and supplier ids together. updateVariant stores it, and
        // setGrn marks the row so the adapter and later taps see it as selected.
        Grn grn = new Grn();
        grn.setVariantID(productList.get(pos).getVariants().getVariant_id());
        grn.setProductID(productList.get(pos).getProducts().getID());
        grn.setSupplierID(selectedSupplier.getId());

        productList.get(pos).setSupplierProductMap(true);
        productList.get(pos).setGrn(grn);
        grnDatabaseHandler.updateVariant(grn);
    }

    private void removePurchaseOrderProduct(int pos) {
        productList.get(pos).setSupplierProductMap(false);
        // The stored selection is removed by variant id and supplier id, both passed as strings.
        grnDatabaseHandler.inventoryRemoveID(String.valueOf(productList.get(pos).getVariants().getVariant_id()), String.valueOf(selectedSupplier.getId()));
        productList.get(pos).setGrn(null);
        // Only removal refreshes the list here. An add is shown through the full notify that
        // setAdapter or selectAll sends.
        supplierProductAdapter.notifyItemChange(pos, null);
    }

    private void supplierDataSet() {
        // Shows the supplier's full name and turns the add icon into a close icon, which onClick
        // then treats as clear-supplier.
        txtSupplierName.setText(selectedSupplier.getFull_name());
        imgAdd.setImageResource(R.drawable.close_ic);

    }

    private void enableNextButton() {
        // Visibility follows the stored selection count rather than the loaded rows, so selections
        // made during earlier loads still count.
        if (grnDatabaseHandler.getSelectedProducts().size() > 0) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
            // setChecked(false) fires the checkbox listener only if the box was checked, which
            // runs deselectAll. That call returns here with the box already unchecked, so it does
            // not repeat.
            selectAllCheckBox_ID.setChecked(false);
        }
    }

    private boolean isSelectAll() {
        // Stored count against loaded rows: for example, 15 stored with 20 loaded gives false.
        return grnDatabaseHandler.getSelectedProducts().size() == productList.size();
    }

    private void scrollEventLister(LinearLayoutManager mLayoutManager) {
        // The overrides report no last page, no page count and never loading, so the only guard
        // against repeat requests is isLoading, read through isScollEnable.
        recyclerProducts.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // With a supplier picked from the list, paging pauses first. With a search active
                // no load is sent, so paging stays off until another load response clears
                // isLoading.
                if (isScollEnable() && !isSelectSupplierList()) {
                    setScrollDisable();
                    if (searchTxt.isEmpty()) {
                        callProducts();
                    }
                } else if (isScollEnable() && checkStatus && selectedSupplier != null) {
                    setScrollDisable();
                    callProducts(supplierID);
                }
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
            public boolean isLoading() {
                return false;
            }
        });
    }


    /**
     * txtSelectAll is hidden in both branches; only the checkbox depends on whether any rows are
     * loaded.
     */
    private void setSelectAllBtnVisibility() {
        if (productList.size() == 0) {
            txtSelectAll.setVisibility(View.GONE);
            selectAllCheckBox_ID.setVisibility(View.GONE);
        } else {
            txtSelectAll.setVisibility(View.GONE);
            selectAllCheckBox_ID.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only rows without a Grn are added, so rows already ticked are not stored twice; one full
     * notify then redraws them all.
     */
    private void selectAll() {
        selectAllCheckBox_ID.setText(getResources().getString(R.string.txt_deselect_all));
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getGrn() == null) {
                addPurchaseOrderProduct(i);
            }
        }
        supplierProductAdapter.notifyDataSetChanged(productList);
        enableNextButton();
    }

    private void deselectAll() {
        selectAllCheckBox_ID.setText(getResources().getString(R.string.txt_select_all));
        // Selections are cleared in storage by supplier id, then each loaded row's Grn is dropped
        // to match.
        grnDatabaseHandler.deleteAllProduct(selectedSupplier.getId());
        for (int i = 0; i < productList.size(); i++) {
            productList.get(i).setGrn(null);
        }
        supplierProductAdapter.notifyDataSetChanged(productList);
        enableNextButton();
    }

    /**
     * deselectBtn and selectBtn only restyle txtSelectAll; the checkbox text is set in selectAll
     * and deselectAll.
     */
    private void deselectBtn() {
        txtSelectAll.setText(getResources().getString(R.string.txt_select_all));
        txtSelectAll.setBackgroundResource(R.drawable.edt_bg_grey_border);
        txtSelectAll.setTextColor(getResources().getColor(R.color.blue_color));
    }

    private void selectBtn() {
        txtSelectAll.setText(getResources().getString(R.string.txt_deselect_all));
        txtSelectAll.setBackgroundColor(getResources().getColor(R.color.blue_back));
        txtSelectAll.setTextColor(getResources().getColor(R.color.blue_color));
    }

    /**
     * setScrollDisable, setScrollEnable and isScollEnable wrap isLoading: true blocks paging,
     * false allows it.
     */
    private void setScrollDisable() {
        isLoading = true;
    }

    private void setScrollEnable() {
        isLoading = false;
    }

    /**
     * Setting isSupplierSelected to false means products are shown; true means the supplier list
     * is shown.
     */
    private void setGetSupplierDBDisable() {
        isSupplierSelected = false;
    }

    private void setGetSupplierDBEnable() {
        isSupplierSelected = true;
    }

    private boolean isScollEnable() {
        return !isLoading;
    }

    private boolean isSelectSupplierList() {
        return isSupplierSelected;
    }

    /**
     * Replaces whatever adapter the RecyclerView holds with a supplier list filtered by the given
     * text, which shadows the searchTxt field.
     */
    private void setSupplierAdapter(String searchTxt) {
        supplierListAdapter = new SupplierListAdapter(supplierDatabaseHandler.getAllSuppliers(searchTxt)) {
            @Override
            protected void onClickItem(int position) {
                // A tap leaves list mode and calls onActivityResult with an OK intent carrying the
                // tapped supplier, so choosing here and choosing in SupplierListActivity follow
                // one path.
                findViewById(R.id.searchHeader_CardView_ID).setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                setGetSupplierDBDisable();
                Intent intent = new Intent();
                intent.putExtra(BUNDLE_SUPPLIER_SELECTED_INFO, grnSupplierList.get(position));
                onActivityResult(RESULT_SUPPLIER_SELECT, Activity.RESULT_OK, intent);
            }

            @Override
            protected void onClickEdit(int position) {
                // Opens CreateSupplierActivity for the tapped supplier without asking for a
                // result.
                Intent intent = CreateSupplierActivity.getIntent(CreatePurchaseOrderActivity.this, grnSupplierList.get(position));
                startActivity(intent);
            }


        };
        recyclerProducts.setAdapter(supplierListAdapter);
        // An empty list puts the fixed no-supplier text in the shared message view.
        if (recyclerProducts.getAdapter().getItemCount() == 0) {
            txtErrorMessage.setVisibility(View.VISIBLE);
            txtErrorMessage.setText("No supplier found");
        }

    }

    @Override
    protected void onPause() {
        CommonFunctions.hideKeyboard(this, txtErrorMessage);
        super.onPause();
    }

    /**
     * Returns to supplier-list mode: it drops the supplier, hides the product controls, and
     * restores the add icon and placeholder text before rebuilding the full supplier list.
     * productList and the stored selections are left as they are.
     */
    private void removeSelectedSupplier() {
        selectedSupplier = null;
        txtErrorMessage.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        txtSelectAll.setVisibility(View.GONE);
        selectAllCheckBox_ID.setVisibility(View.GONE);
        imgAdd.setImageResource(R.drawable.ic_add_grn);
        txtSupplierName.setText("Select Supplier");
        setGetSupplierDBEnable();
        setSupplierAdapter("");
    }
}
