package com.renlenor.mybuilder.data.remote.users;

/** The API's answer to a request for the user: "success" holds the user when there is one. */
public class CheckResult {
    public Success success;

    public static class Success {
        public CheckUser user;
    }
}
