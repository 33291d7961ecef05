package com.renlenor.mybuilder.features.custom_reminders.viewmodels

import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.App
import com.renlenor.mybuilder.data.database.room.AppDatabase
import com.renlenor.mybuilder.data.database.room.model.Reminder
import com.renlenor.mybuilder.utils.ReminderUtils
import io.reactivex.disposables.CompositeDisposable

/** The reminder being created or edited, and its writes to the reminders' database (off the main thread). */
class ReminderViewModel : ViewModel() {
    val disposable = CompositeDisposable()
    var currentReminder: Reminder? = null

    private val dao get() = AppDatabase.getInstance(App.getInstance()).reminderDao()

    /** The new reminder's id. */
    fun addReminder(reminder: Reminder): Long = dao.insert(reminder)

    /** Its old schedule goes; the screen schedules it again when it is enabled. */
    fun updateReminder(reminder: Reminder) {
        dao.update(reminder)
        ReminderUtils.cancelReminder(App.getInstance(), reminder)
    }

    fun deleteReminder(reminder: Reminder) {
        dao.delete(reminder)
        ReminderUtils.cancelReminder(App.getInstance(), reminder)
    }

    override fun onCleared() {
        disposable.clear()
    }
}
