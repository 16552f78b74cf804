/*
 * Shows one tab of coin data, either the current coin balance with a list of static coin offers or
 * the transaction history, chosen by the section index in its arguments. onCreate passes the index
 * to a PageViewModel. Each refresh (onResume, swipe-to-refresh, payment success) runs setCoinData,
 * which observes the view model's text and sends "0" to the details setup and "1" to the history
 * setup. Each setup attaches a new CoinDataAdapter over a list the fragment owns, then
 * getCoinDetailsAPI fetches JSON with the user's token, refills that list and notifies the
 * adapter. checkisListHasSize switches between the list and an empty-state message.
 */
package com.app.fragment.CoinPackage;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.beans.User;
import com.app.fragment.CoinPackage.Data.CreditData;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.RazorPay.RazorPaymentClass;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.facebook.FacebookSdk;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A successful payment reported here reloads the current tab, and an error shows the SDK's message
 * in a toast.
 */
public class CoinDetailsFragment extends Fragment implements PaymentResultListener {
    /*****************************************************************************************
     * Fields
     ****************************************************************************************/
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Both lists are created once in onCreate and are only cleared and refilled in place, so the
     * adapters that hold them keep seeing current data.
     */
    private List<CreditData> creditDataArrayList, creditDataHistoryArrayList;

    private CoinDataAdapter mAdapter, mhistoryAdapter;

    /**
     * Static so that CoinFragment can read the amount entered in the recharge dialog when the
     * payment succeeds; it holds the text "0" until the dialog reports a value, and every instance
     * shares it.
     */
    public static String paymentPrice = "0";
    /****************************************************************************************
     * View
     ****************************************************************************************/
    private LinearLayout creditDetails_LinearLayout, noDataFound_linear;
    private TextView coinCurrentAmount_TextView, noDataFound_TextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView credit_RecyclerView;
    /****************************************************************************************
     * Class & interface Reference
     ****************************************************************************************/
    private String responseString;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so each tab page has its own index.
     */
    private PageViewModel pageViewModel;
    private ApiInterface apiInterface;
    private Activity mActivity;
    /**
     * Kept so that setCoinData can find the RecyclerView when a refresh runs after onCreateView
     * has returned.
     */
    private View root;
    private User user;

    /****************************************************************************************
     * Constructor Methods
     ****************************************************************************************/

