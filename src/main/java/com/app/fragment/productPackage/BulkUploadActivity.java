/*
 * Lets the user download a product spreadsheet template and upload a filled-in spreadsheet to the
 * server. Tapping the download row (or its card) asks the server for a file URL through
 * downloadExcelMethod and hands that URL to FileDownloadClass. Tapping the upload row opens a
 * system file picker; onActivityResult resolves the chosen Uri to a File, checks its extension and
 * calls uploadExcelMethod. When the server answers code 200, productMethod runs three
 * ProductSyncClass steps in order, refreshes categories and shows UploadExcelProcessDialog.
 * isUploading blocks a second pick while an upload or sync is running, and permissionAsktoDownload
 * records which row to replay after a permission result.
 */
package com.app.fragment.productPackage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.alertdialog.UploadExcelProcessDialog;
import com.app.beans.User;
import com.app.common.DataResponse;
import com.app.fileDownload.FileDownloadClass;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.ProductSyncClass;
import com.app.util.APIClient;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkUploadActivity extends AppCompatActivity {
    LinearLayout downloadLoader, uploadLoader;
    RelativeLayout download_LL, upload_LL;
    CardView downloadExcel_CardView, uploadExcel_CardView;
    /**
     * Kept as a field so onDestroy can cancel an upload that is still running.
     */
    Call<ResponseBody> uploadAPI;
    /**
     * Overwritten with a name taken from the download URL before each download.
     */
    String fileName = "fileName";
    boolean isUploading = false, permissionAsktoDownload = true;
    UploadExcelProcessDialog uploadExcelProcessDialog = null;


    /**
     * Google Drive uris are copied into storage by CommonFunctions. Any other uri is mapped by
     * replacing "/external_files" with the external storage root, so
     * "/external_files/Download/a.xlsx" becomes "<root>/Download/a.xlsx". An empty path returns
     * File(""), whose empty name then fails the caller's extension check.
     */
    public static File getFileFromUri(Context context, Uri uri) throws Exception {
        if (CommonFunctions.isGoogleDrive(uri)) {
            return CommonFunctions.saveFileIntoExternalStorageByUri(context, uri);
        } else if (!uri.getPath().isEmpty()) {
            return new File(uri.getPath().replace("/external_files",
                Environment.getExternalStorageDirectory().getPath()));
        }
        return new File("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_upload);
        findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());
        downloadLoader = findViewById(R.id.loadingInView_LinearLayout_ID);
        uploadLoader = findViewById(R.id.uploadExcel_loader_ID);
        downloadExcel_CardView = findViewById(R.id.downloadExcel_CardView_ID);
        uploadExcel_CardView = findViewById(R.id.uploadExcel_CardView_ID);
        uploadLoader.setVisibility(View.GONE);
        downloadLoader.setVisibility(View.GONE);

        TextView txt_header = (TextView) findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.str_bulkUpload));
        download_LL = findViewById(R.id.downloadTemplate_RelativeLayout_ID);
        upload_LL = findViewById(R.id.uploadExcel_RelativeLayout_ID);
        download_LL.setOnClickListener(view -> {
            permissionAsktoDownload = true;
            // The download proceeds only when storage permission is held and a connection is
            // available; otherwise the tap does nothing further here.
            if (CommonFunctions.hasStoragePermission(this) &&
                    CommonFunctions.isInternetAvailable(this)) {
                downloadExcelMethod(s -> {
                    if (s != null && !s.isEmpty()) {
                        // Keeps only the text after the last slash and replaces spaces with
                        // underscores. For example, a URL whose last segment is "Product
                        // Template.xlsx" gives "Product_Template.xlsx".
                        fileName = s.substring(s.lastIndexOf("/") + 1).replace(" ", "_");
                        new FileDownloadClass(BulkUploadActivity.this,
                                s, fileName, "BulkUpload");
                    } else {
                        Toast.makeText(BulkUploadActivity.this, "We don't have file to download.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        upload_LL.setOnClickListener(view -> {
            // Marks the upload row as the last one tapped, so a permission grant replays the
            // upload rather than the download.
            permissionAsktoDownload = false;
            if (CommonFunctions.hasStoragePermission(BulkUploadActivity.this) && !isUploading &&
                    CommonFunctions.isInternetAvailable(BulkUploadActivity.this)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, CommonFunctions.Excel_MIME_TYPE);
                intent.setType("*/*");
                // Request code 4345 must match the check in onActivityResult, or the picked file
                // is ignored.
                startActivityForResult(intent, 4345);
            }
        });
        // The cards delegate to the rows, so both entry points go through the same permission,
        // connectivity and upload checks.
        downloadExcel_CardView.setOnClickListener(view -> download_LL.performClick());
        uploadExcel_CardView.setOnClickListener(view -> upload_LL.performClick());

        LinearLayout help_Linear_Layout_ID = (LinearLayout) findViewById(R.id
                .help_Linear_Layout_ID);
        // The help button is shown only when a tutorial exists for the bulk-upload key.
        if (CommonFunctions.hasTutorial(this,
                ConfigConstants.HELP_BULK_UPLOAD)) {
            help_Linear_Layout_ID.setVisibility(View.VISIBLE);
        } else {
            help_Linear_Layout_ID.setVisibility(View.GONE);

        }

        help_Linear_Layout_ID.setOnClickListener(view -> {
            CommonFunctions.helpButtonMethod(getSupportFragmentManager(),
                    ConfigConstants.HELP_BULK_UPLOAD, "");
        });

    }

    /**
     * Sends the file as the multipart part "files" with an Excel media type, even for csv files,
     * and authenticates with "Token " plus the stored user token. The loader and isUploading are
     * set before the call is enqueued, and both callbacks reset them.
     */
    private void uploadExcelMethod(String selectedFilePath) {
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        User user = SharedPref.getUser(BulkUploadActivity.this);
        File file1 = new File(selectedFilePath);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/vnd.ms-excel"), file1);
        MultipartBody.Part produtPicture = MultipartBody.Part.createFormData("files", file1.getName(), requestBody1);
        uploadAPI = apiInterface.uploadProductExcelAPI("Token " + user.getToken(), produtPicture);
        uploadLoader.setVisibility(View.VISIBLE);
        isUploading = true;

        uploadAPI.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                uploadLoader.setVisibility(View.GONE);
                isUploading = false;
                try {
                    // For an unsuccessful HTTP status Retrofit's body() is null. This line then
                    // throws, and the catch below shows only the generic toast.
                    String responseStr = response.body().string();
                    CommonFunctions.isLogPrintValue("RESPISE", responseStr);
                    if (CommonFunctions.isJSONValid(responseStr)) {
                        JSONObject responseJson = new JSONObject(responseStr);
                        // Success is decided by the "code" field in the JSON, not by the HTTP
                        // status. Only 200 starts the product sync; any other code shows the
                        // server's message.
                        if (responseJson.getInt("code") == 200) {
                            productMethod(responseJson);
                        } else {
                            CommonFunctions.showDIalogMethod(BulkUploadActivity.this,
                                    "Try Again!",
                                    CommonFunctions.checkString(responseJson.getString("message")),
                                    R.drawable.ic_warning_red);
                        }
                    } else {
                        CommonFunctions.showDIalogMethod(BulkUploadActivity.this,
                                "Try Again!",
                                "Something went Wrong...", R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    Toast.makeText(BulkUploadActivity.this, getString(R.string.str_somethingwentwront),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                uploadLoader.setVisibility(View.GONE);
                isUploading = false;
                CommonFunctions.showDIalogMethod(BulkUploadActivity.this,
                        "Try Again!", "Failed to upload file.\n" +
                                "" + t.getMessage(), R.drawable.ic_warning_red);
                CommonFunctions.isLogPrintValue("RESPONSEFAILED", "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }


    /**
     * Asks the server for the template URL. On code 200 the "file" value, passed through
     * checkString, goes to responseObject, and the caller handles an empty value. Any other code
     * shows the server message, or a fallback message when that is empty, and responseObject is
     * not called.
     */
    private void downloadExcelMethod(DataResponse responseObject) {
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        User user = SharedPref.getUser(BulkUploadActivity.this);
        Call<ResponseBody> call = apiInterface.downloadproductExcelAPI("Token " + user.getToken());
        downloadLoader.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                // The loader is hidden before the body is parsed, so a parse error still leaves it
                // hidden.
                downloadLoader.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject =
                            new JSONObject(CommonFunctions.checkString(response.body().string()));
                    if (jsonObject.getInt("code") == 200) {

                        String downloadUrl = CommonFunctions.checkString(
                                jsonObject.getString("file"));
                        responseObject.onResponse(downloadUrl);
                    } else {
                        String errorMessage;
                        if (!CommonFunctions.checkString(jsonObject.getString("message")).isEmpty()) {
                            errorMessage = CommonFunctions.checkString(jsonObject.getString("message"));
                        } else {
                            errorMessage = "Something went wrong!";
                        }
                        CommonFunctions.showDIalogMethod(BulkUploadActivity.this, "",
                                errorMessage,
                                R.drawable.ic_warning_red);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BulkUploadActivity.this, "try again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                downloadLoader.setVisibility(View.GONE);
                CommonFunctions.showDIalogMethod(BulkUploadActivity.this, "",
                        t.getMessage(),
                        R.drawable.ic_warning_red);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an upload that is still in flight when the activity is destroyed.
        if (uploadAPI != null && !uploadAPI.isCanceled()) {
            uploadAPI.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker request is handled here; a cancelled picker returns a result other than
        // RESULT_OK and is ignored.
        if (requestCode == 4345 && resultCode == RESULT_OK) {
            try {
                if (data.getData() != null) {
                    Uri uriData = data.getData();
                    String scheme = CommonFunctions.checkString(uriData.getScheme());
                    // The first attempt resolves the uri through CommonFunctions. The extension is
                    // the text after the last dot, so "stock.xlsx" gives "xlsx". A name with no
                    // dot yields the whole name, because lastIndexOf returns -1 and substring(0)
                    // follows.
                    File fileData = CommonFunctions.getFilePathForN(this, uriData);
                    String name = fileData.getName();
                    String fileType = name.substring(name.lastIndexOf(".") + 1);
                    CommonFunctions.isLogPrintValue("SsELECTEDFILEPATH_" + fileType,
                            fileData.getPath() + "___" + CommonFunctions.getFilePathForN(this, uriData) + "__" + uriData.getScheme());
                    // csv, xlsx and xls are accepted in any letter case; any other extension falls
                    // through to the second resolution below.
                    if (!fileType.isEmpty() &&
                            fileType.equalsIgnoreCase("csv") ||
                            fileType.equalsIgnoreCase("xlsx") ||
                            fileType.equalsIgnoreCase("xls")) {
                        uploadExcelMethod(fileData.getPath());
                    } else {
                        // fall back to resolving the file directly from the uri
                        File fileDataTemp = getFileFromUri(BulkUploadActivity.this, uriData);
                        // The second attempt applies the same extension rule to the file from
                        // getFileFromUri. The invalid-type dialog appears only when both attempts
                        // fail the check.
                        String nameTemp = fileDataTemp.getName();
                        String fileTypeTemp = nameTemp.substring(nameTemp.lastIndexOf(".") + 1);
                        CommonFunctions.isLogPrintValue("SELECTEDFILEPATH_" + fileTypeTemp,
                                fileDataTemp.getPath());
                        if (!fileTypeTemp.isEmpty() &&
                                (fileTypeTemp.equalsIgnoreCase("csv") ||
                                fileTypeTemp.equalsIgnoreCase("xlsx") ||
                                fileTypeTemp.equalsIgnoreCase("xls"))) {
                            uploadExcelMethod(fileDataTemp.getPath());
                        } else {
                            CommonFunctions.showDIalogMethod(this, "Invalid File Type",
                                    "Only Excel file allowed.",
                                    R.drawable.ic_warning_red);
                        }
                    }


                }
            } catch (Exception e) {
                // Exceptions while resolving the uri are only printed; the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * The upload callback has already cleared the loader and isUploading, so both are set again
     * for the sync. Each step starts from the previous step's callback, and their callback values
     * are ignored. Only after the price-and-stock step does the flag clear; then categories are
     * refreshed with the result discarded, and the dialog receives the original upload response.
     */
    void productMethod(JSONObject responseJson) {
        uploadLoader.setVisibility(View.VISIBLE);
        isUploading = true;
        ProductSyncClass productSyncClass = new ProductSyncClass(this);
        productSyncClass.apitoinsertProduct((data) -> {
            productSyncClass.apitoinsertVariant((data1) -> {
                productSyncClass.apitoinsertPriceStock(message -> {
                    isUploading = false;
                    uploadLoader.setVisibility(View.GONE);
                    CommonAPICalls commonApiCalls = new CommonAPICalls();
                    commonApiCalls.categorySearchAPI(BulkUploadActivity.this, "",
                        data2 -> {});
                    // Held in a field so onPause can cancel it.
                    uploadExcelProcessDialog = new UploadExcelProcessDialog(this,
                            responseJson);
                });

            });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonFunctions.isLogPrintValue("permissionCOde", "___" + requestCode);
        // Only results for request code 123 are handled. A grant replays whichever row was tapped
        // last, using permissionAsktoDownload; a denial opens the app's permission settings.
        if (requestCode == 123 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionAsktoDownload) {
                    download_LL.performClick();
                } else {
                    upload_LL.performClick();
                }
            } else {
                CommonFunctions.openAppPermissionSetting(BulkUploadActivity.this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The result dialog is cancelled whenever the activity pauses, so it does not outlive the
        // visible screen.
        if (uploadExcelProcessDialog != null) {
            uploadExcelProcessDialog.cancel();
        }
    }
}
