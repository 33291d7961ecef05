/*
 * Takes the item before a non-null title, the reverse of most tiles, and passes title, label and
 * value to show.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.standard.earnings.StandardEarnings

/** The standard earnings tile. */
class StandardEarningsSectionViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(item: StandardEarnings, title: String) = show(title, item.label, item.value)
}
