package com.renlenor.mybuilder.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.math.abs

/**
 * A handle over a video's timeline that the finger drags; the listener gets the handle's x in
 * pixels, from 0 to the view's width.
 */
class ScrubView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var onDrag: ((Float) -> Unit)? = null

    /** The handle's x in pixels. */
    var position = 0
        private set

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOnDragListener(listener: (Float) -> Unit) {
        onDrag = listener
    }

    /** Moves the handle to x, gliding there. */
    fun animatePosition(x: Int) {
        ValueAnimator.ofInt(position, x.coerceIn(0, maxOf(width, 0))).apply {
            duration = 200
            addUpdateListener {
                position = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Of the handles over one timeline, the one nearest the finger takes its touches.
                if (event.actionMasked == MotionEvent.ACTION_DOWN && (parent as ViewGroup).children.filterIsInstance<ScrubView>().minByOrNull { abs(it.position - event.x) } != this) return false
                val x = event.x.coerceIn(0f, width.toFloat())
                position = x.toInt()
                invalidate()
                onDrag?.invoke(x)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = position.toFloat()
        canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
}
