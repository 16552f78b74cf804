/*
 * Binds a list of subscription entries into a RecyclerView, where each row is either an owned
 * subscription or a package on offer, chosen by whether a purchase date is present. Owned rows
 * work out the next due date and the days left, and show the renew button only near expiry.
 * Offered rows show the price and a buy button. Both buttons lead to subscriptionMethod, which
 * fetches the coin balance and then either confirms and calls callBuySubscriptionAPI or sends the
 * user to goForRecharge for the shortfall. Purchase outcomes go to the DataResponse callback given
 * in the constructor.
 */
package com.app.fragment.SubscriptionPack;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.DataResponse;
import com.app.fragment.CoinPackage.CoinDetailsFragment;
import com.app.fragment.SubscriptionPack.Data.SubscriptionData;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionDataAdapter extends RecyclerView.Adapter<SubscriptionDataAdapter.MyViewHolder> {

    /**
     * Caches the views of both blocks in the item layout; onBindViewHolder makes exactly one block
     * visible per row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout subscriptionList_LinearLayout;
        LinearLayout active_subscription_RelativeLayout;
        TextView activeTitle_TextView;
        Button renew_Button;
        private final SwitchCompat renew_SwitchCompat;
        TextView nextDateTime_TextView;
        TextView nextDateTimeTitle_TextView;
        TextView packageDuration_TextView;
        TextView subscriptionCoin_TextView;

        TextView subscriptionTitle_TextVIew,subscriptionCoin_TextVIew;
        Button buySubscription_button;

        MyViewHolder(View view) {
            super(view);
            subscriptionList_LinearLayout =view.findViewById(R.id.subscriptionList_LinearLayout_ID);
            active_subscription_RelativeLayout = view.findViewById(R.id.active_subscription_RelativeLayout_ID);
            activeTitle_TextView =view.findViewById(R.id.activeTitle_TextView_ID);
            renew_Button =view.findViewById(R.id.renew_Button_ID);
            renew_SwitchCompat =view.findViewById(R.id.renew_SwitchCompat_ID);
            nextDateTime_TextView =view.findViewById(R.id.nextDateTime_TextView_ID);
            nextDateTimeTitle_TextView =view.findViewById(R.id.nextDateTimeTitle_TextView_ID);
            packageDuration_TextView = view.findViewById(R.id.packageDuration_TextView_ID);
            subscriptionCoin_TextView =view.findViewById(R.id.subscription_Coin_TextView_ID);

            subscriptionTitle_TextVIew=view.findViewById(R.id.subscriptionTitle_TextVIew_ID);
            subscriptionCoin_TextVIew=view.findViewById(R.id.subscriptionCoin_TextVIew_ID);
            buySubscription_button=view.findViewById(R.id.buySubscription_button_ID);
        }
    }

    /**
     * Receives the purchase outcome as a string: "TRUE" or "FALSE" after a server reply, "FALSE"
     * on a parse error, "false" on network failure, and "True" when an already active package is
     * tapped again.
     */
    private final DataResponse subscribeAPIStatus;
    /**
     * Kept by reference, so getItemCount and binding read the caller's list as it stands.
     */
    private final List<SubscriptionData> subscriptionDataList;
    private final Activity mActivity;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscriotion_item, parent, false);
        return new MyViewHolder(view);
    }

    public SubscriptionDataAdapter(Activity mActivity, List<SubscriptionData> subscriptionDataList, DataResponse subscribeAPIStatus){
        this.subscriptionDataList=subscriptionDataList;
        this.subscribeAPIStatus=subscribeAPIStatus;
        this.mActivity=mActivity;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both blocks are hidden first because a recycled holder may still show the layout of its
        // previous row.
        SubscriptionData subscriptionData = subscriptionDataList.get(position);
        holder.subscriptionList_LinearLayout.setVisibility(View.GONE);
        holder.active_subscription_RelativeLayout.setVisibility(View.GONE);

        // A non-null purchase date marks an owned subscription; otherwise the entry is treated as
        // a package on offer.
        if (subscriptionData.getPurchase_date() != null) {
            holder.active_subscription_RelativeLayout.setVisibility(View.VISIBLE);

            int id=subscriptionData.getId();
            int amount_paid=subscriptionData.getAmount_paid();
            subscriptionData.getPurchase_date();
            String datetime=subscriptionData.getDatetime();
            boolean is_expired=subscriptionData.isIs_expired();
            subscriptionData.getStore();
            String subscription=subscriptionData.getSubscription();
            subscriptionData.getTransaction();
            int packageType=subscriptionData.getPackageType();

            String packageName="",nextDate="";
            int dayDiff=0;
            // Maps packageType to a display word and a length in days, e.g. 1 gives "Quarter" and
            // 90 days; any other value leaves an empty name and 0 days, and then takes the dated
            // branch below with a zero-day shift.
            switch (packageType){
                case 0:
                    packageName="Month";
                    dayDiff=30;
                    break;
                case 1:
                    packageName="Quarter";
                    dayDiff=90;
                    break;
                case 2:
                    packageName="Year";
                    dayDiff=365;
                    break;
                case 3:
                    // 1000 marks a lifetime package without expiry
                    packageName="Lifetime";
                    dayDiff=1000;
                    break;
            }


            // visibility of the renew button: shown only when the package expires within 5 days
            int remainingDays=8;

            // Lifetime packages skip the date arithmetic and keep remainingDays at 8, so they
            // never show the renew button.
            if (dayDiff!=1000) {
                holder.nextDateTime_TextView.setVisibility(View.VISIBLE);
                // The due date is the purchase datetime shifted by the package length, and it must
                // be in commonDateFormat for the parse below to succeed.
                nextDate=CommonFunctions.getNext30DaysDate(dayDiff,datetime);

                // Any parse or lookup failure lands in the catch and leaves remainingDays at 8, so
                // the renew button stays hidden and the expiry label is not changed.
                try {
                    SimpleDateFormat outputFormat = new SimpleDateFormat(CommonFunctions.commonDateFormat, Locale.ENGLISH);
                    Date compareDateLast=outputFormat.parse(nextDate);
                    Date presentDate= Calendar.getInstance().getTime();

                    HashMap<String, String> hashMapTimeSpent=null;
                    if (compareDateLast!=null)
                        hashMapTimeSpent=CommonFunctions.printDifference(presentDate,compareDateLast);

                    int daysLeft;
                    // A missing "Day" entry counts as 0 days left, which the checks below treat as
                    // both near expiry and expired.
                    if (hashMapTimeSpent.get("Day")!=null) {
                        String dayStr = hashMapTimeSpent.get("Day");
                        Objects.requireNonNull(dayStr);
                        daysLeft = Integer.parseInt(CommonFunctions.roundUp(dayStr));
                    }
                    else
                        daysLeft=0;

                    CommonFunctions.isLogPrintValue("DATECHECKUP",datetime+"___"+CommonFunctions.getNext30DaysDate(30,datetime)+"___"+daysLeft);

                    // Example: 4 days left sets remainingDays to 0 and reveals the renew button; 6
                    // days left keeps it at 8 and hides the button.
                    if (daysLeft<=5)
                        remainingDays=0;
                    else
                        remainingDays=8;

                    // Only exactly 0 days switches the title to the expired text and paints the
                    // date red.
                    if (daysLeft==0) {
                        holder.nextDateTimeTitle_TextView.setText(mActivity.getString(R.string.str_ExpiredOnDate));
                        holder.nextDateTime_TextView.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else{
                // Lifetime rows store the package name as the date text, but that view is hidden
                // here.
                holder.nextDateTimeTitle_TextView.setText(mActivity.getString(R.string.str_Noexpirydate));
                holder.nextDateTime_TextView.setVisibility(View.GONE);
                nextDate=packageName;
            }

            if (remainingDays>0)
                holder.renew_Button.setVisibility(View.GONE);
            else
                holder.renew_Button.setVisibility(View.VISIBLE);

            double subscriptionCoin= subscriptionData.getSubscriptionCoin();

            holder.activeTitle_TextView.setText(String.format("%s", subscription));

            holder.nextDateTime_TextView.setText(nextDate);

            // Adds "per " to timed packages, giving e.g. "per Month", while "Lifetime" is left as
            // is.
            if (!packageName.equalsIgnoreCase("Lifetime"))
                packageName="per "+packageName;

            holder.packageDuration_TextView.setText(packageName);

            // The switch mirrors is_expired but is always hidden here.
            holder.renew_SwitchCompat.setChecked(is_expired);
            holder.renew_SwitchCompat.setVisibility(View.GONE);

            holder.subscriptionCoin_TextView.setText(CommonFunctions.roundTwoDemimalORInt(subscriptionCoin)+" "+mActivity.getString(R.string.str_Coins));

            String finalSubscription = subscription;


            // Renew sends the amount already paid with flag 1, so the server request is marked as
            // a renewal.
            holder.renew_Button.setOnClickListener(v-> subscriptionMethod(amount_paid,finalSubscription,holder,id,1));

        } else {
            holder.subscriptionList_LinearLayout.setVisibility(View.VISIBLE);
            int id=subscriptionData.getId();
            String subscription=subscriptionData.getName();

            // The price is formatted by roundTwoDemimalORInt and then parsed as an int, so the
            // formatted text must be a whole number, or parseInt throws NumberFormatException and
            // binding this row fails.
            double tempAmount= subscriptionData.getAmount();
            String amount= ""+CommonFunctions.roundTwoDemimalORInt(tempAmount);
            int amountInt=Integer.parseInt(amount);

            boolean is_active=subscriptionData.isIs_active();


            holder.subscriptionTitle_TextVIew.setText(subscription);
            holder.subscriptionCoin_TextVIew.setText(CommonFunctions.coinStringConvert(amountInt));

            // An active package gets the "Active" styling, and no click listener is set for it in
            // this bind.
            if (is_active) {
                setActiveButtonMethod(holder);
            }
            else {

                holder.buySubscription_button.setOnClickListener(v->{
                    // The text check catches a package bought after binding, because a successful
                    // purchase relabels this button "Active"; a later tap then only shows the
                    // toast and reports "True".
                    if (!holder.buySubscription_button.getText().toString().equalsIgnoreCase("Active")) {
                        subscriptionMethod(amountInt, subscription, holder, id, 0);
                    }
                    else{
                        Toast.makeText(mActivity, "Already purchased this package. Pull down to refresh.", Toast.LENGTH_SHORT).show();
                        subscribeAPIStatus.onResponse("True");
                    }
                });
            }

        }

    }

    /**
     * Reads the coin balance asynchronously and, in its callback, builds a confirm dialog when the
     * balance covers amountInt, or a recharge dialog otherwise; isRenewal is passed on unchanged
     * to the API call.
     */
    private void subscriptionMethod(final int amountInt, final String subscription, MyViewHolder holder, int id, int isRenewal) {

        try{
            CommonFunctions.currentCoinBalance(mActivity, object -> {
                // Any non-Double result from the balance lookup counts as a failure and only shows
                // a toast.
                if (object instanceof Double){
                    double balance=(double)object;

                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    String title1,message1;
                    // Example: a balance of 150 and a price of 100 lead to the confirm dialog; a
                    // balance of 40 and a price of 100, or any negative balance, lead to the
                    // recharge dialog.
                    if (balance>=0 && balance>=amountInt) {

                        builder.setPositiveButton(mActivity.getString(R.string.str_yes), (dialog, which) -> {
                            dialog.dismiss();
                            // The price is sent both as the amount and as the coin value.
                            callBuySubscriptionAPI(holder,amountInt,amountInt,id,isRenewal);
                        });

                        title1 = mActivity.getString(R.string.areyouSure);
                        message1 = "Do you want to Subscribe " + subscription + " Package.";
                    }
                    else {

                        builder.setPositiveButton(mActivity.getString(R.string.str_Recharge),
                                (dialog, which) -> goForRecharge(subscription, balance, amountInt));

                        builder.setNegativeButton(mActivity.getString(R.string.str_cancel),
                                (dialog, which) -> dialog.dismiss());

                        title1 = mActivity.getString(R.string.str_InsufficientCoinBalance);
                        message1 = "Insufficient Coins to Subscribe " + subscription + " Package. Please Recharge Wallet with coins.";
                    }

                    CommonFunctions.showDialog(
                            builder,
                            title1,
                            message1,
                            R.drawable.ic_subscription,
                            false);



                }
                else{
                    Toast.makeText(mActivity, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void setActiveButtonMethod(MyViewHolder holder){
        holder.buySubscription_button.setText("Active");
        holder.buySubscription_button.setBackgroundResource(R.drawable.btn_bg_radius);
    }

    /**
     * Called from the insufficient-balance branch. Example: balance 40, price 100 gives a
     * difference of 60, paymentPrice becomes "100.0" (difference plus balance, which is the full
     * price), and the payment object is built with the shortfall of 60.
     */
    private void goForRecharge(String subscriptionTitle, double balance, int amountInt) {
        double differenceAmount=balance-amountInt;

        differenceAmount=Math.abs(differenceAmount);

        // A static field, so any code that reads CoinDetailsFragment.paymentPrice afterwards sees
        // this value.
        CoinDetailsFragment.paymentPrice ="" + (differenceAmount + balance);

        CommonFunctions.isLogPrintValue("RechargeAmountSubsc" + CoinDetailsFragment.paymentPrice, balance + " - " + amountInt + " = Rs " + CommonFunctions.roundUp("" + differenceAmount));

        SharedPref.getUser(mActivity).getStore_id();

        new PayuConstantClass(mActivity, differenceAmount);
    }


    /**
     * Posts the purchase with the token header and reports the result through subscribeAPIStatus;
     * on code 200 it also restyles the row's button as active.
     */
    private void callBuySubscriptionAPI(MyViewHolder holder, int amount, int coinValue, int id, int isRenewal) {
        ApiInterface apiServices = APIClient.getClient().create(ApiInterface.class);

        HashMap params = new HashMap<>();
        params.put("amount",amount);
        params.put("coin_value",coinValue);
        params.put("subscription",id);
        params.put("renew",isRenewal);

        Call<ResponseBody> call = apiServices.buySubscription("Token " + ConfigConstants.token, params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, such as on an HTTP error status, skips both the dialog and the
                    // callback.
                    if (response.body()!=null) {
                        // string() consumes the body stream, so the JSON is parsed from this saved
                        // text.
                        String responseValue=response.body().string();
                        JSONObject responseObj = new JSONObject(responseValue);
                        int resultFlag = responseObj.getInt("code");

                        String resultMsg;
                        String subscribeAPIStatusValue;

                        // Success needs code 200 in the JSON; any other code shows the server
                        // message with a prefix and reports "FALSE".
                        if (resultFlag == 200 && subscribeAPIStatus!=null) {

                            resultMsg = responseObj.getString("message");
                            subscribeAPIStatusValue="TRUE";
                            setActiveButtonMethod(holder);
                        } else {
                            resultMsg = "Someting went wrong. "+responseObj.getString("message");
                            subscribeAPIStatusValue="FALSE";
                        }

                        CommonFunctions.showDialog(new AlertDialog.Builder(mActivity),
                                "",
                                resultMsg,
                                0,
                                true);

                        subscribeAPIStatus.onResponse(subscribeAPIStatusValue);
                    }
                }
                catch (Exception e) {
                    // A body that is unreadable or lacks "code" or "message" ends here and reports
                    // "FALSE" without a dialog.
                    subscribeAPIStatus.onResponse("FALSE");
                    e.printStackTrace();
                }}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure reports lowercase "false" and shows no dialog.
                subscribeAPIStatus.onResponse("false");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry, owned and offered alike.
        return subscriptionDataList.size();
    }
}
