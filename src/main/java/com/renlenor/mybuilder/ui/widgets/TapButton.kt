package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** A plain button to tap, with its text from the layout passed through the loaded translations. */
class TapButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    init {
        if (!text.isNullOrEmpty()) text = LocalizationManager.translate(text.toString())
    }
}
