/*
 * Stores a reminder as a Room row and can also write it to a Parcel. writeToParcel and CREATOR
 * must keep the same field order: id, title, time, startDate, endDate, recurring, enable.
 */
package com.renlenor.mybuilder.data.database.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A custom reminder: a title, the time of day it goes off, from its start date to its optional
 * end date, on the recurring week days (Calendar.SUNDAY to SATURDAY; none: once, on the start
 * date). Only an enabled reminder is scheduled.
 */
@Entity(tableName = "reminders")
public class Reminder implements Parcelable {
    /**
     * The id stays 0 until insertion, because Room treats 0 as unset and generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public Date time;
    public Date startDate;
    public Date endDate;
    /**
     * The list starts non-null and empty, so createFromParcel can read the days straight into it.
     */
    public List<Integer> recurring = new ArrayList<>();
    public boolean enable = true;

    public Reminder() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(title);
        // Each date is written as a nullable Long through writeValue so that null survives, and
        // date() reads that same form back; for example, one second after the epoch is written as
        // 1000L.
        out.writeValue(time == null ? null : time.getTime());
        out.writeValue(startDate == null ? null : startDate.getTime());
        out.writeValue(endDate == null ? null : endDate.getTime());
        out.writeList(recurring);
        out.writeInt(enable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private static Date date(Parcel in) {
        // The read must mirror writeToParcel: a null value becomes a null Date, and any Long
        // becomes a Date with those milliseconds.
        Long millis = (Long) in.readValue(Long.class.getClassLoader());
        return millis == null ? null : new Date(millis);
    }

    public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel in) {
            Reminder r = new Reminder();
            r.id = in.readInt();
            r.title = in.readString();
            r.time = date(in);
            r.startDate = date(in);
            r.endDate = date(in);
            // readList appends to the list made by the constructor, which is still empty, so
            // afterwards it holds only the parcel's days.
            in.readList(r.recurring, Integer.class.getClassLoader());
            // enable travels as 1 or 0, and any other number reads back as false.
            r.enable = in.readInt() == 1;
            return r;
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };

    @Override
    public String toString() {
        // A missing end date prints as "null" after the dash.
        return "Reminder{" + id + ", " + title + ", " + time + ", " + startDate + "-" + endDate + ", " + recurring + ", " + enable + "}";
    }
}
