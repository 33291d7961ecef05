/*
 * Tints a layout image view with the theme's accent colour once, when the view is built from code
 * or inflated.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.renlenor.mybuilder.data.managers.ThemeManager

/** An image painted in the theme's accent colour. */
class PaintedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        // SRC_ATOP paints the colour only over the image's opaque pixels, so its shape stays.
        setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
    }
}
