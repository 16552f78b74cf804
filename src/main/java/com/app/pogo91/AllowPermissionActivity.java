/*
 * Shows one button per runtime permission (storage, camera, SMS, phone state), styled active while
 * that permission is missing, and routes the user on to the loader or home screen. onCreate reads
 * the launch extras, may log in again with credentials held in ConfigConstants, styles the buttons
 * and calls moveToLogin at once. moveToLogin acts only when Callingfrom is LOGIN or SPLASH;
 * otherwise the screen stays up. Each button asks for its permission through an askFor method, and
 * onRequestPermissionsResult greys the button and calls moveToLogin again once a request is
 * granted.
 */
package com.app.pogo91;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.common.Pref;
import com.app.util.CommonAPICalls;
import com.app.util.ConfigConstants;
import com.app.util.UserPreferences;

import static com.app.util.CommonFunctions.checkisEmpty_IntValue;
import static com.app.util.CommonFunctions.clearAppData;
import static com.app.util.CommonFunctions.hideKeyboard;
import static com.app.util.CommonFunctions.isLogPrintValue;
import static com.app.util.CommonFunctions.toastLong;
import static com.app.util.CommonFunctions.userExperiorMethod;
import static com.app.util.ConfigConstants.mobileNumber;
import static com.app.util.ConfigConstants.name;
import static com.app.util.ConfigConstants.password;

