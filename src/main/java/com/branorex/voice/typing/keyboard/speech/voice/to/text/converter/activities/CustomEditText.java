/*
 * Catches the back key before the input method does and, according to
 * MainActivity_new.backpressed_keyboad_hide, toggles a keyboard preview card and its ad row on one
 * screen: 1 is BackgroundActivity, 2 Set_image_from_gallery, 3 Layout_MainActivity. Each branch
 * reads that screen's static views, so the flag must name a screen whose views are currently set.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class CustomEditText extends androidx.appcompat.widget.AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public boolean onKeyPreIme (int keyCode, KeyEvent event) {

        // Every other key passes through untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(MainActivity_new.backpressed_keyboad_hide==1){
                // GONE becomes VISIBLE with the ad hidden, and VISIBLE becomes GONE with the ad
                // shown; an INVISIBLE card or a flag outside 1 to 3 changes nothing.
                if (BackgroundActivity.keyboard_cv_bg_actv.getVisibility() == View.GONE ) {
                    BackgroundActivity.keyboard_cv_bg_actv.setVisibility(View.VISIBLE);
                    BackgroundActivity.ad_rr_bg_actv.setVisibility(View.GONE);
                } else if (BackgroundActivity.keyboard_cv_bg_actv.getVisibility() == View.VISIBLE) {

                    BackgroundActivity.keyboard_cv_bg_actv.setVisibility(View.GONE);
                    BackgroundActivity.ad_rr_bg_actv.setVisibility(View.VISIBLE);
                }
            } else if(MainActivity_new.backpressed_keyboad_hide==2){
                if (Set_image_from_gallery.keyboard_cv_sifg.getVisibility() == View.GONE ) {

                    Set_image_from_gallery.keyboard_cv_sifg.setVisibility(View.VISIBLE);
                    Set_image_from_gallery.ad_rr_sifg.setVisibility(View.GONE);
                } else if (Set_image_from_gallery.keyboard_cv_sifg.getVisibility() == View.VISIBLE) {
                    Set_image_from_gallery.keyboard_cv_sifg.setVisibility(View.GONE);
                    Set_image_from_gallery.ad_rr_sifg.setVisibility(View.VISIBLE);
                }
            }else if(MainActivity_new.backpressed_keyboad_hide==3){
                if (Layout_MainActivity.keyboard_cv_layout.getVisibility() == View.GONE) {

                    Layout_MainActivity.keyboard_cv_layout.setVisibility(View.VISIBLE);
                    Layout_MainActivity.ad_rr_layout.setVisibility(View.GONE);
                } else if (Layout_MainActivity.keyboard_cv_layout.getVisibility() == View.VISIBLE) {
                    Layout_MainActivity.keyboard_cv_layout.setVisibility(View.GONE);
                    Layout_MainActivity.ad_rr_layout.setVisibility(View.VISIBLE);
                }
            }

        }
        // Returning false leaves the back event unconsumed, so the input method still closes and
        // normal back handling continues.
        return false;
    }
}
