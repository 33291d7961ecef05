package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.mydailychoice.Dashboard

/** The legs tile of the second kind. */
class Legs77ViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: Dashboard) = show(title, item.label, item.value)
}
