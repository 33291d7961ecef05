/*
 * Fills a linear layout's background with the theme's app background colour, read once when the
 * view is created.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A linear layout on the theme's background colour. */
class StyledLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        setBackgroundColor(Color.parseColor(ThemeManager.M_APP_BACKGROUND()))
    }
}
