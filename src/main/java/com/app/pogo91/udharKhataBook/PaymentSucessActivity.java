/*
 * Shows a success screen whose description comes from the launching intent's "text" extra, and
 * keeps the layout's own text when that extra is absent. Tapping the button layout closes the
 * screen. Any failure while wiring the views is logged and reported to the user with a toast.
 */
package com.app.pogo91.udharKhataBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

public class PaymentSucessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_sucess_screen_udhaar_khata);
        try {

            findViewById(R.id.ButtonLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentSucessActivity.this.finish();

                }
            });

            TextView mTitle=findViewById(R.id.plan_text_description);
            // The size is set in code, so it applies whether or not the extra replaces the text.
            mTitle.setTextSize(18);

            Intent intent=getIntent();
            if(intent!=null){
                String mString=intent.getStringExtra("text");
                if(mString != null){
                    mTitle.setText(mString);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            CommonFunctions.showAToast(PaymentSucessActivity.this,"Some Error Found! Please try again");
        }
    }

}
