package com.renlenor.mybuilder.data.managers;

import android.util.Log;

/** Records the user's actions as named analytics events (to the log in this build). */
public class AnalyticsManager {
    private static final String TAG = "Analytics";

    static void log(String event, String value) {
        Log.i(TAG, value == null ? event : event + ": " + value);
    }

    // people
    public static void contactsSyncAll() {
        log("contacts_sync_all", null);
    }

    public static void contactsSyncSelect() {
        log("contacts_sync_select", null);
    }

    public static void contactsSyncNone() {
        log("contacts_sync_none", null);
    }

    public static void contactEdit() {
        log("contact_edit", null);
    }

    public static void contactFeed() {
        log("contact_feed", null);
    }

    public static void contactShare() {
        log("contact_share", null);
    }

    public static void contactShareMedia() {
        log("contact_share_media", null);
    }

    public static void contactCampaigns() {
        log("contact_campaigns", null);
    }

    public static void swipeOnDetails(String folder) {
        log("swipe_on_details", folder);
    }

    public static void swipeOnListing(String folder) {
        log("swipe_on_listing", folder);
    }

    /** A video watched: its asset id and title, its length and where the viewer stopped, in ms. */
    public static void logVideo(String id, String title, String duration, String position) {
        Log.i(TAG, "video id=" + id + " title=" + title + " duration=" + duration + " position=" + position);
    }

    // settings
    public static void settingsDeleteAccount() {
        log("settings_delete_account", null);
    }
}
