/*
 * Hands the given title and the profile item's label and value on to the inherited show method.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import com.renlenor.mybuilder.features.downline_reporting.models.vasayo.ProfileVasayo

/** The profile tile. */
class ProfileVasayoViewHolder(v: View) : TileTextViewHolder(v) {
    fun setData(title: String?, item: ProfileVasayo) = show(title, item.label, item.value)
}
