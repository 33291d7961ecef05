/*
 * Posts an ongoing media-control notification built from a custom RemoteViews layout. Its play,
 * rewind, fast-forward and stop buttons send broadcasts to MediaBroadcastReceiver, and its image
 * opens MainActivity. All setup runs in the constructor: fill the views, build, create the
 * channel, then post under NOTIFICATION_ID. The views and builder are kept so
 * togglePlayPauseButton can swap the icon and re-post under that ID, and notificationCancel
 * removes the notification.
 */
package com.renlenor.mybuilder.features.audio_player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.NotificationTarget
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.main.MainActivity

class AudioPlayerNotification
constructor(private val parent: Context,
            imagePath: String?,
            private val titleText: String?) {

    // Shared by the builder and the Glide target, so later changes to these views show up the next
    // time the builder is built and posted.
    private val remoteViewPlay: RemoteViews
    private val builder: NotificationCompat.Builder
    private val notificationManager: NotificationManager?
    private var playing: Boolean = false

    init {
        this.remoteViewPlay = RemoteViews(this.parent.packageName, R.layout.notification_audio_controller_play)
        playing = true
        this.remoteViewPlay.setImageViewResource(R.id.play_media, R.drawable.ic_pause_black_24dp)
        this.builder = NotificationCompat.Builder(this.parent, PLAYER)
                .setSmallIcon(R.drawable.ic_play_arrow_black_24dp)
                .setOngoing(true)
        this.remoteViewPlay.setTextViewText(R.id.subtitle_text, this.titleText)
        this.setListeners(this.remoteViewPlay)
        this.builder.setContent(this.remoteViewPlay)
        val notification = this.builder.build()
        // Glide loads the bitmap asynchronously; NotificationTarget sets it into title_image on
        // the shared views and re-posts the notification built above under NOTIFICATION_ID. With a
        // null path, title_image keeps whatever the layout gives it.
        if (imagePath != null) {
            Glide.with(this.parent)
                    .asBitmap()
                    .load(imagePath)
                    .override(200, 200)
                    .centerCrop()
                    .into(NotificationTarget(this.parent, R.id.title_image, this.remoteViewPlay, notification, NOTIFICATION_ID))
        }
        this.notificationManager = this.parent.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val playerNotifications = LocalizationManager.translate(parent.getString(R.string.player_notification))
        // From Android O on, a notification only shows if its channel exists, so the channel is
        // created before the notify below.
        setNotificationsChannel(this.notificationManager, playerNotifications)
        this.notificationManager!!.notify(NOTIFICATION_ID, notification)
    }

    private fun setNotificationsChannel(notificationManager: NotificationManager?, push: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                    PLAYER,
                    push,
                    NotificationManager.IMPORTANCE_LOW)
            serviceChannel.description = push
            // Repeating this for an ID that already exists still leaves a single PLAYER channel.
            notificationManager?.createNotificationChannel(serviceChannel)
        }
    }

    private fun setListeners(view: RemoteViews) {
        val playPendingIntent: PendingIntent
        // MediaBroadcastReceiver tells the buttons apart by the action string; each broadcast also
        // has its own request code, 1 to 4.
        var action = Intent(this.parent, MediaBroadcastReceiver::class.java)
        action.action = "action-audio-play"
        playPendingIntent = PendingIntent.getBroadcast(this.parent, 1, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.play_media, playPendingIntent)

        action = Intent(this.parent, MediaBroadcastReceiver::class.java)
        action.action = "action-audio-rewind"
        val rwndPendingIntent = PendingIntent.getBroadcast(this.parent, 2, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.rwnd_media, rwndPendingIntent)

        action = Intent(this.parent, MediaBroadcastReceiver::class.java)
        action.action = "action-audio-fast-forward"
        val ffwdPendingIntent = PendingIntent.getBroadcast(this.parent, 3, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.ffwd_media, ffwdPendingIntent)

        action = Intent(this.parent, MediaBroadcastReceiver::class.java)
        action.action = "action-audio-stop"
        val stopPendingIntent = PendingIntent.getBroadcast(this.parent, 4, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.stop_media, stopPendingIntent)

        val intent = Intent(this.parent, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.putExtra("player", true)
        intent.putExtra("player-text", titleText)

        // Request code 3 is reused, but as an activity PendingIntent this stays separate from the
        // fast-forward broadcast; FLAG_UPDATE_CURRENT refreshes the title extra.
        val playerPendingIntent = PendingIntent.getActivity(this.parent, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        view.setOnClickPendingIntent(R.id.title_image, playerPendingIntent)
    }

    fun notificationCancel() {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(NOTIFICATION_ID)
        }
    }

    // Flips playing and swaps the icon: the first call after construction turns true into false
    // and shows the play arrow. The builder still holds the same RemoteViews, so build() carries
    // the new icon and notify replaces the notification on screen.
    fun togglePlayPauseButton() {
        playing = !playing
        if (playing) {
            this.remoteViewPlay.setImageViewResource(R.id.play_media, R.drawable.ic_pause_black_24dp)
        } else {
            this.remoteViewPlay.setImageViewResource(R.id.play_media, R.drawable.ic_play_arrow_black_24dp)
        }
        this.notificationManager?.notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        const val NOTIFICATION_ID = 200210
        const val PLAYER = "audioplayer"
    }
}
