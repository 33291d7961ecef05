package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** An edit field whose hint from the layout is passed through the loaded translations. */
class TitleTextEdit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        if (!hint.isNullOrEmpty()) hint = LocalizationManager.translate(hint.toString())
    }
}
