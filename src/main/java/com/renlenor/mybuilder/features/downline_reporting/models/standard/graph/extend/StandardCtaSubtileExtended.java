/*
 * Lets a button and its detail page travel between Android components as a Parcelable while
 * staying a Realm object. writeToParcel writes the label and then the tile container, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/** A button of the rank status graph tile that opens a detail page (its tile container). */
public class StandardCtaSubtileExtended extends RealmObject implements Parcelable {
    public String label;
    public StandardTileContainerExtended tileContainer;

    public StandardCtaSubtileExtended() {
    }

    protected StandardCtaSubtileExtended(Parcel in) {
        label = in.readString();
        // The container class's loader lets Android find its CREATOR, and a container written as
        // null is read back as null.
        tileContainer = in.readParcelable(StandardTileContainerExtended.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeParcelable(tileContainer, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StandardCtaSubtileExtended> CREATOR = new Creator<StandardCtaSubtileExtended>() {
        @Override
        public StandardCtaSubtileExtended createFromParcel(Parcel in) {
            return new StandardCtaSubtileExtended(in);
        }

        @Override
        public StandardCtaSubtileExtended[] newArray(int size) {
            return new StandardCtaSubtileExtended[size];
        }
    };
}
