/*
 * A title-less activity with four sort entries. Tapping an entry shows a long toast with that
 * entry's text and finishes the activity. Tapping the surrounding layout finishes it without a
 * toast. No result is returned to the caller.
 */
package com.app.sortandfilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class SortActivity extends AppCompatActivity {
    private TextView ts01, ts02, ts03, ts04;
    private ImageView imgClose;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getSupportActionBar() returns null when the theme has no action bar, so it is hidden
        // only when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.bottom_bar_sort_detail);
        // The four entries are looked up before mappedAllViews because the listeners it attaches
        // read these fields.
        ts01 = findViewById(R.id.ts01);
        ts02 = findViewById(R.id.ts02);
        ts03 = findViewById(R.id.ts03);
        ts04 = findViewById(R.id.ts04);
        mappedAllViews();
    }

    private void mappedAllViews() {

        // Clicks on the root layout, outside any child that handles its own clicks, close the
        // screen, so the layout works as a tap-outside dismiss.
        RelativeLayout sortmainLayout = findViewById(R.id.sortmainLayout);

        sortmainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each entry's handler works the same way: it reads the entry's current text at click
        // time, shows it, then finishes.
        ts01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonFunctions.toastLong(getContext(), ts01.getText().toString());
                finish();
            }
        });
        ts02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.toastLong(getContext(), ts02.getText().toString());
                finish();

            }
        });
        ts03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.toastLong(getContext(), ts03.getText().toString());
                finish();
            }
        });
        ts04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.toastLong(getContext(), ts04.getText().toString());
                finish();
            }
        });
    }

    protected void onResume() {
        super.onResume();

    }

    /**
     * Returns the activity itself, used as the Context for the toasts.
     */
    private Activity getContext() {
        return this;
    }
}
