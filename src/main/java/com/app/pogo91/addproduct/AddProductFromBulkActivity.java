/*
 * Shows a menu of ways to add products in bulk and opens the matching screen for each choice.
 * Category and brand browsing both open the master product database screen, told apart by a tab
 * index extra, while search and spreadsheet upload each open their own screen. Every route except
 * back is gated on two checks: the user's product permission and a subscription feature key. When
 * either check fails, the click does nothing here.
 */
package com.app.pogo91.addproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fragment.MasterProductDataBaseActivity;
import com.app.fragment.productPackage.BulkUploadActivity;
import com.app.pogo91.R;
import com.app.pogo91.registration.MasterDataBaseSearchProductActivity;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

public class AddProductFromBulkActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_bulk_item_product_activity);
        mActivity = this;
        init();
    }

    /**
     * Reuses a shared action bar layout, so the save icon is hidden and the title set to the
     * products database text; the four option rows and the back arrow all route to onClick.
     */
    private void init() {
        findViewById(R.id.img_backbtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText(mActivity.getResources().getString((R.string.str_productsDatabase)));
        findViewById(R.id.img_save).setVisibility(View.GONE);

        findViewById(R.id.add_product_by_search).setOnClickListener(this);
        findViewById(R.id.add_product_by_categories).setOnClickListener(this);
        findViewById(R.id.add_products_by_brands).setOnClickListener(this);
        findViewById(R.id.upload_using_excel).setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.img_backbtn:
                finish();
                break;
            // Categories and brands open the same screen and differ only in the tab index, 0 for
            // categories and 1 for brands, which startActivity(int) passes on.
            case R.id.add_product_by_categories:
                startActivity(0);
                break;
            case R.id.add_products_by_brands:
                startActivity(1);
                break;
            // Search is checked against the "ProductManagement_MasterProducts" feature, the same
            // key used for category and brand browsing, while the upload below needs
            // "ProductManagement_BulkUpload".
            case R.id.add_product_by_search:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(mActivity, "ProductManagement_MasterProducts")) {
                    Intent intent = new Intent(mActivity, MasterDataBaseSearchProductActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.upload_using_excel:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION)
                        && CommonFunctions.getSubscriptionPermission(mActivity, "ProductManagement_BulkUpload")) {
                    Intent intent = new Intent(mActivity, BulkUploadActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * An overload of Activity.startActivity taking a tab index instead of an Intent. The index
     * travels as an int extra under the key "name", so the receiving screen must read it with that
     * key and type.
     */
    public void startActivity(int tabPos) {
        if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.product_USERPERMISSION)
                && CommonFunctions.getSubscriptionPermission(mActivity, "ProductManagement_MasterProducts")) {
            Intent intent = new Intent(mActivity, MasterProductDataBaseActivity.class);
            intent.putExtra("name", tabPos);
            startActivity(intent);
        }
    }
}
