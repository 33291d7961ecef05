package com.renlenor.mybuilder.features.downline_reporting

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.webview.WebsiteActivity
import com.renlenor.mybuilder.features.oauth.signIn
import com.renlenor.mybuilder.features.oauth.useSignInServiceAndBrowser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** OAuth login through the company's sign-in service (the stub server's), from the login screen and on a 460. */
class OauthLoginTest : BusinessTestBase() {
    @Before
    fun signInServiceAndBrowser() = useSignInServiceAndBrowser()

    @Test
    fun oauthButtonLogsInThroughTheSignInService() {
        server.addUser("pat", "pw123")
        val login = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val splash = login.get()
        splash.findViewById<EditText>(R.id.apiurl).setText(server.url)
        splash.findViewById<View>(R.id.on_oauth_button).performClick()
        // The sign-in comes back to the login screen, which logs in and gives way to the main screen.
        login.newIntent(signIn(splash, "pat", "pw123"))
        val main = start(nextStarted(splash), MainActivity::class.java)
        assertEquals("pat", UserManager.getUsername())
        assertTrue(splash.isFinishing)
        // Every tab loads as after a password login, the first one opened too.
        find(main.binding.tabs, "Feed")!!.performClick()
        waitForText(main.window.decorView, "New training video")
        find(main.binding.tabs, "Business")!!.performClick()
        waitForText(main.window.decorView, "PV 0 of 100 · GV 0 of 500")
    }

    @Test
    fun answer460LeadsThroughOauthBackToTheTiles() {
        server.addUser("pat", "pw123")
        val main = openBusiness("pat", "pw123")
        // A service opened and left, then a refresh that the business system answers with 460.
        click(main.window.decorView, "My website")
        assertEquals(WebsiteActivity::class.java.name, nextStarted(main).component!!.className)
        this.main.pause().stop().restart().resume()
        business.externalLoginRequired = true
        business.choose("pat", "earnings", true)
        pullToRefresh(main.findViewById(R.id.srl_refresh))
        waitFor { settle(); ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> throw AssertionError("not an alert: $dialog")
        }.performClick()
        // The user's own sign-in: the tiles load again in the user's session.
        this.main.newIntent(signIn(main, "pat", "pw123"))
        waitForText(main.window.decorView, "Earnings")
        assertEquals("pat", UserManager.getUsername())
        // The service tapped last opens again with the new token.
        val again = nextStarted(main)
        assertEquals(WebsiteActivity::class.java.name, again.component!!.className)
        assertTrue(again.getStringExtra(WebsiteActivity.EXTRA_URL)!!.contains("?user=pat&"))
    }
}
