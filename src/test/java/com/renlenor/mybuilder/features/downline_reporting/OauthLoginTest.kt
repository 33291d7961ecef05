package com.renlenor.mybuilder.features.downline_reporting

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.oauth.signIn
import com.renlenor.mybuilder.features.oauth.useSignInServiceAndBrowser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** OAuth login through the company's sign-in service (the stub server's), from the login screen and on a 460. */
class OauthLoginTest : BusinessTestBase() {
    @Before
    fun signInServiceAndBrowser() = useSignInServiceAndBrowser()

    @Test
    fun oauthButtonLogsInThroughTheSignInService() {
        val splash = startApp()
        splash.findViewById<EditText>(R.id.apiurl).setText(server.url)
        splash.findViewById<View>(R.id.on_oauth_button).performClick()
        val back = signIn(splash)
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        val main = start(back, MainActivity::class.java)
        find(main.binding.tabs, "Business")!!.performClick()
        waitFor { settle(); UserManager.getUsername() == "demo" }
        waitForText(main.window.decorView, "Rank report")
    }

    @Test
    fun answer460LeadsThroughOauthBackToTheTiles() {
        business.externalLoginRequired = true
        val main = openBusiness()
        waitFor { settle(); ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> throw AssertionError("not an alert: $dialog")
        }.performClick()
        this.main.newIntent(signIn(main))
        waitForText(main.window.decorView, "PV 250 of 300 · GV 1800 of 5000")
    }
}
