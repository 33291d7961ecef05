package com.renlenor.mybuilder.features.add_video

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Intent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/** The JobScheduler, keeping the work that JobIntentServices enqueue so that a test can run it. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class RecordingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        queue.add(job.service.className to work.intent)
        return super.enqueue(job, work)
    }

    companion object {
        /** The service class name and intent of each piece of work, in order. */
        val queue = java.util.concurrent.ConcurrentLinkedQueue<Pair<String, Intent>>()
    }
}
