/*
 * Passes the given title and the overview item's label and value to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.standard.overview.StandardOverview

/** The standard overview tile. */
class StandardOverviewViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: StandardOverview) = show(title, item.label, item.value)
}
