/*
 * Hands the title and the Dashboard item's label and value to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Dashboard

/** The earnings tile. */
class EarningsViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: Dashboard) = show(title, item.label, item.value)
}
