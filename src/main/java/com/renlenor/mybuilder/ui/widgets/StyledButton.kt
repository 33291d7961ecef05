/*
 * Tints a button's background with the theme's accent colour, makes its text white, and passes the
 * layout's text through the translations once at construction.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A button styled in the theme's accent colour, with its text translated. */
class StyledButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    init {
        supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(ThemeManager.M_ACCENT_COLOR()))
        setTextColor(Color.WHITE)
        // Only text present at construction is translated; text set later is shown as given, and
        // empty text is left alone.
        if (!text.isNullOrEmpty()) text = LocalizationManager.translate(text.toString())
    }
}
