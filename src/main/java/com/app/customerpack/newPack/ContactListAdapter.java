/*
 * Shows a list of CustomerDetails rows that can be searched by name or phone, and sends row taps
 * to a listener. contactList holds every row and contactListFiltered holds the rows currently
 * shown. Both start as the list passed in, and only the filter's publishResults replaces
 * contactListFiltered. Some rows act as section headers: those with customer_id -1 or -2, or whose
 * name matches a section title string. These are drawn bold with no phone, icon or action image,
 * and they ignore taps.
 */
package com.app.customerpack.newPack;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.CustomerDetails;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.MyViewHolder> implements Filterable {

    /**
     * contactList is never replaced, so clearing the search always brings back the full list given
     * to the constructor.
     */
    private ArrayList<CustomerDetails> contactList;
    private ArrayList<CustomerDetails> contactListFiltered;
    private Activity context;

    private ContactsAdapterListener listener;

    ContactListAdapter(Activity context, ArrayList<CustomerDetails> contactList, ContactsAdapterListener listener) {
        this.context = context;

        this.listener = listener;
        this.contactList = contactList;
        contactListFiltered = contactList;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int k) {
        try {

            int i = k;

            // An out-of-range position is clamped to the last row. For example, with 3 rows and
            // k=5 the row at index 2 is drawn. An empty list gives index -1, and get then throws
            // into the catch.
            if (contactListFiltered.size() - 1 < k) {
                i = contactListFiltered.size() - 1;
            }

            final CustomerDetails customer = contactListFiltered.get(i);

            String full_name = customer.getFirst_name();

            holder.name.setText(full_name);

            String phone = "" + customer.getPhone_number();

            // The concatenation turns a null number into text before validation. The number is
            // shown only if isValidMobile accepts it, otherwise phone becomes "".
            phone = CommonFunctions.isValidMobile(phone) ? customer.getPhone_number() : "";

            // Header rows ("existing customer" / "phone contacts") without a phone number are shown as section titles
            if (!(full_name.equalsIgnoreCase(context.getString(R.string.str_ExistingCustomer))
                    || (full_name.equalsIgnoreCase(context.getString(R.string.str_PhoneContactList)) && customer.getCustomer_id() == -1)
                    || (customer.getCustomer_id() == -2)) || !phone.isEmpty()) {
                // A row is drawn as a normal entry unless its name is one of the header titles
                // (the phone contacts title only with id -1) or its id is -2. A valid phone number
                // makes it a normal entry in any case.
                holder.name.setTextColor(context.getResources().getColor(R.color.item_name));
                holder.name.setTypeface(null);

                holder.phone.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.selection_ImageView.setVisibility(View.VISIBLE);
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.black));
                holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);

                holder.phone.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.selection_ImageView.setVisibility(View.GONE);
            }
            // The icon text comes from the name, or from the phone when the name is empty.
            String txt = "";

            if (!full_name.isEmpty()) {
                txt = full_name;

            } else {

                txt = phone;
            }


            // Initials are the upper-cased first letters of the first two space-separated parts.
            // For example "blue sky tea" gives "BS". An empty part from a double space throws in
            // substring and is skipped, but it still counts toward the two.
            String nameSeparated[] = txt.split(" ");

            int index = 0;
            String nameInitial = "";

            for (String s : nameSeparated) {
                index++;
                if (index <= 2) {
                    try {
                        nameInitial = nameInitial.concat(s.substring(0, 1).toUpperCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The icon color is picked from the clamped position i.
            setTextInIcon(holder.icon, nameInitial, i);

            holder.icon.setTextColor(context.getResources().getColor(R.color.black_44));
            holder.phone.setText(phone);

            // Existing customers get a pencil image and others an arrow. Only the pencil tap does
            // anything, in the listener below.
            if (customer.isExistingCustomer()) {
                holder.selection_ImageView.setImageResource(R.drawable.ic_edit_pencil);
            } else {
                holder.selection_ImageView.setImageResource(R.drawable.ic_right_arrow);
            }

            holder.selection_ImageView.setOnClickListener(v -> {

                if (customer.isExistingCustomer()) {
                    // Editing needs both the user permission and the customer_management
                    // subscription permission, otherwise the tap does nothing. The unclamped
                    // position k is passed as customerPosition, with request code 1.
                    if(CommonFunctions.getUserPermission(context, ConfigConstants.CUSTOMER_USERPERMISSION) &&
                            CommonFunctions.getSubscriptionPermission(context, "customer_management")) {
                        try {
                            Intent customerActivity = new Intent(context, CustomerActivity.class);
                            customerActivity.putExtra("customer_id", customer.getCustomer_id());
                            customerActivity.putExtra("customerPosition", k);
                            context.startActivityForResult(customerActivity, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            CommonFunctions.isLogPrintValue("finalContact_" + contactList.size() + "(" + contactListFiltered.size() + ") " + k, phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTextInIcon(TextView txt_icon, String text, int pos) {

        txt_icon.setText(text);
        CommonFunctions.randomColorCustomer(context, txt_icon, pos);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_layout_customer_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null filtered list, which can come from a failed filter pass, counts as zero rows.
        if (contactListFiltered != null) {
            return contactListFiltered.size();
        }

        return 0;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. performFiltering runs off the main thread and
        // publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();

                try {
                    String charString = charSequence.toString();
                    ArrayList<CustomerDetails> result;
                    // An empty query shows the full list again, as the same reference.
                    if (charString.isEmpty()) {
                        result = contactList;
                    } else {

                        ArrayList<CustomerDetails> filteredList = new ArrayList<>();
                        for (CustomerDetails row : contactList) {

                            // Rows that are equal to one already added are skipped.
                            if (!filteredList.contains(row)) {
                                // here we are looking for name or phone number match
                                if (row.getFirst_name().toLowerCase().contains(charString.toLowerCase())
                                        || CommonFunctions.textCase(row.getPhone_number()).contains(CommonFunctions.textCase("" + charSequence))) {
                                    filteredList.add(row);
                                }
                            }


                        }

                        result = filteredList;
                    }

                    CommonFunctions.isLogPrintValue("customerSize", "" + result.size());

                    // The result is only handed over here. contactListFiltered is set in
                    // publishResults on the main thread, right before notify is called.
                    filterResults.values = result;

                    return filterResults;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                try {
                    // contactListFiltered is replaced and the view is refreshed only here, on the
                    // main thread.
                    contactListFiltered = (ArrayList<CustomerDetails>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    public interface ContactsAdapterListener {
        /**
         * isEditing is true when the tapped row's customer_id is not 0.
         */
        void onContactSelected(CustomerDetails contact, boolean isEditing);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView phone;
        public TextView icon;
        ImageView selection_ImageView;

        MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon_TextView_ID);
            name = view.findViewById(R.id.txtName);
            phone = view.findViewById(R.id.phn_number_TEXT_ID);
            selection_ImageView = view.findViewById(R.id.deleteUser_ImageView_ID);

            // Header rows with id -1 or -2 and rows with an empty phone are ignored. An invalid
            // adapter position makes get throw into the catch, so the tap is dropped.
            view.setOnClickListener(view1 -> {
                try {

                    final CustomerDetails customer = contactListFiltered.get(getAdapterPosition());
                    if (customer.getCustomer_id() != -1 && customer.getCustomer_id() != -2)
                        if (!customer.getPhone_number().isEmpty()) {
                            listener.onContactSelected(customer, (customer.getCustomer_id() != 0));
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }
}
