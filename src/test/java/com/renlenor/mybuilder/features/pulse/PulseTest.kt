/*
 * Tests the Pulse tab from login onwards against the stub server's Pulse data. Each test puts task
 * JSON built by task and order onto server.pulse.tasks, logs in from the app's start and moves
 * through screens by tapping visible text. status(id) reads back the server's copy of a task's
 * status, which is how the test sees what the app saved. Screens the app starts are built by hand
 * from the intent MainActivity started. Where the app waits on a result, it is delivered back with
 * receiveResult.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.pulse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Pulse from the app's start, against the stub server's Pulse API. */
class PulseTest : AppTest() {
    /**
     * Builds one order with the given number of detail lines; line i gets qv 10 * i, so "Product
     * 3" shows QV 30, and every line has cv 7.5.
     */
    private fun order(id: String, lines: Int) = JsonObject().apply {
        addProperty("orderID", id)
        addProperty("orderDate", "2026-11-02T15:00:00Z")
        addProperty("currencyCode", "USD")
        addProperty("shippingAddress1", "1 Main St")
        addProperty("shippingState", "UT")
        addProperty("shippingCountry", "US")
        addProperty("subTotalAmount", 42.5)
        addProperty("orderStatus", "Shipped")
        add("orderDetails", JsonArray().apply {
            (1..lines).forEach { i -> add(JsonObject().apply { addProperty("productTitle", "Product $i"); addProperty("quantity", 1); addProperty("estimatedUnitPrice", 10); addProperty("qv", 10 * i); addProperty("cv", 7.5) }) }
        })
    }

    /** A distributor of the test's own, whose tasks these are unless another user is named. */
    @Before
    fun addDistributor() { server.addUser("pat", "pw123") }

    private fun task(id: String, bucket: String, first: String, orders: Int = 1, lines: Int = 1, user: String = "pat") = JsonObject().apply {
        val distributor = server.users.getValue(user)["distributor_id"].asString
        addProperty("taskID", id)
        addProperty("distributorID", distributor)
        add("customer", JsonObject().apply {
            // The customer's email is the lowercased first name at example.com, which is what the
            // contact assertions expect.
            addProperty("distributorID", distributor); addProperty("customerID", "C$id"); addProperty("firstName", first)
            addProperty("lastName", "Lee"); addProperty("email", "${first.lowercase()}@example.com")
        })
        addProperty("lastOrderDate", "2026-11-02T15:00:00Z")
        addProperty("bucketType", bucket)
        // Order ids follow "O<taskID>-<n>", so task T1's orders read "Order #OT1-1", "Order
        // #OT1-2" and so on.
        add("orders", JsonArray().apply { (1..orders).forEach { add(order("O$id-$it", lines)) } })
        add("status", JsonObject().apply {
            // Every task starts new, not completed and with an empty follow-up date.
            addProperty("taskID", id); addProperty("newTag", true); addProperty("followupLaterDate", "")
            addProperty("completed", false); addProperty("bucketType", bucket)
        })
    }

    /**
     * Throws NoSuchElementException if no task has this id.
     */
    private fun status(id: String) = server.pulse.tasks.first { it["taskID"].asString == id }.getAsJsonObject("status")

    /** Logs in as a distributor with these tasks. */
    private fun login(vararg tasks: JsonObject, link: Uri? = null, user: String = "pat", password: String = "pw123"): MainActivity {
        // Tasks are stored before login so the first load after login already includes them.
        server.pulse.tasks.addAll(tasks)
        // A null link leaves the login intent without data.
        return start(loginFromStart(user, password).setData(link), MainActivity::class.java)
    }

    private fun openPulse(vararg tasks: JsonObject, user: String = "pat", password: String = "pw123"): MainActivity {
        val main = login(*tasks, user = user, password = password)
        click(main.binding.tabs, "Pulse")
        return main
    }

    /**
     * Matches exact text on views actually shown, so hidden pages of the view pager do not count.
     */
    private fun shown(root: View, text: String) = views(root).any { it is TextView && it.isShown && it.text.toString() == text }

