/*
 * Serves as a dialog in one of two modes chosen by isCategoryList. In list mode it reads
 * categories from the database into a searchable CategoryAdapter, hands the chosen row to
 * mainCategorySelects and closes. Its add button opens a second instance in add mode. In add mode
 * it shows a name form and posts it through CommonFunctions.addCategoryAPI. A created CategoryData
 * goes back to the caller, which in list mode appends it, passes it on and closes both dialogs.
 */
package com.app.pogo91.CategoryPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CategoryListDialog extends Dialog {

    private CategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyView;
    private ArrayList<CategoryData> catDataArrList;
    private final Activity mActivity;
    private TextView noCategory_TextVIew;
    private final DataResponseObj mainCategorySelects;

    /**
     * isProduct1stTab decides whether the list mode shows its add button; mainCategorySelects
     * receives the selected or created category.
     */
    public CategoryListDialog(Activity mActivity, boolean isCategoryList, boolean isProduct1stTab, DataResponseObj mainCategorySelects) {
        super(mActivity, R.style.PauseDialog);
        this.mActivity = mActivity;
        this.mainCategorySelects = mainCategorySelects;

        if (isCategoryList) {

            setContentView(R.layout.categorylist_layout);
            // RecyclerView
            categoryRecyView = findViewById(R.id.categoryRecyclerView_ID);
            noCategory_TextVIew = findViewById(R.id.noCategory_TextVIew_ID);
            catDataArrList = new ArrayList<>();
            // This replaces the empty list just created with the rows read from the database.
            getCategoryListing(mActivity);

            Button addCategoryView_Button = findViewById(R.id.addCategoryView_Button_ID);
            if (isProduct1stTab) {
                addCategoryView_Button.setVisibility(View.VISIBLE);
            } else {
                addCategoryView_Button.setVisibility(View.GONE);
            }

            addCategoryView_Button.setOnClickListener(view -> {

                // The nested dialog opens in add mode, and its callback runs only after the server
                // returns a CategoryData.
                CategoryListDialog dialog = new CategoryListDialog(mActivity, false, true, response -> {

                    // The adapter was built on this same list object, so the new category appears
                    // once the rows are rebound.
                    catDataArrList.add((CategoryData) response);

                    if (categoryAdapter != null) {
                        showHideList();
                        categoryAdapter.notifyDataSetChanged();
                        // The new category is passed on as the selection, and this list dialog
                        // closes.
                        this.mainCategorySelects.onResponse(response);

                        dismiss();
                    }
                });
                dialog.show();
            });

            EditText searchCategory_EditText = findViewById(R.id.searchCategory_EditText_ID);
            CommonFunctions.editTextWatcher(searchCategory_EditText, input -> {

                try {
                    if (categoryAdapter != null && input != null) {
                        // No completion listener is passed, so the empty-state view is not updated
                        // while a search is active.
                        categoryAdapter.getFilter().filter(input);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            });
            // The adapter is created after the watcher is registered, which is why the watcher
            // checks for null.
            categoryListMethod();

        } else {

            addProductMethod(mActivity, response -> {
                this.mainCategorySelects.onResponse(response);
                // In add mode the created category goes straight to the caller, and this dialog
                // closes.
                dismiss();
            });
        }

        // Both content layouts must contain this id, or findViewById returns null here.
        View categoryCancel_ImageView = findViewById(R.id.categoryCancel_ImageView_ID);
        categoryCancel_ImageView.setOnClickListener(view -> dismiss());

    }

    private void showHideList() {

        if (catDataArrList.size() > 0) {

            noCategory_TextVIew.setVisibility(View.GONE);
            categoryRecyView.setVisibility(View.VISIBLE);
        } else {
            noCategory_TextVIew.setVisibility(View.VISIBLE);
            categoryRecyView.setVisibility(View.GONE);
        }

    }

    private void categoryListMethod() {

        showHideList();

        categoryRecyView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Turning the animator off makes notifyDataSetChanged redraw rows without change
        // animations.
        categoryRecyView.setItemAnimator(null);
        // false hides the share button; tapping a row name selects the category and closes the
        // dialog.
        categoryAdapter = new CategoryAdapter(catDataArrList, false, response -> {

            categoryAdapter.notifyDataSetChanged();
            mainCategorySelects.onResponse(response);

            dismiss();

        });
        categoryRecyView.setAdapter(categoryAdapter);

    }

    private void addProductMethod(Activity mActivity, DataResponseObj mainCategorySelects) {

        setContentView(R.layout.addcategory_layout);

        // Category name
        EditText addcategory_EditView = findViewById(R.id.addcategory_EditView_ID);

        // Save
        Button addcategory_Button = findViewById(R.id.addcategory_Button_ID);
        // The keyboard's Done action triggers the same save path as the button and consumes the
        // event.
        addcategory_EditView.setOnEditorActionListener((variableId, i, keyEvent) -> {

            if (i == EditorInfo.IME_ACTION_DONE) {

                addcategory_Button.performClick();
                return true;
            } else {
                return false;
            }
        });
        addcategory_Button.setOnClickListener(view -> {

            String aCategoryName = addcategory_EditView.getText().toString();
            // Names that are empty or only whitespace are rejected, but an accepted name is sent
            // untrimmed, as typed.
            if (aCategoryName.trim().isEmpty()) {
                addcategory_EditView.setError("Category can't be empty.");
            } else {
                MediaType media_type = MediaType.parse("text/plain");
                HashMap<String, RequestBody> requestBodyMap = new HashMap<>();
                requestBodyMap.put("name", RequestBody.create(media_type, aCategoryName));
                requestBodyMap.put("store_id", RequestBody.create(media_type, SharedPref.getUser(mActivity).getStore_id()));
                // Each field is a text/plain request part; a new category always gets display
                // order 0.
                requestBodyMap.put("display_order", RequestBody.create(media_type, String.valueOf(0)));

                // The wait dialog is closed in the callback, whether the result is a category or a
                // message.
                CommonFunctions.showWaitDialog(mActivity, "");
                CommonFunctions.addCategoryAPI(mActivity, true, false, requestBodyMap, null, mainCategory -> {

                    CommonFunctions.closeWaitDialog();
                    // Any result that is not a CategoryData is treated as a String message;
                    // another type would throw ClassCastException.
                    if (mainCategory instanceof CategoryData) {

                        mainCategorySelects.onResponse(mainCategory);

                    } else {
                        CommonFunctions.showDIalogMethod(mActivity, "", (String) mainCategory, 0);
                    }
                });
            }
        });
    }

    private void getCategoryListing(Context mActivity) {

        ProductDatabaseHandler productDBHandler = new ProductDatabaseHandler(mActivity);
        // The cast requires getCategoriesDB to return an ArrayList.
        catDataArrList = (ArrayList<CategoryData>) productDBHandler.getCategoriesDB();

    }
}
