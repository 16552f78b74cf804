package com.app.pogo91.custom.barcode.camera;

/**
 * Describes one camera preview frame handed to the barcode processor: its size in pixels as the
 * camera delivered it, how far it must be turned clockwise (0, 90, 180 or 270 degrees) to be
 * upright on the screen, and which camera took it (CameraSource.CAMERA_FACING_*).
 */
public class FrameMetadata {

    private final int width;
    private final int height;
    private final int rotation;
    private final int cameraFacing;

    /**
     * Values are kept as given. Nothing checks that the rotation is one of the four allowed steps.
     */
    public FrameMetadata(int width, int height, int rotation, int cameraFacing) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.cameraFacing = cameraFacing;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }
}
