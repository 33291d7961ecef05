/*
 * Renders a rank-progress card for a widget. setData picks the widget's first extended rank-graph
 * entry, and initRanks fills a rank spinner and chooses a starting rank. updateRank then redraws
 * status, enrolled people, progress graphs, the detail button and the description for whichever
 * rank is selected. The spinner listener calls back into updateRank on user choices, while the
 * shared firstDropdownLaunch flag swallows the programmatic first selection so the starting rank
 * is not drawn twice. The flexbox containers are cleared before each refill, so rebinding a
 * recycled holder replaces their children rather than appending to them.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.ThemeManager
import com.renlenor.mybuilder.databinding.ListItemWidgetGraphBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetPersonBinding
import com.renlenor.mybuilder.databinding.ListItemWidgetStandardRankGraphExtendedDynamicBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.activities.ViewRankGraphOvDetailActivity
import com.renlenor.mybuilder.features.downline_reporting.adapters.RankAdvancementDropdownAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementSpinnerAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Graph
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.StandardRankGraphExtendedDynamic
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardCtaSubtileExtended
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardRankExtended
import com.renlenor.mybuilder.features.downline_reporting.models.standard.graph.extend.StandardStatusExtended

import io.realm.RealmList

class StandardRankGraphExtendedDynamicSectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val binding = ListItemWidgetStandardRankGraphExtendedDynamicBinding.bind(v)

    /**
     * True until the spinner delivers its first selection callback after a bind; setData resets it
     * so every rebind skips that callback again.
     */
    private var firstDropdownLaunch = true

    fun setData(widget: Widget) {
        firstDropdownLaunch = true
        // Only the first entry is used; with an empty list, extended is null and the whole card is
        // hidden, though the title is still set.
        val extended = if (widget.standardRankGraphExtendedDynamic.size > 0) widget.standardRankGraphExtendedDynamic.first() else null
        binding.titleTxt.setText(toStringDefaultEmpty(widget.title))
        if (extended != null) {
            initRanks(widget, extended)
            binding.cardview.show()
        } else {
            binding.cardview.gone()
        }
    }

    private fun initRanks(widget: Widget, extended: StandardRankGraphExtendedDynamic?) {
        if (extended != null) {
            val ranks = extended.ranks
            if (ranks != null) {
                // Stays 0 when no rank id matches currentRankId; if several match, the last match
                // wins because the loop never stops early.
                var position = 0
                val titles = ArrayList<String>()
                ranks.run {
                    for(i in indices) {
                        val rank = get(i)
                        if (toStringDefaultEmpty(rank?.id) == extended.currentRankId) {
                            position = i
                        }
                        // titles is built in the same order as ranks, so spinner index i always
                        // refers to ranks[i].
                        titles.add(toStringDefaultEmpty(rank?.title))
                    }
                }
                if (position < 0) position = 0

                val standardRankAdvancementSpinnerAdapter = StandardRankAdvancementSpinnerAdapter(itemView.context, titles)
                val rankAdvancementDropdownAdapter = RankAdvancementDropdownAdapter(itemView.context, titles)
                binding.spinnerRank.setAdapter(standardRankAdvancementSpinnerAdapter)
                binding.spinnerRank.setDropdownAdapter(rankAdvancementDropdownAdapter)
                // The spinner starts on the rank after the current one when there is one: with
                // three ranks and the current at index 0, the selection becomes 1; with the
                // current at index 2, it stays 2.
                if (position + 1 < ranks.size) {
                    position += 1
                }
                binding.spinnerRank.setSelection(position)

                // Guards an empty list, where position is still 0 and ranks[0] would fail.
                val rank = if (ranks.size > 0) ranks[position] else null

                binding.spinnerRank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // The first callback comes from setSelection above and is skipped
                        if (firstDropdownLaunch) {
                            firstDropdownLaunch = false
                        } else {
                            // Here position is the listener's parameter, the spinner index the
                            // user picked, not the starting index computed above.
                            updateRank(extended, ranks[position])
                        }
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {

                    }

                }

                // The initial draw is done directly here because the listener's first callback is
                // skipped.
                updateRank(extended, rank)

            }
        }
    }

    /**
     * Does nothing for a null rank, so the views keep what the previous rank drew. Only the first
     * status and first enrolled entry are shown, and each is skipped when its list is empty, which
     * leaves its views unchanged.
     */
    private fun updateRank(standardRankGraphExtendedDynamic: StandardRankGraphExtendedDynamic?, rank: StandardRankExtended?) {
        if (rank != null) {
            if (!rank.status.isEmpty()) {
                showStatus(rank.status.first())
            }
            if (!rank.enrolled.isEmpty()) {
                showEnrolled(rank.enrolled.first())
            }
            showGraphs(rank.graphs)
            // The detail button appears only when ctaSubtiles has at least one entry; that first
            // entry supplies both the label and the click target.
            val ctaSubtiles = standardRankGraphExtendedDynamic?.ctaSubtiles
            val subtile = ctaSubtiles?.firstOrNull()
            if (standardRankGraphExtendedDynamic != null && ctaSubtiles != null && subtile != null) {
                binding.btnDetail.show()
                binding.btnDetail.text = subtile.label
                binding.btnDetail.setOnClickListener {
                    startViewOvDetail(subtile)
                }
            } else {
                binding.btnDetail.gone()
            }
            // The description comes from the shared graph entry, not from the rank, so it is the
            // same for every selected rank.
            binding.tvRankDesc.setText(toStringDefaultEmpty(standardRankGraphExtendedDynamic?.description))
        }
    }

    private fun showStatus(status: StandardStatusExtended?) {
        if (status != null) {
            binding.tvStatusTitle.setText(toStringDefaultEmpty(status.title))
            binding.tvStatusDesc.setText(toStringDefaultEmpty(status.description))
            // Only the first status item decides the text colour and the check or stop icon; with
            // no items, the item text is empty and the stop styling is used.
            val item = status.items.firstOrNull()
            binding.tvStatusItemDesc.setText(toStringDefaultEmpty(item?.description))
            if (item?.enabled == true) {
                binding.tvStatusItemDesc.setTextColor(Color.parseColor(ThemeManager.ACCENT_COLOR()))
                binding.ivStatusItem.setImageResource(R.drawable.ic_checkmark_completed)
                binding.ivStatusItem.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
            } else {
                binding.tvStatusItemDesc.setTextColor(Color.parseColor("#929292"))
                binding.ivStatusItem.setImageResource(R.drawable.ic_round_stop)
                binding.ivStatusItem.setColorFilter(Color.parseColor("#929292"), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Rebuilds the enrolled flexbox with one person view per item, tinted with the accent colour
     * when the item is enabled and #929292 otherwise; an empty item list hides the flexbox.
     */
    private fun showEnrolled(enrolled: StandardStatusExtended?) {
        val inflater = LayoutInflater.from(itemView.context)
        if (enrolled != null) {
            binding.tvEnrolledDesc.setText(toStringDefaultEmpty(enrolled.description))
            if (enrolled.items.isEmpty()) {
                binding.enrolledFlexbox.gone()
            } else {
                binding.enrolledFlexbox.show()
                binding.enrolledFlexbox.removeAllViews()
                for (item in enrolled.items) {
                    val itemBinding = ListItemWidgetPersonBinding.inflate(inflater, binding.enrolledFlexbox, false)
                    val root = itemBinding.root
                    binding.enrolledFlexbox.addView(root)
                    itemBinding.tvStatus.setText(toStringDefaultEmpty(item.description))
                    val color = if (item?.enabled == true) Color.parseColor(ThemeManager.ACCENT_COLOR()) else Color.parseColor("#929292")
                    itemBinding.ivStatus.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    /**
     * Lays out one graph view per entry side by side, each with a flex basis of 1/size, so four
     * graphs take 25% each. A single LayoutParams object is shared by all the children.
     */
    private fun showGraphs(graphs: RealmList<Graph>) {
        if (graphs.isEmpty()) {
            binding.graphFlexbox.gone()
        } else {
            val inflater = LayoutInflater.from(itemView.context)
            binding.graphFlexbox.show()
            binding.graphFlexbox.removeAllViews()
            val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
            params.setFlexBasisPercent(1.0f / graphs.size)
            for (graph in graphs) {
                // This local binding shadows the holder's own, so the holder's views are reached
                // through this.binding below.
                val binding = ListItemWidgetGraphBinding.inflate(inflater, binding.graphFlexbox, false)
                val root = binding.root
                root.layoutParams = params
                this.binding.graphFlexbox.addView(root)

                binding.tvTitle.setText(toStringDefaultEmpty(graph.title))
                val progress = graph.progress
                binding.pc1.progress = progress

                // Progress of 100 or more shows a filled checkmark tinted with the accent colour;
                // anything lower shows the stop icon.
                if (progress >= 100f) {
                    binding.ivNote.setImageResource(R.drawable.ic_round_checkmark_filled)
                    binding.ivNote.setColorFilter(Color.parseColor(ThemeManager.ACCENT_COLOR()), PorterDuff.Mode.SRC_ATOP)
                } else {
                    binding.ivNote.setImageResource(R.drawable.ic_round_stop)
                }
            }
        }
    }

    /**
     * Opens the detail activity with the subtile stored under the "subtile" extra key; a null
     * subtile starts nothing.
     */
    private fun startViewOvDetail(subtile: StandardCtaSubtileExtended?) {
        if (subtile != null) {
            val intent = Intent(itemView.context, ViewRankGraphOvDetailActivity::class.java)
            intent.putExtra("subtile", subtile)
            itemView.context.startActivity(intent)
        }
    }

}
