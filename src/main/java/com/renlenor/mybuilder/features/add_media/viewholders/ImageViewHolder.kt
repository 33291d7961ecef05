/*
 * Holds one row view and its optional number label, which toString appends to the default text for
 * debugging output.
 */
package com.renlenor.mybuilder.features.add_media.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R

class ImageViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

    val mIdView: TextView? = mView.findViewById(R.id.item_number)

    override fun toString(): String {
        return super.toString() + " '" + mIdView?.text + "'"
    }
}
