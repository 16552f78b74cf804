/*
 * Shows a bottom sheet where the user picks one sort or filter option for a product list, and
 * stores that choice as public boolean flags on the hosting activity. setupDialog inflates the
 * layout, lets mapView bind each option view to sortBy or filetrBy with a fixed index, and
 * highlights whichever option the host's flags already mark as active. After a tap, sortBy or
 * filetrBy rewrites the flags and then asks the host, or the FragmentProducts nested inside
 * HomeActivity's ProductsFragment, to refresh through callSortBy or filter(). Two kinds of host
 * are handled: BaseProductActivity subclasses (HomeActivity, ProductListSearch) and
 * ProductSearchActivity, each with its own set of flags.
 */
package com.app.sortandfilter;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.app.fragment.FragmentProducts;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.fragment.product_add.ProductSearchActivity;
import com.app.pogo91.BaseProductActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.ProductListSearch;
import com.app.pogo91.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomDialogFilterSortFragment extends BottomSheetDialogFragment
{
    /**
     * Option views kept as fields because setupDialog recolors, relabels or hides them after
     * mapView has looked them up; they are null until mapView runs.
     */
    private TextView txtPWS, txtPWOS, txtZTA, txtATZ;
    private TextView txtPWOD, txtPWD;
    private TextView txt_unpublished, txt_price_low, txt_price_high;
    /**
     * Value of the "from" argument; mapView hides the filter group when it equals "SORT" ignoring
     * case, and hides the clear-filter view otherwise.
     */
    private String type;

    public BottomDialogFilterSortFragment() {
        // Required empty public constructor
    }

    /**
     * Dismisses the fragment once the sheet is dragged to the hidden state, so a swipe down closes
     * it the same way the close button does.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback()
    {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState)
        {
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
            {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset)
        {

        }
    };

    /**
     * Builds the sheet content, wires the option views, attaches the hide callback and then paints
     * the currently active sort and filter options with the highlight color.
     */
    @Override
    public void setupDialog(final Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);

        View contentView = View
                .inflate(getContext(), R.layout.dialog_sheet_sortfilter_content, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        // The arguments must be non-null and hold "from"; a missing value leaves type null, and
        // mapView's equalsIgnoreCase call on it would throw.
        type = getArguments().getString("from");


        // Must run before the highlighting below, because it assigns every option field that those
        // blocks recolor.
        mapView(contentView);

        contentView.findViewById(R.id.closeSort_TextView_ID)
                .setOnClickListener(v -> dialog.dismiss());
        // After setContentView the content view's parent is the sheet container, and its
        // CoordinatorLayout params carry the BottomSheetBehavior that the hide callback is
        // registered on.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior)
        {
            ((BottomSheetBehavior) behavior)
                    .addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }


        // Highlights the active sort option; SORT_A_Z wins the else-if chain when both sort flags
        // are set.
        if (getActivity() instanceof HomeActivity
                || getActivity() instanceof ProductListSearch)
        {
            BaseProductActivity mA = (BaseProductActivity) getActivity();
            if (mA.SORT_A_Z)
            {
                txtATZ.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtATZ.setTextColor(0xffffffff);
            } else if (mA.SORT_Z_A)
            {
                txtZTA.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtZTA.setTextColor(0xffffffff);
            }
        } else if (getActivity() instanceof ProductSearchActivity)
        {
            ProductSearchActivity mA = (ProductSearchActivity) getActivity();
            if (mA.SORT_A_Z)
            {
                txtATZ.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtATZ.setTextColor(0xffffffff);
            } else if (mA.SORT_Z_A)
            {
                txtZTA.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtZTA.setTextColor(0xffffffff);
            }
        }

        // Highlights the active filter. Only the first true flag in this chain is painted, which
        // matches filetrBy's rule of setting one flag per tap.
        if (getActivity() instanceof HomeActivity
                || getActivity() instanceof ProductListSearch)
        {
            BaseProductActivity mA = (BaseProductActivity) getActivity();
            if (mA.FILTER_WITH_STOCK)
            {
                txtPWS.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtPWS.setTextColor(getResources().getColor(R.color.white));
            } else if (mA.FILTER_WITHOUT_STOCK)
            {
                txtPWOS.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtPWOS.setTextColor(getResources().getColor(R.color.white));
            } else if (mA.FILTER_WITH_DISCOUNT)
            {
                txtPWD.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtPWD.setTextColor(getResources().getColor(R.color.white));
            } else if (mA.FILTER_WITHOUT_DISCOUNT)
            {
                txtPWOD.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtPWOD.setTextColor(getResources().getColor(R.color.white));
            } else if (mA.FILTER_WITH_UNPUBLISHED)
            {
                txt_unpublished.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txt_unpublished.setTextColor(0xffffffff);
            } else if (mA.FILTER_WITH_LOW_TO_HIGH)
            {
                txt_price_high.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txt_price_high.setTextColor(0xffffffff);
            } else if (mA.FILTER_WITH_HIGH_TO_LOW)
            {
                txt_price_low.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txt_price_low.setTextColor(0xffffffff);
            }

            // Sort highlights are applied again after the filter ones. A tap in this sheet sets
            // either one sort flag or one filter flag, so at most one option in the sheet ends up
            // painted.
            if (mA.SORT_A_Z)
            {
                txtATZ.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtATZ.setTextColor(0xffffffff);
            }

            if (mA.SORT_Z_A)
            {
                txtZTA.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtZTA.setTextColor(0xffffffff);
            }
        } else if (getActivity() instanceof ProductSearchActivity)
        {
            // ProductSearchActivity reuses the two stock views as "Already Added" and "Newly
            // Added" options, which filetrBy indices 1 and 2 map to, and hides the discount views
            // that it has no flags for.
            ProductSearchActivity mA = (ProductSearchActivity) getActivity();
            txtPWS.setText("Already Added");
            txtPWOS.setText("Newly Added");
            if (mA.FILTER_ALREADY_ADDED)
            {
                txtPWS.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtPWS.setTextColor(getResources().getColor(R.color.white));
            } else if (mA.FILTER_NEWLY_ADDED)
            {
                txtPWOS.setBackgroundColor(getResources().getColor(R.color.greenishNew));
                txtPWOS.setTextColor(getResources().getColor(R.color.white));
            }
            txtPWOD.setVisibility(View.GONE);
            txtPWD.setVisibility(View.GONE);

        }
    }

    /**
     * Applies a sort choice by index (1 A–Z, 2 Z–A, 5 clear) and then refreshes the host. Indices
     * 3 and 4 change no flags, but they still reach the refresh below.
     */
    private void sortBy(int index)
    {

        switch (index)
        {
            // For BaseProductActivity hosts every filter flag is cleared along with the other sort
            // flag, so a sort replaces any active filter. For ProductSearchActivity only the sort
            // flags change, and its added-filters are left as they were.
            case 1:
                Fragment frag = getChildFragmentManager().findFragmentById(R.id.frame);
                if (getActivity() instanceof HomeActivity
                        || (getActivity() instanceof HomeActivity && frag != null && frag instanceof FragmentProducts)
                        || getActivity() instanceof ProductListSearch)
                {
                    BaseProductActivity mA = (BaseProductActivity) getActivity();
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = true;
                } else if (getActivity() instanceof ProductSearchActivity)
                {
                    ProductSearchActivity mA = (ProductSearchActivity) getActivity();
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = true;
                }
                break;
            case 2:
                if (getActivity() instanceof HomeActivity
                        || getActivity() instanceof ProductListSearch)
                {
                    BaseProductActivity mA = (BaseProductActivity) getActivity();
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    mA.SORT_Z_A = true;
                    mA.SORT_A_Z = false;

                } else if (getActivity() instanceof ProductSearchActivity)
                {
                    ProductSearchActivity mA = (ProductSearchActivity) getActivity();
                    mA.SORT_Z_A = true;
                    mA.SORT_A_Z = false;
                }
                break;
            case 3:
                break;
            case 4:
                break;
            // Clear: resets every sort and filter flag that the host's type has, so the next
            // refresh shows the list unsorted and unfiltered.
            case 5:
                if (getActivity() instanceof HomeActivity
                        || getActivity() instanceof ProductListSearch)
                {
                    BaseProductActivity mA = (BaseProductActivity) getActivity();
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                } else if (getActivity() instanceof ProductSearchActivity)
                {
                    ProductSearchActivity mA = (ProductSearchActivity) getActivity();
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    mA.FILTER_ALREADY_ADDED = false;
                    mA.FILTER_NEWLY_ADDED = false;
                }
                break;
        }


        // Looks up the fragment in the activity's container. For HomeActivity the product list is
        // the child at R.id.frame inside ProductsFragment. If the container holds any other
        // fragment, nothing is refreshed.
        Fragment ab = getFragmentManager().findFragmentById(R.id.frame_container);
        if (getActivity() instanceof HomeActivity && ab instanceof ProductsFragment)
        {
            ProductsFragment con = (ProductsFragment) ab;
            Fragment fragment = con.getChildFragmentManager().findFragmentById(R.id.frame);
            ((FragmentProducts) fragment).callSortBy();
        } else if (getActivity() instanceof ProductListSearch)
        {
            ((ProductListSearch) getActivity()).callSortBy();
        } else if (getActivity() instanceof ProductSearchActivity)
        {
            ((ProductSearchActivity) getActivity()).callSortBy();
        }
    }

    /**
     * Applies a filter choice by index. For BaseProductActivity hosts each index from 1 to 8
     * except 5 sets exactly one flag true and all others false, sort flags included; 5 clears all.
     * For example, tapping txtPWD sends 3, which leaves only FILTER_WITH_DISCOUNT true.
     */
    private void filetrBy(int index)
    {
        if (getActivity() instanceof BaseProductActivity)
        {
            BaseProductActivity mA = (BaseProductActivity) getActivity();
            switch (index)
            {
                case 8:
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = true;
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    break;
                case 7:
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = true;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    break;
                case 6:
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITH_UNPUBLISHED = true;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    break;
                case 5:
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    break;
                case 4:
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = true;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    break;
                case 3:
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = true;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    break;
                case 2:
                    mA.FILTER_WITH_STOCK = false;
                    mA.FILTER_WITHOUT_STOCK = true;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;

                    break;
                case 1:
                    mA.FILTER_WITH_STOCK = true;
                    mA.FILTER_WITHOUT_STOCK = false;
                    mA.FILTER_WITH_DISCOUNT = false;
                    mA.FILTER_WITHOUT_DISCOUNT = false;
                    mA.FILTER_WITH_UNPUBLISHED = false;
                    mA.FILTER_WITH_LOW_TO_HIGH = false;
                    mA.FILTER_WITH_HIGH_TO_LOW = false;
                    mA.SORT_Z_A = false;
                    mA.SORT_A_Z = false;
                    break;
            }

            // Same refresh path as in sortBy, asking the host to re-run callSortBy with the new
            // flags. ProductSearchActivity hosts take the else branch and refresh through filter()
            // instead.
            Fragment ab = getFragmentManager().findFragmentById(R.id.frame_container);
            if (getActivity() instanceof HomeActivity && ab instanceof ProductsFragment)
            {
                ProductsFragment con = (ProductsFragment) ab;
                Fragment fragment = con.getChildFragmentManager().findFragmentById(R.id.frame);
                ((FragmentProducts) fragment).callSortBy();
            } else if (getActivity() instanceof ProductListSearch)
            {
                ((ProductListSearch) getActivity()).callSortBy();
            }
        } else if (getActivity() instanceof ProductSearchActivity)
        {
            ProductSearchActivity mA = (ProductSearchActivity) getActivity();
            // Only indices 1, 2 and 5 change flags here. Any other index, such as 3 from the
            // discount views that setupDialog hides for this host, leaves both flags as they were
            // but still runs filter().
            switch (index)
            {
                case 5:
                    mA.FILTER_ALREADY_ADDED = false;
                    mA.FILTER_NEWLY_ADDED = false;
                    break;
                case 2:
                    mA.FILTER_ALREADY_ADDED = false;
                    mA.FILTER_NEWLY_ADDED = true;
                    break;
                case 1:
                    mA.FILTER_ALREADY_ADDED = true;
                    mA.FILTER_NEWLY_ADDED = false;
                    break;
            }
            mA.filter();
        }
    }

    /**
     * Binds a view to sortBy with a fixed index; the flags are written and the host refreshed
     * before the sheet is dismissed.
     */
    private void setOnClickListnerSort(final TextView mTf, final int nameIndex)
    {

        mTf.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {

                sortBy(nameIndex);
                dismiss();
            }
        });
    }

    /**
     * Same as setOnClickListnerSort but routes the index to filetrBy.
     */
    private void setOnClickListnerFilter(final TextView mTf, final int nameIndex)
    {
        mTf.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                filetrBy(nameIndex);
                dismiss();
            }
        });

    }

    /**
     * Looks up the option views and assigns each its index. Both clear views use index 5, which
     * resets all flags whether it goes through sortBy (clearCancel) or through filetrBy
     * (clearText).
     */
    private void mapView(View root)
    {
        LinearLayout filterTypeLay = root.findViewById(R.id.layoutFilterType);
        txtATZ = root.findViewById(R.id.txtAtZ);
        txtZTA = root.findViewById(R.id.txtZtA);
        TextView txtLTH = root.findViewById(R.id.txtLtH);
        TextView txtHTL = root.findViewById(R.id.txtHtL);

        txtPWD = root.findViewById(R.id.txtPwD);
        txtPWOD = root.findViewById(R.id.txtPwoD);
        txtPWOS = root.findViewById(R.id.txtPwoS);
        txtPWS = root.findViewById(R.id.txtPwS);
        TextView clearText = root.findViewById(R.id.txt_clear);
        TextView clearCancel = root.findViewById(R.id.txtCancel);

        txt_unpublished = root.findViewById(R.id.txt_unpublished);
        txt_price_low = root.findViewById(R.id.txt_price_low);
        txt_price_high = root.findViewById(R.id.txt_price_high);
        // Price and unpublished options go through filetrBy with indices 8, 6 and 7, so choosing
        // one also clears any A–Z or Z–A sort.
        setOnClickListnerFilter(txt_price_low, 8);
        setOnClickListnerFilter(txt_unpublished, 6);
        setOnClickListnerFilter(txt_price_high, 7);


        setOnClickListnerSort(txtATZ, 1);
        setOnClickListnerSort(txtZTA, 2);
        // Indices 3 and 4 reach sortBy cases that set no flags, so these views only trigger a
        // refresh with the current state.
        setOnClickListnerSort(txtLTH, 3);
        setOnClickListnerSort(txtHTL, 4);
        setOnClickListnerSort(clearCancel, 5);

        setOnClickListnerFilter(txtPWD, 3);
        setOnClickListnerFilter(txtPWOD, 4);
        setOnClickListnerFilter(txtPWS, 1);
        setOnClickListnerFilter(txtPWOS, 2);
        setOnClickListnerFilter(clearText, 5);
        // When opened for sorting, the whole filter layout is hidden. Otherwise clearText is
        // hidden, leaving clearCancel as the reset option.
        if (type.equalsIgnoreCase("SORT"))
        {
            filterTypeLay.setVisibility(View.GONE);
        } else clearText.setVisibility(View.GONE);
    }
}
