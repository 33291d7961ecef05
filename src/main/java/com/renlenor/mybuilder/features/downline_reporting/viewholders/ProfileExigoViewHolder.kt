/*
 * Passes the given title and the profile item's label and value to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.o2connection.ProfileExigo

/** The profile tile. */
class ProfileExigoViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: ProfileExigo) = show(title, item.label, item.value)
}
