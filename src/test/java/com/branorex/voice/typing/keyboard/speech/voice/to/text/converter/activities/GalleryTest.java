/*
 * Drives the gallery background screen through Robolectric, in one fixed order. The add box first
 * asks for the write-storage permission. Once that is granted, each click starts a pick intent;
 * its result is fed back to the screen, which then starts the cropper, and the cropper's own
 * result is fed back by hand. One screen shadow carries both hops, so pickAndCrop must click, read
 * the pick intent, deliver its result, idle, read the crop intent, run the cropper and deliver its
 * result in that order. The "background" preferences are then checked, and a fresh screen shows
 * the applied state.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.util.Base64;

/** A picked gallery picture goes through the cropper and Apply stores it as the background. */
@Config(shadows = GalleryTest.FdImageDecoder.class)
public class GalleryTest extends AppTestBase {
    /** Robolectric's legacy ImageDecoder lacks SDK 35's file descriptor form, which ImageView.setImageURI uses. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FdImageDecoder extends ShadowImageDecoder {
        /**
         * Wraps the descriptor in a FileInputStream and hands it to the stream-based decoder with
         * a 4096-byte read buffer, so the cropped file can be decoded when the screen sets it on
         * its ImageView.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new java.io.FileInputStream(fd), new byte[4096], src);
        }
    }

    /**
     * Base64 text whose decoded bytes are written to the picked file in the successful pass.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** Picks the file in the gallery and runs the cropper on it, as the system would; returns the cropped Uri. */
    private static Uri pickAndCrop(ShadowActivity screen, View box, byte[] content) throws Exception {
        // By the time this helper is called the permission has been granted, so the click starts
        // the gallery pick instead of a permission request.
        box.performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A fresh temp file gives a real file Uri. With null content the file is deleted again, so
        // the Uri points at nothing; that is how the unreadable-picture case is built.
        File file = File.createTempFile("picked", ".png");
        if (content != null) Files.write(file.toPath(), content);
        else file.delete();
        // Delivers the gallery answer as the system would, with the file Uri as the result data;
        // from it the screen is expected to start the cropper.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Running CropImageActivity with the captured intent lets the real cropper read the file.
        // It finishes during setup, and its result code and intent are what the screen would
        // receive.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(cropper.isFinishing());
        // The cropper's own result code is passed on, so a failed crop reaches the screen as a
        // failure and not as RESULT_OK.
        screen.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        // Reads the cropped Uri from the cropper's result intent; for the missing file the caller
        // ignores this value.
        return CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
    }

    @Test
    public void pickedPictureIsCroppedAppliedAndShownAsApplied() throws Exception {
        // Seeds another id, colour and offline image under "background", so the test can see Apply
        // overwrite each of them.
        prefs("background").edit().putString("id", "123").putInt("color", R.color.color1).putString("offline_images", "g1").commit();
        Set_image_from_gallery a = Robolectric.buildActivity(Set_image_from_gallery.class).setup().get();
        ShadowActivity screen = shadowOf(a);
        Button apply = a.findViewById(R.id.btn_apply);
        View box = a.findViewById(R.id.add_imgview);
        // Apply stays hidden until a cropped picture exists.
        assertEquals(View.GONE, apply.getVisibility());

        // Without the storage permission the box only asks for it.
        box.performClick();
        // The first click only requests write-storage permission, which Robolectric records both
        // as a request and as a started request-permissions activity. Granting it afterwards lets
        // the next clicks reach the gallery.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, screen.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, screen.getNextStartedActivityForResult().intent.getAction());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A picture the cropper cannot open leaves nothing to apply.
        pickAndCrop(screen, box, null);
        assertEquals(View.GONE, apply.getVisibility());

        Uri cropped = pickAndCrop(screen, box, Base64.getDecoder().decode(PNG));
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertTrue(apply.isEnabled());
        // Apply asks for confirmation, and the positive dialog button commits the choice.
        apply.performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        SharedPreferences bg = prefs("background");
        // gallery_image holds exactly the cropper's Uri string, and the other background sources
        // are reset: the strings id and offline_images become "-1" and the int color becomes -1.
        assertEquals(cropped.toString(), bg.getString("gallery_image", null));
        assertEquals("-1", bg.getString("offline_images", null));
        assertEquals("-1", bg.getString("id", null));
        assertEquals(-1, bg.getInt("color", 0));

        // A new instance reads the stored gallery image when it is created, so Apply shows as a
        // disabled "Applied" button and the edit icon is visible.
        Set_image_from_gallery again = Robolectric.buildActivity(Set_image_from_gallery.class).setup().get();
        Button applied = again.findViewById(R.id.btn_apply);
        assertFalse(applied.isEnabled());
        assertEquals("Applied", applied.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_edit).getVisibility());
    }
}
