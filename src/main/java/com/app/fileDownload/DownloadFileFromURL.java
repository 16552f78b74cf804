/*
 * Downloads one URL into a file under external storage on a background thread, shows a horizontal
 * progress dialog while it runs, and then offers to open the result. onPreExecute builds the
 * dialog. doInBackground streams the bytes and publishes percentages, which onProgressUpdate
 * applies. onPostExecute dismisses the dialog and shows either an error toast or a success dialog
 * whose answer can lead to openFolder. The checkDownloadStatus flag, cleared only in the
 * background step, carries the outcome to the UI-thread steps.
 */
package com.app.fileDownload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.pogo91.reports.PdfViewActivity;
import com.app.util.CommonFunctions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileFromURL extends AsyncTask<String, String, String> {

	ProgressDialog pd;
	/**
	 * Both paths are filled in by doInBackground. The folder path is the external storage root
	 * followed by fileLocation, and fileName is appended to it with no separator added, so
	 * fileLocation must end with its own separator.
	 */
	String pathFolder = "", pathFile = "";
	private String fileName = "";
	private String fileLocation = "";
	/**
	 * Starts true and is cleared only by an exception in doInBackground. onPostExecute and
	 * openFolder both read it.
	 */
	private boolean checkDownloadStatus = true;
	private final Activity mActivity;

	public DownloadFileFromURL(Activity activity, String fileName, String fileLocation) {
		this.mActivity = activity;
		this.fileName = fileName;
		this.fileLocation = fileLocation;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// create a new progress dialog box.
		pd = new ProgressDialog(mActivity);
		pd.setTitle("Processing...");
		pd.setMessage("Please wait.");
		pd.setMax(100);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(true);
		pd.show();
	}

	@Override
	protected String doInBackground(String... f_url) {
		int count;
		try {
			CommonFunctions.isLogPrintValue("file url", "" + f_url[0]);
			pathFolder = Environment.getExternalStorageDirectory() + fileLocation;
			pathFile = pathFolder + fileName;

			File folderPath = new File(pathFolder);
			if (!folderPath.exists()) {
				folderPath.mkdirs();
			}
			URL url = new URL(f_url[0]);
			URLConnection conection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());// open the connection
			conection.connect();
			int lenghtOfFile = conection.getContentLength();
			// The bytes come from a second stream opened on the same URL; the connection above
			// supplies only the length.
			InputStream input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
			// download the file.
			FileOutputStream output = new FileOutputStream(pathFile);

			byte data[] = new byte[1024];

			long total = 0;

			while ((count = input.read(data)) != -1) {
				total += count;
				// Example: after 512 of 2048 bytes this publishes "25". The value travels as a
				// string because the task's progress type is String.
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				output.write(data, 0, count);
			}
			output.flush(); // write out buffered data.
			output.close(); // close the output stream.
			input.close();  // close the input stream.
		} catch (Exception e) {
			Log.e("Error: ", "" + e.getMessage());
			// Checked later by onPostExecute, which then shows the error toast instead of the
			// success dialog.
			checkDownloadStatus = false;
		}
		// Returned even after a failure, when it may be empty or name an incomplete file. Callers
		// read checkDownloadStatus for the outcome, not this value.
		return pathFile;

	}

	@Override
	protected void onProgressUpdate(String... progress) {

		// Runs on the UI thread and parses the string back into the percentage published in
		// doInBackground.
		pd.setProgress(Integer.parseInt(progress[0]));
	}

	// after completing the task, offer to open the downloaded file.
	@Override
	protected void onPostExecute(final String file_url) {
		if (pd != null)
			pd.dismiss();

		// The success dialog is shown only when the download worked.
		if (!checkDownloadStatus) {
			CommonFunctions.showAToast(mActivity, "Server Error! Please try again after some time");
			return;
		}
		CommonFunctions.showDialogMethod(mActivity,
				mActivity.getString(R.string.str_SuccessfullyDownloaded),
				mActivity.getString(R.string.str_excel_sheet_download),
				mActivity.getString(R.string.str_OpenItNow),
				mActivity.getString(R.string.str_close),
				R.drawable.ic_green_tick_icon,
				false, new DataResponse() {
					@Override
					public void onResponse(String response) {
						// Only a "TRUE" answer, in any letter case, opens the file; any other
						// answer does nothing further.
						if (response.equalsIgnoreCase("TRUE")) {
							openFolder(file_url);
						}
					}
				});


	}

	// share the sheet, or show the pdf in the viewer activity
	public void openFolder(String pdf_file_url) {
		try {
			if (checkDownloadStatus) {
				// A path containing ".xls" goes to the share helper as a File. Anything else opens
				// in PdfViewActivity, which gets the folder and the name as separate extras.
				if (pdf_file_url.contains(".xls")) {
					File mFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + fileLocation + File.separator + fileName);
					CommonFunctions.shareIt(mActivity, "", "", mFile);
				} else {
					Intent mIntent = new Intent(mActivity, PdfViewActivity.class);
					mIntent.putExtra("filePath", fileLocation);
					mIntent.putExtra("fileName", fileName);
					mActivity.startActivity(mIntent);
				}
			} else {
				CommonFunctions.showAToast(mActivity, "Server Error! Please try again after some time");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
