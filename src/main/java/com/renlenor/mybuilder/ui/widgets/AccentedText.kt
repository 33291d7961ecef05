package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A translated text drawn in the theme's accent colour. */
open class AccentedText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TranslatedText(context, attrs) {
    init {
        setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
    }
}
