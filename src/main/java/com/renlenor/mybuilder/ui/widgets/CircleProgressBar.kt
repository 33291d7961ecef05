package com.renlenor.mybuilder.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The round progress of the asset details (InnerAssetDetailsBinding.cpb); nothing sets its progress yet. */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
