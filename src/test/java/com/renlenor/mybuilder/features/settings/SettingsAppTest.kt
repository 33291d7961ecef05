package com.renlenor.mybuilder.features.settings

import android.app.Activity
import android.view.View
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.features.main.MainActivity
import org.robolectric.Shadows.shadowOf

/** Reaches the Settings tab from the app's start, as a user does. */
abstract class SettingsAppTest : AppTest() {
    /** Opens the main screen and taps the Settings tab. */
    fun openSettings(): MainActivity {
        val main = openMain(MainActivity::class.java)
        main.binding.tabs.select(main.binding.viewpager.adapter!!.count - 1)
        waitFor { main.findViewById<View>(com.renlenor.mybuilder.R.id.log_out_label) != null }
        return main
    }

    /** Taps a row of the Settings tab and starts the screen that it opens. */
    fun <T : Activity> openFromSettings(rowId: Int, clazz: Class<T>): T {
        val main = openSettings()
        main.findViewById<View>(rowId).performClick()
        return start(shadowOf(main).nextStartedActivity, clazz)
    }
}
