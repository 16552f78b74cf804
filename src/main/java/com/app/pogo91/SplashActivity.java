/*
 * Shows a splash screen and, after a half-second delay, sends the user on: a stored user whose
 * login flag is 1 goes to the permission screen with the deep-link page and the local product
 * count, and anyone else goes to language selection on first run or to mobile-number entry
 * otherwise. During that delay, a Firebase Dynamic Links listener may fill curPage or the static
 * referralCode from the incoming link's query. A background task also starts UserExperior
 * recording, caches the device ID and invoice id in ConfigConstants and clears the stored Firebase
 * token. The user read in onCreate is shared by the router and the background task.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.registration.EnterMobileNumber;
import com.app.pogo91.registration.LangaugeActivity;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.UserPreferences;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.userexperior.UserExperior;

public class SplashActivity extends Activity implements Runnable
{
    private User user;

    /**
     * -1 means no page came from a deep link, and the value is passed on unchanged in that case.
     */
    int curPage = -1;
    /**
     * Static, so it outlives this activity; it is set only when a deep link carries refer_code and
     * no curPag.
     */
    public static String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            overridePendingTransition( R.anim.enter, R.anim.exit );
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            setContentView(R.layout.activity_splash);
            changeStatusBar();
            CommonFunctions.FIRST_TIME_SHOW=true;
            // Read before both run and LongOperation, which branch on it; null means no stored
            // user, and that leads to the login flow.
            user = SharedPref.getUser(this);
            closeApp();
            receiveDeeplinking();

            new LongOperation().execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Kept outside the try so navigation is still scheduled even when a setup step above
        // throws.
        runSplashScreen();
    }

    private void changeStatusBar()
    {
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void receiveDeeplinking()
    {
        try
        {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, pendingDynamicLinkData ->
                    {
                        CommonFunctions.isLogPrintValue("DEEPLINK", "Receive Deep Linking " + pendingDynamicLinkData);
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            CommonFunctions.isLogPrintValue("DEEPLINK_URL","Link: "+deepLink);
                        }

                        if (deepLink != null)
                        {
                            // curPag wins when both parameters are present: for
                            // ?curPag=3&refer_code=X, curPage becomes 3 and referralCode is left
                            // unchanged.
                            if(deepLink.getQueryParameter("curPag") != null)
                                curPage = Integer.parseInt(CommonFunctions.checkisEmptyIntValue(deepLink.getQueryParameter("curPag")));
                            else
                                if(deepLink.getQueryParameter("refer_code")!= null)
                                    referralCode = deepLink.getQueryParameter("refer_code");
                        }
                    });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void runSplashScreen()
    {
        CommonFunctions.isLogPrintValue("CHECKSPLASH","10");


        try
        {
            CommonFunctions.isLogPrintValue("CHECKSPLASH","10A");

            // The activity is itself the Runnable, so run() executes on the main thread 500 ms
            // after this post.
            new Handler().postDelayed(this,500);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run()
    {
        try
        {
            // rateApp only holds the login flag for the log line below, and stays 0 when there is
            // no user.
            int rateApp = 0;
            if (user != null)
            {
                rateApp = user.getIsLogin();
            }


            CommonFunctions.isLogPrintValue("CHECKSPLASH","8" + (user != null) + " && " + rateApp);

            if (user != null && user.getIsLogin() == 1)
            {
                CommonFunctions.isLogPrintValue("CHECKSPLASH","8a");

                Intent intent = new Intent(this, AllowPermissionActivity.class);
                intent.putExtra("Callingfrom", "SPLASH");
                intent.putExtra("curPage", curPage);

                // Product count from the local Room database, sent on as a string under FFLoader.
                int cnt = new ProductDatabaseHandler(this).getProductCount();
                intent.putExtra("FFLoader",String.valueOf(cnt));
                startActivity(intent);
                finish();
                onDestroy();

                CommonFunctions.isLogPrintValue("CHECKSPLASH","8b___ ProductCount:"+cnt);
            }
            else
                {
                    CommonFunctions.isLogPrintValue("CHECKSPLASH","8c");
                    callLanguageActivity();
                    onDestroy();
                }
        }
        catch (Exception e)
        {
            CommonFunctions.isLogPrintValue("CHECKSPLASH","8e, " + e.getMessage());

            // Any failure in the logged-in path falls back to the login flow, so the user still
            // leaves the splash screen.
            callLanguageActivity();
            CommonFunctions.printStackTrace(e);
            onDestroy();
        }
    }

    private void callLanguageActivity()
    {
        Intent intent;
        // isFirstTimeRun chooses between language selection and direct mobile-number entry; both
        // screens receive from=login.
        if (CommonFunctions.isFirstTimeRun(this))
        {
            intent = new Intent(this, LangaugeActivity.class);
        }
        else
            {
            intent = new Intent(this, EnterMobileNumber.class);
        }
        intent.putExtra("from","login");
        startActivity(intent);
        finish();
    }

    private void closeApp()
    {
        try
        {
            if (String.valueOf(Build.VERSION.SDK_INT).equalsIgnoreCase("6.0.1"))
            {
                Toast.makeText(this, "Marketa App does not support in this device", Toast.LENGTH_SHORT).show();
                // finishAffinity closes this task's activities before System.exit ends the
                // process.
                finishAffinity();
                System.exit(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs in the background alongside the splash delay; onPostExecute does nothing, so navigation
     * never waits for this work.
     */
    private class LongOperation extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids)
        {
            try {
                // Logged-in users are recorded with their store phone number as the identifier,
                // and other users are recorded without one.
                if (user != null && user.getIsLogin() == 1)
                {
                    UserExperior.startRecording(getApplicationContext(), getResources().getString(R.string.USER_EXPERIOR_key));
                    StoreSettingDatabaseHandler dbObj = new StoreSettingDatabaseHandler(SplashActivity.this);
                    UserExperior.setUserIdentifier(dbObj.getStoreSetting().getPhone_number());
                }
                else
                {
                    UserExperior.startRecording(getApplicationContext(), getResources().getString(R.string.USER_EXPERIOR_key));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // deviceID has to be set before the INV1 value below is built from it.
            ConfigConstants.deviceID = CommonFunctions.checkString(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            ConfigConstants.invoice_id= UserPreferences.getInstance(SplashActivity.this).getData(UserPreferences.invoiceId);
            // When no invoice id is stored, an INV1 field is seeded from UTC time, "$", the device
            // ID, "#", the user id and "_INV1". For device ID abc and user id 7 that gives
            // <utc>$abc#7_INV1. ConfigConstants.invoice_id itself stays empty here.
            if (ConfigConstants.invoice_id == null || ConfigConstants.invoice_id.equals("")) {
                if (user != null) {
                    UserPreferences.getInstance(getApplicationContext()).setField("INV1", CommonFunctions.currentUTC() + "$" + ConfigConstants.deviceID + "#" + user.getUser_id() + "_INV1");
                }
            }
            CommonFunctions.isLogPrintValue("Invoice_id In Login",ConfigConstants.invoice_id);
            // Clears the stored Firebase token on every launch that reaches this task.
            Pref.putString(SplashActivity.this, ConfigConstants.FIREBASE_TOKEN, "");
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }
}
