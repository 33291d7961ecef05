/*
 * Drives each business tile from the Business tab, using BusinessTestBase's login and view-walking
 * helpers against the stub server's data. open takes the next activity the main screen started,
 * checks its class and starts it. tile climbs from a title to its RecyclerView row, so searches
 * and clicks stay inside one tile. Tests that leave the main screen pause and stop its controller,
 * then restart it, deliver the preferences result and resume it. This keeps the lifecycle order a
 * device would use around onActivityResult.
 */
package com.renlenor.mybuilder.features.downline_reporting

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.Spinner
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.downline_reporting.activities.DownlineReportingPreferencesActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.LeaderboardViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.OrderHistoryViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.PurchaseActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.RankAdvancementViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.RankReportExigoActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardLearnMoreActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardOrderHistoryViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardPersonallyEnrolledViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardRankAdvancementViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.activities.ViewRankGraphOvDetailActivity
import com.renlenor.mybuilder.features.webview.WebsiteActivity
import com.renlenor.mybuilder.ui.widgets.RoundedPaintedProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The jobs of the business tiles, each from the Business tab. */
class BusinessTilesTest : BusinessTestBase() {
    /** Opens the screen that the intent names, as the app would. */
    fun <T : Activity> open(activity: Activity, clazz: Class<T>): T {
        // nextStarted waits for and consumes the intent; checking its class first gives a clear
        // failure before anything is started.
        val intent = nextStarted(activity)
        assertEquals(clazz.name, intent.component!!.className)
        return start(intent, clazz)
    }

