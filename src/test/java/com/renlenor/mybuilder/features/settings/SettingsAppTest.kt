package com.renlenor.mybuilder.features.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Reaches the Settings tab from the app's start, as a user does. */
abstract class SettingsAppTest : AppTest() {
    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts a screen that is destroyed after the test, so that its background work ends with it. */
    fun <T : Activity> open(intent: Intent?, clazz: Class<T>): T =
        Robolectric.buildActivity(clazz, intent).setup().also { opened.add(it) }.get()

    /** The controller of a screen that open started, to turn it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> controllerOf(screen: T) = opened.first { it.get() === screen } as ActivityController<T>

    @After
    fun closeAll() = opened.reversed().forEach { it.destroy() }

    /** Opens the main screen and taps the Settings tab. */
    fun openSettings(): MainActivity {
        val main = open(loginFromStart(), MainActivity::class.java)
        main.binding.tabs.select(main.binding.viewpager.adapter!!.count - 1)
        waitFor { main.findViewById<View>(com.renlenor.mybuilder.R.id.log_out_label) != null }
        return main
    }

    /** Taps a row of the Settings tab and starts the screen that it opens. */
    fun <T : Activity> openFromSettings(rowId: Int, clazz: Class<T>): T {
        val main = openSettings()
        main.findViewById<View>(rowId).performClick()
        return open(shadowOf(main).nextStartedActivity, clazz)
    }
}
