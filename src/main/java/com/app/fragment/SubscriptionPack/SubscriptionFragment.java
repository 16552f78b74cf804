/*
 * Hosts the subscription screen: a header and a two-tab pager of SubscriptionDetailsFragment
 * pages. It also takes payment results and reports them to the backend. onActivityResult handles
 * request code 100 by parsing a PayU response and, on success, passes its transaction id and
 * amount to subscriptionBuy. onPaymentSuccess and onPaymentError do the same for RazorPay, using
 * the static CoinDetailsFragment.paymentPrice. Every result dialog resets that price to "0" when
 * its button is pressed.
 */
package com.app.fragment.SubscriptionPack;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.alertdialog.CommonDialogSingleButton;
import com.app.fragment.CoinPackage.CoinDetailsFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs HomeActivity as its host, since the header casts getActivity() to it.
 */
public class SubscriptionFragment extends Fragment {

    private HomeActivity homeActivity;
    /**
     * Set in onCreateView; the payment methods use it, so they depend on the view having been
     * created.
     */
    private ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coins, container, false);
        // Title order fixes the page positions: 0 is my subscriptions and 1 is the plans, the page
        // that SubscriptionDetailsFragment switches to.
        final String[] TAB_TITLES = new String[]{getString(R.string.str_MySubscription), getString(R.string.str_SubscriptionPlans)};

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        headerData(view);
        // true makes the adapter build subscription pages; the child fragment manager ties those
        // pages to this fragment.
        ViewPager_Adapter pagerAdapter = new ViewPager_Adapter(true, getChildFragmentManager(), TAB_TITLES);

        ViewPager viewPager = view.findViewById(R.id.credits_viewPager_ID);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tablayout);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void headerData(View view) {
        homeActivity = (HomeActivity) getActivity();

        TextView txtHeader = view.findViewById(R.id.txt_header);
        txtHeader.setGravity(Gravity.START);
        txtHeader.setText(getString(R.string.str_Subscription));

        ImageView imgBack = view.findViewById(R.id.img_back);
        // The back icon opens the drawer menu instead of going back.
        imgBack.setOnClickListener(v -> {
            homeActivity.drawerMenu();
        });
    }

    /**
     * The price string is turned into a number by checkisEmptyDoubleValue and passed twice, with
     * the gateway label "RazorPay" and "1". The success dialog appears only when the transaction
     * callback runs.
     */
    @SuppressWarnings("unused")
    public void onPaymentSuccess(String razorpayId) {
        try {
            CommonFunctions.postCreditTransaction(getActivity(), apiInterface,
                    CommonFunctions.checkisEmptyDoubleValue(CoinDetailsFragment.paymentPrice),
                    CommonFunctions.checkisEmptyDoubleValue(CoinDetailsFragment.paymentPrice),
                    razorpayId, "RazorPay", "1", result -> {
                        CommonDialogSingleButton commonDialogSingleButton = new CommonDialogSingleButton(getActivity()) {
                            @Override
                            protected void onClickPos() {
                                CommonFunctions.closeWaitDialog();
                                // Reset so a later payment does not reuse this price.
                                CoinDetailsFragment.paymentPrice = "0";
                            }
                        };
                        commonDialogSingleButton.setMessage("Credits is Successful");
                        commonDialogSingleButton.alertDialogBuilder.show();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void onPaymentError(int i, String s) {
        try {
            CommonDialogSingleButton commonDialogSingleButton = new CommonDialogSingleButton(getActivity()) {
                @Override
                protected void onClickPos() {
                    CommonFunctions.closeWaitDialog();
                    CoinDetailsFragment.paymentPrice = "0";
                }
            };
            commonDialogSingleButton.setMessage("Package Recharge Failed, " + s);
            commonDialogSingleButton.alertDialogBuilder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like onPaymentSuccess, but the amount comes from the PayU response instead of the
     * static price, and the label is "PayU".
     */
    public void subscriptionBuy(String transactionID, String totalAmount) {
        try {
            CommonFunctions.postCreditTransaction(getActivity(), apiInterface,
                    CommonFunctions.checkisEmptyDoubleValue(totalAmount),
                    CommonFunctions.checkisEmptyDoubleValue(totalAmount),
                    transactionID, "PayU", "1", result -> {
                        CommonDialogSingleButton commonDialogSingleButton = new CommonDialogSingleButton(getActivity()) {
                            @Override
                            protected void onClickPos() {
                                CommonFunctions.closeWaitDialog();
                                CoinDetailsFragment.paymentPrice = "0";
                            }
                        };
                        commonDialogSingleButton.setMessage("Credits is Successful");
                        commonDialogSingleButton.alertDialogBuilder.show();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here; other codes go only to super.
        if (requestCode == 100) {
            if (data != null) {
                String payuResponse = data.getStringExtra("payu_response");
                try {
                    JSONObject jsonObject = new JSONObject(payuResponse);
                    // Only a "success" status, in any case, leads to a purchase; any other status
                    // shows the transaction-failed dialog.
                    if (CommonFunctions.isTagExists(jsonObject, "status").equalsIgnoreCase("success")) {
                        String transactionID = CommonFunctions.isTagExists(jsonObject, "txnid");
                        String amount = CommonFunctions.isTagExists(jsonObject, "amount");
                        CommonFunctions.isLogPrintValue("total amount=", amount);
                        subscriptionBuy(transactionID, amount);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        CommonFunctions.showDialog(dialog, getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, with no dialog shown.
                    e.printStackTrace();
                }
            } else
                Toast.makeText(getActivity(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
        }
    }
}
