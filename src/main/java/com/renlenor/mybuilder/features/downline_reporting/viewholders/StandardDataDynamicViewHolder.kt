/*
 * Passes the given title and the data item's label and value to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.standard.data.StandardDataDynamic

/** The standard data tile. */
class StandardDataDynamicViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: StandardDataDynamic) = show(title, item.label, item.value)
}
