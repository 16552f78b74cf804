/*
 * Shows a list of NotificationData rows in a RecyclerView, each with a title, message, formatted
 * date, optional image and a tap that opens the item's url in the app's web view. The list is held
 * by reference, so the owner edits it and then notifies the adapter. onBindViewHolder reads one
 * entry per position, fills the holder's views and wires the card click.
 */
package com.app.pogo91.NotificationPackage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private final List<NotificationData> notificationDataList;
    private final Activity mActivity;
    /**
     * Every bind overwrites this field, so it only holds the title of the most recently bound row;
     * click handlers capture their own copy instead.
     */
    private String title="";
    NotificationAdapter(Activity mActivity, List<NotificationData> notificationDataList) {
        this.notificationDataList = notificationDataList;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final NotificationData notificationData = notificationDataList.get(position);
        this.title = notificationData.getTitle();
        final String url = notificationData.getUrl();
        // A null or empty title falls back to the app name string.
        if (title == null || title.isEmpty()) {
            title = mActivity.getString(R.string.appname);
        }
        holder.title_TextView.setText(title);
        holder.message_TextView.setText(notificationData.getMessage());
        String dateTime = CommonFunctions.dateTime(notificationData.getDateTime());
        holder.dateTime_TextView.setText(dateTime);
        String image = notificationData.getImage();
        // Hidden first so that a recycled row whose item has no image does not keep the previous
        // item's picture visible; only a non-empty image string shows it again.
        holder.image_ImageView.setVisibility(View.GONE);
        if (!image.isEmpty()) {
            holder.image_ImageView.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously, shows the placeholder icon until it arrives,
            // and lets Glide choose the disk cache policy.
            Glide.with(mActivity).load(image).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_product_icon).into(holder.image_ImageView);
        }
        String geturlLink = url;
        CommonFunctions.isLogPrintValue("geturlLink" , "---"+geturlLink);
        // keep this item's title; the field is overwritten by later binds
        final String itemTitle = title;
        holder.mainNotification_cardVIew.setOnClickListener(view -> {
             // The tap does nothing when url is empty or is the literal text "null" in any letter
             // case.
             if (!url.isEmpty() && !url.equalsIgnoreCase("null")) {
                CommonFunctions.customeWebViewClass(mActivity, itemTitle, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it changes as soon as the owner edits that
        // list.
        return notificationDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title_TextView, message_TextView, dateTime_TextView;
        ImageView image_ImageView;
        CardView mainNotification_cardVIew;

        /**
         * Looks up the five views once per holder, so binding only sets their content.
         */
        MyViewHolder(View view) {
            super(view);
            title_TextView = view.findViewById(R.id.title_Notification_TextView_ID);
            message_TextView = view.findViewById(R.id.message_Notification_TextView_ID);
            dateTime_TextView = view.findViewById(R.id.dateTime_Notification_TextView_ID);
            image_ImageView = view.findViewById(R.id.image_Notification_ImageView_ID);
            mainNotification_cardVIew = view.findViewById(R.id.mainNotification_cardVIew_ID);
        }
    }
}
