/*
 * Shows a title-less screen with four text options and no action bar. Tapping an option shows that
 * option's text in a long toast and closes the screen, and tapping the surrounding layout closes
 * it without a toast. Nothing is handed back to the caller, and no state is stored.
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

public class FilterActivity extends AppCompatActivity
{
    private TextView tf01, tf02, tf03, tf04;
    private ImageView imgClose;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, because the platform
        // rejects window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getSupportActionBar() returns null when the theme has no action bar, so it is hidden
        // only when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.bottom_bar_filter_detail);
        tf01 = findViewById(R.id.tf01);
        tf02 = findViewById(R.id.tf02);
        tf03 = findViewById(R.id.tf03);
        tf04 = findViewById(R.id.tf04);

        mappedAllViews();
    }

    /**
     * Registers one listener per view. Each listener only reads the tapped view's current text and
     * finishes, so the four options differ only in the label they show.
     */
    private void mappedAllViews()
    {
        RelativeLayout mLayout = findViewById(R.id.filtermainLayout);
        // The full-screen background layout acts as a tap-outside area that dismisses the screen.
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                finish();
            }
        });
        tf01.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                CommonFunctions.toastLong(getContext(), tf01.getText().toString());
                finish();
            }
        });

        tf02.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                CommonFunctions.toastLong(getContext(), tf02.getText().toString());

                finish();
            }
        });

        tf03.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                CommonFunctions.toastLong(getContext(), tf03.getText().toString());
                finish();
            }
        });

        tf04.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                CommonFunctions.toastLong(getContext(), tf04.getText().toString());
                finish();
            }
        });
    }

    /**
     * Only delegates to the superclass; no state is refreshed when the screen resumes.
     */
    @Override protected void onResume()
    {
        super.onResume();
    }

    /**
     * Gives the anonymous listeners the activity as a Context for toasts, since inside them this
     * refers to the listener.
     */
    private Activity getContext()
    {
        return FilterActivity.this;
    }
}
