/*
 * Runs a rewards screen with two modes chosen by isRedeemList: a two-column grid of ways to earn
 * points, with the current point balance, and a list of brands that points can be redeemed for.
 * Every mode change goes through headerMethod, which shows the loaders and calls APIs;
 * redeemOptionsDataAPI then loads data and hands control to setupView, which rebuilds the
 * RecyclerView for the current mode. After a successful grid load, getrewardDetailsAPI fetches the
 * referral link and UPI ID; if no link is stored, creatingReferralCode builds one and saves it to
 * the server. A redeem asks for confirmation, posts the brand id and shows a thanks overlay whose
 * Done button clears the cached grid and returns to earn mode so everything reloads.
 */
package com.app.fragment.refer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.common.DataResponse;
import com.app.common.DataResponseObj;
import com.app.fragment.store_settings.UPIPaymentActivity;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both modes share one root view, one adapter field and one RecyclerView, so any code that flips
 * isRedeemList must call headerMethod afterwards or the header and list will not match the mode.
 */
public class EarnRewardFragment extends Fragment {
    private View view;
    Context context = null;
    ArrayList<CatalogData> catalogDataArrayList;
    ArrayList<RedeemData> redeemDataArrayList;
    RecyclerView catalog_RecyclerView;
    LinearLayout loadingInView_LinearLayout;
    TextView activePoints_TextView;
    ApiInterface apiInterface;
    CatalogAdapter mAdapter;
    String rs;
    /**
     * False means the earn grid and true means the redeem list; it is set by the redeem button,
     * the back button and the thanks screen's Done button.
     */
    boolean isRedeemList = false;
    /**
     * The balance is kept as text and starts at "0", so a redeem tap before the grid has loaded
     * compares the price against zero.
     */
    String referralLink = "", rewardsBalance = "0";
    // The UPI ID the referral rewards are paid to, as the server has it
    String referUpi = "";
    /**
     * The bottom sheet currently on screen, kept so a new sheet can cancel the previous one and
     * the close icon can reach it.
     */
    BottomSheetDialog dialog = null;
    /**
     * Filled from the "OpenScreen" argument; the value "History" sends the user straight to the
     * history screen.
     */
    String screenRef = "";
    String tc_pageTitle = "";
    /**
     * An empty tc_text means the terms have not been fetched yet, so the first menu tap loads them
     * and later taps reuse them.
     */
    String tc_text = "";
    private User user;

