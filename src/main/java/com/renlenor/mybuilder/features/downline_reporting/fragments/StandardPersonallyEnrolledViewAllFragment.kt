/*
 * Lists every label and value of the personally enrolled section, taken from the first stored tile
 * whose section slugs include "personally-enrolled-dynamic", in stored order.
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** All the people the user enrolled personally. */
class StandardPersonallyEnrolledViewAllFragment : TileViewAllFragment() {
    override val slug = "personally-enrolled-dynamic"

    override fun rows(widget: Widget) = widget.personallyEnrolled.map { it.label to it.value }

    companion object {
        fun newInstance() = StandardPersonallyEnrolledViewAllFragment()
    }
}
