/*
 * Lets the closed spinner and its open list draw their rows from two separate adapters.
 */
package com.renlenor.mybuilder.features.downline_reporting.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatSpinner

/** A spinner of ranks whose open list shows other rows (the dropdown adapter's) than its closed header. */
class RankSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {

    /**
     * Wraps the adapter already set, so it must follow setAdapter and does nothing without one.
     * Count, items, ids and closed views come from that adapter, and drop-down rows come only from
     * the given one.
     */
    fun setDropdownAdapter(dropdown: SpinnerAdapter) {
        val header = adapter ?: return
        val selection = selectedItemPosition
        super.setAdapter(object : BaseAdapter() {
            override fun getCount() = header.count
            override fun getItem(position: Int): Any? = header.getItem(position)
            override fun getItemId(position: Int) = header.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
                header.getView(position, null, parent)
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
                dropdown.getDropDownView(position, null, parent)
        })
        // Setting an adapter resets the selection, so the earlier position is put back while it is
        // still in range.
        if (selection >= 0 && selection < header.count) setSelection(selection)
    }
}
