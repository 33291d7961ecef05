package com.renlenor.mybuilder.utils;

/** Helpers for log output. */
public class LogUtils {
    private static final int MAX_TAG_LENGTH = 23;

    /** A log tag for the class: its simple name, cut to the length that the log accepts. */
    public static String makeTag(Class<?> cls) {
        String name = cls.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }
}
