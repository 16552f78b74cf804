/*
 * Shows a bank-details form (account holder name, account number, IFSC code, PAN) and posts it to
 * the server. onCreate calls headerMethod, which binds the views. When the launching intent
 * carries a "jsonResponse" extra, headerMethod pre-fills the fields from that JSON and uses the
 * "CHECK" extra to choose read-only or editable mode. Tapping the finish button runs isValid and,
 * only if it passes, saveBankDetails, which starts the rotating wait spinner and sends the fields
 * with the user's token; a JSON code of 200 opens PaymentSucessActivity and closes this screen.
 * onActivityResult stores a captured or picked image path in selectedimagePath and previews it in
 * some branches.
 */
package com.app.pogo91.reports.salereport;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.pogo91.udharKhataBook.PaymentSucessActivity;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * headerMethod registers this class as the click listener for the finish and update buttons;
 * onClick dispatches on the clicked view's id.
 */
public class BankDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity mActivity;
    /**
     * The holder name, IFSC, account number and PAN inputs are pre-filled by headerMethod, checked
     * by isValid and sent by saveBankDetails.
     */
    private EditText account_holder_name, ifscCode, accountNumberEditText, repeatAccountNumberEditText, panCardEditText, bankName;
    private Spinner accountType;
    private int checkAccountTypeStatus = -1;
    /**
     * waitngLayout is the wait overlay made visible by startAnimation, and errorLayout is the
     * panel shown when the server returns a non-200 code; the update button hides both.
     */
    private LinearLayout waitngLayout, errorLayout;
    private TextView errorTxt;
    private RelativeLayout imageLayoutId;
    private ImageView logo_ImageView;
    private ImageView deleteImageView;
    /**
     * Holds the image path resolved in onActivityResult; the remove-image click resets it to
     * empty.
     */
    private String selectedimagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        // mActivity is the Context passed to toasts, Glide and the CommonFunctions helpers,
        // including those called from the Retrofit callback and onActivityResult.
        mActivity = this;
        // Must run after setContentView, because headerMethod looks up its views with
        // findViewById.
        headerMethod();
    }

    /**
     * Binds the views and click listeners, then pre-fills the form from an optional intent extra.
     * Any JSON or lookup error is caught and printed, and the form keeps whatever was filled
     * before the failure.
     */
    private void headerMethod() {
        waitngLayout = (LinearLayout) findViewById(R.id.in_progress_Layout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout_ID);
        errorTxt = (TextView) findViewById(R.id.error_Text_ID);
        findViewById(R.id.update_btn_Layout_ID).setOnClickListener(this);

        panCardEditText = findViewById(R.id.pan_card_Editetxt_ID);
        account_holder_name = findViewById(R.id.account_holder_name_TextView_ID);
        ifscCode = (EditText) findViewById(R.id.ifsc_code);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_bankDetails));
        findViewById(R.id.btn_finish_Layout_ID).setOnClickListener(this);
        accountNumberEditText = findViewById(R.id.account_Editetxt_ID);

        Intent intent = getIntent();
        if (intent != null) {
            try {

                // With no "jsonResponse" extra the form stays empty and editable, and the charges
                // and bank-detail texts stay visible.
                if (intent.getStringExtra("jsonResponse") != null) {
                    String jsonResponse = intent.getStringExtra("jsonResponse");
                    JSONObject object = new JSONObject(jsonResponse);
                    // In pre-filled mode the charges and bank detail text views are hidden.
                    findViewById(R.id.charges).setVisibility(View.GONE);
                    findViewById(R.id.bank_detail_txt).setVisibility(View.GONE);

                    // getString throws JSONException when "id" is absent, which skips all the
                    // pre-filling below. The other keys are read through
                    // CommonFunctions.isTagExists instead.
                    String id = object.getString("id");
                    String storeId = CommonFunctions.isTagExists(object, "store_id");
                    String accountHolderName = CommonFunctions.isTagExists(object, "account_holder_name");
                    account_holder_name.setText(accountHolderName);
                    String bankName = CommonFunctions.isTagExists(object, "bank_name");
                    String ifscCodes = CommonFunctions.isTagExists(object, "ifsc_code");
                    ifscCode.setText(ifscCodes);
                    String AccountNumber = CommonFunctions.isTagExists(object, "account_number");
                    accountNumberEditText.setText(AccountNumber);

                    String panNo = CommonFunctions.isTagExists(object, "pan_card");
                    panCardEditText.setText(panNo);

                    // A "CHECK" value of "1" (compared case-insensitively) makes the form
                    // view-only: the finish button is hidden and the four inputs are disabled. Any
                    // other value shows the button and enables the inputs. A missing "CHECK" extra
                    // throws NullPointerException here, which the catch below handles after the
                    // fields are already filled.
                    if (intent.getStringExtra("CHECK").equalsIgnoreCase("1")) {
                        findViewById(R.id.btn_finish_Layout_ID).setVisibility(View.GONE);
                        disableEditBox();
                    } else {
                        findViewById(R.id.btn_finish_Layout_ID).setVisibility(View.VISIBLE);
                        enableEditBox();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Only two request codes are handled. For any other code, and for a non-OK result, nothing
     * happens beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1320:
                if (resultCode != RESULT_OK)
                    return;
                try {
                    Uri tempUri;
                    String mPath;
                    try {
                        // Reads a Bitmap from the "data" extra. A missing extra or a null bitmap
                        // throws, so the catch falls back to the Uri stored in
                        // CommonFunctions.photoImage.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        Objects.requireNonNull(photo);
                        // The bitmap is converted into a Uri so the path helpers can resolve it.
                        // selectedimagePath takes the getRealPathFromURI result, while mPath is
                        // only logged.
                        tempUri = CommonFunctions.convertImageUri(mActivity, photo);
                        mPath = CommonFunctions.getRealPathFromUri(mActivity, tempUri);
                        selectedimagePath = CommonFunctions.getRealPathFromURI(mActivity, tempUri);
                        CommonFunctions.isLogPrintValue("selectedimagePath281", "" + selectedimagePath);

                        deleteImageView.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(tempUri.getPath())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);
                    } catch (Exception e) {
                        // No thumbnail in the result; use the photo saved by the camera
                        tempUri = CommonFunctions.photoImage;
                        // If photoImage is null this throws NullPointerException, and the outer
                        // catch turns that into the "Couldn't load photo" toast.
                        mPath = tempUri.getPath();
                        selectedimagePath = mPath;
                        CommonFunctions.isLogPrintValue("selectedimagePath291", "" + selectedimagePath);

                        deleteImageView.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(mPath)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);
                        e.printStackTrace();
                    }

                    CommonFunctions.isLogPrintValue("IMAGEURL", "" + tempUri.toString());
                    CommonFunctions.isLogPrintValue("FInalIMAGEURL", "CAMERA: " + mPath);

                } catch (Exception ex) {
                    // Shows the toast and closes any wait dialog. Failures inside this block are
                    // caught and printed, so they do not escape the result handler.
                    try {
                        ex.printStackTrace();
                        CommonFunctions.toastLong(mActivity, "Couldn't load photo");
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                break;


            case 4345:

                if (resultCode == RESULT_OK) {

                    try {
                        // A null result intent throws here; the outer catch prints it and the
                        // method returns without changing anything.
                        Objects.requireNonNull(data);
                        // A multi-select result arrives as ClipData. Each item whose path resolves
                        // overwrites selectedimagePath, so the last such item wins, and this
                        // branch shows no preview.
                        if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            Objects.requireNonNull(mClipData);
                            int ImageCount = mClipData.getItemCount();
                            CommonFunctions.isLogPrintValue("ImagesSize", "Count: " + ImageCount);
                            for (int i = 0; i < ImageCount; i++) {
                                Uri mImageUri = data.getClipData().getItemAt(i).getUri();

                                String mPath = null;
                                try {
                                    mPath = CommonFunctions.getRealPathFromURI(mActivity, mImageUri);
                                    selectedimagePath = mPath;
                                    CommonFunctions.isLogPrintValue("UriSelected", "" + mPath);

                                    // The extension is the text after the last dot. When there is
                                    // no dot, lastIndexOf returns -1 and the whole path is taken,
                                    // which is why the -1 case is checked separately below. For
                                    // "/x/pic.webp", ext is "webp" and the path is rejected.
                                    String ext = mPath.substring(mPath.lastIndexOf(".") + 1);

                                    // The "webp" comparison is case-sensitive, so "WEBP" passes. A
                                    // rejection only shows a toast; selectedimagePath keeps the
                                    // value assigned above.
                                    if ((ext.equals("webp")) || (mPath.lastIndexOf(".") == -1)) {
                                        Toast.makeText(mActivity, mActivity.getString(R.string.str_InvalidImageType), Toast.LENGTH_SHORT).show();

                                    } else {
                                        CommonFunctions.isLogPrintValue("FinalUriSelected", "" + mPath);

                                    }


                                } catch (Exception e) {
                                    CommonFunctions.isLogPrintValue("TAG", "Fileselecterror" + e);
                                    e.printStackTrace();

                                }
                            }
                            return;
                        } else if (data.getData() != null) {
                            String imagePath = "";
                            Uri mImageUri = data.getData();
                            CommonFunctions.isLogPrintValue("TAG", "Uri = " + mImageUri.toString());
                            try {
                                selectedimagePath = CommonFunctions.getRealPathFromURI(mActivity, mImageUri);

                                deleteImageView.setVisibility(View.VISIBLE);
                                Glide.with(mActivity).load(mImageUri)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);

                                // imagePath is resolved separately from selectedimagePath, so if
                                // this call fails, getFilePathForN can supply a path without
                                // undoing the preview already started.
                                try {
                                    imagePath = CommonFunctions.getRealPathFromURI(mActivity, mImageUri);
                                } catch (Exception ex3) {
                                    // Fall back to a path resolved through a copied file
                                    imagePath = CommonFunctions.getFilePathForN(mActivity, mImageUri).getPath();
                                    selectedimagePath = CommonFunctions.getRealPathFromURI(mActivity, mImageUri);
                                }

                                // An empty imagePath shows a "Failed" toast. This branch also
                                // rejects HEIC case-insensitively, which the multi-select loop
                                // does not; for "/a/b.HEIC", ext2 is "HEIC" and the toast is
                                // shown.
                                if (!imagePath.isEmpty()) {
                                    CommonFunctions.isLogPrintValue("UriSelectedExtra", "" + imagePath);

                                    String ext2 = imagePath.substring(imagePath.lastIndexOf(".") + 1);

                                    if ((ext2.equals("webp")) || (ext2.equalsIgnoreCase("HEIC")) || (imagePath.lastIndexOf(".") == -1)) {
                                        Toast.makeText(mActivity, mActivity.getString(R.string.str_InvalidImageType), Toast.LENGTH_SHORT).show();

                                    } else {
                                        CommonFunctions.isLogPrintValue("FinalUriSelectedExtra", "" + imagePath);

                                    }
                                } else {
                                    Toast.makeText(mActivity, "Failed", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // If the first resolution or the preview throws, getPath supplies
                                // selectedimagePath and the preview is retried. Three more helpers
                                // then overwrite imagePath in turn, each guarded by its own try,
                                // and the final value is only logged.
                                CommonFunctions.isLogPrintValue("TAG", "File select error" + e);

                                try {
                                    imagePath = CommonFunctions.getPath(mActivity, mImageUri);
                                    CommonFunctions.isLogPrintValue("UriSelected1-imgPat", "" + imagePath);
                                    selectedimagePath = imagePath;

                                    deleteImageView.setVisibility(View.VISIBLE);
                                    Glide.with(mActivity).load(mImageUri)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(logo_ImageView);


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                try {
                                    imagePath = CommonFunctions.getRealPathFromURI(mActivity, mImageUri);
                                    CommonFunctions.isLogPrintValue("UriSelected2-imgPath", "" + imagePath);
                                } catch (Exception ex0) {
                                    ex0.printStackTrace();
                                }
                                try {
                                    imagePath = CommonFunctions.getRealPathFromUri(mActivity, mImageUri);
                                    CommonFunctions.isLogPrintValue("UriSelected3-imgPaths", "" + imagePath);
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }

                                try {
                                    imagePath = CommonFunctions.getRealPathFromUris(mActivity, mImageUri);
                                    CommonFunctions.isLogPrintValue("UriSelected4_imgPathd", "" + imagePath);
                                } catch (Exception ex4) {
                                    ex4.printStackTrace();
                                }

                                // This call has no try of its own, so an exception here reaches
                                // the outer catch and the method returns.
                                imagePath = CommonFunctions.getFilePathForN(mActivity, mImageUri).getPath();
                                CommonFunctions.isLogPrintValue("UriSelected5_imagepath", "" + imagePath);


                                e.printStackTrace();
                            }

                            return;
                        } else {
                            return;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }

                break;
        }
    }


    /**
     * Makes the four submitted fields read-only for the view-only mode chosen in headerMethod;
     * enableEditBox reverses this.
     */
    public void disableEditBox() {
        panCardEditText.setEnabled(false);
        ifscCode.setEnabled(false);
        account_holder_name.setEnabled(false);
        accountNumberEditText.setEnabled(false);
    }

    public void enableEditBox() {
        panCardEditText.setEnabled(true);
        ifscCode.setEnabled(true);
        account_holder_name.setEnabled(true);
        accountNumberEditText.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish_Layout_ID:
                // The request is sent only after validation passes, and the soft keyboard is
                // hidden before it starts.
                if (isValid()) {
                    CommonFunctions.hideSoftKeyboard(mActivity);
                    saveBankDetails();
                }
                break;

            case R.id.layout_image_view:

                CommonFunctions.imageSelectAndCrop(getSupportFragmentManager(), "Choose Category Image", null);
                break;


            case R.id.removeImage_ImageView_ID:
                // Clearing the path to empty and restoring the placeholder returns the image area
                // to its no-image state.
                selectedimagePath = "";
                deleteImageView.setVisibility(View.GONE);
                logo_ImageView.setImageResource(R.drawable.placeholder);
                break;

            case R.id.update_btn_Layout_ID:
                // Dismisses both the error panel and the wait overlay, for example after the
                // server has rejected a save.
                errorLayout.setVisibility(View.GONE);
                waitngLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure: holder name, account number,
     * IFSC and PAN must be non-empty, then the PAN must pass CommonFunctions.isValidPan. The
     * failing field shakes, takes focus and shows an inline error. For example, a fully filled
     * form whose PAN isValidPan rejects returns false with "Please enter valid pan card number".
     * IFSC is only checked for being non-empty.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(account_holder_name.getText().toString())) {
            CommonFunctions.shakeAnimation(mActivity, account_holder_name);
            account_holder_name.requestFocus();
            account_holder_name.setError("Please enter account holder name");
            return false;

        } else if (TextUtils.isEmpty(accountNumberEditText.getText().toString())) {
            CommonFunctions.shakeAnimation(mActivity, accountNumberEditText);
            accountNumberEditText.requestFocus();
            accountNumberEditText.setError("Please enter account number");
            return false;

        } else if (TextUtils.isEmpty(ifscCode.getText().toString())) {
            CommonFunctions.shakeAnimation(mActivity, ifscCode);
            ifscCode.requestFocus();
            ifscCode.setError("Please enter bank ifsc code ");
            return false;

        } else if (TextUtils.isEmpty(panCardEditText.getText().toString())) {
            CommonFunctions.shakeAnimation(mActivity, panCardEditText);
            panCardEditText.requestFocus();
            panCardEditText.setError("Please enter pan card number");
            return false;
        } else if (!CommonFunctions.isValidPan(panCardEditText.getText().toString())) {
            if (TextUtils.isEmpty(ifscCode.getText().toString())) {
                CommonFunctions.shakeAnimation(mActivity, ifscCode);
                ifscCode.requestFocus();
                ifscCode.setError("Please enter bank ifsc code ");
                return false;
            }
            CommonFunctions.shakeAnimation(mActivity, panCardEditText);
            panCardEditText.requestFocus();
            panCardEditText.setError("Please enter valid pan card number");
            return false;
        }
        return true;
    }

    /**
     * Does nothing, and shows no message, when CommonFunctions.isNetworkAvailable returns false.
     * Otherwise it starts the spinner, builds the request parts and sends them asynchronously with
     * a "Token " prefix on the user's token.
     */
    public void saveBankDetails() {

        if (CommonFunctions.isNetworkAvailable(mActivity)) {
            startAnimation();
            // The user stored in SharedPref supplies both store_id and the auth token.
            User user = SharedPref.getUser(mActivity);
            // Each field is sent as a text/plain RequestBody, and the map key is the part name
            // sent to saveBankDetails in ApiInterface.
            MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");
            HashMap<String, RequestBody> unitMap = new HashMap<>();
            unitMap.put("account_holder_name", RequestBody.create(MEDIA_TYPE_TEXT, account_holder_name.getText().toString()));
            unitMap.put("ifsc_code", RequestBody.create(MEDIA_TYPE_TEXT, ifscCode.getText().toString()));
            unitMap.put("account_number", RequestBody.create(MEDIA_TYPE_TEXT, accountNumberEditText.getText().toString()));
            unitMap.put("store_id", RequestBody.create(MEDIA_TYPE_TEXT, user.getStore_id()));
            unitMap.put("pan_card", RequestBody.create(MEDIA_TYPE_TEXT, panCardEditText.getText().toString()));
            CommonFunctions.isLogPrintValue("param=",""+unitMap);

                    ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
                    Call<ResponseBody> call = apiInterface.saveBankDetails("Token " + user.getToken(), unitMap);
                    // On Android, Retrofit delivers these callbacks on the main thread, so the
                    // code below can update views directly.
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // check for null data
                                CommonFunctions.isLogPrintValue("Data : ","");
                                // A null or empty body hides the spinner and shows an error toast.
                                if (response.body() != null) {
                                    // body().string() consumes the stream, so the text is kept in
                                    // resp for both parsing and logging.
                                    String resp = response.body().string();

                                    if(!resp.isEmpty()) {

                                        JSONObject jsonObject = new JSONObject(resp);
                                        CommonFunctions.isLogPrintValue("response==", resp);
                                        // Success is judged by the JSON "code" field, not the HTTP
                                        // status. A missing "code" key throws into the catch,
                                        // which shows the error toast.
                                        if (jsonObject.getInt("code") == 200) {
                                            // On success the loadingInView layout is hidden, the
                                            // success screen opens with the server's "message",
                                            // and this activity finishes.
                                            findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                                            Intent intent = new Intent(mActivity, PaymentSucessActivity.class);
                                            intent.putExtra("text", CommonFunctions.isTagExists(jsonObject, "message"));
                                            startActivity(intent);
                                            finish();
                                        } else {


                                            // A non-200 code shows the server's message in the
                                            // error panel; the update button later hides this
                                            // panel and the wait overlay.
                                            errorLayout.setVisibility(View.VISIBLE);
                                            errorTxt.setText(CommonFunctions.isTagExists(jsonObject, "message"));

                                        }
                                    } else {
                                        waitngLayout.setVisibility(View.GONE);
                                        CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                                    }
                                } else {
                                    waitngLayout.setVisibility(View.GONE);
                                    CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // The spinner started in startAnimation is hidden after a network
                            // failure.
                            waitngLayout.setVisibility(View.GONE);
                            CommonFunctions.showAToast(mActivity, "Some Error Found! Please try again");
                        }
                    });
        }
    }

    /**
     * Makes waitngLayout visible and spins imageView_ID about its own centre (pivot 0.5, 0.5
     * relative to itself). Each full turn takes 4000 ms at constant speed, repeating indefinitely.
     * Hiding waitngLayout hides the view but does not cancel the animation.
     */
    public void startAnimation() {
        waitngLayout.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.imageView_ID);
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotateAnimation);
    }
}
