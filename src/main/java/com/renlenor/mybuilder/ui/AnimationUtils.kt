package com.renlenor.mybuilder.ui

import android.content.Context
import android.view.View
import android.view.ViewPropertyAnimator

/** Hint animations of a screen's view. */
class AnimationUtils(private val view: View) {
    private var animator: ViewPropertyAnimator? = null

    /** The first time a screen (key) shows, nudges its view down and back to hint pull to refresh. */
    fun animatePullToRefresh(key: String) {
        val prefs = view.context.getSharedPreferences("animation_hints", Context.MODE_PRIVATE)
        if (prefs.getBoolean(key, false)) return
        prefs.edit().putBoolean(key, true).apply()
        animator = view.animate().translationY(HINT_OFFSET).setDuration(HINT_DURATION).withEndAction {
            view.animate().translationY(0f).setDuration(HINT_DURATION)
        }
    }

    fun clear() {
        animator?.cancel()
        view.translationY = 0f
    }

    companion object {
        private const val HINT_OFFSET = 60f
        private const val HINT_DURATION = 300L
    }
}
