/*
 * Carries a newly enrolled person's name and date as strings. The object can be stored in Realm
 * and is parceled as an entry of NewEnrollmentsItem's list.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/** A person newly enrolled under the user, and when. */
public class Enrollment extends RealmObject implements Parcelable {
    public String name;
    public String date;

    public Enrollment() {
    }

    /**
     * Reads name and then date, the order in which writeToParcel writes them; changing the order
     * on one side alone swaps the two fields.
     */
    protected Enrollment(Parcel in) {
        name = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * NewEnrollmentsItem's readTypedList uses this to rebuild each entry.
     */
    public static final Creator<Enrollment> CREATOR = new Creator<Enrollment>() {
        @Override
        public Enrollment createFromParcel(Parcel in) {
            return new Enrollment(in);
        }

        @Override
        public Enrollment[] newArray(int size) {
            return new Enrollment[size];
        }
    };
}
