/*
 * Holds a tile's call to action: a label, a url and a slug, all strings. It is stored in Realm,
 * for example as the link of a DeeplinkBanner, and is Parcelable.
 */
package com.renlenor.mybuilder.features.downline_reporting.models.standard.general;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/** A call to action of a tile: a label, and the page or service (slug) it opens. */
public class Cta extends RealmObject implements Parcelable {
    public String label;
    public String url;
    public String slug;

    public Cta() {
    }

    /**
     * Reads label, url and slug in the order writeToParcel writes them; changing the order on one
     * side alone shifts the strings into the wrong fields.
     */
    protected Cta(Parcel in) {
        label = in.readString();
        url = in.readString();
        slug = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(url);
        dest.writeString(slug);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cta> CREATOR = new Creator<Cta>() {
        @Override
        public Cta createFromParcel(Parcel in) {
            return new Cta(in);
        }

        @Override
        public Cta[] newArray(int size) {
            return new Cta[size];
        }
    };
}
