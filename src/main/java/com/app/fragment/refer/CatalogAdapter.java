/*
 * Binds one of two lists to a RecyclerView: catalog items with a name and image in a grid item
 * layout, or redeem items with a name, image and points line in a list item layout. The mode
 * depends only on whether catalogDataList is non-null, which the first constructor sets and the
 * second leaves null, and the same test picks the layout, the bound data and the item count. Taps
 * on a card are reported to the shared DataResponseObj as the holder's adapter position.
 */
package com.app.fragment.refer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.MyViewHolder> {

    Context mActivity;
    /**
     * A non-null value selects catalog mode in every method below; positions sent to the callback
     * index into whichever list is active.
     */
    public ArrayList<CatalogData> catalogDataList = null;
    ArrayList<RedeemData> redeemDataArrayList = null;
    DataResponseObj dataResponseObj;

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView productName_TextView, points_TextView;
        ImageView productImage_ImageView;

        MyViewHolder(View view, DataResponseObj mDataResponseObj){
            super(view);
            productName_TextView = view.findViewById(R.id.productName_TextView_ID);
            productImage_ImageView = view.findViewById(R.id.productImage_ImageView_ID);
            View cardView = view.findViewById(R.id.item_cardView_ID);
            cardView.setOnClickListener(v ->
                   mDataResponseObj.onResponse(getAdapterPosition()));
            points_TextView = view.findViewById(R.id.points_TextView_ID);
        }
    }

    CatalogAdapter(Context mActivity, ArrayList<CatalogData> catalogDataList, DataResponseObj mDataResponseObj) {
        this.mActivity = mActivity;
        this.catalogDataList = catalogDataList;
        dataResponseObj = mDataResponseObj;
    }

    CatalogAdapter(ArrayList<RedeemData> redeemDataArrayList, DataResponseObj mDataResponseObj) {
        this.redeemDataArrayList = redeemDataArrayList;
        dataResponseObj = mDataResponseObj;
    }

    @NonNull
    @Override
    public CatalogAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Reassigned from the parent so that the redeem constructor, which takes no context, still
        // has one for Glide when onBindViewHolder runs on holders created here.
        mActivity = parent.getContext();
        int layoutId = catalogDataList != null ? R.layout.grid_catalog_layout_item : R.layout.list_redeem_item;
        View itemView = LayoutInflater.from(mActivity)
                .inflate(layoutId, parent, false);

        return new MyViewHolder(itemView, dataResponseObj);
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogAdapter.MyViewHolder holder, int position) {

        String imageName;
        if(catalogDataList != null) {
            CatalogData catalogData = catalogDataList.get(position);
            holder.productName_TextView.setText(CommonFunctions.checkString(catalogData.getName()));
            imageName = CommonFunctions.checkString(catalogData.getImage());
        }else {
            RedeemData redeemData = redeemDataArrayList.get(position);
            imageName = CommonFunctions.checkString(redeemData.getImage());
            holder.productName_TextView.setText(CommonFunctions.checkString(redeemData.getCatalog_product_name()));
            // A selling price of 150, for example, shows as Points Require: 150; points_TextView
            // is written only in redeem mode.
            int points = redeemData.getSelling_price();
            holder.points_TextView.setText(String.format("Points Require: %s", points));
        }

        // Disk caching is left to Glide's automatic strategy, and a failed load shows the
        // placeholder drawable.
        Glide.with(mActivity)
                .load(imageName)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.placeholder)
                .into(holder.productImage_ImageView);
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder indexes, so every bound position is within
        // range.
        return catalogDataList != null ? catalogDataList.size() : redeemDataArrayList.size();
    }
}
