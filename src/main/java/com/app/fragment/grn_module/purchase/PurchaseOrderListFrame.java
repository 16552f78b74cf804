/*
 * Lists purchase-order products in pages of 20, loading the first page itself when its view is
 * first created. It pages like the barcode frame, with isLoading gating requests until notifyList
 * delivers a batch. Unlike that frame it has no empty-state view, and a deselected row stays in
 * place with change animations turned off.
 */
package com.app.fragment.grn_module.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.fragment.grn_module.SelectGRNProductActivity;
import com.app.pogo91.R;
import com.app.room.join.InventoryProductList;
import com.app.util.PaginationScrollListener;

import java.util.List;

public class PurchaseOrderListFrame extends PurchaseOrderBaseFrame {
    /**
     * Instance flag set to 1 until the first onCreateView resets it, so only the first view
     * creation of this fragment instance triggers a load.
     */
    private int VIEW_FIRST = 1;

    private LinearLayoutManager linearLayoutManager;
    private boolean isLoading;

    @Override
    public void onViewVisible() {
        if (productListMain != null) {
            productListMain.clear();
            if (grnProductAdapters != null)
                grnProductAdapters.notifyDataSetChanged(productListMain);
        }
        ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setGRNAdapter(false, PurchaseOrderListFrame.this, productListMain == null ? 0 : productListMain.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview, container, false);
        currentFrame = this;
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_item = view.findViewById(R.id.recycler_item);
        recycler_item.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator animator = recycler_item.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        setScrollListener();
        setDisableScroll();
        // onViewVisible must come after setAdapter, which creates productListMain. The list is
        // empty at that point, so the request goes out with size 0.
        setAdapter();
        if (VIEW_FIRST == 1) {
            VIEW_FIRST = 0;
            onViewVisible();
        }
        return view;
    }

    private void setEnableScroll() {
        isLoading = false;
    }

    private void setDisableScroll() {
        isLoading = true;
    }

    private boolean isScrollingEnabled() {
        return !isLoading;
    }

    private void setScrollListener() {
        recycler_item.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (isScrollingEnabled() && productListMain != null)
                    if ((productListMain.size() % 20) == 0) {
                        setDisableScroll();
                        ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setGRNAdapter(false, PurchaseOrderListFrame.this, productListMain.size());
                    }
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void notifyList(List<InventoryProductList> productList, boolean clear) {
        // Clearing replaces the list and adapter before adding, so the new batch becomes the whole
        // list.
        if (clear) {
            setAdapter();
        }
        productListMain.addAll(productList);
        grnProductAdapters.notifyDataSetChanged(productListMain);
        // Reopens paging after every batch, including an empty one.
        setEnableScroll();
    }
}
