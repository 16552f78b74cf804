/*
 * Builds the products-and-stock hub screen: a header with a back or menu button and help, a panel
 * with total and out-of-stock product counts, and a grid of tiles. onClick sends each tile to an
 * activity or a child fragment, mostly after user-permission and subscription checks. onCreateView
 * inflates the layout, then runs headerMethod, dividerBodyMethod and bodyButtonMethod in that
 * order; the last may replay a tile click from the "OptionSelect" argument. Remote config fills
 * headerTitle and fullDescriptionTxt, which the add-product sheet and the product list fragment
 * read, and the counts reload on resume when FragmentProducts.isPRODUCTCHAGE is set and after
 * request 5555 returns.
 */
package com.app.fragment.productPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.fragment.FragmentProducts;
import com.app.fragment.grn_module.CreateGRNActivity;
import com.app.fragment.grn_module.CreatePurchaseActivity;
import com.app.fragment.grn_module.GRNViewActivity;
import com.app.fragment.grn_module.SelectWasteGRNProductActivity;
import com.app.fragment.grn_module.adapter.SupplierListActivity;
import com.app.fragment.grn_module.supplier.SupplierPurchaseOrderActivity;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.productPackage.bulkeditPackage.BulkEditActivity;
import com.app.pogo91.CategoryPackage.CategoriesListActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.AddProductFromBulkActivity;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.reports.ProductOutOfStock;
import com.app.room.ProductDatabaseHandler;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

