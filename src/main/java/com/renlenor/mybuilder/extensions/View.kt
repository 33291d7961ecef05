package com.renlenor.mybuilder.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Toast
import androidx.fragment.app.Fragment

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.setShow(show: Boolean) = if (show) show() else gone()

fun View.isVisible() = visibility == View.VISIBLE

/** Runs the block once, after the view has been laid out and has its size. */
inline fun <T : View> T.afterMeasured(crossinline block: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }
    })
}

/** Grows the view from no height to its own, then leaves it shown. */
fun View.expand() {
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
    val target = measuredHeight
    layoutParams.height = 1
    show()
    startAnimation(object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (target * interpolatedTime).toInt()
            requestLayout()
        }
    }.apply { duration = 200 })
}

/** Shrinks the view to no height, then hides it. */
fun View.collapse() {
    val initial = measuredHeight
    startAnimation(object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                gone()
            } else {
                layoutParams.height = initial - (initial * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }.apply { duration = 200 })
}

fun Fragment.toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

fun android.content.Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
