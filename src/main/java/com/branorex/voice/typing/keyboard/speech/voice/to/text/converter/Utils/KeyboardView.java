package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework keyboard view, named in every theme layout.
 */
public class KeyboardView extends android.inputmethodservice.KeyboardView {

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
