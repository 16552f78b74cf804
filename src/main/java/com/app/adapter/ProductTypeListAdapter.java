/*
 * Shows product types as a single-choice list whose highlighted row follows lastSelectID. The
 * exception is a preset row, used while inventory tracking is off and the user has not yet tapped
 * a row. Binding the highlighted row reports its id through listener.invoiceHold(id). Tapping a
 * row records the new selection, calls the subclass's onClickItem, switches the list to id-based
 * highlighting, rebinds every row and reports the position and id. When the host is
 * EdtProductActivity, a tap only reports the position and leaves the selection unchanged.
 * Subclasses must implement onClickItem.
 */
package com.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.interfaces.GetPositionListener;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.EdtProductActivity;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.ProductType;

import java.util.List;

public abstract class ProductTypeListAdapter extends RecyclerView.Adapter<ProductTypeListAdapter.ProductViewHolder> {

    /**
     * -1 means that no type id has been selected. The field is public so the owner can preset a
     * selection before the first bind.
     */
    public int lastSelectID = -1;
    private Activity mCtx;
    private List<ProductType> productTypeList;
    private GetPositionListener listener;
    /**
     * Sets clickability and an initial style at the top of each bind. The selection branches below
     * then reset both backgrounds on every row, so only the clickable state survives from this
     * flag.
     */
    private boolean check;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Stays true until the first tap outside EdtProductActivity. After that, highlighting uses
     * lastSelectID even when inventory tracking is off.
     */
    private boolean checkProductType = true;

    protected ProductTypeListAdapter(Activity mCtx, List<ProductType> productTypeList, GetPositionListener listener, boolean check) {
        this.mCtx = mCtx;
        this.productTypeList = productTypeList;
        this.listener = listener;
        this.check = check;
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mCtx);

    }


    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.select_business_adapter, parent, false);
        return new ProductViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        if (check) {
            holder.radioButton1.setClickable(true);
            holder.radioButton1.setBackgroundResource(R.drawable.ic_blue_tick);
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(mCtx, R.drawable.ic_blue_border));
        } else {
            holder.radioButton1.setClickable(false);
            holder.radioButton1.setBackgroundResource(R.drawable.ic_radio_button_disable);
            holder.relativeLayout.setBackground(ContextCompat.getDrawable(mCtx, R.drawable.edt_bg_grey_border));
        }


        ProductType  productType = productTypeList.get(position);

        holder.name.setText(productType.getName());

        // The store setting is read on every bind, so a change to inventory tracking shows up at
        // the next rebind.
        if (storeSettingDatabaseHandler.getStoreSetting().isTrack_inventory() || !checkProductType) {
            if (lastSelectID == productTypeList.get(position).getId()) {
                holder.radioButton1.setBackgroundResource(R.drawable.ic_blue_tick);
                holder.relativeLayout.setBackground(ContextCompat.getDrawable(mCtx, R.drawable.ic_blue_border));
                // This report comes from binding, not from a tap. It fires each time the selected
                // row is bound again, for example after a scroll or notifyDataSetChanged.
                listener.invoiceHold(productTypeList.get(position).getId());

            } else {
                holder.radioButton1.setBackgroundResource(R.drawable.ic_radio_button_disable);
                holder.relativeLayout.setBackground(ContextCompat.getDrawable(mCtx, R.drawable.edt_bg_grey_border));
            }
        }else {
            // Without inventory tracking, the third type is preselected until the user picks one
            if (position == 2) {
                holder.radioButton1.setBackgroundResource(R.drawable.ic_blue_tick);
                holder.relativeLayout.setBackground(ContextCompat.getDrawable(mCtx, R.drawable.ic_blue_border));
                listener.invoiceHold(productTypeList.get(position).getId());
            } else {
                holder.radioButton1.setBackgroundResource(R.drawable.ic_radio_button_disable);
                holder.relativeLayout.setBackground(ContextCompat.getDrawable(mCtx, R.drawable.edt_bg_grey_border));
            }

        }

        // The position is captured from this bind. That stays correct because every selection
        // change rebinds all rows.
        holder.main_ProductType_ConstraintLayout.setOnClickListener( view -> {
            if (!(mCtx instanceof EdtProductActivity)) {
                lastSelectID = productTypeList.get(position).getId();

                onClickItem(lastSelectID);

                // Clearing the flag before the rebind makes the next bind highlight the tapped row
                // instead of the preset one.
                checkProductType = false;
                notifyDataSetChanged();
                listener.invoiceHold(position, lastSelectID);
            } else {
                listener.invoiceHold(position);
            }
        });
        // The radio button repeats the row's click behaviour, so tapping either one gives the same
        // result.
        holder.radioButton1.setOnClickListener(view -> {
            if (!(mCtx instanceof EdtProductActivity)) {
                lastSelectID = productTypeList.get(position).getId();

                onClickItem(lastSelectID);
                checkProductType = false;
                notifyDataSetChanged();
                listener.invoiceHold(position, lastSelectID);
            } else {
                listener.invoiceHold(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productTypeList.size();
    }


    /**
     * Receives the newly selected type id each time a tap changes the selection.
     */
    protected abstract void onClickItem(int lastSelectID);


    class ProductViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton1;
        private TextView name;
        private RelativeLayout relativeLayout;
        private ConstraintLayout main_ProductType_ConstraintLayout;
        public ProductViewHolder(View itemView) {
            super(itemView);

            radioButton1 = itemView.findViewById(R.id.radioButon);
            name = itemView.findViewById(R.id.name);
            relativeLayout = itemView.findViewById(R.id.relativeLayout2);
            main_ProductType_ConstraintLayout = itemView.findViewById(R.id.main_ProductType_ConstraintLayout_ID);

        }
    }
}
