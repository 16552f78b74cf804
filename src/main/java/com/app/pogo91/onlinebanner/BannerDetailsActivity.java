/*
 * onCreate checks the extra and hands over to initViews, which sets up the form in one of two
 * modes chosen by the banner's store flag; the save button then calls addBanner or editBanner.
 * Both methods check the display order and the network through checkFields, send form values as
 * text parts, and share one callback that clears the isSaving guard and the loader. In add mode
 * the two picture frames are drawn to PNG files, with their text lines, just before sending, so
 * the upload matches what the frames show on screen. categoryId is shared by both modes: the
 * category dialog sets it, and either request sends it.
 */
package com.app.pogo91.onlinebanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.custom_view.CustomSwitch;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.CategoryPackage.CategoryListDialog;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a banner to the online store from a master banner, or edits one of the store's banners.
 * The banner comes in the "bannerDetailsKEY" extra. For a master banner the shop writes up to
 * three lines of text over the picture (pinch a line to resize it), picks the category the banner
 * leads to and its place in the order; the phone and desktop pictures with the text drawn on them
 * are sent as files with POST /api/online-store/store-banner/ (multipart). For a store banner only
 * the category, the display order and whether it shows can change, sent with PUT to the same path.
 */
public class BannerDetailsActivity extends AppCompatActivity {

