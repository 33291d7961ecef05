package com.renlenor.mybuilder.utils;

import com.renlenor.mybuilder.App;
import com.renlenor.mybuilder.R;

/** What the QA builds allow. */
public class QAFlavorUtils {
    /** Whether the login screen may unlock the environment choice, as the build's resources say. */
    public static boolean allowEnableQaClients() {
        return App.getInstance().getResources().getBoolean(R.bool.allow_qa_clients);
    }
}
