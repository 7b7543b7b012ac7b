package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.CustomKeyboardService;

import java.util.ArrayList;
import java.util.List;

/**
 * The input method's candidates window: draws the service's suggestion words in one row.
 */
public class CandidateView extends View {
    private static final int GAP = 32;

    private CustomKeyboardService mService;
    private List<String> mSuggestions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandidateView(Context context) {
        super(context);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setService(CustomKeyboardService listener) {
        mService = listener;
    }

    /**
     * Keeps a copy of the words, null clearing them, and redraws the row.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        mSuggestions = suggestions == null ? new ArrayList<>() : new ArrayList<>(suggestions);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int height = (int) (metrics.descent - metrics.ascent) + GAP;
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = GAP / 2f;
        // Centres the text line vertically.
        float y = (getHeight() - mPaint.descent() - mPaint.ascent()) / 2;
        for (String word : mSuggestions) {
            canvas.drawText(word, x, y, mPaint);
            x += mPaint.measureText(word) + GAP;
        }
    }
}
