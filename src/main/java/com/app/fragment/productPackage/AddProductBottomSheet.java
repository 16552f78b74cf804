/*
 * Shows a bottom sheet that offers two ways to add a product and reports the user's choice to the
 * caller through a DataResponse callback. A constructor stores the context, an optional header and
 * description, and the callback. onCreateView inflates the layout, wires the close button and both
 * choice buttons, and fills the title and description. When either string is empty it uses
 * built-in default text instead. Each choice dismisses the sheet first and then passes "1"
 * (database option) or "2" (new product) to the callback.
 */
package com.app.fragment.productPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class AddProductBottomSheet extends BottomSheetDialogFragment {
    private Context mActivity = null;
    private DataResponse responseObj;
    /**
     * Both strings start empty so onCreateView can swap in default text. Callers of the
     * four-argument constructor must pass non-null strings, because onCreateView calls isEmpty on
     * them.
     */
    String headerStr = "", descriptionStr = "";
    private TextView titleTxt;
    private TextView descriptionTxtView;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private static final String TITLE_KEY = "add_product_title";
    private static final String DESCRIPTION_KEY = "add_product_description";

    /**
     * The no-argument constructor leaves responseObj null, so either add button only dismisses
     * the sheet on an instance built this way.
     */
    public AddProductBottomSheet() {}
    public AddProductBottomSheet(Context mActivity, DataResponse responseObj) {
        this.mActivity = mActivity;
        this.responseObj = responseObj;
    }

    public AddProductBottomSheet(Context mActivity, String headerStr, String descriptionStr, DataResponse responseObj) {
        this.mActivity = mActivity;
        this.responseObj = responseObj;
        this.headerStr = headerStr;
        this.descriptionStr = descriptionStr;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is only requested when a dialog backs this fragment; getDialog can
        // return null otherwise.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.content_add_prodcut_bottom_sheet, container, false);

        //close button
        view.findViewById(R.id.closeDialog_ImageView_ID).setOnClickListener(view14 -> dismiss());


        // The receiving callback tells the buttons apart only by these strings: "1" means the
        // product-database option and "2" means the new-product button below.
        view.findViewById(R.id.add_product_from_database).setOnClickListener(view1 -> {
            dismiss();
            if (responseObj != null) responseObj.onResponse("1");
        });
        view.findViewById(R.id.add_new_product_Button_ID).setOnClickListener(view1 -> {
            dismiss();
            if (responseObj != null) responseObj.onResponse("2");
        });
        // The default text is written back into the field, so a recreated view keeps showing the
        // same text.
        if (headerStr.isEmpty()) {
            headerStr = "Add Product from Product Database";
        }
        if (descriptionStr.isEmpty()) {
            descriptionStr = "20000+ products with images and description that you can add less than seconds";
        }

        titleTxt = view.findViewById(R.id.txtName);
        descriptionTxtView = view.findViewById(R.id.description_TextView_ID);

        titleTxt.setText(headerStr);
        descriptionTxtView.setText(descriptionStr);


        return view;
    }
}
