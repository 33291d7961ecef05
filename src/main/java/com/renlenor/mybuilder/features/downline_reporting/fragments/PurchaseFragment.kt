/*
 * Lists every label and value of the autoship section, taken from the first stored tile whose
 * section slugs include "my-autoship".
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** The user's autoship purchases. */
class PurchaseFragment : TileViewAllFragment() {
    override val slug = "my-autoship"

    override fun rows(widget: Widget) = widget.autoshipItems.map { it.label to it.value }

    companion object {
        fun newInstance() = PurchaseFragment()
    }
}
