/*
 * Covers the screen that lists all assets of one section, seeded through the test server's media
 * and pulse records. The Tools tab tests open the PDFs section's view all and check its title, its
 * titles and a refresh after a new upload. They also check the filter fragment's alphabetical
 * order and tag checkboxes, and the search screen. The Pulse test logs in a second user with one
 * follow-up task and message and opens Follow up now. It then uses the same list as a picker:
 * choosing an asset shows it as the chosen media while the filled-in message stays. titles, click
 * and openPdfs are the shared steps.
 */
package com.renlenor.mybuilder.features.view_all

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.pulse.FollowUpNowActivity
import com.renlenor.mybuilder.stub.media
import com.renlenor.mybuilder.stub.pulse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** All the assets of a section: from a Tools tab section's "view all", and as the media picker of a Pulse follow-up. */
class ViewAllTest : AppTest() {
    /**
     * Reads the thumbnail titles of the list's current children in display order; children without
     * a thumb_title view are dropped by mapNotNull.
     */
    private fun titles(list: RecyclerView) = (0 until laidOut(list).childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.thumb_title)?.text?.toString() }

    private fun click(root: View, text: String) {
        // Waits until a shown TextView has exactly this text.
        waitFor { views(root).any { it is TextView && it.isShown && it.text.toString() == text } }
        var view: View = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // Climbs from the label to the nearest ancestor with a click listener, so the tap reaches
        // the tab or row that handles it. With no such ancestor, the cast of the parent fails.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The Tools tab's PDFs section, through its "view all". */
    private fun openPdfs(main: MainActivity): View {
        click(main.binding.tabs, "Tools")
        val tools = main.supportFragmentManager.fragments.first { it is com.renlenor.mybuilder.features.media_list.MediaListFragment }.requireView()
        val sections = tools.findViewById<RecyclerView>(R.id.recycler_view)
        // Sections are matched by header text, so pdfs() stays null until a PDFs row is among the
        // laid-out children.
        fun pdfs() = (0 until laidOut(sections).childCount).map { sections.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.asset_list_header).text == "PDFs" }
        waitFor { pdfs() != null }
        pdfs()!!.findViewById<View>(R.id.view_all).performClick()
        // The fragment must exist and have a view; single() below also asserts there is only one.
        waitFor { main.supportFragmentManager.fragments.any { it is ViewAllAssetsFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<ViewAllAssetsFragment>().single().requireView()
    }

    @Test
    fun sectionViewAllListsItsAssetsAndRefreshes() {
        server.media.addAsset("demo", "Spring catalog", "pdf")
        server.media.addAsset("demo", "Price list", "pdf")
        // The video asset must not show up in the PDFs list.
        server.media.addAsset("demo", "Welcome", "video")
        val main = openMain(MainActivity::class.java)
        val all = openPdfs(main)
        assertEquals("PDFs", all.findViewById<TextView>(R.id.title).text.toString())
        val list = all.findViewById<RecyclerView>(R.id.recycler_view)
        // Sorted, because only the set of titles is checked here, not their order.
        waitFor { titles(list).sorted() == listOf("Price list", "Spring catalog") }

        // Pulled down, the list is downloaded again.
        server.media.addAsset("demo", "Order form", "pdf")
        // onRefresh is called directly in place of a swipe, and the newly added PDF must then
        // appear.
        main.supportFragmentManager.fragments.filterIsInstance<ViewAllAssetsFragment>().single().onRefresh()
        waitFor { titles(list).sorted() == listOf("Order form", "Price list", "Spring catalog") }
    }

    @Test
    fun filterSortsAndNarrowsToTagsAndSearchFindsByTitle() {
        // The created dates give the newest-first order Spring catalog (March), Order form
        // (February), Price list (January).
        server.media.addAsset("demo", "Price list", "pdf", listOf("Retail")).addProperty("created", "2026-01-02")
        server.media.addAsset("demo", "Spring catalog", "pdf", listOf("Seasonal")).addProperty("created", "2026-03-01")
        server.media.addAsset("demo", "Order form", "pdf", listOf("Retail")).addProperty("created", "2026-02-01")
        val main = openMain(MainActivity::class.java)
        val list = openPdfs(main).findViewById<RecyclerView>(R.id.recycler_view)
        // Newest first until another order is chosen.
        waitFor { titles(list) == listOf("Spring catalog", "Order form", "Price list") }

        // The list's filter action opens the sort and tag choices.
        shadowOf(main).clickMenuItem(R.id.action_filter)
        waitFor { main.supportFragmentManager.fragments.any { it is ViewAllFilterFragment && it.view != null } }
        val filter = main.supportFragmentManager.fragments.filterIsInstance<ViewAllFilterFragment>().single().requireView()
        // Alphabetical reorders the same three titles from A to Z.
        click(filter, "Alphabetical")
        waitFor { titles(list) == listOf("Order form", "Price list", "Spring catalog") }
        // Unticking a tag leaves the assets of the others.
        views(filter).first { it is android.widget.CheckBox && it.text == "Seasonal" }.performClick()
        // Only the Seasonal asset drops out; the Retail ones keep the alphabetical order.
        waitFor { titles(list) == listOf("Order form", "Price list") }
        // Pulled down, the list keeps its assets' tags and so its narrowing.
        server.media.addAsset("demo", "Gift card", "pdf", listOf("Retail"))
        main.supportFragmentManager.fragments.filterIsInstance<ViewAllAssetsFragment>().single().onRefresh()
        // The alphabetical order still holds after the refresh, so Gift card comes first and
        // Spring catalog stays hidden.
        waitFor { titles(list) == listOf("Gift card", "Order form", "Price list") }

        // Its search finds stored assets by their title.
        shadowOf(main).clickMenuItem(R.id.action_search)
        // The search screen is started from the intent that the menu action sent.
        val search = Robolectric.buildActivity(com.renlenor.mybuilder.features.search_assets.SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        search.findViewById<android.widget.EditText>(R.id.et_search).setText("catalog")
        // The results are read without waiting, so they must already be filtered once the text is
        // set.
        assertEquals(listOf("Spring catalog"), titles(search.findViewById(R.id.rv_results)))
    }

    /**
     * A follow-up task for one customer with one shipped order. Its bucketType matches the type of
     * the message content the test adds, and firstName Ann fills that message's [First name],
     * giving "Hi Ann!".
     */
    private fun task(distributor: String) = JsonObject().apply {
        addProperty("taskID", "T1")
        addProperty("distributorID", distributor)
        add("customer", JsonObject().apply {
            addProperty("distributorID", distributor); addProperty("customerID", "CT1"); addProperty("firstName", "Ann")
            addProperty("lastName", "Lee"); addProperty("email", "ann@example.com")
        })
        addProperty("lastOrderDate", "2026-11-02T15:00:00Z")
        addProperty("bucketType", "firstorder")
        add("orders", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("orderID", "O1"); addProperty("orderDate", "2026-11-02T15:00:00Z"); addProperty("currencyCode", "USD")
                addProperty("subTotalAmount", 42.5); addProperty("orderStatus", "Shipped"); add("orderDetails", JsonArray())
            })
        })
        add("status", JsonObject().apply {
            addProperty("taskID", "T1"); addProperty("newTag", true); addProperty("followupLaterDate", "")
            addProperty("completed", false); addProperty("bucketType", "firstorder")
        })
    }

    @Test
    fun followUpBrowsePicksTheMediaToSend() {
        // The task's distributorID comes from the new user's record, so the task belongs to pat.
        server.pulse.tasks.add(task(server.addUser("pat", "pw123")["distributor_id"].asString))
        server.pulse.messageContents.add(JsonObject().apply {
            addProperty("type", "firstorder"); addProperty("message", "Hi [First name]!"); add("media", JsonArray())
        })
        // The asset belongs to pat, the user who logs in below, and its cover image lies on the
        // test server.
        server.media.addAsset("pat", "Starter guide", "pdf").addProperty("image_url", server.url + "uploads/g/cover.png")
        val main = start(loginFromStart("pat", "pw123"), MainActivity::class.java)
        click(main.binding.tabs, "Pulse")
        // Follow up now is tapped twice: first inside the pager's page, then inside the second
        // container.
        click(main.binding.viewpager, "Follow up now")
        click(main.binding.secondContainer!!, "Follow up now")
        val now = Robolectric.buildActivity(FollowUpNowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = now.window.decorView
        waitFor { views(root).any { it is TextView && it.isShown && it.text.toString() == "Hi Ann!" } }
        now.findViewById<View>(R.id.bBrowse).performClick()
        // The browse list sits among the child fragments of the primary navigation fragment, not
        // in the activity's own fragment manager.
        waitFor { now.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.any { it is ViewAllAssetsFragment && it.view != null } == true }
        val all = now.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<ViewAllAssetsFragment>().single().requireView()
        val list = all.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { titles(list).contains("Starter guide") }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.thumb_title)?.text == "Starter guide" }.performClick()
        waitFor { now.findViewById<TextView>(R.id.tvAssetTitle).let { it.isShown && it.text.toString() == "Starter guide" } }
        // The message must still be shown after picking, so browsing did not reset it.
        assertTrue(views(root).any { it is TextView && it.isShown && it.text.toString() == "Hi Ann!" })
    }
}
