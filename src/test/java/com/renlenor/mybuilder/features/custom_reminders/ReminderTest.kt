/*
 * Exercises custom reminders both through the screens and through ReminderUtils.nextTime directly.
 * openReminder taps the Reminders view, waits for the AlertDialog, lets the caller press a button
 * or row, and then starts the activity the main screen launched. save presses the menu item and
 * waits for the screen to finish. After each step, the UI test reads Room through reminders() and
 * the alarm manager through alarm(), so it checks both what was stored and what was scheduled.
 */
package com.renlenor.mybuilder.features.custom_reminders

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.AppTest
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.room.AppDatabase
import com.renlenor.mybuilder.data.database.room.model.Reminder
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.main.MainActivity
import com.renlenor.mybuilder.utils.ReminderUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Date

/** Custom reminders, from the People tab's Reminders button. */
class ReminderTest : AppTest() {
    /** The stored reminders, read off the main thread as Room wants. */
    fun reminders(): List<Reminder> =
        Single.fromCallable { AppDatabase.getInstance(App.instance).reminderDao().getAll() }.subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Robolectric's shadow gives the next scheduled alarm without removing it, or null when none
     * is left, which the delete step relies on.
     */
    fun alarm() = shadowOf(App.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()

    /** Taps Reminders on the People tab, then the dialog's button or row, and opens the screen it starts. */
    fun openReminder(main: MainActivity, pick: (AlertDialog) -> Unit): ReminderConfigActivity {
        main.findViewById<View>(R.id.reminders).performClick()
        // The safe cast makes an absent or non-appcompat dialog count as not yet shown, so waitFor
        // keeps polling instead of throwing.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        pick(ShadowDialog.getLatestDialog() as AlertDialog)
        // nextStartedActivity consumes the intent, so each call takes the screen that its own tap
        // launched.
        return start(shadowOf(main).nextStartedActivity, ReminderConfigActivity::class.java)
    }

    fun save(screen: ReminderConfigActivity) {
        shadowOf(screen).clickMenuItem(R.id.action_save)
        // Saving finishes the screen; reading the store before that could miss the write.
        waitFor { screen.isFinishing }
    }

    @Test
    fun createEditAndDeleteAReminder() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Both are set before openMain, so the main screen starts with the permission and the
        // contacts decisions already in place.
        AppConfigManager.getInstance().apply { isContactsDataPolicyAgreed = true; isContactsSyncDecided = true }
        val main = openMain(MainActivity::class.java)

        // With nothing stored yet, the positive button starts a new reminder; later steps pick row
        // 0 instead, the only stored one.
        var screen = openReminder(main) { it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        screen.findViewById<EditText>(R.id.reminder_title_et).setText("Call the new customers")
        screen.findViewById<ToggleButton>(R.id.monday_btn).performClick()
        save(screen)
        // single() fails on zero rows or more than one, so this also rules out a duplicate save.
        val saved = reminders().single()
        assertEquals("Call the new customers", saved.title)
        // recurring holds Calendar day constants, so the Monday toggle must map to
        // Calendar.MONDAY.
        assertEquals(listOf(Calendar.MONDAY), saved.recurring)
        // Enabled, so it is scheduled for its next Monday at its time.
        val next = Calendar.getInstance().apply { timeInMillis = alarm()!!.triggerAtTime }
        assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK))
        assertTrue(next.timeInMillis > System.currentTimeMillis())

        screen = openReminder(main) { it.listView.performItemClick(null, 0, 0) }
        assertTrue(screen.findViewById<ToggleButton>(R.id.monday_btn).isChecked)
        screen.findViewById<EditText>(R.id.reminder_title_et).setText("Call the customers")
        save(screen)
        // Still single(): editing updated the row in place rather than adding a second one.
        assertEquals("Call the customers", reminders().single().title)

        screen = openReminder(main) { it.listView.performItemClick(null, 0, 0) }
        screen.findViewById<View>(R.id.delete_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        assertEquals(0, reminders().size)
        // With the only reminder deleted, its alarm must have been cancelled too.
        assertNull(alarm())
    }

    @Test
    fun nextTimeKeepsToTheDaysAndTheEndDate() {
        // clear() zeroes every field, milliseconds included, so built Dates compare exactly;
        // Calendar months start at 0.
        fun day(y: Int, m: Int, d: Int, h: Int = 0) = Calendar.getInstance().apply { clear(); set(y, m, d, h, 0) }.time
        // time gives the hour (9), startDate the day; with recurring empty the reminder is
        // one-off.
        val reminder = Reminder().apply { time = day(2026, 0, 1, 9); startDate = day(2026, 0, 5) } // a Monday
        val now = day(2026, 0, 6, 12)
        // now is the Tuesday after the start, at noon, so a one-off whose start has passed yields
        // null.
        assertNull(ReminderUtils.nextTime(reminder, now)) // once, on a past start date
        reminder.recurring.addAll(listOf(Calendar.MONDAY, Calendar.FRIDAY))
        // From Tuesday noon, Monday is past and Friday is three days on, at the reminder's hour of
        // 9.
        assertEquals(day(2026, 0, 9, 9), ReminderUtils.nextTime(reminder, now))
        reminder.endDate = day(2026, 0, 8)
        // The end date is the Thursday before that Friday, so no occurrence is left.
        assertNull(ReminderUtils.nextTime(reminder, now))
        // At midnight on the starting Monday, the start day itself counts, giving 9:00 that day.
        assertEquals(day(2026, 0, 5, 9), ReminderUtils.nextTime(reminder, Date(day(2026, 0, 5).time)))
    }
}
