/*
 * Plays audio in a bound service. A client gets the instance via AudioBinder, stores a Bundle with
 * setAudioContext and calls playAudio, which prepares the MediaPlayer asynchronously. onPrepared
 * then starts playback, a one-second progress timer and a new AudioPlayerNotification. The UI
 * learns of changes through local broadcasts with action "media_broadcast", whose extra of the
 * same name says duration, progress or close. Completion, errors, unbinding and destruction all
 * stop the timer, and closePlayer cancels the notification and sends the close broadcast.
 */
package com.renlenor.mybuilder.features.audio_player

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Timer
import java.util.TimerTask

class AudioService: Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private val mAudioBinder: IBinder = AudioBinder()
    private var mPlayer: MediaPlayer? = null
    private var mAudioContext: Bundle? = null
    private var mProgressTimer: Timer? = null
    private var mAudioNotification: AudioPlayerNotification? = null
    /** Paused by the user: the player keeps its position. */
    var isPaused = false
        private set

    override fun onCreate() {
        super.onCreate()
        mPlayer = MediaPlayer()
        initAudioPlayer()
    }

    inner class AudioBinder : Binder() {
        val service: AudioService
            get() = this@AudioService
    }

    fun initAudioPlayer() {
        // The partial wake lock keeps the CPU running during playback while the screen is off.
        mPlayer!!.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mPlayer!!.setOnPreparedListener(this)
        mPlayer!!.setOnCompletionListener(this)
        mPlayer!!.setOnErrorListener(this)
    }

    /**
     * Must precede playAudio: the bundle gives audio_path, then audio_title, pub_date, author and
     * image_path for the notification.
     */
    fun setAudioContext(audioContext: Bundle?) {
        mAudioContext = audioContext
    }

    fun playAudio() {
        isPaused = false
        mPlayer!!.reset()
        try {
            mPlayer!!.setDataSource(mAudioContext!!.getString("audio_path"))
            // prepareAsync returns at once and playback begins in onPrepared. A null bundle or a
            // rejected path lands in the catch, which only prints, so nothing plays and nothing is
            // broadcast.
            mPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startNotification() {
        val audioTitle = mAudioContext!!.getString("audio_title")
        val pubDate = mAudioContext!!.getString("pub_date")
        val author = mAudioContext!!.getString("author")
        // A null title becomes the text "null", while a null date or author becomes empty: title
        // "Ep 5", no date and author "Ann" give "Ep 5  Ann" with two spaces.
        val fullText = audioTitle + " " +
            (pubDate ?: "") + " " + (author ?: "")
        val imagePath = mAudioContext!!.getString("image_path")
        mAudioNotification = AudioPlayerNotification(applicationContext, imagePath, fullText)
        sendAudioDuration(duration)
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        // Clears any leftover timer so go doesn't start a second one.
        stopTimer()
        go()
    }

    fun sendAudioDuration(duration: Int) {
        val broadcastIntent = Intent("media_broadcast")
        broadcastIntent.putExtra("media_duration", duration)
        val actionString = "broadcast_duration"
        broadcastIntent.putExtra("media_broadcast", actionString)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    fun sendAudioProgress(progress: Int) {
        val broadcastIntent = Intent("media_broadcast")
        broadcastIntent.putExtra("media_progress", progress)
        val actionString = "broadcast_progress"
        broadcastIntent.putExtra("media_broadcast", actionString)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    override fun onBind(intent: Intent): IBinder? {
        return mAudioBinder
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        if (mPlayer!!.currentPosition > 0) {
            stopTimer()
            closePlayer()
            mPlayer!!.reset()
        }
    }

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        stopTimer()
        closePlayer()
        mediaPlayer.reset()
        // Returning false marks the error as unhandled, so MediaPlayer also calls onCompletion.
        return false
    }

    override fun onUnbind(intent: Intent): Boolean {
        if (mPlayer!!.isPlaying) {
            mPlayer!!.stop()
        }
        mPlayer!!.release()
        stopTimer()
        closePlayer()
        // Returning false means onRebind isn't called when a client binds again.
        return false
    }

    override fun onDestroy() {
        stopTimer()
        closePlayer()
        stopForeground(true)
    }

    val position: Int
        get() = if (mPlayer != null && (this.isPlaying || isPaused)) mPlayer!!.currentPosition else 0

    val duration: Int
        get() {
            // Returns 0 when there is no player or when MediaPlayer rejects the call in its
            // current state.
            if (mPlayer != null) {
                try {
                    return mPlayer!!.duration
                } catch (e: IllegalStateException) {
                e.printStackTrace()
                }
            }
            return 0
        }

    val isPlaying: Boolean
        get() {
            if (mPlayer != null) {
                try {
                    return mPlayer!!.isPlaying
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            return false
        }

    fun pausePlayer() {
        mPlayer!!.pause()
        isPaused = true
        mAudioNotification?.togglePlayPauseButton()
        stopTimer()
    }

    fun seek(posn: Int) {
        mPlayer!!.seekTo(posn)
    }

    fun go() {
        isPaused = false
        // On resume this turns the current notification back to the pause icon. startNotification
        // then posts a new one, also with the pause icon, under the same ID and replaces
        // mAudioNotification.
        mAudioNotification?.togglePlayPauseButton()
        mPlayer!!.start()
        startTimer()
        startNotification()
    }

    private fun startTimer() {
        mProgressTimer = Timer()
        // Runs on the Timer's own thread, first at once and then every 1000 ms, and sends progress
        // only while the player reports playing.
        mProgressTimer!!.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    try {
                        if (mPlayer != null && mPlayer!!.isPlaying) {
                            this@AudioService.sendAudioProgress(this@AudioService.position)
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            },
            0, 1000
        )
    }

    private fun stopTimer() {
        if (mProgressTimer != null) {
            mProgressTimer!!.cancel()
            mProgressTimer!!.purge()
            // A cancelled Timer takes no new tasks, so the field is cleared and startTimer builds
            // a new one.
            mProgressTimer = null
        }
    }

    fun setRate(rate: Float) {
        // The state is read before the speed change, and a player that wasn't playing is paused
        // afterwards, so changing the rate alone doesn't resume playback.
        val playing = mPlayer!!.isPlaying
        try {
            mPlayer!!.playbackParams = mPlayer!!.playbackParams.setSpeed(rate)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        if (!playing) {
            mPlayer!!.pause()
        }
    }

    private fun closePlayer() {
        isPaused = false
        val broadcastIntent = Intent("media_broadcast")
        val actionString = "broadcast_close"
        broadcastIntent.putExtra("media_broadcast", actionString)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
        mAudioNotification?.notificationCancel()
    }

    fun stopNotification() {
        mAudioNotification?.notificationCancel()
    }
}
