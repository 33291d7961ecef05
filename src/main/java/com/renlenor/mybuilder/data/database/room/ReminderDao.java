/*
 * Room generates the reminder table's reads and writes from these declarations. insert returns the
 * new row id, getAll sorts by id, and getById returns null when no row matches.
 */
package com.renlenor.mybuilder.data.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.renlenor.mybuilder.data.database.room.model.Reminder;

import java.util.List;

@Dao
public interface ReminderDao {
    @Insert
    long insert(Reminder reminder);

    @Update
    void update(Reminder reminder);

    @Delete
    void delete(Reminder reminder);

    @Query("SELECT * FROM reminders ORDER BY id")
    List<Reminder> getAll();

    @Query("SELECT * FROM reminders WHERE id = :id")
    Reminder getById(int id);
}