    private fun click(root: View, text: String) {
        waitFor { shown(root, text) }
        var view: View = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        // The text view is often not clickable itself, so the nearest ancestor with a click
        // listener takes the click.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun second(main: MainActivity) = main.binding.secondContainer!!

    @Test
    fun homeShowsBucketsAndTasksAndRefreshes() {
        // The demo user of the stub's data, as the start command logs in.
        val main = openPulse(task("T1", "firstorder", "Ann", user = "demo"), task("T2", "active", "Bob", user = "demo"), user = "demo", password = "demo123")
        val root = main.binding.viewpager
        waitFor { shown(root, "Ann Lee") }
        // The bucket headings show while Bob, an active customer, is left out of the task list.
        assertTrue(shown(root, "First orders") && shown(root, "Active customers") && shown(root, "Completed"))
        assertFalse(shown(root, "Bob Lee")) // active customers are not in the task list
        // T3 is added after the first load, so only the refresh can bring it in.
        server.pulse.tasks.add(task("T3", "inactive", "Cid", user = "demo"))
        val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        pullToRefresh(swipe)
        waitFor { shown(root, "Cid Lee") }
    }

    @Test
    fun bucketOpensTaskAndClearsItsNewTag() {
        val main = openPulse(task("T1", "firstorder", "Ann"))
        click(main.binding.viewpager, "First orders")
        click(second(main), "Ann Lee")
        // Opening the task from its bucket sets newTag to false in the server's status.
        waitFor { shown(second(main), "Follow up now") && status("T1")["newTag"].asBoolean == false }
        // The customer is no contact yet: the task creates it, and its profile button shows.
        waitFor { second(main).findViewById<View>(R.id.bProfile).isShown }
        // single() checks that exactly one contact was created for pat.
        val contact = server.users["pat"]!!["contacts"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals("ann@example.com", contact["email"].asString)
        assertEquals("Pulse", contact["folders"].asString)
    }

    @Test
    fun customerWhoseEmailDiffersInCaseFromAContactStillOpens() {
        // Ann is already a contact of pat's, her email written with capitals.
        server.users["pat"]!!.add("contacts", JsonObject().apply {
            add("1", JsonObject().apply { addProperty("id", "1"); addProperty("first_name", "Ann"); addProperty("email", "Ann@Example.com") })
        })
        val main = openPulse(task("T1", "firstorder", "Ann"))
        click(main.binding.viewpager, "First orders")
        click(second(main), "Ann Lee")
        waitFor { second(main).findViewById<View>(R.id.bProfile).isShown }
        // The loading view is gone and the profile button shows, so the differently cased email
        // did not block the task.
        assertFalse(second(main).findViewById<View>(R.id.vLoading).isShown)
    }

    @Test
    fun followUpNowCopiesTheMessageAndCompletes() {
        server.pulse.messageContents.add(JsonObject().apply {
            // The message template's placeholder is filled from the customer, giving "Hi Ann!".
            addProperty("type", "firstorder"); addProperty("message", "Hi [First name]!")
            add("media", JsonArray().apply { add(JsonObject().apply { addProperty("asset_id", "A1"); addProperty("title", "Guide"); addProperty("asset_type", "pdf"); addProperty("image_url", "") }) })
        })
        val main = openPulse(task("T1", "firstorder", "Ann"))
        // The home page's "Follow up now" opens the task in the second container, whose own
        // "Follow up now" button starts FollowUpNowActivity.
        click(main.binding.viewpager, "Follow up now")
        waitFor { shown(second(main), "Follow up now") }
        click(second(main), "Follow up now")
        val intent = shadowOf(main).nextStartedActivity
        val now = Robolectric.buildActivity(FollowUpNowActivity::class.java, intent).setup().get()
        val root = now.window.decorView
        waitFor { shown(root, "Hi Ann!") }
        click(root, "Guide")
        waitFor { now.findViewById<TextView>(R.id.tvAssetTitle).let { it.isShown && it.text.toString() == "Guide" } }
        click(root, "Remove media")
        waitFor { !now.findViewById<View>(R.id.tvAssetTitle).isShown }
        click(root, "Copy")
        val clipboard = now.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // After the media is removed, the copied text is the message alone.
        assertEquals("Hi Ann!", clipboard.primaryClip!!.getItemAt(0).text.toString())
        click(root, "Mark as completed")
        assertTrue(now.isFinishing)
        // The finished screen's result is handed to MainActivity, after which the server's status
        // gains completed and messageSentDate.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(now).resultIntent)
        waitFor { status("T1")["completed"].asBoolean && status("T1").has("messageSentDate") }
        waitFor { !shown(main.findViewById(R.id.rvTasks), "Ann Lee") }
    }

    @Test
    fun followUpNowTextsTheCustomer() {
        server.pulse.messageContents.add(JsonObject().apply { addProperty("type", "firstorder"); addProperty("message", "Hi [First name]!"); add("media", JsonArray()) })
        val main = openPulse(task("T1", "firstorder", "Ann").apply { getAsJsonObject("customer").addProperty("smsPhone", "555-0101") })
        click(main.binding.viewpager, "Follow up now")
        waitFor { shown(second(main), "Follow up now") }
        click(second(main), "Follow up now")
        val now = Robolectric.buildActivity(FollowUpNowActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { shown(now.window.decorView, "Hi Ann!") && now.findViewById<View>(R.id.bSms).isShown }
        // Registers a handler for the smsto intent so it has an activity to resolve to.
        shadowOf(now.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555-0101")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "sms"; name = "Sms" } })
        // The button shows before the customer's contact arrives; a tap before it opens nothing.
        var sms: Intent? = null
        // Each pass taps and then looks for a started activity, so the loop ends on the first tap
        // that sends.
        waitFor { now.findViewById<View>(R.id.bSms).performClick(); sms = shadowOf(now).nextStartedActivity; sms != null }
        assertEquals("smsto:555-0101", sms!!.dataString)
        assertEquals("Hi Ann!", sms!!.getStringExtra("sms_body"))
    }

    @Test
    fun followUpLaterSavesTheChosenDay() {
        val main = openPulse(task("T1", "firstorder", "Ann"))
        click(main.binding.viewpager, "Follow up later")
        val later = Robolectric.buildActivity(FollowUpLaterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        later.findViewById<View>(R.id.rlDateContainer).performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // The chosen day is ten days from now.
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 10) }
        picker.updateDate(day[java.util.Calendar.YEAR], day[java.util.Calendar.MONTH], day[java.util.Calendar.DAY_OF_MONTH])
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The label shows the day formatted by DateUtil.convertDateToString.
        waitFor { later.findViewById<TextView>(R.id.tvDateValue).text.toString() == com.renlenor.mybuilder.utils.DateUtil.convertDateToString(day.time) }
        later.findViewById<View>(R.id.action_save).performClick()
        waitFor { later.isFinishing }
        val saved = com.renlenor.mybuilder.utils.Utils.toCalendar(status("T1")["followupLaterDate"].asString)
        // Only the day of the year is compared between the chosen and the stored date.
        assertEquals(day[java.util.Calendar.DAY_OF_YEAR], saved[java.util.Calendar.DAY_OF_YEAR])
    }

    @Test
    fun pickingADayKeepsTomorrowAsTheEarliest() {
        val main = openPulse(task("T1", "firstorder", "Ann"))
        click(main.binding.viewpager, "Follow up later")
        val later = Robolectric.buildActivity(FollowUpLaterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        later.findViewById<View>(R.id.rlDateContainer).performClick()
        val first = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // The earliest day allowed in the first dialog, kept to compare after a later day is
        // picked.
        val tomorrow = first.datePicker.minDate
        first.updateDate(first.datePicker.year, first.datePicker.month, first.datePicker.dayOfMonth + 10)
        first.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !first.isShowing }
        later.findViewById<View>(R.id.rlDateContainer).performClick()
        val again = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // Reopening the picker keeps the same earliest day instead of moving it to the day just
        // picked.
        assertEquals(tomorrow, again.datePicker.minDate)
    }

    @Test
    fun markCompletedWithoutMessage() {
        val main = openPulse(task("T1", "firstorder", "Ann"), task("T2", "firstorder", "Bea"))
        click(main.binding.viewpager, "First orders")
        click(second(main), "Ann Lee")
        click(second(main), "Mark as completed")
        waitFor { status("T1")["completed"].asBoolean }
        // Completing from the task screen stamps completedDate without messageSentDate, since no
        // message was sent.
        assertTrue(status("T1").has("completedDate"))
        assertFalse(status("T1").has("messageSentDate"))
        // Only Ann's task leaves the list; Bea's stays.
        waitFor { !shown(main.findViewById(R.id.rvTasks), "Ann Lee") && shown(main.findViewById(R.id.rvTasks), "Bea Lee") }
    }

    @Test
    fun orderHistoryAndOneOrdersLines() {
        val main = openPulse(task("T1", "inactive", "Ann", orders = 4))
        click(main.binding.viewpager, "Follow up now")
        click(second(main), "View all")
        val history = Robolectric.buildActivity(OrderHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = history.window.decorView
        // The history lists the task's four orders, starting with OT1-1.
        waitFor { shown(root, "Order #OT1-1") }
        click(root, "Order #OT1-2")
        // After the tap, OT1-2 shows and OT1-3 no longer does.
        waitFor { shown(root, "Order #OT1-2") && !shown(root, "Order #OT1-3") }
    }

    @Test
    fun searchAnOrdersLines() {
        val main = openPulse(task("T1", "firstorder", "Ann", lines = 5))
        click(main.binding.viewpager, "Follow up now")
        click(second(main), "View all")
        val list = Robolectric.buildActivity(OrderDetailsListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The lowercase query still finds "Product 3", leaving one row of the five.
        list.findViewById<SearchView>(R.id.search).setQuery("product 3", false)
        val rv = list.findViewById<RecyclerView>(R.id.rvOrders)
        waitFor { rv.adapter!!.itemCount == 1 }
        waitFor { shown(rv, "Product 3") }
        assertTrue(shown(rv, "QV: 30") && shown(rv, "CV: 7.5"))
    }
}
