/*
 * Shows a form for a name and phone number, checks both fields and posts them to the server
 * together with the user's store id. Tapping the right action-bar text runs validate, then a
 * network check, then saveSales, which sends the request in the background. When the reply's
 * "code" tag is "200", the returned salesman is saved to the local BillingDatabaseHandler and put
 * into the static ConfigConstants.salesMan, and the screen closes. Any other reply, or a body that
 * can't be read, leaves the form open.
 */
package com.app.pogo91;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.SalesMan;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSalesActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layoutTop;
    private ApiInterface apiInterface;
    /**
     * Read from SharedPref in onCreate; saveSales takes the store id for the request from it.
     */
    private User user;
    private EditText edtFullName, edtPhoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_sales);
        CommonFunctions.userExperiorMethod(this);
        // Built before the views are wired, so the save listener always finds a client.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(this);
        mappedAllViews();
    }

    /**
     * The title and action-bar fields are not declared in this class, so they come from
     * BaseActivity; this method finds them in the layout and attaches the back and save handlers.
     */
    private void mappedAllViews() {
        // One try covers every lookup, so an exception at any step skips the wiring of all views
        // after it.
        try {
            edtFullName = findViewById(R.id.edtFullName);
            edtPhoneNumber = findViewById(R.id.edtPhoneNumber);
            tvTitleActionBar = findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvTitleActionBar.setText("Add Customer");
            tvActionBarLeftIcon = findViewById(R.id.tvActionBarLeftText);
            tvActionBarLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            tvActionBarRightText = (TextView) findViewById(R.id.ivActionBarRightText);
            tvActionBarRightText.setTypeface(CommonFunctions.getInstance().getRegular(getContext()));
            tvActionBarRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validate()) {
                        // saveSales checks the network again itself, so it can also be called on
                        // its own.
                        if (CommonFunctions.isNetworkAvailable(getContext())) {
                            saveSales();
                        } else {
                            CommonFunctions.toastShort(getContext(), "No Internet Connection");
                        }
                    }
                }
            });
            this.layoutTop = findViewById(R.id.layoutTop);
            layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Trimmed text decides emptiness, so a name of only spaces fails; only the first empty field,
     * in the order name then phone, gets the error and focus. For example, an empty name and an
     * empty phone show the error on the name alone.
     */
    protected boolean validate() {
        boolean result = true;
        try {
            if (edtFullName.getText().toString().trim().length() <= 0) {
                edtFullName.setError(getString(R.string.enter_full_name));
                edtFullName.requestFocus();
                result = false;
            } else if (edtPhoneNumber.getText().toString().trim().length() <= 0) {
                edtPhoneNumber.setError(getString(R.string.enter_phone));
                edtPhoneNumber.requestFocus();
                result = false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void btnBlue(View v) {
        Context context = getApplicationContext();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);

        // Create Custom Toast
        Toast toast;
        toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }


    /**
     * Builds a title-less dialog showing the sales-added message, shows it and returns it; if any
     * step throws, it returns null instead.
     */
    private Dialog openToast() {
        Dialog dialog = null;
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_toast);
            TextView textView = (TextView) dialog.findViewById(R.id.addMsg);
            textView.setText(R.string.str_sales_add_success);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Copying the window's current attributes first means only the width and height below
            // differ from the dialog's defaults.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void saveOfflineSales() {
        SalesMan salesMan = new SalesMan();
        salesMan.setSalesman_id("");
        salesMan.setSalesman_name(edtFullName.getText().toString());
        salesMan.setSalesman_phone_number(edtPhoneNumber.getText().toString().trim());
        salesMan.setIsSysc(0);
    }

    /**
     * The name and phone are sent as typed, without the trim that validate applies.
     */
    private void saveSales() {
        if (CommonFunctions.isNetworkAvailable(getContext())) {
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            HashMap<String, String> params = new HashMap<>();
            params.put("store_id", user.getStore_id());
            params.put("name", edtFullName.getText().toString());
            params.put("phone", edtPhoneNumber.getText().toString());
            // The header uses ConfigConstants.token rather than the token stored on the user.
            apiInterface.saveSales("Token " + ConfigConstants.token, params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Closed before any parsing, so the wait dialog goes away on every response
                    // path, including bodies that fail to parse.
                    CommonFunctions.closeWaitDialog();
                    String data = "";
                    try {
                        // Retrofit gives a null body for unsuccessful HTTP statuses, so those
                        // responses also leave data empty.
                        if (response.body() != null) data = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("SalesResponse :", data);
                    try {
                        // If the body could not be read, data stays empty and parsing is skipped,
                        // so the screen stays open.
                        if (!data.equals("")) {
                            JSONObject jsonObject = new JSONObject(data);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // Any code other than "200" ends handling here, with no message, and
                            // the form stays open.
                            if (code.equals("200")) {
                                JSONObject salesMan = jsonObject.getJSONObject("salesman");
                                SalesMan salesmanSaved = new SalesMan();
                                salesmanSaved.setSalesman_id(CommonFunctions.isTagExists(salesMan, "salesman_id"));
                                salesmanSaved.setSalesman_name(CommonFunctions.isTagExists(salesMan, "salesman_name"));
                                salesmanSaved.setSalesman_phone_number(CommonFunctions.isTagExists(salesMan, "salesman_phone_numbe"));
                                // The returned fields are copied one by one into a new SalesMan
                                // before it is stored locally.
                                salesmanSaved.setIs_active(CommonFunctions.isTagExists(salesMan, "is_active"));
                                salesmanSaved.setCreated_date(CommonFunctions.isTagExists(salesMan, "created_date"));
                                BillingDatabaseHandler billingDatabaseHandler = new BillingDatabaseHandler(CreateSalesActivity.this);
                                billingDatabaseHandler.addSales(salesmanSaved);

                                //send new added to home page
                                ConfigConstants.salesMan = salesmanSaved;
                                // The flag marks that ConfigConstants.salesMan now holds a newly
                                // created entry.
                                ConfigConstants.isCreateNewSales = true;
                                try {
                                    // If openToast returned null, dismiss throws, the catch below
                                    // takes it and finish is skipped, so the screen stays open.
                                    openToast().dismiss();
                                    finish();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Closes the wait dialog and shows a retry message, so the user can tap save
                    // again.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastShort(getContext(), "Unable to save, please try again");
                }
            });
        } else {
            CommonFunctions.toastShort(getContext(), "No Internet Connection");
        }
    }

    /**
     * Hands the activity itself to helpers that take an Activity.
     */
    private Activity getContext() {
        return this;
    }
}
