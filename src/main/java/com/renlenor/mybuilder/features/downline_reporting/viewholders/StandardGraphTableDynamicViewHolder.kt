/*
 * Shows the widget's title with the first graph-table entry's label and value. first() throws when
 * that list is empty.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** The standard graph and table tile. */
class StandardGraphTableDynamicViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(widget: Widget) {
        val item = widget.standardGraphTableDynamic.first()
        show(widget.title, item.label, item.value)
    }
}
