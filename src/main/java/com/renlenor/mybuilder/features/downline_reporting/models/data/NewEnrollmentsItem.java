/*
 * Wraps the list of new enrollments, so the whole section can be stored in Realm and parceled in
 * one piece. Each Enrollment is written and read through its own writeToParcel and CREATOR.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The new enrollments section, handed whole to the screen that lists them all. */
public class NewEnrollmentsItem extends RealmObject implements Parcelable {
    public RealmList<Enrollment> data = new RealmList<>();

    public NewEnrollmentsItem() {
    }

    protected NewEnrollmentsItem(Parcel in) {
        // Fills the list that the field initializer created. The list already exists here, because
        // field initializers run before the constructor body.
        in.readTypedList(data, Enrollment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewEnrollmentsItem> CREATOR = new Creator<NewEnrollmentsItem>() {
        @Override
        public NewEnrollmentsItem createFromParcel(Parcel in) {
            return new NewEnrollmentsItem(in);
        }

        @Override
        public NewEnrollmentsItem[] newArray(int size) {
            return new NewEnrollmentsItem[size];
        }
    };
}
