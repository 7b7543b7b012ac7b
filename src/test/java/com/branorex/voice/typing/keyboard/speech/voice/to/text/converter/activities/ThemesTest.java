/*
 * Applies theme 5 from the Keyboard_Themes grid, confirms the dialog, and checks three results:
 * the stored values, the card marks and the keyboard view that opens. The grid holds 31 items, and
 * its cards exist only after a layout pass, so card() scrolls, measures and lays out before
 * reading a holder.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The theme grid stores the applied theme, marks its card, and the keyboard opens in it. */
public class ThemesTest extends AppTestBase {

    /**
     * Scrolls to the position and lays the grid out in a fixed 480 by 800 frame, so a holder
     * exists for that position. It is called again after Apply so the marks come from a fresh
     * layout.
     */
    private static View card(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void applyStoresThemeMarksCardAndKeyboardOpensInIt() {
        Keyboard_Themes a = Robolectric.buildActivity(Keyboard_Themes.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycler);
        assertEquals(31, grid.getAdapter().getItemCount());

        // The card at position 5 is labelled "Theme 5". Applying it stores 5 as SNOW_DENSITY in
        // Key_themes and "Theme 5" as default_themes in bg_themes.
        View row = card(grid, 5);
        assertEquals("Theme 5", ((TextView) row.findViewById(R.id.th_btn)).getText().toString());
        row.findViewById(R.id.theme_card).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, prefs("Key_themes").getInt("SNOW_DENSITY", -1));
        assertEquals("Theme 5", prefs("bg_themes").getString("default_themes", null));

        // The applied card shows lay_card and is disabled, while its neighbour at position 4 keeps
        // lay_card hidden and stays clickable.
        row = card(grid, 5);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_card).getVisibility());
        assertFalse(row.findViewById(R.id.theme_card).isEnabled());
        row = card(grid, 4);
        assertEquals(View.GONE, row.findViewById(R.id.lay_card).getVisibility());
        assertTrue(row.findViewById(R.id.theme_card).isEnabled());

        // With theme 5 stored, the keyboard contains main_keyboard_five and not main_keyboard.
        View keyboard = showKeyboard();
        assertNotNull(keyboard.findViewById(R.id.main_keyboard_five));
        assertNull(keyboard.findViewById(R.id.main_keyboard));
    }
}
