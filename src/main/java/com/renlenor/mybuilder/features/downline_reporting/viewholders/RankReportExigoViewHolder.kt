/*
 * Binds the rank report tile from the widget's first rank report. setData fills the title, the
 * rank spinner and a volumes text, and stores the widget. setListener reads that stored widget, so
 * it has to follow setData, and it returns silently if none is set. Rank picks that differ from
 * the shown position reach the rank listener with the widget id and position. The full-report
 * button hands the report to the other listener.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.adapters.RankAdvancementDropdownAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementSpinnerAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.qconnect.RankReportExigo
import com.renlenor.mybuilder.features.downline_reporting.utils.widget.RankSpinner
import com.renlenor.mybuilder.interfaces.ItemClickListener

/**
 * The rank report tile: the volumes reached against those the chosen rank needs. Picking another
 * rank asks the listener for that rank's report; the button opens the full report.
 */
open class RankReportExigoViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val tvTitle: TextView = v.findViewById(R.id.tvTitle)
    private val spinnerRank: RankSpinner = v.findViewById(R.id.spinnerRank)
    private val tvContent: TextView = v.findViewById(R.id.tvContent)
    private val btnFullReport: Button = v.findViewById(R.id.btn_full_report)
    private var widget: Widget? = null

    fun setData(widget: Widget) {
        this.widget = widget
        val report = widget.rankReportExigo.first()
        tvTitle.text = widget.title.toStringDefaultEmpty()
        val titles = report.ranks.map { it.title.toStringDefaultEmpty() }
        spinnerRank.adapter = StandardRankAdvancementSpinnerAdapter(itemView.context, titles)
        spinnerRank.setDropdownAdapter(RankAdvancementDropdownAdapter(itemView.context, titles))
        // A rankId that matches no rank gives -1, which coerceAtLeast turns into 0, so the first
        // rank shows.
        spinnerRank.setSelection(report.ranks.indexOfFirst { it.id == report.rankId }.coerceAtLeast(0))
        // The format receives pv, pvRequired, gv and gvRequired in that order, so the resource's
        // placeholders must follow the same order.
        tvContent.text = itemView.context.getString(R.string.business_rank_report_volumes,
            report.pv.toStringDefaultEmpty(), report.pvRequired.toStringDefaultEmpty(),
            report.gv.toStringDefaultEmpty(), report.gvRequired.toStringDefaultEmpty())
    }

    fun setListener(rankListener: ItemClickListener<RankReportExigo, String?, Int>?,
                    reportListener: ItemClickListener.OnOneClickListener<RankReportExigo>?) {
        val report = widget?.rankReportExigo?.firstOrNull() ?: return
        // The position shown now is passed in, so the selection event the spinner fires after
        // binding is not reported as a pick.
        spinnerRank.onItemSelectedListener = RankSelectionListener(spinnerRank.selectedItemPosition) { position ->
            rankListener?.onItemClicked(report, widget?.id, position)
        }
        btnFullReport.setOnClickListener { reportListener?.onItemClicked(report) }
    }
}
