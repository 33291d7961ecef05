/*
 * Runs as a JobScheduler job that checks whether the Play Store page lists a version different
 * from the installed one and, if so, posts an update notification. onStartJob fetches the store
 * page with Jsoup on an IO thread and compares the scraped version string with the package's
 * versionName. It delivers the result on the main thread, where true triggers issueNotification.
 * The job is reported finished without rescheduling on either completion or error. The
 * subscription kept in disposable is cancelled in onDestroy.
 */
package com.renlenor.mybuilder.data.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.utils.FlavorUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.jsoup.Jsoup

class VersionCheckService : JobService() {

  companion object {
    /**
     * Public so scheduling code can identify this job. NOTIFICATION_ID is fixed, so repeated
     * checks replace a single update notification instead of stacking several.
     */
    const val JOB_UPDATE_ID = 99123
    private const val NOTIFICATION_ID = 437312
    /**
     * Serves as both the channel id and the builder's channel id, so the two always match.
     */
    private const val APP_VERSION_CHECK = "app_version_check"
  }

  /**
   * Kept so onDestroy can cancel the background request if the service is torn down during a
   * check.
   */
  private var disposable: DisposableObserver<Boolean>? = null

  override fun onStartJob(params: JobParameters): Boolean {
    disposable = Observable
      .create<Boolean> { subscriber ->
        val currentVersion = try {
          packageManager.getPackageInfo(packageName, 0)
            .versionName
        } catch (e: PackageManager.NameNotFoundException) {
          e.printStackTrace()
          ""
        }

        try {
          // Requests the store details page for this package with a 30-second timeout. The path is
          // appended to AppConfigManager's URL with no separator.
          val doc = Jsoup.connect("${AppConfigManager.getStoreUrl()}store/apps/details?id=$packageName&hl=it")
            .timeout(30000)
            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
            .referrer("http://www.google.com")
            .get()

          // The comparison below is plain string inequality, so any difference counts as an
          // update. For example, installed "2.1.0" against store "2.0.9" still emits true.
          val playVersion = doc.select("div[itemprop=softwareVersion]")
            .first()
            .ownText()

          // If the version text is empty, nothing is emitted and the stream only completes, so no
          // notification appears.
          if (playVersion != null && playVersion.isNotEmpty()) {
            Log.v("update", "Current version $currentVersion, playstore version $playVersion")
            if (currentVersion != playVersion) {
              subscriber.onNext(true)
            } else {
              subscriber.onNext(false)
            }
          }
          subscriber.onComplete()
        } catch (e: Exception) {
          // Once the observer is disposed, the error is not delivered and is only printed.
          if (!subscriber.isDisposed) {
            subscriber.onError(e)
          } else {
            e.printStackTrace()
          }
        }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(object : DisposableObserver<Boolean>() {
        override fun onNext(newVersion: Boolean) {
          if (newVersion) {
            issueNotification()
          }
        }

        override fun onError(throwable: Throwable) {
          throwable.printStackTrace()
          // Passing false for rescheduling means a failed check is not retried by JobScheduler.
          jobFinished(params, false)
        }

        // Runs after onNext, so the job ends only after any notification has been posted.
        override fun onComplete() = jobFinished(params, false)
      })

    // Returning true tells JobScheduler that the job goes on in the background until jobFinished.
    return true
  }

  /**
   * Returning false tells JobScheduler not to reschedule a job the system stops.
   */
  override fun onStopJob(params: JobParameters) = false

  override fun onDestroy() {
    disposable?.dispose()
    super.onDestroy()
  }

  /**
   * When a new update is available on the Google Play Store, this method builds a notification that will inform user about it:
   * - if the user clicks it, it will open the application
   * - the update action will redirect the user to the applications page on the Google Play Store
   */
  private fun issueNotification() {
    val packageName = applicationContext.packageName
    val clickIntent = applicationContext.packageManager.getLaunchIntentForPackage(packageName)
    // Tapping the notification body starts the app through its launch intent. The store
    // PendingIntent below also uses request code 0, but its intent differs, so the two stay
    // separate.
    val appIntent = PendingIntent.getActivity(
      applicationContext,
      0,
      clickIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // FLAG_CANCEL_CURRENT discards any earlier matching PendingIntent, so the action button always
    // carries a fresh one.
    val playStoreIntent = PendingIntent.getActivity(
      applicationContext,
      0,
      Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=$packageName")
      ),
      PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val updateText = LocalizationManager.translate(getString(R.string.update_description))
    val notificationBuilder = NotificationCompat.Builder(applicationContext, APP_VERSION_CHECK)
      .setSmallIcon(FlavorUtils.getLauncherIcon(true))
      .setContentTitle(LocalizationManager.translate(getString(R.string.update_title)))
      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
      .setOnlyAlertOnce(true)
      .setAutoCancel(true)
      .setStyle(NotificationCompat.BigTextStyle().bigText(updateText))
      .addAction(R.drawable.ic_campaigns_icon, LocalizationManager.translate(getString(R.string.update_button)), playStoreIntent)
      .setContentIntent(appIntent)
      .setContentText(updateText)

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The channel's name and description reuse the translated update-button label.
    val push = LocalizationManager.translate(applicationContext.getString(R.string.update_button))
    setNotificationsChannel(notificationManager, push)
    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
  }

  /**
   * Creates the update channel on O and later with red lights and the same vibration pattern. No
   * sound is set here, so the channel uses the default sound. Before O, the builder's default
   * ringtone URI applies.
   */
  private fun setNotificationsChannel(notificationManager: NotificationManager?, push: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(APP_VERSION_CHECK, push,
        NotificationManager.IMPORTANCE_DEFAULT)
      channel.description = push
      channel.enableLights(true)
      channel.lightColor = Color.RED
      channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
      channel.enableVibration(true)
      notificationManager?.createNotificationChannel(channel)
    }
  }
}
