package com.renlenor.mybuilder.data.remote.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The events that the user can be notified of. */
public class NotificationTriggers {
    @Expose
    @SerializedName("notification_triggers")
    private List<NotificationTrigger> notificationTriggers;

    public List<NotificationTrigger> getNotificationTriggers() {
        return notificationTriggers;
    }
}
