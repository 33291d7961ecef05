/*
 * Lists every label and value of the order history section, taken from the first stored tile whose
 * section slugs include "order_history".
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** All the orders of the order history tile. */
class OrderHistoryViewAllFragment : TileViewAllFragment() {
    override val slug = "order_history"

    override fun rows(widget: Widget) = widget.ordersHistory.map { it.label to it.value }

    companion object {
        fun newInstance() = OrderHistoryViewAllFragment()
    }
}
