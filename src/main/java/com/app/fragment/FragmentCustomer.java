/*
 * Shows a list of customers read from a local database handler, in one of three modes that the
 * "section_number" argument sets in CHECK_STATUS: 0 loads getAllCustomerList, 1 the Udhaar list
 * and 2 the Advance list. onCreateView reads the mode and wires the views, and onResume calls
 * setData, which reloads the list and installs a new adapter. Each edit of the search text goes
 * through onOtpEntered, which queries by text and mode; empty text falls back to setData. The
 * filter control opens a sort dialog whose string result becomes a code for sort(int), which picks
 * a query and shows it through sortCustomerData. The static HomeFragment.checkBackStatus flag
 * makes the menu icon act as a back button and is reset on that click and in onDestroy.
 */
package com.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.CustomerListAdapter;
import com.app.customerpack.newPack.CustomerActivity;
import com.app.fragment.homePackage.HomeFragment;
import com.app.interfaces.OtpListenre;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.util.CommonFunctions;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OtpListenre so that onOtpEntered can serve as the text-change callback for the search
 * box.
 */
public class FragmentCustomer extends Fragment implements View.OnClickListener, OtpListenre {

    private RecyclerView recyclerView;

    private RelativeLayout relSearchProduct;

    private LinearLayout noCustomerFound;
    private LinearLayout recyclerViewLayoutList;
    private TextView totalCustomerCount;
    /**
     * Passed to the input filter on the search box together with the EditText itself.
     */
    private static final String textSearch = "";
    private EditText edtSearchProduct;

    private ProductDatabaseHandler productDatabaseHandler;
    private List<CustomerDetails> customerArrayListList;

    private Activity mActivity;
    private HomeActivity homeActivity;
    private ImageView img_horizontal_icon;

    private ProgressBar loader;
    private LinearLayout lin_search_barcode;
    private CustomerListAdapter customerListAdapter;

    /**
     * The sort codes that sort(int) switches on; the dialog returns one of them as a decimal
     * string.
     */
    public static final int CANCEL_SORT = 0;
    public static final int SORT_A_Z = 1;
    public static final int SORT_Z_A = 2;
    public static final int SORT_UDHAAR = 9;
    public static final int SORT_ADVACE = 10;
    /**
     * Handed to the sort dialog as the current selection; it starts at CANCEL_SORT.
     */
    public int SORT_TYPE = CANCEL_SORT;
    /**
     * The list mode: 0, 1 or 2 pick which database list setData, sort and search use; it is set
     * from the fragment arguments.
     */
    public int CHECK_STATUS = 0;

