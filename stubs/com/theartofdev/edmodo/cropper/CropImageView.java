// Stand-in for Android-Image-Cropper's CropImageView: only its Guidelines option is used; see
// README.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    /** When the crop frame shows its grid lines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
