/*
 * Shows the standard rank graph tile as text: the widget's title, then the label and value of its
 * first graph entry, with the view-all button hidden.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** The standard rank graph tile. */
class StandardRankGraphDynamicViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(widget: Widget) {
        // Expects at least one graph entry, since first() throws when the list is empty.
        val item = widget.standardRankGraphDynamic.first()
        show(widget.title, item.label, item.value)
    }
}
