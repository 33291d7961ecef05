/*
 * Checks the route from a push notification to a screen: the push library's factory shows a
 * notification carrying a link, its content intent is sent, and the intent it starts is opened as
 * a new MainActivity. Depending on the link, MainActivity then starts a contact detail, shows the
 * Pulse or Feed tab, or finishes and starts the splash screen once the user has logged out. Every
 * activity is built through open and recorded, so the @After method destroys all of them, newest
 * first. tapPush empties the queue of started activities before showing the notification, so the
 * intent it returns is always the one the tap started.
 */
package com.renlenor.mybuilder.features.main

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pushwoosh.notification.PushwooshNotificationFactory
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.services.ContactsSyncService
import com.renlenor.mybuilder.features.app_launch.SplashScreenActivity
import com.renlenor.mybuilder.features.contacts.ContactDetailActivity
import com.renlenor.mybuilder.features.news_feed.NewsFeedFragment
import com.renlenor.mybuilder.features.pulse.PulseFragment
import com.renlenor.mybuilder.stub.DeviceContactsProvider
import com.renlenor.mybuilder.stub.pulse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A tapped push opens MainActivity with its link, which MainActivity routes to its screen. */
class PushLinkTest : AppTest() {
    /**
     * Read on each use rather than cached, so it always refers to the current test's application.
     */
    private val app get() = App.getInstance()
    /**
     * Holds every controller built by open, in the order the activities were started.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts a screen that is destroyed after the test, so that its background work ends with it. */
    private fun <T : Activity> open(intent: Intent?, clazz: Class<T>): T =
        Robolectric.buildActivity(clazz, intent).setup().also { opened.add(it) }.get()

    /**
     * Reversed, so screens opened later are destroyed before the screens that opened them.
     */
    @After
    fun closeAll() = opened.reversed().forEach { it.destroy() }

    /**
     * Opens MainActivity with the intent that logging in from the start produces.
     */
    private fun openMain() = open(loginFromStart(), MainActivity::class.java)

    /** Hands a push with this link to the app's push factory, taps its notification and starts what the tap opens. */
    private fun tapPush(link: String): Intent {
        // Each call pops one started intent, so the loop empties the queue and the intent read at
        // the end can only come from this tap.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The link goes into the push bundle under the key "l", and the notification id that comes
        // back is used to look the notification up.
        val id = PushwooshNotificationFactory.show(app, Bundle().apply { putString("title", "Hello"); putString("l", link) })
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Sending the notification's content intent does what a tap does.
        shadowOf(manager).getNotification(id).contentIntent.send()
        // The !! fails the test if the tap started no activity.
        return shadowOf(app).nextStartedActivity!!
    }

    /**
     * The current tab is the resumed fragment whose view sits directly inside the view pager.
     */
    private fun currentTab(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it.isResumed && it.view?.parent == main.binding.viewpager }

    /**
     * Matches only a TextView that is shown and holds exactly this text.
     */
    private fun shown(root: View, text: String) = views(root).any { it is TextView && it.isShown && it.text.toString() == text }

    @Test
    fun contactLinkOpensTheContact() {
        // Ann, synced from the device, has local id 1; the push names the server's contact 1.
        DeviceContactsProvider.install().addContact("Ann", "Lee", phone = "555-0101")
        // The permission is granted before the sync, so the sync can read the device's contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        ContactsSyncService.sync(app, 1)
        openMain()
        // The server's contact 1 is added after the main screen opens; the detail screen must then
        // show this server name, Cara Diaz, rather than the device name Ann Lee.
        server.users["demo"]!!.add("contacts", JsonObject().apply {
            add("1", JsonObject().apply { addProperty("id", "1"); addProperty("first_name", "Cara"); addProperty("last_name", "Diaz") })
        })
        // The new MainActivity handles the contact link by starting ContactDetailActivity, which
        // is read from this activity's own started queue.
        val main = open(tapPush("mybuilder://contact?contact_id=1"), MainActivity::class.java)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ContactDetailActivity::class.java.name, started.component!!.className)
        val detail = open(started, ContactDetailActivity::class.java)
        // The safe call lets the wait continue while the name view is not there yet.
        waitFor { detail.findViewById<TextView>(R.id.detail_contact_name)?.text == "Cara Diaz" }
    }

    @Test
    fun taskLinkOpensTheTaskInPulse() {
        // The new user's distributor id ties both the task and its customer to pat, who logs in
        // below.
        val distributor = server.addUser("pat", "pw123")["distributor_id"].asString
        server.pulse.tasks.add(JsonObject().apply {
            addProperty("taskID", "T2"); addProperty("distributorID", distributor); addProperty("bucketType", "inactive")
            // The task has an empty orders array and a last order date, beside its id and bucket.
            addProperty("lastOrderDate", "2026-11-02T15:00:00Z"); add("orders", JsonArray())
            add("customer", JsonObject().apply {
                addProperty("distributorID", distributor); addProperty("customerID", "C2"); addProperty("firstName", "Bob")
                addProperty("lastName", "Lee"); addProperty("email", "bob@example.com")
            })
            add("status", JsonObject().apply {
                addProperty("taskID", "T2"); addProperty("newTag", true); addProperty("followupLaterDate", "")
                addProperty("completed", false); addProperty("bucketType", "inactive")
            })
        })
        // The session is pat's, so tasks for pat's distributor are the ones loaded.
        open(loginFromStart("pat", "pw123"), MainActivity::class.java)
        // The link names the task T2 and the bucket inactive, the same bucket the task and its
        // status carry.
        val main = open(tapPush("mybuilder://pulse?task_id=T2&bucket=inactive"), MainActivity::class.java)
        assertTrue(currentTab(main) is PulseFragment)
        // The task's customer, Bob Lee, must show in the second container, which the !! requires
        // to exist.
        waitFor { shown(main.binding.secondContainer!!, "Bob Lee") }
    }

    @Test
    fun announcementLinkOpensTheFeed() {
        openMain()
        // An announcement link must select the Feed tab.
        val main = open(tapPush("mybuilder://feed?message_type=announcement&id=7"), MainActivity::class.java)
        assertTrue(currentTab(main) is NewsFeedFragment)
        // Another link leaves the first tab.
        val other = open(tapPush("mybuilder://feed?message_type=reminder"), MainActivity::class.java)
        // A reminder link does not move the pager, which stays on item 0.
        assertEquals(0, other.binding.viewpager.currentItem)
        // After logout, a tap leads to the start instead of tabs without a session.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent(MainActivity.ACTION_LOGOUT))
        val loggedOut = open(tapPush("mybuilder://feed?message_type=announcement&id=8"), MainActivity::class.java)
        // Without a session, MainActivity finishes and starts SplashScreenActivity instead of
        // showing tabs.
        assertTrue(loggedOut.isFinishing)
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(loggedOut).nextStartedActivity.component!!.className)
    }
}
