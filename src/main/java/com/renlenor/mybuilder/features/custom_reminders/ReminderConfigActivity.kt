/*
 * Creates or edits one Reminder: it fills a form from the REMINDER intent extra or from a fresh
 * Reminder, lets the user pick a time, start and end dates and weekdays, and writes the result
 * through ReminderViewModel on an IO thread. reminderViewModel.currentReminder is the single
 * object that the pickers, the reset button and the save action all change directly; only the
 * title and weekday toggles are copied into it at save time. Every edit of the title, hour or date
 * views reruns validation, which colors and enables the save menu item. On a successful save or
 * delete the screen closes through onBackPressed.
 */
package com.renlenor.mybuilder.features.custom_reminders

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.database.room.model.Reminder
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityRemindersConfigBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.custom_reminders.viewmodels.ReminderViewModel
import com.renlenor.mybuilder.ui.ConfirmationDialog
import com.renlenor.mybuilder.utils.DateTimeUtils
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.ReminderUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

class ReminderConfigActivity : BaseActivity() {

    private val TAG = "ReminderConfigActivity"

    private var _binding: ActivityRemindersConfigBinding? = null
    /**
     * Throws once onDestroy has set _binding to null, so callbacks that arrive after destruction
     * must not touch views through this getter.
     */
    private val binding get() = _binding!!

    lateinit var reminderViewModel: ReminderViewModel
    /**
     * Maximum title length; a longer title turns the counter red and keeps save disabled.
     */
    private val TITLE_LIMIT = 90
    /**
     * Captured when the activity is created, with seconds and milliseconds zeroed in onCreate. It
     * gives the default time and start date for a new reminder, the initial picker values, and the
     * picker's minimum date.
     */
    private val currentTime = Calendar.getInstance()
    /**
     * The counter's original colors, restored when the title drops back to the limit or below.
     */
    private lateinit var oldTextViewColor : ColorStateList
    /**
     * Stays null until onCreateOptionsMenu runs, so initSaveButton uses safe calls and does
     * nothing on edits made before the menu exists.
     */
    private var save : MenuItem? = null
    /**
     * True when the intent carried a reminder; this picks update over add on save, and the toolbar
     * title.
     */
    private var existed = false

