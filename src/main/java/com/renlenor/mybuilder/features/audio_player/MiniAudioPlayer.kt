/*
 * Drives an AudioService from a compact player bar, with commands arriving as local broadcasts
 * whose "media_broadcast" extra names the action. init binds the view, styles the scrubber and
 * registers the receiver, so it must run before any other method that touches binding. A play
 * request with a title and path copies the track details into audioContext, then starts and binds
 * the service, and onServiceConnected hands that bundle over and begins playback. Progress and
 * duration broadcasts then update the scrubber and subtitle. The receiver, the click handlers and
 * the connection callbacks share the audioService, audioBound, paused and audioContext fields.
 */
package com.renlenor.mybuilder.features.audio_player

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.MiniAudioControllerBinding
import com.renlenor.mybuilder.utils.Utils

class MiniAudioPlayer(private val mContext: Context) : SeekBar.OnSeekBarChangeListener {
    /**
     * Set true only in onServiceConnected and false on cleanup or disconnect. It gates
     * getDuration, currentPosition and isPlaying.
     */
    private var audioBound = false
    /**
     * Set by pause and cleared by start and startAudio. It decides which way the play toggle goes.
     */
    private var paused = false
    /**
     * Holds the last scrubber progress until onStopTrackingTouch applies it as a seek.
     */
    private var scrub_progress = 0
    private var binding: MiniAudioControllerBinding? = null
    private var playIntent: Intent? = null
    private var mMainView: View? = null
    private var audioService: AudioService? = null
    /**
     * Track details from the last startAudio, null until then. cleanupAudioService keeps it, so
     * start() can rebind with the same track.
     */
    private var audioContext: Bundle? = null

    fun init(view: View) {
        mMainView = view

        binding = MiniAudioControllerBinding.bind(mMainView!!)
        binding!!.stopMedia.setOnClickListener { hideController() }
        binding!!.playMedia.setOnClickListener { onPlayClick() }
        binding!!.miniPlayerContainer.setOnClickListener { v: View -> onMainViewClick(v) }
        registerLocalBroadcast()
        setController()
    }

    /**
     * Unregisters first so later broadcasts no longer reach this instance, then stops and unbinds
     * the service. binding and audioContext are kept.
     */
    fun clear() {
        unregisterLocalBroadcast()
        cleanupAudioService()
    }

    //register broadcast receiver
    private fun registerLocalBroadcast() {
        // The filter matches the intent action "media_broadcast", while the command itself is read
        // from an extra with the same name.
        LocalBroadcastManager.getInstance(mContext)
            .registerReceiver(
                receiver,
                IntentFilter("media_broadcast")
            )
    }

