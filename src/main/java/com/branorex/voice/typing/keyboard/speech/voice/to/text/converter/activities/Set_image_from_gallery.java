package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud.Gallery_image_set;

/**
 * Hosts Gallery_image_set, with a test field card and an ad area that CustomEditText swaps while
 * backpressed_keyboad_hide is 2.
 */
public class Set_image_from_gallery extends AppCompatActivity {
    public static CardView keyboard_cv_sifg;
    public static RelativeLayout ad_rr_sifg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_image_from_gallery);
        MainActivity_new.backpressed_keyboad_hide = 2;
        keyboard_cv_sifg = findViewById(R.id.keyboard_cv);
        ad_rr_sifg = findViewById(R.id.ad_rr);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.gallery_fragment_container, new Gallery_image_set())
                    .commit();
        }
    }

    /**
     * Set again on return, as BackgroundActivity does, since the screen below uses 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainActivity_new.backpressed_keyboad_hide = 2;
    }

    /**
     * Lets go of the static views unless a newer instance already holds its own.
     */
    @Override
    protected void onDestroy() {
        if (keyboard_cv_sifg == findViewById(R.id.keyboard_cv)) {
            keyboard_cv_sifg = null;
            ad_rr_sifg = null;
        }
        super.onDestroy();
    }
}
