/*
 * Saves a PDF from a link into a fixed reports folder on a background thread, then offers to open
 * it in an app that views PDFs. doInBackground takes the link and the file name as its two
 * arguments, creates the folders and an empty target file, and hands the transfer to
 * FileDownloader. It stores the file's absolute path in filePath, and openFolder later reads that
 * path on the UI thread.
 */
package com.app.fileDownload;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.io.File;
import java.io.IOException;

public class DownloadPdfFileReports extends AsyncTask<String, String, Void> {
    /**
     * An absolute path that decides where the file is saved. The UniShop folder built from the
     * external storage directory is created separately.
     */
    private final String fileLocation = "/sdcard/UniShop/Reports/pdf/";
    private final Activity mActivity;
    //Used to get Saved file path
    private String filePath = "";
    private final String fileName = "";

    public DownloadPdfFileReports(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected Void doInBackground(String... strings) {
        String link = strings[0];
        // The second argument is required; a call with only a link throws
        // ArrayIndexOutOfBoundsException before anything is created.
        String fileName = strings[1];
        String path = Environment.getExternalStorageDirectory().toString();
        File destinationFolder = new File(path, "UniShop");
        if (!destinationFolder.exists()) {
            destinationFolder.mkdir();
        }
        //create the reports folder inside UniShop
        File fileLocationSdcard = new File(fileLocation);
        if (!fileLocationSdcard.exists()) {
            fileLocationSdcard.mkdirs();
        }
        File destinationLoc = new File(fileLocationSdcard, fileName); //Create Saved File
        try {
            // The empty file exists before the transfer starts. A failure here is only printed,
            // and the download is still attempted.
            destinationLoc.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        filePath = destinationLoc.getAbsolutePath();

        CommonFunctions.isLogPrintValue("DownloadedLink", destinationFolder.getAbsolutePath() + " __ " + filePath);

        //Download File
        FileDownloader.downloadFile(link, destinationLoc);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // This task shows no dialog of its own, so it closes the shared wait dialog kept by
        // CommonFunctions.
        CommonFunctions.closeWaitDialog();
        CommonFunctions.showDialogMethod(mActivity,
                mActivity.getString(R.string.str_SuccessfullyDownloaded),
                mActivity.getString(R.string.str_excel_sheet_download),
                mActivity.getString(R.string.str_OpenItNow),
                mActivity.getString(R.string.str_close),
                R.drawable.ic_green_tick_icon,
                false,
                response -> {
                    // The response string is not checked here, so every call of this callback
                    // opens the file.
                    openFolder();
                });

    }

    public void openFolder() {
        try {
            // Points at the saved file itself.
            Uri selectedUri = Uri.fromFile(new File(filePath));
            Intent fileIntent = new Intent(Intent.ACTION_VIEW);
            fileIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fileIntent.setDataAndType(selectedUri, "application/pdf");
            // ActivityNotFoundException is caught separately and ignored, so nothing is printed
            // for that case.
            try {
                mActivity.startActivity(fileIntent);
            } catch (ActivityNotFoundException e) {
                // no application available to view the pdf
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
