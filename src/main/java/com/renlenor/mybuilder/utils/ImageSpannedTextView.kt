package com.renlenor.mybuilder.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view for text that holds image spans (a Spanned text with ImageSpans draws its images inline). */
class ImageSpannedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