    //unregister broadcast receiver
    private fun unregisterLocalBroadcast() {
        LocalBroadcastManager.getInstance(mContext)
            .unregisterReceiver(receiver)
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without the command extra are ignored.
            val action = intent.getStringExtra("media_broadcast") ?: return
            when (action) {
                "action-audio-get-duration" -> {
                    if (audioService == null) return
                    audioService!!.sendAudioDuration(getDuration())
                }

                "action-audio-rewind" -> {
                    // currentPosition is 0 unless playing or paused.
                    // Example: position 10000 gives -5000, clamped to seekTo(0).
                    var rwdAmount = currentPosition
                    rwdAmount -= 15000
                    if (rwdAmount > 0)
                        seekTo(rwdAmount)
                    else
                        seekTo(0)
                }

                "action-audio-fast-forward" -> {
                    // Clamped to the duration. Example: position 50000 with duration 60000 gives
                    // 65000, so seekTo(60000). getDuration() is 0 unless playing or paused.
                    var ffwAmount = currentPosition
                    val maxDuration = getDuration()
                    ffwAmount += 15000
                    if (ffwAmount <= maxDuration) seekTo(ffwAmount) else seekTo(maxDuration)
                }

                "action-audio-scrub-player" -> seekTo(
                    intent.getIntExtra(
                        "media_progress",
                        0
                    )
                )

                "action-audio-play" -> {
                    val updatedAudioTitle = intent.getStringExtra("audio_title")
                    val updatedAudioPath = intent.getStringExtra("audio_path")

                    if (updatedAudioTitle != null && updatedAudioPath != null) {
                        // A different track restarts playback. Otherwise a new start happens only
                        // if nothing is loaded or the service is unbound, so a repeat for the
                        // bound track resumes it when paused and is otherwise ignored.
                        if (hasPathChanged(intent)) {
                            paused = false
                            startAudio(intent)
                        } else if (audioContext == null) {
                            startAudio(intent)
                        } else if (!audioBound) {
                            startAudio(intent)
                        } else if (paused) {
                            start()
                        }
                    } else {
                        // Playing and not paused pauses, and paused resumes. Neither playing nor
                        // paused, for example while the service is still connecting, does nothing.
                        if (!paused && isPlaying) pause() else if (paused) start()
                    }
                }

                "broadcast_close", "action-audio-stop" -> try {
                    cleanupAudioService()
                    mMainView!!.visibility = View.GONE
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

                "broadcast_progress" -> try {
                    // Any progress broadcast shows the bar again, even after a stop hid it.
                    mMainView!!.visibility = View.VISIBLE
                    val progress = intent.getIntExtra(
                        "media_progress", 0
                    )
                    binding!!.scrubber.progress = progress
                    updateController()
                } catch (e: NullPointerException) {
                    Log.e("NPE", "No scrub scrubber")
                }

                "broadcast_duration" -> try {
                    // Max and listener are set before audioContext is read, so they stay applied
                    // if no track was started and the catch fires.
                    val duration = intent.getIntExtra("media_duration", 0)
                    binding!!.scrubber.max = duration
                    binding!!.scrubber.setOnSeekBarChangeListener(this@MiniAudioPlayer)

                    val audioTitle = audioContext!!.getString("audio_title")
                    val audioDate = audioContext!!.getString("pub_date")
                    val audioAuthor = audioContext!!.getString("author")

                    // Missing parts leave their spaces in place. For example, title "Ep", no date
                    // and author "A" give "Ep  A".
                    val subtitleText = "$audioTitle ${audioDate ?: ""} ${audioAuthor ?: ""}"

                    binding!!.subtitleText.text = subtitleText
                } catch (e: NullPointerException) {
                    Log.e("NPE", "No scrub scrubber")
                }
            }
        }
    }

    /**
     * Only releases the service and leaves the view's visibility unchanged.
     */
    fun hideController() {
        cleanupAudioService()
    }

    fun onPlayClick() {
        // Carries no title or path, so the receiver takes the pause/resume toggle branch.
        val sendIntent = Intent("media_broadcast")
        sendIntent.putExtra("media_broadcast", BROADCAST_AUDIO_ACTION_PLAY)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(sendIntent)
    }

    fun onMainViewClick(v: View) {
        startPodcastActivity()
    }


