/*
 * Downloads two images, a web and a mobile variant, and caches them as PNG files in a folder named
 * by appName under external storage. The constructor records the folder name and starts GetImages.
 * Its background step decodes both URLs into bitmaps, and its main-thread step checks the cache;
 * if either file is missing or unreadable, it hands both bitmaps to saveToSdCard, which reports
 * both paths through the LocationResponder. appName is static, so saveToSdCard and getImage always
 * use the folder of the most recently constructed instance.
 */
package com.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.app.beans.LocationResponder;
import com.app.util.CommonFunctions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageStorage {
    /**
     * Shared by all instances and the static methods; a second constructor call changes the folder
     * for any download still in flight.
     */
    public static String appName = "";


    public ImageStorage(String url1, String url2, String name, LocationResponder callback) {
        appName = name;

        new GetImages(url1, url2, callback).execute();
    }

    public class GetImages extends AsyncTask<Object, Object, Object> {
        private Bitmap webBitmap, mobBitmap;
        String requestWebUrl, requestMobUrl;
        String imageWebname_, imageMobname_;
        LocationResponder callback;

        private GetImages(String requestWebUrl, String requestMobUrl, LocationResponder callback) {
            this.requestWebUrl = requestWebUrl;
            this.requestMobUrl = requestMobUrl;
            // Cache file names are the last path segment of each URL, so two URLs ending in the
            // same name map to the same file.
            this.imageWebname_ = new File(requestWebUrl).getName();
            this.imageMobname_ = new File(requestMobUrl).getName();
            this.callback = callback;
        }

        @Override
        protected Object doInBackground(Object... objects) {
            try {
                URL webUrl = new URL(this.requestWebUrl);
                URL mobUrl = new URL(this.requestMobUrl);

                URLConnection webConn = (URLConnection) FirebasePerfUrlConnection.instrument(webUrl.openConnection());

                URLConnection mobConn = (URLConnection) FirebasePerfUrlConnection.instrument(mobUrl.openConnection());

                // If a connection or a decode fails, the exception is logged and any bitmap not
                // yet set stays null.
                this.webBitmap = BitmapFactory.decodeStream(webConn.getInputStream());
                this.mobBitmap = BitmapFactory.decodeStream(mobConn.getInputStream());

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            boolean imageExist;
            // Both files must decode successfully to count as cached; one missing or corrupt file
            // triggers a save attempt.
            if (checkifImageExists(imageWebname_) && checkifImageExists(imageMobname_)) {
                imageExist = true;
            } else {
                imageExist = false;
            }
            Log.d("checkifImageExists", "" + !imageExist);

            // save only when both images are not already stored
            if (!imageExist)
                saveToSdCard(this.webBitmap, imageWebname_, this.mobBitmap, imageMobname_, callback);
        }
    }

    public static String saveToSdCard(Bitmap webBitmap, String imageWebname_, Bitmap mobBitmap, String imageMobname_, LocationResponder callback) {
        String filePath = null;

        File filew = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile(), "" + appName);
        filew.mkdir();
        File file = new File(filew.getAbsoluteFile(), imageWebname_);
        File filem = null;
        if (imageMobname_ != null) {
            filem = new File(filew.getAbsoluteFile(), imageMobname_);
        }

        // Returns early without calling back when the web file already exists, even if the mobile
        // file does not.
        if (file.exists()) {
            return null;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            webBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();


            // If imageMobname_ was null, filem is null here and the stream constructor throws; the
            // catch leaves filePath null, so no callback fires.
            out = new FileOutputStream(filem);
            mobBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            filePath = "success";
            Log.d("ImagePathFile__53", "" + file.getAbsolutePath() + " ____________ " + filem.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called only when both files were written.
        if (filePath != null)
            callback.response(file.getAbsolutePath(), filem != null ? CommonFunctions.checkString("" + filem.getAbsolutePath()) : "");

        return filePath;
    }

    /**
     * Builds a File from the external-storage root, appName and the given name. It does not check
     * that the file exists, and it returns null only when the storage root is absent.
     */
    public static File getImage(String imagename) {

        File mediaImage = null;
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root);

            if (!myDir.exists())
                return null;

            Log.d("ImagePath", myDir.getPath() + "/" + appName + "/" + imagename);
            mediaImage = new File(myDir.getPath() + "/" + appName + "/" + imagename);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaImage;
    }

    private static boolean checkifImageExists(String imagename) {
        Bitmap b = null;
        Log.d("ImageName", "" + imagename);
        File file = getImage("/" + imagename);
        String path = file.getAbsolutePath();

        // Existence is judged by decoding, so a file that exists but is not a readable image
        // counts as absent.
        if (path != null)
            b = BitmapFactory.decodeFile(path);

        if (b == null || b.equals("")) {
            Log.d("ImageName-checkifImeEx", "false_______ " + path);
            return false;
        }
        Log.d("ImageName-checkifImeEx", "true _______ " + path);
        return true;
    }
}
