/*
 * Shows the language picker in one of two modes set by the launching intent: login mode when the
 * "from" extra equals "login", settings mode otherwise. onCreate reads the mode and draws the
 * header. onResume rebuilds the list with a new LanguageAdapter, which calls refreshActivity(true)
 * after a tap. In settings mode that refresh waits on an API call, then starts HomeActivity and
 * calls finishAffinity. In login mode it blanks the UPIIDPREF preference and opens
 * EnterMobileNumber.
 */
package com.app.fragment.store_settings.languagePackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.Pref;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.registration.EnterMobileNumber;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.util.Objects;

public class LanguageSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same object as this, kept for use inside lambdas and for building the adapter.
     */
    Activity mActivity;
    private boolean isFromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_language_settings);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        Intent intent = getIntent();
        // The mode stays false (settings) when there is no intent or it has no extras.
        if(intent != null && intent.getExtras() != null)
            isFromLogin = Objects.equals(intent.getStringExtra("from"), "login");
        refreshActivity(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, and a new adapter re-reads the language names from
        // resources each time.
        bodyView();
    }

    /**
     * With flag false only the header is redrawn; with true, the value the adapter passes after a
     * tap, the screen also moves on to the next activity.
     */
    void refreshActivity(boolean flag){
        headerView();
        if(flag && !isFromLogin){
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            // The wait dialog stays open until the callback runs; the callback ignores its result.
            new CommonAPICalls().currentLaguageMethod(mActivity, result -> {
                CommonFunctions.closeWaitDialog();
                startActivity(new Intent(mActivity, HomeActivity.class).putExtra("result", 28));
                // Finishes this activity and the ones below it in the task that share its
                // affinity.
                finishAffinity();
            });
        } else if(flag) {
            Pref.putString(mActivity,ConfigConstants.UPIIDPREF,"");
            // This screen is not finished here, so going back from the mobile number screen
            // returns to it.
            startActivity(new Intent(mActivity, EnterMobileNumber.class)); }
    }

    /**
     * Called from refreshActivity, so the header texts are read again from resources on every
     * refresh. Login mode shows the large welcome header; settings mode shows the compact header.
     */
    private void headerView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        RelativeLayout headerLLay =findViewById(R.id.header_layout_ID);
        ((TextView)findViewById(R.id.welcome_TextView_ID)).setText(getString(R.string.welcome_to_pogo91));
        ((TextView)findViewById(R.id.subwelcome_TextView_ID)).setText(getString(R.string.choose_YourApplanguage));
        LinearLayout headerLL=findViewById(R.id.headerHuge_layout_ID);
        if (isFromLogin){
            headerLLay.setVisibility(View.GONE);
            headerLL.setVisibility(View.VISIBLE);
        }
        else{
            headerLLay.setVisibility(View.VISIBLE);
            headerLL.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.change_app_language));
    }

    private void bodyView() {
        RecyclerView recyclerView  =findViewById(R.id.languageList_RecyclerView_ID);
        LanguageAdapter languageAdapter = new LanguageAdapter(mActivity,isFromLogin);
        if (isFromLogin) {
            // Three columns for the login grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        }
        // With no item animator, the adapter's notifyItemChanged redraws the row without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(languageAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, in headerView.
        if(v.getId() == R.id.img_back) super.onBackPressed();
    }
}
