/*
 * Checks the video screen when opened from a Tools tab asset and when opened by
 * VideoActivity.openStream. startPlayer builds the activity from the intent the caller last
 * started and records its player, and the @After method releases every recorded player. playUntil
 * advances the main looper's clock so that loading, errors and the fallback switch can happen. The
 * fallback test first pairs a missing URL with a working fallback, then pairs it with a missing
 * fallback, and expects one switch followed by the error notice.
 */
package com.renlenor.mybuilder.features.videoplayer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.features.media_list.MediaListFragment
import com.renlenor.mybuilder.stub.media
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class VideoPlayerTest : AppTest() {
    /**
     * Every player handed out by startPlayer, released after each test so that none keeps running
     * into the next.
     */
    private val players = mutableListOf<Player>()

    /** Starts the screen that was opened last, and hands back its player. */
    private fun startPlayer(from: android.app.Activity): Pair<VideoActivity, Player> {
        val next = shadowOf(from).nextStartedActivity
        // Fails at once when the last started screen is not the video screen.
        assertEquals(VideoActivity::class.java.name, next.component!!.className)
        val video = Robolectric.buildActivity(VideoActivity::class.java, next).setup().get()
        return video to video.findViewById<PlayerView>(R.id.video_view).player!!.also { players.add(it) }
    }

    /** Lets the player's thread work, the clock running 100 ms a step, until the condition holds. */
    private fun playUntil(condition: () -> Boolean) {
        // At most 300 steps of 100 ms, so 30 s of looper time. The short real sleep gives the
        // player's own thread time to post its results before the next check.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting")
    }

    @After
    fun releasePlayers() = players.forEach { it.release() }

    /**
     * Null when no item is current, so a comparison fails instead of throwing.
     */
    private fun Player.url() = currentMediaItem?.playbackProperties?.uri?.toString()

    @Test
    fun toolsTabVideoPlaysFullScreen() {
        val url = server.url + "podcasts/3s.wav"
        server.media.addAsset("demo", "Welcome", "video").addProperty("video_url", url)
        val main = openMain(MainActivity::class.java)
        openTab(main, "Tools")
        val tools = main.supportFragmentManager.fragments.first { it is MediaListFragment }.requireView()
        val list = tools.findViewById<RecyclerView>(R.id.recycler_view)
        // The click below takes the section at index 1 and its first asset.
        waitFor { list.adapter!!.itemCount == 2 }
        // Exact sizes make the section rows and their inner asset lists lay out children that can
        // be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        list.getChildAt(1).findViewById<RecyclerView>(R.id.asset_recycler_view).getChildAt(0).performClick()

        val (_, player) = startPlayer(main)
        assertEquals(url, player.url())
        assertTrue(player.playWhenReady)
    }

    @Test
    fun missingVideoFallsBackOnceThenTellsTheUser() {
        val main = openMain(MainActivity::class.java)
        val fallback = server.url + "podcasts/3s.wav"
        VideoActivity.openStream(main, server.url + "videos/missing.mp4", fallback)
        val (_, player) = startPlayer(main)
        // The missing main URL must make the player switch to the fallback.
        playUntil { player.url() == fallback }

        // The fallback missing too: after its one switch the screen shows the error notice.
        VideoActivity.openStream(main, server.url + "videos/missing.mp4", server.url + "videos/gone.mp4")
        val (video, second) = startPlayer(main)
        playUntil { video.findViewById<TextView>(R.id.top_notification) != null }
        // The player ends on the second fallback URL, so it switched once and then reported the
        // error instead of switching again.
        assertEquals(server.url + "videos/gone.mp4", second.url())
        assertEquals("Error\nThe video could not be played.", video.findViewById<TextView>(R.id.top_notification).text.toString())
    }
}
