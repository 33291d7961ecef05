/*
 * Holds a rank's id and title. It is stored in Realm and parceled as an entry of RankReportExigo's
 * ranks, and the rank report screen matches id against the report's rankId to find the chosen
 * rank.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.qconnect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/** A rank the user can aim for: its id and name. */
public class RankItem extends RealmObject implements Parcelable {
    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public RankItem() {
    }

    /**
     * Reads id and then title, the order in which writeToParcel writes them, so changing either
     * side requires the same change in the other.
     */
    protected RankItem(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankItem> CREATOR = new Creator<RankItem>() {
        @Override
        public RankItem createFromParcel(Parcel in) {
            return new RankItem(in);
        }

        @Override
        public RankItem[] newArray(int size) {
            return new RankItem[size];
        }
    };
}
