package com.app.pogo91.custom.barcode.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.util.CommonFunctions;

import java.io.IOException;

/**
 * Shows the camera preview of a CameraSource. start may be called before the preview surface
 * exists; the camera is then opened as soon as the surface is ready. The view also asks for the
 * camera permission for its screen (isPermissionGranted) and runs the screen's start-up step when
 * the permission is granted (the screen forwards onRequestPermissionsResult).
 */
public class CameraSourcePreview extends ViewGroup {

    /**
     * Tag for this view's log lines: camera start failures and a denied permission.
     */
    private static final String TAG = "CameraSourcePreview";
    /**
     * Request code of the camera permission asked by this view.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 2001;

    private final SurfaceView surfaceView;
    /**
     * Set by start, and by surfaceDestroyed when the camera was running. Cleared as soon as the
     * camera opens, so each request opens it at most once.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private boolean cameraRunning;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;
    private Runnable onPermissionGranted;

    public CameraSourcePreview(Context context) {
        this(context, null);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * Shows the given source; a different source shown before is closed.
     *
     * @throws IOException when the camera cannot be opened
     */
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        // A null source acts like stop().
        if (cameraSource == null) {
            stop();
            return;
        }
        // Only a replaced source is stopped. Calling start again with the same source just
        // requests another open.
        if (this.cameraSource != null && this.cameraSource != cameraSource) {
            this.cameraSource.stop();
        }
        // The overlay is replaced even when null; startIfReady then skips clearing it.
        this.overlay = overlay;
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    /**
     * Closes the camera; a later start opens it again.
     */
    public void stop() {
        // Clearing the request means a surface created later will not reopen the camera.
        startRequested = false;
        cameraRunning = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * True when the app may use the camera. Otherwise, when request is set, the permission is
     * asked for and onGranted runs once it is given.
     */
    public boolean isPermissionGranted(boolean request, Runnable onGranted) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (request) {
            Activity activity = findActivity(getContext());
            // With no Activity in the context chain nothing is asked, and onGranted never runs.
            if (activity != null) {
                // Only one callback is kept. A second request before the answer replaces the
                // first.
                onPermissionGranted = onGranted;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            }
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION_REQUEST) {
            return;
        }
        // The callback is taken and cleared before it runs, so it runs at most once, and a denial
        // drops it too.
        Runnable runnable = onPermissionGranted;
        onPermissionGranted = null;
        // An empty grantResults, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            CommonFunctions.isLogPrintValue(TAG, "Camera permission denied");
        }
    }

    /**
     * Called from start, surfaceCreated and onLayout. Whichever of them finds all three conditions
     * true opens the camera.
     */
    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            startRequested = false;
            cameraSource.start(surfaceView.getHolder());
            cameraRunning = true;
            if (overlay != null) {
                overlay.clear();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity turns up. Returns null for a context that is not
        // wrapped, such as the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without a fixed height the preview keeps the camera's shape (4:3 upright by default).
            int previewWidth = cameraSource != null ? cameraSource.getPreviewWidth() : 0;
            int previewHeight = cameraSource != null ? cameraSource.getPreviewHeight() : 0;
            // The long product avoids int overflow. The longer preview side always goes to the
            // height, so the result is upright whatever way the camera reports its size. For
            // example, a 640x480 preview at width 1080 gives 1080 * 640 / 480 = 1440.
            height = previewWidth > 0 && previewHeight > 0
                    ? (int) ((long) width * Math.max(previewWidth, previewHeight) / Math.min(previewWidth, previewHeight))
                    : width * 4 / 3;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
        // Every child, the surface included, is made exactly the size of this view.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, width, height);
        }
        try {
            // Layout is one more point at which a pending start can go through.
            startIfReady();
        } catch (IOException e) {
            CommonFunctions.isLogPrintValue(TAG, "Could not start camera source: " + e.getMessage());
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                CommonFunctions.isLogPrintValue(TAG, "Could not start camera source: " + e.getMessage());
            }
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceAvailable = false;
            // Only a running camera is marked to reopen. A camera closed by stop() stays closed
            // when the surface returns.
            if (cameraRunning && cameraSource != null) {
                cameraSource.stop();
                cameraRunning = false;
                // Opened again when the surface comes back.
                startRequested = true;
            }
        }
    }
}
