/*
 * Shows the widget's title with the history item's label and value, passing
 * StandardOrderHistoryViewAllActivity to show as the tile's screen class. The history item is
 * given apart from the widget.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardOrderHistoryViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.standard.orderhistory.StandardOrderHistory

/** The standard order history tile. */
class StandardOrderHistorySectionViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(widget: Widget, item: StandardOrderHistory) = show(widget.title, item.label, item.value, StandardOrderHistoryViewAllActivity::class.java)
}
