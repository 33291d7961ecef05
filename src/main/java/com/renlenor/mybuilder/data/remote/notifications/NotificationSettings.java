/*
 * Gson model of the notification settings answer: each field is filled from the JSON key its
 * SerializedName gives, and the getters return the stored values, which are null for the map and
 * list when their key is absent.
 */
package com.renlenor.mybuilder.data.remote.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/** The user's notification settings: the channels that are on, the addresses and each notification. */
public class NotificationSettings {
    /**
     * A missing key leaves false, the primitive default.
     */
    @Expose
    @SerializedName("sms")
    private boolean smsEnabled;

    @Expose
    @SerializedName("email")
    private boolean emailEnabled;

    @Expose
    @SerializedName("emails")
    private Map<String, String> emails;

    @Expose
    @SerializedName("notifications")
    private List<Notification> notifications;

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public Map<String, String> getEmails() {
        return emails;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
