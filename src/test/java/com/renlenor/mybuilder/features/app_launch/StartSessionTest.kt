/*
 * Checks the launch screen's ways into the app against the test server that AppTest provides. A
 * stored username goes straight to MainActivity. A login stores the user, a token and the API
 * address. A wrong password shows the server's message and stores nothing. Seven logo taps reveal
 * a choice of environment.
 */
package com.renlenor.mybuilder.features.app_launch

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartSessionTest : AppTest() {
    @Test
    fun startWithStoredUserOpensMain() {
        // The username is stored before the launch screen starts, so it opens MainActivity with no
        // login.
        UserManager.setUsername("demo")
        val splash = startApp()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loginStoresUserAndOpensMain() {
        val next = loginFromStart()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("demo", UserManager.getUsername())
        // After login, a token is kept and the API address points at the server that accepted the
        // login.
        assertNotNull(AppConfigManager.JWT())
        assertEquals(server.url, AppConfigManager.getApiUrl())
    }

    @Test
    fun wrongPasswordShowsServerError() {
        val splash = startApp()
        splash.findViewById<EditText>(R.id.apiurl).setText(server.url)
        splash.findViewById<EditText>(R.id.username_text).setText("demo")
        splash.findViewById<EditText>(R.id.password_text).setText("nope")
        splash.findViewById<View>(R.id.on_login_button).performClick()
        val error = splash.findViewById<TextView>(R.id.error)
        // The reply comes back asynchronously, so the test waits for the error to show before
        // reading its text.
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("Wrong username or password.", error.text.toString())
        assertNull(UserManager.getUsername())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun logoTapsUnlockEnvironmentChoice() {
        val splash = startApp()
        repeat(7) { splash.findViewById<View>(R.id.brand_logo).performClick() }
        waitFor { splash.findViewById<View>(R.id.easter_egg_layout).visibility == View.VISIBLE }
        // Picking staging replaces the stored API address with the staging string resource.
        splash.findViewById<View>(R.id.easter_egg_staging_rdb).performClick()
        assertEquals(App.instance.getString(R.string.api_url_staging), AppConfigManager.getApiUrl())
    }
}
