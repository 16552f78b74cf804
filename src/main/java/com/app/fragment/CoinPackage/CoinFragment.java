/*
 * Hosts the coin screen: a header with back and help actions, and a ViewPager whose two
 * CoinDetailsFragment tabs come from CoinsAdapter. It also completes purchases. onPaymentSuccess
 * takes the amount from CoinDetailsFragment.paymentPrice, and onActivityResult, for request code
 * 100, takes the transaction id and amount from a "result" JSON and hands them to
 * paymentSucessByPayU. Both paths post a credit transaction through
 * CommonFunctions.postCreditTransaction, using the same amount for both coin arguments. They then
 * show the server's message in a dialog whose button calls homeActivity.changeFrameCallback with
 * coinCode and 1.
 */
package com.app.fragment.CoinPackage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.tabs.TabLayout;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

//Coin UI
public class CoinFragment extends Fragment implements PaymentResultListener {
    /****************************************************************************************
     * Class & interface Reference
     ****************************************************************************************/
    private HomeActivity homeActivity;
    /**
     * Built in onCreateView and passed to postCreditTransaction by both payment handlers.
     */
    private ApiInterface apiInterface;
    /**
     * Stays 0 until onCreateView sets it; the payment dialogs read it when their button is
     * pressed.
     */
    int coinCode = 0;
    /****************************************************************************************
     * Activity life- cycle methods
     ****************************************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coins, container, false);

        // homeActivity is assigned only inside headerData, so the back button and both payment
        // handlers depend on onCreateView having run.
        headerData(view);

        // The order of the titles sets the tab positions: position 0 (Details) and position 1
        // (History) become the section index passed to each CoinDetailsFragment.
        final String[] TabFragment_TITLES = new String[]{getString(R.string.str_Details), getString(R.string.str_History)};

        apiInterface = APIClient.getClient().create(ApiInterface.class);


        // The child fragment manager nests the tab pages inside this fragment, so they are handled
        // with it.
        CoinsAdapter mCoinsAdapter = new CoinsAdapter(getChildFragmentManager(), TabFragment_TITLES);
        ViewPager mViewPager = view.findViewById(R.id.credits_viewPager_ID);

        mViewPager.setAdapter(mCoinsAdapter);

        TabLayout tabsLayout_tabLayout = view.findViewById(R.id.tablayout);
        // The tab labels come from CoinsAdapter.getPageTitle, so they follow TabFragment_TITLES.
        tabsLayout_tabLayout.setupWithViewPager(mViewPager);

        coinCode = 24;

        return view;
    }

    /****************************************************************************************
     * Get Reference ID of XML
     ****************************************************************************************/

    private void headerData(View view) {
        // The cast throws ClassCastException if the host activity is not a HomeActivity.
        homeActivity = (HomeActivity) getActivity();
        TextView title_TextView = view.findViewById(R.id.txt_header);
        ImageView back_ImageView = view.findViewById(R.id.img_back);

        title_TextView.setGravity(Gravity.LEFT);
        title_TextView.setText(getString(R.string.str_Coins));
        back_ImageView.setOnClickListener(view1 -> {
            homeActivity.drawerMenu();
        });

        LinearLayout help_LinearLayout = view.findViewById(R.id.help_Linear_Layout_ID);

        // The help entry shows only when tutorials exist for the coin help category.
        if (CommonFunctions.hasTutorialByCategory(homeActivity, ConfigConstants.HELPCATEGORY_COIN)) {
            help_LinearLayout.setVisibility(View.VISIBLE);
        } else {
            help_LinearLayout.setVisibility(View.GONE);
        }

        help_LinearLayout.setOnClickListener(view1 -> CommonFunctions.helpButtonMethod(getChildFragmentManager(),"",ConfigConstants.HELPCATEGORY_COIN));
    }


    /****************************************************************************************
     * Custom Methods
     * ****************************************************************************************/

