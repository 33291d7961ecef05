package com.renlenor.mybuilder.features.videoplayer

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.features.top_notifications.NotificationManager

/**
 * url is used first. fallbackUrl serves as the fallback and also as the start URL when url is null.
 */
class Video(url: String?, fallbackUrl: String?){
    /**
     * Allows at most one switch to fallbackUrl. Any later error, or an error with no fallbackUrl,
     * shows the notification.
     */
    private var attempt = 0
    private val fallbackUrl: String?
    private var currentUrl: String?

    init {
        currentUrl = url ?: fallbackUrl
        this.fallbackUrl = fallbackUrl
    }

    fun stream(ctx: Context, player: SimpleExoPlayer, videoProgress: Long){
        player.addListener(object: Player.EventListener{
            override fun onPlayerError(error: ExoPlaybackException) {
                // Fall back to the secondary URL once before reporting an error
                if(attempt == 0 && fallbackUrl != null) {
                    attempt++
                    currentUrl = fallbackUrl
                    // No seekTo here, so the fallback plays from its default position, not from
                    // videoProgress.
                    player.setMediaItem(MediaItem.fromUri(Uri.parse(fallbackUrl)))
                    player.prepare()
                }else{
                    NotificationManager.notify(
                        ctx,
                        NotificationManager.TYPE_SYSTEM,
                        LocalizationManager.translate(ctx.getString(R.string.error)),
                        LocalizationManager.translate(ctx.getString(R.string.video_not_found))
                    )
                }
            }
        })

        // currentUrl is null only when both URLs were null.
        currentUrl?.let {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(it)))
            // Seeking before prepare makes playback start at videoProgress.
            player.seekTo(videoProgress)
            player.prepare()
        } ?: kotlin.run {
            NotificationManager.notify(
                ctx,
                NotificationManager.TYPE_SYSTEM,
                LocalizationManager.translate(ctx.getString(R.string.error)),
                LocalizationManager.translate(ctx.getString(R.string.video_not_found))
            )
        }
    }
}
