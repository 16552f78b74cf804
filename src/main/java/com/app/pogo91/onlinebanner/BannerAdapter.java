package com.app.pogo91.onlinebanner;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * Banner rows for BannerOnlineStoreActivity: the picture and its name. Master banners (the gallery to choose from) hand a
 * tap on the card to the listener, which opens BannerDetailsActivity. The store's own banners show
 * their display order, whether they are shown, and a delete icon whose tap goes to the listener (the activity confirms and
 * deletes); a tap on the card opens BannerDetailsActivity to edit the banner.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    private final Activity mActivity;
    /**
     * The caller's list is held, not copied. Changes to it need a notify call on this adapter.
     */
    private final ArrayList<BannerData> bannerList;
    private final DataResponseObj listener;

    public BannerAdapter(Activity mActivity, ArrayList<BannerData> bannerList, DataResponseObj listener) {
        this.mActivity = mActivity;
        this.bannerList = bannerList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_adapter_item, parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        BannerData banner = bannerList.get(position);
        // The phone-sized image is shown; a banner without one falls back to the desktop image.
        String imageUrl = CommonFunctions.checkString(banner.getMobileMode_bannerUrl());
        if (imageUrl.isEmpty()) {
            imageUrl = CommonFunctions.checkString(banner.getDesktopMode_bannerUrl());
        }
        Glide.with(mActivity).load(imageUrl)
                .placeholder(R.drawable.ic_product_icon)
                .error(R.drawable.ic_product_icon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.bannerImageView);

        // For a store banner the name is the category it opens; for a master banner its own name.
        String name = CommonFunctions.checkString(banner.getCategoryName());
        holder.bannerNameTextView.setText(name);
        holder.bannerNameTextView.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);

        // Each branch sets visibility and both click listeners, because holders are reused between
        // store and master banners. A listener left unset would keep the previous banner's action.
        if (banner.isStoreBanner()) {
            holder.storeBannerLayout.setVisibility(View.VISIBLE);
            // The line joins the display-order label, the order number and the shown or hidden
            // text.
            holder.displayOrderTextView.setText(String.format("%s %s | %s", mActivity.getString(R.string.str_DisplayOrder), banner.getDisplay_order(),
                    mActivity.getString(banner.isActive() ? R.string.str_BannerShown : R.string.str_BannerHidden)));
            // The listener gets the BannerData itself; confirming and deleting are left to it.
            holder.deleteImageView.setOnClickListener(v -> listener.onResponse(banner));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, BannerDetailsActivity.class);
                // The whole bean travels as Serializable under the key that BannerDetailsActivity
                // reads.
                intent.putExtra("bannerDetailsKEY", banner);
                mActivity.startActivity(intent);
            });
        } else {
            holder.storeBannerLayout.setVisibility(View.GONE);
            holder.deleteImageView.setOnClickListener(null);
            holder.itemView.setOnClickListener(v -> listener.onResponse(banner));
        }
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        private final ImageView bannerImageView;
        private final ImageView deleteImageView;
        private final LinearLayout storeBannerLayout;
        private final TextView displayOrderTextView;
        private final TextView bannerNameTextView;

        BannerHolder(View view) {
            super(view);
            bannerImageView = view.findViewById(R.id.banner_ImageView_ID);
            deleteImageView = view.findViewById(R.id.deleteBanner_ImageView_ID);
            storeBannerLayout = view.findViewById(R.id.storeBanner_LinearLayout_ID);
            displayOrderTextView = view.findViewById(R.id.displayOrder_TextView_ID);
            bannerNameTextView = view.findViewById(R.id.bannerName_TextView_ID);
        }
    }
}
