package com.renlenor.mybuilder.utils;

import android.content.res.Resources;

/** Converts between the screen's units. */
public class UnitConverter {
    /** Density-independent pixels as pixels of this screen, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
