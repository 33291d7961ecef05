/*
 * Builds a time picker in code: an hour field, a quarter-hour spinner and an AM/PM spinner in one
 * row inside an AlertDialog. The host registers through setParams before the dialog is created.
 * onInit then lets it preset the three views, and OK reports the chosen time through onTimeSet.
 * With no host set, the dialog still works, but nothing hears the result.
 */
package com.renlenor.mybuilder.ui

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.interfaces.OnTimePicked

/** A time picker of hour (1 to 12), minute in quarters and AM/PM, which hands the time to its host. */
class MyTimePickerDialog : DialogFragment() {
    private var onTimePicked: OnTimePicked? = null

    fun setParams(onTimePicked: OnTimePicked) {
        this.onTimePicked = onTimePicked
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val etHour = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER; setText("12") }
        val minute = Spinner(context).apply { adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf("00", "15", "30", "45")) }
        val partOfDay = Spinner(context).apply { adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf("AM", "PM")) }
        // Runs after the defaults (hour "12", first spinner items) are set, so whatever the host
        // puts in replaces them.
        onTimePicked?.onInit(minute, etHour, partOfDay)
        val row = LinearLayout(context).apply { addView(etHour); addView(minute); addView(partOfDay) }
        return AlertDialog.Builder(context)
            .setTitle(R.string.follow_up_time)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val hour = etHour.text.toString().toIntOrNull()?.takeIf { it in 1..12 } ?: 12
                // The minute comes from the spinner's position, not its text, so positions 0 to 3
                // give 0, 15, 30 and 45. An hour that is empty, not a number or outside 1..12
                // becomes 12; for example, "0" or "13" both give 12.
                onTimePicked?.onTimeSet(hour, minute.selectedItemPosition * 15, partOfDay.selectedItem.toString())
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
