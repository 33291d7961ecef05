/*
 * Checks the samples and credits screen reached from the Tools tab: its totals and sample rows
 * from the stub server, the send and details screens each row leads to, and the error toast once
 * the server is stopped. withText and clickRow find a shown text view by exact text and click its
 * nearest clickable ancestor.
 */
package com.renlenor.mybuilder.features.samples

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.samples.presenters.CreditsDetailsPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CreditsTest : AppTest() {
    /**
     * Throws NoSuchElementException when no shown view has this text.
     */
    private fun withText(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text && it.isShown }

    private fun clickRow(root: View, text: String) {
        var v: View = withText(root, text)
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Logs in from the app's start, opens the Tools tab and, from its toolbar, the samples and credits screen. */
    private fun openCredits(): CreditsActivity {
        val main = openMain(MainActivity::class.java)
        openTab(main, "Tools")
        waitFor { views(main.window.decorView).any { it is TextView && it.text.toString() == "Samples" && it.isShown } }
        views(main.window.decorView).first { it is TextView && it.text.toString() == "Samples" && it.isShown }.performClick()
        val credits = start(shadowOf(main).nextStartedActivity, CreditsActivity::class.java)
        // Waits for both the sample rows and a non-empty total, since they can arrive separately.
        waitFor { credits.findViewById<ViewGroup>(R.id.samples_list).childCount > 0 && text(credits, R.id.credits_total).isNotEmpty() }
        return credits
    }

    @Test
    fun samplesAndCreditsShowAndLeadToTheirScreens() {
        val credits = openCredits()
        // The first opening has nothing stored to show first, which is no error.
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals("5 credits", text(credits, R.id.credits_total))
        assertEquals("120 points, 40 per credit", text(credits, R.id.credits_points))
        val samples = credits.findViewById<ViewGroup>(R.id.samples_list)
        // Only the rows' text1 views are read, in list order.
        assertEquals(listOf("Starter kit", "Energy drink"), views(samples).filter { it.id == android.R.id.text1 }.map { (it as TextView).text.toString() })

        clickRow(samples, "Energy drink")
        val send = shadowOf(credits).nextStartedActivity
        // The send screen is checked by class name, and "102" is the id passed for Energy drink.
        assertEquals("com.renlenor.mybuilder.features.samples.SendSampleActivity", send.component!!.className)
        assertEquals("102", send.getStringExtra("sample_extra"))

        // The same title in the allowances section leads to the details screen instead of the send
        // screen.
        clickRow(credits.findViewById(R.id.credits_allowances), "Starter kit")
        val details = start(shadowOf(credits).nextStartedActivity, CreditsDetailsActivity::class.java)
        assertEquals("Starter kit", text(details, R.id.credits_details_title))
        assertEquals("2 credits", text(details, R.id.credits_details_left))
        assertEquals("0 used", text(details, R.id.credits_details_used))

        // Without the server, the screen says in words what went wrong.
        server.stop()
        start(Intent(credits, CreditsActivity::class.java), CreditsActivity::class.java)
        waitFor { ShadowToast.getTextOfLatestToast() == "Error No connection. Check your network and try again." }
    }
}
