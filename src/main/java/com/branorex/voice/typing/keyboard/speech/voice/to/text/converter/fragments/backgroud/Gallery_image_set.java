/*
 * Lets the user pick a gallery image, crop it, and save its URI under "gallery_image" in the
 * "background" SharedPreferences. Tapping the image view checks the storage permission on API 23+
 * and opens the system picker. onActivityResult sends the picked URI to the CropImage activity; a
 * successful crop shows the result and enables Apply. Apply opens a preview dialog whose confirm
 * button stores the URI, resets the other background keys, and marks the button Applied.
 * onCreateView restores the Applied state when a saved URI exists. Users without a purchase then
 * see an interstitial chosen by Remote.main_inter.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.Adintestritialclass;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Gallery_image_set extends Fragment {

    /**
     * Created in onCreateView and used only after the user confirms Apply, to show an interstitial
     * and load the next one.
     */
    Adintestritialclass adintestritialclass;
    ImageView imageView_gallery,imageView_edit;
    Button Applybutton;
    /**
     * Null until a pick succeeds; Apply becomes visible only after a crop succeeds, by which point
     * this holds the cropped URI.
     */
    Uri imageUri;
    /**
     * Request code that separates the gallery picker's result from the cropper's in
     * onActivityResult.
     */
    private static final int PICK_IMAGE = 100;
    private static final int PERMISSION_REQUEST_CODE = 1;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public Gallery_image_set() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_gallery_image_set, container, false);
        initViews(view);
        // "-1" is the "nothing saved" sentinel; the Apply dialog writes the same sentinel into the
        // other background keys.
        sharedPreferences = getActivity().getSharedPreferences("background", Context.MODE_PRIVATE);
        String image = sharedPreferences.getString("gallery_image", "-1");
        if (!image.equalsIgnoreCase("-1")) {
            // If showing the saved URI throws, the screen falls back to the same empty state as
            // when nothing is stored.
            try {
                imageView_gallery.setImageURI(Uri.parse(image));
                // A saved image is treated as already applied: the button is disabled until a new
                // crop turns it back into "Apply".
                Applybutton.setEnabled(false);
                Applybutton.setText("Applied");
                imageView_edit.setVisibility(View.VISIBLE);
                Log.e("try", "try");
            } catch (Exception e) {
                Applybutton.setVisibility(View.GONE);
                imageView_gallery.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_input_add));
                imageView_edit.setVisibility(View.GONE);
                Log.e("try", "catch");
            }


        } else {
            // With nothing saved, Apply stays hidden until a crop succeeds, and the system add
            // icon prompts a first pick.
            Applybutton.setVisibility(View.GONE);
            imageView_gallery.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_input_add));
            imageView_edit.setVisibility(View.GONE);
        }
        adintestritialclass=new Adintestritialclass(getActivity());

        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageView_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions start at API 23 (M); on older versions they are granted at
                // install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        openGallery();
                    } else {
                        // After a request the picker is not opened automatically; the user has to
                        // tap again once the permission is granted.
                        requestPermission();
                    }
                }else {
                    openGallery();
                }
            }
        });
        Applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_Apply_AlertDialog();
            }
        });

    }

    private void initViews(View view) {
        imageView_gallery = view.findViewById(R.id.add_imgview);
        imageView_edit = view.findViewById(R.id.iv_edit);
        Applybutton = view.findViewById(R.id.btn_apply);
    }

    private void openGallery() {
        // ACTION_PICK on the external images collection returns the chosen image's content URI,
        // tagged with PICK_IMAGE.
        Intent gallery_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery_intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imageUri keeps the picked source URI until a crop succeeds, then the cropped one. The
        // Apply dialog previews and stores this value.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            // The picked URI is stored and cropped right away; a successful crop overwrites
            // imageUri with the cropped result.
            imageUri = data.getData();
            cropImage(imageUri);

        }
        // This is a separate check rather than an else branch, because the cropper's result
        // arrives in a later call under its own request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                imageUri = resultUri;
                imageView_gallery.setImageURI(resultUri);
                // Re-shows and re-enables Apply, undoing the Applied state from startup or from an
                // earlier apply, since a new image is now pending.
                Applybutton.setVisibility(View.VISIBLE);
                Applybutton.setEnabled(true);
                Applybutton.setText("Apply");
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // If the user has refused before, the code shows only a toast and makes no request;
        // otherwise the system permission dialog appears.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(getContext(), "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    private void show_Apply_AlertDialog() {
        // The parent is null because AlertDialog provides its own container for the custom view.
        @SuppressLint("RestrictedApi") View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_gallery_img,null);
        ImageView dialog_imgview = view.findViewById(R.id.add_imgview);
        // Previews the pending imageUri, which is the cropped image whenever Apply was reachable.
        Glide.with(getActivity())
                .load(imageUri)
                .into(dialog_imgview);
        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setCancelable(true)
                .setNegativeButton("Dismiss", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("Apply", (dialog, which) -> {
                    // Each put is followed by its own commit, so four synchronous writes happen in
                    // order. "gallery_image" gets the URI string, which onCreateView later reads
                    // back with Uri.parse. "offline_images" and "id" get "-1", and "color" gets
                    // -1.
                    editor = getActivity().getSharedPreferences("background", Context.MODE_PRIVATE).edit();
                    editor.putString("gallery_image", imageUri.toString()).commit();
                    editor.putString("offline_images", "-1").commit();
                    editor.putString("id", "-1").commit();
                    editor.putInt("color", -1).commit();
                    // Mirrors the Applied state that onCreateView sets up when a saved image is
                    // found.
                    Applybutton.setEnabled(false);
                    Applybutton.setText("Applied");
                    imageView_edit.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "Theme applied", Toast.LENGTH_SHORT).show();
                    // Ads run only for users without a purchase. Remote.main_inter 0 selects AdMob
                    // and 1 selects Facebook; any other value shows nothing. Each branch shows the
                    // current ad and then loads the next one.
                    if (!Checkpurchases.isPurchase)  {
                        if (Remote.main_inter == 0) {
                            adintestritialclass.showInterstitial_admob();
                            adintestritialclass.load_admob_intes_Ad();
                        } else if (Remote.main_inter == 1) {
                            adintestritialclass.showfbintestritial();
                            adintestritialclass.load_fb_intes_Ad();
                        }
                    }
                })
                .show();
    }
    private void cropImage(Uri sourceuri) {
        // start(context, this) delivers the crop result to this fragment's onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE; guidelines and multi-touch are cropper UI options.
        CropImage.activity(sourceuri)
                .setGuidelines(CropImageView.Guidelines.ON) //enable image guidelines
                .setMultiTouchEnabled(true)
                .start(getContext(), this);
    }
}
