/*
 * Shows a bottom sheet where the user enters a category name, an optional display order and an
 * optional image, then posts them as one multipart request through CommonFunctions.addCategoryAPI.
 * The image picker starts here through imageSelectAndCrop, but the crop result comes back to the
 * host activity's onActivityResult. The host then loads the preview into the static imageUplaod
 * view and writes the file path into the static selectedimagePath, which saveCategoryApi reads. On
 * any reply the sheet shows a toast, dismisses itself and calls the DataResponse callback with
 * "sucess", so the host can reload its category list.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.pogo91.custom.SharedPref;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddNewCategoryBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String TAG = "ActionBottomDialog";
    private EditText categoryNameTextView, dispalyOrderTxt;
    /**
     * Static so the host activity can load the cropped preview into it. It refers to the view of
     * the most recently created sheet.
     */
    public static ImageView imageUplaod;
    private ProgressBar progressBar;

    private Activity mActivity;
    private LinearLayout saveCategoryBtn;
    FragmentManager fragmentManager;
    /**
     * Null when the sheet was built with the no-argument constructor; onCreate checks this field.
     */
    private DataResponse dataResponse;

    public AddNewCategoryBottomSheet() {
    }

    /**
     * Set by the host activity after cropping and cleared for each new sheet; an empty string means
     * no image is attached to the request.
     */
    public static String selectedimagePath = "";


    /**
     * The no-argument constructor leaves these fields null, so a sheet the system recreates that
     * way has no activity or callback to save with, and closes itself in onCreate.
     */
    public AddNewCategoryBottomSheet(Activity activity, FragmentManager fm, DataResponse dataResponse) {
        this.mActivity = activity;
        this.fragmentManager = fm;
        this.dataResponse = dataResponse;
        selectedimagePath = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dataResponse == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Use this layout for our bottom sheet dialog
        View view = inflater.inflate(R.layout.layout_bottom_sheet_new_category, container, false);
        View closeIM = view.findViewById(R.id.closeDialog_ImageView_ID);
        closeIM.setOnClickListener(view12 -> dismiss());
        initView(view);
        return view;
    }

    private void initView(View view) {
        categoryNameTextView = (EditText) view.findViewById(R.id.category_name_EditText_ID);
        // The name field's typed characters pass through CommonFunctions' filter, configured here
        // with apostrophe, underscore and hyphen.
        categoryNameTextView.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(categoryNameTextView, "'_-")});
        dispalyOrderTxt = (EditText) view.findViewById(R.id.category_display_order_EditText_ID);
        imageUplaod = view.findViewById(R.id.image_upload);
        imageUplaod.setOnClickListener(this);
        progressBar = view.findViewById(R.id.progressBar_cyclic);
        saveCategoryBtn = (LinearLayout) view.findViewById(R.id.create_cat_layout_ID);
        saveCategoryBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_cat_layout_ID:
                // An empty name stops the save and shows an inline error on the field. A name made
                // only of spaces is not empty by TextUtils.isEmpty, so it passes this check.
                if (TextUtils.isEmpty(categoryNameTextView.getText().toString())) {
                    categoryNameTextView.setFocusable(true);
                    categoryNameTextView.setError("Please enter category name");
                } else {
                    // With no connection saveCategoryApi is not called and the sheet stays open.
                    if (CommonFunctions.isInternetAvailable(mActivity)) {
                        saveCategoryApi();
                    }
                }
                break;
            case R.id.image_upload:
                // The current name goes to the picker through checkString. The chosen image does
                // not return to this sheet directly but through the host activity's
                // onActivityResult.
                CommonFunctions.imageSelectAndCrop(fragmentManager, "Choose Category Image", CommonFunctions.checkString(categoryNameTextView.getText().toString()));
                break;
        }
    }

    private void saveCategoryApi() {
        // The save button stays hidden while the request runs. It is shown again only on the
        // size-check failure path below, because any reply dismisses the sheet.
        saveCategoryBtn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        MediaType text = MediaType.parse("text/plain");
        HashMap<String, RequestBody> partMap = new HashMap<>();
        // Every text field is sent as a text/plain part. display_order is sent exactly as typed,
        // possibly empty, and product_id is always sent as an empty value.
        partMap.put("name", RequestBody.create(text, categoryNameTextView.getText().toString()));
        partMap.put("store_id", RequestBody.create(text, SharedPref.getUser(mActivity).getStore_id()));
        partMap.put("display_order", RequestBody.create(text, dispalyOrderTxt.getText().toString()));
        partMap.put("product_id", RequestBody.create(text, "")
        );
        // Stays null when no image path was set, and that null is what addCategoryAPI receives.
        MultipartBody.Part image = null;
        if (selectedimagePath != null && !selectedimagePath.isEmpty()) {
            File file = new File(selectedimagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            image = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            // An image that fails the size check returns here, showing the save button again and
            // hiding the progress bar.
            if (!CommonFunctions.checkImageSize(mActivity, file, null)) {
                saveCategoryBtn.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return;
            }
        }

        // A CategoryData reply means the category was created. Any other reply is reported to the
        // user as a name that already exists. In both cases the sheet is dismissed and the host is
        // notified.
        CommonFunctions.addCategoryAPI(mActivity, true,true, partMap, image, s -> {
            try {
                if (s instanceof CategoryData) {
                    CommonFunctions.showAToast(mActivity, ((CategoryData) s).getName() + " is added");
                    CommonFunctions.isLogPrintValue("CategroyAdded130", "" + s);

                } else {
                    CommonFunctions.showAToast(mActivity, "This category already exist.");
                }
                dismiss();
                // MapProductActivity compares against this exact string before reloading its list.
                dataResponse.onResponse("sucess");
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }

}
