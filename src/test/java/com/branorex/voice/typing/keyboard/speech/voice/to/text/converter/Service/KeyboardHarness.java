/*
 * Drives CustomKeyboardService under Robolectric against a real EditText placed in an activity,
 * playing the part the system would. The constructor builds and focuses the field, sets up the
 * service, gives it and its window one binder token, then calls start() to begin input and show
 * the keyboard. keys, type and select change the field, report each selection change back through
 * onUpdateSelection, and idle the main looper so posted work runs before the next step. The view
 * lookups search the keyboard's own window, and page() turns key codes into a string that can be
 * compared with a page built from an XML resource.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.Keyboard;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.KeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/** Plays the system's part: a focused EditText, its input connection handed to the service, keys, cursor reports. */
class KeyboardHarness {
    /**
     * The field whose input connection start() hands to the service, so every key the service
     * commits lands here.
     */
    final EditText field;
    final CustomKeyboardService service;

    KeyboardHarness(int inputType, int imeOptions) {
        // The activity window is marked focused before the field asks for focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        service = Robolectric.setupService(CustomKeyboardService.class);
        // InputMethod.attachToken minus its display-area step, which Robolectric lacks
        Binder token = new Binder();
        // The same Binder goes to both the service and its window so that the two agree on the
        // token.
        ReflectionHelpers.setField(service, "mToken", token);
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken", ClassParameter.from(IBinder.class, token));
        // A new harness therefore already has input started and the keyboard showing.
        start();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new start of input on the same field, then the keyboard shows. */
    void start() {
        // onCreateInputConnection fills this fresh EditorInfo from the field, including the input
        // type and ime options given to the constructor.
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        // The window is shown only when it is not already up, so calling start() again on a
        // showing keyboard does not show it twice.
        if (!service.isInputViewShown()) service.showWindow(true);
        idle();
    }

    KeyboardHarness keys(int... codes) {
        for (int code : codes) {
            // The old selection is read before the key so the report carries both the before and
            // after positions; the two -1 values mean no composing region is reported.
            int oldStart = field.getSelectionStart(), oldEnd = field.getSelectionEnd();
            service.onKey(code, new int[]{code});
            service.onUpdateSelection(oldStart, oldEnd, field.getSelectionStart(), field.getSelectionEnd(), -1, -1);
            idle();
        }
        return this;
    }

    KeyboardHarness type(String s) {
        // Splits the string by code points, so "ab" becomes keys(97, 98) and a character outside
        // the BMP is sent as a single key.
        return keys(s.codePoints().toArray());
    }

    /** The user moves the cursor or selects; the system reports it. */
    KeyboardHarness select(int start, int end) {
        int oldStart = field.getSelectionStart(), oldEnd = field.getSelectionEnd();
        field.setSelection(start, end);
        // Passes the old values read before setSelection, matching what keys() reports.
        service.onUpdateSelection(oldStart, oldEnd, start, end, -1, -1);
        idle();
        return this;
    }

    String text() {
        return field.getText().toString();
    }

    <T extends View> T view(int id) {
        // Searches the service's window and casts the result to the caller's type; it returns null
        // when no view has that id.
        return service.getWindow().findViewById(id);
    }

    KeyboardHarness click(int id) {
        view(id).performClick();
        idle();
        return this;
    }

    KeyboardView keyboardView() {
        return find(KeyboardView.class);
    }

    /** The first view of that class in the keyboard's window. */
    <T extends View> T find(Class<T> type) {
        // The service window is a Dialog, so the search starts at the root view of that Dialog's
        // Window.
        return find((ViewGroup) service.getWindow().getWindow().getDecorView(), type);
    }

    /**
     * The search is depth first, following child order, and the first match wins; the group itself
     * is never tested, and null comes back when nothing matches.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The codes of the page on screen, to compare with a page file. */
    String page() {
        return codes(keyboardView().getKeyboard().getKeys());
    }

    /**
     * Builds the page from the XML resource in the same format as page(), so equal strings mean
     * the same codes in the same order.
     */
    static String page(int xml) {
        return codes(new Keyboard(app(), xml).getKeys());
    }

    private static String codes(List<android.inputmethodservice.Keyboard.Key> keys) {
        StringBuilder sb = new StringBuilder();
        // Only the first code of each key is used, each followed by a comma: keys with codes 113
        // and 119 give "113,119,", and an empty list gives "".
        for (android.inputmethodservice.Keyboard.Key key : keys) sb.append(key.codes[0]).append(',');
        return sb.toString();
    }
}
