/*
 * Runs one FFmpeg command as a queued background job and reports its progress. For a command,
 * onHandleWork reads the clip length from the -t argument and registers a statistics callback that
 * turns encoded time into a percentage. It then starts FFmpeg asynchronously. When FFmpeg ends,
 * the matching CreateVideoManager is loaded, marked finished, saved again, and the service stops.
 * Calling cancel queues an intent with only a "cancel" flag instead.
 */
package com.renlenor.mybuilder.features.add_video.services

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.features.add_video.models.CreateVideoManager
import com.renlenor.mybuilder.utils.bus.RxBus
import com.renlenor.mybuilder.utils.bus.RxEvent

class TranscodeService: VideoManagerService(){

    private val TAG = "TranscodeService"

    companion object {
        @JvmStatic
        fun enqueueWork(context: Context, intent: Intent){
            // cancel uses the same job id 2; JobIntentService expects one id per service class.
            JobIntentService.enqueueWork(context, TranscodeService::class.java, 2, intent)
        }

        fun cancel(context: Context){
            val cancel = Intent().apply { putExtra("cancel", true) }
            JobIntentService.enqueueWork(context, TranscodeService::class.java, 2, cancel)
        }
    }

    override fun onHandleWork(intent: Intent) {
        Log.d(TAG,"Handling")
        val cancel = intent.getBooleanExtra("cancel", false)
        Log.d(TAG,"Handling: "+ cancel)
        // Failures from FFmpeg.cancel are only logged, so the notification is still removed and
        // the service still stops.
        if(cancel){
            Log.d(TAG,"overall canceling")
            try{
                FFmpeg.cancel()
            }catch (e : Exception){
                Log.d("Transcode", "Exception no controlada : "+e)
            }
            cancelNotification()
            stopSelf()
            return
        }

        try{
            var command = intent.getStringExtra("command")
            // If the uuid is missing, this throws; the catch below only stops the service.
            val uuid = intent.getStringExtra("uuid")!!
            var durationMillis = 0L
            // duration is taken from the "-t " argument, which ends before the preset or codec option
            command?.let{
                // Example: for "-t 12.5 -preset fast", the text after "-t " up to " -preset" is
                // "12.5", so durationMillis is 12500. If either marker is missing, the duration
                // stays 0.
                var min = it.indexOf("-t ", ignoreCase = true)
                var max = if(it.contains("-preset")) it.indexOf(" -preset", ignoreCase = true)
                else it.indexOf(" -vcodec", ignoreCase = true)
                if(min != -1 && max != -1) {
                    val out = it.substring(min + 3, max)
                    durationMillis = (1000 * out.toDouble()).toLong()
                }
            }
            Config.enableStatisticsCallback {
                //show progress
                Log.d(TAG,"progress : "+it)
                val progress = getPercentFromProgress(it.time, durationMillis)
                updateNotification(progress, 0, false, false, true)
                RxBus.publish(RxEvent.EventVideoTranscodeProgress(progress))
            }

            // executeAsync returns at once. The block runs when FFmpeg ends, and finishTranscode
            // is called whether or not the return code is success.
            FFmpeg.executeAsync(command) { executionId, returnCode ->
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Log.d(TAG,"Success: " + Config.getLastCommandOutput())
                } else {
                    Log.d(TAG,"FAILED with output : "+Config.getLastCommandOutput())
                }

                Log.d(TAG,"Finished command : ffmpeg " + command)

                val manager = App.dataManager.getItem(CreateVideoManager::class.java, "id", uuid)
                manager?.finishTranscode(this)
                App.dataManager.addObject(manager)
                cancelNotification()
                stopSelf()
            }
        }
        catch(e:Exception){
            Log.d(TAG, "Exception no controlada : " + e);
            stopSelf()
        }
    }

    private fun getPercentFromProgress(time: Int, durationMillis: Long): Int {
        if(durationMillis==0L){
            return 0
        }
        // Example: a time of 6250 against a duration of 12500 gives 50.
        val progress = time/durationMillis.toFloat()*100
        return progress.toInt()
    }

}
