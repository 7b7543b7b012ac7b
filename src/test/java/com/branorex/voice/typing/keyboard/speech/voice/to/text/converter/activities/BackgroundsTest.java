/*
 * Covers BackgroundActivity in three tests. The first checks the four tab titles, that each
 * bundled model's image id equals the drawable found by its name, and that applying a sports
 * picture stores it, resets the other background keys, relabels the buttons, and sets the keyboard
 * background. The second serves the flag list from a MockWebServer named by the api.base.url
 * property: the first load gets an error and shows no list, the second lists two flags, and
 * applying a flag stores its URL. The third checks that the FAB shows the test card only when this
 * keyboard is the default, and otherwise leads through a dialog to the picker.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The background tabs store the chosen picture and the keyboard shows it; the FAB tests the keyboard. */
public class BackgroundsTest extends AppTestBase {

    /** The list of the tab on screen, laid out, with its first rows bound. */
    private static RecyclerView tab(BackgroundActivity a, int index) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // Lets the ViewPager's fragment work run, so that the page just selected is resumed before
        // it is looked up.
        idle();
        // The resumed fragment is taken to be the one on screen; get() throws if no fragment is
        // resumed.
        RecyclerView list = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed()).findFirst().get().getView().findViewById(R.id.recycler_images);
        // A RecyclerView binds rows only during layout, so a fixed 480x800 pass creates the first
        // rows that findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static Button apply(RecyclerView list, int row) {
        // Fails with a NullPointerException when the row has no bound holder, for example when it
        // lies beyond the laid-out area.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_apply);
    }

    private static void presetOtherSources() {
        // Gives every other background source a non-default value, so the tests can see that
        // applying a picture overwrote each of them.
        prefs("background").edit().putString("id", "123").putInt("color", R.color.color1)
                .putString("gallery_image", "file:///x.png").putString("offline_images", "g1").commit();
    }

    @Test
    public void bundledPictureIsStoredAndTheKeyboardShowsIt() {
        prefs("Key_themes").edit().putInt("SNOW_DENSITY", 0).commit();
        presetOtherSources();
        BackgroundActivity a = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Gradient", "Images", "Sports", "Flags"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        // Every bundled tab's names resolve to the very picture its row shows, as the keyboard looks them up by name.
        for (int t = 0; t < 3; t++) {
            // Common.Backgrounds is read right after tab t is selected, so each pass checks
            // whatever list that tab left there.
            tab(a, t);
            for (BackgroundModel m : Common.Backgrounds)
                assertEquals(m.getImagename(), m.getImageView(), app().getResources().getIdentifier(m.getImagename(), "drawable", app().getPackageName()));
        }

        RecyclerView sports = tab(a, 2);
        // Row 1 of the Sports tab is its second picture, which the stored name below shows to be
        // "sports2".
        apply(sports, 1).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        SharedPreferences bg = prefs("background");
        assertEquals("sports2", bg.getString("offline_images", null));
        // Applying resets each other source to "-1", or to -1 for the colour, in place of the
        // preset values.
        assertEquals("-1", bg.getString("id", null));
        assertEquals("-1", bg.getString("gallery_image", null));
        assertEquals(-1, bg.getInt("color", 0));
        // Lays the list out again so that the rebound rows show the new applied state.
        tab(a, 2);
        assertFalse(apply(sports, 1).isEnabled());
        assertEquals("Applied", apply(sports, 1).getText().toString());
        assertEquals("Apply", apply(sports, 0).getText().toString());

        // A new keyboard instance reads the stored choice, so its main view's background must come
        // from the sports2 drawable.
        View keyboard = showKeyboard().findViewById(R.id.main_keyboard);
        assertEquals(R.drawable.sports2, shadowOf(keyboard.getBackground()).getCreatedFromResId());
    }

    @Test
    public void flagsComeFromTheServerAndApplyStoresTheUrl() throws Exception {
        presetOtherSources();
        try (MockWebServer server = new MockWebServer()) {
            String flag = server.url("/flag_in.png").toString(), applied = server.url("/flag_fr.png").toString();
            // Responses are served in queue order: the first request gets a 500, and the second
            // gets the two-flag JSON.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody("[{\"image\":\"" + flag + "\"},{\"image\":\"" + applied + "\"}]"));
            System.setProperty("api.base.url", server.url("/Images/").toString());
            // A server error ends the wait with an empty list.
            BackgroundActivity a = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
            RecyclerView flags = tab(a, 3);
            // Waits up to 10 s for the request and confirms that the list is fetched as flags.json
            // under the base URL.
            assertEquals("/Images/flags.json", server.takeRequest(10, TimeUnit.SECONDS).getPath());
            View progress = ((View) flags.getParent()).findViewById(R.id.progress_bar);
            // Polls up to 200 times at 50 ms, about 10 s, idling the main looper each time so that
            // the callback from the network thread can hide the progress bar.
            for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(View.GONE, progress.getVisibility());
            assertNull(flags.getAdapter());

            // The screen opens with the second flag applied; applying the first one frees it.
            prefs("background").edit().putString("id", applied).commit();
            a = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
            tab(a, 3);
            assertEquals("/Images/flags.json", server.takeRequest(10, TimeUnit.SECONDS).getPath());
            flags = null;
            // Each pass lays the tab out again until the adapter appears, for up to about 10 s.
            for (int i = 0; i < 200 && (flags == null || flags.getAdapter() == null); i++) {
                Thread.sleep(50);
                flags = tab(a, 3);
            }
            assertEquals(2, flags.getAdapter().getItemCount());
            apply(flags, 0).performClick();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            SharedPreferences bg = prefs("background");
            // The id now holds the first flag's URL, and the other sources are reset just as with
            // a bundled picture.
            assertEquals(flag, bg.getString("id", null));
            assertEquals("-1", bg.getString("offline_images", null));
            assertEquals("-1", bg.getString("gallery_image", null));
            assertEquals(-1, bg.getInt("color", 0));
            assertEquals("Applied", apply(tab(a, 3), 0).getText().toString());
            assertEquals("Apply", apply(tab(a, 3), 1).getText().toString());
        }
    }

    @Test
    public void fabShowsTheTestCardOnlyWhenThisKeyboardIsTheDefault() {
        BackgroundActivity a = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        View fab = a.findViewById(R.id.keyboard_fab), card = a.findViewById(R.id.keyboard_cv), ads = a.findViewById(R.id.ad_rr);
        // Makes another keyboard the default, so the FAB must not show the test card.
        setDefaultIme("com.other.ime/.Ime");
        fab.performClick();
        idle();
        assertEquals(View.GONE, card.getVisibility());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog requests the picker exactly once.
        assertEquals(1, PickerShadow.pickers);

        setDefaultIme(IME);
        fab.performClick();
        // With this keyboard as the default, one click shows the card, focuses its field and shows
        // soft input.
        assertEquals(View.VISIBLE, card.getVisibility());
        View field = a.findViewById(R.id.keyboard_check_et);
        assertTrue(field.hasFocus());
        assertTrue(shadowOf(app().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        shadowOf(a).setCurrentFocus(field); // Robolectric does not track the window's focus for getCurrentFocus
        // The ad area is hidden while the card is visible.
        assertEquals(View.GONE, ads.getVisibility());
        // A second click reverses the first: the card hides, the ads return and soft input is
        // hidden.
        fab.performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertFalse(shadowOf(app().getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }
}
