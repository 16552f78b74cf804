/*
 * Lists categories from the local ProductDatabaseHandler and lets the user tick the ones to map to
 * the product whose id arrives as the "pID" extra (0 when absent). Each tick or untick reaches
 * selectBusiness through the ProductCategoryAdapter. That method writes or deletes the mapping row
 * in the database immediately and keeps the in-memory ids list in step. The footer button finishes
 * with result code RESULT_FIRST_USER+1 once ids is non-empty. Search filters the adapter, sorting
 * reorders catDataArrList in place, and adding a category opens AddNewCategoryBottomSheet. This
 * activity also receives the picker and crop results started from that sheet, and hands the
 * cropped path back to it.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponse;
import com.app.common.DataResponseObj;
import com.app.interfaces.SelectBusinessListener;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.ProductCategoryAdapter;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.ProductMapCategory;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;

public class MapProductActivity extends AppCompatActivity implements View.OnClickListener, SelectBusinessListener {
    private Activity mActivity;
    private ImageView img_barcode_btn;
    private RelativeLayout relSearchProduct;
    private EditText edtSearchProduct;
    /**
     * These codes are matched against the integer the sort dialog returns: 0 reloads database
     * order, 1 sorts A to Z, 2 sorts Z to A.
     */
    private static final int CANCEL_SORT = 0;
    public static final int SORT_A_Z = 1;
    public static final int SORT_Z_A = 2;
    private LinearLayout lin_search_barcode;
    private RecyclerView category_RecyclerView;
    private TextView noCategory_TextVIew;
    private LinearLayout layoutNewCategory;
    private ArrayList<CategoryData> catDataArrList;
    private ProductCategoryAdapter categoryAdapter;
    /**
     * Stays 0 when the intent has no pID extra. In that case the footer button also returns the
     * selected mappings in the result intent.
     */
    private int pID = 0;
    private ProductDatabaseHandler productDBHandler;
    /**
     * Holds only the mappings ticked during this visit, in tick order. Rows already in the
     * database from earlier visits are not loaded into it.
     */
    ArrayList<ProductMapCategory> ids = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category_layout_from_product);
        initViews();
    }

    private void initViews() {

        try {

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pID=extras.getInt("pID",0);
            }
            mActivity = MapProductActivity.this;
            catDataArrList = new ArrayList<>();
            // The category list and all mapping writes go through this handler.
            productDBHandler = new ProductDatabaseHandler(mActivity);
            noCategory_TextVIew = findViewById(R.id.noCategory_TextVIew_ID);
            img_barcode_btn = (ImageView) findViewById(R.id.img_barcode_btn);
            ((TextView) findViewById(R.id.txt_view_hint)).setHint(R.string.str_search_category);
            img_barcode_btn.setImageResource(R.drawable.ic_search);
            ((ImageView) findViewById(R.id.img_menu)).setOnClickListener(v -> finish());

            relSearchProduct = (RelativeLayout) findViewById(R.id.rel_enter_barcode);
            edtSearchProduct = findViewById(R.id.edtSearchProduct);
            edtSearchProduct.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, "")});
            lin_search_barcode = (LinearLayout) findViewById(R.id.lin_search_barcode);
            lin_search_barcode.setOnClickListener(this);
            findViewById(R.id.img_close).setOnClickListener(this);
            findViewById(R.id.addCategoryView_Button_ID).setOnClickListener(this);

            ((TextView) findViewById(R.id.totalCartAmount_TextView_ID)).setText(R.string.str_map_category);
            layoutNewCategory = (LinearLayout) findViewById(R.id.add_new_category_LinearLayout);
            category_RecyclerView = (RecyclerView) findViewById(R.id.category_RecyclerView_ID);
            category_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // Must run before the search watcher below can filter, since it creates
            // categoryAdapter.
            getCategoryListing();
            footerMethod();

            // Each change re-runs the adapter's filter. Typing before an adapter exists, or a null
            // text, is ignored.
            CommonFunctions.editTextWatcher(edtSearchProduct, s -> {
                try {
                    if (categoryAdapter != null) {
                        if (s != null) {
                            // The item count is read once the filter has published its results.
                            categoryAdapter.getFilter().filter(s, count -> {
                                showHideList(categoryAdapter.getItemCount());
                                layoutNewCategory.setVisibility(View.GONE);
                            });
                            // Hidden immediately and again in the filter callback, because
                            // showHideList always makes this layout visible.
                            layoutNewCategory.setVisibility(View.GONE);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void footerMethod() {
        try {
            LinearLayout sortLinearLayout = (LinearLayout) findViewById(R.id.sort_LinearLayout_ID);
            sortLinearLayout.setOnClickListener(view -> {
                sorting();
            });

            RelativeLayout addCategoryLinearLayout = (RelativeLayout) findViewById(R.id.addCategory_LinearLayout_ID);
            addCategoryLinearLayout.setOnClickListener(v -> {

                // A result is sent only when at least one category was ticked in this visit;
                // otherwise the user sees a toast and the activity stays open.
                if(ids.size()>0){
                    Intent intent = new Intent();
                    if(pID==0)
                    intent.putExtra("IDS", ids);
                    // RESULT_FIRST_USER is 1, so the caller receives result code 2.
                    setResult(Activity.RESULT_FIRST_USER+1, intent);
                    finish();//finishing activity
                }else{
                    Toast.makeText(mActivity, "Select Category to Map", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lin_search_barcode:
                // Swaps the search row for the edit box and opens the keyboard on it.
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_barcode_btn.setVisibility(View.GONE);
                CommonFunctions.showKeyboard(getApplicationContext(), edtSearchProduct);
                break;
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(MapProductActivity.this);
                lin_search_barcode.setVisibility(View.VISIBLE);
                img_barcode_btn.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");
                // Reloads from the database, which builds a new adapter and so also drops any sort
                // order applied to the old list.
                getCategoryListing();
                break;
            case R.id.addCategoryView_Button_ID:
                // When the sheet reports "sucess", the list is rebuilt from
                // getLastAddedCategoriesDB instead of the full category list.
                AddNewCategoryBottomSheet actionBottomDialog = new AddNewCategoryBottomSheet(mActivity, getSupportFragmentManager(), new DataResponse() {
                    @Override
                    public void onResponse(String object) {
                        if(object!=null && object.equals("sucess")){
                            getLastAddedCategoriesListing();

                        }
                    }
                });
                actionBottomDialog.show(getSupportFragmentManager(), AddNewCategoryBottomSheet.TAG);
                break;
        }
    }

    private void getCategoryListing() {
        catDataArrList.clear();
        // catDataArrList is replaced by the handler's list, so any sort order applied earlier is
        // lost.
        catDataArrList = (ArrayList<CategoryData>) productDBHandler.getCategoriesDB();
        categoryListMethod(false);
    }
    private void getLastAddedCategoriesListing() {
        catDataArrList.clear();
        catDataArrList = (ArrayList<CategoryData>) productDBHandler.getLastAddedCategoriesDB();
        // Passes true so the adapter is built in its newCat mode for this list.
        categoryListMethod(true);
    }

    /**
     * Each load builds a new adapter around the current catDataArrList, so no filter state carries
     * over. Passing this activity as the SelectBusinessListener is how adapter clicks reach
     * selectBusiness.
     */
    private void categoryListMethod(boolean newCat) {
        layoutNewCategory.setVisibility(View.VISIBLE);
        showHideList(catDataArrList.size());
        categoryAdapter = new ProductCategoryAdapter(mActivity, pID, catDataArrList, newCat,MapProductActivity.this, new DataResponseObj() {
            @Override
            public void onResponse(Object object) {

            }
        });
        category_RecyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Only the empty-text view and the list swap visibility; layoutNewCategory ends visible for
     * any size, including 0.
     */
    private void showHideList(int listSize) {
        if (listSize > 0) {
            noCategory_TextVIew.setVisibility(View.GONE);
            category_RecyclerView.setVisibility(View.VISIBLE);
            layoutNewCategory.setVisibility(View.VISIBLE);
        } else {

            noCategory_TextVIew.setVisibility(View.VISIBLE);
            category_RecyclerView.setVisibility(View.GONE);
            layoutNewCategory.setVisibility(View.VISIBLE);
        }
    }


    private void sorting() {
        // The chosen option arrives as a string and is trimmed and parsed to an int. A value
        // outside 0 to 2 leaves the order unchanged, but the adapter is still notified.
        final GrnBottomSortDialog GRNBottomDialog = new GrnBottomSortDialog(0, s -> {
            CommonFunctions.isLogPrintValue("VALUEASDALSFs", "POS: " + s);
            int pos = Integer.parseInt(s.trim());
            switch (pos) {
                case CANCEL_SORT:
                    // Cancel rebuilds the adapter from the database, so the notifyDataSetChanged
                    // below runs on the new adapter.
                    getCategoryListing();
                    break;
                case SORT_A_Z:
                    // Sorts catDataArrList in place by lower-cased name, e.g. "apple" before
                    // "Banana", and the adapter is notified afterwards.
                    Collections.sort(catDataArrList,
                            (AddProductCategoryListMain, t1) ->
                                    (AddProductCategoryListMain.getName()).toLowerCase().compareTo((t1.getName()).toLowerCase())
                    );
                    break;
                case SORT_Z_A:
                    // Swapped operands give reverse order, e.g. "Banana" before "apple".
                    Collections.sort(catDataArrList,
                            (AddProductCategoryListMain, t1) ->
                                    t1.getName().toLowerCase().compareToIgnoreCase(AddProductCategoryListMain.getName().toLowerCase())
                    );

                    break;
            }
            categoryAdapter.notifyDataSetChanged();
        });
        GRNBottomDialog.show(getSupportFragmentManager(), "GRN Sort");
    }

    /**
     * adapterPosition arrives holding a category id, and the loop replaces it with that category's
     * index in catDataArrList. position is "0" to unmap; any other value maps the category to pID.
     */
    @Override
    public void selectBusiness(int adapterPosition, String position) {

        try {
            for (int i = 0; i < catDataArrList.size(); i++) {
                if (catDataArrList.get(i).getCategory_id() == adapterPosition) {
                    adapterPosition = i;
                    break;
                }
            }
            if (position.equals("0")) {
                try {
                    // The mapping is found in ids by category id, since ids and catDataArrList
                    // are ordered differently.
                    int catId = catDataArrList.get(adapterPosition).getCategory_id();
                    for (int j = 0; j < ids.size(); j++) {
                        if (ids.get(j).getCategoryID() == catId) {
                            ids.remove(j);
                            break;
                        }
                    }
                    // Deletes the row even when the category is not in ids, so a mapping stored in
                    // an earlier visit is also removed.
                    productDBHandler.deleteCategory(catId, pID);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ProductMapCategory mapCategory = new ProductMapCategory();
                mapCategory.setProductID(pID);
                mapCategory.setCategoryID(catDataArrList.get(adapterPosition).getCategory_id());
                mapCategory.setCategoryName(catDataArrList.get(adapterPosition).getName());
                // The row is written to the database at once; ids only mirrors what this visit
                // added.
                productDBHandler.addProductMapCategory(mapCategory);
                ids.add(mapCategory);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // If either branch throws, the row for this category and pID is deleted from the
            // database; ids is not changed here.
            productDBHandler.deleteCategory(catDataArrList.get(adapterPosition).getCategory_id(), pID);

        }
    }



    /**
     * Handles two results in turn: the picker result, which starts the crop, and the crop result,
     * which feeds the category sheet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs for every result before the request-code checks below.
            CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, data, mActivity);
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(mActivity, data);

                if (CropImage.isReadExternalStoragePermissionsRequired(mActivity, imageUri)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only requests the permission here; the crop is not started on this path.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    // no permissions required or already granted, can start crop image activity
                    startCropImageActivity(imageUri);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    try {

                        Uri resultUri = result.getUri();
                        // Loads the preview into the sheet's static view, with ic_business_logo
                        // shown if loading fails.
                        Glide.with(mActivity).load(result.getUri()).error(R.drawable.ic_business_logo)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(AddNewCategoryBottomSheet.imageUplaod);
                        // saveCategoryApi in the sheet reads this path when building the image
                        // part.
                        AddNewCategoryBottomSheet.selectedimagePath = resultUri.getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Couldn't load photo. Please try again.", Toast.LENGTH_LONG).show();
                        CommonFunctions.closeWaitDialog();
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    CommonFunctions.showAToast(MapProductActivity.this, "Couldn't load this photo. Please try again. ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The crop result returns to this activity's onActivityResult with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(mActivity);
    }


}
