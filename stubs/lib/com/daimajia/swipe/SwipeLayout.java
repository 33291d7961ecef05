// Stand-in for the daimajia swipe library's SwipeLayout, which Maven Central does not serve: a plain
// frame that stacks its children, the last (the surface) on top. It does not swipe.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
