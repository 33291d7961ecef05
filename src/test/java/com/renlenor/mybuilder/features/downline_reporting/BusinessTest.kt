package com.renlenor.mybuilder.features.downline_reporting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.downline_reporting.activities.DownlineReportingPreferencesActivity
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.BusinessRoutes
import com.renlenor.mybuilder.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import io.realm.Realm
import java.time.Duration

/** The business tab, opened from the app's start as a user does, on a screen tall enough for every tile. */
@Config(qualifiers = "w400dp-h4000dp")
open class BusinessTestBase : AppTest() {
    /** The app's store outlives a test in the same sandbox: each test starts with none, as after a logout. */
    @Before
    fun emptyStore() = Realm.getDefaultInstance().executeTransaction { it.deleteAll() }

    /** Lets the main looper run its due work and frames, so lists lay out their rows. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Waits until the view shows the text, and gives the view that shows it. */
    fun waitForText(view: View, text: String): View {
        var found: View? = null
        try {
            waitFor { settle(); found = find(view, text); found != null }
        } catch (e: AssertionError) {
            throw AssertionError("\"$text\" not in ${texts(view)}")
        }
        return found!!
    }

    /** Logs in from the app's start and opens the Business tab. */
    fun openBusiness(username: String = "demo", password: String = "demo123"): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java, loginFromStart(username, password)).setup()
        val main = main.get()
        find(main.binding.tabs, "Business")!!.performClick()
        settle()
        return main
    }

    /** The main screen that openBusiness opened, to pause and resume it. */
    lateinit var main: ActivityController<MainActivity>

    /** The user leaves it at the end: a download still running ends with it and does not answer in the next test. */
    @After
    fun leaveMain() { if (::main.isInitialized) main.pause().stop().destroy() }

    fun tiles(main: MainActivity): RecyclerView = main.findViewById(R.id.recycler_view)

    /** Clicks the view that shows the text, once it shows. */
    fun click(root: View, text: String) {
        var view = waitForText(root, text)
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        settle()
    }

    /** The next screen the activity opened, once it opens one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitFor { settle(); next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    val business: BusinessRoutes get() = BusinessRoutes.of(server)
}

class BusinessTest : BusinessTestBase() {
    @Test
    fun dashboardShowsTheUsersTilesInOrder() {
        val main = openBusiness()
        waitForText(main.window.decorView, "Leaderboard")
        val shown = texts(tiles(main))
        // Enabled tiles only, in their order, with what the server computed for the user.
        val titles = listOf("My business", "New enrollments", "Rank advancement", "Rank report", "Rank progress",
            "Rank status", "Product bonus", "Leaderboard", "Earnings")
        assertEquals(titles - "Earnings", shown.filter { it in titles })
        assertTrue(shown.containsAll(listOf("Active", "2027-01-05", "My website", "Cy Diaz", "PV 250 of 300 · GV 1800 of 5000")))
    }

    @Test
    fun storedTilesShowUntilTheUserRefreshes() {
        openBusiness().also { waitForText(it.window.decorView, "Leaderboard") }
        business.choose("demo", "leaderboard", false)
        // A later start within the day shows the stored tiles without asking the server.
        val again = start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java), MainActivity::class.java)
        find(again.binding.tabs, "Business")!!.performClick()
        waitForText(again.window.decorView, "Leaderboard")
        // Pulling the list down downloads the tiles again. The pull ends once its spinner has
        // animated, in frames that Robolectric does not draw, so the test ends it for the list.
        val refresh = again.findViewById<SwipeRefreshLayout>(R.id.srl_refresh)
        (again.supportFragmentManager.fragments.first { it is SwipeRefreshLayout.OnRefreshListener } as
                SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The main thread runs on, as a device's does, so the stored list is shown before the
        // download ends and the downloaded list after it.
        val end = System.currentTimeMillis() + 10000
        while (find(again.window.decorView, "Leaderboard") != null && System.currentTimeMillis() < end) settle()
        assertTrue(find(again.window.decorView, "Product bonus") != null)
        assertTrue(!refresh.isRefreshing)
    }

    @Test
    fun noTilesShowsTheEmptyViewWithItsEditButton() {
        // The user turns every tile off in the tile preferences.
        val main = openBusiness()
        click(main.window.decorView, "Edit")
        this.main.pause().stop()
        val preferences = start(nextStarted(main), DownlineReportingPreferencesActivity::class.java)
        waitForText(preferences.window.decorView, "Leaderboard")
        views(preferences.window.decorView).filter { it is CheckBox && it.isChecked }.forEach { it.performClick() }
        click(preferences.window.decorView, "Save")
        waitFor { settle(); preferences.isFinishing }
        this.main.restart()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(preferences).resultCode, null)
        this.main.resume()
        waitForText(main.window.decorView, "No business tiles")
        // The old tiles went with them.
        assertEquals(null, find(tiles(main), "Leaderboard"))
        assertTrue(find(main.window.decorView, "Choose the tiles to show on your dashboard.") != null)
        val edit = main.findViewById<View>(R.id.media_button)
        assertTrue(edit.isShown)
        edit.performClick()
        assertEquals(DownlineReportingPreferencesActivity::class.java.name, nextStarted(main).component!!.className)
    }

    @Test
    fun clientThatNeedsASubscriptionIsAskedToSubscribe() {
        for (id in listOf("status", "enrollments", "rank-advancement", "rank-report", "rank-progress", "rank-status", "product-bonus", "leaderboard")) {
            business.choose("demo", id, false)
        }
        server.users["demo"]!!.addProperty("ias_client_type", 1)
        val main = openBusiness()
        waitForText(main.window.decorView, "Subscribe to see your business tiles.")
        assertTrue(!main.findViewById<View>(R.id.media_button).isShown)
    }

    @Test
    fun unreachableServerShowsTheErrorAndTheEmptyView() {
        val login = loginFromStart()
        val gone = StubServer().start()
        AppConfigManager.setApiUrl(gone.url)
        gone.stop()
        val main = start(login, MainActivity::class.java)
        find(main.binding.tabs, "Business")!!.performClick()
        waitForText(main.window.decorView, "No business tiles")
        // The other tabs tell of the failure too: the tab's own message is among the toasts.
        assertTrue(ShadowToast.showedToast("No connection. Check your network and try again."))
    }
}
