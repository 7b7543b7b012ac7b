/*
 * Walks the launcher screen MainActivity_new from start to finish. Four buttons each start one
 * screen, matched by index across two arrays. The enable and choose buttons lead to the
 * input-method settings and the picker, and two switches store 0 or 1 under default-preference
 * keys. Keyboard state comes from the InputMethodManager shadow and from setDefaultIme, and the
 * screen only checks it again on resume, so the test pauses and resumes the controller after
 * changing it. The second test shows that an enabled, default keyboard from another package does
 * not count.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.In_App_MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** The launcher opens every screen, leads to enabling and choosing the keyboard, and holds two settings. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeOpensScreensLeadsToKeyboardAndStoresSettings() {
        ActivityController<MainActivity_new> c = Robolectric.buildActivity(MainActivity_new.class).setup();
        MainActivity_new a = c.get();
        // buttons[i] must start screens[i]. Each getNextStartedActivity call takes the next
        // started intent, so the loop checks them one at a time in click order.
        int[] buttons = {R.id.btn_themes, R.id.btn_backgrounds, R.id.btn_layouts, R.id.btn_premium};
        Class<?>[] screens = {Keyboard_Themes.class, BackgroundActivity.class, Layout_MainActivity.class, In_App_MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        View enable = a.findViewById(R.id.btn_enable_keyboard), choose = a.findViewById(R.id.btn_choose_keyboard);
        assertEquals(View.VISIBLE, enable.getVisibility());
        assertEquals(View.VISIBLE, choose.getVisibility());
        enable.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        choose.performClick();
        // The choose button is expected to open the input-method picker exactly once.
        assertEquals(1, PickerShadow.pickers);

        SwitchCompat hindi = a.findViewById(R.id.switch_hindi), suggestion = a.findViewById(R.id.switch_suggestion);
        // Both switches start checked when nothing is stored.
        assertTrue(hindi.isChecked() && suggestion.isChecked());
        // Hindi is clicked once and suggestion twice, so hindi is stored as 0 and suggestion is
        // back at 1. The fourth click below turns suggestion off, so the new screen at the end
        // finds both unchecked.
        hindi.performClick();
        suggestion.performClick();
        suggestion.performClick();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app()).getInt("hindi_lang_val", -1));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("suggestion_val", -1));
        suggestion.performClick();

        // Back from the system settings with the keyboard enabled and chosen: both buttons go.
        shadowOf(app().getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app().getPackageName(), app().getPackageName() + ".Service.CustomKeyboardService", "kb", null)));
        // This app's keyboard service is now enabled and is the default. Pausing and resuming
        // makes the screen check again, and both buttons hide.
        setDefaultIme(IME);
        c.pause().resume();
        assertEquals(View.GONE, enable.getVisibility());
        assertEquals(View.GONE, choose.getVisibility());

        // A new home screen shows the stored settings.
        MainActivity_new again = Robolectric.buildActivity(MainActivity_new.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_hindi)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_suggestion)).isChecked());
    }

    @Test
    public void keyboardCountsAsChosenOnlyWhenItIsTheDefault() {
        // Another package's keyboard is enabled and set as default; it does not count as this
        // app's keyboard, so both buttons stay visible.
        shadowOf(app().getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.other.ime", "com.other.ime.Ime", "other", null)));
        setDefaultIme("com.other.ime/.Ime");
        MainActivity_new a = Robolectric.buildActivity(MainActivity_new.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_enable_keyboard).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_choose_keyboard).getVisibility());
        // With no default input method at all, KeyboardIsSet reports false.
        setDefaultIme(null);
        assertFalse(com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads.ActivityBase.KeyboardIsSet(app()));
    }
}
