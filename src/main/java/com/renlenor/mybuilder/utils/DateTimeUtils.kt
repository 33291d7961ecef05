package com.renlenor.mybuilder.utils

import java.util.Calendar
import java.util.Date

/** Comparing dates by their calendar day. */
object DateTimeUtils {
    /** Negative, zero or positive as the first date's day is before, on or after the second's. */
    @JvmStatic
    fun compareWithoutTime(first: Date, second: Date): Int = day(first).compareTo(day(second))

    private fun day(date: Date): Int = Calendar.getInstance().run {
        time = date
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }
}
