package com.renlenor.mybuilder.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date and time texts, and dates as the Pulse API reads and writes them. */
object DateUtil {
    private const val DATE = "MMM d, yyyy"
    private const val TIME = "h:mm a"

    /** The API's form of a moment: ISO 8601 in UTC, e.g. "2026-12-16T23:30:00Z". */
    @JvmStatic
    fun convertToPulseDate(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    /** The moment now, in the API's form. */
    @JvmStatic
    fun now(): String = convertToPulseDate(Date())

    /** An API date shown in the device's time zone, with its time when withTime; "" when absent. */
    @JvmStatic
    @JvmOverloads
    fun convertToPulseDate(date: String?, withTime: Boolean = false): String {
        if (date.isNullOrEmpty()) return ""
        val time = Utils.toCalendar(date).time
        return if (withTime) convertDateToString(time) + " " + convertTimeToString(time) else convertDateToString(time)
    }

    /** The calendar day of an API date as it was written (no time zone shift); "" when absent. */
    @JvmStatic
    fun convertToPulseJustDate(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10))!!
        return convertDateToString(day)
    }

    /** The date's text; "" for no date. */
    @JvmStatic
    fun convertDateToString(date: Date?): String = if (date == null) "" else SimpleDateFormat(DATE, Locale.getDefault()).format(date)

    /** The time's text; "" for no time. */
    @JvmStatic
    fun convertTimeToString(date: Date?): String = if (date == null) "" else SimpleDateFormat(TIME, Locale.getDefault()).format(date)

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

    /** A date that is set to nothing: a reminder's reset start date, which can't be saved. */
    @JvmField
    val INVALID_DATE_TIME = Date(Long.MIN_VALUE)

    /** The one-letter name of a week day (Calendar.SUNDAY to SATURDAY), or null for another number. */
    @JvmStatic
    fun getShortestWeekdayName(day: Int): String? =
        java.text.DateFormatSymbols.getInstance().shortWeekdays.getOrNull(day)?.takeIf { it.isNotEmpty() }?.take(1)
}
