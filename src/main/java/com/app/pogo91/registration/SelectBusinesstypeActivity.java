/*
 * Shows a searchable list of business types fetched from the server and passes the chosen one on.
 * onResume and an empty search field both call bussinessAPIRequest. Its Retrofit callback lands in
 * onResponse, which rebuilds businessList from the "business_type" JSON array and installs a fresh
 * adapter; typing text filters that adapter in place. When the adapter reports a pick through
 * selectBusiness, the mobile number passed in decides the route: with one, RegistrationActivity is
 * started with the details, and without one they are returned to the caller as a result.
 */
package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.SelectBusinessTypeAdapter;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.SelectBusinessListener;
import com.app.pogo91.R;
import com.app.room.db.table.BusinessType;
import com.app.util.CommonFunctions;
import com.app.util.MyApplication;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback and as the listener handed to the adapter, so network results
 * and row taps both arrive on this instance.
 */
public class SelectBusinesstypeActivity extends AppCompatActivity implements Callback<ResponseBody>, SelectBusinessListener {

    ImageView backbutton = null;
    /**
     * Rows parsed from the last successful response; selectBusiness indexes into this list with
     * the position the adapter reports.
     */
    ArrayList<BusinessType> businessList;
    ArrayList<BusinessType> duplicatelist;
    private RecyclerView recyclerView;
    private ProgressBar progressBar_cyclic;
    private MyApplication myApplication;
    private ImageView img_cancel;
    private EditText editTextSearch;
    private Activity mActivity;
    private SelectBusinessTypeAdapter adapter;
    private SelectBusinessListener listener;
    /**
     * Tags the request in flight; onResponse parses only when it is 1, which is the only value
     * assigned here.
     */
    private int apiRequest;
    /**
     * Stays empty unless the back button is hidden, and whether it is empty later decides between
     * starting registration and returning a result.
     */
    private String mobileNumber = "";
    private String myName;
    private boolean backBtn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_choose_business_type);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        Intent intent = getIntent();
        backBtn = intent.getBooleanExtra("showBackButton", true);
        backbutton = findViewById(R.id.backtop_ImageView_ID);
        // Hidden first and shown again only when backBtn is true; the name and number extras are
        // read only in the hidden case, so with the default true selection returns a result.
        backbutton.setVisibility(View.GONE);
        if (backBtn) {
            backbutton.setVisibility(View.VISIBLE);
            backbutton.setImageResource(R.drawable.back_ic);
        } else {
            if (intent != null) {
                mobileNumber = CommonFunctions.checkString(intent.getStringExtra("mobileNumber"));
                myName = CommonFunctions.checkString(intent.getStringExtra("fullName"));
            }
        }
        viewInit();
        if (backBtn) {
            backbutton.setOnClickListener(view -> {
                onBackPressed();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // With showBackButton false the back key is swallowed, so the screen can only be left by
        // choosing a business.
        if (backBtn) {
            super.onBackPressed();
        }
    }

    public void viewInit() {
        listener = this;
        businessList = new ArrayList<>();
        duplicatelist = new ArrayList<>();
        progressBar_cyclic = findViewById(R.id.progressBar_cyclic);
        recyclerView = findViewById(R.id.recyclerView);
        editTextSearch = findViewById(R.id.edt_search);
        findViewById(R.id.lin_result).setVisibility(View.GONE);
        img_cancel = findViewById(R.id.img_cancel);
        hideCancelButton(true);
        myApplication = MyApplication.getInstance();
        img_cancel.setOnClickListener(view -> {
            editTextSearch.setText("");
            bussinessAPIRequest();
            hideCancelButton(true);
            CommonFunctions.hideKeyboard(SelectBusinesstypeActivity.this, img_cancel);
        });
        //set serch text on main search bar
        CommonFunctions.editTextWatcher(editTextSearch, (s) -> {
            // An empty field reloads the full list from the server; any other text filters the
            // adapter's current rows locally.
            if (s == null || TextUtils.isEmpty(editTextSearch.getText().toString())) {
                hideCancelButton(true);
                bussinessAPIRequest();
            } else {
                hideCancelButton(false);
                try {
                    // The query is trimmed and lower-cased with the default locale before
                    // filtering, so "  Grocery " becomes "grocery".
                    String searchInfo = CommonFunctions.checkString(editTextSearch.getText().toString().trim().toLowerCase(Locale.getDefault()));
                    adapter.filter(searchInfo);
                    // Shows the empty-result view when the filter leaves no rows and hides it
                    // otherwise.
                    if (adapter.getItemCount() == 0) {
                        findViewById(R.id.lin_no_order).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.lin_no_order).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * true shows the search icon with 4px padding and false shows the cancel icon with 10px
     * padding; the same view acts as the clear button.
     */
    private void hideCancelButton(boolean isshow) {
        if (isshow) {
            img_cancel.setImageResource(R.drawable.ic_search);
            img_cancel.setPadding(4, 4, 4, 4);
        } else {
            img_cancel.setImageResource(R.drawable.ic_cancel);
            img_cancel.setPadding(10, 10, 10, 10);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from another screen reloads the list.
        bussinessAPIRequest();
    }

    private void bussinessAPIRequest() {
        // Without a network the request is not sent and a retry dialog is shown instead.
        if (CommonFunctions.isNetworkAvailable(this)) {
            apiRequest = 1;
            progressBar_cyclic.setVisibility(View.VISIBLE);
            myApplication.createService(ApiInterface.class, "").getBusinessType().enqueue(this);
        } else {
            isOfflineMethod();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The spinner is hidden for any response; only HTTP 200 bodies are parsed, and other codes
        // leave the current list as it was.
        progressBar_cyclic.setVisibility(View.GONE);
        if (response.code() == 200) {
            try {
                if (apiRequest == 1) {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray jsonArray = jsonObject.getJSONArray("business_type");
                    // Both lists are cleared before parsing, so each successful fetch replaces the
                    // rows instead of appending to them.
                    businessList.clear();
                    duplicatelist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BusinessType businessTypeBeans = new BusinessType();
                        businessTypeBeans.setId(CommonFunctions.isTagExists(jsonArray.getJSONObject(i), "id"));
                        businessTypeBeans.setName(CommonFunctions.isTagExists(jsonArray.getJSONObject(i), "name"));
                        businessTypeBeans.setImage(CommonFunctions.isTagExists(jsonArray.getJSONObject(i), "image"));
                        businessList.add(businessTypeBeans);
                    }
                    setAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable e) {
        progressBar_cyclic.setVisibility(View.GONE);
        // On failure the spinner is hidden and the call cancelled; no message is shown and the
        // list keeps its previous contents.
        call.cancel();
    }

    /**
     * Non-cancelable dialog: OK dismisses it and retries, which opens the dialog again if still
     * offline; No only dismisses, leaving the list unchanged.
     */
    private void isOfflineMethod() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.content_layout_no_internet_connection, viewGroup, false);
        TextView buttonOk = dialogView.findViewById(R.id.buttonOk);
        TextView buttonNo = dialogView.findViewById(R.id.buttonNo);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        buttonOk.setOnClickListener((view) -> {
            alertDialog.dismiss();
            bussinessAPIRequest();
        });

        buttonNo.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
    }

    @Override
    public void selectBusiness(int position, String otherBusinessName) {
        // A non-empty mobile number means this screen is part of signup, so RegistrationActivity
        // starts next with the name, number and business details, and this screen finishes.
        if (!CommonFunctions.checkString(mobileNumber).isEmpty()) {
            Intent intent = new Intent(this, RegistrationActivity.class);
            String businessType = businessList.get(position).getName();
            intent.putExtra("mobileNumber", mobileNumber);
            intent.putExtra("fullName", myName);
            intent.putExtra("business_id", businessList.get(position).getId());
            intent.putExtra("business_type", businessType);
            intent.putExtra("image", businessList.get(position).getImage());
            intent.putExtra("other_business_type_name", otherBusinessName);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            String businessType = businessList.get(position).getName();
            intent.putExtra("business_id", businessList.get(position).getId());
            intent.putExtra("business_type", businessType);
            intent.putExtra("image", businessList.get(position).getImage());
            intent.putExtra("other_business_type_name", otherBusinessName);
            // Result code 2 carries the business id, name, image and other-name back to the
            // activity that started this one for a result.
            setResult(2, intent);
            finish();
        }
    }

    public void setAdapter() {
        findViewById(R.id.lin_no_order).setVisibility(View.GONE);
        duplicatelist.addAll(businessList);
        // A new adapter is built on each successful fetch and wraps businessList itself, so the
        // adapter and selectBusiness read the same list.
        adapter = new SelectBusinessTypeAdapter(businessList, listener, this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 300 off-screen row views cached and turns off item animations.
        recyclerView.setItemViewCacheSize(300);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
