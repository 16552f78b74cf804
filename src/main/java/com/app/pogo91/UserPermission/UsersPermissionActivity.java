/*
 * Shows the store's staff users fetched from the server, reloading the list each time the screen
 * resumes. Rows can be sorted by name A–Z or Z–A from a bottom sheet, deleted after a confirmation
 * dialog, or opened in AddUserActivity with the user's details and raw permission JSON as extras.
 * staffUserData is the list the adapter draws from, and sort and delete change it in place. It is
 * replaced with a new list on each successful fetch. Adding or opening a user goes ahead only when
 * the subscription permission staff_numberofstaff is granted.
 */
package com.app.pogo91.UserPermission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.StaffUserData;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsersPermissionActivity extends AppCompatActivity {
    ProgressBar progressBar_cyclic;
    List<StaffUserData> staffUserData;
    StaffUserAdapter staffUserAdapter;
    LinearLayout noProductFound_LinearLayout;
    TextView txt_no_data;
    private RecyclerView recyclerUsers;
    Activity mActivity;
    User userPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a general list layout, so headerMethod hides its search views and sets the staff
        // title.
        setContentView(R.layout.activity_product_main_withbottom);
        mActivity = UsersPermissionActivity.this;
        CommonFunctions.userExperiorMethod(UsersPermissionActivity.this);
        userPref = SharedPref.getUser(mActivity);
        recyclerUsers = findViewById(R.id.custom_list);
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        headerMethod();
        txt_no_data = findViewById(R.id.txt_no_data);
        noProductFound_LinearLayout = findViewById(R.id.noProductFound_LinearLayout_ID);
        txt_no_data.setText(getString(R.string.str_NoStaffUserFound));
        LinearLayout linearAddUser = findViewById(R.id.lin_add_new);
        linearAddUser.setBackgroundResource(R.drawable.round_btn_orange);
        linearAddUser.setOnClickListener(v -> {
            if (CommonFunctions.getSubscriptionPermission(mActivity, "staff_numberofstaff"))
                startActivity(new Intent(mActivity, AddUserActivity.class));
        });
        // Only the layout manager is set here; the adapter is created once a list response
        // arrives.
        recyclerUsers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void headerMethod() {
        findViewById(R.id.searchHeader_CardView_ID).setVisibility(View.GONE);
        findViewById(R.id.rel_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.searchLayout).setVisibility(View.GONE);
        findViewById(R.id.lin_search).setVisibility(View.GONE);
        TextView text = findViewById(R.id.txt_header);
        text.setText(getString(R.string.str_StaffUsers));
        // The filter button opens the sort sheet.
        findViewById(R.id.lin_filter).setOnClickListener(v -> sortingMenu());
        ImageView imageView = findViewById(R.id.img_back);
        imageView.setScaleX(1.0f);
        imageView.setImageResource(R.drawable.back_ic);
        imageView.setOnClickListener(v -> finish());
    }

    /**
     * Builds a bottom sheet with A–Z and Z–A choices. Each choice sorts the list and closes the
     * sheet; the cancel icon only closes it.
     */
    void sortingMenu() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity);
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        @SuppressLint("InflateParams") View sortbottomsheet = layoutInflater.inflate(R.layout.sort_layout, null);
        ((ImageView) sortbottomsheet.findViewById(R.id.cancel_ID)).setOnClickListener(v -> bottomSheetDialog.dismiss());

        TextView za_TextView = sortbottomsheet.findViewById(R.id.za_TextView_ID);
        TextView az_TextView = sortbottomsheet.findViewById(R.id.az_TextView_ID);

        az_TextView.setOnClickListener(v -> {
            sort(true);
            bottomSheetDialog.dismiss();
        });
        za_TextView.setOnClickListener(v -> {
            sort(false);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(sortbottomsheet);
        bottomSheetDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means users added or edited in AddUserActivity
        // show up when that screen returns here.
        getUserListAPI();
    }

    /**
     * When online, sends the stored user token as a Token header and shows the progress bar until
     * a response or failure arrives. When offline, any list already shown stays. The slow-internet
     * message replaces the empty text only if nothing has been loaded.
     */
    void getUserListAPI() {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            txt_no_data.setText(getString(R.string.str_NoStaffUserFound));
            Call<ResponseBody> call = APIClient.getClient().create(ApiInterface.class).staffUserListAPI("Token " + userPref.getToken());
            progressBar_cyclic.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    progressBar_cyclic.setVisibility(View.GONE);
                    try {
                        // The body is parsed as JSON with an integer code. Any parse error or
                        // missing field lands in the catch below and shows the empty view.
                        JSONObject jsobj = new JSONObject(response.body().string());
                        int code = jsobj.getInt("code");
                        // A fresh list per response keeps repeated resumes from adding the same
                        // users twice.
                        staffUserData = new ArrayList<>();
                        if (code == 200) {
                            JSONArray jsonArray = jsobj.getJSONArray("user");
                            if (jsonArray.length() == 0)
                                noProductFound_LinearLayout.setVisibility(View.VISIBLE);
                            else
                                noProductFound_LinearLayout.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element wraps the user fields in a nested user object
                                // next to a permission value. That value is kept as a raw string
                                // for the edit screen.
                                JSONObject objectArrJSONObject = jsonArray.getJSONObject(i);
                                JSONObject objJSONObject = objectArrJSONObject.getJSONObject("user");
                                String permissionJSON = objectArrJSONObject.getString("permission");
                                CommonFunctions.isLogPrintValue("JSONfARR" + i, "__" + objJSONObject);
                                CommonFunctions.isLogPrintValue("permissionJSON", permissionJSON);
                                StaffUserData staffUserData = new StaffUserData();
                                staffUserData.setId(objJSONObject.getInt("id"));
                                staffUserData.setUserName(objJSONObject.getString("name"));
                                staffUserData.setEmailID(objJSONObject.getString("email"));
                                staffUserData.setPhoneNumber(objJSONObject.getString("phone_number"));
                                staffUserData.setPermissionJson(permissionJSON);
                                UsersPermissionActivity.this.staffUserData.add(staffUserData);
                            }
                            // A new adapter is built on every load, wiring its delete and tap
                            // callbacks to this activity's delete request and edit screen.
                            staffUserAdapter = new StaffUserAdapter(UsersPermissionActivity.this.staffUserData) {
                                @Override
                                protected void onDelete(int position, int id) {
                                    CommonFunctions.showDialogMethod(mActivity, getString(R.string.areyouSure), "This user will permanently delete from user Store.", "Sure", R.drawable.ic_warning_red, result -> {
                                        // The dialog reports the choice as text; only "TRUE",
                                        // ignoring case, starts the delete request.
                                        if (result.equalsIgnoreCase("TRUE"))
                                            deleteUserMethod(position, id);
                                    });
                                }

                                @Override
                                protected void onItemClick(int position, StaffUserData staffUserData) {
                                    if (CommonFunctions.getSubscriptionPermission(mActivity, "staff_numberofstaff")) {
                                        Intent intent = new Intent(mActivity, AddUserActivity.class);
                                        // These extras carry the row's id, raw permission JSON,
                                        // name, phone and email to AddUserActivity.
                                        intent.putExtra("staffID", staffUserData.getId());
                                        intent.putExtra("permissions", staffUserData.getPermissionJson());
                                        intent.putExtra("empName", staffUserData.getUserName());
                                        intent.putExtra("empPhone", staffUserData.getPhoneNumber());
                                        intent.putExtra("empEmail", staffUserData.getEmailID());
                                        startActivity(intent);
                                    }
                                }
                            };
                            recyclerUsers.setAdapter(staffUserAdapter);
                            staffUserAdapter.notifyDataSetChanged();
                            // The list is sorted A–Z after every load, whatever order was picked
                            // before.
                            sort(true);
                        } else
                            noProductFound_LinearLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        noProductFound_LinearLayout.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    progressBar_cyclic.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (staffUserAdapter == null || staffUserAdapter.getItemCount() == 0) {
                noProductFound_LinearLayout.setVisibility(View.VISIBLE);
                txt_no_data.setText(getString(R.string.slow_internet_msg));
            }
        }
    }

    /**
     * Sorts the shared list in place by lower-cased name and redraws it. A–Z compares the names as
     * they are; Z–A passes each through checkString and swaps the operands to get descending
     * order. For names beta and Alpha, A–Z gives Alpha, beta and Z–A gives beta, Alpha. Before the
     * first load the list is null and nothing is sorted.
     */
    void sort(boolean sort_AZ_ZA) {
        if (sort_AZ_ZA) {
            if (staffUserData != null)
                Collections.sort(staffUserData, (s1, s2) -> s1.getUserName().toLowerCase().compareTo(s2.getUserName().toLowerCase()));
        } else if (staffUserData != null)
            Collections.sort(staffUserData, (s1, s2) -> CommonFunctions.checkString(s2.getUserName()).toLowerCase().compareTo(CommonFunctions.checkString(s1.getUserName()).toLowerCase()));
        if (staffUserAdapter != null) staffUserAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the staff id as a string with the Token header. On code 200 the user is removed from
     * the local store-settings database by the id of the item at pos, then removed from the list,
     * and the list is redrawn. Code 500 shows the server's message in a dialog and other codes
     * show nothing. A parse error shows a retry toast and a network failure shows a short toast.
     */
    private void deleteUserMethod(int pos, int id) {
        Call<ResponseBody> responseCall = APIClient.getClient().create(ApiInterface.class).deletestaffUserAPI("Token " + userPref.getToken(), id + "");
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    JSONObject jsobj = new JSONObject(response.body().string());
                    int code = jsobj.getInt("code");

                    if (code == 200) {
                        new StoreSettingDatabaseHandler(mActivity).deleteStaffUserDataDB(staffUserData.get(pos).getId());
                        staffUserData.remove(pos);
                        if (staffUserAdapter != null) staffUserAdapter.notifyDataSetChanged();
                    } else if (code == 500) {
                        CommonFunctions.showDIalogMethod(mActivity, "Oops!", CommonFunctions.checkString(jsobj.getString("message")), R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "Failed, Try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
