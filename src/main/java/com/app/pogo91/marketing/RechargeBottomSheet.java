/*
 * Shows a bottom sheet of SMS credit packs, loaded from the server into a two-column grid, and
 * starts a PayU payment for the selected pack. Picking a pack in CreditsAdapter stores it in
 * creditRateBeans and its subtotal in smsPrice, which the recharge button passes to
 * PayuConstantClass. When a result with request code 100 reports success, postCreditTransaction
 * records the purchase on the server. If that succeeds, it dismisses the sheet and asks the host
 * SendSMSActivity to refresh its credits.
 */
package com.app.pogo91.marketing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.common.DataResponseObj;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.Responce;
import com.app.pogo91.credits.beans.CreditRateBeans;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.marketing.adapter.CreditsAdapter;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private Activity mActivity;
    private RecyclerView recyclerView;
    private String rs = "";
    private ArrayList<CreditRateBeans> creditRateBeansArrayList = new ArrayList<>();
    private View view;
    private ProgressBar progressBar;
    private RelativeLayout rechargeBtn;
    /**
     * Amount charged when recharge is tapped. It stays 0 until a pack is selected and then holds
     * that pack's subtotal.
     */
    double smsPrice = 0;
    private User user;
    private ApiInterface apiInterface;
    private TextView headerText;
    /**
     * The pack last chosen in the grid. postCreditTransaction reads it after payment to describe
     * the purchase.
     */
    private CreditRateBeans creditRateBeans;

    /**
     * Keeps the caller's activity so initViews can use it before the fragment is attached.
     */
    public RechargeBottomSheet(Activity activity) {
        mActivity = activity;
    }

    /**
     * The no-argument constructor lets the framework re-create the fragment. mActivity then stays
     * null until initViews fills it from getActivity().
     */
    public RechargeBottomSheet() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.content_recharge_bottom_sheet, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        if (mActivity == null) {
            mActivity = getActivity();
        }
        rs = mActivity.getString(R.string.str_rs);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(mActivity);

        progressBar = view.findViewById(R.id.progressBar_cyclic);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = view.findViewById(R.id.recycler_Layout_ID);
        // Packs are laid out two per row.
        GridLayoutManager layoutManager1 = new GridLayoutManager(mActivity,2);
        layoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager1);
        // With no item animator, rows redraw without the default change animations.
        recyclerView.setItemAnimator(null);

        view.findViewById(R.id.closeDialog_ImageView_ID).setOnClickListener(view -> dismiss());

        rechargeBtn =  view.findViewById(R.id.recharge_Layout_ID);
        rechargeBtn.setOnClickListener(this);

        headerText = view.findViewById(R.id.barcodeTxt_TextView_ID);

        callCreditsRates();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.recharge_Layout_ID:
                // Starts payment for smsPrice through PayuConstantClass, with the hosting activity
                // as its context.
                new PayuConstantClass(getActivity(), smsPrice);
        }
    }

    private void callCreditsRates() {
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            apiInterface.sendCreditRates("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String responseStr = "";
                    try {
                        // If the body is null or cannot be read, the exception is caught and
                        // responseStr stays empty. In that case the views are left as they are,
                        // with the spinner still showing.
                        responseStr = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Any non-empty body reveals the grid and recharge button and hides the
                        // spinner. The adapter is set only when "code" is "200".
                        if (!responseStr.equals("")) {
                            JSONObject rootObject = new JSONObject(responseStr);
                            if (CommonFunctions.isTagExists(rootObject, "code").equals("200")) {
                                // optJSONArray yields null rather than throwing when
                                // "credits-rates" is absent.
                                JSONArray creditArray = rootObject.optJSONArray("credits-rates");
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<CreditRateBeans>>() {
                                }.getType();
                                creditRateBeansArrayList = gson.fromJson(creditArray.toString(), listType);

                                CreditsAdapter creditsAdapter = new CreditsAdapter(mActivity,creditRateBeansArrayList,new DataResponseObj() {
                                    @Override
                                    public void onResponse(Object object) {
                                        // Called by the adapter with the tapped pack; a null pack
                                        // leaves the previous price in place.
                                        creditRateBeans = (CreditRateBeans) object;
                                        if (creditRateBeans!=null){
                                            smsPrice = creditRateBeans.getSubTotal();
                                        }
                                    }
                                });
                                recyclerView.setAdapter(creditsAdapter);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            rechargeBtn.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                      call.cancel();
                }
            });
        }
    }

    /**
     * Builds the form that records a paid credit purchase. It takes the pack's id, name, credit
     * count and rounded subtotal, plus the gateway transaction id and status. txnStatus fills both
     * the payment_status and payment_gateway_transaction_status fields.
     */
    private void postCreditTransaction(CreditRateBeans creditRateBeans, String txnId, String paymentMode, String txnStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("credit_type_id", creditRateBeans.getId());
        map.put("payment_gateway_transaction_id", txnId);
        map.put("credit_type_name", creditRateBeans.getName());
        map.put("credits_value", String.valueOf(creditRateBeans.getStartrange()));
        map.put("order_total", String.valueOf(CommonFunctions.roundTwoDecimals(creditRateBeans.getSubTotal())));
        // Start range times MRP times 0.18, rounded to two decimals. For example, 100 credits at
        // MRP 0.20 gives 100 × 0.20 × 0.18 = 3.6.
        map.put("tax", String.valueOf(CommonFunctions.roundTwoDecimals((double) (creditRateBeans.getStartrange() * creditRateBeans.getMRP() * 0.18))));
        map.put("payment_gateway_used_name", "PAYU");
        map.put("payment_status",txnStatus);
        map.put("payment_gateway_transaction_status", txnStatus);
        if (CommonFunctions.isInternetAvailable(mActivity)) {
            // This request authenticates with ConfigConstants.token, not the logged-in user's
            // token used by callCreditsRates.
            apiInterface.updateCreditValues("Token " + ConfigConstants.token, map).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                    try {
                        String responseValue = response.body().string();
                        int responseCode = response.code();
                        // Success needs both an HTTP 200 status and a "code" of "200" in a
                        // non-empty body. Every other path shows the transaction-failed dialog.
                        if (responseCode==200) {
                            if (!responseValue.equals("")) {
                                JSONObject jsonObject = new JSONObject(responseValue);
                                if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                                   CommonFunctions.showPaymentDone(mActivity, "", "Recharge Successful", new Responce() {
                                        @Override
                                        public void responce(String responce) {
                                            if (responce != null && responce.equalsIgnoreCase("true")) {
                                                // When the success dialog returns "true", the sheet
                                                // closes and the hosting activity is cast to
                                                // SendSMSActivity to refresh its credit count. So
                                                // this sheet must be hosted by that activity.
                                                dismiss();
                                                ((SendSMSActivity) getActivity()).updateCredits();
                                            }
                                        }
                                    });
                                }else {
                                    showTransactionFailedDialog();
                                }
                            } else {
                                showTransactionFailedDialog();
                            }

                        } else {
                            showTransactionFailedDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTransactionFailedDialog();
                    }
                }

                @Override
                public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                    call.cancel();
                    // Closes any wait dialog still open before reporting the failure.
                    CommonFunctions.closeWaitDialog();
                    showTransactionFailedDialog();
                }
            });
        }
    }

    /**
     * Shared failure dialog, used for payment results and for recording errors alike.
     */
    private void showTransactionFailedDialog() {
        CommonFunctions.showDialog(new AlertDialog.Builder(mActivity), mActivity.getString(R.string.str_TransactionFailed), mActivity.getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red,
                true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 100 are handled; its "result" extra carries the payment
        // response as JSON.
        if (requestCode == 100) {
            if (data != null) {
                String payUPaymentRespondeData = data.getStringExtra("result");
                CommonFunctions.isLogPrintValue("PayUPaymentRespondeData", payUPaymentRespondeData);
                try {
                    // A missing result string counts as a failed transaction.
                    if (payUPaymentRespondeData==null){
                        showTransactionFailedDialog();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(payUPaymentRespondeData);
                    String transactionStatus = CommonFunctions.isTagExists(jsonObject, "status");
                    // Only a "success" status, compared case-insensitively, leads to recording the
                    // purchase. Any other status shows the failure dialog.
                    if (transactionStatus.equalsIgnoreCase("success")) {
                        String value = CommonFunctions.isTagExists(jsonObject, "txnid");
                        String mode = CommonFunctions.isTagExists(jsonObject, "mode");

                        CommonFunctions.isTagExists(jsonObject, "payment_source");
                        // Records the purchase for the pack chosen before payment, with "1" as the
                        // payment status.
                        postCreditTransaction(creditRateBeans, value, mode, "1");
                    } else {
                        showTransactionFailedDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
