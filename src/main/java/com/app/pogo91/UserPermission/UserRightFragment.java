/*
 * Lists the staff permissions with toggles and keeps AddUserActivity.permissionsJson in step with
 * them. Permission definitions come from the local store-settings database, and are fetched from
 * the server first when that table is empty. allowedPermissionJson merges in two directions: on
 * load it copies statuses from permissionsJson into the list, and after a toggle it copies list
 * statuses back into a rebuilt permissionsJson. The host must be AddUserActivity, whose
 * permissionsJson field is read and replaced.
 */
package com.app.pogo91.UserPermission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.UserPermissionData;
import com.app.pogo91.R;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRightFragment extends Fragment {
    private AddUserActivity activity;
    List<UserPermissionData> userPermissionData;

    public static UserRightFragment newInstance(int sectionNumber) {
        UserRightFragment fragment = new UserRightFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_right, container, false);
        FragmentActivity mActivity = (FragmentActivity) getActivity();
        activity = (AddUserActivity) getActivity();
        RecyclerView recyclerStaffPermission = rootView.findViewById(R.id.staffPermission_RecyclerView_ID);
        recyclerStaffPermission.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerStaffPermission.setHasFixedSize(true);
        recyclerStaffPermission.setItemAnimator(null);
        recyclerStaffPermission.setItemViewCacheSize(20);

        StoreSettingDatabaseHandler storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(mActivity);
        userPermissionData = storeSettingDatabaseHandler.getUserPermissionData();

        // When the local table is empty, the permissions are fetched and the table is read again
        // once the fetch has completed, then the list shown is refreshed.
        if (userPermissionData.size() == 0) {
            // The callback clears and refills the same list object the adapter was given, so
            // notifying the adapter is enough to redraw. The null check covers a callback that
            // runs before the adapter below is set.
            new CommonAPICalls().fetchUserPermissions(mActivity, jsonObject -> {
                userPermissionData.clear();
                userPermissionData.addAll(allowedPermissionJson(storeSettingDatabaseHandler.getUserPermissionData(), false));
                if (recyclerStaffPermission.getAdapter() != null)
                    recyclerStaffPermission.getAdapter().notifyDataSetChanged();
            });
        }
        // allowedPermissionJson returns the list it was passed. This reassignment therefore keeps
        // the field and the adapter pointing at one list.
        if (userPermissionData.size() > 0)
            userPermissionData = allowedPermissionJson(userPermissionData, false);

        recyclerStaffPermission.setAdapter(new StaffPermissionsAdapter(userPermissionData, (position, obj) -> {
            UserPermissionData data = ((UserPermissionData) obj);
            boolean status = data.isStatus();
            int userID = data.getId();
            String name = data.getName();
            // After the item is stored, the merge runs in click mode, so the rebuilt JSON takes
            // each status from the list, including the one just toggled.
            userPermissionData.set(position, data);
            CommonFunctions.isLogPrintValue("userPdfermission_" + position, status + "__" + userID + "___" + name);
            userPermissionData = allowedPermissionJson(userPermissionData, true);
        }));
        return rootView;
    }

    /**
     * Walks the JSON array of {permission_id, status} entries and matches each to the list item
     * with the same id. Unmatched JSON entries are dropped from the rebuilt array, and list items
     * with no JSON entry keep their status. Example: JSON holds id 3 as true and the list holds
     * ids 3 and 5. Load mode sets item 3 to true, leaves item 5 alone, and writes only id 3 back.
     */
    List<UserPermissionData> allowedPermissionJson(List<UserPermissionData> dataArrayList, boolean isClickOperation) {
        try {
            JSONArray jsonArray = new JSONArray(CommonFunctions.checkString(activity.permissionsJson));
            JSONArray newJsonArray = new JSONArray();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int id = jsonObject.getInt("permission_id");
                boolean status = jsonObject.getBoolean("status");

                for (int j = 0; j < dataArrayList.size(); j++) {
                    if (dataArrayList.get(j).getId() == id) {
                        if (isClickOperation)
                            status = dataArrayList.get(j).isStatus();
                        dataArrayList.get(j).setStatus(status);
                        newJsonArray.put(jsonConvert(id, status));
                        break;
                    }
                }
            }
            activity.permissionsJson = newJsonArray.toString();
            CommonFunctions.isLogPrintValue("NEWJSONARR", "___" + newJsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataArrayList;
    }

    /**
     * Builds one {permission_id, status} entry. A failed put is printed, and the possibly partial
     * object is still returned.
     */
    JSONObject jsonConvert(int id, boolean value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission_id", id);
            jsonObject.put("status", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
