/*
 * Shows and edits the extra details of a product held by the hosting EdtProductActivity:
 * description, HSN code, tax, the inventory, discount, price-change, publish and low-stock
 * switches, search-keyword chips and the product image. onCreateView casts the host, initView
 * binds the views and listeners and fills the tax spinner, and dataSet then copies the product's
 * values into them. The HSN code and keywords are edited in child activities and come back through
 * onActivityResult under request codes 1001 and 1340. A new image goes from a permission check to
 * a camera or gallery pick, then to a file path in imagepath, and is uploaded by
 * productImgUpdateRequest.
 */
package com.app.pogo91.addproduct;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.beans.User;
import com.app.fragment.grn_module.adapter.TaxListSpinnerAdapter;
import com.app.fragment.product_add.HSNCodeActivity;
import com.app.fragment.product_add.SearchTagActivity;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.QuestionAlertDialog;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.db.table.Products;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EdtOtherDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Matches the request code that the Continue button of the permission dialog passes to
     * requestPermissions, so onRequestPermissionsResult can tell that result apart.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 1020;
    /**
     * These views are static, so they belong to the class and not to one fragment; each
     * onCreateView call rebinds them to the newest layout.
     */
    public static LinearLayout editPublish_layout;
    public static EditText edtbilling, edtHsn, edtDescription;
    public static Switch editSwitch_trackinventory, editSwitch_allow_below, editSwitch_allow_tax, editSwitch_allow_price_change, switch_allow_discount, editSwitch_publish, editSwitch_sendLow;
    public static RelativeLayout editRel_allow_below_zero, hidden_tax_layout, editRel_track_inventory, editRel_send_stock;
    public static Spinner tax_spinner;
    public static FlexboxLayout layoutChip;
    /**
     * setOnME is the ImageView that a camera or gallery result is drawn into; it is assigned in
     * the image click listener before the picker opens.
     */
    private ImageView uploadProductImage, setOnME;
    /**
     * Built by askForScanCamera and read again by the dialog's Continue button, so it must be set
     * before showScanPermissionDialog runs.
     */
    private String[] permision;
    private EdtProductActivity edtProductActivity;
    private MyApplication myApplication;
    /**
     * HSN id returned by HSNCodeActivity under request code 1001; it stays 0 until a result
     * arrives.
     */
    public static int bundle_hsnID;
    /**
     * File path of the last picked or captured image, set in onActivityResult and read by
     * productImgUpdateRequest.
     */
    public static String imagepath;

    /**
     * Does nothing when ConfigConstants.taxList is null, so the spinner keeps no adapter. It
     * selects the entry whose id, as a string, equals the product's tax_id. If the ids are 5, 7
     * and 9 and tax_id is "7", position ends at 1. With no match it stays 0, the first entry, and
     * with duplicates the last match wins.
     */
    public void setTaxAdapter() {
        if (ConfigConstants.taxList != null) {
            TaxListSpinnerAdapter taxListSpinnerAdapter = new TaxListSpinnerAdapter(ConfigConstants.taxList, getActivity(), true);
            tax_spinner.setAdapter(taxListSpinnerAdapter);

            int position = 0;
            for (int i = 0; i < ConfigConstants.taxList.size(); i++) {
                // Compares strings, so the int id is turned into text first; a null tax_id never
                // matches.
                if ((ConfigConstants.taxList.get(i).getId() + "").equals(edtProductActivity.products.getProducts().getTax_id())) {
                    tax_spinner.setSelection(i);
                    position = i;
                }
            }

            tax_spinner.setSelection(position);
            // The listener is empty; the chosen tax is read from the spinner itself, not stored
            // here.
            tax_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only the HSN search button and the add-tag button start an action; any other registered
        // view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.hsn_search:
                Intent intent = new Intent(getActivity(), HSNCodeActivity.class);
                // The current text of the HSN field is passed as the starting search string; the
                // result comes back under request code 1001.
                intent.putExtra("search_string", edtHsn.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_add_search_tag:
                Intent intent1 = new Intent(getActivity(), SearchTagActivity.class);
                // The current chips go out as a JSON array string, for example ["red","blue"]; the
                // edited list comes back under request code 1340.
                intent1.putExtra("search_keyword", getSearchKeyword().toString());
                startActivityForResult(intent1, 1340);
                break;
        }
    }

    /**
     * Stores the section number in the fragment arguments so it is kept when the fragment is
     * recreated.
     */
    public static EdtOtherDetailFragment newInstance(int sectionNumber) {
        EdtOtherDetailFragment fragment = new EdtOtherDetailFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Joins the chip texts with ", " after trimming each one, so chips "red" and " blue" give
     * "red, blue". It returns "" when there are no chips. It reads the static layoutChip, so it
     * works only after a view has been created.
     */
    static String createSearchKeyWords(){
        String keyword = "";

        if (layoutChip.getChildCount() > 0) {
            for (int i = 0; i < layoutChip.getChildCount(); i++) {
                TextView txtChip = (TextView) layoutChip.getChildAt(i).findViewById(R.id.txtChip);
                keyword += txtChip.getText().toString().trim();

                if (i != (layoutChip.getChildCount() - 1)){
                    keyword += ", ";
                }
            }
        }

        return  keyword;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_layout_other_details, container, false);
        // The host must be an EdtProductActivity; the cast throws otherwise. It has to be stored
        // before initView, which reads the product from it.
        myApplication = (MyApplication) getActivity().getApplication();
        edtProductActivity = ((EdtProductActivity) getActivity());
        initView(rootView);
        // Runs after initView because it writes into the views and switches that initView binds.
        dataSet();

        return rootView;
    }

    private void initView(View view) {
        view.findViewById(R.id.img_ques_billing).setOnClickListener(this);
        view.findViewById(R.id.img_send_stock).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.publish_txt)).setText(getString(R.string.str_delete));
        edtbilling = (EditText) view.findViewById(R.id.edtbilling);
        edtHsn = view.findViewById(R.id.edtHsn);
        // Fills the HSN field from the product before any search result can overwrite it.
        edtHsn.setText(edtProductActivity.products.getProducts().getHsn_code());
        tax_spinner = (Spinner) view.findViewById(R.id.tax_spinner);
        editRel_track_inventory = (RelativeLayout) view.findViewById(R.id.rel_track_inventory);
        editRel_send_stock = (RelativeLayout) view.findViewById(R.id.rel_send_stock_as);
        editPublish_layout = (LinearLayout) view.findViewById(R.id.publish_layout);
        edtDescription = view.findViewById(R.id.edtDescription);
        editSwitch_trackinventory = (Switch) view.findViewById(R.id.switch_trackinventory);
        editSwitch_allow_below = (Switch) view.findViewById(R.id.switch_allow_below);
        editSwitch_allow_tax = (Switch) view.findViewById(R.id.switch_allow_tax);
        // The send-stock row is shown at once, whatever the product's settings.
        editRel_send_stock.setVisibility(View.VISIBLE);

        switch_allow_discount = (Switch) view.findViewById(R.id.switch_allow_discount);
        editSwitch_publish = (Switch) view.findViewById(R.id.switch_publish);
        editSwitch_allow_price_change = (Switch) view.findViewById(R.id.switch_allow_price_change);
        editSwitch_sendLow = (Switch) view.findViewById(R.id.switch_sendLow);
        editRel_allow_below_zero = (RelativeLayout) view.findViewById(R.id.rel_allow_below_zero);
        hidden_tax_layout = (RelativeLayout) view.findViewById(R.id.hidden_tax_layout);
        layoutChip = (FlexboxLayout) view.findViewById(R.id.dynamicLayoutChip);
        ((TextView) view.findViewById(R.id.btn_add_search_tag)).setOnClickListener(this);
        uploadProductImage = (ImageView) view.findViewById(R.id.uploadProductImage_ImageView_ID);
        view.findViewById(R.id.img_quest_track).setOnClickListener(this);
        view.findViewById(R.id.img_question_allow_tax).setOnClickListener(this);
        view.findViewById(R.id.img_ques_discount).setOnClickListener(this);
        view.findViewById(R.id.img_qus_publish).setOnClickListener(this);

        view.findViewById(R.id.img_question_billing).setOnClickListener(this);
        view.findViewById(R.id.hsn_search).setOnClickListener(this);

        // For a product whose type equals ConfigConstants.not_show_stock_product_type, the switch
        // leaves the allow-below-zero row as it is; for other types that row follows the switch.
        editSwitch_trackinventory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (edtProductActivity.products.getProducts().getProduct_type() != Integer.parseInt(ConfigConstants.not_show_stock_product_type)) {
                if (isChecked){
                    editRel_allow_below_zero.setVisibility(View.VISIBLE);
                }
                else {
                    editRel_allow_below_zero.setVisibility(View.GONE);
                }
            }
        });

        // Shows the HSN and tax fields only while tax is switched on.
        editSwitch_allow_tax.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hidden_tax_layout.setVisibility(View.VISIBLE);
            } else {
                hidden_tax_layout.setVisibility(View.GONE);
            }
        });

        // Records which ImageView should receive the picked image, then checks permissions; any
        // exception here becomes a "Couldn't load photo" toast.
        uploadProductImage.setOnClickListener(view1 -> {
            try {
                setOnME = uploadProductImage;
                askForScanCamera();
            } catch (Exception e) {
                CommonFunctions.toastLong(getContext(), "Couldn't load photo");
            }
        });

        // Called last so that tax_spinner and edtProductActivity are both set when the adapter is
        // built.
        setTaxAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The HSN code comes back as an int extra; when it is missing the field shows "0".
            edtHsn.setText(String.valueOf(data.getIntExtra("BUNDLE_HSN", 0)));
            bundle_hsnID = data.getIntExtra("BUNDLE_HSN_ID", 0);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1340) {
            try {
                // Expects a JSON array of strings. The chips are cleared only after this parse
                // succeeds, so malformed text leaves the old chips in place and prints a stack
                // trace.
                JSONArray keywordArray = new JSONArray(data.getStringExtra("search_keyword"));
                layoutChip.removeAllViews();

                for (int i = 0; i < keywordArray.length(); i++) {
                    addToChipLayout(keywordArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Camera result. Unlike the other cases, this one returns early when the result is not OK.
        if (requestCode == 1320) {
            if (resultCode != Activity.RESULT_OK) return;
            try {
                // The "data" extra holds only a small thumbnail bitmap from the camera app, not a
                // full-size photo.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                setOnME.setImageBitmap(thumbnail);

                // The thumbnail is saved to MediaStore first because the upload needs a real file
                // path, not a bitmap.
                Uri tempUri = getImageUri(getActivity(), thumbnail);
                new File(getRealPathFromURI(tempUri));

                CommonFunctions.isLogPrintValue("imagepath", tempUri.toString());
                // The path is resolved through MediaStore's DATA column; if any step throws, the
                // catch block shows a toast and closes the wait dialog.
                imagepath = getRealPathFromUri(tempUri);
                CommonFunctions.isLogPrintValue("imagepath", imagepath);
                productImgUpdateRequest();

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    CommonFunctions.toastLong(getActivity(), "Couldn't load photo");
                    CommonFunctions.closeWaitDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 4345) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri selectedImageUri = data.getData();
                    Glide.with(getContext()).load(selectedImageUri).centerCrop().error(R.drawable.placeholder).into(setOnME);

                    new File(getRealPathFromURI(selectedImageUri));
                    imagepath = getRealPathFromUri(selectedImageUri);
                    productImgUpdateRequest();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Couldn't load photo", Toast.LENGTH_LONG).show();
                        CommonFunctions.closeWaitDialog();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads imagepath, so it must run after that field is set. It returns before showing the wait
     * dialog when checkImageSize rejects the file, so there is no dialog left to close.
     */
    private void productImgUpdateRequest() {
        Products products = edtProductActivity.products.getProducts();
        int product_id = products.getID();
        File file = new File(imagepath);
        if (!CommonFunctions.checkImageSize(getActivity(), file, null)){
            return;
        }
        // The store id sent with the upload comes from the user saved in SharedPref.
        User currentUser = SharedPref.getUser(getActivity());

        CommonFunctions.showWaitDialog(getActivity(), getString(R.string.please_wait));
        String store_id = currentUser.getStore_id();

        Map<String, String> params = new HashMap<>();
        params.put("product", String.valueOf(products.getID()));
        params.put("store_id", store_id);


        // The image goes as a multipart form with three parts, store_id, product_id and image,
        // plus the token as an authorization header.
        MultipartBody.Part storeId = MultipartBody.Part.createFormData("store_id", store_id);
        MultipartBody.Part productId = MultipartBody.Part.createFormData("product_id", String.valueOf(product_id));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part bodyFile = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        myApplication.createService(ApiInterface.class, "Token " + ConfigConstants.token).postFile("Token " + ConfigConstants.token, storeId, productId, bodyFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The wait dialog is closed first, so it goes away even if reading or parsing the
                // body fails.
                CommonFunctions.closeWaitDialog();
                String respString = "";
                try {
                    // A null body throws NullPointerException, which is caught; respString stays
                    // "" and the block below is skipped, so no success toast appears.
                    respString = response.body().string();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }

                try {
                    if (!respString.equals("")) {
                        JSONObject jsonObject = new JSONObject(respString);
                        String CODE = CommonFunctions.isTagExists(jsonObject, "code");
                        // The code is compared as a string; only "200" updates the product's
                        // image_url with the returned image value.
                        if (CODE.equals("200")) {
                            CommonFunctions.toastLong(getActivity(), "Image Uploaded Successfully!");
                            edtProductActivity.products.getProducts().setImage_url(CommonFunctions.isTagExists(jsonObject, "image"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the toast adds the throwable's message, then the wait
                // dialog closes.
                CommonFunctions.toastLong(getActivity(), "Error Image Could not be uploaded." + t.getMessage());
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    private void addToChipLayout(String tag) {
        // Null or empty tags are skipped. For example, splitting an empty keyword string gives one
        // "" entry, which adds no chip.
        if (tag == null || tag.length() < 1) {
            return;
        }

        try {
            final View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_row_chip_view, null);
            final TextView txtChip = view.findViewById(R.id.txtChip);

            ImageButton imgChipClose = view.findViewById(R.id.imgChipClose);
            // The close button removes this exact chip view, so later joins and JSON arrays no
            // longer include it.
            imgChipClose.setOnClickListener(view1 -> layoutChip.removeView(view));

            txtChip.setText(tag);
            layoutChip.addView(view);
            // The chip container is made visible whenever a chip is added.
            layoutChip.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives one trimmed string per chip, in layout order, as a JSON array; it is empty when there
     * are no chips.
     */
    private JSONArray getSearchKeyword(){
        JSONArray jsonArray = new JSONArray();

        if (layoutChip.getChildCount() > 0) {
            for (int i = 0; i < layoutChip.getChildCount(); i++) {
                TextView txtChip = (TextView) layoutChip.getChildAt(i).findViewById(R.id.txtChip);
                jsonArray.put(txtChip.getText().toString().trim());
            }
        }

        return jsonArray;
    }

    private void askForScanCamera() {
        try {
            // Both camera and external storage access must be granted before the picker is shown;
            // otherwise an explanation dialog comes up first.
            permision = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkPermission(permision, getActivity(), getActivity())) {
                selectImage();
            } else {
                showScanPermissionDialog(ContextCompat.getDrawable(getActivity(), R.drawable.ic_billing_camera), getString(R.string.camera_permission));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the first two entries of the array, so it needs at least two; both must be
     * granted for it to return true.
     */
    private boolean checkPermission(String[] permissions, Context context, Activity activity) {
        int result = ContextCompat.checkSelfPermission(context, permissions[0]);
        int result1 = ContextCompat.checkSelfPermission(context, permissions[1]);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void showScanPermissionDialog(Drawable drawable, String message) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_colordialog);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // A transparent window background and full-width params let the custom layout set the
            // dialog's look and width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            ImageView imageView = dialog.findViewById(R.id.ivIcon);
            imageView.setImageDrawable(drawable);

            TextView txtMsg = dialog.findViewById(R.id.tvContent);
            txtMsg.setText(message);

            // The button with the positive id is labelled "not now" and only dismisses the dialog.
            TextView btnNotNow = dialog.findViewById(R.id.btnPositive);
            btnNotNow.setText(getString(R.string.btn_not_now));
            btnNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignore) {

                    }
                }
            });

            TextView btnCont = dialog.findViewById(R.id.btnNegative);
            btnCont.setText(getString(R.string.btn_cont));
            btnCont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        // Requests the same two permissions under code 1020 after the dialog is
                        // dismissed.
                        ActivityCompat.requestPermissions(getActivity(), permision, 1020);
                    } catch (Exception ignore) {

                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImage() {
        // Choices are matched by their label text, so each label must stay equal to the string
        // tested in onClick.
        final CharSequence[] items = {"Take Photo", "Choose from Library", getString(R.string.str_cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();
                } else if (items[item].equals(getString(R.string.str_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 1320 sends the captured thumbnail to the camera branch of onActivityResult.
        startActivityForResult(cameraIntent, 1320);
    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 4345 sends the chosen image Uri to the gallery branch of onActivityResult.
        startActivityForResult(intent, 4345);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_SCAN:
                // An empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CommonFunctions.toastLong(getActivity(), getString(R.string.access_camera_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses CursorLoader.loadInBackground directly, so the query runs on the calling thread. It
     * returns the DATA column of the first row and throws when that column is missing.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Queries the content resolver with every column and reads DATA from the first row. It returns
     * "" when there is no resolver or the query gives no cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        if (getActivity().getContentResolver() != null) {
            cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = cursor.getString(columnIndex);
                cursor.close();
                return path;
            } else {
                return "";
            }
        } else {
            return "";
        }

    }

    private void dataSet() {
        Products products = edtProductActivity.products.getProducts();
        edtDescription.setText(products.getProduct_description());
        // The original inventory flags are stored on the activity so productTypeID can apply them
        // again.
        edtProductActivity.isTrackInvdefault = products.isTrack_inventory();
        edtProductActivity.isAllowBelowZeroDefault = products.isAllow_quantity_below_zero();

        // Stock rows are hidden for products of the no-stock type.
        if (products.getProduct_type() == Integer.parseInt(ConfigConstants.not_show_stock_product_type)){
            editRel_track_inventory.setVisibility(View.GONE);
            editRel_allow_below_zero.setVisibility(View.GONE);
        }

        // These setChecked calls run after initView's listeners are attached, so a changed state
        // also updates the row visibility through them.
        editSwitch_trackinventory.setChecked(edtProductActivity.isTrackInvdefault);
        editSwitch_allow_below.setChecked(edtProductActivity.isAllowBelowZeroDefault);

        switch_allow_discount.setChecked(products.isAllow_discount());
        editSwitch_publish.setChecked(products.isIs_published());
        editSwitch_allow_price_change.setChecked(products.isAllow_price_change());
        edtProductActivity.isLowStockAlertDefault = products.isSend_low_stock_alert();
        editSwitch_sendLow.setChecked(edtProductActivity.isLowStockAlertDefault);

        // Tax is switched on when the product has an HSN code or a tax id; it is off only when
        // both are empty. The visibility is also set here because setChecked does not call the
        // listener when the state does not change.
        if (products.getHsn_code().length() == 0 && products.getTax_id().length() == 0) {
            editSwitch_allow_tax.setChecked(false);
            hidden_tax_layout.setVisibility(View.GONE);
        } else {
            editSwitch_allow_tax.setChecked(true);
            hidden_tax_layout.setVisibility(View.VISIBLE);
        }
        // Keywords are split on commas without trimming, so "red, blue" gives chips "red" and "
        // blue". The spaces are trimmed again when the chips are read back.
        List<String> keywordList = Arrays.asList(products.getSearch_keywords().split(","));
        for (int i = 0; i < keywordList.size(); i++) {
            addToChipLayout(keywordList.get(i));
        }

        // The stored image is loaded only when the URL is non-null and non-empty; otherwise the
        // layout's default image stays.
        if (products.getImage_url() != null && !products.getImage_url().equals("")) {
            String imageStr = products.getImage_url();
            Glide.with(edtProductActivity).load(imageStr).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(uploadProductImage);
        }

        // Runs last and sets the inventory switches and rows again from the activity's stored
        // defaults.
        productTypeID();
    }

    public void showMenuTooltip(View anchor, String tooltipText) {
        // The tooltip text is passed to QuestionAlertDialog together with the host activity.
        new QuestionAlertDialog(getActivity(), tooltipText);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into memory for the logged size, then saves it
     * to MediaStore with the title "Title" and returns its content Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        CommonFunctions.isLogPrintValue("Image Byte Count", "-->" + inImage.getByteCount());
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage returns null when saving fails; Uri.parse then throws, and the camera
        // branch's catch block handles it.
        return Uri.parse(path);
    }

    /**
     * Sets the track-inventory, low-stock and allow-below-zero switches again from the activity's
     * stored flags. While tracking is on, it makes the allow-below-zero switch visible.
     */
    void productTypeID() {
        int productTyIerface_ID = 0;
        CommonFunctions.isLogPrintValue("productTyIerface_ID", productTyIerface_ID + "");
        editSwitch_trackinventory.setChecked(edtProductActivity.isTrackInvdefault);
        editSwitch_sendLow.setChecked(edtProductActivity.isLowStockAlertDefault);
        editSwitch_allow_below.setChecked(edtProductActivity.isAllowBelowZeroDefault);
        if (edtProductActivity.isTrackInvdefault) {
            editSwitch_allow_below.setChecked(edtProductActivity.isAllowBelowZeroDefault);
            editSwitch_allow_below.setVisibility(View.VISIBLE);
        }

        // These three rows are made visible on every call, whatever the product type.
        editRel_track_inventory.setVisibility(View.VISIBLE);
        editRel_allow_below_zero.setVisibility(View.VISIBLE);
        editRel_send_stock.setVisibility(View.VISIBLE);
    }


}
