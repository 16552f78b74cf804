/*
 * Shows a customer report menu. It displays a customer total passed in through the launching
 * Intent and offers two entries, customers not visited and top spenders; each entry opens only
 * when a subscription check for its own feature key passes. A help strip is shown or hidden
 * depending on whether a tutorial exists for the customer report key.
 */
package com.app.pogo91.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

public class ReportCustomerActivity extends AppCompatActivity {

    Activity mActivity;
    /**
     * Shown as the total when the launching Intent carries no extras at all.
     */
    private String totalCustomer = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_report);
        initView();

    }

    private void initView() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Replaces the default with the "totalCustomer" extra supplied by the caller.
                totalCustomer  = extras.getString("totalCustomer");
            }
            mActivity = this;

            findViewById(R.id.img_back).setOnClickListener(v -> finish());
            ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_CustomerReports));
            ((TextView) findViewById(R.id.customer_txtAmount_ID)).setText(totalCustomer);

            findViewById(R.id.customerNotTran_CReportLinearLayout_ID).setOnClickListener(v -> {
                // The string key names the feature being checked; when the check returns false the
                // tap does nothing here.
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Reports_CustomerNotVisited")) {
                    Intent intent = new Intent(mActivity, CustomerNotVisitedActivity.class);
                    startActivity(intent);
                }
            });



            LinearLayout helpLayout = findViewById(R.id.help_Linear_Layout_ID);
            if(CommonFunctions.hasTutorial(mActivity, ConfigConstants.HELP_CUSTOMER_REPORT)) {
                helpLayout.setVisibility(View.VISIBLE);
            } else {
                helpLayout.setVisibility(View.GONE);
            }
            // The listener is attached even when the strip is GONE, but a GONE view receives no
            // taps, so it only acts when the tutorial exists.
            helpLayout.setOnClickListener(view -> CommonFunctions.helpButtonMethod(getSupportFragmentManager(), ConfigConstants.HELP_CUSTOMER_REPORT,""));



            findViewById(R.id.top20Customer_LinearLayout_ID).setOnClickListener(v -> {
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Reports_Customer_Top_spender")) {
                    Intent intent = new Intent(mActivity, TopCustomersActivity.class);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
