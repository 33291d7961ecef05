/*
 * Lists every label and value of the standard order history section, taken from the first stored
 * tile whose section slugs include "order-history-dynamic", in stored order.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** All the orders of the standard order history tile. */
class StandardOrderHistoryViewAllFragment : TileViewAllFragment() {
    override val slug = "order-history-dynamic"

    override fun rows(widget: Widget) = widget.standardOrderHistory.map { it.label to it.value }

    companion object {
        fun newInstance() = StandardOrderHistoryViewAllFragment()
    }
}
