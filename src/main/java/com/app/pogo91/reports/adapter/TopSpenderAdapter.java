/*
 * Lists top customers in a RecyclerView with name, an initial badge, phone number and total amount
 * prefixed by the currency string. The context and currency are captured when a holder is created,
 * and binding builds the badge text from the name's first word. setTextInIcon then colours the
 * badge by position. addList appends more customers to the shared list.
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

public class TopSpenderAdapter extends RecyclerView.Adapter<TopSpenderAdapter.MyHolder> {
    private final List<TopCustomerBean> data;
    /**
     * Filled in onCreateViewHolder and empty until then; every bind happens after a holder is
     * created.
     */
    private String rs = "";
    private Context context;

    public TopSpenderAdapter(List<TopCustomerBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        rs = context.getResources().getString(R.string.str_rs);
        View layout = LayoutInflater.from(context).inflate(R.layout.content_layout_customer_adapter, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        TopCustomerBean customerBean = data.get(position);

        if (customerBean != null) {
            try {
                // A null name becomes an empty string, so the later split and initial logic still
                // run.
                String customerNameST = customerBean.getName() == null ? "" : customerBean.getName().trim();
                holder.customerName.setText(customerNameST);
                // The trimmed name is split on single spaces, and the loop keeps an upper-cased
                // first letter only for the first token (ct <= 1). For example "abc def" gives
                // "A", and an empty name gives [""] and an empty badge.
                String[] nameST = customerNameST.split(" ");
                String name = "";

                if (nameST.length > 0) {
                    int ct = 0;
                    for (String n : nameST) {
                        ct++;
                        try {
                            if(ct <= 1){
                                if (!n.isEmpty()) {
                                    name = name.concat(n.substring(0, 1).toUpperCase());
                                }
                            }
                        } catch (Exception e) {
                            CommonFunctions.printStackTrace(e);
                        }
                    }
                }
                // The position is passed on so that randomColorCustomer can choose the badge
                // colour for this row.
                setTextInIcon(holder.icon_TextView, name, (position), true);

                holder.phnNumber.setText(customerBean.getNumber());
                holder.amountTxt.setText(String.format("%s%s", rs, CommonFunctions.roundTwoDemimalORInt(customerBean.getTotal_amount())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * When the name is longer than 3 characters, substring(0, name.length()) keeps the whole
     * string, so that branch only upper-cases it. With showTwoWord true, the text goes through
     * checkString unchanged in case. onBindViewHolder passes at most one character, so the length
     * branch is not reached from there.
     */
    public void setTextInIcon(TextView textView, String name, int position, boolean showTwoWord) {
        if (name.length() > 3) {
            name = CommonFunctions.checkString(name).substring(0, name.length()).toUpperCase();
        }
        if (!showTwoWord) {
            textView.setText(CommonFunctions.checkString(name).substring(0, name.length()).toUpperCase());
        } else {
            textView.setText(CommonFunctions.checkString(name));
        }

        // Uses the context captured in onCreateViewHolder, so this method needs a holder to have
        // been created first.
        CommonFunctions.randomColorCustomer(context, textView, (position));
    }

    /**
     * Appends to the adapter's own final list and redraws every row.
     */
    public void addList(List<TopCustomerBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView customerName;
        private final TextView phnNumber;
        private final TextView amountTxt;
        private final TextView icon_TextView;

        MyHolder(View itemView) {
            super(itemView);
            icon_TextView = itemView.findViewById(R.id.icon_TextView_ID);
            customerName = itemView.findViewById(R.id.txtName);
            phnNumber = itemView.findViewById(R.id.phn_number_TEXT_ID);
            phnNumber.setTextSize(12f);
            amountTxt = itemView.findViewById(R.id.amount_TextView_ID);
            // The shared customer row layout is adapted here: the type label and delete icon are
            // hidden, and the amount area is shown.
            itemView.findViewById(R.id.type_TextView_ID).setVisibility(View.GONE);
            itemView.findViewById(R.id.deleteUser_ImageView_ID).setVisibility(View.GONE);

            itemView.findViewById(R.id.amount_type_Layout_ID).setVisibility(View.VISIBLE);
        }
    }
}
