/*
 * Binds the rank advancement tile. setData fills the title, a rank spinner, a progress bar and the
 * view-all button from the widget's first rank advancement, and keeps the widget. setListener
 * reads that stored widget, so it must follow setData, and it does nothing without one. The
 * spinner passes on only picks that differ from the rank setData showed, each with the widget id
 * and the picked position.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.activities.RankAdvancementViewAllActivity
import com.renlenor.mybuilder.features.downline_reporting.adapters.RankAdvancementDropdownAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementSpinnerAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.rankadvance.RankAdvancement
import com.renlenor.mybuilder.features.downline_reporting.utils.widget.RankSpinner
import com.renlenor.mybuilder.interfaces.ItemClickListener
import com.renlenor.mybuilder.ui.widgets.RoundedPaintedProgressBar

/**
 * The rank advancement tile: the progress toward the chosen rank; picking another rank reloads it,
 * and the view-all button lists every rank.
 */
class RankAdvancementViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val tvTitle: TextView = v.findViewById(R.id.tvTitle)
    private val spinnerRank: RankSpinner = v.findViewById(R.id.spinnerRank)
    private val progressBar: RoundedPaintedProgressBar = v.findViewById(R.id.progress_bar)
    private val viewAll: TextView = v.findViewById(R.id.view_all)
    private var widget: Widget? = null

    fun setData(widget: Widget) {
        this.widget = widget
        val advancement = widget.rankAdvancement.first()
        val ranks = advancement.ranks.orEmpty()
        tvTitle.text = widget.title.toStringDefaultEmpty()
        val titles = ranks.map { it.title.toStringDefaultEmpty() }
        // The header adapter must be set before the drop-down one, since setDropdownAdapter wraps
        // whatever adapter is already there.
        spinnerRank.adapter = StandardRankAdvancementSpinnerAdapter(itemView.context, titles)
        spinnerRank.setDropdownAdapter(RankAdvancementDropdownAdapter(itemView.context, titles))
        // Shows the rank whose id matches rankId. If none matches, indexOfFirst gives -1 and
        // coerceAtLeast turns it into the first rank.
        spinnerRank.setSelection(ranks.indexOfFirst { it.id == advancement.rankId }.coerceAtLeast(0))
        // Progress is parsed as a float and truncated, so "62.8" shows 62%. A null or unreadable
        // value shows 0.
        val progress = advancement.progress?.toFloatOrNull()?.toInt() ?: 0
        progressBar.setProgressValue(progress)
        progressBar.setText("$progress% " + LocalizationManager.translate(itemView.context.getString(R.string.step_complete)))
        viewAll.setOnClickListener { itemView.context.startActivity(Intent(itemView.context, RankAdvancementViewAllActivity::class.java)) }
    }

    fun setListener(listener: ItemClickListener<RankAdvancement, String?, Int>?) {
        val advancement = widget?.rankAdvancement?.firstOrNull() ?: return
        spinnerRank.onItemSelectedListener = RankSelectionListener(spinnerRank.selectedItemPosition) { position ->
            listener?.onItemClicked(advancement, widget?.id, position)
        }
    }
}
