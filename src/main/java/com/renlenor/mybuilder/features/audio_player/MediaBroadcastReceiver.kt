package com.renlenor.mybuilder.features.audio_player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives the player notification's control taps (action-audio-play, -rewind, -fast-forward,
 * -stop) and hands each to the mini player as a local "media_broadcast" command of that name.
 */
class MediaBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val command = Intent(PodcastActivity.AUDIO_BROADCAST)
        command.putExtra(PodcastActivity.AUDIO_BROADCAST, intent.action)
        LocalBroadcastManager.getInstance(context).sendBroadcast(command)
    }
}
