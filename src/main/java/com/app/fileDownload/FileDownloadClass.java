/*
 * Downloads one URL into a subfolder of UniShop on external storage, using a plain worker thread
 * that the constructor starts at once. For the "BulkUpload" folder, the worker drives an ongoing
 * progress notification and then shares the finished file. For any other folder, it hands the
 * local path to a DataResponse. The callback may be registered through localLink before or after
 * the worker ends, so both sides lock the instance and check downloadFinished and dataResponse;
 * whichever side comes second delivers the path.
 */
package com.app.fileDownload;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.common.DataResponse;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Starts a download on a new thread as soon as it is built; "BulkUpload" downloads show a
 * notification and share the file, other folders report the local path to dataResponse (an
 * empty path when the download failed).
 */
public class FileDownloadClass {
    /**
     * Absolute path of the target file. The worker writes it, and on a failed non-BulkUpload
     * download the worker clears it to empty; shareDownloadedFile also reads it.
     */
    String localFile = "";
    Activity activity;
    DataResponse dataResponse = null;
    /**
     * Guarded by the instance lock together with dataResponse. Only the worker sets it true, and
     * only on the non-BulkUpload branch.
     */
    boolean downloadFinished = false;
    /**
     * Serves both as the notification id, so each update replaces the same notification, and as
     * the PendingIntent request code.
     */
    int DOWNLOAD_NOTIFICATION_ID = 876;
    String file_FullName;
    /**
     * Both are created only on the BulkUpload branch and stay null otherwise; every later use sits
     * behind the same folder-name check.
     */
    NotificationCompat.Builder notificationBuilder;
    NotificationManagerCompat notificationManagerCompat;

    public FileDownloadClass(Activity context, String FileUrl, String suggestedFileName, final String AppendFolderName) {
        activity = context;
        file_FullName = CommonFunctions.checkString(suggestedFileName);
        // The worker starts here, before localLink can set dataResponse; if the download ends
        // first, localLink delivers the path when it is called.
        startDownload(FileUrl, AppendFolderName);
    }

    private void startDownload(final String FileUrl, final String AppendFolderName) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The folder name is compared ignoring case, so "bulkupload" also takes the
                // notification path.
                if(AppendFolderName.equalsIgnoreCase("BulkUpload")) {
                    notificationManagerCompat = NotificationManagerCompat.from(activity);
                    Intent notificationIntent = new Intent();
                    PendingIntent contentIntent = PendingIntent.getActivity(activity, DOWNLOAD_NOTIFICATION_ID,
                            notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder = createNotificationBuilder("downloader_file");
                    notificationBuilder.setContentIntent(contentIntent);
                    notificationBuilder.setTicker("Start downloading from the server");
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setAutoCancel(false);
                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                    notificationBuilder.setContentTitle("Start downloading");
                    notificationBuilder.setContentText("0%");
                    notificationBuilder.setProgress(100, 0, false);
                    notificationManagerCompat.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build());
                }

