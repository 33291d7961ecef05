// Stand-in for ViewPagerIndicator's CirclePageIndicator: the served AAR is built on the old
// support library's ViewPager, which this androidx app lacks. A plain view in the layout.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
