package com.renlenor.mybuilder.features.add_video.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager

/** The base of the services that make a video: the progress notification that they share. */
abstract class VideoManagerService : JobIntentService() {
    /** Whether the work edits a saved video rather than making a new one. */
    var isEditing = false

    private val notifications get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Shows the progress of an upload or a transcode under the id; a finished upload (100 and no
     * longer uploading) leaves a plain "done" notice.
     */
    fun updateNotification(percent: Int, id: Int, isVideo: Boolean, isUploading: Boolean, isTranscoding: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.video_notification_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val title = when {
            isTranscoding -> R.string.video_preparing
            isEditing -> R.string.video_saving
            isVideo -> R.string.video_uploading
            else -> R.string.video_uploading_picture
        }
        val done = percent >= 100 && !isUploading && !isTranscoding
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.pw_notification)
            .setContentTitle(LocalizationManager.translate(getString(if (done) R.string.video_uploaded else title)))
            .setOngoing(!done)
            .setOnlyAlertOnce(true)
            .apply { if (!done) setProgress(100, percent.coerceIn(0, 100), false) }
            .build()
        notifications.notify(if (isTranscoding) TRANSCODE_NOTIFICATION_ID else id, notification)
    }

    fun cancelNotification() = notifications.cancel(TRANSCODE_NOTIFICATION_ID)

    companion object {
        const val CHANNEL_ID = "video_upload"
        const val TRANSCODE_NOTIFICATION_ID = 7002
    }
}
