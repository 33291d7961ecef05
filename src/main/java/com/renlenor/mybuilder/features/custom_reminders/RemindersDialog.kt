/*
 * Loads every saved reminder off the main thread, then lists their titles in a dialog on the main
 * thread. Tapping a title starts ReminderConfigActivity with that reminder as a Parcelable extra.
 * The new reminder button starts it with no extra. The caller holds the returned Disposable and
 * can dispose it while the load is still running, so the dialog is never built.
 */
package com.renlenor.mybuilder.features.custom_reminders

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.database.room.AppDatabase
import com.renlenor.mybuilder.data.database.room.model.Reminder
import com.renlenor.mybuilder.data.managers.LocalizationManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The saved custom reminders: one is picked to edit, or a new one is made (ReminderConfigActivity). */
object RemindersDialog {
    @JvmStatic
    fun show(activity: Activity): Disposable =
        Single.fromCallable { AppDatabase.getInstance(activity).reminderDao().getAll() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reminders ->
                AlertDialog.Builder(activity)
                    .setTitle(LocalizationManager.translate(activity.getString(R.string.reminders)))
                    .setItems(reminders.map { it.title }.toTypedArray()) { _, which -> open(activity, reminders[which]) }
                    .setPositiveButton(LocalizationManager.translate(activity.getString(R.string.new_reminder))) { _, _ -> open(activity, null) }
                    .setNegativeButton(LocalizationManager.translate(activity.getString(R.string.cancel)), null)
                    .show()
            }, Throwable::printStackTrace)

    private fun open(activity: Activity, reminder: Reminder?) {
        activity.startActivity(Intent(activity, ReminderConfigActivity::class.java).apply {
            if (reminder != null) putExtra(ReminderConfigActivity.REMINDER, reminder as Parcelable)
        })
    }
}
