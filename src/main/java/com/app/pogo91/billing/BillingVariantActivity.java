/*
 * Screen that lists one product's variants for billing and records a quantity or weight entered
 * for a single price-stock entry. onCreate loads the product named by the intent's product_id and
 * gives it to BillingVariantAdapter. openKeyPad stores the product and price-stock index and shows
 * BottomKeyPadFragment. setQty1 then reads that stored state to build an InvoiceVariantBeans,
 * write it through DatabaseHandler and reload the list. openKeyPad must therefore run before
 * setQty1. The back and check icons both just close the screen.
 */
package com.app.pogo91.billing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BillingVariantAdapter;
import com.app.beans.InvoiceVariantBeans;
import com.app.beans.Products;
import com.app.fragment.BottomKeyPadFragment;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;

public class BillingVariantActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle,txt_header;
    RecyclerView recyVariant;
    DatabaseHandler databaseHandler;
    Products products;
    /**
     * Index into the chosen variant's price-stock list, set by openKeyPad and read throughout
     * setQty1.
     */
    int price_stock_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_variant);
        CommonFunctions.userExperiorMethod(this);
        databaseHandler = new DatabaseHandler(BillingVariantActivity.this);
        String product_id = getIntent().getStringExtra("product_id");
        // Views must be bound before valueSet writes the title and adapter into them.
        intializeView();
        valueSet(product_id);
    }

    private void intializeView() {
        txtTitle = findViewById(R.id.txt_title);
        recyVariant = findViewById(R.id.recy_variant);
        recyVariant.setLayoutManager(new LinearLayoutManager(BillingVariantActivity.this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.img_back).setOnClickListener(this);
        txt_header= findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_Variants));
        ImageView img_drop_down= findViewById(R.id.img_drop_down);
        img_drop_down.setVisibility(View.VISIBLE);
        img_drop_down.setImageResource( R.drawable.check_blue_icon);
        img_drop_down.setOnClickListener(this);
    }

    private void valueSet(String product_id) {
         // Reloads from the database, replacing any Products object that openKeyPad stored.
         products = databaseHandler.getSingleProduct(product_id);
        // Without a product or a product name, the title and list stay as they were.
        if (products == null) {
            return;
        }
        if (products.getProduct_name() == null) {
            return;
        }
        txtTitle.setText(products.getProduct_name());
        BillingVariantAdapter billingVariantAdapter = new BillingVariantAdapter(databaseHandler, products, BillingVariantActivity.this);
        recyVariant.setAdapter(billingVariantAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back || id == R.id.img_drop_down) {
            finish();
        }
    }

    public void setQty1(String value, int prod_position, int variant_position, int float_count) {

        // A value of "0" or "0.0" adds nothing, but the list is still refreshed below.
        if ((!value.equalsIgnoreCase("0")) && (!value.equalsIgnoreCase("0.0"))) {

            // Accepted if the product allows stock below zero, or if the entry's stock covers
            // value divided by its weight; an empty weight counts as 1000. Example: a value of 500
            // with an empty weight gives 0.5, so the stock must be at least 0.5.
            if (products.getAllow_below_zero().equalsIgnoreCase("true") || (CommonFunctions.checkisEmptyDoubleValue(products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getQuantity()) >= (CommonFunctions.checkisEmptyDoubleValue(value) / CommonFunctions.checkisEmptyDoubleValue(products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getWeight().length() == 0 ? "1000" : products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getWeight())))) {
                // Same ratio as in the check, stored as the product counter and reused as the
                // invoice quantity; for example, a value of 500 with a weight of 250 gives 2.
                double counter_value = CommonFunctions.checkisEmptyDoubleValue(value) / CommonFunctions.checkisEmptyDoubleValue(products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getWeight().length() == 0 ? "1000" : products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getWeight());
                products.setCounter(counter_value);
                InvoiceVariantBeans invoiceVariantBeans = new InvoiceVariantBeans();
                invoiceVariantBeans.setCost_price(products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getCost_price());
                invoiceVariantBeans.setQuantity(products.getCounter());
                invoiceVariantBeans.setSelling_price(products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getSelling_price());
                invoiceVariantBeans.setVariant_id(products.getVariantBeansArrayList().get(variant_position).getVariant_id() + "");
                invoiceVariantBeans.setPs_id(products.getVariantBeansArrayList().get(variant_position).getPriceStockArrayList().get(price_stock_pos).getpSId());
                invoiceVariantBeans.setProduct_id(products.getProduct_id());
                // The saved line carries the cost and selling price, the variant, price-stock and
                // product ids, and the computed quantity.
                databaseHandler.priceAddVariant(invoiceVariantBeans, products);
            } else {
                CommonFunctions.toastShort(BillingVariantActivity.this, "Product - Out of Stock");
            }
        }
        // Runs whether or not a line was added, so the adapter is rebuilt from fresh database
        // data.
        valueSet(products.getProduct_id());
    }


    public void openKeyPad(String product_id, String selling_price, String product_name, String quantity, Products products, int variantPosition, int productPosition, int float_counter) {
        // productPosition is used as the price-stock index, the same index setQty1 later reads.
        price_stock_pos = productPosition;
        this.products = products;
        // The shared static is set to "WEIGHT" before the keypad opens, for weighed and counted
        // products alike.
        ConfigConstants.KEYPAD_CALL = "WEIGHT";
        BottomKeyPadFragment bottomKeyPadFragment = new BottomKeyPadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", product_id);
        bundle.putString("sellingPrice", selling_price);
        bundle.putString("productName", product_name);
        bundle.putInt("variant_pos", variantPosition);
        bundle.putString("ps_id", products.getVariantBeansArrayList().get(variantPosition).getPriceStockArrayList().get(productPosition).getpSId());
        // An empty quantity is sent as "0"; any other value is passed on in the numeric form
        // returned by checkisEmptyDoubleValue.
        if (!quantity.equalsIgnoreCase("")) {
            bundle.putString("quantity", String.valueOf(CommonFunctions.checkisEmptyDoubleValue(quantity)));
        } else {
            bundle.putString("quantity", "0");
        }
        // Products whose type matches ConfigConstants.product_type get the weight prompt; all
        // others get the quantity prompt.
        if (products.getProduct_type().equalsIgnoreCase(ConfigConstants.product_type)) {
            bundle.putString("title", "Enter Weight");
        } else {
            bundle.putString("title", "Enter Quantity");
        }


        bottomKeyPadFragment.setArguments(bundle);
        bottomKeyPadFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }

}