    //start and bind the audio service
    private fun startAudio(updatedIntent: Intent) {
        // Releases any previous service first, so the shared audioConnection is unbound before it
        // is bound again.
        cleanupAudioService()
        paused = false

        // Extras missing from the intent are stored as null.
        audioContext = Bundle();
        audioContext?.putString("audio_title", updatedIntent.getStringExtra("audio_title"))
        audioContext?.putString("audio_path", updatedIntent.getStringExtra("audio_path"))
        audioContext?.putString("image_path", updatedIntent.getStringExtra("image_path"))
        audioContext?.putString("pub_date", updatedIntent.getStringExtra("pub_date"))
        audioContext?.putString("author", updatedIntent.getStringExtra("author"))

        try {
            playIntent = Intent(mContext, AudioService::class.java)
            // Binding only requests the connection. Playback starts later, in onServiceConnected.
            mContext.bindService(playIntent, audioConnection, Context.BIND_AUTO_CREATE)
            mContext.startService(playIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            cleanupAudioService()
        }
    }

    //clean up service
    private fun cleanupAudioService() {
        // Each step runs only if its resource is present, so calling this repeatedly is harmless.
        // audioBound is cleared before unbindService.
        if (playIntent != null) {
            mContext.stopService(playIntent)
            playIntent = null
        }
        if (audioService != null) {
            audioService!!.stopNotification()
            audioService = null
        }
        if (audioBound) {
            audioBound = false
            mContext.unbindService(audioConnection)
        }
    }

    fun start() {
        // A connected service resumes directly. Otherwise a kept audioContext rebinds, and
        // onServiceConnected replays the stored track. With neither, only the flags and artwork
        // update.
        if (audioService != null) {
            audioService!!.go()
        } else if (audioContext != null) {
            playIntent = Intent(mContext, AudioService::class.java)
            mContext.bindService(
                playIntent, audioConnection, Context.BIND_AUTO_CREATE
            )
            mContext.startService(playIntent)
        }
        paused = false
        updateController()
    }

    private fun pause() {
        paused = true
        // Reached only from the toggle when isPlaying is true, which requires audioService to be
        // non-null.
        audioService!!.pausePlayer()
    }

    private fun getDuration(): Int {
        // Reports 0 unless the service is bound and playing or paused.
        return if (audioService != null && audioBound && (audioService!!.isPlaying || audioService!!.isPaused))
            audioService!!.duration
        else
            0
    }

    /**
     * Uses the same gate as getDuration, so rewind and fast-forward compute from 0 when nothing is
     * playing or paused.
     */
    private val currentPosition: Int
        get() = if (audioService != null && audioBound && (audioService!!.isPlaying || audioService!!.isPaused))
            audioService!!.position
        else
            0

    private fun seekTo(pos: Int) {
        if (audioService != null) {
            audioService!!.seek(pos)
        }
    }

    private val isPlaying: Boolean
        get() = audioService != null && audioBound && audioService!!.isPlaying

    private fun hasPathChanged(intent: Intent): Boolean {
        val currentAudioPath = audioContext?.getString("audio_path")
        val updatedAudioPath = intent.getStringExtra("audio_path")
        // False when nothing is loaded or no path is stored. For example, stored "a.mp3" with
        // incoming "b.mp3" gives true.
        return audioContext != null && currentAudioPath != null && currentAudioPath != updatedAudioPath
    }

    private val audioConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Passes the audioContext current at connection time, then plays it.
            val binder = service as AudioService.AudioBinder
            audioService = binder.service
            audioService!!.setAudioContext(audioContext)
            audioBound = true
            audioService!!.playAudio()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the flag is cleared. audioService keeps its reference, so start() still calls
            // go() on it.
            audioBound = false
        }
    }

    private fun setController() {
        binding!!.scrubber.setPadding(0, 0, 0, 0)
        // The thumb is hidden and the touch listener below consumes every touch, so the scrubber
        // only shows progress fed by broadcasts.
        binding!!.scrubber.thumb.setVisible(false, false)
        binding!!.scrubber.progressDrawable.setColorFilter(
            Color.parseColor(ThemeManager.ACCENT_COLOR()),
            PorterDuff.Mode.SRC_ATOP
        )
        binding!!.scrubber.setOnTouchListener { _: View?, _: MotionEvent? -> true }
    }

    private fun startPodcastActivity() {
        val intent = Intent(mContext, PodcastActivity::class.java)
        // Every field is read from audioContext, which must be set by an earlier play request.
        intent.putExtra("audio_title", audioContext!!.getString("audio_title"))
        intent.putExtra("audio_path", audioContext!!.getString("audio_path"))
        intent.putExtra("image_path", audioContext!!.getString("image_path"))
        intent.putExtra("pub_date", audioContext!!.getString("pub_date"))
        intent.putExtra("author", audioContext!!.getString("author"))

        mContext.startActivity(intent)
    }

    private fun updateController() {
        if (audioContext == null) return;

        val imagePath = audioContext?.getString("image_path")

        // Artwork is loaded into the play button, and only for a valid URL. Otherwise the current
        // image stays.
        if (Utils.isValidUrl(imagePath)) {
            Glide.with(mContext)
                .load(imagePath)
                .into(binding!!.playMedia)
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        scrub_progress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    /**
     * Seeks once, to the last progress recorded by onProgressChanged.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seekTo(scrub_progress)
    }

    fun setMediaScreen(isMedia: Boolean) {
        // Colors come from ThemeManager for the given mode. binding must already be set by init.
        binding!!.miniPlayerContainer.setBackgroundColor(ThemeManager.getBackgroundColor(isMedia))
        binding!!.subtitleText.setTextColor(ThemeManager.getTextColor(isMedia))
    }

    /**
     * The first six values are the action strings matched in the receiver.
     */
    companion object {
        const val BROADCAST_AUDIO_ACTION_PLAY = "action-audio-play"
        const val BROADCAST_AUDIO_ACTION_STOP = "action-audio-stop"
        const val BROADCAST_AUDIO_ACTION_RWND = "action-audio-rewind"
        const val BROADCAST_AUDIO_ACTION_FFWD = "action-audio-fast-forward"
        const val BROADCAST_AUDIO_ACTION_SCRUB = "action-audio-scrub-player"
        const val BROADCAST_GET_AUDIO_DURATION = "action-audio-get-duration"
        const val BROADCAST = "broadcast-key"
    }
}
