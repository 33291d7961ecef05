/*
 * Passes the title and the history item's label and value to show, with
 * OrderHistoryViewAllActivity as the screen class for the tile.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.activities.OrderHistoryViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.models.orderhistory.OrdersHistory

/** The order history tile. */
class OrdersHistoryViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: OrdersHistory) = show(title, item.label, item.value, OrderHistoryViewAllActivity::class.java)
}