    public static EarnRewardFragment newInstance() {
        return new EarnRewardFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_earn_reward, container, false);
        rs = getString(R.string.str_rs);
        user = SharedPref.getUser(getActivity());
        try {
            if (getArguments() != null) {
                screenRef = getArguments().getString("OpenScreen");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The context is set in onAttach; if it is null, nothing loads and the bare layout is
        // returned.
        if (context != null) {
            catalogDataArrayList = new ArrayList<>();
            redeemDataArrayList = new ArrayList<>();
            setTitle();
            headerMethod();

            // headerMethod has already started the grid request by now; the history screen then
            // replaces this fragment, and screenRef is cleared so the jump is not repeated.
            if (screenRef.equalsIgnoreCase("History")) {
                screenRef = "";
                callHistoryScreen();
            }
        }
        return view;
    }

    /**
     * The callback also runs on failure and when the cached grid is reused, so both loaders always
     * hide and the list is always rebuilt.
     */
    private void APIs() {
        redeemOptionsDataAPI(new DataResponse() {
            @Override
            public void onResponse(String str) {
                view.findViewById(R.id.points_loader_ID).setVisibility(View.GONE);
                loadingInView_LinearLayout.setVisibility(View.GONE);
                setupView();
            }
        });
    }

    /**
     * Parses "product_catalog" into redeemDataArrayList; if the key is missing, the list stays as
     * the caller left it, which is cleared and empty.
     */
    private void redeemDataMethod(JSONObject jsonObject) {
        try {
            JSONArray cateArray = jsonObject.getJSONArray("product_catalog");
            CommonFunctions.isLogPrintValue("RedeemRewardsJSON", cateArray.toString());
            final Gson gson = new Gson();
            Type type = new TypeToken<List<RedeemData>>() {
            }.getType();
            redeemDataArrayList = gson.fromJson(cateArray.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void redeemOptionsDataAPI(DataResponse dataResponse) {
        if (!CommonFunctions.isInternetAvailable(getActivity()) && getActivity() == null) {
            loadingInView_LinearLayout.setVisibility(View.GONE);
            return;
        }

        Call<ResponseBody> callBack = null;
        // Redeem mode always requests the brand list, with no caching.
        if (isRedeemList) {
            callBack = apiInterface.getRedeemBrandsAPI("Token " + user.getToken());
        } else {
            // Earn mode reuses a grid that is already loaded and skips the request, so the balance
            // and referral details refresh only after the list has been cleared, as the Done
            // button does.
            if (catalogDataArrayList != null && catalogDataArrayList.size() > 0) {
                dataResponse.onResponse("");
                return;
            }

            callBack = apiInterface.getRewardGridAPI("Token " + SharedPref.getUser(getActivity()).getToken());
        }
        callBack.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingInView_LinearLayout.setVisibility(View.GONE);
                try {
                    // Cleared on every response in both modes, so a failed redeem-list load shows
                    // an empty list rather than old items.
                    redeemDataArrayList.clear();
                    if (response.code() == 200) {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        // A non-200 HTTP status or body code leaves the earn grid as it was and
                        // still reaches the callback below.
                        if (jsonObject.getInt("code") == 200) {
                            if (isRedeemList) {
                                redeemDataMethod(jsonObject);
                            } else {
                                JSONArray cateArray = jsonObject.getJSONArray("reward");
                                CommonFunctions.isLogPrintValue("RewardsJSON", cateArray.toString());
                                final Gson gson = new Gson();
                                Type type = new TypeToken<List<CatalogData>>() {
                                }.getType();
                                catalogDataArrayList = gson.fromJson(cateArray.toString(), type);

                                // The balance is read in its own try so a missing "pogo_points"
                                // object does not discard the grid that was just parsed.
                                try {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("pogo_points");
                                    rewardsBalance = CommonFunctions.checkisEmptyIntValue(jsonObject1.getString("pogo_points"));
                                    activePoints_TextView.setText(rewardsBalance);
                                } catch (Exception e) {
                                    CommonFunctions.printStackTrace(e);
                                }
                                // Referral details are fetched only after a successful grid load,
                                // never in redeem mode.
                                getrewardDetailsAPI();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even when parsing throws, which keeps the loaders from staying on
                // screen.
                dataResponse.onResponse("");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingInView_LinearLayout.setVisibility(View.GONE);
                dataResponse.onResponse("");
            }
        });
    }

    private void setupView() {
        TextView pointInfo_TextView_ID = view.findViewById(R.id.pointInfo_TextView_ID);

        try {
            // The format puts a literal 1 after the currency string; if that string were "₹", the
            // text would read "1 Point = ₹1", matching the one point per rupee used in the redeem
            // messages.
            pointInfo_TextView_ID.setText(String.format("1 Point = %s1", context.getString(R.string.str_rs)));
        } catch (Exception e) {
            CommonFunctions.printStackTrace(e);
        }

        setRecyclerView();

        LinearLayout redeemPoints_RelativeLayout_ID = (LinearLayout) view.findViewById(R.id.redeemPoints_RelativeLayout_ID);
        // Switches to redeem mode and reloads through headerMethod, which fetches the brand list.
        redeemPoints_RelativeLayout_ID.setOnClickListener(v -> {
            isRedeemList = true;
            headerMethod();
        });

        if (isRedeemList) {
            redeemPoints_RelativeLayout_ID.setVisibility(View.GONE);
        } else {
            redeemPoints_RelativeLayout_ID.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is built on every call; the click listener passes the tapped position as an
     * object, which is turned into an int index.
     */
    private void setRecyclerView() {
        catalog_RecyclerView = view.findViewById(R.id.catelog_RecyclerView_ID);
        if (isRedeemList) {
            mAdapter = new CatalogAdapter(redeemDataArrayList, v -> {
                final RedeemData data = redeemDataArrayList.get(Integer.parseInt("" + v));
                // Example: a balance of "150" against a price of 100 opens the confirm dialog,
                // while a price of 200 shows the not-enough-points message.
                if (Integer.parseInt(CommonFunctions.checkisEmptyIntValue(rewardsBalance)) >= data.getSelling_price()) {
                    final int amount = data.getSelling_price();
                    final int id = data.getId();
                    String message = String.format(getString(R.string.str_warningtoRedeemReward), "" + amount, data.getCatalog_product_name(), getString(R.string.str_rs) + amount);
                    CommonFunctions.showDialogMethod(getActivity(), getString(R.string.areyouSure), message,
                            getString(R.string.str_yes), getString(R.string.str_cancel), R.drawable.ic_refer_n_earn__home_icon, false,
                            resValue -> {
                                // The dialog reports the yes button as the string "TRUE"; anything
                                // else does nothing.
                                if (resValue.equals("TRUE")) {
                                    redeemRefralMethod("" + id, "" + amount, data.getCatalog_product_name());
                                }
                            }
                    );
                } else {
                    CommonFunctions.getDialog(getActivity(), "", "You don't have enough points.");
                }
            });

            catalog_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            mAdapter = new CatalogAdapter(context, catalogDataArrayList, v -> {
                final CatalogData data = catalogDataArrayList.get(Integer.parseInt("" + v));
                // Any item whose name contains "refer" in any case, such as "Refer a Friend",
                // opens a sheet that can show the share card.
                Pattern pattern = Pattern.compile("refer", Pattern.CASE_INSENSITIVE);
                final boolean IstagIsrefer = pattern.matcher(data.getName()).find();
                showBottomSheet(data.getName(), data.getDescription(), IstagIsrefer);
            });

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            catalog_RecyclerView.setLayoutManager(gridLayoutManager);
        }

        // Item animations are turned off because the adapter is replaced on every rebuild.
        catalog_RecyclerView.setItemAnimator(null);
        catalog_RecyclerView.setAdapter(mAdapter);
    }

    private void redeemRefralMethod(final String redeem_id, final String amountStr, final String catlogName) {
        if (!CommonFunctions.isInternetAvailable(getActivity()) && getActivity() == null) {
            return;
        }

        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        // Only the brand id is sent; the amount and product name are used only to build the
        // success message.
        apiInterface.redeemRewardsAPI("Token " + SharedPref.getUser(getActivity()).getToken(), redeem_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingInView_LinearLayout.setVisibility(View.GONE);
                try {
                    final String res = response.body().string();
                    JSONObject jsonObject = new JSONObject(res);

                    if (jsonObject.getInt("code") == 200) {
                        // The amount appears twice because one point is worth one rupee: 100
                        // points reads as "100 points, worth Rs.100".
                        thanksScreen(true, amountStr + " points, worth Rs." + amountStr + " redeem successfully for " + catlogName
                                + "\nThe voucher will be sent to you on the registered mobile number.");
                    } else {
                        // Any non-200 body code shows the server's own message text.
                        CommonFunctions.getDialog(getActivity(), "Oops!", CommonFunctions.checkString(jsonObject.getString("message")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadingInView_LinearLayout.setVisibility(View.GONE);
                CommonFunctions.getDialog(getActivity(), "", CommonFunctions.checkString(t.getMessage()));
                call.cancel();
            }
        });
    }

    /**
     * Shows or hides the full-screen success overlay over the list and sets its title and body
     * text.
     */
    private void thanksScreen(final boolean isVisible, final String str) {
        final RelativeLayout payment_screen = view.findViewById(R.id.payment_screen);
        TextView thanks_TextView = view.findViewById(R.id.title_thanks_TextView_ID);
        TextView plan_text_description = view.findViewById(R.id.plan_text_description);

        thanks_TextView.setText(getString(R.string.str_successfull));
        plan_text_description.setText(str);

        if (isVisible) {
            payment_screen.setVisibility(View.VISIBLE);
        } else {
            payment_screen.setVisibility(View.GONE);
        }

        view.findViewById(R.id.done_button_ID).setOnClickListener(v -> {
            payment_screen.setVisibility(View.GONE);
            // Emptying the grid cache makes redeemOptionsDataAPI fetch the grid, the new balance
            // and the referral details again.
            catalogDataArrayList.clear();

            isRedeemList = false;
            headerMethod();
        }
        );
    }

    void showBottomSheet(final String heading, String msgTxt, boolean isShareRefer) {
        // This local view holds the sheet layout and hides the fragment's root view field inside
        // this method.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_text_layout, null);
        // Only one sheet is shown at a time; an open one is cancelled before the new one is built.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }

        ((TextView) view.findViewById(R.id.tv_bottom_sheet_heading)).setText(heading);

        TextView description_TextView_ID = view.findViewById(R.id.description_TextView_ID);
        description_TextView_ID.setText(msgTxt);

        LinearLayout shareDeepLink_CardView_ID = view.findViewById(R.id.shareDeepLink_CardView_ID);
        // The share card starts hidden and appears only for referral items when a referral link
        // has already been loaded or built.
        shareDeepLink_CardView_ID.setVisibility(View.GONE);
        if (isShareRefer) {
            if (!CommonFunctions.checkString(referralLink).isEmpty()) {
                shareDeepLink_CardView_ID.setVisibility(View.VISIBLE);
            } else {
                shareDeepLink_CardView_ID.setVisibility(View.GONE);
            }
        }

        ((TextView) view.findViewById(R.id.referalLink_TextView_ID)).setText(referralLink);

        // Besides opening the share chooser, a tap logs a "Rewards_Share" event with the store id
        // and platform.
        shareDeepLink_CardView_ID.setOnClickListener(v -> {
            try {
                shareRaferalCode();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("store_id", SharedPref.getUser(context).getStore_id());
                jsonObject.put("Platform", "Android");

                CommonFunctions.mixPanelEventTrack(context, jsonObject, "Rewards_Share");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The dialog field is assigned below, before the sheet is shown, so this listener can use
        // it.
        view.findViewById(R.id.cancelDialog_ImageView_ID).setOnClickListener(view1 -> dialog.cancel());

        dialog = new BottomSheetDialog(getActivity());

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void getrewardDetailsAPI() {
        if (!CommonFunctions.isInternetAvailable(getActivity()) && getActivity() == null) {
            return;
        }

        // Called only after the earn grid loads; its results feed the share card, the share text
        // and menu option 3.
        apiInterface.getreferAPI("Token " + SharedPref.getUser(getActivity()).getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null && response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getInt("code") == 200) {
                            // Kept for the "Get Reward UPI" menu item, which passes it on to the
                            // UPI screen.
                            referUpi = CommonFunctions.isTagExists(jsonObject, "refer_upi");
                            referralLink = CommonFunctions.checkString(CommonFunctions.isTagExists(jsonObject, "refer_link"));
                            creatingReferralCode();
                        } else {
                            // A non-200 code still leads to creatingReferralCode, which builds a
                            // link because none was stored.
                            creatingReferralCode();
                        }
                    } else {
                        // A missing body only shows a toast, and no referral link is built.
                        Toast.makeText(getActivity(), getString(R.string.str_somethingwentwront), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    CommonFunctions.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    private void creatingReferralCode() {
        // An empty link is built as a dynamic link whose parameter is "refer_code=" plus the store
        // phone number from the local settings database.
        if (referralLink.isEmpty()) {
            final String customlinkusername = "refer_code=" + new StoreSettingDatabaseHandler(getActivity()).getStoreSetting().getPhone_number();
            CommonFunctions.createDynamicLinkMethod(getActivity(), customlinkusername, link -> {
                referralLink = link;
                if (!referralLink.isEmpty()) {
                    // The new link is saved to the server so later loads receive it and skip this
                    // step.
                    saveReferLinkAPI();
                } else {
                    // If link building returns an empty string, the user can retry, which calls
                    // this method again.
                    CommonFunctions.showDialogMethod(getActivity(), "",
                            getString(R.string.str_Yourreferrallinkisempty), getString(R.string.str_BuildAgain),
                            R.drawable.ic_premium_home_menu, resValue -> {
                                if (resValue.equalsIgnoreCase("TRUE")) {
                                    creatingReferralCode();
                                }
                            });
                }
            });
        } else {
            try {
                // A link from the server is URL-decoded before it is shown or shared; a link built
                // just now is used as it is.
                referralLink = URLDecoder.decode(referralLink, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveReferLinkAPI() {
        Call<ResponseBody> respStorecall = null;
        Map<String, RequestBody> reqMap = new HashMap<>();
        RequestBody _refer_code = RequestBody.create(MediaType.parse("text/plain"), CommonFunctions.checkString(referralLink));

        reqMap.put("refer_code", _refer_code);
        // The save runs only while the fragment is attached, and both its response and failure are
        // ignored.
        if (getActivity() != null) {
            respStorecall = apiInterface.saveReferCodeAPI("Token " + SharedPref.getUser(getActivity()).getToken(), CommonFunctions.checkString(referralLink));
        }

        if (respStorecall != null) {
            respStorecall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Rebinds the loader, back button, header and balance view each time the mode changes, then
     * starts loading for the current mode.
     */
    private void headerMethod() {
        loadingInView_LinearLayout = view.findViewById(R.id.loadingInView_LinearLayout_ID);
        loadingInView_LinearLayout.setVisibility(View.VISIBLE);
        view.findViewById(R.id.points_loader_ID).setVisibility(View.VISIBLE);

        // In earn mode, back hands navigation to HomeActivity; in redeem mode, back returns to the
        // earn grid and reloads it.
        view.findViewById(R.id.img_back).setOnClickListener(v -> {
            CommonFunctions.hideKeyboard(getActivity(), view);

            if (!isRedeemList) {
                ((HomeActivity) getActivity()).changeFrameCallback(12, 1);
            } else {
                isRedeemList = false;
                headerMethod();
            }
        });

        setTitle();

        activePoints_TextView = view.findViewById(R.id.activePoints_TextView_ID);
        APIs();
    }

    /**
     * The menu icon appears only in earn mode, so the terms, history and UPI options cannot be
     * reached from the redeem list.
     */
    private void setTitle() {
        ImageView img_drop_down = view.findViewById(R.id.img_drop_down);
        img_drop_down.setVisibility(View.VISIBLE);
        img_drop_down.setImageResource(R.drawable.ic_more);
        img_drop_down.setOnClickListener(v -> popupMenus(img_drop_down));

        TextView txt_header = view.findViewById(R.id.txt_header);
        if (isRedeemList) {
            img_drop_down.setVisibility(View.GONE);
            txt_header.setText(getString(R.string.str_redeemPoints));
        } else {
            img_drop_down.setVisibility(View.VISIBLE);
            txt_header.setText(getString(R.string.str_EarnRewards));
        }
    }

    private void popupMenus(ImageView img_drop_down) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.PopupMenuOverlapAnchor);
        final PopupMenu popup = new PopupMenu(ctw, img_drop_down);
        // The item ids 1, 2 and 3 given here are the cases handled in the switch below.
        popup.getMenu().add(1, 1, 1, getString(R.string.terms_and_conditions));
        popup.getMenu().add(1, 2, 2, getString(R.string.str_History));
        popup.getMenu().add(1, 3, 3, getString(R.string.str_GetRewardUPI));
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    // The terms are fetched once; the terms screen opens in the callback after
                    // loading, or at once when they are already cached.
                    if (tc_text.isEmpty()) {
                        callTermsCondition(str -> CommonFunctions.termConditionClass(getActivity(), tc_pageTitle, tc_text, ""));
                    } else {
                        CommonFunctions.termConditionClass(getActivity(), tc_pageTitle, tc_text, "");
                    }
                    break;
                case 2:
                    callHistoryScreen();
                    break;
                case 3:
                    // The UPI screen gets the flag and the current referUpi, which is still empty
                    // if the referral details have not loaded.
                    Intent intent = new Intent(getActivity(), UPIPaymentActivity.class);
                    intent.putExtra("isreferUPI", true);
                    intent.putExtra("referUPI", referUpi);
                    startActivity(intent);
                    break;
            }
            CommonFunctions.isLogPrintValue("ITEMCLICKED", "__" + item.getItemId());
            return true;
        });
        popup.show();
    }

    private void callHistoryScreen() {
        // commitAllowingStateLoss lets this run even when it is triggered from onCreateView or
        // after state has been saved.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new RewardsHistoryFragment())
                .commitAllowingStateLoss();
    }

    private void callTermsCondition(DataResponseObj dataResponseObj) {
        if (!CommonFunctions.isInternetAvailable(getActivity()) && getActivity() == null) {
            return;
        }

        // Requests the terms of type "rewards" and shows a wait dialog until the request finishes.
        Call<ResponseBody> call = apiInterface.getTermConditionAPI("Token " + SharedPref.getUser(getActivity()).getToken(), "rewards");
        CommonFunctions.showWaitDialog(getActivity(), "");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonFunctions.closeWaitDialog();
                try {
                    String res = response.body().string();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("terms");

                        // Only the first entry in "terms" is used for the title and the text.
                        JSONObject jobj = jsonArray.getJSONObject(0);

                        tc_pageTitle = CommonFunctions.checkString(jobj.getString("name"));
                        tc_text = CommonFunctions.checkString(jobj.getString("text"));
                    }
                    // Runs even for a non-200 code, which opens the terms screen with whatever was
                    // cached, possibly empty; if parsing throws, the callback is skipped and no
                    // screen opens.
                    dataResponseObj.onResponse("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.closeWaitDialog();
                dataResponseObj.onResponse("");
            }
        });
    }

    /**
     * Builds the share text from the referral link; an empty link leaves the message ending in
     * "Download: ".
     */
    private void shareRaferalCode() {
        String onShareData;
        onShareData = "Namaskar,\nI am using this amazing UniShop app and has helped in growing my business.\nDownload: " + CommonFunctions.checkString(referralLink);
        String shareActionValue = "Referring Pogo91";
        CommonFunctions.share(getActivity(), shareActionValue, onShareData);
    }
}
