/*
 * Checks the Feed tab and the screens opened from it. The feed lists messages and Instagram posts
 * newest first, shows an empty state when there are no messages, and shows an error toast when the
 * feed call fails. The livestream detail screen shows attendee attribution, sorts attendees from a
 * popup menu, and drills down from an attendee or an interaction to its clicks, with the toolbar's
 * back leading up again. Helpers find shown views by id or text in traversal order and click the
 * nearest clickable ancestor. Popup menus are read from the last view added to the activity's
 * window manager.
 */
package com.renlenor.mybuilder.features.news_feed

import android.app.Activity
import android.view.View
import android.view.WindowManagerImpl
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.account_settings.UserSettingsActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.news_feed.livestream.LivestreamDetailActivity
import com.renlenor.mybuilder.stub.FeedRoutes
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.IOException

/** A phone's screen, so that the lists lay out all their rows. */
@Config(qualifiers = "w411dp-h891dp")
class NewsFeedTest : AppTest() {
    /**
     * Each shown view with the id is cast to TextView, so the id must belong to text views; texts
     * come in traversal order.
     */
    private fun texts(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * first() throws if no shown TextView holds the text, which fails the calling test at once.
     */
    private fun withText(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text && it.isShown }

    /** Clicks the row that holds the text: the nearest clickable view around it. */
    private fun clickRow(root: View, text: String) {
        var v: View = withText(root, text)
        // Climbs one parent at a time until a view has a click listener, so the click lands on the
        // row and not on its label.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Saves the Instagram page in Settings > Share options > Social networks, and pulls the feed (read at login) to refresh. */
    private fun saveInstagramPage(main: MainActivity, page: String) {
        openTab(main, "Settings")
        // The label appears only after the Settings tab has built its view, so the test waits for
        // it.
        waitFor { main.findViewById<View>(R.id.media_share_label) != null }
        main.findViewById<View>(R.id.media_share_label).performClick()
        // The label's click starts UserSettingsActivity, which is then started from the main
        // screen's queue.
        val screen = start(shadowOf(main).nextStartedActivity, UserSettingsActivity::class.java)
        screen.findViewById<View>(R.id.social_sites_setup).performClick()
        // The Instagram field exists only after the social networks page has been shown.
        waitFor { screen.findViewById<View>(R.id.instagram_url) != null }
        screen.findViewById<EditText>(R.id.instagram_url).setText(page)
        screen.findViewById<View>(R.id.action_save).performClick()
        // Waits for the setup row to be in the hierarchy again after saving.
        waitFor { screen.findViewById<View>(R.id.social_sites_setup) != null }
        // The feed is read at login, so the saved page shows only after this pull to refresh.
        val swipe = main.supportFragmentManager.fragments.first { it is NewsFeedFragment }.requireView()
            .findViewById<SwipeRefreshLayout>(R.id.news_feed_swipe_refresh_layout)
        pullToRefresh(swipe)
    }

    /** Logs in from the app's start (saving the Instagram page, when given) and opens the Feed tab; returns its list once it shows rows. */
    private fun openFeed(instagramPage: String? = null): Pair<MainActivity, RecyclerView> {
        val main = openMain(MainActivity::class.java)
        instagramPage?.let { saveInstagramPage(main, it) }
        // The Feed tab is found by its text among the tab views and clicked.
        withText(main.binding.tabs, "Feed").performClick()
        val list = main.findViewById<RecyclerView>(R.id.inner_news_feed_recycler)
        // Waits for the list to be shown and hold at least one row.
        waitFor { list.isShown && list.childCount > 0 }
        return main to list
    }

    private fun openLivestream(): LivestreamDetailActivity {
        val (main, list) = openFeed()
        // Clicking the livestream's row starts LivestreamDetailActivity from the main screen.
        clickRow(list, "Spring launch livestream")
        val detail = start(shadowOf(main).nextStartedActivity, LivestreamDetailActivity::class.java)
        // The detail screen is ready once at least one attendee name shows.
        waitFor { texts(detail.window.decorView, R.id.tvAttendeeName).isNotEmpty() }
        return detail
    }

    private fun popupTitles(activity: Activity): Pair<ListView, List<String>> {
        // The popup menu is taken to be the most recently added window view of the activity.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager as WindowManagerImpl).views.last()
        val menu = views(popup).filterIsInstance<ListView>().first()
        // The titles are the adapter items' text, in adapter order.
        return menu to (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() }
    }

    private fun chooseFromPopup(activity: Activity, title: String) {
        val (menu, titles) = popupTitles(activity)
        val position = titles.indexOf(title)
        // The adapter position is also used as the child index, which assumes every menu item is
        // laid out as a child from the first.
        menu.performItemClick(menu.getChildAt(position), position, menu.adapter.getItemId(position))
    }

    @Test
    fun feedTabListsMessagesAndInstagramPostsNewestFirst() {
        // The saved Instagram page is the server's "prime/" page.
        val (_, list) = openFeed(server.url + "prime/")
        // Two messages and two captioned posts make the four rows expected here.
        waitFor { list.childCount == 4 }
        // The contact's message stays out, and so does the post without a caption.
        assertEquals(listOf("Spring launch livestream", "prime", "New training video", "prime"), texts(list, R.id.news_feed_item_header))
        assertEquals(listOf("The spring product launch, live", "Our spring kit is here", "Learn how to follow up with new customers",
            "Thank you for a great year"), texts(list, R.id.news_feed_item_content))
    }

    @Test
    fun unreadableInstagramPageLeavesTheMessages() {
        // The Instagram page comes from the user's custom fields and points at "nobody/"; the feed
        // must still show both messages.
        server.users["demo"]!!.add("custom_fields", JsonObject().apply { addProperty("instagram_url", server.url + "nobody/") })
        val (_, list) = openFeed()
        assertEquals(listOf("Spring launch livestream", "New training video"), texts(list, R.id.news_feed_item_header))
    }

    @Test
    fun emptyFeedShowsEmptyState() {
        // With no messages on the server, the feed has nothing to list.
        FeedRoutes.of(server).messages.clear()
        val main = openMain(MainActivity::class.java)
        withText(main.binding.tabs, "Feed").performClick()
        // The Business tab's empty view has the same ids: the feed's own view is looked in.
        val feed = main.supportFragmentManager.fragments.first { it is NewsFeedFragment }.requireView()
        waitFor { feed.findViewById<View>(R.id.news_feed_empty).isShown }
        // Once empty, the loading view must be GONE and not left showing beside the empty view.
        assertEquals(View.GONE, feed.findViewById<View>(R.id.news_feed_loading).visibility)
    }

    @Test
    fun failedFeedShowsTheErrorNotTheEmptyState() {
        val login = loginFromStart()
        // Only getFeed fails with an IOException; every other API call runs normally. The wrapper
        // is set after login and before the main screen starts, so the main screen's feed load
        // fails.
        wrapApi { method, call -> if (method.name == "getFeed") Observable.error<Any>(IOException("offline")) else call() }
        val main = start(login, MainActivity::class.java)
        withText(main.binding.tabs, "Feed").performClick()
        val feed = main.supportFragmentManager.fragments.first { it is NewsFeedFragment }.requireView()
        // Waits until loading has ended before checking the outcome.
        waitFor { feed.findViewById<View>(R.id.news_feed_loading).visibility == View.GONE }
        assertEquals(View.GONE, feed.findViewById<View>(R.id.news_feed_empty).visibility)
        // The failure shows this toast and leaves the empty view hidden.
        assertTrue(ShadowToast.showedToast("No connection. Check your network and try again."))
    }

    @Test
    fun livestreamShowsAttributionAndDrillsDown() {
        val detail = openLivestream()
        val root = detail.window.decorView
        // 6 clicks is the sum of the attendees' clicks listed below: 2 + 1 + 3.
        assertEquals("3 attendees \u2022 6 clicks", detail.findViewById<TextView>(R.id.tvLivestreamStats).text.toString())
        // Full names only for the attendees that the user referred.
        assertEquals(listOf("Jane Doe", "Bob S.", "Carla Reyes"), texts(root, R.id.tvAttendeeName))
        // The count is put into the text as is, so one click reads "Clicked 1 times".
        assertEquals(listOf("Clicked 2 times", "Clicked 1 times", "Clicked 3 times"), texts(root, R.id.tvClicked))
        // Only the two attendees the user referred show a "Referred by" line.
        assertEquals(listOf("Referred by Demo User", "Referred by Demo User"), texts(root, R.id.tvRefferedBy))

        detail.findViewById<View>(R.id.llSort).performClick()
        // The user's own livestream offers three sort orders.
        assertEquals(listOf("Most clicks", "Name", "Referred by me"), popupTitles(detail).second)
        chooseFromPopup(detail, "Most clicks")
        // Most clicks sorts by clicks, highest first: Carla 3, Jane 2, Bob 1.
        waitFor { texts(root, R.id.tvAttendeeName) == listOf("Carla Reyes", "Jane Doe", "Bob S.") }
        detail.findViewById<View>(R.id.llSort).performClick()
        chooseFromPopup(detail, "Name")
        // Name sorts by the displayed names: Bob S., Carla Reyes, Jane Doe.
        waitFor { texts(root, R.id.tvAttendeeName) == listOf("Bob S.", "Carla Reyes", "Jane Doe") }

        // Clicking an attendee shows that attendee's clicks, with the name in the title.
        clickRow(root, "Carla Reyes")
        waitFor { texts(root, R.id.tvName).isNotEmpty() }
        assertEquals("Carla Reyes", detail.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Carla's three clicks, one line per click, match the 3 in her row.
        assertEquals(listOf("Shop the kit", "Book a call", "Shop the kit"), texts(root, R.id.tvName))

        // Back from the toolbar returns to the livestream, from the details already loaded.
        views(detail.findViewById(R.id.main_toolbar)).first { it is android.widget.ImageButton }.performClick()
        // The attendee list is back once all three names show again.
        waitFor { texts(root, R.id.tvAttendeeName).size == 3 }
        assertEquals("3 attendees \u2022 6 clicks", detail.findViewById<TextView>(R.id.tvLivestreamStats).text.toString())
    }

    @Test
    fun referredByMePutsThoseTheUserReferredFirst() {
        // Another distributor referred Carla, who clicked the most.
        server.addUser("sam", "sam123")
        // The third attendee, Carla, is replaced by one with other ids, so the list is no longer
        // built as in the other tests.
        FeedRoutes.of(server).livestreams[0].attendees[2] = FeedRoutes.Attendee(13, "Carla Reyes", "2")
        val detail = openLivestream()
        detail.findViewById<View>(R.id.llSort).performClick()
        chooseFromPopup(detail, "Referred by me")
        // Referred by me puts Jane, the user's referral, first; Carla is now shown shortened, like
        // Bob.
        waitFor { texts(detail.window.decorView, R.id.tvAttendeeName) == listOf("Jane Doe", "Carla R.", "Bob S.") }
    }

    @Test
    fun someoneElsesLivestreamHidesReferrers() {
        val routes = FeedRoutes.of(server)
        // The first livestream is taken out and rebuilt with its second field set to "2" and all
        // other fields kept; it is added back at the end, and openLivestream still finds it by its
        // title.
        val own = routes.livestreams.removeAt(0)
        routes.livestreams.add(FeedRoutes.Livestream(own.messageId, "2", own.startDate, own.attendees, own.interactions, own.clicks))
        val detail = openLivestream()
        val root = detail.window.decorView
        // Here every attendee shows a full name, and no "Referred by" lines show.
        assertEquals(listOf("Jane Doe", "Bob S.", "Carla Reyes"), texts(root, R.id.tvAttendeeName))
        assertEquals(emptyList<String>(), texts(root, R.id.tvRefferedBy))
        detail.findViewById<View>(R.id.llSort).performClick()
        // Only two sort orders are offered, without Referred by me.
        assertEquals(listOf("Most clicks", "Name"), popupTitles(detail).second)
    }

    @Test
    fun interactionListsItsClicksAndOpensReferredAttendees() {
        val detail = openLivestream()
        val root = detail.window.decorView
        // Tab 1 holds the interactions.
        detail.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitFor { texts(root, R.id.tvInteractionTitle).isNotEmpty() }
        // Sorting is hidden on the interactions tab.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.llSort).visibility)
        // Shop the kit has 4 clicks, one per attendee line listed after it is opened below.
        assertEquals(listOf("Clicks 4", "Clicks 2"), texts(root, R.id.tvClicked))

        clickRow(root, "Shop the kit")
        waitFor { texts(root, R.id.tvAttendeeInteractionTime).isNotEmpty() }
        assertEquals(listOf("Jane Doe", "Bob S.", "Carla Reyes", "Carla Reyes"), texts(root, R.id.tvAttendeeName))
        // Times past an hour gain an hours field, as in 1:02:05.
        assertEquals(listOf("Clicked at 1:35", "Clicked at 1:02:05", "Clicked at 2:10", "Clicked at 2:30"),
            texts(root, R.id.tvAttendeeInteractionTime))
        // An attendee that someone else referred doesn't open.
        clickRow(root, "Bob S.")
        // Idling the main looper lets any effect of the click run before the list is checked
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Jane Doe", "Bob S.", "Carla Reyes", "Carla Reyes"), texts(root, R.id.tvAttendeeName))
        clickRow(root, "Jane Doe")
        waitFor { texts(root, R.id.tvName).isNotEmpty() }
        // Jane's own clicks are listed: one on each interaction.
        assertEquals(listOf("Shop the kit", "Book a call"), texts(root, R.id.tvName))
    }

    @Test
    fun attributionTurnedOffShowsOnlyTheEmptyState() {
        // Turning attribution off for the user makes the detail screen show only its empty state.
        server.users["demo"]!!.addProperty("data_attribution", false)
        val (main, list) = openFeed()
        clickRow(list, "Spring launch livestream")
        val detail = start(shadowOf(main).nextStartedActivity, LivestreamDetailActivity::class.java)
        // Idling suffices here, since no attendee data is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rlEmptyContainer).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.vLoading).visibility)
    }

    @Test
    fun contactFeedShowsThatContactsMessages() {
        val main = openMain(MainActivity::class.java)
        // The contact feed is opened for the two given ids from the main screen.
        ContactFeedActivity.openContactFeed(main, "12", "98765")
        val feed = start(shadowOf(main).nextStartedActivity, ContactFeedActivity::class.java)
        val list = feed.findViewById<RecyclerView>(R.id.inner_news_feed_recycler)
        waitFor { list.childCount > 0 }
        assertEquals(listOf("Jane Doe watched your video"), texts(list, R.id.news_feed_item_header))
        // The toolbar is titled "Contact feed", and the list shows only that contact's message.
        assertEquals("Contact feed", feed.findViewById<androidx.appcompat.widget.Toolbar>(R.id.news_feed_toolbar).title.toString())
    }
}
