/*
 * Screen listing the product types stored in the local store-setting database, one row each with
 * its name, an info icon and an active switch. Toggling a switch only changes the in-memory list.
 * The save button has updateMe turn the list into comma-separated id strings of active and
 * inactive types, posts them with the store id, and on a "200" code writes the list back to the
 * local database. The screen closes on any non-empty response.
 */
package com.app.pogo91.storesetting;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.ProductType;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductTypeActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout addLayout;
    Resources res;
    ImageView img_save;
    TextView tvActionBarTitleText;
    /**
     * Comma-separated id lists that updateMe rebuilds before each post.
     */
    private String active_mode, deleted_mode;
    private User user;
    StoreSettingDatabaseHandler storeSettingDatabaseHandler;
    /**
     * Loaded once in onCreate. The row switches edit these objects directly, and the same list is
     * written to the database after a successful save.
     */
    List<ProductType> productTypeArrayList;
    private ApiInterface apiInterface;

    public ProductTypeActivity() {
        this.addLayout = null;
    }
    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // Window features must be requested before setContentView adds content.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_product_type);
        CommonFunctions.userExperiorMethod(this);
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(this);
        productTypeArrayList = storeSettingDatabaseHandler.getProductType();
        user = SharedPref.getUser(this);
        this.addLayout = findViewById(R.id.dynamicLayoutParent);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        this.res = this.getResources();
        this.mappedAllViews();
    }

    private void mappedAllViews() {
        try {
            img_save = findViewById(R.id.img_save);
            img_save.setOnClickListener(this);
            tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);
            tvActionBarTitleText.setText(getString(R.string.str_productType));
            findViewById(R.id.img_backbtn).setOnClickListener(this);
            this.setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        // Removing the old rows first keeps a rebuild from adding duplicates; an empty list leaves
        // the container empty.
        this.addLayout.removeAllViews();
        if (productTypeArrayList.size() != 0) {
            try {
                LayoutInflater li = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                // Tooltips are matched to rows by index, so entry i of this array describes row i
                // of the list.
                String[] tooltip = getResources().getStringArray(R.array.invoice_tool_tip);
                for (int i = 0; i < productTypeArrayList.size(); i++) {
                    View view = li.inflate(R.layout.list_row_store_setting_producttype, null);
                    LinearLayout row = view.findViewById(R.id.lin_row_view);
                    // Width matches the parent and height wraps the content; the margins are in
                    // pixels.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
                    param.setMargins(5, 15, 5, 0);
                    row.setLayoutParams(param);
                    TextView txt = view.findViewById(R.id.textPtype);
                    Switch switchActive = view.findViewById(R.id.switchActive);
                    ImageView img_description = view.findViewById(R.id.img_description);

                    switchActive.setTag(i);

                    String str = CommonFunctions.checkString(this.productTypeArrayList.get(i).getName());
                    // The text view's tag holds the product type id.
                    txt.setTag(this.productTypeArrayList.get(i).getId());
                    txt.setText(str);

                    // Final copy of the index for the lambdas below, which run after the loop has
                    // ended.
                    final int position = i;
                    img_description.setOnClickListener(v ->
                            CommonFunctions.showDIalogMethod(this,"",CommonFunctions.checkString(tooltip[position]),
                                    R.drawable.ic_info_svg));

                    // Only an is_active of 1 checks the switch; any other value shows it off.
                    if(productTypeArrayList.get(i).getIs_active()==1){
                        switchActive.setChecked(true);
                    }else {
                        switchActive.setChecked(false);
                    }

                    // The listener is attached after the initial setChecked, so filling the row
                    // does not write back into the list.
                    switchActive.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            productTypeArrayList.get(position).setIs_active(1);
                        } else {
                            productTypeArrayList.get(position).setIs_active(0);
                        }
                    });
                    addLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_backbtn:
                finish();
                break;
            case R.id.img_save:
                updateProductTypeList();
                break;
        }
    }
    // Builds comma-separated id lists of the active and inactive product types.
    private void updateMe(){
        active_mode="";
        deleted_mode="";
        // Every entry but the last gets a trailing comma, so a string ends with a comma when the
        // last type falls into the other list. Example: ids 3, 5 and 7 with only 5 inactive give
        // active "3,7" and deleted "5,", which the check below trims to "5".
        for (int i = 0; i< productTypeArrayList.size(); i++) {
            if(i<productTypeArrayList.size()-1){
                if(productTypeArrayList.get(i).getIs_active()==1){
                    active_mode = active_mode.trim()+productTypeArrayList.get(i).getId()+",";
                }else{
                    deleted_mode = deleted_mode.trim()+productTypeArrayList.get(i).getId()+",";
                }
            }else{
                if(productTypeArrayList.get(i).getIs_active()==1){
                    active_mode = active_mode.trim()+productTypeArrayList.get(i).getId();
                }else{
                    deleted_mode = deleted_mode.trim()+productTypeArrayList.get(i).getId();
                }
            }
        }
        // With no entries, a string stays empty and is sent as such.
        if(active_mode.length()>0) {
            if (active_mode.substring(active_mode.length() - 1).equalsIgnoreCase(",")) {
                active_mode = active_mode.substring(0, active_mode.length() - 1);
            }
        }
        if(deleted_mode.length()>0) {
            if (deleted_mode.substring(deleted_mode.length() - 1).equalsIgnoreCase(",")) {
                deleted_mode = deleted_mode.substring(0, deleted_mode.length() - 1);
            }
        }
    }
    /**
     * store_id comes from the logged-in user, and the token comes from ConfigConstants.token.
     */
    private void updateProductTypeList() {
        HashMap<String, String> body = new HashMap<>();
        body.put("store_id", user.getStore_id());
        updateMe();
        body.put("active_mode", active_mode);
        body.put("deleted_mode",deleted_mode);
        // The id lists are built before the network check; offline, only a toast is shown and
        // nothing is saved.
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            apiInterface.storeUpdateProductType("Token " + ConfigConstants.token,body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    String response2 = "";
                    try {
                        if (response.body() != null) {
                            response2 = CommonFunctions.checkString(response.body().string());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A non-empty body closes the screen whether or not the code is "200".
                        // Only on "200" is the server message shown and the local table updated.
                        // An empty body keeps the screen open.
                        if (!response2.equals("")) {
                            JSONObject responseObj = new JSONObject(response2);
                            if (CommonFunctions.isTagExists(responseObj, "code").equals("200")) {
                                CommonFunctions.toastLong(getContext(), CommonFunctions.isTagExists(responseObj, "message"));
                                storeSettingDatabaseHandler.updateProductType(productTypeArrayList);
                            }
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request only closes the dialog; the edited list stays in memory and
                    // the database is unchanged.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Returns this activity as the context for dialogs and toasts.
     */
    private Activity getContext() {
        return this;
    }
}
