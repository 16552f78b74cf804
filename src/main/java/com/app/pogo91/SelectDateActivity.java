/*
 * Shows the calendar layout as its own screen. Tapping the close icon finishes the activity and
 * returns to the previous screen; nothing else in this class reacts to input.
 */
package com.app.pogo91;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SelectDateActivity extends AppCompatActivity {
    private ImageView imgClose;
    private String startDate = "", endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);

        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