public class ProductsFragment extends Fragment implements View.OnClickListener {
    private View rootView = null;
    /**
     * Child fragment picked by onClick and committed by fragmentCall; it keeps the last choice
     * after the transaction.
     */
    private Fragment fragment;
    /**
     * Host activity, cast in onCreateView, so a host that is not a HomeActivity fails there with a
     * ClassCastException.
     */
    private HomeActivity activity;
    /**
     * Kept as fields so redirectMethod can call performClick on them after bodyButtonMethod binds
     * their listeners.
     */
    private LinearLayout productList_LL, productDatabase_LL, bulkUpload_LinearLayout, bulkEdit_LinearLayout, category_LL;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Both stay empty until the remote-config callback sets them, and while either is empty the
     * add-product button does nothing.
     */
    private String headerTitle = "", fullDescriptionTxt = "";
    private ProductDatabaseHandler productDatabaseHandler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_products,container,false);
        activity = (HomeActivity)getActivity();
        // Created before dividerBodyMethod runs, because that method reads the counts through this
        // handler at once.
        productDatabaseHandler = new ProductDatabaseHandler(activity);
        headerMethod();
        dividerBodyMethod();
        
        // Runs last because a redirect from the arguments clicks views whose listeners are set
        // inside it.
        bodyButtonMethod();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Config is fetched again on every resume so the add-product texts follow remote changes,
        // while the counts reload only when the product-change flag is set.
        setFirebaseConfig();
        if (FragmentProducts.isPRODUCTCHAGE)
            dividerBodyMethod();
    }

    private void headerMethod(){
        ImageView backButton = rootView.findViewById(R.id.img_back);

        // With checkBackStatus 1 the button is styled by CommonFunctions.backButton and onClick
        // returns to home; otherwise it shows the menu icon, mirrored by scaleX -1, and opens the
        // drawer.
        if(HomeFragment.checkBackStatus==1){
            CommonFunctions.backButton(backButton);
        }else
            {
            backButton.setImageResource(R.drawable.ic_menu);
            backButton.setScaleX(-1);
        }

        TextView headerTxt = rootView.findViewById(R.id.txt_header);
        headerTxt.setText(getString(R.string.str_productsStock));
        backButton.setOnClickListener(this);

        View helpButton = rootView.findViewById(R.id.help_Linear_Layout_ID);
        CommonFunctions.helpButton(helpButton, activity, getChildFragmentManager(), "",
                ConfigConstants.HELPCATEGORY_PRODUCTANDSTOCK);
    }
    private void dividerBodyMethod(){

        try {
            // The counts arrive through a callback, so the text views are looked up and filled
            // inside it; the out-of-stock count is read right there from the same handler.
            productDatabaseHandler.getProductCount(productCount -> {

                TextView productCountTXT = rootView.findViewById(R.id.totalProductCount_TextView_ID);

                TextView outOfStockProductCountTXT =rootView.findViewById(R.id.outOfStockProductCount_TextView_ID);
                productCountTXT.setText(CommonFunctions.roundTwoDemimalORInt(String.valueOf(productCount)));
                outOfStockProductCountTXT.setText(CommonFunctions.checkisEmptyIntValue(productDatabaseHandler.outOfStockProductsCount() + ""));

                try {

                    // Tags the analytics profile with the store id and sets TotalProducts to the
                    // same formatted count shown on screen; failures are only printed and leave
                    // the displayed counts as they are.
                    MixpanelAPI mixpanel = MixpanelAPI.getInstance(activity, "YOUR_MIXPANEL_TOKEN");
                    mixpanel.identify(SharedPref.getUser(activity).getStore_id());
                    mixpanel.getPeople().identify(SharedPref.getUser(activity).getStore_id());
                    mixpanel.getPeople().set("TotalProducts",CommonFunctions.roundTwoDemimalORInt(String.valueOf(productCount)));
                }catch (Exception e){
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set on every refresh, and a new listener replaces the old one, so repeated calls do not
        // stack handlers; only the subscription check guards this report.
        rootView.findViewById(R.id.outOfStocKReport_linearLayout_ID).setOnClickListener(view -> {
            if (CommonFunctions.getSubscriptionPermission(activity, "Reports_Inventory"))
                startActivity(new Intent(getActivity(), ProductOutOfStock.class));
        });

    }
    private void bodyButtonMethod(){


            productList_LL = rootView.findViewById(R.id.productList_LinearLayout_ID);
            productList_LL.setOnClickListener(this);

           productDatabase_LL= rootView.findViewById(R.id.productDatabase_LinearLayout_ID);
            productDatabase_LL.setOnClickListener(this);

        rootView.findViewById(R.id.add_new_product_Button_ID).setOnClickListener(this);

        category_LL = rootView.findViewById(R.id.category_LinearLayout_ID);
        category_LL.setOnClickListener(this);


        rootView.findViewById(R.id.stockIn_LinearLayout_ID).setOnClickListener(this);

        rootView.findViewById(R.id.stockHistory_LinearLayout_ID).setOnClickListener(this);
        rootView.findViewById(R.id.supplier_LinearLayout_ID).setOnClickListener(this);
        rootView.findViewById(R.id.createPO_LinearLayout_ID).setOnClickListener(this);
        rootView.findViewById(R.id.poHistory_LinearLayout_ID).setOnClickListener(this);
        rootView.findViewById(R.id.stockOut_Wastage_LinearLayout_ID).setOnClickListener(this);

        bulkUpload_LinearLayout = rootView.findViewById(R.id.bulkUpload_LinearLayout_ID);
        bulkUpload_LinearLayout.setOnClickListener(this);

        bulkEdit_LinearLayout = rootView.findViewById(R.id.bulkEdit_LinearLayout_ID);
        bulkEdit_LinearLayout.setOnClickListener(this);

        // Redirect only once every layout that can be clicked has been bound
        if (getArguments() != null)
            redirectMethod(getArguments().getInt("OptionSelect"));
    }

    /**
     * Maps OptionSelect codes to tiles: 1 list, 2 database, 3 and 17 categories, 4 bulk edit, 5
     * bulk upload; any other value, including 0 when the key is absent, does nothing. performClick
     * runs onClick, so the same permission checks apply; for example 3 opens the categories
     * fragment only if both checks pass.
     */
    private void redirectMethod(int redirectValue){

        switch (redirectValue) {
            case 1:
                productList_LL.performClick();
                break;

            case 2:
                productDatabase_LL.performClick();
                break;

            case 4:
                bulkEdit_LinearLayout.performClick();
                break;

            case 3:
                category_LL.performClick();
                break;

            case 5:
                bulkUpload_LinearLayout.performClick();
                break;

            case 17:
                category_LL.performClick();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.productList_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(activity, ConfigConstants.product_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(activity, "ProductManagement_List")) {
                    // The list fragment gets the title and description held at click time, which
                    // are still empty if the config callback has not run yet.
                    fragment = new FragmentProducts();
                    Bundle bundle = new Bundle();
                    bundle.putString("HeaderTitle", headerTitle);
                    bundle.putString("DescriptionText", fullDescriptionTxt);
                    fragment.setArguments(bundle);
                    fragmentCall();
                }
                break;

            case R.id.add_new_product_Button_ID:
                try {
                    // If this callback has not run by the time of the check below, the check sees
                    // the earlier values and the first tap shows no sheet.
                    setFirebaseConfig();
                    if (!headerTitle.isEmpty() && !fullDescriptionTxt.isEmpty()) {
                        // The sheet reports "1" to open the product database screen and "2" to
                        // open manual entry for a result; null or any other value is ignored.
                        AddProductBottomSheet bottomSheet = new AddProductBottomSheet(getActivity(), headerTitle, fullDescriptionTxt, item -> {
                            if (item != null) {
                                switch (item) {
                                    case "1":
                                        startActivity(new Intent(getActivity(), AddProductFromBulkActivity.class));
                                        break;

                                    case "2":
                                        // REORDER_TO_FRONT brings a running instance forward
                                        // instead of stacking a new one, and request code 5555 is
                                        // the one onActivityResult matches.
                                        startActivityForResult(new Intent(getActivity(), ProductAddActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 5555);
                                        break;
                                }
                            }
                        });
                        bottomSheet.show(getChildFragmentManager(), "Share_Dialog_Fragment");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

            // Stock-in checks only the user permission, with no subscription check.
            case R.id.stockIn_LinearLayout_ID:
                if(CommonFunctions.getUserPermission(getActivity(), ConfigConstants.STOCKMANAGEMENT_USERPERMISSION))
                    startActivity(new Intent(getActivity(), CreateGRNActivity.class));
                break;


            case R.id.stockHistory_LinearLayout_ID:
                if(CommonFunctions.getUserPermission(getActivity(), ConfigConstants.STOCKMANAGEMENT_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(activity, "ProductManagement_View_po"))
                    startActivity(new Intent(getActivity(), GRNViewActivity.class));
                break;
            case R.id.supplier_LinearLayout_ID:
                if(CommonFunctions.getUserPermission(getActivity(), ConfigConstants.STOCKMANAGEMENT_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(activity, "stock_supplier"))
                    startActivity(new Intent(getActivity(), SupplierListActivity.class));
                break;
            case R.id.createPO_LinearLayout_ID:
                // Purchase-order creation and the order history below open with no permission
                // check at all.
                startActivity(new Intent(getActivity(), CreatePurchaseActivity.class));
                break;
            case R.id.poHistory_LinearLayout_ID:
                Intent intent = new Intent(getActivity(), SupplierPurchaseOrderActivity.class);
                intent.putExtra("headerName", getString(R.string.str_order_history));
                // The history screen is opened with SupplierID -1 and the order-history title as
                // its header.
                intent.putExtra("SupplierID", -1);
                startActivity(intent);
                break;
            case R.id.stockOut_Wastage_LinearLayout_ID:
                if(CommonFunctions.getUserPermission(getActivity(), ConfigConstants.STOCKMANAGEMENT_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(activity, "stock_wastage")) {
                    Intent i = new Intent(getActivity(), SelectWasteGRNProductActivity.class);
                    // The wastage selector is started with BUNDLE_GRN_TYPE set to 1.
                    i.putExtra("BUNDLE_GRN_TYPE", 1);
                    startActivity(i);
                }
                break;
            case R.id.category_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(activity, ConfigConstants.product_USERPERMISSION) &&
                        CommonFunctions.getSubscriptionPermission(activity, "Category_Listing")) {
                    // Shown as a child fragment through fragmentCall instead of being started as
                    // an activity.
                    fragment = new CategoriesListActivity();
                    fragmentCall();
                }

                break;

            case R.id.productDatabase_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(activity, ConfigConstants.product_USERPERMISSION) &&
                        CommonFunctions.getSubscriptionPermission(activity, "ProductManagement_MasterProducts")) {
                    startActivity(new Intent(activity,AddProductFromBulkActivity.class));
                }
                break;


            case R.id.bulkUpload_LinearLayout_ID:
                if (CommonFunctions.getUserPermission(activity, ConfigConstants.product_USERPERMISSION) &&
                        CommonFunctions.getSubscriptionPermission(activity, "ProductManagement_BulkUpload"))
                    startActivity(new Intent(activity, BulkUploadActivity.class));
                break;

            case R.id.bulkEdit_LinearLayout_ID:
                // Bulk edit is gated by the stock-management permission, not the product
                // permission used by the other product tiles.
                if (CommonFunctions.getUserPermission(getActivity(), ConfigConstants.STOCKMANAGEMENT_USERPERMISSION) &&
                        CommonFunctions.getSubscriptionPermission(activity, "product_bulk_edit"))
                    startActivity(new Intent(getActivity(), BulkEditActivity.class));
                break;

            case R.id.img_back:
                // From home, the bottom bar is shown again, the flag goes back to 0 so the header
                // reverts to the menu style next time, and the host switches frames with
                // changeFrameCallback(12, 1).
                if(HomeFragment.checkBackStatus==1)
                {
                    activity.bottomNavBar_LinearLayout.setVisibility(View.VISIBLE);
                    HomeFragment.checkBackStatus = 0;
                    activity.changeFrameCallback(12,1);
                }else{
                    activity.drawerMenu();
                }
                break;
        }
    }
    /**
     * Hides the bottom bar, swaps the child into R.id.frame and adds it to the back stack so Back
     * pops it; commitAllowingStateLoss avoids an IllegalStateException after state is saved, but
     * the change can be lost if the activity is restored.
     */
    private void fragmentCall(){
        // Null only when no tile has yet picked a fragment.
        if (fragment != null){
            activity.bottomNavBar_LinearLayout.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame,fragment)
                    .addToBackStack("tag")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from manual product entry that carries data reloads the counts; resultCode is
        // not checked.
        if (requestCode == 5555 && data != null) {
            dividerBodyMethod();
        }
    }

    /**
     * Reads the "product_database" key as a JSON string and takes the title and description from
     * it; invalid JSON throws, is printed, and leaves the last values in place.
     */
    private void setFirebaseConfig() {
        CommonFunctions.setFirebaseConfig(activity, firebaseRemoteConfig1 -> {
            if (firebaseRemoteConfig1 != null) {
                try {
                    String configParamsElement = firebaseRemoteConfig1.getString("product_database");
                    CommonFunctions.isLogPrintValue("Config params updated: ", configParamsElement + "");
                    JSONObject jsonObject = new JSONObject(configParamsElement);
                    String headerStr = CommonFunctions.isTagExists(jsonObject, "add_product_title");
                    String desStr = CommonFunctions.isTagExists(jsonObject, "add_product_description");
                    // Built-in texts are used only when both come back empty; if just one is empty
                    // the pair is stored as is, and the add-product button then shows nothing
                    // because it needs both.
                    if (headerStr.isEmpty() && desStr.isEmpty()) {
                        headerTitle = "Add Product from Product Database";
                        fullDescriptionTxt = "20000+ products with images and description that you can add less than seconds";
                    } else {
                        headerTitle = headerStr;
                        fullDescriptionTxt = desStr;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
