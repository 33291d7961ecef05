/*
 * Arranges child views in wrapping rows, left to right, with onMeasure and onLayout walking the
 * children by the same row-breaking rule. Because both use that rule, the measured height matches
 * where the children end up. Children marked GONE take no space, and the same 4dp spacing
 * separates items within a row and rows from each other.
 */
package com.renlenor.mybuilder.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** Lays its item views out in rows, left to right, starting a new row where one is full. */
class MultiStackLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private val spacing = (4 * resources.displayMetrics.density).toInt()

    fun addItemView(view: View) = addView(view)

    fun clearAllViews() = removeAllViews()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A child wraps only when its row already holds one (x > 0), so a child wider than the
            // whole width still gets a row to itself. Example: width 300, spacing 12, children 200
            // and 120. After the first, x is 212; 212 + 120 > 300, so the second starts a new row
            // at y = rowHeight + 12.
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // This test must stay identical to the one in onMeasure, or children land outside the
            // measured height.
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
