package com.renlenor.mybuilder.data.database.room

import androidx.room.TypeConverter
import java.util.Date

/** How the reminders' columns are stored: dates as epoch milliseconds, week days as "1,3,5". */
object Converters {
    @TypeConverter
    @JvmStatic
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    @JvmStatic
    fun toDate(millis: Long?): Date? = millis?.let { Date(it) }

    @TypeConverter
    @JvmStatic
    fun fromDays(days: List<Int>?): String? = days?.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun toDays(days: String?): List<Int> = days.orEmpty().split(",").filter { it.isNotEmpty() }.map { it.toInt() }
}
