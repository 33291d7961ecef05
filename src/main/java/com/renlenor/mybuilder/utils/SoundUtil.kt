/*
 * Plays a raw sound resource through a two-stream SoundPool and vibrates for 30 ms. Sample ids are
 * cached per resource, so each one loads only once. After release runs, the pool is null and every
 * later play call returns at once.
 */
package com.renlenor.mybuilder.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Vibrator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/** Plays a short sound with a short vibration; its sounds are let go when its owner is destroyed. */
class SoundUtil(private val context: Context?) : LifecycleObserver {
    private var pool: SoundPool? = SoundPool.Builder().setMaxStreams(2)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build()
    private val loaded = HashMap<Int, Int>()

    fun playSoundAndVibrate(rawRes: Int) {
        val ctx = context ?: return
        val p = pool ?: return
        val id = loaded.getOrPut(rawRes) { p.load(ctx, rawRes, 1) }
        // Loading is asynchronous, so the listener plays a sample as soon as it has loaded. The
        // call below plays a sample that is already loaded.
        p.setOnLoadCompleteListener { sp, sampleId, _ -> sp.play(sampleId, 1f, 1f, 1, 0, 1f) }
        p.play(id, 1f, 1f, 1, 0, 1f)
        (ctx.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(30)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        pool?.release()
        pool = null
    }
}
