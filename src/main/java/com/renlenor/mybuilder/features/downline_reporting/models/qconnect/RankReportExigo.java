/*
 * Holds a rank report as strings: the report's id and title, the chosen rankId, the rank list, and
 * the pv and gv values with their requirements. It is stored in Realm and is Parcelable, so it can
 * travel in an intent extra to RankReportExigoFragment, which parses the volumes as floats for its
 * bars.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.qconnect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The rank report for one chosen rank: the volumes the rank needs and those reached. */
public class RankReportExigo extends RealmObject implements Parcelable {
    public String id;
    public String title;
    /** The rank the report is for. */
    public String rankId;
    /**
     * When no entry's id equals rankId, the fragment selects the first rank and finds no title for
     * the subtitle.
     */
    public RealmList<RankItem> ranks = new RealmList<>();
    public String pv;
    public String pvRequired;
    public String gv;
    public String gvRequired;

    public String getId() {
        return id;
    }

    public RankReportExigo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. ranks sits between rankId
     * and pv and is read through RankItem.CREATOR into the list the field initializer created.
     */
    protected RankReportExigo(Parcel in) {
        id = in.readString();
        title = in.readString();
        rankId = in.readString();
        in.readTypedList(ranks, RankItem.CREATOR);
        pv = in.readString();
        pvRequired = in.readString();
        gv = in.readString();
        gvRequired = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(rankId);
        dest.writeTypedList(ranks);
        dest.writeString(pv);
        dest.writeString(pvRequired);
        dest.writeString(gv);
        dest.writeString(gvRequired);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankReportExigo> CREATOR = new Creator<RankReportExigo>() {
        @Override
        public RankReportExigo createFromParcel(Parcel in) {
            return new RankReportExigo(in);
        }

        @Override
        public RankReportExigo[] newArray(int size) {
            return new RankReportExigo[size];
        }
    };
}