    // RazorPay Payment Success
    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        try {
            // The wait dialog opened here is closed in the postCreditTransaction callback, or
            // stays open if that callback never runs.
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            // Reads the value the recharge dialog stored in the shared static field, and the same
            // number is used for both amount arguments.
            double _coin = CommonFunctions.checkisEmptyDoubleValue(CoinDetailsFragment.paymentPrice);
            CommonFunctions.postCreditTransaction(getActivity(), apiInterface, _coin, _coin, razorpayPaymentId, "RazorPay", "1", response -> {
                CommonFunctions.closeWaitDialog();
                // The "Failed" response text means there is no JSON to parse, so nothing is shown
                // beyond closing the dialog.
                if (!response.equalsIgnoreCase("Failed")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        int code = jsonObject.getInt("code");

                        String positiveText = getString(R.string.str_thanks);
                        // A code of 500 changes only the button label; the message is still shown
                        // and the button still calls changeFrameCallback.
                        if (code == 500) {
                            positiveText = getString(R.string.str_ok);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The dialog cannot be cancelled, so it closes only through the button,
                        // which triggers the frame change.
                        builder.setCancelable(false);
                        builder.setPositiveButton(positiveText, (dialog, which) -> homeActivity.changeFrameCallback(coinCode, 1));
                        CommonFunctions.showDialog(builder, "", "" + message, 0, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while starting the post, including a getString call on a detached
            // fragment, ends in a short "Failed" toast.
            Toast.makeText(homeActivity, "Failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    // RazorPay Payment Failed
    @Override
    public void onPaymentError(int errorCode, String paymentData) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Shows the failure title, with the SDK's text appended to the unsuccessful-payment
        // message.
        CommonFunctions.showDialog(builder, getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful) + " " + paymentData, R.drawable.ic_warning_red, true);
    }

    @Override
    public void onDestroy() {
        // Closes any wait dialog still open so it does not outlive this fragment.
        CommonFunctions.closeWaitDialog();
        super.onDestroy();
    }

    // PayUMoney Payment Status
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; every other code stops after the super call.
        if (requestCode == 100) {
            if (data != null) {
                String result = data.getStringExtra("result");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The status is compared without regard to case, and any value other than
                    // "success" shows the transaction-failed dialog.
                    if (CommonFunctions.isTagExists(jsonObject, "status").equalsIgnoreCase("success")) {
                        String txnId = CommonFunctions.isTagExists(jsonObject, "txnid");
                        String amount = CommonFunctions.isTagExists(jsonObject, "amount");
                        // The transaction id and amount pass through as text; paymentSucessByPayU
                        // converts the amount to a number.
                        paymentSucessByPayU(txnId, amount);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        CommonFunctions.showDialog(builder, getString(R.string.str_TransactionFailed), getString(R.string.str_PaymentUnsuccessful), R.drawable.ic_warning_red, true);

                    }
                } catch (JSONException ignore) {
                    // Malformed result JSON is only printed and nothing is shown.
                    ignore.printStackTrace();
                }
            } else {
                // A result with no Intent data shows a long toast.
                Toast.makeText(getActivity(), getString(R.string.could_not_receive_data), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Post PayUMoney payment as a credit transaction
    public void paymentSucessByPayU(String transaction_id, String amount) {
        // Unlike onPaymentSuccess, this does not open a wait dialog itself, but its callback still
        // calls closeWaitDialog. The dialog and navigation after a reply follow the same steps.
        try {
            double _coin = CommonFunctions.checkisEmptyDoubleValue(amount);
            CommonFunctions.postCreditTransaction(getActivity(), apiInterface, _coin, _coin, transaction_id, "PayU", "1", response -> {
                CommonFunctions.closeWaitDialog();
                if (!response.equalsIgnoreCase("Failed")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        int code = jsonObject.getInt("code");

                        String positiveText = getString(R.string.str_thanks);
                        if (code == 500) {
                            positiveText = getString(R.string.str_ok);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setPositiveButton(positiveText, (dialog, which) -> homeActivity.changeFrameCallback(coinCode, 1));
                        CommonFunctions.showDialog(builder, "", "" + message, 0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(homeActivity, "Failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
