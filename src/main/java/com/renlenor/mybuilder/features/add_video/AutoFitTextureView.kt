/*
 * Fits the preview to the largest box of the ratio set by setAspectRatio within the size its
 * parent offers. setAspectRatio stores the ratio and asks for a new layout, and onMeasure does the
 * fitting.
 */
package com.renlenor.mybuilder.features.add_video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/** The camera preview: a texture view that keeps the aspect ratio it is given. */
class AutoFitTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero in either part means no ratio has been set yet, so the whole offered size is
        // used.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * ratioWidth / ratioHeight) {
            // Here the width is the limit. For a 4:3 ratio in 1080x1920, 1080 < 1920*4/3 = 2560,
            // so the size is 1080x810, and integer division drops any fraction.
            setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }
}
