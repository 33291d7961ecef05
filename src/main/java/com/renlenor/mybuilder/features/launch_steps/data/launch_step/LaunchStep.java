/*
 * Realm-stored launch step that Gson fills from the API and that travels between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: id, slug,
 * title, completed as one byte, then actionData.
 */
package com.renlenor.mybuilder.features.launch_steps.data.launch_step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** One step of the user's launch plan, such as defining their why; done once marked. */
public class LaunchStep extends RealmObject implements Parcelable {
    /** The slug of the step whose screen is DefineWhyFragment. */
    public static final String SLUG_DEFINE_WHY = "define_why";

    /**
     * This is the Realm primary key, so ids must be unique among stored steps.
     */
    @PrimaryKey
    private String id;
    private String slug;
    private String title;
    @SerializedName("completed")
    private boolean completed;

    public LaunchStep() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later field is read from the wrong slot.
     */
    protected LaunchStep(Parcel in) {
        id = in.readString();
        slug = in.readString();
        title = in.readString();
        // completed is written as 1 or 0, and any nonzero byte reads back as true.
        completed = in.readByte() != 0;
        actionData = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeByte((byte) (completed ? 1 : 0));
        // actionData goes last, matching its read in the Parcel constructor even though the field
        // is declared further down.
        dest.writeString(actionData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LaunchStep> CREATOR = new Creator<LaunchStep>() {
        @Override
        public LaunchStep createFromParcel(Parcel in) {
            return new LaunchStep(in);
        }

        @Override
        public LaunchStep[] newArray(int size) {
            return new LaunchStep[size];
        }
    };

    /** What the step opens, such as the URL of its video. */
    @SerializedName("action_data")
    private String actionData;

    public String getActionData() {
        return actionData;
    }
}
