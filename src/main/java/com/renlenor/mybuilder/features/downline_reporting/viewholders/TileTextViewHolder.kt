/*
 * Base holder for tiles shown as text. Subclasses bind a tile by calling show. show fills the
 * title and content views, which are looked up once when the holder is built. It then either hides
 * the view-all button or makes it start the given activity.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty

/** A tile shown as its title and one figure; where the tile has more rows, a button opens them all (viewAll). */
open class TileTextViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val tvTitle: TextView = v.findViewById(R.id.tvTitle)
    private val tvContent: TextView = v.findViewById(R.id.tvContent)
    private val viewAllButton: TextView = v.findViewById(R.id.view_all)

    protected fun show(title: String?, label: String?, value: String?, viewAll: Class<*>? = null) {
        tvTitle.text = title.toStringDefaultEmpty()
        // Null parts are dropped before joining. Label "Rank" and value "3" give "Rank: 3", a null
        // label gives just "3", and both null give an empty string.
        tvContent.text = listOfNotNull(label, value).joinToString(": ")
        // Both branches set the button's visibility, because a reused holder may still show the
        // button from an earlier tile.
        if (viewAll == null) {
            viewAllButton.gone()
        } else {
            viewAllButton.show()
            viewAllButton.setOnClickListener { itemView.context.startActivity(Intent(itemView.context, viewAll)) }
        }
    }
}
