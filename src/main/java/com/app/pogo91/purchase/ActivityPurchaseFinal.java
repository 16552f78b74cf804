/*
 * Final purchase-order screen that lists products as inflated rows, each showing a product name
 * and a quantity-times-price line. onCreate sets the layout, then mappedAllViews sets up the
 * action bar, with the share icon shown and the back icon hidden, binds the top row and finally
 * calls setProductList. setProductList fills productsArrayList with three fixed sample products
 * and renders them into layoutProduct. Tapping the top row opens SupplierListActivity.
 */
package com.app.pogo91.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.beans.Products;
import com.app.pogo91.BaseActivity;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class ActivityPurchaseFinal extends BaseActivity implements View.OnClickListener{

    private RelativeLayout layoutTop;
    private Button btnNext;
    private LinearLayout layoutProduct;
    /**
     * Created once per activity instance; setProductList only adds to it, so it holds every
     * product added so far.
     */
    private final ArrayList<Products> productsArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_purchase_final);
        mappedAllViews();
    }

    private void mappedAllViews() {
        try {
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Purchase Order");
            ivActionBarRightIcon = findViewById(R.id.ivActionBarRightText);
            ivActionBarRightIcon.setVisibility(View.VISIBLE);
            ivActionBarRightIcon.setImageResource(R.drawable.ic_share_black_24dp);
            ivActionBarRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // INVISIBLE keeps the icon's space in the layout, unlike GONE, while stopping it from
            // being seen or tapped.
            tvActionBarLeftIcon.setVisibility(View.INVISIBLE);
            layoutTop = findViewById(R.id.layoutTop);
            layoutTop.setOnClickListener(this);
            btnNext = findViewById(R.id.btnNext);
            layoutProduct = findViewById(R.id.layoutProduct);
            // Runs last so that layoutProduct is already bound; if an earlier lookup threw, this
            // call is skipped along with the rest of the block.
            setProductList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutTop:
                Intent i=new Intent(ActivityPurchaseFinal.this, SupplierListActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Builds the sample list, then rebuilds the rows: all existing child views are removed, and
     * one list_row_product row is inflated and appended per product, in list order.
     */
    private void setProductList() {
        Products products=new Products();
        products.setProduct_name("Himalya Herbal Power Glow Licorice Face Wash, 100ml");
        products.setCounter(2);
        products.setSelling_price("200");
        productsArrayList.add(products);

        Products products1=new Products();
        products1.setProduct_name("Power Glow Licorice Face Wash, 100ml");
        products1.setCounter(3);
        products1.setSelling_price("300");
        productsArrayList.add(products1);

        Products products2=new Products();
        products2.setProduct_name("Glow Licorice Face Wash, 100ml");
        products2.setCounter(5);
        products2.setSelling_price("300");
        productsArrayList.add(products2);

        layoutProduct.removeAllViews();
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View singleRow;
            for (int i = 0; i < productsArrayList.size(); i++) {
                // Inflated with a null parent, so the row's own root layout attributes are dropped
                // and addView gives it the container's default layout parameters.
                singleRow = inflater.inflate(R.layout.list_row_product, null);
                TextView txtProductName = singleRow.findViewById(R.id.txtProductName);
                TextView txtPrice = singleRow.findViewById(R.id.txtAmount);
                txtProductName.setText(productsArrayList.get(i).getProduct_name());
                // For a product type of "2" the counter is printed as stored; otherwise it is cast
                // to int, which drops any fractional part. In both cases it is followed by " * ",
                // the str_rs string and the price passed through checkWholeNumber.
                if (productsArrayList.get(i).getProduct_type().equalsIgnoreCase("2")) {
                    txtPrice.setText(productsArrayList.get(i).getCounter() + " * " + getResources().getString(R.string.str_rs) + CommonFunctions.checkWholeNumber(productsArrayList.get(i).getSelling_price()));
                } else {
                    txtPrice.setText((int) productsArrayList.get(i).getCounter() + " * " + getResources().getString(R.string.str_rs) + CommonFunctions.checkWholeNumber(productsArrayList.get(i).getSelling_price()));
                }
                layoutProduct.addView(singleRow);
            }
        } catch (Exception e) {
            // An exception while inflating or filling a row ends the loop, and the rows added
            // before it stay on screen.
            e.printStackTrace();
        }
    }

    private Activity getContext(){
        return ActivityPurchaseFinal.this;
    }
}
