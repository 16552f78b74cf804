/*
 * Shows a two-column grid of language choices and, when the adapter reports the value "1", opens
 * VerifyMobileNumber with the extra "from" set to "login". The views are set up in onResume rather
 * than onCreate, so each time the screen resumes, a new adapter is attached.
 */
package com.app.pogo91.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.LangaugeSelectAdapter;
import com.app.common.DataResponse;
import com.app.pogo91.R;

public class LangaugeActivity extends AppCompatActivity {

    /**
     * Set in onCreate, which runs before onResume, so initViews never sees it null.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_langauge_screen);
        mActivity = this;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, replacing the adapter each time.
        initViews();
    }

    /**
     * Find the Views in Layout<br />
     * <code>Views :        RecyclerView</code>
     * This Method Initializes the Layout
     */
    public void initViews() {
        try {

            ((TextView) findViewById(R.id.text_description_ID)).setText(mActivity.getString(R.string.choose_YourApplanguage));

            RecyclerView recyclerView = findViewById(R.id.languageList_RecyclerView_ID);
            // Span count 2 lays the items out two per row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            // A null animator turns off item change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(new LangaugeSelectAdapter(mActivity, true, new DataResponse() {
                @Override
                public void onResponse(String value) {
                    // A null value or any value other than "1" is ignored and the screen stays
                    // open.
                    if (value != null && value.equals("1")) {
                        Intent i = new Intent(LangaugeActivity.this, VerifyMobileNumber.class);
                        i.putExtra("from", "login");
                        startActivity(i);
                    }
                }
            }));
        } catch (Exception e) {
            // Any exception here is only logged, so the screen may be left partly set up.
            e.printStackTrace();
        }

    }
}
