/*
 * Shows a stock summary made of the stock-in-hand value passed in by the caller and the total and
 * out-of-stock product counts read from the local product database. It also links to the
 * top-selling and out-of-stock reports, each opened only when
 * CommonFunctions.getSubscriptionPermission allows it. mappedAllViews looks up the views before
 * onCreate reads the extras, because the extras are written into those views.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.pogo91.reports.TopSellingProductPackage.TopSellingProductsActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

public class InventoryReportActivity extends BaseActivity {

    private TextView stockInHand_txtAmount, totalProductStock_txt, outOfStock_TextView;
    Activity mActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inventory_report);
        mActivity=this;
        mappedAllViews();

        try{
            // With no extras the amount keeps its layout text; a missing inStockCp shows the
            // currency prefix followed by 0.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extras.getString("Store_id");
                String stockInHand = extras.getString("inStockCp");
                if(stockInHand!=null){
                    stockInHand_txtAmount.setText(getResources().getString(R.string.str_rs) + CommonFunctions.convertRuppeFormate(stockInHand));
                }else{
                    stockInHand_txtAmount.setText(getResources().getString(R.string.str_rs) + "0");
                }
            }
        }catch (Exception e){e.printStackTrace();}

        LinearLayout inventoryReport_help_Linear_Layout = (LinearLayout) findViewById(R.id.help_Linear_Layout_ID);
        // The help link is shown only when a tutorial exists for this report.
        if (CommonFunctions.hasTutorial(mActivity, ConfigConstants.HELP_STOCK_IN_HAND_REPORT)) {
            inventoryReport_help_Linear_Layout.setVisibility(View.VISIBLE);
        } else {
            inventoryReport_help_Linear_Layout.setVisibility(View.GONE);
        }

        inventoryReport_help_Linear_Layout.setOnClickListener(view ->
                CommonFunctions.helpButtonMethod(getSupportFragmentManager(), ConfigConstants.HELP_STOCK_IN_HAND_REPORT, ""));

    }

    private void mappedAllViews() {
        try{
            // The action bar is built by the base class; its exceptions are caught so the view
            // lookups below still run.
            mappedViewsAndSetData(getString(R.string.str_StockReport), ContextCompat.getColor(this, R.color.blackColor), ContextCompat.getColor(this, R.color.white),
                    R.drawable.back_ic, true, 0, false);
            ivActionBar.setOnClickListener(view -> finish());
        }catch (Exception e){e.printStackTrace();}

        stockInHand_txtAmount = findViewById(R.id.stockInHand_txtAmount_ID);
        totalProductStock_txt = findViewById(R.id.totalProductStockReport_TextView_ID);
        outOfStock_TextView = findViewById(R.id.outOfStock_TextView_ID);

        // The counts are loaded once here, and onResume does not reload them, so they are not
        // refreshed when the user returns from another screen.
        setDataValue();

        findViewById(R.id.top_sellingProducts_LinearLayout_ID).setOnClickListener(view -> {
            // The string names the feature being checked; when permission is refused nothing
            // opens.
            if (CommonFunctions.getSubscriptionPermission(mActivity, "Reports_TopSellingProducts"))
                startActivity(new Intent(mActivity, TopSellingProductsActivity.class));
        });

        findViewById(R.id.outOfStock_LinearLayout_ID).setOnClickListener(view -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "Reports_Inventory"))
                startActivity(new Intent(InventoryReportActivity.this, ProductOutOfStock.class));
        });
    }

    private void setDataValue() {
        ProductDatabaseHandler db = new ProductDatabaseHandler(InventoryReportActivity.this);
        // Both counts are shown as plain integers, not in the currency format.
        int totalProducts = db.getProductCount();
        int outOfStockProd = db.outOfStockProductsCount();
        outOfStock_TextView.setText(""+outOfStockProd);
        totalProductStock_txt.setText(""+totalProducts);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
