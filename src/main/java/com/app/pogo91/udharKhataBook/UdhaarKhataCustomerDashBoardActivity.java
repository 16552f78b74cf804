/*
 * Shows one customer's balance and sends taps to the screens and share actions for that customer.
 * On each resume it reads the customer id from the intent again, reloads the customer from the
 * local product database, colours and signs the balance, and starts a request for a shareable
 * statements link. The link lands in shareStatementsUrl when the response arrives. The statement,
 * reminder and share actions read that field when tapped, so it stays empty until a response
 * succeeds. The business name resolved in onCreate signs the outgoing messages.
 */
package com.app.pogo91.udharKhataBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.customerpack.newPack.CustomerActivity;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductDatabaseHandler;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.CustomerDetails;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UdhaarKhataCustomerDashBoardActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity mActivity;
    private ProductDatabaseHandler productDatabaseHandler;
    /**
     * Reloaded on every resume. The click handlers read its id, name and phone, so they depend on
     * initView having found the customer.
     */
    private CustomerDetails customerDetails;
    /**
     * Taken from the "customer_id" intent extra, and 0 when that extra is missing.
     */
    int customerID;
    /**
     * totalAmountText holds the formatted absolute balance without sign or currency. businessName
     * signs the reminder and share messages.
     */
    String totalAmountText = "", businessName = "";
    /**
     * Set from the sign of the balance in initView; a zero balance counts as nothing pending,
     * so the reminder button shows no pending amount.
     */
    boolean isAdvance = false;
    /**
     * Currency prefix, read from resources once in onCreate and reused for every amount shown or
     * sent.
     */
    String rs = "";
    /**
     * Filled by getShareStatementsLink just before the request, so that its token can be sent.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_udhaar_khata_customer_dashboard);
        mActivity = this;
        rs = getResources().getString(R.string.str_rs);
        productDatabaseHandler = new ProductDatabaseHandler(mActivity);

        // The store setting's business name is preferred. If reading it throws, the signed-in
        // user's name from shared preferences is used instead.
        StoreSettingDatabaseHandler storeSettingDatabaseHandler=new StoreSettingDatabaseHandler(this);
        try {
            businessName=CommonFunctions.checkString(storeSettingDatabaseHandler.getStoreSetting().getBusiness_name());
        } catch (Exception e) {
            e.printStackTrace();
            User user = SharedPref.getUser(mActivity);
            businessName=user.getName();
        }
        CommonFunctions.hideSoftKeyboard(mActivity);
    }

    /**
     * Empty until a link response succeeds. The statement screen, reminder and share actions use
     * whatever value it holds at the moment of the tap.
     */
    private String shareStatementsUrl = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Calling initView here rather than only in onCreate reads the name and balance from the
        // database each time the screen returns to the foreground. The link request is also
        // repeated each time.
        initView();
    }

    private void initView() {
        try {
            CommonFunctions.hideSoftKeyboard(mActivity);

            Intent intent = getIntent();
            if (intent != null) {
                // A missing extra gives id 0, which is passed to the database lookup like any
                // other id.
                customerID = intent.getIntExtra("customer_id", 0);
                customerDetails = productDatabaseHandler.getSingleCustomerDetails(customerID);
                TextView customer_name = (TextView) findViewById(R.id.tvActionBarTitleText);
                // The title keeps its layout text when no customer is found or the first name is
                // empty.
                if (customerDetails != null && !customerDetails.getFirst_name().isEmpty()) {
                    customer_name.setText(customerDetails.getFirst_name());
                }
                getShareStatementsLink(customerID);
            }

            ((ImageView) findViewById(R.id.img_backbtn)).setOnClickListener(this);
            findViewById(R.id.customer_details_layout).setOnClickListener(this);
            findViewById(R.id.receive_money_Layout_ID).setOnClickListener(this);
            findViewById(R.id.give_money_Layout_ID).setOnClickListener(this);
            findViewById(R.id.statement_money_Layout_ID).setOnClickListener(this);
            findViewById(R.id.send_reminder_ID).setOnClickListener(this);
            findViewById(R.id.call_icon).setOnClickListener(this);
            findViewById(R.id.whatsapp_icon).setOnClickListener(this);
            findViewById(R.id.img_save).setVisibility(View.GONE);
            findViewById(R.id.share_LinearLayout_ID).setVisibility(View.VISIBLE);
            findViewById(R.id.share_msg).setOnClickListener(this);

            TextView tvCustomerTotalAmount = (TextView) findViewById(R.id.customer_total_amount);
            TextView tvUdhaarType = (TextView) findViewById(R.id.udhaar_type_ID);

            // The balance is turned into a string and parsed back to a double. If customerDetails
            // is null this line throws, and the catch leaves the amount views unchanged.
            double total_amount = CommonFunctions.checkisEmptyDoubleValue("" + customerDetails.getBalance());
            // The sign chooses the branch. Zero shows rs0 in green with no label, a positive
            // balance is an advance shown with a plus, and a negative one is udhaar shown in red
            // with a minus. For example, -250.5 takes the last branch: 250.5 is formatted into
            // totalAmountText and isAdvance becomes false.
            if (total_amount == 0) {
                tvCustomerTotalAmount.setTextColor(getResources().getColor(R.color.green_color));
                tvCustomerTotalAmount.setText(rs + "0");
                totalAmountText = "0";
                isAdvance = true;
                tvUdhaarType.setText("");
            } else if (total_amount > 0) {
                tvCustomerTotalAmount.setTextColor(getResources().getColor(R.color.green_color));
                totalAmountText = CommonFunctions.roundTwoDemimalORInt(total_amount);
                tvCustomerTotalAmount.setText(String.format("+%s%s", rs, totalAmountText));
                isAdvance = true;
                tvUdhaarType.setTextColor(getResources().getColor(R.color.green_color));
                tvUdhaarType.setText(getResources().getString(R.string.str_advance));
            } else if (total_amount < 0) {
                tvCustomerTotalAmount.setTextColor(getResources().getColor(R.color.red_color_online));
                isAdvance = false;
                // The absolute value is stored so the reminder can place the currency prefix
                // directly before it, without a minus sign.
                totalAmountText = CommonFunctions.roundTwoDemimalORInt(Math.abs(total_amount));
                tvCustomerTotalAmount.setText(String.format("-%s%s", rs, totalAmountText));
                tvUdhaarType.setTextColor(getResources().getColor(R.color.red_color_online));
                tvUdhaarType.setText(getResources().getString(R.string.str_udhaar));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except the back button reads customerDetails, so these taps assume initView
        // loaded a customer.
        switch (v.getId()) {
            case R.id.customer_details_layout:
                Intent intent = new Intent(mActivity, CustomerActivity.class);
                intent.putExtra("customer_id", customerDetails.getCustomer_id());
                startActivity(intent);
                break;
            // Receiving and giving money open the same screen; the boolean "check" extra is true
            // for receive and false for give.
            case R.id.receive_money_Layout_ID:
                intent = new Intent(mActivity, ReceiveMoneyActivity.class);
                intent.putExtra("customer_id", customerDetails.getCustomer_id());
                intent.putExtra("check", true);
                startActivity(intent);
                break;
            case R.id.give_money_Layout_ID:
                intent = new Intent(mActivity, ReceiveMoneyActivity.class);
                intent.putExtra("customer_id", customerDetails.getCustomer_id());
                intent.putExtra("check", false);
                startActivity(intent);
                break;
            case R.id.img_backbtn:
                onBackPressed();
                break;
            case R.id.statement_money_Layout_ID:
                intent = new Intent(mActivity, UdhaarKhataUserStatements.class);
                intent.putExtra("customer_id", customerDetails.getCustomer_id());
                // The link is passed as it stands, which is still empty if the link request has
                // not yet succeeded.
                intent.putExtra("link", shareStatementsUrl);
                startActivity(intent);
                break;

            case R.id.send_reminder_ID:
                // isAdvance is true for zero and positive balances, so only a negative balance
                // produces a reminder.
                if (isAdvance) {
                    Toast.makeText(mActivity, "No Pending Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // The message embeds the unsigned amount, the statements link and the business
                    // name. The link part is blank if no response has arrived yet.
                    String msgReminder = "Hi *" + customerDetails.getFirst_name() + "*,\n\nYour payment of *" + rs + CommonFunctions.roundTwoDemimalORInt(totalAmountText) + "* is pending." +
                            "\n\nClick the following link to view transaction and pay for "+businessName+"\n" + shareStatementsUrl + "\n\n - Sent by " + businessName;
                    CommonFunctions.share(mActivity, "Payment Reminder", msgReminder);
                }
                break;
            case R.id.call_icon:
                try {
                    CommonFunctions.dialPhone(mActivity, customerDetails.getPhone_number());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.whatsapp_icon:
                try {
                    String msgReminder = "";
                    // Opens a chat with an empty message and puts +91 in front of the stored phone
                    // number, so the number is expected to be stored without a country code.
                    CommonFunctions.sendWhatsAppMsg(mActivity, msgReminder, "+91" + customerDetails.getPhone_number());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share_msg:
                try {
                    String msgReminder;
                    // Sharing is skipped silently while the link is null or empty, so a tap before
                    // the link request succeeds does nothing.
                    if (shareStatementsUrl != null && !shareStatementsUrl.isEmpty()) {
                        msgReminder = "Hi *" + customerDetails.getFirst_name() + "*,\n\nClick the following link to view our transaction history with "+businessName+"\n" + shareStatementsUrl + "\n\n - Sent by " + businessName;
                        CommonFunctions.isLogPrintValue("share_Msg","" + msgReminder);

                        Intent sharingIntent = new Intent();
                        // Only text is attached, so the single-send action is used.
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        // The same text goes into both the email and the text extras.
                        sharingIntent.putExtra(Intent.EXTRA_EMAIL, msgReminder);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, msgReminder);
                        sharingIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sharingIntent, "Sharing..."));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs only when CommonFunctions reports internet access. Otherwise no request is made, the
     * loader is not shown, and shareStatementsUrl keeps its previous value.
     */
    public void getShareStatementsLink(int customerId) {
        if (CommonFunctions.isInternetAvailable(this)) {
            LinearLayout loader = (LinearLayout) findViewById(R.id.loadingInView_LinearLayout_ID);
            loader.setVisibility(View.VISIBLE);
            user = SharedPref.getUser(this);
            // The first argument puts "Token " in front of the saved user's token; the customer id
            // is sent alongside it.
            Call<ResponseBody> responseCall = APIClient.getClient().create(ApiInterface.class)
                    .getShareStatementsLink("Token " + user.getToken(), customerId);
            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            // The body is read once as a string. Success is judged by the JSON
                            // "code" field, not the HTTP status, and only a code of 200 replaces
                            // the stored URL.
                            JSONObject object = new JSONObject(response.body().string());
                            CommonFunctions.isLogPrintValue("response==", "" + response.body().toString());
                            int code = object.getInt("code");
                            if (code == 200) {
                                shareStatementsUrl = CommonFunctions.isTagExists(object, "url");
                            }
                        }
                        // The loader is hidden on success, on parse failure and on network failure.
                        loader.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loader.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the URL keeps its previous value.
                    loader.setVisibility(View.GONE);
                }
            });
        }
    }
}
