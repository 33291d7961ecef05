/*
 * Runs the app's scheduled store version check the way JobScheduler would, then inspects the
 * notifications it posts. Each test opens MainActivity and points AppConfigManager at the test
 * server, whose storeVersions map sets the version the store page reports for this package. A
 * higher version must produce exactly one notification with an Update action. The version the test
 * treats as current, or no entry at all, must produce none.
 */
package com.renlenor.mybuilder.data.services

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.stub.storeVersions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VersionCheckServiceTest : AppTest() {
    private val app get() = App.getInstance()
    /**
     * This is a getter, so each read returns every notification posted so far, not a snapshot.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Runs the job that the app scheduled, as JobScheduler does, until it says it has finished. */
    private fun runScheduledCheck() {
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The job must already be pending under JOB_UPDATE_ID, so each test opens MainActivity
        // before calling this.
        val job = scheduler.getPendingJob(VersionCheckService.JOB_UPDATE_ID)
        assertNotNull(job)
        assertEquals(VersionCheckService::class.java.name, job!!.service.className)
        // A fresh service instance is built here rather than one bound by the scheduler, so only
        // the pending job's class name ties the two together.
        val service = Robolectric.buildService(VersionCheckService::class.java).create().get()
        // allocateInstance creates a JobParameters object without running any constructor, so all
        // of its fields hold default values. It is only passed through to onStartJob.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JobParameters::class.java) as JobParameters
        // A true return means the work continues asynchronously, and the service shadow records
        // when jobFinished is called.
        assertTrue(service.onStartJob(params))
        waitFor { shadowOf(service).isJobFinished }
    }

    @Test
    fun newerVersionInStoreIsNotified() {
        openMain(MainActivity::class.java)
        AppConfigManager.setStoreUrl(server.url)
        server.storeVersions[app.packageName] = "3.0.0"
        runScheduledCheck()

        // single() fails the test if zero notifications or more than one were posted.
        val notification = notifications.single()
        assertEquals("A new version is available", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Update", notification.actions.single().title.toString())
    }

    @Test
    fun sameVersionOrNoStorePageNotifiesNothing() {
        openMain(MainActivity::class.java)
        AppConfigManager.setStoreUrl(server.url)
        server.storeVersions[app.packageName] = "2.9.8"
        runScheduledCheck()
        assertTrue(notifications.isEmpty())

        // With no entry for the package, the store page reports no version. The second run passes
        // the pending-job check again, so the job stays scheduled after a run.
        server.storeVersions.clear()
        runScheduledCheck()
        assertTrue(notifications.isEmpty())
    }
}