public class AllowPermissionActivity extends AppCompatActivity {
    private Button btnCamera, btnStorage, btnContact, btnCall, btnSms, btnSendSMS;
    /**
     * Screen id forwarded to HomeActivity as notificationScreenID; it is -1 when the launch intent
     * has no curPage extra.
     */
    int curPage = -1;
    /**
     * Request codes that tie each permission request to its case in onRequestPermissionsResult;
     * they must stay distinct or a result would reach the wrong button.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_STORAGE = 123, REQUEST_CODE_ASK_PERMISSIONS_CONTACT = 124, REQUEST_CODE_ASK_PERMISSIONS_SCAN = 125, REQUEST_CODE_ASK_PERMISSIONS_SMS = 126, REQUEST_CODE_ASK_PERMISSIONS_CALL = 127, REQUEST_CODE_ASK_PERMISSIONS_SEND = 128;
    /**
     * CalledFrom holds the Callingfrom extra, which is compared against LOGIN and SPLASH;
     * checkRegistration is passed on unchanged as the CHECKREGISTRATION extra.
     */
    private String CalledFrom = "", checkRegistration = "";
    /**
     * Value of the FFLoader extra as an int; on the SPLASH path a positive value lets the user
     * skip the loader.
     */
    int productSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow_permission);
        userExperiorMethod(this);
        Intent doneIntent = getIntent();
        CalledFrom = doneIntent.getStringExtra("Callingfrom");
        productSize = checkisEmpty_IntValue(doneIntent.getStringExtra("FFLoader"));

        try {
            checkRegistration = doneIntent.getStringExtra("CHECK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            curPage = doneIntent.getIntExtra("curPage", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing FFLoader extra or a zero count means no product data came with the launch.
        // Unless the user arrived from login, the stored mobile number and password are used to
        // log in again and are then blanked in ConfigConstants. Any exception from that step
        // clears the app data.
        if (doneIntent.getStringExtra("FFLoader") == null || productSize == 0) {
            try {
                if (!CalledFrom.equalsIgnoreCase("LOGIN")) {
                    new CommonAPICalls().LogMeIn(AllowPermissionActivity.this, mobileNumber, password);
                    mobileNumber = "";
                    name = "";
                    password = "";
                }
            } catch (Exception e) {
                clearAppData(this);
            }
        }

        isLogPrintValue("Valuesin_Permi", CalledFrom + "-->" + productSize);
        btnCamera = findViewById(R.id.btnCamera);
        btnStorage = findViewById(R.id.btnStorage);
        btnContact = findViewById(R.id.btnContact);
        btnSms = findViewById(R.id.btnSms);
        btnCall = findViewById(R.id.btnCall);
        btnSendSMS = findViewById(R.id.btnSendSMS);
        // The send-SMS button stays hidden; it is still looked up because moveToLogin passes it to
        // hideKeyboard.
        btnSendSMS.setVisibility(View.GONE);
        // Buttons are styled from the current grant state before moveToLogin runs, since that call
        // may finish the activity right away.
        setBtnVisibility(!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getApplicationContext(), AllowPermissionActivity.this), btnStorage);
        setBtnVisibility(!checkPermission(Manifest.permission.CAMERA, getApplicationContext(), AllowPermissionActivity.this), btnCamera);
        setBtnVisibility(!checkPermission(Manifest.permission.RECEIVE_SMS, getApplicationContext(), AllowPermissionActivity.this), btnSms);
        setBtnVisibility(!checkPermission(Manifest.permission.READ_PHONE_STATE, getApplicationContext(), AllowPermissionActivity.this), btnCall);

        moveToLogin();

        btnCamera.setOnClickListener(v -> {
            askForCamera();
        });
        btnStorage.setOnClickListener(v -> {
            askForStorage();
        });
        btnSms.setOnClickListener(v -> askForSmsReadPermission());
        btnCall.setOnClickListener(v -> {
             askForCall();
        });
    }

    /**
     * Leaves this screen for the next one, depending on CalledFrom; any other value does nothing.
     * Before leaving, it calls setLastInvoice when no invoice id is stored and then copies the
     * stored id into ConfigConstants.invoice_id. From LOGIN it always opens StartupLoaderActivity
     * with the CHECKREGISTRATION extra. From SPLASH it opens HomeActivity only when PERCENTAGEPREF
     * is exactly 100 and either productSize is positive or sync_enable is non-empty. For example,
     * 100 with productSize 0 and sync_enable "1" goes home, while 99 goes to the loader whatever
     * the counts. It is called again after each granted permission.
     */
    private void moveToLogin() {
        Intent intent;
        CommonAPICalls commonAPICalls = new CommonAPICalls();
        hideKeyboard(AllowPermissionActivity.this, btnSendSMS);
        isLogPrintValue("PERCENTAGEPREF", "CalledFrom:" + CalledFrom);
        if (CalledFrom.equalsIgnoreCase("LOGIN")) {
            intent = new Intent(this, StartupLoaderActivity.class);
            if (UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.invoiceId).equals("")) {
                try {
                    commonAPICalls.setLastInvoice(AllowPermissionActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Read back after setLastInvoice, so the global id reflects whatever that call stored.
            ConfigConstants.invoice_id = UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.invoiceId);
            intent.putExtra("CHECKREGISTRATION", checkRegistration);
            startActivity(intent);
            finish();
        } else if (CalledFrom.equalsIgnoreCase("SPLASH")) {
            // Only the length of the stored sync_enable value matters: any non-empty string counts
            // as enabled.
            int syncLength = UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.sync_enable).length();
            isLogPrintValue("PERCENTAGEPREF", "permissionSize:" + productSize + "____Percent: " + Pref.getInteger(AllowPermissionActivity.this, ConfigConstants.PERCENTAGEPREF) + ", syncLength:" + syncLength);
            if (Pref.getInteger(AllowPermissionActivity.this, ConfigConstants.PERCENTAGEPREF) == 100 && (productSize > 0 || syncLength != 0)) {
                intent = new Intent(AllowPermissionActivity.this, HomeActivity.class);
                intent.putExtra("toHome", true);
                intent.putExtra("notificationScreenID", curPage);
                if (UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.invoiceId).equals("")) {
                    commonAPICalls.setLastInvoice(AllowPermissionActivity.this);
                }
                ConfigConstants.invoice_id = UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.invoiceId);
            } else {
                intent = new Intent(AllowPermissionActivity.this, StartupLoaderActivity.class);
                if (UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.invoiceId).equals("")) {
                    commonAPICalls.setLastInvoice(AllowPermissionActivity.this);
                }
                ConfigConstants.invoice_id = UserPreferences.getInstance(AllowPermissionActivity.this).getData(UserPreferences.invoiceId);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only when the permission is currently granted to the context c; the Activity
     * argument is not consulted.
     */
    private boolean checkPermission(String permission, Context c, Activity al) {
        int result = ContextCompat.checkSelfPermission(c, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles the answer to each request made by the askFor methods. Only grantResults[0] decides,
     * so for the SMS request, which asks for RECEIVE_SMS and SEND_SMS together, the outcome of
     * RECEIVE_SMS alone counts. A grant greys the matching button and retries moveToLogin; a
     * denial shows a long toast and keeps the screen. Unknown codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An interrupted request delivers no results and is ignored.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setBtnVisibility(false, btnStorage);
                    isLogPrintValue("String 2:", "Granted");
                    isLogPrintValue("PERCENTAGEPREF", "162");
                    moveToLogin();
                } else {
                    toastLong(AllowPermissionActivity.this, getString(R.string.access_storage_denied));
                }
                break;

            case REQUEST_CODE_ASK_PERMISSIONS_CONTACT:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setBtnVisibility(false, btnContact);
                    isLogPrintValue("String 1:", "Granted");
                    isLogPrintValue("PERCENTAGEPREF", "152");
                    moveToLogin();
                } else {
                    toastLong(AllowPermissionActivity.this, getString(R.string.access_contact_denied));
                }
                break;

            case REQUEST_CODE_ASK_PERMISSIONS_SCAN:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setBtnVisibility(false, btnCamera);
                    isLogPrintValue("String 3:", "Granted");
                    isLogPrintValue("PERCENTAGEPREF", "172");
                    moveToLogin();
                } else {
                    toastLong(AllowPermissionActivity.this, getString(R.string.access_camera_denied));
                }
                break;

            case REQUEST_CODE_ASK_PERMISSIONS_SMS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setBtnVisibility(false, btnSms);
                    isLogPrintValue("String 4:", "Granted");
                    isLogPrintValue("PERCENTAGEPREF", "182");
                    moveToLogin();
                } else {
                    toastLong(AllowPermissionActivity.this, getString(R.string.access_camera_denied));
                }
                break;
            case  REQUEST_CODE_ASK_PERMISSIONS_CALL:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setBtnVisibility(false, btnCall);
                    isLogPrintValue("String 5:", "Granted");
                    isLogPrintValue("PERCENTAGEPREF", "192");
                    moveToLogin();
                } else {
                    toastLong(AllowPermissionActivity.this, "PHONE State permission is Denied");
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * While the permission is missing the button is styled as active; otherwise it is greyed
     * out.
     */
    private void setBtnVisibility(boolean permissionMissing, Button btn) {
        if (permissionMissing) {
            btn.setBackground(getResources().getDrawable(R.drawable.loginbutton));
            btn.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn.setBackground(getResources().getDrawable(R.drawable.grey_border));
            btn.setTextColor(getResources().getColor(R.color.grey));
        }
    }


    /**
     * Requests write access to external storage unless it is already granted, in which case the
     * button is just greyed. moveToLogin runs only from the permission callback, not on this
     * already-granted path.
     */
    private void askForStorage() {
        // Any exception is printed and the button state is left as it was.
        try {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getApplicationContext(), AllowPermissionActivity.this)) {
                setBtnVisibility(false, btnStorage);
            } else {
                ActivityCompat.requestPermissions(AllowPermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for RECEIVE_SMS and SEND_SMS in one dialog, but only RECEIVE_SMS is checked beforehand,
     * so once it is granted no further request is made.
     */
    private void askForSmsReadPermission() {
        try {
            if (checkPermission(Manifest.permission.RECEIVE_SMS, getApplicationContext(), AllowPermissionActivity.this)) {
                setBtnVisibility(false, btnSms);
            } else {
                ActivityCompat.requestPermissions(AllowPermissionActivity.this, new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS}, REQUEST_CODE_ASK_PERMISSIONS_SMS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as askForStorage, for CAMERA, answered under REQUEST_CODE_ASK_PERMISSIONS_SCAN.
     */
    private void askForCamera() {
        try {
            if (checkPermission(Manifest.permission.CAMERA, getApplicationContext(), AllowPermissionActivity.this)) {
                setBtnVisibility(false, btnCamera);
            } else {
                ActivityCompat.requestPermissions(AllowPermissionActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS_SCAN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Same pattern, for READ_PHONE_STATE, answered under REQUEST_CODE_ASK_PERMISSIONS_CALL.
     */
    private void askForCall() {
        try {
            if (checkPermission(Manifest.permission.READ_PHONE_STATE, getApplicationContext(), AllowPermissionActivity.this)) {
                setBtnVisibility(false, btnCall);
            } else {
                ActivityCompat.requestPermissions(AllowPermissionActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
