/*
 * Drives swipe and drag gestures on RecyclerView rows, moving only each row's foreground view so
 * whatever lies beneath stays in place. Every touch callback first calls setupLayout to pick that
 * view from the holder, then hands it to the default ItemTouchUIUtil. Completed swipes are passed
 * to the listener together with the holder's adapter position.
 */
package com.app.pogo91.cartpackage;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.BillingScreenAdapter;
import com.app.pogo91.billing.TableManagemetPackage.TableProductAdapter;

public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback{
    private RecyclerItemTouchHelperListener listener;
    /**
     * Shared by all callbacks and overwritten by setupLayout on each call; for a holder of neither
     * known type it keeps whatever was set last, or stays null if none was ever set.
     */
    private View foregroundView;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Every drag step is accepted, and no adapter data is moved here.
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes null when a gesture ends, so selection styling is applied only
        // while a row is active.
        if (viewHolder != null) {
            setupLayout(viewHolder);
            ItemTouchUIUtil getUtil = getDefaultUIUtil();
            getUtil.onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // The overlay is translated by dX and dY on the foreground view, not on the whole item
        // view.
        setupLayout(viewHolder);
        ItemTouchUIUtil getUtil = getDefaultUIUtil();
        getUtil.onDrawOver(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        setupLayout(viewHolder);

        ItemTouchUIUtil getUtil = getDefaultUIUtil();
        getUtil.clearView(foregroundView);
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        setupLayout(viewHolder);
        ItemTouchUIUtil getUtil = getDefaultUIUtil();
        getUtil.onDraw(canvas, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener decides what a swipe means, such as removing the row, based on the
        // direction and position it receives.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    public interface RecyclerItemTouchHelperListener {
         void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    /**
     * Maps a holder to its foreground view for the two supported holder types; the cast is safe
     * only after the instanceof check.
     */
    private void setupLayout(RecyclerView.ViewHolder viewHolder) {
        if(viewHolder instanceof BillingScreenAdapter.ViewDataHolder) {
            BillingScreenAdapter.ViewDataHolder holder = (BillingScreenAdapter.ViewDataHolder) viewHolder;
            foregroundView = holder.viewForeground;
        } else if(viewHolder instanceof TableProductAdapter.MyAdapter) {
            TableProductAdapter.MyAdapter adapter = (TableProductAdapter.MyAdapter) viewHolder;
            foregroundView = adapter.viewForeground;
        }
    }
}
