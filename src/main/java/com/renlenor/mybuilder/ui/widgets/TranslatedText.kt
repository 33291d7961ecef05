package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** A text view whose text from the layout is passed through the loaded translations. */
open class TranslatedText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        if (!text.isNullOrEmpty()) text = LocalizationManager.translate(text.toString())
        if (!hint.isNullOrEmpty()) hint = LocalizationManager.translate(hint.toString())
    }
}
