/*
 * Shows a send-confirmation screen for an SMS purchase. onCreate inflates the layout, then
 * initViews fills it with the launching intent's "text" extra and turns the layout into a close
 * button.
 */
package com.app.pogo91.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;

public class SMSPurchaseSendActivity extends AppCompatActivity {
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_sms_purchase);
        // Must be set before initViews, which reads the close label through it.
        mActivity = SMSPurchaseSendActivity.this;
        initViews();
    }

    private void initViews() {
        try {
            Intent extra = getIntent();
            if (extra!=null){
                // A missing "text" extra gives null, which leaves the message view empty.
                String stringExtra = extra.getStringExtra("text");
                ((TextView)findViewById(R.id.sms_send_TextView_ID)).setText(stringExtra);
            }
            ((TextView)findViewById(R.id.text_view_ID)).setText(mActivity.getString(R.string.close));
            findViewById(R.id.sms_image_ID).setVisibility(View.GONE);
            RelativeLayout smsLayout =  findViewById(R.id.sms_layout_ID);
            smsLayout.setVisibility(View.VISIBLE);
            // A tap anywhere on the layout finishes the activity.
            smsLayout.setOnClickListener(view -> finish());
        } catch (Exception e) {
            // Any failure is only logged, so the screen may stay partly set up.
            e.printStackTrace();
        }
    }
}
