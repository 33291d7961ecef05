package com.renlenor.mybuilder.utils;

import java.io.IOException;

/** The kinds of failure a screen tells its user about. */
public enum ErrorType {
    DEFAULT, NETWORK;

    /** NETWORK for a failed connection, DEFAULT for anything else. */
    public static ErrorType newInstance(Throwable e) {
        return e instanceof IOException ? NETWORK : DEFAULT;
    }
}
