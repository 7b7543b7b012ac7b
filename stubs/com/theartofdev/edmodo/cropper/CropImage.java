// Stand-in for Android-Image-Cropper's CropImage: starts CropImageActivity and reads its result;
// see README.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    // Extra under which CropImageActivity returns its ActivityResult.
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity returned, or null when there is none. */
    @SuppressWarnings("deprecation") // the typed getParcelableExtra needs API 33
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(EXTRA_RESULT) : null;
    }

    public static final class ActivityBuilder {
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        // The stand-in has no crop frame to show, so these options change nothing.
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        @SuppressWarnings("deprecation") // the result comes back through onActivityResult
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        // The source image travels as the Intent's data.
        private Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setData(source);
            return intent;
        }
    }

    /** What CropImageActivity hands back: the cropped image's Uri, or the error. */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        @SuppressWarnings("deprecation") // the typed readSerializable needs API 33
        private ActivityResult(Parcel in) {
            uri = Uri.CREATOR.createFromParcel(in);
            error = (Exception) in.readSerializable();
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Uri.writeToParcel(dest, uri);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
