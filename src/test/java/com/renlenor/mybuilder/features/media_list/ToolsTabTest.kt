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
    /** Logs in, opens the Tools tab by its title and returns the media list fragment. */
    private fun openTools(main: MainActivity = openMain(MainActivity::class.java)): Pair<MainActivity, MediaListFragment> {
        val tabs = main.binding.tabs
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "Tools" }.performClick()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MediaListFragment>().first()
        return main to fragment
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(fragment: MediaListFragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return texts(list)
    }

    @Test
    fun toolsTabShowsMyToolsAndSectionsAndAddsATool() {
        server.media.addAsset("demo", "Spring catalog", "pdf", listOf("My Tools"))
        server.media.addAsset("demo", "Welcome", "video")
        server.media.addAsset("other", "Not mine", "video")
        val (main, fragment) = openTools()
        waitFor { rows(fragment).contains("Welcome") }
        assertEquals(listOf("My Tools", "Spring catalog", "Videos", "Welcome", "PDFs", "Spring catalog"), rows(fragment))

        fragment.requireView().findViewById<View>(R.id.btn_add_tool).performClick()
        val choice = start(shadowOf(main).nextStartedActivity, SelectMediaTypeActivity::class.java)
        val types = choice.findViewById<RecyclerView>(R.id.rvMediaType)
        types.measure(0, 0)
        types.layout(0, 0, 1000, 4000)
        assertEquals(listOf("Video", "Image", "Website", "PDF"), texts(types))
        types.getChildAt(3).performClick()
        val capture = shadowOf(choice).nextStartedActivity
        assertEquals("com.renlenor.mybuilder.features.add_video.CaptureActivity", capture.component!!.className)
        assertEquals(4, capture.getIntExtra("media_type", 1))
        assertTrue(choice.isFinishing)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        rows(fragment)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it) == listOf("Welcome") }.performClick()
        val edit = shadowOf(main).nextStartedActivity
        assertEquals("com.renlenor.mybuilder.features.add_video.CaptureActivity", edit.component!!.className)
        edit.setExtrasClassLoader(Asset::class.java.classLoader)
        assertEquals("video_2", edit.getParcelableExtra<Asset>("brightool_extra")!!.key)
    }

    @Test
    fun toolRemovedOnServerLeavesListAndEmptyListShowsHint() {
        server.media.addAsset("demo", "Old tool", "pdf", listOf("My Tools"))
        val (_, first) = openTools()
        waitFor { rows(first).contains("Old tool") }
        server.media.assets["demo"]!!.clear()
        val (_, fragment) = openTools(start(null, MainActivity::class.java))
        val empty = fragment.requireView().findViewById<View>(R.id.empty_media_list)
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), rows(fragment))
    }
}
