/*
 * Shows the Promotion list as ListView rows, each with the promotion's name, description and a
 * premium badge chosen by its id. The adapter keeps a reference to the caller's list rather than a
 * copy, so rows added by the caller appear after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder stored in each row's tag.
 */
package com.app.pogo91.promotions.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.promotions.beans.Promotion;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {
    private final ArrayList<Promotion> listPromotion;
    private final LayoutInflater layoutInflater;

    public PromotionAdapter(Activity activity, ArrayList<Promotion> listPromotion) {
        this.listPromotion = listPromotion;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return listPromotion.size();
    }

    @Override
    public Object getItem(int position) {
        return listPromotion.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its three views looked up only when no recycled view is given;
        // recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_promotions, null);
            holder = new ViewHolder();
            holder.txtCustomerNotification = convertView.findViewById(R.id.txtCustomerNotification);
            holder.txtNotificationSpecification = convertView.findViewById(R.id.txtNotificaationSpecification);
            holder.premiumFeature = convertView.findViewById(R.id.premiumFeature_ID);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Promotion promotion = listPromotion.get(position);
        // The name passes through checkString while the description is set as-is.
        holder.txtCustomerNotification.setText(CommonFunctions.checkString(promotion.getName()));
        holder.txtNotificationSpecification.setText(promotion.getDescription());
        // Every promotion except id "1" shows the premium badge
        if(!promotion.getId().equals("1")) {
            holder.premiumFeature.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility because a recycled row may still carry the badge state
            // of the promotion it showed before.
            holder.premiumFeature.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView txtCustomerNotification;
        TextView txtNotificationSpecification;
        ImageView premiumFeature;
    }

}
