package com.renlenor.mybuilder.features.downline_reporting.models.server;

import android.content.Context;

/** The API's answer to an autologin link request: the link, where to open it, or an error. */
public class CreateLinkResponse {
    private String url;
    private boolean open_externally;
    private LinkError error;

    public static class LinkError {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpenExternally() {
        return open_externally;
    }

    public boolean isError() {
        return error != null;
    }

    public LinkError getError() {
        return error;
    }

    /** The link that logs the user in to the business site, for the in-app website screen. */
    public String getBusinessPostLogin(Context context) {
        return url;
    }
}
