/*
 * Shows the online store link as a QR code and shares it. onCreate picks the store name from the
 * local settings, else the user's legal name. It then takes the link from the extra, or fetches it
 * when the extra is empty. showQrCode generates the code and keeps the bitmap in qrBitmap.
 * shareQrCode needs that bitmap to exist. It also uses storeLink and businessName in the shared
 * text, so both should be set before sharing.
 */
package com.app.fragment.myonlinestore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.common.Pref;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.room.db.table.StoreSettings;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The online store's QR code, made from the store link, with a share action that sends the code
 * as an image together with the link. The link comes from the "storeLink" extra
 * (OnlineStoreFragment); a notification opens the screen without it, and the link is then built
 * from GET /api/online-store/online-store/ the same way the online store screen does, with the
 * saved store URL (Pref ONLINESTOREURL_PREF) as the last resort.
 */
public class MyStoreQrCode extends AppCompatActivity {

    private Activity mActivity;
    private ImageView qrCodeImageView;
    private TextView storeLinkTextView;
    private LinearLayout loader;
    private View qrCard;
    /**
     * "" means no link is known yet; showQrCode then only shows a toast.
     */
    private String storeLink = "";
    private String businessName = "";
    /**
     * Null until the QR helper delivers a bitmap, and sharing is refused while it is null.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_qr_code);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_StoreQRCode));
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);
        qrCard = findViewById(R.id.qrCard_LinearLayout_ID);
        qrCodeImageView = findViewById(R.id.qrCode_ImageView_ID);
        storeLinkTextView = findViewById(R.id.storeLink_TextView_ID);
        TextView storeNameTextView = findViewById(R.id.storeName_TextView_ID);

        // A non-empty business name in the local store settings is preferred; the user's legal
        // name is used only when it is empty.
        StoreSettings storeSettings = new StoreSettingDatabaseHandler(this).getStoreSetting();
        if (storeSettings != null) {
            businessName = CommonFunctions.checkString(storeSettings.getBusiness_name());
        }
        if (businessName.isEmpty()) {
            businessName = CommonFunctions.checkString(SharedPref.getUser(this).getStore_legal_name());
        }
        storeNameTextView.setText(businessName);

        findViewById(R.id.share_LinearLayout_ID).setOnClickListener(v -> shareQrCode());

        if (getIntent() != null) {
            // checkString on the extra turns a missing value into the empty case, which triggers
            // the fetch below.
            storeLink = CommonFunctions.checkString(getIntent().getStringExtra("storeLink"));
        }
        if (storeLink.isEmpty()) {
            fetchStoreLink();
        } else {
            showQrCode();
        }
    }

    private void showQrCode() {
        storeLinkTextView.setText(storeLink.replace("https://", ""));
        if (storeLink.isEmpty()) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_StoreLinkNotAvailable));
            return;
        }
        // The helper hands back an Object. Only a Bitmap is used, so any other result leaves the
        // image empty and qrBitmap null.
        CommonFunctions.createQR(mActivity, storeLink, object -> {
            if (object instanceof Bitmap) {
                qrBitmap = (Bitmap) object;
                qrCodeImageView.setImageBitmap(qrBitmap);
            }
        });
    }

    /**
     * A mapped domain wins over the store URL, which is otherwise prefixed with the "share" base
     * of the reply.
     */
    private void fetchStoreLink() {
        // The saved URL is read first, so the offline path, the failure path and an unusable reply
        // all have it as a fallback.
        String savedUrl = CommonFunctions.checkString(Pref.getString(mActivity, ConfigConstants.ONLINESTOREURL_PREF));
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            // Offline, the saved URL is used as is; when it is "", showQrCode reports that no link
            // is available.
            storeLink = savedUrl;
            showQrCode();
            return;
        }
        loader.setVisibility(View.VISIBLE);
        User user = SharedPref.getUser(mActivity);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.getOnlineStoreSetting("Token " + user.getToken()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                loader.setVisibility(View.GONE);
                // The saved URL is the default, and only a parsed "200" reply replaces it.
                storeLink = savedUrl;
                try {
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    if (!result.isEmpty() && CommonFunctions.isJSONValid(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                            JSONObject settings = jsonObject.getJSONObject("store_settings");
                            String storeUrl = CommonFunctions.isTagExists(settings, "store_url");
                            // store_url is saved for later offline use even when a mapped domain
                            // wins below.
                            Pref.putString(mActivity, ConfigConstants.ONLINESTOREURL_PREF, storeUrl);
                            String domainName = CommonFunctions.isTagExists(settings, "website_url");
                            if (domainName.isEmpty()) {
                                storeLink = CommonFunctions.isTagExists(jsonObject, "share") + storeUrl;
                            } else {
                                storeLink = "https://" + domainName;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse exception, with whatever storeLink holds by then.
                showQrCode();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                call.cancel();
                loader.setVisibility(View.GONE);
                storeLink = savedUrl;
                // A failed request falls back to the saved URL and still tries to show a code.
                showQrCode();
            }
        });
    }

    /**
     * The whole card (name, code and link) is drawn into an image in the app's cache folder and
     * shared with the link as text.
     */
    private void shareQrCode() {
        if (qrBitmap == null) {
            CommonFunctions.toastShort(mActivity, getString(R.string.str_StoreLinkNotAvailable));
            return;
        }
        try {
            Bitmap cardBitmap;
            // The card has a size only after layout; while it measures 0, the bare QR bitmap is
            // shared instead.
            if (qrCard.getWidth() > 0 && qrCard.getHeight() > 0) {
                cardBitmap = Bitmap.createBitmap(qrCard.getWidth(), qrCard.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cardBitmap);
                // The canvas is filled white first, so transparent parts of the card come out
                // white in the PNG.
                canvas.drawColor(Color.WHITE);
                qrCard.draw(canvas);
            } else {
                cardBitmap = qrBitmap;
            }
            // A fixed subfolder and file name in the cache, so each share overwrites the image
            // from the last one.
            File folder = new File(getCacheDir(), "qr");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File imageFile = new File(folder, "storeQRCode.png");
            FileOutputStream out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            String shareMessage = "Dear Customer, To place an order with " + businessName + " please scan the QR code or use the following link"
                    + "\n" + storeLink;
            CommonFunctions.shareIt(mActivity, shareMessage, "Online Store", imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are printed and passed to the crash tracker; the user sees no message.
            CommonFunctions.trackCrash(e);
        }
    }
}
