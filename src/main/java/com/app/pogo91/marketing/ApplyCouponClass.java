/*
 * A checkout screen that pages through the store's active coupons, lets the user pick one from the
 * list or type a code, checks it with the server against the order total and, once accepted,
 * writes a discount row for the current invoice to the local billing database. getOfferListing
 * feeds the adapter one page at a time, and scrolling to the end asks for the next page.
 * couponAppliedAPI posts the entered code and, on a "200" reply, hands the returned data to
 * discountOnCoupon. checkValue and appliedCode remember the last accepted code, and the clear
 * button resets them and restores the full list from storeCouponBeanList2.
 */
package com.app.pogo91.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.common.DataResult;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.marketing.adapter.OfferListAdapter;
import com.app.pogo91.marketing.bean.StoreCouponBean;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.Discount;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.DatabaseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyCouponClass extends AppCompatActivity implements View.OnClickListener {


    private Activity mActivity;
    /**
     * storeCouponBeanList holds only the page parsed last and is replaced on each response, while
     * storeCouponBeanList2 is created once and grows by every loaded page.
     */
    private List<StoreCouponBean> storeCouponBeanList, storeCouponBeanList2 = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageButton closeButton, clearBtn;
    private LinearLayout loadingLayout, footerButton;
    private TextView noDataFound, txtMessage, applyCouponCode;
    private EditText edtCouponCode;
    private ProgressBar progressBar;
    private ApiInterface apiInterface;
    /**
     * pageNum is the page count reported as "num_pages" by the last listing response; countPages
     * is the page being requested and starts at 1, so the first call asks for page 1; the other
     * three are scroll-position snapshots used by the scroll listener.
     */
    private int pageNum = 0, countPages = 1, visibleItemCount, totalItemCount, pastVisiblesItems;
    private Button closeBtn, applyBtn;
    /**
     * Comes from the "total" extra and stays 0.0 when that extra is absent; it is sent as the
     * order total and compared with the coupon's minimum bill.
     */
    private double totalAmount = 0.0;
    private OfferListAdapter offerListAdapter;
    private BillingDatabaseHandler billingDatabaseHandler;
    private DatabaseHandler databaseHandler;
    private User user;
    /**
     * Title of the coupon picked from the list, stored as the discount title; it stays as last set
     * (initially "") when a code is typed by hand.
     */
    private String offerDetails = "";
    /**
     * True after the server accepted the code in the field; set false by the clear button, by a
     * rejected code, and by discountOnCoupon when the bill is below the coupon's minimum.
     */
    private boolean checkValue = false;
    private String customerId = "";
    /**
     * Set while a listing request is in flight so that further scroll events do not start another
     * page request.
     */
    private boolean isLoading = false;
    /**
     * Text of the field at the moment the server last accepted it; onClick compares the field
     * against it to tell a re-apply from a new code.
     */
    private String appliedCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_apply_coupon_discount);
        mActivity = this;
        // Used for the listing calls; couponAppliedAPI builds its own ApiInterface from APIClient
        // instead.
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The user's token is sent as "Token <token>" in both requests, so it must be loaded
        // before init starts the first listing call.
        user = SharedPref.getUser(mActivity);
        databaseHandler = new DatabaseHandler(mActivity);
        billingDatabaseHandler = new BillingDatabaseHandler(mActivity);
        // init looks up views, so it has to run after setContentView.
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            totalAmount = intent.getDoubleExtra("total", 0.0);
            try {
                customerId = intent.getStringExtra("customerId");
            } catch (Exception e) {
                e.printStackTrace();
                customerId = "";
            }
        }

        footerButton = findViewById(R.id.footer_Layout_ID);
        noDataFound = findViewById(R.id.noCategory_TextVIew_ID);
        loadingLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        progressBar = findViewById(R.id.progress_bar);

        // The shared action bar's save icon has no use on this screen and is hidden.
        findViewById(R.id.img_save).setVisibility(View.GONE);
        findViewById(R.id.img_backbtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText("Apply Coupon");

        edtCouponCode = findViewById(R.id.edt_coupon_code_view_ID);
        clearBtn = findViewById(R.id.close_button);
        clearBtn.setOnClickListener(this);

        closeBtn = findViewById(R.id.close_button_ID);
        closeBtn.setOnClickListener(this);

        applyBtn = findViewById(R.id.apply_text_View_ID);
        applyBtn.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_Layout_ID);

        applyCouponCode = findViewById(R.id.txt_apply_coupon_code_ID);
        applyCouponCode.setOnClickListener(this);

        txtMessage = findViewById(R.id.txt_message_View_ID);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // load the next page of coupons when scrolled to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger a page load.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    // Example: 10 items loaded, first visible position 4 and 6 children on screen
                    // gives 6 + 4 = 10 >= 10, so countPages goes from 1 to 2 and, with pageNum 3,
                    // page 2 is requested. Past the last page countPages keeps rising on each such
                    // scroll but no request is made.
                    if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        countPages += 1;
                        if (countPages <= pageNum) {
                            getOfferListing();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }
                    }
                }
            }
        });
        // Loads page 1 as soon as the views are ready.
        getOfferListing();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow and close button both leave without setting a result.
            case R.id.img_backbtn:
            case R.id.close_button_ID:
                finish();
                break;

            case R.id.apply_text_View_ID:
            case R.id.txt_apply_coupon_code_ID:
                // An empty field only shows an error; otherwise a new or changed code goes to the
                // server, and pressing apply again on the code already accepted returns result 401
                // and closes. Example: after "SAVE10" is accepted, pressing apply again without
                // editing ends the screen with 401.
                if (!edtCouponCode.getText().toString().isEmpty()) {
                    if (!checkValue || !edtCouponCode.getText().toString().equals(appliedCode)) {
                        CommonFunctions.hideKeyboard(mActivity, edtCouponCode);
                        couponAppliedAPI();
                    } else if (checkValue && !edtCouponCode.getText().toString().isEmpty()) {
                        // The discount itself was already written by discountOnCoupon when the
                        // server accepted the code; the caller only receives code 401 with an
                        // empty Intent.
                        setResult(401, new Intent());
                        finish();
                    }
                } else {
                    edtCouponCode.setError("Please input coupon code.");
                    edtCouponCode.requestFocus();
                }
                break;

            // Clearing resets the acceptance state so the next apply calls the server again, hides
            // the message and footer, and gives the adapter back every loaded coupon.
            case R.id.close_button:
                checkValue = false;
                edtCouponCode.setText("");
                txtMessage.setVisibility(View.INVISIBLE);
                applyCouponCode.setVisibility(View.VISIBLE);
                clearBtn.setVisibility(View.GONE);
                footerButton.setVisibility(View.GONE);
                if (offerListAdapter != null) {
                    offerListAdapter.refreshAdapter(storeCouponBeanList2);
                }
                break;
        }
    }

    private void getOfferListing() {
        // Offline, no request is sent and the whole available-coupons section is hidden.
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            loadingLayout.setVisibility(View.VISIBLE);
            isLoading = true;
            // Requests page countPages; the reply's "num_pages" then bounds later scroll-triggered
            // requests.
            apiInterface.getAllActiveCoupon("Token " + user.getToken(), "1", countPages).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    isLoading = false;
                    try {
                        CommonFunctions.isLogPrintValue("Coupon code: ", "");
                        if (response.body() != null) {
                            String strData = response.body().string();
                            JSONObject obj = new JSONObject(strData);
                            if (CommonFunctions.isTagExists(obj, "code").equals("200")) {
                                // pageNum is refreshed from every page, so the scroll listener
                                // always uses the latest count.
                                pageNum = obj.getInt("num_pages");
                                JSONArray couponArray = obj.getJSONArray("store_coupon");
                                storeCouponBeanList = new ArrayList<>();
                                if (couponArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<StoreCouponBean>>() {
                                    }.getType();
                                    storeCouponBeanList = gson.fromJson(couponArray.toString(), listType);
                                    // A second, separate parse of every page so the clear button can
                                    // restore the whole list after the first one is filtered.
                                    storeCouponBeanList2.addAll(gson.fromJson(couponArray.toString(), listType));
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    // The first non-empty page creates the adapter and its pick
                                    // callback; later pages are appended through addList.
                                    if (offerListAdapter == null) {
                                        offerListAdapter = new OfferListAdapter(mActivity, storeCouponBeanList, new DataResult() {
                                            @Override
                                            public void onResponse(String value, int position, boolean status) {
                                                // An unchecked coupon is dropped as the clear button does.
                                                if (!status) {
                                                    onClick(clearBtn);
                                                } else if (value != null && !value.isEmpty()) {
                                                    edtCouponCode.setText(value);
                                                    edtCouponCode.setSelection(edtCouponCode.getText().toString().length());
                                                    txtMessage.setVisibility(View.INVISIBLE);
                                                    clearBtn.setVisibility(View.GONE);
                                                    // position is read from storeCouponBeanList2, which
                                                    // holds every loaded page in the adapter's order.
                                                    offerDetails = storeCouponBeanList2.get(position).getTitle();
                                                    couponAppliedAPI();
                                                }
                                                CommonFunctions.hideKeyboard(mActivity, edtCouponCode);
                                            }
                                        });
                                        recyclerView.setAdapter(offerListAdapter);
                                    } else {
                                        offerListAdapter.addList(storeCouponBeanList);
                                    }
                                } else {
                                    // An empty coupon array hides the list and shows the no-data
                                    // text.
                                    recyclerView.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any code other than "200" is handled like an empty list.
                                recyclerView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                            loadingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        call.cancel();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Clearing isLoading lets a later scroll start another page request.
                    isLoading = false;
                    call.cancel();
                }
            });
        } else {
            findViewById(R.id.available_coupons_ID).setVisibility(View.GONE);
        }
    }


    private void couponAppliedAPI() {
        // Without a network only a toast is shown and no state changes.
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> param = new HashMap<>();
            param.put("coupon_code", edtCouponCode.getText().toString());
            param.put("customer_id", customerId);
            // The order total is formatted by CommonFunctions.roundTwoDemimalORInt before sending.
            param.put("order_total", CommonFunctions.roundTwoDemimalORInt(totalAmount));
            CommonFunctions.isLogPrintValue("Param", param + "");
            APIClient.getClient().create(ApiInterface.class).couponApplyDetails("Token " + user.getToken(), param).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    // strData stays "" when the body is null or cannot be read, and then the reply
                    // is ignored.
                    String strData = "";
                    try {
                        if (response.body() != null) {
                            strData = response.body().string();
                            CommonFunctions.isLogPrintValue("offer_Response", strData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!strData.equals("")) {
                            JSONObject obj = new JSONObject(strData);
                            String codeResult = CommonFunctions.isTagExists(obj, "code");
                            String messageResult = CommonFunctions.isTagExists(obj, "message");

                            // Any parsed reply shows the server's message in place of the apply
                            // link and shows the clear button, for success and failure alike.
                            applyCouponCode.setVisibility(View.GONE);
                            txtMessage.setVisibility(View.VISIBLE);
                            txtMessage.setText(messageResult);
                            clearBtn.setVisibility(View.VISIBLE);
                            // Success records the accepted code, turns the message green, filters
                            // the list to that code, stores the discount and shows the footer; any
                            // other code turns it red and hides the footer.
                            if (codeResult.equals("200")) {
                                checkValue = true;
                                appliedCode = edtCouponCode.getText().toString();
                                JSONObject object = obj.getJSONObject("data");
                                txtMessage.setTextColor(getResources().getColor(R.color.green_color_invoice));
                                // offerListAdapter is null if the list never loaded; filtering is
                                // then skipped.
                                if (offerListAdapter != null) {
                                    offerListAdapter.searchCoupon(edtCouponCode.getText().toString());
                                }
                                edtCouponCode.setError(null);
                                // Runs before the footer is shown and may replace the message with
                                // a minimum-bill notice and set checkValue back to false.
                                discountOnCoupon(messageResult, object);
                                footerButton.setVisibility(View.VISIBLE);
                            } else {
                                checkValue = false;
                                txtMessage.setTextColor(getResources().getColor(R.color.red_color_online));
                                footerButton.setVisibility(View.GONE);
                            }
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        txtMessage.setTextColor(getResources().getColor(R.color.red_color_online));
                        progressBar.setVisibility(View.GONE);
                        footerButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    call.cancel();
                    progressBar.setVisibility(View.GONE);
                    footerButton.setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Turns the server's coupon data into a Discount row for ConfigConstants.invoice_id, or shows
     * a minimum-bill message when the order total is too low. A missing "minimum_bill_amount" or
     * "discount_amount" makes getDouble throw, and the catch then skips everything, so nothing is
     * stored.
     */
    public void discountOnCoupon(String messageResult, JSONObject object) {
        try {
            double min_bill_amount = object.getDouble("minimum_bill_amount");
            double discount_amount = object.getDouble("discount_amount");
            String discountType = CommonFunctions.isTagExists(object, "discount_type");
            String maxDiscount = CommonFunctions.isTagExists(object, "maximum_discount");

            // The shared ConfigConstants.checkValue is set from "discount_on" ("0" gives 1,
            // anything else 2) before the minimum check, so it changes even when the coupon is
            // then rejected.
            if (CommonFunctions.isTagExists(object, "discount_on").equals("0")) {
                ConfigConstants.checkValue = 1;
            } else {
                ConfigConstants.checkValue = 2;
            }

            // Example: total 450 with minimum 500 stores nothing and shows "Coupon is invalid
            // Total bill amount at least " followed by the str_rs text and the rounded 500.
            if (totalAmount >= min_bill_amount) {
                // discount type "0" is a percentage, "1" a fixed amount
                if (discountType.equals("0")) {
                    Discount discount = new Discount();
                    // For the current invoice the old discount row is deleted, then its payment
                    // rows, and only then is the new discount added, so the invoice keeps one
                    // discount and loses any recorded payments.
                    billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
                    discount.setDiscountPrice("0.0");
                    discount.setDiscountPer(CommonFunctions.roundTwoDemimalORInt(discount_amount));
                    discount.setInvoiceId(ConfigConstants.invoice_id);
                    discount.setMaximum_discount(maxDiscount);
                    discount.setCoupon_code(edtCouponCode.getText().toString());
                    discount.setTitle(offerDetails);
                    billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                    billingDatabaseHandler.addDiscount(discount);
                } else if (discountType.equals("1")) {
                    Discount discount = new Discount();
                    billingDatabaseHandler.deleteDiscount(ConfigConstants.invoice_id);
                    discount.setDiscountPrice(CommonFunctions.roundTwoDemimalORInt(discount_amount));
                    discount.setDiscountPer("0.0");
                    discount.setMaximum_discount(maxDiscount);
                    discount.setCoupon_code(edtCouponCode.getText().toString());
                    discount.setTitle(offerDetails);
                    discount.setInvoiceId(ConfigConstants.invoice_id);
                    billingDatabaseHandler.deleteInvoicePayment(ConfigConstants.invoice_id);
                    billingDatabaseHandler.addDiscount(discount);
                }
            } else {
                String minimumBillAmount = "Total bill amount at least " + mActivity.getString(R.string.str_rs) + CommonFunctions.roundTwoDemimalORInt(min_bill_amount);
                checkValue = false;
                txtMessage.setTextColor(getResources().getColor(R.color.red_color_online));
                txtMessage.setText("Coupon is invalid " + minimumBillAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
