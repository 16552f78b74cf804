/*
 * Base screen class giving subclasses a shared custom action bar and a keyboard-hiding helper.
 * mappedViewsAndSetData must run after the subclass has set a layout containing the action-bar
 * ids, because it looks each view up and stores it in the public or protected fields for later
 * use.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class BaseActivity extends AppCompatActivity {


    public ImageView tvActionBarLeftIcon, ivActionBar, ivRightIcon, imgSearch, ivActionBarRightIcon, img_back;
    public TextView tvRightTitleSave;
    protected LinearLayout layoutActionBar;
    protected TextView tvActionBarRightText;
    protected TextView tvTitleActionBar;

    /**
     * Sets the title, text color and background, then shows the left icon from drawable id when
     * display is true, or hides it while keeping its space. The right icon is shown only when
     * rightIconShow is true and rightIcons is non-zero; with true and 0 it is left as the layout
     * has it. Any exception, such as a missing view, is printed and skips the remaining steps.
     */
    protected void mappedViewsAndSetData(String title, int textColor,
                                         int layoutBackground, int id, boolean display, int rightIcons, boolean rightIconShow) {
        try {
            tvTitleActionBar = (TextView) findViewById(R.id.tvTitleActionBar);
            tvTitleActionBar.setText(title);

            tvRightTitleSave = findViewById(R.id.tvRightTitleSave);
            tvRightTitleSave.setTextColor(textColor);

            layoutActionBar = (LinearLayout) findViewById(R.id.layoutActionBar);
            layoutActionBar.setBackgroundColor(layoutBackground);


            ivActionBar = (ImageView) findViewById(R.id.ivActionBar);

            if (display) {

                ivActionBar.setImageDrawable(ContextCompat.getDrawable(this, id));
                ivActionBar.setVisibility(View.VISIBLE);
                if (id == R.drawable.ic_menu) {
                    ivActionBar.setScaleX(-1);
                }
            } else
                ivActionBar.setVisibility(View.INVISIBLE);


            ivRightIcon = findViewById(R.id.ivRightIcon);

            imgSearch = findViewById(R.id.imgSearch);

            if (rightIconShow) {
                if (rightIcons != 0) {
                    ivRightIcon.setImageDrawable(ContextCompat.getDrawable(this, rightIcons));
                    ivRightIcon.setVisibility(View.VISIBLE);

                }
            } else
                ivRightIcon.setVisibility(View.INVISIBLE);

            tvActionBarRightText = findViewById(R.id.tvActionBarRightText);
            tvActionBarRightText.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the window token of the activity's content root, so the keyboard is hidden whichever
     * view has focus.
     */
    protected void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
