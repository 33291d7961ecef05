/*
 * Lists every label and value of the leaderboard section, taken from the first stored tile whose
 * section slugs include "leaderboard".
 */
package com.renlenor.mybuilder.features.downline_reporting.fragments

import com.renlenor.mybuilder.features.downline_reporting.models.Widget

/** The whole leaderboard. */
class LeaderboardViewAllFragment : TileViewAllFragment() {
    override val slug = "leaderboard"

    override fun rows(widget: Widget) = widget.leaderboard.map { it.label to it.value }

    companion object {
        fun newInstance() = LeaderboardViewAllFragment()
    }
}