    private Activity mActivity;
    private BannerData bannerData;
    /**
     * Set once in onCreate from the banner's store flag. It chooses the layout, the starting
     * values and which request the save button sends.
     */
    private boolean isEditBanner = false;
    private LinearLayout loader;
    private FrameLayout mobileBannerFrame, desktopBannerFrame;
    private TextView mobileTitle, mobileDescription, mobileExtra;
    private TextView desktopTitle, desktopDescription, desktopExtra;
    private EditText titleEditText, descriptionEditText, extraTextEditText, displayOrderEditText;
    private TextView categoryTextView;
    private CustomSwitch enableSwitch;
    /**
     * Stays 0 in add mode until a category is picked, so an unpicked category is sent as "0". In
     * edit mode it starts from the banner's own category.
     */
    private int categoryId = 0;
    /**
     * Blocks a second save while a request is in flight. It is set only after all checks pass and
     * is cleared in both callback paths.
     */
    private boolean isSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_details);
        mActivity = this;
        CommonFunctions.userExperiorMethod(this);

        // The bean is read without assuming how it was put in the extras.
        Object extra = getIntent().getExtras() != null ? getIntent().getExtras().get("bannerDetailsKEY") : null;
        // instanceof is also false for null, so a missing extra or missing extras bundle both end
        // the screen with an error toast.
        if (!(extra instanceof BannerData)) {
            CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
            finish();
            return;
        }
        bannerData = (BannerData) extra;
        isEditBanner = bannerData.isStoreBanner();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(isEditBanner ? R.string.str_EditBanner : R.string.str_AddBanner));
        loader = findViewById(R.id.loadingInView_LinearLayout_ID);
        loader.setVisibility(View.GONE);

        mobileBannerFrame = findViewById(R.id.mobileBanner_FrameLayout_ID);
        desktopBannerFrame = findViewById(R.id.desktopBanner_FrameLayout_ID);
        ImageView mobileImage = findViewById(R.id.mobileBanner_ImageView_ID);
        ImageView desktopImage = findViewById(R.id.desktopBanner_ImageView_ID);
        mobileTitle = findViewById(R.id.mobileTitle_TextView_ID);
        mobileDescription = findViewById(R.id.mobileDescription_TextView_ID);
        mobileExtra = findViewById(R.id.mobileExtra_TextView_ID);
        desktopTitle = findViewById(R.id.desktopTitle_TextView_ID);
        desktopDescription = findViewById(R.id.desktopDescription_TextView_ID);
        desktopExtra = findViewById(R.id.desktopExtra_TextView_ID);
        titleEditText = findViewById(R.id.title_EditText_ID);
        descriptionEditText = findViewById(R.id.description_EditText_ID);
        extraTextEditText = findViewById(R.id.extraText_EditText_ID);
        displayOrderEditText = findViewById(R.id.displayOrder_EditText_ID);
        // Limits the field to digits, so the display order cannot be typed as a negative number or
        // a fraction.
        displayOrderEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        categoryTextView = findViewById(R.id.category_TextView_ID);
        enableSwitch = findViewById(R.id.enable_CustomSwitch_ID);

        loadImage(bannerData.getMobileMode_bannerUrl(), mobileImage);
        loadImage(bannerData.getDesktopMode_bannerUrl(), desktopImage);

        categoryTextView.setText(getString(R.string.str_SelectCategory));
        // Only a CategoryData response changes anything; the picked category replaces both the id
        // and the label.
        categoryTextView.setOnClickListener(v -> new CategoryListDialog(mActivity, true, false, response -> {
            if (response instanceof CategoryData) {
                CategoryData categoryData = (CategoryData) response;
                // Checked before unboxing, because a null Integer would throw; a category without
                // an id becomes 0.
                categoryId = categoryData.getCategory_id() == null ? 0 : categoryData.getCategory_id();
                categoryTextView.setText(categoryData.getName());
            }
        }).show());

        if (isEditBanner) {
            // A store banner keeps its picture; only where it sits, where it leads and whether it
            // shows change.
            findViewById(R.id.bannerTexts_LinearLayout_ID).setVisibility(View.GONE);
            desktopBannerFrame.setVisibility(View.GONE);
            displayOrderEditText.setText(String.valueOf(bannerData.getDisplay_order()));
            enableSwitch.setChecked(bannerData.isActive());
            categoryId = bannerData.getCategoryID();
            String categoryName = CommonFunctions.checkString(bannerData.getCategoryName());
            if (!categoryName.isEmpty()) {
                categoryTextView.setText(categoryName);
            }
            hideOverlayTexts();
        } else {
            // A new banner starts at display order 1 and shown.
            displayOrderEditText.setText("1");
            enableSwitch.setChecked(true);
            setTextPosition(bannerData.getGravity());
            // The watchers are attached before the fields are filled just below, so the starting
            // texts are in place when the fields are set.
            bindOverlayText(titleEditText, mobileTitle, desktopTitle);
            bindOverlayText(descriptionEditText, mobileDescription, desktopDescription);
            bindOverlayText(extraTextEditText, mobileExtra, desktopExtra);
            // The master banner's own wording is the starting text.
            titleEditText.setText(CommonFunctions.checkString(bannerData.getTitle_text()));
            descriptionEditText.setText(CommonFunctions.checkString(bannerData.getDescription_text()));
            extraTextEditText.setText(CommonFunctions.checkString(bannerData.getExtraText()));
        }
        findViewById(R.id.save_LinearLayout_ID).setOnClickListener(v -> {
            if (isEditBanner) {
                editBanner();
            } else {
                addBanner();
            }
        });
    }

    private void loadImage(String url, ImageView imageView) {
        Glide.with(mActivity).load(CommonFunctions.checkString(url))
                .placeholder(R.drawable.ic_product_icon)
                .error(R.drawable.ic_product_icon)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * The master banner's "text_position" places the lines: left, right, or centred for anything
     * else.
     */
    private void setTextPosition(String position) {
        // Lower-casing lets "Left" or "LEFT" match, and contains lets a value such as "top-left"
        // match. For example, "Center" contains neither word and falls through to Gravity.CENTER.
        String value = CommonFunctions.checkString(position).toLowerCase();
        int gravity;
        // "left" is tested first, so a value that contains both words is placed on the left.
        if (value.contains("left")) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (value.contains("right")) {
            gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        } else {
            gravity = Gravity.CENTER;
        }
        ((LinearLayout) findViewById(R.id.mobileTexts_LinearLayout_ID)).setGravity(gravity);
        ((LinearLayout) findViewById(R.id.desktopTexts_LinearLayout_ID)).setGravity(gravity);
    }

    private void hideOverlayTexts() {
        mobileTitle.setVisibility(View.GONE);
        mobileDescription.setVisibility(View.GONE);
        mobileExtra.setVisibility(View.GONE);
    }

    /**
     * One text field feeds the same line on both pictures; an empty field hides the line. Each
     * line can be resized with two fingers.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindOverlayText(EditText editText, TextView mobileLine, TextView desktopLine) {
        // Each line starts hidden and appears only once its field has text.
        mobileLine.setVisibility(View.GONE);
        desktopLine.setVisibility(View.GONE);
        CommonFunctions.editTextWatcher(editText, value -> {
            String text = CommonFunctions.checkString(value);
            mobileLine.setText(text);
            desktopLine.setText(text);
            mobileLine.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            desktopLine.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        });
        // Each picture gets its own detector, with a listener bound to its own line, so a pinch on
        // one picture concerns only the line it was made on.
        ScaleGestureDetector mobileDetector = new ScaleGestureDetector(mActivity, new simpleOnScaleGestureListener(mobileLine));
        mobileLine.setOnTouchListener((v, event) -> {
            // Returning true claims every touch on the line, so the detector receives the whole
            // two-finger gesture.
            mobileDetector.onTouchEvent(event);
            return true;
        });
        ScaleGestureDetector desktopDetector = new ScaleGestureDetector(mActivity, new simpleOnScaleGestureListener(desktopLine));
        desktopLine.setOnTouchListener((v, event) -> {
            desktopDetector.onTouchEvent(event);
            return true;
        });
    }

    private int displayOrder() {
        // Read from the field on each call, so the check and the request both use the current
        // text.
        return CommonFunctions.checkisEmpty_IntValue(displayOrderEditText.getText().toString().trim());
    }

    private boolean checkFields() {
        // An order of 0 blocks saving; for example, "0" shows the error on the field, while "3"
        // passes.
        if (displayOrder() <= 0) {
            CommonFunctions.shakeAnimation(mActivity, displayOrderEditText);
            displayOrderEditText.setError(getString(R.string.str_EnterDisplayOrder));
            return false;
        }
        // The network is checked only after the order field, so a field error is shown first.
        if (!CommonFunctions.isNetworkAvailable(mActivity)) {
            CommonFunctions.toastShort(mActivity, "No Internet Connection");
            return false;
        }
        return true;
    }

    /**
     * Every form value is sent as a text/plain part.
     */
    private static RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), CommonFunctions.checkString(value));
    }

    /**
     * Draws the picture frame, with its text lines, into a PNG in the cache folder. A frame that
     * has not been laid out gives no file.
     */
    private File frameToFile(View frame, String name) {
        try {
            // A frame that is hidden or not yet laid out has zero size, and yields no file.
            if (frame.getWidth() <= 0 || frame.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bitmap is painted white first, so any see-through parts of the frame come out
            // white in the PNG instead of transparent.
            canvas.drawColor(Color.WHITE);
            // Draws the frame and its children, including the text lines at the sizes they were
            // pinched to.
            frame.draw(canvas);
            File folder = new File(getCacheDir(), "banner");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The file names are fixed, so each save overwrites the previous file in the cache
            // folder.
            File file = new File(folder, name);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, and Android ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            CommonFunctions.trackCrash(e);
            return null;
        }
    }

    private MultipartBody.Part filePart(String partName, File file) {
        // A missing file produces a null part, which addBanner checks before sending.
        if (file == null) {
            return null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    private void addBanner() {
        if (isSaving || !checkFields()) return;
        CommonFunctions.hideSoftKeyboard(mActivity);
        // The cursor and hints are not part of the picture: the fields lose focus first.
        titleEditText.clearFocus();
        descriptionEditText.clearFocus();
        extraTextEditText.clearFocus();

        HashMap<String, RequestBody> params = new HashMap<>();
        // For example, with no category picked and order 2, this sends category_id "0" and
        // display_order "2".
        params.put("category_id", textPart(String.valueOf(categoryId)));
        params.put("display_order", textPart(String.valueOf(displayOrder())));
        // The switch is sent as "1" when on and "0" when off.
        params.put("enable_banner", textPart(enableSwitch.isChecked() ? "1" : "0"));
        params.put("text1", textPart(titleEditText.getText().toString().trim()));
        params.put("text2", textPart(descriptionEditText.getText().toString().trim()));
        params.put("text3", textPart(extraTextEditText.getText().toString().trim()));
        // The position is the master banner's value, unchanged, because the form cannot edit it.
        params.put("text_position", textPart(bannerData.getGravity()));
        params.put("name", textPart(bannerData.getCategoryName()));

        MultipartBody.Part mobilePart = filePart("mobile_banner", frameToFile(mobileBannerFrame, "mobile_banner.png"));
        MultipartBody.Part desktopPart = filePart("desktop_banner", frameToFile(desktopBannerFrame, "desktop_banner.png"));
        // Saving stops only when both pictures fail; one picture is enough to send.
        if (mobilePart == null && desktopPart == null) {
            CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
            return;
        }

        // The guard and the loader are switched on only after every check has passed, so a failed
        // check leaves the save button usable.
        isSaving = true;
        loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The user token is sent with the "Token " prefix.
        apiInterface.addBannerAPI("Token " + SharedPref.getUser(mActivity).getToken(), params, mobilePart, desktopPart)
                .enqueue(bannerCallback());
    }

    private void editBanner() {
        if (isSaving || !checkFields()) return;
        CommonFunctions.hideSoftKeyboard(mActivity);
        HashMap<String, RequestBody> params = new HashMap<>();
        // The id picks which store banner the server updates; this request sends no pictures or
        // texts.
        params.put("banner_id", textPart(String.valueOf(bannerData.getId())));
        // 0 keeps the category the banner already has.
        params.put("category_id", textPart(String.valueOf(categoryId)));
        params.put("display_order", textPart(String.valueOf(displayOrder())));
        params.put("enable_banner", textPart(enableSwitch.isChecked() ? "1" : "0"));

        isSaving = true;
        loader.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.editBannerAPI("Token " + SharedPref.getUser(mActivity).getToken(), params).enqueue(bannerCallback());
    }

    /**
     * Both requests answer with "code" and "message". On success the banner list opens again in
     * store mode, which reloads it.
     */
    private Callback<ResponseBody> bannerCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The guard and the loader are reset before the body is read, so every outcome
                // allows another save.
                isSaving = false;
                loader.setVisibility(View.GONE);
                try {
                    // The body can be read only once; an empty body is treated as an error and
                    // shown as a toast.
                    String result = CommonFunctions.checkString(response.body() != null ? response.body().string() : "");
                    CommonFunctions.isLogPrintValue("BannerSave", result);
                    if (result.isEmpty()) {
                        CommonFunctions.toastShort(mActivity, "Some Error Found! Please try again");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    String message = CommonFunctions.isTagExists(jsonObject, "message");
                    // The code is compared as text, so only "200" counts as success; the server's
                    // message, when present, replaces the default text.
                    if (CommonFunctions.isTagExists(jsonObject, "code").equals("200")) {
                        CommonFunctions.toastShort(mActivity, message.isEmpty() ? getString(R.string.str_BannerSaved) : message);
                        BannerOnlineStoreActivity.isSelectBannerScreen = false;
                        finish();
                    } else {
                        // On failure the server's message is shown if it sent one; otherwise a
                        // generic message is shown.
                        CommonFunctions.showDIalogMethod(mActivity, "Oops!", message.isEmpty() ? "Some Error Found! Please try again" : message, R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    // A parse error is only printed; the loader is already hidden and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the guard and the loader are reset, but no message is
                // shown.
                isSaving = false;
                call.cancel();
                loader.setVisibility(View.GONE);
            }
        };
    }
}
