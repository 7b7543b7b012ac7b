// Stand-in for Android-Image-Cropper's CropImageActivity: no UI; it returns the whole image (the
// crop frame's starting size) saved as a JPEG in the cache directory; see README.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finishes inside onCreate with no user input, unlike the library's activity, which waits for the
 * user to confirm a crop; any failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the
 * exception in the result.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        try {
            Uri output = saveUncropped(getIntent().getData());
            result.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(output, null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(null, e));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri saveUncropped(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No source image");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new IOException("Cannot open " + source);
            }
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            bitmap.recycle();
        }
        return Uri.fromFile(file);
    }
}
