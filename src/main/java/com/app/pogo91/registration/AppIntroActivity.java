package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.app.adapter.CustomViewPagerAdapter;
import com.app.common.Pref;
import com.app.pogo91.R;
import com.app.pogo91.termsConditions.PrivacyPolicy;
import com.app.pogo91.termsConditions.TermsConditions;
import com.google.android.material.tabs.TabLayout;

/**
 * Intro shown once the app language is picked on the first run: the three slides of the intro
 * pager, stepped with next or skipped, then mobile-number entry; the terms and privacy links are
 * below, as on the intro of VerifyMobileNumber.
 */
public class AppIntroActivity extends AppCompatActivity {

    private Activity mActivity;
    private ViewPager viewPager;
    private CustomViewPagerAdapter customViewPagerAdapter;
    private TextView buttonText_TextView, skip_TextView;
    /** "login" when opened by the language screen of the first run. */
    private String from = "login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        mActivity = this;
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("from") != null) {
            from = intent.getStringExtra("from");
        }
        // Invoices print in the language just picked, as the intro of VerifyMobileNumber sets.
        Pref.putBoolean(mActivity, "invoice_langauge_printing", true);
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        customViewPagerAdapter = new CustomViewPagerAdapter(mActivity);
        viewPager.setAdapter(customViewPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);

        buttonText_TextView = findViewById(R.id.buttonText_TextView_lable_ID);
        skip_TextView = findViewById(R.id.skip_TextView_ID);
        CardView next_CardView = findViewById(R.id.verify_mobile_button);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setButtonText(position);
            }
        });
        setButtonText(viewPager.getCurrentItem());

        // Next steps through the slides; on the last one it leads to the mobile number.
        next_CardView.setOnClickListener(view -> {
            int position = viewPager.getCurrentItem();
            if (position < customViewPagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(position + 1, true);
            } else {
                getStartActivity();
            }
        });
        skip_TextView.setOnClickListener(view -> getStartActivity());

        ClickableSpan clickableSpanForPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                startActivity(new Intent(mActivity, PrivacyPolicy.class));
            }
        };
        ClickableSpan clickableSpanForTermsCondition = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                startActivity(new Intent(mActivity, TermsConditions.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setColor(Color.BLUE);
            }
        };
        makeLinks(findViewById(R.id.terms), new String[]{getString(R.string.privacy_policy), getString(R.string.term_conditioin)},
                new ClickableSpan[]{clickableSpanForPrivacyPolicy, clickableSpanForTermsCondition});
    }

    /**
     * The last slide asks to verify the mobile number and has nothing left to skip.
     */
    private void setButtonText(int position) {
        boolean lastSlide = position >= customViewPagerAdapter.getCount() - 1;
        buttonText_TextView.setText(lastSlide ? getString(R.string.verify_mobile) : getString(R.string.str_next));
        skip_TextView.setVisibility(lastSlide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Links each string to the span at the same index; a string missing from the text is left
     * unlinked.
     */
    private void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(textView.getText());
        String text = textView.getText().toString();
        for (int i = 0; i < links.length; i++) {
            int startIndexOfLink = text.indexOf(links[i]);
            if (startIndexOfLink >= 0) {
                spannableString.setSpan(clickableSpans[i], startIndexOfLink, startIndexOfLink + links[i].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private void getStartActivity() {
        Intent intent = new Intent(mActivity, EnterMobileNumber.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }
}
