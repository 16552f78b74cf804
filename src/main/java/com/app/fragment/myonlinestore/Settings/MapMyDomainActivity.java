/*
 * Lets the store owner set or clear the online store's custom domain and sends it to the server.
 * onCreate loads the layout and calls headerView, which wires the back and help buttons, input
 * validation and the save button, then fills the field from the static
 * OnlineStoreFragment.domianName. Saving runs updateDomain, which posts the text with the saved
 * user token. A 200 code writes the new name and a change flag into OnlineStoreFragment's static
 * fields and closes the screen.
 */
package com.app.fragment.myonlinestore.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapMyDomainActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText domainEdtTxt;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_my_domain);
        mActivity = MapMyDomainActivity.this;
        headerView();
    }

    private void headerView() {
        TextInputLayout input_layout = findViewById(R.id.text_input_layout);
        input_layout.setError(null);
        domainEdtTxt = findViewById(R.id.domain_EditText_ID);
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_Map_Domain));
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        CommonFunctions.helpButton(findViewById(R.id.help_Linear_Layout_ID), mActivity, getSupportFragmentManager(), ConfigConstants.HELP_MAP_DOMAIN, "");
        // Clears the error only once the field is emptied; an earlier error stays while the user
        // keeps typing, until the next save attempt.
        CommonFunctions.editTextWatcher(domainEdtTxt, value -> {
            if (value != null) {
                if (value.isEmpty()) {
                    input_layout.setErrorEnabled(false);
                    input_layout.setError(null);
                }
            }
        });
        findViewById(R.id.save_domain_Layout_ID).setOnClickListener(view -> {
            // An empty field skips validation and is sent as an empty domain.
            if (domainEdtTxt.getText().toString().isEmpty()) {
                updateDomain();
            } else {
                // Non-empty text must pass CommonFunctions.isValidDomain; otherwise nothing is
                // sent, and the field shakes and shows an inline error.
                if (CommonFunctions.isValidDomain(domainEdtTxt.getText().toString())) {
                    updateDomain();
                } else {
                    input_layout.setErrorEnabled(true);
                    CommonFunctions.shakeAnimation(mActivity, domainEdtTxt);
                    input_layout.setError("Please enter valid domain name");
                }
            }
        });

        // Prefills from the static OnlineStoreFragment.domianName, which updateDomain also writes
        // on success; no intent extras are read. The try/catch keeps a failure here from breaking
        // screen setup.
        try {
            if (getIntent() != null) {
                domainEdtTxt.setText(OnlineStoreFragment.domianName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Opens help for the online store category when the help layout is the clicked view; other
        // ids do nothing.
        switch (view.getId()) {
            case R.id.help_Linear_Layout_ID:
                CommonFunctions.helpButtonMethod(getSupportFragmentManager(), "", ConfigConstants.HELPCATEGORY_ONLINESTORE);
                break;

        }
    }

    /**
     * Without a network only a toast is shown and nothing is sent; otherwise the keyboard is
     * hidden and a loading overlay covers the screen until a callback hides it.
     */
    private void updateDomain() {
        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.hideSoftKeyboard(mActivity);
            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.VISIBLE);
            String token = SharedPref.getUser(mActivity).getToken();
            ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("domain", domainEdtTxt.getText().toString());

            // The token is passed with a "Token " prefix.
            Call<ResponseBody> call = apiInterface.mapMyDomain("Token " + token, hashMap);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        CommonFunctions.isLogPrintValue("response=", res);
                        // An empty body is ignored. Otherwise the code tag is read from the JSON,
                        // and the overlay is hidden before the code is checked.
                        if (!res.equals("")) {
                            String code = CommonFunctions.isTagExists(new JSONObject(res), "code");
                            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                            // Only code "200" counts as success: the sent text and a change flag
                            // go into the static fields, and the screen closes. Other codes leave
                            // the screen open with no message.
                            if (code.equals("200")) {
                                OnlineStoreFragment.isChangedONLINEStore = true;
                                OnlineStoreFragment.domianName = domainEdtTxt.getText().toString();
                                CommonFunctions.showAToast(mActivity, "domain name updated");
                                onBackPressed();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure the overlay is hidden and a short message is shown.
                    call.cancel();
                    findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                    CommonFunctions.toastShort(mActivity, "Unable to update domain name, please try again");
                }
            });
        } else {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
        }
    }
}
