package com.renlenor.mybuilder.data.remote.users;

import com.google.gson.annotations.SerializedName;

/** The API's answer to the user request: the user under success. */
public class CheckResult {
    @SerializedName("success")
    public Success success;

    public static class Success {
        @SerializedName("user")
        public CheckUser user;
        @SerializedName("socialSites")
        public java.util.List<SocialSite> socialSites;
    }
}
