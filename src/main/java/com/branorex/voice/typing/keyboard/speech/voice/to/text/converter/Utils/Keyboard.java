package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils;

import android.content.Context;

/**
 * The framework keyboard, loaded from one of the pages in res/xml.
 */
public class Keyboard extends android.inputmethodservice.Keyboard {

    public Keyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