                boolean DownloadStatus = false;
                int notificationIconId;
                try {
                    String path = Environment.getExternalStorageDirectory().toString();
                    File destinationFolder = new File(path, "UniShop");
                    if (!destinationFolder.exists()) {
                        // mkdir creates a single level, which works here because the storage root
                        // already exists and the subfolder is made in the next step.
                        destinationFolder.mkdir();
                    }
                    //create the target folder inside UniShop
                    File fileLocationSdcard = new File(destinationFolder, AppendFolderName);
                    if (!fileLocationSdcard.exists()) {
                        fileLocationSdcard.mkdir();
                    }
                    String file_FullPath = fileLocationSdcard + "/" + file_FullName;
                    File file = new File(file_FullPath);
                    // The earlier copy is removed first, so a download that fails before writing
                    // starts leaves no older file under the same name.
                    if (file.exists()) {
                        file.delete();
                    }

                    URL url = new URL(FileUrl);
                    //define InputStreams to read from the URLConnection.
                    URLConnection uConn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    uConn.connect();
                    int contentLength = uConn.getContentLength();
                    CommonFunctions.isLogPrintValue("FileURL : " + file.getCanonicalPath(), FileUrl + " , THIS ISLENGTH: " + contentLength);
                    // The buffer size is a tenth of the reported length, e.g. 500000 bytes gives
                    // 50000; a missing or very small length uses the default buffer size.
                    InputStream is = contentLength / 10 > 0 ? new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), contentLength / 10) : new BufferedInputStream(FirebasePerfUrlConnection.openStream(url)); //reading from the url;

                    int currentProgress = 0;
                    localFile = file.getAbsolutePath();
                    // Rewrites the legacy storage alias; for example,
                    // /storage/emulated/legacy/UniShop/a.xls becomes
                    // /storage/emulated/0/UniShop/a.xls. This changes only the path reported to
                    // callers, not where the bytes are written.
                    if (localFile.contains("/storage/emulated/legacy")) {
                        localFile = localFile.replace("emulated/legacy", "emulated/0");
                    }
                    OutputStream os = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    long total = 0;
                    while ((len = is.read(buffer)) != -1) {
                        total += len;
                        os.write(buffer, 0, len);

                        // Example: 1536 of 2048 bytes gives 75. When the length is -1 the result
                        // is negative, so it never exceeds currentProgress and the notification
                        // stays at 0%.
                        int progress = (int) (total * 100 / contentLength);
                        // Only a rise triggers an update, so the notification is rebuilt at most
                        // once per whole percent reached instead of once per 1024-byte read.
                        if (progress > currentProgress) {
                            currentProgress = progress;
                            if(AppendFolderName.equalsIgnoreCase("BulkUpload")) {
                                notificationBuilder.setContentText(currentProgress + "%");
                                notificationBuilder.setProgress(100, currentProgress, false);
                                notificationManagerCompat.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build());
                            }
                        }
                        CommonFunctions.isLogPrintValue("DOWNLOADINGFILE", progress + "______" + currentProgress);
                    }

                    os.flush();
                    os.close();
                    is.close();
                    // Success means the count reached exactly 100 percent, or the stream ended
                    // when no length was sent; a server that sends more bytes than it reported
                    // passes above 100 and is counted as a failure.
                    if (currentProgress == 100 || contentLength < 0) {
                        DownloadStatus = true;
                    } else {
                        DownloadStatus = false;
                    }
                } catch (Exception e) {
                    CommonFunctions.isLogPrintValue("[Download Error]: ", e.getMessage());
                    e.printStackTrace();
                    DownloadStatus = false;
                }
                CommonFunctions.isLogPrintValue("DownloadStatus", "Download finished");

                // The final build makes the notification dismissible, removes its progress bar
                // through setProgress(0, 0, false), and states whether the download worked.
                if(AppendFolderName.equalsIgnoreCase("BulkUpload")) {
                    String ticker = "Fail";
                    if (DownloadStatus) {
                        ticker = "Download Completed";
                        notificationIconId = android.R.drawable.stat_sys_download_done;
                    } else {
                        notificationIconId = android.R.drawable.stat_notify_error;
                    }
                    notificationBuilder.setContentTitle("Downloaded");
                    notificationBuilder.setSmallIcon(notificationIconId);
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setContentText(ticker);
                    notificationBuilder.setProgress(0, 0, false);
                    notificationManagerCompat.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build());
                    // Runs on the worker thread after the final notification, and shares only when
                    // the status is true.
                    shareDownloadedFile(DownloadStatus);
                }else{
                    // Called on the worker thread (or from localLink if set later), and even after
                    // a failure, then with an empty path instead of a partial or missing file.
                    synchronized (FileDownloadClass.this) {
                        downloadFinished = true;
                        if (!DownloadStatus) {
                            localFile = "";
                        }
                        if (dataResponse != null) {
                            dataResponse.onResponse(localFile);
                        }
                    }
                }
            }
        };
        thread.start();
    }

    private void shareDownloadedFile(boolean downloadStatus) {
        if (downloadStatus) {
            try {
                // The share title joins the app name, a fixed label and the file name. Any
                // exception from the helper is printed and dropped.
                CommonFunctions.openShareLocalFile(activity, localFile,
                        activity.getString(R.string.appname) + " - ProductsSheet" + file_FullName,
                        "Add your Products in the sheet according to given format.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If set after a non-"BulkUpload" download finishes, it is called at once with the path.
     */
    public void localLink(DataResponse response) {
        // Locks the same instance as the worker's synchronized block, so checking downloadFinished
        // and storing dataResponse cannot interleave with the worker's delivery. For BulkUpload
        // downloads downloadFinished never becomes true, so the callback is never invoked.
        synchronized (this) {
            this.dataResponse = response;
            if (downloadFinished && response != null) {
                response.onResponse(localFile);
            }
        }
    }

    private NotificationCompat.Builder createNotificationBuilder(String id) {
        // Notification channels exist only from Android 8.0 (API 26). On older versions the
        // builder ignores the id passed to it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = null;
            String name = activity.getString(com.razorpay.R.string.app_name);

            // Creating a channel whose id already exists does not fail, so this can run on every
            // BulkUpload download.
            notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return new NotificationCompat.Builder(activity, id);
    }

}
