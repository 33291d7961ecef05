package com.renlenor.mybuilder.features.launch_steps.data.launch_step;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The user's launch plan as the API sends it: its groups of steps. Stored as one object. */
public class LaunchContainer extends RealmObject {
    @PrimaryKey
    private int id = 0;

    @SerializedName("launch_step_containers")
    public RealmList<LaunchStepContainer> launchStepContainers;

    /** The first step with the given slug, or null. */
    public LaunchStep findStep(String slug) {
        if (launchStepContainers == null) {
            return null;
        }
        for (LaunchStepContainer container : launchStepContainers) {
            if (container.getLaunchSteps() == null) {
                continue;
            }
            for (LaunchStep step : container.getLaunchSteps()) {
                if (slug.equals(step.getSlug())) {
                    return step;
                }
            }
        }
        return null;
    }
}
