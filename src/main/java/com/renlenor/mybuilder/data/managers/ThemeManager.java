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

    public static String HEADER_BACKGROUND() {
        return M_HEADER_BACKGROUND();
    }

    public static String CATEGORY_TEXT() {
        return M_TITLE_TEXT();
    }

    public static String SECONDARY_COLOR() {
        return "#43A047";
    }
}
