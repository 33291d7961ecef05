/*
 * Feeds hand-built push bundles to PushwooshNotificationFactory.show and reads the posted
 * Notification back from Robolectric's NotificationManager shadow under the returned id. The first
 * test checks the header, the plain and HTML text, the feed badge, and the tap intent that opens
 * MainActivity with the link. The second test checks the fallback title, text and link when those
 * keys are missing, and checks that a non-announcement link leaves the badge alone.
 */
package com.renlenor.mybuilder.data.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pushwoosh.notification.PushwooshNotificationFactory
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NotificationsFactoryTest : AppTest() {
    /**
     * This is a getter, so App.getInstance() is called again on each use and each test sees the
     * instance current at that moment.
     */
    private val app get() = App.getInstance()

    /** Pushwoosh's push service hands the push to the manifest's factory; the notification that it posts. */
    private fun push(vararg data: Pair<String, String>): Notification {
        // Each pair becomes a string extra in the bundle, and show returns the id that the
        // notification was posted under.
        val id = PushwooshNotificationFactory.show(app, Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        // A non-positive id fails the test here, before the shadow is asked for a notification by
        // that id.
        assertTrue(id > 0)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).getNotification(id)
    }

    /**
     * The content intent is a PendingIntent, and its shadow keeps the Intent it wraps, which is
     * what a tap would fire.
     */
    private fun tapIntent(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    /**
     * This is the key the factory is expected to bump in the "user" preferences, and it reads 0
     * when it was never written.
     */
    private fun feedBadge() = app.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("feed_badge_number", 0)

    @Test
    fun pushShowsNotificationAndTapOpensMainWithLink() {
        openMain(MainActivity::class.java)
        val link = "mybuilder://feed?message_type=announcement&id=7"
        // The title carries an HTML tag so the two text extras can differ: EXTRA_TEXT is expected
        // with the tag stripped, and EXTRA_BIG_TEXT with the tag kept.
        val notification = push("title" to "<b>New</b> training video", "header" to "Team news", "l" to link)

        assertEquals("Team news", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New training video", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("<b>New</b> training video", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // One announcement link takes the badge from 0 to 1.
        assertEquals(1, feedBadge())

        val tap = tapIntent(notification)
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals(Uri.parse(link), tap.data)
        // Starting MainActivity from the tap intent shows that the link survives as the activity's
        // own intent data.
        val main = start(tap, MainActivity::class.java)
        assertEquals(Uri.parse(link), main.intent.data)
    }

    @Test
    fun pushWithoutTitleHeaderOrLinkUsesDefaults() {
        openMain(MainActivity::class.java)
        val notification = push("p" to "1")

        // With no header the title falls back to the app name, and with no title the text falls
        // back to a stock sentence.
        assertEquals("MyBuilder", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("You have a new notification", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Without a link the tap intent still has data, which equals Uri.EMPTY when compared by
        // string form.
        assertEquals(Uri.EMPTY.toString(), tapIntent(notification).data.toString())
        // Only announcements raise the feed badge.
        push("title" to "Hi", "l" to "mybuilder://feed?message_type=reminder")
        // The badge is still 0 even though this push had a title.
        assertEquals(0, feedBadge())
    }
}
