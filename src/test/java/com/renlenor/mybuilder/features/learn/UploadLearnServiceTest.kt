package com.renlenor.mybuilder.features.learn

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.gson.JsonObject
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.learn.services.UploadLearnService
import com.renlenor.mybuilder.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

class UploadLearnServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val progress = """{"course":"start","step":3}"""

    @Before
    fun forgetEnqueuers() {
        // JobIntentService keeps each service's enqueuer, with the JobScheduler of the app that
        // first used it, in a static map that outlives a test's app.
        val field = JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
        (field.get(null) as MutableMap<*, *>).clear()
    }

    /** The user as the API describes it, with the learning storage when given one. */
    private fun userWithLms(lms: Boolean) {
        server.users["demo"]!!.addProperty("uuid", "u-42")
        if (lms) server.users["demo"]!!.add("lms_config", JsonObject().apply {
            addProperty("access_key", "AKLEARN"); addProperty("secret_key", "secret"); addProperty("bucket", "learn")
        })
        // The storage endpoint is a setting; the S3 client skips its MD5 check of the answer's
        // ETag, which the stub server's answers can't carry.
        AppConfigManager.setS3Endpoint(server.url)
        System.setProperty("com.amazonaws.services.s3.disableGetObjectMD5Validation", "true")
    }

    /** Logs in, keeps the learning progress as the learn screens do, and opens the main screen. */
    private fun openMainWithProgress(): File {
        val login = loginFromStart()
        val state = File(app.filesDir, "u-42.json").apply { writeText(progress) }
        start(login, MainActivity::class.java)
        return state
    }

    /** Runs the job that the main screen enqueued (the JobScheduler here only keeps it). */
    private fun runEnqueuedJob(state: File) {
        (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
            .single { it.service.className == UploadLearnService::class.java.name }
        val service = Robolectric.buildService(UploadLearnService::class.java).create().get()
        val work = Intent().putExtra(UploadLearnService.EXTRA_FILE_PATH, state.toURI().toString())
        UploadLearnService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, work)
    }

    private fun stored(): String? = try {
        URL(server.url + "learn/user_state/u-42.json").readText()
    } catch (e: FileNotFoundException) {
        null
    }

    @Test
    fun progressIsBackedUpToTheBucketAndRemoved() {
        userWithLms(true)
        val state = openMainWithProgress()
        runEnqueuedJob(state)
        waitFor(20000) { !state.exists() }
        assertEquals(progress, stored())
    }

    @Test
    fun withoutLmsConfigNothingIsUploaded() {
        userWithLms(false)
        val state = openMainWithProgress()
        runEnqueuedJob(state)
        assertTrue(state.exists())
        assertEquals(null, stored())
    }
}
