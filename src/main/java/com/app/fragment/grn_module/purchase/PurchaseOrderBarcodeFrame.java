/*
 * Shows the products a user adds by search or barcode scan, starting from an empty list with a
 * prompt. Each onViewVisible empties the list and calls setGRNAdapter on the host activity's
 * current frame with the list size. notifyList takes each batch, appends it, switches the
 * empty-state layout and reopens paging. The isLoading flag is shared by the scroll listener and
 * notifyList, so only one page request is outstanding at a time.
 */
package com.app.fragment.grn_module.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.grn_module.SelectGRNProductActivity;
import com.app.pogo91.R;
import com.app.room.GrnDatabaseHandler;
import com.app.room.join.InventoryProductList;
import com.app.util.PaginationScrollListener;

import java.util.List;

public class PurchaseOrderBarcodeFrame extends PurchaseOrderBaseFrame {

    private LinearLayoutManager linearLayoutManager;
    private TextView txt_message;
    private LinearLayout lin_no_order;
    private boolean isLoading;

    @Override
    public void onViewVisible() {
        // Before onCreateView the list does not exist yet, so the request below is made with size
        // 0.
        if (productListMain != null) {
            productListMain.clear();
            if (grnProductAdapters != null)
                grnProductAdapters.notifyDataSetChanged(productListMain);
        }
        ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setGRNAdapter(false, PurchaseOrderBarcodeFrame.this, productListMain == null ? 0 : productListMain.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview, container, false);
        currentFrame = this;
        // Replaces the handler built in the base onCreate with an equal one.
        grnDatabaseHandler = new GrnDatabaseHandler(getActivity(), 0);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_item = view.findViewById(R.id.recycler_item);
        txt_message = view.findViewById(R.id.txt_message);
        lin_no_order = view.findViewById(R.id.lin_no_order);
        recycler_item.setLayoutManager(linearLayoutManager);
        // setAdapter needs recycler_item assigned above. Paging starts disabled, so scrolling
        // cannot ask for rows before the first notifyList.
        setAdapter();
        setScrollListener();
        setDisableScroll();
        setMessage();
        return view;
    }

    private void setMessage() {
        txt_message.setText("Search or Scan barcode to add a product");
    }

    private void setEnableScroll() {
        isLoading = false;
    }

    private void setDisableScroll() {
        isLoading = true;
    }

    /**
     * Returns true when scrolling is allowed, that is, when no page is pending.
     */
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
                        ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setGRNAdapter(false, PurchaseOrderBarcodeFrame.this, productListMain.size());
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
        // A clear builds a fresh list and adapter, so earlier rows are dropped before the batch is
        // added.
        if (clear) {
            setAdapter();
        }
        productListMain.addAll(productList);
        if (productListMain.size() == 0) {
            lin_no_order.setVisibility(View.VISIBLE);
        } else {
            lin_no_order.setVisibility(View.GONE);
        }
        grnProductAdapters.notifyDataSetChanged(productListMain);
        // Runs after every batch, empty ones included, so the next scroll may request again.
        setEnableScroll();
    }
}
