package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

/** A translated heading: bold, in the theme's text colour. */
class HeadingText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ColoredText(context, attrs) {
    init {
        setTypeface(typeface, Typeface.BOLD)
    }
}
