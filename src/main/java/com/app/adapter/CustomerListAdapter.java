/*
 * Lists customers in a RecyclerView, each row showing a name or phone number, an initials icon,
 * and a balance labelled as advance or udhaar. The Context is captured when RecyclerView creates a
 * holder. It is then used by onBindViewHolder, setTextInIcon and the row click, which opens the
 * customer dashboard with the customer_id extra. filterData swaps the contents of the held list in
 * place and redraws.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.udharKhataBook.UdhaarKhataCustomerDashBoardActivity;
import com.app.room.db.table.CustomerDetails;
import com.app.util.CommonFunctions;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerListHolder> {
    List<CustomerDetails> customerDetailsList;
    private Context context;
    String rs = "";

    public CustomerListAdapter(List<CustomerDetails> customerDetailsList) {
        this.customerDetailsList = customerDetailsList;
    }

    @NonNull
    @Override
    public CustomerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_layout_customer_adapter, parent, false);
        // RecyclerView always creates a holder before binding it, so context is set before
        // onBindViewHolder reads it.
        context = parent.getContext();
        return new CustomerListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerListHolder holder, int position) {


        final CustomerDetails customerDetails = customerDetailsList.get(position);
        holder.icon_TextView.setTextColor(context.getResources().getColor(R.color.black_44));
        rs = context.getString(R.string.str_rs);
        // A null first name would throw here, so each CustomerDetails must carry a non-null first
        // name.
        String name = customerDetails.getFirst_name().trim();
        String phnNumber = customerDetails.getPhone_number();
        if (!name.isEmpty()) {
            holder.customerName.setText(name);
            holder.phnNumber.setText(CommonFunctions.purifyMobileNumber(phnNumber));
            holder.phnNumber.setVisibility(View.VISIBLE);
            // The name is split on single spaces, and only the first piece contributes, so "main
            // store" gives the icon text "M".
            String[] nameArray = name.split(" ");

            String iconFrstNameLetter = "";
            if (nameArray.length > 0) {
                int count = 0;
                for (String n : nameArray) {
                    count++;
                    // count numbers the pieces, and count <= 1 holds only for the first, so later
                    // words never add letters.
                    if (count <= 1) {
                        try {
                            if (!n.isEmpty())
                                iconFrstNameLetter = iconFrstNameLetter.concat(n.substring(0, 1).toUpperCase());
                        } catch (Exception e) {
                            CommonFunctions.printStackTrace(e);
                        }
                    }
                }
            }
            setTextInIcon(holder.icon_TextView, iconFrstNameLetter, position, true);

        } else {
            holder.customerName.setText(CommonFunctions.purifyMobileNumber(phnNumber));
            String firstTwoDigits = "";
            // With no name, the number becomes the title and its first two characters the icon
            // text, as "12345" gives "12"; numbers of three characters or fewer leave the icon
            // empty.
            if (phnNumber.length() > 3) {
                firstTwoDigits = CommonFunctions.checkString(phnNumber).substring(0, 2).toUpperCase();
            }
            setTextInIcon(holder.icon_TextView, firstTwoDigits, position, false);
            // INVISIBLE rather than GONE keeps the space the number line takes.
            holder.phnNumber.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, UdhaarKhataCustomerDashBoardActivity.class);
            intent.putExtra("customer_id", customerDetails.getCustomer_id());
            context.startActivity(intent);
        });

        // A zero balance hides both the amount and its label. A positive balance shows a green
        // amount with "+" and the advance label; a negative one shows a red amount with the udhaar
        // label.
        if (customerDetails.getBalance() == 0) {
            holder.amount.setVisibility(View.INVISIBLE);
            holder.walletAmountType.setVisibility(View.INVISIBLE);
        } else if (customerDetails.getBalance() > 0) {

            holder.amount.setTextColor(context.getResources().getColor(R.color.green));
            holder.amount.setVisibility(View.VISIBLE);
            holder.walletAmountType.setVisibility(View.VISIBLE);
            holder.amount.setText(String.format("+%s%s", rs, CommonFunctions.roundTwoDemimalORInt(customerDetails.getBalance())));
            holder.walletAmountType.setText(context.getString(R.string.str_advance));

        } else if (customerDetails.getBalance() < 0) {

            holder.amount.setTextColor(context.getResources().getColor(R.color.red));
            holder.amount.setVisibility(View.VISIBLE);
            holder.walletAmountType.setVisibility(View.VISIBLE);
            // Math.abs strips the sign so only the format's "-" shows; a balance of -150 is
            // printed from 150.
            holder.amount.setText(String.format("-%s%s", rs, CommonFunctions.roundTwoDemimalORInt(Math.abs(customerDetails.getBalance()))));
            holder.walletAmountType.setText(context.getString(R.string.str_udhaar));
        }


    }

    @Override
    public int getItemCount() {
        return this.customerDetailsList.size();
    }

    public void setTextInIcon(TextView textView, String str, int pos, boolean isNameText) {
        // The substring spans the whole string, so for text longer than three characters this only
        // uppercases it and never shortens it.
        if (str.length() > 3) {
            str = CommonFunctions.checkString(str).substring(0, str.length()).toUpperCase();
        }
        // Phone digits are uppercased here, while name initials are already uppercase and are set
        // as given.
        if (!isNameText) {
            textView.setText(CommonFunctions.checkString(str).substring(0, str.length()).toUpperCase());
        } else {
            textView.setText(CommonFunctions.checkString(str));

        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_200));
        CommonFunctions.randomColorCustomer(context, textView, pos);
    }

    /**
     * The held list is the one passed to the constructor, so the caller's list changes too. The
     * argument must be a different list, because clear runs before addAll and would otherwise
     * empty it before copying.
     */
    public void filterData(List<CustomerDetails> customerDetailsList1) {
        customerDetailsList.clear();
        customerDetailsList.addAll(customerDetailsList1);
        notifyDataSetChanged();
    }

    /**
     * A static holder that shows the amount area and hides the delete icon once for each created
     * row.
     */
    static
    class CustomerListHolder extends RecyclerView.ViewHolder {
        LinearLayout amountCheckLayout;
        TextView customerName;
        TextView phnNumber, amount, walletAmountType, icon_TextView;

        private CustomerListHolder(View itemView) {
            super(itemView);
            customerName = itemView.findViewById(R.id.txtName);
            phnNumber = itemView.findViewById(R.id.phn_number_TEXT_ID);
            icon_TextView = itemView.findViewById(R.id.icon_TextView_ID);
            amountCheckLayout = itemView.findViewById(R.id.amount_type_Layout_ID);
            amountCheckLayout.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.deleteUser_ImageView_ID).setVisibility(View.GONE);
            amount = itemView.findViewById(R.id.amount_TextView_ID);
            walletAmountType = itemView.findViewById(R.id.type_TextView_ID);
        }
    }
}
