/*
 * Shows the current product's images in a list and adds newly cropped images to it. The list is
 * read from the host ProductAddActivity's product, whose image_url holds a JSON array of strings;
 * empty entries are skipped. A parse error keeps whatever entries were read before it. Crop
 * results arrive in onActivityResult: when ProductAddActivity.isAddProduct is false the adapter
 * uploads the path, otherwise the path goes into the static ProductAddActivity.productImages and
 * into allImages. In either case the adapter then refreshes the slot at
 * ProductImagesAdapter.imgPosition.
 */
package com.app.pogo91.addproduct.NewDesign.Tabs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.pogo91.addproduct.NewDesign.ProductAddActivity;
import com.app.pogo91.addproduct.NewDesign.Tabs.Adapters.ProductImagesAdapter;
import com.app.room.db.table.Products;
import com.app.util.CommonFunctions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductFragmentImageTab extends Fragment {

    private ProductAddActivity productAddActivity;
    private ArrayList<String> allImages;

    public ProductFragmentImageTab() {
    }

    public static ProductFragmentImageTab newInstance() {
        ProductFragmentImageTab fragment = new ProductFragmentImageTab();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_image_tab, container, false);
        FragmentActivity activity = getActivity();
        // The cast requires the host to be ProductAddActivity; any other host throws
        // ClassCastException here.
        productAddActivity = (ProductAddActivity) getActivity();
        Products products = productAddActivity.productList.getProducts();
        allImages = new ArrayList<>();
        try {
            // A null or empty image_url leaves allImages empty.
            if (products.getImage_url() != null && !products.getImage_url().isEmpty()) {
                CommonFunctions.isLogPrintValue("IMAGEURLMethod", "PRO_" + products.getImage_url());
                JSONArray imageArray = new JSONArray(products.getImage_url());
                for (int i = 0; i < imageArray.length(); i++) {
                    String str = imageArray.getString(i);
                    if (!str.isEmpty()) {
                        allImages.add(str);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //IMAGE DATA LIST
        RecyclerView imageRecyclerView = (RecyclerView) view.findViewById(R.id.online_pricing_RecyclerView_ID);
        // allImages is appended to again in onActivityResult when a product is being added.
        onlinePricingAdapter = new ProductImagesAdapter(productAddActivity, allImages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        imageRecyclerView.setLayoutManager(mLayoutManager);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imageRecyclerView.setAdapter(onlinePricingAdapter);
        return view;
    }


    /**
     * Assigned in onCreateView and used by onActivityResult to upload or refresh a cropped image.
     */
    ProductImagesAdapter onlinePricingAdapter;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonFunctions.isLogPrintValue("requestCode", "" + resultCode + "___" + "-1" + " : " + requestCode);

        // Runs for every result, including cancelled ones, before the checks below.
        CommonFunctions.getSelectedImageAndsendtoCrop(requestCode, resultCode, data, getActivity());
        // A null intent or a non-OK result skips all handling below.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);
                if (CropImage.isReadExternalStoragePermissionsRequired(getActivity(), imageUri)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The fragment's own requestPermissions is used, so the permission result
                        // is delivered to this fragment.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                } else {
                    // no permissions required or already granted, can start crop image activity
                    startCropImageActivity(imageUri);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

                if (resultCode == Activity.RESULT_OK) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    try {
                        Uri resultUri = result.getUri();

                        CommonFunctions.isLogPrintValue("CROPEDIMAGEURL", "" + resultUri.getPath());
                        // When editing an existing product, the adapter uploads the image straight
                        // away; when adding, the path is only stored locally.
                        if(!ProductAddActivity.isAddProduct){
                            onlinePricingAdapter.imageUploadMethodAPI(resultUri.getPath());
                        }else{
                            ProductAddActivity.productImages.add(resultUri.getPath());
                            allImages.add(resultUri.getPath());
                        }
                        // imgPosition is a static field of the adapter, set outside this class.
                        onlinePricingAdapter.productImageMethod(ProductImagesAdapter.imgPosition);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Couldn't load photo. Please try again.", Toast.LENGTH_LONG).show();
                        CommonFunctions.closeWaitDialog();
                    }

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    CommonFunctions.showAToast(getActivity(), "Couldn't load this photo. Please try again. ");
                }
            }
        }
    }


    /**
     * Started through the host activity, so the crop result is delivered to the activity's
     * onActivityResult first.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(getActivity());
    }


}
