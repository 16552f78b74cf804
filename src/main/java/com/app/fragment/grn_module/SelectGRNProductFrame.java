/*
 * Hosts a three-tab ViewPager (list, barcode, camera) for picking products, backed by
 * GrnDatabaseHandler. Search edits and sort choices both call setGRNAdapter. That method cancels
 * any running GrnLoaderCallbacks task, starts a new one with the query, a row limit, a selection
 * mode and SORT_TYPE, and hands the rows to whichever child tab is current through its notifyList.
 * Changing tabs recolours the tab icons, opens or closes barcode entry, and then calls
 * onViewVisible on the current child. The bottom button opens GRNCartActivity with request code
 * 134. An OK result re-styles that button and refreshes the current tab.
 */
package com.app.fragment.grn_module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.app.fragment.grn_module.adapter.SelectGRNViewPagerAdapter;
import com.app.fragment.grn_module.purchase.PurchaseOrderBarcodeFrame;
import com.app.fragment.grn_module.purchase.PurchaseOrderListFrame;
import com.app.fragment.grn_module.purchase.adapter.PurchaseOrderBarcodeScanFrame;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.join.InventoryProductList;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.thread.GrnLoaderCallbacks;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class SelectGRNProductFrame extends Fragment implements View.OnClickListener {

    /**
     * Loader mode used when the current tab is not the list tab and the search box is blank. Every
     * other case uses TYPE_ALL_PRODUCT.
     */
    final int TYPE_SELECTED_PRODUCT = 1;
    final int TYPE_ALL_PRODUCT = 2;
    ViewPager viewPager;
    GrnDatabaseHandler productDatabaseHandler;
    SelectGRNViewPagerAdapter selectGRNViewPagerAdapter;
    ConstraintLayout constraint_view;
    LinearLayout lin_no_product;
    private TextView txt_add_new_product;
    private ImageView img_next_btn;
    private TabLayout tab_layout;

    LinearLayout lin_btn;
    /**
     * Sort code passed to every loader. It is reset to 0 (CANCEL_SORT) in onCreateView and changed
     * only by sort(int).
     */
    public int SORT_TYPE = 0;
    public static final int SORT_A_Z = 1;
    public static final int SORT_Z_A = 2;
    public static final int WITH_DISCOUNT = 3;
    public static final int WITHOUT_DISCOUNT = 4;
    public static final int PRICE_LOW_TO_HIGH = 5;
    public static final int PRICE_HIGH_TO_LOW = 6;
    public static final int CANCEL_SORT = 0;
    /**
     * sort(int) has no case for these two codes, so passing either leaves SORT_TYPE as it was but
     * still reloads.
     */
    public static final int SORT_UDHAAR = 9;
    public static final int SORT_ADVACE = 10;

    LinearLayoutManager linearLayoutManager;


    public SelectGRNProductFrame() {

    }

    GrnLoaderCallbacks productLoaderCallbacks;
    boolean isPlay;
    int GRN_SELECT_TYPE;

    /**
     * In the code shown, these paging fields are only written by resetData. setGRNAdapter takes
     * its own OFFSET parameter, which shadows this field.
     */
    int OFFSET;
    boolean loading;


    int lastVisibleItem;
    int totalItemCount;
    /**
     * Child manager captured in onCreateView. getcurrentFragment falls back to it when the
     * fragment is no longer added to an activity.
     */
    FragmentManager childFragMang;
    private EditText edtSearchProduct;
    private LinearLayout lin_search_barcode;
    LinearLayout lin_progress, bottomButton;
    TextView txt_no_data, btnProductListing;

    RelativeLayout rel_enter_barcode;
    ImageView img_close;
    boolean chkFirstTime;
    private View rootView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.grn_product_activity, container, false);

        // The host activity's launch intent supplies BUNDLE_GRN_TYPE. It defaults to 0 when
        // absent.
        Intent intent = getActivity().getIntent();
        productDatabaseHandler = new GrnDatabaseHandler(getActivity(), 0);
        childFragMang = getChildFragmentManager();

        SORT_TYPE = 0;

        viewPager = rootView.findViewById(R.id.tab_grn_view_pager);
        txt_add_new_product = rootView.findViewById(R.id.txt_add_new_product);
        img_next_btn = rootView.findViewById(R.id.img_next_btn);
        // Only the value 0 lets the bottom button open the cart.
        GRN_SELECT_TYPE = intent.getIntExtra("BUNDLE_GRN_TYPE", 0);
        tab_layout = rootView.findViewById(R.id.tab_layout);
        constraint_view = rootView.findViewById(R.id.constraint_view);
        lin_no_product = rootView.findViewById(R.id.lin_no_product);
        chkFirstTime = false;

        rel_enter_barcode = rootView.findViewById(R.id.rel_enter_barcode);
        img_close = rootView.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        lin_search_barcode = rootView.findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);

        rootView.findViewById(R.id.img_back).setOnClickListener(this);
        bottomButton = rootView.findViewById(R.id.lin_add_new);
        bottomButton.setOnClickListener(this);

        rootView.findViewById(R.id.lin_filter).setOnClickListener(this);

        edtSearchProduct = rootView.findViewById(R.id.edtSearchProduct);
        edtSearchProduct.setHint(getString(R.string.str_search_product_name));

        lin_progress = rootView.findViewById(R.id.lin_progress);
        txt_no_data = rootView.findViewById(R.id.txt_no_data);
        lin_btn = rootView.findViewById(R.id.lin_btn);
        btnProductListing = rootView.findViewById(R.id.txt_product_listing);
        // The picker scans in its camera tab; the layout's camera link is the wastage screen's.
        rootView.findViewById(R.id.txt_phone_camera).setVisibility(View.GONE);

        // Both branches reload from offset 0. A non-empty query also shows the spinner and hides
        // the no-data text, and the loader's response hides the spinner again.
        CommonFunctions.editTextWatcher(edtSearchProduct, s -> {
            if (s.length() == 0) {
                lin_progress.setVisibility(View.GONE);
                setGRNAdapter(true, getcurrentFragment(), 0);
            } else {
                txt_no_data.setVisibility(View.GONE);
                lin_progress.setVisibility(View.VISIBLE);
                setGRNAdapter(true, getcurrentFragment(), 0);
            }

        });

        // The adapter and tabs must exist before setClickable runs, and both must be set up before
        // the view is returned.
        setViewAdapter();
        setClickable();

        return rootView;
    }

    private void setViewAdapter() {


        // The pages are registered with the child fragment manager, which is where
        // getcurrentFragment looks them up by the pager's switcher tag.
        selectGRNViewPagerAdapter = new SelectGRNViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(selectGRNViewPagerAdapter);
        tab_layout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // If barcode tab
                if (position == 1) {
                    tab_layout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.greenish), PorterDuff.Mode.SRC_IN);
                    tab_layout.getTabAt(0).getIcon()
                            .setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
                    tab_layout.getTabAt(2).getIcon()
                            .setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
                    onClick(lin_search_barcode);
                    img_close.setVisibility(View.GONE);

                } else if (position == 0) {
                    tab_layout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.greenish), PorterDuff.Mode.SRC_IN);
                    tab_layout.getTabAt(1).getIcon()
                            .setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
                    tab_layout.getTabAt(2).getIcon()
                            .setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
                    img_close.setVisibility(View.VISIBLE);
                    onClick(img_close);
                } else {
                    tab_layout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.greenish), PorterDuff.Mode.SRC_IN);
                    tab_layout.getTabAt(1).getIcon()
                            .setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
                    tab_layout.getTabAt(0).getIcon()
                            .setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
                    img_close.setVisibility(View.VISIBLE);
                    onClick(img_close);
                }
                // Runs after the icon and search state change, so the newly selected child
                // refreshes against the cleared search.
                onCallFragmentVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Icons are set only after setupWithViewPager has created the tabs from the adapter. Tab 0
        // starts tinted because the pager opens on page 0 and onPageSelected is not called for
        // that first page.
        tab_layout.getTabAt(0).setIcon(R.drawable.ic_billing_list);
        tab_layout.getTabAt(1).setIcon(R.drawable.img_barcode);
        tab_layout.getTabAt(2).setIcon(R.drawable.ic_billing_camera);
        tab_layout.getTabAt(0).getIcon().setColorFilter(getResources().getColor(R.color.greenish), PorterDuff.Mode.SRC_IN);
        tab_layout.getTabAt(1).getIcon().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
        tab_layout.getTabAt(2).getIcon().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Does nothing when the current page's fragment has not been created yet, which makes
     * getcurrentFragment return null.
     */
    private void onCallFragmentVisible() {
        if (getcurrentFragment() != null) {
            if (getcurrentFragment() instanceof PurchaseOrderListFrame) {
                ((PurchaseOrderListFrame) getcurrentFragment()).onViewVisible();
            } else if (getcurrentFragment() instanceof PurchaseOrderBarcodeFrame) {
                ((PurchaseOrderBarcodeFrame) getcurrentFragment()).onViewVisible();
            } else if (getcurrentFragment() instanceof PurchaseOrderBarcodeScanFrame) {
                ((PurchaseOrderBarcodeScanFrame) getcurrentFragment()).onViewVisible();
            }
        }
    }

    /**
     * finalCount is a cumulative row limit: OFFSET 0 asks for 20 rows and OFFSET 20 asks for 40.
     * Only a task that is still RUNNING is cancelled before the new one starts; a PENDING task is
     * left alone.
     */
    public void setGRNAdapter(boolean searchFilterEnable, Fragment fmGrnFragment, int OFFSET) {

        int finalCount = OFFSET + 20;
        if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING)
            productLoaderCallbacks.cancel(true);
        // The trimmed text chooses the mode, but the raw text is sent as the query. For example,
        // the barcode tab with an empty box gives mode 1 (selected only). The list tab, or any tab
        // with a non-blank query, gives mode 2.
        productLoaderCallbacks = new GrnLoaderCallbacks(productDatabaseHandler, edtSearchProduct.getText().toString(), finalCount,
                (!(fmGrnFragment instanceof PurchaseOrderListFrame) && edtSearchProduct.getText().toString().trim().length() == 0) ? TYPE_SELECTED_PRODUCT : TYPE_ALL_PRODUCT, SORT_TYPE) {
            @Override
            protected void onResponse(List<InventoryProductList> inventoryProductLists) {
                try {
                    lin_progress.setVisibility(View.GONE);

                    // The empty state shows only for the list tab, zero rows and the first page
                    // (limit 20). In that case txtTabItemNumber appears and the bottom card hides.
                    // An empty result at limit 40 still shows the card.
                    if (viewPager.getCurrentItem() == 0 && inventoryProductLists.size() == 0 && finalCount == 20) {
                        rootView.findViewById(R.id.txtTabItemNumber).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.cardviewlaoyoutBottom).setVisibility(View.GONE);

                    } else {
                        rootView.findViewById(R.id.txtTabItemNumber).setVisibility(View.GONE);
                        rootView.findViewById(R.id.cardviewlaoyoutBottom).setVisibility(View.VISIBLE);

                    }

                    // Rows go to the tab that is current when the response arrives, not to
                    // fmGrnFragment, which only chose the mode. If the tab changed during the
                    // load, the new tab receives them.
                    if (getcurrentFragment() instanceof PurchaseOrderListFrame)
                        ((PurchaseOrderListFrame) getcurrentFragment()).notifyList(inventoryProductLists, searchFilterEnable);
                    else if (getcurrentFragment() instanceof PurchaseOrderBarcodeFrame)
                        ((PurchaseOrderBarcodeFrame) getcurrentFragment()).notifyList(inventoryProductLists, searchFilterEnable);
                    else if (getcurrentFragment() instanceof PurchaseOrderBarcodeScanFrame)
                        ((PurchaseOrderBarcodeScanFrame) getcurrentFragment()).notifyList(inventoryProductLists, searchFilterEnable);
                } catch (Exception e) {
                    // Any failure while updating views or delivering rows is printed and
                    // swallowed, so the spinner may stay in whatever state it reached.
                    e.printStackTrace();
                }
            }
        };
        productLoaderCallbacks.execute();
    }


    @Override
    public void onClick(View v) {
        // img_close and lin_search_barcode are also called directly from onPageSelected with those
        // views, not only by taps.
        switch (v.getId()) {
            case R.id.close_button:
                // PRODUCTLISTSIZE is a shared static in ConfigConstants, so resetting it here
                // affects every reader of that field.
                ConfigConstants.PRODUCTLISTSIZE = 0;
                enableAdd(v.getId());
                break;

            case R.id.img_back:
                getActivity().finish();
                break;

            case R.id.ivActionBar:
                getActivity().finish();
                break;
            case R.id.txt_product_listing:
                ConfigConstants.PRODUCTLISTSIZE = 0;
                enableAdd(v.getId());
                break;

            // enableAdd has no branch for this id, so only the shared count is reset.
            case R.id.txt_phone_camera:
                ConfigConstants.PRODUCTLISTSIZE = 0;
                enableAdd(v.getId());
                break;

            case R.id.rel_search:
                lin_progress.setVisibility(View.GONE);
                resetData();
                break;
            // Shows the barcode entry row and empties the search box, which lets the text watcher
            // reload the list.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(getActivity());
                lin_progress.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
                rel_enter_barcode.setVisibility(View.VISIBLE);
                edtSearchProduct.setText("");
                break;
            case R.id.lin_add_new:
                // The cart opens only when GRN_SELECT_TYPE is 0 and the database reports selected
                // products. Otherwise a toast is shown, or nothing happens for other types.
                // Request code 134 is matched in onActivityResult.
                if (GRN_SELECT_TYPE == 0) {

                    if (productDatabaseHandler.getTotalCountSelectedProducts()) {

                        startActivityForResult(new Intent(getActivity(), GRNCartActivity.class), 134);
                    } else {
                        CommonFunctions.toastLong(getActivity(), "No products selected");
                    }
                }
                break;
            case R.id.lin_filter:
                sort();
                break;
            // Same reset as img_close, but it also focuses the box and raises the keyboard so a
            // code can be typed or scanned straight away.
            case R.id.lin_search_barcode:
                lin_progress.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
                rel_enter_barcode.setVisibility(View.VISIBLE);
                edtSearchProduct.setText("");
                edtSearchProduct.requestFocus();
                CommonFunctions.showKeyboard(getActivity(), edtSearchProduct);


                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // After the cart returns OK, the button style is recomputed from the database and the
        // current tab is told it is visible again. super runs for every result, including ones
        // handled here.
        if (requestCode == 134 && resultCode == Activity.RESULT_OK) {
            setClickable();
            onCallFragmentVisible();

        }


        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Looks up the current page by the tag "android:switcher:<pager id>:<position>". When the
     * fragment is detached it uses the manager captured in onCreateView instead of asking for a
     * new one.
     */
    private Fragment getcurrentFragment() {
        if (getActivity() != null && isAdded())
            return getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_grn_view_pager + ":" + viewPager.getCurrentItem());
        else
            return childFragMang.findFragmentByTag("android:switcher:" + R.id.tab_grn_view_pager + ":" + viewPager.getCurrentItem());
    }

    /**
     * Only clears the paging counters and the shared list size; it does not start a load.
     */
    private void resetData() {
        OFFSET = 0;
        loading = true;
        ConfigConstants.PRODUCTLISTSIZE = 0;
        totalItemCount = 0;
        lastVisibleItem = 0;
    }

    /**
     * Only close_button and txt_product_listing hide the listing button and reset paging. Any
     * other id leaves everything unchanged.
     */
    private void enableAdd(int vId) {

        if (vId == R.id.close_button) {
            btnProductListing.setVisibility(View.GONE);
            resetData();
        } else if (vId == R.id.txt_product_listing) {
            btnProductListing.setVisibility(View.GONE);
            resetData();
        }
    }

    public void sort() {
        // The dialog is seeded with the current SORT_TYPE and shown under this fragment's child
        // manager with the tag "GRN Sort".
        DialogFragment fm = new GrnBottomSortDialog(SORT_TYPE);
        fm.show(getChildFragmentManager(), "GRN Sort");
    }

    /**
     * Codes without a case leave SORT_TYPE unchanged. Every call then reloads from offset 0, for
     * example sort(5) sets price low-to-high and asks for 20 rows.
     */
    public void sort(int position) {
        switch (position) {
            case CANCEL_SORT:
                SORT_TYPE = CANCEL_SORT;

                break;
            case SORT_A_Z:
                SORT_TYPE = SORT_A_Z;

                break;
            case SORT_Z_A:
                SORT_TYPE = SORT_Z_A;

                break;
            case WITH_DISCOUNT:
                SORT_TYPE = WITH_DISCOUNT;

                break;
            case WITHOUT_DISCOUNT:
                SORT_TYPE = WITHOUT_DISCOUNT;

                break;
            case PRICE_LOW_TO_HIGH:
                SORT_TYPE = PRICE_LOW_TO_HIGH;

                break;
            case PRICE_HIGH_TO_LOW:
                SORT_TYPE = PRICE_HIGH_TO_LOW;

                break;
        }
        setGRNAdapter(true, getcurrentFragment(), 0);

    }

    // Styles the bottom button as enabled or disabled depending on whether any products are selected.
    public void setClickable() {
        txt_add_new_product.setTextColor(getResources().getColor(R.color.white));
        img_next_btn.setImageResource(R.drawable.ic_add_new);
        // Runs when the view is created and after the cart returns OK, so the background always
        // reflects the selection stored in the database at that moment.
        if (!productDatabaseHandler.getTotalCountSelectedProducts()) {
            bottomButton.setBackgroundResource(R.drawable.round_btn_orange_disable);
        } else {
            bottomButton.setBackgroundResource(R.drawable.round_btn_orange);
        }
    }
}
