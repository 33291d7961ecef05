/*
 * Tints the check box button in the accent colour when checked and gray otherwise, and translates
 * its layout text once at construction.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A check box painted in the theme's accent colour when checked, with its text translated. */
class PaintedCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs) {
    init {
        // The empty state array matches every state, so it must come after the checked one or it
        // would always win.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        supportButtonTintList = ColorStateList(states, intArrayOf(Color.parseColor(ThemeManager.M_ACCENT_COLOR()), Color.GRAY))
        // Only text present at inflation is translated; later setText calls are not.
        if (!text.isNullOrEmpty()) text = LocalizationManager.translate(text.toString())
    }
}
