/*
 * Keeps one Room database for the process, built on the first getInstance call from the
 * application context, so no activity is held. reminderDao gives the reminder queries, and
 * Converters turn the dates and week-day lists into columns.
 */
package com.renlenor.mybuilder.data.database.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.renlenor.mybuilder.data.database.room.model.Reminder;

/** The app's Room database: the custom reminders. */
@Database(entities = {Reminder.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ReminderDao reminderDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "mybuilder_room.db").build();
        }
        return instance;
    }
}
