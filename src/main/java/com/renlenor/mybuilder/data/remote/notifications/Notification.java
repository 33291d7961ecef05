package com.renlenor.mybuilder.data.remote.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One notification of the user's settings: its trigger and the channels that it goes by. */
public class Notification {
    @Expose
    @SerializedName("notification_trigger_id")
    private String notificationTriggerId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("sms")
    private String sms;

    @Expose
    @SerializedName("push")
    private String push;

    public String getPush() {
        return push;
    }
}
