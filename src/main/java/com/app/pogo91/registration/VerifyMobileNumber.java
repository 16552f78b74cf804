/*
 * Landing screen that auto-scrolls an intro carousel, links to the privacy policy and terms pages,
 * and sends the user on to EnterMobileNumber. onCreate builds the views and starts a Timer whose
 * ticks are posted through a Handler, so page changes run on the main thread; onDestroy cancels
 * that timer. The verify button swaps itself for a loading animation before starting the next
 * screen, and onResume swaps them back when the user returns.
 */
package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.app.adapter.CustomViewPagerAdapter;
import com.app.beans.UserPermissionData;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.termsConditions.PrivacyPolicy;
import com.app.pogo91.termsConditions.TermsConditions;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyMobileNumber extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance; onCreate sets it to null on each launch.
     */
    public static List<UserPermissionData> userPermissionData;
    Timer timer;
    /**
     * The carousel starts 800 ms after scheduling and then advances every 4000 ms.
     */
    long DELAY_MS = 800;
    long PERIOD_MS = 4000;
    /**
     * Index of the next page to show; the Update runnable wraps it to 0 when it reaches 3.
     */
    int currentPage = 0;
    Activity mActivity;
    ApiInterface apiInterface;
    boolean checkStatus = true;
    private CardView verify_mobile_button;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_langauge_layout);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        timer = new Timer();
        initViews();
        userPermissionData = null;
        // Stores true for this preference key on every launch of the screen.
        Pref.putBoolean(mActivity, "invoice_langauge_printing", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkStatus = true;
        verify_mobile_button.setVisibility(View.VISIBLE);
        findViewById(R.id.animation_load).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        TextView buttonText = findViewById(R.id.buttonText_TextView_lable_ID);
        buttonText.setText(getString(R.string.verify_mobile));
        verify_mobile_button = findViewById(R.id.verify_mobile_button);
        verify_mobile_button.setOnClickListener(view -> {
            // When offline, a tap only shows a toast and the button stays visible.
            if (CommonFunctions.isNetworkAvailable(VerifyMobileNumber.this)) {
                try {
                    verify_mobile_button.setVisibility(View.GONE);
                    findViewById(R.id.animation_load).setVisibility(View.VISIBLE);
                    getStartActivity();
                } catch (Exception e) {
                    // If switching the views throws, the next screen is still started.
                    getStartActivity();
                }
                CommonFunctions.hideKeyboard(mActivity, verify_mobile_button);
            } else {
                CommonFunctions.showAToast(VerifyMobileNumber.this, "No Internet Connection");
            }
        });

        TextView terms = findViewById(R.id.terms);
        viewPager = findViewById(R.id.view_pager);
        CustomViewPagerAdapter mCustomPagerAdapter = new CustomViewPagerAdapter(this);
        viewPager.setAdapter(mCustomPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);
        final Handler handler = new Handler();
        // Shows currentPage and then increments it, cycling through pages 0, 1 and 2: at 2 it
        // shows page 2 and becomes 3, and the next tick resets it to 0 before showing page 0.
        final Runnable Update = () -> {
            if (currentPage == 3) {
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage++, true);
        };


        /*use scheduler to slide every certain seconds*/
        if (timer != null) {
            // The timer created in onCreate is replaced with a fresh one before the carousel task
            // is scheduled.
            timer.cancel();
            timer = new Timer();
        }
        Objects.requireNonNull(timer).schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's background thread, so the page change is
                // posted to the Handler created here on the main thread.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);


        ClickableSpan clickableSpanForPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(VerifyMobileNumber.this, PrivacyPolicy.class);
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpanForTermsCondition = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(VerifyMobileNumber.this, TermsConditions.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };

        makeLinks(terms, new String[]{getString(R.string.privacy_policy), getString(R.string.term_conditioin)}, new ClickableSpan[]{clickableSpanForPrivacyPolicy, clickableSpanForTermsCondition});
    }

    /**
     * Pairs links[i] with clickableSpans[i], so the spans array needs at least as many entries as
     * the links array.
     */
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        try {
            SpannableString spannableString = new SpannableString(textView.getText());
            for (int i = 0; i < links.length; i++) {
                ClickableSpan clickableSpan = clickableSpans[i];
                String link = links[i];

                // The span covers the first occurrence of the link text; if the text is absent,
                // indexOf gives -1, setSpan throws, and only that link is skipped while the others
                // are still applied.
                int startIndexOfLink = textView.getText().toString().indexOf(link);
                try {
                    spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView.setHighlightColor(Color.TRANSPARENT);
            // LinkMovementMethod makes the spans respond to taps, and the transparent highlight
            // keeps a pressed link from being tinted.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getStartActivity() {
        startActivity(new Intent(this, EnterMobileNumber.class));
    }
}
