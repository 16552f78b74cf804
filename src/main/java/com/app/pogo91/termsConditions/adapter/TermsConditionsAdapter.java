/*
 * Binds a list of agreement beans to ListView rows, one row per bean, in list order. getView
 * either reuses the row the ListView offers and its cached ViewHolder, or inflates
 * terms_conditions_item and stores its two TextViews in the row's tag. It then fills the title and
 * the HTML-parsed text from the bean at that position, so each bind overwrites whatever a recycled
 * row showed before.
 */
package com.app.pogo91.termsConditions.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.termsConditions.beans.TermsConditionsBean;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

/**
 * ListView adapter for the agreement screens (terms and conditions, privacy policy): each row shows
 * an agreement's title and its text. The text comes as HTML from /api/common/agreement/.
 */
public class TermsConditionsAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The list is held by reference and not copied, so a caller that changes it must call
     * notifyDataSetChanged before getCount and getView see the new size.
     */
    private final ArrayList<TermsConditionsBean> termsConditionsBeans;

    public TermsConditionsAdapter(Activity activity, ArrayList<TermsConditionsBean> termsConditionsBeans) {
        this.activity = activity;
        this.termsConditionsBeans = termsConditionsBeans;
    }

    @Override
    public int getCount() {
        return termsConditionsBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return termsConditionsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows move. The bean's own id from
        // getId is not used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.terms_conditions_item, parent, false);
            holder = new ViewHolder();
            holder.txt_title = convertView.findViewById(R.id.txt_title);
            holder.txt_description = convertView.findViewById(R.id.txt_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TermsConditionsBean bean = termsConditionsBeans.get(position);
        String title = CommonFunctions.checkString(bean.getTitle());
        holder.txt_title.setText(title);
        // A missing title hides the heading instead of leaving an empty line above the text.
        holder.txt_title.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        // Html.fromHtml turns the tags in the text into styled spans. The title is handled first,
        // so a row with an empty description still shows its heading.
        holder.txt_description.setText(Html.fromHtml(CommonFunctions.checkString(bean.getDescription())));
        return convertView;
    }

    static class ViewHolder {
        TextView txt_title;
        TextView txt_description;
    }
}