    /** The row of the tile whose title it is. */
    fun tile(root: View, title: String): View {
        var view = waitForText(root, title)
        // Stops at the RecyclerView's direct child, the tile's row; if the title is outside any
        // RecyclerView, the climb reaches a non-View parent and the cast throws.
        while (view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
        return view
    }

    @Test
    fun chosenTileIsSavedAndShownInItsPlace() {
        val main = openBusiness()
        click(main.window.decorView, "Edit")
        // The main screen goes to the background while preferences is in front, as it would on a
        // device.
        this.main.pause().stop()
        val preferences = open(main, DownlineReportingPreferencesActivity::class.java)
        val earnings = waitForText(preferences.window.decorView, "Earnings") as CheckBox
        // The stub's dashboard leaves Earnings off, so it is turned on here before being moved.
        assertTrue(!earnings.isChecked)
        earnings.performClick()
        // One place up: before the product bonus.
        ((earnings.parent as View).findViewById<View>(R.id.btn_up)).performClick()
        click(preferences.window.decorView, "Save")
        waitFor { settle(); preferences.isFinishing }
        this.main.restart()
        // Hands back the intent main started for a result together with the result code
        // preferences finished with, before resume, so the dashboard reloads with the saved
        // choice.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(preferences).resultCode, null)
        this.main.resume()
        waitForText(main.window.decorView, "Earnings")
        val titles = texts(tiles(main)).filter { it == "Earnings" || it == "Leaderboard" || it == "Product bonus" }
        // Earnings now sits above Product bonus, which keeps its place before Leaderboard.
        assertEquals(listOf("Earnings", "Product bonus", "Leaderboard"), titles)
        assertTrue(texts(tiles(main)).contains("This month: $420.00"))
    }

    @Test
    fun serviceOpensThroughItsAutologinLink() {
        val main = openBusiness()
        click(main.window.decorView, "My website")
        val website = open(main, WebsiteActivity::class.java)
        val url = shadowOf(website.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // The URL is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.startsWith("https://sites.example.com/login?user=demo&token="))
    }

    @Test
    fun rankReportSwitchesRankAndOpensTheFullReport() {
        val main = openBusiness()
        // Choosing the first rank swaps the tile's targets; the wait passes once the tile shows
        // that rank's targets beside the user's unchanged 250 and 1800.
        tile(main.window.decorView, "Rank report").findViewById<Spinner>(R.id.spinnerRank).setSelection(0)
        waitForText(main.window.decorView, "PV 250 of 100 · GV 1800 of 500")
        // Clicking inside the tile keeps "Full report" from matching another tile's text.
        click(tile(main.window.decorView, "Rank report"), "Full report")
        val full = open(main, RankReportExigoActivity::class.java)
        waitForText(full.window.decorView, "Bronze")
        assertTrue(texts(full.window.decorView).containsAll(listOf("250", "100", "1800", "500")))
    }

    @Test
    fun rankProgressSwitchesRankAndListsAllRanks() {
        val main = openBusiness()
        tile(main.window.decorView, "Rank progress").findViewById<Spinner>(R.id.spinnerRank).setSelection(0)
        // Polls because the bar updates only after the selection is handled; with 250 of 100 and
        // 1800 of 500 both met, it reads 100.
        waitFor { settle(); tile(main.window.decorView, "Rank progress").findViewById<RoundedPaintedProgressBar>(R.id.progress_bar).progressValue == 100 }
        click(tile(main.window.decorView, "Rank progress"), "View all")
        val all = open(main, RankAdvancementViewAllActivity::class.java)
        waitForText(all.window.decorView, "Gold")
        assertTrue(texts(all.window.decorView).containsAll(listOf("Bronze", "Silver", "100%")))
    }

    @Test
    fun standardRankAdvancementShowsTheNextRankAndItsWholeTable() {
        val main = openBusiness()
        val advancement = tile(main.window.decorView, "Rank advancement")
        waitForText(advancement, "Gold")
        // The table shows five of the six requirements of Gold, then view all and the CTA.
        assertTrue(texts(advancement).containsAll(listOf("Silver", "PV", "300", "250", "Active months")))
        // Customers missing from the tile but present on the view-all screen shows that the tile's
        // table is cut short.
        assertTrue(find(advancement, "Customers") == null)
        click(advancement, "View all")
        val all = open(main, StandardRankAdvancementViewAllActivity::class.java)
        waitForText(all.window.decorView, "Customers")
        all.findViewById<Spinner>(R.id.spinnerRank).setSelection(0)
        waitFor { settle(); all.findViewById<RoundedPaintedProgressBar>(R.id.progress_bar).text == "100% complete" }
        // Back on main, whose earlier intent was already consumed, so nextStarted returns the Back
        // office launch.
        click(tile(main.window.decorView, "Rank advancement"), "Back office")
        val website = open(main, WebsiteActivity::class.java)
        assertTrue(shadowOf(website.findViewById<WebView>(R.id.webview)).lastLoadedUrl.startsWith("https://office.example.com/login"))
    }

    @Test
    fun rankStatusOpensItsDetail() {
        val main = openBusiness()
        val status = tile(main.window.decorView, "Rank status")
        // tile() has already waited for the title, so the rest of the row is expected to be drawn
        // without a further wait.
        assertTrue(texts(status).containsAll(listOf("Gold", "PV 250 of 300", "3 of 4 enrollments", "Ann Lee")))
        click(status, "Volume details")
        val detail = open(main, ViewRankGraphOvDetailActivity::class.java)
        waitForText(detail.window.decorView, "Your volumes against Gold")
        assertTrue(texts(detail.window.decorView).containsAll(listOf("Requirement", "Customers", "10", "7")))
    }

    @Test
    fun productBonusIsUnlockedAndOpensItsLearnMorePage() {
        val main = openBusiness()
        val bonus = tile(main.window.decorView, "Product bonus")
        assertTrue(texts(bonus).contains("Enroll two customers this month to unlock the bonus."))
        click(bonus, "Learn more")
        val page = open(main, StandardLearnMoreActivity::class.java)
        waitForText(page.window.decorView, "https://bonus.example.com/rules")
        // The learn-more screen carries the tile's title in its action bar.
        assertEquals("Product bonus", page.supportActionBar!!.title)
    }

    @Test
    fun viewAllScreensListEveryRow() {
        // These three tiles are off for demo by default; turning them on before login puts them on
        // the dashboard.
        for (id in listOf("order-history", "recent-orders", "personally-enrolled")) business.choose("demo", id, true)
        val main = openBusiness()
        click(tile(main.window.decorView, "New enrollments"), "View all")
        val enrollments = open(main, TilesAllActivity::class.java)
        assertTrue(texts(enrollments.window.decorView).containsAll(listOf("Ann Lee", "Bo Park", "Cy Diaz")))
        click(tile(main.window.decorView, "Leaderboard"), "View all")
        val leaderboard = open(main, LeaderboardViewAllActivity::class.java)
        waitForText(leaderboard.window.decorView, "Fay Chen")
        // Next autoship is searched across the whole screen, not inside one tile row.
        click(main.window.decorView, "Next autoship")
        val purchase = open(main, PurchaseActivity::class.java)
        waitForText(purchase.window.decorView, "2027-01-05")
        click(tile(main.window.decorView, "Order history"), "View all")
        waitForText(open(main, OrderHistoryViewAllActivity::class.java).window.decorView, "$120.00")
        click(tile(main.window.decorView, "Recent orders"), "View all")
        waitForText(open(main, StandardOrderHistoryViewAllActivity::class.java).window.decorView, "$64.00")
        click(tile(main.window.decorView, "Personally enrolled"), "View all")
        val enrolled = open(main, StandardPersonallyEnrolledViewAllActivity::class.java)
        waitForText(enrolled.window.decorView, "Cy Diaz")
    }
}
