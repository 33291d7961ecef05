/*
 * Builds a switch whose thumb and track take the theme's accent colour when checked and greys when
 * not, set once at construction.
 */
package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A switch painted in the theme's accent colour when on. */
class PaintedSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {
    init {
        // The first matching state set wins and the empty set matches every state, so the checked
        // set must come first.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val accent = Color.parseColor(ThemeManager.M_ACCENT_COLOR())
        thumbTintList = ColorStateList(states, intArrayOf(accent, Color.LTGRAY))
        // Keeps the accent's RGB and sets alpha to 0x80, so 0xFF2196F3 gives a half-opaque
        // 0x802196F3 track.
        trackTintList = ColorStateList(states, intArrayOf(accent and 0x00FFFFFF or 0x80000000.toInt(), Color.GRAY))
    }
}
