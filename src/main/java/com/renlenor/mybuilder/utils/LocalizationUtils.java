package com.renlenor.mybuilder.utils;

import java.util.Locale;

/** Formats values for display. */
public class LocalizationUtils {
    /** A time in milliseconds as minutes and seconds, e.g. 75000 as "1:15". */
    public static String getFormattedTimeMinutesSeconds(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
