package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A material button in the theme's accent colour, with its text translated. */
class TapMaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {
    init {
        backgroundTintList = ColorStateList.valueOf(Color.parseColor(ThemeManager.M_ACCENT_COLOR()))
        if (!text.isNullOrEmpty()) text = LocalizationManager.translate(text.toString())
    }

    /** Paints the button in the given colour ("#RRGGBB"). */
    fun setColor(color: String) {
        backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
    }
}
