/*
 * Binds a list of StaffUserData to rows, each showing the name, a one-letter initial, and the
 * phone and email joined on one line. A row whose trimmed phone matches
 * DrawerMenuAdapter.storePhone, ignoring case, is treated as the admin: it gets an admin icon, an
 * "(Admin)" suffix and no delete action. Other rows get a delete icon. The concrete subclass
 * supplies onDelete and onItemClick, which receive the bound position and the row's id or data.
 */
package com.app.pogo91.UserPermission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.StaffUserData;
import com.app.fragment.drawer_menu.adapter.DrawerMenuAdapter;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class StaffUserAdapter extends RecyclerView.Adapter<StaffUserAdapter.StaffHolder> {
    List<StaffUserData> staffUserDataList;
    Context context;
    /**
     * Scratch value rewritten on every bind and on every delete tap. During a bind it first holds
     * the trimmed phone and then the combined contact text for that row.
     */
    String phone = "";

    StaffUserAdapter(List<StaffUserData> staffUserDataList) {
        this.staffUserDataList = staffUserDataList;
    }

    @NonNull
    @Override
    public StaffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created. onBindViewHolder later
        // uses it for the initial's colour and for toasts.
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View mView = layoutInflater.inflate(R.layout.list_row_product_out_of_stock, parent, false);
        return new StaffHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull StaffHolder holder, int position) {
        StaffUserData staffUserData = staffUserDataList.get(position);
        String username = staffUserData.getUserName();
        phone = staffUserData.getPhoneNumber().trim();
        holder.txtTitle.setText(username);
        if (phone.equalsIgnoreCase(DrawerMenuAdapter.storePhone)) {
            holder.deleteUser_ImageView.setImageResource(R.drawable.ic_admin);
            // The listener is cleared because a recycled holder may still carry the delete
            // listener from a non-admin row it showed before.
            holder.deleteUser_ImageView.setOnClickListener(null);
            holder.txtTitle.setText(username.concat(" (Admin)"));
        } else {
            holder.deleteUser_ImageView.setImageResource(R.drawable.delete);
            // The listener re-reads and re-checks this row's phone at tap time, because the shared
            // phone field may hold another row's text by then.
            holder.deleteUser_ImageView.setOnClickListener(v -> {
                phone = staffUserData.getPhoneNumber().trim();
                if (!phone.equalsIgnoreCase(DrawerMenuAdapter.storePhone))
                    onDelete(position, staffUserData.getId());
            });
        }
        String emailID = staffUserData.getEmailID();
        // The contact line is the phone alone, the email alone when the phone is empty, or "phone,
        // email" when both are present. With phone P and email E the text is "P, E".
        if (phone.isEmpty()) {
            phone = emailID;
        } else if (!emailID.isEmpty()) {
            phone = phone.concat(", ").concat(emailID);
        }
        holder.phn_number.setText(phone);
        // Takes the first character of the name; an empty name leaves the icon blank.
        holder.icon_TextView.setText(username.isEmpty() ? "" : username.substring(0, 1).toUpperCase());
        CommonFunctions.randomColor(context, holder.icon_TextView, position);
        holder.itemView.setOnClickListener(v -> {
            if (!staffUserData.getPhoneNumber().equalsIgnoreCase(DrawerMenuAdapter.storePhone))
                onItemClick(position, staffUserData);
            else
                Toast.makeText(context, username + " is Admin", Toast.LENGTH_SHORT).show();
        });
    }

    protected abstract void onDelete(int position, int staffUserID);

    protected abstract void onItemClick(int position, StaffUserData staffUserData);

    @Override
    public int getItemCount() {
        return staffUserDataList.size();
    }

    /**
     * Looks up the row views once. The row layout is shared, so its linear_layout section is
     * hidden and the delete icon and phone text are forced visible for staff rows.
     */
    class StaffHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, phn_number, icon_TextView;
        ImageView deleteUser_ImageView;

        StaffHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout linearLayout = itemView.findViewById(R.id.linear_layout);
            linearLayout.setVisibility(View.GONE);
            txtTitle = itemView.findViewById(R.id.txtName);
            phn_number = itemView.findViewById(R.id.phn_number);
            icon_TextView = itemView.findViewById(R.id.icon_TextView_ID);
            deleteUser_ImageView = itemView.findViewById(R.id.deleteUser_ImageView_ID);
            deleteUser_ImageView.setVisibility(View.VISIBLE);
            phn_number.setVisibility(View.VISIBLE);
        }
    }
}
