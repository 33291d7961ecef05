// Stand-in for superslim's LayoutManager (not served): the sections' rows laid out one under
// the other, as a vertical list.
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}
