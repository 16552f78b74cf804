/*
 * Binds MasterPermission features into rows of a plan details list, showing each item's name,
 * description and image. Glide loads the image, using the product icon both as the placeholder and
 * when loading fails. Whether a feature is active decides the row background and whether the
 * premium badge shows. The "new" label and the watch-video button are also toggled per item, and
 * the button passes the item's video URL to CommonFunctions.helpButtonMethods.
 */
package com.app.fragment.subscriptionPlans.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.subscriptionPlans.beans.MasterPermission;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SubcriptionPlanDetailAdapter extends RecyclerView.Adapter<SubcriptionPlanDetailAdapter.MyViewHolder> {

    /**
     * Holds view references found once at creation so binds avoid repeated findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView heading, description, newTextView;
        private final ImageView thumbImage;
        private final LinearLayout checkActivePlan, premiumLayout;
        private final Button watchVideo;

        MyViewHolder(View view) {
            super(view);
            heading = view.findViewById(R.id.tvHeading);
            description = view.findViewById(R.id.description_CoinTextView_ID);
            thumbImage = view.findViewById(R.id.thumbImage);
            checkActivePlan = view.findViewById(R.id.lin_layout);
            watchVideo = view.findViewById(R.id.video_btn);
            newTextView = view.findViewById(R.id.new_textview_ID);
            premiumLayout = view.findViewById(R.id.premium_LinearLayout_ID);
        }
    }

    /**
     * Passed to Glide.with and to helpButtonMethods; Glide ties the image request to this
     * Activity's lifecycle.
     */
    private final Activity context;
    private final List<MasterPermission> masterPermissionList;

    public SubcriptionPlanDetailAdapter(Activity context, List<MasterPermission> masterPermissionList) {
        this.context = context;
        this.masterPermissionList = masterPermissionList;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_layout_plan_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null entry sets no text or image and returns before the lines after it use the item.
        final MasterPermission masterPermission = masterPermissionList.get(position);
        if (masterPermission != null) {
            holder.heading.setText(masterPermission.getName());
            holder.description.setText(masterPermission.getDescription());

            // AUTOMATIC lets Glide choose what to cache on disk based on the image source.
            Glide.with(context).load(masterPermission.getImage())
                    .placeholder(R.drawable.ic_product_icon)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.ic_product_icon)
                    .into(holder.thumbImage);
        } else {
            return;
        }

        // Only exactly 1 counts as active (white, no premium badge); 0, 2 or any other value takes
        // the gr background and shows the badge.
        if (masterPermission.getActive() == 1) {
            holder.checkActivePlan.setBackgroundResource(R.color.white);
            holder.premiumLayout.setVisibility(View.GONE);
        } else {
            holder.checkActivePlan.setBackgroundResource(R.color.gr);
            holder.premiumLayout.setVisibility(View.VISIBLE);
        }

        // Both branches set visibility, so a recycled holder never keeps the label state of an
        // earlier row.
        if (masterPermission.getNewFeature()) {
            holder.newTextView.setVisibility(View.VISIBLE);
        } else
            holder.newTextView.setVisibility(View.GONE);

        // A null or empty URL hides the button; the listener below is still attached, but a GONE
        // button receives no taps.
        if (masterPermission.getVideoUrl() != null && !masterPermission.getVideoUrl().isEmpty()) {
            holder.watchVideo.setVisibility(View.VISIBLE);
        } else
            holder.watchVideo.setVisibility(View.GONE);

        // The lambda captures this row's item, so the URL opened is the one bound most recently to
        // this holder.
        holder.watchVideo.setOnClickListener(view -> CommonFunctions.
                helpButtonMethods(context, masterPermission.getVideoUrl()));

    }

    @Override
    public int getItemCount() {
        // Counts null entries too; they produce rows that onBindViewHolder leaves unfilled.
        return masterPermissionList.size();
    }
}
