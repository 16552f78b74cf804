/*
 * Shows TopCustomerBean entries as rows with a name, a phone number and a round icon that holds
 * the initial of the first word of the name. The constructor keeps the caller's list by reference.
 * addList appends to that list and refreshes every row. onCreateViewHolder stores the parent's
 * Context in a field, and setTextInIcon reads that field to colour the icon, so a holder must be
 * created before any icon is coloured.
 */
package com.app.pogo91.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.reports.beans.TopCustomerBean;
import com.app.util.CommonFunctions;

import java.util.List;

public class CustomerNotTransactAdapter extends RecyclerView.Adapter<CustomerNotTransactAdapter.MyHolder> {
    private List<TopCustomerBean> data;
    private String rs = "";
    private Context context;

    public CustomerNotTransactAdapter(List<TopCustomerBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The Context is kept in a field because setTextInIcon passes it to randomColorCustomer.
        // Each holder creation overwrites it.
        context = parent.getContext();
        rs = context.getResources().getString(R.string.str_rs);
        View view = LayoutInflater.from(context).inflate(R.layout.content_layout_customer_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // For a null entry nothing is set, so a recycled holder keeps the text it showed before.
        TopCustomerBean item = data.get(position);
        if (item != null) {
            try {
                // A null name is treated as blank.
                String customerName = item.getName() == null ? "" : item.getName().trim();
                if (!customerName.isEmpty()) {
                    holder.customerName.setText(customerName);
                    // Splitting on one space can give empty pieces where words are separated by
                    // several spaces. The first piece is never empty, because the name was trimmed
                    // and found non-empty. For "blue shop" the loop below builds "B".
                    String[] stringArr = customerName.split(" ");
                    String tempString = "";
                    if (stringArr.length > 0) {
                        // Only the first word contributes its initial to the icon
                        int wordCount = 0;
                        for (String s : stringArr) {
                            // The pre-increment makes this test true only on the first pass. Later
                            // words are visited but skipped.
                            if (++wordCount <= 1) {
                                try {
                                    if (!s.isEmpty()) {
                                        tempString = tempString.concat(s.substring(0, 1).toUpperCase());
                                    }
                                } catch (Exception e) {
                                    CommonFunctions.printStackTrace(e);
                                }
                            }
                        }
                    }
                    // The row position is passed as the colour argument, so the icon colour
                    // follows the position, not the customer.
                    setTextInIcon(holder.icon_TextView, tempString, position, true);
                } else {
                    holder.customerName.setText("");
                    holder.icon_TextView.setText("");
                }
                // The phone number is set even when the name is blank. In that case the name and
                // icon views are cleared.
                holder.phnNumber.setText(item.getNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * The shared row layout also has an amount, a type label, a delete icon and an amount-type
         * layout. This list hides the amount, removes the type label and the delete icon, and
         * shows the amount-type layout.
         */
        private final TextView  customerName, phnNumber, amountTxt, icon_TextView;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            icon_TextView = itemView.findViewById(R.id.icon_TextView_ID);
            customerName = itemView.findViewById(R.id.txtName);
            phnNumber = itemView.findViewById(R.id.phn_number_TEXT_ID);
            amountTxt = itemView.findViewById(R.id.amount_TextView_ID);
            amountTxt.setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.type_TextView_ID).setVisibility(View.GONE);
            itemView.findViewById(R.id.deleteUser_ImageView_ID).setVisibility(View.GONE);
            itemView.findViewById(R.id.amount_type_Layout_ID).setVisibility(View.VISIBLE);
        }
    }

    /**
     * iconStr must not be null, because length() is called on it before checkString. Callers in
     * this class pass isCustomer true, so the text is set as checkString returns it. The other
     * branch uppercases it first.
     */
    public void setTextInIcon(TextView icon, String iconStr, int iconColor, boolean isCustomer) {
        if (iconStr.length() > 3) {
            // substring(0, iconStr.length()) keeps every character, so only the uppercase
            // conversion changes the text here.
            iconStr = CommonFunctions.checkString(iconStr).substring(0, iconStr.length()).toUpperCase();
        }
        if (!isCustomer) {
            icon.setText(CommonFunctions.checkString(iconStr).substring(0, iconStr.length()).toUpperCase());
        } else {
            icon.setText(CommonFunctions.checkString(iconStr));
        }
        // Uses the Context stored by onCreateViewHolder.
        CommonFunctions.randomColorCustomer(context, icon, iconColor);
    }

    /**
     * The new items are added to the list the constructor received, so the caller's list grows as
     * well. notifyDataSetChanged rebinds all rows, not only the new ones.
     */
    public void addList(List<TopCustomerBean> newdata) {
        data.addAll(newdata);
        notifyDataSetChanged();
    }
}
