/*
 * Passes the item's label as the tile title, null as the label and the item's value to show.
 * StandardPersonallyEnrolledViewAllActivity goes along as the tile's screen class.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.activities.StandardPersonallyEnrolledViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.models.standard.personally.StandardPersonallyEnrolled

/** The standard personally enrolled tile: the figure is its own title. */
class StandardPersonallyEnrolledSectionViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(item: StandardPersonallyEnrolled) = show(item.label, null, item.value, StandardPersonallyEnrolledViewAllActivity::class.java)
}
