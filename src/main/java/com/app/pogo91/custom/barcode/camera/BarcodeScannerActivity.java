/*
 * Runs a full-screen camera preview, passes each frame to a Firebase ML barcode detector and
 * returns the decoded raw value to the calling activity under the "MESSAGE" extra with RESULT_OK.
 * onCreate binds the views and, if preview reports permission granted, starts a background thread
 * that runs mMessageSender. That runnable posts to mHandler, which builds and starts the shared
 * mCameraSource through createCameraSource. The lifecycle callbacks then restart, stop or release
 * that same source, and the flash button switches its torch on and off.
 */
package com.app.pogo91.custom.barcode.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

import java.io.IOException;
import java.util.List;

public class BarcodeScannerActivity extends AppCompatActivity implements View.OnClickListener {

    CameraSourcePreview preview;
    GraphicOverlay barcodeOverlay;
    OverlayView overlayView;
    ImageView flashButton;

    BarcodeScanningProcessor barcodeScanningProcessor;

    String TAG = "BarcodeScannerActivity";
    boolean isCalled;

    private CameraSource mCameraSource = null;

    /**
     * Built with the no-argument constructor, this handler is bound to the looper of the thread
     * that creates the activity. handleMessage ignores the message content, so any posted message
     * makes createCameraSource run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (preview != null) {
                createCameraSource();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The full-screen flags are set before super.onCreate and setContentView inflate the
        // layout.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            CommonFunctions.isLogPrintValue(TAG, "Barcode scanner could not go into fullscreen mode!");
        }
        // Any exception during setup is only printed, and the activity stays open with whichever
        // views were bound before the failure.
        try {
            // Portrait is requested only below API 26; on newer versions no orientation is set
            // here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_barcode_scanner);

            CommonFunctions.userExperiorMethod(this);

            barcodeOverlay = findViewById(R.id.barcodeOverlay);
            preview = findViewById(R.id.preview);

            overlayView = findViewById(R.id.overlayView);

            flashButton = findViewById(R.id.flash_button);
            flashButton.setOnClickListener(this);

            View closeButton = findViewById(R.id.close_button);
            closeButton.setOnClickListener(this);

            if (preview != null) {
                // The same runnable is handed to preview, and is started on a new thread only when
                // permission is already granted.
                if (preview.isPermissionGranted(true, mMessageSender)) {
                    new Thread(mMessageSender).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one message from whatever thread runs it, so camera creation happens on the handler's
     * thread. The boolean in the bundle is never read by handleMessage.
     */
    private final Runnable mMessageSender = () -> {

        CommonFunctions.isLogPrintValue(TAG, "mMessageSender: ");

        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CAMERA_PERMISSION_GRANTED", false);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    };

    /**
     * Wires detector, processor and camera source together, then starts it. The processor and its
     * result listener are attached before startCameraSource, so frames reach the detector from the
     * first one.
     */
    private void createCameraSource() {

        FirebaseVisionBarcodeDetectorOptions barcodeScannerOptions = new FirebaseVisionBarcodeDetectorOptions.Builder()
                .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_ALL_FORMATS)
                .build();

        FirebaseVisionBarcodeDetector detector = FirebaseVision.getInstance().getVisionBarcodeDetector(barcodeScannerOptions);

        mCameraSource = new CameraSource(this, barcodeOverlay);
        // 0 selects the back-facing camera
        mCameraSource.setFacing(0);

        barcodeScanningProcessor = new BarcodeScanningProcessor(detector);
        barcodeScanningProcessor.setBarcodeResultListener(getBarcodeResultListener());

        mCameraSource.setMachineLearningFrameProcessor(barcodeScanningProcessor);

        startCameraSource();
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() {

        // When the Play services result is not SUCCESS, an error dialog with request code 1001 is
        // shown, but starting the camera is still attempted below.
        int code = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(getApplicationContext());

        CommonFunctions.isLogPrintValue(TAG, "startCameraSource: " + code);

        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(this, code, 1001).show();
        }
        // If onResume runs before the handler has created the source, mCameraSource is null, so
        // nothing starts and only a log line is written.
        if (mCameraSource != null && preview != null && barcodeOverlay != null) {
            try {

                CommonFunctions.isLogPrintValue(TAG, "startCameraSource: ");

                preview.start(mCameraSource, barcodeOverlay);
            } catch (IOException e) {
                CommonFunctions.isLogPrintValue(TAG, "Unable to start camera source." + e.getMessage());
                // After a failed start the source is released and set to null, so later calls skip
                // it until createCameraSource runs again.
                mCameraSource.release();
                mCameraSource = null;
            }
        } else {
            CommonFunctions.isLogPrintValue(TAG, "startCameraSource: not started");
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Restarts the existing source after onPause stopped the preview.
        startCameraSource();

    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview is stopped; mCameraSource is kept so onResume can start it again.
        if (preview != null) {
            preview.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isCalled = true;

    }

    /**
     * Stops and releases the camera source.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The source is stopped before it is released, and any exception from either call is
            // caught and printed.
            if (mCameraSource != null) {
                mCameraSource.stop();
                mCameraSource.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        CommonFunctions.isLogPrintValue(TAG, "onRequestPermissionsResult: " + requestCode);

        // Hands the result to preview, which was given mMessageSender in onCreate.
        preview.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    boolean isAdded = false;

    /**
     * finish does not end the loop, so every barcode in the list sets the result and beeps. With
     * two barcodes in one frame, the second raw value overwrites the first, and the sound plays
     * twice. An empty list does nothing, so scanning continues.
     */
    public BarcodeScanningProcessor.BarcodeResultListener getBarcodeResultListener() {
        return new BarcodeScanningProcessor.BarcodeResultListener() {
            @Override
            public void onSuccess(@NonNull Bitmap bitmap, @NonNull List<FirebaseVisionBarcode> barcodes, @NonNull FrameMetadata frameMetadata, @NonNull GraphicOverlay graphicOverlay) {

                CommonFunctions.isLogPrintValue(TAG, "onSuccess size: " + barcodes.size());

                for (FirebaseVisionBarcode firebaseVisionBarcode : barcodes) {

                    CommonFunctions.isLogPrintValue(TAG, "onSuccess value: " + firebaseVisionBarcode.getRawValue());

                    Intent intent = new Intent();
                    intent.putExtra("MESSAGE", firebaseVisionBarcode.getRawValue());
                    setResult(RESULT_OK, intent);

                    finish();

                    CommonFunctions.isLogPrintValue(TAG, "onSuccess: format " + firebaseVisionBarcode.getFormat());
                    CommonFunctions.isLogPrintValue(TAG, "onSuccess: valye Type " + firebaseVisionBarcode.getValueType());

                    // isPlay is true only while the beep and vibration are triggered for this
                    // barcode.
                    isPlay = true;
                    BeepManager beepManager = new BeepManager(BarcodeScannerActivity.this);
                    beepManager.playBeepSoundAndVibrate();
                    isPlay = false;

                }

                if (isAdded) {
                    finish();
                }

            }

            @Override
            public void onFailure(@NonNull Exception e) {

            }
        };
    }

    boolean isPlay = false;

    @Override
    public void onClick(View v) {
        // The close button finishes without calling setResult, so the caller gets the default
        // canceled result and no extra.
        switch (v.getId()) {
            case R.id.close_button: {
                finish();
                break;
            }
            case R.id.flash_button: {
                // Flash clicks are ignored until createCameraSource has set mCameraSource.
                if (mCameraSource != null) {
                    // The button's selected state tracks the torch. When it is selected the torch
                    // is turned off; otherwise the torch is turned on. The selection flips before
                    // updateFlashMode is called.
                    if (flashButton.isSelected()) {
                        try {
                            flashButton.setSelected(false);
                            mCameraSource.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            flashButton.setSelected(true);
                            mCameraSource.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                break;

            }
            default:

        }
    }
}
