/*
 * Runs when a custom reminder's broadcast arrives: it reads the reminder's id from the intent and
 * loads that reminder from the Room database on a background thread. If the reminder exists and is
 * enabled, it posts a notification showing the reminder's title and passes the reminder to
 * ReminderUtils.scheduleReminder. goAsync keeps the broadcast alive until that thread calls
 * finish.
 */
package com.renlenor.mybuilder.features.custom_reminders

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.room.AppDatabase
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.utils.ReminderUtils

/** A custom reminder's time has come: it is shown as a notification and its next time scheduled. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives 0, so id 0 is looked up; if nothing is found, no notification is
        // posted.
        val id = intent.getIntExtra(ReminderUtils.EXTRA_REMINDER_ID, 0)
        // Once goAsync is called, the broadcast lasts until finish() is called. That call sits
        // after the if, so it runs whether or not a reminder was found.
        val result = goAsync()
        Thread {
            val reminder = AppDatabase.getInstance(context).reminderDao().getById(id)
            if (reminder != null && reminder.enable) {
                val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val title = LocalizationManager.translate(context.getString(R.string.reminders))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notifications.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT))
                }
                // The tag and id together identify the notification, so a later firing of the same
                // reminder replaces one still shown.
                notifications.notify(CHANNEL_ID, id, NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_calendar_gray)
                    .setContentTitle(title)
                    .setContentText(reminder.title)
                    .setAutoCancel(true)
                    .build())
                ReminderUtils.scheduleReminder(context, reminder)
            }
            result.finish()
        }.start()
    }

    companion object {
        const val CHANNEL_ID = "reminders"
    }
}