    public static CoinDetailsFragment newInstance(int index) {
        // The page index travels in the arguments Bundle, which the framework keeps when it
        // recreates the fragment.
        CoinDetailsFragment fragment = new CoinDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /****************************************************************************************
     * Activity life- cycle methods
     ****************************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity captured here is the Context for shared prefs, dialogs, toasts and
        // drawables in the rest of the class.
        mActivity = getActivity();

        CommonFunctions.userExperiorMethod(mActivity);

        creditDataHistoryArrayList = new ArrayList<>();
        creditDataArrayList = new ArrayList<>();

        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // Falls back to 0 when no arguments were supplied.
        int index = 0;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_credits_details, container, false);
        creditDetails_LinearLayout = (LinearLayout) root.findViewById(R.id.creditDetails_LinearLayout_ID);
        coinCurrentAmount_TextView = (TextView) root.findViewById(R.id.coinCurrentAmount_TextView_ID);
        noDataFound_linear = (LinearLayout) root.findViewById(R.id.noDataFound_ID);
        noDataFound_TextView = (TextView) root.findViewById(R.id.noDataFound_TextView_ID);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.coin_contentView_ID);

        Button coinrecharge_Button = (Button) root.findViewById(R.id.recharge_Button_ID);

        apiInterface = APIClient.getClient().create(ApiInterface.class);

        // The user is read once here for the payment dialog; getCoinDetailsAPI reads it again on
        // every request.
        user = SharedPref.getUser(mActivity);

        coinrecharge_Button.setOnClickListener(view ->
                {
                    // The callback only records the entered value in the static paymentPrice; it
                    // does not start the credit itself.
                    RazorPaymentClass rpc = new RazorPaymentClass(mActivity, user, value -> paymentPrice = value);
                    rpc.setParams(getString(R.string.str_Howmanycoinswouldlikeaddyouraccount), "Please Enter minimum 100 Coins", "Pay Now", true);
                    rpc.show();
                }

        );

        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    setCoinData();
                    // Stops the pull spinner at once; the wait dialog opened by setCoinData covers
                    // the network wait instead.
                    swipeRefreshLayout.setRefreshing(false);
                });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the tab reflects coins bought while it was in the
        // background.
        setCoinData();
    }

    /****************************************************************************************
     * Custom Methods
     ****************************************************************************************/
    private void setCoinData() {
        // The wait dialog is closed only by the onResponse or onFailure callback in
        // getCoinDetailsAPI.
        CommonFunctions.showWaitDialog(mActivity, "");
        credit_RecyclerView = (RecyclerView) root.findViewById(R.id.credit_RecyclerView_ID);
        // Observing with the view lifecycle owner limits delivery to the time the view exists;
        // LiveData hands the current value to an observer once the owner is active.
        pageViewModel.getText().observe(getViewLifecycleOwner(), value -> {
            // A null value starts no request; values other than "0" and "1" fall through the
            // switch and start none either.
            if (value == null) return;
            switch (value) {
                case "0":
                    CreditsDetailsMethod();
                    break;
                case "1":
                    CreditsHistoryMethod();
                    break;
            }
        });
    }

    private void CreditsDetailsMethod() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        credit_RecyclerView.setLayoutManager(mLayoutManager);
        credit_RecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The header with the current coin amount is visible only in details mode; the history
        // setup hides it.
        creditDetails_LinearLayout.setVisibility(View.VISIBLE);
        // The adapter must be in place before the request, because the response handler calls
        // notifyDataSetChanged on this exact field.
        mAdapter = new CoinDataAdapter(creditDataArrayList);
        DividerItemDecoration itemDecor = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mActivity, R.drawable.line_divider)));

        credit_RecyclerView.setAdapter(mAdapter);

        // false picks the current-coins endpoint and the "static" offer parsing.
        getCoinDetailsAPI(false);
    }

    private void CreditsHistoryMethod() {

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        credit_RecyclerView.setLayoutManager(mLayoutManager);
        credit_RecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Hides the balance header, which belongs only to the details mode.
        creditDetails_LinearLayout.setVisibility(View.GONE);

        DividerItemDecoration itemDecor = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mActivity, R.drawable.line_divider)));

        // Assigned before getCoinDetailsAPI(true) because the history branch of the response
        // notifies mhistoryAdapter.
        mhistoryAdapter = new CoinDataAdapter(creditDataHistoryArrayList);
        credit_RecyclerView.setAdapter(mhistoryAdapter);

        getCoinDetailsAPI(true);
    }

    /**
     * Sends "Token " plus the stored token to the endpoint that isHistory selects, then parses the
     * JSON body in the callback into the matching list. Because enqueue is asynchronous, this
     * returns before any data arrives.
     */
    private void getCoinDetailsAPI(boolean isHistory) {
        User user = SharedPref.getUser(mActivity);

        Call<ResponseBody> dataCall;
        if (isHistory) {
            dataCall = apiInterface.getCoinsHistory("Token " + user.getToken());
        } else {
            dataCall = apiInterface.getCurrentCoins("Token " + user.getToken());
        }

        dataCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before parsing, so the dialog goes away even when the body is missing or
                // the JSON cannot be read.
                CommonFunctions.closeWaitDialog();
                try {
                    // Retrofit leaves body() null for unsuccessful HTTP responses, and in that
                    // case nothing on screen changes.
                    if (response.body() != null) {
                        // string() consumes the body, so the text is kept in responseString for
                        // logging and parsing.
                        responseString = response.body().string();
                        JSONObject object = new JSONObject(responseString);
                        String code = CommonFunctions.isTagExists(object, "code");

                        // Only a "code" of "200" inside the JSON updates the lists; any other code
                        // leaves the lists and views as they were.
                        if (code.equals("200")) {
                            if (isHistory) {
                                CommonFunctions.isLogPrintValue("responseCoinHistory", responseString);
                                // Clearing before the refill keeps repeated refreshes from adding
                                // the same transactions twice.
                                creditDataHistoryArrayList.clear();

                                JSONArray jsonArray = object.getJSONArray("transaction");
                                int length = jsonArray.length(); //gets the size of the array
                                // With an empty array the empty state appears with the history
                                // message, and the list stays empty.
                                checkisListHasSize(length, isHistory);
                                if (length > 0) {
                                    for (int i = 0; i < length; i++) {
                                        JSONObject list = jsonArray.getJSONObject(i);
                                        int service = list.getInt("service");
                                        int transType = list.getInt("transaction_type");
                                        // coin_deducted goes through roundTwoDemimalORInt and back
                                        // to a double before it is stored.
                                        double coinDeducted = CommonFunctions.checkisEmptyDoubleValue(CommonFunctions.roundTwoDemimalORInt(list.getDouble("coin_deducted")));

                                        double remCoins = list.getDouble("remaining_balance");
                                        String description = list.getString("description");
                                        String dateTime = list.getString("datetime_stamp");

                                        CommonFunctions.isLogPrintValue("responseCoinHistoryDATA", "Service: " + service + "__ TTyoe: " + transType + "__ Coindeduc: " + coinDeducted + " DATE: " + dateTime);
                                        creditDataHistoryArrayList.add(new CreditData(description, transType, coinDeducted, remCoins, dateTime));
                                    }

                                    mhistoryAdapter.notifyDataSetChanged();
                                }
                            } else {
                                CommonFunctions.isLogPrintValue("responseCoinDetailsElse", responseString);
                                // The balance is read as text through isTagExists and converted to
                                // a number only for formatting.
                                String coins = CommonFunctions.isTagExists(object, "coins");
                                coinCurrentAmount_TextView.setText(String.format("%s %s", CommonFunctions.convertRuppeFormate(CommonFunctions.checkisEmptyDoubleValue(coins)), getString(R.string.str_Coins)));

                                // If "static" is missing, getJSONArray throws before the list is
                                // cleared, so the previous rows stay on screen.
                                JSONArray jsonArray = object.getJSONArray("static");

                                creditDataArrayList.clear();

                                int length = jsonArray.length(); //gets the size of the array
                                checkisListHasSize(length, isHistory);
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String title = jsonObject1.getString("name");
                                    String desc = jsonObject1.getString("description");
                                    double coins1 = jsonObject1.getDouble("coins");
                                    // Coins are stored as text built from the double, so 100 in
                                    // the JSON becomes "100.0"; the adapter turns it back into a
                                    // number when binding.
                                    creditDataArrayList.add(new CreditData(title, desc, "" + coins1, ""));
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A JSON or IO failure is only printed; the dialog is already closed and the
                    // previous list stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the wait dialog and shows no message.
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    /**
     * Toggles between the list and the empty-state panel. A length of zero or less shows the
     * panel, with the history message when isHistory is true and the generic no-data text
     * otherwise.
     */
    private void checkisListHasSize(int length, boolean isHistory) {
        if (length <= 0) {
            noDataFound_linear.setVisibility(View.VISIBLE);
            credit_RecyclerView.setVisibility(View.GONE);
            String message = getString(R.string.str_no_data_found);
            if (isHistory) {
                message = getString(R.string.str_NoCoinHistoryAvailable);
            }
            noDataFound_TextView.setText(message);
        } else {
            credit_RecyclerView.setVisibility(View.VISIBLE);
            noDataFound_linear.setVisibility(View.GONE);
        }
    }

    // Interfaces
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Re-runs the same fetch as onResume so the new balance and rows appear.
        setCoinData();
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            // Concatenating with "" means a null message shows as the text "null" instead of
            // reaching makeText as null.
            Toast.makeText(mActivity, "" + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
