/*
 * Builds a horizontal tab bar: addTab appends an equally wide tab, and select recolours every tab
 * and reports the choice. Each tab's click handler captures its position at creation, so tabs are
 * only appended for clicks to keep matching children.
 */
package com.renlenor.mybuilder.ui.widgets.BottomNavigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlenor.mybuilder.data.managers.ThemeManager

/** A row of tabs, each an icon over a title; the selected one is drawn in the accent colour. */
class BottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var onTabSelected: ((Int) -> Unit)? = null
    /**
     * Stays -1 until select is first called; adding tabs alone selects none.
     */
    var selectedIndex = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun addTab(title: String, iconRes: Int) {
        // The child count before adding, so the first tab is 0.
        val index = childCount
        val tab = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            textSize = 11f
            setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, iconRes), null, null)
            setOnClickListener { select(index) }
        }
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun select(index: Int) {
        selectedIndex = index
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(Color.parseColor(if (i == index) ThemeManager.M_ACCENT_COLOR() else ThemeManager.M_TEXT_COLOR()))
        }
        // Fires on every select, including programmatic ones and reselecting the current tab.
        onTabSelected?.invoke(index)
    }
}
