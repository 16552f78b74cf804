/*
 * Shows a one-row hardware menu for printer settings through HardwareAdapter and receives its
 * events back through the two PrinterListener callbacks. The int/View callback maps event codes 1,
 * 2, 3 and 10 to informational dialogs. Any other code checks permissions, turns GPS on and opens
 * BluetoothConnectList. The three-argument callback passes two strings to saveMswipeDetails, which
 * posts them with the saved user's store id and token through the Retrofit ApiInterface. On a
 * reply holding a cred object, it saves the returned username and password to preferences and
 * closes the screen.
 */
package com.app.pogo91.hardwareSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.GpsLocationUtils;
import com.app.adapter.HardwareAdapter;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.PrinterListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.printer.BluetoothConnectList;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrinterBarCodeSettings extends AppCompatActivity implements PrinterListener {

    /**
     * Created once in onCreate from the shared APIClient; saveMswipeDetails dereferences it, so a
     * save can only run after onCreate.
     */
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_barcode_layout);
        initViews();
        apiInterface = APIClient.getClient().create(ApiInterface.class);
    }

    private void initViews() {
        ((ImageView)findViewById(R.id.img_backbtn)).setOnClickListener(view -> super.onBackPressed());
        findViewById(R.id.img_save).setVisibility(View.GONE);
        TextView tvActionBarTitleText = findViewById(R.id.tvActionBarTitleText);
        tvActionBarTitleText.setAllCaps(false);
        tvActionBarTitleText.setText(getString(R.string.hardware_str));

        RecyclerView recy_list = findViewById(R.id.recy_list);
        // A single entry; the adapter receives this activity twice, as context and as the
        // PrinterListener it reports events to.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.str_printer_settings));
        // With nested scrolling off, the list scrolls together with an enclosing scroll container
        // instead of on its own.
        recy_list.setNestedScrollingEnabled(false);
        recy_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recy_list.setAdapter(new HardwareAdapter(list, this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void saveMswipeDetails(String username, String password) {
        // Offline, nothing is sent and only a toast appears; the wait dialog opens only on the
        // online path, and both callbacks close it.
        if (CommonFunctions.isNetworkAvailable(PrinterBarCodeSettings.this)) {
            CommonFunctions.showWaitDialog(PrinterBarCodeSettings.this, getString(R.string.please_wait));
            User userData = SharedPref.getUser(PrinterBarCodeSettings.this);
            HashMap<String, String> hashMap = new HashMap<>();
            // The request map holds the store id plus the two strings from the adapter; the
            // authorization value is the saved user's token prefixed with "Token ".
            hashMap.put("store", userData.getStore_id());
            hashMap.put("username", username);
            hashMap.put("password", password);
            Call<ResponseBody> call = apiInterface.loginMswipe("Token " + userData.getToken(), hashMap);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // Stays empty when there is no body or reading it fails; that exception is
                    // only printed.
                    String responseString = "";

                    try {
                        if (response.body() != null) {
                            responseString = response.body().string();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The body carries the stored credentials, so only the status code is logged
                    CommonFunctions.isLogPrintValue("mswipe Data : ", String.valueOf(response.code()));
                    try {
                        // Expects a top-level object holding a cred object with username and
                        // password. A non-JSON body or a missing cred throws into the catch below
                        // before anything is saved.
                        JSONObject jsonObject = new JSONObject(responseString).getJSONObject("cred");

                        if (!responseString.equals("")) {
                            // The returned values, not the typed ones, are stored under
                            // ConfigConstants.mswipeUserId and mswipePin for later readers of
                            // those preferences.
                            CommonFunctions.setPrefsData(PrinterBarCodeSettings.this,
                                    ConfigConstants.mswipeUserId, jsonObject.getString("username"));
                            CommonFunctions.setPrefsData(PrinterBarCodeSettings.this,
                                    ConfigConstants.mswipePin, jsonObject.getString("password"));

                            CommonFunctions.toastShort(PrinterBarCodeSettings.this, "Login details saved.");
                            // Closes the screen only after both values are saved; on every error
                            // branch the user stays on this screen.
                            PrinterBarCodeSettings.this.onBackPressed();

                        } else {
                            CommonFunctions.toastLong(PrinterBarCodeSettings.this,
                                    "Some Internal Error !! Try after some time");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ex.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Cancels the failed call, then closes the dialog that was opened before
                    // enqueue.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                    CommonFunctions.toastLong(PrinterBarCodeSettings.this,
                            "Some Internal Error !! Try after some time");
                }
            });

        } else {
            CommonFunctions.toastShort(PrinterBarCodeSettings.this, "No Internet Connection");
        }
    }

    @Override
    public void barCodePos(int eventType, View view) {
        // Codes 1, 2 and 3 show help text for printer type, default printer and paper size; code
        // 10 repeats the paper-size text.
        if (eventType == 1) {
            CommonFunctions.showDIalogMethod(PrinterBarCodeSettings.this, "",
                    "Printer type thermal Bluetooth printer", 0);

        } else if (eventType == 2) {
            CommonFunctions.showDIalogMethod(PrinterBarCodeSettings.this, "",
                    "Default set printer so you don't need to connect every time", 0);

        } else if (eventType == 3) {
            CommonFunctions.showDIalogMethod(PrinterBarCodeSettings.this, "",
                    "Paper size 2mm, 3mm , 5mm etc", 0);

        } else if (eventType == 10) {
            CommonFunctions.showDIalogMethod(PrinterBarCodeSettings.this, "",
                    "Paper size 2mm, 3mm , 5mm etc", 0);

        } else {
            // Every other code leads to Bluetooth printer setup, but only when checkPermissions
            // returns true. The GPS callback's argument b is ignored, so the device list opens
            // whenever turnGPSOn calls back.
            if (new CommonFunctions().checkPermissions(PrinterBarCodeSettings.this)) {
                new GpsLocationUtils(PrinterBarCodeSettings.this).turnGPSOn(b -> {
                    Intent in = new Intent(PrinterBarCodeSettings.this, BluetoothConnectList.class);
                    startActivity(in);
                });
            }

        }
    }

    @Override
    public void barCodePos(int eventType, String s1, String s2) {
        // eventType is ignored: every three-argument event is treated as a credential save, with
        // s1 as username and s2 as password.
        saveMswipeDetails(s1, s2);
    }

}
