/*
 * Draws a grey disc filling the view with an accent-coloured wedge over it, growing clockwise from
 * the top as progress (a percentage) rises; setting progress redraws the view.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A pie that fills with its progress, in percent. */
class PieProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        oval.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.LTGRAY
        canvas.drawOval(oval, paint)
        paint.color = Color.parseColor(ThemeManager.ACCENT_COLOR())
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees, and values outside 0 to
        // 100 are clamped here, not when stored.
        canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0f, 100f) / 100f, true, paint)
    }
}
