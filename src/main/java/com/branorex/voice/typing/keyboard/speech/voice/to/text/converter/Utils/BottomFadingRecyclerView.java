/*
 * A RecyclerView that turns off the top fading edge and leaves the bottom one as configured. Its
 * constructors only pass their arguments through to RecyclerView.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView extends RecyclerView {
    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // No fading at the top, so only the bottom edge fades
    @Override
    protected float getTopFadingEdgeStrength() {
        // A zero strength draws no fade at that edge; the bottom still follows the view's usual
        // fading-edge settings.
        return 0.0f;
    }
}
