/*
 * Draws a pill-shaped bar: a grey track across the view, an accent fill whose width follows a
 * stored percentage, and an optional line of text centred on top. Both setters store their value
 * and request a redraw, so the next onDraw uses the latest pair.
 */
package com.renlenor.mybuilder.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded progress bar painted with its progress (0-100) and a text over it. */
public class RoundedPaintedProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressValue;
    private String text;

    public RoundedPaintedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        // Clamped when stored, so 150 becomes 100 and -5 becomes 0.
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as corner radius makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reuses the rect with only its right edge moved: width 200 at 30 percent ends the fill at
        // 60.
        rect.right = getWidth() * progressValue / 100f;
        paint.setColor(Color.parseColor(com.renlenor.mybuilder.data.managers.ThemeManager.ACCENT_COLOR()));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (text != null) {
            paint.setColor(Color.BLACK);
            // Height 40 gives 24-pixel text with its baseline at 30, roughly centring it
            // vertically; null text draws nothing.
            paint.setTextSize(getHeight() * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, getWidth() / 2f, getHeight() * 0.75f, paint);
        }
    }
}
