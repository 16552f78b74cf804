/*
 * Binds tutorial beans to ListView rows in list order. getView either reuses the offered row with
 * its cached ViewHolder, or inflates tutorial_list_item and stores the title and type TextViews in
 * the tag. It then fills both from the bean at that position, so nothing from a recycled row's
 * earlier bind survives.
 */
package com.app.pogo91.tutorials.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.tutorials.beans.TutorialBeans;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

/**
 * ListView adapter of the tutorial list: each row shows a tutorial's title and its type (for
 * instance "Video"). The hosting screen keeps a list of ids in the same order and opens
 * TutorialTitleActivity for the tapped row.
 */
public class TutorialAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is held by reference, so the caller changes it in place and then notifies the
     * adapter.
     */
    private final ArrayList<TutorialBeans> tutorialBeansList;

    public TutorialAdapter(Context context, ArrayList<TutorialBeans> tutorialBeansList) {
        this.context = context;
        this.tutorialBeansList = tutorialBeansList;
    }

    @Override
    public int getCount() {
        return tutorialBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        return tutorialBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not any tutorial id, so the screen's own id list must stay in
        // the same order as this list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tutorial_list_item, parent, false);
            holder = new ViewHolder();
            holder.txt_title = convertView.findViewById(R.id.txt_title);
            holder.txt_type = convertView.findViewById(R.id.txt_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TutorialBeans item = tutorialBeansList.get(position);
        holder.txt_title.setText(CommonFunctions.checkString(item.getTitle()));
        String type = CommonFunctions.checkString(item.getTutorial_type_name());
        holder.txt_type.setText(type);
        // Visibility is set both ways on every bind, because a recycled row may come from a
        // tutorial whose type was empty and hidden.
        holder.txt_type.setVisibility(type.isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView txt_title;
        TextView txt_type;
    }
}
