package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.content.Context;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;

/**
 * The start-up check for a connection; Common.isNetworkAvailable holds the logic.
 */
public class NetworkConnection_class {

    public boolean isNetworkConnected(Context context) {
        return Common.isNetworkAvailable(context);
    }
}
