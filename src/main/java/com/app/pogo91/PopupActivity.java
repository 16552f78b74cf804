/*
 * Shows a small popup with close, Hold, View and Cancel actions. Hold, View and Cancel each set
 * their own static flag in ConfigConstants and finish, leaving the activity that resumes to act on
 * the choice; close finishes without setting a flag. Hold and Cancel are disabled and greyed when
 * DatabaseHandler reports a total quantity of zero or less, while View stays usable.
 */
package com.app.pogo91;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;

public class PopupActivity extends AppCompatActivity {

    private TextView txtHold,txtView,txtCancel;
    private ImageView imgClose;
    private DatabaseHandler databaseHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only below Android 8.0; on newer versions orientation is left to the
        // system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // requestWindowFeature has to run before setContentView, otherwise the window setup has
        // already been fixed and the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getSupportActionBar() returns null when the theme has no action bar, so it is hidden
        // only when present.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }


        setContentView(R.layout.activity_popup);

        databaseHandler=new DatabaseHandler(this);


        mappedAllViews();


    }

    private void mappedAllViews() {
        try{
            imgClose = findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            txtHold=findViewById(R.id.txtHold);
            txtView=findViewById(R.id.txtView);
            txtCancel=findViewById(R.id.txtCancel);

            // With no quantity in the cart, only View and close can be used; View still sets its
            // flag.
            if (databaseHandler.getTotalQTY()<=0){
                txtHold.setEnabled(false);
                txtHold.setTextColor(getResources().getColor(R.color.grey));
                txtCancel.setEnabled(false);
                txtCancel.setTextColor(getResources().getColor(R.color.grey));
            }

            txtHold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is static, so it stays true after this activity finishes until
                    // other code resets it.
                    ConfigConstants.isHoldClick=true;
                    finish();
                }
            });
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfigConstants.isViewClick=true;
                    finish();
                }
            });
           txtCancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   ConfigConstants.isCancel=true;
                   finish();
               }
           });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private Activity getContext() {
        return PopupActivity.this;
    }
}
