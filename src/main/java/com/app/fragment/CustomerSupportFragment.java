/*
 * Loads contact numbers from the server when the view is created, then lets the user open
 * WhatsApp, dial the phone number, or send a typed query tied to the user's store. onCreateView
 * wires the click listeners, loads the stored user and starts the number lookup. The fragment is
 * itself the callback for that lookup, so the numbers arrive in its own onResponse, which fills
 * support_PhoneNumber and supportWhatsAppNumber. TYPE_REQUEST is shared state between onClick and
 * onResponse: it tells the response handler whether to dial as soon as the numbers arrive. Sending
 * a query uses a separate call with its own anonymous callback, which shows a wait dialog and
 * re-enables the send button when the request finishes.
 */
package com.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.beans.User;
import com.app.fragment.homePackage.HomeFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.GeneralResponse;
import com.app.util.MyApplication;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback only for the number lookup; the query submission uses its own
 * anonymous callback.
 */
public class CustomerSupportFragment extends Fragment implements View.OnClickListener, Callback<ResponseBody> {
    private User user;
    private CardView msg_icon, call_icon;
    private EditText text;
    private ApiInterface apiInterface;
    /**
     * Stays null until a lookup succeeds, and onClick uses that null to decide whether to fetch
     * again before dialling.
     */
    private String support_PhoneNumber;
    private Button log_ticket;
    /**
     * Read by onResponse: 0 means the lookup only refreshes the numbers, and 1 means dial once
     * they arrive.
     */
    private int TYPE_REQUEST;
    /**
     * Starts empty, so a WhatsApp tap before the lookup returns builds a link that carries only
     * the country prefix.
     */
    private String supportWhatsAppNumber = "";
    ImageView img_back;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.support_layout_fragment, container, false);
        msg_icon = (CardView) v.findViewById(R.id.msg_icon);
         call_icon = (CardView) v.findViewById(R.id.call_icon);
        msg_icon.setOnClickListener(this);
        msg_icon.setVisibility(View.VISIBLE);
        img_back = v.findViewById(R.id.img_back);
        // The shared static flag set to 1 switches the icon to a back arrow; the click handler
        // reads the same flag to choose where back goes.
        if (HomeFragment.checkBackStatus == 1) {
            img_back.setScaleX(1f);
            img_back.setImageResource(R.drawable.back_ic);
        }
        img_back.setOnClickListener(this);
        call_icon.setOnClickListener(this);
        text = v.findViewById(R.id.text);
        log_ticket = v.findViewById(R.id.btn_log_ticket);
        log_ticket.setOnClickListener(this);
        // Resizes the window so the text field and send button stay visible above the soft
        // keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The first lookup only refreshes the numbers and does not dial.
        TYPE_REQUEST = 0;
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        user = SharedPref.getUser(getActivity());
        // Must come after apiInterface is created on the line above, because apiRequest uses it.
        apiRequest();
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open for the text field that just took focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        return v;
    }

    private void apiRequest() {
        Call<ResponseBody> call = apiInterface.getCustomerSupport("Token " + ConfigConstants.token);
        call.enqueue(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_icon:
                shareWithWhatsapp();
                break;
            case R.id.call_icon:
                // A null number means the first lookup failed or has not returned yet, so this
                // sends a fresh lookup with TYPE_REQUEST 1, and onResponse dials once the numbers
                // arrive.
                if (support_PhoneNumber != null) {
                    call();
                } else {
                    TYPE_REQUEST = 1;
                    apiRequest();
                }
                break;
            case R.id.img_back:
                // Hides the keyboard before leaving so it does not stay over the next screen.
                CommonFunctions.hideKeyboard(getActivity(), text);
                HomeActivity home = (HomeActivity) getActivity();
                if (HomeFragment.checkBackStatus == 1) {
                    // Cleared before navigating so the back-arrow mode does not carry over to the
                    // next time this screen opens.
                    HomeFragment.checkBackStatus = 0;
                    home.changeFrameCallback(12, 1);
                } else {
                    home.drawerMenu();
                }

                break;
            case R.id.btn_log_ticket:
                // Trimming makes a whitespace-only message count as empty.
                if (text.getText().toString().trim().length() == 0) {
                    text.setError("Please enter Message");
                    text.requestFocus();
                } else {
                    if (CommonFunctions.isNetworkAvailable(getContext())) {
                        // Disabled so repeated taps do not send duplicate queries while one is in
                        // flight.
                        log_ticket.setEnabled(false);
                        HashMap map = new HashMap<>();
                        map.put("store_id", user.getStore_id());
                        map.put("query", CommonFunctions.checkString(text.getText().toString()));
                        MyApplication application = MyApplication.getInstance();
                        CommonFunctions.showWaitDialog(getActivity(), "");
                        // Builds the service through MyApplication with the token string instead
                        // of the shared apiInterface used for the lookup.
                        Call<ResponseBody> call = application.createService(ApiInterface.class, "Token " + ConfigConstants.token).generateCustomerSupport(map);

                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                CommonFunctions.closeWaitDialog();
                                // Only 200 counts as success; any other code shows the generic
                                // network error.
                                if (response.code() == 200) {
                                    GeneralResponse generalResponse = new GeneralResponse(response);
                                    try {
                                        text.setText("");
                                        CommonFunctions.toastLong(getActivity(), generalResponse.getResponse().getString("message"));
                                        // After clearing the field and showing the server's
                                        // message, simulates a back tap so navigation follows the
                                        // same rules as the back icon.
                                        img_back.performClick();
                                        log_ticket.setEnabled(true);
                                    } catch (Exception e) {
                                        CommonFunctions.printStackTrace(e);
                                    }
                                } else {
                                    log_ticket.setEnabled(true);
                                    CommonFunctions.toastLong(getActivity(), "Network Error! Please try again");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                log_ticket.setEnabled(true);
                                CommonFunctions.toastLong(getActivity(), "Network Error! Please try again");
                                CommonFunctions.closeWaitDialog();
                            }
                        });

                    } else {
                        CommonFunctions.toastLong(getActivity(), "No Internet Connection");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void call() {
        Intent sd = new Intent(Intent.ACTION_DIAL);
        sd.setData(Uri.parse("tel:" + support_PhoneNumber));
        getActivity().startActivity(sd);
    }


    /**
     * Opens the SMS composer with the phone number passed in the "address" extra.
     */
    private void message() {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.putExtra("address", support_PhoneNumber);
        getActivity().startActivity(sendIntent);
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.code() == 200) {
            GeneralResponse generalResponse = new GeneralResponse(response);
            try {
                support_PhoneNumber = generalResponse.getResponse().getString("phone_number");
                supportWhatsAppNumber = generalResponse.getResponse().getString("whatsapp_number");
                // The call icon is shown only for a non-empty number, so an empty "phone_number"
                // hides it.
                if (support_PhoneNumber != null && support_PhoneNumber.length() > 0) {
                    call_icon.setVisibility(View.VISIBLE);
                } else {
                    call_icon.setVisibility(View.INVISIBLE);
                }
                // Carries out the action that was waiting on this lookup.
                if (TYPE_REQUEST == 1) {
                    call();
                } else if (TYPE_REQUEST == 2) {
                    message();
                }
            } catch (JSONException e) {
                call_icon.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared flag so the next time this screen opens, the back icon returns to its
        // default behaviour.
        HomeFragment.checkBackStatus = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Prefixes the stored number with +91 and puts it in the phone parameter, so a stored number N
     * becomes phone=+91N; any failure to start the activity is caught and shown as a toast.
     */
    public void shareWithWhatsapp() {
        try {
            String phoneNumberWithCountryCode = "+91" + supportWhatsAppNumber;
            startActivityForResult(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    String.format("https://api.whatsapp.com/send?phone=%s", phoneNumberWithCountryCode)
                            )
                    ),
                    1234
            );

        } catch (Exception ignored) {
            CommonFunctions.printStackTrace(ignored);
            CommonFunctions.toastShort(getActivity(), "Please try again to resend invoice on whatsApp.");
        }
    }
}
