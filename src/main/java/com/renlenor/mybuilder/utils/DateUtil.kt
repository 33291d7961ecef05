package com.renlenor.mybuilder.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date and time texts. */
object DateUtil {
    /** A date and time as the attribution screens show it, e.g. "Mar 5, 2026 7:30 PM". */
    @JvmStatic
    fun convertToAttributionDate(date: Date): String = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(date)

    /** A duration in seconds as "m:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun convertSecondsToTime(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }
}
