/*
 * Lists permissions as rows with a name, description and switch, and reports each switch change
 * back through a PermissionResult. Binding sets the switch from the item's status. A tap on the
 * row or on the switch updates the item in the list and hands the position and item to the
 * callback, which decides what happens next.
 */
package com.app.pogo91.UserPermission;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.UserPermissionData;
import com.app.custom_view.CustomSwitch;
import com.app.interfaces.PermissionResult;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

public class StaffPermissionsAdapter extends RecyclerView.Adapter<StaffPermissionsAdapter.StaffHolder> {

    /**
     * Held by reference, so status changes made on click are visible to whoever owns the list.
     */
    List<UserPermissionData> userPermissionDatalist;
    PermissionResult permissionResult;

    StaffPermissionsAdapter(List<UserPermissionData> userPermissionDatalist, PermissionResult permissionResult) {
        this.userPermissionDatalist = userPermissionDatalist;
        this.permissionResult = permissionResult;
    }

    @Override
    public StaffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.permission_item_layout, parent, false);
        return new StaffHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final StaffHolder holder, final int position) {
        try {
            final UserPermissionData userPermissionData = userPermissionDatalist.get(position);
            holder.txtTitle.setText(CommonFunctions.checkString(userPermissionData.getName()));
            holder.description.setText(CommonFunctions.checkString(userPermissionData.getDescription()));
            holder.permissionSwitch.setChecked(userPermissionData.isStatus());
            CommonFunctions.isLogPrintValue("PERMISSIONKEY",userPermissionData.getId()+"___"+userPermissionData.getButton()+"___"+userPermissionData.isStatus());
            //user click handle
            holder.staff_LinearLayout.setOnClickListener(v-> holder.permissionSwitch.performClick());
            holder.permissionSwitch.setOnClickListener(v -> {
                // Stores the negation of the switch's checked state, as read inside the listener,
                // then reports it; the listener itself does not change the switch.
                boolean isChecked = !holder.permissionSwitch.isChecked();
                userPermissionData.setStatus(isChecked);
                permissionResult.permissionResult(position, userPermissionData);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return userPermissionDatalist.size();
    }

    static class StaffHolder extends RecyclerView.ViewHolder {
        TextView description;
        LinearLayout staff_LinearLayout;
        TextView txtTitle;
        CustomSwitch permissionSwitch;

        StaffHolder(View view) {
            super(view);
            // Keeps holders out of RecyclerView's reuse pool, so each bound row keeps its own
            // switch and listener instead of being rebound for another position.
            setIsRecyclable(false);
            staff_LinearLayout = view.findViewById(R.id.staff_LinearLayout_ID);
            txtTitle = view.findViewById(R.id.permissionTitle_TextView_ID);
            description = view.findViewById(R.id.permissionDes_TextView_ID);
            permissionSwitch = view.findViewById(R.id.permission_Switch_ID);
        }
    }
}
