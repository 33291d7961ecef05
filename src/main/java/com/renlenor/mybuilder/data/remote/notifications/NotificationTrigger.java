package com.renlenor.mybuilder.data.remote.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An event that the user can be notified of. */
public class NotificationTrigger {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
