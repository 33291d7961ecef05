/*
 * Gives a relative layout the theme's app background colour, read once when the view is created.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A relative layout on the theme's background colour. */
class StyledRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        setBackgroundColor(Color.parseColor(ThemeManager.M_APP_BACKGROUND()))
    }
}
