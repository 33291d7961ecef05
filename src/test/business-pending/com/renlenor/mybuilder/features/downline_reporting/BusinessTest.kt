package com.renlenor.mybuilder.features.downline_reporting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.BusinessRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The business tab, opened from the app's start as a user does, on a screen tall enough for every tile. */
@Config(qualifiers = "w400dp-h4000dp")
open class BusinessTestBase : AppTest() {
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
        waitFor { settle(); found = find(view, text); found != null }
        return found!!
    }

    /** Logs in from the app's start and opens the Business tab. */
    fun openBusiness(): MainActivity {
        val main = openMain(MainActivity::class.java)
        find(main.binding.tabs, "Business")!!.performClick()
        settle()
        return main
    }

    fun tiles(main: MainActivity): RecyclerView = main.findViewById(R.id.recycler_view)

    val business: BusinessRoutes get() = BusinessRoutes.of(server)
}

class BusinessTest : BusinessTestBase() {
    @Test
    fun dashboardShowsTheUsersTilesInOrder() {
        val main = openBusiness()
        waitForText(main.window.decorView, "Product bonus")
        val shown = texts(tiles(main))
        // Enabled tiles only, in their order, with what the server computed for the user.
        val titles = listOf("My business", "New enrollments", "Rank advancement", "Rank report", "Product bonus")
        assertEquals(titles, shown.filter { it in titles + listOf("Earnings", "Rank progress", "Rank status") })
        assertTrue(shown.contains("Cy Diaz"))
        assertTrue(shown.contains("PV 250 of 300 · GV 1800 of 5000"))
    }
}
