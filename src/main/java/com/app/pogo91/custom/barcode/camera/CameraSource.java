package com.app.pogo91.custom.barcode.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.app.util.CommonFunctions;

import java.io.IOException;
import java.util.List;

/**
 * Runs the device camera (android.hardware.Camera) for the barcode scanner: shows its preview on a
 * surface and hands the preview frames, one at a time, to the barcode processor on a background
 * thread. Frames that arrive while the processor is still busy are dropped. start opens the
 * camera, stop closes it, release also stops the processor; all may be called more than once.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static final String TAG = "CameraSource";
    /**
     * The preview size asked for; the camera's nearest supported size is used.
     */
    private static final int REQUESTED_WIDTH = 1280;
    private static final int REQUESTED_HEIGHT = 720;

    private final Activity activity;
    private final GraphicOverlay graphicOverlay;
    private final Object cameraLock = new Object();

    private Camera camera;
    private int facing = CAMERA_FACING_BACK;
    /**
     * These are 0 until the first start and are set again by each start.
     */
    private int previewWidth, previewHeight;
    /**
     * Clockwise turn, in degrees, that makes a frame upright on the screen.
     */
    private int rotation;

    private BarcodeScanningProcessor frameProcessor;
    private Thread processingThread;
    private FrameProcessingRunnable processingRunnable;

    public CameraSource(Activity activity, GraphicOverlay graphicOverlay) {
        this.activity = activity;
        this.graphicOverlay = graphicOverlay;
        if (graphicOverlay != null) {
            graphicOverlay.clear();
        }
    }

    /**
     * CAMERA_FACING_BACK or CAMERA_FACING_FRONT; applies from the next start.
     */
    public void setFacing(int facing) {
        if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
            throw new IllegalArgumentException("Invalid camera: " + facing);
        }
        this.facing = facing;
    }

    public int getCameraFacing() {
        return facing;
    }

    public void setMachineLearningFrameProcessor(BarcodeScanningProcessor processor) {
        synchronized (cameraLock) {
            if (graphicOverlay != null) {
                graphicOverlay.clear();
            }
            // The old processor is stopped so its late answers are not delivered; passing the same
            // processor again keeps it running.
            if (frameProcessor != null && frameProcessor != processor) {
                frameProcessor.stop();
            }
            frameProcessor = processor;
        }
    }

    /**
     * Opens the camera, shows its preview on the holder's surface and starts handing frames to the
     * processor. Does nothing when the camera is already open.
     *
     * @throws IOException when there is no camera of the requested facing or it cannot be opened
     */
    @SuppressLint("MissingPermission")
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            Camera opened = createCamera();
            try {
                opened.setPreviewDisplay(surfaceHolder);
                opened.startPreview();
            } catch (IOException | RuntimeException e) {
                // Releasing here frees the camera for the next open attempt. Runtime errors are
                // wrapped so callers only handle IOException.
                opened.release();
                throw e instanceof IOException ? (IOException) e : new IOException("Could not start the camera preview", e);
            }
            // camera is set only after the preview is running, so a failed start leaves it null
            // and start can be tried again.
            camera = opened;

            // The preview is already running, and frames that came before this runnable existed
            // were handed straight back by the callback.
            processingRunnable = new FrameProcessingRunnable();
            processingThread = new Thread(processingRunnable, "barcode-frames");
            processingThread.start();
            return this;
        }
    }

    /**
     * Closes the camera and stops handing frames on. The processor is kept, so start can be
     * called again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (processingRunnable != null) {
                processingRunnable.setActive(false);
            }
            if (processingThread != null) {
                processingThread.interrupt();
                processingThread = null;
            }
            // With the runnable gone, the preview callback hands buffers straight back.
            processingRunnable = null;
            if (camera != null) {
                try {
                    camera.stopPreview();
                    // The callback is cleared before release so that no frame is delivered to a
                    // released camera.
                    camera.setPreviewCallbackWithBuffer(null);
                    camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    CommonFunctions.isLogPrintValue(TAG, "Failed to clear the camera preview: " + e.getMessage());
                }
                camera.release();
                camera = null;
            }
        }
        if (graphicOverlay != null) {
            graphicOverlay.clear();
        }
    }

    /**
     * Stops the camera and the processor for good.
     */
    public void release() {
        synchronized (cameraLock) {
            // Java locks are re-entrant, so stop can take cameraLock again. The processor's
            // stopped flag is never cleared, so a new processor must be set before scanning again.
            stop();
            if (frameProcessor != null) {
                frameProcessor.stop();
            }
        }
    }

    /**
     * Camera.Parameters.FLASH_MODE_OFF / FLASH_MODE_TORCH ("off" / "torch"). Ignored while the
     * camera is closed or when it has no such mode.
     */
    public void updateFlashMode(String flashMode) {
        synchronized (cameraLock) {
            if (camera == null || flashMode == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                if (modes != null && modes.contains(flashMode)) {
                    parameters.setFlashMode(flashMode);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException e) {
                CommonFunctions.isLogPrintValue(TAG, "Flash mode not set: " + e.getMessage());
            }
        }
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    private Camera createCamera() throws IOException {
        int cameraId = findCameraId(facing);
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera opened;
        try {
            opened = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Could not open the camera", e);
        }
        if (opened == null) {
            throw new IOException("Could not open the camera");
        }
        try {
            Camera.Parameters parameters = opened.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                previewWidth = size.width;
                previewHeight = size.height;
            } else {
                Camera.Size current = parameters.getPreviewSize();
                previewWidth = current != null ? current.width : REQUESTED_WIDTH;
                previewHeight = current != null ? current.height : REQUESTED_HEIGHT;
            }
            // The processor and its bitmap conversion assume the NV21 layout.
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                // Continuous picture focus is preferred, then continuous video, then auto;
                // otherwise the camera's default is kept.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            opened.setParameters(parameters);

            setRotation(opened, cameraId);

            // Two frame buffers: the camera fills one while the processor reads the other.
            int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
            // getBitsPerPixel(NV21) is 12, so 1280 x 720 gives 1,382,400 + 1 = 1,382,401 bytes.
            opened.addCallbackBuffer(new byte[bufferSize]);
            opened.addCallbackBuffer(new byte[bufferSize]);
            // With the buffer callback, frames arrive only in buffers given back by
            // addCallbackBuffer. Every path that receives a frame must return its buffer, or after
            // two frames the camera sends no more.
            opened.setPreviewCallbackWithBuffer(new CameraPreviewCallback());
        } catch (RuntimeException e) {
            opened.release();
            throw new IOException("Could not set up the camera", e);
        }
        return opened;
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size whose pixel count is closest to the requested one.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        long wanted = (long) REQUESTED_WIDTH * REQUESTED_HEIGHT;
        for (Camera.Size size : sizes) {
            // Long arithmetic avoids int overflow, and ties keep the first size listed. Example
            // for 921,600 wanted: 640x480 is 614,400 away and 1920x1080 is 1,152,000 away, so
            // 640x480 wins.
            long diff = Math.abs((long) size.width * size.height - wanted);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview to match the screen and keeps the turn frames need to be upright.
     */
    private void setRotation(Camera camera, int cameraId) {
        int degrees = 0;
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int displayAngle;
        if (cameraInfo.facing == CAMERA_FACING_FRONT) {
            // Example: a front camera at orientation 270 with the display at 0 gives rotation 270
            // and display angle 90. A back camera at 90 with the display at 90 gives 0.
            rotation = (cameraInfo.orientation + degrees) % 360;
            // The front preview is mirrored.
            displayAngle = (360 - rotation) % 360;
        } else {
            rotation = (cameraInfo.orientation - degrees + 360) % 360;
            displayAngle = rotation;
        }
        camera.setDisplayOrientation(displayAngle);
    }

    private class CameraPreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The field is read once, since stop can null it on another thread between the check
            // and the call.
            FrameProcessingRunnable runnable = processingRunnable;
            if (runnable != null) {
                runnable.setNextFrame(data, camera);
            } else if (data != null) {
                camera.addCallbackBuffer(data);
            }
        }
    }

    /**
     * Keeps the newest frame only and gives it to the processor when the processor is free.
     */
    private class FrameProcessingRunnable implements Runnable {
        private final Object lock = new Object();
        private boolean active = true;
        private byte[] pendingFrame;
        private Camera pendingCamera;

        void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }

        void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // Only the newest frame is kept; the one it replaces was never handed to the
                // processor, so its buffer goes straight back.
                if (pendingFrame != null && pendingCamera != null) {
                    // The older frame was not looked at yet: give its buffer back unused.
                    pendingCamera.addCallbackBuffer(pendingFrame);
                }
                pendingFrame = data;
                pendingCamera = camera;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] frame;
                Camera frameCamera;
                synchronized (lock) {
                    // The loop guards against wakeups with no new frame.
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt ends the thread even if setActive was not called.
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    frame = pendingFrame;
                    frameCamera = pendingCamera;
                    // Clearing these stops setNextFrame from returning the buffer while the
                    // processor is reading it.
                    pendingFrame = null;
                    pendingCamera = null;
                }
                try {
                    // The processor is read for each frame, so one swapped in applies from the
                    // next frame.
                    BarcodeScanningProcessor processor = frameProcessor;
                    if (processor != null) {
                        processor.process(frame, new FrameMetadata(previewWidth, previewHeight, rotation, facing), graphicOverlay);
                    }
                } catch (RuntimeException e) {
                    CommonFunctions.isLogPrintValue(TAG, "Frame not processed: " + e.getMessage());
                } finally {
                    try {
                        // The buffer goes back even when processing threw; this is safe because
                        // process has already copied the bytes.
                        frameCamera.addCallbackBuffer(frame);
                    } catch (RuntimeException ignored) {
                        // the camera was closed meanwhile
                    }
                }
            }
        }
    }
}
