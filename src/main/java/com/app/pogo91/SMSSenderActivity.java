/*
 * Shows and manages the store's SMS sender id and promotion id. On start, init loads the saved
 * values. If no sender id exists, the field gets a watcher that, at six characters, asks the
 * server whether the id is usable and shows a tick or a cross, hiding the save button when the id
 * is rejected. Saving posts both fields and closes the screen when the reply reports code 200.
 * Every request uses the saved user's token, and every reply is judged by the code field inside
 * its JSON body.
 */
package com.app.pogo91;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.interfaces.ApiInterface;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All server work is asynchronous, and the callbacks update views that were captured in init.
 */
public class SMSSenderActivity extends AppCompatActivity {

    /**
     * Holds this activity so that lambdas and anonymous callbacks can pass it as the context.
     */
    private Activity activity;
    private ImageView tickStatus;
    private TextView txtViewSenderId;
    private Animation animFadeIn;
    private ApiInterface apiInterface;
    private TextView saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_sms_sender_activity);
        init();
    }

    private void init() {

        activity = this;
        // One Retrofit service is created here and shared by the get, check and save requests, and
        // each call adds a "Token " header value built from the saved user's token.
        apiInterface = APIClient.getClient().create(ApiInterface.class);

        TextView txtViewTitle = findViewById(R.id.tvActionBarTitleText);
        txtViewTitle.setText(R.string.str_sms_sender_id);

        findViewById(R.id.img_save).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_backbtn).setOnClickListener(view -> finish());

        EditText editTextSenderId = findViewById(R.id.categoryName_EditView_ID);
        EditText promReasonEdt = findViewById(R.id.promotion_EditView_ID);
        tickStatus = findViewById(R.id.image_view_green_statusID);
        ProgressBar progressBar = findViewById(R.id.progress_bar);

        txtViewSenderId = findViewById(R.id.check_sender_TextViewId);

        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        saveBtn = findViewById(R.id.saveCategory_TextView_ID);
        // Save accepts six or more characters when online, and shorter input or no network only
        // shows a toast, so "ABCDE" is rejected and "ABCDEFG" is sent.
        saveBtn.setOnClickListener(view -> {
            if (CommonFunctions.isNetworkAvailable(activity)) {
                if (editTextSenderId.getText().toString().length() >= 6)
                    saveSMSSenderID(editTextSenderId, promReasonEdt);
                else
                    CommonFunctions.showAToast(activity, "Please enter 6 character SMS Sender ID");
            } else {
                CommonFunctions.showAToast(activity, getResources().getString(R.string.offline_txt_msg));
            }
        });

        // The stored ids are loaded once at start. When offline, only the offline toast is shown.
        if (CommonFunctions.isNetworkAvailable(activity)) {
            getSMSSenderID(editTextSenderId, promReasonEdt, progressBar);
        } else {
            CommonFunctions.showAToast(activity, getResources().getString(R.string.offline_txt_msg));
        }
    }

    /**
     * Asks the server whether senderID is usable and shows the answer next to the field. The JSON
     * code field, not only the HTTP status, decides between showing the result and showing a
     * toast.
     */
    private void checkSMSSenderID(String senderID, ProgressBar progressBar) {
        apiInterface.checkSmsSenderID("Token " + SharedPref.getUser(activity).getToken(), senderID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for non-2xx responses, so an HTTP error status is passed to
                    // the IO catch below.
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    CommonFunctions.isLogPrintValue("response=", jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    boolean status = jsonObject.getBoolean("check");
                    // The spinner is hidden as soon as the body parses, before the code is
                    // checked, so a non-200 code also clears it.
                    progressBar.setVisibility(View.GONE);
                    if (code == 200) {
                        txtViewSenderId.setVisibility(View.VISIBLE);
                        txtViewSenderId.startAnimation(animFadeIn);
                        tickStatus.setVisibility(View.VISIBLE);

                        if (status) {
                            // The tick and the cross share one ImageView, so the red tint from a
                            // failed check must be cleared before the green tick is shown.
                            tickStatus.setColorFilter(null);
                            tickStatus.setImageResource(R.drawable.ic_green_tick_icon);
                            txtViewSenderId.setTextColor(getResources().getColor(R.color.green));
                            saveBtn.setVisibility(View.VISIBLE);
                        } else {
                            tickStatus.setColorFilter(ContextCompat.getColor(SMSSenderActivity.this, R.color.red), PorterDuff.Mode.MULTIPLY);
                            tickStatus.setImageResource(R.drawable.ic_cross);
                            txtViewSenderId.setTextColor(getResources().getColor(R.color.red));
                            // Hiding save for a rejected id keeps the button from being pressed
                            // until a later check passes.
                            saveBtn.setVisibility(View.GONE);
                        }
                        // The server's message text is shown in the colour chosen above.
                        txtViewSenderId.setText(CommonFunctions.isTagExists(jsonObject, "message"));
                    } else {
                        CommonFunctions.showAToast(activity, CommonFunctions.isTagExists(jsonObject, "message"));
                    }
                } catch (IOException | JSONException ex) {
                    ex.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sends both fields under transaction_id and promotion_id. The wait dialog opened first is
     * closed on every outcome: response, parse error or failure.
     */
    private void saveSMSSenderID(EditText transIdEdt, EditText promReasonEdt) {
        CommonFunctions.showWaitDialog(this, "");
        Map<String, String> signUpStore = new HashMap<>();
        signUpStore.put("transaction_id", transIdEdt.getText().toString());
        signUpStore.put("promotion_id", promReasonEdt.getText().toString());

        apiInterface.saveSMSSenderID("Token " + SharedPref.getUser(activity).getToken(), signUpStore).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The same null-body guard as in the check call sends HTTP errors to the
                    // catch, which still closes the wait dialog.
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    CommonFunctions.isLogPrintValue("response=", jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    CommonFunctions.closeWaitDialog();
                    // A 200 code in the body ends the activity after showing the server message,
                    // while any other code keeps the screen open with that message.
                    if (code == 200) {
                        CommonFunctions.showAToast(activity, CommonFunctions.isTagExists(jsonObject, "message"));
                        finish();
                    } else {
                        CommonFunctions.showAToast(activity, CommonFunctions.isTagExists(jsonObject, "message"));
                    }
                } catch (IOException | JSONException ex) {
                    ex.printStackTrace();
                    CommonFunctions.closeWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.closeWaitDialog();
            }
        });

    }

    /**
     * Loads the saved ids. An empty transaction id turns the field into a live checker, while an
     * existing one is shown read-only with save hidden.
     */
    private void getSMSSenderID(EditText transIdEdt, EditText promReasonEdt, ProgressBar progressBar) {
        apiInterface.getSmsSenderID("Token " + SharedPref.getUser(activity).getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) throw new IOException("HTTP " + response.code());
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    CommonFunctions.isLogPrintValue("response=", jsonObject.toString());
                    int code = jsonObject.getInt("code");

                    if (code == 200) {
                        String trans_id = CommonFunctions.isTagExists(jsonObject, "transaction_id");
                        String promo_id = CommonFunctions.isTagExists(jsonObject, "promotion_id");
                        if (trans_id == null || trans_id.isEmpty()) {
                            saveBtn.setVisibility(View.VISIBLE);
                            // The watcher reacts to each text change. Length 0 hides the spinner,
                            // lengths 1 to 5 show it and hide the status views, and exactly 6 runs
                            // the server check when online. Typing "ABCDEF" triggers one check,
                            // and a seventh letter hides the status again.
                            CommonFunctions.editTextWatcher(transIdEdt, senderId -> {
                                if (senderId.length() > 0) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    if (senderId.length() == 6) {

                                        if (CommonFunctions.isNetworkAvailable(activity)) {
                                            checkSMSSenderID(senderId, progressBar);
                                        } else {
                                            CommonFunctions.showAToast(activity, getResources().getString(R.string.offline_txt_msg));
                                        }
                                    } else {
                                        txtViewSenderId.setVisibility(View.GONE);
                                        tickStatus.setVisibility(View.GONE);
                                    }
                                } else {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            });
                        } else {
                            // Locking the field and hiding save leaves the existing sender id
                            // view-only.
                            transIdEdt.setText(trans_id);
                            transIdEdt.setEnabled(false);
                            saveBtn.setVisibility(View.GONE);
                        }

                        // A non-empty promotion id is also filled in and locked, and an empty one
                        // leaves the field as it was.
                        if (!promo_id.isEmpty()) {
                            promReasonEdt.setText(promo_id);
                            promReasonEdt.setEnabled(false);
                        }
                        progressBar.setVisibility(View.GONE);
                        // The loading overlay is hidden on success, on other codes, on parse
                        // errors and on failure.
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                        CommonFunctions.showAToast(activity, CommonFunctions.isTagExists(jsonObject, "message"));
                    }
                } catch (IOException | JSONException ex) {
                    ex.printStackTrace();
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                }
            }

            // A transport failure only removes the loading overlay and leaves the fields as they
            // were.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            }
        });

    }

}
