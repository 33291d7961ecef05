package com.renlenor.mybuilder.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

/** Hints of how a screen is used, played on its root view. */
class AnimationUtils(private val view: View) {
    private var animator: ObjectAnimator? = null

    /** The first time a screen (named by tag) shows, its content is pulled down and let go once, as a pull to refresh. */
    fun animatePullToRefresh(tag: String) {
        val prefs = view.context.getSharedPreferences("animation_hints", Context.MODE_PRIVATE)
        if (prefs.getBoolean(tag, false)) return
        prefs.edit().putBoolean(tag, true).apply()
        animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, 120f, 0f).setDuration(900).apply { start() }
    }

    fun clear() {
        animator?.cancel()
        animator = null
        view.translationY = 0f
    }
}
