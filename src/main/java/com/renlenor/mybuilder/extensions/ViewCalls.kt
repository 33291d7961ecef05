package com.renlenor.mybuilder.extensions

import android.view.View

/** The same as view.gone() and view.show(), in the call form that the samples screens use. */
fun gone(view: View) = view.gone()

fun show(view: View) = view.show()
