/*
 * Shows one row per product variant, each with a horizontal strip of the product's uploaded
 * images, and uploads newly picked images to the server. Binding a row builds a fresh
 * ImageListAdapter over the shared allImages list. A "NEW" tap in that strip saves the row's
 * position in the static imgPosition and opens the permission check and the pick-and-crop sheet.
 * imageUploadMethodAPI, given the cropped file's path, reads imgPosition to choose the variant id
 * and posts the file as multipart form data. On a "200" code it appends a small JSON string to
 * allImages and rebuilds the strip.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs.Adapters;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.custom.SharedPref;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductImagesAdapter extends RecyclerView.Adapter<ProductImagesAdapter.VBViewHolder> {

    List<Variants> variantsList;
    ProductAddActivity productActivity;
    int product_id;
    Products productData;
    private ArrayList<String> allImages;
    /**
     * Also used after an upload, when productImageMethod runs on whichever holder was bound or
     * created last.
     */
    VBViewHolder holder;
    /**
     * Static, so it outlives this adapter; for example, a "NEW" tap in row 2 makes the next upload
     * send variantsList.get(2)'s variant id.
     */
    public static int imgPosition = 0;

    /**
     * Reads the product, its id and its variants from the activity's productList once; allImages
     * is kept by reference, so uploads add to the caller's list.
     */
    public ProductImagesAdapter(ProductAddActivity productActivity, ArrayList<String> allImages) {
        this.productActivity = productActivity;
        this.productData = productActivity.productList.getProducts();
        this.product_id = productData.getID();
        variantsList = productActivity.productList.getVariants();
        this.allImages = allImages;
    }

    @NonNull
    @Override
    public VBViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_tab_item, parent, false);
        // Only the most recently created holder is kept here; onBindViewHolder points it at the
        // holder being bound before productImageMethod fills it.
        this.holder = new VBViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VBViewHolder holder, int position) {
        Variants variant = variantsList.get(position);
        // A variant with no price-stock entries leaves the row unbound, so a recycled view there
        // keeps the title and strip of the row it last showed.
        if (variant.getPriceStocks().size() == 0) return;
        String variantName = CommonFunctions.checkString(variant.getName());
        String productName = CommonFunctions.checkString(productData.getProduct_name());

        // Title suffix: both names give "for Shirt, Red"; only the product name gives "for Shirt";
        // with no product name the title is just "Add Images for ".
        String text = "";
        if (!productName.isEmpty() && !variantName.isEmpty()) {
            text = "for " + productName + ", " + variantName;
        } else if (!productName.isEmpty())
            text = "for " + productName;
        holder.variantNameOnlineTab_TextView.setText(String.format("Add Images for %s", text));
        this.holder = holder;
        productImageMethod(position);
    }

    @Override
    public int getItemCount() {
        // Reads the variant list from the activity on each call rather than using the variantsList
        // field captured in the constructor.
        return productActivity.productList.getVariants().size();
    }


    /**
     * Every row gets a new ImageListAdapter over the same allImages list, so each variant row
     * lists the same images; the lambda captures position so a "NEW" tap records which row asked.
     */
    public void productImageMethod(final int position) {
        LinearLayoutManager productImageLayoutManager = new LinearLayoutManager(productActivity);
        productImageLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ImageListAdapter imageListAdapter = new ImageListAdapter(ProductAddActivity.isAddProduct, allImages, type -> {
            if (type.equalsIgnoreCase("NEW")) {
                imgPosition = position;
                selectImage();
            }
        });
        holder.prodctImagesUploaded_RecyclerView.setLayoutManager(productImageLayoutManager);
        // No item animator, so the full refresh below redraws the tiles without change animations.
        holder.prodctImagesUploaded_RecyclerView.setItemAnimator(null);
        holder.prodctImagesUploaded_RecyclerView.setAdapter(imageListAdapter);
        imageListAdapter.notifyDataSetChanged();
    }

    /**
     * Any exception while checking permissions or opening the sheet is printed and swallowed, so a
     * tap can end with nothing shown.
     */
    private void selectImage() {
        try {
            // Camera and both storage permissions must all be granted before the pick and crop
            // sheet opens; from Android 13, which never grants the storage ones, the camera alone.
            String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.CAMERA} : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (CommonFunctions.checkPermissionArr(PERMISSIONS, productActivity)) {
                String productName = CommonFunctions.checkString(productData.getProduct_name());
                CommonFunctions.imageSelectAndCrop(productActivity.getSupportFragmentManager(), "Choose Product Image", productName);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                CommonFunctions.showScanPermissionDialog(productActivity, ContextCompat
                                .getDrawable(productActivity, R.drawable.ic_billing_camera),
                        productActivity.getString(R.string.cameraStorage_permission), PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The cropper shows guidelines and allows multi-touch; its result is delivered to
     * productActivity, not to this adapter.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(productActivity);

    }

    public void imageUploadMethodAPI(String path) {
        // With no network, or when checkImageSize rejects the file, it returns before the wait
        // dialog appears; otherwise the dialog stays up until onResponse or onFailure closes it.
        if (!CommonFunctions.isInternetAvailable(productActivity)) return;
        int variant_id = variantsList.get(imgPosition).getVariant_id();
        File filePath = new File(path);
        User loginUser = SharedPref.getUser(productActivity);
        MultipartBody.Part storeId = MultipartBody.Part.createFormData("store_id", loginUser.getStore_id());
        MultipartBody.Part pro_ID = MultipartBody.Part.createFormData("product_id", String.valueOf(product_id));
        MultipartBody.Part var_ID = MultipartBody.Part.createFormData("variant_id", String.valueOf(variant_id));
        if (!CommonFunctions.checkImageSize(productActivity, filePath, null)) return;
        CommonFunctions.showWaitDialog(productActivity, productActivity.getString(R.string.please_wait));
        // The whole file goes as the "image" part under its own file name, next to the store,
        // product and variant id parts, with "Token " plus the saved token as the auth header.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", filePath.getName(), requestFile);
        APIClient.getClient().create(ApiInterface.class).postFile("Token " + loginUser.getToken(), storeId, pro_ID, var_ID, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                CommonFunctions.closeWaitDialog();
                String backresponceStr = "";
                // A null body, as Retrofit gives on an HTTP error status, or a read failure leaves
                // the string empty, so the parsing below is skipped.
                try {
                    backresponceStr = response.body().string();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    if (!backresponceStr.equals("")) {
                        JSONObject jsonObject = new JSONObject(backresponceStr);
                        String statuscode = CommonFunctions.isTagExists(jsonObject, "code");
                        // Success is judged by the JSON "code" field being "200", not by the HTTP
                        // status; any other code is dropped without a message.
                        if (statuscode.equals("200")) {
                            Toast.makeText(productActivity, "Image Uploaded Successfully." , Toast.LENGTH_SHORT).show();
                            String url = CommonFunctions.isTagExists(jsonObject, "image");
                            String imageId = CommonFunctions.isTagExists(jsonObject, "image_id");
                            // Each entry in allImages is a JSON string such as
                            // {"image_url":"<url>","image_id":"7"}.
                            String responce =  "{\"image_url\":\""+url+"\",\"image_id\":\""+imageId+"\"}";
                            CommonFunctions.isLogPrintValue("IMAGEUPLOADEDLink", "__"+responce);
                            allImages.add(responce);
                            // Rebuilds the strip for the uploaded row's position, drawn into the
                            // holder field.
                            productImageMethod(imgPosition);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CommonFunctions.toastLong(productActivity ,"Error Image Could not be uploaded. " + t.getMessage());
                CommonFunctions.closeWaitDialog();
            }
        });
    }

    class VBViewHolder extends RecyclerView.ViewHolder {

        TextView variantNameOnlineTab_TextView;
        RecyclerView prodctImagesUploaded_RecyclerView;

        VBViewHolder(View itemView) {
            super(itemView);
            variantNameOnlineTab_TextView = (TextView) itemView.findViewById(R.id.variantNameOnlineTab_TextView_ID);
            prodctImagesUploaded_RecyclerView = (RecyclerView) itemView.findViewById(R.id.prodctImagesUploaded_RecyclerView_ID);
        }
    }
}
