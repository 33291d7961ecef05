package com.renlenor.mybuilder.features.launch_steps.data.launch_step;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A group of launch steps, such as those of the user's first week. */
public class LaunchStepContainer extends RealmObject {
    @PrimaryKey
    private String id;
    private String title;
    @SerializedName("launch_steps")
    private RealmList<LaunchStep> launchSteps;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<LaunchStep> getLaunchSteps() {
        return launchSteps;
    }
}
