/*
 * Bottom sheet that lists a product's price and stock entries through MutiPriceAdapter. On the
 * done button it passes the adapter's priceStocksParam map to the caller's MultiPriceCallback. It
 * is built from one of two sources: a billing product list with a variant index, or a search
 * result with its own price-stock list. onCreateView picks the source by whether
 * billingSearchProductList is null. The done button is made visible once the adapter reports a
 * view click, and the close button dismisses without calling back.
 */
package com.app.alertdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.MutiPriceAdapter;
import com.app.pogo91.R;
import com.app.room.join.BillingPriceStock;
import com.app.room.join.BillingProductList;
import com.app.room.join.BillingSearchProductList;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class MultiPriceStock extends BottomSheetDialogFragment implements View.OnClickListener {

    private MultiPriceCallback multiPriceCallback;
    /**
     * Index into billingProductList's variants; only the first constructor sets it.
     */
    private int variantPos;
    private ImageView txtDone;
    private AppCompatActivity context;
    /**
     * Set only by the first constructor and read only when billingSearchProductList is null.
     */
    private BillingProductList billingProductList;
    private MutiPriceAdapter mutiPriceAdapter;
    private BillingSearchProductList billingSearchProductList;
    private List<BillingPriceStock> billingPriceStocks;

    /**
     * Product-list source: the variant at variantPos supplies both the variant and its price
     * stocks.
     */
    public MultiPriceStock(AppCompatActivity context, BillingProductList billingProductList, int variantPos, MultiPriceCallback multiPriceCallback) {
        this.context = context;
        this.billingProductList = billingProductList;
        this.variantPos = variantPos;
        this.multiPriceCallback = multiPriceCallback;
    }

    /**
     * Search source: variants come from the search result, and price stocks come from the separate
     * list given here.
     */
    public MultiPriceStock(AppCompatActivity context, BillingSearchProductList billingSearchProductList, List<BillingPriceStock> billingPriceStocks, MultiPriceCallback multiPriceCallback) {
        this.context = context;
        this.billingSearchProductList = billingSearchProductList;
        this.billingPriceStocks = billingPriceStocks;
        this.multiPriceCallback = multiPriceCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_price_dialog, container, false);

        view.findViewById(R.id.ivClose).setOnClickListener(this);
        txtDone = view.findViewById(R.id.imgDone);
        txtDone.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.multiprice_recyclerView_ID);
        // Any failure while building the adapter, such as variantPos outside the variants list, is
        // caught and printed. That leaves the list empty and mutiPriceAdapter null, so a later tap
        // on done throws inside onClick, where it is also caught.
        try {
            mutiPriceAdapter = new MutiPriceAdapter(context,
                    billingSearchProductList == null ? billingProductList.getProducts() : billingSearchProductList.getProducts(),
                    billingSearchProductList == null ? billingProductList.getVariants().get(variantPos) : billingSearchProductList.getVariants(),
                    billingSearchProductList == null ? billingProductList.getVariants().get(variantPos).getBillingPriceStock() : billingPriceStocks) {
                @Override
                protected void onViewClick(double value) {
                    txtDone.setVisibility(View.VISIBLE);
                }
            };
            // Reached only when the adapter was built; the sheet then closes only through done or
            // close.
            setCancelable(false);
            recyclerView.setAdapter(mutiPriceAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        try {
            // Done hands over the adapter's map before dismissing, so the callback receives the
            // values as edited in the list.
            switch (v.getId()) {
                case R.id.imgDone:
                    multiPriceCallback.onPriceInsert(mutiPriceAdapter.priceStocksParam);
                    dismiss();
                    break;
                case R.id.ivClose:
                    dismiss();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
