/*
 * Holds a titled progress value that is stored in Realm and is Parcelable. The title is written
 * and read before the float, in the same order on both sides.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.standard.general;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/** A progress graph of a tile, in percent. */
public class Graph extends RealmObject implements Parcelable {
    public String title;
    /**
     * As a primitive float, this holds 0 on a new instance and can never be null.
     */
    public float progress;

    public Graph() {
    }

    protected Graph(Parcel in) {
        title = in.readString();
        progress = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Graph> CREATOR = new Creator<Graph>() {
        @Override
        public Graph createFromParcel(Parcel in) {
            return new Graph(in);
        }

        @Override
        public Graph[] newArray(int size) {
            return new Graph[size];
        }
    };
}
