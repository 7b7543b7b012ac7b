/*
 * Base class for the app's Robolectric screen tests, installing PickerShadow through @Config so
 * that calls to the input method picker are counted rather than shown. Before each test it sets
 * the app's static fields, the picker count and ShadowInputMethodManager back to fixed values,
 * then idles the main looper. After each test it clears the system properties that tests set. Its
 * static helpers give the application context and named preferences, set the default input method,
 * click buttons of the newest dialog, and start the keyboard service on a new text field.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.CustomKeyboardService;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads.ActivityBase;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Shared set-up for the app's screen tests: statics, preferences, dialogs and the keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.PickerShadow.class)
public abstract class AppTestBase {
    /**
     * Component name in package/.Class form, written as the DEFAULT_INPUT_METHOD setting to make
     * this keyboard the default.
     */
    static final String IME = "com.branorex.voice.typing.keyboard.speech.voice.to.text.converter/.Service.CustomKeyboardService";

    /** Counts the input method picker requests, which Robolectric does not record. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so the count holds across shadow instances; resetStatics sets it back to zero.
         */
        static int pickers;

        @Implementation
        protected void showInputMethodPicker() {
            // Replaces the real call: no picker appears, only the count rises.
            pickers++;
        }
    }

    @Before
    public void resetStatics() {
        // Static fields keep their values from one test to the next within the class loader, so
        // each of them is set to a fixed value here.
        Remote.banner = Remote.intersal = Remote.ntve = Remote.fb_bnr = Remote.fb_inter = Remote.fb_ntv = "";
        Remote.click = 3;
        Remote.main_inter = Remote.splash_inter = Remote.key_banr = Remote.key_ntv = 0;
        ActivityBase.perameter = null;
        ActivityBase.keyboard_fb_banner = 0;
        Checkpurchases.isPurchase = false;
        Checkpurchases.week1Detail = Checkpurchases.month1detail = Checkpurchases.month3Detail = Checkpurchases.lifetimeDetail = null;
        MainActivity_new.backpressed_keyboad_hide = 0;
        CustomKeyboardService.snowDensity = 0;
        PickerShadow.pickers = 0;
        // Clears what the shadow has recorded, such as whether soft input is visible, so checks in
        // a test see only that test's calls.
        ShadowInputMethodManager.reset();
        idle();
    }

    @After
    public void clearProperties() {
        // Cleared after each test so that a property one test sets, such as the server URL in
        // BackgroundsTest, never reaches the next test.
        System.clearProperty("firebase.remoteconfig.file");
        System.clearProperty("api.base.url");
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void setDefaultIme(String ime) {
        // Written through the test's content resolver, where the app reads the default input
        // method setting.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
    }

    /** Clicks a button of the newest dialog (android.app or androidx AlertDialog). */
    static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The cast depends on the dialog's class, and any other dialog class throws
        // ClassCastException; if no dialog has been shown, the call fails.
        View b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        // Idles so that work posted by the click handler runs before the caller checks the result.
        idle();
    }

    /** Runs the keyboard as Android does: create it, give it a text field, show it. */
    static View showKeyboard() {
        CustomKeyboardService service = Robolectric.setupService(CustomKeyboardService.class);
        EditText field = new EditText(app());
        EditorInfo info = new EditorInfo();
        info.inputType = android.text.InputType.TYPE_CLASS_TEXT;
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        // Calls onStartInputView directly with restarting false, which sets up the input view
        // without showing the window.
        service.onStartInputView(info, false);
        idle();
        // The root of the service's dialog window, where tests look up keyboard views such as
        // R.id.main_keyboard.
        return service.getWindow().getWindow().getDecorView();
    }
}
