/*
 * Turns each incoming Pushwoosh push into an Android notification by overriding the library's
 * generation hook and passing the message's JSON to showMessage. showMessage reads the title,
 * header and link fields, falling back to localized resource strings, and builds a big-text
 * notification whose tap opens MainActivity with the link as its data. It registers the
 * notification channel before building. A push whose link carries message_type=announcement also
 * raises the feed badge count through UserManager.
 */
package com.renlenor.mybuilder.data.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.pushwoosh.notification.PushMessage
import com.pushwoosh.notification.PushwooshNotificationFactory
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.UserManager
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.utils.FlavorUtils
import com.renlenor.mybuilder.utils.Utils
import org.json.JSONException
import org.json.JSONObject

class NotificationsFactory : PushwooshNotificationFactory() {

  companion object {
    /**
     * Shared by the builder and setNotificationsChannel. Android fixes a channel's sound, lights
     * and vibration once it exists, so changing them needs a new id on devices that already have
     * this one.
     */
    private const val NOTIFICATION_CHANNEL_ID = "my_notification_channel"
    private const val TAG = "NotificationsFactory"
  }

  override fun onGenerateNotification(pushMessage: PushMessage): Notification {
    return showMessage(pushMessage.toJson())
  }

  /**
   * Builds a simple notification from push message
   */
  private fun showMessage(message: JSONObject): Notification {
    Log.v(TAG, "showMessage: $message")
    // These defaults stay if parsing throws partway. For example, a failing read of "l" leaves
    // both link and head as empty strings, because head is assigned after it.
    var title = ""
    var head = ""
    var link = ""

    try {
      title = if (message.has("title")) {
        message.getString("title")
      } else {
        // A missing title falls back to a localized placeholder, a missing "l" gives an empty
        // link, and a missing header uses the app name.
        LocalizationManager.translate(getApplicationContext()!!.getString(R.string.deep_link_no_title))
      }
      link = if (message.has("l")) message.getString("l") else ""
      head = if (message.has("header")) message.getString("header") else getApplicationContext()!!.getString(R.string.app_name)
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    val icon = BitmapFactory.decodeResource(getApplicationContext()?.getResources(), FlavorUtils.getLauncherIcon(false))
    val packageName = getApplicationContext()?.getPackageName()
    // This resource URI to the bundled sound goes both to the builder, which is used before
    // Android O, and to the channel, which governs sound from O onward.
    val sound = Uri.parse("android.resource://" + packageName + "/" + R.raw.notification)

    val notificationBuilder = NotificationCompat.Builder(getApplicationContext()!!, NOTIFICATION_CHANNEL_ID)
      .setSmallIcon(FlavorUtils.getLauncherIcon(true))
      .setLargeIcon(icon)
      .setContentTitle(head)
      .setAutoCancel(true)
      .setSound(sound)
      .setStyle(NotificationCompat.BigTextStyle().bigText(title))
      .setContentText(Utils.fromHtml(title).toString())

    val intent = Intent(getApplicationContext(), MainActivity::class.java)
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(link)

    // The stack builder adds MainActivity's declared parent activities, so Back after a tap
    // follows that chain. FLAG_IMMUTABLE is needed for PendingIntents on Android 12 and later.
    val stackBuilder = TaskStackBuilder.create(getApplicationContext())
    stackBuilder.addNextIntentWithParentStack(intent)
    notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

    val manager = getApplicationContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // This runs on every push. Creating a channel whose id already exists only updates its name
    // and description.
    setNotificationsChannel(manager, LocalizationManager.translate(getApplicationContext()!!.getString(R.string.notifications_push)), sound)

    val notification = notificationBuilder.build()
    val uri = intent.data
    // A push with no link, or without this query value, leaves the badge unchanged.
    if ("announcement" == uri?.getQueryParameter("message_type")) {
      UserManager.increaseFeedBadgeNumber()
    }

    return notification
  }

  /**
   * On Android O and later, registers the push channel with default importance, yellow lights,
   * vibration and the custom sound. Earlier versions have no channels.
   */
  private fun setNotificationsChannel(notificationManager: NotificationManager?, push: String, sound: Uri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, push,
        NotificationManager.IMPORTANCE_DEFAULT)
      channel.description = push
      channel.enableLights(true)
      channel.lightColor = Color.YELLOW
      // Starts at once, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
      channel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
      channel.enableVibration(true)
      channel.setSound(sound, AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build())
      notificationManager?.createNotificationChannel(channel)
    }
  }

}
