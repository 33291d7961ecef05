/*
 * Converts between pixels, dp and sp, and adds small formatting and Int/Boolean helpers. Versions
 * taking a Context read that context's display metrics, while the parameterless ones read the
 * system resources' metrics instead.
 */
package com.renlenor.mybuilder.extensions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Truncates toward zero, so 5 px at density 2.0 gives 2 dp.
 */
fun Int.toDp(context: Context) = (this / context.resources.displayMetrics.density).toInt()

fun Int.toPx(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    context.resources.displayMetrics
).toInt()

fun Int.spToPx(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    context.resources.displayMetrics
).toInt()

fun Int.spToPx(): Int = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Unlike the other Int conversions this one rounds, so 5 px at scaledDensity 2.0 gives 3 (2.5
 * rounded up).
 */
fun Int.toSp(): Int = (this / Resources.getSystem().displayMetrics.scaledDensity).roundToInt()

fun Double.spToPx(): Double = (this * Resources.getSystem().displayMetrics.scaledDensity)

fun Double.toSp(): Double = (this / Resources.getSystem().displayMetrics.scaledDensity)

/**
 * Formats with the default locale, so the decimal separator may be a comma.
 */
fun Float.toRoundString(): String = String.format("%.2f", this)

/**
 * Any nonzero value, including a negative one, is true.
 */
fun Int.toBoolean() = this != 0

fun Boolean.toInt() = if (this) 1 else 0
