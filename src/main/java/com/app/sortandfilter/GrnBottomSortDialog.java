/*
 * A bottom-sheet dialog that lists sort options and sends the numeric code of the tapped option
 * either to the hosting screen's own sort method or to a Responce callback, then closes. The
 * constructor arguments set which option is highlighted as current (SORT_TYPE) and whether the
 * udhaar/advance options are offered (checkStatus). onCreateView inflates the layout and calls
 * mapView, which looks up the views, attaches the listeners, sets visibility based on the host
 * activity and highlights the current choice. On API 23 and above, onCreateView then replaces the
 * dialog window background so the navigation bar area is painted white.
 */
package com.app.sortandfilter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.app.fragment.FragmentCustomer;
import com.app.fragment.grn_module.SelectGRNProductActivity;
import com.app.fragment.grn_module.SelectWasteGRNProductActivity;
import com.app.fragment.grn_module.adapter.SupplierListActivity;
import com.app.fragment.grn_module.supplier.SupplierProductsActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.addproduct.NewDesign.Tabs.MapProductActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GrnBottomSortDialog extends BottomSheetDialogFragment {

    /**
     * Used only to highlight the current option: values 1 to 6 highlight one view, and any other
     * value, such as the 0 set by the no-argument constructor, highlights nothing.
     */
    private final int SORT_TYPE;
     TextView txt_price_low, txt_price_high, txtPWD, txtAtZ, txtZtA, txtPWOD, txt_out_of_stock, txt_advance, txt_udhaar, txt_cancelSort;
    /**
     * Receives the code as a string when no host screen's sort method matches; it stays null with
     * the first two constructors, and then such clicks only close the sheet.
     */
    private Responce responce;
    /**
     * Defaults to 0 unless the four-argument constructor sets it. With 0 on HomeActivity, the
     * udhaar and advance options are made visible; with 1 they are hidden for every host.
     */
    private int checkStatus;

    public GrnBottomSortDialog() {
        this.SORT_TYPE = 0;
    }

    public GrnBottomSortDialog(int SORT_TYPE) {
        this.SORT_TYPE = SORT_TYPE;
    }

    public GrnBottomSortDialog(int SORT_TYPE, Responce responce) {
        this.SORT_TYPE = SORT_TYPE;
        this.responce = responce;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grn_sort_filter, container, false);

        mapView(view);
        // A failure while restyling the window is caught and printed, so the sheet is still shown
        // with its default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                setWhiteNavigationBar(getDialog());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return view;

    }

    /**
     * The host checks run in order and the first match wins. On HomeActivity, the fragment in
     * frame_container gets the code if it is a FragmentCustomer; otherwise the code goes to
     * responce as text, for example 9 becomes "9".
     */
    private void setOnClickListnerFilter(TextView btntxt, final int SORT_TYPE_) {
        btntxt.setOnClickListener(view -> {
            if (getActivity() instanceof SelectGRNProductActivity) {
                ((SelectGRNProductActivity) getActivity()).sort(SORT_TYPE_);
            } else if (getActivity() instanceof SelectWasteGRNProductActivity) {
                ((SelectWasteGRNProductActivity) getActivity()).sort(SORT_TYPE_);
            } else if (getActivity() instanceof SupplierListActivity) {
                ((SupplierListActivity) getActivity()).sort(SORT_TYPE_);
            } else if (getActivity() instanceof SupplierProductsActivity) {
                ((SupplierProductsActivity) getActivity()).sort(SORT_TYPE_);
            } else if (getActivity() instanceof HomeActivity) {
                Fragment f = getFragmentManager().findFragmentById(R.id.frame_container);
                if (f instanceof FragmentCustomer)
                    ((FragmentCustomer) f).sort(SORT_TYPE_);
                else {
                    Log.d("VALUEASDALSF_home", "POS: " + SORT_TYPE_);

                    if (responce != null)
                        responce.responce(SORT_TYPE_ + "");
                }
            } else {
                Log.d("VALUEASDALSF", "POS: " + SORT_TYPE_);
                if (responce != null)
                    responce.responce(SORT_TYPE_ + "");

            }

            // Runs after every branch, so the sheet closes even when no receiver took the code.
            GrnBottomSortDialog.this.dismiss();
        });
    }

    /**
     * Same as the three-argument form, plus statusCheck, which controls the udhaar/advance
     * visibility rules in mapView.
     */
    public GrnBottomSortDialog(int SORT_TYPE, int statusCheck, Responce responce) {
        this.SORT_TYPE = SORT_TYPE;
        this.responce = responce;
        this.checkStatus = statusCheck;
    }

    /**
     * Looks up the views, then wires the listeners, then adjusts visibility and highlighting. The
     * views must be looked up first because the later steps use them.
     */
    private void mapView(View view) {

        txtPWD = view.findViewById(R.id.txtPwD);
        txtPWOD = view.findViewById(R.id.txtPwoD);
        txt_price_high = view.findViewById(R.id.txt_price_high);
        ImageView closeSort_TextView_ID = view.findViewById(R.id.closeSort_TextView_ID);
        closeSort_TextView_ID.setOnClickListener(view1 -> {
            dismiss();
        });

        txtAtZ = view.findViewById(R.id.txtAtZ);
        txtZtA = view.findViewById(R.id.txtZtA);
        txt_udhaar = view.findViewById(R.id.txt_udhaar);
        txt_advance = view.findViewById(R.id.txt_advance);
        txt_cancelSort = view.findViewById(R.id.txtCancel);
        txt_price_low = view.findViewById(R.id.txt_price_low);
        txt_out_of_stock = view.findViewById(R.id.txt_out_of_stock);

        // Codes sent per view: price low 6, price high 5, txtPWD 3, txtPWOD 4, cancel 0, A to Z 1,
        // Z to A 2, udhaar 9, advance 10, and out of stock 3.
        setOnClickListnerFilter(txt_price_low, 6);
        setOnClickListnerFilter(txt_price_high, 5);
        setOnClickListnerFilter(txtPWD, 3);
        setOnClickListnerFilter(txtPWOD, 4);
        setOnClickListnerFilter(txt_cancelSort, 0);
        setOnClickListnerFilter(txtAtZ, 1);
        setOnClickListnerFilter(txtZtA, 2);
        setOnClickListnerFilter(txt_udhaar, 9);
        setOnClickListnerFilter(txt_advance, 10);
        setOnClickListnerFilter(txt_out_of_stock, 3);

        // For these hosts, the four price-related options are hidden. On HomeActivity with
        // checkStatus 0, udhaar and advance are also made visible.
        if (getActivity() instanceof SelectGRNProductActivity || getActivity() instanceof SupplierListActivity ||
                getActivity() instanceof HomeActivity || getActivity() instanceof MapProductActivity) {
            txtPWD.setVisibility(View.GONE);
            txtPWOD.setVisibility(View.GONE);
            txt_price_high.setVisibility(View.GONE);
            txt_price_low.setVisibility(View.GONE);

            if (getActivity() instanceof HomeActivity) {
                if (checkStatus == 0) {
                    txt_udhaar.setVisibility(View.VISIBLE);
                    txt_advance.setVisibility(View.VISIBLE);
                }

            }

        } else if (getActivity() instanceof SupplierProductsActivity) {
            txt_out_of_stock.setVisibility(View.VISIBLE);
            txtPWD.setVisibility(View.GONE);
            txtPWOD.setVisibility(View.GONE);
            txt_price_high.setVisibility(View.GONE);
            txt_price_low.setVisibility(View.GONE);
        }

        // Applied after the host-based branch, so checkStatus 1 hides these two options even where
        // the branch above made them visible.
        if (checkStatus == 1) {
            txt_udhaar.setVisibility(View.GONE);
            txt_advance.setVisibility(View.GONE);
        }

        // Only the currently active sort is highlighted. For example, 5 paints txt_price_high,
        // while 0, 9 or 10 leave every option unhighlighted.
        switch (SORT_TYPE) {
            case 1:
                setSelectedBackground(txtAtZ);
                break;
            case 2:

                setSelectedBackground(txtZtA);
                break;
            case 3:
                setSelectedBackground(txtPWD);
                break;
            case 4:
                setSelectedBackground(txtPWOD);
                break;
            case 5:
                setSelectedBackground(txt_price_high);
                break;
            case 6:
                setSelectedBackground(txt_price_low);
                break;
        }
    }

    /**
     * Also makes the dialog cancelable by back press and by touching outside. The window
     * background changes only when the window is not null.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCancelable(true);

        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The display height read here sets the inset for the white layer below.
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // This layer has no colour set, so it paints nothing and the white layer is the only
            // visible fill.
            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            // White layer pushed below the screen height so only the navigation bar area is painted
            LayerDrawable windowBackground = new LayerDrawable(layers);
            // For example, with heightPixels 1920, layer 1 starts at y = 1920.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            dialog.setCanceledOnTouchOutside(true);
            window.setBackgroundDrawable(windowBackground);

        }

    }

    /**
     * Uses getResources(), so it must be called while the fragment is attached. mapView runs from
     * onCreateView, where that holds.
     */
    public void setSelectedBackground(TextView selectedBackground) {
        selectedBackground.setBackgroundColor(getResources().getColor(R.color.blueeg));
        selectedBackground.setTextColor(Color.WHITE);
    }
}
