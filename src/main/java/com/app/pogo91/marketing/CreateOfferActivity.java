/*
 * Holds the state of the offer form in public fields that the pager's fragments read and write,
 * and sends that state to the server as a create or an update. When it is started with extras,
 * initViews fills the fields from a parcelled StoreCouponBean and switches to edit mode. The
 * submit click runs isValid, which stops at the first missing value, and then createOfferAPI. That
 * method builds a form map, calls the create or update endpoint with the user's token, and on a
 * "200" code opens a success screen and finishes. Otherwise it shows a toast.
 */
package com.app.pogo91.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.marketing.adapter.OfferPagerAdapter;
import com.app.pogo91.marketing.bean.StoreCouponBean;
import com.app.pogo91.udharKhataBook.PaymentSucessActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.CustomToast;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOfferActivity extends AppCompatActivity implements View.OnClickListener {
    private static CustomToast customToast;
    private Activity mActivity;
    private User user;
    private ApiInterface apiInterface;

    /**
     * fixedAmount is -1 until a type is chosen, 0 for a percentage and 1 for a fixed amount;
     * couponId is sent only when editing.
     */
    public int fixedAmount=-1,couponId=0;
    public String percentageDiscount="",minBillAmount="",maxDiscount="",
            couponCode="",usesPerCustomer="",startDate="",endDate="",discountOn="0",
            maxTimesUseCard="0";

    /**
     * Each flag is sent as 1 or 0.
     */
    public boolean offerOnStore=true,offerOnlineStore=true,showInOnlineStore=true;
    /**
     * This becomes true only after all bean fields are copied, and it selects the update endpoint.
     */
    boolean isEdit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_create_offer);
        mActivity = this;
        // The client and the user are set up before initViews, and the user's token is used in the
        // request header on submit.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(mActivity);
        initViews();
    }

    private void initViews() {
        try{
            // A new offer starts today. An edited offer clears startDate, so no start_date is
            // sent.
            startDate= CommonFunctions.getCurrentDate();
            Bundle bundle=getIntent().getExtras();
            // Any extras bundle is treated as an edit. If a getter or the parse throws, the catch
            // only logs it, so the fields assigned so far keep their new values and isEdit stays
            // false.
            if(bundle!=null){
                StoreCouponBean obj=bundle.getParcelable("data");
                // The discount type arrives as a string, so "1" becomes fixedAmount 1, the
                // fixed-amount type.
                fixedAmount=Integer.parseInt(obj.getDiscountType());
                percentageDiscount=String.valueOf(obj.getDiscountAmount());
                minBillAmount=String.valueOf(obj.getMinimumBillAmount());
                maxDiscount=String.valueOf(obj.getMaximumDiscount());
                couponCode=obj.getCouponCode();
                usesPerCustomer=String.valueOf(obj.getUsesPerCustomer());
                endDate=obj.getEndDate();
                startDate="";
                maxTimesUseCard=String.valueOf(obj.getTotalUses());
                offerOnStore=obj.getApplicableOffline();
                offerOnlineStore=obj.getApplicableOnline();
                showInOnlineStore=obj.getShowCouponOnline();
                couponId=obj.getId();
                discountOn=obj.getDiscountOn();
                isEdit=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        findViewById(R.id.img_back).setOnClickListener(v -> {
            onBackPressed();
        });
        ((TextView) findViewById(R.id.txt_header)).setText(mActivity.getString(R.string.create_coupon_code));

        // The fields are filled before the pager is set up, so the fragments can fill their views
        // from them.
        ViewPager customerViewPager = findViewById(R.id.customer_viewpager_ID);
        customerViewPager.setAdapter(new OfferPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.customer_TabLayout_ID)).setupWithViewPager(customerViewPager);
        findViewById(R.id.submit_Button_ID).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_Button_ID:

                CommonFunctions.isLogPrintValue("dis", percentageDiscount);
                CommonFunctions.isLogPrintValue("min Bill Amount", minBillAmount);
                CommonFunctions.isLogPrintValue("maxDiscount", maxDiscount);
                CommonFunctions.isLogPrintValue("couponCode", couponCode);
                CommonFunctions.isLogPrintValue("usesPerCustomer", usesPerCustomer);
                CommonFunctions.isLogPrintValue("end Date", endDate);
                CommonFunctions.isLogPrintValue("max ", maxTimesUseCard);
                CommonFunctions.isLogPrintValue("offerOnStore ", "" + offerOnStore);
                CommonFunctions.isLogPrintValue("offerOnlineStore ", "" + offerOnlineStore);
                CommonFunctions.isLogPrintValue("showInOnlineStore ", "" + showInOnlineStore);
                
                // The values are logged before validation, and nothing is sent unless isValid
                // passes.
                if (isValid()){
                    createOfferAPI();
                }
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure. The later two use the fragment's
     * static EditTexts, so they need that fragment's view to exist. Other fields are not checked
     * here; createOfferAPI gives some of them defaults.
     */
    public boolean isValid() {
        if (fixedAmount == -1) {
            CommonFunctions.customToastLong(mActivity,"Please select discount type");
            return false;
        }
        if (percentageDiscount.isEmpty()){
            CreateBasicOfferFragment.discountInPercentage.setError("Discount is blank");
            CreateBasicOfferFragment.discountInPercentage.requestFocus();
            return false;
        }

        if (couponCode.isEmpty()){
            CreateBasicOfferFragment.couponEditText.setError("coupon code  is blank");
            CreateBasicOfferFragment.couponEditText.requestFocus();
            return false;
        }

        return true;
    }

    private void createOfferAPI() {
        // Without a network connection no request is made and only a toast is shown.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.hideSoftKeyboard(mActivity);
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("discount_type", "" + fixedAmount);
            map.put("discount_amount", percentageDiscount);
            // Empty amounts are sent as "0"; uses_per_customer is sent as it is, even when empty.
            map.put("minimum_bill_amount", minBillAmount.isEmpty()?"0":minBillAmount);
            map.put("maximum_discount", maxDiscount.isEmpty()?"0":maxDiscount);
            map.put("uses_per_customer", usesPerCustomer);
            // start_date is left out when it is empty, which is always the case in edit mode.
            if(startDate!=null && !startDate.isEmpty()) map.put("start_date", startDate);
            map.put("end_date", endDate==null?"":endDate);
            map.put("coupon_code", couponCode);
            map.put("total_uses", maxTimesUseCard.isEmpty()?"0":maxTimesUseCard);
            map.put("discount_on", discountOn);
            map.put("applicable_offline", String.valueOf(offerOnStore?1:0));
            map.put("applicable_online", String.valueOf(offerOnlineStore?1:0));
            map.put("show_coupon_online", String.valueOf(showInOnlineStore?1:0));

            map.put("share_message", "this is share message");

            map.put("is_active", "1");

            CommonFunctions.isLogPrintValue("Param","" + map);

            Call<ResponseBody> call=null;

            // Edit mode adds coupon_id and calls updateOffer. Both paths send the same map with a
            // "Token " prefix before the user's token.
            if(isEdit) {
                map.put("coupon_id", String.valueOf(couponId));
                call=apiInterface.updateOffer("Token " + user.getToken(), map);
            }else{
                call=apiInterface.createOffer("Token " + user.getToken(), map);
            }

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The visible progress indicator is the loading layout, which is hidden
                    // further down before the body is handled.
                    CommonFunctions.closeWaitDialog();
                    // This stays "" when the body is null or cannot be read, which leads to the
                    // failure toast below.
                    String offer_Response = "";
                    try {
                        if (response.body() != null) {
                            offer_Response = response.body().string();
                            CommonFunctions.isLogPrintValue("offer_Response", offer_Response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        // An empty or null body, such as a non-2xx reply whose body() is null,
                        // is reported to the user as a failed save.
                        if (!offer_Response.equals("")) {
                            JSONObject jsonResponse = new JSONObject(offer_Response);

                            String code = CommonFunctions.isTagExists(jsonResponse, "code");
                                   String message = CommonFunctions.isTagExists(jsonResponse, "message");
                            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                            // The code is compared as the string "200". On success the success
                            // screen opens and this activity finishes, so Back does not return to
                            // the form. Any other code shows the server's message.
                            if (code.equals("200")) {
                                Intent intent=new Intent(mActivity,PaymentSucessActivity.class);
                                intent.putExtra("text", "Offer created successfully");
                                startActivity(intent);
                                finish();
                            } else {
                                CommonFunctions.toastShort(mActivity,message);
                            }
                        } else {
                            CommonFunctions.toastShort(mActivity,"Unable to save offer, please try again");
                        }
                    }catch (Exception e){
                        // Malformed JSON also ends up here and shows the generic failure toast.
                        e.printStackTrace();
                        CommonFunctions.toastShort(mActivity,"Unable to save offer, please try again");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On network failure the loading layout is hidden and a message is shown.
                    call.cancel();
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity,"Unable to save offer, please try again");
                }
            });
        } else{
            CommonFunctions.toastShort(mActivity,"No Internet Connection");
        }
    }
}
