package com.renlenor.mybuilder.features.oauth

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.data.managers.AppConfigManager
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The sign-in service is the stub server's, and the device has a browser to show its page. */
fun AppTest.useSignInServiceAndBrowser() {
    AppConfigManager.setOauthUrls(server.url + "oauth/authorize", server.url + "oauth/token")
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val browser = "com.example.browser"
    pm.installPackage(PackageInfo().apply { packageName = browser; signatures = arrayOf(Signature("00")) })
    pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", null)).addCategory(Intent.CATEGORY_BROWSABLE),
        ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = browser; name = "$browser.Browser" }
            filter = IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
            }
        })
}

/**
 * Plays the browser's part after the app asked to sign in: AppAuth's screen opens the sign-in
 * page, whose form the user fills with their company username and password and posts back to its
 * address; the answer's link goes back to the app's redirect address. Gives the intent that AppAuth
 * then sends to the screen that asked.
 */
fun AppTest.signIn(startedBy: Activity, username: String, password: String): Intent {
    val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, nextStartedBy(startedBy)).setup()
    val form = URL(nextStartedBy(management.get()).data.toString()).openConnection() as HttpURLConnection
    form.doOutput = true
    form.outputStream.use { it.write("username=${URLEncoder.encode(username, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
    val page = form.inputStream.reader().readText()
    val redirect = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
    val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
    management.newIntent(nextStartedBy(receiver.get())).resume()
    return nextStartedBy(management.get())
}
