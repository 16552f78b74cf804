/*
 * Shows the product categories stored in the local database as a list that can be searched,
 * sorted, opened for editing or extended with a new category. onCreateView wires the header and
 * footer and loads rows through getCategoryListing. getCategoryListing reads
 * ProductDatabaseHandler and rebuilds a CategoryAdapter each time it runs, and onResume runs it
 * again so that changes saved in AddCategoryActivity appear. Search text goes to the adapter's
 * filter, while sorting reorders the list the adapter shares in place. showHideList switches
 * between the list and the empty-state text.
 */
package com.app.pogo91.CategoryPackage;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.ProductDatabaseHandler;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Collections;

public class CategoriesListActivity extends Fragment {

    private RecyclerView category_RecyclerView;
    private CategoryAdapter categoryAdapter;
    private Activity mActivity;
    private View rootView;
    private HomeActivity homeActivity;
    /**
     * Sort codes are compared with the number parsed from the sort dialog's string result;
     * CANCEL_SORT (0) reloads the rows from the database in their stored order.
     */
    public static final int SORT_A_Z = 1;
    public static final int SORT_Z_A = 2;
    private TextView noCategory_TextVIew;
    private ArrayList<CategoryData> catDataArrList;
    private ProductDatabaseHandler productDBHandler;
    private final static int CANCEL_SORT = 0;
    private EditText searchCategory_EditText;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_categories_list, container, false);

        FragmentActivity activity = getActivity();
        mActivity = activity;
        // The hosting activity must be a HomeActivity, or this cast throws ClassCastException.
        homeActivity = (HomeActivity) activity;

        productDBHandler = new ProductDatabaseHandler(activity);

        // headerMethod runs before searchCategory_EditText is assigned; its listeners read that
        // field only on a click, by which time the field has been set.
        headerMethod();

        noCategory_TextVIew = rootView.findViewById(R.id.noCategory_TextVIew_ID);
        // The list must exist before getCategoryListing, because that method clears the current
        // list first.
        catDataArrList = new ArrayList<>();
        category_RecyclerView = rootView.findViewById(R.id.category_RecyclerView_ID);
        category_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        getCategoryListing();
        footerMethod();

        searchCategory_EditText = rootView.findViewById(R.id.edtSearchProduct);
        // Limits what can be typed into the search box, using
        // CommonFunctions.restrictSpacialChartFilter.
        searchCategory_EditText.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(searchCategory_EditText, "")});

        // Search hint
        searchCategory_EditText.setHint(R.string.str_SearchCategory);
        // Filtering runs asynchronously, so the match count is read once filtering completes.
        CommonFunctions.editTextWatcher(searchCategory_EditText, input -> {
            try {
                if (categoryAdapter != null && input != null) {
                    // The count passed to the callback is not used; getItemCount is read instead,
                    // and it is the filtered size once publishResults has run.
                    categoryAdapter.getFilter().filter(input, count -> showHideList(categoryAdapter.getItemCount()));
                }
            } catch (Exception exp) {
                CommonFunctions.printStackTrace(exp);
            }
        });


        return rootView;
    }

    private void headerMethod() {

        rootView.findViewById(R.id.img_more_option).setVisibility(View.GONE);
        ImageView backImage = rootView.findViewById(R.id.img_menu);
        backImage.setImageResource(R.drawable.back_ic);
        backImage.setScaleX(1f);
        backImage.setOnClickListener(view -> {
            CommonFunctions.hideKeyboard(mActivity, backImage);
            // Returns control to HomeActivity through changeFrameCallback, with the arguments as
            // given.
            homeActivity.changeFrameCallback(26, 1);

        });


        // Manage search layout
        TextView headerTitle_TextView = rootView.findViewById(R.id.txt_hint);
        headerTitle_TextView.setText(R.string.str_SearchCategory);
        LinearLayout searchBarcodeLayout = rootView.findViewById(R.id.lin_search_barcode);
        RelativeLayout enterBarcodeLayout = rootView.findViewById(R.id.rel_enter_barcode);
        View closeSearch_ImageView = rootView.findViewById(R.id.img_close);
        closeSearch_ImageView.setOnClickListener(view -> {

            searchCategory_EditText.setText("");
            enterBarcodeLayout.setVisibility(View.GONE);
            searchBarcodeLayout.setVisibility(View.VISIBLE);

            // Reloading builds a fresh adapter over the database rows, which drops any search
            // filter or sort order.
            getCategoryListing();

            CommonFunctions.hideKeyboard(mActivity, searchCategory_EditText);
        });
        searchBarcodeLayout.setOnClickListener(view -> {

            searchBarcodeLayout.setVisibility(View.GONE);
            enterBarcodeLayout.setVisibility(View.VISIBLE);
            CommonFunctions.showKeyboard(mActivity, searchCategory_EditText);
            searchCategory_EditText.requestFocus();
            searchCategory_EditText.setText("");

        });

    }

    private void footerMethod() {

        LinearLayout sort_LinearLayout = rootView.findViewById(R.id.sort_LinearLayout_ID);
        sort_LinearLayout.setOnClickListener(view -> sorting());

        RelativeLayout addCategoryLinearLayout = rootView.findViewById(R.id.addCategory_LinearLayout_ID);
        addCategoryLinearLayout.setOnClickListener(view -> {
            // No extra is passed here, which is how AddCategoryActivity gets a new category; the
            // row click in categoryListMethod passes a "CategoryData" extra for an edit.
            Intent intent = new Intent(mActivity, AddCategoryActivity.class);
            startActivity(intent);
            mActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
        });

    }

    private void getCategoryListing() {
        // The old list is emptied before it is replaced; the current adapter holds that same
        // object until categoryListMethod swaps in a new adapter. The cast requires
        // getCategoriesDB to return an ArrayList.
        catDataArrList.clear();
        catDataArrList = (ArrayList<CategoryData>) productDBHandler.getCategoriesDB();
        categoryListMethod();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs after onCreateView, so on first display the rows load twice; on later
        // returns this reload picks up saved edits.
        CommonFunctions.hideKeyboard(mActivity, searchCategory_EditText);
        getCategoryListing();
    }

    private void sorting() {

        GrnBottomSortDialog openBottomSheet = new GrnBottomSortDialog(CANCEL_SORT, SORT_A_Z, (pos) -> {

            // Change the sort order
            CommonFunctions.isLogPrintValue("VALUEASDALSFs", "POS: " + pos);
            // pos arrives as text, for example "2", which is trimmed and parsed to SORT_Z_A; text
            // that is not numeric throws NumberFormatException.
            switch (Integer.parseInt(pos.trim())) {

                case CANCEL_SORT:
                    getCategoryListing();
                    break;
                case SORT_A_Z:
                    Collections.sort(catDataArrList,
                            (item, t1) -> item.getName().toLowerCase().compareTo(t1.getName().toLowerCase()));
                    break;
                case SORT_Z_A:
                    Collections.sort(catDataArrList,
                            (item, t1) -> t1.getName().toLowerCase().compareToIgnoreCase(item.getName().toLowerCase()));
                    break;
                default:
                    break;
            }
            // The adapter was built on this same list object, so the in-place sort appears after
            // this rebind while no search result has replaced the list it displays.
            categoryAdapter.notifyDataSetChanged();

        });

        openBottomSheet.show(homeActivity.getSupportFragmentManager(), "GRN Sort");
    }

    private void categoryListMethod() {

        // The empty state is set before the adapter is attached, so an empty table shows the
        // message at once.
        showHideList(catDataArrList.size());

        category_RecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // true makes the share button visible on each row. A click on a row's name opens it for
        // editing, and putExtra compiles only because CategoryData is Parcelable or Serializable.
        categoryAdapter = new CategoryAdapter(catDataArrList, true, response -> {

            if (response != null) {

                CommonFunctions.hideKeyboard(mActivity, searchCategory_EditText);
                CategoryData object = (CategoryData) response;
                Intent intent = new Intent(mActivity, AddCategoryActivity.class);
                intent.putExtra("CategoryData", object);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        category_RecyclerView.setAdapter(categoryAdapter);
    }

    private void showHideList(int size) {

        // Zero rows hide the RecyclerView and show the empty-state text; any positive count does
        // the reverse.
        if (size > 0) {

            noCategory_TextVIew.setVisibility(View.GONE);
            category_RecyclerView.setVisibility(View.VISIBLE);
        } else {
            noCategory_TextVIew.setVisibility(View.VISIBLE);
            category_RecyclerView.setVisibility(View.GONE);
        }

    }
}
