// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served on Maven Central): only the members this app calls.
package com.theartofdev.edmodo.cropper;

/**
 * Holds the crop-window option the app sets; the crop view itself is not part of the stand-in.
 */
public final class CropImageView {

    /**
     * Not constructible here, unlike the library's view.
     */
    private CropImageView() {
    }

    /** When the crop window shows its guide lines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
