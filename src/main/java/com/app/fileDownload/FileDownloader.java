/*
 * Copies the body of a URL into the given file with a blocking HTTP read, and deletes that file on
 * any I/O failure. It returns nothing, so callers learn whether it failed only by whether the file
 * still exists.
 */
package com.app.fileDownload;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int MEGABYTE = 1024 * 1024;

    // download the file at the given url into the given file
    public static void downloadFile(String fileUrl, File directory) {
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            urlConnection.getContentLength();

            // A 1 MiB buffer of 1,048,576 bytes, so each read takes in at most that much.
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            // A read into a non-empty buffer blocks until at least one byte arrives or returns -1,
            // so the > 0 test ends the loop only at the end of the stream.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            // no file is left behind on failure, so callers can check whether it exists
            directory.delete();
            e.printStackTrace();
        } catch (MalformedURLException e) {
            directory.delete();
            e.printStackTrace();
        } catch (IOException e) {
            // This branch takes any other IOException. It must follow the two narrower catches
            // above, which are its subclasses, or the code does not compile.
            directory.delete();
            e.printStackTrace();
        }
    }


}
