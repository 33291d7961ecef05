package com.renlenor.mybuilder.utils;

/** Log helpers. */
public class LogUtils {
    /** The log tag for a class: its simple name. */
    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }
}
