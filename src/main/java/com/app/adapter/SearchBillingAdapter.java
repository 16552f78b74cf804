/*
 * Displays the products of the current bill as rows with name, count and amount, and lets the user
 * change or remove them. Deletes and quantity edits go straight to the local database through
 * DatabaseHandler. After a delete the adapter calls the hosting SearchActivity's onResume, and
 * after a quantity change its setData, so the screen reloads. setQty converts weight-entered
 * quantities and checks them against stock, the input limit and the product's below-zero and
 * inventory-tracking flags before saving.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.Products;
import com.app.pogo91.R;
import com.app.pogo91.SearchActivity;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;

import java.util.ArrayList;

public class SearchBillingAdapter extends RecyclerView.Adapter<SearchBillingAdapter.SearchBillingHoler> {
    private ArrayList<Products> productsArrayList;

    private final Activity activity;

    private final DatabaseHandler databaseHandler;

    private final Integer getPricePostion = 0;

    public SearchBillingAdapter(Activity viewActivity, ArrayList<Products> customerBeanArr) {
        productsArrayList = customerBeanArr;
        activity = viewActivity;
        databaseHandler = new DatabaseHandler(activity);

    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void notifyData(ArrayList<Products> products) {
        this.productsArrayList = products;
        notifyDataSetChanged();
    }

    @Override
    public SearchBillingHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_search, parent, false);
        return new SearchBillingHoler(view);
    }

    @Override
    public void onBindViewHolder(final SearchBillingHoler holer, final int position) {
        final Products products = productsArrayList.get(position);
        holer.txtName.setText(products.getProduct_name());
        holer.txtCnt.setText(CommonFunctions.roundTwoDemimalORInt(products.getCounter()));

        try {
            // For products of ConfigConstants.product_type the amount is price times counter, e.g.
            // a price of "40" with counter 2.5 gives 100. Other products show the stored selling
            // price as it is, without the counter. A null product type throws here and lands in
            // the catch, which also shows the raw price.
            if (productsArrayList.get(position).getProduct_type().equals(ConfigConstants.product_type)) {
                holer.txtAmount.setText(activity.getResources().getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(CommonFunctions.checkisEmptyDoubleValue(products.getSelling_price()) * products.getCounter()));
            } else {
                holer.txtAmount.setText(activity.getResources().getString(R.string.str_rs) + products.getSelling_price());
            }
        } catch (Exception e) {
            e.printStackTrace();
            holer.txtAmount.setText(activity.getResources().getString(R.string.str_rs) + products.getSelling_price());
        }

        // Both branches set a background, so a recycled holder never keeps the stripe of its
        // previous row: even positions get bluebg, odd ones edtbg.
        if (position % 2 == 0) {
            holer.txtName.setBackground(activity.getResources().getDrawable(R.drawable.bluebg));
            holer.txtAmount.setBackground(activity.getResources().getDrawable(R.drawable.bluebg));
        } else {
            holer.txtName.setBackground(activity.getResources().getDrawable(R.drawable.edtbg));
            holer.txtAmount.setBackground(activity.getResources().getDrawable(R.drawable.edtbg));
        }

        // Compares the exact class name, so a subclass of SearchActivity gets no count tap. The
        // tap adds the item at this position of the current list to the cart again.
        if (activity.getClass().getName().equals("com.app.pogo91.SearchActivity")) {
            holer.txtCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity instanceof SearchActivity) {
                        ((SearchActivity) activity).addProductToCart(productsArrayList.get(position));
                    }
                }
            });
        }

        holer.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the variant row first, so the count checked next is taken without it.
                // Only when that count is 0 is the invoice entry for the product id also deleted.
                // The activity's onResume is then called directly to reload the screen.
                databaseHandler.deleteSingleVariant(products.getPs_id());

                if (databaseHandler.checkBillingProductExist(productsArrayList.get(position).getProduct_id()) == 0) {
                    databaseHandler.deleteSingleInvoice(productsArrayList.get(position).getProduct_id());
                }

                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).onResume();
                }
            }
        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public void setQty(Products products, String qty) {


        // Weight-based products are entered in weight units and turned into a fraction of the
        // product weight, e.g. "55" with weight "450" gives about 0.122. Without a weight,
        // ConfigConstants.weight is the divisor.
        if (products.getProduct_type().equalsIgnoreCase(ConfigConstants.product_type)) {
            if (!products.getWeight().equalsIgnoreCase("")) {
                // i.e 55/450
                qty = (CommonFunctions.checkisEmptyDoubleValue(qty) / CommonFunctions.checkisEmptyDoubleValue(products.getWeight())) + "";
            } else {
                qty = (CommonFunctions.checkisEmptyDoubleValue(qty) / ConfigConstants.weight) + "";
            }
        }

        double checkisEmptyDoubleValue = CommonFunctions.checkisEmptyDoubleValue(qty);

        // The cast drops the fraction before comparing with stock, so 3.7 passes a stock of "3"
        // and any value below 1 passes a stock of "0". setStock must return an integer string or
        // parseInt throws.
        if ((int) CommonFunctions.checkisEmptyDoubleValue(qty) <= Integer.parseInt(CommonFunctions.setStock(products))) {
            databaseHandler.setQtyByProductId(products.getProduct_id(), checkisEmptyDoubleValue);
            products.setCounter(checkisEmptyDoubleValue);

            if (activity.getClass().getName().equals("com.app.pogo91.SearchActivity")) {
                ((SearchActivity) activity).setData();
            }
        } else if ((CommonFunctions.checkisEmptyDoubleValue(qty) <= ConfigConstants.max_input_qty && products.getAllow_below_zero().equalsIgnoreCase("true")) || products.getTrackInventory() == 0) {
            databaseHandler.setQtyByProductId(products.getProduct_id(), checkisEmptyDoubleValue);
            products.setCounter(checkisEmptyDoubleValue);

            if (activity.getClass().getName().equals("com.app.pogo91.SearchActivity")) {
                ((SearchActivity) activity).setData();
            }
        } else if (CommonFunctions.checkisEmptyDoubleValue(qty) > ConfigConstants.max_input_qty) {
            CommonFunctions.toastShort(activity, "you cannot add more than " +
                    ConfigConstants.max_input_qty + " products");
        } else {
            CommonFunctions.toastShort(activity, "you cannot add more than " + CommonFunctions.setStock(products) + " products");
        }
        // Runs on every path, rejected ones included, so rows redraw with the saved or unchanged
        // counter.
        notifyDataSetChanged();

    }

    public void notifyUpdate(ArrayList<Products> products) {
        productsArrayList = products;
        notifyDataSetChanged();
    }

    class SearchBillingHoler extends RecyclerView.ViewHolder {
        TextView txtName, txtAmount, txtCnt;
        ImageView img_delete;
        FrameLayout frame_view;

        public SearchBillingHoler(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtAmount = view.findViewById(R.id.txtAmount);
            txtCnt = view.findViewById(R.id.txtCnt);
            img_delete = view.findViewById(R.id.img_delete);
            frame_view = view.findViewById(R.id.frame_view);

            frame_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


        }
    }

}
