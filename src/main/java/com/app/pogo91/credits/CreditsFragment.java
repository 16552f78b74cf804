/*
 * Lists the store's credit types in a two-column grid and lets the user buy promotional SMS
 * credits. On creation it loads the credit types and a rate table of price ranges from the server.
 * Tapping a promotional tile opens a dialog that prices the typed quantity from that table and
 * adds 18% GST. Pay now hands the total with tax to PayuConstantClass, and onActivityResult routes
 * the answer to onPaymentSuccess or onPaymentError. Those handlers read fields set at tap time:
 * the chosen bean, the quantity, the total and the balance view. A tap must therefore come before
 * any payment result.
 */
package com.app.pogo91.credits;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.alertdialog.CommonDialogSingleButton;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.payu.PayuConstantClass;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.credits.adapter.CreditsAdapter;
import com.app.pogo91.credits.beans.CreditRateBeans;
import com.app.pogo91.custom.SharedPref;
import com.app.room.BillingDatabaseHandler;
import com.app.room.db.table.CreditBeans;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.RecyclerItemClickListener;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Razorpay's PaymentResultListener; the same two callbacks also handle the PayU answers
 * that onActivityResult passes in.
 */
public class CreditsFragment extends Fragment implements PaymentResultListener {
    private View rootView;
    /**
     * Rows behind the grid; callCredits replaces and refills this list from the server reply.
     */
    private List<CreditBeans> creditBeansArrayList = new ArrayList<>();
    private ApiInterface apiInterface;
    private RecyclerView recycle_credits;
    private CreditsAdapter creditsAdapter;
    private User user;
    private BillingDatabaseHandler billingDatabaseHandler;
    private AlertDialog dialog;
    private String credit_id;
    /**
     * Rate rows added by each rates reply and scanned by getMRPForCredits for the unit price.
     */
    private final ArrayList<CreditRateBeans> creditRateBeansArrayList = new ArrayList<>();
    /**
     * Quantity price times 1.18 after roundTwoDecimals; this amount goes to payment and is posted
     * as order_total.
     */
    private double totalValueWithTax = 0;
    private double mrp = 0;
    /**
     * Balance TextView inside the tile last tapped; onPaymentSuccess adds the bought credits to
     * it.
     */
    private TextView txtAvailableBalance;
    /**
     * Quantity last parsed from the dialog; clearing the field keeps the previous value.
     */
    private int CreditsBuy = 0;
    /**
     * The "CalledFrom" argument, or "" when there are no arguments; it limits which tile opens the
     * dialog, and "2" sends a back press after a recorded purchase.
     */
    private String calledFrom = "";
    /**
     * Bean of the tile last tapped; the payment handlers read its id and name and store the new
     * balance on it.
     */
    private CreditBeans RazorpayCalledFor = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views and calledFrom come first, then user, database and API client,
        // because callCredits reads all of them and the adapter takes calledFrom.
        rootView = inflater.inflate(R.layout.activity_credits, container, false);
        mappedAllViews();
        user = SharedPref.getUser(getActivity());
        billingDatabaseHandler = new BillingDatabaseHandler(getActivity());
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        // Only enqueues the two requests; the grid fills when the credit-types reply arrives.
        callCredits();
        try {
            // Built over the list that callCredits has just emptied, so the grid stays blank until
            // the reply sets a new adapter.
            creditsAdapter = new CreditsAdapter(getActivity(), creditBeansArrayList, calledFrom);
            recycle_credits.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recycle_credits.setAdapter(creditsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycle_credits.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Kept from the tapped tile so a later successful payment can add to the balance
                // it shows.
                txtAvailableBalance = view.findViewById(R.id.txtAvailable_Balance);
                View mDialogView = inflater.inflate(R.layout.sms_invoice_dialog, null);
                final TextView creditType = mDialogView.findViewById(R.id.sms_credit_type);
                final TextView perCreditValue = mDialogView.findViewById(R.id.credit_rupee_relation);
                final EditText credit_value = mDialogView.findViewById(R.id.credit_value);
                final TextView totaltax = mDialogView.findViewById(R.id.totaltax);
                final Button button = mDialogView.findViewById(R.id.pay_now_button);

                // The choice is stored in fields because payment results arrive later, outside
                // this listener.
                credit_id = creditBeansArrayList.get(position).getId();
                RazorpayCalledFor = creditBeansArrayList.get(position);
                // Needs the layout to preset credit_value with an integer string, since parseInt
                // throws on empty text; before the rates reply is parsed the price is 0.0.
                mrp = getMRPForCredits(Integer.parseInt(credit_value.getText().toString()), credit_id);
                perCreditValue.setText(String.format("%s/Credit", mrp));

                Double totalValue = CommonFunctions.roundTwoDecimals(mrp * Integer.parseInt(credit_value.getText().toString()));
                // Shows the base total and 18% of it as separate amounts, each prefixed by the
                // str_rs string.
                totaltax.setText(String.format("Total = %s%s" + " + " + "%s%s(18%% GST)", getResources().getString(R.string.str_rs), totalValue, getResources().getString(R.string.str_rs), CommonFunctions.roundTwoDecimals(totalValue * (0.18))));
                // Example with a rate row from 0 to 1000 at 0.25: 500 credits give a total of
                // 125.0, GST of 22.5 and totalValueWithTax of 147.5.
                totalValueWithTax = CommonFunctions.roundTwoDecimals(totalValue * (1.18));
                CreditsBuy = Integer.parseInt(credit_value.getText().toString());
                credit_value.requestFocus(credit_value.getText().length());
                creditType.setText("How many promotional sms credits do you want?");
                creditBeansArrayList.get(position).getName();

                // Reprices on every edit with the same steps as above, so the shown totals,
                // totalValueWithTax and CreditsBuy follow the typed amount.
                credit_value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text only hides the total and leaves the fields at their last
                        // values, so the pay button checks for empty input again.
                        if (!credit_value.getText().toString().equalsIgnoreCase("")) {
                            totaltax.setVisibility(View.VISIBLE);
                            mrp = getMRPForCredits(Integer.parseInt(credit_value.getText().toString()), credit_id);
                            perCreditValue.setText(mrp + "/Credit");

                            Double totalValue = CommonFunctions.roundTwoDecimals(mrp * Integer.parseInt(credit_value.getText().toString()));
                            totaltax.setText("Total = " + getResources().getString(R.string.str_rs) + totalValue + " + " + getResources().getString(R.string.str_rs) + (CommonFunctions.roundTwoDecimals(totalValue * (0.18))) + "(18% GST)");
                            totalValueWithTax = CommonFunctions.roundTwoDecimals(totalValue * (1.18));
                            CreditsBuy = Integer.parseInt(credit_value.getText().toString());

                        } else {
                            totaltax.setVisibility(View.GONE);
                        }
                    }
                });
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input and any amount below ConfigConstants.MinimumCreditRecharge
                        // get the same toast and nothing is charged.
                        if (TextUtils.isEmpty(credit_value.getText().toString())) {
                            CommonFunctions.toastLong(getActivity(), "Please Purchase minimum " + ConfigConstants.MinimumCreditRecharge + " Credits");
                        } else {
                            if (Integer.parseInt(credit_value.getText().toString()) >= ConfigConstants.MinimumCreditRecharge) {
                                // Charges the totalValueWithTax worked out from the latest text
                                // and then closes the dialog; the answer comes back through
                                // onActivityResult.
                                new PayuConstantClass(getActivity(), totalValueWithTax);
                                dialog.cancel();
                            } else {
                                CommonFunctions.toastLong(getActivity(), "Please Purchase minimum " + ConfigConstants.MinimumCreditRecharge + " Credits");
                            }
                        }
                    }
                });
                // Only ConfigConstants.PromoCreditID opens the dialog; when a CalledFrom argument
                // is set it must also equal that id, or a toast names the tile's credit type.
                if (credit_id.equalsIgnoreCase(ConfigConstants.PromoCreditID)) {
                    if (calledFrom.equalsIgnoreCase("")) {
                        dialog = new AlertDialog.Builder(getActivity()).setView(mDialogView).create();
                        dialog.show();
                    } else if (calledFrom.equalsIgnoreCase(credit_id)) {
                        dialog = new AlertDialog.Builder(getActivity()).setView(mDialogView).create();
                        dialog.show();
                    } else {
                        CommonFunctions.toastLong(getActivity(), "Currently you Don't Require Recharge for " + RazorpayCalledFor.getName());
                    }
                } else {
                    CommonFunctions.toastLong(getActivity(), "Currently Only Promotion Credit Recharge is Avaliable");
                }
            }
        }));
        return rootView;
    }

    /**
     * Sets the header, finds the grid and reads CalledFrom. The back icon is drawn as a menu icon
     * that opens the drawer, and the cast needs the host to be HomeActivity.
     */
    private void mappedAllViews() {
        ImageView img_back = rootView.findViewById(R.id.img_back);
        img_back.setImageResource(R.drawable.ic_menu);
        TextView txt_header = rootView.findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_Credits));
        txt_header.setAllCaps(false);
        recycle_credits = rootView.findViewById(R.id.recycle_credits);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                calledFrom = bundle.getString("CalledFrom");
            }
        } catch (Exception e) {
            CommonFunctions.isLogPrintValue("VALUESHow", "error");
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).drawerMenu();
            }
        });
    }

    /**
     * Loads the credit types for user.getStore_id(), saving each one locally and showing them in
     * the grid, then requests the rates whether or not the network is up.
     */
    private void callCredits() {
        creditBeansArrayList = billingDatabaseHandler.getAllCreditType();
        // The list from the database replaces the field and is emptied at once, so the grid shows
        // only rows from this reply.
        creditBeansArrayList.clear();

        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.storeCreditValues("Token " + ConfigConstants.token, user.getStore_id());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String jsonResponse = "";
                    try {
                        // A missing or unreadable body leaves jsonResponse empty, and the reply is
                        // skipped.
                        jsonResponse = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        if (!jsonResponse.equals("")) {

                            JSONObject jsonObj = new JSONObject(jsonResponse);
                            String code = CommonFunctions.isTagExists(jsonObj, "code");

                            // Only code "200" is parsed; any other code just closes the wait
                            // dialog.
                            if (code.equals("200")) {

                                JSONArray jsonArray = jsonObj.optJSONArray("store-credits-values");

                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = jsonArray.getJSONObject(i);

                                        String id, name, isActive, availableBalance;

                                        CreditBeans creditBeans = new CreditBeans();

                                        id = CommonFunctions.isTagExists(object, "id");
                                        name = CommonFunctions.isTagExists(object, "name");
                                        isActive = CommonFunctions.isTagExists(object, "is_active");
                                        availableBalance = CommonFunctions.isTagExists(object, "available_balance");

                                        creditBeans.setId(id);
                                        creditBeans.setName(name);
                                        creditBeans.setIsActive(isActive);
                                        creditBeans.setAvailableBalance(availableBalance);
                                        // Each row is written through addCreditType as well as
                                        // added to the grid list.
                                        billingDatabaseHandler.addCreditType(creditBeans);
                                        creditBeansArrayList.add(creditBeans);

                                    }
                                    // A new adapter over the filled list replaces the blank one;
                                    // the notify below runs under the same non-empty check.
                                    creditsAdapter = new CreditsAdapter(getActivity(), creditBeansArrayList, calledFrom);
                                    recycle_credits.setAdapter(creditsAdapter);
                                }
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    creditsAdapter.notifyDataSetChanged();
                                }
                            }
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the call is cancelled and the wait dialog closed; the
                    // grid stays empty.
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });

        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
        // Runs straight after the enqueue, so both requests run at once and each shows and closes
        // the wait dialog itself.
        callCreditsRates();
    }

    /**
     * Fetches the rate table that prices quantities; until this reply is parsed, getMRPForCredits
     * returns 0.0 for every amount.
     */
    private void callCreditsRates() {

        if (CommonFunctions.isNetworkAvailable(getActivity())) {
            CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
            Call<ResponseBody> call = apiInterface.sendCreditRates("Token " + ConfigConstants.token);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String jsonResponse = "";
                    try {
                        jsonResponse = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        if (!jsonResponse.equals("")) {

                            JSONObject jsonObj = new JSONObject(jsonResponse);
                            String code = CommonFunctions.isTagExists(jsonObj, "code");

                            if (code.equals("200")) {

                                JSONArray jsonArray = jsonObj.optJSONArray("credits-rates");

                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = jsonArray.getJSONObject(i);

                                        CreditRateBeans creditRateBeans = new CreditRateBeans();

                                        creditRateBeans.setId(CommonFunctions.isTagExists(object, "credit_type_id"));
                                        creditRateBeans.setName(CommonFunctions.isTagExists(object, "credit_type__name"));
                                        // Ranges are read as integers; getMRPForCredits treats the
                                        // end as exclusive.
                                        creditRateBeans.setStartrange(Integer.parseInt(CommonFunctions.isTagExists(object, "start_range")));
                                        creditRateBeans.setEndrange(Integer.parseInt(CommonFunctions.isTagExists(object, "end_range")));
                                        // mrp and discount are read through
                                        // checkisEmptyDoubleValue.
                                        creditRateBeans.setMRP(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(object, "mrp")));
                                        creditRateBeans.setDiscount(CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.isTagExists(object, "discount")));

                                        creditRateBeansArrayList.add(creditRateBeans);

                                    }
                                }
                            }
                            CommonFunctions.closeWaitDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    CommonFunctions.closeWaitDialog();
                }
            });

        } else {
            CommonFunctions.toastShort(getActivity(), "No Internet Connection");
        }
    }

    /**
     * Shows a confirmation naming the last tapped credit type and quantity. Only when its button
     * is pressed is the purchase posted to updateCreditValues, with payment_status "1" and the
     * order_total that includes tax.
     */
    @Override
    public void onPaymentSuccess(final String razorpayPaymentID) {
        try {
            CommonDialogSingleButton commonDialogSingleButton = new CommonDialogSingleButton(getActivity()) {
                @Override
                protected void onClickPos() {
                    // The promotional SMS credits are posted as Credits posts them; only a reply with code 200 adds them.
                    HashMap<String, String> param = new HashMap<>();
                    // Apart from the transaction id, every value comes from the last tap, not from
                    // the payment result.
                    param.put("credit_type_id", RazorpayCalledFor.getId());
                    param.put("payment_gateway_transaction_id", razorpayPaymentID);
                    param.put("credit_type_name", RazorpayCalledFor.getName());
                    param.put("credits_value", String.valueOf(CreditsBuy));
                    param.put("order_total", String.valueOf(totalValueWithTax));
                    param.put("payment_status", "1");
                    apiInterface.updateCreditValues("Token " + ConfigConstants.token, param).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            CommonFunctions.closeWaitDialog();
                            JSONObject json = new JSONObject();
                            try {
                                json = new JSONObject(response.body().string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // An unparseable body leaves json as an empty object; a reply without
                            // code "200" shows its message and leaves the balance and the database
                            // unchanged.
                            if (!CommonFunctions.isTagExists(json, "code").equals("200")) {
                                CommonFunctions.toastLong(getActivity(), CommonFunctions.isTagExists(json, "message"));
                                return;
                            }
                            // The new balance is the tile's shown number plus CreditsBuy, so "100"
                            // plus 500 gives "600". It is stored on the bean, saved, then shown,
                            // and the text must be a plain integer for parseInt.
                            RazorpayCalledFor.setAvailableBalance(String.valueOf(Integer.parseInt(txtAvailableBalance.getText().toString())+CreditsBuy));
                            billingDatabaseHandler.addCreditType(RazorpayCalledFor);
                            txtAvailableBalance.setText(String.valueOf(Integer.parseInt(txtAvailableBalance.getText().toString()) + CreditsBuy));
                            // With calledFrom "2", a recorded purchase returns the user to the
                            // previous screen.
                            if (calledFrom.equalsIgnoreCase("2")) {
                                CreditsFragment.this.getActivity().onBackPressed();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            CommonFunctions.closeWaitDialog();
                        }
                    });
                }
            };
            commonDialogSingleButton.setMessage("Your Payment for " + RazorpayCalledFor.getName() + " for " + CreditsBuy + " Credits is Successful");
            commonDialogSingleButton.alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the failure with the error text s; pressing the button only closes the wait dialog,
     * and nothing is posted.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            CommonDialogSingleButton commonDialogSingleButton = new CommonDialogSingleButton(getActivity()) {
                @Override
                protected void onClickPos() {
                    CommonFunctions.closeWaitDialog();
                }
            };
            commonDialogSingleButton.setMessage("Your Payment for " + RazorpayCalledFor.getName() + " of " + CreditsBuy + " Credits is UnSuccessful   Error Message : " + s);
            commonDialogSingleButton.alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // PayU's answer, handed on by HomeActivity: a paid one ("status": "success") goes the way of
    // onPaymentSuccess; an unpaid or cancelled one is told as onPaymentError tells it.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only reach the super call.
        if (requestCode == PayuConstantClass.PAYMENT_REQUEST_CODE) {
            JSONObject answer = new JSONObject();
            try {
                // A null data or an unparseable extra leaves answer as an empty object.
                answer = new JSONObject(data.getStringExtra(PayuConstantClass.EXTRA_RESULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonFunctions.isTagExists(answer, "status").equalsIgnoreCase("success")) {
                // txnid becomes the id posted as payment_gateway_transaction_id.
                onPaymentSuccess(CommonFunctions.isTagExists(answer, "txnid"));
            } else {
                // resultCode is passed on as the error code and error_Message as the text shown.
                onPaymentError(resultCode, CommonFunctions.isTagExists(answer, "error_Message"));
            }
        }
    }

    // An end range of 0 means the rate applies to every amount from the start range upwards.
    private double getMRPForCredits(Integer values, String credit_id) {
        // Checks each rate row for this credit id. A row matches when start <= values < end, or
        // when values >= start and end is 0. If several rows match the last one wins, and if none
        // match the price is 0.0. With rows 0–1000 at 0.25 and 1000–0 at 0.20, 999 gives 0.25 and
        // 1000 gives 0.20.
        Double MRP = 0.0;
        for (int i = 0; i < creditRateBeansArrayList.size(); i++) {
            if (creditRateBeansArrayList.get(i).getId().equalsIgnoreCase(credit_id)) {
                if (creditRateBeansArrayList.get(i).getEndrange() != 0) {
                    if (values >= creditRateBeansArrayList.get(i).getStartrange() && values < (creditRateBeansArrayList.get(i).getEndrange())) {
                        MRP = creditRateBeansArrayList.get(i).getMRP();
                    }
                } else {
                    if (values >= creditRateBeansArrayList.get(i).getStartrange()) {
                        MRP = creditRateBeansArrayList.get(i).getMRP();
                    }
                }
            }
        }
        return MRP;
    }
}