    /**
     * Stores the mode under "section_number", which onCreateView reads back into CHECK_STATUS.
     */
    public static FragmentCustomer newInstance(int sectionNumber) {
        FragmentCustomer fragment = new FragmentCustomer();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_customer_layout, container, false);
        mActivity = getActivity();
        // The host must be a HomeActivity; another host makes this cast throw ClassCastException.
        homeActivity = (HomeActivity) mActivity;
        if (getArguments() != null) {
            CHECK_STATUS = getArguments().getInt("section_number");
        }
        // The mode must be set before the views are wired, because later list loads read
        // CHECK_STATUS.
        mappedAllViews(view);
        return view;
    }


    private void mappedAllViews(View view) {
        try {
            // The database handler is created before any listener can run, since setData, sort and
            // search all query it.
            productDatabaseHandler = new ProductDatabaseHandler(getActivity());

            recyclerView = view.findViewById(R.id.customer_list_ID);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            lin_search_barcode = view.findViewById(R.id.lin_search_barcode);
            lin_search_barcode.setOnClickListener(this);

            relSearchProduct = view.findViewById(R.id.rel_enter_barcode);
            edtSearchProduct = view.findViewById(R.id.edtSearchProduct);
            edtSearchProduct.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, textSearch)});
            // Each change of the search text searches the list (onOtpEntered).
            CommonFunctions.editTextWatcher(edtSearchProduct, this::onOtpEntered);

            ImageView img_close = view.findViewById(R.id.img_close);
            img_close.setOnClickListener(this);


            img_horizontal_icon = view.findViewById(R.id.img_horizontal_icon);
            ImageView imgMenu = view.findViewById(R.id.img_menu);
            // When the home screen set the back flag, the menu icon shows a back arrow, and
            // onClick then navigates back instead of opening the drawer.
            if (HomeFragment.checkBackStatus == 1) {
                imgMenu.setScaleX(1);
                imgMenu.setImageResource(R.drawable.back_ic);
            }
            imgMenu.setOnClickListener(this);
            // The list starts empty so that the clear() at the start of setData has a list to act
            // on.
            customerArrayListList = new ArrayList<>();

            noCustomerFound = view.findViewById(R.id.noProductFound_LinearLayout_ID);
            recyclerViewLayoutList = view.findViewById(R.id.recyclerViewLayout);

            totalCustomerCount = view.findViewById(R.id.total_customer_count_TextView_ID);

            loader = view.findViewById(R.id.progressBar_cyclic);

            LinearLayout lin_filter = view.findViewById(R.id.lin_filter);
            lin_filter.setOnClickListener(this);

            // The add-customer button is hidden, and the second header item is shown and opens
            // CustomerActivity in onClick.
            view.findViewById(R.id.add_new_customer_ID).setVisibility(View.GONE);
            view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            view.findViewById(R.id.secondItem_RelativeLayout_ID).setVisibility(View.VISIBLE);
            view.findViewById(R.id.secondItem_RelativeLayout_ID).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means customers added in CustomerActivity appear when this
        // screen comes back into view.
        setData();
    }


    public void sort() {
        new GrnBottomSortDialog(SORT_TYPE, CHECK_STATUS, new Responce() {
            @Override
            public void responce(String res) {
                // A null result is ignored; any other result is parsed as one of the sort codes.
                if (res != null) {
                    sort(Integer.parseInt(res));
                }
            }
        }).show(homeActivity.getSupportFragmentManager(), "GRN Sort");
    }

    /**
     * Example: SORT_Z_A with CHECK_STATUS 1 calls getUdhaarCustomerSortDESC. A code that matches
     * no case does nothing.
     */
    public void sort(int sort) {
        switch (sort) {
            case CANCEL_SORT:
                setData();
                break;
            case SORT_A_Z:
                try {
                    if (CHECK_STATUS == 1) {
                        sortCustomerData(productDatabaseHandler.getUdhharCustomerSortASC());
                    } else if (CHECK_STATUS == 2) {
                        sortCustomerData(productDatabaseHandler.getAdvanceCustomerSortASC());
                    } else {
                        sortCustomerData(productDatabaseHandler.getCustomerSortASC());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SORT_Z_A:
                try {
                    if (CHECK_STATUS == 1) {
                        sortCustomerData(productDatabaseHandler.getUdhaarCustomerSortDESC());
                    } else if (CHECK_STATUS == 2) {
                        sortCustomerData(productDatabaseHandler.getAdvanceCustomerSortDESC());
                    } else {
                        sortCustomerData(productDatabaseHandler.getCustomerSortDESC());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // These two codes ignore CHECK_STATUS and always load the full Udhaar or Advance list.
            case SORT_UDHAAR:
                try {
                    sortCustomerData(productDatabaseHandler.getAllUdhaarCustomerList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SORT_ADVACE:
                try {
                    sortCustomerData(productDatabaseHandler.getAllAdvanceCustomerList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_search_barcode:
                // Opens the search bar: the search button and the horizontal icon hide, and focus
                // and the keyboard go to the text box.
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_horizontal_icon.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(homeActivity, edtSearchProduct);
                break;
            case R.id.img_search:
                CommonFunctions.shoKeyboardWithoutView(getActivity());
                break;
            // Closing the search restores the header, clears the text and reloads the unfiltered
            // list for the current mode.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(homeActivity);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                img_horizontal_icon.setVisibility(View.VISIBLE);
                setData();
                break;
            case R.id.img_header:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "customer_management")) {
                    Intent intent = new Intent(mActivity, CustomerActivity.class);
                    // The current search text is sent to CustomerActivity as "phnNumber", but only
                    // when the subscription check allows "customer_management".
                    intent.putExtra("phnNumber", edtSearchProduct.getText().toString());
                    startActivity(intent);
                }
                break;

            case R.id.img_menu:
                // Clearing the flag first means that later presses open the drawer.
                if (HomeFragment.checkBackStatus == 1) {
                    HomeFragment.checkBackStatus = 0;
                    homeActivity.changeFrameCallback(12, 1);
                } else {
                    homeActivity.drawerMenu();
                }
                break;
            case R.id.lin_filter:
                sort();
                break;
            case R.id.secondItem_RelativeLayout_ID:
                // Both network availability and the subscription check must pass before
                // CustomerActivity opens.
                if (CommonFunctions.isInternetAvailable(mActivity) && CommonFunctions.getSubscriptionPermission(mActivity, "customer_management")) {
                    startActivity(new Intent(mActivity, CustomerActivity.class));
                }
                break;
        }
    }

    /**
     * Replaces the list with a fresh query for the mode. Example: CHECK_STATUS 2 loads
     * getAllAdvanceCustomerList. A mode outside 0 to 2 leaves the cleared list, which shows the
     * empty view.
     */
    private void setData() {
        try {
            customerArrayListList.clear();
            switch (CHECK_STATUS) {
                case 0:
                    customerArrayListList = productDatabaseHandler.getAllCustomerList();
                    break;
                case 1:
                    customerArrayListList = productDatabaseHandler.getAllUdhaarCustomerList();
                    break;
                case 2:
                    customerArrayListList = productDatabaseHandler.getAllAdvanceCustomerList();
                    break;
            }

            // An empty result shows the empty view and keeps the previous adapter in the
            // RecyclerView.
            if (customerArrayListList.size() == 0) {
                noCustomerFound.setVisibility(View.VISIBLE);
                recyclerViewLayoutList.setVisibility(View.GONE);
            } else if (customerArrayListList != null) {
                // A new adapter is built on every load, so the search in onOtpEntered filters the
                // latest one.
                customerListAdapter = new CustomerListAdapter(customerArrayListList);
                recyclerView.setAdapter(customerListAdapter);

                loader.setVisibility(View.GONE);
                noCustomerFound.setVisibility(View.GONE);
                recyclerViewLayoutList.setVisibility(View.VISIBLE);

                try {
                    // The analytics total always counts the full customer list, whatever mode is
                    // shown, and a failure here is logged without affecting the list already
                    // shown.
                    MixpanelAPI mixpanelAPI = MixpanelAPI.getInstance(mActivity, "YOUR_MIXPANEL_TOKEN");
                    mixpanelAPI.getPeople().identify(SharedPref.getUser(mActivity).getStore_id());
                    mixpanelAPI.getPeople().set("TotalCustomers", productDatabaseHandler.getAllCustomerList().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    /**
     * The parameter shadows the field, so the stored list is left unchanged, and only the adapter
     * shows the sorted order.
     */
    private void sortCustomerData(List<CustomerDetails> customerArrayListList) {
        try {
            // The loader is hidden again only when the list has entries; an empty result leaves it
            // visible.
            loader.setVisibility(View.VISIBLE);
            if (customerArrayListList.size() == 0) {
                noCustomerFound.setVisibility(View.VISIBLE);
                recyclerViewLayoutList.setVisibility(View.GONE);
            } else if (customerArrayListList != null) {
                this.customerListAdapter = new CustomerListAdapter(customerArrayListList);
                recyclerView.setAdapter(customerListAdapter);

                loader.setVisibility(View.GONE);
                noCustomerFound.setVisibility(View.GONE);
                recyclerViewLayoutList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    @Override
    public void onOtpEntered(String str) {
        try {
            if (str.length() > 0) {
                List<CustomerDetails> customerArrayListList = productDatabaseHandler.getSearchCustomer(str, CHECK_STATUS);
                if (customerArrayListList.size() == 0) {
                    noCustomerFound.setVisibility(View.VISIBLE);
                    recyclerViewLayoutList.setVisibility(View.GONE);
                } else {
                    customerListAdapter.filterData(customerArrayListList);
                    noCustomerFound.setVisibility(View.GONE);
                    recyclerViewLayoutList.setVisibility(View.VISIBLE);
                }

                totalCustomerCount.setVisibility(View.GONE);
                // The count text is the label, a colon and the number of matches, for example the
                // label followed by ": 3".
                totalCustomerCount.setText(String.format("%s: %s", getResources().getString(R.string.str_total_), customerArrayListList.size() + ""));
            } else {
                setData();
            }
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the shared flag means the next customer screen opens with the drawer menu, not
        // the back arrow.
        HomeFragment.checkBackStatus = 0;
    }
}
