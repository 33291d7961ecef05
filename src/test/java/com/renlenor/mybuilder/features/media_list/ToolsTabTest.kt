/*
 * Checks the Tools tab's media list against the server's assets. Assets the server holds for the
 * logged-in user are grouped into sections, each with a header and an inner list of tool titles. A
 * tool tagged "My Tools" appears both in that section and in its type's section. The tests also
 * follow the add button through SelectMediaTypeActivity to CaptureActivity, open an existing tool
 * for editing, and check the empty state once the server's assets are gone. texts and sections
 * read what the screen shows, in view order.
 */
package com.renlenor.mybuilder.features.media_list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.remote.Asset
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.media
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ToolsTabTest : AppTest() {
    /** Opens the Tools tab by its title and returns the media list fragment. */
    private fun openTools(main: MainActivity = openMain(MainActivity::class.java)): Pair<MainActivity, MediaListFragment> {
        // Selects the tab by its title, then takes the first MediaListFragment the activity holds.
        openTab(main, "Tools")
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
        return main to fragment
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, so hidden rows add no
     * text.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Children are walked in index order, so the texts come out depth-first in on-screen
        // order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Each section of the list: its header and the titles of its tools. */
    private fun sections(fragment: MediaListFragment): List<Pair<String, List<String>>> {
        // The list is laid out first so that its rows exist as children; only laid-out rows become
        // sections.
        val list = laidOut(fragment.requireView().findViewById(R.id.recycler_view))
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.asset_list_header).text.toString() to texts(row.findViewById(R.id.asset_recycler_view))
        }
    }

    @Test
    fun toolsTabShowsMyToolsAndSectionsAddsAndOpensTools() {
        // This asset belongs to demo and is tagged "My Tools", so it is expected under both My
        // Tools and PDFs; the asset added for "other" must not appear anywhere.
        server.media.addAsset("demo", "Spring catalog", "pdf", listOf("My Tools"))
        server.media.addAsset("demo", "Welcome", "video")
        server.media.addAsset("other", "Not mine", "video")
        val (main, fragment) = openTools()
        // Waits until all three sections have rows before comparing their contents.
        waitFor { sections(fragment).size == 3 }
        assertEquals(listOf("My Tools" to listOf("Spring catalog"), "Videos" to listOf("Welcome"), "PDFs" to listOf("Spring catalog")),
            sections(fragment))

        // Child 0 of the outer list is the My Tools section, whose add button and first tool are
        // used below.
        val myTools = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        myTools.findViewById<View>(R.id.add_button).performClick()
        val choice = start(shadowOf(main).nextStartedActivity, SelectMediaTypeActivity::class.java)
        val types = laidOut(choice.findViewById(R.id.rvMediaType))
        // The media types are offered in this order, so child 0 is Video.
        assertEquals(listOf("Video", "Image", "Website", "PDF"), texts(types))
        types.getChildAt(0).performClick()
        val capture = shadowOf(choice).nextStartedActivity
        assertEquals("com.renlenor.mybuilder.features.add_video.CaptureActivity", capture.component!!.className)
        // The default of 2 differs from the expected 1, so the check also fails when the extra is
        // missing.
        assertEquals(1, capture.getIntExtra("media_type", 2))
        assertTrue(choice.isFinishing)

        // Tapping a tool opens CaptureActivity with that tool instead of starting a new one.
        myTools.findViewById<RecyclerView>(R.id.asset_recycler_view).getChildAt(0).performClick()
        val edit = shadowOf(main).nextStartedActivity
        assertEquals("com.renlenor.mybuilder.features.add_video.CaptureActivity", edit.component!!.className)
        // The class loader is set so that the Asset parcelable can be read from the extras.
        edit.setExtrasClassLoader(Asset::class.java.classLoader)
        // The parcel under "brightool_extra" must be the tapped asset, whose key is expected to be
        // "pdf_1".
        assertEquals("pdf_1", edit.getParcelableExtra<Asset>("brightool_extra")!!.key)
    }

    @Test
    fun toolRemovedOnServerLeavesListAndEmptyListShowsHint() {
        server.media.addAsset("demo", "Old tool", "pdf", listOf("My Tools"))
        val (_, first) = openTools()
        // firstOrNull keeps the wait going while the list has no sections yet.
        waitFor { sections(first).firstOrNull()?.second == listOf("Old tool") }
        // The server's assets are removed after the first screen has loaded them.
        server.media.assets["demo"]!!.clear()
        // A new MainActivity with no intent loads the list again, now from the emptied server.
        val (_, fragment) = openTools(start(null, MainActivity::class.java))
        val empty = fragment.requireView().findViewById<View>(R.id.empty_media_list)
        waitFor { empty.visibility == View.VISIBLE }
        // The My Tools header stays even with no tools under it.
        assertEquals(listOf("My Tools" to emptyList<String>()), sections(fragment))
        // The empty state's own add button must also open SelectMediaTypeActivity.
        fragment.requireView().findViewById<View>(R.id.btn_add_tool).performClick()
        assertEquals(SelectMediaTypeActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
    }
}
