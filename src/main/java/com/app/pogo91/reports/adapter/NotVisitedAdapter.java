/*
 * Fills a BaseAdapter list with inactive customers, one row per NotVisit entry. Each row shows a
 * title-cased name, a coloured round icon with its first letter, and the email and phone only when
 * they are present. Rows are recycled through convertView, with a ViewHolder kept in the view's
 * tag. For that reason the email and phone branches both set visibility, so a reused row cannot
 * keep a value from another customer.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.InactiveCustomer;
import com.app.pogo91.reports.beans.NotVisit;
import com.app.util.CommonFunctions;

import java.util.ArrayList;

public class NotVisitedAdapter  extends BaseAdapter {

    private ArrayList<NotVisit> listData;
    private LayoutInflater layoutInflater;
    Context context;

    public NotVisitedAdapter(Context aContext, ArrayList<NotVisit> listData) {
        this.listData = listData;
        this.context = aContext;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root leaves no parent to build LayoutParams from, so the
            // layout_* attributes on the row's root element are not applied.
            convertView = layoutInflater.inflate(R.layout.list_row_not_visited, null);
            holder = new ViewHolder();
            holder.icon_TextView = (TextView) convertView.findViewById(R.id.icon_TextView_ID);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtEmail = (TextView) convertView.findViewById(R.id.txtEmail);
            holder.txtPhone = (TextView) convertView.findViewById(R.id.txtPhone);
            // Storing the holder as the tag lets later calls with a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotVisit notVisit = listData.get(position);
        InactiveCustomer inactiveCustomer=notVisit.getInactiveCustomers();
            // A null customer throws here, because this part is not inside a try block. A null
            // name is treated as blank.
            String title = inactiveCustomer.getName() == null ? "" : inactiveCustomer.getName().trim();
            String email = inactiveCustomer.getEmail();
        // A blank name falls back to "Customer", which keeps title non-empty for the substring
        // used for the icon.
        if(title.isEmpty()){
            title="Customer";
        }else{
            // If toTitleCase throws, the trimmed name is kept. It is non-empty, so substring(0, 1)
            // still works.
            try {
                title = CommonFunctions.toTitleCase(title);
            } catch (Exception e) {

            }
        }

            holder.txtName.setText(title);
            // The icon shows the first character of the text shown as the name, after title-casing
            // or the fallback.
            holder.icon_TextView.setText(title.substring(0, 1));
            // The colour is chosen from the row position.
            CommonFunctions.randomColor(context, holder.icon_TextView, position);
            // A null or empty email sets the view to GONE, so the row collapses instead of leaving
            // a blank line.
            if (email != null && !email.isEmpty()) {
                holder.txtEmail.setVisibility(View.VISIBLE);
                holder.txtEmail.setText(email);
            } else {
                holder.txtEmail.setVisibility(View.GONE);
            }

            String phone = inactiveCustomer.getPhone();
            // The phone follows the same rule as the email: it is shown only when it is non-null
            // and non-empty.
            if (phone != null && !phone.isEmpty()) {
                holder.txtPhone.setVisibility(View.VISIBLE);
                holder.txtPhone.setText(phone);
            } else {
                holder.txtPhone.setVisibility(View.GONE);
            }


        return convertView;

    }

    static class ViewHolder {
        TextView txtName, txtEmail, txtPhone,icon_TextView;

    }
}
