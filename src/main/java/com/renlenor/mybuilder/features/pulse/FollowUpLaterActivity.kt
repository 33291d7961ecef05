/*
 * Lets the user choose a follow-up date and time for the task passed in the "extra:task" extra,
 * saves it through PulseViewModel, and hands the updated task back to the caller. The date picker,
 * the time picker and the save button all read and write the single Calendar followUpTime, while
 * minCal and maxCal bound the date picker. Saving turns followUpTime into a pulse date string and
 * calls followupLater. When getUpdatedTask emits a non-null task, the activity sets RESULT_OK with
 * that task and finishes. A task that already has a follow-up also gets a delete button, which
 * calls followupLater with an empty string once the user confirms.
 */
package com.renlenor.mybuilder.features.pulse

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import com.renlenor.mybuilder.base.BaseActivity
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ActivityFollowupLaterBinding
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.features.pulse.models.BucketItem
import com.renlenor.mybuilder.interfaces.OnTimePicked
import com.renlenor.mybuilder.ui.DialogFactory
import com.renlenor.mybuilder.ui.MyTimePickerDialog
import com.renlenor.mybuilder.utils.DateUtil
import com.renlenor.mybuilder.utils.Utils
import java.util.Calendar
import java.util.Date

class FollowUpLaterActivity: BaseActivity() {
    private var _binding: ActivityFollowupLaterBinding? = null
    /**
     * Throws if it is read before onCreate inflates the binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!
    private lateinit var pulseViewModel: PulseViewModel

    private lateinit var mBucketItem: BucketItem

    /**
     * Lower bound for the date picker. The init block moves it to one day after construction, and
     * it keeps the time of day it had when the activity was built.
     */
    private val minCal = Calendar.getInstance()
    /**
     * Upper bound for the date picker. The init block sets it to one year after construction.
     */
    private val maxCal = Calendar.getInstance()
    /**
     * Tomorrow, a Calendar of its own (picking a date must not move minCal), until onCreate
     * reassigns it from the task.
     */
    private var followUpTime: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }

    /**
     * Runs during construction, before onCreate, so both bounds are fixed when the activity is
     * created.
     */
    init {
        minCal.add(Calendar.DAY_OF_MONTH, 1)
        maxCal.add(Calendar.YEAR, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityFollowupLaterBinding.inflate(layoutInflater)
        pulseViewModel = ViewModelProvider(this).get(PulseViewModel::class.java)
        val view = binding.root
        setContentView(view)
        initToolbar()

        intent?.extras?.let {
            // The !! throws if the extras are present but hold no task under this key.
            mBucketItem = it.getParcelable("extra:task")!!
            // An unparsable or missing follow-up date falls back to a copy of minCal.
            followUpTime = try {
                Utils.toCalendar(mBucketItem.status.followupLaterDate)
            }catch (e: Exception) {
                minCal.clone() as Calendar
            }

            // updateUI reads mBucketItem, so it runs only here, after the task has been read.
            updateUI()
        }

        binding.rlDateContainer.setOnClickListener {
            showDatePickerDialog()
        }
        binding.rlTimeContainer.setOnClickListener {
            showTimePickerDialog()
        }

        binding.actionSave.setOnClickListener {
            // Disabled to block repeated saves. Only the observer below turns it back on, and only
            // when it receives a non-null task.
            binding.actionSave.isEnabled = false
            val time = Date(followUpTime.timeInMillis).run { DateUtil.convertToPulseDate(this) }
            pulseViewModel.followupLater(mBucketItem, time)
        }

        pulseViewModel.getUpdatedTask().observe(this) {
            // A null emission is ignored, which leaves the save button disabled.
            if (it != null) {
                binding.actionSave.isEnabled = true
                val resultIntent = Intent()
                // Uses the same key that newInstance and onCreate use for the task.
                resultIntent.putExtra("extra:task", it)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
        // Shows the starting value: tomorrow when there are no extras, otherwise the task's date
        // or the minCal fallback.
        Date(followUpTime.timeInMillis).run {
            binding.tvDateValue.text = DateUtil.convertDateToString(this)
            binding.tvTimeValue.text = DateUtil.convertTimeToString(this)
        }
    }

    //region STATE MGT
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
    //endregion

    //region UTILITY METHODS
    private fun initToolbar() {
        setSupportActionBar(binding.mainToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""
        // Tints the back arrow with the theme accent color. Color.parseColor throws if that string
        // is not a valid color.
        binding.mainToolbar.navigationIcon?.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
    }

    private fun updateUI() {
        // The delete button is shown only for a task that already has a follow-up. Otherwise it
        // stays as the layout defines it.
        if (mBucketItem.hasFollowUp()) {
            binding.deleteBtn.show()
            binding.deleteBtn.setOnClickListener {
                DialogFactory.showRemovePulseSchedule(this) { dialog, item ->
                    if (item == DialogInterface.BUTTON_POSITIVE) {
                        // An empty time string is sent in place of a pulse date.
                        pulseViewModel.followupLater(mBucketItem, "")
                    }
                    dialog?.dismiss()
                }.show()
            }
        }
    }
    private fun showDatePickerDialog() {
        // If the stored follow-up is earlier than minCal, such as a past date from the task, the
        // picker opens at minCal instead. The picker's minDate would not allow the earlier date.
        val time = if (followUpTime.before(minCal)) minCal else followUpTime

        val year = time[Calendar.YEAR]
        val month = time[Calendar.MONTH]
        val day = time[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(this, { _, y, m, d ->
            run {
                // Only the date fields change, so the time already chosen is kept. The picker
                // reports months zero-based, like Calendar.MONTH, so m is assigned directly.
                followUpTime[Calendar.YEAR] = y
                followUpTime[Calendar.MONTH] = m
                followUpTime[Calendar.DAY_OF_MONTH] = d
                Date(followUpTime.timeInMillis).run {
                    binding.tvDateValue.text = DateUtil.convertDateToString(this)
                }
            }
        }, year, month, day)

        // Limits selection to the range from tomorrow to one year ahead, as captured at
        // construction.
        datePickerDialog.datePicker.minDate = minCal.timeInMillis
        datePickerDialog.datePicker.maxDate = maxCal.timeInMillis
        datePickerDialog.show()
    }

    private fun showTimePickerDialog() {
        val timePickerFragment = MyTimePickerDialog().apply {
            setParams(object : OnTimePicked {

                override fun onTimeSet(hour: Int, minute: Int, partOfDay: String) {
                    // Any value other than "AM" is treated as PM.
                    if (partOfDay == "AM") {
                        followUpTime[Calendar.AM_PM] = Calendar.AM
                    } else {
                        followUpTime[Calendar.AM_PM] = Calendar.PM
                    }

                    // HOUR is the 12-hour field (0 to 11), read together with the AM_PM value
                    // set just above, so 12 is stored as 0: 12 AM is midnight, 12 PM noon.
                    followUpTime[Calendar.HOUR] = hour % 12
                    followUpTime[Calendar.MINUTE] = minute
                    // Seconds and milliseconds are cleared so the saved time falls exactly on the
                    // chosen minute.
                    followUpTime[Calendar.SECOND] = 0
                    followUpTime[Calendar.MILLISECOND] = 0

                    Date(followUpTime.timeInMillis).run {
                        binding.tvTimeValue.text = DateUtil.convertTimeToString(this)
                    }
                }

                override fun onInit(minute: Spinner, etHour: EditText, partOfDay: Spinner) {
                    // Called so the picker's controls can be prefilled from the current
                    // followUpTime.
                    setQuarterTime(minute, etHour, partOfDay)
                }
            })
        }.also { it.show(supportFragmentManager, "time") }
    }

    /**
     * Prefills the time picker by rounding followUpTime up to a quarter hour. Minute 0 maps to
     * spinner position 0, 1–15 to position 1, 16–30 to 2 and 31–45 to 3, while 46–59 moves to
     * position 0 of the next hour. Calendar.AM (0) and Calendar.PM (1) are used directly as
     * positions in the AM/PM spinner. For example, 3:20 PM gives hour "3", minute position 2 and
     * AM/PM position 1.
     */
    private fun setQuarterTime(minuteSpinner: Spinner, etHour: EditText, partOfDay: Spinner) {

        var amPm = followUpTime[Calendar.AM_PM]
        // HOUR runs from 0 to 11, so noon and midnight appear as "0" in the hour field.
        val hour = followUpTime[Calendar.HOUR]
        val minute = followUpTime[Calendar.MINUTE]

        var hourString: String
        val minutePosition: Int
        val amPmPosition: Int

        when (minute) {
            0 -> {
                hourString = "" + hour
                minutePosition = 0
                amPmPosition = amPm
            }
            in 1..15 -> {
                hourString = "" + hour
                minutePosition = 1
                amPmPosition = amPm
            }
            in 16..30 -> {
                hourString = "" + hour
                minutePosition = 2
                amPmPosition = amPm
            }
            in 31..45 -> {
                hourString = "" + hour
                minutePosition = 3
                amPmPosition = amPm
            }
            in 46..59 -> {
                // Rounds up to the next full hour, switching AM/PM when it reaches 12
                hourString = "" + (hour + 1)
                minutePosition = 0
                // For example, 11:50 AM becomes "12" with PM selected. This only changes what the
                // picker shows, not followUpTime.
                amPmPosition = if ((hour + 1) == 12) {
                    if (amPm == Calendar.AM) 1 else 0
                } else {
                    amPm
                }
            }
            else -> {
                hourString = ""
                minutePosition = 0
                amPmPosition = 0
            }
        }

        etHour.setText(hourString)
        minuteSpinner.setSelection(minutePosition)
        partOfDay.setSelection(amPmPosition)
    }

    companion object {
        /**
         * Builds the launch intent, storing the task under the key that onCreate reads.
         */
        fun newInstance(context: Context, task: BucketItem): Intent {
            val intent = Intent(context, FollowUpLaterActivity::class.java)
            intent.putExtra("extra:task", task)
            return intent
        }
    }
    //endregion
}
