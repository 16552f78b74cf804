/*
 * Lets the user pick grid or list as the store's default product view and save it. The stored
 * THEMEVIEW flag is read into selectedView. Taps on either card or radio button change
 * selectedView, and showSelection redraws both buttons from it. Save sends the chosen value, and
 * only a confirmed reply writes THEMEVIEW and closes the screen. The settings hub then shows the
 * new theme name in its onResume.
 */
package com.app.fragment.myonlinestore.Settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.Pref;
import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks how the online store shows its products to customers: the default grid (view 0) or the
 * list (view 1). The choice is sent with GET api/online-store/online_store_update_default_view/
 * and kept in Pref THEMEVIEW (true for view 1), the same flag the startup sync fills from the
 * store's "default_view".
 */
public class OnlineStoreThemeActivity extends AppCompatActivity {

    private Activity mActivity;
    private RadioButton gridRadioButton, listRadioButton;
    private LinearLayout loader;
    /**
     * Holds 0 for grid and 1 for list. It is the only selection state; the radio buttons only
     * mirror it.
     */
    private int selectedView = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_store_theme);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_StoreTheme));
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        gridRadioButton = findViewById(R.id.gridView_RadioButton_ID);
        listRadioButton = findViewById(R.id.listView_RadioButton_ID);

        // THEMEVIEW true opens the screen with list (1) selected; false or unset selects grid (0).
        selectedView = Pref.getBoolean(mActivity, ConfigConstants.THEMEVIEW) ? 1 : 0;
        showSelection();

        // The whole card selects, as well as the radio button in it.
        View.OnClickListener gridClick = v -> {
            selectedView = 0;
            showSelection();
        };
        View.OnClickListener listClick = v -> {
            selectedView = 1;
            showSelection();
        };
        findViewById(R.id.gridView_LinearLayout_ID).setOnClickListener(gridClick);
        gridRadioButton.setOnClickListener(gridClick);
        findViewById(R.id.listView_LinearLayout_ID).setOnClickListener(listClick);
        listRadioButton.setOnClickListener(listClick);
        findViewById(R.id.save_LinearLayout_ID).setOnClickListener(v -> updateDefaultView());
    }

    private void showSelection() {
        // Both buttons are set explicitly every time, so exactly one is checked, whichever control
        // was tapped.
        gridRadioButton.setChecked(selectedView == 0);
        listRadioButton.setChecked(selectedView == 1);
    }

    private void updateDefaultView() {
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return;
        }
        loader.setVisibility(View.VISIBLE);
        // The choice is copied when Save is pressed, so taps made while the request runs do not
        // change what is stored on success.
        final int view = selectedView;
        String token = SharedPref.getUser(mActivity).getToken();
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.onlinestoreViewAPI("Token " + token, view).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("OnlineStoreView", result);
                    // An empty body only hides the loader: nothing is stored, no message is shown,
                    // and the screen stays open.
                    if (result.isEmpty()) return;
                    JSONObject jsonObject = new JSONObject(result);
                    String message = CommonFunctions.isTagExists(jsonObject, "message");
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        // The flag is written only after code "200", so the stored view always
                        // matches what the server accepted.
                        Pref.putBoolean(mActivity, ConfigConstants.THEMEVIEW, view == 1);
                        OnlineStoreFragment.isChangedONLINEStore = true;
                        CommonFunctions.toastShort(mActivity, message.isEmpty() ? getString(R.string.str_ThemeUpdated) : message);
                        finish();
                    } else {
                        // A rejected change keeps the screen open with the current selection, so
                        // the user can try again.
                        CommonFunctions.toastShort(mActivity, message.isEmpty() ? "Some Error Found! Please try again" : message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A failed request shows no message and keeps the selection, so Save can simply be
                // pressed again.
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        });
    }
}
