package com.renlenor.mybuilder.features.settings

import android.view.View
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.terms_conditions.PolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTabTest : SettingsAppTest() {
    @Test
    fun logOutRowLogsOut() {
        val main = openSettings()
        assertTrue(UserManager.isLoggedIn())
        main.findViewById<View>(R.id.log_out_label).performClick()
        waitFor { main.isFinishing }
        assertFalse(UserManager.isLoggedIn())
        assertNull(AppConfigManager.JWT())
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun policyRowOpensPolicy() {
        val main = openSettings()
        main.findViewById<View>(R.id.privacy_policy_label).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, next.component!!.className)
    }
}
