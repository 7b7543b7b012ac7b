/*
 * Applies the QWERTZ layout on Layout_MainActivity and follows it through three places: the stored
 * keyboard_layout value, the button marks on the restarted screen, and the keys the keyboard view
 * shows. The restart intent captured from the finishing screen is used to build the new instance,
 * so the marks come from a fresh creation.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.Button;

import androidx.preference.PreferenceManager;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Apply stores the latin layout, the screen marks it, and the keyboard shows it. */
public class LayoutsTest extends AppTestBase {
    /**
     * Position in this array is the index that assertApplied takes; the QWERTZ button at index 1
     * stores keyboard_layout 2.
     */
    private static final int[] BUTTONS = {R.id.btn_qwerty_apply, R.id.btn_qwertz_apply, R.id.btn_qzerty_apply, R.id.btn_azerty_apply, R.id.btn_abcde_apply};

    /**
     * Exactly the button at index applied must be disabled, with text starting "Applied"; every
     * other button is enabled and not so labelled. Each button's text is the failure message for
     * its enabled check.
     */
    private static void assertApplied(Layout_MainActivity a, int applied) {
        for (int i = 0; i < BUTTONS.length; i++) {
            Button b = a.findViewById(BUTTONS[i]);
            assertEquals(b.getText().toString(), i != applied, b.isEnabled());
            assertEquals(i == applied, b.getText().toString().startsWith("Applied"));
        }
    }

    @Test
    public void applyStoresLayoutMarksItAndKeyboardShowsIt() {
        // Hindi off and theme 0 are stored before the screen and keyboard are built, which fixes
        // the keyboard view that showKeyboard returns.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("hindi_lang_val", 0).commit();
        prefs("Key_themes").edit().putInt("SNOW_DENSITY", 0).commit();
        Layout_MainActivity a = Robolectric.buildActivity(Layout_MainActivity.class).setup().get();
        assertApplied(a, 0);
        a.findViewById(R.id.btn_qwertz_apply).performClick();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app()).getInt("keyboard_layout", 0));
        assertTrue(a.isFinishing());
        // Apply finishes the screen and starts a fresh Layout_MainActivity, which must mark QWERTZ
        // at index 1.
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(Layout_MainActivity.class.getName(), restart.getComponent().getClassName());
        assertApplied(Robolectric.buildActivity(Layout_MainActivity.class, restart).setup().get(), 1);

        // The shown keys are compared by their first code with a Keyboard parsed from the qwertz
        // XML, so count and order must both match.
        List<Keyboard.Key> shown = ((KeyboardView) showKeyboard().findViewById(R.id.main_keyboard)).getKeyboard().getKeys();
        List<Keyboard.Key> expected = new Keyboard(app(), R.xml.qwertz).getKeys();
        assertEquals(expected.size(), shown.size());
        for (int k = 0; k < shown.size(); k++) assertEquals(expected.get(k).codes[0], shown.get(k).codes[0]);
    }
}
