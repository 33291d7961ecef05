package com.renlenor.mybuilder.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.renlenor.mybuilder.data.database.room.model.Reminder
import com.renlenor.mybuilder.features.custom_reminders.ReminderReceiver
import java.util.Calendar
import java.util.Date

/** Schedules a custom reminder's next time with the alarm service; ReminderReceiver hears it. */
object ReminderUtils {
    const val EXTRA_REMINDER_ID = "extra:reminder:id"

    /**
     * The reminder's next time after now: at its time of day, on its start date when it has no
     * week days, else on the first of its week days from the start date on; null when that falls
     * after the end date or is past.
     */
    @JvmStatic
    fun nextTime(reminder: Reminder, now: Date = Date()): Date? {
        val time = Calendar.getInstance().apply { this.time = reminder.time ?: return null }
        val day = Calendar.getInstance().apply {
            this.time = reminder.startDate ?: return null
            set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, time.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val days = reminder.recurring.orEmpty()
        repeat(if (days.isEmpty()) 1 else 8 + ((now.time - day.timeInMillis) / 86_400_000L).toInt().coerceAtLeast(0)) {
            if (reminder.endDate != null && DateTimeUtils.compareWithoutTime(day.time, reminder.endDate) > 0) return null
            if (day.time.after(now) && (days.isEmpty() || day.get(Calendar.DAY_OF_WEEK) in days)) return day.time
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return null
    }

    @JvmStatic
    fun scheduleReminder(context: Context, reminder: Reminder) {
        val next = nextTime(reminder) ?: return
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.RTC_WAKEUP, next.time, alarm(context, reminder.id))
    }

    @JvmStatic
    fun cancelReminder(context: Context, reminder: Reminder) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm(context, reminder.id))
    }

    private fun alarm(context: Context, id: Int): PendingIntent = PendingIntent.getBroadcast(
        context, id, Intent(context, ReminderReceiver::class.java).putExtra(EXTRA_REMINDER_ID, id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}