    /**
     * One watcher is shared by the hour, title, start date and end date views, so a change to any
     * of them rechecks the whole form.
     */
    private val onTextChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            Log.d(TAG, "beforeTextChanged: $s")
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            Log.d(TAG, "onTextChanged: $s")
        }

        override fun afterTextChanged(s: Editable) {
            Log.d(TAG, "afterTextChanged: $s")
            // Always measures the title field, whichever view fired. For example, 91 characters
            // shows "91/90" in red and disables save; 90 characters shows "90/90" in the original
            // color.
            val count : Int = binding.reminderTitleEt.text?.length ?: 0
            binding.reminderTitleCountTv.text = "$count/$TITLE_LIMIT"
            if (count > TITLE_LIMIT) {
                binding.reminderTitleCountTv.setTextColor(ContextCompat.getColor(this@ReminderConfigActivity, R.color.dark_red))
            } else {
                binding.reminderTitleCountTv.setTextColor(oldTextViewColor)
            }
            // Save is enabled only when the title fits the limit and allowTapSaveButton accepts
            // the other fields.
            initSaveButton(count <= TITLE_LIMIT && allowTapSaveButton())
        }

    }

    companion object {
        /**
         * Intent extra key for the Reminder to edit; without it the screen creates a new one.
         */
        const val REMINDER = "REMINDER"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityRemindersConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        reminderViewModel = ViewModelProviders.of(this).get(ReminderViewModel::class.java)

        // Listeners are attached before any text is set below, so each setText on these views
        // already runs validation.
        binding.reminderHourTv.addTextChangedListener(onTextChangeListener)
        binding.reminderTitleEt.addTextChangedListener(onTextChangeListener)
        binding.reminderStartDateTv.addTextChangedListener(onTextChangeListener)
        binding.reminderEndDateTv.addTextChangedListener(onTextChangeListener)
        // Zeroing seconds and milliseconds makes the default stored time a whole minute.
        currentTime.set(Calendar.SECOND, 0)
        currentTime.set(Calendar.MILLISECOND, 0)
        binding.reminderTitleLabelTv.setText(LocalizationManager.translate(resources.getString(R.string.drip_title)) + " *")
        // Must come before the first setText on a watched view (the hour just below), because
        // afterTextChanged reads this lateinit field and would throw if it were still unset.
        oldTextViewColor = binding.reminderTitleCountTv.textColors
        binding.reminderHourTv.setText(DateUtil.convertTimeToString(currentTime.time))
        binding.reminderHourTv.setOnClickListener { showTimePickerDialog() }

        // The button and its surrounding panel open the same picker for the same field.
        val selectStartDate = View.OnClickListener {
            showDatePickerDialog(binding.reminderStartDateTv)
        }
        binding.reminderStartDateBtn.setOnClickListener(selectStartDate)
        binding.reminderStartDatePanel.setOnClickListener(selectStartDate)
        val selectEndDate = View.OnClickListener {
            showDatePickerDialog(binding.reminderEndDateTv)
        }
        binding.reminderEndDateBtn.setOnClickListener(selectEndDate)
        binding.reminderEndDatePanel.setOnClickListener(selectEndDate)

        binding.deleteBtn.setOnClickListener {
            // On confirmation the delete runs on an IO thread and the result is observed on the
            // main thread. Completion leaves the screen; an error is only printed and the screen
            // stays open. currentReminder is never null here, since onCreate sets it on both
            // branches.
            ConfirmationDialog.confirmDeleteReminder(this, DialogInterface.OnClickListener { _, _ ->
                reminderViewModel.disposable.add(
                        Observable.create<Any> { emitter ->
                            reminderViewModel.deleteReminder(reminderViewModel.currentReminder!!)
                            // Emits no items, so onNext is never called and only onComplete or
                            // onError matter.
                            emitter.onComplete()
                        }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object: DisposableObserver<Any>() {
                                    override fun onNext(t: Any) {}

                                    override fun onError(e: Throwable) {
                                        e.printStackTrace()
                                    }

                                    override fun onComplete() {
                                        onBackPressed()
                                    }

                                })
                )
            }).show()
        }

        // Chooses between editing and creating: a present extra fills the form from the stored
        // reminder, otherwise a new Reminder is built.
        val reminder = intent.getParcelableExtra<Reminder?>(REMINDER)
        reminder?.let {
            existed = true
            binding.deleteBtn.setColor(ThemeManager.ACCENT_COLOR())
            binding.deleteBtn.show()
            reminderViewModel.currentReminder = reminder
            binding.reminderTitleEt.setText(reminder.title)
            binding.reminderHourTv.setText(DateUtil.convertTimeToString(reminder.time))
            // An empty formatted date shows the translated "date not set" text, which
            // validTextView treats as invalid, so save stays disabled until a date is chosen.
            binding.reminderStartDateTv.text = DateUtil.convertDateToString(reminder.startDate).let { date -> if (TextUtils.isEmpty(date)) LocalizationManager.translate(resources.getString(R.string.date_not_set)) else date }
            binding.reminderEndDateTv.text = DateUtil.convertDateToString(reminder.endDate).let { date -> if (TextUtils.isEmpty(date)) LocalizationManager.translate(resources.getString(R.string.date_not_set)) else date }

            // Checks the weekday toggles listed in the reminder's recurring days.
            loadRecurringState()
        } ?: run {
            existed = false
            binding.deleteBtn.gone()
            // A new reminder takes currentTime as both its time and its start date; its end date
            // is left as the Reminder constructor sets it.
            reminderViewModel.currentReminder = Reminder()
            reminderViewModel.currentReminder!!.time = currentTime.time
            binding.reminderHourTv.setText(DateUtil.convertTimeToString(reminderViewModel.currentReminder!!.time))
            reminderViewModel.currentReminder!!.startDate = currentTime.time
            binding.reminderStartDateTv.text = DateUtil.convertDateToString(reminderViewModel.currentReminder!!.startDate)
        }

        // Runs after the branch above because the toolbar title depends on existed.
        initToolbar(existed)

        initRecurringState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view binding so views are not held after destruction.
        _binding = null
    }

    /**
     * Sets the toolbar title from existed and colors the bar and up arrow from theme strings;
     * Color.parseColor throws IllegalArgumentException if a theme value is not a parsable color.
     */
    fun initToolbar(existed : Boolean) {
        setSupportActionBar(binding.mainToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (existed) {
            supportActionBar!!.setTitle(LocalizationManager.translate(getString(R.string.edit_reminder)))
        } else {
            supportActionBar!!.setTitle(LocalizationManager.translate(getString(R.string.new_reminder)))
        }

        binding.mainToolbar.setBackgroundColor(Color.parseColor(ThemeManager.HEADER_BACKGROUND()))
        if (binding.mainToolbar.navigationIcon != null) {
            binding.mainToolbar.navigationIcon!!.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Each weekday toggle gets the same label for its on and off states, so the text stays the
     * same when it is checked. A day whose name comes back null keeps its layout text.
     */
    private fun initRecurringState() {
        DateUtil.getShortestWeekdayName(Calendar.SUNDAY)?.also {
            binding.sundayBtn.text = it
            binding.sundayBtn.setTextOn(it)
            binding.sundayBtn.setTextOff(it)
        }
        DateUtil.getShortestWeekdayName(Calendar.MONDAY)?.also {
            binding.mondayBtn.text = it
            binding.mondayBtn.setTextOn(it)
            binding.mondayBtn.setTextOff(it)
        }
        DateUtil.getShortestWeekdayName(Calendar.TUESDAY)?.also {
            binding.tuesdayBtn.text = it
            binding.tuesdayBtn.setTextOn(it)
            binding.tuesdayBtn.setTextOff(it)
        }
        DateUtil.getShortestWeekdayName(Calendar.WEDNESDAY)?.also {
            binding.wednesdayBtn.text = it
            binding.wednesdayBtn.setTextOn(it)
            binding.wednesdayBtn.setTextOff(it)
        }
        DateUtil.getShortestWeekdayName(Calendar.THURSDAY)?.also {
            binding.thursdayBtn.text = it
            binding.thursdayBtn.setTextOn(it)
            binding.thursdayBtn.setTextOff(it)
        }
        DateUtil.getShortestWeekdayName(Calendar.FRIDAY)?.also {
            binding.fridayBtn.text = it
            binding.fridayBtn.setTextOn(it)
            binding.fridayBtn.setTextOff(it)
        }
        DateUtil.getShortestWeekdayName(Calendar.SATURDAY)?.also {
            binding.saturdayBtn.text = it
            binding.saturdayBtn.setTextOn(it)
            binding.saturdayBtn.setTextOff(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_reminders_config, menu)
        save = menu?.findItem(R.id.action_save)
        // Repeats the watcher's rule, since the watcher may already have run while save was still
        // null.
        initSaveButton((binding.reminderTitleEt.text?.length ?: 0) <= TITLE_LIMIT && allowTapSaveButton())
        return true
    }

    private fun initSaveButton(enable : Boolean) {
        val mSpanString = SpannableString(LocalizationManager.translate(getString(R.string.save)))
        // The span covers the whole title, showing accent color when enabled and gray when
        // disabled; isEnabled then blocks taps on a gray item.
        mSpanString.setSpan(ForegroundColorSpan(if (enable) {Color.parseColor(ThemeManager.ACCENT_COLOR())} else Color.GRAY), 0, mSpanString.length, 0)
        save?.setTitle(mSpanString)
        save?.isEnabled = enable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_save -> {
                // The title is copied only here; time and dates were already written into
                // currentReminder by the pickers.
                reminderViewModel.currentReminder?.title = binding.reminderTitleEt.text.toString()
                saveRecurringState()

                Log.d(TAG, "Existed: $existed, ${reminderViewModel.currentReminder}")
                // Disabled during the write so a second tap cannot start a second insert; only
                // onError enables it again.
                initSaveButton(false)
                reminderViewModel.disposable.add(
                        Observable.create<Int> { emitter ->
                            if (existed) {
                                reminderViewModel.updateReminder(reminderViewModel.currentReminder!!)
                            } else {
                                // addReminder returns a Long id, cut down to Int and stored so the
                                // reminder scheduled below carries its new id.
                                val id = reminderViewModel.addReminder(reminderViewModel.currentReminder!!).toInt()
                                reminderViewModel.currentReminder!!.id = id
                            }
                            emitter.onComplete()
                        }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(object: DisposableObserver<Int>() {
                                    override fun onNext(t: Int) {}

                                    override fun onError(e: Throwable) {
                                        e.printStackTrace()
                                        initSaveButton(true)
                                    }

                                    override fun onComplete() {
                                        // Only reminders with enable set are scheduled; the screen
                                        // closes either way once the write completes.
                                        if (reminderViewModel.currentReminder!!.enable) ReminderUtils.scheduleReminder(this@ReminderConfigActivity, reminderViewModel.currentReminder!!)
                                        onBackPressed()
                                    }

                                })
                )

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showTimePickerDialog() {
        val reminder = reminderViewModel.currentReminder

        // Starts from the screen's opening time and switches to the reminder's stored time when it
        // has one.
        var hour = currentTime.get(Calendar.HOUR_OF_DAY)
        var minute = currentTime.get(Calendar.MINUTE)
        reminder?.let {
            it.time?.let { time ->
                val date = Calendar.getInstance()
                date.time = time
                hour = date.get(Calendar.HOUR_OF_DAY)
                minute = date.get(Calendar.MINUTE)
            }
        }

        // The lambda parameters shadow the outer hour and minute. The stored time is today's date
        // with the picked hour and minute, e.g. picking 2:05 PM gives today at 14:05:00.000.
        val timePickerDialog = TimePickerDialog(this, { view, hour, minute ->
            val calendarAfter = Calendar.getInstance()
            calendarAfter.set(Calendar.HOUR_OF_DAY, hour)
            calendarAfter.set(Calendar.MINUTE, minute)
            calendarAfter.set(Calendar.SECOND, 0)
            calendarAfter.set(Calendar.MILLISECOND, 0)
            val time = Date(calendarAfter.timeInMillis)
            reminderViewModel.currentReminder?.time = time
            binding.reminderHourTv.setText(DateUtil.convertTimeToString(time))
        }, hour, minute, false)
        timePickerDialog.show()
    }

    /**
     * Opens a date picker for either the start or the end field, chosen by which TextView is
     * passed, and writes the chosen date back to the matching field of currentReminder.
     */
    private fun showDatePickerDialog(textView: TextView) {
        var year = currentTime.get(Calendar.YEAR)
        var month = currentTime.get(Calendar.MONTH)
        var dayOfMonth = currentTime.get(Calendar.DAY_OF_MONTH)
        // Compares view references, so only these two bound views update the reminder; for any
        // other view, only its text is set.
        if (textView == binding.reminderStartDateTv) {
            val startDate = reminderViewModel.currentReminder?.startDate
            startDate?.also {
                it.let {
                    val date = Calendar.getInstance()
                    date.time = it
                    year = date.get(Calendar.YEAR)
                    month = date.get(Calendar.MONTH)
                    dayOfMonth = date.get(Calendar.DAY_OF_MONTH)
                }
            }
        } else if (textView == binding.reminderEndDateTv) {
            val endDate = reminderViewModel.currentReminder?.endDate
            endDate?.also {
                it.let {
                    val date = Calendar.getInstance()
                    date.time = it
                    year = date.get(Calendar.YEAR)
                    month = date.get(Calendar.MONTH)
                    dayOfMonth = date.get(Calendar.DAY_OF_MONTH)
                }
            }
        }

        // Only year, month and day are replaced, so the stored date keeps the time of day at which
        // it was picked, e.g. picking the 20th at 09:41 stores the 20th at 09:41.
        val datePickerDialog = DatePickerDialog(this, { view, year, month, dayOfMonth ->
            val calendarAfter = Calendar.getInstance()
            calendarAfter.set(Calendar.YEAR, year)
            calendarAfter.set(Calendar.MONTH, month)
            calendarAfter.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val time = Date(calendarAfter.timeInMillis)

            if (textView == binding.reminderStartDateTv) {
                reminderViewModel.currentReminder?.startDate = time
            } else if (textView == binding.reminderEndDateTv) {
                reminderViewModel.currentReminder?.endDate = time
            }
            textView.setText(DateUtil.convertDateToString(time))
        }, year, month, dayOfMonth)
        // The neutral button clears the field: the start date becomes INVALID_DATE_TIME and the
        // end date becomes null, and both show "date not set". A cleared start keeps save
        // disabled; a cleared end removes the end-date check.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, LocalizationManager.translate(resources.getString(R.string.reset)), DialogInterface.OnClickListener { dialog, which ->
            if (textView == binding.reminderStartDateTv) {
                reminderViewModel.currentReminder?.startDate = DateUtil.INVALID_DATE_TIME
                binding.reminderStartDateTv.setText(LocalizationManager.translate(resources.getString(R.string.date_not_set)))
            } else if (textView == binding.reminderEndDateTv) {
                reminderViewModel.currentReminder?.endDate = null
                binding.reminderEndDateTv.setText(LocalizationManager.translate(resources.getString(R.string.date_not_set)))
            }
        })
        // Reorder the dialog buttons: cancel, reset, then OK
        datePickerDialog.setOnShowListener { dialog ->
            val dialog = dialog as DatePickerDialog
            // The ids map to the dialog's standard buttons: button1 positive, button2 negative,
            // button3 neutral.
            val button1 = dialog.findViewById<View>(android.R.id.button1) as Button
            button1.setAllCaps(false)
            val button2 = dialog.findViewById<View>(android.R.id.button2) as Button
            button2.setAllCaps(false)
            val button3 = dialog.findViewById<View>(android.R.id.button3) as Button
            button3.setAllCaps(false)

            // After removal the buttons are re-added at indexes 1 to 3, after whichever child is
            // still first in the bar, giving negative, neutral, then positive.
            val parent = button1.parent as ViewGroup
            parent.removeView(button1)
            parent.removeView(button2)
            parent.removeView(button3)
            parent.addView(button2, 1)
            parent.addView(button3, 2)
            parent.addView(button1, 3)
        }
        // One second before the screen's opening minute, so that minute's date stays selectable
        // while earlier days are blocked.
        datePickerDialog.getDatePicker().setMinDate(currentTime.timeInMillis - 1000)
        datePickerDialog.show()
    }

    /**
     * Values outside the seven Calendar weekday constants are ignored; toggles are only ever
     * checked here, never unchecked.
     */
    private fun loadRecurringState() {
        reminderViewModel.currentReminder?.recurring?.let {
            for (day in it) {
                when (day) {
                    Calendar.SUNDAY -> binding.sundayBtn.setChecked(true)
                    Calendar.MONDAY -> binding.mondayBtn.setChecked(true)
                    Calendar.TUESDAY -> binding.tuesdayBtn.setChecked(true)
                    Calendar.WEDNESDAY -> binding.wednesdayBtn.setChecked(true)
                    Calendar.THURSDAY -> binding.thursdayBtn.setChecked(true)
                    Calendar.FRIDAY -> binding.fridayBtn.setChecked(true)
                    Calendar.SATURDAY -> binding.saturdayBtn.setChecked(true)
                }
            }
        }
    }

    /**
     * Builds the checked days in Sunday-to-Saturday order and copies them into the reminder's
     * existing list. If that list is null, nothing is written.
     */
    private fun saveRecurringState() {
        val recurring = ArrayList<Int>()
        if (binding.sundayBtn.isChecked) recurring.add(Calendar.SUNDAY)
        if (binding.mondayBtn.isChecked) recurring.add(Calendar.MONDAY)
        if (binding.tuesdayBtn.isChecked) recurring.add(Calendar.TUESDAY)
        if (binding.wednesdayBtn.isChecked) recurring.add(Calendar.WEDNESDAY)
        if (binding.thursdayBtn.isChecked) recurring.add(Calendar.THURSDAY)
        if (binding.fridayBtn.isChecked) recurring.add(Calendar.FRIDAY)
        if (binding.saturdayBtn.isChecked) recurring.add(Calendar.SATURDAY)

        reminderViewModel.currentReminder?.recurring?.let {
            it.clear()
            it.addAll(recurring)
        }
    }

    /**
     * A view is valid when its text is not empty and differs from the translated "date not set"
     * placeholder.
     */
    private fun validTextView(tv: TextView) : Boolean {
        return !TextUtils.isEmpty(tv.text) && tv.text != LocalizationManager.translate(resources.getString(R.string.date_not_set))
    }

    /**
     * Checks run in order and stop at the first failure: hour, title, start text, start not reset,
     * then the end date not before the start.
     */
    private fun allowTapSaveButton() : Boolean{
        if (!validTextView(binding.reminderHourTv)) return false

        if (!validTextView(binding.reminderTitleEt)) return false

        if (!validTextView(binding.reminderStartDateTv)) return false
        if (reminderViewModel.currentReminder?.startDate == DateUtil.INVALID_DATE_TIME) return false
        reminderViewModel.currentReminder?.endDate?.let {
            if (it != DateUtil.INVALID_DATE_TIME) {
                // Compared by calendar day only, so an end date on the same day as the start
                // passes; start on the 10th and end on the 9th gives a positive result and
                // disables save.
                if (DateTimeUtils.compareWithoutTime(reminderViewModel.currentReminder?.startDate!!, it) > 0) return false
            }
        }

        return true
    }
}
