package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.earnings.Earnings61

/** The earnings tile of the second kind. */
class Earnings61ViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: Earnings61) = show(title, item.label, item.value)
}
