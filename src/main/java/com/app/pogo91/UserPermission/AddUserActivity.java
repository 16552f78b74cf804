/*
 * Screen for adding a staff user or editing an existing user's permissions, with a Details tab and
 * a Rights tab. The intent extras decide the mode: with extras it loads the staff id, name,
 * contact fields and permissions JSON for editing; without them it builds a permissions JSON in
 * which every locally stored permission is switched off. In both modes the permissions live as
 * JSON text in permissionsJson and the form fields in the public param map. Saving normalises that
 * JSON against the local permission list and then calls the add or the edit endpoint.
 */
package com.app.pogo91.UserPermission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.beans.UserPermissionData;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddUserActivity extends AppCompatActivity {
    /**
     * Holds two entries, Details and Rights, which also set the pager's page count.
     */
    String[] tabTitles;
    Activity mActivity;
    /**
     * Request fields sent on save; submitStaffUser reads its name, phone_number and email entries,
     * and adds permission and, when editing, user_id.
     */
    public HashMap<String, String> param;
    String pageTitle = "";
    boolean isEdit = false;
    /**
     * JSON array text of objects with permission_id and status, rewritten by isAllPermissionAdded
     * before each save.
     */
    public String permissionsJson = "",empName="",empEmail="",emp_ID="",empPhone="";
    List<UserPermissionData> totalPermission;
    int staffID =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        mActivity = this;
        // Permission list from the local database; it fixes which ids, and in what order, every
        // permissions JSON built here contains.
        totalPermission = new StoreSettingDatabaseHandler(this).getUserPermissionData();
        param = new HashMap<>();
        tabTitles = new String[]{getString(R.string.str_Details), getString(R.string.str_Rights)};
        Bundle getBData = getIntent().getExtras();
        // Any extras at all switch to edit mode, even if some of the expected keys are missing.
        if (getBData != null) {
            pageTitle = getString(R.string.str_EditStaffUser);
            staffID = getBData.getInt("staffID");
            empName = getBData.getString("empName");
            empEmail = getBData.getString("empEmail");
            empPhone = getBData.getString("empPhone");
            permissionsJson = getBData.getString("permissions");
            CommonFunctions.isLogPrintValue("EditSTAFF",staffID+"___"+permissionsJson);
            isEdit = true;
        } else {
            JSONArray permissionArray = new JSONArray();
            // A new user starts with one entry per known permission, each with status false.
            for (int i = 0; i < totalPermission.size(); i++) {

                UserPermissionData userPermissionData = totalPermission.get(i);

                JSONObject permissionEntry = new JSONObject();
                try {
                    permissionEntry.put("permission_id", userPermissionData.getId());
                    permissionEntry.put("status", false);
                    permissionArray.put(i, permissionEntry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            permissionsJson = permissionArray.toString();
            isEdit = false;
            pageTitle = getString(R.string.str_AddUser);
        }
        // Both methods rely on pageTitle, isEdit and tabTitles being set above.
        headerMethod();
        bodyMethod();
    }

    //Header
    void headerMethod() {
        findViewById(R.id.img_backbtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.img_save).setOnClickListener(v -> {
            submitStaffUser();
        });

        TextView titleTextView = findViewById(R.id.tvActionBarTitleText);
        titleTextView.setText(pageTitle);
    }

    private void submitStaffUser() {
        // Runs first, so the JSON sent has exactly one entry for each locally known permission.
        isAllPermissionAdded();
        String token = SharedPref.getUser(mActivity).getToken();
        String userToken = "Token " + token;
        param.put("permission", permissionsJson);
        Call<ResponseBody> userCall;
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        // Only a new user is validated here; an edit sends the map as it is, plus user_id.
        if (!isEdit) {

            String name = param.get("name");
            String mobileNo = param.get("phone_number");
            String email = CommonFunctions.checkString(param.get("email"));
            // A number that is null, empty or shorter than 10 characters is refused, so "98765"
            // stops the save with a toast and no request is sent.
            if (mobileNo == null || mobileNo.isEmpty() || mobileNo.length() < 10) {
                Toast.makeText(mActivity, "Incorrect Mobile Number", Toast.LENGTH_SHORT).show();
                return;
            }
            if (name == null || name.isEmpty()) {
                Toast.makeText(mActivity, "User Name can't be Empty", Toast.LENGTH_SHORT).show();
                return;
            }

            // Email is optional: an empty value passes, and a non-empty one must pass
            // isValidEmail.
            if(!email.isEmpty() && !CommonFunctions.isValidEmail(email)){
                Toast.makeText(mActivity, getString(R.string.str_EmailIDisnotValid), Toast.LENGTH_SHORT).show();
                return;
            }
            CommonFunctions.showWaitDialog(mActivity,"");
            userCall = apiService.addStaffUser(userToken, param);

        } else {
            CommonFunctions.showWaitDialog(mActivity,"");
            param.put("user_id", staffID + "");
            userCall = apiService.editStaffUser(userToken, param);
        }
        userCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               CommonFunctions.closeWaitDialog();
                try {
                    // Success is decided by the "code" field inside the body, not by the HTTP
                    // status; a missing body or non-JSON text ends in the catch, which shows the
                    // exception message.
                    JSONObject object1 = new JSONObject(response.body().string());
                    int code = object1.getInt("code");
                    if (code == 200){
                        String message ="";
                        // An edit success names the employee from the extras; an add success names
                        // the user from the response's "name" field.
                        if(isEdit){
                            message=empName+"'s "+getString(R.string.str_permissionupdated);
                        }else{
                            message= object1.getString("name")+" has been added.";
                        }
                        CommonFunctions.showDIalogBackMethod(mActivity,object1.getString("message"),message);
                    }else{
                        CommonFunctions.showDIalogMethod(mActivity,"Oops!",object1.getString("message"),R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                    Toast.makeText(AddUserActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               CommonFunctions.closeWaitDialog();
                Toast.makeText(mActivity, "Failed : " + t.getMessage(), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds permissionsJson with one object per entry of totalPermission, in that order, taking
     * each status from the current JSON by matching permission_id and defaulting to false. For ids
     * [3, 5] and current JSON [{5, true}, {9, true}] the result is [{3, false}, {5, true}], and id
     * 9 is dropped. An empty local list gives "[]". If the current text cannot be parsed, the
     * outer catch leaves permissionsJson unchanged.
     */
    private void isAllPermissionAdded() {
        try {
            JSONArray permissionArray = new JSONArray();
            for (int i = 0; i < totalPermission.size(); i++) {
                UserPermissionData userPermissionData = totalPermission.get(i);
                boolean isStatus = false;
                JSONArray permissionList = new JSONArray(permissionsJson);
                for (int j = 0; j < permissionList.length(); j++) {
                    JSONObject object = permissionList.getJSONObject(j);
                    int permission_id = object.getInt("permission_id");
                    if (userPermissionData.getId() == permission_id) {
                        isStatus = object.getBoolean("status");
                        break;
                    }
                }
                JSONObject permissionEntry = new JSONObject();
                try {
                    permissionEntry.put("permission_id", userPermissionData.getId());
                    permissionEntry.put("status", isStatus);
                    permissionArray.put(i, permissionEntry);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            permissionsJson = permissionArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Body
    private void bodyMethod() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.user_tabLayout_ID);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.user_ViewPager_ID);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        AddUserFragmentPager adapter = new AddUserFragmentPager(getSupportFragmentManager(), tabTitles);
        // Hides the soft keyboard whenever the pages move, so it does not stay open after
        // switching tabs.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CommonFunctions.hideKeyboard(mActivity, viewPager);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
        // Edit mode opens straight on the Rights tab, at position 1.
        if (isEdit) {
            viewPager.setCurrentItem(1);
        }
    }

}
