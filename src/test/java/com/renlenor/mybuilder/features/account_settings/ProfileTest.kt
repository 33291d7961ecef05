/*
 * Drives the profile screen opened from settings. It covers editing names, bio and photo, turning
 * an anonymous account into a full one, a bio over the length limit, and a photo upload that fails
 * for a new account. A photo is picked by answering the screen's ACTION_GET_CONTENT request with a
 * content URI whose bytes are registered on the ContentResolver shadow. Results are checked in the
 * test server's users and settings.photos maps and in UserManager.
 */
package com.renlenor.mybuilder.features.account_settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.settings.SettingsAppTest
import com.renlenor.mybuilder.stub.settings
import io.reactivex.Observable
import okhttp3.MultipartBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.IOException

class ProfileTest : SettingsAppTest() {
    @Test
    fun editProfileWithPhoto() {
        val screen = openFromSettings(R.id.settings_profile_row, UserContactInformationActivity::class.java)
        val first = screen.findViewById<EditText>(R.id.first_name)
        // The fields fill asynchronously from the server, so the test waits for the first name
        // before editing.
        waitFor { first.text.toString() == "Demo" }
        assertEquals("User", screen.findViewById<EditText>(R.id.last_name).text.toString())
        first.setText("Dana")
        screen.findViewById<EditText>(R.id.bio).setText("I help families")
        screen.findViewById<View>(R.id.photo).performClick()
        // The photo tap starts a picker for a result, and the test answers that request itself.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Uri.parse("content://photos/1")
        // Four known bytes let the uploaded photo be compared exactly with what the server stored.
        shadowOf(screen.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        screen.findViewById<View>(R.id.save).performClick()
        waitFor { screen.isFinishing }
        val user = server.users["demo"]!!
        // display_name is the new first name and the unchanged last name joined by one space.
        assertEquals("Dana User", user["display_name"].asString)
        assertEquals("I help families", user["display_bio"].asString)
        // The save also sets the key_account_created custom field, stored as the string "true".
        assertEquals("true", user.getAsJsonObject("custom_fields")["key_account_created"].asString)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), server.settings.photos["demo"])
        assertEquals("Dana User", UserManager.getDisplayName())
        // UserManager keeps the same HTTPS avatar URL that the server stored for the new photo.
        assertEquals(user["image_url_https"].asString, UserManager.getAvatarHttps())
    }

    @Test
    fun anonymousAccountBecomesAFullOne() {
        // Marking the seeded user anonymous makes the screen show the account-creation form
        // instead of the plain edit form.
        server.users["demo"]!!.addProperty("account_type", "anonymous")
        val screen = openFromSettings(R.id.settings_profile_row, UserContactInformationActivity::class.java)
        assertFalse(screen.findViewById<View>(R.id.bio).isShown) // creating an account sends no bio
        screen.findViewById<EditText>(R.id.email).setText("sam@example.com")
        screen.findViewById<EditText>(R.id.password).setText("secret9")
        screen.findViewById<View>(R.id.save).performClick()
        waitFor { screen.isFinishing }
        // The new account is stored under the part of the email before the "@", with account type
        // "free".
        assertEquals("free", server.users["sam"]!!["account_type"].asString)
        assertEquals("sam", UserManager.getUsername())
        assertFalse(UserManager.isUserAnonymous())
    }

    @Test
    fun tooLongBioIsNotSent() {
        val screen = openFromSettings(R.id.settings_profile_row, UserContactInformationActivity::class.java)
        // A 401-character bio is expected to be over the limit.
        screen.findViewById<EditText>(R.id.bio).setText("x".repeat(401))
        screen.findViewById<View>(R.id.save).performClick()
        // Nothing signals that no request was sent, so the test sleeps for 300 ms and runs one
        // more wait before checking that display_bio is still absent.
        Thread.sleep(300)
        waitFor { true }
        assertEquals(null, server.users["demo"]!!["display_bio"])
    }

    @Test
    fun failedPhotoUploadOfANewAccountClearsTheLoadingDialog() {
        server.users["demo"]!!.addProperty("account_type", "anonymous")
        // Every API call goes through unchanged except editUser with a single MultipartBody.Part
        // argument, the photo upload, which fails with an IOException.
        wrapApi { method, call ->
            if (method.name == "editUser" && method.parameterTypes.singleOrNull() == MultipartBody.Part::class.java)
                Observable.error<Any>(IOException("upload failed"))
            else call()
        }
        val screen = openFromSettings(R.id.settings_profile_row, UserContactInformationActivity::class.java)
        screen.findViewById<EditText>(R.id.email).setText("sam@example.com")
        screen.findViewById<EditText>(R.id.password).setText("secret9")
        screen.findViewById<View>(R.id.photo).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picked = Uri.parse("content://photos/1")
        shadowOf(screen.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        screen.findViewById<View>(R.id.save).performClick()
        // After the failure the loading dialog must be dismissed, and the exception's message
        // shows as a toast.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        assertEquals("upload failed", ShadowToast.getTextOfLatestToast())
    }
}
