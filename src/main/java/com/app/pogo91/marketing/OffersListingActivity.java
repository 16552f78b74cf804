/*
 * Lists the store's coupons a page at a time from the server and lets the user delete, toggle, or
 * share each one. onResume resets paging and calls getOfferListing, which builds the adapter on
 * the first page and appends later pages as the scroll listener reaches the end of the list.
 * loadingLayout's visibility doubles as the "request in flight" flag that keeps the scroll
 * listener from firing overlapping page loads. Row actions reach this activity through
 * offerDataClick and the adapter's delete callback. A successful delete calls onResume again so
 * the whole list is fetched anew from page 1.
 */
package com.app.pogo91.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.interfaces.ItemClickListener;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.marketing.adapter.OfferListAdapter;
import com.app.pogo91.marketing.bean.StoreCouponBean;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersListingActivity extends AppCompatActivity implements ItemClickListener {

    /**
     * Context handed to dialogs, the adapter, toasts and CommonFunctions helpers; always this
     * activity.
     */
    private Activity mActivity;
    private ApiInterface apiInterface;
    private Button createOffersBtnID;
    private OfferListAdapter offerListAdapter;
    private User user;
    private RecyclerView recyclerView;
    private List<StoreCouponBean> storeCouponBeanList;
    /**
     * pageNum holds the server's num_pages from the latest response, and countPages is the page
     * number last requested. The other three are layout-manager snapshots refreshed on each
     * downward scroll.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount, pageNum = 0, countPages = 1;
    /**
     * Passed to OfferListAdapter so row taps come back to offerDataClick.
     */
    ItemClickListener itemClicklistener;
    private LinearLayout loadingLayout;
    private TextView noDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_offers);
        mActivity = OffersListingActivity.this;
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(mActivity);
        initViews();
    }

    private void initViews() {
        itemClicklistener = this;
        loadingLayout = findViewById(R.id.loadingInView_LinearLayout_ID);
        noDataFound = findViewById(R.id.noCategory_TextVIew_ID);
        findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvActionBarTitleText)).setText("Coupons");
        recyclerView = findViewById(R.id.offers_RecyclerView_ID);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger loading the next page.
                if (dy > 0) {
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    }
                    // The last item is on screen when first-visible position plus visible count
                    // reaches the total, e.g. 7 + 3 >= 10. The visibility check skips this while a
                    // page request is still pending.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && loadingLayout.getVisibility() != View.VISIBLE) {
                        // countPages rises on every end-of-list scroll, but a request is only sent
                        // while it stays within pageNum. With pageNum 3: 2 and 3 load, then 4 is
                        // past the last page and nothing is fetched.
                        countPages++;
                        if (countPages <= pageNum) {
                            getOfferListing();
                            CommonFunctions.isLogPrintValue("...", "Last Item Wow !" + countPages);
                        }
                    }
                }
            }
        });
        createOffersBtnID =findViewById(R.id.button_id);
        createOffersBtnID.setText("Create Offer");
        createOffersBtnID.setOnClickListener(view -> startActivity(new Intent(mActivity, CreateOfferActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null adapter makes the next successful response create a fresh adapter and set it, so
        // old rows are replaced instead of appended.
        offerListAdapter = null;
        // The list is rebuilt from scratch, so paging starts again at the first page
        countPages = 1;
        getOfferListing();
    }

    private void getOfferListing() {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            loadingLayout.setVisibility(View.VISIBLE);
            // countPages is sent as the page to fetch. The auth header is the user's token
            // prefixed with "Token ".
            apiInterface.getOfferListing("Token " + user.getToken(), countPages).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        CommonFunctions.isLogPrintValue("Coupon code: ", "");
                        if (response.body() != null) {
                            String responce = response.body().string();
                            JSONObject jsonObject = new JSONObject(responce);
                            // Only a body whose "code" reads "200" fills the list; any other code
                            // shows the no-data text.
                            if (CommonFunctions.isTagExists(jsonObject,"code").equals("200")){
                                // Refreshed on every page so the scroll listener's bound follows
                                // the server's current page count.
                                pageNum = jsonObject.getInt("num_pages");
                                JSONArray couponArray = jsonObject.getJSONArray("store_coupon");
                                storeCouponBeanList = new ArrayList<>();
                                // An empty coupon array hides the list and shows the no-data text.
                                if (couponArray.length() > 0) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<StoreCouponBean>>() {
                                    }.getType();
                                    storeCouponBeanList = gson.fromJson(couponArray.toString(), listType);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    // The first page after onResume creates the adapter with the
                                    // delete callback. Later pages go through addList and add to
                                    // the rows already shown.
                                    if (offerListAdapter == null) {
                                        offerListAdapter = new OfferListAdapter(mActivity, storeCouponBeanList,
                                                itemClicklistener, single -> {
                                                    if (single != null) {
                                                        CommonFunctions.showDialogMethod(mActivity, mActivity.getString(R.string.areyouSure),
                                                                "Do you want to delete this offer ?",
                                                                mActivity.getString(R.string.str_delete), R.drawable.ic_warning_red,
                                                                result -> {
                                                                    if (result.equalsIgnoreCase("TRUE")) {
                                                                        deleteCoupon(single);
                                                                    }
                                                                });
                                                        CommonFunctions.isLogPrintValue("delete", single);
                                                    }
                                                });
                                        recyclerView.setAdapter(offerListAdapter);
                                    } else {
                                        offerListAdapter.addList(storeCouponBeanList);
                                    }
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }

                            // Hiding the loading view here re-enables end-of-list paging in the
                            // scroll listener.
                            loadingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        call.cancel();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loadingLayout.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to load coupons");
                }
            });

        }
    }

    /**
     * Deletes one coupon by the value the adapter supplied. On a "200" code it calls onResume,
     * which reloads from page 1 and hides the loading view when that load finishes. On any other
     * code the loading view is hidden here and the server's message is toasted.
     */
    private void deleteCoupon(String single) {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            loadingLayout.setVisibility(View.VISIBLE);
            apiInterface.deleteCoupon("Token " + user.getToken(), single).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        CommonFunctions.isLogPrintValue("Coupon code: ", "");
                        if (response.body() != null) {
                            String responce = response.body().string();
                            JSONObject jsonObject = new JSONObject(responce);
                            if (CommonFunctions.isTagExists(jsonObject,"code").equals("200")){
                                onResume();
                                CommonFunctions.toastShort(mActivity,CommonFunctions.isTagExists(jsonObject,"message"));
                            } else {
                                loadingLayout.setVisibility(View.GONE);
                                CommonFunctions.toastShort(mActivity,CommonFunctions.isTagExists(jsonObject,"message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Dispatches row actions by pos: -1 opens the SMS bottom sheet, -2 shares via WhatsApp, -3
     * shares through the system chooser. Any other pos toggles the offer's on/off status. A null
     * coupon value does nothing.
     */
    @Override
    public void offerDataClick(int pos,String single, boolean isOfferOnOff) {
        if (single!=null){
            if (pos==-1){
                new SMSBottomSheetDialog(mActivity, single).show(getSupportFragmentManager(), "SMS_Dialog_Fragment");
            }else if (pos==-2){
                shareCouponMessage(single,pos);

            }else if (pos==-3){
                shareCouponMessage(single,pos);
            }else {
                offerStateOnOff(single,isOfferOnOff);
            }
        }
    }

    /**
     * Sends the new on/off state for a coupon without showing the loading view. Both success and
     * error responses toast the server's "message".
     */
    public void offerStateOnOff(String couponCode, boolean isOfferOnOff) {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            // The boolean is sent as "1" for on and "0" for off.
            apiInterface.offerStatusUpdate("Token " + user.getToken(), couponCode,isOfferOnOff ? "1":"0").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        CommonFunctions.isLogPrintValue("Coupon code: ", "");
                        if (response.body() != null) {
                            String responce = response.body().string();
                            JSONObject jsonObject = new JSONObject(responce);
                            if (CommonFunctions.isTagExists(jsonObject,"code").equals("200")){
                                CommonFunctions.toastShort(mActivity,CommonFunctions.isTagExists(jsonObject,"message"));
                            }else {
                                CommonFunctions.toastShort(mActivity,CommonFunctions.isTagExists(jsonObject,"message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);

                }
            });

        }
    }

    /**
     * Fetches the coupon's template message and hands it to another app. pos picks the target: -2
     * for WhatsApp, -3 for the system share chooser. Nothing is shared unless the response code is
     * "200".
     */
    private void shareCouponMessage(String single, int pos) {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            apiInterface.getTempeleteMsg("Token " + user.getToken(), single).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        CommonFunctions.isLogPrintValue("Coupon code: ", "");
                        if (response.body() != null) {
                            String responce = response.body().string();
                            JSONObject jsonObject = new JSONObject(responce);
                            if (CommonFunctions.isTagExists(jsonObject,"code").equals("200")){
                                String msg = null;
                                try {
                                    // The template's "<CustomerFirstName>" placeholder is filled
                                    // with the generic word "Customer", since no recipient is
                                    // known here.
                                    msg = CommonFunctions.isTagExists(jsonObject, "message").replace("<CustomerFirstName>", "Customer");
                                    if (pos==-2){
                                        // The phone parameter is left empty, so the user chooses
                                        // the chat. The message goes URL-encoded in the text query
                                        // parameter.
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://api.whatsapp.com/send?phone="
                                                        + "" + "&text=" + URLEncoder.encode(msg,"UTF-8").replaceAll(" ", "%20")));
                                        intent.putExtra(Intent.EXTRA_TEXT, msg);
                                        startActivity(intent);
                                    }else if (pos==-3){
                                        // A plain-text ACTION_SEND wrapped in a chooser lets the
                                        // user pick any app that accepts shared text.
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_EMAIL, "email");
                                        intent.putExtra(Intent.EXTRA_TEXT, msg);
                                        intent.setType("text/plain");
                                        startActivity(Intent.createChooser(intent, "Sharing..."));
                                    }
                                } catch (Exception e) {
                                    try {
                                        Toast.makeText(mActivity,"Unsupported",Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    loadingLayout.setVisibility(View.GONE);
                }
            });

        }
    }
}
