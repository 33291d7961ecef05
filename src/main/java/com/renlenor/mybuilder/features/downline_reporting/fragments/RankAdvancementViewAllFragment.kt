package com.renlenor.mybuilder.features.downline_reporting.fragments

import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** All the ranks of the rank advancement tile, with the progress toward the one it shows. */
class RankAdvancementViewAllFragment : TileViewAllFragment() {
    override val slug = "rank-advancement"

    override fun rows(widget: Widget) = widget.rankAdvancement.flatMap { advancement ->
        advancement.ranks.orEmpty().map { it.title to if (it.id == advancement.rankId) "${advancement.progress}%" else null }
    }

    companion object {
        fun newInstance() = RankAdvancementViewAllFragment()
    }
}
