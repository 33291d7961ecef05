/*
 * Wraps the Gson-mapped "notification_settings" object and gives null-tolerant reads of it. Enable
 * flags fall back to false, lists fall back to empty, and the SMS number falls back to "". Every
 * getter reads the single notificationSettings field, which stays null until it is set or filled
 * by deserialization.
 */
package com.renlenor.mybuilder.data.remote.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationsWrapper {

    /**
     * Key looked up in the same map that getEmails() filters; its value is what getSmsNumber()
     * returns.
     */
    private transient static final String SMS_KEY = "sms";

    @Expose
    @SerializedName("notification_settings")
    private NotificationSettings notificationSettings;

    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public boolean isSmsEnabled() {
        return notificationSettings != null && notificationSettings.isSmsEnabled();
    }

    public boolean isEmailEnabled() {
        return notificationSettings != null && notificationSettings.isEmailEnabled();
    }

    public List<Notification> getNotifications() {
        // The fallback from Collections.emptyList() is immutable, so callers must not add to an
        // empty result.
        return notificationSettings != null && notificationSettings.getNotifications() != null ? notificationSettings.getNotifications() : Collections.emptyList();
    }

    public List<String> getEmails() {
        if (notificationSettings != null && notificationSettings.getEmails() != null) {
            List<String> result = new ArrayList<>();
            for (Map.Entry<String, String> entry : notificationSettings.getEmails().entrySet()) {
                // Keeps a value when its key contains "email" anywhere: keys "email" and "email2"
                // both pass, but "sms" does not. Result order follows the map's iteration order.
                if (entry.getKey().contains("email")) {
                    result.add(entry.getValue());
                }
            }
            return result;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public String toString() {
        return "NotificationsWrapper ["
                + (notificationSettings != null ? "email: " + notificationSettings.isEmailEnabled() + ", sms: " + notificationSettings.isSmsEnabled() : "null") + "]";
    }

    public String getSmsNumber() {
        // Returns "" rather than null when the settings, the map or the "sms" entry is absent.
        return notificationSettings == null || notificationSettings.getEmails() == null || notificationSettings.getEmails().get(SMS_KEY) == null ? "" : notificationSettings.getEmails().get(SMS_KEY);
    }
}
