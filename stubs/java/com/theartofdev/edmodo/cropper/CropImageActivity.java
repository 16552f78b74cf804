// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served on Maven Central): only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen, without a crop window: the whole image is the crop. It answers at once with
 * RESULT_OK and the image as a file: URI (the same URI when the source already is a file, else a
 * copy in the cache folder, as the library writes its output there), or with
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error when the image cannot be read.
 * Needs a manifest entry: {@code <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity"/>}.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crop options passed in the intent are ignored here, unlike the library, which applies
        // them to its crop window.
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Intent result = new Intent();
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, source);
        try {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, croppedImage(source));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri croppedImage(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        if ("file".equals(source.getScheme())) {
            File file = new File(source.getPath());
            if (!file.canRead()) {
                throw new IOException("Cannot read " + file);
            }
            return source;
        }
        File output = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(output)) {
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            output.delete();
            throw e;
        }
        return Uri.fromFile(output);
    }
}
