/*
 * Binds a rank-advancement card: a spinner of rank titles, a progress bar and a nested table for
 * the chosen rank. setData hides the card when the widget has no rank-advancement data; otherwise
 * it calls initRanks. initRanks preselects the rank that follows the member's current rank and
 * draws its progress and table directly. The spinner listener redraws both when the user picks
 * another rank. The firstDropdownLaunch flag, reset on every bind, makes the listener skip the
 * first selection callback, which only repeats the content already drawn.
 */
package com.renlenor.mybuilder.features.downline_reporting.viewholders

import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.LocalizationManager
import com.renlenor.mybuilder.databinding.ListItemDownlineReportingStandardRankAdvancementBinding
import com.renlenor.mybuilder.extensions.gone
import com.renlenor.mybuilder.extensions.show
import com.renlenor.mybuilder.extensions.toStringDefaultEmpty
import com.renlenor.mybuilder.features.downline_reporting.adapters.RankAdvancementDropdownAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementAdapter
import com.renlenor.mybuilder.features.downline_reporting.adapters.StandardRankAdvancementSpinnerAdapter
import com.renlenor.mybuilder.features.downline_reporting.models.Widget
import com.renlenor.mybuilder.features.downline_reporting.models.standard.general.Pagination
import com.renlenor.mybuilder.features.downline_reporting.models.standard.rankadvance.StandardRankAdvancement

import kotlin.math.roundToInt

class StandardRankAdvancementSectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val binding = ListItemDownlineReportingStandardRankAdvancementBinding.bind(v)
    private var widgetId: String? = null
    /**
     * True until the spinner's first onItemSelected call after a bind. That call comes from the
     * programmatic setSelection, so it is dropped to avoid a second, identical redraw.
     */
    private var firstDropdownLaunch = true
    /**
     * Name of the member's current rank. It is passed to every table adapter, so it is set before
     * any table is drawn.
     */
    private var currentRank: String = ""

    fun setData(widget: Widget) {
        firstDropdownLaunch = true
        widgetId = widget.id
        // Only the first entry is used. With no entry, the card is hidden.
        val widgetData = if (widget.standardRankAdvancement.size > 0)
            widget.standardRankAdvancement.first()
        else
            null
        binding.titleTxt.text = widget.title
        widgetData?.let {
            binding.tvDaysRemaining.text = it.daysRemaining.toStringDefaultEmpty()
            initRanks(widget, it)
            binding.cardview.show()
        } ?: run {
            binding.cardview.gone()
        }
    }

    /**
     * Returns early when the ranks list is null, which leaves the spinner and table untouched.
     */
    private fun initRanks(widget: Widget, widgetData: StandardRankAdvancement?) {
        widgetData?.let {
            val ranks = widgetData.ranks ?: return
            var currentRankPagination = 0
            val tempRankTitles = ArrayList<String>()
            (0 until ranks.size).forEach { i ->
                if (ranks[i]?.id == widgetData.currentRankId)
                    currentRankPagination = i
                tempRankTitles.add(ranks[i]?.title.toStringDefaultEmpty())
            }
            if (currentRankPagination < 0) currentRankPagination = 0
            val headerAdapter =
                StandardRankAdvancementSpinnerAdapter(itemView.context, tempRankTitles)
            val dropdownAdapter =
                RankAdvancementDropdownAdapter(itemView.context, tempRankTitles)
            binding.spinnerRank.adapter = headerAdapter
            binding.spinnerRank.setDropdownAdapter(dropdownAdapter)
            // Preselect the rank after the current one, if there is one
            if (currentRankPagination + 1 < ranks.size) {
                currentRankPagination += 1
            }

            binding.tvCurrentRank.text = widgetData.currentRank
            currentRank = ""
            widgetData.currentRank?.let { rank ->
                currentRank = rank
            }
            binding.spinnerRank.setSelection(currentRankPagination)
            val pagination = if (ranks.size > 0)
                ranks[currentRankPagination]
            else
                null
            if (pagination?.subTitle.isNullOrEmpty()) {
                binding.tvSubtitle.gone()
            } else {
                binding.tvSubtitle.show()
                binding.tvSubtitle.text = pagination?.subTitle
            }
            // The listener is attached after setSelection and is replaced on each bind, so it
            // always reads this bind's ranks and widget.
            binding.spinnerRank.onItemSelectedListener = (object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (firstDropdownLaunch) {
                        firstDropdownLaunch = false
                        return
                    }
                    updateProgress(ranks[position])
                    updateTableContent(widget, ranks[position], position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
            // Draws the preselected rank directly. The listener's first callback for that same
            // selection is then skipped.
            updateProgress(pagination)
            updateTableContent(widget, pagination, currentRankPagination)
        }
    }

    /**
     * A null rank or null progress shows 0. For example, a progress of 66.6 rounds to 67 and
     * displays as "67% " followed by the translated step-complete text. If the block throws
     * NumberFormatException, the trace is printed and the bar keeps its previous value and text.
     */
    private fun updateProgress(rank: Pagination?) {
        try {
            val progressTmp = rank?.progress?.toFloat()?.roundToInt() ?: 0
            binding.progressBar.setProgressValue(progressTmp)
            binding.progressBar.setText(
                "$progressTmp% " + LocalizationManager.translate(
                    itemView.context.resources.getString(R.string.step_complete)
                )
            )
        } catch (exception: NumberFormatException) {
            exception.printStackTrace()
        }
    }

    /**
     * Puts a new vertical layout manager and a new adapter on the nested list on every call.
     * Nested scrolling is turned off so that the inner list scrolls with the outer one. The
     * adapter receives the chosen rank, its spinner position and the current rank's name.
     */
    private fun updateTableContent(widget: Widget, rank: Pagination?, pos: Int) {
        val manager = LinearLayoutManager(itemView.context)
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerview.layoutManager = manager
        binding.recyclerview.isNestedScrollingEnabled = false
        binding.recyclerview.adapter = StandardRankAdvancementAdapter(
            widget,
            rank,
            currentRank,
            pos,
            false
        )
    }
}
