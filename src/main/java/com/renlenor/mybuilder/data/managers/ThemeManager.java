package com.renlenor.mybuilder.data.managers;

/** The app's colours, as "#RRGGBB" strings that callers parse. */
public class ThemeManager {
    public static String ACCENT_COLOR() {
        return "#1E88E5";
    }

    public static String M_ACCENT_COLOR() {
        return ACCENT_COLOR();
    }

    public static String M_APP_BACKGROUND() {
        return "#FFFFFF";
    }

    public static String M_TEXT_COLOR() {
        return "#212121";
    }

    public static String M_TITLE_TEXT() {
        return "#212121";
    }

    public static String M_HEADER_BACKGROUND() {
        return "#F5F5F5";
    }

    public static String M_HEADER_TEXT() {
        return M_TITLE_TEXT();
    }

    /** The app background as a colour int, for views that take one. */
    public static int M_BACKGROUND_COLOR_ANDROID() {
        return android.graphics.Color.parseColor(M_APP_BACKGROUND());
    }

    public static String CATEGORY_TEXT() {
        return "#212121";
    }

    /** The mini player's background: the media palette's header over media screens, else white. */
    public static int getBackgroundColor(boolean isMedia) {
        return android.graphics.Color.parseColor(isMedia ? M_HEADER_BACKGROUND() : "#FFFFFF");
    }

    public static int getTextColor(boolean isMedia) {
        return android.graphics.Color.parseColor(isMedia ? M_TEXT_COLOR() : CATEGORY_TEXT());
    }

    public static String HEADER_BACKGROUND() {
        return M_HEADER_BACKGROUND();
    }

    public static String SECONDARY_COLOR() {
        return "#43A047";
    }

    public static String TEXT_COLOR() {
        return M_TEXT_COLOR();
    }

    /** Whether the media screens' background is dark, so that light art goes on it. */
    public static boolean isDarkTheme() {
        int c = M_BACKGROUND_COLOR_ANDROID();
        return (android.graphics.Color.red(c) * 299 + android.graphics.Color.green(c) * 587 + android.graphics.Color.blue(c) * 114) / 1000 < 128;
    }
}
