package com.renlenor.mybuilder.features.audio_player

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.URL

/** The device's media engine as far as the speed control needs it: it keeps the playback params. */
@Implements(MediaPlayer::class)
class ShadowSpeedMediaPlayer : ShadowMediaPlayer() {
    var params: PlaybackParams = PlaybackParams().setSpeed(1f)

    @Implementation
    protected fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    protected fun setPlaybackParams(params: PlaybackParams) {
        this.params = params
    }
}

@Config(shadows = [ShadowSpeedMediaPlayer::class])
class PodcastPlayerTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var service: AudioService
    private var player: MediaPlayer? = null

    @Before
    fun hostAudioService() {
        // LocalBroadcastManager keeps one instance, and its receivers, in a static field that
        // outlives a test's app.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // The system's part: the bound AudioService, and a media engine that knows the length of
        // what the stub server serves (read from the WAV header that it fetches).
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        service = Robolectric.buildService(AudioService::class.java).create().also { serviceController = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioService::class.java), service.onBind(Intent()))
    }

    private fun podcastUrl(): String {
        val url = server.url + "podcasts/12s.wav"
        val header = URL(url).readBytes()
        val samples = (0..3).sumOf { (header[40 + it].toInt() and 0xFF) shl (8 * it) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(samples / 8, 0))
        return url
    }

    /** What the Tools tab's audio item sends: the mini player of MainActivity plays it. */
    private fun playFromTools(main: MainActivity, url: String, title: String) {
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("media_broadcast")
            .putExtra("media_broadcast", MiniAudioPlayer.BROADCAST_AUDIO_ACTION_PLAY)
            .putExtra("audio_path", url).putExtra("audio_title", title).putExtra("author", "Ann"))
    }

    /** A tap on a control of the player notification: the broadcast that its PendingIntent sends. */
    private fun tapNotification(action: String) =
        MediaBroadcastReceiver().onReceive(app, Intent(app, MediaBroadcastReceiver::class.java).setAction(action))

    private lateinit var serviceController: ServiceController<AudioService>
    private val opened = mutableListOf<ActivityController<*>>()

    /** Screens opened here are destroyed after the test, so that no receiver outlives it. */
    private fun <T : Activity> open(intent: Intent, clazz: Class<T>): T =
        Robolectric.buildActivity(clazz, intent).setup().also { opened.add(it) }.get()

    private fun openMain(): MainActivity = open(loginFromStart(), MainActivity::class.java)

    @After
    fun closeAll() {
        opened.reversed().forEach { it.destroy() }
        serviceController.destroy()
    }

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun playPodcastInMiniPlayerThenFullPlayer() {
        val main = openMain()
        val mini = main.binding.miniAudioController
        playFromTools(main, podcastUrl(), "Episode 1")
        waitFor { mini.root.visibility == View.VISIBLE }
        assertTrue(service.isPlaying)
        assertEquals(12000, mini.scrubber.max)
        assertEquals("Episode 1  Ann", mini.subtitleText.text.toString())
        assertTrue(notifications.getNotification(AudioPlayerNotification.NOTIFICATION_ID) != null)

        mini.miniPlayerContainer.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(PodcastActivity::class.java.name, next.component!!.className)
        val podcast = open(next, PodcastActivity::class.java)
        assertEquals("Ann", podcast.findViewById<TextView>(R.id.title_text).text.toString())
        waitFor { podcast.findViewById<TextView>(R.id.seekbar_finish).text.toString() == "0:12" }

        // Pausing in the full player pauses the mini player's playback and keeps it open.
        val play = podcast.findViewById<ImageView>(R.id.play_media)
        waitFor { service.isPlaying && shadowOf(play.drawable).createdFromResId == R.drawable.ic_pause_black_48dp }
        play.performClick()
        waitFor { !service.isPlaying }
        assertEquals(View.VISIBLE, mini.root.visibility)
        podcast.findViewById<View>(R.id.play_media).performClick()
        waitFor { service.isPlaying }
    }

    @Test
    fun notificationControlsPauseResumeAndStop() {
        val main = openMain()
        val mini = main.binding.miniAudioController
        playFromTools(main, podcastUrl(), "Episode 2")
        waitFor { mini.root.visibility == View.VISIBLE && service.isPlaying }

        tapNotification(MiniAudioPlayer.BROADCAST_AUDIO_ACTION_PLAY)
        waitFor { !service.isPlaying }
        // The service's timer sends its first progress tick at once from its own thread, and a tick
        // shows the mini player again: the stop goes after that tick, not racing with it.
        var ticks = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getStringExtra("media_broadcast") == "broadcast_progress") ticks++
            }
        }, IntentFilter("media_broadcast"))
        tapNotification(MiniAudioPlayer.BROADCAST_AUDIO_ACTION_PLAY)
        waitFor { service.isPlaying && ticks > 0 }

        tapNotification(MiniAudioPlayer.BROADCAST_AUDIO_ACTION_STOP)
        waitFor { mini.root.visibility == View.GONE }
        assertEquals(null, notifications.getNotification(AudioPlayerNotification.NOTIFICATION_ID))
    }

    @Test
    fun speedCyclesThroughRates() {
        val main = openMain()
        playFromTools(main, podcastUrl(), "Episode 3")
        waitFor { service.isPlaying }
        main.binding.miniAudioController.miniPlayerContainer.performClick()
        val podcast = open(shadowOf(main).nextStartedActivity, PodcastActivity::class.java)
        val speed = podcast.findViewById<TextView>(R.id.music_speed)
        val shadow = Shadow.extract<ShadowSpeedMediaPlayer>(player!!)
        // The screen has opened (and bound the service): the first tap changes the rate.
        waitFor { true }
        listOf("1.25x" to 1.25f, "1.5x" to 1.5f, "2x" to 2f, "1x" to 1f).forEach { (label, rate) ->
            speed.performClick()
            assertEquals(label, speed.text.toString())
            assertEquals(rate, shadow.params.speed)
        }
        assertTrue(service.isPlaying)
        assertFalse(podcast.isFinishing)
    }
}
