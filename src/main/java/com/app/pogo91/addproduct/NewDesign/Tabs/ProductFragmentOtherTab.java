/*
 * Builds the "other" tab of the product add screen and keeps the shared Products object of
 * ProductAddActivity in step with its widgets: inventory, zero-stock, discount and publish
 * switches, description, search tags, tax spinner, HSN code and food type. onCreateView copies the
 * product into the widgets, then hsnFootItems wires the tax, HSN and food controls. Widget changes
 * call changefinalProduct or setupProductListArr, which copy widget state into the product and
 * store it back on productList. HSN codes come back from HSNCodeActivity through onActivityResult
 * with request code 1001.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ProductTaxBeans;
import com.app.common.Pref;
import com.app.custom_view.CustomSwitch;
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.SearchTagsAdapter;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.VBageDialog;
import com.app.room.ProductDatabaseHandler;
import com.app.room.db.table.Products;
import com.app.room.join.ProductList;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ProductFragmentOtherTab extends Fragment {

    private EditText productDes, hsnCode_BasicAdd_EditView;
    /**
     * These fields are static, so they always hold the views of the most recently created instance
     * of this fragment.
     */
    public static CustomSwitch trackInventory_Switch, allowZero_Switch, isPublish_Switch;
    private CustomSwitch allowDiscount_Switch, foodItem_Switch;
    public static LinearLayout trackInventory_LinearLayout, allowZero_LinearLayout, published_LinearLayout;
    private ImageView veg_ImageView, egg_ImageView, nonVeg_ImageView;
    private TextView veg_TextView, egg_TextView, nonVeg_TextView;

    private LinearLayout foodItemItems_LinearLayout, veg_LinearLayout;
    LinearLayout foodItem_LinearLayout_BasicTab;

    /**
     * Type 3 hides inventory tracking and the food row, and type 4 hides the food row. Both reset
     * the food type to not-food.
     */
    int productType;
    private ArrayList<String> taxArr;
    private Products product;
    private ProductDatabaseHandler productDBHandler;

    private ArrayList<ProductTaxBeans> taxList;

    private View rootView;

    public static ProductFragmentOtherTab newInstance(int index) {
        ProductFragmentOtherTab fragment = new ProductFragmentOtherTab();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ProductAddActivity productAddActivity;
    private Activity mActivity;

    ProductList proList;

    public ProductFragmentOtherTab() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_fragment_other_tab, container, false);
        mActivity = getActivity();
        CommonFunctions.isLogPrintValue("OTHERTAB", "1");
        productAddActivity = ((ProductAddActivity) mActivity);

        // If the fragment is not attached, getActivity() is null and proList stays null, so
        // requireNonNull on the next line throws a NullPointerException.
        proList = productAddActivity != null ? productAddActivity.productList : null;
        product = Objects.requireNonNull(proList).getProducts();

        productDBHandler = new ProductDatabaseHandler(mActivity);

        productDes = rootView.findViewById(R.id.productDes_EditText_OtherTab_ID);
        trackInventory_Switch = rootView.findViewById(R.id.trackInventory_Switch_Other_ID);
        allowZero_Switch = rootView.findViewById(R.id.allowZero_Switch_Other_ID);
        allowDiscount_Switch = rootView.findViewById(R.id.allowDiscount_Switch_Other_ID);
        isPublish_Switch = rootView.findViewById(R.id.isPublish_Switch_Other_ID);

        // Most switches are set from the product before their listeners exist, so these initial
        // values do not trigger changefinalProduct.
        trackInventory_Switch.setChecked(product.isTrack_inventory());
        allowDiscount_Switch.setChecked(product.isAllow_discount());
        isPublish_Switch.setChecked(product.isIs_published());
        isPublish_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> { CommonFunctions.isLogPrintValue("SWITCHBOX-OthTab", "1, " + isChecked); changefinalProduct();});

        productType = product.getProduct_type();
        // In add mode the discount switch starts on. Its listener is attached later, so
        // allow_discount on the product changes only when changefinalProduct next runs.
        if (ProductAddActivity.isAddProduct)
            allowDiscount_Switch.setChecked(true);

        allowZero_Switch.setChecked(product.isAllow_quantity_below_zero());

        trackInventory_LinearLayout = rootView.findViewById(R.id.trackInventory_LinearLayout_Other_ID);
        allowZero_LinearLayout = rootView.findViewById(R.id.allowZero_LinearLayout_Other_ID);

        published_LinearLayout = rootView.findViewById(R.id.published_LinearLayout_Other_ID);

        LinearLayout allowDiscount_LinearLayout = rootView.findViewById(R.id.allowDiscount_LinearLayout_Other_ID);

        allowDiscount_LinearLayout.setOnClickListener(v -> allowDiscount_Switch.performClick());
        allowDiscount_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> { CommonFunctions.isLogPrintValue("SWITCHBOX-OthTab", "2"); changefinalProduct(); });

        if (productType == 3) {
            trackInventory_LinearLayout.setVisibility(View.GONE);
            trackInventory_Switch.setChecked(false);
        }

        trackInventory_LinearLayout.setOnClickListener(v -> trackInventory_Switch.performClick());

        allowZero_LinearLayout.setOnClickListener(v -> allowZero_Switch.performClick());
        allowZero_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> { CommonFunctions.isLogPrintValue("SWITCHBOX-OthTab", "3"); changefinalProduct(); });

        // In add mode the publish row is hidden, and changefinalProduct leaves is_published
        // untouched.
        if (ProductAddActivity.isAddProduct) {
            published_LinearLayout.setVisibility(View.GONE);
        }

        // Turning tracking off clears allow-zero. That clear fires the allow-zero listener, so
        // changefinalProduct can run twice for one tap.
        trackInventory_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CommonFunctions.isLogPrintValue("SWITCHBOX-OthTab", "4");
            if (!isChecked)
                trackInventoryOff();
            else
                allowZero_LinearLayout.setVisibility(View.VISIBLE);

            changefinalProduct();
        });

        // Brings the allow-zero row in line with a tracking switch that was off at load, because
        // no listener existed when that switch was set.
        if (!trackInventory_Switch.isChecked())
            trackInventoryOff();

        // The text is filled before the watcher is attached, so loading the description does not
        // trigger a save.
        productDes.setText(CommonFunctions.checkString(product.getProduct_description()));

        CommonFunctions.editTextWatcher(productDes, s -> changefinalProduct());
        // This must run before any changefinalProduct call that should keep the stored tags. While
        // searchTagsList is null, changefinalProduct replaces the keywords with the product name.
        setUpsearchTagsMethod();

        CommonFunctions.isLogPrintValue("OTHERTAB", "2");


        hsnFootItems();

        return rootView;
    }

    /**
     * Wires the tax spinner, the HSN field and the food-type controls. Order matters:
     * hsnCodeMethod needs the HSN field found above it, and foodItemMethod must run before
     * changeFoodView(true), which clicks veg_LinearLayout.
     */
    private void hsnFootItems() {

        // taxArr holds the spinner labels, and taxList is built in the same order, so a spinner
        // position indexes both lists.
        taxArr = getTaxListMethod();
        Spinner taxSpinner = rootView.findViewById(R.id.tax_Spinner_ID);
        hsnCode_BasicAdd_EditView = rootView.findViewById(R.id.hsnCode_BasicAdd_EditView_ID);
        foodItem_LinearLayout_BasicTab = rootView.findViewById(R.id.foodItem_LinearLayout_BasicTab_ID);
        LinearLayout foodItem_LinearLayout_Basic = rootView.findViewById(R.id.foodItem_LinearLayout_Basic_ID);
        foodItemItems_LinearLayout = rootView.findViewById(R.id.foodItemItems_LinearLayout_Basic_ID);

        foodItem_Switch = rootView.findViewById(R.id.foodItem_Switch_Other_ID);

        LinearLayout gstHst_linearLayout = rootView.findViewById(R.id.gstHst_linearLayout_ID);

        foodItem_LinearLayout_Basic.setOnClickListener(v -> changeFoodView(!foodItem_Switch.isChecked()));

        hsnCodeMethod();

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, taxArr);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        taxSpinner.setAdapter(adapter1);

        // An empty tax id selects position 0, which the listener treats as no tax. Otherwise
        // CommonFunctions.taxPossition maps the numeric id to a position, and parseInt throws on a
        // non-numeric id.
        if (product.getTax_id() == null || product.getTax_id().isEmpty())
            taxSpinner.setSelection( 0 );
        else
            taxSpinner.setSelection( CommonFunctions.taxPossition(Integer.parseInt(product.getTax_id())) );


        foodItemMethod();

        gstHst_linearLayout.setVisibility(View.VISIBLE);
        // The GST row stays visible only when the hasGST preference is non-empty.
        if (Pref.getString(mActivity, ConfigConstants.hasGST_pref).isEmpty())
            gstHst_linearLayout.setVisibility(View.GONE);

        int food_Item;

        // In edit mode, changeFoodView(true) first shows the type row and selects veg through its
        // click. The switch then hides the row for 0 or highlights veg, egg or non-veg for 1, 2 or
        // 3. Any other value leaves veg selected. The food switch listener is attached later, so
        // none of this re-enters it.
        if (ProductAddActivity.isAddProduct) {
            productAddActivity.productList.getProducts().setFoodItem(ConfigConstants.NOTFOOD);
        } else {
            food_Item = Integer.parseInt(product.getFoodItem());
            changeFoodView( true );
            switch (food_Item) {
                case 0:
                    changeFoodView(false);
                    break;
                case 1:
                    vegMethod();
                    break;
                case 2:
                    eggMethod();
                    break;
                case 3:
                    nonVegMethod();
                    break;
            }
        }

        taxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is treated as "no tax": the percentage becomes "0" and the id becomes
                // "". Any other position copies the tax's percentage, id and numeric value.
                ProductTaxBeans tax = taxList.get(position);

                String taxPer = tax.getPercentage().trim();

                if (position != 0) {

                    product.setTax_percentage(taxPer);
                    product.setTax_id(""+tax.getId());
                    product.setTax(CommonFunctions.checkisEmptyDoubleValue(taxPer));

                    // setupProductListArr also copies the current HSN text, so a tax change saves
                    // both.
                    setupProductListArr();

                } else {

                    product.setTax_percentage("0");
                    product.setTax_id("");
                    product.setTax(CommonFunctions.checkisEmptyDoubleValue("0"));

                    setupProductListArr();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                setupProductListArr();
            }
        });

        // Every HSN edit, typed or set from onActivityResult, is copied into the product.
        hsnCode_BasicAdd_EditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged( Editable editable) { setupProductListArr(); }
        });


        // A row tap calls changeFoodView, which sets the switch and lands here, so changeFoodView
        // runs a second time with the same value. That second setChecked does not change the
        // state, so it does not fire again.
        foodItem_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            foodItem_Switch.setChecked(isChecked);
            changeFoodView(isChecked);
        });

        // Types 1 and 2 show the food row, and types 3 and 4 hide it and reset it to not-food.
        // Other types keep the layout's visibility.
        switch (productType) {
            case 1:
                foodItem_LinearLayout_BasicTab.setVisibility(View.VISIBLE);
                break;
            case 2:
                foodItem_LinearLayout_BasicTab.setVisibility(View.VISIBLE);
                break;
            case 3:
                foodItem_LinearLayout_BasicTab.setVisibility(View.GONE);
                changeFoodView(false);
                break;
            case 4:
                changeFoodView(false);
                foodItem_LinearLayout_BasicTab.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the HSN text into the product and stores the product back on productList. The null
     * check reloads it from proList.
     */
    private void setupProductListArr() {

        if ( product == null )
            product = proList.getProducts();

        String hsnNo = hsnCode_BasicAdd_EditView.getText().toString();

        product.setHsn_code( CommonFunctions.checkString( hsnNo ) );

        productAddActivity.productList.setProducts( product );

    }

    /**
     * Switching on always resets the selection to veg through the veg row's click handler.
     * Switching off hides the type row and stores NOTFOOD.
     */
    private void changeFoodView(boolean isChecked) {
        foodItem_Switch.setChecked(isChecked);
        CommonFunctions.isLogPrintValue("changeFoodView", ""+isChecked);
        String foodType ;
        if (isChecked) {
            foodType = ConfigConstants.VEG;
            foodItemItems_LinearLayout.setVisibility(View.VISIBLE);
            veg_LinearLayout.performClick();
        } else {
            foodType = ConfigConstants.NOTFOOD;
            foodItemItems_LinearLayout.setVisibility(View.GONE);
        }
        productAddActivity.productList.getProducts().setFoodItem( foodType );
    }

    /**
     * Copies every switch, the description and the tags into the product, then stores it back on
     * productList.
     */
    private void changefinalProduct() {

        product.setAllow_quantity_below_zero(allowZero_Switch.isChecked());
        product.setTrack_inventory(trackInventory_Switch.isChecked());
        product.setAllow_discount(allowDiscount_Switch.isChecked());

        if (!ProductAddActivity.isAddProduct) {
            product.setIs_published(isPublish_Switch.isChecked());
        }

        CommonFunctions.isLogPrintValue("SWITCHBOX-OthTab", "AllowZero: "+product.isAllow_quantity_below_zero()+", TrackInv: "+product.isTrack_inventory()+", isPublished: "+ product.isIs_published()+"____searchSize: "+(searchTagsList == null ? 0 : searchTagsList.size())+"___txt: "+searchTagsList);
        // Each tag is prepended before the text built so far. For example, [a, b] gives "a," and
        // then "b,a,". An empty list gives "", and a null list falls back to the product name.
        String tags = "";
        if (searchTagsList == null) {
            tags = product.getProduct_name();
        } else {
            for (String tag : searchTagsList) {
                tags = String.format("%s,%s", tag, tags);
            }
        }
        product.setProduct_description(productDes.getText().toString());
        product.setSearch_keywords(tags);
        productAddActivity.productList.setProducts(product);



    }

    /**
     * Clears and hides allow-zero. Clearing the switch fires its listener, which saves the change.
     */
    private void trackInventoryOff() {
        allowZero_Switch.setChecked(false);
        allowZero_LinearLayout.setVisibility(View.GONE);
    }

    private ArrayList<String> searchTagsList;

    /**
     * Builds the tag chips from the stored comma-separated keywords, so "b,a," splits into [b, a]
     * because split drops trailing empty strings. The same list object is shared by the adapter,
     * the add dialog and changefinalProduct.
     */
    private void setUpsearchTagsMethod() {

        TextView addSearchTags_TextView = rootView.findViewById(R.id.addSearchTags_TextView_ID);

        RecyclerView searchTags_RecyclerView = rootView.findViewById(R.id.searchTags_RecyclerView_ID);

        searchTagsList = new ArrayList<>();

        String storedKeywords = CommonFunctions.checkString( product.getSearch_keywords() );
        if (!storedKeywords.isEmpty()) {
            String[] keywordArr = storedKeywords.split(",");
            searchTagsList.addAll(Arrays.asList(keywordArr));
        }

        LinearLayoutManager smallAddImageRecyclerViewLayoutManager = new LinearLayoutManager(mActivity);
        smallAddImageRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        SearchTagsAdapter searchTagsAdapter = new SearchTagsAdapter( searchTagsList, productAddActivity, pos -> {
            // The adapter reports the position as a string, which is parsed as the index to
            // remove. A null position or an empty list just saves again.
            if (pos != null && searchTagsList.size() > 0) {
                searchTagsList.remove(Integer.parseInt(pos));
                changefinalProduct();
            } else {
                changefinalProduct();
            }
        });
        searchTags_RecyclerView.setLayoutManager(smallAddImageRecyclerViewLayoutManager);
        searchTags_RecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchTags_RecyclerView.setAdapter(searchTagsAdapter);

        addSearchTags_TextView.setOnClickListener( v -> {
            // The field is assigned before show(), so the callback's dismiss acts on this dialog.
            tagsDialog = new VBageDialog(mActivity, tagsArr -> {
                // Duplicate tags are refused with a toast and the dialog stays open. A new tag
                // refreshes the list and goes into the product.
                if ( !searchTagsList.contains( tagsArr ) ) {
                    searchTagsList.add( tagsArr );
                    searchTagsAdapter.notifyDataSetChanged();
                    changefinalProduct();
                    tagsDialog.dismiss();
                } else
                    Toast.makeText(mActivity, "Already exist", Toast.LENGTH_SHORT).show();
            });

            tagsDialog.setParams(  getString( R.string.str_AddSearchtags ),  getString(R.string.str_SearchTags),  getString( R.string.addstr ), false);
            tagsDialog.show();

        });

        searchTagsAdapter.notifyDataSetChanged();
    }

    private VBageDialog tagsDialog;

    /**
     * Handles the HSNCodeActivity result started by hsnCodeMethod. Both extras are read as ints
     * with default 0, so a missing extra becomes "0".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {

            String hsnCodeId = CommonFunctions.checkString( data.getIntExtra("BUNDLE_HSN_ID", 0) + "" );
            String hsnNo = String.valueOf( Objects.requireNonNull( data ).getIntExtra("BUNDLE_HSN", 0) );

            // setText fires the HSN watcher, which also copies the text into hsn_code through
            // setupProductListArr.
            hsnCode_BasicAdd_EditView.setText(hsnNo);
            product.setHsn_code(hsnNo);
            product.setHsn_code_id(hsnCodeId);
        }
    }

    /**
     * Must run before vegMethod, eggMethod, nonVegMethod or changeFoodView(true), all of which use
     * these views.
     */
    private void foodItemMethod() {
        veg_LinearLayout = rootView.findViewById(R.id.veg_LinearLayout_ID);
        LinearLayout nonVeg_LinearLayout = rootView.findViewById(R.id.nonVeg_LinearLayout_ID);
        LinearLayout egg_LinearLayout = rootView.findViewById(R.id.egg_LinearLayout_ID);
        veg_TextView = rootView.findViewById(R.id.veg_TextView_ID);
        egg_TextView = rootView.findViewById(R.id.egg_TextView_ID);
        nonVeg_TextView = rootView.findViewById(R.id.nonVeg_TextView_ID);
        veg_ImageView = rootView.findViewById(R.id.veg_ImageView_ID);
        egg_ImageView = rootView.findViewById(R.id.egg_ImageView_ID);
        nonVeg_ImageView = rootView.findViewById(R.id.nonVeg_ImageView_ID);

        veg_LinearLayout.setOnClickListener(view -> vegMethod());
        nonVeg_LinearLayout.setOnClickListener(view -> nonVegMethod());
        egg_LinearLayout.setOnClickListener(view -> eggMethod());
    }

    /**
     * Each selection greys all three food options and then colours one, so only the chosen option
     * stands out. It also stores that type on the product.
     */
    private void eggMethod() {
        fadeoutFoodItems();
        egg_ImageView.setColorFilter(ContextCompat.getColor(mActivity, R.color.orange_color_code), PorterDuff.Mode.SRC_IN);
        egg_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blackColor));
        productAddActivity.productList.getProducts().setFoodItem(ConfigConstants.EGG);
    }

    private void vegMethod() {
        fadeoutFoodItems();
        veg_ImageView.setColorFilter(ContextCompat.getColor(mActivity, R.color.grn_green), PorterDuff.Mode.SRC_IN);
        veg_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blackColor));
        productAddActivity.productList.getProducts().setFoodItem(ConfigConstants.VEG);
    }

    private void nonVegMethod() {
        fadeoutFoodItems();
        nonVeg_ImageView.setColorFilter(ContextCompat.getColor(mActivity, R.color.red), PorterDuff.Mode.SRC_IN);
        nonVeg_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.blackColor));
        productAddActivity.productList.getProducts().setFoodItem(ConfigConstants.NONVEG);
    }

    /**
     * Resets the veg, egg and non-veg icons and labels to the hint colour.
     */
    private void fadeoutFoodItems() {
        veg_ImageView.setColorFilter(ContextCompat.getColor(mActivity, R.color.hintColor), PorterDuff.Mode.SRC_IN);
        veg_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.hintColor));
        egg_ImageView.setColorFilter(ContextCompat.getColor(mActivity, R.color.hintColor), PorterDuff.Mode.SRC_IN);
        egg_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.hintColor));
        nonVeg_ImageView.setColorFilter(ContextCompat.getColor(mActivity, R.color.hintColor), PorterDuff.Mode.SRC_IN);
        nonVeg_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.hintColor));
    }

    /**
     * The text is filled before the watcher is attached in hsnFootItems, so loading the code does
     * not trigger a save. The icon opens HSNCodeActivity with the current text as the search
     * string.
     */
    private void hsnCodeMethod() {

        hsnCode_BasicAdd_EditView.setText( CommonFunctions.checkString( product.getHsn_code() ));

        View hsnCode_BasicAdd_ImageView = rootView.findViewById(R.id.hsnCode_BasicAdd_ImageView_ID);
        hsnCode_BasicAdd_ImageView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HSNCodeActivity.class);
            intent.putExtra("search_string", hsnCode_BasicAdd_EditView.getText().toString());
            startActivityForResult(intent, 1001);
        });

    }

    /**
     * Labels are built only when taxArr is null or empty, so a second call reuses the earlier list
     * and taxList. CommonFunctions.iftaxArrIsEmpty runs before ConfigConstants.taxList is read and
     * cast.
     */
    private ArrayList<String> getTaxListMethod() {

        if (taxArr == null || taxArr.size() <= 0) {
            taxArr = new ArrayList<>();
            CommonFunctions.iftaxArrIsEmpty( mActivity );
            taxList = (ArrayList<ProductTaxBeans>) ConfigConstants.taxList;

            for (ProductTaxBeans taxBeans : taxList) {
                taxArr.add(taxBeans.getName());
            }
        }
        return taxArr;
    }

}
