package com.renlenor.mybuilder.data.managers;

import android.util.Log;

/** Records the app's usage events. No analytics service is part of this build: they go to the log. */
public class AnalyticsManager {
    private static final String TAG = "Analytics";

    /** A video watched: its asset id and title, its length and where the viewer stopped, in ms. */
    public static void logVideo(String id, String title, String duration, String position) {
        Log.i(TAG, "video id=" + id + " title=" + title + " duration=" + duration + " position=" + position);
    }
}
