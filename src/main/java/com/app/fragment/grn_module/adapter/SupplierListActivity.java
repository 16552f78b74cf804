/*
 * Lists the suppliers stored in the local database and lets the user search, sort, add, open and
 * edit them. Every refresh calls SupplierDatabaseHandler.getAllSuppliers with a search string and
 * passes the result to notifyAdapter. The refreshes are onResume, text changes in either search
 * field, a sort choice and a server response. notifyAdapter installs a new SupplierListAdapter and
 * switches between the list and the empty-state views. The cyclic progress bar is shown in
 * onResume and hidden by notifyAdapter or the Retrofit callbacks. When a response arrives, its
 * supplier array is written to the database before the list is read back.
 */
package com.app.fragment.grn_module.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.CreateSupplierActivity;
import com.app.fragment.grn_module.supplier.AddSupplierActivity;
import com.app.fragment.grn_module.supplier.SupplierDashBoard;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.room.SupplierDatabaseHandler;
import com.app.room.db.table.GrnSupplier;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.util.CommonFunctions;
import com.app.util.GeneralResponse;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupplierListActivity extends CommonActivity implements View.OnClickListener, Callback<ResponseBody> {
    private RecyclerView recycler_supplier;
    private RelativeLayout relSearchProduct;
    private EditText edtSearchProduct;
    private LinearLayout recyclerViewLayout,  txtNoResult, lin_search_barcode;
    /**
     * Sort codes handled by sort(int): 0 keeps the database order, 1 sorts names A to Z, and 2
     * sorts them Z to A.
     */
    public static final int CANCEL_SORT = 0;
    public static final int SORT_A_Z = 1;
    public static final int SORT_Z_A = 2;
    /**
     * Current sort code, passed to GrnBottomSortDialog each time it is opened.
     */
    public int SORT_TYPE = CANCEL_SORT;
    private TextView txt_no_data, edtSearch;
    private ProgressBar progressBar_cyclic;
    private ImageView img_horizontal_icon;
    private SupplierDatabaseHandler supplierDatabaseHandler;

    /**
     * Factory for the Intent that opens this list.
     */
    public static Intent getIntent(Activity activity) {
        return new Intent(activity, SupplierListActivity.class);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Source of every supplier list shown here; search, sort and refresh paths all query it.
        supplierDatabaseHandler = new SupplierDatabaseHandler(SupplierListActivity.this);
        setHeader();
        intializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown before the database read; notifyAdapter hides it again once the new adapter is in
        // place, so the list reflects the database each time the activity returns to the
        // foreground.
        progressBar_cyclic.setVisibility(View.VISIBLE);

        // Reload using the current search text
        List<GrnSupplier> mGrnSupplierList = supplierDatabaseHandler.getAllSuppliers(edtSearch.getText().toString());
        notifyAdapter(mGrnSupplierList);
    }

    private void setHeader() {
        progressBar_cyclic = (ProgressBar) findViewById(R.id.progressBar_cyclic);

        // The back arrow is drawn on the view with id img_menu, so the img_menu case in onClick is
        // the one that leaves this screen.
        ImageView img_back = (ImageView) findViewById(R.id.img_menu);
        img_back.setImageResource(R.drawable.back_ic);
        img_back.setScaleX(1.0f);
        img_back.setOnClickListener(this);

        // The barcode and horizontal header icons are hidden on this screen.
        View img_barcode_btn = findViewById(R.id.img_barcode_btn);
        img_barcode_btn.setVisibility(View.GONE);

        img_horizontal_icon = findViewById(R.id.img_horizontal_icon);
        img_horizontal_icon.setVisibility(View.GONE);

        txt_no_data = findViewById(R.id.txt_no_data);

        relSearchProduct = findViewById(R.id.rel_enter_barcode);

        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        // setFilters replaces any existing filters, so restrictSpacialChartFilter is the only
        // filter on this field.
        edtSearchProduct.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, "")});
        lin_search_barcode=(LinearLayout)findViewById(R.id.lin_search_barcode);
        lin_search_barcode.setOnClickListener(this);
        // This field gets its own TextWatcher instance, separate from the one on edtSearch, so
        // typing here also filters the list.
        edtSearchProduct.addTextChangedListener(new TextWatcher());
    }

    private void intializeView() {
        recycler_supplier = findViewById(R.id.custom_list);
        recycler_supplier.setLayoutManager(new LinearLayoutManager(SupplierListActivity.this));

        txtNoResult = findViewById(R.id.noProductFound_LinearLayout_ID);
        // edtSearch is a TextView used as the search hint; its text is the query that onResume,
        // the sort methods and onResponse pass to the database.
        edtSearch = findViewById(R.id.txt_view_hint);
        edtSearch.setHint(getString(R.string.str_SearchsupplierusingNameorMobile));
        edtSearch.addTextChangedListener(new TextWatcher());

        TextView txt_add_new_product = findViewById(R.id.txt_add_new_product);
        txt_add_new_product.setText(getString(R.string.str_supplier_title_add_supplier));
        txt_add_new_product.setOnClickListener(this);

        findViewById(R.id.lin_search_barcode).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.lin_filter).setOnClickListener(this);
        LinearLayout lin_add_new = findViewById(R.id.lin_add_new);
        lin_add_new.setBackgroundResource(R.drawable.round_btn_orange);
        lin_add_new.setOnClickListener(this);

        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        findViewById(R.id.txt_add_new_product).setOnClickListener(this);
    }

    /**
     * Rebuilds the supplier list after each edit of the field it watches; only afterTextChanged
     * does any work.
     */
    class TextWatcher implements android.text.TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            edtSearch.removeTextChangedListener(this);

            // Queries with the field's full new text, so every keystroke re-reads the database.
            List<GrnSupplier> mGrnSupplierList = supplierDatabaseHandler.getAllSuppliers(s.toString());


            // An empty result makes txt_no_data visible with the query appended; for example,
            // typing "xyz" sets "No result found xyz".
            if (mGrnSupplierList.size() == 0) {
                txt_no_data.setText("No result found " + s.toString());
                txt_no_data.setVisibility(View.VISIBLE);
            } else {
                txt_no_data.setVisibility(View.GONE);
            }

            notifyAdapter(mGrnSupplierList);

            edtSearch.addTextChangedListener(this);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Installs a new adapter on every refresh. The anonymous subclass's click handlers index into
     * the same grnSuppliers list the rows were bound from, so a position refers to the row the
     * user saw.
     */
    private void notifyAdapter(List<GrnSupplier> grnSuppliers) {
        recycler_supplier.setAdapter(new SupplierListAdapter(grnSuppliers) {


            @Override
            protected void onClickItem(int position) {

                // A row tap opens SupplierDashBoard with the supplier's full name as "Header" and
                // its id as "SupplierID".
                Intent intent = new Intent(SupplierListActivity.this, SupplierDashBoard.class);
                intent.putExtra("Header", grnSuppliers.get(position).getFull_name());
                intent.putExtra("SupplierID", grnSuppliers.get(position).getId());
                startActivity(intent);

            }

            @Override
            protected void onClickEdit(int position) {
                // Editing passes the whole GrnSupplier to CreateSupplierActivity.getIntent.
                Intent intent = CreateSupplierActivity.getIntent(SupplierListActivity.this, grnSuppliers.get(position));
                startActivity(intent);
            }
        });

        // With no suppliers, the list container is hidden and the no-result layout is shown;
        // otherwise the reverse happens.
        if (grnSuppliers.size() == 0) {
            recyclerViewLayout.setVisibility(View.GONE);
            txtNoResult.setVisibility(View.VISIBLE);
            txt_no_data.setText("No Supplier found ");
        } else {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            txtNoResult.setVisibility(View.GONE);
        }
        // Ends the loading state started in onResume; every database refresh path passes through
        // here.
        progressBar_cyclic.setVisibility(View.GONE);

    }

    @Override
    public int getContentId() {
        return R.layout.activity_product_main_withbottom;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:

                this.finish();
                 break;
            // Closing the search swaps the input row back to the placeholder. Clearing the text
            // fires the watcher on edtSearchProduct, which reloads the list with an empty query.
            case R.id.img_close:
                CommonFunctions.hideSoftKeyboard(this);
                lin_search_barcode.setVisibility(View.VISIBLE);
                relSearchProduct.setVisibility(View.GONE);
                edtSearchProduct.setText("");

                break;
            case R.id.img_menu:
                // The header back icon has id img_menu (see setHeader), so this case hides the
                // keyboard and closes the screen.
                CommonFunctions.hideSoftKeyboard(this);
                this.onBackPressed();

                break;
            // Both add buttons open AddSupplierActivity with "edit" set to false.
            case R.id.lin_add_new:
            case R.id.txt_add_new_product:
                Intent add_supplier_intent = new Intent(this, AddSupplierActivity.class);
                add_supplier_intent.putExtra("edit", false);
                startActivity(add_supplier_intent);
                break;
            case R.id.lin_filter:
                sort();
                break;
            // Replaces the placeholder with the search input, focuses it and raises the soft
            // keyboard.
            case R.id.lin_search_barcode:
                lin_search_barcode.setVisibility(View.GONE);
                relSearchProduct.setVisibility(View.VISIBLE);
                edtSearchProduct.requestFocus();
                img_horizontal_icon.setVisibility(View.GONE);

                CommonFunctions.showKeyboard(getApplicationContext(), edtSearchProduct);
                break;
                default:
                    break;
        }
    }

    /**
     * Reads the "supplier" array from the parsed response. An empty array only shows the no-result
     * layout; otherwise the whole JSON object is stored through addMultipleSupplier and the list
     * is reloaded with the current search text. A missing or non-array "supplier" key raises
     * JSONException, which hides the progress bar and shows a short error toast.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        GeneralResponse generalResponse = new GeneralResponse(response);
        try {
            JSONObject jsonObject = generalResponse.getResponse();
            JSONArray jsonArray = jsonObject.getJSONArray("supplier");
            if (jsonArray.length() == 0) {
                txtNoResult.setVisibility(View.VISIBLE);
            } else {
                supplierDatabaseHandler.addMultipleSupplier(jsonObject);
                List<GrnSupplier> mGrnSupplierList = supplierDatabaseHandler.getAllSuppliers(edtSearch.getText().toString());
                notifyAdapter(mGrnSupplierList);
            }
            progressBar_cyclic.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar_cyclic.setVisibility(View.GONE);
            CommonFunctions.toastShort(this, "Some Error Found! Please try again");
        }
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Cancels the call and hides the progress bar; the list keeps whatever it already showed.
        call.cancel();
        progressBar_cyclic.setVisibility(View.GONE);
    }

    /**
     * Opens the bottom sort dialog, passing it the current SORT_TYPE.
     */
    public void sort() {
        new GrnBottomSortDialog(SORT_TYPE).show(getSupportFragmentManager(), "GRN Sort");
    }

    /**
     * Applies a sort code; any value other than 0, 1 or 2 is ignored.
     */
    public void sort(int position) {
        switch (position) {
            case CANCEL_SORT:
                sortClear();
                break;
            case SORT_A_Z:
                sortAscendingOrder();
                break;
            case SORT_Z_A:
                sortDescendingOrder();
                break;
        }
    }

    /**
     * Re-reads the suppliers matching the current search and orders them by lowercased full name,
     * so "apple" comes before "Banana" because "apple" < "banana". The null check skips the
     * refresh when no list comes back.
     */
    public void sortAscendingOrder() {
        List<GrnSupplier> mGrnSupplierList = supplierDatabaseHandler.getAllSuppliers(edtSearch.getText().toString());
        if (mGrnSupplierList != null) {
            Collections.sort(mGrnSupplierList, (o1, o2) -> o1.getFull_name().toLowerCase().compareTo(o2.getFull_name().toLowerCase()));
            notifyAdapter(mGrnSupplierList);
        }
    }

    public void sortDescendingOrder() {
        List<GrnSupplier> mGrnSupplierList = supplierDatabaseHandler.getAllSuppliers(edtSearch.getText().toString());
        if (mGrnSupplierList != null) {
            // The lambda names its parameters (p2, p1), so the comparison runs in reverse and
            // "Banana" comes before "apple".
            Collections.sort(mGrnSupplierList, (p2, p1) -> p1.getFull_name().toLowerCase().compareTo(p2.getFull_name().toLowerCase()));
            notifyAdapter(mGrnSupplierList);
        }
    }

    /**
     * Reloads in the order getAllSuppliers returns, undoing an earlier sort while keeping the
     * search filter.
     */
    public void sortClear() {
        List<GrnSupplier> mGrnSupplierList = supplierDatabaseHandler.getAllSuppliers(edtSearch.getText().toString());
        if (mGrnSupplierList != null) {
            notifyAdapter(mGrnSupplierList);
        }
    }
}
