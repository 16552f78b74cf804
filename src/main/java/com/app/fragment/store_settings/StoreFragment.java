/*
 * Turns taps on setting cards into launches of separate setting activities, most of them gated by
 * a user-permission check, a subscription-permission check, or both, and runs a guarded
 * account-reset flow. The reset flow goes from a dialog with three delete options, to an OTP sent
 * to the store phone number, to OTP verification, to the reset request, and on success it restarts
 * at StartupLoaderActivity. The delete flags, the press counter, the dialog and its OTP views are
 * fields shared by the dialog's listeners and the Retrofit callbacks. onCreateView must run first,
 * because it sets up the database handler, API interface, phone number and loader view that every
 * later call uses.
 */
package com.app.fragment.store_settings;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.app.beans.User;
import com.app.fragment.homePackage.HomeFragment;
import com.app.fragment.store_settings.languagePackage.LanguageSettingsActivity;
import com.app.fragment.store_settings.storePayment.MosambeeActivity;
import com.app.fragment.store_settings.storePayment.PaymentGatewayActivity;
import com.app.interfaces.ApiInterface;
import com.app.mswipe.MswipeDashBoardActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.SMSSenderActivity;
import com.app.pogo91.SelectPaymentModesActivity;
import com.app.pogo91.StartupLoaderActivity;
import com.app.pogo91.UserPermission.UsersPermissionActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.hardwareSetting.PrinterBarCodeSettings;
import com.app.pogo91.storesetting.InvoicePrintSetting;
import com.app.pogo91.storesetting.InvoiceSettingActivity;
import com.app.pogo91.storesetting.ProductTypeActivity;
import com.app.pogo91.storesetting.StoreLegalSettings;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView. The reset dialog and the reset failure callback look up
     * views through it.
     */
    private View view;
    /**
     * Host activity, cast in onCreateView. The cast throws ClassCastException if this fragment is
     * attached to any other activity type.
     */
    private HomeActivity mActivity;
    /**
     * These point into the most recently opened reset dialog, so the countdown timer updates that
     * dialog's resend link and timer text.
     */
    private TextView resendOtp, txtTimer;
    private LinearLayout loaderLayout;
    private EditText otpEditText;
    private ApiInterface apiInterface;
    /**
     * Store phone number the OTP is sent to and verified against. It stays "" when no store
     * setting is stored locally, and then sendOTPToResetAccount returns without making a request.
     */
    private String phoneNumber = "";
    /**
     * Reset dialog currently shown. It is dismissed by the cancel button, by OTP success and again
     * by reset success.
     */
    private AlertDialog alertDialog;
    /**
     * Delete choices mirrored from the dialog's checkboxes and sent to the server as "1" or "0".
     * deleteAllCustomers has no initializer and starts false by Java default, like the other two.
     */
    boolean deleteAllProducts = false, deleteAllInvoice = false, deleteAllCustomers;
    /**
     * Number of reset-button presses made with at least one option checked. A value of 1 sends the
     * OTP; any higher value verifies the entered OTP.
     */
    int count = 0;
    private StoreSettingDatabaseHandler storeSettingDatabaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.store_frame, container, false);
        mActivity = (HomeActivity) getActivity();

        // Reads the locally stored store settings. It is created before intializeView because that
        // method reads the setting and the phone number from it.
        storeSettingDatabaseHandler = new StoreSettingDatabaseHandler(getActivity());
        intializeView(view);
        return view;
    }

    /**
     * Wires every card to onClick, sets up the header, back icon and help button, then creates the
     * API client and reads the phone number. It relies on storeSettingDatabaseHandler and
     * mActivity already being assigned.
     */
    private void intializeView(View view) {

        RelativeLayout relLayout = (RelativeLayout) view.findViewById(R.id.rel_layout);

        view.findViewById(R.id.card_store_setting).setOnClickListener(this);
        view.findViewById(R.id.card_Billing_setting_ID).setOnClickListener(this);
        view.findViewById(R.id.card_payment_setting).setOnClickListener(this);
        view.findViewById(R.id.card_mswipe_setting).setOnClickListener(this);
        view.findViewById(R.id.card_upiPayment_setting).setOnClickListener(this);
        view.findViewById(R.id.paymentGateway_setting).setOnClickListener(this);
        view.findViewById(R.id.users_setting_CardView_ID).setOnClickListener(this);
        view.findViewById(R.id.language_setting_CardView_ID).setOnClickListener(this);
        view.findViewById(R.id.reset_account_settings).setOnClickListener(this);
        view.findViewById(R.id.mosambee_payment_setting).setOnClickListener(this);
        view.findViewById(R.id.phone_pe_payment).setOnClickListener(this);
        view.findViewById(R.id.card_product_type_setting).setOnClickListener(this);
        view.findViewById(R.id.card_sms_sender_setting).setOnClickListener(this);

        LinearLayout invoiceSettingsCard = (LinearLayout) view.findViewById(R.id.card_invoice_settings);
        // The invoice settings card is forced visible here, whatever the layout declares.
        invoiceSettingsCard.setVisibility(View.VISIBLE);
        invoiceSettingsCard.setOnClickListener(this);

        view.findViewById(R.id.card_hardware_setting).setOnClickListener(this);

        relLayout.setVisibility(View.VISIBLE);

        TextView txtHeader = (TextView) view.findViewById(R.id.txt_header);
        txtHeader.setTypeface(CommonFunctions.getRegular(mActivity));

        ImageView imgBack = (ImageView) view.findViewById(R.id.img_back);

        // When checkBackStatus is 1, the arrow is drawn unmirrored (scaleX 1) with back_ic.
        // Otherwise the layout's own image stays, and onClick opens the drawer instead of going
        // back.
        if (HomeFragment.checkBackStatus == 1) {
            imgBack.setScaleX(1);
            imgBack.setImageResource(R.drawable.back_ic);
        }

        LinearLayout linSearch = (LinearLayout) view.findViewById(R.id.lin_search);
        // Search is hidden on this screen. Its id has no case in onClick, so it falls into the
        // default branch.
        linSearch.setVisibility(View.INVISIBLE);

        linSearch.setOnClickListener(this);

        txtHeader.setText(getString(R.string.settingTitle_str));
        imgBack.setOnClickListener(this);

        // When no store setting exists locally, CommonAPICalls is asked to fetch it. The phone
        // number read further down in this same method still comes from the local handler.
        if (storeSettingDatabaseHandler.getStoreSetting() == null) {
            CommonAPICalls commonAPICalls = new CommonAPICalls();
            commonAPICalls.storeSetting(mActivity);
        }

        LinearLayout help_Linear_Layout_ID = view.findViewById(R.id.help_Linear_Layout_ID);

        // The help link is shown only when tutorials exist for the store-settings category, and
        // its click opens help for that same category.
        if (CommonFunctions.hasTutorialByCategory(mActivity, ConfigConstants.HELPCATEGORY_STORESETTINGSANDDETAILS)) {
            help_Linear_Layout_ID.setVisibility(View.VISIBLE);
        } else {
            help_Linear_Layout_ID.setVisibility(View.GONE);
        }

        help_Linear_Layout_ID.setOnClickListener(v -> {
            CommonFunctions.helpButtonMethod(getChildFragmentManager(), "", ConfigConstants.HELPCATEGORY_STORESETTINGSANDDETAILS);
        });

        // Retrofit service used by the OTP and reset calls, so none of those can run before this
        // line.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        try {
            // getStoreSetting() can return null, as the check above allows, and then
            // getPhone_number throws. The catch leaves phoneNumber as "", so no OTP is ever
            // requested.
            phoneNumber = storeSettingDatabaseHandler.getStoreSetting().getPhone_number();
        } catch (Exception e) {
            e.printStackTrace();
            phoneNumber = "";
        }

        // This loader is shown during each network call and hidden again in that call's callbacks.
        loaderLayout = (LinearLayout) view.findViewById(R.id.loadingInView_LinearLayout_ID);

    }

    @Override
    public void onClick(View view) {
        // The store profile, billing and payment-mode cards need both the settings user permission
        // and a subscription key. Invoice, Mosambee, digital payment, mswipe, UPI, staff, language
        // and printer need only a subscription key. PhonePe, product type and SMS sender open with
        // no check. A failed check does nothing here.
        switch (view.getId()) {

            case R.id.card_store_setting:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.SETTINGS_USERPERMISSION)) {
                    if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_Profile")) {
                        Intent intent = new Intent(getActivity(), StoreLegalSettings.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.card_Billing_setting_ID:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.SETTINGS_USERPERMISSION)) {
                    if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_Billing")) {
                        Intent intent = new Intent(getActivity(), InvoiceSettingActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.card_invoice_settings:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "invoicesettings_custom_invoice")) {
                    Intent intent = new Intent(getActivity(), InvoicePrintSetting.class);
                    startActivity(intent);
                }
                break;
            case R.id.mosambee_payment_setting:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_Mosambee")) {
                    Intent moaActivity = new Intent(getActivity(), MosambeeActivity.class);
                    // MosambeeActivity gets the "check" extra set to false, the same extra and
                    // value that PaymentGatewayActivity gets below.
                    moaActivity.putExtra("check", false);
                    startActivity(moaActivity);
                }
                break;
            case R.id.phone_pe_payment:
                Intent activity = new Intent(getActivity(), PhonepePaymentModeActvity.class);
                startActivity(activity);
                break;
            case R.id.card_product_type_setting:
                startActivity(new Intent(getActivity(), ProductTypeActivity.class));
                break;
            case R.id.card_sms_sender_setting:
                startActivity(new Intent(getActivity(), SMSSenderActivity.class));
                break;
            case R.id.card_payment_setting:
                if (CommonFunctions.getUserPermission(mActivity, ConfigConstants.SETTINGS_USERPERMISSION)) {
                    if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_PaymentModes")) {
                        Intent intent = new Intent(getActivity(), SelectPaymentModesActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.paymentGateway_setting:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_DigitalPayment")) {
                    Intent activity1 = new Intent(getActivity(), PaymentGatewayActivity.class);
                    activity1.putExtra("check", false);
                    startActivity(activity1);
                }
                break;
            case R.id.card_mswipe_setting:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "mswipe")) {
                    // Starting the mswipe dashboard is wrapped so that any exception is printed
                    // instead of escaping the click handler.
                    try {
                        Intent intent = new Intent(getActivity(), MswipeDashBoardActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.card_upiPayment_setting:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "payment_upi")) {
                    Intent upi = new Intent(getActivity(), UPIPaymentActivity.class);
                    startActivity(upi);
                }
                break;
            case R.id.img_back:
                // The flag is cleared before switching frames, so a later visit to this screen
                // opens the drawer instead. The frame change is requested with (12, 1).
                if (HomeFragment.checkBackStatus == 1) {
                    HomeFragment.checkBackStatus = 0;
                    mActivity.changeFrameCallback(12, 1);
                } else {
                    mActivity.drawerMenu();
                }
                break;
            case R.id.users_setting_CardView_ID:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "staff_numberofstaff")) {
                    Intent userPermissionIntent = new Intent(getActivity(), UsersPermissionActivity.class);
                    startActivity(userPermissionIntent);
                }
                break;
            case R.id.language_setting_CardView_ID:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_Language")) {

                    Intent intent = new Intent(getActivity(), LanguageSettingsActivity.class);
                    // The "from" extra is passed with exactly this spelling.
                    intent.putExtra("from", "allreadyLogin");
                    startActivity(intent);
                }
                break;
            case R.id.card_hardware_setting:
                if (CommonFunctions.getSubscriptionPermission(mActivity, "Settings_Store_Printer")) {
                    Intent intent = new Intent(getActivity(), PrinterBarCodeSettings.class);
                    startActivity(intent);
                }
                break;
            case R.id.reset_account_settings:
                // Opening the reset dialog has no permission or subscription check.
                changeDialogPopUp();
                break;


            default:
                break;

        }
    }

    /**
     * Clears the reset state, inflates the dialog, binds the checkboxes to the flag fields, wires
     * the OTP, reset and cancel controls, shows the dialog and then resizes it. Everything sits in
     * one try/catch, so any failure is only printed and no dialog may appear.
     */
    private void changeDialogPopUp() {

        try {
            // Runs before the new checkboxes exist, so choices and the press count from an earlier
            // dialog do not carry over.
            resetValue();

            // This lookup goes through the fragment's root view and may return null. Because
            // attachToRoot is false, the parent is used only to build layout params.
            ViewGroup viewGroup = view.findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.content_layout_reset_my_account_dialog, viewGroup, false);

            // These local checkboxes shadow the boolean fields of the same names, so the listeners
            // write through "this." to reach the fields.
            CheckBox deleteAllProducts = dialogView.findViewById(R.id.deleteAllProducts);
            CheckBox deleteAllInvoice = dialogView.findViewById(R.id.deleteAllInvoice);
            CheckBox deleteAllCustomers = dialogView.findViewById(R.id.deleteAllCustomers);

            deleteAllProducts.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.deleteAllProducts = isChecked;
            });

            deleteAllInvoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.deleteAllInvoice = isChecked;
            });

            deleteAllCustomers.setOnCheckedChangeListener((buttonView, isChecked) -> {
                this.deleteAllCustomers = isChecked;
            });

            otpEditText = dialogView.findViewById(R.id.otp_EditTextView_ID);
            otpEditText.setText("");

            LinearLayout otpViewLayout = dialogView.findViewById(R.id.otp_layout_view_id);
            LinearLayout deleteViewLayout = dialogView.findViewById(R.id.deleteView_ID);

            // Tapping a whole row calls performClick on its checkbox. That toggles the box and
            // fires the listener above, which keeps the field in step.
            dialogView.findViewById(R.id.relative_layout_delete_all_product).setOnClickListener(view1 -> {
                deleteAllProducts.performClick();
            });

            dialogView.findViewById(R.id.relative_layout_delete_all_invoice).setOnClickListener(view1 -> {
                deleteAllInvoice.performClick();
            });

            dialogView.findViewById(R.id.relative_layout_delete_all_customers).setOnClickListener(view1 -> {
                deleteAllCustomers.performClick();
            });

            // Stored in fields so that startCountDownTimer, which is called from the OTP callback,
            // can update this dialog.
            txtTimer = dialogView.findViewById(R.id.txt_timer);

            resendOtp = dialogView.findViewById(R.id.txtResend_TextView_ID);
            // Resend calls the send method directly and does not touch count. The countdown keeps
            // it disabled while the countdown is running.
            resendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendOTPToResetAccount();
                }
            });


            TextView txtResend = dialogView.findViewById(R.id.txt_timer);

            Button resetBtn = dialogView.findViewById(R.id.resetBtn);
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Example: the first press with products checked makes count 1, sends the OTP
                    // and swaps the options for the OTP input. A second press with "12345" shows
                    // an error and shakes the field; with six characters it calls otpVerify. With
                    // nothing checked, a toast is shown and count is unchanged.
                    if (StoreFragment.this.deleteAllProducts || StoreFragment.this.deleteAllInvoice || StoreFragment.this.deleteAllCustomers) {

                        // the first press sends the OTP, later presses verify it
                        count++;
                        if (count == 1) {
                            sendOTPToResetAccount();
                            deleteViewLayout.setVisibility(View.GONE);
                            otpViewLayout.setVisibility(View.VISIBLE);

                            CommonFunctions.showKeyboard(mActivity, otpEditText);
                        } else {
                            // Only the length is checked here; the digits themselves are checked
                            // by the server.
                            if (otpEditText.getText().toString().length() < 6) {
                                otpEditText.setError("Please enter 6 digit otp");
                                CommonFunctions.shakeAnimation(mActivity, otpEditText);
                            } else {
                                otpVerify(otpEditText.getText().toString());
                            }
                        }
                    } else {
                        CommonFunctions.showAToast(mActivity, "Please select at least one");
                    }
                }
            });

            Button deleteCancelBtn = dialogView.findViewById(R.id.cancelBtn);
            // Cancel leaves the flags and count as they are, until resetValue runs when the dialog
            // is next opened.
            deleteCancelBtn.setOnClickListener(view1 -> {
                CommonFunctions.hideKeyboard(mActivity, otpEditText);
                alertDialog.dismiss();
            });


            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.CustomAlertDialog);
            builder.setView(dialogView);
            alertDialog = builder.create();
            // Back presses and outside taps cannot close the dialog. Only the cancel button or a
            // successful OTP closes it.
            alertDialog.setCancelable(false);
            alertDialog.show();

            Rect displayRectangle = new Rect();
            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            // Runs after show() so the dialog window exists. The width becomes 80% of the
            // activity's visible frame (a 1080 px frame gives 864 px), and the current height is
            // kept.
            alertDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.80f), alertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the reset request with the three flags. It is reached only from a successful OTP
     * verification, and authorizes with "Token " plus the stored user's token.
     */
    private void resetMyAccountAPI() {

        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            loaderLayout.setVisibility(View.VISIBLE);
            User user = SharedPref.getUser(mActivity);
            // Each flag is sent as a string. For example, with products and customers checked the
            // values are "1", "0", "1".
            apiInterface.getResetMyAccount("Token " + user.getToken(), String.valueOf(this.deleteAllProducts ? 1 : 0), String.valueOf(this.deleteAllInvoice ? 1 : 0), String.valueOf(this.deleteAllCustomers ? 1 : 0)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String jsonValue = "";

                    try {
                        if (response.body() != null) {
                            // OkHttp's string() reads the body stream, so the body is read only
                            // once and the text is kept in jsonValue.
                            jsonValue = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        loaderLayout.setVisibility(View.GONE);

                        JSONObject jsonObject = new JSONObject(jsonValue);
                        if (!jsonValue.equals("")) {

                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // On code 200, the dialog is dismissed, StartupLoaderActivity is
                            // started with from=Reset, and HomeActivity is finished, so it is no
                            // longer in the back stack.
                            if (code.equalsIgnoreCase("200")) {

                                alertDialog.dismiss();
                                Intent intent = new Intent(mActivity, StartupLoaderActivity.class);
                                intent.putExtra("from", "Reset");
                                startActivity(intent);
                                mActivity.finish();

                            } else {
                                // Any code other than 200 only shows this toast, and the dialog
                                // stays closed because otpVerify already dismissed it.
                                CommonFunctions.toastShort(mActivity, "Server Error! Please try again after some time");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure, the loader is hidden through the root view and no message is
                    // shown.
                    call.cancel();
                    view.findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }

    /**
     * Clears the three delete flags and the press counter, returning the reset button to its "send
     * OTP" step.
     */
    public void resetValue() {
        this.deleteAllProducts = false;
        this.deleteAllInvoice = false;
        this.deleteAllCustomers = false;
        count = 0;
    }

    private void sendOTPToResetAccount() {

        // Without internet this method does nothing and shows no message. With an empty phone
        // number it returns before showing the loader.
        if (CommonFunctions.isInternetAvailable(mActivity)) {

            if (phoneNumber != null && phoneNumber.isEmpty()) {
                return;
            }

            loaderLayout.setVisibility(View.VISIBLE);

            apiInterface.sendOtpLogin(phoneNumber).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String jsonValue = "";
                    try {
                        // A null body makes string() throw. The catch leaves jsonValue as "", and
                        // the else branch below then shows the HTTP status message.
                        jsonValue = CommonFunctions.checkString(response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonFunctions.isLogPrintValue("Data ", jsonValue);

                    try {
                        loaderLayout.setVisibility(View.GONE);
                        if (!jsonValue.equals("")) {
                            JSONObject jsonObject = new JSONObject(jsonValue);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");
                            // Code 200 does nothing more. Codes 201 and 301 start the 40-second
                            // countdown that locks the resend link. Any other code shows the
                            // server's message in a warning dialog.
                            switch (code) {
                                case "200":
                                    break;
                                case "201":
                                case "301":
                                    startCountDownTimer();
                                    break;

                                default:
                                    // Sets count to 1, the value it holds after the first press,
                                    // so the next reset press goes to the verification branch.
                                    count = 1;
                                    String message;

                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
                                    builder.setPositiveButton("Okay!", (dialogInterface, i) -> dialogInterface.dismiss());
                                    message = CommonFunctions.isTagExists(jsonObject, "message");
                                    CommonFunctions.showDialog(builder, "", message, R.drawable.ic_warning_red, false);
                                    break;
                            }
                        } else {
                            // For an empty body, the Retrofit response message is shown in a
                            // warning dialog, and count is set to 1 as above.
                            count = 1;
                            String message = "";
                            message = response.message();
                            CommonFunctions.showDIalogMethod(getActivity(), "", message, R.drawable.ic_warning_red);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loaderLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Verifies otpCode for phoneNumber. Code 200 closes the dialog and starts the reset, codes 400
     * and 500 toast the server's message, and any other code only hides the loader. Network
     * failure shows a server-error toast.
     */
    private void otpVerify(String otpCode) {

        if (CommonFunctions.isInternetAvailable(mActivity)) {
            loaderLayout.setVisibility(View.VISIBLE);
            apiInterface.getOtpVerification(phoneNumber, otpCode).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String jsonValue = "";
                    String message = "";
                    try {
                        if (response.body() != null)
                            jsonValue = response.body().string();
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("Data ", jsonValue);
                    try {
                        loaderLayout.setVisibility(View.GONE);
                        if (!jsonValue.equals("")) {

                            JSONObject jsonObject = new JSONObject(jsonValue);
                            String code = CommonFunctions.isTagExists(jsonObject, "code");

                            switch (code) {
                                case "200":
                                    CommonFunctions.hideKeyboard(mActivity, otpEditText);
                                    // The dialog is dismissed before the reset call.
                                    // resetMyAccountAPI reads the flag fields, which still hold
                                    // this dialog's choices because only resetValue clears them.
                                    alertDialog.dismiss();
                                    resetMyAccountAPI();
                                    break;
                                case "400":
                                case "500":
                                    message = CommonFunctions.isTagExists(jsonObject, "message");
                                    CommonFunctions.toastLong(mActivity, message);
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    loaderLayout.setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Server Error! Please try again after some time");
                }
            });
        }
    }

    private void startCountDownTimer() {
        // Counts down 40 seconds in 1-second ticks. Each tick greys and disables the resend link
        // and shows the seconds left.
        new CountDownTimer(40000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Fragment.getResources throws when the fragment is detached, which is why
                    // each tick is wrapped in try/catch.
                    resendOtp.setTextColor(getResources().getColor(R.color.light_grey));
                    resendOtp.setEnabled(false);

                    long time = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                    // secLeft is the total seconds minus whole minutes in seconds, which equals
                    // the total below one minute. For example, 39500 ms gives 39 and "00:39s",
                    // while 7200 ms gives 7, padded to "00:07s".
                    long secLeft = time - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                    if (secLeft > 9) {
                        txtTimer.setText("00:" + secLeft + "s");
                    } else {
                        txtTimer.setText("00:0" + secLeft + "s");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Re-enables the resend link in blue and clears the timer text, inside a try/catch
                // for the same detached-fragment case as onTick.
                try {

                    resendOtp.setEnabled(true);
                    resendOtp.setTextColor(getResources().getColor(R.color.blue_color));
                    txtTimer.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

}
