/*
 * Passes the given title and the downline item's label and value to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.ActiveDownline

/** The active downline tile. */
class ActiveDownlineViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: ActiveDownline) = show(title, item.label, item.value)
}
