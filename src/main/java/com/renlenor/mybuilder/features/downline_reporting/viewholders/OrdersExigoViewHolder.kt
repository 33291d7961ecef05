/*
 * Passes the given title and the orders item's label and value to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.OrdersExigo

/** The orders tile. */
class OrdersExigoViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: OrdersExigo) = show(title, item.label, item.value)
}
