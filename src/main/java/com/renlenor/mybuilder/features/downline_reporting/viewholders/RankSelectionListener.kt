package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import android.widget.AdapterView

/** Passes on the ranks the user picks in a rank spinner, but not the one it was set to show. */
class RankSelectionListener(private var shown: Int, private val onPick: (Int) -> Unit) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == shown) return
        shown = position
        onPick(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
