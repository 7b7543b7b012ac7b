package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.CustomKeyboardService;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.MainActivity_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as the launcher and the system do; not a test (kept
 * out of the normal run by its name). Run: mvn -B -q test -Dtest=StartApp
 * -Dsurefire.failIfNoSpecifiedTests=false -Dtype="hello world"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric has created the Application (fb_Ads.ActivityBase); the launcher opens home.
        MainActivity_new home = Robolectric.buildActivity(MainActivity_new.class).setup().get();
        View screen = home.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        texts(screen, shown);
        System.out.println("Home screen:" + shown);
        save(screen, "home");

        // The system binds the keyboard to a text field and shows it.
        CustomKeyboardService service = Robolectric.setupService(CustomKeyboardService.class);
        EditText field = new EditText(home);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
        KeyboardView keyboard = find(service.getWindow().getWindow().getDecorView());
        KeyboardView.OnKeyboardActionListener touches = ReflectionHelpers.callInstanceMethod(
                KeyboardView.class, keyboard, "getOnKeyboardActionListener");

        // The keyboard opens on the Hindi page: the language key switches to latin, as a user would.
        String type = System.getProperty("type", "hello world");
        touches.onKey(-103, new int[]{-103});
        for (int i = 0; i < type.length(); i++) {
            int code = type.charAt(i), old = Selection.getSelectionEnd(field.getText());
            touches.onKey(code, new int[]{code});
            // The system reports each cursor move to the keyboard.
            int sel = Selection.getSelectionEnd(field.getText());
            service.onUpdateSelection(old, old, sel, sel, BaseInputConnection.getComposingSpanStart(field.getText()),
                    BaseInputConnection.getComposingSpanEnd(field.getText()));
        }
        System.out.println("Typed \"" + type + "\", the field shows: \"" + field.getText() + "\"");
        // Laid out as the window would do it (its input frame stays hidden until the window shows).
        View input = keyboard;
        while (((View) input.getParent()).getVisibility() == View.VISIBLE) input = (View) input.getParent();
        input.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        save(keyboard, "keyboard");
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Button || v instanceof CompoundButton) out.append(" [").append(((Button) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static KeyboardView find(View v) {
        if (v instanceof KeyboardView) return (KeyboardView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            KeyboardView k = find(((ViewGroup) v).getChildAt(i));
            if (k != null) return k;
        }
        return null;
    }

    private static void save(View v, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + " (" + v.getWidth() + "x" + v.getHeight() + ")");
    }
}
