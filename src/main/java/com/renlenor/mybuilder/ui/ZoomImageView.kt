/*
 * Shows an image through one Matrix that starts fitted and centred and is then changed by
 * gestures. fit resets that matrix whenever the view gets a new frame or drawable. Pinches scale
 * it around the fingers' focus, and one-finger drags translate it. zoomedRect maps the image
 * bounds through the same matrix, and each change is assigned back to imageMatrix.
 */
package com.renlenor.mybuilder.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that pinches to zoom and drags to pan; zoomedRect tells which part of the image shows,
 * as fractions of its width and height.
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val drawMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f

    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling around the focus keeps the point between the fingers fixed on screen.
            // Factors compound, so two steps of 1.1 give 1.21, and nothing bounds the zoom either
            // way.
            drawMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = drawMatrix
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** The visible part of the image, from 0 to 1 on each side. */
    val zoomedRect: RectF
        get() {
            val d = drawable ?: return RectF(0f, 0f, 1f, 1f)
            val image = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            drawMatrix.mapRect(image)
            if (image.width() <= 0f || image.height() <= 0f) return RectF(0f, 0f, 1f, 1f)
            // Example: a view 100 wide with the image mapped to left -50 and width 200 gives left
            // (0 + 50) / 200 = 0.25 and right (100 + 50) / 200 = 0.75. Clamping keeps empty view
            // area beyond the image from reaching past 0 or 1.
            return RectF(
                ((0f - image.left) / image.width()).coerceIn(0f, 1f),
                ((0f - image.top) / image.height()).coerceIn(0f, 1f),
                ((width - image.left) / image.width()).coerceIn(0f, 1f),
                ((height - image.top) / image.height()).coerceIn(0f, 1f))
        }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // Refits on every frame set, so a size change discards the current zoom and pan.
        fit()
        return changed
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        fit()
    }

    /** The whole image fills the view, centred. */
    private fun fit() {
        val d = drawable ?: return
        // Skips while the view or drawable has no size yet; a later setFrame calls fit again once
        // sizes exist.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        drawMatrix.setRectToRect(RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        imageMatrix = drawMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, tracking moves to a remaining pointer so the next drag
                // doesn't jump. If pointer 0 lifted, pointer 1 is kept; otherwise pointer 0 is.
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
            // Pans only with one finger and no pinch in progress.
            MotionEvent.ACTION_MOVE -> if (!scaler.isInProgress && event.pointerCount == 1) {
                drawMatrix.postTranslate(event.x - lastX, event.y - lastY)
                imageMatrix = drawMatrix
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }
}
